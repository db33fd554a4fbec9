/*
 * detect records which face to keep and raises a pending flag. onDrawFrame does nothing until that
 * flag is up; then it clears the flag, copies the frame into an ARGB bitmap and runs find on it.
 * find asks FaceDetectManager for reports and key points and builds one BeautyParams per face
 * kept. setFaces swaps the list under the object's lock and posts the callback to the main looper.
 * The flags are volatile and the list is swapped and copied under that lock, so callers on
 * different threads see consistent values.
 */
package detector;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;

import java.util.ArrayList;

import app.face.FaceDetectManager;
import face.BeautyParams;

/**
 * Finds the faces of the picture being retouched: after detect() is asked, the next frame the
 * engine draws is read as a bitmap and searched for faces; the faces found replace the list and
 * the callback is told on the main thread.
 */
public class FaceDetector2 implements ExtraDrawFrameListener {
    public interface Callback {
        void onFacesDetected();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<BeautyParams> faces = new ArrayList<>();
    private volatile boolean pending;
    /**
     * An index into the detector's array of reports; -1 keeps every face found.
     */
    private volatile int wantedFace = -1;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** @param faceIndex the face to keep, or -1 for all the faces found */
    public void detect(int faceIndex) {
        wantedFace = faceIndex;
        pending = true;
    }

    public synchronized ArrayList<BeautyParams> getFaces() {
        // Hands back a copy, so callers cannot change the shared list and a later swap does not
        // change what they hold.
        return new ArrayList<>(faces);
    }

    @Override
    public long onDrawFrame(ExtraDrawFrame frame, long time, Object userData) {
        // A frame with no size is skipped and pending stays true, so the next frame that has a
        // size is used.
        if (!pending || frame == null || frame.width <= 0 || frame.height <= 0) {
            return 0;
        }
        // Cleared before the work, so one request reads exactly one frame. If asBitmap fails,
        // there is no result and no callback until detect is called again.
        pending = false;
        Bitmap bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
        if (frame.asBitmap(bitmap)) {
            setFaces(find(bitmap));
        }
        bitmap.recycle();
        return 0;
    }

    /** The faces in the bitmap, with their boxes as fractions of its size. */
    ArrayList<BeautyParams> find(Bitmap bitmap) {
        ArrayList<BeautyParams> found = new ArrayList<>();
        FaceDetectionReport[] reports = FaceDetectManager.getInstance().detect(bitmap);
        if (reports == null) {
            return found;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        for (int i = 0; i < reports.length; i++) {
            if (wantedFace >= 0 && i != wantedFace) {
                continue;
            }
            FaceDetectionReport report = reports[i];
            PointF[] points = FaceDetectManager.getInstance().extractKeyPoints(report, width, height);
            // Pixel edges become fractions of the bitmap, so a left edge of 100 in a 400-wide
            // bitmap gives 0.25. A missing rect gives an empty box.
            RectF box = report.rect == null ? new RectF()
                    : new RectF(report.rect.left / width, report.rect.top / height,
                    report.rect.right / width, report.rect.bottom / height);
            // i is the report's position, so with wantedFace 2 the single item kept carries 2.
            // width / height is the aspect ratio, for example 1080 / 1920 = 0.5625.
            found.add(new BeautyParams(i, width / height, points, box));
        }
        return found;
    }

    void setFaces(ArrayList<BeautyParams> found) {
        synchronized (this) {
            faces.clear();
            faces.addAll(found);
        }
        // The callback is read once into a local, so a setCallback between the check and the post
        // does not change which one runs.
        Callback target = callback;
        if (target != null) {
            mainHandler.post(target::onFacesDetected);
        }
    }
}
