/*
 * Callback pair that a background list load reports through: the list on success, or a bare
 * failure.
 */
package app.watermark;

import java.util.List;

/** Result of a list loaded in the background. */
public interface Listener<E> {
    void onSuccess(List<E> list);

    void onFailed();
}
