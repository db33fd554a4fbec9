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
    public R__getPoints getPoints() {
        return null;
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
    public R__recoverAnimation recoverAnimation(com.alvaza.VirtualVideo p0) {
        return null;
    }
    public R__removeListLiteObject removeListLiteObject(com.alvaza.VirtualVideo p0) {
        return null;
    }
    public R__setAlpha setAlpha(float p0) {
        this.mAlpha = p0;
        return null;
    }
    public R__setCategory setCategory(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public R__setCenterxy setCenterxy(float[] p0) {
        this.mCenterxy = p0;
        return null;
    }
    public R__setDisf setDisf(float p0) {
        this.mDisf = p0;
        return null;
    }
    public R__setGroupAnimInfo setGroupAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mGroupAnimInfo = p0;
        return null;
    }
    public R__setId setId(java.lang.Object p0) {
        this.mId = p0;
        return null;
    }
    public R__setInAnimInfo setInAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mInAnimInfo = p0;
        return null;
    }
    public R__setLatestZOrderOnTopTime setLatestZOrderOnTopTime(long p0) {
        this.mLatestZOrderOnTopTime = p0;
        return null;
    }
    public R__setLevel setLevel(int p0) {
        this.mLevel = p0;
        return null;
    }
    public R__setMixFactor setMixFactor(int p0) {
        this.mMixFactor = p0;
        return null;
    }
    public R__setOutAnimInfo setOutAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mOutAnimInfo = p0;
        return null;
    }
    public R__setParent setParent(float p0, float p1) {
        return null;
    }
    public R__setParent setParent(int p0, int p1) {
        return null;
    }
    public R__setParent setParent(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public R__setPoints setPoints(java.util.List<com.alvaza.Music.MixFactorPoint> p0) {
        this.mPoints = p0;
        return null;
    }
    public R__setPreviewAsp setPreviewAsp(float p0) {
        this.mPreviewAsp = p0;
        return null;
    }
    public R__setRectOriginal setRectOriginal(android.graphics.RectF p0) {
        this.mRectOriginal = p0;
        return null;
    }
    public R__setResourceId setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
        return null;
    }
    public R__setRotateAngle setRotateAngle(float p0) {
        this.mRotateAngle = p0;
        return null;
    }
    public R__setRotateAngle setRotateAngle(int p0) {
        this.mRotateAngle = p0;
        return null;
    }
    public R__setShelterFrom setShelterFrom(boolean p0) {
        this.mShelterFrom = p0;
        return null;
    }
    public R__setStyleId setStyleId(java.lang.Object p0) {
        this.mStyleId = p0;
        return null;
    }
    public R__setTemplate setTemplate(boolean p0) {
        this.mTemplate = p0;
        return null;
    }
    public R__setTimelineRange setTimelineRange(int p0, int p1) {
        return null;
    }
    public R__setTimelineRange setTimelineRange(long p0, int p1) {
        return null;
    }
    public static final class R__getEnd {
    }
    public static final class R__getFlipType {
    }
    public static final class R__getList {
    }
    public static final class R__getPip {
    }
    public static final class R__getPoints {
    }
    public static final class R__recoverAnimation {
    }
    public static final class R__removeListLiteObject {
    }
    public static final class R__setAlpha {
    }
    public static final class R__setCategory {
    }
    public static final class R__setCenterxy {
    }
    public static final class R__setDisf {
    }
    public static final class R__setGroupAnimInfo {
    }
    public static final class R__setId {
    }
    public static final class R__setInAnimInfo {
    }
    public static final class R__setLatestZOrderOnTopTime {
    }
    public static final class R__setLevel {
    }
    public static final class R__setMixFactor {
    }
    public static final class R__setOutAnimInfo {
    }
    public static final class R__setParent {
    }
    public static final class R__setParent {
    }
    public static final class R__setParent {
    }
    public static final class R__setPoints {
    }
    public static final class R__setPreviewAsp {
    }
    public static final class R__setRectOriginal {
    }
    public static final class R__setResourceId {
    }
    public static final class R__setRotateAngle {
    }
    public static final class R__setRotateAngle {
    }
    public static final class R__setShelterFrom {
    }
    public static final class R__setStyleId {
    }
    public static final class R__setTemplate {
    }
    public static final class R__setTimelineRange {
    }
    public static final class R__setTimelineRange {
    }
    public static final class R__f_CREATOR {
    }
}
