/*
 * Shows music category names as a single-choice list, colouring the checked entry with the theme
 * colour and the rest white. Loading a new list resets the check to the first entry, and a click
 * on another entry moves the check and notifies the base item listener, passing null as the item.
 */
package net.dalrivio.publik.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.IMusicApi;

public class SoundSortAdapter extends BaseRVAdapter<SoundSortAdapter.SortViewHolder> {

    public class SortViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public SortViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }


    public ArrayList<IMusicApi> musicList = new ArrayList<>();


    public void addIdList(ArrayList<IMusicApi> list) {
        musicList.clear();
        // Reset to 0 even when the new list is empty.
        checked=0;
        if (null != list && list.size() > 0) {
            musicList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SortViewHolder viewHolder, final int position) {
        viewHolder.nameText.setText(musicList.get(position).getMenu());

        if (position == checked) {
            viewHolder.nameText.setTextColor(ContextCompat.getColor(viewHolder.nameText.getContext(), R.color.theme_color));
        } else {
            viewHolder.nameText.setTextColor(Color.WHITE);
        }

        // A new listener is attached on each bind and captures the position from that bind.
        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != checked) {
                    // Without an item listener the click is ignored and the check does not move.
                    if (itemClickListener != null){
                        checked = position;
                        itemClickListener.onItemClick(position, null);
                        notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    public SoundSortAdapter.SortViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 加载item的布局
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.vepub_item_sound_sort_layout, viewGroup, false);

        return new SortViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public void setCheck(int checked){
        this.checked = checked;
        notifyDataSetChanged();
    }

}
