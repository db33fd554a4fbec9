// GEN: written from its callers
package net.pelvovik.adapter;

public class FilterLookupAdapter {
    private int mChecked;
    private boolean mEnableRepeatClick;
    private boolean mNewFilter;
    private java.lang.Object mOnItemClickListener;
    private int mTvBackColor;
    public void addAll(java.util.ArrayList<net.pelvovik.model.WebFilterInfo> p0, int p1) {
    }
    public void closeDown() {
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
    public void setChecked(int p0) {
        this.mChecked = p0;
    }
    public void setEnableRepeatClick(boolean p0) {
        this.mEnableRepeatClick = p0;
    }
    public void setNewFilter(boolean p0) {
        this.mNewFilter = p0;
    }
    public void setOnItemClickListener(java.lang.Object p0) {
        this.mOnItemClickListener = p0;
    }
    public void setTvBackColor(int p0) {
        this.mTvBackColor = p0;
    }
    public void startDown(int p0) {
    }
    public static final class R__getItem {
    }
}
