package timeline;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

import java.util.List;

import app.video.editor.PlaybackSession;
import app.video.editor.VideoEditorBridge;

/**
 * Takes a picture-in-picture media off the preview's timeline, or moves its animation effects
 * along with it.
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
        VisualM previous = media.getInternalObj().getMGroup();
        for (Object item : effects) {
            if (item instanceof AnimationEffects) {
                AnimationEffects effect = (AnimationEffects) item;
                if (previous != null) {
                    effect.arrangeWith(previous, true, skip);
                }
                media.getInternalObj().addAnimationEffect(effect);
                previous = effect;
            }
        }
        PlaybackSession session = editor.createPlaybackState();
        if (session != null) {
            session.refresh();
        }
    }
}
