/*
 * Gives typed access to the four child views of the fragment_beats_dilute layout: an ImageView,
 * two ExtSeekBar2 controls and a TextView under a LinearLayout root. Both inflate overloads end in
 * bind. bind finds each child by id and builds the binding only when all four are present;
 * otherwise it throws.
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
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentBeatsDiluteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final ExtSeekBar2 sbVolumeIn;

  @NonNull
  public final ExtSeekBar2 sbVolumeOut;

  @NonNull
  public final TextView tvTitle;

  private FragmentBeatsDiluteBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSure,
      @NonNull ExtSeekBar2 sbVolumeIn, @NonNull ExtSeekBar2 sbVolumeOut,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.sbVolumeIn = sbVolumeIn;
    this.sbVolumeOut = sbVolumeOut;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeatsDiluteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeatsDiluteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_beats_dilute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeatsDiluteBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing; id then holds its resource id.
    int id;
    // Example: a tree that has btnSure but not sb_volume_in leaves id at R.id.sb_volume_in, so
    // sb_volume_out and tvTitle are never searched for.
    missingId: {
      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; a root of another class throws
      // ClassCastException.
      return new FragmentBeatsDiluteBinding((LinearLayout) rootView, btnSure, sbVolumeIn,
          sbVolumeOut, tvTitle);
    }
    // The resource name put into the exception identifies the first missing view in lookup order.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = StringDecoder.decode("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
