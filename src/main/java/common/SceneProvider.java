/*
 * One getter gives the current list of Scene objects to code that needs them.
 */
package common;

import com.alvaza.models.Scene;

import java.util.List;

/** The scenes being edited. */
public interface SceneProvider {
    List<Scene> getSceneList();
}
