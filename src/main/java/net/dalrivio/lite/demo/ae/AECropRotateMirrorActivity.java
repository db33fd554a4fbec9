/*
 * Lets the user crop, rotate in 90-degree steps, flip and optionally filter the first media item
 * of a scene passed in through the intent, with a live preview, and returns the edited scene as
 * the activity result. onCreate reads the extras, rounds the show angle, may choose a crop mode
 * from a preset aspect and builds the filter strip. initViews then sizes the preview, and
 * initPlayer turns the stored clip rectangle into display (rotated) coordinates and builds the
 * player. When the player reports prepared, resetCrop hands cropRect to the CropView. Rotate, flip
 * and reset edit the shared media object and rebuild playback through reload, and onSure maps the
 * crop back to source coordinates before finishing.
 */
package net.dalrivio.lite.demo.ae;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.crop.CropView;
import net.dalrivio.publik.adapter.CircleFilterLookupAdapter;
import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.model.ResourceItem;
import net.dalrivio.publik.model.ClipInfo;

import filter.FilterLoader;
import strings.StringDecoder;
import app.media5.MediaUtils;
import app.media5.DialogUtils;

import listener.OnItemClickListener2;

/**
 * Most state sits in public fields shared by the click handler, the player callbacks and the crop
 * conversions. media is edited in place, so the scene put into the result carries every change.
 */
public class AECropRotateMirrorActivity extends LiteBaseActivity {
    public String logTag;

    /**
     * Intent extra keys: start writes the restored flag, filter flag, title, clip size and
     * hide-rotate flag, and onCreate reads them back with these same constants.
     */
    public static final String EXTRA_IS_RESTORED = StringDecoder.decode("", "");
    public static final String EXTRA_CLIP_SIZE = StringDecoder.decode("", "");
    public static final String EXTRA_HIDE_ROTATE = StringDecoder.decode("", "");
    public static final String EXTRA_PENDING_CROP = StringDecoder.decode("", "");
    public static final String EXTRA_DISABLE_MIRROR = StringDecoder.decode("", "");
    public static final String EXTRA_SHOW_FILTER = StringDecoder.decode("", "");
    public static final String EXTRA_PRESET_ASPECT = StringDecoder.decode("", "");
    public static final String EXTRA_TITLE = StringDecoder.decode("", "");
    public final int mode = 0;
    public VirtualVideoView videoView;
    public View resetAllButton;
    public View rotateMirrorLayout;
    public TextView bottomTitle;
    public PreviewFrameLayout previewFrame;

    /**
     * Chooses in changeCropMode between the crop-mode table and an aspect locked to the current
     * cropRect; resetCrop empties cropRect only when this is true.
     */
    public boolean useFixedCrop = false;

    /**
     * Crop width/height ratio from the intent, -1 when absent; after a rotation only values above
     * zero rebuild cropRect through computeCropRect.
     */
    public float clipSize = -1.0f;
    public boolean showFilter = false;
    /**
     * filterIndex is the position last given to applyFilter (reset to 0 when the adapter has no
     * item there), selectedFilterIndex is the last tapped position, and appliedFilterIndex is the
     * one checked in the adapter.
     */
    public int filterIndex = 0,
            appliedFilterIndex = 0,
            selectedFilterIndex = 0;

    /**
     * NaN until the strength seek bar reports a change; progress 0 to 100 becomes 0 to 1 here and
     * is handed to the filter config.
     */
    public float filterStrength = Float.NaN;
    public boolean mirrorDisabled = false;

    /**
     * When true, showCropRunnable does nothing, so the crop frame is not shown after the player
     * prepares.
     */
    public boolean pendingCrop = false;
    /**
     * Width/height ratio from the intent, -1 when absent; onCreate matches it against 1, 9/16 and
     * 16/9 to choose a crop mode.
     */
    public float presetAspect = 1.0f;
    /**
     * Display width/height ratio worked out in initViews; Reset All gives it back to the preview.
     */
    public float initialAspect;
    /**
     * cropRect as first mapped into display coordinates by initPlayer; Reset All copies it back.
     */
    public RectF initialCropRect;
    /**
     * Both read from videoOb in initPlayer: resetCrop uses defaultCropMode after each prepare,
     * Reset All uses initialCropMode.
     */
    public int defaultCropMode;
    public int initialCropMode;
    public CircleFilterLookupAdapter filterAdapter;
    public SeekBar strengthSeekBar;
    public TextView filterValueText;
    public RecyclerView filterRecycler;
    /**
     * Position in the units getDuration reports; MiscUtils.s2ms converts it before it is shown as
     * text.
     */
    public float playPosition;
    public float duration;
    public RelativeLayout timeLayout;
    public ImageView playButton;
    public TextView playTimeText;
    public TextView totalTimeText;
    public SeekBar timeSeekBar;
    public MediaObject media;
    public VirtualVideo virtualVideo;
    public String title;
    /**
     * Copy taken in onCreate before the show angle is rounded and the animations are cleared;
     * onSure reads its show rectangle.
     */
    public MediaObject mediaCopy;
    /**
     * Set by changeCropMode; while false, clickView ignores every button except cancel. Rotate and
     * mirror clear it, and it returns when resetCrop runs from onPlayerPrepared.
     */
    public boolean cropModeActive;
    /**
     * Kept only when the media has exactly one valid animation group; onCreate then clears the
     * media's animation list.
     */
    public AnimationObject animationObject;
    /**
     * Read from getAngle in initPlayer; Reset All gives it back as the show angle.
     */
    public int initialAngle;
    public FlipType initialFlipType;
    public Scene scene;
    /**
     * Crop in display coordinates, so for a 90 or 270 rotation its frame is the media size with
     * width and height swapped; empty means the full frame in changeCropMode.
     */
    public RectF cropRect;
    /**
     * Shows the filter strip and uses the edit string as the title.
     */
    public static void start(Context context, Scene scene, float clipSize, boolean hideRotate, int requestCode) {
        start(context, scene, clipSize, hideRotate, true, requestCode, context.getString(R.string.veliteuisdk_edit));
    }

    /**
     * context must be an Activity, since it is cast to start for a result; the edited scene comes
     * back under requestCode.
     */
    public static void start(Context context, Scene scene, float clipSize, boolean hideRotate, boolean showFilter, int requestCode, String title) {
        Intent intent = new Intent();
        intent.setClass(context, AECropRotateMirrorActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), scene);
        intent.putExtra(EXTRA_IS_RESTORED, false);
        intent.putExtra(EXTRA_SHOW_FILTER, showFilter);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CLIP_SIZE, clipSize);
        intent.putExtra(EXTRA_HIDE_ROTATE, hideRotate);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void clickView(View v) {
        // Cancel is handled in any state; the other buttons need the crop to be active.
        int i = v.getId();
        if (i == R.id.ivCancel) {
            cropModeActive = false;
            onBackPressed();
        } else {
            if (!cropModeActive) {
                return;
            }

            // Playback is paused before any edit so the rebuild starts from a stopped player.
            videoPause();
            if (i == R.id.tvResetAll) {
                cropModeActive = false;

                // Reset All puts back the crop, angle, flip and crop mode, and clears the show and
                // clip rectangles so the whole frame plays.
                cropRect = new RectF(initialCropRect);

                media.setShowAngle(initialAngle);
                media.setFlipType(initialFlipType);

                // Runs after the angle is restored, so checkIsLandRotate sizes the full frame for
                // the first orientation; it also sets cropModeActive to true again.
                changeCropMode(initialCropMode);
                media.setShowRectF(null);
                media.setClipRect(null);
                setPreviewAspect(initialAspect);

                // Nothing differs from the first state now, so Reset All stays unclickable until
                // the next edit.
                setResetEnabled(false);
                reload();
                videoPlay();
            } else if (i == R.id.ivRotate) {
                cropModeActive = false;
                // The rotate button passes false, turning the media 90 degrees.
                onSetRotate(false);
                reload();
                videoPlay();

                setResetEnabled(true);
            } else if (i == R.id.ivMirrorUpdown) {
                cropModeActive = false;
                // The up-down button passes true, which goes through
                // MediaUtils.resolveFlipHorizontal; the left-right button takes the other branch.
                setVideoMirror(true);

                setResetEnabled(true);
            } else if (i == R.id.ivMirrorLeftright) {
                cropModeActive = false;
                setVideoMirror(false);

                setResetEnabled(true);
            } else if (i == R.id.ivSure) {
                onSure();
            }
        }


    }

    /**
     * Guards against a null view, which onDestroy can leave, and sets the play icon whether or not
     * playback was running.
     */
    public final void videoPause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        playButton.setImageResource(R.drawable.veliteuisdk_btn_edit_play);
    }

    public final void videoPlay() {
        videoView.start();
        playButton.setImageResource(R.drawable.veliteuisdk_btn_edit_pause);
    }

    /**
     * Only clickability changes; the crop listener's onMove reads isClickable to decide whether to
     * enable it.
     */
    public final void setResetEnabled(boolean enabled) {
        if (enabled) {
            resetAllButton.setClickable(true);
        } else {
            resetAllButton.setClickable(false);
        }
    }

    /**
     * For a land rotation the media height is passed as width, so the rectangle
     * MiscUtils.fixClipRect fills is in display coordinates.
     */
    public final RectF computeCropRect(float ratio) {
        Rect temp = new Rect();
        if (checkIsLandRotate()) {
            MiscUtils.fixClipRect(ratio, media.getHeight(), media.getWidth(), temp);
        } else {
            MiscUtils.fixClipRect(ratio, media.getWidth(), media.getHeight(), temp);
        }
        return new RectF(temp);
    }

    /**
     * full is the whole frame in display coordinates; an empty cropRect grows to it, so after a
     * rotation without clipSize the crop covers the whole picture.
     */
    public final void changeCropMode(int cropMode) {
        RectF full;
        if (checkIsLandRotate()) {
            full = new RectF(0, 0, media.getHeight(), media.getWidth());
        } else {
            full = new RectF(0, 0, media.getWidth(), media.getHeight());
        }
        if (cropRect.isEmpty()) {
            cropRect = new RectF(full);
        }
        cropView.setCropArea(cropRect, full, 0);
        cropModeActive = true;

        // The second argument of setAspect is height over width: mode -1 gives 9/16 (16:9
        // landscape), -2 gives 16/9 (9:16 portrait), and mode 0 follows the frame, for example 1 /
        // (1920/1080) = 0.5625.
        if (useFixedCrop) {
            videoOb.setCropMode(cropMode);
            cropView.setTipText(getText(R.string.veliteuisdk_preview_crop).toString());
            if (cropMode == 2) {
                cropView.setFreeCrop();
            } else if (cropMode == 0) {
                cropView.setAspect(1, 1 / (full.width() / full.height()));
            } else if (cropMode == -1) {
                cropView.setAspect(1, 9 / 16f);
            } else if (cropMode == -2) {
                cropView.setAspect(1, 16 / 9.0f);
            } else if (cropMode == 3) {
                cropView.setAspect(1, 3 / 4f);
            } else if (cropMode == 4) {
                cropView.setAspect(1, 4 / 3f);
            } else {
                cropView.setCustomCrop();
            }
        } else {
            // Locks the crop to its current ratio, for example a 1080 x 1080 crop gives
            // setAspect(1, 1), while still letting it be moved.
            cropView.setAspect(1, 1 / (cropRect.width() / cropRect.height()));
            cropView.setCanMove(true);
        }
    }

    /**
     * Applies the same width/height ratio to the player and to its frame layout.
     */
    public final void setPreviewAspect(float ratio) {
        videoView.setPreviewAspectRatio(ratio);
        previewFrame.setAspectRatio(ratio);
    }

    /**
     * Tears down the player and the builder, wraps media in a new scene and builds again. Edits to
     * media show in the preview only after this; the local scene holds the same media object as
     * the field scene that onSure returns.
     */
    public final void reload() {
        videoView.reset();
        virtualVideo.reset();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media);
        virtualVideo.addScene(scene);
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
        }
    }

    /**
     * Clears the show and clip rectangles and cancels any pending crop display, since both were
     * sized for the old orientation.
     */
    public final void onSetRotate(boolean rotate180) {
        if (media == null) {
            return;
        }
        int originalAngle = media.getShowAngle();
        media.setShowRectF(null);
        media.setClipRect(null);

        previewFrame.removeCallbacks(showCropRunnable);

        if (rotate180) {
            media.setShowAngle(originalAngle + 180);
        } else {
            // The 90-degree path hides the crop frame; showCropRunnable shows it again after the
            // next prepare.
            cropView.setVisibility(View.INVISIBLE);
            media.setShowAngle(originalAngle + 90);
        }

        // With a clip size the crop is rebuilt for the new orientation; otherwise it is emptied
        // and changeCropMode later uses the full frame.
        if (clipSize > 0) {
            cropRect = computeCropRect(clipSize);
        } else {
            cropRect.setEmpty();
        }
        float width, height;

        // Width and height swap for a land rotation: a 1920 x 1080 source turned 90 degrees gives
        // 1080 / 1920 = 0.5625.
        if (checkIsLandRotate()) {
            height = media.getWidth();
            width = media.getHeight();
        } else {
            height = media.getHeight();
            width = media.getWidth();
        }
        float aspect = width / height;
        setPreviewAspect(aspect);
    }

    /**
     * Posted from onPlayerPrepared after resetCrop has placed the crop area, so the frame appears
     * with the right bounds.
     */
    public Runnable showCropRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pendingCrop) {
                cropView.setVisibility(View.VISIBLE);
                cropView.showCropFrame();
            }
        }
    };

    public VideoOb videoOb;


    /**
     * Used wherever width and height must swap to work in display coordinates.
     */
    public final boolean checkIsLandRotate() {
        return media.checkIsLandRotate();
    }

    /**
     * Clears cropModeActive, then changeCropMode sets it again; it also makes Reset All clickable.
     */
    public final void resetCrop() {
        cropModeActive = false;
        if (useFixedCrop) {
            cropRect.setEmpty();
        }
        changeCropMode(defaultCropMode);
        setResetEnabled(true);
    }

    public PlayerControl.OnInfoListener onInfoListener = new PlayerControl.OnInfoListener() {
        @Override
        public boolean onInfo(int i, int i2, Object o) {

            new StringBuilder().append(StringDecoder.decode("", "")).append(i).append(StringDecoder.decode("", "")).append(i2);
            // Every info event is passed on as not handled.
            return false;
        }
    };

    /**
     * Needs media, videoOb, videoView and previewFrame, so onCreate calls it after initViews.
     */
    public final void initPlayer() {
        virtualVideo = new VirtualVideo();
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerCompletion() {
                // Playback that ends rewinds to the start and resets the time bar.
                videoPause();
                playPosition = 0;
                seekToTime(0);
                timeSeekBar.setProgress(0);
            }

            @Override
            public void onPlayerPrepared() {
                DialogUtils.dismissProgress();
                // Cancels any earlier post before re-placing the crop, so only one display call is
                // queued.
                previewFrame.removeCallbacks(showCropRunnable);
                resetCrop();
                previewFrame.postDelayed(showCropRunnable, 0);

                duration = videoView.getDuration();
                int time = MiscUtils.s2ms(duration);
                totalTimeText.setText(getTime(time));
            }

            @Override
            public void onGetCurrentPosition(float value) {
                playPosition = value;
                // The time bar tracks position over duration: position 5 of 20 with max 100 gives
                // progress 25.
                timeSeekBar.setProgress((int) (playPosition / duration * timeSeekBar.getMax()));
                playTimeText.setText(getTime(MiscUtils.s2ms(playPosition)));
            }

            @Override
            public boolean onPlayerError(int i, int i2) {
                onToast(R.string.veliteuisdk_preview_error);
                // Returns true after the toast, marking the error as handled.
                return true;
            }
        });
        // Maps the stored source clip into display coordinates by show angle. For 90 with w =
        // 1920, clip (100, 200, 500, 800) becomes (200, 1420, 800, 1820); other angles copy it
        // unchanged.
        RectF clipRect = media.getClipRectF();
        if (media.getShowAngle() != 0) {
            int w = media.getWidth();
            int h = media.getHeight();
            RectF r = new RectF();
            if (media.getShowAngle() == 90) {
                float x = clipRect.top;
                float y = w - clipRect.right;
                r.set(x, y, x + clipRect.height(), y + clipRect.width());
            } else if (media.getShowAngle() == 180) {
                float x = w - clipRect.right;
                float y = h - clipRect.bottom;
                r.set(x, y, x + clipRect.width(), y + clipRect.height());
            } else if (media.getShowAngle() == 270) {
                float x = h - clipRect.bottom;
                float y = clipRect.left;
                r.set(x, y, x + clipRect.height(), y + clipRect.width());
            } else {
                r.set(clipRect);
            }
            cropRect = new RectF(r);
        } else {
            cropRect = new RectF(clipRect);
        }
        // Snapshot that Reset All goes back to.
        initialCropRect = new RectF(cropRect);
        setResetEnabled(false);
        initialAngle = media.getAngle();
        initialCropMode = videoOb.getCropMode();
        defaultCropMode = videoOb.getCropMode();
        initialFlipType = media.getFlipType();
        // Clip and show rectangles are cleared so the preview plays the whole frame while the crop
        // is edited; onSure writes the clip back.
        media.setClipRectF(null);
        media.setShowRectF(null);

        reload();
        // Starts from the position given in the intent, or 0.
        videoView.seekTo(getIntent().getFloatExtra(StringDecoder.decode("", ""), 0f));
        videoView.setAutoRepeat(true);
        videoView.setOnInfoListener(onInfoListener);
    }

    public final void initViews() {
        videoView = (VirtualVideoView) $(R.id.vvMediaPlayer);
        bottomTitle = (TextView) $(R.id.tvBottomTitle);
        cropView = (CropView) $(R.id.cvVideoCrop);
        resetAllButton = $(R.id.tvResetAll);
        previewFrame = (PreviewFrameLayout) $(R.id.rlVideoCropFramePreview);
        if (!TextUtils.isEmpty(title)) {
            bottomTitle.setText(title);
        } else {
            bottomTitle.setText(R.string.veliteuisdk_preview_crop);
        }
        cropView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        cropView.setIcropListener(new CropView.CropListener() {
            @Override
            public void onMove() {
                // Enables Reset All as soon as the crop size differs from the media size.
                if (!resetAllButton.isClickable() && (
                        cropView.getCrop().width() != media.getWidth() || cropView.getCrop().height() != media.getHeight())) {
                    setResetEnabled(true);
                }
            }

            @Override
            public void onPlayState() {
                if (videoView.isPlaying()) {
                    videoPause();
                } else {
                    videoPlay();
                }
            }
        });

        if (checkIsLandRotate()) {
            // For a land rotation the ratio uses height over width, for example 1080 / 1920 =
            // 0.5625 for a 1920 x 1080 source.
            initialAspect = media.getHeight() / (float) media.getWidth();
        } else {
            initialAspect = media.getWidth() / (float) media.getHeight();
        }
        setPreviewAspect(initialAspect);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    videoPause();
                } else {
                    videoPlay();
                }
            }
        });

    }

    /**
     * Shows the time in milliseconds and seeks the player after converting with MiscUtils.ms2s.
     */
    public final void seekToTime(int msec) {
        playTimeText.setText(getTime(msec));

        videoView.seekTo(MiscUtils.ms2s(msec));
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return null;
    }

    @Override
    public void onExport2() {
        // Export confirms the crop the same way the confirm button does.
        onSure();
    }

    /**
     * Maps the CropView rectangle from display coordinates back to source coordinates, the inverse
     * of initPlayer.
     */
    public final void onSure() {
        RectF crop = cropView.getCrop();
        RectF r;

        int w = media.getWidth();
        int h = media.getHeight();
        int angle = media.getShowAngle();
        // Flipping on both axes equals a half turn, so 180 is added: 270 becomes 450 % 360 = 90.
        if (media.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            angle += 180;
            angle = angle % 360;
        }
        // Undoing the initPlayer example: display (200, 1420, 800, 1820) with w = 1920 gives x =
        // 1920 - 1820 = 100, y = 200, so (100, 200, 500, 800).
        if (angle == 90) {
            float x = w - crop.bottom;
            float y = crop.left;
            r = new RectF(x, y, x + crop.height(), y + crop.width());
        } else if (angle == 180) {
            float x = w - crop.right;
            float y = h - crop.bottom;
            r = new RectF(x, y, x + crop.width(), y + crop.height());
        } else if (angle == 270) {
            float x = crop.top;
            float y = h - crop.right;
            r = new RectF(x, y, x + crop.height(), y + crop.width());
        } else {
            r = new RectF(crop.left, crop.top, crop.right, crop.bottom);
        }

        float ratio = r.width() / r.height();
        new StringBuilder().append(StringDecoder.decode("", "")).append(r).append(StringDecoder.decode("", "")).append(ratio).append(StringDecoder.decode("", "")).append(1 / ratio).append(StringDecoder.decode("", "")).append(clipSize);

        media.setClipRectF(r);

        // A show rectangle that is not a unit square is widened or narrowed about its centre x to
        // the crop ratio: height 0.5 with ratio 16/9 gives width 0.889, left 0.056.
        RectF showRectF = mediaCopy.getShowRectF();
        if (!r.isEmpty() && showRectF != null && (showRectF.width() != showRectF.height() || showRectF.width() != 1)) {
            float cX = showRectF.centerX();
            float width = showRectF.height() * (r.width() / r.height());
            showRectF.left = cX - width / 2.f;
            showRectF.right = showRectF.left + width;

            media.setShowRectF(showRectF);
        } else
            media.setShowRectF(null);

        // The result carries the scene, whose media holds the new clip, plus the current position.
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), scene);
        intent.putExtra(StringDecoder.decode("", ""), videoView.getCurrentPosition());
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.veliteuisdk_alpha_in, R.anim.veliteuisdk_alpha_out);
    }

    /**
     * 镜像
     */
    public final void setVideoMirror(boolean isVertical4Flip) {
        // Each call builds a new flip type from the current one via MediaUtils, then rebuilds and
        // plays.
        if (isVertical4Flip) {
            media.setFlipType(MediaUtils.resolveFlipHorizontal(media));
        } else {
            media.setFlipType(MediaUtils.resolveFlipVertical(media));
        }
        reload();
        videoPlay();
    }

    @Override
    public void onExportReady() {

    }

    /**
     * Position 0 means no filter; a position with no adapter item also falls back to no filter and
     * sets filterIndex to 0.
     */
    public final void applyFilter(int filterPosition) {

        filterIndex = filterPosition;
        VisualFilterConfig newFilter;
        if (filterPosition > 0) {
            final ResourceItem data = filterAdapter.getItem(filterPosition);
            if (data != null) {
                newFilter = new VisualFilterConfig(data.getFilePath());
                newFilter.setDefaultValue(filterStrength);

            } else {
                filterIndex = 0;
                newFilter = new VisualFilterConfig(0);
            }
        } else {
            newFilter = new VisualFilterConfig(0);
        }
        // Kept so the strength bar can change its value and apply it again.
        filterConfig = newFilter;
        try {
            media.changeFilter(filterConfig);
        } catch (InvalidArgumentException e) {
        }
    }

    /**
     * A real filter is applied only when it differs from the one applied; position 0 is applied on
     * every tap.
     */
    public void onFilterSelected(final int position) {
        selectedFilterIndex = position;
        if (position >= 1) {
            if (appliedFilterIndex != selectedFilterIndex) {
                applyFilter(position);

                appliedFilterIndex = selectedFilterIndex;
                filterAdapter.forceChecked(appliedFilterIndex);
            }
        } else {
            appliedFilterIndex = selectedFilterIndex;
            applyFilter(position);
            filterAdapter.forceChecked(appliedFilterIndex);

        }
    }

    public VisualFilterConfig filterConfig = null;

    @Override
    public void onBackPressed() {
        // Cancel still reports the playback position to the caller.
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), videoView.getCurrentPosition());
        setResult(Activity.RESULT_CANCELED, intent);
        if (videoView != null) {
            videoView.stop();
        }
        finish();
        overridePendingTransition(R.anim.veliteuisdk_alpha_in, R.anim.veliteuisdk_alpha_out);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        logTag = StringDecoder.decode("", "");

        // Without an initialized SDK the screen closes at once.
        if (!AlvaZa.isInitialized()) {
            StringDecoder.decode("", "");
            finish();
            return;
        }
        setContentView(R.layout.velite_activity_ae_rotate_crop_layout);

        Intent intent = getIntent();
        scene = intent.getParcelableExtra(StringDecoder.decode("", ""));
        // The picture flag chooses the top bar or the bottom title and, later on, shows the time
        // controls.
        boolean isPicture = intent.getBooleanExtra(StringDecoder.decode("", ""), false);
        if (isPicture) {
            findViewById(R.id.rlBottomMenu).setVisibility(View.GONE);
            initTopBar(R.string.veliteuisdk_preview_edit_pic);
        } else {
            findViewById(R.id.titlebar_layout).setVisibility(View.GONE);
            TextView titleView = (TextView) $(R.id.tvBottomTitle);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText(R.string.veliteuisdk_preview_edit_pic);
            }
        }
        clipSize = intent.getFloatExtra(EXTRA_CLIP_SIZE, -1);
        presetAspect = intent.getFloatExtra(EXTRA_PRESET_ASPECT, -1);
        showFilter = intent.getBooleanExtra(EXTRA_SHOW_FILTER, false);
        boolean HideRotate = intent.getBooleanExtra(EXTRA_HIDE_ROTATE, false);
        pendingCrop = intent.getBooleanExtra(EXTRA_PENDING_CROP, false);
        title = intent.getStringExtra(EXTRA_TITLE);
        // The mirror-disable flag is read only when the rotate row is shown.
        if (!HideRotate) {
            mirrorDisabled = intent.getBooleanExtra(EXTRA_DISABLE_MIRROR, false);
            if (mirrorDisabled) {
                $(R.id.ivMirrorLeftright).setVisibility(View.GONE);
                $(R.id.ivMirrorUpdown).setVisibility(View.GONE);
            }
        }

        if (scene == null) {
            finish();
            return;
        }
        // Only the first media item of the scene is edited.
        media = scene.getAllMedia().get(0);
        mediaCopy = media.copy();
        // Integer division rounds the show angle down to a multiple of 90: 135 gives 90.
        media.setShowAngle(mediaCopy.getShowAngle() / 90 * 90);
        // The tag stores the crop mode and is created on first use.
        videoOb = (VideoOb) media.getTag();
        if (videoOb == null) {
            videoOb = VideoOb.createVideoOb(media.getMediaPath());
            media.setTag(videoOb);
        }

        List<AnimationGroup> animGroupList = media.getAnimGroupList();
        if (animGroupList != null && animGroupList.size() == 1 && animGroupList.get(0).isValid()) {
            animationObject = animGroupList.get(0).getAnimationObjectList().get(0);
        }
        media.setAnimationList(null);


        // A preset aspect is applied only when the clip is missing, empty or covers the whole
        // frame in either orientation, within 1 pixel.
        if (presetAspect > 0 && (videoOb.getCropMode() == 0 || videoOb.getCropMode() == 1
                || videoOb.getCropMode() == 0)) {
            if (media.getClipRectF() == null || media.getClipRectF().isEmpty() ||
                    (Math.abs(media.getClipRectF().width() - media.getWidthInternal()) < 1 && Math.abs(media.getClipRectF().height() - media.getHeightInternal()) < 1) ||
                    (Math.abs(media.getClipRectF().width() - media.getHeightInternal()) < 1 && Math.abs(media.getClipRectF().height() - media.getWidthInternal()) < 1)) {
                // 1 gives mode 2 (free crop), 0.5625 gives -2, 16/9 gives -1, and a ratio matching
                // the media gives 0.
                if (Math.abs(presetAspect - 1f) < 0.01f) {
                    videoOb.setCropMode(2);
                } else if (Math.abs(presetAspect - 0.5625f) < 0.01f) {
                    videoOb.setCropMode(-2);
                } else if (Math.abs(presetAspect - (16 / 9f)) < 0.01f) {
                    videoOb.setCropMode(-1);
                } else if (Math.abs(presetAspect - (media.getWidth() / (float) media.getHeight())) < 0.01f) {
                    videoOb.setCropMode(0);
                } else {
                    // Any other ratio keeps mode 0 and writes a clip of that ratio at once,
                    // swapping width and height for 90 or 270.
                    videoOb.setCropMode(0);
                    if (presetAspect > 0) {
                        cropRect = new RectF();
                        Rect temp = new Rect();
                        if (media.getAngle() == 270 || media.getAngle() == 90) {
                            MiscUtils.fixClipRect(presetAspect, media.getHeight(), media.getWidth(), temp);
                        } else {
                            MiscUtils.fixClipRect(presetAspect, media.getWidth(), media.getHeight(), temp);
                        }
                        media.setClipRectF(new RectF(temp));
                    }
                }
            }
        }

        Rect C = media.getClipRect();
        // When the clip is missing or the full frame, any clip size other than -1 sets a clip
        // against the unrotated width and height.
        if (C == null || C.isEmpty() || (C.width() == media.getWidth() && C.height() == media.getHeight())) {
            if (-1 != clipSize) {
                Rect temp = new Rect();
                MiscUtils.fixClipRect(clipSize, media.getWidth(), media.getHeight(), temp);
                media.setClipRect(temp);
            }
        }

        rotateMirrorLayout = $(R.id.llRotateMirror);
        if (HideRotate) {
            rotateMirrorLayout.setVisibility(View.GONE);
        }

        if (showFilter) {
            $(R.id.llReplace).setVisibility(View.VISIBLE);
            filterRecycler = (RecyclerView) $(R.id.recyclerViewFilter);
            strengthSeekBar = (SeekBar) $(R.id.sbarStrength);
            filterValueText = (TextView) $(R.id.tvFilterValue);
            $(R.id.strengthLayout).setVisibility(View.VISIBLE);
            strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 75 gives strength 0.75; it is applied live only when the user drags
                    // and a filter config exists.
                    filterStrength = (progress / 100f);
                    filterValueText.setText(Integer.toString(progress));
                    if (fromUser) {
                        if (filterConfig != null) {
                            filterConfig.setDefaultValue(filterStrength);
                            try {
                                media.changeFilter(filterConfig);
                            } catch (InvalidArgumentException e) {
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            FilterLoader loader = new FilterLoader(this);
            final ArrayList<ClipInfo> filters = loader.load();
            strengthSeekBar.setMax(100);
            if (media.getFilterList() != null && media.getFilterList().size() > 0) {

                filterConfig = media.getFilterList().get(0);
                // A NaN strength shows as 100.
                strengthSeekBar.setProgress(Float.isNaN(filterConfig.getDefaultValue()) ? 100 : (int) (filterConfig.getDefaultValue() * 100));
                if (!TextUtils.isEmpty(filterConfig.getFilterFilePath())) {
                    // Finds the applied filter by file path; with no match the selection stays at
                    // 0.
                    for (int i = 0; i < filters.size(); i++) {
                        if (filterConfig.getFilterFilePath().equals(filters.get(i).getFilePath())) {
                            selectedFilterIndex = i;
                            filterIndex = i;
                            break;
                        }
                    }
                }
            } else {
                strengthSeekBar.setProgress(100);
            }
            filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            filterRecycler.setItemAnimator(new DefaultItemAnimator());

            filterAdapter = new CircleFilterLookupAdapter(this, Glide.with(this));
            filterAdapter.addAll(filters, selectedFilterIndex);
            filterAdapter.setEnableRepeatClick(true);
            filterAdapter.setOnItemClickListener(new OnItemClickListener2<Object>() {
                @Override
                public void onItemClick(int position, Object data) {

                    onFilterSelected(position);

                    // The strength row is visible only for a real filter, not for position 0.
                    $(R.id.strengthLayout).setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            });
            $(R.id.strengthLayout).setVisibility(filterIndex > 0 ? View.VISIBLE : View.INVISIBLE);
            filterRecycler.setAdapter(filterAdapter);
        } else {
            $(R.id.mRCLayout).setVisibility(View.VISIBLE);
        }

        // initViews assigns videoView and cropView, which initPlayer uses; the time controls are
        // looked up after, before any player callback uses them.
        initViews();
        initPlayer();
        timeLayout = (RelativeLayout) $(R.id.rlTime);
        playButton = (ImageView) $(R.id.btnPlay);
        playTimeText = (TextView) $(R.id.tvPlayTime);
        totalTimeText = (TextView) $(R.id.tvTotalTime);
        timeSeekBar = (SeekBar) $(R.id.seekBarTime);
        if (isPicture) {
            cropView.setOverlayShadowColor(getResources().getColor(R.color.transparent_black));
            timeLayout.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoView.isPlaying()) {
                        videoPause();
                    } else {
                        // Resumes from the last position set by the time bar.
                        videoView.seekTo(playPosition);
                        videoPlay();
                    }
                }
            });
            timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                boolean wasPlaying = false;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Progress 50 of max 100 with duration 12 gives position 6.
                        playPosition = progress * 1.0f / timeSeekBar.getMax() * duration;
                        seekToTime(MiscUtils.s2ms(playPosition));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (wasPlaying == videoView.isPlaying()) {
                        videoPause();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The final thumb position is sought once more when the drag ends.
                    playPosition = seekBar.getProgress() * 1.0f / seekBar.getMax() * duration;
                    videoView.seekTo(playPosition);
                    if (wasPlaying) {
                        videoPlay();
                    }
                }
            });
        }
    }

    public CropView cropView;

    @Override
    public void onDestroy() {
        // The view is cleaned up before super.onDestroy and the builder is released after; both
        // fields are nulled so later calls see null.
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }
        super.onDestroy();
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses playback and shows the play icon.
        videoPause();
        super.onPause();
    }
}
