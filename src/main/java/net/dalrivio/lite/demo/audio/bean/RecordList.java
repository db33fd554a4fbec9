/*
 * Wraps a list of recordings so the whole list can be passed as one Parcelable; each element is
 * flattened and rebuilt through RecordAudioInfo's own parceling.
 */
package net.dalrivio.lite.demo.audio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import c7.StringDecoder;

import java.util.List;

/**
 * 录音列表
 */
@Keep
public class RecordList implements Parcelable {
    /**
     * 音频列表
     */
    private List<RecordAudioInfo> mList = null;

    public RecordList(List<RecordAudioInfo> list) {
        mList = list;
    }

    public RecordList(Parcel source) {
        // Rebuilds the list with RecordAudioInfo.CREATOR; a null list written by writeTypedList
        // comes back as null rather than as an empty list.
        mList = source.createTypedArrayList(RecordAudioInfo.CREATOR);
    }

    /**
     * 获取录音列表
     *
     * @return 列表
     */
    public List<RecordAudioInfo> getList() {
        return mList;
    }

    /**
     * 设置集合数据
     *
     * @param list 音频集合
     */
    public void setList(List<RecordAudioInfo> list) {
        // Stores the given reference directly, so later changes the caller makes to that list show
        // through getList.
        mList = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + mList + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count, then each entry through its writeToParcel; this must stay
        // paired with createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(mList);
    }

    public static final Creator<RecordList> CREATOR = new Creator<RecordList>() {
        @Override
        public RecordList createFromParcel(Parcel in) {
            return new RecordList(in);
        }

        @Override
        public RecordList[] newArray(int size) {
            return new RecordList[size];
        }
    };
}
