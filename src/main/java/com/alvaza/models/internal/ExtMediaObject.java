/*
 * Wraps a MediaObject with the per-timeline state the editor engine uses: its timeline range,
 * bound draw images and groups, effect segments, audio objects, animation lists and display
 * rectangles. collectEffects and setLineRange turn the media's EffectInfo list into EffectSegment
 * entries keyed by EffectInfo and shifted or clipped to the lineFrom–lineTo range, and
 * getEffectSegments later reads those entries out. As a BroadcastReceiver it registers itself with
 * EffectRegistry through updateDrawReceivers, once per action for each draw image or group child.
 * onReceive passes each ExtraDrawIntent to the frame listener and stores the answer on the intent.
 * reset drops the groups, draw images and animation effects and unregisters the receiver.
 */
package com.alvaza.models.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.Music;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.doodle.Doodle;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.DoodleObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.FlipType;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import app.timeline.AngleMatcher;
import app.timeline.EffectRegistry;
import app.timeline.MixFactorConverter;
import app.timeline.AlvaZaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends BroadcastReceiver so that EffectRegistry can deliver ExtraDrawIntent callbacks to it;
 * see updateDrawReceivers and onReceive.
 */
public final class ExtMediaObject extends BroadcastReceiver {
    private static final String TAG = "ExtMediaObject";


    /**
     * These are extra image layers drawn beside the bound image. They are transient, so Java
     * serialization skips them, and reset sets both to null.
     */
    private transient ImageObject primaryDrawImage, secondaryDrawImage;
    private Scene scene;
    /**
     * coreShowRectF defaults to the unit rectangle 0..1 on both axes. setCoreShowRectF stores a
     * copy of its argument, while setShowRectF keeps the caller's instance, so later changes to
     * that instance show through.
     */
    private RectF coreShowRectF = new RectF(0f, 0f, 1f, 1f), showRectF;
    private boolean forceRedraw = false;
    private boolean drawEnabled = false;
    private Rect sceneRect = new Rect();
    private Rect cropRect = new Rect();
    private boolean needsLayout = false;

    //音量包络
    private transient List<AudioObject> audioObjects;
    /**
     * animationList is replaced whole by setAnimationList, while animationEffects below is built
     * up one entry at a time by addAnimationEffect and dropped by clearAnimationEffects and reset.
     */
    private List<AnimationEffects> animationList;


    private List<AnimationEffects> animationEffects;


    private final MediaObject mediaObject;
    /**
     * The media's timeline range. buildEffectSegment offsets effect times by lineFrom and clips
     * them to lineTo, and a lineTo of 0 or less means no upper clip.
     */
    private float lineFrom;
    private float lineTo;
    /**
     * mGroup is the group whose children get extra-draw receivers when the media has no bound
     * image. childGroup is the group given to applyChildGroup and used by applyAspectRatio.
     */
    private MGroup mGroup;
    private MGroup childGroup;
    /**
     * Maps each EffectInfo to the segment built for it. Because it is a HashMap, getEffectSegments
     * returns segments in hash order, not in the order of the effect list.
     */
    private Map<EffectInfo, EffectSegment> effectInfoMap = new HashMap<>();
    private int mediaType = 0;
    /**
     * Keyed by the hash code of each group child's extra-draw action so that onReceive can find
     * which VisualM sent a frame; a later put with the same hash replaces the earlier entry.
     */
    private SparseArray<VisualM> visualMap = new SparseArray<>();
    private boolean extraDrawEnabled = false;
    /**
     * Set through setFrameListener. Whether it is present decides whether updateDrawReceivers
     * registers anything and whether onReceive does any work.
     */
    private ExtraDrawFrameListener frameListener;


    public ExtMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }


    public void setNeedsLayout(boolean needsLayout) {
        this.needsLayout = needsLayout;
    }


    public void setExtraDrawEnabled(boolean extraDrawEnabled) {
        this.extraDrawEnabled = extraDrawEnabled;
    }

    public void setCoreShowRectF(RectF rectF) {
        coreShowRectF = new RectF(rectF);
    }

    public void setForceRedraw(boolean forceRedraw) {
        this.forceRedraw = forceRedraw;
    }

    public void setShowRectF(RectF rectF) {
        showRectF = rectF;
    }


    /**
     * Clears the list and drops the reference, so getAnimationEffects returns null until
     * addAnimationEffect creates a new list.
     */
    public void clearAnimationEffects() {
        if (animationEffects != null) {
            animationEffects.clear();
            animationEffects = null;
        }
    }

    public void setPrimaryDrawImage(ImageObject primaryDrawImage) {
        this.primaryDrawImage = primaryDrawImage;
    }

    public void setSecondaryDrawImage(ImageObject secondaryDrawImage) {
        this.secondaryDrawImage = secondaryDrawImage;
    }

    /**
     * 添加音频对象
     */
    public void addAudioObject(AudioObject audioObject) {
        // Null objects are ignored. The list is created on first add, so getAudioObjects stays
        // null until then.
        if (null != audioObject) {
            if (null == audioObjects) {
                audioObjects = new ArrayList<>();
            }
            audioObjects.add(audioObject);
        }

    }

    /**
     * Called at the start of collectEffects so that segments from an earlier call do not carry
     * over.
     */
    private void resetEffectMap() {
        if (effectInfoMap == null) {
            effectInfoMap = new HashMap<>();
        } else {
            effectInfoMap.clear();
        }
    }

    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    /**
     * 先取消注册，有帧监听时重新注册额外绘制广播，否则关闭额外绘制
     */
    public void updateDrawReceivers() {
        // Unregisters first so repeated calls do not stack registrations; the listener branch then
        // registers everything again from scratch.
        EffectRegistry.getInstance().unregisterReceiver(this);
        ExtraDrawFrameListener frameListener = this.frameListener;
        if (frameListener != null) {
            // Media with a bound image register the bound image plus each draw image that is
            // present, each under its own action. Otherwise each non-null child of mGroup is
            // registered and recorded in visualMap; only this group path fills visualMap.
            if (mediaObject.getBindedImageObject() != null) {
                mediaObject.getBindedImageObject().setFlags65536(true, mediaObject.isExtraDrawIncludeFilter());
                String action = ExtraDrawIntent.actionFor(mediaObject.getBindedImageObject());
                IntentFilter filter = new IntentFilter(action);
                EffectRegistry.getInstance().registerReceiver(this, filter);
                if (getPrimaryDrawImage() != null) {
                    getPrimaryDrawImage().setFlags2(true);
                    action = ExtraDrawIntent.actionFor(getPrimaryDrawImage());
                    filter = new IntentFilter(action);
                    EffectRegistry.getInstance().registerReceiver(this, filter);
                }
                if (getSecondaryDrawImage() != null) {
                    getSecondaryDrawImage().setFlags2(true);
                    action = ExtraDrawIntent.actionFor(getSecondaryDrawImage());
                    filter = new IntentFilter(action);
                    EffectRegistry.getInstance().registerReceiver(this, filter);
                }
            } else if (mGroup != null) {
                for (int i = 0; i < mGroup.getChildCount(); i++) {
                    VisualM visualM = mGroup.getChild(i);
                    if (visualM != null) {
                        visualM.setFlags2(true);
                        final String action = ExtraDrawIntent.actionFor(visualM);
                        visualMap.put(action.hashCode(), visualM);
                        IntentFilter filter = new IntentFilter(action);
                        EffectRegistry.getInstance().registerReceiver(this, filter);
                    }
                }
            }
        } else {
            // With no listener, the extra-draw flag is switched off on the same objects the other
            // branch would register, and visualMap is emptied.
            if (mediaObject.getBindedImageObject() != null) {
                mediaObject.getBindedImageObject().setFlags2(false);
                if (getPrimaryDrawImage() != null) {
                    getPrimaryDrawImage().setFlags2(false);
                }
                if (getSecondaryDrawImage() != null) {
                    getSecondaryDrawImage().setFlags2(false);
                }
            } else if (mGroup != null) {
                for (int i = 0; i < mGroup.getChildCount(); i++) {
                    mGroup.getChild(i).setFlags2(false);
                }
            }
            visualMap.clear();
        }
    }

    /**
     * 设置音量包络线
     *
     * @param curves
     */
    public void setAudioMixFactors(List<Music.MixFactorPoint> curves) {
        // MixFactorConverter.convert runs once per audio object, so each object gets its own
        // converted list. Nothing happens before addAudioObject has been called.
        if (audioObjects != null && audioObjects.size() > 0) {
            for (AudioObject audioObject : audioObjects) {
                audioObject.setMixFactorPoints(MixFactorConverter.convert(curves));
            }
        }
    }

    /**
     * Applies the same factor to every audio object; does nothing while no audio object has been
     * added.
     */
    public void setAudioMixFactor(int mixFactor) {
        if (audioObjects != null && audioObjects.size() > 0) {
            for (AudioObject audioObject : audioObjects) {
                audioObject.setFactor(mixFactor);
            }
        }
    }

    /** The sounds added with addAudioObject, or null. */
    public List<AudioObject> getAudioObjects() {
        return audioObjects;
    }

    /**
     * Sets the field to null after clearing, so the next addAudioObject starts a new list.
     */
    public void releaseAudioObjects() {
        if (audioObjects != null) {
            audioObjects.clear();
            audioObjects = null;
        }
    }

    public void setAnimationList(List<AnimationEffects> animationList) {
        this.animationList = animationList;
    }


    /**
     * 设置需要生效的动画效果
     *
     * @param animationEffects
     */
    public void addAnimationEffect(AnimationEffects animationEffects) {
        // The list is created on first use, and the argument is added as given, even when it is
        // null.
        if (this.animationEffects == null) {
            this.animationEffects = new ArrayList<>();
        }
        this.animationEffects.add(animationEffects);
    }


    /**
     * Shifts the effect's start and end by lineFrom, then clips the end to lineTo when lineTo is
     * positive. For example, lineFrom 2, lineTo 5 and an effect from 1 to 4 give 3..5. An effect
     * starting at 3 or later gives a start of at least 5 and returns null. The options are passed
     * straight to the segment.
     */
    private EffectSegment buildEffectSegment(EffectInfo effectInfo, Object... options) {
        float fromTime = lineFrom + effectInfo.getStartTime();
        float toTime = lineFrom + effectInfo.getEndTime();
        if (lineTo > 0) {
            toTime = Math.min(lineTo, toTime);
        }
        if (fromTime < toTime) {
            return new EffectSegment(effectInfo.getFilterConfig(), effectInfo.getFilterId(), MiscUtils.s2ms(effectInfo.getSingleDuration()),
                    effectInfo.getEffectType(), fromTime, toTime, effectInfo.getPIPMediaobject(), effectInfo.getApplyRange(), options);
        }
        return null;
    }

    /**
     * An effect whose filter id is not -1 goes only into filterEffectInfos. Effects from SLOW
     * through REVERSE also get a segment with their raw times. Any other type is added, with a
     * segment, only when buildEffectSegment returns one. Entries with a null type and filter id -1
     * are skipped. filterEffectInfos is appended to, never cleared.
     */
    public void collectEffects(ArrayList<EffectInfo> effectInfos, ArrayList<EffectInfo> filterEffectInfos) {
        resetEffectMap();
        List<ImageObject> imageObjectList = collectBoundImages();
        if (effectInfos != null && mediaObject != null) {
            int size = effectInfos.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    EffectInfo effectInfo = effectInfos.get(i);
                    if (effectInfo != null) {
                        if (-1 != effectInfo.getFilterId()) {
                            filterEffectInfos.add(effectInfo);
                        } else {
                            if (effectInfo.getEffectType() != null) {
                                EffectType effectType = effectInfo.getEffectType();
                                // Relies on EffectType declaration order: every constant declared
                                // between SLOW and REVERSE gets a segment with the unshifted start
                                // and end, ignoring lineFrom and lineTo.
                                if (effectType.ordinal() >= EffectType.SLOW.ordinal() && effectType.ordinal() <= EffectType.REVERSE.ordinal()) {
                                    //特效
                                    filterEffectInfos.add(effectInfo);
                                    effectInfoMap.put(effectInfo, new EffectSegment(null, -1, 0, effectType,
                                            effectInfo.getStartTime(), effectInfo.getEndTime(),
                                            null, 1));
                                } else {
                                    EffectSegment effectSegment = buildEffectSegment(effectInfo);
                                    if (effectSegment != null) {
                                        filterEffectInfos.add(effectInfo);
                                        effectInfoMap.put(effectInfo, effectSegment);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only with a non-empty list. It pushes the media's effects onto all bound
                // images and returns, so the flag reset below is skipped.
                AlvaZaUtils.applyEffectsToImages(mediaObject, mediaObject.getOutputAspectRatio(), imageObjectList);
                return;
            }
        }
        // With a null or empty effect list, every bound image has its effect flags set to 0
        // instead.
        int size = imageObjectList.size();
        for (int i = 0; i < size; ++i) {
            ImageObject image = imageObjectList.get(i);
            image.setEffectFlags(0);
        }
    }

    /**
     * Builds a new list on each call: the bound image, then the primary and secondary draw images
     * (nulls skipped), then the bound image list's entries as they are.
     */
    private List<ImageObject> collectBoundImages() {
        final ImageObject bindedImageObject = mediaObject.getBindedImageObject();
        final List<ImageObject> images = new ArrayList<>();
        if (bindedImageObject != null) {
            images.add(bindedImageObject);
        }
        if (getPrimaryDrawImage() != null) {
            images.add(getPrimaryDrawImage());
        }
        if (getSecondaryDrawImage() != null) {
            images.add(getSecondaryDrawImage());
        }
        if (mediaObject.getBindedImageObjectList() != null) {
            images.addAll(mediaObject.getBindedImageObjectList());
        }
        return images;
    }


    /**
     * Rebuilds segments for the media's current effect list after a range change. Each entry's old
     * segment is removed first, then a fresh one is stored. Entries with a null type stay without
     * one. Unlike collectEffects, the filter id is not checked here.
     */
    private void refreshEffects() {
        ArrayList<EffectInfo> effectInfos = mediaObject.getEffectInfos();
        if (effectInfos != null) {
            for (int i = 0; i < effectInfos.size(); ++i) {
                EffectInfo effectInfo = effectInfos.get(i);
                effectInfoMap.remove(effectInfo);
                EffectSegment effectSegment = null;
                EffectType effectType = effectInfo.getEffectType();
                if (effectType == null) {
                    continue;
                }
                if (effectType.ordinal() >= EffectType.SLOW.ordinal() && effectType.ordinal() <= EffectType.REVERSE.ordinal()) {
                    //特效
                    effectSegment = new EffectSegment(null, -1, 0, effectType,
                            effectInfo.getStartTime(), effectInfo.getEndTime(),
                            null, 1);
                } else {
                    effectSegment = buildEffectSegment(effectInfo);
                }

                if (effectSegment != null) {
                    effectInfoMap.put(effectInfo, effectSegment);
                } else {
                    // An effect whose clipped range is empty is deleted from the media's own
                    // effect list, not just left without a segment.
                    mediaObject.getEffectInfos().remove(effectInfo);
                }
            }
        }
    }


    /**
     * Returns a new list of the non-null segments, or null rather than an empty list when the map
     * holds nothing.
     */
    public List<EffectSegment> getEffectSegments() {

        if (effectInfoMap != null && effectInfoMap.size() > 0) {
            final List<EffectSegment> effectSegments = new ArrayList<>();
            for (Map.Entry<EffectInfo, EffectSegment> entry : effectInfoMap.entrySet()) {
                if (entry != null) {
                    final EffectSegment effectSegment = entry.getValue();
                    if (effectSegment != null) {
                        effectSegments.add(effectSegment);
                    }
                }
            }
            return effectSegments;
        }
        return null;
    }


    /**
     * Passes the length of the range to MiscUtils.s2ms; for example, lineFrom 1.5 and lineTo 4
     * pass 2.5.
     */
    public int getDurationMs() {
        return MiscUtils.s2ms(lineTo - lineFrom);
    }


    /**
     * 加载指定路径图像
     */
    private ImageObject loadImageLayer(String resPath) {
        // Returns null for a null path, a missing file, media that is not an ImageObject, or a
        // RuntimeException from createMedia. The probed media supplies only the width and height,
        // and the result is a new ImageObject lasting the media's intrinsic duration.
        if (resPath == null) {
            return null;
        }
        if (!FileUtils.isExist(resPath)) {
            LogUtil.e(TAG, "createLayer:  file not found, " + resPath);
            return null;
        }
        final int durationMs = MiscUtils.s2ms(mediaObject.getIntrinsicDuration());
        try {
            M media = EnhanceVideoEditor.createMedia(EnhanceVideoEditor.getAppContext(), resPath);
            if (media instanceof ImageObject) {
                return new ImageObject(resPath, durationMs, ((ImageObject) media).getWidth(), ((ImageObject) media).getHeight());
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public ImageObject createFogImage() {
        return loadImageLayer(mediaObject.getFogPath());
    }

    public ImageObject createHdrImage() {
        return loadImageLayer(mediaObject.getHDRPath());
    }

    /**
     * Video becomes a VideoObject with the internal size and intrinsic duration. Other media
     * become an ImageObject read from the path when one is set, or else from the media's bytes
     * with an explicit total length. Path images use the motion intrinsic duration; byte images
     * use the intrinsic duration.
     */
    public ImageObject createMediaImage() {
        final String mediaPath = mediaObject.getMediaPath();
        final int durationMs;
        if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            durationMs = MiscUtils.s2ms(mediaObject.getIntrinsicDuration());
            final VideoObject video = new VideoObject(mediaPath, durationMs,
                    mediaObject.getWidthInternal(), mediaObject.getHeightInternal(), false);
            return video;
        } else {
            final ImageObject image;
            if (!TextUtils.isEmpty(mediaPath)) {
                durationMs = MiscUtils.s2ms(mediaObject.getMotionIntrinsicDuration());
                image = new ImageObject(mediaPath, durationMs,
                        mediaObject.getWidthInternal(), mediaObject.getHeightInternal());
            } else {
                image = new ImageObject(1004, mediaObject.getBytes(),
                        mediaObject.getWidthInternal(), mediaObject.getHeightInternal());
                durationMs = MiscUtils.s2ms(mediaObject.getIntrinsicDuration());
                image.setTotalLength(durationMs);
            }
            image.setMotionImage(mediaObject.isMotionImage());
            image.setHighQualityEnabled(mediaObject.isHighQualityEnabled());
            image.setOpacity(mediaObject.getMaxSideLimited());
            return image;
        }
    }


    public boolean hasFrameListener() {
        return frameListener != null;
    }


    /**
     * Re-runs updateDrawReceivers at once, so draw flags and registrations follow the listener;
     * passing null switches extra drawing off.
     */
    public void setFrameListener(ExtraDrawFrameListener frameListener) {
        this.frameListener = frameListener;
        updateDrawReceivers();
    }


    /**
     * 获得媒体类型
     */
    public int getMediaTypeValue() {
        return mediaType;
    }


    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }


    /**
     * Also rebuilds segments against the new range through refreshEffects, which can delete
     * effects that now fall outside it.
     */
    public void setLineRange(float fromTime, float toTime) {
        this.lineFrom = fromTime;
        this.lineTo = toTime;
        if (mediaObject != null) {
            refreshEffects();
        }
    }

    public void setSceneRect(Rect sceneRect) {
        // Stores a copy, whereas setCropRect keeps the caller's Rect.
        this.sceneRect = new Rect(sceneRect);
    }


    public RectF getCoreShowRectF() {
        return coreShowRectF;
    }


    public Rect getCropRect() {
        return cropRect;
    }

    public void setCropRect(Rect clipRect) {
        this.cropRect = clipRect;
    }

    /**
     * Does nothing until applyChildGroup has set a child group. The duration passed on is the
     * group's timeline end minus its start.
     */
    public void applyAspectRatio() {
        if (childGroup != null) {
            int duration = childGroup.getTimelineEnd() - childGroup.getTimelineStart();
            AngleMatcher.apply(mediaObject, childGroup, duration);
        }
    }

    /**
     * Besides storing the group, it hands it to the doodle image and to the mask caption when they
     * exist, and makes this media the doodle's brush mask source.
     */
    public void applyChildGroup(MGroup mGroup) {
        this.childGroup = mGroup;
        final MediaObject mediaObject = this.mediaObject;
        if (mediaObject != null) {
            final Doodle doodle = mediaObject.getDoodle();
            if (doodle != null) {
                if (doodle.getImage() != null) {
                    doodle.getImage().setGroup(mGroup);
                }
                doodle.setBrushMaskSource(mediaObject);
            }
            final MaskObject maskObject = mediaObject.getMaskObject();
            if (maskObject != null && maskObject.getCaption() != null) {
                maskObject.getCaption().setChildGroup(mGroup);
            }
        }
    }

    public void setMGroup(MGroup mGroup) {
        this.mGroup = mGroup;
    }

    /**
     * Collects the bound images again on each call, so images bound since the last call are
     * included.
     */
    public void applyChildOffset() {
        AlvaZaUtils.applyEffectsToImages(mediaObject, mediaObject.getOutputAspectRatio(), collectBoundImages());
    }

    /** Pushes the media's filters onto every bound image again. */
    public void applyFilters() {
        applyChildOffset();
    }

    /** Pushes the media's magnifier effects onto every bound image again. */
    public void refreshMagnifier() {
        applyChildOffset();
    }

    public boolean isNeedsLayout() {
        return needsLayout;
    }


    public boolean isForceRedraw() {
        return forceRedraw;
    }

    public boolean isDrawEnabled() {
        return drawEnabled;
    }


    /**
     * True only for a video at mix factor 100 that is not muted, with no effects, no flip, no
     * non-empty clip, speed exactly 1, duration equal to intrinsic duration, angle 0, a null or
     * keep-aspect fit mode, and no animation groups. The filter list must also be empty or hold a
     * single filter that is not valid; any other list, such as two filters, ends in false.
     */
    public boolean isPlainVideo() {
        boolean isPlainVideo = mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE && mediaObject.getMixFactor() == 100
                && !mediaObject.isAudioMute();
        if (isPlainVideo) {
            //检查特效
            ArrayList<EffectInfo> effectInfos = mediaObject.getEffectInfos();
            if (effectInfos != null && effectInfos.size() > 0) {
                return false;
            }
            FlipType flipType = mediaObject.getFlipType();
            if (flipType != null && flipType != FlipType.FLIP_TYPE_NONE) {
                return false;
            }
            RectF clipRectf = mediaObject.getClipRectF();
            if (clipRectf != null && !clipRectf.isEmpty()) {
                return false;
            }
            if (mediaObject.getSpeed() != 1f) {
                return false;
            }
            if (mediaObject.getDuration() != mediaObject.getIntrinsicDuration()) {
                return false;
            }
            if (mediaObject.getAngle() != 0) {
                return false;
            }
            if (mediaObject.getAspectRatioFitMode() != null && mediaObject.getAspectRatioFitMode() != AspectRatioFitMode.KEEP_ASPECTRATIO) {
                return false;
            }
            if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() > 0) {
                return false;
            }
            final List<VisualFilterConfig> filterList = mediaObject.getFilterList();
            if (filterList == null || filterList.size() == 0) {
                return true;
            } else if (filterList.size() == 1 && !filterList.get(0).isValid()) {
                return true;
            } else {
                for (VisualFilterConfig config : filterList) {
                    if (!config.isValid()) {
                        continue;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Leaves frameListener, visualMap, audio objects, effects and rectangles as they are, but
     * drops the registration, so updateDrawReceivers must run again before frames arrive.
     */
    public void reset() {
        mGroup = null;
        childGroup = null;
        extraDrawEnabled = false;
        primaryDrawImage = null;
        secondaryDrawImage = null;
        clearAnimationEffects();
        EffectRegistry.getInstance().unregisterReceiver(this);
    }

    public void clearDrawEnabled() {
        drawEnabled = false;
    }


    public List<AnimationEffects> getAnimationEffects() {
        return animationEffects;
    }

    public List<AnimationEffects> getAnimationList() {
        return animationList;
    }


    public MGroup getChildGroup() {
        return childGroup;
    }

    public ImageObject getPrimaryDrawImage() {
        return primaryDrawImage;
    }


    /**
     * Prefers the doodle's DoodleObject, and falls back to the media's getInsertAtImp value when
     * there is no doodle or the doodle has no object.
     */
    public VisualM getDrawVisual() {
        final VisualM visual;
        Doodle doodle = mediaObject.getDoodle();
        if (doodle != null) {
            final DoodleObject doodleObject = doodle.getDoodleObject();
            if (doodleObject != null) {
                visual = doodleObject;
            } else {
                visual = mediaObject.getInsertAtImp();
            }
        } else {
            visual = mediaObject.getInsertAtImp();
        }
        return visual;
    }

    public ImageObject getSecondaryDrawImage() {
        return secondaryDrawImage;
    }

    /** The native id of the group the media is laid into, or 0 before it is laid out. */
    public int getGroupId() {
        MGroup group = getMGroup();
        return group != null ? group.getNativeId() : 0;
    }

    public MGroup getMGroup() {
        return mGroup;
    }

    public Scene getScene() {
        return scene;
    }

    public Rect getSceneRect() {
        return sceneRect;
    }

    public boolean isExtraDrawEnabled() {
        return extraDrawEnabled;
    }

    public ExtraDrawFrameListener getFrameListener() {
        return frameListener;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    @Override
    public String toString() {
        return "ExtMediaObject{"
                + "mCoreShowRectF=" + coreShowRectF
                + ", mShowRectF=" + showRectF
                + ", mSceneRect=" + sceneRect
                + ", mMediaObject=" + mediaObject
                + ", nLineFromForVirtual=" + lineFrom
                + ", nLineToForVirtaul=" + lineTo
                + ", mMGroup=" + mGroup
                + ", childGroup=" + childGroup
                + ", nMediaType=" + mediaType
                + '}';
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //extra draw
        if (frameListener == null) {
            return;
        }
        // Other intents are ignored. The timestamp starts as the intent's time and is replaced by
        // the video's getStatus value when the sender is a VideoObject: a group child found by
        // action hash, or the bound image when the action is null. Actions from the bound-image
        // path are not in visualMap, so they keep the intent's time.
        if (intent instanceof ExtraDrawIntent) {
            ExtraDrawIntent extraIntent = (ExtraDrawIntent) intent;
            long timestamp = extraIntent.time;
            final String action = intent.getAction();
            if (action != null) {
                final VisualM visualObject = visualMap.get(action.hashCode());
                if (visualObject instanceof VideoObject) {
                    final VideoObject video = (VideoObject) visualObject;
                    timestamp = video.getStatus();
                }
            } else {
                if (mediaObject.getBindedImageObject() instanceof VideoObject) {
                    final VideoObject video = (VideoObject) mediaObject.getBindedImageObject();
                    timestamp = video.getStatus();
                }
            }
            // The third argument tells whether the action matches the primary draw image's action.
            // The secondary image is checked only when there is no primary image, and with neither
            // the argument is null. The listener's return value goes back to the sender in
            // extraIntent.result.
            if (primaryDrawImage != null) {
                final String originAction = ExtraDrawIntent.actionFor(getPrimaryDrawImage());
                extraIntent.result = frameListener.onDrawFrame(extraIntent.getFrameId(), timestamp,
                        TextUtils.equals(action, originAction));
            } else if (secondaryDrawImage != null) {
                final String originAction = ExtraDrawIntent.actionFor(getSecondaryDrawImage());
                extraIntent.result = frameListener.onDrawFrame(extraIntent.getFrameId(), timestamp,
                        TextUtils.equals(action, originAction));
            } else {
                extraIntent.result = frameListener.onDrawFrame(extraIntent.getFrameId(), timestamp, null);
            }
        }
    }


}
