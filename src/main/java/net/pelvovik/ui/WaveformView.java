/*
 * Draws a recording indicator as a row of rounded vertical bars centred on the view's mid-height,
 * and draws nothing while recording is off. Each onDraw call shifts a start offset through a fixed
 * table of bar heights, so the pattern moves only as often as the view is invalidated.
 * setRecording and setColor request a redraw; setLeft changes direction and placement from the
 * next draw.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class WaveformView extends View {
    private Context mContext;
    private int mIndex = 0;
    private final int RECT_WIDTH = 8;
    private final int RECT_INTERVAL = 2;
    private Paint mPaint;
    private RectF mRectF = new RectF();
    private int[] mDataValue;
    private boolean mRecording = false;
    private boolean mLeft = false;

    public WaveformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaveformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Values are half-heights in pixels: a bar spans h minus value to h plus value, so 88
        // gives a 176-pixel bar.
        mDataValue = new int[] {27, 17, 38, 88, 58, 24, 66, 10, 60, 28, 14, 8};
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRecording) {
            float top;
            float bottom;
            float left = 0;
            float w = RECT_WIDTH;
            float h = getHeight() / 2.0f;
            if (mLeft) {
                mIndex = (mIndex + 1) % mDataValue.length;
                // Right-anchored row: (12 + 9) slots of 10 px put the start 210 px from the right
                // edge, exactly fitting 4 + 12 + 1 + 4 = 21 bars.
                left = getWidth() - (mDataValue.length + 9) * (w + RECT_INTERVAL);
            } else {
                --mIndex;
                // Java's remainder keeps the sign, so -1 % 12 stays -1 and the check below wraps
                // it to 11.
                mIndex = mIndex % mDataValue.length;
                if (mIndex < 0) {
                    mIndex = mDataValue.length - 1;
                }
            }
            // A local copy lets the loop walk the table without moving the stored offset a second
            // time.
            int index = mIndex;

            for (int i = 0; i < 4; i++) {
                top = h - 3 * 2;
                bottom = h + 3 * 2;
                mRectF.set(left, top, left + w, bottom);
                canvas.drawRoundRect(mRectF, 3, 3, mPaint);
                left += w + RECT_INTERVAL;
            }

            // The taller 24-pixel marker bar precedes the data bars in this mode and follows them
            // in left mode.
            if (!mLeft) {
                mRectF.set(left, h - 6 * 2, left + w, h + 6 * 2);
                canvas.drawRoundRect(mRectF, 3, 3, mPaint);
                left += w + RECT_INTERVAL;
            }

            float rectHeight;
            for (int i = 0; i < mDataValue.length; i++) {
                rectHeight = mDataValue[index];
                mRectF.set(left, h - rectHeight, left + w, h + rectHeight);
                canvas.drawRoundRect(mRectF, 3, 3, mPaint);
                index++;
                index = index % mDataValue.length;
                left += w + RECT_INTERVAL;
            }

            if (mLeft) {
                mRectF.set(left, h - 6 * 2, left + w, h + 6 * 2);
                canvas.drawRoundRect(mRectF, 3, 3, mPaint);
                left += w + RECT_INTERVAL;
            }

            for (int i = 0; i < 4; i++) {
                top = h - 3 * 2;
                bottom = h + 3 * 2;
                mRectF.set(left, top, left + w, bottom);
                canvas.drawRoundRect(mRectF, 3, 3, mPaint);
                left += w + RECT_INTERVAL;
            }
        }
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setLeft(boolean left) {
        // No invalidate here; the new direction appears at the next redraw.
        mLeft = left;
    }

    public void setRecording(boolean recording) {
        mRecording = recording;
        invalidate();
    }
}
