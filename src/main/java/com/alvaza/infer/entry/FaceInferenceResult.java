/*
 * A read-only view of detection results. Per-face queries take a face index, and landmark queries
 * also take a point index within that face; angles come as pitch, yaw and roll.
 */
package com.alvaza.infer.entry;

import android.graphics.RectF;

/**
 * The faces found in a picture: how many, where, their key points and their head angles.
 */
public interface FaceInferenceResult {

    /** A head's rotation in degrees. */
    interface EulerAngle {
        float getPitch();

        float getYaw();

        float getRoll();
    }

    /** A key point of a face. */
    interface FaceLandmarkPoint3D {
        float getX();

        float getY();

        float getZ();
    }

    int getNumFace();

    RectF getFaceRect(int index);

    int getNumLandmark(int index);

    FaceLandmarkPoint3D getLandmarkPoint(int indexFace, int indexPoint);

    EulerAngle getEulerAngles(int index);
}
