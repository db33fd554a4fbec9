/*
 * Edits the face shape in two parts. One degree bar is shared between big eyes and face lift,
 * switched by two buttons, and each feature of mInfo has its own centred bar. Every user move
 * updates its value and sends big eyes, face lift and info together through
 * OnFaceListener.onChange, so the host always gets the whole state. mInfo is never null after
 * newInstance, and all feature bars write into that same object.
 */
package net.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

import net.pelvovik.databinding.FragmentEditBeautyBinding;
import net.pelvovik.model.BeautyFaceInfo;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * The face shape of a clip or PiP (the beauty menu's five senses): big eyes or face lift on the degree bar, and
 * a bar a feature (eyes, nose, mouth, chin, forehead, smile) whose middle leaves the feature as it is. The skin part
 * of the layout is the SDK's beauty panel's job and stays hidden.
 */
public class FaceBeautyFragment extends BaseFragment {

    public interface OnFaceListener {
        /** The face shape changed. */
        void onChange(float bigEyes, float faceLift, BeautyFaceInfo info);

        /**
         * Called when the panel is left with back.
         */
        void onSure();
    }

    /** A feature bar's middle: no change. */
    static final int MIDDLE = 50;

    private float mBigEyes;
    private float mFaceLift;
    /**
     * Which value the degree bar edits: false for big eyes, true for face lift.
     */
    private boolean mLiftOnDegree = false;
    private BeautyFaceInfo mInfo;
    private OnFaceListener mListener;
    private FragmentEditBeautyBinding mBinding;

    public static FaceBeautyFragment newInstance(float bigEyes, float faceLift, BeautyFaceInfo info, OnFaceListener listener) {
        FaceBeautyFragment fragment = new FaceBeautyFragment();
        fragment.mBigEyes = bigEyes;
        fragment.mFaceLift = faceLift;
        // A missing info is replaced by a new one, so the bars always have an object to write
        // into.
        fragment.mInfo = info != null ? info : new BeautyFaceInfo();
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentEditBeautyBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        // Hides the skin part of the shared layout.
        mBinding.llBeauty.setVisibility(View.GONE);
        mBinding.hsvBeauty.setVisibility(View.GONE);
        mBinding.btnBigEye.setOnClickListener(v -> degree(false));
        mBinding.btnFaceLift.setOnClickListener(v -> degree(true));
        // Sets the starting mode before the listener is attached. Its setProgress is not from the
        // user, so it would report nothing anyway.
        degree(false);
        listen(mBinding.sbDegree, progress -> {
            if (mLiftOnDegree) {
                // The degree bar's progress is stored as it is, so the value uses the bar's own
                // scale.
                mFaceLift = progress;
            } else {
                mBigEyes = progress;
            }
        });
        bar(mBinding.barFaceShape, mInfo.getFaceLift(), BeautyFaceInfo::setFaceLift);
        bar(mBinding.barChinH, mInfo.getChinHeight(), BeautyFaceInfo::setChinHeight);
        bar(mBinding.barChinW, mInfo.getChinWidth(), BeautyFaceInfo::setChinWidth);
        bar(mBinding.barForehead, mInfo.getForehead(), BeautyFaceInfo::setForehead);
        bar(mBinding.barNoseH, mInfo.getNoseHeight(), BeautyFaceInfo::setNoseHeight);
        bar(mBinding.barNoseW, mInfo.getNoseWidth(), BeautyFaceInfo::setNoseWidth);
        bar(mBinding.barSmile, mInfo.getSmile(), BeautyFaceInfo::setSmile);
        bar(mBinding.eyeDistance, mInfo.getEyeDistance(), BeautyFaceInfo::setEyeDistance);
        bar(mBinding.eyeSizeH, mInfo.getEyeHeight(), BeautyFaceInfo::setEyeHeight);
        bar(mBinding.eyeSizeW, mInfo.getEyeWidth(), BeautyFaceInfo::setEyeWidth);
        bar(mBinding.eyeTilt, mInfo.getEyeTilt(), BeautyFaceInfo::setEyeTilt);
        bar(mBinding.mouthLower, mInfo.getMouthLower(), BeautyFaceInfo::setMouthLower);
        bar(mBinding.mouthUpper, mInfo.getMouthUpper(), BeautyFaceInfo::setMouthUpper);
        bar(mBinding.mouthWidth, mInfo.getMouthWidth(), BeautyFaceInfo::setMouthWidth);
        return mRoot;
    }

    /** The degree bar shows face lift ({@code lift}) or big eyes. */
    private void degree(boolean lift) {
        mLiftOnDegree = lift;
        mBinding.btnFaceLift.setChecked(lift);
        mBinding.btnBigEye.setChecked(!lift);
        // Switching mode reloads the bar with the other value, rounded: a face lift of 12.6 shows
        // as 13.
        mBinding.sbDegree.setProgress(Math.round(lift ? mFaceLift : mBigEyes));
    }

    /** A feature bar at {@code value}: from -{@link #MIDDLE} at its start to {@link #MIDDLE} at its end. */
    private void bar(ExtSeekBar2 bar, int value, BiConsumer<BeautyFaceInfo, Float> setter) {
        // Shifts the feature value onto the bar: -20 becomes progress 30, and 0 becomes the
        // middle, 50.
        bar.setProgress(value + MIDDLE);
        // Reverses the shift on a move: progress 80 stores 30f in mInfo.
        listen(bar, progress -> setter.accept(mInfo, (float) (progress - MIDDLE)));
    }

    private void listen(SeekBar bar, IntConsumer change) {
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips changes made in code, such as the setProgress calls in degree and bar.
                if (fromUser) {
                    change.accept(progress);
                    // Sends the whole state on every change, not only the value that moved.
                    mListener.onChange(mBigEyes, mFaceLift, mInfo);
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

    @Override
    public int onBackPressed() {
        mListener.onSure();
        // Returns -1 after onSure, leaving the back press to the host.
        return -1;
    }
}
