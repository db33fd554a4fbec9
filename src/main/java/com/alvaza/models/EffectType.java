/*
 * The engine receives the ordinal, so new values may only go at the end without changing existing
 * meanings.
 */
package com.alvaza.models;

/**
 * Time and picture effects of a clip. The ordinal is handed to the engine.
 */
public enum EffectType {
    NONE,
    SLOW,
    REVERSE,
    REPEAT,
    TREMBLE,
    SPOTLIGHT,
    AWAKENE,
    HEARTBEAT,
    GAUSSIAN_BLUR
}
