// GEN: written from its callers
package net.pelvovik.model;

public class AreaInfo {
    public AreaInfo(android.graphics.RectF p0, int p1) {
    }
    public AreaInfo() {
    }
    public float getAngle() {
        return 0f;
    }
    public android.graphics.RectF getRectF() {
        return null;
    }
}
