// A text-and-icon entry as its adapter shows it (name, picture); the app gives the list no entries.
package net.pelvovik.model;

/**
 * Both getters always return null, so any caller must cope with a missing name and path.
 */
public class TextIcon {
    public java.lang.String getName() {
        return null;
    }
    public java.lang.String getPath() {
        return null;
    }
}
