/*
 * Binds the clip_music_dialog layout, a RelativeLayout root holding a CropMusicView, a close
 * ImageView, a title RelativeLayout and three TextViews. bind looks up six ids in turn,
 * cmv_clip_music through tv_select_time, stops at the first one not found and puts its resource
 * name into an exception message. When all six resolve, the private constructor stores them in
 * final fields. The inflate overloads only create the view tree and delegate to bind.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.CropMusicView;

public final class ClipMusicDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropMusicView cmvClipMusic;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvRangeTime;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public static ClipMusicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClipMusicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attaching is done by addView below, so the value
    // handed to bind is the new root that holds the six children.
    View root = inflater.inflate(R.layout.clip_music_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ClipMusicDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CropMusicView cmvClipMusic, @NonNull ImageView imgClose,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvChoose, @NonNull TextView tvRangeTime,
      @NonNull TextView tvSelectTime) {
    this.rootView = rootView;
    this.cmvClipMusic = cmvClipMusic;
    this.imgClose = imgClose;
    this.rlTitle = rlTitle;
    this.tvChoose = tvChoose;
    this.tvRangeTime = tvRangeTime;
    this.tvSelectTime = tvSelectTime;
  }

  @NonNull
  public static ClipMusicDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // The ids are tried in the listed order and only the first missing one is reported: if both
    // img_close and tv_choose are absent, the message names img_close.
    missingId: {
      id = R.id.cmv_clip_music;
      // The lookup's result type is taken from the variable, so a view with this id of another
      // class would throw ClassCastException on assignment.
      CropMusicView cmvClipMusic = ViewBindings.findChildViewById(rootView, id);
      if (cmvClipMusic == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_range_time;
      TextView tvRangeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeTime == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      TextView tvSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTime == null) {
        break missingId;
      }

      return new ClipMusicDialogBinding((RelativeLayout) rootView, cmvClipMusic, imgClose, rlTitle,
          tvChoose, tvRangeTime, tvSelectTime);
    }
    // getResourceName turns the stored id into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
