/*
 * Declares the callbacks the canvas panel makes into its screen: the frame holding the preview,
 * the clip being edited and all clips, the player, and a pause request.
 */
package net.pelvovik.demo.beats.listener;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/** What the beat video's canvas panel needs from its screen: the clips, the preview and its frame. */
public interface BackgroundListener {
    FrameLayout getContainer();

    /** The clip being edited. */
    Scene getScene();

    ArrayList<Scene> getSceneList();

    VirtualVideo getVirtualVideo();

    void onVideoPause();
}
