/*
 * Keeps downloaded effect descriptions in effect.db through ResourceStore, one row per effect
 * keyed by its URL, behind a lazily created shared instance.
 */
package net.pelvovik.database;

import android.content.Context;

import net.pelvovik.model.EffectFilterInfo;

/** Downloaded effects, keyed by their address. */
public class EffectData extends ResourceStore<EffectFilterInfo> {

    private static EffectData sInstance;

    public static synchronized EffectData getInstance() {
        if (sInstance == null) {
            // application() throws when no Application is found, so this fails rather than
            // returning null.
            sInstance = new EffectData(application());
        }
        return sInstance;
    }

    private EffectData(Context context) {
        super(context, "effect.db", EffectFilterInfo.class);
    }

    @Override
    protected String keyOf(EffectFilterInfo item) {
        // An effect whose URL is null has no key, and the store's replace methods skip it.
        return item.getUrl();
    }
}
