/*
 * Lays a list of bitmaps side by side in equal-width slots across the view, each center-cropped to
 * fill its slot. setFrames copies the given list and redraws. Null or recycled bitmaps leave their
 * slot showing the grey background.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 截取媒体页的缩略图条：把给定的帧等宽排开（居中裁剪）。
 */
public class VideoThumbNailAlterView extends View {

    private final List<Bitmap> mFrames = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrc = new Rect();
    private final RectF mDst = new RectF();

    public VideoThumbNailAlterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF333333);
    }

    public void setFrames(List<Bitmap> frames) {
        mFrames.clear();
        if (frames != null) {
            mFrames.addAll(frames);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFrames.isEmpty()) {
            return;
        }
        float w = getWidth() / (float) mFrames.size();
        for (int i = 0; i < mFrames.size(); i++) {
            Bitmap b = mFrames.get(i);
            if (b == null || b.isRecycled()) {
                continue;
            }
            // Takes the larger scale so the bitmap covers the slot in both directions, and the
            // source is the centered part of that size. E.g. a 600x100 view with 3 frames has
            // 200-wide slots; a 400x400 bitmap gets scale max(0.5, 0.25) = 0.5 and source (0, 100,
            // 400, 300).
            float scale = Math.max(w / b.getWidth(), getHeight() / (float) b.getHeight());
            int sw = (int) (w / scale), sh = (int) (getHeight() / scale);
            mSrc.set((b.getWidth() - sw) / 2, (b.getHeight() - sh) / 2, (b.getWidth() + sw) / 2, (b.getHeight() + sh) / 2);
            mDst.set(i * w, 0, (i + 1) * w, getHeight());
            canvas.drawBitmap(b, mSrc, mDst, mPaint);
        }
    }
}
