/*
 * Shows two seek bars that set fade-in and fade-out lengths as a share of a maximum duration and
 * reports each change to a DiluteListener. The listener comes from the host context on attach
 * unless setListener supplied one first. initView reads the starting values from getVolumeInit and
 * scales both bars to them. Dragging a bar sends only its own value, with -1 for the other side,
 * and releasing a bar asks the listener to refresh.
 */
package net.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.beats.listener.DiluteListener;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * 淡入淡出
 */
public class DiluteFragment extends BaseFragment {
    /**
     * Upper limit for mMaxDuration, so a bar never maps above this value even when getVolumeInit
     * reports more.
     */
    private static final float MAX_AUDIO_FADE = 10;

    private DiluteListener mListener;
    /**
     * Value reached at progress 100; starts at the cap and is lowered by initView when index 0 of
     * getVolumeInit is smaller.
     */
    private float mMaxDuration = MAX_AUDIO_FADE;


    public static DiluteFragment newInstance() {
        return new DiluteFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_dilute;
    }

    @Override
    public void initView(View view) {
        $(R.id.btnSure).setOnClickListener(view1 -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_dilute);

        ExtSeekBar2 seekBarIn = $(R.id.sb_volume_in);
        ExtSeekBar2 seekBarOut = $(R.id.sb_volume_out);
        seekBarIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    // Example: with mMaxDuration 10 and progress 35, value = 10 * 35 / 100 = 3.5.
                    // Only user drags are reported, so the setProgress calls in initView do not
                    // echo back to the listener.
                    float value = mMaxDuration * progress / 100f;
                    // -1 leaves the fade-out untouched; the out bar mirrors this by sending -1 for
                    // the fade-in.
                    mListener.onChangeVolume(value, -1);
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        seekBarOut.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    float value = mMaxDuration * progress / 100f;
                    mListener.onChangeVolume(-1, value);
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        if (mListener != null) {
            float[] volumes = mListener.getVolumeInit();
            // At least three entries are needed: index 0 caps the scale, 1 is the fade-in, 2 the
            // fade-out; otherwise the bars keep the default scale of MAX_AUDIO_FADE.
            if (volumes == null || volumes.length <= 2) {
                return;
            }
            // Example: volumes[0] of 4 gives mMaxDuration 4 and proportion 25; volumes[0] of 30 is
            // capped at 10, giving proportion 10.
            mMaxDuration = Math.min(volumes[0], MAX_AUDIO_FADE);
            seekBarIn.setProportion(100f / mMaxDuration);
            seekBarOut.setProportion(100f / mMaxDuration);
            // Converts a stored value back to progress: fade-in 2 with mMaxDuration 4 and a bar
            // max of 100 gives 50.
            seekBarIn.setProgress((int) (volumes[1] / mMaxDuration * seekBarIn.getMax()));
            seekBarOut.setProgress((int) (volumes[2] / mMaxDuration * seekBarIn.getMax()));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener passed through setListener before attach is kept rather than replaced by the
        // host.
        if (mListener == null && (context instanceof DiluteListener)) {
            mListener = (DiluteListener) context;
        }
    }

    @Override
    public int onBackPressed() {
        mListener.onSure();
        // Returning 0 instead of -1 tells MusicActivity.onBackPressed that the press was handled
        // here.
        return 0;
    }

    public void setListener(DiluteListener listener) {
        mListener = listener;
    }
}
