/*
 * Draws an overlay of freehand doodles and rotatable, scalable text subtitles on top of a cropped
 * source image, and edits both by touch. Doodle paths and the paint width are kept in source-pixel
 * space. Each frame they are rendered into a source-sized bitmap, cropped to videoRect and scaled
 * to the view. Subtitles store their center as fractions of the source and a font size in source
 * units, and onDraw converts these to view pixels. It also rebuilds subtitleRects, which hit
 * testing, handle hits and rotate/scale gestures then read by index. Touches go to the doodle or
 * subtitle handler according to mode, and edits are reported through OnSubtitleListener.
 */
package net.dalrivio.lite.demo.editpicture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import decoder.StringDecoder;

import app.effect.DoodleStroke;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.editpicture.model.SubtitleInfo;

import app.subtitle.SubtitleStyle;

/**
 * 字幕调节控件
 */

public class SubtitleView extends View {

    public Context context;

    /**
     * Pixel width of the source frame, taken from the style's getStartTime in setInfos. Doodle
     * paths, the doodle bitmap and font-size conversions are all expressed against it.
     */
    public int sourceWidth;

    public int sourceHeight;

    /**
     * Visible part of the source as fractions of its size. Pixel values come from multiplying by
     * sourceWidth and sourceHeight, so left 0.1 and width 0.5 of a 1000-pixel source show pixels
     * 100 to 600.
     */
    public RectF videoRect;

    /**
     * 1 routes touches to onDoodleTouch and 2 to onSubtitleTouch; any other value ignores touches.
     */
    public int mode = 1;

    public ArrayList<SubtitleInfo> subtitleInfos = new ArrayList<>();

    /**
     * View-pixel, unrotated bounds of each subtitle in the same order as subtitleInfos. It is
     * cleared and refilled on every onDraw, so indexes only match after a draw.
     */
    public ArrayList<Rect> subtitleRects = new ArrayList<>();

    /**
     * Scratch list of wrapped lines for the subtitle currently being drawn; onDraw refills it
     * before each drawSubtitle call.
     */
    public List<String> textLines = new ArrayList<>();

    public Paint textPaint = new Paint();

    public Paint borderPaint = new Paint();

    public Rect textBounds = new Rect();

    public Bitmap controllerBitmap = null;

    public Bitmap deleteBitmap = null;

    public RectF scaleHandleRect = new RectF();

    public RectF deleteHandleRect = new RectF();

    public int iconWidth;

    public int iconHeight;

    /**
     * Index into subtitleInfos of the selected subtitle, with -1 meaning none. Every reader checks
     * the range first, except the rotate branch of onSubtitleTouch.
     */
    public int selectedIndex;

    public boolean isEditing = false;

    public ArrayList<DoodleStroke> doodles = new ArrayList<>();

    public ArrayList<DoodleStroke> redoDoodles = new ArrayList<>();

    public Path currentPath;

    public int doodleColor = Color.BLACK;

    public int doodleAlpha = 255;

    public float doodleWidth = 5;

    public Paint doodlePaint;

    public boolean eraserMode = false;

    public Paint eraserPaint;

    /**
     * Last doodle sample point in view coordinates. It only advances once the finger has moved
     * more than 5 pixels.
     */
    public float lastX, lastY;

    public boolean isDirty = false;

    /**
     * Current touch position in doodle mode. In subtitle mode it is the ACTION_DOWN point, which
     * scaling and the hasMoved check measure from.
     */
    public float downX, downY;

    public boolean isMoving = false;

    public boolean isDeleteHandle = false;

    public boolean isRotateHandle = false;

    public Bitmap doodleBitmap;

    public OnSubtitleListener listener;

    /**
     * True once the finger strays more than 10 pixels from the down point or is held for 1000 ms.
     * ACTION_UP then skips tap actions such as delete, detach and reselect.
     */
    public boolean hasMoved = false;

    public float lastRotation = 0;

    /**
     * Cleared 500 ms after a snap by message 101 on the handler, or early once the gesture moves
     * far enough away.
     */
    public boolean isSnapped = false;  // 记录是否已吸附到0/90/180度

    /**
     * Previous touch point of the subtitle gesture; rotation deltas are measured between it and
     * the current point.
     */
    public PointF lastPoint = new PointF(0, 0);

    /**
     * Scale captured at the moment of a snap, and reused while snapped so the size holds steady
     * until the pinch distance changes by more than 30%.
     */
    public float snapScale = 0;

    /**
     * Rotation gathered since the last applied update. It keeps growing while a snap holds the
     * angle, and the snap is released once it passes 10 degrees.
     */
    public float accumulatedRotation = 0;

    public MotionEvent lastClickEvent;

    public MotionEvent lastDownEvent;

    public final int longPressTimeout = 200;

    /**
     * Copy of the selected subtitle's bounds at ACTION_DOWN. Scaling multiplies this fixed width
     * rather than the size in the current frame, so scale does not compound across moves.
     */
    public Rect originalRect;

    /**
     * Only message 101 (MSG_TYPE.SNAP_TIME) is handled, ending a snap hold. Returning false lets
     * Handler fall through to its own empty handleMessage.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 101) {
                isSnapped = false;
            }
            return false;
        }
    });

    public SubtitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * 根据最大宽度计算字号
     *
     * @param subtitleInfo 字幕信息
     * @param maxWidth     宽度
     * @param text         文字
     * @return 字号
     */
    public static float measureFontSize(SubtitleInfo subtitleInfo, float maxWidth, String text) {
        // Works out the largest whole font size at which text stays narrower than maxWidth. It
        // starts at size 1 and grows by 1 until the measured width reaches maxWidth, then steps
        // back one. If the text is already too wide at size 1, the result is 0. The typeface
        // matches drawSubtitle so the measured width agrees with what is drawn.
        Paint strokePaint = new Paint();
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setAntiAlias(true);
        strokePaint.setTypeface(subtitleInfo.isBold() && subtitleInfo.isItalic() ? Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC) : ((subtitleInfo.isBold() && !subtitleInfo.isItalic() ? Typeface.create(Typeface.DEFAULT, Typeface.BOLD) : ((!subtitleInfo.isBold() && subtitleInfo.isItalic() ? Typeface.create(Typeface.DEFAULT, Typeface.ITALIC) : Typeface.create(Typeface.DEFAULT, Typeface.NORMAL))))));
        float fontSize = 1f;
        strokePaint.setTextSize(fontSize);
        TextPaint textPaint = new TextPaint(strokePaint);
        float size = textPaint.getTextSize();
        while (textPaint.measureText(text) < maxWidth) {
            size++;
            textPaint.setTextSize(size);
        }

        // The loop exits on the first size that is too wide, so one less is the last size that
        // fitted.
        return size - 1;
    }

    // 创建画笔
    public final Paint createDoodlePaint() {
        Paint paint = new Paint(Paint.DITHER_FLAG);      // 创建一个画笔
        paint.setColor(doodleColor);                    // 设置画笔颜色
        paint.setStyle(Paint.Style.STROKE);             // 设置画笔风格
        paint.setStrokeJoin(Paint.Join.ROUND);          //  设置描边处为圆滑
        paint.setStrokeCap(Paint.Cap.ROUND);            // 设置画笔形状
        paint.setStrokeWidth(doodleWidth);                // 设置画笔宽度
        paint.setAntiAlias(true);                       // 设置抗锯齿
        paint.setDither(true);                          // 设置图像会有抖动
        paint.setAlpha(doodleAlpha);
        return paint;
    }

    // 画图
    public final void drawDoodles(Canvas canvas) {
        // Rebuilds the doodle layer from every stored stroke plus the stroke in progress on each
        // frame. Strokes are drawn into a bitmap of the full source size, and the videoRect part
        // is cut out and scaled to the view's width.
        canvas.save();
        if (doodleBitmap != null && !doodleBitmap.isRecycled()) {
            doodleBitmap.recycle();
            doodleBitmap = null;
        }
        // A separate bitmap is needed so the eraser's DST_IN mode clears only doodle pixels, not
        // whatever the view draws underneath.
        doodleBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        Canvas doodleCanvas = new Canvas(doodleBitmap);
        for (int i = 0; i < doodles.size(); i++) {
            DoodleStroke doodle = doodles.get(i);
            doodleCanvas.drawPath(doodle.getPath(), doodle.getPaint());
        }
        if (currentPath != null) {
            doodleCanvas.drawPath(currentPath, eraserMode ? eraserPaint : doodlePaint);
        }

        // Crop size in source pixels. A 1000x800 source with a videoRect of width 0.5 and height
        // 0.5 gives a 500x400 crop starting at videoRect.left/top times the source size.
        int bitmapWidth = (int) (sourceWidth * videoRect.width());
        int bitmapHeight = (int) (sourceHeight * videoRect.height());
        Bitmap cropBitmap = Bitmap.createBitmap(doodleBitmap,
                (int) (sourceWidth * videoRect.left),
                (int) (sourceHeight * videoRect.top),
                bitmapWidth, bitmapHeight);

        // One factor for both axes, based on width only. A 500-pixel-wide crop on a 1000-pixel
        // view is drawn at scale 2, which also doubles stroke widths on screen.
        float scale = getWidth() / (float) cropBitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);   //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(
                cropBitmap,
                0,
                0,
                cropBitmap.getWidth(),
                cropBitmap.getHeight(),
                matrix,
                false);
        if (resizeBmp != null) {
            canvas.drawBitmap(resizeBmp, 0, 0, null);
        }
        canvas.restore();
    }

    /**
     * 布局是否改变过
     *
     * @return 是否改变
     */
    public boolean isDirty() {
        return isDirty;
    }

    public final boolean isDoubleTap(MotionEvent e1, MotionEvent e2) {
        // Treats two events as a double tap when they are at most 200 ms apart and less than 100
        // pixels apart. Coordinates are truncated to int before the squared distance is compared
        // with 100*100.
        long eventTime = e2.getEventTime() - e1.getEventTime();
        if (eventTime > 200) {
            return false;
        }
        int deltaX = (int) e1.getX() - (int) e2.getX();
        int deltaY = (int) e1.getY() - (int) e2.getY();
        return deltaX * deltaX + deltaY * deltaY < 100 * 100;
    }

    /**
     * Selects the first subtitle, in list order, whose unrotated bounds contain the touch point.
     * The point is rotated back by the subtitle's angle about its rect center so a plain
     * axis-aligned test works. If nothing matches, selectedIndex is left as it was. It reads
     * subtitleRects, so it relies on the last onDraw.
     */
    public final void findSubtitleAt(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        for (int i = 0; i < subtitleInfos.size(); i++) {
            SubtitleInfo subtitle = subtitleInfos.get(i);
            Rect rect = subtitleRects.get(i);
            Point rotatePoint = rotatePoint(new Point((int) downX, (int) downY), new Point(rect.centerX(), rect.centerY()), -subtitle.getRotation());
            int pointX = rotatePoint.x;
            int pointY = rotatePoint.y;
            if (pointX > rect.left && pointX < rect.right && pointY > rect.top && pointY < rect.bottom) {
                selectedIndex = i;
                return;
            }
        }
    }

    public final void drawSelectionControls(Canvas canvas) {
        // Outlines the selected subtitle and draws its two handles on a canvas rotated like the
        // subtitle.
        if (selectedIndex < 0 || selectedIndex >= subtitleInfos.size()) return;
        SubtitleInfo subtitleInfo = subtitleInfos.get(selectedIndex);
        Rect rect = subtitleRects.get(selectedIndex);
        canvas.save();
        canvas.rotate(subtitleInfo.getRotation(), rect.centerX(), rect.centerY());

        // 绘制虚线rect
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, 0, 0, borderPaint);

        // 绘制缩放图标框
        scaleHandleRect.set(rect.right - iconWidth / 2,
                rect.bottom - iconHeight / 2,
                rect.right + iconWidth / 2,
                rect.bottom + iconHeight / 2);
        canvas.drawBitmap(controllerBitmap, null, scaleHandleRect, null);
        // 绘制删除图标框
        deleteHandleRect.set(rect.left - iconWidth / 2,
                rect.top - iconHeight / 2,
                rect.left + iconWidth / 2,
                rect.top + iconHeight / 2);
        canvas.drawBitmap(deleteBitmap, null, deleteHandleRect, null);
        canvas.restore();
    }

    /**
     * Classifies an ACTION_DOWN on the selected subtitle as delete, scale/rotate or move,
     * resetting the gesture state first. It uses the handle rects from the most recent
     * drawSelectionControls. With no valid selection, all three flags stay false.
     */
    public final void checkHandleHit(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        isMoving = false;
        isDeleteHandle = false;
        isRotateHandle = false;

        snapScale = 0;
        accumulatedRotation = 0;
        if (selectedIndex >= 0 && selectedIndex < subtitleInfos.size()) {
            SubtitleInfo subtitleInfo = subtitleInfos.get(selectedIndex);
            Rect rect = subtitleRects.get(selectedIndex);
            // Snapshot used as the fixed base width for scaling during this gesture.
            originalRect = new Rect(rect);
            Point rotatePoint = rotatePoint(new Point((int) downX, (int) downY), new Point(rect.centerX(), rect.centerY()), -subtitleInfo.getRotation());
            int pointX = rotatePoint.x;
            int pointY = rotatePoint.y;

            RectF rectF = deleteHandleRect;
            // The outer box runs from the delete handle's top-left to the scale handle's
            // bottom-right, widened by 20 pixels. A touch outside it matches no flag.
            if (pointX > rectF.left - 20 && pointX < scaleHandleRect.right + 20) {
                if (pointY > rectF.top - 20 && pointY < scaleHandleRect.bottom + 20) {
                    // Delete is tested first, so a point near both corners of a very small
                    // subtitle counts as delete. Points inside the box that are near neither
                    // corner start a move.
                    if (pointX < rectF.right + 20 && pointY < rectF.bottom + 20) {
                        isDeleteHandle = true;

                    } else if (pointX > scaleHandleRect.left - 20 && pointY > scaleHandleRect.top - 20) {
                        isRotateHandle = true;

                    } else {
                        isMoving = true;
                    }
                }
            }
        }
    }

    /**
     * Rotates point about center by angle degrees with the standard rotation matrix and truncates
     * the result to int. For example, (10, 0) about (0, 0) by 90 gives about (0, 10).
     */
    public final Point rotatePoint(Point point, Point center, float angle) {
        double radians = (float) (angle * Math.PI / 180);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        int x = (int) ((point.x - center.x) * cos - (point.y - center.y) * sin + center.x);
        int y = (int) ((point.x - center.x) * sin + (point.y - center.y) * cos + center.y);
        return new Point(x, y);
    }

    /**
     * 添加字幕
     *
     * @param subtitleInfo 字幕信息
     */
    public void addSubtitle(SubtitleInfo subtitleInfo) {
        // Appends the subtitle and selects it. Clearing isEditing lets subtitle-mode touches
        // through again.
        subtitleInfos.add(subtitleInfo);
        selectedIndex = subtitleInfos.size() - 1;
        isEditing = false;
        isDirty = true;
        invalidate();
    }

    /**
     * 获取涂鸦信息
     *
     * @return 涂鸦信息
     */
    public ArrayList<DoodleStroke> getDoodleInfos() {
        return doodles;
    }

    /**
     * 获取所有字幕
     *
     * @return 字幕数组
     */
    public ArrayList<SubtitleInfo> getSubtitleInfos() {
        return subtitleInfos;
    }

    /**
     * 获取当前模式【1：涂鸦】【2：字幕】
     *
     * @return 模式
     */
    public int getType() {
        return mode;
    }

    // 画字幕
    public final void drawSubtitle(Canvas canvas, SubtitleInfo subtitle) {
        // Draws one subtitle from the lines onDraw placed in textLines and appends its bounds to
        // subtitleRects. With no lines it returns early and adds no rect, which would shift the
        // index match between the two lists.
        if (textLines == null || textLines.size() <= 0) {
            return;
        }

        // getDuration is used as a font size in source pixels and converted to view pixels. A
        // value of 40 with a 1080-pixel view, videoRect width 1 and a 1920-pixel source gives
        // 22.5.
        textPaint.setTextSize(subtitle.getDuration() * getWidth() / (videoRect.width() * sourceWidth));
        // The value from getIndex is used directly as the ARGB text color.
        textPaint.setColor(subtitle.getIndex());

        Typeface typeface = subtitle.isBold() && subtitle.isItalic() ? Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC) : ((subtitle.isBold() && !subtitle.isItalic() ? Typeface.create(Typeface.DEFAULT, Typeface.BOLD) : ((!subtitle.isBold() && subtitle.isItalic() ? Typeface.create(Typeface.DEFAULT, Typeface.ITALIC) : Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)))));
        textPaint.setTypeface(typeface);

        textBounds.set(0, 0, 0, 0);
        Rect textRect = new Rect();
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Minimum line height from the font's top and bottom metrics, so short or empty lines
        // still take a full row.
        int minHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom);
        for (int i = 0; i < textLines.size(); i++) {
            String text = textLines.get(i);
            textPaint.getTextBounds(text, 0, text.length(), textRect);
            int maxHeight = Math.max(minHeight, textRect.height());
            if (textRect.height() <= 0) {
                textRect.set(0, 0, 0, maxHeight);
            }
            // Each line widens the box to the longest line and adds its height plus 10 pixels of
            // spacing.
            expandRect(textBounds, textRect, 10, minHeight);
        }
        // 圆心与屏幕的占比
        float zoomX = (subtitle.getAlpha() - videoRect.left) * getWidth() / videoRect.width();
        int centerX = (int) (zoomX - textBounds.width() / 2);
        float zoomY = (subtitle.getDrift() - videoRect.top) * getHeight() / videoRect.height();
        int centerY = (int) (zoomY - textBounds.height() / 2);
        textBounds.offset(centerX, centerY);

        // Adds 10 pixels of padding on every side; this padded box is both the hit area and the
        // dashed outline.
        textBounds.set(
                textBounds.left - 10,
                textBounds.top - 10,
                textBounds.right + 10,
                textBounds.bottom + 10
        );

        Rect rect = new Rect(textBounds);
        subtitleRects.add(rect);

        canvas.save();
        // 根据外接矩形中心旋转画布
        canvas.rotate(subtitle.getRotation(), textBounds.centerX(), textBounds.centerY());

        // Each line gets an equal slice of the box's height, and its baseline sits at the slice's
        // middle shifted by half the line height minus the font's bottom.
        float scrollY = minHeight / 2.0f - fontMetrics.bottom;
        float groupHeight = (float) textBounds.height() / ((float) textLines.size());
        float scrollValue = groupHeight / 2.0f + (float) textBounds.top + scrollY;
        for (int i = 0; i < textLines.size(); i++) {
            String text = textLines.get(i);
            canvas.drawText(text, textBounds.centerX(), scrollValue, textPaint);
            scrollValue += groupHeight;
        }

        canvas.restore();
    }

    public final void expandRect(Rect generalRect, Rect rect, int add, int min) {
        if (generalRect != null && rect != null) {
            int left = generalRect.left;
            int right = generalRect.right;
            int top = generalRect.top;
            int bottom = generalRect.bottom;
            if (generalRect.width() > rect.width()) {
                right = generalRect.right;
            } else {
                right = generalRect.left + rect.width();
            }
            bottom = generalRect.bottom + (Math.max(rect.height(), min) + add);
            generalRect.set(left, top, right, bottom);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Frees every stroke and drops both lists, so the view must not be drawn or edited after
        // this.
        for (int i = 0; i < doodles.size(); i++) {
            doodles.get(i).release();
        }
        doodles.clear();
        doodles = null;
        subtitleInfos.clear();
        subtitleInfos = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 重做操作
     */
    public void redo() {
        // Moves the most recently undone stroke back onto the drawn list. A new stroke finished in
        // onDoodleTouch clears the redo list.
        if (redoDoodles.size() > 0) {
            isDirty = true;
            doodles.add(redoDoodles.remove(redoDoodles.size() - 1));
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制涂鸦
        drawDoodles(canvas);
        // Strokes are drawn first, so subtitles always appear above doodles.
        if (subtitleInfos != null && subtitleInfos.size() > 0) {
            subtitleRects.clear();
            // 绘制多个字幕
            for (SubtitleInfo subtitle : subtitleInfos) {
                textLines.clear();
                String[] rows = subtitle.getText().split("\n");

                for (int i = 0; i < rows.length; i++) {
                    String row = rows[i];
                    // Wraps each newline-separated row into chunks of 12 characters. A
                    // 30-character row gives lines of 12, 12 and 6, a 24-character row gives
                    // exactly two lines, and an empty row stays as one empty line.
                    if (row.length() < 12) {
                        textLines.add(row);
                    } else {
                        int lineIndex = (row.length() / 12);
                        for (int j = 0; j < lineIndex; j++) {
                            textLines.add(row.substring(j * 12, (j + 1) * 12));
                        }
                        if (row.length() % 12 != 0) {
                            textLines.add(row.substring(lineIndex * 12));
                        }
                    }
                }

                drawSubtitle(canvas, subtitle);
            }

            // 绘制选中的字幕边框和控件
            drawSelectionControls(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch events and subtitle-mode touches while a subtitle is detached for editing
        // are left unhandled.
        if ((mode == 2 && isEditing) || event.getPointerCount() > 1) {
            return false;
        }

        if (mode == 2) {
            return onSubtitleTouch(event);

        } else if (mode == 1) {
            return onDoodleTouch(event);
        }

        return false;
    }

    /**
     * 清空所有
     */
    public void clearAll() {
        // Frees and clears strokes and subtitles but keeps the lists and redo history. Unlike
        // release, the view stays usable.
        for (int i = 0; i < doodles.size(); i++) {
            doodles.get(i).release();
        }
        doodles.clear();
        subtitleInfos.clear();
        handler.removeMessages(101);
    }

    /**
     * 撤回操作
     */
    public void undo() {
        // Moves the newest stroke to the redo list; it has no effect when there are no strokes.
        if (doodles.size() > 0) {
            isDirty = true;
            redoDoodles.add(doodles.remove(doodles.size() - 1));
            invalidate();
        }
    }

    /**
     * 设置画笔透明度
     *
     * @param alpha 画笔透明度【0,1】
     */
    public void setDoodleAlpha(float alpha) {
        // Maps a 0 to 1 opacity to 0 to 255 with truncation, so 0.5 becomes 127. It applies from
        // the next stroke, when the paint is created.
        doodleAlpha = (int) (alpha * 255);
    }

    /**
     * 设置画笔颜色
     *
     * @param color 画笔颜色
     */
    public void setDoodleColor(int color) {
        doodleColor = color;
        // Choosing a color always returns to normal drawing.
        setEraser(false);
    }

    /**
     * 设置画笔宽度
     *
     * @param value 画笔宽度【0,1】
     */
    public void setDoodleWidth(float value) {
        // Maps 0 to 1 to a width of up to 30 source pixels. 0.5 gives 15, which shows 30 pixels
        // wide when drawDoodles scales by 2.
        doodleWidth = value * 30;
    }

    /**
     * 设置是否编辑字幕图层
     */
    public void setEditing(boolean editing) {
        // Always switches to subtitle mode. Entering editing also clears the selection, and
        // touches in subtitle mode are ignored until editing is turned off.
        isEditing = editing;
        mode = 2;
        if (editing && selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    /**
     * 设置画笔
     *
     * @param isMode 是否使用橡皮擦
     */
    public void setEraser(boolean isMode) {
        this.eraserMode = isMode;
    }

    /**
     * 设置数据
     *
     * @param subtitleStyle 涂鸦前的涂鸦和字幕信息合集
     */
    public void setInfos(SubtitleStyle subtitleStyle) {
        // Replaces all content with the style's subtitles and strokes and returns to doodle mode
        // with nothing selected. isDirty is reset so only later changes count.
        subtitleInfos.clear();
        doodles.clear();
        isEditing = false;
        selectedIndex = -1;
        mode = 1;

        videoRect = new RectF(subtitleStyle.getBounds());
        // getStartTime and getEndTime give the source's pixel width and height here.
        sourceWidth = subtitleStyle.getStartTime();
        sourceHeight = subtitleStyle.getEndTime();
        ArrayList<SubtitleInfo> subtitles = subtitleStyle.copySubtitles();
        if (subtitles != null && subtitles.size() > 0) {
            subtitleInfos.addAll(subtitles);
        }

        ArrayList<DoodleStroke> keyframes = subtitleStyle.copyKeyframes();
        if (keyframes != null && keyframes.size() > 0) {
            doodles.addAll(keyframes);
        }

        isDirty = false;
        invalidate();
    }

    /**
     * 设置字幕涂鸦控制器监听事件
     *
     * @param listener 修改监听
     */
    public void setListener(OnSubtitleListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前是涂鸦&字幕哪个模式【1：涂鸦】【2：字幕】
     *
     * @param type 模式
     */
    public void setType(int type) {
        // Changing mode always drops the subtitle selection.
        mode = type;
        selectedIndex = -1;
        invalidate();
    }

    /**
     * 添加字幕
     *
     * @param subtitleInfo 字幕信息
     */
    public void insertSubtitle(SubtitleInfo subtitleInfo, int index) {
        // index must be from 0 to the list size, or ArrayList throws IndexOutOfBoundsException.
        subtitleInfos.add(index, subtitleInfo);
        selectedIndex = index;
        isEditing = false;
        isDirty = true;
        invalidate();
    }

    /**
     * Records a doodle stroke in source pixels. Every view point is mapped as sourceWidth * (x *
     * videoRect.width() / getWidth() + videoRect.left). With a 1000-pixel source, left 0.1, width
     * 0.5 and a 500-pixel view, x 250 maps to 350.
     */
    public final boolean onDoodleTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onDown();
                }
                currentPath = new Path();
                // A fresh paint per stroke captures the current color, width and alpha, so later
                // setter calls don't change earlier strokes.
                doodlePaint = createDoodlePaint();
                currentPath.moveTo(sourceWidth * (downX * videoRect.width() / getWidth() + videoRect.left),
                        sourceHeight * (downY * videoRect.height() / getHeight() + videoRect.top));
                lastX = downX;
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onMove();
                }
                float dx = Math.abs(lastX - downX);
                float dy = Math.abs(lastY - downY);
                //控制操作粒度
                if (dx > 5 || dy > 5) {
                    currentPath.quadTo(sourceWidth * (lastX * videoRect.width() / getWidth() + videoRect.left),
                            sourceHeight * (lastY * videoRect.height() / getHeight() + videoRect.top),
                            sourceWidth * (((downX + lastX) / 2.0f) * videoRect.width() / getWidth() + videoRect.left),
                            sourceHeight * (((downY + lastY) / 2.0f) * videoRect.height() / getHeight() + videoRect.top));

                    lastX = downX;
                    lastY = downY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onUp();
                }
                // Any new stroke invalidates the redo history.
                redoDoodles.clear();
                currentPath.lineTo(sourceWidth * (lastX * videoRect.width() / getWidth() + videoRect.left),
                        sourceHeight * (lastY * videoRect.height() / getHeight() + videoRect.top));
                // The path and paint are copied so the stored stroke is independent of the
                // in-progress objects. The eraser or normal paint is chosen by eraserMode at
                // release time.
                doodles.add(new DoodleStroke(new Path(currentPath), new Paint(eraserMode ? eraserPaint : doodlePaint)));
                currentPath = null;

                isDirty = true;
                break;
            default:
                break;
        }

        invalidate();
        return true;
    }


    private interface MSG_TYPE {
        /**
         * 吸附时间更新
         */
        int SNAP_TIME = 101;
    }

    public final void initPaints() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        borderPaint.setColor(0xff03a9f4);
        borderPaint.setStrokeWidth(3);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{5, 3}, 0));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Both handle icons are drawn at the controller icon's size.
        controllerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_subtitle_effect_controller_new);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_subtitle_effect_delete_new);
        iconWidth = controllerBitmap.getWidth();
        iconHeight = controllerBitmap.getHeight();

        eraserPaint = new Paint();
        // With DST_IN and alpha 0, each eraser stroke leaves destination alpha at zero, clearing
        // doodle pixels along a fixed 20-pixel-wide path.
        eraserPaint.setAlpha(0);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        eraserPaint.setAntiAlias(true);                             // 设置抗锯齿
        eraserPaint.setDither(true);                                // 设置图像会有抖动
        eraserPaint.setStyle(Paint.Style.STROKE);                   // 设置画笔风格
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);                //  设置描边处为圆滑
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);                  // 设置画笔形状
        eraserPaint.setStrokeWidth(20);                             // 设置画笔宽度
    }

    /**
     * 处理字幕触摸事件
     * event 触摸事件
     * return 是否处理过
     */
    public final boolean onSubtitleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasMoved = false;
                isSnapped = false;
                lastPoint.set(event.getX(), event.getY());

                checkHandleHit(event);
                removeCallbacks(longPressRunnable);
                // A hold of 1000 ms marks the gesture as moved, so releasing after a long press
                // triggers no tap action.
                postDelayed(longPressRunnable, 1000);
                if (!isMoving && !isDeleteHandle && !isRotateHandle) {
                    // A double tap is checked only when the press hits no handle or body,
                    // comparing it with the last tap that selected nothing.
                    if (lastClickEvent != null && lastDownEvent != null && isDoubleTap(lastClickEvent, event)) {
                        if (listener != null) {
                            listener.onDouble();
                        }
                    }
                }
                lastDownEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMoving) {
                    float dx = event.getX() - lastPoint.x;
                    float dy = event.getY() - lastPoint.y;
                    if (selectedIndex >= 0 && selectedIndex < subtitleInfos.size()) {
                        SubtitleInfo subtitleInfo = subtitleInfos.get(selectedIndex);
                        // Converts the finger delta from view pixels to source fractions. 54
                        // pixels on a 1080-pixel view with videoRect width 1 moves the center by
                        // 0.05.
                        subtitleInfo.setAlpha(subtitleInfo.getAlpha() + dx * videoRect.width() / getWidth());
                        subtitleInfo.setDrift(subtitleInfo.getDrift() + dy * videoRect.height() / getHeight());
                        subtitleInfos.set(selectedIndex, subtitleInfo);
                    }

                } else if (isRotateHandle) {
                    lastRotation = subtitleInfos.get(selectedIndex).getRotation();
                    SubtitleInfo subtitleInfo = subtitleInfos.get(selectedIndex);
                    Rect rect = subtitleRects.get(selectedIndex);
                    // Scale is the relative change in distance from the rect center, measured from
                    // the down point. 100 pixels at down and 150 now give 0.5, so the target width
                    // becomes originalRect's width times 1.5, minus 20.
                    double before = Math.sqrt(Math.pow(downX - rect.centerX(), 2) + Math.pow(downY - rect.centerY(), 2));
                    double after = Math.sqrt(Math.pow(event.getX() - rect.centerX(), 2) + Math.pow(event.getY() - rect.centerY(), 2));
                    double changeFloat = after - before;
                    float scale = (float) (changeFloat / before);

                    if (isSnapped) {
                        if (Math.abs(scale) > 0.3) {
                            handler.removeMessages(MSG_TYPE.SNAP_TIME);
                            isSnapped = false;
                        } else {
                            scale = snapScale;
                        }
                    }

                    double curTouchRotation = Math.atan2(event.getY() - rect.centerY(), event.getX() - rect.centerX());
                    double lastTouchRotation = Math.atan2(lastPoint.y - rect.centerY(), lastPoint.x - rect.centerX());
                    // Angle swept between the previous and current touch around the rect center,
                    // converted to degrees.
                    float deltaRotation = (float) ((float) (curTouchRotation - lastTouchRotation) * 180 / Math.PI);

                    // 计算未调整的临时角度
                    float tempRotation = accumulatedRotation + deltaRotation;
                    accumulatedRotation = tempRotation; // 更新累加值
                    float newRotation = lastRotation + accumulatedRotation;

                    if (isSnapped) {
                        if (Math.abs(accumulatedRotation) > 10) {
                            handler.removeMessages(MSG_TYPE.SNAP_TIME);
                            isSnapped = false;
                        }
                    }

                    // 检测是否需要吸附到0/90/180度
                    boolean shouldSnap = false;
                    if (!isSnapped) {
                        // Snaps only when the angle crosses into a multiple of 90, meaning it was
                        // not within 5 degrees of one before but is now. A subtitle already
                        // resting near 0 or 90 can therefore turn freely away from it.
                        if (Math.abs(lastRotation % 90) < 5 || Math.abs(lastRotation % 90) > 85) {
                            shouldSnap = false;
                            // oldRotation 处于 ±5 度范围内，不执行吸附
                        } else {
                            // oldRotation 不在 ±5 度范围内
                            if (Math.abs(newRotation % 90) < 5 || Math.abs(newRotation % 90) > 85) {
                                // newRotation 在 ±5 度范围内，进行吸附
                                shouldSnap = true;
                            } else {
                                // newRotation 不在 ±5 度范围内,不进行吸附
                                shouldSnap = false;
                            }
                        }
                    }

                    if (shouldSnap) {
                        // Rounds to the nearest multiple of 90. 87 gives (int)(87/90) = 0 and
                        // becomes 90, while -87 gives 0 and becomes -90.
                        if (newRotation > 0) {
                            if (newRotation % 90 < 5) {
                                int multiple = (int) (newRotation / 90);
                                newRotation = 90 * multiple;
                            } else if (newRotation % 90 > 85) {
                                int multiple = (int) (newRotation / 90);
                                newRotation = (90 * multiple + 90);
                            }
                        } else {
                            if (newRotation % 90 > -5) {
                                int multiple = (int) (newRotation / 90);
                                newRotation = 90 * multiple;
                            } else if (newRotation % 90 < -85) {
                                int multiple = (int) (newRotation / 90);
                                newRotation = (90 * multiple - 90);
                            }
                        }

                        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode("", ""));
                        // Short 40 ms pulse at the default amplitude to signal the snap.
                        VibrationEffect effect = VibrationEffect.createOneShot(40, -1);
                        vibrator.vibrate(effect);
                        isSnapped = true;
                        snapScale = scale;
                        // The snap holds for 500 ms unless the gesture pulls away first.
                        handler.sendEmptyMessageDelayed(MSG_TYPE.SNAP_TIME, 500);
                        float maxWidth = originalRect.width() * (scale + 1) - 20;
                        String text = subtitleInfo.getText();
                        // Font size is fitted to at most the first 12 characters, the same width
                        // onDraw wraps lines at.
                        if (text.length() > 12) {
                            text = text.substring(0,12);
                        }
                        float size = measureFontSize(subtitleInfo, maxWidth, text);
                        // Inverse of the conversion in drawSubtitle: the view-pixel size is stored
                        // back in source units.
                        subtitleInfo.setDuration(size * sourceWidth * videoRect.width() / getWidth());
                        subtitleInfo.setRotation(newRotation);
                        accumulatedRotation = 0;
                        subtitleInfos.set(selectedIndex, subtitleInfo);
                    }
                    // While a snap holds, nothing is applied, and accumulatedRotation keeps
                    // growing until it passes 10 degrees.
                    if (!isSnapped) {
                        float maxWidth = originalRect.width() * (scale + 1) - 20;
                        String text = subtitleInfo.getText();
                        if (text.length() > 12) {
                            text = text.substring(0,12);
                        }
                        float size = measureFontSize(subtitleInfo, maxWidth, text);
                        subtitleInfo.setDuration(size * sourceWidth * videoRect.width() / getWidth());
                        subtitleInfo.setRotation(newRotation);
                        accumulatedRotation = 0;
                        subtitleInfos.set(selectedIndex, subtitleInfo);
                    }
                }
                lastPoint.set(event.getX(), event.getY());
                if (!hasMoved) {
                    if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
                        hasMoved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selectedIndex >= 0 && selectedIndex < subtitleInfos.size()) {
                    if (!hasMoved) {
                        if (isDeleteHandle) {
                            // A tap on the delete handle removes the subtitle.
                            subtitleInfos.remove(selectedIndex);
                            selectedIndex = -1;
                            isDirty = true;
                        } else if (isMoving) {
                            if (listener != null) {
                                // A tap on the body hands a copy of the subtitle to the listener
                                // and removes it, entering editing mode. Without a listener
                                // nothing happens.
                                SubtitleInfo subtitleInfo = subtitleInfos.remove(selectedIndex);
                                listener.onSubtitleDetached(new SubtitleInfo(subtitleInfo), selectedIndex);
                                isEditing = true;
                                selectedIndex = -1;
                            }
                        } else if (isRotateHandle) {
                            // 缩放或者旋转
                        } else {
                            // A tap on no handle clears the selection, then hit-tests again so
                            // another subtitle can be picked.
                            selectedIndex = -1;
                            findSubtitleAt(event);
                        }
                    }

                } else {
                    if (!hasMoved) {
                        findSubtitleAt(event);
                        // Kept for the double-tap test on the next ACTION_DOWN.
                        lastClickEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 字幕&涂鸦当前操作动作监听事件
     */
    public interface OnSubtitleListener {
        /**
         * 操作按下事件
         */
        void onDown();

        /**
         * 操作移动事件
         */
        void onMove();

        /**
         * 操作抬起事件
         */
        void onUp();

        /**
         * 操作双击事件
         */
        void onDouble();

        /**
         * 字幕分离事件
         *
         * @param subtitleInfo 字幕信息
         * @param selectIndex  位置
         */
        void onSubtitleDetached(SubtitleInfo subtitleInfo, int selectIndex);
    }

    // 长按Runnable
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Marks the gesture as moved so ACTION_UP skips tap handling after a long press.
            hasMoved = true;
        }
    };
}
