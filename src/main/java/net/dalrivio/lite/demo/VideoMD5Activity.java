/*
 * Previews the first clip of a scene passed in the launching Intent, then re-encodes it through
 * the SDK compressor and returns the output path as the activity result. onCreate reads the scene,
 * wires the views and the player listener, and calls build(), which loads the scene into
 * VirtualVideo and starts playback. playVideo, pauseVideo, onSeekTo and onComplete keep the
 * play-state icon, seek bar and time labels in step with the view. The update button pauses
 * playback and starts an export, and onExportReady hands off to compressVideo. CompressCallback
 * and its nested listeners own the progress and cancel-confirmation dialogs for that run.
 */
package net.dalrivio.lite.demo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.SdkService;
import net.dalrivio.api.manager.CompressConfiguration;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.api.manager.VideoMetadataRetriever;
import net.dalrivio.lite.R;
import net.dalrivio.lite.api.ICompressVideoCallback;
import net.dalrivio.lite.api.SdkEntry;
import net.dalrivio.lite.base.LiteBaseActivity;

import app.dialog.HorizontalProgressDialog;
import strings.StringResolver;
import app.media5.DialogUtils;
import app.media5.StoragePaths;

/**
 * 更新MD5
 */
public class VideoMD5Activity extends LiteBaseActivity implements View.OnClickListener {
    public static String TAG = StringResolver.decode("", "");
    public VirtualVideoView videoView;
    public TextView durationView, currentPosView;
    public SeekBar progressBar;
    public VirtualVideo virtualVideo;
    public ImageView playStateView;
    public Scene scene;
    public PreviewFrameLayout previewContainer;
    /**
     * Playback position saved in onPause and restored once in onResume; it starts at 0 and is
     * reset to -1 after use, so a resume only seeks when a positive position was saved.
     */
    public int resumePosition;
    public String mediaPath;

    /**
     * The listener set here is the only thing that moves the seek bar and the current-time label
     * during playback, so it must be installed before build() starts the player.
     */
    public final void initPlayer() {
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float v) {
                // Each position tick hides the play-state icon and converts the player's position
                // to the seek bar's units, so the bar's progress and the label use the same scale
                // as the max set in onPlayerPrepared.
                playStateView.setVisibility(View.INVISIBLE);
                playStateView.setImageResource(R.drawable.veliteuisdk_btn_pause);
                int triggerTime = MiscUtils.s2ms(v);
                currentPosView.setText(getTime(triggerTime));
                progressBar.setProgress(triggerTime);
            }

            @Override
            public void onPlayerCompletion() {
                onComplete();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                // 错误信息拼接后未被使用
                new StringBuilder().append(StringResolver.decode("", "")).append(what)
                        .append(StringResolver.decode("", "")).append(extra);
                // Any player error closes the loading dialog opened in onCreate before showing the
                // preview-error toast.
                DialogUtils.hideLoading();
                onToast(R.string.veliteuisdk_preview_error);
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                // Preparation sets the seek bar's max to the clip's duration in the same units
                // used for progress, resets the time labels and closes the loading dialog.
                DialogUtils.hideLoading();
                int duration = MiscUtils.s2ms(videoView.getDuration());
                progressBar.setMax(duration);
                durationView.setText(getTime(duration));
                currentPosView.setText(getTime(0));
                hideOverlay();
            }
        });
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportReady() {
        // Compression begins only once the export is ready, not directly from the update button.
        compressVideo();
    }

    /**
     * Compresses the first media of the scene, reusing that file's own bitrate and frame rate so
     * the output stays close to the source.
     */
    public final void compressVideo() {

        MediaObject mediaObject = scene.getAllMedia().get(0);
        String videoPath = mediaObject.getMediaPath();
        VideoMetadataRetriever retr = new VideoMetadataRetriever();
        retr.setDataSource(videoPath);
        // The metadata string is parsed as an integer and divided by 1000 twice, then 0.01 is
        // added; a reading of 2500000 becomes 2500, then 2.5, then 2.51. A missing or non-numeric
        // value makes Integer.parseInt throw.
        float videoBitrate = Integer.parseInt(retr.extractMetadata(1)) / 1000f;
        videoBitrate /= 1000;
        videoBitrate += 0.01f;
        int videoFrameRate = Integer.parseInt(retr.extractMetadata(4));

        SdkService sdkService = BaseSdkEntry.getSdkService();
        // The configuration is applied only when a service exists; otherwise compression runs with
        // whatever configuration the SDK already holds.
        if (sdkService != null) {
            sdkService.initCompressConfiguration(new CompressConfiguration.Builder()
                    .enableHWCode(false)
                    .setBitRate(videoBitrate)
                    .setVideoSize(mediaObject.getWidth(), mediaObject.getHeight())
                    .setFrameRate(videoFrameRate)
                    .setSavePath(StoragePaths.getDcimPath())
                    .get());
        }

        // The callback gets this activity explicitly because it is a static nested class and has
        // no implicit outer reference.
        SdkEntry.onCompressVideo(VideoMD5Activity.this, scene.getAllMedia().get(0).getMediaPath(), new CompressCallback(this));
    }

    /**
     * 压缩视频进度与结果的回调
     */
    public static class CompressCallback implements ICompressVideoCallback {
        /**
         * Held so the callback can show dialogs on the activity, set its result and finish it.
         */
        public final VideoMD5Activity activity;
        /**
         * Non-null only while a compression run is showing progress; YesListener checks it to
         * decide whether a cancel is still meaningful.
         */
        public HorizontalProgressDialog progressDialog;
        /**
         * Confirmation dialog opened when the user cancels the progress dialog; kept so completion
         * or an error can close it if it is still showing.
         */
        public Dialog cancelDialog;

        public CompressCallback(final VideoMD5Activity activity) {
            this.activity = activity;
            progressDialog = null;
            cancelDialog = null;
        }

        @Override
        public void onCompressStart() {
            // The progress dialog is created only once per run, so a repeated start callback
            // reuses the existing one.
            if (progressDialog == null) {

                progressDialog = DialogUtils.createProgressDialog(activity,
                        activity.getString(R.string.exporting_md5), false,
                        true, new DialogCancelListener(this));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog
                        .setCancelListener(new ProgressCancelListener(this));
            }
            // Keeps the screen on for the rest of the activity's life so a long encode is not
            // interrupted by the display sleeping.
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public void onProgress(final int progress, final int total) {
            if (progressDialog != null) {
                // Progress is set before the max on each update; both come from the compressor,
                // with total as the upper bound.
                progressDialog.setProgress(progress);
                progressDialog.setMax(total);
            }
        }

        @Override
        public void onCompressComplete(final String outputPath) {
            // Both dialogs are dismissed and cleared before finishing, so neither outlives the
            // activity.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (cancelDialog != null) {
                cancelDialog.dismiss();
                cancelDialog = null;
            }
            activity.onToast(R.string.Export_successful);
            Intent data = new Intent();
            // The output path goes back to the caller under the Intent extra key, with RESULT_OK.
            data.putExtra(StringResolver.decode("", ""), outputPath);
            activity.setResult(RESULT_OK, data);
            activity.finish();
        }

        @Override
        public void onCompressError(final String error) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (cancelDialog != null) {
                cancelDialog.dismiss();
                cancelDialog = null;
            }
        }

        public static class DialogCancelListener implements DialogInterface.OnCancelListener {
            public final CompressCallback callback;

            public DialogCancelListener(CompressCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }

        /**
         * Runs when the progress dialog's own cancel action fires; it only asks for confirmation
         * and does not stop compression itself.
         */
        public static class ProgressCancelListener implements HorizontalProgressDialog.CancelListener {
            public final CompressCallback callback;

            public ProgressCancelListener(CompressCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onCancel() {
                // The confirm dialog is stored on the callback so onCompressComplete or
                // onCompressError can dismiss it if compression ends while it is open.
                callback.cancelDialog = DialogUtils.createConfirmDialog(callback.activity, "", callback.activity.getString(R.string.cancel_export),
                        callback.activity.getString(R.string.veliteuisdk_no), new NoListener(this),
                        callback.activity.getString(R.string.veliteuisdk_yes), new YesListener(this));
            }

            public static class YesListener implements DialogInterface.OnClickListener {
                public final ProgressCancelListener cancelListener;

                public YesListener(ProgressCancelListener cancelListener) {
                    this.cancelListener = cancelListener;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancels only while the progress dialog is still set; once compression has
                    // completed or failed, it has been cleared and nothing is cancelled.
                    if (cancelListener.callback.progressDialog != null) {
                        SdkEntry.cancelCompressVideo();
                    }
                }
            }

            public static class NoListener implements DialogInterface.OnClickListener {
                public final ProgressCancelListener cancelListener;

                public NoListener(ProgressCancelListener cancelListener) {
                    this.cancelListener = cancelListener;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }

        }

    }


    /**
     * Pauses any current playback and clears VirtualVideo before adding the scene again, so
     * repeated builds do not stack scenes; playback starts only if the build succeeds.
     */
    public final void build() {
        pauseVideo();
        virtualVideo.reset();
        virtualVideo.addScene(scene);
        try {
            virtualVideo.build(videoView);
            playVideo();
        } catch (InvalidStateException e) {
        }
    }

    /**
     * Looks up every view the player methods use and routes button, icon and container clicks to
     * onClick; it must run before initPlayer and build, which use these fields.
     */
    public final void initView() {
        ((TextView) $(R.id.tvTitle)).setText(R.string.veliteuisdk_update_md5);
        previewContainer = (PreviewFrameLayout) $(R.id.rlPlayerContainer);
        currentPosView = (TextView) $(R.id.tvEditorCurrentPos);
        durationView = (TextView) $(R.id.tvEditorDuration);
        progressBar = (SeekBar) $(R.id.sbEditor);
        playStateView = (ImageView) $(R.id.ivPlayerState);
        videoView = (VirtualVideoView) $(R.id.epvPreview);
        // Making the container clickable lets a tap anywhere on the preview toggle playback, the
        // same as tapping the icon.
        previewContainer.setClickable(true);
        $(R.id.ivPlayerState).setOnClickListener(this);
        previewContainer.setOnClickListener(this);
        $(R.id.btnLeft).setOnClickListener(this);
        $(R.id.btn_update).setOnClickListener(this);

        progressBar.setOnSeekBarChangeListener(seekListener);
    }

    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Records whether the video was running when a drag began, so onStopTrackingTouch resumes
        // only in that case.
        public boolean wasPlaying;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only user drags seek; progress set by the player listener also fires this callback,
            // and seeking on it would feed back into the player.
            if (fromUser)
                onSeekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (videoView.isPlaying()) {
                pauseVideo();
                wasPlaying = true;
            } else
                wasPlaying = false;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (wasPlaying) {
                playVideo();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velite_activity_video_md5);

        // Without a scene there is nothing to preview, so the activity shows a hint and finishes
        // before touching any views.
        scene = getIntent().getParcelableExtra(StringResolver.decode("", ""));
        if (scene == null) {
            onToast(R.string.select_media_hint);
            finish();
            return;
        }

        MediaObject mediaObject = scene.getAllMedia().get(0);
        mediaPath = mediaObject.getMediaPath();

        initView();
        initPlayer();

        virtualVideo = new VirtualVideo();
        // The preview frame takes the source's width-to-height ratio; a 1920 by 1080 clip gives
        // about 1.78.
        previewContainer.setAspectRatio(mediaObject.getWidth()
                / ((float) mediaObject.getHeight()));
        setOverlayContainer((RelativeLayout) findViewById(R.id.rlPreview));
        DialogUtils.showLoading(VideoMD5Activity.this, R.string.veliteuisdk_loading);
        build();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            resumePosition = MiscUtils.s2ms(videoView.getCurrentPosition());
            pauseVideo();
        }

    }

    @Override
    public void onBackPressed() {
        createQuitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumePosition > 0) {
            if (videoView != null)
                onSeekTo(resumePosition);
            resumePosition = -1;
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Playback is paused before exporting so preview and encode do not run together; 1 is the
        // export type passed to the base class.
        if (i == R.id.btn_update) {
            pauseVideo();
            startExportWithType(1);

        } else if (i == R.id.btnLeft) {
            onBackPressed();

        } else if (i == R.id.ivPlayerState || i == R.id.rlPlayerContainer) {
            // Tapping the icon or the preview toggles playback based on the view's current state.
            if (videoView.isPlaying())
                pauseVideo();
            else
                playVideo();
        }
    }

    @Override
    public void onDestroy() {
        // The view is stopped and cleaned up before VirtualVideo is released, and both fields are
        // cleared before the superclass call.
        if (videoView != null) {
            videoView.stop();
            videoView.cleanUp();
            videoView = null;
        }

        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus the current state is re-applied, which refreshes the icon to match
        // whether the view is playing.
        if (hasFocus) {
            if (videoView.isPlaying())
                playVideo();
            else
                pauseVideo();
        }
    }

    /**
     * Takes a position in the units used by the seek bar and saved in onPause, converts it back
     * for the view, and updates the current-time label.
     */
    public final void onSeekTo(int microSeconds) {
        videoView.seekTo(MiscUtils.ms2s(microSeconds));
        currentPosView.setText(getTime(microSeconds));
    }

    public final void pauseVideo() {
        // The view is paused only if it is playing, but the play icon is always shown, so this
        // also serves to reset the icon.
        if (videoView.isPlaying())
            videoView.pause();
        playStateView.setImageResource(R.drawable.veliteuisdk_btn_play);
        playStateView.setVisibility(View.VISIBLE);
    }

    public final void onComplete() {
        // When playback completes, the position returns to the start and the play icon is shown,
        // so the next tap replays from the beginning.
        onSeekTo(0);
        progressBar.setProgress(0);
        playStateView.setImageResource(R.drawable.veliteuisdk_btn_play);
        playStateView.setVisibility(View.VISIBLE);
    }

    public final void playVideo() {
        videoView.start();
        playStateView.setImageResource(R.drawable.veliteuisdk_btn_pause);
        // The fade-out animation is attached before hiding the icon, so it fades instead of
        // vanishing at once.
        playStateView.setAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.veliteuisdk_fade_out));
        playStateView.setVisibility(View.INVISIBLE);

    }
}
