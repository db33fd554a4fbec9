/*
 * A dialog that asks the user to confirm or cancel dubbing, built from a shared layout in which
 * the loading panel is hidden and the dubbing panel shown. Both buttons route through
 * onButtonClick, which calls the matching listener if one was set and then cancels the dialog.
 */
package net.pelvovik.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.pelvovik.R;

class DubbingDialog extends Dialog {


    private OnClickListener m_negativeButtonClickListener;
    private OnClickListener m_positiveButtonClickListener;

    public DubbingDialog(@NonNull Context context) {
        super(context, R.style.vemultitrack_dialog);
    }

    /**
     * Listeners are read at click time, so they may be set before or after the dialog is shown.
     * Any which other than positive or negative does nothing.
     */
    public void onButtonClick(int which) {
        if (which == BUTTON_POSITIVE) {
            if (null != m_positiveButtonClickListener)
                m_positiveButtonClickListener.onClick(this, which);
            // Uses cancel rather than dismiss, so any cancel listener on the dialog also runs
            // after either button.
            cancel();
        } else if (which == BUTTON_NEGATIVE) {
            if (null != m_negativeButtonClickListener)
                m_negativeButtonClickListener.onClick(this, which);
            cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inflated layout holds several panels and only the dubbing one is made visible. The
        // views are looked up after setContentView so findViewById can find them.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.vecommon_layout_toast, null));

        RelativeLayout loading_black = findViewById(R.id.loading_black);
        loading_black.setVisibility(View.GONE);

        LinearLayout dubbingDialog = findViewById(R.id.dubbingDialog);
        dubbingDialog.setVisibility(View.VISIBLE);

        final TextView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> onButtonClick(BUTTON_NEGATIVE));
        final TextView start = findViewById(R.id.start);
        start.setOnClickListener(v -> onButtonClick(BUTTON_POSITIVE));
    }

    public void setNegativeButton(OnClickListener listener) {
        this.m_negativeButtonClickListener = listener;
    }

    public void setPositiveButton(OnClickListener listener) {
        this.m_positiveButtonClickListener = listener;
    }
}
