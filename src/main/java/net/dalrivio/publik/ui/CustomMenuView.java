/*
 * Builds a horizontal row of TextViews from a list of labels and keeps one index as checked.
 * setItems rebuilds the children and wires each click to select; select updates the index and
 * notifies the MenuListener; refresh repaints every label from items, index and userPoint.
 * Children and items are matched by position.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text choices (one checked); a tap checks one and tells the listener its position.
 * The checked one can be marked with a dot ("user point").
 */
public class CustomMenuView extends LinearLayout {
    public interface MenuListener {
        void onSelected(int position);
    }

    public final List<String> items = new ArrayList<>();
    public int index = 0;
    public boolean userPoint = true;
    public MenuListener listener;

    public CustomMenuView(Context context) {
        this(context, null);
    }

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setUserPoint(boolean userPoint) {
        this.userPoint = userPoint;
        refresh();
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * The labels are copied into items, so later changes to the caller's list do not reach the
     * row, and null gives an empty row. The checked index is stored as given.
     */
    public void setItems(List<String> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        index = checked;
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView view = new TextView(getContext());
            // Ten density-independent pixels, e.g. 30 px at density 3, with half that above and
            // below the text.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Each click lambda captures its own copy of the loop position.
            final int position = i;
            view.setOnClickListener(v -> select(position));
            addView(view);
        }
        refresh();
    }

    public int getIndex() {
        return index;
    }

    /** Checks the item and tells the listener. */
    public void select(int position) {
        // Out-of-range positions are ignored and the listener is not called.
        if (position < 0 || position >= items.size()) {
            return;
        }
        index = position;
        // Repainting happens before the listener runs, so the listener already sees the new
        // checked label.
        refresh();
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    public void refresh() {
        // Bounded by both counts, so a mismatch between children and items cannot throw.
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            TextView view = (TextView) getChildAt(i);
            boolean checked = i == index;
            // With userPoint on, a checked label "Font" shows as "• Font"; unchecked labels are
            // grey.
            view.setText(checked && userPoint ? "\u2022 " + items.get(i) : items.get(i));
            view.setTextColor(checked ? Color.WHITE : Color.GRAY);
        }
    }
}
