// GEN: written from its callers
package net.pelvovik.adapter;

public class AnimPaintAdapter {
    private java.lang.Object mOnItemClickListener;
    public void addAll(java.util.List<net.pelvovik.model.AnimPaint> p0, int p1) {
    }
    public void setOnItemClickListener(java.lang.Object p0) {
        this.mOnItemClickListener = p0;
    }
}
