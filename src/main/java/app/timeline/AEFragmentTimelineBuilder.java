/*
 * Builds playable timelines for animated template fragments from the user's scenes. loadAEFragment
 * stores the current template and scenes, and loads the template's fragment data through a
 * callback. prepareTimeline gathers the scene media and pairs it with editable layers, and
 * buildMediaGroup turns each media that needs rendering into an MGroup of clipped, cropped,
 * rotated image slices, plus audio where it applies. prepareTimeline then installs an image asset
 * delegate on the timeline's drawer that resolves animation assets to groups, decoded frames or
 * files at request time, and records sorted thumbs per layer. The fields mediaObjects, mRefIds,
 * scenes, currentMV, timelineRangesSet, useTrimmedDuration and imageSizeLimit are shared across
 * these calls, so loadAEFragment must run before prepareTimeline.
 */
package app.timeline;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import app.animation.render.ImageAsset;
import app.animation.render.ImageAssetDelegate;
import app.asset.ImageAssetManager;
import app.titles.ThemeContent;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.AEFragmentData;
import com.alvaza.models.internal.AEFragmentItem;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.utils.AEFragmentUtils;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.MediaFrameExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 工具类
 * <p>
 * 1.解析绑定数据
 * <p>
 * 2.创建预览数据 timeline
 * <p>
 */

public class AEFragmentTimelineBuilder {

    /**
     * Rebuilt on every prepareTimeline call as the media of each non-null scene, in scene order.
     * Index i is paired with editable layer i in the all-scene branch, and with mRefIds index i in
     * findMediaObjectByRefId.
     */
    public List<MediaObject> mediaObjects;

    /**
     * Set by loadAEFragment and may be null. It supplies the frame rate in getMvFrameRate and the
     * tag list searched by findResourcePath.
     */
    public ThemeContent currentMV;

    /**
     * Set by loadAEFragment and read by prepareTimeline. When timelineRangesSet is true in the
     * all-scene branch, scenes.get(0) is indexed directly, so at least one scene is required
     * there.
     */
    public List<Scene> scenes;

    /**
     * Used as the log tag both by prepareTimeline and by the asset delegate installed in
     * registerResourceFetcher.
     */
    public String logTag = "ApplyLottieHandler";

    /**
     * scene info which has been set timeline range
     */
    public boolean timelineRangesSet = false;
    /**
     * create video using trimmed duration
     */
    public boolean useTrimmedDuration = false;

    /**
     * Starts from the CoreHelper default and is overwritten by prepareAllTimelines. Frame
     * extraction in the asset delegate reads it at request time, so a later change also affects
     * timelines prepared earlier.
     */
    public int imageSizeLimit = CoreHelper.getAEImageSizeLimit();

    /**
     * Distinct, non-empty refIds of the editable layers in first-seen order, rebuilt by
     * prepareTimeline. Because duplicates are skipped, a refId's position here can differ from its
     * layer's index.
     */
    public List<String> mRefIds = new ArrayList<>();


    /**
     * These static accessors let the anonymous delegate in registerResourceFetcher read builder
     * state through AEFragmentTimelineBuilder.this.
     */
    public static String getLogTag(AEFragmentTimelineBuilder builder) {
        return builder.logTag;
    }

    public static int getImageSizeLimitOf(AEFragmentTimelineBuilder builder) {
        return builder.getImageSizeLimit();
    }

    public static boolean isTimelineRangesSet(AEFragmentTimelineBuilder builder) {
        return builder.timelineRangesSet;
    }

    public boolean getUseTrimmedDuration() {
        return useTrimmedDuration;
    }

    /**
     * Falls back to 30 when no template has been loaded.
     */
    public int getMvFrameRate() {
        if (currentMV != null) {
            return currentMV.getFrameRate();
        }
        return 30;
    }

    /**
     * Builds the media group of a layer and adds it to the timeline.
     */
    public final void buildMediaGroup(AEFragmentItem timeline, AEFragmentInfo.LayerInfo layerInfo, MediaObject mediaObject, BaseVirtual.Size canvasViewSize) {
        // Bound image objects are cleared first, so when the method returns early (layer starts
        // after the trim end, or group length is zero) the media keeps no bindings from an earlier build.
        mediaObject.cleanBindImageObjectInternal();
        // Camera media binds itself to the layer. No group, clip range or audio is built here, and
        // the trim-end check below does not apply to it.
        if (mediaObject instanceof CameraMedia) {
            timeline.fragmentInfo.setRenderType(0);
            ((CameraMedia) mediaObject).bindLayer(timeline, layerInfo);
        } else {
            // Layers starting after timeline.getTrimEnd() get no group. The same trim end caps the layer end
            // below.
            if (layerInfo.getStartTime() > timeline.getTrimEnd()) {
                return;
            }
            timeline.fragmentInfo.setRenderType(0);
            final MGroup groupM = new MGroup();
            final List<AEFragmentInfo.TimeLine> TimeLines = layerInfo.getTimeLines();
            final float start = layerInfo.getStartTime();
            // The layer refId stored as user data is what resourceForMedia compares against asset
            // ids to pick this group.
            groupM.setUserData(layerInfo.getRefId());
            /**
             * 判断是否视图要被拆分
             */
            if (TimeLines.size() > 1) {
                // With several time-line slices, the group is isolated and multi-track. With one
                // slice it is single-track and pinned.
                groupM.setIsolated(true);
                groupM.setMultiTrack(true);
            } else {
                groupM.setMultiTrack(false);
                groupM.setPinned(true);
            }
            //按裁剪时长设置时间线
            if (useTrimmedDuration) {
                // The group always starts at 0 and runs to the smaller of trimEnd and
                // timeline.getDuration(), both in seconds before s2ms. With trimEnd 4.2 and duration 3.0 the
                // group spans 0..s2ms(3.0).
                int trimD = MiscUtils.s2ms(Math.min(mediaObject.getTrimEnd(), timeline.getDuration()));
                groupM.setTimeline(MiscUtils.s2ms(0f), trimD);
            } else {
                // The layer start is made relative to timeline.getTrimStart(), then shifted by the timeline
                // start. With layer start 2.5, trim start 2 and getStartTime() 10, begin is s2ms(10.5).
                float st = layerInfo.getStartTime() - timeline.getTrimStart();
                int begin = MiscUtils.s2ms(timeline.getStartTime() + st);
                // Caps the layer end at timeline.getTrimEnd(), so a layer running past it is cut off,
                // never extended.
                float realEnd = Math.min(layerInfo.getEndTime(), timeline.getTrimEnd());
                float et = realEnd - timeline.getTrimStart();
                int end = MiscUtils.s2ms(timeline.getStartTime() + et);
                groupM.setTimeline(begin, end);
            }
            // lengthM is the group's duration in milliseconds. It caps every slice's clip length
            // and timeline end below.
            final int lengthM = groupM.getTimelineEnd() - groupM.getTimelineStart();
            // A zero or negative length, for example a layer start equal to the capped end,
            // returns before any slice is built and before setMGroup is called.
            if (lengthM <= 0) return;
            // One image object is created from the media's internal object for each layer
            // time-line slice.
            for (AEFragmentInfo.TimeLine ti : TimeLines) {
                ImageObject imo = mediaObject.getInternalObj().createMediaImage();
                if (imo instanceof VideoObject) {
                    ((VideoObject) imo).setForceSWDecoder(CoreHelper.isForceSWDecoder());
                    imo.setChanged(true);
                }
                // A valid trim gives a clip that starts at the trim start and lasts at most
                // lengthM, without passing the trim end. With trim 1..3 and a lengthM longer than
                // s2ms(3) - s2ms(1), the clip is s2ms(1)..s2ms(3).
                if (mediaObject.getTrimStart() < mediaObject.getTrimEnd()) {
                    int trimStart = MiscUtils.s2ms(mediaObject.getTrimStart());
                    int trimEnd = MiscUtils.s2ms(mediaObject.getTrimEnd());
                    imo.setClipRange(trimStart, Math.min(trimStart + lengthM, trimEnd));
                } else {
                    // With no usable trim (start not below end), the clip starts at 0 and runs for
                    // the smaller of lengthM and the intrinsic duration.
                    int intrinsicDuration = MiscUtils.s2ms(mediaObject.getIntrinsicDuration());
                    imo.setClipRange(0, Math.min(lengthM, intrinsicDuration));
                }
                // The internal angle plus the complement of the show angle. With angle 0 and show
                // angle 90 the rotation is 270; with show angle 0 it is 360, which applyFixedClip
                // reduces modulo 360.
                imo.setRotation(mediaObject.getAngleInternal() + (360 - mediaObject.getShowAngle()));
                MediaEffectHelper.applyObjectAlpha(mediaObject, imo);

                imo.setOrientation(0);
                // A non-empty clip rect is cropped to the layer aspect. Otherwise a rect of that
                // aspect is fitted to the media size, and buildMediaGroup sets the rotation before
                // this so applyFixedClip can read it.
                Rect rect2 = mediaObject.getClipRect();
                if (rect2 != null && !rect2.isEmpty()) {
                    applyClipCrop(mediaObject, layerInfo.getAspectRatio(), imo);
                } else {//没有裁剪范围，采用显示范围
                    applyFixedClip(mediaObject, imo, layerInfo.getAspectRatio());
                }
                // Slice times are made relative to the layer start, and the end is capped at
                // lengthM. With layer start 2 and slice 3..5, begin is s2ms(1) and end is
                // min(lengthM, s2ms(3)).
                int begin = MiscUtils.s2ms(ti.getStart() - start);
                int end = MiscUtils.s2ms(ti.getEnd() - start);
                imo.setTimeline(begin, Math.min(lengthM, end));
                //添加滤镜属性
                AlvaZaUtils.applyEffectsToImages(mediaObject, layerInfo.getAspectRatio(), Collections.singletonList(imo));
                imo.setChanged(true);

                if (imo instanceof VideoObject) {
                    ((VideoObject) imo).setPreserveSpeed(true);
                    //扩展对音频的特殊处理
                    if (!timeline.isMuted() && !mediaObject.isAudioMute()) {
                        // Only reached for video with timeline.isMuted() false and audio not muted. The
                        // extracted audio replaces the media's internal object and is added to the
                        // timeline directly, outside the group.
                        M audioMedia = EnhanceVideoEditor.createMediaFromPath(null, imo.getPath(), true);
                        if (audioMedia instanceof AudioObject) {
                            AudioObject audioObj = (AudioObject) audioMedia;
                            audioObj.setPitchPreserved(true);
                            audioObj.setClipRange(imo.getClipStart(), imo.getClipEnd());
                            // The audio sits on the timeline, not inside the group, so it is
                            // placed at the group start plus the slice's offsets. This keeps it
                            // aligned with the picture.
                            audioObj.setTimeline(groupM.getTimelineStart() + imo.getTimelineStart(), groupM.getTimelineStart() + imo.getTimelineEnd());
                            audioObj.setStretchMode(2);
                            audioObj.setFactor(mediaObject.getMixFactor());
                            audioObj.setMixFactorPoints(MixFactorConverter.convert(mediaObject.getMixFactorPoints()));
                            //替换掉系统媒体对象
                            mediaObject.getInternalObj().addAudioObject(audioObj);
                            //将音频对象加入到时间线
                            timeline.add(audioObj);
                        }
                    }
                }
                //添加到绑定缓存
                mediaObject.addBindedImageObjectInternal(imo, layerInfo.getAspectRatio());
                // A slice with an inverted timeline or clip range is still bound to the media by
                // the call above, but it is kept out of the group.
                if (imo.getTimelineStart() > imo.getTimelineEnd() || imo.getClipStart() > imo.getClipEnd()) {
                    new StringBuilder().append("buildAsMGroup: imageObject: ")
                            .append(imo);
                } else {
                    groupM.addChild(imo);
                }
                // When the internal object's isExtraDrawEnabled() is true, only the first slice is built.
                if (mediaObject.getInternalObj().isExtraDrawEnabled()) {
                    break;
                }
            }
            // The group goes on the timeline only if its range is positive and it has children.
            // The internal object is given the group either way.
            if (groupM.getTimelineStart() >= groupM.getTimelineEnd() || groupM.getChildCount() <= 0) {
                new StringBuilder().append("buildAsMGroup: groupM: ").append(groupM);
            } else {
                timeline.add(groupM);
            }
            // The internal object receives the group even when the group was not added to the
            // timeline. Its draw receivers are then refreshed.
            mediaObject.getInternalObj().setMGroup(groupM);
            mediaObject.getInternalObj().updateDrawReceivers();
        }
    }


    /**
     * When the clip's aspect matches the layer aspect within 0.01, the clip rect is used as is;
     * when checkIsLandRotate is true the inverse aspect is matched instead. Otherwise
     * computeCenteredRect centers a rect of the wanted aspect on the clip. applyRotatedRect then
     * maps the result by the show angle.
     */
    public final void applyClipCrop(MediaObject m, float aspectRatio, ImageObject imo) {
        final RectF srcCrop = m.getClipRectF();
        final float aspect = srcCrop.width() / srcCrop.height();
        int angle = m.getShowAngle();
        Rect showAngleRect;
        int w = m.getWidth();
        int h = m.getHeight();
        if (m.checkIsLandRotate()) {
            float s = 1 / aspectRatio;
            showAngleRect = Math.abs(aspect - s) < 0.01f
                    ? m.getClipRect() : computeCenteredRect(angle, aspectRatio, m.getClipRect());
        } else {
            showAngleRect = Math.abs(aspect - aspectRatio) < 0.01f
                    ? m.getClipRect() : computeCenteredRect(angle, aspectRatio, m.getClipRect());
        }
        applyRotatedRect(showAngleRect, imo, angle, w, h);
    }

    /**
     * Maps a rect given in shown, rotated coordinates back into the w x h source frame, swapping
     * width and height for 90 and 270. For 90 with w 1920, the rect (100,200,500,800) becomes
     * (200,1420,800,1820). Any angle other than 90, 180 or 270 copies the rect. The clip rect and
     * the init rect get equal but separate Rect instances.
     */
    public final void applyRotatedRect(Rect showAngleRect, ImageObject imo, int angle, int w, int h) {
        Rect crop = new Rect(showAngleRect);
        if (angle == 90) {
            crop.left = showAngleRect.top;
            crop.top = w - showAngleRect.right;
            crop.right = crop.left + showAngleRect.height();
            crop.bottom = crop.top + showAngleRect.width();
        } else if (angle == 180) {
            crop.left = w - showAngleRect.right;
            crop.top = h - showAngleRect.bottom;
            crop.right = crop.left + showAngleRect.width();
            crop.bottom = crop.top + showAngleRect.height();
        } else if (angle == 270) {
            crop.left = h - showAngleRect.bottom;
            crop.top = showAngleRect.left;
            crop.right = crop.left + showAngleRect.height();
            crop.bottom = crop.top + showAngleRect.width();
        } else {
            crop = new Rect(showAngleRect);
        }
        Rect initRect = new Rect(crop);
        imo.setClipRects(crop, initRect);
    }

    public final void applyFixedClip(MediaObject m, ImageObject imo, float aspectRatio) {
        // The angle is reduced modulo 360, so the 360 produced for show angle 0 counts as 0. For
        // 90 and 270, height and width are swapped before the rect is fitted.
        int angle = imo.getRotationValue() % 360;
        Rect clipArea = new Rect();
        if (angle == 90 || angle == 270) {
            MiscUtils.fixClipRect(aspectRatio, m.getHeight(), m.getWidth(), clipArea);
        } else {
            MiscUtils.fixClipRect(aspectRatio, m.getWidth(), m.getHeight(), clipArea);
        }
        imo.setClipRects(clipArea, clipArea);
    }


    /**
     * Sizes a rect with fixClipRect at the layer aspect, or its inverse for 90 and 270. It then
     * keeps that size and moves the rect so its center falls on allRect's center, with floored
     * edges. If allRect is (0,0,1600,900) and the fitted rect is 900x900 at the origin, the result
     * is (350,0,1250,900).
     */
    public final Rect computeCenteredRect(int angle, float aspectRatio, Rect allRect) {
        Rect showRect = new Rect();
        if (angle == 90 || angle == 270) {
            float s = 1 / aspectRatio;
            MiscUtils.fixClipRect(s, allRect.width(), allRect.height(), showRect);
        } else {
            MiscUtils.fixClipRect(aspectRatio, allRect.width(), allRect.height(), showRect);
        }
        Rect centeredRect = new Rect();
        float mDiffCenterX = showRect.centerX() - showRect.left;
        float mDiffCenterY = showRect.centerY() - showRect.top;
        centeredRect.left = (int) Math.floor(allRect.centerX() - mDiffCenterX);
        centeredRect.top = (int) Math.floor(allRect.centerY() - mDiffCenterY);
        centeredRect.right = centeredRect.left + showRect.width();
        centeredRect.bottom = centeredRect.top + showRect.height();
        return centeredRect;
    }

    /**
     * Matching is by position: the index of refId in mRefIds selects the same index in
     * mediaObjects. Only the first min(sizes) entries are searched. With mRefIds [a,b,c] and two
     * media, c yields null, and null is also returned when refId is absent.
     */
    public final MediaObject findMediaObjectByRefId(String refId, List<AEFragmentInfo.LayerInfo> editableLayerInfos) {
        MediaObject media = null;
        final int totalSize = mediaObjects.size();
        int dataIndex = -1;
        final int size = Math.min(mRefIds.size(), totalSize);
        for (int i = 0; i < size; i++) {
            String tag = mRefIds.get(i);
            if (refId.equals(tag)) {
                dataIndex = i;
                break;
            }
        }
        if (dataIndex != -1 && totalSize > dataIndex) {
            media = mediaObjects.get(dataIndex);
        }
        return media;
    }

    /**
     * Steps run in a fixed order: prepare the timeline and its layers, collect media and refIds,
     * clear the previous build, bind media to layers, install the asset delegate, then record
     * thumbs. Each call rebuilds mediaObjects and mRefIds from scratch.
     */
    public void prepareTimeline(Context context, AEFragmentItem timeline,
                                boolean useAllScene, BaseVirtual.Size canvasViewSize) {
        timeline.prepare(context, useAllScene);

        timeline.fragmentInfo.prepareLayers();
        List<AEFragmentInfo.LayerInfo> editableLayerInfos = timeline.fragmentInfo.getEditableLayers();//可编辑图层
        List<AEFragmentInfo.LayerInfo> noneEditLayerInfos = timeline.fragmentInfo.getOtherLayers();//其他图层
        mediaObjects = new ArrayList<>();

        if (scenes != null) {
            int size = scenes.size();
            for (int j = 0; j < size; j++) {
                Scene item = scenes.get(j);
                if (item != null && item.getAllMedia() != null) {
                    int mediaCount = item.getAllMedia().size();
                    for (int i = 0; i < mediaCount; i++) {
                        mediaObjects.add(item.getAllMedia().get(i));
                    }
                }
            }
        }

        // Empty and repeated refIds are skipped, so mRefIds holds each layer id only once.
        mRefIds.clear();
        for (int i = 0; i < editableLayerInfos.size(); i++) {
            AEFragmentInfo.LayerInfo layerInfo = editableLayerInfos.get(i);
            if (layerInfo != null) {
                String refId = layerInfo.getRefId();
                if (!TextUtils.isEmpty(refId) && !mRefIds.contains(refId)) {
                    mRefIds.add(refId);
                }
            }
        }

        // Cleared before any groups are built, so this call's groups are not mixed with those of a
        // previous build.
        timeline.clearBuild();
        final boolean isUseAllScene = timeline.fragmentInfo.isUseAllScene();

        LogUtil.i(logTag, "prepareAEFragTimeLineInfo: " + isUseAllScene + " editableLayerInfos:" + editableLayerInfos.size() +
                " noneEditLayerInfos:" + noneEditLayerInfos.size() +
                " mMediaObjects:" + mediaObjects.size());

        // Without all scenes, each layer uses its own media object, or one created from the layer
        // path.
        if (!isUseAllScene) {
            for (AEFragmentInfo.LayerInfo layerInfo : editableLayerInfos) {
                MediaObject media = layerInfo.getMediaObject();

                LogUtil.i(logTag, "prepareAEFragTimeLineInfo: item: " + layerInfo.getName() + " >" + layerInfo.getRefId()
                        + " " + media + " " + layerInfo.getPath());

                // The first loop only decides the mediaRendered flag. For a path it checks that
                // the file exists before creating a media object.
                boolean media_check = false;
                if (media != null && needsRendering(media)) {
                    media_check = true;
                } else if (FileUtils.isExist(layerInfo.getPath())) {
                    try {
                        media_check = needsRendering(new MediaObject(layerInfo.getPath()));
                    } catch (InvalidArgumentException e) {
                        new StringBuilder().append("prepareAEFragTimeLineInfo: a: ").append(layerInfo.getPath());
                    }
                }
                // The flag is set once, by the first layer that needs rendering and has time lines.
                // Later layers are not checked.
                if (media_check && !layerInfo.getTimeLines().isEmpty()) {
                    timeline.setMediaRendered(true);
                    break;
                }
            }
            for (AEFragmentInfo.LayerInfo layerInfo : editableLayerInfos) {
                if (layerInfo == null)
                    continue;
                MediaObject media = layerInfo.getMediaObject();
                // The second loop creates a media object from any non-empty path without checking
                // that the file exists. A failed creation is logged and that layer is skipped.
                if (media == null && !TextUtils.isEmpty(layerInfo.getPath())) {
                    try {
                        media = new MediaObject(layerInfo.getPath());
                    } catch (InvalidArgumentException e) {
                        LogUtil.w(logTag, "prepareAEFragTimeLineInfo: b: " + layerInfo.getPath());
                    }
                }
                // Media that need no rendering get no group. For them the asset delegate falls
                // back to a decoded frame or a file.
                if (media != null && needsRendering(media)) {
                    buildMediaGroup(timeline, layerInfo, media, canvasViewSize);
                }
            }

        } else {
            // With all scenes, media are paired with editable layers by index.
            final int sum = mediaObjects.size();
            /**
             * 情况#1: 如果设置了timelineRange
             */
            if (timelineRangesSet) {
                // Each media of the first scene takes the range of the editable layer at the same
                // index. This needs at least as many editable layers as first-scene media, or get
                // throws.
                for (int i = 0; i < scenes.get(0).getAllMedia().size(); i++) {
                    AEFragmentInfo.LayerInfo o = editableLayerInfos.get(i);
                    MediaObject mediaObject = scenes.get(0).getAllMedia().get(i);
                    mediaObject.setTimelineRange(o.getStartTime(), o.getEndTime());
                }
            }
            /**
             * 情况#2: 如果没有设置timelineRange
             */
            float truncatePercentage = 1f;
            //如果资源不够，取下一个图层的比例值
            if (sum < editableLayerInfos.size()) {
                // With fewer media than layers, the ratio comes from the first layer without
                // media. With 3 media and 5 layers, that is layer index 3's start time.
                truncatePercentage = editableLayerInfos.get(sum).getStartTime() / timeline.fragmentInfo.getDuration();
            }
            //比例值无效或设置了timelineRange时，使用1
            if (truncatePercentage <= 0 || truncatePercentage >= 1 ||
                    timelineRangesSet || !timeline.truncatable) {
                // The ratio is used only when strictly between 0 and 1, timeline ranges are not
                // set, and timeline.truncatable is true.
                truncatePercentage = 1f;
            }

            // Only the first min(media, layers) pairs are bound. With 3 media and 5 layers, groups
            // come from layers 0..2 only.
            int groupCount = Math.min(mediaObjects.size(), editableLayerInfos.size());
            for (int i = 0; i < groupCount; i++) {
                final MediaObject mediaObject = mediaObjects.get(i);
                // Uses the same rule as the other branch: the flag is set by the first rendering
                // media whose layer has time lines.
                if (needsRendering(mediaObject) && !editableLayerInfos.get(i).getTimeLines().isEmpty()) {
                    timeline.setMediaRendered(true);
                    break;
                }
            }

            for (int j = 0; j < groupCount; j++) {
                final MediaObject mediaObject = mediaObjects.get(j);
                if (!needsRendering(mediaObject)) {
                    continue;
                }
                AEFragmentInfo.LayerInfo layerInfo = editableLayerInfos.get(j);
                buildMediaGroup(timeline, layerInfo, mediaObject, canvasViewSize);
            }
            // With layer 3 starting at 6 and a fragment duration of 10, the ratio passed here is
            // 0.6. In every case where the ratio is out of range or not allowed, it is 1.
            timeline.setTruncation(0, truncatePercentage);
        }

        // The delegate reads thumbs and groups only when an asset is requested, so installing it
        // before addLayerInfos fills the thumbs still works.
        registerResourceFetcher(timeline);

        addLayerInfos(isUseAllScene, timeline, noneEditLayerInfos, editableLayerInfos);
    }

    public final boolean hasNoFilters(MediaObject mediaObject) {
        // True for a null list, an empty list, or a single filter with id 0. A list holding id 0
        // and id 5 counts as having filters.
        return mediaObject.getFilterList() == null || mediaObject.getFilterList().size() <= 0 ||
                (mediaObject.getFilterList().size() == 1 && mediaObject.getFilterList().get(0).getId() == 0);
    }

    public final boolean needsRendering(MediaObject mediaObject) {
        // True for video, real filters, extra drawing, a non-zero show angle or angle, or a motion
        // image of image type. A plain, unrotated still image without filters returns false and
        // gets no group.
        return mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE || !hasNoFilters(mediaObject) ||
                mediaObject.getInternalObj().isExtraDrawEnabled() || mediaObject.getShowAngle() != 0 || mediaObject.getAngle() != 0 ||
                (mediaObject.isMotionImage() && mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE);
    }


    /**
     * Editable thumbs keep their layer range. Non-editable ones span 0..duration and go to getOtherThumbs(),
     * except path-only ones, which are added to getThumbs().
     */
    public final void addLayerInfos(boolean isUseAllScene,
                                    AEFragmentItem timeline,
                                    List<AEFragmentInfo.LayerInfo> noneEditLayerInfos,
                                    List<AEFragmentInfo.LayerInfo> editableLayerInfos) {

        float duration = timeline.fragmentInfo.getDuration();
        int size = editableLayerInfos.size();
        // Each editable layer takes a thumb from its media object first, then from its path. Only
        // with all scenes does it fall back to a refId lookup, which may yield a null media
        // object, and a thumb is still added in that case.
        for (int i = 0; i < size; i++) {
            AEFragmentInfo.LayerInfo info = editableLayerInfos.get(i);
            float start = info.getStartTime();
            float end = info.getEndTime();
            if (info.getMediaObject() != null) {
                LottieThumb lottieThumb = new LottieThumb(start, end, info.getRefId(), info.getMediaObject(), info);
                timeline.getThumbs().add(lottieThumb);
            } else if (!TextUtils.isEmpty(info.getPath())) {
                LottieThumb lottieThumb = new LottieThumb(start, end, info.getRefId(), info.getPath(), info);
                timeline.getThumbs().add(lottieThumb);
            } else if (isUseAllScene) {
                MediaObject mediaObject = findMediaObjectByRefId(info.getRefId(), editableLayerInfos);
                timeline.getThumbs().add(new LottieThumb(start, end, info.getRefId(), mediaObject, info));
            }
        }
        /**
         * 按start排序
         */
        java.util.Collections.sort(timeline.getThumbs(), new Comparator<LottieThumb>() {
            @Override
            public int compare(LottieThumb lhs, LottieThumb rhs) {
                // Thumbs are ordered by ascending start. Collections.sort is stable, so equal
                // starts keep their insertion order.
                return Float.compare(lhs.getStart(), rhs.getStart());
            }
        });

        int noneEditSize = 0;
        if (noneEditLayerInfos != null) {
            noneEditSize = noneEditLayerInfos.size();
        }
        if (noneEditSize > 0) {
            for (int i = 0; i < noneEditSize; i++) {
                AEFragmentInfo.LayerInfo info = noneEditLayerInfos.get(i);
                // Non-editable layers always span 0 to the fragment duration.
                if (info.getMediaObject() != null) {
                    LottieThumb lottieThumb = new LottieThumb(0, duration, info.getRefId(), info.getMediaObject(), info);
                    timeline.getOtherThumbs().add(lottieThumb);
                } else if (!TextUtils.isEmpty(info.getPath())) {
                    // Added after the sort above, so these entries stay at the end of getThumbs() whatever
                    // their start.
                    LottieThumb lottieThumb = new LottieThumb(0, duration, info.getRefId(), info.getPath(), info);
                    timeline.getThumbs().add(lottieThumb);
                } else {
                    // With neither media nor path, a template tag path found from the layer name
                    // is used. The layer is skipped when no tag path is found.
                    String realPath = findResourcePath(info.getRefId(), noneEditLayerInfos);
                    if (!TextUtils.isEmpty(realPath)) {
                        LottieThumb lottieThumb = new LottieThumb(0, duration, info.getRefId(), realPath, info);
                        timeline.getOtherThumbs().add(lottieThumb);
                    }
                }
            }
        }
        // Called after both thumb lists are complete.
        timeline.applyAssets();
    }

    /**
     * 从素材包提供的数据中查找此类准备过的文件
     *
     * @return 有则返回
     */
    public final String findResourcePath(String refId, List<AEFragmentInfo.LayerInfo> dataList) {
        // Returns the first template tag that contains the layer name up to its first '.'. The
        // test is containment, not equality, so "img_3" also matches a tag containing "img_30". It
        // returns null when there is no template, no tags or no match.
        for (AEFragmentInfo.LayerInfo layerInfo : dataList) {
            if (layerInfo.getRefId().equals(refId)) {
                ThemeContent mv = currentMV;
                if (mv != null && mv.getTags() != null) {
                    // The name is cut at its first '.'. A name without '.' is used whole.
                    final String imageName = layerInfo.getName().indexOf(".") < 0 ? layerInfo.getName()
                            : layerInfo.getName().substring(0, layerInfo.getName().indexOf("."));
                    List<String> objects = mv.getTags();
                    for (String item : objects) {
                        if (!TextUtils.isEmpty(item) && item.contains(imageName)) {
                            return item;
                        }
                    }
                }
            }
        }
        return null;
    }

    public final void registerResourceFetcher(final AEFragmentItem timeline) {
        // 提供图片绑定 提供默认资源
        timeline.getDrawer().setImageAssetDelegate(new ImageAssetDelegate() {
            // File names whose bitmap failed to load. resourceForMedia returns null for them
            // without retrying until recycle clears the list.
            private ArrayList<String> missingNames = new ArrayList<>();

            @Override
            public void recycle() {
                missingNames.clear();
            }

            @Override
            public ImageAssetDelegate.Resource<?> resourceForId(ImageAsset imageAsset) {
                // Other thumbs are checked first and decoded with no size limit. Otherwise the
                // images directory of the fragment is tried.
                String path = findPathByKey(timeline.getOtherThumbs(), imageAsset.getId());
                if (!TextUtils.isEmpty(path)) {
                    return ImageAssetManager.BitmapEntry.obtain(
                            BitmapExFactory.decodeFile(path),
                            layerInfoOf(imageAsset));
                }
                return findLocalFile(imageAsset);
            }

            @Override
            public ImageAssetDelegate.Resource<?> resourceForMedia(ImageAsset imageAsset) {
                ImageAssetDelegate.Resource<?> entry = null;
                // While timeline ranges are set, every media request returns null.
                if (isTimelineRangesSet(AEFragmentTimelineBuilder.this) || missingNames.contains(imageAsset.getFileName())) {
                    LogUtil.w(getLogTag(AEFragmentTimelineBuilder.this), "fetchResource: " + isTimelineRangesSet(AEFragmentTimelineBuilder.this) + " " + imageAsset.getFileName());
                    return null;
                }
                // Editable thumbs are searched by key, and the first match gives the media.
                MediaObject mediaObject = findMediaByKey(timeline.getThumbs(), imageAsset.getId());
                if (mediaObject != null) {//优先用媒体库中数据。
                    // Prefers a built group whose user data equals the asset id. buildMediaGroup passes
                    // the layer refId to groupM.setUserData.
                    for (MGroup groupM : timeline.getGroups()) {
                        final Object userData = groupM.getUserData();
                        if (userData != null && userData.equals(imageAsset.getId())) {
                            entry = ImageAssetManager.GroupEntry.obtain(
                                    groupM,
                                    layerInfoOf(imageAsset));
                            break;
                        }
                    }
                    if (entry == null) {
                        entry = ImageAssetManager.BitmapEntry.obtain(
                                MediaFrameExtractor.loadFromMedia(mediaObject, imageAsset, getImageSizeLimitOf(AEFragmentTimelineBuilder.this)),
                                layerInfoOf(imageAsset));
                    }
                } else {
                    String realPath = findPathByKey(timeline.getThumbs(), imageAsset.getId());
                    if (!TextUtils.isEmpty(realPath)) {
                        // This loop has no break, so the last group whose user data matches wins.
                        // The media branch above takes the first.
                        for (MGroup groupM : timeline.getGroups()) {
                            final Object userData = groupM.getUserData();
                            if (userData != null && userData.equals(imageAsset.getId())) {
                                entry = ImageAssetManager.GroupEntry.obtain(
                                        groupM,
                                        timeline.fragmentInfo.getLayerInfo(imageAsset.getId()));
                            }
                        }
                        if (entry == null) {
                            entry = ImageAssetManager.BitmapEntry.obtain(
                                    MediaFrameExtractor.loadFromFile(realPath, imageAsset, getImageSizeLimitOf(AEFragmentTimelineBuilder.this)),
                                    layerInfoOf(imageAsset));
                        }
                    } else {
                        // With no media and no path, the asset is looked up in the fragment's
                        // images directory.
                        entry = findLocalFile(imageAsset);
                    }
                }

                // Only a bitmap entry with no resource is recorded as missing. A null from
                // findLocalFile is not recorded, so that asset is looked up again on the next
                // request.
                if (entry instanceof ImageAssetManager.BitmapEntry && entry.getResource() == null) {
                    missingNames.add(imageAsset.getFileName());
                    return null;
                }
                return entry;
            }

            protected AEFragmentInfo.LayerInfo layerInfoOf(ImageAsset imageAsset) {
                return timeline.fragmentInfo.getLayerInfo(imageAsset.getId());
            }

            /**
             * 优先本地(临时父目录)
             */
            private ImageAssetManager.BitmapEntry findLocalFile(ImageAsset imageAsset) {
                // The images directory must be an absolute path starting with "/". The dir name
                // and file name are joined without a separator, and any exception yields null.
                final String dir = timeline.fragmentInfo.getImagesDir();
                if (TextUtils.isEmpty(dir) || !dir.startsWith("/"))
                    return null;
                try {
                    File file = new File(dir, imageAsset.getDirName() + imageAsset.getFileName());
                    if (FileUtils.isExist(file.getAbsolutePath())) {
                        return ImageAssetManager.BitmapEntry.obtain(
                                MediaFrameExtractor.loadFromFile(file.getAbsolutePath(), imageAsset, getImageSizeLimitOf(AEFragmentTimelineBuilder.this)),
                                layerInfoOf(imageAsset));
                    }
                } catch (Exception e) {

                }
                return null;
            }

            /**
             * 按lottieKey查找文件路径
             *
             * @return 有则返回
             */
            private String findPathByKey(List<LottieThumb> list, String lottieKey) {
                // Returns the path of the first thumb whose key equals lottieKey, or null.
                String fixedValueFileKey = null;
                for (LottieThumb result : list) {
                    if (result.getLottieKey().equals(lottieKey)) {
                        fixedValueFileKey = result.getPath();
                        break;
                    }
                }
                return fixedValueFileKey;
            }

            /**
             * 按lottieKey查找媒体对象
             *
             * @return 有则返回
             */
            private MediaObject findMediaByKey(List<LottieThumb> list, String lottieKey) {
                // Returns the media object of the first thumb whose key equals lottieKey, or null.
                MediaObject fixedValueFileKey = null;
                for (LottieThumb result : list) {
                    if (result.getLottieKey().equals(lottieKey)) {
                        fixedValueFileKey = result.getMediaObject();
                        break;
                    }
                }
                return fixedValueFileKey;
            }
        });
    }

    public void prepareAllTimelines(Context context, List<? extends AEFragmentItem> allTimeline,
                                    int limit, boolean useAllScene, BaseVirtual.Size canvasViewSize) {
        // The builder limit is the given limit only with all scenes; otherwise it is the
        // CoreHelper default. Each fragment info receives the given limit either way.
        imageSizeLimit = useAllScene ? limit : CoreHelper.getAEImageSizeLimit();
        final int count = allTimeline.size();
        for (int i = 0; i < count; i++) {
            AEFragmentItem item = allTimeline.get(i);
            prepareTimeline(context, item, useAllScene, canvasViewSize);
            item.fragmentInfo.setImageSizeLimit(limit);
        }
    }

    public final int getImageSizeLimit() {
        return imageSizeLimit;
    }

    public void setUseTrimmedDuration(boolean useTrimmedDuration) {
        this.useTrimmedDuration = useTrimmedDuration;
    }

    /**
     * Marks the timelines whose start time is zero.
     */
    public void markLeadingSegments(List<? extends AEFragmentItem> allTimeline) {
        final int count = allTimeline.size();
        for (int i = 0; i < count; i++) {
            AEFragmentItem item = allTimeline.get(i);
            if (item != null) {
                //此段时间起始位置是否从0开始
                item.setLeading(item.getStartTime() == 0);
            }
        }
    }

    public void resetTimelines(List<? extends AEFragmentItem> allTimeline) {
        final int count = allTimeline.size();
        for (int i = 0; i < count; i++) {
            AEFragmentItem item = allTimeline.get(i);
            if (item != null) {
                item.reset();
            }
        }
        // Clearing the flag makes the next prepareTimeline skip range assignment and lets
        // resourceForMedia serve assets again.
        timelineRangesSet = false;
    }

    public void finishTimelines(List<? extends AEFragmentItem> allTimeline) {
        final int count = allTimeline.size();
        for (int i = 0; i < count; i++) {
            AEFragmentItem item = allTimeline.get(i);
            if (item != null) {
                // Null entries are skipped. Builder fields are left as they are.
                item.release();
            }
        }
    }

    /**
     * Receives the loaded fragment data, or null when loading fails.
     */
    public interface LoadCallback {

        void onFragmentLoaded(AEFragmentData info);

    }

    /**
     * Returns true, meaning a download is needed, when there is no template, no label, no
     * callback, no file at the label path, or when load throws. It returns false once load has
     * started, and the result then arrives through the callback. currentMV and scenes are stored
     * in every case.
     */
    public boolean loadAEFragment(Context context, int index, List<Scene> allScene,
                                  final LoadCallback callback) {
        boolean needDownLoad = true;
        currentMV = CoreHelper.getCurrentMV(index);
        scenes = allScene;
        String path = currentMV != null ? currentMV.getLabel() : null;
        if (!TextUtils.isEmpty(path) && callback != null) {
            if (FileUtils.isExist(path)) {
                try {
                    AEFragmentUtils.load(path, new AEFragmentUtils.AEFragmentListener() {
                        @Override
                        public void onLoadComplete(AEFragmentInfo aeFragmentInfo) {
                            // The loaded info is cast to AEFragmentData before it is passed on.
                            callback.onFragmentLoaded((AEFragmentData) aeFragmentInfo);
                        }

                        @Override
                        public void onLoadFailed(int code, String msg) {
                            callback.onFragmentLoaded(null);
                        }
                    });
                    needDownLoad = false;
                } catch (InvalidArgumentException e) {
                    needDownLoad = true;
                }
            }
        }
        return needDownLoad;
    }
}
