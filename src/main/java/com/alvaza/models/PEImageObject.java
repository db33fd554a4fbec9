/*
 * Wraps one MediaObject so that a picture can be laid on the picture editor's canvas as a Pip.
 * Every accessor forwards to that media, so the visual and the binding the editor sees are the
 * media's own.
 */
package com.alvaza.models;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.internal.ExtMediaObject;

/**
 * A picture placed on the canvas of the picture editor: a media object shown over the base
 * picture.
 */
public class PEImageObject implements Pip {
    private final MediaObject media;

    public PEImageObject(MediaObject media) {
        this.media = media;
    }

    /** The picture as a media object. */
    public MediaObject getInternal() {
        return media;
    }

    public ExtMediaObject getInternalObj() {
        return media.getInternalObj();
    }

    @Override
    public VisualM getInsertAtImp() {
        return media.getInsertAtImp();
    }

    @Override
    public Object getBindObject() {
        return media.getBindObject();
    }
}
