// GEN: written from its callers
package net.pelvovik.database;

public class FilterData {
    public void delete(java.lang.CharSequence p0) {
    }
    public static net.pelvovik.database.FilterData getInstance() {
        return null;
    }
    public net.pelvovik.model.IApiInfo quweryOne(java.lang.String p0) {
        return null;
    }
}
