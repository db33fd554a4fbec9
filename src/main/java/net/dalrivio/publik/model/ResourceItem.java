/*
 * Describes one downloadable resource with public fields, mirrored by getters and setters. Code
 * may use either way to read and write the same values. The main constructor fills address, key,
 * icon, extra and time stamp. getId and getVersion read the address and time stamp back.
 * isDownloaded checks that the local file is really on disk.
 */
package net.dalrivio.publik.model;

import android.text.TextUtils;

import java.io.File;

/**
 * A downloadable resource (filter, music, effect...): the address it comes from, the key it is
 * stored under, its icon, caption and extra data, the time stamp or version of the server copy,
 * and where the local copy lives.
 */
public class ResourceItem {
    /**
     * Public and mutable, so any code can change these fields without going through the setters.
     */
    public String key;
    public String path;
    public String name;
    public String caption;
    public String icon;
    public String url;
    public String extra;
    public String type;
    public String source;
    public String localPath;
    public String filePath;
    public String title;
    public long time;
    public long duration;

    public ResourceItem() {
    }

    /**
     * @param url   address of the resource
     * @param key   key (and path) it is stored under
     * @param icon  icon address
     * @param extra extra data
     * @param time  time stamp / version of the server copy
     */
    public ResourceItem(String url, String key, String icon, String extra, long time) {
        this.url = url;
        this.key = key;
        // The key also serves as the starting path, and the two can later diverge through their
        // setters.
        this.path = key;
        this.icon = icon;
        this.extra = extra;
        this.time = time;
        this.duration = time;
    }

    public ResourceItem(String url, String key, String icon, long time) {
        // Uses an empty string for extra, not null.
        this(url, key, icon, "", time);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** What identifies the resource: its address. */
    public String getId() {
        // The address is the identity: two items with the same url count as one resource.
        return url;
    }

    public long getVersion() {
        // Returns the time stamp, so a larger value means a newer server copy.
        return time;
    }

    /**
     * True when the local copy is on disk.
     */
    public boolean isDownloaded() {
        // Needs both a recorded path and an existing file. A path whose file was deleted counts as
        // not downloaded.
        return !TextUtils.isEmpty(localPath) && new File(localPath).exists();
    }

    @Override
    public String toString() {
        // Joins key, name, url and time with commas, and writes missing values as null: for
        // example k,null,u,5.
        return key + "," + name + "," + url + "," + time;
    }
}
