/*
 * Edits the watermark-removal regions (MOInfo) of a video: each region has a time range, a
 * normalized rectangle and a style taken from mStyles (blur, mosaic or the third type), and the
 * user adds, moves, restyles, trims and deletes regions over a scrolling timeline. onAttach takes
 * the host editor, onCreateView loads the style presets and runs initView then init, which copies
 * the regions from EditData into osdList (plus copies in osdList2), and onViewCreated starts
 * adding a new region at the current position. Timeline scrolls, trim-handle drags, list clicks
 * and playback progress all end in host.seekTo plus updateTimeline and refreshCurrentTime, so
 * player, time label, list selection and crop box stay in step. currentOsd, pendingId, selectedId
 * and the isAddingOSD/isEditing flags are shared by every handler. Confirming publishes osdList to
 * EditData; discarding republishes the osdList2 copies, and copyList restores a single edit.
 */
package net.dalrivio.lite.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.BackPressListener;
import app.dialog.TouchProgressListener;
import app.editor.EditData;
import app.editor.VideoEditorView;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.ScrollSyncController;
import app.media5.StringUtils2;
import app.media5.TimeFormatter;
import callback.ScrollChangeListener;
import callback.ViewTouchListener;
import app.watermark.DewatermarkRegions;

import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.DewatermarkObject;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener2;
import listener.ResultCallback;
import callback.SceneProvider;

import net.dalrivio.lite.R;
import net.dalrivio.lite.adapter.OSDMOAdapter;
import net.dalrivio.lite.crop.OSDCropView;
import net.dalrivio.lite.demo.RemovewatermarkActivity;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.fragment.RBaseFragment;
import net.dalrivio.publik.model.MOInfo;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.edit.OSDThumbNailLines;
import net.dalrivio.publik.utils.CommonStyleUtils;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

/**
 * Relies on members inherited from RBaseFragment: titleView, rootView, context, the $ view lookup,
 * onToast and setViewVisibility.
 */
public class OSDToolFragment extends RBaseFragment {
    public TextView tvAddProgress;
    public ImageView btnAddItem;
    public LinearLayout llAddOsd;
    public View osdMenuLayout;
    public View llAdd2;
    /**
     * Last time in ms passed to setCurrentTime; onTouchOsd hit-tests regions against this value,
     * not against the player position.
     */
    public int currentTime;
    public TextView tv_total_duration;
    public OSDCropView cropView;
    public OSDMOAdapter adapter;
    /**
     * Adapter index returned by the last updateSelection; the recycler is scrolled only when a new
     * call returns a different index.
     */
    public int lastTrackIndex;
    public ImageView rBlur;
    public ImageView rPixel;
    public ImageView rOSD;
    public SeekBar sbarStrength;
    public RelativeLayout osdBarLayout;
    public TextView sbarText;
    public VideoEditorView host;
    public SceneProvider sceneProvider;
    public VirtualVideo workspace;
    public ResultCallback resultCallback;
    public int styleId;
    public FrameLayout cropContainer;
    /**
     * Pixel size of the crop container, replaced in init; stored region rects are fractions that
     * get multiplied by these, e.g. a left edge of 0.25 at width 1024 becomes 256 px.
     */
    public int viewWidth = 1024;
    public int viewHeight = 1024;
    public Button btnCancel;
    public Button btnSure;
    /**
     * Working list of regions; saveOsdToList inserts new ones at index 0, so the newest region
     * comes first.
     */
    public ArrayList<MOInfo> osdList = new ArrayList<MOInfo>();
    /**
     * Copies made by loadOsdList(true); confirmEdit(false) and the discard dialog restore them.
     */
    public ArrayList<MOInfo> osdList2 = new ArrayList<MOInfo>();
    /**
     * Copies taken before a single region is edited; cancelEditChanges pairs them with osdList
     * index by index.
     */
    public ArrayList<MOInfo> copyList = new ArrayList<MOInfo>();
    public OSDThumbNailLines thumbLines;
    public TimelineHorizontalScrollView hSubtitleScroll;
    public ImageView ivPlayerState;
    public MOInfo currentOsd;
    public RecyclerView recyclerView;
    /**
     * Style presets; index 0 is used for blur, 1 for mosaic and 2 for the third type, so clickAdd
     * and onEdgeAdd refuse to go on with fewer than three.
     */
    public List<DewatermarkRegions.Region2> mStyles = new ArrayList<>();
    public ScrollSyncController thumbnailScroller;
    public BackPressListener backPressListener;
    public VirtualVideoView mVideoView;
    /**
     * Id of the last selected region; the confirm and cancel buttons reselect the region with this
     * id.
     */
    public int selectedId;
    /**
     * Last time (ms) used for a trim-handle seek; a new seek is made only once the handle has
     * moved dragThreshold ms from it.
     */
    public int ROTATE;
    public final int minGap = 30;
    public boolean isLeft;
    /**
     * Distance in ms a trim handle must move before the player follows it, and half of it is the
     * inset used on release.
     */
    public int dragThreshold = 50;
    /**
     * When true, showOsdCrop checks list item 0 instead of the region's own index; clickAdd clears
     * it.
     */
    public boolean autoSelectFirst = true;
    /**
     * False until the first scroll end; getScrollPosition reads the player position before that
     * and the timeline progress after.
     */
    public boolean isEnded;
    public String keyText;
    public String placeholderKey;
    public boolean titleHidden;
    /**
     * When set before initView, the scene thumbnails are reloaded and the play button is shown.
     */
    public boolean isReloading;
    public View trackSelection;
    public View.OnClickListener clickStyle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three style buttons share this listener and the clicked view id picks the style.
            final int id = v.getId();
            applyStyleToOsd(id);
        }
    };
    public ViewTouchListener onViewTouchListener = new ViewTouchListener() {
        // A touch on the timeline pauses playback and, unless a region is being added, moves the
        // player to the timeline position.
        @Override
        public void onActionDown() {
            pausePlayback();
            if (!isAddingOSD) {    //剪切拖动条到指定位置
                int progress = hSubtitleScroll.getProgress();
                host.seekTo(progress);
                updateTimelineQuiet(progress);
                refreshCurrentTime(progress);
            }
        }

        // Clamps the timeline progress to [0, duration], e.g. -40 becomes 0, before seeking and
        // refreshing.
        @Override
        public void onActionMove() {
            int pos = hSubtitleScroll.getProgress();
            int duration = host.getDuration();
            pos = Math.max(0, Math.min(duration, pos));

            host.seekTo(pos);
            updateTimelineQuiet(pos);
            refreshCurrentTime(pos);

            // If a region lies under pos and the crop box is hidden, it becomes current and the
            // player is kept at least 30 ms inside its range: for 1000..5000 a position of 4990 is
            // moved to 4970.
            final MOInfo item = (MOInfo) MediaUtils.findItemAt(osdList, pos, -1);
            if (null != item) {
                if (cropView.getVisibility() == View.GONE) {
                    currentOsd = item;
                    // Reads the position after the seek above, not pos, so the 30 ms inset is
                    // checked against where the player really is.
                    int time = host.getCurrentPosition();
                    if (time > currentOsd.getEnd() - 30)
                        host.seekTo(currentOsd.getEnd() - 30);
                    else if (time < currentOsd.getStart() + 30) {
                        host.seekTo(currentOsd.getStart() + 30);
                    }
                }
            } else {
                // Moving off every region clears the current one.
                currentOsd = null;
            }
        }

        // Stops the fling first so the progress read below does not keep changing after release.
        @Override
        public void onActionUp() {

            hSubtitleScroll.stopFling();

            int pos = hSubtitleScroll.getProgress();
            int duration = host.getDuration();
            pos = Math.max(0, Math.min(duration, pos));

            updateTimelineQuiet(pos);

            refreshCurrentTime(pos);
        }

    };
    /**
     * Handles drags on the region bars of the thumbnail line; pressed thumb 1 is the start handle,
     * 2 the end handle, any other value moves the whole bar, and the fields carry the last range
     * and bar id from progress updates to touch-up.
     */
    public TouchProgressListener onThumbnailListener = new TouchProgressListener() {

        private int cutStartTime, cutEndTime;
        private boolean isContentMove;
        private int lineId;

        @Override
        public void onProgressUpdate(final int id, final int start, final int end) {
            lineId = id;
            isContentMove = false;
            hasDataChanged = true;
            cutStartTime = start; // Cutting the starting and ending points of time
            cutEndTime = end;
            // Editor-corrected version of the new start; it becomes ROTATE when the start handle
            // moves far enough.
            int correctTime = host.getEditor().getCorrectTimeStamp(start);
            if (null != host) {
                int pos = hSubtitleScroll.getProgress();
                final int pendingAction = thumbLines.getPressedThumb(); // obtain the pressed thumb
                // Neither handle pressed: only thumb 0 seeks the player to the timeline position.
                if (pendingAction != 1 && pendingAction != 2) {
                    isLeft = true;
                    if (pendingAction == 0) {
                        host.seekTo(pos);
                        setCurrentTime(pos); //Time for cutting the starting point
                    }
                    isContentMove = true;
                } else { // Cutting start point or end point
                    isLeft = true;
                    setCurrentTime(pos); //Time for cutting the starting or ending point
                    // Seeks only after the start moved at least dragThreshold from ROTATE: with
                    // ROTATE 2000, a start of 2040 does nothing, while 2060 sets ROTATE to the
                    // corrected start and seeks 50 ms past it so the shown frame is inside the
                    // range.
                    if (Math.abs(ROTATE - cutStartTime) >= dragThreshold && pendingAction == 1) {
                        ROTATE = correctTime;
                        host.seekTo(ROTATE + dragThreshold);
                    }
                    // End handle does the same from the other side: ROTATE becomes the end and the
                    // seek lands 50 ms before it.
                    if (Math.abs(ROTATE - cutEndTime) >= dragThreshold && pendingAction == 2) {
                        ROTATE = end;
                        host.seekTo(ROTATE - dragThreshold);
                    }
                }
            }
        }

        @Override
        public void onDown() {
            pausePlayback();
            if (null != removeActivity)
                removeActivity.hidePopupTips();

        }

        @Override
        public void onTouchUp() {

            // On release the player is put half the threshold (25 ms) inside the dragged edge.
            final int pendingAction = thumbLines.getPressedThumb(); // Obtain processing points
            if (pendingAction == 1) { // Cutting the starting point
                host.seekTo(cutStartTime + dragThreshold / 2);
            } else if (pendingAction == 2) { // Cutting the end point
                host.seekTo(cutEndTime - dragThreshold / 2);
            }
            isLeft = false;
            int currentTime = host.getCurrentPosition();//Get the current displayed time //get index of currentOsd
            // The region is found by the bar id, rebound to the current video and given the new
            // range converted to seconds by MediaUtils.msToSeconds, then written back into
            // osdList.
            int index = findOsdIndexInList(lineId);
            if (index >= 0) {
                currentOsd = osdList.get(index);
                if (currentOsd != null && lineId == currentOsd.getId()) {
                    if (null != host && host.isPlaying())
                        pausePlayback();
                    setCurrentTimeSeekBarScrollX(currentTime);  //Slide the slide to the corresponding time
                    try {
                        currentOsd.getObject().setVirtualVideo(workspace, mVideoView);
                    } catch (InvalidArgumentException e) {
                    }

                    currentOsd.getObject().setTimelineRange(MediaUtils.msToSeconds(cutStartTime), MediaUtils.msToSeconds(cutEndTime));
                    mVideoView.refresh();//refresh

                    osdList.set(index, currentOsd);
                }
            }
            // A second lookup decides whether the crop box shows: only when the player time read
            // after the seek lies inside the region's range.
            index = findOsdIndexInList(lineId);
            if (index >= 0) {
                currentOsd = osdList.get(index);
                if ((currentTime >= currentOsd.getStart()) && currentTime <= currentOsd.getEnd()) {
                    cropView.setVisibility(View.VISIBLE);
                } else {
                    cropView.setVisibility(View.GONE);
                }
            }
            // Cleared so the next gesture starts without a bar id.
            lineId = 0;
        }
    };
    /**
     * Total video length in ms, 1000 until init reads it from the host; timeToPixel scales by it.
     */
    public int duration = 1000;//Total duration (milliseconds) of record
    /**
     * Id of the region picked for editing; -1 means none.
     */
    public int pendingId = -1;//id of the selected item
    /**
     * Registered with the host in init and removed in onDestroyView.
     */
    public VideoEditorView.PreviewListener2 previewListener2 = new VideoEditorView.PreviewListener2() {

        @Override
        public void onPlayStart() {
            if (null != host)
                host.onReady();
        }

        @Override
        public void onPlayStop() {

            // When playback stops after data changed, the preview returns to 10 ms.
            if (hasDataChanged)
                rewindPreview();
        }


        @Override
        public void onPlayProgress(int progress, int maxProgress) {
            setCurrentTimeSeekBarScrollX(progress);
            // While a region is being added, its bar grows from its start to the playback
            // progress.
            if (isAddingOSD && null != currentOsd && currentOsd.getStart() < progress) {
                thumbLines.updateSubInfo(currentOsd.getId(), currentOsd.getStart(), progress);
            }
        }
    };
    public boolean loadData;
    /**
     * Builds one SubInfo per region in osdList order and hands them to the thumbnail line;
     * loadData stops init from posting it again.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            final ArrayList<SubInfo> lines = new ArrayList<>();

            int size = osdList.size();

            for (int i = 0; i < size; i++) {
                SubInfo subinfo = new SubInfo(osdList.get(i));
                lines.add(subinfo);
            }
            thumbLines.setSubInfos(lines);
            loadData = true;
        }
    };

    /**
     * Initialize New OSDFragment
     *
     * @param isNew {@code true}  add one
     * @return {@linkplain OSDToolFragment}
     */
    public static OSDToolFragment newInstance(boolean isNew, boolean isFirstLoad) {
        // Packs both flags into the arguments bundle so they survive fragment re-creation.
        final OSDToolFragment osdFragment = new OSDToolFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean(c7.StringDecoder.decode("", ""), isFirstLoad);
        bundle.putBoolean(c7.StringDecoder.decode("", ""), isNew);
        osdFragment.setArguments(bundle);
        return osdFragment;
    }

    /**
     * When sub is false each callback acts; when it is true, it acts only if the thumbnail line
     * allows it (start) or no handle is pressed (change, end), and the host is not playing.
     */
    public ScrollChangeListener scrollChangeListener = new ScrollChangeListener() {

        @Override
        public void onScrollStart(final View scrollView, final int x, final int y, final boolean sub) {
            if (!sub || thumbLines.canInteract() && !host.isPlaying()) {
                // When the slide starts, get the time of initial slide display and seek the initial time to the playing position
                int pos = getScrollPosition();

                host.seekTo(pos);
                updateTimelineQuiet(pos);
                refreshCurrentTime(pos);
            }
        }

        @Override
        public void onScrollChanged(final View scrollView, int x, int y, final boolean sub) {
            int pos = getScrollPosition();
            int duration = host.getDuration();
            pos = Math.max(0, Math.min(duration, pos));

            if (!sub || thumbLines.getPressedThumb() == 0 && !host.isPlaying()) {
                // 暂停播放
                pausePlayback();
                // 跳转到指定时间
                host.seekTo(pos);
                updateTimelineQuiet(pos);
                refreshCurrentTime(pos);
                // While adding, each scroll step ends the new region at the player position,
                // passed to the seconds-based applyOsdEnd(float).
                if (isAddingOSD && null != currentOsd) {
                    applyOsdEnd(mVideoView.getCurrentPosition());
                }
            }

        }

        @Override
        public void onScrollEnd(final View scrollView, final int x, final int y, final boolean sub) {
            int pos = getScrollPosition();
            int duration = host.getDuration();
            pos = Math.max(0, Math.min(duration, pos));

            if (!sub || thumbLines.getPressedThumb() == 0 && !host.isPlaying()) {
                // seek到pos，并刷新界面
                host.seekTo(pos);
                refreshCurrentTime(pos);
            }
            // The timeline is refreshed on every scroll end, even when no seek was made.
            updateTimelineQuiet(pos);
            if (!isEnded)
                isEnded = true;
        }

        // 首次滚动结束后以时间轴进度为准，否则以播放位置为准
        public final int getScrollPosition() {
            // Before the first scroll end the player position wins, so the initial layout does not
            // move the player.
            return isEnded ? hSubtitleScroll.getProgress() : host.getCurrentPosition();
        }
    };
    /**
     * True from addOSD until applyOsdEnd(float) or a cancel; while set, updateOsdVisibility leaves
     * the crop box alone.
     */
    public boolean isAddingOSD;
    /**
     * Set by enterEditMode and enterAddMode; onRightClick and onBackPressed take different
     * branches on it.
     */
    public boolean isEditing;
    public View.OnClickListener clickAdd = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            if (mStyles.size() < 3) {
                c7.StringDecoder.decode("", "");
                return;
            }
            // At most four regions can exist at once.
            if (osdList.size() >= 4) {
                onToast(R.string.veliteuisdk_maxadd_4);
                return;
            }
            if (null != host && host.isPlaying())
                pausePlayback();
            autoSelectFirst = false;
            addOSD();
        }
    };
    /**
     * Restores the regions changed since copyList was taken and reselects the region with
     * selectedId.
     */
    public View.OnClickListener cancelClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            cancelEditChanges(false);
        }
    };
    /**
     * Applies the pending edit through discardEditInternal, then reselects the region with
     * selectedId.
     */
    public View.OnClickListener sureClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            discardEditInternal();
            selectOsd(osdList.get(findOsdIndexInList(selectedId)));
        }
    };
    public View.OnClickListener playClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (host.isPlaying()) {
                pausePlayback();
            } else {
                // Within 300 ms of the end playback restarts from 0, e.g. duration 10000 and
                // position 9800 seeks to 0.
                if (Math.abs(host.getCurrentPosition() - host.getDuration()) < 300)
                    host.seekTo(0);
                if (null != removeActivity)
                    removeActivity.hidePopupTips();
                startPlayback();
            }
        }
    };
    /**
     * Set by onTouchOsd when the touch is within 50 px of a region active at currentTime;
     * onOsdTouchUp then keeps the selection.
     */
    public boolean isOnddToutch; // 是否在水印区域触摸
    /**
     * Set by trims and applied edits; it makes onPlayStop rewind, and onBackPressed shows the
     * discard prompt with a pause when it is set.
     */
    public boolean hasDataChanged;
    /**
     * Set when a region is made current through setCurrentOsdInfo; updateOsdVisibility shows the
     * crop box only while it is true.
     */
    public boolean isEditOSD;
    /**
     * Rect of the region at selection time; saveOsdRect writes the crop rect back only when it
     * differs from this.
     */
    public RectF lastF;
    /**
     * Handles no messages; it only posts loadRunnable later.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * With a single unchanged region, onBackPressed removes that region's object and leaves at
     * once when this is set; init clears it when it does not hold or the current time lies in a
     * region.
     */
    public boolean isOldAddOSD;
    /**
     * Picks the default style of new regions: preset 1 with the strength bar disabled when true,
     * preset 2 otherwise.
     */
    public boolean useMaskEngine = true;
    public RemovewatermarkActivity removeActivity;

    /**
     * Puts player, timeline, time label and list selection at 10 ms and resets the play icon.
     */
    public final void rewindPreview() {
        host.seekTo(10);
        seekSubtitleScroll(10);
        updateTimelineQuiet(10);
        ivPlayerState.setImageResource(R.drawable.veliteuisdk_tool_edit_music_play);
        adapter.updateSelection(10);
    }


    /**
     * 设置为指定位置，并更新当前位置参数
     *
     * @param pos 指定位置
     */
    public final void setCurrentTimeSeekBarScrollX(final int pos) {
        refreshCurrentTime(pos);
        setPositionAndUpdate(pos, false);
    }

    /**
     * Converts the time to pixels for the scroll; force true leaves the recycler unscrolled so it
     * does not fight a drag that the recycler itself is driving.
     */
    public final void setPositionAndUpdate(final int pos, final boolean force) {
        seekSubtitleScroll(timeToPixel(pos));
        updateTimeline(pos, force);
    }

    public final void refreshCurrentTime(int pos) {
        // Visibility is judged for the region picked through pendingId, not for whatever region
        // lies at pos.
        int index = findOsdIndexInList(pendingId);
        // refresh the cropView
        updateOsdVisibility(pos, index);
    }

    public final void updateOsdVisibility(final int pos, final int index) {
        // Skipped while a trim handle is held or a region is being added; otherwise the box shows
        // only for a region in edit state, while paused and while pos lies in its range, e.g.
        // range 2000..6000 and pos 7000 hides it.
        if (!isLeft && !isAddingOSD) {
            MOInfo item = null;
            if (index != -1) {
                item = osdList.get(index);
            }

            if (null != item) {
                if (isEditOSD) {
                    thumbLines.selected = true;
                    currentOsd = item;
                    //判断是否正在播放 显示相应的提示水印的虚线框
                    if (mVideoView.isPlaying()) {
                        cropView.setVisibility(View.GONE);
                    } else {
                        cropView.setVisibility(View.VISIBLE);
                    }
                }
                if (item.getStart() > pos || pos > item.getEnd()) {
                    cropView.setVisibility(View.GONE);
                }
            } else {
                cropView.setVisibility(View.GONE);
            }

        }
    }

    public final void seekSubtitleScroll(final int pos) {
        // pos is a scroll offset in pixels.
        hSubtitleScroll.scrollToPosition(pos, false);
    }

    public final void enterEditMode() {
        // Swaps the add bar for the style menu, places the crop box on the region and highlights
        // its style button.
        isEditing = true;
        llAdd2.setVisibility(View.GONE);
        if (null != trackSelection) {
            trackSelection.setEnabled(true);
        }
        osdMenuLayout.setVisibility(View.VISIBLE);
        showOsdCrop(currentOsd);
        updateAddButtonVisibility();
        selectStyleFromOsd();
    }


    public final void enterAddMode() {
        // Needs currentOsd set, since showOsdCrop reads it.
        isEditing = true;
        if (null != host && host.isPlaying())
            pausePlayback();
        showOsdCrop(currentOsd);
    }

    public void togglePlayPause(boolean play) {
        // Does nothing when play is false.
        if (play) {
            if (host.isPlaying()) {
                startPlayback();
            } else {
                pausePlayback();
            }
        }
    }

    /**
     * 完成当前水印添加
     */
    public final void applyOsdEnd(final int rotate, final boolean isTimeRange) {
        // rotate -1 takes the range from the region's selected bar on the timeline; any other
        // negative value ends the region at the player position, e.g. -5; zero or more is the end
        // time itself.
        if (currentOsd == null)
            return;
        pausePlayback();
        if (-1 == rotate) {
            //根据时间轴更新时间区域
            int[] rect = thumbLines.getSelectedRange(currentOsd.getId());
            if (rect != null) {
                currentOsd.setTimelineRange(rect[0], rect[1], false);
            }
        } else {
            final int duration = rotate < 0 ? host.getCurrentPosition() : rotate;
            currentOsd.setEnd(duration, false);
        }
        // Saves the region into osdList and hides the crop box before the bar is updated.
        finishEditMode(false);

        //字幕控件中显示
        final int start = currentOsd.getStart();

        // The bar spans the full range only when isTimeRange is true; otherwise it is a 10 ms stub
        // from the start, e.g. start 2490 gives 2490..2500.
        int endTime = isTimeRange ? currentOsd.getEnd() : (start + 10); //结束点
        thumbLines.updateSubInfoTime(currentOsd.getId(), start, endTime);
        //如果容器已经包含此水印ID
        if (containsOsd(currentOsd.getId())) {
            //更新水印显示文本
            thumbLines.setSubInfoText(currentOsd.getId(), "");
        } else {
            thumbLines.removeSubInfo(currentOsd.getId());
        }
    }

    public final void pausePlayback() {
        // Every pause goes through here so the play icon stays in step.
        host.pause();
        showPlayIcon();
    }

    public final void startPlayback() {
        host.start();
        setPlayIcon(R.drawable.veliteuisdk_tool_edit_music_pause);
    }

    public final void notifyEditorIdle() {
        // Re-enables the track selection view when there is one.
        if (null != trackSelection) {
            trackSelection.setEnabled(true);
        }
    }

    public final void discardEditInternal() {
        // Applies the pending edit with the video's full length (in ms) as end time, then clears
        // the selection and refreshes the list with nothing checked.
        showLoadingThenApply(MediaUtils.floatToMillis(mVideoView.getDuration()), false);
        currentOsd = null;
        notifyEditorIdle();
        updateAddButtonVisibility();
        adapter.addAll(osdList, -1);

        hasDataChanged = true;
        pendingId = -1;
    }

    /**
     * 结束编辑1个水印
     */
    public final void finishOsdEdit(final boolean flag) {
        // Leaves caption edit mode, hides the crop box, resumes playback when flag is true and
        // stores the region back into osdList.
        if (currentOsd != null) {
            //隐藏裁剪框
            currentOsd.getObject().quitEditCaptionMode(true);

            hideCropView();
            if (flag) {
                //开始播放
                if (null != host)
                    host.start();
            }
            saveOsdToList(currentOsd);
        }
    }

    public final void saveOsdToList(final MOInfo info) {
        // Replaces the entry with the same id, or inserts at the front; addOSD relies on this when
        // it selects osdList.get(0).
        int pos = findOsdIndexInList(info.getId());
        if (pos > -1) {
            osdList.set(pos, info);
        } else {
            osdList.add(0, info);
        }
    }

    public final void selectStyleFromOsd() {
        // Style ids 0, 1 and 2 map to the blur, mosaic and third buttons; any other value passes
        // 0, which matches no button, so all three highlights are cleared.
        final int styleId = currentOsd.getStyleId();
        int id = 0;
        if (styleId == 0) {
            id = R.id.rb_blur;
        } else if (styleId == 1) {
            id = R.id.rb_pixl;
        } else if (styleId == 2) {
            id = R.id.rb_osd;
        }
        applyStyleToOsd(id);
    }

    public void setBackListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public void setPlayIcon(int resId) {
        if (null != ivPlayerState)
            ivPlayerState.setImageResource(resId);
    }

    public final void updateTimelineQuiet(final int pos) {
        // Like updateTimeline without force, so the recycler may scroll.
        updateTimeline(pos, false);
    }

    public final void updateTimeline(final int pos, final boolean force) {
        // Negative times are clamped to 0, e.g. -15 becomes 0, then label, thumbnail line and list
        // selection follow.
        int clampedPos = Math.max(0, pos);
        setCurrentTime(clampedPos);
        thumbLines.setDuration(clampedPos);
        final int updated = adapter.updateSelection(clampedPos);
        if (updated != lastTrackIndex) {
            if (!force) {
                BaseFragment.scrollRecyclerTo(updated, recyclerView);
            }
            lastTrackIndex = updated;
        }
    }

    public void selectOsd(final MOInfo info) {
        // Restores full opacity of crop handle 1 while the style menu is closed.
        if (osdMenuLayout.getVisibility() == View.GONE) {
            cropView.handles.get(1).setAlpha(255);
        }
        if (host.isPlaying()) {
            pausePlayback();
        }
        // pendingId is set before setCurrentOsdInfo so the visibility check that follows looks up
        // this region.
        pendingId = info.getId();
        setCurrentOsdInfo(info);
        updateOsdVisibility(host.getCurrentPosition(), findOsdIndexInList(pendingId));
        // styleId and selectedId are kept for resetEditState and the confirm/cancel buttons.
        styleId = currentOsd.getStyleId();
        selectedId = currentOsd.getId();
    }

    public final void setCurrentTime(final int time) {
        currentTime = time;
        // The label uses TimeFormatter.formatTimeCompact with both flags on.
        tvAddProgress.setText(TimeFormatter.formatTimeCompact(time, true, true));
    }

    public final void cancelEditChanges(final boolean enableOld) { //取消更改
        // copyList must hold at least as many entries as osdList, in the same order; an entry
        // whose signature differs has its engine object removed and is replaced by the copy,
        // restyled from its own style id and rect.
        for (int i = 0; i < osdList.size(); i++) {
            String s = osdSignature(osdList.get(i));
            String s2 = osdSignature(copyList.get(i));
            if (!s.equals(s2)) {
                osdList.get(i).getObject().remove();
                osdList.set(i, copyList.get(i));
                MOInfo item = copyList.get(i);
                RectF showRect = copyList.get(i).getShowRectF();
                applyStyleToInfo(mStyles.get(item.getStyleId()), showRect, item);
            }
        }
        cropView.handles.get(1).setAlpha(255);
        isAddingOSD = false;
        cropView.setVisibility(View.GONE);
        osdMenuLayout.setVisibility(View.GONE);
        llAdd2.setVisibility(View.VISIBLE);
        mVideoView.refresh();
        // With enableOld true the caller keeps control of the selection.
        if (!enableOld)
            selectOsd(osdList.get(findOsdIndexInList(selectedId)));
    }

    public void setRemoveActivity(RemovewatermarkActivity removeActivity) {
        this.removeActivity = removeActivity;
    }

    public final boolean containsOsd(int targetId) {
        // Linear scan by id; an empty list gives false.
        boolean result = false;
        int size = osdList.size();
        for (int i = 0; i < size; i++) {
            if (osdList.get(i).getId() == targetId) {
                result = true;
                break;
            }
        }
        return result;
    }

    public final String osdSignature(final MOInfo common) {
        // String form of the region's engine object after StringUtils2.replace; it is only
        // compared for equality in cancelEditChanges.
        return StringUtils2.replace(common.getObject().toString(), c7.StringDecoder.decode("", ""), c7.StringDecoder.decode("", ""));
    }

    public final void updateAddButtonVisibility() { //更新添加按钮的可见性
        // The title hides when regions exist and nothing is being edited; otherwise it shows while
        // editing or when titleHidden is false, and tmpBar shows when titleHidden is false.
        if (osdList.size() > 0 && !isEditing) {
            super.titleView.setVisibility(View.GONE);
        } else {
            super.titleView.setVisibility(isEditing || !titleHidden ? View.VISIBLE : View.GONE); //判断编辑状态和titleHidden 更新标题的可见性
            if (!titleHidden) {
                setViewVisibility(R.id.tmpBar, true);
            }
        }
    }

    public final void hideCropView() {
        cropView.setVisibility(View.GONE);//隐藏编辑状态
    }

    public final void copyOsdList(final ArrayList<MOInfo> list) { //复制列表
        // Each entry is copied with MOInfo.copy so later edits to osdList do not reach the
        // snapshot.
        copyList.clear();
        for (int i = 0; i < list.size(); i++) {
            copyList.add(list.get(i).copy());
        }
    }

    public final MOInfo removeOsdById(final int id) { //根据ID删除osd
        int size = osdList.size();
        MOInfo item = null;
        // Only the first entry with the id is removed; its object is rebound to the current video
        // before remove() below.
        for (int i = 0; i < size; i++) {
            if (osdList.get(i).getId() == id) {
                item = osdList.remove(i);//移除osd
                try {
                    item.getObject().setVirtualVideo(workspace, mVideoView);
                } catch (InvalidArgumentException e) {
                }
                break;
            }
        }
        if (item != null) {
            thumbLines.removeSubInfo(item.getId());
            item.getObject().remove();//移除这个编辑框

            mVideoView.refresh();
        }
        updateAddButtonVisibility();
        hideCropView();
        // With no regions left the list hides and the add button takes the full width (-1 is
        // MATCH_PARENT, -2 WRAP_CONTENT).
        if (osdList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            ViewGroup.LayoutParams para = llAddOsd.getLayoutParams();
            para.width = -1;
            para.height = -2;
            llAddOsd.setLayoutParams(para);
        }
        return item;
    }


    public final void addOSD() {
        // Stores the crop rect of a region still being edited before replacing currentOsd.
        if (currentOsd != null) {
            saveOsdRect();
        }
        //获得当前视频播放的时间
        final int pos = host.getCurrentPosition();
        // Too close to the end of the video: a toast is shown and nothing is added.
        if (!canAddOsdAt(pos, true))
            return;
        isAddingOSD = true;

        //新建对象
        currentOsd = new MOInfo();
        try {
            //获得并设置引擎
            currentOsd.getObject().setVirtualVideo(workspace, mVideoView);
        } catch (InvalidArgumentException e) {
        }
        //获得并设置ID
        currentOsd.setId(MediaUtils.milliTimeSuffix());

        //将当前播放的时间减去10毫秒设置开始的时间
        final int startTime = (pos - 10) > 0 ? (pos - 10) : pos;
        final int endTime = MediaUtils.floatToMillis(mVideoView.getDuration());
        //设置当前区域
        currentOsd.setTimelineRange(startTime, endTime, false);
        //添加时间轴内容
        thumbLines.addSubInfo(startTime, startTime + 10, "", currentOsd.getId());
        //马赛克模式时选择第二种样式并禁用强度调节，否则选择第三种样式
        DewatermarkRegions.Region2 region;
        if (useMaskEngine) {
            region = mStyles.get(1);
            sbarStrength.setEnabled(false);
        } else {
            region = mStyles.get(2);
        }
        //设置默认的样式
        currentOsd.setStyleId(region.getType().ordinal());

        enterAddMode();
        currentOsd.getObject().quitEditCaptionMode(true);

        mVideoView.refresh();

        saveOsdToList(currentOsd);
        // isEditing was set by enterAddMode, so onRightClick commits the new region at once: its
        // end becomes the video length, its bar spans the full range, the list shows and
        // currentOsd is cleared; selectOsd then makes the region, at index 0, current again.
        onRightClick();
        selectOsd(osdList.get(0));
        cropView.handles.get(1).setAlpha(255);
    }


    /**
     * 更新水印控制器显示样式
     *
     * @param id 模糊 R.id.rb_blur
     *           马赛克 R.id.rb_pixl
     *           xOSDFragment R.id.rb_osd
     */
    public final void applyStyleToOsd(final int id) {
        // The engine object is removed before the new style is applied; strength is getValue times
        // 100 rounded down, e.g. 0.537 gives 53.
        currentOsd.getObject().remove();
        final int value = (int) Math.floor(currentOsd.getValue() * 100.0F);
        //判断模糊按钮被点击
        if (id == R.id.rb_blur) {
            //更新模糊按钮背景
            rBlur.setImageResource(R.drawable.veliteuisdk_qsy_bg_select);
            applyStyleToCurrent(mStyles.get(0));
            // Blur and mosaic show the strength bar with the stored value.
            osdBarLayout.setVisibility(View.VISIBLE);
            sbarStrength.setProgress(value);
            sbarText.setText(value + "");
        } else {
            rBlur.setImageDrawable(null);
        }
        //判断马赛克按钮被点击
        if (id == R.id.rb_pixl) {
            //更新马赛克按钮背景
            rPixel.setImageResource(R.drawable.veliteuisdk_qsy_bg_select);
            applyStyleToCurrent(mStyles.get(1));
            osdBarLayout.setVisibility(View.VISIBLE);
            sbarStrength.setProgress(value);
            sbarText.setText(value + "");
        } else {
            rPixel.setImageDrawable(null);
        }
        //判断xOSDFragment被点击
        if (id == R.id.rb_osd) {
            //更新xOSDFragment按钮背景
            rOSD.setImageResource(R.drawable.veliteuisdk_qsy_bg_select);
            applyStyleToCurrent(mStyles.get(2));
            // The third style hides the strength bar with INVISIBLE, which keeps its layout space.
            osdBarLayout.setVisibility(View.INVISIBLE);
        } else {
            rOSD.setImageDrawable(null);
        }

        if (null != currentOsd) {
            //退出编辑模式 并清除编辑效果
            currentOsd.getObject().quitEditCaptionMode(true);
        }
    }

    public final void editSelectedOsd() {
        // Needs pendingId to name a region in osdList; the previous region's rect is saved first.
        if (currentOsd != null) saveOsdRect();
        currentOsd = osdList.get(findOsdIndexInList(pendingId));
        enterEditMode();
        currentOsd.getObject().quitEditCaptionMode(true);
        mVideoView.refresh();
        saveOsdToList(currentOsd);
    }

    public void scaleRectToView(final RectF f) {
        // Scales in place from fractions to pixels, e.g. (0.1, 0.2, 0.5, 0.6) at 1080x1920 becomes
        // (108, 384, 540, 1152).
        f.left *= viewWidth;
        f.top *= viewHeight;
        f.right *= viewWidth;
        f.bottom *= viewHeight;
    }

    public final int findOsdIndexInList(final int id) { //根据ID 获得水印的索引
        // Returns -1 when no region has the id, as the callers' checks show.
        return MediaUtils.indexOfItemId(osdList, id);
    }

    public final DewatermarkRegions.Region2 findStyleById(final int styleId) {
        // Matches the preset whose type ordinal equals the id and falls back to preset 0, so any
        // unknown id gets the first style.
        DewatermarkRegions.Region2 result = null;
        final int total = mStyles.size();
        for (int i = 0; i < total; i++) {
            final DewatermarkRegions.Region2 style = mStyles.get(i);
            if (style.getType().ordinal() == styleId) {
                result = style;
                break;
            }
        }
        if (result == null) {
            result = mStyles.get(0);
        }
        return result;
    }


    public final int iconForStyle(final int styleId) {
        //获得当前的样式
        final DewatermarkRegions.Region2 region = findStyleById(styleId);
        //判断当前样式不为空
        if (null != region) {
            //返回当前状态下按钮
            if (region.getType() == DewatermarkObject.Type.mosaic) {
                return R.drawable.veliteuisdk_icon_mask;
            }
            else if (region.getType() == DewatermarkObject.Type.blur) {
                return R.drawable.veliteuisdk_icon_ls;
            }
            else {
                return R.drawable.veliteuisdk_icon_qushuiyin;
            }
        }
        return R.drawable.veliteuisdk_icon_mask;
    }

    public final int timeToPixel(final long time) {
        // Maps a time in ms onto the thumbnail line by thumb width per duration.
        return (int) (time * (thumbLines.getThumbWidth() / duration));
    }

    public void showOsdCrop(final MOInfo osd) {
        // A new region has an empty rect, so it takes the preset's default rect and pushes type
        // and rect into the engine; an existing one keeps its rect and only gets the type.
        final DewatermarkRegions.Region2 s = findStyleById(osd.getStyleId());
        final RectF showRectF = osd.getShowRectF();
        RectF f = null;
        if (showRectF.isEmpty()) {//当是个新增的水印时 showRect为空
            f = new RectF(s.getRect());
            try {
                osd.getObject().setMORectF(s.getType(), s.getRect());
            } catch (InvalidArgumentException e) {
            }
        } else {
            try {
                osd.getObject().setMOType(s.getType());
            } catch (InvalidArgumentException e) {
            }
            f = new RectF(showRectF);
        }
        // The rect is a copy, so scaling it to pixels leaves the stored fractions untouched; the
        // crop box is bounded by the whole container.
        scaleRectToView(f);
        cropView.setCropRect(f, new RectF(0, 0, viewWidth, viewHeight), 0);
        cropView.setVisibility(View.VISIBLE);
        if (autoSelectFirst) {
            adapter.setChecked(0);
        } else
            adapter.setChecked(findOsdIndexInList(osd.getId()));

    }

    /**
     * With the style menu open, isEditing is cleared first so onBackPressed skips its editing
     * branch; only a return of 1 leaves the screen here.
     */
    @Override
    public void onLeftClick() {
        if (osdMenuLayout.getVisibility() == View.VISIBLE)
            isEditing = false;

        if (onBackPressed() == 1) {
            mVideoView.refresh();
            //隐藏编辑框
            cropView.setVisibility(View.GONE);
            //返回
            backPressListener.onBackPressed();
        }
    }
    public final void init() {
        // Must run after onAttach set host and after initView found the views; container size is
        // read here for all later rect scaling.
        workspace = host.getEditorVideo();
        mVideoView = host.getEditor();
        duration = host.getDuration();
        isAddingOSD = false;
        viewWidth = cropContainer.getWidth();
        viewHeight = cropContainer.getHeight();

        //创建一个OSDCropView 水印裁剪效果
        cropView = new OSDCropView(context);
        //设置外阴影颜色
        cropView.setOverlayShadowColor(0);
        //不绘制选择框
        cropView.setEnableDrawSelectionFrame(false);
        //隐藏编辑框
        cropView.setVisibility(View.GONE);

        //设置选中监听
        cropView.setTouchListener(new OSDCropView.TouchListener() {

            // Moving or lifting the crop box stores its rect in the current region.
            @Override
            public void onMove() {
                saveCurrentOsd();
            }

            @Override
            public void onTouchDown() {
                if (null != host && host.isPlaying())
                    pausePlayback();

                if (null != removeActivity)
                    removeActivity.hidePopupTips();
            }

            @Override
            public void onTouchUp() {
                saveCurrentOsd();
            }
        });
        cropView.setEdgeListener(new OSDCropView.EdgeListener() {

            // Snapshots osdList into copyList before editing so Cancel can restore it.
            @Override
            public void onEdgeAdd() {
                if (mStyles.size() < 3) {
                    c7.StringDecoder.decode("", "");
                    return;
                }
                if (null != host && host.isPlaying())
                    pausePlayback();
                // 克隆出一份数据
                copyOsdList(osdList);
                editSelectedOsd();
            }

            // Deletes the current region; if the list held a different object with its id, the
            // current object's engine effect is removed too.
            @Override
            public void onDelete() {
                pausePlayback();
                if (currentOsd != null) {
                    MOInfo delItem = osdList.get(findOsdIndexInList(pendingId));
                    delItem = removeOsdById(currentOsd.getId());
                    if (delItem != currentOsd) {
                        currentOsd.getObject().remove();
                        mVideoView.refresh();
                    }
                    currentOsd = null;
                }
                mVideoView.refresh();
                adapter.addAll(osdList, -1);
                thumbLines.refreshIfIdle();
                isEditOSD = false;
                // With the style menu open, copyList is rebuilt from the ids still in osdList, in
                // osdList order, so cancelEditChanges(true) can pair entries by index.
                if (osdMenuLayout.getVisibility() == View.VISIBLE) {
                    osdMenuLayout.setVisibility(View.GONE);
                    llAdd2.setVisibility(View.VISIBLE);
                    cropView.handles.get(1).setAlpha(255);
                    ArrayList<MOInfo> list = new ArrayList<>();
                    for (int i = 0; i < osdList.size(); i++) {
                        for (int j = 0; j < copyList.size(); j++) {
                            if (osdList.get(i).getId() == copyList.get(j).getId()) {
                                list.add(copyList.get(j));
                            }
                        }
                    }
                    copyOsdList(list);
                    cancelEditChanges(true);
                }

            }

        });
        cropView.setisOSDListener(new OSDCropView.OSDListener() {

            @Override
            public void onOsdTouchDown(final float x, final float y) {
                onTouchOsd(x, y);
            }


            @Override
            public void onOsdTouchUp(final float x, final float y) {
                // A release near a region keeps the selection; elsewhere the edit state is reset.
                if (isOnddToutch) {
                    return;
                }
                resetEditState();
            }
        });
        //添加编辑框
        cropContainer.addView(cropView);
        //隐藏水印菜单编辑界面
        osdMenuLayout.setVisibility(View.GONE);
        //显示添加布局
        llAdd2.setVisibility(View.VISIBLE);
        //加载加载列表信息
        loadOsdList(true);

        //设置字幕列表宽度
        setupThumbLines();
        //设置默认播放状态
        setPlayIcon(R.drawable.veliteuisdk_tool_edit_music_play);
        //注册播放监听器
        host.addPreviewListener(previewListener2);

        // Bars are loaded 100 ms later through the handler, once per load.
        if (!loadData)
            mHandler.postDelayed(loadRunnable, 100);
        //设置按钮点击
        thumbLines.setCantouch(true);
        thumbLines.setMoveItem(true);
        int currentTime = host.getCurrentPosition();
        boolean osdRectainRange = isInsideAnyOsd(osdList, currentTime);
        // Hides the menu unless this is an old add with the player outside every region.
        if (!isOldAddOSD || osdRectainRange) {
            osdMenuLayout.setVisibility(View.GONE);
            isOldAddOSD = false;
        }
    }

    /**
     * Needs rootView set, so onCreateView calls it after inflating.
     */
    public final void initView() {
        //字幕标题
        super.titleView = (TextView) $(R.id.tvTitles);
        //平铺RecycleView
        recyclerView = (RecyclerView) $(R.id.recyclerView);
        //添加水印布局
        llAddOsd = (LinearLayout) $(R.id.add_osd_btn);
        //设置默认 线性管理 水平 false
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new OSDMOAdapter(getContext(), Glide.with(this));
        adapter.setOnItemClickListener(new OnItemClickListener2<MOInfo>() {
            // Seeks to the region's start unless the player is already in it: at 1200 with range
            // 3000..5000 it seeks to 3000, at 4000 it stays.
            @Override
            public void onItemClick(final int position, final MOInfo osd) {
                if (osdMenuLayout.getVisibility() == View.GONE) {
                    cropView.handles.get(1).setAlpha(255);
                }
                //pause
                if (host.isPlaying()) {
                    pausePlayback();
                }
                pendingId = osd.getId();
                //获得当前播放的位置
                int currentTime = host.getCurrentPosition();
                //获得最终的位置
                int time = adjustSeekPosition(currentTime, osd);
                //判断最终的位置不等于当前的
                if (currentTime != time) {
                    //跳转到指定位置开始位置
                    host.seekTo(time);
                }
                //设置当前时间
                setCurrentTimeSeekBarScrollX(time);
                //设置为当前的osd 内容为刷新
                setCurrentOsdInfo(osd);
                styleId = currentOsd.getStyleId();
                selectedId = currentOsd.getId();

            }
        });
        //拖拽更新controller
        thumbnailScroller = new ScrollSyncController(
                recyclerView,
                linearLayoutManager,
                adapter,
                new ScrollSyncController.ProgressListener() {
                    @Override
                    public void onProgress(int timeMs) {
                        if (null != host)
                            host.seekTo(timeMs);
                        setPositionAndUpdate(timeMs, true);
                    }
                }
        );
        thumbnailScroller.attach();

        //设置显示资源
        adapter.setIconResolver(new OSDMOAdapter.IconResolver() {
            @Override
            public int resolveIconRes(final int styleId) {
                return iconForStyle(styleId);
            }
        });
        recyclerView.setAdapter(adapter); //设置适配其
        recyclerView.setVisibility(View.GONE);// 隐藏RecycleView

        btnAddItem = (ImageView) $(R.id.btn_add_item); //加号按钮
        tvAddProgress = (TextView) $(R.id.tvAddProgress);//设置时间显示文本
        tv_total_duration = (TextView) $(R.id.tv_total_duration);
        llAdd2 = $(R.id.add_layout_tool);
        osdMenuLayout = $(R.id.osd_menu_layout_tool);
        ivPlayerState = (ImageView) $(R.id.ivPlayerState);


        btnCancel = (Button) $(R.id.btnCancel);
        btnCancel.setOnClickListener(cancelClick);
        btnSure = (Button) $(R.id.btnSure);
        btnSure.setOnClickListener(sureClick);

        //设置添加监听器
        btnAddItem.setOnClickListener(clickAdd);
        //初始化水印系控件SCORLLVIEW
        hSubtitleScroll = (TimelineHorizontalScrollView) $(R.id.priview_subtitle_line);
        //设置支持滚动
        hSubtitleScroll.setEnableScroll(true);
        //初始化水印系控件
        thumbLines = (OSDThumbNailLines) $(R.id.subline_view);
        //设置支持重复
        thumbLines.setEnableRepeat(true);
        //设置不支持动画
        thumbLines.setEnableAnim(false);
        //设置滑块滚动控制器,与scrollview一起滚动
        thumbLines.setScrollView(hSubtitleScroll);
        //设置字幕条 总计时
        thumbLines.setNeedOverall(true);
        //设置时间项管理器
        thumbLines.setSceneList(sceneProvider.getSceneList());
        // Scenes are set before reloading them.
        if (isReloading) {
            thumbLines.reloadScenes();
            ivPlayerState.setVisibility(View.VISIBLE);
        }
        //设置缩率监听
        thumbLines.setSubtitleThumbNailListener(onThumbnailListener);
        //模糊
        rBlur = (ImageView) $(R.id.rb_blur);
        //马赛克
        rPixel = (ImageView) $(R.id.rb_pixl);
        //xOSDFragment
        rOSD = (ImageView) $(R.id.rb_osd);
        //设置监听
        rBlur.setOnClickListener(clickStyle);
        rPixel.setOnClickListener(clickStyle);
        rOSD.setOnClickListener(clickStyle);
        //播放
        ivPlayerState.setOnClickListener(playClick);
        //设置时间线滚动状态监听器
        hSubtitleScroll.setScrollChangeListener(scrollChangeListener);
        //设置触摸监听器
        hSubtitleScroll.setViewTouchListener(onViewTouchListener);
        //获取系统视频总时间
        int duration = host.getDuration();
        String total = TimeFormatter.formatTimeCompact(duration, true, true);
        tv_total_duration.setText(total);

        Drawable emptyDrawable = ContextCompat.getDrawable(context, R.drawable.veliteuisdk_ic_watermark_delete);
        emptyDrawable.setBounds(0, 0, emptyDrawable.getMinimumWidth(), emptyDrawable.getMinimumHeight());
    }

    public final boolean canAddOsdAt(final int position, final boolean showToast) { //判断当前时间是否可以添加水印
        // A region can start only before the last min(length/20, 500) ms of (duration - 10); for
        // 20000 ms that bound is 19490, for 5000 ms it is 4990 - 249 = 4741; negative positions
        // count as 0.
        final int videoDuration = Math.max(position, 0); // 当前时间
        final int osdDuration = 10; // 求水印时间
        final int videoTime = host.getDuration() - osdDuration; // 总时间-水印时间
        final int limit = videoTime / 20; // 预定义时间
        final int calc = Math.min(limit, 500);
        if (videoDuration > (videoTime - calc)) { // 当前位置太靠近结尾时无法添加
            if (showToast)
                onToast(R.string.addosd_video_between_failed);
            return false;
        }

        return true;
    }

    public final void saveCurrentOsd() { //保存当前的OSD
        // Writes the crop box rect into the region and refreshes the list, keeping its checked
        // item.
        if (null != currentOsd) {
            if (null != host && host.isPlaying())
                pausePlayback();
            currentOsd.setShowRectF(cropView.getCropF());
            //取消编辑模式
            currentOsd.getObject().quitEditCaptionMode(true);

            saveOsdToList(currentOsd);
            adapter.addAll(osdList, adapter.getChecked());
        }
    }

    public final void confirmEdit(final boolean isSure) { //确认编辑
        // With a result callback the host is told to confirm or go back and nothing else is reset.
        if (null != resultCallback) {
            if (isSure) {
                finishEditMode(true);
                if (null != currentOsd)
                    //取消编辑模式
                    currentOsd.getObject().quitEditCaptionMode(true);

                host.onSure();
            } else {
                host.onBack();
            }
            return;
        } else {
            hasDataChanged = false;
            if (isSure) {
                finishEditMode(true);
                if (null != currentOsd)
                    currentOsd.getObject().quitEditCaptionMode(true);

                host.onSure();
            } else {
                hideCropView();
                if (null != currentOsd)
                    currentOsd.getObject().quitEditCaptionMode(false);

                int size = osdList.size();
                // Restores snapshot values in place by index up to the shorter list, e.g. 3
                // working and 2 copies restore the first 2.
                for (int i = 0; i < size && i < osdList2.size(); i++) {
                    osdList.get(i).set(osdList2.get(i));
                }
                host.onBack();
            }
        }
        if (null != thumbLines) {
            thumbLines.clearThumbnails();
        }
        // Cleared so a later init loads the bars again.
        loadData = false;
        resetEditState();
    }

    /**
     * 完成水印编辑
     *
     * @param endTime 结束时间（秒）
     */
    public final void applyOsdEnd(final float endTime) {
        // endTime is in seconds and becomes the end only while adding; a region whose start is not
        // before its end, e.g. 4000..4000, loses its bar, and osdList is not touched in that case.
        if (currentOsd != null) {
            pausePlayback();
            if (isAddingOSD) {
                currentOsd.setEnd(MediaUtils.floatToMillis(endTime), false); //设置结束时间
            }
            //如果结束时间大于 开始时间
            if (currentOsd.getStart() < currentOsd.getEnd()) {
                //设置水印控制器的
                thumbLines.updateSubInfo(currentOsd.getId(), currentOsd.getStart(), currentOsd.getEnd());
                //保存水印到列表中
                saveOsdToList(currentOsd);
            } else {
                //否则移除水印控制器
                thumbLines.removeSubInfo(currentOsd.getId());
            }
            //更新是否显示添加按钮
            updateAddButtonVisibility();
            adapter.addAll(osdList, -1);

            currentOsd = null;//清空当前osd
        }
        isAddingOSD = false;//更新正在添加OSD
        cropView.setVisibility(View.GONE);//隐藏编辑框
        //显示水印列表
        recyclerView.setVisibility(View.VISIBLE);
        //设置水印列表为包含
        ViewGroup.LayoutParams para = llAddOsd.getLayoutParams();
        // Once regions exist the add button shrinks to wrap its content beside the list.
        para.width = -2;
        para.height = -2;
        llAddOsd.setLayoutParams(para);
        notifyEditorIdle();//更新视频控制器编辑状态
    }


    /**
     * 右边结束按钮
     */
    @Override
    public void onRightClick() {
        // While editing, the pending edit is applied; if a region was being added, its bar is
        // stretched to the full range and it is finished through applyOsdEnd(float).
        if (isEditing) { //是否处于编辑状态
            showLoadingThenApply(MediaUtils.floatToMillis(mVideoView.getDuration()), false);
            if (isAddingOSD) { // Adding a watermark //正在新增
                if (currentOsd != null) {
                    //选择当前的整个水印
                    thumbLines.selectSubInfo(currentOsd.getId());
                    //获得水印的开始时间
                    final long startTime = currentOsd.getStart();

                    thumbLines.updateSubInfoMs(currentOsd.getId(), startTime, currentOsd.getEnd());
                    btnAddItem.setEnabled(true);
                    applyOsdEnd(currentOsd.getEnd() / (float) 1000);
                }
            } else {
                //设置当前osd
                currentOsd = null;
                notifyEditorIdle();
                updateAddButtonVisibility();
                adapter.addAll(osdList, -1);
            }
            hasDataChanged = true;
        } else {
            //判断当前osd为不空的情况， 隐藏编辑框 保存编辑框的数据
            if (null != currentOsd) {
                saveOsdRect();
                currentOsd = null;
            }
            cropView.setVisibility(View.GONE);
            confirmEdit(true);
            EditData.getInstance().setMediaObjects(osdList);
            //返回
            backPressListener.onBackPressed();
        }

        // Nothing stays picked after either branch.
        pendingId = -1;
    }

    public final void saveOsdRect() {
        //根据当前的OSDID获得 选中的时间间隔区域 rect
        int[] rect = thumbLines.getSelectedRange(currentOsd.getId());
        //如果rect为空
        if (null == rect) {
            isAddingOSD = false; //结束添加状态
            notifyEditorIdle();
            thumbLines.refreshIfIdle();
            currentOsd = null; //清空当前的水印
        } else {
            //否则
            RectF cropF = cropView.getCropF(); //获得裁剪框区域
            // Writes the rect only when it differs from the one saved at selection, then forgets
            // lastF so later calls write nothing until a region is selected again.
            if (cropF != null && lastF != null) {
                if (!cropF.equals(lastF)) {
                    currentOsd.setShowRectF(new RectF(cropF));
                }
            }
            lastF = null;
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        //初始化时间项管理器
        sceneProvider = (SceneProvider) getActivity();
        host = (VideoEditorView) context;
    }

    /**
     * Returns 1 to leave now, 0 when the discard prompt was shown after a pause because data
     * changed, and -1 to stay, including after leaving edit mode.
     */
    @Override
    public int onBackPressed() {
        if (isOldAddOSD && (osdList.size() == 1) && !hasDataChanged) {

            osdList.get(0).getObject().remove();
            return 1;
        }
        // While editing, the region in progress is removed and the screen returns to the list
        // state.
        if (isEditing) {//正在编辑处于时间选择状态
            removeCurrentOsd();//移除当前的水印
            isEditing = false;
            adapter.addAll(osdList, -1);
            notifyEditorIdle();
            updateAddButtonVisibility();
            isAddingOSD = false;
            pendingId = -1;
            setCurrentTimeSeekBarScrollX(host.getCurrentPosition());
            return -1;
        }
        if ((!CommonStyleUtils.isSame(osdList, EditData.getInstance().getMediaObjectsClipped())) || hasDataChanged) {//有数据更改弹出对话框
            pausePlayback();
            onShowAlert();
            return 0;
        } else {
            // The discard prompt is shown here too, only without pausing.
            onShowAlert();
            return -1;
        }
    }

    /**
     * Cancel does nothing; confirm removes every working region from the video, rebinds the
     * osdList2 copies, publishes them, reports result 1 and goes back.
     */
    public final void onShowAlert() { //弹出对话框提示
        DialogUtils.createDialog(context, context.getString(R.string.veliteuisdk_dialog_tips), context.getString(R.string.veliteuisdk_cancel_all_changed), context.getString(R.string.veliteuisdk_cancel),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                    }
                },
                context.getString(R.string.veliteuisdk_sure),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        currentOsd = null;
                        for (MOInfo osd : osdList) {
                            osd.getObject().remove();
                        }
                        for (MOInfo osd2 : osdList2) {
                            try {
                                osd2.getObject().setVirtualVideo(workspace, mVideoView);
                                osd2.getObject().quitEditCaptionMode(true);
                            } catch (InvalidArgumentException e) {
                            }
                        }
                        EditData.getInstance().setMediaObjects(osdList2);
                        if (null != resultCallback) {
                            resultCallback.onResult(1);
                        }
                        confirmEdit(false);
                        dialog.dismiss();
                        //返回
                        backPressListener.onBackPressed();
                    }
                }, false, null).show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys are set up here for later use.
        keyText = c7.StringDecoder.decode("", "");
        placeholderKey = "";

    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        isEnded = false;
        final View view = inflater.inflate(R.layout.veliteuisdk_fragment_osd_layout_tool, container, false);
        super.rootView = view;//设置rootView

        // These views must exist before initView and init, which use them.
        sbarStrength = (SeekBar) $(R.id.sbarStrength);//模糊强度滑块
        sbarText = (TextView) $(R.id.sbarText);//模糊强度文本
        osdBarLayout = (RelativeLayout) $(R.id.osdBarLayout); //水印滑块
        cropContainer = host.getContainer();

        // The presets are sized from the container's current width and height.
        DewatermarkRegions regions = new DewatermarkRegions(cropContainer.getWidth(), cropContainer.getHeight());
        //获得当前的所有水印集合列表
        mStyles = regions.regionsForContext(getContext());

        // Strength is progress divided by max, e.g. 40 of 100 gives 0.4; during a drag a value is
        // written only after a change of more than 5, and the last user value is written on
        // release.
        sbarStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int pos = -1;
            private boolean isChange = false;

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                if (isChange && null != currentOsd) {
                    currentOsd.setValue(seekBar.getProgress() / (sbarStrength.getMax() + 0f));
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                isChange = fromUser;
                if (fromUser) {
                    if (null != currentOsd && Math.abs(pos - progress) > 5) {
                        pos = progress;
                        currentOsd.setValue(pos / (sbarStrength.getMax() + 0f));
                    }
                    sbarText.setText(progress + "");
                }
            }
        });
        initView();//初始化界面
        init();//进行设置
        hSubtitleScroll.setCaller(c7.StringDecoder.decode("", ""));
        int currentTime = host.getCurrentPosition();
        // The timeline is positioned on the player's time before the view is shown.
        hSubtitleScroll.setPreScrollX(timeToPixel(currentTime));
        updateTimeline(currentTime, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadData = false;
        mHandler.removeCallbacks(loadRunnable);
        if (null != thumbLines)
            thumbLines.resetThumbnails(true);
        mStyles.clear();
    }

    @Override
    public void onDestroyView() {
        host.removePreviewListener(previewListener2);
        thumbLines.setSubtitleThumbNailListener(null);
        hSubtitleScroll.removeScrollChangeListener(scrollChangeListener);
        hSubtitleScroll.setViewTouchListener(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        showPlayIcon();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        updateAddButtonVisibility();
        adapter.addAll(osdList, -1);
        addOSD();
    }

    public final void setCurrentOsdInfo(final MOInfo common) {
        // Makes the region current without the add state: selects its bar, rebinds it to the
        // current video, remembers its rect and shows the crop box.
        if (common != null) {
            //是否在增加水印级
            isAddingOSD = false;
            currentOsd = common;
            //在水印时间轴上选中这个水印
            thumbLines.selectSubInfo(common.getId());
            //设置水印引擎
            try {
                currentOsd.getObject().setVirtualVideo(workspace, mVideoView);
            } catch (InvalidArgumentException e) {
            }

            lastF = currentOsd.getShowRectF();
            //展示水印具体信息
            showOsdCrop(currentOsd);
            updateAddButtonVisibility();

            currentOsd.getObject().quitEditCaptionMode(true);

            btnAddItem.setEnabled(true);
            isEditOSD = true;
        }
    }


    /**
     * Two passes over regions active at currentTime: the first counts those containing the point,
     * the second picks the one with the smallest area when there are two or more, or the hit one
     * otherwise.
     */
    public boolean onTouchOsd(final float x, final float y) {
        isOnddToutch = false;
        RectF f = new RectF(0, 0, 0, 0);
        final ArrayList<MOInfo> osdCommons = osdList;
        if (osdCommons.size() <= 0) {
            return isOnddToutch;
        }
        int mog = 0;
        for (int i = 0; i < osdCommons.size(); i++) {
            final RectF fs = osdCommons.get(i).getShowRectF();
            final float left = fs.left * viewWidth;
            final float top = fs.top * viewHeight;
            final float right = fs.right * viewWidth;
            final float bottom = fs.bottom * viewHeight;
            if ((left <= x && x <= right && top <= y && bottom >= y) && (osdCommons.get(i).getStart() <= currentTime && currentTime <= osdCommons.get(i).getEnd())) {
                mog++;
            }
        }
        float s = 320 * 3072;
        int id = -1;
        for (int i = 0; i < osdCommons.size(); i++) {
            final RectF fs = osdCommons.get(i).getShowRectF();
            final float left = fs.left * viewWidth;
            final float top = fs.top * viewHeight;
            final float right = fs.right * viewWidth;
            final float bottom = fs.bottom * viewHeight;
            if ((left <= x && x <= right && top <= y && bottom >= y) && (osdCommons.get(i).getStart() <= currentTime && currentTime <= osdCommons.get(i).getEnd())) {
                if (mog >= 2) {
                    float temp = osdCommons.get(i).getShowRectF().width() * osdCommons.get(i).getShowRectF().height();
                    if (temp < s) {
                        s = temp;
                        id = i;
                    }
                } else
                    id = i;
            }

            // A touch within 50 px of an active region sets isOnddToutch even when nothing is
            // selected, e.g. a rect ending at 300 px and x at 340.
            if ((left - 50 <= x && x <= right + 50 && top - 50 <= y && bottom + 50 >= y) && (osdCommons.get(i).getStart() <= currentTime && currentTime <= osdCommons.get(i).getEnd())) {
                isOnddToutch = true;
            }
        }
        // A hit selects the region and highlights its style.
        if (id != -1) {
            selectOsd(osdCommons.get(id));
            selectStyleFromOsd();
        }
        return isOnddToutch;
    }

    /** Where to seek for a region picked in the list: its start, unless the time is already in it. */
    public static int adjustSeekPosition(int currentTime, MOInfo osd) {
        // Ends are inclusive, so a time equal to the end does not move the player.
        if (currentTime < osd.getStart() || currentTime > osd.getEnd()) {
            return osd.getStart();
        }
        return currentTime;
    }

    /** Whether the time (ms) is inside the time range of one of the regions. */
    public static boolean isInsideAnyOsd(ArrayList<MOInfo> list, int time) {
        // A null or empty list gives false; both ends count as inside.
        if (list != null) {
            for (MOInfo info : list) {
                if (info.getStart() <= time && time <= info.getEnd()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lays the regions' thumbnail line out for the duration and tells the scroll view its width,
     * the line starting half a screen ({@code base}) in.
     */
    public final void bindThumbLines(int base, OSDThumbNailLines lines, int duration, TimelineHorizontalScrollView scroll) {
        scroll.setHalfParentWidth(base);
        // layoutThumbs returns width then height; the scroll view needs the width and duration for
        // its own mapping.
        int[] size = lines.layoutThumbs(duration, base);
        scroll.setLineWidth(size[0]);
        scroll.setDuration(duration);
        ViewGroup.LayoutParams params = lines.getLayoutParams();
        if (params != null) {
            params.width = size[0];
            params.height = size[1];
            // Margins are set only when the parameters support them.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(base, 0, base, 0);
            }
            lines.setLayoutParams(params);
        }
    }

    public final void setupThumbLines() {
        //获得缩略图基地坐标
        final int base = CoreUtils.getMetrics().widthPixels / 2 - (int) getResources().getDimension(R.dimen.dp_73);
        //绑定缩略图信息
        bindThumbLines(base, thumbLines, duration, hSubtitleScroll);
    }

    public final void applyStyleToCurrent(final DewatermarkRegions.Region2 s) {
        // Keeps the crop box rect unless it is empty, then redraws the box for the new style.
        if (null != currentOsd && null != s) {
            currentOsd.setStyleId(s.getType().ordinal());
            RectF cropF = cropView.getCropF();
            if (!cropF.isEmpty()) {
                currentOsd.setShowRectF(cropF);
            }
            showOsdCrop(currentOsd);
        }
    }

    public final void applyStyleToInfo(final DewatermarkRegions.Region2 s,final RectF rect, final MOInfo osd) {
        // Restores a region's style and rect and refreshes the list with its checked item kept.
        if (null != osd && null != s) {
            osd.setStyleId(s.getType().ordinal());
            osd.setShowRectF(rect);
            osd.getObject().quitEditCaptionMode(true);

            adapter.addAll(osdList, adapter.getChecked());
        }
    }

    public void setMosaic(final boolean mosaic) {
        // Read by addOSD for the default style of each new region.
        useMaskEngine = mosaic;
    }

    @Override
    public void showPlayIcon() {
        setPlayIcon(R.drawable.veliteuisdk_tool_edit_music_play);
    }

    public final void loadOsdList(boolean isNewAdd) { //加载OSD列表
        // The working list holds the same objects as EditData; osdList2 gets independent copies
        // only when isNewAdd is true.
        if (isNewAdd) {
            osdList2.clear();
        }

        final ArrayList<MOInfo> common = EditData.getInstance().getMediaObjectsClipped();
        osdList.clear();
        int len = common.size();

        for (int i = 0; i < len; i++) {
            MOInfo info = common.get(i);
            info.resetChanged();
            osdList.add(info);
            if (isNewAdd)
                osdList2.add(info.copy());
        }
    }

    public final void removeCurrentOsd() { //移除当前OSD
        // Removes the bar, engine object and list entry; if the list held another object with the
        // same id, its effect is removed as well.
        if (currentOsd != null) {
            thumbLines.removeSubInfo(currentOsd.getId());
            currentOsd.getObject().remove();
            int index = findOsdIndexInList(currentOsd.getId());
            if (index >= 0) {
                MOInfo info = osdList.remove(index);
                if (info != currentOsd) {
                    info.getObject().remove();
                }
            }
            currentOsd = null;
            mVideoView.refresh();
        }
        showMenuHideAdd();
        // Re-syncs the timeline as if a touch had ended.
        onViewTouchListener.onActionUp();
        hideCropView();
    }

    public final void showMenuHideAdd() {
        // Shows the add bar in place of the style menu.
        if (osdMenuLayout.getVisibility() == View.VISIBLE) { //判断编辑菜单显示
            osdMenuLayout.setVisibility(View.GONE); //隐藏编辑菜单
        }
        if (llAdd2.getVisibility() != View.VISIBLE) { //不显示载入菜单
            llAdd2.setVisibility(View.VISIBLE); //显示一个添加菜单
        }
    }

    public void resetEditState() {
        // Does nothing while the style menu is open; otherwise it leaves edit mode and clears the
        // selection, crop box and edit flags.
        if (osdMenuLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (currentOsd != null) {
            //取消编辑模式
            currentOsd.getObject().quitEditCaptionMode(true);

            if (osdMenuLayout.getVisibility() == View.VISIBLE) {
                isAddingOSD = false;
                osdMenuLayout.setVisibility(View.GONE);//隐藏菜单
                llAdd2.setVisibility(View.VISIBLE);//显示菜单
                applyStyleToCurrent(mStyles.get(styleId));
                currentOsd.getObject().quitEditCaptionMode(true); //设置当前模式退出模式
            }
            currentOsd = null;
        }
        pendingId = -1;
        thumbLines.refreshIfIdle();
        adapter.setChecked(-1);
        cropView.setVisibility(View.GONE);//隐藏编辑框
        isEditOSD = false;
        isEditing = false;
        setPlayIcon(R.drawable.veliteuisdk_tool_edit_music_play);
    }

    public final void showLoadingThenApply(final int endTime, final boolean isAuto) {
        // The loading dialog is shown before applyOsdEdit, which hides it when done.
        DialogUtils.showLoading(context, R.string.veliteuisdk_isloading);
        applyOsdEdit(endTime, isAuto);
    }

    public final void applyOsdEdit(final int endTime, final boolean isAuto) {
        // Needs currentOsd set; the crop rect is stored first in both branches.
        currentOsd.setShowRectF(cropView.getCropF());
        if (isAddingOSD) {
            hideCropView();
            // A new region is ended at endTime and the player returns to its start.
            final int beginTime = currentOsd.getStart();
            applyOsdEnd(endTime, isAuto);
            mVideoView.refresh();
            host.seekTo(beginTime);
        } else {
            thumbLines.refreshIfIdle();
            finishEditMode(false);
            mVideoView.refresh();
        }
        showMenuHideAdd();
        isEditing = false;
        DialogUtils.hideLoading();
    }

    public final void finishEditMode(final boolean shouldSelect) {
        // Hides the crop box and stores the region; with shouldSelect true playback resumes and
        // the timeline selection is cleared.
        hideCropView();
        finishOsdEdit(shouldSelect);
        if (shouldSelect) {
            thumbLines.resetSelection();
        }
    }

}
