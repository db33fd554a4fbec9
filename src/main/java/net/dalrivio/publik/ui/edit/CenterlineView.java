/*
 * Draws a thin white vertical guide line centred across the view's width, and computes an icon box
 * at the right edge each frame. When mode is 0, the line is 54dp tall and its bottom sits margin
 * pixels above the view's bottom. For any other mode, the line starts 26dp from the top and is
 * thumbLineHeight tall. In that case a thicker diagonal line in the theme colour can also be
 * drawn. setMode and setLevel change the state read by onDraw and then invalidate, so the view is
 * redrawn with the new state.
 */
package net.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvaza.base.lib.utils.CoreUtils;

import net.dalrivio.publik.R;

import app.media5.AppInitializer;

public class CenterlineView extends View
{
    public Context context;
    public int viewHeight;
    public Rect thumbRect = new Rect();
    public Bitmap thumbBitmap;
    public Paint linePaint = new Paint();
    public int thumbLineHeight;
    /**
     * Mode 0 selects the bottom-anchored layout; every other value, including the default 1,
     * selects the top-anchored layout.
     */
    public int mode = 1;
    public int margin = 0;
    public boolean showLevel = false;
    public Paint levelPaint = new Paint();

    public CenterlineView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CenterlineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both constructors call this. viewHeight and margin are copied from AppInitializer's static
     * fields only here, so later changes to those fields are not seen by an existing view.
     */
    public final void init(Context context)
    {
        this.context = context;
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(4f);
        linePaint.setColor(Color.WHITE);
        viewHeight = AppInitializer.itemHeight;
        margin = AppInitializer.itemSpacing / 2;
        // onDraw reads this bitmap's width and height on every frame, so it must be non-null
        // before the first draw.
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_add_media);
        thumbLineHeight = getResources().getDimensionPixelSize(R.dimen.thumb_line_height);

        levelPaint.setStrokeWidth(6f);
        levelPaint.setColor(ContextCompat.getColor(this.context, R.color.theme_color));
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The line is centred horizontally; a view 300 px wide draws it at x = 150.
        float x = getWidth() / 2f;
        if (mode == 0)
        {

            canvas.drawLine(x, getHeight() - margin - CoreUtils.dip2px(context, 54), x,
                    getHeight() - margin, linePaint);
            // The bitmap is centred in viewHeight, then pushed down by twice the margin. For
            // example, viewHeight 100, bitmap height 40 and margin 8 give 30 + 16 = 46, so the box
            // spans 46 to 86.
            float left = (viewHeight - thumbBitmap.getHeight()) / 2f + margin * 2;
            thumbRect.set(getWidth() - thumbBitmap.getWidth(), (int) left,
                    getWidth(), (int) (left + thumbBitmap.getHeight()));
        }
        else
        {
            int startY = CoreUtils.dip2px(context, 26);
            canvas.drawLine(x, startY, x, startY + thumbLineHeight, linePaint);
            // This is the same centring as in mode 0, but with a single margin offset: 30 + 8 = 38
            // for the numbers above.
            float left = (viewHeight - thumbBitmap.getHeight()) / 2f + margin;
            thumbRect.set(getWidth() - thumbBitmap.getWidth(), (int) left,
                    getWidth(), (int) (left + thumbBitmap.getHeight()));
            if (showLevel)
            {
                // Runs from the left edge at one fifth of the height (integer division) to the
                // right edge 10 px above the bottom. A 200 px tall view gives a line from y 40 to
                // y 190.
                canvas.drawLine(0, getHeight() / 5,
                        getWidth(), getHeight() - 10, levelPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only the finger-up action turns the touch into a click.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            performClick();
        }
        event.getPointerCount();
        // Returning false leaves the touch unconsumed by this view.
        return false;
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

    public void setListener(CenterlineListener listener)
    {
    }

    public void setMode(int mode)
    {
        // The redraw picks up the new line layout.
        this.mode = mode;
        invalidate();
    }

    public void setLevel(boolean show)
    {
        showLevel = show;
        invalidate();
    }

    public interface CenterlineListener
    {
    }

}
