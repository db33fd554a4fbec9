/*
 * Computes a progress value from 0 to 1 from elapsed time. The runtime type of the param picks the
 * mode: a fixed span or a looping mode based on speed.
 */
package com.alvaza.models.internal;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;

/**
 * Where (0 to 1) a clip placed with a flexible time param is at a point of the recording.
 */
public final class TimeParamUtils {

    private TimeParamUtils() {
    }

    /**
     * A param with a start and an end stretches the clip over that span once; otherwise the clip
     * plays at speed (a speed that is not a positive number counts as 1) and loops.
     *
     * @param duration the clip's length (seconds)
     * @param position seconds since the clip started
     */
    public static float computeProgress(AEFragmentInfo.FlexibleTimeParam param, float duration, float speed,
                                        float position) {
        // A length or elapsed time of zero or less gives progress 0 in both modes.
        if (duration <= 0 || position <= 0) {
            return 0f;
        }
        if (param instanceof RecorderAEFragmentCtrl.Parameters) {
            RecorderAEFragmentCtrl.Parameters span = (RecorderAEFragmentCtrl.Parameters) param;
            float length = span.getEndTime() - span.getStartTime();
            // A span from 1 to 5 has length 4: position 2 gives 0.5, and position 6 is capped at
            // 1. A span of zero or less falls through to the looping mode.
            if (length > 0) {
                return Math.min(1f, position / length);
            }
        }
        float rate = speed > 0 && !Float.isInfinite(speed) ? speed : 1f;
        float t = position * rate / duration;
        // Keeps only the fractional part: duration 4, speed 2 and position 3 give t = 1.5 and
        // progress 0.5. A whole number wraps to 0.
        return t - (float) Math.floor(t);
    }
}
