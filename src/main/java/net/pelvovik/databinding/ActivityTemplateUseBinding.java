/*
 * Holds direct references to the views of the template-use screen layout, so callers can reach
 * each named child without searching the tree again. An instance is made either by inflate, which
 * inflates the layout resource and hands the new root to bind, or by bind on a tree that is
 * already inflated. bind looks up each id in turn and stops at the first one it cannot find,
 * throwing an exception that names it, so a binding that is returned never holds a null field. The
 * binding keeps no other state, and each inflate or bind call builds a new instance tied to its
 * own view tree.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import com.google.android.material.tabs.TabLayout;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.edit.EditDragView;

/**
 * The constructor is private, so bind is the only way an instance is made; the public fields are
 * set once and stay non-null for the life of the binding.
 */
public final class ActivityTemplateUseBinding implements ViewBinding {
  /**
   * This is the same object as llRoot, because bind passes the root view for both; getRoot exposes
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDefaultMusic;

  @NonNull
  public final ImageView btnFullPlay;

  @NonNull
  public final TextView btnReplaceMusic;

  @NonNull
  public final EditDragView drag;

  @NonNull
  public final EditText etSubtitle;

  @NonNull
  public final LinearLayout fragment;

  @NonNull
  public final ExtButton inputSave;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final FrameLayout linearContainer;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llMenuFragment;

  /**
   * This field is never looked up by id: bind casts the root view itself into it, so llRoot and
   * getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final View mask;

  @NonNull
  public final View maskOrigin;

  @NonNull
  public final LinearLayout menuMusic;

  @NonNull
  public final PreviewFrameLayout preview;

  @NonNull
  public final LinearLayout rlControl;

  @NonNull
  public final RelativeLayout rlMedia;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final RecyclerView rvSubtitle;

  @NonNull
  public final ExtSeekBar2 sbOriginalVolume;

  @NonNull
  public final ExtSeekBar2 sbTime;

  @NonNull
  public final ExtSeekBar2 sbVolume;

  @NonNull
  public final View settingBg;

  @NonNull
  public final TabLayout tabMenu;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final VirtualVideoView vvpVideo;

  /**
   * Each argument is stored unchanged; bind passes the views in exactly this parameter order, so
   * adding a view means changing the field, this parameter list and the call in bind together.
   */
  private ActivityTemplateUseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDefaultMusic, @NonNull ImageView btnFullPlay,
      @NonNull TextView btnReplaceMusic, @NonNull EditDragView drag, @NonNull EditText etSubtitle,
      @NonNull LinearLayout fragment, @NonNull ExtButton inputSave, @NonNull ImageView ivClear,
      @NonNull FrameLayout linearContainer, @NonNull LinearLayout llInput,
      @NonNull LinearLayout llMenuFragment, @NonNull RelativeLayout llRoot, @NonNull View mask,
      @NonNull View maskOrigin, @NonNull LinearLayout menuMusic,
      @NonNull PreviewFrameLayout preview, @NonNull LinearLayout rlControl,
      @NonNull RelativeLayout rlMedia, @NonNull RelativeLayout rlSetting,
      @NonNull RecyclerView rvMedia, @NonNull RecyclerView rvSubtitle,
      @NonNull ExtSeekBar2 sbOriginalVolume, @NonNull ExtSeekBar2 sbTime,
      @NonNull ExtSeekBar2 sbVolume, @NonNull View settingBg, @NonNull TabLayout tabMenu,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvMusicName, @NonNull TextView tvTotalTime,
      @NonNull TextView tvWord, @NonNull VirtualVideoView vvpVideo) {
    this.rootView = rootView;
    this.btnDefaultMusic = btnDefaultMusic;
    this.btnFullPlay = btnFullPlay;
    this.btnReplaceMusic = btnReplaceMusic;
    this.drag = drag;
    this.etSubtitle = etSubtitle;
    this.fragment = fragment;
    this.inputSave = inputSave;
    this.ivClear = ivClear;
    this.linearContainer = linearContainer;
    this.llInput = llInput;
    this.llMenuFragment = llMenuFragment;
    this.llRoot = llRoot;
    this.mask = mask;
    this.maskOrigin = maskOrigin;
    this.menuMusic = menuMusic;
    this.preview = preview;
    this.rlControl = rlControl;
    this.rlMedia = rlMedia;
    this.rlSetting = rlSetting;
    this.rvMedia = rvMedia;
    this.rvSubtitle = rvSubtitle;
    this.sbOriginalVolume = sbOriginalVolume;
    this.sbTime = sbTime;
    this.sbVolume = sbVolume;
    this.settingBg = settingBg;
    this.tabMenu = tabMenu;
    this.tvCurrentTime = tvCurrentTime;
    this.tvMusicName = tvMusicName;
    this.tvTotalTime = tvTotalTime;
    this.tvWord = tvWord;
    this.vvpVideo = vvpVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateUseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root from its parent,
    // so layout_* attributes on the root element are ignored in this form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand when asked; the parent still supplies LayoutParams
    // for the root, and bind then searches only the new root's subtree, not the whole parent.
    View root = inflater.inflate(R.layout.activity_template_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateUseBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Labeled block: every failed lookup breaks out to the error path below, and the block is left
    // normally only through its return, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.btnDefaultMusic;
      // findChildViewById searches the descendants of rootView for the id. The result is assigned
      // to the declared type with no check, so a view of another class under this id fails here
      // with ClassCastException instead of at first use.
      TextView btnDefaultMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnDefaultMusic == null) {
        break missingId;
      }

      id = R.id.btn_full_play;
      ImageView btnFullPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnFullPlay == null) {
        break missingId;
      }

      id = R.id.btnReplaceMusic;
      TextView btnReplaceMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceMusic == null) {
        break missingId;
      }

      id = R.id.drag;
      EditDragView drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.et_subtitle;
      EditText etSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (etSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment;
      LinearLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.input_save;
      ExtButton inputSave = ViewBindings.findChildViewById(rootView, id);
      if (inputSave == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.linear_container;
      FrameLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_menu_fragment;
      LinearLayout llMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (llMenuFragment == null) {
        break missingId;
      }

      // Requires the root view to be a RelativeLayout; any other root type throws
      // ClassCastException at this cast.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.maskOrigin;
      View maskOrigin = ViewBindings.findChildViewById(rootView, id);
      if (maskOrigin == null) {
        break missingId;
      }

      id = R.id.menuMusic;
      LinearLayout menuMusic = ViewBindings.findChildViewById(rootView, id);
      if (menuMusic == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewFrameLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rl_control;
      LinearLayout rlControl = ViewBindings.findChildViewById(rootView, id);
      if (rlControl == null) {
        break missingId;
      }

      id = R.id.rl_media;
      RelativeLayout rlMedia = ViewBindings.findChildViewById(rootView, id);
      if (rlMedia == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rv_media;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.rv_subtitle;
      RecyclerView rvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rvSubtitle == null) {
        break missingId;
      }

      id = R.id.sb_original_volume;
      ExtSeekBar2 sbOriginalVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbOriginalVolume == null) {
        break missingId;
      }

      id = R.id.sb_time;
      ExtSeekBar2 sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.sb_volume;
      ExtSeekBar2 sbVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVolume == null) {
        break missingId;
      }

      id = R.id.setting_bg;
      View settingBg = ViewBindings.findChildViewById(rootView, id);
      if (settingBg == null) {
        break missingId;
      }

      id = R.id.tabMenu;
      TabLayout tabMenu = ViewBindings.findChildViewById(rootView, id);
      if (tabMenu == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvMusicName;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.vvp_video;
      VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvpVideo == null) {
        break missingId;
      }

      // Reached only after every lookup above found a view; the root is cast to RelativeLayout
      // again for the private root field.
      return new ActivityTemplateUseBinding((RelativeLayout) rootView, btnDefaultMusic, btnFullPlay,
          btnReplaceMusic, drag, etSubtitle, fragment, inputSave, ivClear, linearContainer,
          llInput, llMenuFragment, llRoot, mask, maskOrigin, menuMusic, preview, rlControl, rlMedia,
          rlSetting, rvMedia, rvSubtitle, sbOriginalVolume, sbTime, sbVolume, settingBg, tabMenu,
          tvCurrentTime, tvMusicName, tvTotalTime, tvWord, vvpVideo);
    }
    // Each step sets id before its lookup, so id now holds the id of the first view not found.
    // getResourceName gives its full name in package:type/entry form, so a missing tabMenu
    // produces a name ending in id/tabMenu.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string returned by StringDecoder.decode followed by that resource name; a
    // missing required view is reported as a NullPointerException.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
