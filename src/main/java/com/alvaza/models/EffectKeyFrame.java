/*
 * Describes the effect parameters at one point in time (atTime) within an EffectInfo: uniform
 * parameters, duration, speed and a hidden flag. build pairs each parameter with the same-named
 * parameter of the following frame, so the renderer gets both ends of a segment. The key frame is
 * parcelled with a tagged version header, and copy uses a parcel round trip to make an independent
 * duplicate.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.internal.EffectSource;

import java.util.ArrayList;
import java.util.List;

@Keep
public class EffectKeyFrame implements Parcelable, EffectSource {

	private static final String TAG = "EffectKeyFrame";
	private static final int VER = 1;
	/**
	 * The date-like prefix plus TAG marks parcels that carry the version header and the unVisible
	 * flag.
	 */
	private static final String VER_TAG = "240221" + TAG;

	private float atTime;
	private ArrayList<UniformParam> mUniformParamList = new ArrayList<>();// 参数配置
	private float mDuration = 0f;
	private float mSpeed = 1f;// 播放速率默认(1f)
	/** 隐藏 */
	private boolean unVisible = false;

	public EffectKeyFrame(float atTime) {
		this.atTime = atTime;
	}

	private EffectKeyFrame() {
	}

	public EffectKeyFrame(Parcel in) {
		// If the tag is missing, reading rewinds to this position and parses the older layout,
		// leaving unVisible false.
		final int pos = in.dataPosition();
		boolean readVER = false;
		String verTag = in.readString();
		if (VER_TAG.equals(verTag)) {
			readVER = true;
			final int ver = in.readInt();
			if (ver >= VER) {
				unVisible = (in.readByte() != 0);
			}
		}
		if (!readVER) {
			in.setDataPosition(pos);
		}
		atTime = in.readFloat();
		mUniformParamList = in.createTypedArrayList(UniformParam.CREATOR);
		mDuration = in.readFloat();
		mSpeed = in.readFloat();
	}

	/**
	 * Linear scan that returns the first parameter with a matching name, or null if none matches.
	 */
	private UniformParam findNext(List<UniformParam> params, String name) {
		for (UniformParam p : params) {
			if (p.getParamName().equals(name)) return p;
		}
		return null;
	}

	/**
	 * The duration in milliseconds uses the speed-adjusted single duration; for example, 2 s at
	 * speed 0.5 gives 1000. When this frame has parameters, nextFrame must be non-null, and a
	 * parameter with no counterpart in it is built with null as the second argument.
	 */
	public VisualM.EffectParams build(EffectKeyFrame nextFrame, int id) {
		VisualM.EffectParams params = new VisualM.EffectParams();
		params.id = id;

		if (getDuration() > 0f) {
			params.setDuration((int) (getSingleDuration() * 1000));
		}

		if (null != mUniformParamList && mUniformParamList.size() > 0) {
			for (UniformParam up : mUniformParamList) {
				up.build(params, findNext(nextFrame.getUniformParamList(), up.getParamName()));
			}
		}
		return params;
	}

	public EffectKeyFrame copy() {
		//copy
		Parcel parcel = Parcel.obtain();
		// Writing and then reading back from position 0 gives a copy that shares no lists with
		// this frame.
		writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		EffectKeyFrame after = new EffectKeyFrame(parcel);
		parcel.recycle();
		return after;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public float getAtTime() {
		return atTime;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	/**
	 * 单播时长，单次执行的最终播放时间
	 */
	public float getSingleDuration() {
		return mDuration * Math.max(0.01f, mSpeed);
	}

	@Override
	public float getSpeed() {
		return mSpeed;
	}

	@Override
	public ArrayList<UniformParam> getUniformParamList() {
		return mUniformParamList;
	}

	public boolean isUnVisible() {
		return unVisible;
	}

	/**
	 * 主要用于切断两帧之间的关联
	 */
	public void resetValue(EffectKeyFrame key) {
		// Copies the hidden flag, timing and parameter copies from key, but keeps this frame's
		// atTime.
		if (key == null) return;
		unVisible = key.unVisible;
		mDuration = key.getDuration();
		mSpeed = key.getSpeed();
		ArrayList<UniformParam> list = key.getUniformParamList();
		ArrayList<UniformParam> params = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (UniformParam item : list) {
				params.add(item.copy());
			}
		}
		setUniformParamList(params);
	}

	public void setAtTime(float atTime) {
		this.atTime = atTime;
	}

	public void setDuration(float duration) {
		this.mDuration = duration;
	}

	/**
	 * 全局重置
	 */
	public void setParam(EffectSource source) {
		//copy
		mDuration = source.getDuration();
		mSpeed = source.getSpeed();
		//Param
		ArrayList<UniformParam> list = source.getUniformParamList();
		ArrayList<UniformParam> params = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (UniformParam item : list) {
				params.add(item.copy());
			}
		}
		setUniformParamList(params);
	}

	public void setSpeed(float speed) {
		this.mSpeed = speed;
	}

	public void setUnVisible(boolean unVisible) {
		this.unVisible = unVisible;
	}

	/**
	 * Copies the entries into the frame's own list instead of keeping the caller's list, so later
	 * changes to the argument do not reach this frame.
	 */
	public void setUniformParamList(ArrayList<UniformParam> list) {
		if (mUniformParamList == null) {
			mUniformParamList = new ArrayList<>();
		} else {
			mUniformParamList.clear();
		}
		if (list != null && list.size() > 0) {
			mUniformParamList.addAll(list);
		}
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("EffectKeyFrame{");
		sb.append("atTime=").append(atTime);
		sb.append(", mDuration=").append(mDuration);
		sb.append(", mSpeed=").append(mSpeed);
		sb.append(", unVisible=").append(unVisible);
		sb.append(", mUniformParamList=").append(mUniformParamList);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(VER_TAG);
		dest.writeInt(VER);
		dest.writeByte((byte) (unVisible ? 1 : 0));
		dest.writeFloat(atTime);
		dest.writeTypedList(mUniformParamList);
		dest.writeFloat(mDuration);
		dest.writeFloat(mSpeed);
	}

	public static final Creator<EffectKeyFrame> CREATOR = new Creator<EffectKeyFrame>() {
		@Override
		public EffectKeyFrame createFromParcel(Parcel in) {
			return new EffectKeyFrame(in);
		}

		@Override
		public EffectKeyFrame[] newArray(int size) {
			return new EffectKeyFrame[size];
		}
	};
}
