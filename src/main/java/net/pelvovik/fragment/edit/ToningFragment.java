/*
 * Builds the colour-adjustment panel of one item: a list of twelve parameter rows whose bar
 * positions are written into the item's IMediaParamImp. Each row tap goes through Toning.set,
 * which maps the 0..100 bar position onto the parameter's range and calls the matching setter, and
 * then the listener is told the item changed. Reset writes the neutral position of every row the
 * same way. The parameter object and listener are handed in by newInstance and must be set before
 * the view is created, since every handler uses them without a null check.
 */
package net.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

import net.pelvovik.R;
import net.pelvovik.adapter.ToningAdapter;
import net.pelvovik.databinding.FragmentEditAdjustBinding;
import net.pelvovik.model.ToningApi;
import net.pelvovik.utils.IMediaParamImp;

/**
 * The colour adjustments (toning) of a clip, a PiP or an adjustment layer: a row a parameter ({@link ToningAdapter}),
 * kept in the item's {@link IMediaParamImp}; "reset" puts them all back to 0.
 */
public class ToningFragment extends BaseFragment {

    /** The rows; a two-sided parameter runs from -100 to 100 over its bar, the others from 0 to 100. */
    public enum Toning implements ToningApi {
        BRIGHTNESS(R.string.filter_config_brightness, true), CONTRAST(R.string.filter_config_contrast, true),
        SATURATION(R.string.filter_config_saturation, true), EXPOSURE(R.string.filter_config_exposure, true),
        TEMPERATURE(R.string.filter_config_temperature, true), TINT(R.string.filter_config_tint, true),
        HIGHLIGHT(R.string.filter_config_highlight, true), SHARPNESS(R.string.filter_config_sharpness, false),
        FADE(R.string.filter_config_fade, false), GRAININESS(R.string.filter_config_graininess, false),
        LIGHT_SENSATION(R.string.filter_config_light_sensation, false), VIGNETTE(R.string.filter_config_vignette, false);

        /**
         * String resource id of the row's title, returned by getNameId.
         */
        private final int mName;
        /**
         * True for parameters centred on zero: their bar's middle position is the neutral value.
         */
        private final boolean mTwoSided;

        Toning(int name, boolean twoSided) {
            mName = name;
            mTwoSided = twoSided;
        }

        /**
         * Every row shares the same icon; only the title differs between parameters.
         */
        @Override
        public int getIconId() {
            return R.drawable.toning_all_n;
        }

        @Override
        public int getNameId() {
            return mName;
        }

        /** Sets this parameter of {@code param} from a bar position (0..100). */
        public void set(IMediaParamImp param, int progress) {
            // Two-sided mapping doubles the position and shifts it down, e.g. 75 gives 50, 50
            // gives 0 and 0 gives -100; a one-sided parameter takes the position as is, so 0 is
            // its neutral value.
            float value = mTwoSided ? progress * 2 - 100 : progress;
            switch (this) {
                case BRIGHTNESS: param.setBrightness(value); break;
                case CONTRAST: param.setContrast(value); break;
                case SATURATION: param.setSaturation(value); break;
                case EXPOSURE: param.setExposure(value); break;
                case TEMPERATURE: param.setTemperature(value); break;
                case TINT: param.setTintValue(value); break;
                case HIGHLIGHT: param.setHighlightsValue(value); break;
                case SHARPNESS: param.setSharpen(value); break;
                case FADE: param.setFade(value); break;
                case GRAININESS: param.setGraininess(value); break;
                case LIGHT_SENSATION: param.setLightSensation(value); break;
                // VIGNETTE is the only constant left for the default branch.
                default: param.setVignette(value); break;
            }
        }
    }

    public interface OnToningListener {
        /** The adjustments of the item changed. */
        void onChange(IMediaParamImp param);

        void onSure();
    }

    /**
     * The item's adjustments, written in place by every row and by reset.
     */
    private IMediaParamImp mParam;
    private OnToningListener mListener;

    public static ToningFragment newInstance(IMediaParamImp param, OnToningListener listener) {
        ToningFragment fragment = new ToningFragment();
        fragment.mParam = param;
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentEditAdjustBinding binding = FragmentEditAdjustBinding.inflate(inflater, container, false);
        mRoot = binding.getRoot();
        ToningAdapter adapter = new ToningAdapter(getContext(), Glide.with(this));
        adapter.allData(new ArrayList<>(Arrays.asList(Toning.values())));
        // The adapter reports the row's position, which indexes Toning.values() in the same order
        // the rows were added above.
        adapter.setItemClickListener((pos, value, name) -> {
            Toning.values()[pos].set(mParam, value);
            mListener.onChange(mParam);
        });
        binding.rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvData.setAdapter(adapter);
        binding.btnReset.setOnClickListener(v -> {
            // Two-sided rows get position 50 and the others 0, which set maps to the value 0 for
            // every parameter; the listener is told once after all twelve are written.
            for (Toning toning : Toning.values()) {
                toning.set(mParam, toning.mTwoSided ? 50 : 0);
            }
            mListener.onChange(mParam);
        });
        binding.btnSure.setOnClickListener(v -> mListener.onSure());
        return mRoot;
    }

    /**
     * Back acts like the confirm button and returns -1.
     */
    @Override
    public int onBackPressed() {
        mListener.onSure();
        return -1;
    }
}
