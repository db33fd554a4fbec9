// GEN: written from its callers
package net.pelvovik.adapter;

public abstract class BasePageAdapter<T> {
    public static R__f_FootLoading FootLoading;
    private int mChecked;
    public void onBindViewHolder(ItemHolder p0, int p1) {
    }
    public void onBindViewHolder(ItemHolder p0, int p1, java.util.List<java.lang.Object> p2) {
    }
    public ItemHolder onCreateViewHolder(android.view.ViewGroup p0, int p1) {
        return null;
    }
    public void setChecked(int p0) {
        this.mChecked = p0;
    }
    public static final class R__f_FootLoading {
    }
}
