/*
 * A custom Android view that draws a four-corner frame around a caption and lets the user move,
 * scale and rotate it by touch. Callers pass corners through setDrawRect, and onDraw strokes the
 * border and places delete, align, scale/rotate and edit buttons on corners 0, 1, 2 and 3.
 * onTouchEvent sends a one-finger drag inside the frame to translateRect once the long-press
 * message switches on translation, a drag that starts on the corner-2 button to applyTransform,
 * and a two-finger gesture to applyTransform as well. Both of those rebuild the corner list and
 * report an unrotated rectangle plus the angle through RectChangeListener. On release, button taps
 * go to ControlListener and short taps elsewhere go to ClickListener, with fields such as angle,
 * lastTouchPoint and the touched flags carrying state between the events of one gesture.
 */
package net.dalrivio.publik.ui;

import StringResolver.StringDecoder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;

public class CaptionDrawRect extends View {
    public final String decodedText = StringResolver.StringDecoder.decode("", "");

    /**
     * Callers of onRectChange in applyTransform and translateRect do not check this for null, but
     * every call from onTouchEvent is guarded by a null check first.
     */
    public RectChangeListener rectListener;
    public ControlListener controlListener;
    public ClickListener clickListener;
    public Bitmap controllerBitmap = null;
    public Bitmap deleteBitmap = null;
    public Paint paint;
    public Bitmap midBitmap = null;
    public Bitmap editBitmap = null;
    /**
     * Previous pointer position during a one-finger drag; translation and controller deltas are
     * measured from it, and it is moved forward after each handled move.
     */
    public PointF lastTouchPoint = new PointF(0, 0);
    /**
     * Button hit areas are recomputed in onDraw from the current corners, so they stay empty and
     * match no touch until a draw has placed a bitmap.
     */
    public RectF controllerRect = new RectF();
    public RectF deleteRect = new RectF();
    public RectF midRect = new RectF();
    public RectF editRect = new RectF();
    public Path borderPath = new Path();
    public Path innerPath = new Path();
    /**
     * Corner points in drawing order, so corners 0 and 2 are diagonal and their midpoint is used
     * as the frame center everywhere.
     */
    public List<PointF> pointList;
    /**
     * Separate from the View's own visibility: drawing and touch handling need this flag set
     * through setVisibleUI, even after loadBitmaps has shown the view.
     */
    public boolean visible = false;
    public boolean showControl = true; // 控制按钮
    public PointF center = new PointF();
    public boolean deleteTouched = false;
    public boolean alignTouched = false;
    public boolean isControllerTouched = false;
    /**
     * Set by the long-press message; it also selects strokeColors[1] for the border while the
     * frame is being dragged.
     */
    public boolean isTranslating = false; // 是否位移
    public boolean clicked = false;
    public boolean editTouched = false;
    /**
     * Cycles 0, 1, 2 on each align tap; it starts at 1 to match the mid bitmap loaded in
     * loadBitmaps.
     */
    public int alignIndex = 1;
    public final int longPressWhat = 100;
    /**
     * Message 100 (longPressWhat) switches on translation mode and announces the drag, and message
     * 101 lifts the angle snap lock; returning false lets the Handler fall through to its own
     * handleMessage.
     */
    public  Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // longPressWhat is a final int set from a literal, so it is a compile-time
                // constant and can be used as a case label.
                case longPressWhat:
                    isTranslating = true;
                    invalidate();
                    if (rectListener != null)
                        rectListener.onBeginTouch();
                    break;
                case 101:
                    angleSnapped = false;
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public PointF downPoint = new PointF(0, 0);
    public int[] strokeColors = {Color.WHITE, Color.argb(100, 255, 0, 0)};
    /**
     * Set by setShowRect; translateRect refuses a step that leaves the unrotated frame fully
     * outside this area on the side it is moving toward.
     */
    public RectF boundsRect = new RectF(); // 移动限制区域
    /**
     * Current rotation in degrees, updated by applyTransform and setAngle and used to unrotate the
     * corners back to an axis-aligned rectangle.
     */
    public float angle = 0;
    /**
     * Finger spacing at the previous two-finger event, so each pinch move scales relative to the
     * last step and not to the gesture start.
     */
    public double lastDistance;
    public final float defaultScale = 0.3f;
    /**
     * While true, two-finger moves apply no rotation or scale, which holds a snapped right angle
     * until the fingers turn more than 15 degrees or a new touch begins.
     */
    public boolean angleSnapped = false;
    public boolean resetPivot = false;
    public boolean isPinching = false;
    public float targetAngle = 0.0f;
    public float startAngle = 0f;
    public float startFingerAngle = 0f;
    public Matrix matrix = new Matrix();
    /**
     * Posted 50 ms after a drag ends; onTouchEvent removes it at every event, so onEndTouch fires
     * only when no touch follows within that window.
     */
    public Runnable endTouchRunnable = new Runnable() {
        @Override
        public void run() {
            if (rectListener != null) {
                rectListener.onEndTouch();
            }
        }
    };
    public boolean isVisible() {
        return this.visible;
    }

    public boolean isShowControl() {
        return this.showControl;
    }

    /**
     * Hides the view, recycles the decoded bitmaps so onDraw skips them, and removes every pending
     * message and runnable by passing null as the token.
     */
    public void release() {
        this.setVisibility(View.GONE);
        if (this.deleteBitmap != null) {
            this.deleteBitmap.recycle();
            this.deleteBitmap = null;
        }
        if (this.controllerBitmap != null) {
            this.controllerBitmap.recycle();
            this.controllerBitmap = null;
        }
        if (this.midBitmap != null) {
            this.midBitmap.recycle();
            this.midBitmap = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public List<PointF> getList() {
        return this.pointList;
    }

    public CaptionDrawRect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public void setIsCanvasEditBtn(boolean isCanvasEdit) {
        canvasEdit = isCanvasEdit;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A null or empty list keeps the previous corners and only redraws; otherwise the list itself
     * is stored, not a copy, and the border path is rebuilt from it.
     */
    public void setDrawRect(List<PointF> pointF) {
        if (pointF == null || pointF.size() == 0) {
            invalidate();
            return;
        }
        this.pointList = pointF;
        buildPath(pointF, borderPath);
        invalidate();
    }

    public void setRectListener(RectChangeListener rectListener) {
        this.rectListener = rectListener;
    }
    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setVisibleUI(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            invalidate();
        }

    }

    public void setControlListener(ControlListener listener) {
        this.controlListener = listener;
    }

    public void setShowControl(boolean show) {
        this.showControl = show;
        invalidate();
    }

    /**
     * The argument is copied before it is passed on, so boundRect itself is never handed to
     * zoomRectF; the result with factor 0.7 becomes the drag limit.
     */
    public void setShowRect(RectF boundRect) {
        RectF rectF1 = new RectF(boundRect);
        rectF1 = MiscUtils.zoomRectF(rectF1, 0.7f, 0.7f);
        this.boundsRect = rectF1;
    }

    /**
     * Decodes the four button images and makes the view visible; onDraw skips any bitmap that is
     * still null, so buttons appear only after this call.
     */
    public void loadBitmaps() {
        this.controllerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_subtitle_effect_controller_new);
        this.deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_subtitle_effect_delete_new);
        this.midBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_subtitle_effect_mid_new);
        this.editBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_subtitle_effect_edit_new);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless there are exactly four points, leaving the path as it was; otherwise it
     * draws a closed quad through corners 0, 1, 2 and 3 in order.
     */
    public final void buildPath(List<PointF> listPoint, Path path) {
        if (4 != listPoint.size()) {
            return;
        }
        path.reset();
        path.moveTo(listPoint.get(0).x, listPoint.get(0).y);
        path.lineTo(listPoint.get(1).x, listPoint.get(1).y);
        path.lineTo(listPoint.get(2).x, listPoint.get(2).y);
        path.lineTo(listPoint.get(3).x, listPoint.get(3).y);
        path.close();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without the flag or four corners nothing is drawn, and the hit rectangles keep their
        // last values.
        if (!this.visible || this.pointList == null || this.pointList.size() != 4)
            return;
        paint.reset();

        paint.setColor(strokeColors[isTranslating ? 1 : 0]);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4f);
        paint.setStyle(Paint.Style.STROKE);
        // Shadow layers on shapes are drawn only with software rendering on older
        // hardware-accelerated Android versions, so the layer type is switched before
        // setShadowLayer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setShadowLayer(0.5f, 1f, 1f, Color.BLACK);
        canvas.drawPath(borderPath, paint);
        paint.setColor(Color.rgb(41, 50, 52));
        canvas.drawPath(innerPath, paint);
        if(!showControl){
            return;
        }

        if (this.midBitmap != null){
            // Each button rectangle is centered on its corner; for example, a 48x48 bitmap on
            // corner (100, 200) gives a hit area from (76, 176) to (124, 224), and integer halving
            // shifts odd sizes by half a pixel.
            PointF pointOne = this.pointList.get(1);

            canvas.drawBitmap(midBitmap, (pointOne.x - midBitmap.getHeight() / 2)
                    , (pointOne.y - midBitmap.getWidth() / 2)
                            , paint);
            midRect.set(pointOne.x - midBitmap.getWidth() / 2, pointOne.y - midBitmap.getHeight() / 2,
                    pointOne.x - midBitmap.getWidth() / 2 + midBitmap.getWidth()
                    , pointOne.y - midBitmap.getWidth() / 2 + midBitmap.getHeight());
        }


        if (this.deleteBitmap != null){
            PointF pointOne = this.pointList.get(0);
            canvas.drawBitmap(deleteBitmap, (pointOne.x - deleteBitmap.getHeight() / 2)
                    , (pointOne.y - deleteBitmap.getWidth() / 2)
                    , paint);
            deleteRect.set(pointOne.x - deleteBitmap.getWidth() / 2, pointOne.y - deleteBitmap.getHeight() / 2
                    , pointOne.x - deleteBitmap.getWidth() / 2 + deleteBitmap.getWidth()
                    , pointOne.y - deleteBitmap.getWidth() / 2
                    + deleteBitmap.getHeight());
        }

        // The controller button sits on corner 2, the corner diagonal to 0; a touch that starts
        // here turns one-finger moves into scale and rotate about the center.
        if (this.controllerBitmap != null){
            PointF pointTwo = this.pointList.get(2);
            canvas.drawBitmap(controllerBitmap, (pointTwo.x - controllerBitmap.getHeight() / 2)
                    , (pointTwo.y - controllerBitmap.getWidth() / 2)
                    , paint);
            controllerRect.set(pointTwo.x - controllerBitmap.getWidth() / 2, pointTwo.y - controllerBitmap.getHeight() / 2,
                    pointTwo.x - controllerBitmap.getWidth() / 2
                    + controllerBitmap.getWidth(), pointTwo.y
                    - controllerBitmap.getWidth() / 2 + controllerBitmap.getHeight());
        }

        // The edit button is drawn and its hit area updated only while setIsCanvasEditBtn(true) is
        // in force.
        if (this.editBitmap != null && canvasEdit){
            PointF pointOne = this.pointList.get(3);
            canvas.drawBitmap(editBitmap, (pointOne.x - editBitmap.getHeight() / 2)
                    , (pointOne.y - editBitmap.getWidth() / 2)
                    , paint);
            editRect.set(pointOne.x - editBitmap.getWidth() / 2, pointOne.y - editBitmap.getHeight() / 2,
                    pointOne.x - editBitmap.getWidth() / 2
                            + editBitmap.getWidth(), pointOne.y
                            - editBitmap.getWidth() / 2 + editBitmap.getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no corners or the frame hidden, any pending long press is cancelled and the event
        // gets default View handling.
        if (pointList == null || !visible) {
            isTranslating = false;
            handler.removeMessages(longPressWhat);
            return super.onTouchEvent(event);
        }

        float tX = event.getX();
        float tY = event.getY();
        int nEventIndex = event.getAction();

        if (nEventIndex == MotionEvent.ACTION_DOWN) {
            if (rectListener != null) {
                rectListener.onTouchStart();
            }
        }
        // Any new event cancels an end-of-touch notice still waiting from an earlier release.
        handler.removeCallbacks(endTouchRunnable);
        // Exactly two pointers take the pinch path, and the action is masked because POINTER_DOWN
        // and POINTER_UP carry the pointer index in their high bits.
        if (event.getPointerCount() == 2) {
            switch (nEventIndex & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Records the frame angle, finger spacing and finger angle at the moment the
                    // second finger lands, as the baseline for later moves.
                    this.startAngle = angle;
                    lastDistance = getPointerDistance(event);
                    startFingerAngle = getPointerAngle(event);
                    isPinching = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    return false;
                case MotionEvent.ACTION_MOVE:
                    boolean hasChanged = false;
                    float curAngle = getPointerAngle(event);
                    double nowDistance = getPointerDistance(event);
                    // Scale is relative to the previous event; for example, a spacing that grows
                    // from 200 to 220 gives scale 1.1 and scaleDelta 0.1.
                    final float scale = (float) (nowDistance / lastDistance);
                    final float scaleDelta = (float) ((nowDistance - lastDistance) / lastDistance);
                    // Frame rotation equals the start angle plus how far the finger line has
                    // turned; for example, start 30, fingers from 10 to 25 gives 45.
                    float newAngle = this.startAngle + curAngle - this.startFingerAngle;
                    if (angleSnapped && Math.abs(getPointerAngle(event) - this.startFingerAngle) > 15) {
                        handler.removeMessages(101);
                        angleSnapped = false;
                    }
                    // Java's % keeps the sign of the dividend, so adding 360 first maps any value
                    // from -360 upward into the range 0 to below 360.
                    newAngle = (newAngle + 360) % 360;
                    targetAngle = newAngle;
                    // snap to a multiple of 90 degrees when the angle comes close to one
                    if (!angleSnapped &&
                            Math.abs(this.angle % 90) >= 5 &&
                            Math.abs(this.angle % 90) <= 85
                            && (Math.abs(targetAngle % 90) < 5 ||
                            Math.abs(targetAngle % 90) > 85)) {
                        if (targetAngle > 0) {
                            if (targetAngle % 90 < 5) {
                                targetAngle = (int) (targetAngle / 90) * 90;
                            } else if (targetAngle % 90 > 85) {
                                targetAngle = (int) (targetAngle / 90) * 90 + 90;
                            }
                        } else {
                            if (targetAngle % 90 > -5) {
                                targetAngle = (int) (targetAngle / 90) * 90;
                            } else if (targetAngle % 90 < -85) {
                                targetAngle = (int) (targetAngle / 90) * 90 - 90;
                            }
                        }
                        // Once snapped, the check below skips applyTransform, so neither rotation
                        // nor scale changes until the 15-degree unlock above clears the flag.
                        angleSnapped = true;
                        if (rectListener != null) {
                            clicked = false;
                            // The corners are rotated by the difference from the current angle,
                            // while the new absolute angle is stored and reported.
                            hasChanged = applyTransform(scale, targetAngle, targetAngle - angle, scaleDelta);
                        }
                    }
                    if (!angleSnapped && rectListener != null) {
                        clicked = false;
                        hasChanged = applyTransform(scale, targetAngle, targetAngle - angle, scaleDelta);
                    }
                    // applyTransform returns false on every path, so execution always reaches the
                    // lastDistance update.
                    if (hasChanged) {
                        return false;
                    }
                    // Updated even while snapped, so spacing changes made during the lock are
                    // dropped and do not apply later as one jump.
                    lastDistance = nowDistance;
                    break;
            }
            return true;
        } else {
            switch (event.getAction()) {
                // Every new first touch clears the translation, snap and pinch modes left over
                // from the previous gesture.
                case MotionEvent.ACTION_DOWN:
                    handler.removeMessages(longPressWhat);
                    downPoint.set(tX, tY);
                    this.isTranslating = false;
                    angleSnapped = false;
                    resetPivot = false;
                    isPinching = false;
                    if (!visible)
                        break;
                    clicked = false;

                    // Buttons are checked before the frame body, and a button hit returns at once,
                    // so it never schedules the long press or starts a drag.
                    deleteTouched = deleteRect.contains(tX, tY);

                    alignTouched = midRect.contains(tX, tY);

                    editTouched = editRect.contains(tX, tY);
                    if (deleteTouched || alignTouched || editTouched) {
                        return true;
                    }

                    isControllerTouched = controllerRect.contains(tX, tY);

                    // Region.setPath clipped to the path bounds tests the actual rotated quad, so
                    // points inside the bounding box but outside the frame do not count as hits.
                    RectF rectF = new RectF();
                    Path path = new Path();
                    buildPath(pointList, path);
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top,
                            (int) rectF.right, (int) rectF.bottom));

                    if (region.contains((int) tX, (int) tY)) {
                        clicked = true;
                        // The 10 ms delay makes almost any touch inside the frame switch to
                        // translation right away, unless an UP or CANCEL removes the message
                        // first.
                        handler.sendEmptyMessageDelayed(longPressWhat, 10);
                    }
                    lastTouchPoint.set(tX, tY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After a pinch, one-finger moves are ignored until the next ACTION_DOWN
                    // resets isPinching.
                    if (visible && !isPinching) {
                        if (deleteTouched) {
                            return true;
                        }
                        center.set((pointList.get(0).x + pointList.get(2).x) / 2, (pointList.get(0).y + pointList.get(2).y) / 2);
                        if (isTranslating) {
                            if (rectListener != null) {
                                clicked = false;
                                // translateRect reads lastTouchPoint before it is updated, and the
                                // update below happens even when the bounds check rejects the
                                // step, so a rejected move is lost rather than applied later.
                                this.translateRect(lastTouchPoint, tX, tY);
                            }
                            lastTouchPoint.set(tX, tY);
                            return true;
                        }
                        // Scale is the ratio of the finger's distances from the center, and
                        // rotation is the change in its atan2 angle; for example, a move from
                        // (100, 0) to (0, 120) relative to the center gives scale 1.2 and delta
                        // 90.
                        if (isControllerTouched && !angleSnapped) {
                            if (resetPivot) {
                                resetPivot = false;
                                lastTouchPoint.set(tX, tY);
                            }
                            double lastDistance = Math.sqrt(
                                    Math.pow(lastTouchPoint.x - center.x, 2) + Math.pow(lastTouchPoint.y - center.y, 2));
                            double nDistance = Math.sqrt(Math.pow(tX - center.x, 2) + Math.pow(tY - center.y, 2));
                            float scale = (float) (nDistance / lastDistance);
                            float scaleDelta = (float) ((nDistance - lastDistance) / lastDistance);
                            float delta = (float) ((float) (Math.atan2(tY - center.y, tX - center.x) - Math.atan2(lastTouchPoint.y - center.y, lastTouchPoint.x - center.x)) * 180 / Math.PI);
                            float newAngle = angle + delta;
                            float deltaAngle = newAngle - angle;
                            boolean hasChanged;
                            if (rectListener != null) {
                                clicked = false;
                                hasChanged = applyTransform(scale, newAngle, deltaAngle, scaleDelta);
                                if (hasChanged) {
                                    return false;
                                }
                                // Without a listener the pivot point is not moved forward, so the
                                // next move measures from the same starting point.
                                lastTouchPoint.set(tX, tY);
                            }

                            return true;
                        }
                        lastTouchPoint.set(tX, tY);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Removing the long-press message here means a quick tap inside the frame does
                    // not switch into translation after the finger has lifted.
                    handler.removeMessages(longPressWhat);
                    handler.removeMessages(101);
                    this.isTranslating = false;
                    if (visible) {
                        isControllerTouched = false;
                        isTranslating = false;
                        if (deleteTouched) {
                            deleteTouched = false;
                            if (controlListener != null) {
                                controlListener.onDeleteClick();
                            }
                        } else if (alignTouched) {
                            // The value cycles 1, 2, 0, 1; the bitmap is swapped only when a
                            // controlListener is set, and the value changes either way.
                            alignIndex++;
                            if (alignIndex > 2) {
                                alignIndex = 0;
                            }
                            if (controlListener != null) {
                                if (alignIndex == 0) {
                                    midBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_subtitle_effect_left_new);
                                } else if (alignIndex == 1) {
                                    midBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_subtitle_effect_mid_new);
                                } else {
                                    midBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_subtitle_effect_right_new);
                                }
                                controlListener.onAlignClick(alignIndex);
                            }
                            alignTouched = false;
                        } else if (editTouched) {
                            editTouched = false;
                            if (controlListener != null) {
                                controlListener.onEditClick();
                            }
                        } else {
                            // The touch counts as a click when the release is within 10 px of the
                            // down point on both axes; for example, down (50, 50) and up (58, 45)
                            // is a click.
                            clicked = Math.abs(downPoint.x - tX) > 10 || Math.abs(downPoint.y - tY) > 10
                                    ? false
                                    :
                                    true;
                            if (clicked) {
                                if (clickListener != null) {
                                    clickListener.onClick(tX, tY);
                                }
                            } else {
                                // A drag or long touch ends with onEndTouch posted 50 ms later,
                                // and the removal at the top of the next event cancels it if a new
                                // touch comes first.
                                if (rectListener != null) {
                                    handler.removeCallbacks(endTouchRunnable);
                                    handler.postDelayed(endTouchRunnable, 50);

                                }
                            }

                        }
                    } else if (clickListener != null) {
                        clickListener.onClick(tX, tY);
                    }
                    // The redraw brings the border back to the normal stroke color now that
                    // isTranslating is false.
                    invalidate();
                    break;
            }
        }

        return true;
    }

    /**
     * Controls whether onDraw shows and hit-tests the edit button on corner 3.
     */
    public boolean canvasEdit = false;

    /**
     * Makes two passes over the corners with scale applied about the diagonal center: the first
     * unrotates by the old angle to get the axis-aligned rectangle from corners 0 and 2 for the
     * listener, and the second rotates by deltaAngle to get the new on-screen corners. It then
     * stores newAngle, notifies the listener, replaces the corners through setDrawRect and returns
     * false.
     */
    public final boolean applyTransform(float scale, float newAngle, float deltaAngle, float scaleDelta) {
        transformPending = false;

        if (this.pointList != null && this.pointList.size() > 0) {
            matrix.reset();
            float centerX = (this.pointList.get(0).x + this.pointList.get(2).x) / 2;
            float centerY = (this.pointList.get(0).y + this.pointList.get(2).y) / 2;

            // postScale followed by postRotate scales first and then rotates, both about the same
            // center, so the order does not move the center.
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(-this.angle, centerX, centerY);
            List<PointF> list = new ArrayList<>();
            int vSize = this.pointList.size();
            float[] src;
            float[] dst;
            for (int i = 0; i < vSize; i++) {
                PointF point = this.pointList.get(i);
                src = new float[]{point.x, point.y};
                dst = new float[2];
                matrix.mapPoints(dst, src);
                list.add(new PointF(dst[0], dst[1]));

            }

            RectF rectF = new RectF();
            rectF.set(list.get(0).x, list.get(0).y, list.get(2).x, list.get(2).y);
            list.clear();
            matrix.reset();
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(deltaAngle, centerX, centerY);
            for (int i = 0; i < vSize; i++) {
                PointF point = this.pointList.get(i);
                src = new float[]{point.x, point.y};
                dst = new float[2];
                matrix.mapPoints(dst, src);
                list.add(new PointF(dst[0], dst[1]));
            }
            // The angle is updated only after the first pass has used the old value to unrotate.
            this.angle = newAngle;
            rectListener.onRectChange(rectF, newAngle);
            this.setDrawRect(list);
        }
        return false;
    }

    public boolean transformPending = false;

    /**
     * Returns the direction from the first pointer to the second in whole degrees, between -180
     * and 180, with coordinates truncated to int first; for example, (0, 0) to (10, 10) gives 45.
     * It returns 0 if the index check fails.
     */
    public final int getPointerAngle(MotionEvent event) {
        int pCount = event.getPointerCount();
        int fId = event.findPointerIndex(event.getPointerId(0));
        int sId = event.findPointerIndex(event.getPointerId(1));

        int angle = 0;

        if (fId < pCount && sId < pCount) {

            Point fPoint = new Point();
            int x = (int) event.getX(fId);
            int y = (int) event.getY(fId);
            fPoint.set(x, y);

            Point sPoint = new Point();
            x = (int) event.getX(sId);
            y = (int) event.getY(sId);
            sPoint.set(x, y);


            // Compute the angle
            double dx = (double) (sPoint.x - fPoint.x);
            double dy = (double) (sPoint.y - fPoint.y);
            angle = (int) ((Math.atan2(dy, dx) * 180) / Math.PI);
        }
        return angle;
    }

    /**
     * Straight-line distance between the first two pointers, for example 5 for offsets of 3 and 4;
     * it falls back to 1 if a pointer index is invalid, which keeps the scale division defined.
     */
    public final double getPointerDistance(MotionEvent event) {
        double result = 1;
        try {
            int pointer1 = event.findPointerIndex(event.getPointerId(0));
            int pointer2 = event.findPointerIndex(event.getPointerId(1));

            double dx = Math.abs(event.getX(pointer1) - event.getX(pointer2));
            double dy = Math.abs(event.getY(pointer1) - event.getY(pointer2));

            result = Math.sqrt(dx * dx + dy * dy);
        } catch (IllegalArgumentException exception) {
            // invalid pointer index, fall back to a distance of 1
        }
        return result;
    }

    /**
     * Shifts all corners by the finger delta, then unrotates them about the new center to get an
     * axis-aligned rectangle for the bounds test and the listener. A step is refused only when the
     * frame is already fully past boundsRect on the side it moves toward; for example, with bounds
     * left at 100 and rectangle right at 95, moving left is refused while moving right is
     * accepted.
     */
    public final void translateRect(PointF lastPoint, float newX, float newY) {
        if (this.pointList != null && this.pointList.size() > 0) {
            matrix.reset();
            float deltaX = newX - lastPoint.x;
            float deltaY = newY - lastPoint.y;
            matrix.postTranslate(deltaX, deltaY);
            int vSize = pointList.size();
            List<PointF> list = new ArrayList<>();
            float[] src;
            float[] dst;
            for (int i = 0; i < vSize; i++) {
                PointF point = pointList.get(i);
                src = new float[]{point.x, point.y};
                dst = new float[2];
                matrix.mapPoints(dst, src);
                list.add(new PointF(dst[0], dst[1]));
            }

            this.matrix.reset();
            float centerX = (list.get(0).x + list.get(2).x) / 2;
            float centerY = (list.get(0).y + list.get(2).y) / 2;
            matrix.postRotate(-this.angle, centerX, centerY);

            List<PointF> rotatedList = new ArrayList<>();
            for (int i = 0; i < vSize; i++) {
                PointF point = list.get(i);
                src = new float[]{point.x, point.y};

                dst = new float[2];
                matrix.mapPoints(dst, src);
                rotatedList.add(new PointF(dst[0], dst[1]));
            }

            RectF rectF = new RectF();
            rectF.set(rotatedList.get(0).x, rotatedList.get(0).y, rotatedList.get(2).x, rotatedList.get(2).y);
            if (deltaX < 0) {//向左
                if (rectF.right < boundsRect.left) {
                    // An early return here skips both the listener notice and the corner update,
                    // so the frame stays where it was for this step.
                    return;
                }
            } else if (deltaX > 0) {//向右
                if (rectF.left > boundsRect.right) {
                    return;
                }
            }
            if (deltaY < 0) {//向上
                if (rectF.bottom < boundsRect.top) {
                    return;
                }
            } else if (deltaY > 0) {//向下
                if (rectF.top > boundsRect.bottom) {
                    return;
                }
            }
            rectListener.onRectChange(rectF, this.angle);
            this.setDrawRect(list);
        }
    }

    /**
     * onAlignClick receives the same 0, 1 or 2 index that chose the left, mid or right bitmap.
     */
    public interface ControlListener {
        void onDeleteClick();

        void onAlignClick(int align);

        void onEditClick();
    }

    /**
     * onBeginTouch fires when the long press starts translation, onTouchStart fires on every first
     * touch, and onEndTouch fires 50 ms after a drag is released; the boolean returned by
     * onRectChange is not read by the calls in this class.
     */
    public interface RectChangeListener {
        boolean onRectChange(RectF newRect, float newAngle);

        void onBeginTouch();

        void onEndTouch();

        void onTouchStart();
    }

    /**
     * Receives the view coordinates of the release for a short tap outside the buttons.
     */
    public interface ClickListener {
        void onClick(float tX, float tY);
    }
}
