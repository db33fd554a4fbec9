/*
 * Single-method completion callback that carries no data.
 */
package listener;

/** Told when a task is done. */
public interface CompleteListener {
    void onComplete();
}
