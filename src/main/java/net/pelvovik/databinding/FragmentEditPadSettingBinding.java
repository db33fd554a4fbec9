/*
 * Binds the fragment_edit_pad_setting layout: a RelativeLayout root and twenty-seven children
 * found by id. The children are three ImageViews, three layout containers, two ListSeekBarViews,
 * thirteen RadioButtons, three RBLinearLayouts and three TextViews. Both inflate overloads finish
 * in bind, which checks the ids one after another in its listed order and builds the holder only
 * when all are present. Callers reach the views through the public final fields and the root
 * through getRoot; no field can be reassigned once bind returns.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.RBLinearLayout;
import net.pelvovik.ui.edit.ListSeekBarView;

public final class FragmentEditPadSettingBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * bind casts the view under gifLayout to RelativeLayout and the one under videoLayout to
   * LinearLayout, so changing either container's class in the layout makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout gifLayout;

  @NonNull
  public final ImageView ivSizeTips;

  @NonNull
  public final LinearLayout llSettingTips;

  @NonNull
  public final ListSeekBarView lsbFps;

  @NonNull
  public final ListSeekBarView lsbSize;

  @NonNull
  public final RadioButton rb1080;

  @NonNull
  public final RadioButton rb480;

  @NonNull
  public final RadioButton rb4k;

  @NonNull
  public final RadioButton rb720;

  @NonNull
  public final RadioButton rbExportGIF;

  @NonNull
  public final RadioButton rbExportVideo;

  @NonNull
  public final RadioButton rbFormat264;

  @NonNull
  public final RadioButton rbFormat265;

  /**
   * These three rb-prefixed ids are bound as RBLinearLayout, not RadioButton, so their views in
   * the layout must be RBLinearLayout instances for bind to succeed.
   */
  @NonNull
  public final RBLinearLayout rbGIF240;

  @NonNull
  public final RBLinearLayout rbGIF320;

  @NonNull
  public final RBLinearLayout rbGIF640;

  @NonNull
  public final RadioButton rbProfileBaseline;

  @NonNull
  public final RadioButton rbProfileHigh;

  @NonNull
  public final RadioButton rbProfileMain;

  @NonNull
  public final RadioButton rbVideoFormatMov;

  @NonNull
  public final RadioButton rbVideoFormatMp4;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeTips;

  /**
   * Despite its tv prefix this field is an ImageView, and the view under tv_tips_close must be
   * one.
   */
  @NonNull
  public final ImageView tvTipsClose;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public static FragmentEditPadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the new tree is attached to nothing and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root rather than parent; the manual addView
    // then attaches it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout rather than View, so callers can use the root's RelativeLayout
    // methods directly.
    return rootView;
  }

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * at the end of bind: many neighbouring parameters share a type, so a swap would still compile
   * and leave fields on the wrong views.
   */
  private FragmentEditPadSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull RelativeLayout gifLayout, @NonNull ImageView ivSizeTips,
      @NonNull LinearLayout llSettingTips, @NonNull ListSeekBarView lsbFps,
      @NonNull ListSeekBarView lsbSize, @NonNull RadioButton rb1080, @NonNull RadioButton rb480,
      @NonNull RadioButton rb4k, @NonNull RadioButton rb720, @NonNull RadioButton rbExportGIF,
      @NonNull RadioButton rbExportVideo, @NonNull RadioButton rbFormat264,
      @NonNull RadioButton rbFormat265, @NonNull RBLinearLayout rbGIF240,
      @NonNull RBLinearLayout rbGIF320, @NonNull RBLinearLayout rbGIF640,
      @NonNull RadioButton rbProfileBaseline, @NonNull RadioButton rbProfileHigh,
      @NonNull RadioButton rbProfileMain, @NonNull RadioButton rbVideoFormatMov,
      @NonNull RadioButton rbVideoFormatMp4, @NonNull TextView tvReset, @NonNull TextView tvSize,
      @NonNull TextView tvSizeTips, @NonNull ImageView tvTipsClose,
      @NonNull LinearLayout videoLayout) {
    this.rootView = rootView;
    this.close = close;
    this.gifLayout = gifLayout;
    this.ivSizeTips = ivSizeTips;
    this.llSettingTips = llSettingTips;
    this.lsbFps = lsbFps;
    this.lsbSize = lsbSize;
    this.rb1080 = rb1080;
    this.rb480 = rb480;
    this.rb4k = rb4k;
    this.rb720 = rb720;
    this.rbExportGIF = rbExportGIF;
    this.rbExportVideo = rbExportVideo;
    this.rbFormat264 = rbFormat264;
    this.rbFormat265 = rbFormat265;
    this.rbGIF240 = rbGIF240;
    this.rbGIF320 = rbGIF320;
    this.rbGIF640 = rbGIF640;
    this.rbProfileBaseline = rbProfileBaseline;
    this.rbProfileHigh = rbProfileHigh;
    this.rbProfileMain = rbProfileMain;
    this.rbVideoFormatMov = rbVideoFormatMov;
    this.rbVideoFormatMp4 = rbVideoFormatMp4;
    this.tvReset = tvReset;
    this.tvSize = tvSize;
    this.tvSizeTips = tvSizeTips;
    this.tvTipsClose = tvTipsClose;
    this.videoLayout = videoLayout;
  }

  @NonNull
  public static FragmentEditPadSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      // Each step sets id before it searches. When a lookup returns null, the exit from the block
      // leaves id at the view that was not found.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gifLayout;
      RelativeLayout gifLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifLayout == null) {
        break missingId;
      }

      id = R.id.iv_size_tips;
      ImageView ivSizeTips = ViewBindings.findChildViewById(rootView, id);
      if (ivSizeTips == null) {
        break missingId;
      }

      id = R.id.ll_setting_tips;
      LinearLayout llSettingTips = ViewBindings.findChildViewById(rootView, id);
      if (llSettingTips == null) {
        break missingId;
      }

      id = R.id.lsb_fps;
      ListSeekBarView lsbFps = ViewBindings.findChildViewById(rootView, id);
      if (lsbFps == null) {
        break missingId;
      }

      id = R.id.lsb_size;
      // Assigning to ListSeekBarView casts the found view, so a view of another class under
      // lsb_size throws ClassCastException here, not at the check below.
      ListSeekBarView lsbSize = ViewBindings.findChildViewById(rootView, id);
      if (lsbSize == null) {
        break missingId;
      }

      id = R.id.rb_1080;
      RadioButton rb1080 = ViewBindings.findChildViewById(rootView, id);
      if (rb1080 == null) {
        break missingId;
      }

      id = R.id.rb_480;
      RadioButton rb480 = ViewBindings.findChildViewById(rootView, id);
      if (rb480 == null) {
        break missingId;
      }

      id = R.id.rb_4k;
      RadioButton rb4k = ViewBindings.findChildViewById(rootView, id);
      if (rb4k == null) {
        break missingId;
      }

      id = R.id.rb_720;
      RadioButton rb720 = ViewBindings.findChildViewById(rootView, id);
      if (rb720 == null) {
        break missingId;
      }

      id = R.id.rbExportGIF;
      // A null here ends the block, and the ids after it are never searched, so one run reports
      // only the earliest absent view in this order.
      RadioButton rbExportGIF = ViewBindings.findChildViewById(rootView, id);
      if (rbExportGIF == null) {
        break missingId;
      }

      id = R.id.rbExportVideo;
      RadioButton rbExportVideo = ViewBindings.findChildViewById(rootView, id);
      if (rbExportVideo == null) {
        break missingId;
      }

      id = R.id.rb_format_264;
      RadioButton rbFormat264 = ViewBindings.findChildViewById(rootView, id);
      if (rbFormat264 == null) {
        break missingId;
      }

      id = R.id.rb_format_265;
      RadioButton rbFormat265 = ViewBindings.findChildViewById(rootView, id);
      if (rbFormat265 == null) {
        break missingId;
      }

      id = R.id.rbGIF240;
      // Here the found view is cast to RBLinearLayout; a RadioButton left under rbGIF240 throws
      // ClassCastException on this line.
      RBLinearLayout rbGIF240 = ViewBindings.findChildViewById(rootView, id);
      if (rbGIF240 == null) {
        break missingId;
      }

      id = R.id.rbGIF320;
      RBLinearLayout rbGIF320 = ViewBindings.findChildViewById(rootView, id);
      if (rbGIF320 == null) {
        break missingId;
      }

      id = R.id.rbGIF640;
      RBLinearLayout rbGIF640 = ViewBindings.findChildViewById(rootView, id);
      if (rbGIF640 == null) {
        break missingId;
      }

      id = R.id.rb_profile_baseline;
      RadioButton rbProfileBaseline = ViewBindings.findChildViewById(rootView, id);
      if (rbProfileBaseline == null) {
        break missingId;
      }

      id = R.id.rb_profile_high;
      RadioButton rbProfileHigh = ViewBindings.findChildViewById(rootView, id);
      if (rbProfileHigh == null) {
        break missingId;
      }

      id = R.id.rb_profile_main;
      RadioButton rbProfileMain = ViewBindings.findChildViewById(rootView, id);
      if (rbProfileMain == null) {
        break missingId;
      }

      id = R.id.rb_video_format_mov;
      RadioButton rbVideoFormatMov = ViewBindings.findChildViewById(rootView, id);
      if (rbVideoFormatMov == null) {
        break missingId;
      }

      id = R.id.rb_video_format_mp4;
      RadioButton rbVideoFormatMp4 = ViewBindings.findChildViewById(rootView, id);
      if (rbVideoFormatMp4 == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_size_tips;
      TextView tvSizeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_close;
      // The view under tv_tips_close is cast to ImageView, matching the field type rather than the
      // prefix.
      ImageView tvTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsClose == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeed. The root is cast after the child
      // checks, so a missing child is reported before a wrong root type would be.
      return new FragmentEditPadSettingBinding((RelativeLayout) rootView, close, gifLayout,
          ivSizeTips, llSettingTips, lsbFps, lsbSize, rb1080, rb480, rb4k, rb720, rbExportGIF,
          rbExportVideo, rbFormat264, rbFormat265, rbGIF240, rbGIF320, rbGIF640, rbProfileBaseline,
          rbProfileHigh, rbProfileMain, rbVideoFormatMov, rbVideoFormatMp4, tvReset, tvSize,
          tvSizeTips, tvTipsClose, videoLayout);
    }
    // For example, if every view up to rb_profile_main is found but rb_video_format_mov is not, id
    // is R.id.rb_video_format_mov and its full resource name ends the message. The views already
    // found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
