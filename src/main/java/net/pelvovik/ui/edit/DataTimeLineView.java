/*
 * Draws each TimeDataInfo as a thin horizontal stroke over its timeline span, staggered over three
 * lanes so neighbours stay apart, with the stroke at mIndex drawn in white. Time zero sits at the
 * center of the screen width, with no scroll offset. setHide suppresses all drawing while keeping
 * the data.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.utils.EditValueUtils;

/**
 * 主轨上方的数据细线：每项数据按时间段画一段细线，选中项加亮；裁剪、排序主轨时隐藏。
 */
public class DataTimeLineView extends View {

    private final List<TimeDataInfo<Object>> mList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mScreenWidth;
    private int mIndex = -1;
    private boolean mHide = false;

    public DataTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mPaint.setColor(0x996C5CE7);
        mPaint.setStrokeWidth(3 * density);
        mSelectPaint.setColor(0xFFFFFFFF);
        mSelectPaint.setStrokeWidth(3 * density);
    }

    public void setData(List<TimeDataInfo<Object>> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Drops a selection past the end of the new list. setIndex itself does no range check, and
        // an index that matches no item highlights nothing.
        if (mIndex >= mList.size()) {
            mIndex = -1;
        }
        invalidate();
    }

    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
        invalidate();
    }

    public void setIndex(int index) {
        mIndex = index;
        invalidate();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setHide(boolean hide) {
        mHide = hide;
        invalidate();
    }

    public boolean isHide() {
        return mHide;
    }

    private float xOf(float ms) {
        float itemTime = EditValueUtils.ITEM_TIME;
        // Pixels = seconds x THUMB_WIDTH / ITEM_TIME from the center, with an ITEM_TIME at or
        // below 0 treated as 1.
        return mScreenWidth / 2f + ms / 1000f * EditValueUtils.THUMB_WIDTH / (itemTime <= 0 ? 1 : itemTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mHide) {
            return;
        }
        float step = mPaint.getStrokeWidth() * 1.5f;
        for (int i = 0; i < mList.size(); i++) {
            TimeDataInfo<Object> info = mList.get(i);
            // Lanes are 1.5 stroke widths apart. With the 3 dp stroke, their centers are at 1.5, 6
            // and 10.5 dp, repeating every three items.
            float y = mPaint.getStrokeWidth() / 2 + (i % 3) * step;
            // Each item's color overwrites mPaint on every pass, so unselected strokes take their
            // item's own color.
            mPaint.setColor(info.getColor());
            canvas.drawLine(xOf(info.getTimelineStart()), y, xOf(info.getTimelineEnd()), y,
                    i == mIndex ? mSelectPaint : mPaint);
        }
    }
}
