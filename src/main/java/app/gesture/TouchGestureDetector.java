/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on a GestureListener.
 * onTouchEvent feeds each event first to a ScaleGestureDetector and then to handleEvent.
 * handleEvent tracks one active pointer, its last position and a VelocityTracker across a
 * down-move-up sequence. Drags begin only after the touch slop is crossed, and on release a fling
 * with negated velocity is reported if it beats the system minimum. Callers must route every touch
 * event of the view through onTouchEvent in order.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector {

    /**
     * Both come from ViewConfiguration scaled for the screen: the fling minimum in pixels per
     * second, the slop in pixels.
     */
    public final float minFlingVelocity;
    public final float touchSlop;

    public final ScaleGestureDetector scaleDetector;
    public VelocityTracker velocityTracker;

    public GestureListener listener;

    public boolean dragging;

    public float lastX;
    public float lastY;

    /**
     * The pointer whose coordinates drive drags, INVALID between gestures; activePointerIndex is
     * its index in the current event and is recomputed after each event.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public int activePointerIndex = 0;

    public TouchGestureDetector(final Context context, final GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();

        this.listener = listener;

        final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                // NaN or infinite factors return false, so the detector keeps accumulating span
                // instead of treating the step as consumed. Negative factors are consumed but not
                // forwarded.
                if ((!Float.isNaN(scale)) && (!Float.isInfinite(scale))) {
                    if (scale >= 0)
                        getListener(TouchGestureDetector.this).onScale(scale,
                                detector.getFocusX(), detector.getFocusY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets every pinch proceed to onScale.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    public static GestureListener getListener(TouchGestureDetector detector) {
        return detector.listener;
    }

    public boolean onTouchEvent(final MotionEvent event) {
        try {
            // An IllegalArgumentException from either step is swallowed and the event is still
            // reported as handled.
            scaleDetector.onTouchEvent(event);
            return handleEvent(event);
        } catch (IllegalArgumentException ignored) {
            return true;
        }
    }

    public final boolean handleEvent(final MotionEvent event) {
        // ACTION_MASK strips the pointer index bits, so multi-touch actions match their base
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // A fresh tracker for each gesture, recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null)
                    velocityTracker.addMovement(event);

                lastX = getSafeX(event);
                lastY = getSafeY(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getSafeX(event);
                final float y = getSafeY(event);

                final float dx = x - lastX;
                final float dy = y - lastY;

                // Until the slop is crossed, lastX/lastY stay at the down point, so distance
                // accumulates: with slop 8, dx 6 and dy 6 give sqrt(72) ≈ 8.49 ≥ 8, and that first
                // onDrag gets the full 6, 6.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // Only dragging moves feed the tracker, so fling velocity ignores motion
                    // inside the slop.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (dragging) {
                    if (velocityTracker != null) {
                        lastX = getSafeX(event);
                        lastY = getSafeY(event);

                        velocityTracker.addMovement(event);
                        // Units of 1000 give pixels per second, matching minFlingVelocity: vX
                        // -1200 and vY 300 with a minimum of 150 pass since 1200 ≥ 150, and
                        // onFling gets 1200, -300.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity))
                            listener.onFling(
                                    lastX, lastY, -vX, -vY);
                    }
                }
                // This runs on every UP, dragging or not, so the tracker never outlives the
                // gesture.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // CANCEL reports no fling, and dragging keeps its value until the next DOWN, so
                // isDragging can still return true.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = PointerCompat.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                // If the active pointer lifts, tracking moves to whichever of indices 0 and 1
                // remains, and lastX/lastY reset to it so the next delta starts from that finger.
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }
        // After UP or CANCEL the id is invalid and id 0 is looked up instead; a missing id yields
        // -1, which getSafeX and getSafeY absorb.
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    public final float getSafeY(MotionEvent event) {
        try {
            // An out-of-range index makes the indexed read throw; the first pointer's coordinate
            // is returned instead.
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    public final float getSafeX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }
}
