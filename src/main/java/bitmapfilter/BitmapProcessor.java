/*
 * Abstract contract for processing a Bitmap at a given orientation, reporting through a
 * SegmentationCallback, with release() to free whatever an implementation holds.
 */
package bitmapfilter;

import StringResolver.StringDecoder;
import android.graphics.Bitmap;

import callback.SegmentationCallback;

public abstract class BitmapProcessor {

    public static final String LOG_TAG = StringResolver.StringDecoder.decode("",
            "");

    public abstract void process(Bitmap bitmap, SegmentationCallback segmentationCallback, int orientation);

    public abstract void release();
}
