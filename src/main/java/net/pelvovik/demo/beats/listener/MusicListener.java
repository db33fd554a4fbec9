/*
 * Declares the single callback the music panel makes to read the music in use.
 */
package net.pelvovik.demo.beats.listener;

import net.pelvovik.model.SoundInfo;

/** The beat video's music panel: the music in use. */
public interface MusicListener {
    SoundInfo getMusic();
}
