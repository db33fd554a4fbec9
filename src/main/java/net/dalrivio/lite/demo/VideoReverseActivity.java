/*
 * Shows one imported video in a preview player and lets the user make a reversed copy of it with
 * one of three options, then switch the preview between the source and the reversed clip. The
 * checked radio button maps to an index of 0, 1 or 2. That index keys both reverseCache and the
 * temp file name. previewReverse reuses a cached or existing file, or runs a reverse export behind
 * a progress dialog. build() then clears virtualVideo, and reload() fills it with either the
 * reversed file or the source scene, depending on reversedReady. The preview button's text doubles
 * as state: a click reads it back to decide between previewing and restoring.
 */
package net.dalrivio.lite.demo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import StringResolver.StringDecoder;

import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.ExportUtils;
import com.alvaza.utils.MiscUtils;

import java.util.HashMap;

import app.dialog2.LoadingDialog2;

import app.media5.DialogUtils;
import app.media5.StoragePaths;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.base.LiteBaseActivity;

/**
 * 视频反转
 *
 */
public class VideoReverseActivity extends LiteBaseActivity {
    /** 反转情况缓存*/
    public HashMap<Integer, String> reverseCache = new HashMap<>();
    /**
     * When true, reload() builds the preview from reversePath instead of sourceScene, so it must
     * be set before build() is called.
     */
    public boolean reversedReady = false; //是否已反转
    /**
     * Polled through onExporting, which returns its negation on every progress tick, so setting it
     * true from the dialog's cancel callback takes effect at the next tick.
     */
    public boolean cancelled = false; //外部取消反转
    public TextView previewButton; //选择反转部分预览
    public RadioGroup reverseGroup; //反转选项
    public Scene sourceScene; //导入的源视频

    public PreviewFrameLayout playerContainer; //显示播放器
    public TextView playTimeText; //播放时间
    public TextView totalTimeText; //总的时长
    public SeekBar timeSeekBar; //时间选择
    public ImageView playButton; //播放/暂停
    public VirtualVideoView previewView; //播放器

    public VirtualVideo virtualVideo; //待添加、移除素材
    /**
     * Playback position in milliseconds captured in onPause; onResume treats values of zero or
     * less as nothing to restore.
     */
    public int savedPosition; //保存当前的播放位置
    public String reversePath; //反转保存文件

    /**
     * The same key is the temp file name stem and the substring updatePreviewButton searches for
     * in reversePath, which ties a path to the option index that produced it.
     */
    public final String getReverseKey(int id) {
        return StringDecoder.decode("", "") + id;
    }

    /**
     * Runs at the end of onCreate, after the first build(), so option changes cannot reach the
     * preview before the player exists.
     */
    public final void bindListeners() {
        previewButton = $(R.id.btnPreviewReverse);
        previewButton.setOnClickListener(v -> onPreviewClick(v));

        reverseGroup = $(R.id.rgReverse);
        reverseGroup.setOnCheckedChangeListener((group, checkedId) -> onReverseOptionChanged(group, checkedId));
    }

    /**
     * Cancel callback of the progress dialog; clearing reversedReady and reversePath makes any
     * later reload() fall back to the source scene.
     */
    public final void resetState() {
        cancelled = true;
        reversedReady = false;
        reversePath = null;
    }

    /**
     * The cache lookup comes first; on a miss the path is derived from the index, so a reversed
     * file left by an earlier run is reused without exporting again.
     */
    public final void previewReverse(int reverseChooseIndex) {
        pauseVideo();
        reversePath = reverseCache.get(reverseChooseIndex);
        if (TextUtils.isEmpty(reversePath)) {
            reversePath = StoragePaths
                    .buildTempPath(getReverseKey(reverseChooseIndex), StringDecoder.decode("", ""));
        }

        // An existing file short-circuits the export and rebuilds the preview straight away.
        if (FileUtils.isExist(reversePath)) {
            reversedReady = true;
            build();
            updatePreviewButton(reverseChooseIndex, false);
            return;
        }
        // A previous cancel leaves this true, which would stop the new export at its first
        // progress tick.
        cancelled = false;
        LoadingDialog2 dialog2 = new LoadingDialog2.Builder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setCancelCallback(this::resetState)
                .build();
        dialog2.show();
        final String reverse = getString(R.string.reversing_video);
        dialog2.setMessage(reverse + StringDecoder.decode("", ""));

        VideoConfig videoConfig = new VideoConfig();
        String reverseFile = sourceScene.getAllMedia().get(0).getMediaPath();
        // Fills videoConfig with the source file's properties, which reverseExport then receives
        // together with the option index.
        VirtualVideo.getMediaInfo(reverseFile, videoConfig, true);//读取源视频信息
        ExportUtils.reverseExport(this, reverseFile, reversePath, videoConfig, reverseChooseIndex,
                new ExportListener() {
                    @Override
                    public void onExportStart() {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }

                    @Override
                    public boolean onExporting(int type, int amount) {
                        // Integer percentage, multiplied before dividing so small ratios do not
                        // truncate to zero; for example type 30 of amount 120 gives 100*30/120 =
                        // 25.
                        dialog2.setMessage(reverse + (100 * type / amount) + StringDecoder.decode("", ""));
                        return !cancelled;
                    }

                    @Override
                    public void onExportEnd(int type, int actionId, String path) {
                        if (dialog2.isShowing()) {
                            dialog2.dismiss();
                        }
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // Only a successful result is cached, so after a failure or cancel the
                        // same option exports again on the next click.
                        if (type >= BaseVirtual.RESULT_SUCCESS) {
                            reversedReady = true;
                            reverseCache.put(reverseChooseIndex, reversePath);
                            build();
                            updatePreviewButton(reverseChooseIndex, false);
                        } else {
                            reversedReady = false;
                            reversePath = null;
                        }
                    }
                });
    }

    /**
     * The checked button maps to rbOriginal → 1, rbOriginalReverse → 2, and anything else,
     * including no selection, → 0.
     */
    private void onPreviewClick(View view) {
        int reverseChooseIndex;
        final int id = reverseGroup.getCheckedRadioButtonId();
        if (id == R.id.rbOriginal) {
            reverseChooseIndex = 1;
        } else if (id == R.id.rbOriginalReverse) {
            reverseChooseIndex = 2;
        } else {
            reverseChooseIndex = 0;
        }

        // The button label decides the action: the preview text means export or load the reversed
        // clip, any other text means return to the source.
        if (previewButton.getText().equals(getString(R.string.vepub_reverse_preview))) {
            previewReverse(reverseChooseIndex);
        } else {
            //还原
            reversedReady = false;
            build();
            updatePreviewButton(reverseChooseIndex, true);
        }
    }

    /**
     * Uses the same id-to-index mapping as onPreviewClick but only refreshes the label; the
     * preview keeps whatever clip is loaded.
     */
    private void onReverseOptionChanged(RadioGroup group, int checkedId) {
        final int id = checkedId;
        if (id == R.id.rbOriginal) {
            updatePreviewButton(1, false);
        } else if (id == R.id.rbOriginalReverse) {
            updatePreviewButton(2, false);
        } else {
            updatePreviewButton(0, false);
        }
    }


    /**
     * The reset label appears only when reset is false, the index is cached, reversedReady is set
     * and reversePath contains that index's key. For example, if index 2 is cached but the loaded
     * path was built for index 1, the label stays on preview.
     */
    public final void updatePreviewButton(int reverseChooseIndex, boolean reset) {
        if (reset) {
            previewButton.setText(R.string.vepub_reverse_preview);
            previewButton.setCompoundDrawablesWithIntrinsicBounds
                    (R.drawable.velite_reverse_preview_draw_left, 0, 0, 0);
        } else if (reverseCache.containsKey(reverseChooseIndex) && reversedReady) {
            if (!TextUtils.isEmpty(reversePath) && reversePath.contains(getReverseKey(reverseChooseIndex))) {
                previewButton.setText(R.string.vepub_reverse_reset);
                previewButton.setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable.velite_reverse_restore, 0, 0, 0);
            } else {
                previewButton.setText(R.string.vepub_reverse_preview);
                previewButton.setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable.velite_reverse_preview_draw_left, 0, 0, 0);
            }
        } else {
            previewButton.setText(R.string.vepub_reverse_preview);
            previewButton.setCompoundDrawablesWithIntrinsicBounds
                    (R.drawable.velite_reverse_preview_draw_left, 0, 0, 0);
        }
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        // Returns the export settings held by the SDK service.
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportReady() {
        // Export is driven by onExport(), which routes through VideoExporter.
        onExport();
    }

    @Override
    public void onExport2() {
        // Pauses first so the preview does not keep playing while startExport runs.
        pauseVideo();
        startExport();
    }

    /**
     * 重建预览
     */
    public final void build() {
        // reset() clears the previous scenes so reload() does not stack the new scene on top of
        // the old one; if build throws InvalidStateException, playback is not started.
        pauseVideo();
        virtualVideo.reset();
        reload(virtualVideo);
        try {
            virtualVideo.build(previewView);
            playVideo();
        } catch (InvalidStateException e) {
        }
    }

    public final void initPlayer() {
        // The player reports times in seconds; they are converted to milliseconds so they match
        // the seek bar's progress and its max set in onPlayerPrepared.
        previewView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float currentTimeMS) {
                int position = MiscUtils.s2ms(currentTimeMS);
                playTimeText.setText(
                        getTime(position));
                timeSeekBar.setProgress(position);

            }

            @Override
            public void onPlayerCompletion() {
                onComplete();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                String error = StringDecoder.decode("", "") + what + StringDecoder.decode("", "") + extra;
                // Dismisses the loading dialog shown in onCreate, so an error still closes it.
                DialogUtils.dismissLoading();
                onToast(R.string.veliteuisdk_preview_error);
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                DialogUtils.dismissLoading();
                // Seek bar max is the duration in milliseconds; progress updates from
                // onGetCurrentPosition use the same unit.
                int duration = MiscUtils.s2ms(previewView.getDuration());
                timeSeekBar.setMax(duration);
                totalTimeText.setText(getTime(duration));
                playTimeText.setText(
                        getTime(0));
                hideOverlay();
            }
        });

    }

    /**
     * Must run before initPlayer() and build(), which both use these views.
     */
    public final void initView() {
        playerContainer = $(R.id.rlPlayerContainer);
        playTimeText = $(R.id.tvPlayTime);
        totalTimeText = $(R.id.tvTotalTime);
        timeSeekBar = $(R.id.seekBarTime);
        playButton = $(R.id.btnPlay);
        previewView = $(R.id.epvPreview);

        initTopBar(R.string.veliteuisdk_reverse_play);

        // The player container and the play button share one listener, so tapping the video
        // toggles playback.
        playerContainer.setClickable(true);
        playButton.setOnClickListener(playClickListener);
        playerContainer.setOnClickListener(playClickListener);
        timeSeekBar.setOnSeekBarChangeListener(seekListener);
    }

    @Override
    public void onBackPressed() {
        createQuitDialog();
    }

    public final void onComplete() {
        // On completion, playback pauses and rewinds to zero instead of stopping, so the next play
        // starts from the beginning.
        pauseVideo();
        onSeekTo(0);
        timeSeekBar.setProgress(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velite_activity_video_reverse_layout);

        // A missing scene shows a hint and finishes before any view or player setup runs.
        sourceScene = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        if (sourceScene == null) {
            onToast(R.string.select_media_hint);
            finish();
            return;
        }
        initView();
        initPlayer();
        virtualVideo = new VirtualVideo();
        MediaObject mediaObject = sourceScene.getAllMedia().get(0);
        // Width over height sets the container shape; a 1920x1080 clip gives 1.0f*1920/1080 ≈
        // 1.78.
        playerContainer.setAspectRatio(1.0f * mediaObject.getWidth() / mediaObject.getHeight());
        setOverlayContainer((RelativeLayout) findViewById(R.id.rlPreview));
        // The loading dialog stays up until the player reports prepared or an error.
        DialogUtils.showLoading(this, R.string.veliteuisdk_loading);
        build();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        // Fields are nulled after release so the null checks in onPause do not touch a cleaned-up
        // player.
        if (previewView != null) {
            previewView.stop();
            previewView.cleanUp();
            previewView = null;
        }
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
        super.onDestroy();
    }

    public final void onExport() {
        pauseVideo();
        // The exporter is given reloadVideo, so its content comes from reload() and follows the
        // current reversedReady choice.
        VideoExporter exporter = new VideoExporter(this, this::reloadVideo);
        int width = previewView.getVideoWidth();
        int height = previewView.getVideoHeight();
        // Aspect ratio comes from the player's video size, for example 720x1280 gives 0.5625.
        exporter.exportWithAspectRatio(1.0f * width / height, exportSucceeded);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (previewView != null) {
            // Position is stored in milliseconds, the unit onSeekTo expects.
            savedPosition = MiscUtils.s2ms(previewView.getCurrentPosition());
            pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A position of zero does not trigger a seek.
        if (savedPosition > 0) {
            if (previewView != null) {
                onSeekTo(savedPosition);
            }
            // Set below zero so a later resume does not seek again unless onPause has saved a new
            // position.
            savedPosition = -1;
        }
    }

    public final void onSeekTo(int position) {
        // onSeekTo takes milliseconds and converts them to the seconds the player uses.
        previewView.seekTo(MiscUtils.ms2s(position));
        playTimeText.setText(
                getTime(position));
    }

    private void reloadVideo(VirtualVideo videoObject) {
        reload(videoObject);
    }

    /**
     * The parameter shadows the field, so the exporter can pass its own VirtualVideo and receive
     * the same content as the preview.
     */
    public final void reload(VirtualVideo virtualVideo) {
        if (reversedReady) {
            try {
                // The reversed file is wrapped in a fresh single-media scene; if MediaObject
                // rejects the path, no scene is added.
                MediaObject mediaObject = new MediaObject(reversePath);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mediaObject);
                //反转
                virtualVideo.addScene(scene);
            } catch (InvalidArgumentException e) {
            }
        } else {
            virtualVideo.addScene(sourceScene);
        }
    }

    public final void pauseVideo() {
        // The play icon is set even when the player was already paused, keeping the button in sync
        // after build() or a seek.
        if (previewView.isPlaying()) {
            previewView.pause();
        }
        playButton.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
    }

    public final void playVideo() {
        previewView.start();
        playButton.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_pause);
    }

    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (previewView.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
        }
    };

    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Remembers whether playback was running when the drag started, so it resumes only if it
        // had been playing.
        public boolean mPlayed;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; the setProgress calls from the position listener report
            // fromUser as false and are ignored here.
            if (fromUser) {
                onSeekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (previewView.isPlaying()) {
                pauseVideo();
                mPlayed = true;
            } else {
                mPlayed = false;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mPlayed) {
                playVideo();
            }
        }
    };

}
