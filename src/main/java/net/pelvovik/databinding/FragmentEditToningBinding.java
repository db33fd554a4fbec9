package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtFilterSeekBar;

/**
 * A view binding class for the layout 'fragment_edit_toning' to provide direct access to
 * all the view elements with IDs inside the layout.
 */
public final class FragmentEditToningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_brightness
   */
  @NonNull
  public final RadioButton btnBrightness;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_contrast
   */
  @NonNull
  public final RadioButton btnContrast;

  /**
   * Single ID: tag:net.pelvovik:R.id:btnContrast
   */
  @NonNull
  public final TextView btnContrast1;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_exposure
   */
  @NonNull
  public final RadioButton btnExposure;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_fade
   */
  @NonNull
  public final RadioButton btnFade;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_graininess
   */
  @NonNull
  public final RadioButton btnGraininess;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_hightlight
   */
  @NonNull
  public final RadioButton btnHightlight;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_light_sensation
   */
  @NonNull
  public final RadioButton btnLightSensation;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_saturation
   */
  @NonNull
  public final RadioButton btnSaturation;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_shadow
   */
  @NonNull
  public final RadioButton btnShadow;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_sharpen
   */
  @NonNull
  public final RadioButton btnSharpen;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_temperature
   */
  @NonNull
  public final RadioButton btnTemperature;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_tint
   */
  @NonNull
  public final RadioButton btnTint;

  /**
   * Single ID: tag:net.pelvovik:R.id:btn_vignette
   */
  @NonNull
  public final RadioButton btnVignette;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_brightness
   */
  @NonNull
  public final ImageView ivBrightness;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_contrast
   */
  @NonNull
  public final ImageView ivContrast;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_exposure
   */
  @NonNull
  public final ImageView ivExposure;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_fade
   */
  @NonNull
  public final ImageView ivFade;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_graininess
   */
  @NonNull
  public final ImageView ivGraininess;

  /**
   * Single ID: tag:net.pelvovik:R.id:ivGroup
   */
  @NonNull
  public final LinearLayout ivGroup;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_hightlight
   */
  @NonNull
  public final ImageView ivHightlight;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_light_sensation
   */
  @NonNull
  public final ImageView ivLightSensation;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_saturation
   */
  @NonNull
  public final ImageView ivSaturation;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_shadow
   */
  @NonNull
  public final ImageView ivShadow;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_sharpen
   */
  @NonNull
  public final ImageView ivSharpen;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_temperature
   */
  @NonNull
  public final ImageView ivTemperature;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_tint
   */
  @NonNull
  public final ImageView ivTint;

  /**
   * Single ID: tag:net.pelvovik:R.id:iv_vignette
   */
  @NonNull
  public final ImageView ivVignette;

  /**
   * Single ID: tag:net.pelvovik:R.id:parentScrollView
   */
  @NonNull
  public final HorizontalScrollView parentScrollView;

  /**
   * Single ID: tag:net.pelvovik:R.id:rgGroup
   */
  @NonNull
  public final RadioGroup rgGroup;

  /**
   * Single ID: tag:net.pelvovik:R.id:sbar_range
   */
  @NonNull
  public final ExtFilterSeekBar sbarRange;

  /**
   * Single ID: tag:net.pelvovik:R.id:tv_adjust
   */
  @NonNull
  public final TextView tvAdjust;

  /**
   * Single ID: tag:net.pelvovik:R.id:tv_filter
   */
  @NonNull
  public final TextView tvFilter;

  /**
   * Single ID: tag:net.pelvovik:R.id:tv_progress
   */
  @NonNull
  public final TextView tvProgress;

  /**
   * Inflates a new view hierarchy from the specified LayoutInflater and returns the view binding
   * instance. The inflated view is not attached to a parent.
   *
   * @param inflater to use to inflate the view hierarchy.
   * @return a valid view binding instance which provides direct access to the view elements.
   */
  @NonNull
  public static FragmentEditToningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified LayoutInflater within the specified viewParent
   * and returns the view binding instance. The inflated view is added to viewParent only when
   * viewParentAttached is true.
   *
   * @param inflater to use to inflate the view hierarchy.
   * @param viewParent parent used for inflation and, when requested, attachment.
   * @param viewParentAttached whether to add the inflated view to viewParent.
   * @return a valid view binding instance which provides direct access to the view elements.
   */
  @NonNull
  public static FragmentEditToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewParent, boolean viewParentAttached) {
    View root = inflater.inflate(R.layout.fragment_edit_toning, viewParent, false);
    if (viewParentAttached) {
      viewParent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentEditToningBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton btnBrightness, @NonNull RadioButton btnContrast,
      @NonNull TextView btnContrast1, @NonNull RadioButton btnExposure, @NonNull RadioButton btnFade,
      @NonNull RadioButton btnGraininess, @NonNull RadioButton btnHightlight,
      @NonNull RadioButton btnLightSensation, @NonNull RadioButton btnSaturation,
      @NonNull RadioButton btnShadow, @NonNull RadioButton btnSharpen,
      @NonNull RadioButton btnTemperature, @NonNull RadioButton btnTint,
      @NonNull RadioButton btnVignette, @NonNull ImageView ivBrightness,
      @NonNull ImageView ivContrast, @NonNull ImageView ivExposure, @NonNull ImageView ivFade,
      @NonNull ImageView ivGraininess, @NonNull LinearLayout ivGroup,
      @NonNull ImageView ivHightlight, @NonNull ImageView ivLightSensation,
      @NonNull ImageView ivSaturation, @NonNull ImageView ivShadow, @NonNull ImageView ivSharpen,
      @NonNull ImageView ivTemperature, @NonNull ImageView ivTint, @NonNull ImageView ivVignette,
      @NonNull HorizontalScrollView parentScrollView, @NonNull RadioGroup rgGroup,
      @NonNull ExtFilterSeekBar sbarRange, @NonNull TextView tvAdjust, @NonNull TextView tvFilter,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnBrightness = btnBrightness;
    this.btnContrast = btnContrast;
    this.btnContrast1 = btnContrast1;
    this.btnExposure = btnExposure;
    this.btnFade = btnFade;
    this.btnGraininess = btnGraininess;
    this.btnHightlight = btnHightlight;
    this.btnLightSensation = btnLightSensation;
    this.btnSaturation = btnSaturation;
    this.btnShadow = btnShadow;
    this.btnSharpen = btnSharpen;
    this.btnTemperature = btnTemperature;
    this.btnTint = btnTint;
    this.btnVignette = btnVignette;
    this.ivBrightness = ivBrightness;
    this.ivContrast = ivContrast;
    this.ivExposure = ivExposure;
    this.ivFade = ivFade;
    this.ivGraininess = ivGraininess;
    this.ivGroup = ivGroup;
    this.ivHightlight = ivHightlight;
    this.ivLightSensation = ivLightSensation;
    this.ivSaturation = ivSaturation;
    this.ivShadow = ivShadow;
    this.ivSharpen = ivSharpen;
    this.ivTemperature = ivTemperature;
    this.ivTint = ivTint;
    this.ivVignette = ivVignette;
    this.parentScrollView = parentScrollView;
    this.rgGroup = rgGroup;
    this.sbarRange = sbarRange;
    this.tvAdjust = tvAdjust;
    this.tvFilter = tvFilter;
    this.tvProgress = tvProgress;
  }

  /**
   * Binds the individual child views of the layout into the fields of this binding instance.
   *
   * @param rootView The root view of the inflated layout. Getting the root view is done in the
   * {@link #getRoot()} method.
   */
  @NonNull
  public static FragmentEditToningBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.btn_brightness;
      RadioButton btnBrightness = ViewBindings.findChildViewById(rootView, id);
      if (btnBrightness == null) {
        break missingId;
      }

      id = R.id.btn_contrast;
      RadioButton btnContrast = ViewBindings.findChildViewById(rootView, id);
      if (btnContrast == null) {
        break missingId;
      }

      id = R.id.btnContrast;
      TextView btnContrast1 = ViewBindings.findChildViewById(rootView, id);
      if (btnContrast1 == null) {
        break missingId;
      }

      id = R.id.btn_exposure;
      RadioButton btnExposure = ViewBindings.findChildViewById(rootView, id);
      if (btnExposure == null) {
        break missingId;
      }

      id = R.id.btn_fade;
      RadioButton btnFade = ViewBindings.findChildViewById(rootView, id);
      if (btnFade == null) {
        break missingId;
      }

      id = R.id.btn_graininess;
      RadioButton btnGraininess = ViewBindings.findChildViewById(rootView, id);
      if (btnGraininess == null) {
        break missingId;
      }

      id = R.id.btn_hightlight;
      RadioButton btnHightlight = ViewBindings.findChildViewById(rootView, id);
      if (btnHightlight == null) {
        break missingId;
      }

      id = R.id.btn_light_sensation;
      RadioButton btnLightSensation = ViewBindings.findChildViewById(rootView, id);
      if (btnLightSensation == null) {
        break missingId;
      }

      id = R.id.btn_saturation;
      RadioButton btnSaturation = ViewBindings.findChildViewById(rootView, id);
      if (btnSaturation == null) {
        break missingId;
      }

      id = R.id.btn_shadow;
      RadioButton btnShadow = ViewBindings.findChildViewById(rootView, id);
      if (btnShadow == null) {
        break missingId;
      }

      id = R.id.btn_sharpen;
      RadioButton btnSharpen = ViewBindings.findChildViewById(rootView, id);
      if (btnSharpen == null) {
        break missingId;
      }

      id = R.id.btn_temperature;
      RadioButton btnTemperature = ViewBindings.findChildViewById(rootView, id);
      if (btnTemperature == null) {
        break missingId;
      }

      id = R.id.btn_tint;
      RadioButton btnTint = ViewBindings.findChildViewById(rootView, id);
      if (btnTint == null) {
        break missingId;
      }

      id = R.id.btn_vignette;
      RadioButton btnVignette = ViewBindings.findChildViewById(rootView, id);
      if (btnVignette == null) {
        break missingId;
      }

      id = R.id.iv_brightness;
      ImageView ivBrightness = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightness == null) {
        break missingId;
      }

      id = R.id.iv_contrast;
      ImageView ivContrast = ViewBindings.findChildViewById(rootView, id);
      if (ivContrast == null) {
        break missingId;
      }

      id = R.id.iv_exposure;
      ImageView ivExposure = ViewBindings.findChildViewById(rootView, id);
      if (ivExposure == null) {
        break missingId;
      }

      id = R.id.iv_fade;
      ImageView ivFade = ViewBindings.findChildViewById(rootView, id);
      if (ivFade == null) {
        break missingId;
      }

      id = R.id.iv_graininess;
      ImageView ivGraininess = ViewBindings.findChildViewById(rootView, id);
      if (ivGraininess == null) {
        break missingId;
      }

      id = R.id.ivGroup;
      LinearLayout ivGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_hightlight;
      ImageView ivHightlight = ViewBindings.findChildViewById(rootView, id);
      if (ivHightlight == null) {
        break missingId;
      }

      id = R.id.iv_light_sensation;
      ImageView ivLightSensation = ViewBindings.findChildViewById(rootView, id);
      if (ivLightSensation == null) {
        break missingId;
      }

      id = R.id.iv_saturation;
      ImageView ivSaturation = ViewBindings.findChildViewById(rootView, id);
      if (ivSaturation == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.iv_sharpen;
      ImageView ivSharpen = ViewBindings.findChildViewById(rootView, id);
      if (ivSharpen == null) {
        break missingId;
      }

      id = R.id.iv_temperature;
      ImageView ivTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperature == null) {
        break missingId;
      }

      id = R.id.iv_tint;
      ImageView ivTint = ViewBindings.findChildViewById(rootView, id);
      if (ivTint == null) {
        break missingId;
      }

      id = R.id.iv_vignette;
      ImageView ivVignette = ViewBindings.findChildViewById(rootView, id);
      if (ivVignette == null) {
        break missingId;
      }

      id = R.id.parentScrollView;
      HorizontalScrollView parentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parentScrollView == null) {
        break missingId;
      }

      id = R.id.rgGroup;
      RadioGroup rgGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgGroup == null) {
        break missingId;
      }

      id = R.id.sbar_range;
      ExtFilterSeekBar sbarRange = ViewBindings.findChildViewById(rootView, id);
      if (sbarRange == null) {
        break missingId;
      }

      id = R.id.tv_adjust;
      TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjust == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new FragmentEditToningBinding((LinearLayout) rootView, btnBrightness, btnContrast,
          btnContrast1, btnExposure, btnFade, btnGraininess, btnHightlight, btnLightSensation,
          btnSaturation, btnShadow, btnSharpen, btnTemperature, btnTint, btnVignette, ivBrightness,
          ivContrast, ivExposure, ivFade, ivGraininess, ivGroup, ivHightlight, ivLightSensation,
          ivSaturation, ivShadow, ivSharpen, ivTemperature, ivTint, ivVignette, parentScrollView,
          rgGroup, sbarRange, tvAdjust, tvFilter, tvProgress);
    }
    String missingId = StringDecoder.decode("", "")
            .concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
