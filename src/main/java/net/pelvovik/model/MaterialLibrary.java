/*
 * Describes one library item by its media URL, cover URL, title and duration, all set once by the
 * constructor. The title flag has no setter and keeps its default of false.
 */
package net.pelvovik.model;

public class MaterialLibrary {

    private boolean mIsTitle;
    private String mUrl;
    private String mCoverUrl;
    private String mTitle;
    private int duration;

    public MaterialLibrary(String url, String coverUrl, String title, int duration) {
        this.mUrl = url;
        this.mCoverUrl = coverUrl;
        this.mTitle = title;
        this.duration = duration;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isTitle() {
        return mIsTitle;
    }
}
