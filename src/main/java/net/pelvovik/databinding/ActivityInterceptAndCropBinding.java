/*
 * Binds the views of the activity_intercept_and_crop layout to typed final fields. These are the
 * video view, play and rotate buttons, volume bar and its container, timeline scroller, thumbnail
 * group, trim time label, and the fiv and pcv views. Callers obtain an instance through an inflate
 * overload, which inflates the layout and passes the root to bind, or by calling bind directly on
 * an existing tree. bind resolves twelve child views by id in a fixed order and constructs the
 * binding only if every one is found; otherwise it throws, naming the first missing id. No state
 * is held beyond these references.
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

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideoView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.edit.FixedInterceptionView;
import net.pelvovik.ui.edit.ProportionalCropView;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;

/**
 * Immutable after construction; every field refers into the single tree whose root is rootView.
 */
public final class ActivityInterceptAndCropBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the given view to LinearLayout, so the layout must
   * have that root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtSeekBar2 barVolume;

  /**
   * btnPlay and btnRotate share the ImageView type and are told apart only by their ids, btn_play
   * and btn_rotate.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnRotate;

  @NonNull
  public final FixedInterceptionView fiv;

  @NonNull
  public final ThumbHorizontalScrollView hsvTimeline;

  @NonNull
  public final RelativeLayout llIntercept;

  /**
   * Looked up as a child by R.id.ll_volume, unlike rootView, which is the root itself.
   */
  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final ProportionalCropView pcv;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final ThumbNailLineGroup thumbnail;

  @NonNull
  public final TextView tvTrimTime;

  @NonNull
  public final VirtualVideoView vvpVideo;

  /**
   * Private so that instances only come out of bind, which has already null-checked all twelve
   * views.
   */
  private ActivityInterceptAndCropBinding(@NonNull LinearLayout rootView,
      @NonNull ExtSeekBar2 barVolume, @NonNull ImageView btnPlay, @NonNull ImageView btnRotate,
      @NonNull FixedInterceptionView fiv, @NonNull ThumbHorizontalScrollView hsvTimeline,
      @NonNull RelativeLayout llIntercept, @NonNull LinearLayout llVolume,
      @NonNull ProportionalCropView pcv, @NonNull RelativeLayout rlVideo,
      @NonNull ThumbNailLineGroup thumbnail, @NonNull TextView tvTrimTime,
      @NonNull VirtualVideoView vvpVideo) {
    this.rootView = rootView;
    this.barVolume = barVolume;
    this.btnPlay = btnPlay;
    this.btnRotate = btnRotate;
    this.fiv = fiv;
    this.hsvTimeline = hsvTimeline;
    this.llIntercept = llIntercept;
    this.llVolume = llVolume;
    this.pcv = pcv;
    this.rlVideo = rlVideo;
    this.thumbnail = thumbnail;
    this.tvTrimTime = tvTrimTime;
    this.vvpVideo = vvpVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, not the parent passed to inflate.
    return rootView;
  }

  @NonNull
  public static ActivityInterceptAndCropBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without parent LayoutParams and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterceptAndCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the inflater returns the layout root; the parent, when
    // given, only provides LayoutParams.
    View root = inflater.inflate(R.layout.activity_intercept_and_crop, parent, false);
    if (attachToParent) {
      // Manual attach; this path needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterceptAndCropBinding bind(@NonNull View rootView) {
    // Each child view is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block, leaving id set to the id that was not
    // found.
    missingId: {
      // Order matters for the report: if bar_volume and btn_play are found but btn_rotate is not,
      // id ends as R.id.btn_rotate and that name is thrown.
      id = R.id.bar_volume;
      ExtSeekBar2 barVolume = ViewBindings.findChildViewById(rootView, id);
      if (barVolume == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_rotate;
      ImageView btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.fiv;
      FixedInterceptionView fiv = ViewBindings.findChildViewById(rootView, id);
      if (fiv == null) {
        break missingId;
      }

      id = R.id.hsv_timeline;
      ThumbHorizontalScrollView hsvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (hsvTimeline == null) {
        break missingId;
      }

      id = R.id.ll_intercept;
      RelativeLayout llIntercept = ViewBindings.findChildViewById(rootView, id);
      if (llIntercept == null) {
        break missingId;
      }

      id = R.id.ll_volume;
      LinearLayout llVolume = ViewBindings.findChildViewById(rootView, id);
      if (llVolume == null) {
        break missingId;
      }

      id = R.id.pcv;
      ProportionalCropView pcv = ViewBindings.findChildViewById(rootView, id);
      if (pcv == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ThumbNailLineGroup thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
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

      // Reached only when all twelve lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityInterceptAndCropBinding((LinearLayout) rootView, barVolume, btnPlay,
          btnRotate, fiv, hsvTimeline, llIntercept, llVolume, pcv, rlVideo, thumbnail, tvTrimTime,
          vvpVideo);
    }
    // Converts the numeric id into its full resource name so the error says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so a layout that lacks any of these ids never yields a partly
    // filled binding; the message is the text from StringDecoder.decode followed by the name.
    throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
  }
}
