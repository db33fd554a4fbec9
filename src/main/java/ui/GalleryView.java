/*
 * Two callbacks: showLoading while the list loads, and onSuccess with the loaded items.
 */
package ui;

import net.dalrivio.publik.model.ImageHolder;

import java.util.List;

/** A screen that shows the pictures or videos of the device as one flat list. */
public interface GalleryView {
    void showLoading();

    void onSuccess(List<ImageHolder> items);
}
