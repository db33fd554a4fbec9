package com.alvaza.models;

import com.alvaza.internal.editor.modal.VisualM;

/**
 * Something laid over the main track (picture-in-picture media, doodles, effects, mosaics).
 */
public interface Pip {

    /** The visual in the editor that this object is drawn as, or null before it is built. */
    VisualM getInsertAtImp();

    /** The object this one is bound to (a media or scene), or null. */
    Object getBindObject();
}
