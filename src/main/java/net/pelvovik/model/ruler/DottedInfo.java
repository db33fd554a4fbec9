/*
 * Holds one ruler guide line as an orientation and a position, and moves it through a Parcel as an
 * int ordinal, with -1 standing for a null type, followed by a float.
 */
package net.pelvovik.model.ruler;

import android.os.Parcel;
import android.os.Parcelable;

public class DottedInfo implements Parcelable {

	public static final Creator<DottedInfo> CREATOR = new Creator<DottedInfo>() {
		@Override
		public DottedInfo createFromParcel(Parcel source) {
			return new DottedInfo(source);
		}

		@Override
		public DottedInfo[] newArray(int size) {
			return new DottedInfo[size];
		}
	};

	// 竖线类型
	private RulerType type = RulerType.HORIZONTAL;
	// 竖线位置
	private float value = 0;

	public DottedInfo(RulerType type, float value) {
		this.type = type;
		this.value = value;
	}


	public DottedInfo(Parcel in) {
		readFromParcel(in);
	}


	public DottedInfo copy() {
		return new DottedInfo(type, value);
	}


	@Override
	public int describeContents() {
		return 0;
	}

	public RulerType getType() {
		return type;
	}

	public float getValue() {
		return value;
	}

	public void readFromParcel(Parcel in) {
		int typeIndex = in.readInt();
		// A stored -1 becomes a null type; any other value indexes RulerType.values(), so
		// reordering the enum constants changes how saved parcels decode.
		type = typeIndex == -1 ? null : RulerType.values()[typeIndex];
		value = in.readFloat();
	}

	public void setType(RulerType type) {
		this.type = type;
	}

	public void setValue(float value) {
		this.value = value;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This writes the int and then the float, the same order readFromParcel reads them in.
		dest.writeInt(this.type == null ? -1 : this.type.ordinal());
		dest.writeFloat(this.value);
	}
}
