// GEN: written from its callers
package net.pelvovik.handler.edit;

public class EditKeyframeHandler {
    public EditKeyframeHandler(net.pelvovik.listener.VideoHandlerListener p0) {
    }
    public EditKeyframeHandler() {
    }
    public R__addKeyframeMedia addKeyframeMedia(com.alvaza.models.MediaObject p0, int[] p1, boolean p2) {
        return null;
    }
    public R__addKeyframePIP addKeyframePIP(net.pelvovik.model.CollageInfo p0, boolean p1) {
        return null;
    }
    public R__addKeyframeSticker addKeyframeSticker(net.pelvovik.model.StickerInfo p0, boolean p1) {
        return null;
    }
    public static final class R__addKeyframeMedia {
    }
    public static final class R__addKeyframePIP {
    }
    public static final class R__addKeyframeSticker {
    }
}
