// GEN: written from its callers
package net.pelvovik.model;

public class VideoOb {
    public static R__f_CREATOR CREATOR;
    public int isExtPic;
    public float nEnd;
    public float nStart;
    public float rEnd;
    public float rStart;
    private float mAlpha;
    private boolean mAudioSeparate;
    private net.pelvovik.model.BeautyFaceInfo mBeautyFaceInfo;
    private java.lang.Object mCurveInfo;
    private net.pelvovik.model.AnimInfo mGroupAnimInfo;
    private boolean mImportMorph;
    private net.pelvovik.model.AnimInfo mInAnimInfo;
    private net.pelvovik.utils.IMediaParamImp mMediaParamImp;
    private int mMixFactor;
    private net.pelvovik.model.AnimInfo mOutAnimInfo;
    private int mSegment;
    private java.lang.Object mSrcMedia;
    private java.lang.Object mVideoObjectPack;
    public VideoOb(float p0, float p1, float p2, float p3, float p4, float p5, int p6, java.lang.Object p7, int p8) {
    }
    public VideoOb(com.alvaza.models.MediaObject p0) {
    }
    public VideoOb() {
    }
    public static net.pelvovik.model.VideoOb createVideoOb(java.lang.String p0) {
        return null;
    }
    public R__getAlpha getAlpha() {
        return null;
    }
    public net.pelvovik.model.BeautyFaceInfo getBeautyFaceInfo() {
        return mBeautyFaceInfo;
    }
    public float getBigEyes() {
        return 0f;
    }
    public R__getCurveInfo getCurveInfo() {
        return null;
    }
    public int getFaceLift() {
        return 0;
    }
    public net.pelvovik.model.AnimInfo getGroupAnimInfo() {
        return mGroupAnimInfo;
    }
    public net.pelvovik.model.AnimInfo getInAnimInfo() {
        return mInAnimInfo;
    }
    public net.pelvovik.utils.IMediaParamImp getMediaParamImp() {
        return mMediaParamImp;
    }
    public float getMixFactor() {
        return 0f;
    }
    public net.pelvovik.model.AnimInfo getOutAnimInfo() {
        return mOutAnimInfo;
    }
    public int getSegment() {
        return mSegment;
    }
    public java.lang.String getSegmentReversePath() {
        return null;
    }
    public net.pelvovik.model.SrcMedia getSrcMedia() {
        return null;
    }
    public net.pelvovik.model.VideoObjectPack getVideoObjectPack() {
        return null;
    }
    public boolean isAudioSeparate() {
        return mAudioSeparate;
    }
    public boolean isFaceAdjust() {
        return false;
    }
    public boolean isImportMorph() {
        return mImportMorph;
    }
    public boolean isVisible() {
        return false;
    }
    public void resetTrim(com.alvaza.models.MediaObject p0) {
    }
    public void resetTrim(net.pelvovik.model.SrcMedia p0) {
    }
    public void setAlpha(float p0) {
        this.mAlpha = p0;
    }
    public void setAudioSeparate(boolean p0) {
        this.mAudioSeparate = p0;
    }
    public void setBeautyFaceInfo(net.pelvovik.model.BeautyFaceInfo p0) {
        this.mBeautyFaceInfo = p0;
    }
    public void setCurveInfo(java.lang.Object p0) {
        this.mCurveInfo = p0;
    }
    public void setFaceAdjust(float p0, float p1) {
    }
    public void setGroupAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mGroupAnimInfo = p0;
    }
    public void setImportMorph(boolean p0) {
        this.mImportMorph = p0;
    }
    public void setInAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mInAnimInfo = p0;
    }
    public void setMediaParamImp(net.pelvovik.utils.IMediaParamImp p0) {
        this.mMediaParamImp = p0;
    }
    public void setMixFactor(int p0) {
        this.mMixFactor = p0;
    }
    public void setOutAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mOutAnimInfo = p0;
    }
    public void setSegment(int p0) {
        this.mSegment = p0;
    }
    public void setSrcMedia(java.lang.Object p0) {
        this.mSrcMedia = p0;
    }
    public void setSrcMedia(net.pelvovik.model.SrcMedia p0) {
        this.mSrcMedia = p0;
    }
    public void setVideoObjectPack(java.lang.Object p0) {
        this.mVideoObjectPack = p0;
    }
    public void setVideoObjectPack(net.pelvovik.model.VideoObjectPack p0) {
        this.mVideoObjectPack = p0;
    }
    public static final class R__f_CREATOR {
    }
    public static final class R__getAlpha {
    }
    public static final class R__getCurveInfo {
    }
}
