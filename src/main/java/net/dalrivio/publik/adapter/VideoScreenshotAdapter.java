/*
 * Shows image files by path as a horizontal strip of square thumbnails, each built in code with a
 * delete mark in its top end corner. addAll replaces the whole list. A tap on a mark first removes
 * that path from the adapter's own list, then animates the removal, and only then reports the
 * removed position to the delete listener, so the listener sees the list already shortened.
 */
package net.dalrivio.publik.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The frames grabbed from the video, as a row of thumbnails; each has a delete mark that tells
 * the listener its position.
 */
public class VideoScreenshotAdapter extends RecyclerView.Adapter<VideoScreenshotAdapter.ShotHolder> {
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public final RequestManager requestManager;
    /**
     * The adapter owns this list: addAll copies into it, and deletes remove from it directly.
     */
    public final List<String> paths = new ArrayList<>();
    public OnDeleteListener deleteListener;

    public VideoScreenshotAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void addAll(List<String> list) {
        paths.clear();
        if (list != null) {
            paths.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @NonNull
    @Override
    public ShotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels: at density 2.0 the square is 128 px, the
        // gap 8 px and the delete mark 40 px.
        int side = (int) (64 * density);
        FrameLayout frame = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(side, side);
        params.rightMargin = (int) (4 * density);
        frame.setLayoutParams(params);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(side, side));
        TextView delete = new TextView(parent.getContext());
        delete.setText("\u00d7");
        delete.setTextColor(Color.WHITE);
        // A half-transparent black behind the mark keeps the white sign readable over any frame.
        delete.setBackgroundColor(0x80000000);
        delete.setGravity(Gravity.CENTER);
        int mark = (int) (20 * density);
        frame.addView(delete, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
        return new ShotHolder(frame, image, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull ShotHolder holder, int position) {
        requestManager.load(new File(paths.get(position))).into(holder.image);
        // The listener is set again on every bind and reads the holder's current position at click
        // time. Rows shifted by earlier deletions therefore still remove the right path.
        holder.delete.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            // A row that is being removed or is not bound yet reports NO_POSITION and is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            paths.remove(pos);
            notifyItemRemoved(pos);
            if (deleteListener != null) {
                deleteListener.onDelete(pos);
            }
        });
    }

    public static class ShotHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView delete;

        public ShotHolder(@NonNull FrameLayout itemView, ImageView image, TextView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }
}
