// GEN: written from its callers
package net.pelvovik.model.template;

public class EditWordHandler {
    public void editWord(java.lang.Object p0) {
    }
    public void editWordExt(java.lang.Object p0) {
    }
    public void editWordTemplate(java.lang.Object p0) {
    }
}
