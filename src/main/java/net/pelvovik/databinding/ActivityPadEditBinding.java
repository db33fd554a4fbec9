/*
 * Collects direct references to the views of the activity_pad_edit layout, so callers reach each
 * view through a field instead of searching by id every time. Control enters through one of the
 * two inflate methods or through bind on a tree that is already inflated, and both inflate paths
 * end in bind. bind looks up every id below the root in a fixed order and stops at the first one
 * it cannot find. If all are found, it hands the views to the private constructor, which stores
 * each one once in a final field that is never reassigned.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.ui.RotateRelativeLayout;

import net.pelvovik.R;
import net.pelvovik.ui.BackgroundView;
import net.pelvovik.ui.ColorpickerView;
import net.pelvovik.ui.DoodleView;
import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.DragLibraryView;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.HorizontalEditMenuView;
import net.pelvovik.ui.PaintView;
import net.pelvovik.ui.edit.AudioView;
import net.pelvovik.ui.edit.CenterlineView;
import net.pelvovik.ui.edit.DataGroupView;
import net.pelvovik.ui.edit.DataTimeLineView;
import net.pelvovik.ui.edit.EditDragMediaView;
import net.pelvovik.ui.edit.EditDragView;
import net.pelvovik.ui.edit.EditZoomRelativeLayout;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;
import net.pelvovik.ui.edit.TimelineView;

/**
 * The constructor is private, so bind is the only way to get an instance. getRoot is the single
 * method required by ViewBinding, and the public final fields carry the child views.
 */
public final class ActivityPadEditBinding implements ViewBinding {
  /**
   * The top view of the bound tree, kept private and exposed only through getRoot. bind casts the
   * view it receives to RelativeLayout, so a layout whose top element is a different class fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AudioView audio;

  @NonNull
  public final BackgroundView bgView;

  @NonNull
  public final ImageView btnCamera;

  /**
   * Bound from R.id.btn_copy. btnDelete, btnKeyframe, btnMorph and btnSplit share this
   * HorizontalEditMenuView type, so a mix-up among them in the constructor call would still
   * compile.
   */
  @NonNull
  public final HorizontalEditMenuView btnCopy;

  @NonNull
  public final HorizontalEditMenuView btnDelete;

  @NonNull
  public final ImageView btnFastEnd;

  @NonNull
  public final ImageView btnFastStart;

  @NonNull
  public final ImageView btnFull;

  @NonNull
  public final ImageView btnFullPlay;

  /**
   * Its resource id is spelled btnFullScreen in camel case, unlike the underscore ids around it.
   * The lookup uses the exact generated R.id name, so the layout must keep this spelling.
   */
  @NonNull
  public final ImageView btnFullScreen;

  @NonNull
  public final HorizontalEditMenuView btnKeyframe;

  @NonNull
  public final ImageView btnLock;

  @NonNull
  public final ImageView btnLockPip;

  @NonNull
  public final HorizontalEditMenuView btnMorph;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnReduction;

  @NonNull
  public final ImageView btnReset;

  @NonNull
  public final HorizontalEditMenuView btnSplit;

  @NonNull
  public final ImageView btnUndo;

  @NonNull
  public final CenterlineView centerLine;

  @NonNull
  public final ColorpickerView colorPicker;

  /**
   * Typed ImageView and bound from R.id.cvToast. The field type is checked when bind assigns the
   * lookup result, so the layout element must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView cvToast;

  @NonNull
  public final DataGroupView dataGroup;

  @NonNull
  public final DataTimeLineView dataline;

  @NonNull
  public final DragBorderLineView dblView;

  /**
   * Declared as plain View, so any class of view with R.id.division satisfies the lookup. Only its
   * presence is checked.
   */
  @NonNull
  public final View division;

  @NonNull
  public final DoodleView doodleView;

  @NonNull
  public final DragLibraryView dragLv;

  /**
   * Bound from R.id.drag_media. It shares the EditDragMediaView class with dragPip, and only the
   * id tells the two apart.
   */
  @NonNull
  public final EditDragMediaView dragMedia;

  /**
   * Bound from R.id.drag_pip, which is a separate view from dragMedia even though both have the
   * same type.
   */
  @NonNull
  public final EditDragMediaView dragPip;

  @NonNull
  public final EditDragView dragSticker;

  @NonNull
  public final EditText etSubtitle;

  /**
   * Bound from R.id.fragment and typed RelativeLayout. It is an ordinary view in this layout,
   * found like the others.
   */
  @NonNull
  public final RelativeLayout fragment;

  @NonNull
  public final ScrollView hsvMenu;

  @NonNull
  public final ThumbHorizontalScrollView hsvTimeline;

  @NonNull
  public final ExtButton inputSave;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivSplit;

  @NonNull
  public final ImageView ivSplit1;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final FrameLayout linearContainer;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final LinearLayout llCollage;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llCover;

  @NonNull
  public final LinearLayout llDataGroup;

  @NonNull
  public final LinearLayout llEnd;

  /**
   * Typed RelativeLayout although its name begins with ll. The type comes from the layout element,
   * and bind's assignment enforces it.
   */
  @NonNull
  public final RelativeLayout llExport;

  @NonNull
  public final RotateRelativeLayout llFullScreen;

  @NonNull
  public final RelativeLayout llGallery;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llMenuFragment;

  /**
   * Not looked up by id: bind fills it with the root itself, so it always refers to the same
   * object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final LinearLayout llTisps;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final PaintView paintView;

  @NonNull
  public final PreviewFrameLayout pflVideo;

  @NonNull
  public final RelativeLayout rlCover;

  @NonNull
  public final RelativeLayout rlFuScreen;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final RelativeLayout rlMenu2;

  @NonNull
  public final RelativeLayout rlNovice;

  @NonNull
  public final RelativeLayout rlPlay;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final EditZoomRelativeLayout rlThumbnail;

  /**
   * Typed LinearLayout and bound from R.id.rl_timeline. The declared class, not the name prefix,
   * is what the lookup result must match.
   */
  @NonNull
  public final LinearLayout rlTimeline;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final RecyclerView rvSubtitle;

  @NonNull
  public final ExtSeekBar2 sbTime;

  @NonNull
  public final View settingBg;

  @NonNull
  public final ThumbNailLineGroup thumbnail;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final TextView tvCurrentTime;

  /**
   * Typed LinearLayout and bound from R.id.tv_gif, so TextView methods are not available on it
   * without going to its children.
   */
  @NonNull
  public final LinearLayout tvGif;

  @NonNull
  public final TextView tvGifSize;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvPrompts;

  /**
   * Typed RelativeLayout and bound from R.id.tv_promptss, which is distinct from the tv_prompt and
   * tv_prompts ids bound just above it.
   */
  @NonNull
  public final RelativeLayout tvPromptss;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final LinearLayout tvVideo;

  @NonNull
  public final TextView tvVideoSize;

  /**
   * Holds the ViewStub object found at bind time. Inflating a ViewStub replaces it in its parent,
   * so this field keeps pointing at the stub rather than at the layout it produces.
   */
  @NonNull
  public final ViewStub vStubFirstLayout;

  @NonNull
  public final View view;

  /**
   * Bound from R.id.vsCrop. As with vStubFirstLayout, the field references the stub and not what
   * it later inflates into.
   */
  @NonNull
  public final ViewStub vsCrop;

  /**
   * Bound from R.id.vvp_video. This is the last field bind fills by lookup.
   */
  @NonNull
  public final VirtualVideoView vvpVideo;

  /**
   * Parameters follow the order bind passes them, which is alphabetical by field name with
   * rootView first, and every call must match that order argument by argument. Many neighbours
   * share a type, such as the ImageView run from btnFastEnd to btnFullScreen, so a swap would
   * compile and quietly attach a field to the wrong view.
   */
  private ActivityPadEditBinding(@NonNull RelativeLayout rootView, @NonNull AudioView audio,
      @NonNull BackgroundView bgView, @NonNull ImageView btnCamera,
      @NonNull HorizontalEditMenuView btnCopy, @NonNull HorizontalEditMenuView btnDelete,
      @NonNull ImageView btnFastEnd, @NonNull ImageView btnFastStart, @NonNull ImageView btnFull,
      @NonNull ImageView btnFullPlay, @NonNull ImageView btnFullScreen,
      @NonNull HorizontalEditMenuView btnKeyframe, @NonNull ImageView btnLock,
      @NonNull ImageView btnLockPip, @NonNull HorizontalEditMenuView btnMorph,
      @NonNull ImageView btnPlay, @NonNull ImageView btnReduction, @NonNull ImageView btnReset,
      @NonNull HorizontalEditMenuView btnSplit, @NonNull ImageView btnUndo,
      @NonNull CenterlineView centerLine, @NonNull ColorpickerView colorPicker,
      @NonNull ImageView cvToast, @NonNull DataGroupView dataGroup,
      @NonNull DataTimeLineView dataline, @NonNull DragBorderLineView dblView,
      @NonNull View division, @NonNull DoodleView doodleView, @NonNull DragLibraryView dragLv,
      @NonNull EditDragMediaView dragMedia, @NonNull EditDragMediaView dragPip,
      @NonNull EditDragView dragSticker, @NonNull EditText etSubtitle,
      @NonNull RelativeLayout fragment, @NonNull ScrollView hsvMenu,
      @NonNull ThumbHorizontalScrollView hsvTimeline, @NonNull ExtButton inputSave,
      @NonNull ImageView ivClear, @NonNull ImageView ivEnd, @NonNull ImageView ivSplit,
      @NonNull ImageView ivSplit1, @NonNull ImageView ivStart,
      @NonNull FrameLayout linearContainer, @NonNull LinearLayout llAlbum,
      @NonNull LinearLayout llCollage, @NonNull LinearLayout llControl,
      @NonNull LinearLayout llCover, @NonNull LinearLayout llDataGroup, @NonNull LinearLayout llEnd,
      @NonNull RelativeLayout llExport, @NonNull RotateRelativeLayout llFullScreen,
      @NonNull RelativeLayout llGallery, @NonNull LinearLayout llInput,
      @NonNull LinearLayout llLock, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llMenuFragment, @NonNull RelativeLayout llRoot,
      @NonNull LinearLayout llStart, @NonNull LinearLayout llTisps, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llVideo, @NonNull PaintView paintView,
      @NonNull PreviewFrameLayout pflVideo, @NonNull RelativeLayout rlCover,
      @NonNull RelativeLayout rlFuScreen, @NonNull RelativeLayout rlMenu,
      @NonNull RelativeLayout rlMenu2, @NonNull RelativeLayout rlNovice,
      @NonNull RelativeLayout rlPlay, @NonNull RelativeLayout rlSetting,
      @NonNull EditZoomRelativeLayout rlThumbnail, @NonNull LinearLayout rlTimeline,
      @NonNull RelativeLayout rlVideo, @NonNull RecyclerView rvSubtitle,
      @NonNull ExtSeekBar2 sbTime, @NonNull View settingBg, @NonNull ThumbNailLineGroup thumbnail,
      @NonNull TimelineView timeline, @NonNull TextView tvCurrentTime, @NonNull LinearLayout tvGif,
      @NonNull TextView tvGifSize, @NonNull TextView tvProgress, @NonNull TextView tvPrompt,
      @NonNull TextView tvPrompts, @NonNull RelativeLayout tvPromptss,
      @NonNull TextView tvTotalTime, @NonNull LinearLayout tvVideo, @NonNull TextView tvVideoSize,
      @NonNull ViewStub vStubFirstLayout, @NonNull View view, @NonNull ViewStub vsCrop,
      @NonNull VirtualVideoView vvpVideo) {
    // Only assignments happen here; no checks are made, because bind has already rejected every
    // null before calling.
    this.rootView = rootView;
    this.audio = audio;
    this.bgView = bgView;
    this.btnCamera = btnCamera;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnFastEnd = btnFastEnd;
    this.btnFastStart = btnFastStart;
    this.btnFull = btnFull;
    this.btnFullPlay = btnFullPlay;
    this.btnFullScreen = btnFullScreen;
    this.btnKeyframe = btnKeyframe;
    this.btnLock = btnLock;
    this.btnLockPip = btnLockPip;
    this.btnMorph = btnMorph;
    this.btnPlay = btnPlay;
    this.btnReduction = btnReduction;
    this.btnReset = btnReset;
    this.btnSplit = btnSplit;
    this.btnUndo = btnUndo;
    this.centerLine = centerLine;
    this.colorPicker = colorPicker;
    this.cvToast = cvToast;
    this.dataGroup = dataGroup;
    this.dataline = dataline;
    this.dblView = dblView;
    this.division = division;
    this.doodleView = doodleView;
    this.dragLv = dragLv;
    this.dragMedia = dragMedia;
    this.dragPip = dragPip;
    this.dragSticker = dragSticker;
    this.etSubtitle = etSubtitle;
    this.fragment = fragment;
    this.hsvMenu = hsvMenu;
    this.hsvTimeline = hsvTimeline;
    this.inputSave = inputSave;
    this.ivClear = ivClear;
    this.ivEnd = ivEnd;
    this.ivSplit = ivSplit;
    this.ivSplit1 = ivSplit1;
    this.ivStart = ivStart;
    this.linearContainer = linearContainer;
    this.llAlbum = llAlbum;
    this.llCollage = llCollage;
    this.llControl = llControl;
    this.llCover = llCover;
    this.llDataGroup = llDataGroup;
    this.llEnd = llEnd;
    this.llExport = llExport;
    this.llFullScreen = llFullScreen;
    this.llGallery = llGallery;
    this.llInput = llInput;
    this.llLock = llLock;
    this.llMenu = llMenu;
    this.llMenuFragment = llMenuFragment;
    // Receives the same object as rootView, since bind passes the root cast for both of these
    // parameters.
    this.llRoot = llRoot;
    this.llStart = llStart;
    this.llTisps = llTisps;
    this.llTitle = llTitle;
    this.llVideo = llVideo;
    this.paintView = paintView;
    this.pflVideo = pflVideo;
    this.rlCover = rlCover;
    this.rlFuScreen = rlFuScreen;
    this.rlMenu = rlMenu;
    this.rlMenu2 = rlMenu2;
    this.rlNovice = rlNovice;
    this.rlPlay = rlPlay;
    this.rlSetting = rlSetting;
    this.rlThumbnail = rlThumbnail;
    this.rlTimeline = rlTimeline;
    this.rlVideo = rlVideo;
    this.rvSubtitle = rvSubtitle;
    this.sbTime = sbTime;
    this.settingBg = settingBg;
    this.thumbnail = thumbnail;
    this.timeline = timeline;
    this.tvCurrentTime = tvCurrentTime;
    this.tvGif = tvGif;
    this.tvGifSize = tvGifSize;
    this.tvProgress = tvProgress;
    this.tvPrompt = tvPrompt;
    this.tvPrompts = tvPrompts;
    this.tvPromptss = tvPromptss;
    this.tvTotalTime = tvTotalTime;
    this.tvVideo = tvVideo;
    this.tvVideoSize = tvVideoSize;
    this.vStubFirstLayout = vStubFirstLayout;
    this.view = view;
    this.vsCrop = vsCrop;
    this.vvpVideo = vvpVideo;
  }

  /**
   * Returns the RelativeLayout that bind received. For a binding built by either inflate method,
   * that is the freshly inflated top view of activity_pad_edit.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. Without a parent, LayoutInflater does not
   * produce layout params for the root from the XML's layout_ attributes.
   */
  @NonNull
  public static ActivityPadEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false keeps the null parent from ever being dereferenced in the
    // two-argument-plus-flag overload.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_pad_edit and then binds it. When parent is given, it is used so
   * LayoutInflater can generate layout params for the root.
   */
  @NonNull
  public static ActivityPadEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. With true, LayoutInflater.inflate
    // returns the parent instead of the layout's own top view, and bind must receive that top view
    // to cast and search it.
    View root = inflater.inflate(R.layout.activity_pad_edit, parent, false);
    // When attachToParent is true, parent is dereferenced, so that combination requires a non-null
    // parent. With false, parent may be null and only affects layout params.
    if (attachToParent) {
      // addView places the root as the last child of parent, using the layout params generated
      // during inflation.
      parent.addView(root);
    }
    // Binding searches only below root, so whether root was attached to parent does not change
    // which views are found.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a RelativeLayout containing all the ids
   * below. Each id is resolved once, in the order of the fields. The first null result leaves the
   * labeled block, skips the constructor call and reaches the exception at the end. For example,
   * if R.id.btn_copy is absent, audio, bg_view and btn_camera are found, then id becomes btn_copy,
   * its lookup returns null, and every later lookup is skipped.
   */
  @NonNull
  public static ActivityPadEditBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // The label shares its name with the String declared after the block, but Java keeps labels
    // and local variables in separate namespaces. They do not clash, and break always targets this
    // block.
    missingId: {
      id = R.id.audio;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when no view has the id. Its generic result is cast
      // on assignment, so a view with the right id but an unrelated class raises
      // ClassCastException rather than taking the missing-view path.
      AudioView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.bg_view;
      BackgroundView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      HorizontalEditMenuView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      HorizontalEditMenuView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      id = R.id.btn_full;
      ImageView btnFull = ViewBindings.findChildViewById(rootView, id);
      if (btnFull == null) {
        break missingId;
      }

      id = R.id.btn_full_play;
      ImageView btnFullPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnFullPlay == null) {
        break missingId;
      }

      // The lookup uses the camel-case resource name btnFullScreen. Renaming the id in the layout
      // without regenerating R would break here.
      id = R.id.btnFullScreen;
      ImageView btnFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_keyframe;
      HorizontalEditMenuView btnKeyframe = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyframe == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      ImageView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_lock_pip;
      ImageView btnLockPip = ViewBindings.findChildViewById(rootView, id);
      if (btnLockPip == null) {
        break missingId;
      }

      id = R.id.btn_morph;
      HorizontalEditMenuView btnMorph = ViewBindings.findChildViewById(rootView, id);
      if (btnMorph == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_reduction;
      ImageView btnReduction = ViewBindings.findChildViewById(rootView, id);
      if (btnReduction == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_split;
      HorizontalEditMenuView btnSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageView btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.center_line;
      CenterlineView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.color_picker;
      ColorpickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.cvToast;
      ImageView cvToast = ViewBindings.findChildViewById(rootView, id);
      if (cvToast == null) {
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

      id = R.id.dbl_view;
      DragBorderLineView dblView = ViewBindings.findChildViewById(rootView, id);
      if (dblView == null) {
        break missingId;
      }

      // Any View subclass is accepted for R.id.division, so this step can only fail by absence.
      id = R.id.division;
      View division = ViewBindings.findChildViewById(rootView, id);
      if (division == null) {
        break missingId;
      }

      id = R.id.doodleView;
      DoodleView doodleView = ViewBindings.findChildViewById(rootView, id);
      if (doodleView == null) {
        break missingId;
      }

      id = R.id.dragLv;
      DragLibraryView dragLv = ViewBindings.findChildViewById(rootView, id);
      if (dragLv == null) {
        break missingId;
      }

      // dragMedia and dragPip use the same class, so if their ids were swapped in the layout, this
      // step would still succeed with the other view.
      id = R.id.drag_media;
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

      id = R.id.et_subtitle;
      EditText etSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (etSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment;
      RelativeLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.hsv_menu;
      ScrollView hsvMenu = ViewBindings.findChildViewById(rootView, id);
      if (hsvMenu == null) {
        break missingId;
      }

      id = R.id.hsv_timeline;
      ThumbHorizontalScrollView hsvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (hsvTimeline == null) {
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

      id = R.id.linear_container;
      FrameLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.ll_album;
      LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.ll_collage;
      LinearLayout llCollage = ViewBindings.findChildViewById(rootView, id);
      if (llCollage == null) {
        break missingId;
      }

      id = R.id.ll_control;
      LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      LinearLayout llCover = ViewBindings.findChildViewById(rootView, id);
      if (llCover == null) {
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

      id = R.id.llExport;
      RelativeLayout llExport = ViewBindings.findChildViewById(rootView, id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.ll_full_screen;
      RotateRelativeLayout llFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (llFullScreen == null) {
        break missingId;
      }

      id = R.id.ll_gallery;
      RelativeLayout llGallery = ViewBindings.findChildViewById(rootView, id);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_menu_fragment;
      LinearLayout llMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (llMenuFragment == null) {
        break missingId;
      }

      // The root is not a child of itself, so a child lookup could never find it and it is taken
      // by cast instead. Every earlier lookup has succeeded by this point, so a root of the wrong
      // class is reported here as ClassCastException, not as a missing id.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.ll_start;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.llTisps;
      LinearLayout llTisps = ViewBindings.findChildViewById(rootView, id);
      if (llTisps == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.paint_view;
      PaintView paintView = ViewBindings.findChildViewById(rootView, id);
      if (paintView == null) {
        break missingId;
      }

      id = R.id.pfl_video;
      PreviewFrameLayout pflVideo = ViewBindings.findChildViewById(rootView, id);
      if (pflVideo == null) {
        break missingId;
      }

      id = R.id.rl_cover;
      RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCover == null) {
        break missingId;
      }

      id = R.id.rl_fu_screen;
      RelativeLayout rlFuScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlFuScreen == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout rlMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.rl_menu2;
      RelativeLayout rlMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (rlMenu2 == null) {
        break missingId;
      }

      id = R.id.rlNovice;
      RelativeLayout rlNovice = ViewBindings.findChildViewById(rootView, id);
      if (rlNovice == null) {
        break missingId;
      }

      id = R.id.rl_play;
      RelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rl_thumbnail;
      EditZoomRelativeLayout rlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rlThumbnail == null) {
        break missingId;
      }

      // R.id.rl_timeline must be a LinearLayout (or subclass) in the layout. The assignment cast
      // rejects a RelativeLayout even though the name suggests one.
      id = R.id.rl_timeline;
      LinearLayout rlTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeline == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.rv_subtitle;
      RecyclerView rvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rvSubtitle == null) {
        break missingId;
      }

      id = R.id.sb_time;
      ExtSeekBar2 sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.setting_bg;
      View settingBg = ViewBindings.findChildViewById(rootView, id);
      if (settingBg == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ThumbNailLineGroup thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      // R.id.tv_gif is expected as a LinearLayout container rather than a text view.
      id = R.id.tv_gif;
      LinearLayout tvGif = ViewBindings.findChildViewById(rootView, id);
      if (tvGif == null) {
        break missingId;
      }

      id = R.id.tv_gif_size;
      TextView tvGifSize = ViewBindings.findChildViewById(rootView, id);
      if (tvGifSize == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_prompts;
      TextView tvPrompts = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompts == null) {
        break missingId;
      }

      id = R.id.tv_promptss;
      RelativeLayout tvPromptss = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptss == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_video;
      LinearLayout tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_size;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      // A ViewStub is found only while it is still in the tree. Inflating it removes it from its
      // parent, so calling bind again on the same root after that would end in the missing-view
      // exception for this id.
      id = R.id.vStubFirstLayout;
      ViewStub vStubFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (vStubFirstLayout == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Same rule as vStubFirstLayout: R.id.vsCrop must still be an uninflated stub when bind
      // runs.
      id = R.id.vsCrop;
      ViewStub vsCrop = ViewBindings.findChildViewById(rootView, id);
      if (vsCrop == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every one of the lookups produced a non-null
      // view of the expected type.
      id = R.id.vvp_video;
      VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvpVideo == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. The cast of
      // rootView repeats the one already made for llRoot, so it cannot fail at this point.
      return new ActivityPadEditBinding((RelativeLayout) rootView, audio, bgView, btnCamera,
          btnCopy, btnDelete, btnFastEnd, btnFastStart, btnFull, btnFullPlay, btnFullScreen,
          btnKeyframe, btnLock, btnLockPip, btnMorph, btnPlay, btnReduction, btnReset, btnSplit,
          btnUndo, centerLine, colorPicker, cvToast, dataGroup, dataline, dblView, division,
          doodleView, dragLv, dragMedia, dragPip, dragSticker, etSubtitle, fragment, hsvMenu,
          hsvTimeline, inputSave, ivClear, ivEnd, ivSplit, ivSplit1, ivStart, linearContainer,
          llAlbum, llCollage, llControl, llCover, llDataGroup, llEnd, llExport, llFullScreen,
          llGallery, llInput, llLock, llMenu, llMenuFragment, llRoot, llStart, llTisps, llTitle,
          llVideo, paintView, pflVideo, rlCover, rlFuScreen, rlMenu, rlMenu2, rlNovice, rlPlay,
          rlSetting, rlThumbnail, rlTimeline, rlVideo, rvSubtitle, sbTime, settingBg, thumbnail,
          timeline, tvCurrentTime, tvGif, tvGifSize, tvProgress, tvPrompt, tvPrompts, tvPromptss,
          tvTotalTime, tvVideo, tvVideoSize, vStubFirstLayout, view, vsCrop, vvpVideo);
    }
    // Reached only through a break, with id holding the first id that was not found.
    // Resources.getResourceName returns the full package:type/entry name, so for btn_copy the text
    // ends in id/btn_copy. An id with no resource name would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException, whose message is the decoded prefix
    // followed by the full resource name from the previous step. No binding object is created in
    // this case.
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
