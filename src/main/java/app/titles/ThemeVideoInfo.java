/*
 * Turns one theme video or image into an ImageObject set to loop, trimmed to beginTime through
 * beginTime plus duration, and optionally cropped to one half. shiftOthers and muted are read by
 * ThemeContent.toMediaObjects, which gives shifted entries negative sort weights and drops muted
 * ones; music appears only in toString.
 */
package app.titles;

import android.graphics.Rect;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.utils.Log;

public class ThemeVideoInfo {
    public String path;
    public String music;
    public boolean muted;
    public int crop;
    public int beginTime, duration;
    public boolean shiftOthers;

    public boolean isShiftOthers() {
        return shiftOthers;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public M toMediaObject() {
        // The cast throws ClassCastException if createMedia returns another type; a null result is
        // logged and returned as null.
        ImageObject image = (ImageObject) EnhanceVideoEditor.createMedia(path);
        if (image != null) {
            image.setLooping(true);
            image.setLayoutMode(2);
            if (muted)
                image.setTimeline(beginTime, beginTime + duration);
            // The timeline is set only for muted entries, while the clip range is always set.
            image.setClipRange(beginTime, beginTime + duration);
            // crop 1 keeps the left half, crop 2 the right half
            if (crop == 1) {
                // For a 1920-wide image, crop 1 keeps 0 to 960 and crop 2 keeps 960 to 1920; any
                // other value leaves the image whole.
                Rect rect = new Rect(0, 0, image.getWidth() / 2, image.getHeight());
                image.setClipRects(rect, rect);
            } else if (crop == 2) {
                Rect rect = new Rect(image.getWidth() / 2, 0, image.getWidth(), image.getHeight());
                image.setClipRects(rect, rect);
            }
        } else {
            Log.w("AlvaZa", "Media path" + path + " create object failed.");
        }
        return image;
    }

    public int getDuration() {
        return duration;
    }

    public void setShiftOthers(boolean shiftOthers) {
        this.shiftOthers = shiftOthers;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "ThemeVideoInfo " +
                "[src=" + path +
                ", begintime=" + beginTime +
                ", duration=" + duration +
                ", music=" + music +
                "]";
    }

    public void setCrop(int crop) {
        this.crop = crop;
    }
}
