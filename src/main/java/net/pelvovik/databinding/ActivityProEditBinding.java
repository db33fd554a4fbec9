/*
 * Binds the views of the activity_pro_edit layout to typed, final fields, so the owning screen can
 * reach each view without its own id lookups. A caller either uses one of the inflate methods,
 * which inflate the layout and pass the new root to bind, or hands an existing root straight to
 * bind. bind looks up every required child by id in a fixed order and wraps the included title bar
 * in its own binding. It builds the instance only when every lookup succeeds; the first missing id
 * ends the search with a NullPointerException that names that id's resource. The finished object
 * keeps only these references, and its root must be a RelativeLayout.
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

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.ui.RotateRelativeLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ColorpickerView;
import net.pelvovik.ui.DoodleView;
import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.PaintView;
import net.pelvovik.ui.avi.AVLoadingIndicatorView;
import net.pelvovik.ui.edit.EditDragMediaView;
import net.pelvovik.ui.edit.EditDragView;
import net.pelvovik.ui.edit.RulerView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so instances come only from bind, called directly or through inflate.
 */
public final class ActivityProEditBinding implements ViewBinding {
    /**
     * The inflated root, kept private and exposed only through getRoot, which narrows the return
     * type to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field is final and set once by the constructor from the lookups in bind, so
     * no field is null on a binding that was built. If the view hierarchy changes later, these
     * references still point to the views found at bind time.
     */
    @NonNull
    public final ImageView btnFull;

    @NonNull
    public final ImageView btnFullPlay;

    @NonNull
    public final ImageView btnFullScreen;

    @NonNull
    public final ImageView btnKeyframe;

    @NonNull
    public final ImageView btnLock;

    @NonNull
    public final ImageView btnLockPip;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final ImageView btnReduction;

    @NonNull
    public final ImageView btnReset;

    @NonNull
    public final ImageView btnUndo;

    @NonNull
    public final ImageView btnVisible;

    @NonNull
    public final ColorpickerView colorPicker;

    @NonNull
    public final ImageView cvToast;

    @NonNull
    public final DragBorderLineView dblView;

    @NonNull
    public final DoodleView doodleView;

    /**
     * Shares the EditDragMediaView type with dragMedia above but comes from its own id, drag_pip,
     * so the two must not be swapped at the constructor call.
     */
    @NonNull
    public final EditDragMediaView dragMedia;

    @NonNull
    public final EditDragMediaView dragPip;

    @NonNull
    public final EditDragView dragSticker;

    @NonNull
    public final FrameLayout editAdContainer;

    @NonNull
    public final EditText etSubtitle;

    @NonNull
    public final RelativeLayout fragment;

    @NonNull
    public final ExtButton inputSave;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final FrameLayout linearContainer;

    @NonNull
    public final LinearLayout llControl;

    @NonNull
    public final RelativeLayout llExport;

    @NonNull
    public final RotateRelativeLayout llFullScreen;

    @NonNull
    public final LinearLayout llInput;

    @NonNull
    public final LinearLayout llLock;

    @NonNull
    public final LinearLayout llMenu;

    @NonNull
    public final LinearLayout llMenuFragment;

    /**
     * Not looked up by id: bind fills it with the root itself, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout llRoot;

    @NonNull
    public final PaintView paintView;

    @NonNull
    public final PreviewFrameLayout pflVideo;

    @NonNull
    public final RelativeLayout rlFuScreen;

    @NonNull
    public final RelativeLayout rlMenu;

    @NonNull
    public final RelativeLayout rlNovice;

    @NonNull
    public final RelativeLayout rlPlay;

    @NonNull
    public final RelativeLayout rlSetting;

    @NonNull
    public final RelativeLayout rlVideo;

    @NonNull
    public final RulerView rulerView;

    @NonNull
    public final RecyclerView rvSubtitle;

    @NonNull
    public final ExtSeekBar2 sbTime;

    @NonNull
    public final AVLoadingIndicatorView seekLoading;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View settingBg;

    /**
     * A nested binding rather than a view. bind finds the included title bar's root and passes it
     * to EditTitleBarBinding.bind, so the title bar's children are reached through this object.
     */
    @NonNull
    public final EditTitleBarBinding titlebarLayout;

    @NonNull
    public final TextView tvCurrentTime;

    /**
     * Typed as a LinearLayout, not a TextView, so TextView calls on it will not compile; tvVideo
     * below has the same type.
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
    public final TextView tvTotalTime;

    @NonNull
    public final LinearLayout tvVideo;

    @NonNull
    public final TextView tvVideoSize;

    @NonNull
    public final RelativeLayout vbAudioTip;

    @NonNull
    public final VirtualVideoView vvpVideo;

    private ActivityProEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnFull,
            @NonNull ImageView btnFullPlay, @NonNull ImageView btnFullScreen,
            @NonNull ImageView btnKeyframe, @NonNull ImageView btnLock,
            @NonNull ImageView btnLockPip, @NonNull ImageView btnPlay,
            @NonNull ImageView btnReduction, @NonNull ImageView btnReset,
            @NonNull ImageView btnUndo, @NonNull ImageView btnVisible,
            @NonNull ColorpickerView colorPicker, @NonNull ImageView cvToast,
            @NonNull DragBorderLineView dblView, @NonNull DoodleView doodleView,
            @NonNull EditDragMediaView dragMedia, @NonNull EditDragMediaView dragPip,
            @NonNull EditDragView dragSticker, @NonNull FrameLayout editAdContainer,
            @NonNull EditText etSubtitle, @NonNull RelativeLayout fragment,
            @NonNull ExtButton inputSave, @NonNull ImageView ivClear,
            @NonNull FrameLayout linearContainer, @NonNull LinearLayout llControl,
            @NonNull RelativeLayout llExport, @NonNull RotateRelativeLayout llFullScreen,
            @NonNull LinearLayout llInput, @NonNull LinearLayout llLock,
            @NonNull LinearLayout llMenu, @NonNull LinearLayout llMenuFragment,
            @NonNull RelativeLayout llRoot, @NonNull PaintView paintView,
            @NonNull PreviewFrameLayout pflVideo, @NonNull RelativeLayout rlFuScreen,
            @NonNull RelativeLayout rlMenu, @NonNull RelativeLayout rlNovice,
            @NonNull RelativeLayout rlPlay, @NonNull RelativeLayout rlSetting,
            @NonNull RelativeLayout rlVideo, @NonNull RulerView rulerView,
            @NonNull RecyclerView rvSubtitle, @NonNull ExtSeekBar2 sbTime,
            @NonNull AVLoadingIndicatorView seekLoading, @NonNull View settingBg,
            @NonNull EditTitleBarBinding titlebarLayout, @NonNull TextView tvCurrentTime,
            @NonNull LinearLayout tvGif, @NonNull TextView tvGifSize,
            @NonNull TextView tvProgress, @NonNull TextView tvPrompt,
            @NonNull TextView tvTotalTime, @NonNull LinearLayout tvVideo,
            @NonNull TextView tvVideoSize, @NonNull RelativeLayout vbAudioTip,
            @NonNull VirtualVideoView vvpVideo) {
        this.rootView = rootView;
        this.btnFull = btnFull;
        this.btnFullPlay = btnFullPlay;
        this.btnFullScreen = btnFullScreen;
        this.btnKeyframe = btnKeyframe;
        this.btnLock = btnLock;
        this.btnLockPip = btnLockPip;
        this.btnPlay = btnPlay;
        this.btnReduction = btnReduction;
        this.btnReset = btnReset;
        this.btnUndo = btnUndo;
        this.btnVisible = btnVisible;
        this.colorPicker = colorPicker;
        this.cvToast = cvToast;
        this.dblView = dblView;
        this.doodleView = doodleView;
        this.dragMedia = dragMedia;
        this.dragPip = dragPip;
        this.dragSticker = dragSticker;
        this.editAdContainer = editAdContainer;
        this.etSubtitle = etSubtitle;
        this.fragment = fragment;
        this.inputSave = inputSave;
        this.ivClear = ivClear;
        this.linearContainer = linearContainer;
        this.llControl = llControl;
        this.llExport = llExport;
        this.llFullScreen = llFullScreen;
        this.llInput = llInput;
        this.llLock = llLock;
        this.llMenu = llMenu;
        this.llMenuFragment = llMenuFragment;
        this.llRoot = llRoot;
        this.paintView = paintView;
        this.pflVideo = pflVideo;
        this.rlFuScreen = rlFuScreen;
        this.rlMenu = rlMenu;
        this.rlNovice = rlNovice;
        this.rlPlay = rlPlay;
        this.rlSetting = rlSetting;
        this.rlVideo = rlVideo;
        this.rulerView = rulerView;
        this.rvSubtitle = rvSubtitle;
        this.sbTime = sbTime;
        this.seekLoading = seekLoading;
        this.settingBg = settingBg;
        this.titlebarLayout = titlebarLayout;
        this.tvCurrentTime = tvCurrentTime;
        this.tvGif = tvGif;
        this.tvGifSize = tvGifSize;
        this.tvProgress = tvProgress;
        this.tvPrompt = tvPrompt;
        this.tvTotalTime = tvTotalTime;
        this.tvVideo = tvVideo;
        this.tvVideoSize = tvVideoSize;
        this.vbAudioTip = vbAudioTip;
        this.vvpVideo = vvpVideo;
    }

    /**
     * Returns the same RelativeLayout that was handed to bind. After inflate(inflater) this root
     * is detached, and the caller must attach it, for example with setContentView.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attach, so the root gets no layout params from a parent
     * and is returned detached.
     */
    @NonNull
    public static ActivityProEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so LayoutInflater returns the layout's own root and
     * not the parent, which bind needs. The parent, when given, still supplies layout params for
     * that root. If attachToParent is true, the root is added afterwards; a null parent in that
     * case throws a NullPointerException at addView.
     */
    @NonNull
    public static ActivityProEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pro_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so when an id is missing the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    /**
     * Works on any root, whether inflated here or elsewhere. Lookups run in the fixed order below,
     * and the first one that returns null decides which id is reported; later ids are never
     * checked. No partial binding is ever returned.
     */
    @NonNull
    public static ActivityProEditBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. It is assigned before each lookup, so after a
        // break it still identifies the view that was missing.
        int id;
        // Labeled block used as an early exit. Any break skips the return at its end and falls
        // through to the exception after it, so all lookups share one failure path.
        missingId: {
            id = R.id.btn_full;
            // findChildViewById searches below rootView and returns null when no view has this id.
            // Its generic result is cast to the declared local type, so a view of another class
            // under this id would throw ClassCastException here rather than yield null.
            ImageView btnFull = ViewBindings.findChildViewById(rootView, id);
            if (btnFull == null) {
                break missingId;
            }

            id = R.id.btn_full_play;
            ImageView btnFullPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnFullPlay == null) {
                break missingId;
            }

            id = R.id.btnFullScreen;
            ImageView btnFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (btnFullScreen == null) {
                break missingId;
            }

            id = R.id.btn_keyframe;
            ImageView btnKeyframe = ViewBindings.findChildViewById(rootView, id);
            if (btnKeyframe == null) {
                break missingId;
            }

            // Example: if the layout lacks btn_lock, the four lookups above succeed and this one
            // returns null. id keeps R.id.btn_lock, and the break jumps to the exception, whose
            // message ends with that id's resource name.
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

            id = R.id.btn_undo;
            ImageView btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }

            id = R.id.btnVisible;
            ImageView btnVisible = ViewBindings.findChildViewById(rootView, id);
            if (btnVisible == null) {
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

            id = R.id.dbl_view;
            DragBorderLineView dblView = ViewBindings.findChildViewById(rootView, id);
            if (dblView == null) {
                break missingId;
            }

            id = R.id.doodleView;
            DoodleView doodleView = ViewBindings.findChildViewById(rootView, id);
            if (doodleView == null) {
                break missingId;
            }

            // drag_media and drag_pip are looked up separately, even though both resolve to
            // EditDragMediaView; a wrong class under either id fails at its own assignment.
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

            id = R.id.editAdContainer;
            FrameLayout editAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (editAdContainer == null) {
                break missingId;
            }

            id = R.id.et_subtitle;
            EditText etSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (etSubtitle == null) {
                break missingId;
            }

            // The local is named fragment but is only a RelativeLayout found by id; nothing here
            // attaches a Fragment to it.
            id = R.id.fragment;
            RelativeLayout fragment = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.ll_control;
            LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
            if (llControl == null) {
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

            // The root is cast, not searched for, so llRoot and the constructor's root argument
            // are one object. A root of another type throws ClassCastException here, and only
            // after the 31 lookups above have found their views.
            RelativeLayout llRoot = (RelativeLayout) rootView;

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

            id = R.id.rl_video;
            RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
            if (rlVideo == null) {
                break missingId;
            }

            id = R.id.rulerView;
            RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
            if (rulerView == null) {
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

            id = R.id.seekLoading;
            AVLoadingIndicatorView seekLoading = ViewBindings.findChildViewById(rootView, id);
            if (seekLoading == null) {
                break missingId;
            }

            id = R.id.setting_bg;
            View settingBg = ViewBindings.findChildViewById(rootView, id);
            if (settingBg == null) {
                break missingId;
            }

            // Fetched as a plain View because it is the root of an included layout. Its own
            // children are checked by EditTitleBarBinding.bind on the next step, which can throw
            // for a missing child before any lookup below runs.
            id = R.id.titlebar_layout;
            View titlebarView = ViewBindings.findChildViewById(rootView, id);
            if (titlebarView == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups. If a later id is missing,
            // this title bar binding is discarded along with everything else found so far.
            EditTitleBarBinding titlebarLayout = EditTitleBarBinding.bind(titlebarView);

            id = R.id.tv_current_time;
            TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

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

            id = R.id.vbAudioTip;
            RelativeLayout vbAudioTip = ViewBindings.findChildViewById(rootView, id);
            if (vbAudioTip == null) {
                break missingId;
            }

            // Last lookup. A failure here still leaves the binding unbuilt, because construction
            // waits for all of them.
            id = R.id.vvp_video;
            VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
            if (vvpVideo == null) {
                break missingId;
            }

            // Reached only when no break fired, so every argument is non-null. The root is cast
            // again here, which cannot fail because the llRoot cast above already succeeded.
            return new ActivityProEditBinding((RelativeLayout) rootView, btnFull, btnFullPlay,
                    btnFullScreen, btnKeyframe, btnLock, btnLockPip, btnPlay, btnReduction,
                    btnReset, btnUndo, btnVisible, colorPicker, cvToast, dblView, doodleView,
                    dragMedia, dragPip, dragSticker, editAdContainer, etSubtitle, fragment,
                    inputSave, ivClear, linearContainer, llControl, llExport, llFullScreen,
                    llInput, llLock, llMenu, llMenuFragment, llRoot, paintView, pflVideo,
                    rlFuScreen, rlMenu, rlNovice, rlPlay, rlSetting, rlVideo, rulerView,
                    rvSubtitle, sbTime, seekLoading, settingBg, titlebarLayout, tvCurrentTime,
                    tvGif, tvGifSize, tvProgress, tvPrompt, tvTotalTime, tvVideo, tvVideoSize,
                    vbAudioTip, vvpVideo);
        }
        // Reached only through a break. getResourceName turns the failing integer id into its full
        // name in package:type/entry form, so the error shows which view was missing rather than a
        // bare number.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decoded prefix followed by that resource name. A NullPointerException
        // is thrown because the binding promises non-null fields and cannot be built without this
        // view.
        throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));
    }
}
