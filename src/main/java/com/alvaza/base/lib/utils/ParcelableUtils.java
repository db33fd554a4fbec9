/*
 * Flattens a Parcelable through a pooled Parcel into Base64 text without line breaks, and rebuilds
 * it with the type's Creator. Every Parcel obtained is recycled in a finally block. Reading
 * returns null instead of throwing for empty text, bad Base64, or bytes the Creator can't read.
 */
package com.alvaza.base.lib.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Turns a Parcelable into a Base64 string (to keep it in preferences or a draft file) and back.
 * The bytes are those of this process's Parcel, so a string is read back by the same build.
 */
public class ParcelableUtils {
    private ParcelableUtils() {
    }

    public static String toParcelStr(Parcelable object) {
        if (object == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            object.writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }

    public static <T> T toParcelObj(String text, Parcelable.Creator<T> creator) {
        if (TextUtils.isEmpty(text) || creator == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it is rewound before the
            // Creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
