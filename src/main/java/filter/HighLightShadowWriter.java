/*
 * Puts the highlight and shadow settings under four fixed keys of an effect's parameters. The
 * first write gives one value per key; the second gives start and end pairs for moving between key
 * frames. Modes always go in as ints and amounts as floats, so each key keeps one value type in
 * both forms.
 */
package filter;

import com.alvaza.internal.editor.modal.VisualM;

/** Writes the highlight and shadow adjustment (mode and amount of each) into the kernel's filter parameters. */
public final class HighLightShadowWriter {
    public static final String KEY_HIGHLIGHT_MODE = "highlightMode";
    public static final String KEY_HIGHLIGHT = "highlight";
    public static final String KEY_SHADOW_MODE = "shadowMode";
    public static final String KEY_SHADOW = "shadow";

    private HighLightShadowWriter() {
    }

    public static void write(VisualM.EffectParams params, int lightMode, float lightValue, int shadowMode, float shadowValue) {
        params.put(KEY_HIGHLIGHT_MODE, lightMode);
        params.put(KEY_HIGHLIGHT, lightValue);
        params.put(KEY_SHADOW_MODE, shadowMode);
        params.put(KEY_SHADOW, shadowValue);
    }

    /** From one key frame to the next: the amounts move from start to end, the modes too. */
    public static void write(VisualM.EffectParams params, int lightMode, float lightValue, int shadowMode, float shadowValue,
                             int endLightMode, float endLightValue, int endShadowMode, float endShadowValue) {
        // Each key gets its start and end in one call, under the same names as the single-value
        // form, so the still and key-frame forms fill the same parameters.
        params.put(KEY_HIGHLIGHT_MODE, lightMode, endLightMode);
        params.put(KEY_HIGHLIGHT, lightValue, endLightValue);
        params.put(KEY_SHADOW_MODE, shadowMode, endShadowMode);
        params.put(KEY_SHADOW, shadowValue, endShadowValue);
    }
}
