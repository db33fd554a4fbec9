// GEN: written from its callers
package net.pelvovik.handler;

public class StickerExportHandler {
    public StickerExportHandler(android.content.Context p0, java.util.List<net.pelvovik.model.StickerInfo> p1, int p2, int p3) {
    }
    public StickerExportHandler(android.content.Context p0, java.util.ArrayList<net.pelvovik.model.StickerInfo> p1, int p2, int p3) {
    }
    public StickerExportHandler(android.content.Context p0, net.pelvovik.model.StickerInfo p1, int p2, int p3) {
    }
    public StickerExportHandler() {
    }
    public void export(com.alvaza.VirtualVideo p0) {
    }
}
