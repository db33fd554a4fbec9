/*
 * Static helpers for drawing text images. They do geometry on integer points (line intersection,
 * rotation about a centre, degree–radian conversion) and line handling for strings split on
 * newlines (wrapping by measured width, counting lines, detecting one-character lines). They also
 * fit a text size to a width and height, and build bitmaps by rendering a Drawable or by growing a
 * nine-slice frame. The class keeps no state, though fitTextSize, fitTextHeight and rotatePoint
 * change the objects passed to them.
 */
package app.timeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class TextImageUtils {

    public static double toDegrees(double rad) {
        return rad * 180d / Math.PI;
    }

    /**
     * 计算两直线的交点
     *
     * @param src1 直线1上的点src1
     * @param src2 直线1上的点src2
     * @param stc1 直线2上的点stc1
     * @param stc2 直线2上的点stc2
     * @return Point 点
     */
    public static Point lineIntersection(Point src1, Point src2, Point stc1, Point stc2) {

        // Finds how far along stc1→stc2 the crossing lies as cross / det, then truncates the point
        // to ints. E.g. (0,0)-(2,2) against (0,2)-(2,0) gives cross 4 and det 8, so the point is
        // (0 + 2·4/8, 2 − 2·4/8) = (1,1). For parallel lines det is 0, and the double division
        // yields infinity or NaN, which the int cast turns into Integer.MAX_VALUE, MIN_VALUE or 0.
        Point p = new Point(0, 0);
        int dy1 = src2.y - src1.y;
        int dx1 = src2.x - src1.x;

        double cross = (src1.x - stc1.x) * dy1 - (src1.y - stc1.y) * dx1;

        int dx2 = stc2.x - stc1.x;
        int dy2 = stc2.y - stc1.y;

        double det = dy1 * dx2 - dx1 * dy2;
        p.x = (int) (stc1.x + dx2 * cross / det);
        p.y = (int) (stc1.y + dy2 * cross / det);

        return p;
    }

    /**
     * 判断是单字一行并换行的文本
     *
     * @param multiLineText 多行文本
     * @return true - 单字单行同时换行
     */
    public static boolean isSingleCharLines(String multiLineText) {
        // Null or empty text gives false; otherwise every line must hold at most one character,
        // and empty lines are allowed. E.g. "a\nb" and "a\n\nb" give true, "ab\nc" gives false.
        if (!TextUtils.isEmpty(multiLineText)) {
            String[] lines = multiLineText.split("\n");
            for (String line : lines) {
                if (!TextUtils.isEmpty(line) && line.length() > 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 角度转换弧度
     *
     * @param d 角度
     */
    public static double toRadians(double d) {
        return d * Math.PI / 180;
    }

    /**
     * 自动换行实现
     *
     * @param text     文本文字
     * @param paint    paint
     * @param maxWidth 最大宽度
     * @return List<String>
     */
    public static List<String> wrapText(String text, Paint paint, int maxWidth) {
        // Wrapped lines are stored under rising lineNo keys, and SparseArray keeps its keys
        // sorted, so valueAt reads them back in order. An empty source line adds no entry, so it
        // drops out of the result even though lineNo still advances.
        SparseArray<String> map = new SparseArray<>();
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }

        int lineNo = 1;
        String[] lines = text.split("\n");
        for (String line : lines) {
            int lineLenght = line.length();

            // 测量起始位置、当前行起始位置
            int startPosition = 0;
            int lineStart = 0;

            // i is the end of the measured span [startPosition, i). When the span first exceeds
            // maxWidth, the part up to i-1 is stored and i steps back, so the overflowing
            // character opens the next span. E.g. "abcd" with 10 px glyphs and maxWidth 25: at i =
            // 3 the span measures 30, "ab" is stored, and the next pass ends with "cd".
            for (int i = 1; i <= lineLenght; i++) {
                Rect bounds = new Rect();
                paint.getTextBounds(line, startPosition, i, bounds);
                // Past the first position, the i - 1 > startPosition clause needs at least one
                // character already in the span. A glyph wider than maxWidth on its own is
                // therefore not split off as an empty line; it ends up alone on the next stored
                // line.
                if (bounds.width() > maxWidth && (i == 1 || i - 1 > startPosition)) {
                    startPosition = i - 1;
                    map.put(lineNo, line.substring(lineStart, startPosition));
                    i--;
                    lineNo++;
                    if (i <= 0) {
                        break;
                    }
                    lineStart = startPosition;
                }
                // The rest of the line from lineStart is stored once the last character is
                // reached, which also covers lines that never wrapped.
                if (i == lineLenght) {// 最后一个字符
                    map.put(lineNo, line.substring(lineStart));
                }
            }
            lineNo++;
        }
        for (int i = 0; i < map.size(); i++) {
            list.add(map.valueAt(i));
        }

        map.clear();
        return list;
    }

    /**
     * 9宫格合成图片
     *
     * @param width          请求生成图片宽度
     * @param height         请求生成图片高度
     * @param state          模式
     * @param sourceBitmap   宫格原图
     * @param drawingOffsets 宫格边框偏移
     * @param textImageHSpec 横向扩展的像素
     * @param textImageVSpec 纵向扩展的像素
     * @return Bitmap
     */
    public static Bitmap tileFrameBitmap(int width, int height, TextRenderer.Drawer.RenderState state, Bitmap sourceBitmap, Rect drawingOffsets, int textImageHSpec, int textImageVSpec) {
        // Only the save, preview and save-background states draw the source, stretched to width ×
        // height. In any other state the nine pieces are cut from a bitmap nothing has been drawn
        // on.
        Bitmap backgound = sourceBitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas();
        canvas.setBitmap(backgound);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        //保存模式或预览模式绘制背景拉伸明系图
        if ((state == TextRenderer.Drawer.RenderState.STATE_SAVE || state == TextRenderer.Drawer.RenderState.STATE_PREVIEW || state == TextRenderer.Drawer.RenderState.STATE_SAVE_BG)) {
            canvas.drawBitmap(sourceBitmap, null, new Rect(0, 0, width, height), null);
        }

        //裁剪出9个框
        Bitmap topLeftBitmap = Bitmap.createBitmap(backgound, 0, 0, drawingOffsets.left, drawingOffsets.top);
        Bitmap topHorizBitmap = Bitmap.createBitmap(backgound, drawingOffsets.left, 0, width - drawingOffsets.left - drawingOffsets.right, drawingOffsets.top);
        Bitmap topRightBitmap = Bitmap.createBitmap(backgound, width - drawingOffsets.right, 0, drawingOffsets.right, drawingOffsets.top);

        Bitmap leftVertBitmap = Bitmap.createBitmap(backgound, 0, drawingOffsets.top, drawingOffsets.left, height - drawingOffsets.top - drawingOffsets.bottom);
        Bitmap centreBitmap = Bitmap.createBitmap(backgound, drawingOffsets.left, drawingOffsets.top, width - drawingOffsets.left - drawingOffsets.right, height - drawingOffsets.top - drawingOffsets.bottom);
        Bitmap rightVertBitmap = Bitmap.createBitmap(backgound, width - drawingOffsets.right, drawingOffsets.top, drawingOffsets.right, height - drawingOffsets.top - drawingOffsets.bottom);

        Bitmap bottomLeftBitmap = Bitmap.createBitmap(backgound, 0, height - drawingOffsets.bottom, drawingOffsets.left, drawingOffsets.bottom);
        Bitmap bottomHorizBitmap = Bitmap.createBitmap(backgound, drawingOffsets.left, height - drawingOffsets.bottom, width - drawingOffsets.left - drawingOffsets.right, drawingOffsets.bottom);
        Bitmap bottomRightBitmap = Bitmap.createBitmap(backgound, width - drawingOffsets.right, height - drawingOffsets.bottom, drawingOffsets.right, drawingOffsets.bottom);

        backgound.recycle();

        // The edges and centre grow by textImageHSpec across and textImageVSpec down, by tiling
        // copies from the origin of a larger bitmap. The copy count is one more than fits, and
        // copies past the edge are clipped. E.g. a middle span of 80 with HSpec 30 gives
        // (80+30)/80+1 = 2 copies, at x 0 and 80, on a 110-wide bitmap.
        int topRepeat = (topHorizBitmap.getWidth() + textImageHSpec) / topHorizBitmap.getWidth() + 1;
        Bitmap topRepeatWidth = sourceBitmap.createBitmap(topHorizBitmap.getWidth() + textImageHSpec, topHorizBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas topRepeatWidthCanvas = new Canvas(topRepeatWidth);

        for (int k = 0; k < topRepeat; k++) {
            topRepeatWidthCanvas.drawBitmap(topHorizBitmap, topHorizBitmap.getWidth() * k, 0, null);
        }
        topHorizBitmap.recycle();

        int leftRepeatWidth = (leftVertBitmap.getWidth()) / leftVertBitmap.getWidth();
        int leftRepeatHeight = (leftVertBitmap.getHeight() + textImageVSpec) / leftVertBitmap.getHeight() + 1;
        int leftSpacing = textImageVSpec;
        Bitmap LeftRepeatWidth = sourceBitmap.createBitmap(leftVertBitmap.getWidth(), leftVertBitmap.getHeight() + leftSpacing, Bitmap.Config.ARGB_8888);
        Canvas leftRepeatWidthCanvas = new Canvas(LeftRepeatWidth);

        for (int k = 0; k < leftRepeatWidth; k++) {
            for (int f = 0; f < leftRepeatHeight; f++) {
                leftRepeatWidthCanvas.drawBitmap(leftVertBitmap, k * leftVertBitmap.getWidth(), f * leftVertBitmap.getHeight(), null);
            }
        }
        leftVertBitmap.recycle();

        int rightRepeatCount = rightVertBitmap.getWidth() / rightVertBitmap.getWidth() + 1;
        int rightRepeatHeight = (rightVertBitmap.getHeight() + textImageVSpec) / rightVertBitmap.getHeight() + 1;
        int rightSpacing = textImageVSpec;
        Bitmap rightRepeatWidth = sourceBitmap.createBitmap(rightVertBitmap.getWidth(), rightVertBitmap.getHeight() + rightSpacing, Bitmap.Config.ARGB_8888);
        Canvas rightRepeatWidthCanvas = new Canvas(rightRepeatWidth);

        for (int k = 0; k < rightRepeatCount; k++) {
            for (int f = 0; f < rightRepeatHeight; f++) {
                rightRepeatWidthCanvas.drawBitmap(rightVertBitmap, k * rightVertBitmap.getWidth(), f * rightVertBitmap.getHeight(), null);
            }
        }
        rightVertBitmap.recycle();

        int centreRepeatWidth = (centreBitmap.getWidth() + textImageHSpec) / centreBitmap.getWidth() + 1;
        int centreRepeatHeight = (centreBitmap.getHeight() + textImageVSpec) / centreBitmap.getHeight() + 1;

        Bitmap centreRepeatWidthHeight = sourceBitmap.createBitmap(centreBitmap.getWidth() + textImageHSpec, centreBitmap.getHeight() + textImageVSpec, Bitmap.Config.ARGB_8888);
        Canvas centreRepeatWidthHeightCanvas = new Canvas(centreRepeatWidthHeight);

        for (int k = 0; k < centreRepeatWidth; k++) {
            for (int f = 0; f < centreRepeatHeight; f++) {
                centreRepeatWidthHeightCanvas.drawBitmap(centreBitmap, k * centreBitmap.getWidth(), f * centreBitmap.getHeight(), null);
            }
        }
        centreBitmap.recycle();

        int bottomRepeatCount = (bottomHorizBitmap.getWidth() + textImageHSpec) / bottomHorizBitmap.getWidth() + 1;
        int bottomRepeatHeight = bottomHorizBitmap.getHeight() / bottomHorizBitmap.getHeight();
        Bitmap bottomRepeatWidth = sourceBitmap.createBitmap(bottomHorizBitmap.getWidth() + textImageHSpec, bottomHorizBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bottomRepeatWidthCanvas = new Canvas(bottomRepeatWidth);

        for (int k = 0; k < bottomRepeatCount; k++) {
            bottomRepeatWidthCanvas.drawBitmap(bottomHorizBitmap, k * bottomHorizBitmap.getWidth(), 0, null);
        }
        bottomHorizBitmap.recycle();

        // The result is the corner sizes plus the grown middle. E.g. width 100, height 60, all
        // offsets 10, HSpec 30 and VSpec 0 give 10 + 110 + 10 = 130 by 10 + 40 + 10 = 60.
        Bitmap result = sourceBitmap.createBitmap(topLeftBitmap.getWidth() + topRepeatWidth.getWidth() + topRightBitmap.getWidth(),
                topLeftBitmap.getHeight() + LeftRepeatWidth.getHeight() + bottomLeftBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);

        resultCanvas.drawBitmap(centreRepeatWidthHeight, topLeftBitmap.getWidth(), topLeftBitmap.getHeight(), null);
        resultCanvas.drawBitmap(topRepeatWidth, topLeftBitmap.getWidth(), 0, null);
        resultCanvas.drawBitmap(LeftRepeatWidth, 0, topLeftBitmap.getHeight(), null);
        resultCanvas.drawBitmap(rightRepeatWidth, topLeftBitmap.getWidth() + topRepeatWidth.getWidth(), topLeftBitmap.getHeight(), null);
        resultCanvas.drawBitmap(bottomRepeatWidth, topLeftBitmap.getWidth(), topLeftBitmap.getHeight() + LeftRepeatWidth.getHeight(), null);

        resultCanvas.drawBitmap(topLeftBitmap, 0, 0, null);
        resultCanvas.drawBitmap(topRightBitmap, topLeftBitmap.getWidth() + topRepeatWidth.getWidth(), 0, null);
        resultCanvas.drawBitmap(bottomLeftBitmap, 0, topLeftBitmap.getHeight() + LeftRepeatWidth.getHeight(), null);
        resultCanvas.drawBitmap(bottomRightBitmap, topLeftBitmap.getWidth() + topRepeatWidth.getWidth(),
                topLeftBitmap.getHeight() + LeftRepeatWidth.getHeight(), null);

        // Every intermediate bitmap is recycled here, leaving result as the only bitmap the caller
        // receives.
        topLeftBitmap.recycle();
        topRepeatWidth.recycle();
        topRightBitmap.recycle();

        LeftRepeatWidth.recycle();
        centreRepeatWidthHeight.recycle();
        rightRepeatWidth.recycle();

        bottomLeftBitmap.recycle();
        bottomRepeatWidth.recycle();
        bottomRightBitmap.recycle();
        return result;
    }

    /**
     * 缩放文字的paint
     *
     * @param maxWidth    字符串区域的宽带
     * @param maxHeight   字符串区域的高带
     * @param text        字符串
     * @param paint       paint
     * @param alignMenthh 对齐方式
     */
    public static void fitTextSize(int maxWidth,
                                   int maxHeight,
                                   CharSequence text,
                                   TextPaint paint,
                                   Layout.Alignment alignMenthh) {
        int textSize;
        // Sizes are tried from 350 down to 4 in steps of 2. The loop stops at the first size whose
        // StaticLayout, wrapped at maxWidth, is no taller than maxHeight, and the paint then gets
        // two below that size. E.g. if 40 is the first to fit, the paint ends at 38; if none fits,
        // the loop ends at 2 and the paint gets 0.
        for (textSize = 350; textSize > 3; textSize -= 2) {
            paint.setTextSize(textSize);
            if (new StaticLayout(text, paint, maxWidth, alignMenthh, 1.0f, 0.0f, false).getHeight() <= maxHeight) {
                break;
            }
        }
        paint.setTextSize(textSize - 2);
    }

    /**
     * 获取字符串总行数
     */
    public static int countLines(String multiline) {
        int i = 1;
        // split drops trailing empty strings, so "a\n" counts 1, and "\n" yields no elements,
        // which Math.max lifts to 1. Null or empty text also gives 1, while "a\nb" gives 2.
        if (!TextUtils.isEmpty(multiline)) {
            String[] lines = multiline.split("\n");
            if (lines != null) {
                i = lines.length;
            }
        }
        return Math.max(1, i);
    }

    /**
     * drawable 转bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // Opaque drawables get RGB_565, which has no alpha channel, and all others get ARGB_8888.
        // setBounds makes the drawable fill the whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 缩放文字的大小
     *
     * @param localPaint 画笔
     * @param viewHeigth 最大高带
     * @param rect       描述边框
     */
    public static void fitTextHeight(TextPaint localPaint, int viewHeigth, Rect rect) {
        float textSize = 0;
        String text = "旁j";//注意两个字符高带算出的最大
        // Grows the size by 1 from 0 until the two-character sample's bounds are taller than
        // viewHeigth. It then steps back one and measures again, so rect holds the bounds at the
        // size left on the paint; e.g. first exceeding at 51 leaves size 50.
        while (true) {
            localPaint.setTextSize(textSize);
            localPaint.getTextBounds(text, 0, 2, rect);
            if (rect.height() > viewHeigth) {
                localPaint.setTextSize(textSize - 1);
                localPaint.getTextBounds(text, 0, 2, rect);
                return;
            }
            textSize++;
        }
    }

    /**
     * 以point为中心旋转 angle 角度
     *
     * @param zeroPoint 中心点
     * @param path      要旋转的点
     * @param angle     角度
     */
    public static Point rotatePoint(Point zeroPoint, Point path, float angle) {
        // path is turned in place into an offset from zeroPoint, so the caller's point loses its
        // original value. When the point coincides with the centre, the same zeroPoint object is
        // returned.
        path.x -= zeroPoint.x;
        path.y -= zeroPoint.y;
        Point vectRotate = new Point();
        double distance = Math.sqrt(path.x * path.x + path.y * path.y);
        double a = 0.0d;
        double pi = Math.PI;
        // The branches turn the offset into an angle from 0 to 2π measured from the positive x
        // axis: the quadrant's base angle plus the asin of the matching leg over the distance.
        // E.g. (0,-1) takes the third branch, π + asin(1) = 3π/2.
        if (path.x == 0 && path.y == 0) {
            return zeroPoint;
        } else if (path.x >= 0 && path.y >= 0) {
            a = Math.asin((double) path.y / distance);
        } else if (path.x <= 0 && path.y >= 0) {
            a = pi / 2 + Math.asin((double) Math.abs(path.x) / distance);
        } else if (path.x <= 0 && path.y <= 0) {
            a = pi + Math.asin((double) Math.abs(path.y) / distance);
        } else if (path.x >= 0 && path.y <= 0) {
            a = pi * 1.5 + Math.asin((double) path.x / distance);
        }

        // Adds angle in degrees and rounds the new offset. E.g. centre (0,0), point (10,0) and
        // angle 90 give (0,10), which on a y-down screen is a clockwise turn.
        double r = toRadians(toDegrees(a) + angle);
        vectRotate.x = (int) Math.round(Math.cos(r) * distance);
        vectRotate.y = (int) Math.round(Math.sin(r) * distance);

        vectRotate.x += zeroPoint.x;
        vectRotate.y += zeroPoint.y;
        return vectRotate;
    }
}
