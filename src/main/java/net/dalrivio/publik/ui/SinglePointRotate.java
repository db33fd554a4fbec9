/*
 * Draws one sticker, a picture with centred text, inside a view sized to the whole preview. This
 * means touch coordinates are preview coordinates. The sticker's rectangle is its base size times
 * disf around center, turned by angle about its own middle. onDraw, corner and hit all rebuild
 * that rectangle from getOriginalRect, so changing center, disf or angle moves the drawing and the
 * touch areas together. Touches set a mode on down, and moves then shift center or scale and turn
 * the sticker, reporting onChanged. A tap on release is a click, or a delete request when it lands
 * on the top-left handle with controls shown.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import net.dalrivio.publik.model.StyleInfo;

/**
 * A sticker on the preview: its picture (the style's frame) with the text laid in the style's
 * text area, at a size factor around its centre, turned. With controls shown, drag it to move
 * it, drag the bottom-right handle to scale and turn it, tap the top-left one to delete it.
 */
public class SinglePointRotate extends View {
    /** Tap on the sticker. */
    public interface OnRotateClickListener {
        void onClick(SinglePointRotate rotate);
    }

    /** The sticker changed (moved, scaled, turned) or asks to be deleted. */
    public interface ViewListener {
        void onChanged(SinglePointRotate rotate);

        void onDelete(SinglePointRotate rotate);
    }

    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Copied, as is center, so later changes to the caller's points do not move the sticker.
     */
    public final Point parentSize;
    /**
     * Shifted in place by drags; getCenter hands out a copy.
     */
    public final Point center;
    public float angle;
    /**
     * The size factor applied to the base size; a non-positive value passed to the constructor
     * becomes 1.
     */
    public float disf;
    public String text;
    public int textColor;
    public float textSize;
    public int shadowColor;
    public StyleInfo style;
    public Bitmap bitmap;
    /**
     * When set, the frame and both handles are drawn, and moves edit the sticker; when not set,
     * moves are swallowed and ignored.
     */
    public boolean control = false;
    public boolean animating = false;
    /**
     * 10 dp. Handles are drawn at this radius, are hit within twice it, and a release closer than
     * it to the down point counts as a tap.
     */
    public float handleRadius;
    /**
     * Unscaled sticker size: the style's size first, then the picture's own size, then a 100 dp
     * square.
     */
    public int baseWidth;
    public int baseHeight;
    public OnRotateClickListener clickListener;
    public ViewListener viewListener;
    /**
     * 0 idle, 1 moving, 2 scaling and turning by the bottom-right handle.
     */
    public int mode = 0;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;

    /**
     * @param parentSize the preview's size in pixels
     * @param center     the sticker's centre in the preview, pixels
     * @param content    the picture to show (the style's first frame)
     */
    public SinglePointRotate(Context context, float angle, String text, int textColor, String ttfPath, float disf,
                             Point parentSize, Point center, float textSize, int shadowColor, StyleInfo style,
                             String content) {
        super(context);
        this.angle = angle;
        this.text = text;
        this.textColor = textColor;
        this.disf = disf > 0 ? disf : 1f;
        this.parentSize = new Point(parentSize);
        this.center = new Point(center);
        this.textSize = textSize;
        this.shadowColor = shadowColor;
        this.style = style;
        handleRadius = 10 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        // The font is read only when the path names an existing file; if reading it throws, the
        // default font stays.
        if (!TextUtils.isEmpty(ttfPath) && new File(ttfPath).exists()) {
            try {
                textPaint.setTypeface(Typeface.createFromFile(ttfPath));
            } catch (RuntimeException ignored) {
                // the font file can't be read: the default font is used
            }
        }
        if (shadowColor != 0) {
            // Shadow of radius 2, offset 1 px right and 1 px down.
            textPaint.setShadowLayer(2, 1, 1, shadowColor);
        }
        loadPicture(content);
    }

    public void loadPicture(String path) {
        // The sticker owns its picture, so the old one is recycled before being replaced.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // An empty or missing path leaves no picture; text and controls are still drawn.
        bitmap = !TextUtils.isEmpty(path) && new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
        if (style != null && style.w > 0 && style.h > 0) {
            baseWidth = style.w;
            baseHeight = style.h;
        } else if (bitmap != null) {
            baseWidth = bitmap.getWidth();
            baseHeight = bitmap.getHeight();
        } else {
            baseWidth = baseHeight = (int) (100 * getResources().getDisplayMetrics().density);
        }
    }

    /** The sticker's rectangle in the preview, before turning. */
    public Rect getOriginalRect() {
        // With base 200 × 100, disf 1.5 and center (300, 400), the halves are 150 and 75, so the
        // rect is (150, 325, 450, 475).
        int halfWidth = Math.round(baseWidth * disf / 2);
        int halfHeight = Math.round(baseHeight * disf / 2);
        return new Rect(center.x - halfWidth, center.y - halfHeight, center.x + halfWidth, center.y + halfHeight);
    }

    public Point getCenter() {
        return new Point(center);
    }

    public float getRotateAngle() {
        return angle;
    }

    public void setRotate(float angle) {
        this.angle = angle;
        refreshView();
    }

    public float getDisf() {
        return disf;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setInputText(String text) {
        this.text = text;
        refreshView();
    }

    public void setImageStyle(StyleInfo style) {
        this.style = style;
        // A text colour of -1 means the style's default colour; this reads the style, so a style
        // is needed here.
        textPaint.setColor(textColor == -1 ? style.getTextDefaultColor() : textColor);
        refreshView();
    }

    /**
     * Shows the style's frames: the first one now; they run over the sticker's duration while
     * the animation is on.
     */
    public void setFrames(boolean animate, StyleInfo style, int durationMs, boolean fit, float disf) {
        this.style = style;
        this.animating = animate;
        // Only a positive factor replaces the current one.
        if (disf > 0) {
            this.disf = disf;
        }
        if (style != null && style.frameArray.size() > 0) {
            // The first frame's label is used as the picture's file path.
            loadPicture(style.frameArray.valueAt(0).label);
        }
        refreshView();
    }

    public void pauseAnim() {
        animating = false;
    }

    public void setControl(boolean control) {
        this.control = control;
        refreshView();
    }

    public void resetControl() {
        setControl(false);
    }

    public void setViewListener(ViewListener listener) {
        this.viewListener = listener;
    }

    public void setOnClickListener(OnRotateClickListener listener) {
        this.clickListener = listener;
    }

    /** Places the view over the sticker and redraws it. */
    public void refreshView() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always as big as the preview (at least 1 px), whatever the parent asks.
        setMeasuredDimension(Math.max(1, parentSize.x), Math.max(1, parentSize.y));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = new RectF(getOriginalRect());
        canvas.save();
        // Turning the canvas about the rect's middle makes the picture, text and frame all turn
        // together.
        canvas.rotate(angle, rect.centerX(), rect.centerY());
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
        }
        if (!TextUtils.isEmpty(text)) {
            RectF area = rect;
            if (style != null && !style.getTextRectF().isEmpty()) {
                RectF share = style.getTextRectF();
                // The style's text rect is a share of the sticker. A share of (0.1, 0.6, 0.9, 0.9)
                // on a 200 × 100 rect at (100, 100) gives (120, 160, 280, 190).
                area = new RectF(rect.left + share.left * rect.width(), rect.top + share.top * rect.height(),
                        rect.left + share.right * rect.width(), rect.top + share.bottom * rect.height());
            }
            // A set text size grows with disf; without one, the text is 60% of the area's height.
            textPaint.setTextSize(textSize > 0 ? textSize * disf : area.height() * 0.6f);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent + descent puts the glyphs' middle
            // on the area's middle.
            canvas.drawText(text, area.centerX(), area.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
        if (control) {
            canvas.drawRect(rect, framePaint);
            canvas.drawCircle(rect.left, rect.top, handleRadius, framePaint);
            canvas.drawCircle(rect.right, rect.bottom, handleRadius, framePaint);
        }
        canvas.restore();
    }

    /** A corner of the sticker, turned with it: 0 top-left, 2 bottom-right. */
    public float[] corner(int index) {
        // Index 0 is top-left; any other index gives bottom-right.
        RectF rect = new RectF(getOriginalRect());
        float x = index == 0 ? rect.left : rect.right;
        float y = index == 0 ? rect.top : rect.bottom;
        double rad = Math.toRadians(angle);
        float dx = x - rect.centerX();
        float dy = y - rect.centerY();
        // Turns the corner by angle about the rect's middle, the same turn canvas.rotate applies,
        // so the point matches the drawn handle.
        return new float[]{(float) (rect.centerX() + dx * Math.cos(rad) - dy * Math.sin(rad)),
                (float) (rect.centerY() + dx * Math.sin(rad) + dy * Math.cos(rad))};
    }

    public boolean near(float[] p, float x, float y) {
        // Within twice the handle radius, so 20 dp at the default size.
        return Math.hypot(p[0] - x, p[1] - y) <= handleRadius * 2;
    }

    /** Whether a point of the preview falls on the turned sticker. */
    private boolean hit(float x, float y) {
        RectF rect = new RectF(getOriginalRect());
        // Turning the touch back by -angle brings it into the unturned frame, where a plain rect
        // test works.
        double rad = Math.toRadians(-angle);
        float dx = x - rect.centerX();
        float dy = y - rect.centerY();
        float px = (float) (rect.centerX() + dx * Math.cos(rad) - dy * Math.sin(rad));
        float py = (float) (rect.centerY() + dx * Math.sin(rad) + dy * Math.cos(rad));
        return rect.contains(px, py);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that misses the sticker and both handles is refused, so it can reach
                // views below.
                if (!hit(x, y) && !(control && (near(corner(0), x, y) || near(corner(2), x, y)))) {
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                // Near the bottom-right handle with controls shown, scaling wins over moving.
                mode = control && near(corner(2), x, y) ? 2 : 1;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!control) {
                    return true;
                }
                if (mode == 1) {
                    // Moves by the step since the last event, so the sticker follows the finger
                    // without jumping to it.
                    center.offset(Math.round(x - lastX), Math.round(y - lastY));
                } else if (mode == 2) {
                    RectF rect = new RectF(getOriginalRect());
                    double half = Math.hypot(rect.width() / 2, rect.height() / 2);
                    double distance = Math.hypot(x - center.x, y - center.y);
                    if (half > 0) {
                        // Scales by the finger's distance from center over the half-diagonal: with
                        // a half-diagonal of 100 and the finger at 150, disf grows by 1.5×.
                        disf = (float) (disf * distance / half);
                    }
                    double cornerAngle = Math.toDegrees(Math.atan2(rect.height(), rect.width()));
                    // cornerAngle is the bottom-right corner's angle in the unturned rect, so
                    // subtracting it keeps that corner under the finger. For 200 × 100 it is about
                    // 26.57°, so a finger straight right of center gives an angle of about
                    // -26.57°.
                    angle = (float) (Math.toDegrees(Math.atan2(y - center.y, x - center.x)) - cornerAngle);
                }
                lastX = x;
                lastY = y;
                invalidate();
                if (viewListener != null) {
                    viewListener.onChanged(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release within handleRadius of where the touch began is a tap.
                boolean tap = Math.hypot(x - downX, y - downY) < handleRadius;
                if (tap) {
                    // A tap on the top-left handle with controls shown asks for deletion instead
                    // of a click.
                    if (control && near(corner(0), x, y)) {
                        if (viewListener != null) {
                            viewListener.onDelete(this);
                        }
                    } else if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                mode = 0;
                return true;
            default:
                // Cancel and any other action end the gesture.
                mode = 0;
                return true;
        }
    }

    /** Frees the picture. */
    public void recycle() {
        // Stops the animation flag and frees the picture; onDraw skips a null or recycled one.
        animating = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
