/*
 * Callback through which a panel hands an integer result code back to its host.
 */
package za;

/** A result code from a panel to its host. */
public interface ResultCallback {
    void onResult(int result);
}
