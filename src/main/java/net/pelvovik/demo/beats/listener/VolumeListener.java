/*
 * Declares the callbacks the volume panel makes: it reads a starting volume, then reports each
 * change, pause and confirm.
 */
package net.pelvovik.demo.beats.listener;

/** The beat video's volume panel: the volume (0..100) it starts at and each change. */
public interface VolumeListener {
    int getVolumeInit();

    void onChangeVolume(int volume);

    void onVideoPause();

    void onSure();
}
