/*
 * Turns a caption's time span, show rectangle and optional in/out animation into a list of SEO
 * render segments placed on a canvas. buildCaptionSeos returns one segment for a caption with no
 * animation. With animation it hands off to addCaptionAnimations, which splits the span into an
 * optional "_in" segment, a "_center" segment and an optional "_out" segment. updateAnimationSeos
 * later reads those user-data tags to re-apply geometry to an existing list without rebuilding it.
 * Seconds become whole milliseconds by truncation, and rectangles are mapped through the shared
 * canvasSize, so set the canvas size before building or updating.
 */
package app.timeline;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.AnchorPosition;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

public class CaptionSeoBuilder {
    /**
     * Canvas dimensions used by toCanvasRect and positionRect. It starts at 0x0 and setCanvasSize
     * changes it in place rather than replacing it.
     */
    public BaseVirtual.Size canvasSize = new BaseVirtual.Size(0, 0);

    public void setCanvasSize(BaseVirtual.Size size) {

        // Only the width and height values are copied, so the caller's Size object is never held
        // by this builder.
        this.canvasSize.set(size.width, size.height);
    }

    public ArrayList<SEO> buildCaptionSeos(CaptionLiteObject captionObject) {
        ArrayList<SEO> result = new ArrayList<>();
        float timeLineDuration = captionObject.getTimelineEnd() - captionObject.getTimelineStart();
        // A zero or negative span returns an empty list, so no segment is ever built with an
        // inverted timeline.
        if (timeLineDuration <= 0)
            return result;
        RectF canvasRect = toCanvasRect(captionObject.getShowRectF());
        CaptionAnimation animationData = captionObject.getCaptionAnimation();
        if (animationData != null) {
            addCaptionAnimations(captionObject, canvasRect, animationData, result);
        } else {
            SEO seo = createSeo(captionObject);
            List<VisualFilterConfig> filterList = captionObject.getFilterList();
            // On this path the filters receive the full span in milliseconds; for example, a
            // caption from 1.5 s to 4 s passes 2500.
            CaptionHelper.applyFilters(captionObject.getFlipType(), filterList,
                    seo, captionObject,
                    toMillis(captionObject.getTimelineEnd() - captionObject.getTimelineStart()));
            seo.setTimeline(toMillis(captionObject.getTimelineStart()), toMillis(captionObject.getTimelineEnd()));
            // The caption's own fade times are used only here; animated segments take their fades
            // from the animation data instead.
            seo.setFade(toMillis(captionObject.getFadeInTime()), toMillis(captionObject.getFadeOutTime()));

            seo.setShowRect(canvasRect, canvasRect);
            // The duration comes from the SEO's timeline after millisecond truncation, so it
            // matches what was just set on the segment.
            CaptionHelper.applyCaptionDuration(captionObject,
                    seo.getTimelineEnd() - seo.getTimelineStart(), seo);
            result.add(seo);
        }
        return result;
    }

    /**
     * 如果动画时间大于字幕时间，则对动画时间按比例做缩减
     */
    public final void addCaptionAnimations(CaptionLiteObject captionObject, RectF canvasRect, CaptionAnimation animationData,
                                           ArrayList<SEO> result) {
        float captionDuration = captionObject.getTimelineEnd() - captionObject.getTimelineStart();
        float fadeInDuration = animationData.getInDuration();
        float fadeOutDuration = animationData.getOutDuration();
        // The extra 2 keeps room for the center segment. When in + out + 2 reaches the caption
        // length, both animations shrink by the same ratio. Example: a 3 s caption with a 1 s in
        // and a 1 s out gives a total of 4, so each becomes 1*3/4 = 0.75 s and the center keeps
        // 1.5 s.
        float totalAnimationDuration = fadeInDuration + fadeOutDuration + 2;
        if (totalAnimationDuration >= captionDuration) {
            fadeInDuration = fadeInDuration * captionDuration / totalAnimationDuration;
            fadeOutDuration = fadeOutDuration * captionDuration / totalAnimationDuration;
        }
        int captionTimelineStart = toMillis(captionObject.getTimelineStart());
        int captionTimelineEnd = toMillis(captionObject.getTimelineEnd());
        int centerTimelineStart = captionTimelineStart;
        int centerTimelineEnd = captionTimelineEnd;
        // The in segment is built only with a positive in duration and a non-null in type;
        // otherwise the center segment starts at the caption start.
        if (fadeInDuration > 0 && animationData.getAnimationType() != null) {
            int fadeInStart = captionTimelineStart;
            int fadeInEnd = fadeInStart + toMillis(fadeInDuration);
            centerTimelineStart = fadeInEnd;
            SEO fadeInSeo = createAnimationSeo(captionObject, animationData, animationData.getAnimationType(), true, canvasRect, fadeInStart, fadeInEnd);
            CaptionHelper.applyCaptionDuration(captionObject,
                    fadeInSeo.getTimelineEnd() - fadeInSeo.getTimelineStart(), fadeInSeo);
            fadeInSeo.setUserData("_in");
            result.add(fadeInSeo);
        }
        SEO centerSeo = createSeo(captionObject);
        // The center end depends only on whether an out type exists. With an out type and a zero
        // out duration, the center still ends at the caption end.
        if (animationData.getAnimationTypeOut() != null) {
            int outStartTime = toMillis(captionObject.getTimelineEnd() - fadeOutDuration);
            centerTimelineEnd = outStartTime;
        } else {
            centerTimelineEnd = captionTimelineEnd;
        }
        centerSeo.setTimeline(centerTimelineStart, centerTimelineEnd);
        // The center segment has no fade, so any fading comes only from the in and out segments.
        centerSeo.setFade(0, 0);

        centerSeo.setShowRect(canvasRect, canvasRect);
        // The "_center" tag makes updateAnimationSeos restyle this segment as a static caption
        // rather than an animation.
        centerSeo.setUserData("_center");
        CaptionHelper.applyCaptionDuration(captionObject, centerSeo.getTimelineEnd() - centerSeo.getTimelineStart(), centerSeo);
        result.add(centerSeo);
        if (fadeOutDuration > 0 && animationData.getAnimationTypeOut() != null) {
            // The out segment always ends at the caption end and starts the truncated out duration
            // before it.
            int fadeOutEnd = toMillis(captionObject.getTimelineEnd());
            int fadeOutStart = fadeOutEnd - toMillis(fadeOutDuration);
            SEO fadeOutSeo = createAnimationSeo(captionObject, animationData, animationData.getAnimationTypeOut(), false, canvasRect, fadeOutStart, fadeOutEnd);
            CaptionHelper.applyCaptionDuration(captionObject,
                    fadeOutSeo.getTimelineEnd() - fadeOutSeo.getTimelineStart(), fadeOutSeo);
            fadeOutSeo.setUserData("_out");
            result.add(fadeOutSeo);
        }
    }

    /**
     * The fade is clamped to the segment length and applied only on the side that matches the
     * direction. For example, a 400 ms in segment with a 0.6 s fade-in gets a 400 ms fade-in and
     * no fade-out.
     */
    public final SEO createAnimationSeo(CaptionLiteObject captionObject, CaptionAnimation animationData, CaptionAnimation.CaptionAnimationType animationType, boolean isIn, RectF canvasRect, int start, int end) {
        SEO seo = createSeo(captionObject);
        if (isIn) {
            seo.setFade(Math.min(end - start, toMillis(animationData.getFadeIn())), 0);
        } else {
            seo.setFade(0, Math.min(end - start, toMillis(animationData.getFadeOut())));
        }
        seo.setTimeline(start, end);
        applyAnimationType(animationType, isIn, canvasRect, animationData, seo);
        return seo;
    }

    /**
     * Base segment for every path: CaptionHelper's SEO plus the caption angle and MOVE as the
     * animation type. applyAnimationType may then set an EXPAND anchor on it.
     */
    public final SEO createSeo(CaptionLiteObject captionObject) {
        SEO seo = CaptionHelper.createSeo(captionObject);
        seo.setAngle(captionObject.getAngle());
        seo.setFlag64Chain(true);
        seo.setAnimationType(VisualM.AnimationType2.MOVE);
        return seo;
    }

    /**
     * Sets two rectangles on the segment. For an in segment the second is always the caption's own
     * rect, and for an out segment the first is, so the animated side is the one away from the
     * center segment.
     */
    public final void applyAnimationType(CaptionAnimation.CaptionAnimationType animationType, boolean isIn, RectF canvasRect, CaptionAnimation animationData, SEO seo) {
        if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM) {
            if (isIn) {
                // The zoom scales around the rect's center; for example, 0.5 on a 200x100 rect
                // gives a 100x50 rect with the same center.
                seo.setShowRect(scaleRect(canvasRect, animationData.getZoomIn()), canvasRect);
            } else {
                seo.setShowRect(canvasRect, scaleRect(canvasRect, animationData.getZoomOut()));
            }
        } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE) {
            if (isIn) {
                PointF inPointF = animationData.getPushStartPointF();
                if (inPointF == null) {
                    // With no push point, the fallback is the caption's own center as a fraction
                    // of the canvas. positionRect then gives back the same rect, so there is no
                    // movement. Example: center (540, 960) on a 1080x1920 canvas gives (0.5, 0.5),
                    // which maps back to (540, 960).
                    inPointF = new PointF(canvasRect.centerX() / canvasSize.width, canvasRect.centerY() / canvasSize.height);
                }
                RectF inRect = positionRect(canvasRect, inPointF);
                seo.setShowRect(inRect, canvasRect);
            } else {
                PointF outPointF = animationData.getPushEndPointF();
                if (outPointF == null) {
                    outPointF = new PointF(canvasRect.centerX() / canvasSize.width, canvasRect.centerY() / canvasSize.height);
                }
                RectF outRect = positionRect(canvasRect, outPointF);
                seo.setShowRect(canvasRect, outRect);
            }
        } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND) {
            // The anchor is always LEFT; its boolean is false for in segments and true for out
            // segments.
            AnchorPosition.DirectionalAnchor anchor = new AnchorPosition.DirectionalAnchor(AnchorPosition.Direction.LEFT, !isIn);
            seo.setAnimationAnchor(VisualM.AnimationType2.EXPAND, anchor);
            seo.setShowRect(canvasRect, canvasRect);
        } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE) {
            // Fade, and any type not matched above, keep the rect fixed; only the fade set in
            // createAnimationSeo changes over the segment.
            seo.setShowRect(canvasRect, canvasRect);
        } else {
            seo.setShowRect(canvasRect, canvasRect);
        }
    }

    /**
     * Refreshes existing segments in place and leaves timelines and fades as built. Tagged in and
     * out segments get their animation rects and angle recomputed. Center and untagged segments
     * get the plain caption rect, angle and alpha. With no animation data, every segment is
     * restyled as a static caption.
     */
    public void updateAnimationSeos(CaptionLiteObject captionObject, List<SEO> animations, boolean select) {
        if (animations == null) {
            return;
        }
        CaptionAnimation animationData = captionObject.getCaptionAnimation();
        if (animationData != null) {
            RectF canvasRect = toCanvasRect(captionObject.getShowRectF());
            for (SEO seo : animations) {
                Object key = seo.getUserData();
                if (key instanceof String) {
                    String k = (String) key;
                    if (TextUtils.equals(k, "_in")) {
                        applyAnimationType(animationData.getAnimationType(), true, canvasRect, animationData, seo);
                        seo.setAngle(captionObject.getAngle());
                        seo.update(select);
                    } else if (TextUtils.equals(k, "_center")) {
                        applyCaptionStyle(seo, captionObject, select);
                    } else if (TextUtils.equals(k, "_out")) {
                        applyAnimationType(animationData.getAnimationTypeOut(), false, canvasRect, animationData, seo);
                        seo.setAngle(captionObject.getAngle());
                        seo.update(select);
                    }
                } else {
                    applyCaptionStyle(seo, captionObject, select);
                }
            }
        } else {
            for (SEO seo : animations) {
                applyCaptionStyle(seo, captionObject, select);
            }
        }
    }

    /**
     * Gives every segment the same rect, angle and alpha, replacing any in/out rect pair with a
     * single static rect. A null list is ignored.
     */
    public void applySeoStyle(List<SEO> seos, RectF showRectF, int angle, float alpha) {
        if (seos == null) {
            return;
        }
        for (SEO seo : seos) {
            RectF canvasRect = toCanvasRect(showRectF);
            CaptionHelper.setAlpha(seo,
                    alpha);
            seo.setShowRect(canvasRect, canvasRect);
            seo.setAngle(angle);
            seo.setPositionAll(0);
        }
    }

    /**
     * Unlike applySeoStyle, this reads the rect, angle and alpha from the caption itself and then
     * calls update(select).
     */
    public final void applyCaptionStyle(SEO seo, CaptionLiteObject captionObject, boolean select) {
        RectF canvasRect = toCanvasRect(captionObject.getShowRectF());
        seo.setShowRect(canvasRect, canvasRect);
        seo.setAngle(captionObject.getAngle());
        CaptionHelper.setAlpha(seo, captionObject.getAlpha());
        seo.update(select);
    }

    public final RectF scaleRect(RectF rectF, float scale) {
        // The negated test also catches NaN, so a NaN or negative scale returns an unscaled copy
        // of the input.
        if (!(scale >= 0)) {
            return new RectF(rectF);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, rectF.centerX(), rectF.centerY());
        RectF rect = new RectF();
        matrix.mapRect(rect, rectF);
        float w = rect.width();
        float h = rect.height();
        // A result smaller than 1.6 on either side is widened to at least 1.6, growing from its
        // top-left corner. For example, scale 0 collapses the rect to a point at its center, which
        // then becomes a 1.6x1.6 rect starting at that point.
        if (w < 1.6F || h < 1.6F) {
            rect.set(rect.left, rect.top,
                    rect.left + Math.max(1.6F, w),
                    rect.top + Math.max(1.6F, h));
        }
        return rect;
    }

    /**
     * pointF is a fraction of the canvas that sets the new center; the size is kept. Example: a
     * 200x100 rect, point (0.25, 0.5) and a 1000x800 canvas give center (250, 400), so the rect is
     * (150, 350, 350, 450).
     */
    public final RectF positionRect(RectF currentRect, PointF pointF) {
        if (pointF == null) {
            return new RectF(currentRect);
        }
        float w = currentRect.width();
        float h = currentRect.height();
        float cx = canvasSize.width * pointF.x;
        float cy = canvasSize.height * pointF.y;
        float halfW = w / 2;
        float halfH = h / 2;
        return new RectF(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
    }

    public final RectF toCanvasRect(RectF rect) {
        return CaptionHelper.toCanvasRect(rect, canvasSize);
    }

    public static int toMillis(float second) {
        // The cast truncates toward zero; for example, 0.0009 s becomes 0 ms and 2.75 s becomes
        // 2750.
        return (int) (second * 1000f);
    }
}
