/*
 * A seek bar that paints itself: a rounded track, a progress segment, an optional dot at a default
 * value, a circular thumb and, above the thumb, a text prompt with the current value. The
 * constructor removes the platform drawables and adds horizontal padding. xOf maps a progress
 * value to an x position inside that padding, and onDraw uses it for both the thumb and the
 * default dot. Dragging and listener callbacks come from the inherited SeekBar touch handling.
 * onTouchEvent only tracks whether a finger is down, so a drag-only prompt can appear.
 * getPromptText is overridable and is the single source of the text that onDraw prints.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Locale;

/**
 * 带数值提示的进度条：画背景线、进度线、圆形滑块和滑块上方的数值。
 * 拖动时通过 OnSeekBarChangeListener 回调（系统 SeekBar 的触摸处理）。
 * 显示的数值 = progress / proportion + minValue；虚拟配音（TTS）模式显示 progress / (max / 2) + 0.1。
 */
public class ExtSeekBar2 extends AppCompatSeekBar {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();

    /**
     * mProportion divides progress to form the displayed value, and mMinValue is added afterwards.
     * mProportion is never 0, because setProportion rejects 0.
     */
    private float mProportion = 1f;
    private int mMinValue = 0;
    /**
     * When true, the prompt ignores proportion and minValue and uses the max / 2 scale in
     * getPromptText.
     */
    private boolean mFictitiousCv = false;
    private boolean mShowPrompt = true;
    private boolean mAlwaysPrompt = true;
    private boolean mHideBackground = true;
    private boolean mIsProgressColor = true;
    private boolean mSpeedReverse = false;
    private boolean mIsDefaultValue = false;
    private int mDefaultValue = 0;
    /**
     * mTouching is true between ACTION_DOWN and ACTION_UP or ACTION_CANCEL. onDraw reads it when
     * the prompt is shown only during a drag.
     */
    private boolean mTouching = false;

    /**
     * These three sizes are fixed at construction in pixels: a 3 dp track, an 8 dp thumb radius
     * and an 18 dp prompt band.
     */
    private final float mLineHeight;
    private final float mThumbRadius;
    private final float mPromptHeight;

    public ExtSeekBar2(Context context) {
        this(context, null);
    }

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mThumbRadius = 8 * density;
        mPromptHeight = 18 * density;
        mBgPaint.setColor(0x4DFFFFFF);
        mProgressPaint.setColor(0xFFFE5E5E);
        mThumbPaint.setColor(Color.WHITE);
        mDefaultPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(11 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 自绘：不用系统的进度条和滑块图
        setBackground(null);
        setThumb(null);
        setProgressDrawable(null);
        setSplitTrack(false);
        // A horizontal padding of twice the thumb radius (16 dp) leaves room for the thumb circle
        // at both ends. xOf and onDraw measure the track between these paddings.
        int pad = (int) (mThumbRadius * 2);
        setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
    }

    /** 显示值 = progress / proportion */
    public void setProportion(float proportion) {
        // A zero proportion is ignored, so getPromptText never divides by zero. invalidate still
        // runs.
        if (proportion != 0) {
            mProportion = proportion;
        }
        invalidate();
    }

    /** 显示值的起点（progress 为 0 时显示的数） */
    public void setMinValue(int minValue) {
        mMinValue = minValue;
        invalidate();
    }

    /** 虚拟配音的语速/音调：max 的一半为 1.0 */
    public void setFictitiousCv(boolean fictitiousCv) {
        mFictitiousCv = fictitiousCv;
        invalidate();
    }

    public void setIsShowPrompt(boolean show) {
        mShowPrompt = show;
        invalidate();
    }

    /** 不显示数值 */
    public void setHidePrompt() {
        setIsShowPrompt(false);
    }

    /** 只在拖动时显示数值（false）或一直显示（true） */
    public void setIsAlwayPrompt(boolean always) {
        mAlwaysPrompt = always;
        invalidate();
    }

    /** false：画出数值后面的圆角背景 */
    public void setHideBackground(boolean hide) {
        mHideBackground = hide;
        invalidate();
    }

    public void setIsProgressColor(boolean isProgressColor) {
        mIsProgressColor = isProgressColor;
        invalidate();
    }

    /** 进度从右向左画 */
    public void setIsSpeedReverse(boolean reverse) {
        mSpeedReverse = reverse;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setBgPaintColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    /** 滑块与数值的颜色 */
    public void setPaintColor(int color) {
        mThumbPaint.setColor(color);
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setIsDefaultValue(boolean isDefaultValue) {
        mIsDefaultValue = isDefaultValue;
        invalidate();
    }

    /** 默认值的位置画一个小圆点 */
    public void setDefaultValue(int defaultValue) {
        mDefaultValue = defaultValue;
        invalidate();
    }

    /** 提示中显示的文字 */
    public String getPromptText() {
        // The three branches give these results. In fictitious mode with max 200 and progress 100:
        // 100 / 100 + 0.1 = "1.1". With proportion 1, minValue -50 and progress 30, the integer
        // string "-20". With proportion 10, minValue 0 and progress 25: "2.5". The US locale keeps
        // the decimal separator a dot.
        int progress = getProgress();
        if (mFictitiousCv) {
            // Flooring max at 1 keeps the divisor above zero when max is 0.
            int max = Math.max(1, getMax());
            return String.format(Locale.US, "%.1f", progress / (max / 2f) + 0.1f);
        }
        if (mProportion == 1f) {
            return String.valueOf(progress + mMinValue);
        }
        return String.format(Locale.US, "%.1f", progress / mProportion + mMinValue);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing and leaves mTouching unchanged.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        // The touch flag is updated before the parent handles the event. The invalidate that
        // follows then redraws with the prompt shown or hidden for this event.
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
        }
        // The inherited SeekBar handling moves the progress and fires OnSeekBarChangeListener.
        // This method only adds the redraw.
        boolean result = super.onTouchEvent(event);
        invalidate();
        return result;
    }

    /**
     * Maps a value linearly onto the track between the paddings. Values are clamped to 0..max, so
     * out-of-range defaults or progress sit at the ends. For example, with a view width of 332, 32
     * px of padding on each side and max 100, a value of 50 maps to 32 + 268 * 0.5 = 166.
     */
    private float xOf(int value) {
        int max = Math.max(1, getMax());
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float ratio = Math.max(0, Math.min(1, value / (float) max));
        return left + width * ratio;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The prompt is drawn if it is enabled and is either always on or a finger is down.
        boolean prompt = mShowPrompt && (mAlwaysPrompt || mTouching);
        // When a prompt is drawn, the track center moves down by half the prompt band to free
        // space above the thumb. At the 52 dp minimum height, cy becomes (52 + 18) / 2 = 35 dp
        // instead of 26. cy is then clamped, so the thumb circle never passes the bottom edge.
        float cy = prompt ? (getHeight() + mPromptHeight) / 2f : getHeight() / 2f;
        if (cy + mThumbRadius > getHeight()) {
            cy = getHeight() - mThumbRadius;
        }
        mRectF.set(left, cy - mLineHeight / 2, right, cy + mLineHeight / 2);
        canvas.drawRoundRect(mRectF, mLineHeight / 2, mLineHeight / 2, mBgPaint);

        // The thumb position is computed once and shared by the progress segment, the thumb and
        // the prompt, so all three stay aligned.
        float thumbX = xOf(getProgress());
        if (mIsProgressColor) {
            // In reverse mode the colored segment runs from the thumb to the right end instead of
            // from the left end to the thumb.
            if (mSpeedReverse) {
                mRectF.set(thumbX, cy - mLineHeight / 2, right, cy + mLineHeight / 2);
            } else {
                mRectF.set(left, cy - mLineHeight / 2, thumbX, cy + mLineHeight / 2);
            }
            canvas.drawRoundRect(mRectF, mLineHeight / 2, mLineHeight / 2, mProgressPaint);
        }
        if (mIsDefaultValue) {
            // The default marker is a dot with a radius equal to the track height, drawn under the
            // thumb so the thumb covers it when they meet.
            canvas.drawCircle(xOf(mDefaultValue), cy, mLineHeight, mDefaultPaint);
        }
        canvas.drawCircle(thumbX, cy, mThumbRadius, mThumbPaint);

        if (prompt) {
            String text = getPromptText();
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // The prompt band spans from cy - thumbRadius - promptHeight up to cy - thumbRadius.
            // Subtracting the average of ascent and descent puts the middle of the glyphs at the
            // band's center line.
            float baseline = cy - mThumbRadius - mPromptHeight / 2 - (fm.ascent + fm.descent) / 2;
            if (!mHideBackground) {
                // The pill is as wide as the text plus one thumb radius, which leaves 4 dp on each
                // side. It uses the progress paint, so it matches the progress color.
                float w = mTextPaint.measureText(text) / 2 + mThumbRadius / 2;
                mRectF.set(thumbX - w, cy - mThumbRadius - mPromptHeight, thumbX + w, cy - mThumbRadius);
                canvas.drawRoundRect(mRectF, mPromptHeight / 2, mPromptHeight / 2, mProgressPaint);
            }
            canvas.drawText(text, thumbX, baseline, mTextPaint);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The minimum height is one thumb diameter plus two prompt bands (16 + 36 = 52 dp). It is
        // applied only when the height is not EXACTLY, so a fixed layout height is kept even if it
        // is smaller.
        int minHeight = (int) (mThumbRadius * 2 + mPromptHeight * 2);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getMeasuredHeight() < minHeight) {
            setMeasuredDimension(getMeasuredWidth(), minHeight);
        }
    }
}
