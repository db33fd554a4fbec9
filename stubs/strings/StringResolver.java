// Stand-in for the hidden-string decoder: returns its first argument as it is (no decoding).
package strings;

public final class StringResolver {

    private StringResolver() {
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String getString(String text, String key) {
        return text;
    }
}
