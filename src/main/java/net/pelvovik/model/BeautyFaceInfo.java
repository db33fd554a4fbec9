// The shape changes of a face's five senses (eyes, nose, mouth, chin, face), and the engine filter that makes them.
package net.pelvovik.model;

/**
 * Holds fourteen float amounts, each 0 until set, so a new instance changes nothing and isAdjust
 * returns false; the setters store any float as given, with no range check.
 */
public class BeautyFaceInfo {
    private float mChinHeight;
    private float mChinWidth;
    private float mEyeDistance;
    private float mEyeHeight;
    private float mEyeTilt;
    private float mEyeWidth;
    private float mFaceLift;
    private float mForehead;
    private float mMouthLower;
    private float mMouthUpper;
    private float mMouthWidth;
    private float mNoseHeight;
    private float mNoseWidth;
    private float mSmile;
    /**
     * Each getter casts its float to int, which cuts the fraction toward zero: 12.8 reads as 12,
     * -3.6 as -3 and 0.4 as 0, so a value can count as a change for isAdjust yet read back here as
     * 0.
     */
    public int getChinHeight() {
        return (int) mChinHeight;
    }
    public int getChinWidth() {
        return (int) mChinWidth;
    }
    public int getEyeDistance() {
        return (int) mEyeDistance;
    }
    public int getEyeHeight() {
        return (int) mEyeHeight;
    }
    public int getEyeTilt() {
        return (int) mEyeTilt;
    }
    public int getEyeWidth() {
        return (int) mEyeWidth;
    }
    public int getFaceLift() {
        return (int) mFaceLift;
    }
    /**
     * The engine filter of these changes at the face found: {@code ratio} the ratio the points are given in, {@code eyePoints}
     * the face engine's points (left and right eye of each face, in that order; the forehead has no engine value).
     */
    public com.alvaza.models.VisualFilterConfig getFiveSensesConfig(float ratio, android.graphics.PointF[] eyePoints) {
        // Builds a fresh FaceAdjustmentExtra on every call and returns it as the
        // VisualFilterConfig, so each caller gets its own filter, and setters called on this
        // object afterwards do not change it.
        com.alvaza.models.VisualFilterConfig.FaceAdjustmentExtra extra = new com.alvaza.models.VisualFilterConfig.FaceAdjustmentExtra();
        // The floats go over unrounded, unlike the getters; mFaceLift feeds the engine's face
        // width, and mForehead is never passed.
        extra.setFaceWidth(mFaceLift);
        extra.setChinWidth(mChinWidth);
        extra.setChinHeight(mChinHeight);
        extra.setNoseWidth(mNoseWidth);
        extra.setNoseHeight(mNoseHeight);
        extra.setSmile(mSmile);
        // The tilt amount becomes the engine's eye slant.
        extra.setEyeSlant(mEyeTilt);
        extra.setEyeDistance(mEyeDistance);
        extra.setEyeWidth(mEyeWidth);
        extra.setEyeHeight(mEyeHeight);
        // mMouthUpper and mMouthLower map to the engine's upper and lower lip.
        extra.setLipUpper(mMouthUpper);
        extra.setLipLower(mMouthLower);
        extra.setMouthWidth(mMouthWidth);
        // Eye points are handed over only when both of the first two entries exist; with a null
        // array, a single point or a null entry, the filter carries the amounts with no face
        // points, and entries past index 1 are ignored.
        if (eyePoints != null && eyePoints.length >= 2 && eyePoints[0] != null && eyePoints[1] != null) {
            // Each eye goes in its own one-element array, in the sixth and seventh slots after
            // ratio, and every other point group is left null.
            extra.setFacePoints(ratio, null, null, null, null,
                    new android.graphics.PointF[]{eyePoints[0]}, new android.graphics.PointF[]{eyePoints[1]}, null, null, null);
        }
        return extra;
    }
    public int getForehead() {
        return (int) mForehead;
    }
    public int getMouthLower() {
        return (int) mMouthLower;
    }
    public int getMouthUpper() {
        return (int) mMouthUpper;
    }
    public int getMouthWidth() {
        return (int) mMouthWidth;
    }
    public int getNoseHeight() {
        return (int) mNoseHeight;
    }
    public int getNoseWidth() {
        return (int) mNoseWidth;
    }
    public int getSmile() {
        return (int) mSmile;
    }
    /** Whether any feature of the face is changed (a value other than 0). */
    public boolean isAdjust() {
        // Gathers all fourteen amounts, forehead included, although getFiveSensesConfig passes no
        // forehead value, so a change to the forehead alone still reports true.
        float[] values = {mChinHeight, mChinWidth, mEyeDistance, mEyeHeight, mEyeTilt, mEyeWidth, mFaceLift, mForehead,
                mMouthLower, mMouthUpper, mMouthWidth, mNoseHeight, mNoseWidth, mSmile};
        for (float value : values) {
            // Exact float comparison: 0.3 counts as a change even though every getter turns it
            // into 0, while -0f equals 0f and counts as no change.
            if (value != 0f) {
                return true;
            }
        }
        return false;
    }
    public void setChinHeight(float chinHeight) {
        this.mChinHeight = chinHeight;
    }
    public void setChinWidth(float chinWidth) {
        this.mChinWidth = chinWidth;
    }
    public void setEyeDistance(float eyeDistance) {
        this.mEyeDistance = eyeDistance;
    }
    public void setEyeHeight(float eyeHeight) {
        this.mEyeHeight = eyeHeight;
    }
    public void setEyeTilt(float eyeTilt) {
        this.mEyeTilt = eyeTilt;
    }
    public void setEyeWidth(float eyeWidth) {
        this.mEyeWidth = eyeWidth;
    }
    public void setFaceLift(float faceLift) {
        this.mFaceLift = faceLift;
    }
    public void setForehead(float forehead) {
        this.mForehead = forehead;
    }
    public void setMouthLower(float mouthLower) {
        this.mMouthLower = mouthLower;
    }
    public void setMouthUpper(float mouthUpper) {
        this.mMouthUpper = mouthUpper;
    }
    public void setMouthWidth(float mouthWidth) {
        this.mMouthWidth = mouthWidth;
    }
    public void setNoseHeight(float noseHeight) {
        this.mNoseHeight = noseHeight;
    }
    public void setNoseWidth(float noseWidth) {
        this.mNoseWidth = noseWidth;
    }
    public void setSmile(float smile) {
        this.mSmile = smile;
    }
}
