/*
 * Works out where a media item is drawn inside inBound and which part of its source is shown. It
 * returns the on-screen rectangle as a DisplayRect and writes crop, fit mode, rotation and anchor
 * into the ImageObject. For rect-based display, rectF starts as the whole bound and is narrowed
 * according to fit mode, show angle and whether a clip rect exists. For the keep-aspect modes
 * without a clip, the crop is then recomputed to match the display aspect. For point-based
 * display, the four corner points are used with the full bound. The rect, divided by the bound
 * size, is then stored on the internal object unless skipped. After that, an anti-shake margin is
 * trimmed from the crop before it is handed to the image.
 */
package app.timeline;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.internal.ExtMediaObject;
import com.alvaza.utils.MiscUtils;

import display.DisplayRect;

public class MediaRectCalculator {
    /**
     * skipCoreShowRect only decides whether the normalised rect is written back. fitWithBound only
     * matters for KEEP_ASPECTRATIO without a clip.
     */
    public static DisplayRect computeDisplayRect(boolean skipCoreShowRect, MediaObject mediaObject, ImageObject imageObject, boolean fitWithBound,
                                                 Rect inBound, Rect outBound) {
        // These are used only in the clip branch below.
        int width = inBound.width();
        int height = inBound.height();
        RectF rectF = new RectF(inBound);
        RectF clipRectF = mediaObject.getClipRectF();
        Rect cropRect;
        boolean isClip;
        // A non-empty clip rect becomes the crop. Otherwise the crop is the whole media frame.
        if (clipRectF != null && !clipRectF.isEmpty()) {
            cropRect = WatermarkUtils.toAlignedRect(clipRectF);
            isClip = true;
        } else {
            cropRect = new Rect(0, 0, mediaObject.getWidth(), mediaObject.getHeight());
            isClip = false;
        }
        AspectRatioFitMode aspectRatioFitMode = mediaObject.getAspectRatioFitMode();
        DisplayRect displayRect;
        if (mediaObject.isShowByRectF()) {
            RectF showRect = new RectF(mediaObject.getShowRectF());
            if (!isClip) {
                // For a 1920x1080 bound this is about 1.778. It is also compared against the
                // display aspect and the show aspect below.
                float boundAsp = ((float) inBound.width()) / (((float) inBound.height()) + 0.0f);
                // true when rectF has already been placed and showRect must not be mapped onto it again
                boolean rectHandled;
                if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    if (showRect.isEmpty()) {
                        showRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
                    }
                    float aspect = ((float) inBound.width()) / (((float) inBound.height()) + 0.0f);
                    // With no show angle, the aspect is inverted when the media is land-rotated or
                    // at 90/270 degrees, so 1.778 becomes 0.5625.
                    if (mediaObject.getShowAngle() == 0) {
                        if (mediaObject.checkIsLandRotate()) {
                            aspect = 1.0f / aspect;
                        } else if (mediaObject.getAngle() == 90 || mediaObject.getAngle() == 270) {
                            aspect = 1.0f / aspect;
                        }
                        RectF fixRect = new RectF(AlvaZaUtils.buildRectSize(aspect, inBound));
                        // Each edge is divided by the bound size to get fractions. For example, a
                        // left edge of 420 in a 1920-wide bound becomes 0.21875.
                        showRect.set(fixRect.left / ((float) inBound.width()), fixRect.top / ((float) inBound.height()), fixRect.right / ((float) inBound.width()), fixRect.bottom / ((float) inBound.height()));
                        // Left false so the shared step below maps showRect onto inBound.
                        rectHandled = false;

                    } else {
                        // rectF is zoomed by the larger of the two cross ratios. A 1920x1080 rectF
                        // in a 1920x1080 bound gives 1080/1920 = 0.5625 and 1920/1080 ≈ 1.78, so
                        // the factor passed is about 1.78.
                        if (mediaObject.getShowAngle() == 90 || mediaObject.getShowAngle() == 270) {
                            rectF.set(new RectF(AlvaZaUtils.buildRectSize(aspect, inBound)));
                            float max = Math.max(((float) inBound.height()) / rectF.width(), ((float) inBound.width()) / rectF.height());
                            rectF = MiscUtils.zoomRectF(rectF, max, max);

                        } else {
                            // Other non-zero show angles normalise and map immediately, then mark
                            // the rect as handled.
                            RectF w = new RectF(AlvaZaUtils.buildRectSize(aspect, inBound));
                            showRect.set(w.left / ((float) inBound.width()), w.top / ((float) inBound.height()), w.right / ((float) inBound.width()), w.bottom / ((float) inBound.height()));
                            AlvaZaUtils.mapRectToRect(showRect, inBound);
                            rectF.set(showRect);
                        }
                        rectHandled = true;
                    }
                } else if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO && fitWithBound) {
                    // An empty showRect becomes the full 0..1 range, so the mapping step below
                    // still runs.
                    if (showRect.isEmpty()) {
                        showRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
                    }
                    rectHandled = false;
                } else if (aspectRatioFitMode != AspectRatioFitMode.KEEP_ASPECTRATIO || !showRect.isEmpty()) {
                    rectHandled = false;
                } else {
                    // This branch is reached only for KEEP_ASPECTRATIO with fitWithBound false and
                    // an empty showRect, so the rect is derived from the show aspect.
                    float showAsp = mediaObject.getShowAsp();
                    RectF showRect2;
                    if (mediaObject.getShowAngle() == 0) {
                        if (mediaObject.checkIsLandRotate()) {
                            showAsp = 1.0f / showAsp;
                        } else if (mediaObject.getAngle() == 90 || mediaObject.getAngle() == 270) {
                            showAsp = 1.0f / showAsp;
                        }
                        // A show aspect within 0.0234375 of the bound aspect snaps to it. For
                        // example, 1.76 against 1.7778 differs by 0.0178, so 1.7778 is used.
                        float mapAsp = isNearlyEqual(showAsp, boundAsp) ? boundAsp : showAsp;
                        showRect2 = new RectF(AlvaZaUtils.buildRectSize(mapAsp, inBound));
                        showRect.set(showRect2.left / ((float) inBound.width()), showRect2.top / ((float) inBound.height()), showRect2.right / ((float) inBound.width()), showRect2.bottom / ((float) inBound.height()));
                        rectHandled = false;

                    } else {
                        if (mediaObject.getShowAngle() == 90 || mediaObject.getShowAngle() == 270) {
                            Rect dstRect = new Rect(inBound);
                            rectF.set(new RectF(AlvaZaUtils.buildRectSize(mediaObject.getSrcAsp(), dstRect)));
                            // The smaller ratio is used here, so the swapped sides fit inside the
                            // bound rather than covering it.
                            float min = Math.min(((float) inBound.height()) / rectF.width(), ((float) inBound.width()) / rectF.height());
                            rectF = MiscUtils.zoomRectF(rectF, min, min);
                        } else {
                            showRect2 = new RectF(AlvaZaUtils.buildRectSize(showAsp, inBound));
                            showRect.set(showRect2.left / ((float) inBound.width()), showRect2.top / ((float) inBound.height()), showRect2.right / ((float) inBound.width()), showRect2.bottom / ((float) inBound.height()));
                            AlvaZaUtils.mapRectToRect(showRect, inBound);
                            rectF.set(showRect);
                        }
                        rectHandled = true;
                    }
                }
                // Converts the normalised showRect to bound pixels and takes it as the display
                // rect. This is skipped when the rect is empty or was placed above.
                if (!showRect.isEmpty() && !rectHandled) {
                    AlvaZaUtils.mapRectToRect(showRect, inBound);
                    rectF.set(showRect);
                }
                if (mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    cropRect = new Rect();
                    float displayAsp = rectF.width() / (rectF.height() + 0.0f);
                    int mediaWidth = mediaObject.getWidth();
                    int mediaHeight = mediaObject.getHeight();
                    // Width and height are swapped for 90/270 degree media, so the crop follows
                    // the rotated frame.
                    if (mediaObject.getAngle() != 90 && mediaObject.getAngle() != 270) {
                        MiscUtils.fixClipRect(displayAsp, mediaWidth, mediaHeight, cropRect);
                    } else {
                        MiscUtils.fixClipRect(displayAsp, mediaHeight, mediaWidth, cropRect);
                    }
                } else if (mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                    cropRect = new Rect();
                    float displayAsp = rectF.width() / (rectF.height() + 0.0f);
                    int mediaWidth = mediaObject.getWidth();
                    int mediaHeight = mediaObject.getHeight();
                    // A non-zero show angle keeps the whole frame. With an angle that is a
                    // multiple of 180, the whole frame is kept only when the display aspect equals
                    // the bound aspect exactly as floats.
                    if (mediaObject.getShowAngle() != 0) {
                        cropRect = new Rect(0, 0, mediaWidth, mediaHeight);
                    } else if (mediaObject.getAngle() % 180 == 0) {
                        if (displayAsp == boundAsp) {
                            cropRect.set(0, 0, mediaWidth, mediaHeight);
                        } else {
                            MiscUtils.fixClipRect(displayAsp, mediaWidth, mediaHeight, cropRect);
                        }
                    } else {
                        MiscUtils.fixClipRect(displayAsp, mediaHeight, mediaWidth, cropRect);
                    }
                }
            } else {
                RectF dstRect = new RectF();
                // The clip's aspect drives placement. An 800x600 crop gives about 1.333.
                float clipAsp = ((float) cropRect.width()) / (((float) cropRect.height()) + 0.0f);
                if (mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    if (isNonEmpty(showRect)) {
                        // rectF is still the integer inBound here, so the int casts lose nothing.
                        AlvaZaUtils.mapRectToRect(showRect, new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                        rectF.set(showRect);
                    } else {
                        MiscUtils.fixShowRectByExpanding(clipAsp, width, height, dstRect);
                        // The result of fixShowRectByExpanding is treated as pixels and offset by
                        // the bound's top-left corner.
                        rectF.set(rectF.left + dstRect.left, rectF.top + dstRect.top, rectF.left + dstRect.right, rectF.top + dstRect.bottom);
                    }
                } else if (mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                    if (isNonEmpty(showRect)) {
                        AlvaZaUtils.mapRectToRect(showRect, new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                        rectF.set(showRect);
                    } else {
                        Rect outRect = new Rect();
                        MiscUtils.fixShowRect(clipAsp, width, height, outRect);
                        float min = Math.min(((float) inBound.height()) / outRect.width(), ((float) inBound.width()) / outRect.height());
                        RectF tmpRectF = new RectF(outRect);
                        // The zoom by the smaller cross ratio applies only to land-rotated media.
                        dstRect.set(mediaObject.checkIsLandRotate() ? MiscUtils.zoomRectF(tmpRectF, min, min) : tmpRectF);
                        rectF.set(rectF.left + dstRect.left, rectF.top + dstRect.top, rectF.left + dstRect.right, rectF.top + dstRect.bottom);
                    }
                } else {
                    MiscUtils.fixShowRectF(clipAsp, width, height, dstRect);
                    // Unlike the branches above, fixShowRectF yields fractions, which are scaled
                    // to pixels here. For example, 0.1 of a width of 1000 becomes 100.
                    dstRect.set(dstRect.left * ((float) width), dstRect.top * ((float) height), dstRect.right * ((float) width), dstRect.bottom * ((float) height));
                    rectF.set(rectF.left + dstRect.left, rectF.top + dstRect.top, rectF.left + dstRect.right, rectF.top + dstRect.bottom);
                }
            }
            displayRect = new DisplayRect(rectF);
        } else {
            // In point-based display, the corners come from the media object and the rect is the
            // full bound.
            PointF leftTop = new PointF();
            PointF leftBottom = new PointF();
            PointF rightTop = new PointF();
            PointF rightBottom = new PointF();
            mediaObject.getShowPointFs(leftTop, leftBottom, rightTop, rightBottom);
            rectF = new RectF(inBound);
            displayRect = new DisplayRect(rectF, leftTop, leftBottom, rightTop, rightBottom);
        }
        if (!skipCoreShowRect) {
            ExtMediaObject internalObj = mediaObject.getInternalObj();
            // Each edge is divided by the bound's width or height. For example, a left edge of 240
            // in a 1920-wide bound at the origin becomes 0.125.
            internalObj.setCoreShowRectF(new RectF(rectF.left / ((float) inBound.width()), rectF.top / ((float) inBound.height()), rectF.right / ((float) inBound.width()), rectF.bottom / ((float) inBound.height())));
        }
        // Orientation is reset, and rotation is applied through setRotation below.
        imageObject.setOrientation(0);
        VisualFilterConfig.AntiShake antiShake = mediaObject.getShakeConfig();
        if (antiShake != null) {
            // trim a margin off the crop depending on the anti-shake grade
            int shakeOffset;
            int shakeOffsetY;
            // Grade 2 trims 1% per side, grade 3 trims 4%, and any other grade trims nothing. For
            // a 1920-wide crop at grade 3, (int)76.8 = 76 comes off each side, leaving 1768.
            int grade = antiShake.getGrade();
            if (grade == 2) {
                shakeOffset = (int) (cropRect.width() * 0.01f);
                shakeOffsetY = (int) (cropRect.height() * 0.01f);
            } else if (grade == 3) {
                shakeOffset = (int) (cropRect.width() * 0.04f);
                shakeOffsetY = (int) (cropRect.height() * 0.04f);
            } else {
                shakeOffset = 0;
                shakeOffsetY = 0;
            }
            cropRect.left += shakeOffset;
            cropRect.top += shakeOffsetY;
            cropRect.right -= shakeOffset;
            cropRect.bottom -= shakeOffsetY;
        }
        RectF rotateRect = mediaObject.getRotateRectF();
        if (rotateRect != null && !rotateRect.isEmpty()) {
            // A missing image gets no trim, only the output clip.
            if (imageObject.isMissing()) {
                imageObject.setFitMode(false);
                imageObject.setClipRectOnly(new Rect(outBound));
            } else {
                int trimWidth = cropRect.width();
                int trimHeight = cropRect.height();
                imageObject.setFitMode(true);
                imageObject.setTrim(trimWidth, trimHeight);
                int dx = 0 - cropRect.left;
                int dy = 0 - cropRect.top;
                // The media frame is shifted so the crop's top-left corner lands at the origin. A
                // crop starting at (100, 50) on 1920x1080 media gives (-100, -50, 1820, 1030).
                RectF clipRect = new RectF((float) dx, (float) dy, (float) (mediaObject.getWidth() + dx), (float) (mediaObject.getHeight() + dy));
                // The frame is scaled about its centre by the larger side of the rotate rect, and
                // only when that size is not exactly 1.
                float scale = Math.max(rotateRect.width(), rotateRect.height());
                if (scale != 1.0f) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale, clipRect.centerX(), clipRect.centerY());
                    RectF result = new RectF();
                    matrix.mapRect(result, clipRect);
                    clipRect = result;
                }
                imageObject.setClipRectF(clipRect);
            }
        } else {
            // Without a rotate rect, the crop is applied only to a present image. Fit mode is off
            // and the output clip is set either way.
            if (!imageObject.isMissing()) {
                imageObject.setClipRect(cropRect);
            }
            imageObject.setFitMode(false);
            imageObject.setClipRectOnly(new Rect(outBound));
        }
        imageObject.setRotation(mediaObject.getAngleInternal());
        // The anchor takes the negated media degree, while the rotation takes the internal angle.
        imageObject.setAnchorOnly(-mediaObject.getDegree());
        return displayRect;
    }

    public static boolean isNonEmpty(RectF rectF) {
        return !rectF.isEmpty();
    }

    public static boolean isNearlyEqual(float mediaAspect, float screenAspect) {
        // The comparison is strict, so a difference exactly equal to the tolerance counts as
        // unequal.
        return Math.abs(mediaAspect - screenAspect) < 0.0234375f;
    }
}
