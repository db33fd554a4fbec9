/*
 * Edits an opacity value with a seek bar, reports live changes and the final choice through
 * AlphaListener, and can offer an apply-to-all checkbox. The seek bar progress is read as
 * hundredths, so progress 35 means alpha 0.35. setAlpha keeps the starting value, which onResume
 * puts back on the seek bar. Going back with a changed value asks for confirmation first;
 * confirming resets currentAlpha to 0 so the repeated onBackPressed closes with the starting
 * value.
 */
package net.dalrivio.publik.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.ExtSeekBar2;

import app.media5.DialogUtils;

public class AlphaFragment extends BaseFragment {
    /**
     * The value given to setAlpha, reported to onClose when the screen is left without applying.
     */
    public float originalAlpha;
    public ExtSeekBar2 alphaSeekBar;
    public AlphaListener listener;
    public CheckBox applyAllCheckBox;
    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    public boolean hideApplyAll = false;
    /**
     * Last value from the seek bar; 0 is also used to mark changes as discarded.
     */
    public float currentAlpha;

    public static AlphaFragment newInstance() {
        Bundle args = new Bundle();

        AlphaFragment fragment = new AlphaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setAlpha(float alpha) {
        originalAlpha = alpha;
        if (alphaSeekBar != null) {
            // Scales by the seek bar maximum, so with a maximum of 100 an alpha of 0.5 gives
            // progress 50; before the view exists only the stored value changes.
            alphaSeekBar.setProgress((int) (alpha * alphaSeekBar.getMax()));
        }
    }

    @Override
    public int onBackPressed() {
        // A currentAlpha of 0, whether discarded or really chosen, closes without asking.
        if (currentAlpha == 0 || originalAlpha == currentAlpha) {
            if (listener != null) {
                listener.onClose(originalAlpha);
            }
        } else {
            onShowAlert();
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_alpha, container, false);
        alphaSeekBar = (ExtSeekBar2) $(R.id.sb_alpha);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress to alpha on every change, including ones set in code.
                currentAlpha = (float) progress / 100;
                // Only user drags are reported, so setAlpha and onResume do not echo values back
                // to the listener.
                if (fromUser && listener != null) {
                    listener.onAlphaChanged(currentAlpha);
                }
            }
        });

        TextView applyAllLabel = (TextView) $(R.id.tvBottomTitle);
        applyAllLabel.setText(R.string.subtitle_alpha);
        applyAllCheckBox = (CheckBox) $(R.id.cb_All);
        $(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        $(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current value and the checkbox state; the fragment itself does not
                // close here.
                if (listener != null) {
                    listener.onApply(currentAlpha, applyAllCheckBox.isChecked());
                }
            }
        });
        applyAllCheckBox.setVisibility(hideApplyAll ? View.GONE : View.VISIBLE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses a fixed scale of 100, matching the division in onProgressChanged.
        alphaSeekBar.setProgress((int) (originalAlpha * 100));
    }

    public void onShowAlert() {
        DialogUtils.showConfirmDialog(context, context.getString(R.string.dialog_tips),
                context.getString(R.string.cancel_all_changed),
                context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /* Do nothing */
                    }
                },
                context.getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Zero makes the next onBackPressed take the close path and report
                        // originalAlpha.
                        currentAlpha = 0;
                        onBackPressed();
                    }
                }, false, null).show();
    }

    public void setHideApplyAll(boolean hideApplyAll) {
        this.hideApplyAll = hideApplyAll;
    }

    public void setListener(AlphaListener listener) {
        this.listener = listener;
    }

    public interface AlphaListener {
        void onAlphaChanged(float alpha);
        void onApply(float alpha, boolean applyAll);
        void onClose(float alpha);
    }
}
