/*
 * Shows a two-button alert with an optional title and message, sized to 80% of the screen width
 * and centred vertically. Text and listeners can be set before or after the dialog is shown. The
 * setters store the values, and onCreate copies them into the inflated views. After that, the
 * ready flag or a non-null view field makes later setters update the views directly. Either button
 * calls its listener and then cancels the dialog.
 */
package app.dialog3;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alvaza.base.lib.utils.CoreUtils;

import net.dalrivio.camera.R;

public class AlertDialog extends Dialog {

    public OnClickListener positiveListener, negativeListener;
    public String title, message;
    public TextView messageView;
    public String negativeText, positiveText;
    /**
     * Set to true only at the end of onCreate. Until then the button setters only store their
     * arguments, because findViewById has no buttons to return yet.
     */
    public boolean ready = false;
    public TextView titleView;
    public View contentView;

    /**
     * Uses the vecamera_dialog theme, and a touch outside the dialog cancels it.
     */
    public AlertDialog(Context context) {
        super(context, R.style.vecamera_dialog);
        setCanceledOnTouchOutside(true);
    }

    private void onPositiveClicked(View view) {
        onButtonClick(DialogInterface.BUTTON_POSITIVE);
    }

    private void onNegativeClicked(View view) {
        onButtonClick(DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Once the views exist, null or empty text hides the negative button. The listener may be
     * null, in which case a click only cancels the dialog.
     */
    public void setNegativeButton(String text, OnClickListener listener) {
        negativeListener = listener;
        this.negativeText = text;
        if (ready) updateNegativeButton(text);
    }

    public void setPositiveButton(String text, OnClickListener listener) {
        positiveListener = listener;
        this.positiveText = text;
        if (ready) updatePositiveButton(text);
    }

    /**
     * Stores the title so onCreate can apply it later. A null or empty title hides the title view
     * instead of leaving blank space.
     */
    public void applyTitle(String title) {
        this.title = title;
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Takes a DialogInterface button constant despite the parameter name. The listener runs before
     * cancel(), so it still sees the dialog showing, and cancel() also fires any OnCancelListener.
     * Values other than BUTTON_POSITIVE and BUTTON_NEGATIVE are ignored and leave the dialog open.
     */
    public void onButtonClick(int resId) {
        if (resId == DialogInterface.BUTTON_POSITIVE) {
            if (positiveListener != null) {
                positiveListener.onClick(this, resId);
            }
            cancel();
        } else if (resId == DialogInterface.BUTTON_NEGATIVE) {
            if (negativeListener != null) {
                negativeListener.onClick(this, resId);
            }
            cancel();
        }
    }


    /**
     * Looks the button up on every call, so it may run only once the content view is set: from
     * onCreate, or when ready is true.
     */
    public final void updateNegativeButton(String s) {
        Button button = findViewById(R.id.btnNegative);
        if (TextUtils.isEmpty(s)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(s);
            button.setVisibility(View.VISIBLE);
        }
    }

    public final void checkButtonVisibility() {
        Button buttonPositive = findViewById(R.id.btnPositive);
        Button buttonNegative = findViewById(R.id.btnNegative);
        if (buttonPositive.getVisibility() != View.GONE) {
            buttonNegative.getVisibility();
        }
    }

    public final void updatePositiveButton(String s) {
        Button button = findViewById(R.id.btnPositive);
        if (TextUtils.isEmpty(s)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(s);
            button.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout parameters are dropped and the
        // window size set below decides the width.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.vecamera_alert_dialog, null);
        setContentView(contentView);

        messageView = contentView.findViewById(R.id.tvMessage);

        titleView = contentView.findViewById(R.id.m_tvTitle);

        Button negativeButton = contentView.findViewById(R.id.btnNegative);
        // Applies button text stored by setters called before show(); null text hides the button.
        updateNegativeButton(negativeText);
        negativeButton.setOnClickListener(view -> onNegativeClicked(view));

        Button positiveButton = contentView.findViewById(R.id.btnPositive);
        updatePositiveButton(positiveText);
        positiveButton.setOnClickListener(view -> onPositiveClicked(view));
        // Title and message are applied after the view fields are assigned, so the null checks
        // inside these calls pass here.
        applyTitle(title);
        setMessage(message);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = CoreUtils.getMetrics();
            // The width is 80% of the screen width from CoreUtils.getMetrics(); for example, 1080
            // px gives (int) 864.0 = 864 px. The height follows the content.
            window.setLayout((int) (displayMetrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER_VERTICAL);
        }
        checkButtonVisibility();
        // From here on, the button setters update the visible buttons immediately.
        ready = true;

    }


    /**
     * Follows the same pattern as applyTitle: it stores the text and, once messageView exists,
     * shows it or hides the view for null or empty text.
     */
    public void setMessage(String string) {
        this.message = string;
        if (messageView != null) {
            if (!TextUtils.isEmpty(string)) {
                messageView.setText(string);
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }


        }
    }
}
