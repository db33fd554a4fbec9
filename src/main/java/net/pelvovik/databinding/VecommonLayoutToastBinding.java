/*
 * Binds the vecommon_layout_toast layout to five typed child fields under a RelativeLayout root:
 * two TextViews, a LinearLayout, an ImageView and a nested RelativeLayout. inflate creates the
 * view tree from the resource and defers to bind. bind resolves the children in a fixed order and
 * builds the binding through the private constructor only when all five exist. The fields are
 * final and set once, so a binding keeps referring to the same views for its lifetime.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;

public final class VecommonLayoutToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout dubbingDialog;

  @NonNull
  public final ImageView imageToast;

  @NonNull
  public final RelativeLayout loadingBlack;

  @NonNull
  public final TextView start;

  @NonNull
  public static VecommonLayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VecommonLayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true the root is added below, so bind
    // never receives the parent instead of the layout root.
    View root = inflater.inflate(R.layout.vecommon_layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private VecommonLayoutToastBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout dubbingDialog, @NonNull ImageView imageToast,
      @NonNull RelativeLayout loadingBlack, @NonNull TextView start) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dubbingDialog = dubbingDialog;
    this.imageToast = imageToast;
    this.loadingBlack = loadingBlack;
    this.start = start;
  }

  @NonNull
  public static VecommonLayoutToastBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId:
    {
      // Each id is assigned before its lookup, so a break leaves id on the first absent child.
      // With cancel present but dubbingDialog absent, id ends as R.id.dubbingDialog.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dubbingDialog;
      LinearLayout dubbingDialog = ViewBindings.findChildViewById(rootView, id);
      if (dubbingDialog == null) {
        break missingId;
      }

      id = R.id.imageToast;
      ImageView imageToast = ViewBindings.findChildViewById(rootView, id);
      if (imageToast == null) {
        break missingId;
      }

      id = R.id.loading_black;
      // findChildViewById searches the children of rootView, so loading_black has to be a
      // descendant and not the root itself.
      RelativeLayout loadingBlack = ViewBindings.findChildViewById(rootView, id);
      if (loadingBlack == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the inflated root to be a
      // RelativeLayout.
      return new VecommonLayoutToastBinding((RelativeLayout) rootView, cancel, dubbingDialog,
          imageToast, loadingBlack, start);
    }
    // Turns the failed id into its resource name for the exception message, so the missing view is
    // named rather than shown as a bare integer.
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(name));
  }
}
