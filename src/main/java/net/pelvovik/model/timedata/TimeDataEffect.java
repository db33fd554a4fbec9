/*
 * Adapts an ExtEffectInfo, whose EffectsTag holds the name, id and level, to the editing timeline.
 * restore reads the effect's level and range into the base timeline state. apply writes them back
 * and trims the effect's duration when the range is shorter than the tag's duration. split and
 * onCopy make a copy with a fresh tag and pass it to the listener's onAdd. onDrawData paints a
 * rounded badge whose label is chosen by the effect's apply range, followed by the name.
 */
package net.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.models.EffectInfo;

import net.pelvovik.listener.TimeDataListener;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.Utils;

public class TimeDataEffect extends TimeDataInfo<ExtEffectInfo>
{

    private final ExtEffectInfo mEffectInfo;

    /**
     * White anti-aliased badge paint and badge bounds, both reused on every draw.
     */
    private final Paint mPaint = new Paint();
    private final RectF mRectF = new RectF();


    /**
     * Shares the same ExtEffectInfo as the source; the Paint belongs to each instance, so it is
     * configured here again.
     */
    private TimeDataEffect(TimeDataEffect info)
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
        mEffectInfo = info.mEffectInfo;
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    public ExtEffectInfo getData() {
        return mEffectInfo;
    }

    public TimeDataEffect(Context context, ExtEffectInfo info, int index)
    {
        super(context);
        mEffectInfo = info;

        // Cast without a null check, so the info must carry an EffectsTag.
        EffectsTag tag = (EffectsTag) info.getTag();

        mName = tag.getName();
        mId = tag.getNId();
        mColor = EditValueUtils.COLOR_EFFECT;
        mTime = Utils.s2ms(info.getEndTime() - info.getStartTime());
        mIndex = index;
        mType = 6;
        mLevel = tag.getLevel();

        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);

        restore();
    }

    @Override
    public void apply(boolean allChange)
    {
        EffectsTag tag = (EffectsTag) mEffectInfo.getTag();
        if (tag != null)
        {
            if (allChange)
                ((EffectsTag) mEffectInfo.getTag()).setLevel(mLevel);
            // Example with a tag duration of 5000: a range of 3000 sets the duration to
            // ms2s(3000), and a range of 6000 sets it to 0. The range below is written even when
            // there is no tag.
            if (tag.getDuration() > 0
                    && (getTimelineEnd() - getTimelineStart() < tag.getDuration())) {
                //裁剪长度
                mEffectInfo.setDuration(Utils.ms2s(getTimelineEnd() - getTimelineStart()));
            } else {   //不裁剪
                mEffectInfo.setDuration(0);
            }
        }
        mEffectInfo.setTimelineRange(Utils.ms2s(getTimelineStart()), Utils.ms2s(getTimelineEnd()));
    }

    @Override
    public TimeDataInfo<ExtEffectInfo> copy() {
        return new TimeDataEffect(this);
    }

    @Override
    public int delete() {
        super.delete();
        return 5;
    }

    @Override
    public int getOldEnd() {
        return  Utils.s2ms(mEffectInfo.getEndTime());
    }

    @Override
    public int getOldLevel() {
        return  ((EffectsTag) mEffectInfo.getTag()).getLevel();
    }

    @Override
    public int getOldStart() {
        return Utils.s2ms(mEffectInfo.getStartTime());
    }

    @Override
    public boolean isDrawHand() {
        return true;
    }


    /**
     * The copy keeps the original length and starts at the playhead. Its end is cut at a positive
     * maxEndTime, and an empty result returns false. The copied tag gets level -1 and a new id.
     */
    @Override
    public boolean onCopy(int maxEndTime) {
        EffectInfo splitItem = mEffectInfo.copy();
        EffectsTag tag = (EffectsTag) splitItem.getTag();
        if (tag != null)
        {
            EffectsTag newTag = tag.copy();
            newTag.setLevel(-1);
            newTag.setId(Utils.getId());
            splitItem.setTag(newTag);
        }

        float end;
        float start;

        end = mEffectInfo.getEndTime() - mEffectInfo.getStartTime();
        start = Utils.ms2s(mListener.getCurrentPosition());
        end += start;

        if (maxEndTime > 0 && end > Utils.ms2s(maxEndTime)) {
            end = Utils.ms2s(maxEndTime);
        }
        if (end <= start) {
            return false;
        }

        splitItem.setTimelineRange(start, end);


        ((TimeDataListener) mListener).onAdd(splitItem, true);
        return true;
    }

    @Override
    public void onDrawData(Canvas canvas)
    {
        // The baseline is half the font height minus bottom, below the centre. Example: top -20
        // and bottom 5 put it 7.5 below centerY.
        Paint.FontMetrics metrics = mDataPaint.getFontMetrics();
        float descent = metrics.bottom - metrics.top;
        float baseline = descent / 2 - metrics.bottom;
        baseline += mDrawRectF.centerY();

        // Only the first character is measured. The badge starts 30 from the left edge and has 10
        // of padding above and below the text.
        mDataPaint.getTextBounds(StringDecoder.decode("",""), 0, 1, mTextRect);
        int textHalfHeight = mTextRect.height() / 2 + 10;
        mRectF.set(mDrawRectF.left + 30, mDrawRectF.centerY() - textHalfHeight,
                mDrawRectF.left + 50 + mTextRect.width(), mDrawRectF.centerY() + textHalfHeight);
        canvas.drawRoundRect(mRectF, 5f, 5f, mPaint);

        float textWidth = mRectF.left + 10 + mTextRect.width() / 2f;

        mDataPaint.setColor(mColor);

        if (mEffectInfo.getApplyRange() == 1) {
            canvas.drawText(StringDecoder.decode("", ""), textWidth, baseline, mDataPaint);
        } else {
            if (mEffectInfo.getPIPMediaobject() == null) {
                canvas.drawText(StringDecoder.decode("", ""), textWidth, baseline, mDataPaint);
            } else {
                canvas.drawText(StringDecoder.decode("", ""), textWidth, baseline, mDataPaint);
            }
        }


        // The name is drawn in white, 10 to the right of the badge.
        if (!TextUtils.isEmpty(mName)) {
            mDataPaint.getTextBounds(mName, 0, mName.length(), mTextRect);
            textWidth = mRectF.right + 10 + mTextRect.width() / 2f;
            mDataPaint.setColor(Color.WHITE);
            canvas.drawText(mName, textWidth, baseline, mDataPaint);
        }
    }

    @Override
    public void onDrawOther(Canvas canvas) {

    }

    @Override
    public void restore() {
        setLevel(((EffectsTag) mEffectInfo.getTag()).getLevel());
        setTimeLine(Utils.s2ms(mEffectInfo.getStartTime()), Utils.s2ms(mEffectInfo.getEndTime()));
    }

    @Override
    public void setRealLevel(int level) {
        ((EffectsTag) mEffectInfo.getTag()).setLevel(mLevel);
    }

    /**
     * The fresh tag is made before the check. The original and listener are touched only when the
     * playhead is before the end; the original then ends at the playhead, and the copy runs from
     * there to the old end.
     */
    @Override
    public boolean split()
    {
        EffectInfo splitItem = mEffectInfo.copy();
        float splitTime;
        splitTime = Utils.ms2s(mListener.getCurrentPosition());
        float end = mEffectInfo.getEndTime();

        EffectsTag tag = (EffectsTag) splitItem.getTag();
        if (tag != null)
        {
            EffectsTag newTag = tag.copy();
            newTag.setLevel(-1);
            newTag.setId(Utils.getId());
            splitItem.setTag(newTag);
        }

        if (end <= splitTime) {
            return false;
        }

        mEffectInfo.setTimelineRange(mEffectInfo.getStartTime(), Utils.ms2s(mListener.getCurrentPosition()));
        splitItem.setTimelineRange(splitTime, end);

        ((TimeDataListener) mListener).onAdd(splitItem, false);
        return true;
    }
}
