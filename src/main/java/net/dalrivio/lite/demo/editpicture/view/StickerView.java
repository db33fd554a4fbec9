/*
 * Draws a list of sticker effects over a picture and lets the user select, drag, delete, rotate
 * and resize them by touch. setPicture must run before the first draw, because onDraw reads
 * picture and pictureBounds to compute viewScale, which every sticker matrix uses. drawSticker
 * places deleteRect and controlRect around the focused sticker. On the next ACTION_DOWN,
 * checkTouchHit tests those rects to pick one of the dragging, deleting or rotating modes.
 * ACTION_MOVE applies that mode to activeSticker, and ACTION_UP or ACTION_CANCEL changes focus or
 * removes a sticker when the finger did not move. A Handler message and a delayed Runnable change
 * the snapping and moved flags that the touch code reads.
 */
package net.dalrivio.lite.demo.editpicture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import decoder.StringDecoder;

import picture.PictureItem;

import app.effect.Effect2;

import java.util.ArrayList;

import net.dalrivio.lite.R;

/**
 * A custom view that is its own touch listener; all gesture state lives in public fields that each
 * ACTION_DOWN resets.
 */
public class StickerView extends View implements View.OnTouchListener {

    /**
     * Scale of activeSticker at ACTION_DOWN; the rotate handle sets the scale to this value times
     * (1 + relative distance change).
     */
    public float startScale;
    public PictureItem picture;
    public Context context;
    /**
     * Stickers are drawn in list order, with the focused one drawn last, and addSticker caps the
     * list at 9 entries.
     */
    public ArrayList<Effect2> stickers = new ArrayList<>();

    public Bitmap deleteIcon = null;
    /**
     * Screen rect of the delete icon, set in drawSticker for the focused sticker and tested in
     * checkTouchHit.
     */
    public RectF deleteRect = new RectF();

    public Bitmap controlIcon = null;
    public RectF controlRect = new RectF();

    /**
     * Set by addSticker and cleared by setPicture.
     */
    public boolean modified = false;
    /**
     * Recomputed on every onDraw and passed to Effect2.getMatrix for drawing and for hit tests.
     */
    public float viewScale = 1.0f;
    public boolean dragging = false;
    public boolean deleting = false;
    public boolean rotating = false;
    public boolean moved = false;
    /**
     * True during the 500 ms hold after the rotation snapped to a right angle; rotation and scale
     * are frozen while it is set.
     */
    public boolean snapping = false;
    /**
     * Sticker rotation, re-read at the start of each rotate move event.
     */
    public float rotationAngle = 0;
    /**
     * Degrees turned since the rotation was last applied; it is reset when a rotation is applied,
     * so during a snap it keeps growing until it passes 10.
     */
    public float accumulatedAngle = 0;
    /**
     * Scale delta at the moment of the snap, reused while snapping unless the change exceeds 0.3.
     */
    public float lastScaleDelta;
    /**
     * Sticker centre in picture units at ACTION_DOWN; a drag adds the converted finger offset to
     * it.
     */
    public float stickerStartX;
    public float stickerStartY;
    public float downX;
    public float downY;
    /**
     * Sticker centre in view pixels, the pivot for the rotate handle's angle and distance.
     */
    public PointF stickerCenter = new PointF();
    /**
     * Previous touch point; each move event's rotation is the angle between this point and the
     * current one.
     */
    public PointF lastTouch = new PointF(0, 0);
    public RectF pictureBounds;
    public Effect2 activeSticker;
    public Paint paint;

    // Marks the gesture as moved once the finger has been held down long enough.
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 1000 ms after ACTION_DOWN, so a long hold that is then lifted is not treated as
            // a tap on ACTION_UP.
            moved = true;
        }
    };

    // Message 101 ends the hold period after the rotation snapped to a right angle.
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 101) {
                snapping = false;
            }
            return false;
        }
    });

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Empties the list and redraws the view.
     */
    public void clearStickers() {
        for (int i = 0; i < stickers.size(); i++) {
            Bitmap b = stickers.get(i).getBitmap();
            if (b != null && b.isRecycled()) {
                b.recycle();
            }
        }
        stickers.clear();
        invalidate();
    }

    /**
     * Maps the point through the inverse of each sticker's matrix into that sticker's bitmap space
     * and returns the first one whose bitmap contains it. The search starts from the end of the
     * list, so the later sticker wins. There is no margin: with a 200x100 bitmap, a point that
     * maps to (250, 50) misses. Returns null when no sticker contains the point.
     */
    public Effect2 findStickerAt(float x, float y) {
        float[] mapPoints = new float[2];
        float[] downPoint = new float[]{x, y};
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Effect2 sticker = stickers.get(i);
            Matrix s = new Matrix(sticker.getMatrix(viewScale));
            Matrix inverse = new Matrix();
            s.invert(inverse);
            inverse.mapPoints(mapPoints, downPoint);
            Bitmap b = sticker.getSourceBitmap();
            if (mapPoints[0] > 0 && mapPoints[0] < b.getWidth()) {
                if (mapPoints[1] > 0 && mapPoints[1] < b.getHeight()) {
                    return sticker;
                }
            }
        }
        return null;
    }

    /**
     * Only a focused sticker is removed; an unfocused one is left in place.
     */
    public void removeSticker(Effect2 sticker) {
        if (sticker.isFocused()) {
            Bitmap b = sticker.getBitmap();
            if (b != null && b.isRecycled()) {
                b.recycle();
            }
            stickers.remove(sticker);
            invalidate();
        }
    }

    /**
     * Replaces the list with the given Effect2 objects, copies the picture bounds into a new RectF
     * and clears modified; a null or empty list leaves no stickers.
     */
    public void setPicture(PictureItem pictureItem, ArrayList<Effect2> list) {
        stickers.clear();
        modified = false;
        picture = pictureItem;
        if (list != null && list.size() > 0) {
            stickers.addAll(list);
        }
        pictureBounds = new RectF(pictureItem.getBounds());
        invalidate();
    }

    /**
     * Loads the delete and control handle icons, sets up a white 2 px anti-aliased paint for the
     * outline and handles, and registers this view for its own touch events.
     */
    public final void init(Context e) {
        context = e;
        deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.veliteuisdk_subtitle_effect_delete_new);
        controlIcon = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_subtitle_effect_controller_new);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        setOnTouchListener(this);
    }

    /**
     * Below 9 stickers, the new one is added and becomes both the active and the only focused
     * sticker; at 9 only a toast is shown.
     */
    public void addSticker(Effect2 sticker) {
        if (stickers.size() < 9) {
            stickers.add(sticker);
            modified = true;
            activeSticker = sticker;
            setFocusSticker(activeSticker);
            invalidate();
        } else {
            Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        }
    }

    public ArrayList<Effect2> getStickerList() {
        return stickers;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * activeSticker is left unchanged, so callers reset it themselves.
     */
    public void clearStickerFocus() {
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).setFocused(false);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 1080 px wide view over bounds 540 wide, with getStartTime() returning 1,
        // gives a viewScale of 2.
        viewScale = getWidth() / pictureBounds.width() / picture.getStartTime();
        Effect2 focusedSticker = null;
        for (int i = 0; i < stickers.size(); i++) {
            Effect2 sticker = stickers.get(i);
            if (sticker.isFocused()) {
                focusedSticker = sticker;
            } else {
                drawSticker(canvas, sticker);
            }
        }
        // The focused sticker is drawn last so it stays on top.
        if (focusedSticker != null) {
            drawSticker(canvas, focusedSticker);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is not masked, so extra-pointer down and up actions fall to the default
        // branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                snapping = false;
                lastTouch.set(event.getX(), event.getY());
                // The hit test uses the handle rects from the last draw, which match what the user
                // sees.
                checkTouchHit(event);
                removeCallbacks(longPressRunnable);
                // Restarts the long-press timer for this gesture.
                postDelayed(longPressRunnable, 1000L);
                if (activeSticker != null) {
                    // The centre is converted to view pixels with getStartTime() for x,
                    // getEndTime() for y, and viewScale.
                    stickerCenter.set(activeSticker.getCenterX() * picture.getStartTime() * viewScale, activeSticker.getCenterY() * picture.getEndTime() * viewScale);
                    startScale = activeSticker.getScale();
                    stickerStartX = activeSticker.getCenterX();
                    stickerStartY = activeSticker.getCenterY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float offsetX = event.getX() - downX;
                    float offsetY = event.getY() - downY;
                    // The finger offset is converted from view pixels to picture units. For
                    // example, a 100 px move in a 1080 px view over bounds 540 wide shifts the
                    // centre by 50.
                    activeSticker.moveTo(stickerStartX + offsetX * pictureBounds.width() / getWidth(), stickerStartY + offsetY * pictureBounds.height() / getHeight());
                } else if (rotating) {
                    rotationAngle = activeSticker.getRotation();
                    // deltaS is the pivot-to-down distance; scale is the relative change from it.
                    // A finger that starts 100 px away and is now 150 px away gives 0.5, so the
                    // sticker is set to startScale times 1.5.
                    double deltaS = Math.sqrt(Math.pow(downX - stickerCenter.x, 2) + Math.pow(downY - stickerCenter.y, 2));
                    float scale = (float) ((Math.sqrt(Math.pow(event.getX() - stickerCenter.x, 2) + Math.pow(event.getY() - stickerCenter.y, 2)) - deltaS) / deltaS);
                    if (snapping) {
                        // While snapped, the scale stays at lastScaleDelta unless the finger
                        // changes the distance by more than 30 percent, which ends the hold.
                        if (Math.abs(scale) > 0.3) {
                            handler.removeMessages(101);
                            snapping = false;
                        } else {
                            scale = lastScaleDelta;
                        }
                    }
                    // Angle between the previous and current touch as seen from the pivot,
                    // converted from radians to degrees.
                    float delta = (float) ((float) (Math.atan2(event.getY() - stickerCenter.y, event.getX() - stickerCenter.x) - Math.atan2(lastTouch.y - stickerCenter.y, lastTouch.x - stickerCenter.x)) * 180 / Math.PI);
                    accumulatedAngle += delta;
                    float realAngle = rotationAngle + accumulatedAngle;
                    // Turning more than 10 degrees past the snapped angle ends the hold early.
                    if (snapping && Math.abs(accumulatedAngle) > 10) {
                        handler.removeMessages(101);
                        snapping = false;
                    }
                    // Snap only when the rotation moves from off-axis into 5 degrees of a right angle.
                    boolean realSnapping = !snapping && Math.abs(rotationAngle % 90) >= 5 && Math.abs(rotationAngle % 90) <= 85
                            && (Math.abs(realAngle % 90) < 5 || Math.abs(realAngle % 90) > 85);
                    if (realSnapping) {
                        // Rounds to the nearest multiple of 90. For example, 93 becomes 90, 178
                        // becomes 180, and -87 becomes -90 because (int)(-0.97) is 0 and 90 is
                        // then subtracted.
                        if (realAngle > 0) {
                            if (realAngle % 90 < 5) {
                                realAngle = (int) (realAngle / 90) * 90;
                            } else if (realAngle % 90 > 85) {
                                realAngle = (int) (realAngle / 90) * 90 + 90;
                            }
                        } else {
                            if (realAngle % 90 > -5) {
                                realAngle = (int) (realAngle / 90) * 90;
                            } else if (realAngle % 90 < -85) {
                                realAngle = (int) (realAngle / 90) * 90 - 90;
                            }
                        }
                        // Gives a 40 ms haptic pulse to mark the snap.
                        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode("", ""));
                        vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
                        snapping = true;
                        // Message 101 clears snapping after 500 ms unless a later move ends the
                        // hold first.
                        handler.sendEmptyMessageDelayed(101, 500);
                        activeSticker.setRotation(realAngle);
                        activeSticker.setScale(startScale * (scale + 1));
                        // Resetting here makes later turns count from the snapped angle.
                        accumulatedAngle = 0;
                        lastScaleDelta = scale;
                    }
                    // Outside a snap, each move applies the accumulated turn and the scale at
                    // once.
                    if (!snapping) {
                        activeSticker.setRotation(realAngle);
                        activeSticker.setScale(startScale * (scale + 1));
                        accumulatedAngle = 0;
                    }
                }
                lastTouch.set(event.getX(), event.getY());
                // Movement beyond 10 px on either axis turns the gesture from a tap into a move.
                if (!moved && (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10)) {
                    moved = true;
                }
                invalidate();
                // Returns here, skipping the shared invalidate below, because this branch already
                // redrew.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeSticker != null) {
                    if (!moved) {
                        // On a tap, the delete handle removes the sticker, the sticker body
                        // focuses it, and a tap anywhere else except the control handle selects
                        // whatever sticker lies under the finger, or none.
                        if (deleting) {
                            removeSticker(activeSticker);
                        } else if (dragging) {
                            if (!activeSticker.isFocused()) {
                                setFocusSticker(activeSticker);
                            }
                        } else if (!rotating) {
                            activeSticker = null;
                            clearStickerFocus();
                            activeSticker = findStickerAt(event.getX(), event.getY());
                            setFocusSticker(activeSticker);
                        }
                    }
                } else if (!moved) {
                    // With nothing active, a tap selects the sticker under the finger; null leaves
                    // every sticker unfocused.
                    activeSticker = findStickerAt(event.getX(), event.getY());
                    setFocusSticker(activeSticker);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Focuses only the matching sticker and unfocuses the others; passing null or a sticker not in
     * the list clears all focus.
     */
    public void setFocusSticker(Effect2 sticker) {
        for (int i = 0; i < stickers.size(); i++) {
            Effect2 effect2 = stickers.get(i);
            if (effect2 == sticker) {
                effect2.setFocused(true);
            } else {
                effect2.setFocused(false);
            }
        }
    }

    /**
     * Clears every mode and the rotation and scale accumulators, then picks at most one mode for
     * the active sticker. The delete handle is checked first, then the control handle, then the
     * body.
     */
    public final void checkTouchHit(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
        deleting = false;
        rotating = false;
        accumulatedAngle = 0;
        lastScaleDelta = 0;

        if (activeSticker != null) {
            if (event.getX() > deleteRect.left && event.getX() < deleteRect.right
                    && event.getY() > deleteRect.top && event.getY() < deleteRect.bottom) {
                deleting = true;
                return;
            }
            if (event.getX() > controlRect.left && event.getX() < controlRect.right
                    && event.getY() > controlRect.top && event.getY() < controlRect.bottom) {
                rotating = true;
                return;
            }

            float[] mapPoints = new float[2];
            float[] downPoint = new float[]{
                    event.getX(), event.getY()
            };

            Matrix s = new Matrix(activeSticker.getMatrix(viewScale));
            Matrix inverse = new Matrix();
            s.invert(inverse);
            inverse.mapPoints(mapPoints, downPoint);

            Bitmap b = activeSticker.getSourceBitmap();

            // The sticker can be grabbed within a 30 px margin around its bitmap.
            if (mapPoints[0] > -30 && mapPoints[0] < (b.getWidth() + 30)) {
                if (mapPoints[1] > -30 && mapPoints[1] < (b.getHeight() + 30)) {
                    dragging = true;
                }
            }
        }
    }

    /**
     * Draws the bitmap through the sticker's matrix. For the focused sticker it also draws an
     * outline and places both handle rects, which checkTouchHit relies on.
     */
    public final void drawSticker(Canvas canvas, Effect2 effect) {
        if (effect == null) {
            return;
        }

        Bitmap b = effect.getSourceBitmap();
        Matrix mr = new Matrix(effect.getMatrix(viewScale));

        canvas.drawBitmap(b, mr, paint);

        if (effect.isFocused()) {
            // Corners in the order top-left, top-right, bottom-right, bottom-left, then the bitmap
            // centre, mapped together into view coordinates.
            float[] points = new float[]{
                    0, 0, b.getWidth(), 0, b.getWidth(), b.getHeight(), 0, b.getHeight(), b.getWidth() / 2.0f, b.getHeight() / 2.0f
            };
            float[] pointsOut = points.clone();
            mr.mapPoints(pointsOut, points);

            // The 30 px outline offsets are added along the screen axes, not rotated with the
            // sticker.
            canvas.drawLine(pointsOut[0] - 30, pointsOut[1] - 30, pointsOut[2] + 30, pointsOut[3] - 30, paint);
            canvas.drawLine(pointsOut[2] + 30, pointsOut[3] - 30, pointsOut[4] + 30, pointsOut[5] + 30, paint);
            canvas.drawLine(pointsOut[4] + 30, pointsOut[5] + 30, pointsOut[6] - 30, pointsOut[7] + 30, paint);
            canvas.drawLine(pointsOut[6] - 30, pointsOut[7] + 30, pointsOut[0] - 30, pointsOut[1] - 30, paint);

            // The delete icon, at its own size, is centred 30 px up and to the left of the mapped
            // top-left corner.
            deleteRect.set(pointsOut[0] - deleteIcon.getWidth() / 2.0f - 30, pointsOut[1] - deleteIcon.getHeight() / 2.0f - 30,
                    pointsOut[0] + deleteIcon.getWidth() / 2.0f - 30, pointsOut[1] + deleteIcon.getHeight() / 2.0f - 30);
            canvas.drawBitmap(deleteIcon, null, deleteRect, paint);

            // The control icon is centred 30 px down and to the right of the mapped bottom-right
            // corner.
            controlRect.set(pointsOut[4] - controlIcon.getWidth() / 2.0f + 30, pointsOut[5] - controlIcon.getHeight() / 2.0f + 30,
                    pointsOut[4] + controlIcon.getWidth() / 2.0f + 30, pointsOut[5] + controlIcon.getHeight() / 2.0f + 30);
            canvas.drawBitmap(controlIcon, null, controlRect, paint);
        }
    }
}
