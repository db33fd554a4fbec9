/*
 * Draws a list of stickers over the picture's display rectangle and lets touches drag or
 * pinch-scale the one under the finger. Sticker positions are kept in original-picture pixels, and
 * scale() converts them by dividing the display width by the original width. Every draw and hit
 * test then adds the display's top-left offset. Touches are handled only after setEditable(true).
 * The sticker grabbed on ACTION_DOWN stays the target until an up, cancel or pointer-up clears it.
 */
package net.pelvovik.demo.picture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import net.pelvovik.demo.picture.model.StickerInfo;

/**
 * The sticker layer of the picture editor, laid over the shown picture: one finger moves the sticker it touches,
 * two fingers scale it. Stickers are kept in pixels of the original picture.
 */
public class StickerView extends View {
    private final ArrayList<StickerInfo> mStickerInfos = new ArrayList<>();
    private final RectF mDisplay = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Kept at least 1 by setDisplay so scale() never divides by zero.
     */
    private int mOriginalW = 1;
    /**
     * The sticker being dragged or scaled; null when the touch started on empty space.
     */
    private StickerInfo mTouched;
    private float mLastX, mLastY;
    /**
     * Distance between the first two pointers at the previous event, the base of each pinch ratio.
     */
    private float mLastSpan;
    private boolean mEditable;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplay(RectF display, int originalW) {
        if (display != null) {
            mDisplay.set(display);
        } else {
            // A null display covers the whole view; before layout the width may still be 0, and
            // scale() then falls back to 1.
            mDisplay.set(0, 0, getWidth(), getHeight());
        }
        mOriginalW = Math.max(1, originalW);
        invalidate();
    }

    public void setStickerInfos(ArrayList<StickerInfo> infos) {
        mStickerInfos.clear();
        if (infos != null) {
            mStickerInfos.addAll(infos);
        }
        invalidate();
    }

    public ArrayList<StickerInfo> getStickerInfos() {
        // Only the list is copied; the StickerInfo objects are shared, so moving a sticker changes
        // what the caller holds.
        return new ArrayList<>(mStickerInfos);
    }

    public void addSticker(StickerInfo info) {
        mStickerInfos.add(info);
        invalidate();
    }

    /** Whether touches move the stickers (only while stickers are edited). */
    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    public void clear() {
        mStickerInfos.clear();
        mTouched = null;
        invalidate();
    }

    private float scale() {
        // Display pixels per original pixel: a 1080-wide picture shown 540 wide gives 0.5.
        return mDisplay.width() > 0 ? mDisplay.width() / mOriginalW : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = scale();
        for (StickerInfo info : mStickerInfos) {
            Matrix matrix = info.getMatrix(scale);
            // The matrix from getMatrix is shifted by the display's top-left so the sticker lands
            // on the picture, not on the view's corner.
            matrix.postTranslate(mDisplay.left, mDisplay.top);
            canvas.drawBitmap(info.getStickerBitmap(), matrix, mPaint);
        }
    }

    /** The sticker under a point of this view, the top one first; null when none. */
    StickerInfo findSticker(float x, float y) {
        float scale = scale();
        // Walks from the end because later stickers are drawn over earlier ones, so the topmost
        // hit wins.
        for (int i = mStickerInfos.size() - 1; i >= 0; i--) {
            StickerInfo info = mStickerInfos.get(i);
            Matrix inverse = new Matrix();
            Matrix matrix = info.getMatrix(scale);
            matrix.postTranslate(mDisplay.left, mDisplay.top);
            // A singular matrix, such as one with zero scale, can't be inverted, and that sticker
            // is skipped instead of hit.
            if (matrix.invert(inverse)) {
                float[] pt = {x, y};
                // Maps the touch back into the bitmap's own pixels, so whatever transform the
                // matrix holds, the test is a plain rectangle check.
                inverse.mapPoints(pt);
                if (pt[0] >= 0 && pt[1] >= 0 && pt[0] <= info.getStickerBitmap().getWidth()
                        && pt[1] <= info.getStickerBitmap().getHeight()) {
                    return info;
                }
            }
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditable) {
            // Returning false lets the touch go on to the views underneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = findSticker(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                // Returning false on a down that hits nothing declines the whole gesture, so its
                // later events don't arrive here.
                return mTouched != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger sets the pinch baseline.
                mLastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouched == null) {
                    return true;
                }
                float scale = scale();
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // Skips the ratio while the baseline is 0, so the scale is never divided by
                    // zero.
                    if (mLastSpan > 0) {
                        // Spans of 200 then 250 pixels multiply the scale by 1.25.
                        mTouched.setScale(mTouched.getScale() * span / mLastSpan);
                    }
                    mLastSpan = span;
                } else {
                    // A finger move in view pixels divided by the scale gives original pixels: 10
                    // pixels at scale 0.5 moves the centre 20.
                    mTouched.setCenter(mTouched.getCenterX() + (event.getX() - mLastX) / scale,
                            mTouched.getCenterY() + (event.getY() - mLastY) / scale);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            // Up, cancel and pointer-up all land here, so lifting either finger of a pinch ends
            // the gesture until the next down.
            default:
                mTouched = null;
                return true;
        }
    }

    private static float span(MotionEvent event) {
        // Returns 0 with one pointer, which the mLastSpan > 0 check in onTouchEvent then ignores.
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
