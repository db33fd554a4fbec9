/*
 * Uses StyleStore's style handling in its own file, word.db, behind a lazily created shared
 * instance.
 */
package net.pelvovik.database;

import android.content.Context;

/** Styles of the texts that templates bring. */
public class WordData extends StyleStore {

    private static WordData sInstance;

    public static synchronized WordData getInstance() {
        if (sInstance == null) {
            // application() throws when no Application is found, so the first call fails instead
            // of returning null.
            sInstance = new WordData(application());
        }
        return sInstance;
    }

    private WordData(Context context) {
        super(context, "word.db");
    }
}
