/*
 * Clamps every adjustment to -1..1 first. Contrast and saturation then add 1, and grain is clamped
 * to 0..1 instead.
 */
package com.alvaza.models.internal;

/**
 * Turns the adjustment values the app uses (-1 to 1, 0 meaning "no change") into the engine's
 * ranges: additive adjustments stay as they are (0 neutral), contrast and saturation become a
 * factor (1 neutral, 0 to 2), and grain can't be negative.
 */
public final class FilterValueScaler {
    private FilterValueScaler() {
    }

    private static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }

    public static float scaleBrightness(float v) {
        return clamp(v);
    }

    public static float scaleContrast(float v) {
        // 0.5 becomes 1.5, while -3 is clamped to -1 and becomes 0, so the factor never goes below
        // 0.
        return 1f + clamp(v);
    }

    public static float scaleSaturation(float v) {
        return 1f + clamp(v);
    }

    public static float scaleTemperature(float v) {
        return clamp(v);
    }

    public static float scaleTint(float v) {
        return clamp(v);
    }

    public static float scaleShadows(float v) {
        return clamp(v);
    }

    public static float scaleHighlights(float v) {
        return clamp(v);
    }

    public static float scaleGraininess(float v) {
        // Clamped to 0..1 instead: -0.2 gives 0 and 1.4 gives 1.
        return Math.max(0f, Math.min(1f, v));
    }
}
