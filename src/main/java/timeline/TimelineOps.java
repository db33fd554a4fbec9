package timeline;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.EditorConfig;

import app.video.editor.PlaybackSession;
import app.video.editor.VideoEditorBridge;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a media's layers (its group, then its animation effects above it) into the editor's
 * playback, takes them out, and moves them. Each call does nothing while the editor has no
 * playback state.
 */
public class TimelineOps {

    private TimelineOps() {
    }

    /** Takes the media's layers out of the playback and resets its internal object. */
    public static void removeMedia(VideoEditorBridge editor, MediaObject media, boolean live) {
        detachMedia(editor, media, live);
        media.getInternalObj().reset();
    }

    /**
     * Takes the media's group and animation effects out of the playback; the media keeps them,
     * so reinsertMedia can put them back.
     */
    public static void detachMedia(VideoEditorBridge editor, MediaObject media, boolean live) {
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || media == null) {
            return;
        }
        List<AnimationEffects> effects = media.getInternalObj().getAnimationEffects();
        if (effects != null) {
            for (AnimationEffects effect : new ArrayList<>(effects)) {
                session.applyVisual(effect, live);
            }
        }
        VisualM visual = media.getInsertAtImp();
        if (visual != null) {
            session.applyVisual(visual, live);
        }
    }

    /**
     * Builds the media for a canvas of size (audioMix: its video's sound joins the editor's
     * videos) and puts its layers in after anchor.
     */
    public static void insertMedia(MediaObject media, VideoEditorBridge editor, BaseVirtual.Size size,
            EditorConfig config, VisualM anchor, boolean overlap, boolean audioMix) {
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || media == null) {
            return;
        }
        AudioMixer.prepareMedia(media, audioMix ? editor.getVideoObjects() : new ArrayList<>(), size, config);
        insertLayers(session, media, anchor, overlap, true);
        refreshMedia(media);
    }

    /** Puts the media's detached layers back after anchor, laid out for a canvas of size. */
    public static void reinsertMedia(VideoEditorBridge editor, MediaObject media, BaseVirtual.Size size,
            VisualM anchor, boolean overlap, boolean animation) {
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || media == null) {
            return;
        }
        if (size != null) {
            media.getInternalObj().setSceneRect(new Rect(0, 0, size.width, size.height));
        }
        insertLayers(session, media, anchor, overlap, animation);
    }

    /**
     * Builds the media again (after removeMedia) and puts it in after anchor, with the animation
     * effects it had before.
     */
    public static void rebuildMedia(VideoEditorBridge editor, MediaObject media, BaseVirtual.Size size,
            EditorConfig config, VisualM anchor, boolean overlap, boolean animation,
            List<AnimationEffects> effects) {
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || media == null) {
            return;
        }
        AudioMixer.prepareMedia(media, editor.getVideoObjects(), size, config);
        if (effects != null) {
            for (AnimationEffects effect : effects) {
                media.getInternalObj().addAnimationEffect(effect);
            }
        }
        insertLayers(session, media, anchor, overlap, animation);
        refreshMedia(media);
    }

    /**
     * After the media's group has been moved, moves its animation effects (as they were before
     * the move) right above it, in their order, and gives them back to the media.
     */
    public static void reattachItems(VideoEditorBridge editor, List<AnimationEffects> effects, MediaObject media,
            boolean overwrite, boolean animation) {
        if (editor.createPlaybackState() == null || media == null || effects == null) {
            return;
        }
        VisualM previous = media.getInsertAtImp();
        for (AnimationEffects effect : effects) {
            effect.arrangeWith(previous, overwrite, animation);
            media.getInternalObj().addAnimationEffect(effect);
            previous = effect;
        }
    }

    /** Pushes the media's filters and extra-draw registrations to its layers again. */
    public static void refreshMedia(MediaObject media) {
        media.getInternalObj().applyFilters();
        media.getInternalObj().updateDrawReceivers();
    }

    private static void insertLayers(PlaybackSession session, MediaObject media, VisualM anchor, boolean overlap,
            boolean updateLayout) {
        VisualM visual = media.getInsertAtImp();
        if (visual == null) {
            return;
        }
        session.applyTransition(visual, anchor, overlap, updateLayout);
        List<AnimationEffects> effects = media.getInternalObj().getAnimationEffects();
        if (effects != null) {
            VisualM previous = visual;
            for (AnimationEffects effect : effects) {
                session.applyTransition(effect, previous, false, updateLayout);
                previous = effect;
            }
        }
    }
}
