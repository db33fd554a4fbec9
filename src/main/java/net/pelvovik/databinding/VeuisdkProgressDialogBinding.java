/*
 * Binds the progress dialog layout, a LinearLayout root holding a circular progress bar and a
 * message text, to typed fields. inflate creates the views and delegates to bind, which finds both
 * children by id and only then builds the holder, so a returned instance never has a null field.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.CircleProgressBar;

public final class VeuisdkProgressDialogBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar pbProgress;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public static VeuisdkProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.veuisdk_progress_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the one-argument inflate always passes
      // false, so it never reaches addView with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private VeuisdkProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar pbProgress, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static VeuisdkProgressDialogBinding bind(@NonNull View rootView) {
      // Each missing child view breaks out to the error below with its id.
      int id;
      missingId: {
          id = R.id.pbProgress;
          CircleProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
          // Lookups run in field order, so if both children are missing the message names
          // pbProgress, the first one tried.
          if (pbProgress == null) {
              break missingId;
          }

          id = R.id.tvMessage;
          TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
          if (tvMessage == null) {
              break missingId;
          }

          // bind requires the caller's root to be a LinearLayout; any other type makes this cast
          // throw ClassCastException.
          return new VeuisdkProgressDialogBinding((LinearLayout) rootView, pbProgress, tvMessage);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
