/*
 * Pairs an album item with a public selected flag that starts false; callers read and change both
 * fields directly.
 */
package net.pelvovik.model;

import com.alvaza.base.gallery.IImage;

/**
 * A picture or video of the album picker, and whether the user has picked it.
 */
public class ImageItem {
    public IImage image;
    public boolean selected;

    public ImageItem(IImage image) {
        this.image = image;
    }

    public ImageItem() {
    }
}
