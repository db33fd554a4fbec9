/*
 * Binds the fragment_edit_audio_dilute layout, exposing its two ExtSeekBar2 children as sbVolumeIn
 * and sbVolumeOut. inflate always inflates without attaching and then delegates to bind. bind
 * resolves both children by id and either constructs the binding or throws with the first id it
 * could not find.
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

import stringresolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * 音频淡入淡出
 * */
public final class FragmentEditAudioDiluteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtSeekBar2 sbVolumeIn;

  @NonNull
  public final ExtSeekBar2 sbVolumeOut;

  @NonNull
  public static FragmentEditAudioDiluteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAudioDiluteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached afterwards by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_audio_dilute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentEditAudioDiluteBinding(@NonNull LinearLayout rootView,
      @NonNull ExtSeekBar2 sbVolumeIn, @NonNull ExtSeekBar2 sbVolumeOut) {
    this.rootView = rootView;
    this.sbVolumeIn = sbVolumeIn;
    this.sbVolumeOut = sbVolumeOut;
  }

  @NonNull
  public static FragmentEditAudioDiluteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // sb_volume_in is checked before sb_volume_out, so if both are absent the error names
      // sb_volume_in.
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

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentEditAudioDiluteBinding((LinearLayout) rootView, sbVolumeIn, sbVolumeOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message ends with the full resource name of the missing view's id.
    throw new NullPointerException(StringDecoder.decodeString("", "").concat(missingId));
  }
}
