/*
 * Shows a list of directories, each with an icon, a name, a size and a check mark on one selected
 * row. addAll replaces the rows and picks as selected the first directory whose name equals the
 * given path. Each row view gets one DirectoryItemClickListener at creation and keeps it as its
 * tag, and onBindViewHolder sets that listener's position on every bind. A click on a different
 * row moves the selection and reports its position and name to the item click listener; a click on
 * the already selected row reports -1 and null instead.
 */
package net.dalrivio.publik.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;

import java.util.ArrayList;

import net.dalrivio.publik.R;
import net.dalrivio.publik.SelectMediaActivity;

public class DirectoryAdapter extends BaseRVAdapter<DirectoryAdapter.DirectoryViewHolder> {
    /**
     * Backing list for every row; addAll clears and refills it, so row positions match its
     * indices.
     */
    public ArrayList<SelectMediaActivity.DirectoryItem> directories = new ArrayList<>();
    public GalleryImageFetcher imageFetcher;

    public DirectoryAdapter(GalleryImageFetcher imageFetcher) {
        this.imageFetcher = imageFetcher;
    }

    /**
     * The selection is reset to -1 before the scan, so if nothing matches (or data is null) no row
     * shows a check mark.
     */
    public void addAll(ArrayList<SelectMediaActivity.DirectoryItem> data, String path) {
        directories.clear();
        checked = -1;
        if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                SelectMediaActivity.DirectoryItem directoryItem = data.get(i);
                // Only the first match is kept: with path "Camera" and names [All, Camera,
                // Camera], checked ends at 1. TextUtils.equals also treats two nulls as equal.
                if (checked == -1) {
                    if (TextUtils.equals(path, directoryItem.getName())) {
                        checked = i;
                    }
                }
                directories.add(directoryItem);
            }
        }
        notifyDataSetChanged();
    }

    public SelectMediaActivity.DirectoryItem getItem(int position) {
        return directories.get(position);
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    @Override
    public DirectoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_item_directory, parent, false);
        // One listener per row view, stored as the tag so onBindViewHolder can reach it again when
        // the view is reused for another position.
        DirectoryItemClickListener directoryItemClickListener = new DirectoryItemClickListener();
        view.setOnClickListener(directoryItemClickListener);
        view.setTag(directoryItemClickListener);
        return new DirectoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DirectoryViewHolder holder, int position) {
        // The tag set in onCreateViewHolder must be a PositionClickListener, or this cast fails.
        PositionClickListener clickListener = ((PositionClickListener) holder.itemView.getTag());
        clickListener.setPosition(position);
        SelectMediaActivity.DirectoryItem item = getItem(position);
        imageFetcher.loadImage(item.getPath(), DirectoryViewHolder.getIcon(holder));
        DirectoryViewHolder.getName(holder).setText(item.getName());
        DirectoryViewHolder.getSize(holder).setText(item.getSize());
        // Only the row at the current selection index shows the check mark; with checked at -1
        // every mark is hidden.
        DirectoryViewHolder.getSelected(holder).setVisibility(checked == position ? View.VISIBLE : View.GONE);
    }

    public class DirectoryItemClickListener extends PositionClickListener {

        @Override
        public void onClick(View v) {
            // Selecting a new row records it and passes its index and directory name to the
            // listener, if one is set.
            if (checked != position) {
                checked = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getItem(position).getName());
                }
            } else {
                // Clicking the row that is already selected reports position -1 and a null name,
                // and checked is left unchanged here.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(-1, null);
                }
            }
        }
    }


    /**
     * Caches the four child views found once at creation, so binding does no view lookups.
     */
    public static class DirectoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView size;
        public ImageView selected;

        public static ImageView getIcon(DirectoryViewHolder holder) {
            return holder.icon;
        }

        public static TextView getSize(DirectoryViewHolder holder) {
            return holder.size;
        }

        public static TextView getName(DirectoryViewHolder holder) {
            return holder.name;
        }

        public static ImageView getSelected(DirectoryViewHolder holder) {
            return holder.selected;
        }

        public DirectoryViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.sdv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            size = (TextView) itemView.findViewById(R.id.tv_size);
            selected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
}
