/*
 * Carries a clip's editing state in its tag: three pairs of ranges in seconds, the
 * extended-picture data, the crop mode and links to adjustments, speed curve, key frames and a
 * processed copy. It is built either from the raw values or from a MediaObject, where every range
 * is set to the trim range. createVideoOb wraps the second form and turns a file that cannot be
 * read into all-zero ranges. Writing to a parcel and reading back use one fixed order of fields.
 */
package net.dalrivio.publik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import net.dalrivio.publik.utils.IMediaParamImp;

/**
 * The editing state kept in a clip's tag: its trim range (T), the range shown in the timeline
 * (n) and the range of the reversed copy (r), in seconds; whether it is an extended (text)
 * picture and that picture's data; the crop mode, the adjustments, the speed curve, the key
 * frames on a background and the processed copy of the clip.
 */
public class VideoOb implements Parcelable {
    /**
     * Trim range (T), timeline range (n) and reversed-copy range (r), each as start and end in
     * seconds.
     */
    public float TStart;
    public float TEnd;
    public float nStart;
    public float nEnd;
    public float rStart;
    public float rEnd;
    /** 1 for an extended (text) picture. */
    public int isExtPic;
    public ExtPicInfo extPicInfo;
    private int cropMode;
    private IMediaParamImp mediaParamImp;
    private CurveInfo curveInfo;
    private MediaAnimParam animParam;
    private VideoObjectPack videoObjectPack;

    /**
     * Takes the values as given; nothing checks that a start comes before its end.
     */
    public VideoOb(float tStart, float tEnd, float nStart, float nEnd, float rStart, float rEnd,
                   int isExtPic, ExtPicInfo extPicInfo, int cropMode) {
        this.TStart = tStart;
        this.TEnd = tEnd;
        this.nStart = nStart;
        this.nEnd = nEnd;
        this.rStart = rStart;
        this.rEnd = rEnd;
        this.isExtPic = isExtPic;
        this.extPicInfo = extPicInfo;
        this.cropMode = cropMode;
    }

    /**
     * The state of a clip as it is now: all three ranges are its trim range (the whole clip when
     * it is not trimmed).
     */
    public VideoOb(MediaObject media) {
        // Every range is set to the same trim start and end; trimEnd runs three times and gives
        // the same result each time.
        this(media.getTrimStart(), trimEnd(media), media.getTrimStart(), trimEnd(media),
                media.getTrimStart(), trimEnd(media), 0, null, 0);
    }

    protected VideoOb(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; adding a field means
        // adding it at the same place in both.
        TStart = in.readFloat();
        TEnd = in.readFloat();
        nStart = in.readFloat();
        nEnd = in.readFloat();
        rStart = in.readFloat();
        rEnd = in.readFloat();
        isExtPic = in.readInt();
        extPicInfo = in.readParcelable(ExtPicInfo.class.getClassLoader());
        cropMode = in.readInt();
        mediaParamImp = in.readParcelable(IMediaParamImp.class.getClassLoader());
        videoObjectPack = in.readParcelable(VideoObjectPack.class.getClassLoader());
    }

    private static float trimEnd(MediaObject media) {
        float end = media.getTrimEnd();
        // A trim end of 0 or less means the clip is not trimmed, so the full length is used;
        // example: trim end 0 with a 12.5 s clip gives 12.5.
        return end > 0 ? end : media.getIntrinsicDuration();
    }

    /**
     * The state of the file at the path; all ranges are 0 when the file cannot be read.
     */
    public static VideoOb createVideoOb(String path) {
        try {
            return new VideoOb(new MediaObject(path));
        } catch (InvalidArgumentException e) {
            return new VideoOb(0, 0, 0, 0, 0, 0, 0, null, 0);
        }
    }

    public int getCropMode() {
        return cropMode;
    }

    public void setCropMode(int cropMode) {
        this.cropMode = cropMode;
    }

    public IMediaParamImp getMediaParamImp() {
        return mediaParamImp;
    }

    public void setMediaParamImp(IMediaParamImp mediaParamImp) {
        this.mediaParamImp = mediaParamImp;
    }

    public CurveInfo getCurveInfo() {
        return curveInfo;
    }

    public void setCurveInfo(CurveInfo curveInfo) {
        this.curveInfo = curveInfo;
    }

    /**
     * The key frames on a background; an empty set is made on first use.
     */
    public MediaAnimParam getAnimParam() {
        if (animParam == null) {
            // Made on first read, so this getter never returns null, unlike the other links.
            animParam = new MediaAnimParam();
        }
        return animParam;
    }

    public void setAnimParam(MediaAnimParam animParam) {
        this.animParam = animParam;
    }

    public VideoObjectPack getVideoObjectPack() {
        return videoObjectPack;
    }

    public void setVideoObjectPack(VideoObjectPack videoObjectPack) {
        this.videoObjectPack = videoObjectPack;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(TStart);
        dest.writeFloat(TEnd);
        dest.writeFloat(nStart);
        dest.writeFloat(nEnd);
        dest.writeFloat(rStart);
        dest.writeFloat(rEnd);
        dest.writeInt(isExtPic);
        // Parcel.writeParcelable also accepts null, so links that were never set are read back as
        // null.
        dest.writeParcelable(extPicInfo, flags);
        dest.writeInt(cropMode);
        dest.writeParcelable(mediaParamImp, flags);
        dest.writeParcelable(videoObjectPack, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoOb> CREATOR = new Creator<VideoOb>() {
        @Override
        public VideoOb createFromParcel(Parcel in) {
            return new VideoOb(in);
        }

        @Override
        public VideoOb[] newArray(int size) {
            return new VideoOb[size];
        }
    };
}
