/*
 * Draws the outline of a rectangle, rotated about its own center and then shifted by offsetX and
 * offsetY, as an opaque yellow stroke three pixels wide. setShowRect copies the area and setAngle
 * changes the rotation, and each asks for a redraw. onDraw rebuilds the matrix from angle and the
 * offsets on every pass. Touches are never consumed, so they reach the views behind this one.
 */
package net.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Draws the shown area as a rotated and offset frame.
 */

public class EditDragMediaView extends View {

	public final float strokeWidth = 3;

	public int mode = 0;

	public PointF centerPoint = new PointF();

	public RectF showRect;

	public Matrix matrix;

	public Paint paint;

	public float rotationStep = 0;

	public boolean touchable = false;

	public float offsetX = 0, offsetY = 0;

	public float angle = 0;

	public Context context;

	public RectF tempRect = new RectF();

	public float scale = 1.0f;
	//  zoom step parameter
	public final float zoomStep = 0.05f;

	public boolean hideFlag = false;

	public Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 22) {
				hideFlag = false;
			}
			return false;
		}
	});

	public EditDragMediaView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EditDragMediaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public float getAngle() {
		return angle;
	}

	public PointF getCenter() {
		// Rotation turns the frame about its own center, so only the offset moves that center: a
		// rect spanning 0..100 by 0..50 with offset (10, 0) gives (60, 25).
		return new PointF(showRect.centerX() + offsetX, showRect.centerY() + offsetY);
	}

	public RectF getShowRect() {
		return showRect;
	}

	public final void init(Context context) {
		this.context = context;

		showRect = new RectF();
		matrix = new Matrix();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		paint.setStrokeWidth(strokeWidth);
		paint.setColor(0xFFFFFF00);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// showRect starts empty, so nothing is drawn until setShowRect supplies an area with
		// positive width.
		if (showRect.width() <= 0) {
			return;
		}
		// Resetting first keeps rotations and translations from piling up across frames, and
		// rotating before translating keeps the pivot at the unshifted center.
		matrix.reset();

		matrix.postRotate(angle, showRect.centerX(), showRect.centerY());
		matrix.postTranslate(offsetX, offsetY);

		canvas.save();
		// setMatrix replaces the canvas matrix rather than adding to it, and restore puts the
		// previous one back for later drawing.
		canvas.setMatrix(matrix);
		canvas.drawRect(showRect, paint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves every touch, including the first down, to other views.
		return false;
	}

	/**
	 * Sets the rotation angle of the frame
	 */
	public void setAngle(float angle) {
		this.angle = angle;
		invalidate();
	}

	public void setListener(OnMediaListener listener) {

	}

	public interface OnMediaListener {
	}

	/**
	 * Sets the area to frame
	 */
	public void setShowRect(RectF rectF) {
		// The values are copied into the existing rect, so the caller's object is not kept; a null
		// argument keeps the old area but still redraws.
		if (rectF != null) {
			showRect.set(rectF);
		}
		invalidate();
	}
}
