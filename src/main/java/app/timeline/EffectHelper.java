/*
 * Applies a time effect segment to a clip's visual list. The segment's type picks a slow-motion or
 * repeat generator. The generator cuts the visuals between the segment's start and end, and the
 * result replaces the list's contents. The helpers find and copy the video object a generator
 * works on.
 */
package app.timeline;

import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.EffectSegment;

import java.util.List;

/**
 * Time effects (slow motion, repeat) on a clip's video: a generator cuts the video into pieces
 * on the timeline, each with its own clip range and speed.
 */
public class EffectHelper {

    private EffectHelper() {
    }

    /** Cuts the visuals of one clip for a time effect between start and end (seconds). */
    public interface EffectGenerator {
        /**
         * Returns the pieces, in the given list when it was cut (each piece is also bound to
         * media when media is not null), or the list unchanged when it can't be cut.
         */
        List<VisualM> generate(MediaObject media, float outputAspect, List<VisualM> visuals, float start, float end,
                Object... args);
    }

    /**
     * Applies the segment's time effect to tracks in place: slow motion or repeat; other types
     * leave tracks as they are. media (may be null) gets the pieces bound at outputAspect.
     */
    public static void applyEffect(MediaObject media, float outputAspect, EffectSegment segment, List<VisualM> tracks,
            Object... args) {
        EffectGenerator generator;
        if (segment.getEffectType() == EffectType.SLOW) {
            generator = new SlowTimeEffectGenerator();
        } else if (segment.getEffectType() == EffectType.REPEAT) {
            generator = new RepeatEffectGenerator();
        } else {
            // Any other effect type leaves tracks exactly as it was.
            return;
        }
        List<VisualM> pieces = generator.generate(media, outputAspect, tracks, segment.getStartTime(),
                segment.getEndTime(), args);
        // This is an identity check. A generator that cut into the given list, or left it uncut,
        // returns that same list, and clearing it would then empty the pieces as well.
        if (pieces != tracks) {
            tracks.clear();
            tracks.addAll(pieces);
        }
    }

    /** The first video object among the visuals, or null. */
    public static VideoObject findVideoObject(List<VisualM> visuals) {
        // Returns the first match in list order; a list without a video object gives null.
        for (VisualM visual : visuals) {
            if (visual instanceof VideoObject) {
                return (VideoObject) visual;
            }
        }
        return null;
    }

    /** A copy of the video object, to be given its own clip range and timeline. */
    public static VideoObject copyVideoObject(VideoObject video) {
        // The copy constructor makes a separate object, so changes to its range or timeline leave
        // the original as it was.
        return new VideoObject(video);
    }
}
