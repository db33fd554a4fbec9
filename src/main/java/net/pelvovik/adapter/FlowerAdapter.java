// GEN: written from its callers
package net.pelvovik.adapter;

public class FlowerAdapter {
    private java.lang.Object mCheckItem;
    private int mIndex;
    private java.lang.Object mOnItemClickListener;
    public void addAll(java.util.ArrayList<net.pelvovik.model.flower.Flower> p0, int p1) {
    }
    public void closeDown() {
    }
    public int getChecked() {
        return 0;
    }
    public void setCheckItem(java.lang.Object p0) {
        this.mCheckItem = p0;
    }
    public void setIndex(int p0) {
        this.mIndex = p0;
    }
    public void setOnItemClickListener(java.lang.Object p0) {
        this.mOnItemClickListener = p0;
    }
}
