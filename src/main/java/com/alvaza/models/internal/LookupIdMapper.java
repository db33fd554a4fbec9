/*
 * A static-only utility with no state, so map and mapId give the same result whether or not init
 * has run.
 */
package com.alvaza.models.internal;

import android.content.Context;

/**
 * Turns a filter id of the public API into the id the kernel knows. The ids are the same in this
 * build, so the mapping is the identity.
 */
public final class LookupIdMapper {
    private LookupIdMapper() {
    }

    /** Nothing to load in this build; kept so initialisation has one place to call. */
    public static void init(Context context) {
    }

    public static int map(int id) {
        // Any int, zero and negatives included, passes through unchanged.
        return id;
    }

    /** The same as {@link #map(int)}. */
    public static int mapId(int id) {
        return map(id);
    }
}
