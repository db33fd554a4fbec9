// GEN: written from its callers
package net.pelvovik.listener;

public interface PreviewPositionListener {
    void onGetPosition(int p0);
}
