/*
 * Sets fade-in and fade-out lengths for a SoundInfo through two seek bars. Bar progress 0..100
 * maps linearly onto seconds up to mMaxDuration, which is the music's length capped at 10 seconds.
 * Each user move stores the new length on the SoundInfo, applies both fades to its Music for
 * preview, and tells the listener to refresh its data group. Releasing a bar triggers a refresh.
 * The first touch saves one undo step, and leaving through back or the confirm button saves a
 * draft only if something changed.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.Music;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.ui.ExtSeekBar2;

public class AudioDiluteFragment extends BaseFragment {

    /**
     * Upper bound in seconds for either fade.
     */
    private static final float MAX_AUDIO_FADE = 10.0f;

    public static AudioDiluteFragment newInstance() {
        return new AudioDiluteFragment();
    }

    private ExtSeekBar2 mSbFadeIn;
    private ExtSeekBar2 mSbFadeOut;
    private VideoHandlerListener mListener;

    /**
     * Seconds that full progress (100) stands for; recomputed whenever music is known, as
     * min(music duration, 10).
     */
    private float mMaxDuration = 10.0f;
    private SoundInfo mSoundInfo;
    private boolean isPad = false;

    /**
     * True after the first touch on either bar. It gates the single undo step and the draft save
     * on exit, and is cleared only on exit.
     */
    private boolean mIsChange = false;

    private void initView() {
        mSbFadeIn = (ExtSeekBar2) $(R.id.sb_volume_in);
        mSbFadeOut = (ExtSeekBar2) $(R.id.sb_volume_out);
        mSbFadeIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (mSoundInfo != null) {
                        // Converts progress to seconds; for example, a 6 s track gives
                        // mMaxDuration 6, so progress 50 sets a 3 s fade-in.
                        mSoundInfo.setAudioFadeIn(mMaxDuration * progress / 100);
                        applyFade();
                        // Applying the fade before the group refresh means the refresh sees the
                        // new Music settings.
                        mListener.freshDataGroup();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!mIsChange) {
                    mIsChange = true;
                    // Both bars share one flag, so touching fade-in and then fade-out saves only
                    // one step.
                    mListener.getParamHandler().onSaveStep(mContext.getString(R.string.prompt_adjust), 4);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mSoundInfo != null) {
                    // A refresh is requested only when the drag ends, not on each progress change.
                    mListener.onRefresh(false);
                }
            }
        });
        mSbFadeOut.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (mSoundInfo != null) {
                        mSoundInfo.setAudioFadeOut(mMaxDuration * progress / 100);
                        applyFade();
                        mListener.freshDataGroup();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!mIsChange) {
                    mIsChange = true;
                    mListener.getParamHandler().onSaveStep(mContext.getString(R.string.prompt_adjust), 4);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mSoundInfo != null) {
                    mListener.onRefresh(false);
                }
            }
        });
        if (mSoundInfo != null && mSoundInfo.getMusic() != null) {
            Music music = mSoundInfo.getMusic();
            // Same cap as setSoundInfo: tracks shorter than 10 s use their own length, longer ones
            // use 10.
            if (music.getDuration() < 10) {
                mMaxDuration = music.getDuration();
            } else {
                mMaxDuration = 10;
            }
            // Passes 100 / mMaxDuration as the bar's proportion; for a 6 s track that is about
            // 16.67.
            mSbFadeIn.setProportion(100 / mMaxDuration);
            mSbFadeOut.setProportion(100 / mMaxDuration);
            // Restores progress from stored seconds; for example, 1.5 s of a 6 s range is 25 on a
            // max of 100.
            mSbFadeIn.setProgress((int) (mSoundInfo.getAudioFadeIn() / mMaxDuration * mSbFadeIn.getMax()));
            mSbFadeOut.setProgress((int) (mSoundInfo.getAudioFadeOut() / mMaxDuration * mSbFadeIn.getMax()));
        }
    }

    /** The sound's music takes its fades, as the preview plays it. */
    private void applyFade() {
        // Skipped when the sound has no Music, so only the SoundInfo fields change.
        Music music = mSoundInfo.getMusic();
        if (music != null) {
            music.setFadeInOut(mSoundInfo.getAudioFadeIn(), mSoundInfo.getAudioFadeOut());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // Saves a draft only when a bar was touched, then clears the flag so a later exit does not
        // save again.
        if (mIsChange) {
            mListener.getParamHandler().onSaveDraft(4);
        }
        mIsChange = false;
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_audio_dilute, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_audio_dilute, container, false);
        }
        // The confirm button takes the same path as back, so it also saves a draft when there was
        // a change.
        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView tvTitle = (TextView) $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_dilute);
        initView();
        return mRoot;
    }

    /**
     * Stores the sound and, once the view exists and the sound has Music, resets the range and
     * both bars. Before the view exists, initView does this later.
     */
    public void setSoundInfo(SoundInfo soundInfo) {
        mSoundInfo = soundInfo;
        if (mSoundInfo != null && mSbFadeIn != null) {
            Music music = mSoundInfo.getMusic();
            if (music != null) {
                mMaxDuration = Math.min(music.getDuration(), MAX_AUDIO_FADE);
                mSbFadeIn.setProportion(100 / mMaxDuration);
                mSbFadeOut.setProportion(100 / mMaxDuration);
                mSbFadeIn.setProgress((int) (mSoundInfo.getAudioFadeIn() / mMaxDuration * mSbFadeIn.getMax()));
                mSbFadeOut.setProgress((int) (mSoundInfo.getAudioFadeOut() / mMaxDuration * mSbFadeIn.getMax()));
            }
        }
    }
}
