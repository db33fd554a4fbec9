// A cover picture of the cover lists: id, name, path and whether it is chosen.
package net.pelvovik.model;

/** An item of a picture list (roles, blend modes): its cover path, its name, its id and whether it is chosen. */
public class CoverInfo {
    /**
     * Id 0, no path, no name and not chosen until set; the two-argument constructor sets only the
     * path and the name.
     */
    private int mId;
    private String mPath;
    private String mName;
    private boolean mChoose;
    public CoverInfo() {
    }
    public CoverInfo(String path, String name) {
        mPath = path;
        mName = name;
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getName() {
        return mName;
    }
    public java.lang.String getPath() {
        return mPath;
    }
    public boolean isChoose() {
        return mChoose;
    }
    public void setChoose(boolean choose) {
        // Only the chosen flag and the id can change after construction; the path and the name
        // stay fixed.
        mChoose = choose;
    }
    public void setId(int id) {
        this.mId = id;
    }
}
