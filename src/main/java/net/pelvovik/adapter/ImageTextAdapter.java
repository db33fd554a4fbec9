// GEN: written from its callers
package net.pelvovik.adapter;

public class ImageTextAdapter {
    private int mChecked;
    private java.lang.Object mOnItemClickListener;
    public void addCoverData(java.util.ArrayList<net.pelvovik.model.CoverInfo> p0, int p1) {
    }
    public void setChecked(int p0) {
        this.mChecked = p0;
    }
    public void setOnItemClickListener(java.lang.Object p0) {
        this.mOnItemClickListener = p0;
    }
}
