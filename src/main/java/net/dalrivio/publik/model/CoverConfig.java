/*
 * Extends CoverModel with a show time that starts at one second. getImagePath returns the
 * inherited cover path, so it is null until a cover path is set.
 */
package net.dalrivio.publik.model;

/**
 * The cover of the cover screen: its picture (made or imported) and how long it is shown at the
 * head of the video, seconds.
 */
public class CoverConfig extends CoverModel {
    /** Length of the cover still, seconds. */
    public static final float DEFAULT_DURATION = 1f;

    private float duration = DEFAULT_DURATION;

    /** The cover picture file. */
    public String getImagePath() {
        return getCoverPath();
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
