// GEN: written from its callers
package net.pelvovik.listener;

public interface IMediaSelector {
    int addMediaItem(net.pelvovik.model.ImageItem p0, boolean p1);
    void onImport(boolean p0);
    void onRefreshCount();
}
