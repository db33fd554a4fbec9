// GEN: written from its callers
package net.pelvovik.handler;

public class WordMeasureImmediatelyHandler {
    public WordMeasureImmediatelyHandler(net.pelvovik.activity.TemplateUseActivity p0) {
    }
    public WordMeasureImmediatelyHandler() {
    }
    public boolean measureImmediately(java.util.ArrayList<net.pelvovik.model.WordInfoExt> p0) {
        return false;
    }
}
