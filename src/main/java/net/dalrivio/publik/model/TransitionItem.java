/*
 * Describes one entry of the transition panel, which comes from one of three sources. It can be a
 * built-in TransitionType, an engine filter given by coreFilterId, or a file fetched from path and
 * kept at localPath. The fields are filled through setters by the code that builds the panel;
 * isDownloaded checks the disk again on every call rather than storing the answer.
 */
package net.dalrivio.publik.model;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.models.TransitionType;

import java.io.File;

/**
 * A transition of the transition panel: its title and icon, and either a built-in type, an
 * engine filter (id), or a file to download (address) with its local copy.
 */
public class TransitionItem {
    private String title;
    private String imagePath;
    private String path;
    private String localPath;
    /**
     * -1 until an engine filter id is set.
     */
    private int coreFilterId = -1;
    private TransitionType builtin;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** Address of the transition's file. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getCoreFilterId() {
        return coreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    /** The built-in type, or null for a downloaded one. */
    public TransitionType getBuiltin() {
        return builtin;
    }

    public void setBuiltin(TransitionType builtin) {
        this.builtin = builtin;
    }

    /** True when the local copy is on disk. */
    public boolean isDownloaded(Context context) {
        // False for an empty or null local path; otherwise it depends on whether the file exists
        // at the moment of the call.
        return !TextUtils.isEmpty(localPath) && new File(localPath).exists();
    }
}
