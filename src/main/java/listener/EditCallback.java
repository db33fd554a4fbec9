/*
 * One-method callback: true means editing began, false that it ended.
 */
package listener;

/** Tells the host whether a panel is editing an item. */
public interface EditCallback {
    void onEditStateChanged(boolean editing);
}
