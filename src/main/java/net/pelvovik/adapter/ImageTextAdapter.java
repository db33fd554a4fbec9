// GEN: written from its callers
package net.pelvovik.adapter;

public class ImageTextAdapter {
    private int mChecked;
    private java.lang.Object mOnItemClickListener;
    public R__addCoverData addCoverData(java.util.ArrayList<net.pelvovik.model.CoverInfo> p0, int p1) {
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
    public static final class R__addCoverData {
    }
    public static final class R__setChecked {
    }
    public static final class R__setOnItemClickListener {
    }
}
