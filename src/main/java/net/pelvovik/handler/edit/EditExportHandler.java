// GEN: written from its callers
package net.pelvovik.handler.edit;

public class EditExportHandler {
    public R__getConfig getConfig() {
        return null;
    }
    public R__getExportInfo getExportInfo() {
        return null;
    }
    public int onBackPressed() {
        return 0;
    }
    public static final class R__getConfig {
    }
    public static final class R__getExportInfo {
    }
}
