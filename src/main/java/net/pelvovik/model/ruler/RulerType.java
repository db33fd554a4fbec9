/*
 * Two constants naming the axis a ruler guide line runs along.
 */
package net.pelvovik.model.ruler;

/** Direction of a ruler guide line. */
public enum RulerType {
    HORIZONTAL,
    VERTICAL
}
