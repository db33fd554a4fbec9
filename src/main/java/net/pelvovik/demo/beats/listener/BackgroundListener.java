package net.pelvovik.demo.beats.listener;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/** The beat video's host as the canvas (background) panel sees it: the preview, the clips and the player. */
public interface BackgroundListener {

    FrameLayout getContainer();

    /** The clip the panel edits. */
    Scene getScene();

    ArrayList<Scene> getSceneList();

    VirtualVideo getVirtualVideo();

    void onVideoPause();
}
