/*
 * Draws an editable mask (line guides, circle, rounded rectangle, or star or heart image) over a
 * media area given as a rectangle rotated by initialAngle, and lets one finger move, resize, round
 * and rotate it. The mask state lives in view coordinates: center, halfWidth and halfHeight,
 * scale, rotation and cornerRadius. onDraw rebuilds mediaRect from that state on a canvas rotated
 * around center, then draws the mode outline and the handles; onTouchEvent hit-tests against those
 * handle rects in the same unrotated frame. applyMaskObject turns a stored MaskObject into this
 * state, and notifyRectChange turns it back into normalized values for RectChangeListener. bounds
 * must be set, by the three-argument constructor or applyMaskObject, before moveCenter or
 * notifyRectChange run, because both read it.
 */
package net.dalrivio.publik.ui.edit;

import StringResolver.StringDecoder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.alvaza.models.MaskObject;

import net.dalrivio.publik.R;

public class MaskMediaView extends View {

    /**
     * 模式
     */
    /**
     * 无效果，用于恢复初始默认状态
     */
    public final int modeNone = 0;
    /**
     * 线
     */
    public final int modeHorizontalLines = 1;
    /**
     * In this mode drawMode draws two lines across the whole width at mediaRect's top and bottom
     * edges, and notifyRectChange reports scaleY for both axes.
     */
    public final int modeVerticalLines = 2;
    /**
     * 圆型
     */
    public final int modeCircle = 3;
    /**
     * 圆角矩形
     */
    public final int modeRoundRect = 4;

    /**
     * Star and heart modes stretch a bitmap into mediaRect and keep the shape square:
     * applyMaskObject copies halfWidth into halfHeight, and notifyRectChange reports the larger
     * scale for both axes.
     */
    public final int modeStarImage = 5;
    public final int modeLoveImage = 6;
    /**
     * Modes 7 to 10 only hide the side handles in drawMode; onDraw still draws the center circle
     * and the rotate handle for them.
     */
    public final int modeExtra7 = 7;
    public final int modeExtra8 = 8;
    public final int modeExtra9 = 9;
    public final int modeExtra10 = 10;

    public final float strokeWidth = 5.0f;
    public final float baseScale = 0.0f;
    /**
     * Radius in pixels of the circle drawn around center in every mode but modeNone, and the gap
     * the horizontal-line guides leave around center.
     */
    public final int handleRadius = 28;
    public String label = StringResolver.StringDecoder.decode("", "");
    public int mode = modeNone;

    /**
     * Handle icons decoded once in init; each icon's pixel width sets both the size and the offset
     * of its handle rect.
     */
    public Bitmap cornerBitmap;

    public Bitmap widthBitmap;
    public Bitmap heightBitmap;
    public Bitmap rotateBitmap;
    public Bitmap starBitmap;
    public Bitmap loveBitmap;

    /**
     * Unrotated mask rectangle, rebuilt in every onDraw from center, the half sizes and scale;
     * touch code reads it in that unrotated form.
     */
    public RectF mediaRect = new RectF();
    /**
     * Half of the shorter side of bounds, used as the default half extent of a new mask.
     */
    public float halfSize = 0;
    public float halfWidth = 0;
    public float halfHeight = 0;
    /**
     * Corner radius in pixels for round-rect mode; notifyRectChange turns it into cornerRatio
     * against the scaled shorter half side.
     */
    public float cornerRadius = 0;

    public RectChangeListener rectChangeListener;
    /**
     * Display size from DisplayMetrics; screenHeight sets how far the line guides extend on each
     * side.
     */
    public int screenWidth;
    public int screenHeight;

    public RectF handleRect = new RectF();
    public PointF center = new PointF(0, 0);
    /**
     * Reused output point for the listener: center mapped into -1..1 within the unrotated bounds.
     */
    public PointF normalizedPoint = new PointF(0, 0);

    /**
     * Angle reported to the listener, computed as initialAngle minus rotation.
     */
    public float angle;
    /**
     * Reported width and height of mediaRect as ratios of the bounds size.
     */
    public float scaleX = 1;
    public float scaleY = 1;
    public float cornerRatio;
    /**
     * Uniform multiplier on both half sizes, set by dragging the rotate handle and clamped to
     * 0..5; applyMaskObject uses the stored value for cornerRadius and then resets it to 1.
     */
    public float scale = 1;
    public Context context;
    public Paint handlePaint = new Paint();
    public Paint borderPaint = new Paint();
    /**
     * Shift of the corner handle along its diagonal, changed by dragging that handle; drawHandles
     * keeps it between minus the shorter half side and 0, and its size sets cornerRadius.
     */
    public float rotateOffset = 0.0f;

    /**
     * Which handles drawHandles paints. drawMode sets the side flags on every frame, so outside
     * circle and round-rect modes only the rotate handle appears.
     */
    public boolean showLeftHandle = false;
    public boolean showTopHandle = false;
    public boolean showRightHandle = false;
    public boolean showRotateHandle = true;

    public boolean drawingGuides = false;

    /**
     * Hit-test results taken on ACTION_DOWN that choose what the following moves change.
     */
    public boolean touchOnLeft = false;
    public boolean touchOnTop = false;
    public boolean touchOnRight = false;
    public boolean touchOnRotate = false;

    /**
     * Handle positions from the last drawHandles call, in the mask's unrotated frame, reused for
     * hit testing.
     */
    public RectF leftHandleRect = new RectF();
    public RectF topHandleRect = new RectF();
    public RectF rightHandleRect = new RectF();
    public RectF rotateHandleRect = new RectF();

    /**
     * Shared scratch matrix. onDraw, moveCenter, updateCenterFromObject, notifyRectChange and
     * onTouchEvent each reset it before use, so none may rely on what another left in it.
     */
    public Matrix matrix = new Matrix();

    /**
     * Set when the geometry is replaced from outside; onDraw then calls notifyRectChange once and
     * clears the flag.
     */
    public boolean needsUpdate = false;
    /**
     * True from a single-finger down until a second pointer goes down; moves made while it is
     * false change nothing but are still reported.
     */
    public boolean dragging = false;

    /**
     * Gesture-start snapshot taken on ACTION_DOWN, so each move is computed from the start of the
     * gesture instead of being added up step by step.
     */
    public float downX = 0.0f;
    public float downY = 0.0f;
    public float deltaX = 0.0f;
    public float deltaY = 0.0f;
    public float startOffset = 0.0f;
    public float startRotation = 0.0f;
    public float startScale = 1.0f;
    public float startDistance = 0.0f;
    public float startHalfHeight = 0.0f;
    public float startHalfWidth = 0.0f;
    public PointF startCenter = new PointF(0, 0);
    /**
     * Media area in view coordinates before rotation by initialAngle, held as a copy of the
     * caller's rectangle.
     */
    public RectF bounds;
    public float boundsLeft;
    public float boundsTop;
    public float initialAngle;
    /**
     * Full canvas rotation of the mask around center, in degrees; it starts at initialAngle, and
     * the modulo in onTouchEvent keeps it within (-360, 360).
     */
    public float rotation;
    public PointF lastCenter = new PointF(0, 0);
    /**
     * Down point and its mapping into the mask's unrotated frame; ACTION_MOVE needs an earlier
     * ACTION_DOWN to have set them.
     */
    public float[] touchDownPoints;
    public float[] touchMappedPoints;

    /**
     * Builds a view for a media area rotated by angle, with a square mask centered in it whose
     * half size is half the shorter side, and flags a first report to the listener.
     */
    public MaskMediaView(Context context, float angle, RectF bound) {
        this(context, null);
        this.needsUpdate = true;
        initialAngle = angle;
        rotation = angle;

        this.bounds = new RectF(bound);
        boundsLeft = bound.left;
        boundsTop = bound.top;

        center.x = bound.centerX();
        center.y = bound.centerY();

        computeHandleSize();
    }

    public MaskMediaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Every constructor ends up here, so init runs for each of them.
     */
    public MaskMediaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the screen size, sets up the paints (mask outlines use the yellow handlePaint) and
     * loads the handle icons. Star and heart go through loadDrawableBitmap, which can render any
     * Drawable; the others are decoded as bitmap resources.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        handlePaint.setAntiAlias(true);
        handlePaint.setColor(Color.YELLOW);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4);

        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        cornerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_thumb_corner);
        heightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_thumb_height);
        widthBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_thumb_width);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_thumb_rotate);
        starBitmap = loadDrawableBitmap(this.context, R.drawable.vepub_ic_star);
        loveBitmap = loadDrawableBitmap(this.context, R.drawable.vepub_ic_love);
    }

    /**
     * Renders a drawable at its intrinsic size into a new ARGB bitmap; createBitmap throws if
     * either intrinsic dimension is not positive.
     */
    public static Bitmap loadDrawableBitmap(Context context, @DrawableRes int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Restores a saved mask. The center is mapped from normalized -1..1 into rotated bounds and
     * then clamped, the half sizes are the size ratios times the bounds size, and cornerRadius is
     * the ratio times the scaled shorter half side. Example: bounds 400x200 with size 0.5x1 gives
     * both half sizes 100; disf 2 and corner ratio 0.25 give cornerRadius 0.25*100*2 = 50.
     */
    public void applyMaskObject(float angle, RectF bound, MaskObject maskObject) {
        this.needsUpdate = true;
        bounds = new RectF(bound);
        boundsLeft = bound.left;
        boundsTop = bound.top;

        if (maskObject != null) {
            this.angle = maskObject.getAngle();
            // initialAngle must be set before updateCenterFromObject and moveCenter, because both
            // rotate by it.
            initialAngle = angle;
            // The inverse of angle = initialAngle - rotation in notifyRectChange.
            rotation = angle - this.angle;
            updateCenterFromObject(maskObject);

            // Clamps the restored center into bounds in the unrotated frame.
            moveCenter(null, center.x, center.y);

            scale = maskObject.getDisf();
            scaleX = maskObject.getSize().getWidth();
            scaleY = maskObject.getSize().getHeight();
            halfWidth = bounds.width() * scaleX / 2.0f;
            halfHeight = bounds.height() * scaleY / 2.0f;
            cornerRatio = maskObject.getCornerRadius();
            cornerRadius = cornerRatio * (Math.min(halfWidth, halfHeight) * scale);

            // The stored scale has already been folded into cornerRadius, so the drawn shape
            // starts at scale 1.
            scale = 1;
            if (mode == modeLoveImage || mode == modeStarImage) {
                halfHeight = halfWidth;
            }
        } else {
            // With no stored object, the mask resets to a centered square that fits bounds.
            initialAngle = angle;
            rotation = angle;

            center.x = bound.centerX();
            center.y = bound.centerY();
            computeHandleSize();
        }


        // The redraw runs notifyRectChange, because needsUpdate was set above.
        invalidate();
    }

    public final double distance(float x, float y, float x2, float y2) {
        double dis = Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2));
        return dis;
    }

    /**
     * Places each handle rect just outside mediaRect in the unrotated frame and draws its icon
     * there; onTouchEvent later hit-tests against these same rects.
     */
    public final void drawHandles(Canvas canvas) {
        if (showLeftHandle) {

            // The comparison reduces to rotateOffset > 0, so the corner handle never moves inward
            // past its resting spot.
            if (mediaRect.left - cornerBitmap.getWidth() * 1.5 + rotateOffset > mediaRect.left - cornerBitmap.getWidth() * 1.5) {
                rotateOffset = 0f;
            }

            // Once the offset reaches the shorter half side, it snaps to the negative limit, so
            // the range is [-min(halfWidth, halfHeight), 0].
            if (Math.abs(rotateOffset) >= Math.min(halfWidth, halfHeight)) {
                rotateOffset = -Math.min(halfWidth, halfHeight);
            }

            // Example: a 40-pixel icon, offset 0 and mediaRect.left 100 give a horizontal span of
            // 40..80, one icon width out from the corner.
            leftHandleRect.set(
                    (float) (mediaRect.left - cornerBitmap.getWidth() * 1.5 + rotateOffset),
                    (float) (mediaRect.top - cornerBitmap.getHeight() * 1.5 + rotateOffset),
                    (float) (mediaRect.left - cornerBitmap.getWidth() * 0.5 + rotateOffset),
                    (float) (mediaRect.top - cornerBitmap.getHeight() * 0.5 + rotateOffset));
            canvas.drawBitmap(cornerBitmap, null, leftHandleRect, null);
        }

        if (showTopHandle) {
            // Square of the icon's width, centered above the top edge with a gap of half a width.
            topHandleRect.set(
                    (float) (mediaRect.centerX() - heightBitmap.getWidth() * 0.5),
                    (float) (mediaRect.top - heightBitmap.getWidth() * 1.5),
                    (float) (mediaRect.centerX() + heightBitmap.getWidth() * 0.5),
                    (float) (mediaRect.top - heightBitmap.getWidth() * 0.5));
            canvas.drawBitmap(heightBitmap, null, topHandleRect, null);

        }

        if (showRightHandle) {
            rightHandleRect.set(
                    (float) (mediaRect.right + widthBitmap.getWidth() * 0.5),
                    (float) (mediaRect.centerY() - widthBitmap.getWidth() * 0.5),
                    (float) (mediaRect.right + widthBitmap.getWidth() * 1.5),
                    (float) (mediaRect.centerY() + widthBitmap.getWidth() * 0.5));
            canvas.drawBitmap(widthBitmap, null, rightHandleRect, null);
        }

        if (showRotateHandle) {
            // In horizontal-line mode mediaRect is not outlined, so the rotate handle sits 2.5 to
            // 3.5 icon widths below center; in other modes it sits half a width to one and a half
            // widths below mediaRect's bottom.
            if (mode == modeHorizontalLines) {
                rotateHandleRect.set(
                        (float) (center.x - rotateBitmap.getWidth() * 0.5),
                        (float) (center.y + rotateBitmap.getWidth() * 2.5),
                        (float) (center.x + rotateBitmap.getWidth() * 0.5),
                        (float) (center.y + rotateBitmap.getWidth() * 3.5));
            } else {
                rotateHandleRect.set(
                        (float) (mediaRect.centerX() - rotateBitmap.getWidth() * 0.5),
                        (float) (mediaRect.bottom + rotateBitmap.getWidth() * 0.5),
                        (float) (mediaRect.centerX() + rotateBitmap.getWidth() * 0.5),
                        (float) (mediaRect.bottom + rotateBitmap.getWidth() * 1.5));
            }

            canvas.drawBitmap(rotateBitmap, null, rotateHandleRect, null);
        }
    }

    /**
     * Gives both half sizes half of the shorter side of bounds, a square that fits inside; it does
     * nothing while bounds is null. Example: bounds 400x200 gives 100.
     */
    public final void computeHandleSize() {
        if (bounds != null) {
            if (bounds.right - bounds.left > bounds.bottom - bounds.top) {
                halfSize = (bounds.bottom - bounds.top) / 2.0f;
            } else {
                halfSize = (bounds.right - bounds.left) / 2.0f;
            }
            halfHeight = halfWidth = halfSize;
        }
    }

    public static double toDegrees(double angrad) {
        return 180.0 * angrad / Math.PI;
    }

    /**
     * 将中心点限制在边界内（在未旋转的坐标系中计算）
     */
    public final void moveCenter(MotionEvent event, float x, float y) {
        // Undoes the media rotation around the bounds center so clamping can use the axis-aligned
        // bounds, then rotates the result back.
        matrix.reset();
        matrix.setRotate(-initialAngle, bounds.centerX(), bounds.centerY());
        float[] fa = {x, y};
        float[] fa2 = new float[2];
        matrix.mapPoints(fa2, fa);

        // Clamps each coordinate to [0, size - 1] relative to the bounds origin and truncates it
        // to a whole pixel. Example: left 50, width 300, unrotated x 400 gives min(299, 350) =
        // 299, which becomes 349 after adding left.
        int tx = (int) Math.max(0, Math.min(bounds.right - bounds.left - 1, fa2[0] - boundsLeft));
        int ty = (int) Math.max(0, Math.min(bounds.bottom - bounds.top - 1, fa2[1] - boundsTop));
        tx += boundsLeft;
        ty += boundsTop;

        fa[0] = tx;
        fa[1] = ty;
        matrix.reset();
        matrix.setRotate(initialAngle, bounds.centerX(), bounds.centerY());
        matrix.mapPoints(fa2, fa);

        center.x = fa2[0];
        center.y = fa2[1];
    }

    /**
     * Draws the outline for the current mode on the rotated canvas and sets the handle flags;
     * drawHandles runs right after, so a new mode shows its handles in the same frame.
     */
    public final void drawMode(Canvas canvas) {
        if (mode == modeHorizontalLines) {
            hideHandles();
            drawingGuides = true;
            // Two segments through center that run screenHeight pixels out each way and stop
            // handleRadius short of center to meet the center circle.
            canvas.drawLine(-screenHeight, center.y, center.x - handleRadius,
                    center.y, handlePaint);
            canvas.drawLine(center.x + handleRadius, center.y, screenHeight,
                    center.y, handlePaint);
        }

        if (mode == modeVerticalLines) {
            hideHandles();
            drawingGuides = true;
            canvas.drawLine(-screenHeight, mediaRect.top, screenHeight, mediaRect.top, handlePaint);
            canvas.drawLine(-screenHeight, mediaRect.bottom, screenHeight, mediaRect.bottom, handlePaint);
        }

        if (mode == modeCircle) {
            showLeftHandle = false;
            showTopHandle = true;
            showRightHandle = true;
            drawingGuides = false;
            // drawArc over a possibly non-square mediaRect draws an ellipse, so the top and right
            // handles set its height and width separately.
            canvas.drawArc(mediaRect,
                    0.0f, 360.0f, false, handlePaint);
        }

        if (mode == modeRoundRect) {
            showLeftHandle = true;
            showTopHandle = true;
            showRightHandle = true;
            drawingGuides = true;
            canvas.drawRoundRect(mediaRect, cornerRadius, cornerRadius, handlePaint);
        }

        // Skips drawing when the bitmap is missing or recycled.
        if (mode == modeStarImage) {
            hideHandles();
            if (starBitmap != null && !starBitmap.isRecycled()) {
                canvas.drawBitmap(starBitmap, null, mediaRect, handlePaint);
            }
        }

        if (mode == modeLoveImage) {
            hideHandles();
            if (starBitmap != null && !starBitmap.isRecycled()) {
                canvas.drawBitmap(loveBitmap, null, mediaRect, handlePaint);
            }
        }


        if (mode == modeExtra7) {
            hideHandles();
        }

        if (mode == modeExtra8) {
            hideHandles();
        }

        if (mode == modeExtra9) {
            hideHandles();
        }
        if (mode == modeExtra10) {
            hideHandles();
        }
    }

    /**
     * Leaves showRotateHandle untouched, so the rotate handle stays visible.
     */
    public final void hideHandles() {
        showLeftHandle = false;
        showTopHandle = false;
        showRightHandle = false;
        drawingGuides = false;
    }

    /**
     * 将归一化的中心点（-1 ~ 1）转换为视图坐标
     */
    public final void updateCenterFromObject(MaskObject maskObject) {
        // Example: bounds left 0 and width 400 with normalized x 0.5 give 1.5*200 + 0 = 300, which
        // is then rotated by initialAngle around the bounds center into view space.
        float x = (maskObject.getCenter().x + 1.0f) * bounds.width() / 2.0f + bounds.left;
        float y = (maskObject.getCenter().y + 1.0f) * bounds.height() / 2.0f + bounds.top;
        matrix.reset();
        matrix.setRotate(initialAngle, bounds.centerX(), bounds.centerY());
        float[] fa = {x, y};
        float[] fa2 = new float[2];
        matrix.mapPoints(fa2, fa);

        center.x = fa2[0];
        center.y = fa2[1];
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode != modeNone) {
            matrix.reset();
            // Rotating around center lets mediaRect and the handles be built axis-aligned;
            // onTouchEvent applies the inverse rotation to touches to match.
            matrix.postRotate(rotation, center.x, center.y);
            canvas.save();
            canvas.setMatrix(matrix);
            handleRect.set(center.x - handleRadius,
                    center.y - handleRadius,
                    center.x + handleRadius,
                    center.y + handleRadius);

            // Example: center (200,150), half sizes 100 and 50, scale 1.5 give (50, 75, 350, 225).
            mediaRect.set(center.x - halfWidth * (scale),
                    center.y - halfHeight * (scale),
                    center.x + halfWidth * (scale),
                    center.y + halfHeight * (scale));

            // A negative half size from dragging a handle past center would invert the rect, so it
            // collapses to zero width at center instead.
            if (mediaRect.right <= mediaRect.left) {
                mediaRect.left = center.x;
                mediaRect.right = center.x;
            }

            if (mediaRect.bottom <= mediaRect.top) {
                mediaRect.top = center.y;
                mediaRect.bottom = center.y;
            }

            canvas.drawArc(handleRect,
                    0.0f, 360.0f, false, handlePaint);

            drawMode(canvas);
            drawHandles(canvas);

            canvas.restore();
        } else {

            // With no mode, every drawn frame resets the state and reports identity values: center
            // (0,0), angle 0, scale 1, no corner, full size.
            needsUpdate = false;
            hideHandles();

            normalizedPoint.x = 0;
            normalizedPoint.y = 0;
            angle = 0;
            scale = 1;
            cornerRatio = 0;
            scaleX = 1;
            scaleY = 1;
            if (rectChangeListener != null) {
                rectChangeListener.onRectChange(normalizedPoint, 0, 1, 0, 1, 1);
            }
        }

        // Runs after mediaRect has been rebuilt, so the reported scaleX and scaleY use the new
        // rect.
        if (needsUpdate) {
            notifyRectChange();
            needsUpdate = false;
        }
    }

    /**
     * 计算归一化中心点、角度、缩放及圆角比例并回调
     */
    public final void notifyRectChange() {
        if (rectChangeListener == null) {
            return;
        }
        // Maps center back into the unrotated bounds frame, the inverse of updateCenterFromObject.
        matrix.reset();
        matrix.setRotate(-initialAngle, bounds.centerX(), bounds.centerY());
        float[] fa = {center.x, center.y};
        float[] fa2 = new float[2];
        matrix.mapPoints(fa2, fa);

        // Example: unrotated x 300 in bounds left 0 and width 400 gives 300*2/400 - 1 = 0.5; the
        // results are clamped to [-1, 1].
        normalizedPoint.x = (fa2[0] - bounds.left) * 2.0f / (bounds.right - bounds.left) - 1;
        normalizedPoint.y = (fa2[1] - bounds.top) * 2.0f / (bounds.bottom - bounds.top) - 1;

        if (normalizedPoint.x > 1.0f) {
            normalizedPoint.x = 1.0f;
        }
        if (normalizedPoint.x < -1.0f) {
            normalizedPoint.x = -1.0f;
        }
        if (normalizedPoint.y > 1.0f) {
            normalizedPoint.y = 1.0f;
        }
        if (normalizedPoint.y < -1.0f) {
            normalizedPoint.y = -1.0f;
        }

        // Example: cornerRadius 50 with shorter half side 100 and scale 1 gives 0.5; the ratio is
        // capped at 1.
        cornerRatio = (cornerRadius * 1.0f) / (Math.min(halfWidth, halfHeight) * scale);
        if (cornerRatio > 1.0f) {
            cornerRatio = 1.0f;
        }

        angle = -rotation + initialAngle;
        // Numerator and denominator have the same sign, so the ratio is positive; mediaRect
        // already includes scale, so a 200-wide rect in 400-wide bounds gives 0.5.
        scaleX = ((mediaRect.left - mediaRect.right) * 1.0f) / (bounds.left - bounds.right);
        scaleY = ((mediaRect.bottom - mediaRect.top) * 1.0f) / (bounds.bottom - bounds.top);

        if (mode == modeVerticalLines) {
            scaleX = scaleY;
        }

        if (mode == modeLoveImage || mode == modeStarImage) {
            if (scaleY < scaleX) {
                scaleY = scaleX;
            } else {
                scaleX = scaleY;
            }

        }

        rectChangeListener.onRectChange(normalizedPoint, angle, scale, cornerRatio, scaleX, scaleY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With exactly two pointers, only a second pointer going down is handled, and it ends the
        // drag.
        if (event.getPointerCount() == 2) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    dragging = false;
                    break;
            }
        } else {
            switch (event.getAction()) {
                // Snapshots the geometry so moves work from the gesture start; returning true
                // keeps this gesture's later events coming to this view.
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    startHalfHeight = halfHeight;
                    startHalfWidth = halfWidth;
                    startOffset = rotateOffset;
                    startCenter.x = center.x;
                    startCenter.y = center.y;
                    startRotation = rotation;
                    startScale = scale;
                    deltaX = 0.0f;
                    deltaY = 0.0f;

                    downX = event.getX();
                    downY = event.getY();

                    // Reference distance for rotate-handle scaling, measured from a point 1.5 icon
                    // widths right of and below mediaRect's center.
                    startDistance = (float) Math.sqrt(((downX - mediaRect.centerX() - rotateBitmap.getWidth() * 1.5) * (downX - mediaRect.centerX() - rotateBitmap.getWidth() * 1.5)) + ((event.getY() - mediaRect.centerY() - rotateBitmap.getWidth() * 1.5) * (downY - mediaRect.centerY() - rotateBitmap.getWidth() * 1.5)));

                    // Maps the touch into the mask's unrotated frame, where the handle rects were
                    // built.
                    matrix.reset();
                    matrix.postRotate(-rotation, center.x, center.y);
                    touchDownPoints = new float[]{downX, downY};
                    touchMappedPoints = new float[2];
                    matrix.mapPoints(touchMappedPoints, touchDownPoints);

                    touchOnLeft = leftHandleRect.contains(touchMappedPoints[0], touchMappedPoints[1]);
                    touchOnTop = topHandleRect.contains(touchMappedPoints[0], touchMappedPoints[1]);
                    touchOnRight = rightHandleRect.contains(touchMappedPoints[0], touchMappedPoints[1]);
                    touchOnRotate = rotateHandleRect.contains(touchMappedPoints[0], touchMappedPoints[1]);

                    return true;
                // Deltas are measured in the unrotated frame, so handle drags follow the mask's
                // own axes.
                case MotionEvent.ACTION_MOVE:

                    matrix.reset();
                    matrix.postRotate(-rotation, center.x, center.y);
                    float[] fa = {event.getX(), event.getY()};
                    float[] fa2 = new float[2];
                    matrix.mapPoints(fa2, fa);
                    deltaX = fa2[0] - touchMappedPoints[0];
                    deltaY = fa2[1] - touchMappedPoints[1];

                    if (dragging) {
                        if (touchOnLeft && mode != modeLoveImage && mode != modeStarImage) {
                            rotateOffset = startOffset + deltaX;
                            // Clamps the offset to the shorter half side, with the sign of the
                            // drag direction.
                            if (Math.abs(rotateOffset) >= Math.min(halfWidth, halfHeight)) {
                                if (deltaX > 0) {
                                    rotateOffset = Math.min(halfWidth, halfHeight);
                                } else {
                                    rotateOffset = -Math.min(halfWidth, halfHeight);
                                }
                            }

                            // The radius is the corner handle's diagonal distance from its resting
                            // spot, read from the rect drawn last frame; an offset of -30 gives
                            // sqrt(900 + 900) ≈ 42.4.
                            if (mediaRect.left - leftHandleRect.left - cornerBitmap.getWidth() * 1.5 >= 0) {
                                cornerRadius = (float) Math.sqrt(((mediaRect.left - leftHandleRect.left - cornerBitmap.getWidth() * 1.5) * (mediaRect.left - leftHandleRect.left - cornerBitmap.getWidth() * 1.5)) + ((mediaRect.top - leftHandleRect.top - cornerBitmap.getHeight() * 1.5) * (mediaRect.top - leftHandleRect.top - cornerBitmap.getHeight() * 1.5)));
                            }
                        } else if (touchOnTop && mode != modeLoveImage && mode != modeStarImage) {

                            // The height handle sits above the top edge, so dragging up (negative
                            // deltaY) grows halfHeight; onDraw collapses negative results.
                            halfHeight = startHalfHeight - deltaY;
                        } else if (touchOnRight && mode != modeLoveImage && mode != modeStarImage) {
                            halfWidth = startHalfWidth + deltaX;
                        } else if (touchOnRotate) {
                            // The rotate handle both scales and rotates; scaling is skipped in
                            // horizontal-line mode and for moves with no change on one axis.
                            if (mode != modeHorizontalLines &&
                                    deltaY != 0 && deltaX != 0) {

                                int rW = (int) (bounds.right - bounds.left) / 2;
                                int rH = (int) (bounds.bottom - bounds.top) / 2;

                                float dlt = (float) Math.sqrt(rW * rW + rH * rH);
                                float newDistance = (float) Math.sqrt(((event.getX() - mediaRect.centerX() - rotateBitmap.getWidth() * 1.5) * (event.getX() - mediaRect.centerX() - rotateBitmap.getWidth() * 1.5)) + ((event.getY() - mediaRect.centerY() - rotateBitmap.getWidth() * 1.5) * (event.getY() - mediaRect.centerY() - rotateBitmap.getWidth() * 1.5)));
                                // Scale follows the ratio of the current to the starting distance
                                // from the reference point, clamped to [0, 5]; twice the distance
                                // doubles startScale.
                                scale = startScale * (newDistance * 1.0f / startDistance);
                                if (scale <= 0) {
                                    scale = 0.0f;
                                } else if (scale >= 5) {
                                    scale = 5.0f;
                                }
                            }

                            // 余弦定理求旋转角度
                            double A = distance(mediaRect.centerX(), mediaRect.centerY(), downX, downY);
                            double B = distance(event.getX(), event.getY(), downX, downY);
                            double C = distance(mediaRect.centerX(), mediaRect.centerY(), event.getX(), event.getY());

                            double cos = (A * A + C * C - B * B) / (2 * A * C);

                            // Capping at 1 keeps rounding error from pushing acos out of its
                            // domain.
                            if (cos > 1) {
                                cos = 1;
                            }
                            float angle = (float) toDegrees(Math.acos(cos));
                            PointF a = new PointF(downX - mediaRect.centerX(), downY - mediaRect.centerY());
                            PointF b = new PointF(event.getX() - mediaRect.centerX(), event.getY() - mediaRect.centerY());

                            // 叉积判断旋转方向
                            if (a.x * b.y - a.y * b.x < 0) {
                                angle = -angle;
                            }
                            rotation = startRotation + angle;
                            rotation = rotation % 360;

                        } else {
                            // A touch away from any handle drags the whole mask by the raw screen
                            // movement, and moveCenter clamps the new center.
                            moveCenter(event, startCenter.x + event.getX() - downX,
                                    startCenter.y + event.getY() - downY);
                        }
                        invalidate();
                    }

                    // Reports on every move, even when no drag is active.
                    notifyRectChange();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A new mode resets scale and the half sizes to a centered-size square fitted to bounds, while
     * center, rotation and cornerRadius are kept; setting the same mode does nothing.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.needsUpdate = true;
            this.mode = mode;
            scale = 1;
            computeHandleSize();
            invalidate();
        }
    }

    public void setTouchListener(RectChangeListener listener) {
        this.rectChangeListener = listener;
    }

    /**
     * Receives the normalized center, initialAngle minus rotation, scale, the corner ratio, and
     * the width and height ratios to bounds, in the order applyMaskObject reads them back from a
     * MaskObject.
     */
    public interface RectChangeListener {
        void onRectChange(PointF centerPoint, float angle, float disf, float cornerRaduis, float new_width, float new_height);
    }
}
