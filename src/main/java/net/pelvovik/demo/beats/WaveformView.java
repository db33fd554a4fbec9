/*
 * Draws the beats track and reports which beat point sits under the play position. Seconds map to
 * pixels through getX: the timeline starts mWidthHalf px in and advances mThumbnailW px for every
 * mItemTime seconds. The position, zoom, waveform and point lists are set from outside, and each
 * setter redraws. On each draw the view outlines the waveform, marks every point, and passes the
 * point found by getSelectedTime to the listener. Hand-set and automatic points are kept in
 * separate lists, but selecting and deleting treat them alike.
 */
package net.pelvovik.demo.beats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.Collections;

import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.Utils;

/**
 * The beats track: the music's waveform along the timeline, the beat points set by hand and those found
 * automatically (s). The point under the play position (centre line) is the selected one.
 */
public class WaveformView extends View {

    /** A point closer than this to the play position (px) is selected. */
    private static final int DIFF_PX = 20;
    /**
     * Hand-set points in seconds, kept sorted and free of duplicates by changeTime.
     */
    private final ArrayList<Float> mTimeList = new ArrayList<>();
    /**
     * Automatic points in seconds, kept in the order given by setAutoTimeList.
     */
    private final ArrayList<Float> mAutoTimeList = new ArrayList<>();
    /**
     * Waveform slots, spread evenly over mDuration when drawn.
     */
    private final ArrayList<WaveInfo> mWaveList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Seconds per thumbnail width. */
    private float mItemTime = 1.0f;
    private final int mThumbnailW = EditValueUtils.THUMB_WIDTH;
    /**
     * Half the screen width until initData supplies the real offset.
     */
    private float mWidthHalf = CoreUtils.getMetrics().widthPixels / 2f;
    /**
     * The play position in seconds.
     */
    private float mPosition;
    /** The music's trimmed length (s). */
    private float mDuration;
    private OnTimeSelectListener mListener;

    public WaveformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Paint keeps its default fill style, so both the waveform path and the point circles come
        // out filled.
        mPaint.setStrokeWidth(3);
    }

    /** Shows {@code soundInfo}'s trimmed length, the timeline starting {@code widthHalf} px in. */
    public void initData(SoundInfo soundInfo, float widthHalf) {
        mWidthHalf = widthHalf;
        // The trim span is converted from ms to s; with no music it stays 0, which keeps onDraw
        // from drawing the waveform.
        mDuration = soundInfo == null ? 0 : Utils.ms2s(soundInfo.getTrimEnd() - soundInfo.getTrimStart());
        if (soundInfo != null) {
            // Only the automatic points are replaced here; hand-set points are left as they were.
            setAutoTimeList(soundInfo.getAutoTimeList());
        }
        invalidate();
    }

    /** Adds a beat point at {@code time} (s), or removes the one there ({@code delete}). */
    public void changeTime(boolean delete, float time) {
        if (delete) {
            // A float argument selects remove(Object), so a point goes only on an exact value
            // match, such as the value getSelectedTime returned. The hand-set list is tried first,
            // and the automatic list only when nothing was removed there.
            if (!mTimeList.remove(time)) {
                mAutoTimeList.remove(time);
            }
        } else if (time >= 0 && !mTimeList.contains(time) && !mAutoTimeList.contains(time)) {
            mTimeList.add(time);
            Collections.sort(mTimeList);
        }
        invalidate();
    }

    public void clearAll() {
        mTimeList.clear();
        mAutoTimeList.clear();
        invalidate();
    }

    /**
     * Returns the live list rather than a copy; changes made through it show at the next redraw.
     */
    public ArrayList<Float> getTimeList() {
        return mTimeList;
    }

    public ArrayList<Float> getAutoTimeList() {
        return mAutoTimeList;
    }

    /**
     * The entries are copied in, so later changes to the caller's list don't reach the view.
     */
    public void setAutoTimeList(ArrayList<Float> autoTimeList) {
        mAutoTimeList.clear();
        if (autoTimeList != null) {
            mAutoTimeList.addAll(autoTimeList);
        }
        invalidate();
    }

    public void setWaveList(ArrayList<WaveInfo> waveList) {
        mWaveList.clear();
        if (waveList != null) {
            mWaveList.addAll(waveList);
        }
        invalidate();
    }

    /** The play position, ms. */
    public void setPosition(int millisecond) {
        mPosition = Utils.ms2s(millisecond);
        invalidate();
    }

    public float getZoom() {
        return mItemTime;
    }

    public void setZoom(float zoom) {
        // The floor of 0.01 s per thumbnail keeps getX from dividing by zero or by a negative
        // value.
        mItemTime = Math.max(zoom, 0.01f);
        invalidate();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    private float getX(float time) {
        // Example: 3 s at 1.5 s per thumbnail is two thumbnails, so with a 100 px thumbnail x =
        // mWidthHalf + 200.
        return mWidthHalf + time / mItemTime * mThumbnailW;
    }

    /** The point (s) within reach of the play position, or -1. */
    float getSelectedTime() {
        // Starting bestDiff at DIFF_PX means only points within 20 px count. In seconds that reach
        // is 20 × mItemTime / mThumbnailW; for example 0.1 s at 0.5 s per 100 px thumbnail.
        // Because the test is <=, a later point at the same distance wins, so an automatic point
        // beats a hand-set one on a tie.
        float best = -1, bestDiff = DIFF_PX;
        float position = getX(mPosition);
        for (ArrayList<Float> list : new ArrayList[]{mTimeList, mAutoTimeList}) {
            for (Float time : list) {
                float diff = Math.abs(getX(time) - position);
                if (diff <= bestDiff) {
                    bestDiff = diff;
                    best = time;
                }
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Amplitudes are scaled by the half height, so a peak of 1 reaches the top or bottom edge.
        float centerY = getHeight() / 2f;
        if (!mWaveList.isEmpty() && mDuration > 0) {
            mPaint.setColor(Color.GRAY);
            // Example: 10 s at 1 s per 100 px thumbnail spans 1000 px, and 500 slots then sit 2 px
            // apart.
            float step = (getX(mDuration) - getX(0)) / mWaveList.size();
            Path path = new Path();
            // The path runs right along the left channel above the centre line, then back along
            // the right channel below it, and close turns it into one filled shape.
            path.moveTo(getX(0), centerY);
            for (int i = 0; i < mWaveList.size(); i++) {
                path.lineTo(getX(0) + i * step, centerY - mWaveList.get(i).getLeft() * centerY);
            }
            for (int i = mWaveList.size() - 1; i >= 0; i--) {
                path.lineTo(getX(0) + i * step, centerY + mWaveList.get(i).getRight() * centerY);
            }
            path.close();
            canvas.drawPath(path, mPaint);
        }
        float selected = getSelectedTime();
        mPaint.setColor(Color.YELLOW);
        for (ArrayList<Float> list : new ArrayList[]{mTimeList, mAutoTimeList}) {
            for (Float time : list) {
                // The Float is unboxed, so only the point with exactly the selected value gets the
                // large circle.
                canvas.drawCircle(getX(time), centerY, time == selected ? 15 : 6, mPaint);
            }
        }
        if (mListener != null) {
            // Fires on every redraw, including redraws that leave the selection unchanged; -1
            // means no point is in reach.
            mListener.onSelect(selected >= 0, selected);
        }
    }

    public interface OnTimeSelectListener {
        /** {@code isDelete}: a point is under the play position (at {@code selectedTime} s). */
        void onSelect(boolean isDelete, float selectedTime);
    }
}
