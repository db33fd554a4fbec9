/*
 * Lets the user preview a track and pick a trim range on a waveform, then saves that range into
 * the selected SoundInfo. resetData, run from initView and by the host on reuse, loads the track
 * into the trim view, computes the waveform on a background thread and builds a VirtualAudio
 * player for preview. Playback progress is pushed into the trim view and held inside the trim
 * range, while touching the waveform or dragging a handle pauses and seeks. Confirming stops and
 * resets the player, writes trim start and end, resets the line time and tells the listener to
 * move on.
 */
package net.pelvovik.demo.beats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import StringResolver.StringDecoder;

import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AudioWavePointInfo;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.beats.listener.TrimListener;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.Utils;

/**
 * 音乐裁剪Fragment
 */
public class MusicTrimFragment extends BaseFragment {
    private TextView mTvPosition;
    private TextView mTvDuration;
    private ImageView mBtnPlayer;


    private WaveformTrimView mTrimView;

    /**
     * Preview player, created by loadAudio when null, dropped on confirm and stopped again in
     * onDestroy if still held.
     */
    private VirtualAudio mVirtualAudio;

    private TrimListener mListener;


    public static MusicTrimFragment newInstance() {
        return new MusicTrimFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_music_trim;
    }

    @Override
    public void initView(View view) {
        initView();
        resetData();
    }



    @SuppressLint("")
    private void initView() {
        $(R.id.btnClose).setOnClickListener(view -> mListener.onClose());
        $(R.id.btnSure).setOnClickListener(view -> {
            if (mVirtualAudio != null) {
                // Stopping here keeps the preview from playing on under the next screen; setting
                // null makes loadAudio build a new player next time.
                mVirtualAudio.stop();
                mVirtualAudio.reset();
            }
            mVirtualAudio = null;
            // Index 0 is the trim start and 1 the end, in the milliseconds the trim view uses;
            // with no range the SoundInfo is left unchanged but the flow still moves on.
            int[] seekTimes = mTrimView.getTrimTime();
            SoundInfo info = mListener.getMusic();
            if (info != null && seekTimes != null) {
                info.setTrimStart(seekTimes[0]);
                info.setTrimEnd(seekTimes[1]);
                info.setLineTime(0, 0);
            }
            mListener.onClickNext();
        });
        mTvPosition = $(R.id.tvPosition);
        mTvDuration = $(R.id.tvDuration);
        mBtnPlayer = $(R.id.btnPlayer);
        mBtnPlayer.setOnClickListener(view -> {
            if (mVirtualAudio.isPlaying()) {
                audioPause();
            } else {
                audioStart();
            }
        });
        mTrimView = $(R.id.trimWave);
        mTrimView.setListener(new WaveformTrimView.OnTrimListener() {
            @Override
            public void onPosition(int time) {
                // Touching the waveform pauses playback and moves it to the touched time,
                // converted from milliseconds to the seconds the player expects.
                audioPause();
                if (mVirtualAudio != null) {
                    mVirtualAudio.seekTo(Utils.ms2s(time));
                    mTvPosition.setText(getTime(Utils.s2ms(mVirtualAudio.getCurrentPosition())));
                }
            }

            @Override
            public void onTrimChange(int start, int end) {
                audioPause();
                // The label shows the selection length: start 2000 and end 17000 display 15000 ms
                // formatted, and playback is set back to the new start.
                mTvDuration.setText(StringDecoder.decode("", "") + getTime(end - start));
                if (mVirtualAudio != null) {
                    mVirtualAudio.seekTo(Utils.ms2s(start));
                    mTvPosition.setText(getTime(Utils.s2ms(mVirtualAudio.getCurrentPosition())));
                }
            }
        });
    }

    private void audioPause() {
        if (mVirtualAudio != null) {
            mVirtualAudio.pause();
            mBtnPlayer.setImageResource(R.drawable.btn_edit_play);
        }
    }

    private void audioStart() {
        if (mVirtualAudio != null) {
            mVirtualAudio.start();
            mBtnPlayer.setImageResource(R.drawable.btn_edit_pause);
        }
    }

    /**
     * Formats milliseconds through DateTimeUtils with both flags set to true.
     */
    private String getTime(int value) {
        return DateTimeUtils.stringForMillisecondTime(value, true, true);
    }

    private void getWaveform(SoundInfo info) {
        if (info == null) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            final ArrayList<WaveInfo> waveList = new ArrayList<>();

            @Override
            public void onBackground() {
                Music music = info.getMusic();
                if (music == null) {
                    return;
                }
                // One wave point per 0.05 s: a 30 s track gives 600 points, read from time 0 of
                // the track file.
                int count = (int) (music.getIntrinsicDuration() / 0.05f);
                AudioWavePointInfo wavePointInfo = VirtualAudio.getWavePointInfo(info.getPath(), 0, 0.05f, count);
                if (wavePointInfo == null) {
                    return;
                }
                // Tracks the largest peak of either channel over all points so each WaveInfo can
                // be scaled against it.
                float max = 0;
                List<AudioWavePointInfo.AudioWavePoint> points = wavePointInfo.getWavePoints();
                for (int i = 0; i < points.size(); i++) {
                    AudioWavePointInfo.AudioWavePoint point = points.get(i);
                    float left = 1f * point.getLeftCHMaximum();
                    float right = 1f * point.getRightCHMaximum();
                    waveList.add(new WaveInfo(left, right));
                    max = Math.max(max, left);
                    max = Math.max(max, right);
                }
                // Normalizing runs only after the loop, because max is known only once every point
                // has been read.
                for (WaveInfo waveInfo : waveList) {
                    waveInfo.normalized(max);
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // setWaveList receives the list filled in onBackground, which stays empty when the
                // music or the wave data was missing.
                mTrimView.setWaveList(waveList);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener already set is kept; otherwise the host is used when it implements
        // TrimListener.
        if (mListener == null && (context instanceof TrimListener)) {
            mListener = (TrimListener) context;
        }
    }

    private void loadAudio(SoundInfo soundInfo) {
        if (soundInfo == null)
            return;
        // The playback listener is registered only when a new player is created.
        if (mVirtualAudio == null) {
            mVirtualAudio = new VirtualAudio(getContext());
            mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
                @Override
                public void onGetCurrentPosition(float currentTime) {
                    // The player reports seconds, converted to ms for the trim bounds. Example:
                    // with trim 5000–20000, a position of 4.2 s seeks to 5 s, and passing 20 s
                    // seeks back to 5 s and pauses.
                    int currentPos = Utils.s2ms(currentTime);
                    mTrimView.setPosition(currentPos);
                    if (currentPos < mTrimView.getTrimMin()) {
                        mVirtualAudio.seekTo(Utils.ms2s(mTrimView.getTrimMin()));
                    } else if (currentPos > mTrimView.getTrimMax()) {
                        mVirtualAudio.seekTo(Utils.ms2s(mTrimView.getTrimMin()));
                        audioPause();
                    }
                    mTvPosition.setText(getTime(Utils.s2ms(mVirtualAudio.getCurrentPosition())));
                }

                @Override
                public void onPlayerCompletion() {
                    audioPause();
                }

                @Override
                @SuppressLint("")
                public void onPlayerPrepared() {
                    mTvPosition.setText(getTime(0));
                    int[] seekTimes = mTrimView.getTrimTime();
                    // Before any trim range exists the label shows the full player duration;
                    // otherwise the length of the range.
                    if (seekTimes == null) {
                        mTvDuration.setText(StringDecoder.decode("", "") + getTime(Utils.s2ms(mVirtualAudio.getDuration())));
                    } else {
                        mTvDuration.setText(StringDecoder.decode("", "") + getTime(seekTimes[1] - seekTimes[0]));
                    }

                }
            });
        }
        try {
            // Both ranges of the copy are set to 0, 0 before it is added and the player built; an
            // InvalidArgumentException leaves the player without this track.
            Music music = soundInfo.getMusic().copy();
            music.setTimelineRange(0, 0);
            music.setTimeRange(0, 0);
            mVirtualAudio.addMusic(music);
            mVirtualAudio.build();
        } catch (InvalidArgumentException e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
            mVirtualAudio.reset();
        }
    }



    public void resetData() {
        // mTrimView is null until initView runs, so a host call before the views exist does
        // nothing; initView then calls this itself.
        if (mListener != null && mTrimView != null) {
            SoundInfo info = mListener.getMusic();
            if (info != null) {
                mTrimView.initData(info);
                getWaveform(info);
                loadAudio(info);
            }
        }
    }
}
