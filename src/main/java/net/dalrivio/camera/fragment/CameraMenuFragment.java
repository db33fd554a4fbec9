/*
 * Builds and drives the on-screen controls of a camera recording screen: the record/photo mode
 * picker, recorder button, speed, flash, zoom, template and side menus. User actions are handed to
 * a CameraMenuListener. onCreateView inflates the layout and looks up views in initView. It then
 * observes CameraViewModel and StickerViewModel, so template, sticker, camera-facing and zoom
 * changes redraw the buttons. The host must call setListener before the view is created, because
 * creation reads the request type and many handlers call the listener. A main-looper Handler runs
 * delayed tasks that fold the zoom controls and speed list back after 3000 ms. setRecordingUi,
 * setRecordState and updateMaxDuration keep visibility and the maximum recording time in step with
 * the mode, the recorded segment count and template mode.
 */
package net.dalrivio.camera.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.recorder.api.RecorderCore;

import callback.CameraMenuListener;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.base.AbstractRecordActivity;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.fragment.sticker.StickerFragment;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.model.SoundItem;
import net.dalrivio.camera.ui.CameraMenu;
import net.dalrivio.camera.ui.CustomMenuView;
import net.dalrivio.camera.ui.ExtRadioGroup;
import net.dalrivio.camera.ui.ExtRoundRectSimpleDraweeView;
import net.dalrivio.camera.ui.RecorderProgressViewNew;
import net.dalrivio.camera.ui.ZoomView;
import net.dalrivio.camera.ui.ZoomViewBar;
import net.dalrivio.camera.utils.CameraUtils;
import net.dalrivio.camera.utils.ImageLoader;
import net.dalrivio.camera.utils.NativeLibChecker;
import net.dalrivio.camera.utils.ViewAnimator;
import net.dalrivio.camera.utils.WhiteBalancePopup;
import net.dalrivio.camera.viewmodel.CameraViewModel;
import net.dalrivio.camera.viewmodel.StickerViewModel;

import codec.StringDecoder;
import sdk.CameraSdk;
import app.settings.AppSettings;

/**
 * The type Camera menu fragment.
 */
public class CameraMenuFragment extends BaseFragment {

    /**
     * Playback speed factors offered by the speed radio group, indexed by its selected item. Index
     * 2 holds 1.0, the normal speed, which findSpeedIndex falls back to and onSpeedSelected treats
     * as "not selected". Example: picking index 0 gives 1/3, about 0.333.
     */
    public static final double[] speedOptions = new double[]{
            1.0 / 3.0, 0.5, 1.0, 2.0, 3.0
    };

    public CustomMenuView photoMenuView;

    public RecorderProgressViewNew recorderButton;

    public ImageView deleteButton, completeButton, cancelButton, albumButton, albumButton2;
    public ImageManager.ImageListParam imageListParam;

    public TextView timeText;

    public CameraMenu settingMenu, speedMenu, countDownMenu, flashMenu,
            flipMenu, whiteBalanceMenu, beautifyMenu, particleMenu,
            effectsMenu, filterMenu;

    public ExtRadioGroup speedRadioGroup;

    public CameraMenuListener listener;

    /**
     * Current mode value from the mode picker. 101 is the value given to the videotape item, 102
     * to the photograph item and 100 to the 15-second item; setRecordState overwrites it.
     */
    public int recordState = 101;

    public RelativeLayout recPhotoLayout;

    /**
     * Last speed factor chosen. It only ever receives elements of speedOptions (or its initial 1),
     * so findSpeedIndex can match it with ==.
     */
    public double speedValue = 1;

    public ExtRoundRectSimpleDraweeView recorderStickerImage;


    public ExtRoundRectSimpleDraweeView templetImage;

    public LinearLayout templetLayout;

    public LinearLayout liveMenuLayout;//展开菜单list
    public ImageView openMenuButton;//展开菜单开关

    public LinearLayout beautifyLayout, stickerLayout, filterLayout;

    public CameraViewModel cameraViewModel;
    public StickerViewModel stickerViewModel;

    public TextView zoomValueText;
    public ZoomViewBar zoomViewBar;

    /**
     * Binds the music controls inside initView, so it is created in onCreateView before initView
     * runs.
     */
    public MenuActionHelper menuActionHelper;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The full-screen main layout is only shown while the zoom controls are up; tapping it
        // returns to the normal menu.
        $(R.id.mainLayout).setOnClickListener(this::onMainLayoutClick);
        // Reapplies template-mode hiding once the views exist; it does nothing outside template
        // mode.
        applyLayoutForMode();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_menu_fragment_layout,
                container, false);
        // Order matters here: menuActionHelper and cameraUiType must be set before initView, which
        // binds the helper and branches on the UI type. listener must already be set, because it
        // is captured here and read below without a null check.
        menuActionHelper = new MenuActionHelper(listener);
        bottomLayout = $(R.id.bottomLayout);

        cameraViewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        stickerViewModel = new ViewModelProvider(requireActivity()).get(StickerViewModel.class);

        // Camera-facing changes toggle the flash button; applyFlashMode reposts the same value to
        // make this observer run again.
        cameraViewModel.getFaceFront().observe(getViewLifecycleOwner(),
                this::updateFlashButton);

        cameraViewModel.getTemplate().observe(getViewLifecycleOwner(),
                this::onTemplateChanged);

        // The selected sticker template drives the icon on the recorder sticker image.
        stickerViewModel.selectedTemplate().observe(getViewLifecycleOwner(),
                this::onPropChanged);

        cameraUiType = CameraSdk.getInstance().getUiConfig().cameraUIType;
        initView();
        //展开菜单
        liveMenuLayout = $(R.id.menu_live_all);
        openMenuButton = $(R.id.menu_iv_open);
        // Toggles the expandable menu list; the button's selected flag records whether the list is
        // open.
        openMenuButton.setOnClickListener(v -> {
            openMenuButton.clearAnimation();
            // Cancels a pending re-enable, so repeated taps leave at most one timer queued.
            openMenuButton.removeCallbacks(hideMenuTask);
            boolean open = !openMenuButton.isSelected();
            if (open) {
                liveMenuLayout.setVisibility(View.VISIBLE);
                ViewAnimator.expandView(liveMenuLayout);
                // While the list is expanded the other menus are disabled. hideMenuTask re-enables
                // them 3000 ms later, or closing the list re-enables them at once.
                setMenusEnabled(false);
                openMenuButton.postDelayed(hideMenuTask, 3000);
            } else {
                openMenuButton.clearAnimation();
                ViewAnimator.collapseView(liveMenuLayout);
                setMenusEnabled(true);
            }
            openMenuButton.setSelected(open);
        });

        // Request type 2 limits the album source to photos and fixes the mode to 102 without
        // showing the mode picker. Type 1 uses videos and mode 101. Any other type shows the
        // picker with all media.
        if (listener.getRequestType() == 2) {
            imageListParam = ImageManager.allPhotos(true, true);
            photoMenuView.setVisibility(View.INVISIBLE);
            // Posted with no delay, so the state is applied on a later main-loop pass, after the
            // views built here have been returned.
            photoMenuView.postDelayed(() -> {
                recordState = 102;
                setRecordState(102);
            }, 0);
        } else if (listener.getRequestType() == 1) {
            imageListParam = ImageManager.allVideos(true, true);
            photoMenuView.setVisibility(View.INVISIBLE);
            photoMenuView.postDelayed(this::resetToVideoMode, 0);
        } else {
            imageListParam = ImageManager.allMedia(true, true);
            List<CustomMenuView.MenuItem> items = new ArrayList<>();
            // The 15-second item (value 100) is offered only for UI type 3, listed before the
            // video and photo items.
            if (cameraUiType == 3) {
                items.add(new CustomMenuView.MenuItem(
                        getString(R.string.vecamera_menu_MV_15s),
                        100));
            }
            items.add(new CustomMenuView.MenuItem(
                    getString(R.string.vecamera_menu_videotape),
                    101));

            items.add(new CustomMenuView.MenuItem(
                    getString(R.string.vecamera_menu_photograph),
                    102));
            // recordState selects the initially highlighted item, which is 101 unless changed
            // earlier.
            photoMenuView.setItems(items, recordState);
            photoMenuView.setListener(this::onRecordModeSelected);
        }

        zoomView = $(R.id.tvZoom);
        zoomView.setCallback(new ZoomView.ZoomListener() {
            @Override
            public void onZoomEnter() {
                showZoomControls();
            }

            @Override
            public void onZoomModeChanged(boolean isMax) {
                // The zoom badge toggles between two fixed levels: the max flag maps to zoom 1,
                // otherwise to zoom 2.
                if (isMax) {
                    cameraViewModel.setZoom(1);
                } else {
                    cameraViewModel.setZoom(2);
                }
            }
        });

        // Slider value changes from the view model refresh the zoom badge, the bar and the text.
        cameraViewModel.getSliderValue().observe(getViewLifecycleOwner(), this::onZoomChanged);

        zoomViewBar.setOnSeekListener(new ZoomViewBar.SeekListener() {
            @Override
            public void onSeek(float value) {
                cameraViewModel.setZoom(value);
            }

            // Ending a drag restarts the 3000 ms timer that folds the zoom controls away;
            // onSeekStart cancels that timer so the controls stay up while dragging.
            @Override
            public void onSeekEnd(float value) {
                cameraViewModel.setZoom(value);
                scheduleHide();
            }

            @Override
            public void onSeekStart(float value) {
                handler.removeMessages(hideMessage);
            }
        });

        // The music row is shown only when a sound URL is configured. The value is kept so
        // setRecordingUi can restore it after recording.
        musicLayoutVisibility = TextUtils.isEmpty(CameraSdk.getInstance()
                .getMusicConfig().mSoundUrl) ? View.GONE : View.VISIBLE;

        $(R.id.musicLayout).setVisibility(musicLayoutVisibility);
        // Runs after imageListParam was chosen above, so the album thumbnail matches the request
        // type.
        loadLastMediaThumbnail();

        shotLayout = $(R.id.rlShot);


        // Posted so the margins are computed after layout, when recPhotoLayout.getHeight() returns
        // a measured height.
        photoMenuView.post(this::adjustLayoutMargins);
        if (!NativeLibChecker.isNativeLibCompatible(requireContext())) {
            // Without a compatible native library, the beautify and sticker entries are hidden
            // once layout has run.
            stickerLayout.post(this::hideSideLayouts);
        }
        return rootView;
    }

    /**
     * Posted 3000 ms after the menu list opens; it re-enables the menus through hideMenuItems.
     */
    public Runnable hideMenuTask = this::hideMenuItems;

    /**
     * Each side-menu handler hides the bottom bar (which also hides the speed list) before handing
     * the action to the listener; with no listener nothing happens.
     */
    private void onBeautifyClick(View view) {
        if (listener != null) {
            setBottomLayoutHidden(true);
            listener.onBeautyClick();
        }
    }

    private void onParticleClick(View view) {
        if (listener != null) {
            setBottomLayoutHidden(true);
            listener.onParticle();
        }
    }

    private void onEffectsClick(View view) {
        if (listener != null) {
            setBottomLayoutHidden(true);
            listener.onEffectsClick();
        }
    }

    private void onFilterMenuClick(View view) {
        if (listener != null) {
            setBottomLayoutHidden(true);
            listener.onFilter();
        }
    }

    /**
     * Message code used with handler; when it is delivered, the main menu is restored and the zoom
     * controls are hidden.
     */
    public final int hideMessage = 2;


    /**
     * Re-enable menus.
     */
    private void hideMenuItems() {
        setMenusEnabled(true);
    }

    /**
     * 点击相册
     */
    private void onAlbumClick(View view) {
        if (listener != null) {
            listener.onAlbum();
        }
    }

    private void onAlbumClick2(View view) {
        if (listener != null) {
            listener.onAlbum();
        }
    }

    /**
     * 清除已经录制的片段
     */
    private void onDeleteClick(View view) {
        if (listener != null) {
            listener.onDelete();
        }
    }

    /**
     * 录制完成
     */
    private void onCompleteClick(View view) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * 录制拍照点击的含义
     */
    private boolean onRecorderTouch(View view, MotionEvent event) {
        // Every touch on the recorder button is forwarded as a raw MotionEvent. Returning true
        // consumes the gesture, so the button keeps receiving the following move and up events.
        if (listener != null) {
            listener.onPreviewTouch(event);
        }
        return true;
    }

    /**
     * 点击视频模版按钮
     */
    private void onTempletClick(View view) {

        if (listener != null) {
            setBottomLayoutHidden(true);
            listener.onTemplateClick();
        }
    }


    /**
     * Calls the listener directly, so it assumes setListener has already been called.
     */
    private void onStickerClick(View view) {
        setBottomLayoutHidden(true);
        listener.onSticker();
    }

    private void onFilterLayoutClick(View view) {
        setBottomLayoutHidden(true);
        listener.onFilter();
    }

    private void onMainLayoutClick(View view) {
        showMainMenu();
    }


    /**
     * Swaps the zoom badge for the zoom slider, hides the menu strip, cancel and music rows, and
     * disables the record view, then arms the 3000 ms auto-hide. showMainMenu undoes each of these
     * steps.
     */
    public final void showZoomControls() {
        zoomView.setVisibility(View.GONE);
        zoomLayout.setVisibility(View.VISIBLE);
        zoomValueText.setVisibility(View.VISIBLE);
        $(R.id.svMenu).setVisibility(View.GONE);
        $(R.id.ivCancel).setVisibility(View.GONE);
        $(R.id.musicLayout).setVisibility(View.GONE);
        View recordView = listener.getRecordView();
        if (recordView != null)
            recordView.setEnabled(false);
        scheduleHide();
        $(R.id.mainLayout).setVisibility(View.VISIBLE);
        // The 50 ms delay lets the just-shown bar lay out before its value is set.
        zoomViewBar.postDelayed(this::updateZoomBar, 50);
    }

    private void updateZoomBar() {
        // The view model's slider value is unboxed to float, so it must be non-null when this
        // runs.
        float zoom = cameraViewModel.getSliderValue().getValue();
        zoomViewBar.setValue(zoom);
    }


    public ViewGroup bottomLayout, zoomLayout;
    public ZoomView zoomView;

    /**
     * Hiding the bottom bar also hides the speed list and cancels its timer; showing the bar
     * leaves the speed list as it is.
     */
    public void setBottomLayoutHidden(boolean hidden) {
        bottomLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (hidden) {
            setSpeedMenuVisible(false);
        }
    }


    /**
     * Whole zoom values print without decimals: 2.0 gives "2" plus the first decoded suffix, while
     * 1.5 gives "1.5" plus the second.
     */
    private void updateZoomText(float zoom) {
        zoomView.setZoomValue(zoom);
        zoomViewBar.setValue(zoom);
        zoomValueText.setText(zoom % 1 == 0
                ? ((int) zoom + StringDecoder.decode("tg==\n", "zjzK4T8z4K8=\n"))
                : (zoom + StringDecoder.decode("+A==\n", "gEfgLToxcu8=\n")));
    }

    /**
     * Visibility of the music row computed in onCreateView, either GONE or VISIBLE.
     */
    public int musicLayoutVisibility;

    /**
     * Sets delete and complete visible.
     *
     * @param show the show
     */
    public void setDeleteAndCompleteVisible(boolean show) {

        // The null check covers calls arriving before initView has looked up the buttons. The mode
        // picker is shown only when delete and complete are hidden, and the template entry only
        // while no media has been recorded.
        if (deleteButton != null) {
            deleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
            completeButton.setVisibility(show ? View.VISIBLE : View.GONE);
            updatePhotoMenuVisibility(!show);
            setTemplateVisible(listener.getMediaCount() == 0);
        }
    }

    /**
     * Hide speed.
     */
    private void hideSpeedMenu() {
        setSpeedMenuVisible(false);
    }

    /**
     * Sets speed menu visible.
     *
     * @param visible the visible
     */
    public void setSpeedMenuVisible(boolean visible) {
        // Showing the speed list arms its 3000 ms auto-hide; hiding it drops any pending hide
        // task.
        $(R.id.ll_speed).setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            scheduleSpeedHide();
        } else {
            handler.removeCallbacks(hideSpeedTask);
        }
    }

    /**
     * Bound to the main looper, so the delayed hides touch views on the UI thread. hideMessage
     * arrives as a message, while hideSpeedTask is posted as a runnable on this same handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == hideMessage) {
                showMainMenu();
            }
        }
    };

    /**
     * Removing first makes each call restart the 3000 ms countdown instead of queuing several
     * hides.
     */
    public final void scheduleHide() {
        handler.removeMessages(hideMessage);
        handler.sendEmptyMessageDelayed(hideMessage, 3000);
    }

    public final void scheduleSpeedHide() {
        handler.removeCallbacks(hideSpeedTask);
        handler.postDelayed(hideSpeedTask, 3000);
    }

    /**
     * Reverse of showZoomControls. It is reached from the handler when the zoom timer fires and
     * from taps on the main layout.
     */
    public final void showMainMenu() {

        zoomValueText.setVisibility(View.GONE);
        zoomView.setVisibility(View.VISIBLE);
        zoomLayout.setVisibility(View.GONE);
        $(R.id.svMenu).setVisibility(View.VISIBLE);
        $(R.id.ivCancel).setVisibility(View.VISIBLE);
        $(R.id.musicLayout).setVisibility(View.VISIBLE);
        View recordView = listener.getRecordView();
        if (recordView != null)
            recordView.setEnabled(true);
        $(R.id.mainLayout).setVisibility(View.GONE);
    }


    private void hideSideLayouts() {
        beautifyLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
    }

    public final void updateTimeText(int millSecond) {
        // Positive times show the formatted duration; zero or negative values hide the text, which
        // resetProgress relies on.
        if (millSecond > 0) {
            if (timeText.getVisibility() != View.VISIBLE)
                timeText.setVisibility(View.VISIBLE);
            timeText.setText(CameraUtils.formatDuration(millSecond, false, false));
        } else {
            timeText.setVisibility(View.GONE);
        }
    }

    /**
     * Places the mode row just above the preview's bottom edge and pushes the shot row clear of
     * it.
     */
    private void adjustLayoutMargins() {
        RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) shotLayout.getLayoutParams();
        RelativeLayout.LayoutParams paramsRec = (RelativeLayout.LayoutParams) recPhotoLayout.getLayoutParams();

        // Example: getPreviewBottomOffset() of 300 px, a row height of 120 px and a dp_2 of 4 px
        // give a margin of 176 px. A negative result is replaced by dp_4.
        int desiredMarginRec = listener.getPreviewBottomOffset() - recPhotoLayout.getHeight() -
                hostContext
                        .getResources().getDimensionPixelSize(R.dimen.dp_2);

        paramsRec.bottomMargin = desiredMarginRec < 0
                ? hostContext.getResources().getDimensionPixelSize(R.dimen.dp_4) : desiredMarginRec;

        recPhotoLayout.setLayoutParams(paramsRec);

        // The shot row's margin only grows. With an offset of 300 and a current margin of 50 it
        // becomes 300 plus dp_12; a current margin above 300 is kept.
        if (listener.getPreviewBottomOffset() > paramsBottom.bottomMargin) {
            paramsBottom.bottomMargin = listener.getPreviewBottomOffset() + hostContext
                    .getResources().getDimensionPixelSize(R.dimen.dp_12);
            shotLayout.setLayoutParams(paramsBottom);
        }
    }

    /**
     * Covers all ten menus looked up in initView, which must have run first.
     */
    public final void setMenusEnabled(boolean enabled) {
        settingMenu.setMenuEnabled(enabled);
        speedMenu.setMenuEnabled(enabled);
        filterMenu.setMenuEnabled(enabled);
        countDownMenu.setMenuEnabled(enabled);
        flashMenu.setMenuEnabled(enabled);
        flipMenu.setMenuEnabled(enabled);
        whiteBalanceMenu.setMenuEnabled(enabled);
        beautifyMenu.setMenuEnabled(enabled);
        particleMenu.setMenuEnabled(enabled);
        effectsMenu.setMenuEnabled(enabled);
    }

    public RelativeLayout shotLayout;


    /**
     * 当用左右滑动切换拍照和录制时，更新UI等的显隐
     *
     * @param state the record state
     */
    public void setRecordState(int state) {
        // Stored before notifying the listener and the recorder button, so both see the same
        // value.
        recordState = state;
        if (listener != null)
            listener.setRecordType(state);
        recorderButton.setStatue(state);
        // Photo mode (102) has no speed or countdown, so those menus and any open speed list are
        // hidden. Other modes recompute the maximum duration and show them. The time text is
        // hidden in both cases until progress arrives.
        if (recordState == 102) {
            speedMenu.setVisibility(View.GONE);
            countDownMenu.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            setSpeedMenuVisible(false);
        } else {
            updateMaxDuration(state);
            speedMenu.setVisibility(View.VISIBLE);
            countDownMenu.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
        }
    }


    /**
     * Reset progress.
     */
    public void resetProgress() {
        // Progress -1 and time 0 clear the button and hide the time text; the call is skipped
        // before initView.
        if (recorderButton != null) {
            recorderButton.setProgress(-1);
            updateTimeText(0);
        }
    }

    /**
     * Sets the zoom value text visibility while the zoom layout is hidden.
     *
     * @param visibility the visibility
     */
    public void setZoomValueVisibility(int visibility) {
        if (zoomValueText != null) {
            // Changes the zoom text only while the zoom slider group is hidden, so it does not
            // override showZoomControls, and only when the visibility actually differs.
            if (zoomLayout != null && zoomLayout.getVisibility() != View.VISIBLE
                    && zoomValueText.getVisibility() != visibility) {
                zoomValueText.setVisibility(visibility);
            }
        }
    }


    /**
     * Called once from onCreateView after rootView is inflated. It looks up every view and
     * installs the handlers, so most other methods rely on it having run.
     */
    public final void initView() {
        zoomValueText = $(R.id.tvZoomValue);
        zoomViewBar = $(R.id.zoomViewBar);
        zoomLayout = $(R.id.groupZoomLayout);
        recorderButton = $(R.id.btnRecorder);
        recorderStickerImage = $(R.id.ivRecorderSticker);
        cancelButton = $(R.id.ivCancel);
        albumButton = $(R.id.ivAlbum);
        albumButton2 = $(R.id.ivAlbum2);
        beautifyLayout = $(R.id.linearBeautify);
        deleteButton = $(R.id.ivDelete);
        completeButton = $(R.id.ivComplete);
        deleteButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);
        timeText = $(R.id.tvTime);

        settingMenu = $(R.id.tvSetting);
        speedMenu = $(R.id.tvSpeed);
        countDownMenu = $(R.id.tvCountDown);
        flashMenu = $(R.id.tvFlashLamp);
        flipMenu = $(R.id.tvFlip);
        whiteBalanceMenu = $(R.id.tvWhiteBalance);

        beautifyMenu = $(R.id.tvBeautify);
        particleMenu = $(R.id.tvParticle);
        effectsMenu = $(R.id.tvEffects);
        filterMenu = $(R.id.tvFilter);

        speedRadioGroup = $(R.id.mixRecorderSpeed);

        photoMenuView = $(R.id.cmv_rec_photo);


        templetLayout = $(R.id.aeTempletMenu);
        templetImage = $(R.id.ivRecorderTemplet);

        // The runnable is the music action: hide the bottom bar, then ask the listener for music.
        menuActionHelper.bind(rootView, () -> {
            if (listener != null) {
                setBottomLayoutHidden(true);
                listener.onMusic();
            }
        });
        // Every handled UI type shows the template entry and the mode picker. Types 0 to 2 start
        // the recorder button at 101, type 3 at 100, and types 4 and 5 at 103; any other value
        // leaves the button's state unchanged.
        if (cameraUiType == 0) {
            templetLayout.setVisibility(View.VISIBLE);
            photoMenuView.setVisibility(View.VISIBLE);
            recorderButton.setStatue(101);
        } else if (cameraUiType == 1) {
            templetLayout.setVisibility(View.VISIBLE);
            photoMenuView.setVisibility(View.VISIBLE);
            recorderButton.setStatue(101);
        } else if (cameraUiType == 2) {
            templetLayout.setVisibility(View.VISIBLE);
            photoMenuView.setVisibility(View.VISIBLE);
            recorderButton.setStatue(101);
        } else if (cameraUiType == 3) {
            templetLayout.setVisibility(View.VISIBLE);
            photoMenuView.setVisibility(View.VISIBLE);
            recorderButton.setStatue(100);
        } else if (cameraUiType == 4) {
            templetLayout.setVisibility(View.VISIBLE);
            photoMenuView.setVisibility(View.VISIBLE);
            recorderButton.setStatue(103);
        } else if (cameraUiType == 5) {
            templetLayout.setVisibility(View.VISIBLE);
            photoMenuView.setVisibility(View.VISIBLE);
            recorderButton.setStatue(103);
        }

        settingMenu.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSettingClick();
            }
        });

        speedRadioGroup.setIListener(this::onSpeedSelected);
        // Preselects the item matching speedValue, which is index 2 (1.0) unless the speed was
        // changed earlier.
        int index = findSpeedIndex();
        speedRadioGroup.setItems(index,
                getResources().getStringArray(R.array.vecamera_record_speed));

        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });


        speedMenu.setOnClickListener(v -> {
            if (listener != null) {
                // When the listener reports the speed as locked, a tap always opens the list;
                // otherwise a tap toggles it.
                if (listener.isSpeedLocked()) {
                    setSpeedMenuVisible(true);
                } else {
                    setSpeedMenuVisible(!($(R.id.ll_speed).getVisibility() == View.VISIBLE));
                }
            }
        });

        countDownMenu.setOnClickListener(v -> {
            if (listener != null) {
                setBottomLayoutHidden(true);
                // The countdown action receives the recorder button's total time.
                listener.onDelayClick(recorderButton.getTotalTime());
            }
        });

        flashMenu.setOnClickListener(v -> {
            // Flips the selection first and applies it 50 ms later through applyFlashMode, which
            // reads the selection back.
            flashMenu.setSelected(!flashMenu.isSelected());
            flashMenu.postDelayed(() -> {
                applyFlashMode();
            }, 50);
        });
        flipMenu.setOnClickListener(this::onFlipClick);
        whiteBalanceMenu.setOnClickListener(this::onWhiteBalanceClick);
        beautifyLayout.setOnClickListener(this::onBeautifyLayoutClick);
        beautifyMenu.setOnClickListener(this::onBeautifyClick);

        particleMenu.setOnClickListener(this::onParticleClick);
        effectsMenu.setOnClickListener(this::onEffectsClick);
        filterMenu.setOnClickListener(this::onFilterMenuClick);
        recPhotoLayout = $(R.id.ll_rec_photo);

        albumButton.setOnClickListener(this::onAlbumClick);
        albumButton2.setOnClickListener(this::onAlbumClick2);
        deleteButton.setOnClickListener(this::onDeleteClick);
        completeButton.setOnClickListener(this::onCompleteClick);

        recorderButton.setOnTouchListener(this::onRecorderTouch);

        templetImage.setOnClickListener(this::onTempletClick);

        stickerLayout = $(R.id.ll_sticker);
        // The static isLiked flag from StickerFragment decides whether the sticker entry is shown;
        // updateMediaButtons applies the same flag to the album buttons.
        stickerLayout.setVisibility(StickerFragment.isLiked ? View.VISIBLE : View.GONE);
        stickerLayout.setOnClickListener(this::onStickerClick);

        filterLayout = $(R.id.ll_filter);
        filterLayout.setOnClickListener(this::onFilterLayoutClick);
        updateMediaButtons();
    }

    /**
     * Shows either ivAlbum alone or the ll_media group, never both.
     */
    public final void updateMediaButtons() {
        if (StickerFragment.isLiked) {
            $(R.id.ll_media).setVisibility(View.GONE);
            $(R.id.ivAlbum).setVisibility(View.VISIBLE);
        } else {
            $(R.id.ll_media).setVisibility(View.VISIBLE);
            $(R.id.ivAlbum).setVisibility(View.GONE);
        }
    }


    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    public void setListener(CameraMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Reset recorder.
     */
    public void resetRecorder() {
        recorderButton.reset();
    }

    /**
     * Update progress.
     *
     * @param progress the progress
     */
    public void updateProgress(int progress) {
        // The progress value is also passed to the time text as milliseconds, so any positive
        // value makes the text visible.
        recorderButton.setProgress(progress);
        updateTimeText(progress);
    }


    /**
     * Set total time.
     *
     * @param totalTime the total time
     */
    public void setTotalTime(int totalTime) {
        if (recorderButton != null) {
            recorderButton.setTotalTime(totalTime);
        }
    }


    /**
     * Sets record.
     *
     * @param record the record
     */

    public void setRecording(boolean record) {
        recorderButton.setRecording(record);
    }


    /**
     * On record time changed.
     *
     * @param timeMs the time ms
     */
    public void onRecordTimeChanged(int timeMs) {
        recorderButton.setTime(timeMs);
        updateTimeText(timeMs);
        // Once at least one segment exists, delete and complete appear while zoom and settings are
        // hidden; with zero segments it is the reverse.
        int segmentCount = listener.getMediaCount();
        setDeleteAndCompleteVisible(segmentCount > 0);
        setZoomHidden(segmentCount > 0);
        settingMenu.setVisibility(segmentCount == 0 ? View.VISIBLE : View.GONE);
    }


    public final void updateFlashButton(boolean isFrontCam) {
        if (flashMenu == null) {
            return;
        }
        // Front camera: flash disabled and unselected. Rear camera: the selection mirrors
        // RecorderCore's flash mode.
        if (isFrontCam) {
            flashMenu.setEnabled(false);
            flashMenu.setSelected(false);
        } else {
            flashMenu.setEnabled(true);
            flashMenu.setSelected(RecorderCore.getFlashMode());
        }
    }

    private void applyFlashMode() {
        RecorderCore.setFlashMode(flashMenu.isSelected());
        // Reposting the current facing value re-triggers updateFlashButton, which re-reads the
        // flash mode from RecorderCore.
        cameraViewModel.getFaceFront().postValue(cameraViewModel.getFaceFront().getValue());
    }


    private void onFlipClick(View view) {
        if (listener != null) {
            listener.onSwitchCamera();
        }
    }


    private void onWhiteBalanceClick(View view) {
        // Closes the speed list before opening the white balance popup, which is anchored on its
        // menu and given the view model.
        setSpeedMenuVisible(false);
        if (listener != null) {
            listener.isSpeedLocked();
        }
        WhiteBalancePopup popup = new WhiteBalancePopup();
        popup.show2(getActivity(), whiteBalanceMenu, cameraViewModel);
    }


    private void onBeautifyLayoutClick(View view) {
        if (listener != null) {
            setBottomLayoutHidden(true);
            listener.onBeautyClick();
        }
    }


    private void onSpeedSelected(int index) {
        // Any speed other than index 2 (1.0) marks the speed menu as selected. The new factor goes
        // to the listener, and the auto-hide restarts so the list stays open for 3000 ms after
        // each pick.
        speedMenu.setSelected(index != 2);
        speedValue = speedOptions[index];
        if (listener != null) {
            listener.onSpeed(speedValue);
        }
        scheduleSpeedHide();
    }


    /**
     * Posted on handler by scheduleSpeedHide and removed by setSpeedMenuVisible(false).
     */
    public Runnable hideSpeedTask = this::hideSpeedMenu;


    public static CameraMenuFragment newInstance() {
        return new CameraMenuFragment();
    }


    /**
     * Read from the SDK UI config in onCreateView before initView; initView handles values 0 to 5.
     */
    public int cameraUiType = 0;


    public void refreshTemplateMenu() {
        if (photoMenuView != null) {
            // valueAt(getIndex()) turns the picker's current position into its mode value, such as
            // 101.
            updateMaxDuration(photoMenuView.valueAt(photoMenuView.getIndex()));
        }
    }


    public void setMusic(SoundItem music) {
        menuActionHelper.setSound(music);
    }

    private void onTemplateChanged(AETemplateInfo info) {
        // No template: default icon, recorder state 101 and no music. With a template: its icon,
        // state 103, and a SoundItem built from its music and named after it. The maximum duration
        // is recomputed either way.
        if (info == null) {
            Glide.with(this)
                    .load(R.drawable.vecamera_menu_template)
                    .into(templetImage);
            recorderButton.setStatue(101);
            setMusic(null);
        } else {
            ImageLoader.loadUrl(Glide.with(this),
                    templetImage, info.getIconPath());
            recorderButton.setStatue(103);
            SoundItem it = new SoundItem(info.getMusic());
            it.setName(info.getName());
            setMusic(it);
        }
        updateMaxDuration(photoMenuView.valueAt(photoMenuView.getIndex()));
    }

    /**
     * Length of mode 100 in seconds; 15.0 * 1000 gives 15000 ms.
     */
    private static final double MV_DURATION = 15.0;

    /**
     * Dynamic setting of recording time.
     *
     * @param progress the record mode
     */
    public final void updateMaxDuration(int progress) {
        // Priority order: an active template's duration wins, then mode 100 gives 15000 ms,
        // otherwise the app timeout applies. The host activity must be an AbstractRecordActivity,
        // or the cast throws.
        AETemplateInfo aeTemplateInfo = cameraViewModel.getTemplate().getValue();
        if (aeTemplateInfo != null) {
            ((AbstractRecordActivity) requireActivity()).onRecordStatus(aeTemplateInfo.getDurationMs());
        } else if (progress == 100) {
            ((AbstractRecordActivity) requireActivity()).onRecordStatus((int) (MV_DURATION * 1000));
        } else {
            ((AbstractRecordActivity) requireActivity()).onRecordStatus(AppSettings.getTimeoutMs());
        }
    }

    private void onZoomChanged(Float zoom) {
        if (zoom != null) {
            updateZoomText(zoom);
        }
    }

    private void onRecordModeSelected(int progress) {
        // progress is a picker position, mapped to its mode value before the state is set.
        setRecordState(photoMenuView.valueAt(progress));
    }

    private void onPropChanged(AETemplateInfo info) {
        // A null template restores the default prop icon.
        if (info == null) {
            Glide.with(this)
                    .load(R.drawable.vecamera_menu_prop)
                    .into(recorderStickerImage);
        } else {
            ImageLoader.loadUrl(Glide.with(this),
                    recorderStickerImage, info.getIconPath());
        }
    }

    private void resetToVideoMode() {
        // Sets the field and then calls setRecordState, which stores the same value and notifies
        // the listener and the button.
        recordState = 101;
        setRecordState(101);
    }


    /**
     * Sets zoom hidden.
     *
     * @param hidden the hidden
     */
    public void setZoomHidden(boolean hidden) {
        if (zoomView != null) {
            zoomView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets template visible.
     *
     * @param visible the visible
     */
    public void setTemplateVisible(boolean visible) {
        // In template mode these entries are managed by applyLayoutForMode, so this returns
        // without change.
        if (cameraViewModel.isTemplateMode) {
            return;
        }
        templetLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // With isLiked set the sticker entry follows the visibility; otherwise the ll_media group
        // does.
        if (StickerFragment.isLiked) {
            stickerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            $(R.id.ll_media).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets recording ui.
     *
     * @param isRecord whether recording is running
     */
    public void setRecordingUi(boolean isRecord) {
        // During recording most views become INVISIBLE, which keeps their space so the layout does
        // not shift. Settings use GONE instead, and stay gone once any media exists.
        setRecording(isRecord);
        List<View> views = new ArrayList<>();
        views.add(flashMenu);
        views.add(settingMenu);
        views.add($(R.id.ivLine));
        views.add(countDownMenu);
        if (StickerFragment.isLiked) {
            views.add(albumButton);
        }
        views.add(liveMenuLayout);
        views.add(openMenuButton);
        for (View view : views) {
            view.setVisibility(isRecord ? View.INVISIBLE : View.VISIBLE);
        }
        cancelButton.setVisibility(isRecord ? View.INVISIBLE : View.VISIBLE);
        deleteButton.setVisibility(isRecord ? View.INVISIBLE : View.VISIBLE);
        completeButton.setVisibility(isRecord ? View.INVISIBLE : View.VISIBLE);
        speedRadioGroup.setVisibility(isRecord ? View.INVISIBLE : View.VISIBLE);
        // After recording, the music row returns to the visibility chosen in onCreateView rather
        // than always VISIBLE.
        $(R.id.musicLayout).setVisibility(isRecord ? View.INVISIBLE : musicLayoutVisibility);
        settingMenu.setVisibility(isRecord || listener.getMediaCount() != 0 ?
                View.GONE : View.VISIBLE);
        beautifyLayout.setVisibility(isRecord ? View.INVISIBLE : View.VISIBLE);
        filterLayout.setVisibility(isRecord ? View.INVISIBLE : View.VISIBLE);
        updatePhotoMenuVisibility(!isRecord);
        // When recording stops with media already recorded, the mode picker and zoom badge stay
        // hidden, even though the previous call showed the picker.
        if (!isRecord && listener.getMediaCount() > 0) {
            updatePhotoMenuVisibility(false);
            setZoomHidden(true);
        }
        if (isRecord) {
            setTemplateVisible(false);
        } else {
            setTemplateVisible(listener.getMediaCount() == 0);
        }
        // In template mode, recording also hides the media group and the flip button; afterwards
        // applyLayoutForMode rebuilds the template layout.
        if (cameraViewModel.isTemplateMode) {
            if (isRecord) {
                $(R.id.ll_media).setVisibility(View.GONE);
                flipMenu.setVisibility(View.GONE);
            } else {
                applyLayoutForMode();
            }
        }

    }

    /**
     * Update switch camera.
     */
    public final void updateSwitchCamera() {
        // The flip button shows only when the device supports flipping and RecorderCore is not
        // recording.
        boolean cameraSupport = cameraViewModel.isFlipSupported(requireContext());
        flipMenu.setVisibility(cameraSupport && !RecorderCore.isRecording()
                ? View.VISIBLE : View.GONE);
    }


    public final void applyLayoutForMode() {
        // Only template mode changes anything. The editing menus, template entry, mode row, music
        // row and delete/complete buttons are hidden, and the media group is shown unless
        // recording.
        if (cameraViewModel.isTemplateMode) {
            $(R.id.tvSpeed).setVisibility(View.GONE);
            $(R.id.tvBeautify).setVisibility(View.GONE);
            $(R.id.tvFilter).setVisibility(View.GONE);
            $(R.id.tvEffects).setVisibility(View.GONE);
            $(R.id.linearBeautify).setVisibility(View.GONE);
            $(R.id.ll_filter).setVisibility(View.GONE);
            $(R.id.ll_sticker).setVisibility(View.GONE);
            $(R.id.aeTempletMenu).setVisibility(View.GONE);
            $(R.id.ll_media).setVisibility(RecorderCore.isRecording() ? View.GONE : View.VISIBLE);
            $(R.id.ll_rec_photo).setVisibility(View.GONE);
            $(R.id.musicLayout).setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            completeButton.setVisibility(View.GONE);
            updateSwitchCamera();
        }
    }


    /**
     * Update photo menu visibility.
     *
     * @param visible the visible
     */
    public void updatePhotoMenuVisibility(boolean visible) {

        // Request types 1 and 2 and UI types 4 and 5 always keep the picker INVISIBLE, which
        // preserves its space. Otherwise it is visible only when asked for and the media list is
        // empty, so the media list LiveData must hold a value here.
        if (listener.getRequestType() == 2) {
            photoMenuView.setVisibility(View.INVISIBLE);
        } else if (listener.getRequestType() == 1) {
            photoMenuView.setVisibility(View.INVISIBLE);
        } else if (cameraUiType == 3) {
            photoMenuView.setVisibility(visible &&
                    cameraViewModel.getMediaList().getValue().size() == 0
                    ? View.VISIBLE : View.INVISIBLE);
        } else if (cameraUiType == 5 || cameraUiType == 4) {
            photoMenuView.setVisibility(View.INVISIBLE);
        } else {
            photoMenuView.setVisibility(visible &&
                    cameraViewModel.getMediaList().getValue().size() == 0
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public final void loadLastMediaThumbnail() {
        // Loads the first entry of the list described by imageListParam into both album buttons;
        // imageListParam must already be set. A null first image leaves the buttons unchanged.
        Context context = requireActivity();
        if (context == null) {
            return;
        }
        IImage image = ImageManager.makeImageList(
                context.getContentResolver(),
                imageListParam).getImageAt(0);
        if (image != null) {
            ImageLoader.loadUrl(Glide.with(this),
                    albumButton, image.getDataPath());
            ImageLoader.loadUrl(Glide.with(this),
                    albumButton2, image.getDataPath());
        }
    }


    public final int findSpeedIndex() {
        // Defaults to index 2 (1.0) when speedValue matches nothing. Exact == works because
        // speedValue only receives array elements or its initial 1, which equals 1.0; for example,
        // a speedValue of 0.5 returns 1.
        int index = 2;
        for (int i = 0; i < speedOptions.length; i++) {
            if (speedValue == speedOptions[i]) {
                index = i;
                break;
            }
        }
        return index;
    }


}
