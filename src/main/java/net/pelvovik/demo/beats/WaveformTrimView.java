/*
 * Draws an audio waveform with a trim window and a playhead, and lets the user drag the window's
 * edges or move the playhead inside it. initData supplies the duration and trim bounds,
 * setWaveList supplies the amplitude samples, and onDraw shows nothing until initData has run.
 * Times map linearly to x inside mViewRectF, which onDraw recomputes each frame from the view size
 * minus fixed margins. drawTrim clamps the trim bounds on every draw. Touches are hit-tested
 * against the rectangles the last draw left behind, and changes go to OnTrimListener in
 * milliseconds.
 */
package net.pelvovik.demo.beats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.Utils;

public class WaveformTrimView extends View {
    /**
     * Samples in drawing order; each gives a top and a bottom amplitude, scaled by 0.6 of the half
     * height.
     */
    private final ArrayList<WaveInfo> mWaveList = new ArrayList<>();
    private final RectF mViewRectF = new RectF();
    /**
     * Reused: after drawTrim these hold the handle bitmap bounds, which onTouchEvent uses for hit
     * testing.
     */
    private final RectF mLeftRectF = new RectF();
    private final RectF mRightRectF = new RectF();
    /**
     * Trim window as last drawn; a touch inside it moves the playhead.
     */
    private final RectF mTrimRectF = new RectF();
    private Paint mWavePaint;
    private Paint mTrimPaint;
    // 所有时间, 统一以毫秒为单位
    private int mDuration;
    private int mTrimMin = 0;
    private int mTrimMax = 0;
    // 时间线
    private int mPosition = 0;
    private Paint mMaskPaint;
    private Bitmap mLeftBitmap;
    private Bitmap mRightBitmap;
    private OnTrimListener mListener;
    // 左右边留出宽度
    public static final int DATA_SHRINK_LR = 100;
    // 上下边留出高度
    public static final int DATA_SHRINK_TB = 40;
    // 最少裁剪时长
    public static final int MIN_TRIM = 2000;
    private SoundInfo mSoundInfo;
    /**
     * Drag target chosen on ACTION_DOWN: 0 none, 1 left handle, 2 right handle, 3 playhead inside
     * the window.
     */
    private int mIsTouch = 0;

    public WaveformTrimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformTrimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setStrokeWidth(3.0f);
        mWavePaint.setColor(ContextCompat.getColor(context, R.color.wave_point));

        mTrimPaint = new Paint();
        mTrimPaint.setAntiAlias(true);
        mTrimPaint.setStyle(Paint.Style.STROKE);
        mTrimPaint.setStrokeWidth(5.0f);
        mTrimPaint.setColor(Color.WHITE);

        mMaskPaint = new Paint();
        mMaskPaint.setAntiAlias(true);
        mMaskPaint.setStyle(Paint.Style.FILL);
        mMaskPaint.setColor(ContextCompat.getColor(context, R.color.music_kadian_mask));

        mLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music_trim_left);
        mRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music_trim_right);
    }

    public int getTrimMax() {
        return mTrimMax;
    }

    public int getTrimMin() {
        return mTrimMin;
    }

    /**
     * Returns a fresh two-element array, start first, then end.
     */
    public int[] getTrimTime() {
        return new int[]{mTrimMin, mTrimMax};
    }

    public void initData(SoundInfo soundInfo) {
        mSoundInfo = soundInfo;
        mDuration = Utils.s2ms(soundInfo.getMusic().getIntrinsicDuration());
        mTrimMin = soundInfo.getTrimStart();
        // An end before the start is raised to the start, and a non-positive end means the whole
        // duration; e.g. start 0 and end 0 give mTrimMax = mDuration.
        mTrimMax = Math.max(mTrimMin, soundInfo.getTrimEnd());
        if (mTrimMax <= 0) {
            mTrimMax = mDuration;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mSoundInfo) {
            return;
        }
        mViewRectF.set(DATA_SHRINK_LR, DATA_SHRINK_TB, getWidth() - DATA_SHRINK_LR,
                getHeight() - DATA_SHRINK_TB);
        drawAudio(canvas);
        drawTrim(canvas);
        // Pulls the playhead into the trim window after drawTrim has clamped the window, so a
        // position of 0 is drawn at the trim start.
        mPosition = Math.max(Math.min(mPosition, mTrimMax), mTrimMin);
        float position = getPosition(mPosition);
        canvas.drawLine(position, 0, position, getHeight(), mTrimPaint);
    }

    /**
     * Draw the waveform
     */
    private void drawAudio(Canvas canvas) {
        // Samples are spaced stepWidth apart across the view rect. Amplitudes above and below the
        // baseline at half height form two filled shapes, each closed back along the baseline.
        if (mWaveList.size() <= 0 || mSoundInfo == null) {
            return;
        }
        final float width = mViewRectF.width();
        final float stepWidth = width / mWaveList.size();
        float height = 0.6f * (getHeight() / 2.0f);
        float max = getHeight() / 2.0f;
        float left = mViewRectF.left;
        // The shapes start DATA_SHRINK_LR right of the rect's left edge, and sample points stop
        // once x comes within DATA_SHRINK_LR of the duration's end x.
        float leftSide = left + DATA_SHRINK_LR;
        Path leftTop = new Path();
        Path leftSub = new Path();
        Path leftLine = new Path();

        leftTop.moveTo(leftSide, max);
        leftSub.moveTo(leftSide, max);
        leftLine.moveTo(leftSide, max);

        WaveInfo info;

        // Shapes are drawn and restarted every 500 samples, so no single Path grows past about 500
        // points. For example, i = 500 gives 500 / 500 = 1 > num = 0, which flushes the first
        // segment.
        int part = 500;
        int num = 0;
        float endings = getPosition(mDuration);
        for (int i = 0; i < mWaveList.size(); i++) {
            left += stepWidth;
            if (left - DATA_SHRINK_LR <= 0) {
                continue;
            } else if (left + DATA_SHRINK_LR >= endings) {
                break;
            }
            info = mWaveList.get(i);
            float topY = max - info.getLeft() * height;
            float subY = max + info.getRight() * height;

            leftTop.lineTo(left, topY);
            leftSub.lineTo(left, subY);
            leftLine.lineTo(left, max);
            if (i / part > num) {
                num++;
                leftTop.lineTo(left, max);
                leftSub.lineTo(left, max);
                leftLine.lineTo(left, max);

                leftTop.addPath(leftLine);
                leftSub.addPath(leftLine);

                canvas.drawPath(leftTop, mWavePaint);
                canvas.drawPath(leftSub, mWavePaint);

                leftTop = new Path();
                leftSub = new Path();
                leftLine = new Path();

                // The new segment starts on the baseline at the current x and repeats this
                // sample's point, so it joins the previous segment.
                leftTop.moveTo(left, max);
                leftSub.moveTo(left, max);
                leftLine.moveTo(left, max);

                leftTop.lineTo(left, topY);
                leftSub.lineTo(left, subY);
                leftLine.lineTo(left, max);
            }
        }

        // Closes the last segment down to the baseline.
        leftTop.lineTo(left, max);
        leftSub.lineTo(left, max);
        leftLine.lineTo(left, max);

        leftTop.addPath(leftLine);
        leftSub.addPath(leftLine);

        canvas.drawPath(leftTop, mWavePaint);
        canvas.drawPath(leftSub, mWavePaint);
        // The baseline spans the whole duration, even where no samples were drawn.
        canvas.drawLine(getPosition(0), max, getPosition(mDuration), max, mWavePaint);
    }

    /**
     * Draw a trim area
     */
    private void drawTrim(Canvas canvas) {
        // Enforces start >= 0 and end >= start + MIN_TRIM, then caps the end at the duration; e.g.
        // start 1000 and end 2000 become 1000 and 3000.
        mTrimMin = Math.max(0, mTrimMin);
        mTrimMax = Math.max(mTrimMin + MIN_TRIM, mTrimMax);
        mTrimMax = Math.min(mTrimMax, mDuration);

        float left = getPosition(mTrimMin);
        float right = getPosition(mTrimMax);

        mTrimRectF.set(left, mViewRectF.top + 1.5f, right, mViewRectF.bottom - 1.5f);
        canvas.drawRect(mTrimRectF, mTrimPaint);

        // Outside the window is shaded with the mask paint. Each handle bitmap sits just outside
        // its window edge at 0.8 of its width, and its rect replaces the mask rect for hit
        // testing.
        mLeftRectF.set(mViewRectF.left, mViewRectF.top, left, mViewRectF.bottom);
        canvas.drawRect(mLeftRectF, mMaskPaint);
        mLeftRectF.set(left - mLeftBitmap.getWidth() * 0.8f, mViewRectF.top, left,
                mViewRectF.bottom);
        canvas.drawBitmap(mLeftBitmap, null, mLeftRectF, null);

        mRightRectF.set(right, mViewRectF.top, mViewRectF.right, mViewRectF.bottom);
        canvas.drawRect(mRightRectF, mMaskPaint);
        mRightRectF.set(right, mViewRectF.top,
                mRightBitmap.getWidth() * 0.8f + right, mViewRectF.bottom);
        canvas.drawBitmap(mRightBitmap, null, mRightRectF, null);
    }

    /**
     * Maps ms to x: with left 100, width 800 and duration 10000, time 2500 gives 300. getTime is
     * the inverse, truncated toward zero.
     */
    private float getPosition(int time) {
        return time * 1f / mDuration * mViewRectF.width() + mViewRectF.left;
    }

    private int getTime(float position) {
        return (int) ((position - mViewRectF.left) / mViewRectF.width() * mDuration);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN picks the target; later move and up events keep acting on it. A down
        // outside every rect returns false, so the rest of that gesture is not delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            if (mLeftRectF.contains(x, y)) {
                mIsTouch = 1;
            } else if (mRightRectF.contains(x, y)) {
                mIsTouch = 2;
            } else if (mTrimRectF.contains(x, y)) {
                mIsTouch = 3;
            } else {
                mIsTouch = 0;
                return false;
            }
        }
        if (mIsTouch == 1) {
            mPosition = 0;
            // Keeps at least MIN_TRIM before the end. The lower bound 0 is applied later in
            // drawTrim, so the listener can receive an unclamped value. Setting mPosition to 0
            // puts the playhead at the trim start on the next draw.
            mTrimMin = Math.min(mTrimMax - MIN_TRIM, getTime(event.getX()));

        } else if (mIsTouch == 2) {
            mPosition = 0;
            // Likewise keeps MIN_TRIM after the start; the cap at the duration waits for drawTrim.
            mTrimMax = Math.max(mTrimMin + MIN_TRIM, getTime(event.getX()));

        } else if (mIsTouch == 3) {
            // The playhead is clamped to the window before it is reported.
            mPosition = Math.max(Math.min(getTime(event.getX()), mTrimMax), mTrimMin);
        } else {
            return false;
        }

        if (null != mListener) {
            if (mIsTouch == 3) {
                mListener.onPosition(mPosition);
            } else {
                mListener.onTrimChange(mTrimMin, mTrimMax);
            }
        }
        invalidate();
        return true;
    }

    public void setListener(OnTrimListener listener) {
        mListener = listener;
    }

    public void setMaskColor(@ColorInt int maskColor) {
        mMaskPaint.setColor(maskColor);
    }

    /**
     * Not clamped here; onDraw limits it to the trim window.
     */
    public void setPosition(int position) {
        mPosition = position;
        invalidate();
    }

    /**
     * Copies the samples into the view's own list; null or empty clears the waveform.
     */
    public void setWaveList(ArrayList<WaveInfo> waveList) {
        mWaveList.clear();
        if (waveList != null && waveList.size() > 0) {
            mWaveList.addAll(waveList);
        }
        invalidate();
    }

    public interface OnTrimListener {
        /**
         * Clipping time change
         */
        void onTrimChange(int start, int end);

        /**
         * Timeline position change
         */
        void onPosition(int position);
    }
}
