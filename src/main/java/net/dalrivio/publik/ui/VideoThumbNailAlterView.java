/*
 * Draws a row of video frames across the view and fills it from a background thread.
 * loadThumbnails gets the number of frames from frameCount and takes each one on a worker thread
 * with the video's getSnapshot. It then posts the list back to the UI thread, where the list
 * replaces frames and setLoading invalidates so that onDraw paints them. The generation counter
 * ties this together: every load and every recycle raises it. A load whose token no longer matches
 * stops taking frames, and it recycles what it took instead of showing it.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alvaza.VirtualVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of a video's frames under a trim bar: as many frames as fit its width, each with the
 * video's aspect ratio, taken from evenly spaced times of the video in the background.
 */
public class VideoThumbNailAlterView extends View {
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint placeholderPaint = new Paint();
    public final List<Bitmap> frames = new ArrayList<>();
    public VirtualVideo virtualVideo;
    /**
     * Width / height of one frame; setVirtualVideo turns zero or negative values into 1 before
     * storing them.
     */
    public float aspectRatio = 1f;
    public boolean autoLoad = false;
    public boolean loading = false;
    public boolean previewEnabled = false;
    public int generation = 0;

    public VideoThumbNailAlterView(Context context) {
        this(context, null);
    }

    public VideoThumbNailAlterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholderPaint.setColor(Color.DKGRAY);
    }

    /**
     * @param aspectRatio width / height of the video's frames
     */
    public void setVirtualVideo(float aspectRatio, VirtualVideo video) {
        this.aspectRatio = aspectRatio > 0 ? aspectRatio : 1f;
        this.virtualVideo = video;
        // Loads only once the view has a width, because before layout frameCount is 0; with
        // autoLoad set, onSizeChanged starts the load instead.
        if (autoLoad && getWidth() > 0) {
            loadThumbnails();
        }
    }

    public void setVideo(float aspectRatio, VirtualVideo video) {
        setVirtualVideo(aspectRatio, video);
    }

    /** Sets the video and takes its frames at once. */
    public void applyCanvasSize(float aspectRatio, VirtualVideo video) {
        setVirtualVideo(aspectRatio, video);
        loadThumbnails();
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public void setPreviewEnabled(boolean enabled) {
        this.previewEnabled = enabled;
    }

    public void startLoad() {
        loadThumbnails();
    }

    public void refresh() {
        loadThumbnails();
    }

    /** Number of frames that fit the width. */
    public int frameCount() {
        int height = getHeight();
        if (getWidth() <= 0 || height <= 0) {
            return 0;
        }
        int frameWidth = Math.max(1, (int) (height * aspectRatio));
        // Rounds up, so the last frame may be cut off at the right edge: width 1000, height 100
        // and ratio 1.5 give frames 150 wide and (1000 + 149) / 150 = 7 frames.
        return (getWidth() + frameWidth - 1) / frameWidth;
    }

    /**
     * Takes the frames again in the background; frames of an earlier load are dropped.
     */
    public void loadThumbnails() {
        final VirtualVideo video = virtualVideo;
        final int count = frameCount();
        final int height = getHeight();
        if (video == null || count == 0) {
            return;
        }
        // Taking a new token makes any load still running see a mismatch, so it stops and drops
        // its frames.
        final int token = ++generation;
        final int frameWidth = Math.max(1, (int) (height * aspectRatio));
        final Context context = getContext();
        setLoading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> loaded = new ArrayList<>();
                float duration = video.getDuration();
                for (int i = 0; i < count && token == generation; i++) {
                    Bitmap bitmap = Bitmap.createBitmap(frameWidth, height, Bitmap.Config.ARGB_8888);
                    // Takes each frame from the middle of its share of the video: duration 10 and
                    // count 5 give times 1, 3, 5, 7 and 9.
                    float time = duration * (i + 0.5f) / count;
                    if (video.getSnapshot(context, time, bitmap)) {
                        loaded.add(bitmap);
                    } else {
                        bitmap.recycle();
                        // The null keeps later frames at their own index; onDraw paints a
                        // placeholder in this slot.
                        loaded.add(null);
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer load or a recycle happened meanwhile, so these frames are freed
                        // rather than shown.
                        if (token != generation) {
                            recycleAll(loaded);
                            return;
                        }
                        // The old bitmaps are freed here on the UI thread, the same thread onDraw
                        // runs on, so no draw is part way through using them.
                        recycleAll(frames);
                        frames.clear();
                        frames.addAll(loaded);
                        setLoading(false);
                    }
                });
            }
        }, "thumbnails").start();
    }

    public static void recycleAll(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (autoLoad && virtualVideo != null) {
            loadThumbnails();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int frameWidth = Math.max(1, (int) (height * aspectRatio));
        Rect dst = new Rect();
        // Paints at least as many slots as fit the width, so before frames arrive, or after
        // recycle, the strip shows placeholders.
        for (int i = 0, n = Math.max(frames.size(), frameCount()); i < n; i++) {
            dst.set(i * frameWidth, 0, (i + 1) * frameWidth, height);
            Bitmap bitmap = i < frames.size() ? frames.get(i) : null;
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, dst, paint);
            } else {
                canvas.drawRect(dst, placeholderPaint);
            }
        }
    }

    /** Frees the frames. */
    public void recycle() {
        // Any load still running no longer matches, so its frames are recycled on arrival instead
        // of being shown.
        generation++;
        recycleAll(frames);
        frames.clear();
        invalidate();
    }

    /** Lets go of the video (the frames stay). */
    public void releaseEditor() {
        // Later loads return at once while the video is null.
        virtualVideo = null;
    }

    /** Frees the frames and lets go of the video. */
    public void release() {
        recycle();
        releaseEditor();
    }
}
