// GEN: written from its callers
package net.pelvovik.handler.edit;

public class EditExportHandler {
    public com.alvaza.models.VideoConfig getConfig() {
        return null;
    }
    public net.pelvovik.model.ExportInfo getExportInfo() {
        return null;
    }
    public int onBackPressed() {
        return 0;
    }
}
