/*
 * Detection reports through onSuccess, with face centres, eye points and the best score, or
 * through onFail with a message.
 */
package net.pelvovik.listener;

import android.graphics.PointF;

/**
 * Result of a face detection.
 */
public interface OnEngineFaceListener {

    /**
     * @param faces  centre of each face (between the eyes), in fractions of the picture
     * @param points the two eye points of each face, in fractions of the picture
     * @param score  the best face's confidence (0..1)
     */
    void onSuccess(PointF[] faces, PointF[] points, float score);

    void onFail(String message);
}
