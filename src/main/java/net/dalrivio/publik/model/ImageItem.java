/*
 * Pairs the picture shown in a background style list with the file that is applied when the style
 * is chosen. Both values are fixed once the item is built.
 */
package net.dalrivio.publik.model;

/**
 * A picture offered as a background style: the picture shown in the list and the file applied.
 */
public class ImageItem {
    private final String iconPath;
    private final String path;

    public ImageItem(String iconPath, String path) {
        this.iconPath = iconPath;
        this.path = path;
    }

    /** A built-in picture: its tag (which names the drawable, iconRes) is both icon and path. */
    public ImageItem(String tag, int iconRes) {
        // The tag is used for both the icon and the applied path.
        this(tag, tag);
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getPath() {
        return path;
    }
}
