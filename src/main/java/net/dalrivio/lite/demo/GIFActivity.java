/*
 * Lets the user either trim a single video or turn a set of images into one animated clip, preview
 * it, and export it. onCreate reads source paths from the launching intent. One non-image path
 * switches to video mode (isVideo). Otherwise every path becomes a MediaObject in list, and still
 * images get one second each. initView binds the player, the trim range bar, the playback bar and
 * the time/size/thumbnail panels, then init builds the preview; in image mode rebuildScenes turns
 * each list item into its own Scene before reload hands the scenes to the VirtualVideo. Player
 * callbacks keep every time control in sync, and onExport passes the trimmed video or the scenes
 * to VideoExporter, returning the output path as the activity result.
 */
package net.dalrivio.lite.demo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditData;

import resolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.ui.extrangseekbar.InterceptToolTrimRangeSeekbarPlus;
import net.dalrivio.publik.adapter.GifAdapter;
import net.dalrivio.publik.listener.RecycItemTouchHelperCallback;
import net.dalrivio.publik.ui.ExtSeekBar2;
import net.dalrivio.publik.ui.HighLightSeekBar;
import net.dalrivio.publik.ui.VideoThumbNailAlterView;
import net.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;

import app.media5.MediaUtils;
import app.media5.TimeFormatter;
import app.media5.DialogUtils;

public class GIFActivity extends LiteBaseActivity {
    /**
     * Playback bar; its max becomes the clip length in milliseconds once the player is prepared,
     * so its progress values are milliseconds.
     */
    public HighLightSeekBar seekBar;
    public TextView currentPosText;
    public VirtualVideoView videoView;
    public InterceptToolTrimRangeSeekbarPlus trimSeekBar;
    /**
     * Narrows to int and reuses the int overload; the trim labels get long values from the range
     * bar.
     */
    public final String gettime(long time) {
        return gettime((int) time);
    }

    public final String gettime(int time) {
        // Negative values are clamped to zero before formatting, so a slightly negative trim value
        // shows as zero.
        return TimeFormatter.formatTimeCompact(Math.max(0, time), true, true);
    }

    /**
     * Image-mode items in display order; each becomes one scene in rebuildScenes, so this order
     * sets both playback order and the offsets getIndexTime computes.
     */
    public ArrayList<MediaObject> list = new ArrayList<>();
    public ImageView playButton;
    /**
     * Preview length in milliseconds, set in onPlayerPrepared; seekTo clamps against it, so until
     * the player is prepared every seek lands on 0.
     */
    public int duration;
    /**
     * True only when a single non-image source was opened; it chooses between trimming one video
     * and editing the image list all through the class.
     */
    public boolean isVideo = false;
    public VirtualVideo virtualVideo;
    /**
     * Smallest remaining length onTrimText will display, in milliseconds.
     */
    public final int timeUnit = 1000;
    public TextView durationText;

    /**
     * Adds the shared scenes in order; both the preview (reload) and the image-mode export call
     * this, so both see the same sequence.
     */
    public final void addDataSource(VirtualVideo virtualVideo) {
        for (Scene scene : scenes) {
            virtualVideo.addScene(scene);
        }
    }

    public final void seekTo(int position) {
        // Clamps into [0, duration]; with duration 3000, a request for 3500 seeks to 3000 and -20
        // seeks to 0. The player is given seconds, while onProgress gets the clamped milliseconds
        // for the UI.
        position = Math.min(duration, Math.max(0, position));
        videoView.seekTo(MediaUtils.msToSeconds(position));
        onProgress(position);
    }

    public final void resetFormatBackgrounds() {
        // Each format tile's click handler calls this first and then highlights itself, so only
        // one tile ever looks selected and the custom size bar stays hidden unless the custom tile
        // was picked last.
        sizeSeekBar.setVisibility(View.GONE);
        emoticonLayout.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        standardLayout.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        highLayout.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        customLayout.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
    }

    /**
     * Target export height in pixels; preset tiles set 480, 720 or 1080, and onExport may replace
     * it with the custom size bar value.
     */
    public int exportHeight = 480;
    /**
     * Shown on back press: the cancel button does nothing, while the confirm button closes the
     * activity and drops all edits.
     */
    public final void onShowAlert() {
        DialogUtils.createAlertDialog(this,
                                getString(R.string.veliteuisdk_dialog_tips),
                                getString(R.string.veliteuisdk_cancel_all_changed),
                                getString(R.string.veliteuisdk_cancel),
                GIFActivity::ignoreDialogClick,
                                getString(R.string.veliteuisdk_sure), (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                }, false, null).show();
    }

    /**
     * No-op handler for the dialog's cancel button.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    public CheckBox allCheckBox;
    public GifAdapter adapter;
    /**
     * One-shot guard so the preview aspect ratio is applied only on the first onPlayerPrepared;
     * onCreate sets it before the player is built.
     */
    public boolean ready = true;
    /**
     * Returns the start and end in milliseconds of the item at position within the combined image
     * timeline, by summing the converted durations of all earlier items. The index is clamped into
     * the list; if the first two items convert to 1000 and 2500 ms, position 1 (or any larger
     * index on a two-item list) gives {1000, 3500}.
     */
    public final int[] getIndexTime(int position) {
        position = Math.max(0, Math.min(position, list.size() - 1));
        int startMs = 0;
        for (int i = 0; i < position; i++) {
            startMs += MediaUtils.floatToMillis(list.get(i).getDuration());
        }
        int endMs = startMs + MediaUtils.floatToMillis(list.get(position).getDuration());

        return new int[]{startMs, endMs};
    }
    /**
     * Unlike gettime, this passes the value through without clamping negatives.
     */
    public final String getFormatTime(int timeMs) {
                return TimeFormatter.formatTimeCompact(timeMs, true, true);
    }
    /**
     * Shared by the preview view and the play button, so tapping either one toggles playback.
     */
    public View.OnClickListener playClickListener = this::onPlayClick;

    private void onPlayClick(View v) {
                if (isPlaying())
            pause();
        else
            start();
    }

    public final boolean isPlaying() {
                return videoView.isPlaying();
    }

    /**
     * At or past the trim end, playback first jumps back to the trim start; otherwise
     * onGetCurrentPosition would pause it again on the next position update.
     */
    public final void start() {
                if (MediaUtils.floatToMillis(videoView.getCurrentPosition()) >= trimSeekBar.getSelectedMaxValue())
            seekTo((int) trimSeekBar.getSelectedMinValue());
        videoView.start();
                playButton.setImageResource(R.drawable.vepub_btn_edit_pause);
    }

    /**
     * Also stops any running animation on the play button and forces it visible, so the play icon
     * always shows while paused.
     */
    public final void pause() {
        videoView.pause();
        playButton.clearAnimation();
                playButton.setImageResource(R.drawable.vepub_btn_edit_play);
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Preparation sets the duration and every time-based control, position updates drive the UI
     * and stop playback at the trim end, and completion rewinds to the start.
     */
    public PlayerControl.PlayerListener playerListener = new PlayerControl.PlayerListener() {

        // Guarded by ready so it runs once: sets the preview frame to the video's width/height
        // ratio, with 0.0f forcing float division (1280x720 gives about 1.78), then calls
        // hideOverlayWithType(0) after 200 ms.
        private void applyPreviewAspect() {
            if (ready) {
                ready = false;
                previewLayout.setAspectRatio(videoView.getVideoWidth() / (videoView.getVideoHeight() + 0.0f));
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideOverlayWithType(0);
                    }
                }, 200);
            }
        }

        @Override
        public void onPlayerPrepared() {
            applyPreviewAspect();
            // Converted to milliseconds; every control set below works in this unit.
            duration = MediaUtils.floatToMillis(videoView.getDuration());
            EditData.getInstance().setCurrentTime(duration);
                        currentPosText.setText(getFormatTime(0));
                                    trimSeekBar.setDuration(duration);
                        // Resets the trim selection to the whole clip, so each rebuild of the
                        // preview, for example after deleting an item, drops any earlier trim.
                        trimSeekBar.setRange(0, duration);
            onTrimText(0, duration);
                        durationText.setText(getFormatTime(duration));
                        seekBar.setMax(duration);
            // In video mode the thumbnail strip gets its own VirtualVideo from a copy of the first
            // scene, sized to the source's width/height ratio, before releaseEditor is called on
            // the strip.
            if (isVideo) {
                VirtualVideo v = new VirtualVideo();
                v.addScene(scenes.get(0).copy());
                videoThumb.applyCanvasSize(mediaObject.getWidth() / (mediaObject.getHeight() + 0.0f), v);
                videoThumb.releaseEditor();
            }
        }

        @Override
        public void onGetCurrentPosition(float position) {
            int temp = MediaUtils.floatToMillis(position);
            // Enforces the trim end during playback; start later jumps back to the trim start.
            if (temp >= trimSeekBar.getSelectedMaxValue()) {
                pause();
            }
            onProgress(temp);
        }

        @Override
        public boolean onPlayerError(int what, int extra) {
            // Dismisses any loading dialog, shows a toast and returns false to the player.
            DialogUtils.cancelLoadingDialog();
            onToast(R.string.veliteuisdk_preview_error);
            return false;
        }

        @Override
        public void onPlayerCompletion() {
            onProgress(0);
            seekTo(0);
            pause();
        }
    };
    /**
     * Refreshes the three trim labels from the selection bounds in milliseconds; the remaining
     * length never shows below timeUnit, so a 400 ms selection displays as 1000 ms.
     */
    public final void onTrimText(long min, long max) {
        frontTimeText.setText(gettime(min));
        behindTimeText.setText(gettime(max));
        remainDurationText.setText(gettime(Math.max(timeUnit, max - min)));
    }
    /**
     * The trim bar's marker is held at or after the selected start: position 200 with a start of
     * 1500 puts the marker at 1500, while the playback bar shows 200.
     */
    public final void onProgress(int ms) {
                seekBar.setProgress(ms);
        currentPosText.setText(getFormatTime(ms));
                trimSeekBar.setProgress(Math.max(trimSeekBar.getSelectedMinValue(), ms));
    }
    /**
     * Routes range bar gestures by the handle stored in beginTouch; it stays set until
     * rangeSeekBarValuesChanged clears it, so the changing and changed calls act on the gesture
     * that began.
     */
    public RangSeekBarBase.RangeSeekBarListener rangeSeekBarListener=new RangSeekBarBase.RangeSeekBarListener() {
        // 0: nothing touched, 1: range start, 2: range end, 3: position inside the range
        int handle;

        @Override
        public boolean beginTouch(int handle) {
            this.handle = handle;
                        switch (handle) {
                case 0:
                    break;
                default:
                    if (videoView.isPlaying()) {
                        pause();
                        if (this.handle == 3)
                            return false;
                    }
                    return true;
            }
            return false;
        }

        @Override
        public void rangeSeekBarValuesChanging(long time) {
                        switch (handle) {
                case 1:
                case 2:
                    seekTo((int) time);
                    time = trimSeekBar.getSelectedMinValue();
                    long time1 = trimSeekBar.getSelectedMaxValue();
                    onTrimText(time, time1);
                    break;
                case 3:
                    seekTo((int) time);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void rangeSeekBarValuesChanged(long minValue, long maxValue, long b) {
                        switch (handle) {
                case 1:
                    seekTo((int) minValue);
                    onTrimText(trimSeekBar.getSelectedMinValue(), trimSeekBar.getSelectedMaxValue());
                    break;
                case 2:
                    seekTo((int) maxValue);
                    onTrimText(trimSeekBar.getSelectedMinValue(), trimSeekBar.getSelectedMaxValue());
                    break;
                case 3:
                    seekTo((int) b);
                    break;
                default:
                    break;
            }
            handle = 0;
        }
    };
    /**
     * Pauses, builds an exporter whose addData supplies the content, and starts the export. In
     * video mode that content is a new MediaObject for the source path limited to the trim
     * selection, converted to seconds; in image mode it is the current scenes.
     */
    public final void onExport() {
        if (videoView.isPlaying())
            pause();
        VideoExporter exporter1;
        exporter1 = new VideoExporter(this, new VideoExporter.SuccessListener() {
            @Override
            public void addData(VirtualVideo virtualVideo) {
                if (isVideo) {
                    try {
                        Scene scene = VirtualVideo.createScene();
                        MediaObject object = new MediaObject(mediaObject.getMediaPath());
                        // The image flag is set again because a fresh MediaObject is built from
                        // the path instead of reusing the preview's one.
                        if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE)
                            object.setClearImageDefaultAnimation(true);
                        object.setTimeRange(MediaUtils.millisToSeconds(trimSeekBar.getSelectedMinValue()), MediaUtils.millisToSeconds(trimSeekBar.getSelectedMaxValue()));
                        scene.addMedia(object);
                        virtualVideo.addScene(scene);
                    } catch (InvalidArgumentException e) {
                    }
                } else
                    addDataSource(virtualVideo);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(String p) {
                exportSucceeded(p);
            }
        });
        // The custom bar replaces the preset height only while it is visible, which is only after
        // the custom tile was chosen.
        if (sizeSeekBar.getVisibility() == View.VISIBLE) {
            exportHeight = (int) sizeSeekBar.getProgress();
        }
        float aspectRatio = videoView.getVideoWidth() / (videoView.getVideoHeight() + 0.0f);
        // The height passed is the smaller of exportHeight and exportHeight divided by the ratio:
        // 720 with a 16:9 clip (ratio about 1.78) passes 404, while a 9:16 clip (ratio 0.5625)
        // gives 1280, so 720 is kept.
        exporter1.exportVideo(Math.min(exportHeight, (int) (exportHeight / aspectRatio)), aspectRatio, 5, exportSucceeded);
    }
    /**
     * Hands the exported file path back to the caller as an intent extra and closes with
     * RESULT_OK.
     */
    public final void exportSucceeded(String p) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), p);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public RecyclerView rvData;
    public ExtSeekBar2 sbTime;
    public ExtSeekBar2 sizeSeekBar;
    /**
     * The player only sees scenes, so this must follow any change to list order, membership or
     * durations: it pauses, makes one scene per item in list order, rebuilds the preview and
     * returns to 0.
     */
    public final void rebuildScenes() {
        pause();
        scenes.clear();
        for (MediaObject mediaObject : list) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mediaObject);
            scenes.add(scene);
        }
        reload();
                seekTo(0);
    }

    public ArrayList<Scene> scenes = new ArrayList<>();
    public MediaObject mediaObject;
    public TextView tvTime;
    /**
     * Upper bound in seconds of the time bar for still images; selecting a motion image replaces
     * it with that item's whole-second length.
     */
    public int maxClipSeconds = 6;
    public final int frameRate = 5;
    /**
     * Index into list of the item the time bar edits; adapter clicks set it.
     */
    public int selectedIndex;
    /**
     * Only checking the box applies changes; unchecking leaves every item as it is.
     */
    private void onAllCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            applyAllChanges();
        }
    }

    /**
     * Gives every item the same duration: the time bar's fraction of its max times maxClipSeconds,
     * at least 0.1 s. Progress 50 of 100 with maxClipSeconds 6 sets 3.0 s on all items, motion
     * images included.
     */
    public final void applyAllChanges() {
        if (allCheckBox.isChecked()) {
                        float processDuration = Math.max(0.1f, sbTime.getProgress() / (sbTime.getMax() + 0.0f) * maxClipSeconds);
            for (MediaObject mediaObject : list) {
                mediaObject.setIntrinsicDuration(processDuration);
            }
            adapter.notifyDataSetChanged();
            rebuildScenes();
        }
    }

    public VideoThumbNailAlterView videoThumb;
    /**
     * Clears the player and the shared VirtualVideo, re-adds the scenes and builds into the view;
     * the player then reports preparation again, which resets duration and trim.
     */
    public final void reload() {
        videoView.reset();
        virtualVideo.reset();
        addDataSource(virtualVideo);
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
        }
    }

    public View bottomMenu;
    /**
     * Needs isVideo and list already filled by onCreate, since the branches below depend on them,
     * and must run before init, which uses rvData, sbTime and the trim bar.
     */
    public final void initView() {
        trimSeekBar = (InterceptToolTrimRangeSeekbarPlus) $(R.id.m_extRangeSeekBar);
        frontTimeText = (TextView) $(R.id.tvInterceptFrontTime);
        behindTimeText = (TextView) $(R.id.tvInterceptBehindTime);
        remainDurationText = (TextView) $(R.id.tvRemainDuration);
        trimSeekBar.setHorizontalFadingEdgeEnabled(false);
        trimSeekBar.setMoveMode(true);
        trimSeekBar.setOnRangSeekBarChangeListener(rangeSeekBarListener);
        virtualVideo = new VirtualVideo();
        videoView = (VirtualVideoView) $(R.id.epvPreview);
        videoView.setOnClickListener(playClickListener);
        videoView.setOnPlaybackListener(playerListener);
        initTopBar(R.string.veliteuisdk_gif);
        ExtButton btnBack = (ExtButton) $(R.id.btnLeft);
        btnBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veliteuisdk_public_menu_cancel, 0, 0, 0);
        btnBack.setPadding(25, 0, 0, 0);
        currentPosText = (TextView) $(R.id.tvEditorCurrentPos);
        durationText = (TextView) $(R.id.tvEditorDuration);
        seekBar = (HighLightSeekBar) $(R.id.sbEditor);
        // Seeks only on user drags; touching pauses and remembers whether playback was running, so
        // release resumes only in that case.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private boolean wasPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                wasPlaying = isPlaying();
                pause();
                clearAnimDelayControl(bottomMenu);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (wasPlaying) {
                    start();
                }
            }
        });
        playButton = (ImageView) $(R.id.ivPlay);
        playButton.setOnClickListener(playClickListener);
        // Each of the three tabs shows its own panel, hides the other two and highlights only its
        // own label.
        $(R.id.btn_time).setOnClickListener( (v) -> {
            $(R.id.rl_time).setVisibility(View.VISIBLE);
            $(R.id.rl_size).setVisibility(View.GONE);
            $(R.id.ll_video).setVisibility(View.GONE);
            ((TextView) $(R.id.btn_time)).setTextColor(ContextCompat.getColor(this, R.color.veliteuisdk_white));
            ((TextView) $(R.id.btn_size)).setTextColor(ContextCompat.getColor(this, R.color.veliteuisdk_transparent_white));
            ((TextView) $(R.id.btn_thumbnail)).setTextColor(ContextCompat.getColor(this, R.color.veliteuisdk_transparent_white));
        });
        $(R.id.btn_size).setOnClickListener( (v) -> {
            $(net.dalrivio.lite.R.id.rl_time).setVisibility(View.GONE);
            $(net.dalrivio.lite.R.id.rl_size).setVisibility(View.VISIBLE);
            $(R.id.ll_video).setVisibility(View.GONE);
            ((TextView) $(R.id.btn_time)).setTextColor(ContextCompat.getColor(this, R.color.veliteuisdk_transparent_white));
            ((TextView) $(R.id.btn_size)).setTextColor(ContextCompat.getColor(this, R.color.veliteuisdk_white));
            ((TextView) $(R.id.btn_thumbnail)).setTextColor(ContextCompat.getColor(this, R.color.veliteuisdk_transparent_white));
        });
        $(R.id.btn_thumbnail).setOnClickListener( (v) -> {
            $(R.id.rl_time).setVisibility(View.GONE);
            $(R.id.rl_size).setVisibility(View.GONE);
            $(R.id.ll_video).setVisibility(View.VISIBLE);
            ((TextView) $(R.id.btn_time)).setTextColor(ContextCompat.getColor(this, R.color.veliteuisdk_transparent_white));
            ((TextView) $(R.id.btn_size)).setTextColor(ContextCompat.getColor(this, R.color.veliteuisdk_transparent_white));
            ((TextView) $(R.id.btn_thumbnail)).setTextColor(ContextCompat.getColor(this, R.color.veliteuisdk_white));
        });
        sizeSeekBar = (ExtSeekBar2) $(R.id.sb_size);

        // Video mode hides the time tab and shows thumbnails. Image mode shows the time panel and
        // hides the thumbnail tab, and only it binds the list, time bar and apply-to-all box, so
        // those stay null in video mode.
        if (isVideo) {
            setViewVisibility(R.id.btn_time, false);
            setViewVisibility(R.id.rl_time, false);
            setViewVisibility(R.id.ll_video, true);
            videoThumb = (VideoThumbNailAlterView) $(R.id.video_thumb);
        } else {
            setViewVisibility(R.id.rl_time, true);
            setViewVisibility(R.id.btn_thumbnail, false);
            rvData = (RecyclerView) $(R.id.rv_data);
            sbTime = (ExtSeekBar2) $(R.id.sb_time);
            tvTime = (TextView) $(R.id.tvTime);
            if (!isVideo) {
                // Runs later from the view's queue: sets maxClipSeconds and places the bar at
                // duration / maxClipSeconds of its max. A 1 s still image on a bar with max 100
                // gets progress 16, so the label shows 16 / 100 * 6 = 0.96 s.
                sbTime.post(new Runnable() {
                    @Override
                    public void run() {
                        if (list.get(0).isMotionImage()) {
                            maxClipSeconds = (int) list.get(selectedIndex).getDuration();
                        } else {
                            maxClipSeconds = 6;
                        }
                        sbTime.setProgress((int) (list.get(0).getDuration() / maxClipSeconds * sbTime.getMax()));
                        float value = (float) sbTime.getProgress() / (float) sbTime.getMax() * maxClipSeconds;
                        value = Math.max(0.1f, value);
                        tvTime.setText(TimeFormatter.formatSeconds(value));
                    }
                });
            }
            sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only updates the label while dragging. For a motion image it shows the
                    // intrinsic length divided by a factor falling from 5 to 1 across the bar: 4 s
                    // at half travel shows 4 / 3, about 1.33 s. Other items show fraction times
                    // maxClipSeconds, at least 0.1 s.
                    if (fromUser) {
                        float processDuration;
                        if (list.get(selectedIndex).isMotionImage()) {
                                                        float i = list.get(selectedIndex).getIntrinsicDuration();
                            float j = 5.0f;
                            float k = i / (j - (float) seekBar.getProgress() / (float) seekBar.getMax() * 4.0f);
                            processDuration = k;
                        } else {
                            processDuration = (float) progress / (float) seekBar.getMax() * maxClipSeconds;
                            processDuration = Math.max(0.1f, processDuration);
                        }
                        tvTime.setText(TimeFormatter.formatSeconds(processDuration));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // On release, apply-to-all sets every item; otherwise only the selected item
                // changes. A motion image gets the speed factor (3 at half travel), a still image
                // gets the new duration; then that row is refreshed and the scenes rebuilt.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (allCheckBox.isChecked()) {
                        applyAllChanges();
                    } else {
                        float processDuration = (float) seekBar.getProgress() / (float) seekBar.getMax() * maxClipSeconds;
                        processDuration = Math.max(0.1f, processDuration);
                        if (list.get(selectedIndex).isMotionImage()) {
                            // Motion images keep their length and get a speed between 5 and 1
                                                        float i = (float) seekBar.getProgress();
                            float l = 5.0f - i / (float) seekBar.getMax() * 4.0f;
                            list.get(selectedIndex).setSpeed(l);
                        } else {
                                                                                    list.get(selectedIndex).setIntrinsicDuration(processDuration);
                        }
                        adapter.update(selectedIndex, list.get(selectedIndex));
                        rebuildScenes();
                    }
                }
            });
            allCheckBox = (CheckBox) $(net.dalrivio.lite.R.id.btn_all);
            allCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onAllCheckChanged(buttonView, isChecked);
            });
        }
        emoticonLayout = (RelativeLayout) $(R.id.llEemoticon);
        standardLayout = (RelativeLayout) $(R.id.llSstandard);
        highLayout = (RelativeLayout) $(R.id.llHhigh);
        customLayout = (RelativeLayout) $(R.id.llCustom);
        // Preset tiles set fixed heights; the custom tile shows the size bar and sets a height
        // from its progress, and onExport reads the bar again while it is visible.
        emoticonLayout.setOnClickListener((v) -> {
                                    resetFormatBackgrounds();
                                    emoticonLayout.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            exportHeight = 480;
        });
        standardLayout.setOnClickListener(v -> {
            resetFormatBackgrounds();
                                    standardLayout.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            exportHeight = 720;
        });
        highLayout.setOnClickListener(v -> {
            resetFormatBackgrounds();
                                    highLayout.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            exportHeight = 1080;
        });
        customLayout.setOnClickListener(v -> {
            resetFormatBackgrounds();
            sizeSeekBar.setVisibility(View.VISIBLE);
                                    customLayout.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            exportHeight = (sizeSeekBar.getProgress()/100) * 1080;
        });
    }

    public RelativeLayout emoticonLayout;
    public RelativeLayout standardLayout;
    public RelativeLayout highLayout;
    public RelativeLayout customLayout;
    public TextView frontTimeText;
    public TextView behindTimeText;
    public TextView remainDurationText;
    public PreviewFrameLayout previewLayout; @Override
    public ExportConfiguration getExportConfiguration() {
        // Export settings come from the SDK service's shared configuration.
        return BaseSdkEntry.getSdkService().getExportConfig();
    }
    /**
     * Video mode builds the preview from the single scene made in onCreate. Image mode sets up a
     * horizontal list with drag support, then rebuildScenes replaces that scene with one per item.
     */
    public final void init() {
        if (isVideo) {
            reload();
                        seekTo(0);
        } else {
            adapter = new GifAdapter(this, Glide.with(this));
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            
            rvData.setLayoutManager(manager);
            adapter.addAll(list);
            adapter.setLastCheck(selectedIndex);
            adapter.setOnItemListener(new GifAdapter.OnItemListener() {
                @Override
                public void onItemClick(int position) {
                    selectedIndex = position;
                    adapter.setLastCheck(selectedIndex);
                    if (list.get(selectedIndex).isMotionImage()) {
                        maxClipSeconds = (int) list.get(selectedIndex).getDuration();
                    } else {
                        maxClipSeconds = 6;
                    }
                    sbTime.setProgress((int) (list.get(selectedIndex).getDuration() / maxClipSeconds * sbTime.getMax()));
                    float progress = (float) sbTime.getProgress()/(float)sbTime.getMax() * maxClipSeconds;
                    progress = Math.max(0.1f,progress);
                    tvTime.setText(TimeFormatter.formatSeconds(progress));
                    seekTo(getIndexTime(position)[0]);
                }

                @Override
                public void onMove() {
                    list.clear();
                    list.addAll(adapter.getList());
                    sbTime.setProgress((int) (list.get(selectedIndex).getDuration() / maxClipSeconds * sbTime.getMax()));
                    rebuildScenes();
                }
                @Override
                public void onDelete(final int position) {
                    // Rebuilding re-prepares the player, so the trim selection resets to the whole
                    // new timeline.
                    list.remove(position);
                    rebuildScenes();
                }
            });
            rvData.setAdapter(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new RecycItemTouchHelperCallback(adapter, false, false));
            itemTouchHelper.attachToRecyclerView(rvData);
            rebuildScenes();
        }
    }

    @Override
    public void onExportReady() {
        pause();
        onExport();
    }

    @Override
    public void onExport2() {
        // Pauses before handing off to startExportWithType with type 2.
        pause();
        startExportWithType(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized SDK the activity closes at once.
        if (!BaseSdkEntry.isInitialized()) {
            StringDecoder.decode("", "");
            finish();
            return;
        }
        setContentView(R.layout.veliteuisdk_activity_gif);
        ArrayList<String> sources = getIntent().getStringArrayListExtra(StringDecoder.decode("", ""));
        // A missing or empty source list closes the activity.
        if (sources == null || sources.size() <= 0) {
            finish();
            return;
        }
        bottomMenu = $(R.id.rlPlayerBottomMenu);
        ready = true;
        previewLayout = findViewById(R.id.rlPreviewLayout);
        // A single path decides the mode: a non-image becomes the one scene of video mode, while
        // an image leaves isVideo false and falls through to the list below.
        if (sources.size() == 1) {
            try {
                mediaObject = new MediaObject(sources.get(0));
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE)
                    mediaObject.setClearImageDefaultAnimation(true);
                isVideo = mediaObject.getMediaType() != MediaType.MEDIA_IMAGE_TYPE;
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mediaObject);
                scenes.add(scene);
            } catch (InvalidArgumentException e) {
            }
        }
        // Each path becomes a list item; still images lose their default animation and get 1 s,
        // while paths whose MediaObject construction throws are skipped, so list can be shorter
        // than sources.
        if (!isVideo) {
            for (String path : sources) {
                try {
                    MediaObject mediaObject = new MediaObject(path);
                    if (!mediaObject.isMotionImage()) {

                        mediaObject.setClearImageDefaultAnimation(true);
                        mediaObject.setIntrinsicDuration(1);
                    }
                    list.add(mediaObject);
                } catch (InvalidArgumentException e) {
                }
            }
        }
        // initView binds the views that init uses, so this order is required.
        initView();
        init();
        setOverlayContainer(previewLayout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (videoView.isPlaying())
                start();
            else
                pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying())
            pause();
    }
    @Override
    public void onBackPressed() {
        onShowAlert();
    }



}
