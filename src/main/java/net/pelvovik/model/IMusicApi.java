// GEN: written from its callers
package net.pelvovik.model;

public interface IMusicApi {
    java.lang.String getMenu();
}
