/*
 * Binds the first-edit layout, whose RelativeLayout root is exposed both as the root and as
 * llDialog, plus one required TextView, tvDialogOk. inflate passes the new tree to bind. bind
 * fails with a NullPointerException naming tv_dialog_ok when that child is absent.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackPadFirstEditLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llDialog;

  @NonNull
  public final TextView tvDialogOk;

  private VemultitrackPadFirstEditLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llDialog, @NonNull TextView tvDialogOk) {
    this.rootView = rootView;
    this.llDialog = llDialog;
    this.tvDialogOk = tvDialogOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackPadFirstEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackPadFirstEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams here. When attachToParent is true the root is added
    // afterward, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.vemultitrack_pad_first_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VemultitrackPadFirstEditLayoutBinding bind(@NonNull View rootView) {
    // The root view itself serves as llDialog.
    RelativeLayout llDialog = (RelativeLayout) rootView;

    // id records the lookup that failed, so the code after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.tv_dialog_ok;
      TextView tvDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOk == null) {
        break missingId;
      }

      // The first and second arguments are the same view, so getRoot() and llDialog refer to one
      // object.
      return new VemultitrackPadFirstEditLayoutBinding((RelativeLayout) rootView, llDialog, tvDialogOk);
    }
    // Reached only when tvDialogOk was null, so id is R.id.tv_dialog_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
