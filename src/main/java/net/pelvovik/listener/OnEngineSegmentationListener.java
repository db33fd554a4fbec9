// GEN: written from its callers
package net.pelvovik.listener;

public interface OnEngineSegmentationListener {
    void onFail(java.lang.String p0);
    R__onSuccess onSuccess(android.graphics.Bitmap p0);
    R__onSuccess onSuccess(java.nio.ByteBuffer p0, int p1, int p2);
    public static final class R__onSuccess {
    }
}
