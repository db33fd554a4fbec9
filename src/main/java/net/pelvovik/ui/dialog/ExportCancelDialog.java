/*
 * Builds, entirely in code, a rounded dark panel with a message, a percentage line and two
 * equal-width buttons. The ok button dismisses the dialog and then calls the listener to cancel
 * the export; the cancel button only dismisses. onSure and onContinue simulate those clicks, so
 * code and taps share one path. The percentage line stays empty until setProgress is first called.
 */
package net.pelvovik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.pelvovik.R;

/**
 * 导出中按返回：确认取消导出（回调 onCancel 后关闭）或继续导出（只关闭）。
 */
public class ExportCancelDialog extends Dialog {

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * May be null; the confirm button then only dismisses.
     */
    private final OnCancelListener mListener;
    private final TextView mBtnSure;
    private final TextView mBtnContinue;
    private final TextView mProgressText;
    private int mProgress;

    public ExportCancelDialog(@NonNull Context context, OnCancelListener listener) {
        super(context);
        mListener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF2A2A2A);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);

        TextView message = new TextView(context);
        message.setText(R.string.vemultitrack_export_cancel_tip);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 0, 0, pad);
        root.addView(message);
        mProgressText = new TextView(context);
        mProgressText.setTextColor(Color.WHITE);
        mProgressText.setGravity(Gravity.CENTER);
        mProgressText.setPadding(0, 0, 0, pad);
        root.addView(mProgressText);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mBtnContinue = new TextView(context);
        mBtnContinue.setText(android.R.string.cancel);
        mBtnSure = new TextView(context);
        mBtnSure.setText(android.R.string.ok);
        for (TextView tv : new TextView[]{mBtnContinue, mBtnSure}) {
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            buttons.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        // Continue exporting: closes the dialog and notifies no one.
        mBtnContinue.setOnClickListener(v -> dismiss());
        mBtnSure.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
        });

        // Must come before setContentView, since window features are fixed once content is set.
        // The transparent window background then lets the panel's rounded corners show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The back key dismisses without calling the listener, while touches outside are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /** 确认取消导出 */
    public void onSure() {
        mBtnSure.performClick();
    }

    /** 继续导出 */
    public void onContinue() {
        mBtnContinue.performClick();
    }

    /** 导出进度（百分比），显示在提示下方 */
    public int getProgress() {
        return mProgress;
    }

    /**
     * Only updates the text; getProgress returns the last value passed here, or 0 before any call.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        mProgressText.setText(progress + "%");
    }
}
