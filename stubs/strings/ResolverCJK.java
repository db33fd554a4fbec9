// Stand-in for the hidden-string decoder: returns its first argument as it is (no decoding).
package strings;

public final class ResolverCJK {

    private ResolverCJK() {
    }

    public static String resolve(String text, String key) {
        return text;
    }
}
