package app.media5;

/** String helpers. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** The text with every occurrence of target replaced; null text stays null, an empty target changes nothing. */
    public static String replace(String text, String target, String replacement) {
        if (text == null || target == null || target.isEmpty()) {
            return text;
        }
        return text.replace(target, replacement == null ? "" : replacement);
    }
}
