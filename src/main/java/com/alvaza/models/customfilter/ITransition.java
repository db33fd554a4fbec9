package com.alvaza.models.customfilter;

/**
 * A registered custom transition.
 */
public interface ITransition {

    /** The engine id of the transition's filter. */
    int getId();
}
