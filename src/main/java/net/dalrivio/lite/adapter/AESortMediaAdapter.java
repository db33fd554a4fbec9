/*
 * Shows a list of scenes as reorderable thumbnails in a RecyclerView, and always renders the last
 * scene slot as an "add" button rather than as media. It receives drag, swipe and clear callbacks
 * through ItemTouchListener, reorders or refuses moves, and reports deletes, selection, drag start
 * and moves to a single OnMediaChangeListener. Thumbnails are read from a cache path, or generated
 * on a shared single-thread executor, and are then loaded through ImageLoader. The checked
 * position and editMode are shared state: bindCheckedState sets editMode while binding the checked
 * row, and a later cover click passes that value on to the listener.
 */
package net.dalrivio.lite.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.dalrivio.lite.R;
import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

import app.media5.MediaUtils;
import app.media5.TimeFormatter;

import app.media.model.Vector3;

import listener.ItemTouchListener;

import image.ImageLoader;

/**
 * 排序媒体资源内容Adapter
 */

public class AESortMediaAdapter extends RecyclerView.Adapter<AESortMediaAdapter.SortMediaViewHolder>
        implements ItemTouchListener {

    /**
     * Glide request manager handed to ImageLoader for every cover load.
     */
    public final RequestManager imageLoader;
    /**
     * Backing list; its final element stands for the add slot, which this adapter never moves or
     * removes.
     */
    public final List<Scene> scenes = new ArrayList<>();
    public List<AEFragmentInfo> fragmentInfos = new ArrayList<>();
    public OnMediaChangeListener listener;
    /**
     * Index of the last long-pressed row, set by both long-click handlers; it stays -1 until a
     * press happens.
     */
    public int dragPosition = -1;
    /**
     * Row drawn as checked by bindCheckedState; -1 means no row is checked.
     */
    public int checkedPosition = -1;
    public boolean swipeEnabled = false;
    /**
     * Set when a selection change arrives with action state 2, and consumed by onItemClear to
     * rebind all rows once.
     */
    public boolean needsRefresh = false;
    public LayoutInflater inflater;

    /**
     * Per-position values whose X component is shown as the row's duration, so the list needs an
     * entry for every data row.
     */
    public List<Vector3> labels = new ArrayList<>();

    public AESortMediaAdapter(RequestManager imageLoader) {
        this.imageLoader = imageLoader;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addAll(List<Scene> list) {
        // Existing scenes are dropped even when list is null or empty, which leaves the adapter
        // empty.
        scenes.clear();
        if (list != null && list.size() > 0) {
            scenes.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClear(@Nullable RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView) {
        // A move only notifies one item, so this full refresh after the gesture renumbers the
        // shown indexes.
        if (needsRefresh) {
            // RecyclerView rejects adapter notifications while it computes layout, so the refresh
            // is posted to run afterwards.
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(this::notifyDataSetChanged);
            } else {
                notifyDataSetChanged();
            }
            needsRefresh = false;
            if (listener != null) {
                listener.onMove();
            }
        }

        // Hides the drag handle that onSelectedChanged made visible.
        if (viewHolder != null) {
            SortMediaViewHolder viewHolder1 = (SortMediaViewHolder) viewHolder;
            viewHolder1.dragHandle.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SortMediaViewHolder holder, final int position) {
        bindCheckedState(holder, position);

        // The three click listeners are made once per holder in onCreateViewHolder and kept in
        // view tags, so a rebind only updates their position.
        ItemClickListener listener1 = (ItemClickListener) holder.addButton.getTag();
        listener1.setPosition(position);

        SelectClickListener listener2 = (SelectClickListener) holder.coverView.getTag();
        listener2.setPosition(position);

        DeleteClickListener listener3 = (DeleteClickListener) holder.deleteButton.getTag();
        listener3.setPosition(position);


        // Every row except the last shows media; the last row shows only the add button.
        if (position < scenes.size() - 1) {
            holder.mediaNumText.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            holder.dataLayout.setVisibility(View.VISIBLE);
            // The shown number is 1-based: position 0 displays "1".
            holder.mediaNumText.setText(Integer.toString(position + 1));
            MediaObject media = getItem(position);
            if (media != null) {
                holder.buttomLayout.setVisibility(View.VISIBLE);
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setText(TimeFormatter.formatSeconds(labels.get(position).getX()));
                holder.itemTypeIcon.setVisibility(View.VISIBLE);
                if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    holder.itemTypeIcon.setImageResource(R.drawable.veliteuisdk_edit_item_video);
                } else {
                    // Non-video media counts as a text picture only when its tag is a VideoOb with
                    // isExtPic equal to 1, which picks the text icon instead of the image icon.
                    boolean isExecPic = false;
                    Object object = media.getTag();
                    if (object instanceof VideoOb) {
                        VideoOb ob = (VideoOb) object;
                        if (ob.isExtPic == 1) {
                            isExecPic = true;
                        }
                    }
                    if (isExecPic) {
                        holder.itemTypeIcon.setImageResource(R.drawable.veliteuisdk_edit_item_text);
                    } else {
                        holder.itemTypeIcon.setImageResource(R.drawable.veliteuisdk_edit_item_image);
                    }
                }
                String cachePath = MediaUtils.buildCachePath(media);
                // With no cached preview yet, the preview is built in the background from a copy
                // of the media and loaded when the task ends.
                if (!FileUtils.isExist(cachePath)) {

                    executor.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

                        @Override
                        public void onBackground() {
                            MediaUtils.saveMediaPreview(media.copy(), cachePath);
                        }

                        @Override
                        public void onEnd() {
                            // The holder may have been recycled for another scene while the task
                            // ran; if it now shows different media, the result is dropped.
                            if (getItem(holder.getAdapterPosition()) != media) {
                                return;
                            }
                            // If the preview could not be written, the original media path is used
                            // as the cover instead.
                            if (!FileUtils.isExist(cachePath)) {
                                setCover(holder.coverView, media.getMediaPath());
                            } else {
                                setCover(holder.coverView, cachePath);
                            }

                        }
                    });

                } else {
                    setCover(holder.coverView, cachePath);
                }
            }
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.dataLayout.setVisibility(View.GONE);
            holder.mediaNumText.setVisibility(View.GONE);
        }

        // Both long presses only record the position; returning false lets the press go on to
        // other handlers.
        holder.itemView.setOnLongClickListener(v -> onItemLongPress(position, v));
        holder.addButton.setOnLongClickListener(v -> onCoverLongPress(position, v));
    }

    /**
     * Returns the first media of the scene, or null for an index outside 0..size-1; the add slot
     * still returns its own first media.
     */
    public MediaObject getItem(int position) {
        if (position < 0 || position > getItemCount() - 1) {
            return null;
        }
        return scenes.get(position).getAllMedia().get(0);
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectFirst() {
        checkedPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Refuses a drag that started from the add slot; while dragPosition is still -1 and the
        // list is non-empty, drags are allowed.
        return dragPosition != (scenes.size() - 1);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int prePosition) {
        this.checkedPosition = prePosition;
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A move from or onto the add slot is refused, which keeps that slot last.
        if (fromPosition == scenes.size() - 1 || toPosition == scenes.size() - 1) {
            return false;
        }
        // Adjacent swaps shift the run between the two indexes: moving 1 to 3 swaps (1,2) and then
        // (2,3), so the item lands at 3 while the old items at 2 and 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(scenes, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(scenes, i, i - 1);
            }

        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // The list is not changed here; the listener decides what happens, and removeItem can do
        // the removal.
        if (listener != null) {
            listener.onDelete(position);
        }

        return true;

    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only action state 2 asks for the full refresh on clear; the handle, the vibration and
        // onDragStart happen for any non-null holder and listener.
        if (actionState == 2) {
            needsRefresh = true;
        }

        if (viewHolder != null) {
            SortMediaViewHolder viewHolder1 = (SortMediaViewHolder) viewHolder;
            viewHolder1.dragHandle.setVisibility(View.VISIBLE);
            MediaUtils.vibrate2(viewHolder1.itemView.getContext());
        }
        if (listener != null) {
            listener.onDragStart();
        }
    }

    public void setOnMediaChangeListener(OnMediaChangeListener listener) {
        this.listener = listener;
    }

    public void setLabels(List<Vector3> labels) {
        this.labels = labels;
    }

    public static class SortMediaViewHolder extends RecyclerView.ViewHolder {
        public ExtRoundRectSimpleDraweeView coverView;
        public TextView durationText;
        public ImageView itemTypeIcon;
        public ImageView deleteButton;
        public FrameLayout dragHandle;
        public ImageView addButton;
        public RelativeLayout previewFrame;
        public TextView editOrThumbText;
        public ImageView editOrThumbIcon;
        public TextView mediaNumText;
        public View buttomLayout;
        public RelativeLayout dataLayout;

        public SortMediaViewHolder(View itemView) {
            super(itemView);
            buttomLayout = itemView.findViewById(R.id.buttomLayout);
            itemTypeIcon = itemView.findViewById(R.id.ivItemType);
            editOrThumbIcon = itemView.findViewById(R.id.edit_or_th_img);
            previewFrame = itemView.findViewById(R.id.previewFrame);
            deleteButton = itemView.findViewById(R.id.part_delete);
            durationText = itemView.findViewById(R.id.item_duration);
            mediaNumText = itemView.findViewById(R.id.tv_media_num);
            editOrThumbText = itemView.findViewById(R.id.edit_or_th);
            coverView = itemView.findViewById(R.id.cover);
            dragHandle = itemView.findViewById(R.id.fl_drag);
            dataLayout = itemView.findViewById(R.id.rl_data);
            addButton = itemView.findViewById(R.id.btn_add);
        }
    }

    /**
     * The queue is static, so all adapter instances share it, and it holds at most 100 pending
     * preview tasks.
     */
    public static final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(100);

    /**
     * A task rejected while the queue is full reaches here and is not run; because its cache file
     * is still absent, the next bind of that row submits it again.
     */
    private static void onRejected(Runnable r, ThreadPoolExecutor executor) {
    }

    /**
     * With one worker thread, previews are generated one after another in submission order.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1,
            1, 2, TimeUnit.SECONDS, workQueue,
            (runnable, executor1) -> onRejected(runnable, executor1));

    public interface OnMediaChangeListener {
        void onDelete(int position);

        void onItemSelected(int position, boolean edit, boolean show);

        void onDragStart();

        void onMove();

        void onItemClick(int position);
    }

    public boolean editMode;


    /**
     * Loads the image at 150 by 150 with a default placeholder drawable; the other arguments are
     * passed to ImageLoader as they stand.
     */
    public final void setCover(@NonNull ImageView imageView, @NonNull String path) {
        ImageLoader.load(imageLoader, imageView, path, true, 150, 150, 2, R.drawable.vepub_ve_default);
    }

    public void setEdit(boolean edit) {
        this.editMode = edit;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void notifySelected(int position, boolean edit, boolean show) {
        // A click less than 500 ms after the previous one is ignored, and its time is still
        // stored, so taps 300 ms apart fire only the first because each ignored tap restarts the
        // window.
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            // Without a listener, neither the checked position nor the shown list changes.
            if (listener != null) {
                listener.onItemSelected(position, edit, show);
                checkedPosition = position;
                notifyDataSetChanged();
            }
        }
        lastClickTime = System.currentTimeMillis();
    }

    public long lastClickTime;

    /**
     * For the checked row, editMode becomes false only when the first fragment info has a zero or
     * negative width or height, and true otherwise, including when there is no fragment info;
     * other rows leave editMode unchanged.
     */
    public void bindCheckedState(SortMediaViewHolder holder, int position) {
        if (position == checkedPosition) {
            holder.coverView.setChecked(true);
            holder.dragHandle.setVisibility(View.VISIBLE);
            if (fragmentInfos.size() > 0) {
                int width = fragmentInfos.get(0).getWidth();
                int height = fragmentInfos.get(0).getHeight();
                if (width <= 0 || height <= 0) {
                    editMode = false;
                    holder.editOrThumbText.setText(R.string.veliteuisdk_click_replace);
                } else {
                    editMode = true;
                    holder.editOrThumbText.setText(R.string.veliteuisdk_click_edit);
                }
            } else {
                editMode = true;
                holder.editOrThumbText.setText(R.string.veliteuisdk_click_edit);
            }
            holder.editOrThumbIcon.setVisibility(View.VISIBLE);
        } else {
            holder.dragHandle.setVisibility(View.GONE);
            holder.coverView.setChecked(false);
            holder.editOrThumbIcon.setVisibility(View.GONE);
        }
    }


    private boolean onItemLongPress(int position, View view) {
        dragPosition = position;
        return false;
    }

    private boolean onCoverLongPress(int position, View view) {
        dragPosition = position;
        return false;
    }

    public void setFragmentInfos(List<AEFragmentInfo> fragmentInfos) {
        this.fragmentInfos = fragmentInfos;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeItem(int position) {
        // Negative indexes and the add slot (index size-1 or beyond) are ignored.
        if (position < 0) {
            return;
        }
        if (position >= scenes.size() - 1) {
            return;
        }
        scenes.remove(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SortMediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent and then reused for later holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.veliteuisdk_item_sort_media, parent, false);
        SortMediaViewHolder holder = new SortMediaViewHolder(view);

        // 添加删除 监听
        DeleteClickListener deleteListener = new DeleteClickListener();
        holder.deleteButton.setOnClickListener(deleteListener);
        holder.deleteButton.setTag(deleteListener);

        // 添加 监听
        ItemClickListener listener = new ItemClickListener();
        holder.addButton.setOnClickListener(listener);
        holder.addButton.setTag(listener);

        // 选中 监听
        SelectClickListener selectClickListener = new SelectClickListener();
        holder.coverView.setOnClickListener(selectClickListener);
        holder.coverView.setTag(selectClickListener);

        return holder;
    }

    /**
     * Holds the bound position and reports it to onDelete; the adapter list is not changed here.
     */
    public class DeleteClickListener implements View.OnClickListener {
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onDelete(position);
            }
        }
    }

    /**
     * Attached to the add button; reports the bound position to onItemClick.
     */
    public class ItemClickListener implements View.OnClickListener {
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    public class SelectClickListener implements View.OnClickListener {
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Passes edit as false and the current editMode as show.
            notifySelected(position, false, editMode);
        }
    }
}
