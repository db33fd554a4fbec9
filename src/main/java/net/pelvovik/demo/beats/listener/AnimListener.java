/*
 * Declares the callbacks the clip animation panel makes into its screen: it reads the clip, its
 * length and the preview shape, and asks for preview, confirm and pause.
 */
package net.pelvovik.demo.beats.listener;

import com.alvaza.models.Scene;

/** The beat video's clip animation panel: the clip, its length (ms), the preview's aspect ratio, preview and done. */
public interface AnimListener {
    Scene getScene();

    int getDuration();

    float getPreviewAsp();

    void onPreview(boolean isInPoint);

    void onSure();


    void onVideoPause();

}
