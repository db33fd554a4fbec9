/*
 * Delivers the mask through one of the two onSuccess forms, or gives a message through onFail.
 */
package callback;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/** Result of a person segmentation: the mask as a bitmap or as a buffer of confidences. */
public interface SegmentationCallback {
    void onSuccess(Bitmap mask);

    void onSuccess(ByteBuffer mask, int width, int height);

    void onFail(String message);
}
