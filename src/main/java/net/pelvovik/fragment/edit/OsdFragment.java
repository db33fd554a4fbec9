/*
 * Edits one blur, spot-erase or mosaic item: three radio buttons pick its kind and a bar sets its
 * strength, both written into the MOInfo given to newInstance. Every change is reported through
 * OnOsdListener.onChange, and back reports onSure. The info and the listener live only in fields
 * set by newInstance, not in the arguments.
 */
package net.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.DewatermarkObject;

import net.pelvovik.databinding.FragmentEditOsdBinding;
import net.pelvovik.model.MOInfo;

/**
 * A blur, spot erase (watermark removal) or mosaic over part of the picture (W2, W3): its kind and strength, kept in
 * its {@link MOInfo}.
 */
public class OsdFragment extends BaseFragment {

    /**
     * Callbacks to the host that owns the item.
     */
    public interface OnOsdListener {
        /** The item changed. */
        void onChange(MOInfo info);

        /**
         * Called on back; the panel is done.
         */
        void onSure();
    }

    private MOInfo mInfo;
    private OnOsdListener mListener;

    /**
     * Both must be non-null, since onCreateView and the listeners use them without checks.
     */
    public static OsdFragment newInstance(MOInfo info, OnOsdListener listener) {
        OsdFragment fragment = new OsdFragment();
        fragment.mInfo = info;
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentEditOsdBinding binding = FragmentEditOsdBinding.inflate(inflater, container, false);
        mRoot = binding.getRoot();
        // The stored type is read as an ordinal of DewatermarkObject.Type; a value outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        DewatermarkObject.Type type = DewatermarkObject.Type.values()[mInfo.getType()];
        binding.rbBlur.setChecked(type == DewatermarkObject.Type.blur);
        binding.rbOsd.setChecked(type == DewatermarkObject.Type.watermark);
        binding.rbPixl.setChecked(type == DewatermarkObject.Type.mosaic);
        binding.rbBlur.setOnClickListener(v -> setType(DewatermarkObject.Type.blur));
        binding.rbOsd.setOnClickListener(v -> setType(DewatermarkObject.Type.watermark));
        binding.rbPixl.setOnClickListener(v -> setType(DewatermarkObject.Type.mosaic));
        // Strength is kept as a fraction from 0 to 1, so 0.5 on a bar whose max is 100 shows as
        // progress 50.
        binding.sbarStrength.setProgress(Math.round(mInfo.getValue() * binding.sbarStrength.getMax()));
        binding.sbarStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Back to a fraction: progress 30 of 100 gives 0.3. Only moves made by the
                    // user are written.
                    mInfo.setValue(progress * 1f / seekBar.getMax());
                    mListener.onChange(mInfo);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return mRoot;
    }

    /** The item becomes a {@code type} (blur, spot erase or mosaic). */
    void setType(DewatermarkObject.Type type) {
        // The enum's ordinal is stored as the item's style id.
        mInfo.setStyleId(type.ordinal());
        try {
            // The engine object takes the type as well; an InvalidArgumentException is swallowed,
            // the info keeps the new id, and onChange still fires.
            mInfo.getObject().setMOType(type);
        } catch (InvalidArgumentException ignored) {
        }
        mListener.onChange(mInfo);
    }

    @Override
    public int onBackPressed() {
        mListener.onSure();
        return -1;
    }
}
