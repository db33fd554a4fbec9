/*
 * A horizontal ruler seekbar with tick marks split into equal segments between step values (0.5,
 * 1, 2 and 4 by default), a label under each step's major tick, and a draggable thumb bitmap.
 * Touches go through a GestureDetector whose listener moves thumbX and calls updateValue.
 * updateValue clamps thumbX and turns it into value, a linear position from 0 to max. getValue
 * maps that position onto the step scale by piecewise-linear interpolation, and setValue goes the
 * other way through valueToPosition. onLayout rebuilds tickRects and trackRect from the current
 * width and places the thumb again from value, so value is the state kept across layouts.
 */
package net.dalrivio.lite.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.base.lib.utils.CoreUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.dalrivio.lite.R;

public class CompressRulerSeekbar extends View {

    /**
     * Ticks per segment; every tenth tick is a major tick lined up with a step value and its
     * label.
     */
    public final int ticksPerStep = 10;
    public final ArrayList<RectF> tickRects = new ArrayList<>(); //每个刻度的RectF集合
    public final RectF trackRect = new RectF(); //整个刻度Rect
    public final RectF centerLineRect = new RectF(); //整个刻度中间部分Rect
    public final Paint tickPaint = new Paint(); //画笔
    public final Paint bitmapPaint = new Paint(); //画笔
    public final Paint textPaint = new TextPaint(); //画笔
    /**
     * Step values from left to right. Both conversions walk the list from its first entry and stop
     * at the first segment that reaches the input.
     */
    public final ArrayList<Float> scaleSteps = new ArrayList<>(); //刻度阶梯梯度
    public Bitmap thumbBitmap; //滚动部分的Bitmap
    /**
     * Span of the linear position stored in value; the conversions divide it evenly across the
     * segments.
     */
    public int max = 100; //默认刻度100

    public float value;  //触摸的刻度值：0对应trackRect.left、max对应trackRect.right处。
    public boolean dragging = false; //是否正在滚动
    public float thumbX = -1; //滚动部分Bitmap的位置x,-1时会在onLayout中自动调整居中。
    public final GestureDetector gestureDetector;
    public final PaintFlagsDrawFilter drawFilter;
    public final Rect textBounds = new Rect();

    public CompressRulerSeekbar(Context context) {
        this(context, null);
    }

    public CompressRulerSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompressRulerSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        tickPaint.setAntiAlias(true);
        tickPaint.setColor(getResources().getColor(R.color.ruler_background_color));
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setColor(getResources().getColor(R.color.vepub_ruler_text_color));
        textPaint.setTextSize(CoreUtils.dpToPixel(14f));

        // Tap, scroll and fling detection is delegated to GestureListener, which updates thumbX
        // and value.
        gestureDetector = new GestureDetector(context, new GestureListener());
        // The canvas filter turns on anti-aliasing and bitmap filtering for everything drawn in
        // onDraw.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        //一共4个阶梯
        scaleSteps.add(0.5f);
        scaleSteps.add(1f);
        scaleSteps.add(2f);
        scaleSteps.add(4f);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ic_drag_ball);
    }

    /**
     * 将0~max之间的刻度值换算为对应的阶梯值
     *
     * @param position 0 ~ max
     * @return float
     */
    public final float positionToValue(float position) {

        float targetValue = 1;
        // With the defaults, step = 100 / 3 ≈ 33.33 positions per segment.
        float step = max * 1.0f / (scaleSteps.size() - 1); //4个阶梯，3段
        for (int i = 1, len = scaleSteps.size(); i < len; i++) {
            // Example: position 50 fails the test for i=1 (33.33) and passes it for i=2 (66.67).
            // That gives 1 + (50 - 33.33) / 33.33 * (2 - 1) = 1.5.
            if (position <= i * step) {
                targetValue = scaleSteps.get(i - 1) + (position - (i - 1) * step) / step * (scaleSteps.get(i) - scaleSteps.get(i - 1));
                break;
            }
        }
        // The result is clamped to the first and last step values.
        targetValue = Math.max(scaleSteps.get(0), targetValue);
        targetValue = Math.min(targetValue, scaleSteps.get(scaleSteps.size() - 1));
        // Rounded half-up to one decimal, so 1.26 becomes 1.3.
        return new BigDecimal(targetValue).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public final void stopDragging() {
        // value is recomputed from the final thumbX before the drag flag is cleared.
        updateValue();
        dragging = false;
    }

    public float getValue() {
        // Returns the interpolated step value, not the raw 0..max position.
        return positionToValue(value);
    }

    public final void updateValue() {
        // After layout, the clamp range is trackRect's horizontal range, which keeps value within
        // 0..max. Example: width 1000, padding 60, thumbX 1000 clamps to 940, giving value = 100 *
        // 880 / 880 = 100.
        thumbX = Math.max(Math.min(thumbX, getWidth() - horizontalPadding), horizontalPadding); //预防溢出
        value = max * (thumbX - trackRect.left) / trackRect.width();
    }

    public final int tickWidth = CoreUtils.dpToPixel(1.5f);
    public final int trackTop = CoreUtils.dpToPixel(10f);
    public final int tickHeight = CoreUtils.dpToPixel(14f);
    public final int horizontalPadding = CoreUtils.dpToPixel(20f);

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        for (int i = 0, len = tickRects.size(); i < len; i++) {
            RectF rectF = tickRects.get(i);
            // Major ticks have indices 0, 10, 20 and 30 with the default four steps.
            if (i % ticksPerStep == 0) {
                tickPaint.setColor(getResources().getColor(R.color.pad_btn_text_color));
            } else {
                tickPaint.setColor(getResources().getColor(R.color.pad_dark_grey));
            }
            canvas.drawRect(rectF, tickPaint);
        }

        String compressHint;
        // Label i sits under tick i * ticksPerStep. Only indices 0 to 3 have their own strings;
        // any further step keeps the first string.
        for (int i = 0, len = scaleSteps.size(); i < len; i++) {
            compressHint = getResources().getString(R.string.veliteuisdk_compress_size_original);
            if (i == 0) {
                compressHint = getResources().getString(R.string.veliteuisdk_compress_size_original);
            } else if (i == 1) {
                compressHint = getResources().getString(R.string.veliteuisdk_compress_size_480);
            } else if (i == 2) {
                compressHint = getResources().getString(R.string.veliteuisdk_compress_size_720);
            } else if (i == 3) {
                compressHint = getResources().getString(R.string.veliteuisdk_compress_size_1080);
            }

            textPaint.getTextBounds(compressHint, 0, compressHint.length(), textBounds);
            // The label starts half its text width left of the major tick's centre, so it is
            // centred there, but it never starts left of 0.
            float centerX = Math.max(tickRects.get(i * ticksPerStep).centerX() - textBounds.centerX(), 0);
            // For the last label only: if its midpoint would pass the right edge, its start is
            // moved to the width minus half the text width.
            if (i == len - 1 && textBounds.centerX() + centerX > getWidth()) {
                centerX = getWidth() - textBounds.centerX();
            }
            canvas.drawText(compressHint,
                    centerX, trackRect.centerY() + CoreUtils.dpToPixel(40f) + textBounds.centerY(), textPaint);
        }

        // The bitmap is centred on thumbX and on the track's centre line, using the bitmap width
        // for both offsets.
        canvas.drawBitmap(thumbBitmap, thumbX - thumbBitmap.getWidth() / 2,
                trackRect.centerY() - thumbBitmap.getWidth() / 2, bitmapPaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The track spans from the padding to width minus padding across, and from trackTop to
        // twice trackTop down (10dp to 20dp).
        trackRect.set(horizontalPadding, trackTop, getWidth() - horizontalPadding, trackTop * 2); //左右两边预留出20dp，刻度所在的矩形区域

        tickRects.clear();

        // 1 + 10 * 3 = 31 ticks with the default four steps.
        int totalTickCount = 1 + ticksPerStep * (scaleSteps.size() - 1);

        int widthAvailable = getWidth() - tickWidth;
        // The tick width is subtracted first so the last tick's right edge lands exactly at width
        // minus padding. Its left edge is padding + 30 * step = width - padding - tickWidth.
        float step = (widthAvailable - horizontalPadding * 2f) / (totalTickCount - 1);

        float offset = horizontalPadding;
        float x = offset;
        for (int i = 0; i < totalTickCount; i++) { //循环计算每个刻度的RectF
            float tickTop;
            float tickBottom;
            if (i % ticksPerStep == 0) {
                // Major ticks are tickHeight tall and share the minor ticks' vertical centre. In
                // dp, a major tick runs 8 to 22 and a minor tick 10 to 20, both centred at 15.
                tickTop = trackTop - (tickHeight - trackTop) / 2;
                tickBottom = tickTop + tickHeight;
            } else {
                tickTop = trackTop;
                tickBottom = tickTop + trackTop;
            }
            tickRects.add(new RectF(x, tickTop, x + tickWidth, tickBottom));
            x += step;
        }


        float topLeft = trackTop + (getHeight() - tickHeight) / 2f; //计算中间线的位置
        centerLineRect.set(trackRect.left, topLeft, trackRect.right, topLeft);

        // The first layout centres the thumb in the view. Later layouts place it from value, so
        // the thumb keeps its relative position when the width changes.
        if (thumbX == -1) {
            thumbX = getWidth() / 2f; //一开始thumbX置于中间
        } else {
            thumbX = trackRect.left + value * trackRect.width() / max;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first. The release after a scroll is handled here too,
        // because the detector has no callback for a release that is not a tap or fling.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) { //手势抬起
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    thumbX = event.getX();
                    stopDragging();
                }
                break;
        }
        // The view redraws after every event, and returning true keeps the whole gesture coming to
        // this view.
        invalidate();
        return true;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setOnSeekListener(SeekListener seekListener) {
    }

    /**
     * 根据阶梯值设置滑块位置
     *
     * @param value 阶梯值
     */
    public void setValue(float value) {
        // Example with the defaults: value 3 lies in the segment 2..4, so position = 66.67 + (3 -
        // 2) / 2 * 33.33 = 83.33. If this runs before the first layout, thumbX is no longer -1, so
        // onLayout recomputes the thumb from value.
        this.value = valueToPosition(value);
        this.thumbX = trackRect.left + this.value * trackRect.width() / this.max;
        invalidate();
    }


    /**
     * 设置刻度阶梯
     *
     * @param scaleRate 阶梯值列表
     */
    public void setValueList(ArrayList<Float> scaleRate) {
        // Lists with fewer than two values are ignored, because a segment needs two ends.
        // requestLayout rebuilds the ticks for the new count.
        if (scaleRate != null && scaleRate.size() > 1) {
            scaleSteps.clear();
            scaleSteps.addAll(scaleRate);
            requestLayout();
        }
    }

    public final float valueToPosition(float value) {
        float position = 0f;
        float step = max * 1.0f / (scaleSteps.size() - 1);
        float left = scaleSteps.get(0);
        float right;
        for (int i = 1, len = scaleSteps.size(); i < len; i++) {
            right = scaleSteps.get(i);
            if (value <= right) {
                position = step * (i - 1) + (value - left) / (right - left) * step;
                break;
            }
            left = right;
        }
        return position;
    }

    /**
     * 手势操作处理类
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * 按下时，类似 ACTION_DOWN
         */
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Any press jumps the thumb to the finger and starts a drag.
            dragging = true;
            thumbX = motionEvent.getX();
            updateValue();
            invalidate();
            return true;
        }

        /**
         * 快速滑动后手指离开屏幕时触发
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling ends the drag at the current thumbX.
            stopDragging();
            return true;
        }

        /**
         * 在屏幕上滚动时触发
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Follows the finger's current x; the redraw comes from onTouchEvent's invalidate.
            thumbX = e2.getX();
            updateValue();

            return true;
        }

        /**
         * 单击抬起时触发
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e2) {
            // A tap moves the thumb to the tap point and ends the drag. onTouchEvent returns true
            // whatever this returns.
            thumbX = e2.getX();
            stopDragging();
            return false;
        }

    }

    public interface SeekListener {
    }
}
