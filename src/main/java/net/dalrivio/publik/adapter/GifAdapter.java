/*
 * Shows the frames of a GIF as fixed-size thumbnails with their durations, and keeps the chosen
 * frame's position in lastCheck. As an ItemTouchListener it allows long-press drags that swap
 * frames and swipes that remove them. Each change edits items in place, moves lastCheck along with
 * a moved frame, and notifies OnItemListener through onMove or onDelete. When a gesture ends,
 * onItemClear redraws every card so the dimming follows the new order. getList returns the live
 * list, so callers see reordered or removed frames directly.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import listener.ItemTouchListener;

/**
 * The pictures of a GIF, in order: a thumbnail and the time each shows; tap to choose one, drag
 * to reorder, swipe to delete.
 */
public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifHolder> implements ItemTouchListener {
    public interface OnItemListener {
        void onItemClick(int position);

        void onMove();

        void onDelete(int position);
    }

    public final Context context;
    public final RequestManager requestManager;
    public final List<MediaObject> items = new ArrayList<>();
    /**
     * -1 means no frame is chosen; the chosen frame is drawn opaque and marked selected.
     */
    public int lastCheck = -1;
    public OnItemListener listener;

    public GifAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public void addAll(List<MediaObject> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<MediaObject> getList() {
        return items;
    }

    public void update(int position, MediaObject media) {
        // Out-of-range positions are ignored; only the replaced card is rebound.
        if (position >= 0 && position < items.size()) {
            items.set(position, media);
            notifyItemChanged(position);
        }
    }

    public void setLastCheck(int position) {
        this.lastCheck = position;
        // A full refresh, because the previously chosen card must dim again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public GifHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Cards are 64 dp squares with a 4 dp gap; at density 3 that is 192 by 192 px with a 12 px
        // margin.
        int side = (int) (64 * density);
        FrameLayout frame = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(side, side);
        params.rightMargin = (int) (4 * density);
        frame.setLayoutParams(params);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(side, side));
        TextView time = new TextView(parent.getContext());
        time.setTextColor(Color.WHITE);
        time.setBackgroundColor(0x80000000);
        time.setGravity(Gravity.CENTER);
        // The time label spans the full thumbnail width along its bottom edge.
        frame.addView(time, new FrameLayout.LayoutParams(side, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return new GifHolder(frame, image, time);
    }

    @Override
    public void onBindViewHolder(@NonNull GifHolder holder, int position) {
        MediaObject media = items.get(position);
        requestManager.load(new File(media.getMediaPath())).into(holder.image);
        // One decimal in the US locale, so the separator is always a dot: 1.5 shows "1.5s" and 2
        // shows "2.0s".
        holder.time.setText(String.format(Locale.US, "%.1fs", media.getDuration()));
        holder.itemView.setSelected(position == lastCheck);
        // Frames other than the chosen one are drawn at 70% opacity.
        holder.itemView.setAlpha(position == lastCheck ? 1f : 0.7f);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, so the position stays correct after drags and deletions.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(pos);
            }
        });
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Returns false without any change when either end is out of range.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) {
            return false;
        }
        // Swapping means the chosen frame's index only needs to follow the two slots involved.
        // With lastCheck 1, a move 1→2 sets it to 2. With lastCheck 2, the same move sets it to 1,
        // since the other frame took that slot.
        Collections.swap(items, fromPosition, toPosition);
        if (lastCheck == fromPosition) {
            lastCheck = toPosition;
        } else if (lastCheck == toPosition) {
            lastCheck = fromPosition;
        }
        notifyItemMoved(fromPosition, toPosition);
        if (listener != null) {
            listener.onMove();
        }
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        if (position < 0 || position >= items.size()) {
            return false;
        }
        items.remove(position);
        // The listener gets the removed position after the list has already shrunk.
        notifyItemRemoved(position);
        if (listener != null) {
            listener.onDelete(position);
        }
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView) {
        // A full refresh once a gesture ends, so every card's opacity and selection reflect the
        // order the swaps produced.
        notifyDataSetChanged();
    }

    public static class GifHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView time;

        public GifHolder(@NonNull FrameLayout itemView, ImageView image, TextView time) {
            super(itemView);
            this.image = image;
            this.time = time;
        }
    }
}
