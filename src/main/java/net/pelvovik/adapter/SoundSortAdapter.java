/*
 * Lists IMusicApi menu names as text tabs, coloring the row at lastCheck with a parsed color and
 * the others white. addIdList loads items and selects the first, and setCheck moves the selection
 * from outside. Click handling is set during binding and acts only when mOnItemClickListener is
 * set.
 */
package net.pelvovik.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.model.IMusicApi;

public class SoundSortAdapter extends BaseRVAdapter<SoundSortAdapter.SoundSortHolder> {
    private final ArrayList<IMusicApi> mSortIdList = new ArrayList<>();

    /**
     * Resets lastCheck to 0 on every call, but redraws only when the new list has items.
     */
    public void addIdList(ArrayList<IMusicApi> typeList) {
        this.mSortIdList.clear();
        this.lastCheck = 0;
        if (typeList != null && typeList.size() > 0) {
            mSortIdList.addAll(typeList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(SoundSortHolder holder, final int position) {
        holder.mTvName.setText(mSortIdList.get(position).getMenu());
        if (position == lastCheck) {
            holder.mTvName.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        } else {
            holder.mTvName.setTextColor(Color.WHITE);
        }
        // A new listener is set on each bind and captures this bind's position. Tapping the
        // selected row, or any row while no listener is set, changes nothing. The callback
        // receives null instead of the item.
        holder.mTvName.setOnClickListener(v -> {
            if (position != lastCheck) {
                OnItemClickListener listener = mOnItemClickListener;
                if (listener != null) {
                    lastCheck = position;
                    listener.onItemClick(position, null);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    public SoundSortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound_sort_layout, parent, false);
        return new SoundSortHolder(view);
    }

    @Override
    public int getItemCount() {
        return mSortIdList.size();
    }

    /**
     * No bounds check: a position outside the list leaves no row highlighted.
     */
    public void setCheck(int position) {
        this.lastCheck = position;
        notifyDataSetChanged();
    }

    public static class SoundSortHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        public SoundSortHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
