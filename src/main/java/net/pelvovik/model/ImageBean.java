// A picture of a list (canvas backgrounds): its address, cover (a path or a drawable id) and downloaded file.
package net.pelvovik.model;

/**
 * A plain holder, neither Parcelable nor Serializable. Its cover is either a path or a drawable
 * id, depending on the constructor used.
 */
public class ImageBean {
    private java.lang.String mCoverPath;
    private java.lang.String mLocalPath;
    private java.lang.String mPath;
    private int mCoverId;
    public ImageBean(java.lang.String path, java.lang.String coverPath) {
        setPath(path);
        setCoverPath(coverPath);
    }
    /** A built-in picture {@code path} whose cover is the drawable {@code coverId}. */
    public ImageBean(java.lang.String path, int coverId) {
        setPath(path);
        // mCoverPath stays null here, and the other constructor leaves mCoverId at 0, so each
        // construction sets only one kind of cover.
        mCoverId = coverId;
    }
    public ImageBean() {
    }
    public int getCoverId() {
        return mCoverId;
    }
    public java.lang.String getCoverPath() {
        return mCoverPath;
    }
    /** The picture's address (a built-in one starts with its own prefix). */
    public java.lang.String getFileUrl() {
        return mPath;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public void setCoverPath(java.lang.String coverPath) {
        this.mCoverPath = coverPath;
    }
    public void setLocalPath(java.lang.String localPath) {
        this.mLocalPath = localPath;
    }
    public void setPath(java.lang.String path) {
        this.mPath = path;
    }
}
