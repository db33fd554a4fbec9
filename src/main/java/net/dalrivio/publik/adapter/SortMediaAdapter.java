/*
 * Shows scenes as a sortable list whose last entry is drawn as an add button, with the list
 * reordered or swiped through ItemTouchHelper callbacks. Binding an entry looks for a cached
 * snapshot file named from a digest of the media; when none exists, a single shared background
 * thread renders one and the cover is loaded afterwards. A drag flows from onSelectedChanged (sets
 * dragging, shows the overlay) to onItemMove (swaps scenes) to onItemClear (full refresh, onMove
 * callback). Clicks and deletes reach the SortListener through per-holder listener objects whose
 * positions are reset on each bind.
 */
package net.dalrivio.publik.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.VideoOb;

import codec.StringDecoder;

import app.media5.BitmapTools;
import app.media5.MediaUtils;
import app.media5.StoragePaths;
import app.media5.TimeFormatter;

import imageloader.ImageLoader;

import listener.ItemTouchListener;

public class SortMediaAdapter extends RecyclerView.Adapter<SortMediaAdapter.MediaViewHolder> implements ItemTouchListener {
    /**
     * Shared by every adapter instance and holds up to 100 waiting tasks; a task arriving while it
     * is full goes to the rejection handler below, which drops it.
     */
    public static final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(100);//阻塞队列。当队列容量已满，产生阻塞，一直等到队列可以放入新元素时才停止阻塞。
    /*
     * threadPool : 线程池
     * 参数一：线程池初始线程数量
     * 参数二：线程池能容纳的最大线程数
     * 参数三：空闲线程存活的超时时间
     * 参数四：指定时间的单位，这里是秒
     * 参数五：BlockingQueue是堵塞队列，如果有新任务需要执行时，线程池创建新线程，若大于corePoolSize的数量，则暂时保存在BlockingQueue，等待有空闲线程才执行这些任务。
     * 参数六：RejectedExecutionHandler 是拒绝策略
     */
    public static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS, workQueue, new RejectedExecutionHandler() {
        // A dropped snapshot task leaves that cover unset until the holder is bound again, when
        // binding finds no cached file and queues a new task.
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // 被拒绝的任务直接忽略
        }
    });
    /**
     * Passed to ImageLoader by setCover for every cover load.
     */
    public final com.bumptech.glide.RequestManager glide;
    /**
     * The last element is treated as the add-button slot everywhere: binding, removal, drag and
     * long-press checks all compare against size() - 1.
     */
    public List<Scene> scenes = new ArrayList<>();
    public SortListener listener;
    public LayoutInflater inflater;
    /**
     * Set by the long-click listeners and read by isLongPressDragEnabled; it starts at -1, which
     * matches no position.
     */
    public int longPressPosition = -1;

    public boolean swipeEnabled = false;//是否侧拉使能
    /**
     * Set when a drag starts in onSelectedChanged and cleared in onItemClear, so a swipe alone
     * never triggers the full refresh there.
     */
    public boolean dragging=false;//是否拖动中

    public SortMediaAdapter(final com.bumptech.glide.RequestManager glide) {
        this.glide = glide;
    }

    /**
     * Replaces rather than appends; a null or empty list leaves the adapter empty.
     */
    public void addAll(List<Scene> medialist) {
        scenes.clear();
        if (null != medialist && medialist.size() > 0) {
            scenes.addAll(medialist);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {//删除选中item
        // Positions at or beyond size() - 1 are ignored, so the add slot can't be removed; with 4
        // scenes only 0 to 2 are removable.
        if (position >= 0 && position < scenes.size() - 1) {//count为+按钮。
            scenes.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView) {
        // onItemMove only sends notifyItemMoved, so the number labels (position + 1) stay stale
        // until this full refresh after the drop.
        if(dragging){//若是拖动中，直接刷新列表
            notifyDataSetChanged();
            dragging=false;
            if (null != listener)
                listener.onMove();
        }

        // Hides the overlay that onSelectedChanged showed.
        if (viewHolder != null) {
            MediaViewHolder h = (MediaViewHolder) viewHolder;
            h.dragLayout.setVisibility(View.GONE);
        }
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    /**
     * Returns the first media of the scene, or null when the position is out of range or the scene
     * is null.
     */
    public final MediaObject getItem(int position) {
        MediaObject mediaObject = null;
        if (position < 0 || position > getItemCount() - 1) {
            return null;
        }
        Scene s = scenes.get(position);
        if (null != s) {
            mediaObject = s.getAllMedia().get(0);
        }
        return mediaObject;
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // The listener objects were stored in view tags by onCreateViewHolder; only their position
        // is updated here.
        ItemClickListener addClickListener = (ItemClickListener) holder.addButton.getTag();
        addClickListener.setPosition(position);
        holder.previewFrame.setAspectRatio(1.0);


        // The final slot is rendered as the add button and its scene data is not shown.
        if (position >= scenes.size() - 1) { // 是+按钮
            holder.addButton.setVisibility(View.VISIBLE);
            holder.dataLayout.setVisibility(View.GONE);
        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.dataLayout.setVisibility(View.VISIBLE);
            DeleteClickListener clickListener = (DeleteClickListener) holder.deleteButton.getTag();
            clickListener.setPosition(position);

            // Labels are 1-based, so position 0 shows 1.
            holder.mediaNumText.setText(Integer.toString(position + 1));
            final MediaObject media = getItem(position);
            if (null != media) {

                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.durationText.setVisibility(View.VISIBLE);

                holder.durationText.setText(TimeFormatter.formatSeconds(media.getDuration()));

                holder.typeIcon.setVisibility(View.VISIBLE);

                // Videos get the video icon; other media get the text icon only when their tag is
                // a VideoOb with isExtPic equal to 1, otherwise the image icon.
                if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    holder.typeIcon.setImageResource(R.drawable.vepub_edit_item_video);
                } else {
                    Object mediaTag = media.getTag();
                    if (mediaTag instanceof VideoOb) {
                        VideoOb video = (VideoOb) mediaTag;
                        if (null != video && video.isExtPic == 1) { // 是扩展图
                            holder.typeIcon.setImageResource(R.drawable.vepub_edit_item_text);
                        } else {
                            holder.typeIcon.setImageResource(R.drawable.vepub_edit_item_image);
                        }
                    } else {
                        holder.typeIcon.setImageResource(R.drawable.vepub_edit_item_image);
                    }

                }

                // The cache file name is built around an MD5 digest of the media's hash code,
                // angle and clip rectangle, so a rotated or re-cropped clip gets a new file
                // instead of reusing an older snapshot.
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode("", ""))
                        .append(MD5.getMD5(media.hashCode() + StringDecoder.decode("", "") + media.getAngle() + StringDecoder.decode("", "") + media.getClipRectF()))
                        .append(StringDecoder.decode("", ""));


                final File file = new File(new File(StoragePaths.getTempDir()), sb.toString());
                final String path = file.getAbsolutePath();

                // A cached file is used directly; otherwise a snapshot is rendered on the shared
                // single-thread pool.
                if (!FileUtils.isExist(path)) { // 从缓存目录里面查找是否已生成该图 并直接使用
                    threadPool.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                        @Override
                        public void onBackground() {
                            // Wraps just this media in a one-scene VirtualVideo so the snapshot
                            // shows it alone.
                            VirtualVideo v = new VirtualVideo();
                            Scene s = VirtualVideo.createScene();
                            s.addMedia(media);
                            v.addScene(s);
                            // Width is fixed at 200 and height keeps the media's aspect ratio:
                            // 1920 by 1080 gives 200 / (1920 / 1080) = 112.5, truncated to 112.
                            Bitmap bitmap = Bitmap.createBitmap(200, (int) (200 / ((media.getWidth() + 0.0f) / media.getHeight())), Bitmap.Config.ARGB_8888);
                            boolean success = v.getSnapshot(holder.coverImage.getContext(), 0.2f, bitmap);
                            if (success) {
                                BitmapTools.saveBitmap(bitmap, path, false);//保存在缓存中
                            }
                            // The bitmap is recycled whether or not the snapshot succeeded; only
                            // the saved file is reused later.
                            bitmap.recycle();

                        }

                        @Override
                        public void onEnd() {
                            // The holder may have been rebound to another item while the task
                            // waited, so the cover is set only if the holder still shows the same
                            // media.
                            if (getItem(holder.getAdapterPosition()) != media) {
                                return;
                            }
                            // When no snapshot file was saved, the cover falls back to the media's
                            // own path.
                            if (!FileUtils.isExist(path)) {
                                setCover(holder.coverImage, media.getMediaPath());
                            } else {
                                setCover(holder.coverImage, path);
                            }
                        }
                    });

                } else {
                    setCover(holder.coverImage, path);

                }
            }

        }

        // Records which entry was long-pressed; returning false leaves the long click unconsumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressPosition = position;
                return false;
            }

        });
        holder.addButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressPosition = position;
                return false;
            }
        });


    }

    @Override
    public boolean isItemViewSwipeEnabled() {//是否允许侧滑删除
        return swipeEnabled;
    }


    @Override
    public boolean isLongPressDragEnabled() {//是否允许长按拖拽排序
        // Drag is allowed unless the last long press was on the add slot; with 5 scenes a long
        // press on position 4 disables it.
        if (longPressPosition != scenes.size() - 1) {
            return true;
        }

        return false;
    }

    /**
     * 移动item到position的位置
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Keeps the add slot pinned at the end by refusing moves from it or onto it.
        if (fromPosition == this.scenes.size() - 1 || toPosition == this.scenes.size() - 1) {
            return false;
        }

        // Adjacent swaps shift the dragged scene one step at a time: moving 1 to 3 swaps (1,2)
        // then (2,3), so the scene ends at 3 and the old entries at 2 and 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            // 向下拖动，需要将大于from小于to的item向上移动
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.scenes, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.scenes, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        if (null != listener)
            listener.onDelete(position);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a drag start marks dragging; other action states still show the overlay and vibrate
        // when a holder is given.
        if(actionState== ItemTouchHelper.ACTION_STATE_DRAG){
            dragging=true;
        }
        if (null != viewHolder) {
            MediaViewHolder h = (MediaViewHolder) viewHolder;
            h.dragLayout.setVisibility(View.VISIBLE);
            MediaUtils.vibrate2(viewHolder.itemView.getContext()); //震动
        }
        if (null != listener)
            listener.onSelectionChanged();

    }

    /**
     * Drops cancelled tasks still waiting in the shared queue; the running task is not stopped.
     */
    public void purge() {
        threadPool.purge();
    }

    /**
     * Loads either a cached snapshot path or a media path through ImageLoader, using this
     * adapter's Glide manager and the default cover drawable.
     */
    public final void setCover(ImageView thumbnailImg, String res) {
        ImageLoader.loadImage(glide, thumbnailImg, res,
                true, 150, 150, 2, R.drawable.vepub_ve_default);
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused.
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View v = inflater.inflate(R.layout.vepub_item_sort_media, parent, false);
        MediaViewHolder mediaViewHolder = new MediaViewHolder(v);


        // Each listener is kept as its view's tag so onBindViewHolder can reuse it and reset its
        // position instead of creating one per bind.
        DeleteClickListener deleteClickListener = new DeleteClickListener();
        mediaViewHolder.deleteButton.setOnClickListener(deleteClickListener);
        mediaViewHolder.deleteButton.setTag(deleteClickListener);

        ItemClickListener itemClickListener = new ItemClickListener();
        mediaViewHolder.addButton.setOnClickListener(itemClickListener);
        mediaViewHolder.addButton.setTag(itemClickListener);
        return mediaViewHolder;
    }

    /**
     * Deletes from both a swipe and the delete button arrive at onDelete; the adapter removes
     * nothing itself on those paths.
     */
    public interface SortListener {//数据操作
        void onSelectionChanged();

        void onDelete(int position);

        void onItemClick(int position);

        void onMove();
    }

    /**
     * 列表数据体
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public View bottomLayout;
        public ImageView typeIcon;
        public PreviewFrameLayout previewFrame;
        public View deleteButton;
        public TextView durationText;
        public TextView mediaNumText;
        public ImageView coverImage;
        public FrameLayout dragLayout;
        public RelativeLayout dataLayout;
        public ImageView addButton;

        public MediaViewHolder(View itemView) {
            super(itemView);

            bottomLayout = itemView.findViewById(R.id.buttomLayout);
            typeIcon = itemView.findViewById(R.id.ivItemType);
            previewFrame = itemView.findViewById(R.id.previewFrame);
            deleteButton = itemView.findViewById(R.id.part_delete);
            durationText = itemView.findViewById(R.id.item_duration);
            mediaNumText = itemView.findViewById(R.id.tv_media_num);
            coverImage = itemView.findViewById(R.id.cover);
            dragLayout = itemView.findViewById(R.id.fl_drag);
            dataLayout = itemView.findViewById(R.id.rl_data);
            addButton = itemView.findViewById(R.id.btn_add);

        }
    }

    /**
     * Holds the position set at the last bind and forwards it to onDelete.
     */
    public class DeleteClickListener implements View.OnClickListener {//删除条目监听
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onDelete(position);
            }
        }
    }

    /**
     * Attached to the add button, whose position is reset on every bind, including data entries
     * where the button is hidden.
     */
    public class ItemClickListener implements View.OnClickListener {//条目点击监听
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(position);
            }
        }
    }


}
