/*
 * Binds the track_dialog_loading layout, whose root is a RelativeLayout, to two TextView fields.
 * Either inflate overload builds the tree and passes its root to bind. bind finds iv_cancel and
 * then tvSure, and it constructs the binding only when both exist; otherwise it throws with the
 * missing id's resource name.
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

import strings.StringDecoder;

import net.pelvovik.R;

public final class TrackDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ivCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public static TrackDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is left to the check below.
    View root = inflater.inflate(R.layout.track_dialog_loading, parent, false);
    if (attachToParent) {
      // Attaching here rather than in the inflater call means bind always receives the layout's
      // root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private TrackDialogLoadingBinding(@NonNull RelativeLayout rootView, @NonNull TextView ivCancel,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvSure = tvSure;
  }

  @NonNull
  public static TrackDialogLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId:
    {
      // Order matters only for reporting: if both views are missing, iv_cancel is the one named in
      // the exception.
      id = R.id.iv_cancel;
      TextView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      return new TrackDialogLoadingBinding((RelativeLayout) rootView, ivCancel, tvSure);
    }
    // id still holds the lookup that returned null, because each assignment comes before its
    // check.
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(name));
  }
}
