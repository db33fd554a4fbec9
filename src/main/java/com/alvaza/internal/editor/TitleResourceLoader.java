/*
 * Holds one process-wide application context for the titles code, replaced on each init; both
 * accessors synchronize on the class.
 */
package com.alvaza.internal.editor;

import android.content.Context;

/** The titles module's access to the app: set up once when the engine starts. */
public final class TitleResourceLoader {
    private static Context appContext;

    private TitleResourceLoader() {
    }

    public static synchronized void init(Context context) {
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // retained; null clears it.
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** The app context given at init, or null before it. */
    public static synchronized Context getContext() {
        return appContext;
    }
}
