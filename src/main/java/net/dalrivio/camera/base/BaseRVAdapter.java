/*
 * Base RecyclerView adapter that keeps one checked position, with -1 meaning none. It also holds a
 * click listener and a repeat-click flag for subclasses. Changing the checked position redraws the
 * whole list through notifyDataSetChanged. ItemClickListener lets a click handler carry the row
 * position it was last given.
 */
package net.dalrivio.camera.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.ClickListener;

public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public String className = BaseRVAdapter.class.getName();
    public int checkedPosition = -1;
    public ClickListener clickListener;
    public boolean enableRepeatClick = false;

    public int getChecked() {
        return checkedPosition;
    }

    public void clearChecked() {
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    public void setChecked(int position) {
        // Setting the same position again returns without a redraw; clearChecked always redraws.
        if (checkedPosition == position) {
            return;
        }
        checkedPosition = position;
        notifyDataSetChanged();
    }

    public void setEnableRepeatClick(boolean enable) {
        enableRepeatClick = enable;
    }

    public void setClickListener(ClickListener l) {
        clickListener = l;
    }

    /**
     * An inner class, so each instance belongs to an adapter; position is whatever setPosition
     * last stored, so it must be updated whenever a recycled holder is rebound.
     */
    public abstract class ItemClickListener implements View.OnClickListener {
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
