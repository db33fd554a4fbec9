/*
 * Works like BaseItemClickListener without a position: a click reaches onSingleClick only when at
 * least MIN_CLICK_DELAY_TIME ms of wall-clock time have passed since the last click that passed.
 */
package net.pelvovik.listener;

import android.view.View;

/**
 * A click listener that ignores a second click within {@link #MIN_CLICK_DELAY_TIME} ms.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Zero at start, so the first click always passes; ignored clicks leave it unchanged.
     */
    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
