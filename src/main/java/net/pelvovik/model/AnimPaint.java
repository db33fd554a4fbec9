// A paint (hand-drawn) animation of the lists: id, name, cover, file to download and local folder.
package net.pelvovik.model;

public class AnimPaint {
    private java.lang.String mCover;
    private java.lang.String mFile;
    private java.lang.String mId;
    private java.lang.String mLocalPath;
    private java.lang.String mName;
    /**
     * Name and local path stay null here until setName and setLocalPath fill them.
     */
    public AnimPaint(java.lang.String id, java.lang.String cover, java.lang.String file) {
        setId(id);
        setCover(cover);
        setFile(file);
    }
    public AnimPaint() {
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public java.lang.String getFile() {
        return mFile;
    }
    public java.lang.String getId() {
        return mId;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public java.lang.String getName() {
        return mName;
    }
    /** What to download: its file's address. */
    public java.lang.String getUrl() {
        // Returns the same value as getFile, because the address is stored in the file field;
        // setFile therefore changes both.
        return mFile;
    }
    /** Whether it is on the device. */
    public boolean isDownload() {
        // True only for a non-null, non-empty local path that exists on disk when called. A path
        // set to a location not yet created reads false until the file or folder appears there.
        return mLocalPath != null && !mLocalPath.isEmpty() && new java.io.File(mLocalPath).exists();
    }
    public void setCover(java.lang.String cover) {
        this.mCover = cover;
    }
    public void setFile(java.lang.String file) {
        this.mFile = file;
    }
    public void setId(java.lang.String id) {
        this.mId = id;
    }
    public void setLocalPath(java.lang.String localPath) {
        this.mLocalPath = localPath;
    }
    public void setName(java.lang.String name) {
        this.mName = name;
    }
}
