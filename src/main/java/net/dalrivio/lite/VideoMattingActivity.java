/*
 * Runs a matting editor screen. It takes the first clip path from the launching intent, places it
 * in a scene over a green background color and previews it in a player view. The user can then
 * pick a picture or video background, a music track, mix volumes and picture-in-picture overlays.
 * initView must bind the views before init builds the scene into the preview. Later edits either
 * update the scene in place with updateScene or rebuild the whole preview through reload, which
 * resets the video and re-adds music, scene and collages through addDataSource. Background items
 * arrive asynchronously from a style loader, and a handler defers collage application and seeking
 * to a later message.
 */
package net.dalrivio.lite;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;

import app.watermark.StyleLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.adapter.MattingBgAdapter;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.demo.fragment.MusicFactorFragment;
import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.SelectMediaActivity;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.MattingBgItem;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.ExtSceneParam;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.MediaAnimParam;
import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.ui.DragBorderLineView;
import net.dalrivio.publik.ui.DragMediaView;
import net.dalrivio.publik.ui.HighLightSeekBar;
import net.dalrivio.publik.ui.SubInfo;

import app.media5.PipMediaHolder;
import app.media5.MediaUtils;
import app.media5.TimeFormatter;
import editor.TransformUtils;
import app.media5.DialogUtils;

import helper.SceneTagHelper;

import resolver.StringResolver;

public class VideoMattingActivity extends LiteBaseActivity {
    /**
     * Its selected state is toggled against musicButton by onMusic and onMusic2, so exactly one of
     * the two bottom panels reads as active.
     */
    public ExtTextView backgroundButton;
    public RecyclerView listView;
    public VirtualVideo virtualVideo;
    public VirtualVideoView previewView;
    public ExtTextView musicButton;
    public TextView curTimeView;
    public TextView totalTimeView;
    /**
     * The four music source tabs in the order default, network, local, local video; highlightTab
     * paints one of them white and the rest grey.
     */
    public TextView[] tabViews;

    /**
     * Set when a music picker is launched and again from the picker's result type, then shown in
     * musicTypeView once a track comes back.
     */
    public String musicSourceLabel;
    public TextView networkMusicTab;
    public TextView defaultMusicTab;
    public TextView localMusicTab;
    public TextView localVideoMusicTab;
    public TextView musicTypeView;
    public TextView musicNameView;
    /**
     * The tab to highlight after a music pick returns; it is chosen at launch time so a result
     * whose type is neither 0 nor 1 still highlights the right tab.
     */
    public TextView selectedMusicTab;
    /**
     * The chosen music, or null for the default music; addDataSource adds it to every built video
     * with repeat turned on.
     */
    public Music musicTrack;
    /**
     * Paths from the launching intent; only the first entry is used, both as the main clip and as
     * the source for copied overlays.
     */
    public List<String> mediaPaths;
    /**
     * Tag object stored on the scene that records the background color, background path and blur
     * for the scene tag helper.
     */
    public ExtSceneParam sceneParam;
    public Scene scene;
    public MattingBgAdapter bgAdapter;
    public ImageView playButton;
    public ImageView soundButton;
    public HighLightSeekBar progressBar;
    /**
     * Length of the built video in seconds; it caps the time range of added overlays and, in
     * milliseconds, sets the seek bar maximum.
     */
    public float duration = 0;
    /**
     * Pixel width of the current animation frame with its own rotation removed, set in
     * initAnimatedMediaView and used as the divisor of the scale in applyAnimationTransform.
     */
    public float baseWidth = 0;
    /**
     * Index of the animation frame that is active at the play position, chosen in
     * initAnimatedMediaView.
     */
    public int frameIndex = 0;
    public FrameLayout overlayLayout;
    public boolean exporting = false;
    /**
     * Overlay layout size in pixels, captured in showMediaOverlay and used to turn normalized 0..1
     * rectangles and corner points into pixels.
     */
    public int previewWidth;
    public int previewHeight;
    public DragMediaView mediaView;
    /**
     * Position in the background list: 0 opens the local picker, 1 is the transparent item that
     * restores the green color, higher values are loaded items; -1 until the list loads.
     */
    public int bgSelection = -1;
    public DragBorderLineView borderLineView;
    /**
     * Holds the negated rotation of the drag view; static overlays take it as their show angle.
     */
    public float mediaAngle;
    /**
     * Position to resume from: 0 means seek to the start without playing, a positive value makes
     * onResume seek there and play, and -1 means nothing is pending.
     */
    public int playPosition;
    public String musicPath = null;
    //背景媒体
    public MediaObject bgMedia = null;
    /**
     * The first media of the main scene, with blending on; isMediaUpright and
     * applyAnimationTransform read its angle and animation tag.
     */
    public MediaObject currentMedia;
    /**
     * Loads the background item list; only its onData callback does work.
     */
    public StyleLoader musicLoader;
    /**
     * Background entries: index 0 is the local picker item, index 1 the transparent item, then the
     * loaded items.
     */
    public ArrayList<MattingBgItem> bgItems = new ArrayList<>();
    public List<Scene> scenes = new ArrayList<>();
    public CollageInfo selectedCollage;
    /**
     * Picture-in-picture overlays; addDataSource binds them to each video it fills.
     */
    public ArrayList<CollageInfo> collages = new ArrayList<>();
    /**
     * Mix factors snapshotted when the mix panel opens; -1 marks a source that is absent, and
     * applyMixFactors clamps it to 0.
     */
    public int mediaMixFactor;
    public int backgroundMixFactor;
    public int musicMixFactor;
    /**
     * The most recently added overlay media; applyCollageInfo does nothing while this is null.
     */
    public MediaObject pendingMedia;
    /**
     * Non-null only while the mix panel is shown, which is how onBackPressed decides to close the
     * panel instead of asking to quit.
     */
    public MusicFactorFragment mixFragment;
    /**
     * Message codes handled by handler2 for deferred work.
     */
    public final int MSG_APPLY_COLLAGE = 120;
    public final int MSG_RESUME_SEEK = 121;
    public final int MSG_SET_BG_ITEMS = 122;
    /**
     * Built without an explicit Looper, so it runs on the thread that constructs the activity;
     * returning false lets the handler's own handleMessage run as well.
     */
    public Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_APPLY_COLLAGE: {
                    applyCollage();
                    break;
                }
                case MSG_RESUME_SEEK: {
                    onSeekTo(playPosition);
                    break;
                }
                case MSG_SET_BG_ITEMS: {
                    bgAdapter.setCoverUrl(musicPath);
                    break;
                }
            }
            return false;
        }
    });

    /**
     * Ignores both arguments and derives the new flip from the current one in flipMedia.
     */
    private void onMirrorChanged(DragMediaView v, FlipType flipType) {
        flipMedia();
    }

    /**
     * Returns false so touches on the overlay layout are not consumed and reach the views below.
     */
    public static boolean onWordsTouch(View view, MotionEvent event) {
        return false;
    }

    private void onSoundClick(View v) {
        showMixPanel();
    }

    /**
     * Shows the background list and hides the music panel.
     */
    public final void onMusic2() {
        setViewVisibility(R.id.ll_music, false);
        setViewVisibility(R.id.recyclerView, true);
        backgroundButton.setSelected(true);
        musicButton.setSelected(false);
    }

    /**
     * Shows the music panel and hides the background list.
     */
    public final void onMusic() {
        setViewVisibility(R.id.ll_music, true);
        setViewVisibility(R.id.recyclerView, false);
        backgroundButton.setSelected(false);
        musicButton.setSelected(true);
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportReady() {
        openExportDialog();
    }

    /**
     * Pauses playback and sets exporting so onResume does not reseek while the exporter is in
     * front. Cancelling clears the flag and rebuilds the preview; the exporter fills its own video
     * through addDataSource with scene tags kept for export.
     */
    public final void openExportDialog() {
        if (previewView.isPlaying()) {
            pauseVideo();
        }

        exporting = true;

        VideoExporter exporter = new VideoExporter(this, new VideoExporter.CancelListener() {
            @Override
            public void onCancel() {
                exporting = false;
                reload();
            }

            @Override
            public void addData(VirtualVideo virtualVideo) {
                addDataSource(virtualVideo, true);
            }
        });
        // Width over height in float; for a 1080x1920 preview this is 0.5625, where integer
        // division would have given 0.
        float scale = 1.0f * previewView.getVideoWidth() / previewView.getVideoHeight();
        exporter.exportWithAspectRatio(scale, exportSucceeded);
    }

    @Override
    public void onExport2() {
        if (previewView.isPlaying()) {
            pauseVideo();
        }
        startExport();
    }

    /**
     * Fills a video in a fixed order: music first, then the main scene, then the overlay list, and
     * last the scene tag helper over scenes and collages. A music track that the video rejects is
     * dropped silently and the rest still goes in. reload passes false for the flag, the exporter
     * passes true.
     */
    public final void addDataSource(VirtualVideo video, boolean keepSceneTagForExport) {
        if (musicTrack != null) {
            try {
                // Repeat lets a track shorter than the scene loop to its end.
                musicTrack.setEnableRepeat(true);
                video.addMusic(musicTrack);
            } catch (InvalidArgumentException e) {
            }
        }

        video.addScene(scene);
        PipMediaHolder.bindPipList(video, collages);
        SceneTagHelper.getInstance().applyToScenes(scenes, keepSceneTagForExport);
        SceneTagHelper.getInstance().applyToCollages(collages, keepSceneTagForExport);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            //处理选择数据
            if (resultCode == RESULT_OK) {
                // Playback restarts from zero because the preview is rebuilt with the new track
                // below.
                playPosition = 0;
                updateTimeLabel(0);
                onSeekTo(0);
                progressBar.setProgress(0);

                AudioMusicInfo musicInfo = data.getParcelableExtra(StringResolver.resolve("", ""));
                int type = data.getIntExtra(StringResolver.resolve("", ""), -1);
                // Type 0 is local music and 1 is music taken from a video; any other value keeps
                // the label and tab chosen when the picker was launched.
                if (type == 0) {
                    musicSourceLabel = getString(R.string.veliteuisdk_local_music);
                    selectedMusicTab = localMusicTab;
                } else if (type == 1) {
                    musicSourceLabel = getString(R.string.veliteuisdk_local_video_music);
                    selectedMusicTab = localVideoMusicTab;
                }
                Music music = BaseVirtual.createMusic(musicInfo.getPath());
                // The track is limited to the start and end that the picker returned, converted
                // from milliseconds.
                music.setTimeRange(MediaUtils.msToSeconds(musicInfo.getStartMs()), MediaUtils.msToSeconds(musicInfo.getEndMs()));
                musicNameView.setText(musicInfo.getTitle());
                musicTypeView.setText(musicSourceLabel);
                musicTrack = music;
                // A new track needs a full rebuild, so reload resets the video and adds music,
                // scene and collages again.
                reload();
                highlightTab(selectedMusicTab);
            }
        } else if (requestCode == 878) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> imageList = data.getStringArrayListExtra(StringResolver.resolve("", ""));
                // An empty selection returns without touching the adapter's checked item.
                if (imageList == null || imageList.size() <= 0) {
                    return;
                }
                applyBackground(imageList.get(0));
                // Marks the local item as the current background.
                bgSelection = 0;
            } else {
                // On cancel the list is re-checked at the previous selection, because tapping the
                // local item did not change bgSelection.
                bgAdapter.setCheck(bgSelection);
            }
        }
    }

    @Override
    public void onBackPressed() {
        pauseVideo();
        if (mixFragment != null) {
            hideMixPanel();
        } else {
            createQuitDialog().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velite_activity_video_matting);
        initView();
        if (isFinishing()) {
            return;
        }
        init();
        initMusicLoader();
        initSoundButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (previewView != null) {
            previewView.stop();
            previewView.cleanUp();
            previewView = null;
        }
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exporting) {
            //  一般在导出的时候回调导致的，无需需要预览
            return;
        }
        if (playPosition == 0) {
            previewView.seekTo(0);
        }
        if (playPosition > 0 && previewView != null) {
            previewView.seekTo(playPosition);
            playPosition = -1;
            playVideo();
        }
    }

    public final void init() {
        // The scene holds only the first path; if adding it fails, the scene is not put in the
        // scenes list.
        virtualVideo = new VirtualVideo();
        scene = new Scene();
        try {
            scene.addMedia(mediaPaths.get(0));
            scenes.add(scene);
        } catch (InvalidArgumentException e) {

        }
        // Reuses an existing ExtSceneParam tag, otherwise attaches a new one so sceneParam and the
        // scene tag always refer to the same object.
        Object tag = this.scene.getTag();
        if (!(tag instanceof ExtSceneParam)) {
            sceneParam = new ExtSceneParam();
            scene.setTag(sceneParam);
        } else {
            sceneParam = (ExtSceneParam) tag;
        }
        // The green color is written to both the scene and its tag so they stay in agreement.
        scene.setBackground(ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green));
        sceneParam.setColor(ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green));

        try {
            virtualVideo.addScene(scene);
            List<MediaObject> all = scene.getAllMedia();
            currentMedia = all.get(0);
            // Blending is switched on for the main clip so it is composited over the background.
            currentMedia.setBlendEnabled(true);
            SceneTagHelper.getInstance().applyToScene(scene, false);
            virtualVideo.build(previewView);
        } catch (InvalidStateException e) {
        }
        // Duration in seconds becomes milliseconds for the total label and the seek bar, so seek
        // bar progress is counted in milliseconds.
        float duration = virtualVideo.getDuration();
        this.duration = duration;
        int totalTime = MediaUtils.floatToMillis(duration);
        totalTimeView.setText(TimeFormatter.formatTimeCompact(totalTime, true, true));
        progressBar.setMax(totalTime);
    }

    public final void initMusicLoader() {
        musicLoader = new StyleLoader(new StyleLoader.Callback2() {

            @Override
            public void onSort(ArrayList<ISortApi> sortArray) {

            }

            @Override
            public void onSuccess(List styles) {

            }

            @Override
            public void onFailed() {

            }

            // Rebuilds the list from scratch: the local item and the transparent item go first,
            // then the loaded data in reverse order. The call marks item 1 as selected and also
            // stores 1 in bgSelection. When nothing was loaded, only the two fixed items remain
            // and onFailed is called.
            @Override
            public void onData(List data, String res) {
                if (bgItems == null) {
                    bgItems = new ArrayList<>();
                } else {
                    bgItems.clear();
                }
                // local
                MattingBgItem local = new MattingBgItem();
                local.setIconRes(R.drawable.vepub_icon_48_music);
                local.setName(getString(R.string.veliteuisdk_local));
                //transparent  背景
                MattingBgItem item = new MattingBgItem();
                item.setIconRes(R.drawable.vepub_green);
                item.setName(getString(R.string.veliteuisdk_transparent));
                bgItems.add(local);
                bgItems.add(item);
                // Reverses the list passed in by the loader, not a copy of it.
                Collections.reverse(data);
                bgItems.addAll(data);
                bgAdapter.addAll(bgItems, bgSelection = 1);
                if (bgItems.size() <= 2) {
                    onFailed();
                }
            }
        }, null, BaseSdkEntry.getSdkService().getUIConfig().mAEUrl, StringResolver.resolve("", ""
        ));
        // Starts loading; onData runs when the result arrives.
        musicLoader.requestConfig(StringResolver.resolve("", ""));
    }

    public final void initSoundButton() {
        soundButton = (ImageView) $(R.id.btnSound);
        // The sound button opens the mix panel.
        soundButton.setOnClickListener(v -> onSoundClick(v));
    }

    public final void initView() {
        initTopBar(R.string.veliteuisdk_video_matting);
        mediaPaths = getIntent().getStringArrayListExtra(StringResolver.resolve("", ""));
        // A null or empty path list finishes the activity before any view is bound; onCreate
        // checks isFinishing and stops there.
        if (mediaPaths == null || mediaPaths.size() <= 0) {
            finish();
            return;
        }

        $(R.id.btnSound).setVisibility(View.VISIBLE);
        curTimeView = (TextView) $(R.id.tvCurTime);
        totalTimeView = (TextView) $(R.id.tvTotalTime);
        defaultMusicTab = (TextView) $(R.id.tv_default);
        networkMusicTab = (TextView) $(R.id.tv_network);
        localMusicTab = (TextView) $(R.id.tv_local);
        localVideoMusicTab = (TextView) $(R.id.tv_video);
        musicNameView = (TextView) $(R.id.tv_music_name);
        musicTypeView = (TextView) $(R.id.music_type);
        tabViews = new TextView[]{defaultMusicTab, networkMusicTab, localMusicTab, localVideoMusicTab};

        previewView = (VirtualVideoView) $(R.id.epvPreview);
        backgroundButton = (ExtTextView) $(R.id.btnBackground);
        backgroundButton.setSelected(true);
        musicButton = (ExtTextView) $(R.id.btnMusic);
        playButton = (ImageView) $(R.id.btnPlay);
        progressBar = (HighLightSeekBar) $(R.id.sbEditor);
        listView = (RecyclerView) $(R.id.recyclerView);
        borderLineView = (DragBorderLineView) $(R.id.dblView);
        overlayLayout = (FrameLayout) $(R.id.linear_words);
        overlayLayout.setOnTouchListener(VideoMattingActivity::onWordsTouch);
        previewView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                // Once prepared, the progress dialog closes and playback starts at once.
                DialogUtils.dismissProgress();
                playFor(VideoMattingActivity.this);
                hideOverlay();
            }

            @Override
            public void onPlayerCompletion() {
                playPosition = 0;
                pauseFor(VideoMattingActivity.this);
                updateProgressFor(VideoMattingActivity.this, 0);
                onSeekTo(0);
                progressBar.setProgress(0);
                handler2.sendEmptyMessageDelayed(MSG_RESUME_SEEK, 500);
            }

            @Override
            public void onGetCurrentPosition(float v) {
                // The player reports seconds; for example 2.5 becomes 2500 ms for the seek bar,
                // and updateTimeLabel stores 2 in playPosition.
                updateProgressFor(VideoMattingActivity.this, (int) (v * 1000));
                progressBar.setProgress((int) (v * 1000));
            }

            @Override
            public boolean onPlayerError(int i, int i1) {
                DialogUtils.dismissProgress();
                // Shows an error dialog and returns false.
                DialogUtils.showMessageDialog(VideoMattingActivity.this, "", getString(R.string.veliteuisdk_preview_error), getString(R.string.veliteuisdk_sure), null, null, null);
                return false;
            }
        });

        backgroundButton.setOnClickListener(v -> onMusic2());

        musicButton.setOnClickListener(v -> onMusic());

        playButton.setOnClickListener(v -> {
            if (previewView.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek, so setProgress calls from playback do not seek
                // back. For example, progress 2500 becomes 2.5, which is truncated to 2 before
                // onSeekTo.
                if (fromUser) {
                    float _progress = (float) (progress * 1.0 / 1000);
                    seekFor(VideoMattingActivity.this, (int) (_progress));
                    updateProgressFor(VideoMattingActivity.this, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback; onStopTrackingTouch does nothing, so playback stays
                // paused after the drag.
                pauseFor(VideoMattingActivity.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(linearLayoutManager);
        bgAdapter = new MattingBgAdapter(this, Glide.with(this));
        // Clicks on the background list go to onBackgroundItemClick with the clicked position.
        bgAdapter.setOnItemClickListener((position, item) -> onBackgroundItemClick(position, (MattingBgItem) item));
        listView.setAdapter(bgAdapter);
        $(R.id.music_default).setOnClickListener(v -> {
            // Default music clears the track and updates the video's music in place without a full
            // rebuild, then plays again from the start.
            musicTrack = null;
            musicNameView.setText(R.string.veliteuisdk_default_music);
            musicTypeView.setText("");
            pauseVideo();
            virtualVideo.clearMusic();
            virtualVideo.updateMusic(previewView);
            onSeekTo(0);
            playVideo();
            highlightTab(defaultMusicTab);
        });
        $(R.id.music_network).setOnClickListener(v -> {
            // Opens cloud music with the URLs and authorization info from the SDK's UI
            // configuration; the label and tab are set now so the result can keep them.
            UIConfiguration uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
            MoreMusicActivity.startCloud(this, true, uiConfig.newCloudMusicTypeUrl, uiConfig.newCloudMusicUrl, uiConfig.mCloudAuthorizationInfo);
            musicSourceLabel = getString(R.string.veliteuisdk_add_network_music);
            selectedMusicTab = networkMusicTab;
        });
        $(R.id.music_local).setOnClickListener(v -> {
            // The static localType tells the picker which kind to list; the local and local video
            // tabs both use request code 1000.
            MoreMusicActivity.localType = 0;
            MoreMusicActivity.startWithTitleOption(this, true, 1000);
            musicSourceLabel = getString(R.string.veliteuisdk_local_music);
            selectedMusicTab = localMusicTab;
        });
        $(R.id.music_video).setOnClickListener(v -> {
            MoreMusicActivity.localType = 1;
            MoreMusicActivity.startWithTitleOption(this, true, 1000);
            musicSourceLabel = getString(R.string.veliteuisdk_local_video_music);
            selectedMusicTab = localVideoMusicTab;
        });
    }

    /**
     * Tabs are compared with equals; passing a view that is not among tabViews, or null, turns
     * every tab grey.
     */
    public final void highlightTab(TextView v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].equals(v)) {
                v.setTextColor(getResources().getColor(R.color.veliteuisdk_white));
            } else {
                tabViews[i].setTextColor(getResources().getColor(R.color.veliteuisdk_ruler_text_color));
            }

        }
    }

    /**
     * Pauses, then handles three cases. Position 1 clears any background and puts the green color
     * back; position 0 opens the picker with request 878 and leaves bgSelection as it was; other
     * positions apply the item's path. An item with an empty path still becomes the selection, but
     * no background is applied.
     */
    private void onBackgroundItemClick(int position, MattingBgItem item) {
        if (previewView.isPlaying()) {
            pauseVideo();
        }
        if (position == 1) {
            bgSelection = position;
            // applyBackground sets the tag color to -1, so the green color has to be set after it,
            // not before.
            applyBackground(null);
            scene.setBackground(ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green));
            sceneParam.setColor(ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green));
            virtualVideo.updateScene(scene, true);
        } else if (position == 0) {
            SelectMediaActivity.startForResult(this, true, 0, 1, 878);
        } else {
            bgSelection = position;
            String path = item.getPath();
            if (!TextUtils.isEmpty(path)) {
                applyBackground(path);
            }
        }
    }

    /**
     * Snapshots the current factors into fields that the fragment reads through its getters; a
     * missing background video or missing music reads as -1. Slider changes apply live; onSure
     * keeps them, while onCancel restores the snapshot through applyMixFactors.
     */
    public final void showMixPanel() {
        $(R.id.audioVolumeParent).setVisibility(View.VISIBLE);
        $(R.id.operationPanel).setVisibility(View.GONE);
        mediaMixFactor = scene.getAllMedia().get(0).getMixFactor();
        mixFragment = MusicFactorFragment.newInstance();
        if (bgMedia != null) {
            // A picture background has no sound, so it is reported as absent like a missing
            // background.
            if (bgMedia.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                backgroundMixFactor = bgMedia.getMixFactor();
            } else {
                backgroundMixFactor = -1;
            }
        } else {
            backgroundMixFactor = -1;
        }
        if (musicTrack == null) {
            musicMixFactor = -1;
        } else {
            musicMixFactor = musicTrack.getMixFactor();
        }

        mixFragment.setCallback(new MusicFactorFragment.FactorCallback() {
            @Override
            public void onVideoFactorChanged(int factor) {
                scene.getAllMedia().get(0).setMixFactor(factor);
            }

            @Override
            public void onFactorChangeFinished() {
                // Playback resumes after each adjustment so the new mix can be heard.
                playFor(VideoMattingActivity.this);
            }

            @Override
            public void onAudioFactorChanged(int factor) {
                if (musicTrack != null) {
                    musicTrack.setMixFactor(factor);
                }
            }

            @Override
            public void onBgFactorChanged(int factor) {
                scene.getBackground().setMixFactor(factor);
            }

            @Override
            public int getVideoFactor() {
                return mediaMixFactor;
            }

            @Override
            public int getMusicFactor() {
                return musicMixFactor;
            }

            @Override
            public int getBgFactor() {
                return backgroundMixFactor;
            }

            @Override
            public void onSure() {
                hideMixPanelFor(VideoMattingActivity.this);
            }

            @Override
            public void onCancel() {
                hideMixPanelFor(VideoMattingActivity.this);
                applyMixFactorsFor(VideoMattingActivity.this);
            }
        });
        // The fragment is shown in the volume container that was made visible above.
        changeFragment(R.id.audioVolumeParent, mixFragment);
    }

    /**
     * Restores the operation panel. The removal uses commitAllowingStateLoss so it also works
     * after the state is saved, and clearing mixFragment marks the panel as closed.
     */
    public final void hideMixPanel() {
        $(R.id.audioVolumeParent).setVisibility(View.GONE);
        $(R.id.operationPanel).setVisibility(View.VISIBLE);
        if (mixFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mixFragment).commitAllowingStateLoss();
            mixFragment = null;
        }
    }

    /**
     * Runs from the handler after addMediaObject and does nothing when no collage is selected.
     */
    public final void applyCollage() {
        if (selectedCollage != null) {
            applyCollageInfo(selectedCollage);
        }
    }

    /**
     * Writes the snapshot back, clamping -1 to 0; a scene without a background and a null music
     * track are skipped.
     */
    public final void applyMixFactors() {
        scene.getAllMedia().get(0).setMixFactor(Math.max(0, mediaMixFactor));
        if (scene.getBackground() != null) {
            scene.getBackground().setMixFactor(Math.max(backgroundMixFactor, 0));
        }
        if (musicTrack != null) {
            musicTrack.setMixFactor(Math.max(0, musicMixFactor));
        }
    }

    /**
     * Does nothing after onDestroy. The video is reset and refilled before build, and a build
     * failure is swallowed, leaving the preview as it was.
     */
    public final void reload() {
        if (previewView == null) {
            return;
        }
        virtualVideo.reset();
        addDataSource(virtualVideo, false);
        try {
            virtualVideo.build(previewView);
        } catch (InvalidStateException e) {
        }
    }

    public static void seekFor(VideoMattingActivity videoMattingActivity, int progress) {
        videoMattingActivity.onSeekTo(progress);
    }

    public final void onSeekTo(int progress) {
        previewView.seekTo(progress);
    }

    /**
     * The label shows milliseconds while playPosition stores whole seconds: 61500 shows as the
     * formatted time and stores 61.
     */
    public final void updateTimeLabel(int progress) {
        this.playPosition = (int) (progress * 1.0 / 1000);
        curTimeView.setText(TimeFormatter.formatTimeCompact(progress, true, true));
    }

    /**
     * Clears the background media, color and blur first, then either removes the background for a
     * null or empty path or loads the path as media that fills the frame while keeping its aspect
     * ratio. A failed load is swallowed, and updateScene still runs.
     */
    public final void applyBackground(String path) {
        bgMedia = null;
        sceneParam.setColor(-1);
        sceneParam.setBgBlur(-1); // 一旦换成纯图片背景就取消模糊
        if (TextUtils.isEmpty(path)) {
            scene.setBackground(null);
            sceneParam.setBgPath(null);
        } else {
            try {
                bgMedia = new MediaObject(this, path);
                bgMedia.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                scene.setBackground(bgMedia);
                sceneParam.setBgPath(bgMedia.getMediaPath());
            } catch (InvalidArgumentException invalidArgumentException) {

            }
        }
        // Updates the scene in place instead of rebuilding the whole preview.
        virtualVideo.updateScene(scene, true);
    }

    /**
     * Replaces any earlier drag view and captures the overlay size that the initializers depend
     * on. Media with animation groups use the animated initializer, other media the static one.
     * Copy adds a fresh overlay from the first path, since clearing selectedCollage makes
     * addMediaObject create a new collage; delete removes the view and its collage.
     */
    public final void showMediaOverlay(MediaObject media) {
        if (mediaView != null) {
            overlayLayout.removeView(mediaView);
            mediaView.release();
            mediaView = null;
        }
        previewWidth = overlayLayout.getWidth();
        previewHeight = overlayLayout.getHeight();
        int[] src = new int[]{previewWidth, previewHeight};
        if (media.getAnimGroupList() != null && media.getAnimGroupList().size() > 0) {
            initAnimatedMediaView(media, src);
        } else {
            initStaticMediaView(media, src);
        }
        mediaView.setCDeleBtn(true);
        mediaView.setControl(true);

        mediaView.setDelListener(new DragMediaView.DelListener() {
            @Override
            public void onCopy() {
                selectedCollage = null;
                try {
                    addMediaObject(new MediaObject(mediaPaths.get(0)));
                } catch (InvalidArgumentException e) {
                }
            }

            @Override
            public void onDelete(DragMediaView v) {
                notifyDeleteDone(VideoMattingActivity.this);
                removeMediaView(getMediaView(VideoMattingActivity.this));
            }
        });

        mediaView.setTouchListener(new DragMediaView.TouchListener() {
            public long lastTime = 0;
            public int lastX = 0;
            public int lastY;
            // Snap distance for the centre guide lines and for the vibration.
            public final int touchSlop = CoreUtils.dpToPixel(20);

            @Override
            public void onRectChange() {
                pauseFor(VideoMattingActivity.this);
                if (getMediaView(VideoMattingActivity.this) == null) {
                    return;
                }
                RectF srcRectF = getMediaView(VideoMattingActivity.this).getSrcRectF();
                if (getBorderLineView(VideoMattingActivity.this) != null) {
                    int width = overlayLayout.getWidth();
                    Point center = getMediaView(VideoMattingActivity.this).getCenter();
                    int cx = center.x;
                    int target = width / 2;
                    boolean nameBar = Math.abs(cx - target) < touchSlop;
                    getBorderLineView(VideoMattingActivity.this).setVerticalLine(nameBar);
                    int cy = center.y;
                    int targetY = overlayLayout.getHeight() / 2;
                    boolean focus = Math.abs(cy - targetY) < touchSlop;
                    getBorderLineView(VideoMattingActivity.this).setHorizontalLine(focus);
                    if ((nameBar || focus)
                            && System.currentTimeMillis() - lastTime > 1000
                            && (Math.abs(lastX - cx) > touchSlop || Math.abs(lastY - cy) > touchSlop)) {
                        lastTime = System.currentTimeMillis();
                        lastX = cx;
                        lastY = cy;
                        MediaUtils.vibrate2(VideoMattingActivity.this);
                    }
                }
                // Animated media get all their frames transformed; static media take the negated
                // drag angle and the drag rectangle directly.
                int angle = getMediaView(VideoMattingActivity.this).getRotateAngle();
                setMediaAngle(VideoMattingActivity.this, -angle);
                if (media.getAnimGroupList() != null && media.getAnimGroupList().size() > 0) {
                    applyAnimationRotation(VideoMattingActivity.this, angle, srcRectF);
                } else {
                    media.setShowAngle((int) getMediaAngle(VideoMattingActivity.this));
                    media.setShowRectF(srcRectF);
                }
                // The media is refreshed first, then the preview redraws with it.
                media.refresh();
                getPreviewView(VideoMattingActivity.this).refresh();
            }

            @Override
            public void onTouchUp() {
                // Both guide lines are hidden when the finger lifts.
                if (getBorderLineView(VideoMattingActivity.this) != null) {
                    getBorderLineView(VideoMattingActivity.this).setVerticalLine(false);
                    getBorderLineView(VideoMattingActivity.this).setHorizontalLine(false);
                }
            }
        });
        mediaView.setMirrorListener(this::onMirrorChanged);
        // The view id comes from the scene's hash code.
        mediaView.setId(scene.hashCode());
        overlayLayout.addView(mediaView);

    }

    /**
     * Normalizes the angle into 0..359 first, so -90 becomes 270. It returns true within 45
     * degrees of 90 or 270, that is when the media is turned onto its side: 100 gives true, 30
     * gives false.
     */
    public final boolean isMediaUpright() {
        int angle = ((currentMedia.getShowAngle() % 360) + 360) % 360;
        return Math.abs(angle - (90)) <= 45 || Math.abs(angle - (270)) <= 45;
    }

    /**
     * Removes the current frame's own rotation about its centre to get its pixel box. The box's
     * offset to the new rectangle's centre gives dx and dy, the ratio of the new width to
     * baseWidth gives the scale, and the drag angle difference is added to the angle. Every frame
     * then goes through TransformUtils with these values; its destination angle is stored and the
     * new list replaces currentMedia's animation. Example: a new width of 0.5 in a 1080 px preview
     * is 540 px, and with baseWidth 360 the scale is 1.5.
     */
    public final void applyAnimationTransform(int angleDiff, RectF rect) {
        VideoOb tag = (VideoOb) currentMedia.getTag();
        MediaAnimParam animParam = tag.getAnimParam();
        List<MediaAnimParam.IFrame> list = animParam.getList();
        int count = list.size();
        MediaAnimParam.IFrame iFrame = list.get(this.frameIndex);
        AnimationObject animationObject = iFrame.getAnimationObject().copy();
        Point lt = new Point((int) (animationObject.getLt().x * previewWidth), (int) (animationObject.getLt().y * previewHeight));
        Point rt = new Point((int) (animationObject.getRt().x * previewWidth), (int) (animationObject.getRt().y * previewHeight));
        Point rb = new Point((int) (animationObject.getRb().x * previewWidth), (int) (animationObject.getRb().y * previewHeight));
        Point lb = new Point((int) (animationObject.getLb().x * previewWidth), (int) (animationObject.getLb().y * previewHeight));
        float realAngle = iFrame.getAngle();
        PointF point = new PointF(0.5f * (lt.x + rb.x), 0.5f * (lt.y + rb.y));
        Matrix matrix = new Matrix();
        matrix.setRotate(-realAngle, point.x, point.y);
        float[] left = new float[2];
        float[] right = new float[2];
        matrix.mapPoints(left, new float[]{lt.x, lt.y});
        matrix.mapPoints(right, new float[]{rb.x, rb.y});
        Rect matrixRect = new Rect((int) left[0], (int) left[1], (int) right[0], (int) right[1]);
        float angle = -realAngle + angleDiff;
        float scale = rect.width() * previewWidth / baseWidth;
        int dx = (int) (rect.centerX() * previewWidth - matrixRect.centerX());
        int dy = (int) (rect.centerY() * previewHeight - matrixRect.centerY());
        List<AnimationObject> animationObjectList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MediaAnimParam.IFrame iFrame1 = animParam.getList().get(i);
            AnimationObject animationObject1 = iFrame1.getAnimationObject().copy();
            float dstAngle = TransformUtils.applyFrameTransform(i, animationObject1, dx, dy, previewWidth, previewHeight, angle, iFrame1.getAngle(), scale);
            iFrame1.setDstAngle(dstAngle);
            animationObjectList.add(animationObject1);
        }
        currentMedia.setAnimationList(animationObjectList);
    }

    /**
     * Scales a normalized rectangle to pixels with truncation: (0.1, 0.2, 0.5, 0.6) at 1000x2000
     * gives (100, 400, 500, 1200).
     */
    public final Rect toPixelRect(RectF rect, int width, int height) {
        return new Rect((int) (rect.left * width), (int) (rect.top * height), (int) (rect.right * width), (int) (rect.bottom * height));
    }

    /**
     * Picks the last frame whose time is not after the play position: with frame times 0, 1 and 2
     * s and a position of 1.5 s, the loop stops at 2 and the index is 1. A position before the
     * first frame is clamped to index 0 and one past the last to count - 1. The drag rectangle
     * comes from the media's first animation group, with the frame's destination angle removed;
     * baseWidth comes from the parameter frame with its own angle removed.
     */
    public final void initAnimatedMediaView(MediaObject media, int[] src) {
        float startTime = MiscUtils.ms2s(playPosition);
        VideoOb tag = (VideoOb) media.getTag();
        MediaAnimParam animParam = tag.getAnimParam();
        int count = animParam.getList().size();
        int frame = 0;
        while (frame < count) {
            AnimationObject object = animParam.getList().get(frame).getAnimationObject();
            if (object.getAtTime() > startTime) {
                break;
            }
            frame++;
        }
        this.frameIndex = Math.max(0, Math.min(count - 1, frame - 1));
        MediaAnimParam.IFrame iFrame = animParam.getList().get(this.frameIndex);
        float angle = iFrame.getDstAngle();
        AnimationObject object = media.getAnimGroupList().get(0).getAnimationObjectList().get(this.frameIndex);
        PointF point1 = new PointF(object.getLt().x * previewWidth, object.getLt().y * previewHeight);
        PointF point2 = new PointF(object.getRb().x * previewWidth, object.getRb().y * previewHeight);
        PointF point = new PointF(0.5f * (point1.x + point2.x), 0.5f * (point1.y + point2.y));
        Matrix matrix = new Matrix();
        matrix.setRotate(-angle, point.x, point.y);
        float[] left = new float[2];
        float[] right = new float[2];
        matrix.mapPoints(left, new float[]{point1.x, point1.y});
        matrix.mapPoints(right, new float[]{point2.x, point2.y});
        Rect matrixRect = new Rect((int) left[0], (int) left[1], (int) right[0], (int) right[1]);
        AnimationObject animationObject = iFrame.getAnimationObject();
        PointF point3 = new PointF(animationObject.getLt().x * previewWidth, animationObject.getLt().y * previewHeight);
        PointF point4 = new PointF(animationObject.getRb().x * previewWidth, animationObject.getRb().y * previewHeight);
        PointF point5 = new PointF(0.5f * (point3.x + point4.x), 0.5f * (point3.y + point4.y));
        Matrix matrix3 = new Matrix();
        matrix3.setRotate(-iFrame.getAngle(), point5.x, point5.y);
        float[] left3 = new float[2];
        float[] right3 = new float[2];
        matrix3.mapPoints(left3, new float[]{point3.x, point3.y});
        matrix3.mapPoints(right3, new float[]{point4.x, point4.y});
        Rect matrixRect3 = new Rect((int) left3[0], (int) left3[1], (int) right3[0], (int) right3[1]);
        baseWidth = matrixRect3.width();

        mediaView = new DragMediaView(overlayLayout.getContext(), angle, src, matrixRect, media.getFlipType());
    }

    public final void initStaticMediaView(MediaObject media, int[] src) {
        RectF rect = TransformUtils.getMediaRectF(media, previewWidth, previewHeight);

        // An empty rectangle or the full 1x1 frame is replaced by the full frame zoomed by 1/1.25
        // = 0.8 through zoomRectF and written back to the media. Otherwise a non-empty show
        // rectangle already on the media takes precedence.
        if (rect.isEmpty() || (rect.width() == rect.height() && rect.width() == 1.0f)) {
            rect = new RectF(0, 0, 1f, 1f);
            rect = MiscUtils.zoomRectF(rect, (float) (1 / 1.25), (float) (1 / 1.25));
            media.setShowRectF(rect);
            media.refresh();
        } else {
            RectF rect1 = media.getShowRectF();
            if (rect1 != null && !rect1.isEmpty()) {
                rect = rect1;
            }
        }
        Rect matrixRect = toPixelRect(rect, previewWidth, previewHeight);
        // The drag view uses the negated show angle, the same sign convention that onRectChange
        // reverses.
        mediaView = new DragMediaView(overlayLayout.getContext(), -media.getShowAngle(),
                src, matrixRect, media.getFlipType());
    }

    /**
     * Draws the overlay for the collage's media, re-applies scene tags to the collages without
     * export tags, then replaces the overlay entry.
     */
    public final void applyCollageInfo(CollageInfo collageInfo) {
        if (pendingMedia == null) {
            return;
        }
        MediaObject media = collageInfo.getMediaObject();
        showMediaOverlay(media);
        SceneTagHelper.getInstance().applyToCollages(collages, false);
        PipMediaHolder.replacePip(selectedCollage);
    }

    /**
     * Does nothing but clear the selection when the activity is not active. The overlay takes 30%
     * of the width, and its height keeps the media's aspect: in a 1080x1920 overlay a 1920x1080
     * clip has ratio 1.78, so bottom is 1080 * 0.3 / 1.78 / 1920, about 0.095. It is centred on
     * the selected collage's rectangle when there is one, and otherwise offset at random within
     * the space that remains, for example 0 to 0.7 horizontally.
     */
    public final void addMediaObject(MediaObject media) {
        if (!active) {
            selectedCollage = null;
            return;
        }
        RectF rectF = new RectF(0f, 0f, 0.3f, 0.3f);
        // Adding 0.0f makes the division float, so 1920 / 1080 gives 1.78 and not 1.
        float ratio = media.getWidth() / (media.getHeight() + 0.0f);
        rectF.bottom = (overlayLayout.getWidth() * rectF.width()) / ratio / overlayLayout.getHeight();
        RectF centerRectF = null;
        if (selectedCollage != null && selectedCollage.getMediaObject() != null) {
            centerRectF = selectedCollage.getMediaObject().getShowRectF();
        }
        if (centerRectF != null && !centerRectF.isEmpty()) {
            float cx = centerRectF.centerX();
            float cy = centerRectF.centerY();
            rectF.offset(cx - rectF.centerX(), cy - rectF.centerY());
        } else {
            float random = (float) (1.0 - rectF.right);
            float offsetX = (float) (Math.random() * random);
            random = (float) (1.0 - rectF.bottom);
            float offsetY = (float) (Math.random() * random);
            rectF.offset(offsetX, offsetY);
        }
        media.setShowRectF(rectF);
        media.setBlendEnabled(true);

        float newEnd;
        float newStart = 0;
        float intrinsicDuration = media.getIntrinsicDuration();
        float duration = this.duration;
        // The clip is trimmed to the shorter of its own length and the video, while its timeline
        // always spans the whole video.
        if (intrinsicDuration > duration) {
            newEnd = duration;
        } else {
            newEnd = intrinsicDuration;
        }
        media.setTimeRange(newStart, newEnd);
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            media.setClearImageDefaultAnimation(true);
        }
        newStart = 0f;
        newEnd = 0f + this.duration;
        media.setTimelineRange(newStart, newEnd);

        if (selectedCollage == null) {
            // A new collage gets its timeline in milliseconds and the media's hash code as its id;
            // an existing one just receives the new media.
            selectedCollage = new CollageInfo(media, null, new SubInfo(MediaUtils.floatToMillis(media.getTimelineFrom()),
                    MediaUtils.floatToMillis(media.getTimelineTo()), media.hashCode()));
        } else {
            selectedCollage.setMedia(media, null);
        }
        collages.add(selectedCollage);
        PipMediaHolder.bindPipList(virtualVideo, collages);
        // Drawing the overlay is posted to the handler instead of done inline.
        if (active) {
            this.pendingMedia = media;
            handler2.sendEmptyMessage(MSG_APPLY_COLLAGE);
        } else {
            this.selectedCollage = null;
        }
    }

    /**
     * Removes the view, then the first collage whose id matches the selection together with its
     * overlay entry. It returns true only when a collage was selected, and it always clears
     * mediaView.
     */
    public boolean removeMediaView(DragMediaView mediaView) {
        pauseVideo();
        if (mediaView != null) {
            overlayLayout.removeView(mediaView);
            mediaView.release();
        }
        boolean isUpdate = false;
        if (selectedCollage != null) {
            for (int i = 0; i < collages.size(); i++) {
                if (collages.get(i).getId() == selectedCollage.getId()) {
                    collages.remove(i);
                    break;
                }
            }
            PipMediaHolder.removePip(selectedCollage);
            previewView.refresh();
            selectedCollage = null;
            isUpdate = true;
        }
        this.mediaView = null;
        return isUpdate;
    }

    /**
     * When isMediaUpright is true, each flip toggles the vertical part of the flip type (H and VH
     * swap, V and NONE swap); otherwise it toggles the horizontal part (V and VH swap, H and NONE
     * swap). The result goes to the collage's media and the preview is redrawn.
     */
    public void flipMedia() {
        if (mediaView == null || selectedCollage == null) {
            return;
        }
        boolean isUp = isMediaUpright();
        FlipType flipType = mediaView.getFlipType();
        if (isUp) {
            if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                mediaView.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == flipType) {
                mediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_VERTICAL == flipType) {
                mediaView.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                mediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            }
        } else {
            if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                mediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            } else if (flipType == FlipType.FLIP_TYPE_VERTICAL) {
                mediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == flipType) {
                mediaView.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                mediaView.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
        }
        selectedCollage.getMediaObject().setFlipType(mediaView.getFlipType());

        selectedCollage.getMediaObject().refresh();
        previewView.refresh();
    }

    /**
     * The button background shows the action the next tap will perform, so pausing shows the play
     * icon.
     */
    public final void pauseVideo() {
        previewView.pause();
        playButton.setBackgroundResource(R.drawable.vepub_btn_edit_play);
    }

    public final void playVideo() {
        previewView.start();
        playButton.setBackgroundResource(R.drawable.vepub_btn_edit_pause);
    }

    /**
     * These static helpers forward to an instance member of the given activity; the setters return
     * the value they store.
     */
    public static void applyAnimationRotation(VideoMattingActivity videoMattingActivity, int angle, RectF srcRectF) {
        videoMattingActivity.applyAnimationTransform(angle, srcRectF);
    }

    public static VirtualVideoView getPreviewView(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.previewView;
    }

    public static float setMediaAngle(VideoMattingActivity videoMattingActivity, float i) {
        videoMattingActivity.mediaAngle = i;
        return i;
    }

    public static float getMediaAngle(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.mediaAngle;
    }

    public static DragBorderLineView getBorderLineView(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.borderLineView;
    }

    public static DragMediaView getMediaView(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.mediaView;
    }

    public static CollageInfo setSelectedCollage(VideoMattingActivity videoMattingActivity, CollageInfo collageInfo) {
        videoMattingActivity.selectedCollage = collageInfo;
        return collageInfo;
    }

    public static List<String> getMediaPaths(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.mediaPaths;
    }

    public static void addMediaObjectFor(VideoMattingActivity videoMattingActivity, MediaObject media) {
        videoMattingActivity.addMediaObject(media);
    }

    public static void applyCollageFor(VideoMattingActivity videoMattingActivity) {
        videoMattingActivity.applyCollage();
    }

    public static String getMusicPath(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.musicPath;
    }

    public static ArrayList<MattingBgItem> getBgItems(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.bgItems;
    }

    public static ArrayList<MattingBgItem> setBgItems(VideoMattingActivity videoMattingActivity, ArrayList<MattingBgItem> items) {
        videoMattingActivity.bgItems = items;
        return items;
    }

    public static int setBgSelection(VideoMattingActivity videoMattingActivity, int selection) {
        videoMattingActivity.bgSelection = selection;
        return selection;
    }

    public static MattingBgAdapter getBgAdapter(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.bgAdapter;
    }

    public final void onDeleteDone() {
    }

    public static void applyMixFactorsFor(VideoMattingActivity videoMattingActivity) {
        videoMattingActivity.applyMixFactors();
    }

    public static void hideMixPanelFor(VideoMattingActivity videoMattingActivity) {
        videoMattingActivity.hideMixPanel();
    }

    public static void notifyDeleteDone(VideoMattingActivity videoMattingActivity) {
        videoMattingActivity.onDeleteDone();
    }

    public static void pauseFor(VideoMattingActivity videoMattingActivity) {
        videoMattingActivity.pauseVideo();
    }

    public static void playFor(VideoMattingActivity videoMattingActivity) {
        videoMattingActivity.playVideo();
    }

    public static void addSourceFor(VideoMattingActivity videoMattingActivity, VirtualVideo video, boolean keepSceneTagForExport) {
        videoMattingActivity.addDataSource(video, keepSceneTagForExport);
    }

    public static void reloadPreviewFor(VideoMattingActivity videoMattingActivity) {
        videoMattingActivity.reload();
    }

    public static void updateProgressFor(VideoMattingActivity videoMattingActivity, int progress) {
        videoMattingActivity.updateTimeLabel(progress);
    }

    public static int getMediaMixFactor(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.mediaMixFactor;
    }

    public static int getMusicMixFactor(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.musicMixFactor;
    }

    public static int getBackgroundMixFactor(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.backgroundMixFactor;
    }

    public static Scene getScene(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.scene;
    }

    public static Music getMusicTrack(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.musicTrack;
    }

    public static boolean setExporting(VideoMattingActivity videoMattingActivity, boolean isExport) {
        videoMattingActivity.exporting = isExport;
        return isExport;
    }

    public static int getPlayPosition(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.playPosition;
    }

    public static int setPlayPosition(VideoMattingActivity videoMattingActivity, int position) {
        videoMattingActivity.playPosition = position;
        return position;
    }

    public static HighLightSeekBar getProgressBar(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.progressBar;
    }

    public static Handler getHandler(VideoMattingActivity videoMattingActivity) {
        return videoMattingActivity.handler2;
    }

}
