/*
 * Binds the seventeen child views of the fragment_edit_setting layout, whose root is a
 * FrameLayout, into public final fields. Both inflate overloads inflate the layout and call bind.
 * Bind looks up each child by id in a fixed order, stops at the first one that is not found, and
 * throws a NullPointerException carrying that id's resource name. Only when every view is present
 * does it build the binding through the private constructor, so a returned binding never holds a
 * null field.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.RBLinearLayout;
import net.pelvovik.ui.edit.ListSeekBarView;

/**
 * A view binding for the layout resource {@code fragment_edit_setting.xml}. The
 * binding instances should be obtained through the {@code inflate()} methods or
 * the {@code bind()} method.
 */
public final class FragmentEditSettingBinding implements ViewBinding {
  /**
   * Private root of the layout, returned by getRoot; bind casts the passed view to FrameLayout
   * before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout gifLayout;

  @NonNull
  public final ListSeekBarView lsbFps;

  @NonNull
  public final ListSeekBarView lsbSize;

  @NonNull
  public final RadioButton rbExportGIF;

  @NonNull
  public final RadioButton rbExportVideo;

  @NonNull
  public final RadioButton rbFormat264;

  @NonNull
  public final RadioButton rbFormat265;

  /**
   * These three fields are RBLinearLayout views rather than RadioButtons, so the layout must give
   * each of the three ids a view of that class for bind's lookups to succeed.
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
  public final TextView tvSize;

  @NonNull
  public final LinearLayout videoLayout;

  /**
   * Private so that instances come only from bind, which has already checked that each of the
   * seventeen views exists.
   */
  private FragmentEditSettingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout gifLayout, @NonNull ListSeekBarView lsbFps,
      @NonNull ListSeekBarView lsbSize, @NonNull RadioButton rbExportGIF,
      @NonNull RadioButton rbExportVideo, @NonNull RadioButton rbFormat264,
      @NonNull RadioButton rbFormat265, @NonNull RBLinearLayout rbGIF240,
      @NonNull RBLinearLayout rbGIF320, @NonNull RBLinearLayout rbGIF640,
      @NonNull RadioButton rbProfileBaseline, @NonNull RadioButton rbProfileHigh,
      @NonNull RadioButton rbProfileMain, @NonNull RadioButton rbVideoFormatMov,
      @NonNull RadioButton rbVideoFormatMp4, @NonNull TextView tvSize,
      @NonNull LinearLayout videoLayout) {
    this.rootView = rootView;
    this.gifLayout = gifLayout;
    this.lsbFps = lsbFps;
    this.lsbSize = lsbSize;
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
    this.tvSize = tvSize;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, leaving the root detached and without
   * container layout parameters.
   */
  @NonNull
  public static FragmentEditSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create the root's layout parameters; attaching is left to the
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the view
    // that failed. For example, if rb_format_265 is missing, the six views already found are
    // dropped and the throw reports R.id.rb_format_265.
    missingId: {
      id = R.id.gifLayout;
      LinearLayout gifLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifLayout == null) {
        break missingId;
      }

      // Ids written with underscores in the layout map to camel-case fields, so R.id.lsb_fps fills
      // lsbFps; renaming an id in the layout requires changing the matching lookup here.
      id = R.id.lsb_fps;
      ListSeekBarView lsbFps = ViewBindings.findChildViewById(rootView, id);
      if (lsbFps == null) {
        break missingId;
      }

      id = R.id.lsb_size;
      ListSeekBarView lsbSize = ViewBindings.findChildViewById(rootView, id);
      if (lsbSize == null) {
        break missingId;
      }

      id = R.id.rbExportGIF;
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

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the argument order must match the
      // constructor's parameter list, since several parameters share the RadioButton type and a
      // swap would still compile.
      return new FragmentEditSettingBinding((FrameLayout) rootView, gifLayout, lsbFps, lsbSize,
          rbExportGIF, rbExportVideo, rbFormat264, rbFormat265, rbGIF240, rbGIF320, rbGIF640,
          rbProfileBaseline, rbProfileHigh, rbProfileMain, rbVideoFormatMov, rbVideoFormatMp4,
          tvSize, videoLayout);
    }
    // Turns the numeric id into its resource name, which ends the exception message and shows
    // which view is missing from the inflated tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
