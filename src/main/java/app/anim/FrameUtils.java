/*
 * Converts between a 0..1 progress and a frame in a start..end range, clamping both ways.
 */
package app.anim;

/**
 * Frame arithmetic of an AE template's timeline.
 */
public final class FrameUtils {

    private FrameUtils() {
    }

    /**
     * The frame at progress (0 to 1, clamped) between startFrame and endFrame: 0.5 of 0..90 gives
     * 45.
     */
    public static float computeFrame(float startFrame, float endFrame, float progress) {
        // Progress outside 0..1 is clamped, so 1.5 of 0..90 gives 90.
        float p = Math.max(0f, Math.min(1f, progress));
        return startFrame + p * (endFrame - startFrame);
    }

    /** Where frame lies between startFrame and endFrame, 0 to 1; 0 for an empty range. */
    public static float computeProgress(float startFrame, float endFrame, float frame) {
        float length = endFrame - startFrame;
        // An exact equality check that guards the division. Past the range the result clamps, so
        // frame 100 in 0..90 gives 1.
        if (length == 0f) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (frame - startFrame) / length));
    }
}
