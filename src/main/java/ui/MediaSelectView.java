/*
 * The folder type is generic, so each screen picks its own folder model.
 */
package ui;

import java.util.List;

/** A screen that shows the device's pictures or videos by folder. */
public interface MediaSelectView<T> {
    void showLoading();

    void onSuccess(List<T> folders);
}
