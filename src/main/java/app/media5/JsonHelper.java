package app.media5;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Stores a Parcelable as text: its parcel bytes in Base64, and reads it back through its CREATOR.
 * Text that is empty or not such a parcel reads back as null.
 */
public class JsonHelper {
    private JsonHelper() {
    }

    public static String toJson(Parcelable value) {
        if (value == null) {
            return "";
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }

    public static <T> T fromJson(String text, Parcelable.Creator<T> creator) {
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
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public static <T> T parse(String text, Parcelable.Creator<T> creator) {
        return fromJson(text, creator);
    }
}
