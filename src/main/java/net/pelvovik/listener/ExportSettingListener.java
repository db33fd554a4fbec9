// The export settings panel's callbacks: the video's length, a change of settings, hiding.
package net.pelvovik.listener;

public interface ExportSettingListener {
    float getDuration();
    /**
     * Receives the panel's changed export settings as one ExportInfo.
     */
    void onChange(net.pelvovik.model.ExportInfo info);
    void onHide();
}
