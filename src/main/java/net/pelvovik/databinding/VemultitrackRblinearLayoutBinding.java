/*
 * Binds the rblinear layout, whose ConstraintLayout root doubles as the ivBg field, together with
 * three required TextViews: tvMenuDes, tvMenuMsg and tvMenuTitle. inflate builds the tree from the
 * layout resource and hands it to bind. bind checks the TextViews in that order and stops at the
 * first absent one, throwing a NullPointerException that carries its resource name. The binding is
 * constructed only when all three exist.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackRblinearLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ivBg;

  @NonNull
  public final TextView tvMenuDes;

  @NonNull
  public final TextView tvMenuMsg;

  @NonNull
  public final TextView tvMenuTitle;

  private VemultitrackRblinearLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivBg, @NonNull TextView tvMenuDes, @NonNull TextView tvMenuMsg,
      @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvMenuDes = tvMenuDes;
    this.tvMenuMsg = tvMenuMsg;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackRblinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackRblinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for LayoutParams but never attaches. Attaching is left to
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vemultitrack_rblinear_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VemultitrackRblinearLayoutBinding bind(@NonNull View rootView) {
    // The root view itself serves as ivBg.
    ConstraintLayout ivBg = (ConstraintLayout) rootView;

    // id is set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tvMenuDes;
      TextView tvMenuDes = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuDes == null) {
        break missingId;
      }

      id = R.id.tvMenuMsg;
      TextView tvMenuMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMsg == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // rootView is passed both as the root and as ivBg, so both refer to the same
      // ConstraintLayout. The earlier cast has already thrown ClassCastException for any other
      // root type.
      return new VemultitrackRblinearLayoutBinding((ConstraintLayout) rootView, ivBg, tvMenuDes,
          tvMenuMsg, tvMenuTitle);
    }
    // For example, with tvMenuDes and tvMenuMsg present but tvMenuTitle missing, id is
    // R.id.tvMenuTitle here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
