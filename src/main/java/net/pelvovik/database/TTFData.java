/*
 * Keeps downloaded font descriptions in ttf.db through ResourceStore, one row per font keyed by
 * its code, behind a lazily created shared instance.
 */
package net.pelvovik.database;

import android.content.Context;

import net.pelvovik.model.TtfInfo;

/** Downloaded fonts, keyed by font code. */
public class TTFData extends ResourceStore<TtfInfo> {

    private static TTFData sInstance;

    public static synchronized TTFData getInstance() {
        if (sInstance == null) {
            sInstance = new TTFData(application());
        }
        return sInstance;
    }

    private TTFData(Context context) {
        super(context, "ttf.db", TtfInfo.class);
    }

    @Override
    protected String keyOf(TtfInfo item) {
        // A font whose code is null has no key, and replace and replaceAll skip it.
        return item.code;
    }
}
