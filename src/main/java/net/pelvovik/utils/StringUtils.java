/*
 * Turns a text into a vertical one by putting a line break between each pair of characters.
 */
package net.pelvovik.utils;

/**
 * Text helpers.
 */
public class StringUtils {

    /** The text written top to bottom: one character per line. */
    public static String char2VerChar(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            // Walking by code point keeps a character made of two chars (a surrogate pair)
            // together instead of splitting it across lines.
            int cp = text.codePointAt(i);
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.appendCodePoint(cp);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
