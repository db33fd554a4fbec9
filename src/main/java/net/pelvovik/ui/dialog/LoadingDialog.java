/*
 * A centered loading indicator with a text label. It ignores outside touches and back, yet
 * dismisses itself as soon as its window loses focus.
 */
package net.pelvovik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.pelvovik.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        this(context, R.style.Dialog_Loading);
    }

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.initView();
    }

    private TextView mtv_text;

    private void initView() {
        if (this.getWindow() == null) {
            return;
        }
        setContentView(R.layout.view_dialog_loading);
        this.getWindow().setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
        mtv_text = findViewById(R.id.tv_loading_text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            this.dismiss();
        }
    }

    /**
     * View.post queues the update to the label's UI thread, so this can be called off that thread.
     * The new text appears on a later pass, not immediately.
     */
    public void setText(final String text) {
        mtv_text.post(new Runnable() {

            @Override
            public void run() {
                mtv_text.setText(text);
            }
        });

    }
}
