// GEN: written from its callers
package net.pelvovik.model.template;

public class EditWordHandler {
    public R__editWord editWord(java.lang.Object p0) {
        return null;
    }
    public R__editWordExt editWordExt(java.lang.Object p0) {
        return null;
    }
    public R__editWordTemplate editWordTemplate(java.lang.Object p0) {
        return null;
    }
    public static final class R__editWord {
    }
    public static final class R__editWordExt {
    }
    public static final class R__editWordTemplate {
    }
}
