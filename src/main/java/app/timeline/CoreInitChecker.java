/*
 * Tracks whether the engine's core data has been set up and from which folder. check runs load
 * once, choosing the folder passed in, or none when the app has replaced the data, or AppStorage's
 * core data folder. isInitialized also counts a replacement as ready.
 */
package app.timeline;

import android.content.Context;

/**
 * Whether the engine's core data is ready: it is loaded (from the folder it was unpacked to, or
 * from the app when there is none) once, or marked as replaced by the app's own.
 */
public final class CoreInitChecker {
    /** The app brings its own core data, so nothing is unpacked. */
    public static volatile boolean replaced;
    private static volatile boolean initialized;
    private static volatile String dataDir;

    private CoreInitChecker() {
    }

    public static synchronized void load(Context context, String dir) {
        // load only records the folder and sets the flag; a second direct call overwrites the
        // folder.
        dataDir = dir;
        initialized = true;
    }

    /** Loads the core data when that has not happened yet. */
    public static synchronized void check(Context context, String dir) {
        if (!initialized) {
            // An explicit dir always wins; otherwise replaced data means no folder, and getDataDir
            // then returns null.
            load(context, dir != null ? dir : (replaced ? null : AppStorage.getCoreDataDir()));
        }
    }

    public static boolean isInitialized() {
        // True once replaced is set, even if load never ran.
        return initialized || replaced;
    }

    /** The folder the core data was loaded from; null when it came with the app. */
    public static String getDataDir() {
        return dataDir;
    }
}
