// GEN: written from its callers
package net.pelvovik.manager;

public class DataManager {
    public static R__loadPreview loadPreview(com.alvaza.VirtualVideo p0, net.pelvovik.handler.edit.EditDataHandler p1, int p2, boolean p3) {
        return null;
    }
    public static R__removeCollage removeCollage(com.alvaza.VirtualVideo p0, net.pelvovik.model.CollageInfo p1) {
        return null;
    }
    public static R__removeCollage removeCollage(com.alvaza.VirtualVideo p0, net.pelvovik.model.CollageInfo p1, boolean p2) {
        return null;
    }
    public static R__removeWatermark removeWatermark(com.alvaza.VirtualVideo p0, net.pelvovik.model.CollageInfo p1) {
        return null;
    }
    public static R__upInsertCollage upInsertCollage(com.alvaza.VirtualVideo p0, net.pelvovik.model.CollageInfo p1, net.pelvovik.model.IPip p2) {
        return null;
    }
    public static R__updateWatermark updateWatermark(com.alvaza.VirtualVideo p0, net.pelvovik.model.CollageInfo p1) {
        return null;
    }
    public static final class R__loadPreview {
    }
    public static final class R__removeCollage {
    }
    public static final class R__removeCollage {
    }
    public static final class R__removeWatermark {
    }
    public static final class R__upInsertCollage {
    }
    public static final class R__updateWatermark {
    }
}
