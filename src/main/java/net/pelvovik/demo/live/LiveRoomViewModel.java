/*
 * Holds the state of a live-room composition screen and pushes it into a VirtualVideo timeline.
 * The scene background, camera overlay, picture-in-picture layers, music, stickers and effect
 * subtitles are kept in a LiveRoomData, and LiveData fields carry the state the UI observes.
 * initMediaPath creates the camera item and background first. addDataSource then adds everything
 * over a day-long timeline and records what it added, while updateBg, updateMusic and updateCamera
 * replace single parts from the current playback position. The foreground list is kept in the
 * engine's layer order for top and bottom, and recorded clips are tracked separately with a
 * running duration.
 */
package net.pelvovik.demo.live;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Environment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import strings.StringDecoder;

import com.alvaza.Music;
import com.alvaza.AlvaZaHelper;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaRefreshType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.customfilter.IEffect;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.pelvovik.demo.live.bean.LiveRoomData;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.utils.Utils;

public class LiveRoomViewModel extends ViewModel {
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Status keys posted through statueLiveData by onRefresh; setMusicInfo posts STATUE_MUSIC,
     * setMediaList posts STATUE_BG, and setBG posts STATUE_BG or STATUE_BUILD_ALL.
     */
    public static final String STATUE_MUSIC = StringDecoder.decode("", "");
    public static final String STATUE_BG = StringDecoder.decode("", "");
    // 刷新 所有
    public static final String STATUE_BUILD_ALL = StringDecoder.decode("", "");

    /**
     * Number of recorded clips, set with setValue in addRecorder and deleteRecorder, so those two
     * must be called on the main thread.
     */
    private final MutableLiveData<Integer> recorderLiveData = new MutableLiveData<>();
    /**
     * Recording phase: 0 is posted on start, 1 on end and 2 on each progress update from
     * recorderStatus.
     */
    private final MutableLiveData<Integer> recorderStatuesLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> statueLiveData = new MutableLiveData<>();
    /**
     * Segmentation switch; null means it was never set, which isSegment and setGreenScreen treat
     * as on.
     */
    private final MutableLiveData<Boolean> segmentationLiveData = new MutableLiveData<>();
    /**
     * True when the camera is closed; isCloseCamera counts null as open.
     */
    private final MutableLiveData<Boolean> cameraLiveData = new MutableLiveData<>();
    /**
     * Only one of the current sticker and the current word is selected at a time, because setting
     * one posts null to the other.
     */
    private final MutableLiveData<StickerInfo> currentStickerLiveData = new MutableLiveData<>();
    private final MutableLiveData<WordInfoExt> currentWordLiveData = new MutableLiveData<>();
    private final MutableLiveData<Float> updateSigmaSpace = new MutableLiveData<>();
    private final MutableLiveData<Float> updateLightWrapping = new MutableLiveData<>();

    /**
     * Recorded clips in order; recorderDuration is the sum of their durations, kept in step by
     * addRecorder, deleteRecorder and clearRecorder.
     */
    private final ArrayList<MediaObject> recorderList = new ArrayList<>();
    private float recorderDuration;
    /**
     * Progress of the clip being recorded, added to the total in getRecorderDuration; it is reset
     * to 0 whenever a clip is added or removed.
     */
    private int position;
    private int fps;
    /**
     * Last picture-in-picture item removed by delPip, held so restore can undo one removal.
     */
    private MediaObject deleteLast;
    private final LiveRoomData liveRoomData = new LiveRoomData();
    /**
     * Preview width over height; initMediaPath sets it and setBG and switchCameraSize reuse it.
     */
    private float previewAsp = 1f;
    /**
     * 0 means the camera fills the preview, and 1, the start value, means it is shrunk to a small
     * window; switchCameraSize toggles it.
     */
    private int flagFullScreen = 1;
    /**
     * Engine last passed to addDataSource or updateBg; restore and switchCameraSize use it.
     */
    private VirtualVideo mVirtualVideo;

    private boolean mIsGreenScreen = false;
    private final boolean enableChildGroup = false;

    /**
     * Scene items currently added to the engine, kept so updateBg can delete the ones that left
     * the scene list.
     */
    private List<MediaObject> nAddedMediaList = new ArrayList<>();
    /**
     * Timeline length in seconds: 60 * 60 * 24 = 86400, one day, so the live timeline runs for a
     * full day.
     */
    private final float DURATION = 60 * 60 * 24;
    int n = 0;

    public LiveRoomViewModel() {

    }

    public ArrayList<MediaObject> getRecorderList() {
        return recorderList;
    }

    /**
     * Replaces the item's animations with two keyframes: 0.5 s after the playhead it sits in the
     * bottom middle strip (x 0.3–0.7, y 0.8–1), and 10.5 s after it in a small box near the top (x
     * 0.45–0.55, y 0.1–0.3). A POSITION refresh applies the new placement.
     */
    public void keyFrame(VirtualVideoView vv, MediaObject mediaObject) {
        List<AnimationObject> animationObjects = new ArrayList<>();
        AnimationObject sl = new AnimationObject();
        sl.setAtTime(vv.getCurrentPosition() + 0.5f);
        sl.setRectPosition(new RectF(0.3f, 0.8f, 0.7f, 1f));
        animationObjects.add(sl);
        AnimationObject sl2 = new AnimationObject();
        sl2.setAtTime(vv.getCurrentPosition() + 10.5f);
        sl2.setRectPosition(new RectF(0.45f, 0.1f, 0.55f, 0.3f));
        animationObjects.add(sl2);
        mediaObject.setAnimationList(animationObjects);
        mediaObject.refresh(MediaRefreshType.POSITION);
    }

    /**
     * Same two-keyframe setup with times and rects from the caller, but without a refresh, so the
     * caller must refresh the item afterwards.
     */
    private void keyFrame(MediaObject mediaObject, float time1, RectF rectf1, float time2, RectF rectf2) {
        List<AnimationObject> animationObjects = new ArrayList<>();
        AnimationObject sl = new AnimationObject();
        sl.setAtTime(time1);
        sl.setRectPosition(rectf1);
        animationObjects.add(sl);
        AnimationObject sl2 = new AnimationObject();
        sl2.setAtTime(time2);
        sl2.setRectPosition(rectf2);
        animationObjects.add(sl2);
        mediaObject.setAnimationList(animationObjects);
    }

    /**
     * Computes the camera's show rect in preview-relative units, first expanding the longer side
     * past 0..1 so the camera covers the preview. For example, a 16:9 camera (1.778) in a 9:16
     * preview (0.5625) gives wratio = (3.16 - 1) / 2 ≈ 1.08, so left is -1.08 and right is 2.08.
     * Returns without change when no collage info exists.
     */
    private void cameraShow(float previewAsp) {
        CollageInfo collageInfo = liveRoomData.getCollageInfo();
        if (collageInfo == null) {
            return;
        }
        MediaObject camera = collageInfo.getMediaObject();
        float mediaAspect = camera.getWidth() * 1.0f / camera.getHeight();
        RectF showR = new RectF();
        if (mediaAspect > previewAsp) {
            float wratio = (mediaAspect / previewAsp - 1f) / 2f;
            showR.set(-wratio, 0f, 1f + wratio, 1f);
        } else {
            float hratio = (previewAsp / mediaAspect - 1f) / 2f;
            showR.set(0f, -hratio, 1f, 1f + hratio);
        }

        // 非全屏时缩小为小窗
        if (flagFullScreen != 0) {
            // x is multiplied by previewAsp so the scale works in undistorted space where the
            // height is 1. The rect is scaled by 0.4 about its center and shifted to the
            // bottom-right corner, then x is divided back.
            RectF rectF = new RectF(showR.left * previewAsp, showR.top, showR.right * previewAsp, showR.bottom);
            float scale = 0.4f;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale, rectF.centerX(), rectF.centerY());

            matrix.mapRect(rectF, rectF);
            rectF.offset(previewAsp - rectF.right, 1f - rectF.bottom);

            showR.set(rectF.left / previewAsp, rectF.top, rectF.right / previewAsp, rectF.bottom);
            // offsetTo puts the rect's top-left at the origin and keeps the size found above; in
            // the 16:9 example the window is 3.16 × 0.4 ≈ 1.26 wide and 0.4 high.
            showR.offsetTo(0f, 0f);
        }

        camera.setShowRectF(showR);
        camera.setShowAngle(0);
    }


    /**
     * Returns the lowest foreground item, or null when there is none. updateBg passes it as the
     * insert position for the background, the same anchor that bottom uses.
     */
    private MediaObject getBgInsertAt() {
        List<MediaObject> list = liveRoomData.getForegroundList();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Fits the background to a 1080-wide canvas whose height follows the preview aspect, so
     * previewAsp 0.5625 gives 1080 × 1920; the helper fills showR by expanding the media to that
     * canvas.
     */
    private void initBGMedia(MediaObject bg, float previewAsp) {
        bg.enableChildGroup(enableChildGroup);
        float mediaAspect = bg.getWidth() * 1.0f / bg.getHeight();
        RectF showR = new RectF();
        MiscUtils.fixShowRectFByExpanding(mediaAspect, 1080, (int) (1080 / previewAsp), showR);
        bg.setShowRectF(showR);
    }

    /**
     * Stores a new background fitted to previewAsp with showArea and notifies observers; isBuild
     * selects STATUE_BUILD_ALL for a full rebuild instead of STATUE_BG.
     */
    private void setBG(MediaObject bg, boolean isBuild) {
        float mediaAspect = bg.getWidth() * 1.0f / bg.getHeight();
        RectF showR = new RectF();
        showArea(previewAsp, mediaAspect, showR);

        bg.setShowRectF(showR);
        bg.setClearImageDefaultAnimation(true);
        liveRoomData.setBG(bg);
        onRefresh(isBuild ? STATUE_BUILD_ALL : STATUE_BG);
    }

    /**
     * Fills showR so the media covers the whole preview and overflows on its longer side. A 4:3
     * image (1.333) in a 0.5625 preview gives wratio = (2.37 - 1) / 2 ≈ 0.685, so left is -0.685
     * and right is 1.685; equal aspects give exactly 0..1.
     */
    private void showArea(float previewAsp, float mediaAspect, RectF showR) {
        if (mediaAspect > previewAsp) {
            float wratio = (mediaAspect / previewAsp - 1f) / 2f;
            showR.set(-wratio, 0f, 1f + wratio, 1f);
        } else {
            float hratio = (previewAsp / mediaAspect - 1f) / 2f;
            showR.set(0f, -hratio, 1f, 1f + hratio);
        }
    }

    /**
     * Adds the first scene item as the background over the whole timeline and records every scene
     * item. It then adds the music, the sticker captions, the effect subtitles and, unless the
     * camera is closed, the camera item. An empty scene list returns before anything happens, and
     * vv is not stored in that case.
     */
    public void addDataSource(VirtualVideo vv, float previewAsp, ExtraDrawFrameListener listener) {
        List<MediaObject> list = liveRoomData.getSceneList();
        if (list.size() <= 0) {
            return;
        }
        this.mVirtualVideo = vv;
        // 背景
        int size = list.size();
        // Only index 0 becomes the background here, though every scene item is recorded below.
        if (size >= 1) {
            MediaObject bg = list.get(0);
            initBGMedia(bg, previewAsp);
            bg.setTimelineRange(0, DURATION);
            vv.addPIPMediaObject(bg);
        }

        // The scene items are copied rather than aliased, so updateBg can compare this snapshot
        // with a changed scene list.
        nAddedMediaList.clear();
        for (MediaObject mediaObject : list) {
            nAddedMediaList.add(mediaObject);
        }

        // 音乐
        int duration = Utils.s2ms(DURATION);
        SoundInfo soundInfo = liveRoomData.getMusic();
        if (soundInfo != null) {
            soundInfo.setLineTime(0, duration);
            try {
                vv.addMusic(soundInfo.getMusic());
            } catch (InvalidArgumentException e) {
                e.toString();
            }
        }
        // 贴纸
        if (liveRoomData.getStickerList().size() > 0) {
            for (StickerInfo stickerInfo : liveRoomData.getStickerList()) {
                stickerInfo.setTimelineRange(0, duration);
                ArrayList<CaptionLiteObject> list1 = stickerInfo.getList();
                if (list1 != null && list1.size() > 0) {
                    for (CaptionLiteObject liteObject : list1) {
                        // Each caption spans its sticker's start and end converted with ms2s, so
                        // it follows the range just set on the sticker.
                        liteObject.setTimelineRange(Utils.ms2s(stickerInfo.getStart()), Utils.ms2s(stickerInfo.getEnd()));
                        vv.addSubtitle(liteObject);
                    }
                }
            }
        }

        // 特效字
        if (liveRoomData.getSubtitlesList().size() > 0) {
            for (WordInfoExt effectWordInfo : liveRoomData.getSubtitlesList()) {
                effectWordInfo.setTimeline(0, duration);
                vv.addSubTemplate(effectWordInfo.getCaption());
            }
        }

        if (!isCloseCamera()) {
            CollageInfo collageInfo = liveRoomData.getCollageInfo();
            if (collageInfo != null) {
                collageInfo.updateLineTime(0, Utils.ms2s(duration));
                // The extra draw listener is set on the camera item here; updateCamera later
                // re-adds this same object, so the item keeps the listener.
                collageInfo.getMediaObject().setExtraDrawListener(listener);
                MediaObject mediaObject = collageInfo.getMediaObject();
                mediaObject.enableChildGroup(enableChildGroup);
                vv.addPIPMediaObject(mediaObject);
            }
        }
    }

    /**
     * Adds a picture-in-picture item that runs from 0.5 s after the playhead to the end of the
     * view's duration. Its rect starts at x 0.2–0.6, y 0.2–0.5 and is shifted by less than 0.4 on
     * each axis, so its right edge stays below 1.0 and its bottom below 0.9. The item is appended
     * to the foreground list to match the engine's layer order.
     */
    public void addPip(VirtualVideo vv, VirtualVideoView videoView) {
        try {
            MediaObject mediaObject = new MediaObject(Environment.getExternalStorageDirectory() + StringDecoder.decode("", ""));
            mediaObject.enableChildGroup(enableChildGroup);
            mediaObject.setTimelineRange(videoView.getCurrentPosition() + 0.5f, videoView.getDuration());
            RectF showR = new RectF(0.2f, 0.2f, 0.6f, 0.5f);
            // 随机偏移
            Random random = new Random();
            float dx = random.nextFloat() * 0.4f;
            float dy = random.nextFloat() * 0.4f;
            showR.offset(dx, dy);
            mediaObject.setShowRectF(new RectF(showR));
            vv.addPIPMediaObject(mediaObject, null);
            // 保存
            liveRoomData.getForegroundList().add(mediaObject);
            n++;
        } catch (InvalidArgumentException e) {
        }
    }

    /**
     * Appends a recorded clip, adds its duration to the running total and publishes the new count.
     * position is reset before the try, so it becomes 0 even when the path cannot be opened.
     */
    public void addRecorder(String recorderPath) {
        try {
            position = 0;
            MediaObject mediaObject = new MediaObject(recorderPath);
            recorderList.add(mediaObject);
            recorderDuration += mediaObject.getDuration();
            recorderLiveData.setValue(recorderList.size());
        } catch (InvalidArgumentException e) {

        }
    }

    /**
     * Ignores a sticker whose id is already in the list. Only liveRoomData changes, so nothing
     * reaches the engine until addDataSource runs again.
     */
    public void addSticker(StickerInfo stickerInfo) {
        ArrayList<StickerInfo> list = liveRoomData.getStickerList();
        if (list.size() > 0) {
            for (StickerInfo info : list) {
                if (stickerInfo.getId() == info.getId()) {
                    return;
                }
            }
        }
        list.add(stickerInfo);
    }

    /**
     * Same duplicate-by-id rule as addSticker, applied to the effect subtitles.
     */
    public void addSubtitle(WordInfoExt wordInfo) {
        ArrayList<WordInfoExt> list = liveRoomData.getSubtitlesList();
        if (list.size() > 0) {
            for (WordInfoExt info : list) {
                if (wordInfo.getId() == info.getId()) {
                    return;
                }
            }
        }
        list.add(wordInfo);
    }

    // 添加动画
    public void anim(VirtualVideoView vv, MediaObject mediaObject) {
        IAnimation iAnimation = AlvaZaHelper.registerAnim(Environment.getExternalStorageDirectory() + StringDecoder.decode("", ""));
        float start = vv.getCurrentPosition() - mediaObject.getTimelineFrom();
        float end = start + 3;
        mediaObject.setAnimation(1, iAnimation.getId(), start, end);
        mediaObject.refresh(MediaRefreshType.FILTER);
    }

    // 置底
    public void bottom(VirtualVideo vv, MediaObject mediaObject) {
        if (liveRoomData.getForegroundList().size() > 1 && liveRoomData.getForegroundList().contains(mediaObject)) {
            if (vv.updatePIPMediaInsertAt(mediaObject, liveRoomData.getForegroundList().get(0), true)) {
                liveRoomData.getForegroundList().remove(mediaObject);
                liveRoomData.getForegroundList().add(0, mediaObject);
            } else {
                StringDecoder.decode("", "");
            }
        }
    }

    /**
     * Deletes each recorded clip's file and resets the totals and progress; recorderLiveData is
     * not updated here.
     */
    public void clearRecorder() {
        if (this.recorderList.size() > 0) {
            for (MediaObject mediaObject : this.recorderList) {
                FileUtils.deleteAll(mediaObject.getMediaPath());
            }
        }
        this.recorderList.clear();
        this.recorderDuration = 0;
        this.position = 0;
        this.fps = 0;
    }

    // 删除画中画
    public void delPip(VirtualVideo vv, VirtualVideoView videoView, MediaObject mediaObject) {
        if (mediaObject != null) {
            vv.deletePIPMediaObject(mediaObject, true);
            liveRoomData.getForegroundList().remove(mediaObject);
            // 缓存被删MediaObject的数据
            deleteLast = mediaObject;
        }
    }

    /**
     * Removes only the newest clip, subtracts its duration, publishes the new count and deletes
     * its file; with an empty list only position changes.
     */
    public void deleteRecorder() {
        position = 0;
        if (recorderList.size() > 0) {
            MediaObject mediaObject = recorderList.remove(recorderList.size() - 1);
            recorderDuration -= mediaObject.getDuration();
            recorderLiveData.setValue(recorderList.size());
            FileUtils.deleteAll(mediaObject.getMediaPath());
        }
    }

    /**
     * List.remove matches by equals, and an item that is absent is ignored.
     */
    public void deleteSticker(StickerInfo stickerInfo) {
        ArrayList<StickerInfo> list = liveRoomData.getStickerList();
        if (list.size() > 0) {
            list.remove(stickerInfo);
        }
    }

    public void deleteSubtitle(WordInfoExt wordInfo) {
        ArrayList<WordInfoExt> list = liveRoomData.getSubtitlesList();
        if (list.size() > 0) {
            list.remove(wordInfo);
        }
    }

    /**
     * Registers an effect and installs it as the item's filter through a VisualFilterConfig built
     * from the effect id.
     */
    public void effect(VirtualVideoView vv, MediaObject mediaObject) {
        try {
            IEffect iEffect = AlvaZaHelper.registerEffect(Environment.getExternalStorageDirectory() + StringDecoder.decode("", ""));
            VisualFilterConfig filterConfig = new VisualFilterConfig(iEffect.getId());
            mediaObject.changeFilter(filterConfig);
        } catch (InvalidArgumentException e) {

        }
    }


    public MutableLiveData<Boolean> getCameraLiveData() {
        return cameraLiveData;
    }

    public StickerInfo getCurrentSticker() {
        return currentStickerLiveData.getValue();
    }

    public WordInfoExt getCurrentWord() {
        return currentWordLiveData.getValue();
    }

    /**
     * The same s2ms-converted day-long value used for the music and sticker timelines.
     */
    public int getDuration() {
        return Utils.s2ms(DURATION);
    }

    public String getFps() {
        return StringDecoder.decode("", "") + fps;
    }

    public LiveRoomData getLiveRoomData() {
        return liveRoomData;
    }

    public MutableLiveData<Integer> getRecorderData() {
        return recorderLiveData;
    }

    /**
     * Shows the recorded total plus the current clip's progress, then the number the next clip
     * will take: two clips and a current clip give "… 3".
     */
    public String getRecorderDuration() {
        int duration = Utils.s2ms(recorderDuration);
        return Utils.stringForTime(duration + position, false, true) + "  " + (recorderList.size() + 1);
    }

    public MutableLiveData<Integer> getRecorderStatueData() {
        return recorderStatuesLiveData;
    }

    public MutableLiveData<Boolean> getSegmentLiveData() {
        return segmentationLiveData;
    }

    public MutableLiveData<String> getStatueLiveData() {
        return statueLiveData;
    }

    public MutableLiveData<StickerInfo> getStickerLiveData() {
        return currentStickerLiveData;
    }

    public MutableLiveData<Float> getUpdateLightWrapping() {
        return updateLightWrapping;
    }

    public MutableLiveData<Float> getUpdateSigmaSpace() {
        return updateSigmaSpace;
    }

    public MutableLiveData<WordInfoExt> getWordLiveData() {
        return currentWordLiveData;
    }

    /**
     * Sets the preview aspect, creates the camera collage item only when none exists yet, then
     * replaces the background, which posts STATUE_BUILD_ALL. It must run before addDataSource and
     * switchCameraSize, which use previewAsp and the collage info.
     */
    public void initMediaPath(String bgPath, float previewAsp) {
        this.previewAsp = previewAsp;
        try {
            if (liveRoomData.getCollageInfo() == null) {
                String cameraPath = StringDecoder.decode("", "");
                MediaObject camera = new MediaObject(cameraPath);
                camera.setClearImageDefaultAnimation(true);
                liveRoomData.setCollageInfo(new CollageInfo(camera, null, null));
                // cameraShow reads the collage info, so it must come after setCollageInfo.
                cameraShow(previewAsp);
            }
            MediaObject bg = new MediaObject(bgPath);
            setBG(bg, true);
        } catch (InvalidArgumentException e) {
            e.toString();
        }
    }

    /**
     * Reads the last dispatched value; a value just posted by setCamera is not visible until
     * LiveData delivers it on the main thread.
     */
    public boolean isCloseCamera() {
        return cameraLiveData.getValue() != null && cameraLiveData.getValue();
    }

    public boolean isFullScreen() {
        return flagFullScreen == 0;
    }

    public boolean isGreenScreen() {
        return mIsGreenScreen;
    }

    /**
     * In green-screen mode the flag stored in liveRoomData decides; otherwise the segmentation
     * switch decides, and it counts as on when never set.
     */
    public boolean isSegment() {
        if (mIsGreenScreen) {
            return liveRoomData.isGreenScreen();
        }
        if (segmentationLiveData.getValue() == null) {
            return true;
        }
        return segmentationLiveData.getValue();
    }

    public void onRefresh(String statue) {
        statueLiveData.postValue(statue);
    }

    public void recorderEnd() {
        recorderStatuesLiveData.postValue(1);
    }

    public void recorderStart() {
        recorderStatuesLiveData.postValue(0);
    }

    public void recorderStatus(int position, int fps) {
        this.position = position;
        this.fps = fps;
        recorderStatuesLiveData.postValue(2);
    }

    // 缓存MediaObject的添加 撤回用
    public void restore() {
        if (deleteLast != null) {
            mVirtualVideo.addPIPMediaObject(deleteLast, null);
            liveRoomData.getForegroundList().add(deleteLast);
            deleteLast = null;
        }
    }

    /**
     * Posts only on a change. Because the check reads getValue, two quick posts before dispatch
     * both compare against the old value.
     */
    public void setCamera(boolean value) {
        if (value != isCloseCamera()) {
            cameraLiveData.postValue(value);
        }
    }

    public void setCurrentSticker(StickerInfo stickerInfo) {
        currentWordLiveData.postValue(null);
        currentStickerLiveData.postValue(stickerInfo);
    }

    public void setCurrentWord(WordInfoExt wordInfo) {
        currentStickerLiveData.postValue(null);
        currentWordLiveData.postValue(wordInfo);
    }

    /**
     * Re-applies the current segmentation switch, on when unset, so that liveRoomData's
     * green-screen flag is recalculated for the new mode.
     */
    public void setGreenScreen(boolean greenScreen) {
        mIsGreenScreen = greenScreen;
        if (segmentationLiveData.getValue() == null) {
            setSegment(true);
        } else {
            setSegment(segmentationLiveData.getValue());
        }
    }

    /**
     * An empty list is ignored and posts no status.
     */
    public void setMediaList(List<MediaObject> mMediaList) {
        if (mMediaList.size() > 0) {
            liveRoomData.setMediaList(mMediaList);
            onRefresh(STATUE_BG);
        }
    }

    /**
     * null clears the music; in both cases STATUE_MUSIC is posted.
     */
    public void setMusicInfo(Music music, String name) {
        if (music == null) {
            liveRoomData.setMusic(null);
        } else {
            SoundInfo soundInfo = new SoundInfo();
            soundInfo.setPath(music.getMusicPath());
            soundInfo.setMusic(music);
            soundInfo.setName(name);
            liveRoomData.setMusic(soundInfo);
        }
        onRefresh(STATUE_MUSIC);
    }

    /**
     * The stored green-screen flag is on only when green-screen mode and segmentation are both on,
     * using the isOpen argument rather than the posted value.
     */
    public void setSegment(boolean isOpen) {
        segmentationLiveData.postValue(isOpen);
        liveRoomData.setGreenScreen(isGreenScreen() && isOpen);
    }

    /**
     * Toggles the camera between full screen (0) and the small window (1) with (flag + 1) % 2,
     * recomputes its rect and refreshes its position once an engine is known. It is ignored while
     * the camera is closed. setCurrentWord(null) also posts null for the sticker.
     */
    public void switchCameraSize() {
        if (isCloseCamera()) {
            return;
        }
        flagFullScreen = (++flagFullScreen) % 2;
        cameraShow(previewAsp);
        CollageInfo collageInfo = liveRoomData.getCollageInfo();
        if (collageInfo != null && mVirtualVideo != null) {
            MediaObject camera = collageInfo.getMediaObject();
            camera.refresh(MediaRefreshType.POSITION);
        }
        setCurrentWord(null);
    }

    // 置顶
    public void top(VirtualVideo vv, MediaObject mediaObject) {
        if (liveRoomData.getForegroundList().size() > 1 && liveRoomData.getForegroundList().contains(mediaObject)) {
            if (vv.updatePIPMediaInsertAt(mediaObject, null, true)) {
                liveRoomData.getForegroundList().remove(mediaObject);
                liveRoomData.getForegroundList().add(mediaObject);
            } else {
                StringDecoder.decode("", "");
            }
        }
    }

    /**
     * Re-adds the first scene item as the background from the playhead to DURATION, inserted at
     * the lowest foreground item. It then deletes from the engine each previously added item that
     * has left the scene list and takes a new snapshot. An empty scene list changes nothing.
     */
    public void updateBg(VirtualVideo vv, VirtualVideoView videoView, float previewAsp) {
        List<MediaObject> mediaObjects = liveRoomData.getSceneList();
        if (mediaObjects.size() <= 0) {
            return;
        }
        this.mVirtualVideo = vv;
        float currentPosition = videoView.getCurrentPosition();
        int size = mediaObjects.size();
        if (size >= 1) {
            MediaObject bg = mediaObjects.get(0);
            initBGMedia(bg, previewAsp);
            bg.setTimelineRange(currentPosition, DURATION);
            vv.addPIPMediaObject(bg, getBgInsertAt());
        }
        for (MediaObject media : nAddedMediaList) {
            if (!mediaObjects.contains(media)) {
                vv.deletePIPMediaObject(media, true);
            }
        }
        nAddedMediaList.clear();
        for (MediaObject mediaObject : mediaObjects) {
            nAddedMediaList.add(mediaObject);
        }
    }

    /**
     * Closing deletes the camera item; opening re-adds the same object from 0.5 s after the
     * playhead to the end of the view's duration.
     */
    public void updateCamera(VirtualVideo vv, VirtualVideoView videoView, boolean isClose) {
        CollageInfo collageInfo = liveRoomData.getCollageInfo();
        if (collageInfo == null) {
            return;
        }
        if (isClose) {
            vv.deletePIPMediaObject(collageInfo.getMediaObject(), true);
        } else {
            MediaObject mediaObject = collageInfo.getMediaObject();
            mediaObject.setTimelineRange(videoView.getCurrentPosition() + 0.5f, videoView.getDuration());
            vv.addPIPMediaObject(mediaObject, null);
        }
    }

    /**
     * Clears all engine music and re-adds the current track from the playhead. vv.updateMusic runs
     * even without a track, so removing the music also takes effect.
     */
    public void updateMusic(VirtualVideo vv, VirtualVideoView videoView) {
        vv.clearMusic();
        SoundInfo soundInfo = liveRoomData.getMusic();
        float position = videoView.getCurrentPosition();
        if (soundInfo != null) {
            soundInfo.setLineTime(Utils.s2ms(position), Utils.s2ms(DURATION));
            try {
                vv.addMusic(soundInfo.getMusic());
            } catch (InvalidArgumentException e) {
                e.toString();
            }
        }
        vv.updateMusic(videoView);
    }

}
