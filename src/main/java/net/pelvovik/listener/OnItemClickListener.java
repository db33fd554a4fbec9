/*
 * Generic over the item type, so adapters pass the item itself along with its position.
 */
package net.pelvovik.listener;

/**
 * Click on an item of a list: its position and the item.
 */
public interface OnItemClickListener<T> {

    void onItemClick(int position, T item);
}
