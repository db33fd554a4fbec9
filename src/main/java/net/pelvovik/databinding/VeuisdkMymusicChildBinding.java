/*
 * Gives typed access to the fifteen views of R.layout.veuisdk_mymusic_child, whose root is a
 * LinearLayout. The inflate overloads create the view tree and delegate to bind, which looks each
 * of the fifteen ids up under the root in the fixed order below. Every id is required: the first
 * one not found ends the lookups and raises NullPointerException with its resource name in the
 * message. Only when all are present does bind build an instance, so each public field holds a
 * found view and none is null.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExpRangeSeekBar;

public final class VeuisdkMymusicChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addLayout;

  @NonNull
  public final TextView artname;

  @NonNull
  public final CheckBox cbHistoryCheck;

  @NonNull
  public final View childHintview;

  @NonNull
  public final TextView duration;

  @NonNull
  public final Button itemAdd;

  @NonNull
  public final ImageView ivSelectMusicState;

  @NonNull
  public final FrameLayout llRangeSeekBar;

  @NonNull
  public final ExpRangeSeekBar mrangseekbar;

  @NonNull
  public final FrameLayout musicDownLayout;

  @NonNull
  public final ImageView musicPbar;

  @NonNull
  public final ImageView musicState;

  @NonNull
  public final RelativeLayout mymusicItem;

  @NonNull
  public final LinearLayout mymusicItemContent;

  @NonNull
  public final TextView songname;

  /**
   * Private, so every instance comes from bind and receives fifteen views that have each passed a
   * null check.
   */
  private VeuisdkMymusicChildBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addLayout, @NonNull TextView artname, @NonNull CheckBox cbHistoryCheck,
      @NonNull View childHintview, @NonNull TextView duration, @NonNull Button itemAdd,
      @NonNull ImageView ivSelectMusicState, @NonNull FrameLayout llRangeSeekBar,
      @NonNull ExpRangeSeekBar mrangseekbar, @NonNull FrameLayout musicDownLayout,
      @NonNull ImageView musicPbar, @NonNull ImageView musicState,
      @NonNull RelativeLayout mymusicItem, @NonNull LinearLayout mymusicItemContent,
      @NonNull TextView songname) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.artname = artname;
    this.cbHistoryCheck = cbHistoryCheck;
    this.childHintview = childHintview;
    this.duration = duration;
    this.itemAdd = itemAdd;
    this.ivSelectMusicState = ivSelectMusicState;
    this.llRangeSeekBar = llRangeSeekBar;
    this.mrangseekbar = mrangseekbar;
    this.musicDownLayout = musicDownLayout;
    this.musicPbar = musicPbar;
    this.musicState = musicState;
    this.mymusicItem = mymusicItem;
    this.mymusicItemContent = mymusicItemContent;
    this.songname = songname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static VeuisdkMymusicChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkMymusicChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always this layout's root; if
    // attachToParent is true the root is added afterwards with addView, which needs parent to be
    // given.
    View root = inflater.inflate(R.layout.veuisdk_mymusic_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeuisdkMymusicChildBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out of this block, skipping the constructor and leaving
    // id set to the resource id that failed.
    missingId: {
      id = R.id.addLayout;
      FrameLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.artname;
      // The generic lookup casts at the assignment, so if a view carries this id but is not a
      // TextView, a ClassCastException is thrown here instead of the missing-id exception.
      TextView artname = ViewBindings.findChildViewById(rootView, id);
      if (artname == null) {
        break missingId;
      }

      id = R.id.cbHistoryCheck;
      CheckBox cbHistoryCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbHistoryCheck == null) {
        break missingId;
      }

      id = R.id.child_hintview;
      View childHintview = ViewBindings.findChildViewById(rootView, id);
      if (childHintview == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.item_add;
      Button itemAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemAdd == null) {
        break missingId;
      }

      id = R.id.iv_select_music_state;
      ImageView ivSelectMusicState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectMusicState == null) {
        break missingId;
      }

      id = R.id.llRangeSeekBar;
      FrameLayout llRangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (llRangeSeekBar == null) {
        break missingId;
      }

      // Example: if only mrangseekbar were absent, the first eight lookups succeed, id becomes
      // R.id.mrangseekbar, this lookup returns null, and the exception names mrangseekbar; the six
      // later ids are never searched.
      id = R.id.mrangseekbar;
      ExpRangeSeekBar mrangseekbar = ViewBindings.findChildViewById(rootView, id);
      if (mrangseekbar == null) {
        break missingId;
      }

      id = R.id.music_down_layout;
      FrameLayout musicDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicDownLayout == null) {
        break missingId;
      }

      id = R.id.music_pbar;
      ImageView musicPbar = ViewBindings.findChildViewById(rootView, id);
      if (musicPbar == null) {
        break missingId;
      }

      id = R.id.music_state;
      ImageView musicState = ViewBindings.findChildViewById(rootView, id);
      if (musicState == null) {
        break missingId;
      }

      id = R.id.mymusic_item;
      RelativeLayout mymusicItem = ViewBindings.findChildViewById(rootView, id);
      if (mymusicItem == null) {
        break missingId;
      }

      id = R.id.mymusic_item_content;
      LinearLayout mymusicItemContent = ViewBindings.findChildViewById(rootView, id);
      if (mymusicItemContent == null) {
        break missingId;
      }

      id = R.id.songname;
      TextView songname = ViewBindings.findChildViewById(rootView, id);
      if (songname == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another class throws ClassCastException here,
      // after all fifteen lookups have already succeeded.
      return new VeuisdkMymusicChildBinding((LinearLayout) rootView, addLayout, artname,
          cbHistoryCheck, childHintview, duration, itemAdd, ivSelectMusicState, llRangeSeekBar,
          mrangseekbar, musicDownLayout, musicPbar, musicState, mymusicItem, mymusicItemContent,
          songname);
    }
    // getResourceName converts the failed integer id into its full resource name, which is
    // appended to the result of StringDecoder.decode to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
