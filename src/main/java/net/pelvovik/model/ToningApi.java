// A colour-toning entry: its name and icon (resource ids).
package net.pelvovik.model;

/**
 * Implementations return plain int ids, and callers resolve them to text and a picture.
 */
public interface ToningApi {
    int getIconId();
    int getNameId();
}
