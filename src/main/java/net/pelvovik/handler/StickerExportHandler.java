// GEN: written from its callers
package net.pelvovik.handler;

public class StickerExportHandler {
    public StickerExportHandler(android.content.Context p0, java.util.List<net.pelvovik.model.StickerInfo> p1, int p2, int p3) {
    }
    public StickerExportHandler(net.pelvovik.activity.PreviewActivity p0, java.util.ArrayList<net.pelvovik.model.StickerInfo> p1, int p2, int p3) {
    }
    public StickerExportHandler(net.pelvovik.demo.live.LiveRoomActivity p0, net.pelvovik.model.StickerInfo p1, int p2, int p3) {
    }
    public StickerExportHandler() {
    }
    public void export(com.alvaza.VirtualVideo p0) {
    }
    public void export(java.lang.Object p0) {
    }
}
