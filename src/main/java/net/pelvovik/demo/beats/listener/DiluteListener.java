/*
 * Declares the callbacks the fade panel makes: it reads its starting values once as a
 * three-element array, then reports each fade change, refresh, pause and confirm.
 */
package net.pelvovik.demo.beats.listener;

/** The music fade panel: music length, fade-in and fade-out (seconds) to start from, and each change. */
public interface DiluteListener {
    /** {duration, fade-in, fade-out} of the music. */
    float[] getVolumeInit();

    void onChangeVolume(float fadeIn, float fadeOut);

    void onRefresh();

    void onVideoPause();

    void onSure();
}
