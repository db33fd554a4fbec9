/*
 * Lets the user pick a time range from a media file's audio, preview it in a player, and export
 * only that range as an audio file. onCreate reads a MediaObject from the launching intent, wraps
 * its path in a Music, finds the views and calls initView then init. init builds the player, and
 * its prepared callback fills the range seek bar and thumbnail strip. The seek bar listener and
 * the playback callbacks keep the player, the range bar and the time labels in step. onExport
 * writes either to a MediaStore row or to a plain file, and its listener finishes that entry and
 * returns the output location as the activity result.
 */
package net.dalrivio.lite.demo;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import StringResolver.StringDecoder;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.MiscUtils;

import app.dialog.HorizontalProgressDialog;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.ui.extrangseekbar.InterceptToolTrimRangeSeekbarPlus;
import net.dalrivio.publik.ui.VideoThumbNailAlterView;
import net.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;

import media.AnimUtils;
import app.media5.DialogUtils;
import app.media5.MediaRecordHelper;
import app.media5.MediaUtils;
import app.media5.StoragePaths;

public class ExtractSoundActivity extends LiteBaseActivity {
    public final int SEEK_DELAY = 1000;
    public VirtualVideoView playerView;
    public Music music;
    public ImageView playButton;
    public ImageView playStateButton;
    public TextView mp4Option, aacOption;
    public TextView durationView, currentPosView;

    public VideoThumbNailAlterView thumbnailView;

    public TextView frontTimeView;
    public TextView behindTimeView;
    public TextView remainDurationView;

    /**
     * Stays -1 when no position was saved; onResume seeks only when the value differs from -1.
     */
    public float pausedPosition = -1;//音乐停止时播放的时间点
    public VirtualVideo virtualVideo;
    public InterceptToolTrimRangeSeekbarPlus rangeSeekBar;
    /**
     * Millisecond position of the last seek that seekTo really sent to the player, used to skip
     * seeks that are too close together.
     */
    public long lastSeekPosition = 0;

    /**
     * Replaced by the format option clicks and passed to StoragePaths when onExport names the
     * output, so the option the user last tapped decides the output name.
     */
    public String outputFormat = StringDecoder.decode("", "");
    public String outputPath;
    /**
     * Non-null only in album mode; onExport fills and inserts it, and onExportEnd adds values to
     * it and writes it back to the same row.
     */
    public ContentValues mediaValues;
    public boolean saveToAlbum;

    public Dialog loadingDialog;
    public HorizontalProgressDialog exportProgressDialog;

    public final int MSG_CANCEL_EXPORT = 233;
    /**
     * Runs on the main thread because it opens dialogs. MSG_CANCEL_EXPORT shows a non-cancelable
     * "canceling" loading dialog after the user confirms a cancel. Five seconds later it becomes
     * cancelable. onExportEnd closes it sooner when a non-success result arrives.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CANCEL_EXPORT) {
                loadingDialog = DialogUtils.showLoading(ExtractSoundActivity.this, R.string.veliteuisdk_canceling, false, dialog -> {
                    // Clearing the field on dismissal makes the delayed runnable and onExportEnd
                    // skip a dialog that is already gone.
                    loadingDialog = null;
                });
                handler.postDelayed(() -> {
                    if (loadingDialog != null) {
                        loadingDialog.setCancelable(true);
                    }
                }, 5000);
            }
        }
    };

    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playerView.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    };

    /**
     * Called from onPlayerPrepared, because it needs the player's duration and video size. It
     * builds a separate VirtualVideo over the same path to feed the thumbnail strip. It then
     * selects the whole duration and resets the progress and all three trim labels.
     */
    public final void initTrimRangeView() {
        VirtualVideo videoEditor = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        try {
            scene.addMedia(music.getMusicPath());
        } catch (InvalidArgumentException e) {
        }
        videoEditor.addScene(scene);
        // Adding 0F forces float division; with ints, a 1920 by 1080 source would give a ratio of
        // 1 instead of about 1.78.
        float ratio = (0F + playerView.getVideoWidth()) / playerView.getVideoHeight();
        thumbnailView.setVirtualVideo(ratio, videoEditor);
        thumbnailView.startLoad();

        int duration = MediaUtils.floatToMillis(playerView.getDuration());
        rangeSeekBar.setDuration(duration);
        rangeSeekBar.setRange(0L, duration);
        rangeSeekBar.setProgress(0L);
        behindTimeView.setText(getTime(duration));
        remainDurationView.setText(getTime(duration));
        frontTimeView.setText(getTime(0));
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportReady() {
        // Playback is stopped before export so the preview does not keep running under the
        // progress dialog.
        pause();
        onExport();
    }

    @Override
    public void onExport2() {
        pause();
        // The source is probed first; a file without an audio track only gets a warning toast and
        // no export is started.
        if (hasAudioTrack(music)) {
            startExportWithType(3);
        } else {
            onToast(R.string.velite_extract_video_warning);
        }
    }

    /**
     * Must run after onCreate has found the range bar and the time views, because the callbacks
     * registered here write to them.
     */
    public final void init() {
        playerView = (VirtualVideoView) $(R.id.mPlayer);
        playerView.setOnClickListener(playClickListener);
        playerView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float currentTimeline) {
                int progress = MediaUtils.floatToMillis(currentTimeline);
                currentPosView.setText(getTime(progress));
                rangeSeekBar.setProgress(progress);
                // Playback is limited to the selected range: reaching the selected end pauses and
                // rewinds to the selected start, so the next play starts from there.
                if (progress >= rangeSeekBar.getSelectedMaxValue()) {
                    pause();
                    progress = (int) rangeSeekBar.getSelectedMinValue();
                    rangeSeekBar.setProgress(progress);
                    playerView.seekTo(MediaUtils.msToSeconds(progress));
                }
            }

            @Override
            public void onPlayerCompletion() {
                // builds a message that is not used
                new StringBuilder().append(StringDecoder.decode("", "")).append(playerView.getDuration());
                // At the end of the media, playback rewinds to the start of the selection rather
                // than to zero.
                int progress = (int) rangeSeekBar.getSelectedMinValue();
                rangeSeekBar.setProgress(progress);
                playerView.seekTo(MediaUtils.msToSeconds(progress));
                pause();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                // builds a message that is not used
                new StringBuilder().append(StringDecoder.decode("", "")).append(what)
                        .append(StringDecoder.decode("", "")).append(extra);
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                DialogUtils.dismissLoading();
                int duration = MiscUtils.s2ms(playerView.getDuration());
                durationView.setText(getTime(duration));
                currentPosView.setText(getTime(0));
                // The trim views are set up only now, after the player knows its duration.
                initTrimRangeView();
            }
        });
        virtualVideo = new VirtualVideo();
        // The scene must be added before build binds the timeline to playerView.
        reload(virtualVideo);
        try {
            virtualVideo.build(playerView);
        } catch (InvalidStateException e) {
        }
    }

    /**
     * The first format option starts selected and highlighted.
     */
    public final void initView() {
        playStateButton = findViewById(R.id.ivPlayerState);
        playStateButton.setOnClickListener(playClickListener);

        initTopBar(R.string.veliteuisdk_extract_sound);
        currentPosView = (TextView) $(R.id.tvEditorCurrentPos);
        durationView = (TextView) $(R.id.tvEditorDuration);

        playButton = (ImageView) $(R.id.ivPlay);
        mp4Option = (TextView) $(R.id.rbSoundMP4);
        mp4Option.setSelected(true);
        aacOption = (TextView) $(R.id.rbSoundAAC);

        playButton.setOnClickListener(v -> togglePlayback());

        mp4Option.setOnClickListener(v -> {
            outputFormat = StringDecoder.decode("", "");
            // Both options are cleared before the tapped one is highlighted, so only one ever
            // appears selected.
            resetFormatSelection();
            mp4Option.setSelected(true);
            mp4Option.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
        });
        aacOption.setOnClickListener(v -> {
            outputFormat = StringDecoder.decode("", "");
            resetFormatSelection();
            aacOption.setSelected(true);
            aacOption.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
        });
    }

    public final void resetFormatSelection() {
        mp4Option.setSelected(false);
        aacOption.setSelected(false);
        aacOption.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        mp4Option.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once: the cancel button only closes the dialog, and the confirm
        // button pauses the player and finishes.
        DialogUtils.showAlertDialog(this, "", getString(R.string.veliteuisdk_quit_edit), getString(R.string.veliteuisdk_cancel), (dialogInterface, i) -> dismissDialog(dialogInterface, i), getString(R.string.veliteuisdk_sure), (dialogInterface, i) -> onQuitConfirmed(dialogInterface, i));
    }

    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void onQuitConfirmed(DialogInterface dialogInterface, int i) {
        if (null != playerView) {
            playerView.pause();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefixTag = StringDecoder.decode("", "");
        // Without an initialized SDK the activity ends before any layout is set, so none of the
        // view fields are assigned.
        if (!BaseSdkEntry.isInitialized()) {
            StringDecoder.decode("", "");
            finish();
            return;
        }
        // Add this flag to avoid the screen off.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.veliteuisdk_activity_extract_sound);

        MediaObject media = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        // A launch without the media parcel ends the activity, because every later step needs its
        // path.
        if (null == media) {
            finish();
            return;
        }
        music = BaseVirtual.createMusic(media.getMediaPath());
        // These views are found before initView and init, because the playback listener and
        // initTrimRangeView write to them.
        thumbnailView = (VideoThumbNailAlterView) $(R.id.split_videoview);
        rangeSeekBar = findViewById(R.id.m_extRangeSeekBar);
        behindTimeView = findViewById(R.id.tvInterceptBehindTime);
        remainDurationView = findViewById(R.id.tvRemainDuration);
        frontTimeView = findViewById(R.id.tvInterceptFrontTime);

        initView();
        init();
        rangeSeekBar.setHorizontalFadingEdgeEnabled(false);
        rangeSeekBar.setMoveMode(true);// 开启平移模式
        // touched thumb: 0 none, 1 min value, 2 max value, 3 progress
        rangeSeekBar.setOnRangSeekBarChangeListener(new RangSeekBarBase.RangeSeekBarListener() {
            public int touchedThumb;

            @Override
            public boolean beginTouch(int thumb) {
                touchedThumb = thumb;
                if (thumb != 0) {
                    if (playerView.isPlaying()) {
                        pause();
                        if (touchedThumb == 3) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void rangeSeekBarValuesChanging(long value) {
                // While the user drags an edge of the range, the player follows the edge and the
                // trim labels update; dragging the progress thumb only moves the player.
                switch (touchedThumb) {
                    case 1:
                    case 2:
                        seekTo((int) value);
                        long min = rangeSeekBar.getSelectedMinValue();
                        long max = rangeSeekBar.getSelectedMaxValue();
                        onTrimText(min, max);
                        break;
                    case 3:
                        seekTo((int) value);
                        break;
                    case 0:// not touch
                        break;
                }
            }

            @Override
            public void rangeSeekBarValuesChanged(long minValue, long maxValue, long progress) {
                // When the thumb is released the player seeks to the final value, without the
                // throttle skipping it.
                switch (touchedThumb) {
                    case 1:
                        seekTo(minValue);
                        prepareMedia(
                                rangeSeekBar.getSelectedMinValue(), rangeSeekBar.getSelectedMaxValue());
                        break;
                    case 2:
                        seekTo(maxValue);
                        prepareMedia(
                                rangeSeekBar.getSelectedMinValue(), rangeSeekBar.getSelectedMaxValue());
                        break;
                    case 3:
                        seekTo(progress);
                        break;
                    case 0:
                        break;
                }
                // The reset makes value changes that arrive later without a touch fall into the
                // no-thumb case.
                touchedThumb = 0;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (playerView != null) {
            playerView.stop();
            playerView.cleanUp();
            playerView = null;
        }
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (null != thumbnailView) {
            thumbnailView.recycle();
            thumbnailView = null;
        }
        super.onDestroy();
    }

    /**
     * In album mode (Android Q and up with the export config flag set), a MediaStore audio row is
     * inserted first and its content Uri string becomes outputPath. Otherwise outputPath is a file
     * path under the configured save directory. Only the selected range of the source is handed to
     * VirtualAudio for export.
     */
    public final void onExport() {
        if (playerView.isPlaying()) {
            pause();
        }
        ExportConfiguration exportConfiguration = BaseSdkEntry.getSdkService().getExportConfig();
        saveToAlbum = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exportConfiguration.saveToAlbum ? true : false;
        mediaValues = null;
        if (saveToAlbum) {
            mediaValues = MediaRecordHelper.createValues(0, 0, 3, exportConfiguration.getArtist(), StoragePaths.formatProjectName(outputFormat), 0);
            mediaValues.put(StringDecoder.decode("", ""), exportConfiguration.getRelative_path_audio());
            mediaValues.put(StringDecoder.decode("", ""), 1);
            Uri downloads = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaValues);
            outputPath = downloads.toString();
        } else {
            outputPath = StoragePaths.buildFilePathWithDefault(exportConfiguration.saveDir, outputFormat);
        }
        AudioConfig audioConfiguration = new AudioConfig();
        audioConfiguration.setAudioEncodingParameters(2, 44100, 128000);
        VirtualAudio videoEditor = new VirtualAudio(this);
        Music musicMix = BaseVirtual.createMusic(music.getMusicPath());
        // The range is converted from seek bar milliseconds to seconds and clamped to the media: a
        // selection of 2000 to 15000 ms on a 12 s track becomes 2.0 to 12.0.
        musicMix.setTimeRange(Math.max(0.0F, MediaUtils.millisToSeconds(rangeSeekBar.getSelectedMinValue())), Math.min(music.getDuration(), MediaUtils.millisToSeconds(rangeSeekBar.getSelectedMaxValue()))); // 截取时长。
        try {
            videoEditor.addMusic(musicMix, true);
        } catch (InvalidArgumentException e) {
        }
        videoEditor.export(this, outputPath, audioConfiguration, new ExportListener() {
            @Override
            public void onExportStart() {
                // The progress dialog cannot be closed by a touch outside it; its cancel action
                // only asks for confirmation first.
                exportProgressDialog = DialogUtils.showProgressDialog(ExtractSoundActivity.this, getString(R.string.veliteuisdk_extract_sound), false, false, (dialog1) -> {
                });
                exportProgressDialog.setCanceledOnTouchOutside(false);
                exportProgressDialog.setCancelListener(() -> {
                    showCancelPrompt(videoEditor);
                });
            }

            private void showCancelPrompt(VirtualAudio videoEditor) {
                DialogUtils.showAlertDialog(ExtractSoundActivity.this, "", getString(R.string.cancel_export), getString(R.string.veliteuisdk_no), (dialog1, i) -> ignoreClick(dialog1, i), getString(R.string.veliteuisdk_yes), (dialog1, i) -> onCancelConfirmed(videoEditor, dialog1, i));
            }

            // On confirmation, the progress dialog is closed and the export is canceled. The
            // canceling dialog is then posted through the handler and stays up until onExportEnd
            // arrives or its five second wait has passed.
            private void onCancelConfirmed(VirtualAudio videoEditor, DialogInterface dialog, int which) {
                exportProgressDialog.cancel();
                exportProgressDialog.dismiss();
                videoEditor.cancelExport();
                handler.obtainMessage(MSG_CANCEL_EXPORT).sendToTarget();
            }

            private void ignoreClick(DialogInterface dialog, int which) {

            }

            @Override
            public boolean onExporting(int currentTime, int totalTime) {
                // The maximum is refreshed on every callback with the total time reported by the
                // export.
                if (exportProgressDialog != null) {
                    exportProgressDialog.setMax(totalTime);
                    exportProgressDialog.setProgress(currentTime);
                }
                return true;
            }

            @Override
            public void onExportEnd(int result, int errorCode, String errorMsg) {
                if (exportProgressDialog != null) {
                    exportProgressDialog.cancel();
                    exportProgressDialog = null;
                }
                DialogUtils.dismissLoading();
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    if (saveToAlbum) {
                        Music musicMix1 = BaseVirtual.createMusic(outputPath);
                        mediaValues.put(StringDecoder.decode("", ""), MediaUtils.floatToMillis(musicMix1.getDuration()));
                        mediaValues.put(StringDecoder.decode("", ""), 0);
                        getContentResolver().update(Uri.parse(outputPath), mediaValues, null, null);
                    } else {
                        Music musicMix1 = BaseVirtual.createMusic(outputPath);
                        MediaRecordHelper.insertToMediaStore(ExtractSoundActivity.this, outputPath, 0, 0, 3, BaseSdkEntry.getSdkService().getExportConfig().getArtist(), MediaUtils.floatToMillis(musicMix1.getDuration()));
                    }
                    returnResult(outputPath);
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                        onToast(getString(R.string.veliteuisdk_export_canceled));
                    } else {
                        onToast(getString(R.string.export_failed));
                    }
                    if (saveToAlbum) {
                        getContentResolver().delete(Uri.parse(outputPath), null, null);
                    } else {
                        FileUtils.deleteAll(outputPath);
                    }
                }
            }
        });
    }

    /**
     * In album mode the returned string is the content Uri, not a file path.
     */
    public final void returnResult(String outputPath) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), outputPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the file's media info and reports whether it has an audio track.
     */
    public final boolean hasAudioTrack(Music music) {
        VideoConfig mVideoInfo = new VideoConfig();
        VirtualVideo.getMediaInfo(music.getMusicPath(), mVideoInfo, true);
        return mVideoInfo.hasAudio();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausedPosition = -1;
        if (null != playerView) {
            if (playerView.isPlaying()) {
                pause();
            }
            pausedPosition = playerView.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pausedPosition != -1) {
            playerView.seekTo(pausedPosition);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (playerView.isPlaying()) {
                start();
            } else {
                pause();
            }
        }
    }

    public final void prepareMedia(long min, long max) {// 更新范围提示
        onTrimText(min, max);
    }

    public final void reload(VirtualVideo videoEditor) {
        Scene scene = VirtualVideo.createScene();
        try {
            scene.addMedia(music.getMusicPath());
            videoEditor.addScene(scene);
        } catch (InvalidArgumentException e) {
        }
    }

    /**
     * Throttles seeks while dragging: a seek is sent when the target is below 500 ms or more than
     * 150 ms from the last one. With the last seek at 3000, a drag to 3100 is skipped, 3200 seeks
     * and becomes the last, and 400 always seeks. The current-time label updates every time.
     */
    public final void seekTo(long value) {
        int progress = (int) value;
        if (progress < 500 || Math.abs(lastSeekPosition - progress) > 150L) {
            playerView.seekTo(MediaUtils.msToSeconds(progress));
            lastSeekPosition = progress;
        }
        currentPosView.setText(getTime(progress));
    }

    /**
     * The remaining duration is shown as at least 1000 ms, so a 200 to 700 selection shows 1000.
     */
    public final void onTrimText(long frontValue, long behindValue) {
        frontTimeView.setText(getTime((int) frontValue));
        behindTimeView.setText(getTime((int) behindValue));
        remainDurationView.setText(getTime((int) Math.max(1000L, behindValue - frontValue)));
    }

    /**
     * The two play buttons switch to their pause images together, and the state button is
     * animated.
     */
    public final void start() {
        playerView.start();
        playStateButton.setImageResource(R.drawable.veliteuisdk_btn_pause);
        playButton.setImageResource(R.drawable.vepub_btn_edit_pause);
        AnimUtils.startAnimation(this, playStateButton);
    }

    /**
     * Does the same as playClickListener.
     */
    public final void togglePlayback() {
        if (playerView.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * The animation is cleared and both buttons return to their play images, undoing what start
     * set.
     */
    public final void pause() {
        playerView.pause();
        playStateButton.clearAnimation();
        playStateButton.setImageResource(R.drawable.veliteuisdk_btn_play);
        playButton.setImageResource(R.drawable.vepub_btn_edit_play);
    }
}
