/*
 * Binds a list of recordings to rows that show a label and a length, and keeps one checked row
 * that is drawn as selected. addAll keeps the caller's order, so indexForPosition, which walks the
 * list from the front, relies on the caller passing recordings sorted by start. A tap checks the
 * row and hands the recording to the listener. highlight finds a recording by identity, since
 * AudioInfo does not override equals, so a copy of a listed recording is not found.
 */
package net.dalrivio.publik.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.media5.TimeFormatter;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;

/**
 * The recordings of the voice-over panel in timeline order: each shows its label and its length.
 * The one under the play position is highlighted; a click hands its position and recording to
 * the listener.
 */
public class AudioMOAdapter extends BaseRVAdapter<AudioMOAdapter.AudioHolder> {
    private final List<AudioInfo> items = new ArrayList<>();

    public void addAll(List<AudioInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A checked index past the end of the new list is reset to none. A smaller one is kept
        // even if it now points at another recording.
        if (checked >= items.size()) {
            checked = -1;
        }
        notifyDataSetChanged();
    }

    /** Highlights this recording (none when it is not in the list). */
    public void highlight(AudioInfo info) {
        setChecked(items.indexOf(info));
    }

    /**
     * The recording playing at this time (ms), else the last one that starts before it; 0 when
     * none starts before it.
     */
    public int indexForPosition(int positionMs) {
        // For ranges 0-1000, 2000-3000 and 4000-5000 ms: 2500 stops at index 1, 3500 also gives 1
        // (the last start before it), and 6000 gives 2. If the first range started at 500,
        // position 100 would give the default 0.
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            AudioInfo info = items.get(i);
            if (info.getStart() <= positionMs) {
                index = i;
                if (positionMs <= info.getEnd()) {
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public AudioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.velite_item_audio_list_layout, parent, false);
        AudioHolder holder = new AudioHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // Taps on a row that is being removed, or on the checked row while repeat clicks are
            // off, are ignored.
            if (position == RecyclerView.NO_POSITION || (position == checked && !enableRepeatClick)) {
                return;
            }
            setChecked(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, items.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AudioHolder holder, int position) {
        AudioInfo info = items.get(position);
        if (holder.nameView != null) {
            String text = info.getText();
            // Recordings without a label show their position, counted from 1.
            holder.nameView.setText(TextUtils.isEmpty(text) ? String.valueOf(position + 1) : text);
        }
        if (holder.durationView != null) {
            holder.durationView.setText(TimeFormatter.formatTimeShort(info.getEnd() - info.getStart()));
        }
        holder.itemView.setSelected(position == checked);
    }

    public static class AudioHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView durationView;

        AudioHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvName);
            durationView = view.findViewById(R.id.tvDuration);
        }
    }
}
