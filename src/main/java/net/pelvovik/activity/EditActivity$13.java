/*
 * Thumbnail-strip listener for EditActivity that connects strip gestures to the activity's scene
 * list, virtual video and edit data. Many methods simply delegate to the activity. The long-press
 * methods share state: onLongBegin records the pressed scene's old range, start time and playhead
 * offset. onLongSort or onLongUp then use those values on a DraftManager background task to shift
 * data or modify the scene before reloading the video. onEnding appends an ending scene, onLoad
 * resets a scene's clip range, onMute toggles the first media of each scene, and onScene switches
 * between selecting a scene and restoring the home or data view.
 */
package net.pelvovik.activity;

import codec.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.manager.ThemeManager;
import net.pelvovik.model.RunnablePriority;
import net.pelvovik.model.SrcMedia;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.helper.FastFrameInterpolationHelper;
import net.pelvovik.utils.helper.VideoObHelper;

class EditActivity$13 implements ThumbNailLineGroup.OnThumbNailListener {
    /**
     * The pressed scene's [start, end] captured in onLongBegin; onLongUp passes it to modifyScene
     * as the old range.
     */
    int[] mOldDuration;
    final EditActivity this$0;
    /**
     * The scene's start time at drag start, read by the reorder task to compute how far data must
     * move.
     */
    int mOldTime;
    /**
     * Playhead position minus mOldTime at drag start. For example, a scene starting at 3000 with
     * the playhead at 4200 gives 1200.
     */
    int mDifferenceTime;

    public EditActivity$13(EditActivity activity) {
        this.this$0 = activity;
        this.mOldTime = 0;
        this.mDifferenceTime = 0;
    }

    @Override
    public CaptionLiteObject getCover() {
        return this.this$0.mEditDataHandler.getCover();
    }

    @Override
    public MediaObject getEnding() {
        return this.this$0.mEditDataHandler.getEnding();
    }

    @Override
    public int getIndexStartTime(int index) {
        return this.this$0.getIndexTime(index)[0];
    }

    @Override
    public List<Scene> getSceneList() {
        return this.this$0.mSceneList;
    }

    @Override
    public ThumbHorizontalScrollView getScroll() {
        return this.this$0.mHsvTime;
    }

    @Override
    public ArrayList<Float> getTimeList() {
        return this.this$0.mIEditHelper.onCaiDian(this.this$0.mEditDataHandler);
    }

    @Override
    public boolean isCanvasCover() {
        return true;
    }

    @Override
    public boolean isShowMenu() {
        // 0 is View.VISIBLE, so the menu only counts as shown when its container is visible.
        return this.this$0.$(R.id.ll_menu_fragment).getVisibility() == 0;
    }

    @Override
    public void onClickCover() {
        this.this$0.onClickCover();
    }

    @Override
    public void onEnding() {
        // Nothing is added if an ending already exists or the ending file is absent, so at most
        // one ending is appended.
        if (this.this$0.mEditDataHandler.getEnding() != null) {
            return;
        }
        if (!FileUtils.isExist(this.this$0.mEndingPath)) {
            return;
        }
        try {
            MediaObject mediaObject = new MediaObject(this.this$0, this.this$0.mEndingPath);
            // When the project is muted, the new ending is muted too, to match the other scenes.
            if (this.this$0.mEditDataHandler.isMute()) {
                mediaObject.setMixFactor(0);
            }
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mediaObject);
            // The current last scene's transition is capped at 1.0 before the ending follows it.
            // For example, 2.5 becomes 1.0, while 0.8 is left as is.
            Transition transition = ((Scene) this.this$0.mSceneList.get(this.this$0.mSceneList.size() - 1)).getTransition();
            if ((transition != null) && (transition.getDuration() > 1.0F)) {
                transition.setDuration(1.0F);
            }
            // The scene is registered with the list, the thumbnail line and the data handler
            // before the refresh, so the refresh sees the ending. If MediaObject throws
            // InvalidArgumentException, the catch below leaves the ending unset.
            this.this$0.mSceneList.add(scene);
            this.this$0.mNailLine.addEnding(scene);
            this.this$0.mEditDataHandler.setEnding(mediaObject);
            this.this$0.onRefresh(true);
            // The data group view is only updated when its container is visible (0 is VISIBLE).
            if ((this.this$0.mDataGroupView != null) && (this.this$0.mLlDataGroupView.getVisibility() == 0)) {
                this.this$0.mDataGroupView.setEnding();
            }
            return;
        } catch (InvalidArgumentException e) {
        }
    }

    @Override
    public void onLoad(int index, boolean loaded) {
        // An index outside the scene list is ignored.
        if ((index >= 0) && (index < this.this$0.mSceneList.size())) {
            Scene scene = (Scene) this.this$0.mSceneList.get(index);
            MediaObject mediaObject = (MediaObject) scene.getAllMedia().get(0);
            // An image gets a fixed range of 0 to 30000, while a video gets back its full
            // intrinsic duration. The timeline is then updated and mDuration is recomputed through
            // s2ms.
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mediaObject.setTimeRange(0.0F, 30000.0F);
            } else {
                mediaObject.setTimeRange(0.0F, mediaObject.getIntrinsicDuration());
            }
            this.this$0.mVirtualVideo.updateSceneTimeline(scene, true);
            this.this$0.mDuration = Utils.s2ms(this.this$0.mVirtualVideo.getDuration());
            this.this$0.mAudioView.setOffsetLeft(this.this$0.mNailLine.getTrimLeftLength());
        }
    }

    /**
     * Returns true when it only undid fast frame interpolation on the current scene. Returns false
     * after recording drag state.
     */
    @Override
    public boolean onLongBegin(int index) {
        new StringBuilder().append(StringDecoder.decode("", "")).append(index);
        Scene scene = this.this$0.getCurrentScene();
        if (scene != null) {
            MediaObject mediaObject = (MediaObject) scene.getAllMedia().get(0);
            SrcMedia srcMedia = VideoObHelper.initVideoOb(mediaObject).getSrcMedia();
            if (srcMedia != null) {
                new StringBuilder().append(StringDecoder.decode("", "")).append(srcMedia);
                // Undo the fast frame interpolation before the media can be trimmed
                MediaObject restored = FastFrameInterpolationHelper.restore(this.this$0, mediaObject);
                if (restored != null) {
                    new StringBuilder().append(StringDecoder.decode("", "")).append(restored);
                    scene.getAllMedia().remove(mediaObject);
                    scene.getAllMedia().add(0, restored);
                    this.this$0.mVirtualVideo.updateScene(scene);
                    int[] indexTime = this.this$0.getIndexTime();
                    // The range is narrowed by 50 at each end before onSpeed. For example, [1000,
                    // 5000] becomes [1050, 4950].
                    indexTime[0] += 50;
                    indexTime[1] -= 50;
                    this.this$0.onSpeed(true, indexTime);
                    this.this$0.onToast(R.string.vemultitrack_cancel_fast_frame_interpolation_toast);
                    // The thumbnail line is refreshed 50 later, on the handler.
                    this.this$0.mHandler.postDelayed(() -> this.this$0.refreshNailLine(), 50L);
                    return true;
                }
            }
        }
        // Normal drag path: disables dragging, sets trim mode, records the old range and offset,
        // and hides the data line.
        this.this$0.dragMedia(false);
        this.this$0.mIsTrim = true;
        this.mOldDuration = this.this$0.getIndexTime(index);
        this.mOldTime = this.mOldDuration[0];
        this.mDifferenceTime = (this.this$0.getCurrentPosition() - this.mOldTime);
        this.this$0.mDataLine.setHide(true);
        return false;
    }

    @Override
    public void onLongSort(int index, int oldIndex) {
        this.this$0.onVideoPause();
        this.this$0.setIndex(index);
        // Dropping in the same slot just ends trim mode and shows the data line again, with no
        // reload.
        if (index == oldIndex) {
            this.this$0.mIsTrim = false;
            this.this$0.mDataLine.setHide(false);
            return;
        }
        this.this$0.showLoading();
        // The reorder work is queued at priority 5. The cover capture and flag resets then run
        // immediately on this thread, not after the task.
        DraftManager.getInstance().execute(new RunnablePriority(5, new EditActivity$13$1(this, index, oldIndex)));
        this.this$0.captureCover();
        this.this$0.mDataLine.setHide(false);
        this.this$0.mIsTrim = false;
    }

    @Override
    public void onLongUp(final boolean isLeft, int index) {
        new StringBuilder().append(StringDecoder.decode("", "")).append(isLeft).append(" ").append(index);
        this.this$0.mAudioView.setOffsetLeft(0.0F);
        this.this$0.onVideoPause();
        this.this$0.setIndex(index);
        // In the background, the playhead is kept if it still falls inside the scene's new range;
        // otherwise it moves 50 inside the trimmed edge. For example, with a range of [2000,
        // 6000], a position of 7000 and a right-side trim, it becomes 5950.
        DraftManager.getInstance().execute(new RunnablePriority(5, () -> {
            this.this$0.freshFrame(false);
            int[] indexTime = this.this$0.getIndexTime(this.this$0.mIndex);
            int position = this.this$0.getCurrentPosition();
            if ((position >= indexTime[0]) && (position <= indexTime[1])) {
                this.this$0.mCurrentTime = position;
            } else if (isLeft) {
                this.this$0.mCurrentTime = indexTime[0] + 50;
            } else {
                this.this$0.mCurrentTime = indexTime[1] - 50;
            }
            // The old range recorded in onLongBegin is passed alongside the new range so the theme
            // can adjust the scene.
            ThemeManager.getInstance().modifyScene(this.this$0.mEditDataHandler, this.this$0.getCurrentScene(), indexTime, this.mOldDuration);
            this.this$0.loadVideo(false);
            // The seek, re-enabled dragging and end of trim mode happen on the UI thread after the
            // reload call.
            this.this$0.runOnUiThread(() -> {
                this.this$0.seekAndScroll(this.this$0.mCurrentTime);
                this.this$0.dragMedia(true);
                this.this$0.mIvVisible.setVisibility(android.view.View.VISIBLE);
                this.this$0.mIsTrim = false;
            });
        }));
        this.this$0.mDataLine.setHide(false);
    }

    @Override
    public void onMute(boolean mute) {
        // The step is recorded before the mute state changes.
        this.this$0.onSaveStep(this.this$0.getString(R.string.prompt_adjust_volume), 1);
        this.this$0.mEditDataHandler.setMute(mute);
        // Muting sets each scene's first media to a mix factor of 0. Unmuting restores the factor
        // from its VideoOb tag, creating that tag from the media path and storing it if it is
        // absent.
        if (mute) {
            Iterator iterator = this.this$0.mSceneList.iterator();
            while (iterator.hasNext()) {
                ((MediaObject) ((Scene) iterator.next()).getAllMedia().get(0)).setMixFactor(0);
            }
        } else {
            Iterator iterator = this.this$0.mSceneList.iterator();
            while (iterator.hasNext()) {
                MediaObject mediaObject = (MediaObject) ((Scene) iterator.next()).getAllMedia().get(0);
                VideoOb videoOb = (VideoOb) mediaObject.getTag();
                if (videoOb == null) {
                    videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                    mediaObject.setTag(videoOb);
                }
                mediaObject.setMixFactor(videoOb.getMixFactor());
            }
        }
        if (this.this$0.mMenuFragment != null) {
            this.this$0.mMenuFragment.setVolume();
        }
        // The menu volume, the original mix factor and the draft are refreshed after every scene
        // has been updated.
        this.this$0.onOriginalMixFactor();
        onSaveDraft(1);
    }

    @Override
    public void onSaveDraft(int mode) {
        this.this$0.onSaveDraft(mode);
    }

    @Override
    public void onSaveMediaStep(String step, int mode) {
        this.this$0.onSaveStep(step, mode);
    }

    @Override
    public void onScene(int index) {
        // Scene taps are ignored while the menu fragment is visible.
        if (this.this$0.$(R.id.ll_menu_fragment).getVisibility() == 0) {
            return;
        }
        this.this$0.llStart.setVisibility(android.view.View.GONE);
        this.this$0.llEnd.setVisibility(android.view.View.GONE);
        this.this$0.onVideoPause();
        this.this$0.setIndex(index);
        // -1 means nothing is selected. Selecting a scene clears the PIP, data group and data line
        // selections by setting them to -1.
        if (index != -1) {
            this.this$0.mEditMenuHandler.onSelectPIP(-1);
            this.this$0.mDataGroupView.setIndex(-1);
            this.this$0.mDataLine.setIndex(-1);
            this.this$0.mTime = System.currentTimeMillis();
            this.this$0.onClickEdit(false);
            this.this$0.mNailLine.setIndex(this.this$0.mIndex);
            this.this$0.findViewById(R.id.hsv_menu).setVisibility(android.view.View.INVISIBLE);
            if (!this.this$0.isDeluxe) {
                // When not deluxe, spindle editing opens unless the selected scene is the ending,
                // meaning the last scene while an ending exists.
                if ((this.this$0.mEditDataHandler.getEnding() == null) || (this.this$0.mIndex < this.this$0.mSceneList.size() - 1)) {
                    this.this$0.editSpindle();
                }
                this.this$0.onHideDataGroupView(true);
                this.this$0.mCenterLineView.setMode(false);
            }
        } else if (this.this$0.mEditDataHandler.getEditMode() == 1) {
            this.this$0.resetHome();
        } else {
            TimeDataInfo<Object> currentData = this.this$0.mDataGroupView.getCurrentData();
            int selectId = currentData != null ? currentData.getId() : 0;
            this.this$0.mDataGroupView.start(this.this$0.mEditDataHandler, null);
            this.this$0.mDataGroupView.setSelectId(selectId);
        }
    }

    @Override
    public void onSeekTo(int time) {
        this.this$0.seekTo(time);
    }

    @Override
    public void onTransition(int index) {
        EditActivity.access$8700(this.this$0, index);
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        this.this$0.registerPositionListener(listener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        this.this$0.unregisterPositionListener(listener);
    }
}
