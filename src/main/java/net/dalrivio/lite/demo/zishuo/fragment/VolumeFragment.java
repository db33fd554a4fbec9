/*
 * A volume panel with two seek bars, one for the original sound and one for music, each mapped to
 * a 0–100 volume. init reads the starting levels from VolumeCallback.getVolumes. A negative value,
 * or having no host at all, shows a mask over that track's bar instead of setting it. Changes the
 * user makes are sent straight to the host as integer volumes, and confirming calls onClickSure.
 */
package net.dalrivio.lite.demo.zishuo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.dalrivio.lite.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.ui.ExtSeekBar2;

/**
 * 功能模块:音量
 */
public class VolumeFragment extends BaseFragment {
    public VolumeCallback host;
    /**
     * Overlays shown when a track has no usable volume, covering its seek bar.
     */
    public View originalMask;
    public View musicMask;
    public ExtSeekBar2 originalSeekBar;
    public ExtSeekBar2 musicSeekBar;

    /**
     * 初始化VolumeFragment
     */
    public static VolumeFragment newInstance() {
        return new VolumeFragment();
    }

    /**
     * 设置回调
     *
     * @param host 回调接口
     */
    public void setHost(VolumeCallback host) {
        this.host = host;
    }

    /**
     * Must run after the views are inflated, because it reads the bars and masks that initView
     * looks up.
     */
    public final void init() {
        initView();

        if (host != null) {
            int[] volumes = host.getVolumes();
            // Index 0 is the original sound. A value of 60 with a bar max of 200 sets progress to
            // 120.
            if (volumes[0] < 0) {
                originalMask.setVisibility(View.VISIBLE);
            } else {
                originalMask.setVisibility(View.GONE);
                originalSeekBar.setProgress((int) (volumes[0] / 100F * originalSeekBar.getMax()));
            }
            // Index 1 is the music track, handled the same way as index 0.
            if (volumes[1] < 0) {
                musicMask.setVisibility(View.VISIBLE);
            } else {
                musicMask.setVisibility(View.GONE);
                musicSeekBar.setProgress((int) (volumes[1] / 100F * musicSeekBar.getMax()));
            }
        } else {
            // Without a host, both bars are masked because there is nothing to read or update.
            musicMask.setVisibility(View.VISIBLE);
            originalMask.setVisibility(View.VISIBLE);
        }
    }

    public final void initView() {
        TextView tvBottomTitle = (TextView) $(R.id.tvBottomTitle);
        tvBottomTitle.setText(getString(R.string.volume));
        tvBottomTitle.setVisibility(View.VISIBLE);
        // Only the confirm button is active in this panel; the cancel icon is hidden.
        $(R.id.ivCancel).setVisibility(View.GONE);
        $(R.id.ivSure).setOnClickListener(v -> onBackPressed());
        originalMask = $(R.id.mask_original);
        musicMask = $(R.id.mask_music);
        originalSeekBar = (ExtSeekBar2) $(R.id.bar_original);
        originalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float percent = progress * 1.0F / seekBar.getMax();
                    // The cast truncates the volume: progress 119 of max 200 gives 59.5 and
                    // becomes 59. Only user drags are forwarded; the setProgress calls in init
                    // report fromUser as false and do not reach the host.
                    int volume = (int) (percent * 100);
                    if (host != null) {
                        host.setOriginalVolume(volume);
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
        musicSeekBar = (ExtSeekBar2) $(R.id.bar_music);
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float percent = progress * 1.0F / seekBar.getMax();
                    int volume = (int) (percent * 100);
                    if (host != null) {
                        host.setMusicVolume(volume);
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
    public int onBackPressed() {
        // Confirmation goes to the host, which returns -1; without a host the base class handles
        // it.
        if (host != null) {
            host.onClickSure();
            return -1;
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_anim_volume, container, false);
        init();
        return rootView;
    }

    public interface VolumeCallback {

        /**
         * Returns at least two entries: original volume first, music second, each either 0–100 or
         * negative for a masked track.
         */
        int[] getVolumes();

        /**
         * 设置原音音量
         *
         * @param volume 音量
         */
        void setOriginalVolume(int volume);

        /**
         * 设置配乐音量
         *
         * @param volume 音量
         */
        void setMusicVolume(int volume);

        /**
         * 确定
         */
        void onClickSure();
    }
}
