// Stand-in for the hidden-string decoder: returns its first argument as it is (no decoding).
package resolver;

public final class StringResolver {

    private StringResolver() {
    }

    public static String resolve(String text, String key) {
        return text;
    }
}
