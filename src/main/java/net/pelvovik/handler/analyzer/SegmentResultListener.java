/*
 * Callback that receives a single Bitmap result.
 */
package net.pelvovik.handler.analyzer;

import android.graphics.Bitmap;

public interface SegmentResultListener {
    void onResult(Bitmap bitmap);
}
