/*
 * Shows the selected track's name and a volume bar, writing user changes straight into the
 * SoundInfo mix factor. The host must implement MusicListener because onAttach casts it, and
 * resetData reloads name and volume from getMusic once the views exist.
 */
package net.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.beats.listener.MusicListener;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.ui.ExtSeekBar2;

public class MusicEditFragment extends BaseFragment {

    private MusicListener mListener;

    private TextView mTvName;
    private ExtSeekBar2 mMusicVolume;

    public static MusicEditFragment newInstance() {
        return new MusicEditFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_music;
    }

    @Override
    public void initView(View view) {
        initView();
        resetData();
    }

    private void initView() {
        mTvName = $(R.id.tvMusicName);

        mMusicVolume = $(R.id.sb_volume);
        mMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write back, so setProgress in resetData does not cause a write;
                // progress is stored unchanged as the mix factor.
                if (fromUser) {
                    SoundInfo info = mListener.getMusic();
                    if (info != null) {
                        info.setMixFactor(progress);
                    }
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
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casting throws ClassCastException if the host does not implement MusicListener.
        mListener = (MusicListener) context;
    }

    @Override
    public int onBackPressed() {
        // -1 leaves the back press to the host activity.
        return -1;
    }

    public void resetData() {
        // Skipped until the fragment is added; initView runs it once the views are bound.
        if (mListener != null && isAdded()) {
            SoundInfo info = mListener.getMusic();
            if (info != null) {
                mMusicVolume.setProgress(info.getMixFactor());
                mTvName.setText(info.getName());
            }
        }
    }
}
