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
    public R__setChinHeight setChinHeight(float p0) {
        this.mChinHeight = p0;
        return null;
    }
    public R__setChinWidth setChinWidth(float p0) {
        this.mChinWidth = p0;
        return null;
    }
    public R__setEyeDistance setEyeDistance(float p0) {
        this.mEyeDistance = p0;
        return null;
    }
    public R__setEyeHeight setEyeHeight(float p0) {
        this.mEyeHeight = p0;
        return null;
    }
    public R__setEyeTilt setEyeTilt(float p0) {
        this.mEyeTilt = p0;
        return null;
    }
    public R__setEyeWidth setEyeWidth(float p0) {
        this.mEyeWidth = p0;
        return null;
    }
    public R__setFaceLift setFaceLift(float p0) {
        this.mFaceLift = p0;
        return null;
    }
    public R__setForehead setForehead(float p0) {
        this.mForehead = p0;
        return null;
    }
    public R__setMouthLower setMouthLower(float p0) {
        this.mMouthLower = p0;
        return null;
    }
    public R__setMouthUpper setMouthUpper(float p0) {
        this.mMouthUpper = p0;
        return null;
    }
    public R__setMouthWidth setMouthWidth(float p0) {
        this.mMouthWidth = p0;
        return null;
    }
    public R__setNoseHeight setNoseHeight(float p0) {
        this.mNoseHeight = p0;
        return null;
    }
    public R__setNoseWidth setNoseWidth(float p0) {
        this.mNoseWidth = p0;
        return null;
    }
    public R__setSmile setSmile(float p0) {
        this.mSmile = p0;
        return null;
    }
    public static final class R__setChinHeight {
    }
    public static final class R__setChinWidth {
    }
    public static final class R__setEyeDistance {
    }
    public static final class R__setEyeHeight {
    }
    public static final class R__setEyeTilt {
    }
    public static final class R__setEyeWidth {
    }
    public static final class R__setFaceLift {
    }
    public static final class R__setForehead {
    }
    public static final class R__setMouthLower {
    }
    public static final class R__setMouthUpper {
    }
    public static final class R__setMouthWidth {
    }
    public static final class R__setNoseHeight {
    }
    public static final class R__setNoseWidth {
    }
    public static final class R__setSmile {
    }
}
