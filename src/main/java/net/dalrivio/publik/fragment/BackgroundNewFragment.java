/*
 * Lets the user set a scene's canvas background as a solid colour (mode 1), a style or picked
 * image (mode 2) or a blurred copy of the clip itself (mode 3), while a drag view over the preview
 * moves and rotates the clip. The host sets scene, originalScene, mediaObject and container before
 * the view is built, since init, restore and attachDragView read them and nothing here assigns
 * them. Each edit is written at once into the scene and into an ExtSceneParam kept as the scene's
 * tag, then pushed to the editor with updateScene. Edits record a pending action; onSure keeps it
 * and clears the other modes' state, while onBack either leaves quietly or asks before restore
 * puts back the saved rect, angle and background.
 */
package net.dalrivio.publik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.VideoEditorView;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;

import app.watermark.StyleList;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.SelectMediaActivity;
import net.dalrivio.publik.adapter.ImageAdapter;
import net.dalrivio.publik.model.ExtSceneParam;
import net.dalrivio.publik.model.ImageItem;
import net.dalrivio.publik.model.MediaAnimParam;
import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.ui.ColorDragScrollView;
import net.dalrivio.publik.ui.DragBorderLineView;
import net.dalrivio.publik.ui.DragMediaView;
import net.dalrivio.publik.ui.ExtSeekBar2;

import app.edit.EditHistory;

import strings.StringDecoder;

import app.media5.MediaUtils;
import utils.AnimUtils;
import app.media5.DialogUtils;

public class BackgroundNewFragment extends BaseFragment {
    /**
     * Host activity, cast in onAttach; used to pause playback, to leave via onBack or onSure, and
     * to reach the editor that redraws the scene.
     */
    public VideoEditorView listener;
    /**
     * Preview frame that receives the drag view; its pixel size turns normalized rects into
     * pixels.
     */
    public FrameLayout container;
    public Scene scene;
    public TextView titleView;
    public LinearLayout colorLayout;
    public LinearLayout styleLayout;
    public LinearLayout blurLayout;
    public ExtTextView colorTab;
    public ExtTextView styleTab;
    public ExtTextView blurTab;
    public CheckBox selectAllBox;
    public RecyclerView styleList;
    public ImageAdapter styleAdapter;
    public DragMediaView dragView;
    public ColorDragScrollView colorScrollView;
    public ExtSeekBar2 blurSeekBar;
    public ImageView playIcon;
    public DragBorderLineView borderLineView;
    /**
     * -1 means no swatch is checked; switchMode falls back to swatch 1.
     */
    public int colorIndex = -1;
    /**
     * -2 means no colour was picked, so switchMode does not re-apply one; onSure puts the -2 back
     * when another mode wins.
     */
    public int colorValue = -2;

    public boolean changed = false;
    public ExtSceneParam sceneParam;
    public float blur;
    public int styleIndex = -1;
    public String selectedPath;
    /**
     * 1 colour, 2 style, 3 blur; 0 means unset and becomes 1 in onCreateView, while init may take
     * it from the edit-history snapshot.
     */
    public int mode = 0;
    public StyleList provider;
    /**
     * Kind of the last edit made (1 colour, 2 style, 3 blur on seek release), -1 if none; onSure
     * copies it into mode.
     */
    public int pendingAction = -1;
    /**
     * Blur strength at entry (or from the snapshot); revertBlur moves the seek bar back to it.
     */
    public float savedBlur;
    public int savedColor;
    /**
     * Style path current when the style tab was last shown; written back into sceneParam if the
     * user discards.
     */
    public String pendingPath;
    public int viewWidth;
    public int viewHeight;
    /**
     * Pixel width of the current keyframe's unrotated box, set only by createFrameDragView and
     * used as the divisor for the drag width in rescaleAnimations.
     */
    public float baseWidth = 0;
    /**
     * Keyframe active at the playhead, chosen in createFrameDragView and used as the reference
     * frame while dragging.
     */
    public int frameIndex = 0;
    public ArrayList<ImageItem> styleItems = new ArrayList<>();
    /**
     * Playhead time where the scene starts, subtracted so keyframe times are measured from the
     * scene start.
     */
    public int startPosition = 0;
    /**
     * Last normalized rect reported by the drag view; stays null until the user moves it, which
     * onBack treats as no change.
     */
    public RectF showRectF;
    /**
     * Clip rotation kept as the negation of the drag view's angle, matching how
     * createStaticDragView negates the show angle.
     */
    public float angle;
    public Scene originalScene;
    public int spare = 0;
    /**
     * Blurred, muted copy of the clip used as background; null makes the next applyBlur rebuild it
     * and install it in the scene.
     */
    public MediaObject backgroundMedia;
    public MediaObject mediaObject;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so loadStyles, reached from init in onCreateView, has a style source.
        provider = new StyleList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_background_new, container, false);
        // Views must be bound before init, which fills the colour list, style list and seek bar.
        initView();
        init();
        if (mode == 0) {
            mode = 1;
        }
        // Shows the chosen panel and re-applies that mode's background to the scene.
        switchMode(mode);
        // Reads the container size now, so a container that has not been laid out gives a
        // zero-sized pixel space.
        attachDragView();
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity has to implement VideoEditorView, otherwise this cast throws.
        listener = (VideoEditorView) context;
    }

    /**
     * Leaves without asking only if nothing differs from the saved state: no colour applied
     * (changed false), the background path equal to sceneParam's, angle and colour equal to
     * sceneParam's, and the drag rect untouched or equal to the saved one. Any colour pick sets
     * changed through applyColor, so it always leads to the alert.
     */
    public void onBack() {
        MediaObject background = scene.getBackground();
        String originPath = background != null ? background.getMediaPath() : null;
        boolean b;
        // With no original media path there is nothing to compare, so the path test passes.
        if (!TextUtils.isEmpty(originPath)) {
            b = TextUtils.equals(sceneParam.getBgPath(), originPath);
        } else {
            b = true;
        }
        if (!changed && b && scene.getBackground() == scene.getBackground()
                && sceneParam.getAngle() == angle && sceneParam.getColor() == savedColor
                && (showRectF == null || showRectF.equals(sceneParam.getMediaShowRectF()))
        ) {
            // Without a drag the clip and background are reset from sceneParam and originalScene
            // before leaving, undoing previews from style or blur tabs.
            if (showRectF == null) {
                restore();
            }
            removeDragView();
            listener.onBack();
        } else {
            onShowAlert();
        }
    }

    /**
     * Called by the colour strip; playback pauses first so the preview shows the applied colour at
     * once.
     */
    private void selectColor(int i, int index) {
        listener.pause();
        this.pendingAction = 1;
        colorIndex = index;
        colorValue = i;
        applyColor(colorValue);
    }

    private void onStyleSelected(int position, ImageItem item) {
        listener.pause();
        this.pendingAction = 2;
        // Entry 0 clears the background and entry 1 opens the media picker (request 878, handled
        // in onActivityResult); every later entry is an image path.
        if (position == 0) {
            applyBackground(null);
        } else if (position == 1) {
            SelectMediaActivity.startForResult(getContext(), true, 2, 1, 878);
        } else {
            applyBackground(item.getPath());
        }
    }

    /**
     * Cancel only closes the dialog and stays in the fragment; the confirm button discards through
     * onDiscardConfirmed.
     */
    public final void onShowAlert() {
        DialogUtils.createDialog(getActivity(),
                context.getString(R.string.dialog_tips),
                context.getString(R.string.cancel_all_changed),
                context.getString(R.string.cancel),
                (dialog, which) -> {

                }, context.getString(R.string.sure), (dialog, which) -> {
                    onDiscardConfirmed(dialog, which);
                }, false, null).show();

    }

    private void onDiscardConfirmed(DialogInterface di, int which) {
        di.dismiss();
        // The revert follows the tab shown now, not pendingAction; each path ends in restore.
        if (mode == 1) {
            revertToSaved();
        } else if (mode == 2) {
            revertBgPath();
        } else if (mode == 3) {
            revertBlur();
        }
        removeDragView();
        listener.onBack();
    }


    /**
     * Keeps the last pending action's choice and clears the other two modes. Example: after a
     * style pick (2) the blur goes to 0 and the colour to -2 and -1 while selectedPath stays;
     * after a colour pick (1) styleIndex goes to 0, the clear-background entry.
     */
    public final void onSure() {
        if (pendingAction == 1) {
            styleIndex = 0;
            selectedPath = null;
            savedBlur = 0;

        } else if (pendingAction == 2) {
            savedBlur = 0;
            colorValue = -2;
            colorIndex = -1;
        } else if (pendingAction == 3) {
            styleIndex = 0;
            colorValue = -2;
            colorIndex = -1;
            selectedPath = null;
        }
        // When nothing was edited pendingAction is -1, so mode becomes -1 too.
        mode = pendingAction;
        removeDragView();
        listener.onSure();
    }

    public final void initView() {
        changed = false;
        titleView = $(R.id.tvBottomTitle);
        titleView.setText(getString(R.string.canvas));
        // Cancel and confirm share the discard-prompt and keep-choice logic with onBack and
        // onSure.
        $(R.id.ivCancel).setOnClickListener(v -> {
            onBack();
        });

        $(R.id.ivSure).setOnClickListener(v -> {
            onSure();
        });

        colorTab = $(R.id.btn_color);
        styleTab = $(R.id.btn_style);
        blurTab = $(R.id.btn_blur);

        $(R.id.btn_color).setOnClickListener(v -> {
            listener.pause();
            switchMode(1);
        });
        // Style and blur tabs clear changed, so only a colour pick forces the discard prompt; the
        // colour tab goes through switchMode, which calls applyColor and sets changed again when a
        // colour is held.
        $(R.id.btn_style).setOnClickListener(v -> {
            listener.pause();
            switchMode(2);
            changed = false;
        });
        $(R.id.btn_blur).setOnClickListener(v -> {
            listener.pause();
            changed = false;
            switchMode(3);
        });

        colorLayout = $(R.id.ll_color);
        styleLayout = $(R.id.ll_style);
        blurLayout = $(R.id.ll_blur);

        selectAllBox = $(R.id.cb_All);
        colorScrollView = $(R.id.cds_color);
        styleList = $(R.id.rv_style);
        blurSeekBar = $(R.id.sb_blur);

    }

    public final void init() {
        // The param lives on the scene tag so values survive this fragment; when absent a new one
        // is attached, making later writes stick to the scene.
        Object tag = scene.getTag();
        if (tag instanceof ExtSceneParam) {
            sceneParam = (ExtSceneParam) tag;
        } else {
            sceneParam = new ExtSceneParam();
            scene.setTag(sceneParam);
        }
        blur = sceneParam.getBgBlur();
        this.savedBlur = this.blur;
        EditHistory history = EditHistory.getInstance(getContext());
        EditHistory.Snapshot snapshot = history.getSnapshot();
        // A saved snapshot overrides the mode: flag 3 carries a Float blur, flag 2 a String style
        // path, and other flags change only the mode.
        if (snapshot != null) {
            mode = snapshot.getFlag();
            if (mode == 3) {
                this.blur = (Float) snapshot.getPayload();
                this.savedBlur = this.blur;
            } else if (mode == 2) {
                this.selectedPath = (String) snapshot.getPayload();
            }
        }

        int backgroundColor = scene.getBackgroundColor();
        // Integer.MIN_VALUE marks a scene without a colour background; a colour not in the strip
        // gives a negative index and is left unchecked.
        if (backgroundColor != Integer.MIN_VALUE) {
            colorIndex = colorScrollView.indexOfColor(backgroundColor);
            if (colorIndex >= 0) {
                colorValue = backgroundColor;
                colorScrollView.setCheckIndex(colorIndex);
            }
        }

        colorScrollView.setColorChangedListener((color, index) -> this.selectColor(color, index));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        styleList.setLayoutManager(manager);
        styleAdapter = new ImageAdapter(getContext(), Glide.with(this));
        styleAdapter.setItemClickListener((position, item) -> this.onStyleSelected(position, item));
        styleList.setAdapter(styleAdapter);
        loadStyles();
        blurSeekBar.setIsAlwayPrompt(false);
        blurSeekBar.setProgressColor(Color.WHITE);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to strength by dividing by 100, e.g. 35 becomes 0.35; only user
                // drags re-filter the preview.
                BackgroundNewFragment.this.blur = progress / 100.0F;
                if (fromUser) {
                    applyBlur(blur);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release records the blur as the pending action and stores it with
                // colour set to white.
                BackgroundNewFragment.this.pendingAction = 3;
                blur = seekBar.getProgress() / 100f;
                sceneParam.setColor(Color.WHITE);
                sceneParam.setBgBlur(blur);
            }
        });
        // Programmatic progress reaches onProgressChanged with fromUser false, so it only syncs
        // the field and applies nothing.
        blurSeekBar.setProgress((int) (this.blur * 100.0F));
        selectCurrentStyle();
    }

    public final void loadStyles() {
        // Replaces any earlier list, including a picked image inserted by onActivityResult.
        styleItems = provider.getStyles();
        styleAdapter.addAll(styleItems, 0);
    }

    /**
     * Sets styleIndex to the first item whose path equals selectedPath; with no path or no match
     * it keeps its old value, -1 at first.
     */
    public final void selectCurrentStyle() {
        if (!styleItems.isEmpty() && !TextUtils.isEmpty(selectedPath)) {
            for (int i = 0; i < styleItems.size(); ++i) {
                if (styleItems.get(i).getPath().equals(selectedPath)) {
                    styleIndex = i;
                    return;
                }
            }
        }
    }

    /**
     * A colour background excludes the other two: blur is marked off with -1 and the image path is
     * cleared before the scene is redrawn.
     */
    public final void applyColor(int colorValue) {
        changed = true;
        savedColor = colorValue;
        sceneParam.setColor(savedColor);
        sceneParam.setBgBlur(-1.0F);
        sceneParam.setBgPath(null);
        scene.setBackground(colorValue);
        listener.getEditorVideo().updateScene(scene);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only the first returned path is used; a missing or empty list leaves everything
            // unchanged.
            ArrayList<String> paths = data.getStringArrayListExtra(StringDecoder.decode("", ""));
            if (paths != null && paths.size() > 0) {
                String path = paths.get(0);
                // Slot 2 follows the clear and picker entries; if its path starts with the decoded
                // prefix it is overwritten, otherwise the pick is inserted there and the other
                // items shift right. This reads item 2, so the list needs at least three items.
                if (styleItems.get(2).getPath().startsWith(StringDecoder.decode("", ""))) {
                    styleItems.set(2, new ImageItem(path, path));
                } else {
                    styleItems.add(2, new ImageItem(path, path));
                }

                styleAdapter.addAll(styleItems, 2);
                applyBackground(paths.get(0));
            }
        }
    }

    public final void applyBackground(String path) {
        // -1 marks both colour and blur as off while an image or no background is shown.
        sceneParam.setColor(-1);
        sceneParam.setBgBlur(-1.0F);
        // An empty or null path removes the background and its stored path, so entry 0 and a null
        // selectedPath both give no background.
        if (TextUtils.isEmpty(path)) {
            scene.setBackground(null);
            sceneParam.setBgPath(null);
        } else {
            try {
                MediaObject object = new MediaObject(getContext(), path);
                // The image is scaled to cover the frame while keeping its aspect ratio.
                object.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                scene.setBackground(object);
            } catch (InvalidArgumentException e) {
            }

        }

        // Runs even when the MediaObject could not be built, in which case the scene keeps its
        // previous background.
        listener.getEditorVideo().updateScene(scene);
    }

    /**
     * Resets all three panels and tab colours first, so exactly one panel is shown and one tab
     * highlighted for modes 1 to 3.
     */
    public final void switchMode(int mode) {
        this.mode = mode;
        colorLayout.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);
        blurLayout.setVisibility(View.GONE);
        int normalColor = ContextCompat.getColor(getContext(), R.color.transparent_white);
        colorTab.setTextColor(normalColor);
        styleTab.setTextColor(normalColor);
        blurTab.setTextColor(normalColor);
        int selectedColor = ContextCompat.getColor(getContext(), R.color.theme_color);
        if (this.mode == 1) {
            colorLayout.setVisibility(View.VISIBLE);
            if (colorIndex < 0) {
                colorIndex = 1;
            }
            colorScrollView.setCheckIndex(colorIndex);
            if (colorValue != -2) {
                applyColor(colorValue);
            }
            colorTab.setTextColor(selectedColor);
        } else if (this.mode == 2) {
            // Index 1 is the picker launcher, not an image, so the highlight moves to slot 2 where
            // a picked image is kept.
            if (styleIndex == 1) {
                styleIndex = 2;
            }

            styleAdapter.setCheck(styleIndex);
            styleLayout.setVisibility(View.VISIBLE);
            // Re-applies the current path, so a null selectedPath clears the background when this
            // tab opens.
            applyBackground(selectedPath);
            styleTab.setTextColor(selectedColor);
            // Kept so a discard in this mode can write the path back.
            pendingPath = selectedPath;
        } else if (this.mode == 3) {
            blurLayout.setVisibility(View.VISIBLE);
            // Dropping the cached copy makes applyBlur rebuild it from the clip and set it as the
            // scene background.
            this.backgroundMedia = null;
            applyBlur(blur);
            blurTab.setTextColor(selectedColor);
        }
        // Every tab switch pauses the editor.
        listener.getEditor().pause();

    }

    /**
     * The first call builds a muted copy of the clip with the same trim, crop, angle and a show
     * angle rounded to 90 degrees, filling the frame, and installs it. Later calls only change the
     * filter strength on that object and do not call updateScene. Creation errors are swallowed
     * and leave the background as it was.
     */
    public final void applyBlur(float blur) {
        try {
            if (this.backgroundMedia == null) {
                this.backgroundMedia = new MediaObject(getContext(), mediaObject.getMediaPath());
                this.backgroundMedia.setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());
                this.backgroundMedia.setClipRectF(mediaObject.getClipRectF());
                this.backgroundMedia.setAngle(mediaObject.getAngle());
                this.backgroundMedia.setShowAngle(MediaUtils.roundAngleTo90(mediaObject.getShowAngle()));
                // filter 65548 takes the blur strength as its value
                this.backgroundMedia.changeFilter(65548, blur);
                this.backgroundMedia.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                this.backgroundMedia.setAudioMute(true);
                scene.setBackground(this.backgroundMedia);
                listener.getEditorVideo().updateScene(scene);
            } else {
                this.backgroundMedia.changeFilter(65548, blur);
            }
        } catch (InvalidArgumentException ignored) {
        }
    }

    public final void revertToSaved() {
        restore();
    }

    public final void revertBgPath() {
        // Puts back the style path seen when the style tab opened, before the clip and background
        // are restored.
        sceneParam.setBgPath(pendingPath);
        restore();
    }

    public final void revertBlur() {
        restore();
        // Setting progress this way does not apply blur, since fromUser is false.
        blurSeekBar.setProgress((int) (this.savedBlur * 100));
    }

    /**
     * Returns the clip to the rect and angle stored in sceneParam, then takes the background from
     * originalScene: its media unless mode is colour or it has none, otherwise its colour.
     * Re-reading colour, blur and angle from sceneParam keeps the fields consistent for a later
     * onBack comparison.
     */
    public final void restore() {
        RectF rect = sceneParam.getMediaShowRectF();
        mediaObject.setShowAngle((int) sceneParam.getAngle());
        mediaObject.setShowRectF(rect);
        mediaObject.refresh();
        MediaObject background = originalScene.getBackground();
        if (background != null && this.mode != 1) {
            scene.setBackground(background);
        } else {
            scene.setBackground(originalScene.getBackgroundColor());
        }
        listener.getEditorVideo().updateScene(scene);
        this.savedColor = sceneParam.getColor();
        this.blur = sceneParam.getBgBlur();
        angle = sceneParam.getAngle();

    }

    public final void attachDragView() {
        // The drag view works in container pixels while rects are stored normalized; this array
        // holds width then height.
        viewWidth = container.getWidth();
        viewHeight = container.getHeight();
        int[] arrColor = new int[]{viewWidth, viewHeight};
        // Clips with animation groups get a box from the keyframe at the playhead; others use
        // their static show rect.
        if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() > 0) {
            createFrameDragView(mediaObject, arrColor);
        } else {
            createStaticDragView(mediaObject, arrColor);
        }
        dragView.setControl(true);

        dragView.setDelListener(new DragMediaView.DeleteListener() {
            @Override
            public void onDelete(DragMediaView view) {
                // Deleting from the drag view only removes the overlay; the clip is untouched.
                removeDragView();
            }

            @Override
            public void onCopy() {
            }
        });

        dragView.setTouchListener(new DragMediaView.TouchListener() {
            // Time and centre of the last vibration, used to limit snap feedback.
            public long lastTime = 0;
            public int lastX = 0;
            public int lastY;
            // Snap distance of 20 dp in pixels for the centre guides.
            public final int threshold = CoreUtils.dpToPixel(20f);

            @Override
            public void onRectChange() {
                // 记录最新坐标参数
                final RectF displayRectF = dragView.getSrcRectF();
                // A guide line shows when the box centre is within the threshold of the container
                // centre on that axis. The phone vibrates only if at least a second has passed and
                // the centre moved more than the threshold since the last vibration, so holding
                // still on a guide does not buzz again.
                if (borderLineView != null) {
                    final int width = container.getWidth();
                    final Point point = dragView.getCenter();
                    boolean b = Math.abs(point.x - width / 2) < threshold;
                    borderLineView.setVerticalVisible(b);
                    boolean b1 = Math.abs(point.y - container.getHeight() / 2) < threshold;
                    borderLineView.setHorizontalVisible(b1);
                    if ((b || b1) && System.currentTimeMillis() - lastTime > 1000 && (Math.abs(lastX - point.x) > threshold || Math.abs(lastY - point.y) > threshold)) {
                        lastTime = System.currentTimeMillis();
                        lastX = point.x;
                        lastY = point.y;
                        MediaUtils.vibrate2(getActivity());
                    }
                }
                showRectF = displayRectF;
                int displayAngle = dragView.getRotateAngle();
                // Stored negated, the reverse of how createStaticDragView negates the show angle
                // for the drag view.
                angle = -displayAngle;
                // Animated clips re-fit every keyframe to the new box; static clips take the rect
                // and angle directly.
                if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() > 0) {
                    rescaleAnimations(displayAngle, displayRectF);
                } else {
                    mediaObject.setShowAngle((int) angle);
                    mediaObject.setShowRectF(displayRectF);
                    mediaObject.refresh();
                }

                playIcon.setImageResource(R.drawable.vepub_btn_edit_play);
            }

            @Override
            public void onTouchUp() {
                // Guides are hidden on release whatever their state.
                if (borderLineView != null) {
                    borderLineView.setVerticalVisible(false);
                    borderLineView.setHorizontalVisible(false);
                }
            }

        });

        // Uses the scene's hash code as the view id.
        dragView.setId(scene.hashCode());
        container.addView(dragView);
    }

    /**
     * Uses the keyframe chosen in createFrameDragView as reference: its normalized corners go to
     * pixels, and lt and rb are rotated back by the frame angle around their midpoint to get an
     * axis-aligned box. The width ratio is the dragged width in pixels over baseWidth, e.g. 0.5 ×
     * 1000 / 400 = 1.25. The offsets are the dragged centre minus that box centre, e.g. 0.6 × 1000
     * − 500 = 100 px.
     */
    public final void rescaleAnimations(int currentDisplayAngle, RectF displayRectF) {
        MediaAnimParam animParam = ((VideoOb) mediaObject.getTag()).getAnimParam();
        List<MediaAnimParam.IFrame> frames = animParam.getList();
        int size = frames.size();
        MediaAnimParam.IFrame current = frames.get(frameIndex);
        AnimationObject currentObject = current.getAnimationObject().copy();
        Point lt = new Point((int) (currentObject.getLt().x * viewWidth), (int) (currentObject.getLt().y * viewHeight));
        Point rt = new Point((int) (currentObject.getRt().x * viewWidth), (int) (currentObject.getRt().y * viewHeight));
        Point rb = new Point((int) (currentObject.getRb().x * viewWidth), (int) (currentObject.getRb().y * viewHeight));
        Point lb = new Point((int) (currentObject.getLb().x * viewWidth), (int) (currentObject.getLb().y * viewHeight));
        float frameAngle = current.getAngle();
        PointF center = new PointF((lt.x + rb.x) * 0.5F, (lt.y + rb.y) * 0.5F);
        Matrix matrix = new Matrix();
        matrix.setRotate(-frameAngle, center.x, center.y);
        float[] dstLt = new float[2];
        float[] dstRb = new float[2];
        float[] srcLt = new float[]{lt.x, lt.y};
        float[] srcRb = new float[]{rb.x, rb.y};
        matrix.mapPoints(dstLt, srcLt);
        matrix.mapPoints(dstRb, srcRb);
        Rect rect = new Rect((int) dstLt[0], (int) dstLt[1], (int) dstRb[0], (int) dstRb[1]);
        // Rotation change the user applied relative to the reference keyframe.
        float deltaAngle = currentDisplayAngle - frameAngle;
        float scaledWidth = displayRectF.width() * (float) viewWidth / baseWidth;
        int offsetX = (int) (displayRectF.centerX() * (float) viewWidth - (float) rect.centerX());
        int offsetY = (int) (displayRectF.centerY() * (float) viewHeight - (float) rect.centerY());
        List<AnimationObject> objects = new ArrayList<>();

        // Each keyframe copy is handed to computeFrameAngle with the offsets, angle change and
        // width ratio; its result becomes that frame's dstAngle and the copy joins the list that
        // replaces the clip's animations.
        for (int i = 0; i < size; ++i) {
            MediaAnimParam.IFrame frame = animParam.getList().get(i);
            AnimationObject object = frame.getAnimationObject().copy();
            float angle = frame.getAngle();
            float dstAngle = AnimUtils.computeFrameAngle(i, object, offsetX, offsetY, viewWidth, viewHeight, deltaAngle, angle, scaledWidth);
            frame.setDstAngle(dstAngle);
            objects.add(object);
        }
        this.mediaObject.setAnimationList(objects);
        this.mediaObject.refresh();
    }

    public final void createFrameDragView(MediaObject mediaObject, int[] arrColor) {
        float dstAngle;
        // Playhead position relative to the scene start, converted to seconds to match keyframe
        // times.
        float time = MiscUtils.ms2s(listener.getCurrentPosition() - startPosition);
        MediaAnimParam animParam = ((VideoOb) mediaObject.getTag()).getAnimParam();
        int size = animParam.getList().size();
        frameIndex = 0;
        // Counts keyframes that have started by now; one less is the active frame, clamped into
        // range. Example: times 0, 1, 2 s at 1.5 s stop the count at 2, giving frame 1; before the
        // first frame the count 0 clamps to 0, and after the last it clamps to size − 1.
        while (frameIndex < size) {
            MediaAnimParam.IFrame iFrame = animParam.getList().get(frameIndex);
            double frameAt = iFrame.getAnimationObject().getAtTime();
            if (frameAt <= (double) time) {
                frameIndex++;
            } else {
                break;
            }
        }
        frameIndex = Math.max(0, Math.min(size - 1, frameIndex - 1));

        MediaAnimParam.IFrame frame = animParam.getList().get(frameIndex);
        dstAngle = frame.getDstAngle();
        // The box comes from the rendered animation object for that frame, rotated back by
        // dstAngle, so the drag view starts axis-aligned at the shown angle.
        AnimationObject animationObject = (AnimationObject) ((AnimationGroup) mediaObject.getAnimGroupList().get(0)).getAnimationObjectList().get(frameIndex);
        PointF pointF1 = new PointF(animationObject.getLt().x * (float) viewWidth, animationObject.getLt().y * (float) viewHeight);
        PointF pointF2 = new PointF(animationObject.getRb().x * (float) viewWidth, animationObject.getRb().y * (float) viewHeight);
        PointF pointF3 = new PointF((pointF1.x + pointF2.x) * 0.5F, (pointF1.y + pointF2.y) * 0.5F);
        Matrix matrix = new Matrix();
        matrix.setRotate(-dstAngle, pointF3.x, pointF3.y);

        float[] dstLt = new float[2];
        float[] dstRb = new float[2];
        float[] srcLt = new float[]{pointF1.x, pointF1.y};
        float[] srcRb = new float[]{pointF2.x, pointF2.y};
        matrix.mapPoints(dstLt, srcLt);
        matrix.mapPoints(dstRb, srcRb);


        Rect rect = new Rect((int) dstLt[0], (int) dstLt[1], (int) dstRb[0], (int) dstRb[1]);
        // The frame's own object, rotated back by its original angle, gives the reference width
        // that rescaleAnimations divides by.
        AnimationObject animObject = frame.getAnimationObject();
        PointF lt = new PointF(animObject.getLt().x * (float) viewWidth, animObject.getLt().y * (float) viewHeight);
        PointF lb = new PointF(animObject.getRb().x * (float) viewWidth, animObject.getRb().y * (float) viewHeight);
        PointF center = new PointF((lt.x + lb.x) * 0.5F, (lt.y + lb.y) * 0.5F);
        Matrix rotateEmptyMatrix = new Matrix();
        rotateEmptyMatrix.setRotate(-frame.getAngle(), center.x, center.y);

        float[] baseLt = new float[2];
        float[] baseRb = new float[2];
        float[] baseSrcLt = new float[]{lt.x, lt.y};
        float[] baseSrcRb = new float[]{lb.x, lb.y};
        rotateEmptyMatrix.mapPoints(baseLt, baseSrcLt);
        rotateEmptyMatrix.mapPoints(baseRb, baseSrcRb);
        Rect baseRect = new Rect((int) baseLt[0], (int) baseLt[1], (int) baseRb[0], (int) baseRb[1]);
        baseWidth = baseRect.width();
        dragView = new DragMediaView(container.getContext(), dstAngle, arrColor, rect, FlipType.FLIP_TYPE_NONE);
    }

    public final void createStaticDragView(MediaObject mediaObject, int[] arrColor) {
        // A non-empty frame rect other than the full 1 × 1 square means the clip was already
        // placed, so its stored show rect wins if set. An empty or full-frame rect is replaced by
        // the unit rect zoomed by 0.8 on both axes, saved on the clip and redrawn.
        RectF rectF = AnimUtils.frameRect(mediaObject, viewWidth, viewHeight);
        if (!rectF.isEmpty() && (rectF.width() != rectF.height() || rectF.width() != 1)) {
            RectF f = mediaObject.getShowRectF();
            if (f != null && !f.isEmpty()) {
                rectF = f;
            }
        } else {
            rectF = MiscUtils.zoomRectF(new RectF(0, 0, 1, 1), 0.8F, 0.8F);
            mediaObject.setShowRectF(rectF);
            mediaObject.refresh();
        }
        Rect rect = toRect(rectF, viewWidth, viewHeight);
        // The drag view takes the negated show angle, the counterpart of angle = −displayAngle in
        // the touch listener.
        dragView = new DragMediaView(container.getContext(), -mediaObject.getShowAngle(), arrColor, rect, FlipType.FLIP_TYPE_NONE);
    }

    /**
     * Scales a normalized rect to pixels, truncating; e.g. left 0.1 and right 0.9 at width 1000
     * give 100 and 900.
     */
    public final Rect toRect(RectF rectF, int width, int height) {
        return new Rect((int) (rectF.left * width), (int) (rectF.top * height), (int) (rectF.right * width), (int) (rectF.bottom * height));
    }

    /**
     * Repeated calls do nothing once the view is gone, since the field is cleared after removal.
     */
    public final void removeDragView() {
        if (container != null && dragView != null) {
            container.removeView(dragView);
            dragView = null;

        }
    }
}
