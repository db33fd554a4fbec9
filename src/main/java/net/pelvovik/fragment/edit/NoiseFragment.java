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

/**
 * Noise reduction of the selected PiP or the current clip (E13): the bar picks a level from 0 (off) to
 * {@link #MAX_LEVEL}, which the media keeps ({@link MediaObject#setMusicNsLevel}). No media: the panel is masked.
 */
public class NoiseFragment extends BaseFragment {

    /** The strongest level the engine takes. */
    public static final int MAX_LEVEL = 4;

    private VideoHandlerListener mListener;
    private MediaObject mMedia;

    public static NoiseFragment newInstance() {
        return new NoiseFragment();
    }

    /** The media whose sound the panel cleans. */
    public void setMediaObject(MediaObject media) {
        mMedia = media;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentEditNoiseBinding binding = FragmentEditNoiseBinding.inflate(inflater, container, false);
        mRoot = binding.getRoot();
        binding.mask.setVisibility(mMedia == null ? View.VISIBLE : View.GONE);
        ArrayList<String> levels = new ArrayList<>();
        for (int i = 0; i <= MAX_LEVEL; i++) {
            levels.add(String.valueOf(i));
        }
        binding.lsbNoise.setData(levels, mMedia != null ? mMedia.getMusicNsLevel() : 0);
        binding.lsbNoise.setListener((index, text) -> {
            if (mMedia != null) {
                mListener.onVideoPause();
                mMedia.setMusicNsLevel(index);
                mMedia.refresh();
            }
        });
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
