/*
 * Lets the user add, replace, restyle, place or delete one watermark image or video over the video
 * being edited. A picked file is prepared on a worker thread in applyMediaObject, then uiHandler
 * records it in EditHistory and bindWatermarkView shows it as a DragView in the host's shared
 * container. The seek bars, the position and nudge buttons and the DragView's own gestures all
 * write into the same watermarkSize, angle and alpha fields. init pulls the stored watermark out
 * of the PIP layer for editing, and detachWatermark puts it back. So every way out (confirm, back
 * or delete) must go through detachWatermark.
 */
package net.dalrivio.publik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import app.edit.EditHistory;
import app.editor.VideoEditorView;

import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.util.ArrayList;

import net.dalrivio.publik.R;
import net.dalrivio.publik.SelectMediaActivity;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.ui.DragView;
import net.dalrivio.publik.ui.ExtSeekBar2;
import net.dalrivio.publik.ui.SubInfo;

import app.media5.AudioSettingsProvider;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.PipMediaHolder;
import app.media5.VolumeConfig;

import records.EditRecord;

import strings.StringDecoder;

public class WatermarkFragment extends RBaseFragment {

    public View maskView;
    public LinearLayout styleLayout;
    public LinearLayout positionLayout;
    public ExtButton replaceButton;
    public ExtButton alphaButton;
    public ExtButton positionButton;
    public ExtButton deleteButton;
    public FrameLayout dragContainer;

    public ExtSeekBar2 sizeSeekBar;
    public ExtSeekBar2 angleSeekBar;
    public ExtSeekBar2 alphaSeekBar;

    public DragView watermarkView;
    public CollageInfo watermarkInfo;

    public VolumeConfig watermarkStore;
    public VideoEditorView host;
    /**
     * Message code that applyMediaObject sends to uiHandler once a picked medium is ready to show.
     */
    public final int applyMessage = 122;
    public float watermarkSize = 0.2f;
    public float minSize = 0.2f;
    public float maxSize = 3f;
    /**
     * Computed once at construction (3 - 0.2 = 2.8). Changing minSize or maxSize later does not
     * update it.
     */
    public float sizeRange = maxSize - minSize;
    public int angle = 0;
    public float alpha = 1f;
    public boolean changed = false;
    public boolean needsInitialSize = true;

    /**
     * Angle from the last confirm or delete. It is what bindWatermarkView and initView show on the
     * angle bar, rather than the live angle.
     */
    public int savedAngle = 0;

    // Values kept while the media is being replaced; -1 means nothing is kept
    public float savedSize = -1;
    public int savedAngleValue = -1;
    public float savedAlpha = -1;
    /**
     * True when a picked medium is a fresh watermark, and false while an existing one is being
     * replaced. handleMessage passes the inverse to replaceCollage.
     */
    public boolean applyEnabled = true;
    /**
     * Created with no Looper argument, so messages run on the thread that built the fragment. The
     * worker thread in applyMediaObject relies on this to get its view work done off the worker.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == applyMessage) {
                if (null != watermarkInfo) {
                    EditHistory history = EditHistory.getInstance(getContext());
                    history.replaceCollage(watermarkInfo, !applyEnabled);

                    // On a replace, the geometry the user had set is copied into the first collage
                    // of the newest history record, in the same way as syncWatermarkInfo, so the
                    // record keeps position, flip and size across the swap.
                    if (!applyEnabled) {
                        EditRecord record = EditHistory.getInstance(getContext()).peekRecord();
                        // getCollages() is indexed without a size check beyond emptiness, so only
                        // the first collage of the record is updated.
                        if (!record.getCollages().isEmpty()) {
                            CollageInfo old = (CollageInfo) record.getCollages().get(0);
                            if (null != watermarkView) {
                                int angle = watermarkView.getRotateAngle();
                                MediaObject mediaObject = old.getMediaObject();
                                mediaObject.setShowRectF(watermarkView.getSrcRectF());
                                mediaObject.setAlpha(alpha);
                                mediaObject.setShowAngle(-angle);
                                mediaObject.setFlipType(watermarkView.getFlipType());
                                old.setDisf(watermarkView.getDisf());
                            }
                        }
                    }

                    // When a DragView already exists, bindWatermarkView only swaps its image and
                    // flip. This is what lets a replace keep the current on-screen placement.
                    bindWatermarkView(watermarkInfo);
                }
            }
            return false;
        }
    });

    /**
     * Removes the watermark, for the delete button or the DragView's delete icon. changed is set
     * so that backing out afterwards asks for confirmation.
     */
    public final void resetWatermark(boolean edited) {
        alphaButton.setText(R.string.add_watermark);
        maskView.setVisibility(View.VISIBLE);
        deleteButton.setEnabled(false);
        positionButton.setEnabled(false);
        replaceButton.setEnabled(false);
        changed = true;
        // Geometry is captured from the view before it is released below; after that there is
        // nothing left to read it from.
        syncWatermarkInfo(watermarkInfo);
        if (edited) {
            EditHistory.getInstance(getContext()).changeCurrentCollage(watermarkInfo);
        }
        if (null != watermarkView) {
            dragContainer.removeView(watermarkView);
            watermarkView.release();
            watermarkView = null;
        }
        // Clears the stored watermark, so the detachWatermark call below has nothing to return to
        // the PIP layer. detachWatermark(false) leaves history unlocked so editing can go on.
        watermarkStore.setWatermark(null);
        savedAngle = angle;
        detachWatermark(false);
    }

    /**
     * Same copy as syncWatermarkInfo, followed by removal and release of the view. Returns true
     * only if a view existed.
     */
    public final boolean syncAndRemoveView(CollageInfo collageInfo) {
        if (null != watermarkView) {
            int angle = watermarkView.getRotateAngle();
            if (null != collageInfo) {
                MediaObject mediaObject = collageInfo.getMediaObject();
                mediaObject.setShowRectF(this.watermarkView.getSrcRectF());
                mediaObject.setAlpha(alpha);
                // The angle is stored negated, and bindWatermarkView negates it again when
                // building a DragView, so a round trip keeps the view's own sign.
                mediaObject.setShowAngle(-angle);
                mediaObject.setFlipType(this.watermarkView.getFlipType());
                collageInfo.setDisf(this.watermarkView.getDisf());
            }
            dragContainer.removeView(watermarkView);
            watermarkView.release();
            watermarkView = null;
            return true;
        }
        return false;
    }

    public final void syncWatermarkInfo(CollageInfo collageInfo) {
        if (null != watermarkView) {
            int angle = watermarkView.getRotateAngle();
            if (null != collageInfo) {
                MediaObject mediaObject = collageInfo.getMediaObject();
                mediaObject.setShowRectF(this.watermarkView.getSrcRectF());
                mediaObject.setAlpha(alpha);
                mediaObject.setShowAngle(-angle);
                mediaObject.setFlipType(this.watermarkView.getFlipType());
                collageInfo.setDisf(this.watermarkView.getDisf());
            }
        }
    }

    /**
     * Hands the stored watermark back to the PIP layer, stretched over the whole video (0 up to
     * the host duration in seconds), and empties the shared container. Pass true only when leaving
     * the fragment: it locks EditHistory.
     */
    public final void detachWatermark(boolean erase) {
        CollageInfo collageInfo = watermarkStore.getWatermark();
        if (null != collageInfo) {
            collageInfo.fixMediaLine(0, MediaUtils.msToSeconds(host.getDuration()));
            PipMediaHolder.replacePip(collageInfo);
        }
        // Removes every child of the host's container, not only the watermark view.
        dragContainer.removeAllViews();
        if (null != watermarkView) {
            watermarkView.release();
            watermarkView = null;
        }
        if (erase) {
            EditHistory.getInstance(getContext()).setLocked(true);
        }
    }

    public final void onMixItemAdd(MediaObject model) {
        // Thumbnail saving can be slow, so the work runs on the pool, and UI updates come back
        // through uiHandler.
        ThreadPoolUtils.executeEx(() -> applyMediaObject(model));
    }

    private void applyMediaObject(MediaObject model) {
        String thumbnailPath = MediaUtils.saveThumbnail(getContext(),
                model, Math.min(model.getWidth(), CoreUtils.getMetrics().widthPixels));
        // isRunning is checked both here and again before posting, because the fragment may stop
        // while the thumbnail is being written. In either case watermarkInfo is dropped.
        if (isRunning && !TextUtils.isEmpty(thumbnailPath)) {
            RectF rectF = new RectF(0.0f, 0.0f, 0.5f, 0.5f);
            // Aspect ratio as width / height. Example: 1920x1080 gives 1.777, so the 0.5-wide rect
            // gets bottom 0.5 / 1.777 ≈ 0.281, keeping the image's shape.
            float width = (model.getWidth() + 0.0f) / (model.getHeight() + 0.0f);
            rectF.bottom = rectF.width() / width;
            model.setShowRectF(rectF);
            float duration = MediaUtils.msToSeconds(host.getDuration());
            // Clip length is capped at the video length. For example, a 30 s clip on a 12 s video
            // plays 0–12 s, and an image uses its own intrinsic duration up to that cap.
            model.setTimeRange(0, Math.min(model.getIntrinsicDuration(), duration));
            if (model.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                model.setClearImageDefaultAnimation(true);
            }
            // Visible on the timeline from the current playhead to the end of the video.
            model.setTimelineRange(MediaUtils.msToSeconds(host.getCurrentPosition()), duration);
            model.setBlendEnabled(true);
            // On a replace, the existing CollageInfo is reused with the new media, so its SubInfo
            // id, and with it the DragView id, stay the same.
            if (watermarkInfo == null) {
                watermarkInfo = new CollageInfo(model,
                        thumbnailPath, new SubInfo(MediaUtils.floatToMillis(model.getTimelineFrom()),
                        MediaUtils.floatToMillis(model.getTimelineTo()), model.hashCode()));
            } else {
                watermarkInfo.setMedia(model, thumbnailPath);
            }
            if (isRunning) {
                uiHandler.sendEmptyMessage(applyMessage);
            } else {
                watermarkInfo = null;
            }
        } else {
            new StringBuilder().append(StringDecoder.decode("", "")).append(thumbnailPath).append(StringDecoder.decode("", "")).append(isRunning);
            watermarkInfo = null;
        }
    }

    /**
     * Must run on the UI thread: it reads the container size and adds views. Values saved by
     * selectTab win over those read from the media, and are consumed once.
     */
    public final void bindWatermarkView(CollageInfo collageInfo) {

        MediaObject mediaObject = collageInfo.getMediaObject();
        int[] containerSize = new int[]{
                dragContainer.getWidth(),
                dragContainer.getHeight()
        };
        RectF showRectF = mediaObject.getShowRectF();

        // All three saved values must be set for the restore to happen; otherwise the new media's
        // own alpha, size and angle are used.
        if (savedSize != -1 && savedAlpha != -1 && savedAngleValue != -1) {
            watermarkSize = savedSize;
            alpha = savedAlpha;
            angle = savedAngleValue;
            savedSize = -1;
            savedAlpha = -1;
            savedAngleValue = -1;
            mediaObject.setAlpha(alpha);
            mediaObject.setAngle(angle);
            collageInfo.setDisf(watermarkSize);
        } else {
            alpha = mediaObject.getAlpha();
            watermarkSize = collageInfo.getDisf();
            angle = mediaObject.getShowAngle();
        }

        // The progress updates are posted so that they run after the bars have been laid out.
        sizeSeekBar.post(this::updateSizeSeekBar);
        angleSeekBar.post(() -> angleSeekBar.setProgress(Math.abs((int) (savedAngle / 360f * 100))));
        alphaSeekBar.post(this::updateAlphaSeekBar);

        // Missing or empty placement falls back to the top-left quarter, centered at (0.25, 0.25).
        if (showRectF == null || showRectF.isEmpty()) {
            showRectF = new RectF(0, 0, 0.5f, 0.5f);
        }
        if (null != watermarkView) {
            watermarkView.setFlipType(mediaObject.getFlipType());
            watermarkView.updateImage(collageInfo.getThumbPath(), true);
        } else {

            // The DragView is given the center of showRectF, which is in frame fractions, as the
            // 0.5 defaults elsewhere show, plus the container size in pixels for scaling.
            watermarkView = new DragView(dragContainer.getContext(), -mediaObject.getShowAngle()
                    , collageInfo.getDisf(), containerSize,
                    new PointF(showRectF.centerX(), showRectF.centerY()), collageInfo.getThumbPath(), mediaObject.getFlipType());
            watermarkView.setControl(true);
            watermarkView.setAlpha(alpha);
            watermarkView.setDelListener((v) -> onDeleteClicked(v));
            watermarkView.setMirrorListener((view, flip) -> onMirrorChanged(view, flip));
            watermarkView.setTouchListener(new DragView.TouchListener() {
                @Override
                public void onTransform(DragView dragView) {
                    // Gesture changes are pushed back into the bars. Example: a 450° rotation
                    // gives 90, then progress 90/360*100 = 25; size 0.9 gives (0.9-0.2)/2.8*100 =
                    // 25.
                    angle = Math.abs(dragView.getRotateAngle() % 360);
                    watermarkSize = dragView.getDisf();
                    angleSeekBar.setProgress(Math.abs((int) (angle / 360f * 100)));
                    sizeSeekBar.setProgress((int) (((watermarkSize - minSize) / sizeRange) * 100));
                }

                @Override
                public void onTouchEnd(DragView dragView) {
                }
            });

            // The view id comes from the collage's SubInfo, so each collage maps to a stable view
            // id.
            watermarkView.setId(collageInfo.getSubInfo().getId());
            dragContainer.addView(watermarkView);
            // First watermark added: start large and centered
            if (needsInitialSize) {
                needsInitialSize = false;
                watermarkSize = 0.9f;
                sizeSeekBar.setProgress((int) (((watermarkSize - minSize) / sizeRange) * 100));
                watermarkView.setSize(watermarkSize);
                PointF point = new PointF();
                point.set(0.5f, 0.5f);
                watermarkView.setCenter(point);
            }
            dragContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateSizeSeekBar() {
        // Inverse of the size bar listener. Example: size 0.2 gives 0 and size 3.0 gives 100.
        sizeSeekBar.setProgress((int) (((watermarkSize - minSize) / sizeRange) * 100));
    }

    private void updateAlphaSeekBar() {
        // Alpha 0..1 maps to progress 0..100; 0.5 gives 50.
        alphaSeekBar.setProgress((int) (alpha * 100));
    }

    /**
     * Flip is written only to the model; the DragView already shows the flip itself.
     */
    private void onMirrorChanged(DragView view, FlipType flip) {
        if (null != watermarkInfo) {
            watermarkInfo.getMediaObject().setFlipType(flip);
        }
    }

    private void onDeleteClicked(DragView view) {
        resetWatermark(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement both AudioSettingsProvider and VideoEditorView,
        // otherwise these casts throw ClassCastException.
        watermarkStore = ((AudioSettingsProvider) context).getVolumeConfig();
        host = (VideoEditorView) context;
    }

    @Override
    public int onBackPressed() {
        if (changed) {
            onShowAlert();
        } else {
            detachWatermark(true);
            host.onBack();
            return super.onBackPressed();
        }
        return -1;
    }

    public final void onShowAlert() {
        DialogUtils.createAlertDialog(getActivity(), getString(R.string.dialog_tips),
                getString(R.string.cancel_all_changed), getString(R.string.cancel), (dialog, which) -> onAlertCancel(dialog, which), getString(R.string.sure), (dialog, which) -> onAlertConfirm(dialog, which)
                , false, null).show();
    }

    public static void onAlertCancel(DialogInterface dialog, int which) {

    }

    /**
     * Discards the edits: the stored watermark, unchanged by this fragment, is returned to the PIP
     * layer before leaving.
     */
    private void onAlertConfirm(DialogInterface dialog, int which) {
        detachWatermark(true);
        host.onBack();
        dialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in initView before onViewCreated runs init, which depends on them.
        rootView = inflater.inflate(R.layout.vepub_fragment_watermark, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Runs after onAttach, so host and watermarkStore are set.
     */
    public final void init() {
        dragContainer = host.getContainer();
        titleView.setText(getString(R.string.watermark));
        CollageInfo info = watermarkStore.getWatermark();
        watermarkInfo = null;
        if (null != info) {
            // The stored watermark is taken out of the PIP layer and the editor is refreshed, so
            // it is not drawn twice while the DragView edits a separate CollageInfo built from it.
            PipMediaHolder.removePip(info);
            host.getEditor().refresh();
            watermarkInfo = new CollageInfo(info);
            watermarkInfo.setMedia(info.getMediaObject(), info.getThumbPath());
        }

        if (null != watermarkInfo) {
            needsInitialSize = false;
            bindWatermarkView(watermarkInfo);
            // The button label doubles as state: the watermark label means a watermark exists, and
            // the add label means one does not.
            alphaButton.setText(R.string.watermark);
            return;
        }
        // With no watermark, the mask covers the controls and only adding stays available.
        maskView.setVisibility(View.VISIBLE);
        deleteButton.setEnabled(false);
        positionButton.setEnabled(false);
        replaceButton.setEnabled(false);
    }

    public final void initView() {
        replaceButton = $(R.id.rb_replace);
        replaceButton.setOnClickListener((v) -> selectTab(R.id.rb_replace));
        alphaButton = $(R.id.rb_alpha);
        alphaButton.setOnClickListener((v) -> {
            // When a watermark exists, this button opens the style tab; otherwise it hides the
            // fragment and opens the picker for a new one.
            if (alphaButton.getText().toString().equals(getString(R.string.watermark))) {
                selectTab(R.id.rb_alpha);
            } else {
                // The shared container is cleared before the picker opens; onActivityResult makes
                // the root visible again.
                detachWatermark(false);
                rootView.setVisibility(View.INVISIBLE);
                applyEnabled = true;
                SelectMediaActivity.launchForResult(getContext(), 2, false, 0x2a4);
            }
        });
        positionButton = $(R.id.rb_position);
        positionButton.setOnClickListener((v) -> selectTab(R.id.rb_position));
        deleteButton = $(R.id.btn_del_item);
        deleteButton.setOnClickListener((v) -> resetWatermark(true));
        maskView = $(R.id.mask);
        styleLayout = $(R.id.ll_base);
        sizeSeekBar = $(R.id.sb_size);
        angleSeekBar = $(R.id.sb_angle);
        alphaSeekBar = $(R.id.sb_alpha);
        positionLayout = $(R.id.ll_position);
        $(R.id.btn_left_top).setOnClickListener(positionClickListener);
        $(R.id.btn_right_top).setOnClickListener(positionClickListener);
        $(R.id.btn_left_bottom).setOnClickListener(positionClickListener);
        $(R.id.btn_left_center).setOnClickListener(positionClickListener);
        $(R.id.btn_right_center).setOnClickListener(positionClickListener);
        $(R.id.btn_right_bottom).setOnClickListener(positionClickListener);
        $(R.id.btn_center_top).setOnClickListener(positionClickListener);
        $(R.id.btn_center_bottom).setOnClickListener(positionClickListener);
        $(R.id.btn_center).setOnClickListener(positionClickListener);
        $(R.id.btn_move_top).setOnClickListener(moveClickListener);
        $(R.id.btn_move_bottom).setOnClickListener(moveClickListener);
        $(R.id.btn_move_left).setOnClickListener(moveClickListener);
        $(R.id.btn_move_right).setOnClickListener(moveClickListener);
        $(R.id.tv_aligned).setVisibility(View.GONE);
        $(R.id.tv_nudge).setVisibility(View.GONE);
        sizeSeekBar.setIsShowPrompt(false);
        sizeSeekBar.setProgress((int) (((watermarkSize - minSize) / sizeRange) * 100));
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example with a max of 100: progress 25 gives 25/100*2.8+0.2 = 0.9. Only user
                // drags resize the view, so programmatic setProgress calls do not feed back into
                // it.
                watermarkSize = (progress / (seekBar.getMax() + 0.0f) * sizeRange + minSize);
                if (fromUser && null != watermarkView) {
                    watermarkView.setSize(watermarkSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        angleSeekBar.setIsShowPrompt(false);
        angleSeekBar.setProgress((int) (savedAngle / 360f * 100));
        angleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 25 of 100 gives 90°. The field is updated even for
                // programmatic progress changes.
                angle = (int) (progress / (seekBar.getMax() + 0.0f) * 360);
                if (fromUser && null != watermarkView) {
                    watermarkView.setAngle(angle);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        alphaSeekBar.setIsShowPrompt(false);
        alphaSeekBar.setProgress((int) (alpha * 100));
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user-driven alpha changes set changed. Size and angle bar moves do not.
                alpha = progress / (seekBar.getMax() + 0.0f);
                if (fromUser && null != watermarkView) {
                    watermarkView.setAlpha(alpha);
                    changed = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Replace saves the current size, angle and alpha for bindWatermarkView to reapply, and marks
     * the pick as a replacement through applyEnabled.
     */
    public final void selectTab(int resId) {
        if (resId == R.id.rb_replace) {
            savedSize = watermarkSize;
            savedAngleValue = angle;
            savedAlpha = alpha;
            positionLayout.setVisibility(View.GONE);
            styleLayout.setVisibility(View.VISIBLE);
            applyEnabled = false;
            SelectMediaActivity.launchForResult(getContext(), 2, true, 0x2a4);
        } else if (resId == R.id.rb_alpha) {
            positionLayout.setVisibility(View.GONE);
            styleLayout.setVisibility(View.VISIBLE);
        } else if (resId == R.id.rb_position) {
            positionLayout.setVisibility(View.VISIBLE);
            styleLayout.setVisibility(View.GONE);
        }
    }

    // Aligns the watermark to an edge, corner or the center of the frame
    public View.OnClickListener positionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty show rect means the view has no placement yet, so alignment is skipped.
            if (null != watermarkView && !watermarkView.getShowRectF().isEmpty()) {
                changed = true;
                RectF rectF = watermarkView.getShowRectF();
                PointF point = new PointF();
                if (v.getId() == R.id.btn_left_top) {
                    point.set(rectF.centerX() - rectF.left, rectF.centerY() - rectF.top);
                } else if (v.getId() == R.id.btn_right_top) {
                    // Moves the right edge onto 1. Example: left 0.6, right 0.8, center 0.7 gives
                    // 0.7+1-0.8 = 0.9, so the rect spans 0.8–1.0.
                    point.set(rectF.centerX() + 1 - rectF.right, rectF.centerY() - rectF.top);
                } else if (v.getId() == R.id.btn_left_center) {
                    point.set(rectF.centerX() - rectF.left, 0.5f);
                } else if (v.getId() == R.id.btn_right_center) {
                    point.set(rectF.centerX() + 1 - rectF.right, 0.5f);
                } else if (v.getId() == R.id.btn_left_bottom) {
                    // Left edge to 0 and bottom edge to 1, while the size is kept.
                    point.set(rectF.centerX() - rectF.left, rectF.centerY() + 1 - rectF.bottom);
                } else if (v.getId() == R.id.btn_right_bottom) {
                    point.set(rectF.centerX() + 1 - rectF.right, rectF.centerY() + 1 - rectF.bottom);
                } else if (v.getId() == R.id.btn_center_top) {
                    point.set(0.5f, rectF.centerY() - rectF.top);
                } else if (v.getId() == R.id.btn_center_bottom) {
                    point.set(0.5f, rectF.centerY() + 1 - rectF.bottom);
                } else if (v.getId() == R.id.btn_center) {
                    point.set(0.5f, 0.5f);
                }
                watermarkView.setCenter(point);
            }
        }
    };

    // Nudges the watermark by a small step
    public View.OnClickListener moveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != watermarkView && !watermarkView.getShowRectF().isEmpty()) {
                changed = true;
                RectF rectF = watermarkView.getShowRectF();
                PointF point = new PointF();
                if (v.getId() == R.id.btn_move_top) {
                    // Each press moves the center by 0.01 of the frame. No bound is applied here,
                    // so repeated presses can move it past the edge.
                    point.set(rectF.centerX(), rectF.centerY() - 0.01f);
                } else if (v.getId() == R.id.btn_move_bottom) {
                    point.set(rectF.centerX(), rectF.centerY() + 0.01f);
                } else if (v.getId() == R.id.btn_move_left) {
                    point.set(rectF.centerX() - 0.01f, rectF.centerY());
                } else if (v.getId() == R.id.btn_move_right) {
                    point.set(rectF.centerX() + 0.01f, rectF.centerY());
                }
                watermarkView.setCenter(point);
            }
        }
    };

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {
        // Confirms: geometry is copied into watermarkInfo, which then becomes both the stored
        // watermark and the current history collage. With no view, the stored watermark is
        // cleared.
        if (null != watermarkView) {
            syncAndRemoveView(watermarkInfo);
            watermarkStore.setWatermark(watermarkInfo);
            EditHistory.getInstance(getContext()).setCurrentCollage(watermarkInfo);
        } else {
            watermarkStore.setWatermark(null);
        }
        savedAngle = angle;
        // Returns the confirmed watermark to the PIP layer for the whole video and locks history.
        detachWatermark(true);
        host.onSure();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x2a4: result of the media picker
        if (requestCode == 0x2a4) {
            rootView.setVisibility(View.VISIBLE);
            // A successful pick unlocks the controls, and only the first returned path is used.
            if (resultCode == Activity.RESULT_OK && null != data) {
                maskView.setVisibility(View.GONE);
                alphaButton.setText(R.string.watermark);
                deleteButton.setEnabled(true);
                positionButton.setEnabled(true);
                replaceButton.setEnabled(true);
                changed = true;
                ArrayList<String> ms = data.getStringArrayListExtra(StringDecoder.decode("", ""));
                try {
                    // If MediaObject rejects the path, nothing is added, but the controls stay
                    // enabled.
                    onMixItemAdd(new MediaObject(ms.get(0)));
                } catch (InvalidArgumentException ignore) {
                }
                return;
            }
            // A cancelled pick with no watermark yet leaves the fragment through the normal back
            // path.
            if (null == watermarkInfo) {
                onBackPressed();
                return;
            }
        }
    }

}
