// GEN: written from its callers
package net.pelvovik.adapter;

public class AnimDataAdapter {
    private int mChecked;
    private java.lang.Object mOnItemClickListener;
    public void addStyles(java.util.ArrayList<net.pelvovik.model.AnimInfo> p0) {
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
    public void setOnItemClickListener(java.lang.Object p0) {
        this.mOnItemClickListener = p0;
    }
    public void startDown(int p0) {
    }
    public void updateItem(java.lang.String p0, int p1, boolean p2, boolean p3, int p4) {
    }
    public static final class R__getItem {
    }
}
