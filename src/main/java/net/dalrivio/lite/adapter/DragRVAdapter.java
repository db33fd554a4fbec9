/*
 * Shows an editor's strip of scenes, each with a thumbnail, a 1-based number, its duration, a
 * media-type icon, a remove button and, between neighbouring scenes, a transition label. Binding
 * looks up a bitmap by a key computed from the scene and its first media. On a miss it queues
 * rendering on a two-thread pool. The worker snapshots the scene into a square bitmap, caches it
 * under the same key and posts a delayed refresh message, so the main-thread handler rebinds the
 * whole list. Worker threads and the UI thread share the thumbnail map, so each access to it is
 * synchronized on the map. Clicks, deletes, transition taps and text-type checks go through the
 * item listener, which is cast to EditCallback.
 */
package net.dalrivio.lite.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.WorkerThread;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.VirtualVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dalrivio.lite.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;

import strings.StringDecoder;

import app.media5.MediaUtils;
import app.media5.TimeFormatter;

import listener.OnItemClickListener2;

public class DragRVAdapter extends BaseRVAdapter<DragRVAdapter.VH> {

    /**
     * Message id used both to post a refresh and, in onDestroy, to cancel pending refreshes.
     */
    public final int mRefreshMsg = 0x6;
    public List<Scene> scenes = new ArrayList<>();
    public Context context;
    public boolean forceReload = false;
    public boolean hideTransitions = false;
    public LayoutInflater inflater;
    public String emptyText;
    /**
     * Keyed by computeCacheKey; every read and write is synchronized on this map because pool
     * threads fill it.
     */
    public SparseArray<Bitmap> thumbnails = new SparseArray<>();
    /**
     * Width and height of each rendered thumbnail, set to 40 dp in pixels by the constructor.
     */
    public int thumbSize;
    public ExecutorService executor = null;
    /**
     * Worker threads post refreshes with a 100 ms delay, and each one rebinds every row.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case mRefreshMsg:
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Keeps the caller's list itself, so outside changes to it show on the next notify; the first
     * scene starts selected.
     */
    public DragRVAdapter(Context context, List<Scene> scenes) {
        super();
        this.context = context;
        this.scenes = scenes;
        emptyText = context.getString(R.string.veliteuisdk_nothing);
        thumbSize = CoreUtils.dpToPixel(40);
        checked = 0;
    }

    /**
     * 获取缓存的缩略图
     */
    public final Bitmap getThumbnail(int key) {
        // A recycled bitmap counts as a miss, so entries recycled by onDestroy are never drawn.
        Bitmap ret;
        synchronized (thumbnails) {
            ret = thumbnails.get(key);
        }
        if (ret != null && !ret.isRecycled()) {
            return ret;
        }
        return null;
    }

    /**
     * 计算缩略图key值
     */
    public final int computeCacheKey(Scene scene) {
        // Needs at least one media in the scene; an empty media list throws here.
        final MediaObject mediaObject = scene.getAllMedia().get(0);
        // Joins the media's hash, flip, angle, trim start and end, snapshot time, media count and
        // scene hash, then reduces the MD5 string to an int with String.hashCode. Changing any of
        // these parts gives a new key, so the scene is rendered again.
        return (MD5.getMD5(mediaObject.hashCode() + StringDecoder.decode("", "") + mediaObject.getFlipType()
                + StringDecoder.decode("", "")
                + mediaObject.getAngle() + StringDecoder.decode("", "") + mediaObject.getTrimStart()
                + StringDecoder.decode("", "") + mediaObject.getTrimEnd() + getThumbnailTime(scene)
                + StringDecoder.decode("", "")
                + scene.getAllMedia().size() + StringDecoder.decode("", "") + scene.hashCode())).hashCode();
    }

    /**
     * Indexes past the end give null; negative indexes still throw.
     */
    public Scene getItem(int i) {
        if (i < scenes.size()) {
            return scenes.get(i);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The listener was stored as the tag in onCreateViewHolder; its position is reset on every
        // bind because holders are reused.
        final ItemClickListener clickListener = (ItemClickListener) holder.thumbView.getTag();
        clickListener.setPosition(position);
        Scene scene = scenes.get(position);
        // A null entry is drawn as the add-video button with no number, remove button or
        // transition.
        if (scene == null) {
            holder.thumbView.setBackgroundResource(R.drawable.veliteuisdk_edit_add_video_button);
            holder.numberText.setVisibility(View.INVISIBLE);
            holder.removeButton.setVisibility(View.INVISIBLE);
            holder.setTransitionHidden(true);
        } else {
            // The transition label sits between a scene and the next one, so the last row never
            // shows it. With 3 scenes, rows 0 and 1 show it and row 2 hides it.
            if (!hideTransitions && position < getItemCount() - 1) {
                holder.setTransitionHidden(false);
                Transition transition = scene.getTransition();
                // A missing transition, or one titled with the "none" string, shows emptyText
                // instead.
                holder.transitionTitle.setText((transition == null || transition.getTitle().equals(
                        context.getResources().getString(R.string.veliteuisdk_none))) ? emptyText : transition.getTitle());
                holder.transitionTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EditCallback) itemClickListener).onTransition(position);
                    }
                });
            } else {
                holder.setTransitionHidden(true);
            }
            // A null from the cache also clears the image, so a reused holder does not keep
            // another scene's thumbnail.
            final boolean hasThumbnail = bindThumbnail(holder.thumbView, computeCacheKey(scene));
            if (!hasThumbnail) {
                // Several binds before the render finishes can queue the same scene again;
                // generateThumbnail checks the cache a second time before it renders.
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            generateThumbnail(scene);
                            // The 200 ms pause keeps the pool thread busy after each render, which
                            // spaces renders out across the two threads. Failures and interrupts
                            // are ignored.
                            Thread.sleep(200);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // Only the selected row gets a visible stroke.
            holder.thumbView.setStrokeColor(AppCompatResources.getColorStateList(context,
                    checked == position ? R.color.vepub_main_hl_color : R.color.transparent));
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditCallback) itemClickListener).onDelete(position);
                }
            });

            holder.numberText.setText(Integer.toString(position + 1));
            // The scene duration is in seconds; it is converted to milliseconds before compact
            // formatting.
            holder.durationText.setText(TimeFormatter.formatTimeCompact(MiscUtils.s2ms(scene.getDuration()), true, true));
            if (checked == position) {
                holder.durationText.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.removeButton.setVisibility(View.VISIBLE);
            } else {
                holder.removeButton.setVisibility(View.INVISIBLE);
                holder.durationText.setGravity(Gravity.LEFT);
            }

            // The type icon is set only when the scene holds exactly one media.
            if (scene.getAllMedia().size() == 1) {
                final MediaObject mediaObject = scene.getAllMedia().get(0);
                final boolean isVideo = mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                if (isVideo) {
                    holder.typeIcon.setImageResource(R.drawable.veliteuisdk_edit_item_video);

                } else {

                    // Non-video media ask the callback whether the row is a text item.
                    if (((EditCallback) itemClickListener).isTextItem(position)) {
                        holder.typeIcon.setImageResource(R.drawable.veliteuisdk_edit_item_text);
                    } else {
                        holder.typeIcon.setImageResource(R.drawable.veliteuisdk_edit_item_image);
                    }
                }
            }
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        final View view = inflater.inflate(R.layout.veliteuisdk_item_edit_priview, null);
        VH vh = new VH(view);
        // One listener per holder, kept as the view's tag so each bind can update its position.
        ItemClickListener itemClickListener = new ItemClickListener();
        vh.thumbView.setOnClickListener(itemClickListener);
        vh.thumbView.setTag(itemClickListener);
        return vh;
    }

    /**
     * 清空所有缩略图
     */
    public void onDestroy() {
        // Recycles every cached bitmap, then clears the map; getThumbnail would reject recycled
        // entries anyway.
        if (thumbnails != null && thumbnails.size() > 0) {
            synchronized (thumbnails) {
                for (int i = 0; i < thumbnails.size(); i++) {
                    Bitmap bitmap = thumbnails.valueAt(i);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                thumbnails.clear();
            }
        }
        handler.removeMessages(mRefreshMsg);
    }

    /**
     * A full rebind moves the stroke, the remove button and the centred duration to the new row.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.checked = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the caller must refresh the list for the change to show.
     */
    public void setHideTransitions(boolean hideTransitions) {
        this.hideTransitions = hideTransitions;
    }

    public final boolean bindThumbnail(ShapeableImageView imageView, final int key) {
        final Bitmap thumbnail = getThumbnail(key);
        imageView.setImageBitmap(thumbnail);
        return thumbnail != null;
    }

    /**
     * 获取截取缩略图的时间点
     */
    public final float getThumbnailTime(Scene scene) {
        // Snapshot time is 0.2 s, or the whole duration when the scene is shorter. A 0.15 s scene
        // gives 0.15.
        return Math.min(0.2f, scene.getDuration());
    }

    /**
     * Lazily creates the two-thread pool with a double check under a lock on the ExecutorService
     * class.
     */
    public final ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ExecutorService.class) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(2);
                }
            }
        }
        return executor;
    }

    /**
     * 渲染当前场景生成缩略图
     */
    @WorkerThread
    public final void generateThumbnail(final Scene scene) {
        // Uses the same key as bind, so the stored bitmap is found on the next bind.
        final int key = computeCacheKey(scene);
        final Bitmap bitmapCache;
        synchronized (thumbnails) {
            bitmapCache = thumbnails.get(key);
        }
        // forceReload renders again even when the key is already cached.
        if (bitmapCache == null || forceReload) {
            final Bitmap bitmap = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
            VirtualVideo mVirtualVideo = new VirtualVideo();
            mVirtualVideo.addScene(scene.copy());
            // On success the bitmap is cached and a refresh is posted; on failure it is recycled
            // and no refresh is sent.
            if (mVirtualVideo.getSnapshot(context, getThumbnailTime(scene), bitmap,
                    scene.getAllMedia().size() > 1)) {
                if (thumbnails != null) {
                    synchronized (thumbnails) {
                        thumbnails.put(key, bitmap);
                    }
                    handler.sendEmptyMessageDelayed(mRefreshMsg, 100);
                } else {
                    bitmap.recycle();
                }
            } else {
                bitmap.recycle();
            }
            // The VirtualVideo is released whether or not the snapshot succeeded.
            mVirtualVideo.release();
        } else {
            // A cache hit still posts a refresh so the waiting row is rebound.
            handler.sendEmptyMessageDelayed(mRefreshMsg, 100);
        }
    }

    public static class VH extends RecyclerView.ViewHolder {
        public ShapeableImageView thumbView;
        public TextView numberText;
        public ImageView typeIcon;
        public TextView durationText;
        public RelativeLayout removeButton;
        public TextView transitionTitle;
        public View transitionLayout;

        public VH(View view) {
            super(view);
            this.thumbView = (ShapeableImageView) MediaUtils.findView(view, R.id.ivItemExt);
            this.numberText = (TextView) MediaUtils.findView(view, R.id.tvItemNum1);
            this.typeIcon = (ImageView) MediaUtils.findView(view, R.id.ivItemType);
            this.durationText = (TextView) MediaUtils.findView(view, R.id.tvDuration);
            this.removeButton = (RelativeLayout) MediaUtils.findView(view, R.id.rlRemove);
            this.transitionTitle = (TextView) MediaUtils.findView(view, R.id.tvTransitionTitle);
            this.transitionLayout = MediaUtils.findView(view, R.id.transitionLayout);
        }

        /**
         * GONE rather than INVISIBLE, so a hidden transition takes no space.
         */
        public void setTransitionHidden(boolean hidden) {
            transitionLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public class ItemClickListener extends PositionClickListener {

        @Override
        public void onClick(View v) {
            // A click on the already-selected row is ignored unless enableRepeatClick is set;
            // otherwise selection moves first, then the scene is reported.
            if (enableRepeatClick || checked != position) {
                setSelectedIndex(position);
                itemClickListener.onItemClick(position, scenes.get(position));
            }
        }
    }

    /**
     * The item listener must implement this, because bind and the click handlers cast it to
     * EditCallback.
     */
    public interface EditCallback<E> extends OnItemClickListener2<E> {
        void onDelete(int position);

        void onTransition(int position);

        boolean isTextItem(int position);
    }
}
