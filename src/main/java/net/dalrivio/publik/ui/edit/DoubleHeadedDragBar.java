package net.dalrivio.publik.ui.edit;

import StringResolver.StringDecoder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.PaintUtils;

import java.util.Locale;

import net.dalrivio.publik.R;

/**
 * Progress bar with two thumbs: the left one grows from the start, the right one from the end.
 */
public class DoubleHeadedDragBar extends View {
	public OnDragListener listener;

	public Context context;

	// paint
	public Paint progressPaint, backgroundPaint, textPaint;
	public int thumbWidth, thumbHeight, horizontalPadding, leftProColor, rightProColor, textColor, bgColor,
			drawableWidth, drawableHeight;

	public static int barHeight = 10;

	public final RectF progressRect = new RectF();

	public final RectF barRect = new RectF();

	public final RectF leftThumbRect = new RectF();

	public final RectF rightThumbRect = new RectF();

	public final RectF textRect = new RectF();

	public Bitmap drawable;

	public Bitmap leftThumb;

	public Bitmap rightThumb;

	// touch event
	public boolean leftTouched = false, rightTouched = false;
	// whether to show the prompt
	public boolean showPrompt = true;
	// thumb positions as fractions of the bar
	public float leftPercent = 0, rightPercent = 0;

	// whether to draw a process bar
	public boolean drawLeft = true, drawRight = true;

	// progress range, 0-100 by default
	public float minValue = 0.0f, maxValue = 100.f;
	public int progressInset = 0;
	public int dragMode = 0;
	public float touchDownX = 0;

	public DoubleHeadedDragBar(Context context) {
		this(context, null);
	}

	public DoubleHeadedDragBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DoubleHeadedDragBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setListener(OnDragListener listener) {
		this.listener = listener;
	}

	public final void init(Context context) {
		this.context = context;
		barHeight = 10;

		// prompt background
		drawable = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_config_sbar_text_bg);
		// thumbs
		leftThumb = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ic_sbar_thumb);
		rightThumb = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ic_sbar_thumb);
		drawableWidth = drawable.getWidth();
		drawableHeight = drawable.getHeight();

		thumbWidth = leftThumb.getWidth();
		thumbHeight = leftThumb.getHeight();
		horizontalPadding = CoreUtils.dpToPixel(40);

		leftProColor = getResources().getColor(R.color.theme_color);
		rightProColor = getResources().getColor(R.color.theme_color);
		textColor = Color.WHITE;
		bgColor = getResources().getColor(R.color.vepub_sbar_progressbar_background_color);

		//  text drawing object
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(CoreUtils.dpToPixel(14));

		//  progress drawing object
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.FILL);

		//  background drawing object
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(bgColor);
	}

	public float getLeftProgress() {
		return leftPercent * (maxValue - minValue) + minValue;
	}

	public float getRightProgress() {
		return rightPercent * (maxValue - minValue) + minValue;
	}

	public final void drawPrompt(Canvas canvas, float x, float percent) {

		float y = leftThumbRect.top - drawableHeight + 15;
		textRect.set(x - (float) drawableWidth / 2, y, x + (float) drawableWidth / 2, y + drawableHeight);

		canvas.drawBitmap(drawable, null, textRect, null);
		textPaint.setTextSize(CoreUtils.dpToPixel(14));
		float f = percent * (maxValue - minValue) + minValue;
		String number = String.format(Locale.CHINA, StringResolver.StringDecoder.decode("", ""), f);
		//  half of the text width
		float w = PaintUtils.getWidth(textPaint, number) / 2.0F;
		int[] height = PaintUtils.getHeight(textPaint);

		float i = (drawableHeight - 6) / 2.0F + height[1];
		y = y + i;

		//  display text
		canvas.drawText(number, x - w, y, textPaint);
	}

	/**
	 * Replaces the thumb bitmaps and the gap left between the left progress and its thumb
	 *
	 * @param leftThumb
	 */
	public void setThumbs(Bitmap leftThumb, Bitmap rightThumb, int space) {
		if (leftThumb == null || leftThumb.isRecycled())
			return;
		if (rightThumb == null || rightThumb.isRecycled())
			return;
		this.leftThumb = leftThumb;
		this.rightThumb = rightThumb;

		this.thumbWidth = this.leftThumb.getWidth();
		this.thumbHeight = this.leftThumb.getHeight();
		this.progressInset = space;

		invalidate();
	}

	@Override
	public synchronized void onDraw(Canvas canvas) {
		//  setBgColor may have changed the background color
		backgroundPaint.setColor(bgColor);

		if (barRect.width() == 0) {
			//  first assignment
			barRect.set(horizontalPadding, getHeight() / 2.f - barHeight / 2.f, this.getWidth() - horizontalPadding,
					getHeight() / 2.f + barHeight / 2.f);
		}
		canvas.drawRoundRect(barRect, 5, 5, backgroundPaint);
		if (drawLeft) {
			if (leftPercent < 0) {
				leftPercent = 0;
			} else if (leftPercent > 1) {
				leftPercent = 1;
			}

			progressPaint.setColor(leftProColor);

			float mathValue = leftPercent * (this.getWidth() - horizontalPadding * 2);
			float rightX = barRect.left + mathValue;
			progressRect.set(barRect.left, barRect.top, rightX - progressInset, barRect.bottom);
			if (progressRect.right > progressRect.left)
				canvas.drawRoundRect(progressRect, 5, 5, progressPaint);
			leftThumbRect.set(rightX - thumbWidth / 2.0F, barRect.centerY() - thumbHeight / 2.0F,
					rightX + thumbWidth / 2.0F, barRect.centerY() + thumbHeight / 2.0F);

			canvas.drawBitmap(leftThumb, null, leftThumbRect, progressPaint);
			if (showPrompt && leftTouched) {
				//  slider
				drawPrompt(canvas, rightX, leftPercent);
			}

		}
		if (drawRight) {
			if (rightPercent < 0) {
				rightPercent = 0;
			} else if (rightPercent > 1) {
				rightPercent = 1;
			}

			progressPaint.setColor(rightProColor);
			//  slider
			float mathValue = (1 - (rightPercent)) * (this.getWidth() - horizontalPadding * 2);

			float rightX = barRect.left + mathValue;

			progressRect.set(rightX + 20, barRect.top, barRect.right, barRect.bottom);
			if (progressRect.right > progressRect.left)
				canvas.drawRoundRect(progressRect, 5, 5, progressPaint);
			rightThumbRect.set(rightX - thumbWidth / 2.0F, barRect.centerY() - thumbHeight / 2.0F,
					rightX + thumbWidth / 2.0F, barRect.centerY() + thumbHeight / 2.0F);

			canvas.drawBitmap(rightThumb, null, rightThumbRect, progressPaint);
			if (showPrompt && rightTouched) {
				//  slider
				drawPrompt(canvas, rightX, rightPercent);
			}

		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getPointerCount() > 1 || listener == null) {
			return false;
		}
		float x = 0;
		float y = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragMode = 0;
			touchDownX = event.getX();
			y = event.getY();
			if (drawLeft && leftThumbRect.contains(touchDownX, y)) {
				dragMode |= 1;
				leftTouched = true;
				listener.onDown();
				// both thumbs hit: the move direction decides which one is dragged
				if (drawRight && rightThumbRect.contains(touchDownX, y)) {
					dragMode |= 2;
				}
			} else {
				if (!drawRight || !rightThumbRect.contains(touchDownX, y)) {
					return false;
				}
				dragMode = 2;
				rightTouched = true;
				listener.onDown();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragMode == 0)
				break;
			if (dragMode == 3) {

				if (event.getX() > touchDownX) {
					dragMode = 2;
				} else if (event.getX() < touchDownX) {
					dragMode = 1;
				}

				if (dragMode == 2) {
					rightTouched = true;
				} else if (dragMode == 1) {
					leftTouched = true;
				}
			}

			x = event.getX();
			//  a percentage
			float percent = (x - barRect.left) / barRect.width();

			if (percent < 0) {
				percent = 0;
			} else if (percent > 1) {
				percent = 1;
			}

			if (dragMode == 1) {
				leftPercent = percent;
				//  the two parts together may not exceed 1
				if (leftPercent + rightPercent > 1) {
					leftPercent = 1 - rightPercent;
				}
				listener.onLeft(getLeftProgress());
			} else if (dragMode == 2) {
				//  the two parts together may not exceed 1
				rightPercent = 1 - percent;
				if (rightPercent + leftPercent > 1) {
					rightPercent = 1 - leftPercent;
				}
				listener.onRight(getRightProgress());
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			leftTouched = false;
			rightTouched = false;
			listener.onUp();
			break;
		}
		invalidate();
		return true;
	}

	public void setBgColor(int color) {
		this.bgColor = color;
	}

	public void setDrawable(Bitmap drawable) {
		if (drawable == null || drawable.isRecycled())
			return;
		this.drawable = drawable;
		this.drawableWidth = this.drawable.getWidth();
		this.drawableHeight = this.drawable.getHeight();

		invalidate();
	}

	/**
	 * Shows or hides the left part and resets its progress to 0
	 *
	 * @param isDrawLeft
	 */
	public void setIsDrawLeft(boolean isDrawLeft) {
		this.drawLeft = isDrawLeft;
		this.leftPercent = 0;
		invalidate();
	}

	/**
	 * Shows or hides the right part and resets its progress to 0
	 *
	 * @param isDrawRight
	 */
	public void setIsDrawRight(boolean isDrawRight) {
		this.drawRight = isDrawRight;
		this.rightPercent = 0;
		invalidate();
	}

	/**
	 * set up whether to display prompting box
	 *
	 * @param isShow
	 */
	public void setIsShowPrompt(boolean isShow) {
		this.showPrompt = isShow;
		invalidate();
	}

	/**
	 * Set the left bar color
	 *
	 * @param leftProColor
	 */
	public void setLeftProColor(int leftProColor) {
		this.leftProColor = leftProColor;
	}

	/**
	 * Set the left slider progress, a value between the minimum and maximum values
	 *
	 * @param leftProgress
	 */
	public void setLeftProgress(float leftProgress) {
		this.leftPercent = (leftProgress - minValue) / (maxValue - minValue);
		if (leftPercent < 0) {
			leftPercent = 0;
		}
		//  the two parts together may not exceed 1
		if (leftPercent + rightPercent > 1) {
			leftPercent = 1 - rightPercent;
		}
		drawLeft = true;
		invalidate();
	}

	/**
	 * Set the maximum value of progress
	 *
	 * @param maxValue
	 */
	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * Set the minimum value of progress
	 *
	 * @param minValue
	 */
	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	/**
	 * Set the right bar color
	 *
	 * @param rightProColor
	 */
	public void setRightProColor(int rightProColor) {
		this.rightProColor = rightProColor;
	}

	/**
	 * Set the right slider progress, a value between the minimum and maximum values
	 *
	 * @param rightProgress
	 */
	public void setRightProgress(float rightProgress) {
		this.rightPercent = (rightProgress - minValue) / (maxValue - minValue);
		if (rightPercent < 0) {
			rightPercent = 0;
		}
		//  the two parts together may not exceed 1
		if (leftPercent + rightPercent > 1) {
			rightPercent = 1 - leftPercent;
		}
		drawRight = true;
		invalidate();
	}

	/**
	 * Set the slider percentage text color
	 *
	 * @param textColor
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public interface OnDragListener {
		void onLeft(float leftPro);

		void onRight(float rightPro);

		void onDown();

		void onUp();
	}
}
