/*
 * An ItemTouchHelper whose CustomItemTouchHelperCallback hands drag and swipe events to the given
 * DragListener.
 */
package net.dalrivio.publik.listener.dragrv;

import androidx.recyclerview.widget.ItemTouchHelper;

import ui.touch.DragListener;

/**
 * 开启Item的拖动排序
 */
public class CustomItemTouchHelper extends ItemTouchHelper {
    public CustomItemTouchHelper(DragListener listener) {
        super(new CustomItemTouchHelperCallback(listener));
    }
}
