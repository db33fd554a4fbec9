/*
 * Builds a centered dialog that shows an animated loading image, a progress text and an optional
 * cancel button. The Builder inflates and wires the content view when it is created, collects the
 * cancel flags, and build creates the dialog and gives it the view and its text field. setMessage
 * on the dialog writes into that text field, so it works only after build has called
 * setMessageView.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import image.ImageLoader;
import net.dalrivio.publik.R;

public class LoadingDialog2 extends Dialog {

    public TextView messageView;

    public LoadingDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMessage(String message) {
        // Null messages are ignored and the previous text stays.
        if (null != message) {
            messageView.setText(message);
        }
    }

    public void setMessageView(TextView mTextView) {
        this.messageView = mTextView;
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static class Builder {
        public final Context context;
        public final View view;
        public boolean cancelable, canceledOnTouchOutside;

        public final TextView progressText;
        public final ImageView cancelButton;
        public CancelCallback cancelCallback;

        // Showing the button here ties its visibility to having a callback.
        public Builder setCancelCallback(CancelCallback cancelCallback) {
            this.cancelCallback = cancelCallback;
            if (cancelButton != null) {
                cancelButton.setVisibility(View.VISIBLE);
            }
            return this;
        }

        @SuppressLint("InflateParams")
        public Builder(Context c) {
            cancelable = true;
            canceledOnTouchOutside = true;

            this.context = c;

            this.view = LayoutInflater.from(c).inflate(R.layout.vepub_dialog_pro_loading, null);
            ImageView loadingImage = view.findViewById(R.id.loading);
            // The last argument is passed through to ImageLoader as given.
            ImageLoader.loadResource(Glide.with(c), loadingImage, R.drawable.vepub_animated, 0);

            progressText = view.findViewById(R.id.tvProgress);
            cancelButton = view.findViewById(R.id.iv_cancel);
            // The callback is read when the button is clicked, not at this point, so one set after
            // build still fires.
            cancelButton.setOnClickListener(this::onCancelClicked);
        }

        private void onCancelClicked(View view) {
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        }

        public Builder setCancelable(boolean b) {
            this.cancelable = b;
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean b) {
            this.canceledOnTouchOutside = b;
            return this;
        }

        // Each call creates a new dialog around the same inflated view from the constructor,
        // together with its text field.
        public LoadingDialog2 build() {
            // R.style.dialog is the theme handed to the Dialog constructor.
            LoadingDialog2 dialog = new LoadingDialog2(context, R.style.dialog);
            dialog.setContentView(view);
            dialog.setMessageView(progressText);

            Window window = dialog.getWindow();
            if (null != window) {
                window.setGravity(Gravity.CENTER);
            }

            // The flags are copied at build time, so setting them on the Builder later has no
            // effect on dialogs already built.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            return dialog;
        }
    }

    public interface CancelCallback {
        void onCancel();
    }
}
