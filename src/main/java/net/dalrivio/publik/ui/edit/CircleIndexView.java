/*
 * Draws one square dial whose side is one fifth of the screen width. The dial has a title under
 * it, a ring whose arc sweeps currentNum percent of a full turn, and a centre that shows either
 * the number (when selected) or an icon. Positive values use the theme colour; zero and negative
 * values use the negative colour. onMeasure caches the measured size in fields that onDraw
 * positions everything with, so drawing depends on a measure pass having run first. setIsSelet and
 * setCurrentNum redraw at once; setBitmap and setNmae only take effect on the next draw.
 */
package net.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import strings.StringDecoder;

import net.dalrivio.publik.R;

public class CircleIndexView extends View
{
    public Paint whitePaint;
    public Paint progressPaint;
    public Paint negativePaint;
    public Paint trackPaint;//圆形轨迹
    public Paint textPaint;
    public String title = "";
    /**
     * Prefixed to the number only in the selected, positive case.
     */
    public String hintText = StringDecoder.decode("", "");
    /**
     * Copied from the measured size in onMeasure and used as the drawing area by onDraw.
     */
    public int measuredHeight;
    public int measuredWidth;
    /**
     * Filled in init from the default display; onMeasure derives the dial size from screenWidth.
     */
    public int screenWidth;
    public int screenHeight;
    public Bitmap bitmap;
    public boolean selected = false;//是否选中
    public Rect bitmapRect = new Rect();

    /**
     * Each constructor in the chain calls init, so this one runs it three times. Each run rebuilds
     * the same paints and fields, so the resulting state does not change.
     */
    public CircleIndexView(Context context)
    {
        this(context, null);
        init();
    }

    public CircleIndexView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
        init();
    }

    public CircleIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init()
    {
        // This default title is replaced by setNmae when the view is built by
        // ColorMatchingViewGroup.
        title = getContext().getString(R.string.contrast_ratio);
        // The service name comes from StringDecoder, and the result is cast to WindowManager to
        // read the display size.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(StringDecoder.decode("", ""));
        //得到屏幕宽度
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);//抗锯齿
        trackPaint.setDither(true);//防抖动
        trackPaint.setStrokeWidth(12f);//笔刷宽度
        trackPaint.setStyle(Paint.Style.STROKE);//空心理
        // This track colour is only a start value; onDraw resets it on each frame depending on
        // whether currentNum is positive.
        trackPaint.setColor(getResources().getColor(R.color.vepub_bottomColor));
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);//抗锯齿
        progressPaint.setDither(true);//防抖动
        progressPaint.setStrokeWidth(12f);//笔刷宽度
        progressPaint.setStyle(Paint.Style.STROKE);//空心理
        progressPaint.setColor(getResources().getColor(R.color.theme_color));
        negativePaint = new Paint();
        negativePaint.setAntiAlias(true);//抗锯齿
        negativePaint.setDither(true);//防抖动
        negativePaint.setStrokeWidth(12f);//笔刷宽度
        negativePaint.setStyle(Paint.Style.STROKE);//空心理
        negativePaint.setColor(getResources().getColor(R.color.vepub_negativeColor));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setDither(true);//防抖动
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);//抗锯齿
        whitePaint.setDither(true);//防抖动
        whitePaint.setColor(getResources().getColor(R.color.white));
        // Default icon; setBitmap can replace it.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_filter_contrast_n);
    }

    public void setIsSelet(boolean selet)
    {
        this.selected = selet;
        invalidate();
    }

    /**
     * Only values above zero count as progress. A value of 0 or any negative value selects the
     * negative colours in onDraw.
     */
    public void setCurrentNum(int currentNum)
    {
        this.currentNum = currentNum;
        if (currentNum > 0)
        {
            hasProgress = true;
        } else
        {
            hasProgress = false;
        }
        invalidate();
    }

    public int getCurrentNum()
    {
        return currentNum;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public void setNmae(String name)
    {
        this.title = name;
    }

    public int currentNum = 0;
    public boolean hasProgress = false;

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(getResources().getColor(R.color.black));
        Rect bounds = new Rect();

        //画名字
        String title = this.title;
        // The title is measured at 36 px so it can be centred. Its height then shrinks the ring's
        // box, leaving room for the text below.
        textPaint.setStrokeWidth(80f);
        textPaint.setTextSize(36f);
        textPaint.getTextBounds(title, 0, title.length(), bounds);
        int titleHight = bounds.height();
        int titleWidth = bounds.width();
        textPaint.setColor(getResources().getColor(R.color.white));
        // Example: a 216 px view and a title 100 px wide start the text at x = 58, with the
        // baseline 26 / 3 = 8 px above the bottom.
        canvas.drawText(title, this.measuredWidth / 2 - titleWidth / 2,
                this.measuredHeight - titleHight / 3, textPaint);

        //画中间进度
        String text = String.valueOf(currentNum);//文字
        textPaint.setStrokeWidth(80f);
        textPaint.setTextSize(46f);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int height = bounds.height();
        int width = bounds.width();

        // The ring's bounding box is inset 6 px plus the title height at the sides, and loses two
        // title heights at the bottom. With size 216 and title height 26, this gives (32, 6, 184,
        // 158), a 152 px square.
        RectF rectf = new RectF(titleHight + 6, 6, this.measuredWidth - 6 - titleHight,
                this.measuredHeight - 6 - titleHight * 2);// 确定圆弧的外接矩形
        if (hasProgress)
        {
            if (selected)
            {
                textPaint.setColor(getResources().getColor(R.color.theme_color));
                // The text starts one full number-width left of centre, which leaves room for the
                // hintText prefix.
                canvas.drawText(hintText + text, this.measuredWidth / 2 - width,
                        this.measuredHeight / 2 + height / 2 - titleHight, textPaint);
            } else
            {
                // A 72 px icon box, centred horizontally, whose bottom edge sits on the vertical
                // centre. For size 216 it is (72, 36, 144, 108).
                bitmapRect.set(measuredWidth / 2 - 36,
                        measuredHeight / 2 - 72,
                        measuredWidth / 2 + 36,
                        measuredHeight / 2);
                canvas.drawBitmap(bitmap, null, bitmapRect, null);
            }

            // The full ring is drawn first so the progress arc is painted on top of it.
            trackPaint.setColor(getResources().getColor(R.color.theme_color));
            canvas.drawArc(rectf, -90, 360, false, trackPaint);
            // The sweep is currentNum percent of 360 degrees, truncated to an int. A value of 25
            // gives 90 degrees, starting at 12 o'clock.
            canvas.drawArc(rectf, -90, (int) (currentNum * 1.0 / 100 * 360), false, progressPaint); // 根据进度画圆弧
        } else
        {
            if (selected)
            {
                textPaint.setColor(getResources().getColor(R.color.vepub_negativeColor));
                canvas.drawText(text, this.measuredWidth / 2 - width / 2,
                        this.measuredHeight / 2 + height / 2 - titleHight, textPaint);
            } else
            {
                bitmapRect.set(measuredWidth / 2 - 36,
                        measuredHeight / 2 - 72,
                        measuredWidth / 2 + 36,
                        measuredHeight / 2);
                canvas.drawBitmap(bitmap, null, bitmapRect, null);
            }
            trackPaint.setColor(getResources().getColor(R.color.vepub_bottomColor));
            canvas.drawArc(rectf, -90, 360, false, trackPaint);
            // A negative currentNum gives a negative sweep; -25 gives -90 degrees.
            canvas.drawArc(rectf, -90, (int) (currentNum * 1.0 / 100 * 360), false, negativePaint); // 根据进度画圆弧
        }

    }

    /**
     * Both size specs are ignored and the dial is always square; a 1080 px wide screen gives 216
     * px. The cached size is what onDraw uses for layout.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int size = screenWidth / 5;
        setMeasuredDimension(size, size);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }
}
