/*
 * Keeps downloaded transition descriptions in transition.db through ResourceStore, one row per
 * transition keyed by its URL, behind a lazily created shared instance.
 */
package net.pelvovik.database;

import android.content.Context;

import net.pelvovik.model.TransitionInfo;

/** Downloaded transitions, keyed by their address. */
public class TransitionData extends ResourceStore<TransitionInfo> {

    private static TransitionData sInstance;

    public static synchronized TransitionData getInstance() {
        if (sInstance == null) {
            sInstance = new TransitionData(application());
        }
        return sInstance;
    }

    private TransitionData(Context context) {
        super(context, "transition.db", TransitionInfo.class);
    }

    @Override
    protected String keyOf(TransitionInfo item) {
        // A transition whose URL is null has no key, so the store's replace methods skip it.
        return item.getUrl();
    }
}
