/*
 * Builds a recorder frame around a static AnimationEffects object that carries the given effect id
 * (0 when params is null), registered as the filter layer at the given index, and wraps it with
 * the preview helper.
 */
package com.alvaza.recorder.modal;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.recorder.RecorderPreviewUtil;

public class AnimationMedia extends Frame {

    public AnimationMedia(VisualM object, RecorderPreviewUtil previewUtil) {
        super(object, previewUtil);
    }

    public static AnimationMedia create(int index, VisualM.EffectParams params,
                                        RecorderPreviewUtil previewUtil) {
        VisualM animationEffects = new AnimationEffects(
                params != null ? params.id : 0,
                VisualM.AnimationType2.STATIC, 0, 0);
        animationEffects.setFilterLayer(index, params);
        return new AnimationMedia(animationEffects, previewUtil);
    }
}
