// GEN: written from its callers
package net.pelvovik.listener;

public interface ExportSettingListener {
    float getDuration();
    R__onChange onChange(net.pelvovik.model.ExportInfo p0);
    R__onHide onHide();
    public static final class R__onChange {
    }
    public static final class R__onHide {
    }
}
