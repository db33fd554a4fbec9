// GEN: written from its callers
package net.pelvovik.listener;

public interface IMediaSelector {
    int addMediaItem(net.pelvovik.model.ImageItem p0, boolean p1);
    R__onImport onImport(boolean p0);
    R__onRefreshCount onRefreshCount();
    public static final class R__onImport {
    }
    public static final class R__onRefreshCount {
    }
}
