/*
 * Shows a modal dialog with a horizontal progress bar, a percentage label, an optional message and
 * a cancel icon. Values set before the dialog is first shown are kept in fields and applied to the
 * inflated views in onCreate. After that the view fields are non-null, so the setters update the
 * views directly. Cancelling by the back key or the icon goes to one CancelListener, which must
 * dismiss the dialog itself if that is wanted.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigDecimal;

import c7.StringResolver;
import net.dalrivio.publik.R;

/**
 * 进度条弹窗
 */
public class HorizontalProgressDialog extends Dialog {
    public String message;
    public TextView messageView;
    public ProgressBar progressBar;
    public int max = 100;
    public int progress = 0;
    public boolean indeterminate;
    public ImageView cancelButton;
    public TextView progressText;
    public CancelListener cancelListener = null;

    public static interface CancelListener {
        void onCancel();
    }

    public HorizontalProgressDialog(Context context) {
        super(context, R.style.dialog);
    }

    public static CancelListener getCancelListener(HorizontalProgressDialog dialog) {
        return dialog.cancelListener;
    }

    public void setProgress(int progress) {
        // Clamps into 0..max before storing, so the bar and label stay in range: with max 200, 250
        // becomes 200 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        if (progressBar != null) {
            progressBar.setMax(max);
            progressBar.setProgress(this.progress);
            // The percentage as a double, truncated by intValue below: 50 of max 200 gives 0.25 *
            // 100 = 25.0, shown as 25 followed by the string from StringResolver.
            BigDecimal number = new BigDecimal(1.0d * this.progress / max * 100);
            progressText.setText(number.intValue() + StringResolver.decode("", ""));
        }
    }

    public void setMax(int max) {
        this.max = max;
        // Re-runs the clamp against the new max: a progress of 80 followed by setMax(50) leaves
        // progress at 50.
        setProgress(this.progress);
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the line as GONE, so it takes no space.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // With a listener set, back only notifies it and the dialog stays open; without one, the
        // default back handling runs.
        if (cancelListener != null) {
            cancelListener.onCancel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.vepub_ve_horizontal_progress_dialog, null);
        messageView = (TextView) view.findViewById(R.id.tvMessage);
        progressBar = (ProgressBar) view.findViewById(R.id.horiProgress);
        progressText=(TextView)view.findViewById(R.id.tvExportProgress);
        cancelButton=(ImageView) view.findViewById(R.id.ivCancelExport);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon only notifies the listener; with no listener set, tapping it does
                // nothing.
                if(getCancelListener(HorizontalProgressDialog.this)!=null)getCancelListener(HorizontalProgressDialog.this).onCancel();
            }
        });
        // Pushes values stored by earlier setter calls; progress is applied only in determinate
        // mode.
        setMessage(message);
        setContentView(view);
        setIndeterminate(indeterminate);
        if (!indeterminate) {
            setProgress(progress);
        }
        super.onCreate(savedInstanceState);
        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(layoutParams);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
