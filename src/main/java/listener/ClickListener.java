/*
 * Generic single-method callback, where T is the element type of the list.
 */
package listener;

/** Click on an item of a list: its position and its data. */
public interface ClickListener<T> {
    void onItemClick(int position, T item);
}
