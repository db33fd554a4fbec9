package com.alvaza.internal.editor.modal;

/**
 * A source whose display aspect ratio the editor reads to choose the output shape.
 */
public interface MediaEditable {

    /**
     * @param delta the ratio to report when the source has no size yet
     * @return width / height as displayed
     */
    float getDisAspectRatio(float delta);
}
