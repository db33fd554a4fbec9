/*
 * Wraps one FilterInfo as a timeline layer. The constructor copies its name and id into the base
 * fields and picks the mode, apply writes the edited level and range back, and copyData splits off
 * a new FilterInfo for a given range.
 */
package net.pelvovik.model.timedata;

import android.content.Context;

import net.pelvovik.model.FilterInfo;
import net.pelvovik.utils.EditStaticCode;
import net.pelvovik.utils.Utils;

/** A filter layer on the data row: its type is the sub mode its row (menu 61) takes, a filter or an adjustment. */
public class TimeDataFilter extends TimeDataInfo<FilterInfo>
{

    private final FilterInfo mFilterInfo;

    public TimeDataFilter(Context context, FilterInfo info, int index)
    {
        super(context);
        mFilterInfo = info;
        mName = info.getName();
        mId = info.getId();
        mIndex = index;
        // A lookup config means a filter; without one the layer is an adjustment.
        mType = info.getLookupConfig() != null ? EditStaticCode.MODE_FILTER : EditStaticCode.MODE_ADJUST;
        // Runs after name, id, index and type are set, so it sees all of them.
        restore();
    }

    @Override
    public FilterInfo getData() {
        return mFilterInfo;
    }

    @Override
    public void apply(boolean allChange)
    {
        // The level is written back only when allChange is true, while the timeline range is
        // written every time.
        if (allChange)
            mFilterInfo.setLevel(mLevel);
        mFilterInfo.setLineTime(getTimelineStart(), getTimelineEnd());
    }

    @Override
    public TimeDataInfo<FilterInfo> copy() {
        // The new layer wraps the same FilterInfo object, not a copy of it.
        return new TimeDataFilter(mContext, mFilterInfo, mIndex);
    }

    @Override
    protected FilterInfo copyData(int start, int end, int skip) {
        FilterInfo item = mFilterInfo.copy();
        // The split-off part gets a fresh id instead of keeping the source's id.
        item.setId(Utils.getId());
        item.setLineTime(start, end);
        return item;
    }

    @Override
    public int getOldEnd() {
        return mFilterInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        return mFilterInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return mFilterInfo.getStart();
    }

    @Override
    public void setRealLevel(int level) {
        mFilterInfo.setLevel(level);
    }
}
