/*
 * Seek bar that carries two extra values for its filter adjustment, a default position and a
 * changed-by-hand flag, both set and read by callers.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The seek bar of one filter adjustment: it knows the adjustment's default position and whether
 * the user has changed the value.
 */
public class ExtFilterSeekBar extends AppCompatSeekBar {
    /**
     * 0 until setDefaultValue; setting it doesn't move the progress.
     */
    public int defaultValue = 0;
    /**
     * The bar never sets this itself; callers mark it.
     */
    public boolean changedByHand = false;

    public ExtFilterSeekBar(Context context) {
        super(context);
    }

    public ExtFilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setChangedByHand(boolean changed) {
        changedByHand = changed;
    }

    public boolean isChangedByHand() {
        return changedByHand;
    }
}
