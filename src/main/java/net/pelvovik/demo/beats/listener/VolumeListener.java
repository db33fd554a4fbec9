package net.pelvovik.demo.beats.listener;

/** The volume panel's host: the volume (0-100) it starts from and the one chosen. */
public interface VolumeListener {

    int getVolumeInit();

    void onChangeVolume(int volume);

    void onVideoPause();

    void onSure();
}
