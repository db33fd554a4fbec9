// Stand-in for the hidden-string decoder: returns its first argument as it is (no decoding).
package decoder;

public final class KeyCipher {

    private KeyCipher() {
    }

    public static String decode(String text, String key) {
        return text;
    }
}
