/*
 * Lists media folders, each row showing the bucket name, the number of images and a thumbnail of
 * the first image. addAll replaces the folder list and binding reads it through getDir. A row tap
 * updates the checked index, redraws every row and passes the folder to itemClickListener. The
 * click listener is kept in the row's tag, so binding can give it the row's current position.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.MediaGroup;
import net.dalrivio.publik.model.ImageHolder;

public class DirAdapter extends BaseRVAdapter<DirAdapter.DirViewHolder> {
    public List<MediaGroup> dirs;
    public LayoutInflater inflater;

    /**
     * The inflater is built from the given context and reused for every row.
     */
    public DirAdapter(Context context, boolean enableRepeatClick, GalleryImageFetcher fetcher) {
        dirs = new ArrayList<>();
        imageFetcher = fetcher;
        this.enableRepeatClick = enableRepeatClick;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list leaves no folders, and the list is still redrawn so old rows disappear.
     */
    public void addAll(List<MediaGroup> mlist) {
        dirs.clear();
        if (mlist == null || mlist.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        dirs.addAll(mlist);
        notifyDataSetChanged();
    }

    public GalleryImageFetcher imageFetcher;

    public class DirViewHolder extends RecyclerView.ViewHolder {
        public PreviewFrameLayout preview;
        public ImageView thumbnail;
        public TextView nameView;
        public TextView countView;

        public DirViewHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.aspDir);
            // An aspect ratio of 1.0 keeps each folder preview square.
            preview.setAspectRatio(1.0);
            thumbnail = view.findViewById(R.id.ivPhotoListThumbnail);
            nameView = view.findViewById(R.id.tvDirName);
            countView = view.findViewById(R.id.tvDirNum);
        }
    }

    @NonNull
    @Override
    public DirViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.vepub_item_gallery_dir_layout, parent, false);
        ItemClickListener itemClickListener = new ItemClickListener();
        itemView.setOnClickListener(itemClickListener);
        itemView.setTag(itemClickListener);
        return new DirViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DirViewHolder holder, int position) {
        ItemClickListener itemClickListener = (ItemClickListener) holder.itemView.getTag();
        itemClickListener.setPosition(position);
        MediaGroup item = getDir(position);
        holder.nameView.setText(item.getBucketName());
        List<ImageHolder> list = item.getList();
        // A folder whose image list is null counts as 0 and gets the failure drawable.
        final int num = (list == null ? 0 : list.size());
        holder.countView.setText(Integer.toString(num));
        // The thumbnail comes only from the first image, and only when that image is valid. For
        // example, a folder of 12 images whose first one is invalid still shows 12 but gets the
        // failure drawable.
        if (num > 0 && list.get(0).image.isValid()) {
            imageFetcher.loadImage(list.get(0).image, holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(R.drawable.vepub_gallery_image_failed);
        }
    }

    public final MediaGroup getDir(int position) {
        return dirs.get(position);
    }

    @Override
    public int getItemCount() {
        return dirs.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public class ItemClickListener extends PositionClickListener {
        @Override
        public void onClick(View v) {
            // Unless enableRepeatClick is set, tapping the folder that is already checked does
            // nothing.
            if (enableRepeatClick || checked != position) {
                checked = position;
                notifyDataSetChanged();
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position, getDir(position));
                }
            }
        }
    }
}
