// GEN: written from its callers
package net.pelvovik.model;

public class PageInfo {
    public void addWordList(java.util.ArrayList<net.pelvovik.model.WordInfoExt> p0) {
    }
    public void addWordTemplateList(java.util.ArrayList<net.pelvovik.model.WordTemplateInfo> p0) {
    }
    public java.lang.String getCover() {
        return null;
    }
    public R__getScene getScene() {
        return null;
    }
    public static final class R__getScene {
    }
}
