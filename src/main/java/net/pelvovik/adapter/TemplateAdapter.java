// GEN: written from its callers
package net.pelvovik.adapter;

public class TemplateAdapter {
    private boolean mHideName;
    public TemplateAdapter(android.content.Context p0, com.bumptech.glide.RequestManager p1) {
    }
    public TemplateAdapter() {
    }
    public void addList(java.util.List<net.pelvovik.model.template.TemplateShowInfo> p0, java.lang.Object p1) {
    }
    public java.util.List<net.pelvovik.model.template.TemplateShowInfo> getList() {
        return null;
    }
    public void setHideName(boolean p0) {
        this.mHideName = p0;
    }
    public void setList(java.util.List<net.pelvovik.model.template.TemplateShowInfo> p0, java.lang.Object p1) {
    }
}
