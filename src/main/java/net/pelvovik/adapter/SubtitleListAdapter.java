/*
 * Shows a list of subtitle strings as one-character cells and keeps track of one selected row.
 * addAll replaces the data and redraws. onCreateViewHolder creates one click listener per holder
 * and stores it as the view's tag, and onBindViewHolder reads that tag back to update its
 * position. Clicking a different row sets lastCheck, reports that row's string and redraws.
 * modifyName rewrites the string at the selected row.
 */
package net.pelvovik.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;

public class SubtitleListAdapter extends BaseRVAdapter<SubtitleListAdapter.SubtitleHolder> {
    private final ArrayList<String> mStringList = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull SubtitleHolder holder, int position) {
        // The listener is made once per holder, so rebinding only updates its position, and a
        // recycled view then reports the row it now shows.
        BaseItemClickListener onItemClick = (BaseItemClickListener) holder.itemView.getTag();
        onItemClick.setPosition(position);
        String name = mStringList.get(position);
        // An empty entry shows its 1-based index, so position 0 shows "1"; any other entry shows
        // only its first character.
        if (TextUtils.isEmpty(name)) {
            holder.mTvName.setText(String.valueOf(position + 1));
        } else {
            holder.mTvName.setText(name.substring(0, 1));
        }
        holder.mTvName.setSelected(position == lastCheck);
    }

    @NonNull
    @Override
    public SubtitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtitle_list, parent, false);
        SubtitleHolder holder = new SubtitleHolder(itemView);
        BaseItemClickListener onItemClick = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Clicking the row that is already selected does nothing, so the listener is not
                // called twice for the same row.
                if (lastCheck != position) {
                    lastCheck = position;
                    mOnItemClickListener.onItemClick(position, mStringList.get(position));
                    notifyDataSetChanged();
                }
            }

        };
        holder.itemView.setOnClickListener(onItemClick);
        holder.itemView.setTag(onItemClick);
        return holder;
    }

    public void addAll(ArrayList<String> list) {
        mStringList.clear();
        if (list != null && list.size() > 0) {
            mStringList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mStringList.size();
    }

    public void modifyName(String name) {
        // With no valid selection, such as lastCheck -1, the rename is ignored.
        if (lastCheck >= 0 && lastCheck < mStringList.size()) {
            mStringList.set(lastCheck, name);
            notifyDataSetChanged();
        }
    }

    public static class SubtitleHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;

        public SubtitleHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

}
