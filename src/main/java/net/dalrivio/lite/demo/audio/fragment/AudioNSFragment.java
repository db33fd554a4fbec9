/*
 * Lets the user pick a noise-suppression level on a four-step seek bar and forwards each change
 * straight to the host activity through AudioControlCallback. Progress steps 0, 1, 2 and 3 map to
 * levels -1, 0, 1 and 3. levelToProgress maps the other way when the bar is first positioned.
 * Cancel and confirm both simply go back, since changes apply as the bar moves.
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

import net.dalrivio.lite.R;
import net.dalrivio.publik.fragment.BaseFragment;

/**
 * 降噪
 */
public class AudioNSFragment extends BaseFragment {
    public AudioControlCallback callback;

    /**
     * 创建一个降噪实例
     *
     * @return 降噪
     */
    public static AudioNSFragment newInstance() {
        Bundle args = new Bundle();
        AudioNSFragment fragment = new AudioNSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AudioControlCallback; otherwise attaching throws
        // ClassCastException.
        callback = (AudioControlCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.velite_fragment_audio_record_ns_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        $(R.id.ivCancel).setOnClickListener(v -> getActivity().onBackPressed());
        $(R.id.ivSure).setOnClickListener(v -> getActivity().onBackPressed());
        SeekBar seekBar = $(R.id.nsLevel);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the level, so the setProgress call below does not send
                // the current level back to the host.
                if (fromUser) {
                    if (progress == 0)
                        callback.setNsLevel(-1);
                    else if (progress == 1)
                        callback.setNsLevel(0);
                    else if (progress == 2)
                        callback.setNsLevel(1);
                    else if (progress == 3)
                        callback.setNsLevel(3);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // This runs after the listener is installed, but fromUser is false here, so it only
        // positions the bar. For example, a stored level of 1 puts the bar at step 2.
        seekBar.setProgress(levelToProgress(callback.getNsLevel()));
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        ((TextView) $(R.id.tvTitle)).setText(R.string.velite_nslevel);
    }

    /**
     * 降噪等级对应进度条转换器
     *
     * @param level 等级
     * @return 进度
     */
    public final int levelToProgress(int level) {
        if (level == -1) {
            return 0;
        } else if (level == 1) {
            return 2;
        } else if (level == 3) {
            return 3;
        }
        // Level 0 and any value not listed above fall through to step 1, the same step that sets
        // level 0.
        return 1;
    }
}
