/*
 * Holds a fixed icon address and label for one choice in an icon-over-label list.
 */
package net.dalrivio.publik.model;

/**
 * A choice shown as an icon (its address) over a label.
 */
public class ImageTextItem {
    private final String icon;
    private final String text;

    public ImageTextItem(String icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
