/*
 * Describes a registered custom animation: its engine id plus flags for how it plays.
 */
package com.alvaza.models.customfilter;

/**
 * A registered custom animation (of a clip or caption).
 */
public interface IAnimation {

    /**
     * The engine id from registration.
     */
    int getId();

    /** Whether the animation covers the whole screen rather than the item. */
    boolean isApplyScreen();

    /** Whether it is a word-by-word (karaoke) animation. */
    boolean isKok();

    /** Whether it draws the text as if painted stroke by stroke. */
    boolean isPaintMode();

    /** The writing mode of a painted animation. */
    int getWritingMode();
}
