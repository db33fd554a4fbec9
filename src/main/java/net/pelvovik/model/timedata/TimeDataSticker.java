/*
 * Binds a StickerInfo to the time track and labels it with its category. apply writes the range,
 * and the level when asked, through setTimelineRange without converting it. copyData clones the
 * sticker under a new id for split and copy.
 */
package net.pelvovik.model.timedata;

import android.content.Context;

import net.pelvovik.model.StickerInfo;
import net.pelvovik.utils.EditStaticCode;
import net.pelvovik.utils.Utils;

/** A sticker on the data row: its type is the sticker sub mode, whose row (menu 55) acts on it. */
public class TimeDataSticker extends TimeDataInfo<StickerInfo>
{

    private final StickerInfo mStickerInfo;

    public TimeDataSticker(Context context, StickerInfo info, int index)
    {
        super(context);
        mStickerInfo = info;
        // The row label is the sticker's category, which can be the same for many stickers.
        mName = info.getCategory();
        mId = info.getId();
        mIndex = index;
        mType = EditStaticCode.MODE_STICKER;
        // restore() reads mStickerInfo through the getters, so it has to run after that field is
        // set.
        restore();
    }

    @Override
    public StickerInfo getData() {
        return mStickerInfo;
    }

    @Override
    public void apply(boolean allChange)
    {
        if (allChange)
            mStickerInfo.setLevel(mLevel);
        mStickerInfo.setTimelineRange(getTimelineStart(), getTimelineEnd());
    }

    @Override
    public TimeDataInfo<StickerInfo> copy() {
        // The new wrapper holds the same StickerInfo, so edits applied through either wrapper
        // reach the same data.
        return new TimeDataSticker(mContext, mStickerInfo, mIndex);
    }

    @Override
    protected StickerInfo copyData(int start, int end, int skip) {
        StickerInfo item = mStickerInfo.copy();
        item.setId(Utils.getId());
        // skip is not used here, so the copy shows the same sticker from its new start.
        item.setTimelineRange(start, end);
        return item;
    }

    @Override
    public int getOldEnd() {
        return mStickerInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        return mStickerInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return mStickerInfo.getStart();
    }

    @Override
    public void setRealLevel(int level) {
        mStickerInfo.setLevel(level);
    }
}
