/*
 * Plain holder of three public mask-smoothing values with defaults 4, 0.1 and 0, which callers
 * change directly.
 */
package com.alvaza.models;

/**
 * How a person mask is smoothed before a frame is drawn with it: the spatial and colour spread of
 * the edge-keeping blur (0 turns that part off), and the light wrapped over the edge.
 */
public class ExtraDrawMaskFilterConfig {
    public float sigmaSpace = 4f;
    public float sigmaColor = 0.1f;
    /** How far the background's light wraps over the mask's edge (0 = none). */
    public float lightWrapping = 0f;
}
