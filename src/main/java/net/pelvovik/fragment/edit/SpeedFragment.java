/*
 * Sets a playback speed on either a data-row sound or a video clip. onCreateView keeps the media
 * only if it is a video. When a sound was set, it then drops the media, so only the sound is
 * edited. The ruler updates the speed and length labels while it moves, and setSpeed writes the
 * value only on release. For a sound, setSpeed rescales the sound's bar and refreshes; for a clip,
 * it stores the speed and asks the editor to rebuild the track.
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
import com.alvaza.models.MediaType;

import java.util.Locale;

import net.dalrivio.publik.ui.speed.RulerSeekbar;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.databinding.FragmentEditSpeedBinding;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.Utils;

/**
 * The speed of the current video clip: the ruler goes from 0.25x to 4x; the clip's new length shows beside its
 * length at 1x, and the editor rebuilds the track when the ruler is let go. A picture can't take a speed (the panel is
 * masked).
 */
public class SpeedFragment extends BaseFragment {

    private VideoHandlerListener mListener;
    private FragmentEditSpeedBinding mBinding;
    private MediaObject mMedia;
    private SoundInfo mSound;

    public static SpeedFragment newInstance() {
        return new SpeedFragment();
    }

    /** The media the panel acts on: the selected PiP's (none set: the current clip's). */
    public void setMediaObject(MediaObject media) {
        mMedia = media;
    }

    /** A sound of the data row (a music, a sound effect, a recording), whose speed the panel sets in place of the clip's. */
    public void setSoundInfo(SoundInfo sound) {
        mSound = sound;
    }

    /** The sound's speed (1 until one is set). */
    private float soundSpeed() {
        // A speed of zero or below reads as 1x.
        return mSound.getSpeed() > 0 ? mSound.getSpeed() : 1f;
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
        mBinding = FragmentEditSpeedBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        MediaObject media = mMedia != null ? mMedia : EditActivity.firstMedia(mListener.getCurrentScene());
        // For a picture or no media, mMedia becomes null and the panel is masked.
        mMedia = media != null && media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE ? media : null;
        mBinding.mask.setVisibility(mMedia == null ? View.VISIBLE : View.GONE);
        if (mMedia != null) {
            mBinding.rsSpeed.setValue(mMedia.getSpeed());
            showSpeed(mMedia.getSpeed());
        }
        if (mSound != null) { // the sound takes the panel, not the clip
            // The media is cleared so that showSpeed and setSpeed take the sound's path; the mask
            // is hidden even when the clip was a picture.
            mMedia = null;
            mBinding.mask.setVisibility(View.GONE);
            mBinding.rsSpeed.setValue(soundSpeed());
            showSpeed(soundSpeed());
        }
        mBinding.rsSpeed.setOnSeekListener(new RulerSeekbar.OnSeekListener() {
            @Override
            public void onSeekStart(float value) {
                // Playback pauses when a drag starts.
                mListener.onVideoPause();
                showSpeed(value);
            }

            @Override
            public void onSeek(float value) {
                showSpeed(value);
            }

            @Override
            public void onSeekEnd(float value) {
                // Only the release writes the speed; moves just update the labels.
                setSpeed(value);
            }
        });
        return mRoot;
    }

    /** The ruler's value and the clip's length at it (seconds, one decimal). */
    private void showSpeed(float speed) {
        mBinding.tvSpeed.setText(String.format(Locale.US, "%.2fx", speed));
        if (mMedia != null || mSound != null) {
            // The base length at 1x is the clip's length without speed, or the sound's duration.
            float normal = mMedia != null ? mMedia.getDurationNoneSpeed() : mSound.getDuration();
            mBinding.duration.setText(String.format(Locale.US, "%.1fs", normal));
            // The length at the chosen speed: 10 s at 2x shows 5.0s, and at 0.25x it shows 40.0s.
            mBinding.speedDuration.setText(String.format(Locale.US, "%.1fs", normal / speed));
        }
    }

    /** The clip plays at {@code speed}; the editor rebuilds the track and stays in the clip's new range. */
    void setSpeed(float speed) {
        // This branch is skipped when the speed is not positive or floatEqual finds it the same as
        // the current one.
        if (mSound != null && speed > 0 && !Utils.floatEqual(speed, soundSpeed())) {
            // the sound plays at speed over its trim range, so its bar gets shorter or longer (not past the video)
            mSound.setSpeed(speed);
            // The bar keeps its start and ends at start plus the trim length divided by the speed,
            // rounded and capped at the video's duration. For example, a trim of 0 to 8000 at 2x
            // from start 1000 ends at 5000, unless the duration is shorter.
            mSound.setLineTime(mSound.getStart(), Math.min(mListener.getDuration(),
                    mSound.getStart() + Math.round((mSound.getTrimEnd() - mSound.getTrimStart()) / speed)));
            if (mSound.getMusic() != null) {
                mSound.getMusic().setSpeed(speed);
            }
            showSpeed(speed);
            // The sound's path refreshes the editor instead of rebuilding the track.
            mListener.onRefresh(false);
            return;
        }
        // Nothing changes when there is no clip, the speed is not positive, or it equals the
        // current speed; a sound whose speed is unchanged also ends here, because mMedia is null.
        if (mMedia == null || speed <= 0 || Utils.floatEqual(speed, mMedia.getSpeed())) {
            return;
        }
        mMedia.setSpeed(speed);
        showSpeed(speed);
        // The editor rebuilds the track at the current index time, because the clip's length has
        // changed.
        mListener.onSpeed(true, mListener.getIndexTime());
    }

    @Override
    public int onBackPressed() {
        // Back hands over through onSure(false); the speed is already applied.
        mListener.onSure(false);
        return -1;
    }
}
