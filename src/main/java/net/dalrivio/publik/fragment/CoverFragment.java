/*
 * Lets the user pick a video cover in one of two ways: a frame chosen by scrolling a thumbnail
 * timeline, or an imported image. An imported image goes through a picker and then a crop screen,
 * both registered in onCreate. The cropped scene is snapshotted on a worker thread and saved to a
 * file. Its path goes back through the handler, which shows the image and stores the path in the
 * host's CoverModel. The hosting context must implement both VideoEditorView and CoverHost,
 * because onAttach casts it to each; onViewCreated then binds the views and initCoverView builds
 * the timeline.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.VideoEditorView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.List;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.publik.R;
import net.dalrivio.publik.contacts.CoverContact;
import net.dalrivio.publik.contacts.CoverCropContact;
import net.dalrivio.publik.model.CoverModel;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import app.media5.StoragePaths;
import app.media5.DialogUtils;

import image.ImageLoader;
import callback.ScrollChangeListener;
import callback.ViewTouchListener;

/**
 * 封面页。
 */
public class CoverFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Smallest scroll distance in pixels between thumbnail redraws. For example, with the last
     * redraw at 0, a scroll to 400 draws nothing, while a scroll to 600 redraws and records 600.
     */
    private static final int FRESH_TIME = 500;
    /**
     * 异步快照得到本地封面
     */
    public final int snapshotMessage = 1900;

    /**
     * Sent as arg1 of the snapshot message; handleMessage never reads it.
     */
    public final int snapshotExtra = 200;
    public TimelineHorizontalScrollView timelineScrollView;
    /**
     * 集成activity
     */
    public VideoEditorView editorHost;
    /**
     * 封面相关信息。
     */
    public CoverHost coverHost;
    public RadioGroup coverRadioGroup;
    /**
     * Result launchers must be registered in onCreate, before the fragment is started, so they are
     * created there rather than on click.
     */
    public ActivityResultLauncher coverLauncher;
    public ActivityResultLauncher cropLauncher;
    /**
     * Width divided by height of the editor's video, set when an image is picked. For example,
     * 1920 by 1080 gives about 1.778; the crop input and the snapshot size both use it.
     */
    public float aspectRatio;
    public ImageView importImageView;
    public ThumbNailLines thumbnailLines;
    /**
     * Receives the saved cover path from the worker thread in captureCoverFrame, so view updates
     * run on the handler's thread rather than in the pool.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == snapshotMessage) {
                onLocalCoverUI();
                String fireName = (String) msg.obj;
                ImageLoader.loadImage(Glide.with(CoverFragment.this), importImageView, fireName, 5);
                DialogUtils.dismissDialog();
                // The path is stored only after the image is shown and the progress dialog is
                // closed; the host is then told that the cover changed.
                applyCoverPath(fireName);
                editorHost.onCoverChanged(false);
            }
            // Returning false leaves the message open to the Handler's own handleMessage as well.
            return false;
        }
    });
    /**
     * Pixel position of the last thumbnail redraw caused by updateScrollPosition; it is kept apart
     * from the listener's own lastPosition.
     */
    public int lastScrollPosition = 0;

    private void seekToStart() {
        int value = 0;
        scrollToProgress(value);
    }

    /**
     * 本地封面UI。
     */
    public final void onLocalCoverUI() {
        $(R.id.cover_thumbnail).setVisibility(View.GONE);
        $(R.id.cover_import).setVisibility(View.VISIBLE);
    }

    /**
     * @return CoverFragment Instance.
     */
    public static CoverFragment newInstance() {
        final Bundle args = new Bundle();
        final CoverFragment fragment = new CoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showImportPanel() {
        onLocalCoverUI();
        editorHost.onCoverChanged(false);
    }

    /**
     * 截图。
     * @param scene 截图入口，场景。
     */
    private void captureCoverFrame(final Scene scene) {
        // A throwaway VirtualVideo holding only the cropped scene; it is released at the end
        // whether or not the snapshot worked.
        final VirtualVideo vvEntry = new VirtualVideo();
        final float aspectRatio = this.aspectRatio;
        scene.setDisAspectRatio(aspectRatio);
        vvEntry.addScene(scene);
        // Snapshot time is two thirds of the scene duration. For example, a duration of 9.0 gives
        // 6.0.
        final float time = scene.getDuration() * 2f / 3;
        final BaseVirtual.Size size = new BaseVirtual.Size(0, 0);//先得到有效尺寸。
        // Fills size in place with the export output size for this aspect ratio, so the bitmap
        // matches the exported video's frame.
        BaseSdkEntry.getSdkService().getExportConfig().getVideoOutputSize(aspectRatio, size);//得到有效尺寸。
        final Bitmap srcBitmap = Bitmap.createBitmap(size.width, size.height,
                Bitmap.Config.ARGB_8888);
        // If getSnapshot returns false, nothing is saved and no message is sent, but the bitmap
        // and the video are still released below.
        if (vvEntry.getSnapshot(requireContext(), time,
                srcBitmap)) {
             /*
              *保存存储卡路径
              * */
            String fireName = createCoverFilePath();
            try {
                final MediaObject obj = scene.getAllMedia().get(0);
                // The second argument is true when the lower-cased path of the first media ends
                // with the decoded suffix; quality is 100.
                BitmapUtils.saveBitmapToFile(
                        srcBitmap,
                        obj.getMediaPath().toLowerCase()
                                .endsWith(StringDecoder.decode("", "")),
                        100, fireName);
                // Records the source image path on the cover; the saved snapshot path is set
                // later, on the handler's thread, by applyCoverPath.
                coverHost.getCover().setMediaPath(obj.getMediaPath());
                handler.obtainMessage(snapshotMessage, snapshotExtra, 0, fireName).sendToTarget();
            } catch (Exception e) {
            }
        }
        srcBitmap.recycle();//回收封面图。
        vvEntry.release();//释放。
    }

    private void onCropResult(Scene scene) {
        if (scene != null) {
            // Snapshot and file writing run off the main thread; only the handler message returns
            // to the UI.
            ThreadPoolUtils.executeEx(() -> {
                captureCoverFrame(scene);
            });
        } else {
            //取消情况。
            reset2VideoFrame();
        }
    }

    /**
     * 显示界面
     */
    private void showVideoFrameCover() {
        onVideoFrameUI();
        editorHost.onCoverChanged(false);
    }


    public String createCoverFilePath() {
        return StoragePaths.buildTempPath(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    /**
     * False before onViewCreated has bound the radio group.
     */
    public boolean isImport() {
        return null != coverRadioGroup && coverRadioGroup.getCheckedRadioButtonId() == R.id.btnImport;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host does not implement the interface.
        editorHost = (VideoEditorView) context;
        coverHost = (CoverHost) context;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The 100 ms delay lets the radio group finish its own click handling before the panels
        // are switched.
        if (id == R.id.btnVideoFrame) {
            handler.postDelayed(() -> {
                showVideoFrameCover();
            }, 100);
        } else if (id == R.id.btnImport) {
            // With no saved cover yet, choosing import opens the picker at once; otherwise it
            // shows the existing imported cover.
            if (null == coverHost.getCover().getCoverPath()) {
                launchImportPicker();
            } else {
                handler.postDelayed(() -> {
                    showImportPanel();
                }, 100);
            }
        } else if (id == R.id.tvAddText) {
            coverHost.addText();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        coverLauncher = registerForActivityResult(new CoverContact(), result -> {
            // Only the first returned item is used; an empty or null result falls back to the
            // video frame.
            if (result != null && result.size() > 0) {
                try {
                    MediaObject mediaObject = new MediaObject(result.get(0));
                    mediaObject.setClearImageDefaultAnimation(true);
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(mediaObject);
                    // The ratio comes from the editor's video so that the crop matches it. A zero
                    // height would make the float division give Infinity or NaN, not an exception.
                    aspectRatio = 1.0f * editorHost.getEditor().getVideoWidth() /
                            editorHost.getEditor().getVideoHeight();
                    cropLauncher.launch(new CoverCropContact.CropInput(scene, aspectRatio));
                } catch (InvalidArgumentException e) {
                }
            } else {
                reset2VideoFrame();
            }
        });
        cropLauncher = registerForActivityResult(new CoverCropContact(), scene -> {
            onCropResult(scene);
        });

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_cover_layout, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the thumbnail renderer with the view and clears the field, so the next
        // onViewCreated binds a fresh one.
        if (thumbnailLines != null) {
            thumbnailLines.release(true);
            thumbnailLines = null;
        }
    }

    /**
     * 视频截屏UI。
     */
    public final void onVideoFrameUI() {
        $(R.id.cover_thumbnail).setVisibility(View.VISIBLE);
        $(R.id.cover_import).setVisibility(View.GONE);
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} has returned
     */

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coverRadioGroup = $(R.id.rgCover);
        importImageView = $(R.id.ivImport);


        $(R.id.btnVideoFrame).setOnClickListener(this);
        $(R.id.btnImport).setOnClickListener(this);
        timelineScrollView = $(R.id.priview_subtitle_line);
        thumbnailLines = $(R.id.subline_view);

        timelineScrollView.setExcludeTimelineView(true);
        timelineScrollView.setScrollChangeListener(new ScrollChangeListener() {
            private int lastPosition;

            @Override
            public void onScrollChanged(View scrollView, int l, int t, boolean fromUser) {
                // Only scrolls that are not from the user seek and redraw; fromUser scrolls (the
                // listener's own flag) are ignored here and in onScrollStart and onScrollEnd.
                if (!fromUser) {
                    int time = timelineScrollView.getProgress();
                    seekTo(time);
                    //缩略图滑动减轻帧数计算
                    if (thumbnailLines.getVisibility() == View.VISIBLE) {
                        if (Math.abs(l - lastPosition) > FRESH_TIME) {
                            thumbnailLines.postInvalidate();
                            lastPosition = l;
                        }
                    }
                }
            }

            @Override
            public void onScrollStart(View scrollView, int t, int oldt, boolean fromUser) {
                if (!fromUser) {
                    editorHost.pause();
                }

            }

            @Override
            public void onScrollEnd(View scrollView, int l, int t, boolean fromUser) {
                if (!fromUser) {
                    // Seeks by the view's progress value rather than by the raw pixel offset l.
                    int time = timelineScrollView.getProgress();//no use l.
                    seekTo(time);
                    //同步缩略图。
                    if (thumbnailLines.getVisibility() == View.VISIBLE) {
                        // At scroll end the thumbnails are redrawn unconditionally, even after a
                        // move shorter than FRESH_TIME.
                        thumbnailLines.postInvalidate();
                    }
                }
            }
        });
        timelineScrollView.setViewTouchListener(new ViewTouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMove() {
                int time = timelineScrollView.getProgress();
                // Seeks on every move event while touching, so the preview follows the finger.
                seekTo(time);
            }

            @Override
            public void onActionUp() {
                timelineScrollView.finishTouch();
            }
        });

        $(R.id.ivEdit).setOnClickListener(v -> {
            onEditCover();
        });
        $(R.id.ivReplace).setOnClickListener(v -> {
            launchImportPicker();
        });
        $(R.id.tvAddText).setOnClickListener(this);

        //render ui
        thumbnailLines.setSceneList(coverHost.getList());

        // Needs thumbnailLines, timelineScrollView and the host to be set, so it runs last.
        initCoverView();
        //end ui .
    }

    public final void launchImportPicker() {
        coverLauncher.launch(null);
    }

    public final void reset2VideoFrame() {
        if (null == coverHost.getCover().getCoverPath()) {
            coverRadioGroup.check(R.id.btnVideoFrame);
            onVideoFrameUI();
        }
    }

    public final void onEditCover() {
        launchImportPicker();
    }

    public final void initCoverView() {
        onVideoFrameUI();//default show .
        // The thumbnails come from the editor's current VirtualVideo and are laid out only after
        // it is set.
        thumbnailLines.setVirtualVideo(editorHost.getVideo());

        setupThumbnailLines();

        // Delayed by 100 ms so that the layout parameters set in setupThumbnailLines apply before
        // the scroll is reset to zero.
        handler.postDelayed(() -> {
            seekToStart();
        }, 100L);//先回到开始。
    }

    public final void setupThumbnailLines() {
        // Half the screen width works as padding, so time zero lines up with the centre of the
        // screen.
        int parentHalfWidth = CoreUtils.getMetrics().widthPixels / 2;
        timelineScrollView.setHalfParentWidth(parentHalfWidth);

        int duration = editorHost.getDuration();
        // layoutSize returns width then height for the thumbnail strip at this duration; the width
        // also sets how far the timeline can scroll.
        int[] wh = thumbnailLines.layoutSize(duration,
                timelineScrollView.getHalfParentWidth());// 获取子线信息。
        timelineScrollView.setLineWidth(wh[0]);
        timelineScrollView.setDuration(duration);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh[0],
                wh[1]);
        // Margins of half the screen minus the selected thumbnail width on both sides. For
        // example, a 1080-pixel screen and a 40-pixel thumbnail give 500 on each side.
        int widthMargin = parentHalfWidth - thumbnailLines.getSelectedBmpWidth();
        params.setMargins(widthMargin, 0, widthMargin, 0);
        thumbnailLines.setLayoutParams(params);
        thumbnailLines.loadScenes();
        $(R.id.word_hint_view).setVisibility(View.GONE);
        // A second redraw after 500 ms draws thumbnails that were not ready at the first layout.
        thumbnailLines.postInvalidateDelayed(500);
    }

    public final void scrollToProgress(int progress) {
        updateScrollPosition(durationToPixels(progress));
    }

    public final int durationToPixels(long durationMillis) {
        // Scales a time by thumb width over total duration. For example, a width of 2000 over
        // 10000 gives 0.2 pixels each, so 5000 maps to 1000 pixels.
        return (int) (durationMillis * (thumbnailLines.getThumbWidth() / editorHost.getDuration()));
    }

    public final void updateScrollPosition(int l) {
        // The true flag is passed on to the scroll view along with the pixel position.
        timelineScrollView.setProgress(l, true);
        if (thumbnailLines.getVisibility() == View.VISIBLE) {
            //同步缩略图。
            if (Math.abs(lastScrollPosition - l) > FRESH_TIME) {
                thumbnailLines.postInvalidate();
                lastScrollPosition = l;
            }
        }
    }

    public final void seekTo(int time) {
        // Every seek from the timeline goes to the editor host, which owns playback.
        editorHost.seekTo(time);
    }

    public final void applyCoverPath(String cover) {
        // Only the path on the host's cover model is set; isImport and the click handler read it
        // back through getCoverPath.
        coverHost.getCover().setCoverPath(cover);
    }

    /**
     * Must be implemented by the hosting context: it supplies the shared cover model, the scenes
     * for the thumbnail strip and the action for adding text.
     */
    public interface CoverHost {
        CoverModel getCover();

        List<Scene> getList();

        void addText();
    }

}
