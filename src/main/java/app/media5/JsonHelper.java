package app.media5;

import android.os.Parcelable;

import com.alvaza.base.lib.utils.ParcelableUtils;

/**
 * Stores a Parcelable as text: its parcel bytes in Base64, and reads it back through its CREATOR.
 * Text that is empty or not such a parcel reads back as null.
 */
public class JsonHelper {
    private JsonHelper() {
    }

    public static String toJson(Parcelable value) {
        return value == null ? "" : ParcelableUtils.toParcelStr(value);
    }

    public static <T> T fromJson(String text, Parcelable.Creator<T> creator) {
        return ParcelableUtils.toParcelObj(text, creator);
    }
}
