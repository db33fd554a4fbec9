/*
 * Draws its image inside a circle by giving the rounded-rect parent a corner radius of half the
 * smaller side.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * The round form of {@link ExtRoundRectSimpleDraweeView}.
 */
public class ExtCircleSimpleDraweeView extends ExtRoundRectSimpleDraweeView {
    public ExtCircleSimpleDraweeView(Context context) {
        this(context, null);
    }

    public ExtCircleSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Set on every draw so it follows size changes; a 100 by 60 view gets 30, which draws a
        // pill shape.
        cornerRadius = Math.min(getWidth(), getHeight()) / 2f;
        super.onDraw(canvas);
    }
}
