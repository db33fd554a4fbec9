/*
 * Keeps the editor's model state and bridges the enhanced editor's callbacks to the app. That
 * state is the scene list, the video objects, the filter and sound filter settings, and a caption
 * renderer. Caption calls are handed straight to the renderer. Source and extra-draw callbacks
 * become intents posted to the effect registry, reusing one intent object of each kind. release
 * tears the model down, and subclasses supply the playback session used when drawing captions.
 */
package app.video.editor;

import android.graphics.RectF;

import com.alvaza.BaseVirtual;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.ExtraDrawController;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.internal.ExtraDrawIntent;
import com.alvaza.models.internal.FilterState;
import com.alvaza.models.internal.MusicFilterSettings;
import com.alvaza.models.internal.FrameWrapper;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;

import caption.CaptionExtConsumer;
import caption.CaptionRenderer;
import app.timeline.CaptionSeoBuilder;
import app.timeline.EffectRegistry;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoEditorBridge implements EnhanceVideoEditor.ExtraDrawListener, EnhanceVideoEditor.SourceListener {
    /**
     * Live list returned by getScenes; addScene, removeScene and release change it in place.
     */
    public final List<Scene> scenes;
    public final FilterState filterState;
    private final MusicFilterSettings musicFilterSettings = new MusicFilterSettings();
    public final List<VideoObject> videoObjects;
    public final CaptionRenderer captionRenderer;
    /**
     * Fallback for onExtraDraw when no media is given; attachToView reads it to decide whether to
     * turn drawing on.
     */
    public ExtraDrawFrameListener extraDrawListener;
    public BaseVirtual virtualVideo;
    public EnhancePlaybackView playbackView;
    /**
     * Created on the first non-null source and then reused, so every post carries the same object.
     */
    public LabelStatusUpdatedIntent labelIntent;
    /**
     * Created on the first extra draw that has media; its result field is what onExtraDraw
     * returns.
     */
    public ExtraDrawIntent extraDrawIntent;

    public VideoEditorBridge(CaptionSeoBuilder builder, BaseVirtual source) {
        this.virtualVideo = source;
        scenes = new ArrayList<>();
        filterState = new FilterState();
        videoObjects = new ArrayList<>();
        captionRenderer = new CaptionRenderer(builder);
    }

    public void drawCaptionLite(PlaybackSession state, CaptionLiteObject caption, List<Object> selection, VisualM target) {
        captionRenderer.drawCaptionLite(state, caption, selection, target);
    }

    public void addCaptionLite(CaptionLiteObject caption) {
        captionRenderer.addCaptionLite(caption, false);
    }

    public void drawCaption(PlaybackSession state, CaptionObject caption, List<Object> selection) {
        captionRenderer.drawCaption(state, caption, selection);
    }

    public void drawCaptionVisual(PlaybackSession state, CaptionObject caption, List<Object> selection, VisualM target) {
        captionRenderer.drawCaptionVisual(state, caption, selection, target);
    }

    /**
     * Null media is ignored; otherwise the shared intent is pointed at the media and posted.
     */
    @Override
    public void onSource(M media) {
        if (media != null) {
            if (labelIntent == null) {
                labelIntent = new LabelStatusUpdatedIntent();
            }
            labelIntent.setMedia(media);
            EffectRegistry.getInstance().postLabelStatus(labelIntent);
        }
    }

    /**
     * Passes the same list to each scene in order. If one scene throws, the scenes before it keep
     * the new filters and the rest are left unchanged.
     */
    public void applyFilters(List<VisualFilterConfig> filters) throws InvalidArgumentException {
        int count = scenes.size();
        for (int i = 0; i < count; i++) {
            scenes.get(i).changeFilterList(filters);
        }
    }

    /**
     * Returns the live list, not a copy; ViewBoundVideoEditor walks it to set mix factors.
     */
    public List<VideoObject> getVideoObjects() {
        return videoObjects;
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    public void layoutCaptionLite(CaptionLiteObject caption, RectF area, int index, float ratio) {
        captionRenderer.layoutCaptionLite(caption, area, index, ratio);
    }

    /**
     * Runs in this order: video objects are released and their list cleared, the filter state is
     * cleared, each scene's media internals are reset, and then the scene list is emptied.
     */
    public void release() {
        for (VideoObject video : videoObjects) {
            video.release();
        }
        videoObjects.clear();

        filterState.clear();

        for (Scene scene : scenes) {
            List<MediaObject> mediaList = scene.getAllMedia();
            for (MediaObject media : mediaList) {
                media.getInternalObj().reset();
            }
        }

        scenes.clear();
    }

    public abstract PlaybackSession createPlaybackState();

    /**
     * With media, the frame gets a FrameWrapper only the first time, kept in frame.internalObj.
     * The shared intent is then updated with media, frame and time, posted, and its result
     * returned. Without media the call goes to the extra-draw listener, and with no listener set
     * the result is 0.
     */
    @Override
    public long onExtraDraw(EnhanceVideoEditor editor, M media, long time, ExtraDrawFrame frame, Object userData) {
        if (media != null) {
            if (extraDrawIntent == null) {
                extraDrawIntent = new ExtraDrawIntent();
            }

            if (frame.internalObj == null) {
                frame.internalObj = new FrameWrapper(editor, media);
            }

            extraDrawIntent.update(media, frame);
            extraDrawIntent.time = time;
            EffectRegistry.getInstance().postExtraDraw(extraDrawIntent);
            return extraDrawIntent.result;
        }

        ExtraDrawFrameListener listener = extraDrawListener;
        if (listener != null) {
            return listener.onDrawFrame(frame, time, userData);
        }

        return 0;
    }

    public void addCaptionExt(CaptionExtConsumer consumer, CaptionExtObject caption) {
        captionRenderer.addCaptionExt(consumer, caption);
    }

    /**
     * Registers this object on a non-null view and enables drawing only if a listener is already
     * set; setting a listener later does not change the view's flag.
     */
    public void attachToView(ExtraDrawController view) {
        if (view != null) {
            view.setExtraDrawListener(this);
            view.setDrawEnabled(extraDrawListener != null);
        }
    }

    public void addCaption(CaptionObject caption) {
        captionRenderer.addCaption(caption);
    }

    public void setSize(BaseVirtual.Size size) {
        captionRenderer.setSize(size);
    }

    /**
     * Null returns -1 without searching; otherwise the result is the index of the first equal
     * scene, or -1.
     */
    public int indexOfScene(Scene scene) {
        if (scene == null) {
            return -1;
        }
        return scenes.indexOf(scene);
    }

    public FilterState getFilterState() {
        return filterState;
    }

    /** The voice filter of the timeline's sound, which export and preview apply to its clips and music. */
    public MusicFilterSettings getMusicFilterSettings() {
        return musicFilterSettings;
    }

    public void setExtraDrawFrameListener(ExtraDrawFrameListener listener) {
        extraDrawListener = listener;
    }

    public void addCaptionLiteQuiet(CaptionLiteObject caption) {
        captionRenderer.addCaptionLiteQuiet(caption, false);
    }

    public void drawCaptionExtQuiet(CaptionExtConsumer consumer, CaptionExtObject caption) {
        captionRenderer.drawCaptionExtQuiet(consumer, caption);
    }

    public BaseVirtual getVirtualVideo() {
        return virtualVideo;
    }

    public void drawCaptionSeo(CaptionExtConsumer consumer, CaptionExtObject caption, CaptionSeo seo, VisualM target) {
        captionRenderer.drawCaptionSeo(consumer, caption, seo, target);
    }

    /**
     * Static call on CaptionRenderer, not on this object's renderer instance.
     */
    public void drawCaptionLiteBase(PlaybackSession state, CaptionLiteObject caption, List<Object> selection) {
        CaptionRenderer.drawCaptionLiteBase(state, caption, selection);
    }

    public void addCaptionExtList(CaptionExtConsumer consumer, CaptionExtObject caption, List<Object> selection) {
        captionRenderer.addCaptionExtList(consumer, caption, selection);
    }

    /**
     * Adds while holding this object's monitor, the same one that ViewBoundVideoEditor.attachView
     * takes.
     */
    public synchronized void addScene(Scene scene) {
        scenes.add(scene);
    }

    public void drawCaptionExtVisual(CaptionExtConsumer consumer, CaptionExtObject caption, List<Object> selection, VisualM target, boolean flag) {
        captionRenderer.drawCaptionExtVisual(consumer, caption, selection, target, flag);
    }

    public void removeScene(Scene scene) {
        scenes.remove(scene);
    }
}
