/*
 * Lets the user place, trim, remove and set the volume of several music tracks along a video's
 * timeline inside a host editor activity. The host, cast in onAttach, supplies the player, the
 * scene list and the volume settings. onCreateView builds and primes the views, and onViewCreated
 * loads the tracks from EditHistory and posts loadDataTask to snapshot them. Scrolling,
 * thumbnail-line drags and player progress all funnel into updateTime and refreshSelection, which
 * keep the time label, the selected track and the enabled buttons in step with the playhead. Edits
 * go to EditData and EditHistory and are counted in editCount, so exitEditing(false) can restore
 * the snapshot and undo them.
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
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import codec.StringDecoder;

import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;

import common.OnItemClickListener2;
import common.SceneProvider;

import app.editor.EditData;
import app.editor.VideoEditorView;

import app.edit.EditHistory;

import java.util.ArrayList;

import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.SoundAdapter;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.CloudAuthorizationInfo;
import net.dalrivio.publik.model.SoundInfo;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import app.dialog.TouchProgressListener;

import callback.ScrollChangeListener;
import callback.ViewTouchListener;

import app.media5.AudioSettingsProvider;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.TimeFormatter;
import app.media5.VolumeConfig;

/**
 * Implements View.OnClickListener so the add, delete, volume, play and local-music controls share
 * one onClick dispatcher; $, rootView, title, TAG, changeFragment, removeFragment and onToast come
 * from RBaseFragment.
 */
public class MusicManyFragment extends RBaseFragment implements View.OnClickListener {

    /**
     * Request code shared by the cloud picker and the local music picker, so onActivityResult
     * handles a track chosen from either source the same way.
     */
    private static final int REQ_ADD_MUSIC = 0x3ea;
    /**
     * Host activity cast to the player in onAttach and set to null in onDestroy, which is why
     * several callbacks check it before use.
     */
    public VideoEditorView musicPlayer;
    public ThumbNailLines thumbNailLines;
    public SceneProvider hostActivity;
    public TextView addProgressText;
    public TextView addedText;
    public TextView totalDurationText;
    public Button addItemButton;
    public Button addLocalMusicButton;
    public ImageView playerStateView;
    public LinearLayout timeLayout;
    public ImageView fastStartView;
    public ImageView fastEndView;
    public RecyclerView soundRecyclerView;
    public TimelineHorizontalScrollView timelineScrollView;
    public View deleteItemButton;
    public ExtButton deleteVolumeButton;
    public View addLayout;
    public AudioVolumeFragment audioVolumeFragment;
    public VolumeConfig timelineHost;
    public boolean firstShow = true;
    /**
     * Working list of tracks shown on the timeline and in the adapter; it is pushed to EditData
     * after each removal or commit.
     */
    public ArrayList<SoundInfo> soundList = new ArrayList<>();
    /**
     * Copies of the tracks taken by loadDataTask; isSameAsOriginal compares against them and
     * exitEditing(false) puts them back.
     */
    public ArrayList<SoundInfo> originalSoundList = new ArrayList<>();
    /**
     * Copy of the history's music tracks taken at load time, restored into EditHistory when
     * changes are discarded.
     */
    public ArrayList<SoundInfo> addedSounds = new ArrayList<>();
    /**
     * Set by loadDataTask and cleared on exit or view teardown; onPlayStart drops the saved
     * position while it is false.
     */
    public boolean dataLoaded = false;
    public SoundAdapter soundAdapter;
    /**
     * Set once a track edge is dragged; onLeftClick then asks for confirmation even when the track
     * ids still match the snapshot.
     */
    public boolean dragging = false;
    /**
     * Copy of the track being edited, or the track just returned by the picker; commitSoundEdit
     * writes it back into soundList.
     */
    public SoundInfo currentSound;
    /**
     * 0 means no pending edit, 1 a track is being added from the picker, 2 an existing track was
     * picked from the list; finishEditing commits for 1 or 2 and returns to 0.
     */
    public int editState = 0;
    /**
     * True from init until the playhead is first moved, so addNetworkMusic can fall back to
     * savedPosition while the player still reports 0.
     */
    public boolean useSavedPosition = false;
    public boolean firstLaunch = true;
    /**
     * Placeholder until init reads the player's duration; it is the divisor in positionToPx.
     */
    public int videoDuration = 1000;
    public int seekPosition;
    public Context context;
    /**
     * Mix factor given to every newly added or committed track.
     */
    public int mixFactor = 50;
    /**
     * Number of EditHistory entries recorded during this session; exitEditing(false) calls undo
     * once for each.
     */
    public int editCount = 0;
    public String cloudToken;
    public boolean cloudOnline;
    public CloudAuthorizationInfo cloudAuthInfo = null;
    public String cloudAccount;
    public int savedPosition = 0;
    public boolean backRequested = false;
    /**
     * While true, applySelection returns at once, so a track chosen from the list is not replaced
     * by whatever track lies under the playhead; touch-down, scroll moves and removal clear it.
     */
    public boolean syncLocked = false;
    /**
     * Id of the selected track, or -1 when none is selected.
     */
    public int selectedSoundId = -1;
    /**
     * The user flag separates finger scrolls from programmatic ones: programmatic scrolls drive
     * the player, and finger scrolls update it only when stopped.
     */
    public ScrollChangeListener scrollChangeListener = new ScrollChangeListener() {
        @Override
        public void onScrollStopped(View view, int x, int y, boolean user) {
            int progress = timelineScrollView.getProgress();
            // After a programmatic stop, or a finger stop while the thumb can be dragged, nothing
            // plays and this is not the first launch, the player is re-seeked and the selection
            // refreshed.
            if (!user || (thumbNailLines.canDragThumb() && !musicPlayer.isPlaying()
                    && !firstLaunch)) {
                musicPlayer.seekTo(progress);
                updateTime(progress);
                refreshSelection(progress);
            }
        }

        @Override
        public void onScrollStart(View view, int x, int y, boolean user) {
            int progress = timelineScrollView.getProgress();
            // A programmatic scroll start pauses playback so the later seeks are not overridden,
            // and drops the saved position because the playhead has moved.
            if (!user) {
                if (musicPlayer != null) {
                    musicPlayer.pause();
                    musicPlayer.seekTo(progress);
                }
                useSavedPosition = false;
                updateTime(progress);
            }
        }

        @Override
        public void onScrollMove(View view, int x, int y, boolean user) {
            int progress = timelineScrollView.getProgress();
            if (!user && musicPlayer != null) {
                musicPlayer.seekTo(progress);
            }
            updateTime(progress);
            // Any scroll move unlocks selection syncing so the track under the playhead can be
            // selected again.
            syncLocked = false;
        }
    };
    public VideoEditorView.PreviewListener2 previewListener =
            new VideoEditorView.PreviewListener2() {
        @Override
        public void onPlayStart() {
            // Playback that starts before loadDataTask has run must not reuse the saved start
            // position.
            if (!dataLoaded) {
                useSavedPosition = false;
            }
        }

        @Override
        public void onPlayStop() {
            resetTimeline();
            // The add button's label doubles as the mode flag: "complete" means a picked track
            // still waits to be confirmed, so reaching the end commits it and rewinds to 0.
            if (addItemButton.getText().toString()
                    .equals(context.getString(R.string.complete))) {
                finishEditing();
                musicPlayer.seekTo(0);
                updateForPosition(0);
            }
        }

        @Override
        public void onPlayProgress(int current, int total) {
            updateForPosition(current);
            // While adding (state 1), the new track's span on the thumbnail line grows to the
            // playhead, but only once playback has passed its start.
            if (editState == 1 && currentSound != null && currentSound.getStart() < current) {
                thumbNailLines.updateSubInfo(currentSound.getId(), currentSound.getStart(),
                        current);
            } else if (editState == 2) {
                finishEditing();
                musicPlayer.start();
            }
        }
    };
    /**
     * Posted in onViewCreated so it runs on the scroll view's queue after layout; it deep-copies
     * soundList into the snapshot and builds the thumbnail spans from each track's start, end and
     * id.
     */
    public Runnable loadDataTask = new Runnable() {
        @Override
        public void run() {
            originalSoundList.clear();
            addedSounds.clear();
            ArrayList<SubInfo> list = new ArrayList<>();
            for (SoundInfo sound : soundList) {
                originalSoundList.add(new SoundInfo(sound));
                list.add(new SubInfo(sound.getStart(), sound.getEnd(), sound.getId()));
            }
            // Snapshot of the history's tracks, used later to restore EditHistory when changes are
            // discarded.
            addedSounds.addAll(EditHistory.getInstance(getContext()).copyMusicTracks());
            selectedSoundId = -1;
            // Views may already be torn down when the posted task runs; the snapshot is still
            // taken, but the UI update is skipped.
            if (thumbNailLines != null) {
                thumbNailLines.setSubInfos(list);
                refreshSelection(savedPosition);
                soundAdapter.setData(soundList, addedText, -1);
                resetAddButton();
            }
            dataLoaded = true;
        }
    };

    /**
     * With keepChanges false, the snapshot lists are written back and each history entry recorded
     * this session is undone; in both cases the lists are then cleared, the listener is detached
     * and the playhead is re-seeked to where it was.
     */
    public final void exitEditing(boolean keepChanges) {
        dragging = false;
        if (!keepChanges) {
            EditData.getInstance().setVoiceSounds(originalSoundList);
            EditHistory.getInstance(getContext()).setMusicTracks(addedSounds);
            // editCount counts removals, commits and volume changes; undoing that many steps
            // returns the history to its state on entry.
            if (editCount > 0) {
                for (int i = 0; i < editCount; i++) {
                    EditHistory.getInstance(getContext()).undo();
                }
            }
        }
        soundList.clear();
        originalSoundList.clear();
        addedSounds.clear();
        currentSound = null;
        addLayout.setVisibility(View.GONE);
        if (thumbNailLines != null) {
            thumbNailLines.reset();
        }
        // The position is read before onBack so the player is seeked back to the same spot once
        // this panel stops driving it.
        savedPosition = musicPlayer.getCurrentPosition();
        musicPlayer.removePreviewListener(previewListener);
        musicPlayer.setPlaybackEnabled(true);
        musicPlayer.seekTo(savedPosition);
        thumbNailLines.clearSubInfos();
        musicPlayer.onBack();
        dataLoaded = false;
        // Locks the history on exit; onRightClick does the same.
        EditHistory.getInstance(getContext()).setLocked(true);
    }

    /**
     * With record true, the removal is added to EditHistory and counted, so a later discard can
     * undo it.
     */
    public final void removeSelectedSound(boolean record) {
        pausePlayback();
        int current = musicPlayer.getCurrentPosition();
        // A track selected by id is removed first; otherwise the track under the playhead is
        // removed, if there is one.
        if (selectedSoundId != -1) {
            for (int i = 0; i < soundList.size(); i++) {
                if (soundList.get(i).getId() == selectedSoundId) {
                    if (record) {
                        EditHistory.getInstance(getContext()).removeMusicTrack(soundList.get(i));
                        editCount++;
                    }
                    soundList.remove(i);
                    thumbNailLines.removeSubInfo(selectedSoundId);
                    selectedSoundId = -1;
                    break;
                }
            }
        } else {
            SoundInfo sound = MediaUtils.findSoundAt(soundList, current, -1);
            if (sound != null) {
                for (int i = 0; i < soundList.size(); i++) {
                    if (soundList.get(i).getId() == sound.getId()) {
                        if (record) {
                            EditHistory.getInstance(getContext()).removeMusicTrack(soundList.get(i));
                            editCount++;
                        }
                        soundList.remove(i);
                        thumbNailLines.removeSubInfo(sound.getId());
                        break;
                    }
                }
            }
        }
        editState = 0;
        // The updated list is pushed to EditData before playback is re-enabled and the playhead
        // re-seeked.
        EditData.getInstance().setVoiceSounds(soundList);
        musicPlayer.setPlaybackEnabled(true);
        thumbNailLines.refreshIfIdle();
        musicPlayer.seekTo(current);
        resetAddButton();
        syncLocked = false;
        soundAdapter.setData(soundList, addedText, -1);
        refreshSelection(current);
        updateTime(current);
    }

    /**
     * Works on a copy so changes reach soundList only when commitSoundEdit replaces the entry with
     * the same id; null input leaves the state unchanged.
     */
    public final void startEditing(SoundInfo sound) {
        if (sound != null) {
            editState = 2;
            currentSound = new SoundInfo(sound);
            enableDeleteButtons();
        }
    }

    /**
     * Passes half the screen width in pixels (540 on a 1080-pixel-wide display) to initTimeLayout
     * together with the line, the duration and the scroll view.
     */
    public final void scrollToCenter() {
        initTimeLayout(CoreUtils.getMetrics().widthPixels / 2, thumbNailLines, videoDuration,
                timelineScrollView);
    }

    public final void openLocalMusic() {
        MoreMusicActivity.startWithTitleOption(getActivity(), true, REQ_ADD_MUSIC);
    }

    /**
     * Re-enables the delete buttons first, then commits only when an add or a list edit is
     * pending, and always ends idle with the add label restored.
     */
    public final void finishEditing() {
        deleteItemButton.setEnabled(true);
        deleteVolumeButton.setEnabled(true);
        if (editState == 1 || editState == 2) {
            commitSoundEdit();
        }
        currentSound = null;
        resetAddButton();
        soundAdapter.setData(soundList, addedText, -1);
        editState = 0;
        musicPlayer.setPlaybackEnabled(true);
    }

    /**
     * The thumb width is where positionToPx maps videoDuration, so this moves the timeline to the
     * end of the video and shows the full duration.
     */
    public final void resetTimeline() {
        scrollTimelineTo((int) thumbNailLines.getThumbWidth());
        updateTime(videoDuration);
        playerStateView.setImageResource(R.drawable.vepub_edit_music_play);
    }

    /**
     * Called on each progress tick and after drags, so the selection, the scroll offset and the
     * label follow the given time in milliseconds.
     */
    public final void updateForPosition(int position) {
        refreshSelection(position);
        scrollTimelineTo(positionToPx(position));
        updateTime(position);
    }

    public final void refreshSelection(int position) {
        applySelection(position, indexOfSound(selectedSoundId));
    }

    /**
     * Disables both add buttons when in add mode and the position cannot take music, then selects
     * the track found at position, skipping excludeId, or clears the selection and disables
     * deletion when there is none.
     */
    public final void applySelection(int position, int excludeId) {
        if (syncLocked) {
            return;
        }
        addItemButton.setEnabled(!isCanAdd(position));
        addLocalMusicButton.setEnabled(!isCanAdd(position));
        SoundInfo sound = MediaUtils.findSoundAt(soundList, position, excludeId);
        if (sound != null) {
            soundAdapter.selectSound(sound);
            // The thumbnail line and the list checks are reset only when the selection actually
            // changes, so repeated ticks over one track do not redo that work.
            if (sound.getId() != selectedSoundId) {
                thumbNailLines.selectSubInfo(sound.getId());
                thumbNailLines.selectSubInfoById(sound.getId());
                selectedSoundId = sound.getId();
                soundAdapter.clearChecked();
            }
            deleteVolumeButton.setEnabled(true);
            deleteItemButton.setEnabled(true);
        } else {
            deleteVolumeButton.setEnabled(false);
            deleteItemButton.setEnabled(false);
            thumbNailLines.refreshIfIdle();
            selectedSoundId = -1;
            soundAdapter.clearChecked();
        }
    }

    public final void scrollTimelineTo(int pixels) {
        timelineScrollView.scrollToPosition(pixels, true);
    }

    /**
     * When the player still reports 0 right after init, the position saved on entry is used
     * instead; if canAddAt rejects the position with a toast, the add layout stays visible and no
     * picker opens.
     */
    public final void addNetworkMusic() {
        deleteItemButton.setEnabled(false);
        deleteVolumeButton.setEnabled(false);
        seekPosition = musicPlayer.getCurrentPosition();
        if (seekPosition == 0 && useSavedPosition) {
            seekPosition = savedPosition;
        }
        if (!canAddAt(seekPosition, true)) {
            addLayout.setVisibility(View.VISIBLE);
            return;
        }
        useSavedPosition = false;
        // Marks the add as pending before the cloud picker opens, so onActivityResult and the
        // progress listener treat the result as a new track.
        editState = 1;
        MoreMusicActivity.startCloudForResult(getActivity(), cloudOnline, cloudToken,
                cloudAccount, cloudAuthInfo, REQ_ADD_MUSIC);
    }

    /**
     * Example: at 9850 of 10000 ms the gap is 150, below 300, so playback restarts from 0 instead
     * of ending at once.
     */
    public final void togglePlay() {
        if (musicPlayer.isPlaying()) {
            pausePlayback();
        } else {
            // restart from the beginning when playback has reached the end
            if (Math.abs(musicPlayer.getCurrentPosition() - musicPlayer.getDuration()) < 300) {
                musicPlayer.seekTo(0);
            }
            musicPlayer.start();
            setPlayerIcon(R.drawable.vepub_edit_music_pause);
        }
    }

    /**
     * Only opens when a track covers the playhead (negative positions count as 0); playback is
     * paused and the track list is hidden while the volume panel is shown.
     */
    public final void showVolumePanel() {
        playerStateView.setImageResource(R.drawable.vepub_edit_music_play);
        int position = musicPlayer.getCurrentPosition();
        final SoundInfo sound = MediaUtils.findSoundAt(soundList, Math.max(0, position), -1);
        // The factor is captured before the panel can change it, so onSure records both the old
        // and the new factor in one history entry.
        final int volumeFactor = timelineHost.getFactor();
        if (sound != null) {
            musicPlayer.pause();
            if (audioVolumeFragment == null) {
                audioVolumeFragment = AudioVolumeFragment.newInstance();
                audioVolumeFragment.setVolumeListener(new AudioVolumeFragment.VolumeListener2() {
                    @Override
                    public void onBack() {
                        closeVolumePanel();
                        // Dropping the fragment means the next open builds a new listener bound to
                        // the track under the playhead at that time.
                        audioVolumeFragment = null;
                    }

                    @Override
                    public void onSure() {
                        EditHistory.getInstance(getContext()).replaceMusicTrack(sound,
                                new int[] {volumeFactor,
                                        ((AudioSettingsProvider) context)
                                                .getVolumeConfig().getFactor()});
                        // Counts the volume change so a discard undoes it with the other edits.
                        editCount++;
                        closeVolumePanel();
                        audioVolumeFragment = null;
                    }
                });
            }
            audioVolumeFragment.setSoundInfo(sound);
            $(R.id.audioVolumeParent).setVisibility(View.VISIBLE);
            changeFragment(R.id.audioVolumeParent, audioVolumeFragment);
            $(R.id.audioLayout).setVisibility(View.GONE);
        }
    }

    public final void pausePlayback() {
        musicPlayer.pause();
        resetPlayIcon();
    }

    /**
     * Returns the add button to its network-music label, which isCanAdd and onAddClicked read as
     * idle mode, and disables deletion until something is selected.
     */
    public final void resetAddButton() {
        addItemButton.setText(context.getString(R.string.add_item_network_music));
        deleteItemButton.setEnabled(false);
        deleteVolumeButton.setEnabled(false);
    }

    /**
     * Takes the span from the thumbnail line and clips the trim end to the music length. Example:
     * total 60000, trim start 50000, span 10000..25000 gives 15000 > 10000, so the trim end
     * becomes 60000; a 5000 span would give 55000.
     */
    public final void commitSoundEdit() {
        if (currentSound == null) {
            return;
        }
        currentSound.setMixFactor(mixFactor);
        int[] range = thumbNailLines.getSubInfoRange(currentSound.getId());
        if (range != null) {
            int duration = range[1] - range[0];
            int total = MediaUtils.floatToMillis(currentSound.getmMusic().getIntrinsicDuration());
            if (duration > total - currentSound.getTrmeStart()) {
                currentSound.setTrmeEnd(total);
            } else {
                currentSound.setTrmeEnd(currentSound.getTrmeStart() + duration);
            }
            currentSound.setStart(range[0]);
            currentSound.setEnd(range[1]);
            // Replaces the list entry by id so soundList holds the edited copy, not the original
            // object.
            for (int i = 0; i < soundList.size(); i++) {
                if (soundList.get(i).getId() == currentSound.getId()) {
                    soundList.set(i, currentSound);
                    break;
                }
            }
        }
        // Runs even when the line has no span for the track, so the history still records
        // currentSound as it stands.
        EditData.getInstance().setVoiceSounds(soundList);
        EditHistory.getInstance(getContext()).addMusicTrack(currentSound);
        editCount++;
    }

    public void setPlayerIcon(@DrawableRes int icon) {
        if (playerStateView != null) {
            playerStateView.setImageResource(icon);
        }
    }

    /**
     * Negative times are shown as 0; the track list is shown only when more than one track
     * overlaps the time, for choosing between them.
     */
    public final void updateTime(int time) {
        if (time < 0) {
            time = 0;
        }
        addProgressText.setText(TimeFormatter.formatTimeCompact(time, true, true));
        thumbNailLines.setDuration(time);
        soundAdapter.setPlayPosition(time);
        if (soundAdapter.countSoundsAt(time) > 1) {
            soundRecyclerView.setVisibility(View.VISIBLE);
        } else {
            soundRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Back with no drag and the same track ids as the snapshot discards silently; otherwise a
     * confirmation dialog is shown first.
     */
    @Override
    public void onLeftClick() {
        if (dragging || !isSameAsOriginal()) {
            onShowAlert();
        } else {
            exitEditing(false);
        }
    }

    /**
     * Must follow initView because it uses the views; it records the entry position and duration,
     * attaches previewListener and seeks back to the entry position.
     */
    public final void init() {
        savedPosition = musicPlayer.getCurrentPosition();
        videoDuration = musicPlayer.getDuration();
        addLayout.setVisibility(View.VISIBLE);
        scrollToCenter();
        setPlayerIcon(R.drawable.vepub_edit_music_play);
        musicPlayer.addPreviewListener(previewListener);
        musicPlayer.setPlaybackEnabled(true);
        musicPlayer.seekTo(savedPosition);
        // Cleared by the first scroll, touch, picker result or add request.
        useSavedPosition = true;
        thumbNailLines.setCantouch(true);
        thumbNailLines.setMoveItem(true);
        soundAdapter.setData(soundList, addedText, -1);
    }

    /**
     * Looks up and configures every view; the thumbnail listener below handles dragging a track's
     * edges.
     */
    public final void initView() {
        titleView = (TextView) $(R.id.tvTitle);
        $(R.id.btn_edit_item).setVisibility(View.GONE);
        deleteVolumeButton = (ExtButton) $(R.id.btn_del_volume);
        deleteVolumeButton.setOnClickListener(this);
        deleteVolumeButton.setVisibility(View.VISIBLE);
        ((ImageView) $(R.id.btnRight)).setImageResource(R.drawable.vepub_btn_bottom_sure_2);
        addedText = (TextView) $(R.id.tvAdded);
        soundRecyclerView = (RecyclerView) $(R.id.recyclerView);
        soundRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        soundRecyclerView.setItemAnimator(new DefaultItemAnimator());
        soundAdapter = new SoundAdapter();
        soundAdapter.setOnItemClickListener(new OnItemClickListener2<SoundInfo>() {
            @Override
            public void onItemClick(int position, SoundInfo sound) {
                // Locks syncing so the seek below does not reselect a different overlapping track,
                // then starts editing a copy of the tapped track.
                syncLocked = true;
                if (musicPlayer.isPlaying()) {
                    pausePlayback();
                }
                selectedSoundId = sound.getId();
                musicPlayer.seekTo(sound.getStart());
                scrollTimelineTo(positionToPx(sound.getStart()));
                updateTime(sound.getStart());
                startEditing(sound);
                thumbNailLines.selectSubInfo(selectedSoundId);
                thumbNailLines.selectSubInfoById(selectedSoundId);
            }
        });
        soundRecyclerView.setAdapter(soundAdapter);
        addItemButton = (Button) $(R.id.btn_add_item);
        addItemButton.setText(context.getString(R.string.add_item_network_music));
        addLocalMusicButton = (Button) $(R.id.btn_add_local_music);
        addLocalMusicButton.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.vepub_ic_music);
        // setCompoundDrawables draws only drawables that already have bounds, so each icon is
        // sized to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        addItemButton.setCompoundDrawables(null, drawable, null, null);
        Drawable localDrawable = ContextCompat.getDrawable(context, R.drawable.vepub_ic_local_music);
        // sized like the network music icon
        localDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        addLocalMusicButton.setCompoundDrawables(null, localDrawable, null, null);
        deleteItemButton = $(R.id.btn_del_item);
        timeLayout = (LinearLayout) $(R.id.llTime);
        addProgressText = (TextView) $(R.id.tvAddProgress);
        fastStartView = (ImageView) $(R.id.btn_fast_start);
        fastEndView = (ImageView) $(R.id.btn_fast_end);
        totalDurationText = (TextView) $(R.id.tv_total_duration);
        addLayout = $(R.id.add_layout);
        playerStateView = (ImageView) $(R.id.ivPlayerState);
        timelineScrollView = (TimelineHorizontalScrollView) $(R.id.priview_subtitle_line);
        timelineScrollView.setScrollEnabled(true);
        thumbNailLines = (ThumbNailLines) $(R.id.subline_view);
        thumbNailLines.setEnableRepeat(true);
        thumbNailLines.setScrollView(timelineScrollView);
        thumbNailLines.setNeedOverall(true);
        thumbNailLines.setEnableAnim(false);
        thumbNailLines.setSceneList(hostActivity.getSceneList());
        thumbNailLines.setSubtitleThumbNailListener(new TouchProgressListener() {
            // Drag state kept across touch events: the dragged track, its pending start and end,
            // the start from the previous event and which edge moved.
            public SoundInfo dragSound;
            public int dragEnd;
            public int dragStart;
            public int prevStart;
            public boolean moved;
            public boolean leftDragged = false;
            public boolean rightDragged = false;

            @Override
            public void onProgressUpdate(int id, int start, int end) {
                if (musicPlayer == null) {
                    return;
                }
                musicPlayer.pause();
                int index = MediaUtils.indexOfSoundId(soundList, id);
                timeLayout.setVisibility(View.GONE);
                dragging = true;
                // The previous event's start is kept so the arrows below can show the drag
                // direction.
                prevStart = dragStart;
                moved = false;
                dragSound = soundList.get(index);
                dragStart = start;
                dragEnd = end;
                int progress = timelineScrollView.getProgress();
                // Thumb 2 moves the end. Example: music 60000 long, trim end 50000, track end
                // 30000, drag to 45000: 15000 > 10000 remaining, so the end is clamped to 40000
                // and fast moving stops.
                if (thumbNailLines.getPressedThumb() == 2) {
                    rightDragged = true;
                    // the end cannot go past the end of the music
                    if (end - dragSound.getEnd() > dragSound.getDuration()
                            - dragSound.getTrmeEnd()) {
                        dragEnd = dragSound.getDuration()
                                - dragSound.getTrmeEnd() + dragSound.getEnd();
                        thumbNailLines.setCanFastMove(false);
                        thumbNailLines.updateSubInfo(dragSound.getId(), dragSound.getStart(),
                                dragEnd);
                    } else {
                        thumbNailLines.setCanFastMove(true);
                    }
                    musicPlayer.seekTo(progress);
                } else if (thumbNailLines.getPressedThumb() == 1) {
                    leftDragged = true;
                    // the start cannot go before the beginning of the music
                    if (start - dragSound.getStart() + dragSound.getTrmeStart() < 0) {
                        dragStart = -dragSound.getTrmeStart() + dragSound.getStart();
                        thumbNailLines.setCanFastMove(false);
                        thumbNailLines.updateSubInfo(dragSound.getId(), dragStart,
                                dragSound.getEnd());
                    } else {
                        thumbNailLines.setCanFastMove(true);
                    }
                    musicPlayer.seekTo(start);
                }
                moved = true;
                // Shows the right arrow while the start moves later and the left one while it
                // moves earlier; equal starts leave the arrows unchanged.
                if (start > prevStart) {
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.VISIBLE);
                } else if (start < prevStart) {
                    $(R.id.arrow_left).setVisibility(View.VISIBLE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }
            }

            @Override
            public void onDown() {
                pausePlayback();
                syncLocked = false;
                if (addItemButton.getText().toString()
                        .equals(context.getString(R.string.complete))) {
                    finishEditing();
                }
            }

            @Override
            public void onTouchUp() {
                timeLayout.setVisibility(View.VISIBLE);
                if (moved) {
                    musicPlayer.seekTo(timelineScrollView.getProgress());
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }
                if (musicPlayer != null) {
                    musicPlayer.pause();
                }
                if (dragSound != null) {
                    if (leftDragged) {
                        // Example: trim end 50000, new span 7000..30000 (23000 long) gives a trim
                        // start of 27000.
                        dragSound.setTrmeStart(dragSound.getTrmeEnd() - dragEnd + dragStart);
                        leftDragged = false;
                    }
                    if (rightDragged) {
                        dragSound.setTrmeEnd(
                                dragEnd - dragStart + dragSound.getTrmeStart());
                        rightDragged = false;
                    }
                    dragSound.setStart(dragStart);
                    dragSound.setEnd(dragEnd);
                    dragSound.syncMusicLine();
                }
                // Re-enables playback and re-syncs the UI to wherever the player ended up after
                // the drag.
                int current = musicPlayer.getCurrentPosition();
                musicPlayer.setPlaybackEnabled(true);
                updateForPosition(current);
                refreshSelection(current);
            }
        });
        // The total label is set once here from the player's duration.
        totalDurationText.setText(TimeFormatter.formatTimeCompact(musicPlayer.getDuration(),
                true, true));
        fastStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                }
                // Jumps to 50 ms rather than 0, and only pauses and scrolls the timeline; it does
                // not call seekTo itself.
                scrollTimelineTo(positionToPx(50));
                updateTime(50);
            }
        });
        fastEndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                }
                scrollTimelineTo(positionToPx(videoDuration));
                // Scrolls to the end pixel but labels the time 50 ms earlier.
                updateTime(videoDuration - 50);
            }
        });
        $(R.id.llPlay).setVisibility(View.GONE);
    }

    /**
     * True only in add mode (network-music label) when canAddAt rejects the position without a
     * toast; applySelection disables both add buttons in that case.
     */
    public final boolean isCanAdd(int position) {
        return getString(R.string.add_item_network_music).equals(addItemButton.getText()
                .toString()) && !canAddAt(position, false);
    }

    @Override
    public void onRightClick() {
        if (editState == 2 || editState == 1) {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                pausePlayback();
            }
            finishEditing();
        } else {
            exitEditing(true);
        }
        EditHistory.getInstance(getContext()).setLocked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ADD_MUSIC) {
            if (resultCode == Activity.RESULT_OK) {
                useSavedPosition = false;
                int current = musicPlayer.getCurrentPosition();
                int offset = EditData.getInstance().getOffset();
                int time = EditData.getInstance().getTrimDuration();
                // Same tail margin as canAddAt. Example: duration 20000, offset 0, trim 0: 20000 -
                // min(1000, 500) = 19500, so a playhead at 19600 adds nothing and only switches
                // the button to "complete".
                int available = (videoDuration - offset - time)
                        - Math.min((videoDuration - offset - time) / 20, 500);
                // too close to the end of the video to place the music
                if (current > offset + available) {
                    enableDeleteButtons();
                    addItemButton.setText(R.string.complete);
                    playerStateView.setImageResource(R.drawable.vepub_edit_music_play);
                } else {
                    // Reads the picked AudioMusicInfo from the result intent.
                    AudioMusicInfo audio = data.getParcelableExtra(StringDecoder.decode("", ""));
                    String name = audio.getTitle();
                    seekPosition = current;
                    currentSound = new SoundInfo();
                    currentSound.setName(name);
                    currentSound.setStart(current);
                    // The track spans the picked clip from the playhead. Example: playhead 4000,
                    // clip 2000..8000 gives start 4000, end 10000, trim 2000..8000.
                    currentSound.setEnd(current + audio.getEndMs() - audio.getStartMs());
                    currentSound.setTrmeStart(audio.getStartMs());
                    currentSound.setTrmeEnd(audio.getEndMs());
                    currentSound.setDuration(audio.getDuration());
                    currentSound.setId(MediaUtils.milliTimeSuffix());
                    currentSound.setPath(audio.getPath());
                    currentSound.setMixFactor(mixFactor);
                    thumbNailLines.addSubtitle(currentSound.getStart(), currentSound.getEnd(),
                            "", currentSound.getId());
                    deleteItemButton.setEnabled(true);
                    deleteVolumeButton.setEnabled(true);
                    soundList.add(currentSound);
                    soundAdapter.setData(soundList, addedText, -1);
                    enableDeleteButtons();
                    addItemButton.setText(R.string.complete);
                    // Setting state 1 and calling finishEditing commits the new track to EditData
                    // and EditHistory at once and resets the button.
                    editState = 1;
                    finishEditing();
                }
            } else if (!backRequested || dragging || !isSameAsOriginal()) {
                musicPlayer.setPlaybackEnabled(true);
                if (addLayout.getVisibility() == View.GONE) {
                    // Posted so the scroll to the saved position runs after the scroll view has
                    // laid out.
                    timelineScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            timelineScrollView.scrollToPosition(positionToPx(savedPosition),
                                    false);
                        }
                    });
                }
                editState = 0;
            } else {
                exitEditing(false);
            }
            // The add layout is shown again after every result from this request code.
            addLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        musicPlayer = (VideoEditorView) context;
        hostActivity = (SceneProvider) getActivity();
        timelineHost = ((AudioSettingsProvider) context).getVolumeConfig();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_item) {
            onAddClicked();
        } else if (id == R.id.btn_del_volume) {
            showVolumePanel();
        } else if (id == R.id.btn_del_item) {
            removeSelectedSound(true);
        } else if (id == R.id.ivPlayerState) {
            togglePlay();
        } else if (id == R.id.btn_add_local_music) {
            openLocalMusic();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = StringDecoder.decode("", "");
        title = getString(R.string.music_many);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_music_many_layout, container, false);
        initView();
        init();
        $(R.id.llPlay).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            timelineScrollView.removeCallbacks(loadDataTask);
            musicPlayer.removePreviewListener(previewListener);
            if (thumbNailLines != null) {
                thumbNailLines.release(true);
                thumbNailLines = null;
            }
            rootView = null;
            dataLoaded = false;
            hostActivity = null;
            musicPlayer = null;
            timelineScrollView = null;
        }
    }

    @Override
    public void onDestroyView() {
        musicPlayer.removePreviewListener(previewListener);
        timelineScrollView.removeScrollChangeListener(scrollChangeListener);
        timelineScrollView.setViewTouchListener(null);
        timelineScrollView.removeCallbacks(loadDataTask);
        super.onDestroyView();
        dataLoaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        resetPlayIcon();
    }

    public final void onShowAlert() {
        // Cancel does nothing in its handler; Sure discards all changes through
        // exitEditing(false).
        DialogUtils.createDialog(context, context.getString(R.string.dialog_tips),
                context.getString(R.string.cancel_all_changed),
                context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, context.getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitEditing(false);
                        dialog.dismiss();
                    }
                }, false, null).show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addItemButton.setOnClickListener(this);
        addLocalMusicButton.setOnClickListener(this);
        deleteItemButton.setOnClickListener(this);
        playerStateView.setOnClickListener(this);
        timelineScrollView.addScrollChangeListener(scrollChangeListener);
        timelineScrollView.setViewTouchListener(new ViewTouchListener() {
            // A finger on the timeline pauses playback and seeks the player to the scroll progress
            // on down and on every move.
            @Override
            public void onTouchDown() {
                syncLocked = false;
                pausePlayback();
                int progress = timelineScrollView.getProgress();
                musicPlayer.seekTo(progress);
                updateTime(progress);
                refreshSelection(progress);
                useSavedPosition = false;
            }

            @Override
            public void onTouchMove() {
                int progress = timelineScrollView.getProgress();
                musicPlayer.seekTo(progress);
                updateTime(progress);
                refreshSelection(progress);
            }

            @Override
            public void onActionUp() {
                // The fling is stopped on release so the playhead stays where the finger left it.
                timelineScrollView.stopFling();
                int progress = timelineScrollView.getProgress();
                updateTime(progress);
                refreshSelection(progress);
            }
        });
        // Pre-sets the scroll offset so the first layout opens at the entry position instead of 0.
        timelineScrollView.setPreScrollX(positionToPx(savedPosition));
        updateTime(savedPosition);
        editCount = 0;
        ArrayList<SoundInfo> sounds = EditHistory.getInstance(getContext()).getMusicTracks();
        soundList.addAll(sounds);
        backRequested = false;
        firstLaunch = false;
        // Posted so the snapshot and the thumbnail spans are built after the views are measured.
        timelineScrollView.post(loadDataTask);
    }

    public final void enableDeleteButtons() {
        deleteItemButton.setEnabled(true);
        deleteVolumeButton.setEnabled(true);
    }

    public void resetPlayIcon() {
        setPlayerIcon(R.drawable.vepub_edit_music_play);
    }

    public final void closeVolumePanel() {
        $(R.id.audioLayout).setVisibility(View.VISIBLE);
        removeFragment(audioVolumeFragment);
        $(R.id.audioVolumeParent).setVisibility(View.GONE);
    }

    /**
     * Position of the track with the given id in soundList, found with MediaUtils.indexOfSoundId.
     */
    public final int indexOfSound(int id) {
        return MediaUtils.indexOfSoundId(soundList, id);
    }

    /**
     * Converts milliseconds to timeline pixels. Example: thumb width 20000, duration 10000: 5000
     * ms maps to 10000 px.
     */
    public final int positionToPx(long time) {
        return (int) (time * (thumbNailLines.getThumbWidth() / videoDuration));
    }

    // checks that music may start at this position of the video
    public final boolean canAddAt(int position, boolean showError) {
        // Negative positions count as 0; positions before the offset fail with the head message.
        int pos = Math.max(0, position);
        int offset = EditData.getInstance().getOffset();
        if (pos < offset) {
            if (showError) {
                onToast(R.string.add_video_head_failed);
            }
            return false;
        }
        int trim = EditData.getInstance().getTrimDuration();
        // Example: duration 20000, trim 0, offset 0 gives usable 19990; a position of 19995 fails
        // with the end message.
        int usable = musicPlayer.getDuration() - 10 - trim - offset;
        if (pos > usable) {
            if (showError) {
                onToast(R.string.add_video_end_failed);
            }
            return false;
        }
        // Keeps a tail margin of a twentieth of the usable span, capped at 500 ms. Example: usable
        // 19990: margin 500, limit 19490, so 19700 fails with the between message.
        if (pos > offset + usable - Math.min(usable / 20, 500)) {
            if (showError) {
                onToast(R.string.add_video_between_failed);
            }
            return false;
        }
        return true;
    }

    /**
     * Compares only the ids and their order; a track trimmed or moved in place still counts as
     * unchanged, which is why onLeftClick also checks dragging.
     */
    public final boolean isSameAsOriginal() {
        if (soundList.size() != originalSoundList.size()) {
            return false;
        }
        int count = soundList.size();
        for (int i = 0; i < count; i++) {
            if (soundList.get(i).getId() != originalSoundList.get(i).getId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pauses playback first; the button's label decides between opening the cloud picker and
     * confirming a pending add.
     */
    public final void onAddClicked() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            pausePlayback();
        }
        String text = addItemButton.getText().toString();
        if (text.equals(context.getString(R.string.add_item_network_music))) {
            addNetworkMusic();
        } else if (text.equals(context.getString(R.string.complete))) {
            finishEditing();
        }
    }
}
