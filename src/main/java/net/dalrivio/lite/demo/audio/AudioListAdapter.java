/*
 * A RecyclerView adapter that lists recorded audio items, showing each item's name and formatted
 * duration. addAll replaces the whole list and redraws it. Each row view keeps its own click
 * listener in its tag. On every bind, that listener gets the current position, so a click records
 * that position as checked and passes it, with the matching item, to the adapter's item click
 * callback.
 */
package net.dalrivio.lite.demo.audio;

import StringResolver.StringDecoder;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.media5.TimeFormatter;
import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.audio.bean.RecordAudioInfo;
import net.dalrivio.publik.adapter.BaseRVAdapter;

public class AudioListAdapter extends BaseRVAdapter<AudioListAdapter.AudioItemHolder> {


    public List<RecordAudioInfo> items;

    public Resources resources;

    public LayoutInflater inflater;

    public String decodedString = strings.StringDecoder.decode("", "");


    /**
     * The context is used only for its resources; the inflater is created later from the parent
     * view's context.
     */
    public AudioListAdapter(Context context) {
        this.resources = context.getResources();
        items = new ArrayList<>();
    }

    /**
     * The adapter keeps its own list and copies the caller's items into it. A null or empty
     * argument leaves the adapter empty, and notifyDataSetChanged redraws every row in both cases.
     */
    public void addAll(List<RecordAudioInfo> audioInfos) {
        items.clear();
        if (audioInfos != null && audioInfos.size() > 0) {
            items.addAll(audioInfos);
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(AudioItemHolder holder, int position) {
        // The listener stored in the row's tag by onCreateViewHolder is given the bound position,
        // so a click on a reused row reports the item now shown there.
        ItemClickListener listener = (ItemClickListener) holder.itemView.getTag();
        listener.setPosition(position);

        RecordAudioInfo audioInfo = items.get(position);

        holder.nameText.setText(audioInfo.getName());
        // The formatted duration is prefixed with a space and passed as the format argument of the
        // velite_audio_duration string.
        holder.durationText.setText(resources.getString(R.string.velite_audio_duration, " " +  TimeFormatter.formatTimeCompact(audioInfo.getDuration(), true, true)));
    }

    @Override
    public AudioItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        View item = inflater.inflate(R.layout.velite_item_audio_list_layout, parent, false);

        ItemClickListener listener = new ItemClickListener();
        item.setOnClickListener(listener);
        item.setTag(listener);

        return new AudioItemHolder(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each position gets its own view type, so RecyclerView does not share a holder between rows
     * at different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Returns null instead of throwing when the position is out of range. With 3 items, positions
     * 0 to 2 return items, while -1 and 3 return null.
     */
    public RecordAudioInfo getItem(int position) {
        if (position >= 0 && position <= getItemCount() - 1) {
            return items.get(position);
        }
        return null;
    }

    public class ItemClickListener extends PositionClickListener {

        @Override
        public void onClick(View v) {
            // The clicked position is recorded as checked before the callback runs, and only if
            // the callback is set.
            checked = position;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position,  getItem(position));
            }
        }
    }

    public class AudioItemHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView durationText;

        public AudioItemHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            durationText = itemView.findViewById(R.id.tvDuration);
        }
    }


}
