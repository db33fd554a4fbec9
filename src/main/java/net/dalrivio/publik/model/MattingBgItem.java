/*
 * Describes one background offered by the matting screen. A built-in entry carries a drawable id.
 * A server entry carries its address and thumbnail, plus the local file once downloaded. All
 * fields are set through setters and start null, or 0 for the id.
 */
package net.dalrivio.publik.model;

/**
 * A background offered by the matting screen: a built-in picture (a drawable), or a picture or
 * video from the server (address, thumbnail) with its local copy once downloaded.
 */
public class MattingBgItem {
    private String name;
    private int resId;
    private String url;
    private String thumbUrl;
    private String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Stores into resId, which getResId returns.
     */
    public void setIconRes(int resId) {
        this.resId = resId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The file to apply: the local copy. */
    public String getPath() {
        // Returns the local copy only, so it is null until setLocalPath has been called, for
        // example for a server item not yet downloaded.
        return localPath;
    }
}
