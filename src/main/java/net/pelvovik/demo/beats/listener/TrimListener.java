/*
 * Declares the callbacks the music trim panel makes: it reads the music, then either moves on or
 * closes.
 */
package net.pelvovik.demo.beats.listener;

import net.pelvovik.model.SoundInfo;

/** The music trim panel: the music to trim, then on to the next step or closed. */
public interface TrimListener {
    SoundInfo getMusic();

    void onClickNext();

    void onClose();
}
