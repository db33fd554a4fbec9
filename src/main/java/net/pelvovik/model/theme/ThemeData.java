// GEN: written from its callers
package net.pelvovik.model.theme;

public class ThemeData {
    public ThemeData(net.pelvovik.model.ISortApi p0, net.pelvovik.model.ICategoryApi p1, java.lang.String p2) {
    }
    public ThemeData() {
    }
    public net.pelvovik.model.ICategoryApi getCategoryApi() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public net.pelvovik.model.ISortApi getSortApi() {
        return null;
    }
}
