/*
 * Runs a single-scene watermark-removal editor. It reads a Scene and a mode string from the
 * launching intent, builds a VirtualVideo into a VirtualVideoView preview, and on the first
 * prepared callback either opens an OSDToolFragment (dewatermark mode) or finishes. Playback
 * position and duration in milliseconds are kept here and pushed to PreviewListener2 instances
 * registered by hash code. The preview is rebuilt by setPlaybackEnabled, which resets player and
 * video, then re-adds the scenes and, in dewatermark mode, the DewatermarkObjects held in
 * EditData. onSure posts a message whose handler pauses and calls startExport, and onExportReady
 * runs exportVideo. onDestroy releases the player, the video, caches and shared singletons.
 */
package net.dalrivio.lite.demo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.editor.VideoEditorView;
import host.FilterHost;
import app.editor.EditData;

import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import app.style.TypefaceCache;

import java.util.ArrayList;
import java.util.List;

import app.cache.BuiltinStyleRepository;
import app.cache.StyleInfoStore;
import app.cache.ResourceRecordStore;
import app.cache.MediaCache;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.fragment.OSDToolFragment;
import net.dalrivio.lite.ui.extrangseekbar.PopupDottedTips;
import net.dalrivio.publik.BaseActivity;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.dalrivio.publik.utils.CommonStyleUtils;

import track.TrackSelection;

import app.callback.BackPressListener;

import app.media5.StoragePaths;
import app.media5.PipMediaHolder;
import app.media5.MediaUtils;
import app.media5.DialogUtils;
import app.media5.VolumeConfig;
import app.media5.FilterConfig;
import app.media5.AudioSettingsProvider;

import bitmap.BitmapCache;

import app.animation.TipPrefs;
import app.style.StyleLoader;

import listener.EditCallback;
import callback.LineCallback;
import callback.SceneProvider;

public class RemovewatermarkActivity extends LiteBaseActivity implements TrackSelection, VideoEditorView, FilterHost, AudioSettingsProvider, EditCallback, SceneProvider, LineCallback {
    /**
     * Intent extra key for the mode string that loadScene reads and launch writes.
     */
    public static final String PARAM_MODE = c7.StringDecoder.decode("", "");
    /**
     * The only mode handleMode accepts; any other mode finishes the activity once the player first
     * prepares.
     */
    public static final String MODE_DEWATERMARK = c7.StringDecoder.decode("", "");
    public BaseVirtual.Size previewSize;
    public RelativeLayout previewLayout;
    /**
     * Last known playback position in milliseconds, set by progress callbacks and seekTo; start
     * resumes from it.
     */
    public int playPosition;
    public RelativeLayout touchLayout;
    public PopupDottedTips dottedTips;
    public VirtualVideoView videoView;
    public VirtualVideo editorVideo;
    public OSDToolFragment osdFragment;
    public VirtualVideo copiedVideo;
    public FrameLayout wordsLayout;
    public PreviewFrameLayout playerContainer;
    /**
     * Stays null until loadScene reads it, and reload checks it to decide whether to add
     * dewatermark objects.
     */
    public String mode = null;
    public float aspectRatio = 0.0f;
    /**
     * Cleared on the first onPlayerPrepared, so handleMode runs once even though every rebuild
     * through setPlaybackEnabled prepares the player again.
     */
    public boolean autoPlay = true;
    /**
     * Returned from getVolumeConfig; loadScene stores the scene duration in it, and onDestroy sets
     * it to null.
     */
    public FilterConfig state = new FilterConfig();
    public List<Scene> sceneList = new ArrayList<>();
    /**
     * On ACTION_DOWN, passes the touch coordinates to the OSD fragment. It returns false, so the
     * event is not consumed here and continues to the view's own handling.
     */
    public View.OnTouchListener previewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && osdFragment != null) {
                osdFragment.onTouchOsd(x, y);
            }
            return false;
        }
    };
    /**
     * Keyed by listener.hashCode(). A second listener with the same hash code replaces the first,
     * and removal also goes by hash code.
     */
    public SparseArray<VideoEditorView.PreviewListener2> listeners = new SparseArray<>();
    /**
     * The message what value that onSure sends and messageHandler handles.
     */
    public int stopMessage = 20;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity. A stop message closes any dialog, pauses and starts the export.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == stopMessage) {
                DialogUtils.dismissDialog();
                pause();
                startExport();
            }
        }
    };
    /**
     * A no-op back listener given to the OSD fragment in showOsdFragment.
     */
    public BackPressListener resetCallback = () -> {
    };
    /**
     * Player duration in milliseconds, set on each prepare. While it is 0, seekTo does not clamp
     * and start does not wrap to the beginning.
     */
    public int maxPosition = 0;

    /**
     * Posted from loadScene, so it runs after layout, when previewLayout has its measured width
     * and height.
     */
    private void applyPreviewStyle() {
        CommonStyleUtils.applyPreviewSize(previewLayout.getWidth(), previewLayout.getHeight());
    }


    public static void onCancelClick2(DialogInterface dialog, int which) {

    }

    /**
     * Confirm branch of the discard-changes dialog: closes the dialog and leaves the screen.
     */
    private void onSureClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }


    /**
     * The context is cast to Activity, so it must be one. resultCode is passed as the request code
     * of startActivityForResult.
     */
    public static void launch(Context context, Scene scene, String mode, int resultCode) {
        Intent intent = new Intent(context, RemovewatermarkActivity.class);
        intent.putExtra(c7.StringDecoder.decode("", ""), scene);
        intent.putExtra(PARAM_MODE, mode);
        ((Activity) context).startActivityForResult(intent, resultCode);
    }

    // A touch outside the video area (plus a margin) leaves the current OSD edit
    private boolean handleTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            int videoViewSizeW = videoView.getWidth();
            int videoViewSizeH = videoView.getHeight();
            int touchLayoutSizeW = touchLayout.getWidth();
            int touchLayoutSizeH = touchLayout.getHeight();
            int dp_30 = (int) getResources().getDimension(R.dimen.dp_30);
            int dp_254 = (int) getResources().getDimension(R.dimen.dp_254);
            // Vertical offset of the video inside touchLayout, assuming it is centred in the
            // height left after subtracting dp_254. Example: a 1000 px layout, a 254 px dp_254 and
            // a 500 px video give (1000-254-500)/2 = 123.
            int movePoint = (touchLayoutSizeH - dp_254 - videoViewSizeH) / 2;
            int movePointW = (touchLayoutSizeW - videoViewSizeW) / 2;

            // With the example above and a 30 px dp_30, a y below 93 or above 653 (123+500+30)
            // resets the OSD edit state. The same test is applied horizontally with movePointW.
            if (x < movePointW - dp_30 || x > videoViewSizeW + movePointW + dp_30 || y < movePoint - dp_30 || y > videoViewSizeH + movePoint + dp_30) {
                osdFragment.resetEditState();
            }
            hidePopupTips();

        }
        // Returns true so touchLayout consumes the gesture and keeps receiving its later events.
        return true;
    }

    /**
     * Sends each listener the position and the total duration, with the player's duration in
     * seconds converted to milliseconds.
     */
    public final void dispatchPosition(int position) {
        for (int i = 0; i < listeners.size(); i++) {
            VideoEditorView.PreviewListener2 listener = listeners.valueAt(i);
            listener.onPlayProgress(position, MediaUtils.floatToMillis(videoView.getDuration()));
        }
    }

    /**
     * With no Scene in the intent, shows a toast and finishes before any view is set up. Otherwise
     * the order matters: initView creates videoView and editorVideo, and mode must be read before
     * setPlaybackEnabled, because reload checks it.
     */
    public final void loadScene() {
        Intent intent = getIntent();
        final Scene scene = intent.getParcelableExtra(c7.StringDecoder.decode("", ""));
        if (scene == null) {
            onToast(R.string.veliteuisdk_no_media);
            finish();
            return;
        }
        sceneList.add(scene);
        initView();
        mode = intent.getStringExtra(PARAM_MODE);
        setPlaybackEnabled(false);
        previewSize = new BaseVirtual.Size(0, 0);
        // Needs previewSize, created on the line above, and the sceneList filled earlier in this
        // method.
        fixPreviewSize();
        playerContainer.setAspectRatio(aspectRatio);
        videoView.setPreviewAspectRatio(aspectRatio);
        previewLayout.post(() -> applyPreviewStyle());
        int duration = MediaUtils.floatToMillis(scene.getDuration());
        // Trims edit data past the scene's duration in milliseconds and moves the current time to
        // that duration.
        EditData.getInstance().removeItemsAfter(duration);
        EditData.getInstance().setCurrentTime(duration);
        setOverlayContainer(previewLayout);
        state.setDuration(duration);
    }

    /**
     * Creates the fragment once and reuses it, turns off auto-repeat, pauses, and places the
     * fragment in the R.id.tmp container.
     */
    public final void showOsdFragment() {
        videoView.setAutoRepeat(false);
        pause();
        if (osdFragment == null) {
            osdFragment = OSDToolFragment.newInstance(true, true);

        }
        osdFragment.setBackListener(resetCallback);
        osdFragment.setMosaic(false);
        changeFragment(R.id.tmp, osdFragment);
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportReady() {
        exportVideo();
    }

    /**
     * Built on the first call from copies of the scenes with transitions removed. Later calls
     * return the same object, so scenes added afterwards do not appear in it.
     */
    @Override
    public VirtualVideo getVideo() {
        if (copiedVideo == null) {
            copiedVideo = new VirtualVideo();
            for (Scene scene : sceneList) {
                Scene copied = scene.copy();
                copied.setTransition(null);
                copiedVideo.addScene(copied);
            }
        }
        return copiedVideo;
    }

    @Override
    public void onExport2() {
        // In dewatermark mode, export is handled by the fragment's right-button action.
        if (MODE_DEWATERMARK.equals(mode)) {
            osdFragment.onRightClick();
        }
    }

    public int getPlaybackPosition() {
        // Returns 0 when there is no view. Converts with MiscUtils.s2ms, where getCurrentPosition
        // uses MediaUtils.floatToMillis.
        return videoView != null ? MiscUtils.s2ms(videoView.getCurrentPosition()) : 0;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onReady() {
        DialogUtils.dismissDialog();
    }

    /** A panel in edit state (a sticker or text being placed) hides the title bar buttons. */
    @Override
    public void onEditStateChanged(boolean editing) {
        setButtonsVisible(!editing);
    }

    /**
     * INVISIBLE keeps the bars' layout space, so hiding them does not shift the views around them.
     */
    public void setButtonsVisible(boolean isVisible) {
        $(R.id.titlebar_layout).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        $(R.id.llTitlebar).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onFilterChanged(VisualFilterConfig filter, int startPosition, String tips) {
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                start();
            }
            try {
                editorVideo.changeFilter(filter);
            } catch (InvalidArgumentException e) {
            }
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public Scene getCurrentScene() {
        return null;
    }

    @Override
    public void finish() {
        // Dismisses the guide popup first, because it is anchored to videoView.
        hidePopupTips();
        super.finish();
    }

    /**
     * Gives the preview's maximum size as the width with a height of 0, lets getMediaObjectOutSize
     * fill in the output size for the scenes, and takes width over height. For example, 1920x1080
     * gives about 1.78.
     */
    public final void fixPreviewSize() {
        previewSize.set(videoView.getPreviewMaxWH(), 0);
        BaseVirtual.getMediaObjectOutSize(sceneList, 0, previewSize);
        aspectRatio = previewSize.width / (float) previewSize.height;
    }

    @Override
    public int getCurrentPosition() {
        return videoView != null ? MediaUtils.floatToMillis(videoView.getCurrentPosition()) : 0;
    }

    @Override
    public int getDuration() {
        // Returns 1 rather than 0 when there is no view.
        return videoView == null ? 1 : MediaUtils.floatToMillis(videoView.getDuration());
    }

    @Override
    public VirtualVideoView getEditor() {
        return videoView != null ? videoView : null;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return editorVideo != null ? editorVideo : null;
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public List<Scene> getSceneList() {
        return sceneList;
    }

    @Override
    public void onProportionChanged(float v) {

    }

    @Override
    public void setLooping(boolean b) {

    }

    /**
     * Sets the bitmap cache directory before loadScene builds the preview.
     */
    public final void init() {
        BitmapCache.getInstance().setCacheDir(StoragePaths.getLogDir());
        loadScene();

    }

    /**
     * Creates editorVideo and looks up the views. It must run before setPlaybackEnabled or
     * fixPreviewSize, which both use them.
     */
    public final void initView() {
        editorVideo = new VirtualVideo();
        playerContainer = (PreviewFrameLayout) $(R.id.rlPlayerContainer);
        previewLayout = (RelativeLayout) $(R.id.rlPreview);
        touchLayout = (RelativeLayout) $(R.id.RelativeLayout);
        videoView = (VirtualVideoView) $(R.id.epvPreview);
        wordsLayout = (FrameLayout) $(R.id.linear_words);
        // touchLayout handles outside-of-video taps, and playerContainer forwards taps to the OSD
        // fragment.
        touchLayout.setOnTouchListener((view, event) -> handleTouch(view, event));
        playerContainer.setOnTouchListener(previewTouchListener);
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float p) {
                playPosition = MediaUtils.floatToMillis(p);
                dispatchPosition(playPosition);
            }

            @Override
            public void onPlayerCompletion() {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.valueAt(i).onPlayStop();
                }
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                new StringBuilder().append(c7.StringDecoder.decode("", "")).append(what)
                        .append(c7.StringDecoder.decode("", "")).append(extra);
                DialogUtils.dismissDialog();
                // Closes any progress dialog and shows a preview error dialog. It returns false.
                DialogUtils.showDialog(RemovewatermarkActivity.this, "",
                        getString(R.string.veliteuisdk_preview_error), getString(R.string.veliteuisdk_sure), null, null, null);
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                // Runs after every build. It refreshes maxPosition, resets playPosition to 0, and
                // tells each listener that playback has started.
                maxPosition = MediaUtils.floatToMillis(videoView.getDuration());
                playPosition = 0;
                if (autoPlay) {
                    autoPlay = false;
                    handleMode(mode);
                }
                DialogUtils.dismissDialog();
                for (int i = 0; i < listeners.size(); i++) {
                    VideoEditorView.PreviewListener2 listener = listeners.valueAt(i);
                    listener.onPlayStart();
                }
                dispatchPosition(MediaUtils.floatToMillis(videoView.getCurrentPosition()));
                hideOverlay();
                //guide layout
                boolean isDisuse = TipPrefs.isGuideShown(RemovewatermarkActivity.this);
                if (isDisuse) {
                    TipPrefs.markGuideShown(RemovewatermarkActivity.this);
                }
                int width = 0, high = 0;
                float xOffset = 0;
                // The popup's size and horizontal offset depend on
                // BaseActivity.isDeviceUnsupported: dp_193 by dp_71 with a dp_193 offset when
                // true, otherwise dp_250 by dp_120 with a dp_154 offset.
                if (BaseActivity.isDeviceUnsupported(getBaseContext())) {
                    width = (int) getResources().getDimension(R.dimen.dp_193);
                    high = (int) getResources().getDimension(R.dimen.dp_71);
                    xOffset = getResources().getDimension(R.dimen.dp_193);
                } else {
                    width = (int) getResources().getDimension(R.dimen.dp_250);
                    high = (int) getResources().getDimension(R.dimen.dp_120);
                    xOffset = getResources().getDimension(R.dimen.dp_154);
                }
                // The popup and the fragment's link back to this activity are set up under the
                // same condition that triggered markGuideShown above.
                if (isDisuse) {
                    dottedTips = new PopupDottedTips(getBaseContext(), R.layout.veliteuisdk_popup_osd_tips, width, high);
                    dottedTips.showTipsAtLocation(videoView, 0, (int) xOffset, Gravity.CENTER);
                    osdFragment.setRemoveActivity(RemovewatermarkActivity.this);
                }
            }

        });

    }

    @Override
    public void removePreviewListener(VideoEditorView.PreviewListener2 listener) {
        listeners.remove(listener.hashCode());
    }

    @Override
    public void setPlaybackEnabled(boolean isSeek) {
        // Both player and video are reset before scenes are re-added, so a rebuild does not add
        // scenes twice. An InvalidStateException from build is swallowed, and isSeek is not used.
        videoView.reset();
        editorVideo.reset();
        reload(editorVideo);
        try {
            editorVideo.build(videoView);
        } catch (InvalidStateException e) {
        }
    }


    @Override
    public FrameLayout getContainer() {
        return wordsLayout;
    }


    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // In dewatermark mode, back is routed to the fragment's left-button action. In any other
        // mode it shows the discard-changes dialog.
        if (MODE_DEWATERMARK.equals(mode)) {
            if (osdFragment != null) {
                osdFragment.onLeftClick();
            }
        } else {
            onShowAlert();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the SDK is not initialized, finishes without setting a content view, so later
        // callbacks find no views.
        if (!AlvaZa.isInitialized()) {
            c7.StringDecoder.decode("", "");
            finish();
        } else {
            setContentView(R.layout.veliteuisdk_activity_removewatermark);
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes shared stores and caches, then releases the player and video and nulls them.
        // Fields other callbacks check for null end up null after this.
        DialogUtils.dismissDialog();
        StyleLoader.getInstance().loadDefaultStyle();
        TypefaceCache.clearCache();
        MediaCache.getInstance().close();
        BuiltinStyleRepository.getInstance().close();
        StyleInfoStore.getInstance().close();
        ResourceRecordStore.getInstance().close();
        PipMediaHolder.release();
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }
        if (editorVideo != null) {
            editorVideo.release();
            editorVideo = null;
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        state = null;
        if (osdFragment != null) {
            osdFragment = null;
        }
        EditData.getInstance().reset();
        BitmapCache.getInstance().release();
        // Drops a pending stop message, so the export does not start after destroy.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPreview(int hashCode, int length, int id) {

    }

    public final void onShowAlert() {
        // Cancel does nothing and keeps the dialog's default dismissal. Confirm finishes the
        // activity.
        DialogUtils.createConfirmDialog( this, getString(R.string.veliteuisdk_dialog_tips)
                , getString(R.string.veliteuisdk_cancel_all_changed),
                getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> onCancelClick2(dialog, which),
                getString(R.string.veliteuisdk_sure),
                (dialog, which) -> onSureClick(dialog, which),
                false,
                null)
                .show();
    }

    @Override
    public void onSure() {
        // Queued rather than called directly, so the export starts after the current callback
        // returns.
        messageHandler.sendEmptyMessage(stopMessage);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards focus changes to the fragment's play/pause only while the fragment is visible.
        if (osdFragment != null && osdFragment.isVisible()) {
            osdFragment.togglePlayPause(hasFocus);
        }
    }


    @Override
    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void setSelectedTemplate(AETemplateInfo info) {

    }

    /**
     * Adds the same Scene objects, not copies as getVideo does. Dewatermark objects from EditData
     * are added only in dewatermark mode, and a null list adds none.
     */
    public final void reload(VirtualVideo vv) {
        int size = sceneList.size();
        for (int i = 0; i < size; i++) {
            vv.addScene(sceneList.get(i));
        }
        if (MODE_DEWATERMARK.equals(mode)) {
            List<DewatermarkObject> dList = EditData.getInstance().getDewatermarkObjects();
            if (dList != null) {
                int dSize = dList.size();
                for (int i = 0; i < dSize; i++) {
                    vv.addDewatermark(dList.get(i));
                }
            }
        }
    }

    @Override
    public void seekTo(int time) {
        // Clamps to 0..maxPosition when the duration is known. For example, -200 becomes 0, and
        // 12000 becomes 10000 when maxPosition is 10000. The seek, in seconds, and the
        // playPosition update happen only when the target differs from the current position.
        int lastPosition = Math.max(time, 0);
        int duration = maxPosition;
        if (duration > 0 && lastPosition > duration) {
            lastPosition = duration;
        }
        if (lastPosition != getCurrentPosition()) {
            videoView.seekTo(MediaUtils.msToSeconds(lastPosition));
            playPosition = lastPosition;
        }
    }


    @Override
    public void start() {
        // Example: with maxPosition 10000, a playPosition of 9996 (at least 9995) wraps to 0,
        // while 9994 resumes where it is.
        int duration = maxPosition;
        // Near the end, playback restarts from the beginning
        if (duration > 0 && playPosition >= duration - 5) {
            playPosition = 0;
        }
        seekTo(playPosition);
        videoView.start();
    }

    @Override
    public VolumeConfig getVolumeConfig() {
        return state;
    }

    @Override
    public void addPreviewListener(VideoEditorView.PreviewListener2 listener) {
        // SparseArray.append replaces an entry that already has the same key.
        listeners.append(listener.hashCode(), listener);
    }


    public final void hidePopupTips() {
        if (dottedTips != null) {
            dottedTips.dismissTips();
        }
    }

    public final void exportVideo() {
        // Pauses first. Cancelling rebuilds the preview through setPlaybackEnabled, and addData
        // fills the exporter's video through reload, so it gets the scenes and any dewatermark
        // objects.
        pause();
        VideoExporter exporter = new VideoExporter(this, new VideoExporter.CancelListener() {

            @Override
            public void onCancel() {
                //reEdit
                setPlaybackEnabled(false);
            }

            @Override
            public void addData(VirtualVideo vv) {
                reload(vv);
            }
        });
        // The aspect ratio is the player's video width over height, for example 1280/720 = 1.78.
        exporter.exportWithAspectRatio(videoView.getVideoWidth() / (float) videoView.getVideoHeight(), exportSucceeded);
    }

    public final void handleMode(String mode2) {
        // Stays 0 when the mode is not dewatermark. initTopBar is still called with it after
        // finish has been requested.
        int titleId = 0;
        if (MODE_DEWATERMARK.equals(mode2)) {
            titleId = R.string.veliteuisdk_dewatermark;
            showOsdFragment();
        } else {
            finish();
        }
        initTopBar(titleId);
    }

}
