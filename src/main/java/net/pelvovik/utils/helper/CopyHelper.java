/*
 * Copies rendering and audio settings from src to dst: clear-animation flag, alpha, angle, flip,
 * noise level, mix factor, filter type with pitch, fades, mask, blend parameters, chroma key and
 * the filter list. An InvalidArgumentException from the filter list copy is caught and ignored,
 * leaving the other settings in place. The show and clip rectangles are not copied here;
 * FastFrameInterpolationHelper sets them before calling.
 */
package net.pelvovik.utils.helper;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

public class CopyHelper {

    public static void copy(MediaObject dst, MediaObject src) {
        dst.setClearImageDefaultAnimation(src.isClearImageDefaultAnimation());
        dst.setAlpha(src.getAlpha());
        dst.setShowAngle(src.getShowAngle());
        dst.setFlipType(src.getFlipType());
        dst.setMusicNsLevel(src.getMusicNsLevel());
        dst.setMixFactor(src.getMixFactor());
        dst.setMusicFilterType(src.getMusicFilterType(), src.getPitch());
        dst.setAudioFadeIn(src.getAudioFadeIn());
        dst.setAudioFadeOut(src.getAudioFadeOut());
        dst.setMaskObject(src.getMaskObject());
        dst.setBlendParameters(src.getBlendParameters());
        dst.setChromaKey(src.getChromaKey());
        try {
            dst.changeFilterList(src.getFilterList());
        } catch (InvalidArgumentException e) {
        }

        // The four corner points are copied only when src is not positioned by its RectF, so
        // RectF-placed sources keep whatever rectangle the caller set on dst.
        if (!src.isShowByRectF()) {
            dst.setShowPointFs(src.getLt(), src.getRt(), src.getLb(), src.getRb());
        }
    }
}
