// GEN: written from its callers
package net.pelvovik.adapter;

public class AnimPaintAdapter {
    private java.lang.Object mOnItemClickListener;
    public R__addAll addAll(java.util.List<net.pelvovik.model.AnimPaint> p0, int p1) {
        return null;
    }
    public R__setOnItemClickListener setOnItemClickListener(java.lang.Object p0) {
        this.mOnItemClickListener = p0;
        return null;
    }
    public static final class R__addAll {
    }
    public static final class R__setOnItemClickListener {
    }
}
