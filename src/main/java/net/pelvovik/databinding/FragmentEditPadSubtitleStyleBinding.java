/*
 * Holds typed references to every view with an id in the subtitle style screen's layout, so
 * callers read fields instead of searching the view tree. inflate creates the layout from
 * R.layout.fragment_edit_pad_subtitle_style and hands its root to bind. bind looks up each id
 * under that root in a fixed order. It stops at the first id it cannot find and throws with that
 * id's resource name; otherwise it builds the instance through the private constructor. Each field
 * is therefore set once and is non-null for the life of the binding, and the root must be a
 * ScrollView.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ColorDragView;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.ExtSeekBar3;

/**
 * Instances come only from bind, because the constructor is private. The class keeps no state
 * beyond the view references it is given.
 */
public final class FragmentEditPadSubtitleStyleBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and handed out by getRoot typed as a ScrollView
   * rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ExtSeekBar2 barAlpha;

  @NonNull
  public final ExtSeekBar2 barAngle;

  @NonNull
  public final ExtSeekBar2 barDistance;

  /**
   * The line spacing and word kerning bars are ExtSeekBar3, while alpha, angle, distance, radius
   * and seekbar are ExtSeekBar2. The local variable types in bind must match these, because the
   * lookup result is cast to whatever type it is assigned to.
   */
  @NonNull
  public final ExtSeekBar3 barLineSpacing;

  @NonNull
  public final ExtSeekBar2 barRadius;

  @NonNull
  public final ExtSeekBar3 barWordKerning;

  @NonNull
  public final ImageView btnBold;

  @NonNull
  public final ImageView btnColorNone;

  @NonNull
  public final ImageView btnItalic;

  @NonNull
  public final ImageView btnUnderline;

  @NonNull
  public final ColorDragView color;

  @NonNull
  public final HorizontalScrollView hsvColor;

  @NonNull
  public final ImageView ivAlignCenter;

  @NonNull
  public final ImageView ivAlignDown;

  @NonNull
  public final ImageView ivAlignLeft;

  @NonNull
  public final ImageView ivAlignMiddle;

  @NonNull
  public final ImageView ivAlignRight;

  @NonNull
  public final ImageView ivAlignUp;

  @NonNull
  public final LinearLayout llBoldItalic;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llSeekbar;

  @NonNull
  public final LinearLayout llShadow;

  @NonNull
  public final LinearLayout llSpacing;

  @NonNull
  public final RadioButton rbAlign;

  @NonNull
  public final RadioButton rbLabel;

  @NonNull
  public final RadioButton rbShadow;

  @NonNull
  public final RadioButton rbSpacing;

  @NonNull
  public final RadioButton rbStroke;

  @NonNull
  public final RadioButton rbText;

  @NonNull
  public final RadioGroup rgMenu;

  /**
   * This class sets no adapter or layout manager on this RecyclerView, so the code that owns the
   * binding must do both.
   */
  @NonNull
  public final RecyclerView rvPreset;

  @NonNull
  public final ExtSeekBar2 seekbar;

  @NonNull
  public final TextView tvAlpha;

  @NonNull
  public final TextView tvAngle;

  @NonNull
  public final TextView tvBarValue;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLineSpacing;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvWordKerning;

  /**
   * Takes the root plus one argument per field, in the same order as the field list. bind is the
   * only caller and passes views it has already checked for null, so nothing is checked again
   * here.
   */
  private FragmentEditPadSubtitleStyleBinding(@NonNull ScrollView rootView,
      @NonNull ExtSeekBar2 barAlpha, @NonNull ExtSeekBar2 barAngle,
      @NonNull ExtSeekBar2 barDistance, @NonNull ExtSeekBar3 barLineSpacing,
      @NonNull ExtSeekBar2 barRadius, @NonNull ExtSeekBar3 barWordKerning,
      @NonNull ImageView btnBold, @NonNull ImageView btnColorNone, @NonNull ImageView btnItalic,
      @NonNull ImageView btnUnderline, @NonNull ColorDragView color,
      @NonNull HorizontalScrollView hsvColor, @NonNull ImageView ivAlignCenter,
      @NonNull ImageView ivAlignDown, @NonNull ImageView ivAlignLeft,
      @NonNull ImageView ivAlignMiddle, @NonNull ImageView ivAlignRight,
      @NonNull ImageView ivAlignUp, @NonNull LinearLayout llBoldItalic, @NonNull LinearLayout llColor,
      @NonNull LinearLayout llLabel, @NonNull LinearLayout llSeekbar, @NonNull LinearLayout llShadow,
      @NonNull LinearLayout llSpacing, @NonNull RadioButton rbAlign, @NonNull RadioButton rbLabel,
      @NonNull RadioButton rbShadow, @NonNull RadioButton rbSpacing, @NonNull RadioButton rbStroke,
      @NonNull RadioButton rbText, @NonNull RadioGroup rgMenu, @NonNull RecyclerView rvPreset,
      @NonNull ExtSeekBar2 seekbar, @NonNull TextView tvAlpha, @NonNull TextView tvAngle,
      @NonNull TextView tvBarValue, @NonNull TextView tvDistance, @NonNull TextView tvLineSpacing,
      @NonNull TextView tvRadius, @NonNull TextView tvWordKerning) {
    this.rootView = rootView;
    this.barAlpha = barAlpha;
    this.barAngle = barAngle;
    this.barDistance = barDistance;
    this.barLineSpacing = barLineSpacing;
    this.barRadius = barRadius;
    this.barWordKerning = barWordKerning;
    this.btnBold = btnBold;
    this.btnColorNone = btnColorNone;
    this.btnItalic = btnItalic;
    this.btnUnderline = btnUnderline;
    this.color = color;
    this.hsvColor = hsvColor;
    this.ivAlignCenter = ivAlignCenter;
    this.ivAlignDown = ivAlignDown;
    this.ivAlignLeft = ivAlignLeft;
    this.ivAlignMiddle = ivAlignMiddle;
    this.ivAlignRight = ivAlignRight;
    this.ivAlignUp = ivAlignUp;
    this.llBoldItalic = llBoldItalic;
    this.llColor = llColor;
    this.llLabel = llLabel;
    this.llSeekbar = llSeekbar;
    this.llShadow = llShadow;
    this.llSpacing = llSpacing;
    this.rbAlign = rbAlign;
    this.rbLabel = rbLabel;
    this.rbShadow = rbShadow;
    this.rbSpacing = rbSpacing;
    this.rbStroke = rbStroke;
    this.rbText = rbText;
    this.rgMenu = rgMenu;
    this.rvPreset = rvPreset;
    this.seekbar = seekbar;
    this.tvAlpha = tvAlpha;
    this.tvAngle = tvAngle;
    this.tvBarValue = tvBarValue;
    this.tvDistance = tvDistance;
    this.tvLineSpacing = tvLineSpacing;
    this.tvRadius = tvRadius;
    this.tvWordKerning = tvWordKerning;
  }

  /**
   * Meets the ViewBinding contract with a ScrollView return type, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the layout is inflated without layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentEditPadSubtitleStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadSubtitleStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent then only
    // supplies layout params, and the inflater returns the layout's own root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_edit_pad_subtitle_style, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the returned binding refers to views that are already in the
    // parent's hierarchy.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, provided it is a ScrollView with all forty ids below
   * somewhere among its descendants.
   */
  @NonNull
  public static FragmentEditPadSubtitleStyleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the id that was not found.
    int id;
    // The labeled block serves as an early exit: a failed lookup breaks past the return to the
    // error path below. The block never finishes normally, because it ends in a return.
    missingId: {
      id = R.id.bar_alpha;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. The result is cast to the declared type on assignment, so a view of a different
      // class fails with ClassCastException rather than with the missing-id error.
      ExtSeekBar2 barAlpha = ViewBindings.findChildViewById(rootView, id);
      if (barAlpha == null) {
        break missingId;
      }

      // Lookups stop at the first gap, so each call reports only one missing id. For example, if
      // bar_angle and tv_alpha were both absent, the message would name bar_angle, and tv_alpha
      // would never be checked.
      id = R.id.bar_angle;
      ExtSeekBar2 barAngle = ViewBindings.findChildViewById(rootView, id);
      if (barAngle == null) {
        break missingId;
      }

      id = R.id.bar_distance;
      ExtSeekBar2 barDistance = ViewBindings.findChildViewById(rootView, id);
      if (barDistance == null) {
        break missingId;
      }

      id = R.id.bar_line_spacing;
      ExtSeekBar3 barLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (barLineSpacing == null) {
        break missingId;
      }

      id = R.id.bar_radius;
      ExtSeekBar2 barRadius = ViewBindings.findChildViewById(rootView, id);
      if (barRadius == null) {
        break missingId;
      }

      id = R.id.bar_wordKerning;
      ExtSeekBar3 barWordKerning = ViewBindings.findChildViewById(rootView, id);
      if (barWordKerning == null) {
        break missingId;
      }

      id = R.id.btn_bold;
      ImageView btnBold = ViewBindings.findChildViewById(rootView, id);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.btn_color_none;
      ImageView btnColorNone = ViewBindings.findChildViewById(rootView, id);
      if (btnColorNone == null) {
        break missingId;
      }

      id = R.id.btn_italic;
      ImageView btnItalic = ViewBindings.findChildViewById(rootView, id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btn_underline;
      ImageView btnUnderline = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderline == null) {
        break missingId;
      }

      id = R.id.color;
      ColorDragView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.hsv_color;
      HorizontalScrollView hsvColor = ViewBindings.findChildViewById(rootView, id);
      if (hsvColor == null) {
        break missingId;
      }

      id = R.id.iv_align_center;
      ImageView ivAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignCenter == null) {
        break missingId;
      }

      id = R.id.iv_align_down;
      ImageView ivAlignDown = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignDown == null) {
        break missingId;
      }

      id = R.id.iv_align_left;
      ImageView ivAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignLeft == null) {
        break missingId;
      }

      id = R.id.iv_align_middle;
      ImageView ivAlignMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignMiddle == null) {
        break missingId;
      }

      id = R.id.iv_align_right;
      ImageView ivAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignRight == null) {
        break missingId;
      }

      id = R.id.iv_align_up;
      ImageView ivAlignUp = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignUp == null) {
        break missingId;
      }

      id = R.id.ll_bold_italic;
      LinearLayout llBoldItalic = ViewBindings.findChildViewById(rootView, id);
      if (llBoldItalic == null) {
        break missingId;
      }

      id = R.id.ll_color;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.ll_label;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_seekbar;
      LinearLayout llSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llSeekbar == null) {
        break missingId;
      }

      id = R.id.ll_shadow;
      LinearLayout llShadow = ViewBindings.findChildViewById(rootView, id);
      if (llShadow == null) {
        break missingId;
      }

      id = R.id.ll_spacing;
      LinearLayout llSpacing = ViewBindings.findChildViewById(rootView, id);
      if (llSpacing == null) {
        break missingId;
      }

      id = R.id.rb_align;
      RadioButton rbAlign = ViewBindings.findChildViewById(rootView, id);
      if (rbAlign == null) {
        break missingId;
      }

      id = R.id.rb_label;
      RadioButton rbLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbLabel == null) {
        break missingId;
      }

      id = R.id.rb_shadow;
      RadioButton rbShadow = ViewBindings.findChildViewById(rootView, id);
      if (rbShadow == null) {
        break missingId;
      }

      id = R.id.rb_spacing;
      RadioButton rbSpacing = ViewBindings.findChildViewById(rootView, id);
      if (rbSpacing == null) {
        break missingId;
      }

      id = R.id.rb_stroke;
      RadioButton rbStroke = ViewBindings.findChildViewById(rootView, id);
      if (rbStroke == null) {
        break missingId;
      }

      id = R.id.rb_text;
      RadioButton rbText = ViewBindings.findChildViewById(rootView, id);
      if (rbText == null) {
        break missingId;
      }

      id = R.id.rg_menu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.rv_preset;
      RecyclerView rvPreset = ViewBindings.findChildViewById(rootView, id);
      if (rvPreset == null) {
        break missingId;
      }

      // Looked up under the plain id seekbar, separate from the five named bars above, though it
      // shares the ExtSeekBar2 type with four of them.
      id = R.id.seekbar;
      ExtSeekBar2 seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_alpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.tv_angle;
      TextView tvAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvAngle == null) {
        break missingId;
      }

      id = R.id.tv_bar_value;
      TextView tvBarValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBarValue == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_line_spacing;
      TextView tvLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (tvLineSpacing == null) {
        break missingId;
      }

      id = R.id.tv_radius;
      TextView tvRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvRadius == null) {
        break missingId;
      }

      id = R.id.tv_wordKerning;
      TextView tvWordKerning = ViewBindings.findChildViewById(rootView, id);
      if (tvWordKerning == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ScrollView. Any other root type throws
      // ClassCastException here, and only after all forty lookups have succeeded.
      return new FragmentEditPadSubtitleStyleBinding((ScrollView) rootView, barAlpha, barAngle,
          barDistance, barLineSpacing, barRadius, barWordKerning, btnBold, btnColorNone, btnItalic,
          btnUnderline, color, hsvColor, ivAlignCenter, ivAlignDown, ivAlignLeft, ivAlignMiddle,
          ivAlignRight, ivAlignUp, llBoldItalic, llColor, llLabel, llSeekbar, llShadow, llSpacing,
          rbAlign, rbLabel, rbShadow, rbSpacing, rbStroke, rbText, rgMenu, rvPreset, seekbar,
          tvAlpha, tvAngle, tvBarValue, tvDistance, tvLineSpacing, tvRadius, tvWordKerning);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full
    // package:type/name form, so the exception identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded text followed by that resource name. NullPointerException is
    // unchecked, so callers of inflate and bind are not forced to handle it.
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
