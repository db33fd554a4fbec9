/*
 * Holds one downloadable media resource. Its local path is derived once in the constructor from
 * the URL's hash code through PathUtils.getDownloadPath, so equal URLs map to the same file, and a
 * null URL throws NullPointerException.
 */
package net.pelvovik.demo.live;

import strings.StringDecoder;

import net.pelvovik.utils.PathUtils;

public class MediaInfo {
    private final String urlPath;
    private final String localPath;
    private final String coverPath;
    private final String category;
    private final String resourceId;

    public MediaInfo(String urlPath, String coverPath, String category, String resourceId) {
        this.urlPath = urlPath;
        this.coverPath = coverPath;
        this.category = category;
        this.resourceId = resourceId;
        this.localPath = PathUtils.getDownloadPath(urlPath.hashCode() + StringDecoder.decode("", ""));
    }

    public String getCategory() {
        return category;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getUrlPath() {
        return urlPath;
    }
}
