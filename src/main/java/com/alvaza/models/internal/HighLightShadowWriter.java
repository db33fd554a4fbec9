/*
 * Puts the light and shadow modes and strengths under four fixed keys, either as single values or
 * as start/end pairs.
 */
package com.alvaza.models.internal;

import com.alvaza.internal.editor.modal.VisualM;

/** Writes the highlight/shadow filter's modes and strengths into its effect parameters. */
public final class HighLightShadowWriter {
    private HighLightShadowWriter() {
    }

    public static void write(VisualM.EffectParams params, int lightMode, float lightValue,
                             int shadowMode, float shadowValue) {
        // Both overloads use the same four key strings, so a value written by either lands under
        // the same name.
        params.put("lightMode", lightMode);
        params.put("lightValue", lightValue);
        params.put("shadowMode", shadowMode);
        params.put("shadowValue", shadowValue);
    }

    /** The values go from the first set at the start to the second set at the end. */
    public static void write(VisualM.EffectParams params, int lightMode, float lightValue,
                             int shadowMode, float shadowValue, int endLightMode, float endLightValue,
                             int endShadowMode, float endShadowValue) {
        // Each key gets a start value and an end value; for example, lightValue can go from 0.2 at
        // the start to 0.8 at the end.
        params.put("lightMode", lightMode, endLightMode);
        params.put("lightValue", lightValue, endLightValue);
        params.put("shadowMode", shadowMode, endShadowMode);
        params.put("shadowValue", shadowValue, endShadowValue);
    }
}
