// A file registered with the engine (animation, effect): its path, engine id and drawing modes.
package net.pelvovik.model;

public class RegisteredInfo {
    /**
     * The engine's id for the file; both getId and getRegisterId return it, so setId changes both.
     */
    private int mId;
    private boolean mKok;
    private boolean mPaintMode;
    private java.lang.String mPath;
    private int mWriteMode;
    /**
     * Leaves kok and paint mode false and the write mode 0.
     */
    public RegisteredInfo(java.lang.String path, int id) {
        setPath(path);
        setId(id);
    }
    public RegisteredInfo(java.lang.String path, int id, boolean kok, boolean paintMode, int writeMode) {
        setPath(path);
        setId(id);
        setKok(kok);
        setPaintMode(paintMode);
        setWriteMode(writeMode);
    }
    /**
     * The path stays null and the id 0 until set.
     */
    public RegisteredInfo() {
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getPath() {
        return mPath;
    }
    /** The id the engine gave the registered file. */
    public int getRegisterId() {
        return mId;
    }
    public int getWriteMode() {
        return mWriteMode;
    }
    public boolean isKok() {
        return mKok;
    }
    public boolean isPaintMode() {
        return mPaintMode;
    }
    public void setId(int id) {
        this.mId = id;
    }
    public void setKok(boolean kok) {
        this.mKok = kok;
    }
    public void setPaintMode(boolean paintMode) {
        this.mPaintMode = paintMode;
    }
    public void setPath(java.lang.String path) {
        this.mPath = path;
    }
    public void setWriteMode(int writeMode) {
        this.mWriteMode = writeMode;
    }
}
