/*
 * Declares one call per beauty or reshape control, each taking a single float, plus a call to
 * choose a face by index and a reset. The interface holds no state or behaviour of its own.
 */
package com.alvaza.infer.entry;

/**
 * Beauty and reshape of one face, each from 0 (none) upward.
 */
public interface FaceAdjustment {

    void setFaceIndex(int index);

    void reset();

    void adjustBeauty(float value);

    void adjustWhitening(float value);

    void adjustSkinRuddy(float value);

    void adjustThinFace(float value);

    void adjustSmallFace(float value);

    void adjustNarrowFace(float value);

    void adjustTriangular(float value);

    void adjustEyeSize(float value);

    void adjustEyeHeight(float value);

    void adjustEyeTail(float value);

    void adjustEyeDistance(float value);

    void adjustBrowThin(float value);

    void adjustBrowTail(float value);

    void adjustBrowDistance(float value);

    void adjustBrowHeight(float value);

    void adjustSmallMouth(float value);

    void adjustNoseWidth(float value);

    void adjustNoseHeight(float value);
}
