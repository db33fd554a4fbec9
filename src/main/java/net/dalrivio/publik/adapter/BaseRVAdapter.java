/*
 * Base RecyclerView adapter holding the selection and click state used by the list adapters.
 * checked is the selected position, with -1 meaning none, and itemClickListener receives item
 * clicks. PositionClickListener is a per-view click handler whose position subclasses set during
 * binding. setChecked refreshes only when the position changes, while clearChecked always
 * refreshes.
 */
package net.dalrivio.publik.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.OnItemClickListener2;

public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public String tag = BaseRVAdapter.class.getName();
    public int checked = -1;
    public boolean enableRepeatClick = false;
    public OnItemClickListener2 itemClickListener;

    /**
     * Shortcut for findViewById with an unchecked cast, so the wrong target type fails with
     * ClassCastException where the caller uses the result.
     */
    public <T extends View> T $(View root, int id) {
        return (T) root.findViewById(id);
    }

    public int getChecked() {
        return checked;
    }

    public void clearChecked() {
        checked = -1;
        notifyDataSetChanged();
    }

    public void setChecked(int checked) {
        if (this.checked == checked)
            return;
        this.checked = checked;
        notifyDataSetChanged();
    }

    public void setEnableRepeatClick(boolean enableRepeatClick) {
        this.enableRepeatClick = enableRepeatClick;
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract class PositionClickListener implements View.OnClickListener {
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

    }
}
