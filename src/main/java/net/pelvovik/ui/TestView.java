/*
 * Draws each rectangle passed to setCoreRect as an oval, filled with the translucent orange paint
 * and then outlined with the solid orange paint. Rectangles build up in a list: each call adds one
 * and requests a redraw, and nothing here removes them, so every oval added stays on screen.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import StringResolver.StringDecoder;

import java.util.ArrayList;

import net.pelvovik.R;

public class TestView extends View {
    private static final String TAG = StringDecoder.decode("", "");

    private Paint mPaint;
    /**
     * Grows by one entry per setCoreRect call and holds the caller's RectF objects themselves, so
     * later changes to those objects show on the next draw.
     */
    private ArrayList<RectF> mCoreRect = new ArrayList<>();
    private Paint mRoundPaint;

    public TestView(Context context) {
        super(context);
        init(context);
    }

    public TestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both paints read their colors from resources through the context, which is why every
     * constructor calls this before the view can draw.
     */
    private void init(Context mContext) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.main_orange));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(4);

        mRoundPaint = new Paint();
        mRoundPaint.setAntiAlias(true);
        mRoundPaint.setColor(ContextCompat.getColor(mContext, R.color.main_orange_20));
        mRoundPaint.setStyle(Paint.Style.FILL);
        mRoundPaint.setStrokeWidth(2);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each oval is drawn twice, in list order: the fill goes first so the outline lies on top,
        // and a later oval's fill can cover an earlier outline.
        for (RectF mRect : mCoreRect) {
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawOval(mRect, mRoundPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawOval(mRect, mPaint);
        }
    }

    /**
     * Adding and then calling invalidate makes onDraw run again over the longer list; a null
     * argument throws at width() before invalidate is reached.
     */
    public void setCoreRect(RectF pCurrentCoretRect) {
        mCoreRect.add(pCurrentCoretRect);
        new StringBuilder().append(StringDecoder.decode("", "")).append(pCurrentCoretRect.width())
                .append(StringDecoder.decode("", "")).append(pCurrentCoretRect.height());
        invalidate();
    }

}
