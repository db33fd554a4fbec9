/*
 * Callbacks of a category list. Loading and success must be implemented, while the download
 * results default to doing nothing, so screens without downloads can ignore them.
 */
package ui;

import net.dalrivio.publik.model.TransitionItem;

import java.util.List;

/** A screen listing downloadable items (transitions) by category. */
public interface TransitionView<E> {
    void showLoading();

    void onSuccess(List<E> data);

    /** The item at the position is downloaded and ready. */
    default void onDownloaded(int position, TransitionItem item) {
    }

    /** @param messageId text telling why the download failed */
    default void onDownloadFailed(int position, int messageId) {
    }
}
