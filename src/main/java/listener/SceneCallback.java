/*
 * Single no-argument callback that carries no scene data itself.
 */
package listener;

/** Told when the scenes handed to a loader are ready. */
public interface SceneCallback {
    void prepared();
}
