/*
 * Adjusts recording volume through seek bars that pass their progress straight to the host
 * activity via AudioControlCallback. One bar sets the microphone factor. A second bar for the
 * app-audio factor is shown and wired only when CoreUtils.hasQ() and
 * AudioRecordActivity.allAudioSupported both hold, and that check is repeated in onCreateView and
 * onViewCreated. Each bar starts at the host's current factor, and cancel and confirm both just go
 * back.
 */
package net.dalrivio.lite.demo.audio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import audiostore.AudioControlCallback;

import com.alvaza.base.lib.utils.CoreUtils;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.audio.AudioRecordActivity;
import net.dalrivio.publik.fragment.BaseFragment;

/**
 * 音量
 */
public class VolumeFragment extends BaseFragment {

    public AudioControlCallback callback;

    /**
     * 创建一个音量的实例
     *
     * @return 音量
     */
    public static VolumeFragment newInstance() {
        Bundle args = new Bundle();
        VolumeFragment fragment = new VolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement AudioControlCallback, or this cast throws
        // ClassCastException.
        callback = (AudioControlCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.velite_fragment_audio_record_volume_layout, container, false);
        // The player-volume row keeps the visibility set in the layout unless both checks pass.
        if (CoreUtils.hasQ() && AudioRecordActivity.allAudioSupported) {
            $(R.id.palyerVolume).setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        $(R.id.ivCancel).setOnClickListener(v -> getActivity().onBackPressed());
        $(R.id.ivSure).setOnClickListener(v -> getActivity().onBackPressed());
        SeekBar seekBar = $(R.id.sbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is passed on unchanged, so the bar's range in the layout is the
                    // range of the microphone factor.
                    callback.setMicFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // This runs after the listener is set, but with fromUser false it only moves the bar and
        // does not call setMicFactor.
        seekBar.setProgress(callback.getMicFactor());
        // Same condition as in onCreateView, so the player bar is wired only when its row was made
        // visible.
        if (CoreUtils.hasQ() && AudioRecordActivity.allAudioSupported) {
            SeekBar playerSeekBar = $(R.id.playerBar);
            playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        callback.setAppFactor(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Shows the host's current app factor without sending it back, since the listener
            // ignores non-user changes.
            playerSeekBar.setProgress(callback.getAppFactor());
        }
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        ((TextView) $(R.id.tvTitle)).setText(R.string.velite_volume);
    }
}
