/*
 * Lets the user scrub the host's video on a zoomable thumbnail timeline, grab still frames at the
 * current position, list them in a horizontal strip, and save them to the gallery, optionally
 * stacked into one tall image. The host activity supplies both the scene list (as SceneProvider)
 * and playback (as VideoEditorView); onAttach stores both, and initView then wires timeline
 * scrolling, pinch zoom, the trim callbacks and the two buttons to them. A capture is handed to
 * ThreadPoolUtils.executeEx, and its result goes back through messageHandler, which appends to
 * savedPaths and screenshots together and refreshes the strip. recycle deletes the captured temp
 * files and detaches the listeners.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.VideoEditorView;

import app.media5.AppInitializer;
import app.media5.MediaUtils;
import app.media5.StoragePaths;

import cache.BitmapCache;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import listener.LineCallback;
import listener.SceneProvider;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.VideoScreenshotAdapter;
import net.dalrivio.publik.ui.edit.EditZoomRelativeLayout;
import net.dalrivio.publik.ui.edit.ThumbNailLineGrop;
import net.dalrivio.publik.ui.widgets.TimeHorizontalScrollView;

import resolver.StringDecoder;

import callback.ScrollChangeListener;
import callback.ViewTouchListener;

/**
 * Also acts as the LineCallback of the thumbnail line, which reads the playback position through
 * getCurrentPosition.
 */
public class VideoCaptureFragment extends BaseFragment implements LineCallback {
    /**
     * Copied from editorHost in initView; it sizes the timeline and is the upper bound that
     * seekAndScroll clamps to.
     */
    public int duration;
    /**
     * Temp-file paths of the captures, matched by index with the bitmaps in screenshots; both
     * lists are appended in one posted runnable and trimmed at the same index on delete.
     */
    public ArrayList<String> savedPaths = new ArrayList();
    public ArrayList<Bitmap> screenshots = new ArrayList();
    public LinearLayout timelineContainer;
    public TimeHorizontalScrollView timelineScroll;
    public ThumbNailLineGrop thumbnailLine;
    public TextView spliceButton;
    public TextView interceptButton;
    public VideoEditorView editorHost;
    public RecyclerView screenshotList;
    public VideoScreenshotAdapter screenshotAdapter;
    /**
     * Scale applied by the last onZoom step that changed it; -1 marks a step that changed nothing.
     */
    public float zoomScale = -1.0F;
    /**
     * True when the last onZoom step rescaled the timeline; onUp reads it to decide whether long
     * moves come back on.
     */
    public boolean isZoomed = false;
    /**
     * Handler codes; handleMessage compares msg.what with them through getAddMessage and
     * getClearMessage.
     */
    public static int MSG_ADD_THUMB = 1;
    public static int MSG_CLEAR_THUMBS = 2;
    public SceneProvider sceneProvider;
    /**
     * All three callbacks seek only when the scroll was not made by touch; a finger drag is turned
     * into a seek by touchListener.onActionUp.
     */
    public ScrollChangeListener scrollListener = new ScrollChangeListener() {
        @Override
        public void onScrollChanged(View scrollView, int scrollX, int scrollY, boolean isTouchMode) {
            if (!isTouchMode) {
                editorHost.seekTo(timelineScroll.getProgress());
            }

        }

        @Override
        public void onScrollStateChanged(View scrollView, int scrollX, int scrollY, boolean isTouchMode) {
            if (!isTouchMode) {
                editorHost.seekTo(timelineScroll.getProgress());
            }

        }

        @Override
        public void onScrollStopped(View scrollView, int scrollX, int scrollY, boolean isTouchMode) {
            if (!isTouchMode) {
                editorHost.seekTo(timelineScroll.getProgress());
            }

        }
    };
    /**
     * A press pauses playback; on release the scroll view's touch state is reset and playback
     * seeks to the scrolled position, unless the view is auto-scrolling.
     */
    public ViewTouchListener touchListener = new ViewTouchListener() {
        @Override
        public void onActionDown() {
            pause();
        }

        @Override
        public void onActionUp() {
            if (!timelineScroll.autoScroll) {
                timelineScroll.resetTouch();
                editorHost.seekTo(timelineScroll.getProgress());
            }

        }

        @Override
        public void onSeekToProgress() {
            editorHost.seekTo(timelineScroll.getProgress());
        }
    };

    /**
     * Arguments are an empty Bundle; everything the page needs comes from the host activity in
     * onAttach.
     */
    public static VideoCaptureFragment newInstance() {
        Bundle args = new Bundle();
        VideoCaptureFragment fragment = new VideoCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Adds new captures to the screenshot strip, or drops all captures and confirms on the host.
    public Handler messageHandler = new Handler() {
        // On an add message the adapter is given the full path list, and the splice button shows
        // once a capture exists but is enabled only from two captures on: one path leaves it
        // visible and disabled, three enable it. The clear message empties both lists and then
        // calls the host's onSure.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == getAddMessage()) {
                screenshotAdapter.addAll(savedPaths);
                if (savedPaths.size() > 0) {
                    spliceButton.setVisibility(View.VISIBLE);
                    if (savedPaths.size() < 2) {
                        spliceButton.setEnabled(false);
                    } else {
                        spliceButton.setEnabled(true);
                    }
                }
            } else if (msg.what == getClearMessage()) {
                screenshots.clear();
                savedPaths.clear();
                editorHost.onSure();
            }

        }
    };

    /**
     * Every capture and every composite image is written to a path built here through
     * StoragePaths.buildTempPath.
     */
    public String newSavePath() {
        return StoragePaths.buildTempPath(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * Lets the thumbnail line follow playback by asking the editor host for its position.
     */
    @Override
    public int getCurrentPosition() {
        return this.editorHost.getCurrentPosition();
    }

    /**
     * Hands every captured file to MediaUtils.saveToGallery; when the splice button is selected it
     * also builds the stacked image from the in-memory bitmaps, which shows its own toast,
     * otherwise the toast is shown here. With no captures nothing happens.
     */
    public void saveScreenshots() {
        if (savedPaths.size() > 0) {
            for (int i = 0; i < savedPaths.size(); i++) {
                MediaUtils.saveToGallery(hostContext, savedPaths.get(i));
            }
            if (this.spliceButton.isSelected()) {
                spliceAndSave(screenshots);
            } else {
                onToast(getResources().getString(R.string.vepub_splicing_Save_to_album));
            }
        }
    }

    /**
     * The snapshot render and the file write run through ThreadPoolUtils.executeEx rather than on
     * the calling thread.
     */
    public final void captureAsync() {
        ThreadPoolUtils.executeEx(() -> captureScreenshot());
    }

    /**
     * Renders a copy of the first scene only, at the editor's current position converted from ms
     * to seconds, into a bitmap the size of the video.
     */
    private void captureScreenshot() {
        VirtualVideo renderer = new VirtualVideo();
        renderer.addScene(this.sceneProvider.getSceneList().get(0).copy());
        Bitmap frameCache = Bitmap.createBitmap(this.editorHost.getEditor().getVideoWidth(), this.editorHost.getEditor().getVideoHeight(), Bitmap.Config.ARGB_8888);
        // getSnapshot reports success as a boolean; when it is false no file is written and the
        // lists stay as they are.
        if (renderer.getSnapshot(this.hostContext, MediaUtils.msToSeconds(this.editorHost.getCurrentPosition()), frameCache, true)) {
            String filePath = newSavePath();
            try {
                BitmapUtils.saveBitmapToFile(frameCache, 100, filePath);
                // The list update is posted before the add message is sent, so on the handler's
                // queue it runs first and handleMessage already sees the new path.
                this.messageHandler.post(() -> {
                    savedPaths.add(filePath);
                    screenshots.add(frameCache);
                });
                // Dropping any pending add message first means quick captures in a row refresh the
                // strip once per queued message rather than piling up.
                this.messageHandler.removeMessages(getAddMessage());
                this.messageHandler.sendEmptyMessage(getAddMessage());
            } catch (Exception var6) {

            }
        }
    }

    // Stacks the screenshots vertically into one image and saves it to the gallery.
    public final void spliceAndSave(ArrayList<Bitmap> screenshots) {
        // Precondition: the list holds at least one bitmap. The canvas is as wide as the widest
        // shot and as tall as all shots together: 1080x608 and 720x1280 give 1080x1888.
        int maxWidth = screenshots.get(0).getWidth();
        int totalHeight = screenshots.get(0).getHeight();

        int offset;
        for (offset = 1; offset < screenshots.size(); ++offset) {
            if (maxWidth < screenshots.get(offset).getWidth()) {
                maxWidth = screenshots.get(offset).getWidth();
            }

            totalHeight += screenshots.get(offset).getHeight();
        }

        // Every shot is drawn at x 0, so a narrower one leaves the ARGB canvas unpainted to its
        // right.
        Bitmap compositeBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(compositeBitmap);
        Bitmap baseBitmap = screenshots.get(0);
        canvas.drawBitmap(baseBitmap, 0.0F, 0.0F, null);
        offset = 0;

        for (int i = 1; i < screenshots.size(); ++i) {
            Bitmap currentBitmap = screenshots.get(i);
            offset += currentBitmap.getHeight();
            canvas.drawBitmap(currentBitmap, 0.0F, (float) offset, null);
        }

        // The composite goes to a temp file, is handed to MediaUtils.saveToGallery, and the temp
        // file is deleted afterwards.
        String filePath = newSavePath();

        try {
            BitmapUtils.saveBitmapToFile(compositeBitmap, 100, filePath);
            MediaUtils.saveToGallery(this.hostContext, filePath);
            StoragePaths.deleteFileIfExists(filePath);
            onToast(getResources().getString(R.string.vepub_splicing_Save_to_album));
        } catch (Exception var11) {

        }

    }

    /**
     * Runs from onCreateView, so onAttach must already have set editorHost and sceneProvider.
     * duration is read and the timeline views are looked up before setThumbWidth, which uses that
     * duration and edits those views' layout params.
     */
    public final void initView() {
        this.duration = this.editorHost.getDuration();
        this.timelineContainer = (LinearLayout) this.$(R.id.rl_timeline);
        this.timelineScroll = (TimeHorizontalScrollView) this.$(R.id.hsv_timeline);
        this.thumbnailLine = (ThumbNailLineGrop) this.$(R.id.thumbnail);
        this.thumbnailLine.setCallBack(this);
        this.setThumbWidth(this.duration);
        this.setTimelineList();
        this.timelineScroll.addListener(this.scrollListener);
        this.timelineScroll.setViewTouchListener(this.touchListener);
        EditZoomRelativeLayout zoomContainer = (EditZoomRelativeLayout) this.$(R.id.ed_thumbnail);
        // onDown stores the scale and position at the start of the pinch. Each onZoom multiplies
        // the start scale by the gesture factor and clamps it to 0.1..10: start 1.0 with factor
        // 2.5 gives 2.5, factor 20 gives 10. It then resizes the timeline and scrolls back to the
        // stored position. A step whose scale equals the last applied one resets the zoom flags
        // instead.
        zoomContainer.setListener(new EditZoomRelativeLayout.OnZoomListener() {
            private float startScale = 1.0F;
            private int startPosition = 0;

            @Override
            public void onDown() {
                VideoCaptureFragment.this.pause();
                this.startScale = AppInitializer.baseScale;
                this.startPosition = sceneProvider.getCurrentPosition();
            }

            @Override
            public void onZoom(double distance) {
                float scale = (float) ((double) this.startScale * distance);
                if (VideoCaptureFragment.this.zoomScale != scale) {
                    VideoCaptureFragment.this.thumbnailLine.setMoveLong(false);
                    scale = Math.max(0.1F, Math.min(10.0F, scale));
                    AppInitializer.setTimelineZoom(scale);
                    VideoCaptureFragment.this.thumbnailLine.hideHandles();
                    setThumbWidth(duration);
                    seekAndScroll(this.startPosition);
                    invalidateThumbnails();
                    zoomScale = scale;
                    isZoomed = true;
                } else {
                    isZoomed = false;
                    zoomScale = -1.0F;
                    VideoCaptureFragment.this.thumbnailLine.setMoveLong(true);
                }

            }

            // Long moves are turned back on only when the last step did not rescale; the handles
            // are shown again either way.
            @Override
            public void onUp() {
                if (!isZoomed) {
                    VideoCaptureFragment.this.thumbnailLine.setMoveLong(true);
                }

                VideoCaptureFragment.this.thumbnailLine.setHideHandle(false);
            }
        });
        // The thumbnail line gets its scenes and scroll view from this page. The scene, transition
        // and trim-start callbacks do nothing here, and isShowMenu returns false.
        this.thumbnailLine.setListener(new ThumbNailLineGrop.SceneListener() {
            @Override
            public List<Scene> getSceneList() {
                return sceneProvider.getSceneList();
            }

            @Override
            public void onScene(int index) {
            }

            @Override
            public boolean isShowMenu() {
                return false;
            }

            @Override
            public void onTransition(int index) {
            }

            @Override
            public TimeHorizontalScrollView getScroll() {
                return timelineScroll;
            }

            @Override
            public void seekTo(int progress) {
                editorHost.seekTo(progress);
            }

            @Override
            public void setTransitionEnabled(boolean enabled, int index) {
            }

            // A zero or negative offset only moves the container's left margin. A positive one
            // also scrolls by the same amount. The old scrollX is read before the margin changes,
            // and the scroll is posted so it runs after the new margin is laid out: scrollX 200
            // and offset 30 give margin 30, then a scroll to 230.
            @Override
            public void setTrimOffset(int offset) {
                FrameLayout.LayoutParams layoutParams;
                if (offset <= 0) {
                    layoutParams = (FrameLayout.LayoutParams) timelineContainer.getLayoutParams();
                    layoutParams.leftMargin = offset;
                    timelineContainer.setLayoutParams(layoutParams);
                } else {
                    final int scrollX = timelineScroll.getScrollX() + offset;
                    layoutParams = (FrameLayout.LayoutParams) timelineContainer.getLayoutParams();
                    layoutParams.leftMargin = offset;
                    timelineContainer.setLayoutParams(layoutParams);
                    timelineContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            timelineScroll.scrollTo(scrollX, 0);
                        }
                    });
                }

            }

            @Override
            public void onTrimStart() {
            }
        });
        this.spliceButton = (TextView) this.$(R.id.tv_splicing);
        this.interceptButton = (TextView) this.$(R.id.tv_intercept);
        // The selected state is the flag that saveScreenshots reads to choose whether to build the
        // stacked image.
        this.spliceButton.setOnClickListener(view -> {
            if (spliceButton.isSelected()) {
                spliceButton.setSelected(false);
            } else {
                spliceButton.setSelected(true);
            }

        });
        this.interceptButton.setOnClickListener(view -> captureAsync());
        this.screenshotList = (RecyclerView) this.$(R.id.rvData);
        this.screenshotList.setLayoutManager(new LinearLayoutManager(this.hostContext, RecyclerView.HORIZONTAL, false));
        // The strip's images are loaded with a Glide request manager bound to the host context.
        this.screenshotAdapter = new VideoScreenshotAdapter(com.bumptech.glide.Glide.with(this.hostContext));
        this.screenshotList.setAdapter(this.screenshotAdapter);
        // Removes the same index from both lists so paths and bitmaps stay matched, then reuses
        // the add message to refresh the strip and the splice button state.
        this.screenshotAdapter.setOnDeleteListener(new VideoScreenshotAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                savedPaths.remove(position);
                screenshots.remove(position);
                messageHandler.removeMessages(VideoCaptureFragment.getAddMessage());
                messageHandler.sendEmptyMessage(VideoCaptureFragment.getAddMessage());
            }
        });
    }

    public final void invalidateThumbnails() {
        this.thumbnailLine.invalidate();
    }

    public final void setTimelineList() {
        this.thumbnailLine.setSceneList(this.sceneProvider.getSceneList());
    }

    /**
     * The editor gets the raw position, but the scroll target is clamped to 0..duration: with
     * duration 5000, 6200 scrolls to the 5000 mark.
     */
    public final void seekAndScroll(int progress) {
        this.editorHost.seekTo(progress);
        progress = Math.max(0, Math.min(progress, this.duration));
        this.timelineScroll.scrollToX(this.timelineScroll.progressToScroll(progress), true);
    }

    /**
     * The host activity must implement SceneProvider or the cast throws; editorHost is set only
     * when it is also a VideoEditorView, and initView reads it at once.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = this.getContext();
        this.sceneProvider = (SceneProvider) this.getActivity();
        if (this.getActivity() instanceof VideoEditorView) {
            this.editorHost = (VideoEditorView) this.getActivity();
        }

    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * initView runs after rootView is assigned, so its view lookups find the inflated layout.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.vepub_fragment_video_capture, container, false);
        this.initView();
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void pause() {
        this.editorHost.pause();
    }

    /**
     * The temp files are deleted before savedPaths is cleared. The shared BitmapCache singleton is
     * emptied as well.
     */
    @Override
    public void recycle() {
        for (int i = 0; i < this.savedPaths.size(); ++i) {
            StoragePaths.deleteFileIfExists(this.savedPaths.get(i));
        }
        this.timelineScroll.removeListener(this.scrollListener);
        this.timelineScroll.setViewTouchListener(null);
        if (this.thumbnailLine != null) {
            this.thumbnailLine.release();
            this.thumbnailLine = null;
        }
        BitmapCache.getInstance().clearCache();
        this.savedPaths.clear();
        this.screenshots.clear();
    }

    /**
     * Timeline width is screen width plus ceil(duration / base * unitWidth), where base comes from
     * MediaUtils.floatToMillis(AppInitializer.baseScale): with 10000, base 1000, unitWidth 100 and
     * a 1080 px screen, extra is 1000 and the width is 2080. The scroll view gets only the extra
     * part as its line width, while the container and the thumbnail line get the full width.
     */
    public final void setThumbWidth(int duration) {
        int screenWidth = CoreUtils.getMetrics().widthPixels;
        float ratio = (float) duration * 1.0F;
        float baseDurationInSeconds = MediaUtils.floatToMillis(AppInitializer.baseScale);
        int extraWidth = (int) Math.ceil((double) (ratio / baseDurationInSeconds * AppInitializer.unitWidth));
        int lineWidth = screenWidth + extraWidth;
        this.timelineScroll.setDuration(duration);
        this.timelineScroll.setLineWidth(extraWidth);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.timelineContainer.getLayoutParams();
        layoutParams.width = lineWidth;
        this.timelineContainer.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams thumbLayoutParams = (LinearLayout.LayoutParams) this.thumbnailLine.getLayoutParams();
        thumbLayoutParams.width = lineWidth;
        this.thumbnailLine.setLayoutParams(thumbLayoutParams);
    }

    public static int getAddMessage() {
        return MSG_ADD_THUMB;
    }

    public static int getClearMessage() {
        return MSG_CLEAR_THUMBS;
    }

    /**
     * Static accessors hand this page's fields and actions to other code; the two setters below
     * return the value they store.
     */
    public static VideoEditorView getEditorHost(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.editorHost;
    }

    public static float getZoomScale(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.zoomScale;
    }

    public static boolean isZoomed(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.isZoomed;
    }

    public static LinearLayout getTimelineContainer(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.timelineContainer;
    }

    public static TimeHorizontalScrollView getTimelineScroll(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.timelineScroll;
    }

    public static void requestPause(VideoCaptureFragment videoCaptureFragment) {
        videoCaptureFragment.pause();
    }

    public static int getDuration(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.duration;
    }

    public static void applyThumbWidth(VideoCaptureFragment videoCaptureFragment, int width) {
        videoCaptureFragment.setThumbWidth(width);
    }

    public static void applySeekAndScroll(VideoCaptureFragment videoCaptureFragment, int pos) {
        videoCaptureFragment.seekAndScroll(pos);
    }

    public static void refreshThumbnails(VideoCaptureFragment videoCaptureFragment) {
        videoCaptureFragment.invalidateThumbnails();
    }

    public static float setZoomScale(VideoCaptureFragment videoCaptureFragment, float f) {
        videoCaptureFragment.zoomScale = f;
        return f;
    }

    public static boolean setZoomed(VideoCaptureFragment videoCaptureFragment, boolean z) {
        videoCaptureFragment.isZoomed = z;
        return z;
    }

    public static ThumbNailLineGrop getThumbnailLine(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.thumbnailLine;
    }

    public static SceneProvider getSceneProvider(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.sceneProvider;
    }

    public static VideoScreenshotAdapter getScreenshotAdapter(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.screenshotAdapter;
    }

    public static TextView getSpliceButton(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.spliceButton;
    }

    public static ArrayList getSavedPaths(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.savedPaths;
    }

    public static ArrayList getScreenshots(VideoCaptureFragment videoCaptureFragment) {
        return videoCaptureFragment.screenshots;
    }
}
