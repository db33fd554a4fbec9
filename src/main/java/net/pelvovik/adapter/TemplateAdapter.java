// GEN: written from its callers
package net.pelvovik.adapter;

public class TemplateAdapter {
    private boolean mHideName;
    public TemplateAdapter(android.content.Context p0, com.bumptech.glide.RequestManager p1) {
    }
    public TemplateAdapter() {
    }
    public R__addList addList(java.util.List<net.pelvovik.model.template.TemplateShowInfo> p0, java.lang.Object p1) {
        return null;
    }
    public java.util.List<net.pelvovik.model.template.TemplateShowInfo> getList() {
        return null;
    }
    public R__setHideName setHideName(boolean p0) {
        this.mHideName = p0;
        return null;
    }
    public R__setList setList(java.util.List<net.pelvovik.model.template.TemplateShowInfo> p0, java.lang.Object p1) {
        return null;
    }
    public static final class R__addList {
    }
    public static final class R__setHideName {
    }
    public static final class R__setList {
    }
}
