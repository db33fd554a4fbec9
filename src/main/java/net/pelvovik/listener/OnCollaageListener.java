// GEN: written from its callers
package net.pelvovik.listener;

public interface OnCollaageListener {
    R__onCanvasStyle onCanvasStyle();
    public static final class R__onCanvasStyle {
    }
}
