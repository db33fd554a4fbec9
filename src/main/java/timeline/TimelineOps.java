/*
 * Edits one media's layers on the live preview through the playback session that
 * createPlaybackState returns. The insert and remove methods return early without a session. A
 * media's layers are its visual followed by its animation effects, each placed right after the one
 * before, so the effects stack above the visual in list order. insertMedia and rebuildMedia build
 * the media first through AudioMixer.prepareMedia; reinsertMedia only places what is already
 * built.
 */
package timeline;

import android.graphics.Rect;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.FilterState;

import java.util.ArrayList;
import java.util.List;

import app.video.editor.PlaybackSession;
import app.video.editor.VideoEditorBridge;

/**
 * Puts a picture-in-picture or track media's layers (its group, then its animation effects above
 * it) onto the preview's timeline, takes them off, or moves its animation effects along with it.
 */
public final class TimelineOps {

    private TimelineOps() {
    }

    /**
     * Takes the media's group and its animation effects off the timeline; release also lets go of
     * the media's built objects. Nothing happens without a playback session.
     */
    public static void removeMedia(VideoEditorBridge editor, MediaObject media, boolean release) {
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || media == null) {
            return;
        }
        // The animation effects are taken off before the group they sit above.
        List<AnimationEffects> effects = media.getInternalObj().getAnimationEffects();
        if (effects != null) {
            for (AnimationEffects effect : effects) {
                session.applyVisual(effect, true);
            }
        }
        MGroup group = media.getInternalObj().getMGroup();
        if (group != null) {
            session.applyVisual(group, true);
        }
        // After release the built objects are gone, so bringing the media back takes a new build
        // through insertMedia or rebuildMedia rather than reinsertMedia.
        if (release) {
            media.getInternalObj().releaseAudioObjects();
            media.getInternalObj().reset();
        }
        session.refresh();
    }

    /**
     * Puts the media's animation effects back right after its group, in their order, and gives
     * them back to the media.
     */
    public static void moveMedia(VideoEditorBridge editor, List<?> effects, MediaObject media, boolean replace,
                                 boolean skip) {
        // The chain starts at the media's group. With effects A and B, A is arranged after the
        // group and B after A. Without a group, the first effect is not arranged but still becomes
        // the anchor for the next.
        VisualM previous = media.getInternalObj().getMGroup();
        for (Object item : effects) {
            // Items that are not AnimationEffects are skipped and do not move the chain.
            if (item instanceof AnimationEffects) {
                AnimationEffects effect = (AnimationEffects) item;
                if (previous != null) {
                    effect.arrangeWith(previous, true, skip);
                }
                // Effects the media already holds are not cleared here.
                media.getInternalObj().addAnimationEffect(effect);
                previous = effect;
            }
        }
        // The arrangement above happens with or without a session; the session is used only to
        // refresh the preview.
        PlaybackSession session = editor.createPlaybackState();
        if (session != null) {
            session.refresh();
        }
    }
    /**
     * Builds the media for a canvas of size (audioMix: its videos join the editor's) and puts its
     * layers in after anchor.
     */
    public static void insertMedia(MediaObject media, VideoEditorBridge editor, BaseVirtual.Size size,
            FilterState state, VisualM anchor, boolean overlap, boolean audioMix) {
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || media == null) {
            return;
        }
        // With audioMix false the videos go into a throwaway list, leaving the editor's list
        // unchanged. A null result is not checked here; insertLayers returns early when the media
        // has no visual.
        AudioMixer.prepareMedia(media, audioMix ? editor.getVideoObjects() : new ArrayList<VideoObject>(), size, state);
        // New media are always laid out, whereas reinsertMedia and rebuildMedia pass their
        // animation flag through.
        insertLayers(session, media, anchor, overlap, true);
        refreshMedia(media);
    }

    /** Puts the media's layers (taken off by removeMedia) back after anchor, laid out for a canvas of size. */
    public static void reinsertMedia(VideoEditorBridge editor, MediaObject media, BaseVirtual.Size size,
            VisualM anchor, boolean overlap, boolean animation) {
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || media == null) {
            return;
        }
        // A null size keeps the scene rectangle the media already had. A size of 1080 by 1920
        // gives Rect(0, 0, 1080, 1920).
        if (size != null) {
            media.getInternalObj().setSceneRect(new Rect(0, 0, size.width, size.height));
        }
        insertLayers(session, media, anchor, overlap, animation);
    }

    /**
     * Builds the media again and puts it in after anchor, with the animation effects it had
     * before (effects, copied before it was taken off).
     */
    public static void rebuildMedia(VideoEditorBridge editor, MediaObject media, BaseVirtual.Size size,
            FilterState state, VisualM anchor, boolean overlap, boolean animation,
            List<AnimationEffects> effects) {
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || media == null) {
            return;
        }
        // The rebuild always joins the editor's video list. Afterwards the media's effects are
        // cleared and the given copies put back, so the media holds exactly those, or none when
        // effects is null.
        AudioMixer.prepareMedia(media, editor.getVideoObjects(), size, state);
        media.getInternalObj().clearAnimationEffects();
        if (effects != null) {
            for (AnimationEffects effect : effects) {
                media.getInternalObj().addAnimationEffect(effect);
            }
        }
        insertLayers(session, media, anchor, overlap, animation);
        refreshMedia(media);
    }

    /** Pushes the media's filters and extra-draw registrations to its layers again. */
    public static void refreshMedia(MediaObject media) {
        media.getInternalObj().applyFilters();
        media.getInternalObj().updateDrawReceivers();
    }

    /**
     * Places the media's visual after anchor with the given overlap, then each animation effect
     * right after the layer before it with no overlap. A media without a visual places nothing.
     */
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
