/*
 * Drives a beat-marking screen for one music track: it loads the track into a VirtualAudio player,
 * draws its waveform and beat points in a WaveformView over a scrollable timeline, and lets the
 * user add, delete, auto-detect or clear beats. The SoundInfo taken from the host's BeatsListener
 * is the shared state that every button, child panel and callback reads and writes. Playback
 * position and timeline scrolling drive each other, and the mIsSeekTo and mIsScroll flags stop one
 * from echoing back into the other. Auto-detected beats arrive later through the BeatsHelper
 * callbacks, and showData recomputes the beat count label after each change.
 */
package net.pelvovik.demo.beats;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import strings.StringDecoder;

import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.utils.BeatsHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.beats.listener.BeatsListener;
import net.pelvovik.demo.beats.listener.DiluteListener;
import net.pelvovik.demo.beats.listener.VolumeListener;
import net.pelvovik.listener.ScrollViewListener;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.ui.edit.CenterlineView;
import net.pelvovik.ui.edit.EditZoomRelativeLayout;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.TimelineView;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;

public class BeatsFragment extends BaseFragment implements BeatsHelper.CadenceTimeCallback
{
    private BeatsListener mListener;
    private BeatsHelper mBeatsHelper;
    private SoundInfo mSoundInfo;
    private VirtualAudio mVirtualAudio;
    /**
     * Set when the player's position callback scrolls the timeline, so the scroll listener does
     * not seek the player back to where it already is; cleared when the user touches the timeline.
     */
    private boolean mIsSeekTo = false;
    private TextView mTvPosition, mTvDuration, mTvBeats;
    private ImageView mBtnPlayer;
    private Button mBtnAddMusic;
    private View mMask;
    private LinearLayout mLlPoint;
    private WaveformView mBeatsView;// 节拍
    private RelativeLayout mRlTimeline;
    private LinearLayout mLlTimeline;
    private ThumbHorizontalScrollView mHsvTime;
    private TimelineView mTimeline;
    /**
     * Set by scroll() just before an app-driven scroll, so the next scroll callback skips moving
     * the beat view once and then resets it.
     */
    private boolean mIsScroll = false;
    private RelativeLayout mRlLoading;
    private RelativeLayout mRlFragment;
    /**
     * Child panel currently shown in rlFragment, or null when none is open; back presses go to it
     * first.
     */
    private BaseFragment mCurrentFragment;
    private TextView mKaDian, mBtnNext;
    /**
     * Time in seconds of the beat point last picked in the beat view, used when the add button is
     * in delete mode; -1 until a point is picked.
     */
    private float mSelectedTime = -1;

    public static BeatsFragment newInstance()
    {
        return new BeatsFragment();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_beats_beats;
    }

    @Override
    public void initView(View view)
    {
        // The helper gets this fragment as its callback, so conversion and detection results come
        // back through onMusicPath, onGetCadenceTime and onError.
        mBeatsHelper = new BeatsHelper(this);
        // Order matters: initAdd binds the beat view that the scroll and zoom listeners use,
        // initVideo creates the player that loadAudio fills, and resetData must set mSoundInfo
        // before loadAudio, which does nothing without it.
        initAdd();
        initTime();
        initFunc();
        initVideo();
        resetData();
        loadAudio();
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // The host activity must implement BeatsListener; it supplies the SoundInfo and handles
        // close, next, add, trim and delete requests.
        mListener = (BeatsListener) context;
    }

    private void initAdd()
    {
        mRlLoading = $(R.id.loading);
        mKaDian = $(R.id.addKaDian);
        mKaDian.setOnClickListener(v -> {
            // The button's label doubles as its mode: with the add label it drops a beat at the
            // timeline's current position, converted from ms to seconds; otherwise it deletes
            // mSelectedTime and returns to add mode.
            if (mKaDian.getText().equals(getResources().getText(R.string.vemultitrack_add_point)))
                mBeatsView.changeTime(false, Utils.ms2s(mHsvTime.getProgress()));// 添加节拍点
            else
            {
                mBeatsView.changeTime(true, mSelectedTime);// 删除节拍点
                mKaDian.setText(getResources().getText(R.string.vemultitrack_add_point));
                mKaDian.setBackgroundResource(R.drawable.ic_beats_add);
            }
            showData();
        });
        mKaDian.setText(getResources().getText(R.string.vemultitrack_add_point));
        mKaDian.setBackgroundResource(R.drawable.ic_beats_add);
        $(R.id.btnAuto).setOnClickListener(v -> {// 自动节拍
            // Acts as a toggle: when auto beats are on, it turns them off and removes them from
            // the view; otherwise getCadence loads cached beats or starts detection.
            if (mSoundInfo.isAutoPlanting())
            {
                mSoundInfo.setIsAutoPlanting(false);
                mBeatsView.setAutoTimeList(null);
            }
            else
                getCadence();
            showData();
        });
        $(R.id.btnClear).setOnClickListener(v -> {// 清除节拍
            mBeatsView.clearAll();
            // Resetting the flag means the next tap on the auto button runs getCadence again
            // instead of switching auto beats off.
            mSoundInfo.setIsAutoPlanting(false);
            showData();
        });
        mBeatsView = $(R.id.kadian);
        mBeatsView.setZoom(EditValueUtils.ITEM_TIME);
        // Picking an existing point (isDelete true) switches the add button to delete mode for
        // that time; picking anywhere else restores add mode.
        mBeatsView.setOnTimeSelectListener((isDelete, selectedTime) -> {
            mSelectedTime = selectedTime;
            if (isDelete)
            {
                mKaDian.setBackgroundResource(R.drawable.ic_beats_delete);
                mKaDian.setText(getResources().getText(R.string.vemultitrack_delete_point));
            }
            else
            {
                mKaDian.setText(getResources().getText(R.string.vemultitrack_add_point));
                mKaDian.setBackgroundResource(R.drawable.ic_beats_add);
            }
        });
    }

    private void initFunc()
    {
        $(R.id.btnClose).setOnClickListener(v -> mListener.onClose());
        mBtnNext = $(R.id.btnNext);
        mBtnNext.setOnClickListener(v -> {
            // Beat edits are written into the SoundInfo before the host moves to the next step.
            changeBeatsData();
            mListener.onClickNext();
        });
        mTvPosition = $(R.id.tvPosition);
        mTvDuration = $(R.id.tvDuration);
        mTvBeats = $(R.id.tvBeats);
        mBtnAddMusic = $(R.id.btnAddMusic);
        mMask = $(R.id.mask);
        mLlPoint = $(R.id.llPoint);
        mBtnAddMusic.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onAddMusic();
        });
        mRlFragment = $(R.id.rlFragment);
        $(R.id.btnDilute).setOnClickListener(v -> {
            DiluteFragment f = DiluteFragment.newInstance();
            f.setListener(new DiluteListener()
            {

                @Override
                public void onRefresh()
                {
                    refreshMusic();
                }

                @Override
                public void onVideoPause()
                {
                    audioPause();
                }

                @Override
                public void onChangeVolume(float fadeIn, float fadeOut)
                {
                    // A negative value leaves that fade unchanged, so onChangeVolume(1.5f, -1)
                    // updates only the fade-in.
                    if (fadeIn >= 0)
                        mSoundInfo.setAudioFadeIn(fadeIn);
                    if (fadeOut >= 0)
                        mSoundInfo.setAudioFadeOut(fadeOut);
                }

                @Override
                public float[] getVolumeInit()
                {
                    // The panel reads this array by position: duration, fade-in, fade-out.
                    return new float[]{mSoundInfo.getDuration(), mSoundInfo.getAudioFadeIn(), mSoundInfo.getAudioFadeOut()};
                }

                @Override
                public void onSure()
                {
                    hideFragment();
                }
            });
            changeFragment(f);
        });
        $(R.id.btnEdit).setOnClickListener(v -> mListener.onTrimMusic());
        $(R.id.btnDelete).setOnClickListener(v -> {
            if (mListener != null)
            {
                // Once the host has deleted the music, the local SoundInfo is cleared, the empty
                // state is shown, both time labels go back to zero and the player is reset.
                mListener.onDeleteMusic();
                mSoundInfo = null;
                emptyMusic(true);
                mTvDuration.setText(StringDecoder.decode("", "") + getTime(0));
                mTvPosition.setText(getTime(0));
                mVirtualAudio.reset();
            }
        });
        $(R.id.btnVolume).setOnClickListener(v -> {
            VolumeFragment f = VolumeFragment.newInstance();
            f.setListener(new VolumeListener()
            {

                @Override
                public int getVolumeInit()
                {
                    // The volume panel reads and writes the SoundInfo's mix factor directly, so
                    // changes apply with no separate save step.
                    return mSoundInfo.getMixFactor();
                }

                @Override
                public void onChangeVolume(int volume)
                {
                    mSoundInfo.setMixFactor(volume);
                }

                @Override
                public void onVideoPause()
                {
                    audioPause();
                }

                @Override
                public void onSure()
                {
                    hideFragment();
                }
            });
            changeFragment(f);
        });
    }

    private void changeBeatsData()
    {
        // Nothing to save when no music is loaded.
        if (mSoundInfo == null)
            return;
        audioPause();
        // Playback is paused first, then the manual and auto beat lists from the view are stored
        // together in the SoundInfo.
        mSoundInfo.setTimeList(mBeatsView.getTimeList(), mBeatsView.getAutoTimeList(), 1);
    }

    private String getTime(int time)
    {
        // Formats a time in milliseconds for the position and duration labels.
        return DateTimeUtils.stringForMillisecondTime(time, true, true);
    }

    private void audioStart()
    {
        mVirtualAudio.start();//开始播放
        mBtnPlayer.setImageResource(R.drawable.btn_edit_pause);
    }

    private void audioPause()
    {
        mVirtualAudio.pause();
        mBtnPlayer.setImageResource(R.drawable.btn_edit_play);
    }

    private void initVideo()
    {
        mBtnPlayer = $(R.id.btnPlayer);
        // Taps do nothing while no music is loaded; otherwise they toggle play and pause and swap
        // the button icon.
        mBtnPlayer.setOnClickListener(v -> {
            if (mSoundInfo != null)
            {
                if (mVirtualAudio.isPlaying())
                    audioPause();
                else
                    audioStart();
            }
        });
        mVirtualAudio = new VirtualAudio(getContext());
        mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener()
        {
            // Waveform extraction and beat detection run only on the first prepare; later
            // prepares, after reloads from refreshMusic or updateMusic, only refresh the duration
            // label and beat count.
            boolean first = true;

            @Override
            public void onPlayerPrepared()
            {
                if (first)
                {
                    first = false;
                    getWaveform();// 波形
                    getCadence();// 节拍
                }
                // The player reports duration in seconds; it is converted to ms for formatting.
                mTvDuration.setText(StringDecoder.decode("", "") + getTime(Utils.s2ms(mVirtualAudio.getDuration())));
                showData();
            }

            @Override
            public void onGetCurrentPosition(float currentPosition)
            {
                if (mHsvTime != null)
                {
                    // Marks this scroll as driven by playback, so the scroll listener will not
                    // seek the player to the same spot.
                    mIsSeekTo = true;
                    mHsvTime.appScrollTo(mHsvTime.getScrollX(Utils.s2ms(currentPosition)), true);
                }
                mTvPosition.setText(getTime(Utils.s2ms(currentPosition)));
            }

            @Override
            public void onPlayerCompletion()
            {
                audioPause();
            }
        });
    }

    private void initTime()
    {
        mRlTimeline = (RelativeLayout) $(R.id.rl_timeline);
        mLlTimeline = (LinearLayout) $(R.id.ll_timeline);
        mHsvTime = (ThumbHorizontalScrollView) $(R.id.hsv_timeline);
        mTimeline = (TimelineView) $(R.id.timeline);
        mTimeline.setZoom(EditValueUtils.ITEM_TIME);
        CenterlineView centerlineView = (CenterlineView) $(R.id.center_line);
        centerlineView.setMode(2);
        mHsvTime.setScrollViewListener(new ScrollViewListener()
        {
            // Last scroll position seen, used to drop repeated callbacks at the same position
            // unless the app set the scroll.
            int nLast = 0;

            @Override
            public void onScrollChanged(int position, boolean isActionDown, boolean isAppSet)
            {
                if (nLast == position && !isAppSet)
                    return;
                nLast = position;
                // A touch pauses playback and clears mIsSeekTo, then seeks to the touched point
                // unless the app set the scroll. Without a touch it seeks only while paused and
                // when playback did not cause the scroll.
                if (isActionDown)
                {
                    audioPause();
                    mIsSeekTo = false;
                    if (isAppSet)
                        return;
                    onSeekTo(mHsvTime.getProgress());
                }
                else if (!mVirtualAudio.isPlaying() && !mIsSeekTo)
                    onSeekTo(mHsvTime.getProgress());
                // Unless scroll() caused this callback, the beat view follows the timeline's ms
                // position; scroll() uses up its flag here once.
                if (!mIsScroll)
                {
                    int ms = mHsvTime.getProgress();
                    mBeatsView.setPosition(ms);
                } else
                    mIsScroll = false;
            }
        });

        EditZoomRelativeLayout rl_thumbnail = (EditZoomRelativeLayout) $(R.id.rl_thumbnail);
        rl_thumbnail.setListener(new EditZoomRelativeLayout.OnZoomListener()
        {
            // Position and zoom are captured at touch-down, so each onZoom scales from that
            // baseline instead of compounding on earlier steps.
            int currentTime = 0;
            float time = 1.0f;

            @Override
            public void onDown()
            {
                time = mBeatsView.getZoom();
                currentTime = mHsvTime.getProgress();
            }

            @Override
            public void onZoom(double zoom)
            {
                // With zoom 2.0 at touch-down and a pinch factor of 1.5 the result is 3.0; the
                // clamp keeps it within 0.1 to 15.0, so a factor of 10 gives 15.0.
                float currentZoom = (float) (zoom * time);
                currentZoom = Math.max(0.1f, Math.min(15.0f, currentZoom));
                mBeatsView.setZoom(currentZoom);
                mTimeline.setZoom(currentZoom);
                // The content width is recomputed for the new zoom, then the timeline scrolls back
                // to the pre-pinch time so the same moment stays in view.
                setThumbWidth(Utils.s2ms(mSoundInfo.getDuration()));
                scroll(currentTime);
            }

            @Override
            public void onUp()
            {
            }

            @Override
            public void onSingleDown()
            {
            }

        });
    }

    private void scroll(int time)
    {
        // Negative times are clamped to 0 before scrolling and updating the position label.
        time = Math.max(0, time);
        mIsScroll = true;// 拖拽标识
        mHsvTime.appScrollTo(mHsvTime.getScrollX(time), true);
        mTvPosition.setText(getTime(time));
    }

    private void setThumbWidth(int time)
    {
        // Width is seconds divided by zoom times THUMB_WIDTH, rounded up; a 30000 ms track at zoom
        // 2 gives 15 × THUMB_WIDTH. One screen width of padding is added to get the full line
        // width.
        int thumbWidth = (int) Math.ceil(Utils.ms2s(time) / (mBeatsView.getZoom()) * EditValueUtils.THUMB_WIDTH);
        int linewidth = CoreUtils.getMetrics().widthPixels + thumbWidth;
        mHsvTime.setDuration(time);
        mHsvTime.setLineWidth(thumbWidth);
        FrameLayout.LayoutParams params;
        RelativeLayout.LayoutParams params1;
        LinearLayout.LayoutParams params2;
        // Each layout is cast to its parent's LayoutParams type, and all four views get the same
        // width so the ruler and beat track line up.
        params = (FrameLayout.LayoutParams) mRlTimeline.getLayoutParams();
        params.width = linewidth;
        mRlTimeline.setLayoutParams(params);
        params1 = (RelativeLayout.LayoutParams) mLlTimeline.getLayoutParams();
        params1.width = linewidth;
        mLlTimeline.setLayoutParams(params1);
        params2 = (LinearLayout.LayoutParams) mTimeline.getLayoutParams();
        params2.width = linewidth;
        mTimeline.setLayoutParams(params2);
        params2 = (LinearLayout.LayoutParams) mBeatsView.getLayoutParams();
        params2.width = linewidth;
        mBeatsView.setLayoutParams(params2);
    }

    private void loadAudio()
    {
        // Without music there is nothing to load.
        if (mSoundInfo == null)
            return;
        try
        {
            // The player is rebuilt from scratch with only this track; if InvalidArgumentException
            // is thrown, the player is left reset and nothing is shown to the user.
            mVirtualAudio.reset();
            mVirtualAudio.addMusic(mSoundInfo.getMusic());
            mVirtualAudio.build();
        } catch (InvalidArgumentException ignored)
        {
        }
    }

    public void onSeekTo(int time)
    {
        // Negative times are clamped to 0, and the ms value is converted to seconds for the
        // player.
        time = Math.max(0, time);
        mTvPosition.setText(getTime(time));
        mVirtualAudio.seekTo(Utils.ms2s(time));
    }

    public void updateMusic()
    {
        // Called by the host after the music changes: it re-reads the SoundInfo and reloads only
        // when the views exist, the fragment is attached and music is present.
        resetData();
        if (mBtnPlayer != null && isAdded() && mSoundInfo != null)
        {
            // Both beat lists are wiped, since beat times from the previous track do not apply to
            // the new one.
            mSoundInfo.setTimeList(null, null, 1);
            loadAudio();
        }
    }

    private void emptyMusic(boolean is)
    {
        // The beat view is re-initialised even when SoundInfo is null, using half the screen width
        // as its offset.
        mBeatsView.initData(mSoundInfo, CoreUtils.getMetrics().widthPixels / 2f);
        if (is)
        {
            // Empty state: the mask and add button are shown, the beat tools and next button are
            // hidden, and the timeline shrinks to zero duration.
            mMask.setVisibility(View.VISIBLE);
            mBtnAddMusic.setVisibility(View.VISIBLE);
            mLlPoint.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
            setThumbWidth(0);
            return;

        }
        mMask.setVisibility(View.GONE);
        mBtnAddMusic.setVisibility(View.GONE);
        mLlPoint.setVisibility(View.VISIBLE);
        mBtnNext.setVisibility(View.VISIBLE);
        setThumbWidth(Utils.s2ms(mSoundInfo.getDuration()));
    }

    /**
     * 恢复数据
     */
    private void resetData()
    {
        // Does nothing until the host is attached and initFunc has bound the views.
        if (mListener != null && mBtnAddMusic != null)
        {
            mSoundInfo = mListener.getSoundInfo();
            emptyMusic(mSoundInfo == null);
        }
    }

    private void changeFragment(BaseFragment f)
    {
        // Switches only to a different, non-null panel and only while music is loaded. Playback
        // pauses first, and the panel replaces the contents of R.id.fragment.
        if (mCurrentFragment != f && f != null && mSoundInfo != null)
        {
            audioPause();
            getChildFragmentManager().beginTransaction().replace(R.id.fragment, f).commitAllowingStateLoss();
            mCurrentFragment = f;
            mRlFragment.setVisibility(View.VISIBLE);
        }
    }

    private void hideFragment()
    {
        if (mCurrentFragment != null)
            getChildFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        mCurrentFragment = null;
        mRlFragment.setVisibility(View.GONE);
    }

    @Override
    public int onBackPressed()
    {
        // An open panel takes the back press: if it returns -1 it is hidden, and either way 0 is
        // returned so the host does not handle it too.
        if (mCurrentFragment != null)
        {
            if (mCurrentFragment.onBackPressed() == -1)
                hideFragment();
            return 0;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Frees the player's resources when the fragment is destroyed.
        mVirtualAudio.cleanUp();
    }

    /**
     * 刷新音频
     */
    private void refreshMusic()
    {
        if (mSoundInfo != null && mVirtualAudio != null)
        {
            // Keeps the playback position across a reload: the current time in seconds is saved,
            // the player is rebuilt, then it seeks back.
            float time = mVirtualAudio.getCurrentPosition();
            loadAudio();
            mVirtualAudio.seekTo(time);
        }
    }

    private void getCadence()
    {
        if (mSoundInfo == null)
            return;
        // The overlay stays up until a result or an error; onGetCadenceTime uses its visibility to
        // decide whether a result is still wanted.
        mRlLoading.setVisibility(View.VISIBLE);
        if (mSoundInfo.getInternalPath() == null)
            mSoundInfo.setInternalPath(PathUtils.getMusicPath(mSoundInfo.getPath() + mSoundInfo.getTrimStart() + mSoundInfo.getTrimEnd() + mSoundInfo.getSpeed()));
        ArrayList<Float> timeList = mSoundInfo.getAutoTimeList();
        // Beats detected before are reused without running detection again.
        if (timeList != null && timeList.size() > 0)
        {
            mBeatsView.setAutoTimeList(timeList);
            mRlLoading.setVisibility(View.GONE);
            mSoundInfo.setIsAutoPlanting(true);
            showData();
        }
        else
        {
            String cachePath = mSoundInfo.getInternalPath();
            // If the converted file exists, detection runs on it; otherwise a conversion starts,
            // and onMusicPath then calls getCadence again, which finds the file.
            if (PathUtils.fileExists(cachePath))
                mBeatsHelper.getCadenceTime(getContext(), cachePath, 1);
            else
            {
                Music mMusic = mSoundInfo.getMusic().copy();
                // The ranges are reset on the object returned by copy(), not on the SoundInfo's
                // own Music.
                mMusic.setTimeRange(0, 0);
                mMusic.setTimelineRange(0, 0);
                mBeatsHelper.convertAudio(getContext(), mMusic, mSoundInfo.getInternalPath());
            }
        }
    }

    @Override
    public void onGetCadenceTime(String path, List<Float> timeList)
    {
        // Results are dropped if the overlay is already hidden, for example after onError, or if
        // the path no longer matches the current music's cache file.
        if (mRlLoading.getVisibility() == View.GONE)
            return;
        if (mSoundInfo == null || !path.equals(mSoundInfo.getInternalPath()))
            return;
        mSoundInfo.setAutoTimeList(timeList);
        mSoundInfo.setIsAutoPlanting(true);
        mBeatsView.setAutoTimeList(mSoundInfo.getAutoTimeList());
        mRlLoading.setVisibility(View.GONE);
        showData();
    }

    @Override
    public void onMusicPath(String path)
    {
        // An empty path or missing music ends the chain without detection, and the overlay stays
        // visible.
        if (!TextUtils.isEmpty(path) && mSoundInfo != null)
        {
            mSoundInfo.setInternalPath(path);
            getCadence();
        }
    }

    @Override
    public void onError(String e)
    {
        // Hiding the overlay also causes any later detection result to be ignored by
        // onGetCadenceTime.
        mRlLoading.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(e))
            Toast.makeText(getContext(), e, Toast.LENGTH_SHORT).show();
    }

    private void getWaveform()
    {
        if (mSoundInfo == null)
            return;
        // The loading dialog shown here is closed in onEnd.
        SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.loading));
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable()
        {
            @Override
            public void onBackground()
            {
                final Music mMusic = mSoundInfo.getMusic();
                if (mMusic == null)
                    return;
                float timing = 0.05f;// 间隔时间
                // Samples every 0.05 s, so a 12 s track gives 240 wave points.
                int count = (int) (mMusic.getIntrinsicDuration() / timing);
                final AudioWavePointInfo mInfo = VirtualAudio.getWavePointInfo(mSoundInfo.getPath(), 0, timing, count);
                if (mInfo == null)
                    return;
                ArrayList<WaveInfo> mList = new ArrayList<>();
                float maxValue = 0;
                List<AudioWavePointInfo.AudioWavePoint> mPoints = mInfo.getWavePoints();
                float left, right;
                AudioWavePointInfo.AudioWavePoint mItem;
                for (int i = 0; i < mPoints.size(); i++)
                {
                    mItem = mPoints.get(i);
                    left = mItem.getLeftCHMaximum() * 1.0f;
                    right = mItem.getRightCHMaximum() * 1.0f;
                    mList.add(new WaveInfo(left, right));
                    // Keeps the largest peak of either channel across all points, so every
                    // WaveInfo can be normalised against it.
                    maxValue = Math.max(maxValue, Math.max(left, right));
                }
                for (WaveInfo item : mList)
                    item.normalized(maxValue);
                mBeatsView.setWaveList(mList);
            }

            @Override
            public void onEnd()
            {
                super.onEnd();
                SysAlertDialog.cancelLoadingDialog();
                mBeatsView.invalidate();
            }
        });
    }

    private void showData()
    {
        if (mSoundInfo == null)
            return;
        // Beats are counted only within the trim window in seconds; a trim end of 0 or less means
        // the full duration.
        float start = Utils.ms2s(mSoundInfo.getTrimStart());
        float end = Utils.ms2s(mSoundInfo.getTrimEnd());
        if (end <= 0)
            end = mSoundInfo.getDuration();
        // 添加时间节点
        HashSet<Float> noRepeatList = new HashSet<>();
        ArrayList<Float> timeList = mBeatsView.getTimeList();
        if (timeList != null && timeList.size() > 0)
        {
            for (float item : timeList)
            {
                // Points before the start are skipped, and the loop stops at the first point past
                // the end, which depends on the list being in ascending order.
                if (item < start)
                    continue;
                if (item > end)
                    break;
                noRepeatList.add(item);
            }
        }
        timeList = mBeatsView.getAutoTimeList();
        if (timeList != null && timeList.size() > 0)
        {
            for (float item : timeList)
            {
                if (item < start)
                    continue;
                if (item > end)
                    break;
                noRepeatList.add(item);
            }
        }
        // The HashSet merges times found in both lists, and a point at exactly 0 is not counted.
        // Manual {0, 1.5, 3} and auto {1.5, 4.5} in a 0–5 s window give {1.5, 3, 4.5}, a count of
        // 3.
        noRepeatList.remove(0f);
        String data = getString(R.string.edit_menu_kadian) + StringDecoder.decode("", "") + noRepeatList.size();
        mTvBeats.setText(data);
    }


}
