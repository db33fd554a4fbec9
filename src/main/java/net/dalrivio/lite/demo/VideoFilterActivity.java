/*
 * Previews one Scene received through the Intent in a video player view, and hosts a filter (or
 * toning) fragment whose choices are applied to the playing VirtualVideo. onCreate binds the play
 * button and seek bar, then init and loadScene read the extras, compute the preview aspect ratio
 * and build the video into the player through setPlaybackEnabled. When the player reports it is
 * prepared, the total duration is stored, and on the first launch only, setupFilterUi attaches the
 * filter fragment and starts playback. Progress callbacks keep the seek bar, the time labels and
 * every registered preview listener in effectMap in step. Export runs from onExport2 through
 * handler6, which pauses and calls startExport; onDestroy releases the player, the video and the
 * shared caches and stores.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import bitmap.BitmapCache;

import app.cache.BuiltinStyleRepository;
import app.cache.MediaCache;
import app.cache.MediaRecordStore;
import app.cache.ResourceRecordStore;
import app.cache.StyleInfoStore;

import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import app.editor.EditData;
import app.editor.VideoEditorView;
import host.FilterHost;

import java.util.ArrayList;
import java.util.List;

import listener.EditCallback;
import listener.LineCallback;
import listener.SceneProvider;

import app.media5.AudioSettingsProvider;
import app.media5.DialogUtils;
import app.media5.FilterConfig;
import app.media5.MediaUtils;
import app.media5.PipMediaHolder;
import app.media5.StoragePaths;
import app.media5.VolumeConfig;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.dalrivio.publik.utils.CommonStyleUtils;

import app.style.StyleLoader;
import app.style.TypefaceCache;

import text.StringDecoder;

import track.TrackSelection;

/**
 * 滤镜活动类
 */
public class VideoFilterActivity extends LiteBaseActivity implements TrackSelection, VideoEditorView, FilterHost,
        AudioSettingsProvider, EditCallback, SceneProvider, LineCallback {
    public static final String EXTRA_SCENE = StringDecoder.decode("", "");
    /**
     * Written by start3 and read by loadScene; a missing value reads as false, which selects
     * toning rather than filter mode.
     */
    public static final String EXTRA_FILTER_MODE = StringDecoder.decode("", "");
    public RelativeLayout timeLayout;
    public ImageView playButton;
    public TextView playTimeView;
    public TextView totalTimeView;
    public SeekBar seekBar;
    /**
     * Playback position in seconds, taken from the last player progress report or from where the
     * user dragged the seek bar.
     */
    public float seekTime;
    /**
     * Total duration in seconds, set in onPlayerPrepared; the seek bar maps between progress and
     * time by dividing by this value.
     */
    public float currentTimeSeconds;
    /**
     * Playback position in milliseconds; start rewinds it to 0 when it is near the end.
     */
    public int currentPositionMs;
    public PreviewFrameLayout previewFrame;
    public RelativeLayout previewContainer;
    public VirtualVideoView editorView;
    public UIConfiguration uiConfig;
    /**
     * Preview width divided by height, computed by fixPreviewSize; it stays 0 until loadScene
     * runs.
     */
    public float aspectRatio = 0f;
    public net.dalrivio.publik.fragment.filter.FilterGroupFragment filterFragment;
    /**
     * Lets onPlayerPrepared call setupFilterUi only once, even though each rebuild of the video
     * can prepare the player again.
     */
    public boolean firstLaunch = true;
    public VirtualVideo video;
    /**
     * Holds the scene duration in milliseconds and is returned from getVolumeConfig.
     */
    public FilterConfig timeline = new FilterConfig();
    /**
     * loadScene puts the one Intent scene here; reload and getVideo both read from this list.
     */
    public List<Scene> sceneList = new ArrayList<>();
    public boolean filterMode = false;
    /**
     * Filled by fixPreviewSize and then read back for the aspect ratio.
     */
    public BaseVirtual.Size previewSize;
    /**
     * Built once by getVideo from transition-free copies of the scenes, kept apart from the
     * preview video.
     */
    public VirtualVideo sceneVideo;
    /**
     * 播放进度监听列表，以监听器的hashCode为键
     */
    public SparseArray<VideoEditorView.PreviewListener2> effectMap = new SparseArray<>();
    /**
     * 开始导出的消息what值
     */
    public int progressMessage = 20;
    /**
     * 收到导出消息后暂停播放并开始导出
     */
    public Handler handler6 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reacts only to the what value in progressMessage (20), which onExport2 sends.
            if (msg.what == getProgressMessage(VideoFilterActivity.this)) {
                DialogUtils.hideLoading();
                // Playback is paused before startExport so the preview is not running while the
                // export is set up.
                pause();
                startExport();
            }
        }
    };
    /**
     * Duration in milliseconds, set when the player is prepared; 0 means not yet known, and then
     * seekTo does no upper clamp and start does no rewind.
     */
    public int maxPositionMs = 0;

    /**
     * 获取效果映射
     *
     * @param activity 目标Activity
     * @return 返回SparseArray对象
     */
    public static SparseArray getEffectMap(VideoFilterActivity activity) {
        return activity.effectMap;
    }

    /**
     * 更新预览大小
     */
    private void updatePreviewSize() {
        // Run through post in loadScene, so the container has been laid out and reports its
        // measured width and height rather than 0.
        CommonStyleUtils.setPreviewSize(previewContainer.getWidth(), previewContainer.getHeight());
    }

    /**
     * onBack shows the confirm dialog while this is 0 and finishes directly otherwise.
     */
    public int backPressCount = 0;

    /**
     * 显示退出确认对话框
     */
    public final void onShowAlert() {
        // The cancel button calls onCancelAlert, which does nothing; the confirm button goes to
        // onSureAlert, which closes the dialog and the activity.
        DialogUtils.showConfirmDialog(this, getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed), getString(R.string.veliteuisdk_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancelAlert(dialog, which);
                    }
                }, getString(R.string.veliteuisdk_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSureAlert(dialog, which);
                    }
                }, false, null)
                .show();
    }

    /**
     * 取消对话框确认
     *
     * @param dialog 对话框对象
     * @param which  用户选择结果
     */
    public static void onCancelAlert(DialogInterface dialog, int which) {
    }

    /**
     * 确认退出对话框
     *
     * @param dialog 对话框对象
     * @param which  用户选择结果
     */
    private void onSureAlert(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish so it is not left attached to a finishing
        // activity.
        dialog.dismiss();
        finish();
    }

    /**
     * 根据传入的Context、Scene等参数启动VideoFilterActivity页面
     *
     * @param context     Context对象
     * @param scene       要处理视频的Scene对象
     * @param requestCode startActivityForResult()中的对应码
     * @param filterMode  是否为滤镜模式
     */
    static public void start3(Context context, Scene scene, int requestCode, boolean filterMode) {
        // The context is cast to Activity for startActivityForResult, so passing a non-Activity
        // context throws ClassCastException.
        Intent intent = new Intent(context, VideoFilterActivity.class);
        // The scene travels as a Parcelable and loadScene reads it back with getParcelableExtra.
        intent.putExtra(StringDecoder.decode("", ""), scene);
        intent.putExtra(EXTRA_FILTER_MODE, filterMode);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 返回seekTime值
     *
     * @param activity 目标Activity
     * @return 返回seekTime值
     */
    public static float getSeekTime(VideoFilterActivity activity) {
        // These static accessors let the anonymous listeners below read and write this activity's
        // fields and call its methods.
        return activity.seekTime;
    }

    /**
     * 设置seekTime值
     *
     * @param activity 目标Activity
     * @param value    新的seekTime值
     * @return 设置后的seekTime值
     */
    public static float setSeekTime(VideoFilterActivity activity, float value) {
        // The assignment expression returns the new value, so a caller can store and use it in one
        // step.
        return activity.seekTime = value;
    }

    /**
     * 返回SeekBar对象
     *
     * @param activity 目标Activity
     * @return 返回activity中的SeekBar对象
     */
    public static SeekBar getSeekBar(VideoFilterActivity activity) {
        return activity.seekBar;
    }

    /**
     * 更新效果时间
     *
     * @param activity 目标Activity
     * @param time     时间点,毫秒数
     */
    public static void updateEffectsTimeStatic(VideoFilterActivity activity, int time) {
        activity.updateEffectsTime(time);
    }

    /**
     * 返回currentPositionMs字段值
     *
     * @param activity 目标Activity
     * @return currentPositionMs字段值
     */
    public static int getCurrentPositionMs(VideoFilterActivity activity) {
        return activity.currentPositionMs;
    }

    /**
     * 设置currentPositionMs字段值
     *
     * @param activity 目标Activity
     * @param value    新的currentPositionMs值
     * @return 设置后的currentPositionMs字段值
     */
    public static int setCurrentPositionMs(VideoFilterActivity activity, int value) {
        // openEditDialog uses the return value to reset the field and seek in one call:
        // seekTo(setCurrentPositionMs(this, 0)).
        return activity.currentPositionMs = value;
    }

    /**
     * 格式化时间
     *
     * @param activity 目标Activity
     * @param time     时间,毫秒数
     * @return 格式化后的时间String
     */
    public static String formatTimeStatic(VideoFilterActivity activity, int time) {
        return activity.getTime(time);
    }

    /**
     * 返回播放时间对象
     *
     * @param activity 目标Activity
     * @return 返回播放时间TextView对象
     */
    public static TextView getPlayTimeView(VideoFilterActivity activity) {
        return activity.playTimeView;
    }

    /**
     * 重新加载数据
     *
     * @param activity 目标Activity
     * @param target   要加入场景的VirtualVideo
     */
    public static void reloadVideoStatic(VideoFilterActivity activity, VirtualVideo target) {
        activity.reload(target);
    }

    /**
     * 返回progressMessage字段值
     *
     * @param activity 目标Activity
     * @return 返回progressMessage字段值
     */
    public static int getProgressMessage(VideoFilterActivity activity) {
        return activity.progressMessage;
    }

    /**
     * 返回currentTimeSeconds字段值
     *
     * @param activity 目标Activity
     * @return 返回currentTimeSeconds字段值
     */
    public static float getCurrentTimeSeconds(VideoFilterActivity activity) {
        return activity.currentTimeSeconds;
    }

    /**
     * 设置currentTimeSeconds字段值
     *
     * @param activity 目标Activity
     * @param value    新的currentTimeSeconds值
     * @return 返回设置后的currentTimeSeconds字段值
     */
    public static float setCurrentTimeSeconds(VideoFilterActivity activity, float value) {
        return activity.currentTimeSeconds = value;
    }

    /**
     * 返回editorView字段值
     *
     * @param activity 目标Activity
     * @return 返回editorView字段值
     */
    public static VirtualVideoView getEditorView(VideoFilterActivity activity) {
        return activity.editorView;
    }

    /**
     * 设置maxPositionMs字段值
     *
     * @param activity 目标Activity
     * @param value    新的maxPositionMs值
     * @return 设置后的maxPositionMs字段值
     */
    public static int setMaxPositionMs(VideoFilterActivity activity, int value) {
        return activity.maxPositionMs = value;
    }

    /**
     * 格式化时间
     *
     * @param activity 目标Activity
     * @param time     时间,毫秒数
     * @return 格式化后的时间String
     */
    public static String formatTimeTextStatic(VideoFilterActivity activity, int time) {
        return activity.getTime(time);
    }

    /**
     * 返回totalTimeView字段值
     *
     * @param activity 目标Activity
     * @return 返回totalTimeView字段值
     */
    public static TextView getTotalTimeView(VideoFilterActivity activity) {
        return activity.totalTimeView;
    }

    /**
     * 返回firstLaunch字段值
     *
     * @param activity 目标Activity
     * @return 返回firstLaunch字段值
     */
    public static boolean isFirstLaunch(VideoFilterActivity activity) {
        return activity.firstLaunch;
    }

    /**
     * 设置firstLaunch字段值
     *
     * @param activity 目标Activity
     * @param value    新的firstLaunch值
     * @return 设置后的firstLaunch字段值
     */
    public static boolean setFirstLaunch(VideoFilterActivity activity, boolean value) {
        return activity.firstLaunch = value;
    }

    /**
     * 设置滤镜
     *
     * @param activity 目标Activity
     */
    public static void setupFilterUiStatic(VideoFilterActivity activity) {
        activity.setupFilterUi();
    }

    /**
     * 显示一个对话框
     */
    public final void openEditDialog() {
        // Playback is paused before the exporter takes over.
        pause();
        final VideoExporter mVideoExporter = new VideoExporter(this, new VideoExporter.CancelListener() {
            @Override
            public void addData(VirtualVideo video) {
                // The exporter hands over its own VirtualVideo, and reload appends every scene in
                // sceneList to it.
                reloadVideoStatic(VideoFilterActivity.this, video);
            }

            @Override
            public void onCancel() {
                // When the export is cancelled, the preview is rebuilt and rewound to 0 along with
                // the seek bar.
                setPlaybackEnabled(false);
                seekTo(setCurrentPositionMs(VideoFilterActivity.this, 0));
                getSeekBar(VideoFilterActivity.this).setProgress(0);
            }
        });
        // Adding 0f forces float division: a 1920x1080 video gives 1.777…, while plain int
        // division would give 1.
        mVideoExporter.exportWithAspectRatio(editorView.getVideoWidth() / (editorView.getVideoHeight() + 0f), exportSucceeded);
    }

    /**
     * 设置滤镜UI样式,
     */
    public final void setupFilterUi() {
        // Both record stores are initialised before onFilter attaches the fragment.
        MediaRecordStore.getInstance().init(this);
        ResourceRecordStore.getInstance().init(this);
        // filterMode picks the title bar text, and onFilter passes the same flag to the fragment.
        if (filterMode) {
            initTopBar(R.string.veliteuisdk_filter);//滤镜
        } else {
            initTopBar(R.string.veliteuisdk_toning);//调色
        }
        onFilter();
    }

    /**
     * 更新时间
     *
     * @param updateTime 要更新到的时间点,毫秒数
     */
    public final void updateEffectsTime(int updateTime) {
        for (int i = 0; i < effectMap.size(); i++) {
            // Each listener gets the position and the total duration, both in milliseconds.
            effectMap.valueAt(i).onPlayProgress(updateTime, MediaUtils.floatToMillis(editorView.getDuration()));
        }
    }

    /**
     * 加载场景
     */
    public final void loadScene() {
        filterMode = getIntent().getBooleanExtra(EXTRA_FILTER_MODE, false);
        // If the scene extra is missing, this is null, and the activity shows a toast and finishes
        // without building any views.
        final Scene scene = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        if (scene == null) {
            onToast(R.string.veliteuisdk_no_media);
            finish();
        } else {
            sceneList.add(scene);
            // initView has to run first because it creates video and editorView, which
            // setPlaybackEnabled and fixPreviewSize use.
            initView();
            uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
            setPlaybackEnabled(false);
            // Starts as 0x0; fixPreviewSize fills it in from the player's maximum preview size and
            // the scene list.
            previewSize = new BaseVirtual.Size(0, 0);
            fixPreviewSize();
            previewFrame.setAspectRatio(aspectRatio);
            // The frame and the player get the same ratio, so the layout and the rendered video
            // agree.
            editorView.setPreviewAspectRatio(aspectRatio);

            previewContainer.post(() -> updatePreviewSize());
            // The scene duration is turned into milliseconds; shared EditData drops items after it
            // and moves its current time to it.
            final int duration = MediaUtils.floatToMillis(scene.getDuration());
            EditData.getInstance().removeItemsAfter(duration);
            EditData.getInstance().setCurrentTime(duration);
            setOverlayContainer(previewContainer);
            timeline.setDuration(duration);
        }
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportReady() {
        openEditDialog();
    }

    @Override
    public VirtualVideo getVideo() {
        // Built on the first call and cached, so scenes added to sceneList after that call do not
        // show up here.
        if (sceneVideo == null) {
            sceneVideo = new VirtualVideo();
            for (Scene scene : sceneList) {
                Scene sceneCopy = scene.copy();
                // Only the copies lose their transition; the scenes in sceneList keep theirs.
                sceneCopy.setTransition(null);
                sceneVideo.addScene(sceneCopy);
            }
        }
        return sceneVideo;
    }

    @Override
    public void onExport2() {
        onSure();
        // The message is queued on the handler's looper, so the pause and startExport in
        // handleMessage run after this method returns.
        handler6.sendEmptyMessage(progressMessage);
    }

    public int getPlaybackPosition() {
        return getCurrentPosition();
    }

    @Override
    public void cancel() {
        
    }

    @Override
    public void onReady() {
        DialogUtils.hideLoading();
    }

    /** A panel in edit state (a sticker or text being placed) hides the title bar buttons. */
    @Override
    public void onEditStateChanged(boolean editing) {
        // setButtonsVisible uses INVISIBLE, so the hidden buttons still take up their space in the
        // title bar.
        setButtonsVisible(!editing);
    }

    public void setButtonsVisible(boolean visible) {
        //左边的按钮
        $(R.id.btnLeft)
                .setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        //右边的按钮
        $(R.id.btnRight)
                .setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onFilterChanged(VisualFilterConfig config, int position, String name) {
        if (editorView != null) {
            // Playback is paused before the filter on the preview video is changed.
            if (editorView.isPlaying()) {
                pause();
            }
            try {
                video.changeFilter(config);
            } catch (InvalidArgumentException e) {
                
            }
        }
    }

    public Scene getCurrentScene() {
        return null;
    }

    /**
     * 修复预览尺寸
     */
    public final void fixPreviewSize() {
        // The width is set to the player's maximum preview dimension and the height to 0;
        // getMediaObjectOutSize then works on this size with the scenes. For example, a result of
        // 1280x720 gives an aspect ratio of 1.777….
        previewSize.set(editorView.getPreviewMaxWH(), 0);
        BaseVirtual.getMediaObjectOutSize(sceneList, 0.0f, previewSize);
        aspectRatio = previewSize.width / (previewSize.height + 0f);
    }

    @Override
    public int getCurrentPosition() {
        if (null != editorView) {
            // Without a player view, the position is 0 ms and getDuration gives 1 ms.
            return MediaUtils.floatToMillis(editorView.getCurrentPosition());
        } else {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        if (null != editorView) {
            return MediaUtils.floatToMillis(editorView.getDuration());
        } else {
            return 1;
        }
    }

    @Override
    public VirtualVideoView getEditor() {
        // Both getters just return the field, which is null before initView and after onDestroy.
        return null != editorView ? editorView : null;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return null != video ? video : null;
    }

    @Override
    public List<Scene> getSceneList() {
        return sceneList;
    }

    @Override
    public void setLooping(boolean looping) {
        
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * 初始化
     */
    public final void init() {
        // The bitmap cache log directory is set before the scene is loaded.
        BitmapCache.getInstance().setLogDir(StoragePaths.getLogDir());
        loadScene();
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        // A new empty VirtualVideo; setPlaybackEnabled resets and refills it from sceneList each
        // time.
        video = new VirtualVideo();
        previewFrame = (PreviewFrameLayout) $(R.id.rlPlayerContainer);
        previewContainer = (RelativeLayout) $(R.id.rlPreview);
        editorView = (VirtualVideoView) $(R.id.epvPreview);
        editorView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                // On each progress report, the position is stored in ms and seconds, the listeners
                // are updated, and the label and bar are moved.
                setCurrentPositionMs(VideoFilterActivity.this, MediaUtils.floatToMillis(position));
                updateEffectsTimeStatic(VideoFilterActivity.this, getCurrentPositionMs(VideoFilterActivity.this));
                setSeekTime(VideoFilterActivity.this, position);
                // Example: a position of 5 s, a total of 20 s and a bar max of 100 give progress
                // 25. This depends on currentTimeSeconds having been set by onPlayerPrepared.
                float progressTmp = position / getCurrentTimeSeconds(VideoFilterActivity.this) * getSeekBar(VideoFilterActivity.this).getMax();
                getPlayTimeView(VideoFilterActivity.this).setText(formatTimeStatic(VideoFilterActivity.this, MiscUtils.s2ms(position)));
                getSeekBar(VideoFilterActivity.this).setProgress((int) Math.floor(progressTmp));
            }

            @Override
            public void onPlayerPrepared() {
                DialogUtils.hideLoading();
                // The duration is stored twice: in ms for clamping in seekTo and start, and in
                // seconds for the seek bar mapping and the total time label.
                setMaxPositionMs(VideoFilterActivity.this, MediaUtils.floatToMillis(getEditorView(VideoFilterActivity.this).getDuration()));
                setCurrentTimeSeconds(VideoFilterActivity.this, getEditorView(VideoFilterActivity.this).getDuration());
                String time = formatTimeTextStatic(VideoFilterActivity.this, MiscUtils.s2ms(getCurrentTimeSeconds(VideoFilterActivity.this)));
                getTotalTimeView(VideoFilterActivity.this).setText(time);
                // The first prepare clears the flag and sets up the filter UI; later prepares
                // after a rebuild skip this step.
                if (isFirstLaunch(VideoFilterActivity.this)) {
                    setFirstLaunch(VideoFilterActivity.this, false);
                    setupFilterUiStatic(VideoFilterActivity.this);
                }
                int i;
                // Each listener is told that playback started, then it is given the current
                // position right away.
                for (i = 0; i < getEffectMap(VideoFilterActivity.this).size(); ++i) {
                    ((VideoEditorView.PreviewListener2) getEffectMap(VideoFilterActivity.this).valueAt(i)).onPlayStart();
                }
                updateEffectsTimeStatic(VideoFilterActivity.this, MediaUtils.floatToMillis(getEditorView(VideoFilterActivity.this).getCurrentPosition()));
                hideOverlay();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                StringDecoder.decode("", "");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decode("", ""));
                stringBuilder.append(what);
                stringBuilder.append(StringDecoder.decode("", ""));
                stringBuilder.append(extra);
                // Hides the loading dialog and shows the preview error alert with a single confirm
                // button; the method then returns false.
                DialogUtils.hideLoading();
                DialogUtils.showAlert(VideoFilterActivity.this,
                        "",
                        VideoFilterActivity.this.getString(R.string.veliteuisdk_preview_error),
                        VideoFilterActivity.this.getString(R.string.veliteuisdk_sure),
                        null,
                        null,
                        null);
                return false;

            }

            @Override
            public void onPlayerCompletion() {
                int i = 0;
                // On completion, each listener is told playback stopped, then the player pauses
                // and rewinds to 0 along with the seek bar.
                while (i < getEffectMap(VideoFilterActivity.this).size()) {
                    ((VideoEditorView.PreviewListener2) getEffectMap(VideoFilterActivity.this).valueAt(i)).onPlayStop();
                    ++i;
                }
                pause();
                setSeekTime(VideoFilterActivity.this, 0);
                seekTo(0);
                getSeekBar(VideoFilterActivity.this).setProgress(0);
            }

        });
    }

    /**
     * 添加特效
     *
     * @param previewListener2 预览监听器2
     */
    @Override
    public void addPreviewListener(VideoEditorView.PreviewListener2 previewListener2) {
        // Listeners are keyed by hashCode; a second listener with an equal hashCode replaces the
        // first, and removal drops whichever one is stored under that key.
        effectMap.append(previewListener2.hashCode(), previewListener2);
    }

    /**
     * 移除效果
     *
     * @param previewListener2 预览监听器2
     */
    @Override
    public void removePreviewListener(VideoEditorView.PreviewListener2 previewListener2) {
        effectMap.remove(previewListener2.hashCode());
    }

    @Override
    public boolean isPlaying() {
        return editorView != null && editorView.isPlaying();
    }

    @Override
    public void setPlaybackEnabled(boolean flag) {
        // Rebuilds playback from scratch: the player and the video are reset, every scene is
        // appended again by reload, and the video is built into the player view. The flag argument
        // is not read here.
        editorView.reset();
        video.reset();
        reload(video);
        try {
            video.build(editorView);
        } catch (InvalidStateException e) {
            
        }
    }

    @Override
    public FrameLayout getContainer() {
        return null;
    }

    @Override
    public void onPreview(int index, int start, int end) {
        
    }

    @Override
    public void onProportionChanged(float proportion) {
        
    }

    @Override
    public void onSure() {
        
    }

    @Override
    public void setSelectedTemplate(AETemplateInfo info) {
        
    }

    @Override
    public void onBackPressed() {
        // The system back key always asks for confirmation before leaving.
        onShowAlert();
    }

    @Override
    public void onBack() {
        if (backPressCount == 0) {
            onShowAlert();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK is not initialised, the activity finishes before a layout is inflated, and
        // the return skips all the setup below.
        if (!AlvaZa.isInitialized()) {
            StringDecoder.decode("", "");
            finish();
            return;
        }
        firstLaunch = true;
        setContentView(R.layout.velite_activity_video_filter_layout);
        timeLayout = (RelativeLayout) $(R.id.rlTime);
        playButton = (ImageView) $(R.id.btnPlay);
        playTimeView = (TextView) $(R.id.tvPlayTime);
        totalTimeView = (TextView) $(R.id.tvTotalTime);
        seekBar = (SeekBar) $(R.id.seekBarTime);
        timeLayout.setVisibility(View.VISIBLE);
        // The button toggles play and pause; start and pause also switch its icon.
        playButton.setOnClickListener(v -> {
            if (editorView.isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Records whether playback was running when the drag began, so it can resume when the
            // drag ends.
            public boolean wasPlaying = false;

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek. Example: progress 50 of a max of 100 with a 20 s total
                    // gives 10 s, which goes through MiscUtils.s2ms to seekTo.
                    setSeekTime(VideoFilterActivity.this, (progress * 1.0f / getSeekBar(VideoFilterActivity.this).getMax() * getCurrentTimeSeconds(VideoFilterActivity.this)));
                    seekTo(MiscUtils.s2ms(getSeekTime(VideoFilterActivity.this)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                this.wasPlaying = getEditorView(VideoFilterActivity.this).isPlaying();
                if (this.wasPlaying) {
                    pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the player is seeked directly in seconds, which bypasses the
                // clamping and the currentPositionMs update in seekTo.
                setSeekTime(VideoFilterActivity.this, (seekBar.getProgress() * 1f / seekBar.getMax() * getCurrentTimeSeconds(VideoFilterActivity.this)));
                getEditorView(VideoFilterActivity.this).seekTo(getSeekTime(VideoFilterActivity.this));
                if (this.wasPlaying) {
                    start();
                }
            }
        });

        // init runs after the views and listeners are bound, since loadScene and the player
        // callbacks use them.
        init();
    }

    @Override
    public void onDestroy() {
        // Tears down the shared singletons, caches and stores along with this activity's player
        // and video. After this, editorView, video, effectMap and timeline are null.
        super.onDestroy();
        DialogUtils.hideLoading();
        StyleLoader.getInstance().loadDefaultStyle();
        TypefaceCache.clearCache();
        MediaCache.getInstance().close();
        BuiltinStyleRepository.getInstance().close();
        StyleInfoStore.getInstance().close();
        ResourceRecordStore.getInstance().close();
        PipMediaHolder.release();
        if (null != editorView) {
            editorView.cleanUp();
            editorView = null;
        }
        if (null != video) {
            video.release();
            video = null;
        }
        if (effectMap != null) {
            effectMap.clear();
            effectMap = null;
        }
        timeline = null;
        EditData.getInstance().reset();
        BitmapCache.getInstance().release();
    }

    @Override
    public void start() {
        // Rewinds when playback is at or within 5 ms of the end: with a max of 20000, a position
        // of 19996 restarts from 0.
        if (maxPositionMs > 0 && currentPositionMs >= maxPositionMs - 5) {
            currentPositionMs = 0;
        }
        seekTo(currentPositionMs);
        editorView.start();
        playButton.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_pause);
    }

    @Override
    public void pause() {
        // pause is called on the player only while it is playing, but the play icon is always
        // restored.
        if (editorView.isPlaying()) {
            editorView.pause();
        }
        playButton.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
    }

    @Override
    public void seekTo(int currentPositionMs) {
        // The target is clamped to the range from 0 to maxPositionMs: -10 becomes 0, and 25000
        // becomes 20000 when the max is 20000.
        if (currentPositionMs < 0) {
            currentPositionMs = 0;
        }
        if (maxPositionMs > 0 && currentPositionMs > maxPositionMs) {
            currentPositionMs = maxPositionMs;
        }
        if (null != editorView) {
            // The player seeks, and the field updates, only when the target differs from the
            // player's current position; the time label is always refreshed.
            if (currentPositionMs != getCurrentPosition()) {
                editorView.seekTo(MediaUtils.msToSeconds(currentPositionMs));
                this.currentPositionMs = currentPositionMs;
            }
        }
        playTimeView.setText(getTime(currentPositionMs));
    }

    /**
     * 进行滤镜创建
     */
    public final void onFilter() {
        filterFragment = net.dalrivio.publik.fragment.filter.FilterGroupFragment.newInstance(uiConfig, filterMode);
        filterFragment.setHideBottomMenu(true);
        // The fragment is given the first media of the first scene, so sceneList and that scene's
        // media list must not be empty.
        filterFragment.setMediaObject(sceneList.get(0).getAllMedia().get(0));
        changeFragment(R.id.fl_fragment_container, filterFragment);
        // After the fragment is attached, the preview rewinds to 0 and starts playing if it is not
        // already playing.
        seekTo(0);
        if (!isPlaying()) {
            start();
        }
    }

    /**
     * 重新加载场景数据
     *
     * @param target 要加入场景的VirtualVideo
     */
    public final void reload(VirtualVideo target) {
        int scenesSize = sceneList.size();
        // Appends every scene in order without clearing target first, so callers reset the video
        // beforehand, as setPlaybackEnabled does.
        for (int index = 0; index < scenesSize; ++index) {
            target.addScene(sceneList.get(index));
        }
    }

    @Override
    public VolumeConfig getVolumeConfig() {
        // The same FilterConfig that holds the duration is served as the volume configuration.
        return timeline;
    }
}
