// Stand-in for the hidden-string decoder: returns its first argument as it is (no decoding).
package StringResolver;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String decodeString(String text, String key) {
        return text;
    }

    public static String getPrefix(String text, String key) {
        return text;
    }

    public static String message(String text, String key) {
        return text;
    }

    public static String missingViewMessage(String text, String key) {
        return text;
    }

    public static String prefix(String text, String key) {
        return text;
    }
}
