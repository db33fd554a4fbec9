/*
 * Shows a volume slider in a fragment and reports to a VolumeListener. User drags are reported as
 * a 0 to 100 percentage, the start of a touch pauses the video, and the confirm button or a back
 * press calls onSure. The listener comes from setListener or, if none was set, from an attaching
 * context that implements VolumeListener. resetData reads the starting value from that listener.
 */
package net.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.beats.listener.VolumeListener;
import net.pelvovik.ui.ExtSeekBar2;

public class VolumeFragment extends BaseFragment {

    private ExtSeekBar2 mSbVolume;
    private VolumeListener mListener;
    private View mMask;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_volume_new;
    }

    @Override
    public void initView(View view) {
        initView();
        resetData();
    }

    private void initView() {
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_volume);
        mSbVolume = (ExtSeekBar2) $(R.id.sb_volume);
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported, so setProgress in resetData does not echo back.
                // Example: max 200 and progress 50 give 0.25, reported as 25.
                if (fromUser && null != mListener) {
                    float proportion = progress * 1f / seekBar.getMax();
                    mListener.onChangeVolume((int) (proportion * 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null != mListener) {
                    mListener.onVideoPause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mMask = $(R.id.mask);
    }

    public static VolumeFragment newInstance() {
        return new VolumeFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener given through setListener before attaching takes precedence over the context.
        if (null == mListener && context instanceof VolumeListener) {
            mListener = (VolumeListener) context;
        }
    }

    @Override
    public int onBackPressed() {
        if (null != mListener) {
            mListener.onSure();
        }
        return 0;
    }

    /**
     * Does nothing before initView has found the seek bar. A negative initial value from the
     * listener shows the mask and leaves the progress as setProportion left it. Any other value is
     * applied as raw progress and the mask is hidden. Without a listener the mask is hidden.
     */
    public void resetData() {
        if (null != mSbVolume) {
            mSbVolume.setProportion(1f);
            if (null == mListener) {
                mMask.setVisibility(View.GONE);
            } else {
                int init = mListener.getVolumeInit();
                if (init < 0) {
                    mMask.setVisibility(View.VISIBLE);
                } else {
                    mSbVolume.setProgress(init);
                    mMask.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setListener(VolumeListener listener) {
        mListener = listener;
    }
}
