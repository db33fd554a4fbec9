/*
 * Keeps objects by string key in one shared map of weak references, so a screen can save data and
 * a later screen can fetch it while something still holds it strongly. All three methods lock the
 * instance, so saves, reads and clearing from different threads never interleave on the map.
 */
package net.pelvovik.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands data too big for an intent from one screen to the next: kept by key, weakly, so that it goes once no
 * screen holds it.
 */
public class WeakDataHolder {

    private static final WeakDataHolder sInstance = new WeakDataHolder();

    private final Map<String, WeakReference<Object>> mData = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return sInstance;
    }

    public synchronized void saveData(String key, Object data) {
        mData.put(key, new WeakReference<>(data));
    }

    /** The data kept under {@code key}, or null when none is or it is gone. */
    public synchronized Object getData(String key) {
        WeakReference<Object> ref = mData.get(key);
        // A key whose object was collected keeps its entry, and get() then yields null, the same
        // as for an unknown key.
        return ref != null ? ref.get() : null;
    }

    public synchronized void clear() {
        mData.clear();
    }
}
