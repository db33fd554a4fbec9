/*
 * Updates an item by id and exposes the edit drag handler.
 */
package net.pelvovik.listener.pad;

import net.pelvovik.handler.edit.EditDragHandler;

public interface Callback {
     void updateItem(int id);
     EditDragHandler getDragHandler();
}
