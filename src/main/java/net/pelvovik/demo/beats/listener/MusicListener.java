package net.pelvovik.demo.beats.listener;

import net.pelvovik.model.SoundInfo;

/** The music the music panels show. */
public interface MusicListener {

    SoundInfo getMusic();
}
