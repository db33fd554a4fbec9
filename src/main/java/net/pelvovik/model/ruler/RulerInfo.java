/*
 * Holds ruler settings: a visible flag, a locked flag, horizontal and vertical counts (9 and 12 by
 * default), a safe-area flag and a list of DottedInfo guide lines. copy builds a new instance and
 * setRuler overwrites this one, and both give each guide line its own DottedInfo.copy.
 * setDottedList adds the caller's objects by reference instead. The Parcel holds the three flags
 * as bytes, then the two counts, then the typed list, and readFromParcel must read them in exactly
 * that order.
 */
package net.pelvovik.model.ruler;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RulerInfo implements Parcelable {

	public static final Creator<RulerInfo> CREATOR = new Creator<RulerInfo>() {
		@Override
		public RulerInfo createFromParcel(Parcel source) {
			return new RulerInfo(source);
		}

		@Override
		public RulerInfo[] newArray(int size) {
			return new RulerInfo[size];
		}
	};

	private boolean visible = false;//标尺显示
	private boolean locking = false;//标尺锁定
	private int horizontalNum = 9;//横向标尺
	private int verticalNum = 12;//纵向标尺

	/**
	 * This list is never null after construction or a parcel read, because createTypedArrayList
	 * returns a new list even when it is empty.
	 */
	private ArrayList<DottedInfo> dottedList = new ArrayList<>();
	private boolean visibleArea = true;//安全区域


	public RulerInfo() {
	}


	public RulerInfo(Parcel in) {
		readFromParcel(in);
	}


	public void addDottedInfo(DottedInfo dottedInfo) {
		dottedList.add(dottedInfo);
	}


	public RulerInfo copy() {
		RulerInfo rulerInfo = new RulerInfo();
		rulerInfo.setVisible(visible);
		rulerInfo.setLocking(locking);
		rulerInfo.setHorizontalNum(horizontalNum);
		rulerInfo.setVerticalNum(verticalNum);
		rulerInfo.setVisibleArea(visibleArea);
		if (dottedList != null && dottedList.size() > 0) {
			for (DottedInfo info : dottedList) {
				// getDottedList returns the live list, so this fills the new instance's own list
				// directly.
				rulerInfo.getDottedList().add(info.copy());
			}
		}
		return rulerInfo;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * Returns the internal list itself, so callers who change it change this ruler.
	 */
	public ArrayList<DottedInfo> getDottedList() {
		return dottedList;
	}

	public int getHorizontalNum() {
		return horizontalNum;
	}

	public int getVerticalNum() {
		return verticalNum;
	}

	public boolean isLocking() {
		return locking;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isVisibleArea() {
		return visibleArea;
	}

	public void readFromParcel(Parcel in) {
		visibleArea = in.readByte() != 0;
		visible = in.readByte() != 0;
		locking = in.readByte() != 0;
		horizontalNum = in.readInt();
		verticalNum = in.readInt();
		// This replaces the list object, so any reference taken earlier from getDottedList no
		// longer belongs to this instance.
		dottedList = in.createTypedArrayList(DottedInfo.CREATOR);
	}


	public void removeDottedInfo(DottedInfo dottedInfo) {
		// DottedInfo does not override equals, so only the same instance is removed; an
		// equal-looking copy is left in place.
		dottedList.remove(dottedInfo);
	}


	/**
	 * The old entries are cleared first, and a null argument leaves the list empty.
	 */
	public void setDottedList(ArrayList<DottedInfo> dottedList) {
		this.dottedList.clear();
		if (dottedList != null) {
			this.dottedList.addAll(dottedList);
		}
	}

	public void setHorizontalNum(int horizontalNum) {
		this.horizontalNum = horizontalNum;
	}

	public void setLocking(boolean locking) {
		this.locking = locking;
	}

	public void setRuler(RulerInfo rulerInfo) {
		// A null argument leaves every field unchanged.
		if (rulerInfo != null) {
			setVisible(rulerInfo.visible);
			setLocking(rulerInfo.locking);
			setVisibleArea(rulerInfo.visibleArea);
			setHorizontalNum(rulerInfo.horizontalNum);
			setVerticalNum(rulerInfo.verticalNum);

			// The list is cleared even when the source has no guide lines, so the result always
			// mirrors the source.
			dottedList.clear();

			if (rulerInfo.dottedList != null && rulerInfo.dottedList.size() > 0) {
				for (DottedInfo info : rulerInfo.dottedList) {
					dottedList.add(info.copy());
				}
			}
		}
	}

	public void setVerticalNum(int verticalNum) {
		this.verticalNum = verticalNum;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setVisibleArea(boolean visibleArea) {
		this.visibleArea = visibleArea;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each boolean takes one byte, and the write order matches readFromParcel field for field.
		dest.writeByte(this.visibleArea ? (byte) 1 : (byte) 0);
		dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
		dest.writeByte(this.locking ? (byte) 1 : (byte) 0);
		dest.writeInt(this.horizontalNum);
		dest.writeInt(this.verticalNum);
		dest.writeTypedList(this.dottedList);
	}
}
