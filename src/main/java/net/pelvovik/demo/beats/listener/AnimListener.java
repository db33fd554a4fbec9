package net.pelvovik.demo.beats.listener;

import com.alvaza.models.Scene;

/** The clip-animation panel's host: the clip, its preview (in or out part) and the end of the panel. */
public interface AnimListener {

    Scene getScene();

    void onPreview(boolean isInPoint);

    void onVideoPause();

    void onSure();
}
