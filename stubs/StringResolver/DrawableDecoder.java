// Stand-in for the hidden-string decoder: returns its first argument as it is (no decoding).
package StringResolver;

public final class DrawableDecoder {

    private DrawableDecoder() {
    }

    public static String decode(String text, String key) {
        return text;
    }
}
