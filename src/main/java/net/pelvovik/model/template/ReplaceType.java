/*
 * Seven kinds. ReplaceMedia parcels one with name() and reads it back with valueOf, so the names
 * must match on both sides.
 */
package net.pelvovik.model.template;

/** The kind of template item a replaceable media or text stands for. */
public enum ReplaceType {
    TypeScene,
    TypePip,
    TypeWater,
    TypeWord,
    TypeTitle,
    TypeCover,
    TypeEnding
}
