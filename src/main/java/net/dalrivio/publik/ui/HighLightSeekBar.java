package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editor's position and strength bar: an {@link ExtSeekBar2} that shows its value while it
 * is dragged.
 */
public class HighLightSeekBar extends ExtSeekBar2 {
    public HighLightSeekBar(Context context) {
        super(context);
    }

    public HighLightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
