/*
 * Binds a SoundInfo to the time track. Unlike the other kinds, its mode type comes from the
 * caller, and copy() passes it on. apply and copyData write the range through setLineTime without
 * converting it. copyData also moves the copy's trim start forward by skip, so the back half of a
 * split plays on from the cut point.
 */
package net.pelvovik.model.timedata;

import android.content.Context;

import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.Utils;

/**
 * A sound on the data row: its type (music, sound effect or a recording, the voice-changer sound) is the sub mode its
 * row (menu 56) takes.
 */
public class TimeDataSound extends TimeDataInfo<SoundInfo>
{

    private final SoundInfo mSoundInfo;

    public TimeDataSound(Context context, SoundInfo info, int index, int type)
    {
        super(context);
        mSoundInfo = info;
        mName = info.getName();
        mId = info.getId();
        mIndex = index;
        // The caller decides the type, and copy() keeps it.
        mType = type;
        restore();
    }

    @Override
    public SoundInfo getData() {
        return mSoundInfo;
    }

    @Override
    public void apply(boolean allChange)
    {
        if (allChange)
            mSoundInfo.setLevel(mLevel);
        mSoundInfo.setLineTime(getTimelineStart(), getTimelineEnd());
    }

    @Override
    public TimeDataInfo<SoundInfo> copy() {
        // The new wrapper holds the same SoundInfo, so edits applied through either wrapper reach
        // the same data.
        return new TimeDataSound(mContext, mSoundInfo, mIndex, mType);
    }

    @Override
    protected SoundInfo copyData(int start, int end, int skip) {
        SoundInfo item = mSoundInfo.copy();
        item.setId(Utils.getId());
        item.setLineTime(start, end);
        // Example: a trim start of 500 and a cut 2000 into the item give the copy a trim start of
        // 2500, so it resumes where the first half stops; onCopy passes 0, so a plain copy keeps
        // the trim.
        item.setTrimStart(mSoundInfo.getTrimStart() + skip);
        return item;
    }

    @Override
    public int getOldEnd() {
        return mSoundInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        return mSoundInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return mSoundInfo.getStart();
    }

    @Override
    public void setRealLevel(int level) {
        mSoundInfo.setLevel(level);
    }
}
