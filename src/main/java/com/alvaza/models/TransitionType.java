package com.alvaza.models;

/**
 * The built-in transitions between two scenes, and the custom-filter one.
 */
public enum TransitionType {
    TRANSITION_NULL,
    TRANSITION_TO_UP,
    TRANSITION_TO_DOWN,
    TRANSITION_TO_LEFT,
    TRANSITION_TO_RIGHT,
    TRANSITION_GRAY,
    TRANSITION_BLINK_BLACK,
    TRANSITION_BLINK_WHITE,
    TRANSITION_OVERLAP,
    TRANSITION_CUSTOM_FILTER_ID
}
