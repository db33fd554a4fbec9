/*
 * Lets the user place overlay images or videos over a playing scene, then position, trim, replace
 * or delete each one, and commit or discard the whole set. Picks arrive through the two gallery
 * callbacks or the picker activity result. They pass through addMediaItem and onMixItemAdd to
 * become the selected CollageInfo, and addNewClip then registers that item with collageManager,
 * the thumbnail strip, PipMediaHolder and EditHistory. Fields declared in the base fragment, such
 * as selectedInfo, mediaObject, locked, autoPlay and resumeOnSeek, carry the edit state between
 * these steps. messageHandler defers refresh and seek work to its looper. onLeftClick and
 * onRightClick drive cancel and confirm, and onFinish, playFrom and removeEditingView close an
 * edit.
 */
package net.dalrivio.publik.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.EditData;

import app.edit.EditHistory;

import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.PipMediaHolder;

import app.watermark.MediaImporter;

import codec.StringCodec;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VisualFilterConfig;

import listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.SelectMediaActivity2;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.ui.DragMediaView;
import net.dalrivio.publik.ui.SubInfo;

public class CollageFragment extends CollageBaseFragment {
    /**
     * Message codes for messageHandler. replaceMedia posts the refresh before the seek, so the
     * item is re-rendered before the playhead moves to its start.
     */
    public final int MSG_REFRESH_CLIP = 121;
    public final int MSG_SEEK_CLIP = 120;

    /**
     * 回调
     */
    public ResultCallback callback;
   //监听素材回调
    public GalleryFragment.MediaCallback videoPicker = data -> onVideoSelected(data);

    /**
     * A null pick opens the picker activity for videos with request code 300, which
     * onActivityResult answers. Any other pick is imported asynchronously unless its path matches
     * the selected item's media, and the callback then adds the first imported object. An
     * InvalidArgumentException while building the MediaObject abandons the pick without notice.
     */
    private void onVideoSelected(ImageHolder data) {
        if (data == null) {
            SelectMediaActivity2.openForResult(getContext(), true, 300);
        } else {
            scrollLayout.setEnableFullParent(false);
            if (selectedInfo == null || !data.image.getDataPath().equals(selectedInfo.getMediaObject().getMediaPath())) {
                try {
                    List<MediaObject> importObjects = new ArrayList<>();
                    importObjects.add(new MediaObject(data.image.getDataPath()));
                    new MediaImporter(getContext()).importMedia(importObjects, new CollageFragment$MediaLoadCallback(this));
                } catch (InvalidArgumentException e) {
                }
            }
        }
    }

    public GalleryFragment.MediaCallback imagePicker = data -> onImageSelected(data);

    /**
     * Unlike video picks, images are downscaled first and added directly, without the importer.
     * The duplicate check compares the downscaled path with the selected item's path. A null pick
     * opens the picker for images, with the false flag and request code 300.
     */
    private void onImageSelected(ImageHolder data) {
        if (data == null) {
            SelectMediaActivity2.openForResult(getContext(), false, 300);
        } else {
            try {
                MediaObject mediaObject = new MediaObject(MediaUtils.downscaleImage(getContext(), data.image.getDataPath()));
                scrollLayout.setEnableFullParent(false);
                if (selectedInfo == null || !mediaObject.getMediaPath().equals(selectedInfo.getMediaObject().getMediaPath())) {
                    addMediaItem(mediaObject.getMediaPath());
                }
            } catch (InvalidArgumentException e) {
            }
        }
    }

    /**
     * Both cases return false, so the Handler's own handleMessage still runs afterwards, and that
     * does nothing for a plain Handler. MSG_SEEK_CLIP clears addPending, so a new add can only
     * start after the seek for the previous add has run.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEEK_CLIP:
                    seekToClipStart();
                    addPending = false;
                    break;
                case MSG_REFRESH_CLIP:
                    applyClipChanges();
                    adapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });
    /**
     * Set by addMediaItem and cleared either by MSG_SEEK_CLIP or by onMixItemAdd's non-add branch.
     * Picks that arrive while it is set are dropped.
     */
    public boolean addPending = false;
    /** The picked media is added as a new item (set again when it comes back from the media picker). */
    public boolean mixAddMode = true;
    /** The overlay of the selected item is shown for editing. */
    public boolean dragActive = false;
    /** An item of the strip was picked: the playhead follows it. */
    public boolean touchLocked = false;
    /** The item edited last. */
    public CollageInfo lastClip;
    /**
     * Cancel action of the discard alert. It does nothing itself, so every change stays in place.
     */
    public static void onDialogCancel(DialogInterface dialog, int which) {
    }

    /**
     * Stores both flags in the argument bundle under keys produced by StringCodec, so they travel
     * with the fragment's arguments.
     */
    public static CollageFragment newInstance(boolean isSelection, boolean isSingleMode) {
        Bundle args = new Bundle();
        args.putBoolean(StringCodec.decode("", ""), isSelection);
        args.putBoolean(StringCodec.decode("", ""), isSingleMode);
        CollageFragment collageFragment = new CollageFragment();
        collageFragment.setArguments(args);
        return collageFragment;
    }

    /**
     * to display the original position in clip
     */
    public final void seekToClipStart() {
        // Clears resumeOnSeek first. With an item selected, it then enters editing, redraws the
        // item's overlay and seeks the editor 0.01 s past the item's timeline start, so the frame
        // lies inside the item's range and not on its edge. Without a selection nothing else
        // happens.
        resumeOnSeek = false;
        if (selectedInfo != null) {
            setEditing(true);
            updateClipView(selectedInfo);
            player.getEditor().seekTo(this.mediaObject.getTimelineFrom() + 0.01f);
        }
    }


    /**
     * Keeps the playhead inside the item's timeline range. A playhead before the start moves to
     * start + 50 ms, and one after the end moves to end − 50 ms. For example, an item spanning
     * 2.0–5.0 s with the playhead at 1200 ms seeks to 2050 ms.
     */
    public final void showClipInfo(CollageInfo clipInfo) {
        if (clipInfo != null) {
            pausePlayback();
            locked = false;
            dragActive = true;
            this.mediaObject = clipInfo.getMediaObject();
            updateClipView(clipInfo);
            int pos = player.getCurrentPosition();
            if (MediaUtils.floatToMillis(this.mediaObject.getTimelineFrom()) > pos) {
                pos = MediaUtils.floatToMillis(this.mediaObject.getTimelineFrom()) + 50;
                player.seekTo(pos);
            } else if (pos > MediaUtils.floatToMillis(this.mediaObject.getTimelineTo())) {
                pos = MediaUtils.floatToMillis(this.mediaObject.getTimelineTo()) - 50;
                player.seekTo(pos);
            }
        }
    }

    /**
     * The selected item's picture-in-picture entry and EditHistory track are dropped before the
     * new media arrives, because onMixItemAdd reuses the same CollageInfo through setMedia. While
     * addPending is set, further calls are ignored until MSG_SEEK_CLIP runs.
     */
    public final void addMediaItem(@NonNull String path) {
        try {
            if (!addPending) {
                addPending = true;
                /**
                 * 替换素材前对之前的一些东西进行移除
                 * 1.画中画的依赖收集
                 * 2.轨道编辑的依赖收集
                 * */
                if (null != selectedInfo) {
                    PipMediaHolder.removePip(selectedInfo);
                    EditHistory.getInstance(getContext()).removeCollageTrack(selectedInfo);
                }
                MediaObject mediaObject = new MediaObject(path);
                onMixItemAdd(mediaObject);
            }
        } catch (InvalidArgumentException e) {
        }
    }

    /**
     * 开始与暂停播放
     */
    public void togglePlayback(boolean play) {
        // Toggles only when play is true; a false argument leaves playback as it is.
        if (play) {
            if (!player.isPlaying()) {
                startPlayback();
            } else {
                pausePlayback();
            }
        }
    }


    /**
     * Swaps the selected item's media but keeps its placement, rotation, speed, alpha, filters,
     * effects and timeline start. The new box is 0.3 of the container width, with a height taken
     * from the new media's aspect ratio. It is centred on the old box, or placed at random when
     * the old one is missing or empty.
     */
    public void replaceMedia(MediaObject mediaObject, boolean updateHistory) {
        if (null != selectedInfo) {
            if (updateHistory) {
                EditHistory.getInstance(getContext()).updateCollage(selectedInfo, context.getResources().getString(R.string.replace), 0x3f);
            }
            float widthHeight = 0.3f;
            RectF rectF = new RectF(0, 0, widthHeight, widthHeight);
            int width = mediaContainer.getWidth();
            int height = mediaContainer.getHeight();
            float w = mediaObject.getWidth() + 0.0f;
            float h = mediaObject.getHeight() + 0.0f;
            float percent = w / h;
            // Turns the 0.3 width fraction into a height fraction that keeps the media's aspect in
            // container pixels. For example, a 1920×1080 video (ratio 1.78) in a 1080×1920
            // container gives 0.3 × 1080 / 1.78 / 1920 ≈ 0.095.
            rectF.bottom = rectF.width() * width / percent / height;
            RectF showRectF = null;
            if (selectedInfo != null && null != selectedInfo.getMediaObject()) {
                showRectF = selectedInfo.getMediaObject().getShowRectF();
            }
            if (null == showRectF || showRectF.isEmpty()) {
                // The random offset keeps the box within the unit square: left falls in [0, 0.7)
                // and top in [0, 1 − height).
                float leftM = (float) (Math.random() * (1.0f - rectF.right));
                float topM = (float) (Math.random() * (1.0f - rectF.bottom));
                rectF.offset(leftM, topM);
            } else {
                // Moves the new box so its centre matches the old box's centre; its size still
                // comes from the new media.
                float dw = showRectF.centerX() - rectF.centerX();
                float dh = showRectF.centerY() - rectF.centerY();
                rectF.offset(dw, dh);
            }
            mediaObject.setShowRectF(rectF);
            mediaObject.setShowAngle(this.mediaObject.getShowAngle());
            mediaObject.setSpeed(this.mediaObject.getSpeed());
            mediaObject.setAlpha(this.mediaObject.getAlpha());
            try {
                mediaObject.changeFilterList(this.mediaObject.getFilterList());
                mediaObject.setEffectInfos(this.mediaObject.getEffectInfos());
            } catch (InvalidArgumentException e) {
            }
            // The source range is the new media's full intrinsic length. The timeline span then
            // runs from the old start for that duration, capped at the scene length. For example,
            // a 4 s clip replacing one that starts at 8 s in a 10 s scene spans 8–10 s.
            mediaObject.setTimeRange(0, mediaObject.getIntrinsicDuration());
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mediaObject.setClearImageDefaultAnimation(true);
            }

            float sceneDuration = MediaUtils.msToSeconds(player.getDuration());
            float to = mediaObject.getDuration() + this.mediaObject.getTimelineFrom();
            mediaObject.setTimelineRange(this.mediaObject.getTimelineFrom(), Math.min(to, sceneDuration));
            // The old media's pip and track entries are removed before setMedia swaps the media
            // in.
            PipMediaHolder.removePip(selectedInfo);
            EditHistory.getInstance(getContext()).removeCollageTrack(selectedInfo);
            selectedInfo.setMedia(mediaObject, null);
            this.mediaObject = mediaObject;
            // Pending copies are removed first, so a burst of replacements leaves one refresh and
            // then one seek queued, in that order.
            messageHandler.removeMessages(MSG_REFRESH_CLIP);
            messageHandler.removeMessages(MSG_SEEK_CLIP);
            messageHandler.sendEmptyMessage(MSG_REFRESH_CLIP);
            messageHandler.sendEmptyMessage(MSG_SEEK_CLIP);
            // Keeps the strip's segment in step with the item's start and end.
            thumbNailLines.updateSubInfo(selectedInfo.getId(), selectedInfo.getStart(), selectedInfo.getEnd());
        }

    }

    /**
     * 拖拽和涂鸦的监听
     */
    public void setCollageListener(CollageListener collageListener) {
        this.collageListener = collageListener;
    }

    @Override
    public void onPlayClick() {
        if (player.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    public void setUpdateListener(ResultCallback callback) {
        this.callback = callback;
    }


    /**
     * 返回时
     */
    @Override
    public void onLeftClick() {
        if (dragging) {
            dragging = false;
        }
        // Runs for any selected item before the branches below; playFrom puts the entries back
        // when it commits a preview.
        PipMediaHolder.removePip(selectedInfo);
        EditHistory.getInstance(getContext()).removeCollageTrack(selectedInfo);
        // With the gallery shown, the pending item is discarded and the frame is redrawn at the
        // unchanged playhead.
        if (isGalleryVisible()) {
            deleteSelected(true);
            onDeleteMedia(dragMediaView);
            suspended = false;
            locked = false;
            autoPlay = false;
            seekAndRefresh(player.getCurrentPosition());
        } else if (autoPlay) {
            // Ends the autoPlay preview. Position 0 means that, with resumeOnSeek set, the item
            // keeps its own timeline end (see playFrom).
            playFrom(true, 0);
        } else {
            // Leaving asks for confirmation only when the collages differ from originalInfos.
            if (!collageManager.isUnchanged(originalInfos)) {
                onShowAlert();
            } else {
                collageListener.onBackRequested();
            }

        }

    }

    /**
     * 确认时
     */
    @Override
    public void onRightClick() {
        if (dragging) {
            dragging = false;
        }
        // A freshly added (locked) item is committed by addNewClip. Otherwise a resumeOnSeek item
        // takes the current playhead as its end through playFrom, an autoPlay item is committed, a
        // visible gallery drops its pending item without a history record, and with nothing
        // pending the list is saved and handed to the listener.
        if (locked) {
            addNewClip();
            onEditStart();
        } else {
            suspended = false;
            int startPos = 0;
            if (resumeOnSeek) {
                pausePlayback();
                autoPlay = true;
                startPos = player.getCurrentPosition();
            }
            if (autoPlay) {
                updateEmptyState();
                playFrom(true, startPos);
            } else {
                if (isGalleryVisible()) {
                    deleteSelected(false);
                } else {
                    // The cast throws ClassCastException unless getCollages returns an ArrayList.
                    EditHistory.getInstance(getContext()).setCollages((ArrayList<CollageInfo>) (collageManager.getCollages()));
                    collageListener.onCollagesUpdated(collageManager.getCollages());
                }

            }
        }
    }

    /**
     * Turns a new MediaObject into the selected item and locks the fragment in add mode. The box
     * is sized as in replaceMedia and blending is enabled. The source range is capped at the scene
     * length, and the item spans from the current playhead to the scene end. For example, with the
     * playhead at 3 s in a 10 s scene, a 12 s clip gets source 0–10 s and timeline 3–10 s. With
     * mixAddMode false, nothing is added and addPending is cleared.
     */
    public final void onMixItemAdd(MediaObject mediaObject) {
        suspended = false;
        locked = true;
        if (mixAddMode) {
            float widthHeight = 0.3f;
            RectF rectF = new RectF(0, 0, widthHeight, widthHeight);
            int width = mediaContainer.getWidth();
            int height = mediaContainer.getHeight();
            float w = mediaObject.getWidth() + 0.0f;
            float h = mediaObject.getHeight() + 0.0f;
            float percent = w / h;
            rectF.bottom = rectF.width() * width / percent / height;
            RectF showRectF = null;
            if (selectedInfo != null && null != selectedInfo.getMediaObject()) {
                showRectF = selectedInfo.getMediaObject().getShowRectF();
            }
            if (null == showRectF || showRectF.isEmpty()) {
                float leftM = (float) (Math.random() * (1.0f - rectF.right));
                float topM = (float) (Math.random() * (1.0f - rectF.bottom));
                rectF.offset(leftM, topM);
            } else {
                float dw = showRectF.centerX() - rectF.centerX();
                float dh = showRectF.centerY() - rectF.centerY();
                rectF.offset(dw, dh);
            }

            mediaObject.setShowRectF(rectF);
            mediaObject.setBlendEnabled(true);

            float sceneDuration = MediaUtils.msToSeconds(player.getDuration());
            mediaObject.setTimeRange(0, Math.min(mediaObject.getIntrinsicDuration(), sceneDuration));
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mediaObject.setClearImageDefaultAnimation(true);
            }
            float startPos = MediaUtils.msToSeconds(player.getCurrentPosition());
            mediaObject.setTimelineRange(startPos, sceneDuration);
            // A new CollageInfo is created only when nothing is selected; otherwise the selected
            // item gets the new media. The SubInfo takes the timeline range in milliseconds and
            // uses the media's hashCode as its id.
            if (selectedInfo == null) {
                selectedInfo = new CollageInfo(mediaObject, null, new SubInfo(MediaUtils.floatToMillis(mediaObject.getTimelineFrom()),
                        MediaUtils.floatToMillis(mediaObject.getTimelineTo()), mediaObject.hashCode()));
            } else {
                selectedInfo.setMedia(mediaObject, null);
            }
            if (mixAddMode) {
                this.mediaObject = mediaObject;
                // The seek message clears addPending once it runs.
                messageHandler.sendEmptyMessage(MSG_SEEK_CLIP);
            } else {
                addPending = false;
                selectedInfo = null;
            }
        } else {
            addPending = false;
            selectedInfo = null;
        }
    }

    public final void onShowAlert() {
        // Confirming discards the session. Every current collage loses its pip and track entries,
        // EditData gets originalInfos back, EditHistory's collage list is emptied, the callback
        // receives 1 and the listener is asked to go back.
        DialogUtils.buildDialog(getActivity(), context.getString(R.string.dialog_tips), context.getString(R.string.cancel_all_changed), context.getString(R.string.cancel), CollageFragment::onDialogCancel, context.getString(R.string.sure), (dialog, which) -> {
            dialog.dismiss();
            for (CollageInfo info : collageManager.getCollages()) {
                //收集移除
                PipMediaHolder.removePip(info);
                //收集轨道缓存
                EditHistory.getInstance(getContext()).removeCollageTrack(info);
            }

            EditData.getInstance().setCollages(originalInfos);
            EditHistory.getInstance(getContext()).getCollages().clear(); //按下返回键时，如果点击确认还原时把增量集合中添加的东西清空置为原来的
            selectedInfo = null;
            if (null != callback) callback.onResult(1);
            collageListener.onBackRequested();
        }, false, null).show();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the edit flags after the base setup, so the view starts with no item locked,
        // dragged or resuming.
        locked = false;
        dragActive = false;
        resumeOnSeek = false;
    }

    /**
     * Called by onRightClick right after addNewClip; empty here.
     */
    public void onEditStart() {

    }

    public void applyFilter(VisualFilterConfig filterInfo) {
        // Ignored when no item is selected.
        if (selectedInfo != null) {
            selectedInfo.changeFilter(filterInfo);
        }
    }

    /**
     * 隐藏方框
     */
    public void hideDragView() {
        if (null != dragMediaView) {
            dragMediaView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示方框
     */
    public void showDragView() {
        if (null != dragMediaView) {
            dragMediaView.setVisibility(View.VISIBLE);
        }
    }

   // 重新编辑开始处
    public final void resumeEditingAt(int startPos) {
        // Returns to the gallery with the full list and clears the add and preview flags. When an
        // item is selected, it becomes the last and selected item, the player seeks to startPos,
        // and the adapter, strip and drag overlay show it. Without a selection the method stops
        // after resetting the flags.
        showGalleryMode();
        adapter.addAll(collageManager.getCollages(), -1);
        locked = false;
        resumeOnSeek = false;
        autoPlay = false;
        if (selectedInfo == null) {
            return;
        }
        lastClip = selectedInfo;
        selectedId = selectedInfo.getId();
        // seek to the selected clip and update widgets on demand
        player.seekTo(startPos);
        seekAndRefresh(startPos);
        updateEmptyState();
        showAddedState(selectedInfo);
        updateMenuButtons();
        adapter.setCheckedInfo(selectedInfo);
        thumbNailLines.selectSubInfoById(selectedInfo.getId());
        this.mediaObject = selectedInfo.getMediaObject();
        showDragMediaView(selectedInfo);
    }

    /**
     * 移除抠图，将抠图改为原素材
     */
    public void removeCutout() {
        if (null != selectedInfo) {
            selectedInfo.removeCutout();
        }
    }

    /**
     * 素材信息改变，重新刷新DragMediaView的显示内容
     */
    public void reloadCurrentClip() {
        // Goes through updateClipView, which also refreshes the pip and history entries.
        updateClipView(selectedInfo);
    }


    public final void updateClipView(CollageInfo clipInfo) {
        // Does nothing until mediaObject is set. The overlay is shown for clipInfo, while the pip
        // and history entries are refreshed for selectedInfo. The callers here pass selectedInfo
        // or set it first.
        if (null == this.mediaObject) {
            return;
        }
        showDragMediaView(clipInfo);
        /**
         * 这个地方要实时替换画中画
         * */
        PipMediaHolder.replacePip(selectedInfo);
        EditHistory.getInstance(getContext()).putCollage(selectedInfo);
    }

    @Override
    public GalleryFragment.MediaCallback getVideoSource() {
        return imagePicker;
    }

    @Override
    public GalleryFragment.MediaCallback getPhotoSource() {
        return videoPicker;
    }



    @Override
    public boolean onDeleteMedia(DragMediaView dragMediaView) {
        // Deletes with a history record; see removeEditingView.
        return removeEditingView(dragMediaView, true);
    }

    /**
     * Implemented by the host. onCollagesUpdated receives the saved list on confirm, and
     * onBackRequested is called when leaving or after a discard.
     */
    public interface CollageListener {
        void onCollagesUpdated(List<CollageInfo> mixItemClips);

        void onSelectionDone();

        void onBackRequested();

        /** The playhead left every item while one was being edited. */
        default void onOutsideCollage() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = StringCodec.decode("", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the strip and the manager and sets them to null; the null checks let onDestroy
        // run when either is already absent.
        if (null != thumbNailLines) {
            thumbNailLines.release(true);
            thumbNailLines = null;
        }
        if (null != collageManager) {
            collageManager.release();
            collageManager = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the picker started by the gallery callbacks with request code 300. A non-empty
        // returned path that differs from the selected item's media is added as a new item, with
        // mixAddMode switched back on.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 300) {
                String path = data.getStringExtra(StringCodec.decode("", ""));
                if (!TextUtils.isEmpty(path) && (selectedInfo == null || !path.equals(selectedInfo.getMediaObject().getMediaPath()))) {
                    mixAddMode = true;
                    addMediaItem(path);
                }
            }
        }
    }

    @Override
    public void onSubInfoSelected(int pos) {
        // Any current preview is ended first by playFrom(false, 0), which neither refreshes the
        // list nor seeks. The tapped item is then selected in autoPlay mode, its start is recorded
        // as lastPosition, the playhead is pulled inside its range, and the timeline and strip
        // selection are synced. When getCollageAt gives null, nothing is selected.
        touchLocked = true;
        pausePlayback();
        playFrom(false, 0);
        CollageInfo clipInfo = collageManager.getCollageAt(pos);
        if (clipInfo != null) {
            selectedInfo = clipInfo;
            autoPlay = true;
            showAddedState(clipInfo);
            lastPosition = clipInfo.getSubInfo().getTimelinefrom();
            showClipInfo(clipInfo);
            seekTimeline(player.getCurrentPosition(), false);
            selectedId = clipInfo.getId();
            thumbNailLines.selectSubInfoById(clipInfo.getId());
        }
    }

    public void addNewClip() {
        pausePlayback();
        // releaseDragView runs first, so the overlay's rect, angle and flip are written back into
        // the media before its range is fixed.
        int startPos = player.getCurrentPosition();
        releaseDragView(selectedInfo);
        int endPos;
        if (selectedInfo != null) {
            startPos = player.getCurrentPosition();
            // The item lasts 3 s from the playhead, or the video's own duration for a video,
            // capped at totalDuration. For example, with the playhead at 8000 ms, a 10000 ms scene
            // and a 5 s video, the range is 8000–10000 ms.
            endPos = Math.min(startPos + 3000, totalDuration);
            if (selectedInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                endPos = Math.min(MediaUtils.floatToMillis(selectedInfo.getMediaObject().getDuration()) + startPos, totalDuration);
            }
            selectedInfo.fixMediaLine(MediaUtils.msToSeconds(startPos), MediaUtils.msToSeconds(endPos));
            SubInfo subInfo = new SubInfo(startPos, endPos, selectedInfo.getId());
            selectedInfo.setSubInfo(subInfo);
            collageManager.addCollage(selectedInfo);
            lastPosition = selectedInfo.getSubInfo().getTimelinefrom();
            /**
             * 添加画中画
             * */
            PipMediaHolder.replacePip(selectedInfo);
            EditHistory.getInstance(getContext()).putCollage(selectedInfo);
            // add sub info
            thumbNailLines.addSubtitle(startPos, endPos, "", subInfo.getId());
            startEditing(selectedInfo, subInfo.getId());
            // Moves 10 ms into the new item, so the seek in resumeEditingAt lands inside it.
            startPos += 10;
            EditHistory.getInstance(getContext()).addCollage(selectedInfo);
        }
        // Runs even without a selection, which resets the flags and shows the gallery.
        resumeEditingAt(startPos);
    }

    @Override
    public void onFinish() {
        // Ends the item being recorded at the current playhead. Its media line and a new SubInfo
        // take the range from the timeline start to min(playhead, totalDuration). The adapter and
        // strip are updated, the fragment returns to the add state with nothing selected, and the
        // edit callback receives true.
        int position = player.getCurrentPosition();
        if (selectedInfo != null) {
            MediaObject mixItem = selectedInfo.getMediaObject();
            selectedInfo.fixMediaLine(mixItem.getTimelineFrom(), MediaUtils.msToSeconds(Math.min(position, totalDuration)));
            SubInfo subInfo = new SubInfo(MediaUtils.floatToMillis(mixItem.getTimelineFrom()),
                    MediaUtils.floatToMillis(mixItem.getTimelineTo()), selectedInfo.getId());
            selectedInfo.setSubInfo(subInfo);
            collageManager.removeCollage(selectedInfo);
            lastPosition = subInfo.getTimelineTo();
            /**
             * 1、提交确认的时候，更新画中画
             * 2、将此片段添加到涂鸦片段集合中，方便查找
             * */
            PipMediaHolder.replacePip(selectedInfo);
            EditHistory.getInstance(getContext()).putCollage(selectedInfo);
            adapter.addAll(collageManager.getCollages(), -1);
            thumbNailLines.updateSubInfo(subInfo.getId(), subInfo.getTimelinefrom(), subInfo.getTimelineTo());
        }
        thumbNailLines.refreshIfIdle();
        resumeOnSeek = false;
        player.seekTo(position);
        refreshCollageAt(position);
        resetAddState();
        tmpBar.setVisibility(View.VISIBLE);
        selectedInfo = null;
        updateEmptyState();
        if (null != editCallback) {
            editCallback.onEditStateChanged(true);
        }
        updateMenuButtons();
    }

    public void setPreviewContainer(FrameLayout mediaContainer) {
        this.mediaContainer = mediaContainer;
    }

    public void applyTimelineRange() {
        // Recomputes the end as start + duration, capped at the scene length. For example, a 6 s
        // start and 5 s duration in a 10 s scene give 6–10 s. The strip is updated and a copy of
        // its SubInfo is stored on the item before applyClipChanges re-renders. With no selection,
        // the ranges stay unchanged.
        if (selectedInfo != null) {
            float from = this.mediaObject.getTimelineFrom();
            float to = Math.min(this.mediaObject.getDuration() + from, MediaUtils.msToSeconds(player.getDuration()));
            this.mediaObject.setTimelineRange(from, to);
            selectedInfo.setSubInfo(thumbNailLines.updateSubInfo(selectedInfo.getSubInfo().getId(),
                    MediaUtils.floatToMillis(from),
                    MediaUtils.floatToMillis(to)).copy());
            applyClipChanges();
        } else {
            StringCodec.decode("", "");
        }
    }

    /**
     * 编辑
     */
    public void trimClip(float start, float end, boolean updateHistory) {
        // Trims the source to [start, end] and keeps the timeline start. The timeline end is start
        // + (end − start) / speed in milliseconds, capped at the player duration. For example, a
        // 2–6 s trim at speed 2 with a 1000 ms start ends at 1000 + 2000 = 3000 ms.
        if (selectedInfo == null) {
            return;
        }
        if (updateHistory) {
            EditHistory.getInstance(getContext()).updateCollage(selectedInfo, context.getResources().getString(R.string.preview_trim), 0x40);
        }
        int timelinefrom = selectedInfo.getSubInfo().getTimelinefrom();
        int duration = Math.min(MediaUtils.floatToMillis((end - start) / this.mediaObject.getSpeed()) + timelinefrom, player.getDuration());

        // The strip segment and the item's SubInfo copy are updated before the media ranges, and
        // applyClipChanges then re-renders.
        selectedInfo.setSubInfo(thumbNailLines.updateSubInfo(selectedInfo.getSubInfo().getId(), timelinefrom, duration).copy());
        this.mediaObject.setTimelineRange(MediaUtils.msToSeconds(timelinefrom), MediaUtils.msToSeconds(duration));
        this.mediaObject.setTimeRange(start, end);
        applyClipChanges();
    }

    public final void applyClipChanges() {
        // Needs both mediaObject and selectedInfo to be non-null. It refreshes the media,
        // refreshes pip and history, then seeks 10 ms past the item's timeline start so the
        // preview shows the item. MSG_REFRESH_CLIP runs it through the handler.
        this.mediaObject.refresh();
        PipMediaHolder.replacePip(selectedInfo);
        EditHistory.getInstance(getContext()).putCollage(selectedInfo);
        int position = MediaUtils.floatToMillis(selectedInfo.getMediaObject().getTimelineFrom()) + 10;
        player.seekTo(position);
        seekAndRefresh(position);
    }

    public final boolean releaseDragView(CollageInfo clip) {
        // When an overlay exists, its source rect, negated rotation, flip and getDisf value are
        // written back to clip (if one is given), and the view is detached and released. Returns
        // whether there was a view; dragActive is cleared either way.
        boolean hasView = null != dragMediaView;
        if (hasView) {
            int angle = dragMediaView.getRotateAngle();
            if (null != clip) {
                MediaObject mediaObject = clip.getMediaObject();
                mediaObject.setShowRectF(dragMediaView.getSrcRectF());
                mediaObject.setShowAngle(-angle);
                mediaObject.setFlipType(dragMediaView.getFlipType());
                clip.setDisf(dragMediaView.getDisf());
            }
            mediaContainer.removeView(dragMediaView);
            dragMediaView.release();
            dragMediaView = null;
            dragActive = false;
        } else {
            dragActive = false;
        }
        return hasView;
    }

    public final void setClipEndTime(CollageInfo clip, int endPos) {
        if (clip != null) {
            MediaObject mixItem = clip.getMediaObject();
            float from = mixItem.getTimelineFrom();
            int startPos = MediaUtils.floatToMillis(from);
            // Forces at least 5 ms of length: an end at or before the start becomes start + 5. For
            // example, a 4000 ms start with a 3000 ms end gives 4005 ms.
            if (endPos <= startPos) {
                endPos = startPos + 5;
            }
            clip.fixMediaLine(from, MediaUtils.msToSeconds(endPos));
            SubInfo subTitleInfo = thumbNailLines.updateSubInfo(clip.getSubInfo().getId(), startPos, endPos);
            // The SubInfo is copied only when the strip returns one for the id.
            if (subTitleInfo != null) {
                clip.setSubInfo(subTitleInfo.copy());
            }
            clip.fixMediaLine(from, MediaUtils.msToSeconds(endPos));
        }
    }


    @Override
    public void playFrom(boolean needUpdate, int position) {
        // Ends the autoPlay preview of the selected item and does nothing unless autoPlay is set.
        // With resumeOnSeek, position becomes the item's end, where 0 means its current timeline
        // end.
        if (autoPlay) {
            CollageInfo clip = selectedInfo;
            if (clip != null) {
                if (resumeOnSeek) {
                    if (position == 0) {
                        position = MediaUtils.floatToMillis(clip.getMediaObject().getTimelineTo());
                    }
                    setClipEndTime(clip, position);
                }
                releaseDragView(clip);
                locked = false;
                collageManager.removeCollage(clip);
                // Refreshes the adapter at the item's index and refreshes pip and history. It then
                // seeks to the current playhead, or to 0 when position equals totalDuration.
                if (needUpdate) {
                    int index = collageManager.indexOfId(clip.getId());
                    adapter.addAll(collageManager.getCollages(), index);
                    if (position == totalDuration) {
                        lastPosition = 0;
                    } else {
                        lastPosition = player.getCurrentPosition();
                    }
                    PipMediaHolder.replacePip(clip);
                    EditHistory.getInstance(getContext()).putCollage(clip);
                    player.seekTo(lastPosition);
                }

            } else {
                locked = false;
            }
            // Afterwards nothing is selected, and resumeOnSeek and autoPlay are cleared.
            resumeOnSeek = false;
            selectedInfo = null;
            autoPlay = false;
        }
    }


    public final boolean removeEditingView(DragMediaView view, boolean updateHistory) {
        // Deletes the selected item everywhere. It detaches the given view, then removes the first
        // manager entry with the same id, its strip segment, its pip and track entries and, when
        // updateHistory is set, its history record, and refreshes the editor. The fragment returns
        // to the add state in every case. Returns true only when an item was selected.
        pausePlayback();
        boolean hasSuperView = false;
        if (view != null) {
            mediaContainer.removeView(view);
            view.release();
        }
        if (selectedInfo != null) {
            for (int i = 0; i < collageManager.getCollages().size(); i++) {
                CollageInfo existMixItem = collageManager.getCollages().get(i);
                if (existMixItem.getId() == selectedInfo.getId()) {
                    // The instance taken from the list replaces selectedInfo, so the removals
                    // below act on the stored object.
                    selectedInfo = collageManager.getCollages().remove(i);
                    break;
                }
            }
            thumbNailLines.removeSubInfo(selectedInfo.getSubInfo().getId());
            /**
             * 1、直接删除素材，所以此段内容也要移除
             * 2、素材轨道上面与之相关的也要移除
             * */
            PipMediaHolder.removePip(selectedInfo);
            EditHistory.getInstance(getContext()).removeCollageTrack(selectedInfo);
            if (updateHistory) {
                EditHistory.getInstance(getContext()).removeCollage(selectedInfo);
            }
            player.getEditor().refresh();
            selectedInfo = null;
            hasSuperView = true;
        }
        lastPosition = player.getCurrentPosition();
        adapter.addAll(collageManager.getCollages(), -1);
        thumbNailLines.refreshIfIdle();
        setEditing(false);
        dragMediaView = null;
        autoPlay = false;
        locked = false;
        showAddState();
        tmpBar.setVisibility(View.VISIBLE);
        selectedId = -1;
        refreshCollageAt(player.getCurrentPosition());
        return hasSuperView;
    }
}
