/*
 * Holds one shared list of subtitle bubble styles keyed by pid. putStyleInfo adds or replaces a
 * style, getStyleInfo finds one by id, and getDefault prefers the style with DEFAULT_ID, else the
 * first one added.
 */
package net.pelvovik.utils.net;

import java.util.ArrayList;

import net.pelvovik.model.StyleInfo;

/**
 * The subtitle (bubble) styles known to the editor; the one with {@link #DEFAULT_ID} is the default bubble.
 */
public class SubUtils {

    /** Id of the default bubble style. */
    public static final int DEFAULT_ID = 0;

    private static SubUtils sInstance;

    private final ArrayList<StyleInfo> mStyleInfos = new ArrayList<>();

    public static synchronized SubUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SubUtils();
        }
        return sInstance;
    }

    public ArrayList<StyleInfo> getStyleInfos() {
        // Returns the live list, so changes made through it are seen by the lookups.
        return mStyleInfos;
    }

    /** Adds a style, replacing one with the same id. */
    public synchronized void putStyleInfo(StyleInfo info) {
        if (info == null) {
            return;
        }
        for (int i = 0; i < mStyleInfos.size(); i++) {
            // Replacing in place keeps the order, so the first style stays the fallback default
            // even after it is updated.
            if (mStyleInfos.get(i).pid == info.pid) {
                mStyleInfos.set(i, info);
                return;
            }
        }
        mStyleInfos.add(info);
    }

    public synchronized StyleInfo getStyleInfo(int id) {
        for (StyleInfo info : mStyleInfos) {
            if (info.pid == id) {
                return info;
            }
        }
        return null;
    }

    /** The default bubble style, else the first known style, else null. */
    public synchronized StyleInfo getDefault() {
        // getStyleInfo locks the same instance, so calling it here while holding the lock
        // re-enters the lock without blocking.
        StyleInfo info = getStyleInfo(DEFAULT_ID);
        if (info == null && !mStyleInfos.isEmpty()) {
            info = mStyleInfos.get(0);
        }
        return info;
    }
}
