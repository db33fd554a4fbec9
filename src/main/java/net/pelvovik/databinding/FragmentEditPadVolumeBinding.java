/*
 * Binds the views of the fragment_edit_pad_volume layout to thirteen typed final fields under a
 * LinearLayout root. The two inflate overloads create the hierarchy from that layout. bind
 * resolves the thirteen ids one by one and passes them all to the private constructor only when
 * each was found. A missing id ends the lookup at once with a NullPointerException whose message
 * ends with that id's resource name, so no binding with null fields can exist. The fields mix
 * ExtButton, ExtSeekBar2, LinearLayout, TextView and plain View types, each matching the class the
 * layout must use for that id.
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

import com.alvaza.base.lib.ui.ExtButton;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditPadVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtButton btnFadeInOut;

  @NonNull
  public final ExtButton btnVolume;

  @NonNull
  public final LinearLayout fadeInOut;

  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final View mask;

  @NonNull
  public final LinearLayout menu;

  /**
   * The three ExtSeekBar2 fields are resolved in the order sb_factor, sb_volume_in, sb_volume_out.
   * If several are absent, only the first of them is named in the error.
   */
  @NonNull
  public final ExtSeekBar2 sbFactor;

  @NonNull
  public final ExtSeekBar2 sbVolumeIn;

  @NonNull
  public final ExtSeekBar2 sbVolumeOut;

  @NonNull
  public final TextView tvPositionVolume;

  @NonNull
  public final TextView tvPositionVolumeIn;

  @NonNull
  public final TextView tvPositionVolumeOut;

  @NonNull
  public final TextView tvVolume;

  /**
   * Takes views already checked as non-null; it is private, so bind is the only path that creates
   * an instance.
   */
  private FragmentEditPadVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull ExtButton btnFadeInOut, @NonNull ExtButton btnVolume,
      @NonNull LinearLayout fadeInOut, @NonNull LinearLayout llVolume, @NonNull View mask,
      @NonNull LinearLayout menu, @NonNull ExtSeekBar2 sbFactor, @NonNull ExtSeekBar2 sbVolumeIn,
      @NonNull ExtSeekBar2 sbVolumeOut, @NonNull TextView tvPositionVolume,
      @NonNull TextView tvPositionVolumeIn, @NonNull TextView tvPositionVolumeOut,
      @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.btnFadeInOut = btnFadeInOut;
    this.btnVolume = btnVolume;
    this.fadeInOut = fadeInOut;
    this.llVolume = llVolume;
    this.mask = mask;
    this.menu = menu;
    this.sbFactor = sbFactor;
    this.sbVolumeIn = sbVolumeIn;
    this.sbVolumeOut = sbVolumeOut;
    this.tvPositionVolume = tvPositionVolume;
    this.tvPositionVolumeIn = tvPositionVolumeIn;
    this.tvPositionVolumeOut = tvPositionVolumeOut;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root without parent layout
    // parameters, which the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, when given, only shapes the root's layout
    // parameters. Attaching is left to addView below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_pad_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadVolumeBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups share one exit: each sets id first, and a null result breaks out so the
    // code after the block can report that id.
    missingId: {
      id = R.id.btn_fade_in_out;
      ExtButton btnFadeInOut = ViewBindings.findChildViewById(rootView, id);
      if (btnFadeInOut == null) {
        break missingId;
      }

      id = R.id.btn_volume;
      ExtButton btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.fade_in_out;
      LinearLayout fadeInOut = ViewBindings.findChildViewById(rootView, id);
      if (fadeInOut == null) {
        break missingId;
      }

      id = R.id.ll_volume;
      LinearLayout llVolume = ViewBindings.findChildViewById(rootView, id);
      if (llVolume == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.sb_factor;
      ExtSeekBar2 sbFactor = ViewBindings.findChildViewById(rootView, id);
      if (sbFactor == null) {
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

      id = R.id.tv_position_volume;
      TextView tvPositionVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionVolume == null) {
        break missingId;
      }

      id = R.id.tv_position_volume_in;
      TextView tvPositionVolumeIn = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionVolumeIn == null) {
        break missingId;
      }

      id = R.id.tv_position_volume_out;
      TextView tvPositionVolumeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionVolumeOut == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view error.
      return new FragmentEditPadVolumeBinding((LinearLayout) rootView, btnFadeInOut, btnVolume,
          fadeInOut, llVolume, mask, menu, sbFactor, sbVolumeIn, sbVolumeOut, tvPositionVolume,
          tvPositionVolumeIn, tvPositionVolumeOut, tvVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
