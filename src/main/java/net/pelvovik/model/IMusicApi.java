// GEN: written from its callers
package net.pelvovik.model;

public interface IMusicApi {
    R__getMenu getMenu();
    public static final class R__getMenu {
    }
}
