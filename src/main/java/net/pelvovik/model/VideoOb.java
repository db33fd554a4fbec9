// GEN: written from its callers
package net.pelvovik.model;

public class VideoOb {
    public static R__f_CREATOR CREATOR;
    public R__f_isExtPic isExtPic;
    public R__f_nEnd nEnd;
    public R__f_nStart nStart;
    public R__f_rEnd rEnd;
    public R__f_rStart rStart;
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
    public R__resetTrim resetTrim(com.alvaza.models.MediaObject p0) {
        return null;
    }
    public R__resetTrim resetTrim(net.pelvovik.model.SrcMedia p0) {
        return null;
    }
    public R__setAlpha setAlpha(float p0) {
        this.mAlpha = p0;
        return null;
    }
    public R__setAudioSeparate setAudioSeparate(boolean p0) {
        this.mAudioSeparate = p0;
        return null;
    }
    public R__setBeautyFaceInfo setBeautyFaceInfo(net.pelvovik.model.BeautyFaceInfo p0) {
        this.mBeautyFaceInfo = p0;
        return null;
    }
    public R__setCurveInfo setCurveInfo(java.lang.Object p0) {
        this.mCurveInfo = p0;
        return null;
    }
    public R__setFaceAdjust setFaceAdjust(float p0, float p1) {
        return null;
    }
    public R__setGroupAnimInfo setGroupAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mGroupAnimInfo = p0;
        return null;
    }
    public R__setImportMorph setImportMorph(boolean p0) {
        this.mImportMorph = p0;
        return null;
    }
    public R__setInAnimInfo setInAnimInfo(net.pelvovik.model.AnimInfo p0) {
        this.mInAnimInfo = p0;
        return null;
    }
    public R__setMediaParamImp setMediaParamImp(net.pelvovik.utils.IMediaParamImp p0) {
        this.mMediaParamImp = p0;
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
    public R__setSegment setSegment(int p0) {
        this.mSegment = p0;
        return null;
    }
    public R__setSrcMedia setSrcMedia(java.lang.Object p0) {
        this.mSrcMedia = p0;
        return null;
    }
    public R__setSrcMedia setSrcMedia(net.pelvovik.model.SrcMedia p0) {
        this.mSrcMedia = p0;
        return null;
    }
    public R__setVideoObjectPack setVideoObjectPack(java.lang.Object p0) {
        this.mVideoObjectPack = p0;
        return null;
    }
    public R__setVideoObjectPack setVideoObjectPack(net.pelvovik.model.VideoObjectPack p0) {
        this.mVideoObjectPack = p0;
        return null;
    }
    public static final class R__getAlpha {
    }
    public static final class R__getCurveInfo {
    }
    public static final class R__resetTrim {
    }
    public static final class R__resetTrim {
    }
    public static final class R__setAlpha {
    }
    public static final class R__setAudioSeparate {
    }
    public static final class R__setBeautyFaceInfo {
    }
    public static final class R__setCurveInfo {
    }
    public static final class R__setFaceAdjust {
    }
    public static final class R__setGroupAnimInfo {
    }
    public static final class R__setImportMorph {
    }
    public static final class R__setInAnimInfo {
    }
    public static final class R__setMediaParamImp {
    }
    public static final class R__setMixFactor {
    }
    public static final class R__setOutAnimInfo {
    }
    public static final class R__setSegment {
    }
    public static final class R__setSrcMedia {
    }
    public static final class R__setSrcMedia {
    }
    public static final class R__setVideoObjectPack {
    }
    public static final class R__setVideoObjectPack {
    }
    public static final class R__f_nStart {
    }
    public static final class R__f_nEnd {
    }
    public static final class R__f_rStart {
    }
    public static final class R__f_rEnd {
    }
    public static final class R__f_isExtPic {
    }
    public static final class R__f_CREATOR {
    }
}
