/*
 * Edits one volume from 0 to 100: either a sound's own mix factor or, for a voice-over, the host's
 * shared voice volume from its VolumeConfig. The starting volume is captured the first time the
 * panel is shown after setAudio or setSoundInfo. Every bar move writes straight through; sure
 * makes the current value the new original, and back writes the original back before telling the
 * listener. The view is built in code rather than from a layout.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import app.media5.AudioSettingsProvider;
import app.media5.VolumeConfig;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.SoundInfo;

/**
 * The volume panel of a voice-over or a sound (0..100). Moving the bar sets the volume at once;
 * "sure" keeps it, "back" puts the volume it had back.
 */
public class AudioVolumeFragment extends BaseFragment {
    public interface VolumeListener2 {
        void onBack();

        void onSure();
    }

    public static final int MAX_FACTOR = 100;

    public VolumeListener2 listener;
    public VolumeConfig volumeConfig;
    public AudioInfo audio;
    public SoundInfo soundInfo;
    /**
     * -1 means no value has been captured yet. showFactor captures it once, and setAudio and
     * setSoundInfo reset it so each new target gets its own.
     */
    public int originalFactor = -1;
    public int mixFactor = MAX_FACTOR;
    public SeekBar seekBar;

    public static AudioVolumeFragment newInstance() {
        AudioVolumeFragment fragment = new AudioVolumeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setListener(VolumeListener2 listener) {
        this.listener = listener;
    }

    public void setVolumeListener(VolumeListener2 listener) {
        setListener(listener);
    }

    /** Edits the volume of a voice-over (the host's voice volume). */
    public void setAudio(AudioInfo audio) {
        this.audio = audio;
        this.soundInfo = null;
        originalFactor = -1;
        // If this runs before onAttach, volumeConfig is still null, so 100 is captured as the
        // original voice volume.
        showFactor();
    }

    /** Edits the volume of a sound. */
    public void setSoundInfo(SoundInfo soundInfo) {
        this.soundInfo = soundInfo;
        this.audio = null;
        originalFactor = -1;
        showFactor();
    }

    public int getMixFactor() {
        return mixFactor;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AudioSettingsProvider) {
            // Only a host that provides audio settings supplies a VolumeConfig. Without one, a
            // voice-over reads as 100 and changes only update mixFactor.
            volumeConfig = ((AudioSettingsProvider) context).getVolumeConfig();
        }
    }

    /** The volume being edited, as it is now. */
    public int currentFactor() {
        // A sound takes precedence. Setting one target clears the other, so at most one of
        // soundInfo and audio is set.
        if (soundInfo != null) {
            return soundInfo.getMixFactor();
        }
        return volumeConfig != null ? volumeConfig.getFactor() : MAX_FACTOR;
    }

    public void showFactor() {
        mixFactor = currentFactor();
        if (originalFactor < 0) {
            originalFactor = mixFactor;
        }
        if (seekBar != null) {
            seekBar.setProgress(mixFactor);
        }
    }

    /** Sets the volume being edited. */
    public void applyFactor(int factor) {
        // Values out of range are clamped: 150 becomes 100 and -5 becomes 0.
        mixFactor = Math.max(0, Math.min(MAX_FACTOR, factor));
        if (soundInfo != null) {
            soundInfo.setMixFactor(mixFactor);
        } else if (volumeConfig != null) {
            volumeConfig.setFactor(mixFactor);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(ctx);
        back.setText(R.string.cancel);
        back.setOnClickListener(v -> onBackPressed());
        seekBar = new SeekBar(ctx);
        seekBar.setMax(MAX_FACTOR);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags write through; setProgress calls from showFactor also fire this
                // callback and are skipped here.
                if (fromUser) {
                    applyFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        Button sure = new Button(ctx);
        sure.setText(R.string.sure);
        sure.setOnClickListener(v -> onSure());
        layout.addView(back);
        layout.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(sure);
        rootView = layout;
        // When a target was given earlier, originalFactor is already set, so this only refreshes
        // the bar and keeps the captured value.
        showFactor();
        return rootView;
    }

    public void onSure() {
        originalFactor = mixFactor;
        if (listener != null) {
            listener.onSure();
        }
    }

    /** Puts the volume it had back and closes. */
    @Override
    public int onBackPressed() {
        // Nothing is written when the volume did not change or no original was captured.
        if (originalFactor >= 0 && originalFactor != mixFactor) {
            applyFactor(originalFactor);
        }
        if (listener != null) {
            listener.onBack();
        }
        // Returning 0 lets the host close the panel after the listener has run.
        return 0;
    }
}
