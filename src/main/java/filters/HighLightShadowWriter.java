/*
 * Passes the key-frame highlight and shadow values unchanged to the writer in the filter package,
 * so both packages write the same four parameters from one place.
 */
package filters;

import com.alvaza.internal.editor.modal.VisualM;

/** The highlight and shadow writer, as the key-frame filters call it. */
public final class HighLightShadowWriter {
    private HighLightShadowWriter() {
    }

    public static void write(VisualM.EffectParams params, int lightMode, float lightValue, int shadowMode, float shadowValue,
                             int endLightMode, float endLightValue, int endShadowMode, float endShadowValue) {
        filter.HighLightShadowWriter.write(params, lightMode, lightValue, shadowMode, shadowValue,
                endLightMode, endLightValue, endShadowMode, endShadowValue);
    }
}
