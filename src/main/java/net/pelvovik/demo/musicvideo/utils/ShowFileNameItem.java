/*
 * Holds display data for one file entry in a list: an id, a path, a name, size and time text, a
 * selection flag and an image resource. Some setters return the item for chaining and others
 * return nothing. toString joins the id, name, path, image resource and selection flag into one
 * string.
 */
package net.pelvovik.demo.musicvideo.utils;

import StringResolver.StringDecoder;

public class ShowFileNameItem {

    private int mid;

    private String mfilePath;

    private String mfileName;

    /**
     * Size and time are kept as ready-made text, not numbers.
     */
    private String size;

    private String time;

    /**
     * Starts false. getIsSelectFile and isSelectFile both read it, and setIsSelectFile and
     * setSelectFile both write it.
     */
    private boolean isSelectFile = false;

    private int imageRes;

    public int getImageRes() {
        return imageRes;
    }

    public boolean getIsSelectFile() {
        return isSelectFile;
    }

    public String getMfileName() {
        return mfileName;
    }

    public String getMfilePath() {
        return mfilePath;
    }

    public int getMid() {
        return mid;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public boolean isSelectFile() {
        return isSelectFile;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setIsSelectFile(boolean isSelectFile) {
        this.isSelectFile = isSelectFile;
    }

    public void setMfileName(String mfileName) {
        this.mfileName = mfileName;
    }

    public void setMfilePath(String mfilePath) {
        this.mfilePath = mfilePath;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public ShowFileNameItem setSelectFile(boolean selectFile) {
        isSelectFile = selectFile;
        return this;
    }

    public ShowFileNameItem setSize(String size) {
        this.size = size;
        return this;
    }

    public ShowFileNameItem setTime(String time) {
        this.time = time;
        return this;
    }


    @Override
    public String toString() {
        // Size and time are left out of this text.
        return StringDecoder.decode("", "")
                + mid + StringDecoder.decode("", "")
                + mfileName + StringDecoder.decode("", "")
                + mfilePath + StringDecoder.decode("", "")
                + imageRes + StringDecoder.decode("", "")
                + isSelectFile + StringDecoder.decode("", "");
    }
}
