/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lower-case hex digits. If MD5 is
 * unavailable it falls back to the hex form of hashCode, which is shorter.
 */
package com.alvaza.base.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string, as 32 lower-case hex digits (used to name cached downloads).
 */
public class MD5 {
    private MD5() {
    }

    public static String getMD5(String text) {
        if (text == null) {
            // Null is hashed as the empty string, so the method never throws on null.
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Two digits per byte, high half first. forDigit keeps leading zeros, so every
                // byte gives exactly two digits.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Output of a different length and form from the MD5 result.
            return Integer.toHexString(text.hashCode());
        }
    }
}
