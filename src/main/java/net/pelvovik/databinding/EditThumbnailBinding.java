/*
 * Gives typed access to the views of the edit_thumbnail layout, so callers need no lookups of
 * their own. Either inflate overload builds the view tree and passes its root to bind. bind
 * resolves each expected descendant by id, in a fixed order, and hands the results to the private
 * constructor. Every field is final and set once, and getRoot returns the same LinearLayout that
 * bind received. If any expected id is absent from the layout, bind throws rather than returning a
 * partly filled binding.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ReboundHScrollView;
import net.pelvovik.ui.edit.AudioLineView;
import net.pelvovik.ui.edit.AudioView;
import net.pelvovik.ui.edit.CenterlineView;
import net.pelvovik.ui.edit.DataGroupView;
import net.pelvovik.ui.edit.DataTimeLineView;
import net.pelvovik.ui.edit.EditZoomRelativeLayout;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;
import net.pelvovik.ui.edit.TimelineView;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate, and
 * every public field is already resolved when an instance exists.
 */
public final class EditThumbnailBinding implements ViewBinding {
  /**
   * The root of the inflated hierarchy, cast to LinearLayout in bind; it is the object getRoot
   * returns, and the other fields are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioView audio;

  @NonNull
  public final AudioLineView audioLine;

  @NonNull
  public final ImageView btnFastEnd;

  @NonNull
  public final ImageView btnFastStart;

  @NonNull
  public final CenterlineView centerLine;

  @NonNull
  public final DataGroupView dataGroup;

  @NonNull
  public final DataTimeLineView dataline;

  @NonNull
  public final ReboundHScrollView hsvMenu;

  @NonNull
  public final ThumbHorizontalScrollView hsvTimeline;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivSplit;

  @NonNull
  public final ImageView ivSplit1;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llDataGroup;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llLift;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llSpilt;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final ImageView previewCopy;

  @NonNull
  public final ImageView previewDelete;

  @NonNull
  public final ImageView previewLiftElongate;

  @NonNull
  public final ImageView previewLiftMove;

  @NonNull
  public final ImageView previewRightElongate;

  @NonNull
  public final ImageView previewRightMove;

  @NonNull
  public final ImageView previewSpilt;

  @NonNull
  public final ImageView previewSpiltLife;

  @NonNull
  public final ImageView previewSpiltRigth;

  @NonNull
  public final EditZoomRelativeLayout rlThumbnail;

  /**
   * Declared as LinearLayout, so the view with id rl_timeline must be that class; bind's typed
   * assignment enforces this.
   */
  @NonNull
  public final LinearLayout rlTimeline;

  @NonNull
  public final ThumbNailLineGroup thumbnail;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final RelativeLayout xiaobtn;

  /**
   * The constructor does no lookups or checks of its own and relies on bind having rejected every
   * null, so it must not be called with unresolved views.
   */
  private EditThumbnailBinding(@NonNull LinearLayout rootView, @NonNull AudioView audio,
      @NonNull AudioLineView audioLine, @NonNull ImageView btnFastEnd,
      @NonNull ImageView btnFastStart, @NonNull CenterlineView centerLine,
      @NonNull DataGroupView dataGroup, @NonNull DataTimeLineView dataline,
      @NonNull ReboundHScrollView hsvMenu, @NonNull ThumbHorizontalScrollView hsvTimeline,
      @NonNull ImageView ivEnd, @NonNull ImageView ivSplit, @NonNull ImageView ivSplit1,
      @NonNull ImageView ivStart, @NonNull LinearLayout llDataGroup, @NonNull LinearLayout llEnd,
      @NonNull LinearLayout llLift, @NonNull LinearLayout llRight, @NonNull LinearLayout llSpilt,
      @NonNull LinearLayout llStart, @NonNull ImageView previewCopy,
      @NonNull ImageView previewDelete, @NonNull ImageView previewLiftElongate,
      @NonNull ImageView previewLiftMove, @NonNull ImageView previewRightElongate,
      @NonNull ImageView previewRightMove, @NonNull ImageView previewSpilt,
      @NonNull ImageView previewSpiltLife, @NonNull ImageView previewSpiltRigth,
      @NonNull EditZoomRelativeLayout rlThumbnail, @NonNull LinearLayout rlTimeline,
      @NonNull ThumbNailLineGroup thumbnail, @NonNull TimelineView timeline,
      @NonNull RelativeLayout xiaobtn) {
    this.rootView = rootView;
    this.audio = audio;
    this.audioLine = audioLine;
    this.btnFastEnd = btnFastEnd;
    this.btnFastStart = btnFastStart;
    this.centerLine = centerLine;
    this.dataGroup = dataGroup;
    this.dataline = dataline;
    this.hsvMenu = hsvMenu;
    this.hsvTimeline = hsvTimeline;
    this.ivEnd = ivEnd;
    this.ivSplit = ivSplit;
    this.ivSplit1 = ivSplit1;
    this.ivStart = ivStart;
    this.llDataGroup = llDataGroup;
    this.llEnd = llEnd;
    this.llLift = llLift;
    this.llRight = llRight;
    this.llSpilt = llSpilt;
    this.llStart = llStart;
    this.previewCopy = previewCopy;
    this.previewDelete = previewDelete;
    this.previewLiftElongate = previewLiftElongate;
    this.previewLiftMove = previewLiftMove;
    this.previewRightElongate = previewRightElongate;
    this.previewRightMove = previewRightMove;
    this.previewSpilt = previewSpilt;
    this.previewSpiltLife = previewSpiltLife;
    this.previewSpiltRigth = previewSpiltRigth;
    this.rlThumbnail = rlThumbnail;
    this.rlTimeline = rlTimeline;
    this.thumbnail = thumbnail;
    this.timeline = timeline;
    this.xiaobtn = xiaobtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // With the one-argument inflate, or with attachToParent false, this view is not in any
    // hierarchy yet, and the caller must add it.
    return rootView;
  }

  @NonNull
  public static EditThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no LayoutParams from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes LayoutInflater return the layout's own root instead of
    // parent, which bind needs; a non-null parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.edit_thumbnail, parent, false);
    // Attaching is done here instead; with attachToParent true, parent must be non-null or addView
    // is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when an id is missing the root is already attached to parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, as long as its hierarchy carries every id below and
   * the root itself is a LinearLayout.
   */
  @NonNull
  public static EditThumbnailBinding bind(@NonNull View rootView) {
    // Looks up each child by id; the first one missing is reported by its resource name.
    int id;
    // The labeled block gives all failed lookups one exit: break skips the constructor call and
    // lands on the throw, with id still holding the identifier that failed. For example, if audio
    // and audioLine are found but btn_fast_end is absent, id equals R.id.btn_fast_end at the
    // break, and the ids after it are never checked.
    missingId: {
      id = R.id.audio;
      // Assigning the generic result to a typed local inserts a cast, so a view with this id but
      // of another class throws ClassCastException here instead of the missing-id error.
      AudioView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.audioLine;
      AudioLineView audioLine = ViewBindings.findChildViewById(rootView, id);
      if (audioLine == null) {
        break missingId;
      }

      id = R.id.btn_fast_end;
      ImageView btnFastEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnFastEnd == null) {
        break missingId;
      }

      id = R.id.btn_fast_start;
      ImageView btnFastStart = ViewBindings.findChildViewById(rootView, id);
      if (btnFastStart == null) {
        break missingId;
      }

      id = R.id.center_line;
      // The id must belong to a CenterlineView; a view of another class with this id fails at this
      // assignment.
      CenterlineView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.data_group;
      DataGroupView dataGroup = ViewBindings.findChildViewById(rootView, id);
      if (dataGroup == null) {
        break missingId;
      }

      id = R.id.dataline;
      DataTimeLineView dataline = ViewBindings.findChildViewById(rootView, id);
      if (dataline == null) {
        break missingId;
      }

      id = R.id.hsv_menu;
      ReboundHScrollView hsvMenu = ViewBindings.findChildViewById(rootView, id);
      if (hsvMenu == null) {
        break missingId;
      }

      id = R.id.hsv_timeline;
      // The id must belong to a ThumbHorizontalScrollView; a plain scroll view with this id fails
      // the typed assignment.
      ThumbHorizontalScrollView hsvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (hsvTimeline == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.iv_split;
      ImageView ivSplit = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit == null) {
        break missingId;
      }

      id = R.id.iv_split1;
      ImageView ivSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit1 == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ll_data_group;
      LinearLayout llDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (llDataGroup == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_lift;
      LinearLayout llLift = ViewBindings.findChildViewById(rootView, id);
      if (llLift == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ll_spilt;
      LinearLayout llSpilt = ViewBindings.findChildViewById(rootView, id);
      if (llSpilt == null) {
        break missingId;
      }

      id = R.id.ll_start;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.preview_copy;
      ImageView previewCopy = ViewBindings.findChildViewById(rootView, id);
      if (previewCopy == null) {
        break missingId;
      }

      id = R.id.preview_delete;
      ImageView previewDelete = ViewBindings.findChildViewById(rootView, id);
      if (previewDelete == null) {
        break missingId;
      }

      id = R.id.preview_lift_elongate;
      ImageView previewLiftElongate = ViewBindings.findChildViewById(rootView, id);
      if (previewLiftElongate == null) {
        break missingId;
      }

      id = R.id.preview_lift_move;
      ImageView previewLiftMove = ViewBindings.findChildViewById(rootView, id);
      if (previewLiftMove == null) {
        break missingId;
      }

      id = R.id.preview_right_elongate;
      ImageView previewRightElongate = ViewBindings.findChildViewById(rootView, id);
      if (previewRightElongate == null) {
        break missingId;
      }

      id = R.id.preview_right_move;
      ImageView previewRightMove = ViewBindings.findChildViewById(rootView, id);
      if (previewRightMove == null) {
        break missingId;
      }

      id = R.id.preview_spilt;
      ImageView previewSpilt = ViewBindings.findChildViewById(rootView, id);
      if (previewSpilt == null) {
        break missingId;
      }

      id = R.id.preview_spilt_life;
      ImageView previewSpiltLife = ViewBindings.findChildViewById(rootView, id);
      if (previewSpiltLife == null) {
        break missingId;
      }

      id = R.id.preview_spilt_rigth;
      ImageView previewSpiltRigth = ViewBindings.findChildViewById(rootView, id);
      if (previewSpiltRigth == null) {
        break missingId;
      }

      id = R.id.rl_thumbnail;
      // rl_thumbnail must be an EditZoomRelativeLayout, not just any RelativeLayout, for this
      // assignment to succeed.
      EditZoomRelativeLayout rlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rlThumbnail == null) {
        break missingId;
      }

      id = R.id.rl_timeline;
      // Although its name starts with rl, this id has to resolve to a LinearLayout to pass this
      // step.
      LinearLayout rlTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeline == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // The id thumbnail must belong to a ThumbNailLineGroup, or this assignment throws.
      ThumbNailLineGroup thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.xiaobtn;
      // The last lookup, so xiaobtn is reported only when every earlier id was found.
      RelativeLayout xiaobtn = ViewBindings.findChildViewById(rootView, id);
      if (xiaobtn == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the cast of the root happens here, so a
      // root of the wrong type throws ClassCastException only after all children were found.
      return new EditThumbnailBinding((LinearLayout) rootView, audio, audioLine, btnFastEnd,
          btnFastStart, centerLine, dataGroup, dataline, hsvMenu, hsvTimeline, ivEnd, ivSplit,
          ivSplit1, ivStart, llDataGroup, llEnd, llLift, llRight, llSpilt, llStart, previewCopy,
          previewDelete, previewLiftElongate, previewLiftMove, previewRightElongate,
          previewRightMove, previewSpilt, previewSpiltLife, previewSpiltRigth, rlThumbnail,
          rlTimeline, thumbnail, timeline, xiaobtn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view. For example, if only the timeline view is absent, the name ends in
    // id/timeline.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the decoder's result
    // followed by the resource name, so callers catching layout mismatches must catch that type.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
