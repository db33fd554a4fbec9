/*
 * Shows music categories as a name plus an icon loaded from a URL with no corner radius. Taps on
 * the icon are reported to the inherited click listener together with the category at that
 * position. The contents are replaced as a whole through addAll.
 */
package net.dalrivio.camera.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseRVAdapter;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.utils.ImageLoader;

/**
 * 音乐分类列表适配器
 */
public class MusicSortAdapter extends BaseRVAdapter<MusicSortAdapter.SortViewHolder> {
    public final ArrayList<ISortApi> sortItems = new ArrayList<>();
    public final RequestManager requestManager;
    public Context context;

    public MusicSortAdapter(RequestManager requestManager, Context context) {
        this.context = context;
        this.requestManager = requestManager;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addAll(ArrayList<ISortApi> items, int pos) {
        sortItems.clear();
        if (items != null && items.size() > 0) {
            sortItems.addAll(items);
        }
        this.checkedPosition = pos;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MusicSortAdapter.SortViewHolder holder, int position) {
        holder.nameView.setText(sortItems.get(position).getName());
        ImageLoader.loadUrlRadius(requestManager, holder.iconView, sortItems.get(position).getIcon(), 0);
        // The lambda captures the bound position and reads sortItems again at tap time. Only the
        // icon, not the whole row, is clickable. The listener is looked up when the tap happens,
        // so it may be set after binding.
        holder.iconView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(position, sortItems.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return sortItems.size();
    }

    @NonNull
    @Override
    public MusicSortAdapter.SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vecamera_item_music_sort_layout, parent, false);
        return new SortViewHolder(view);
    }

    /**
     * Static, because it needs nothing from the adapter instance.
     */
    public static class SortViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final ShapeableImageView iconView;

        public SortViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.tv_name);
        }

    }
}
