/*
 * Holds the setup shared by matting processors. prepare picks a mode, then either initializes the
 * native Detector on the thread pool (modes 1 and 2) or creates a SegmentationEngine, and sets
 * ready when that work is done. Native initialization is guarded by the static initLock and is
 * skipped when initializedPath already matches the requested internal model path.
 */
package app.effect2;

import a8.SegmentationEngine;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import c7.StringDecoder;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.matting.Detector;

public class MattingEngine {
    public static final String TAG = StringDecoder.decode("", "");

    public static Object initLock = new Object();
    public static String initializedPath = null;
    public SegmentationEngine detector;
    public int mode = 0;
    public boolean ready = false;

    private void initDetector(String internalModelPath, String externalModelPath) {
        synchronized (initLock) {
            // Initializes again only for a new internal model path; the same path only marks this
            // instance ready.
            if (!TextUtils.equals(initializedPath, internalModelPath)) {
                Detector.init(internalModelPath, externalModelPath,
                        mode == 1 ? 2 : 0, 2, true);
                initializedPath = internalModelPath;
            }
            ready = true;
        }
    }

    public void prepare(int mode,String internalModel, String externalModel) {
        // Cleared first so that process fails until initialization finishes. In mode 1 or 2 with
        // an empty path it stays false.
        ready = false;
        this.mode = mode;
        if (mode == 1 || mode == 2) {
            if (TextUtils.isEmpty(internalModel) || TextUtils.isEmpty(externalModel)) {
                return;
            }
            String finalInternalModelPath = internalModel;
            String finalExternalModelPath = externalModel;
            ThreadPoolUtils.executeEx(() -> initDetector(finalInternalModelPath, finalExternalModelPath));
        } else {
            if (detector == null) {
                detector = new SegmentationEngine();
                detector.init();
            }
            ready = true;
        }
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        // Rotation 0 returns the same object. Any other value, including 360, creates a new
        // bitmap, and callers compare identities to decide what to recycle.
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
