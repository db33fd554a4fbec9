/*
 * Edits one blur setting for a clip or PiP. Three buttons choose the kind, and each kind has its
 * own group of bars. Every user change is written into the shared mConfig and reported through
 * OnBlurryListener.onChange. The config comes from newInstance and is replaced, not changed in
 * place, when the kind changes; a bar creates a gaussian config if there was none. Leaving with
 * back calls onSure and leaves the press to the host.
 */
package net.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.models.VisualFilterConfig.BlurConfig;

import java.util.function.BiConsumer;

import net.pelvovik.databinding.FragmentEditBlurryBinding;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * Blur of a clip or PiP: gaussian over the whole picture, radial round a centre, or the edges (sharp inside a
 * radius round a centre). The media keeps one {@link BlurConfig}; each bar runs over 0..1.
 */
public class BlurryFragment extends BaseFragment {

    public interface OnBlurryListener {
        /** The blur changed. */
        void onChange(BlurConfig config);

        /**
         * Called when the panel is left with back.
         */
        void onSure();
    }

    private FragmentEditBlurryBinding mBinding;
    private BlurConfig mConfig;
    private OnBlurryListener mListener;

    /** {@code config}: the media's blur (null: none yet). */
    public static BlurryFragment newInstance(BlurConfig config, OnBlurryListener listener) {
        BlurryFragment fragment = new BlurryFragment();
        fragment.mConfig = config;
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentEditBlurryBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        mBinding.btnGaussian.setOnClickListener(v -> setType(BlurConfig.BlurType.GAUSSIAN));
        mBinding.btnRadial.setOnClickListener(v -> setType(BlurConfig.BlurType.RADIAL));
        mBinding.btnEdges.setOnClickListener(v -> setType(BlurConfig.BlurType.EDGES));
        bar(mBinding.sbGaussian, BlurConfig::setIntensity);
        bar(mBinding.sbRadialStrength, BlurConfig::setIntensity);
        // Only the x of the centre changes. The y is read back from the config, so it is kept.
        bar(mBinding.sbRedialCenterX, (c, x) -> c.setCenterPointF(x, c.getCenterPointF().y));
        bar(mBinding.sbRedialCenterY, (c, y) -> c.setCenterPointF(c.getCenterPointF().x, y));
        bar(mBinding.sbEdgesStrength, BlurConfig::setIntensity);
        bar(mBinding.sbEdgesInnerRadius, BlurConfig::setInnerRadius);
        bar(mBinding.sbEdgesCenterX, (c, x) -> c.setCenterPointF(x, c.getCenterPointF().y));
        bar(mBinding.sbEdgesCenterY, (c, y) -> c.setCenterPointF(c.getCenterPointF().x, y));
        // Without a config the gaussian group shows, yet mConfig stays null until a bar or button
        // is used.
        show(mConfig != null ? mConfig.getBlurType() : BlurConfig.BlurType.GAUSSIAN);
        return mRoot;
    }

    private void bar(ExtSeekBar2 bar, BiConsumer<BlurConfig, Float> setter) {
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores changes made in code, such as show setting the strength bars, so those
                // don't report a change.
                if (fromUser) {
                    if (mConfig == null) {
                        // no blur yet: the gaussian shows
                        mConfig = new BlurConfig(BlurConfig.BlurType.GAUSSIAN);
                    }
                    // Scales the bar to 0..1 by its own max: progress 30 on a bar whose max is 60
                    // gives 0.5.
                    setter.accept(mConfig, progress * 1f / seekBar.getMax());
                    mListener.onChange(mConfig);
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

    /** A blur of {@code type} takes the place of the media's blur, as strong as the old one. */
    void setType(BlurConfig.BlurType type) {
        // Pressing the kind already chosen keeps its centre and radius instead of resetting them.
        if (mConfig != null && mConfig.getBlurType() == type) {
            return;
        }
        BlurConfig config = new BlurConfig(type);
        // The new kind keeps the old strength, or starts at 0.5 when there was no blur.
        config.setIntensity(mConfig != null ? mConfig.getIntensity() : 0.5f);
        mConfig = config;
        show(type);
        mListener.onChange(mConfig);
    }

    private void show(BlurConfig.BlurType type) {
        mBinding.btnGaussian.setChecked(type == BlurConfig.BlurType.GAUSSIAN);
        mBinding.btnRadial.setChecked(type == BlurConfig.BlurType.RADIAL);
        mBinding.btnEdges.setChecked(type == BlurConfig.BlurType.EDGES);
        mBinding.llGaussian.setVisibility(type == BlurConfig.BlurType.GAUSSIAN ? View.VISIBLE : View.GONE);
        mBinding.llRadial.setVisibility(type == BlurConfig.BlurType.RADIAL ? View.VISIBLE : View.GONE);
        mBinding.llEdges.setVisibility(type == BlurConfig.BlurType.EDGES ? View.VISIBLE : View.GONE);
        if (mConfig != null) {
            // Strength goes to the bars as intensity times 100, so 0.5 becomes progress 50. All
            // three strength bars are set because only one group shows at a time. The centre and
            // radius bars are not set here.
            int strength = Math.round(mConfig.getIntensity() * 100);
            mBinding.sbGaussian.setProgress(strength);
            mBinding.sbRadialStrength.setProgress(strength);
            mBinding.sbEdgesStrength.setProgress(strength);
        }
    }

    @Override
    public int onBackPressed() {
        mListener.onSure();
        // Returns -1 after onSure, so the host still handles the back press.
        return -1;
    }
}
