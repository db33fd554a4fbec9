/*
 * Binds a MOInfo entry to the time track. The constructor takes its name and id, picks the mode
 * type from the entry's kind and loads the working range and level through restore(). apply writes
 * the range, and the level when asked, back through setTimelineRange, and copyData clones the
 * entry under a fresh id for split and copy. Times pass through unchanged.
 */
package net.pelvovik.model.timedata;

import android.content.Context;

import com.alvaza.models.DewatermarkObject;

import net.pelvovik.model.MOInfo;
import net.pelvovik.utils.EditStaticCode;
import net.pelvovik.utils.Utils;

/** A mosaic, blur or spot erase on the data row: its type is the sub mode its row (menu 58) takes. */
public class TimeDataMosaic extends TimeDataInfo<MOInfo>
{

    private final MOInfo mMOInfo;

    public TimeDataMosaic(Context context, MOInfo info, int index)
    {
        super(context);
        mMOInfo = info;
        mName = info.getName();
        mId = info.getId();
        mIndex = index;
        // An entry of the watermark kind is filed under the delete-watermark mode; every other
        // kind goes under the mosaic mode.
        mType = info.getType() == DewatermarkObject.Type.watermark.ordinal() ? EditStaticCode.MODE_DELETE_WATERMARK
                : EditStaticCode.MODE_MOSAIC;
        // restore() calls the getters below, which read mMOInfo, so it has to run after that field
        // is set.
        restore();
    }

    @Override
    public MOInfo getData() {
        return mMOInfo;
    }

    @Override
    public void apply(boolean allChange)
    {
        if (allChange)
            mMOInfo.setLevel(mLevel);
        mMOInfo.setTimelineRange(getTimelineStart(), getTimelineEnd(), true);
    }

    @Override
    public TimeDataInfo<MOInfo> copy() {
        // The new wrapper holds the same MOInfo, not a clone, so edits applied through either
        // wrapper reach the same data.
        return new TimeDataMosaic(mContext, mMOInfo, mIndex);
    }

    @Override
    protected MOInfo copyData(int start, int end, int skip) {
        // skip is not used here, so the copy shows the same content from its new start.
        MOInfo item = mMOInfo.copy();
        item.setId(Utils.getId());
        item.setTimelineRange(start, end, true);
        return item;
    }

    @Override
    public int getOldEnd() {
        return mMOInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        return mMOInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return mMOInfo.getStart();
    }

    @Override
    public void setRealLevel(int level) {
        mMOInfo.setLevel(level);
    }
}
