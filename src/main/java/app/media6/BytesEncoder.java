/*
 * Encodes bytes as single-line Base64 (NO_WRAP, so no line breaks); null input gives an empty
 * string.
 */
package app.media6;

import android.util.Base64;

/** Bytes as Base64 text, for the image service's requests. */
public final class BytesEncoder {
    private BytesEncoder() {
    }

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
