// GEN: written from its callers
package net.pelvovik.adapter;

public class MaterialLibraryAdapter {
    private int mChecked;
    private java.lang.Object mOnItemClickListener;
    public void addAll(java.util.ArrayList<net.pelvovik.model.MaterialLibrary> p0) {
    }
    public void closeDown() {
    }
    public int getChecked() {
        return mChecked;
    }
    public R__getItem getItem(int p0) {
        return null;
    }
    public void setChecked(int p0) {
        this.mChecked = p0;
    }
    public void setOnItemClickListener(java.lang.Object p0) {
        this.mOnItemClickListener = p0;
    }
    public void startDown(int p0) {
    }
    public static final class R__getItem {
    }
}
