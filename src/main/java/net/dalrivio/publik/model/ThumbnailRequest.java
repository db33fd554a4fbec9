/*
 * Tracks the thumbnail for one strip of the timeline: the bitmap once it exists, plus two flags a
 * loader uses so that it does not ask for the same picture twice. The fields are public and also
 * have getters and setters; both flags start false.
 */
package net.dalrivio.publik.model;

import android.graphics.Bitmap;

/**
 * A thumbnail of a timeline strip: the picture once made, and whether it was asked for and is
 * still being made.
 */
public class ThumbnailRequest {
    public Bitmap bitmap;
    public boolean requested;
    public boolean loading;

    public ThumbnailRequest(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
