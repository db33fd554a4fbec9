// GEN: written from its callers
package net.pelvovik.adapter;

public class FlowerAdapter {
    private java.lang.Object mCheckItem;
    private int mIndex;
    private java.lang.Object mOnItemClickListener;
    public R__addAll addAll(java.util.ArrayList<net.pelvovik.model.flower.Flower> p0, int p1) {
        return null;
    }
    public R__closeDown closeDown() {
        return null;
    }
    public int getChecked() {
        return 0;
    }
    public R__setCheckItem setCheckItem(java.lang.Object p0) {
        this.mCheckItem = p0;
        return null;
    }
    public R__setIndex setIndex(int p0) {
        this.mIndex = p0;
        return null;
    }
    public R__setOnItemClickListener setOnItemClickListener(java.lang.Object p0) {
        this.mOnItemClickListener = p0;
        return null;
    }
    public static final class R__addAll {
    }
    public static final class R__closeDown {
    }
    public static final class R__setCheckItem {
    }
    public static final class R__setIndex {
    }
    public static final class R__setOnItemClickListener {
    }
}
