/*
 * Binds the dialog_export_cancel layout: a ConstraintLayout root containing the cancel, pbText, v2
 * and wait text views and a LinearLayout called v1. inflate builds the tree and defers to bind,
 * which looks up five ids in a fixed order. It either constructs the binding with all of them or
 * throws with the resource name of the first one it could not find. getRoot returns the root
 * stored at construction.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DialogExportCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView pbText;

  @NonNull
  public final LinearLayout v1;

  @NonNull
  public final TextView v2;

  @NonNull
  public final TextView wait;

  @NonNull
  public static DialogExportCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the new root itself; the optional addView
    // below attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_export_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogExportCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView pbText, @NonNull LinearLayout v1,
      @NonNull TextView v2, @NonNull TextView wait) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.pbText = pbText;
    this.v1 = v1;
    this.v2 = v2;
    this.wait = wait;
  }

  @NonNull
  public static DialogExportCancelBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.pbText;
      TextView pbText = ViewBindings.findChildViewById(rootView, id);
      if (pbText == null) {
        break missingId;
      }

      id = R.id.v1;
      // v1 is a LinearLayout in this layout, unlike the TextView bound to the same id name in the
      // rename dialog; the lookup casts to whatever type the variable declares.
      LinearLayout v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      TextView v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.wait;
      TextView wait = ViewBindings.findChildViewById(rootView, id);
      if (wait == null) {
        break missingId;
      }

      return new DialogExportCancelBinding((ConstraintLayout) rootView, cancel, pbText, v1,
          v2, wait);
    }
    // A failed lookup at any of the five steps lands here, e.g. a missing wait view gives the name
    // of R.id.wait after the four earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
