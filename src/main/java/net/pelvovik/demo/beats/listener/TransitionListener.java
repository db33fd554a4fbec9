/*
 * Declares the callbacks the transition panel makes into its screen: it reads the clip, the
 * duration and the upper limit on transition length, and asks for preview, confirm and pause.
 */
package net.pelvovik.demo.beats.listener;

import com.alvaza.models.Scene;

/** The beat video's transition panel: the joint's clip, the longest transition it takes, preview and done. */
public interface TransitionListener {
    Scene getScene();

    /** The longest transition (seconds) the joint allows. */
    float getMaxTransition();

    /** Plays the joint; {@code isInPoint}: from the transition's start. */
    void onPreview(boolean isInPoint);

    void onSure();


    int getDuration();



    void onVideoPause();

}
