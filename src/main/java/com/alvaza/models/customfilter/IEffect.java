/*
 * Describes a registered custom effect as an id, a marker colour and a length.
 */
package com.alvaza.models.customfilter;

/**
 * A registered custom effect: its engine id, the colour it is shown with, and its length.
 */
public interface IEffect {

    int getId();

    /** The colour (ARGB) the effect is marked with on the timeline. */
    int getColor();

    /** Seconds. */
    float getDuration();
}
