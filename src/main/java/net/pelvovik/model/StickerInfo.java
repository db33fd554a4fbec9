// GEN: written from its callers
package net.pelvovik.model;

public class StickerInfo {
    public static R__f_CREATOR CREATOR;
    private float mAlpha;
    private float[] mCenterxy;
    private float mDisf;
    private net.pelvovik.model.AnimInfo mGroupAnimInfo;
    private java.lang.Object mId;
    private net.pelvovik.model.AnimInfo mInAnimInfo;
    private long mLatestZOrderOnTopTime;
    private int mLevel;
    private int mMixFactor;
    private net.pelvovik.model.AnimInfo mOutAnimInfo;
    private java.util.List<com.alvaza.Music.MixFactorPoint> mPoints;
    private float mPreviewAsp;
    private android.graphics.RectF mRectOriginal;
    private java.lang.String mResourceId;
    private float mRotateAngle;
    private boolean mShelterFrom;
    private java.lang.Object mStyleId;
    private boolean mTemplate;
    public net.pelvovik.model.StickerInfo copy() {
        return null;
    }
    public float getAlpha() {
        return mAlpha;
    }
    public java.lang.String getCategory() {
        return null;
    }
    public float getDisf() {
        return mDisf;
    }
    public R__getEnd getEnd() {
        return null;
    }
    public R__getFlipType getFlipType() {
        return null;
    }
    public net.pelvovik.model.AnimInfo getGroupAnimInfo() {
        return mGroupAnimInfo;
    }
    public java.lang.String getIcon() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public net.pelvovik.model.AnimInfo getInAnimInfo() {
        return mInAnimInfo;
    }
    public int getLevel() {
        return mLevel;
    }
    public R__getList getList() {
        return null;
    }
    public net.pelvovik.model.AnimInfo getOutAnimInfo() {
        return mOutAnimInfo;
    }
    public float getParentHeight() {
        return 0f;
    }
    public float getParentWidth() {
        return 0f;
    }
    public R__getPip getPip() {
        return null;
    }
    public java.util.List<com.alvaza.Music.MixFactorPoint> getPoints() {
        return mPoints;
    }
    public android.graphics.RectF getRectOriginal() {
        return mRectOriginal;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public int getRotateAngle() {
        return 0;
    }
    public int getStart() {
        return 0;
    }
    public int getStyleId() {
        return 0;
    }
    public int getVolume() {
        return 0;
    }
    public long getZOrderOnTopTime() {
        return 0L;
    }
    public void recoverAnimation(com.alvaza.VirtualVideo p0) {
    }
    public void removeListLiteObject(com.alvaza.VirtualVideo p0) {
    }
    public void setAlpha(float p0) {
        this.mAlpha = p0;
    }
    public void setCategory(java.lang.String p0, java.lang.String p1) {
    }
    public void setCenterxy(float[] p0) {
        this.mCenterxy = p0;
    }
    public void setDisf(float p0) {
        this.mDisf = p0;
    }
    public void setGroupAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mGroupAnimInfo = p0;
    }
    public void setId(java.lang.Object p0) {
        this.mId = p0;
    }
    public void setInAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mInAnimInfo = p0;
    }
    public void setLatestZOrderOnTopTime(long p0) {
        this.mLatestZOrderOnTopTime = p0;
    }
    public void setLevel(int p0) {
        this.mLevel = p0;
    }
    public void setMixFactor(int p0) {
        this.mMixFactor = p0;
    }
    public void setOutAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mOutAnimInfo = p0;
    }
    public void setParent(float p0, float p1) {
    }
    public void setParent(int p0, int p1) {
    }
    public void setParent(java.lang.Object p0, java.lang.Object p1) {
    }
    public void setPoints(java.util.List<com.alvaza.Music.MixFactorPoint> p0) {
        this.mPoints = p0;
    }
    public void setPreviewAsp(float p0) {
        this.mPreviewAsp = p0;
    }
    public void setRectOriginal(android.graphics.RectF p0) {
        this.mRectOriginal = p0;
    }
    public void setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
    }
    public void setRotateAngle(float p0) {
        this.mRotateAngle = p0;
    }
    public void setRotateAngle(int p0) {
        this.mRotateAngle = p0;
    }
    public void setShelterFrom(boolean p0) {
        this.mShelterFrom = p0;
    }
    public void setStyleId(java.lang.Object p0) {
        this.mStyleId = p0;
    }
    public void setTemplate(boolean p0) {
        this.mTemplate = p0;
    }
    public void setTimelineRange(int p0, int p1) {
    }
    public void setTimelineRange(java.lang.Object p0, java.lang.Object p1) {
    }
    public void setTimelineRange(long p0, int p1) {
    }
    public static final class R__f_CREATOR {
    }
    public static final class R__getEnd {
    }
    public static final class R__getFlipType {
    }
    public static final class R__getList {
    }
    public static final class R__getPip {
    }
}
