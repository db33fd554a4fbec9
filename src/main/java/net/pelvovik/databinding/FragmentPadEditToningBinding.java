/*
 * Binds the views of the fragment_pad_edit_toning layout to typed fields, so callers can reach
 * them without repeated lookups. inflate builds the view tree from the layout resource, can add it
 * to a parent, and then hands the root to bind. bind looks up each required child by resource id
 * and stops at the first one it cannot find. If all are found, it passes every view to the private
 * constructor. The binding holds only final references set once, and getRoot returns the root
 * LinearLayout that callers place on screen; a missing view ends in a NullPointerException instead
 * of a partly filled binding.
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
import net.pelvovik.ui.ExtFilterSeekBar;

/**
 * Each public field is non-null once construction succeeds, because bind reaches the constructor
 * only after every lookup has returned a view; the fields are final, so a binding always refers to
 * the one view tree it was built from.
 */
public final class FragmentPadEditToningBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the ids checked in bind, e.g. btnApplyAll for R.id.btnApplyAll and
   * sbarConfigBrightness for R.id.sbar_config_brightness.
   */
  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final TextView btnContrast;

  @NonNull
  public final TextView btnRest;

  /**
   * Each of the 13 seek bar fields has a TextView field with the same suffix further down, e.g.
   * sbarConfigFade and tvConfigFade; bind resolves all seek bars before any of those TextViews.
   */
  @NonNull
  public final ExtFilterSeekBar sbarConfigBrightness;

  @NonNull
  public final ExtFilterSeekBar sbarConfigContrast;

  @NonNull
  public final ExtFilterSeekBar sbarConfigExposure;

  @NonNull
  public final ExtFilterSeekBar sbarConfigFade;

  @NonNull
  public final ExtFilterSeekBar sbarConfigGraininess;

  @NonNull
  public final ExtFilterSeekBar sbarConfigHighlight;

  @NonNull
  public final ExtFilterSeekBar sbarConfigLightSensation;

  @NonNull
  public final ExtFilterSeekBar sbarConfigSaturation;

  @NonNull
  public final ExtFilterSeekBar sbarConfigSharpness;

  @NonNull
  public final ExtFilterSeekBar sbarConfigTemperature;

  @NonNull
  public final ExtFilterSeekBar sbarConfigTone;

  @NonNull
  public final ExtFilterSeekBar sbarConfigVignette;

  @NonNull
  public final ExtFilterSeekBar sbarStyleShadow;

  @NonNull
  public final TextView tvConfigBrightness;

  @NonNull
  public final TextView tvConfigContrast;

  @NonNull
  public final TextView tvConfigExposure;

  @NonNull
  public final TextView tvConfigFade;

  @NonNull
  public final TextView tvConfigGraininess;

  @NonNull
  public final TextView tvConfigHighlight;

  @NonNull
  public final TextView tvConfigLightSensation;

  @NonNull
  public final TextView tvConfigSaturation;

  @NonNull
  public final TextView tvConfigSharpness;

  @NonNull
  public final TextView tvConfigTemperature;

  @NonNull
  public final TextView tvConfigTone;

  @NonNull
  public final TextView tvConfigVignette;

  @NonNull
  public final TextView tvStyleShadow;

  /**
   * Private, so a binding can only come from bind, which has already rejected null for every
   * argument; the arguments arrive in the same order the fields are declared.
   */
  private FragmentPadEditToningBinding(@NonNull LinearLayout rootView, @NonNull TextView btnApplyAll,
      @NonNull TextView btnContrast, @NonNull TextView btnRest,
      @NonNull ExtFilterSeekBar sbarConfigBrightness, @NonNull ExtFilterSeekBar sbarConfigContrast,
      @NonNull ExtFilterSeekBar sbarConfigExposure, @NonNull ExtFilterSeekBar sbarConfigFade,
      @NonNull ExtFilterSeekBar sbarConfigGraininess, @NonNull ExtFilterSeekBar sbarConfigHighlight,
      @NonNull ExtFilterSeekBar sbarConfigLightSensation,
      @NonNull ExtFilterSeekBar sbarConfigSaturation, @NonNull ExtFilterSeekBar sbarConfigSharpness,
      @NonNull ExtFilterSeekBar sbarConfigTemperature, @NonNull ExtFilterSeekBar sbarConfigTone,
      @NonNull ExtFilterSeekBar sbarConfigVignette, @NonNull ExtFilterSeekBar sbarStyleShadow,
      @NonNull TextView tvConfigBrightness, @NonNull TextView tvConfigContrast,
      @NonNull TextView tvConfigExposure, @NonNull TextView tvConfigFade,
      @NonNull TextView tvConfigGraininess, @NonNull TextView tvConfigHighlight,
      @NonNull TextView tvConfigLightSensation, @NonNull TextView tvConfigSaturation,
      @NonNull TextView tvConfigSharpness, @NonNull TextView tvConfigTemperature,
      @NonNull TextView tvConfigTone, @NonNull TextView tvConfigVignette,
      @NonNull TextView tvStyleShadow) {
    // Plain assignments only; no view is configured here, so listeners and values are left to the
    // code that holds the binding.
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.btnContrast = btnContrast;
    this.btnRest = btnRest;
    this.sbarConfigBrightness = sbarConfigBrightness;
    this.sbarConfigContrast = sbarConfigContrast;
    this.sbarConfigExposure = sbarConfigExposure;
    this.sbarConfigFade = sbarConfigFade;
    this.sbarConfigGraininess = sbarConfigGraininess;
    this.sbarConfigHighlight = sbarConfigHighlight;
    this.sbarConfigLightSensation = sbarConfigLightSensation;
    this.sbarConfigSaturation = sbarConfigSaturation;
    this.sbarConfigSharpness = sbarConfigSharpness;
    this.sbarConfigTemperature = sbarConfigTemperature;
    this.sbarConfigTone = sbarConfigTone;
    this.sbarConfigVignette = sbarConfigVignette;
    this.sbarStyleShadow = sbarStyleShadow;
    this.tvConfigBrightness = tvConfigBrightness;
    this.tvConfigContrast = tvConfigContrast;
    this.tvConfigExposure = tvConfigExposure;
    this.tvConfigFade = tvConfigFade;
    this.tvConfigGraininess = tvConfigGraininess;
    this.tvConfigHighlight = tvConfigHighlight;
    this.tvConfigLightSensation = tvConfigLightSensation;
    this.tvConfigSaturation = tvConfigSaturation;
    this.tvConfigSharpness = tvConfigSharpness;
    this.tvConfigTemperature = tvConfigTemperature;
    this.tvConfigTone = tvConfigTone;
    this.tvConfigVignette = tvConfigVignette;
    this.tvStyleShadow = tvStyleShadow;
  }

  /**
   * Implements ViewBinding; the narrower return type lets callers use LinearLayout methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * until something adds it to one.
   */
  @NonNull
  public static FragmentPadEditToningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentPadEditToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent while still
    // returning the inflated root itself, which bind needs; with true the inflater would return
    // parent instead.
    View root = inflater.inflate(R.layout.fragment_pad_edit_toning, parent, false);
    if (attachToParent) {
      // Adding after inflation has the same effect as attaching during it, while root stays the
      // inflated view.
      parent.addView(root);
    }
    // If bind throws here, the view has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any view tree that is already built, not only one made by inflate; the root must be a
   * LinearLayout because the last step casts it, and it must contain every id looked up below.
   */
  @NonNull
  public static FragmentPadEditToningBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its resource id.
    int id;
    // Leaving this labeled block by break skips the constructor call and falls through to the
    // error path; returning from inside the block is the only way to succeed.
    missingId: {
      id = R.id.btnApplyAll;
      // findChildViewById searches below rootView and returns null when no view has the id; the
      // assignment type fixes the cast, so a view of another class under this id fails with
      // ClassCastException rather than null.
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      // Checked at once so that id still names this view when control breaks out; e.g. if
      // btnContrast were absent, id would stay R.id.btnContrast and the message would report that
      // name.
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.btnContrast;
      TextView btnContrast = ViewBindings.findChildViewById(rootView, id);
      if (btnContrast == null) {
        break missingId;
      }

      id = R.id.btnRest;
      TextView btnRest = ViewBindings.findChildViewById(rootView, id);
      if (btnRest == null) {
        break missingId;
      }

      // Seek bars are resolved next, in field order; only the first missing id is reported, even
      // if several are absent.
      id = R.id.sbar_config_brightness;
      ExtFilterSeekBar sbarConfigBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigBrightness == null) {
        break missingId;
      }

      id = R.id.sbar_config_contrast;
      ExtFilterSeekBar sbarConfigContrast = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigContrast == null) {
        break missingId;
      }

      id = R.id.sbar_config_exposure;
      ExtFilterSeekBar sbarConfigExposure = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigExposure == null) {
        break missingId;
      }

      id = R.id.sbar_config_fade;
      ExtFilterSeekBar sbarConfigFade = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigFade == null) {
        break missingId;
      }

      id = R.id.sbar_config_graininess;
      ExtFilterSeekBar sbarConfigGraininess = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigGraininess == null) {
        break missingId;
      }

      id = R.id.sbar_config_highlight;
      ExtFilterSeekBar sbarConfigHighlight = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigHighlight == null) {
        break missingId;
      }

      id = R.id.sbar_config_light_sensation;
      ExtFilterSeekBar sbarConfigLightSensation = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigLightSensation == null) {
        break missingId;
      }

      id = R.id.sbar_config_saturation;
      ExtFilterSeekBar sbarConfigSaturation = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigSaturation == null) {
        break missingId;
      }

      id = R.id.sbar_config_sharpness;
      ExtFilterSeekBar sbarConfigSharpness = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigSharpness == null) {
        break missingId;
      }

      id = R.id.sbar_config_temperature;
      ExtFilterSeekBar sbarConfigTemperature = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigTemperature == null) {
        break missingId;
      }

      id = R.id.sbar_config_tone;
      ExtFilterSeekBar sbarConfigTone = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigTone == null) {
        break missingId;
      }

      id = R.id.sbar_config_vignette;
      ExtFilterSeekBar sbarConfigVignette = ViewBindings.findChildViewById(rootView, id);
      if (sbarConfigVignette == null) {
        break missingId;
      }

      id = R.id.sbar_style_shadow;
      ExtFilterSeekBar sbarStyleShadow = ViewBindings.findChildViewById(rootView, id);
      if (sbarStyleShadow == null) {
        break missingId;
      }

      // The TextViews come after all seek bars, so a missing seek bar is reported before any
      // missing TextView.
      id = R.id.tv_config_brightness;
      TextView tvConfigBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigBrightness == null) {
        break missingId;
      }

      id = R.id.tv_config_contrast;
      TextView tvConfigContrast = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigContrast == null) {
        break missingId;
      }

      id = R.id.tv_config_exposure;
      TextView tvConfigExposure = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigExposure == null) {
        break missingId;
      }

      id = R.id.tv_config_fade;
      TextView tvConfigFade = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigFade == null) {
        break missingId;
      }

      id = R.id.tv_config_graininess;
      TextView tvConfigGraininess = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigGraininess == null) {
        break missingId;
      }

      id = R.id.tv_config_highlight;
      TextView tvConfigHighlight = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigHighlight == null) {
        break missingId;
      }

      id = R.id.tv_config_light_sensation;
      TextView tvConfigLightSensation = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigLightSensation == null) {
        break missingId;
      }

      id = R.id.tv_config_saturation;
      TextView tvConfigSaturation = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSaturation == null) {
        break missingId;
      }

      id = R.id.tv_config_sharpness;
      TextView tvConfigSharpness = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSharpness == null) {
        break missingId;
      }

      id = R.id.tv_config_temperature;
      TextView tvConfigTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTemperature == null) {
        break missingId;
      }

      id = R.id.tv_config_tone;
      TextView tvConfigTone = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTone == null) {
        break missingId;
      }

      id = R.id.tv_config_vignette;
      TextView tvConfigVignette = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigVignette == null) {
        break missingId;
      }

      // Last lookup; getting past this check means all 29 child views were found.
      id = R.id.tv_style_shadow;
      TextView tvStyleShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleShadow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root class fails here with
      // ClassCastException even though every child was found.
      return new FragmentPadEditToningBinding((LinearLayout) rootView, btnApplyAll, btnContrast,
          btnRest, sbarConfigBrightness, sbarConfigContrast, sbarConfigExposure, sbarConfigFade,
          sbarConfigGraininess, sbarConfigHighlight, sbarConfigLightSensation, sbarConfigSaturation,
          sbarConfigSharpness, sbarConfigTemperature, sbarConfigTone, sbarConfigVignette,
          sbarStyleShadow, tvConfigBrightness, tvConfigContrast, tvConfigExposure, tvConfigFade,
          tvConfigGraininess, tvConfigHighlight, tvConfigLightSensation, tvConfigSaturation,
          tvConfigSharpness, tvConfigTemperature, tvConfigTone, tvConfigVignette, tvStyleShadow);
    }
    // Reached only through a break; getResourceName turns the saved id into its full resource name
    // (package:type/entry form), which is appended to a decoded prefix to build the message.
    String missingId = StringDecoder.decode("", "")
            .concat(rootView.getResources().getResourceName(id));
    // A layout that lacks a required view fails when bind runs, instead of leaving a null field
    // for later code to trip over.
    throw new NullPointerException(missingId);
  }
}
