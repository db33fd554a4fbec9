// GEN: written from its callers
package net.pelvovik.adapter;

public class MaterialLibraryAdapter {
    private int mChecked;
    private java.lang.Object mOnItemClickListener;
    public R__addAll addAll(java.util.ArrayList<net.pelvovik.model.MaterialLibrary> p0) {
        return null;
    }
    public R__closeDown closeDown() {
        return null;
    }
    public int getChecked() {
        return mChecked;
    }
    public R__getItem getItem(int p0) {
        return null;
    }
    public R__setChecked setChecked(int p0) {
        this.mChecked = p0;
        return null;
    }
    public R__setOnItemClickListener setOnItemClickListener(java.lang.Object p0) {
        this.mOnItemClickListener = p0;
        return null;
    }
    public R__startDown startDown(int p0) {
        return null;
    }
    public static final class R__addAll {
    }
    public static final class R__closeDown {
    }
    public static final class R__getItem {
    }
    public static final class R__setChecked {
    }
    public static final class R__setOnItemClickListener {
    }
    public static final class R__startDown {
    }
}
