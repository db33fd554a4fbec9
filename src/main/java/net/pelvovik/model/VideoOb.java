/*
 * Keeps one clip's editing state as plain fields and carries it between components as an Android
 * Parcelable. The ranges come from a MediaObject (through createVideoOb or the MediaObject
 * constructor, both via resetTrim) or from a SrcMedia snapshot, or the full constructor sets them
 * directly. Setters fill in the rest. The parcel constructor and writeToParcel must read and write
 * the same fields in the same order, so a field added to one must be added to the other at the
 * same place.
 */
package net.pelvovik.model;

/**
 * The editor's state of a clip, kept in its tag: the trim range (T), the range shown on the time line (n) and the
 * range of the reversed copy (r), in seconds; its opacity and visibility, volume, animations, adjustments,
 * beauty, matting, speed curve and the source before frame interpolation.
 */
public class VideoOb implements android.os.Parcelable {
    public float TEnd;
    public float TStart;
    public int isExtPic;
    public float nEnd;
    public float nStart;
    public float rEnd;
    public float rStart;
    /**
     * The defaults for opacity (1), mix factor (100) and visibility (true) hold for every
     * constructor except the parcel one, which reads the values back.
     */
    private float mAlpha = 1f;
    private boolean mAudioSeparate;
    private net.pelvovik.model.BeautyFaceInfo mBeautyFaceInfo;
    private net.pelvovik.model.CurveInfo mCurveInfo;
    private net.pelvovik.model.AnimInfo mGroupAnimInfo;
    private boolean mImportMorph;
    private net.pelvovik.model.AnimInfo mInAnimInfo;
    private net.pelvovik.utils.IMediaParamImp mMediaParamImp;
    /**
     * setMixFactor stores any int, and nothing here limits it to a range.
     */
    private int mMixFactor = 100;
    private boolean mVisible = true;
    private float mBigEyes;
    private int mFaceLift;
    private net.pelvovik.model.AnimInfo mOutAnimInfo;
    private int mSegment;
    private java.lang.String mSegmentReversePath;
    private net.pelvovik.model.SrcMedia mSrcMedia;
    private net.pelvovik.model.VideoObjectPack mVideoObjectPack;
    /**
     * Stores the ranges as given, with no check that a start is below its end; opacity, mix factor
     * and visibility keep their defaults.
     */
    public VideoOb(float tStart, float tEnd, float nStart, float nEnd, float rStart, float rEnd, int isExtPic,
                   java.lang.Object extPicInfo, int cropMode) {
        this.TStart = tStart;
        this.TEnd = tEnd;
        this.nStart = nStart;
        this.nEnd = nEnd;
        this.rStart = rStart;
        this.rEnd = rEnd;
        this.isExtPic = isExtPic;
    }

    /** The clip as it is now: all three ranges are its trim range (the whole clip when it is not trimmed). */
    public VideoOb(com.alvaza.models.MediaObject media) {
        resetTrim(media);
    }

    /**
     * A trim end of 0 or below means the clip is untrimmed, so its full length is used: trim end 0
     * on a 12.5 s clip gives 12.5, and trim end 8 gives 8.
     */
    private static float trimEnd(com.alvaza.models.MediaObject media) {
        float end = media.getTrimEnd();
        return end > 0 ? end : media.getIntrinsicDuration();
    }
    /**
     * All ranges are 0 and every object field is null until set.
     */
    public VideoOb() {
    }
    /** The state of the file at {@code path}; all ranges are 0 when it can't be read. */
    public static net.pelvovik.model.VideoOb createVideoOb(java.lang.String path) {
        // Only InvalidArgumentException is turned into the zero state; any other exception from
        // opening the file reaches the caller.
        try {
            return new VideoOb(new com.alvaza.models.MediaObject(path));
        } catch (com.alvaza.exception.InvalidArgumentException e) {
            return new VideoOb(0, 0, 0, 0, 0, 0, 0, null, 0);
        }
    }
    public float getAlpha() {
        return mAlpha;
    }
    public net.pelvovik.model.BeautyFaceInfo getBeautyFaceInfo() {
        return mBeautyFaceInfo;
    }
    public float getBigEyes() {
        return mBigEyes;
    }
    public net.pelvovik.model.CurveInfo getCurveInfo() {
        return mCurveInfo;
    }
    public int getFaceLift() {
        return mFaceLift;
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
    public int getMixFactor() {
        return mMixFactor;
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
    /** True when eyes or face shape are adjusted. */
    public boolean isFaceAdjust() {
        // Either adjustment alone is enough, and zero or a negative value counts as none: bigEyes
        // 0 with faceLift 3 gives true.
        return mBigEyes > 0 || mFaceLift > 0;
    }
    public boolean isImportMorph() {
        return mImportMorph;
    }
    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }
    /** All three ranges become the clip's trim range. */
    public void resetTrim(com.alvaza.models.MediaObject media) {
        float start = media.getTrimStart();
        float end = trimEnd(media);
        // Chained assignment gives T, n and r the same values: a trim of 2 to 8 s sets all three
        // ranges to 2..8, dropping any earlier reversed or displayed range.
        TStart = nStart = rStart = start;
        TEnd = nEnd = rEnd = end;
    }

    /** The ranges become those kept with the source before frame interpolation. */
    public void resetTrim(net.pelvovik.model.SrcMedia src) {
        // Each range is copied one by one, so the three may differ from each other, unlike the
        // MediaObject overload; src must not be null.
        TStart = src.TStart;
        TEnd = src.TEnd;
        nStart = src.nStart;
        nEnd = src.nEnd;
        rStart = src.rStart;
        rEnd = src.rEnd;
    }
    public void setAlpha(float alpha) {
        this.mAlpha = alpha;
    }
    public void setAudioSeparate(boolean audioSeparate) {
        this.mAudioSeparate = audioSeparate;
    }
    public void setBeautyFaceInfo(net.pelvovik.model.BeautyFaceInfo beautyFaceInfo) {
        this.mBeautyFaceInfo = beautyFaceInfo;
    }
    public void setCurveInfo(net.pelvovik.model.CurveInfo curveInfo) {
        this.mCurveInfo = curveInfo;
    }
    public void setFaceAdjust(float bigEyes, float faceLift) {
        mBigEyes = bigEyes;
        // Math.round rounds halves up: 2.5 gives 3, -2.5 gives -2 and 2.4 gives 2.
        mFaceLift = Math.round(faceLift);
    }
    public void setGroupAnimInfo(net.pelvovik.model.AnimInfo groupAnimInfo) {
        this.mGroupAnimInfo = groupAnimInfo;
    }
    public void setImportMorph(boolean importMorph) {
        this.mImportMorph = importMorph;
    }
    public void setInAnimInfo(net.pelvovik.model.AnimInfo inAnimInfo) {
        this.mInAnimInfo = inAnimInfo;
    }
    public void setMediaParamImp(net.pelvovik.utils.IMediaParamImp mediaParamImp) {
        this.mMediaParamImp = mediaParamImp;
    }
    public void setMixFactor(int mixFactor) {
        this.mMixFactor = mixFactor;
    }
    public void setOutAnimInfo(net.pelvovik.model.AnimInfo outAnimInfo) {
        this.mOutAnimInfo = outAnimInfo;
    }
    public void setSegment(int segment) {
        this.mSegment = segment;
    }
    public void setSegmentReversePath(java.lang.String segmentReversePath) {
        this.mSegmentReversePath = segmentReversePath;
    }
    public void setSrcMedia(net.pelvovik.model.SrcMedia srcMedia) {
        this.mSrcMedia = srcMedia;
    }
    public void setVideoObjectPack(net.pelvovik.model.VideoObjectPack videoObjectPack) {
        this.mVideoObjectPack = videoObjectPack;
    }
    /**
     * Reads in exactly the order writeToParcel writes, so a field moved or added on one side only
     * shifts every later read.
     */
    public VideoOb(android.os.Parcel in) {
        TEnd = in.readFloat();
        TStart = in.readFloat();
        isExtPic = in.readInt();
        nEnd = in.readFloat();
        nStart = in.readFloat();
        rEnd = in.readFloat();
        rStart = in.readFloat();
        mAlpha = in.readFloat();
        // Booleans travel as bytes, and any non-zero byte reads as true.
        mAudioSeparate = in.readByte() != 0;
        // readValue gives back null where null was written, and the cast throws ClassCastException
        // if the value at this position is of another type.
        mBeautyFaceInfo = (net.pelvovik.model.BeautyFaceInfo) in.readValue(getClass().getClassLoader());
        mCurveInfo = (net.pelvovik.model.CurveInfo) in.readValue(getClass().getClassLoader());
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
        mVisible = in.readByte() != 0;
        mBigEyes = in.readFloat();
        mFaceLift = in.readInt();
    }
    @Override
    public int describeContents() {
        // 0 means no special contents, such as file descriptors, are flagged.
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // This order is the parcel format that the parcel constructor depends on.
        dest.writeFloat(TEnd);
        dest.writeFloat(TStart);
        dest.writeInt(isExtPic);
        dest.writeFloat(nEnd);
        dest.writeFloat(nStart);
        dest.writeFloat(rEnd);
        dest.writeFloat(rStart);
        dest.writeFloat(mAlpha);
        dest.writeByte((byte) (mAudioSeparate ? 1 : 0));
        // writeValue records each value's type before the value so readValue can rebuild it, and
        // it throws for a type a Parcel cannot write.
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
        dest.writeByte((byte) (mVisible ? 1 : 0));
        dest.writeFloat(mBigEyes);
        dest.writeInt(mFaceLift);
    }
    /**
     * Android looks up this static field to rebuild VideoOb objects from a parcel; newArray gives
     * typed arrays of them.
     */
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
}
