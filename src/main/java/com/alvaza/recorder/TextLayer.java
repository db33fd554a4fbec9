/*
 * Keeps the filter effects added to the recorder preview, pairing each EffectInfo the caller gives
 * with the FilterEffectInfoEx layer made for it. add, remove and removeAll change that set, update
 * moves every layer to the recorder's timestamp, and reset or setEnabled restart them. Every
 * method that touches the lists is synchronized, so the two lists stay in step.
 */
package com.alvaza.recorder;

import com.alvaza.models.EffectInfo;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter effects of the camera preview: each added effect gets its own animated layer
 * (FilterEffectInfoEx) that follows the recorder's ticks.
 */
class TextLayer {
    private final RecorderPreviewUtil previewUtil;
    /**
     * Runs parallel to effects: index i of both lists always belongs to the same effect.
     */
    private final List<EffectInfo> sources = new ArrayList<>();
    private final List<FilterEffectInfoEx> effects = new ArrayList<>();

    TextLayer(RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
    }

    /**
     * The control of the effect, made (on layer 0 of the preview, whatever layerIndex says) the
     * first time the same effect object is added.
     */
    public synchronized RecorderFilterEffectCtrl add(EffectInfo info, int layerIndex) {
        if (info == null) {
            return null;
        }
        // Adding the same object again returns its existing layer instead of making a second one.
        int index = indexOf(info);
        if (index >= 0) {
            return effects.get(index);
        }
        FilterEffectInfoEx effect = new FilterEffectInfoEx(previewUtil, info);
        sources.add(info);
        effects.add(effect);
        return effect;
    }

    /** Takes the effect's layer off the preview; false when it was not added. */
    public synchronized boolean remove(EffectInfo info) {
        int index = indexOf(info);
        if (index < 0) {
            return false;
        }
        // Both lists lose the same index before the layer's core is disposed, which keeps them
        // aligned.
        FilterEffectInfoEx effect = effects.remove(index);
        sources.remove(index);
        effect.getCore().dispose();
        return true;
    }

    /** Takes every effect off; false when there was none. */
    public synchronized boolean removeAll() {
        boolean any = !effects.isEmpty();
        for (FilterEffectInfoEx effect : effects) {
            effect.getCore().dispose();
        }
        effects.clear();
        sources.clear();
        return any;
    }

    private int indexOf(EffectInfo info) {
        for (int i = 0; i < sources.size(); i++) {
            // Matches by identity against both the added object and the layer made for it, so
            // equal but distinct objects do not match.
            if (sources.get(i) == info || effects.get(i) == info) {
                return i;
            }
        }
        return -1;
    }

    /** Moves every effect to the recorder's time (ms). */
    public synchronized void update(long timestamp) {
        for (FilterEffectInfoEx effect : effects) {
            effect.updateFrame(timestamp);
        }
    }

    /**
     * Told the recording state, as the other preview layers are (EffectController): when a
     * recording has just begun, the effects start over.
     */
    public synchronized void setEnabled(boolean recording, boolean started) {
        if (started) {
            reset();
        }
    }

    public synchronized void reset() {
        for (FilterEffectInfoEx effect : effects) {
            effect.reset();
        }
    }
}
