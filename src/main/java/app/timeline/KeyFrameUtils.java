/*
 * Converts a list of filter keyframes into time-ranged VisualM.EffectParams segments, each made by
 * calling build on one frame with the frame that ends its range. The gaps before the first
 * keyframe and after the last one are filled by frames carrying the base VisualFilterConfig.
 */
package app.timeline;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.VisualFilterConfigKeyFrame;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyFrameUtils {
    /**
     * Scans from index start for the first frame strictly later than atime and returns null if
     * there is none, so frames with an equal time are skipped.
     */
    public static VisualFilterConfigKeyFrame findNextKeyFrame(List<VisualFilterConfigKeyFrame> keyFrames, int start, float atime) {
        int size = keyFrames.size();
        for (int i = start; i < size; i++) {
            VisualFilterConfigKeyFrame frame = keyFrames.get(i);
            if (frame.getAtTime() > atime) {
                return frame;
            }
        }
        return null;
    }

    public static List<VisualM.EffectParams> buildKeyFrames(List<VisualFilterConfigKeyFrame> keyFrames, float totalTime, VisualFilterConfig config) {
        List<VisualM.EffectParams> out = new ArrayList<>();

        int totalms = MiscUtils.s2ms(totalTime);
        int size = keyFrames.size();
        for (int i = 0; i < size; i++) {
            VisualFilterConfigKeyFrame keyFrame = keyFrames.get(i);
            int ms = MiscUtils.s2ms(keyFrame.getAtTime());
            // When the first keyframe starts after zero, a lead-in segment runs from zero to it.
            if (ms > 0 && i == 0) {
                VisualFilterConfigKeyFrame f = new VisualFilterConfigKeyFrame(config.getId());
                f.setParam(config);
                VisualM.EffectParams p = f.build(keyFrame);
                p.setRange(0, ms);
                out.add(p);
            }

            // Frames at or past the total length add nothing. Frames at a<b under total T give the
            // ranges [0,a], [a,b] and [b,T].
            if (ms < totalms) {
                VisualFilterConfigKeyFrame end = null;
                if (i < size - 1) {
                    end = findNextKeyFrame(keyFrames, i + 1, keyFrame.getAtTime());
                }
                // A frame with no later frame ends at totalTime, on a frame that carries the base
                // config.
                if (end == null) {
                    end = new VisualFilterConfigKeyFrame(config.getId());
                    end.setParam(config);
                    end.setAtTime(totalTime);
                }
                int endTime = MiscUtils.s2ms(end.getAtTime());

                VisualM.EffectParams p = keyFrame.build(end);
                p.setRange(ms, endTime);
                out.add(p);
            }

        }
        return out;
    }

}
