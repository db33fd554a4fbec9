/*
 * Turns a list of effect key frames into parameter sets, one for each key frame. Each set covers
 * the span from its frame to the next frame, or to the effect's end for the last one. Times become
 * milliseconds relative to the effect.
 */
package app.timeline;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectKeyFrame;

import java.util.ArrayList;
import java.util.List;

/** Turns an effect's key frames into one parameter set per span between two key frames. */
public final class EffectKeyFrameBuilder {
    private EffectKeyFrameBuilder() {
    }

    /**
     * @param effectId   the effect's id
     * @param keyFrames  the key frames (EffectKeyFrame), in time order; times in seconds of the effect
     * @param durationS  the effect's length in seconds; the last span ends there
     */
    public static List<VisualM.EffectParams> build(int effectId, List<?> keyFrames, float durationS) {
        List<VisualM.EffectParams> out = new ArrayList<>();
        if (keyFrames == null) {
            return out;
        }
        // Rounded rather than truncated, e.g. 2.9996 s gives 3000 ms.
        int durationMs = Math.round(durationS * 1000f);
        for (int i = 0; i < keyFrames.size(); i++) {
            // Elements are cast, so a list holding anything other than EffectKeyFrame throws
            // ClassCastException.
            EffectKeyFrame frame = (EffectKeyFrame) keyFrames.get(i);
            // The last frame pairs with itself, so it builds a constant span.
            EffectKeyFrame next = i + 1 < keyFrames.size() ? (EffectKeyFrame) keyFrames.get(i + 1) : frame;
            VisualM.EffectParams params = frame.build(next, effectId);
            int start = Math.round(frame.getAtTime() * 1000f);
            // E.g. frames at 0 s and 1.2 s with a 3 s effect give spans 0 to 1200 and 1200 to
            // 3000.
            int end = next == frame ? durationMs : Math.round(next.getAtTime() * 1000f);
            // The max keeps a span from ending before it starts when frames are out of order or
            // lie past the end.
            params.setRange(start, Math.max(start, end));
            out.add(params);
        }
        return out;
    }
}
