/*
 * Hashes bytes with SHA-256 into lower-case hex and computes HMAC-SHA256 over UTF-8 text. Both
 * wrap checked crypto exceptions in IllegalStateException, and toHexChars is the shared hex
 * encoder.
 */
package app.watermark;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** SHA-256 and HMAC-SHA256 for signing the requests of the recognition service. */
public final class Digest {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Digest() {
    }

    /** Lower-case hex of the SHA-256 of the bytes (of no bytes when null). */
    public static String hashToHex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Null input is hashed as zero bytes rather than throwing.
            return new String(toHexChars(digest.digest(data == null ? new byte[0] : data)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** HMAC-SHA256 of the UTF-8 message under the key. */
    public static byte[] hmac(byte[] key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // A null or empty key makes SecretKeySpec throw IllegalArgumentException, which is not
            // caught here.
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static char[] toHexChars(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The high nibble comes first. Masking with 0xf after the shift drops the sign bits of
            // negative bytes, so byte -1 (0xff) gives "ff".
            out[2 * i] = HEX[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[data[i] & 0xf];
        }
        return out;
    }
}
