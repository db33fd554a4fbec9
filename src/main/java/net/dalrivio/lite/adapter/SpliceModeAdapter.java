/*
 * Shows media groups as thumbnail cells, one of which is checked. The checked cell gets a
 * highlight stroke and loads its thumbnail from the group's path, while every other cell loads
 * from the group's name. Clicking a different cell makes it checked, redraws all cells and reports
 * the group to the item click listener.
 */
package net.dalrivio.lite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

import codec.StringDecoder;
import app.media.model.MediaGroup;
import net.dalrivio.lite.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;

public class SpliceModeAdapter extends BaseRVAdapter<SpliceModeAdapter.SpliceViewHolder> {
    public Context context;
    public List<MediaGroup> items;
    public LayoutInflater inflater;
    public final RequestManager requestManager;

    /**
     * The list is kept by reference, not copied, so changes the caller makes later appear on the
     * next notify. position is the initial selection.
     */
    public SpliceModeAdapter(List<MediaGroup> items, int position, RequestManager requestManager, Context context) {
        this.context = context;
        this.items = items;
        this.checked = position;
        this.requestManager = requestManager;
    }


    @Override
    public void onBindViewHolder(SpliceViewHolder holder, int position) {
        // The tag is always the SpliceClickListener set in onCreateViewHolder; updating its
        // position keeps recycled views reporting the right item.
        SpliceClickListener listener = (SpliceClickListener) holder.itemView.getTag();
        listener.setPosition(position);

        MediaGroup item = getItem(position);

        String path;
        // Unchecked cells get a transparent stroke, so the highlight moves to the new cell on each
        // full redraw.
        holder.imageView.setStrokeColor(AppCompatResources.getColorStateList(context,
                checked == position ? R.color.vepub_main_hl_color : R.color.transparent));
        if (position == checked) {
            path = item.getPath();
        } else {
            path = item.getName();
        }
        loader.ImageLoader.loadThumbnail(requestManager, holder.imageView, StringDecoder.decode("", "")+path);
    }

    @Override
    public SpliceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.veliteuisdk_item_splice_mode_layout, parent, false);

        SpliceClickListener listener = new SpliceClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new SpliceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The parameter is a position despite its name; every cell uses a single view type.
     */
    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }

    public final MediaGroup getItem(int position) {
        return items.get(position);
    }

    public class SpliceViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView imageView;

        public SpliceViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivItemImage);
        }
    }

    public class SpliceClickListener extends PositionClickListener {
        @Override
        public void onClick(View v) {
            // Clicking the checked cell again is ignored, so the callback fires only when the
            // selection changes.
            if (checked != position) {
                checked = position;

                notifyDataSetChanged();

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getItem(position));
                }
            }
        }
    }
}
