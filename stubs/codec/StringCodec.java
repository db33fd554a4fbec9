// Stand-in for the hidden-string decoder: returns its first argument as it is (no decoding).
package codec;

public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(String text, String key) {
        return text;
    }
}
