/*
 * A plain holder whose three constructors each fill a different group of fields: a list entry sets
 * name, cover, mode code and download key; a fixed entry sets name, file and cover; a template
 * animation sets type and duration. Every other field starts at its default (duration 1 second,
 * engine id -1, flags false, strings null) and is filled later through setters. setNetworkId sets
 * category and resource, setAnimId sets the engine id, and the local paths and downloaded flag
 * have their own setters. Serializing an entry also serializes its custom paint, which is another
 * AnimInfo.
 */
package net.pelvovik.model;

/**
 * An animation of a clip, sticker or caption: a list entry (name, cover, file to download, category and resource)
 * or a template's animation (type and duration). Once its folder is registered with the engine it has an engine id.
 */
public class AnimInfo implements java.io.Serializable {
    private String mName;
    private String mCover;
    /** The list's mode (entry, exit, loop...) the entry was listed under. */
    private int mCode;
    /** What to download (the resource's address or key). */
    private String mInternetFile;
    private int mAnimType;
    /**
     * Stays 1 second unless the template constructor or setAnimDuration changes it; the list-entry
     * and fixed-entry constructors keep this default.
     */
    private float mAnimDuration = 1f;
    private float mCycleDuration;
    private int mAnimId = -1;
    /**
     * Set only together with the engine id in setAnimId, so it always goes with the id stored
     * last.
     */
    private boolean mKok;
    private boolean mPaintMode;
    private int mWriteMode;
    private boolean mDownloaded;
    /**
     * mFile is set by the fixed-entry constructor or setFile. mLocalFilePath and mLocalPath are
     * set only by their setters, so both are null on a fresh entry.
     */
    private String mFile;
    private String mLocalFilePath;
    private String mLocalPath;
    private String mCategory;
    private String mResourceId;
    private AnimInfo mCustomPaint;

    /** A list entry: {@code code} is the list's mode, {@code internetFile} what to download. */
    public AnimInfo(String name, String cover, int code, String internetFile) {
        mName = name;
        mCover = cover;
        mCode = code;
        mInternetFile = internetFile;
    }

    /** A fixed entry with no download (the "none" entry): its name, file and cover (a drawable id as text). */
    public AnimInfo(String name, String file, String cover) {
        // mCode stays 0 and mInternetFile stays null with this constructor.
        mName = name;
        mFile = file;
        mCover = cover;
    }

    /** A template's animation of the given type and duration (seconds). */
    public AnimInfo(int animType, float animDuration) {
        // Name, cover, code and download key stay null or 0 here, and mAnimId stays -1 until
        // setAnimId is called.
        mAnimType = animType;
        mAnimDuration = animDuration;
    }

    public AnimInfo() {
    }

    public float getAnimDuration() {
        return mAnimDuration;
    }

    public void setAnimDuration(float animDuration) {
        mAnimDuration = animDuration;
    }

    /** The engine's id of the registered animation; -1 before registration. */
    public int getAnimId() {
        return mAnimId;
    }

    public void setAnimId(int animId, boolean kok) {
        mAnimId = animId;
        mKok = kok;
    }

    public boolean isKok() {
        return mKok;
    }

    public int getAnimType() {
        return mAnimType;
    }

    public void setAnimType(int animType) {
        mAnimType = animType;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getResourceId() {
        return mResourceId;
    }

    /**
     * Category and resource id are always set together; both stay null on an entry that never gets
     * this call.
     */
    public void setNetworkId(String category, String resourceId) {
        mCategory = category;
        mResourceId = resourceId;
    }

    public int getCode() {
        return mCode;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    /** The paint chosen for a caption's writing animation; null when none. */
    public AnimInfo getCustomPaint() {
        return mCustomPaint;
    }

    public void setCustomPaint(AnimInfo customPaint) {
        mCustomPaint = customPaint;
    }

    public float getCycleDuration() {
        return mCycleDuration;
    }

    public void setCycleDuration(float cycleDuration) {
        mCycleDuration = cycleDuration;
    }

    public String getFile() {
        return mFile;
    }

    public void setFile(String file) {
        mFile = file;
    }

    public String getInternetFile() {
        return mInternetFile;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        mLocalFilePath = localFilePath;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public String getName() {
        return mName;
    }

    public boolean isDownloaded() {
        return mDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        mDownloaded = downloaded;
    }

    public boolean isPaintMode() {
        return mPaintMode;
    }

    public void setPaintMode(boolean paintMode) {
        mPaintMode = paintMode;
    }

    public int getWriteMode() {
        return mWriteMode;
    }

    public void setWriteMode(int writeMode) {
        mWriteMode = writeMode;
    }
}
