/*
 * Builds a bottom-anchored dialog from builder settings: a dark panel with rounded top corners, an
 * optional centred title and a RecyclerView showing the caller's adapter. The dialog does no click
 * handling itself; the adapter owns that. getRecyclerView gives access to the list after create.
 */
package net.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 底部列表选择框：标题 + 调用方给的 RecyclerView 适配器（点击由适配器处理）。
 */
public class Select2Dialog extends Dialog {

    /**
     * Null until Builder.create assigns it; the public constructor alone leaves it unset.
     */
    private RecyclerView mRecyclerView;

    public Select2Dialog(@NonNull Context context) {
        super(context);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public static class Builder {
        private final Context mContext;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private String mTitle;
        private RecyclerView.Adapter<?> mAdapter;

        public Builder(Context context) {
            mContext = context;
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

        public Builder setAdapter(RecyclerView.Adapter<?> adapter) {
            mAdapter = adapter;
            return this;
        }

        public Select2Dialog create() {
            Select2Dialog dialog = new Select2Dialog(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFF222222);
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the top corners get 12 dp.
            bg.setCornerRadii(new float[]{12 * density, 12 * density, 12 * density, 12 * density, 0, 0, 0, 0});
            root.setBackground(bg);
            // A null or empty title adds no header view.
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextColor(Color.WHITE);
                title.setGravity(Gravity.CENTER);
                title.setPadding(pad, pad, pad, pad);
                root.addView(title);
            }
            RecyclerView rv = new RecyclerView(mContext);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setAdapter(mAdapter);
            // The list height is fixed at half the screen height whatever the item count, so short
            // lists leave empty space and long ones scroll.
            int maxHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.5f);
            root.addView(rv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
            dialog.mRecyclerView = rv;
            // Must run before setContentView, because requesting a window feature after content is
            // set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the rounded panel show instead of the
                // default dialog frame; the window spans the screen width at the bottom.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // Both default to true when the builder setters are not called.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }
    }
}
