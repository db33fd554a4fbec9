/*
 * Binds a CollageInfo picture-in-picture to the time track. Its level is always 0 and setRealLevel
 * does nothing, so apply writes only the range, converted with Utils.ms2s, through updateLineTime.
 * copyData clones the collage under a new id. For the back half of a split, it moves the media's
 * trim start forward so the clip carries on from the cut point.
 */
package net.pelvovik.model.timedata;

import android.content.Context;

import com.alvaza.models.MediaObject;

import net.pelvovik.model.CollageInfo;
import net.pelvovik.utils.EditStaticCode;
import net.pelvovik.utils.Utils;

/**
 * A picture-in-picture on the data row: its type is the PiP mode, whose row (menu 60) acts on it; its layer is its place
 * in the layer order.
 */
public class TimeDataPip extends TimeDataInfo<CollageInfo>
{

    private final CollageInfo mCollageInfo;

    public TimeDataPip(Context context, CollageInfo info, int index)
    {
        super(context);
        mCollageInfo = info;
        mName = String.valueOf(info.getId());
        mId = info.getId();
        mIndex = index;
        mType = EditStaticCode.MODE_PIP;
        restore();
    }

    @Override
    public CollageInfo getData() {
        return mCollageInfo;
    }

    @Override
    public void apply(boolean allChange)
    {
        // allChange is not consulted because there is no level to write.
        mCollageInfo.updateLineTime(Utils.ms2s(getTimelineStart()), Utils.ms2s(getTimelineEnd()));
    }

    @Override
    public TimeDataInfo<CollageInfo> copy() {
        return new TimeDataPip(mContext, mCollageInfo, mIndex);
    }

    @Override
    protected CollageInfo copyData(int start, int end, int skip) {
        CollageInfo item = mCollageInfo.copy();
        item.setId(Utils.getId());
        item.updateLineTime(Utils.ms2s(start), Utils.ms2s(end));
        MediaObject media = item.getMediaObject();
        // Only split passes a skip above 0; onCopy passes 0, so a copied PiP keeps its trim.
        if (skip > 0 && media != null) {
            // the part after a split plays on from where it was cut
            float from = media.getTrimStart();
            // Timeline time is multiplied by speed because a faster clip uses more source per
            // timeline second. Example: a trim start of 2 and a skip of 1500 at speed 2 give a new
            // start of 2 + ms2s(1500) * 2. The end keeps the old trim end, or the full length when
            // the trim end is not after the start.
            media.setTimeRange(from + Utils.ms2s(skip) * media.getSpeed(),
                    media.getTrimEnd() > from ? media.getTrimEnd() : media.getIntrinsicDuration());
        }
        return item;
    }

    @Override
    public int getOldEnd() {
        return mCollageInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        // This always returns 0, so restore() sets the working level to 0 whatever the collage's
        // place.
        return 0;
    }

    @Override
    public int getOldStart() {
        return mCollageInfo.getStart();
    }

    @Override
    public void setRealLevel(int level) {
    }
}
