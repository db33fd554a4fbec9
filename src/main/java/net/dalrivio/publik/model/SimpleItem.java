/*
 * Holds one small list resource, such as an animated sticker: a fixed icon address, caption and
 * code, plus the local file path, which is set once it has been downloaded. The local path is the
 * only field that can change.
 */
package net.dalrivio.publik.model;

/**
 * A small resource of a list (an animated sticker): its icon address, caption and code, and its
 * local copy once downloaded.
 */
public class SimpleItem {
    private final String icon;
    private final String caption;
    private final String code;
    /**
     * Null until setLocalPath is called, so it shows whether a local copy has been recorded.
     */
    private String localPath;

    public SimpleItem(String icon, String caption, String code) {
        this.icon = icon;
        this.caption = caption;
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public String getCaption() {
        return caption;
    }

    public String getCode() {
        return code;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
