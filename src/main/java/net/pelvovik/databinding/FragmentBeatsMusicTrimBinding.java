/*
 * Holds typed references to the seven child views of the fragment_beats_music_trim layout under a
 * LinearLayout root: three ImageViews, a nested LinearLayout, a WaveformTrimView and two
 * TextViews. inflate creates the tree and passes its root to bind. bind finds each child by id in
 * a fixed order and only then calls the private constructor, so every field is set once and
 * non-null. A missing child ends binding with an exception naming that view's resource.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.demo.beats.WaveformTrimView;

public final class FragmentBeatsMusicTrimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final WaveformTrimView trimWave;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPosition;

  /**
   * Only bind calls this, after each view has been found, so none of the stored fields is null.
   */
  private FragmentBeatsMusicTrimBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnPlayer, @NonNull ImageView btnSure,
      @NonNull LinearLayout llTemp, @NonNull WaveformTrimView trimWave,
      @NonNull TextView tvDuration, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPlayer = btnPlayer;
    this.btnSure = btnSure;
    this.llTemp = llTemp;
    this.trimWave = trimWave;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeatsMusicTrimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeatsMusicTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. When attachToParent is true,
    // parent must be non-null and gets the root added as its last child.
    View root = inflater.inflate(R.layout.fragment_beats_music_trim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeatsMusicTrimBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing; id then holds its resource id.
    int id;
    // Example: with btnClose and btnPlayer present but btnSure absent, the third check exits the
    // block, id holds R.id.btnSure, and the remaining four lookups are skipped.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPlayer;
      ImageView btnPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.llTemp;
      LinearLayout llTemp = ViewBindings.findChildViewById(rootView, id);
      if (llTemp == null) {
        break missingId;
      }

      id = R.id.trimWave;
      // The lookup casts to WaveformTrimView, so a view with this id of another class fails with
      // ClassCastException here rather than yielding null.
      WaveformTrimView trimWave = ViewBindings.findChildViewById(rootView, id);
      if (trimWave == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. rootView must be a LinearLayout for this
      // cast to succeed.
      return new FragmentBeatsMusicTrimBinding((LinearLayout) rootView, btnClose, btnPlayer, btnSure,
          llTemp, trimWave, tvDuration, tvPosition);
    }
    // getResourceName gives the package:type/entry form of id, which ends the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = StringDecoder.decode("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
