/*
 * Shows the video's doodles as small framed thumbnails of their image files. The checked position
 * and the set of matched positions come from BaseScrollAdapter through checked, matchedIndices,
 * setChecked, updateSelection and countMatches. findPositionFor and countItemsAt pass a playing
 * position in ms through to the last two. A card gets a white frame when it is checked or among
 * the matched indices, so several cards can be framed at once. A tap first checks the card through
 * setChecked and then reports it to OnItemSelectedListener.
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

import net.dalrivio.publik.model.GraffitiInfo;

/**
 * The doodles of the video in time order, as thumbnails of their pictures; the one under the
 * playing position is framed, a tap chooses one.
 */
public class GraffitiAdapter extends BaseScrollAdapter<GraffitiInfo, GraffitiAdapter.GraffitiHolder> {
    public interface OnItemSelectedListener {
        void onItemSelected(int position, GraffitiInfo item);
    }

    public final Context context;
    public final RequestManager requestManager;
    public OnItemSelectedListener selectedListener;

    public GraffitiAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
        // items is the inherited list; it is created here because addAll and binding use it
        // directly.
        this.items = new ArrayList<>();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * Replaces the list and sets the checked position in a single refresh.
     */
    public void addAll(List<GraffitiInfo> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.checked = checked;
        notifyDataSetChanged();
    }

    /** Checks the doodle (by id). */
    public void selectItem(GraffitiInfo graffiti) {
        // Matched by id rather than by equality. An id that is not in the list changes nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == graffiti.getId()) {
                setChecked(i);
                return;
            }
        }
    }

    public int getCheckedIndex() {
        return checked;
    }

    /** The list position for a playing position (ms): the doodle shown then, or the last before. */
    public int findPositionFor(int position) {
        // Delegates to the inherited updateSelection with the playing position in ms.
        return updateSelection(position);
    }

    /** How many doodles are shown at the playing position (ms). */
    public int countItemsAt(int position) {
        return countMatches(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public GraffitiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Cards are 56 dp squares with a 6 dp gap and 2 dp padding; the padding also sets the
        // frame's stroke width.
        int side = (int) (56 * density);
        ImageView view = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(side, side);
        params.rightMargin = (int) (6 * density);
        view.setLayoutParams(params);
        int padding = (int) (2 * density);
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundColor(0x33FFFFFF);
        return new GraffitiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GraffitiHolder holder, int position) {
        GraffitiInfo item = items.get(position);
        if (!TextUtils.isEmpty(item.getPath())) {
            requestManager.load(new File(item.getPath())).into(holder.image);
        } else {
            // Cleared when there is no path, so a recycled card does not keep another doodle's
            // picture.
            holder.image.setImageDrawable(null);
        }
        if (position == checked || matchedIndices.contains(position)) {
            // A new drawable on each bind: a translucent fill plus a white stroke as wide as the
            // left padding, for example 6 px at density 3.
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(0x33FFFFFF);
            frame.setStroke(holder.image.getPaddingLeft(), Color.WHITE);
            holder.image.setBackground(frame);
        } else {
            holder.image.setBackgroundColor(0x33FFFFFF);
        }
        holder.image.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The card is checked before the listener runs, so the listener already sees the new
            // checked state.
            setChecked(pos);
            if (selectedListener != null) {
                selectedListener.onItemSelected(pos, items.get(pos));
            }
        });
    }

    public static class GraffitiHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public GraffitiHolder(@NonNull ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
