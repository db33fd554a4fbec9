/*
 * Shows a list of sort entries as tabs, where the entry at the index held in checked is drawn
 * selected with its line view visible. Each row gets one click listener when its view holder is
 * created, and that listener is stored as the view's tag. onBindViewHolder updates the listener's
 * position on each bind, so a recycled row reports its current index. A click on a different row
 * moves checked, redraws all rows and notifies the registered item listener with the new position.
 */
package net.dalrivio.lite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.dalrivio.lite.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.model.ISortApi;

/**
 * 模板排序
 */
public class TempSortAdapter extends BaseRVAdapter<TempSortAdapter.ItemViewHolder> {
    //数据源
    public ArrayList<ISortApi> items = new ArrayList<>();
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ((ItemClickListener)holder.itemView.getTag()).setPosition(position);
        ISortApi item = items.get(position);
        // The name is trimmed, so leading or trailing spaces never shift the tab text.
        holder.nameView.setText(item.getName().trim());
        // Both branches set the selected state and the line visibility, because a recycled row may
        // carry the look of whichever row it showed before.
        if (checked == position){//选中
            holder.nameView.setSelected(true);
            holder.lineView.setVisibility(View.VISIBLE);
        } else { //未选中
            holder.nameView.setSelected(false);
            holder.lineView.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.veliteuisdk_item_temp_sort_layout, parent, false);
        // One listener per holder, reused across binds instead of creating a new listener each
        // time a row is bound.
        ItemClickListener listener = new ItemClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new ItemViewHolder(view);
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public Button lineView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            lineView = itemView.findViewById(R.id.line);
        }
    }
    public class ItemClickListener extends PositionClickListener{
        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing, so there is no redraw and no
            // callback.
            if (checked == position){//选中
                return;
            }
            checked = position;
            // The whole list is redrawn because both the old and the new selected rows change
            // their look.
            notifyDataSetChanged();
            if (itemClickListener != null){
                // The outer listener gets the new position and null as its second argument.
                itemClickListener.onItemClick(position,null);
            }
        }
    }
}
