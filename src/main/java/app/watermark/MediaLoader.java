/*
 * Loads gallery media into a shared list of buckets on a pool thread, then hands that list to a
 * callback on the main thread. loadMedia records the video-only flag and queues a LoadTask. The
 * task runs queryVideos when its flag is set and otherwise runs loadImages, then posts a
 * PostResult to the main looper. The loading and cancelled flags are read under this object's
 * monitor in loadImages and loadBucketImages. Nothing here clears buckets, so repeated loads keep
 * appending to it.
 */
package app.watermark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import codec.StringCodec;
import app.media5.MediaUtils;
import net.dalrivio.publik.model.MediaGroup;
import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.model.MediaBucket;

/**
 * 加载媒体资源（图片和视频）
 */
public class MediaLoader implements MediaSource {
    public Context context;
    public List<MediaGroup> buckets;
    public boolean loading;
    public boolean cancelled;
    /**
     * Bound to the main looper, so posted results run on the UI thread.
     */
    public Handler handler;
    public String defaultName = StringCodec.decode("", "");
    public boolean videoOnly = false;

    public MediaLoader(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        buckets = new ArrayList<>();
    }

    public final void loadImages(boolean dcimFirst) {
        synchronized (this) {
            // A second call made while a load is running returns at once, so there is never more
            // than one image scan at a time.
            if (loading) {
                return;
            }
            loading = true;
            cancelled = false;
        }
        if (context == null) {
            return;
        }
        boolean supportHeic = true;
        ImageManager.ImageListParam param = ImageManager.allPhotos(true, supportHeic);
        IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);

        // DCIM buckets are used only when requested and present. An empty or null map falls back
        // to every bucket id.
        Map<String, String> bucketIds = dcimFirst ? list.getDCIMBucketIds() : null;
        if (bucketIds == null || bucketIds.size() == 0) {
            bucketIds = list.getBucketIds();
        }
        // The listing is closed before the per-bucket loads, each of which opens and closes its
        // own list.
        list.close();

        for (Map.Entry<String, String> bucketEntry : bucketIds.entrySet()) {
            if (bucketEntry.getKey() == null) {
                continue;
            }
            MediaBucket mediaBucket = new MediaBucket(bucketEntry.getValue(), bucketEntry.getKey());
            loadBucketImages(bucketEntry.getKey(), mediaBucket);
            synchronized (this) {
                // After a cancel, the current bucket is dropped and the loop stops. loading is
                // still reset below.
                if (cancelled) break;
            }
            // A cancelled bucket load leaves its list unset, so a null list and an empty list are
            // both skipped here.
            if (mediaBucket.getList() != null && mediaBucket.getList().size() > 0) {
                buckets.add(mediaBucket);
            }
        }
        synchronized (this) {
            loading = false;
        }
    }

    @Override
    public void loadMedia(boolean videoOnly, boolean dcimFirst, @NonNull Callback2 callback) {
        // cancelled is cleared here without the lock, and dcimFirst becomes the task's fresh flag.
        this.videoOnly = videoOnly;
        cancelled = false;
        ThreadPoolUtils.executeEx(new LoadTask(this, dcimFirst, callback));
    }

    /**
     * The method is synchronized on the same monitor as the flag blocks in loadImages, so those
     * blocks wait until a bucket finishes.
     */
    public final synchronized void loadBucketImages(String mBucketId, MediaBucket mediaBucket) {
        if (null == context) {
            return;
        }
        ImageManager.ImageListParam param = ImageManager.allPhotos(true);
        param.mBucketId = mBucketId;
        IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);
        try {
            int n = list.getCount();
            List<ImageHolder> holders = new ArrayList<>();
            IImage image;
            for (int i = 0; i < n; i++) {
                image = list.getImageAt(i);
                if (image.isValid()) {
                    ImageHolder holder = new ImageHolder(image);
                    holders.add(holder);
                }
                // 取消时不保存结果
                if (cancelled) {
                    // An early return skips setList, so a partly read bucket is never published.
                    // The finally block still closes the list.
                    return;
                }
            }
            mediaBucket.setList(holders);
        } finally {
            list.close();
        }
    }

    /**
     * A null or empty id leaves the query unfiltered and returns videos from all buckets. If the
     * list is null, mediaBucket is not touched. Only non-null, valid videos that also pass the
     * MediaUtils check are kept.
     */
    public final void loadBucketVideos(String mBucketId, MediaBucket mediaBucket) {
        List<ImageHolder> holders = new ArrayList<>();
        boolean supportHeic = true;
        ImageManager.ImageListParam param = ImageManager.allVideos(true, supportHeic);
        if (!TextUtils.isEmpty(mBucketId)) {
            param.mBucketId = mBucketId;
        }
        IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);
        if (list == null) {
            return;
        }
        int n = list.getCount();
        IVideo video;
        for (int i = 0; i < n; i++) {
            video = (IVideo) list.getImageAt(i);
            if (video != null && video.isValid() && MediaUtils.isUnsupportedVideo(video)) {
                holders.add(new ImageHolder(video));
            }
        }
        list.close();
        mediaBucket.setList(holders);
    }

    /**
     * Unlike loadImages, this adds every bucket even when its list is empty. The first allVideos
     * argument is true only when both flags are false.
     */
    public final void queryVideos(boolean dcimFirst, boolean resort) {
        if (videoOnly) {
            // In video-only mode every video goes into one bucket with an empty name and id.
            MediaBucket mediaBucket = new MediaBucket("", "");
            loadBucketVideos(null, mediaBucket);
            buckets.add(mediaBucket);
        } else {
            ImageManager.ImageListParam param = ImageManager.allVideos(!dcimFirst && !resort, true);
            IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);
            for (Map.Entry<String, String> entry : list.getBucketIds().entrySet()) {
                if (entry.getKey() == null) continue;
                MediaBucket mediaBucket = new MediaBucket(entry.getValue(), entry.getKey());
                loadBucketVideos(entry.getKey(), mediaBucket);
                buckets.add(mediaBucket);
            }
            list.close();
        }
    }

    private static class LoadTask implements Runnable {

        private final MediaLoader loader;
        private final boolean fresh;
        private final Callback2 callback;

        public LoadTask(MediaLoader loader, boolean fresh, Callback2 callback) {
            this.loader = loader;
            this.fresh = fresh;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (fresh) {
                loader.queryVideos(false, false);
            } else {
                loader.loadImages(loader.videoOnly);
            }
            // Runs after either branch finishes, including a load that ended early, so the
            // callback is invoked once per task.
            loader.handler.post(new PostResult(this));
        }
    }

    private static class PostResult implements Runnable {
        private final LoadTask task;

        public PostResult(LoadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // The live buckets list is passed as is, so later loads keep changing what the caller
            // holds.
            task.callback.onSuccess(task.loader.buckets);
        }
    }
}
