package app.media.model;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.models.MediaObject;

import java.util.Arrays;

import net.dalrivio.publik.model.SegmentInfo;

import strings.StringDecoder;

public class MediaItem {
    public SegmentInfo source;
    public MediaObject mediaObject;
    public Bitmap bitmap;
    public String path;
    public RectF bounds;
    public RectF crop;
    /**
     * Padding and matrix stay null until set; Arrays.toString in toString prints a null matrix as
     * "null".
     */
    public Rect padding = null;
    public float[] matrix = null;
    /**
     * Holds 100 until setDuration is called.
     */
    public int duration = 100;

    public void setRects(RectF bounds, RectF crop) {
        this.bounds = bounds;
        this.crop = crop;
    }

    public Rect getPadding() {
        return padding;
    }

    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    public void setSource(SegmentInfo source) {
        this.source = source;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setPadding(Rect padding) {
        this.padding = padding;
    }

    public SegmentInfo getSource() {
        return source;
    }

    public String getPath() {
        return path;
    }

    public RectF getCrop() {
        return crop;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public void setContent(MediaObject mediaObject, Bitmap bitmap, String path) {
        this.mediaObject = mediaObject;
        this.bitmap = bitmap;
        this.path = path;
    }

    public void release() {
        // The isRecycled check avoids recycling twice, and nulling the field afterwards makes
        // getBitmap return null and a second release do nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    @Override
    public String toString() {
        // The crop rectangle is not part of this string, though bounds and padding are.
        return StringDecoder.decode("", "") + source + StringDecoder.decode("", "") + mediaObject + StringDecoder.decode("", "") + path + "'" + StringDecoder.decode("", "") + bitmap + StringDecoder.decode("", "") + bounds + StringDecoder.decode("", "") + padding + StringDecoder.decode("", "") + Arrays.toString(matrix) + "}";
    }

    public int getDuration() {
        return duration;
    }
}
