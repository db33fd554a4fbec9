/*
 * Makes a new parameter object, sets its duration, and then lets each uniform write itself into it
 * in list order; a null list leaves only the duration set.
 */
package effects;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.UniformParam;

import java.util.List;

/**
 * The engine parameters of an effect given by its uniform parameters.
 */
public final class EffectParamFactory {

    private EffectParamFactory() {
    }

    /** The params of one run of the effect (durationMs long), each uniform written in. */
    public static VisualM.EffectParams create(int durationMs, List<UniformParam> uniforms) {
        VisualM.EffectParams params = new VisualM.EffectParams();
        params.setDuration(durationMs);
        if (uniforms != null) {
            for (UniformParam uniform : uniforms) {
                // The uniform does its own writing, so this class depends on no particular uniform
                // type.
                uniform.build(params);
            }
        }
        return params;
    }
}
