/*
 * Holds two independent file paths with plain getters and setters. Both start null and nothing
 * checks or links them. CoverConfig reads coverPath as its image path.
 */
package net.dalrivio.publik.model;

/**
 * The cover being made for a video: the media it was taken from and the picture file of the
 * cover (null until one is made or imported).
 */
public class CoverModel {
    private String mediaPath;
    private String coverPath;

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
