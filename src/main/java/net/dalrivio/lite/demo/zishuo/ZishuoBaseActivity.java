/*
 * Runs a compose preview for voice-to-text. A VirtualVideoView shows one reused VirtualVideo, and
 * build() resets that video, refills it through addData (background scene, copies of the
 * EditorState music clips at musicVolume, then the subclass's addTexts) and rebuilds the preview.
 * Every panel change (volume, background, filter, sure) calls build again. `ready` is false from
 * the start of a build until the player reports it is prepared, and then playback starts at once.
 * Export pauses the preview and gives the exporter a video filled by the same addData, so the
 * output matches the preview.
 */
package net.dalrivio.lite.demo.zishuo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

import app.editor.VideoEditorView;
import app.editor.model.EditorState;
import app.media5.BitmapTools;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.StoragePaths;
import codec.StringDecoder;
import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.demo.zishuo.fragment.VolumeFragment;
import net.dalrivio.lite.fragment.BackgroundZishuoFragment;
import net.dalrivio.publik.fragment.BaseFragment;

/**
 * The compose screens after voice-to-text (ZiShuoActivity, TextAnimActivity): the recorded voice
 * (EditorState music clips) plays over a background (colour, picture or video) while the
 * recognised texts (EditorState text nodes) show; the panels set the texts, the background and
 * the volumes. Export returns the video path to VoiceTextActivity.
 */
public abstract class ZishuoBaseActivity extends LiteBaseActivity implements VideoEditorView,
        VolumeFragment.VolumeCallback, BackgroundZishuoFragment.BackgroundListener2 {

    /** Side of the solid picture that stands for a colour background. */
    public static final int COLOR_SIDE = 16;

    /**
     * Created once and reused: build() resets and refills it, and onDestroy releases it.
     */
    public VirtualVideo virtualVideo;
    public VirtualVideoView editorView;
    public FrameLayout container;
    /**
     * Always notified through a copy of the list, so a listener may add or remove listeners while
     * it is being called.
     */
    public final List<PreviewListener2> previewListeners = new ArrayList<>();
    public BaseFragment currentFragment;

    /**
     * Mix factor set on the background media in createBackgroundScene.
     */
    public int originalVolume = 100;
    /**
     * Mix factor set on each music clip copy in addData.
     */
    public int musicVolume = 50;
    public String backgroundPath;
    public String backgroundColor;
    /**
     * Width over height of the preview, 9:16 by default; onProportionChanged changes it, and
     * export uses it.
     */
    public float aspectRatio = 9f / 16f;
    public boolean looping = true;
    public boolean ready = false;
    public VisualFilterConfig filterConfig;
    public Scene backgroundScene;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_zishuo);
        initTopBar(getTitleId());
        container = (FrameLayout) $(R.id.zishuoContainer);
        editorView = (VirtualVideoView) $(R.id.zishuoPreview);
        editorView.setPreviewAspectRatio(aspectRatio);
        editorView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                DialogUtils.dismissLoading();
                // When the player is prepared, the screen is marked ready, and onReady then starts
                // playback.
                ready = true;
                onReady();
            }

            @Override
            public void onPlayerCompletion() {
                for (PreviewListener2 listener : new ArrayList<>(previewListeners)) {
                    listener.onPlayStop();
                }
                // When looping, playback seeks back to the start after it finishes.
                if (looping) {
                    seekTo(0);
                }
            }

            @Override
            public void onGetCurrentPosition(float position) {
                int current = MediaUtils.floatToMillis(position);
                // Player seconds become milliseconds; listeners receive the current position and
                // the total length.
                onPreview(current, getDuration() - current, getDuration());
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                DialogUtils.dismissLoading();
                onToast(R.string.veliteuisdk_preview_error);
                return false;
            }
        });
        $(R.id.btnMenuBackground).setOnClickListener(v -> showBackground());
        $(R.id.btnMenuVolume).setOnClickListener(v -> showVolume());
        virtualVideo = new VirtualVideo();
        // The subclass sets up its state before the first build, because that build calls its
        // addTexts.
        onCreateScreen();
        build();
    }

    public abstract int getTitleId();

    /** Sets the screen's own panels up before the first build. */
    public abstract void onCreateScreen();

    /** Adds the texts of the screen to a timeline. */
    public abstract void addTexts(VirtualVideo video);

    /** The duration (seconds): the longer of the voice and the texts. */
    public float getTimelineDuration() {
        // Kept at least 0.1 s, so an empty EditorState still gives a scene with some length: 0
        // becomes 0.1.
        return Math.max(EditorState.getInstance().getDuration(), 0.1f);
    }

    /** A background scene covering the whole timeline; a colour becomes a solid picture. */
    public final Scene createBackgroundScene(float duration) throws InvalidArgumentException {
        String path = backgroundPath;
        if (TextUtils.isEmpty(path)) {
            // With no picture or video chosen, the background is a solid picture in the chosen
            // colour; black is used when no colour is set or the colour cannot be parsed.
            path = createColorPicture(TextUtils.isEmpty(backgroundColor) ? Color.BLACK : parseColor(backgroundColor));
        }
        MediaObject media = new MediaObject(this, path);
        // A picture is stretched over the whole timeline and a longer video is cut to it; a
        // shorter video keeps its own length.
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            media.setTimeRange(0, duration);
        } else if (media.getDuration() > duration) {
            media.setTimeRange(0, duration);
        }
        // The original volume acts on the background media itself.
        media.setMixFactor(originalVolume);
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media);
        return scene;
    }

    public static int parseColor(String color) {
        try {
            // Color.parseColor takes #RRGGBB, #AARRGGBB and a few colour names; anything else
            // falls back to black instead of throwing.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    public final String createColorPicture(int color) {
        // A 16×16 ARGB picture filled with the colour. Its file name includes the colour in hex,
        // so the same colour always maps to the same path, for example "ff000000" for opaque
        // black.
        Bitmap bitmap = Bitmap.createBitmap(COLOR_SIDE, COLOR_SIDE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        String path = StoragePaths.buildTempPath(StringDecoder.decode("", ""), Integer.toHexString(color));
        BitmapTools.saveBitmap(bitmap, path, true);
        // Only the saved file is used afterwards, so the bitmap is freed at once.
        bitmap.recycle();
        return path;
    }

    /** Background, voice and texts of the screen. */
    public void addData(VirtualVideo video) {
        float duration = getTimelineDuration();
        try {
            backgroundScene = createBackgroundScene(duration);
            video.addScene(backgroundScene);
            if (filterConfig != null) {
                video.changeFilter(filterConfig);
            }
        } catch (InvalidArgumentException e) {
            // A background that fails shows a toast, and music and texts are still added without
            // it.
            onToast(R.string.veliteuisdk_preview_error);
        }
        for (Music music : EditorState.getInstance().getMusicClips()) {
            Music copy = music.copy();
            // The volume is set on the copy() result rather than on the clip held by EditorState.
            copy.setMixFactor(musicVolume);
            try {
                // A clip the video rejects is skipped; the other clips are still added.
                video.addMusic(copy);
            } catch (InvalidArgumentException ignored) {
            }
        }
        addTexts(video);
    }

    public final void build() {
        // Stays false until onPlayerPrepared fires for this build, so isReady reports false in
        // between.
        ready = false;
        // Playback is paused before the video is reset and rebuilt under it.
        if (editorView.isPlaying()) {
            editorView.pause();
        }
        virtualVideo.reset();
        addData(virtualVideo);
        try {
            virtualVideo.build(editorView);
        } catch (InvalidStateException e) {
            onToast(R.string.veliteuisdk_preview_error);
        }
    }

    public final void showFragment(BaseFragment fragment) {
        currentFragment = fragment;
        // One panel at a time: replace swaps out whatever occupies the container, and
        // commitAllowingStateLoss allows the swap even after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();
        $(R.id.fragment).setVisibility(View.VISIBLE);
    }

    public final void hideFragment() {
        if (currentFragment != null) {
            // The panel is removed and its container hidden, even when no panel is shown.
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
        }
        currentFragment = null;
        $(R.id.fragment).setVisibility(View.GONE);
    }

    public final void showBackground() {
        BackgroundZishuoFragment fragment = BackgroundZishuoFragment.newInstance();
        fragment.setup(this, backgroundPath, backgroundColor, 100);
        showFragment(fragment);
    }

    public final void showVolume() {
        VolumeFragment fragment = VolumeFragment.newInstance();
        fragment.setHost(this);
        showFragment(fragment);
    }

    // VolumeFragment.VolumeCallback

    @Override
    public int[] getVolumes() {
        // Order is the original volume, then the music volume.
        return new int[]{originalVolume, musicVolume};
    }

    @Override
    public void setOriginalVolume(int volume) {
        originalVolume = volume;
        build();
    }

    @Override
    public void setMusicVolume(int volume) {
        musicVolume = volume;
        build();
    }

    @Override
    public void onClickSure() {
        hideFragment();
    }

    // BackgroundZishuoFragment.BackgroundListener2

    @Override
    public void onPathChanged(String path, String color) {
        backgroundPath = path;
        backgroundColor = color;
        build();
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onExpandedChanged(boolean expanded) {
    }

    // VideoEditorView

    public int getPlaybackPosition() {
        return getCurrentPosition();
    }

    /** A filter from a filter panel goes on the whole picture. */
    public void onFilterChanged(VisualFilterConfig config, int index, String name) {
        // The filter is stored and reapplied to the video through addData on this build and every
        // later one.
        filterConfig = config;
        build();
    }

    public Scene getCurrentScene() {
        return backgroundScene;
    }

    @Override
    public VirtualVideo getVideo() {
        return virtualVideo;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return virtualVideo;
    }

    @Override
    public void onReady() {
        // Playback starts as soon as the preview is prepared, so every build plays from its new
        // state.
        start();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public VirtualVideoView getEditor() {
        return editorView;
    }

    @Override
    public void setLooping(boolean l) {
        looping = l;
    }

    @Override
    public FrameLayout getContainer() {
        return container;
    }

    @Override
    public void onPreview(int currentTime, int subTime, int duration) {
        for (PreviewListener2 listener : new ArrayList<>(previewListeners)) {
            listener.onPlayProgress(currentTime, duration);
        }
    }

    @Override
    public void onProportionChanged(float proportion) {
        aspectRatio = proportion;
        editorView.setPreviewAspectRatio(proportion);
    }

    @Override
    public void addPreviewListener(PreviewListener2 previewListener) {
        if (previewListener != null && !previewListeners.contains(previewListener)) {
            previewListeners.add(previewListener);
        }
    }

    @Override
    public void removePreviewListener(PreviewListener2 previewListener) {
        previewListeners.remove(previewListener);
    }

    @Override
    public void setPlaybackEnabled(boolean b) {
        build();
    }

    @Override
    public void cancel() {
        hideFragment();
    }

    @Override
    public void onBack() {
        hideFragment();
    }

    @Override
    public void onSure() {
        hideFragment();
        build();
    }

    @Override
    public void start() {
        editorView.start();
        for (PreviewListener2 listener : new ArrayList<>(previewListeners)) {
            listener.onPlayStart();
        }
    }

    @Override
    public void pause() {
        editorView.pause();
        for (PreviewListener2 listener : new ArrayList<>(previewListeners)) {
            listener.onPlayStop();
        }
    }

    @Override
    public boolean isPlaying() {
        return editorView.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        // The player reports seconds; this returns milliseconds.
        return MediaUtils.floatToMillis(editorView.getCurrentPosition());
    }

    @Override
    public int getDuration() {
        return MediaUtils.floatToMillis(editorView.getDuration());
    }

    @Override
    public void seekTo(int pos) {
        // Takes milliseconds and seeks the player in seconds.
        editorView.seekTo(MediaUtils.msToSeconds(pos));
    }

    // export

    @Override
    public void onExport2() {
        if (isPlaying()) {
            // Pauses the preview so it is not playing during the export.
            pause();
        }
        startExport();
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportReady() {
        // The exporter fills its own video through addData, so the export gets the same
        // background, music, filter and texts as the preview, at the preview's aspect ratio.
        new VideoExporter(this, video -> addData(video)).exportWithAspectRatio(aspectRatio, true);
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            // A panel that returns 0 is closed; any other value means it handled the back press
            // itself and stays open.
            if (currentFragment.onBackPressed() == 0) {
                hideFragment();
            }
            return;
        }
        // With no panel open, back asks before leaving the screen.
        createQuitDialog().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded in case onCreate did not get far enough to set these fields.
        if (editorView != null) {
            editorView.stop();
            editorView.cleanUp();
        }
        if (virtualVideo != null) {
            virtualVideo.release();
        }
    }
}
