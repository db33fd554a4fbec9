/*
 * Callbacks for a chosen sound and for a close event.
 */
package net.pelvovik.demo.music;

import net.pelvovik.model.SoundInfo;

public interface OnMusicListener {
    void onMusic(SoundInfo apiSound);

    void onClose();
}
