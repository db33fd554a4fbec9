/*
 * A ListView whose height spec is replaced with AT_MOST half the screen height, so the list never
 * measures taller than that.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 相册目录列表，高度不超过屏幕的一半。
 */
public class BucketListView extends ListView {

    public BucketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getResources().getDisplayMetrics().heightPixels / 2;
        // The parent's height spec is replaced, not combined. For example, on a 2400 px screen the
        // list can measure up to 1200 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
    }
}
