/*
 * Pairs a bitmap with a clip rectangle so both can be passed around as one value; nothing in it
 * changes after construction.
 */
package net.pelvovik.fragment.cover.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

import StringResolver.StringDecoder;

public class Result {

    private Bitmap mBitmap;
    private RectF mClipRectF;

    public Result(Bitmap bitmap, RectF clipRectF) {
        mBitmap = bitmap;
        mClipRectF = clipRectF;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public RectF getClipRectF() {
        return mClipRectF;
    }

    @Override
    public String toString() {
        // Builds the text from two decoded labels, each followed by a field, and ends with a
        // closing brace; a null field prints as "null".
        return StringDecoder.decode("", "") + mBitmap +
                StringDecoder.decode("", "") + mClipRectF +
                "}";
    }
}
