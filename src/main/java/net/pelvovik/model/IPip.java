/*
 * Gives effects, filters and picture-in-picture items one shape, so layer-order code can read
 * their ids, times and layers and copy them alike.
 */
package net.pelvovik.model;

import com.alvaza.models.Pip;

/**
 * An item of the layer order (picture-in-picture, effect, filter): its id, time range (ms) and engine layer.
 */
public interface IPip {

    int getId();

    int getStart();

    int getEnd();

    Pip getPip();

    /** A copy of the item. */
    IPip copy();
}
