/*
 * Bundles an EffectsDataAdapter, the EffectFilterInfo it handles and a position index into one
 * immutable object typed as the adapter's FilterTask.
 */
package app.effects;

import net.dalrivio.camera.adapter.EffectsDataAdapter;
import net.dalrivio.camera.model.EffectFilterInfo;

public final class EffectFilterHolder implements EffectsDataAdapter.FilterTask {
    public final EffectsDataAdapter adapter;
    public final EffectFilterInfo filterInfo;
    public final int index;

    public EffectFilterHolder(EffectsDataAdapter adapter, EffectFilterInfo filterInfo, int index) {
        this.adapter = adapter;
        this.filterInfo = filterInfo;
        this.index = index;
    }
}
