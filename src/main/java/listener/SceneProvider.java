/*
 * Merges two SceneProvider contracts into one type and redeclares their shared methods, so one
 * implementation serves panels written against either.
 */
package listener;

import com.alvaza.models.Scene;

import java.util.List;

/**
 * The editing screen as seen by its panels: the scenes being edited and the play position.
 * It also serves the panels that ask for it under callback.SceneProvider and common.SceneProvider.
 */
public interface SceneProvider extends callback.SceneProvider, common.SceneProvider {
    @Override
    List<Scene> getSceneList();

    @Override
    int getCurrentPosition();
}
