/*
 * Linear plays a scene's media one after another; combination shows them together, which changes
 * how Scene.getDuration adds them up.
 */
package com.alvaza.models;

/**
 * How the media of one scene are arranged: one after another, or together.
 */
public enum PermutationMode {
    LINEAR_MODE,
    COMBINATION_MODE
}
