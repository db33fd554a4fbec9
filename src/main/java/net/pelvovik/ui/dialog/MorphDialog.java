/*
 * A centered dialog with sure, close and prompt buttons, each forwarding only to the matching
 * OnClickListener method. The Builder inflates the layout in its constructor. create wraps that
 * view in a new MorphDialog with a transparent background and a width set as a share of the
 * screen. Outside touches and back are ignored, so the dialog only closes when the caller
 * dismisses it from a callback.
 */
package net.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alvaza.base.lib.utils.CoreUtils;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;

public class MorphDialog extends Dialog {
    public MorphDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private OnClickListener mListener;
        private final Context mContext;
        private final View mView;

        /**
         * Inflated with no parent, because create attaches the view through setContentView.
         */
        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_morph, null);
            initView();
        }

        private void initView() {
            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {
                // Clicks that happen before setListener are ignored, because each handler checks
                // for a listener first.
                if (mListener != null) {
                    mListener.onSure();
                }
            });
            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
            });
            mView.findViewById(R.id.btnPrompt).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onPrompt();
                }
            });
        }

        /**
         * The listener is read at click time, so setListener takes effect whether it is called
         * before or after create.
         */
        public MorphDialog create() {
            MorphDialog dialog = new MorphDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // On pads the width is 30% of the screen, otherwise 60%. For example, a
                // 1600-pixel-wide pad gives 480 pixels.
                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    window.setLayout((int) ((CoreUtils.getMetrics().widthPixels)*0.3), WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    window.setLayout((int) ((CoreUtils.getMetrics().widthPixels)*0.6), WindowManager.LayoutParams.WRAP_CONTENT);
                }

                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Both flags are false, so none of the three callbacks is bypassed by an implicit
            // close.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnClickListener {
        void onPrompt();

        void onSure();

        void onCancel();
    }
}
