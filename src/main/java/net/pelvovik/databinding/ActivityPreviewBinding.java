/*
 * Binds the activity_preview layout, a RelativeLayout root with nine required children, among them
 * a VirtualVideoView, two PreviewFrameLayouts, an ExtSeekBar2 and two TextViews. The inflate
 * overloads build the tree and pass it to bind. bind looks up the children in a fixed order, stops
 * at the first absent one and throws with its resource name; otherwise it returns a holder whose
 * fields are all non-null. No public field holds the root; getRoot returns it typed as
 * RelativeLayout.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnFullPlay;

  @NonNull
  public final FrameLayout linearContainer;

  @NonNull
  public final PreviewFrameLayout pfl;

  @NonNull
  public final PreviewFrameLayout pflVideo;

  @NonNull
  public final LinearLayout rlControl;

  @NonNull
  public final ExtSeekBar2 sbTime;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final VirtualVideoView vvpVideo;

  /**
   * Private so that only bind can create an instance, once all nine views have been found.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnFullPlay, @NonNull FrameLayout linearContainer,
      @NonNull PreviewFrameLayout pfl, @NonNull PreviewFrameLayout pflVideo,
      @NonNull LinearLayout rlControl, @NonNull ExtSeekBar2 sbTime,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime,
      @NonNull VirtualVideoView vvpVideo) {
    this.rootView = rootView;
    this.btnFullPlay = btnFullPlay;
    this.linearContainer = linearContainer;
    this.pfl = pfl;
    this.pflVideo = pflVideo;
    this.rlControl = rlControl;
    this.sbTime = sbTime;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
    this.vvpVideo = vvpVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching layout params without attaching; with
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. For example, with
      // both sb_time and tv_total_time absent, the break at sb_time fires first and only sb_time
      // is named.
      id = R.id.btn_full_play;
      ImageView btnFullPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnFullPlay == null) {
        break missingId;
      }

      id = R.id.linear_container;
      FrameLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.pfl;
      PreviewFrameLayout pfl = ViewBindings.findChildViewById(rootView, id);
      if (pfl == null) {
        break missingId;
      }

      id = R.id.pfl_video;
      // pfl and pflVideo share the type PreviewFrameLayout and differ only by id, so their ids and
      // constructor positions must stay paired.
      PreviewFrameLayout pflVideo = ViewBindings.findChildViewById(rootView, id);
      if (pflVideo == null) {
        break missingId;
      }

      id = R.id.rl_control;
      LinearLayout rlControl = ViewBindings.findChildViewById(rootView, id);
      if (rlControl == null) {
        break missingId;
      }

      id = R.id.sb_time;
      ExtSeekBar2 sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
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

      id = R.id.vvp_video;
      // As with every lookup, a view of a different type under this id throws ClassCastException
      // at this assignment instead of taking the break.
      VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvpVideo == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ActivityPreviewBinding((RelativeLayout) rootView, btnFullPlay, linearContainer,
          pfl, pflVideo, rlControl, sbTime, tvCurrentTime, tvTotalTime, vvpVideo);
    }
    // id holds the id whose lookup broke out; getResourceName throws Resources.NotFoundException
    // if that id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
