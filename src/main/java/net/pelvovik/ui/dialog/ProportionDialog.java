/*
 * Collects a width and a height from two text fields and reports their ratio as one float; for
 * example, 16 and 9 give about 1.778. The Builder inflates the layout, wires both buttons and
 * makes the width field focusable. create wraps the view in a new ProportionDialog that back or an
 * outside touch can close. Any input that fails parsing or is not positive is reported as onCancel
 * instead of onSure.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvaza.base.lib.utils.CoreUtils;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;

public class ProportionDialog extends Dialog {
    public ProportionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private OnClickListener mListener;
        private final Context mContext;
        private final View mView;
        private TextView mWidthView;
        private TextView mHeightView;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_proportion, null);
            initView();
        }

        private void initView() {
            mWidthView = mView.findViewById(R.id.width);
            mHeightView = mView.findViewById(R.id.height);
            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {
                // Text that does not parse as a float, such as an empty field, throws
                // NumberFormatException, which is reported as onCancel.
                try {
                    final float width = Float.parseFloat(mWidthView.getText().toString());
                    final float height = Float.parseFloat(mHeightView.getText().toString());
                    // Zero or negative values also become onCancel, which keeps a zero height out
                    // of the division. For example, 4 and 0 cancel, while 4 and 3 report about
                    // 1.333.
                    if (width <= 0 || height <= 0) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    } else if (mListener != null) {
                        // The ratio is width divided by height, so a tall shape gives a value
                        // below 1. For example, 9 and 16 give 0.5625.
                        mListener.onSure(width / height);
                    }
                } catch (NumberFormatException e) {
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
            });
            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
            });
            // Lets the width field take focus, including in touch mode.
            mWidthView.setFocusable(true);
            mWidthView.setFocusableInTouchMode(true);
        }



        public ProportionDialog create() {
            ProportionDialog dialog = new ProportionDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // On pads the width is 30% of the screen, otherwise 80%. For example, a 1080-pixel
                // phone gives 864 pixels.
                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    window.setLayout((int) ((CoreUtils.getMetrics().widthPixels)*0.3), WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    window.setLayout((int) ((CoreUtils.getMetrics().widthPixels)*0.8), WindowManager.LayoutParams.WRAP_CONTENT);
                }

                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Closing by back or an outside touch does not call onCancel, since no cancel listener
            // is tied to the builder's listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnClickListener {
        void onSure(float proportion);

        void onCancel();
    }
}
