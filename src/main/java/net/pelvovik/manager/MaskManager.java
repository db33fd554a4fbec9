// GEN: written from its callers
package net.pelvovik.manager;

public class MaskManager {
    public static net.pelvovik.manager.MaskManager getInstance() {
        return null;
    }
    public java.lang.String getName(int p0) {
        return null;
    }
}
