/*
 * Previews one media object taken from an incoming scene while a speed fragment changes its
 * playback speed. onCreate copies the entry scene's background and first media into a private
 * single-media scene and wires the fragment through a ProgressListener and a CollageHost. It then
 * builds the preview with setPlaybackEnabled, which rebuilds virtualVideo into editorView. Player
 * callbacks and seek bar drags keep the time label, the seek bar and the registered preview
 * listeners in step, all scaled by totalDuration. Exporting snapshots the scene into savedScene
 * first, and onExportReady hands that copy to a VideoExporter.
 */
package net.dalrivio.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.editor.VideoEditorView;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.publik.fragment.speed.SpeedGroupFragment;
import net.dalrivio.publik.model.CollageInfo;

import codec.StringDecoder;

import app.media5.MediaUtils;
import app.media5.DialogUtils;

import app.listeners.CollageHost;
import app.listeners.ProgressListener;
import host.FilterHost;

/**
 * 变速预览界面
 *
 */
public class SpeedPreviewActivity extends LiteBaseActivity implements app.listeners.PreviewListener2, FilterHost,
        VideoEditorView {
    public static final String sceneExtraKey = StringDecoder.decode("", "");
    public PreviewFrameLayout previewFrame;
    public VirtualVideoView editorView;
    public TextView playTimeView;
    public TextView totalTimeView;
    public SeekBar timeSeekBar;
    public float aspectRatio = 0F;
    /**
     * Speed-adjusted length in seconds: seekTo divides a seconds value by it, and updateDuration
     * converts it to milliseconds only for display.
     */
    public float totalDuration;
    public ImageView playButton;
    /**
     * -1 means nothing to restore. onPause stores milliseconds here. onResume seeks to the start
     * for 0, and for a positive value seeks, plays and resets it to -1.
     */
    public int savedPosition;
    //场景
    public Scene savedScene;
    /**
     * Holds only the media being sped up; setPlaybackEnabled adds it to virtualVideo on every
     * rebuild.
     */
    public Scene scene = VirtualVideo.createScene();
    public VirtualVideo virtualVideo = new VirtualVideo();

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
     * result comes back under requestCode.
     */
    public static void launch(Context context, Scene entryScene, int requestCode) {
        Intent it = new Intent(context, SpeedPreviewActivity.class);
        it.putExtra(StringDecoder.decode("", ""), entryScene);
        ((Activity) context).startActivityForResult(it, requestCode);
    }

    public SpeedGroupFragment speedFragment;
    //视频编辑界面的背景 ，跟场景编辑界面保持一致
    public int backgroundColor;
    /**
     * Used as the preview background only when backgroundColor is -1.
     */
    public MediaObject backgroundImage;
    //变速的媒体对象
    public MediaObject mediaObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing scene extra leaves entryScene null and the next lines throw; an empty media
        // list makes get(0) throw.
        setContentView(R.layout.veliteuisdk_activity_speed_prieview);
        //取到主界面传过来的场景
        Scene entryScene = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        //设置一些跟主界面相关的值
        backgroundColor = entryScene.getBackgroundColor();
        backgroundImage = entryScene.getBackground();
        // Defaults to 0 when the extra is absent; setPlaybackEnabled passes it to
        // setPreviewAspectRatio.
        aspectRatio = getIntent().getFloatExtra(StringDecoder.decode("", ""), 0F);
        //取到变速对象
        mediaObject = entryScene.getAllMedia().get(0);
        //添加到内部的场景
        scene.addMedia(mediaObject);

        // The listeners must be set before loadFromMedia so the fragment's callbacks reach
        // mediaObject and the internal scene.
        speedFragment = SpeedGroupFragment.newInstance();
        //设置一些设置变速回调值
        speedFragment.setListeners(new ProgressListener() {
            // Applies the speed with the fragment's apply flag and refreshes the media; the
            // preview is not rebuilt here.
            @Override
            public void seekTo(float msec, boolean apply) {
                //变速取到当前的变速值
                mediaObject.setSpeed(msec, apply);
                mediaObject.refresh();
            }

            // Any progress report from the fragment closes the screen, whatever the arguments.
            @Override
            public void updateProgress(float progress, boolean realTime) {
                //返回上一个界面
                finish();
            }

            // The position is read before the speed changes and restored after, as the same
            // millisecond value on the new timeline. Example: at 4000 ms, doubling the speed
            // halves totalDuration but still seeks to 4000 ms. The preview is rebuilt only when
            // delay is true.
            @Override
            public void setPlaybackState(float msec, boolean realTime, boolean delay) {
                pause();
                //获得当前的播放时间
                int timeMs = SpeedPreviewActivity.this.getCurrentPosition();
                //设置原始时间的播放速度
                mediaObject.setSpeed(msec, realTime);
                if (delay) {
                    setPlaybackEnabled(false);
                }
                updateDuration();
                SpeedPreviewActivity.this.seekTo(timeMs);
            }

            // Reports the speed-independent length, not the playhead: a 10 s clip gives 10000 at
            // any speed.
            @Override
            public int getCurrentPosition() {
                //根据原始速度获得总时间
                return MediaUtils.floatToMillis(mediaObject.getDurationNoneSpeed());
            }
        }, new CollageHost() {
            @Override
            public CollageInfo getCollageInfo() {
                return null;
            }

            // The fragment works on the internal single-media scene, not on the entry scene.
            @Override
            public Scene getScene() {
                return scene;
            }

            @Override
            public void onSure() {
                //返回上一个界面
                finish();
            }
        });
        // The fragment loads the media while its effect infos are still set; they are cleared
        // before the preview is first built.
        speedFragment.loadFromMedia(mediaObject);
        //清除特效信息
        mediaObject.setEffectInfos(null);
        initView();

        setPlaybackEnabled(false);

        // The overlay covers previewFrame until onPlayerPrepared calls hideOverlay.
        setOverlayContainer(previewFrame);
        // The float extra is passed straight to the view without conversion; it defaults to 0.
        editorView.seekTo(getIntent().getFloatExtra(StringDecoder.decode("", ""), 0f));

        speedFragment.setBottomMenuHidden(true);
        changeFragment(R.id.fragmentParent, speedFragment);
    }

    /**
     * Must run before setPlaybackEnabled, which needs editorView.
     */
    public final void initView() {

        previewFrame = (PreviewFrameLayout) $(R.id.rlPreview);
        editorView = (VirtualVideoView) $(R.id.epvPreview);
        playButton = (ImageView) $(R.id.btnPlay);
        playTimeView = (TextView) $(R.id.tvPlayTime);
        totalTimeView = (TextView) $(R.id.tvTotalTime);
        timeSeekBar = (SeekBar) $(R.id.seekBarTime);

        playButton.setOnClickListener(playClickListener);
        // Maps bar progress to seconds as progress / max * totalDuration. Example: max 100,
        // progress 25, 8 s total gives 2 s, then 2000 ms.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public float lastSeekTimeS = 0.0f;
            public boolean wasPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls in seekTo and onGetCurrentPosition
                // arrive with fromUser false, so they do not seek again.
                if (fromUser) {
                    lastSeekTimeS = progress * 1.0F / timeSeekBar.getMax()
                            * totalDuration;
                    SpeedPreviewActivity.this.seekTo(MiscUtils.s2ms(lastSeekTimeS));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused for the drag and resumed in onStopTrackingTouch only if it
                // was running when the drag began.
                wasPlaying = editorView.isPlaying();
                if (wasPlaying) {
                    pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final position is recomputed from the bar, so the last point of the drag is
                // always applied.
                lastSeekTimeS = seekBar.getProgress() * 1.0F / seekBar.getMax()
                        * totalDuration;
                SpeedPreviewActivity.this.seekTo(MediaUtils.floatToMillis(lastSeekTimeS));
                if (wasPlaying) {
                    start();
                }
            }
        });
        setViewVisibility(R.id.rlBottomMenu, false);
        initTopBar(R.string.veliteuisdk_preview_speed);
        previewFrame.setClickable(true);

        // Starts with nothing to restore on the first onResume.
        savedPosition = -1;
        editorView = (VirtualVideoView) $(R.id.epvPreview);
        editorView.setOnClickListener(playClickListener);
        // playerListener drives the time label, the seek bar and dispatchProgress.
        editorView.setOnPlaybackListener(playerListener);
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        // Tapping the preview area toggles playback, like playClickListener.
        if (view.getId() == R.id.rlPreview) {
            if (editorView.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    }

    /**
     * 刷新总播放时间
     */
    public final void updateDuration() {
        // Uses the speed-adjusted duration, unlike getDurationNoneSpeed in the fragment callback.
        totalDuration = mediaObject.getDuration();
        totalTimeView.setText(getTime(MediaUtils.floatToMillis(totalDuration)));

    }

    /**
     * 按视频宽高更新预览区域比例
     */
    public void updatePreviewFrameAspect(int width, int height) {
        // The float cast keeps the ratio fractional, e.g. 1920/1080 gives about 1.78 rather than
        // 1.
        previewFrame.setAspectRatio((float) width / height);
    }

    /**
     * Shared by the play button and the video view.
     */
    public View.OnClickListener playClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (editorView.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    };

    public PlayerControl.PlayerListener playerListener = new PlayerControl.PlayerListener() {

        @Override
        public void onPlayerPrepared() {
            // totalDuration is set here before any progress scaling depends on it.
            DialogUtils.dismissProgress();
            updateDuration();
            updatePreviewFrameAspect(editorView.getVideoWidth(), editorView
                    .getVideoHeight());
            hideOverlay();
        }

        @Override
        public void onPlayerCompletion() {
            // Completion shows the play icon and rewinds to 0 through onComplete.
            pause();
            SpeedPreviewActivity.this.onComplete();
        }

        @Override
        public void onGetCurrentPosition(float msec) {
            int millis = MiscUtils.s2ms(msec);
            playTimeView.setText(getTime(millis));

            float value = msec / totalDuration
                    * timeSeekBar.getMax();

            timeSeekBar.setProgress((int) Math.floor(value));
            dispatchProgress(millis);
        }

        @Override
        public boolean onPlayerError(int what, int extra) {
            // Returning false leaves further error handling to the player.
            SpeedPreviewActivity.this.onToast(R.string.veliteuisdk_preview_error);
            return false;
        }
    };

    public final void onComplete() {
        playButton.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
        editorView.seekTo(0F);
    }

    public boolean previewing;
    public int previewEndTime = 0;
    public boolean previewForward = false;

    /**
     * 开始预览
     */
    @Override
    public void start() {
        // Shows the pause icon whether or not playback was already running.
        editorView.start();
        playButton.setImageResource(R.drawable.vepub_btn_edit_pause);

    }

    /**
     * 暂停预览
     */
    @Override
    public void pause() {
        // The view is paused only if it is playing, but the play icon is always restored.
        if (editorView.isPlaying()) {
            editorView.pause();
        }
        playButton.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
    }

    @Override
    public int getCurrentPosition() {
        return MediaUtils.floatToMillis(editorView.getCurrentPosition());
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getDuration() {
        return MediaUtils.floatToMillis(editorView.getDuration());
    }

    /**
     * Listeners are keyed by hashCode, so adding a second listener with an equal hash replaces the
     * first, and remove drops whichever holds that key.
     */
    public SparseArray<VideoEditorView.PreviewListener2> progressListeners = new SparseArray<>();

    @Override
    public void removePreviewListener(VideoEditorView.PreviewListener2 listener) {
        progressListeners.remove(listener.hashCode());
    }

    @Override
    public void addPreviewListener(VideoEditorView.PreviewListener2 listener) {
        progressListeners.append(listener.hashCode(), listener);
    }

    public final void dispatchProgress(int msec) {
        // Each listener gets the position and the total length, both in milliseconds.
        for (int i = 0; i < progressListeners.size(); i++) {
            progressListeners.valueAt(i).onPlayProgress(msec,
                    MediaUtils.floatToMillis(editorView.getDuration()));
        }
    }

    public final void setPreview(boolean previewing) {
        this.previewing = previewing;
    }

    @Override
    public void onPreview(int startTime, int endTime, int max) {
        pause();
        setPreview(true);
        if (startTime < 0) {
            previewForward = false;
        } else {
            previewForward = true;
        }
        this.previewEndTime = max;
        start();

    }

    @Override
    public boolean isPreviewEnabled() {
        return false;
    }

    /**
     * 刷新总播放时间、进度
     */
    public final void refreshDuration() {

        // Recomputes the total first so the seek below rescales the bar against the new length.
        updateDuration();
        seekTo(getCurrentPosition());
    }

    @Override
    public void seekTo(int msec) {

        // Converts milliseconds to seconds for the view. Progress is floor(sec / totalDuration *
        // max): 1500 ms of 6 s on a bar of max 1000 gives 250.
        float sec = MediaUtils.msToSeconds(msec);

        if (editorView != null) {
            editorView.seekTo(sec);
        }
        playTimeView.setText(getTime(msec));

        timeSeekBar.setProgress((int) Math.floor(sec / totalDuration * timeSeekBar.getMax()));
    }

    @Override
    public void onReady() {

    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public boolean isReady() {

        return false;
    }

    @Override
    public FrameLayout getContainer() {

        return null;
    }

    @Override
    public void onFilterChanged(VisualFilterConfig config, int effectIndex, String effectName) {

    }

    @Override
    public int[] getIndexTime() {

        // Spans the whole internal scene, from 0 to its duration in milliseconds.
        return new int[]{0, MediaUtils.floatToMillis(scene.getDuration())};
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onDestroy() {
        // The view is stopped and reset before super.onDestroy, and the virtual video is released
        // afterwards.
        if (editorView != null) {
            editorView.stop();
            editorView.reset();
        }
        super.onDestroy();

        virtualVideo.release();
        speedFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A saved 0 only rewinds and leaves savedPosition at 0, without resuming playback.
        if (savedPosition == 0)
            editorView.seekTo(0F);
        if (savedPosition > 0 && editorView != null) {
            editorView.seekTo(MediaUtils.msToSeconds(savedPosition));
            savedPosition = -1;
            start();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the screen only through what the fragment does.
        if (speedFragment != null) {
            speedFragment.onBackPressed();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (editorView != null) {
            pause();
            // Pause first so the stored position is where playback stopped.
            savedPosition = MediaUtils.floatToMillis(editorView.getCurrentPosition());
        }
    }

    @Override
    public void onSpeed(boolean bottomMenuShowing, int[] voiceMarkers) {
        pause();
        // Markers are read as [start, end] and previewed only when start precedes end; the
        // duration is refreshed in every case.
        if (voiceMarkers != null) {
            int startTime = voiceMarkers[0], endTime = voiceMarkers[1];
            if (startTime < endTime) {
                onPreview(-1, startTime, endTime);
            }
        }
        refreshDuration();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onSure() {

    }

    @Override
    public void onExportReady() {
        // Relies on saveCurrentScene having filled savedScene before this callback.
        showScene(savedScene);
    }

    @Override
    public void onExport2() {
        saveCurrentScene();
    }

    /**
     * 备份当前场景并导出
     */
    public final void saveCurrentScene() {
        pause();
        //备份场景到另外一个对象
        savedScene = scene.copy();
        //导出
        startExport();
    }

    /**
     * 按预览区域比例导出场景
     *
     * @param s 场景
     */
    public final void showScene(Scene s) {
        // The export ratio is the preview view's current width over height; the lambda adds the
        // given scene to the exported video.
        new VideoExporter(this, videoObj -> {
            videoObj.addScene(s);
        })
                .exportWithAspectRatio(((float) editorView.getWidth() / editorView.getHeight()), exportSucceeded);
    }

    /**
     * 重新构建预览视频
     *
     * @param enable 未使用
     */
    @Override
    public void setPlaybackEnabled(boolean enable) {
        // Reset first so the scene is not added twice. backgroundColor -1 means the background
        // image is used instead.
        virtualVideo.reset();
        if (backgroundColor != -1) {
            scene.setBackground(backgroundColor);
        } else {
            scene.setBackground(backgroundImage);
        }
        editorView.setPreviewAspectRatio(aspectRatio);
        try {
            virtualVideo.addScene(scene);
            virtualVideo.build(editorView);
        } catch (InvalidStateException e) {
        }
    }

    @Override
    public void onProportionChanged(float v) {
    }

    /**
     * Export settings come from the SDK service, not from this screen.
     */
    @Override
    public ExportConfiguration getExportConfiguration() {
        //取配置信息
        return BaseSdkEntry.getSdkService().getExportConfig();
    }


    /**
     * The editor video is the preview's virtualVideo, while getVideo returns null.
     */
    @Override
    public VirtualVideo getEditorVideo() {
        return virtualVideo;
    }

    @Override
    public VirtualVideo getVideo() {
        return null;
    }

    @Override
    public VirtualVideoView getEditor() {
        return editorView;
    }

}
