/*
 * Switches two centred children, a ProgressBar and a TextView, between the loading state and the
 * error state, and passes a tap on the error text to the listener. loading() and loadError() each
 * also make the whole view visible.
 */
package net.dalrivio.publik.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading spinner that turns into an error message when loading fails; tapping the message
 * asks the listener to load again (or to give up, when it declines).
 */
public class CustomLoadingView extends FrameLayout {
    public interface OnCustomLoadingListener {
        /**
         * @return true when loading starts again
         */
        boolean reloadLoading();

        void onCancel();
    }

    public final ProgressBar progressBar;
    public final TextView messageView;
    public OnCustomLoadingListener listener;
    public boolean retryEnabled = true;

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // The message starts hidden, so a new view shows the spinner.
        messageView.setVisibility(View.GONE);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView.setOnClickListener(v -> onMessageClicked());
    }

    public void setListener(OnCustomLoadingListener listener) {
        this.listener = listener;
    }

    /** Shows the spinner again. */
    public void loading() {
        messageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void loadError(String message) {
        // The one-argument form lets a tap on the message retry.
        loadError(message, true);
    }

    /**
     * @param retry whether tapping the message loads again
     */
    public void loadError(String message, boolean retry) {
        retryEnabled = retry;
        progressBar.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void onMessageClicked() {
        if (listener == null) {
            // With no listener a tap does nothing, and the message stays.
            return;
        }
        // reloadLoading is asked only when retry is on. If retry is off, or the listener returns
        // false, onCancel is called instead; a true answer brings the spinner back.
        if (retryEnabled && listener.reloadLoading()) {
            loading();
        } else {
            listener.onCancel();
        }
    }
}
