/*
 * Parcelable record of a source clip: path, constant speed, pitch flag, speed-curve points and
 * trim bounds. It also carries six public timeline floats that setTrimInfo copies from a VideoOb.
 * The value constructor leaves those six at 0 until setTrimInfo or direct assignment fills them.
 */
package net.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import StringResolver.StringDecoder;

import com.alvaza.models.SpeedCurvePoint;

import java.util.List;

@Keep
public class SrcMedia implements Parcelable {
    private String src;
    private float speed;
    /**
     * The value constructor stores the caller's list itself rather than a copy.
     */
    private List<SpeedCurvePoint> mCurvePoints;
    private float trimStart;
    private float trimEnd;

    /**
     * trim end time
     */
    public float nEnd;
    /**
     * trim start time
     */
    public float nStart;
    /**
     * end place in time line
     */
    public float rEnd;
    /**
     * start place in time line
     */
    public float rStart;
    public float TStart;//备份
    public float TEnd;//备份
    private boolean mSpeedHoldPitch;//变速时是否保持音调


    public SrcMedia(String src, float speed, boolean holdPitch, List<SpeedCurvePoint> curvePoints, float trimStart, float trimEnd) {
        this.src = src;
        this.speed = speed;
        this.mSpeedHoldPitch = holdPitch;
        this.mCurvePoints = curvePoints;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later value. The pitch flag travels as a byte, where 1 means true.
     */
    public SrcMedia(Parcel in) {
        mSpeedHoldPitch = in.readByte() == 1;
        src = in.readString();
        speed = in.readFloat();
        // Pairs with writeTypedList in writeToParcel and uses SpeedCurvePoint.CREATOR to rebuild
        // each point.
        mCurvePoints = in.createTypedArrayList(SpeedCurvePoint.CREATOR);
        trimStart = in.readFloat();
        trimEnd = in.readFloat();

        nStart = in.readFloat();
        nEnd = in.readFloat();
        rStart = in.readFloat();
        rEnd = in.readFloat();
        TStart = in.readFloat();
        TEnd = in.readFloat();
    }

    public static final Creator<SrcMedia> CREATOR = new Creator<SrcMedia>() {
        @Override
        public SrcMedia createFromParcel(Parcel in) {
            return new SrcMedia(in);
        }

        @Override
        public SrcMedia[] newArray(int size) {
            return new SrcMedia[size];
        }
    };

    public List<SpeedCurvePoint> getCurvePoints() {
        return mCurvePoints;
    }

    public float getSpeed() {
        return speed;
    }

    public String getSrc() {
        return src;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public float getTrimStart() {
        return trimStart;
    }

    /**
     * Copies the six trim and timeline values from a VideoOb and leaves every other field as it
     * was.
     */
    public void setTrimInfo(VideoOb ob) {
        nStart = ob.nStart;
        nEnd = ob.nEnd;
        rStart = ob.rStart;
        rEnd = ob.rEnd;
        TStart = ob.TStart;
        TEnd = ob.TEnd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: flag, src, speed, curve points, trim start and end,
        // then nStart, nEnd, rStart, rEnd, TStart, TEnd.
        dest.writeByte((byte) (mSpeedHoldPitch ? 1 : 0));
        dest.writeString(src);
        dest.writeFloat(speed);
        dest.writeTypedList(mCurvePoints);

        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);

        dest.writeFloat(nStart);
        dest.writeFloat(nEnd);
        dest.writeFloat(rStart);
        dest.writeFloat(rEnd);
        dest.writeFloat(TStart);
        dest.writeFloat(TEnd);
    }

    public boolean isSpeedHoldPitch() {
        return mSpeedHoldPitch;
    }


    @Override
    public String toString() {
        // Concatenates every field except the pitch flag, each after its decoded label.
        return StringDecoder.decode("", "")
                + src + '\'' +
                StringDecoder.decode("", "") + speed +
                StringDecoder.decode("", "") + mCurvePoints +
                StringDecoder.decode("", "") + trimStart +
                StringDecoder.decode("", "") + trimEnd +
                StringDecoder.decode("", "") + nStart +
                StringDecoder.decode("", "") + nEnd +
                StringDecoder.decode("", "") + rStart +
                StringDecoder.decode("", "") + rEnd +
                StringDecoder.decode("", "") + TStart +
                StringDecoder.decode("", "") + TEnd + '}';
    }
}
