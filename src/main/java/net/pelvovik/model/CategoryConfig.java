// GEN: written from its callers
package net.pelvovik.model;

public class CategoryConfig {
    public int backgroundColor;
    public int currentIndex;
    public java.lang.String dataUrl;
    public boolean hideName;
    public boolean isHorizontal;
    public boolean isNone;
    public net.pelvovik.model.ISortApi sortApi;
    public int spanCount;
    public java.lang.String type;
    public R__f_typeUrl typeUrl;
    public net.pelvovik.model.CategoryConfig copy() {
        return null;
    }
    public boolean hideName(java.lang.Object p0) {
        return false;
    }
    public static final class R__f_typeUrl {
    }
}
