// GEN: written from its callers
package net.pelvovik.model;

public class AreaInfo {
    public AreaInfo(android.graphics.RectF p0, int p1) {
    }
    public AreaInfo() {
    }
}
