// GEN: written from its callers
package net.pelvovik.manager;

public class DataManager {
    public static void loadPreview(com.alvaza.VirtualVideo p0, net.pelvovik.handler.edit.EditDataHandler p1, int p2, boolean p3) {
    }
    public static void removeCollage(com.alvaza.VirtualVideo p0, net.pelvovik.model.CollageInfo p1) {
    }
    public static void removeCollage(com.alvaza.VirtualVideo p0, net.pelvovik.model.CollageInfo p1, boolean p2) {
    }
    public static void removeWatermark(com.alvaza.VirtualVideo p0, net.pelvovik.model.CollageInfo p1) {
    }
    public static void upInsertCollage(com.alvaza.VirtualVideo p0, net.pelvovik.model.CollageInfo p1, net.pelvovik.model.IPip p2) {
    }
    public static void updateWatermark(com.alvaza.VirtualVideo p0, net.pelvovik.model.CollageInfo p1) {
    }
}
