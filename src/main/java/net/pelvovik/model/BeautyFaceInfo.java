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
        return 0;
    }
    public int getChinWidth() {
        return 0;
    }
    public int getEyeDistance() {
        return 0;
    }
    public int getEyeHeight() {
        return 0;
    }
    public int getEyeTilt() {
        return 0;
    }
    public int getEyeWidth() {
        return 0;
    }
    public int getFaceLift() {
        return 0;
    }
    public com.alvaza.models.VisualFilterConfig getFiveSensesConfig(float p0, android.graphics.PointF[] p1) {
        return null;
    }
    public int getForehead() {
        return 0;
    }
    public int getMouthLower() {
        return 0;
    }
    public int getMouthUpper() {
        return 0;
    }
    public int getMouthWidth() {
        return 0;
    }
    public int getNoseHeight() {
        return 0;
    }
    public int getNoseWidth() {
        return 0;
    }
    public int getSmile() {
        return 0;
    }
    public boolean isAdjust() {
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
