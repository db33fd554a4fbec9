// The tag of a transition: its list category, resource id, data id and local path.
package net.pelvovik.model;

public class TransitionTagInfo {
    private int mDataId;
    private java.lang.String mPath;
    private java.lang.String mResourceId;
    private java.lang.String mSortId;
    private int mThemeId;
    private int mType;
    private java.lang.String mUrl;
    public java.lang.String getPath() {
        return mPath;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public java.lang.String getSortId() {
        return mSortId;
    }
    public void setDataId(int p0) {
        this.mDataId = p0;
    }
    public void setPath(java.lang.String p0) {
        this.mPath = p0;
    }
    public void setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
    }
    public void setSortId(java.lang.String p0) {
        this.mSortId = p0;
    }
    public void setThemeId(int p0) {
        this.mThemeId = p0;
    }
    public void setType(int p0) {
        this.mType = p0;
    }
    public void setUrl(java.lang.String p0) {
        this.mUrl = p0;
    }
}
