/*
 * Builds one equal-width label per MenuItem, keeps index as the selected position and shows it
 * with refresh. setItems rebuilds everything without notifying the listener, while select changes
 * the index, refreshes and only then notifies. valueAt maps a position back to its item's value.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal picker of modes (MV, video, photo): one label per item, the selected one
 * highlighted. Tapping a label selects it and tells the listener its index.
 */
public class CustomMenuView extends LinearLayout {
    public final List<MenuItem> items = new ArrayList<>();
    /**
     * A position in items, not an item value.
     */
    public int index = 0;
    public MenuListener listener;

    public CustomMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the items and selects the one whose value is selectedValue (the first if none is).
     */
    public void setItems(List<MenuItem> list, int selectedValue) {
        items.clear();
        items.addAll(list);
        // With values [10, 20, 30], selectedValue 20 gives index 1 and 99 matches none and gives
        // 0; with duplicate values the first match wins.
        index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).value == selectedValue) {
                index = i;
                break;
            }
        }
        // Labels are recreated so child i always matches items[i], which refresh and the click
        // positions rely on.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(items.get(i).title);
            label.setGravity(Gravity.CENTER);
            final int position = i;
            label.setOnClickListener(v -> select(position));
            // Width 0 with weight 1 gives each label an equal share of the row.
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refresh();
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The value of the item at this index; the first item's for an index outside the list.
     */
    public int valueAt(int position) {
        // An empty list gives 0, which can't be told apart from an item whose value is 0.
        if (items.isEmpty()) {
            return 0;
        }
        if (position < 0 || position >= items.size()) {
            position = 0;
        }
        return items.get(position).value;
    }

    public void select(int position) {
        // Tapping the label already selected, or an index outside the list, does nothing and sends
        // no notification.
        if (position < 0 || position >= items.size() || position == index) {
            return;
        }
        index = position;
        refresh();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public final void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            // Unselected labels are dimmed to 60% opacity.
            getChildAt(i).setAlpha(i == index ? 1f : 0.6f);
        }
    }

    public interface MenuListener {
        void onItemSelected(int index);
    }

    public static class MenuItem {
        public final String title;
        public final int value;

        public MenuItem(String title, int value) {
            this.title = title;
            this.value = value;
        }
    }
}
