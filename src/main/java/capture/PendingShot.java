/*
 * Holds the settings and progress of one photo shot in public mutable fields, read and written by
 * the capture code. The flags record how far the shot has got, and the bitmap and time hold a
 * preview-frame snapshot.
 */
package capture;

import android.graphics.Bitmap;
import android.util.Size;

import com.alvaza.recorder.api.Callback;
import com.alvaza.recorder.modal.FilterParam;

/**
 * A photo being taken: where it goes, its size and quality, the filter and face adjustment to
 * apply, and how far the shot has got (focus, capture).
 */
public class PendingShot {
    /** The photo is taken from the camera (true) or from the rendered preview frame (false). */
    public boolean hasSnapshot = true;
    public boolean autoFocus;
    public boolean focusDone;
    public boolean captureScheduled;

    /** Gives the face key points that the face adjustment needs. */
    public Callback callback;
    public FilterParam filterParam;

    /** Size asked of the camera; null to choose one from the sides. */
    public Size pictureSize;
    public int longSide;
    public int shortSide;
    public int width;
    public int height;
    /** JPEG quality, 0-100. */
    public int quality = 100;

    public String path;
    public String savePath;
    public String filePath;
    public String previewPath;

    /** The preview frame taken for the shot, and the preview time it was taken at. */
    public Bitmap shotBitmap;
    public long shotStart;

    /**
     * Leaves hasSnapshot true and quality 100; every other field starts null, zero or false.
     */
    public PendingShot() {
    }

    /**
     * Only the source, face callback and filter are set; size, quality and paths keep their
     * defaults.
     */
    public PendingShot(boolean hasSnapshot, Callback callback, FilterParam filterParam) {
        this.hasSnapshot = hasSnapshot;
        this.callback = callback;
        this.filterParam = filterParam;
    }
}
