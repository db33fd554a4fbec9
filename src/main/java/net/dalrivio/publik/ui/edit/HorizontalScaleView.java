/*
 * Draws a horizontal ruler from minScale to maxScale with a fixed center marker, and scrolls it
 * sideways as the user drags. init reads the range and the bar height from XML attributes and sets
 * the pixels per unit to one hundredth of the screen width. onDraw fills the background, then
 * drawScale places every tick at value * pixelsPerUnit + scrollOffset + screenWidth / 2, and
 * drawIndicator draws the marker over it. Touch moves and setCurScale change only scrollOffset and
 * then redraw, so scrollOffset is the single piece of state that positions the ruler.
 */
package net.dalrivio.publik.ui.edit;

import StringResolver.StringDecoder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import net.dalrivio.publik.R;

public class HorizontalScaleView extends View {
    public Context context;
    public int startScale;
    public int rightScaleEdge;
    public int maxScale;
    public int minScale;
    public int tickHeight;
    public int height;
    /**
     * Screen width divided by 100 with integer division: a 1080 px screen gives 10.
     */
    public int pixelsPerUnit;
    public int contentWidth;
    public int viewWidth;
    /**
     * Pixel shift added to every tick; when it equals -v * pixelsPerUnit, value v sits at the
     * screen center.
     */
    public int scrollOffset;
    public int touchDownX;
    /**
     * scrollOffset saved at touch-down, so each move applies the drag distance to the offset the
     * gesture started from.
     */
    public int downOffset;
    public int viewHeight;
    public String label = StringResolver.StringDecoder.decode("", "");
    public Paint paint;
    public float scale = 1000000.0F;
    public int screenWidth;
    /**
     * Screen x of the minScale tick (and, below, the maxScale tick) from the most recent drawScale
     * pass.
     */
    public int firstTickX;
    public int lastTickX;
    public boolean initialized;

    public HorizontalScaleView(Context context) {
        this(context, null);
    }

    public HorizontalScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialized = false;
        this.firstTickX = 0;
        this.lastTickX = 0;
        this.init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        WindowManager windowManager = (WindowManager)context.getSystemService(StringResolver.StringDecoder.decode("", ""));
        // Screen width is read once here; tick spacing and the centered marker depend on it.
        this.screenWidth = windowManager.getDefaultDisplay().getWidth();
        windowManager.getDefaultDisplay().getHeight();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(this.getResources().getColor(R.color.white));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.vepub_HorizontalScaleView);
        this.maxScale = array.getInteger(R.styleable.vepub_HorizontalScaleView_lf_scale_view_max, 100);
        this.minScale = array.getInteger(R.styleable.vepub_HorizontalScaleView_lf_scale_view_min, 0);
        this.pixelsPerUnit = this.screenWidth / 100;
        this.height = array.getDimensionPixelOffset(R.styleable.vepub_HorizontalScaleView_lf_scale_view_height, 20);
        array.recycle();
        // With the default height of 20 px, major ticks are 40 px tall and the view is 80 px high.
        this.tickHeight = this.height * 2;
        // With the default range 0..100 and 10 px per unit, this gives 1000 px, used as the layout
        // width below.
        this.contentWidth = (this.maxScale - this.minScale) * this.pixelsPerUnit;
        this.viewHeight = this.height * 4;
        this.setLayoutParams(new ViewGroup.MarginLayoutParams(this.contentWidth, this.viewHeight));
    }

    // Draws the fixed center marker.
    public final void drawIndicator(Canvas canvas, Paint paint) {
        paint.setColor(this.getResources().getColor(R.color.theme_color));
        paint.setStrokeWidth(4.0F);
        // The marker is centered on the screen width, not the view width, and spans the same band
        // as a major tick.
        float centerX = (float)(this.screenWidth / 2);
        int viewHeight = this.viewHeight;
        int baseOffset = this.height;
        canvas.drawLine(centerX, (float)(viewHeight - baseOffset), (float)(this.screenWidth / 2), (float)(this.viewHeight - baseOffset - this.tickHeight), paint);
    }

    public final void setupPaint(Canvas canvas, Paint paint) {
        paint.setColor(this.getResources().getColor(R.color.white));
        paint.setStrokeWidth(3.0F);
    }

    public final void drawScale(Canvas canvas, Paint paint) {
        StringBuilder message = new StringBuilder();
        message.append(StringResolver.StringDecoder.decode("", ""));
        message.append(this.pixelsPerUnit);
        message.append(StringResolver.StringDecoder.decode("", ""));
        message.append(this.height);
        paint.setColor(this.getResources().getColor(R.color.white));
        int labelValue = this.minScale;

        // labelValue starts at minScale and grows by 25 at each major tick, so it holds the number
        // for the current 25-step mark.
        for(int value = labelValue; value <= this.maxScale; ++value) {
            int x = value * this.pixelsPerUnit + this.scrollOffset + this.screenWidth / 2;
            if (value == this.minScale) {
                this.firstTickX = x;
            }

            if (value == this.maxScale) {
                this.lastTickX = x;
            }

            // Value 0 also gets a small dot below the ticks, whatever the scroll position.
            if (value == 0) {
                paint.setColor(this.getResources().getColor(R.color.white));
                paint.setStrokeWidth(1.0F);
                canvas.drawCircle((float)x, (float)(this.viewHeight - this.height / 3), 6.0F, paint);
            }

            // Values that are not multiples of 25 get a dimmer, thinner paint; only multiples of 5
            // among them are drawn, at half the major height.
            if (value % 25 != 0) {
                paint.setAlpha(90);
                paint.setStrokeWidth(2.0F);
            } else {
                // Major tick every 25 units
                Rect bounds = new Rect();
                String text = String.valueOf(labelValue);
                paint.getTextBounds(text, 0, text.length(), bounds);
                bounds.height();
                bounds.width();
                paint.setAlpha(100);
                paint.setColor(this.getResources().getColor(R.color.white));
                paint.setStrokeWidth(4.0F);
                canvas.drawLine((float)x, (float)(this.viewHeight - this.height), (float)x, (float)(this.viewHeight - this.height - this.tickHeight), paint);
                labelValue += 25;
                // continue skips the minor-tick step, so a multiple of 25 is drawn only once.
                continue;
            }

            if (value % 5 == 0 && value % 25 != 0) {
                canvas.drawLine((float)x, (float)(this.viewHeight - this.height), (float)x, (float)(this.viewHeight - this.height * 2), paint);
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(this.getResources().getColor(R.color.black));
        this.setupPaint(canvas, this.paint);
        this.drawScale(canvas, this.paint);
        this.drawIndicator(canvas, this.paint);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, which caps the height at viewHeight while the
        // parent still decides the width.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.viewHeight, Integer.MIN_VALUE));
        this.viewWidth = this.getMeasuredWidth();
        // For a 1080 px view at 10 px per unit this gives minScale + 54.
        this.startScale = this.minScale + this.viewWidth / this.pixelsPerUnit / 2;
        this.rightScaleEdge = this.minScale + this.viewWidth / this.pixelsPerUnit / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        // Codes 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch(event.getAction()) {
        case 0:
            this.touchDownX = x;
            this.downOffset = this.scrollOffset;
            break;
        case 1:
            break;
        case 2:
            int offset = (int)(event.getX() - (float)this.touchDownX + (float)this.downOffset);
            this.scrollOffset = offset;
            // With minScale 0 the offset stays in [-maxScale * pixelsPerUnit, 0]; for max 100 at
            // 10 px per unit, a drag to -1200 clamps to -1000, which puts 100 at the center.
            if (this.minScale == 0) {
                if (offset > 0) {
                    this.scrollOffset = 0;
                } else if (offset < -this.maxScale * this.pixelsPerUnit) {
                    this.scrollOffset = -this.maxScale * this.pixelsPerUnit;
                }
            } else {
                // For a nonzero minScale the offset is clamped to [minScale * pixelsPerUnit,
                // maxScale * pixelsPerUnit] instead.
                if (offset > this.maxScale * this.pixelsPerUnit) {
                    this.scrollOffset = this.maxScale * this.pixelsPerUnit;
                }

                if (this.scrollOffset < this.minScale * this.pixelsPerUnit) {
                    this.scrollOffset = this.minScale * this.pixelsPerUnit;
                }
            }

            // Requests a new layout pass and schedules onDraw so the ticks are drawn at the new
            // offset.
            this.requestLayout();
            this.postInvalidate();
            break;
        default:
        }

        return true;
    }

    public void setCurScale(int scale) {
        // Values outside the range are ignored and leave the offset as it was; setCurScale(30) at
        // 10 px per unit sets the offset to -300, which centers 30 under the marker.
        if (scale >= this.minScale && scale <= this.maxScale) {
            this.scrollOffset = -scale * this.pixelsPerUnit;
            this.invalidate();
        }
    }

    public void setOnScrollListener(HorizontalScaleView.OnScrollListener listener) {
    }

    public interface OnScrollListener {
    }
}
