/*
 * Describes one frame of a subtitle timeline, holding the time point and the index of the picture
 * shown at that time. It is written to a Parcel as a float followed by an int.
 */
package net.pelvovik.model.subtitle;

import android.os.Parcel;
import android.os.Parcelable;

//字幕时间轴信息,每一帧图片
public class SubFrameArray implements Parcelable {
	public static final Creator<SubFrameArray> CREATOR = new Creator<SubFrameArray>() {
		@Override
		public SubFrameArray createFromParcel(Parcel source) {
			return new SubFrameArray(source);
		}

		@Override
		public SubFrameArray[] newArray(int size) {
			return new SubFrameArray[size];
		}
	};
	private float time; //该帧当前的时间点
	private int pic; //该帧显示第几张图


	/**
	 * This reads the float time and then the int picture index, the order writeToParcel writes
	 * them in.
	 */
	public SubFrameArray(Parcel in) {
		time = in.readFloat();
		pic = in.readInt();
	}


	public SubFrameArray() {
	}


	/**
	 * Both fields are primitives, so the copy shares nothing with this frame.
	 */
	public SubFrameArray copy() {
		SubFrameArray subFrameArray = new SubFrameArray();
		subFrameArray.setPic(pic);
		subFrameArray.setTime(time);
		return subFrameArray;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getPic() {
		return pic;
	}

	public float getTime() {
		return time;
	}

	public void setPic(int pic) {
		this.pic = pic;
	}

	public void setTime(float time) {
		this.time = time;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(this.time);
		dest.writeInt(this.pic);
	}

	/**
	 * This does the same reads as the parcel constructor, so an existing instance can be refilled
	 * in place.
	 */
	public void readFromParcel(Parcel in) {
		time = in.readFloat();
		pic = in.readInt();
	}
}
