/*
 * Lets the user trim, rotate, mirror and crop the first media of a Scene, set how loud its
 * original audio is, and return that edited MediaObject to the caller. onCreate reads the scene
 * from the Intent and calls initView to wire the widgets. It then calls updateMediaUi, which runs
 * init, applyTrimRanges and build to load the trimmed segments into the preview player. When the
 * player is prepared, the seek bar, thumbnail strip and a snapshot frame are set up; the crop
 * overlay shows that frame while playback is paused. trimRanges, videoInfo, rotation, flipType and
 * segmentMedia are shared by all of these steps. Confirming writes them into currentMedia and
 * finishes with RESULT_OK.
 */
package net.dalrivio.lite.demo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import decoder.StringDecoder;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.cliputil.ClipImageView;
import net.dalrivio.lite.ui.extrangseekbar.InterceptToolTrimRangeSeekbarPlus;
import net.dalrivio.publik.BaseActivity;
import net.dalrivio.publik.SelectMediaActivity;
import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.ui.VideoThumbNailAlterView;
import net.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;

import app.media5.MediaUtils;
import app.media5.TimeFormatter;
import app.media5.DialogUtils;

/**
 * 视频裁剪
 * ClipVideoImgActivity.java
 */
public class ClipVideoImgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent key for the boolean single-mode extra; startForResult does not set it, so it reads as
     * false.
     */
    public static final String EXTRA_FLAG = StringDecoder.decode("", "");
    /**
     * When true, confirming returns the media with its existing time range, and the replace picker
     * is opened in mode 2 instead of 0.
     */
    public boolean isSingleMode;
    public VirtualVideo virtualVideo;
    public InterceptToolTrimRangeSeekbarPlus trimSeekBar;
    public VirtualVideoView previewView;

    public VideoThumbNailAlterView thumbnailView;
    /**
     * Holds the handle index from the range seek bar's beginTouch: 1 and 2 move the selection
     * bounds, 3 only seeks, and 0 means no handle, which is set again when playback reaches the
     * selection end.
     */
    public int playMode;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView durationText;
    public ImageView playButton;
    /**
     * Source time of the first boundary in the active range list; it is added to seek-bar seconds
     * to get the TStart and TEnd source times.
     */
    public float startOffset = 0.0f;
    public Scene currentScene = null;
    /**
     * Sum of all start/end pair lengths in the active range list, recomputed each time the player
     * is prepared.
     */
    public float accumulatedDuration = 0.0f;
    public VideoOb videoInfo;

    public SeekBar volumeSeekBar;
    public TextView volumeText;
    /**
     * Fallback mix factor; init replaces a stored mix of 100 with it, and replacing the media
     * resets both values below to it.
     */
    public final int defaultMixFactor = 30;
    /**
     * Value from the volume slider; it reaches the player only when the user releases the slider,
     * and is written to the media on confirm.
     */
    public int volumeProgress = 30;
    public int mixFactor = 30;
    /**
     * Makes sure the thumbnail strip is built only once per loaded video; replacing the media with
     * a video sets it back to true.
     */
    public boolean isFirstPrepare = true;

    /**
     * History of range lists; each entry is a flat list [start0, end0, start1, end1, ...] in
     * seconds, and only the last entry is read.
     */
    public ArrayList<ArrayList<Float>> trimRanges = new ArrayList<>();
    /**
     * List filled by applyTrimRanges; this same instance is appended to trimRanges, so clearing it
     * also empties that history entry.
     */
    public ArrayList<Float> currentRange = new ArrayList<>();

    /**
     * currentMedia is the media being edited and returned; segmentMedia is its copy in the last
     * scene built, which live crop and mirror changes target.
     */
    public MediaObject currentMedia;
    public MediaObject segmentMedia;
    /**
     * Degrees of display rotation, stepped by 90 and kept in 0..270 by the modulo in onClick.
     */
    public int rotation = 0;
    public FlipType flipType = FlipType.FLIP_TYPE_NONE;
    /**
     * Frame shown in the crop overlay while paused; lastSnapshotTime limits the rebuild in
     * playVideo to once every 2000 ms.
     */
    public Bitmap snapshotBitmap;
    public long lastSnapshotTime;
    public View rotateButton;
    public ClipImageView clipImageView;
    public PreviewFrameLayout previewLayout;

    /**
     * Opens the editor for a scene; single mode stays off because EXTRA_FLAG is not put.
     */
    public static void startForResult(Activity activity, int requestCode, Scene scene) {
        Intent intent = new Intent(activity, ClipVideoImgActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), scene);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForResult, but also passes the single-mode flag.
     */
    public static void startWithModeForResult(Activity activity, int requestCode, Scene scene, boolean singleMode) {
        Intent intent = new Intent(activity, ClipVideoImgActivity.class);
        intent.putExtra(EXTRA_FLAG, singleMode);
        intent.putExtra(StringDecoder.decode("", ""), scene);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Negative times are clamped to 0 before formatting.
     */
    @Override
    public String getTime(int millisecond) {
        return TimeFormatter.formatTimeCompact(Math.max(0, millisecond), true, true);
    }

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialised SDK, the activity closes before any layout is inflated.
        if (!BaseSdkEntry.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.velite_activity_clip_video);
        $(R.id.btnLeft).setOnClickListener(this);
        $(R.id.btnRight).setOnClickListener(this);
        $(R.id.btnRight).setVisibility(View.VISIBLE);
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit);
        // The draft button is reused as "replace"; it opens the media picker with request code 30,
        // which onActivityResult matches.
        Button btnReplace = (Button) $(R.id.btnDraft);
        btnReplace.setOnClickListener(this);
        btnReplace.setVisibility(View.VISIBLE);
        btnReplace.setBackgroundResource(R.drawable.velite_shape_reverse_preview_bg_n);
        btnReplace.setText(R.string.replace);
        $(R.id.ivMirrorUpdown).setOnClickListener(this);
        $(R.id.ivMirrorLeftright).setOnClickListener(this);
        $(R.id.ivRotate).setOnClickListener(this);
        $(R.id.tvResetAll).setOnClickListener(this);
        rotateButton = $(R.id.btnVideoRotate);
        rotateButton.setOnClickListener(this);
        previewLayout = (PreviewFrameLayout) $(R.id.flParent);
        clipImageView = $(R.id.clip_image_view);
        // Zoom and change events turn the overlay's crop border into a rect in media pixels and
        // apply it live to the previewed segment; a touch-down pauses playback and captures a
        // frame if none is shown.
        clipImageView.setZoomImglister(new ClipImageView.ZoomImgListener() {
            @Override
            public void onZoom(RectF rectF, Rect rect) {
                RectF imgF = clipImageView.getMatrixRectF();
                // An empty image rect means no image is laid out in the overlay yet, so there is
                // nothing to map.
                if (!imgF.isEmpty()) {
                    RectF clipRatio = mapClipRect(imgF, clipImageView.getClipBorder());
                    if (segmentMedia != null) {
                        segmentMedia.setClipRectF(clipRatio);
                        segmentMedia.refresh();
                    }
                }
            }

            @Override
            public void onChange() {
                RectF imgF = clipImageView.getMatrixRectF();
                if (!imgF.isEmpty()) {
                    RectF clipRatio = mapClipRect(imgF, clipImageView.getClipBorder());
                    if (segmentMedia != null) {
                        segmentMedia.setClipRectF(clipRatio);
                        segmentMedia.refresh();
                    }
                }
            }

            @Override
            public void onDown() {
                // Pausing brings the overlay back, so the user crops over a still frame.
                pauseVideo();
                if (snapshotBitmap == null) {
                    generateSnapshot();
                }
            }
        });
        isSingleMode = getIntent().getBooleanExtra(EXTRA_FLAG, false);
        currentScene = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        // Without a scene there is no media to edit, so the activity shows a toast and closes.
        if (currentScene == null) {
            onToast(R.string.no_media);
            finish();
            return;
        }
        // Only the first media is edited; rotation and flip are seeded from it so earlier edits
        // survive reopening.
        currentMedia = currentScene.getAllMedia().get(0);
        rotation = currentMedia.getShowAngle();
        flipType = currentMedia.getFlipType();

        initView();
        updateMediaUi();
    }

    /**
     * Converts the overlay's crop border into a pixel rect of the unrotated media. The magnitudes
     * of the image's left and top give the border's offset inside the displayed image, and
     * dividing by the displayed size gives fractions. Example: imgF (-100,-50,900,950) is
     * 1000x1000 and the border is 500x400, giving fractions (0.1,0.05,0.6,0.45); for 1920x1080
     * media at rotation 0, rotateRect returns (192,54,1152,486).
     */
    public final RectF mapClipRect(RectF imgF, Rect clipRect) {
        float x = imgF.width();
        float y = imgF.height();
        float left = Math.abs(imgF.left);
        float top = Math.abs(imgF.top);
        RectF border = new RectF(left, top, left + clipRect.width(), top + clipRect.height());
        RectF rectF1 = new RectF();
        int w = currentMedia.getWidth();
        int h = currentMedia.getHeight();
        rectF1.left = border.left / x;
        rectF1.top = border.top / y;
        rectF1.right = border.right / x;
        rectF1.bottom = border.bottom / y;
        return rotateRect(w, h, rotation, rectF1);
    }

    /**
     * init must run before the mix-factor lines, because it creates the VirtualVideo they
     * configure.
     */
    public final void updateMediaUi() {
        if (currentMedia.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            setMediaTypeVisibility(false);
        } else {
            setMediaTypeVisibility(true);
        }

        init();

        if (currentMedia.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            volumeSeekBar.setProgress(mixFactor);
            volumeText.setText("" + mixFactor);
            virtualVideo.setOriginalMixFactor(mixFactor);
        }
    }

    /**
     * Captures the frame on a separate single-thread executor, so decoding does not block the UI
     * thread.
     */
    public final void generateSnapshot() {
        Executors.newFixedThreadPool(1)
                .execute(this::captureSnapshot);
    }

    /**
     * Commits the crop to currentMedia rather than segmentMedia, so the rect is part of the
     * returned result; it does nothing while the overlay has no laid-out image.
     */
    public final void saveClipRect() {
        if (clipImageView == null || currentMedia == null) {
            return;
        }
        RectF imgF = clipImageView.getMatrixRectF();
        if (imgF.isEmpty()) {
            return;
        }
        RectF clipRatio = mapClipRect(imgF, clipImageView.getClipBorder());
        currentMedia.setClipRectF(clipRatio);
    }

    /**
     * Maps a fractional rect measured in the rotated display frame back to pixels of the unrotated
     * media, then clamps it to [0,width] x [0,height]. Any angle other than 90, 180 or 270 is
     * treated as 0. Example at 90 with w=1920, h=1080 and rect (0.1,0.2,0.5,0.6):
     * left=1920*(1-0.6)=768, top=1080*0.1=108, right=1920*(1-0.2)=1536, bottom=1080*0.5=540.
     */
    public final RectF rotateRect(int width, int height, int rotation, RectF rect) {
        RectF rectF;
        if (rotation == 90) {
            rectF = new RectF(width * (1 - rect.bottom), height * rect.left, width * (1 - rect.top), height * rect.right);
        } else if (rotation == 180) {
            rectF = new RectF(width * (1 - rect.right), height * (1 - rect.bottom), width * (1 - rect.left), height * (1 - rect.top));
        } else if (rotation == 270) {
            rectF = new RectF(width * rect.top, height * (1 - rect.right), width * rect.bottom, height * (1 - rect.left));
        } else {
            rectF = new RectF(width * rect.left, height * rect.top, width * rect.right, height * rect.bottom);
        }
        rectF = new RectF(Math.max(0f, rectF.left), Math.max(0f, rectF.top), Math.min(width, rectF.right), Math.min(height, rectF.bottom));
        return rectF;
    }

    /**
     * At 90 or 270 the ratio is inverted and the overlay's image size is swapped, so 1920x1080
     * media previews at 1080/1920 = 0.5625.
     */
    public final void applyAspectRatio(int rotation, MediaObject media) {
        float aspectRatio = (float) media.getWidth() / (float) media.getHeight();
        if (rotation == 90 || rotation == 270) {
            previewLayout.setAspectRatio(1 / aspectRatio);
            previewView.setPreviewAspectRatio(1 / aspectRatio);
            clipImageView.setImageSize(media.getHeight(), media.getWidth());
        } else {
            previewLayout.setAspectRatio(aspectRatio);
            previewView.setPreviewAspectRatio(aspectRatio);
            clipImageView.setImageSize(media.getWidth(), media.getHeight());
        }
    }

    /**
     * Maps the selection in videoInfo, which is measured on the joined timeline, back to
     * source-time boundaries. With no history it records [TStart, TEnd]. Otherwise it walks the
     * last list, shifting TStart and TEnd (mutated in place) by each skipped gap. Example: ranges
     * [0,10,20,30] with TStart=5 and TEnd=15 gives [5,10,20,25], because TEnd grows by the 20-10
     * gap. An odd count means an unfinished pair, so nothing is recorded, a toast is shown and
     * false is returned.
     */
    public final boolean applyTrimRanges() {
        int count = trimRanges.size();
        if (count > 0) {
            ArrayList<Float> ranges = trimRanges.get(count - 1);
            int i = 0;
            for (i = 0; i < ranges.size(); i++) {
                // An even index above 0 starts a later pair, so the gap since the previous end is
                // added to move past it.
                if (i != 0 && i % 2 == 0) {
                    this.videoInfo.TStart += ranges.get(i) - ranges.get(i - 1);
                    this.videoInfo.TEnd += ranges.get(i) - ranges.get(i - 1);
                }
                if (ranges.get(i) > this.videoInfo.TStart) {
                    currentRange.add(this.videoInfo.TStart);
                    break;
                }
            }
            // Continues from the index where the start was placed, copying the inner boundaries
            // until one passes the shifted end.
            for (; i < ranges.size(); i++) {
                if (i != 0 && i % 2 == 0) {
                    this.videoInfo.TEnd += ranges.get(i) - ranges.get(i - 1);
                }
                if (ranges.get(i) > this.videoInfo.TEnd) {
                    currentRange.add(this.videoInfo.TEnd);
                    break;
                }
                currentRange.add(ranges.get(i));
            }
        } else {
            currentRange.add(this.videoInfo.TStart);
            currentRange.add(this.videoInfo.TEnd);
        }
        if (currentRange.size() % 2 == 0) {
            trimRanges.add(currentRange);
            return true;
        } else {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds a separate, untransformed VirtualVideo with one scene per pair for the thumbnail
     * strip; pairs are read two at a time, which relies on the even length that applyTrimRanges
     * enforces.
     */
    public final void buildPreview() {
        final VirtualVideo virtualVideo = new VirtualVideo();
        ArrayList<Float> ranges = trimRanges.get(trimRanges.size() - 1);
        for (int i = 0; i < ranges.size(); i++) {
            MediaObject mediaObject = new MediaObject(currentMedia);
            mediaObject.setTimeRange(ranges.get(i), ranges.get(++i));
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mediaObject);
            virtualVideo.addScene(scene);
        }
        float aspectRatio = (float) previewView.getVideoWidth() / (float) previewView.getVideoHeight();
        thumbnailView.setAutoLoad(true);
        thumbnailView.setVirtualVideo(aspectRatio, virtualVideo);
        thumbnailView.loadThumbnails();
    }

    /**
     * The image branch hides only the playback controls; the video branch also re-shows the
     * preview and its parent.
     */
    public final void setMediaTypeVisibility(boolean isVideo) {
        if (isVideo) {
            rotateButton.setVisibility(View.VISIBLE);
            $(R.id.videoUI).setVisibility(View.VISIBLE);
            $(R.id.photoUI).setVisibility(View.GONE);
            $(R.id.btnPlay).setVisibility(View.VISIBLE);
            $(R.id.epvPreviewHori).setVisibility(View.VISIBLE);
            $(R.id.flParent).setVisibility(View.VISIBLE);
        } else {
            rotateButton.setVisibility(View.GONE);
            $(R.id.photoUI).setVisibility(View.VISIBLE);
            $(R.id.videoUI).setVisibility(View.GONE);
            $(R.id.btnPlay).setVisibility(View.GONE);
        }
    }

    /**
     * Small helpers passed as method references to post, postDelayed and runOnUiThread.
     */
    private void showSnapshot() {
        clipImageView.setImageBitmap(snapshotBitmap);
    }

    private void clearSnapshot() {
        recycleSnapshot();
    }

    private void rebuildAfterRotate() {
        build();
    }

    private void clearPreviewImage() {
        clipImageView.setImageBitmap(null);
    }

    /**
     * Nulling the field after recycling lets later null checks trigger a fresh capture.
     */
    public final void recycleSnapshot() {
        if (snapshotBitmap != null) {
            snapshotBitmap.recycle();
            snapshotBitmap = null;
        }
    }

    public final void postClearPreview() {
        // The overlay's image is cleared through its message queue, so it happens on the UI
        // thread.
        clipImageView.post(this::clearPreviewImage);
    }

    /**
     * Runs off the UI thread. It decodes one frame of the whole untrimmed, uncropped source with
     * the current rotation and flip, so the user sees the full frame to crop. The time is clamped
     * to [0.1, duration-0.05]: at duration 8, a position of 9 becomes 7.95 and a position of 0
     * becomes 0.1. A failed snapshot recycles its bitmap; a successful one is published and then
     * shown on the UI thread. The temporary VirtualVideo is released in every case.
     */
    private void captureSnapshot() {
        int width = previewLayout.getWidth();
        int height = previewLayout.getHeight();
        VirtualVideo virtualVideo = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        try {
            MediaObject mediaObject = new MediaObject(currentMedia.getMediaPath());
            scene.addMedia(mediaObject);
            mediaObject.setShowAngle(rotation);
            mediaObject.setFlipType(flipType);
            virtualVideo.addScene(scene);
            float time = Math.max(0.1f, Math.min(previewView.getDuration() - 0.05f, previewView.getCurrentPosition()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (!virtualVideo.getSnapshot(this, time, bitmap, true)) {
                bitmap.recycle();
            } else {
                snapshotBitmap = bitmap;
                runOnUiThread(this::showSnapshot);
            }
        } catch (InvalidArgumentException ignored) {
        } finally {
            virtualVideo.release();
        }
    }

    /**
     * Returns the single media as a one-element parcelable list with RESULT_OK.
     */
    public final void finishWithResult(MediaObject segment) {
        ArrayList arrayList = new ArrayList<>();
        Intent intent = new Intent();
        arrayList.add(segment);
        intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), arrayList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Rebuilds the preview from the last range list, with one scene per pair, and applies the
     * current rotation and flip. Pairs that are inverted or shorter than 0.1 s are skipped, so
     * [5,10,20,20.05] plays only 5 to 10. segmentMedia is left as the last segment built, so live
     * crop and mirror changes affect that one.
     */
    public final void build() {
        if (trimRanges.size() <= 0) {
            return;
        }

        previewView.reset();
        virtualVideo.reset();

        ArrayList<Float> ranges = trimRanges.get(trimRanges.size() - 1);

        startOffset = ranges.get(0);

        for (int i = 0; i < ranges.size(); i++) {
            float trimStart = ranges.get(i);
            float trimEnd = ranges.get(++i);
            if (trimStart >= trimEnd || Math.abs(trimEnd - trimStart) < 0.1) {
                continue;
            }
            segmentMedia = new MediaObject(currentMedia);
            segmentMedia.setTimeRange(trimStart, trimEnd);
            segmentMedia.setShowAngle(rotation);
            segmentMedia.setFlipType(flipType);
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(segmentMedia);
            virtualVideo.addScene(scene);
        }

        previewView.setAutoRepeat(true);
        try {
            // A build that throws InvalidStateException is ignored and leaves the preview empty.
            virtualVideo.build(previewView);
        } catch (InvalidStateException ignored) {

        }
    }

    public final void init() {
        // A stored mix of 100 is treated as unset and replaced with the default 30.
        if (currentMedia.getMixFactor() == 100) {
            currentMedia.setMixFactor(defaultMixFactor);
        }
        mixFactor = currentMedia.getMixFactor();

        // Uses the media's stored angle; in onCreate this equals rotation, and after a replace
        // both are reset to 0.
        applyAspectRatio(currentMedia.getShowAngle(), currentMedia);
        previewView.setAspectRatioFitMode(AspectRatioFitMode.IGNORE_ASPECTRATIO);
        previewLayout.setOnClickListener(this);

        // Time state comes from the media's tag if one is set; otherwise every start/end pair is
        // seeded from the media's trim, and a trim end of 0 falls back to the intrinsic duration.
        videoInfo = (VideoOb) currentMedia.getTag();
        if (videoInfo == null) {
            float endTime = currentMedia.getTrimEnd();
            if (endTime == 0.0f) {
                endTime = currentMedia.getIntrinsicDuration();
            }
            videoInfo = new VideoOb(
                    currentMedia.getTrimStart(), endTime,
                    currentMedia.getTrimStart(), endTime,
                    currentMedia.getTrimStart(), endTime,
                    0, null, 0);
        }
        virtualVideo = new VirtualVideo();
        // If no valid range can be recorded, the loading dialog is dismissed and the activity
        // closes.
        boolean needle = applyTrimRanges();
        if (needle) {
            build();
        } else {
            DialogUtils.cancelLoading();
            finish();
            return;
        }
    }

    public final void initView() {
        volumeSeekBar = $(R.id.seekBarVolume);
        volumeText = $(R.id.maxVolume);
        playButton = $(R.id.btnPlay);
        endTimeText = $(R.id.tvInterceptBehindTime);//结束时间
        durationText = $(R.id.tvRemainDuration);//持续时间
        startTimeText = $(R.id.tvInterceptFrontTime);//开始时间
        thumbnailView = $(R.id.split_videoview);
        trimSeekBar = $(R.id.m_extRangeSeekBar);
        previewView = $(R.id.epvPreviewHori);

        playButton.setOnClickListener(this);
        previewView.setOnClickListener(this);//设置预览界面监听事件
        //设置视频播放器监听事件
        previewView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            // Keeps playback inside the nStart..nEnd selection with 50 ms of slack: earlier
            // positions jump to the start, and if nEnd maps to 4000 ms, any position from 3950 ms
            // rewinds to 0, clears the handle mode and pauses.
            @Override
            public void onGetCurrentPosition(float position) {
                int value = MediaUtils.floatToMillis(position);
                trimSeekBar.setProgress(value);
                if (value < MediaUtils.floatToMillis(videoInfo.nStart) - 50) {
                    previewView.seekTo(videoInfo.nStart);
                }
                if (value >= MediaUtils.floatToMillis(videoInfo.nEnd) - 50) {
                    previewView.seekTo(0.0f);
                    trimSeekBar.setProgress(MediaUtils.floatToMillis(0.0f));
                    playMode = 0;
                    pauseVideo();
                }
            }

            @Override
            public void onPlayerCompletion() {
                previewView.seekTo(0.0f);
                playButton.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
                trimSeekBar.setProgress(trimSeekBar.getSelectedMinValue());
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                DialogUtils.cancelLoading();
                DialogUtils.showAlertDialog(ClipVideoImgActivity.this, "", getString(R.string.veliteuisdk_preview_error), getString(R.string.veliteuisdk_sure), null, null, null);
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                DialogUtils.cancelLoading();
                if (videoInfo != null) {
                    accumulatedDuration = 0.0f;
                    ArrayList<Float> ranges = trimRanges.get(trimRanges.size() - 1);
                    // Walks the list backwards, one (i-1, i) pair per step, so [5,10,20,25] sums
                    // to 10 seconds.
                    for (int i = ranges.size() - 1; i >= 0; i--) {
                        accumulatedDuration += ranges.get(i) - ranges.get(--i);
                    }

                    startTimeText.setText(getTime(0));
                    int millis = MediaUtils.floatToMillis(accumulatedDuration);
                    endTimeText.setText(getTime(millis));
                    durationText.setText(getString(R.string.veliteuisdk_to_intercept)
                            + getTime(millis));
                    // The bar's length is divided by speed, so 10000 ms at speed 2 becomes 5000.
                    millis = (int) (millis / currentMedia.getSpeed());
                    trimSeekBar.setDuration(millis);
                    trimSeekBar.setRange(0, millis);
                    trimSeekBar.setProgress(0L);
                }

                if (isFirstPrepare) {
                    isFirstPrepare = false;
                    buildPreview();
                }
                // TStart and TEnd are the bar's selection plus startOffset, which puts them back
                // on the source timeline.
                videoInfo.nEnd = MediaUtils.millisToSeconds(trimSeekBar.getSelectedMaxValue());
                videoInfo.nStart = MediaUtils.millisToSeconds(trimSeekBar.getSelectedMinValue());
                videoInfo.TEnd = MediaUtils.millisToSeconds(trimSeekBar.getSelectedMaxValue()) + startOffset;
                videoInfo.TStart = MediaUtils.millisToSeconds(trimSeekBar.getSelectedMinValue()) + startOffset;
                previewView.seekTo(0.25f);
                // The old frame is cleared and recycled before a new one is requested, so the
                // overlay matches the new build.
                postClearPreview();
                recycleSnapshot();
                clipImageView.setVisibility(View.VISIBLE);
                if (snapshotBitmap == null) {
                    generateSnapshot();
                }
            }
        });

        trimSeekBar.setHorizontalFadingEdgeEnabled(false);
        trimSeekBar.setMoveMode(true);
        trimSeekBar.setOnRangSeekBarChangeListener(new RangSeekBarBase.RangeSeekBarListener() {
            // Remembers which handle was touched; 0 refuses the drag, and a progress drag (3) that
            // started during playback only pauses it.
            @Override
            public boolean beginTouch(int handle) {
                playMode = handle;
                if (playMode != 0) {
                    if (previewView.isPlaying()) {
                        pauseVideo();
                        if (playMode == 3) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void rangeSeekBarValuesChanged(long minValue, long maxValue, long handle) {
                // A handle of -1 means the range was set as a whole, so it is committed without
                // seeking.
                if (handle == -1) {
                    prepareMedia(minValue, maxValue);
                    return;
                }

                // Dragging a bound seeks to it and commits the bar's whole selection; dragging
                // progress only seeks.
                switch (playMode) {
                    case 1:
                        seekTo(minValue);
                        prepareMedia(trimSeekBar.getSelectedMinValue(), trimSeekBar.getSelectedMaxValue());
                        break;
                    case 2:
                        seekTo(maxValue);
                        prepareMedia(trimSeekBar.getSelectedMinValue(), trimSeekBar.getSelectedMaxValue());
                        break;
                    case 3:
                        seekTo(handle);
                        break;
                }

            }

            @Override
            public void rangeSeekBarValuesChanging(long progress) {
                switch (playMode) {
                    case 1:
                    case 2:
                        seekTo((int) progress);
                        long minValue = trimSeekBar.getSelectedMinValue();
                        long lnStart = trimSeekBar.getSelectedMaxValue();
                        onTrimText(minValue, lnStart);
                        break;

                    case 3:
                        seekTo((int) progress);
                        break;
                }
            }
        });
        // Forwards intercept events from the range bar to onInterceptSeek.
        trimSeekBar.setOnInterceptActivityListener((currentDuration, totalDuration, handle) -> onInterceptSeek(currentDuration, totalDuration, handle));

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user changes update the label; programmatic setProgress calls from
                // updateMediaUi are ignored.
                if (fromUser) {
                    volumeProgress = progress;
                    volumeText.setText("" + volumeProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume reaches the player once, when the user lets go of the slider.
                virtualVideo.setOriginalMixFactor(volumeProgress);
            }
        });
    }

    /**
     * Handle 1 seeks to the reported position, handle 2 rewinds to 0, and any other handle does
     * nothing.
     */
    private void onInterceptSeek(long currentDuration, long totalDuration, int handle) {
        if (handle == 1) {
            seekTo(currentDuration);
        } else if (handle == 2) {
            seekTo(0L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The range history is cleared before the result is checked, so even a cancelled picker
        // drops it.
        currentRange.clear();
        trimRanges.clear();
        if (requestCode == 30 && resultCode == RESULT_OK) {
            mixFactor = defaultMixFactor;
            volumeProgress = defaultMixFactor;
            try {

                // The first picked item is turned into a string path to build the media.
                MediaObject mediaObject = new MediaObject(data.getParcelableArrayListExtra(
                        StringDecoder.decode("", "")).get(0) + "");
                // An image gets a fresh scene built from its path; a video gets a new scene and
                // rebuilds its thumbnails on the next prepare.
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    String path = mediaObject.getMediaPath();
                    currentScene = VirtualVideo.createScene();
                    currentScene.addMedia(path);
                } else {
                    currentScene = new Scene().addMedia(mediaObject);
                    isFirstPrepare = true;
                }
                // A new media starts unrotated and unflipped; if the media cannot be created, the
                // exception is ignored and the previous media stays loaded.
                rotation = 0;
                flipType = FlipType.FLIP_TYPE_NONE;
                currentMedia = currentScene.getAllMedia().get(0);
                updateMediaUi();
            } catch (InvalidArgumentException ignored) {

            }
        }
    }

    /**
     * 重写系统方法
     */
    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing at once.
        onShowAlert();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rotates by 90, so 270 wraps to 0. The stored clip rect is cleared because it was
        // measured in the old orientation, and the rebuild is deferred 100 ms through the
        // overlay's queue.
        if (id == R.id.btnVideoRotate || id == R.id.ivRotate) {
            pauseVideo();
            postClearPreview();
            clipImageView.setVisibility(View.GONE);
            rotation = (rotation + 90) % 360;
            applyAspectRatio(rotation, currentMedia);
            currentMedia.setClipRect(null);
            clipImageView.postDelayed(this::rebuildAfterRotate, 100);
        } else if (id == R.id.tvResetAll) {
            // Resets rotation and flip, sets the clip rect to the full frame, recycles the frame
            // on the UI queue and rebuilds at once.
            pauseVideo();
            rotation = 0;
            flipType = FlipType.FLIP_TYPE_NONE;
            postClearPreview();
            clipImageView.setVisibility(View.GONE);
            applyAspectRatio(rotation, currentMedia);
            currentMedia.setClipRect(new Rect(0, 0, currentMedia.getWidth(), currentMedia.getHeight()));
            clipImageView.post(this::clearSnapshot);
            build();
        } else if (id == R.id.ivMirrorUpdown) {
            pauseVideo();
            setVideoMirror(true);
        } else if (id == R.id.ivMirrorLeftright) {
            pauseVideo();
            setVideoMirror(false);
        } else if (id == R.id.btnPlay || id == R.id.epvPreviewHori) {
            // Playing always starts from handle 0, so an earlier handle mode does not carry into
            // the play decision.
            trimSeekBar.setHandle(0);
            playOrPause();
        } else if (id == R.id.btnLeft) {
            finish();
        } else if (id == R.id.btnRight) {
            // Both lists are cleared, so the applyTrimRanges call below takes its empty-history
            // branch and records exactly [TStart, TEnd].
            currentRange.clear();
            trimRanges.clear();
            // Single mode keeps the media's time range and only writes volume, rotation, flip and
            // crop.
            if (isSingleMode) {
                currentMedia.setMixFactor(volumeProgress);
                currentMedia.setShowAngle(rotation);
                currentMedia.setFlipType(flipType);
                saveClipRect();
                finishWithResult(currentMedia);
            } else {
                boolean isTrim = applyTrimRanges();
                if (isTrim) {
                    ArrayList<Float> ranges = trimRanges.get(trimRanges.size() - 1);
                    for (int i = 0; i < ranges.size(); i++) {
                        // A pair with equal start and end is skipped and leaves the time range
                        // unchanged.
                        if (currentMedia == null || ranges.get(i).floatValue() == ranges.get(++i)) {
                            continue;
                        }
                        currentMedia.setTimeRange(ranges.get(i - 1), ranges.get(i));
                        currentMedia.setMixFactor(volumeProgress);
                        currentMedia.setShowAngle(rotation);
                        currentMedia.setFlipType(flipType);
                        saveClipRect();
                    }
                    finishWithResult(currentMedia);
                }
            }
        } else if (id == R.id.btnDraft) {
            // Single mode opens the picker in mode 2, otherwise mode 0; request code 30 is checked
            // in onActivityResult.
            int selectMode = isSingleMode ? 2 : 0;
            SelectMediaActivity.launchForResult(this, true, selectMode, 1, 30);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the player, the thumbnail loader and the snapshot; the fields are nulled after
        // release.
        if (previewView != null) {
            previewView.cleanUp();
            previewView = null;
        }
        if (thumbnailView != null) {
            thumbnailView.recycle();
            thumbnailView = null;
        }
        recycleSnapshot();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses, then folds the current selection into the range history when more than one list
        // has been recorded.
        if (previewView != null) {
            pauseVideo();
        }

        if (trimRanges.size() > 1) {
            applyTrimRanges();
        }
    }


    /**
     * Closes without calling setResult, so the caller gets a cancelled result.
     */
    private void onConfirmExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * 返回按钮的监听
     */
    public final void onShowAlert() {
        // Discard-changes dialog: cancel runs a no-op, and confirm closes the editor.
        DialogUtils.createAlertDialog(this,
                getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed),
                getString(R.string.veliteuisdk_cancel), (dialog, which) -> onCancelDialogClick(dialog, which),
                getString(R.string.veliteuisdk_sure), (dialog, which) -> onConfirmExit(dialog, which),
                false,
                null).show();
    }

    /**
     * Handler for the dialog's cancel button; it does nothing.
     */
    public static void onCancelDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * 更新裁剪的时间
     *
     * @param startTime 开始时刻
     * @param endTime   结束时刻
     */
    public final void onTrimText(long startTime, long endTime) {
        // Differences and times are clamped to 0 before formatting, so a crossed selection shows
        // 0.
        durationText.setText(getString(R.string.veliteuisdk_to_intercept)
                + getTime((int) Math.max(0, endTime - startTime)));
        endTimeText.setText("" + getTime((int) Math.max(0, endTime)));
        startTimeText.setText("" + getTime((int) Math.max(0, startTime)));
    }

    /**
     * 暂停视频播放
     */
    public final void pauseVideo() {
        // The player is paused only if it is playing, but the overlay and play icon are always
        // restored, so the crop frame returns whenever playback stops.
        if (previewView.isPlaying()) {
            trimSeekBar.setPlayingStatus(false);
            previewView.pause();
        }
        clipImageView.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
    }

    /**
     * 播放/暂停
     */
    public final void playOrPause() {
        if (previewView.isPlaying()) {
            pauseVideo();
        } else {

            // The end handle previews the last 3 s: a maximum of 10000 starts at 7000, and
            // anything at or under 3000 starts at 0. The start handle plays from the selection
            // start.
            if (playMode == 2) {
                if (trimSeekBar.getSelectedMaxValue() - 3000 > 0) {
                    seekTo(trimSeekBar.getSelectedMaxValue() - 3000);
                } else {
                    seekTo(0);
                }
            } else if (playMode == 1) {
                seekTo(trimSeekBar.getSelectedMinValue());
            }
            trimSeekBar.updateHandleState(0);
            playVideo();
        }
    }

    /**
     * 播放视频
     */
    public final void playVideo() {
        // If a frame exists and more than 2 s have passed since the last rebuild, the crop is
        // committed and the preview rebuilt, so playback shows the latest edits.
        if (snapshotBitmap != null && System.currentTimeMillis() - lastSnapshotTime > 2000) {
            lastSnapshotTime = System.currentTimeMillis();
            saveClipRect();
            build();
        }
        float dest = previewView.getCurrentPosition();
        previewView.seekTo(dest);
        trimSeekBar.setPlayingStatus(true);
        startPreviewPlayback();
        playButton.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_pause);
    }

    public final void startPreviewPlayback() {
        previewView.start();
        // INVISIBLE hides the overlay during playback but keeps its layout space.
        clipImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Records a selection given in bar milliseconds. The n fields are on the bar's timeline; the r
     * and T fields are scaled by speed first, so at speed 1.5 a 2000 ms start becomes 3000 ms
     * before conversion, and T also adds startOffset.
     */
    public final void prepareMedia(long startTime, long endTime) {
        if (currentMedia != null && videoInfo != null) {
            videoInfo.nStart = MediaUtils.millisToSeconds(startTime);
            videoInfo.nEnd = MediaUtils.millisToSeconds(endTime);
            float speed = currentMedia.getSpeed();
            videoInfo.rStart = MediaUtils.msToSeconds((int) (startTime * speed));
            videoInfo.rEnd = MediaUtils.msToSeconds((int) (endTime * speed));
            videoInfo.TStart = MediaUtils.msToSeconds((int) (startTime * speed)) + startOffset;
            videoInfo.TEnd = MediaUtils.msToSeconds((int) (endTime * speed)) + startOffset;
            onTrimText(startTime, endTime);
        }
    }

    public final void seekTo(long position) {
        // Converts bar milliseconds into the seconds the player expects.
        previewView.seekTo(MediaUtils.millisToSeconds(position));
    }

    public final void setVideoMirror(boolean mirrorHorizontal) {
        // Needs a built segment. The flip is applied to segmentMedia only, copied into flipType so
        // later builds and snapshots keep it, and the player is rebuilt and then returned to its
        // previous position.
        if (segmentMedia == null) {
            return;
        }
        if (mirrorHorizontal) {
            segmentMedia.setFlipType(MediaUtils.resolveFlipHorizontal(segmentMedia));
        } else {
            segmentMedia.setFlipType(MediaUtils.resolveFlipVertical(segmentMedia));
        }
        flipType = segmentMedia.getFlipType();
        float dest = previewView.getCurrentPosition();
        previewView.build();
        previewView.seekTo(dest);
    }

}
