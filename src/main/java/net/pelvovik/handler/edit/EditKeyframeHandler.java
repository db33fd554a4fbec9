// GEN: written from its callers
package net.pelvovik.handler.edit;

public class EditKeyframeHandler {
    public EditKeyframeHandler(net.pelvovik.listener.VideoHandlerListener p0) {
    }
    public EditKeyframeHandler() {
    }
    public void addKeyframeMedia(com.alvaza.models.MediaObject p0, int[] p1, boolean p2) {
    }
    public void addKeyframePIP(net.pelvovik.model.CollageInfo p0, boolean p1) {
    }
    public void addKeyframeSticker(net.pelvovik.model.StickerInfo p0, boolean p1) {
    }
}
