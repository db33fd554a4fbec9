// Stand-in for the hidden-string decoder: returns its first argument as it is (no decoding).
package strings;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text, String key) {
        return text;
    }
}
