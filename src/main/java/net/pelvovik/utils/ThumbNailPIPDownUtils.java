/*
 * Generates and caches picture-in-picture thumbnails for a list of collage items. It builds one
 * VirtualVideo from their media, computes sample times for each item, and queues snapshot tasks on
 * a private thread pool backed by a priority queue. init must run first to set the application
 * context, because addCollageInfo and downloadImage do nothing while it is null. addCollageInfo
 * rebuilds the video and pool, then calls down for one item or for all items, which turns sample
 * times into downloadImage calls. Finished bitmaps go into the shared ThumbNailCache, the listener
 * is told through prepared, and recycler tears everything down.
 */
package net.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.pelvovik.listener.IThumbNailListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.RunnablePriority;
import net.pelvovik.utils.cache.ThumbNailCache;

public class ThumbNailPIPDownUtils {

    private Context mContext;
    private VirtualVideo mVirtualVideo;
    /**
     * True while addCollageInfo is rebuilding scenes; downloadImage submits no task during that
     * window.
     */
    private boolean mIsAdd = false;

    private ThumbNailPIPDownUtils() {
    }

    private void addCache(String key, Bitmap bitmap) {
        ThumbNailCache.getInstance().addCache(key, bitmap);
    }

    private Bitmap getBitmapCache(String key) {
        return ThumbNailCache.getInstance().getCache(key);
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ThumbNailPIPDownUtils singleton;

    public static ThumbNailPIPDownUtils getInstance() {
        if (singleton == null) {
            synchronized (ThumbNailPIPDownUtils.class) {
                if (singleton == null)
                    singleton = new ThumbNailPIPDownUtils();
            }
        }
        return singleton;
    }

    private final boolean mExMode = false;
    private IThumbNailListener mListener;

    /**
     * The listener is replaced before any check, so even a call that returns early (no context, or
     * a null or empty list) changes who receives prepared callbacks. A valid idx thumbnails only
     * that item; any other value, such as -1, thumbnails every item.
     */
    public synchronized void addCollageInfo(Context context, List<CollageInfo> collageInfos,
                                            int idx, IThumbNailListener listener) {
        mListener = listener;
        if (mContext == null || collageInfos == null || collageInfos.size() <= 0)
            return;

        mIsAdd = true;
        if (mVirtualVideo != null) {
            mVirtualVideo.reset();
        } else {
            mVirtualVideo = new VirtualVideo();
        }
        // Dropping the old queue and shutting down the old pool with shutdownNow discards snapshot
        // tasks still queued from the previous list and interrupts running ones before the new
        // pool is built.
        if (null != mBlockingQueue) {
            mBlockingQueue.clear();
            mBlockingQueue = null;
        }
        if (null != sThreadPool) {
            sThreadPool.shutdownNow();
            sThreadPool = null;
        }

        mBlockingQueue = new PriorityBlockingQueue<Runnable>();
        sThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS, mBlockingQueue,
                new ThreadPoolExecutor.DiscardOldestPolicy());

        if (mVirtualVideo != null) {
            for (int i = 0; i < collageInfos.size(); i++) {
                Scene scene = VirtualVideo.createScene();
                // An item whose media throws InvalidArgumentException is skipped and gets no time
                // list; the loop carries on with the next item.
                try {
                    //要根据真实的动画时长更新
                    CollageInfo nowCollageInfo = collageInfos.get(i);
                    // This is read before the item's scene is added, so the duration so far is the
                    // item's start offset in the combined video. For example, after scenes of 3
                    // and 2 seconds the third item gets Utils.s2ms(5).
                    nowCollageInfo.setThumbTime(Utils.s2ms(mVirtualVideo.getDuration()));
                    MediaObject mediaObject = new MediaObject(context,
                            nowCollageInfo.getMediaObject().getMediaPath());
                    scene.addMedia(mediaObject);
                    mVirtualVideo.addScene(scene);
                    //求每个图片要显示的时间
                    setTime(nowCollageInfo, mediaObject);
                } catch (InvalidArgumentException e) {

                }
            }
        }
        // Cleared before down runs so that downloadImage accepts the tasks queued below.
        mIsAdd = false;

        if (idx >= 0 && idx < collageInfos.size()) {
            down(collageInfos.get(idx));
        } else {
            for (int i = 0; i < collageInfos.size(); i++) {
                down(collageInfos.get(i));
            }
        }
    }

    /**
     * Fills the item's time list with one sample per interval, each in the middle of its interval;
     * the interval is s2ms(1) scaled by PIP_WIDTH / THUMB_WIDTH. For an interval of 1000 and a
     * video of 3500, timeNum is 3, giving 500, 1500 and 2500, and the remainder of 500 adds 3500 -
     * 250 = 3250. A video of 800 gets only 400, and an image always gets just the half-interval
     * point.
     */
    private void setTime(CollageInfo info, MediaObject mediaObject) {
        ArrayList<Integer> timeList = new ArrayList<>();
        float div = EditValueUtils.PIP_WIDTH * 1.0f / EditValueUtils.THUMB_WIDTH;
        //每个间隔要加的值
        int duration = (int) (Utils.s2ms(1.0f) * div);
        //第一张大家统一1/2处
        int first = duration / 2;
        //传进来的时图片，所以只添加一个时间值就行了
        if (Utils.isImage(mediaObject)) {
            timeList.add(first);
        } else {
            //如果是视频就根据长度求缩略图
            int videoDuration = Utils.s2ms(mediaObject.getIntrinsicDuration());
            //需要截取多少帧
            int timeNum = videoDuration / duration;
            for (int i = 0; i < timeNum; i++) {
                timeList.add(duration * i + first);
            }
            //剩下的长度用中间值
            int needAdd = videoDuration % duration;
            if (needAdd > 0) {
                timeList.add(videoDuration - (int) (0.5 * needAdd));
            }
        }
        info.setTime(timeList);
    }

    private final int CORE_POOL_SIZE = 5;
    private final int MAX_POOL_SIZE = 10; // 线程池最大容量
    private final int KEEP_ALIVE_TIME = 20; // 线程池中超过corePoolSize数目的空闲线程最大存活时间；可以allowCoreThreadTimeOut(true)使得核心线程有效时间
    /**
     * This queue is unbounded, so the executor queues tasks beyond the running threads instead of
     * rejecting them; their order depends on how the queued RunnablePriority objects compare.
     */
    private BlockingQueue<Runnable> mBlockingQueue = new PriorityBlockingQueue<Runnable>();
    private ThreadPoolExecutor sThreadPool;

    /**
     * Expects setTime to have filled the item's time list already; a null list does nothing. Each
     * time value is mapped to a video position with info.getThumbTime and to a cache key with
     * info.getKey.
     */
    public void down(CollageInfo info) {
        if (info == null) {
            return;
        }
        ArrayList<Integer> timeList = info.getTime();
        if (null == timeList) {
            return;
        }
        //如果是图片要第一张最高
        if (Utils.isImage(info.getMediaObject())) {
            if (timeList.size() > 0) {
                downloadImage(info.getThumbTime(timeList.get(0)), info.getKey(timeList.get(0)),
                        5);
            }
        } else {
            //如果是视频，最后一张优先级最高，再下载裁剪区间前后各扩展2秒内的帧
            int idx = timeList.size() - 1;
            downloadImage(info.getThumbTime(timeList.get(idx)), info.getKey(timeList.get(idx)),
                    5);
            //裁剪区间前后各扩展2秒
            int startTime = Utils.s2ms(info.getMediaObject().getTrimStart() - 2);
            int endTime = Utils.s2ms(info.getMediaObject().getTrimEnd() + 2);
            for (int i = 0; i < timeList.size(); i++) {
                int nowTime = timeList.get(i);
                if (nowTime < startTime || nowTime > endTime) {
                    continue;
                }
                downloadImage(info.getThumbTime(nowTime), info.getKey(nowTime),
                        2);
            }
        }

    }

    /**
     * Queues one snapshot task for key unless a non-recycled bitmap is already cached, there is no
     * context or pool, or scenes are being rebuilt. The task checks the cache again, because an
     * earlier task for the same key may have finished in the meantime. It then renders into a
     * PIP_WIDTH x PIP_HEIGHT ARGB_8888 bitmap and caches it and calls prepared only when
     * getSnapshot reports success.
     */
    public void downloadImage(final int time, final String key, final int type) {
        if (mContext != null && !mIsAdd) {
            Bitmap bitmap = getBitmapCache(key);
            boolean needDown = !(bitmap != null && !bitmap.isRecycled());
            if (needDown && sThreadPool != null) {
                sThreadPool.execute(new RunnablePriority(type, time,
                        snapshotTime -> {
                            // recycler may have nulled the video while this task was waiting in
                            // the queue.
                            if (mVirtualVideo == null) {
                                mVirtualVideo = new VirtualVideo();
                            }
                            Bitmap newBitmap = getBitmapCache(key);
                            if (newBitmap == null || newBitmap.isRecycled()) {
                                newBitmap = Bitmap
                                        .createBitmap(EditValueUtils.PIP_WIDTH,
                                                EditValueUtils.PIP_HEIGHT,
                                                Bitmap.Config.ARGB_8888);
                                // snapshotTime is in the units of the time list and is converted
                                // with Utils.ms2s before it is passed to getSnapshot.
                                if (mVirtualVideo.getSnapshot(mContext, Utils.ms2s(snapshotTime),
                                        newBitmap, false)) {
                                    addCache(key, newBitmap);

                                    if (mListener != null) {
                                        mListener.prepared();
                                    }
                                }
                            }
                        }));
            }
        }

    }

    /**
     * Must run before addCollageInfo or downloadImage. It creates only what is missing, so
     * repeated calls keep the existing video and pool and just refresh the context. Storing the
     * application context keeps the singleton from holding on to the caller's own context.
     */
    public void init(Context context) {
        if (mVirtualVideo == null) {
            mVirtualVideo = new VirtualVideo();
        }
        if (mBlockingQueue == null) {
            mBlockingQueue = new PriorityBlockingQueue<Runnable>();
        }
        if (sThreadPool == null) {
            sThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS, mBlockingQueue,
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        mContext = context.getApplicationContext();
    }

    /**
     * Releases the video and stops the pool on a ThreadPoolUtils thread, so the caller returns at
     * once; shutdownNow interrupts running snapshots and drops queued ones. Afterwards init, or
     * addCollageInfo with the context still set, rebuilds what is needed.
     */
    public void recycler() {
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                if (mVirtualVideo != null) {
                    mVirtualVideo.release();
                    mVirtualVideo = null;
                }
                if (mBlockingQueue != null) {
                    mBlockingQueue.clear();
                    mBlockingQueue = null;
                }
                if (sThreadPool != null) {
                    sThreadPool.shutdownNow();
                    sThreadPool = null;
                }
            }
        });
    }
}
