/*
 * Builds, in code, an overlay box holding an EditText, a close icon, a clear move strip along its
 * top and a small resize handle at its bottom. Both strips feed drag(), which tracks raw Y between
 * touch events, updates mTop or mHeight and reapplies the box's layout params. The host can read
 * the box's position back through getViewTop and getViewHeight, and it hears the close icon's
 * click through Callback. The read-only mode makes the text unfocusable.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 录音提词板：一块可拖动、可拉伸高度的文字框（top、height 像素），右上角关闭按钮回调 onClose。
 * isClip 为 true 时文字只读（录音中只看不改）。
 */
public class AudioTipView extends FrameLayout {

    public interface Callback {
        void onClose();
    }

    private final FrameLayout mBox;
    private final EditText mEditText;
    private final View mResizeBar;
    /**
     * Screen density, used to turn the dp sizes below into pixels.
     */
    private final float mDensity;
    private Callback mCallback;
    private int mTop;
    private int mHeight;
    /**
     * Raw Y of the previous touch event. Both strips share it, and each ACTION_DOWN resets it.
     */
    private float mLastY;

    public AudioTipView(Context context, AttributeSet attrs) {
        // Form used when the view is inflated: editable, placed at the top, with the default
        // height.
        this(context, attrs, false, 0, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public AudioTipView(Context context, AttributeSet attrs, boolean isClip, int top, int height) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTop = top;
        // A height of 0 or less falls back to 150 dp, for example 450 px at density 3.
        mHeight = height > 0 ? height : (int) (150 * mDensity);

        mBox = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        // Semi-transparent black behind the text.
        bg.setColor(0x99000000);
        bg.setCornerRadius(8 * mDensity);
        mBox.setBackground(bg);
        int pad = (int) (12 * mDensity);

        mEditText = new EditText(context);
        mEditText.setTextColor(Color.WHITE);
        mEditText.setBackground(null);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        // The top padding is doubled to match the move strip's height, so the first line of text
        // sits below the strip.
        mEditText.setPadding(pad, pad * 2, pad, pad);
        if (isClip) {
            // An unfocusable field brings up no keyboard, but setText still changes what it shows.
            mEditText.setFocusable(false);
            mEditText.setCursorVisible(false);
        }
        mBox.addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The click only notifies the callback; it does not call close() or remove the view.
        close.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onClose();
            }
        });
        mBox.addView(close, new LayoutParams((int) (24 * mDensity), (int) (24 * mDensity), Gravity.END | Gravity.TOP));

        // 顶部拖动条移动，底部拖动条改变高度
        View moveBar = new View(context);
        // Touches on the top strip move the box; touches on the bottom handle resize it.
        moveBar.setOnTouchListener((v, e) -> drag(e, true));
        mBox.addView(moveBar, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 2, Gravity.TOP));
        // The move strip was added after the icon and covers it, so bringing the icon to the front
        // keeps it clickable.
        close.bringToFront();
        mResizeBar = new View(context);
        mResizeBar.setBackgroundColor(0x66FFFFFF);
        mResizeBar.setOnTouchListener((v, e) -> drag(e, false));
        mBox.addView(mResizeBar, new LayoutParams((int) (40 * mDensity), (int) (4 * mDensity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        addView(mBox, boxParams());
    }

    private LayoutParams boxParams() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeight);
        lp.topMargin = mTop;
        return lp;
    }

    /**
     * Returns true for every action. Consuming ACTION_DOWN is what makes the later MOVE events
     * arrive at this strip.
     */
    private boolean drag(MotionEvent e, boolean move) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the previous event, not from the down point, so each
                // move adds only its own step.
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (move) {
                    // Example: with a top of 100, a view height of 800 and a box of 150, a drag of
                    // +700 gives 800, which is clamped to 650 so the box stays inside. Before
                    // layout, when the height is 0, only the floor of 0 applies.
                    mTop = (int) Math.max(0, mTop + dy);
                    if (getHeight() > 0) {
                        mTop = Math.min(mTop, Math.max(0, getHeight() - mHeight));
                    }
                } else {
                    // The height never drops below 60 dp and has no upper limit.
                    mHeight = (int) Math.max(60 * mDensity, mHeight + dy);
                }
                // Setting new params on every move makes the box relayout at its new top and
                // height.
                mBox.setLayoutParams(boxParams());
                return true;
            default:
                return true;
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public String getText() {
        // Guards against a null Editable before converting to a String.
        return mEditText.getText() == null ? null : mEditText.getText().toString();
    }

    public int getViewTop() {
        return mTop;
    }

    public int getViewHeight() {
        return mHeight;
    }

    /** 关闭：收起输入法，不再接收拖动 */
    public void close() {
        mEditText.clearFocus();
        // Removing the handle's listener stops any later height changes.
        mResizeBar.setOnTouchListener(null);
    }
}
