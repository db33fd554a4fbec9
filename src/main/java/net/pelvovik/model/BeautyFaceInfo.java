// GEN: written from its callers
package net.pelvovik.model;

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
    public com.alvaza.models.VisualFilterConfig getFiveSensesConfig(float p0, android.graphics.PointF[] p1) {
        return null;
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
        float[] values = {mChinHeight, mChinWidth, mEyeDistance, mEyeHeight, mEyeTilt, mEyeWidth, mFaceLift, mForehead,
                mMouthLower, mMouthUpper, mMouthWidth, mNoseHeight, mNoseWidth, mSmile};
        for (float value : values) {
            if (value != 0f) {
                return true;
            }
        }
        return false;
    }
    public void setChinHeight(float p0) {
        this.mChinHeight = p0;
    }
    public void setChinWidth(float p0) {
        this.mChinWidth = p0;
    }
    public void setEyeDistance(float p0) {
        this.mEyeDistance = p0;
    }
    public void setEyeHeight(float p0) {
        this.mEyeHeight = p0;
    }
    public void setEyeTilt(float p0) {
        this.mEyeTilt = p0;
    }
    public void setEyeWidth(float p0) {
        this.mEyeWidth = p0;
    }
    public void setFaceLift(float p0) {
        this.mFaceLift = p0;
    }
    public void setForehead(float p0) {
        this.mForehead = p0;
    }
    public void setMouthLower(float p0) {
        this.mMouthLower = p0;
    }
    public void setMouthUpper(float p0) {
        this.mMouthUpper = p0;
    }
    public void setMouthWidth(float p0) {
        this.mMouthWidth = p0;
    }
    public void setNoseHeight(float p0) {
        this.mNoseHeight = p0;
    }
    public void setNoseWidth(float p0) {
        this.mNoseWidth = p0;
    }
    public void setSmile(float p0) {
        this.mSmile = p0;
    }
}
