/*
 * Draws each SoundInfo as a rounded bar from its start to its end on a horizontal time scale,
 * alternating between two lanes. Time zero sits at the horizontal center of the screen width,
 * shifted left by offsetLeft pixels. Each setter replaces its state and redraws.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.EditValueUtils;

/**
 * 主轨下方的音频行：每段音乐 / 音效 / 录音按时间段画成一条；裁剪主轨左边时整体随 offsetLeft 左移。
 */
public class AudioView extends View {

    private final List<SoundInfo> mList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final float mDensity;
    private int mScreenWidth;
    private float mOffsetLeft = 0;

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mPaint.setColor(0xFF00B894);
    }

    public void setData(List<SoundInfo> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        invalidate();
    }

    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
        invalidate();
    }

    /** 左移的像素 */
    public void setOffsetLeft(float offsetLeft) {
        mOffsetLeft = offsetLeft;
        invalidate();
    }

    public float getOffsetLeft() {
        return mOffsetLeft;
    }

    private float xOf(float ms) {
        float itemTime = EditValueUtils.ITEM_TIME;
        // Pixels = seconds x THUMB_WIDTH / ITEM_TIME, with an ITEM_TIME at or below 0 treated as
        // 1. E.g. THUMB_WIDTH 100 and ITEM_TIME 2 put 3000 ms at 150 px right of center, before
        // the offset.
        return mScreenWidth / 2f - mOffsetLeft + ms / 1000f * EditValueUtils.THUMB_WIDTH / (itemTime <= 0 ? 1 : itemTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = Math.min(getHeight(), 20 * mDensity);
        float r = 3 * mDensity;
        for (int i = 0; i < mList.size(); i++) {
            SoundInfo info = mList.get(i);
            // Even items use the top lane, and odd items sit one bar height plus 2 dp lower. Bars
            // are at most 20 dp tall.
            float top = (i % 2) * (h + 2 * mDensity);
            mRectF.set(xOf(info.getStart()), top, xOf(info.getEnd()), top + h);
            canvas.drawRoundRect(mRectF, r, r, mPaint);
        }
    }
}
