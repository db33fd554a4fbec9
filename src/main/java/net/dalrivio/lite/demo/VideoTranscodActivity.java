/*
 * Previews one video taken from a Scene passed in the launching Intent, and exports it with a
 * chosen container format, trim range and output height. onCreate checks the SDK and the scene,
 * wires the views, then builds a VirtualVideo into the preview view. Player callbacks keep the
 * seek bar, the time labels and the trim bar in step, and send playback back to the trim start
 * once it reaches the trim end. Three radio tabs swap between the format list, the trim panel and
 * the quality panel. At export, outputHeight, formatIndex, the checked format name and the trim
 * bar's selected range are all read to build a fresh clipped scene.
 */
package net.dalrivio.lite.demo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;

import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.TimeFormatter;

import listener.OnItemClickListener2;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.demo.adapter.FormatAdapter;
import net.dalrivio.lite.ui.extrangseekbar.InterceptToolTrimRangeSeekbarPlus;
import net.dalrivio.publik.ui.VideoThumbNailAlterView;
import net.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;

/**
 * 格式转换
 *
 */
public class VideoTranscodActivity extends LiteBaseActivity {

    /**
     * Player for the preview; onDestroy sets it to null, which is why onPause and onResume check
     * it before use.
     */
    private VirtualVideoView previewView;

    private PreviewFrameLayout playerContainer;

    /**
     * 正在预览提示图标
     */
    private ImageView playerStateIcon;

    private SeekBar editorSeekBar;
    private TextView currentPosText;
    private final int minDurationMs = 1000;
    private TextView durationText;


    /**
     * Output height passed to VideoConfig at export; it starts at 1080 to match the high-quality
     * option that initQualityViews preselects.
     */
    private int outputHeight = 1080;

    private ImageView playButton;

    /**
     * Timeline shown in the preview; build resets and refills it, and onDestroy releases it.
     */
    VirtualVideo virtualVideo;
    private final ArrayList<String> formatNames = new ArrayList<>();

    private RecyclerView formatList;

    private FormatAdapter formatAdapter;

    /**
     * Extra format code handed to VideoExporter with the format name; it is set only by the format
     * list click handler.
     */
    private int formatIndex = 0;

    private TextView lowQualityView, midQualityView, highQualityView;

    private RadioButton formatRadio, trimRadio, qualityRadio;

    private VideoThumbNailAlterView thumbnailView;

    private Scene scene;

    private TextView fastStartView, fastEndView;
    private TextView remainDurationText;

    private LinearLayout qualityLayout, trimLayout;

    /**
     * Its selected min and max, in milliseconds, are the trim range used both by the playback loop
     * and by the export scene.
     */
    private InterceptToolTrimRangeSeekbarPlus trimSeekBar;


    /**
     * Fills formatNames with six entries in a fixed order, so list positions map directly to these
     * strings; onExport later indexes formatNames with the adapter's checked position.
     */
    private void initFormatList() {
        formatNames.clear();

        formatNames.add(getResources().getString(R.string.vepub_transcod_MP4));
        formatNames.add(getResources().getString(R.string.vepub_transcod_MOV));
        formatNames.add(getResources().getString(R.string.vepub_transcod_ASF));
        formatNames.add(getResources().getString(R.string.vepub_transcod_3GP));
        formatNames.add(getResources().getString(R.string.vepub_transcod_MKV));
        formatNames.add(getResources().getString(R.string.vepub_transcod_WMV));

        formatList = (RecyclerView) $(R.id.rcFormat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        formatList.setLayoutManager(layoutManager);
        formatAdapter = new FormatAdapter(VideoTranscodActivity.this);
        // Index 0 here matches the default formatIndex of 0.
        formatAdapter.addAll(formatNames, 0);
        formatAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int location, Object object) {
                // Position 0 maps to 0 and every other position maps to position plus 3; for
                // example, position 2 gives formatIndex 5 and position 5 gives 8.
                if (location == 0) {
                    formatIndex = 0;
                } else {
                    formatIndex = location + 3;
                }
            }
        });
        formatList.setAdapter(formatAdapter);
    }

    private void initQualityViews() {
        qualityLayout = (LinearLayout) $(R.id.llQuality);

        lowQualityView = (TextView) $(R.id.tvLow);
        midQualityView = (TextView) $(R.id.tvIn);
        highQualityView = (TextView) $(R.id.tvHigh);

        // High is preselected so the highlighted option agrees with the default outputHeight of
        // 1080.
        highQualityView.setSelected(true);
        highQualityView.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));

        // Each quality handler first clears all three options, so only one stays highlighted, and
        // then sets outputHeight to 480, 720 or 1080.
        lowQualityView.setOnClickListener(view -> {
            resetQualitySelection();
            lowQualityView.setSelected(true);
            lowQualityView.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            outputHeight = 480;
        });

        midQualityView.setOnClickListener(view -> {
            resetQualitySelection();
            midQualityView.setSelected(true);
            midQualityView.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            outputHeight = 720;
        });

        highQualityView.setOnClickListener(view -> {
            resetQualitySelection();
            highQualityView.setSelected(true);
            highQualityView.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            outputHeight = 1080;
        });
    }

    private void initTrimViews() {
        trimLayout = (LinearLayout) $(R.id.llTrim);

        thumbnailView = (VideoThumbNailAlterView) $(R.id.split_videoview);
        fastStartView = (TextView) $(R.id.tvInterceptFrontTime);
        fastEndView = (TextView) $(R.id.tvInterceptBehindTime);
        remainDurationText = (TextView) $(R.id.tvRemainDuration);

        trimSeekBar = (InterceptToolTrimRangeSeekbarPlus) $(R.id.m_extRangeSeekBar);
        trimSeekBar.setHorizontalFadingEdgeEnabled(false);
        trimSeekBar.setMoveMode(true);
        trimSeekBar.setOnRangSeekBarChangeListener(trimChangeListener);
    }

    /**
     * Shared by the player container and the state icon, so a tap anywhere on the preview toggles
     * play and pause.
     */
    View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (previewView.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
        }
    };

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        private boolean wasPlaying;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only user drags seek the player; the setProgress calls from onGetCurrentPosition and
            // onComplete therefore do not feed back into a seek.
            if (fromUser) {
                onSeekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Remembers whether playback was running when the drag started, so onStopTrackingTouch
            // resumes only in that case.
            if (previewView.isPlaying()) {
                pauseVideo();
                wasPlaying = true;
            } else {
                wasPlaying = false;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (wasPlaying) {
                playVideo();
            }
        }
    };


    /**
     * Message code that handler7 answers by rebuilding the thumbnail strip; the trim tab sends it
     * on its first open.
     */
    public final int updateMessage = 0x6a;

    /**
     * The Handler has no Looper argument, so it binds to the Looper of the thread that creates the
     * activity, and refreshThumbnails runs on that thread.
     */
    Handler handler7 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case updateMessage:
                    refreshThumbnails();
                    break;
            }
        }
    };
    /**
     * Set true while the end handle moves and false when the progress indicator moves.
     */
    private boolean trimming;

    // Handle ids: 1 = start handle, 2 = end handle, 3 = progress indicator
    RangSeekBarBase.RangeSeekBarListener trimChangeListener = new RangSeekBarBase.RangeSeekBarListener() {
        private int touchedHandle;

        // Records which handle the gesture uses for the later callbacks. It returns false for id
        // 0, and also for id 3 when playback was running; for ids 1 and 2 it pauses playback and
        // returns true.
        @Override
        public boolean beginTouch(int Handle) {
            touchedHandle = Handle;
            boolean restrict = true;
            switch (Handle) {

                case 0:
                    restrict = false;
                    break;
                default:
                    if (previewView.isPlaying()) {
                        pauseVideo();
                        if (touchedHandle == 3)
                            restrict = false;
                    }
                    break;
            }
            return restrict;
        }

        // Runs at the end of a gesture. Start-handle and end-handle changes seek the preview to
        // the new edge and refresh the trim labels; an indicator change seeks to its position.
        @Override
        public void rangeSeekBarValuesChanged(long minValue, long maxValue,
                                              long progressDelay) {
            {
                switch (touchedHandle) {
                    case 1:
                        onSeekTo((int) minValue);
                        onTrimText(trimSeekBar.getSelectedMinValue(), trimSeekBar.getSelectedMaxValue());

                        break;
                    case 2:
                        trimming = true;
                        onSeekTo((int) maxValue);

                        onTrimText(trimSeekBar.getSelectedMinValue(), trimSeekBar.getSelectedMaxValue());
                        break;
                    case 3:
                        trimming = false;
                        onSeekTo((int) progressDelay);
                        break;
                }

                // Clearing the handle id makes rangeSeekBarValuesChanging do nothing until the
                // next beginTouch sets it again.
                touchedHandle = 0;
            }
        }

        // Runs during a drag. Every handle seeks the preview to progressDelay, and handles 1 and 2
        // also refresh the trim labels from the current selection.
        @Override
        public void rangeSeekBarValuesChanging(long progressDelay) {
            long begin = trimSeekBar.getSelectedMinValue();
            long end = trimSeekBar.getSelectedMaxValue();
            switch (touchedHandle) {
                case 3:
                    onSeekTo((int) progressDelay);
                    break;
                case 1:
                case 2:
                    onSeekTo((int) progressDelay);
                    onTrimText(begin, end);
                    break;
            }
        }


    };

    /**
     * The remaining-duration label never shows less than 1000 ms; for example, begin 2000 and end
     * 2500 give a 500 ms span but display 1000 ms.
     */
    private void onTrimText(long begin, long end) {
        long duration = end - begin;
        fastStartView.setText(gettime(begin));
        fastEndView.setText(gettime(end));
        remainDurationText.setText(gettime(Math.max(1000, duration)));
    }

    /**
     * Resets all three quality options to unselected with a transparent background before a
     * handler marks its own choice.
     */
    private void resetQualitySelection() {
        lowQualityView.setSelected(false);
        midQualityView.setSelected(false);
        highQualityView.setSelected(false);

        lowQualityView.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        midQualityView.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        highQualityView.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));

    }

    /**
     * Links player events to the UI. The prepare and error callbacks hide the loading dialog that
     * build showed, and position updates drive both seek bars.
     */
    private void initPlayer() {
        previewView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                DialogUtils.hideLoading();
                // The duration arrives in seconds and is converted to milliseconds, the unit used
                // by both seek bars and all time labels.
                int duration = MiscUtils.s2ms(previewView.getDuration());
                editorSeekBar.setMax(duration);

                trimSeekBar.setDuration(duration);

                // On prepare, the trim labels start with the full clip selected, from 0 to the
                // duration.
                onTrimText(0, duration);

                durationText.setText(getTime(duration));
                currentPosText.setText(getTime(0));

                hideOverlay();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                new StringBuilder().append(StringDecoder.decode("", "")).append(what)
                        .append(StringDecoder.decode("", "")).append(extra);
                DialogUtils.hideLoading();
                onToast(R.string.veliteuisdk_preview_error);
                return false;
            }

            @Override
            public void onPlayerCompletion() {
                onComplete();
            }

            @Override
            public void onGetCurrentPosition(float timeSec) {
                int timeMS = MiscUtils.s2ms(timeSec);
                currentPosText.setText(getTime(timeMS));
                editorSeekBar.setProgress(timeMS);
                // When playback reaches the trim end, it stops through the activity's onPause
                // override, which also stores pausedPosition, and then rewinds the player, label
                // and trim bar to the trim start. Otherwise the trim bar's indicator follows
                // playback.
                if (timeMS >= trimSeekBar.getSelectedMaxValue()) {
                    onPause();
                    currentPosText.setText(getTime((int) trimSeekBar.getSelectedMinValue()));
                    previewView.seekTo(MediaUtils.millisToSeconds(trimSeekBar
                            .getSelectedMinValue()));
                    trimSeekBar.setProgress(trimSeekBar.getSelectedMinValue());
                } else {
                    trimSeekBar.setProgress(timeMS);
                }

            }

        });
    }

    /**
     * Wires the preview, tabs and buttons. It reads scene, so onCreate must have set scene and
     * confirmed it is non-null before calling it.
     */
    private void initView() {

        AlvaZa.setGlobalFilterFeatherX(0);

        playerContainer = (PreviewFrameLayout) $(R.id.rlPlayerContainer);

        currentPosText = (TextView) $(R.id.tvEditorCurrentPos);
        durationText = (TextView) $(R.id.tvEditorDuration);

        editorSeekBar = (SeekBar) $(R.id.sbEditor);
        playerStateIcon = (ImageView) $(R.id.ivPlayerState);

        previewView = (VirtualVideoView) $(R.id.epvPreview);

        $(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initTopBar(R.string.veliteuisdk_video_transcoding);

        playerContainer.setClickable(true);
        $(R.id.ivPlayerState).setOnClickListener(playClickListener);

        playerContainer.setOnClickListener(playClickListener);

        editorSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Adding 0.0f forces float division; a 1920 by 1080 first media gives an aspect ratio of
        // about 1.78. The scene must hold at least one media object.
        MediaObject mediaObject = scene.getAllMedia().get(0);
        playerContainer.setAspectRatio(mediaObject.getWidth() / (mediaObject.getHeight() + 0.0f));

        playButton = (ImageView) $(R.id.ivPlay);
        playButton.setOnClickListener(v -> togglePlayback());

        formatRadio = (RadioButton) $(R.id.rbTranscodFormat);
        trimRadio = (RadioButton) $(R.id.rbTranscodTrim);
        qualityRadio = (RadioButton) $(R.id.rbTranscodQuality);

        // Each tab shows its own panel and hides the other two.
        formatRadio.setOnClickListener(view -> {
            formatList.setVisibility(View.VISIBLE);
            qualityLayout.setVisibility(View.GONE);
            trimLayout.setVisibility(View.GONE);
        });

        trimRadio.setOnClickListener(view -> {
            formatList.setVisibility(View.GONE);
            trimLayout.setVisibility(View.VISIBLE);

            // The trim range and thumbnails are set up only on the first visit to the trim tab, so
            // a user's selection is not reset on later visits.
            if (firstTrim) {
                firstTrim = false;
                // Posting delays setting the range until a later pass of the main loop, after the
                // trim panel has been made visible.
                trimSeekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        int duration = MiscUtils.s2ms(previewView.getDuration());
                        trimSeekBar.setDuration(duration);
                        trimSeekBar.setRange(0, duration);
                    }
                });

                handler7.sendEmptyMessage(updateMessage);
            }

            qualityLayout.setVisibility(View.GONE);
        });

        qualityRadio.setOnClickListener(view -> {
            formatList.setVisibility(View.GONE);
            trimLayout.setVisibility(View.GONE);
            qualityLayout.setVisibility(View.VISIBLE);
        });
    }

    private void togglePlayback() {
        if (previewView.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }
    }

    /**
     * Builds a separate VirtualVideo holding the same scene for the thumbnail strip. The local
     * variable hides the field, so the preview's timeline is left alone. rate is the video's width
     * divided by its height.
     */
    private void refreshThumbnails() {
        float rate = (previewView.getVideoWidth() + 0.0f) / previewView.getVideoHeight();
        VirtualVideo virtualVideo = new VirtualVideo();
        thumbnailView.setLoading(true);
        virtualVideo.addScene(scene);
        thumbnailView.setVideo(rate, virtualVideo);
        thumbnailView.refresh();
    }


    /**
     * Back, including the top bar's left button, opens the quit dialog instead of finishing at
     * once.
     */
    @Override
    public void onBackPressed() {
        createQuitDialog();
    }

    /**
     * Narrows to int and delegates to the int overload.
     */
    private String gettime(long t) {
        int time = (int) t;
        return gettime(time);
    }

    /**
     * Negative times are clamped to 0 before formatting, so a label never shows a negative time.
     */
    private String gettime(int time) {
        if (time < 0) {
            time = 0;
        }
        return TimeFormatter.formatTimeCompact(time, true, true);
    }

    /**
     * At the end of playback, seeks to 0, resets the seek bar and shows the play icons, leaving
     * playback paused.
     */
    private void onComplete() {
        onSeekTo(0);
        editorSeekBar.setProgress(0);
        playerStateIcon.setImageResource(R.drawable.veliteuisdk_btn_play);
        playButton.setImageResource(R.drawable.vepub_btn_edit_play);
    }


    /**
     * Position in ms saved by onPause. It starts at 0 and onResume sets it to -1, so resume only
     * seeks and plays when a positive position was saved.
     */
    private int pausedPosition;
    private boolean firstTrim = true;

    /**
     * Exits early if the SDK is not initialized or the intent carries no scene. Otherwise the
     * views are initialized before initPlayer, whose callbacks touch trimSeekBar, and virtualVideo
     * is created before build uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!BaseSdkEntry.isInitialized()) {

            StringDecoder.decode("", "");
            finish();
            return;
        }

        setContentView(R.layout.veliteuisdk_activity_video_transcod);
        Intent intent = getIntent();
        scene = intent.getParcelableExtra(StringDecoder.decode("", ""));

        if (scene == null) {
            onToast(R.string.select_media_hint);
            finish();
            return;
        }

        initView();

        initFormatList();

        initTrimViews();

        initQualityViews();

        initPlayer();

        virtualVideo = new VirtualVideo();

        setOverlayContainer((RelativeLayout) findViewById(R.id.rlPreview));

        build();
    }

    /**
     * Stops and cleans up the player and releases the timeline before the base class is destroyed;
     * setting both to null lets the null-checked lifecycle methods skip them.
     */
    @Override
    public void onDestroy() {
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

    /**
     * Builds the export timeline from a new scene holding the first media's path, clipped to the
     * trim range. For example, a selection of 1500 to 4000 ms becomes a time range of 1.5 to 4.0
     * seconds.
     */
    private void onExport() {
        previewView.pause();
        VideoExporter exporter = new VideoExporter(this, new VideoExporter.TimelineHost() {
            @Override
            public void addData(VirtualVideo video) {
                try {
                    Scene scene1 = VirtualVideo.createScene();
                    MediaObject vo = new MediaObject(VideoTranscodActivity.this.scene.getAllMedia().get(0).getMediaPath());
                    float start = MediaUtils.millisToSeconds(trimSeekBar.getSelectedMinValue());
                    float end = MediaUtils.millisToSeconds(trimSeekBar.getSelectedMaxValue());
                    vo.setTimeRange(start, end);
                    scene1.addMedia(vo);
                    video.addScene(scene1);
                } catch (InvalidArgumentException e) {
                }
            }
        });

        VideoConfig videoConfig = new VideoConfig();

        // The output height and the source width-to-height ratio together set the export frame
        // size; black fills any uncovered area.
        videoConfig.setAspectRatio(outputHeight, scene.getAllMedia().get(0).getWidth() / (scene.getAllMedia().get(0).getHeight() + 0.0f));
        videoConfig.setBackgroundColor(Color.BLACK);

        // The format name comes from the adapter's checked position, and formatIndex comes from
        // the last click on the format list.
        exporter.exportVideoFile(exportSucceeded, videoConfig, formatNames.get(formatAdapter.getChecked()), formatIndex);
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    /**
     * Base-class export callback; exports straight away.
     */
    @Override
    public void onExportReady() {
        onExport();
    }

    /**
     * Same as onExportReady, but first pauses through pauseVideo, so the play icons update before
     * export starts.
     */
    @Override
    public void onExport2() {
        pauseVideo();
        onExport();
    }

    /**
     * Stores the current position in ms before pausing, so onResume can return there and continue
     * playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (previewView != null) {
            pausedPosition = MiscUtils.s2ms(previewView.getCurrentPosition());
            pauseVideo();
        }
    }


    /**
     * Shows a loading dialog that stays until the player reports prepared or an error. It then
     * pauses, empties the timeline, adds the scene again and builds the timeline into the preview
     * view.
     */
    private void build() {
        DialogUtils.showLoading(this, R.string.veliteuisdk_loading);
        pauseVideo();

        virtualVideo.reset();
        reload(virtualVideo);

        try {
            virtualVideo.build(previewView);
        } catch (InvalidStateException ignored) {
        }
    }

    private void reload(VirtualVideo virtualVideo) {
        virtualVideo.addScene(scene);
    }

    /**
     * On regaining focus, refreshes the controls to match the player's state: if it is playing,
     * playVideo restarts it and shows the pause icons; otherwise the play icons are shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (previewView.isPlaying()) {
                playVideo();
            } else {
                pauseVideo();
            }
        }
    }

    /**
     * Resumes only after a positive saved position, then sets the marker to -1 so later resumes do
     * not seek again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pausedPosition > 0 && previewView != null) {
            onSeekTo(pausedPosition);
            pausedPosition = -1;

            playVideo();
        }
    }

    /**
     * Pauses only if playing, but always resets both icons to play, so it also works as an icon
     * refresh.
     */
    private void pauseVideo() {
        if (previewView.isPlaying()) {
            previewView.pause();
        }
        playerStateIcon.setImageResource(R.drawable.veliteuisdk_btn_play);
        playButton.setImageResource(R.drawable.vepub_btn_edit_play);
    }

    /**
     * Shows the pause icon and sets a fade-out animation on the overlay icon as it becomes
     * invisible, so the preview is left uncovered during playback.
     */
    private void playVideo() {
        previewView.start();
        playerStateIcon.setImageResource(R.drawable.veliteuisdk_btn_pause);
        playerStateIcon.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.veliteuisdk_fade_out));
        playerStateIcon.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.vepub_btn_edit_pause);
    }

    /**
     * Takes milliseconds and converts them to seconds for the player; the position label is
     * updated at the same time.
     */
    private void onSeekTo(int time) {
        previewView.seekTo(MiscUtils.ms2s(time));
        currentPosText.setText(getTime(time));
    }
}
