/*
 * Sets the shown length of a picture on the main track or in the selected PiP. onCreateView
 * settles the target once: the PiP from setMediaObject, or else the current scene's first media,
 * kept only if it is an image. For a video or no media, mMedia is null and every write is skipped.
 * Bar moves and the apply-all box both go through setDuration, and the track is rebuilt only in
 * onBackPressed.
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

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import net.pelvovik.activity.EditActivity;
import net.pelvovik.databinding.FragmentEditPictureDurationBinding;
import net.pelvovik.listener.VideoHandlerListener;

/**
 * How long a picture of the main track or the selected PiP lasts: the bar goes from {@link #MIN_TENTHS} to
 * {@link #MAX_TENTHS} tenths of a second; "apply to all" gives every picture of the track the same length. A video
 * clip can't take it (the panel is masked).
 */
public class PictureDurationFragment extends BaseFragment {

    /** Shortest picture: 0.1 s. */
    public static final int MIN_TENTHS = 1;
    /** Longest picture: 30 s. */
    public static final int MAX_TENTHS = 300;

    private VideoHandlerListener mListener;
    private FragmentEditPictureDurationBinding mBinding;
    private MediaObject mMedia;

    public static PictureDurationFragment newInstance() {
        return new PictureDurationFragment();
    }

    /** The media the panel acts on: the selected PiP's (none set: the current clip's). */
    public void setMediaObject(MediaObject media) {
        mMedia = media;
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
        mBinding = FragmentEditPictureDurationBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        MediaObject media = mMedia != null ? mMedia : EditActivity.firstMedia(mListener.getCurrentScene());
        // For a video or no media, mMedia becomes null and the mask covers the panel.
        mMedia = media != null && media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE ? media : null;
        mBinding.mask.setVisibility(mMedia == null ? View.VISIBLE : View.GONE);
        mBinding.sbDuration.setMax(MAX_TENTHS);
        if (mMedia != null) {
            // Seconds to tenths: 4 s gives progress 40. The SeekBar clamps a picture longer than
            // 30 s to its end.
            mBinding.sbDuration.setProgress(Math.round(mMedia.getIntrinsicDuration() * 10));
        }
        mBinding.sbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // There is no fromUser check, so any progress change writes. Progress 0 is raised
                // to 1 (0.1 s), and progress 25 gives 2.5 s.
                setDuration(Math.max(MIN_TENTHS, progress) / 10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses when a drag starts.
                mListener.onVideoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mBinding.cbApplyAll2.setOnCheckedChangeListener((button, checked) -> {
            if (checked && mMedia != null) {
                // Ticking the box spreads the current picture's length to every picture; unticking
                // changes nothing back.
                setDuration(mMedia.getIntrinsicDuration());
            }
        });
        return mRoot;
    }

    /** The current picture lasts {@code seconds}; so does every picture when "apply to all" is on. */
    void setDuration(float seconds) {
        if (mMedia == null) {
            return;
        }
        mMedia.setIntrinsicDuration(seconds);
        if (mBinding.cbApplyAll2.isChecked()) {
            // Every media of every scene is visited, PiPs included, and only images take the
            // length.
            for (Scene scene : mListener.getSceneList()) {
                for (MediaObject media : scene.getAllMedia()) {
                    if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                        media.setIntrinsicDuration(seconds);
                    }
                }
            }
        }
    }

    /** Done: the track is rebuilt with the new lengths (a PiP takes its picture's) and the editor takes over. */
    @Override
    public int onBackPressed() {
        // The track is rebuilt with the new lengths before the hand-over to onSure.
        mListener.onSpeed(false, null);
        mListener.onSure(false);
        return -1;
    }
}
