package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a splice side by side, each in an equal share of the width, cropped to fill it.
 */
public class MultipleBitmapFrameView extends View {
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final List<Bitmap> bitmaps = new ArrayList<>();

    public MultipleBitmapFrameView(Context context) {
        this(context, null);
    }

    public MultipleBitmapFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<Bitmap> list) {
        bitmaps.clear();
        if (list != null) {
            bitmaps.addAll(list);
        }
        invalidate();
    }

    /** Lets go of the pictures (their owner frees them). */
    public void recycle() {
        bitmaps.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = bitmaps.size();
        if (n == 0) {
            return;
        }
        float cell = getWidth() / (float) n;
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            RectF dst = new RectF(i * cell, 0, (i + 1) * cell, getHeight());
            float scale = Math.max(dst.width() / bitmap.getWidth(), dst.height() / bitmap.getHeight());
            float srcWidth = dst.width() / scale;
            float srcHeight = dst.height() / scale;
            float left = (bitmap.getWidth() - srcWidth) / 2;
            float top = (bitmap.getHeight() - srcHeight) / 2;
            canvas.drawBitmap(bitmap, new android.graphics.Rect((int) left, (int) top,
                    (int) (left + srcWidth), (int) (top + srcHeight)), dst, paint);
        }
    }
}
