/*
 * Converts a caption's glow mode into the number the engine's glow effect uses; every unknown mode
 * becomes no glow.
 */
package glow;

/** The glow modes of captions as the engine's glow effect numbers them: 0 is no glow. */
public final class GlowModes {
    private GlowModes() {
    }

    /** Caption glow mode 0 and 1 are effect modes 1 and 2; any other mode is no glow. */
    public static int toEffectMode(int glowMode) {
        // Example: 0 gives 1 and 1 gives 2, while 2 or -1 give 0.
        return glowMode == 0 || glowMode == 1 ? glowMode + 1 : 0;
    }
}
