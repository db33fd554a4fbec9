/*
 * A plain view whose only job is a half-transparent black background, set once in the constructor
 * and drawn by View itself.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The veil shown over a font item that still has to be downloaded.
 */
public class DownBgView extends View {
    public DownBgView(Context context) {
        this(context, null);
    }

    public DownBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x80000000);
    }
}
