/*
 * An EditText that shows a clear icon at its right end while it is focused and holds text, and
 * empties the text when that icon is tapped. The view registers itself as its own touch, focus and
 * text-change listener in init. For that reason, the public setOnTouchListener and
 * setOnFocusChangeListener overrides only store the caller's listener, which the view's own
 * handlers then call. Icon visibility is kept in the drawable's own visible flag, and onTouch
 * reads that flag to decide whether a touch hits the icon.
 */
package net.dalrivio.lite.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.alvaza.base.lib.utils.CoreUtils;

import net.dalrivio.lite.R;

import stringresolver.StringDecoder;

/**
 * 输入的时候，可显示出 减号 的EditText
 */

public class ClearEditText extends AppCompatEditText implements View.OnTouchListener,
        View.OnFocusChangeListener,
        TextWatcher {
    public final String label = StringDecoder.decode("", "");

    /**
     * Taken from the clear attribute when one is set, otherwise from a default drawable; its
     * isVisible flag is the state onTouch checks.
     */
    public Drawable clearIcon;

    public ClearListener clearListener;

    public OnFocusChangeListener focusListener;

    public OnTouchListener touchListener;

    /**
     * Side of the icon's square bounds, capped at 30dp; it is also the width of the touch zone at
     * the right edge.
     */
    public int iconSize = 0;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearEditText(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Drawable icon = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.velite_ClearEditText, defStyleAttr, 0);
            icon = a.getDrawable(R.styleable.velite_ClearEditText_clear);
            // The TypedArray is recycled as soon as the one drawable has been read; the drawable
            // itself stays usable after that.
            a.recycle();
        }
        init(context, icon);
    }

    /**
     * 隐藏 减号 ：这里通过替换compoundDrawables[2]实现隐藏减号
     *
     * @param visible true 显示，false 隐藏
     */
    private void setClearIconVisible(boolean visible) {
        // The visible flag is set as well as the drawable slot, because onTouch tests the flag and
        // not the slot.
        clearIcon.setVisible(visible, false);
        final Drawable[] compoundDrawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept. setCompoundDrawables uses the bounds
        // already on each drawable, which is why init sets the icon's bounds first.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                visible ? clearIcon : null, compoundDrawables[3]);
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // nothing
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        // nothing
    }

    public final void init(Context context, Drawable icon) {
        clearIcon = icon != null ? icon : context.getResources().getDrawable(R.drawable.velite_clear_text);
        // Example: with an intrinsic width of 48px and 30dp equal to 90px, the icon becomes 48x48.
        iconSize = Math.min(CoreUtils.dpToPixel(30f),
                clearIcon.getIntrinsicWidth());
        clearIcon.setBounds(0, 0, iconSize, iconSize);
        setClearIconVisible(false);
        // These go to super because this class's own overrides only store a caller's listener and
        // would not attach this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Shows the icon exactly when the text is non-empty.
     */
    public void onCheckClear() {
        setClearIconVisible(getText().length() > 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The icon appears only while focused; losing focus always hides it.
        if (hasFocus) {
            onCheckClear();
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // Text set while unfocused never shows the icon.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
        // Fires whenever the text turns empty after holding characters, for example when the last
        // character is deleted (before is 1).
        if (TextUtils.isEmpty(s) && before > 0) {

            if (clearListener != null) {
                clearListener.onClear();
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        // Hit zone is the rightmost iconSize pixels inside the right padding. Example: width 600,
        // paddingRight 30, iconSize 60 gives x > 510.
        if (clearIcon.isVisible()
                && x > getWidth() - getPaddingRight() - iconSize) {
            // Only the up event clears the text. Down and move events inside the zone are still
            // consumed, so neither the caller's listener nor EditText sees them.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
                onCheckClear();
                if (clearListener != null) {
                    clearListener.onClear();
                }
            }
            return true;
        }
        // Outside the zone the caller's listener decides; false lets EditText handle the touch
        // normally.
        return touchListener != null && touchListener.onTouch(v, event);
    }

    /**
     * 设置点击减号后的回调ui
     */
    public void setCallback(ClearListener onClearListener) {
        this.clearListener = onClearListener;
    }

    public interface ClearListener {
        void onClear();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Only stored, and called from onFocusChange after the icon has been updated.
        focusListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }
}
