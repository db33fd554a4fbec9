// GEN: written from its callers
package net.pelvovik.model;

public class VideoOb implements android.os.Parcelable {
    public float TEnd;
    public float TStart;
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
    private java.lang.String mSegmentReversePath;
    private net.pelvovik.model.SrcMedia mSrcMedia;
    private net.pelvovik.model.VideoObjectPack mVideoObjectPack;
    public VideoOb(float p0, float p1, float p2, float p3, float p4, float p5, int p6, java.lang.Object p7, int p8) {
    }
    public VideoOb(com.alvaza.models.MediaObject p0) {
    }
    public VideoOb() {
    }
    public static net.pelvovik.model.VideoOb createVideoOb(java.lang.String p0) {
        return null;
    }
    public float getAlpha() {
        return mAlpha;
    }
    public net.pelvovik.model.BeautyFaceInfo getBeautyFaceInfo() {
        return mBeautyFaceInfo;
    }
    public float getBigEyes() {
        return 0f;
    }
    public net.pelvovik.model.CurveInfo getCurveInfo() {
        return (net.pelvovik.model.CurveInfo) mCurveInfo;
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
        return (float) mMixFactor;
    }
    public net.pelvovik.model.AnimInfo getOutAnimInfo() {
        return mOutAnimInfo;
    }
    public int getSegment() {
        return mSegment;
    }
    public java.lang.String getSegmentReversePath() {
        return mSegmentReversePath;
    }
    public net.pelvovik.model.SrcMedia getSrcMedia() {
        return mSrcMedia;
    }
    public net.pelvovik.model.VideoObjectPack getVideoObjectPack() {
        return mVideoObjectPack;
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
    public void setSegmentReversePath(java.lang.String p0) {
        this.mSegmentReversePath = p0;
    }
    public void setSrcMedia(net.pelvovik.model.SrcMedia p0) {
        this.mSrcMedia = p0;
    }
    public void setVideoObjectPack(net.pelvovik.model.VideoObjectPack p0) {
        this.mVideoObjectPack = p0;
    }
    public VideoOb(android.os.Parcel in) {
        TEnd = in.readFloat();
        TStart = in.readFloat();
        isExtPic = in.readInt();
        nEnd = in.readFloat();
        nStart = in.readFloat();
        rEnd = in.readFloat();
        rStart = in.readFloat();
        mAlpha = in.readFloat();
        mAudioSeparate = in.readByte() != 0;
        mBeautyFaceInfo = (net.pelvovik.model.BeautyFaceInfo) in.readValue(getClass().getClassLoader());
        mCurveInfo = (java.lang.Object) in.readValue(getClass().getClassLoader());
        mGroupAnimInfo = (net.pelvovik.model.AnimInfo) in.readValue(getClass().getClassLoader());
        mImportMorph = in.readByte() != 0;
        mInAnimInfo = (net.pelvovik.model.AnimInfo) in.readValue(getClass().getClassLoader());
        mMediaParamImp = (net.pelvovik.utils.IMediaParamImp) in.readValue(getClass().getClassLoader());
        mMixFactor = in.readInt();
        mOutAnimInfo = (net.pelvovik.model.AnimInfo) in.readValue(getClass().getClassLoader());
        mSegment = in.readInt();
        mSegmentReversePath = in.readString();
        mSrcMedia = (net.pelvovik.model.SrcMedia) in.readValue(getClass().getClassLoader());
        mVideoObjectPack = (net.pelvovik.model.VideoObjectPack) in.readValue(getClass().getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeFloat(TEnd);
        dest.writeFloat(TStart);
        dest.writeInt(isExtPic);
        dest.writeFloat(nEnd);
        dest.writeFloat(nStart);
        dest.writeFloat(rEnd);
        dest.writeFloat(rStart);
        dest.writeFloat(mAlpha);
        dest.writeByte((byte) (mAudioSeparate ? 1 : 0));
        dest.writeValue(mBeautyFaceInfo);
        dest.writeValue(mCurveInfo);
        dest.writeValue(mGroupAnimInfo);
        dest.writeByte((byte) (mImportMorph ? 1 : 0));
        dest.writeValue(mInAnimInfo);
        dest.writeValue(mMediaParamImp);
        dest.writeInt(mMixFactor);
        dest.writeValue(mOutAnimInfo);
        dest.writeInt(mSegment);
        dest.writeString(mSegmentReversePath);
        dest.writeValue(mSrcMedia);
        dest.writeValue(mVideoObjectPack);
    }
    public static final android.os.Parcelable.Creator<VideoOb> CREATOR = new android.os.Parcelable.Creator<VideoOb>() {
        @Override
        public VideoOb createFromParcel(android.os.Parcel in) {
            return new VideoOb(in);
        }
        @Override
        public VideoOb[] newArray(int size) {
            return new VideoOb[size];
        }
    };
    public static final class R__f_CREATOR {
    }
}
