package com.alvaza.models.internal;

/**
 * The editor bridge's session state, handed to the timeline builders as their
 * {@link EditorConfig}.
 */
public class FilterState extends EditorConfig {
}
