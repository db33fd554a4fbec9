/*
 * Produces a segmentation mask for a bitmap and hands it to a MaskCallback, choosing a path from
 * the mode and ready fields that MattingEngine.prepare sets. In modes 1 and 2 it rotates the
 * image, runs Detector.matting into a new ARGB_8888 bitmap and rotates the mask back, either on
 * the calling thread or on the thread pool. In other modes it passes the image to the detector
 * field's segment call. On that path, when waitForResult is set, the caller blocks on waitLock
 * until one of the segmentation callbacks calls notifyAll. Intermediate bitmaps are recycled on
 * the pool when they are not the bitmap that is kept.
 */
package app.effect2;

import android.graphics.Bitmap;

import c7.StringDecoder;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.matting.Detector;
import com.alvaza.models.ExtraDrawMaskFrame;

import java.nio.ByteBuffer;

public class AsyncMattingProcessor extends MattingEngine {
    public static final String TAG2 = StringDecoder.decode("", "");

    /**
     * Monitor shared by process, which waits on it, and the anonymous segmentation callback, which
     * notifies it through getWaitLock.
     */
    public Object waitLock = new Object();

    public static Object getWaitLock(AsyncMattingProcessor processor) {
        return processor.waitLock;
    }

    /**
     * Recycles bitmap1 unless it is the same object as bitmap, and bitmap3 unless it is bitmap2,
     * so the input and the result handed to the callback are never recycled here.
     */
    public static void recycleIfDifferent(Bitmap bitmap, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
        if (bitmap != bitmap1) {
            bitmap1.recycle();
        }
        if (bitmap2 != bitmap3) {
            bitmap3.recycle();
        }
    }

    public void process(final boolean waitForResult, final Bitmap image, final int rotation, final MaskCallback callback, int flag) {
        // Fails at once until prepare, or its background initialization, has set ready.
        if (!ready) {
            callback.onFailed();
            return;
        }
        if (mode == 1 || mode == 2) {
            if (waitForResult) {
                matte(image, rotation, callback);
            } else {
                ThreadPoolUtils.executeEx(() -> matteInBackground(image, rotation, callback));
            }
        } else {
            if (detector == null) {
                callback.onFailed();
                return;
            }
            detector.segment(image, rotation, new b8.SegmentationCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Undoes the input rotation: for rotation 90 the mask is turned by 270. For
                    // rotation 0 it is turned by 360, which still creates a new bitmap, so the
                    // detector's bitmap is then recycled.
                    Bitmap result = rotateBitmap(bitmap, 360 - rotation);
                    ExtraDrawMaskFrame maskFrame = new ExtraDrawMaskFrame(result);
                    callback.onMaskReady(maskFrame);
                    if (result != bitmap) {
                        // Recycling is queued only after onMaskReady has received the rotated
                        // copy.
                        ThreadPoolUtils.executeEx(() -> bitmap.recycle());
                    }
                    if (waitForResult) {
                        synchronized (getWaitLock(AsyncMattingProcessor.this)) {
                            getWaitLock(AsyncMattingProcessor.this).notifyAll();
                        }
                    }
                }

                @Override
                public void onSuccess(ByteBuffer frame, int width, int height) {
                    ExtraDrawMaskFrame maskFrame = new ExtraDrawMaskFrame(frame, width, height);
                    callback.onMaskReady(maskFrame);

                    if (waitForResult) {
                        synchronized (getWaitLock(AsyncMattingProcessor.this)) {
                            getWaitLock(AsyncMattingProcessor.this).notifyAll();
                        }
                    }
                }

                @Override
                public void onFail(String msg) {
                    callback.onFailed();
                    if (waitForResult) {
                        synchronized (getWaitLock(AsyncMattingProcessor.this)) {
                            getWaitLock(AsyncMattingProcessor.this).notifyAll();
                        }
                    }
                }
            }, flag);
            // Blocks the caller until a callback notifies; an interrupt just ends the wait.
            if (waitForResult) {
                synchronized (waitLock) {
                    try {
                        waitLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    private void matteInBackground(Bitmap bitmap, int rotation, MaskCallback callback) {
        matte(bitmap, rotation, callback);
    }

    public final void matte(Bitmap bitmap, int rotation, MaskCallback callback) {
        Bitmap rotateBitmap = rotateBitmap(bitmap, rotation);
        // The mask target is sized to the rotated image, so for rotation 90 or 270 its width and
        // height are swapped relative to the input.
        final Bitmap maskBitmap = Bitmap.createBitmap(rotateBitmap.getWidth(), rotateBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Detector.matting(rotateBitmap, maskBitmap);
        Bitmap result = rotateBitmap(maskBitmap, 360 - rotation);
        // Recycling is queued before the callback receives result, and result is never one of the
        // bitmaps recycled.
        ThreadPoolUtils.executeEx(() -> recycleIfDifferent(bitmap, rotateBitmap, result, maskBitmap));
        callback.onMaskReady(new ExtraDrawMaskFrame(result));
    }
}
