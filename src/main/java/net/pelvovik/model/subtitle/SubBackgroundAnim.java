/*
 * Carries no state at all: the parcel constructor reads nothing, writeToParcel writes nothing and
 * copy returns a fresh empty instance, so it adds no bytes of its own to a parcel.
 */
package net.pelvovik.model.subtitle;

import android.os.Parcel;
import android.os.Parcelable;

public class SubBackgroundAnim implements Parcelable {


	public static final Creator<SubBackgroundAnim> CREATOR = new Creator<SubBackgroundAnim>() {
		@Override
		public SubBackgroundAnim createFromParcel(Parcel source) {
			return new SubBackgroundAnim(source);
		}

		@Override
		public SubBackgroundAnim[] newArray(int size) {
			return new SubBackgroundAnim[size];
		}
	};

	public SubBackgroundAnim() {
	}


	public SubBackgroundAnim(Parcel in) {
	}


	public SubBackgroundAnim copy() {
		SubBackgroundAnim subBackgroundAnim = new SubBackgroundAnim();
		return subBackgroundAnim;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
