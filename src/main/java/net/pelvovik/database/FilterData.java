// GEN: written from its callers
package net.pelvovik.database;

public class FilterData {
    public static R__getInstance getInstance() {
        return null;
    }
    public static final class R__getInstance {
    }
}
