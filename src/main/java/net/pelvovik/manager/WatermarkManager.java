// GEN: written from its callers
package net.pelvovik.manager;

public class WatermarkManager {
    public static net.pelvovik.manager.WatermarkManager getInstance() {
        return null;
    }
    public net.pelvovik.model.CollageInfo getWatermark(java.lang.String p0, float p1, float p2, float p3) {
        return null;
    }
}
