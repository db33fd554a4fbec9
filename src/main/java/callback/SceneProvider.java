/*
 * Read-only access to the edited scene list and the current play position.
 */
package callback;

import com.alvaza.models.Scene;

import java.util.List;

/** The scenes being edited and the play position (ms). */
public interface SceneProvider {
    List<Scene> getSceneList();

    int getCurrentPosition();
}
