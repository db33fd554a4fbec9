/*
 * Single-method success callback with no result value.
 */
package listener;

/** Told when a task succeeds. */
public interface SuccessListener {
    void onSuccess();
}
