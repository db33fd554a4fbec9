// GEN: written from its callers
package net.pelvovik.listener;

public interface ExportSettingListener {
    float getDuration();
    void onChange(net.pelvovik.model.ExportInfo p0);
    void onHide();
}
