package com.alvaza.recorder.api;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * Asked while a picture is being taken with face reshaping on: the face's key points in the
 * raw picture.
 */
public interface Callback {

    /**
     * @param bitmap the raw picture
     * @return the face's key points in its pixels, or null when no face was found
     */
    PointF[] getFaceAdjust(Bitmap bitmap);
}
