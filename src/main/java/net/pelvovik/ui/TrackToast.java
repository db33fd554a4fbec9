/*
 * Builds a centered dialog from an inflated layout that has a "sure" text view and a cancel text
 * view. The Builder inflates the layout once and wires both clicks to whatever listener it holds
 * when the click happens. create() wraps that view in a TrackToast, hands over the sure text view
 * so setProgress can rewrite it, styles the window and applies the cancel flags.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.pelvovik.R;

public class TrackToast extends Dialog {
    private TextView mTvSure;

    public TrackToast(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null argument keeps the current text; mTvSure is assigned only through setView, so this
     * must not run before create() has called it.
     */
    public void setProgress(String pProgress) {
        if (pProgress != null) {
            mTvSure.setText(pProgress);
        }

    }

    public void setView(TextView pTextView) {
        mTvSure = pTextView;
    }

    public static class Builder {
        private final Context mContext;
        private OnLoadingListener mListener;

        private boolean mIsCancelable = true;
        private boolean mIsCanceledOnTouchOutside = true;

        private final View mView;
        private final TextView mTvSure;
        private final TextView mIvCancel;

        /**
         * The layout is inflated with no parent, so its root layout params are not resolved
         * against a container; the lint warning for that is suppressed.
         */
        @SuppressLint("InflateParams")
        public Builder(Context pContext) {
            mContext = pContext;
            mView = LayoutInflater.from(mContext).inflate(R.layout.track_dialog_loading, null);
            mTvSure = (TextView) mView.findViewById(R.id.tvSure);
            // The lambda reads mListener at click time, so a listener set after create() still
            // receives the clicks; with no listener the click does nothing.
            mTvSure.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onSure();
                }
            });
            mIvCancel = (TextView) mView.findViewById(R.id.iv_cancel);
            mIvCancel.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onCancel();
                }
            });
        }


        /**
         * Content view and sure view are attached first, then the window is styled only if it
         * exists; the cancel flags are applied whether or not a window was returned.
         */
        public TrackToast create() {
            TrackToast dialog = new TrackToast(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            dialog.setView(mTvSure);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            dialog.setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
            dialog.setCancelable(mIsCancelable);
            return dialog;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.mIsCancelable = isCancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.mIsCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        /**
         * Besides storing the listener, this forces the cancel view to VISIBLE regardless of its
         * state in the layout, even when null is passed.
         */
        public Builder setListener(OnLoadingListener pListener) {
            this.mListener = pListener;
            if (mIvCancel != null) {
                mIvCancel.setVisibility(View.VISIBLE);
            }
            return this;
        }
    }


    /**
     * onSure fires for clicks on tvSure and onCancel for iv_cancel; the clicks only forward to
     * these callbacks and do not dismiss the dialog themselves.
     */
    public interface OnLoadingListener {
        public void onSure();

        public void onCancel();
    }
}
