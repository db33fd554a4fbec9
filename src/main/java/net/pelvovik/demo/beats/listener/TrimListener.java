package net.pelvovik.demo.beats.listener;

import net.pelvovik.model.SoundInfo;

/** The music-trim page's host: the music, and going on or back. */
public interface TrimListener {

    SoundInfo getMusic();

    void onClickNext();

    void onClose();
}
