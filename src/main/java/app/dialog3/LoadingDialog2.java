/*
 * Provides a loading dialog with an animated icon, a progress text and an optional cancel icon,
 * all prepared by the nested Builder. The Builder inflates and wires the view once in its
 * constructor and collects the cancel settings. create() then wraps that view in a transparent,
 * centred dialog and hands the progress TextView to it so setMessage can update it. The cancel
 * icon only invokes the CancelCallback; dismissing the dialog is left to the callback.
 */
package app.dialog3;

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

import net.dalrivio.camera.R;
import net.dalrivio.camera.utils.ImageLoader;

public class LoadingDialog2 extends Dialog {

    /**
     * Assigned by Builder.create(). setMessage reads it without a null check, so a dialog built
     * directly with the constructor needs setProgressView first.
     */
    public TextView progressView;


    public LoadingDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null content leaves the current text unchanged.
     */
    public void setMessage(String content) {
        if (content != null) progressView.setText(content);
    }

    public void setProgressView(TextView progressView) {
        this.progressView = progressView;
    }


    /**
     * Invoked when the cancel icon is tapped.
     */
    public interface CancelCallback {
        public abstract void onCancel();
    }

    public static class Builder {
        public final Context context;
        public final View contentView;
        public final TextView progressText;
        public final ImageView cancelIcon;
        /**
         * Both flags are read only in create(), so their setters must be called before it.
         */
        public boolean cancelable = true;
        public boolean cancelOnTouchOutside = true;
        public CancelCallback cancelListener;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            this.contentView = LayoutInflater.from(context).inflate(R.layout.vecamera_dialog_loading, null);
            ImageView progressIcon = contentView.findViewById(R.id.loading);
            // Loads the animated drawable into the icon through Glide, bound to the given context.
            ImageLoader.loadBitmapResource(Glide.with(context), progressIcon, R.drawable.animated, 0);
            progressText = contentView.findViewById(R.id.tvProgress);
            cancelIcon = this.contentView.findViewById(R.id.iv_cancel);
            cancelIcon.setOnClickListener(this::onCancelIconClicked);
        }

        private void onCancelIconClicked(View view){
            if (cancelListener != null)
                cancelListener.onCancel();
        }

        public Builder setCancelListener(CancelCallback cancelListener) {
            this.cancelListener = cancelListener;
            // A null callback hides the cancel icon and a non-null one shows it. The icon's click
            // handler checks for null regardless.
            if (cancelIcon != null) cancelIcon.setVisibility(cancelListener == null ? View.GONE :View.VISIBLE);
            return this;
        }


        public LoadingDialog2 create() {
            LoadingDialog2 dialog = new LoadingDialog2(context, R.style.vecamera_dialog_style);
            // Installs the contentView built in the Builder constructor, so the icons and click
            // handler wired there are the ones shown.
            dialog.setContentView(contentView);
            dialog.setProgressView(progressText);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background leaves only the layout's own shape visible around the
                // loading content.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.vecamera_dialog_anim);
            }
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public Builder setCancelable(boolean flag) {
            cancelable = flag;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            cancelOnTouchOutside = cancel;
            return this;
        }
    }
}
