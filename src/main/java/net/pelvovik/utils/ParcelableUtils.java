/*
 * Gives the editor's own package a Parcelable-to-text entry point, so callers don't name the
 * engine's class. Both methods hand their arguments over unchanged, and the private constructor
 * prevents instances.
 */
package net.pelvovik.utils;

import android.os.Parcelable;

/**
 * The editor's name for the engine's {@link com.alvaza.base.lib.utils.ParcelableUtils} (a Parcelable as a Base64
 * text and back); it only passes the calls on.
 */
public final class ParcelableUtils {

    private ParcelableUtils() {
    }

    public static String toParcelStr(Parcelable object) {
        return com.alvaza.base.lib.utils.ParcelableUtils.toParcelStr(object);
    }

    public static <T> T toParcelObj(String text, Parcelable.Creator<T> creator) {
        return com.alvaza.base.lib.utils.ParcelableUtils.toParcelObj(text, creator);
    }
}
