/*
 * Binds a WordInfoExt text to the time track and labels it with its own text. apply writes the
 * range, and the level when asked, through setTimeline. copyData clones the text under a new id
 * for split and copy, and the range passes through unchanged.
 */
package net.pelvovik.model.timedata;

import android.content.Context;

import net.pelvovik.model.WordInfoExt;
import net.pelvovik.utils.EditStaticCode;
import net.pelvovik.utils.Utils;

/** A text on the data row: its type is the text's sub mode, whose row (menu 54) acts on it. */
public class TimeDataText extends TimeDataInfo<WordInfoExt>
{

    private final WordInfoExt mWordInfo;

    public TimeDataText(Context context, WordInfoExt info, int index)
    {
        super(context);
        mWordInfo = info;
        // The row label is the text itself.
        mName = info.getText();
        mId = info.getId();
        mIndex = index;
        mType = EditStaticCode.MODE_TEXT_NEW;
        restore();
    }

    @Override
    public WordInfoExt getData() {
        return mWordInfo;
    }

    @Override
    public void apply(boolean allChange)
    {
        if (allChange)
            mWordInfo.setLevel(mLevel);
        mWordInfo.setTimeline(getTimelineStart(), getTimelineEnd());
    }

    @Override
    public TimeDataInfo<WordInfoExt> copy() {
        // The new wrapper holds the same WordInfoExt, so edits applied through either wrapper
        // reach the same data.
        return new TimeDataText(mContext, mWordInfo, mIndex);
    }

    @Override
    protected WordInfoExt copyData(int start, int end, int skip) {
        WordInfoExt item = mWordInfo.copy();
        item.setId(Utils.getId());
        // skip is not used here, so both halves of a split show the whole text.
        item.setTimeline(start, end);
        return item;
    }

    @Override
    public int getOldEnd() {
        return mWordInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        return mWordInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return mWordInfo.getStart();
    }

    @Override
    public void setRealLevel(int level) {
        mWordInfo.setLevel(level);
    }
}
