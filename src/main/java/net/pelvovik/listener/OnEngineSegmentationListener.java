// GEN: written from its callers
package net.pelvovik.listener;

public interface OnEngineSegmentationListener {
    void onFail(java.lang.String p0);
}
