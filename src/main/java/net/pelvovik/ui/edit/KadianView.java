/*
 * Draws a time strip for a sound clip: a baseline and waveform over the clip's timeline span, plus
 * dot markers for two lists of times, and reports which marker is near the current position.
 * getStart turns seconds into x. It places time zero at mWidthHalf and scales by mItemTime seconds
 * per thumbnail of mThumbnailW pixels, and the setters change these inputs and redraw. Each onDraw
 * draws the waveform, then both marker lists, then passes the selection to the listener. The
 * listener and a TimeDataInfo whose data is a SoundInfo must therefore be set before the view
 * draws.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.Utils;

public class KadianView extends View {

    public static final int DATA_SHRINK_LR = 1;
    // 与当前位置的距离小于该阈值的点视为选中
    private static final int DIFF_TIME = 20;
    /**
     * Marker times in seconds; expected ascending, because drawPoint stops at the first one past
     * the visible end.
     */
    private final ArrayList<Float> mTimeList = new ArrayList<>();
    /**
     * Drawn after mTimeList, so a near marker here replaces the selection taken from mTimeList.
     */
    private final ArrayList<Float> mAutoTimeList = new ArrayList<>();
    private Paint mPaint;
    /**
     * Current position in seconds, set through setPosition.
     */
    private float mPosition = 0;
    /**
     * Seconds added to each marker time before it is placed; the time reported to the listener
     * stays unshifted.
     */
    private float mTimeDifference = 0;
    /**
     * Seconds per thumbnail width; larger values compress the strip.
     */
    private float mItemTime = 1.0f;
    private float mWidthHalf;
    private int mThumbnailW;
    private TimeDataInfo mTimeDataInfo;
    /**
     * Raw list value of the selected marker, or -1 when none; reset at the start of each onDraw.
     */
    private float mCurrentTime = -1;
    private Context mContext;
    private OnTimeSelectListener mOnTimeSelectListener;
    private final ArrayList<Float> mTimeSelectList = new ArrayList<>();


    public KadianView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KadianView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void drawAudio(Canvas canvas) {
        if (mTimeDataInfo != null && ((SoundInfo) mTimeDataInfo.getData()).getWavePoints() != null && ((SoundInfo) mTimeDataInfo.getData()).getWavePoints().size() > 0) {
            float centerY = getHeight() / 2f;
            canvas.drawLine(getStart(mTimeDataInfo.getTimelineStart() / 1000f), centerY, getStart(mTimeDataInfo.getTimelineEnd() / 1000f), centerY, mPaint);
            // Pixels per wave point, with the 50 matching the trim division below; if
            // s2ms(mItemTime) is 1000 and mThumbnailW is 100, each point moves x by 5.
            float scale = 50.0f / Utils.s2ms(mItemTime) * mThumbnailW;
            float x = mTimeDataInfo.getShowRectF().left;
            ArrayList<Float> wavePoints = ((SoundInfo) mTimeDataInfo.getData()).getWavePoints();

            Path path = new Path();
            Path path2 = new Path();
            int pointCount = 0;
            int segment = 0;
            int interval = 0;
            // The same 50 turns the trim start into the first wave index, so trimmed audio is not
            // drawn.
            int start = ((SoundInfo) mTimeDataInfo.getData()).getTrimStart() / 50;
            path.moveTo(x + 1, centerY);
            path2.moveTo(x + 1, centerY);
            // The index steps by speed, so speed 2 uses start, start+2, ... while x still moves
            // one scale step per iteration; pointCount also counts skipped iterations because
            // continue runs the update clause.
            for (int i = start; i < wavePoints.size(); pointCount++, i = (start + (int) ((++interval) * ((SoundInfo) mTimeDataInfo.getData()).getSpeed()))) {
                x += scale;
                // Points within 1 pixel of the clip's left edge are not plotted.
                if (x - 1 <= mTimeDataInfo.getShowRectF().left) {
                    continue;
                }

                // Ends before the clip's timeline end so the wave never passes it.
                if (x + 1 >= getStart(mTimeDataInfo.getTimelineEnd() / 1000f)) {
                    break;
                }
                path.lineTo(x, centerY - wavePoints.get(i));
                path2.lineTo(x, centerY);
                // 每 500 个点分段绘制一次
                if (pointCount / 500 > segment) {
                    // Closes the segment to the baseline, draws it and restarts both paths at the
                    // same x, so the next segment joins on.
                    segment++;
                    path.lineTo(x, centerY);
                    path2.lineTo(x, centerY);
                    path.addPath(path2);
                    canvas.drawPath(path, mPaint);
                    path2 = new Path();
                    path = new Path();
                    path.moveTo(x, centerY);
                    path2.moveTo(x, centerY);
                    path.lineTo(x, centerY - wavePoints.get(i));
                    path2.lineTo(x, centerY);
                }
            }

            // Closes and draws the last, partial segment.
            path.lineTo(x, centerY);
            path2.lineTo(x, centerY);
            path.addPath(path2);
            canvas.drawPath(path, mPaint);
        }
    }


    private void drawPoint(Canvas canvas, ArrayList<Float> timeList) {
        if (timeList.size() <= 0) {
            return;
        }

        // Cleared on each call, and minX is local, so each list picks its own nearest marker.
        mTimeSelectList.clear();
        //控制移动时同时尾部去掉时不显示点
        float time_start = getStart(Utils.ms2s(mTimeDataInfo.getTimelineStart()));
        float time_end = getStart(Utils.ms2s(mTimeDataInfo.getTimelineEnd()));
        // 取 x 最小的一个
        float minX = -1;
        float x;

        for (int i = 0; i < timeList.size(); i++) {
            float time = timeList.get(i) + mTimeDifference;
            x = getStart(time);
            //起点 小于
            if (x < time_start) {
                continue;
            }
            // A marker past the right bound or the clip end stops the loop, which relies on
            // ascending order.
            if (x > getWidth() - mWidthHalf || x > time_end) {
                break;
            }
            // getStart(d) minus mWidthHalf is the pixel distance; at zoom 1 with 100-pixel
            // thumbnails a marker 0.3 s away gives 30 > 20, a plain dot.
            if (getStart(Math.abs(mPosition - time)) - mWidthHalf > DIFF_TIME / mItemTime) {
                canvas.drawCircle(x, getHeight() / 2f + 50, 6, mPaint);
            } else {
                // In ascending order the first near marker has the smallest x; later near ones are
                // only queued.
                if (minX >= 0 && minX <= x) {
                    mTimeSelectList.add(x);
                    continue;
                }
                // Keeps the unshifted list value, without mTimeDifference.
                mCurrentTime = timeList.get(i);
                minX = x;
                mTimeSelectList.add(x);

            }
        }

        for (Float f : mTimeSelectList) {
            // The leftmost near marker gets radius 15, other near ones 6, all 50 pixels below
            // centre.
            canvas.drawCircle(f, getHeight() / 2f + 50, f == minX ? 15 : 6, mPaint);
        }
    }

    private float getStart(float time) {
        // Example: mWidthHalf 540, time 2 s, mItemTime 1, mThumbnailW 100 gives x 740.
        return mWidthHalf + time / mItemTime * mThumbnailW;
    }

    private void init(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.YELLOW);
        mThumbnailW = EditValueUtils.THUMB_WIDTH;
        // Time zero sits at half the screen width until setWidth replaces it.
        mWidthHalf = CoreUtils.getMetrics().widthPixels / 2f;
    }

    public ArrayList<Float> getAutoTimeList() {
        return mAutoTimeList;
    }

    public ArrayList<Float> getTimeList() {
        return mTimeList;
    }

    public float getZoom() {
        return mItemTime;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.wave_point));
        drawAudio(canvas);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.lu_yin));
        // Reset so the listener gets false and -1 unless a marker is near this frame.
        mCurrentTime = -1;
        drawPoint(canvas, mTimeList);
        drawPoint(canvas, mAutoTimeList);
        // Runs on every draw, with the second list's selection winning if both have one.
        mOnTimeSelectListener.onSelect(mCurrentTime >= 0, mCurrentTime);
    }

    public void setAutoTimeList(ArrayList<Float> autoTimeList) {
        mAutoTimeList.clear();
        if (autoTimeList != null && autoTimeList.size() > 0) {
            mAutoTimeList.addAll(autoTimeList);
        }
        invalidate();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        mOnTimeSelectListener = onTimeSelectListener;
    }

    public void setPosition(int millisecond) {
        // Stored in seconds to match the marker lists.
        mPosition = Utils.ms2s(millisecond);
        invalidate();
    }

    public void setTimeDataInfo(TimeDataInfo timeDataInfo) {
        // No redraw here; the data shows on the next invalidate.
        mTimeDataInfo = timeDataInfo;
    }

    public void setTimeDifference(float timeDifference) {
        mTimeDifference = timeDifference;
        invalidate();
    }

    public void setTimeList(ArrayList<Float> timeList) {
        mTimeList.clear();
        if (timeList != null && timeList.size() > 0) {
            mTimeList.addAll(timeList);
        }
        invalidate();
    }


    public void setWidth(float width) {
        // Sets the x of time zero directly; the value is not halved.
        mWidthHalf = width;
        invalidate();
    }

    public void setZoom(float zoom) {
        // Negative zoom is clamped to 0.
        mItemTime = Math.max(zoom, 0);
        invalidate();
    }

    public interface OnTimeSelectListener {
        void onSelect(boolean have, float time);
    }
}
