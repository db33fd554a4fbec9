/*
 * Shows a settings panel with three seek bars for particle size, speed and density, inflating a
 * pad or phone layout according to the SDK's UI config. onCreateView inflates mRoot, then initView
 * looks up the bars and labels and attaches one change handler per bar. Each handler reacts only
 * to user drags: it divides progress by the bar's max, passes that fraction to the optional
 * listener, and writes the raw progress into the matching label. The listener is read on each
 * event, so setListener may be called before or after the view is created.
 */
package net.pelvovik.fragment.particle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * 粒子设置页面
 */
public class ParticleSettingFragment extends BaseFragment {


    /**
     * Assigned in initView, so they stay null until onCreateView has run.
     */
    private ExtSeekBar2 mBarSize;
    private ExtSeekBar2 mBarSpeed;
    private ExtSeekBar2 mBarDensity;

    /**
     * Labels show the raw integer progress, not the fraction sent to the listener.
     */
    private TextView mTvSize;
    private TextView mTvSpeed;
    private TextView mTvDensity;

    /**
     * Optional and possibly null; every handler checks it before calling, so drags with no
     * listener only update the labels.
     */
    private OnParticleSettingListener mListener;

    /**
     * Each callback receives progress divided by the bar's max, which is 0 to 1 while progress
     * stays between 0 and max.
     */
    public interface OnParticleSettingListener {
        void onChangeSize(float ratio);

        void onChangeSpeed(float speed);

        void onChangeDensity(float density);
    }


    private void init() {
    }

    /**
     * Runs from onCreateView right after mRoot is assigned; the lookups below depend on that root.
     */
    private void initView() {
        // These casts require both the pad and phone layouts to declare these ids as ExtSeekBar2
        // views, or a ClassCastException is thrown.
        mBarSize = (ExtSeekBar2) $(R.id.bar_size);
        mBarSpeed = (ExtSeekBar2) $(R.id.bar_speed);
        mBarDensity = (ExtSeekBar2) $(R.id.bar_density);

        mTvSize = (TextView) $(R.id.tv_size);
        mTvSpeed = (TextView) $(R.id.tv_speed);
        mTvDensity = (TextView) $(R.id.tv_density);

        mBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code arrives with fromUser false, so it neither notifies the
                // listener nor changes the label.
                if (fromUser) {
                    // Multiplying by 1.0f forces float division: progress 25 with max 50 gives
                    // 0.5f, where integer division would give 0.
                    float ratio = progress * 1.0f / seekBar.getMax();
                    if (mListener != null) {
                        mListener.onChangeSize(ratio);
                    }
                    // The label text starts with the integer progress, for example 25 rather than
                    // the 0.5 ratio.
                    String value = progress + StringDecoder.decode("", "");
                    mTvSize.setText(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float ratio = progress * 1.0f / seekBar.getMax();
                    if (mListener != null) {
                        // Speed is sent as the same fraction of the bar's max, not as an absolute
                        // speed.
                        mListener.onChangeSpeed(ratio);
                    }
                    String value = progress + StringDecoder.decode("", "");
                    mTvSpeed.setText(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mBarDensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float ratio = progress * 1.0f / seekBar.getMax();
                    if (mListener != null) {
                        // Density follows the same rule: progress 10 of max 40 sends 0.25f.
                        mListener.onChangeDensity(ratio);
                    }
                    String value = progress + StringDecoder.decode("", "");
                    mTvDensity.setText(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public static ParticleSettingFragment newInstance() {
        return new ParticleSettingFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Both layout variants must hold the same view ids, since initView looks them up without
        // knowing which one was inflated.
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_particle_setting, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_particle_setting, container, false);
        }
        // initView runs before init and needs mRoot from the inflate step above.
        initView();
        init();
        return mRoot;
    }

    public void setListener(OnParticleSettingListener listener) {
        this.mListener = listener;
    }
}
