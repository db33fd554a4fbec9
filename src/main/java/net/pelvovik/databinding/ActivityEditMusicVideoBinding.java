/*
 * Holds typed references to the views of the activity_edit_music_video layout, whose root is a
 * RelativeLayout. Either inflate overload creates the layout and passes its root to bind. bind
 * looks up twenty-one descendants by id in a fixed order and hands them to the private
 * constructor. Binding fails with a NullPointerException at the first id not found, so a returned
 * instance never holds a null view.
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
import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.ReboundHScrollView;
import net.pelvovik.ui.avi.AVLoadingIndicatorView;
import net.pelvovik.ui.edit.EditDragMediaView;
import net.pelvovik.ui.edit.EditDragView;

public final class ActivityEditMusicVideoBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it, and it is not also bound as a field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final DragBorderLineView dblView;

  /**
   * dragMedia and dragPip share the type EditDragMediaView and differ only by id (drag_media and
   * drag_pip). Swapping the ids in bind would still compile and bind them the other way round.
   */
  @NonNull
  public final EditDragMediaView dragMedia;

  @NonNull
  public final EditDragMediaView dragPip;

  @NonNull
  public final EditDragView dragSticker;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout linearContainer;

  @NonNull
  public final LinearLayout llMenuFragment;

  @NonNull
  public final PreviewFrameLayout pflVideo;

  /**
   * rlFuScreen, rlTitle and rlVideo are all RelativeLayouts, told apart only by their ids
   * rl_fu_screen, rlTitle and rl_video.
   */
  @NonNull
  public final RelativeLayout rlFuScreen;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final ReboundHScrollView rsMenu;

  @NonNull
  public final ExtSeekBar2 sbTime;

  @NonNull
  public final AVLoadingIndicatorView seekLoading;

  /**
   * The five TextView fields are matched to their ids only by the lookups in bind. The type gives
   * no check against binding one to another's id.
   */
  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvSurround;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final VirtualVideoView vvpVideo;

  /**
   * Arguments are positional and several share a type, so a reordered call would compile; only
   * bind calls this, with the arguments in field order.
   */
  private ActivityEditMusicVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnPlay, @NonNull DragBorderLineView dblView,
      @NonNull EditDragMediaView dragMedia, @NonNull EditDragMediaView dragPip,
      @NonNull EditDragView dragSticker, @NonNull ImageView ivBack,
      @NonNull FrameLayout linearContainer, @NonNull LinearLayout llMenuFragment,
      @NonNull PreviewFrameLayout pflVideo, @NonNull RelativeLayout rlFuScreen,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rlVideo,
      @NonNull ReboundHScrollView rsMenu, @NonNull ExtSeekBar2 sbTime,
      @NonNull AVLoadingIndicatorView seekLoading, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvExport, @NonNull TextView tvMusic, @NonNull TextView tvSurround,
      @NonNull TextView tvTotalTime, @NonNull VirtualVideoView vvpVideo) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.dblView = dblView;
    this.dragMedia = dragMedia;
    this.dragPip = dragPip;
    this.dragSticker = dragSticker;
    this.ivBack = ivBack;
    this.linearContainer = linearContainer;
    this.llMenuFragment = llMenuFragment;
    this.pflVideo = pflVideo;
    this.rlFuScreen = rlFuScreen;
    this.rlTitle = rlTitle;
    this.rlVideo = rlVideo;
    this.rsMenu = rsMenu;
    this.sbTime = sbTime;
    this.seekLoading = seekLoading;
    this.tvCurrentTime = tvCurrentTime;
    this.tvExport = tvExport;
    this.tvMusic = tvMusic;
    this.tvSurround = tvSurround;
    this.tvTotalTime = tvTotalTime;
    this.vvpVideo = vvpVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMusicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMusicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back instead of parent. Attaching
    // happens below and calls addView on parent, which must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_edit_music_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so on a missing view the exception is thrown with the root already
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityEditMusicVideoBinding bind(@NonNull View rootView) {
    // Each child view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block and skips the return. id then holds the id being
    // searched for, which the code after the block reports. When several views are missing, the
    // lookup order decides which one is named.
    missingId: {
      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.dbl_view;
      DragBorderLineView dblView = ViewBindings.findChildViewById(rootView, id);
      if (dblView == null) {
        break missingId;
      }

      id = R.id.drag_media;
      // The view found under an id must be of the declared type, or assigning it throws
      // ClassCastException rather than the NullPointerException below.
      EditDragMediaView dragMedia = ViewBindings.findChildViewById(rootView, id);
      if (dragMedia == null) {
        break missingId;
      }

      id = R.id.drag_pip;
      EditDragMediaView dragPip = ViewBindings.findChildViewById(rootView, id);
      if (dragPip == null) {
        break missingId;
      }

      id = R.id.drag_sticker;
      EditDragView dragSticker = ViewBindings.findChildViewById(rootView, id);
      if (dragSticker == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.linear_container;
      FrameLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.ll_menu_fragment;
      LinearLayout llMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (llMenuFragment == null) {
        break missingId;
      }

      id = R.id.pfl_video;
      PreviewFrameLayout pflVideo = ViewBindings.findChildViewById(rootView, id);
      if (pflVideo == null) {
        break missingId;
      }

      id = R.id.rl_fu_screen;
      RelativeLayout rlFuScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlFuScreen == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.rsMenu;
      ReboundHScrollView rsMenu = ViewBindings.findChildViewById(rootView, id);
      if (rsMenu == null) {
        break missingId;
      }

      id = R.id.sb_time;
      ExtSeekBar2 sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.seekLoading;
      AVLoadingIndicatorView seekLoading = ViewBindings.findChildViewById(rootView, id);
      if (seekLoading == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvExport;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tvMusic;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tvSurround;
      TextView tvSurround = ViewBindings.findChildViewById(rootView, id);
      if (tvSurround == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.vvp_video;
      VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvpVideo == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ActivityEditMusicVideoBinding((RelativeLayout) rootView, btnPlay, dblView,
          dragMedia, dragPip, dragSticker, ivBack, linearContainer, llMenuFragment, pflVideo,
          rlFuScreen, rlTitle, rlVideo, rsMenu, sbTime, seekLoading, tvCurrentTime, tvExport,
          tvMusic, tvSurround, tvTotalTime, vvpVideo);
    }
    // getResourceName gives the full name (package, type and entry). For example, if every view up
    // to seekLoading is found but tv_current_time is not, id is R.id.tv_current_time and that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string from StringDecoder.decode followed by the resource name of the
    // missing id.
    throw new NullPointerException(StringDecoder.decode("", ""
        ).concat(missingId));
  }
}
