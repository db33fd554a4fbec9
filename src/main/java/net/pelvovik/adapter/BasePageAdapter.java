// GEN: written from its callers
package net.pelvovik.adapter;

public abstract class BasePageAdapter<T> {
    public static R__f_FootLoading FootLoading;
    private int mChecked;
    public public void onBindViewHolder(ItemHolder p0, int p1) {
        return null;
    }
    public public void onBindViewHolder(ItemHolder p0, int p1, java.util.List<java.lang.Object> p2) {
        return null;
    }
    public public ItemHolder onCreateViewHolder(android.view.ViewGroup p0, int p1) {
        return null;
    }
    public public void setChecked(int p0) {
        this.mChecked = p0;
        return null;
    }
    public static final class R__f_FootLoading {
    }
}
