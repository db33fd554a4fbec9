// GEN: written from its callers
package net.pelvovik.model;

public class WebMusicInfo {
    private int mDuration;
    private long mId;
    private java.lang.String mLocalPath;
    private java.lang.String mMusicName;
    private java.lang.String mMusicUrl;
    public boolean checkExists() {
        return false;
    }
    public java.lang.String getMusicUrl() {
        return mMusicUrl;
    }
    public void setDuration(int p0) {
        this.mDuration = p0;
    }
    public void setId(long p0) {
        this.mId = p0;
    }
    public void setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
    }
    public void setMusicName(java.lang.String p0) {
        this.mMusicName = p0;
    }
    public void setMusicUrl(java.lang.String p0) {
        this.mMusicUrl = p0;
    }
}
