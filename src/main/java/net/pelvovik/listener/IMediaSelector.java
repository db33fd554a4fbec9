/*
 * The picker adds or removes items through addMediaItem and reads the selection size from getNum.
 * It asks the host to refresh the shown count, and it reports when an import starts and stops.
 */
package net.pelvovik.listener;

import net.pelvovik.model.ImageItem;

/**
 * The media picker's host: takes the chosen media and keeps their count.
 */
public interface IMediaSelector {

    /** Adds (or removes, when {@code add} is false) a media; returns its place in the selection or -1. */
    int addMediaItem(ImageItem item, boolean add);

    int getNum();

    void onRefreshCount();

    /** Import state of the picker changed (true: the import is running). */
    void onImport(boolean importing);
}
