/*
 * Packs four fractional channels into one ARGB int.
 */
package util;

/**
 * Colours given as fractions (0 to 1), as AE templates store them.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** The ARGB colour of alpha, red, green and blue fractions, each clamped to 0..1. */
    public static int toArgb(float alpha, float red, float green, float blue) {
        return (channel(alpha) << 24) | (channel(red) << 16) | (channel(green) << 8) | channel(blue);
    }

    private static int channel(float fraction) {
        // Each fraction is clamped, scaled to 0..255 and rounded: 0.5 gives 128, 1.2 gives 255 and
        // -0.1 gives 0.
        return Math.round(Math.max(0f, Math.min(1f, fraction)) * 255f);
    }
}
