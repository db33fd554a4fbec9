/*
 * Shows the live room's background media in order and edits that order in place. addAll replaces
 * the list, drag steps swap neighbours through onItemMove, and the delete button removes an item
 * through onItemRemove. No delete goes through while the list holds mMediaMinNum items or fewer.
 * Every change is reported to the OnItemClickListener, and getList exposes the same list that is
 * being edited.
 */
package net.pelvovik.demo.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.listener.RecyclerMoveListener;
import net.pelvovik.utils.DateTimeUtils;

/**
 * The media behind the live room, in their order: drag to reorder, delete (never below the least count), tap.
 */
public class LiveBackgroundAdapter extends RecyclerView.Adapter<LiveBackgroundAdapter.MediaHolder>
        implements RecyclerMoveListener {

    private final RequestManager mRequestManager;
    private final List<MediaObject> mList = new ArrayList<>();
    /**
     * The default of 0 allows every item to be deleted.
     */
    private int mMediaMinNum = 0;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onDelete(int index);

        void onItemClick(int index);

        void onMove();
    }

    public LiveBackgroundAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    /** The least count of media the list keeps. */
    public void setMediaMinNum(int num) {
        mMediaMinNum = num;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("NotifyDataSetChanged")
    public void addAll(List<MediaObject> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // The whole list may differ, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * The live list, which reflects drags and deletions as they happen.
     */
    public List<MediaObject> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_item_background_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        MediaObject media = mList.get(position);
        mRequestManager.load(media.getMediaPath()).into(holder.mCover);
        // Images have no duration, so their duration label is hidden.
        boolean image = media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        holder.mDuration.setVisibility(image ? View.GONE : View.VISIBLE);
        holder.mDuration.setText(DateTimeUtils.stringForTime(media.getDuration()));
        // Example: with a minimum of 1 and two items both buttons show; after one is deleted, the
        // full rebind hides the last button.
        holder.mDelete.setVisibility(mList.size() > mMediaMinNum ? View.VISIBLE : View.GONE);
        // The position is read at click time, so a row moved since binding still deletes its own
        // item; a detached row gives -1, which onItemRemove rejects.
        holder.mDelete.setOnClickListener(v -> onItemRemove(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public boolean onItemMove(int srcPosition, int targetPosition) {
        // Out-of-range positions are refused before the list is touched.
        if (srcPosition < 0 || targetPosition < 0 || srcPosition >= mList.size() || targetPosition >= mList.size()) {
            return false;
        }
        // Swapping two entries equals a move when the drag passes one neighbour at a time.
        Collections.swap(mList, srcPosition, targetPosition);
        notifyItemMoved(srcPosition, targetPosition);
        if (mListener != null) {
            mListener.onMove();
        }
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // Example: with a minimum of 2 and two items the delete is refused and false is returned.
        if (position < 0 || position >= mList.size() || mList.size() <= mMediaMinNum) {
            return false;
        }
        mList.remove(position);
        notifyItemRemoved(position);
        // All rows are rebound so that each delete button reflects the new count.
        notifyItemRangeChanged(0, mList.size());
        if (mListener != null) {
            // The listener gets the index the item had before it was removed.
            mListener.onDelete(position);
        }
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging is offered only when there are at least two items to reorder.
        return mList.size() > 1;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is off, so items leave only through the delete button.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder != null) {
            // The dragged row is dimmed until clearView restores it.
            viewHolder.itemView.setAlpha(0.7f);
        }
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setAlpha(1f);
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView mCover;
        final TextView mDuration;
        final View mDelete;

        MediaHolder(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mDuration = itemView.findViewById(R.id.item_duration);
            mDelete = itemView.findViewById(R.id.part_delete);
        }
    }
}
