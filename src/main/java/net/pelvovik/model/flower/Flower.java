/*
 * Describes one caption style in one of three shapes, chosen by constructor: a downloadable entry
 * with address and cover, an already unpacked style with a fixed folder, or the list's "none"
 * entry. The "none" entry's cover is a drawable id stored as text, and its id is -1. getId turns
 * the string id into an int, and getLocalPath fills in the folder lazily from the address.
 */
package net.pelvovik.model.flower;

import android.text.TextUtils;

import net.pelvovik.utils.PathUtils;

/**
 * A word-art style of captions: where its package comes from, its cover, category and resource; its files are
 * unpacked into a folder of its own (named after its address unless given).
 */
public class Flower {
    private String mUrl;
    private String mCover;
    private String mCategory;
    private String mResourceId;
    private String mId;
    private String mFile;
    private String mLocalPath;
    private String mName;

    /** A style of a list: its package address, cover, category and resource id. */
    public Flower(String url, String cover, String category, String resourceId) {
        mUrl = url;
        mCover = cover;
        mCategory = category;
        mResourceId = resourceId;
        // The id starts as the resource id; setId can replace it later.
        mId = resourceId;
    }

    /** A style already unpacked in {@code localPath} (a template's). */
    public Flower(String category, String resourceId, String localPath) {
        mCategory = category;
        mResourceId = resourceId;
        mId = resourceId;
        mLocalPath = localPath;
    }

    /** The list's "none" entry, shown with a drawable. */
    public Flower(int coverDrawable) {
        // The drawable id is kept as its decimal text, so getCover hands it back as a string.
        mCover = String.valueOf(coverDrawable);
        mId = String.valueOf(-1);
    }

    public Flower() {
    }

    public String getCategory() {
        return mCategory;
    }

    public String getCover() {
        return mCover;
    }

    public String getFile() {
        return mFile;
    }

    /** The style's number: its id when it is a number, else a number made from it; 0 without one. */
    public int getId() {
        // Examples: "12" gives 12, " 7 " gives 7 after the trim, a non-numeric id gives its String
        // hash, and null or empty gives 0.
        if (TextUtils.isEmpty(mId)) {
            return 0;
        }
        try {
            return Integer.parseInt(mId.trim());
        } catch (NumberFormatException e) {
            return mId.hashCode();
        }
    }

    /** Its folder: the one given, else the flower folder named after its address (null without either). */
    public String getLocalPath() {
        // Caches the derived folder in mLocalPath, so later address changes do not move it;
        // setLocalPath(null) lets the next call derive it again.
        if (TextUtils.isEmpty(mLocalPath) && !TextUtils.isEmpty(mUrl)) {
            mLocalPath = PathUtils.getFlower(mUrl);
        }
        return mLocalPath;
    }

    public String getName() {
        return mName;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setFile(String file) {
        mFile = file;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public void setName(String name) {
        mName = name;
    }
}
