/*
 * Keeps the voice names, the checked row and two locks (selectable and loading) that select checks
 * before acting. A row click goes through select with the holder's current position; select marks
 * the row, redraws and passes the position and name to the listener. setChecked marks a row
 * without calling the listener, and clearSelection resets the mark and both locks at once.
 */
package net.dalrivio.publik.tts;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The dubbing voices, one per row. A click picks a voice (unless the list is locked with
 * {@link #setSelectable(boolean)} or a preview is loading) and tells the listener its position and name.
 */
@SuppressLint("NotifyDataSetChanged")
public class SpeakerAdapter extends RecyclerView.Adapter<SpeakerAdapter.SpeakerHolder> {
    public final List<String> speakers = new ArrayList<>();
    /**
     * -1 means no row is checked.
     */
    public int lastCheck = -1;
    public boolean selectable = true;
    public boolean loading = false;
    public OnSpeakerSelectListener listener;

    public void addAll(List<String> list) {
        // Replaces the list rather than appending to it; a null list leaves the adapter empty, and
        // lastCheck keeps its old value.
        speakers.clear();
        if (list != null) {
            speakers.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getLastCheck() {
        return lastCheck;
    }

    public void setChecked(int position) {
        // An out-of-range position gives -1, so setChecked(5) with 3 voices clears the mark; the
        // listener is not told.
        lastCheck = position >= 0 && position < speakers.size() ? position : -1;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** While a preview loads, the other voices wait. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        lastCheck = -1;
        selectable = true;
        loading = false;
        notifyDataSetChanged();
    }

    public void setOnSpeakerSelectListener(OnSpeakerSelectListener listener) {
        this.listener = listener;
    }

    /** Picks the voice at the position as a click does. */
    public void select(int position) {
        // Also rejects RecyclerView.NO_POSITION (-1), which a click on a row being removed can
        // report.
        if (!selectable || loading || position < 0 || position >= speakers.size()) {
            return;
        }
        lastCheck = position;
        notifyDataSetChanged();
        if (listener != null) {
            // The name goes out typed as Object.
            listener.onSpeakerSelected(position, speakers.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return speakers.size();
    }

    @NonNull
    @Override
    public SpeakerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 8 dp of padding, for example 24 px on a density-3 screen.
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return new SpeakerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpeakerHolder holder, int position) {
        holder.nameView.setText(speakers.get(position));
        // The checked row is drawn selected and white, and every other row grey.
        holder.nameView.setSelected(position == lastCheck);
        holder.nameView.setTextColor(position == lastCheck ? Color.WHITE : Color.GRAY);
        // The position is read at click time, not bind time, so a row that has moved still reports
        // where it is now.
        holder.nameView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    public static class SpeakerHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public SpeakerHolder(@NonNull TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }

    public interface OnSpeakerSelectListener {
        void onSpeakerSelected(int position, Object value);
    }
}
