/*
 * Watches two-finger gestures and reports them to an OnZoomListener. onDown fires when the second
 * finger lands, onZoom fires while the spacing differs by more than 20 pixels, and onUp fires when
 * a finger lifts or the gesture is cancelled. onInterceptTouchEvent sends every two-pointer event
 * through onTouchEvent, so once that returns true the children stop getting the gesture.
 * lastSpacing and zooming carry state between calls, and onZoom can only fire after a pointer-down
 * has set zooming.
 */
package net.dalrivio.publik.ui.edit;

import StringResolver.StringDecoder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that reports two-finger zoom gestures.
 */

public class EditZoomRelativeLayout extends RelativeLayout {

	public OnZoomListener listener;

	public String label = StringResolver.StringDecoder.decode("", "");

	public double lastSpacing;

	public boolean zooming = false;

	public EditZoomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditZoomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * calculate the distance between the first two pointers
	 */
	public final double getFingerSpacing(MotionEvent event) {
		if (event.getPointerCount() >= 2) {
			int firstFinger = event.findPointerIndex(event.getPointerId(0));
			int SecondFinger = event.findPointerIndex(event.getPointerId(1));
			// A -1 index means the pointer could not be found in this event, so spacing falls back
			// to 0.
			if (firstFinger == -1 || SecondFinger == -1) {
				return 0;
			}
			double xDistance = Math.abs(event.getX(firstFinger) - event.getX(SecondFinger));
			double yDistance = Math.abs(event.getY(firstFinger) - event.getY(SecondFinger));
			return Math.sqrt(xDistance * xDistance + yDistance * yDistance);
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//  two-finger gestures are handled here instead of by the children
		if (ev.getPointerCount() == 2) {
			// A true result here takes the rest of the event stream away from the child views.
			return onTouchEvent(ev);

		} else {
			return super.onInterceptTouchEvent(ev);
		}

	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int pointerCount = ev.getPointerCount();
		int action = ev.getAction();

		if (pointerCount == 2 && listener != null) {
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				//  the second finger goes down
				zooming = true;
				listener.onDown();
				lastSpacing = getFingerSpacing(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				double currentSpacing = getFingerSpacing(ev);
				// lastSpacing is only set on pointer-down, so the ratio stays relative to the
				// starting spacing: fingers 200 apart at first and now 250 apart give 200 / 250 =
				// 0.8, so spreading the fingers yields values below 1.
				if (Math.abs(lastSpacing - currentSpacing) > 20 && zooming) {

					double scale = lastSpacing / currentSpacing;

					listener.onZoom(scale);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
				//  the gesture ends
				listener.onUp();
				zooming = false;
				performClick();
				// Returning false at the end also makes the intercept path hand the event back to
				// the children.
				return false;
			}
			return true;

		} else {
			// Events with another pointer count, or with no listener set, are consumed without any
			// action.
			return true;
		}

	}

	public void setListener(OnZoomListener listener) {
		this.listener = listener;
	}

	public interface OnZoomListener {
		void onUp();

		void onDown();

		void onZoom(double zoom);
	}
}
