/*
 * Centered text view that shows an optional icon above its text and can paint a rounded,
 * translucent white highlight behind itself. The icon goes through applyDrawable, which subclasses
 * may override. The highlight flag is read in onDraw before the normal text drawing.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * 编辑菜单按钮：图标在上，文字在下；选中时图标和文字变为选中色（drawable / colorStateList 的 selected 状态）。
 * setBackground(true) 画出当前项的圆角底色。
 */
public class EditMenuView extends AppCompatTextView {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private boolean mDrawBackground = false;
    /**
     * Screen density, shared with subclasses for dp sizes.
     */
    protected final float mDensity;

    public EditMenuView(Context context) {
        this(context, null);
    }

    public EditMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mBgPaint.setColor(0x33FFFFFF);
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding((int) (4 * mDensity));
    }

    /** 图标 */
    public void setDrawables(int resId) {
        // A resource id of 0 clears the top icon instead of loading one.
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        applyDrawable(drawable);
    }

    protected void applyDrawable(Drawable drawable) {
        // Intrinsic bounds keep the icon at its natural size, placed above the text with the 4dp
        // padding set in the constructor.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /** 当前项的底色 */
    public void setBackground(boolean drawBackground) {
        // This boolean overload is separate from View.setBackground(Drawable) and only toggles the
        // painted highlight.
        mDrawBackground = drawBackground;
        invalidate();
    }

    public boolean isDrawBackground() {
        return mDrawBackground;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The highlight is drawn before super.onDraw so the icon and text appear on top of it.
        if (mDrawBackground) {
            mRectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mRectF, 6 * mDensity, 6 * mDensity, mBgPaint);
        }
        super.onDraw(canvas);
    }
}
