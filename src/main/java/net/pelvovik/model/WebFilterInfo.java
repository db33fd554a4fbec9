// A filter of the online lists: its address, cover, name, local folder, update time and category/resource.
package net.pelvovik.model;

/**
 * Unlike TransitionInfo, the id is given rather than made from the address, and getFile returns
 * its own field set by setFile rather than the address.
 */
public class WebFilterInfo implements IApiInfo {
    private java.lang.String mCover;
    private java.lang.String mFile;
    /**
     * Stored as given, so two filters may share an id; nothing here keeps ids unique.
     */
    private int mId;
    private java.lang.String mLocalPath;
    private java.lang.String mName;
    private long mUpdatetime;
    private java.lang.String mUrl;
    private java.lang.String mCategory;
    private java.lang.String mResourceId;
    /**
     * Fills six fields through the setters; the file, category and resource id stay null until
     * setFile and setNetworkId run.
     */
    public WebFilterInfo(int id, java.lang.String url, java.lang.String cover, java.lang.String name, java.lang.String localPath, long updatetime) {
        setId(id);
        setUrl(url);
        setCover(cover);
        setName(name);
        setLocalPath(localPath);
        setUpdatetime(updatetime);
    }
    /**
     * All strings are null, and the id and update time are 0 until set.
     */
    public WebFilterInfo() {
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public java.lang.String getFile() {
        return mFile;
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
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public long getUpdatetime() {
        return mUpdatetime;
    }
    public java.lang.String getUrl() {
        return mUrl;
    }
    /** Whether its file or folder is on the device. */
    public boolean isExistFile(android.content.Context context) {
        // Goes through getLocalPath, so a subclass overriding it changes the check; a null or
        // empty path answers false without touching disk, and an existing folder counts.
        return !android.text.TextUtils.isEmpty(getLocalPath()) && new java.io.File(getLocalPath()).exists();
    }
    public void setCover(java.lang.String cover) {
        this.mCover = cover;
    }
    public void setFile(java.lang.String file) {
        this.mFile = file;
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
        // Both are replaced together on every call, even with null.
        mCategory = category;
        mResourceId = resourceId;
    }
    public void setUpdatetime(long updatetime) {
        this.mUpdatetime = updatetime;
    }
    public void setUrl(java.lang.String url) {
        this.mUrl = url;
    }
}
