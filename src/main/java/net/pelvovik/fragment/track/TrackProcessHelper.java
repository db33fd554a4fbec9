/*
 * Runs the tracker over a time range of a video and hands the per-frame results to a callback.
 * startTrack snapshots the frame at the chosen time and runs the static tracker pass on it to get
 * a normalized center offset. On a pooled thread it then samples frames from the tracker's
 * timeline start to end and queues each one as a ProcessImage on a single-thread executor. Each
 * task records its result in mList and nLastTrackRectF and reports progress through a loading
 * dialog on the UI thread; the task for the final frame dismisses the dialog and calls onEnd.
 */
package net.pelvovik.fragment.track;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import decoder.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import net.pelvovik.R;
import net.pelvovik.fragment.track.bean.ITrackFrameParam;
import net.pelvovik.fragment.track.bean.ITracker;
import net.pelvovik.ui.LoadingDialog;
import net.pelvovik.utils.Utils;

public class TrackProcessHelper {
    private static final String TAG = StringDecoder.decode("", "");
    private ITracker mTracker;
    private Context mContext;
    private Callback mCallback;
    private TrackingProcessing mTrackingProcessing;
    private LoadingDialog mLoadingDialog;
    /**
     * Set by the dialog's cancel listener; it stops the sampling loop and suppresses progress
     * updates and the final callback, and each startTrack clears it.
     */
    private boolean bCancelTracking = false;
    private final AtomicInteger integer = new AtomicInteger();

    public TrackProcessHelper(Context context, ITracker tracker, Callback callback,
                              TrackingProcessing trackingProcessing) {
        mContext = context;
        this.mTracker = tracker;
        this.mCallback = callback;
        this.mTrackingProcessing = trackingProcessing;
    }

    /**
     * Requires the Context passed to the constructor to be an Activity, because UI work is posted
     * through runOnUiThread.
     */
    private Activity getActivity() {
        return ((Activity) mContext);
    }

    /**
     * 跟踪算法处理静态图.
     */
    private Rect processFrameStatic(Bitmap coverBitmap) {
        return mTrackingProcessing.processBitmapStatic(coverBitmap);
    }


    /**
     * Progress is rounded half-up to two decimals before display, e.g. 33.3333 shows as 33.33, and
     * the update is skipped once tracking has been cancelled.
     */
    private void updateProgress(final float value) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!bCancelTracking)
                    showLoading(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
            }
        });

    }

    public void showLoading(float progress) {
        // The dialog is created lazily and reused until its listener or the final task dismisses
        // it and clears the field.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(mContext).setCancelable(false).
                    setCanceledOnTouchOutside(true).setListener(() -> {
                // Cancelling stops the sampling loop through the flag and interrupts queued or
                // running frame tasks with shutdownNow.
                bCancelTracking = true;
                executorService.shutdownNow();
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }).create();
        }
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
        mLoadingDialog.setProgress(mContext.getString(R.string.vemultitrack_tracking_processing, progress));
    }

    /**
     * Box from the last frame the tracker handled successfully; it is passed to the next frame as
     * its fallback.
     */
    private RectF nLastTrackRectF;
    private List<ITrackFrameParam> mList = new ArrayList<>();
    /**
     * Time of the most recently accepted frame; frames that are not later than it are ignored.
     */
    private float nLast = 0;

    /**
     * 跟踪算法处理动态视频.
     *
     * @param video               当前需要进行处理的视频
     * @param currentTime         初始化处理时间
     * @param videoPictureWidth   视频宽度
     * @param videoPictureHeight  视频高度
     * @param currentTrackingRect 当前初始化位置
     */
    public void startTrack(final VirtualVideo video, final float currentTime, final int videoPictureWidth, final int videoPictureHeight,
                           final RectF currentTrackingRect, final float interval) {

        // Filled on the worker thread with the normalized x and y offset from
        // currentTrackingRect's center to the center of the box returned by the static pass.
        final float[] deltaPoint = new float[2];
        bCancelTracking = false;
        showLoading(0);
        mList.clear();
        nLast = 0;
        nLastTrackRectF = null;
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                Rect fist = null;
                Bitmap coverBitmap = Bitmap.createBitmap(videoPictureWidth, videoPictureHeight, Bitmap.Config.ARGB_8888);
                if (video.getSnapshot(mContext, currentTime, coverBitmap, true)) {
                    fist = processFrameStatic(coverBitmap);
                }
                // The tracker's pixel box is normalized by the bitmap size before the subtraction,
                // e.g. center x 320 in a 640-wide frame against a rect center of 0.4 gives 0.1.
                deltaPoint[0] = fist.centerX() * 1F / coverBitmap.getWidth() - currentTrackingRect.centerX();
                deltaPoint[1] = fist.centerY() * 1F / coverBitmap.getHeight() - currentTrackingRect.centerY();
                coverBitmap.recycle();
                updateProgress(0);
                long dwMs2 = System.currentTimeMillis();
                float firstTime = Utils.ms2s(mTracker.getTimeLineFrom());
                float lastTime = Utils.ms2s(mTracker.getTimeLineTo());
                float duration = lastTime - firstTime;
                // The sampling step is twice interval but never below 0.1 seconds, e.g. interval
                // 0.02 gives 0.1 and interval 0.2 gives 0.4.
                final float space = interval * 2;
                float times = Math.max(0.1f, space);
                float trackTime = firstTime;

                while (trackTime <= lastTime && !bCancelTracking) {
                    long dwMs = System.currentTimeMillis();
                    Bitmap newCoverBitmap = Bitmap.createBitmap(videoPictureWidth, videoPictureHeight,
                            Bitmap.Config.ARGB_8888);
                    if (video.getSnapshot(mContext, trackTime, newCoverBitmap, true)) {
                        try {
                            // Progress is the percentage of the range covered, e.g. a range of 2
                            // to 12 seconds at trackTime 7 gives 50; a frame counts as last once
                            // trackTime has reached lastTime. A rejected submission is dropped and
                            // sampling continues.
                            executorService.execute(new ProcessImage(newCoverBitmap, trackTime, currentTrackingRect, deltaPoint[0],
                                    deltaPoint[1], trackTime >= lastTime, (trackTime - firstTime) * 100 / duration));
                        } catch (RuntimeException exception) {
                        }
                    }

                    float remainTime = lastTime - trackTime;
                    LogUtil.i(TAG, StringDecoder.decode("", "") + trackTime + "  "
                            + (System.currentTimeMillis() - dwMs) + StringDecoder.decode("", ""));
                    // Stops once the frame at or past lastTime has been queued.
                    if (!(remainTime > 0)) {
                        break;
                    }
                    // The step is clipped to the remaining time so that sampling ends at the close
                    // of the range, e.g. from 0.2 with 0.05 left the next sample is 0.25.
                    trackTime += Math.min(times, remainTime);
                }
                LogUtil.i(TAG, StringDecoder.decode("", "") + duration + StringDecoder.decode("", "")
                        + (System.currentTimeMillis() - dwMs2) + StringDecoder.decode("", ""));

                video.reset();
            }
        });
    }


    /**
     * Receives the collected frame results after the last sampled frame has been processed.
     */
    public interface Callback {
        void onEnd(List<ITrackFrameParam> trackFrameparamList);
    }


    private
    final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode("", "") + integer.getAndIncrement());
        }
    };
    // 创建单线程使用的线程池, 保持顺序操作.
    final private ExecutorService executorService = Executors.newSingleThreadExecutor(threadFactory);

    //处理进程.
    public class ProcessImage implements Runnable {

        // 图片文件.
        private Bitmap bitmap;
        //准备处理的时间
        private float position;
        //高亮框区域
        private RectF showRectF;
        /**
         * Normalized center offset from the static pass; it is applied only when tracking fails on
         * the frame at the timeline start.
         */
        private float dx, dy;
        /**
         * True only for the frame at the end of the range; it triggers dismissal of the dialog and
         * onEnd.
         */
        private boolean isLast;
        private float progressItem;


        public ProcessImage(Bitmap bitmap, float position, RectF showRectF, float dx, float dy, boolean isLast, float progressItem) {
            this.bitmap = bitmap;
            this.position = position;
            this.showRectF = showRectF;
            this.dx = dx;
            this.dy = dy;
            this.isLast = isLast;
            this.progressItem = progressItem;
        }

        /**
         * Runs on the single executor thread, so frames are processed one at a time in sampling
         * order and the tracker's state carries from each frame to the next.
         */
        @Override
        public void run() {
            ITrackFrameParam trackFrameParam = mTrackingProcessing.processBitmap(mTracker, bitmap, position, showRectF, dx, dy, nLastTrackRectF);
            LogUtil.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + position
                    + StringDecoder.decode("", "") + nLast + isLast
                    + StringDecoder.decode("", "") + trackFrameParam);
            // Only frames later than the last accepted one are recorded; a null result still
            // advances nLast and progress but adds nothing to the list.
            if (position > nLast) {
                nLast = position;
                if (trackFrameParam != null) {
                    nLastTrackRectF = trackFrameParam.trackRectF;       //仅将成功处理后的放入nLastTrackRectF中.
                    mList.add(trackFrameParam);
                }
                bitmap.recycle();
                updateProgress(progressItem);
                // The dialog is dismissed on the UI thread, while onEnd is called on the executor
                // thread.
                if (isLast && !bCancelTracking) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.dismiss();
                            mLoadingDialog = null;
                        }
                    });
                    mCallback.onEnd(mList);
                }
            } else {
                StringDecoder.decode("", "");
                new StringBuilder().append(StringDecoder.decode("", "")).append(position)
                        .append(" ").append(trackFrameParam);
            }
        }
    }
}
