/*
 * Sets this panel's height against its parent's current height, either all of it or a stored
 * fraction of it. Both setters store their value and then call applyHeight. applyHeight does
 * nothing until the view has a parent ViewGroup and layout params and the parent has a height
 * above 0, so a setting made before that takes effect only at a later setter call.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A panel that can fill its parent or take its default share of the parent's height (a fraction
 * 0..1), switched by {@link #setEnableFullParent}.
 */
public class ScrollLayout extends LinearLayout {
    public boolean fullParent = false;
    public float defaultHeight = 0;

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param fraction the panel's height as a share of the parent's, when not full
     */
    public void setDefaultHeight(float fraction) {
        // The fraction is clamped to 0..1, so 1.5 is stored as 1.
        this.defaultHeight = Math.max(0f, Math.min(1f, fraction));
        applyHeight();
    }

    public void setEnableFullParent(boolean full) {
        this.fullParent = full;
        applyHeight();
    }

    public boolean isEnableFullParent() {
        return fullParent;
    }

    public boolean isFullParent() {
        return fullParent;
    }

    public void applyHeight() {
        if (!(getParent() instanceof ViewGroup) || getLayoutParams() == null) {
            return;
        }
        int parentHeight = ((ViewGroup) getParent()).getHeight();
        if (parentHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // A fraction of 0 counts as full height. With a parent 1200 px high and a fraction of 0.4,
        // the height becomes 480.
        params.height = fullParent || defaultHeight <= 0 ? parentHeight : Math.round(parentHeight * defaultHeight);
        setLayoutParams(params);
    }
}
