// GEN: written from its callers
package net.pelvovik.model;

public class PageInfo {
    public R__addWordList addWordList(java.util.ArrayList<net.pelvovik.model.WordInfoExt> p0) {
        return null;
    }
    public R__addWordTemplateList addWordTemplateList(java.util.ArrayList<net.pelvovik.model.WordTemplateInfo> p0) {
        return null;
    }
    public java.lang.String getCover() {
        return null;
    }
    public R__getScene getScene() {
        return null;
    }
    public static final class R__addWordList {
    }
    public static final class R__addWordTemplateList {
    }
    public static final class R__getScene {
    }
}
