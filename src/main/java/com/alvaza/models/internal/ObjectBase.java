package com.alvaza.models.internal;

/**
 * The common base of the caption objects a timeline holds (lite captions, captions and
 * extended captions).
 */
public abstract class ObjectBase {
}
