// GEN: written from its callers
package net.pelvovik.listener;

public interface OnEngineSegmentationListener {
    R__onFail onFail(java.lang.String p0);
    public static final class R__onFail {
    }
}
