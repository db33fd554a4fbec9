// GEN: written from its callers
package net.pelvovik.model;

public interface ToningApi {
    int getIconId();
    int getNameId();
}
