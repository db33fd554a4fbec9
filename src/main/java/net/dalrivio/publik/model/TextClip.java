/*
 * Extends a resource item with text content and its font name, font size, alignment and spacing.
 * Only the font name is set at construction.
 */
package net.dalrivio.publik.model;

import decoder.StringDecoder;

public class TextClip extends ResourceItem {
    public int alignment;
    public String content;
    public int fontSize;
    public String fontName;
    public float spacing;

    public TextClip(String assetUrl, String rootPath, String desc, long duration, String fontName) {
        // Alignment, fontSize and spacing start at 0 and content at null until their setters run.
        super(assetUrl, rootPath, desc, duration);
        this.fontName = fontName;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public String getFontName() {
        return this.fontName;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public float getSpacing() {
        return this.spacing;
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public String toString() {
        // The output starts with the superclass's toString, then alignment, fontSize, fontName
        // (followed by a quote), spacing and content.
        return StringDecoder.decode("", "") + super.toString() + StringDecoder.decode("", "") + this.alignment + StringDecoder.decode("", "") + this.fontSize + StringDecoder.decode("", "") + this.fontName + '\'' + StringDecoder.decode("", "") + this.spacing + StringDecoder.decode("", "") + this.content + '}';
    }
}
