/*
 * Draws a horizontal ruler whose major ticks mark a list of speed stops, with a draggable ball and
 * a label under each major tick, and reports the picked value to a listener. Touches pass through
 * a GestureDetector and onTouchEvent into thumbX, and updateProgress turns thumbX into progress on
 * a 0..max scale. valueFromProgress then interpolates linearly between neighbouring stops, so each
 * gap between stops gets an equal share of the track whatever its numeric size. onLayout must run
 * before positions mean anything, because lineRect and tickRects are built there from the view
 * width.
 */
package net.dalrivio.publik.ui.speed;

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

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.dalrivio.publik.R;

/**
 * 速率条
 */
public class RulerSeekbar extends View {

    // 刻度线
    public final ArrayList<RectF> tickRects = new ArrayList<>();
    /**
     * Track bounds, set in onLayout; its left and right edges equal the clamp limits in
     * updateProgress, so progress spans exactly 0..max.
     */
    public final RectF lineRect = new RectF();
    public final RectF midLine = new RectF();

    /**
     * Tick gaps per stop interval: each pair of neighbouring stops is split into this many spaces,
     * giving (stops - 1) * 10 + 1 ticks.
     */
    public final int ticksPerMajor = 10;

    public final Paint tickPaint = new Paint();
    public final Paint ballPaint = new Paint();
    public final Paint textPaint = new TextPaint();

    /**
     * Values at the major ticks, in track order; both conversion methods assume they ascend and
     * that there are at least two.
     */
    public final ArrayList<Float> stops = new ArrayList();

    public int max = 100;
    /**
     * Position along the track on a 0..max scale, not the value itself; getValue converts it.
     */
    public float progress;

    /**
     * Set on the first touch and cleared by endDrag; onTouchEvent checks it so onSeekEnd fires
     * once per gesture.
     */
    public boolean dragging = false;
    /**
     * -1 means not yet placed: the first onLayout then centres the thumb, and any other value
     * makes onLayout recompute it from progress.
     */
    public float thumbX = -1;

    public final Rect textBounds = new Rect();

    public final int tickWidth = CoreUtils.dpToPixel(1.5f);

    public final int topMargin = CoreUtils.dpToPixel(10f);
    public final int majorTickLength = CoreUtils.dpToPixel(14f);
    public final int padding = CoreUtils.dpToPixel(8f);

    public Bitmap ballBitmap;

    public final GestureDetector gestureDetector;

    public final PaintFlagsDrawFilter drawFilter;



    public RulerSeekbar(Context context) {
        this(context, null, 0);
    }

    public RulerSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(getResources().getColor(R.color.ruler_background_color));

        ballPaint.setAntiAlias(true);
        ballPaint.setColor(getResources().getColor(R.color.white));

        textPaint.setColor(getResources().getColor(R.color.vepub_ruler_text_color));
        textPaint.setTextSize(CoreUtils.dpToPixel(14f));

        gestureDetector = new GestureDetector(context, new GestureListener());
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        stops.add(0.25f);
        stops.add(0.5f);
        stops.add(1.0f);
        stops.add(2.0f);
        stops.add(4.0f);

        ballBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ic_drag_ball);
    }

    public interface OnSeekListener {
        void onSeekStart(float value);

        void onSeek(float value);

        void onSeekEnd(float value);
    }
    public float getValue() {
        return valueFromProgress(progress);
    }

    /**
     * Lists with fewer than two entries are ignored because the conversions divide by size - 1;
     * requestLayout rebuilds the ticks for the new count.
     */
    public void setValueList(ArrayList<Float> valueList) {
        if (valueList != null && valueList.size() > 1) {
            stops.clear();
            stops.addAll(valueList);
            requestLayout();
        }
    }

    /**
     * Only later conversions use the new max; progress is not rescaled here.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch anywhere jumps the thumb there first, so onSeekStart already reports the
            // touched value.
            dragging = true;
            thumbX = e.getX();
            updateProgress();
            invalidate();

            if (null != listener) {
                listener.onSeekStart(valueFromProgress(progress));
            }

            // Returning true from onDown lets the detector go on to deliver scroll, fling and tap
            // callbacks for this gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling here and the tap below both arrive on ACTION_UP before onTouchEvent checks
            // dragging; endDrag clears that flag, so onSeekEnd is not sent twice.
            endDrag();
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e2 is the current pointer; no invalidate is needed here because onTouchEvent
            // invalidates after every event.
            thumbX = e2.getX();
            updateProgress();
            if (null != listener) {
                listener.onSeek(valueFromProgress(progress));
            }
            return true;
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            thumbX = e.getX();
            endDrag();
            return false;
        }

    }
    /**
     * Reads thumbX, which every caller sets to the release point first.
     */
    public final void endDrag() {
        updateProgress();

        dragging = false;
        if (null != listener) {
            listener.onSeekEnd(valueFromProgress(progress));
        }
    }

    public final void updateProgress() {
        // keep the thumb inside the track and map its position to progress
        thumbX = Math.max(Math.min(thumbX, getWidth() - padding), padding);
        // Example: width 1000 px and padding 20 px give a track from 20 to 980; thumbX 500 yields
        // 100 * 480 / 960 = 50.
        progress =  max  * (thumbX - lineRect.left) / lineRect.width();

    }

    public final float progressFromValue(float value) {
        // Each stop interval gets an equal share of max, which is 25 with the five default stops
        // and max 100. Example: value 1.5 passes 0.5 and 1.0 and matches the 1.0..2.0 interval at
        // i = 3, giving 25 * 2 + 0.5 * 25 = 62.5.
        final float progressPerStop = 1f * max / (stops.size() - 1);
        float progress = 0;

        int stopsSize = stops.size();
        Float lastStop = stops.get(0);

        for (int i = 1; i < stopsSize; i++) {
            Float stop = stops.get(i);
            if (value <= stop) {
                // this is the segment with the next stop
                progress =
                    progressPerStop * (i - 1)
                        + (value - lastStop) / (stop - lastStop) * progressPerStop;
                break;
            }

            lastStop = stop;
        }

        return progress;
    }

    public final float valueFromProgress(float progress) {

        float value = 1f;

        final float progressPerStop =  1f * max / (stops.size() - 1);

        int stopsSize = stops.size();
        for (int i = 1; i < stopsSize; i++) {
            // Finds the first interval whose end reaches progress. Example: 62.5 with a step of 25
            // matches i = 3, so t = (62.5 - 50) / 25 = 0.5 and value = 1.0 + 0.5 * (2.0 - 1.0) =
            // 1.5.
            if (progress <= progressPerStop * i) {
                // this is the segment with the next stop
                int leftStopPosition = i - 1;
                Float leftStop = stops.get(leftStopPosition);
                float t =
                    (progress - leftStopPosition * progressPerStop)
                        / progressPerStop;

                value = leftStop + t * (stops.get(i) - leftStop);
                break;
            }
        }

        // ensure we don't go lower or higher than our bounds
        float max = Math.max(stops.get(0), value);
        max = Math.min(max, stops.get(stops.size() - 1));

        // Rounds half up to one decimal from the float's exact binary value; 0.25f is exact, so
        // the lowest default stop is reported as 0.3.
        return new BigDecimal(max).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(
        boolean changed,
        int l,
        int t,
        int r,
        int b
    ) {
        super.onLayout(changed, l, t, r, b);

        // The track runs from padding to width - padding and from topMargin to 2 * topMargin, so
        // its vertical centre sits at 1.5 * topMargin.
        lineRect.set(
            padding,
            topMargin,
            getWidth() - padding,
            topMargin * 2
        );

        // on recalculate tickRect position, generate it again
        int stopCount = stops.size();

        int count = (stopCount - 1) * ticksPerMajor + 1;

        tickRects.clear();

        // Gap between tick left edges; subtracting tickWidth puts the last tick's right edge on
        // width - padding. Five stops give 41 ticks and 40 gaps.
        float spread = (float) (getWidth() - tickWidth - padding * 2) / (count - 1);

        float x = padding;
        for (int i = 0; i < count; i++) {
            float width = tickWidth;
            float top = 0;
            float bottom = 0;
            // Every tenth tick marks a stop and is longer. With 10 dp and 14 dp, a major tick
            // spans about 8..22 dp and a minor one 10..20 dp, both centred on the track's centre
            // line.
            if (i % ticksPerMajor == 0) {
                top = topMargin - (majorTickLength - topMargin) / 2;
                bottom = top + majorTickLength;
            } else {
                top = topMargin;
                bottom = top + topMargin;
            }

            tickRects.add(new RectF(x, top, x + width, bottom));

            x += spread;
        }

        float middleTick = topMargin + (getHeight() - majorTickLength) / 2f;
        midLine.set(lineRect.left, middleTick, lineRect.right, middleTick);

        // Re-deriving thumbX from progress keeps the same value under the thumb when the width
        // changes.
        if (thumbX == -1) {
            thumbX = getWidth() / 2f;
        } else {
            thumbX = lineRect.left + lineRect.width() * progress / max;
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        // Catches a release that the detector ended with neither a tap nor a fling, as after a
        // slow drag; taps and flings have already cleared dragging.
        if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
            thumbX = event.getX();
            endDrag();
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);

        int length = tickRects.size();

        for (int i = 0; i < length; i++) {
            RectF rect = tickRects.get(i);

            // 10 equals ticksPerMajor, so stop ticks take the first colour and all other ticks the
            // second.
            if (i % 10 == 0) {
                tickPaint.setColor(getResources().getColor(R.color.pad_btn_text_color));
            } else {
                tickPaint.setColor(getResources().getColor(R.color.pad_dark_grey));
            }
            canvas.drawRect(rect, tickPaint);
        }

        int count = stops.size();
        for (int i = 0; i < count; i++) {
            String label = StringDecoder.decode("", "");
            if (i == 0) {
                label = StringDecoder.decode("", "");
            } else if (i == 1) {
                label = StringDecoder.decode("", "");
            } else if (i == 2) {
                label = StringDecoder.decode("", "");
            } else if (i == 3) {
                label = StringDecoder.decode("", "");
            } else if (i == 4) {
                label = StringDecoder.decode("", "");
            }
            textPaint.getTextBounds(label, 0, label.length(), textBounds);

            // Centres each label under its stop, since index i * 10 is that stop's major tick and
            // textBounds.centerX is about half the text width. The left edge is clamped at 0, and
            // the last label moves back when textX plus half its width passes the view width.
            float textX = Math.max(tickRects.get(i * 10).centerX() - textBounds.centerX(), 0);
            if (i == count - 1 && (textX + textBounds.centerX()) > getWidth()) {
                textX = getWidth() - textBounds.centerX();
            }

            // textBounds.centerY is negative because text bounds are measured upward from the
            // baseline, so adding it centres the label vertically about 40 dp below the track
            // centre.
            canvas.drawText(label, textX, lineRect.centerY() + CoreUtils.dpToPixel(40f) + textBounds.centerY(), textPaint);
        }
        // Centres the ball horizontally on thumbX and vertically on the track's centre line, using
        // the bitmap width for both offsets.
        canvas.drawBitmap(ballBitmap, thumbX - ballBitmap.getWidth() / 2, lineRect.centerY() - ballBitmap.getWidth() / 2, ballPaint);
    }

    public OnSeekListener listener;

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.listener = onSeekListener;
    }

    /**
     * Before the first layout lineRect is empty, so thumbX becomes 0; because that is not -1,
     * onLayout later places the thumb from the stored progress.
     */
    public void setValue(float value) {
        progress = progressFromValue(value);
        thumbX = lineRect.left + lineRect.width() * progress / max;
        invalidate();
    }
}
