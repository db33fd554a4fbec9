/*
 * Holds string values for a theme's cover, background, video color and name, each read and
 * replaced through plain getters and setters.
 */
package net.pelvovik.demo.musicvideo.mode;

public class ThemeInfo {

    private String mCover;

    private String mBg;

    private String mColorVideo;

    private String mName;

    /**
     * The name is not taken here and stays null until setmName is called.
     */
    public ThemeInfo(String cover, String bg, String colorVideo) {
        this.mCover = cover;
        this.mBg = bg;
        this.mColorVideo = colorVideo;
    }

    public String getmBg() {
        return mBg;
    }

    public String getmColorVideo() {
        return mColorVideo;
    }

    public String getmCover() {
        return mCover;
    }

    public String getmName() {
        return mName;
    }

    public void setmBg(String mBg) {
        this.mBg = mBg;
    }

    public void setmColorVideo(String mColorVideo) {
        this.mColorVideo = mColorVideo;
    }

    public void setmCover(String mCover) {
        this.mCover = mCover;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
