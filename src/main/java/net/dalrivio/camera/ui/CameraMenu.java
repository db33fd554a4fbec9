/*
 * Text-view menu entry whose setMenuEnabled switches enabled state, clickability and opacity
 * together.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A menu entry of the recorder (icon above its label). A disabled menu is dimmed and takes no
 * clicks.
 */
public class CameraMenu extends AppCompatTextView {
    public CameraMenu(Context context) {
        super(context);
    }

    public CameraMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenuEnabled(boolean enabled) {
        setEnabled(enabled);
        setClickable(enabled);
        // Half opacity marks the disabled state; 1f restores full opacity.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
