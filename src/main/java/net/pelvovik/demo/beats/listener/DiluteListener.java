package net.pelvovik.demo.beats.listener;

/** The fade panel's host: the music's length and fades (s), and the fades chosen (-1: unchanged). */
public interface DiluteListener {

    /** {duration, fade in, fade out} in seconds. */
    float[] getVolumeInit();

    void onChangeVolume(float fadeIn, float fadeOut);

    void onRefresh();

    void onVideoPause();

    void onSure();
}
