/*
 * Holds one transition as read from an online list, or one marked as built in; nothing here loads
 * or applies it. The five-argument constructor fills the address, cover, name, local path and
 * update time through the setters. The type starts at TYPE_UNKNOWN and becomes one kind through
 * setJson, setGlsl, setJpg or setBuiltIn. getId and getFile are both derived from the address, and
 * setNetworkId sets the list category and the resource id as a pair.
 */
package net.pelvovik.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * A transition of the online list: its address (the file to download), cover, name, where it is unpacked, when it was
 * updated, what kind of file it is (json effect, glsl shader, grey mask picture) or that the engine has it built in.
 */
public class TransitionInfo implements IApiInfo {
    /**
     * Codes for mType; a transition holds exactly one of them at a time, starting at TYPE_UNKNOWN.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_JSON = 1;
    public static final int TYPE_GLSL = 2;
    public static final int TYPE_JPG = 3;
    public static final int TYPE_BUILT_IN = 4;

    /**
     * Typed Object because it holds either an Integer or a TransitionType, so check the runtime
     * type before casting.
     */
    private Object mCoreFilterId;
    private String mCover;
    private String mLocalPath;
    private String mName;
    private long mUpdatetime;
    private String mUrl;
    private int mType = TYPE_UNKNOWN;
    private String mCategory;
    private String mResourceId;

    /**
     * Goes through the setters, so the type stays TYPE_UNKNOWN and the category, resource id and
     * engine id stay null.
     */
    public TransitionInfo(String url, String cover, String name, String localPath, long updatetime) {
        setUrl(url);
        setCover(cover);
        setName(name);
        setLocalPath(localPath);
        setUpdatetime(updatetime);
    }

    public TransitionInfo() {
    }

    public String getCover() {
        return mCover;
    }

    /** The file to download: the transition's address. */
    public String getFile() {
        return mUrl;
    }

    /** A number for the transition, made from its address (0 without one). */
    public int getId() {
        // This is String.hashCode of the address, so entries sharing an address share an id, and
        // different addresses can still collide.
        return mUrl == null ? 0 : mUrl.hashCode();
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getName() {
        return mName;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public long getUpdatetime() {
        return mUpdatetime;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getType() {
        return mType;
    }

    /** What the engine knows the transition by: a registered filter id (Integer) or a built-in TransitionType. */
    public Object getCoreFilterId() {
        return mCoreFilterId;
    }

    public boolean isBuiltIn() {
        return mType == TYPE_BUILT_IN;
    }

    /** Whether its file or folder is on the device. */
    public boolean isExistFile(Context context) {
        // A null or empty path answers false without touching the file system, and an existing
        // folder counts as present.
        return !TextUtils.isEmpty(mLocalPath) && new File(mLocalPath).exists();
    }

    /**
     * Each of these type setters overwrites whatever kind was set before.
     */
    public void setBuiltIn() {
        mType = TYPE_BUILT_IN;
    }

    public void setCoreFilterId(Object coreFilterId) {
        this.mCoreFilterId = coreFilterId;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public void setGlsl() {
        mType = TYPE_GLSL;
    }

    public void setJpg() {
        mType = TYPE_JPG;
    }

    public void setJson() {
        mType = TYPE_JSON;
    }

    public void setLocalPath(String localPath) {
        this.mLocalPath = localPath;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Both values are set together, and each call replaces any earlier pair.
     */
    public void setNetworkId(String category, String resourceId) {
        mCategory = category;
        mResourceId = resourceId;
    }

    public void setUpdatetime(long updatetime) {
        this.mUpdatetime = updatetime;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
