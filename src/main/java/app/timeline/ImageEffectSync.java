package app.timeline;

import android.graphics.Rect;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

public class ImageEffectSync {
    public static void copyImageSettings(ImageObject src, ImageObject dst, float alpha) {
        // Each argument gets its own Rect copy, so dst never shares a mutable Rect with src or
        // between its own two slots.
        Rect clipRect = new Rect(src.getSourceRect());
        dst.setClipRects(new Rect(clipRect), new Rect(clipRect));

        dst.setClipRects2(new Rect(src.getClipRect()), new Rect(src.getClipPreviewRect()));
        dst.setOrientation(src.getOrientation());
        dst.setTimeline(src.getTimelineStart(), src.getTimelineEnd());

        dst.setAnimationType(VisualM.AnimationType2.STATIC);
        dst.setLooping(true);
        dst.setOrientation(0);
        // An alpha below 1 sets setBlendEnabled(true) and 1 or more sets setBlendEnabled(false). Either way this happens
        // before the alpha filter itself is applied.
        if (alpha < 1) {
            dst.setBlendEnabled(true);
        } else {
            dst.setBlendEnabled(false);
        }
        AlvaZaUtils.applyAlphaFilter(dst, alpha);
        dst.setChanged(true);
    }

    /**
     * There are three outcomes. If getSecondaryDrawImage() is null, the createHdrImage() object, when present,
     * gets src settings and is passed to setSecondaryDrawImage(...). If it is set and the HDR file exists, its settings are refreshed.
     * Otherwise it is removed from the group and setSecondaryDrawImage(null) is set. A null group skips only the group
     * add or remove.
     */
    public static void syncHdr(MGroup group, MediaObject media) {
        ImageObject hdr = media.getInternalObj().getSecondaryDrawImage();
        if (hdr == null) {
            hdr = media.getInternalObj().createHdrImage();
            if (hdr != null) {
                copyImageSettings(media.getBindedImageObject(), hdr, media.getHDR());
                if (group != null) {
                    group.addChild(hdr);
                }
                media.getInternalObj().setSecondaryDrawImage(hdr);
                hdr.setChanged(false);
                media.getInternalObj().updateDrawReceivers();
            }
        } else {
            if (FileUtils.isExist(media.getHDRPath())) {
                copyImageSettings(media.getBindedImageObject(), hdr, media.getHDR());
                hdr.setChanged(false);
            } else if (hdr != null) {
                if (group != null) {
                    group.removeChild(hdr);
                }
                media.getInternalObj().setSecondaryDrawImage((ImageObject) null);
                media.getInternalObj().updateDrawReceivers();
            }
        }
    }

    /**
     * This mirrors syncHdr, using getPrimaryDrawImage(), createFogImage(), setPrimaryDrawImage(...), the fog path and the fog value.
     */
    public static void syncFog(MGroup group, MediaObject media) {
        ImageObject fog = media.getInternalObj().getPrimaryDrawImage();
        if (fog == null) {
            fog = media.getInternalObj().createFogImage();
            if (fog != null) {
                copyImageSettings(media.getBindedImageObject(), fog, media.getFog());
                if (group != null) {
                    group.addChild(fog);
                }
                media.getInternalObj().setPrimaryDrawImage(fog);
                fog.setChanged(false);
                media.getInternalObj().updateDrawReceivers();
            }
        } else {
            if (FileUtils.isExist(media.getFogPath())) {
                copyImageSettings(media.getBindedImageObject(), fog, media.getFog());
                fog.setChanged(false);
            } else if (fog != null) {
                if (group != null) {
                    group.removeChild(fog);
                }
                media.getInternalObj().setPrimaryDrawImage((ImageObject) null);
                media.getInternalObj().updateDrawReceivers();
            }
        }
    }


}
