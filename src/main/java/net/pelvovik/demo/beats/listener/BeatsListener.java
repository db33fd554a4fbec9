/*
 * Declares the callbacks the beat panel makes into its host: it reads the chosen music, and each
 * button forwards to its own method.
 */
package net.pelvovik.demo.beats.listener;

import net.pelvovik.model.SoundInfo;

/** The beat panel of the music screen: the chosen music and its buttons (add, trim, delete, next, close). */
public interface BeatsListener {
    SoundInfo getSoundInfo();

    void onAddMusic();

    void onTrimMusic();

    void onDeleteMusic();

    void onClickNext();

    void onClose();
}
