/*
 * Wraps one face's beauty state from its superclass (key, aspect ratio, points, box and adjustment
 * values) and converts it into the engine filter's two adjustment objects. getFaceAdjustment
 * covers big eyes and face lift and needs the face's points. getFaceAdjustmentExtra maps the shape
 * values onto the extra adjustment's setters.
 */
package face;

import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.VisualFilterConfig;

/**
 * The beauty settings of one face found in the picture, with what the engine's filters take from
 * them.
 */
public class BeautyParams extends pa.BeautyParams {
    public BeautyParams(int key, float aspectRatio, PointF[] facePoints, RectF faceRect) {
        super(key, aspectRatio, facePoints, faceRect);
    }

    /** The face's box in the picture, as fractions of its size; empty when not known. */
    public RectF getRectF() {
        // Returns a copy, so callers may change it without touching the face's box.
        return faceRect != null ? new RectF(faceRect) : new RectF();
    }

    /** The same face with nothing adjusted. */
    public BeautyParams createDefault() {
        // Only the face's identity is passed on; the adjustment values are those of a newly built
        // object.
        return new BeautyParams(key, aspectRatio, facePoints, faceRect);
    }

    /** Big eyes and face lift on the face's points; null when the face has no points. */
    public VisualFilterConfig.FaceAdjustment getFaceAdjustment() {
        if (facePoints == null) {
            return null;
        }
        VisualFilterConfig.FaceAdjustment adjustment = new VisualFilterConfig.FaceAdjustment();
        adjustment.setFacePoints(facePoints);
        adjustment.setBigEyes(bigEye);
        adjustment.setFaceLift(faceLift);
        return adjustment;
    }

    /** The shape adjustments of the five senses (the forehead has none in the engine's filter). */
    public VisualFilterConfig.FaceAdjustmentExtra getFaceAdjustmentExtra() {
        VisualFilterConfig.FaceAdjustmentExtra extra = new VisualFilterConfig.FaceAdjustmentExtra();
        // Some names differ: faceShape sets the face width, eyeTilt sets the eye slant, and
        // mouthUpper and mouthLower set the lips.
        extra.setFaceWidth(faceShape);
        extra.setChinWidth(chinWidth);
        extra.setChinHeight(chinHeight);
        extra.setNoseWidth(noseWidth);
        extra.setNoseHeight(noseHeight);
        extra.setSmile(smile);
        extra.setEyeSlant(eyeTilt);
        extra.setEyeDistance(eyeDistance);
        extra.setEyeWidth(eyeWidth);
        extra.setEyeHeight(eyeHeight);
        extra.setLipUpper(mouthUpper);
        extra.setLipLower(mouthLower);
        extra.setMouthWidth(mouthWidth);
        return extra;
    }
}
