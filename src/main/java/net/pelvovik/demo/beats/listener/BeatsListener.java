package net.pelvovik.demo.beats.listener;

import net.pelvovik.model.SoundInfo;

/** The beats page's host: the chosen music and what the page's buttons ask for. */
public interface BeatsListener {

    SoundInfo getSoundInfo();

    void onAddMusic();

    void onTrimMusic();

    void onDeleteMusic();

    void onClickNext();

    void onClose();
}
