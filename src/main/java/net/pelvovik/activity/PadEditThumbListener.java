/*
 * Bridges the thumbnail strip to the editing activity, and each callback reads or changes the
 * owner's fields, scene list and handlers. onLongBegin stores the dragged clip's start in mOldTime
 * and the playhead offset into that clip in mDifferenceTime. PadEditSortTask, queued by
 * onLongSort, later reads both values on a DraftManager thread. Heavy reloads run on that queue at
 * priority 5, and seeking and scrolling are handed back to the UI thread.
 */
package net.pelvovik.activity;

import android.view.View;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.RunnablePriority;
import net.pelvovik.model.SrcMedia;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.helper.FastFrameInterpolationHelper;
import net.pelvovik.utils.helper.VideoObHelper;

class PadEditThumbListener implements ThumbNailLineGroup.OnThumbNailListener {
    final PadEditActivity owner;

    public PadEditThumbListener(PadEditActivity activity) {
        this.owner = activity;
        mOldTime = 0;
        mDifferenceTime = 0;

    }

    @Override
    public List<Scene> getSceneList() {
        return owner.mSceneList;
    }

    @Override
    public boolean isShowMenu() {
        // onScene uses the same visibility test to ignore scene taps.
        return owner.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE;
    }

    @Override
    public ArrayList<Float> getTimeList() {
        return owner.mIEditHelper.onCaiDian(owner.mEditDataHandler);
    }

    @Override
    public void onScene(int index) {
        // recoverVideo runs before the menu check, so it happens even when the tap is then
        // ignored.
        owner.recoverVideo();
        if (owner.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE)
            return;
        owner.onVideoPause();
        owner.setIndex(index);
        // -1 is the deselected value, the same one used to clear mDataLine and mDataGroupView. A
        // real index first saves and closes a visible data group, then clears the
        // picture-in-picture and data selections, then enters edit for the clip.
        if (index != -1) {
            if (owner.mDataGroupView.getVisibility() == View.VISIBLE) {
                owner.resetHome();
                owner.mDataLine.setIndex(-1);
                owner.mDragHandler.onSave();
            }
            owner.mEditMenuHandler.onSelectPIP(-1);
            owner.mDataGroupView.setIndex(-1);
            owner.mDataLine.setIndex(-1);
            owner.mTime = System.currentTimeMillis();
            owner.onClickEdit(false);
            owner.mNailLine.setIndex(owner.mIndex);
        } else {
            if (owner.mEditDataHandler.getEditMode() == 1) {
                owner.resetHome();
            } else {
                // Restarts the data group view and reselects whichever item was current, falling
                // back to id 0 when there was none.
                int id = 0;
                TimeDataInfo<Object> current = owner.mDataGroupView.getCurrentData();
                if (current != null) {
                    id = current.getId();
                }
                owner.mDataGroupView.start(owner.mEditDataHandler, null);
                owner.mDataGroupView.setSelectId(id);
            }
        }
    }

    @Override
    public void onLoad(int index, boolean refresh) {
        // Out-of-range indexes are ignored, so the get below cannot throw.
        if (index < 0 || index >= owner.mSceneList.size())
            return;
        Scene scene = owner.mSceneList.get(index);
        MediaObject obj = scene.getAllMedia().get(0);
        // The first media is reset to its full intrinsic duration, and images are then overridden
        // to a fixed range of 30000.
        obj.setTimeRange(0, obj.getIntrinsicDuration());
        if (obj.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            obj.setTimeRange(0, 30000f);
        }
        owner.mVirtualVideo.updateSceneTimeline(scene, true);
        // The duration is read only after the scene timeline update, so it reflects the new range.
        owner.mDuration = Utils.s2ms(owner.mVirtualVideo.getDuration());
        owner.mAudioView.setOffsetLeft(owner.mNailLine.getTrimLeftLength());
    }


    @Override
    public void onSaveMediaStep(String oldStep, int sceneSize) {
        owner.onSaveStep(oldStep, sceneSize);
    }

    @Override
    public void onSeekTo(int time) {
        owner.seekTo(time);
    }

    @Override
    public void onSaveDraft(int shouldCover) {
        owner.onSaveDraft(shouldCover);
    }


    @Override
    public void onTransition(int index) {
        owner.recoverVideo();
        owner.onVideoPause();
        // A transition sits between scene index and index + 1, so for the last scene the call only
        // recovers and pauses.
        if (index + 1 >= owner.mSceneList.size()) {
            return;
        }
        owner.mTranslateIndex = index;
        Scene sceneA = owner.mSceneList.get(index);
        Scene sceneB = owner.mSceneList.get(index + 1);
        float timeA = sceneA.getDuration();
        float timeB = sceneB.getDuration();
        // Blocked when either scene is shorter than 0.2, except that a zero duration for the
        // second scene does not count as too short. For example, A=0.1 blocks, while A=3 with B=0
        // passes.
        boolean canTransition = timeA < 0.2f;
        if (timeB != 0 && timeB < 0.2f) {
            canTransition = true;
        }

        if (canTransition) {
            owner.onToast(owner.getString(R.string.video_duration_too_short_to_transition, 0.2f));
            return;
        }
        owner.mLastMode = owner.mEditDataHandler.getEditMode();
        owner.mEditDataHandler.setEditMode(11);
        // Parks the playhead 500 before the end of the first scene, next to the cut the transition
        // covers.
        owner.mCurrentTime = owner.getIndexTime(index)[1] - 500;
        // The length passed on is min(A/2, B)/2. For example, A=4 and B=1 give min(2, 1) = 1, then
        // 0.5.
        timeA = Math.min(timeA / 2, timeB);
        timeA = timeA / 2;
        owner.mEditMenuHandler.transition(timeA, sceneA.getTransition());
    }

    @Override
    public int getIndexStartTime(int index) {
        return owner.getIndexTime(index)[0];
    }

    @Override
    public ThumbHorizontalScrollView getScroll() {
        return owner.mHsvTime;
    }

    @Override
    public void onClickCover() {
        owner.recoverVideo();
        owner.onClickCover();
    }

    @Override
    public CaptionLiteObject getCover() {
        return owner.mEditDataHandler.getCover();
    }

    @Override
    public MediaObject getEnding() {
        return owner.mEditDataHandler.getEnding();
    }

    @Override
    public void onEnding() {
        owner.recoverVideo();
        // The ending is added only once: it is skipped when one already exists or when its file is
        // missing.
        if (owner.mEditDataHandler.getEnding() == null && FileUtils.isExist(owner.mEndingPath)) {
            // If constructing the MediaObject throws, nothing has been added yet, so the catch
            // leaves the scene list and ending unchanged.
            try {
                MediaObject obj = new MediaObject(owner, owner.mEndingPath);
                // Follows the current mute setting, so the appended clip gets mix factor 0 like
                // the other scenes.
                if (owner.mEditDataHandler.isMute()) {
                    obj.setMixFactor(0);
                }
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(obj);
                // The scene list must be non-empty here. The transition leading into the ending is
                // capped at a duration of 1.
                Transition transition = owner.mSceneList.get(owner.mSceneList.size() - 1).getTransition();
                if (transition != null && transition.getDuration() > 1) {
                    transition.setDuration(1);
                }
                owner.mSceneList.add(scene);
                owner.mNailLine.addEnding(scene);
                owner.mEditDataHandler.setEnding(obj);
                owner.onRefresh(true);
                if (owner.mDataGroupView != null && owner.mLlDataGroupView.getVisibility() == View.VISIBLE) {
                    owner.mDataGroupView.setEnding();
                }
            } catch (InvalidArgumentException e) {
            }
        }
    }

    @Override
    public void onMute(boolean mute) {
        owner.recoverVideo();
        owner.mEditDataHandler.setMute(mute);
        // Muting zeroes the mix factor of each scene's first media. Unmuting restores the mix
        // factor kept in its VideoOb tag, creating and caching that tag from the media path when
        // it is absent.
        if (mute) {
            for (Scene scene : owner.mSceneList) {
                MediaObject obj = scene.getAllMedia().get(0);
                obj.setMixFactor(0);
            }
        } else {
            for (Scene scene : owner.mSceneList) {
                MediaObject obj = scene.getAllMedia().get(0);
                VideoOb videoOb = (VideoOb) obj.getTag();
                if (videoOb == null) {
                    videoOb = VideoOb.createVideoOb(obj.getMediaPath());
                    obj.setTag(videoOb);
                }
                obj.setMixFactor(videoOb.getMixFactor());
            }
        }
        if (owner.mMenuFragment != null) {
            owner.mMenuFragment.setVolume();
        }
        owner.onOriginalMixFactor();
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        owner.registerPositionListener(listener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        owner.unregisterPositionListener(listener);
    }

    @Override
    public boolean isCanvasCover() {
        return true;
    }

    @Override
    public void onLongSort(int index, int oldIndex) {
        owner.recoverVideo();
        owner.onVideoPause();
        owner.setIndex(index);
        // Dropping a clip back at its old index only ends trim mode. A real move shows loading,
        // queues PadEditSortTask at priority 5 and recaptures the cover.
        if (index == oldIndex) {
            owner.mIsTrim = false;
            owner.mDataLine.setHide(false);
        } else {
            owner.showLoading();
            DraftManager.getInstance().execute(new RunnablePriority(5, new PadEditSortTask(this, index, oldIndex)));
            owner.captureCover();
            owner.mDataLine.setHide(false);
            owner.mIsTrim = false;
        }
    }

    /**
     * 放下
     */
    @Override
    public void onLongUp(boolean isLeft, int index) {
        // Finishes a drag: the audio offset is reset at once, and the frame refresh and video
        // reload run on the DraftManager queue.
        owner.mAudioView.setOffsetLeft(0);
        owner.onVideoPause();
        owner.setIndex(index);
        DraftManager.getInstance().execute(new RunnablePriority(5, () -> {
            owner.freshFrame(false);
            int[] time = owner.getIndexTime(owner.mIndex);
            int pos = owner.getCurrentPosition();
            // If the playhead lies outside the clip, it is pulled 50 inside the edge that was
            // dragged. For example, a clip from 2000 to 5000 with position 6000 and isLeft false
            // gives 4950.
            if (pos < time[0] || pos > time[1]) {
                owner.mCurrentTime = isLeft ? (time[0] + 50) : (time[1] - 50);
            } else {
                owner.mCurrentTime = pos;
            }
            owner.loadVideo(false, false);
            owner.runOnUiThread(() -> {
                owner.seekAndScroll(owner.mCurrentTime);
                owner.dragMedia(true);
                owner.mIsTrim = false;
            });
        }));
        // Runs immediately, before the queued reload has finished.
        owner.mDataLine.setHide(false);
    }

    /**
     * Start of the clip being dragged and the playhead offset into it, captured in onLongBegin and
     * read by PadEditSortTask to place the playhead after a move.
     */
    int mOldTime;
    int mDifferenceTime;

    /**
     * 开始拖拽
     *
     * @return 为true 标示拿了极限快放
     */
    @Override
    public boolean onLongBegin(int postion) {
        Scene scene = owner.getCurrentScene();
        if (scene != null) {
            MediaObject obj = scene.getAllMedia().get(0);
            VideoOb videoOb = VideoObHelper.initVideoOb(obj);
            SrcMedia srcMedia = videoOb.getSrcMedia();
            // When the clip has a source media and FastFrameInterpolationHelper.restore returns a
            // replacement, that replacement takes index 0 in the scene. Speed is then reapplied
            // instead of starting a drag.
            if (srcMedia != null) {
                new StringBuilder().append(StringDecoder.decode("", "")).append(srcMedia);
                MediaObject mediaObject = FastFrameInterpolationHelper.restore(owner, obj);
                if (mediaObject != null) {
                    new StringBuilder().append(StringDecoder.decode("", "")).append(mediaObject);
                    scene.getAllMedia().remove(obj);
                    scene.getAllMedia().add(0, mediaObject);
                    owner.mVirtualVideo.updateScene(scene);
                    int[] timeArray = owner.getIndexTime();
                    // Shrinks the clip's span by 50 at each end before it is passed to onSpeed.
                    // For example, 1000–4000 becomes 1050–3950.
                    timeArray[0] += 50;
                    timeArray[1] -= 50;
                    owner.onSpeed(true, timeArray);
                    owner.onToast(R.string.vemultitrack_cancel_fast_frame_interpolation_toast);
                    // The nail line is refreshed 50 later through the handler rather than inline.
                    owner.mHandler.postDelayed(() -> owner.refreshNailLine(), 50);
                    return true;
                }
            }
        }
        owner.recoverVideo();
        owner.dragMedia(false);
        // Drag path: enters trim mode, hides the data line and records the clip start and the
        // playhead offset for the later sort or drop.
        owner.mIsTrim = true;
        int[] time = owner.getIndexTime(postion);
        mOldTime = time[0];
        mDifferenceTime = owner.getCurrentPosition() - mOldTime;
        owner.mDataLine.setHide(true);
        return false;
    }
}
