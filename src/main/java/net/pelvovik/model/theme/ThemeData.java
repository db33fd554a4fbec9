// GEN: written from its callers
package net.pelvovik.model.theme;

public class ThemeData {
    public ThemeData(net.pelvovik.model.ISortApi p0, net.pelvovik.model.ICategoryApi p1, java.lang.String p2) {
    }
    public ThemeData() {
    }
    public R__getCategoryApi getCategoryApi() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public R__getSortApi getSortApi() {
        return null;
    }
    public static final class R__getCategoryApi {
    }
    public static final class R__getSortApi {
    }
}
