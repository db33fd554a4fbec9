/*
 * Describes one downloadable material whose remote file doubles as its URL. localPath is null when
 * built with the four-argument constructor; it is set once the material is downloaded, and
 * isExistFile checks it.
 */
package net.dalrivio.camera.model;

import android.content.Context;

import com.alvaza.base.lib.utils.FileUtils;

/**
 * A downloadable material: its remote file, cover, name, update time and, once downloaded, its
 * local path.
 */
public class BaseEffectInfo {
    private String name;
    private String file;
    private String cover;
    private String localPath;
    private long updatetime;

    public BaseEffectInfo(String name, String file, String cover, String localPath, long updatetime) {
        this.name = name;
        this.file = file;
        this.cover = cover;
        this.localPath = localPath;
        this.updatetime = updatetime;
    }

    /**
     * For materials not yet downloaded: localPath stays null until setLocalPath.
     */
    public BaseEffectInfo(String name, String file, String cover, long updatetime) {
        this(name, file, cover, null, updatetime);
    }

    public String getName() {
        return name;
    }

    /**
     * The remote file (its URL), also the key of the material.
     */
    public String getFile() {
        return file;
    }

    /**
     * Returns the same value as getFile.
     */
    public String getUrl() {
        return file;
    }

    public String getCover() {
        return cover;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    /**
     * Whether the material is already downloaded.
     */
    public boolean isExistFile(Context context) {
        // Only localPath is checked, so the result follows whatever setLocalPath or the
        // constructor last stored.
        return FileUtils.isExist(localPath);
    }

    @Override
    public String toString() {
        // Space-separated, for logging; a null localPath prints as "null".
        return name + " " + file + " " + localPath + " " + updatetime;
    }
}
