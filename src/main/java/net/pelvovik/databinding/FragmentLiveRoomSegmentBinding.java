/*
 * Gives typed access to the views of the fragment_live_room_segment layout. A caller either
 * inflates the layout through one of the inflate methods, which hand the new tree to bind, or
 * passes an already inflated tree straight to bind. bind looks up every expected child id in a
 * fixed order and builds the binding only when all of them are found. Otherwise it throws, naming
 * the first id it could not find. A built binding keeps no state beyond the view references it was
 * given.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class FragmentLiveRoomSegmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as LinearLayout because bind casts the passed root to that
   * type; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once from a lookup in bind that has already passed its null check, so
   * no field of a constructed binding is null.
   */
  @NonNull
  public final LinearLayout aiLayout;

  @NonNull
  public final RadioButton btnGreenCurtain;

  @NonNull
  public final RadioButton btnPickColor;

  @NonNull
  public final LinearLayout chromaLayout;

  @NonNull
  public final LinearLayout cutoutLayout;

  @NonNull
  public final LinearLayout greenLayout;

  @NonNull
  public final ShapeableImageView ivAi;

  @NonNull
  public final ShapeableImageView ivClose;

  @NonNull
  public final ShapeableImageView ivGreenScreen;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llGreenScreen;

  /**
   * The nine ExtSeekBar2 fields each come from their own id; this class only stores them and sets
   * no value, range or listener on them.
   */
  @NonNull
  public final ExtSeekBar2 sbarAi1;

  @NonNull
  public final ExtSeekBar2 sbarAiEdge;

  @NonNull
  public final ExtSeekBar2 sbarBlue;

  @NonNull
  public final ExtSeekBar2 sbarColorShadow;

  @NonNull
  public final ExtSeekBar2 sbarColorStrength;

  @NonNull
  public final ExtSeekBar2 sbarGreen;

  @NonNull
  public final ExtSeekBar2 sbarGreenShadow;

  @NonNull
  public final ExtSeekBar2 sbarGreenStrength;

  @NonNull
  public final ExtSeekBar2 sbarRed;

  @NonNull
  public final TextView tvAi;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvColorB;

  @NonNull
  public final TextView tvColorG;

  @NonNull
  public final TextView tvColorR;

  @NonNull
  public final TextView tvGreenScreen;

  /**
   * The parameter order must match the argument order of the call in bind: many parameters share a
   * type, so a swap would still compile but store the wrong view in a field.
   */
  private FragmentLiveRoomSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aiLayout, @NonNull RadioButton btnGreenCurtain,
      @NonNull RadioButton btnPickColor, @NonNull LinearLayout chromaLayout,
      @NonNull LinearLayout cutoutLayout, @NonNull LinearLayout greenLayout,
      @NonNull ShapeableImageView ivAi, @NonNull ShapeableImageView ivClose,
      @NonNull ShapeableImageView ivGreenScreen, @NonNull ImageView ivSure,
      @NonNull LinearLayout llAi, @NonNull LinearLayout llClose,
      @NonNull LinearLayout llGreenScreen, @NonNull ExtSeekBar2 sbarAi1,
      @NonNull ExtSeekBar2 sbarAiEdge, @NonNull ExtSeekBar2 sbarBlue,
      @NonNull ExtSeekBar2 sbarColorShadow, @NonNull ExtSeekBar2 sbarColorStrength,
      @NonNull ExtSeekBar2 sbarGreen, @NonNull ExtSeekBar2 sbarGreenShadow,
      @NonNull ExtSeekBar2 sbarGreenStrength, @NonNull ExtSeekBar2 sbarRed, @NonNull TextView tvAi,
      @NonNull TextView tvClose, @NonNull TextView tvColorB, @NonNull TextView tvColorG,
      @NonNull TextView tvColorR, @NonNull TextView tvGreenScreen) {
    this.rootView = rootView;
    this.aiLayout = aiLayout;
    this.btnGreenCurtain = btnGreenCurtain;
    this.btnPickColor = btnPickColor;
    this.chromaLayout = chromaLayout;
    this.cutoutLayout = cutoutLayout;
    this.greenLayout = greenLayout;
    this.ivAi = ivAi;
    this.ivClose = ivClose;
    this.ivGreenScreen = ivGreenScreen;
    this.ivSure = ivSure;
    this.llAi = llAi;
    this.llClose = llClose;
    this.llGreenScreen = llGreenScreen;
    this.sbarAi1 = sbarAi1;
    this.sbarAiEdge = sbarAiEdge;
    this.sbarBlue = sbarBlue;
    this.sbarColorShadow = sbarColorShadow;
    this.sbarColorStrength = sbarColorStrength;
    this.sbarGreen = sbarGreen;
    this.sbarGreenShadow = sbarGreenShadow;
    this.sbarGreenStrength = sbarGreenStrength;
    this.sbarRed = sbarRed;
    this.tvAi = tvAi;
    this.tvClose = tvClose;
    this.tvColorB = tvColorB;
    this.tvColorG = tvColorG;
    this.tvColorR = tvColorR;
    this.tvGreenScreen = tvGreenScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached, so the caller must attach it itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: inflate would otherwise return the parent instead of the
    // layout's root, and bind needs the root. A given parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_live_room_segment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRoomSegmentBinding bind(@NonNull View rootView) {
    // Each step writes the id before searching, so after a break this variable names exactly the
    // view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below it; only the
    // return at the block's end leaves the method normally.
    missingId: {
      id = R.id.aiLayout;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id. Its generic result is cast to the declared type on assignment, so a view of another
      // class with this id throws ClassCastException.
      LinearLayout aiLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiLayout == null) {
        break missingId;
      }

      // Lookups run in the declared order, so only the first absent view is reported. For example,
      // if both btnPickColor and ivSure are missing, id stops at R.id.btnPickColor and ivSure is
      // never searched.
      id = R.id.btnGreenCurtain;
      RadioButton btnGreenCurtain = ViewBindings.findChildViewById(rootView, id);
      if (btnGreenCurtain == null) {
        break missingId;
      }

      id = R.id.btnPickColor;
      RadioButton btnPickColor = ViewBindings.findChildViewById(rootView, id);
      if (btnPickColor == null) {
        break missingId;
      }

      id = R.id.chromaLayout;
      LinearLayout chromaLayout = ViewBindings.findChildViewById(rootView, id);
      if (chromaLayout == null) {
        break missingId;
      }

      id = R.id.cutoutLayout;
      LinearLayout cutoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutoutLayout == null) {
        break missingId;
      }

      id = R.id.greenLayout;
      LinearLayout greenLayout = ViewBindings.findChildViewById(rootView, id);
      if (greenLayout == null) {
        break missingId;
      }

      id = R.id.iv_ai;
      ShapeableImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ShapeableImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_green_screen;
      ShapeableImageView ivGreenScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivGreenScreen == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.ll_ai;
      LinearLayout llAi = ViewBindings.findChildViewById(rootView, id);
      if (llAi == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_green_screen;
      LinearLayout llGreenScreen = ViewBindings.findChildViewById(rootView, id);
      if (llGreenScreen == null) {
        break missingId;
      }

      id = R.id.sbar_ai_1;
      ExtSeekBar2 sbarAi1 = ViewBindings.findChildViewById(rootView, id);
      if (sbarAi1 == null) {
        break missingId;
      }

      id = R.id.sbar_ai_edge;
      ExtSeekBar2 sbarAiEdge = ViewBindings.findChildViewById(rootView, id);
      if (sbarAiEdge == null) {
        break missingId;
      }

      id = R.id.sbar_blue;
      ExtSeekBar2 sbarBlue = ViewBindings.findChildViewById(rootView, id);
      if (sbarBlue == null) {
        break missingId;
      }

      id = R.id.sbar_color_shadow;
      ExtSeekBar2 sbarColorShadow = ViewBindings.findChildViewById(rootView, id);
      if (sbarColorShadow == null) {
        break missingId;
      }

      id = R.id.sbar_color_strength;
      ExtSeekBar2 sbarColorStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbarColorStrength == null) {
        break missingId;
      }

      id = R.id.sbar_green;
      ExtSeekBar2 sbarGreen = ViewBindings.findChildViewById(rootView, id);
      if (sbarGreen == null) {
        break missingId;
      }

      id = R.id.sbar_green_shadow;
      ExtSeekBar2 sbarGreenShadow = ViewBindings.findChildViewById(rootView, id);
      if (sbarGreenShadow == null) {
        break missingId;
      }

      id = R.id.sbar_green_strength;
      ExtSeekBar2 sbarGreenStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbarGreenStrength == null) {
        break missingId;
      }

      id = R.id.sbar_red;
      ExtSeekBar2 sbarRed = ViewBindings.findChildViewById(rootView, id);
      if (sbarRed == null) {
        break missingId;
      }

      id = R.id.tv_ai;
      TextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvColorB;
      TextView tvColorB = ViewBindings.findChildViewById(rootView, id);
      if (tvColorB == null) {
        break missingId;
      }

      id = R.id.tvColorG;
      TextView tvColorG = ViewBindings.findChildViewById(rootView, id);
      if (tvColorG == null) {
        break missingId;
      }

      id = R.id.tvColorR;
      TextView tvColorR = ViewBindings.findChildViewById(rootView, id);
      if (tvColorR == null) {
        break missingId;
      }

      id = R.id.tv_green_screen;
      TextView tvGreenScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenScreen == null) {
        break missingId;
      }

      // The root cast happens only after all child lookups have passed; a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error.
      return new FragmentLiveRoomSegmentBinding((LinearLayout) rootView, aiLayout,
          btnGreenCurtain, btnPickColor, chromaLayout, cutoutLayout, greenLayout, ivAi, ivClose,
          ivGreenScreen, ivSure, llAi, llClose, llGreenScreen, sbarAi1, sbarAiEdge, sbarBlue,
          sbarColorShadow, sbarColorStrength, sbarGreen, sbarGreenShadow, sbarGreenStrength, sbarRed,
          tvAi, tvClose, tvColorB, tvColorG, tvColorR, tvGreenScreen);
    }
    // Reached only through a break. getResourceName turns the failing id into its full name of the
    // form package:type/entry, which is more readable in a log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the text returned by StringDecoder.decode with that resource name appended.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
