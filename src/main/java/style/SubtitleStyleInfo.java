/*
 * An immutable value object: the constructor takes all ten properties in order, and each getter
 * returns its field unchanged, with no checking or conversion.
 */
package style;

/**
 * A caption text style as the style panel hands it over: its id, bold and italic, text colour and
 * opacity, label (background) colour, outline colour and width, shadow colour and offset.
 * A colour of 0 means none.
 */
public class SubtitleStyleInfo {
    private final int id;
    private final boolean bold;
    private final boolean italic;
    private final int textColor;
    private final float alpha;
    private final int backgroundColor;
    private final int outlineColor;
    private final float outlineWidth;
    private final int shadowColor;
    private final float shadowOffset;

    /**
     * Arguments are positional and four of them are int colours, so swapping textColor and
     * backgroundColor still compiles and silently swaps the look. None of the values is
     * range-checked.
     */
    public SubtitleStyleInfo(int id, boolean bold, boolean italic, int textColor, float alpha, int backgroundColor,
                             int outlineColor, float outlineWidth, int shadowColor, float shadowOffset) {
        this.id = id;
        this.bold = bold;
        this.italic = italic;
        this.textColor = textColor;
        this.alpha = alpha;
        this.backgroundColor = backgroundColor;
        this.outlineColor = outlineColor;
        this.outlineWidth = outlineWidth;
        this.shadowColor = shadowColor;
        this.shadowOffset = shadowOffset;
    }

    public int getId() {
        return id;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    /** Outline width on the panel's scale; the caption's width is a fifth of it. */
    public float getOutlineWidth() {
        return outlineWidth;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowOffset() {
        return shadowOffset;
    }
}
