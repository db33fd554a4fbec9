/*
 * Copies the editable state of one media onto another when a template becomes a new project. The
 * target (oldMedia) takes its settings from the source (newMedia). replaceMedia and
 * newReplaceMedia copy effects, re-registering one effect kind by local path, along with audio,
 * speed, mask, blend, animation, filters, trim range and display placement. Both then rebuild the
 * target's VideoOb tag from the source's tag. replaceMedia can also compute a crop rectangle
 * through getClipRectF. replaceCollageNew runs replaceMedia for a picture-in-picture item, caps
 * its duration, stores a copy in the CollageInfo and repoints matching canvas effects to that
 * copy.
 */
package net.pelvovik.utils.helper;

import android.graphics.RectF;

import decoder.StringDecoder;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.VideoObjectPack;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.Utils;

/**
 * 生成模板新工程处理类
 *
 */

public class TemplateUseHandler {

    /**
     * Returns a crop rectangle inside a width-by-height frame, centred on one axis. With a
     * non-empty clipRectF, the clip's aspect is fitted into the frame. For a 1920x1080 frame
     * (ratio about 1.78) and a 100x100 clip (ratio 1), fillWidth is 1080 and offsetX is 420,
     * giving (420, 0, 1500, 1080).
     */
    private static RectF getClipRectF(int width, int height, RectF clipRectF, RectF showRectF, float outRatio) {
        RectF rectF;
        float canvasRatio = (float) width * 1.0f / height;
        if (clipRectF != null && !clipRectF.isEmpty()) {
            float mediaRatio = clipRectF.width() / clipRectF.height();
            if (mediaRatio > canvasRatio) {
                float fillHeight = width / mediaRatio;
                float offsetY = (height - fillHeight) * 1.0f / 2;
                rectF = new RectF(0, offsetY, width, fillHeight + offsetY);
            } else {
                float fillWidth = mediaRatio * height;
                float offsetX = (width - fillWidth) * 1.0f / 2;
                rectF = new RectF(offsetX, 0, fillWidth + offsetX, height);
            }
        } else {
            // Without a clip, the target ratio is outRatio times the show rect's aspect. For a
            // 1000x1000 frame (ratio 1) and a target ratio of 2, halfCrop = 1*1000/(2*1*2) = 250,
            // giving (0, 250, 1000, 750), whose ratio is 2. For a 2000x1000 frame (ratio 2) and a
            // target ratio of 1, the width branch gives halfCrop = 1*1000/2 = 500, leaving a
            // 1000-wide rectangle.
            float mediaRatio = outRatio;
            if (showRectF != null && !showRectF.isEmpty()) {
                mediaRatio *= showRectF.width() / showRectF.height();
            }
            if (mediaRatio > 0) {
                if (mediaRatio > canvasRatio) {
                    float halfCrop = (1.0f * (mediaRatio - canvasRatio) * width) / (mediaRatio * canvasRatio * 2);
                    rectF = new RectF(0, halfCrop, width, height - halfCrop);
                } else {
                    //crop width
                    float halfCrop = (1.0f * (canvasRatio - mediaRatio) * height) / (2);
                    rectF = new RectF(halfCrop, 0, width - halfCrop, height);
                }
            } else {
                // A target ratio of zero or less, such as an outRatio of 0, yields an empty
                // rectangle.
                rectF = new RectF();
            }
        }
        return rectF;
    }

    /**
     * 替换媒体文件
     */
    public static void newReplaceMedia(MediaObject oldMedia, MediaObject newMedia) {
        // Same copy as replaceMedia but with no crop step, and it also carries the import-morph
        // flag. Nothing happens if either media is null.
        if (oldMedia == null || newMedia == null) return;
        // The image check is read from the target before anything is overwritten; it later decides
        // whether the intrinsic duration is synced.
        boolean isImg = oldMedia.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;

        oldMedia.setEffectInfos(newMedia.getEffectInfos());
        ArrayList<EffectInfo> effectInfos = oldMedia.getEffectInfos();
        if (effectInfos != null && effectInfos.size() > 0) {
            // Effects whose tag carries the decoded effect type are registered again from their
            // local path. When one is removed, i is stepped back so the element that shifted into
            // slot i is not skipped. For example, with [A, B] and A removed at i=0, i becomes -1
            // and the next pass checks B at 0.
            for (int i = 0; i < effectInfos.size(); i++) {
                EffectInfo effectInfo = effectInfos.get(i);
                EffectsTag tag = (EffectsTag) effectInfo.getTag();
                if (tag != null && StringDecoder.decode("", "").equals(tag.getEffectType())) {
                    int id = TemplateUtils.registeredEffect(tag.getLocalPath());
                    // A non-zero id replaces the effect's filter id; an id of 0 drops the effect
                    // from the list.
                    if (id != 0) {
                        effectInfo.setFilterId(id);
                    } else {
                        effectInfos.remove(i);
                        i--;
                    }
                }
            }
            oldMedia.setEffectInfos(effectInfos);
        }

        oldMedia.setAlpha(newMedia.getAlpha());
        oldMedia.setShowAngle(newMedia.getShowAngle());
        oldMedia.setFlipType(newMedia.getFlipType());
        oldMedia.setMusicNsLevel(newMedia.getMusicNsLevel());
        oldMedia.setMixFactor(newMedia.getMixFactor());

        oldMedia.setMusicFilterType(newMedia.getMusicFilterType(), newMedia.getPitch());
        oldMedia.setAudioFadeIn(newMedia.getAudioFadeIn());
        oldMedia.setAudioFadeOut(newMedia.getAudioFadeOut());
        oldMedia.setSpeed(newMedia.getSpeed(), newMedia.getSpeedHoldPitch());
        oldMedia.setSpeed(newMedia.getSpeedCurvePoints());

        oldMedia.setMaskObject(newMedia.getMaskObject());
        oldMedia.setBlendParameters(newMedia.getBlendParameters());
        oldMedia.setChromaKey(newMedia.getChromaKey());
        oldMedia.setBlendEnabled(newMedia.isBlendEnabled());
        List<AnimationGroup> animGroupList = newMedia.getAnimGroupList();//动画
        if (animGroupList != null && animGroupList.size() > 0) {
            // Only the first animation group's animation list is applied.
            oldMedia.setAnimationList(animGroupList.get(0).getAnimationObjectList());
        }

        try {
            // An InvalidArgumentException from the filter list is ignored, and the remaining
            // fields are still copied.
            oldMedia.changeFilterList(newMedia.getFilterList());
        } catch (InvalidArgumentException e) {
            //
        }

        float duration = newMedia.getTrimEnd() - newMedia.getTrimStart(); //FIXME:可能为0 ms
        // The target's range always starts at 0. Its length is the source's trimmed span, or the
        // source's duration without speed when that span is zero or negative. For example, trim
        // 2..2 gives 0, so the fallback is used.
        oldMedia.setTimeRange(0, duration <= 0 ? newMedia.getDurationNoneSpeed() : duration);

        if (isImg) { //图片同步固有时长
            oldMedia.setIntrinsicDuration(newMedia.getDurationNoneSpeed());
        }

        // Placement follows the source's mode: a copied show rectangle, or the four corner points.
        if (newMedia.isShowByRectF()) {
            oldMedia.setShowRectF(new RectF(newMedia.getShowRectF()));
        } else {
            oldMedia.setShowPointFs(newMedia.getLt(), newMedia.getRt(), newMedia.getLb(), newMedia.getRb());
        }

        // When the source has a VideoOb tag, the target gets a new VideoOb built on its own trim
        // range and filled from the source's tag, rather than sharing that object.
        VideoOb oldOb = (VideoOb) newMedia.getTag();
        if (oldOb != null) {
            VideoOb videoOb = new VideoOb(oldMedia.getTrimStart(), oldMedia.getTrimEnd(), oldMedia.getTrimStart(), oldMedia.getTrimEnd(), oldMedia.getTrimStart(), oldMedia.getTrimEnd(), 0, null, 1);
            oldMedia.setTag(videoOb);
            videoOb.setMediaParamImp(oldOb.getMediaParamImp());
            videoOb.setCurveInfo(oldOb.getCurveInfo());
            videoOb.setImportMorph(oldOb.isImportMorph());
            videoOb.setInAnimInfo(oldOb.getInAnimInfo());
            videoOb.setOutAnimInfo(oldOb.getOutAnimInfo());
            videoOb.setGroupAnimInfo(oldOb.getGroupAnimInfo());
            videoOb.setSegment(oldOb.getSegment());
            videoOb.setFaceAdjust(oldOb.getBigEyes(), oldOb.getFaceLift());
            videoOb.setBeautyFaceInfo(oldOb.getBeautyFaceInfo());

            AnimInfo groupAnimInfo = videoOb.getGroupAnimInfo();
            // A group animation takes precedence and is applied to slot 1. Otherwise the in
            // animation goes to slot 1 and the out animation to slot 2.
            if (groupAnimInfo != null) {
                oldMedia.setAnimation(1, groupAnimInfo.getAnimId(), groupAnimInfo.getAnimDuration());
            } else {
                AnimInfo inAnimInfo = videoOb.getInAnimInfo();
                if (inAnimInfo != null) {
                    oldMedia.setAnimation(1, inAnimInfo.getAnimId(), inAnimInfo.getAnimDuration());
                }

                AnimInfo outAnimInfo = videoOb.getOutAnimInfo();
                if (outAnimInfo != null) {
                    oldMedia.setAnimation(2, outAnimInfo.getAnimId(), outAnimInfo.getAnimDuration());
                }
            }

            VideoObjectPack videoObjectPack = oldOb.getVideoObjectPack();
            // A reversed source gets a fresh reverse pack over the target's trim range that keeps
            // the source pack's type.
            if (videoObjectPack != null && videoObjectPack.isReverse) {
                VideoObjectPack videoObjectPack1 = new VideoObjectPack(null, true, oldMedia.getTrimStart(), oldMedia.getTrimEnd());
                videoObjectPack1.setType(videoObjectPack.type);
                videoOb.setVideoObjectPack(videoObjectPack1);
            }
        }
    }

    /**
     * 替换画中画媒体，并更新对应的画布特效
     */
    public static MediaObject replaceCollageNew(MediaObject oldMedia, CollageInfo newCollageInfo, boolean isCropOri, float ratio, ArrayList<ExtEffectInfo> oldEffectInfos) {
        MediaObject newMedia = newCollageInfo.getMediaObject();
        // newMedia is the collage's current media. The returned copy replaces it inside
        // newCollageInfo, while oldMedia itself is not stored there.
        replaceMedia(oldMedia, newMedia, isCropOri, ratio);

        //时长不超过原媒体的固有时长
        float trimStart = 0;
        // Overrides the range set by replaceMedia so it never exceeds the target's intrinsic
        // duration. For example, a source duration of 8 and an intrinsic duration of 5 give a
        // range of 0..5.
        float trimEnd = Math.min(newMedia.getDuration(), oldMedia.getIntrinsicDuration());
        oldMedia.setTimeRange(trimStart, trimEnd);
        if (oldMedia.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            //图片清除默认动画
            oldMedia.setClearImageDefaultAnimation(true);
        }

        MediaObject temp = oldMedia.copy();
        // Start and end are captured before setMedia and reapplied after it, converted with
        // Utils.ms2s.
        final long start = newCollageInfo.getStart();
        final long end = newCollageInfo.getEnd();
        newCollageInfo.setMedia(temp, null);
        newCollageInfo.updateLineTime(Utils.ms2s(start), Utils.ms2s(end));

        //画布特效
        if (oldEffectInfos != null && oldEffectInfos.size() > 0) {
            for (ExtEffectInfo effectInfo : oldEffectInfos) {
                // Only effects with apply range 0 whose picture-in-picture media path equals the
                // replaced media's path are updated.
                if (effectInfo.getApplyRange() == 0 && effectInfo.getPIPMediaobject() != null && effectInfo.getPIPMediaobject().getMediaPath().equals(newMedia.getMediaPath())) {
                    //替换画布对应媒体的画布特效
                    EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
                    // An untagged effect gets a new tag bound to this collage's id and is pointed
                    // at the copy. A tagged one is repointed only if its pip id matches this
                    // collage.
                    if (effectsTag == null) {
                        effectsTag = new EffectsTag();
                        effectsTag.setPipId(newCollageInfo.getId());
                        effectInfo.setTag(effectsTag);
                        effectInfo.setPIPMediaobject(temp);
                    } else {
                        if (newCollageInfo.getId() == effectsTag.getPipId()) {
                            effectInfo.setPIPMediaobject(temp);
                        }
                    }
                }
            }
        }

        // Callers get the copy now held by the collage and referenced by the matched effects.
        return temp;
    }

    /**
     * Nothing happens if either media is null. Apart from the optional crop step and the
     * import-morph flag, the steps match newReplaceMedia.
     */
    public static void replaceMedia(MediaObject oldMedia, MediaObject newMedia, boolean isCropOri, float ratio) {
        if (oldMedia == null || newMedia == null) return;
        boolean isImg = oldMedia.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;

        oldMedia.setEffectInfos(newMedia.getEffectInfos());
        ArrayList<EffectInfo> effectInfos = oldMedia.getEffectInfos();
        if (effectInfos != null && effectInfos.size() > 0) {
            // Same re-registration loop as in newReplaceMedia: an id of 0 removes the effect and i
            // is stepped back.
            for (int i = 0; i < effectInfos.size(); i++) {
                EffectInfo effectInfo = effectInfos.get(i);
                EffectsTag tag = (EffectsTag) effectInfo.getTag();
                if (tag != null && StringDecoder.decode("", "").equals(tag.getEffectType())) {
                    int id = TemplateUtils.registeredEffect(tag.getLocalPath());
                    if (id != 0) {
                        effectInfo.setFilterId(id);
                    } else {
                        effectInfos.remove(i);
                        i--;
                    }
                }
            }
            oldMedia.setEffectInfos(effectInfos);
        }

        oldMedia.setAlpha(newMedia.getAlpha());
        oldMedia.setShowAngle(newMedia.getShowAngle());
        oldMedia.setFlipType(newMedia.getFlipType());
        oldMedia.setMusicNsLevel(newMedia.getMusicNsLevel());
        oldMedia.setMixFactor(newMedia.getMixFactor());

        oldMedia.setMusicFilterType(newMedia.getMusicFilterType(), newMedia.getPitch());
        oldMedia.setAudioFadeIn(newMedia.getAudioFadeIn());
        oldMedia.setAudioFadeOut(newMedia.getAudioFadeOut());
        oldMedia.setSpeed(newMedia.getSpeed(), newMedia.getSpeedHoldPitch());
        oldMedia.setSpeed(newMedia.getSpeedCurvePoints());

        oldMedia.setMaskObject(newMedia.getMaskObject());
        oldMedia.setBlendParameters(newMedia.getBlendParameters());
        oldMedia.setChromaKey(newMedia.getChromaKey());
        oldMedia.setBlendEnabled(newMedia.isBlendEnabled());
        List<AnimationGroup> animGroupList = newMedia.getAnimGroupList();//动画
        if (animGroupList != null && animGroupList.size() > 0) {
            oldMedia.setAnimationList(animGroupList.get(0).getAnimationObjectList());
        }

        try {
            oldMedia.changeFilterList(newMedia.getFilterList());
        } catch (InvalidArgumentException e) {
            //
        }

        float duration = newMedia.getTrimEnd() - newMedia.getTrimStart(); //FIXME:可能为0 ms
        // The range starts at 0, falling back to the source's duration without speed when the
        // trimmed span is zero or negative.
        oldMedia.setTimeRange(0, duration <= 0 ? newMedia.getDurationNoneSpeed() : duration);

        if (isImg) { //图片同步固有时长
            oldMedia.setIntrinsicDuration(newMedia.getDurationNoneSpeed());
        }

        //裁剪区域和填充状态
        if (isCropOri) {
            // With isCropOri, the crop is computed from the target's own width and height and the
            // source's clip and show rectangles, using ratio as the output ratio.
            oldMedia.setClipRectF(getClipRectF(oldMedia.getWidth(), oldMedia.getHeight(), newMedia.getClipRectF(), newMedia.getShowRectF(), ratio));
        }

        if (newMedia.isShowByRectF()) {
            oldMedia.setShowRectF(new RectF(newMedia.getShowRectF()));
        } else {
            oldMedia.setShowPointFs(newMedia.getLt(), newMedia.getRt(), newMedia.getLb(), newMedia.getRb());
        }

        // When the source has a VideoOb tag, a fresh VideoOb on the target's trim range copies its
        // animation, segment, face and curve settings. Group animation again takes precedence over
        // in and out animations.
        VideoOb oldOb = (VideoOb) newMedia.getTag();
        if (oldOb != null) {
            VideoOb videoOb = new VideoOb(oldMedia.getTrimStart(), oldMedia.getTrimEnd(), oldMedia.getTrimStart(), oldMedia.getTrimEnd(), oldMedia.getTrimStart(), oldMedia.getTrimEnd(), 0, null, 1);
            oldMedia.setTag(videoOb);
            videoOb.setMediaParamImp(oldOb.getMediaParamImp());
            videoOb.setCurveInfo(oldOb.getCurveInfo());
            videoOb.setInAnimInfo(oldOb.getInAnimInfo());
            videoOb.setOutAnimInfo(oldOb.getOutAnimInfo());
            videoOb.setGroupAnimInfo(oldOb.getGroupAnimInfo());
            videoOb.setSegment(oldOb.getSegment());
            videoOb.setFaceAdjust(oldOb.getBigEyes(), oldOb.getFaceLift());
            videoOb.setBeautyFaceInfo(oldOb.getBeautyFaceInfo());

            AnimInfo groupAnimInfo = videoOb.getGroupAnimInfo();
            if (groupAnimInfo != null) {
                oldMedia.setAnimation(1, groupAnimInfo.getAnimId(), groupAnimInfo.getAnimDuration());
            } else {
                AnimInfo inAnimInfo = videoOb.getInAnimInfo();
                if (inAnimInfo != null) {
                    oldMedia.setAnimation(1, inAnimInfo.getAnimId(), inAnimInfo.getAnimDuration());
                }

                AnimInfo outAnimInfo = videoOb.getOutAnimInfo();
                if (outAnimInfo != null) {
                    oldMedia.setAnimation(2, outAnimInfo.getAnimId(), outAnimInfo.getAnimDuration());
                }
            }

            VideoObjectPack videoObjectPack = oldOb.getVideoObjectPack();
            // A reversed source gets a fresh reverse pack over the target's trim range that keeps
            // the original type.
            if (videoObjectPack != null && videoObjectPack.isReverse) {
                VideoObjectPack videoObjectPack1 = new VideoObjectPack(null, true, oldMedia.getTrimStart(), oldMedia.getTrimEnd());
                videoObjectPack1.setType(videoObjectPack.type);
                videoOb.setVideoObjectPack(videoObjectPack1);
            }
        }
    }

}
