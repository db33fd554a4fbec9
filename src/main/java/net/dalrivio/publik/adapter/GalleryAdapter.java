/*
 * Builds each cell in code as a square frame holding a center-cropped thumbnail and a number badge
 * in the top-right corner, and binds the ImageHolder entries of items to them. The selection is a
 * separate list supplied through setSelection. A cell's number is its item's index in that list
 * plus one, found with indexOf and so by the item's equals. Thumbnails load through the
 * GalleryImageFetcher, and clicks go to the OnItemClickListener2 with the position and the item.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener2;

import net.dalrivio.publik.model.ImageHolder;

/**
 * Square thumbnails of an album's pictures or videos. A selected item shows its place in the
 * selection (1, 2, ...) over the thumbnail.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    public final List<ImageHolder> items = new ArrayList<>();
    /**
     * Order matters: the badge shows each entry's place in this list.
     */
    public final List<ImageHolder> selection = new ArrayList<>();
    public final Context context;
    public final boolean isVideo;
    public final GalleryImageFetcher imageFetcher;
    public OnItemClickListener2<ImageHolder> itemClickListener;

    public GalleryAdapter(Context context, boolean isVideo, GalleryImageFetcher imageFetcher) {
        this.context = context;
        this.isVideo = isVideo;
        this.imageFetcher = imageFetcher;
    }

    public void setOnItemClickListener(OnItemClickListener2<ImageHolder> listener) {
        this.itemClickListener = listener;
    }

    public void addAll(List<ImageHolder> list) {
        setData(true, list);
    }

    /**
     * @param clear drop the shown items first
     */
    public void setData(boolean clear, List<ImageHolder> list) {
        // With clear false, the new items are added after the existing ones.
        if (clear) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the given items as selected, numbered in list order.
     */
    public void setSelection(List<ImageHolder> selected) {
        selection.clear();
        if (selected != null) {
            selection.addAll(selected);
        }
        notifyDataSetChanged();
    }

    public ImageHolder getItem(int position) {
        // No range check; an invalid position throws from the list.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        RecyclerView.LayoutManager manager = parent instanceof RecyclerView ? ((RecyclerView) parent).getLayoutManager() : null;
        // Cell height is the parent's width divided by the grid's span count. For example, 1080 px
        // over 4 spans gives 270 px cells. Before the parent has been measured, or without a
        // GridLayoutManager, the height falls back to wrap-content.
        int side = parent.getWidth() > 0 && manager instanceof androidx.recyclerview.widget.GridLayoutManager
                ? parent.getWidth() / ((androidx.recyclerview.widget.GridLayoutManager) manager).getSpanCount()
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        ImageView thumbnail = new ImageView(parent.getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(thumbnail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(parent.getContext());
        mark.setTextColor(Color.WHITE);
        // Half-transparent black behind the white number keeps it readable over any picture.
        mark.setBackgroundColor(0x80000000);
        mark.setGravity(Gravity.CENTER);
        frame.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new GalleryViewHolder(frame, thumbnail, mark);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        final ImageHolder item = getItem(position);
        // Skipped when no fetcher was given or the item has no image.
        if (imageFetcher != null && item.image != null) {
            imageFetcher.loadImage(item.image, holder.thumbnail);
        }
        // For example, the third entry of selection gets index 2 and shows "3"; an item not in
        // selection hides the badge.
        int order = selection.indexOf(item);
        if (order >= 0) {
            holder.mark.setText(Integer.toString(order + 1));
            holder.mark.setVisibility(View.VISIBLE);
        } else {
            holder.mark.setVisibility(View.GONE);
        }
        // The listener is set again on every bind and captures the position and item as they were
        // bound.
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index, item);
                }
            }
        });
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView mark;

        public GalleryViewHolder(View itemView, ImageView thumbnail, TextView mark) {
            super(itemView);
            this.thumbnail = thumbnail;
            this.mark = mark;
        }
    }
}
