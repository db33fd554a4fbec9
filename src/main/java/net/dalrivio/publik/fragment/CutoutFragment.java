/*
 * A bottom panel for adjusting a cutout, using two pairs of upper and lower sliders (one pair per
 * mode, chosen by two radio buttons) and a color swatch. The host calls setCutoutValues and
 * applyColor, which store both current values and saved copies, and registers a CutoutListener.
 * Calling setCutoutValues before the view is created lets initView read the mode and slider
 * positions from the fields. Slider moves write fractions into the shared upperValue and
 * lowerValue and report them live through onCutoutChanged, with needsRefresh telling which mode is
 * active. Going back compares current values with the saved copies and either applies the saved
 * values and closes, or asks for confirmation.
 */
package net.dalrivio.publik.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import strings.StringDecoder;

import com.alvaza.utils.Log;

import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.CircleView;
import net.dalrivio.publik.ui.ExtSeekBar2;

import app.media5.DialogUtils;

public class CutoutFragment extends BaseFragment {


    /**
     * The arguments Bundle is empty, so all state comes from the setters below rather than from
     * arguments.
     */
    public static CutoutFragment newInstance() {
        Bundle args = new Bundle();
        CutoutFragment fragment = new CutoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TextView cancelView;
    public ExtSeekBar2 upperSeekBar1;
    public ExtSeekBar2 lowerSeekBar1;
    public ExtSeekBar2 upperSeekBar2;
    public ExtSeekBar2 lowerSeekBar2;
    public CircleView colorCircle;
    public TextView colorHexView;
    public CutoutListener listener;
    /**
     * Set only by setOutlineMode and passed through unchanged as the first argument of onApply.
     */
    public boolean outlineMode = false;
    //mode1/mode2 切换后的状态 mode1=true,mode2=false
    public boolean needsRefresh = true;
    public RadioButton cutoutRadio1;
    public RadioButton cutoutRadio2;
    /**
     * Each flag records that its bar was moved or loaded with a value other than 0.5. Switching
     * modes resets a bar to 50 only while its flag is still false.
     */
    public boolean mode1UpperSet = false;
    public boolean mode1LowerSet = false;
    public boolean mode2UpperSet = false;
    public boolean mode2LowerSet = false;

    /**
     * The saved* fields are the baseline that onBackPressed compares against. Only applyColor and
     * setCutoutValues write them.
     */
    public int color = 0;
    public int savedColor = 0;
    public float upperValue = 0.5f;
    public float savedUpperValue = 0.5f;
    public float lowerValue = 0.5f;
    public float savedLowerValue = 0.0f;
    /**
     * Read once in initView to decide which radio button starts checked. Only 1 and 2 are handled.
     */
    public int mode = 1;

    public int getColor2() {
        return color;
    }

    public float getLowerValue() {
        return lowerValue;
    }

    public float getUpperValue() {
        return upperValue;
    }

    /**
     * Switches to mode 2: it shows the mode-2 bars, resets any bar not yet set to 50, clears
     * needsRefresh and notifies the listener.
     */
    public final void showDefaultState() {
        lowerSeekBar1.setVisibility(View.GONE);
        lowerSeekBar2.setVisibility(View.VISIBLE);
        if (!mode2UpperSet) {
            upperSeekBar2.setProgress((int) (50));
        }
        if (!mode2LowerSet) {
            lowerSeekBar2.setProgress((int) (50));
        }
        upperSeekBar1.setVisibility(View.GONE);
        upperSeekBar2.setVisibility(View.VISIBLE);
        needsRefresh = false;
        if (null != listener) {
            // Exactly 0.5 for both values counts as no cutout, so the listener gets 0,0 instead.
            // With a max of 100, progress 50 gives 0.5.
            if (upperValue == 0.5 && lowerValue == 0.5) {
                listener.onCutoutChanged(false, 0.0f, 0.0f);
            } else {
                listener.onCutoutChanged(false, upperValue, lowerValue);
            }
        }
    }


    public void setOutlineMode(boolean mode) {
        this.outlineMode = mode;
    }

    /**
     * Needs mRoot already inflated, since every view is looked up from it. The mode-1 lower bar
     * gets reversed direction and swapped paint colors.
     */
    public final void initView() {
        upperSeekBar1 = $(R.id.sb_degree_upper1);
        upperSeekBar1.setProgressColor(getResources().getColor(R.color.white));
        lowerSeekBar1 = $(R.id.sb_degree_lower1);
        lowerSeekBar1.setIsProgressColor(false);
        lowerSeekBar1.setIsSpeedReverse(true);
        lowerSeekBar1.setBgPaintColor(getResources().getColor(R.color.white));
        lowerSeekBar1.setProgressColor(getResources().getColor(R.color.vepub_config_titlebar_bg));
        lowerSeekBar1.setPaintColor(getResources().getColor(R.color.white));
        upperSeekBar2 = $(R.id.sb_degree_upper2);
        upperSeekBar2.setProgressColor(getResources().getColor(R.color.white));
        lowerSeekBar2 = $(R.id.sb_degree_lower2);
        lowerSeekBar2.setProgressColor(getResources().getColor(R.color.white));
        colorCircle = $(R.id.cv_color);
        colorHexView = $(R.id.tv_color);
        cutoutRadio1 = $(R.id.btn_cutout1);
        cutoutRadio2 = $(R.id.btn_cutout2);
        // Checking the radio is posted so it runs after the view is attached. Only the mode-2 path
        // also calls showDefaultState, which switches bars and notifies. The mode-1 path leaves
        // visibility as set by the layout.
        if (mode == 1) {
            cutoutRadio1.post(new Runnable() {
                public void run() {
                    cutoutRadio1.setChecked(true);
                }
            });
        } else {
            cutoutRadio2.post(new Runnable() {
                public void run() {
                    cutoutRadio2.setChecked(true);
                    showDefaultState();
                }
            });
        }
        cancelView = $(R.id.tv_cancel);
        TextView title = $(R.id.tvBottomTitle);
        title.setText(getString(R.string.cutout));
        // Initial position is max times the stored fraction, cut to an int. For example, max 100
        // and 0.5 give 50, and 0.333 gives 33.
        upperSeekBar1.setProgress((int) ((float) upperSeekBar1.getMax() * upperValue));
        upperSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The flag and value update on every progress change, including setProgress calls,
                // but the listener hears only user drags.
                mode1UpperSet = true;
                // Adding 0.0f forces float division. For example, 30 of max 100 gives 0.3 instead
                // of the integer 0.
                upperValue = progress / (seekBar.getMax() + 0.0f);
                if (fromUser && null != listener) {
                    listener.onCutoutChanged(needsRefresh, upperValue, lowerValue);
                }
                // Any change re-enables the cancel view, which its own click handler disables.
                cancelView.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        lowerSeekBar1.setProgress((int) ((float) lowerSeekBar1.getMax() * lowerValue));
        lowerSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mode1LowerSet = true;
                lowerValue = progress / (seekBar.getMax() + 0.0f);
                if (fromUser && null != listener) {
                    listener.onCutoutChanged(needsRefresh, upperValue, lowerValue);
                }
                cancelView.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The mode-2 bars write the same upperValue and lowerValue fields as the mode-1 bars, so
        // both modes share one pair of values.
        upperSeekBar2.setProgress((int) ((float) upperSeekBar2.getMax() * upperValue));
        upperSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mode2UpperSet = true;
                upperValue = progress / (seekBar.getMax() + 0.0f);
                if (fromUser && null != listener) {
                    listener.onCutoutChanged(needsRefresh, upperValue, lowerValue);
                }
                cancelView.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        lowerSeekBar2.setProgress((int) ((float) lowerSeekBar2.getMax() * lowerValue));
        lowerSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mode2LowerSet = true;
                lowerValue = progress / (seekBar.getMax() + 0.0f);
                if (fromUser && null != listener) {
                    listener.onCutoutChanged(needsRefresh, upperValue, lowerValue);
                }
                cancelView.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Runs the same unchanged-or-confirm logic as the system back action.
        $(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Does nothing without a listener. Otherwise it calls onSure and then resets the bars of
        // the mode that is not active: mode 2 when needsRefresh is true, mode 1 otherwise.
        $(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSure();
                    if (needsRefresh) {
                        lowerSeekBar2.setProgress((int) (50));
                        upperSeekBar2.setProgress((int) (50));
                    } else {
                        lowerSeekBar1.setProgress((int) (50));
                        upperSeekBar1.setProgress((int) (50));
                    }
                }
            }
        });

        // Mirror of showDefaultState for mode 1, but it sets needsRefresh to true and reports with
        // that flag.
        cutoutRadio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needsRefresh = true;
                lowerSeekBar1.setVisibility(View.VISIBLE);
                lowerSeekBar2.setVisibility(View.GONE);
                if (!mode1UpperSet) {
                    upperSeekBar1.setProgress((int) (50));
                }
                if (!mode1LowerSet) {
                    lowerSeekBar1.setProgress((int) (50));
                }
                upperSeekBar1.setVisibility(View.VISIBLE);
                upperSeekBar2.setVisibility(View.GONE);
                if (null != listener) {
                    if (upperValue == 0.5 && lowerValue == 0.5) {
                        listener.onCutoutChanged(needsRefresh, 0.0f, 0.0f);
                    } else {
                        listener.onCutoutChanged(needsRefresh, upperValue, lowerValue);
                    }
                }
            }
        });

        cutoutRadio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultState();
            }
        });

        // Resets the bars of the active mode to 50, tells the listener, and disables itself until
        // the next slider or color change.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needsRefresh) {
                    lowerSeekBar1.setProgress((int) (50));
                    upperSeekBar1.setProgress((int) (50));
                } else {
                    lowerSeekBar2.setProgress((int) (50));
                    upperSeekBar2.setProgress((int) (50));
                }
                if (null != listener) {
                    listener.onCancel();
                }
                cancelView.setEnabled(false);
            }
        });
    }

    public void setListener(CutoutListener listener) {
        this.listener = listener;
    }

    /**
     * Sets both current and saved color, so the new color becomes the baseline and does not by
     * itself trigger the back confirmation.
     */
    public void applyColor(int color) {
        this.color = color;
        this.savedColor = color;
        setColor(color);
    }

    /**
     * Stores the values as both current and baseline. A value other than 0.5 marks that mode's
     * flags so a later mode switch keeps it. For a mode other than 1 or 2, lowerValue keeps its
     * old value while savedLowerValue still takes lower.
     */
    public void setCutoutValues(float upper, float lower, int mode) {
        // Logs the incoming mode at error level.
        Log.e(TAG, StringDecoder.decode("", "") + mode);
        this.mode = mode;
        this.upperValue = upper;
        this.savedUpperValue = upper;
        if (mode == 1) {
            if (upperValue != 0.5) {
                mode1UpperSet = true;
            }
            this.lowerValue = lower;
            if (lowerValue != 0.5) {
                mode1LowerSet = true;
            }
        } else if (mode == 2) {
            if (upperValue != 0.5) {
                mode2UpperSet = true;
            }
            this.lowerValue = lower;
            if (lowerValue != 0.5) {
                mode2LowerSet = true;
            }
        }
        this.savedLowerValue = lower;
        // Bars exist only after initView. Before that, initView reads the fields instead. Only the
        // mode-1 bars are repositioned here.
        if (upperSeekBar1 != null) {
            upperSeekBar1.setProgress((int) ((float) upperSeekBar1.getMax() * upper));
            lowerSeekBar1.setProgress((int) ((float) upperSeekBar1.getMax() * lower));

        }
        // Set to true whatever the mode argument was.
        needsRefresh = true;
    }


    /**
     * Closes only when color, upper and lower all equal their saved copies, after handing the
     * saved values to onApply. For example, moving upper from 0.5 to 0.3 fails the test and shows
     * the dialog, returning -1 instead of the superclass result.
     */
    @Override
    public int onBackPressed() {
        if (color == savedColor && upperValue == savedUpperValue && savedLowerValue == lowerValue) {
            if (null != listener) {
                listener.onApply(outlineMode, savedColor, savedUpperValue, savedLowerValue);
            }
            return super.onBackPressed();
        }

        onShowAlert();
        return -1;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_cutout, container, false);
        initView();
        return mRoot;
    }


    /**
     * The negative button does nothing beyond the dialog's own handling. The positive button
     * dismisses and applies the saved baseline, undoing live changes, but does not close the
     * fragment itself.
     */
    public final void onShowAlert() {
        DialogUtils.createAlertDialog(mContext, mContext.getString(R.string.dialog_tips),
                mContext.getString(R.string.cancel_all_changed),
                mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, mContext.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (null != listener) {
                            listener.onApply(outlineMode, savedColor, savedUpperValue, savedLowerValue);
                        }
                    }
                }, false, null).show();

    }


    /**
     * onCutoutChanged carries live preview values and the mode flag. onApply always receives the
     * saved baseline values from this fragment.
     */
    public interface CutoutListener {
        void onCutoutChanged(boolean needsRefresh, float upperValue, float lowerValue);

        void onCancel();

        void onSure();

        void onApply(boolean mode, int color, float upperValue, float lowerValue);
    }

    /**
     * Changes only the current color, not the baseline, so a later back press will ask for
     * confirmation. The label joins decoded pieces with the red, green and blue channels as
     * decimal numbers. For example, 0xFF3366 yields 255, 51 and 102.
     */
    public void setColor(int color) {
        this.color = color;
        if (colorCircle != null && colorHexView != null) {
            colorCircle.setColor(color);
            colorHexView.setText(StringDecoder.decode("", "") + ((color & 0xff0000) >> 16) +
                    StringDecoder.decode("", "") + ((color & 0xff00) >> 8) + StringDecoder.decode("", "") + (
                    color & 0xff));
        }
        if (cancelView != null) {
            cancelView.setEnabled(true);
        }

    }
}
