/*
 * Fills the whole view with a checkerboard of 8 dp cells in two dark greys, drawn cell by cell on
 * every onDraw.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 预览后面的棋盘格背景（表示透明）。
 */
public class BackgroundView extends View {

    private final Paint mPaint = new Paint();
    private final float mCell;

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCell = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ceil covers a partial last cell. For example, a 100 px width with 24 px cells gives 5
        // columns, and the canvas clips the last one.
        int cols = (int) Math.ceil(getWidth() / mCell);
        int rows = (int) Math.ceil(getHeight() / mCell);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // The parity of r + c alternates the colours along rows and columns.
                mPaint.setColor(((r + c) & 1) == 0 ? 0xFF3A3A3A : 0xFF2A2A2A);
                canvas.drawRect(c * mCell, r * mCell, (c + 1) * mCell, (r + 1) * mCell, mPaint);
            }
        }
    }
}
