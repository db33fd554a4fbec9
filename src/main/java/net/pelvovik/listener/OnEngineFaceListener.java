// GEN: written from its callers
package net.pelvovik.listener;

public interface OnEngineFaceListener {
    void onFail(java.lang.String p0);
    void onSuccess(android.graphics.PointF[] p0, android.graphics.PointF[] p1, float p2);
}
