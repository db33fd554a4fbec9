/*
 * Keeps blend-effect controllers keyed by their BlendEffectObject through the shared manager base.
 */
package com.alvaza.recorder;

import com.alvaza.models.BlendEffectObject;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;

import java.io.IOException;

class BlendEffectManager extends EffectManagerBase<BlendEffectObject, BlendEffectObjectEx, RecorderBlendEffectCtrl> {
    public BlendEffectManager(RecorderPreviewUtil previewUtil) {
        super(previewUtil);
    }

    @Override
    public RecorderBlendEffectCtrl createController(BlendEffectObject preset) throws IOException {
        // Returns a BlendEffectObjectEx. The base casts it to its provider type, so that class
        // must also implement ResourceController.ControllerProvider.
        return new BlendEffectObjectEx(previewUtil, preset);
    }

    public RecorderBlendEffectCtrl getOrCreate(BlendEffectObject effect) {
        return super.getOrCreate(effect);
    }

    public boolean removeController(BlendEffectObject effect) {
        return super.removeController(effect);
    }

    /**
     * Releases every controller; returns true only if there was at least one.
     */
    public boolean clearAll() {
        return super.clearControllers();
    }
}
