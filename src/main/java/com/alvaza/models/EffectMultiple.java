/*
 * Groups several EffectInfo objects as a single picture-in-picture item, parcelled as a typed
 * list. A list of EffectSegment objects bound at runtime is kept transient, and its last segment
 * supplies the insertion target.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.internal.EffectSegment;

import java.util.List;

public class EffectMultiple implements Parcelable, Pip {

	private List<EffectInfo> effectInfos;

	public EffectMultiple() {
	}

	public EffectMultiple(Parcel source) {
		effectInfos = source.createTypedArrayList(EffectInfo.CREATOR);
	}

	public EffectMultiple(List<EffectInfo> effectInfos) {
		this.effectInfos = effectInfos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(effectInfos);
	}

	public static final Creator<EffectMultiple> CREATOR = new Creator<EffectMultiple>() {
		@Override
		public EffectMultiple createFromParcel(Parcel source) {
			return new EffectMultiple(source);
		}

		@Override
		public EffectMultiple[] newArray(int size) {
			return new EffectMultiple[size];
		}
	};

	public void setValue(List<EffectInfo> effectInfos) {
		this.effectInfos = effectInfos;
	}

	public List<EffectInfo> getList() {
		return effectInfos;
	}

	public boolean hasData() {
		return effectInfos != null && effectInfos.size() > 0;
	}

	private transient List<EffectSegment> boundObjects;

	public void bindInternalObject(Object bind) {
		if (bind instanceof List) {
			// Unchecked cast: the list is assumed to hold EffectSegment elements, and any non-list
			// argument clears the binding.
			boundObjects = (List<EffectSegment>) bind;
		} else {
			this.boundObjects = null;
		}
	}

	@Override
	public Object getBindObject() {
		return boundObjects;
	}

	@Override
	public VisualM getInsertAtImp() {
		// Only the last bound segment is asked; an empty or missing binding, or a null last entry,
		// gives null.
		if (boundObjects != null && boundObjects.size() != 0) {
			int i = boundObjects.size();
			EffectSegment segment = boundObjects.get(i - 1);
			if (segment != null) return segment.getInsertAtImp();
			else return null;
		} else return null;
	}
}
