/*
 * Sets the voice effect of one audio source: a sound set through setSoundInfo, else the PiP media
 * set through setMediaObject, else the first media of the current clip. Only video media has a
 * voice, so other media leave the panel masked and setEffect does nothing. The effect list and the
 * pitch bar both write into whichever source won, a sound also passing the effect on to its music.
 * The setters must be called before the view is created, since onCreateView picks the source once.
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
import com.alvaza.models.MediaType;
import com.alvaza.models.MusicFilterType;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.adapter.VoiceChangerAdapter;
import net.pelvovik.databinding.FragmentEditVoiceChangerBinding;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.MusicEffectInfo;
import net.pelvovik.model.SoundInfo;

/**
 * The voice changer of the current video clip: an effect of the list (original, boy, girl, monster, cartoon,
 * reverb, echo, room, dance, KTV, factory, arena) or, with the pitch bar, a custom pitch. A picture has no voice (the
 * panel is masked).
 */
public class VoiceChangerFragment extends BaseFragment {

    /** The effects in list order; their names are the music filter titles from the second on (the first is pitch). */
    static final MusicFilterType[] EFFECTS = {
            MusicFilterType.MUSIC_FILTER_NORMAL, MusicFilterType.MUSIC_FILTER_BOY, MusicFilterType.MUSIC_FILTER_GIRL,
            MusicFilterType.MUSIC_FILTER_MONSTER, MusicFilterType.MUSIC_FILTER_CARTOON, MusicFilterType.MUSIC_FILTER_REVERB,
            MusicFilterType.MUSIC_FILTER_ECHO, MusicFilterType.MUSIC_FILTER_ROOM, MusicFilterType.MUSIC_FILTER_DANCE,
            MusicFilterType.MUSIC_FILTER_KTV, MusicFilterType.MUSIC_FILTER_FACTORY, MusicFilterType.MUSIC_FILTER_ARENA};

    /**
     * Set in onAttach; the cast throws if the activity does not implement the interface.
     */
    private VideoHandlerListener mListener;
    private FragmentEditVoiceChangerBinding mBinding;
    /**
     * After onCreateView, non-null only for video media and only when no sound is set.
     */
    private MediaObject mMedia;
    private SoundInfo mSound;

    public static VoiceChangerFragment newInstance() {
        return new VoiceChangerFragment();
    }

    /** The media the panel acts on: the selected PiP's (none set: the current clip's). */
    public void setMediaObject(MediaObject media) {
        mMedia = media;
    }

    /** A sound of the data row (a music, a sound effect, a recording), whose voice the panel changes in place of the clip's. */
    public void setSoundInfo(SoundInfo sound) {
        mSound = sound;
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
        mBinding = FragmentEditVoiceChangerBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        // A PiP handed in beforehand wins over the current clip's first media.
        MediaObject media = mMedia != null ? mMedia : EditActivity.firstMedia(mListener.getCurrentScene());
        mMedia = media != null && media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE ? media : null;
        mBinding.mask.setVisibility(mMedia == null ? View.VISIBLE : View.GONE);

        // A sound always wins: the clip media is dropped and the mask removed even when the clip
        // is a picture.
        if (mSound != null) { // the sound takes the panel, not the clip
            mMedia = null;
            mBinding.mask.setVisibility(View.GONE);
        }
        String[] titles = getResources().getStringArray(R.array.vepub_music_filter_titles);
        ArrayList<MusicEffectInfo> effects = new ArrayList<>();
        for (int i = 0; i < EFFECTS.length; i++) {
            // Titles are read one place further on, index i + 1; when the array is too short the
            // enum constant's name stands in as the label.
            effects.add(new MusicEffectInfo(i + 1 < titles.length ? titles[i + 1] : EFFECTS[i].name(), EFFECTS[i]));
        }
        VoiceChangerAdapter adapter = new VoiceChangerAdapter(getContext());
        // The row to show as chosen comes from the sound, then the media; with neither, null makes
        // indexOf return 0, the normal effect.
        adapter.addData(effects, indexOf(mSound != null ? mSound.getMusicFilterType()
                : mMedia != null ? mMedia.getMusicFilterType() : null));
        adapter.setOnItemClickListener((position, item) -> setEffect(((MusicEffectInfo) item).getType()));
        RecyclerView list = mBinding.recyclerViewFilter;
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);

        mBinding.sbarPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mSound != null) {
                    // The pitch is the bar's share of its maximum, e.g. 30 of 100 gives 0.3, and
                    // always picks the custom effect.
                    setSoundEffect(MusicFilterType.MUSIC_FILTER_CUSTOM, progress * 1f / seekBar.getMax());
                } else if (fromUser && mMedia != null) {
                    mMedia.setMusicFilterType(MusicFilterType.MUSIC_FILTER_CUSTOM, progress * 1f / seekBar.getMax());
                    // Media changes are followed by refresh so the preview picks them up; the
                    // sound path has no such call.
                    mMedia.refresh();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mListener.onVideoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return mRoot;
    }

    /**
     * Any type not in the list, null included, falls back to row 0.
     */
    private static int indexOf(MusicFilterType type) {
        for (int i = 0; i < EFFECTS.length; i++) {
            if (EFFECTS[i] == type) {
                return i;
            }
        }
        return 0;
    }

    /** The clip's voice takes {@code type}. */
    void setEffect(MusicFilterType type) {
        // A sound keeps its stored pitch when a listed effect is chosen; the pitch only changes
        // through the bar.
        if (mSound != null) {
            mListener.onVideoPause();
            setSoundEffect(type, mSound.getPitch());
            return;
        }
        // Masked panel: taps on the list are ignored.
        if (mMedia == null) {
            return;
        }
        mListener.onVideoPause();
        mMedia.setMusicFilterType(type);
        mMedia.refresh();
    }

    /** The sound's voice takes {@code type} (and {@code pitch}, for a custom one), and so does its music. */
    private void setSoundEffect(MusicFilterType type, float pitch) {
        // Both the sound and, when it has one, its music get the same type and pitch so they stay
        // in step.
        mSound.setMusicFilterType(type, pitch);
        if (mSound.getMusic() != null) {
            mSound.getMusic().setMusicFilter(type, pitch);
        }
    }

    /**
     * Back confirms the panel and returns -1.
     */
    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
