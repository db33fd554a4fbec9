/*
 * Binds the fragment_edit_pad_particle_setting layout to three ExtSeekBar2 bars, for density, size
 * and speed, and their three TextViews, under a LinearLayout root. Either inflate overload
 * produces the tree and calls bind, which looks up the six ids, bars first, then texts. The
 * private constructor runs only when all six were found. A missing view ends in an exception
 * naming the first absent id.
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

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditPadParticleSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtSeekBar2 barDensity;

  @NonNull
  public final ExtSeekBar2 barSize;

  @NonNull
  public final ExtSeekBar2 barSpeed;

  @NonNull
  public final TextView tvDensity;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public static FragmentEditPadParticleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadParticleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the inflated root; a true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_edit_pad_particle_setting, parent, false);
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

  private FragmentEditPadParticleSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ExtSeekBar2 barDensity, @NonNull ExtSeekBar2 barSize,
      @NonNull ExtSeekBar2 barSpeed, @NonNull TextView tvDensity, @NonNull TextView tvSize,
      @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.barDensity = barDensity;
    this.barSize = barSize;
    this.barSpeed = barSpeed;
    this.tvDensity = tvDensity;
    this.tvSize = tvSize;
    this.tvSpeed = tvSpeed;
  }

  @NonNull
  public static FragmentEditPadParticleSettingBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // These bar ids also appear in FragmentEditPadParticleBinding. Each lookup takes the first
      // matching descendant of rootView, so the views bound depend on which tree is passed in.
      id = R.id.bar_density;
      ExtSeekBar2 barDensity = ViewBindings.findChildViewById(rootView, id);
      if (barDensity == null) {
        break missingId;
      }

      id = R.id.bar_size;
      ExtSeekBar2 barSize = ViewBindings.findChildViewById(rootView, id);
      if (barSize == null) {
        break missingId;
      }

      id = R.id.bar_speed;
      // Assigned to ExtSeekBar2, so the layout must declare that class under bar_speed or this
      // line throws ClassCastException.
      ExtSeekBar2 barSpeed = ViewBindings.findChildViewById(rootView, id);
      if (barSpeed == null) {
        break missingId;
      }

      id = R.id.tv_density;
      TextView tvDensity = ViewBindings.findChildViewById(rootView, id);
      if (tvDensity == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The root must be a LinearLayout; that cast is checked only after all six children were
      // found.
      return new FragmentEditPadParticleSettingBinding((LinearLayout) rootView, barDensity, barSize,
          barSpeed, tvDensity, tvSize, tvSpeed);
    }
    // For example, if tv_size is missing, barDensity, barSize, barSpeed and tvDensity were found,
    // tv_speed is never searched, and the message names tv_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
