/*
 * Makes net.dalrivio.publik.ui.speed.RulerSeekbar available in this package, adding only a
 * two-argument constructor.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 变速刻度尺（与 net.dalrivio.publik.ui.speed.RulerSeekbar 同一控件）。
 */
public class RulerSeekbar extends net.dalrivio.publik.ui.speed.RulerSeekbar {

    public RulerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
