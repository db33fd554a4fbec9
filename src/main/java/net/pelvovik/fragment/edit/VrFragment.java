/*
 * Turns the panorama display of one clip or PiP on or off. The starting state and the listener
 * come from newInstance; the switch reports every change to the listener and shows or hides the
 * mask over the gyroscope switch, keeping that mask hidden exactly while panorama is on. Back
 * hands over to the listener's onSure.
 */
package net.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.pelvovik.databinding.FragmentEditVrBinding;

/**
 * Panorama (VR) of a clip or PiP: the switch shows the media as a 360° picture; the gyroscope switch stays
 * masked while it is off.
 */
public class VrFragment extends BaseFragment {

    public interface OnVrListener {
        void onPanorama(boolean vr);

        void onSure();
    }

    private boolean mVr;
    private OnVrListener mListener;

    public static VrFragment newInstance(boolean vr, OnVrListener listener) {
        VrFragment fragment = new VrFragment();
        fragment.mVr = vr;
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentEditVrBinding binding = FragmentEditVrBinding.inflate(inflater, container, false);
        mRoot = binding.getRoot();
        binding.switchVR.setChecked(mVr);
        // Matches the mask to the starting state, since setChecked above runs before the listener
        // is attached and so does not update it.
        binding.gyroscopeMask.setVisibility(mVr ? View.GONE : View.VISIBLE);
        binding.switchVR.setOnCheckedChangeListener((view, checked) -> {
            binding.gyroscopeMask.setVisibility(checked ? View.GONE : View.VISIBLE);
            mListener.onPanorama(checked);
        });
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        mListener.onSure();
        return -1;
    }
}
