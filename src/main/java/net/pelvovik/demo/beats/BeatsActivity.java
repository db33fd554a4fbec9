/*
 * Builds a beat-synced slideshow editor. It takes a SoundInfo carrying beat times, asks the user
 * to pick one media item per beat gap, cuts each item to the gap between consecutive beats, and
 * plays the result through a VirtualVideo bound to a VirtualVideoView. mSceneList is the shared
 * state: the scene strip, the side panels, the preview and the exporter all read it, and after
 * each edit onRefresh rebuilds the VirtualVideo from it and seeks back to where playback was.
 * Startup runs in order: onCreate registers the picker launcher and asks for permissions, and
 * onPermissionsSuccess then runs init, which wires the views, player, strip, export handler and
 * random helpers before launching the picker. The picker's answer reaches onRefreshScene. Side
 * panels are fragments swapped by changeFragment that call back through the listener interfaces
 * implemented here, while request codes 607, 619 and 620 route results from other screens.
 */
package net.pelvovik.demo.beats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.VideoConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.pelvovik.R;
import net.pelvovik.activity.BaseActivity;
import net.pelvovik.activity.InterceptAndCropActivity;
import net.pelvovik.activity.SelectMediaActivity;
import net.pelvovik.adapter.SceneListAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.api.SdkEntryHandler;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.contracts.SelectMediaContract;
import net.pelvovik.demo.beats.listener.AnimListener;
import net.pelvovik.demo.beats.listener.BackgroundListener;
import net.pelvovik.demo.beats.listener.MusicListener;
import net.pelvovik.demo.beats.listener.OnAnimListener;
import net.pelvovik.demo.beats.listener.OnTransitionListener;
import net.pelvovik.demo.beats.listener.TransitionListener;
import net.pelvovik.demo.beats.listener.VolumeListener;
import net.pelvovik.handler.ExportHandler;
import net.pelvovik.handler.edit.EditExportHandler;
import net.pelvovik.listener.RecycItemTouchHelperCallback;
import net.pelvovik.listener.VideoExportListener;
import net.pelvovik.manager.ExportConfiguration;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtSceneParam;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.VideoObjectPack;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.utils.AppConfiguration;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;

/**
 * Implements the panel and helper listener interfaces so fragments, the random transition and
 * animation helpers, and the export flow can read the scene list, music and durations and push
 * changes back into this screen.
 */
public class BeatsActivity extends BaseActivity implements
        TransitionListener, BackgroundListener, VolumeListener, VideoExportListener,
        AnimListener, MusicListener, OnTransitionListener, OnAnimListener {
    /**
     * Intent extra key for the SoundInfo; newInstance writes it and init reads it back, so both
     * sides must use this same constant.
     */
    private static final String PARAM_MUSIC = StringDecoder.decode("", "");

    /**
     * Starts the editor for a result with the chosen music and a fade animation; the caller
     * receives the outcome under requestCode.
     */
    public static void newInstance(Activity context, SoundInfo info, int requestCode) {
        Intent starter = new Intent(context, BeatsActivity.class);
        starter.putExtra(PARAM_MUSIC, info);
        context.startActivityForResult(starter, requestCode);
        context.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Ordered scenes of the slideshow; scene i starts at the summed durations of scenes 0..i-1,
     * which is how getIndexTime and getCurrentIndex map between indices and milliseconds.
     * onRefreshScene clears and refills it, and replaceMedia swaps single entries.
     */
    private final ArrayList<Scene> mSceneList = new ArrayList<>();
    /**
     * Music as passed in, with its beat list and trim range; onRefreshScene recomputes scene
     * lengths from it, while mSoundLoadInfo below holds the version trimmed to the slideshow
     * length that getMusic hands out.
     */
    private SoundInfo mSoundInfo;
    //加载音频对象
    private SoundInfo mSoundLoadInfo;

    /**
     * Currently selected scene and its index; menu actions, crop, replace and volume all act on
     * these, and onPosition plus the strip click handlers keep them in step with the adapter's
     * checked item.
     */
    private Scene mScene;
    private int mPosition;

    /**
     * Preview aspect ratio (width/height); -1 means unknown until onRefreshScene sets it from the
     * first placed media, and a non-positive value makes getClipRectF fall back to an empty rect.
     */
    private float mAspectRatio = -1F;

    private AnimHelper mAnimHelper; // 动画
    private TransitionHelper mTransitionHelper; // 转场

    private PreviewFrameLayout mPreview;
    private FrameLayout mLlContainer;

    private VirtualVideoView mVirtualVideoView;

    /**
     * Replaced by initVideo and by loadVideo when null; onDestroy releases it and sets it to null.
     */
    private VirtualVideo mVirtualVideo = new VirtualVideo();

    private ImageView mBtnPlay;

    private TextView mTvPosition;

    private ExtSeekBar2 mBarPosition;

    private RecyclerView mRvScene;
    private SceneListAdapter mSceneAdapter;

    private CanvasFragment mCanvasFragment;
    private MusicEditFragment mMusicEditFragment;
    private VolumeFragment mVolumeFragment;
    private TransitionFragment mTransitionFragment;
    private AnimFragment mAnimFragment;
    private EditExportHandler mExportHandler;
    /**
     * Panel now shown in rlFragment, or null when none is open; onBackPressed and onPosition
     * branch on which panel this is.
     */
    private BaseFragment mCurrentFragment;
    private RelativeLayout mRlFragment;
    /**
     * Scene popup menu; kept so a second tap can dismiss the previous one before a new one opens.
     */
    private PopupWindow mPopMenu;
    private ActivityResultLauncher<SelectMediaContract.IParam> mAlbumLauncher; // 选择媒体文件

    /**
     * Back handling order: pause first, then let the export panel consume the press (a non-zero
     * return). With scenes loaded, an open canvas panel or a hidden panel area leaves the screen,
     * any other open panel gets its own back, and an open area with no panel applies changes via
     * onSure. Without scenes, a confirm dialog appears when music is present.
     */
    @Override
    public void onBackPressed() {
        onVideoPause();
        if (mExportHandler != null && mExportHandler.onBackPressed() != 0) {
            return;
        }
        if (mSceneList.size() > 0) {
            if (mRlFragment.getVisibility() == View.VISIBLE) {
                if (mCurrentFragment != null) {
                    if (mCurrentFragment == mCanvasFragment) {
                        onBackBeats();
                    } else {
                        mCurrentFragment.onBackPressed();
                    }
                } else {
                    onSure();
                }
            } else {
                onBackBeats();
            }
        } else {
            if (mSoundInfo != null) {
                showExitDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Leaves the editor with no confirmation, dropping all scenes after stopping playback.
     */
    private void onBackBeats() {
        onVideoPause();
        mSceneList.clear();
        finish();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialised SDK the screen closes before any layout or launcher is set up, so
        // nothing below runs.
        if (!AlvaZa.isInitialized()) {
            StringDecoder.decode("", "");
            finish();
            return;
        }

        setContentView(R.layout.activity_beats);
        AppConfiguration.fixAspectRatio(this);

        // AndroidX requires registerForActivityResult to be called before the activity is started,
        // so the picker launcher is registered here even though it is only launched later from
        // initAlbum.
        mAlbumLauncher = registerForActivityResult(new SelectMediaContract(), this::onClickPreview);

        // Setup continues in onPermissionsSuccess, so every field that init creates stays null
        // until permissions are granted.
        checkPermission();
    }

    /**
     * Turns picked paths into one-media scenes; a path that MediaObject rejects is skipped, so
     * fewer scenes than paths can result. On success the first scene is selected and the size
     * button shown; an empty or null result (picker cancelled) or a failed re-time shows an error
     * and closes the screen.
     */
    private void onClickPreview(List<String> paths) {
        boolean isSuccess = false;
        if (paths != null && paths.size() > 0) {
            ArrayList<Scene> sceneList = new ArrayList<>();
            Scene scene;
            for (String path : paths) {
                scene = VirtualVideo.createScene();
                try {
                    MediaObject mediaObject = new MediaObject(path);
                    mediaObject.setClearImageDefaultAnimation(true);
                    scene.addMedia(mediaObject);
                    sceneList.add(scene);
                } catch (InvalidArgumentException e) {
                }
            }

            // onRefreshScene assigns each scene its beat-gap length, rebuilds the player and fills
            // the strip before the selection below is set.
            isSuccess = onRefreshScene(sceneList);

            if (isSuccess) {
                seekTo(0, true);
                mScene = mSceneList.get(0);
                mPosition = 0;
                mSceneAdapter.setCheck(0);
                $(R.id.btn_size).setVisibility(View.VISIBLE);
            }
        }

        if (!isSuccess) {
            onToast(getString(R.string.unknown_mistake));
            finish();
        }
    }

    @Override
    public void onPermissionsSuccess() {
        init();
    }

    private void init() {
        // The whole editor depends on this music; without it the screen closes before any view is
        // wired.
        mSoundInfo = getIntent().getParcelableExtra(PARAM_MUSIC);
        if (mSoundInfo == null) {
            finish();
            return;
        }

        // Order matters: initView finds mVirtualVideoView, which initVideo attaches its listener
        // to, and initSceneList creates the adapter that onRefreshScene fills, all before
        // initAlbum launches the picker whose callback uses them.
        initView();
        initVideo();
        initSceneList();

        mExportHandler = new EditExportHandler(this,
                getSupportFragmentManager(), $(R.id.ll_root));

        mTransitionHelper = new TransitionHelper(this);
        mAnimHelper = new AnimHelper(this);

        initAlbum();
    }

    /**
     * 选择媒体文件
     */
    private void initAlbum() {
        // Only asks for media while no scenes exist. The beat list is normalised to the scene
        // boundaries: beat 0 removed and the trim end appended as the final boundary. The picker
        // is then told how many items are needed. Example: beats [0, 1.2, 2.5] with trimEnd 3000
        // ms become [1.2, 2.5, 3.0], so 3 items are requested.
        if (mSceneList.size() <= 0) {
            ArrayList<Float> beatList = mSoundInfo.getBeatList();
            // The float cast boxes to Float, so remove(Object) runs and deletes the first beat
            // equal to 0, not the element at index 0.
            beatList.remove((float) 0);

            float trimEndF = Utils.ms2s(mSoundInfo.getTrimEnd());
            if (beatList.size() > 0) {
                // Trim end is appended only when the last beat lies before it, so no zero-length
                // final gap is created.
                if (beatList.get(beatList.size() - 1).floatValue() < trimEndF) {
                    beatList.add(trimEndF);
                }
            } else {
                beatList.add(trimEndF);
            }

            mAlbumLauncher.launch(new SelectMediaContract.IParam(0, beatList.size()));
        }
    }

    private void initSceneList() {
        // Horizontal strip of scenes; item clicks, refreshes from the adapter and transition taps
        // all route back into this activity's selection state.
        mRvScene = $(R.id.rvMedia);
        mRvScene.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false));

        mSceneAdapter = new SceneListAdapter(Glide.with(this));
        mSceneAdapter.setListener(new SceneListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Scene scene) {
                // Tapping a new item seeks to that scene and selects it; tapping the already
                // selected item opens the popup menu instead, with the volume entry enabled only
                // when its media is a video.
                onVideoPause();
                if (mPosition != position) {
                    int[] indexTime = getIndexTime(position);
                    // Seeking 5 ms past the scene start is needed because getCurrentIndex maps a
                    // time equal to a scene's end to that scene. Example with durations 1000 and
                    // 2000 ms: time 1000 gives index 0, while 1005 gives index 1, the tapped one.
                    int skip = 5;
                    seekTo(indexTime[0] + skip, true);

                    mPosition = position;
                    mScene = scene;
                    mSceneAdapter.setCheck(mPosition);
                } else {
                    mScene = scene;
                    boolean isChecked = mScene.getAllMedia().get(0).getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                    showMenu(view, isChecked);
                }
            }

            @Override
            public void onRefresh(ArrayList<Scene> sceneS) {
                // The list handed back by the adapter is re-timed against the beats, so scene
                // lengths follow slot positions, not the media.
                onRefreshScene(sceneS);
            }

            @Override
            public void onTransition(int position, Scene scene) {
                mSceneAdapter.setCheck(position);
                mPosition = position;
                mScene = scene;
                onClickTransition();
            }
        });
        mRvScene.setAdapter(mSceneAdapter);

        // Attaches touch gestures from RecycItemTouchHelperCallback to the strip, driven by the
        // scene adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new RecycItemTouchHelperCallback(mSceneAdapter, false));
        itemTouchHelper.attachToRecyclerView(mRvScene);
    }

    /**
     * Wires the close and export buttons, play toggle, seek bar, menu tabs and the two random
     * buttons; every handler assumes initVideo and initSceneList run right after.
     */
    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());
        $(R.id.btnExport).setOnClickListener(v -> onClickExport());

        mRlFragment = $(R.id.rlFragment);
        mPreview = $(R.id.preview);
        mLlContainer = $(R.id.linear_container);

        mVirtualVideoView = $(R.id.vvp_video);

        mBtnPlay = $(R.id.btn_player);
        mBtnPlay.setOnClickListener(v -> {
            if (mVirtualVideoView.isPlaying()) {
                onVideoPause();
            } else {
                onVideoStart();
            }
        });

        mTvPosition = $(R.id.tvPosition);
        mBarPosition = $(R.id.positionBar);
        mBarPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int duration = Utils.s2ms(mVirtualVideo.getDuration());
                    // Maps bar progress to milliseconds. Example: max 1000, progress 250, duration
                    // 8000 ms gives 2000 ms.
                    final int time = (int) (progress * 1f / mBarPosition.getMax() * duration);
                    // false leaves the bar alone, since the user's thumb already holds this
                    // progress.
                    seekTo(time, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing at touch start stops playback callbacks from moving the thumb under the
                // user's finger.
                onVideoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The scene tab closes any panel; the background and music tabs open their panels through
        // changeFragment.
        RadioGroup group = $(R.id.rgMenu);
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.rbScene) {
                hideFragment();
            } else if (checkedId == R.id.rbBackground) {
                onClickCanvas();
            } else if (checkedId == R.id.rbMusic) {
                onClickMusicEdit();
            }
        });

        // Shows a loading dialog and asks the helper for one random transition per scene;
        // randomList, which closes the dialog, applies the result.
        $(R.id.btnRandomTransition).setOnClickListener(view -> {
            SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
            mTransitionHelper.getRandom(mSceneList.size());
        });

        // Same flow for animations; randomAnimList applies the result and closes the dialog.
        $(R.id.btnRandomAnim).setOnClickListener(view -> {
            SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
            mAnimHelper.getRandom(mSceneList.size(), 1);
        });
    }

    /**
     * Confirms leaving with unsaved work: the cancel button only closes the dialog, while the
     * confirm button closes it and finishes the screen.
     */
    private void showExitDialog() {
        String message = getString(R.string.reload_exit_tips);
        String tip = getString(R.string.cancel_all_changed);
        String exitText = getString(R.string.cancel);
        SysAlertDialog.createAlertDialog(this, message, tip,
                exitText, R.color.sub_menu_bgcolor,
                (dialog, which) -> dialog.dismiss(), getString(R.string.sure),
                R.color.sub_menu_bgcolor, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }, false, null).show();
    }

    /**
     * Returns [start, end] in ms of the scene at position, clamping the index into the list's
     * range; start is the sum of earlier durations. Example with durations 1.5 s, 2 s, 1 s and
     * position 2: [3500, 4500]. Needs at least one scene.
     */
    private int[] getIndexTime(int position) {
        position = Math.max(0, Math.min(position, mSceneList.size() - 1));
        int startTime = 0;
        for (int i = 0; i < position; i++) {
            startTime += Utils.s2ms(mSceneList.get(i).getDuration());
        }
        int endTime = startTime + Utils.s2ms(mSceneList.get(position).getDuration());
        return new int[]{startTime, endTime};
    }

    //播放列表
    public void loadVideo() {
        // Rebuilds playback from scratch: both player objects are reset, the aspect ratio is
        // applied to the frame, video and view, then scenes and music are added and the video is
        // built into the view. onRefresh calls this after each structural edit.
        if (mVirtualVideo == null) {
            mVirtualVideo = new VirtualVideo();
        }
        if (mVirtualVideoView == null) {
            return;
        }
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        mPreview.setAspectRatio(mAspectRatio);
        mVirtualVideo.setPreviewAspectRatio(mAspectRatio);
        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        addDataSource(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
        }
    }

    /**
     * Adds every scene in order and the music trimmed to their total length; export also calls it
     * with its own VirtualVideo, so the output matches the preview. Example: trimStart 2000 ms and
     * scenes totalling 7.5 s give trimEnd 9500 ms.
     */
    private void addDataSource(VirtualVideo video) {
        float duration = 0;
        for (Scene scene : mSceneList) {
            video.addScene(scene);
            duration += scene.getDuration();
        }
        try {
            // mSoundLoadInfo is what getMusic hands to panels, so it reflects the music as
            // actually played.
            mSoundLoadInfo = mSoundInfo.copy();
            mSoundLoadInfo.setTrimEnd(mSoundInfo.getTrimStart() + Utils.s2ms(duration));
            mSoundLoadInfo.setLineTime(0, 0);
            video.addMusic(mSoundLoadInfo.getMusic());
        } catch (InvalidArgumentException e) {
        }
    }

    /**
     * Creates the player model and listens for playback progress, completion and errors; progress
     * drives the time label, the strip selection, the bar and the end of a single-scene preview.
     */
    private void initVideo() {
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {

            }

            @Override
            public void onGetCurrentPosition(float currentTime) {
                int position = Utils.s2ms(currentTime);
                onPosition(position);
                // Progress is the played fraction of the total seconds scaled to the bar's max,
                // mirroring the ms-based formula in seekTo.
                mBarPosition.setProgress((int) (currentTime / mVirtualVideo.getDuration() * mBarPosition.getMax()));

                // A positive end time means a single-scene preview is running; once the playhead
                // reaches it, playback stops and preview mode ends, so later updates move the
                // selection again.
                if (mPreviewEndTime > 0 && position >= mPreviewEndTime) {
                    onVideoPause();
                    mPreviewEndTime = -1;
                    mIsPreview = false;
                }
            }

            @Override
            public void onPlayerCompletion() {
                onVideoPause();
            }

            @Override
            public boolean onPlayerError(int i, int i1) {
                // Shows the error code next to the preview error text; returning true reports the
                // error as handled.
                onToast(StringDecoder.decode("", "") + i + "  " +
                        getString(R.string.preview_error));
                return true;
            }
        });
    }

    //播放视频
    private void onVideoStart() {
        mVirtualVideoView.start();
        mBtnPlay.setImageResource(R.drawable.btn_edit_pause);
    }

    /**
     * Shows current and total time. Outside preview the strip selection, mScene and mPosition
     * follow the playhead, and an open canvas or volume panel reloads for the new scene. During
     * preview the selection is frozen so the panel keeps editing the scene being previewed.
     */
    private void onPosition(int position) {
        final String timeText = getTime(position) + StringDecoder.decode("", "") +
                getTime(Utils.s2ms(mVirtualVideoView.getDuration()));
        mTvPosition.setText(timeText);
        if (!mIsPreview) {
            mSceneAdapter.setCheck(getCurrentIndex(position));
            mPosition = mSceneAdapter.getLastCheck();
            mScene = mSceneAdapter.getItem(mPosition);
            mRvScene.scrollToPosition(mPosition);

            if (mCurrentFragment != null) {
                if (mCurrentFragment == mCanvasFragment) {
                    mCanvasFragment.resetData();
                } else if (mCurrentFragment == mVolumeFragment) {
                    mVolumeFragment.resetData();
                }
            }
        }
    }

    /**
     * 根据播放时间，获取片段位置
     */
    private int getCurrentIndex(int position) {
        if (position <= 0) {
            return 0;
        }
        int index = 0;
        int size = mSceneList.size();

        int start = 0;
        for (; index < size; index++) {
            start += Utils.s2ms(mSceneList.get(index).getDuration());
            if (position <= start) {
                break;
            }
        }
        index = Math.min(index, size - 1);
        return index;
    }

    @Override
    public void onVideoPause() {
        if (mVirtualVideoView == null) {
            return;
        }
        mVirtualVideoView.pause();
        mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    /**
     * Playhead in ms, or 0 without a view; passed to onRefresh so a rebuild returns to the same
     * spot.
     */
    private int getCurrentPosition() {
        int position = 0;
        if (mVirtualVideoView != null) {
            position = Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        }
        return position;
    }

    @Override
    public void randomAnimList(ArrayList<AnimInfo> animConfigs) {
        //显示动画
        int max = Math.min(mSceneList.size(), animConfigs.size());
        for (int i = 0; i < max; i++) {
            MediaObject mediaObject = mSceneList.get(i).getAllMedia().get(0);
            AnimInfo drawInfo = animConfigs.get(i);
            if (drawInfo.getAnimId() == -1
                    && !TemplateUtils.registeredAnim(drawInfo)) {
                continue;
            }
            mediaObject.setAnimation(1, drawInfo.getAnimId(), drawInfo.getAnimDuration());
            mediaObject.refresh();
        }
        SysAlertDialog.cancelLoadingDialog();
        mSceneAdapter.addAll(mSceneList);
        seekTo(0, true);
        onVideoStart();
    }

    @Override
    public void randomList(ArrayList<Transition> transitions) {
        //显示转场
        int max = Math.min(transitions.size(), mSceneList.size());
        for (int i = 0; i < max; i++) {
            Transition drawInfo = transitions.get(i);
            Scene scene = mSceneList.get(i);
            float duration = scene.getDuration() / 3f;
            if (i < max - 1) {
                duration = Math.min(mSceneList.get(i + 1).getDuration() / 3f, duration);
            }
            drawInfo.setDuration(duration);
            scene.setTransition(drawInfo);
            getVirtualVideo().updateScene(scene);
        }

        // The scenes were updated in place, so the player is rebuilt at the current playhead
        // before playback restarts from the start.
        onRefresh(getCurrentPosition());
        SysAlertDialog.cancelLoadingDialog();
        mSceneAdapter.addAll(mSceneList);
        seekTo(0, true);
        onVideoStart();
    }

    /**
     * Applies crop-screen results to the selected scene's first media. clipRect arrives normalised
     * to 0..1 and is scaled to pixels; for example left 0.25 on a 1920 px wide media becomes 480.
     * showRect is applied only when the media is positioned by rect. For video the time range
     * keeps the clip's unsped length from the new start, so the beat slot length is unchanged.
     */
    private boolean cropMedia(RectF clipRect, RectF showRect, int angle, float startTime) {
        MediaObject mediaObject = mScene.getAllMedia().get(0);
        if (clipRect != null) {
            mediaObject.setClipRectF(
                    new RectF(clipRect.left * mediaObject.getWidth(),
                            clipRect.top * mediaObject.getHeight(),
                            clipRect.right * mediaObject.getWidth(),
                            clipRect.bottom * mediaObject.getHeight()));
        } else {
            mediaObject.setClipRectF(null);
        }
        if (mediaObject.isShowByRectF()) {
            mediaObject.setShowRectF(showRect);
        }

        mediaObject.setShowAngle(angle);

        if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            mediaObject.setTimeRange(startTime, startTime + mediaObject.getDurationNoneSpeed());
        }
        return true;
    }

    /**
     * Pauses, rebuilds the VirtualVideo from mSceneList and seeks back to position, updating the
     * bar and the selection.
     */
    private void onRefresh(int position) {
        onVideoPause();
        loadVideo();
        seekTo(position, true);
    }

    /**
     * Does nothing before a video with positive duration is built. With isSeekBar the bar is moved
     * to match; for example 2000 ms of 8000 ms on a 1000-step bar gives progress 250. onPosition
     * runs even while paused so the selection follows the seek.
     */
    private void seekTo(int time, boolean isSeekBar) {
        int duration = Utils.s2ms(mVirtualVideo.getDuration());
        if (duration <= 0) {
            return;
        }
        if (isSeekBar) {
            mBarPosition.setProgress((int) (time * 1f / duration * mBarPosition.getMax()));
        }
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(time));
        }
        onPosition(time);
    }

    /**
     * Opens the animation panel for the selected scene, creating it once and reusing it
     * afterwards.
     */
    private void onClickAnim() {
        if (mScene == null) {
            return;
        }
        if (mAnimFragment == null) {
            mAnimFragment = AnimFragment.newInstance();
        }
        changeFragment(mAnimFragment);
    }

    /**
     * Replaces any open popup with a fresh one for the tapped item; each entry runs its action and
     * then dismisses the popup. Volume is disabled when isVolume is false.
     */
    private void showMenu(View v, boolean isVolume) {
        if (mPopMenu != null) {
            mPopMenu.dismiss();
            mPopMenu = null;
        }
        if (v == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_beats_menu, null);

        mPopMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.btn_anim).setOnClickListener(v1 -> {
            onClickAnim();
            mPopMenu.dismiss();
            mPopMenu = null;
        });
        view.findViewById(R.id.btn_replace).setOnClickListener(v1 -> {
            onMenuReplace();
            mPopMenu.dismiss();
            mPopMenu = null;
        });
        view.findViewById(R.id.btn_crop).setOnClickListener(v1 -> {
            onMenuCrop();
            mPopMenu.dismiss();
            mPopMenu = null;
        });

        if (isVolume) {
            view.findViewById(R.id.btn_volume).setOnClickListener(v1 -> {
                onClickVolume();
                mPopMenu.dismiss();
                mPopMenu = null;
            });
        } else {
            view.findViewById(R.id.btn_volume).setEnabled(false);
        }

        mPopMenu.setAnimationStyle(R.style.vemultitrack_popup);
        // The transparent background together with outside touch and focus lets a tap outside
        // close the popup.
        mPopMenu.setBackgroundDrawable(new ColorDrawable(0));
        mPopMenu.setOutsideTouchable(true);
        mPopMenu.setFocusable(true);

        // The position is computed against the anchor's on-screen location and drawn from the
        // window's top-left corner.
        int[] position = calculatePopWindowPos(v, view);
        mPopMenu.showAtLocation(v, Gravity.START | Gravity.TOP, position[0], position[1]);
    }

    /**
     * 计算popWindow显示位置
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int offset_x = 20;
        final int windowOffsetX;
        DisplayMetrics metrics = CoreUtils.getMetrics();
        final int screenWidth = metrics.widthPixels;
        contentView.measure(0, 0);
        final int contentViewHeight = contentView.getMeasuredHeight();

        final int contentViewWidth = contentView.getMeasuredWidth();

        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);

        final int anchorWidth = anchorView.getWidth();
        final int anchorHeight = anchorView.getHeight();
        // center over the anchor unless the window would leave the screen on either side
        final int leftMinMargin = anchorLoc[0] + (anchorWidth / 2);
        final int rightMinMargin = screenWidth - anchorLoc[0] - (anchorWidth / 2);
        if (leftMinMargin < contentViewWidth / 2) {
            windowOffsetX = offset_x;
        } else if (rightMinMargin < contentViewWidth / 2) {
            windowOffsetX = screenWidth - contentViewWidth - offset_x;
        } else {
            windowOffsetX = leftMinMargin - contentViewWidth / 2;
        }

        windowPos[0] = windowOffsetX;
        // The popup's bottom sits half the anchor's height above the anchor's top. Example: anchor
        // top 1500, popup height 300, anchor height 200 gives y = 1100.
        windowPos[1] = anchorLoc[1] - contentViewHeight - (anchorHeight / 2);
        return windowPos;
    }

    /**
     * Opens the media picker in replace mode under request code 607, passing the scene length in
     * ms so the chosen media fits the same beat slot; onResultReplace handles the answer.
     */
    private void onMenuReplace() {
        if (mScene == null) {
            return;
        }
        SelectMediaActivity.replaceMedia(this, 0,
                false, Utils.s2ms(mScene.getDuration()), 607, false);
    }

    /**
     * 打开视频裁剪页面
     */
    private void onMenuCrop() {
        if (mScene == null) {
            return;
        }
        MediaObject mediaObject;
        MediaObject thumbnail;
        mediaObject = mScene.getAllMedia().get(0);
        if (mediaObject == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        // 模板的裁剪框比例
        try {
            thumbnail = new MediaObject(mediaObject.getMediaPath());
            float mediaAspectRatio = thumbnail.getWidth() * 1F / thumbnail.getHeight();
            float aspectRatio = getPreviewAsp();
            // Example: a 16:9 media (1.778) in a square preview gives coef = 1 / 1.778 / 2 =
            // 0.281, a show rect from y 0.219 to 0.781 at full width; a narrower media gets a
            // centred strip at full height instead.
            if (mediaAspectRatio > aspectRatio) {
                float coef = aspectRatio / mediaAspectRatio / 2;
                thumbnail.setShowRectF(new RectF(0, 0.5F - coef, 1F, 0.5F + coef));
            } else {
                float coef = mediaAspectRatio / aspectRatio / 2;
                thumbnail.setShowRectF(new RectF(0.5F - coef, 0, 0.5F + coef, 1F));
            }

        } catch (InvalidArgumentException e) {
            onToast(e.getMessage());
            return;
        }

        // The copy is stripped of in and out animations, effects, mask and keyframes so the crop
        // screen shows the plain media.
        mediaObject = mediaObject.copy();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mediaObject);
        mediaObject.setAnimation(2, 0,
                0F);
        mediaObject.setAnimation(1, 0,
                0F);
        mediaObject.setEffectInfos(null);
        mediaObject.setMaskObject(null);
        mediaObject.setAnimationList(null);
        InterceptAndCropActivity.newInstance(this, mediaObject,
                Utils.s2ms(mediaObject.getDurationNoneSpeed()), thumbnail,
                getPreviewAsp(), mLlContainer.getWidth(), mLlContainer.getHeight(), 620);
    }

    /**
     * Reads the start time, display rect, clip rect and angle returned by the crop screen, applies
     * them to the selected scene, then updates its strip item and rebuilds playback at the current
     * playhead. A missing start time reads as -1.
     */
    private void onResultInterceptCrop(int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            float startTime = data.getFloatExtra(StringDecoder.decode("", ""), -1);
            RectF displayRectF = data.getParcelableExtra(StringDecoder.decode("", ""));
            RectF rect = data.getParcelableExtra(StringDecoder.decode("", ""));
            int showAngle = data.getIntExtra(StringDecoder.decode("", ""), 0);
            if (mScene == null) {
                return;
            }
            if (!cropMedia(rect, displayRectF, showAngle, startTime)) {
                return;
            }
            mSceneAdapter.update(mPosition, mScene);
            onRefresh(getCurrentPosition());
            mVirtualVideoView.refresh();
        }
    }

    /**
     * Takes the trim range of the returned scene's first media and sets it as the selected scene's
     * time range, then rebuilds playback and updates the strip item.
     */
    private void onResultTrim(int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Scene scene = data.getParcelableExtra(StringDecoder.decode("", ""));
            if (scene == null) {
                return;
            }
            if (mScene == null) {
                return;
            }
            MediaObject mediaObject = scene.getAllMedia().get(0);
            MediaObject mediaObject1 = mScene.getAllMedia().get(0);
            mediaObject1.setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());
            onRefresh(getCurrentPosition());
            mVirtualVideoView.refresh();
            mSceneAdapter.update(mPosition, mScene);
        }
    }

    /**
     * Uses only the first returned path; if it cannot be loaded as a MediaObject, or no scene is
     * selected, nothing changes.
     */
    private void onResultReplace(int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            //替换素材
            ArrayList<String> paths = data.getStringArrayListExtra(StringDecoder.decode("", ""));
            if (paths != null && paths.size() > 0) {
                MediaObject mediaObject = null;

                try {
                    mediaObject = new MediaObject(paths.get(0));
                } catch (InvalidArgumentException ignored) {
                }
                if (mScene == null || mediaObject == null) {
                    return;
                }
                replaceMedia(mediaObject);
                onRefresh(getCurrentPosition());
                mVirtualVideoView.refresh();
            }
        }
    }

    /**
     * Moves the selected scene's settings onto the new media, then builds a fresh scene in its
     * place. Background blur, path and colour come from the old scene's tag, or default to -1,
     * null and transparent when it has none. The transition carries over, and mSceneList, mScene
     * and the strip item all point at the new scene. mPosition must index mSceneList.
     */
    private void replaceMedia(MediaObject newMediaObject) {
        MediaObject mediaObject;
        List<MediaObject> mediaObjects = mScene.getAllMedia();
        if (mediaObjects != null && mediaObjects.size() > 0) {
            mediaObject = mediaObjects.get(0);
            replaceMedia(newMediaObject, mediaObject);

            Scene scene = mSceneList.get(mPosition);
            // create scene first
            ExtSceneParam sceneParam = (ExtSceneParam) scene.getTag();
            Scene sceneNew = VirtualVideo.createScene();

            ExtSceneParam sceneParamNew = new ExtSceneParam();
            if (sceneParam != null) {
                sceneParamNew.setBgBlur(sceneParam.getBgBlur());
                sceneParamNew.setBgPath(sceneParam.getBgPath());
                sceneParamNew.setColor(sceneParam.getColor());
            } else {
                sceneParamNew.setBgBlur(-1);
                sceneParamNew.setBgPath(null);
                sceneParamNew.setColor(Color.TRANSPARENT);
            }
            sceneNew.setTag(sceneParamNew);

            // set background
            if (scene.getBackground() != null &&
                    scene.getBackground().getMediaPath().equals(mediaObject.getMediaPath())) { // background videos
                try {
                    MediaObject thumbnail = new MediaObject(newMediaObject.getMediaPath());
                    Utils.backgroundBlur(newMediaObject, thumbnail, sceneParamNew.getBgBlur(),
                            mVirtualVideoView.getWordLayout().getWidth(), mVirtualVideoView.getWordLayout().getHeight());
                    sceneNew.setBackground(thumbnail);
                } catch (InvalidArgumentException ignored) {
                }
            } else {
                if (!TextUtils.isEmpty(sceneParamNew.getBgPath())) {
                    sceneNew.setBackground(scene.getBackground());
                } else {
                    sceneNew.setBackground(scene.getBackgroundColor());
                }
            }
            sceneNew.setTransition(scene.getTransition());

            sceneNew.addMedia(newMediaObject.copy());
            mSceneList.set(mPosition, sceneNew);
            mScene = sceneNew;
            mSceneAdapter.update(mPosition, sceneNew);
        }
    }

    /**
     * 替换素材
     *
     * @param current  当前编辑的视频
     * @param contrast 对比的视频
     */
    private void replaceMedia(MediaObject current, MediaObject contrast) {
        if (current == null || contrast == null) {
            return;
        }
        final boolean isImage = current.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        // 图片静态图动画
        current.setClearImageDefaultAnimation(contrast.isClearImageDefaultAnimation());
        // 滤镜
        current.setEffectInfos(contrast.getEffectInfos());
        ArrayList<EffectInfo> infos = current.getEffectInfos();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                EffectInfo effectInfo = infos.get(i);
                EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
                // Effects of one tagged type are re-registered from their local path; an effect
                // whose registration returns 0 is dropped from the list.
                if (effectsTag != null &&
                        StringDecoder.decode("", "").equals(effectsTag.getEffectType())) {
                    int registeredEffect = TemplateUtils
                            .registeredEffect(effectsTag.getLocalPath());
                    if (registeredEffect != 0) {
                        effectInfo.setFilterId(registeredEffect);
                    } else {
                        // Removing shifts the next effect into index i, so i is decremented to
                        // revisit that index after the loop's increment.
                        infos.remove(i--);
                    }
                }
            }
            current.setEffectInfos(infos);
        }
        // 透明度
        current.setAlpha(contrast.getAlpha());
        // 视频旋转角度
        current.setShowAngle(contrast.getShowAngle());
        // 翻转
        current.setFlipType(contrast.getFlipType());
        // 音频降噪
        current.setMusicNsLevel(contrast.getMusicNsLevel());
        // 原视频音量大小
        current.setMixFactor(contrast.getMixFactor());
        // 音效
        current.setMusicFilterType(contrast.getMusicFilterType(), contrast.getPitch());
        // 音频淡入淡出
        current.setAudioFadeIn(contrast.getAudioFadeIn());
        current.setAudioFadeOut(contrast.getAudioFadeOut());
        // 速度
        current.setSpeed(contrast.getSpeed(), contrast.getSpeedHoldPitch());
        // A fixed speed is set first and then the speed curve points.
        current.setSpeed(contrast.getSpeedCurvePoints());
        // mask
        current.setMaskObject(contrast.getMaskObject());
        // blend
        current.setBlendParameters(contrast.getBlendParameters());
        // 绿幕抠图
        current.setChromaKey(contrast.getChromaKey());
        // blend 颜色混合
        current.setBlendEnabled(contrast.isBlendEnabled());
        // 关键帧
        List<AnimationGroup> animGroupList = contrast.getAnimGroupList();
        if (animGroupList != null && animGroupList.size() > 0) {
            current.setAnimationList(animGroupList.get(0).getAnimationObjectList());
        }
        // 调节
        try {
            current.changeFilterList(contrast.getFilterList());
        } catch (InvalidArgumentException ignored) {
        }

        // The new media gets the old one's unsped length from time 0, so it fills the same beat
        // slot; images need an intrinsic duration for that.
        current.setTimeRange(0f, contrast.getDurationNoneSpeed());
        if (isImage) {
            current.setIntrinsicDuration(contrast.getDurationNoneSpeed());
        }
        // The crop rect is recomputed for the new media's pixel size, so the old crop ratio
        // carries over even when the dimensions differ.
        current.setClipRectF(getClipRectF(current.getWidth(), current.getHeight(),
                contrast.getClipRectF(), contrast.getShowRectF()));
        if (contrast.isShowByRectF()) {
            current.setShowRectF(new RectF(contrast.getShowRectF()));
        } else {
            current.setShowPointFs(contrast.getLt(), contrast.getRt(),
                    contrast.getLb(), contrast.getRb());
        }

        VideoOb contrastObject = (VideoOb) contrast.getTag();
        if (contrastObject != null) {
            // A fresh VideoOb uses the new media's trim range in all three range pairs, so only
            // settings, not times, come from the old tag.
            VideoOb currentObject = new VideoOb(current.getTrimStart(), current.getTrimEnd(),
                    current.getTrimStart(), current.getTrimEnd(),
                    current.getTrimStart(), current.getTrimEnd(), 0, null, 1);
            current.setTag(currentObject);
            currentObject.setMediaParamImp(contrastObject.getMediaParamImp());
            // 入场动画
            currentObject.setInAnimInfo(contrastObject.getInAnimInfo());
            // 出场动画
            currentObject.setOutAnimInfo(contrastObject.getOutAnimInfo());
            // 组合动画
            currentObject.setGroupAnimInfo(contrastObject.getGroupAnimInfo());
            // 动图
            currentObject.setSegment(contrastObject.getSegment());
            // 大眼瘦脸
            currentObject.setFaceAdjust(contrastObject.getBigEyes(),
                    contrastObject.getFaceLift());
            // 美颜
            currentObject.setBeautyFaceInfo(contrastObject.getBeautyFaceInfo());
            // A group animation takes the place of separate in and out animations; otherwise in
            // goes to slot 1 and out to slot 2.
            AnimInfo groupAnim = currentObject.getGroupAnimInfo();
            if (groupAnim != null) {
                current.setAnimation(1,
                        groupAnim.getAnimId(), groupAnim.getAnimDuration());
            } else {
                AnimInfo animInfo = currentObject.getInAnimInfo();
                if (animInfo != null) {
                    current.setAnimation(1,
                            animInfo.getAnimId(), animInfo.getAnimDuration());
                }
                animInfo = currentObject.getOutAnimInfo();
                if (animInfo != null) {
                    current.setAnimation(2,
                            animInfo.getAnimId(), animInfo.getAnimDuration());
                }
            }
            VideoObjectPack logoObject = contrastObject.getVideoObjectPack();
            // Only a reversed pack is recreated, with no object and the new trim range, keeping
            // the old pack's type.
            if (logoObject != null && logoObject.isReverse) {
                VideoObjectPack pack = new VideoObjectPack(null, true,
                        current.getTrimStart(), current.getTrimEnd());
                pack.setType(logoObject.type);
                currentObject.setVideoObjectPack(pack);
            }
        }
    }

    /**
     * Returns a centred crop rect in pixels for a media of width x height. With a clip rect, its
     * ratio is kept at full width or full height. Without one, the target ratio is the preview
     * ratio times the display rect's ratio; a non-positive target gives an empty rect.
     */
    private RectF getClipRectF(int width, int height, RectF clipRectF, RectF displayRectF) {
        RectF rectF;
        // 原录制视屏宽高比
        final float aspect = 1F * width / (float) height;
        if (clipRectF != null && !clipRectF.isEmpty()) {//目标视频存在裁剪参数
            float aspect_clip = clipRectF.width() / clipRectF.height();
            if (aspect_clip > aspect) {//目标视频裁剪后的比例大于模板视频比例，视频用压缩向模板适配
                // Example: a 1000x1000 media with a 2:1 clip gives clipF = 500 and v = 250, so the
                // rect is (0, 250, 1000, 750).
                float clipF = width / aspect_clip;
                float v = (height - clipF) / 2;
                rectF = new RectF(0, v, width, clipF + v);
            } else {//目标视频裁剪后的比例小于或者等于模板视频比例，视频用裁剪向模板适配
                float clipW = aspect_clip * height;
                float v = (width - clipW) / 2;
                rectF = new RectF(v, 0, clipW + v, height);
            }
        } else {
            float aspect_ = mAspectRatio;
            if (displayRectF != null && !displayRectF.isEmpty()) {
                aspect_ = aspect_ * (displayRectF.width() / displayRectF.height());
            }

            if (aspect_ > 0) {
                if (aspect_ > aspect) {
                    // Cuts top and bottom to reach aspect_. Example: a 1000x1000 media (aspect 1)
                    // with aspect_ 2 gives (1 * 1000) / 4 = 250, so the rect is (0, 250, 1000,
                    // 750), which is 2:1.
                    float clip_f = ((aspect_ - aspect) * width) / (2f * aspect_ * aspect);
                    rectF = new RectF(0, clip_f, width, height - clip_f);
                } else {
                    // Cuts left and right. Example: a 1920x1080 media (1.778) with aspect_ 1 gives
                    // 0.778 * 1080 / 2 = 420, so the rect is (420, 0, 1500, 1080), a square.
                    float clip_f = ((aspect - aspect_) * height) / 2f;
                    rectF = new RectF(clip_f, 0, width - clip_f, height);
                }
            } else {
                rectF = new RectF();
            }

        }
        return rectF;
    }

    /**
     * The transition panel reloads its data for the newly selected scene each time before it is
     * shown.
     */
    private void onClickTransition() {
        if (mTransitionFragment == null) {
            mTransitionFragment = TransitionFragment.newInstance();
        }
        mTransitionFragment.resetData();
        changeFragment(mTransitionFragment);
    }

    /**
     * Swaps the visible panel in R.id.fragment: the current one is hidden, the target is shown if
     * already added or added otherwise, and the panel area is made visible. Playback pauses first.
     * commitAllowingStateLoss lets the swap go through even after state is saved, at the cost of
     * losing it if the activity is recreated.
     */
    private void changeFragment(BaseFragment fragment) {
        if (mCurrentFragment == fragment || fragment == null) {
            return;
        }
        onVideoPause();
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().remove(fragment).add(R.id.fragment, fragment).show(fragment).commitAllowingStateLoss();
        }
        mCurrentFragment = fragment;
        mRlFragment.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the active panel and its area; with mCurrentFragment null, onBackPressed and
     * onPosition treat the screen as having no panel.
     */
    private void hideFragment() {
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        mCurrentFragment = null;
        mRlFragment.setVisibility(View.GONE);
    }

    /**
     * Opens the volume panel only when a scene is selected; its values come through getVolumeInit
     * and onChangeVolume.
     */
    private void onClickVolume() {
        if (mScene == null) {
            return;
        }
        if (mVolumeFragment == null) {
            mVolumeFragment = VolumeFragment.newInstance();
        }
        changeFragment(mVolumeFragment);
    }

    private void onClickCanvas() { // 点击背景
        if (mCanvasFragment == null) {
            mCanvasFragment = CanvasFragment.newInstance();
        }
        changeFragment(mCanvasFragment);
    }

    /**
     * The music panel reloads its data each time before it is shown.
     */
    private void onClickMusicEdit() {
        if (mScene == null) { // 没有视频
            return;
        }
        if (mMusicEditFragment == null) {
            mMusicEditFragment = MusicEditFragment.newInstance();
        }

        mMusicEditFragment.resetData();
        changeFragment(mMusicEditFragment);
    }

    /**
     * 点击导出
     */
    private void onClickExport() {
        if (SdkEntry.getSdkService().getExportConfig().isUseCustomExportGuide()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    mReceiver, new IntentFilter(StringDecoder.decode("", "")));
            SdkEntryHandler.getInstance().onExportClick(this);
        } else {
            boolean isWatermark = SdkEntry.getSdkService().getExportConfig().isWatermark();
            exportVideo(mExportHandler.getConfig(), isWatermark);
        }
    }

    /**
     * Handles the guide's answer once: the receiver unregisters on the first matching broadcast.
     * The default choice uses the export handler's config; otherwise a config is built from the
     * export configuration's minimum side, bit rate and frame rate at the preview ratio.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(),
                    StringDecoder.decode("", ""))) {
                boolean isVideo = intent.getBooleanExtra(
                        StringDecoder.decode("", ""), true);
                boolean isDefault = intent.getBooleanExtra(
                        StringDecoder.decode("", ""), false);
                LocalBroadcastManager.getInstance(BeatsActivity.this).unregisterReceiver(mReceiver);
                VideoConfig config;
                if (isDefault) {
                    config = mExportHandler.getConfig();
                } else {
                    config = new VideoConfig();
                    ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
                    config.setAspectRatio(exportConfig.getVideoMinSide(), mAspectRatio);
                    config.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
                    config.setVideoFrameRate(exportConfig.getVideoFrameRate());
                    config.setBackgroundColor(Color.BLUE);
                }
                exportVideo(config, isVideo);
            }
        }
    };

    /**
     * Closes the export panel, then runs an ExportHandler that fills its own VirtualVideo through
     * addDataSource. Cancelling shows a message and rebuilds the preview at the current playhead,
     * while success passes the output path to ExportHandler.gotoNext.
     */
    private void exportVideo(VideoConfig config, boolean isWatermark) {
        mExportHandler.onBackPressed();
        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo export) {
                addDataSource(export);
            }

            @Override
            public void onCancel() {
                onToast(getString(R.string.export_canceled));
                onRefresh(getCurrentPosition());
            }

            @Override
            public void showAdOrAction(Function0<Unit> action) {

            }

            @Override
            public void onSuccess(String outputPath) {
                ExportHandler.gotoNext(BeatsActivity.this, outputPath);
            }

            @Override
            public void onContinueEdit() {

            }
        }).onExport(isWatermark, config, false,
                mExportHandler.getExportInfo().getVideoType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
    }

    @Override
    public void onSure() {
        onRefresh(getCurrentPosition());
        mPreviewEndTime = -1;
        mIsPreview = false;
        mSceneAdapter.addAll(mSceneList);
        hideFragment();
    }

    @Override
    public FrameLayout getContainer() {
        return mLlContainer;
    }

    /**
     * Total length of the built video in ms, read from the view.
     */
    @Override
    public int getDuration() {
        return Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public Scene getScene() {
        if (mScene == null) {
            mScene = mSceneList.get(0);
            mPosition = 0;
            mSceneAdapter.setCheck(0);
        }
        return mScene;
    }

    @Override
    public float getMaxTransition() {
        float max = 1;
        if (mScene != null) {
            max = mScene.getDuration() / 2f;
        }
        if (mPosition >= 0 && mPosition < mSceneList.size() - 1) {
            max = Math.min(
                    mSceneList.get(mPosition + 1).getDuration() / 2f,
                    max);
        }
        return max;
    }

    @Override
    public int getVolumeInit() {
        Scene scene = getScene();
        MediaObject object = scene.getAllMedia().get(0);
        if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            return -1;
        }
        return object.getMixFactor();
    }

    @Override
    public void onChangeVolume(int volume) {
        MediaObject object = getScene().getAllMedia().get(0);
        if (object != null) {
            VideoOb videoOb = (VideoOb) object.getTag();
            if (videoOb == null) {
                videoOb = VideoOb.createVideoOb(object.getMediaPath());
                object.setTag(videoOb);
            }
            videoOb.setMixFactor(volume);
            object.setMixFactor(volume);
            object.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 607) { // 替换
            onResultReplace(resultCode, data);
        } else if (requestCode == 619) {
            onResultTrim(resultCode, data);
        } else if (requestCode == 620) { // 裁剪页面来的
            onResultInterceptCrop(resultCode, data);
        }
    }

    @Override
    public void onPreview(boolean isInPoint) {
        mIsPreview = true;
        if (isInPoint) {
            mPreviewEndTime = -1;
            seekTo(0, true);
        } else {
            int[] indexTime = getIndexTime(mPosition);
            mPreviewEndTime = indexTime[1];
            seekTo(indexTime[0], true);
        }
        onVideoStart();
    }

    @Override
    public float getPreviewAsp() {
        return mAspectRatio;
    }

    @Override
    public VirtualVideo getVirtualVideo() {
        return mVirtualVideo;
    }

    @Override
    public SoundInfo getMusic() {
        return mSoundLoadInfo;
    }

    @Override
    public ArrayList<Scene> getSceneList() {
        return mSceneList;
    }

    /**
     * End of a single-scene preview in ms, or -1 when no such preview is running.
     */
    private int mPreviewEndTime = -1;
    private boolean mIsPreview;

    /**
     * Re-times scenes to the beats. The beat list is normalised as in initAlbum, beats at or
     * before the music's trim start are skipped, and preTimeLine counts them so scene j = i -
     * skipped gets the next gap. Extra scenes are dropped. Example: trimStart 1000 ms and beats
     * [0.5, 2.0, 3.5] with trimEnd 4000 become [0.5, 2.0, 3.5, 4.0], giving durations 1.0, 1.5 and
     * 0.5 s. Returns false and leaves the list as it was when either list is empty.
     */
    private boolean onRefreshScene(ArrayList<Scene> scenes) {
        ArrayList<Float> beatList = mSoundInfo.getBeatList();
        beatList.remove((float) 0);
        float trimEndF = Utils.ms2s(mSoundInfo.getTrimEnd());
        if (beatList.size() > 0) {
            if (beatList.get(beatList.size() - 1).floatValue() < trimEndF) {
                beatList.add(trimEndF);
            }
        } else {
            beatList.add(trimEndF);
        }
        boolean isSuccess = false;
        int size = Math.min(beatList.size(), scenes.size());

        if (size > 0) {
            mSceneList.clear();
            int preTimeLine = 0;
            float pre = 0;
            for (int i = 0; i < beatList.size(); i++) {
                int j = i - preTimeLine;
                if (j >= scenes.size()) {
                    break;
                }
                float timelineF = beatList.get(i) - Utils.ms2s(mSoundInfo.getTrimStart());
                if (timelineF <= 0) {
                    preTimeLine++;
                    continue;
                }

                Scene scene = scenes.get(j);
                MediaObject object = scene.getAllMedia().get(0);
                // Images take the gap as their intrinsic duration, while videos are cut to play
                // from 0 for that length.
                if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    object.setIntrinsicDuration(Math.abs(timelineF - pre));
                } else {
                    object.setTimeRange(0, Math.abs(timelineF - pre));
                }
                mSceneList.add(scene);

                // The preview ratio is taken once from the first placed media and kept for later
                // refreshes.
                if (this.mAspectRatio < 0) {
                    mAspectRatio = (object.getWidth() * 1F) / object.getHeight();
                }
                pre = timelineF;
            }
            // Rebuilds playback, closes any panel and refills the strip so all views show the new
            // timing.
            onRefresh(getCurrentPosition());
            hideFragment();
            mSceneAdapter.addAll(mSceneList);
            isSuccess = true;
        }
        return isSuccess;
    }
}
