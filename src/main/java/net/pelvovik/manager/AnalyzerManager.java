/*
 * Process-wide holder for a face engine, a segmentation engine and the ExtraPreviewFrameListener
 * objects that attach person segmentation to clips and collages. init must run first: it creates
 * both engines and keeps the activity if it is a VideoListener. Until then, asyncFace and
 * asyncSegmentation report failure. extraMedia and extraCollage rebuild their lists from scratch,
 * extraCollageInsert and extraCollageRemove change one collage by id, adjustFace and seekScroll
 * update every listener, and release tears down the engines and both lists.
 */
package net.pelvovik.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.pelvovik.R;
import net.pelvovik.handler.analyzer.ExtraPreviewFrameListener;
import net.pelvovik.handler.analyzer.FaceEngine;
import net.pelvovik.handler.analyzer.SegmentResultListener;
import net.pelvovik.handler.analyzer.SegmentationEngine;
import net.pelvovik.handler.analyzer.face.MLKitFaceEngine;
import net.pelvovik.handler.analyzer.segmentation.MLKitSegmentationEngine;
import net.pelvovik.listener.OnEngineFaceListener;
import net.pelvovik.listener.OnEngineSegmentationListener;
import net.pelvovik.listener.VideoListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.helper.VideoObHelper;

public class AnalyzerManager {
    /**
     * Lint suppression for the static singleton, which holds the activity through mListener until
     * release sets it to null.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AnalyzerManager sMAnalyzerManager = null;
    private FaceEngine mFaceEngine;//人脸
    private SegmentationEngine mSegmentationEngine;//抠图
    /**
     * Set only when init gets an activity that implements VideoListener; keyingSegment uses it to
     * seek again, and it is null after release.
     */
    private VideoListener mListener;
    /**
     * One listener per scene, attached to that scene's first media; rebuilt by extraMedia.
     */
    private final List<ExtraPreviewFrameListener> mMediaFrameList = new CopyOnWriteArrayList<>();
    /**
     * Collage listeners, matched by collage id in extraCollageRemove.
     */
    private final List<ExtraPreviewFrameListener> mCollageFrameList = new CopyOnWriteArrayList<>();

    private AnalyzerManager() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock makes sure only one instance is created.
     */
    public static AnalyzerManager getInstance() {
        if (sMAnalyzerManager == null) {
            synchronized (AnalyzerManager.class) {
                if (sMAnalyzerManager == null) {
                    sMAnalyzerManager = new AnalyzerManager();
                }
            }
        }
        return sMAnalyzerManager;
    }


    /**
     * 初始化
     */
    public void init(Activity activity) {
        // A null activity leaves the engines as they were, which is null on a first call, so the
        // async methods keep reporting failure.
        if (activity == null) return;
        if (activity instanceof VideoListener) {
            mListener = (VideoListener) activity;
        }
        // Each call replaces both engines with newly created and started ones.
        mFaceEngine = new MLKitFaceEngine();
        mFaceEngine.create();
        mSegmentationEngine = new MLKitSegmentationEngine();
        mSegmentationEngine.create();
    }


    /**
     * 根据图片进行检测
     */
    public void asyncFace(Bitmap bitmap, OnEngineFaceListener listener) {
        if (mFaceEngine != null) {
            mFaceEngine.asyncProcess(bitmap, listener);
        } else {
            // Without an engine, failure is reported at once on the caller's thread, so listener
            // must not be null.
            listener.onFail(StringDecoder.decode("", ""));
        }
    }

    /**
     * 处理抠图分割
     */
    public void asyncSegmentation(Bitmap bitmap, OnEngineSegmentationListener listener) {
        if (mSegmentationEngine != null) {
            // Passes mode 1, while PersonSegmentRunnable passes 0; the listener can get onSuccess
            // with a bitmap or with a ByteBuffer mask and its size.
            mSegmentationEngine.asyncProcess(bitmap, listener, 1);
        } else {
            listener.onFail(StringDecoder.decode("", ""));
        }
    }


    /**
     * An inner, non-static class so that run can reach mSegmentationEngine, which init must
     * already have created.
     */
    public class PersonSegmentRunnable implements Runnable {
        private final Bitmap mask;
        private final SegmentResultListener listener;

        public PersonSegmentRunnable(Bitmap bitmap, SegmentResultListener listener) {
            this.mask = bitmap;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Adapts engine results to SegmentResultListener: a failure becomes onResult(null) and
            // a bitmap result is passed through. A ByteBuffer mask result is dropped and produces
            // no callback.
            mSegmentationEngine.asyncProcess(mask, new OnEngineSegmentationListener() {
                @Override
                public void onFail(String fail) {
                    if (listener != null) {
                        listener.onResult(null);
                    }
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (listener != null) {
                        listener.onResult(bitmap);
                    }
                }

                @Override
                public void onSuccess(ByteBuffer mask, int width, int height) {
                }
            }, 0);
        }
    }

    public void extraBitmap(Bitmap bitmap, SegmentResultListener listener) {
        // Returns at once; the result arrives later through listener, from work scheduled on the
        // thread pool.
        ThreadPoolUtils.execute(new PersonSegmentRunnable(bitmap, listener));
    }

    /**
     * 释放画中画特效
     */
    private void releaseExtraCollage() {
        if (mCollageFrameList.size() > 0) {//释放特效
            for (ExtraPreviewFrameListener listener : mCollageFrameList) {
                listener.release();
            }
            // Listeners are released before the list is emptied, so none stays active without
            // being tracked.
            mCollageFrameList.clear();
        }
    }

    //释放分割特效
    private void releaseExtraMedia() {
        if (mMediaFrameList.size() > 0) {//释放视频片段
            for (ExtraPreviewFrameListener listener : mMediaFrameList) {
                listener.release();
            }
            mMediaFrameList.clear();
        }
    }

    public void adjustFace() {//同步数据结果
        if (mMediaFrameList.size() > 0) {
            for (ExtraPreviewFrameListener listener : mMediaFrameList) {
                // Every media listener and every collage listener gets setPts(-1); nothing else
                // changes.
                listener.setPts(-1);
            }
        }
        if (mCollageFrameList.size() > 0) {
            for (ExtraPreviewFrameListener listener : mCollageFrameList) {
                listener.setPts(-1);
            }
        }
    }

    /**
     * 添加分割抠图
     */
    public void extraMedia(List<Scene> list, boolean sync) {
        // Old listeners are released first, so a repeat call does not add duplicates. Only get(0)
        // of each scene gets a listener: a scene with three media attaches to the first one only.
        // list must not be null, unlike in extraCollage.
        releaseExtraMedia();
        for (Scene scene : list) {
            MediaObject object = scene.getAllMedia().get(0);
            ExtraPreviewFrameListener listener = new ExtraPreviewFrameListener(object);
            listener.setSync(sync);
            object.setExtraDrawListener(listener);
            mMediaFrameList.add(listener);
        }
    }

    /**
     * 剧中人物分割抠图
     *
     * @param collageInfoList
     * @param sync
     */
    public void extraCollage(List<CollageInfo> collageInfoList, boolean sync) {
        releaseExtraCollage();//释放画中画
        // A null or empty list still releases the existing collage listeners, so
        // extraCollage(null, x) simply clears them.
        if (collageInfoList != null && collageInfoList.size() > 0) {
            for (CollageInfo collageInfo : collageInfoList) {
                MediaObject object = collageInfo.getMediaObject();
                ExtraPreviewFrameListener listener = new ExtraPreviewFrameListener(object, collageInfo.getId());
                listener.setSync(sync);
                object.setExtraDrawListener(listener);
                mCollageFrameList.add(listener);
            }
        }
    }


    /**
     * 添加一个合拍
     */
    public void extraCollageInsert(CollageInfo mCollageInfo) {
        if (mCollageInfo == null) return;
        // Removing first keeps at most one listener per collage id: inserting id 5 twice leaves
        // only the second listener. Inserted listeners are always non-sync, whatever sync was used
        // by extraCollage.
        extraCollageRemove(mCollageInfo);
        MediaObject object = mCollageInfo.getMediaObject();
        ExtraPreviewFrameListener listener = new ExtraPreviewFrameListener(object, mCollageInfo.getId());
        listener.setSync(false);
        object.setExtraDrawListener(listener);
        mCollageFrameList.add(listener);
    }

    /**
     * 移除一个合拍
     */
    public void extraCollageRemove(CollageInfo mCollageInfo) {
        if (mCollageInfo == null) return;
        // A CopyOnWriteArrayList iterator works on a snapshot, so the remove inside the loop does
        // not throw; break stops at the first matching id.
        for (ExtraPreviewFrameListener listener : mCollageFrameList) {
            if (listener.getId() == mCollageInfo.getId()) {
                listener.release();//移除组
                mCollageFrameList.remove(listener);
                break;
            }
        }
    }

    /**
     * 更新抠图状态
     */
    public void keyingSegment(Context context, MediaObject media) {
        if (media == null) return;
        VideoOb videoOb = VideoObHelper.initVideoOb(media);
        // Toggles the state: a segment of 1 becomes 0 with the revoke toast, and any other value
        // becomes 1 with the loading toast (0 → 1, 2 → 1).
        if (videoOb.getSegment() == 1) {
            videoOb.setSegment(0);
            Utils.autoToastNormal(context, R.string.edit_segment_revoke);
        } else {
            videoOb.setSegment(1);
            Utils.autoToastNormal(context, R.string.edit_segment_person_loading);
        }
        // Blending is turned on in both branches.
        media.setBlendEnabled(true);
        if (mListener != null) {
            // Asks the player to seek to the position it is already at, with false as the second
            // argument.
            mListener.onSeekTo(mListener.getCurrentPosition(), false);
        }
    }

    public void seekScroll(boolean isScroll) {
        for (ExtraPreviewFrameListener listener : mMediaFrameList) {
            // The flag is inverted: while scrolling (true) every listener gets setSeek(false), and
            // after scrolling it gets true.
            listener.setSeek(!isScroll);
        }
        for (ExtraPreviewFrameListener listener : mCollageFrameList) {
            listener.setSeek(!isScroll);
        }
    }

    public void release() {
        // The activity reference is dropped first, then both engines are released, then both
        // listener lists are released and emptied.
        mListener = null;
        if (mFaceEngine != null) {
            mFaceEngine.release();
        }
        if (mSegmentationEngine != null) {
            mSegmentationEngine.release();
        }
        releaseExtraMedia();
        releaseExtraCollage();
    }

}
