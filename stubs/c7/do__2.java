// Stand-in for the hidden-string decoder: returns its first argument as it is (no decoding).
package c7;

public final class do__2 {

    private do__2() {
    }

    public static String do__5(String text, String key) {
        return text;
    }
}
