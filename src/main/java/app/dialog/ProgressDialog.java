/*
 * Shows a centred, fixed-size modal dialog with a circular progress bar, an optional message and a
 * close icon. Setters store values in fields and onCreate applies them to the inflated views.
 * After that, setProgress, setMax, setIndeterminate and setMessage also update the views directly.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.CircleProgressBar;

/**
 * 进度条弹窗
 */
public class ProgressDialog extends Dialog {
    public String message;
    public TextView messageView;
    public CircleProgressBar progressBar;
    public int max = 100;
    public int progress = 0;
    public boolean indeterminate;
    public ImageView closeButton;
    public View.OnClickListener closeListener;
    public boolean closeHidden;

    public ProgressDialog(Context context) {
        this(context, R.style.dialog);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: with max 100, 130 becomes 100 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        if (progressBar != null) {
            progressBar.setMax(max);
            progressBar.setProgress(this.progress);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    public void setMax(int max) {
        this.max = max;
        // Re-clamps the stored progress to the new max and refreshes the bar.
        setProgress(this.progress);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    /**
     * This flag and closeListener are read only in onCreate, so set them before the dialog is
     * first shown.
     */
    public void setCloseHidden(boolean closeHidden) {
        this.closeHidden = closeHidden;
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the line completely.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.vepub_ve_progress_dialog, null);
        messageView = (TextView) view.findViewById(R.id.tvMessage);
        closeButton = (ImageView) view.findViewById(R.id.imgclose);
        // When hidden, closeListener is never attached to the icon.
        if (closeHidden) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setOnClickListener(closeListener);
            closeButton.setVisibility(View.VISIBLE);
        }
        progressBar = (CircleProgressBar) view.findViewById(R.id.pbProgress);
        setMessage(message);
        setContentView(view);
        setIndeterminate(indeterminate);
        // In indeterminate mode the stored progress is not pushed to the bar.
        if (!indeterminate) {
            setProgress(progress);
        }
        super.onCreate(savedInstanceState);
        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width and height come from dimension resources and replace the window's size regardless
        // of the content.
        layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.dp_161);
        layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.dp_138);
        onWindowAttributesChanged(layoutParams);
    }
}
