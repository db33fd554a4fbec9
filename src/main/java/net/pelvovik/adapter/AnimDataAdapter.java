// GEN: written from its callers
package net.pelvovik.adapter;

public class AnimDataAdapter {
    private int mChecked;
    private java.lang.Object mOnItemClickListener;
    public R__addStyles addStyles(java.util.ArrayList<net.pelvovik.model.AnimInfo> p0) {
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
    public int getPosition(java.lang.String p0) {
        return 0;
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
    public R__updateItem updateItem(java.lang.String p0, int p1, boolean p2, boolean p3, int p4) {
        return null;
    }
    public static final class R__addStyles {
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
    public static final class R__updateItem {
    }
}
