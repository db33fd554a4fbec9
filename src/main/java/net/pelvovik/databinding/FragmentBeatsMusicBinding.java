/*
 * Binds the fragment_beats_music layout, a RelativeLayout root with one ExtSeekBar2 and one
 * TextView, to typed fields. inflate delegates to bind. bind looks both children up by id and
 * throws an exception naming the first one that is missing.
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
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentBeatsMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtSeekBar2 sbVolume;

  @NonNull
  public final TextView tvMusicName;

  private FragmentBeatsMusicBinding(@NonNull RelativeLayout rootView, @NonNull ExtSeekBar2 sbVolume,
      @NonNull TextView tvMusicName) {
    this.rootView = rootView;
    this.sbVolume = sbVolume;
    this.tvMusicName = tvMusicName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeatsMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeatsMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. When attachToParent is
    // true, parent must be non-null and receives the root as its last child.
    View root = inflater.inflate(R.layout.fragment_beats_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeatsMusicBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing; id then holds its resource id.
    int id;
    // If sb_volume is missing, tvMusicName is never looked up and id stays R.id.sb_volume for the
    // exception.
    missingId: {
      id = R.id.sb_volume;
      ExtSeekBar2 sbVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVolume == null) {
        break missingId;
      }

      id = R.id.tvMusicName;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout; a root of a different class throws ClassCastException.
      return new FragmentBeatsMusicBinding((RelativeLayout) rootView, sbVolume, tvMusicName);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = StringDecoder.decode("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
