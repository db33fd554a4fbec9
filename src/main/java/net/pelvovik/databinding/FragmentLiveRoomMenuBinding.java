/*
 * Binds the twenty-three child views of the fragment_live_room_menu layout, whose root is a
 * RelativeLayout, to typed final fields; two of them use the custom classes ExtImageView and
 * ExtTextView. inflate builds the layout without attaching it, optionally adds it to the parent,
 * then hands the root to bind. bind looks up each id in a fixed sequence and constructs the object
 * only if all are present, so every field is non-null once a binding exists. A missing id stops
 * bind at the first gap with a NullPointerException naming it, while a view of the wrong class
 * fails with ClassCastException instead.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;

public final class FragmentLiveRoomMenuBinding implements ViewBinding {
  /**
   * The inflated root, which reaches the constructor only through the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as Button, while btnRecord below is an ImageView; the declared type, not the name,
   * decides which view class the layout must hold under each id.
   */
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final Button btnSure;

  /**
   * Typed TextView and found under the underscore id iv_camera, so the layout's view there must be
   * a TextView or a subclass.
   */
  @NonNull
  public final TextView ivCamera;

  @NonNull
  public final TextView menuBackground;

  @NonNull
  public final TextView menuBeauty;

  @NonNull
  public final ImageView menuCancel;

  @NonNull
  public final TextView menuFilter;

  @NonNull
  public final TextView menuHide;

  @NonNull
  public final TextView menuPip;

  @NonNull
  public final TextView menuRecorder;

  @NonNull
  public final TextView menuSegment;

  @NonNull
  public final TextView menuSubtitle;

  @NonNull
  public final TextView menuSwitch;

  @NonNull
  public final RelativeLayout menuTop;

  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final RelativeLayout rlRecordShow;

  /**
   * Found under id sv_menu; the layout must declare a ScrollView or a subclass there.
   */
  @NonNull
  public final ScrollView svMenu;

  @NonNull
  public final ImageView tmpView;

  /**
   * Typed with the custom ExtImageView class; the view under id tvClearSound must be that class or
   * a subclass, or the generic lookup throws ClassCastException on assignment.
   */
  @NonNull
  public final ExtImageView tvClearSound;

  @NonNull
  public final TextView tvFps;

  /**
   * Typed ExtTextView and found under id tv_music, with the same class requirement as
   * tvClearSound.
   */
  @NonNull
  public final ExtTextView tvMusic;

  @NonNull
  public final TextView tvRecorderDuration;

  @NonNull
  public static FragmentLiveRoomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot is false, so bind receives this
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_live_room_menu, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    // This narrows the ViewBinding return type to the RelativeLayout root.
    return rootView;
  }

  private FragmentLiveRoomMenuBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDelete,
      @NonNull ImageView btnRecord, @NonNull Button btnSure, @NonNull TextView ivCamera,
      @NonNull TextView menuBackground, @NonNull TextView menuBeauty, @NonNull ImageView menuCancel,
      @NonNull TextView menuFilter, @NonNull TextView menuHide, @NonNull TextView menuPip,
      @NonNull TextView menuRecorder, @NonNull TextView menuSegment, @NonNull TextView menuSubtitle,
      @NonNull TextView menuSwitch, @NonNull RelativeLayout menuTop,
      @NonNull RelativeLayout rlRecord, @NonNull RelativeLayout rlRecordShow,
      @NonNull ScrollView svMenu, @NonNull ImageView tmpView,
      @NonNull ExtImageView tvClearSound, @NonNull TextView tvFps, @NonNull ExtTextView tvMusic,
      @NonNull TextView tvRecorderDuration) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnRecord = btnRecord;
    this.btnSure = btnSure;
    this.ivCamera = ivCamera;
    this.menuBackground = menuBackground;
    this.menuBeauty = menuBeauty;
    this.menuCancel = menuCancel;
    this.menuFilter = menuFilter;
    this.menuHide = menuHide;
    this.menuPip = menuPip;
    this.menuRecorder = menuRecorder;
    this.menuSegment = menuSegment;
    this.menuSubtitle = menuSubtitle;
    this.menuSwitch = menuSwitch;
    this.menuTop = menuTop;
    this.rlRecord = rlRecord;
    this.rlRecordShow = rlRecordShow;
    this.svMenu = svMenu;
    this.tmpView = tmpView;
    this.tvClearSound = tvClearSound;
    this.tvFps = tvFps;
    this.tvMusic = tvMusic;
    this.tvRecorderDuration = tvRecorderDuration;
  }

  @NonNull
  public static FragmentLiveRoomMenuBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in this fixed order; when several ids are missing, the earliest one here
      // is reported.
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      ImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnSure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      // Several ids from here on use underscores (iv_camera, the menu_ ids, sv_menu, tv_music)
      // while their fields are camel case, so each lookup must name the id exactly as the layout
      // declares it.
      id = R.id.iv_camera;
      TextView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.menu_background;
      TextView menuBackground = ViewBindings.findChildViewById(rootView, id);
      if (menuBackground == null) {
        break missingId;
      }

      id = R.id.menu_beauty;
      TextView menuBeauty = ViewBindings.findChildViewById(rootView, id);
      if (menuBeauty == null) {
        break missingId;
      }

      id = R.id.menu_cancel;
      ImageView menuCancel = ViewBindings.findChildViewById(rootView, id);
      if (menuCancel == null) {
        break missingId;
      }

      id = R.id.menu_filter;
      TextView menuFilter = ViewBindings.findChildViewById(rootView, id);
      if (menuFilter == null) {
        break missingId;
      }

      id = R.id.menu_hide;
      TextView menuHide = ViewBindings.findChildViewById(rootView, id);
      if (menuHide == null) {
        break missingId;
      }

      id = R.id.menu_pip;
      TextView menuPip = ViewBindings.findChildViewById(rootView, id);
      if (menuPip == null) {
        break missingId;
      }

      id = R.id.menu_recorder;
      TextView menuRecorder = ViewBindings.findChildViewById(rootView, id);
      if (menuRecorder == null) {
        break missingId;
      }

      id = R.id.menu_segment;
      TextView menuSegment = ViewBindings.findChildViewById(rootView, id);
      if (menuSegment == null) {
        break missingId;
      }

      id = R.id.menu_subtitle;
      TextView menuSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitle == null) {
        break missingId;
      }

      id = R.id.menu_switch;
      TextView menuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (menuSwitch == null) {
        break missingId;
      }

      // menu_top is read as a RelativeLayout, like rlRecord and rlRecordShow below; a different
      // container class in the layout fails at this assignment.
      id = R.id.menu_top;
      RelativeLayout menuTop = ViewBindings.findChildViewById(rootView, id);
      if (menuTop == null) {
        break missingId;
      }

      id = R.id.rlRecord;
      RelativeLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.rlRecordShow;
      RelativeLayout rlRecordShow = ViewBindings.findChildViewById(rootView, id);
      if (rlRecordShow == null) {
        break missingId;
      }

      id = R.id.sv_menu;
      ScrollView svMenu = ViewBindings.findChildViewById(rootView, id);
      if (svMenu == null) {
        break missingId;
      }

      id = R.id.tmpView;
      ImageView tmpView = ViewBindings.findChildViewById(rootView, id);
      if (tmpView == null) {
        break missingId;
      }

      // This assignment is where a view of the wrong class under tvClearSound surfaces as
      // ClassCastException.
      id = R.id.tvClearSound;
      ExtImageView tvClearSound = ViewBindings.findChildViewById(rootView, id);
      if (tvClearSound == null) {
        break missingId;
      }

      id = R.id.tvFps;
      TextView tvFps = ViewBindings.findChildViewById(rootView, id);
      if (tvFps == null) {
        break missingId;
      }

      id = R.id.tv_music;
      ExtTextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tvRecorderDuration;
      TextView tvRecorderDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecorderDuration == null) {
        break missingId;
      }

      // The root is cast only after all twenty-three lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here, not the missing-id error.
      return new FragmentLiveRoomMenuBinding((RelativeLayout) rootView, btnDelete, btnRecord,
          btnSure, ivCamera, menuBackground, menuBeauty, menuCancel, menuFilter, menuHide, menuPip,
          menuRecorder, menuSegment, menuSubtitle, menuSwitch, menuTop, rlRecord, rlRecordShow,
          svMenu, tmpView, tvClearSound, tvFps, tvMusic, tvRecorderDuration);
    }
    // For example, if only tvFps is missing, every lookup before it succeeds, id is R.id.tvFps
    // here, and the message ends in id/tvFps.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined to the resource name to form the message.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
