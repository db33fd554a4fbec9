/*
 * Keeps thirteen colour adjustment values for the camera and edits one of them at a time on a
 * single seek bar. Choosing a radio button makes that parameter current and loads the bar. Moving
 * the bar clamps the value, writes it into one shared parameter object and hands that object to
 * the callback. The first eight parameters are two-sided and use a bar from 0 to 200 shifted by
 * 100; the rest use a bar from 0 to 100, unshifted.
 */
package net.pelvovik.fragment.recorder;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.ui.ExtFilterSeekBar;
import net.pelvovik.utils.IMediaParamImp;

/**
 * The camera's colour adjustments (toning): one parameter at a time (brightness, contrast, saturation, ...),
 * set on one bar; each change gives the whole set of parameters to the host. "Filter" goes to the filters.
 */
public class RecorderToningFragment extends BaseFragment {

    /** The parameters in the order of their buttons; a two-sided one goes from -100 to 100, the others 0 to 100. */
    static final int[] BUTTONS = {R.id.btn_brightness, R.id.btn_contrast, R.id.btn_saturation, R.id.btn_exposure,
            R.id.btn_temperature, R.id.btn_tint, R.id.btn_hightlight, R.id.btn_shadow, R.id.btn_sharpen, R.id.btn_fade,
            R.id.btn_graininess, R.id.btn_light_sensation, R.id.btn_vignette};
    /**
     * Index of the first one-sided parameter: indices 0 to 7 are two-sided, and 8 and above are
     * one-sided.
     */
    static final int TWO_SIDED = 8;

    private OnToningListener mCallback;
    /**
     * Every onData call passes this same instance, which holds the latest value of every
     * parameter.
     */
    private final IMediaParamImp mParam = new IMediaParamImp();
    /** The value of each parameter, in the order of {@link #BUTTONS}. */
    private final int[] mValues = new int[BUTTONS.length];
    private int mCurrent = 0;
    private ExtFilterSeekBar mSeekBar;
    private TextView mTvProgress;

    public interface OnToningListener {
        /** The adjustments changed. */
        void onData(IMediaParamImp mediaParam);

        /** Go to the filters. */
        void onFilter();
    }

    public static RecorderToningFragment newInstance() {
        return new RecorderToningFragment();
    }

    public void setCallback(OnToningListener callback) {
        mCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_toning;
    }

    @Override
    public void initView(View view) {
        mSeekBar = $(R.id.sbar_range);
        mTvProgress = $(R.id.tv_progress);
        RadioGroup rgGroup = $(R.id.rgGroup);
        // Maps the checked button id to its index in BUTTONS; an id that is not in the array
        // selects nothing.
        rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < BUTTONS.length; i++) {
                if (BUTTONS[i] == checkedId) {
                    select(i);
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves count, so the setProgress calls in select do not echo back as a
                // change. Two-sided example: progress 150 gives 150 - 100 = 50; one-sided:
                // progress 40 gives 40.
                if (fromUser) {
                    setValue(mCurrent, progress - (mCurrent < TWO_SIDED ? 100 : 0));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        View filter = $(R.id.tv_filter);
        if (filter != null) {
            filter.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onFilter();
                }
            });
        }
        // Starts on brightness so that the bar's range and the label match the current index.
        select(0);
    }

    /** Shows parameter {@code index} on the bar. */
    void select(int index) {
        mCurrent = index;
        boolean twoSided = index < TWO_SIDED;
        // Two-sided example: a stored -30 shows as progress 70 on a bar of 200.
        mSeekBar.setMax(twoSided ? 200 : 100);
        mSeekBar.setProgress(mValues[index] + (twoSided ? 100 : 0));
        mTvProgress.setText(String.valueOf(mValues[index]));
    }

    /** Sets parameter {@code index} to {@code value} (kept in its range) and tells the host. */
    void setValue(int index, int value) {
        int min = index < TWO_SIDED ? -100 : 0;
        // Clamped so that calls from outside the bar also stay in range: 130 becomes 100, and -20
        // on a one-sided parameter becomes 0.
        value = Math.max(min, Math.min(100, value));
        mValues[index] = value;
        switch (index) {
            case 0: mParam.setBrightness(value); break;
            case 1: mParam.setContrast(value); break;
            case 2: mParam.setSaturation(value); break;
            case 3: mParam.setExposure(value); break;
            case 4: mParam.setTemperature(value); break;
            case 5: mParam.setTintValue(value); break;
            case 6: mParam.setHighlightsValue(value); break;
            case 7: mParam.setShadowsValue(value); break;
            case 8: mParam.setSharpen(value); break;
            case 9: mParam.setFade(value); break;
            case 10: mParam.setGraininess(value); break;
            case 11: mParam.setLightSensation(value); break;
            // Index 12, and any index not listed above, lands here.
            default: mParam.setVignette(value); break;
        }
        // The label changes only for the parameter on the bar, and only once initView has found
        // it.
        if (mTvProgress != null && index == mCurrent) {
            mTvProgress.setText(String.valueOf(value));
        }
        if (mCallback != null) {
            mCallback.onData(mParam);
        }
    }

    int getValue(int index) {
        return mValues[index];
    }
}
