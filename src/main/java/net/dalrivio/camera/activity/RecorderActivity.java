/*
 * Runs a camera screen that records one or more video clips, or takes a photo, through
 * RecorderCore and returns the result to the caller as an Intent. onCreate reads intent extras and
 * CameraConfiguration, wires LiveData observers that push filter, beauty, effect and white-balance
 * changes into RecorderCore, then builds the views. onCameraPermissionGranted, which restartCamera
 * also calls, runs setupSlowMotion and setupRecorder and, the first time only, resetForNewSession,
 * which installs the menu fragment. The inner RecorderCallback receives engine events: progress
 * ticks enforce the maximum and limit durations, and each finished clip is appended to the view
 * model's media list with its length added to recordedMs. Finishing either merges those clips into
 * one export or returns their paths, and the shared fields recording, recordedMs, currentDuration
 * and outputPath are updated by both the activity and the callback.
 */
package net.dalrivio.camera.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import strings.StringDecoder;
import config.AppConfig;
import tracking.Tracker;
import callback.CameraEventListener;
import callback.CameraMenuListener;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.infer.bean.Sticker;
import com.alvaza.models.BeautyValue;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.api.SlowMotionBean;
import com.alvaza.utils.Log;

import java.io.File;
import java.util.ArrayList;

import dialog.ConfirmDialog;
import app.settings.AppSettings;
import camera.zoom.ScaleListener;
import camera.zoom.ZoomGestureHandler;
import filter.FilterListener;

import net.dalrivio.camera.R;
import net.dalrivio.camera.api.manager.CameraConfiguration;
import net.dalrivio.camera.api.manager.NetWorkConfiguration;
import net.dalrivio.camera.base.AbstractRecordActivity;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.fragment.BeautyFragmentNew;
import net.dalrivio.camera.fragment.CameraMenuFragment;
import net.dalrivio.camera.fragment.CameraSettingFragment;
import net.dalrivio.camera.fragment.DelayFragment;
import net.dalrivio.camera.fragment.EffectsFragment;
import net.dalrivio.camera.fragment.FilterGroupFragment;
import net.dalrivio.camera.fragment.MusicFragment;
import net.dalrivio.camera.fragment.ParticleFragment;
import net.dalrivio.camera.fragment.TemplateFragment;
import net.dalrivio.camera.fragment.sticker.StickerFragment;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.model.BeautyAdjuster;
import net.dalrivio.camera.model.SoundItem;
import net.dalrivio.camera.ui.FlimingTouchView;
import net.dalrivio.camera.utils.IMediaParamImp;
import net.dalrivio.camera.utils.AppDirectories;
import net.dalrivio.camera.utils.CameraUtils;
import net.dalrivio.camera.viewmodel.BeautyViewModel;
import net.dalrivio.camera.viewmodel.CameraViewModel;
import net.dalrivio.camera.viewmodel.EffectsViewModel;
import net.dalrivio.camera.viewmodel.StickerViewModel;

/**
 * Recorder
 */

public class RecorderActivity extends AbstractRecordActivity implements FilterListener {
    /**
     * Intent extra keys read in onCreate; createIntent also sets EXTRA_SLOW_MOTION, which decides
     * whether the slow-motion path is used.
     */
    public static final String EXTRA_REQUEST_MODE = StringDecoder.decode("", "");
    public static final String EXTRA_PICK_MODE = StringDecoder.decode("", "");
    public static final String EXTRA_TEMPLATE = StringDecoder.decode("", "");
    public static final String EXTRA_LIMIT_ENABLED = StringDecoder.decode("", "");
    public static final String EXTRA_LIMIT_TIME = StringDecoder.decode("", "");
    public static final String EXTRA_SLOW_MOTION = StringDecoder.decode("", "");

    public final String TAG = StringDecoder.decode("", "");

    public final int initialMode = 0;
    public PreviewFrameLayout previewLayout;
    public RelativeLayout cameraParentLayout;
    /**
     * Total milliseconds of finished clips. onRecordEnd adds each clip's length, deleteLastClip
     * subtracts it, resetRecordState zeroes it, and each progress tick adds the current clip's
     * timeMs to it to get the running total.
     */
    public int recordedMs = 0;
    public CameraMenuFragment menuFragment;

    public FilterGroupFragment filterFragment;

    public int screenWidth;
    public TemplateFragment templateFragment;
    public boolean isPreviewOnly;

    public CameraConfiguration cameraConfig;

    public MusicFragment musicFragment;
    public EffectsFragment effectsFragment;
    public DelayFragment delayFragment;
    public BeautyFragmentNew beautyFragment;
    public StickerFragment stickerFragment;
    public ParticleFragment particleFragment;
    public boolean isMusicLoading;
    public TextView waitingText;
    /**
     * Seconds still to show in the countdown; startCountdown sets it to the chosen delay and
     * countdownTask displays and decrements it once per second.
     */
    public int countdownSeconds = 5;
    /**
     * Replaced with a new instance each time setupRecorder prepares the engine afresh;
     * stopRecording sets its autoFinish flag just before asking the engine to stop.
     */
    public RecorderCallback recordCallback;
    public VirtualAudio virtualAudio;
    public CameraSettingFragment settingFragment;

    /**
     * Stays -1 when the extra is absent; the activity only hands it to the menu through
     * getRequestType.
     */
    public int requestType = -1;

    public int uiType = 0;//模式
    /**
     * 101 and 100 each have their own minimum and maximum durations, and 100 is also reported to
     * the caller as a boolean extra; the menu's setRecordType sets isCountdownMode when it
     * switches to 102.
     */
    public int recordType = 101;//录制类型

    public FlimingTouchView touchView;
    /**
     * Zeroed by resetRecordState; a touch-down starts recording only while this is below
     * screenWidth.
     */
    public int touchCount;

    /**
     * From isSaveToAlbum; it decides whether a single output video or a photo is moved into the
     * gallery before it is returned, while enableSaveToAlbum governs the individual clips of a
     * multi-clip session.
     */
    public boolean saveToAlbum = false;

    public boolean isPickMode = false;

    public boolean beautifyEnabled = false;


    public ZoomGestureHandler zoomHandler;
    /**
     * 当前时间长度
     */
    public int currentDuration;

    public boolean enableSaveToAlbum = false;
    /**
     * Read from the intent. When true, progress ticks stop recording once the running total
     * reaches limitDuration, and validateAndFinish skips its fixed 800 ms minimum.
     */
    public boolean limitEnabled = false;
    /**
     * True makes collectMediaPaths export all clips into one new file; false returns the clip
     * paths as a list instead.
     */
    public boolean enableMultiMerge = true;
    public int limitDuration = 0;
    public StickerViewModel stickerViewModel;
    /**
     * Uptime of the press that last started recording. Touch-down uses it to allow at most one
     * start per 1000 ms, and updateRecordPress uses it to tell a long hold from a tap.
     */
    public long lastPressTime = 0;
    /**
     * Position reached in the selected music, kept in the units that CameraUtils.fromThousandths
     * converts from. Progress ticks set it to elapsedMs plus the clip time, so the next clip's
     * applyMusicTrim resumes the track where the previous clip stopped.
     */
    public int musicTrimOffset = 0;
    public String outputPath;
    public String screenshotPath;
    public SharedPreferences preferences;
    public BeautyAdjuster cameraModel;
    public EffectsViewModel effectsViewModel;
    public CameraViewModel cameraViewModel;
    /**
     * Music position at the start of the current clip; applyMusicTrim copies musicTrimOffset into
     * it before each recording.
     */
    public int elapsedMs = 0;

    /**
     * Posted on the touch view 800 ms after each scale step and removed again on the next step, so
     * the zoom value hides 800 ms after the pinch stops moving.
     */
    public Runnable hideMenuTask = new Runnable() {
        @Override
        public void run() {
            if (menuFragment != null)
                menuFragment.setZoomValueVisibility(View.GONE);
        }
    };

    /**
     * Set by onStop when a recording is still active, so the engine's prepared state is reset in
     * onRecordEnd after the clip is closed instead of immediately.
     */
    public boolean pendingRestart = false;
    /**
     * Set by finishCamGate; onStop only schedules an engine reset while this is false.
     */
    public boolean finishing;
    public boolean recording;
    public String PREF_KEY_NAME = StringDecoder.decode("", "");
    /**
     * Cleared after the template-name toast in onCameraPermissionGranted, so that toast appears at
     * most once per activity instance.
     */
    public boolean isFirstLaunch = true;
    /**
     * True only when the record type is 102; then the countdown's end and shutter presses call
     * takePicture instead of starting a recording.
     */
    public boolean isCountdownMode;
    /**
     * Speed factor handed to RecorderCore.startRecord for every new clip; the menu's onSpeed
     * changes it.
     */
    public double playbackSpeed = 1;
    public AETemplateInfo templateInfo;
    public boolean pendingStop = false;
    public boolean isInitialized = false;
    public ImageView loadingView;
    public boolean pendingRecording;
    public BeautyViewModel beautyViewModel;
    /**
     * Runs on mainHandler once per second while isMusicLoading is true. With a delay of 3 it shows
     * 3, 2 and 1, then on the fourth run finds 0, cancels the countdown and either takes a picture
     * or starts recording, about three seconds after the first number.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // cancelCountdown clears isMusicLoading, so a run that was already posted does
            // nothing.
            if (!isMusicLoading) {
                return;
            }
            if (countdownSeconds < 1) {
                cancelCountdown();
                synchronized (RecorderActivity.this) {
                    if (isCountdownMode) {
                        takePicture(cameraViewModel.getRatioType().getValue());
                    } else
                        startRecordingWithCheck();
                }
            } else {
                waitingText.setText(Integer.toString(countdownSeconds));
                // Grows the digit from its normal size to double, around its centre, over half of
                // each one-second step.
                Animation scaleAnimation = new ScaleAnimation(1f, 2, 1f, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(500);
                waitingText.startAnimation(scaleAnimation);
                // The next run is posted before the decrement, so each displayed number is the
                // value before counting down.
                mainHandler.postDelayed(countdownTask, 1000);
                countdownSeconds--;
            }
        }
    };

    /**
     * Set for portrait UI types when the session is first initialised; onPrepared then builds the
     * template panel once and hides its container.
     */
    public boolean showFunctionPending;
    /**
     * Maximum clip total in milliseconds. onCreate sets it from the configured seconds, and the
     * delay panel's confirm and onRecordStatus overwrite it; for type 101 a value of 0 means no
     * maximum.
     */
    public int maxDuration = 0;

    public int minDuration = 0;
    public int maxMvDuration = 0;
    public int minMvDuration = 0;

    /**
     * Trim start of the selected music, in the same units as its trim times; applyMusicTrim adds
     * it to the converted resume offset.
     */
    public float musicStartOffset = 0;

    public static Intent createIntent(Context context, boolean slowMotion) {
        Intent intent = new Intent(context, RecorderActivity.class);
        intent.putExtra(EXTRA_SLOW_MOTION, slowMotion);
        return intent;
    }

    /**
     * Handles the export result of a merged session. On success each source clip is either moved
     * with resolvePath or deleted, and outputPath, the merged file, goes to onSuccess. On failure
     * every clip except the first is deleted and onMediaCollectFailed follows, which in
     * finishWithMultipleClips returns that first clip.
     */
    private void handleMediaResult(MediaCollectCallback callback, int result) {
        if (result >= BaseVirtual.RESULT_SUCCESS) {
            for (MediaObject mediaObject : cameraViewModel.getMediaList().getValue()) {
                if (enableSaveToAlbum) {
                    resolvePath(mediaObject.getMediaPath());
                } else {
                    CameraUtils.deleteFileIfExists(mediaObject.getMediaPath());
                }
            }

            callback.onSuccess(outputPath);
        } else {
            for (MediaObject mediaObject : cameraViewModel.getMediaList().getValue()) {
                if (!mediaObject.equals(cameraViewModel.getMediaList().getValue().get(0))) {
                    CameraUtils.deleteFileIfExists(mediaObject.getMediaPath());
                }
            }
            callback.onMediaCollectFailed();
        }
    }

    /**
     * Taps focus only after onCamera has reported the camera as started, and only on the rear
     * camera.
     */
    private void focusCamera(int x, int y) {
        if (!isRecordingStarted)
            return;
        if (!RecorderCore.isFaceFront())
            RecorderCore.cameraFocus(x, y, null);
    }

    private void applyZoom(float zoomDelta) {
        cameraViewModel.setZoom(zoomDelta);
    }


    /**
     * Positive button of the exit dialog shown while recording; it leaves through finishCamGate,
     * which also cleans up the engine.
     */
    private void onConfirmExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        finishCamGate();
    }

    public static void onCancelExit(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void hideFunctionOnClose() {
        hideFunctionFragment();
    }

    /**
     * When a setting needs a restart, clearing startHandled makes setupRecorder build a new
     * callback and prepare the engine again; otherwise only the template menu is refreshed.
     */
    private void onSettingChanged(boolean needsRestart) {
        if (needsRestart) {
            startHandled = false;
            prepareAndStart();
        } else {
            hideMenuIfEmpty();
        }
        hideFunctionFragment();
    }

    /**
     * A default filter config at index 0 is posted first when none exists, then the tone list
     * built from the parameters is sent to the engine; null parameters are ignored.
     */
    private void applyFilterParam(IMediaParamImp params) {
        if (params != null) {

            if (cameraViewModel.getFilterConfig().getValue() == null) {
                cameraViewModel.getFilterConfig().postValue(new VisualFilterConfig(0));
            }

            RecorderCore.setToneList(CameraUtils.buildFilterConfigs(params));
        }
    }

    /**
     * A ratio change restarts the camera only after it has started and the menu exists, and
     * restartCamera clears the recorded clip list.
     */
    private void onModeChanged(Integer ratio) {
        if (isRecordingStarted) {
            if (this.menuFragment != null) {
                restartCamera();
            }
        }
    }

    private void onTouchModeChanged(Boolean mode) {
        if (touchView != null) {
            touchView.reset();
        }
    }

    private void onSliderChanged(Float progress) {
        zoomHandler.setZoom(progress);
    }

    private void onLineToggled(Boolean enabled) {
        if (touchView != null) {
            touchView.setEnableLine(enabled);
        }
    }

    /**
     * Runs on every template change and ignores its argument: any active filter effect is removed
     * from the engine and the effect LiveData is cleared.
     */
    private void removeFilterEffect(AETemplateInfo template) {
        EffectInfo effect = effectsViewModel.getEffectLive().getValue();
        if (effect != null) {
            RecorderCore.removeFilterEffect(effect);
            effectsViewModel.getEffectLive().postValue(null);
        }
    }

    /**
     * Applies fixed face-adjustment strengths; onCreate schedules it 100 ms after startup and it
     * does nothing if the adjuster has no camera yet.
     */
    private void applyDefaultBeauty() {
        if (cameraModel.getCamera() != null) {
            cameraModel.getCamera().getFaceAdjustment().adjustBeauty(0.6f);
            cameraModel.getCamera().getFaceAdjustment().adjustThinFace(0.4f);
            cameraModel.getCamera().getFaceAdjustment().adjustNoseWidth(0.3f);
            cameraModel.getCamera().getFaceAdjustment().adjustEyeSize(0.2f);
        }
    }

    private void onEffectsClosed() {
        hideFunctionFragment();
    }

    private void onFilterClosed() {
        hideFunctionFragment();
    }

    /**
     * Toggles recording; the stop path does not auto-finish, so the clip is kept and the menu's
     * recorder button is reset for the next one.
     */
    private void startRecordingOrStop() {
        if (!recording) {
            startRecording();
        } else {
            stopRecording(false);
            menuFragment.resetRecorder();
        }
    }

    private void onStickerClosed() {
        hideFunctionFragment();
    }

    /**
     * Re-adds the selected music to the engine starting where the last clip left off. If the
     * converted offset plus musicStartOffset has reached the track's trim end, the offset falls
     * back to 0, so the next clip restarts the music from its trim start; with no music the engine
     * is just cleared.
     */
    public final void applyMusicTrim() {
        Music music = cameraViewModel.getMusicLive().getValue();
        RecorderCore.clearMusic();
        if (music != null) {
            float curr = CameraUtils.fromThousandths(musicTrimOffset);
            if (curr + musicStartOffset >= music.getTrimEnd()) {
                musicTrimOffset = 0;
            }
            elapsedMs = musicTrimOffset;
            curr = CameraUtils.fromThousandths(elapsedMs);
            music.setTimeRange(curr + musicStartOffset, music.getTrimEnd());
            RecorderCore.addMusic(music);
        }
    }

    /**
     * The panel is created once and reused; its confirm closes the function panel.
     */
    public final void showBeautyPanel() {
        if (beautyFragment == null) {
            beautyFragment = BeautyFragmentNew.newInstance();
            beautyFragment.setSureListener(() -> {
                hideFunctionOnClose();
            });

        }
        showFragment(beautyFragment);
    }

    /**
     * 展示设置
     */
    public final void showSettingPanel() {
        if (settingFragment == null) {
            settingFragment = CameraSettingFragment.newInstance();
        }
        // The listener is reassigned on every show, so a reused fragment always reports back to
        // onSettingChanged.
        settingFragment.setSureListener((needsRestart) -> {
            onSettingChanged(needsRestart);
        });
        showFragment(settingFragment);
    }

    /**
     * While recording, the stop is refused with a toast when the total is below the minimum for
     * type 101 (not in photo mode) or 100; otherwise it stops with autoFinish true, so onRecordEnd
     * goes on to validateAndFinish. When not recording it finishes directly.
     */
    public final void toggleRecording() {

        if (recording) {

            if (recordType == 101) {
                if (!isCountdownMode && isDurationTooShort()) {
                    // The minimum is shown in whole seconds by integer division, so 3500 ms is
                    // shown as 3.
                    onToast(getString(R.string.camera_min_limit_text, String.valueOf(minDuration / 1000)));
                    return;
                }
            } else if (recordType == 100) {
                if (isDurationTooShort()) {
                    onToast(getString(R.string.camera_min_limit_text, String.valueOf(minMvDuration / 1000)));
                    return;
                }
            }

            stopRecording(true);
        } else {

            validateAndFinish();

        }

    }

    /**
     * 显示延迟窗口
     */
    public final void showDelayPanel(int delay) {
        // getDuration reports the delay passed in here, and confirming replaces maxDuration with
        // the panel's real time before the countdown starts.
        if (delayFragment == null) {
            delayFragment = DelayFragment.newInstance();
        }
        delayFragment.setListener(new DelayFragment.DelayListener() {
            @Override
            public void onConfirm(int delay, int realTime) {
                maxDuration = realTime;
                hideFunctionFragment();
                startCountdown(delay);
            }

            @Override
            public int getDuration() {
                return delay;
            }

            @Override
            public void onSure() {
                hideFunctionFragment();
            }
        });
        showFragment(delayFragment);
    }

    /**
     * Removes the most recent clip: its length is subtracted from recordedMs, its file is deleted,
     * and the new total is sent to the engine and the menu. When no clips remain the music
     * position restarts and the engine's music is cleared.
     */
    public final void deleteLastClip() {
        if (cameraViewModel.getMediaList().getValue().size() > 0) {
            MediaObject mediaItem = cameraViewModel.getLastMedia();
            recordedMs -= CameraUtils.toMillis(mediaItem.getDuration());
            AppDirectories.deleteFileIfExists(mediaItem.getMediaPath());
            RecorderCore.setRecordTime(recordedMs);
            menuFragment.onRecordTimeChanged(recordedMs);
            if (cameraViewModel.getMediaList().getValue().size() == 0) {
                musicTrimOffset = 0;
                RecorderCore.clearMusic();
            }
        }
    }

    /**
     * Refreshes the template menu only while no clips are recorded.
     */
    public final void hideMenuIfEmpty() {
        if (menuFragment != null && cameraViewModel.getMediaList().getValue().size() == 0) {
            menuFragment.refreshTemplateMenu();
        }
    }

    /**
     * Built once, with the type and app-data URLs from the network configuration.
     */
    public final void showEffectsPanel() {

        if (effectsFragment == null) {
            NetWorkConfiguration netWorkConfiguration = AppConfig.get().getNetConfiguration();
            effectsFragment = EffectsFragment.newInstance(netWorkConfiguration.mTypeUrl, netWorkConfiguration.mAppDataUrl);

            effectsFragment.setSureListener(() -> {
                onEffectsClosed();
            });
        }
        showFragment(effectsFragment);
    }


    public final void showFilterPanel() {
        if (filterFragment == null) {

            filterFragment = FilterGroupFragment.newInstance(AppConfig.get().getNetConfiguration(), true);
        }
        filterFragment.setSureListener(() -> {
            onFilterClosed();
        });
        showFragment(filterFragment);

    }

    /**
     * Refuses to record with a toast when the sub-directory lacks space; otherwise it toggles
     * recording after the permission request callback.
     */
    public final void startRecordingWithCheck() {

        if (!net.dalrivio.camera.utils.StorageSpace.hasEnoughSpace(AppDirectories.getSubDir())) {
            onToast(R.string.sd_not_enough_record);
        } else {
            requestPermission(() -> startRecordingOrStop());
        }
    }


    /**
     * Returns a single output file. When it exists and album saving is on, outputPath is replaced
     * by the moved path; pick mode hands off to finishWithPaths, otherwise the result carries the
     * screenshot path, the output path, any clip list and the MV flag.
     */
    public final void finishWithResult(ArrayList<String> mediaPaths) {
        if (FileUtils.isExist(this, outputPath) && saveToAlbum) {
            outputPath = resolvePath(outputPath);
        }
        if (isPickMode) {
            finishWithPaths(mediaPaths);
        } else {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode("", ""), screenshotPath);
            intent.putExtra(StringDecoder.decode("", ""), outputPath);
            if (mediaPaths != null && mediaPaths.size() > 0) {
                intent.putStringArrayListExtra(StringDecoder.decode("", ""), mediaPaths);
            }
            putRecordTypeExtra(intent);
            setResult(RESULT_OK, intent);
            finishCamGate();
        }
    }

    /**
     * Maps the three collection outcomes: an unmerged path list goes back as that list, a
     * successful merge goes back as outputPath alone, and a failed merge returns the first clip
     * through finishWithPickedVideo.
     */
    public final void finishWithMultipleClips() {

        collectMediaPaths(new MediaCollectCallback() {
            @Override
            public void onMediaCollected(ArrayList<String> mediaList) {
                finishWithResult(mediaList);
            }

            @Override
            public void onMediaCollectFailed() {
                finishWithPickedVideo(null);
            }

            @Override
            public void onSuccess(String mediaPath) {
                finishWithResult(null);
            }
        });
    }

    /**
     * Used when no clips exist, as in photo mode. The photo may first be copied into the gallery,
     * in which case a failed copy leaves screenshotPath null; preview-only mode leaves through
     * onBackPressed instead of returning a result.
     */
    public final void finishSingleOrBack() {
        if (saveToAlbum) {
            screenshotPath = insertPicToGallery(screenshotPath);
        }
        if (isPickMode) {
            finishWithPaths(null);
        } else if (!isPreviewOnly) {

            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode("", ""), screenshotPath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    /**
     * Uses the only clip as the output; an empty path leaves the activity open.
     */
    public final void finishWithSingleVideo() {
        outputPath = cameraViewModel.getMediaList().getValue().get(0).getMediaPath();
        if (!TextUtils.isEmpty(outputPath)) {
            finishWithResult(null);
        }
    }

    /**
     * Returns the first clip's path directly, without album handling; preview-only mode backs out
     * instead.
     */
    public final void finishWithPickedVideo(ArrayList<String> mediaList) {
        if (isPickMode) {
            finishWithPaths(mediaList);

        } else if (!isPreviewOnly) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode("", ""), screenshotPath);
            intent.putExtra(StringDecoder.decode("", ""), cameraViewModel.getMediaList().getValue().get(0).getMediaPath());
            putRecordTypeExtra(intent);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    public final void showStickerPanel() {

        if (stickerFragment == null) {

            stickerFragment = StickerFragment.newInstance(AppConfig.get().getNetConfiguration());

            stickerFragment.setSureListener(() -> {
                onStickerClosed();
            });
        }
        showFragment(stickerFragment);

    }

    public final void showParticlePanel() {
        if (particleFragment == null) {
            particleFragment = ParticleFragment.newInstance();
            particleFragment.setSureListener(() -> hideFunctionFragment());
        }
        showFragment(particleFragment);
    }


    /**
     * The menu's complete button goes through the same duration checks as a manual stop.
     */
    public final void completeRecording() {
        toggleRecording();
    }

    /**
     * The flag is true only for record type 100.
     */
    public final void putRecordTypeExtra(Intent intent) {
        boolean isMV = recordType == 100;
        intent.putExtra(StringDecoder.decode("", ""), isMV);
    }

    /**
     * The fragment is created once, but its template info and listener are refreshed on every show
     * so it sees the current template and ratio.
     */
    public final void showTemplatePanel() {
        if (templateFragment == null) {
            templateFragment = TemplateFragment.newInstance(AppConfig.get().getNetConfiguration(),
                    templateInfo);
        }


        templateFragment.setTemplateInfo(templateInfo);
        templateFragment.setListener(new TemplateFragment.TemplateListener() {
            @Override
            public void onShow() {
            }

            @Override
            public boolean needsPortrait() {
                return CameraUtils.isRatioPortrait(uiType);
            }

            @Override
            public BeautyAdjuster getAdjuster() {
                return cameraModel;
            }

            @Override
            public void onSure() {
                hideFunctionFragment();
            }
        });
        showFragment(templateFragment);

    }

    /**
     * Every function panel shares the functionFragment container, replacing whatever it showed
     * before.
     */
    public final void showFragment(BaseFragment fragment) {
        showFragment(R.id.functionFragment, fragment, true);
    }

    /**
     * Runs once: it builds the template panel so it is ready, then hides its container right away.
     */
    public final void hideFunctionIfPending() {

        if (showFunctionPending) {
            showFunctionPending = false;
            showTemplatePanel();
            findView(R.id.functionFragment).setVisibility(View.GONE);
        }

    }

    /**
     * Called on touch-up and on volume keys in photo mode. In photo mode it takes a picture;
     * otherwise it stops only if the press lasted longer than the system long-press timeout, so
     * holding records for as long as the hold, while a quick tap leaves recording running until
     * the next press.
     */
    public final void updateRecordPress() {
        if (isCountdownMode) {
            takePicture(cameraViewModel.getRatioType().getValue());
        } else {
            if (SystemClock.uptimeMillis() - lastPressTime > ViewConfiguration.getLongPressTimeout()) {
                if (recording) {
                    stopRecording(false);
                }
            }
        }
    }

    /**
     * Applies the current configuration to the engine, then refreshes the template menu if no
     * clips exist.
     */
    public final void prepareAndStart() {
        setupRecorder();
        hideMenuIfEmpty();

    }

    /**
     * Returns false when the panel is already hidden. Otherwise it restores the menu's bottom
     * layout, plays the slide animation, hides the panel and returns true, which lets the menu
     * treat the tap as consumed.
     */
    public final boolean hideFunctionFragment() {

        boolean hidden = false;
        View panel = findView(R.id.functionFragment);
        if (panel.getVisibility() == View.GONE) {
            return false;
        }
        menuFragment.setBottomLayoutHidden(false);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.vecamera_slide_in_from_top);

        this.findView(R.id.functionFragment).startAnimation(anim);

        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            hidden = true;
        }
        return hidden;

    }


    /**
     * The reported total replaces maxDuration and is shown on the menu.
     */
    @Override
    public void onRecordStatus(int totalTimeLong) {
        this.maxDuration = totalTimeLong;
        if (menuFragment != null)
            menuFragment.setTotalTime(totalTimeLong);
    }


    /**
     * isInitialized makes this run only on the first onCameraPermissionGranted; later restarts
     * keep the existing menu.
     */
    public final void resetForNewSession() {
        isInitialized = true;
        setupMenu();
        resetRecordState();
    }


    /**
     * Chooses the finish path by clip count: one clip returns it directly, several are collected
     * or merged, and none returns the photo or backs out.
     */
    public final void onRecordButtonClick() {
        if (cameraViewModel.getMediaList().getValue().size() == 1) {
            finishWithSingleVideo();
        } else if (cameraViewModel.getMediaList().getValue().size() > 1) {
            finishWithMultipleClips();
        } else {
            finishSingleOrBack();
        }
    }

    public final void stopRecordingIfActive() {
        if (recording) {
            stopRecording(false);
        }
    }

    /**
     * The argument is ignored; the adjuster always receives the LiveData's current value.
     */
    public final void applyBeautyValue(BeautyValue value) {
        cameraModel.setBeautyValue(beautyViewModel.getBeautyLive().getValue());
    }

    /**
     * Exports every recorded clip into outputPath and reports the result code to the callback.
     */
    public final void processSelectedMedia(ExportCallback exportCallback) {
        exportVideo(cameraViewModel.getMediaList().getValue(), null, outputPath, exportCallback);

    }

    public void setPlaybackSpeed(double speed) {
        this.playbackSpeed = speed;
    }


    /**
     * Stops the countdown: the flag is cleared, pending runs are removed, the digit is hidden and
     * the cue sound is released.
     */
    public final void cancelCountdown() {
        isMusicLoading = false;
        mainHandler.removeCallbacks(countdownTask);
        waitingText.setVisibility(View.GONE);
        releaseMusic();
    }

    public final void setRecordingState(Boolean isRecording) {
        this.recording = isRecording;
        menuFragment.setRecordingUi(recording);
    }


    /**
     * With merging on, a fresh output path is chosen and the export result goes through
     * handleMediaResult. Without merging the clip paths, moved when album saving is on, are
     * returned as a list and outputPath is cleared so no single path is reported.
     */
    public final void collectMediaPaths(MediaCollectCallback callback) {

        if (enableMultiMerge) {
            outputPath = AppDirectories.getDefaultSubDir();
            processSelectedMedia(result -> handleMediaResult(callback, result));
        } else {
            ArrayList<String> mediaPaths = new ArrayList<>();
            for (MediaObject mediaObject : cameraViewModel.getMediaList().getValue()) {
                String mediaPath = mediaObject.getMediaPath();
                if (enableSaveToAlbum) {
                    mediaPath = resolvePath(mediaPath);
                }
                mediaPaths.add(mediaPath);
            }
            outputPath = null;
            callback.onMediaCollected(mediaPaths);
        }

    }


    /**
     * Each clip gets a new output path; music is re-applied only when no template is selected. Any
     * exception from starting is swallowed, leaving the recording flag unchanged.
     */
    public final void startRecording() {
        outputPath = AppDirectories.getDefaultSubDir();
        RecorderCore.setOrientation(0);
        try {

            if (cameraViewModel.getTemplate().getValue() == null) {
                applyMusicTrim();
            }

            RecorderCore.startRecord(outputPath, null, playbackSpeed);
            if (menuFragment != null)
                menuFragment.setZoomHidden(true);
        } catch (Exception ignored) {
        }
    }


    /**
     * Clears the clip list and the time totals but not the clip files, hides delete and complete
     * on the menu, and re-reads whether the engine has beauty enabled.
     */
    public final void resetRecordState() {
        touchCount = 0;
        recordedMs = 0;
        cameraViewModel.getMediaList().getValue().clear();
        menuFragment.setDeleteAndCompleteVisible(cameraViewModel.getMediaList().getValue().size() > 0);
        recording = false;
        beautifyEnabled = RecorderCore.isBeautyEnabled();
        menuFragment.resetProgress();

    }

    /**
     * Ignored while a countdown runs or a recording is active. A cue sound is copied from assets
     * into the thumbnail directory once and reused; for a 3 second delay only the track's last 3.2
     * seconds are played. The count starts when the player is prepared, or at once and silently if
     * the music cannot be created.
     */
    public final void startCountdown(int delay) {
        if (isMusicLoading || recording) {
            return;
        }
        isMusicLoading = true;
        countdownSeconds = delay;
        try {
            File file = new File(AppDirectories.getThumbDir(),
                    StringDecoder.decode("", ""));
            if (!file.exists()) {
                CoreUtils.assetRes2File(getAssets(), StringDecoder.decode("", ""),
                        file.getAbsolutePath());
            }
            Music music = BaseVirtual.createMusic(file.getPath());
            music.setFadeInOut(0f, 0f);
            if (delay == 3) {
                music.setTimeRange(music.getDuration() - 3.2f, music.getDuration());
            }
            virtualAudio = new VirtualAudio(this);
            virtualAudio.addMusic(music);
            virtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
                @Override
                public void onPlayerPrepared() {
                    virtualAudio.start();
                    waitingText.setVisibility(View.VISIBLE);
                    mainHandler.post(countdownTask);

                }

                @Override
                public void onGetCurrentPosition(float f) {

                }

                @Override
                public void onPlayerCompletion() {

                }
            });
            virtualAudio.build();

        } catch (InvalidArgumentException e) {
            virtualAudio = null;
            waitingText.setVisibility(View.VISIBLE);
            mainHandler.post(countdownTask);
        }
    }

    /**
     * Leaves with result code 10 and no data; unlike finishCamGate it does not store the camera
     * facing or clean up the engine.
     */
    public final void exitWithCode() {
        setResult(10);
        finish();
    }

    /**
     * Stops and resets the countdown player, if any, and drops the reference so a later start
     * creates a new one.
     */
    public final void releaseMusic() {
        if (virtualAudio != null) {
            virtualAudio.stop();
            virtualAudio.reset();
            virtualAudio = null;
        }
    }

    /**
     * In photo mode the result carries only the screenshot path; otherwise it carries the output
     * path plus any clip list, and always the MV flag.
     */
    public final void finishWithPaths(ArrayList<String> mediaList) {
        Intent intent = new Intent();
        if (isCountdownMode) {
            intent.putExtra(StringDecoder.decode("", ""), screenshotPath);
        } else {
            intent.putExtra(StringDecoder.decode("", ""), outputPath);
            if (mediaList != null && mediaList.size() > 0) {
                intent.putStringArrayListExtra(StringDecoder.decode("", ""), mediaList);
            }
        }
        putRecordTypeExtra(intent);
        setResult(RESULT_OK, intent);
        finishCamGate();
    }

    /**
     * Does nothing when not recording. Slow motion always auto-finishes; the recording flag itself
     * is only cleared when onRecordEnd arrives.
     */
    public final void stopRecording(boolean autoFinish) {
        if (recording) {
            recordCallback.setAutoFinish(autoFinish || cameraViewModel.slowMotion);
            RecorderCore.stopRecord();
        }

    }


    /**
     * Applies the per-type minimum, then a fixed 800 ms minimum for both video types unless limit
     * mode is on, and finally dispatches on the clip count. For example, a 600 ms total with
     * limits off shows a 0.8 second toast and stays; photo type 102 passes straight through to
     * onRecordButtonClick.
     */
    public final void validateAndFinish() {
        if (recordType == 101) {
            if (!isCountdownMode && isDurationTooShort()) {
                onToast(getString(R.string.camera_min_limit_text, String.valueOf(minDuration / 1000)));
                return;
            }
        } else if (recordType == 100) {
            if (isDurationTooShort()) {
                onToast(getString(R.string.camera_min_limit_text, String.valueOf(minMvDuration / 1000)));
                return;
            }

        }
        if (!limitEnabled && (recordType == 101 || recordType == 100) &&
                currentDuration < 800) {
            onToast(getString(R.string.camera_min_limit_text,
                    String.valueOf(0.8)));
            return;
        }
        onRecordButtonClick();
    }

    /**
     * Clearing isRecordingStarted and startHandled makes the permission path prepare the engine
     * from scratch; the clip list is emptied by resetRecordState.
     */
    public final void restartCamera() {

        isRecordingStarted = false;
        startHandled = false;
        RecorderCore.resetPrepared();
        resetRecordState();
        onCameraPermissionGranted();

    }


    /**
     * Sizes the preview for the current ratio, builds a RecorderConfig and sends it to the engine.
     * The engine is prepared, and a new callback created, only while startHandled is false, so
     * repeated calls just update the configuration.
     */
    public final void setupRecorder() {
        if (cameraParentLayout == null) {

            cameraParentLayout = (RelativeLayout) findView(R.id.cameraParentLayout);
            previewLayout = (PreviewFrameLayout) findView(R.id.cameraPreviewLayout);

        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int ratioType = cameraViewModel.getRatioType().getValue();
        // Ratio types 4 and 2 pin the preview to the top; the others centre it.
        params.gravity = ratioType == 4 || ratioType == 2 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL
                : Gravity.CENTER;
        DisplayMetrics metrics = CoreUtils.getMetrics();
        float widthHeightRatio = 1.0f * metrics.widthPixels / metrics.heightPixels;
        // On tall screens ratio 2 gets a 60 dp top margin; for example 1080 by 2400 gives 0.45,
        // below the 0.5 cut-off.
        params.topMargin = (ratioType == 2 && widthHeightRatio < 0.5f)
                ? CoreUtils.dpToPixel(60) : 0;
        previewLayout.setLayoutParams(params);
        previewLayout.setAspectRatio(CameraUtils.getAspectRatio(ratioType, this));

        Size size;
        // Slow motion uses the preview size found by setupSlowMotion and ends the activity if
        // there is none; the normal path takes the size from settings and the frame rate from the
        // configuration.
        if (cameraViewModel.slowMotion) {
            touchView.setVisibility(View.GONE);
            size = cameraViewModel.previewSize;
            if (size == null) {
                onToast(R.string.vecamera_device_not_support_slow_motion);
                finish();
                return;
            }
        } else {
            BaseVirtual.Size previewSize = AppSettings.getPreviewSize(ratioType);
            size = new Size(previewSize.getWidth(), previewSize.getHeight());
            cameraViewModel.fps = cameraConfig.getRecordVideoFrameRate();

        }


        // Bitrate scales with the settings' minimum size, 2500 per unit in slow motion and 1000
        // otherwise, so a value of 720 gives 1,800,000 or 720,000.
        RecorderConfig recorderConfiguration = new RecorderConfig()
                .setVideoSize(size.getWidth(), size.getHeight())
                .setVideoFrameRate(cameraViewModel.fps)
                .setVideoBitrate(AppSettings.getMinSize() * (cameraViewModel.slowMotion ? 2500 : 1000))
                .setEnableFront(cameraViewModel.getFaceFront().getValue())
                .setEnableBeautify(beautifyEnabled)
                .setBeauitifyLevel(5)
                .setKeyFrameTime(cameraConfig.recordVideoKeyFrameTime);
        Integer whiteBalance = cameraViewModel.getWhiteBalance().getValue();
        if (whiteBalance != null) {
            recorderConfiguration.setWhiteBalance(whiteBalance);
        }


        RecorderCore.setRecorderConfig(recorderConfiguration);
        RecorderCore.setMicFactor(AppSettings.getMaxItems());

        if (!startHandled) {

            recordCallback = new RecorderCallback();

            startHandled = true;
            RecorderCore.prepare(cameraParentLayout, recordCallback);
            RecorderCore.setCameraZoomHandler(zoomHandler);
            RecorderCore.setMute(cameraConfig.audioMute);
        }


    }


    /**
     * The listener is reassigned on every call, and the fragment is shown in the menu container;
     * most callbacks forward to the activity's panel and finish methods.
     */
    public final void setupMenu() {
        if (menuFragment == null) {
            menuFragment = CameraMenuFragment.newInstance();
        }
        menuFragment.setListener(new CameraMenuListener() {
            @Override
            public FlimingTouchView getTouchView() {
                return touchView;
            }

            @Override
            public int getRequestType() {
                return requestType;
            }

            @Override
            public boolean onPreviewTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Touch-down starts recording only outside photo mode, at least 1000 ms
                        // after the last start and while touchCount is below screenWidth;
                        // returning false leaves the event for the touch view.
                        if (!isCountdownMode && SystemClock.uptimeMillis() - lastPressTime >= 1000 && touchCount < screenWidth) {
                            lastPressTime = SystemClock.uptimeMillis();
                            startRecordingWithCheck();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:

                        updateRecordPress();
                        break;
                }
                return false;
            }

            @Override
            public void onCameraIdle() {
            }

            @Override
            public void setRecordType(int type) {
                recordType = type;
                // type 102 takes photos instead of recording
                isCountdownMode = recordType == 102;
            }

            @Override
            public void onBeautyClick() {
                showBeautyPanel();
            }

            @Override
            public int getMediaCount() {
                return cameraViewModel.getMediaList().getValue().size();
            }

            @Override
            public void onSwitchCamera() {
                onSwitchCameraButtonClick();
            }

            @Override
            public void onSettingClick() {
                showSettingPanel();
            }

            // A new track restarts the music position at its trim start; clearing it resets both
            // offsets and removes music from the engine. The music itself reaches the engine
            // later, in applyMusicTrim.
            @Override
            public void onMusicChanged(Music music) {
                cameraViewModel.getNoMusic().postValue(music == null);
                cameraViewModel.getMusicLive().setValue(music);
                if (music != null) {
                    musicStartOffset = music.getTrimStart();
                    musicTrimOffset = 0;
                } else {
                    musicStartOffset = 0;
                    musicTrimOffset = 0;
                }

                if (music == null) {
                    RecorderCore.clearMusic();
                } else {
                    cameraViewModel.getMusicLive().getValue();
                }


            }

            @Override
            public void onEffectsClick() {
                showEffectsPanel();
            }

            @Override
            public void onExitClick() {
                exitWithCode();
            }

            @Override
            public boolean hideFunctionFragmentIfShown() {
                return hideFunctionFragment();
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public void onComplete() {
                completeRecording();
            }

            @Override
            public void onDelete() {
                deleteLastClip();
            }

            @Override
            public void onFilter() {
                showFilterPanel();
            }

            @Override
            public void onMusic() {
                onClickMusic();
            }

            @Override
            public void onSpeed(double speed) {
                setPlaybackSpeed(speed);
            }

            @Override
            public void onSticker() {
                showStickerPanel();
            }

            @Override
            public void onDelayClick(int delay) {

                showDelayPanel(delay);

            }

            // The screen height not covered by the preview, which the menu can use to position its
            // controls.
            @Override
            public int getPreviewBottomOffset() {
                DisplayMetrics metrics = CoreUtils.getMetrics();
                return metrics.heightPixels - previewLayout.getHeight();
            }

            @Override
            public void onTemplateClick() {
                showTemplatePanel();
            }

            @Override
            public void onParticle() {
                showParticlePanel();
            }
        });
        changeFragment(R.id.menuFragment, menuFragment);
    }

    /**
     * Fails the activity when slow motion is unsupported. Otherwise it takes the frame rate and
     * camera facing from the query, stores the preview size with width and height swapped, forces
     * ratio type 4 and picks quality from the smaller side: 1080 gives 3, 720 gives 2, 480 gives 1
     * and anything else 0.
     */
    public final void setupSlowMotion() {
        if (cameraViewModel.slowMotion) {
            SlowMotionBean slowMotionBean = cameraViewModel.querySlowMotion(this);
            if (slowMotionBean == null) {
                onToast(R.string.vecamera_device_not_support_slow_motion);
                finish();
                return;
            }
            cameraViewModel.fps = (slowMotionBean.getFps());
            cameraViewModel.getFaceFront().setValue(slowMotionBean.isFront());
            cameraViewModel.previewSize = (
                    new Size(slowMotionBean.getPreviewSize().getHeight(),
                            slowMotionBean.getPreviewSize().getWidth()));
            cameraViewModel.getRatioType().setValue(4);
            int width = Math.min(cameraViewModel.previewSize.getWidth(),
                    cameraViewModel.previewSize.getHeight());
            AppSettings.setQuality(width == 1080 ? 3 : width == 720 ? 2 : width == 480 ? 1 : 0);
        }
    }

    /**
     * A minimum of 0 never blocks. When the maximum is set and lies within 800 ms of the minimum,
     * the threshold drops by 500 ms: with minimum 3000 and maximum 3500 a 2600 ms total passes,
     * while with maximum 10000 it would fail.
     */
    public final boolean isDurationTooShort() {
        boolean tooShort = false;
        if (recordType == 101) {
            if (minDuration == 0)
                return false;
            if (maxDuration > 0 && Math.abs(minDuration - maxDuration) < 800) {
                tooShort = currentDuration < minDuration - 500;
            } else {
                tooShort = currentDuration < minDuration;
            }


        } else if (recordType == 100) {
            if (minMvDuration == 0)
                return false;
            if (maxMvDuration > 0 && Math.abs(minMvDuration - maxMvDuration) < 800) {
                tooShort = currentDuration < minMvDuration - 500;
            } else {
                tooShort = currentDuration < minMvDuration;
            }

        }
        return tooShort;
    }

    /**
     * Values go through the filter-value LiveData, whose observer forwards them to the engine.
     */
    @Override
    public void onIntensityChanged(float progress) {
        cameraViewModel.getFilterValue().postValue(progress);
    }

    @Override
    public void onFilterChanged(VisualFilterConfig mvFilterConfig, int position, String itemId) {
        cameraViewModel.getFilterConfig().postValue(mvFilterConfig);
    }

    /**
     * Stores the camera facing, marks the activity as finishing so onStop schedules no reset, then
     * finishes and releases the engine with isPaused held true around the teardown.
     */
    public final void finishCamGate() {
        SharedPreferences.Editor editor = preferences.edit();
        // Stored inverted and inverted again in onCreate, so with nothing stored the first launch
        // uses the front camera.
        editor.putBoolean(PREF_KEY_NAME, !RecorderCore.isFaceFront());
        editor.apply();
        isPaused = true;
        finishing = true;
        finish();
        RecorderCore.resetPrepared();
        RecorderCore.cleanUp();
        isPaused = false;
    }

    public final void hideLoading() {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Clicks on the panel container are consumed so they never reach the preview. Taps on the
     * touch view focus the camera, and pinches go through the zoom handler into the view model.
     * The beauty adjuster is created here, and its camera-start event hides the pulsing loading
     * image on the main thread.
     */
    public final void initView() {
        findView(R.id.functionFragment).setOnClickListener(view -> {
            // Prevent clicks from passing through
        });
        screenWidth = CoreUtils.getMetrics().widthPixels;

        cameraParentLayout = (RelativeLayout) findView(R.id.cameraParentLayout);
        previewLayout = (PreviewFrameLayout) findView(R.id.cameraPreviewLayout);
        touchView = (FlimingTouchView) findView(R.id.glTouch);


        touchView.setViewHandler(
                (x, y) -> focusCamera(x, y));

        zoomHandler = new ZoomGestureHandler(this, new ScaleListener() {
            @Override
            public void onScaleBegin() {
                if (menuFragment != null) {
                    menuFragment.setZoomValueVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onScale() {
                if (menuFragment != null) {
                    menuFragment.setZoomValueVisibility(View.VISIBLE);
                }
                touchView.removeCallbacks(hideMenuTask);
                touchView.postDelayed(hideMenuTask, 800);
            }


        });
        touchView.setGestureHandler(zoomHandler, this::applyZoom);

        loadingView = (ImageView) findView(R.id.ivCameraLoading);
        cameraModel = new BeautyAdjuster(this, false, cameraViewModel.slowMotion, new CameraEventListener() {
            @Override
            public void onCameraStarted() {
                mainHandler.post(this::hideLoadingView);
            }

            private void hideLoadingView() {
                hideLoading();
            }
        });
        //显示加载。
        CameraUtils.startPulseAnimation(loadingView);

    }

    /**
     * Copies the photo out of the app's private directory and then into the gallery, returning the
     * gallery path; a missing source or a failed save shows a toast and returns null.
     */
    public final String insertPicToGallery(String picturePath) {
        if (!FileUtils.isExist(this, picturePath)) {
            Log.e(TAG, StringDecoder.decode("", "") + picturePath);
            onToast(R.string.file_not_found);
            return null;
        }
        //temp photo 的路径
        picturePath = CameraUtils.copyOutOfPrivateDir(this, picturePath);
        picturePath = CameraUtils.saveImageToGallery(this, picturePath);
        if (!FileUtils.isExist(this, picturePath)) {
            Log.e(TAG, StringDecoder.decode("", "") + picturePath);
            onToast(R.string.save_file_failed);
            return null;
        }
        return picturePath;
    }


    /**
     * Back presses close things in order: the music panel handles its own back, then an open
     * function panel closes, a recording in progress asks for confirmation, and otherwise the
     * activity finishes through finishCamGate.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment == musicFragment) {
            musicFragment.onBackPressed();
            return;
        }
        if (findViewById(R.id.functionFragment).getVisibility() == View.VISIBLE) {
            hideFunctionFragment();
            return;
        }

        if (RecorderCore.isRecording()) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(getString(R.string.vecamera_recording_msg));
            dialog.setPositiveButton(getString(R.string.vecamera_recording_exit), (dialog1, which) -> {
                onConfirmExit(dialog1, which);
            });
            dialog.setNegativeButton(getString(R.string.vecamera_recording_cancel), (dialog12, which) -> {
                onCancelExit(dialog12, which);
            });
            dialog.show();
        } else {
            finishCamGate();
        }
    }

    /**
     * Cancels any countdown, starts the preview and (re)configures the engine. Session setup runs
     * only on the first call, so later restarts keep the menu.
     */
    @Override
    public void onCameraPermissionGranted() {


        if (mainHandler != null && countdownTask != null) {
            mainHandler.removeCallbacks(countdownTask);
        }
        isMusicLoading = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(countdownTask);
        }
        if (cameraModel != null) {
            cameraModel.startPreview();
        }

        setupSlowMotion();
        setupRecorder();
        if (!isInitialized) {

            // Portrait UI types preload the template panel once the engine reports it is prepared.
            showFunctionPending = CameraUtils.isRatioPortrait(uiType);

            resetForNewSession();
        }
        if (isFirstLaunch) {
            if (templateInfo != null) {
                if (templateInfo.getName().equals(StringDecoder.decode("", "")) ||
                        templateInfo.getName().equals(StringDecoder.decode("", ""))) {
                    isFirstLaunch = false;

                    onToast(getString(R.string.vecamera_green_screen));

                }

            }
        }
    }

    /**
     * 打开音乐
     */
    public final void onClickMusic() {

        NetWorkConfiguration netWorkConfiguration = AppConfig.get().getNetConfiguration();

        musicFragment = MusicFragment.newInstance(netWorkConfiguration.mTypeUrl, netWorkConfiguration.mSoundUrl);
        musicFragment.setOnMusicSelectListener(new MusicFragment.OnMusicSelectListener() {
            @Override
            public void onSoundSelected(SoundItem item) {
                if (menuFragment != null) {
                    menuFragment.setMusic(item);
                }
                hideFunctionFragment();
                removeMusicFragment();
            }

            private void removeMusicFragment() {
                if (musicFragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .remove(musicFragment).commitAllowingStateLoss();
                    musicFragment = null;
                }
            }

            @Override
            public void onSure() {
                hideFunctionFragment();
                removeMusicFragment();
            }
        });
        showFragment(musicFragment);
    }

    /**
     * The view models are read and their observers wired before the UI type is applied, so the
     * ratio and camera-facing values set later in this method reach those observers.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same string names both the preferences file and the boolean key that finishCamGate
        // writes.
        preferences = this.getSharedPreferences(PREF_KEY_NAME, MODE_PRIVATE);
        Tracker.get().init(this);
        cameraViewModel = new ViewModelProvider(this).get(CameraViewModel.class);
        cameraViewModel.slowMotion = getIntent().getBooleanExtra(EXTRA_SLOW_MOTION, false);
        beautyViewModel = new ViewModelProvider(this).get(BeautyViewModel.class);
        effectsViewModel = new ViewModelProvider(this).get(EffectsViewModel.class);
        effectsViewModel.getEffectLive().observe(this, new Observer<EffectInfo>() {
            @Override
            public void onChanged(EffectInfo effectInfo) {
                RecorderCore.addFilterEffect(effectInfo);

            }
        });
        stickerViewModel = new ViewModelProvider(this).get(StickerViewModel.class);
        cameraViewModel.getFilterConfig().observe(this, new Observer<VisualFilterConfig>() {
            @Override
            public void onChanged(VisualFilterConfig mvFilterConfig) {
                RecorderCore.setFilter(mvFilterConfig);
            }
        });
        cameraViewModel.getMediaParam().observe(this, (MediaParam) -> applyFilterParam(MediaParam));
        cameraViewModel.getFilterValue().observe(this, value -> RecorderCore.setFilterValue(value));
        cameraViewModel.getWhiteBalance().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                RecorderCore.setWhiteBalance(value);
            }
        });
        beautyViewModel.getBeautyLive().observe(this, (BeautyValue) -> applyBeautyValue(BeautyValue));

        cameraViewModel.getRatioType().observe(this, (ratioType) -> onModeChanged(ratioType));
        cameraViewModel.getFaceFront().observe(this, (isFront) -> onTouchModeChanged(isFront));
        cameraViewModel.getSliderValue().observe(this, (file) -> onSliderChanged(file));
        cameraViewModel.getLineEnabled().observe(this, (barValue) -> onLineToggled(barValue));
        cameraViewModel.getTemplate().observe(this, (aeTemplateInfo) -> removeFilterEffect(aeTemplateInfo));

        Intent intent = getIntent();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isPickMode = intent.getBooleanExtra(EXTRA_PICK_MODE, false);
        requestType = intent.getIntExtra(EXTRA_REQUEST_MODE, -1);


        cameraConfig = AppConfig.get().getCameraConfiguration();

        enableMultiMerge = cameraConfig.enableMultiMerge;
        enableSaveToAlbum = cameraConfig.enableMultiRecordSaveToAlbum;

        RecorderCore.setPreviewCallBack(null);
        RecorderCore.setTextureCallBack(null);

        // The configured durations are in seconds and kept in milliseconds; an MV maximum of 0
        // falls back to 15 seconds.
        maxDuration = cameraConfig.videoMaxTime * 1000;
        minDuration = cameraConfig.videoMinTime * 1000;
        maxMvDuration = cameraConfig.cameraMVMaxTime * 1000;
        if (maxMvDuration == 0) {
            maxMvDuration = 15000;
        }
        minMvDuration = cameraConfig.cameraMVMinTime * 1000;

        uiType = cameraConfig.cameraUIType;
        saveToAlbum = cameraConfig.isSaveToAlbum;

        boolean face = preferences.getBoolean(PREF_KEY_NAME, false);
        cameraViewModel.getFaceFront().setValue(!face);

        if (isPickMode) {
            isPreviewOnly = false;
        }
        setContentView(R.layout.fliming_activity_recorder_layout);
        // UI types 0, 2, 4 and 5 use ratio type 4, type 1 uses ratio 1, and type 3 switches the
        // record type to 100; types 4 and 5 also read the template from the intent.
        if (uiType == 0 || uiType == 2) {
            cameraViewModel.getRatioType().setValue(4);
        } else if (uiType == 3) {
            recordType = 100;
        } else if (uiType == 1) {
            cameraViewModel.getRatioType().setValue(1);
        } else if (uiType == 4 || uiType == 5) {
            templateInfo = intent.getParcelableExtra(EXTRA_TEMPLATE);
            cameraViewModel.getRatioType().setValue(4);
        }

        initView();
        showPermissionRationale(cameraViewModel.slowMotion);

        waitingText = (TextView) findView(R.id.waiting_text);

        limitEnabled = intent.getBooleanExtra(EXTRA_LIMIT_ENABLED, false);
        if (limitEnabled) {
            limitDuration = intent.getIntExtra(EXTRA_LIMIT_TIME, 0);
        }


        stickerViewModel.bindAdjuster(cameraModel);
        // The initial beauty values are applied 100 ms after creation rather than at once.
        mainHandler.postDelayed(() -> applyDefaultBeauty(), 100);
    }


    /**
     * Volume keys act as the shutter only when the view model enables them; every other key goes
     * to the default handling. In video mode a key press toggles recording, and in photo mode
     * lastPressTime is cleared before updateRecordPress takes the picture.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP)
                || !(boolean) cameraViewModel.getVolumeKeyEnabled().getValue();
        if (handled) {
            return super.onKeyDown(keyCode, event);
        }

        if (!isCountdownMode) {
            lastPressTime = SystemClock.uptimeMillis();
            startRecordingWithCheck();
        } else {
            lastPressTime = 0;
            updateRecordPress();
        }

        return true;
    }

    /**
     * Any active clip is stopped without auto-finish. When not finishing and permissionPending is
     * set, the engine reset is either deferred to onRecordEnd (recording was still flagged) or
     * done at once. The countdown and cue sound are always stopped.
     */
    @Override
    public void onStop() {
        super.onStop();

        stopRecordingIfActive();

        if (!finishing && permissionPending) {

            if (recording) {
                pendingRestart = true;

            } else {
                pendingRestart = false;
                RecorderCore.resetPrepared();
            }

        }
        recording = false;
        if (mainHandler != null && countdownTask != null) {
            mainHandler.removeCallbacks(countdownTask);
        }
        releaseMusic();
    }

    /**
     * The adjuster and the engine are both switched so they agree on which camera is in use.
     */
    public void onSwitchCameraButtonClick() {

        cameraModel.flipCamera();
        RecorderCore.switchCamera();
    }


    /**
     * Receives RecorderCore events and feeds them back into the activity's shared state;
     * autoFinish decides whether a finished clip ends the session.
     */
    public class RecorderCallback implements IRecorderCallBackShot {
        /**
         * Set by onRecordFailed so the begin event that follows a failure does not flip the UI
         * into recording.
         */
        public boolean suppressNextBegin = false;


        public boolean autoFinish = true;


        public void setAutoFinish(boolean finish) {
            autoFinish = finish;
        }

        /**
         * -2 cancels through the permission path and 1 or more marks the camera as started with
         * its facing. Any other result clears the started flag, and results of -400 or lower show
         * a device error and finish.
         */
        @Override
        public void onCamera(int result, String message) {
            LogUtil.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + result + StringDecoder.decode("", "") + message + " ");

            if (result == -2) {
                isRecordingStarted = false;
                onPermissionsCancel();

            } else if (result >= 1) {
                isRecordingStarted = true;
                cameraViewModel.getFaceFront().setValue(RecorderCore.isFaceFront());

            } else {
                isRecordingStarted = false;

                if (result <= -400) {
                    onToast(cameraViewModel.slowMotion ? R.string.vecamera_device_not_support_slow_motion :
                            R.string.vecamera_device_error);
                    finish();
                }
            }
        }

        /**
         * timeMs is the current clip's time, so recordedMs plus timeMs is the session total. For
         * MV the stop comes once the total passes the smaller of both maxima, so maxima of 60000
         * and 15000 stop just past 15000 ms; type 101 stops past maxDuration only when it is
         * non-zero. currentDuration is not updated on the ticks that return early.
         */
        @Override
        public void onGetRecordStatus(int timeMs, int progress, int duration) {
            // Limit mode stops at the requested total regardless of record type.
            if ((limitEnabled && limitDuration <= recordedMs + timeMs)) {


                toggleRecording();
            }

            if (cameraViewModel.getMusicLive().getValue() != null) {
                musicTrimOffset = elapsedMs + timeMs;
            }
            if (menuFragment != null)
                menuFragment.updateProgress(recordedMs + timeMs);
            if (recordType == 100) {

                if (recording && (recordedMs + timeMs) > Math.min(maxDuration, maxMvDuration)) {
                    toggleRecording();
                    return;
                }

            } else if (recordType == 101) {

                if (maxDuration != 0) {
                    if (recording && (recordedMs + timeMs) > maxDuration) {
                        toggleRecording();
                        return;
                    }
                }
            }

            currentDuration = recordedMs + timeMs;

        }


        /**
         * Any permission failure clears the recording state and ends the activity with a toast.
         */
        @Override
        public void onPermissionFailed(int permissionId, String permission) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + permissionId + " " + permission);
            recording = false;
            outputPath = null;
            onToast(R.string.permission_camera_error);
            finish();
        }

        /**
         * A freshly prepared engine has none of the chosen settings, so the current filter, its
         * strength, media parameters, beauty, effect and sticker are posted or applied again; the
         * same-value reposts re-trigger the observers wired in onCreate.
         */
        @Override
        public void onPrepared(int state, String msg) {
            if (state == 1) {
                if (cameraViewModel.slowMotion) {
                    hideLoading();
                }
                touchView.resume();
                cameraViewModel.getFaceFront().postValue(RecorderCore.isFaceFront());
                cameraViewModel.resetForPreview();
                VisualFilterConfig filterConfig = cameraViewModel.getFilterConfig().getValue();

                if (filterConfig != null) {

                    // The stored strength is unboxed here, and NaN is skipped so the config keeps
                    // its own default.
                    float value = cameraViewModel.getFilterValue().getValue();
                    if (!Float.isNaN(value)) {
                        filterConfig.setDefaultValue(value);
                    }
                    cameraViewModel.getFilterConfig().setValue(filterConfig);
                }

                IMediaParamImp mediaParamImp = cameraViewModel.getMediaParam().getValue();
                if (mediaParamImp != null) {
                    cameraViewModel.getMediaParam().postValue(mediaParamImp);
                }

                BeautyValue beauty = beautyViewModel.getBeautyLive().getValue();
                if (beauty != null) {
                    beautyViewModel.getBeautyLive().postValue(beauty);
                }
                EffectInfo effect = effectsViewModel.getEffectLive().getValue();
                if (effect != null) {
                    effectsViewModel.getEffectLive().postValue(effect);
                }

                Sticker sticker = cameraModel.getStickerLive().getValue();
                if (sticker != null) {
                    cameraModel.applySticker(sticker);
                }

                if (templateFragment != null) {
                    templateFragment.syncState();
                }

                if (cameraViewModel.getNoMusic().getValue()) {
                    menuFragment.setMusic(null);
                }

                if (cameraViewModel.getReadyFlag().getValue() != null) {
                    cameraViewModel.getShowReadyFlag().setValue(true);
                }

                cameraViewModel.getTemplate().getValue();

                if (showFunctionPending) {
                    hideFunctionIfPending();
                }


            } else {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state + " " + msg);
            }

        }

        /**
         * Shows recording only when the engine actually reports it, after any suppressed begin.
         */
        @Override
        public void onRecordBegin(int result, String msg) {
            if (suppressNextBegin) {
                suppressNextBegin = false;
                return;
            }

            setRecordingState(RecorderCore.isRecording());

        }

        /**
         * The clip's length is read back from the file, and a non-positive result adds nothing to
         * the total. The clip is appended even then, and with autoFinish set the session goes on
         * to validateAndFinish.
         */
        @Override
        public void onRecordEnd(int result, String msg) {
            recording = false;


            if (pendingRestart) {
                pendingRestart = false;
                RecorderCore.resetPrepared();

            }
            if (result >= 1) {
                VideoConfig config = new VideoConfig();
                int ms = CameraUtils.toMillis(
                        VirtualVideo.getMediaInfo(outputPath, config));
                if (ms > 0) {
                    recordedMs += ms;
                }
                currentDuration = recordedMs;
                try {
                    MediaObject mediaObject = new MediaObject(outputPath);
                    cameraViewModel.getMediaList().getValue().add(mediaObject);
                } catch (InvalidArgumentException ignored) {
                }


                setRecordingState(false);
                if (autoFinish) {

                    validateAndFinish();

                    return;
                }
            }

        }

        /**
         * Marks the next begin event as ignored; only codes -3 (audio permission) and -16 show a
         * message.
         */
        @Override
        public void onRecordFailed(int nType, String strReason) {
            suppressNextBegin = true;
            if (nType == -3) {
                Toast.makeText(RecorderActivity.this,
                        getString(R.string.vecamera_permission_audio_error_p_allow), Toast.LENGTH_SHORT).show();
            } else if (nType == -16) {
                Toast.makeText(RecorderActivity.this,
                        getString(R.string.vecamera_error_code, nType), Toast.LENGTH_SHORT).show();

            }

        }

        /**
         * A successful shot is stored and finished through validateAndFinish, which with no clips
         * reaches finishSingleOrBack; in preview-only mode outside pick mode the photo is just
         * copied into the gallery and the screen stays open.
         */
        @Override
        public void onScreenShot(int result, String path) {
            if (result == 1) {
                if (isPickMode) {
                    if (!TextUtils.isEmpty(path)) {
                        screenshotPath = path;
                        validateAndFinish();
                    }
                } else {
                    if (isPreviewOnly) {
                        insertPicToGallery(path);
                    } else if (!TextUtils.isEmpty(path)) {
                        screenshotPath = path;
                        validateAndFinish();
                    }

                }
            } else {
                Toast.makeText(RecorderActivity.this, getResources()
                        .getString(R.string.vecamera_take_photo_failed), Toast.LENGTH_SHORT).show();
            }
        }


    }


    /**
     * Completion of collectMediaPaths: onMediaCollected carries the clip list when clips are not
     * merged, onSuccess follows a successful merge, and onMediaCollectFailed follows a failed one.
     */
    public interface MediaCollectCallback {
        void onMediaCollected(ArrayList<String> mediaList);

        void onMediaCollectFailed();

        void onSuccess(String originalPath);
    }

}
