/*
 * Uses StyleStore's style handling in its own file, sticker.db, behind a lazily created shared
 * instance.
 */
package net.pelvovik.database;

import android.content.Context;

/** Downloaded sticker styles. */
public class StickerData extends StyleStore {

    private static StickerData sInstance;

    public static synchronized StickerData getInstance() {
        if (sInstance == null) {
            // application() throws when no Application is found, so the first call fails rather
            // than returning null.
            sInstance = new StickerData(application());
        }
        return sInstance;
    }

    private StickerData(Context context) {
        super(context, "sticker.db");
    }
}
