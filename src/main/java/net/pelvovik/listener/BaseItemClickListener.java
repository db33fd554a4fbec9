/*
 * Adapters set the position when binding a row, and onSingleClick reads it from the protected
 * field. onClick throttles by wall-clock time, and an ignored click does not restart the wait.
 */
package net.pelvovik.listener;

import android.view.View;

/**
 * A list item's click listener that knows the item's position (set at bind time) and ignores a second click
 * within {@link #MIN_CLICK_DELAY_TIME} ms.
 */
public abstract class BaseItemClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;

    protected int position;
    /**
     * Starts at 0, so the first click always passes.
     */
    private long mLastClickTime;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
