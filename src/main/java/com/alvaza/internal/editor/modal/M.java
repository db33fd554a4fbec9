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
}
