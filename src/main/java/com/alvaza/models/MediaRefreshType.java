/*
 * Picks what a media refresh updates: filter, position or timeline.
 */
package com.alvaza.models;

/**
 * What a media refresh updates.
 */
public enum MediaRefreshType {
    FILTER,
    POSITION,
    TIMELINE
}
