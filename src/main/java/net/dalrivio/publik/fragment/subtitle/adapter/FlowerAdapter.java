/*
 * Holds a list of Flower entries and binds each one to a square ImageView, drawing a white frame
 * around the item at the checked position. addAll replaces the list and the checked position
 * together, and setCheckItem turns a word-art number into a list position. The checked position,
 * the repeat-click flag and the click listener come from BaseRVAdapter. A tap reads the holder's
 * current position, checks it through setChecked, and passes that position and its Flower to the
 * listener.
 */
package net.dalrivio.publik.fragment.subtitle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener2;

import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.model.flower.Flower;

/**
 * The word-art icons of the caption panel; the first one is "none". A tap checks one and tells
 * the listener its position and the word art.
 */
public class FlowerAdapter extends BaseRVAdapter<FlowerAdapter.FlowerHolder> {
    public final Context context;
    public final RequestManager requestManager;
    public final List<Flower> items = new ArrayList<>();

    public FlowerAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void setItemListener(OnItemClickListener2 listener) {
        setOnItemClickListener(listener);
    }

    /**
     * Assigns checked directly rather than through setChecked, so the new list and the checked
     * position arrive in a single full refresh; a null list leaves the adapter empty.
     */
    public void addAll(List<Flower> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.checked = checked;
        notifyDataSetChanged();
    }

    public void setIndex(int position) {
        setChecked(position);
    }

    /** Checks the word art with the given number. */
    public void setCheckItem(int index) {
        // Matches on Flower.getIndex, not on list position, and the first match wins; an unmatched
        // number, or an empty list, falls back to position 0.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIndex() == index) {
                setChecked(i);
                return;
            }
        }
        setChecked(0);
    }

    public Flower getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FlowerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 3 the cell is 144 px square, with an 18 px right margin and
        // 12 px padding.
        int side = (int) (48 * density);
        ImageView view = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(side, side);
        params.rightMargin = (int) (6 * density);
        view.setLayoutParams(params);
        int padding = (int) (4 * density);
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new FlowerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlowerHolder holder, int position) {
        Flower flower = items.get(position);
        // A local resource id wins over the icon address; with neither, the image is cleared so a
        // recycled view does not keep another item's picture.
        if (flower.getResId() != 0) {
            holder.image.setImageResource(flower.getResId());
        } else if (!TextUtils.isEmpty(flower.getIcon())) {
            requestManager.load(flower.getIcon()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        if (position == checked) {
            GradientDrawable frame = new GradientDrawable();
            // The stroke width follows the padding, about half of it plus one pixel, so 12 px of
            // padding gives a 7 px frame.
            frame.setStroke(holder.image.getPaddingLeft() / 2 + 1, Color.WHITE);
            holder.image.setBackground(frame);
        } else {
            holder.image.setBackground(null);
        }
        holder.image.setOnClickListener(v -> {
            // The position is read at tap time because the bound position goes stale once items
            // move; a tap on the item that is already checked is dropped unless enableRepeatClick
            // is set.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || (pos == checked && !enableRepeatClick)) {
                return;
            }
            setChecked(pos);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(pos, items.get(pos));
            }
        });
    }

    public static class FlowerHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public FlowerHolder(@NonNull ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
