/*
 * Bitmap helpers for rasterizing drawables and for drawing rounded, bordered images with an
 * optional progress arc. drawableToBitmap picks a size and renders through drawableToSizedBitmap.
 * drawRoundProgress scales a source with scaleBitmap, masks it with roundBitmapWithBorder, draws
 * the result onto the caller's canvas and recycles what it created.
 */
package net.dalrivio.camera.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import stringresolver.StringDecoder;

public class BitmapRounder {

    public static float cornerRadius = 10f;
    public static float borderWidth = 10f;
    public static final String defaultTag = StringDecoder.decode("", "");
    public static int progressWidth = 7;

    /**
     * Width and height must be positive for createBitmap. A drawable wrapping a recycled bitmap
     * yields null, with the new bitmap recycled, since drawing it would throw. setBounds changes
     * the caller's drawable.
     */
    public static Bitmap drawableToSizedBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawable instanceof BitmapDrawable) {

            if (((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                bitmap.recycle();
                StringDecoder.decode("", "");
                return null;
            }
        }
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 缩放BitMap
     *
     * @param bitmap
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // The axes scale independently, so aspect ratio is not kept; e.g. 200x100 to 100x100 gives
        // 0.5 and 1.0.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * 把图片变成圆角
     *
     * @param bitmap 需要修改的图片
     * @param pixels 圆角的弧度
     * @return 圆角图片
     */
    public static Bitmap roundBitmapWithBorder(Bitmap bitmap, int pixels, int frameWidth,
            int frameColor) {
        // The opaque rounded rectangle acts as a mask: with SRC_IN the image survives only where
        // the mask was drawn, leaving transparent corners.
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        int color = 0xff000000;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        // The SRC_IN mode stays on the paint, so the stroke shows only over drawn pixels, and the
        // half of the centered stroke that falls outside the bitmap is clipped. With frameColor 0,
        // as drawRoundProgress passes, the stroke clears an inner edge band frameWidth/2 wide.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(frameColor);
        paint.setStrokeWidth(frameWidth);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        return roundedBitmap;
    }

    /**
     * drawable 转bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Existing bounds win over intrinsic size; no bounds and no positive intrinsic size give
        // null.
        Rect rect = drawable.getBounds();
        if (rect != null && !rect.isEmpty()) {
            return drawableToSizedBitmap(drawable, rect.width(), rect.height());
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        return drawableToSizedBitmap(drawable, width, height);
    }

    /**
     * 绘制带进度的圆角图片
     *
     * @param canvas
     * @param width
     * @param height
     * @param bitmap
     * @param cornorWidth
     * @param borderWidth
     * @param color
     * @param progressbg
     * @param showProg
     * @param pro
     */
    public static void drawRoundProgress(Canvas canvas, int width, int height, Bitmap bitmap,
            int cornorWidth, int borderWidth, int color, int progressbg, boolean showProg,
            int pro) {
        // Scaling to the full width x height happens before rounding, so the corners are cut at
        // that size.
        Bitmap scaled = scaleBitmap(bitmap, width, height);
        Bitmap roundBitmap = roundBitmapWithBorder(scaled, cornorWidth, borderWidth, 0);
        // At the bitmap's own size scaleBitmap may hand back the caller's bitmap, which stays.
        if (scaled != bitmap) {
            scaled.recycle();
        }
        // Insets by borderWidth so the arc stroke, centered on the edge, stays inside; e.g.
        // 100x100 with 7 gives 7,7 to 93,93.
        Rect rect = new Rect(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
        RectF f = new RectF(rect);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(progressbg);
        canvas.drawRoundRect(f, cornorWidth, cornorWidth, paint);
        // The rounded image is squeezed into the inset rect, so its corners come out slightly
        // smaller than cornorWidth.
        canvas.drawBitmap(roundBitmap, null, rect, null);
        roundBitmap.recycle();
        if (showProg) {
            paint.setColor(color);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            // The arc starts at the top and runs clockwise. pro is a percentage with integer math,
            // e.g. 25 gives 90 degrees, and sweeps of 360 or more draw a full ring.
            int startAngle = 270;
            int sweepAngle = pro * 360 / 100;
            RectF oval = new RectF(rect);
            canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
        }
    }
}
