/*
 * Runs the video editor's voice-over panel. It records microphone audio while the video plays and
 * shows each recording as a segment on a scrollable thumbnail timeline and in a horizontal list.
 * The user can select, delete, audition or change the volume of a segment. audioList is the
 * working list: thumbLines mirrors it as sub-infos keyed by segment id, the adapter displays it,
 * saveAudioList copies it into EditData, and EditHistory records each add, remove and volume
 * change. Timeline scroll and touch callbacks seek the player and call syncTimeline, which picks
 * the segment under the playhead. Player progress callbacks move the timeline and grow the segment
 * being recorded. onAttach must run before onCreate and onCreateView, because both use the player
 * it casts from the host.
 */
package net.dalrivio.publik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.codec.StringDecoder;
import app.dialog.TouchProgressListener;
import app.edit.EditHistory;
import app.editor.EditData;
import app.editor.VideoEditorView;
import app.media5.AppConfigStore;
import app.media5.AudioSettingsProvider;
import app.media5.MediaUtils;
import app.media5.StoragePaths;
import app.media5.TimeFormatter;
import app.media5.VolumeConfig;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.utils.AudioRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import callback.ScrollChangeListener;
import callback.ViewTouchListener;

import app.common.OnItemClickListener2;
import app.common.SceneProvider;

/**
 * 配乐
 */
public class AudioFragment extends BaseFragment {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public final int permissionCode = 2;


    /**
     * Built in the constructor and installed on the timeline by setupTimelineTouch; every touch
     * phase seeks the player to the timeline's progress.
     */
    public ViewTouchListener touchListener;
    /**
     * Last mute state sent to AudioManager, so setMusicStreamMute only calls the system when the
     * requested state differs.
     */
    public boolean streamMuted;
    /**
     * Stays false until syncSubInfos has pushed the segments to thumbLines; the scroll callbacks
     * ignore events until then, and onCreateView resets it.
     */
    public boolean timelineReady;
    /**
     * Id of the segment currently highlighted on the thumb line and in the adapter, or -1 for
     * none. updateSelection compares against it so highlighting only re-runs when the segment
     * under the playhead changes.
     */
    public int activeId = -1;
    /**
     * Captured by savePlaybackPosition; updatePlayIcon shows the pause icon whenever it is
     * nonzero.
     */
    public int playbackPosition;
    /**
     * Adapter index the list was last scrolled to by updatePosition, so the list only scrolls when
     * the index changes.
     */
    public int lastIndex;
    /**
     * One list instance reused by getMusicList, which clears and refills it on each call.
     */
    public ArrayList<Music> musicList = new ArrayList<Music>();
    public ImageView playStateView;
    public ImageView fastStartView;
    public ImageView fastEndView;
    public TextView progressText;
    public TextView totalDurationText;
    public TextView tipText;

    public AudioManager audioManager;

    /***
     * 录音
     */
    public AudioRecorder audioRecorder = null;
    /**
     * Temporary file of the current recording; initMediaRecorder creates it, and saveRecordedFile
     * deletes it when the take is too short.
     */
    public File recordFile = null;
    /**
     * Player duration in ms, read in initPreviewListener and again in onCreateView. It is the
     * divisor in timeToPx and the upper bound for a recording's end.
     */
    public int totalDuration = 0;
    /***
     * 是否正在录制
     */
    public boolean recording = false;
    /***
     * 开始录制的时间
     */
    public int recordStart = 0;
    /**
     * 正在录制的音频
     */
    public AudioInfo newAudio = null;
    /**
     * 是否已修改配乐音量
     */
    public boolean volumeEditing;
    /** The user moved the timeline since the panel opened: its position is the current time. */
    public boolean userScrolled = false;

    public TimelineHorizontalScrollView timelineView;
    public ThumbNailLines thumbLines;
    public RecyclerView recyclerView;
    public AudioMOAdapter adapter;


    public ExtButton deleteVolumeButton;
    public ExtButton auditionButton;
    public ExtButton previewButton;
    public ExtButton deleteItemButton;
    public ExtButton addButton;
    /**
     * Hidden while a thumb-line segment is dragged and shown again on touch up.
     */
    public LinearLayout timeContainer;
    /**
     * Player position when the view was created; it seeds the first time label and the timeline's
     * pre-scroll.
     */
    public int initialPosition;
    /**
     * Counts history entries made since the view was created: recorded segments, removals with
     * check set, and confirmed volume changes.
     */
    public int editCount = 0;

    public VolumeConfig volumeConfig;

    public SceneProvider sceneProvider;

    /**
     * Host activity, cast in onAttach; every playback, seek and duration query goes through it.
     */
    public VideoEditorView player;

    /**
     * Working segment list. It is sorted after a commit and after a drag, and copied into EditData
     * by saveAudioList.
     */
    public ArrayList<AudioInfo> audioList = new ArrayList<AudioInfo>();
    public ArrayList<AudioInfo> backupList = new ArrayList<AudioInfo>();

    /**
     * Id of the segment that delete acts on, or -1. It is set by updateSelection and cleared when
     * recording starts or a segment is removed.
     */
    public int selectedId = -1;
    /**
     * Filled from EditHistory's audios in loadAudioState.
     */
    public ArrayList<AudioInfo> originalList = new ArrayList<AudioInfo>();

    
    /**
     * Non-null only while the volume panel is shown; onBackPressed forwards back presses to it.
     */
    public AudioVolumeFragment volumeFragment;


    /**
     * True from a thumb-line drag update until touch up; updateSelection returns early while it is
     * set, so the selection does not flicker mid-drag.
     */
    public boolean dragging = false;


    /**
     * Mix factor of the timeline's first media, read in onCreateView; checkAuditionEnd puts it
     * back on the main track when an audition ends.
     */
    public int originalMixFactor = 100;


    /**
     * Both flags go into the argument bundle under keys produced by StringDecoder, before the
     * fragment is attached.
     */
    public static AudioFragment newInstance(boolean enableEdit, boolean showPreviewIcon) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode("", ""), enableEdit);
        bundle.putBoolean(StringDecoder.decode("", ""), showPreviewIcon);
        AudioFragment fragment = new AudioFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The constructor only builds the timeline touch listener. Touch down remembers whether the
     * player was playing and pauses it, so the seeks that follow are not overtaken by playback.
     */
    public AudioFragment() {
        touchListener = new ViewTouchListener() {
            private boolean wasPlaying = false;

            @Override
            public void onTouchDown() {
                wasPlaying = player.isPlaying();
                pausePlayback();
                int progress = timelineView.getProgress();
                player.seekTo(progress);

            }

            @Override
            public void onTouchMove() {
                int progress = timelineView.getProgress();

                player.seekTo(progress);
                // Refreshes the time label and, when not recording, the selection and list
                // position from getPosition.
                syncTimeline();


            }

            @Override
            public void onActionUp() {
                int progress = timelineView.getProgress();
                player.seekTo(progress);
                syncTimeline();

                // wasPlaying is cleared here, so each gesture starts from the state captured at
                // its own touch down.
                if (wasPlaying) {
                    wasPlaying = false;
                }

                timelineView.stopTouch();

            }
        };

    }


    /**
     * Called from onCreate, so the player must already be set by onAttach. Registering the
     * listener here makes progress callbacks drive the timeline and the growing recording for the
     * fragment's whole life.
     */
    public final void initPreviewListener() {
        previewListener = new VideoEditorView.PreviewListener2() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayProgress(int playedDuration, int duration) {
                // Once playback enters the trimmed tail, an active recording is finished at that
                // position. For example, with duration 10000 and trim duration 2000, recording
                // stops at any progress above 8000.
                if (playedDuration > duration - EditData.getInstance().getTrimDuration()) {
                    if (recording) {
                        finishRecording(playedDuration);
                    }

                }
                // Keeps the timeline, selection and list in step with playback.
                seekToPosition(playedDuration);
                if (recording && thumbLines != null) {

                    // Stretches the placeholder segment from recordStart to the current position,
                    // so the recording grows on screen as it plays.
                    thumbLines.updateSubInfo(pendingId, recordStart, playedDuration);
                }
                // Negative progress is shown as 0.
                int currentValue = playedDuration < 0 ? 0 : playedDuration;
                progressText.setText(formatTime(currentValue));
            }

            @Override
            public void onPlayStop() {
                // If playback stops while recording, the placeholder is extended to the full
                // duration and the take is finished there.
                if (recording) {
                    if (thumbLines != null) {
                        thumbLines.updateSubInfo(pendingId, recordStart, totalDuration);

                    }
                    finishRecording(totalDuration);

                }

                playStateView.setImageResource(R.drawable.vepub_edit_music_play);
            }
        };

        player.addPreviewListener(previewListener);
        totalDuration = player.getDuration();
    }

    /**
     * Removes the segment with selectedId from audioList; check also records the removal in
     * EditHistory and counts an edit. Afterwards, items whose text starts with the StringDecoder
     * prefix are renumbered 1..n in list order. For example, removing the second of three numbered
     * takes leaves them numbered 1 and 2. The thumb line loses the segment, and the player returns
     * to where it was.
     */
    public final void removeSelected(boolean check) {
        if (selectedId == -1) {
            return;
        }
        int index = MediaUtils.indexOfItemId(audioList, selectedId);

        if (index != -1) {
            if (check) {
                EditHistory.getInstance(getContext()).removeAudio(audioList.get(index));
                editCount++;
            }
            audioList.remove(index);
        }
        int cnt = 0;
        for (int i = 0; i < audioList.size(); i++) {
            AudioInfo recordInfo = audioList.get(i);
            if (recordInfo.getText().startsWith(StringDecoder.decode("", ""))) {
                cnt++;
                recordInfo.setText(StringDecoder.decode("", "") + cnt);
            }
        }
        // The adapter is refreshed with the renumbered list before the thumb line drops the
        // segment.
        adapter.addAll(audioList);
        // 更新列表
        thumbLines.removeSubInfo(selectedId);
        selectedId = -1;
        int currentMs = player.getCurrentPosition();
        // If no segment lies under the playhead now, the buttons and the selection are reset to
        // the empty state.
        AudioInfo info = (AudioInfo) MediaUtils.findItemAt(audioList, currentMs, -1);
        if (info == null) {
            // 没有音乐
            updateButtons();
            clearSelection();
        }
        // The playing state is read before setPlaybackEnabled, and playback is restarted
        // afterwards if it was running. Playback stays enabled only while at least one segment
        // remains.
        boolean isPlaying = player.isPlaying();
        if (audioList.size() == 0) {
            player.setPlaybackEnabled(false);
        } else {
            player.setPlaybackEnabled(true);
        }
        if (isPlaying) {
            startPlayback();
        }
        // Seeking back to the captured position and saving pushes the shortened list into
        // EditData.
        player.seekTo(currentMs);
        seekToPosition(currentMs);
        saveAudioList();
    }

    @Override
    public int onBackPressed() {
        // While the volume panel is attached, back goes to that panel and -1 is returned instead
        // of the base class result.
        if (volumeFragment != null && volumeFragment.isAdded()) {
            volumeFragment.onBackPressed();
            return -1;
        }
        return super.onBackPressed();
    }

    /**
     * Installs touchListener and passes half the screen width, the thumb line, the total duration
     * and the timeline to applyTimelineWidth. It then loads the timeline data. It needs the views
     * from initViews.
     */
    public final void setupTimelineTouch() {
        timelineView.setViewTouchListener(touchListener);
        int screenWidth = CoreUtils.getMetrics().widthPixels;
        int overlayWidth = screenWidth / 2;
        applyTimelineWidth(overlayWidth, thumbLines, totalDuration, timelineView);

        loadTimelineData();

    }

    /**
     * Does nothing unless a segment lies under the playhead. The current volume factor is captured
     * before the panel opens, so confirming records the old and new factors as a pair in
     * EditHistory. Going back leaves volumeEditing false and records nothing.
     */
    public final void openVolumePanel() {
        final AudioInfo audio = findCurrentAudio();
        final int oldFactor = volumeConfig.getFactor();
        if (audio != null) {
            pausePlayback();
            volumeFragment = AudioVolumeFragment.newInstance();
            volumeFragment.setListener(new AudioVolumeFragment.VolumeListener2() {
                @Override
                public void onBack() {
                    volumeEditing = false;
                    closeVolumePanel();
                }

                @Override
                public void onSure() {
                    EditHistory.getInstance(getContext()).replaceAudio(audio, new int[]{oldFactor, volumeConfig.getFactor()});
                    editCount++;
                    volumeEditing = true;
                    closeVolumePanel();
                }
            });
            volumeFragment.setAudio(audio);
            int id = R.id.audioVolumeParent;
            // Shows the panel container, swaps in the volume fragment and hides the main layout;
            // closeVolumePanel reverses these steps.
            $(id).setVisibility(View.VISIBLE);
            changeFragment(id, volumeFragment);
            $(R.id.audioLayout).setVisibility(View.GONE);
        }
    }


    public final void closeVolumePanel() {
        $(R.id.audioLayout).setVisibility(View.VISIBLE);
        removeFragment(volumeFragment);
        $(R.id.audioVolumeParent).setVisibility(View.GONE);
        volumeFragment = null;
    }

    /**
     * Until the first scroll ends, the player's position is the current time; after that the
     * timeline's progress is, since onScrollEnd sets userScrolled.
     */
    public final int getPosition() {
        int position = 0;
        if (userScrolled) {
            position = timelineView.getProgress();
        } else {
            position = player.getCurrentPosition();
        }
        return position;
    }

    /**
     * Does not seek the player itself. It updates the selection for the position, scrolls the
     * timeline to the matching pixel offset, and refreshes the label, the thumb-line time and the
     * list.
     */
    public final void seekToPosition(int position) {
        refreshSelection(position);
        scrollTimelineTo(timeToPx(position));
        updatePosition(position, false);

    }

    /**
     * Needs the inflated rootView and the player and sceneProvider from onAttach, so onCreateView
     * calls it right after inflating.
     */
    public final void initViews() {
        adapter = new AudioMOAdapter();
        recyclerView = $(R.id.recyclerView);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int index, Object data) {
                // The tapped index is passed as the hint to MediaUtils.findItemAt, together with
                // the player's current position.
                int currentMs = player.getCurrentPosition();
                updateSelection(currentMs, index);
            }

        });

        // With the bottom menu hidden, the confirm button goes too; otherwise the separate play
        // row is hidden.
        if (hideBottomMenu) {
            $(R.id.rlBottomMenu).setVisibility(View.GONE);
            $(R.id.btnRight).setVisibility(View.GONE);

        } else {
            $(R.id.llPlay).setVisibility(View.GONE);
        }


        tipText = $(R.id.tv_audio_tip);
        $(R.id.btn_edit_item).setVisibility(View.GONE);

        deleteVolumeButton = $(R.id.btn_del_volume);


        deleteVolumeButton.setVisibility(View.VISIBLE);
        auditionButton = $(R.id.btn_del_audition);
        previewButton = $(R.id.preview_sound_effect);
        auditionButton.setVisibility(View.VISIBLE);
        deleteItemButton = $(R.id.btn_del_item);
        // All four segment buttons are disabled before removeSelected. They come back through the
        // selection refresh inside removeSelected when a segment remains under the playhead.
        deleteItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentMs = player.getCurrentPosition();
                refreshSelection(currentMs);
                if (selectedId != -1) {
                    deleteVolumeButton.setEnabled(false);
                    auditionButton.setEnabled(false);
                    deleteItemButton.setEnabled(false);
                    previewButton.setEnabled(false);
                    removeSelected(true);
                }
                // Once the last segment is gone, the volume factor returns to DEFAULT_FACTOR (50)
                // and the main track's mix factor is set to it.
                if (audioList.size() == 0) {
                    volumeConfig.setFactor(DEFAULT_FACTOR);
                    //重置主音轨
                    player.getEditorVideo().setOriginalMixFactor(volumeConfig.getFactor());
                }
            }
        });
        timeContainer = $(R.id.llTime);
        progressText = $(R.id.tvAddProgress);
        totalDurationText = $(R.id.tv_total_duration);
        fastStartView = $(R.id.btn_fast_start);
        fastEndView = $(R.id.btn_fast_end);
        progressText.setText(formatTime(initialPosition));

        TextView titleView = $(R.id.tvBottomTitle);
        titleView.setText(title);
        ImageView sureView = $(R.id.btnRight);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSure();
            }
        });

        sureView.setImageResource(R.drawable.vepub_btn_bottom_sure_2);
        $(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.onBack();
            }
        });
        addButton = $(R.id.btn_add_item);

        Drawable drawable_up = ContextCompat.getDrawable(context, R.drawable.vepub_edit_rb_audio);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first.
        drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
        addButton.setCompoundDrawables(null, drawable_up, null, null);
        // On first run the tip is placed after 200 ms, once the views have been measured. It is
        // centred horizontally: on a 1080 px screen with a 300 px tip, left is 390. It sits just
        // above the add button. With the button at y 1800, the root at 100, a 60 px tip and
        // density 3, top is 1800 - 100 - 60 - 15 = 1625.
        if (AppConfigStore.isFirstRun()) {
            addButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] addLocation = new int[2];
                    int[] rootLocation = new int[2];
                    addButton.getLocationOnScreen(addLocation);
                    rootView.getLocationOnScreen(rootLocation);

                    DisplayMetrics metrics = CoreUtils.getMetrics();
                    int left = metrics.widthPixels / 2 - tipText.getMeasuredWidth() / 2;
                    int top = (int) (addLocation[1] - rootLocation[1] - tipText.getMeasuredHeight() - 5 * metrics.density);

                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(tipText.getLayoutParams());
                    marginLayoutParams.setMargins(left, top, left + marginLayoutParams.width, top + marginLayoutParams.height);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
                    tipText.setLayoutParams(layoutParams);
                }
            }, 200);

        } else {
            tipText.setVisibility(View.INVISIBLE);
        }

        // The button's text selects the action. The add text starts a recording and the delete
        // text removes the selected segment. Any other text, such as the complete label set by
        // startRecord, finishes an active recording when nothing is selected.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = addButton.getText().toString();
                if (text.equals(getString(R.string.add_audio))) {
                    deleteVolumeButton.setEnabled(false);
                    auditionButton.setEnabled(false);
                    deleteItemButton.setEnabled(false);
                    previewButton.setEnabled(false);
                    checkAndStartRecord();
                } else if (text.equals(getString(R.string.del))) {
                    int currentMs = player.getCurrentPosition();
                    refreshSelection(currentMs);
                    if (selectedId != -1) {
                        deleteVolumeButton.setEnabled(false);
                        auditionButton.setEnabled(false);
                        deleteItemButton.setEnabled(false);
                        previewButton.setEnabled(false);
                        removeSelected(true);
                    }
                } else if (selectedId == -1 && recording) {
                    int currentMs = player.getCurrentPosition();
                    finishRecording(currentMs);
                }
            }
        });
        playStateView = $(R.id.ivPlayerState);
        playStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    // Pausing during a recording also finishes the take at the current position.
                    if (selectedId == -1 && recording) {
                        int currentMs = player.getCurrentPosition();
                        finishRecording(currentMs);
                    }
                    pausePlayback();
                } else {
                    startPlayback();
                }
            }
        });
        deleteVolumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVolumePanel();
            }
        });

        // Pushes a copy of the list into EditData and enables playback. If a segment is under the
        // playhead, it seeks to that segment's start and stores it in playingAudio, so
        // checkAuditionEnd can stop playback once its end is passed.
        auditionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<AudioInfo> audioList = new ArrayList<AudioInfo>();
                audioList.addAll(AudioFragment.this.audioList);
                EditData.getInstance().setAudios(audioList);
                player.setPlaybackEnabled(true);
                AudioInfo audioInfo = findCurrentAudio();
                if (audioInfo != null) {
                    playingAudio = audioInfo;
                    player.seekTo(audioInfo.getStartRecordTime());
                }
                startPlayback();

            }
        });

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the preview callback is never set
                throw new NullPointerException();
            }
        });

        // The thumb line is bound to the timeline scroll view and set up for movable, mask-drawn
        // audio segments over the scene thumbnails.
        timelineView = $(R.id.priview_subtitle_line);
        timelineView.setCompact(true);
        timelineView.addScrollChangeListener(scrollListener);
        thumbLines = $(R.id.subline_view);

        thumbLines.setScrollView(timelineView);

        thumbLines.setMoveItem(true);
        thumbLines.setEnableAnim(false);
        thumbLines.setNeedOverall(true);
        thumbLines.setIsAudio(true);
        thumbLines.setMask(true);
        thumbLines.setSceneList(sceneProvider.getSceneList());
        if (needLoadScenes) {
            thumbLines.loadScenes();
        }
        // The listener's fields keep the latest id, start and end of the dragged segment for one
        // gesture; handled makes the first-update reset run only once per gesture.
        thumbLines.setSubtitleThumbNailListener(new TouchProgressListener() {
            private int pressedId;
            private int pressedStart;
            private int pressedEnd;
            private int previousStart;
            private boolean moved;
            private boolean handled = false;
            private AudioInfo pressedAudio;

            @Override
            public void onProgressUpdate(int id, int startTime, int endTime) {
                // The previous start is kept before it is overwritten, so the drag direction can
                // be compared below.
                previousStart = pressedStart;
                moved = false;
                int corrected = player.getEditor().getCorrectTimeStamp(startTime);
                int currentPosition = timelineView.getProgress();
                // For pressed-thumb states 1 and 2 the player follows the timeline's progress. Any
                // other state counts as moving the whole segment, and state 0 also seeks.
                int state = thumbLines.getPressedThumb();
                timeContainer.setVisibility(View.GONE);
                if (state == 1 || state == 2) {
                    dragging = true;
                    player.seekTo(currentPosition);
                    updateTimeLabel(currentPosition);

                } else {
                    dragging = true;
                    if (state == 0) {
                        player.seekTo(currentPosition);
                        updateTimeLabel(currentPosition);
                    }
                    moved = true;
                }

                pressedId = id;
                pressedStart = corrected;
                pressedEnd = endTime;
                int index = MediaUtils.indexOfItemId(audioList, id);
                pressedAudio = null;
                if (index >= 0) {
                    pressedAudio = audioList.get(index);
                    if (pressedAudio != null && id == pressedAudio.getId()) {
                        // On the first update of a gesture, the segment's times are set to 0 and
                        // the player duration and synced. The dragged times in pressedStart and
                        // pressedEnd are written back on touch up.
                        if (!handled) {
                            pressedAudio.setStartRecordTime(0);
                            pressedAudio.setEndRecordTime(player.getDuration());

                            pressedAudio.syncMusicLine();
                            audioList.set(index, pressedAudio);

                            handled = true;
                        }
                    }

                }

                if (moved) {
                    // A later start shows the right arrow and an earlier one the left arrow; an
                    // equal start leaves the arrows unchanged. For example, 1000 moving to 1200
                    // shows the right arrow.
                    if (corrected > previousStart) {
                        $(R.id.arrow_left).setVisibility(View.GONE);
                        $(R.id.arrow_right).setVisibility(View.VISIBLE);

                    } else if (corrected < previousStart) {
                        $(R.id.arrow_left).setVisibility(View.VISIBLE);
                        $(R.id.arrow_right).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDown() {
                pausePlayback();
                // Touching a segment during an unselected recording ends that take at the current
                // position first.
                if (selectedId == -1 && recording) {
                    int currentPosition = player.getCurrentPosition();
                    finishRecording(currentPosition);
                }
            }

            @Override
            public void onTouchUp() {
                timeContainer.setVisibility(View.VISIBLE);
                if (moved) {
                    player.seekTo(timelineView.getProgress());
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }

                dragging = false;
                // The position and the index are read before seeking and sorting, and the index is
                // then used as the hint for updateSelection.
                int position = player.getCurrentPosition();
                int index = MediaUtils.indexOfItemId(audioList, pressedId);
                touchListener.onActionUp();
                // Writes the dragged times onto the segment, then re-sorts audioList into
                // AudioInfo's natural order.
                if (pressedAudio != null) {
                    pressedAudio.setStartRecordTime(pressedStart);
                    pressedAudio.setEndRecordTime(pressedEnd);
                    pressedAudio.syncMusicLine();
                }
                player.setPlaybackEnabled(true);
                seekToPosition(player.getCurrentPosition());
                Collections.sort(audioList);
                // Resets the gesture state, so the next drag's first update runs its one-time
                // reset again.
                pressedId = 0;
                handled = false;
                if (index >= 0) {
                    updateSelection(position, index);
                } else {
                    clearSelection();
                }
            }
        });
        totalDurationText.setText(TimeFormatter.formatTimeCompact(player.getDuration(), true, true));
        // The two jump buttons pause playback if it is running and move the view to 0 or to
        // totalDuration.
        fastStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    player.pause();
                    playStateView.setImageResource(R.drawable.vepub_edit_music_play);
                }
                seekToPosition(0);

            }
        });
        fastEndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    player.pause();
                    playStateView.setImageResource(R.drawable.vepub_edit_music_play);
                }
                seekToPosition(totalDuration);


            }
        });
    }

    public final void scrollTimelineTo(int progress) {
        timelineView.scrollToProgress(progress, false);
    }

    /**
     * Converts ms to pixels as time × thumb width ÷ totalDuration, in long arithmetic. For
     * example, 5000 ms with a 2000 px width over 20000 ms gives 500 px. totalDuration must be
     * nonzero.
     */
    public final int timeToPx(long time) {
        return (int) (time * thumbLines.getThumbWidth() / (totalDuration));
    }

    public final void loadTimelineData() {
        thumbLines.setCantouch(true);

        loadAudioState();
        updateButtons();
    }

    /**
     * An empty list disables the four segment buttons and restores the add text. A non-empty list
     * enables them but leaves the add button's text as it is.
     */
    public final void updateButtons() {
        if (audioList.size() == 0) {
            auditionButton.setEnabled(false);
            deleteVolumeButton.setEnabled(false);
            deleteItemButton.setEnabled(false);
            previewButton.setEnabled(false);
            addButton.setText(R.string.add_audio);
        } else {
            auditionButton.setEnabled(true);
            previewButton.setEnabled(true);
            deleteVolumeButton.setEnabled(true);
            deleteItemButton.setEnabled(true);
        }
    }

    /**
     * Hands EditData a fresh list, so later adds and removes on audioList do not alter it until
     * the next save; the AudioInfo objects themselves are shared.
     */
    public final void saveAudioList() {
        ArrayList<AudioInfo> audioList = new ArrayList<AudioInfo>();
        audioList.addAll(this.audioList);
        EditData.getInstance().setAudios(audioList);
        player.setPlaybackEnabled(true);

    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These flags are reset on every view creation, so a recreated view waits for syncSubInfos
        // again and starts with player-driven time.
        userScrolled = false;
        timelineReady = false;
        activeId = -1;

        rootView = inflater.inflate(R.layout.vepub_fragment_video_edit_audio, container, false);
        initialPosition = player.getCurrentPosition();
        totalDuration = player.getDuration();
        //读取主音轨原始的大小
        originalMixFactor = sceneProvider.getTimeline().getAllMedia().get(0).getMixFactor();
        editCount = 0;
        initViews();
        setupTimelineTouch();
        adapter.addAll(audioList);
        addButton.setText(R.string.add_audio);
        // The timeline is pre-scrolled to the pixel offset of the starting position.
        timelineView.setPreScrollX(timeToPx(initialPosition));
        updatePosition(initialPosition, false);
        // Posted so the segments reach thumbLines after the timeline has been laid out;
        // timelineReady turns true only then.
        timelineView.post(syncSubInfos);
        $(R.id.llPlay).setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Builds one SubInfo (start, end, id) per segment in audioList order, and enables the scroll
     * callbacks.
     */
    public Runnable syncSubInfos = new Runnable() {
        @Override
        public void run() {
            int subInfoListSize;
            ArrayList<SubInfo> subInfoList = new ArrayList<SubInfo>();
            subInfoListSize = audioList.size();
            for (int i = 0; i < subInfoListSize; i++) {
                AudioInfo audioInfo = audioList.get(i);
                subInfoList.add(new SubInfo(audioInfo.getStartRecordTime(), audioInfo.getEndRecordTime(), audioInfo.getId()));
            }
            thumbLines.setSubInfos(subInfoList);
            timelineReady = true;
        }
    };

    /**
     * Assigned in an instance initializer, which runs before the constructor body, so the listener
     * exists before initViews registers it.
     */
    public ScrollChangeListener scrollListener;
    {
        scrollListener = new ScrollChangeListener() {
            @Override
            public void onScrollChanged(View view, int scrollX, int oldX, boolean userInitiated) {
                if (timelineReady) {
                    // Programmatic scrolls always seek the player. User scrolls seek only when the
                    // thumb line allows dragging and the player is paused, so a fling during
                    // playback does not fight the playhead.
                    if (!userInitiated || (thumbLines.canDragThumb() && !player.isPlaying())) {
                        int position = getPosition();
                        player.seekTo(position);
                    }
                    syncTimeline();
                }


            }

            @Override
            public void onScrollStart(View view, int position, int duration, boolean userInitiated) {
                if (timelineReady) {
                    syncTimeline();
                }
            }

            @Override
            public void onScrollEnd(View view, int position, int duration, boolean userInitiated) {
                if (timelineReady) {
                    if (!userInitiated || (thumbLines.getPressedThumb() == 0 && !player.isPlaying())) {
                        int currentPos = getPosition();
                        player.seekTo(currentPos);
                    }
                    syncTimeline();
                }
                // The first completed scroll switches getPosition to timeline progress for the
                // rest of the view's life.
                if (!userScrolled) {
                    userScrolled = true;
                }

            }
        };
    }

    /**
     * While recording, only the time label updates; selection and list tracking wait until the
     * take is done.
     */
    public final void syncTimeline() {
        int currentPosition = getPosition();
        updateTimeLabel(currentPosition);
        if (!recording) {
            refreshSelection(currentPosition);
            updatePosition(currentPosition, false);
        }
    }

    public final void refreshSelection(int position) {
        int index = indexOfAudioId(activeId);
        updateSelection(position, index);
    }

    /**
     * Skipped while dragging or recording. The add button is enabled unless isCanAdd reports true.
     * In add mode at a position that checkAddPosition rejects, the button is therefore disabled.
     */
    public final void updateSelection(int position, int index) {
        if (dragging || recording) {
            return;
        }
        boolean canAdd = isCanAdd(position);
        addButton.setEnabled(!canAdd);
        AudioInfo info = (AudioInfo) MediaUtils.findItemAt(audioList, position, index);
        if (info != null) {
            selectedId = info.getId();
            // Thumb-line selection, activeId and adapter highlight change only when a different
            // segment comes under the playhead.
            if (info.getId() != activeId) {
                thumbLines.selectSubInfoById(info.getId());
                activeId = info.getId();
                updateEmptyState(false);
                adapter.highlight(info);
            }
        } else {
            thumbLines.refreshIfIdle();
            clearSelection();
            activeId = -1;
        }
    }

    public final void clearSelection() {
        activeId = -1;
        selectedId = -1;
        updateEmptyState(true);
    }

    /**
     * true puts the panel in its empty state: add tip, add label and the four segment buttons
     * disabled. false shows the remove tip and enables those buttons.
     */
    public final void updateEmptyState(boolean empty) {
        if (empty) {
            tipText.setText(R.string.audio_tip);
            addButton.setText(R.string.add_audio);
            auditionButton.setEnabled(false);
            deleteVolumeButton.setEnabled(false);
            deleteItemButton.setEnabled(false);
            previewButton.setEnabled(false);
        } else {
            tipText.setText(R.string.audio_remove_tip);
            auditionButton.setEnabled(true);
            deleteVolumeButton.setEnabled(true);
            deleteItemButton.setEnabled(true);
            previewButton.setEnabled(true);
        }
    }

    public final int indexOfAudioId(int id) {
        return MediaUtils.indexOfItemId(audioList, id);
    }

    /**
     * Returns true when adding is blocked: the button shows the add text and the position fails
     * checkAddPosition.
     */
    public final boolean isCanAdd(final int position) {
        return getString(R.string.add_audio).equals(addButton.getText().toString()) && !(checkAddPosition(position, false));
    }

    /**
     * Negative positions count as 0. A position is rejected if it is before the trim offset, past
     * duration - 10 - trim duration - offset, or inside the final stretch of min(limit / 20, 500)
     * ms. For example, with offset 0, trim 0 and duration 20000, the limit is 19990 and positions
     * above 19490 are refused. showToast picks whether the reason is shown.
     */
    public final boolean checkAddPosition(int i, boolean showToast) {
        int m = Math.max(0, i);
        int trimOffset = EditData.getInstance().getOffset();
        if (m < trimOffset) {
            if (showToast) {
                onToast(R.string.add_video_head_failed);
            }
            return false;
        }
        int trimDuration = EditData.getInstance().getTrimDuration();
        int baseDuration = player.getDuration() - 10;

        int duration = baseDuration - trimDuration - trimOffset;
        if (m > duration) {
            if (showToast) {
                onToast(R.string.add_video_end_failed);
            }
            return false;
        }
        int d = m - trimOffset;
        if (d > duration - Math.min(duration / 20, 500)) {
            if (showToast) {
                onToast(R.string.add_video_between_failed);
            }
            return false;
        }
        return true;
    }

    /**
     * If the decoded permission is missing, it is requested and false is returned;
     * onRequestPermissionsResult calls this method again on grant. Otherwise it returns true only
     * when the current position passes checkAddPosition and startRecord runs.
     */
    public final boolean checkAndStartRecord() {
        List<String> perms = new ArrayList<String>();
        if (getActivity().checkSelfPermission(StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
            perms.add(StringDecoder.decode("", ""));
        }

        if (!perms.isEmpty()) {
            requestPermissions(perms.toArray(new String[perms.size()]), permissionCode);
        } else {
            int position = player.getCurrentPosition();
            if (checkAddPosition(position, true)) {
                startRecord();
                return true;
            }

        }
        return false;
    }


    /**
     * Volume factor restored once the last segment is deleted.
     */
    private final int DEFAULT_FACTOR = 50;

    /**
     * Blocks timeline touches, seeks to the timeline's progress, mutes the music stream and starts
     * the recorder. recording turns true only when the recorder exists. A failure while creating
     * or starting the recorder shows a retry toast and returns.
     */
    public final void startRecord() {
        timelineView.setCanTouch(false);
        player.seekTo(timelineView.getProgress());
        setMusicStreamMute(true);
        selectedId = -1;
        try {
            initMediaRecorder();
            if (audioRecorder != null) {
                audioRecorder.start();
                recording = true;
                long start = System.currentTimeMillis();


            }
        } catch (Exception e) {
            onToast(R.string.error_record_audio_retry);
            return;
        }
        // Taken after the recorder starts. A start within 100 ms of the end becomes 0. For
        // example, with total 30000 and position 29950, recordStart is 0, in step with
        // startPlayback's restart from 0.
        recordStart = player.getCurrentPosition();
        if (!player.isPlaying()) {
            startPlayback();
        }
        if (Math.abs(recordStart - totalDuration) < 100) {
            recordStart = 0;
        }
        // pendingId is static, so the placeholder id is shared by every instance. The placeholder
        // begins 10 ms long and is stretched by onPlayProgress.
        pendingId = MediaUtils.nanoTimeSuffix();
        newAudio = new AudioInfo(pendingId, recordFile.getAbsolutePath());
        newAudio.setStartRecordTime(recordStart);
        thumbLines.addSubtitle(recordStart, recordStart + 10, "", pendingId);
        // The complete label switches the add button into its finish-recording branch.
        addButton.setText(R.string.complete);
    }

    public final void initMediaRecorder() {
        recordFile = new File(StoragePaths.buildTempPath(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        audioRecorder = new AudioRecorder(recordFile);
    }

    /**
     * Ends the first-run tip for good, resets the add label, pauses, and then saves or discards
     * the take.
     */
    public final void finishRecording(final int position) {
        AppConfigStore.clearFirstRunFlag();
        tipText.setVisibility(View.INVISIBLE);
        addButton.setText(R.string.add_audio);
        pausePlayback();
        saveRecordedFile(position);
    }

    /**
     * Synchronized so concurrent callers see a consistent streamMuted when comparing and setting
     * it.
     */
    public synchronized void setMusicStreamMute(boolean mute) {
        if (streamMuted != mute) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
            streamMuted = mute;
        }
    }

    public final void pausePlayback() {
        player.pause();
        resetPlayIcon();

    }

    public void resetPlayIcon() {
        if (playStateView != null) {
            playStateView.setImageResource(R.drawable.vepub_edit_music_play);
        }
    }

    /**
     * Used when a take is discarded: unmutes the stream and removes the placeholder segment.
     */
    public final void cancelPendingRecord() {
        setMusicStreamMute(false);
        thumbLines.removeSubInfo(pendingId);
    }

    /**
     * Within 50 ms of the end, playback restarts from 0. For example, at 9960 of 10000 it seeks to
     * 0 first.
     */
    public final void startPlayback() {
        if (player.getDuration() - player.getCurrentPosition() < 50) {
            player.seekTo(0);
        }
        player.start();
        playStateView.setImageResource(R.drawable.vepub_edit_music_pause);
    }

    /**
     * End is the given position capped at totalDuration. The label number is one more than the
     * count of existing labels with the decoded prefix, so two existing takes make this take
     * number 3. The segment is then listed, sorted, drawn, recorded in history and saved. activeId
     * is set to it, while selectedId stays -1.
     */
    public final void commitRecord(AudioInfo audioInfo, int position) {
        if (audioInfo != null) {
            int end = position + 0;
            end = Math.min(totalDuration, end);
            audioInfo.setEndRecordTime(end);

            int count = 1;

            for (int i = 0; i < audioList.size(); i++) {
                if (audioList.get(i).getText().startsWith(StringDecoder.decode("", ""))) {
                    count++;
                }
            }

            audioInfo.setText(StringDecoder.decode("", "") + count);


            audioList.add(audioInfo);
            adapter.addAll(audioList);
            Collections.sort(audioList);
            thumbLines.updateSubInfo(audioInfo.getId(),
                    audioInfo.getStartRecordTime(),
                    audioInfo.getEndRecordTime());
            EditHistory.getInstance(getContext()).addAudio(audioInfo);
            editCount++;

            saveAudioList();
            player.seekTo(end);
            activeId = audioInfo.getId();
            selectedId = -1;
            updateButtons();
        }

    }

    /**
     * Re-enables timeline touch and stops the recorder, ignoring stop errors. A take whose
     * getMediaInfo duration is at most 0.1 is discarded with its placeholder and file; otherwise
     * it is committed. recording and audioRecorder are cleared only when a recorder existed, but
     * the stream is unmuted in every case.
     */
    public final void saveRecordedFile(int position) {
        timelineView.setCanTouch(true);
        if (audioRecorder != null) {
            try {
                audioRecorder.stop();
            } catch (Exception ex) {

            }
            if (recordFile != null) {
                float audioDuration = 0;
                if (recordFile.exists()) {
                    audioDuration = VirtualVideo.getMediaInfo(recordFile.getAbsolutePath(), null);
                }
                if (audioDuration <= 0.1f) {
                    onToast(R.string.record_audio_too_short_retry);
                    cancelPendingRecord();
                    recordFile.delete();
                } else {
                    commitRecord(newAudio, position);
                }
            }
            audioRecorder = null;
            recording = false;
        }
        setMusicStreamMute(false);

    }

    public VideoEditorView.PreviewListener2 previewListener;


    /**
     * Static, so the pending id is shared across all instances.
     */
    public static int pendingId = -1;

    public static interface PlaceholderCallback {
    }


    public String formatTime(int ms) {
        return TimeFormatter.formatTimeCompact(ms, true, true);
    }

    /**
     * Negative positions are clamped to 0. The list scrolls only when the adapter index changes
     * and forceSync is false; lastIndex is updated either way.
     */
    public void updatePosition(int position, boolean forceSync) {
        int currentPos = position < 0 ? 0 : position;

        updateTimeLabel(currentPos);
        thumbLines.setDuration(currentPos);
        int index = adapter.indexForPosition(currentPos);
        if (index != lastIndex) {
            if (!forceSync) {
                BaseFragment.scrollToPosition(index, recyclerView);
            }
            lastIndex = index;
        }

    }

    public final void updateTimeLabel(int value) {
        int currentValue = value < 0 ? 0 : value;
        progressText.setText(formatTime(currentValue));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionCode) {
            // A recording is retried only when exactly one result came back and it was granted.
            if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkAndStartRecord();
            } else {
                onToast(R.string.permission_audio_error_p_allow);
            }
        }
    }

    /**
     * Detaches the progress listener from the player, so a destroyed fragment gets no more
     * callbacks, and releases the thumb line.
     */
    @Override
    public void onDestroy() {
        if (player != null) {
            if (previewListener != null) {
                player.removePreviewListener(previewListener);
                previewListener = null;
            }
        }
        if (thumbLines != null) {
            thumbLines.release(false);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unhooks every timeline listener before the view goes. resumed becomes false, so
        // getMusicList falls back to EditData.
        timelineView.removeScrollChangeListener(scrollListener);
        timelineView.setViewTouchListener(null);
        timelineView.setLongListener(null);
        super.onDestroyView();
        resumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        resetPlayIcon();
    }

    /**
     * On becoming visible, the play icon is brought back in step with the player's actual state.
     */
    public void onVisibleChange(boolean visible) {
        if (visible) {
            if (player.isPlaying()) {
                startPlayback();
            } else {
                pausePlayback();
            }
        }
    }

    public void savePlaybackPosition() {
        playbackPosition = player.getCurrentPosition();
    }

    public void updatePlayIcon() {
        if (playbackPosition != 0) {
            playStateView.setImageResource(R.drawable.vepub_edit_music_pause);
        } else {
            playStateView.setImageResource(R.drawable.vepub_edit_music_play);
        }
    }

    /**
     * 试听的配乐播放结束后暂停并恢复主音轨音量
     */
    public void checkAuditionEnd(int position) {
        AudioInfo audio = playingAudio;
        if (audio != null && !volumeEditing && position > audio.getEndRecordTime()) {
            player.pause();
            playStateView.setImageResource(R.drawable.vepub_edit_music_play);
            player.getEditorVideo().setOriginalMixFactor(originalMixFactor);
            playingAudio = null;
            volumeEditing = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * While resumed, the live audioList is used; otherwise EditData's clipped audios. The same
     * musicList instance is returned each time.
     */
    public List<Music> getMusicList() {
        if (resumed) {
            fillMusicList(audioList);
        } else {
            fillMusicList(EditData.getInstance().getAudiosClipped());
        }

        return musicList;
    }

    /**
     * Null entries are skipped, so the result can be shorter than the input.
     */
    public final void fillMusicList(ArrayList<AudioInfo> audios) {
        if (musicList != null) {
            musicList.clear();

            int size = audios.size();
            for (int i = 0; i < size; i++) {
                AudioInfo audioInfo = audios.get(i);
                if (audioInfo != null)
                    musicList.add(audioInfo.getAudio());
            }
        }
    }

    public boolean resumed = false;


    public AudioInfo playingAudio = null;

    /**
     * Looks up the segment 10 ms before the playhead, not below 0. For example, at position 5 the
     * lookup is at 0.
     */
    public final AudioInfo findCurrentAudio() {
        int offset = player.getCurrentPosition();
        return (AudioInfo) MediaUtils.findItemAt(audioList, Math.max(0, offset - 10), -1);
    }


    /**
     * The host context must implement VideoEditorView and AudioSettingsProvider, and the activity
     * SceneProvider; otherwise these casts throw ClassCastException. The system service name comes
     * from StringDecoder.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        player = (VideoEditorView) context;

        sceneProvider = (SceneProvider) getActivity();

        volumeConfig = ((AudioSettingsProvider) context).getVolumeConfig();
        audioManager = (AudioManager) context.getSystemService(StringDecoder.decode("", ""));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPreviewListener registers with the player set in onAttach.
        title = getString(R.string.audio);
        initPreviewListener();

    }

    /**
     * 加载已设置的配乐
     */
    public final void loadAudioState() {
        // Clears all three lists and refills only originalList from EditHistory; audioList is left
        // empty here.
        originalList.clear();
        backupList.clear();
        audioList.clear();
        ArrayList<AudioInfo> editAudios = EditHistory.getInstance(getContext()).getAudios();
        originalList.addAll(editAudios);

    }


    /**
     * While an unselected recording runs, confirm finishes the take instead of confirming the
     * panel.
     */
    public void onSure() {
        if (selectedId == -1 && recording) {
            int currentPosition = player.getCurrentPosition();
            finishRecording(currentPosition);
        } else {
            player.onSure();
        }

    }

}
