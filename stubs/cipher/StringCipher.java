// Stand-in for the hidden-string decoder: returns its first argument as it is (no decoding).
package cipher;

public final class StringCipher {

    private StringCipher() {
    }

    public static String decode(String text, String key) {
        return text;
    }
}
