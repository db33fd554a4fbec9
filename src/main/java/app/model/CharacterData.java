/*
 * An immutable value for one glyph of an AE text layer. It also has a static key builder that
 * joins the character, font family and style into one string.
 */
package app.model;

/**
 * A glyph that an AE template draws for a text layer: the character, its font family and style,
 * and its size and advance width.
 */
public class CharacterData {
    private final char character;
    private final double size;
    private final double width;
    private final String style;
    private final String fontFamily;

    public CharacterData(char character, double size, double width, String style, String fontFamily) {
        this.character = character;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    public char getCharacter() {
        return character;
    }

    public double getSize() {
        return size;
    }

    public double getWidth() {
        return width;
    }

    public String getStyle() {
        return style;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    /** The key the composition files it under: character, family and style. */
    public static String key(char character, String fontFamily, String style) {
        // The parts are joined with '|': ('A', "Arial", "Bold") gives "A|Arial|Bold", and a null
        // family or style appears as "null".
        return character + "|" + fontFamily + "|" + style;
    }
}
