/*
 * Lists track names as text rows and reports which one the user taps. addStyles replaces the list.
 * Each row view gets one BaseItemClickListener when it is created, kept as the view's tag, and
 * onBindViewHolder updates that listener's position so a recycled view reports its current row. On
 * a tap the row goes to setChecked, and the position and its name go to mOnItemClickListener.
 */
package net.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.ui.ExtTextView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.listener.OnItemClickListener;

public class TrackAdapter extends BaseRVAdapter<TrackAdapter.TrackHolder> {
    private final ArrayList<String> mTrackList = new ArrayList<>();

    public void addStyles(ArrayList<String> list) {
        mTrackList.clear();
        if (list != null && list.size() > 0) {
            mTrackList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public String getItem(int nPos) {
        if (nPos >= 0 && nPos < mTrackList.size())
            return mTrackList.get(nPos);
        else
            return null;
    }

    @Override
    public int getItemCount() {
        return mTrackList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TrackHolder holder, int pos) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(pos);
        holder.mName.setText(mTrackList.get(pos));
    }


    @NonNull
    @Override
    public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_track, parent, false);

        // Made once per view, not per bind; its position is refreshed on each bind so one listener
        // serves every row the view shows.
        BaseItemClickListener baseItemClickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                setChecked(position);
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(position, getItem(position));
            }
        };
        view.setOnClickListener(baseItemClickListener);
        view.setTag(baseItemClickListener);
        return new TrackHolder(view);
    }

    public static class TrackHolder extends RecyclerView.ViewHolder {
        ExtTextView mName;

        public TrackHolder(View itemView) {
            super(itemView);
            mName = (ExtTextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
