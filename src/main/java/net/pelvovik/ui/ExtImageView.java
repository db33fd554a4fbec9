/*
 * An image button that drops repeated clicks. performClick compares the time since the last
 * accepted click with the interval given to setRepeatClickIntervalTime. The interval starts at 0,
 * so no click is dropped until it is set.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 防连点的图片按钮：两次点击间隔小于 repeatClickIntervalTime（毫秒）时忽略后一次。
 */
public class ExtImageView extends AppCompatImageView {

    private long mInterval = 0;
    private long mLastClick = 0;

    public ExtImageView(Context context) {
        super(context);
    }

    public ExtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRepeatClickIntervalTime(long interval) {
        // Negative intervals are clamped to 0, which lets every click through.
        mInterval = Math.max(0, interval);
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.elapsedRealtime();
        // The first click always passes, because mLastClick is still 0. A rejected click does not
        // update mLastClick. With a 500 ms interval, a click at 1300 after one at 1000 is dropped,
        // and a click at 1600 goes through. elapsedRealtime is monotonic, so changing the wall
        // clock cannot block clicks.
        if (mLastClick != 0 && now - mLastClick < mInterval) {
            return false;
        }
        mLastClick = now;
        return super.performClick();
    }
}
