/*
 * Draws a stepped slider with evenly spaced labelled stops along a bar inset by PADDING, short
 * ticks between stops, labels below and a thumb bitmap. setData supplies labels and the selected
 * index. onDraw needs at least two labels and lays out ticks, text and thumb from one bar rect.
 * While a finger is down the thumb follows it; on release or cancel the touch handler snaps mIndex
 * to a stop and reports index and label to the listener.
 */
package net.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

import net.pelvovik.R;

public class ListSeekBar2View extends View {

    /**
     * Horizontal inset of the bar; the first and last labels centre on its ends.
     */
    private static final int PADDING = 45;
    /**
     * Height of the bar rect from the view top; ticks and thumb centre on it.
     */
    private static final int HEIGHT = 40;
    private static final int LINE_HEIGHT = 30;
    //间隔线高度
    private static final int LINE_SHORT_HEIGHT = 20;
    private final ArrayList<String> mData;
    private final RectF mBgRectF = new RectF();
    private final RectF mPointRect = new RectF();
    private Bitmap mPointBmp;
    private Paint mTextPaint;
    private Paint mLinePaint;
    private Paint mLineShortPaint;
    /**
     * Last touch x, used for the thumb while mTouch is true and for snapping on release.
     */
    private float mEventX;
    /**
     * Gap from the bar bottom to the label baseline, from font metrics.
     */
    private float mDistance;
    private OnListSeekBarListener mListener;
    private int mIndex = 0;
    private boolean mTouch = false;
    /**
     * Short ticks between each pair of neighbouring stops.
     */
    private int mLineNum = 9;
    private int mTextColor;
    /**
     * Extra gap added to mDistance before the labels.
     */
    private int mSeparation = 0;

    public ListSeekBar2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mData = new ArrayList<>();
        init();
    }

    public ListSeekBar2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mData = new ArrayList<>();
        init();
    }

    private void drawCalibration(Canvas canvas) {
        // Stop spacing; a 990-pixel bar with 4 labels gives 330, and 9 short ticks split each gap
        // into 10 steps of 33.
        float splitW = mBgRectF.width() / (mData.size() - 1);
        float splitLineW = splitW / (mLineNum + 1);
        float top = mBgRectF.centerY() - (LINE_HEIGHT / 2f);
        float lineShortTop = mBgRectF.centerY() - (LINE_SHORT_HEIGHT / 2f);

        float bottom = mBgRectF.centerY() + (LINE_HEIGHT / 2f);
        float lineShortBottom = mBgRectF.centerY() + (LINE_SHORT_HEIGHT / 2f);

        // 画第一个竖线

        float left = mBgRectF.left;
        canvas.drawLine(left, top, left, bottom, mLinePaint);

        //画剩余的，中间是 空的
        for (int i = 1; i < mData.size(); i++) {
            // 中间 mLineNum 个短竖线
            for (int k = 0; k < mLineNum; k++) {
                left = left + splitLineW;
                canvas.drawLine(left, lineShortTop, left, lineShortBottom, mLineShortPaint);
            }
            // 画一个竖线
            left = left + splitLineW;
            // After mLineNum short steps the next step, the (mLineNum+1)th, lands exactly on the
            // next stop.
            canvas.drawLine(left, top, left, bottom, mLinePaint);

        }

    }


    private void drawPoint(Canvas canvas) {
        float cx;
        if (mTouch) {
            // While dragging, the thumb follows the finger, clamped to the bar ends.
            cx = Math.max(mBgRectF.left, Math.min(mEventX, mBgRectF.right));
        } else {
            // Clamps and stores the index, so an out-of-range value from setData or setIndex is
            // corrected on the next draw without touch; index 2 of 5 labels sits at half the bar.
            mIndex = Math.max(0, Math.min(mIndex, mData.size() - 1));
            float percent = mIndex * 1f / (mData.size() - 1);
            cx = mBgRectF.left + mBgRectF.width() * percent;
        }

        // The bitmap width sets both sides of a square draw rect centred on the bar.
        float halfSize = mPointBmp.getWidth() / 2f;
        mPointRect.set(cx - halfSize, mBgRectF.centerY() - halfSize, cx + halfSize, mBgRectF.centerY() + halfSize);
        canvas.drawBitmap(mPointBmp, null, mPointRect, null);

    }


    private void drawText(Canvas canvas) {
        for (int i = 0; i < mData.size(); i++) {
            String data = mData.get(i);
            // Empty labels are skipped, but their stop still has a tick.
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            //控制文字中心点在线的最前面和最后面重合
            float cx = i * 1f / (mData.size() - 1) * (getWidth() - PADDING * 2f) + PADDING;
            float cy = mBgRectF.bottom + mDistance + mSeparation;
            // Applied each draw, so setTextColor shows on the next redraw.
            mTextPaint.setColor(mTextColor);
            canvas.drawText(data, cx, cy, mTextPaint);
        }
    }

    private void init() {
        mPointBmp = BitmapFactory.decodeResource(getResources(), R.drawable.config_sbar_thumb_p);

        mTextColor = getResources().getColor(R.color.setting_color);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(CoreUtils.dpToPixel(10));
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // One and a half text heights minus fontMetrics.bottom; top -30 and bottom 8 give 57 - 8 =
        // 49.
        mDistance = (fontMetrics.bottom - fontMetrics.top) / 2 * 3 - fontMetrics.bottom;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(4);
        mLinePaint.setColor(Color.parseColor(StringDecoder.decode("", "")));

        mLineShortPaint = new Paint();
        mLineShortPaint.setAntiAlias(true);
        mLineShortPaint.setStyle(Paint.Style.FILL);
        mLineShortPaint.setStrokeWidth(4);
        mLineShortPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
    }

    public String getData() {
        // Uses mIndex as stored, so it must already be within the list.
        return mData.get(mIndex);
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At least two labels are needed, because positions divide by the count minus one.
        if (mData.size() <= 1) {
            return;
        }
        mBgRectF.set(PADDING, 0, getWidth() - PADDING, HEIGHT);
        drawCalibration(canvas);
        drawText(canvas);
        drawPoint(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-finger events are returned unconsumed.
        if (event.getPointerCount() != 1) {
            return false;
        }
        mEventX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Move events fall through, only updating mEventX and redrawing.
            mTouch = true;

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            mTouch = false;
            int index = 0;
            float temp = 0;
            for (int i = 0; i < mData.size(); i++) {
                // Stops here span the full view width. The loop keeps the last stop left of the
                // finger with its distance in temp, and takes the first stop at or past the finger
                // only if closer; width 1000 with 5 labels puts stops every 250, so x 600 snaps to
                // 2 and x 700 to 3, and a finger left of all stops keeps 0.
                float cx = i * 1f / (mData.size() - 1) * getWidth();

                if (cx < mEventX) {
                    temp = mEventX - cx;
                    index = i;

                } else if (temp - (cx - mEventX) > 0) {
                    index = i;
                    break;
                }
            }
            mIndex = index;

            if (mListener != null) {
                // Reports only on release or cancel, not while dragging.
                mListener.onChange(index, mData.get(index));
            }
        }
        invalidate();
        return true;
    }

    /**
     * 设置值
     *
     * @param data  刻度文字列表
     * @param index 选中的下标
     */
    public void setData(ArrayList<String> data, int index) {
        mData.clear();
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
        // Stored unclamped; drawPoint clamps it on the next draw.
        mIndex = index;
        invalidate();
    }


    public void setIndex(int index) {
        mIndex = index;
        invalidate();
    }

    public void setLineNum(int lineNum) {
        this.mLineNum = lineNum;
        invalidate();
    }

    public void setListener(OnListSeekBarListener listener) {
        mListener = listener;
    }

    public void setSeparation(int separation) {
        // No redraw is requested; the gap applies from the next draw.
        this.mSeparation = separation;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        mTextPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Recomputes the label offset for the new size, as init does.
        mDistance = (fontMetrics.bottom - fontMetrics.top) / 2 * 3 - fontMetrics.bottom;
        invalidate();
    }

    public interface OnListSeekBarListener {
        void onChange(int index, String data);
    }
}
