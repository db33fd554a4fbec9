/*
 * Lets the user place, select, resize, delete and set the volume of sound effects on a video
 * timeline. `init` loads effects from `EditHistory` into `soundInfos`, and `reloadRunnable` then
 * snapshots them into `oldSoundInfos` and `mDelSList` and hands their ranges to `sublineView`.
 * Scroll, touch and playback callbacks all lead to `refreshSelection` and `updateProgressLabel`,
 * which pick the sound under the playhead and update the buttons. Adding a sound goes through
 * `onAddSound`, then a picker (an activity or an embedded fragment), then `onActivityResult`,
 * whose `clearSelection` call commits the new sound. `finishEditing` either keeps the edits or
 * restores the snapshots and undoes `changeCount` history steps.
 */
package net.dalrivio.publik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import codec.StringDecoder;

import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;

import app.dialog.TouchProgressListener;

import app.edit.EditHistory;

import app.editor.EditData;
import app.editor.VideoEditorView;

import java.util.ArrayList;

import listener.OnItemClickListener2;
import listener.SceneProvider;

import app.media5.AudioSettingsProvider;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.TimeFormatter;
import app.media5.VolumeConfig;

import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.SoundAdapter;
import net.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.SoundInfo;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import callback.ScrollChangeListener;
import callback.ViewTouchListener;

/**
 * 音效编辑界面
 *
 */
public class SoundFragment extends RBaseFragment implements View.OnClickListener {
    /**
     * Request code for the music picker; the embedded picker fragment passes its result to
     * `onActivityResult` under this same code, so both paths share one handler.
     */
    private static final int REQUEST_CODE_MUSIC = 1001;
    /**
     * `editMode` values: `MODE_ADD` follows picking a new sound and `MODE_EDIT` follows tapping a
     * list item; `clearSelection` commits `cselectSound` only in these two modes.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_ADD = 1;
    private static final int MODE_EDIT = 2;

    public Context mContext;
    /**
     * Working list of effects; each entry is matched to a `sublineView` range by its id, and after
     * each change the list is pushed to `EditData` through `setSounds`.
     */
    public ArrayList<SoundInfo> soundInfos = new ArrayList<>();
    /**
     * Deep copies taken in `reloadRunnable`; `isSameAsOriginal` compares ids against this list,
     * and a cancelled `finishEditing` restores `EditData` from it.
     */
    public ArrayList<SoundInfo> oldSoundInfos = new ArrayList<>();//原始编辑
    /**
     * Copy of `EditHistory`'s effects captured in `reloadRunnable`, written back into the history
     * when editing is cancelled.
     */
    public ArrayList<SoundInfo> mDelSList = new ArrayList<>();//进入时的音效记录，取消时恢复
    /**
     * Sound being added or edited; `selectSound` stores a copy, so the list entry only changes
     * when `commitSelectedSound` puts it back by id.
     */
    public SoundInfo cselectSound;//当前操作的音效
    /**
     * Counts the operations recorded in `EditHistory` during this session; a cancelled
     * `finishEditing` calls `undo` this many times.
     */
    public int changeCount = 0;//改变的次数
    /**
     * Set by the first thumb drag; while set, `onLeftClick` asks for confirmation instead of
     * leaving. `finishEditing` clears it.
     */
    public boolean isDoScroll = false;//滚动中
    /**
     * Video duration in ms, read in `init`; `timeToPixel` divides by it, and the fast-end button
     * and `onActivityResult` use it as the end of the timeline.
     */
    public int maxDuration = 1000;
    public View addLayout;
    public LinearLayout tempBar;
    public TimelineHorizontalScrollView hscrollView;
    public TextView addProgressView;//时间显示
    public ImageView btnFastStart, btnFastEnd;
    public TextView addedView;
    public RecyclerView recyclerView;
    public SoundAdapter soundAdapter;
    public View deleteButton;
    public ExtButton volumeButton;
    public Button addButton;
    public Button editButton;
    public TextView totalDurationView;
    public ImageView playerStateView;
    /**
     * Mix factor stamped onto each new sound and onto each sound committed by
     * `commitSelectedSound`.
     */
    public int mixFactor = 50; // 音效默认音量
    public ThumbNailLines sublineView;
    public TextView titleView2;
    /**
     * Playhead position in ms when `init` ran; the timeline is pre-scrolled to it, and
     * `onAddSound` uses it while `isDoInit` is still set.
     */
    public int startPosition = 0;
    /**
     * When true, with the list unchanged and no drag made, backing out of the picker finishes
     * editing without saving; `onViewCreated` sets it false.
     */
    public boolean isPendingSelect = false;
    /**
     * Id of the selected sound, or -1 for none; `refreshSelection` turns it into a list index for
     * `findSoundAt`.
     */
    public int selectedId = -1;
    public SceneProvider sceneProvider;
    public VideoEditorView mediaPlayer;
    public LinearLayout timeLayout;
    /**
     * While true, `updateSelectionAt` returns at once. A list-item tap sets it so the chosen sound
     * stays selected during the following seek; touch-down, thumb-down, delete and scroll-end
     * clear it.
     */
    public boolean isLock = false;
    public int editMode = MODE_NONE;
    /**
     * True from `init` until a touch, a programmatic scroll stop or a valid add; it lets
     * `onAddSound` treat a reported position of 0 as `startPosition`.
     */
    public boolean isDoInit = false;
    /**
     * Cleared once any sound has been found under the playhead; `reloadRunnable` resets the add
     * button only while it is still true.
     */
    public boolean isFirstUse = true;

    //音量调节
    public RelativeLayout fragmentContainer;//音乐库fragment
    /**
     * Picker fragment created on the first add when `fragmentContainer` is non-null, then reused;
     * when the container is null the picker opens as an activity instead.
     */
    public SoundSelectionFragment soundSelectionFragment;
    public AudioVolumeFragment audioVolumeFragment;//调节音量
    /**
     * Volume configuration supplied by the host; `onVolumeClick` reads its factor before and after
     * the volume panel to record the change in `EditHistory`.
     */
    public VolumeConfig mixFactorHolder;
    public String musicQuery;
    public String musicSource;

    /**
     * The host context must implement `VideoEditorView`, `SceneProvider` and
     * `AudioSettingsProvider`; otherwise these casts throw `ClassCastException` during attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        mediaPlayer = (VideoEditorView) context;
        sceneProvider = (SceneProvider) getActivity();
        mixFactorHolder = ((AudioSettingsProvider) context).getVolumeConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = StringDecoder.decode("", "");
        title = this.getString(R.string.sound);
    }

    /**
     * Inflates the layout, then `initView` binds the views before `init` uses them (`addLayout`,
     * `sublineView`, `soundAdapter`, the buttons), so the order of these two calls must stay.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_sound_layout, container, false);
        initView();
        init();
        return rootView;
    }

    /**
     * Releases the thumbnail line's resources when the fragment is destroyed and drops the root
     * view reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sublineView != null) {
            sublineView.release(true);
        }
        rootView = null;
    }

    /**
     * Wires the clicks and the scroll and touch listeners once the views exist, pre-scrolls the
     * timeline to `startPosition`, and defers the snapshot and range setup in `reloadRunnable`.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        playerStateView.setOnClickListener(this);
        hscrollView.addScrollChangeListener(scrollChangeListener);
        // Touches on the timeline pause playback and seek the player to the pixel position
        // converted to ms, keeping the label and the selection in step with the finger.
        hscrollView.setViewTouchListener(new ViewTouchListener() {
            @Override
            public void onActionDown() {
                isLock = false;
                pausePlayback();
                int position = hscrollView.getProgress();
                mediaPlayer.seekTo(position);
                updateProgressLabel((int) position);
                // `tempBar` is INVISIBLE only between `onActivityResult` hiding it and
                // `resetAddButton` showing it, so a touch-down in that state commits the pending
                // sound through `clearSelection`.
                if (tempBar.getVisibility() == View.INVISIBLE) {
                    clearSelection();
                }
                refreshSelection(position);
                isDoInit = false;
            }

            @Override
            public void onActionMove() {
                int position = hscrollView.getProgress();
                mediaPlayer.seekTo(position);
                updateProgressLabel(position);
                refreshSelection(position);
            }

            @Override
            public void onActionUp() {
                hscrollView.finishScroll();
                int position = hscrollView.getProgress();
                updateProgressLabel((int) position);
                refreshSelection(position);
            }
        });
        isPendingSelect = false;
        // Converts the entry position from ms to pixels so the timeline opens where the player
        // already was.
        hscrollView.setPreScrollX(timeToPixel(startPosition));
        updateProgressLabel(startPosition);
        $(R.id.llPlay).setVisibility(View.GONE);
        // Posted rather than run inline, so the snapshot and the `setSubInfos` call happen after
        // this callback returns and after `init` has filled `soundInfos`.
        hscrollView.post(reloadRunnable);
    }

    /**
     * Resets the session counters, reads the entry position and the duration from the player,
     * reloads `soundInfos` from `EditHistory`, and registers `previewListener` so playback
     * progress drives the timeline.
     */
    public final void init() {
        changeCount = 0;
        startPosition = mediaPlayer.getCurrentPosition();
        maxDuration = mediaPlayer.getDuration();
        addLayout.setVisibility(View.VISIBLE);
        soundInfos.clear();
        // `addAll` copies references, so until an entry is replaced the list holds the same
        // objects as the history's list.
        ArrayList<SoundInfo> effects = EditHistory.getInstance(getContext()).getSoundEffects();
        soundInfos.addAll(effects);
        // Needs `maxDuration`, so it must follow the duration read above.
        updateThumbnailScale();
        updatePlayIcon(R.drawable.vepub_edit_music_play);
        addButton.setText(R.string.add_sound);
        if (mediaPlayer != null) {
            mediaPlayer.addPreviewListener(previewListener);
            mediaPlayer.setPlaybackEnabled(true);
            mediaPlayer.seekTo(startPosition);
            isDoInit = true;
        }
        sublineView.setCantouch(true);
        sublineView.setMoveItem(true);
        logSoundCount();
        soundAdapter.setData(soundInfos, addedView, -1);
    }

    /**
     * Binds the views, sets up the horizontal sound list and its click handler, configures the
     * thumbnail line and its drag listener, and hooks up the fast-start and fast-end buttons.
     */
    public final void initView() {
        titleView2 = $(R.id.tvTitle);
        tempBar = $(R.id.tmpBar);
        titleView2.setText(R.string.sound);
        ImageView imageView = $(R.id.btnRight);
        imageView.setImageResource(R.drawable.vepub_btn_bottom_sure_2);
        addedView = $(R.id.tvAdded);
        recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        soundAdapter = new SoundAdapter();
        // A tap on a list item locks the selection, pauses playback, seeks and scrolls to that
        // sound's start, and marks it as selected on the timeline and as the sound being edited.
        soundAdapter.setOnItemClickListener(new OnItemClickListener2<SoundInfo>() {
            @Override
            public void onItemClick(int position, SoundInfo obj) {
                isLock = true;
                if (mediaPlayer.isPlaying())
                    pausePlayback();
                selectedId = obj.getId();
                mediaPlayer.seekTo(obj.getStart());
                scrollToPosition(timeToPixel(obj.getStart()));
                updateProgressLabel(obj.getStart());
                selectSound(obj);
                //和UI结合的层
                sublineView.selectSubInfo(selectedId);
                sublineView.selectSubInfoById(selectedId);
            }
        });
        recyclerView.setAdapter(soundAdapter);
        addButton = $(R.id.btn_add_item);
        // `setCompoundDrawables` draws nothing for a drawable without bounds, so the bounds are
        // set to its minimum size first.
        Drawable topDrawable = ContextCompat.getDrawable(mContext, R.drawable.vepub_ic_sound_effects);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        addButton.setCompoundDrawables(null, topDrawable, null, null);

        editButton = $(R.id.btn_edit_item);
        editButton.setVisibility(View.GONE);//隐藏编辑按钮
        deleteButton = $(R.id.btn_del_item);
        View copyButton = $(R.id.btn_copy_item);
        copyButton.setEnabled(false);
        timeLayout = $(R.id.llTime);
        addProgressView = $(R.id.tvAddProgress);
        totalDurationView = $(R.id.tv_total_duration);
        btnFastStart = $(R.id.btn_fast_start);
        btnFastEnd = $(R.id.btn_fast_end);
        volumeButton = $(R.id.btn_del_volume);
        volumeButton.setVisibility(View.VISIBLE);
        volumeButton.setText(R.string.volume);//音量
        addLayout = rootView.findViewById(R.id.add_layout);
        playerStateView = $(R.id.ivPlayerState);
        hscrollView = $(R.id.priview_subtitle_line);
        hscrollView.setScrollEnabled(true);
        sublineView = $(R.id.subline_view);
        sublineView.setEnableRepeat(true);
        sublineView.setNeedOverall(true);
        sublineView.setEnableAnim(false);
        sublineView.setScrollView(hscrollView);
        sublineView.setSceneList(sceneProvider.getSceneList());
        // Handles dragging a sound's range handles: `mStart` and `mEnd` hold the live range,
        // `mLastStart` the previous start used to pick an arrow, and `tempinfo` the sound being
        // dragged.
        sublineView.setSubtitleThumbNailListener(new TouchProgressListener() {
            public int mLastStart, mStart, mEnd;
            public boolean isStartSeek;
            public boolean isFirstMove = false;
            public SoundInfo tempinfo;

            // Runs on each drag step. It hides the time label, marks the session as scrolled,
            // pauses, and seeks to the handle being pressed (2 is the end handle, 1 the start),
            // then records the new range.
            @Override
            public void onProgressUpdate(int id, int start, int end) {
                timeLayout.setVisibility(View.GONE);
                isDoScroll = true;
                mLastStart = mStart;
                isStartSeek = false;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    // 2 为结束端，1 为起始端
                    if (sublineView.getPressedThumb() == 2) {
                        mediaPlayer.seekTo(end);
                    } else if (sublineView.getPressedThumb() == 1) {
                        mediaPlayer.seekTo(start);
                    }
                    isStartSeek = true;
                }
                mStart = start;
                mEnd = end;

                // `tempinfo` stays null when the id is not in `soundInfos`, and then `onTouchUp`
                // writes nothing back.
                int i = MediaUtils.indexOfSoundId(soundInfos, id);
                tempinfo = null;
                if (i >= 0) {
                    SoundInfo soundInfo = soundInfos.get(i);
                    tempinfo = soundInfo;
                    // `isFirstMove` is only set here, so this reset to the full span 0..duration
                    // happens once per listener instance, for the first sound dragged.
                    if (tempinfo != null && id == tempinfo.getId() && !isFirstMove) {
                        //拖动一次 直接把音效的播放线重置 方便定位
                        tempinfo.setStart(0);
                        tempinfo.setEnd(mediaPlayer.getDuration());
                        tempinfo.syncMusicLine();
                        soundInfos.set(i, tempinfo);
                        isFirstMove = true;
                    }
                }

                // Chooses the arrow from the direction of the start handle. With `mLastStart` 1000
                // and start 1200 the right arrow shows; an unchanged start leaves the arrows as
                // they are.
                if (isStartSeek) {
                    if (start > mLastStart) {
                        $(R.id.arrow_left).setVisibility(View.GONE);
                        $(R.id.arrow_right).setVisibility(View.VISIBLE);
                    } else if (start < mLastStart) {
                        $(R.id.arrow_left).setVisibility(View.VISIBLE);
                        $(R.id.arrow_right).setVisibility(View.GONE);
                    }
                }
            }

            // If the add button reads "complete", a selection is pending and is committed before
            // the new drag begins.
            @Override
            public void onDown() {
                pausePlayback();
                isLock = false;
                if (addButton.getText().toString().equals(mContext.getString(R.string.complete))) {
                    clearSelection();
                }
            }

            // At drag end this seeks to the scroll position and hides the arrows, writes the final
            // `mStart` and `mEnd` into the dragged sound, then refreshes the position and the
            // selection.
            @Override
            public void onTouchUp() {
                timeLayout.setVisibility(View.VISIBLE);
                if (isStartSeek) {
                    mediaPlayer.seekTo(hscrollView.getProgress());
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }

                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }

                if (tempinfo != null) {
                    tempinfo.setStart(mStart);
                    tempinfo.setEnd(mEnd);
                    tempinfo.syncMusicLine();
                }
                // Playback is re-enabled before `onPositionChanged` so the seek and the refresh
                // work with an active player.
                mediaPlayer.setPlaybackEnabled(true);
                onPositionChanged(mediaPlayer.getCurrentPosition());
                refreshSelection(mediaPlayer.getCurrentPosition());
            }
        });
        totalDurationView.setText(TimeFormatter.formatTimeCompact(mediaPlayer.getDuration(), true, true));
        // The fast-start button scrolls to 50 ms rather than 0, and the label shows the same 50
        // ms.
        btnFastStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                scrollToPosition(timeToPixel(50));
                updateProgressLabel(50);
            }
        });
        // The fast-end button scrolls to the full duration but shows a label 50 ms short of it,
        // e.g. 9950 for 10000.
        btnFastEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                scrollToPosition(timeToPixel(maxDuration));
                updateProgressLabel(maxDuration - 50);
            }
        });
    }

    public final void logSoundCount() {
        soundInfos.size();
    }

    /**
     * Removes the selected sound, or, if none is selected, the sound under the playhead. When
     * `onlyFrames` is true the removal is also recorded in `EditHistory` and counted in
     * `changeCount`.
     */
    public final void deleteSelected(boolean onlyFrames) {
        pausePlayback();
        int progress = mediaPlayer.getCurrentPosition();
        // The loop stops at the first matching id, so the removal never continues over the shifted
        // indices.
        if (selectedId != -1) {
            for (int i = 0; i < soundInfos.size(); i++) {
                if (soundInfos.get(i).getId() == selectedId) {
                    if (onlyFrames) {
                        EditHistory.getInstance(getContext()).removeSoundEffect(soundInfos.get(i));
                        changeCount++;
                    }
                    soundInfos.remove(i);
                    sublineView.removeSubInfo(selectedId);
                    selectedId = -1;
                    break;
                }
            }
        } else {
            // Passing -1 gives `findSoundAt` no preferred index, so the sound at the playhead is
            // picked purely by position; if none is found nothing is removed, but the refresh
            // below still runs.
            SoundInfo soundInfo = MediaUtils.findSoundAt(soundInfos, progress, -1);
            if (soundInfo != null) {
                for (int i = 0; i < soundInfos.size(); i++) {
                    if (soundInfos.get(i).getId() == soundInfo.getId()) {
                        if (onlyFrames) {
                            EditHistory.getInstance(getContext()).removeSoundEffect(soundInfos.get(i));
                            changeCount++;
                        }
                        soundInfos.remove(i);
                        sublineView.removeSubInfo(soundInfo.getId());
                        break;
                    }
                }
            }
        }
        // Whatever was removed, the mode is reset and `EditData` gets the current list before the
        // player seeks back to where deletion started.
        editMode = MODE_NONE;
        EditData.getInstance().setSounds(soundInfos);
        mediaPlayer.setPlaybackEnabled(true);
        sublineView.refreshIfIdle();
        mediaPlayer.seekTo(progress);
        resetAddButton();
        logSoundCount();
        isLock = false;
        soundAdapter.setData(soundInfos, addedView, -1);
        refreshSelection(progress);
        updateProgressLabel(progress);
    }

    //选择音效，播放
    public final void selectSound(SoundInfo musicInfo) {
        if (musicInfo != null) {
            editMode = MODE_EDIT;
            // Works on a copy so that range and mix changes stay out of `soundInfos` until
            // `commitSelectedSound` replaces the entry by id.
            cselectSound = new SoundInfo(musicInfo);
            logSoundCount();
            showCompleteState();
        }
    }

    /**
     * Uses half the screen width as the centring offset, so time 0 sits at the screen centre when
     * the timeline is laid out for `maxDuration`.
     */
    public final void updateThumbnailScale() {
        int middle = CoreUtils.getMetrics().widthPixels / 2;
        centerScroll(middle, sublineView, maxDuration, hscrollView);
    }

    /**
     * In ADD or EDIT mode this commits `cselectSound` first, then clears it, resets the add button
     * and the list marks, and returns to `MODE_NONE`.
     */
    public final void clearSelection() {
        if (editMode == MODE_ADD || editMode == MODE_EDIT) {
            commitSelectedSound();
        }
        cselectSound = null;
        resetAddButton();
        logSoundCount();
        soundAdapter.setData(soundInfos, addedView, -1);
        editMode = MODE_NONE;
        mediaPlayer.setPlaybackEnabled(true);
    }

    /**
     * Called when playback stops: it scrolls to the full thumbnail width, which is the end of the
     * timeline, and shows the duration and the play icon.
     */
    public final void resetPlaybackViews() {
        scrollToPosition((int) sublineView.getThumbWidth());
        updateProgressLabel(maxDuration);
        playerStateView.setImageResource(R.drawable.vepub_edit_music_play);
    }

    /**
     * Converts ms to pixels with the ratio of thumbnail width to `maxDuration`. With a width of
     * 20000 px and 10000 ms, 1500 ms maps to 3000 px.
     */
    public final int timeToPixel(long time) {
        return (int) (time * (sublineView.getThumbWidth() / maxDuration));
    }


    public final int indexOfSound(int id) {
        int index = MediaUtils.indexOfSoundId(soundInfos, id);
        return index;
    }

    /**
     * Playback and touch-up path: it refreshes the selection first, then scrolls and updates the
     * label for the same position.
     */
    public final void onPositionChanged(int pro) {
        refreshSelection((int) pro);
        int position = timeToPixel(pro);
        scrollToPosition(position);
        updateProgressLabel((int) pro);
    }

    /**
     * Turns `selectedId` into its list index (-1 if absent) so the lookup below can favour the
     * current selection.
     */
    public final void refreshSelection(int pro) {
        int selectedIndex = indexOfSound(selectedId);
        updateSelectionAt(pro, selectedIndex);
    }

    public final void updateSelectionAt(int pro, int selectedIndex) {
        // While a list tap holds `isLock`, position updates do not change the selection or the
        // buttons.
        if (isLock) return;
        // The add button is disabled only when `isCanAdd` is true, i.e. its label equals the add
        // string and the position fails `isValidPosition`.
        addButton.setEnabled(!isCanAdd(pro));
        SoundInfo soundInfo = MediaUtils.findSoundAt(soundInfos, pro, selectedIndex);
        if (soundInfo != null) {
            soundAdapter.selectSound(soundInfo);
            volumeButton.setEnabled(true);
            deleteButton.setEnabled(true);
            // The timeline is re-selected only when the id changes, so repeated progress updates
            // over the same sound do not call it again.
            if (soundInfo.getId() != selectedId) {
                sublineView.selectSubInfo(soundInfo.getId());
                sublineView.selectSubInfoById(soundInfo.getId());
                selectedId = soundInfo.getId();
            }
            enableEditButtons();
            isFirstUse = false;
        } else {
            // With no sound under the playhead the selection is dropped, and volume and delete are
            // disabled.
            selectedId = -1;
            sublineView.refreshIfIdle();
            volumeButton.setEnabled(false);
            deleteButton.setEnabled(false);
            soundAdapter.clearChecked();
        }
    }

    /**
     * True when the add button shows the add label and `pos` fails `isValidPosition`; the check is
     * silent, with toasts off.
     */
    public final boolean isCanAdd(int pro) {
        return getString(R.string.add).equals(addButton.getText().toString()) && !isValidPosition(pro, false);

    }

    public final void scrollToPosition(int position) {
        hscrollView.scrollToOffset(position, true);
    }

    /**
     * Player callbacks that keep the timeline, the label and the selection in step with playback.
     */
    public VideoEditorView.PreviewListener2 previewListener = new VideoEditorView.PreviewListener2() {
        @Override
        public void onPlayStart() {
        }

        // At the end of playback the views jump to the end; a pending selection is committed, and
        // the player and timeline go back to 0.
        @Override
        public void onPlayStop() {
            resetPlaybackViews();
            if (addButton.getText().toString().equals(mContext.getString(R.string.complete))) {
                clearSelection();
                mediaPlayer.seekTo(0);
                onPositionChanged(0);
            }
        }

        @Override
        public void onPlayProgress(int pro, int totalDuration) {
            onPositionChanged(pro);
            // While a sound is being added, its timeline range is stretched from its start to the
            // current progress, e.g. start 2000 at progress 3500 gives 2000..3500.
            if (editMode == MODE_ADD && cselectSound != null && cselectSound.getStart() < pro) {
                sublineView.updateSubInfo(cselectSound.getId(), cselectSound.getStart(), pro);
            } else if (editMode == MODE_EDIT) {
                // In EDIT mode the first progress update commits the edit and starts the player
                // again.
                clearSelection();
                mediaPlayer.start();
            }

            // If the picker is visible while playing, it is closed through `onLeftClick` and
            // playback is paused.
            if (mediaPlayer.isPlaying() && fragmentContainer != null && fragmentContainer.getVisibility() == View.VISIBLE) {
                onLeftClick();
                pausePlayback();
            }
        }
    };

    public final void enableEditButtons() {
        volumeButton.setEnabled(true);
        deleteButton.setEnabled(true);
    }

    //判断是否符合插入音效的要求
    public final boolean isValidPosition(int pos, boolean toast) {
        // Checks whether a new sound may start at `pos` and, if asked, shows a toast naming the
        // failed rule. A negative `pos` is treated as 0.
        final int MIN_SOUND_DURATION = 10;
        pos = Math.max(0, pos);
        int offset = EditData.getInstance().getOffset();
        if (pos < offset) {
            if (toast) {
                onToast(R.string.add_video_head_failed);
            }
            return false;
        }
        int trmeEnd = EditData.getInstance().getTrimDuration();

        // With duration 10000, no offset and no trim, `endLimit` is 10000 - 10 = 9990.
        int endLimit = mediaPlayer.getDuration() - MIN_SOUND_DURATION - trmeEnd - offset;
        if (pos > endLimit) {
            if (toast) {
                onToast(R.string.add_video_end_failed);
            }
            return false;
        }


        // The last stretch before the end is refused: with `endLimit` 9990 the margin is min(499,
        // 500) = 499, so any `pos` above 9491 fails.
        if (pos > offset + endLimit - Math.min(endLimit / 20, 500)) {
            if (toast) {
                onToast(R.string.add_video_between_failed);
            }
            return false;
        }
        return true;
    }

    /**
     * Starts adding a sound at the current position. An invalid position disables the add button
     * and stops; otherwise the mode becomes ADD and the picker opens.
     */
    public final void onAddSound() {
        int pos = mediaPlayer.getCurrentPosition();
        // While `isDoInit` is still set, a reported position of 0 is replaced by the entry
        // position.
        pos = (pos == 0 && isDoInit) ? startPosition : pos;
        // Ensure pos in the properly range
        if (!isValidPosition(pos, true)) {
            addLayout.setVisibility(View.VISIBLE);
            logSoundCount();
            addButton.setEnabled(false);
            return;
        }
        isDoInit = false;
        //Enter sound page
        editMode = MODE_ADD;
        // With no container the picker opens as an activity, whose result returns through
        // `onActivityResult` with `REQUEST_CODE_MUSIC`.
        if (fragmentContainer == null) {
            MoreMusicActivity.startSound(getContext(), musicQuery, musicSource, REQUEST_CODE_MUSIC);
        } else {
            if (soundSelectionFragment == null) {
                soundSelectionFragment = SoundSelectionFragment.newInstance(musicQuery, musicSource);
                // The embedded picker hides itself and hands its selection to `onActivityResult`
                // as a successful result, so both picker paths build the sound the same way.
                soundSelectionFragment.setListener(new SoundSelectionFragment.SoundSelectionListener() {
                    @Override
                    public void onMusicSelected(AudioMusicInfo musicInfo) {
                        fragmentContainer.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.putExtra(StringDecoder.decode("", ""), musicInfo);
                        onActivityResult(REQUEST_CODE_MUSIC, Activity.RESULT_OK, intent);
                    }

                    @Override
                    public void onCancel() {
                        onLeftClick();
                    }
                });
            }
            // The same fragment instance is placed into the container on every add, and the
            // container is made visible after the commit is queued.
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(fragmentContainer.getId(), soundSelectionFragment);
            fragmentTransaction.commit();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success this builds a new `SoundInfo` at the current position and adds it to the list,
     * `EditData` and the timeline, then commits it. On cancel it either finishes without saving or
     * only resets the state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MUSIC:
                if (resultCode == Activity.RESULT_OK) {
                    AudioMusicInfo musicInfo = data.getParcelableExtra(StringDecoder.decode("", ""));
                    String fileName = musicInfo.getTitle();
                    int pos = mediaPlayer.getCurrentPosition();
                    int offset = EditData.getInstance().getOffset();
                    int trmeEnd = EditData.getInstance().getTrimDuration();
                    int leftSpace = maxDuration - offset - trmeEnd;
                    // Uses the same end margin as `isValidPosition`, but with `maxDuration`. For
                    // 10000 ms with no offset or trim, `leftSpace` is 10000 and the margin 500, so
                    // a position past 9500 becomes 0.
                    if (pos > offset + (leftSpace - Math.min(leftSpace / 20, 500))) {
                        pos = 0;
                    }
                    cselectSound = new SoundInfo();
                    cselectSound.setName(fileName);
                    cselectSound.setStart(pos);
                    // The end is the start plus the picked clip's length. At `pos` 2000 with
                    // `startMs` 500 and `endMs` 3500, the end is 5000.
                    cselectSound.setEnd(musicInfo.getEndMs() + pos - musicInfo.getStartMs());
                    cselectSound.setTrmeStart(musicInfo.getStartMs());
                    cselectSound.setTrmeEnd(musicInfo.getVolume());
                    int timeSecSuffix = MediaUtils.milliTimeSuffix();
                    cselectSound.setId(timeSecSuffix);
                    cselectSound.setPath(musicInfo.getPath());
                    cselectSound.setMixFactor(mixFactor);
                    // The sound is added to the timeline under the same id used in the list, which
                    // later lookups such as `getSubInfoRange` and `removeSubInfo` rely on.
                    sublineView.addSubtitle(cselectSound.getStart(), cselectSound.getEnd(), "", cselectSound.getId());
                    soundInfos.add(cselectSound);
                    soundAdapter.setData(soundInfos, addedView, -1);
                    EditData.getInstance().setSounds(soundInfos);
                    logSoundCount();
                    editMode = MODE_ADD;
                    // `clearSelection` runs next with `editMode` ADD, so the new sound is
                    // committed to `EditData` and `EditHistory` at once and counted in
                    // `changeCount`, and `resetAddButton` makes `tempBar` visible again.
                    tempBar.setVisibility(View.INVISIBLE);
                    clearSelection();
                    mediaPlayer.seekTo(pos);
                    onPositionChanged(pos);
                } else {
                    // A cancel with nothing changed, no drag and a pending selection leaves the
                    // screen without saving; any other cancel only restores the state.
                    if (isPendingSelect && !isDoScroll && isSameAsOriginal()) {
                        mediaPlayer.setPlaybackEnabled(true);
                        finishEditing(false);
                    } else {
                        mediaPlayer.setPlaybackEnabled(true);
                        // When the add layout is hidden, the scroll back to the entry position is
                        // posted so it runs after the layout is visible again.
                        if (addLayout.getVisibility() == View.GONE) {
                            hscrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    hscrollView.scrollToOffset(timeToPixel(startPosition), false);
                                }
                            });
                        }
                        editMode = MODE_NONE;
                    }
                }
                addLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Puts the add button into its "complete" state; other code tests this label to detect a
     * pending selection.
     */
    public final void showCompleteState() {
        addButton.setText(R.string.complete);
        deleteButton.setEnabled(true);
        volumeButton.setEnabled(true);
    }

    //调整音量
    public final void onVolumeClick() {
        // Opens the volume panel for the sound under the playhead, not necessarily the selected
        // one; with no sound there it only resets the buttons.
        playerStateView.setImageResource(R.drawable.vepub_edit_music_play);
        mediaPlayer.pause();
        int pos = mediaPlayer.getCurrentPosition();
        final SoundInfo selected = MediaUtils.findSoundAt(soundInfos, Math.max(0, pos), -1);
        // The factor is read before the panel opens, so `onSure` can record the old and new values
        // as one history entry.
        final int originalVolume = mixFactorHolder.getFactor();
        if (selected != null) {
            if (audioVolumeFragment == null) {
                audioVolumeFragment = AudioVolumeFragment.newInstance();
            }
            final int soundIndex = indexOfSound(selected.getId());
            // `soundIndex` and `selected` are taken when the panel opens; confirming writes the
            // panel's mix factor back to that slot and counts one change.
            audioVolumeFragment.setVolumeListener(new AudioVolumeFragment.VolumeListener2() {
                @Override
                public void onBack() {
                    hideVolumeView();
                }

                @Override
                public void onSure() {
                    EditHistory.getInstance(getContext()).replaceSoundEffect(selected, new int[]{originalVolume, mixFactorHolder.getFactor()});
                    changeCount++;
                    selected.setMixFactor(audioVolumeFragment.getMixFactor());
                    soundInfos.set(soundIndex, selected);
                    hideVolumeView();
                }
            });
            audioVolumeFragment.setSoundInfo(selected);
            int audioVolumeParent = R.id.audioVolumeParent;
            $(audioVolumeParent).setVisibility(View.VISIBLE);
            changeFragment(audioVolumeParent, audioVolumeFragment);
            $(R.id.audioLayout).setVisibility(View.GONE);
        } else {
            resetAddButton();
        }
    }

    /**
     * Restores the audio controls and removes the panel; clearing the reference makes the next
     * `onVolumeClick` create a new panel.
     */
    public final void hideVolumeView() {
        $(R.id.audioLayout).setVisibility(View.VISIBLE);
        removeFragment(audioVolumeFragment);
        $(R.id.audioVolumeParent).setVisibility(View.GONE);
        audioVolumeFragment = null;
    }

    /**
     * Toggles playback; starting within 300 ms of the end restarts from 0, e.g. at 9800 of 10000.
     */
    public final void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        } else {
            if (Math.abs(mediaPlayer.getCurrentPosition() - mediaPlayer.getDuration()) < 300) {
                mediaPlayer.seekTo(0);
            }
            mediaPlayer.start();
            updatePlayIcon(R.drawable.vepub_edit_music_pause);
        }
    }

    public final void pausePlayback() {
        mediaPlayer.pause();
        updatePlayIcon(R.drawable.vepub_edit_music_play);
    }

    /**
     * Returns the buttons to the idle state: add label shown, delete and volume disabled,
     * `tempBar` visible.
     */
    public final void resetAddButton() {
        addButton.setText(R.string.add_sound);
        deleteButton.setEnabled(false);
        volumeButton.setEnabled(false);
        tempBar.setVisibility(View.VISIBLE);
    }

    /**
     * Commits `cselectSound`: it applies `mixFactor`, takes the final range from the timeline,
     * clamps the trim end, replaces the list entry by id, then updates `EditData` and
     * `EditHistory`.
     */
    public final void commitSelectedSound() {
        if (cselectSound == null) return;
        cselectSound.setMixFactor(mixFactor);
        // If the timeline holds no range for this id, the range and list steps are skipped, but
        // the history entry and `changeCount` are still added.
        int[] bound = sublineView.getSubInfoRange(cselectSound.getId());
        if (bound != null) {
            int duration = bound[1] - bound[0];
            int maxDuration = MediaUtils.floatToMillis(cselectSound.getmMusic().getIntrinsicDuration());
            // The local `maxDuration` is the clip's own length and hides the field. For a 4000 ms
            // clip with trim start 500, a 4000 ms range gives trim end 4000, and a 2000 ms range
            // gives 2500.
            if (duration > maxDuration - cselectSound.getTrmeStart()) {
                cselectSound.setTrmeEnd(maxDuration);
            } else {
                cselectSound.setTrmeEnd(cselectSound.getTrmeStart() + duration);
            }
            cselectSound.setStart(bound[0]);
            cselectSound.setEnd(bound[1]);
            for (int k = 0; k < soundInfos.size(); k++) {
                if (soundInfos.get(k).getId() == cselectSound.getId()) {//替换修改后的对象
                    soundInfos.set(k, cselectSound);
                    break;
                }
            }
        }
        EditData.getInstance().setSounds(soundInfos);
        EditHistory.getInstance(getContext()).addSoundEffect(cselectSound);
        changeCount++;
    }

    public void updatePlayIcon(@DrawableRes int resid) {
        if (isRunning && playerStateView != null) {
            playerStateView.setImageResource(resid);
        }
    }

    public final void updateProgressLabel(int progress) {
        // Negative positions show as 0. The sound list is visible only when more than one sound
        // overlaps the position.
        if (progress < 0) progress = 0;
        addProgressView.setText(TimeFormatter.formatTimeCompact(progress, true, true));
        sublineView.setDuration((int) progress);
        soundAdapter.setPlayPosition(progress);
        int count = soundAdapter.countSoundsAt((int) progress);
        if (count > 1) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the four bottom controls; the delete button always records the removal in history.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_item) {
            onAddSoundClick();
        } else if (id == R.id.btn_del_volume) {
            onVolumeClick();
        } else if (id == R.id.btn_del_item) {
            deleteSelected(true);
        } else if (id == R.id.ivPlayerState) {
            togglePlayback();
        }
    }

    /**
     * Back: if the picker is showing it is closed (and editing ends unsaved when nothing changed).
     * Otherwise a drag or a changed list asks for confirmation, and anything else leaves without
     * saving.
     */
    @Override
    public void onLeftClick() {
        //是否显示 音乐fragment
        if (fragmentContainer != null && fragmentContainer.getVisibility() == View.VISIBLE) {
            fragmentContainer.setVisibility(View.GONE);
            //当前界面如果在点击确定后未点击时间轴 点击在返回
            if (isPendingSelect && !isDoScroll && isSameAsOriginal()) {
                finishEditing(false);
            }

        } else {
            if (isDoScroll || !isSameAsOriginal()) {
                onShowAlert();
            } else {
                finishEditing(false);
            }
        }
    }

    /**
     * Confirm: a pending ADD or EDIT is committed and the screen stays open; otherwise editing
     * finishes and keeps the changes. The history is locked in both cases.
     */
    @Override
    public void onRightClick() {
        //选择结束
        if (editMode == MODE_EDIT || editMode == MODE_ADD) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pausePlayback();
            }
            clearSelection();
        } else {
            finishEditing(true);
        }
        EditHistory.getInstance(getContext()).setLocked(true);
    }

    /**
     * Chooses the action by the button's current label: the add label starts an add, and
     * "complete" commits the pending selection.
     */
    public final void onAddSoundClick() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pausePlayback();
        }
        String Btxt = addButton.getText().toString();
        if (Btxt.equals(mContext.getString(R.string.add_sound))) {
            onAddSound();
        } else if (Btxt.equals(mContext.getString(R.string.complete))) {
            clearSelection();
        }
    }

    /**
     * Compares only ids in order, so changes to range or volume alone still count as unchanged.
     * Lists [3, 5] and [5, 3] count as different.
     */
    public final boolean isSameAsOriginal() {
        if (soundInfos.size() != oldSoundInfos.size()) return false;
        for (int i = 0, size = soundInfos.size(); i < size; i++) {
            if (soundInfos.get(i).getId() != oldSoundInfos.get(i).getId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Leaves the editor. When `isSave` is false it first restores `EditData` and the history list
     * from the snapshots and undoes each counted change, then clears all state and the timeline
     * and returns control through `onBack`.
     */
    public final void finishEditing(boolean isSave) {
        isDoScroll = false;
        if (!isSave) {
            EditData.getInstance().setSounds(oldSoundInfos);
            EditHistory.getInstance(getContext()).setSoundEffects(mDelSList);
            if (changeCount > 0) {
                for (int i = 0; i < changeCount; i++) {
                    EditHistory.getInstance(getContext()).undo();
                }
            }
        }
        soundInfos.clear();
        oldSoundInfos.clear();
        mDelSList.clear();
        cselectSound = null;
        addLayout.setVisibility(View.GONE);
        if (sublineView != null) {
            sublineView.reset();
        }
        // The preview listener is removed before the final seek, so that seek no longer drives
        // this fragment's views.
        mediaPlayer.removePreviewListener(previewListener);
        int pos = mediaPlayer.getCurrentPosition();
        mediaPlayer.setPlaybackEnabled(true);
        mediaPlayer.seekTo(pos);
        sublineView.clearSubInfos();
        mediaPlayer.onBack();
        EditHistory.getInstance(getContext()).setLocked(true);
    }

    /**
     * Detaches the listeners from the scroll view before the view is destroyed, so callbacks no
     * longer reach this fragment.
     */
    @Override
    public void onDestroyView() {
        hscrollView.removeScrollChangeListener(scrollChangeListener);
        hscrollView.setViewTouchListener(null);
        super.onDestroyView();
    }

    /**
     * Asks whether to drop all changes; only the confirm button finishes editing unsaved, and the
     * cancel listener does nothing itself.
     */
    public final void onShowAlert() {
        DialogUtils.createTwoButtonDialog(mContext, mContext.getString(R.string.dialog_tips),
                mContext.getString(R.string.cancel_all_changed),
                mContext.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                    }
                }, mContext.getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishEditing(false);
                        dialog.dismiss();
                    }
                }, false, null).show();
    }

    public ScrollChangeListener scrollChangeListener = new ScrollChangeListener() {
        @Override
        public void onScrollChanged(View v, int curScrollX, int curScrollY, boolean isUser) {
            int progress = hscrollView.getProgress();
            // Programmatic scrolls always seek and refresh. User scrolls do so only when a thumb
            // can be dragged and the player is not playing, so playback keeps control of the
            // position.
            if (!isUser
                    || (sublineView.canDragThumb() && !mediaPlayer.isPlaying())) {
                mediaPlayer.seekTo((int) progress);
                refreshSelection((int) progress);
                updateProgressLabel((int) progress);
            }
        }

        // Only scroll stops that the user did not cause pause and seek the player and clear
        // `isDoInit`.
        @Override
        public void onScrollStopped(View v, int curScrollX, int curScrollY, boolean isUser) {
            int progress = hscrollView.getProgress();
            if (!isUser) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo((int) progress);
                }
                updateProgressLabel((int) progress);
                isDoInit = false;
            }
        }

        // Every scroll end refreshes the label and releases `isLock`, so position updates can
        // change the selection again.
        @Override
        public void onScrollEnd(View v, int curScrollX, int curScrollY, boolean isUser) {
            int progress = hscrollView.getProgress();
            if (!isUser && mediaPlayer != null) {
                mediaPlayer.seekTo((int) progress);
            }
            updateProgressLabel((int) progress);
            isLock = false;
        }
    };
    /**
     * Builds the entry snapshot: deep copies in `oldSoundInfos` and the timeline ranges from
     * `soundInfos`, plus the history copy in `mDelSList`, then selects whatever lies at
     * `startPosition`.
     */
    public Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            oldSoundInfos.clear();
            mDelSList.clear();
            ArrayList<SubInfo> aSubInfos = new ArrayList<>();
            for (SoundInfo info : soundInfos) {
                oldSoundInfos.add(new SoundInfo(info));
                SubInfo subInfo = new SubInfo(info.getStart(), info.getEnd(), info.getId());
                aSubInfos.add(subInfo);
            }
            sublineView.setSubInfos(aSubInfos);
            mDelSList.addAll(EditHistory.getInstance(getContext()).copySoundEffects());
            selectedId = -1;
            refreshSelection(startPosition);
            soundAdapter.setData(soundInfos, addedView, -1);
            logSoundCount();
            // On first use the add button is reset even if a sound was found at `startPosition`;
            // `updateSelectionAt` clears this flag once it finds a sound.
            if (isFirstUse) {//是否是第一次使用
                resetAddButton();
            }
        }
    };

}
