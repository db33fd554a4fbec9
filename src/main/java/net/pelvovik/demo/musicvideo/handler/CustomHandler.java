/*
 * Draws the elapsed and remaining playback time onto a video frame canvas. Callers set the total
 * length with setDuration and choose which lines appear with setIsTime. onDraw then turns a
 * progress between 0 and 1 into milliseconds, formats it, and draws it centered near the bottom
 * inside a clip region. The TextPaint and the bounds Rect are created once and reused on every
 * frame.
 */
package net.pelvovik.demo.musicvideo.handler;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import StringResolver.StringDecoder;

import com.alvaza.models.CanvasObject;

import net.pelvovik.R;
import net.pelvovik.utils.DateTimeUtils;

public class CustomHandler {

    private Context mContext;

    public Rect mRect = new Rect(0, 0, 0, 0);

    public Paint mTextPaint;

    /**
     * Total length, passed to stringForMillisecondTime as milliseconds; until setDuration is
     * called it is zero, so both drawn times are zero.
     */
    private int mDuration;

    /**
     * Both time lines are drawn unless setIsTime turns them off.
     */
    private boolean mIsJust = true;
    private boolean mIsCountdown = true;


    public CustomHandler(Context context) {
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        mTextPaint = new TextPaint(); // 新建一个Paint对象
        mTextPaint.setColor(context.getResources().getColor(R.color.white));
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        mTextPaint.setAntiAlias(true);// 设置是否抗锯齿
        mTextPaint.setTextSize(30f);
    }

    public int getDuration(){
        return mDuration;
    }

    public String getTime(int time){
        return DateTimeUtils.stringForMillisecondTime(time, true, true);
    }

    /**
     * 自定义处理
     *
     * @param canvas   画布
     * @param progress 取值范围0-1f
     */
    public void onDraw(CanvasObject canvas, float progress) {

        // Example: progress 0.25 with mDuration 8000 gives 2000 elapsed, and the countdown line
        // shows 6000.
        int time = (int) (progress * mDuration);

        String i = getTime(time);
        StringDecoder.decode("", "");
        new StringBuilder().append(StringDecoder.decode("", "")).append(progress)
                .append(StringDecoder.decode("", "")).append(i);

        mTextPaint.getTextBounds(i, 0, i.length(), mRect);
        float fontWidth = mTextPaint.measureText(i);

        // The text is centered horizontally, and top serves as the baseline, placed the text
        // height plus 100 pixels above the bottom edge.
        float left = (canvas.getWidth() - fontWidth) / 2;
        float top = canvas.getHeight() - mRect.height() - 100;
        float right = (canvas.getWidth() + fontWidth) / 2;
        float bottom = canvas.getHeight() + mRect.height();

        canvas.lockDrawText();
        // ascent is negative, so the clip starts above the first baseline and covers the tops of
        // the glyphs.
        canvas.clipRect(left, top + mTextPaint.getFontMetricsInt().ascent,
                right, bottom);

        if (mIsJust) {
            canvas.drawText(i, left, top, mTextPaint);
        }

        if (mIsCountdown) {
            String ic = getTime(mDuration - (int) (mDuration * progress));
            // The countdown line sits 80 pixels below the first baseline and reuses the elapsed
            // string's left edge.
            canvas.drawText(ic, left, top + 80, mTextPaint);
        }
        canvas.unLockDrawText();
    }


    public void setDuration(int timelineDuration) {
        mDuration = timelineDuration;
    }

    public void setIsTime(boolean isJust, boolean isCountdown){
        mIsJust = isJust;
        mIsCountdown = isCountdown;
    }

}
