// GEN: written from its callers
package net.pelvovik.model;

public interface ToningApi {
    int getIconId();
    R__getNameId getNameId();
    public static final class R__getNameId {
    }
}
