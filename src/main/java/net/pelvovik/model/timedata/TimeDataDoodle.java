/*
 * Adapts a DoodleInfo to the editing timeline. restore copies the doodle's level and range into
 * the base TimeDataInfo state, and apply writes them back and asks the listener's video to update
 * the doodle. The getOld* methods report the doodle's stored values. split and onCopy each build a
 * second DoodleInfo and hand it to the listener through onAdd; split also divides the key frames
 * between the two halves. Range values move between the doodle's float units and the timeline's
 * int units through Utils.s2ms and Utils.ms2s.
 */
package net.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.doodle.DoodleInfo;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.Utils;

public class TimeDataDoodle extends TimeDataInfo<DoodleInfo>
{

    /**
     * Set once; every instance made by copy() shares this same object.
     */
    private final DoodleInfo mDoodleInfo;


    /**
     * Used by copy(): it duplicates the base fields but keeps the same DoodleInfo reference, so
     * apply on either instance writes to one doodle.
     */
    private TimeDataDoodle(TimeDataDoodle info)
    {
        super(info.mContext);
        mId = info.mId;
        mColor = info.mColor;
        mName = info.mName;
        mBitmap = info.mBitmap;
        mTime = info.mTime;
        mIndex = info.mIndex;
        mType = info.mType;
        mLevel = info.mLevel;
        setTimeLine(info.getTimelineStart(), info.getTimelineEnd());
        mDoodleInfo = info.mDoodleInfo;

    }

    @Override
    public DoodleInfo getData() {
        return mDoodleInfo;
    }

    /**
     * restore at the end pulls the doodle's level and range into the base timeline, so the item
     * starts in sync with its data.
     */
    public TimeDataDoodle(Context context, DoodleInfo info, int index)
    {
        super(context);
        mDoodleInfo = info;
        mName = String.valueOf(info.getId());
        mId = info.getId();
        mColor = EditValueUtils.COLOR_GRAFFITI;
        mTime = Utils.s2ms(info.getTimeLineEnd() - info.getTimeLineStart());
        mIndex = index;
        mType = 12;
        mLevel = info.getLevel();
        restore();
    }

    /**
     * Divides before's key frames at before's duration; split sets both ranges before calling
     * this. Only inner frames (index 1 to size-2) are sorted. Frames at or past the duration move
     * to after, and their times are shifted down by the duration in place. Each non-empty side
     * gets new boundary frames at 0 and at its own duration, and an empty side's list is set to
     * null. Example: a duration of 2 with inner frames at 1 and 3 gives before [0, 1, 2] and after
     * [0, 1, after's duration].
     */
    private void splitFrame(DoodleInfo before, DoodleInfo after)
    {
        List<com.alvaza.models.AnimationObject> frameList = before.getDoodle().getKeyFrameList();

        if (frameList != null && frameList.size() > 0)
        {
            ArrayList<com.alvaza.models.AnimationObject> beforeList = new ArrayList<>();
            ArrayList<com.alvaza.models.AnimationObject> afterList = new ArrayList<>();

            for (int i = 1; i < frameList.size() - 1; i++)
            {
                com.alvaza.models.AnimationObject item = frameList.get(i);

                if (item.getAtTime() >= before.getDuration())
                {
                    item.setAtTime(item.getAtTime() - before.getDuration());
                    afterList.add(item);
                } else
                {
                    beforeList.add(item);
                }
            }

            if (beforeList.size() > 0)
            {
                com.alvaza.models.AnimationObject tmp = beforeList.get(0);
                com.alvaza.models.AnimationObject start = new com.alvaza.models.AnimationObject(0.0F);
                start.setRectPosition(tmp.getRectPosition());
                start.setRotate(tmp.getRotate());
                start.setScale(tmp.getScale());

                tmp = beforeList.get(beforeList.size() - 1);
                com.alvaza.models.AnimationObject end = new com.alvaza.models.AnimationObject(before.getDuration());
                // The closing frame of before and the opening frame of after both use before's
                // show rectangle, so the halves meet at the same place.
                end.setRectPosition(before.getShowRectF());
                end.setRotate(tmp.getRotate());
                end.setScale(tmp.getScale());

                beforeList.add(0, start);
                beforeList.add(end);

                before.getDoodle().setKeyFrameList(beforeList);

            } else
            {
                before.getDoodle().setKeyFrameList(null);
            }


            if (afterList.size() > 0)
            {
                com.alvaza.models.AnimationObject tmp = afterList.get(0);
                com.alvaza.models.AnimationObject start = new com.alvaza.models.AnimationObject(0.0F);
                start.setRectPosition(before.getShowRectF());
                start.setRotate(tmp.getRotate());
                start.setScale(tmp.getScale());

                tmp = afterList.get(afterList.size() - 1);
                com.alvaza.models.AnimationObject end = new com.alvaza.models.AnimationObject(after.getDuration());
                end.setRectPosition(tmp.getRectPosition());
                end.setRotate(tmp.getRotate());
                end.setScale(tmp.getScale());

                afterList.add(0, start);
                afterList.add(end);

                after.getDoodle().setKeyFrameList(afterList);

            } else
            {
                after.getDoodle().setKeyFrameList(null);
            }
        }
    }

    @Override
    public void apply(boolean allChange)
    {
        // Level is written only on a full change; the range is written every time.
        if (allChange)
            mDoodleInfo.setLevel(mLevel);
        mDoodleInfo.setTimeLine(Utils.ms2s(getTimelineStart()), Utils.ms2s(getTimelineEnd()));
        mListener.getVideo().updateDoodle(mDoodleInfo.getDoodle());
    }

    @Override
    public TimeDataInfo<DoodleInfo> copy() {
        return new TimeDataDoodle(this);
    }

    @Override
    public int delete() {
        super.delete();
        return 10;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        List<com.alvaza.models.AnimationObject> frameList = mDoodleInfo.getDoodle().getKeyFrameList();

        if (frameList != null)
        {
            // Frame times are relative to the doodle start, so the start is added before
            // converting to timeline units.
            for (int i = 1; i < frameList.size() - 1; i++)
            {
                float frame = frameList.get(i).getAtTime();
                drawKeyframeItem(canvas, Utils.s2ms(frame + mDoodleInfo.getTimeLineStart()), i);
            }
        }
    }

    @Override
    public int getOldEnd() {
        return Utils.s2ms(mDoodleInfo.getTimeLineEnd());
    }

    @Override
    public int getOldLevel() {
        return mDoodleInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return Utils.s2ms(mDoodleInfo.getTimeLineStart());
    }

    @Override
    public boolean isFreshKeyframe(int time) {
        // With no key rectangle selected, time is made relative to the doodle start and checked
        // against each inner frame with judgeKey. Otherwise the result is true when time is more
        // than KEYFRAME_RANGE from the time under the rectangle's centre.
        if (mCurrentKeyRectF.width() == 0)
        {

            List<com.alvaza.models.AnimationObject> frameList = mDoodleInfo.getDoodle().getKeyFrameList();
            if (frameList != null)
            {
                int start = time - Utils.s2ms(mDoodleInfo.getTimeLineStart());
                for (int i = 1; i < frameList.size() - 1; i++)
                {
                    float frame = frameList.get(i).getAtTime();
                    if (judgeKey(Utils.s2ms(frame), start))
                        return true;
                }
            }
            return false;
        } else
        {
            int disX = (int) mCurrentKeyRectF.centerX();
            int Timeframe = calculationTime(disX);

            return Math.abs(time - Timeframe) > KEYFRAME_RANGE;
        }
    }

    /**
     * Example in doodle units: a range of 2 to 5 with the playhead at 4 gives 4 to 7. A positive
     * limit of 6 cuts this to 4 to 6. A limit of 3 makes end fall before start, so false is
     * returned and nothing is added.
     */
    @Override
    public boolean onCopy(int maxEndTime) {

        DoodleInfo splitItem = mDoodleInfo.copy();
        splitItem.setId();
        float end;
        float start;
        start = Utils.ms2s(mListener.getCurrentPosition());
        end = splitItem.getTimeLineEnd() - splitItem.getTimeLineStart();

        end += start;

        if (maxEndTime > 0 && end > Utils.ms2s(maxEndTime)) {
            end = Utils.ms2s(maxEndTime);
        }
        if (end <= start) {
            return false;
        }

        splitItem.setTimeLine(start, end);

        mListener.getVideo().updateDoodle(splitItem.getDoodle());
        splitItem.getDoodle().refresh(true, true);

        mListener.onAdd(splitItem, true);
        return true;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        if (mBitmap == null) {
            drawName(canvas);
        } else {
            drawBitmap(canvas);
        }
    }

    @Override
    public void onDrawOther(Canvas canvas) {
        // Key frame markers appear only on the selected item, once the touch is released.
        if (mSelected && mTouchStatue == TOUCH_STATUE_UP)
        {
            drawFrame(canvas);
        }
    }

    @Override
    public void restore() {
        setLevel(mDoodleInfo.getLevel());
        setTimeLine(Utils.s2ms(mDoodleInfo.getTimeLineStart()), Utils.s2ms(mDoodleInfo.getTimeLineEnd()));
    }

    @Override
    public void setRealLevel(int level) {
        mDoodleInfo.setLevel(level);
    }

    /**
     * mDoodleInfo keeps its start up to the playhead, and the copy, under a new id, runs from the
     * playhead to the old end. A playhead at or past the end returns false with nothing changed.
     * The copy is added with false, where onCopy passes true.
     */
    @Override
    public boolean split()
    {
        DoodleInfo beforeItem = mDoodleInfo.copy();
        beforeItem.setId();

        float splitTime;
        splitTime = Utils.ms2s(mListener.getCurrentPosition());

        float end = mDoodleInfo.getTimeLineEnd();
        if (end <= splitTime) {
            return false;
        }

        mDoodleInfo.setTimeLine(mDoodleInfo.getTimeLineStart(), splitTime);
        beforeItem.setTimeLine(splitTime, end);

        splitFrame(mDoodleInfo, beforeItem);
        mListener.getVideo().updateDoodle(beforeItem.getDoodle());
        beforeItem.getDoodle().refresh(true, true);

        mDoodleInfo.getDoodle().refresh(false, true);


        mListener.onAdd(beforeItem, false);
        return true;
    }

}
