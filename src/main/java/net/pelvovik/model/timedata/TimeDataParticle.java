/*
 * Binds a ParticleInfo to the time track, labelled by its numeric id. apply and copyData pass both
 * ends of the range through Utils.ms2s before setTimeline, while the stored start and end are read
 * back through getStart and getEnd with no conversion. The level is written back only when apply
 * is asked to change everything.
 */
package net.pelvovik.model.timedata;

import android.content.Context;

import net.pelvovik.model.ParticleInfo;
import net.pelvovik.utils.EditStaticCode;
import net.pelvovik.utils.Utils;

/** A particle on the data row: its type is the particle mode, whose row (menu 69) acts on it. */
public class TimeDataParticle extends TimeDataInfo<ParticleInfo>
{

    private final ParticleInfo mParticleInfo;

    public TimeDataParticle(Context context, ParticleInfo info, int index)
    {
        super(context);
        mParticleInfo = info;
        // The label shown on the row is the numeric id.
        mName = String.valueOf(info.getId());
        mId = info.getId();
        mIndex = index;
        mType = EditStaticCode.MODE_PARTICLE;
        // restore() reads mParticleInfo through the getters, so it has to run after that field is
        // set.
        restore();
    }

    @Override
    public ParticleInfo getData() {
        return mParticleInfo;
    }

    @Override
    public void apply(boolean allChange)
    {
        if (allChange)
            mParticleInfo.setLevel(mLevel);
        // Both ends go through Utils.ms2s; the level is written only when allChange is true.
        mParticleInfo.setTimeline(Utils.ms2s(getTimelineStart()), Utils.ms2s(getTimelineEnd()));
    }

    @Override
    public TimeDataInfo<ParticleInfo> copy() {
        // The new wrapper holds the same ParticleInfo, so edits applied through either wrapper
        // reach the same data.
        return new TimeDataParticle(mContext, mParticleInfo, mIndex);
    }

    @Override
    protected ParticleInfo copyData(int start, int end, int skip) {
        // skip is not used here, so the copy's content starts where the original's does.
        ParticleInfo item = mParticleInfo.copy();
        item.setId(Utils.getId());
        item.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
        return item;
    }

    @Override
    public int getOldEnd() {
        return mParticleInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        return mParticleInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return mParticleInfo.getStart();
    }

    @Override
    public void setRealLevel(int level) {
        mParticleInfo.setLevel(level);
    }
}
