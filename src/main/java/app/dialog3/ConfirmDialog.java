/*
 * Shows a confirm/cancel dialog whose views are created in onCreate and filled by the static
 * showDialog helpers after the dialog is shown. Clicks on the sure and cancel views dismiss the
 * dialog and then call the matching listener. Callers attach those listeners through the chaining
 * setters. The window width is 75% of the screen width.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvaza.base.lib.utils.CoreUtils;

import net.dalrivio.camera.R;

/**
 * <p>
 * 类<code>ConfirmDialog</code> <T1>自定义对话框</T1>
 * 确认及取消对话框
 */
public class ConfirmDialog extends Dialog {
    public TextView messageView;
    /**
     * Either listener may be null; a click then only dismisses the dialog.
     */
    public OnClickListener sureListener, cancelListener;

    public TextView titleView;
    public TextView cancelView;
    public TextView sureView;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.vecamera_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated here and not in the constructor, so the view fields stay null
        // until the first show().
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.vecamera_dialog_alert_layout, null);
        setContentView(contentView);
        titleView = findViewById(R.id.tvTitle);
        messageView = findViewById(R.id.tvMsg);
        cancelView = findViewById(R.id.tvCancel);
        cancelView.setOnClickListener(view -> onCancelClicked(view));
        sureView = findViewById(R.id.tvSure);
        sureView.setOnClickListener(view -> onSureClicked(view));

        Window window = getWindow();
        DisplayMetrics displayMetrics = CoreUtils.getMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // For example, a 1080 px screen gives 810 px. The height keeps whatever the window
        // attributes already hold.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.75);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(layoutParams);
    }

    /**
     * show() runs first because it triggers onCreate, which assigns titleView, messageView and
     * sureView. Setting text before it would dereference null fields. An empty title hides the
     * title view, while the message and sure text are set as given.
     */
    public static ConfirmDialog showDialog(Context context, String title, String message, String sure) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.show();
        if (TextUtils.isEmpty(title)) {
            confirmDialog.titleView.setVisibility(View.GONE);
        } else {
            confirmDialog.titleView.setVisibility(View.VISIBLE);
            confirmDialog.titleView.setText(title);
        }
        confirmDialog.messageView.setText(message);
        confirmDialog.sureView.setText(sure);
        return confirmDialog;
    }

    /**
     * Builds on showDialog and then sets the cancel label. With showDialog alone, the cancel view
     * keeps the layout's own text.
     */
    public static ConfirmDialog showDialogWithCancel(Context context, String title, String message, String sure, String cancel) {
        ConfirmDialog dialog = showDialog(context, title, message, sure);
        dialog.cancelView.setText(cancel);
        return dialog;
    }

    private void onCancelClicked(View view) {
        onButtonClick(DialogInterface.BUTTON_NEGATIVE);
    }

    private void onSureClicked(View view) {
        onButtonClick(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * dismiss() runs before the listener, so the listener is called with the dialog already
     * closing. Unlike cancel, dismiss does not fire an OnCancelListener. Other button values are
     * ignored. Returns this for chaining.
     */
    public ConfirmDialog onButtonClick(int button) {
        if (button == DialogInterface.BUTTON_POSITIVE) {
            dismiss();
            if (sureListener != null)
                sureListener.onClick(this, button);
        } else if (button == DialogInterface.BUTTON_NEGATIVE) {
            dismiss();
            if (cancelListener != null)
                cancelListener.onClick(this, button);
        }
        return this;
    }

    /**
     * Only stores the listener, so it can be set before or after show(); onButtonClick reads it at
     * click time.
     */
    public ConfirmDialog setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmDialog setSureListener(DialogInterface.OnClickListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }
}
