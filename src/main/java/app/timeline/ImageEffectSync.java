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
        Rect clipRect = new Rect(src.A());
        dst.b(new Rect(clipRect), new Rect(clipRect));

        dst.a(new Rect(src.K()), new Rect(src.J()));
        dst.m(src.C());
        dst.c(src.n(), src.o());

        dst.a(VisualM.if__2.STATIC);
        dst.o(true);
        dst.n(0);
        // An alpha below 1 sets i(true) and 1 or more sets i(false). Either way this happens
        // before the alpha filter itself is applied.
        if (alpha < 1) {
            dst.i(true);
        } else {
            dst.i(false);
        }
        AlvaZaUtils.applyAlphaFilter(dst, alpha);
        dst.j(true);
    }

    /**
     * There are three outcomes. If p() is null, the g() object, when present, gets src settings
     * and is passed to b(...). If p() is set and the HDR file exists, its settings are refreshed.
     * Otherwise it is removed from the group and b(null) is set. A null group skips only the group
     * add or remove.
     */
    public static void syncHdr(MGroup group, MediaObject media) {
        ImageObject hdr = media.getInternalObj().p();
        if (hdr == null) {
            hdr = media.getInternalObj().g();
            if (hdr != null) {
                copyImageSettings(media.getBindedImageObject(), hdr, media.getHDR());
                if (group != null) {
                    group.a(hdr);
                }
                media.getInternalObj().b(hdr);
                hdr.b(false);
                media.getInternalObj().c();
            }
        } else {
            if (FileUtils.isExist(media.getHDRPath())) {
                copyImageSettings(media.getBindedImageObject(), hdr, media.getHDR());
                hdr.b(false);
            } else if (hdr != null) {
                if (group != null) {
                    group.b(hdr);
                }
                media.getInternalObj().b((ImageObject) null);
                media.getInternalObj().c();
            }
        }
    }

    /**
     * This mirrors syncHdr, using o(), f(), a(...), the fog path and the fog value.
     */
    public static void syncFog(MGroup group, MediaObject media) {
        ImageObject fog = media.getInternalObj().o();
        if (fog == null) {
            fog = media.getInternalObj().f();
            if (fog != null) {
                copyImageSettings(media.getBindedImageObject(), fog, media.getFog());
                if (group != null) {
                    group.a(fog);
                }
                media.getInternalObj().a(fog);
                fog.b(false);
                media.getInternalObj().c();
            }
        } else {
            if (FileUtils.isExist(media.getFogPath())) {
                copyImageSettings(media.getBindedImageObject(), fog, media.getFog());
                fog.b(false);
            } else if (fog != null) {
                if (group != null) {
                    group.b(fog);
                }
                media.getInternalObj().a((ImageObject) null);
                media.getInternalObj().c();
            }
        }
    }


}
