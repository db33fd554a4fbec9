/*
 * Four mirror settings; their declared order fixes the ordinals that are stored, so keep it.
 */
package com.alvaza.models;

/**
 * Mirroring of a picture. The ordinal is stored in parcels and handed to the engine.
 */
public enum FlipType {
    FLIP_TYPE_NONE,
    FLIP_TYPE_HORIZONTAL,
    FLIP_TYPE_VERTICAL,
    FLIP_TYPE_VERTICAL_HORIZONTAL
}
