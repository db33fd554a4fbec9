/*
 * Finds up to five faces in a bitmap or an NV21 camera frame with android.media.FaceDetector. For
 * each face it reports the detector's mid-point between the eyes and two eye points, all as
 * fractions of the picture's width and height, with the best confidence as the score. The async
 * calls need create first: they run on one worker thread and report ERROR_INIT when there is none.
 * release stops that thread and drops it, so a later create starts a new one. syncProcess detects
 * on the caller's thread.
 */
package net.pelvovik.handler.analyzer.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.FaceDetector;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvovik.handler.analyzer.FaceEngine;
import net.pelvovik.listener.OnEngineFaceListener;

/**
 * Finds faces in pictures and camera frames with the platform's face detector: the centre of each face and its
 * two eye points, in fractions of the picture.
 */
public class MLKitFaceEngine extends FaceEngine {

    /** Most faces looked for in one picture. */
    public static final int MAX_FACES = 5;

    /**
     * Single worker thread for the async calls; null before create and after release. It is read
     * and written only under the object's lock.
     */
    private ExecutorService mExecutor;

    @Override
    public synchronized void create() {
        // Calling create again while a worker exists keeps that worker.
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public synchronized void release() {
        if (mExecutor != null) {
            // shutdownNow interrupts the detection that is running and drops the queued ones,
            // whose listeners then hear nothing.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    @Override
    public void syncProcess(Bitmap bitmap, OnEngineFaceListener listener) {
        // Runs on the caller's thread and leaves the bitmap for the caller to recycle.
        detect(bitmap, listener);
    }

    @Override
    public void asyncProcess(Bitmap bitmap, OnEngineFaceListener listener) {
        ExecutorService executor = executor();
        if (executor == null) {
            listener.onFail(ERROR_INIT);
            return;
        }
        executor.execute(() -> detect(bitmap, listener));
    }

    @Override
    public void asyncProcess(byte[] yuv, int width, int height, int rotation, OnEngineFaceListener listener) {
        ExecutorService executor = executor();
        if (executor == null) {
            listener.onFail(ERROR_INIT);
            return;
        }
        executor.execute(() -> {
            // The frame's bitmap is made on the worker and belongs to it, so it is recycled once
            // detect has reported.
            Bitmap bitmap = nv21ToBitmap(yuv, width, height, rotation);
            if (bitmap == null) {
                listener.onFail("frame");
                return;
            }
            detect(bitmap, listener);
            bitmap.recycle();
        });
    }

    private synchronized ExecutorService executor() {
        return mExecutor;
    }

    /** An NV21 camera frame as a bitmap turned by {@code rotation} degrees; null when it can't be read. */
    static Bitmap nv21ToBitmap(byte[] yuv, int width, int height, int rotation) {
        // NV21 holds one luma byte per pixel plus half as many chroma bytes, so a 640x480 frame
        // needs at least 640*480*3/2 = 460800 bytes.
        if (yuv == null || width <= 0 || height <= 0 || yuv.length < width * height * 3 / 2) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The frame goes through a JPEG at quality 90 because BitmapFactory decodes JPEG but not
        // raw NV21.
        new YuvImage(yuv, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A rotation of whole turns, such as 0, 360 or -360, returns the decoded bitmap unturned.
        if (bitmap == null || rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return its source unchanged, so the source is recycled only when a new
        // bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static void detect(Bitmap source, OnEngineFaceListener listener) {
        if (source == null || source.isRecycled() || source.getWidth() < 2 || source.getHeight() < 2) {
            listener.onFail("bitmap");
            return;
        }
        // the detector takes RGB_565 pictures of even width
        int width = source.getWidth() & ~1;
        // Example: a 641-pixel-wide picture is cropped to 640 and copied as RGB_565. The source is
        // used as it is only when it already has both an even width and RGB_565.
        Bitmap bitmap = source.getConfig() == Bitmap.Config.RGB_565 && width == source.getWidth() ? source
                : Bitmap.createBitmap(source, 0, 0, width, source.getHeight()).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
        // findFaces fills found from index 0 and returns how many faces it found, at most
        // MAX_FACES.
        int count = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACES).findFaces(bitmap, found);
        if (count <= 0) {
            listener.onFail("no face");
            return;
        }
        PointF[] faces = new PointF[count];
        PointF[] eyes = new PointF[count * 2];
        float score = 0;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            FaceDetector.Face face = found[i];
            face.getMidPoint(mid);
            float half = face.eyesDistance() / 2;
            // Example: in a 600x400 picture, a mid-point at (300, 200) with eyes 80 apart gives a
            // face at (0.5, 0.5) and eyes at (0.433, 0.5) and (0.567, 0.5).
            faces[i] = new PointF(mid.x / w, mid.y / h);
            eyes[2 * i] = new PointF((mid.x - half) / w, mid.y / h);
            eyes[2 * i + 1] = new PointF((mid.x + half) / w, mid.y / h);
            // The reported score is the highest confidence among the faces found.
            score = Math.max(score, face.confidence());
        }
        listener.onSuccess(faces, eyes, score);
    }
}
