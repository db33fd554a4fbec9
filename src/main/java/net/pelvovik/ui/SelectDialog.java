/*
 * Builds a bottom-anchored option dialog: a rounded dark panel, an optional dimmed title, and one
 * full-width TextView row per SelectOption with an optional leading icon. Clicking a row passes
 * its list position to the listener; that handler does not dismiss the dialog. The created dialog
 * keeps the rows in order, so performSelect can trigger one programmatically.
 */
package net.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项框：标题 + 一列选项，点击选项回调 onSelect(下标)。
 */
public class SelectDialog extends Dialog {

    /**
     * One row: its label, plus an optional icon drawn left of the text at its intrinsic size.
     */
    public static class SelectOption {
        public final String name;
        public final Drawable drawable;

        public SelectOption(String name, Drawable drawable) {
            this.name = name;
            this.drawable = drawable;
        }
    }

    public interface OnSelectListener {
        /**
         * Receives the zero-based position of the clicked option in the list given to setOption.
         */
        void onSelect(int optionType);
    }

    /**
     * Filled by Builder.create in the same order as the options, so an index here matches the
     * position passed to onSelect.
     */
    private final List<TextView> mOptionViews = new ArrayList<>();

    public SelectDialog(@NonNull Context context) {
        super(context);
    }

    /** 模拟点击第 index 个选项 */
    public boolean performSelect(int index) {
        // Out-of-range indexes return false without clicking; so does every index on a dialog with
        // no options.
        if (index < 0 || index >= mOptionViews.size()) {
            return false;
        }
        // Every row has a click listener, so a valid index returns true even when no
        // OnSelectListener was given.
        return mOptionViews.get(index).performClick();
    }

    public int getOptionCount() {
        return mOptionViews.size();
    }

    public static class Builder {
        private final Context mContext;
        private final List<SelectOption> mOptions = new ArrayList<>();
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private String mTitle;
        private OnSelectListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOption(List<SelectOption> options) {
            // Replaces earlier options with a copy of the list; null leaves the builder with no
            // options.
            mOptions.clear();
            if (options != null) {
                mOptions.addAll(options);
            }
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setListener(OnSelectListener listener) {
            mListener = listener;
            return this;
        }

        public SelectDialog create() {
            SelectDialog dialog = new SelectDialog(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFF222222);
            bg.setCornerRadii(new float[]{12 * density, 12 * density, 12 * density, 12 * density, 0, 0, 0, 0});
            root.setBackground(bg);
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextColor(0x99FFFFFF);
                title.setGravity(Gravity.CENTER);
                title.setPadding(pad, pad, pad, pad);
                root.addView(title);
            }
            // The listener is read once here, so changing the builder afterwards does not affect
            // this dialog.
            final OnSelectListener listener = mListener;
            for (int i = 0; i < mOptions.size(); i++) {
                SelectOption option = mOptions.get(i);
                TextView tv = new TextView(mContext);
                tv.setText(option.name);
                tv.setTextColor(Color.WHITE);
                // 16 sp, the default unit of setTextSize.
                tv.setTextSize(16);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(pad, pad, pad, pad);
                if (option.drawable != null) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(option.drawable, null, null, null);
                    // The icon gap is half the 16 dp padding, 8 dp.
                    tv.setCompoundDrawablePadding(pad / 2);
                }
                // A per-iteration copy, so each lambda reports its own position.
                final int index = i;
                tv.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSelect(index);
                    }
                });
                root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.mOptionViews.add(tv);
            }
            // Has to come before setContentView, since requesting a window feature after content
            // is set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background shows the panel's rounded corners; the window is full
                // width, content height and pinned to the bottom.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }
    }
}
