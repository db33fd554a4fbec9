/*
 * Holds a mixed list of ImageItem and StyleInfo objects and shows each one as a 56 dp square
 * picture, with the path taken from imageOf. The checked position lives in checked and is set by
 * addAll, setCheck or a tap; the checked card gets a white stroke as wide as its padding. A tap
 * checks the card first, then calls whichever listener fits the item's type, so the two listeners
 * are independent. Items of any other type show no picture and call no listener.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener2;

import net.dalrivio.publik.model.ImageItem;
import net.dalrivio.publik.model.StyleInfo;

/**
 * A row of pictures to choose from: background pictures ({@link ImageItem}) or stickers
 * ({@link StyleInfo}, by their icon). A tap checks one and tells the listener of its kind.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    /** Tap on a background picture. */
    public interface ItemClickListener {
        void onItemClick(int position, ImageItem item);
    }

    public final Context context;
    public final RequestManager requestManager;
    /**
     * Typed as Object so both kinds share one list; imageOf and the click handler tell them apart
     * with instanceof.
     */
    public final List<Object> items = new ArrayList<>();
    public int checked = -1;
    public ItemClickListener itemClickListener;
    public OnItemClickListener2<StyleInfo> styleClickListener;

    public ImageAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener2<StyleInfo> listener) {
        this.styleClickListener = listener;
    }

    /**
     * @param list    ImageItems or StyleInfos
     * @param checked the checked position, -1 for none
     */
    public void addAll(List<?> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Any int is accepted; a value that matches no card checks nothing.
        this.checked = checked;
        notifyDataSetChanged();
    }

    public void setCheck(int position) {
        this.checked = position;
        notifyDataSetChanged();
    }

    public void resetSelection() {
        // -1 matches no position, so no card keeps its frame.
        setCheck(-1);
    }

    public static String imageOf(Object item) {
        if (item instanceof ImageItem) {
            return ((ImageItem) item).getIconPath();
        }
        if (item instanceof StyleInfo) {
            return ((StyleInfo) item).icon;
        }
        // For an item of neither kind, binding receives null and clears the picture.
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        int side = (int) (56 * density);
        ImageView view = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(side, side);
        params.rightMargin = (int) (6 * density);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int padding = (int) (2 * density);
        view.setPadding(padding, padding, padding, padding);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        String image = imageOf(items.get(position));
        if (!TextUtils.isEmpty(image)) {
            // A leading slash is taken as a local file path; any other string is passed to Glide
            // as it is, for example a URL.
            if (image.startsWith("/")) {
                requestManager.load(new File(image)).into(holder.image);
            } else {
                requestManager.load(image).into(holder.image);
            }
        } else {
            holder.image.setImageDrawable(null);
        }
        // The checked card gets a stroke-only frame; every other card has its background removed,
        // so a recycled card loses an old frame.
        if (position == checked) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(holder.image.getPaddingLeft(), Color.WHITE);
            holder.image.setBackground(frame);
        } else {
            holder.image.setBackground(null);
        }
        holder.image.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // setCheck refreshes the whole row, so the frame moves before any listener runs.
            setCheck(pos);
            Object item = items.get(pos);
            if (item instanceof ImageItem && itemClickListener != null) {
                itemClickListener.onItemClick(pos, (ImageItem) item);
            } else if (item instanceof StyleInfo && styleClickListener != null) {
                styleClickListener.onItemClick(pos, (StyleInfo) item);
            }
        });
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(@NonNull ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
