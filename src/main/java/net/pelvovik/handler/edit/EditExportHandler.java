// GEN: written from its callers
package net.pelvovik.handler.edit;

public class EditExportHandler {
    public com.alvaza.models.VideoConfig getConfig() {
        return null;
    }
    public R__getExportInfo getExportInfo() {
        return null;
    }
    public int onBackPressed() {
        return 0;
    }
    public static final class R__getExportInfo {
    }
}
