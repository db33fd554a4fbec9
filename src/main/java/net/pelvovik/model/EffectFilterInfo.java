// An effect of the online lists: its address, file, kind, name, cover, category/resource, engine id and parameters.
package net.pelvovik.model;

/**
 * Fields are set one by one through setters, and only the five-argument constructor fills several
 * at once; values are stored as given, with no checks.
 */
public class EffectFilterInfo implements IApiInfo {
    private java.lang.String mCategory;
    /**
     * Kept as an Object; getColor reads it only when it is a Number.
     */
    private java.lang.Object mColor;
    /**
     * mId and mCoreFilterId stay 0 until set, since neither constructor assigns them.
     */
    private int mCoreFilterId;
    private java.lang.String mCover;
    private float mDuration;
    private java.lang.String mFreeZePath;
    private int mId;
    private java.lang.String mLocalPath;
    private java.lang.String mName;
    private java.util.ArrayList<com.alvaza.models.UniformParam> mParamList;
    private java.lang.String mResourceId;
    private long mUpdatetime;
    private java.lang.String mUrl;
    /** The kind of effect (the list it came from: time effects...). */
    private java.lang.String mType;
    private java.lang.String mFile;
    /** Effect {@code resourceId} at {@code url}, named {@code name}, updated at {@code updatetime}, of kind {@code category}. */
    public EffectFilterInfo(java.lang.String resourceId, java.lang.String url, java.lang.String name, long updatetime, java.lang.String category) {
        setResourceId(resourceId);
        setUrl(url);
        setName(name);
        setUpdatetime(updatetime);
        setCategory(category);
        // The type is taken from the category only here, so later setCategory or setNetworkId
        // calls change the category but leave the type as it was first set.
        mType = category;
    }
    public EffectFilterInfo() {
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    /** Its colour on the timeline (0 for the default). */
    public int getColor() {
        // A stored Integer comes back as it is, a Long is cut to its low 32 bits by intValue, and
        // null or a non-number gives 0.
        return mColor instanceof java.lang.Number ? ((java.lang.Number) mColor).intValue() : 0;
    }
    public int getCoreFilterId() {
        return mCoreFilterId;
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public float getDuration() {
        return mDuration;
    }
    /** The file to fetch (and to register with the engine): its own, else its address. */
    public java.lang.String getFile() {
        // With neither a file nor an address the result is null.
        return mFile != null ? mFile : mUrl;
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public java.lang.String getName() {
        return mName;
    }
    public java.util.ArrayList<com.alvaza.models.UniformParam> getParamList() {
        return mParamList;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public java.lang.String getType() {
        return mType;
    }
    public long getUpdatetime() {
        return mUpdatetime;
    }
    public java.lang.String getUrl() {
        return mUrl;
    }
    /** Whether it has parameters to adjust. */
    public boolean isAdjust() {
        // An empty list counts the same as no list.
        return mParamList != null && !mParamList.isEmpty();
    }
    /** Whether its file or folder is on the device. */
    public boolean isExistFile(android.content.Context context) {
        // A null or empty path gives false without touching the file system; File.exists is true
        // for both files and directories.
        return !android.text.TextUtils.isEmpty(getLocalPath()) && new java.io.File(getLocalPath()).exists();
    }
    public void setCategory(java.lang.String category) {
        this.mCategory = category;
    }
    public void setColor(java.lang.Object color) {
        this.mColor = color;
    }
    public void setCoreFilterId(int coreFilterId) {
        this.mCoreFilterId = coreFilterId;
    }
    public void setCover(java.lang.String cover) {
        this.mCover = cover;
    }
    public void setDuration(float duration) {
        this.mDuration = duration;
    }
    public void setFreeZePath(java.lang.String freeZePath) {
        this.mFreeZePath = freeZePath;
    }
    public void setId(int id) {
        this.mId = id;
    }
    public void setLocalPath(java.lang.String localPath) {
        this.mLocalPath = localPath;
    }
    public void setName(java.lang.String name) {
        this.mName = name;
    }
    /** Its list category {@code category} and resource id {@code resourceId} (to find it again when editing). */
    public void setNetworkId(java.lang.String category, java.lang.String resourceId) {
        // Both values are replaced, null included, and mType is left as it was.
        mCategory = category;
        mResourceId = resourceId;
    }
    public void setParamList(java.util.ArrayList<com.alvaza.models.UniformParam> paramList) {
        this.mParamList = paramList;
    }
    public void setResourceId(java.lang.String resourceId) {
        this.mResourceId = resourceId;
    }
    public void setUpdatetime(long updatetime) {
        this.mUpdatetime = updatetime;
    }
    public void setUrl(java.lang.String url) {
        this.mUrl = url;
    }
}
