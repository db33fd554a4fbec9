// GEN: written from its callers
package net.pelvovik.listener;

public interface PreviewPositionListener {
    R__onGetPosition onGetPosition(int p0);
    public static final class R__onGetPosition {
    }
}
