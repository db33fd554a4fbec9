/*
 * Keeps one process-wide table from app filter ids to kernel ids: register fills it, unregister
 * and init empty it, and map looks an id up. Every method locks the class, so threads can register
 * and map at the same time.
 */
package filter;

import android.content.Context;
import android.util.SparseIntArray;

/**
 * Maps the filter ids the app uses to the ids the engine's kernel knows. Built-in filters keep
 * their id; a filter registered at run time (a custom or downloaded one) gets the kernel id it was
 * registered under.
 */
public final class LookupIdMapper {
    private static final SparseIntArray registered = new SparseIntArray();

    private LookupIdMapper() {
    }

    /** Starts with no registered filters. */
    public static synchronized void init(Context context) {
        registered.clear();
    }

    public static synchronized void register(int appId, int kernelId) {
        registered.put(appId, kernelId);
    }

    public static synchronized void unregister(int appId) {
        registered.delete(appId);
    }

    public static synchronized int map(int appId) {
        // An id that is not registered maps to itself: after register(1001, 7), map(1001) is 7 and
        // map(5) is 5.
        return registered.get(appId, appId);
    }
}
