/*
 * Holds the current VirtualVideo and loads, swaps or releases it on ThreadPoolUtils background
 * threads, while per-video work goes through a TaskExecutor. loading is set before each background
 * job and cleared once a video is in place, and getSnapshot refuses while it is set or no video
 * exists. Each load or release shuts the executor down first, dropping work queued for the
 * previous video.
 */
package video.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.List;

import app.media5.MediaUtils;
import listener.SceneCallback;

/**
 * 视频加载, 以异步的方式 完成所有工作
 */
public class VideoLoader {
    public static final String TAG = c7.do__2.do__5("", "");

    public boolean loading = true;
    public TaskExecutor executor = new TaskExecutor();
    public VirtualVideo virtualVideo;

    public void releaseAsync() {
        executor.shutdown();
        // loading stays true after a release, so getSnapshot returns false until a video is loaded
        // again.
        loading = true;
        ThreadPoolUtils.executeEx(() -> {
            releaseVideo();
        });
    }

    public void loadVideo(VirtualVideo video) {
        loading = true;
        ThreadPoolUtils.executeEx(() -> {
            applyVideo(video);
        });
    }

    public void loadScenes(Context context, List<Scene> scenes, SceneCallback callback) {
        loading = true;
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                executor.shutdown();
                if (scenes != null) {
                    if (virtualVideo != null)
                        virtualVideo.release();
                    virtualVideo = new VirtualVideo();
                    // Each scene keeps only its first media object; scenes without media are
                    // skipped, and one whose media throws InvalidArgumentException is left out.
                    for (int i = 0; i < scenes.size(); i++) {
                        Scene scene = VirtualVideo.createScene();
                        try {
                            List<MediaObject> mdlMedia = scenes.get(i).getAllMedia();
                            if (mdlMedia != null && mdlMedia.size() > 0) {
                                scene.addMedia(new MediaObject(context, mdlMedia.get(0).getMediaPath()));
                                if (virtualVideo != null)
                                    virtualVideo.addScene(scene);
                            }
                        } catch (InvalidArgumentException e) {
                        }
                    }
                }
                // Cleared even when scenes is null, in which case the previous virtualVideo stays.
                loading = false;
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (callback != null && virtualVideo != null)
                    callback.prepared();
            }

        });

    }

    public void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 安全的获取视频剪切帧
     */
    public boolean getSnapshot(Context context, int time, Bitmap bitmap, boolean b) {
        // time passes through MediaUtils.msToSeconds; b is forwarded unchanged.
        if (virtualVideo != null && !loading)
            return virtualVideo.getSnapshot(context, MediaUtils.msToSeconds(time), bitmap, b);
        return false;
    }

    private void applyVideo(VirtualVideo video) {
        executor.shutdown();
        virtualVideo = video;
        loading = false;
    }

    private void releaseVideo() {
        if (virtualVideo != null)
            synchronized (virtualVideo)
            {
                // The field is checked again while holding the video's lock before it is released
                // and cleared.
                if (virtualVideo != null){
                    virtualVideo.release();
                    virtualVideo = null;
                }

            }
    }

}
