/*
 * Sets a noise reduction level on either a data-row sound or a media. setSoundInfo or
 * setMediaObject must be called before the view is built, since onCreateView reads them once for
 * the mask and the starting level. A sound wins over a media when both are set. Each pick pauses
 * playback and writes the level straight into the target.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;

import java.util.ArrayList;

import net.pelvovik.databinding.FragmentEditNoiseBinding;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.SoundInfo;

/**
 * Noise reduction of the selected sound, PiP or the current clip: the bar picks a level from 0 (off) to
 * {@link #MAX_LEVEL}, which the media keeps ({@link MediaObject#setMusicNsLevel}). No media: the panel is masked.
 */
public class NoiseFragment extends BaseFragment {

    /** The strongest level the engine takes. */
    public static final int MAX_LEVEL = 4;

    private VideoHandlerListener mListener;
    private MediaObject mMedia;
    private SoundInfo mSound;

    public static NoiseFragment newInstance() {
        return new NoiseFragment();
    }

    /** The media whose sound the panel cleans. */
    public void setMediaObject(MediaObject media) {
        mMedia = media;
    }

    /** A sound of the data row (a music, a sound effect, a recording), which the panel cleans in place of a media. */
    public void setSoundInfo(SoundInfo sound) {
        mSound = sound;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentEditNoiseBinding binding = FragmentEditNoiseBinding.inflate(inflater, container, false);
        mRoot = binding.getRoot();
        // The mask shows only when neither a sound nor a media was set.
        binding.mask.setVisibility(mMedia == null && mSound == null ? View.VISIBLE : View.GONE);
        ArrayList<String> levels = new ArrayList<>();
        // Labels run from 0 to MAX_LEVEL inclusive, so there are five entries, "0" to "4", and the
        // picked index is the level itself.
        for (int i = 0; i <= MAX_LEVEL; i++) {
            levels.add(String.valueOf(i));
        }
        // The starting level is the sound's, else the media's, else 0.
        binding.lsbNoise.setData(levels, mSound != null ? mSound.getMusicNsLevel() : mMedia != null ? mMedia.getMusicNsLevel() : 0);
        binding.lsbNoise.setListener((index, text) -> {
            if (mSound != null) {
                mListener.onVideoPause();
                mSound.setMusicNsLevel(index);
                // The sound's music, when it has one, takes the same level; this branch makes no
                // refresh call, unlike the media branch.
                if (mSound.getMusic() != null) {
                    mSound.getMusic().setMusicNsLevel(index);
                }
            } else if (mMedia != null) {
                mListener.onVideoPause();
                mMedia.setMusicNsLevel(index);
                // The media refreshes after the new level is set.
                mMedia.refresh();
            }
        });
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        // Back hands over through onSure(false); the level is already stored.
        mListener.onSure(false);
        return -1;
    }
}
