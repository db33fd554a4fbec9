/*
 * A full-screen tip panel that reads a text file through FileUtils.readTxtFile and shows it inside
 * a SlideContentLayout set to slide-down mode. The Builder inflates and fills the view in its
 * constructor, so the file is read before create is called. Both the close button and the layout's
 * hide callback report onCancel. create wraps the view in a new TipDialog that spans the full
 * screen width and the parent height. Back can cancel the dialog, but outside touches cannot.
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

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import net.pelvovik.R;
import net.pelvovik.ui.SlideContentLayout;

public class TipDialog extends Dialog {
    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private OnClickListener mListener;
        private final Context mContext;
        private final View mView;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
            initView();
        }

        private void initView() {
            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
            });
            // The text is loaded once per builder, so changes to the file after construction do
            // not show in that builder's view.
            TextView tipText = mView.findViewById(R.id.textContent);
            tipText.setText(FileUtils.readTxtFile(mContext, StringDecoder.decode("", "")));
            SlideContentLayout mSlideContentLayout = mView.findViewById(R.id.slideView);
            mSlideContentLayout.setDirectionMode(SlideContentLayout.DirectionMode.DOWN_MODE);
            // The slide layout reports through this checker, and onHide is forwarded as onCancel,
            // the same as the close button.
            mSlideContentLayout.setInterceptChecker(new SlideContentLayout.IInterceptChecker() {
                @Override
                public boolean checkIfIntercept() {
                    return false;
                }

                @Override
                public void onHide() {
                    // Until setListener is called, hiding by slide reports nothing.
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
            });
        }

        public TipDialog create() {
            TipDialog dialog = new TipDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // The size does not depend on the pad setting: it is always the full width from
                // CoreUtils metrics and MATCH_PARENT height.
                window.setLayout(CoreUtils.getMetrics().widthPixels, WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_menu_anim);
            }
            dialog.setCanceledOnTouchOutside(false);
            // A back press cancels the dialog directly without calling onCancel, because no cancel
            // listener links it to the builder's listener.
            dialog.setCancelable(true);
            return dialog;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnClickListener {
        void onCancel();
    }
}
