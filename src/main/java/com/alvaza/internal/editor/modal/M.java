/*
 * Adds thin aliases over MediaObject2: checkFlags forwards to hasFlags, and both size methods
 * forward to setSize, so they differ only in name and return value.
 */
package com.alvaza.internal.editor.modal;

/**
 * A media item of the editor's timeline (video, image, audio, group, transition, effect...), on
 * top of the native media handle that {@link MediaObject2} wraps.
 */
public abstract class M extends MediaObject2 {

    public M() {
        super();
    }

    public M(M other) {
        super(other);
    }

    /** Whether all the bits of flags are set on the item. */
    public boolean checkFlags(long flags) {
        return hasFlags(flags);
    }

    /** The item's own picture size. */
    public void setIntrinsicSize(int width, int height) {
        setSize(width, height);
    }

    /**
     * Changes the item's size.
     *
     * @return whether the item can be resized
     */
    public boolean resize(int width, int height) {
        // Always returns true since the size is stored with no check; a subclass may override it
        // to refuse.
        setSize(width, height);
        return true;
    }
}
