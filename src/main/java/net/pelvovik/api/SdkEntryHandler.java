// GEN: written from its callers
package net.pelvovik.api;

public class SdkEntryHandler {
    public static net.pelvovik.api.SdkEntryHandler getInstance() {
        return null;
    }
    public void onExportClick(net.pelvovik.activity.BookVideoActivity p0) {
    }
    public void onExportClick(net.pelvovik.activity.TemplateUseActivity p0) {
    }
    public void onExportClick(net.pelvovik.demo.beats.BeatsActivity p0) {
    }
    public void onExportTemplateClick(net.pelvovik.activity.TemplateMakeActivity p0) {
    }
}
