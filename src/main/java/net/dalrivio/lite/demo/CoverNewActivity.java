/*
 * Lets the user choose a cover for a scene passed in through the intent, add text over it, preview
 * the result and export a clip in which the cover plays full-frame as picture-in-picture at the
 * start of a copy of that scene. onCreate runs initView and then initCoverData, which reads the
 * scene, sizes the preview and calls setPlaybackEnabled to rebuild coverComposeVideo from the main
 * scene or an imported image plus subtitleList and bind it to previewOutputView. addText swaps the
 * cover fragment for a subtitle fragment; onSure swaps back and copies the edited words from
 * EditData into subtitleList, while closeSubtitleFragment swaps back without copying them.
 * onExportReady either uses the imported image or snapshots the current frame on a worker thread,
 * then createCoverVideo hands the cover media to VideoExporter. Player events from
 * previewOutputView fan out to the listeners registered in the SparseArray.
 */
package net.dalrivio.lite.demo;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.cache.MediaCache;
import app.cache.StyleInfoStore;
import app.dialog.PopupHelper;
import app.editor.EditData;
import app.editor.VideoEditorView;
import host.FilterHost;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import resolver.StringDecoder;
import app.style.TypefaceCache;
import app.watermark.AudioRecognizer;

import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import listener.LineCallback;
import listener.SceneProvider;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.publik.fragment.CoverFragment;
import net.dalrivio.publik.fragment.SubtitleFragment;
import net.dalrivio.publik.model.CoverConfig;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.utils.CommonStyleUtils;

public class CoverNewActivity extends LiteBaseActivity implements VideoEditorView, FilterHost, SceneProvider, LineCallback, CoverFragment.CoverHost {

    public static final String ExportBtnText = StringDecoder.decode("", "");
    /**
     * 播放输出对象
     */
    public VirtualVideoView previewOutputView;
    public UIConfiguration uiConfig = null;
    /**
     * 主场景背景
     */
    public Scene backgroundScene = null;
    /**
     * Length of backgroundScene in milliseconds, used to trim EditData items that start past the
     * scene's end.
     */
    public int primaryDurationMs = 0;
    /**
     * 修改封面
     */
    public CoverConfig coverConfig = new CoverConfig();
    /**
     * Width divided by height, computed by fixPreviewSize and applied to the player container, the
     * preview frame and the video view.
     */
    public float displayRatio = 0f;
    public BaseVirtual.Size displaySize;
    /**
     * 文字封装对象列表
     */
    public ArrayList<WordInfoExt> subtitleList = new ArrayList<>();
    /**
     * Holds only backgroundScene once initCoverData succeeds; getList and getSceneList both return
     * this same list.
     */
    public ArrayList<Scene> sceneHolder = new ArrayList<>();
    /**
     * Drives the on-screen preview; setPlaybackEnabled resets and rebuilds it each time the cover
     * source or the text changes.
     */
    public VirtualVideo coverComposeVideo;
    /**
     * Built by getVideo and released by the next getVideo call or by releaseProtectedVideo.
     */
    public VirtualVideo tempComposeVideo;

    public FrameLayout subtitleOverlay;
    public PreviewFrameLayout playerSurface;
    public PreviewFrameLayout previewFrame;
    public CoverFragment coverPickerFragment;
    public SubtitleFragment subtitleEditFragment;

    /**
     * Lets the first onPlayerPrepared schedule the preview style once; later prepares skip it.
     */
    public boolean initialPlayReady = true;

    /**
     * Posted by addText to subtitleOverlay, so it runs on the UI thread after the pause and any
     * pending layout. It builds a SubtitleFragment around the cover image path, hides the cover
     * picker and puts the subtitle editor in the same container.
     */
    public Runnable initSubtitleRunnable = new Runnable() {
        @Override
        public void run() {
            // Seeds the shared EditData with the current words; onSure later reads the edited
            // words back from there.
            EditData.getInstance().setWords(subtitleList);
            previewOutputView.setAutoRepeat(false);
            AudioRecognizer.setCredentials("", "");
            subtitleEditFragment = SubtitleFragment.newInstance(
                    uiConfig.subUrl, uiConfig.fontUrl, false,
                    true, 0, coverConfig.getImagePath()
            );
            subtitleEditFragment.setRootView(findViewById(R.id.rlEditorMenuAndSubLayout));
            subtitleEditFragment.setMoveItemEnabled(false);
            subtitleEditFragment.markFromExternal();
            subtitleEditFragment.markFinished();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(coverPickerFragment);
            transaction.add(R.id.fragmentParent, subtitleEditFragment);
            transaction.commitAllowingStateLoss();
            // false shows the "next step" label while text is being edited.
            updateConfirmButton(false);
        }
    };


    private void addMediaToVideo(MediaObject mediaObject, VirtualVideo virtualVideo) {
        addCoverScene(virtualVideo, mediaObject);
    }

    /**
     * Runs on a worker thread after onDestroy. It reads the field into a local first, so the lock
     * is taken on the instance present at that moment, and releaseProtectedVideo then releases it
     * and clears the field.
     */
    private void renderVideoIfIdle() {
        VirtualVideo video = tempComposeVideo;
        if (video != null) {
            synchronized (video) {
                releaseProtectedVideo();
            }
        }
    }

    private void applyCoverMedia(MediaObject mediaObject) {
        createCoverVideo(mediaObject);
    }

    /**
     * Called on a background thread from onExportReady. The bitmap takes the editor's video size,
     * and the snapshot comes from a throwaway VirtualVideo holding a copy of backgroundScene,
     * taken at the current position converted from ms to seconds.
     */
    private void captureCoverImage() {
        Bitmap bitmap = Bitmap.createBitmap(getEditor().getVideoWidth(), getEditor().getVideoHeight(), Bitmap.Config.ARGB_8888);
        VirtualVideo virtualVideo = new VirtualVideo();
        virtualVideo.addScene(backgroundScene.copy());
        if (virtualVideo.getSnapshot(CoverNewActivity.this, MediaUtils.msToSeconds(getCurrentPosition()), bitmap, true)) {
            String path = coverPickerFragment.createCoverFilePath();
            try {
                // On a successful snapshot the frame is written at quality 100 to a path from the
                // cover fragment, wrapped as a media object lasting the cover duration, and passed
                // to the UI thread to start the export.
                BitmapUtils.saveBitmapToFile(bitmap, 100, path);
                final MediaObject mediaObject = new MediaObject(CoverNewActivity.this, path);
                mediaObject.setIntrinsicDuration(coverConfig.getDuration());
                mediaObject.setClearImageDefaultAnimation(true);
                this.runOnUiThread(() -> applyCoverMedia(mediaObject));
            } catch (Exception e) {
            }
        }
        // Runs whether or not the snapshot succeeded. The bitmap can be recycled here because it
        // has already been written to file and only the path is kept.
        virtualVideo.release();
        bitmap.recycle();
    }

    private void applyPreviewStyle() {
        CommonStyleUtils.applyPreviewSize(previewFrame.getWidth(), previewFrame.getHeight());
    }

    private void applyPreviewStyleLater() {
        CommonStyleUtils.applyPreviewSize(previewFrame.getWidth(), previewFrame.getHeight());
    }

    public final void createCoverVideo(final MediaObject mediaObject) {
        // The export aspect ratio is the preview video's width over its height, for example
        // 1920/1080 ≈ 1.78. The exporter calls back with its own VirtualVideo, which
        // addMediaToVideo fills with a scene copy plus the cover and text.
        new VideoExporter(CoverNewActivity.this, virtualVideo -> addMediaToVideo(mediaObject, virtualVideo)).exportWithAspectRatio(((float) previewOutputView.getVideoWidth()) / ((float) previewOutputView.getVideoHeight()), exportSucceeded);
    }

    public final void setupCoverVideo(MediaObject mediaObject, VirtualVideo virtualVideo) {
        // cover媒体可能为空，为空时只把文字打上
        if (mediaObject != null) {
            // RectF(0,0,1,1) is in normalized coordinates, so the cover fills the whole frame as
            // an overlay from time 0 to the cover duration.
            mediaObject.setShowRectF(new RectF(0, 0, 1, 1));
            mediaObject.setTimelineRange(0, coverConfig.getDuration());
            virtualVideo.addPIPMediaObject(mediaObject);
        }

        for (WordInfoExt wordInfoExt : subtitleList) {
            // Each caption is retimed to run from 0 to 0.3 via MediaUtils.floatToMillis for the
            // exported clip. This changes the shared WordInfoExt objects; the next
            // setPlaybackEnabled stretches them back to the whole scene.
            wordInfoExt.setTimeline(0, MediaUtils.floatToMillis(0.3f));
            virtualVideo.addSubTemplate(wordInfoExt.getCaptionExt());
        }
    }

    /**
     * true selects the export label, used once the subtitle editor has closed; false selects the
     * next-step label.
     */
    public final void updateConfirmButton(final boolean hasExited) {
        TextView confirm = (TextView) $(R.id.btnRight);
        confirm.setText(hasExited ? R.string.export : R.string.velite_next_step);
    }


    /**
     * Each call reads the total duration from the view again and reports it to every registered
     * listener, visiting the SparseArray by index.
     */
    public final void notifyProgress(int timeMs) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.valueAt(i).onPlayProgress(timeMs, MediaUtils.floatToMillis(previewOutputView.getDuration()));
        }
    }

    /**
     * Order matters here. The scene must be read first because fixPreviewSize and
     * setPlaybackEnabled use it. displaySize must exist before fixPreviewSize, whose fallback
     * writes into it. setPlaybackEnabled runs before coverPickerFragment is created, so the first
     * build always uses the main scene.
     */
    public final void initCoverData() {
        sceneHolder.clear();
        backgroundScene = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        // With no scene in the intent, the activity shows a toast, finishes and returns before
        // anything dereferences the missing scene.
        if (backgroundScene == null) {
            onToast(R.string.veliteuisdk_no_media);
            finish();
            return;
        }
        sceneHolder.add(backgroundScene);

        StyleInfoStore.getInstance().init(this);
        MediaCache.getInstance().init(CoverNewActivity.this);
        uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
        displaySize = new BaseVirtual.Size(0, 0);
        fixPreviewSize();
        playerSurface.setAspectRatio(displayRatio);
        previewFrame.setAspectRatio(displayRatio);
        previewOutputView.setPreviewAspectRatio(displayRatio);
        // Posted so the frame's width and height are read after layout has given them real values.
        previewFrame.post(() -> applyPreviewStyle());

        primaryDurationMs = MediaUtils.floatToMillis(backgroundScene.getDuration());
        // For a 5.0 s scene, primaryDurationMs is 5000; items after that point are removed and the
        // current time is placed at the end.
        EditData.getInstance().removeItemsAfter(primaryDurationMs);
        EditData.getInstance().setCurrentTime(primaryDurationMs);

        setOverlayContainer(previewFrame);
        setPlaybackEnabled(false);
        coverPickerFragment = CoverFragment.newInstance();
        showFragment(coverPickerFragment);
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    /**
     * Safe to call repeatedly; the field is nulled after release, so a second call does nothing.
     */
    public final void releaseProtectedVideo() {
        if (tempComposeVideo != null) {
            tempComposeVideo.release();
            tempComposeVideo = null;
        }
    }

    /**
     * Returns to the cover picker without copying EditData words into subtitleList, so edits made
     * in the subtitle fragment are not applied to the preview.
     */
    public final void closeSubtitleFragment() {
        if (subtitleEditFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(subtitleEditFragment).show
                    (coverPickerFragment).commitAllowingStateLoss();
            subtitleEditFragment = null;
            updateConfirmButton(true);
        }
    }

    public final void postPreviewStyle() {
        previewFrame.post(() -> applyPreviewStyleLater());
    }

    @Override
    public void onExportReady() {
        pause();
        // An imported cover with no path, or a path that MediaObject rejects, leaves imageMedia
        // null; setupCoverVideo then adds only the text.
        if (coverPickerFragment.isImport()) {
            String path = coverConfig.getImagePath();
            MediaObject imageMedia = null;
            if (path != null) {
                try {
                    imageMedia = new MediaObject(CoverNewActivity.this, path);
                    imageMedia.setClearImageDefaultAnimation(true);
                    imageMedia.setIntrinsicDuration(coverConfig.getDuration());
                } catch (InvalidArgumentException e) {
                }
            }
            createCoverVideo(imageMedia);
        } else {
            // The frame snapshot and file write run off the UI thread; captureCoverImage posts
            // back to the UI thread to start the export.
            ThreadPoolUtils.executeEx(() -> captureCoverImage());
        }
    }

    @Override
    public VirtualVideo getVideo() {
        // Any earlier temporary video is released first, so at most one is held at a time.
        releaseProtectedVideo();
        tempComposeVideo = new VirtualVideo();
        if (coverPickerFragment.isImport()) {
            // 使用图片封面则只加入图片
            Scene scene = createSceneFromImage(coverConfig.getImagePath(), coverConfig.getDuration());
            tempComposeVideo.addScene(scene);
        } else {
            // 使用主场景封面则输出主场景视频
            tempComposeVideo.addScene(backgroundScene);
        }
        return tempComposeVideo;
    }

    @Override
    public void onExport2() {
        if (subtitleEditFragment != null) {
            if (subtitleEditFragment.specialMenuLayout.getVisibility() == View.VISIBLE) {
                subtitleEditFragment.onEnterPressed();
            } else {
                subtitleEditFragment.addSubtitle();
            }
        } else {
            onSure();
        }
    }

    public int getPlaybackPosition() {
        return getCurrentPosition();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onReady() {
        DialogUtils.hideLoading();
    }


    @Override
    public void onFilterChanged(VisualFilterConfig vfcFilter, int index, String type) {
        //action 滤镜切换
    }

    public Scene getCurrentScene() {
        return backgroundScene;
    }

    @Override
    public void setLooping(boolean loop) {
    }

    /**
     * A 1080×1920 first media gives 1080 / 1920.0 = 0.5625. Adding 0.0f forces float division.
     * Without a first media, the output size is computed with the preview's maximum width and a
     * height of 0, and the ratio comes from that result.
     */
    public final void fixPreviewSize() {
        MediaObject object = backgroundScene.getAllMedia().get(0);
        if (object != null) {
            displayRatio = object.getWidth() / (object.getHeight() + 0.0f);
        } else {
            //计算scene 有多大
            displaySize.set(previewOutputView.getPreviewMaxWH(), 0);
            ArrayList<Scene> list = new ArrayList<>();
            list.add(backgroundScene);
            BaseVirtual.getMediaObjectOutSize(list, 0, displaySize);
            displayRatio = (displaySize.width / (displaySize.height + 0.0f));
        }
    }

    @Override
    public CoverConfig getCover() {
        return coverConfig;
    }

    @Override
    public int getCurrentPosition() {
        if (previewOutputView != null) {
            return MediaUtils.floatToMillis(previewOutputView.getCurrentPosition());
        } else {
            return 0;
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onPreview(int position, int surplus, int total) {

    }

    @Override
    public int getDuration() {
        if (previewOutputView != null) {
            return MediaUtils.floatToMillis(previewOutputView.getDuration());
        } else {
            return 1;
        }
    }

    @Override
    public VirtualVideoView getEditor() {
        if (previewOutputView != null) {
            return previewOutputView;
        } else {
            return null;
        }
    }

    @Override
    public VirtualVideo getEditorVideo() {
        if (coverComposeVideo != null) {
            return coverComposeVideo;
        } else {
            return null;
        }
    }

    @Override
    public List<Scene> getList() {
        return sceneHolder;
    }

    @Override
    public void onProportionChanged(float proportion) {
        //action 比例切换
    }

    @Override
    public List<Scene> getSceneList() {
        return sceneHolder;
    }

    /**
     * Must run before initCoverData, which uses these views and coverComposeVideo.
     */
    public final void initView() {
        coverComposeVideo = new VirtualVideo();
        previewOutputView = findViewById(R.id.epvPreview);
        subtitleOverlay = findViewById(R.id.linear_words);
        playerSurface = findViewById(R.id.rlPlayerContainer);
        previewFrame = findViewById(R.id.rlPreview);
        initTopBar(R.string.veliteuisdk_cover);
        previewOutputView.setOnPlaybackListener(playerListener);
    }

    public PlayerControl.PlayerListener playerListener = new PlayerControl.PlayerListener() {
        @Override
        public void onPlayerPrepared() {
            DialogUtils.hideLoading();
            // The preview style is posted only on the first prepare, after the view has real
            // dimensions.
            if (initialPlayReady) {
                postPreviewStyle();
                initialPlayReady = false;
            }

            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onPlayStart();
            }

            int time = MediaUtils.floatToMillis(previewOutputView.getCurrentPosition());
            notifyProgress(time);

            hideOverlay();
        }

        @Override
        public void onPlayerCompletion() {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).onPlayStop();
            }
            // On completion, listeners are told to stop and the progress is reported as back at 0.
            notifyProgress(0);
        }

        @Override
        public void onGetCurrentPosition(float position) {
            int time = MediaUtils.floatToMillis(position);
            notifyProgress(time);
            // Any open popup is dismissed on every position tick.
            PopupHelper.dismissPopup();
        }

        @Override
        public boolean onPlayerError(int what, int extra) {
            StringDecoder.decode("", "");
            new StringBuilder().append(StringDecoder.decode("", "")).append(what).append(StringDecoder.decode("", "")).append(extra);
            DialogUtils.hideLoading();
            onToast(R.string.veliteuisdk_preview_error);
            return false;
        }
    };

    /**
     * Keyed by the listener's hashCode. Adding a second listener with the same hash replaces the
     * first, and removing either one removes whatever is stored under that key. onDestroy sets the
     * field to null.
     */
    public SparseArray<PreviewListener2> listeners = new SparseArray<>();

    @Override
    public void addPreviewListener(PreviewListener2 listener) {
        listeners.append(listener.hashCode(), listener);
    }

    @Override
    public void removePreviewListener(PreviewListener2 listener) {
        listeners.remove(listener.hashCode());
    }

    @Override
    public boolean isPlaying() {
        return previewOutputView != null && previewOutputView.isPlaying();
    }

    /**
     * Rebuilds the preview from scratch. It uses the main scene unless the picker is in import
     * mode with an image path, in which case it uses a one-image scene that is left empty if the
     * image is rejected. Captions are stretched over the whole scene, for example 4.5 s becomes
     * 4500 ms, and are added before the scene. build then attaches everything to the view.
     */
    @Override
    public void setPlaybackEnabled(boolean play) {
        previewOutputView.reset();
        coverComposeVideo.reset();
        Scene scene;
        if (coverPickerFragment == null || !coverPickerFragment.isImport() || coverConfig.getImagePath() == null) {
            scene = backgroundScene;
        } else {
            scene = new Scene();
            try {
                MediaObject mediaObject = new MediaObject(CoverNewActivity.this, coverConfig.getImagePath());
                mediaObject.setIntrinsicDuration(coverConfig.getDuration());
                scene.addMedia(mediaObject);
            } catch (InvalidArgumentException e) {
            }
        }

        ArrayList<WordInfoExt> wordInfoExtArrayList = new ArrayList<>();
        for (WordInfoExt wordInfoExt : subtitleList) {
            wordInfoExt.setTimeline(0, MiscUtils.s2ms(scene.getDuration()));
            wordInfoExtArrayList.add(wordInfoExt);
        }

        for (WordInfoExt wordInfoExt : wordInfoExtArrayList) {
            coverComposeVideo.addSubTemplate(wordInfoExt.getCaptionExt());
        }

        coverComposeVideo.addScene(scene);

        try {
            coverComposeVideo.build(previewOutputView);
        } catch (InvalidStateException e) {
        }
    }

    @Override
    public FrameLayout getContainer() {
        return subtitleOverlay;
    }

    @Override
    public void onBack() {
        closeSubtitleFragment();
    }

    /**
     * Back while editing text acts like confirm; otherwise a quit dialog is shown.
     */
    @Override
    public void onBackPressed() {
        if (subtitleEditFragment != null) {
            onExport2();
        } else {
            createQuitDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized SDK the activity finishes before inflating any layout.
        if (!BaseSdkEntry.isInitialized()) {
            StringDecoder.decode("", "");
            finish();
            return;
        }

        setContentView(R.layout.velite_activity_cover_layout);
        initView();
        initCoverData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogUtils.hideLoading();
        TypefaceCache.clearCache();
        MediaCache.getInstance().close();
        StyleInfoStore.getInstance().close();

        if (previewOutputView != null) {
            previewOutputView.cleanUp();
            previewOutputView = null;
        }

        if (coverComposeVideo != null) {
            coverComposeVideo.release();
            coverComposeVideo = null;
        }

        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }

        subtitleEditFragment = null;
        coverPickerFragment = null;
        EditData.getInstance().reset();

        ThreadPoolUtils.executeEx(() -> renderVideoIfIdle());
    }

    @Override
    public void onSure() {
        if (subtitleEditFragment != null) {
            subtitleList.clear();
            subtitleList.addAll(EditData.getInstance().getWords());
            setPlaybackEnabled(false);
            getSupportFragmentManager().beginTransaction().remove(subtitleEditFragment).show
                    (coverPickerFragment).commitAllowingStateLoss();
            subtitleEditFragment = null;
            updateConfirmButton(true);
            return;
        }
        pause();
        startExport();
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            previewOutputView.pause();
        }
    }

    @Override
    public void addText() {
        pause();
        // Posting delays the swap to the subtitle editor until after the pause on the UI thread.
        subtitleOverlay.post(initSubtitleRunnable);
    }

    @Override
    public void seekTo(int time) {
        // Negative times are clamped to 0 before milliseconds are converted to the seconds the
        // view expects.
        time = Math.max(0, time);
        previewOutputView.seekTo(MediaUtils.msToSeconds(time));
    }

    @Override
    public void start() {
        if (previewOutputView == null)
            return;
        previewOutputView.start();
    }

    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentParent, fragment);
        transaction.show(fragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    public final void addCoverScene(VirtualVideo video, MediaObject coverImage) {
        // A copy is used so the exporter's video does not share the preview's scene instance.
        Scene sceneClone = backgroundScene.copy();
        video.addScene(sceneClone);
        setupCoverVideo(coverImage, video);
    }

    /**
     * An image gets the duration as its intrinsic length, while a video is trimmed to 0..dur. The
     * method returns null if the path is rejected.
     */
    public final Scene createSceneFromImage(String path, float dur) {
        try {
            final Scene bg = VirtualVideo.createScene();
            MediaObject mediaObject = new MediaObject(path);
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mediaObject.setIntrinsicDuration(dur);
            } else {
                mediaObject.setTimeRange(0, dur);
            }
            mediaObject.setClearImageDefaultAnimation(true);
            bg.addMedia(mediaObject);
            return bg;
        } catch (InvalidArgumentException e) {
        }
        return null;
    }
}
