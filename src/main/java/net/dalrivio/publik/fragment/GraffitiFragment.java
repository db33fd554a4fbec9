/*
 * Edits timed doodles drawn over a video: the user draws on a PaintView, the drawing becomes a
 * GraffitiInfo that starts at the current playhead, and each doodle appears as a bar on the
 * ThumbNailLines strip and as an item in a horizontal list. onAttach loads the working list from
 * EditHistory and keeps copies of it in originalList; onCreateView binds views, and onViewCreated
 * reads the duration, sizes the timeline and then wires listeners. Player progress, timeline
 * scrolls and bar drags all go through seekToPosition, refreshSelection and updatePlayback, which
 * keep the player, the strip, the list and the selection in step. Confirming writes graffitiList
 * to the host and to EditHistory; going back either restores originalList or asks first through a
 * dialog. setPaintView and setChangeListener must be called before the views are used, because
 * setupListeners, createGraffiti and the bar-drag listener use both without a null check.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.Collections;

import callback.ResultCallback;
import callback.SceneProvider;
import decoder.StringDecoder;
import app.editor.EditData;
import app.editor.VideoEditorView;
import app.edit.EditHistory;
import app.media5.AudioSettingsProvider;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.ScrollSyncController;
import app.media5.StoragePaths;
import app.media5.TimeFormatter;
import app.media5.VolumeConfig;
import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.GraffitiAdapter;
import net.dalrivio.publik.model.GraffitiInfo;
import net.dalrivio.publik.ui.ColorDragScrollView;
import net.dalrivio.publik.ui.PaintView;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;
import callback.ScrollChangeListener;
import callback.ViewTouchListener;
import app.dialog.TouchProgressListener;

/**
 * Almost all state is kept in public fields, which the anonymous listeners below share: the two
 * panel modes (list versus color panel), the doodle being created, and the selected id.
 */
public class GraffitiFragment extends BaseFragment {
    /** The position comes from the timeline (after its first scroll stopped) instead of the player. */
    public boolean seekBarActive = false;
    /** The panel only shows the doodles and plays them: nothing is added or confirmed. */
    public boolean readOnly = false;
    /**
     * Host activity seen as a SceneProvider; it only supplies the scene list that the thumbnail
     * strip draws.
     */
    public SceneProvider editActivity;
    public TimelineHorizontalScrollView timeline;
    public RecyclerView recyclerView;
    public GraffitiAdapter adapter;
    public ThumbNailLines thumbNails;
    /**
     * Links list scrolling to the playhead; when the list settles on an item, it reports that item
     * to onPositionSelected.
     */
    public ScrollSyncController recyclerHelper;
    public VideoEditorView player;
    public View subtitleColorLayout;
    public ImageView fastStartButton;
    public ImageView fastEndButton;
    public ImageView playStateIcon;
    public TextView totalDurationText;
    public TextView addProgressText;
    public View wordHintView;
    public TextView titleText;
    public Button addButton;
    public View stickerAddLayout;
    public View deleteButton;
    public PaintView paintView;

    public final int maxCount = 30;
    public final int defaultAlpha = 10;
    /**
     * Working list of doodles, replaced in onAttach by the list from EditHistory and sorted again
     * after each bar drag, so list order follows GraffitiInfo's compareTo.
     */
    public ArrayList<GraffitiInfo> graffitiList = new ArrayList<>();

    /**
     * Set by createGraffiti and cleared by commitGraffiti and cancelCreate; while it is true,
     * stopping or pausing playback commits the open doodle.
     */
    public boolean creating = false; // 是否正在创建涂鸦
    /**
     * Video length in milliseconds, read from the player in onViewCreated and again on each play
     * start; timeToPixel divides by it.
     */
    public int videoDuration;
    /**
     * 初始进入涂鸦时的时间戳
     */
    public int initialPosition = 0;
    public ResultCallback finishListener;
    public SeekBar alphaSeekBar;
    public SeekBar strokeWidthSeekBar;
    public TextView alphaPercentText;
    /**
     * Adapter slot that updatePlayback last scrolled the list to, so the list only moves when the
     * slot changes.
     */
    public int lastSlot;
    /**
     * Deep copies, made with copy(), of the doodles present on entry, so edits to the shared
     * objects leave them unchanged; null when there were none on entry.
     */
    public ArrayList<GraffitiInfo> originalList = null;
    /**
     * Host-side holder of the doodle list: it gets graffitiList on confirm and originalList on
     * discard or back.
     */
    public VolumeConfig graffitiHost;
    public GraffitiChangeListener changeListener;
    /**
     * Cleared in onViewCreated; the first branch of onBackPressed runs only while this is true.
     */
    public boolean changed = false;
    public LinearLayout timeLayout;
    /**
     * True while a strip bar is being dragged; selectAt does nothing during that time so the drag
     * is not disturbed.
     */
    public boolean scrubbing = false;
    /**
     * Id of the highlighted doodle, or -1 when none; refreshSelection turns it back into a list
     * index.
     */
    public int selectedId = -1;
    /**
     * Set after a commit or a selection; the next add or confirm first calls restoreList to clear
     * that edit state.
     */
    public boolean modified = false;

    // 当前选中的涂鸦
    public GraffitiInfo currentGraffiti;
    public ColorDragScrollView colorPicker;
    /**
     * Bar that the timeline touch listener checks: when it is INVISIBLE, a touch on the timeline
     * commits the doodle being created.
     */
    public LinearLayout tmpBar;

    /**
     * 视频播放进度改变
     */
    public VideoEditorView.PreviewListener2 playerListener = new VideoEditorView.PreviewListener2() {

        @Override
        public void onPlayStart() {
            // The duration is read again here so that timeToPixel uses the current length once
            // playback starts.
            GraffitiFragment.this.videoDuration = player.getDuration();
        }

        @Override
        public void onPlayStop() {
            // When playback stops during creation, the doodle is closed at the full video
            // duration, because playback ran to the end.
            if (creating) {
                commitGraffiti(videoDuration);
                tmpBar.setVisibility(View.VISIBLE);
            }
            showPlayIcon();
        }

        @Override
        public void onPlayProgress(int position, int duration) {
            // Each progress tick moves the timeline, the list and the selection to the new
            // position.
            seekToPosition(position);
        }
    };
    public ScrollChangeListener scrollListener = new ScrollChangeListener() {
        @Override
        public void onScrollStarted(View v, int l, int t, boolean fromUser) {
            // && binds tighter than ||, so scrolls not made by the user always seek, while user
            // scrolls seek only when the strip allows thumb dragging and the player is paused.
            if (!fromUser || thumbNails.canDragThumb() && !player.isPlaying()) {
                pausePlayback();
                int position = getCurrentProgress();
                player.seekTo(position);
                updatePlayback(position, false);
                refreshSelection(position);
            }
        }

        @Override
        public void onScrollChanged(View v, int l, int t, boolean compute) {
            if (!compute || thumbNails.canDragThumb() && !player.isPlaying()) {
                int position = getCurrentProgress();
                // Clamped to [0, duration]; for example, a timeline reading of -40 becomes 0 and
                // 20100 in a 20000 ms video becomes 20000.
                position = Math.max(0, Math.min(player.getDuration(), position));
                player.seekTo(position);
                refreshSelection(position);
                updateProgress(position);
            }
        }

        private int getCurrentProgress() {
            // Until the first scroll stops, the timeline has not been moved by the user, so the
            // player's position is taken; after that the timeline's own progress is taken.
            return seekBarActive ? timeline.getProgress() : player.getCurrentPosition();
        }

        @Override
        public void onScrollStopped(View v, int l, int t, boolean compute) {
            int position = getCurrentProgress();
            position = Math.max(0, Math.min(player.getDuration(), position));
            // Only the seek and the selection depend on the same condition as onScrollChanged; the
            // time text and the list are updated on every stop.
            if (!compute || thumbNails.canDragThumb() && !player.isPlaying()) {
                player.seekTo(position);
                refreshSelection(position);
            }
            updateProgress(position);
            // Once set, this stays true for the rest of the view's life; onCreateView clears it
            // again.
            if (!seekBarActive)
                seekBarActive = true;
        }
    };

    /**
     * Maps milliseconds to a horizontal pixel offset on the strip, scaling by the ratio of thumb
     * width to video duration; the ratio is computed before the multiplication.
     */
    public final int timeToPixel(long timestamp) {
        return (int) (timestamp * (thumbNails.getThumbWidth() / videoDuration));
    }

    /**
     * Runs from onViewCreated, after onCreateView has bound every view and the paint view has been
     * supplied.
     */
    public final void setupListeners() {
        alphaSeekBar = (SeekBar) $(R.id.sbSubtitleColorAlpha);
        alphaSeekBar.setOnSeekBarChangeListener(alphaListener);
        strokeWidthSeekBar = (SeekBar) $(R.id.sbStrokeWdith);
        // Turns the current stroke width into a percentage of MAX_SIZE: width 13 gives 13 * 100 /
        // 26 = 50, which matches the reset values used by btnCancel.
        float progress = (paintView.getStrokeWidth()
                * 100.0f / MAX_SIZE);
        strokeWidthSeekBar.setProgress((int) progress);
        strokeWidthSeekBar.setOnSeekBarChangeListener(strokeWidthListener);

        alphaPercentText = (TextView) $(R.id.tvColorAlphaPercent);
        // setAlpha is also called directly, because SeekBar does not notify its listener when the
        // progress is already 10, and the percent text must still be filled.
        alphaSeekBar.setProgress(10);
        setAlpha(10);
        View ivColorDefault = $(R.id.ivColorDefault);
        ivColorDefault.setOnClickListener(v -> onColorDefaultClicked(v));
        colorPicker.setColorChangedListener((v1, v2) -> onPaintColorChanged(v1, v2));
        playStateIcon.setOnClickListener(playPauseListener);
        addButton.setOnClickListener(v -> onAddClicked(v));

        deleteButton.setOnClickListener(v -> onDeleteClicked(v));
        View btnLeft = $(R.id.btnLeft);
        btnLeft.setOnClickListener(v -> onBackClicked(v));
        View mActionButton = $(R.id.btnRight);
        mActionButton.setOnClickListener(v -> onRightClicked(v));
        // Handles dragging a doodle's bar on the strip: the fields hold the dragged bar's id and
        // new start and end, plus the start from the previous event, which sets the direction
        // arrows.
        thumbNails.setSubtitleThumbNailListener(new TouchProgressListener() {
            private int subtitleId;
            private int timestamp;
            private int endTime;
            private int previousTimestamp;
            boolean seek;

            @Override
            public void onProgressUpdate(int id, int progress, int endstamp) {
                // The time readout is hidden during the drag and shown again in onTouchUp.
                timeLayout.setVisibility(View.GONE);
                // The start from the last event is kept before it is overwritten, so the arrows
                // show which way the bar moved since then.
                previousTimestamp = this.timestamp;
                this.subtitleId = id;
                this.timestamp = progress;
                this.endTime = endstamp;
                seek = false;
                int pos = player.getEditor().getCorrectTimeStamp(progress);
                if (player != null) {
                    int position = timeline.getProgress();
                    int focus = thumbNails.getPressedThumb();
                    // For pressed-thumb values 1 and 2 the player follows the timeline; for 0 it
                    // also seeks but marks the event as a seek; any other value only marks the
                    // seek, without moving the player.
                    if (focus == 1 || focus == 2) {
                        scrubbing = true;
                        player.seekTo(position);
                        updateTimeText(position);
                    } else {
                        scrubbing = true;
                        if (focus == 0) {
                            player.seekTo(position);
                            updateTimeText(position);
                        }
                        seek = true;
                    }
                }
                int index = findGraffitiIndex(id);
                if (index >= 0) {
                    GraffitiInfo graffiti = graffitiList.get(index);
                    currentGraffiti = graffiti;
                }
                // The arrow shows the direction of movement; an equal timestamp leaves the arrows
                // as they were.
                if (seek) {
                    if (pos > previousTimestamp) {
                        $(R.id.arrow_left).setVisibility(View.GONE);
                        $(R.id.arrow_right).setVisibility(View.VISIBLE);
                    } else if (pos < previousTimestamp) {
                        $(R.id.arrow_left).setVisibility(View.VISIBLE);
                        $(R.id.arrow_right).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTouchUp() {
                timeLayout.setVisibility(View.VISIBLE);
                // For a seek drag, the player lands on the final timeline position and both arrows
                // are hidden.
                if (seek) {
                    int position = timeline.getProgress();
                    player.seekTo(position);
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }
                // Cleared before the selection code below, because selectAt returns early while
                // scrubbing is true.
                scrubbing = false;
                int currentPosition = player.getCurrentPosition();
                int index = findGraffitiIndex(subtitleId);
                if (index >= 0) {
                    GraffitiInfo graffiti = graffitiList.get(index);
                    // The bar's new range is written into the doodle, and the listener is told
                    // through onGraffitiAdded, which here acts as an update of the existing
                    // caption object.
                    if (graffiti != null && subtitleId == graffiti.getId()) {
                        player.pause();
                        seekToPosition(currentPosition);
                        currentGraffiti = graffiti;
                        currentGraffiti.updateTimeline(timestamp, endTime);
                        changeListener.onGraffitiAdded(currentGraffiti.getLiteObject());
                        graffitiList.set(index, graffiti);
                    }
                }
                // A drag can move a doodle past its neighbours, so the list is sorted again and
                // the index looked up afresh.
                Collections.sort(graffitiList);
                index = findGraffitiIndex(subtitleId);
                if (index >= 0) {
                    GraffitiInfo graffitiInfo = graffitiList.get(index);
                    // A doodle that no longer covers the playhead is not highlighted: with a range
                    // of 1000–4000 and the playhead at 5000, the index becomes -1 and deselectAll
                    // runs.
                    if (graffitiInfo.getStart() > currentPosition || currentPosition > graffitiInfo.getEnd())
                        index = -1;
                }
                adapter.addAll(graffitiList, index);
                subtitleId = 0;
                if (index >= 0) {
                    selectAt(currentPosition, index);
                } else {
                    deselectAll();
                }
            }

            @Override
            public void onDown() {
                // Touching a bar always stops playback first, so the drag works on a still frame.
                pausePlayback();
            }

        });
        timeline.addScrollChangeListener(scrollListener);
        timeline.setViewTouchListener(new ViewTouchListener() {
            @Override
            public void onTouchDown() {
                // Closes the doodle that is being created at the clamped player position before
                // the timeline moves.
                if (tmpBar.getVisibility() == View.INVISIBLE) {
                    int position = player.getCurrentPosition();
                    position = Math.max(0, Math.min(player.getDuration(), position));
                    commitGraffiti(position);
                    tmpBar.setVisibility(View.VISIBLE);
                    refreshSelection(position);
                }
            }

            @Override
            public void onTouchMove() {
                // Moving the finger only refreshes the readout, the list and the selection; the
                // player itself is moved by the scroll listener.
                int position = timeline.getProgress();
                position = Math.max(0, Math.min(player.getDuration(), position));
                updateProgress(position);
                refreshSelection(position);
            }

            @Override
            public void onActionUp() {
                // The fling is stopped so that the position read next is where the finger lifted.
                timeline.stopScroll();
                int position = timeline.getProgress();
                position = Math.max(0, Math.min(player.getDuration(), position));
                updateProgress(position);
                refreshSelection(position);
            }
        });
    }

    public View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (player.isPlaying()) {
                pausePlayback();
                // Pausing while a doodle is being created commits it, ending it at the pause
                // position.
                if (currentGraffiti != null) {
                    if (creating) {
                        commitGraffiti(player.getCurrentPosition());
                        tmpBar.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Within 300 ms of the end, playback starts again from 0: with a duration of 10000
                // and a position of 9800, the gap is 200, so it seeks to 0.
                if (Math.abs(player.getCurrentPosition() - player.getDuration()) < 300) {
                    player.seekTo(0);
                }
                startPlayback();
            }
        }
    };

    /**
     * 当前位置能否添加涂鸦
     *
     * @param pos            时间点
     * @param showHintByToat 无法添加时Toast提示
     * @return 是否能够添加
     */
    public final boolean isValidPosition(int pos, boolean showHintByToat) {
        // Negative positions count as 0; pad is the editor's offset, and no doodle may start
        // before it.
        pos = Math.max(pos, 0);
        int pad = EditData.getInstance().getOffset();
        if (pos < pad) { // 不能拖到最左侧
            if (showHintByToat) {
                onToast(R.string.addgraffiti_video_head_failed);
            }
            return false;
        }

        int widthDuration = EditData.getInstance().getTrimDuration();
        // Last allowed start: duration minus 10 ms, minus the trim duration, minus the pad.
        int gapLimit = player.getDuration() - 10 - widthDuration - pad;
        if (pos > gapLimit) { // 不能拖到最右侧
            if (showHintByToat) {
                onToast(R.string.addgraffiti_video_end_failed);
            }
            return false;
        }

        //太挤，不够显示
        if (pos > gapLimit + pad - Math.min(gapLimit / 20, 500)) {
            if (showHintByToat) {
                onToast(R.string.addgraffiti_video_between_failed);
            }
            return false;
        }
        return true;
    }

    /**
     * Opens the drawing panel; if the playhead is not a valid start, a toast is shown and reset
     * returns to the list panel instead.
     */
    public final void enterAddMode() {
        $(R.id.btnRight).setVisibility(View.VISIBLE);
        $(R.id.tmpBar).setVisibility(View.VISIBLE);
        int position = player.getCurrentPosition();
        if (!isValidPosition(position, true)) {
            reset();
            return;
        }
        modified = false;
        adapter.setChecked(-1);
        titleText.setVisibility(View.VISIBLE);
        thumbNails.refreshIfIdle();
        subtitleColorLayout.setVisibility(View.VISIBLE); // 颜色
        stickerAddLayout.setVisibility(View.GONE); // 添加
        // Each new drawing starts with a cleared canvas and red as both the picked color and the
        // paint color.
        colorPicker.setChecked(Color.RED);
        paintView.clearPaint();
        paintView.setVisibility(View.VISIBLE);
        paintView.setCanDraw(true);
        paintView.setPaintColor(Color.RED);
    }

    /**
     * Whether the color panel is open; onPrimaryAction and onBackPressed use it as the mode flag.
     */
    public final boolean isColorPanelVisible() {
        return subtitleColorLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * In the color panel this either closes the panel or turns the drawing into a doodle; in the
     * list panel it confirms all changes.
     */
    public void onPrimaryAction() {
        pausePlayback();
        if (isColorPanelVisible()) {
            // When hasContent() returns true, the panel is closed, no doodle is created and the
            // selection is refreshed; otherwise creation continues below.
            if (paintView.hasContent()) {
                if (modified) {
                    restoreList();
                }
                reset();
                addButton.setEnabled(true);
                if (editCallback != null)
                    editCallback.onEditStateChanged(true);
                selectAt(player.getCurrentPosition(), -1);
                return;
            }
            int position = player.getCurrentPosition();
            // A new doodle lasts 3000 ms, cut at the video end: a start of 18500 in a 20000 ms
            // video gives an end of 20000.
            int endTimestamp = position + 3000;
            if (!isValidPosition(position, true)) { // 不能添加
                return;
            }
            reset();
            endTimestamp = Math.min(endTimestamp, player.getDuration());
            currentGraffiti = new GraffitiInfo(position, endTimestamp);
            // Creation and commit run back to back: createGraffiti builds the caption object and
            // the strip bar, and commitGraffiti adds the doodle to graffitiList.
            createGraffiti(endTimestamp);
            EditHistory.getInstance(getContext()).addGraffiti(currentGraffiti);
            commitGraffiti(endTimestamp);
            tmpBar.setVisibility(View.VISIBLE);
            // The selection is looked up 10 ms past the start, so it falls inside the new doodle's
            // range.
            refreshSelection(position + 10);
        } else {
            if (modified) {
                restoreList();
            }
            onSure();
        }
    }

    /**
     * Returns -1 when it deals with back itself, by closing the panel or showing the dialog;
     * otherwise it restores originalList, leaves through player.onBack and returns the base
     * result.
     */
    @Override
    public int onBackPressed() {
        if (changed && MediaUtils.graffitiListsEqual(originalList, graffitiList)) {
            cancelEditing();
            graffitiHost.setGraffitiList(originalList);
            player.onBack();
            return super.onBackPressed();
        }
        // Back from the color panel only closes the panel and drops the doodle in progress.
        if (isColorPanelVisible()) {
            cancelEditing();
            refreshControls();
            selectedId = -1;
            seekToPosition(player.getCurrentPosition());
        } else {
            // Unsaved differences from originalList need confirming; with none, the original list
            // is handed back and the fragment leaves.
            if (!MediaUtils.graffitiListsEqual(originalList, graffitiList)) {
                showDiscardDialog();
            } else {
                graffitiHost.setGraffitiList(originalList);
                player.onBack();
                return super.onBackPressed();
            }
        }
        return -1;
    }

    public void setFinishListener(ResultCallback listener) {
        this.finishListener = listener;
    }

    /**
     * Drops the doodle in progress without adding it to the list, wipes the canvas, returns to the
     * list panel and reports true to editCallback, as the other paths that end editing do.
     */
    public final void cancelEditing() {
        currentGraffiti = null;
        creating = false;
        paintView.clearPaint();
        reset();
        if (editCallback != null)
            editCallback.onEditStateChanged(true);
    }

    /**
     * Cancel does nothing beyond closing the dialog; confirm discards the session through
     * onDiscardConfirmed.
     */
    public final void showDiscardDialog() {
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> GraffitiFragment.onDiscardCancelled(dialog, which);
        DialogInterface.OnClickListener onPositiveListener = (dialog, which) -> onDiscardConfirmed(dialog, which);
        DialogUtils.createConfirmDialog(getActivity(), context.getString(R.string.dialog_tips),
                context.getString(R.string.cancel_all_changed), context.getString(R.string.cancel), onClickListener,
                context.getString(R.string.sure), onPositiveListener, false, null).show();
    }

    /**
     * Rebuilds every strip bar from graffitiList and refills the list with no item checked; it is
     * posted from onViewCreated so that it runs after the timeline is laid out.
     */
    public final void restoreData() {
        ArrayList<SubInfo> subInfos = new ArrayList<>();

        for (int i = 0, size = graffitiList.size(); i < size; i++) {
            GraffitiInfo graffiti1 = graffitiList.get(i);
            subInfos.add(new SubInfo(graffiti1.getTimelineFrom(),
                    graffiti1.getTimelineTo(), graffiti1.getId()));
        }
        thumbNails.setSubInfos(subInfos);
        adapter.addAll(graffitiList, -1);
    }

    private void hideHintAndRestore() {
        wordHintView.setVisibility(View.GONE);
        restoreData();
        selectedId = -1;
    }

    public final void showPlayIcon() {
        playStateIcon.setImageResource(R.drawable.vepub_edit_music_play);
    }

    public final void startPlayback() {
        player.start();
        playStateIcon.setImageResource(R.drawable.vepub_edit_music_pause);
    }

    public void pausePlayback() {
        player.pause();
        onPlaybackPaused();
    }

    public void refreshList() {
        if (thumbNails != null) {
            thumbNails.cancelSelection();
            adapter.addAll(graffitiList, -1);
        }
    }

    /**
     * While creating, the new doodle's bar is stretched to the playhead so that it grows during
     * playback; then the timeline scrolls and the readout follows.
     */
    public final void seekAndUpdate(int position, boolean fromUser) {
        if (creating && currentGraffiti != null) {
            thumbNails.updateSubInfo(currentGraffiti.getId(), currentGraffiti.getTimelineFrom(), position);
        }
        scrollTo(timeToPixel(position));
        updatePlayback(position, fromUser);
    }

    /**
     * Turns selectedId into an index, -1 when it is not in the list, before the lookup at this
     * position.
     */
    public final void refreshSelection(int position) {
        int index = findGraffitiIndex(selectedId);
        selectAt(position, index);
    }

    public final void selectAt(int position, int index) {
        // Player callbacks can arrive after the fragment is detached, when getString and the views
        // are no longer usable.
        if (!isAdded()) {
            return;
        }

        // The add button is disabled only when it reads "add" and the position is invalid (see
        // isCanAdd).
        addButton.setEnabled(!isCanAdd(position));
        // No reselection while a bar is dragged or while the button reads "complete", so the
        // doodle being edited keeps its state.
        if (scrubbing || addButton.getText().toString().equals(getString(R.string.complete))) {
            return;
        }
        GraffitiInfo graffiti = (GraffitiInfo) MediaUtils.findItemAt(graffitiList, position, index);
        if (graffiti != null) {
            // List and strip highlighting are redone only when the doodle found differs from the
            // current selection.
            if (graffiti.getId() != selectedId) {
                adapter.selectItem(graffiti);
                thumbNails.selectSubInfo(graffiti.getId());
                thumbNails.selectSubInfoById(graffiti.getId());
                selectedId = graffiti.getId();
            }
            deleteButton.setEnabled(true);
        } else {
            deselectAll();
        }
    }

    /**
     * Callers treat a negative result as not found.
     */
    public final int findGraffitiIndex(int subId) {
        return MediaUtils.indexOfItemId(graffitiList, subId);
    }

    public final void deselectAll() {
        selectedId = -1;
        thumbNails.refreshIfIdle();
        adapter.setChecked(-1);
        deleteButton.setEnabled(false);
    }

    /**
     * Needs currentGraffiti to be set; the image path is loaded into the paint view, the canvas is
     * hidden and cleared, and the path is stored on the doodle.
     */
    public final void createGraffiti(int endtime) {
        String path = StoragePaths.buildTempPath(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        paintView.loadImage(path);
        paintView.setCanDraw(false);
        paintView.setVisibility(View.GONE);
        paintView.clearPaint();
        currentGraffiti.setTimelineTo(endtime);
        currentGraffiti.setPath(path);
        // The caption object must be built before getLiteObject is passed to the listener on the
        // next line.
        currentGraffiti.createObject();
        changeListener.onGraffitiAdded(currentGraffiti.getLiteObject());
        thumbNails.addSubtitle(currentGraffiti.getTimelineFrom(),
                currentGraffiti.getTimelineTo(), "", currentGraffiti.getId());
        thumbNails.selectSubInfo(currentGraffiti.getId());
        // From here on, seekAndUpdate stretches this doodle's bar until commitGraffiti or
        // cancelCreate clears the flag.
        creating = true;
        deleteButton.setEnabled(true);
    }

    /**
     * Needs currentGraffiti to be set; it sets the final end, appends the doodle to graffitiList,
     * tells the listener the final range, and then clears currentGraffiti.
     */
    public final void commitGraffiti(int endtime) {
        currentGraffiti.setTimelineTo(endtime);
        graffitiList.add(currentGraffiti);
        creating = false;
        resetAddButton();
        refreshControls();
        if (changeListener != null) {
            changeListener.onGraffitiAdded(currentGraffiti.getLiteObject());
        }
        currentGraffiti = null;
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
        modified = true;
    }

    /**
     * The doodle was never added to graffitiList, so only its strip bar and its caption object are
     * removed.
     */
    public final void cancelCreate() {
        pausePlayback();
        thumbNails.stopSelectAnim();
        thumbNails.removeSubInfo(currentGraffiti.getId());
        creating = false;
        changeListener.onGraffitiRemoved(currentGraffiti.getLiteObject());
        currentGraffiti = null;
        resetAddButton();
        refreshControls();
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
    }

    public final void resetAddButton() {
        addButton.setText(R.string.add_graffiti);
        deleteButton.setEnabled(false);
    }

    /**
     * Returns to the list panel and hides the canvas; the confirm button stays hidden in read-only
     * mode.
     */
    public final void reset() {
        stickerAddLayout.setVisibility(View.VISIBLE);
        subtitleColorLayout.setVisibility(View.GONE);
        paintView.setCanDraw(false);
        paintView.setVisibility(View.GONE);
        if (readOnly) {
            $(R.id.btnRight).setVisibility(View.GONE);
        } else {
            $(R.id.btnRight).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores both flags in the arguments under decoded keys; the fragment itself does not read
     * them back here.
     */
    public static GraffitiFragment newInstance(boolean changed, boolean fromSingle) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode("", ""), fromSingle);
        args.putBoolean(StringDecoder.decode("", ""), changed);
        GraffitiFragment fragment = new GraffitiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stroke width at progress 100.
     */
    private static final int MAX_SIZE = 26;

    public SeekBar.OnSeekBarChangeListener strokeWidthListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            if (paintView == null) {
                return;
            }
            // Only changes made by the user resize the stroke: progress 50 gives 13, and progress
            // 77 gives 20.02, which is cut to 20.
            if (b) {
                float value = (MAX_SIZE * progress / 100.0f);
                paintView.setStrokeWidth((int) value);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    public SeekBar.OnSeekBarChangeListener alphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // Runs for every change, including setProgress calls from code, so the percent text
            // and the paint alpha always match the bar.
            setAlpha(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private void onRightClicked(View v) {
        onPrimaryAction();
    }

    /**
     * The button's label is the state: "add" opens the drawing panel, and "complete" commits the
     * open doodle at the playhead.
     */
    private void onAddClicked(View v) {
        pausePlayback();
        String text = addButton.getText().toString();
        if (text.equals(getString(R.string.add_graffiti))) {
            selectedId = -1;
            if (modified) {
                restoreList();
            }
            if (editCallback != null) {
                editCallback.onEditStateChanged(false);
            }
            enterAddMode();
            addButton.setEnabled(false);
            deleteButton.setEnabled(false);
        } else if (text.equals(getString(R.string.complete))) {
            //结束添加
            commitGraffiti(player.getCurrentPosition());
            tmpBar.setVisibility(View.VISIBLE);
        }
    }

    private void onDeleteClicked(View v) {
        int index = adapter.getCheckedIndex();
        // The label goes back to "add" whatever is deleted.
        addButton.setText(R.string.add_graffiti);
        // Deletes the checked list item if there is one; otherwise cancels a creation in progress;
        // otherwise deletes the doodle under the playhead, if any.
        if (index >= 0) {
            // 删除涂鸦
            GraffitiInfo info = graffitiList.remove(index);
            if (info != null) {
                thumbNails.removeSubInfo(info.getId());
                refreshControls();
                deleteButton.setEnabled(false);
                if (changeListener != null) {
                    changeListener.onGraffitiRemoved(info.getLiteObject());
                }
                seekToPosition(player.getCurrentPosition());
                EditHistory.getInstance(getContext()).removeGraffiti(info);
            }
        } else if (creating) {
            cancelCreate();
        } else {
            int position = player.getCurrentPosition();
            GraffitiInfo info = (GraffitiInfo) MediaUtils.findItemAt(graffitiList, position, -1);
            if (info != null) {
                graffitiList.remove(info);
                thumbNails.removeSubInfo(info.getId());
                refreshControls();
                deleteButton.setEnabled(false);
                if (changeListener != null) {
                    changeListener.onGraffitiRemoved(info.getLiteObject());
                }
                seekToPosition(position);
            }
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onColorDefaultClicked(View v) {
        paintView.resetToDefaultColor();
    }

    private void onPaintColorChanged(int v1, int v2) {
        paintView.setPaintColor(v1);
    }

    private void onItemSelected(int position, GraffitiInfo item) {
        selectGraffiti(item);
    }

    /**
     * Keeps the playhead at least 30 ms inside the doodle: with a range of 1000–4000, a playhead
     * at 500 moves to 1030, one at 5000 moves to 3970, and one at 2000 stays.
     */
    public final void selectGraffiti(GraffitiInfo graffiti) {
        if (player.isPlaying()) {
            pausePlayback();
        }
        selectedId = graffiti.getId();
        int currentPosition = player.getCurrentPosition();
        int position = currentPosition;
        int offset = 30;
        int start = graffiti.getStart();
        int end = graffiti.getEnd();
        if (start + offset > position) {
            position = start + offset;
        } else if (end - offset < position) {
            position = end - offset;
        }
        // The player only seeks when the position actually changed.
        if (position != currentPosition) {
            player.seekTo(position);
        }
        seekToPosition(position);
        currentGraffiti = graffiti;
        modified = true;
        thumbNails.selectSubInfoById(graffiti.getId());
        deleteButton.setEnabled(true);
    }

    /**
     * Called when the list settles on a position; passing fromUser as true stops updatePlayback
     * from scrolling the list back.
     */
    private void onPositionSelected(int item) {
        if (player != null) {
            player.seekTo(item);
        }
        seekAndUpdate(item, true);
    }

    public final void scrollTo(int px) {
        timeline.scrollToPosition(px, false);
    }

    /**
     * Negative positions count as 0; the list is scrolled only when the slot changes, and not when
     * the change came from the list itself.
     */
    public final void updatePlayback(int position, boolean fromUser) {
        position = position < 0 ? 0 : position;
        updateTimeText(position);
        thumbNails.setDuration(position);
        int slot = adapter.findPositionFor(position);
        if (slot != lastSlot) {
            if (!fromUser) {
                scrollRecyclerTo(slot, recyclerView);
            }
            lastSlot = slot;
        }
    }

    public final void setAlpha(int progress) {
        // Progress is a transparency percentage: 10 gives an alpha of 0.9, and 100 gives 0, fully
        // transparent.
        alphaPercentText.setText(progress + StringDecoder.decode("", ""));
        float alpha = 1.0f - progress / 100f;
        paintView.setAlpha(alpha);
    }

    public final void updateProgress(int progress) {
        updatePlayback(progress, false);
    }

    public static void onDiscardCancelled(DialogInterface dialog, int which) {
    }

    /**
     * Removes the caption object of every working doodle from the editor, re-applies the objects
     * of the original doodles, hands originalList (null if there were none) to the host, reports 1
     * to finishListener and leaves.
     */
    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        int i = 0, size = graffitiList.size();
        for (; i < size; i++) {
            GraffitiInfo info = graffitiList.get(i);
            player.getEditorVideo().deleteSubtitleObject(info.getLiteObject());
        }
        if (originalList != null) {
            for (int j = 0, size2 = originalList.size(); j < size2; j++) {
                GraffitiInfo info = originalList.get(j);
                player.getEditorVideo().updateSubtitleObject(info.getLiteObject());
            }
        }
        graffitiHost.setGraffitiList(originalList);
        if (finishListener != null) {
            finishListener.onResult(1);
        }
        player.onBack();
    }

    /**
     * Ends the edit state and refills the list, keeping the adapter's current check.
     */
    public final void restoreList() {
        clearEditState();
        deleteButton.setEnabled(false);
        addButton.setText(R.string.add_graffiti);
        adapter.addAll(graffitiList, adapter.getChecked());
    }

    public final void clearEditState() {
        modified = false;
        enableTouch();
        thumbNails.refreshIfIdle();
        currentGraffiti = null;
    }

    public final void enableTouch() {
        thumbNails.setCantouch(true);
    }

    public void setChangeListener(GraffitiChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * The host activity must be a VideoEditorView, a SceneProvider and an AudioSettingsProvider;
     * otherwise the casts throw ClassCastException.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        player = (VideoEditorView) activity;
        editActivity = (SceneProvider) getActivity();
        graffitiHost = ((AudioSettingsProvider) activity).getVolumeConfig();
        graffitiList = EditHistory.getInstance(getContext()).getVisibleGraffitis();
        if (graffitiList == null) {
            graffitiList = new ArrayList<>();
        }
        // A snapshot is only taken for a non-empty list, so originalList stays null when there was
        // nothing to begin with.
        if (graffitiList.size() > 0) {
            originalList = new ArrayList<>();
            for (GraffitiInfo info : graffitiList) {
                originalList.add(info.copy());
            }
        }
    }

    /**
     * Sizes the timeline from half the screen width and the video duration; videoDuration must
     * already be set.
     */
    public final void setupTimelineWidth() {
        int screenWidth = CoreUtils.getMetrics().widthPixels;
        applyTimelineWidth(screenWidth / 2, thumbNails, videoDuration, timeline);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        seekBarActive = false;
        rootView = inflater.inflate(R.layout.vepub_fragment_graffiti, container, false);
        timeLayout = (LinearLayout) $(R.id.llTime);
        addProgressText = (TextView) $(R.id.tvAddProgress);
        fastStartButton = (ImageView) $(R.id.btn_fast_start);
        fastEndButton = (ImageView) $(R.id.btn_fast_end);
        totalDurationText = (TextView) $(R.id.tv_total_duration);
        playStateIcon = (ImageView) $(R.id.ivPlayerState);
        timeline = (TimelineHorizontalScrollView) $(R.id.priview_subtitle_line);
        thumbNails = (ThumbNailLines) $(R.id.subline_view);
        thumbNails.setEnableAnim(false);
        thumbNails.setCantouch(true);
        thumbNails.setEnableRepeat(true);
        thumbNails.setMoveItem(true);
        thumbNails.setNeedOverall(true);
        thumbNails.setSceneList(editActivity.getSceneList());
        if (needLoadScenes) {
            thumbNails.loadScenes();
            playStateIcon.setVisibility(View.VISIBLE);
        }
        selectedId = -1;
        wordHintView = $(R.id.word_hint_view);
        titleText = (TextView) $(R.id.tvTitle);
        tmpBar = (LinearLayout) $(R.id.tmpBar);
        titleText.setText("");
        // The paint view comes from outside through setPaintView and may not be set yet at this
        // point.
        if (paintView != null) {
            paintView.setStrokeWidth(13);
            paintView.setVisibility(View.VISIBLE);
            paintView.setCanDraw(true);
        }
        stickerAddLayout = $(R.id.sticker_add_layout);
        subtitleColorLayout = $(R.id.subtitle_color_layout);
        // Registered here and removed in onDestroyView, so the player never calls into views that
        // have been destroyed.
        player.addPreviewListener(playerListener);
        addButton = (Button) $(R.id.btn_add_item);
        $(R.id.btn_edit_item).setVisibility(View.GONE);
        $(R.id.btn_copy_item).setEnabled(false);
        deleteButton = $(R.id.btn_del_item);
        colorPicker = (ColorDragScrollView) $(R.id.scrollColorPicker);
        addButton.setText(R.string.add_graffiti);
        Drawable top = ContextCompat.getDrawable(context,
                R.drawable.vepub_ic_graffiti);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        addButton.setCompoundDrawables(null, top, null, null);
        // reset runs before refreshControls, so the panel mode is set before the read-only and
        // empty-list rules are applied.
        reset();
        creating = false;
        recyclerView = (RecyclerView) $(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GraffitiAdapter(getContext(), Glide.with(this));
        adapter.setOnItemSelectedListener((position, item) -> onItemSelected(position, item));
        recyclerView.setAdapter(adapter);
        recyclerHelper = new ScrollSyncController(recyclerView, layoutManager, adapter,
                (item) -> onPositionSelected(item));
        recyclerHelper.attach();
        refreshControls();
        thumbNails.setScrollView(timeline);
        totalDurationText.setText(TimeFormatter.formatTimeCompact(player.getDuration(), true, true));
        // Jumps 50 ms inside either end of the video instead of to the exact edge.
        fastStartButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                pausePlayback();
            }
            scrollTo(timeToPixel(50));
            updateProgress(50);
        });
        fastEndButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                pausePlayback();
            }
            scrollTo(timeToPixel(videoDuration - 50));
            updateProgress(videoDuration - 50);
        });
        // Restores the default alpha and stroke (progress 50, width 13) before leaving through
        // back handling.
        $(R.id.btnCancel).setOnClickListener(v -> {
            alphaSeekBar.setProgress(10);
            setAlpha(10);
            strokeWidthSeekBar.setProgress(50);
            paintView.setStrokeWidth(13);
            onBackPressed();
        });
        $(R.id.btnSure).setOnClickListener(v -> onPrimaryAction());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thumbNails != null)
            thumbNails.release(true);
    }

    /**
     * Undoes every registration made on long-lived objects in onCreateView and setupListeners.
     */
    @Override
    public void onDestroyView() {
        recyclerHelper.detach();
        timeline.removeScrollChangeListener(scrollListener);
        timeline.setViewTouchListener(null);
        player.removePreviewListener(playerListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPlaybackPaused();
    }

    /**
     * Saves the working list to both the host and EditHistory, then lets the player leave the
     * editor.
     */
    public final void onSure() {
        modified = false;
        graffitiHost.setGraffitiList(graffitiList);
        EditHistory.getInstance(getContext()).setGraffitis(graffitiList);
        player.onSure();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The duration and the entry position must be known before the timeline is sized and
        // scrolled to the entry point.
        videoDuration = player.getDuration();
        initialPosition = player.getCurrentPosition();
        setupTimelineWidth();
        timeline.setPreScrollX(timeToPixel(initialPosition));
        updatePlayback(initialPosition, false);
        // Deferred until the timeline has been laid out; setupListeners runs straight away, before
        // it.
        timeline.post(() -> GraffitiFragment.this.hideHintAndRestore());
        setupListeners();
        changed = false;
    }

    public final void updateTimeText(int position) {
        addProgressText.setText(TimeFormatter.formatTimeCompact(position, true, true));
        // The list is shown only when more than one doodle covers the position; with one or none,
        // it stays hidden.
        if (adapter.countItemsAt(position) > 1) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setPaintView(PaintView paintView) {
        this.paintView = paintView;
    }

    /**
     * On becoming visible, the play icon is matched to the player's real state; startPlayback also
     * calls start on a player that is already playing.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            if (player.isPlaying()) {
                startPlayback();
            } else {
                pausePlayback();
            }
        }
    }

    public void onPlaybackPaused() {
        if (playStateIcon != null) {
            playStateIcon.setImageResource(R.drawable.vepub_edit_music_play);
        }
    }

    /**
     * True only when the button reads "add" (after trimming) and the position is not a valid
     * start.
     */
    public final boolean isCanAdd(int position) {
        return getString(R.string.add_graffiti).equals(addButton.getText().toString().trim()) && !isValidPosition(position, false);
    }

    public final void refreshControls() {
        // The title hint is shown only for an empty list outside read-only mode; the list is
        // always refilled with nothing checked.
        if (graffitiList.size() > 0) {
            titleText.setVisibility(View.GONE);
        } else {
            deleteButton.setEnabled(false);
            if (readOnly) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
            }
        }
        adapter.addAll(graffitiList, -1);
        if (readOnly) {
            $(R.id.btnRight).setVisibility(View.GONE);
        } else {
            $(R.id.llPlay).setVisibility(View.GONE);
            $(R.id.btnRight).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selection runs before the scroll, using the selectedId from before this move.
     */
    public final void seekToPosition(int position) {
        refreshSelection(position);
        seekAndUpdate(position, false);
    }

    /**
     * 涂鸦发生变化时调用
     */
    public interface GraffitiChangeListener {
        /**
         * 删除涂鸦
         *
         * @param caption 涂鸦数据
         */
        void onGraffitiRemoved(CaptionLiteObject caption);

        /**
         * 添加涂鸦
         *
         * @param caption 涂鸦数据
         */
        void onGraffitiAdded(CaptionLiteObject caption);
    }
}
