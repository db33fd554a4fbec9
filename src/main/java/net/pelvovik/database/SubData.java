/*
 * Uses StyleStore's style handling in its own file, subtitle.db, behind a lazily created shared
 * instance.
 */
package net.pelvovik.database;

import android.content.Context;

/** Downloaded subtitle styles. */
public class SubData extends StyleStore {

    private static SubData sInstance;

    public static synchronized SubData getInstance() {
        if (sInstance == null) {
            // application() throws when no Application is found, so the first call fails instead
            // of returning null.
            sInstance = new SubData(application());
        }
        return sInstance;
    }

    private SubData(Context context) {
        super(context, "subtitle.db");
    }
}
