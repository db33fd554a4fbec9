package net.pelvovik.demo.beats.listener;

import com.alvaza.models.Scene;

/** The transition panel's host: the joint's clip, the longest transition it allows (s), the end of the panel. */
public interface TransitionListener {

    Scene getScene();

    float getMaxTransition();

    int getDuration();

    void onVideoPause();

    void onSure();
}
