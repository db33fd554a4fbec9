/*
 * Shapes the sound of either a data-row sound or a media, with one bar per band. mEqualizer holds
 * the working bands, loaded from whichever target was set. Every bar move writes one band's gain
 * and then pushes all bands back to that target. The sound wins over the media when both are set.
 * The host activity must implement VideoHandlerListener; it pauses playback before each change and
 * receives the sure call on back.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;

import net.pelvovik.databinding.FragmentEditEqualizerBinding;
import net.pelvovik.databinding.ItemEqualizerBinding;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.equalizer.Equalizer;
import net.pelvovik.model.equalizer.EqualizerItem;
import net.pelvovik.model.equalizer.EqualizerManager;

/**
 * The equalizer of the selected sound, PiP or the current clip: one bar per band of {@link Equalizer} (31 Hz to
 * 16 kHz), each from -{@link EqualizerManager#MAX_GAIN} to +{@link EqualizerManager#MAX_GAIN} dB; the media takes
 * the bands ({@link MediaObject#setMusicFilter}). The presets are read from assets under hidden names: none shows.
 */
public class EqualizerFragment extends BaseFragment {

    /**
     * The bar runs from 0 to 2*GAIN, with GAIN standing for 0 dB. Any fraction of MAX_GAIN is
     * dropped by the int cast.
     */
    private static final int GAIN = (int) EqualizerManager.MAX_GAIN;

    private VideoHandlerListener mListener;
    private MediaObject mMedia;
    private SoundInfo mSound;
    /**
     * The working copy of the bands. setGain edits it in place and then copies it out to the
     * target.
     */
    private final Equalizer mEqualizer = new Equalizer(1);

    public static EqualizerFragment newInstance() {
        return new EqualizerFragment();
    }

    /** The media whose sound the panel shapes. */
    public void setMediaObject(MediaObject media) {
        mMedia = media;
        if (media != null) {
            // Copies the media's bands into the working equalizer. A null media leaves the bands
            // that were there before.
            mEqualizer.setMusicFilter(media.getSampleEQ(), media.getGainEQ());
        }
    }

    /** A sound of the data row (a music, a sound effect, a recording), which the panel shapes in place of a media. */
    public void setSoundInfo(SoundInfo sound) {
        mSound = sound;
        if (sound != null) { // its bands, flat until set
            // A sound with no equalizer of its own starts from a fresh Equalizer(1).
            Equalizer eq = sound.getEqualizer() != null ? sound.getEqualizer() : new Equalizer(1);
            mEqualizer.setMusicFilter(eq.getSampleEQ(), eq.getGainEQ());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast fails at attach if the host activity does not implement VideoHandlerListener.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentEditEqualizerBinding binding = FragmentEditEqualizerBinding.inflate(inflater, container, false);
        mRoot = binding.getRoot();
        binding.rvEq.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.rvEq.setAdapter(new BandAdapter());
        return mRoot;
    }

    /** Band {@code index} takes {@code gain} dB, and so does the media. */
    private void setGain(int index, int gain) {
        // Edits the working band first, so the arrays passed on below already carry the new gain.
        mEqualizer.getEq()[index].setGain(gain);
        if (mSound != null) {
            mListener.onVideoPause();
            // The sound keeps a copy of the bands, while its music, if loaded, takes the sample
            // and gain arrays.
            mSound.setEqualizer(mEqualizer.onCopy());
            if (mSound.getMusic() != null) {
                mSound.getMusic().setMusicFilter(mEqualizer.getSampleEQ(), mEqualizer.getGainEQ());
            }
        } else if (mMedia != null) {
            mListener.onVideoPause();
            mMedia.setMusicFilter(mEqualizer.getSampleEQ(), mEqualizer.getGainEQ());
            // The media is refreshed after its filter changes, so the new bands take effect.
            mMedia.refresh();
        }
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }

    private class BandAdapter extends RecyclerView.Adapter<BandAdapter.BandHolder> {

        @NonNull
        @Override
        public BandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BandHolder(ItemEqualizerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BandHolder holder, int position) {
            EqualizerItem band = mEqualizer.getEq()[position];
            holder.mBinding.tvName.setText(String.valueOf(band.getFrequency()));
            holder.mBinding.tvValue.setText(String.valueOf((int) band.getGain()));
            // Detaches the old listener before setting range and progress. Otherwise a recycled
            // holder's listener would fire setGain for the wrong band during binding.
            holder.mBinding.seekBar.setOnSeekBarChangeListener(null);
            holder.mBinding.seekBar.setMax(GAIN * 2);
            // The gain is shifted by GAIN: with GAIN g, -g dB is progress 0, 0 dB is g, and +g dB
            // is 2g.
            holder.mBinding.seekBar.setProgress((int) band.getGain() + GAIN);
            holder.mBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // the vertical bar reports a drag as not from the user
                    setGain(holder.getAdapterPosition(), progress - GAIN);
                    holder.mBinding.tvValue.setText(String.valueOf(progress - GAIN));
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
        public int getItemCount() {
            // One row for each band in the working equalizer.
            return mEqualizer.getEq().length;
        }

        class BandHolder extends RecyclerView.ViewHolder {
            final ItemEqualizerBinding mBinding;

            BandHolder(ItemEqualizerBinding binding) {
                super(binding.getRoot());
                mBinding = binding;
            }
        }
    }
}
