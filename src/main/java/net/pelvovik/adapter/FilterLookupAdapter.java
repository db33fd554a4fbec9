// GEN: written from its callers
package net.pelvovik.adapter;

public class FilterLookupAdapter {
    private int mChecked;
    private boolean mEnableRepeatClick;
    private boolean mNewFilter;
    private java.lang.Object mOnItemClickListener;
    private int mTvBackColor;
    public R__addAll addAll(java.util.ArrayList<net.pelvovik.model.WebFilterInfo> p0, int p1) {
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
    public R__setEnableRepeatClick setEnableRepeatClick(boolean p0) {
        this.mEnableRepeatClick = p0;
        return null;
    }
    public R__setNewFilter setNewFilter(boolean p0) {
        this.mNewFilter = p0;
        return null;
    }
    public R__setOnItemClickListener setOnItemClickListener(java.lang.Object p0) {
        this.mOnItemClickListener = p0;
        return null;
    }
    public R__setTvBackColor setTvBackColor(int p0) {
        this.mTvBackColor = p0;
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
    public static final class R__setEnableRepeatClick {
    }
    public static final class R__setNewFilter {
    }
    public static final class R__setOnItemClickListener {
    }
    public static final class R__setTvBackColor {
    }
    public static final class R__startDown {
    }
}
