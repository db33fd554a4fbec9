/*
 * Lets the user choose output settings for one video, previews them on a short clip and then hands
 * the settings to the SDK compressor. The scene comes in through the launching Intent, and its
 * first media object supplies the source frame rate, bit rate and size, which become the starting
 * values. The radio groups and the bit-rate seek bar change the shared fields bitRate, frameRate,
 * videoWidth and videoHeight, and each change refreshes the size estimate. Compression reads those
 * same fields, and its output path is returned as the activity result. onCreate must run initView
 * before init, because init writes into the views that initView looks up.
 */
package net.dalrivio.lite.demo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import StringResolver.StringDecoder;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Locale;

import app.dialog.HorizontalProgressDialog;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.SdkService;
import net.dalrivio.api.manager.CompressConfiguration;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.api.manager.VideoMetadataRetriever;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.api.ICompressVideoCallback;
import net.dalrivio.lite.api.SdkEntry;
import net.dalrivio.lite.base.LiteBaseActivity;

import app.media5.StoragePaths;
import app.media5.MediaUtils;
import app.media5.TimeFormatter;
import app.media5.BitmapLoader;
import app.media5.DialogUtils;

/**
 * 视频压缩
 * Video Compression
 */
public class VideoCompressActivity extends LiteBaseActivity implements View.OnClickListener {


    /**
     * Scene passed in through the Intent. Only its first media object is read, and onDestroy sets
     * both fields to null.
     */
    public Scene scene = null;
    public MediaObject media = null;

    /**
     * Width divided by height of the source. It sets the preview frame's shape before the player
     * is built.
     */
    public float aspectRatio = 0;
    /**
     * Output dimensions handed to the compressor. loadSourceInfo overwrites these defaults with
     * the source size, and applyTargetResolution rescales them.
     */
    public int videoWidth = 480;
    public int videoHeight = 640;

    public TextView nonCustomPreview;
    public TextView customPreview;

    public PreviewFrameLayout mP_player;
    public VirtualVideoView previewView;
    public VirtualVideo mVirtualVideo;
    public TextView tvPlayTime, tvTotalTime;
    public SeekBar seekBarTime;

    public int durationSeconds = 0;
    public TextView srcSizeText, srcFrameText, srcBitRateText, oldSizeText,
            bitRateText, newSizeText, customSizeText;

    public ImageView imgPlay;
    public SeekBar bitRateSeekBar;
    /**
     * Target video bit rate in the same unit as sourceBitRate, which is the metadata value divided
     * by 1000 twice. The presets, setMode and the seek bar all write it, and compression and the
     * estimate both read it.
     */
    public float bitRate = 0.85f;
    /**
     * The value most recently given to applyTargetResolution. startPreviewExport passes it to
     * VideoConfig.setAspectRatio.
     */
    public int targetResolution;
    /**
     * 0 快捷 1 自定义
     */
    public int mode = 0;
    public LinearLayout mCustom;
    public RelativeLayout non_mCustom;
    /**
     * sizeId and frameId are the radio buttons setMode presets. lastSizeId and lastFrameId are the
     * buttons a rejected "original" choice falls back to.
     */
    public int sizeId;
    public int frameId;
    public int lastSizeId;
    public int lastFrameId;
    public int frameRate;

    /**
     * Source properties taken from metadata in loadSourceInfo. minSide is the shorter of the
     * source width and height, and it limits which size options are allowed.
     */
    public float sourceBitRate;
    public float audioBitRate = 0;
    public float originalSize;
    public int sourceFrameRate;
    public int minSide;
    //预估的压缩大小
    // Estimated Compression Size
    public float estimatedSize;
    //启用预览控件
    // Message that re-enables the preview controls
    public final int enableMessage = 0x64;

    /**
     * Handler on the main looper, so its message may touch views. Each delayed enableMessage turns
     * both preview buttons back on.
     */
    public Handler previewHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == enableMessage) {
                updatePreviewEnabled(VideoCompressActivity.this, true);
            }
        }
    };

    public VideoCompressActivity() {
    }

    /**
     * Runs when the low-bit-rate dialog's only button is pressed. It sends a local broadcast and
     * then closes the activity without setting a result.
     */
    private void finishWithBroadcast(final DialogInterface dialog, final int which) {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(StringDecoder.decode("", "")));
        finish();
    }

    /**
     * Handles the preset group. Choosing customize shows the custom panel, and every other button
     * shows the quick panel. Each quick preset sets the shorter side to 720 and the frame rate to
     * 24. It then caps the bit rate, or scales it down when the source is already below the cap:
     * smart uses 2 or 0.6×, clarity uses 3 or 0.75×, shrink uses 1 or 0.5×. For example, a 1.5
     * source under smart gives 0.9, and a 5.0 source gives 2.
     */
    private void onModeChanged(final RadioGroup group, final int checkedId) {
        if (checkedId == R.id.rb_size_customize) {
            setMode(1);
        } else {
            setMode(0);
        }
        if (checkedId == R.id.rb_smart_mode) {
            applyTargetResolution(720);
            frameRate = 24;
            if (sourceBitRate < 2) {
                bitRate = (float) ((sourceBitRate) * 0.6);
            } else {
                bitRate = 2;
            }
        } else if (checkedId == R.id.rb_clarity_first) {
            applyTargetResolution(720);
            frameRate = 24;
            if (sourceBitRate < 3) {
                bitRate = (float) ((sourceBitRate) * 0.75);
            } else {
                bitRate = 3;
            }
        } else if (checkedId == R.id.rb_shrink_first) {
            applyTargetResolution(720);
            frameRate = 24;
            if (sourceBitRate < 1) {
                bitRate = (float) ((sourceBitRate) * 0.5);
            } else {
                bitRate = 1;
            }
        }
        // The estimate is refreshed for every branch, including customize, where setMode(1) has
        // just reset bitRate.
        updateSizeEstimate();
    }

    /**
     * Keeps the source size only when its shorter side is at most 1080. Otherwise it shows a toast
     * and re-checks the last preset button. Checking that button fires this listener again, so the
     * nested call applies the fallback size before this one finishes.
     */
    private void onSizeChanged(final RadioGroup group, final int checkedId) {
        if (checkedId == R.id.size_original) {
            if (minSide > 1080) {
                onToast(R.string.veliteuisdk_imgreso_point);
                checkRadio(lastSizeId);
            } else {
                targetResolution = minSide;
            }
        } else if (checkedId == R.id.size_480p) {
            targetResolution = 480;
        } else if (checkedId == R.id.size_720p) {
            targetResolution = 720;
        } else if (checkedId == R.id.size_1080p) {
            targetResolution = 1080;
        }
        // Recomputes videoWidth and videoHeight from targetResolution. In the rejected case that
        // is the value the nested call just set.
        applyTargetResolution(targetResolution);
    }

    /**
     * Same pattern as onSizeChanged: the source frame rate is kept only up to 30, and a higher one
     * reverts to lastFrameId. This listener does not refresh the size estimate, because the
     * estimate does not use the frame rate.
     */
    private void onFrameChanged(final RadioGroup group, final int checkedId) {
        if (checkedId == R.id.frame_original) {
            if (sourceFrameRate > 30) {
                onToast(R.string.veliteuisdk_frame_point);
                checkRadio(lastFrameId);
            } else {
                frameRate = sourceFrameRate;
            }
        } else if (checkedId == R.id.frame_20) {
            frameRate = 20;
        } else if (checkedId == R.id.frame_24) {
            frameRate = 24;
        } else if (checkedId == R.id.frame_30) {
            frameRate = 30;
        }
    }

    /**
     * Builds the clip that the preview export encodes: the source media limited to time range 0 to
     * 10 in the SDK's units. If InvalidArgumentException is thrown, the video is left with no
     * scene added.
     */
    private void buildScene(final VirtualVideo video) {
        try {
            final Scene newScene = VirtualVideo.createScene();
            final MediaObject object = new MediaObject(media.getMediaPath());
            object.setTimeRange(0, 10);
            newScene.addMedia(object);
            video.addScene(newScene);
        } catch (final InvalidArgumentException e) {
        }
    }

    /**
     * Export callback hook. A false value does nothing. A true value disables the preview buttons
     * and schedules a single re-enable one second later. removeMessages drops any earlier pending
     * re-enable, so the second always counts from the latest call.
     */
    private void delayEnablePreview(final boolean enabled) {
        if (!enabled) {
            return;
        }
        setPreviewEnabled(false);
        previewHandler.removeMessages(enableMessage);
        previewHandler.sendEmptyMessageDelayed(enableMessage, 1000);
    }

    public static void onDialogNoop(final DialogInterface dialog, final int w) {
    }

    private void onExitConfirmed(final DialogInterface dialog, final int w) {
        dialog.dismiss();
        finish();
    }

    public static void onPreviewClick(final View view) {
    }

    /**
     * The static accessors that follow let the anonymous listeners in initView and startCompress
     * read and write this activity's fields and call its methods through an explicit instance.
     */
    public static int getDurationSeconds(final VideoCompressActivity activity) {
        return activity.durationSeconds;
    }

    public static int setDurationSeconds(final VideoCompressActivity activity, final int duration) {
        return activity.durationSeconds = duration;
    }

    public static VirtualVideoView getPreviewView(final VideoCompressActivity activity) {
        return activity.previewView;
    }

    public static TextView getTotalTimeText(final VideoCompressActivity activity) {
        return activity.tvTotalTime;
    }

    public static SeekBar getTimeSeekBar(final VideoCompressActivity activity) {
        return activity.seekBarTime;
    }

    public static void pausePlayback(final VideoCompressActivity activity) {
        activity.pauseVideo();
    }

    public static void updatePreviewEnabled(final VideoCompressActivity activity, final boolean enabled) {
        activity.setPreviewEnabled(enabled);
    }

    public static void returnResultPath(final VideoCompressActivity activity, final String path) {
        activity.returnResult(path);
    }

    public static void updateProgress(final VideoCompressActivity activity, final int progress) {
        activity.onProgress(progress);
    }

    public static float getBitRate(final VideoCompressActivity activity) {
        return activity.bitRate;
    }

    public static float setBitRate(final VideoCompressActivity activity, float value) {
        return activity.bitRate = value;
    }

    public static SeekBar getBitRateSeekBar(final VideoCompressActivity activity) {
        return activity.bitRateSeekBar;
    }

    public static float getSourceBitRate(final VideoCompressActivity activity) {
        return activity.sourceBitRate;
    }

    public static String formatSizeMbOf(final VideoCompressActivity activity, final float size) {
        return activity.formatSizeMb(size);
    }

    public static TextView getBitRateText(final VideoCompressActivity activity) {
        return activity.bitRateText;
    }

    public static void refreshSizeEstimate(final VideoCompressActivity activity) {
        activity.updateSizeEstimate();
    }

    public static String formatTimeOf(final VideoCompressActivity activity, final int time) {
        return activity.getFormatTime(time);
    }

    /**
     * The given value becomes the shorter output side, and the other side keeps the source ratio.
     * For a 1920×1080 source and 720, the ratio is about 1.78, so the result is 720 high and 1280
     * wide. For 1080×1920 the ratio is 0.5625, so the result is 720 wide and 1280 high. A square
     * source takes the else branch, so both sides become the given value.
     */
    public final void applyTargetResolution(final int longSide) {
        targetResolution = longSide;
        final float ratio = media.getWidth() / (float) media.getHeight();
        if (ratio > 1) {
            videoHeight = longSide;
            videoWidth = (int) (longSide * ratio);
        } else {
            videoWidth = longSide;
            videoHeight = (int) (longSide / ratio);
        }
    }

    public final void showLowBitRateDialog() {
        final VideoCompressActivity activity = this;
        // Dialog with one confirming button, wired to finishWithBroadcast, so choosing it leaves
        // this screen.
        DialogUtils.createDialog(this, "", getString(R.string.veliteuisdk_bit_point),
                "", "", null,
                getString(R.string.veliteuisdk_album_dialog_ok),
                (dialogInterface, i) -> activity.finishWithBroadcast(dialogInterface, i), false,
                null, Gravity.CENTER).show();
    }

    /**
     * Returns the compressed file's path to the caller under an Intent extra with RESULT_OK, then
     * closes the activity.
     */
    public final void returnResult(final String path) {
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(StringDecoder.decode("", ""), path);
        setResult(RESULT_OK, resultIntent);
        finish();
    }


    /**
     * Both preview buttons are toggled together, whichever panel is visible, so a hidden button
     * cannot be left in a different state.
     */
    public final void setPreviewEnabled(final boolean enabled) {
        $(R.id.mCustom_preview).setEnabled(enabled);
        $(R.id.non_mCustom_preview).setEnabled(enabled);
    }

    /**
     * configureCompress runs first so that the SDK service holds the current size, frame rate and
     * bit rate before onCompressVideo starts. The anonymous callback owns the progress and cancel
     * dialogs. Completion and error each dismiss and clear both dialogs, and only completion
     * returns a result.
     */
    public final void startCompress() {
        configureCompress();
        SdkEntry.onCompressVideo(this, media.getMediaPath(), new ICompressVideoCallback() {

            public HorizontalProgressDialog progressDialog = null;
            public Dialog cancelDialog = null;

            @Override
            public void onCompressStart() {
                // The progress dialog is created only once. Pressing its cancel control opens a
                // confirmation dialog instead of stopping at once.
                if (progressDialog == null) {
                    progressDialog = DialogUtils.createProgressDialog(VideoCompressActivity.this,
                            getString(R.string.exporting), false, true, (dialog) -> noopDismiss(dialog));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelListener(() -> showCancelDialog());
                }

                // The window stays awake while compressing.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public void onProgress(final int currentTime, final int totalTime) {
                if (progressDialog != null) {
                    // Progress is written before the maximum. Both values come from the callback
                    // in whatever unit the SDK reports.
                    progressDialog.setProgress(currentTime);
                    progressDialog.setMax(totalTime);
                }
            }

            @Override
            public void onCompressComplete(final String outputPath) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                    cancelDialog = null;
                }
                returnResultPath(VideoCompressActivity.this, outputPath);
            }

            // On error the dialogs close and the activity stays open, so the user can change
            // settings and try again.
            @Override
            public void onCompressError(final String errMsg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                    cancelDialog = null;
                }
            }

            public static void noopDismiss(final DialogInterface d) {

            }

            public static void noopClick(final DialogInterface d, final int v) {

            }

            private void showCancelDialog() {
                cancelDialog = DialogUtils.createConfirmDialog(VideoCompressActivity.this, "",
                        VideoCompressActivity.this.getString(R.string.cancel_export),
                        VideoCompressActivity.this.getString(R.string.veliteuisdk_no),
                        (dialogInterface, i) -> noopClick(dialogInterface, i),
                        VideoCompressActivity.this.getString(R.string.veliteuisdk_yes),
                        (dialogInterface, i) -> onCancelConfirmed(dialogInterface, i));
            }

            // Cancelling is passed to the SDK only while the progress dialog still exists, which
            // means before completion or error has cleared it.
            private void onCancelConfirmed(final DialogInterface dialog, final int w) {
                if (progressDialog != null) {
                    SdkEntry.cancelCompressVideo();
                }
            }
        });
    }

    /**
     * Locale.ENGLISH keeps the decimal separator a period, whatever the device language.
     */
    public final String formatSizeMb(final float v) {
        return String.format(Locale.ENGLISH, StringDecoder.decode("", ""), v);
    }

    /**
     * Builds a compression configuration from the current fields, with hardware encoding turned
     * off and output saved under the DCIM path. With no SDK service it returns without configuring
     * anything, and startCompress still goes on to call onCompressVideo.
     */
    public final void configureCompress() {
        final SdkService service = BaseSdkEntry.getSdkService();
        if (service == null) {
            return;
        }

        final CompressConfiguration config = new CompressConfiguration.Builder()
                .enableHWCode(false)
                .setBitRate(bitRate)
                .setVideoSize(videoWidth, videoHeight)
                .setFrameRate(frameRate)
                .setSavePath(StoragePaths.getDcimPath())
                .get();
        service.initCompressConfiguration(config);
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    /**
     * Playback is paused before compressing so that the preview does not keep decoding while the
     * encoder runs.
     */
    @Override
    public void onExportReady() {
        pauseVideo();
        startCompress();
    }

    /**
     * Encodes the short preview clip from buildScene using the chosen bit rate and frame rate. The
     * bit rate is turned into an integer encoder rate: 1.5 becomes 1,500,000. The aspect is set
     * from targetResolution and the source ratio.
     */
    public final void startPreviewExport() {
        final VideoCompressActivity activity = this;
        final VideoExporter exporter = new VideoExporter(this, (VirtualVideo builder) -> {
            activity.buildScene(builder);
        });
        final VideoConfig config = new VideoConfig();
        config.setAspectRatio(targetResolution, media.getWidth() / (float) media.getHeight());
        config.setVideoEncodingBitRate((int) (bitRate * 1000 * 1000));
        config.setVideoFrameRate(frameRate);
        config.setBackgroundColor(Color.BLACK);
        // Disables the buttons and schedules a one-second re-enable before exporting, so they come
        // back even if the export callback never reports true.
        setPreviewEnabled(false);
        previewHandler.removeMessages(enableMessage);
        previewHandler.sendEmptyMessageDelayed(enableMessage, 1000);

        exporter.exportWithCallback(false, config, BaseSdkEntry.getSdkService().getExportConfig().saveDir, (boolean enable) -> {
            activity.delayEnablePreview(enable);
        });
    }

    /**
     * Returns the source size in bytes. For a content URI it reads available() from a stream over
     * the opened descriptor and returns 0 if opening or reading fails. For a file path it uses
     * File.length, which is 0 for a missing file. A 0 here makes loadSourceInfo estimate the size
     * instead.
     */
    public final long getSourceFileSize() {
        if (BitmapLoader.isContentUri(media.getMediaPath())) {
            InputStream inputStream = null;
            try {
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(Uri.parse(media.getMediaPath()), StringDecoder.decode("", ""));
                inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                return inputStream.available();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            return 0;
        } else {
            return new File(media.getMediaPath()).length();
        }
    }

    /**
     * Checking a button in a RadioGroup fires that group's change listener, so this method also
     * applies the matching size or frame setting.
     */
    public final void checkRadio(final int i) {
        final RadioButton radioButton = (RadioButton) $(i);
        radioButton.setChecked(true);
    }

    /**
     * Reads frame rate, video bit rate and audio bit rate from metadata, parses them as integers
     * and makes the source values the starting settings. A missing or non-numeric value makes
     * Integer.parseInt throw, and nothing here catches it.
     */
    public final void loadSourceInfo() {
        final VideoMetadataRetriever retriever = new VideoMetadataRetriever();
        retriever.setDataSource(media.getMediaPath());
        final String sourceFrame = retriever.extractMetadata(4);
        final String bitrateString = retriever.extractMetadata(1);
        final String audioBitRate = retriever.extractMetadata(6);

        frameRate = sourceFrameRate = Integer.parseInt(sourceFrame);
        sourceBitRate = Integer.parseInt(bitrateString) / 1000f / 1000f;
        this.audioBitRate = Integer.parseInt(audioBitRate) / 1000f / 1000f;

        videoWidth = media.getWidth();
        videoHeight = media.getHeight();
        bitRate = sourceBitRate;
        srcBitRateText.setText(formatSizeMb(sourceBitRate) + StringDecoder.decode("", ""));
        srcFrameText.setText(frameRate + StringDecoder.decode("", ""));
        srcSizeText.setText(videoWidth + StringDecoder.decode("", "") + videoHeight);
        // minSide is the shorter dimension. For 1920×1080 it is 1080.
        if (videoWidth > videoHeight) {
            minSide = videoHeight;
        } else {
            minSide = videoWidth;
        }
        // The seek bar maps progress p to the bit rate p/100 + 0.20. For a 4.0 source, max is 380
        // and the starting progress is 380, because bitRate equals the source.
        bitRateSeekBar.setMax((int) ((sourceBitRate - 0.20f) * 100));
        bitRateSeekBar.setProgress((int) ((bitRate - 0.20f) * 100));
        bitRateText.setText(formatSizeMb(bitRate) + StringDecoder.decode("", ""));
        long fileSize = getSourceFileSize();
        if (fileSize > 0) {
            // Bytes converted to the unit shown in oldSizeText by dividing by 1024 twice. When no
            // size was read, it falls back to the total bit rate times the duration divided by 8.
            originalSize = fileSize / 1024f / 1024f;
        } else {
            originalSize = (this.audioBitRate + bitRate) * media.getDuration() / 8;
        }

        String oldSize = formatSizeMb(originalSize) + StringDecoder.decode("", "");
        oldSizeText.setText(oldSize);
        updateSizeEstimate();
        // Sources under 0.5 get a dialog whose only button closes the screen.
        if (sourceBitRate < 0.5f) {
            //低码率提示
            // Low bit rate tips
            showLowBitRateDialog();
        }
    }

    /**
     * The estimate is the total bit rate times the media duration divided by 8, capped at
     * originalSize so the saving is never negative. For example, (0.128 + 2) × 60 / 8 = 15.96
     * against an original of 20 gives a saving of 20.2%, which rint rounds to 20. An originalSize
     * of 0 makes the float division NaN, and the int cast turns that into 0.
     */
    public final void updateSizeEstimate() {
        estimatedSize = Math.min((this.audioBitRate + bitRate) * media.getDuration() / 8, originalSize);
        newSizeText.setText(formatSizeMb(estimatedSize) + StringDecoder.decode("", "") + (int) Math.rint((originalSize - estimatedSize) / originalSize * 100) + StringDecoder.decode("", ""));

        customSizeText.setText(formatSizeMb(estimatedSize) + StringDecoder.decode("", "") + (int) Math.rint((originalSize - estimatedSize) / originalSize * 100) + StringDecoder.decode("", ""));
    }

    /**
     * Mode 0 shows the quick panel and keeps the current values. Mode 1 shows the custom panel and
     * resets the custom defaults.
     */
    public void setMode(final int mode) {
        this.mode = mode;
        if (mode == 0) {
            mCustom.setVisibility(View.GONE);
            non_mCustom.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            mCustom.setVisibility(View.VISIBLE);
            non_mCustom.setVisibility(View.GONE);


            // Halves the source bit rate, with 0.2 as the floor, but never goes above the source.
            // A 3.0 source gives 1.5. A 0.3 source gives max(0.2, 0.15) = 0.2.
            bitRate = Math.min(sourceBitRate, Math.max(0.2f, sourceBitRate / 2));

            bitRateSeekBar.setProgress((int) ((bitRate - 0.20f) * 100));
            bitRateText.setText(formatSizeMb(bitRate) + StringDecoder.decode("", ""));

            bitRateText.setText(formatSizeMb(bitRate) + StringDecoder.decode("", ""));
            // Sources whose shorter side is under 720 keep their size, and larger ones default to
            // 720p. Frame rate follows the same rule with a 24 threshold.
            if (minSide < 720) {
                sizeId = R.id.size_original;
            } else if (minSide >= 720) {
                sizeId = R.id.size_720p;
            }
            if (sourceFrameRate < 24) {
                frameId = R.id.frame_original;
            } else if (sourceFrameRate >= 24) {
                frameId = R.id.frame_24;
            }
            //预设
            // Preset
            lastSizeId = sizeId;
            lastFrameId = frameId;
            // lastSizeId and lastFrameId are set before these checks, so a later rejected
            // "original" choice reverts to this preset.
            checkRadio(sizeId);
            checkRadio(frameId);
        }
    }

    /**
     * Pauses the preview, then passes type 1 to the inherited startExportWithType.
     */
    @Override
    public void onExport2() {
        pauseVideo();
        startExportWithType(1);
    }

    public final String getFormatTime(final int time) {
        return TimeFormatter.formatTimeCompact(time, true, true);
    }

    /**
     * A missing scene extra shows a toast and finishes early. loadSourceInfo must run before
     * rb_smart_mode is checked, because the preset reads sourceBitRate and media. Checking that
     * button fires onModeChanged, which applies the smart preset. A failed build of the preview
     * video is ignored, and setup continues.
     */
    public final void init() {
        initTopBar(R.string.veliteuisdk_compress);
        scene = (Scene) getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        if (scene == null) {
            onToast(R.string.veliteuisdk_no_media);
            finish();
            return;
        }
        media = (MediaObject) scene.getAllMedia().get(0);
        aspectRatio = media.getWidth() / (float) (media.getHeight());
        mP_player.setAspectRatio(aspectRatio);
        mVirtualVideo = new VirtualVideo();
        mVirtualVideo.addScene(scene);

        try {
            mVirtualVideo.build(previewView);
        } catch (InvalidStateException e) {
        }
        loadSourceInfo();
        checkRadio(R.id.rb_smart_mode);
    }

    public final void initView() {
        nonCustomPreview = (TextView) $(R.id.non_mCustom_preview);
        customPreview = (TextView) $(R.id.mCustom_preview);
        mCustom = (LinearLayout) $(R.id.mCustom);
        non_mCustom = (RelativeLayout) $(R.id.non_mCustom);
        imgPlay = (ImageView) $(R.id.btnPlay);
        srcSizeText = (TextView) $(R.id.srcSize);
        srcFrameText = (TextView) $(R.id.srcFrame);
        srcBitRateText = (TextView) $(R.id.srcBitRate);
        oldSizeText = (TextView) $(R.id.tv_compress_old_size);
        bitRateSeekBar = (SeekBar) $(R.id.sb_compress_bit);
        bitRateText = (TextView) $(R.id.tv_compress_bit);
        newSizeText = (TextView) $(R.id.tv_compress_new_size);
        customSizeText = (TextView) $(R.id.tv_compress_customise_new_size);

        mP_player = (PreviewFrameLayout) $(R.id.rlPreview_playerHori);

        previewView = (VirtualVideoView) $(R.id.epvPreviewHori);
        imgPlay.setOnClickListener(this);
        nonCustomPreview.setOnClickListener(this);
        customPreview.setOnClickListener(this);
        tvPlayTime = (TextView) $(R.id.tvPlayTime);
        tvTotalTime = (TextView) $(R.id.tvTotalTime);
        seekBarTime = (SeekBar) $(R.id.seekBarTime);
        // The time seek bar uses the same units as durationSeconds, which is set from
        // MediaUtils.floatToMillis in onPlayerPrepared.
        seekBarTime
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    public final void seekToProgress(final int progress) {
                        // Clamps the progress to between zero and the duration, seeks the player,
                        // then moves the bar and time label through onProgress.
                        final int target = Math.min(getDurationSeconds(VideoCompressActivity.this), Math.max(0, progress));
                        VideoCompressActivity.getPreviewView(VideoCompressActivity.this).seekTo(MediaUtils.msToSeconds(target));
                        updateProgress(VideoCompressActivity.this, target);
                    }

                    @Override
                    public void onStartTrackingTouch(final SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(final SeekBar seekBar) {
                        final int progress = seekBar.getProgress();
                        seekToProgress(progress);
                    }

                    @Override
                    public void onProgressChanged(final SeekBar seekBar, final int progress,
                                                  final boolean fromUser) {
                        if (fromUser) {
                            seekToProgress(progress);
                        }
                    }
                });

        final VideoCompressActivity t = this;

        final RadioGroup mode = (RadioGroup) $(R.id.rg_compress_mode);
        mode.setOnCheckedChangeListener( (group, checkedId) -> {
             t.onModeChanged(group, checkedId);
        });

        final RadioGroup ratio = (RadioGroup) $(R.id.rg_compress_size);
        ratio.setOnCheckedChangeListener( (group, checkedId) -> {
             t.onSizeChanged(group, checkedId);
        });

        final RadioGroup frameRate = (RadioGroup) $(R.id.rg_compress_frame);
        frameRate.setOnCheckedChangeListener( (group, checkedId) -> {
             t.onFrameChanged(group, checkedId);
        });
        //拖动码率条
        // Drag the bit rate bar
        bitRateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean
                    fromUser) {

                // Only user drags change the bit rate. Programmatic setProgress calls in setMode
                // and loadSourceInfo are ignored here. The value is rounded half-up to two
                // decimals, so progress 130 gives 1.50.
                if (fromUser) {
                    BigDecimal bigDecimal = new BigDecimal((float) progress / 100f + 0.20f);
                    setBitRate(t, bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                    //当拖动到最大值的时候显示原码率
                    // When dragged to the maximum, the source bit rate is shown
                    if (progress == getBitRateSeekBar(t).getMax()) {
                        getBitRateText(t).setText(formatSizeMbOf(t, getSourceBitRate(t)) + StringDecoder.decode("", ""));
                    } else if (progress == 0) {
                        BigDecimal bigDecimal1 = new BigDecimal(getBitRate(t));
                        getBitRateText(t).setText(bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + StringDecoder.decode("", ""));
                    } else {
                        getBitRateText(t).setText(getBitRate(t) + StringDecoder.decode("", ""));
                    }
                    refreshSizeEstimate(t);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        previewView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float time) {
                int videoTime = MediaUtils.floatToMillis(time);
                updateProgress(t, videoTime);
            }

            // Once the player is ready, the loading UI is removed and the duration becomes both
            // the total-time label and the seek bar's range.
            @Override
            public void onPlayerPrepared() {
                DialogUtils.dismissLoading();
                hideOverlay();
                setDurationSeconds(t, MediaUtils.floatToMillis(getPreviewView(t).getDuration()));
                getTotalTimeText(t).setText(formatTimeOf(t, getDurationSeconds(t)));
                getTimeSeekBar(t).setMax(getDurationSeconds(t));
            }

            // When playback finishes, the player goes back to the start and the play icon is
            // restored.
            @Override
            public void onPlayerCompletion() {
                getPreviewView(t).seekTo(0);
                pausePlayback(t);
            }

        });
        mP_player.setOnClickListener((view) -> onPreviewClick(view));
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation. Confirming finishes without a result through
        // onExitConfirmed, and cancelling does nothing.
        onShowAlert();
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.btnPlay) {
            playOrPause();
        } else if (id == R.id.mCustom_preview || id == R.id.non_mCustom_preview) {
            // The preview buttons are disabled before startPreviewExport, so a second tap cannot
            // start another export while this one is running.
            setPreviewEnabled(false);
            startPreviewExport();
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_video_compress);
        initView();
        init();
        setOverlayContainer(mP_player);
    }

    @Override
    public void onDestroy() {
        // The player is released and its field cleared before the base teardown runs.
        if (previewView != null) {
            previewView.cleanUp();
            previewView = null;
        }
        scene = null;
        media = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The preview is paused and the preview buttons are turned off while the activity is in
        // the background. onResume turns the buttons back on.
        super.onPause();
        pauseVideo();
        setPreviewEnabled(false);
    }

    /**
     * Shared by player position updates and user seeks, so the seek bar and the time label always
     * move together.
     */
    public final void onProgress(final int progress) {
        seekBarTime.setProgress(progress);
        tvPlayTime.setText(getFormatTime(progress));
    }

    @Override
    public void onResume() {
        super.onResume();
        setPreviewEnabled(true);
    }

    public final void onShowAlert() {
        final VideoCompressActivity activity = this;
        DialogUtils.createAlertDialog(this,
                getString(R.string.veliteuisdk_dialog_tips), getString(R.string.veliteuisdk_cancel_all_changed),
                getString(R.string.veliteuisdk_cancel), (dialog, w) -> onDialogNoop(dialog, w),
                getString(R.string.veliteuisdk_sure), (dialog, w) -> activity.onExitConfirmed(dialog, w),
                false, null).show();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus, the play icon is brought back in line with the player's
        // actual state.
        if (hasFocus) {
            if (previewView.isPlaying()) {
                playVideo();
            } else {
                pauseVideo();
            }
        }
    }

    /**
     * The play icon is set even when nothing was playing, so calling this also corrects a stale
     * pause icon.
     */
    public final void pauseVideo() {
        if (previewView.isPlaying()) {
            previewView.pause();
        }
        imgPlay.setImageResource(R.drawable.veliteuisdk_btn_edit_play);
    }

    public final void playOrPause() {
        if (previewView.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }
    }

    public final void playVideo() {
        previewView.start();
        imgPlay.setImageResource(R.drawable.veliteuisdk_btn_edit_pause);
    }
}
