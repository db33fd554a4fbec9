/*
 * Read-only view of the editing screen's scenes, in two parts: the full list and the single
 * timeline scene.
 */
package app.common;

import com.alvaza.models.Scene;

import java.util.List;

/** The editing screen as its audio panel sees it: the scenes and the scene that holds the video's own sound. */
public interface SceneProvider {
    List<Scene> getSceneList();

    Scene getTimeline();
}
