/*
 * Describes a transition by its engine id, with an optional built-in type.
 */
package com.alvaza.models.customfilter;

import com.alvaza.models.TransitionType;

/**
 * A registered custom transition.
 */
public interface ITransition {

    /** The engine id of the transition's filter. */
    int getId();
    /**
     * The built-in transition this is, or null for a transition registered from a custom filter
     * file (whose id is then {@link #getId()}).
     */
    default TransitionType getTransitionType() {
        // By default, null; built-in transitions are expected to override this.
        return null;
    }

}
