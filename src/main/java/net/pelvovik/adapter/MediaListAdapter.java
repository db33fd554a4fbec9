/*
 * Holds only the two callback interfaces of the media picker's grid and cannot be instantiated.
 * ClickListener works with grid positions, while IAdapterListener works with ImageItem objects and
 * the host's display choices, such as whether an append cell or add button is shown.
 */
package net.pelvovik.adapter;

import android.view.MotionEvent;

import net.pelvovik.model.ImageItem;

/**
 * The callbacks of the media picker's grid ({@link MediaListAdapters}).
 */
public final class MediaListAdapter {

    private MediaListAdapter() {
    }

    /** Clicks on the grid's cells. */
    public interface ClickListener {
        /** Place of the media at {@code path} in the selection, or -1. */
        int getAddedPosition(String path);

        void onAdd(int position, boolean add);

        void onLongView(int position, MotionEvent event, int[] location);
    }

    /** The picker's host as the grid sees it. */
    public interface IAdapterListener {
        int getAddedPosition(String path);

        void onAdd(ImageItem item, boolean add);

        void onLongView(ImageItem item, MotionEvent event, int[] location);

        /** True when the first cell is the "append" cell. */
        boolean isAppend();

        boolean isShowAddBtn();

        void onEdit(int position);
    }
}
