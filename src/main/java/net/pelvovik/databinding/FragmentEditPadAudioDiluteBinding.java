/*
 * Exposes the two ExtSeekBar2 children of the fragment_edit_pad_audio_dilute layout, sb_volume_in
 * and sb_volume_out, as final fields. The inflate overloads build the layout and pass it to bind.
 * bind checks both ids in order and returns an instance, or throws a NullPointerException naming
 * the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditPadAudioDiluteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtSeekBar2 sbVolumeIn;

  @NonNull
  public final ExtSeekBar2 sbVolumeOut;

  @NonNull
  public static FragmentEditPadAudioDiluteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadAudioDiluteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is applied by addView below, not by the inflater, so true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.fragment_edit_pad_audio_dilute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentEditPadAudioDiluteBinding(@NonNull LinearLayout rootView,
      @NonNull ExtSeekBar2 sbVolumeIn, @NonNull ExtSeekBar2 sbVolumeOut) {
    this.rootView = rootView;
    this.sbVolumeIn = sbVolumeIn;
    this.sbVolumeOut = sbVolumeOut;
  }

  @NonNull
  public static FragmentEditPadAudioDiluteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If sb_volume_in is missing, the block exits with id still set to it, so sb_volume_out is
      // never checked and cannot be the id reported.
      id = R.id.sb_volume_in;
      ExtSeekBar2 sbVolumeIn = ViewBindings.findChildViewById(rootView, id);
      if (sbVolumeIn == null) {
        break missingId;
      }

      id = R.id.sb_volume_out;
      ExtSeekBar2 sbVolumeOut = ViewBindings.findChildViewById(rootView, id);
      if (sbVolumeOut == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and runs only after both lookups pass; another root
      // type throws ClassCastException.
      return new FragmentEditPadAudioDiluteBinding((LinearLayout) rootView, sbVolumeIn, sbVolumeOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
