/*
 * A progress dialog built in code by its Builder: a rounded dark panel with an optional cancel
 * icon, a spinner or a horizontal indeterminate bar, and a progress text. create assembles the
 * views and stores the text view and the cancel icon in the dialog, so setProgress and
 * getProgressText work only on dialogs made by create. The cancel icon appears only when a
 * listener was set. Tapping it only runs that listener and does not dismiss the dialog.
 */
package net.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 进度提示框：转圈 + 进度文字；设置了取消监听时显示取消按钮，点击只回调，由回调负责关闭。
 */
public class LoadingDialog extends Dialog {

    private TextView mTvProgress;
    private ImageView mIvCancel;

    public LoadingDialog(@NonNull Context context) {
        // A dialog made directly with this constructor has no content, so its view fields stay
        // null.
        super(context);
    }

    /** 进度文字，null 不改 */
    public void setProgress(String text) {
        // A null text, or a dialog not built by create, leaves the content unchanged.
        if (text != null && mTvProgress != null) {
            mTvProgress.setText(text);
        }
    }

    public void setText(String text) {
        setProgress(text);
    }

    public CharSequence getProgressText() {
        return mTvProgress == null ? null : mTvProgress.getText();
    }

    public View getCancelView() {
        return mIvCancel;
    }

    /**
     * Used only by the cancel icon. Back-key and outside-touch cancels go through Dialog's own
     * cancel mechanism and never reach it.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Collects the options and builds the dialog in create. Both cancel options default to true.
     */
    public static class Builder {
        private final Context mContext;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private OnCancelListener mListener;
        private boolean mIsShake = false;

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

        /** 显示取消按钮，点击回调 */
        public Builder setListener(OnCancelListener listener) {
            mListener = listener;
            return this;
        }

        /** 防抖处理：进度条横向显示 */
        public Builder setIsShake(boolean isShake) {
            mIsShake = isShake;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * density);
            root.setBackground(bg);

            ImageView cancel = new ImageView(mContext);
            cancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            LinearLayout.LayoutParams lpCancel = new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density));
            lpCancel.gravity = Gravity.END;
            root.addView(cancel, lpCancel);
            // Without a listener the icon is GONE and takes no space in the layout.
            cancel.setVisibility(mListener == null ? View.GONE : View.VISIBLE);
            // The listener is copied into a final local, so builder changes after create do not
            // affect the dialog already built.
            final OnCancelListener listener = mListener;
            cancel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });

            // The shake option chooses the horizontal progress style at 160 dp wide. Otherwise a
            // default spinner is used at its natural size. Both are indeterminate.
            ProgressBar progressBar = mIsShake
                    ? new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal)
                    : new ProgressBar(mContext);
            progressBar.setIndeterminate(true);
            root.addView(progressBar, new LinearLayout.LayoutParams(
                    mIsShake ? (int) (160 * density) : LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView tv = new TextView(mContext);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            // The top padding is half of the 16 dp panel padding, which separates the text from
            // the progress bar.
            tv.setPadding(0, pad / 2, 0, 0);
            root.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // requestWindowFeature has to be called before setContentView, or Dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.mTvProgress = tv;
            dialog.mIvCancel = cancel;
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the panel's rounded dark background
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
            }
            // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable again. With
            // the default outside-touch option of true, setCancelable(false) alone does not stop
            // the back key, so both options must be false.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }
    }
}
