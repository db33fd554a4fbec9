/*
 * Holds one face's beauty settings. The identity fields (key, aspect ratio, key points and box)
 * are fixed when the object is built, while sixteen float adjustments start at 0 and change
 * through setters that store any value as given, with no clamping. copyFrom carries all sixteen
 * adjustments from another face onto this one. The two reset methods zero them in groups:
 * resetBeautyParams the two levels, resetFiveSenses the other fourteen.
 */
package pa;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The beauty settings of one face: its key, the aspect ratio of the picture, its key points and
 * box, the beauty levels (big eyes, face lift) and the shape adjustments of the five senses. All
 * adjustments are 0 when nothing is changed.
 */
public class BeautyParams {
    protected final int key;
    protected final float aspectRatio;
    /**
     * Stored by reference, and getFacePoints returns this same array, so a caller that changes its
     * points changes this face's points.
     */
    protected final PointF[] facePoints;
    protected final RectF faceRect;

    /**
     * The two beauty levels, zeroed only by resetBeautyParams. They are protected, so subclasses
     * can write them without going through the setters.
     */
    protected float bigEye;
    protected float faceLift;
    /**
     * From here to mouthWidth are the fourteen five-senses adjustments that resetFiveSenses zeroes
     * together.
     */
    protected float faceShape;
    protected float chinWidth;
    protected float chinHeight;
    protected float forehead;
    protected float noseWidth;
    protected float noseHeight;
    protected float smile;
    protected float eyeTilt;
    protected float eyeDistance;
    protected float eyeWidth;
    protected float eyeHeight;
    protected float mouthUpper;
    protected float mouthLower;
    protected float mouthWidth;

    /**
     * @param key         which face it is
     * @param aspectRatio width over height of the picture the points are in
     * @param facePoints  the face's key points, or null
     * @param faceRect    the face's box, or null
     */
    public BeautyParams(int key, float aspectRatio, PointF[] facePoints, RectF faceRect) {
        this.key = key;
        this.aspectRatio = aspectRatio;
        this.facePoints = facePoints;
        this.faceRect = faceRect;
    }

    public int getKey() {
        return key;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Returns the stored array itself, or null when the face was built without points.
     */
    public PointF[] getFacePoints() {
        return facePoints;
    }

    public float getBigEye() {
        return bigEye;
    }

    public void setBigEye(float value) {
        this.bigEye = value;
    }

    public float getFaceLift() {
        return faceLift;
    }

    public void setFaceLift(float value) {
        this.faceLift = value;
    }

    public float getFaceShape() {
        return faceShape;
    }

    public void setFaceShape(float value) {
        this.faceShape = value;
    }

    public float getChinWidth() {
        return chinWidth;
    }

    public void setChinWidth(float value) {
        this.chinWidth = value;
    }

    public float getChinHeight() {
        return chinHeight;
    }

    public void setChinHeight(float value) {
        this.chinHeight = value;
    }

    public float getForehead() {
        return forehead;
    }

    public void setForehead(float value) {
        this.forehead = value;
    }

    public float getNoseWidth() {
        return noseWidth;
    }

    public void setNoseWidth(float value) {
        this.noseWidth = value;
    }

    public float getNoseHeight() {
        return noseHeight;
    }

    public void setNoseHeight(float value) {
        this.noseHeight = value;
    }

    public float getSmile() {
        return smile;
    }

    public void setSmile(float value) {
        this.smile = value;
    }

    public float getEyeTilt() {
        return eyeTilt;
    }

    public void setEyeTilt(float value) {
        this.eyeTilt = value;
    }

    public float getEyeDistance() {
        return eyeDistance;
    }

    public void setEyeDistance(float value) {
        this.eyeDistance = value;
    }

    public float getEyeWidth() {
        return eyeWidth;
    }

    public void setEyeWidth(float value) {
        this.eyeWidth = value;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    public void setEyeHeight(float value) {
        this.eyeHeight = value;
    }

    public float getMouthUpper() {
        return mouthUpper;
    }

    public void setMouthUpper(float value) {
        this.mouthUpper = value;
    }

    public float getMouthLower() {
        return mouthLower;
    }

    public void setMouthLower(float value) {
        this.mouthLower = value;
    }

    public float getMouthWidth() {
        return mouthWidth;
    }

    public void setMouthWidth(float value) {
        this.mouthWidth = value;
    }

    /** Takes the levels and adjustments of the other face (not its key, points or box). */
    public void copyFrom(BeautyParams other) {
        // Copies field by field, so a new adjustment field must be added here and to its reset
        // method, or it will not be carried over or cleared. A null other throws
        // NullPointerException at this first read.
        bigEye = other.bigEye;
        faceLift = other.faceLift;
        faceShape = other.faceShape;
        chinWidth = other.chinWidth;
        chinHeight = other.chinHeight;
        forehead = other.forehead;
        noseWidth = other.noseWidth;
        noseHeight = other.noseHeight;
        smile = other.smile;
        eyeTilt = other.eyeTilt;
        eyeDistance = other.eyeDistance;
        eyeWidth = other.eyeWidth;
        eyeHeight = other.eyeHeight;
        mouthUpper = other.mouthUpper;
        mouthLower = other.mouthLower;
        mouthWidth = other.mouthWidth;
    }

    /** Big eyes and face lift back to 0. */
    public void resetBeautyParams() {
        // Only the two levels are cleared here, so clearing every adjustment takes both reset
        // methods.
        bigEye = 0;
        faceLift = 0;
    }

    /** The five senses' adjustments back to 0. */
    public void resetFiveSenses() {
        // Leaves bigEye and faceLift as they are.
        faceShape = 0;
        chinWidth = 0;
        chinHeight = 0;
        forehead = 0;
        noseWidth = 0;
        noseHeight = 0;
        smile = 0;
        eyeTilt = 0;
        eyeDistance = 0;
        eyeWidth = 0;
        eyeHeight = 0;
        mouthUpper = 0;
        mouthLower = 0;
        mouthWidth = 0;
    }
}
