// GEN: written from its callers
package net.pelvovik.manager;

public class WatermarkManager {
    private static WatermarkManager sInstance;
    public static synchronized net.pelvovik.manager.WatermarkManager getInstance() {
        if (sInstance == null) {
            sInstance = new WatermarkManager();
        }
        return sInstance;
    }
    public net.pelvovik.model.CollageInfo getWatermark(java.lang.String p0, float p1, float p2, float p3) {
        return null;
    }
}
