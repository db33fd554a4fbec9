// GEN: written from its callers
package net.pelvovik.listener;

public interface OnEngineFaceListener {
    R__onFail onFail(java.lang.String p0);
    R__onSuccess onSuccess(android.graphics.PointF[] p0, android.graphics.PointF[] p1, float p2);
    public static final class R__onFail {
    }
    public static final class R__onSuccess {
    }
}
