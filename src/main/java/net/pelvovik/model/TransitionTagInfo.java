// The tag of a transition: its list category, resource id, data id and local path.
package net.pelvovik.model;

/**
 * Only the path, resource id and sort id can be read back; the data id, theme id, type and address
 * have setters but no getters in this class.
 */
public class TransitionTagInfo {
    private int mDataId;
    private java.lang.String mPath;
    private java.lang.String mResourceId;
    private java.lang.String mSortId;
    private int mThemeId;
    private int mType;
    private java.lang.String mUrl;
    /**
     * The string getters return null until the matching setter runs.
     */
    public java.lang.String getPath() {
        return mPath;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public java.lang.String getSortId() {
        return mSortId;
    }
    public void setDataId(int dataId) {
        this.mDataId = dataId;
    }
    public void setPath(java.lang.String path) {
        this.mPath = path;
    }
    public void setResourceId(java.lang.String resourceId) {
        this.mResourceId = resourceId;
    }
    /**
     * Every setter stores its argument as given, with no null or range check, and a later call
     * replaces it.
     */
    public void setSortId(java.lang.String sortId) {
        this.mSortId = sortId;
    }
    public void setThemeId(int themeId) {
        this.mThemeId = themeId;
    }
    public void setType(int type) {
        this.mType = type;
    }
    public void setUrl(java.lang.String url) {
        this.mUrl = url;
    }
}
