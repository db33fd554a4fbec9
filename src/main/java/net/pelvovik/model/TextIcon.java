// GEN: written from its callers
package net.pelvovik.model;

public class TextIcon {
    public java.lang.String getName() {
        return null;
    }
    public java.lang.String getPath() {
        return null;
    }
}
