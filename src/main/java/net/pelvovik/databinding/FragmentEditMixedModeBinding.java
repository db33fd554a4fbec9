/*
 * Gives typed access to the list and the volume control of the fragment_edit_mixed_mode layout.
 * inflate builds the tree and passes its root to bind. bind looks up the RecyclerView and then the
 * seek bar by id, and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditMixedModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final ExtSeekBar2 sbVolume;

  private FragmentEditMixedModeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvData, @NonNull ExtSeekBar2 sbVolume) {
    this.rootView = rootView;
    this.rvData = rvData;
    this.sbVolume = sbVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMixedModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMixedModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens below on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_mixed_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast in the return throws ClassCastException after
   * both lookups succeed.
   */
  @NonNull
  public static FragmentEditMixedModeBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.sb_volume;
      ExtSeekBar2 sbVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVolume == null) {
        break missingId;
      }

      return new FragmentEditMixedModeBinding((LinearLayout) rootView, rvData, sbVolume);
    }
    // If rv_data is found but sb_volume is not, id is R.id.sb_volume here and that name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
        .concat(missingId));
  }
}
