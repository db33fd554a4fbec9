/*
 * Helpers that let a parcelled item survive a value the parcel can't write. write rewinds and
 * writes null in its place, read turns a failed read into null, and copy gives a rewound parcel
 * for copy constructors. Values must be read back in the order they were written.
 */
package net.pelvovik.model;

import android.os.Parcel;

/**
 * Writes a value into a parcel when the parcel can hold it, else writes "no value": an item whose engine object
 * can't be parcelled keeps its other fields.
 */
public final class ParcelSafe {

    private ParcelSafe() {
    }

    public static void write(Parcel dest, Object value) {
        int start = dest.dataPosition();
        try {
            dest.writeValue(value);
        } catch (RuntimeException e) {
            // Moving back to the value's start lets the null be written over whatever the failed
            // call wrote, so the next field follows the null where the reader expects it.
            dest.setDataPosition(start);
            dest.writeValue(null);
        }
    }

    /** A parcel holding {@code value}, ready to be read from its start (for copy constructors). */
    public static Parcel copy(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewound so the reader starts at the first field; the parcel is not recycled here, so the
        // caller must recycle it.
        parcel.setDataPosition(0);
        return parcel;
    }

    /** Reads a value written by {@link #write}; null when it can't be read back. */
    public static Object read(Parcel in, ClassLoader loader) {
        try {
            return in.readValue(loader);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
