/*
 * Copies a MediaObject's settings onto an ImageObject for rendering, and returns the rectangle the
 * media occupies inside the output area osize. bindMediaToImage is the entry point. It records
 * layout state on the media's internal object, then calls computeDisplayRect to place the media
 * and set its source clip and angles. After that it sets timing, speed, effects, alpha, blending,
 * looping and an optional mask. applyRepeat runs after the timeline is set, so its video check
 * sees this call's timing. For media that is not new, both methods also write back to
 * mo.getInternalObj(): the scene rect here and a normalized show rect in computeDisplayRect.
 */
package app.timeline;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.Quad2;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.ExtMediaObject;
import com.alvaza.utils.MiscUtils;

import java.util.Collections;

public class MediaObjectBinder {

    public static RectF bindMediaToImage(Context context, ImageObject imageObject,
                                          MediaObject mo, boolean isNew, Rect osize,
                                          Rect finalRect, boolean isZoomCrop, boolean finalState) {
        // Only existing media get the scene rect stored. New media skip this and also take the
        // effect path at the branch below.
        if (!isNew) {
            mo.getInternalObj().setSceneRect(osize);
        }
        mo.getInternalObj().setNeedsLayout(isZoomCrop);

        // osize must be non-null here, because computeDisplayRect reads its width and height
        // before any check.
        RectF rectF = computeDisplayRect(isNew, mo, imageObject, isZoomCrop, osize, finalRect, finalState);

        // A duration of zero or less leaves the total length unchanged. Durations are in seconds
        // and are converted with MiscUtils.s2ms before being set.
        if (mo.getIntrinsicDuration() > 0) {
            imageObject.setTotalLength(MiscUtils.s2ms(mo.getIntrinsicDuration()));
        }
        imageObject.setClipRange(MiscUtils.s2ms(mo.getTrimStart()), MiscUtils.s2ms(mo.getTrimEnd()));
        imageObject.setScale2(mo.getSpeed());
        // A timeline end of exactly zero skips the call, which leaves any earlier timeline on the
        // image object in place.
        if (mo.getTimelineTo() != .0f) {
            imageObject.setTimeline(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
        }
        // This is the output aspect ratio passed to the effect code. For example, a 1920x1080
        // osize gives about 1.78, and a null or empty osize gives 1.
        float ratio = (osize != null && !osize.isEmpty()) ? (float) osize.width() / osize.height() : 1;
        if (isNew) {
            MediaEffectHelper.applyEffectsToImages(mo, ratio, Collections.singletonList(imageObject));
        } else {
            mo.bindImageObjectInternal(imageObject, ratio);
        }
        MediaEffectHelper.applyObjectAlpha(mo, imageObject);
        imageObject.setBlendEnabled(mo.isBlendEnabled());
        imageObject.setChanged(true);

        applyRepeat(imageObject, mo);

        MaskObject maskObject = mo.getMaskObject();
        // The mask is applied only when its file can be found. If the file is missing, the image
        // object keeps whatever crop it already had.
        if (maskObject != null && MiscUtils.existsFile(context, maskObject.getMediaPath())) {
            imageObject.setCropRect(maskObject.getMediaPath(), 1, 255, maskObject.getClipRectF());
        }
        return rectF;
    }


    /**
     * For video, repeat is only switched on, and only when getTimelineStart() < getTimelineEnd(). It is never cleared here.
     * Images mirror the flag in both directions.
     */
    public static void applyRepeat(ImageObject imageObject, MediaObject mo) {
        if (imageObject instanceof VideoObject) {
            if (imageObject.getTimelineStart() < imageObject.getTimelineEnd() && mo.isEnableRepeat()) {
                imageObject.setLooping(true);
            }
        } else {
            imageObject.setLooping(mo.isEnableRepeat());
        }
    }

    // Works out where the media is shown inside osize and applies the position, source clip and angle to the image object.
    public static RectF computeDisplayRect(boolean isNew, MediaObject mo, ImageObject imageObject,
                                             boolean isZoomCrop, Rect osize, Rect finalRect,
                                             boolean finalState) {
        // ow and oh are used later to scale normalized rects into pixels and to normalize the
        // result back.
        int ow = osize.width();
        int oh = osize.height();
        // rectF starts as the whole output area. If no branch below replaces it, the full osize is
        // returned.
        RectF rectF = new RectF(osize);
        Rect srcRect;
        boolean isClip = false;
        RectF crop = mo.getClipRectF();
        // With no crop, the source rect is the full media size. A non-empty crop is aligned to
        // integers and sets isClip, which selects the clip branch further down.
        if (crop == null || crop.isEmpty()) {
            srcRect = new Rect(0, 0, mo.getWidth(), mo.getHeight());
        } else {
            srcRect = WatermarkUtils.toAlignedRect(crop);
            isClip = true;
        }

        AspectRatioFitMode vEditMode = mo.getAspectRatioFitMode();
        Quad2 quad2 = null;
        // In the quad path, the four corners are mapped into osize and rectF becomes their
        // bounding box. For example, corners at (10,20), (110,20), (110,80) and (10,80) give rectF
        // = (10,20,110,80).
        if (!mo.isShowByRectF()) {
            PointF rightBottom = new PointF();
            PointF rightTop = new PointF();
            PointF leftTop = new PointF();
            PointF leftBottom = new PointF();
            mo.getShowPointFs(rightBottom, rightTop, leftTop, leftBottom);
            rightBottom = MediaEffectHelper.mapPointToRect(rightBottom, osize);
            rightTop = MediaEffectHelper.mapPointToRect(rightTop, osize);
            leftTop = MediaEffectHelper.mapPointToRect(leftTop, osize);
            leftBottom = MediaEffectHelper.mapPointToRect(leftBottom, osize);
            quad2 = new Quad2(rightBottom, rightTop, leftTop, leftBottom);
            rectF = new RectF(
                    Math.min(Math.min(rightBottom.x, rightTop.x), Math.min(leftTop.x, leftBottom.x)),
                    Math.min(Math.min(rightBottom.y, rightTop.y), Math.min(leftTop.y, leftBottom.y)),
                    Math.max(Math.max(rightBottom.x, rightTop.x), Math.max(leftTop.x, leftBottom.x)),
                    Math.max(Math.max(rightBottom.y, rightTop.y), Math.max(leftTop.y, leftBottom.y)));
        } else {
            boolean hasRotation = false;
            RectF showRect = new RectF(mo.getShowRectF());

            // Without a clip, showRect is handled in normalized 0..1 coordinates until the mapping
            // step after the mode branches.
            if (!isClip) {
                if (vEditMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    float prototypeRatio;
                    // An empty show rect is treated as the full area (0,0,1,1).
                    if (showRect.isEmpty()) {
                        showRect = new RectF(0, 0, 1, 1);
                    }
                    // This starts from the output aspect, for example 1920/1080 ≈ 1.78. It becomes
                    // 0.5625 when the media is turned by 90 or 270 degrees or checkIsLandRotate is
                    // true.
                    prototypeRatio = osize.width() / (osize.height() + 0f);
                    if (mo.getShowAngle() == 0) {
                        if (mo.checkIsLandRotate() || mo.getAngle() == 90 || mo.getAngle() == 270) {
                            prototypeRatio = 1 / prototypeRatio;
                        }

                        // The built pixel rect is divided by the osize dimensions so showRect
                        // stays normalized. The shared mapping step afterwards scales it back.
                        Rect rect = MediaEffectHelper.buildRectSize(prototypeRatio, osize);
                        RectF ff = new RectF(rect);
                        showRect.set(ff.left / osize.width(), ff.top / osize.height(),
                                ff.right / osize.width(), ff.bottom / osize.height());
                        hasRotation = false;
                    } else if (mo.getShowAngle() == 90 || mo.getShowAngle() == 270) {
                        rectF.set(MediaEffectHelper.buildRectSize(prototypeRatio, osize));
                        float zoom = Math.max(osize.height() / rectF.width(), osize.width() / rectF.height());
                        rectF = MiscUtils.zoomRectF(rectF, zoom, zoom);
                        hasRotation = true;
                    } else {
                        // For other show angles, the rect is normalized and mapped right away.
                        // hasRotation keeps it from being mapped a second time.
                        Rect rect = MediaEffectHelper.buildRectSize(prototypeRatio, osize);
                        RectF ff = new RectF(rect);
                        showRect.set(ff.left / osize.width(), ff.top / osize.height(),
                                ff.right / osize.width(), ff.bottom / osize.height());
                        MediaEffectHelper.mapRectToRect(showRect, osize);
                        rectF.set(showRect);
                        hasRotation = true;
                    }
                } else if (vEditMode == AspectRatioFitMode.KEEP_ASPECTRATIO && isZoomCrop) {
                    if (showRect.isEmpty()) {
                        showRect = new RectF(0, 0, 1, 1);
                    }
                } else if (vEditMode == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                    // Here a rect is computed only when none is stored, and it starts from
                    // getShowAsp rather than from the output aspect.
                    if (showRect.isEmpty()) {
                        float prototypeRatio;
                        prototypeRatio = mo.getShowAsp();
                        if (mo.getShowAngle() == 0) {
                            if (mo.checkIsLandRotate() || mo.getAngle() == 90 || mo.getAngle() == 270) {
                                prototypeRatio = 1 / prototypeRatio;
                            }
                            Rect rect = MediaEffectHelper.buildRectSize(prototypeRatio, osize);
                            RectF ff = new RectF(rect);
                            showRect.set(ff.left / osize.width(), ff.top / osize.height(),
                                    ff.right / osize.width(), ff.bottom / osize.height());
                            hasRotation = false;
                        } else if (mo.getShowAngle() == 90 || mo.getShowAngle() == 270) {
                            Rect originalRect = new Rect(osize);
                            rectF.set(MediaEffectHelper.buildRectSize(mo.getSrcAsp(), originalRect));
                            // This takes the smaller cross ratio, whereas the expanding mode takes
                            // the larger one.
                            float zoom = Math.min(osize.height() / rectF.width(), osize.width() / rectF.height());
                            rectF = MiscUtils.zoomRectF(rectF, zoom, zoom);
                            hasRotation = true;
                        } else {
                            Rect rect = MediaEffectHelper.buildRectSize(prototypeRatio, osize);
                            RectF ff = new RectF(rect);
                            showRect.set(ff.left / osize.width(), ff.top / osize.height(),
                                    ff.right / osize.width(), ff.bottom / osize.height());
                            MediaEffectHelper.mapRectToRect(showRect, osize);
                            rectF.set(showRect);
                            hasRotation = true;
                        }
                    }
                }
                // This converts the normalized showRect into osize pixels and makes it the result,
                // except where a rotated branch has already set rectF.
                if (!showRect.isEmpty() && !hasRotation) {
                    MediaEffectHelper.mapRectToRect(showRect, osize);
                    rectF.set(showRect);
                }
                // The source crop is recomputed so that it matches rectF's aspect. fixClipRect
                // fills srcRect in place, and the source width and height are swapped when the
                // media angle is 90 or 270.
                if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    srcRect = new Rect();
                    float rectFasp = (float) rectF.width() / (rectF.height() + 0f);
                    int mSrcWidth = mo.getWidth();
                    int mSrcHeight = mo.getHeight();

                    if (mo.getAngle() == 90 || mo.getAngle() == 270) {
                        MiscUtils.fixClipRect(rectFasp, mSrcHeight, mSrcWidth, srcRect);
                    } else {
                        MiscUtils.fixClipRect(rectFasp, mSrcWidth, mSrcHeight, srcRect);
                    }
                } else if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                    srcRect = new Rect();
                    float rectFasp = (float) rectF.width() / (rectF.height() + 0f);
                    int mSrcWidth = mo.getWidth();
                    int mSrcHeight = mo.getHeight();
                    // For KEEP_ASPECTRATIO, the source is cropped only at show angle 0. Any other
                    // show angle uses the full source.
                    if (mo.getShowAngle() == 0) {
                        if (mo.getAngle() % 180 == 0) {
                            MiscUtils.fixClipRect(rectFasp, mSrcWidth, mSrcHeight, srcRect);
                        } else {
                            MiscUtils.fixClipRect(rectFasp, mSrcHeight, mSrcWidth, srcRect);
                        }
                    } else {
                        srcRect = new Rect(0, 0, mSrcWidth, mSrcHeight);
                    }
                }
            } else {
                RectF rectF1 = new RectF();
                // With a clip, placement follows the clip's aspect. For example, a 400x300 clip
                // gives about 1.33.
                float asp = (float) srcRect.width() / (srcRect.height() + 0f);
                if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    // The default placement is used when the show rect is empty or when its width
                    // and height are both exactly 1.
                    if (showRect.isEmpty()
                            || (showRect.width() == showRect.height() && showRect.height() == 1)) {
                        MiscUtils.fixShowRectByExpanding(asp, ow, oh, rectF1);
                        // fixShowRectByExpanding returns a rect relative to osize's origin, so it
                        // is shifted by rectF's left and top, which still equal osize's here.
                        rectF1 = new RectF(rectF.left + rectF1.left, rectF.top + rectF1.top,
                                rectF.left + rectF1.right, rectF.top + rectF1.bottom);
                    } else {
                        // A stored show rect is mapped into rectF, with rectF's edges truncated to
                        // integers.
                        MediaEffectHelper.mapRectToRect(showRect, new Rect((int) rectF.left,
                                (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                        rectF1.set(showRect);
                    }
                } else if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                    if (showRect.isEmpty()
                            || (showRect.width() == showRect.height() && showRect.height() == 1)) {
                        Rect showRect1 = new Rect();
                        MiscUtils.fixShowRect(asp, ow, oh, showRect1);
                        // This scale factor is applied only when checkIsLandRotate is true.
                        float rectFasp1 = Math.min((float) osize.height() / showRect1.width(), (float) osize.width() / showRect1.height());
                        RectF rectF2 = new RectF(showRect1);
                        if (mo.checkIsLandRotate()) {
                            rectF2 = MiscUtils.zoomRectF(rectF2, rectFasp1, rectFasp1);
                        }
                        rectF1.set(rectF2);
                        rectF1 = new RectF(rectF.left + rectF1.left, rectF.top + rectF1.top,
                                rectF.left + rectF1.right, rectF.top + rectF1.bottom);
                    } else {
                        MediaEffectHelper.mapRectToRect(showRect, new Rect((int) rectF.left,
                                (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                        rectF1.set(showRect);
                    }
                } else {
                    // Other fit modes get a normalized rect, which is scaled by ow and oh and then
                    // shifted to osize's origin.
                    MiscUtils.fixShowRectF(asp, ow, oh, rectF1);
                    rectF1 = new RectF(rectF1.left * ow, rectF1.top * oh,
                            rectF1.right * ow, rectF1.bottom * oh);
                    rectF1 = new RectF(rectF.left + rectF1.left, rectF.top + rectF1.top,
                            rectF.left + rectF1.right, rectF.top + rectF1.bottom);
                }
                rectF.set(rectF1);
            }
        }
        if (mo.isShowByRectF()) {
            // In the final state the clip comes from finalRect. Video, or media with the default
            // image animation cleared, gets a fixed rect. Other images animate with MOVE from
            // rectF to a copy scaled by 1.05.
            if (finalState) {
                imageObject.setClipRectOnly(new Rect(finalRect));
            } else if (imageObject instanceof VideoObject || mo.isClearImageDefaultAnimation()) {
                imageObject.setClipRectF(rectF);
            } else {
                imageObject.setAnimationType(VisualM.AnimationType2.MOVE);
                imageObject.setClipRectsF(rectF, MiscUtils.zoomRectF(rectF, 1.05f, 1.05f));
            }
            // Existing media store the result normalized to osize. For example, (0,0,960,540) in a
            // 1920x1080 osize is stored as (0,0,0.5,0.5).
            if (!isNew) {
                ExtMediaObject internalObj = mo.getInternalObj();
                internalObj.setCoreShowRectF(new RectF(rectF.left / ow, rectF.top / oh,
                        rectF.right / ow, rectF.bottom / oh));
            }
        } else {
            // The quad path clears the rect clip and positions the media by its corners instead.
            imageObject.setClipRectOnly((Rect) null);
            imageObject.setQuad(quad2);
        }
        imageObject.setOrientation(0);
        // Media marked as missing do not get a source clip.
        if (!imageObject.isMissing()) {
            imageObject.setClipRect(srcRect);
        }
        imageObject.setRotation(mo.getAngleInternal());
        // The show-angle anchor and the angle matching are skipped when binding the final state.
        if (!finalState) {
            imageObject.setAnchorOnly(mo.getShowAngle());
            AngleMatcher.matchAngle(imageObject, mo);
        }
        return rectF;
    }

}
