/*
 * Holds direct references to the views of the fixed trim screen layout: a video view, a play
 * button, time labels and a scrolling thumbnail timeline. inflate inflates the layout resource and
 * passes the root to bind; bind can also be called on an existing tree. bind looks each id up in
 * turn, and any missing view ends the process with an exception naming it, so a returned binding
 * has all its fields set. Each call creates a separate instance with no shared state.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import com.alvaza.VirtualVideoView;

import net.pelvovik.R;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;

/**
 * Instances are made only through bind, because the constructor is private; all fields are final
 * and non-null once constructed.
 */
public final class ActivityTrimFixedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ThumbHorizontalScrollView hsvTimeline;

  @NonNull
  public final LinearLayout llScroll;

  @NonNull
  public final RelativeLayout rlPlay;

  @NonNull
  public final ThumbNailLineGroup thumbnail;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTrimTime;

  /**
   * This field is a view type from a separate library, found by id like any other child.
   */
  @NonNull
  public final VirtualVideoView vvpVideo;

  private ActivityTrimFixedBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPlay,
      @NonNull ThumbHorizontalScrollView hsvTimeline, @NonNull LinearLayout llScroll,
      @NonNull RelativeLayout rlPlay, @NonNull ThumbNailLineGroup thumbnail,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime, @NonNull TextView tvTrimTime,
      @NonNull VirtualVideoView vvpVideo) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.hsvTimeline = hsvTimeline;
    this.llScroll = llScroll;
    this.rlPlay = rlPlay;
    this.thumbnail = thumbnail;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
    this.tvTrimTime = tvTrimTime;
    this.vvpVideo = vvpVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrimFixedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrimFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutParams come from it; the view is attached explicitly when
    // attachToParent is true, and bind searches only this new subtree.
    View root = inflater.inflate(R.layout.activity_trim_fixed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrimFixedBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this block to the error path, so the statements after the
    // block run only when some view is absent.
    missingId: {
      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.hsv_timeline;
      ThumbHorizontalScrollView hsvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (hsvTimeline == null) {
        break missingId;
      }

      id = R.id.ll_scroll;
      LinearLayout llScroll = ViewBindings.findChildViewById(rootView, id);
      if (llScroll == null) {
        break missingId;
      }

      id = R.id.rl_play;
      RelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // The found view is assigned to ThumbNailLineGroup unchecked; a different view class under
      // this id throws ClassCastException here.
      ThumbNailLineGroup thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_trim_time;
      TextView tvTrimTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrimTime == null) {
        break missingId;
      }

      id = R.id.vvp_video;
      VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvpVideo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTrimFixedBinding((LinearLayout) rootView, btnPlay, hsvTimeline, llScroll,
          rlPlay, thumbnail, tvCurrentTime, tvTotalTime, tvTrimTime, vvpVideo);
    }
    // id still holds the id of the view whose lookup failed, because it is set before each lookup;
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
