/*
 * Holds one sentence of a talking-text video: text, start and end in seconds, entrance time and
 * drawing style. Several getter pairs read the same field, so stroke and outline colour, thickness
 * and stroke width, and font name and font path are one value under two names. Colours are kept as
 * strings and default to white text with a black outline. copy passes every field on, so the copy
 * can be edited alone.
 */
package net.dalrivio.publik.model.bean;

/**
 * A sentence of a talking-text video: its text, its time range (seconds), the time its entrance
 * animation takes (0: the whole range), and how it is drawn (colour "#rrggbb", outline colour and
 * width, shadow, alpha, letter spacing, font file).
 */
public class TextNode {
    private String text;
    private float startTime;
    private float endTime;
    /**
     * No setter exists, so it stays 0 unless copy carries it over, and 0 means the entrance takes
     * the whole range.
     */
    private float inDuration;
    private float spacing;
    private String textColor = "#ffffff";
    private String outlineColor = "#000000";
    private float strokeWidth;
    private float shadow;
    /**
     * Defaults to 0 until setAlpha is called.
     */
    private float alpha;
    private String fontName;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    /** Start, seconds (the time the drawing code reads). */
    public float getStart() {
        // Reads the same field as getStartTime.
        return startTime;
    }

    /** End, seconds. */
    public float getEnd() {
        return endTime;
    }

    public float getInDuration() {
        return inDuration;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getOutlineColor() {
        return outlineColor;
    }

    /**
     * Writes the outline colour that getOutlineColor and getStrokeColor both read.
     */
    public void setStrokeColor(String color) {
        this.outlineColor = color;
    }

    public String getStrokeColor() {
        return outlineColor;
    }

    public float getThickness() {
        return strokeWidth;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Sets the width that getThickness and getStrokeWidth both return.
     */
    public void setThickness(float thickness) {
        this.strokeWidth = thickness;
    }

    public float getShadow() {
        return shadow;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** The font file, or null for the default font. */
    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontPath() {
        // Returns the same value as getFontName.
        return fontName;
    }

    public TextNode copy() {
        // All fields are copied; the string fields are shared, which is safe because strings
        // cannot change.
        TextNode node = new TextNode();
        node.text = text;
        node.startTime = startTime;
        node.endTime = endTime;
        node.inDuration = inDuration;
        node.spacing = spacing;
        node.textColor = textColor;
        node.outlineColor = outlineColor;
        node.strokeWidth = strokeWidth;
        node.shadow = shadow;
        node.alpha = alpha;
        node.fontName = fontName;
        return node;
    }
}
