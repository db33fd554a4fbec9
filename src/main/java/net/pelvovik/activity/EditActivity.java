/*
 * Holds a project as an ordered list of scenes, the main track, plus the items EditDataHandler
 * keeps (PiPs, effects, texts, stickers, sounds, filter layers), and rebuilds the engine's
 * VirtualVideo from both whenever they change. Edits follow one order: onSaveStep records the
 * state before the change for undo, the change is made on mSceneList or the handler, onRefresh
 * rebuilds the preview, and onSaveDraft persists it. The play position flows from the player
 * listener through onProgress into mCurrentTime, mIndex, the time text, the menu and every
 * registered position listener. The data row's selection decides what the shared buttons act on: a
 * selected item, else the selected PiP, else the clip under the play head. Startup runs
 * permissions, then init builds handlers and views, loads the project from the intent or the draft
 * and builds the video. Panels share one container, and back closes the innermost open layer
 * first.
 */
package net.pelvovik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import java.io.File;

import decoder.StringDecoder;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.databinding.EditThumbnailBinding;
import net.pelvovik.databinding.HsvMenuLayoutBinding;
import net.pelvovik.fragment.EditMenuFragment;
import net.pelvovik.fragment.VolumeNewFragment;
import net.pelvovik.fragment.edit.AlphaFragment;
import net.pelvovik.fragment.edit.AudioDiluteFragment;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.fragment.edit.CanvasFragment;
import net.pelvovik.fragment.edit.MusicFragment;
import net.pelvovik.fragment.edit.NewAnimFragment;
import net.pelvovik.fragment.edit.PictureDurationFragment;
import net.pelvovik.fragment.edit.SpeedFragment;
import net.pelvovik.fragment.edit.VoiceChangerFragment;
import net.pelvovik.fragment.edit.StickerFragment;
import net.pelvovik.fragment.edit.DoodleFragment;
import net.pelvovik.fragment.edit.DoodleNewFragment;
import net.pelvovik.fragment.edit.EffectsFragment;
import net.pelvovik.fragment.edit.FilterFragment;
import net.pelvovik.fragment.edit.LevelFragment;
import net.pelvovik.fragment.edit.MattingFragment;
import net.pelvovik.fragment.edit.MixedModeFragment;
import net.pelvovik.fragment.edit.RecordFragment;
import net.pelvovik.fragment.edit.RoleFragment;
import net.pelvovik.fragment.edit.RulerFragment;
import net.pelvovik.fragment.edit.ShakeFragment;
import net.pelvovik.fragment.edit.ShelterFromFragment;
import net.pelvovik.fragment.edit.TrackFragment;
import net.pelvovik.fragment.edit.WatermarkFragment;
import android.graphics.PointF;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.VisualFilterConfig;
import net.dalrivio.lite.demo.ae.AECropRotateMirrorActivity;
import net.dalrivio.publik.fragment.CutoutFragment;
import net.dalrivio.publik.fragment.MaskFragment;
import net.dalrivio.publik.fragment.beauty.BeautyFragment;
import net.pelvovik.fragment.edit.BlurryFragment;
import net.pelvovik.fragment.edit.FaceBeautyFragment;
import net.pelvovik.fragment.edit.OsdFragment;
import net.pelvovik.fragment.edit.ToningFragment;
import net.pelvovik.fragment.edit.VrFragment;
import net.pelvovik.fragment.helper.BeautyHelper;
import net.pelvovik.model.BeautyFaceInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.MOInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.utils.IMediaParamImp;
import net.pelvovik.fragment.particle.ParticleFragment;
import net.pelvovik.fragment.subtitle.SubtitleBatchEditFragment;
import net.pelvovik.fragment.subtitle.SubtitleNewFragment;
import net.pelvovik.fragment.subtitle.SubtitleTemplateFragment;
import net.pelvovik.fragment.subtitle.TextToSpeechFragment;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.fragment.theme.ThemeFragment;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.adapter.StepAdapter;
import net.pelvovik.databinding.PopupUndoBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.PopupWindow;
import net.pelvovik.handler.edit.EditDragHandler;
import net.pelvovik.handler.edit.EditKeyframeHandler;
import net.pelvovik.model.ParticleInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.handler.edit.EditExportHandler;
import net.pelvovik.handler.ExportHandler;
import net.pelvovik.fragment.edit.ExportFragment;
import net.pelvovik.fragment.edit.SettingFragment;
import net.pelvovik.listener.ExportSettingListener;
import net.pelvovik.model.ExportInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import net.pelvovik.fragment.track.bean.ITracker;
import net.pelvovik.listener.ILevelListener;
import net.pelvovik.listener.ITrackerListener;
import net.pelvovik.listener.TimeDataListener;
import java.util.function.Predicate;
import net.pelvovik.listener.PreviewListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.DataManager;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.ui.edit.AudioView;
import net.pelvovik.ui.edit.CenterlineView;
import net.pelvovik.ui.edit.DataGroupView;
import net.pelvovik.ui.edit.DataTimeLineView;
import net.pelvovik.ui.edit.EditDragMediaView;
import net.pelvovik.ui.edit.EditDragView;
import net.pelvovik.ui.edit.RulerView;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;
import net.pelvovik.utils.BitmapUtils;
import net.pelvovik.utils.EditStaticCode;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.PopLockHelper;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.helper.VideoObHelper;
import net.pelvovik.fragment.edit.AudioFragment;
import net.pelvovik.fragment.edit.EqualizerFragment;
import net.pelvovik.fragment.edit.FreezeFragment;
import net.pelvovik.fragment.edit.KadianFragment;
import net.pelvovik.fragment.edit.NoiseFragment;
import net.pelvovik.fragment.edit.SpeedCurveFragment;
import net.pelvovik.fragment.edit.SoundFragment;
import net.pelvovik.handler.edit.EditTextHandler;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.dialog.IdentifyDialog;

/**
 * The main editor: a preview over the project's main track (one {@link Scene} per clip), the thumbnail timeline under
 * it, the menu bar ({@link EditMenuFragment}) and the panels that the menus open. Opened by
 * {@link SdkEntry#editMedia} (new project from media paths) and {@link SdkEntry#onEditDraft} (a saved draft).
 */
public class EditActivity extends BaseActivity implements VideoHandlerListener, ILevelListener, ITrackerListener {

    /** Message: the thumbnail track is rebuilt after a clip moved. */
    static final int MSG_REFRESH_NAIL_LINE = 28;
    /** Result extra: the exported file's path, when the user goes home after an export. */
    public static final String EXTRA_EXPORT_PATH = "net.pelvovik.extra.EXPORT_PATH";
    /** The shortest item (ms) that can be added before the project's end. */
    static final int MIN_ITEM_DURATION = 100;
    /** Milliseconds a new text lasts. */
    static final int TEXT_DURATION = 3000;
    /** Seconds a picture lasts on the main track when added. */
    static final float PICTURE_DURATION = 3f;
    /** The shortest clip (seconds) a transition can join. */
    static final float MIN_TRANSITION_CLIP = 0.2f;

    /**
     * The main track in play order; a clip's time range is the sum of the lengths before it
     * (getIndexTime). The same list object is given to the thumbnail line, the draft manager and
     * the data handler's callbacks, so it is cleared and refilled, never replaced.
     */
    final ArrayList<Scene> mSceneList = new ArrayList<>();
    /**
     * Reset and refilled by every loadVideo; set to null in onDestroy, and the calls that need it
     * after that check for null.
     */
    VirtualVideo mVirtualVideo = new VirtualVideo();
    VirtualVideoView mVirtualVideoView;
    /**
     * Created once in init; its existence is what stops a second permission grant from loading the
     * project again.
     */
    EditDataHandler mEditDataHandler;
    EditMenuHandler mEditMenuHandler;
    EditMenuFragment mMenuFragment;
    EditDragHandler mDragHandler;
    IEditHelper mIEditHelper;

    ThumbNailLineGroup mNailLine;
    ThumbHorizontalScrollView mHsvTime;
    DataGroupView mDataGroupView;
    View mLlDataGroupView;
    DataTimeLineView mDataLine;
    AudioView mAudioView;
    CenterlineView mCenterLineView;
    View mIvVisible;
    View llStart;
    View llEnd;

    /**
     * Index into mSceneList of the current clip. resetHome sets -1 for no clip, and onProgress
     * then leaves it at -1 until a menu sets it from the play head.
     */
    int mIndex = 0;
    /**
     * Play position in ms as last reported by the player or set by a seek; new items are laid from
     * here, and rebuilds resume here.
     */
    int mCurrentTime = 0;
    /**
     * Project length in ms, read from the engine after each build and on each prepare. 0 before
     * the first build, and range checks treat 0 as no limit.
     */
    int mDuration = 0;
    /**
     * Written only by onTransition, with the mode in force before the transition panel took over.
     */
    int mLastMode = EditStaticCode.MODE_PREVIEW;
    boolean mIsTrim = false;
    long mTime = 0;
    String mEndingPath;
    boolean isDeluxe = true;

    /**
     * Bound to the main looper; only MSG_REFRESH_NAIL_LINE is handled, other messages are ignored,
     * and onDestroy clears the queue.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_REFRESH_NAIL_LINE) {
                refreshNailLine();
            }
        }
    };

    /**
     * Keyed by each listener's hashCode: registering a listener whose hash matches one already
     * held replaces it, and unregister removes by that key.
     */
    private final SparseArray<PreviewPositionListener> mPositionListenerList = new SparseArray<>();
    private UIConfiguration mUIConfig;
    private EditTextHandler mEditTextHandler;
    private PreviewFrameLayout mPreviewFrame;
    private FrameLayout mLinearContainer;
    private ImageView mBtnPlay;
    private TextView mTvCurrentTime;
    private TextView mTvTotalTime;
    private EditDragMediaView mDragMedia;
    /** The item the track panel was opened on. */
    private ITracker mTracked;
    /**
     * The editor's own panel shown by changeFragment; hideFragment removes it. Panels of the SDK
     * are kept in mSdkPanel instead.
     */
    private BaseFragment mCurrentFragment;
    /**
     * Project aspect ratio; 0 stands for the first clip's, as the preview frame and the menu take
     * it.
     */
    private float mAsp = 0;
    /**
     * Set on the first prepare so the thumbnails load once from there; later track changes reload
     * them through refreshNailLine.
     */
    private boolean mBuilt = false;
    /** The project is on the screen (after {@link #init}). */
    private boolean mLoaded = false;
    /**
     * Menu items are wired in onStart once the menu fragment has its view; this flag keeps that to
     * one time.
     */
    private boolean mMenuWired = false;
    private EditExportHandler mExportHandler;
    private ExportHandler mExporter;
    private ExportFragment mExportFragment;
    private SettingFragment mSettingFragment;
    private String mExportPath;
    private String mExportFramePath;
    /**
     * Index of the left clip of the joint being edited; -1 until a joint is tapped.
     */
    private int mTransitionIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Settings from the SDK service; the panels read their server addresses from it.
        mUIConfig = SdkEntry.getSdkService().getUIConfig();
        // With no settings at all the editor counts as deluxe.
        isDeluxe = mUIConfig == null || mUIConfig.isDeluxe();
        // The project loads only after the media permissions are granted, in onPermissionsSuccess;
        // a refusal closes the screen through BaseActivity.
        checkPermission();
    }

    @Override
    public void onPermissionsSuccess() {
        // init runs once: a later grant finds the data handler already made and returns.
        if (mEditDataHandler != null) {
            return;
        }
        init();
    }

    private void init() {
        // The data handler is made first because the views, the draft loading and the player
        // callbacks below all report through it.
        mEditDataHandler = new EditDataHandler(this, null, null);
        mEditDataHandler.setListener(mOnChangeDataListener);
        mEditMenuHandler = new EditMenuHandler(this);
        // The helper's one method is beatPoints, which gathers the beat points of the project's
        // songs.
        mIEditHelper = this::beatPoints;
        // Views come before the video: the player listener set in initVideo writes into the time
        // text and data row that initView looks up.
        initView();
        initVideo();
        mDragHandler = new EditDragHandler(this, this, $(R.id.ll_input), mUIConfig != null && mUIConfig.isPad(), true);
        mDragHandler.setDragView($(R.id.drag_sticker), $(R.id.dbl_view), null);
        // A failed load finishes the screen before the draft listener is set or the video is
        // built.
        if (!loadProject(getIntent())) {
            // nothing that can be edited: no existing media and no stored draft
            onToast(R.string.no_media);
            finish();
            return;
        }
        // Set only once a project has loaded; back relies on it to save the draft before leaving.
        DraftManager.getInstance().setListener(mOnDraftListener);
        // The thumbnail line gets the shared list itself, so later edits reach it when it
        // refreshes.
        mNailLine.setSceneList(mSceneList);
        mNailLine.setListener(createThumbListener());
        mNailLine.setMute(mEditDataHandler.isMute());
        // The frame takes the loaded ratio before the first build, so the preview is sized before
        // its first frame.
        mPreviewFrame.setAspectRatio(mAsp);
        // true builds from 0 instead of from mCurrentTime.
        loadVideo(true);
        // From here on applyAsp rebuilds the preview; before it, ratio changes only resize the
        // frame and menu.
        mLoaded = true;
    }

    /** What the thumbnail track reports to: taps, trims, long-press sorting, joints. */
    ThumbNailLineGroup.OnThumbNailListener createThumbListener() {
        return new EditActivity$13(this);
    }

    /** Fills the main track from the intent the app builds: media paths of a new project, or the draft being edited. */
    boolean loadProject(Intent intent) {
        // Media paths take priority: a new project ignores any draft, even one held in memory.
        ArrayList<String> media = intent != null ? intent.getStringArrayListExtra(SdkEntry.EXTRA_MEDIA_LIST) : null;
        // The draft manager may still hold the draft opened earlier; it is read from the store
        // again only when missing.
        ShortVideoInfoImp draft = DraftManager.getInstance().getShortVideoInfoImp();
        if (draft == null && intent != null && intent.hasExtra(SdkEntry.EXTRA_DRAFT_ID)) {
            // the screen came back without the draft in memory: read it again from the store
            draft = DraftManager.getInstance().queryOne(intent.getIntExtra(SdkEntry.EXTRA_DRAFT_ID, -1));
            // Stored even when the query found nothing, so the manager holds what the store gave.
            DraftManager.getInstance().setShortInfo(draft);
        }
        if (media != null && !media.isEmpty()) {
            for (String path : media) {
                // Missing or unreadable paths are skipped; if none is left the load fails and init
                // closes the screen.
                Scene scene = createScene(path);
                if (scene != null) {
                    mSceneList.add(scene);
                }
            }
        } else if (draft != null) {
            draft.restoreData(this);
            mSceneList.addAll(draft.getSceneList());
            mEditDataHandler.setShortVideoInfo(draft);
            // A draft brings its own ratio; a new project keeps 0, the first clip's.
            mAsp = draft.getCurProportion();
        }
        // Always passed on, so the handler's ratio starts equal to mAsp.
        mEditDataHandler.setAsp(mAsp);
        return !mSceneList.isEmpty();
    }

    /** A main-track scene of one clip: pictures last {@link #PICTURE_DURATION}, videos their whole length. */
    Scene createScene(String path) {
        // Empty paths and paths with no file are rejected before the engine sees them.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        try {
            // Media the engine rejects with InvalidArgumentException give null, the same as a
            // missing file.
            MediaObject mediaObject = new MediaObject(this, path);
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                // Pictures are given PICTURE_DURATION seconds; videos keep their own length.
                mediaObject.setIntrinsicDuration(PICTURE_DURATION);
            }
            // Makes sure the media carries the VideoOb that the volume, mute, beauty and adjust
            // code reads later.
            VideoObHelper.initVideoOb(mediaObject);
            Scene scene = VirtualVideo.createScene();
            // One media per scene: the rest of the editor reads only a scene's first media.
            scene.addMedia(mediaObject);
            return scene;
        } catch (InvalidArgumentException e) {
            return null;
        }
    }

    private void initView() {
        mPreviewFrame = $(R.id.pfl_video);
        mLinearContainer = $(R.id.linear_container);
        mBtnPlay = $(R.id.btn_play);
        mTvCurrentTime = $(R.id.tv_current_time);
        mTvTotalTime = $(R.id.tv_total_time);
        mDragMedia = $(R.id.drag_media);
        mIvVisible = $(R.id.btnVisible);

        ViewGroup menu = $(R.id.ll_menu);
        // Inflated without attaching and then added by hand, so its root's layout params come from
        // the menu container.
        EditThumbnailBinding timeline = EditThumbnailBinding.inflate(getLayoutInflater(), menu, false);
        menu.addView(timeline.getRoot());
        mNailLine = timeline.thumbnail;
        mHsvTime = timeline.hsvTimeline;
        mDataGroupView = timeline.dataGroup;
        mLlDataGroupView = timeline.llDataGroup;
        mDataLine = timeline.dataline;
        mAudioView = timeline.audio;
        mCenterLineView = timeline.centerLine;
        llStart = timeline.llStart;
        llEnd = timeline.llEnd;
        // Every row is given the same screen width to lay out time against.
        int width = getResources().getDisplayMetrics().widthPixels;
        mNailLine.setScreenWidth(width);
        mDataGroupView.setScreenWidth(width);
        // Taps and drags on the data row come back through this listener.
        mDataGroupView.setListener(createDataGroupListener());
        mDataLine.setScreenWidth(width);
        mAudioView.setScreenWidth(width);

        mBtnPlay.setOnClickListener(v -> {
            // One button toggles: pause while playing, start otherwise.
            if (isPlaying()) {
                onVideoPause();
            } else {
                onVideoStart();
            }
        });
        $(R.id.btn_undo).setOnClickListener(v -> onUndo());
        // A long press opens the step list; returning true keeps the click from firing as well.
        $(R.id.btn_undo).setOnLongClickListener(v -> {
            showStepList(v);
            return true;
        });
        $(R.id.btn_reduction).setOnClickListener(v -> onRedo());
        $(R.id.btn_keyframe).setOnClickListener(v -> onKeyframe());
        $(R.id.btn_lock).setOnClickListener(v -> {
            if (mDragMedia != null) {
                new PopLockHelper().showLock(this, mDragMedia, v);
            }
        });
        // The close button is optional in the layout; when present it acts as back, with all of
        // onBackPressed's layering.
        View close = findViewById(R.id.btnClose);
        if (close != null) {
            close.setOnClickListener(v -> onBackPressed());
        }
        // the title bar: export settings, export, export as a template
        mExportHandler = new EditExportHandler(this, getSupportFragmentManager(), $(R.id.rl_setting));
        $(R.id.btn_size).setOnClickListener(v -> showExportSetting());
        $(R.id.btnExport).setOnClickListener(v -> onExport());
        $(R.id.btn_export_template).setOnClickListener(v -> onExportTemplate());

        // the top menu bar: each button opens its second-level menu
        HsvMenuLayoutBinding bar = HsvMenuLayoutBinding.inflate(getLayoutInflater(), timeline.hsvMenu, true);
        bar.rbEdit.setOnClickListener(v -> { // the clip menu acts on the clip under the play head
            // The clip under the play head becomes current first, so the clip menu never acts on a
            // stale index such as -1 after resetHome.
            setIndex(getIndex(mCurrentTime));
            openMenu(EditMenuFragment.MENU_EDIT);
        });
        bar.rbAudio.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_AUDIO));
        bar.rbText.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_TEXT));
        bar.rbSticker.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_TEXT)); // the menu that holds btn_sticker
        bar.rbPip.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_PIP));
        bar.rbEffect.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_EFFECT));
        bar.rbFilter.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_FILTER));
        // Adjust opens the same menu as filter.
        bar.rbAdjust.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_FILTER));
        bar.rbBackground.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_BACKGROUND));
        bar.rbProportion.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_PROPORTION));
        bar.rbWatermark.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_WATERMARK_3));
        bar.rbMosaic.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_WATERMARK));
        bar.rbDoodle.setOnClickListener(v -> openMenu(EditMenuFragment.MENU_DOODLE));
        bar.rbCover.setOnClickListener(v -> onClickCover());
        bar.btnExportFrame.setOnClickListener(v -> onExportFrame());
        // Theme opens its panel directly, with no second-level menu.
        bar.rbTheme.setOnClickListener(v -> changeFragment(ThemeFragment.newInstance()));
        bar.rbRuler.setOnClickListener(v -> {
            RulerFragment ruler = RulerFragment.newInstance();
            // The ruler panel reaches the ruler and sticker drag views through these calls, which
            // look them up each time they're asked.
            ruler.setListener(new RulerFragment.OnRulerMenuListener() {
                @Override
                public RulerView getRulerView() {
                    return $(R.id.rulerView);
                }

                @Override
                public EditDragView getDragView() {
                    return $(R.id.drag_sticker);
                }
            });
            changeFragment(ruler);
        });

        mMenuFragment = new EditMenuFragment();
        mMenuFragment.setListener(new EditMenuListener(this));
        // commitNow makes the menu fragment exist before init goes on; its view comes with the
        // screen's start, which is when onStart wires its items.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_menu, mMenuFragment).commitNowAllowingStateLoss();
        // home: the top menu bar shows, the second-level menus wait
        $(R.id.rl_menu).setVisibility(View.GONE);
    }

    private void initVideo() {
        mVirtualVideoView = $(R.id.vvp_video);
        // Player callbacks drive the rest of the screen: positions feed onProgress, completion
        // rewinds, prepare takes the new duration.
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                // The player reports seconds; the editor keeps ms.
                onProgress(Utils.s2ms(position));
            }

            @Override
            public void onPlayerCompletion() {
                // At the end playback pauses and rewinds to 0; the rewind reaches the listeners as
                // a position before they hear onCompletion.
                onVideoPause();
                seekTo(0);
                for (int i = 0; i < mPositionListenerList.size(); i++) {
                    PreviewPositionListener listener = mPositionListenerList.valueAt(i);
                    if (listener instanceof PreviewListener) {
                        ((PreviewListener) listener).onCompletion();
                    }
                }
            }

            @Override
            public void onPlayerPrepared() {
                // Read again on every prepare, since each rebuild can change the project's length.
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                mEditDataHandler.setEditingVideoDuration(mDuration);
                mTvTotalTime.setText(getTime(mDuration));
                mDataGroupView.setDuration(mDuration);
                // Thumbnails load only on the first prepare; later changes reload them through
                // refreshNailLine.
                if (!mBuilt) {
                    mBuilt = true;
                    mNailLine.startLoadPicture(mSceneList);
                }
                for (int i = 0; i < mPositionListenerList.size(); i++) {
                    PreviewPositionListener listener = mPositionListenerList.valueAt(i);
                    if (listener instanceof PreviewListener) {
                        ((PreviewListener) listener).onPrepared();
                    }
                }
                // Reports the kept position again, so the time text and the listeners agree with
                // the rebuilt preview.
                onProgress(mCurrentTime);
            }
        });
    }

    // ---------------------------------------------------------------- playback and the main track

    /** Rebuilds the preview from the main track; from a worker thread the build runs on the UI thread. */
    void loadVideo(boolean first) {
        // Engine and views are touched only on the UI thread: a call from another thread posts
        // itself there and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> loadVideo(first));
            return;
        }
        // Also stops calls after onDestroy, which nulls the view.
        if (mVirtualVideoView == null) {
            return;
        }
        // View and project are both reset before every source is added again, so nothing of the
        // last build is left.
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        mVirtualVideoView.setPreviewAspectRatio(mAsp);
        // false marks the sources as the preview's; an export fills its own video with true.
        addDataSource(mVirtualVideo, false);
        try {
            // first builds from 0, otherwise from the kept position: mCurrentTime 4500 builds at
            // 4.5 s. A build refused in the engine's state is ignored.
            mVirtualVideo.build(mVirtualVideoView, Utils.ms2s(first ? 0 : mCurrentTime));
        } catch (InvalidStateException ignored) {
        }
        // Taken right after the build, so range checks work before the player's prepare arrives.
        mDuration = Utils.s2ms(mVirtualVideo.getDuration());
        mEditDataHandler.setEditingVideoDuration(mDuration);
    }

    /** The project into {@code video}: its clips, particles, and the data handler's PiPs, effects, texts, stickers and sounds. */
    private void addDataSource(VirtualVideo video, boolean export) {
        // Scenes go in first, in track order.
        for (Scene scene : mSceneList) {
            video.addScene(scene);
        }
        for (ParticleInfo particle : mEditDataHandler.getParticleList()) {
            // Particles without an engine object are skipped.
            if (particle.getParticle() != null) {
                video.addParticle(particle.getParticle());
            }
        }
        // Every other kind of item comes from the data handler through DataManager; the export
        // flag is passed through.
        DataManager.loadPreview(video, mEditDataHandler, DataManager.MODE_ALL, export);
    }

    /** Rebuilds the project on a worker thread, keeping the play position. */
    void freshFrame(boolean keepPosition) {
        if (keepPosition) {
            // The player's position is read now, so a later rebuild resumes there.
            mCurrentTime = getCurrentPosition();
        }
        for (Scene scene : mSceneList) {
            // The scenes already in the project are updated in place; nothing is rebuilt.
            mVirtualVideo.updateScene(scene);
        }
        mDuration = Utils.s2ms(mVirtualVideo.getDuration());
    }

    void refreshNailLine() {
        if (mNailLine != null) {
            // The list is pushed again, the selection follows mIndex (possibly -1) and all
            // pictures reload.
            mNailLine.setSceneList(mSceneList);
            mNailLine.setIndex(mIndex);
            mNailLine.startLoadPicture(mSceneList);
        }
    }

    /** Start and end (ms) of the current clip. */
    @Override
    public int[] getIndexTime() {
        return getIndexTime(mIndex);
    }

    /** Start and end (ms) of clip {@code index} on the timeline. */
    int[] getIndexTime(int index) {
        // An empty track gives 0..0 instead of failing.
        if (mSceneList.isEmpty()) {
            return new int[]{0, 0};
        }
        // Indices out of range are clamped: -1 gives the first clip, 9 on a 3-clip track the last.
        int position = Math.max(0, Math.min(index, mSceneList.size() - 1));
        int start = 0;
        // The start is the sum of the earlier clips' lengths: with clips of 2 s, 3 s and 4 s,
        // index 2 spans 5000 to 9000 ms.
        for (int i = 0; i < position; i++) {
            start += Utils.s2ms(mSceneList.get(i).getDuration());
        }
        return new int[]{start, start + Utils.s2ms(mSceneList.get(position).getDuration())};
    }

    /** The clip under {@code timeMs}. */
    int getIndex(int timeMs) {
        // Adds up each clip's end and returns the first clip that ends after timeMs: with clips of
        // 2 s and 3 s, 1999 is clip 0 and 2000 clip 1.
        int end = 0;
        for (int i = 0; i < mSceneList.size(); i++) {
            end += Utils.s2ms(mSceneList.get(i).getDuration());
            if (timeMs < end) {
                return i;
            }
        }
        // Times at or past the end give the last clip; an empty track gives -1.
        return mSceneList.size() - 1;
    }

    void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public Scene getCurrentScene() {
        // Guards -1 after resetHome and indices past a track that got shorter.
        if (mIndex < 0 || mIndex >= mSceneList.size()) {
            return null;
        }
        return mSceneList.get(mIndex);
    }

    void seekTo(int ms) {
        onSeekTo(ms, false);
    }

    /** Seeks and keeps the timeline's centre on the new time. */
    void seekAndScroll(int ms) {
        seekTo(ms);
        // The strip's content is its first child; it is skipped until the project has a duration.
        View track = mHsvTime != null ? mHsvTime.getChildAt(0) : null;
        if (track != null && mDuration > 0) {
            // Time maps onto the scrollable width, the child's width minus the view's: 5000 ms of
            // 10000 on a 3080-px track in a 1080-px view scrolls to 1000.
            mHsvTime.smoothScrollTo((int) (ms * 1f / mDuration * (track.getWidth() - mHsvTime.getWidth())), 0);
        }
    }

    private void onProgress(int time) {
        // Written first, so listeners below read the new time through mCurrentTime.
        mCurrentTime = time;
        // The current clip follows the play head except at -1, which stays until a menu sets an
        // index.
        if (mIndex >= 0) {
            mIndex = getIndex(time);
        }
        if (mTvCurrentTime != null) {
            mTvCurrentTime.setText(getTime(time));
        }
        // The menu hears the position only once its view exists.
        if (menuReady()) {
            mMenuFragment.onGetPosition(time);
        }
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            mPositionListenerList.valueAt(i).onGetPosition(time);
        }
    }

    private void notifyPlayPause(boolean playing) {
        if (mBtnPlay != null) {
            // The play button's selected state stands for playing.
            mBtnPlay.setSelected(playing);
        }
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onPlayPause(playing);
            }
        }
    }

    /** Refreshes the preview and the data row after an edit: a transition edit keeps the position, others rebuild. */
    @Override
    public void onRefresh(boolean isTransition) {
        // The position is read before the pause and kept in mCurrentTime, which loadVideo(false)
        // builds from.
        int position = getCurrentPosition();
        onVideoPause();
        mCurrentTime = position;
        loadVideo(false);
        freshDataGroup();
        // true skips the thumbnail reload; callers pass it for changes that leave the clips' order
        // and lengths alone.
        if (!isTransition) {
            refreshNailLine();
        }
    }

    /**
     * Speed of the current clip or the selected PiP changed: rebuild and optionally seek inside the clip's new range
     * (a PiP lasts as its media now plays, and the seek goes to its start).
     */
    @Override
    public void onSpeed(boolean seekTo, int[] indexTime) {
        // A selected PiP wins over the range the caller passed.
        IPip pip = getCurrentPip();
        if (pip instanceof CollageInfo) {
            CollageInfo collage = (CollageInfo) pip;
            float start = Utils.ms2s(collage.getStart());
            // Its end is recomputed from its media's length now: start 2 s with media now 5 s long
            // gives 2 to 7 s.
            collage.updateLineTime(start, start + collage.getMediaObject().getDuration());
            indexTime = new int[]{collage.getStart(), collage.getEnd()};
        }
        // The range is used only when seeking is asked and it holds exactly a start and an end.
        if (seekTo && indexTime != null && indexTime.length == 2) {
            mCurrentTime = indexTime[0];
        }
        loadVideo(false);
        refreshNailLine();
    }

    void dragMedia(boolean show) {
        if (mDragMedia != null) {
            mDragMedia.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    void onSaveStep(String step, int mode) {
        // Records the state as it is now under the step's name; callers save before they change
        // anything, as the data row's onChange shows by moving an item back to save its old time.
        mEditDataHandler.onSaveStep(step, mode);
    }

    void onSaveDraft(int mode) {
        // Writes the project to the draft store through the data handler once a change is applied.
        mEditDataHandler.onSaveDraft(mode);
    }

    void showLoading() {
        if (mVirtualVideoView != null) {
            // The player pauses under the spinner; onPause hides the spinner again.
            mVirtualVideoView.pause();
        }
        View loading = findViewById(R.id.seekLoading);
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        View loading = findViewById(R.id.seekLoading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /** The draft's cover follows its first clip until the user picks one. */
    void captureCover() {
        // Once the cover info reports a change the user's cover is kept, and no cover save is made
        // here.
        if (!mEditDataHandler.getCoverInfo().isChange()) {
            onSaveDraft(EditStaticCode.MODE_COVER);
        }
    }

    /** Opens the cover screen on the project (code 612); the chosen cover comes back to the draft. */
    void onClickCover() {
        onVideoPause();
        mEditDataHandler.setEditMode(EditStaticCode.MODE_COVER);
        // A project not yet in the draft store passes id -1 to the cover screen.
        ShortVideoInfoImp draft = DraftManager.getInstance().getShortVideoInfoImp();
        CoverActivity.newInstance(this, draft != null ? draft.getId() : -1, mAsp, mEditDataHandler.getCoverInfo(),
                EditStaticCode.CODE_FOR_COVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, empty intents and results that come before init are ignored.
        if (resultCode != RESULT_OK || data == null || mEditDataHandler == null) {
            return;
        }
        if (requestCode == EditStaticCode.CODE_FOR_EDIT_APPEND || requestCode == EditStaticCode.CODE_FOR_EDIT_REPLACE
                || requestCode == EditStaticCode.CODE_FOR_COLLAGE_ADD_MEDIA) {
            // the album gives its paths under the callers' hidden key
            ArrayList<String> paths = data.getStringArrayListExtra(StringDecoder.decode("", ""));
            // Picking nothing changes nothing.
            if (paths == null || paths.isEmpty()) {
                return;
            }
            if (requestCode == EditStaticCode.CODE_FOR_EDIT_REPLACE) {
                // Replace and PiP take only the first path; append adds every path, in order.
                replaceMedia(paths.get(0));
            } else if (requestCode == EditStaticCode.CODE_FOR_COLLAGE_ADD_MEDIA) {
                addPip(paths.get(0));
            } else {
                for (String path : paths) {
                    addMedia(path);
                }
            }
        } else if (requestCode == EditStaticCode.CODE_FOR_EXTRACT_MUSIC) {
            ArrayList<String> paths = data.getStringArrayListExtra(StringDecoder.decode("", ""));
            // The picked video becomes a scene only to give the trim screen a MediaObject; it is
            // not added to the track.
            Scene scene = paths != null && !paths.isEmpty() ? createScene(paths.get(0)) : null;
            if (scene != null) {
                // The trim screen answers with CODE_FOR_LOCAL_VIDEO_MUSIC, handled just below.
                TrimMediaActivity.onMusictTrim(this, scene.getAllMedia().get(0), EditStaticCode.CODE_FOR_LOCAL_VIDEO_MUSIC);
            }
        } else if (requestCode == EditStaticCode.CODE_FOR_LOCAL_VIDEO_MUSIC) {
            // the trimmed video's sound becomes music of the project
            MediaObject media = data.getParcelableExtra(StringDecoder.decode("", ""));
            if (media != null) {
                SoundInfo music = new SoundInfo();
                music.setPath(media.getMediaPath());
                music.setName(new File(media.getMediaPath()).getName());
                // The trim range comes in seconds and is kept in ms on the sound.
                music.setTrimTime(Utils.s2ms(media.getTrimStart()), Utils.s2ms(media.getTrimEnd()));
                // addMusic lays it from the play position and saves its own undo step.
                addMusic(music);
            }
        } else if (requestCode == EditStaticCode.CODE_FOR_PIP_TEXT) {
            // the PiP shows the picture with its text
            String path = data.getStringExtra(StringDecoder.decode("", ""));
            IPip pip = getCurrentPip();
            // Only a selected PiP takes the picture; with none, or a path that makes no scene, the
            // result is dropped.
            Scene scene = pip instanceof CollageInfo ? createScene(path) : null;
            if (scene != null) {
                onSaveStep(getString(R.string.edit_menu_text), EditStaticCode.MODE_PIP);
                ((CollageInfo) pip).setMedia(scene.getAllMedia().get(0), path);
                // The main track is unchanged, so the rebuild skips the thumbnails.
                onRefresh(true);
                onSaveDraft(EditStaticCode.MODE_PIP);
            }
        } else if (requestCode == EditStaticCode.CODE_FOR_EXPORT_TEMPLATE) {
            // the template screen answers 20 to leave the editor, 21 to go on editing
            if (data.getIntExtra(StringDecoder.decode("", ""), 21) == 20) {
                // A missing extra reads as 21, so the editor stays open.
                finish();
            }
        } else if (requestCode == EditStaticCode.CODE_FOR_EDIT_CROP) {
            onCropResult(data);
        } else if (requestCode == EditStaticCode.CODE_FOR_COVER) {
            MediaCoverInfo cover = data.getParcelableExtra(StringDecoder.decode("", ""));
            if (cover != null) {
                // A returned cover replaces the project's and is saved at once.
                mEditDataHandler.setCoverInfo(cover);
                onSaveDraft(EditStaticCode.MODE_COVER);
            }
        }
    }

    /** A clip was tapped: the clip menu shows, the others close. */
    void onClickEdit(boolean fromMenu) {
        onVideoPause();
        // The clip menu shows over the timeline; the edit mode switches to the main track before
        // it opens.
        $(R.id.rl_menu).setVisibility(View.VISIBLE);
        mEditDataHandler.setEditMode(EditStaticCode.MODE_SPINDLE);
        if (menuReady()) {
            mMenuFragment.onClickMenu(EditMenuFragment.MENU_EDIT);
            mMenuFragment.setRotateEnabled(getCurrentMedia(), false);
        }
    }

    /** The main track is being edited: the data rows hide and the centre line spans the track. */
    void editSpindle() {
        mEditDataHandler.setEditMode(EditStaticCode.MODE_SPINDLE);
    }

    void onHideDataGroupView(boolean hide) {
        if (mLlDataGroupView != null) {
            // GONE removes the data rows from the layout rather than only hiding them.
            mLlDataGroupView.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /** Opens the second-level menu {@code menu} (EditMenuFragment.MENU_*) in place of the top menu bar. */
    void openMenu(int menu) {
        onVideoPause();
        $(R.id.rl_menu).setVisibility(View.VISIBLE);
        View bar = findViewById(R.id.hsv_menu);
        if (bar != null) {
            // INVISIBLE, not GONE, so the bar keeps its space and the layout around it doesn't
            // shift.
            bar.setVisibility(View.INVISIBLE);
        }
        // MENU_MODES is indexed by the menu constant, so its order must follow EditMenuFragment's
        // MENU_* numbering; menus past its end or mapped to MODE_PREVIEW keep the current mode.
        if (menu < MENU_MODES.length && MENU_MODES[menu] != EditStaticCode.MODE_PREVIEW) {
            mEditDataHandler.setEditMode(MENU_MODES[menu]);
        }
        // The data row is redrawn for the new mode before the menu shows.
        freshDataGroup();
        if (menuReady()) {
            mMenuFragment.onClickMenu(menu);
        }
    }

    /**
     * The edit mode of each second-level menu (EditMenuFragment.MENU_*), the one EditMenuFragment.onClickModeLevel2
     * opens it for: its items fill the data row (the clip, canvas and proportion menus keep the mode).
     */
    static final int[] MENU_MODES = {EditStaticCode.MODE_PREVIEW, EditStaticCode.MODE_PREVIEW,
            EditStaticCode.MODE_AUDIO, EditStaticCode.MODE_TEXT_STICKER, EditStaticCode.MODE_PIP,
            EditStaticCode.MODE_EFFECT, EditStaticCode.MODE_FILTER, EditStaticCode.MODE_PREVIEW,
            EditStaticCode.MODE_PREVIEW, EditStaticCode.MODE_MOSAIC, EditStaticCode.MODE_DOODLE,
            EditStaticCode.MODE_TEXT_STICKER, EditStaticCode.MODE_PARTICLE};

    /** Back to the home menu: nothing selected. */
    void resetHome() {
        // Back to preview mode with no clip selected; -1 also stops onProgress from tracking the
        // play head.
        mEditDataHandler.setEditMode(EditStaticCode.MODE_PREVIEW);
        freshDataGroup();
        mIndex = -1;
        if (mNailLine != null) {
            mNailLine.setIndex(-1);
        }
        onHideDataGroupView(false);
        if (mCenterLineView != null) {
            mCenterLineView.setMode(true);
        }
        if (menuReady()) {
            mMenuFragment.resetOriginal();
        }
        // The second-level menu hides and the top bar shows again: the reverse of openMenu.
        $(R.id.rl_menu).setVisibility(View.GONE);
        View menu = findViewById(R.id.hsv_menu);
        if (menu != null) {
            menu.setVisibility(View.VISIBLE);
        }
    }

    /** The menu fragment shows its views (they come with the screen's start, after onCreate). */
    boolean menuReady() {
        // The fragment's view exists only once it is created and attached, so menu calls made
        // earlier are dropped.
        return mMenuFragment != null && mMenuFragment.getView() != null;
    }

    private MediaObject getCurrentMedia() {
        return firstMedia(getCurrentScene());
    }

    /** The media of a clip (its first; null: no clip or an empty one), the one the single-clip panels act on. */
    public static MediaObject firstMedia(Scene scene) {
        return scene != null && !scene.getAllMedia().isEmpty() ? scene.getAllMedia().get(0) : null;
    }

    /**
     * A joint of the timeline was tapped: edit the transition after clip {@code index}. Clips shorter than
     * {@link #MIN_TRANSITION_CLIP} can't take one.
     */
    private void onTransition(int index) {
        onVideoPause();
        // The last clip has no joint after it; such taps and negative indices do nothing.
        if (index < 0 || index + 1 >= mSceneList.size()) {
            return;
        }
        mTransitionIndex = index;
        Scene sceneA = mSceneList.get(index);
        Scene sceneB = mSceneList.get(index + 1);
        float timeA = sceneA.getDuration();
        float timeB = sceneB.getDuration();
        // Both clips must last at least 0.2 s; a following clip reported as 0 s passes the check.
        if (timeA < MIN_TRANSITION_CLIP || (timeB != 0 && timeB < MIN_TRANSITION_CLIP)) {
            onToast(getString(R.string.video_duration_too_short_to_transition, MIN_TRANSITION_CLIP));
            return;
        }
        mLastMode = mEditDataHandler.getEditMode();
        mEditDataHandler.setEditMode(EditStaticCode.MODE_TRANSITION);
        // Only mCurrentTime moves, to 500 ms before the joint (a joint at 6000 gives 5500); no
        // seek is made here.
        mCurrentTime = getIndexTime(index)[1] - 500;
        // The panel gets the joint's ceiling and the transition the left clip already has.
        mEditMenuHandler.transition(transitionMax(sceneA, sceneB), sceneA.getTransition());
    }

    /** The longest transition (seconds) that the joint between {@code sceneA} and {@code sceneB} allows. */
    public static float transitionMax(Scene sceneA, Scene sceneB) {
        // A quarter of the left clip, capped by half the right one: clips of 4 s and 1 s give
        // min(2, 1) / 2 = 0.5 s.
        return Math.min(sceneA.getDuration() / 2, sceneB.getDuration()) / 2;
    }

    /** The accessor the timeline listener ({@code EditActivity$13}) calls for a joint tap. */
    static void access$8700(EditActivity activity, int index) {
        activity.onTransition(index);
    }

    /**
     * Beats are in the song's own time; those inside its trim are moved onto the timeline by the
     * song's start minus its trim start. A beat at 12 s of a song trimmed from 10 s and laid at
     * 3000 ms lands at 3000 + 12000 - 10000 = 5000 ms, returned as 5 s.
     */
    private ArrayList<Float> beatPoints(EditDataHandler handler) {
        ArrayList<Float> points = new ArrayList<>();
        // A null handler gives an empty list rather than failing.
        if (handler == null) {
            return points;
        }
        for (SoundInfo info : handler.getMusicInfoList()) {
            ArrayList<Float> beats = info.getBeatList();
            if (beats == null) {
                continue;
            }
            for (Float beat : beats) {
                int inMusic = Utils.s2ms(beat);
                // A trim end of 0 or less means the song isn't trimmed at the end, so no upper
                // bound applies.
                if (inMusic < info.getTrimStart() || (info.getTrimEnd() > 0 && inMusic > info.getTrimEnd())) {
                    continue;
                }
                points.add(Utils.ms2s(info.getStart() + inMusic - info.getTrimStart()));
            }
        }
        // Songs can overlap, so the merged points are sorted.
        java.util.Collections.sort(points);
        return points;
    }

    // ---------------------------------------------------------------- undo / redo

    private void onUndo() {
        // Nothing to undo: no rebuild happens.
        if (mEditDataHandler.canUndo()) {
            mEditDataHandler.undo();
            // The whole preview and the thumbnails rebuild, since an undo can touch any part of
            // the project.
            onRefresh(false);
        }
    }

    private void onRedo() {
        if (mEditDataHandler.canRedo()) {
            mEditDataHandler.redo();
            onRefresh(false);
        }
    }

    /** The step list under the undo button: the steps done, then the steps undone; a tap goes to that step. */
    void showStepList(View anchor) {
        onVideoPause();
        PopupUndoBinding popup = PopupUndoBinding.inflate(getLayoutInflater());
        StepAdapter adapter = new StepAdapter(this);
        // Done steps come first and undone ones after, so a list position counts from the oldest
        // done step; goToStep relies on that order.
        ArrayList<String> done = new ArrayList<>();
        for (EditDataHandler.Step step : mEditDataHandler.getStepList()) {
            done.add(step.getName());
        }
        ArrayList<String> undone = new ArrayList<>();
        for (EditDataHandler.Step step : mEditDataHandler.getRedoStepList()) {
            undone.add(step.getName());
        }
        adapter.addAll(done, undone);
        popup.rvUndo.setLayoutManager(new LinearLayoutManager(this));
        popup.rvUndo.setAdapter(adapter);
        // Focusable, so a tap outside the popup closes it.
        PopupWindow window = new PopupWindow(popup.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        adapter.setOnItemClickListener((position, item) -> {
            goToStep(position);
            window.dismiss();
        });
        window.showAsDropDown(anchor);
    }

    /**
     * Goes to the state right after step {@code position} of the step list: steps after it are undone, or the undone
     * steps up to it are done again.
     */
    void goToStep(int position) {
        // Positions below the done count undo down to that step: with 5 done, position 2 undoes
        // steps 4 and 3, leaving 0 to 2 done.
        int done = mEditDataHandler.getStepList().size();
        if (position < done) {
            for (int i = done - 1; i > position; i--) {
                mEditDataHandler.undo();
            }
        } else {
            // Higher positions redo from the first undone step up to that position, stopping when
            // nothing is left: with 5 done, position 6 redoes two.
            for (int i = done; i <= position && mEditDataHandler.canRedo(); i++) {
                mEditDataHandler.redo();
            }
        }
        // One rebuild after all the steps instead of one per step.
        onRefresh(false);
    }

    // ---------------------------------------------------------------- panels

    /** Shows {@code fragment} in the panel area over the menu. */
    void changeFragment(BaseFragment fragment) {
        // Playback stops before any panel opens; every panel fills the one fragment container
        // inside ll_menu_fragment.
        onVideoPause();
        mCurrentFragment = fragment;
        $(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();
    }

    /** Closes the panel. */
    private void hideFragment() {
        if (mCurrentFragment != null) {
            // Removed by reference, so only the panel that changeFragment showed is taken out.
            getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).commitAllowingStateLoss();
            mCurrentFragment = null;
        }
        // The container hides even when no panel was recorded.
        $(R.id.ll_menu_fragment).setVisibility(View.GONE);
    }

    /** Opens the panel of a menu item. The panels the first commit holds; the others are reported missing. */
    public void onMenuPanel(int mode) {
        switch (mode) {
            case EditStaticCode.MODE_FILTER:
                // These panels read their server addresses from mUIConfig, which must be set.
                changeFragment(FilterFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.filterUrl, 0, false));
                break;
            case EditStaticCode.MODE_EFFECT:
                changeFragment(EffectsFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.getEffectUrl(), 0));
                break;
            case EditStaticCode.MODE_WATERMARK:
                WatermarkFragment watermark = WatermarkFragment.newInstance();
                watermark.setListener(new WatermarkFragment.OnWatermarkListener() {
                    @Override
                    public void onChange(boolean isVisible) {
                        // Showing or hiding the watermark only redraws; the project is not
                        // rebuilt.
                        if (mVirtualVideoView != null) {
                            mVirtualVideoView.refresh();
                        }
                    }

                    @Override
                    public void onSure() {
                        EditActivity.this.onSure(false);
                    }
                });
                changeFragment(watermark);
                break;
            case EditStaticCode.MODE_DOODLE:
                DoodleFragment doodle = DoodleFragment.newInstance();
                doodle.setDoodleView($(R.id.doodleView));
                changeFragment(doodle);
                break;
            case EditStaticCode.MODE_LAYER_ORDER:
                changeFragment(LevelFragment.newInstance());
                break;
            // Modes without a case open nothing.
            default:
                break;
        }
    }

    /** The watermark row's delete: the laid watermark comes off the project and the preview, one undo step. */
    void removeWatermark() {
        // No watermark: no step is saved.
        if (mEditDataHandler.getWatermark() == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_delete), EditStaticCode.MODE_WATERMARK);
        // The handler and the engine both drop it, then the view redraws.
        mEditDataHandler.setWatermark(null, true);
        DataManager.removeWatermark(mVirtualVideo, null);
        mVirtualVideoView.refresh();
    }

    /**
     * The filter panel of an item's row: on the selected filter layer (one undo step) or PiP, else as the filter menu
     * opens it.
     */
    public void onFilter() {
        FilterFragment filter = FilterFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.filterUrl, 0, false);
        FilterInfo layer = selected(FilterInfo.class);
        IPip pip = getCurrentPip();
        // A selected filter layer wins over a PiP; with neither the panel opens unbound, as from
        // the filter menu. Only the layer path saves a step here.
        if (layer != null) {
            onSaveStep(getString(R.string.edit_menu_filter), EditStaticCode.MODE_FILTER);
            filter.setFilterInfo(layer);
        } else if (pip instanceof CollageInfo) {
            filter.setPipObject(((CollageInfo) pip).getMediaObject());
        }
        changeFragment(filter);
    }

    /** The volume panel of the selected sound, PiP or sticker (its sound), else of the current clip; one undo step. */
    public void onVolume() {
        VolumeNewFragment volume = VolumeNewFragment.newInstance();
        IPip pip = getCurrentPip();
        SoundInfo sound = getSelectedSound();
        // Priority: a selected sound, then a PiP, then a sticker, then the current clip.
        if (sound != null) {
            volume.setSoundInfo(sound);
        } else if (pip instanceof CollageInfo) {
            volume.setCollageInfo((CollageInfo) pip);
        } else if (pip instanceof StickerInfo) {
            volume.setSticker((StickerInfo) pip);
        } else {
            volume.setScene(getCurrentScene());
        }
        // Saved before the panel opens, so everything changed in it undoes in one step.
        onSaveStep(getString(R.string.edit_menu_volume), EditStaticCode.MODE_SPINDLE);
        volume.setListener(new VolumeNewFragment.OnVolumeListener() {
            @Override
            public void applyAll(int factor) {
                // Apply-to-all writes the factor both into each clip's VideoOb, which onMute reads
                // back, and onto the media the engine plays.
                for (Scene scene : mSceneList) {
                    MediaObject media = scene.getAllMedia().get(0);
                    VideoObHelper.initVideoOb(media).setMixFactor(factor);
                    media.setMixFactor(factor);
                }
                // The engine then takes the clips' volumes again, or stays silent while the track
                // is muted.
                onOriginalMixFactor();
            }

            @Override
            public void onPause() {
                onVideoPause();
            }

            @Override
            public void onSure() {
                EditActivity.this.onSure(false);
            }
        });
        changeFragment(volume);
    }

    /** The opacity panel of the selected PiP. */
    public void onAlpha() {
        AlphaFragment alpha = AlphaFragment.newInstance();
        IPip pip = getCurrentPip();
        // With neither a PiP nor a sticker selected the panel opens unbound.
        if (pip instanceof CollageInfo) {
            alpha.setPip((CollageInfo) pip);
        } else if (pip instanceof StickerInfo) {
            alpha.setSticker((StickerInfo) pip);
        }
        changeFragment(alpha);
    }

    /** The fades of the selected sound; the panel saves its undo step at the first touch. */
    public void onAudioDilute() {
        AudioDiluteFragment dilute = AudioDiluteFragment.newInstance();
        // The panel gets null when no sound is selected.
        dilute.setSoundInfo(getSelectedSound());
        changeFragment(dilute);
    }

    public void onNewDoodle() {
        changeFragment(DoodleNewFragment.newInstance());
    }

    public void onMatting() {
        changeFragment(MattingFragment.newInstance());
    }

    /** The blend mode panel of the selected PiP. */
    public void onMixedMode() {
        MixedModeFragment mixed = MixedModeFragment.newInstance();
        IPip pip = getCurrentPip();
        if (pip instanceof CollageInfo) {
            mixed.setMediaObject(((CollageInfo) pip).getMediaObject());
        }
        changeFragment(mixed);
    }

    public void onRecorder() {
        changeFragment(RecordFragment.newInstance());
    }

    /** Binding a text to a person: the panel looks for them in the clip under the play head. */
    public void onRole() {
        setIndex(getIndex(mCurrentTime));
        changeFragment(RoleFragment.newInstance());
    }

    public void onAntiShake() {
        changeFragment(ShakeFragment.newInstance());
    }

    public void onShelterFrom() {
        ShelterFromFragment shelter = ShelterFromFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.stickerUrl,
                mUIConfig.mMinVerSticker);
        // The panel reports to the editor and places stickers through the shared drag handler.
        shelter.setListener(this);
        shelter.setDragHandler(mDragHandler);
        changeFragment(shelter);
    }

    /** Motion tracking of the selected item, else of the last sticker laid at the play position (it follows what it is put on). */
    public void onTrack() {
        TimeDataInfo<Object> data = mDataGroupView != null ? mDataGroupView.getCurrentData() : null;
        Object item = data != null ? data.getData() : null;
        // A selected item that can't be tracked, such as a sound, falls back to the sticker at the
        // play position.
        onTrack(item instanceof ITracker ? (ITracker) item : atPlayPosition(mEditDataHandler.getStickerInfo()));
    }

    /** Motion tracking of the selected text, else the last one laid at the play position; its key frames follow it. */
    public void onTextTrack() {
        onTrack(selectedOr(WordInfoExt.class, mEditDataHandler.getWordNewList()));
    }

    /** Motion tracking of the selected mosaic, blur or spot erase, else the last one laid at the play position. */
    public void onMosaicTrack() {
        onTrack(selectedOr(MOInfo.class, mEditDataHandler.getMOList()));
    }

    /** The data row's selected item when it is a {@code kind}, else the last of {@code items} at the play position. */
    private <T extends ITracker> T selectedOr(Class<T> kind, List<T> items) {
        // A selection of another kind is ignored in favour of the play position.
        T selected = selected(kind);
        return selected != null ? selected : atPlayPosition(items);
    }

    /** The last of {@code items} laid at the play position (null: none). */
    private <T extends ITracker> T atPlayPosition(List<T> items) {
        T at = null;
        // Later items win: of two stickers covering the play position, the one later in the list
        // is returned. Ranges include their start and exclude their end.
        for (T item : items) {
            if (item.getTimeLineFrom() <= mCurrentTime && mCurrentTime < item.getTimeLineTo()) {
                at = item;
            }
        }
        return at;
    }

    private void onTrack(ITracker item) {
        // Kept so getEditDragViewRectF can report the item's place while the panel tracks it.
        mTracked = item;
        TrackFragment track = TrackFragment.newInstance();
        track.setTracker(item);
        changeFragment(track);
    }

    /** A new text at the play position, {@link #TEXT_DURATION} ms long, typed in the text panel. */
    public void onNewText() {
        onVideoPause();
        // The step comes before the text is added, so undo removes it.
        onSaveStep(getString(R.string.edit_menu_text), EditStaticCode.MODE_TEXT_STICKER);
        WordInfoExt info = new WordInfoExt();
        // The text spans from the play head to newItemEnd: at 8000 ms in a 9500-ms project it ends
        // at 9500.
        info.setTimeline(mCurrentTime, newItemEnd());
        mEditDataHandler.addWordNewInfo(info, false);
        openText(info);
    }

    /** The text panel on the selected text (a new text when none is selected). */
    public void onText() {
        onText(SubtitleNewFragment.MenuType.KEYBOARD);
    }

    /** The text panel on the selected text at its menu {@code menu} (bubble, flower text, animation...). */
    public void onText(SubtitleNewFragment.MenuType menu) {
        TimeDataInfo<Object> data = mDataGroupView != null ? mDataGroupView.getCurrentData() : null;
        Object item = data != null ? data.getData() : null;
        // Only a selected text opens in place, with its own step; anything else makes a new text.
        if (item instanceof WordInfoExt) {
            onSaveStep(getString(R.string.edit_menu_text), EditStaticCode.MODE_TEXT_STICKER);
            openText((WordInfoExt) item, menu);
        } else {
            onNewText();
        }
    }

    private void openText(WordInfoExt info) {
        openText(info, SubtitleNewFragment.MenuType.KEYBOARD);
    }

    private void openText(WordInfoExt info, SubtitleNewFragment.MenuType menu) {
        mEditDataHandler.setEditMode(EditStaticCode.MODE_TEXT_STICKER);
        SubtitleNewFragment text = SubtitleNewFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.subUrl,
                mUIConfig.fontUrl, mUIConfig.mMinVerSub, false);
        // The panel reports to the editor and moves the text through the shared drag handler.
        text.setListener(this);
        text.setLlText($(R.id.ll_menu_fragment), null);
        text.setDragHandler(mDragHandler);
        text.setCurrentInfo(info, menu, menu == SubtitleNewFragment.MenuType.KEYBOARD);
        changeFragment(text);
    }

    /** Music from the music panel, laid from the play position to the end of the project. */
    public void onMusicMany() {
        onVideoPause();
        MusicFragment music = MusicFragment.newInstance(mUIConfig.soundTypeUrl, mUIConfig.soundUrl, null);
        music.setMusicListener(new MusicFragment.OnMusicListener() {
            @Override
            public void onAddMusic(SoundInfo soundInfo) {
                // A chosen song is laid and the panel closes; cancel only closes.
                addMusic(soundInfo);
                hideFragment();
            }

            @Override
            public void onCancel() {
                hideFragment();
            }
        });
        changeFragment(music);
    }

    /** Puts a song on the project from the play position to the project's end; one undo step. */
    void addMusic(SoundInfo info) {
        // A null song saves no step.
        if (info == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_music), EditStaticCode.MODE_MUSIC);
        // From the play head to the project's end, never ending before it starts: at 2000 ms in a
        // 10000-ms project it spans 2000 to 10000.
        info.setLineTime(mCurrentTime, Math.max(mCurrentTime, mDuration));
        mEditDataHandler.addMusic(info, true);
        // The row is redrawn, then the preview rebuilds without reloading the thumbnails.
        freshDataGroup();
        onRefresh(true);
    }

    /** The sticker panel (it adds and edits stickers through the editor's drag handler). */
    public StickerFragment onNewSticker() {
        StickerFragment sticker = StickerFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.stickerUrl,
                mUIConfig.mMinVerSticker, false);
        sticker.setListener(this);
        sticker.setDragHandler(mDragHandler);
        changeFragment(sticker);
        // Returned so the caller can put an existing sticker into edit, as onEditSelected does.
        return sticker;
    }

    /**
     * The edit button of an item's row: the panel of the selected item (a sticker's, an effect's, a mosaic's); one undo
     * step. False: no item is selected.
     */
    boolean onEditSelected() {
        TimeDataInfo<Object> data = getSelectedData();
        Object item = data != null ? data.getData() : null;
        // Any selected item saves a step and returns true; items other than stickers, effects and
        // mosaics open no panel here.
        if (item != null) {
            onSaveStep(getString(R.string.edit_menu_edit), mEditDataHandler.getEditMode());
        }
        if (item instanceof StickerInfo) {
            onNewSticker().onEditSticker((StickerInfo) item);
        } else if (item instanceof ExtEffectInfo) {
            onAdjustParam();
        } else if (item instanceof MOInfo) {
            openMO((MOInfo) item);
        }
        return item != null;
    }

    /**
     * The canvas panel: {@code mode} 0 colour, 1 style (a picture of the album: code 602), 2 blur; one undo step.
     */
    public void onCanvas(int mode) {
        onSaveStep(getString(R.string.canvas), EditStaticCode.MODE_BACKGROUND);
        CanvasFragment canvas = CanvasFragment.newInstance(mUIConfig.backgroundUrl);
        canvas.setMode(mode);
        // The album result goes back to the canvas fragment, since it starts the request itself.
        canvas.setOnCollageListener(() -> canvas.startActivityForResult(
                SelectMediaActivity.createIntent(this, SelectMediaActivity.TYPE_IMAGE, 1, true),
                EditStaticCode.CODE_FOR_CANVAS));
        changeFragment(canvas);
    }

    /** The speed of the selected sound or PiP, else of the current video clip; one undo step. */
    public void onSpeedConventional() {
        onVideoPause();
        // lookMode names the step after what the panel acts on: PiP mode with a PiP selected, the
        // main track otherwise.
        onSaveStep(getString(R.string.edit_menu_speed), lookMode());
        SpeedFragment speed = SpeedFragment.newInstance();
        // The panel gets both the media and the selected sound; either may be null.
        speed.setMediaObject(getLookMedia());
        speed.setSoundInfo(getSelectedSound());
        changeFragment(speed);
    }

    /** The voice of the selected sound or PiP, else of the current video clip; one undo step. */
    public void onVoiceChanger() {
        onVideoPause();
        onSaveStep(getString(R.string.edit_menu_voice_changer), lookMode());
        VoiceChangerFragment voice = VoiceChangerFragment.newInstance();
        voice.setMediaObject(getLookMedia());
        voice.setSoundInfo(getSelectedSound());
        changeFragment(voice);
    }

    /** The length of the selected PiP's or the current picture; one undo step. */
    public void onPictureDuration() {
        onVideoPause();
        // The step follows lookMode, so a PiP's length change undoes in PiP mode.
        onSaveStep(getString(R.string.photo_duration), lookMode());
        PictureDurationFragment duration = PictureDurationFragment.newInstance();
        duration.setMediaObject(getLookMedia());
        changeFragment(duration);
    }

    public void onTextToSpeech() {
        changeFragment(TextToSpeechFragment.newInstance());
    }

    // ---------------------------------------------------------------- direct clip actions

    /** Mirrors the selected sticker or PiP, else the current clip, left-right. */
    public void onMirrorH() {
        flip(true);
    }

    /** Mirrors the selected sticker or PiP, else the current clip, top-bottom. */
    public void onMirrorV() {
        flip(false);
    }

    private void flip(boolean horizontal) {
        IPip pip = getCurrentPip();
        // A sticker wins over media; only with neither is nothing done.
        StickerInfo sticker = pip instanceof StickerInfo ? (StickerInfo) pip : null;
        MediaObject media = getLookMedia();
        if (sticker == null && media == null) {
            return;
        }
        onSaveStep(getString(horizontal ? R.string.edit_menu_mirror_h : R.string.edit_menu_mirror_v),
                sticker != null ? mEditDataHandler.getEditMode() : lookMode());
        // The flip type is split into two flags, one is toggled, and they are combined again.
        FlipType type = sticker != null ? sticker.getFlipType() : media.getFlipType();
        boolean h = type == FlipType.FLIP_TYPE_HORIZONTAL || type == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
        boolean v = type == FlipType.FLIP_TYPE_VERTICAL || type == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
        if (horizontal) {
            h = !h;
        } else {
            v = !v;
        }
        // E.g. VERTICAL mirrored left-right becomes VERTICAL_HORIZONTAL, and mirroring that
        // left-right again gives VERTICAL.
        FlipType flip = h && v ? FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL
                : h ? FlipType.FLIP_TYPE_HORIZONTAL : v ? FlipType.FLIP_TYPE_VERTICAL : FlipType.FLIP_TYPE_NONE;
        // A sticker is drawn from the data handler, so the preview rebuilds; media go through
        // updateCurrentScene.
        if (sticker != null) {
            sticker.setFlipType(flip);
            onRefresh(true);
            onSaveDraft(mEditDataHandler.getEditMode());
            return;
        }
        media.setFlipType(flip);
        updateCurrentScene();
    }

    /** Turns the selected PiP or the current clip a quarter clockwise. */
    public void onRotate() {
        MediaObject media = getLookMedia();
        if (media == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_rotate), lookMode());
        // Quarter turns wrap at 360: 270 becomes 0.
        media.setShowAngle((media.getShowAngle() + 90) % 360);
        updateCurrentScene();
    }

    /** Turns the selected PiP or the current clip upside down. */
    public void onUpsideDown() {
        MediaObject media = getLookMedia();
        if (media == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_rotate), lookMode());
        // Half turns wrap the same way: 270 becomes 90.
        media.setShowAngle((media.getShowAngle() + 180) % 360);
        updateCurrentScene();
    }

    /** The current clip's change (the selected PiP's: the preview rebuilds) reaches the preview and the draft. */
    private void updateCurrentScene() {
        // A PiP's media lives outside the scenes, so the project rebuilds; a clip is updated in
        // place, saved and redrawn.
        if (getCurrentPip() instanceof CollageInfo) {
            onRefresh(true);
            onSaveDraft(EditStaticCode.MODE_PIP);
            return;
        }
        Scene scene = getCurrentScene();
        if (scene != null) {
            mVirtualVideo.updateScene(scene);
            onSaveDraft(EditStaticCode.MODE_SPINDLE);
            mVirtualVideoView.refresh();
        }
    }

    /** The data row's selected effect while the editor is on effects (null: the clip rows' buttons act on the clip). */
    private ExtEffectInfo getSelectedEffect() {
        TimeDataInfo<Object> data = mDataGroupView != null ? mDataGroupView.getCurrentData() : null;
        // Only in effect mode: the same selection in another mode gives null, and the clip actions
        // run instead.
        return mEditDataHandler.getEditMode() == EditStaticCode.MODE_EFFECT && data != null
                && data.getData() instanceof ExtEffectInfo ? (ExtEffectInfo) data.getData() : null;
    }

    /**
     * Lays a copy of {@code effect} (with a tag of its own: its own id on the row) from {@code start} to {@code end} s,
     * as the effects panel lays one; the row refreshes with {@code effect} still selected.
     */
    private void layEffectCopy(ExtEffectInfo effect, float start, float end) {
        // The copy gets a tag with a fresh id, so the row treats it as an item separate from the
        // source.
        ExtEffectInfo copy = effect.copy();
        copy.setTimelineRange(start, end);
        EffectsTag tag = effect.getTag().copy();
        tag.setId(Utils.getId());
        copy.setTag(tag);
        // The engine gets the copy together with the pip of the item the handler returned, or null
        // when it returned none.
        IPip under = mEditDataHandler.addEffect2(copy, true);
        mVirtualVideo.addPip(copy, under != null ? under.getPip() : null);
        // onEffect redraws the row and rebuilds; then the source effect is selected on the row
        // again.
        onEffect(copy, null, copy.getStart());
        onSelectData(effect.getTag().getNId());
    }

    /** Copies the current clip in after itself (the selected effect: after itself, as long as it, within the project). */
    public void onCopy() {
        ExtEffectInfo effect = getSelectedEffect();
        if (effect != null) {
            // An effect ending within 100 ms of the project's end isn't copied.
            if (isCanAdd(effect.getEnd())) {
                // as the effects panel lays one: within the project
                onSaveStep(getString(R.string.edit_menu_copy), EditStaticCode.MODE_EFFECT);
                // The copy starts at the effect's end and lasts as long, cut at the project's end
                // minus the theme's last part: with no theme part, 2 to 5 s in a 10-s project
                // gives 5 to 8 s, and 2 to 9 s gives 9 to 10 s.
                layEffectCopy(effect, effect.getEndTime(),
                        Math.min(2 * effect.getEndTime() - effect.getStartTime(),
                                Utils.ms2s(mDuration - mEditDataHandler.getThemeLast())));
            }
            return;
        }
        // A selected row item copies itself, bounded by the project length, as one step.
        if (onSelectedData(R.string.edit_menu_copy, data -> data.onCopy(mDuration))) {
            return;
        }
        Scene scene = getCurrentScene();
        if (scene == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_copy), EditStaticCode.MODE_SPINDLE);
        // The copy goes right after the current clip.
        mSceneList.add(mIndex + 1, scene.copy());
        onRefresh(false);
        onSaveDraft(EditStaticCode.MODE_SPINDLE);
    }

    /** Deletes the current clip; the last clip of the track stays (the selected effect: off the project). */
    public void onDelete() {
        ExtEffectInfo effect = getSelectedEffect();
        if (effect != null) {
            onSaveStep(getString(R.string.edit_menu_delete), EditStaticCode.MODE_EFFECT);
            // It leaves both handler lists and the engine.
            mEditDataHandler.getEffectList().remove(effect);
            mEditDataHandler.getPipSortList().remove(effect);
            mVirtualVideo.deletePIP(effect, true);
            onEffect(effect, null, effect.getStart());
            onSaveDraft(EditStaticCode.MODE_EFFECT);
            mMenuFragment.onCancelThree(); // no item selected: back to the effect menu, as a tap off any item
            return;
        }
        // delete gives a negative value when the item isn't found, which removes the step again.
        if (onSelectedData(R.string.edit_menu_delete, data -> data.delete() >= 0)) {
            mMenuFragment.onCancelThree(); // back to the item's menu
            return;
        }
        Scene scene = getCurrentScene();
        if (scene == null) {
            return;
        }
        // The last clip can't be removed; a toast says so.
        if (mSceneList.size() <= 1) {
            onToast(R.string.error_delete_only);
            return;
        }
        onSaveStep(getString(R.string.edit_menu_delete), EditStaticCode.MODE_SPINDLE);
        mSceneList.remove(mIndex);
        // The index stays in range: deleting the last of 3 clips moves it from 2 to 1.
        mIndex = Math.min(mIndex, mSceneList.size() - 1);
        onRefresh(false);
        onSaveDraft(EditStaticCode.MODE_SPINDLE);
    }

    /** Splits the current clip (the selected effect) at the play position into two. */
    public void onSplit() {
        ExtEffectInfo effect = getSelectedEffect();
        if (effect != null) {
            // Both parts must last at least 100 ms: an effect of 2000 to 5000 ms can split between
            // 2100 and 4900.
            if (mCurrentTime - effect.getStart() < 100 || effect.getEnd() - mCurrentTime < 100) {
                onToast(R.string.error_split_no);
                return;
            }
            onSaveStep(getString(R.string.edit_menu_split), EditStaticCode.MODE_EFFECT);
            float end = effect.getEndTime();
            // The effect is cut to end at the play head, and a copy covers the rest with its own
            // id.
            effect.setTimelineRange(effect.getStartTime(), Utils.ms2s(mCurrentTime));
            mVirtualVideo.updatePip(effect, false);
            layEffectCopy(effect, Utils.ms2s(mCurrentTime), end);
            return;
        }
        if (onSelectedData(R.string.edit_menu_split, TimeDataInfo::split)) {
            return;
        }
        Scene scene = getCurrentScene();
        if (scene == null) {
            return;
        }
        // The same 100-ms rule holds for clips, against the clip's range on the timeline.
        int[] range = getIndexTime(mIndex);
        // the timeline's centre line: the last position the preview reported or was moved to
        int position = mCurrentTime;
        if (position - range[0] < 100 || range[1] - position < 100) {
            onToast(R.string.error_split_no);
            return;
        }
        MediaObject media = scene.getAllMedia().get(0);
        // Timeline time times speed gives media time: 1.5 s into a clip at 2x is 3 s into its
        // media.
        float offset = Utils.ms2s(position - range[0]) * media.getSpeed();
        onSaveStep(getString(R.string.edit_menu_split), EditStaticCode.MODE_SPINDLE);
        Scene second = scene.copy();
        MediaObject secondMedia = second.getAllMedia().get(0);
        // A picture splits by length: 3 s split 1 s in gives 1 s and 2 s.
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            // a picture's part lasts as long as its share of the clip
            float total = media.getIntrinsicDuration();
            media.setIntrinsicDuration(offset);
            secondMedia.setIntrinsicDuration(total - offset);
        } else {
            float start = media.getTrimStart();
            // A trim end not past the start counts as unset, meaning the media's end.
            float end = media.getTrimEnd() > start ? media.getTrimEnd() : media.getIntrinsicDuration();
            // The second part is set from the old start before the first is cut: trim 2 to 8 s
            // split 1.5 s in gives 2 to 3.5 and 3.5 to 8.
            secondMedia.setTimeRange(start + offset, end);
            media.setTimeRange(start, start + offset);
        }
        // The transition moves to the second part, which now holds the outer joint; the new joint
        // between the parts has none.
        second.setTransition(scene.getTransition());
        scene.setTransition(null);
        mSceneList.add(mIndex + 1, second);
        onRefresh(false);
        onSaveDraft(EditStaticCode.MODE_SPINDLE);
    }

    /** Opens the album to append clips at the end of the main track (code 601). */
    public void onAdd3() {
        onVideoPause();
        // The picked paths come back in onActivityResult and are appended one by one with
        // addMedia.
        SelectMediaActivity.addMedia(this, false, 0, 100, EditStaticCode.CODE_FOR_EDIT_APPEND);
    }

    /** Opens the album to pick the media that takes the selected PiP's or the current clip's place (code 607). */
    public void onReplace() {
        Scene scene = getCurrentScene();
        IPip pip = getCurrentPip();
        if (scene == null) {
            return;
        }
        onVideoPause();
        // The album is told the length to fill: the selected PiP's span in ms, else the clip's.
        SelectMediaActivity.replaceMedia(this, 0, true, pip instanceof CollageInfo ? pip.getEnd() - pip.getStart()
                : Utils.s2ms(scene.getDuration()), EditStaticCode.CODE_FOR_EDIT_REPLACE, false);
    }

    /**
     * Puts the clip of {@code path} in place of the selected PiP's media or the current clip, for the length the old
     * one had on the timeline.
     */
    void replaceMedia(String path) {
        Scene old = getCurrentScene();
        Scene scene = createScene(path);
        IPip pip = getCurrentPip();
        // A current clip is needed even when a PiP is replaced.
        if (old == null || scene == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_replace), lookMode());
        MediaObject media = scene.getAllMedia().get(0);
        // The new media is fitted to the old length: a picture takes it, a longer video is trimmed
        // to 0..length, a shorter one keeps its own; a 10-s video in a 4-s slot plays its first 4
        // s.
        float length = pip instanceof CollageInfo ? Utils.ms2s(pip.getEnd() - pip.getStart()) : old.getDuration();
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            media.setIntrinsicDuration(length);
        } else if (media.getIntrinsicDuration() > length) {
            media.setTimeRange(0, length);
        }
        if (pip instanceof CollageInfo) {
            ((CollageInfo) pip).setMedia(media, path);
            updateCurrentScene();
            return;
        }
        // The old clip's transition carries over to the clip that replaces it.
        scene.setTransition(old.getTransition());
        mSceneList.set(mIndex, scene);
        onRefresh(false);
        onSaveDraft(EditStaticCode.MODE_SPINDLE);
    }

    /** Opens the album for a picture or video to lay over the main track (code 609). */
    public void onNewPIP() {
        onVideoPause();
        SelectMediaActivity.addCollage(this, EditStaticCode.CODE_FOR_COLLAGE_ADD_MEDIA);
    }

    /** Lays the media of {@code path} over the track as a PiP from the current time, for its length. */
    void addPip(String path) {
        Scene scene = createScene(path);
        if (scene == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_pip), EditStaticCode.MODE_PIP);
        MediaObject media = scene.getAllMedia().get(0);
        CollageInfo pip = new CollageInfo(media, null, null);
        float start = Utils.ms2s(mCurrentTime);
        // From the play head for its media's length: at 3 s a 5-s video runs from 3 to 8 s.
        pip.updateLineTime(start, start + media.getDuration());
        mEditDataHandler.addCollage(pip, true);
        // The new PiP becomes the selected one, so the PiP buttons act on it.
        mEditMenuHandler.onSelectPIP(pip.getId());
        onRefresh(true);
    }

    /** Moves the current clip off the main track into a PiP at the same time (the last clip stays). */
    public void onSwitchPIP() {
        Scene scene = getCurrentScene();
        if (scene == null) {
            return;
        }
        // As with delete, the last clip stays.
        if (mSceneList.size() <= 1) {
            onToast(R.string.error_delete_only);
            return;
        }
        onSaveStep(getString(R.string.edit_menu_pip), EditStaticCode.MODE_SWITCH_PIP);
        // The range is read before the clip leaves the track, so the PiP keeps the place it had.
        int[] range = getIndexTime(mIndex);
        MediaObject media = scene.getAllMedia().get(0);
        CollageInfo pip = new CollageInfo(media, null, null);
        pip.updateLineTime(Utils.ms2s(range[0]), Utils.ms2s(range[1]));
        mSceneList.remove(mIndex);
        // The index stays in range after the removal.
        mIndex = Math.min(mIndex, mSceneList.size() - 1);
        mEditDataHandler.addCollage(pip, false);
        mEditMenuHandler.onSelectPIP(pip.getId());
        onRefresh(false);
        onSaveDraft(EditStaticCode.MODE_SWITCH_PIP);
    }

    /** Moves the selected PiP onto the main track, as a clip put in at the clip boundary nearest its start. */
    public void onSwitchSpindle() {
        IPip selected = getCurrentPip();
        if (!(selected instanceof CollageInfo)) {
            editSpindle();
            return;
        }
        CollageInfo pip = (CollageInfo) selected;
        onSaveStep(getString(R.string.edit_menu_pip), EditStaticCode.MODE_SWITCH_SPINDLE);
        int at = mSceneList.size();
        // The clip goes before the first clip whose midpoint is after the PiP's start, else at the
        // end: with clips of 0..4000 and 4000..10000, a PiP at 3000 goes at index 1.
        for (int i = 0; i < mSceneList.size(); i++) {
            int[] range = getIndexTime(i);
            if (pip.getStart() < (range[0] + range[1]) / 2) {
                at = i;
                break;
            }
        }
        Scene scene = VirtualVideo.createScene();
        MediaObject media = pip.getMediaObject();
        // The PiP's own timeline range is cleared before its media becomes a clip.
        media.setTimelineRange(0, 0);
        scene.addMedia(media);
        // Removed from the PiPs and deselected, so no PiP button acts on it any more.
        mEditDataHandler.deleteCollage(pip);
        mEditMenuHandler.onSelectPIP(-1);
        mSceneList.add(at, scene);
        mIndex = at;
        onRefresh(false);
        onSaveDraft(EditStaticCode.MODE_SWITCH_SPINDLE);
    }

    /** Text on the selected PiP picture: the PiP text screen (code 622) gives back the picture with its text. */
    public void onPIPText() {
        IPip pip = getCurrentPip();
        // Only a PiP can take text this way; other selections do nothing.
        if (!(pip instanceof CollageInfo)) {
            return;
        }
        onVideoPause();
        PipSubtitleActivity.newInstance(this, (CollageInfo) pip, false, EditStaticCode.CODE_FOR_PIP_TEXT);
    }

    /** Music taken from a video (A4): the album for a video (code 616), then its sound is trimmed (code 617). */
    public void onExtractMusic() {
        onVideoPause();
        SelectMediaActivity.addMedia(this, true, SelectMediaActivity.TYPE_VIDEO, 1, EditStaticCode.CODE_FOR_EXTRACT_MUSIC);
    }

    /** The transition button of the clip menu: the joint after the current clip. */
    public void onTransitionMenu() {
        onTransition(mIndex);
    }

    /** Mutes or restores the main track's sound. */
    public void onMute() {
        // Muting sets each clip's factor to 0; unmuting restores it from the clip's VideoOb,
        // rounded to an int.
        boolean mute = !mEditDataHandler.isMute();
        mEditDataHandler.setMute(mute);
        for (Scene scene : mSceneList) {
            MediaObject media = scene.getAllMedia().get(0);
            media.setMixFactor(mute ? 0 : Math.round(VideoObHelper.initVideoOb(media).getMixFactor()));
        }
        if (mNailLine != null) {
            mNailLine.setMute(mute);
        }
        // The engine then takes the clips' volumes again, or goes silent when muted.
        onOriginalMixFactor();
        onSaveDraft(EditStaticCode.MODE_SPINDLE);
    }

    /** Sets the preview's aspect ratio (0: the first clip's). */
    public void onProportion(float asp) {
        // Passes through the data handler, which calls applyAsp back through its change listener.
        setAsp(asp);
    }

    // ---------------------------------------------------------------- export

    /** The export settings panel (resolution, frame rate, video or GIF) over the editor. */
    void showExportSetting() {
        onVideoPause();
        SettingFragment setting = SettingFragment.newInstance();
        setting.setExportInfo(mExportHandler.getExportInfo());
        setting.setListener(new ExportSettingListener() {
            @Override
            public float getDuration() {
                // The panel gets the length in ms.
                return mDuration;
            }

            @Override
            public void onChange(ExportInfo info) {
                // Each change goes straight into the export handler, which the export later reads.
                mExportHandler.setExportInfo(info);
            }

            @Override
            public void onHide() {
                hideExportSetting();
            }
        });
        mSettingFragment = setting;
        $(R.id.rl_setting).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_setting, setting).commitAllowingStateLoss();
    }

    private void hideExportSetting() {
        if (mSettingFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mSettingFragment).commitAllowingStateLoss();
            mSettingFragment = null;
        }
        $(R.id.rl_setting).setVisibility(View.GONE);
    }

    /**
     * Exports the project with the export settings (a video, or a GIF): the project is saved first, the progress
     * shows over the editor, and the end is success (play, home or go on editing), cancel or failure.
     */
    void onExport() {
        // One export at a time: mExporter stays set until success, cancel or going on editing.
        if (mExporter != null || mSceneList.isEmpty()) {
            return;
        }
        onVideoPause();
        hideExportSetting();
        // The draft is saved before the export starts.
        onSaveDraft(EditStaticCode.MODE_PREVIEW);
        ExportFragment progress = ExportFragment.newInstance();
        mExportFragment = progress;
        $(R.id.llExport).setVisibility(View.VISIBLE);
        // commitNow makes the progress fragment exist before the exporter can report to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.llExport, progress).commitNowAllowingStateLoss();
        mExporter = new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void showAdOrAction(Function0<Unit> action) {
                // The action runs at once; nothing is shown before it.
                action.invoke();
            }

            @Override
            public void onCancel() {
                hideExport();
                onToast(R.string.export_canceled);
            }

            @Override
            public void onContinueEdit() {
                hideExport();
            }

            @Override
            public void onSuccess(String path) {
                // The exporter is released on success, and the file is kept for getExportPath.
                mExporter = null;
                mExportPath = path;
                progress.showSuccessful(path, () -> {
                    // home: the editor gives the file to whoever opened it
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_EXPORT_PATH, path));
                    finish();
                    return Unit.INSTANCE;
                }, () -> {
                    hideExport();
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void addData(VirtualVideo video) {
                // The export fills its own video as the preview is filled, with export true.
                addDataSource(video, true);
                // The main track's sound is either fully on (100) or off (0) in the export.
                video.setOriginalMixFactor(mEditDataHandler.isMute() ? 0 : 100);
            }

            @Override
            public boolean onProgress(int percent) {
                // The exporter gets the progress fragment's answer back.
                return progress.onProgress(percent);
            }
        });
        progress.setCancelLis(() -> {
            if (mExporter != null) {
                mExporter.cancel();
            }
            return Unit.INSTANCE;
        });
        // The watermark setting comes from the SDK's export config; GIF mode picks TYPE_GIF,
        // otherwise type 0.
        boolean watermark = SdkEntry.getSdkService().getExportConfig().isWatermark();
        mExporter.onExport(watermark, mExportHandler.getConfig(), false,
                mExportHandler.getExportInfo().isGIFMode() ? ExportHandler.TYPE_GIF : 0);
    }

    /**
     * Saves the frame at the play position as a picture beside the exported videos (O8): the engine draws it at the
     * preview's size (1280 on its long side when the preview has none yet), off the main thread as it requires; the
     * editor then says whether a picture was written ({@link #getExportFramePath()}).
     */
    void onExportFrame() {
        onVideoPause();
        // The frame is drawn at the preview's video size when it has one.
        int width = mVirtualVideoView != null ? mVirtualVideoView.getVideoWidth() : 0;
        int height = mVirtualVideoView != null ? mVirtualVideoView.getVideoHeight() : 0;
        if (width <= 0 || height <= 0) {
            // Without one, 1280 px goes on the long side of mAsp, 16:9 when unset: 16:9 gives 1280
            // by 720 and 9:16 gives 720 by 1280.
            float asp = mAsp > 0 ? mAsp : 16 / 9f;
            width = asp >= 1 ? 1280 : Math.round(1280 * asp);
            height = asp >= 1 ? Math.round(1280 / asp) : 1280;
        }
        // Bitmap, time and video are fixed in finals at the tap, so the worker reads the state as
        // it was then.
        final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final float time = Utils.ms2s(mCurrentTime);
        final VirtualVideo video = mVirtualVideo;
        String dir = PathUtils.getRdVideoPath();
        // The name is unique per millisecond of the current time.
        String name = "frame_" + System.currentTimeMillis() + ".jpg";
        // With no export folder the picture goes to the app's private files.
        final String file = TextUtils.isEmpty(dir) ? new File(getFilesDir(), name).getAbsolutePath()
                : new File(dir, name).getAbsolutePath();
        new Thread(() -> {
            // Written only when the snapshot succeeded; the bitmap is recycled either way.
            boolean saved = video != null && video.getSnapshot(this, time, frame)
                    && BitmapUtils.saveBitmapToFile(frame, file);
            frame.recycle();
            // The result is stored and shown on the UI thread.
            runOnUiThread(() -> {
                mExportFramePath = saved ? file : null;
                onToast(saved ? getString(R.string.vemultitrack_export_frame_success) : getString(R.string.export_failed));
            });
        }, "export-frame").start();
    }

    /** The picture of the last frame export (null: none written). */
    public String getExportFramePath() {
        return mExportFramePath;
    }

    /** Closes the export's progress: back to editing. */
    private void hideExport() {
        mExporter = null;
        if (mExportFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mExportFragment).commitAllowingStateLoss();
            mExportFragment = null;
        }
        $(R.id.llExport).setVisibility(View.GONE);
    }

    /** Makes a template of the project (code 618): the template screen reads the saved draft. */
    void onExportTemplate() {
        onVideoPause();
        // The template screen reads the draft, so it is saved first.
        DraftManager.getInstance().onSaveDraft(EditStaticCode.MODE_PREVIEW);
        startActivityForResult(new Intent(this, TemplateMakeActivity.class), EditStaticCode.CODE_FOR_EXPORT_TEMPLATE);
    }

    /** The file of the last export (null: none yet). */
    public String getExportPath() {
        return mExportPath;
    }

    // ---------------------------------------------------------------- VideoHandlerListener

    @Override
    public void onSelectData(int groupId) {
        if (mDataGroupView != null) {
            mDataGroupView.setSelectId(groupId);
        }
    }

    @Override
    public void onEditSelectData(int id) {
        onSelectData(id);
    }

    @Override
    public void onTransition(ArrayList<Transition> list) {
        if (list == null) {
            return;
        }
        // Transitions go by joint, left clip first; entries past the last joint are ignored.
        for (int i = 0; i < list.size() && i < mSceneList.size() - 1; i++) {
            mSceneList.get(i).setTransition(list.get(i));
        }
        onRefresh(true);
    }

    @Override
    public void onKadian() {
        if (mNailLine != null) {
            mNailLine.invalidate();
        }
    }

    /** An item can start at {@code lineTime} (ms) when some of the project is left after it. */
    @Override
    public boolean isCanAdd(int lineTime) {
        // With 10000 ms an item can start up to 9900; with no duration yet any time is allowed.
        return mDuration <= 0 || lineTime <= mDuration - MIN_ITEM_DURATION;
    }

    @Override
    public void enabledHsvTime(boolean enabled) {
        if (mHsvTime != null) {
            mHsvTime.setEnabled(enabled);
        }
    }

    @Override
    public void onChangeEffectFilter() {
        onRefresh(true);
    }

    @Override
    public int getCurrentIndex() {
        return mIndex;
    }

    @Override
    public List<Scene> getSceneList() {
        return mSceneList;
    }

    @Override
    public List<CollageInfo> getCollageList() {
        return mEditDataHandler.getCollageList();
    }

    @Override
    public int getSceneNum() {
        return mSceneList.size();
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    @Override
    public int getTransitionIndex() {
        return mTransitionIndex;
    }

    /** The player takes the clips' own volumes again (all silent while the main track is muted). */
    @Override
    public void onOriginalMixFactor() {
        // Nothing to do once onDestroy has nulled the project.
        if (mVirtualVideo == null) {
            return;
        }
        // Muted: one setting silences the whole track.
        if (mEditDataHandler.isMute()) {
            mVirtualVideo.setOriginalMixFactor(0);
            return;
        }
        // Otherwise every media object is refreshed; the project is not rebuilt.
        for (Scene scene : mSceneList) {
            for (MediaObject media : scene.getAllMedia()) {
                media.refresh();
            }
        }
    }

    /** Plays {@code duration} ms from {@code time}, then goes back to {@code oldTime}. */
    @Override
    public void onPreview(int oldTime, int time, int duration) {
        // Playback stops and seeks to the preview start before it plays.
        onVideoPause();
        onSeekTo(time, false);
        onVideoStart();
        // The seek back runs from a timer on mHandler; onDestroy drops it if the screen closes
        // first, and a seek meanwhile doesn't cancel it.
        mHandler.postDelayed(() -> {
            onVideoPause();
            onSeekTo(oldTime, false);
        }, duration);
    }

    /** An effect was put on, changed or taken off (the panel keeps it in the data handler): the preview shows it. */
    @Override
    public void onEffect(ExtEffectInfo effectInfo, String etag, int transitionIndex) {
        freshDataGroup();
        onRefresh(true);
    }

    @Override
    public void onSure(boolean filter) {
        // The panel closes first; the draft is then saved under the mode in force at that moment.
        hideFragment();
        if (filter) {
            onRefresh(true); // the rebuild refreshes the data row too
        } else {
            freshDataGroup();
        }
        onSaveDraft(mEditDataHandler.getEditMode());
    }

    @Override
    public void onVideoStart() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.start();
            notifyPlayPause(true);
        }
    }

    @Override
    public boolean onFreeze(EffectInfo effectInfo, String activeTag, boolean isReplace) {
        // a freeze frame: the picture activeTag goes in at the play position, the clip split there; one step
        Scene freeze = createScene(activeTag);
        // A picture that makes no scene returns false and changes nothing.
        if (freeze == null) {
            return false;
        }
        IPip pip = getCurrentPip();
        // A selected PiP freezes in its own layer instead of on the main track.
        if (pip instanceof CollageInfo) {
            freezePip((CollageInfo) pip, freeze.getAllMedia().get(0), activeTag);
            return true;
        }
        int[] range = getIndexTime(mIndex);
        // In the middle of a clip, 100 ms or more from both ends, onSplit cuts it and saves the
        // step itself; at an edge only a step is saved.
        if (mCurrentTime - range[0] >= 100 && range[1] - mCurrentTime >= 100) {
            onSplit();
        } else {
            onSaveStep(getString(R.string.edit_menu_freeze), EditStaticCode.MODE_SPINDLE);
        }
        // Within 100 ms of the clip's start the still goes before the clip, otherwise after it;
        // after a split that is between the two halves.
        mSceneList.add(mCurrentTime - range[0] < 100 ? mIndex : mIndex + 1, freeze);
        onRefresh(false);
        onSaveDraft(EditStaticCode.MODE_SPINDLE);
        return true;
    }

    /**
     * A PiP's freeze frame: the PiP splits at the play position, its still {@code picture} (at {@code path}) goes in
     * there in the PiP's place and the rest plays on after it; one undo step.
     */
    private void freezePip(CollageInfo pip, MediaObject picture, String path) {
        onSaveStep(getString(R.string.edit_menu_freeze), EditStaticCode.MODE_PIP);
        // at and length are in seconds, taken from the play head and the picture.
        float at = Utils.ms2s(mCurrentTime), length = picture.getDuration();
        TimeDataInfo<Object> data = getSelectedData();
        List<CollageInfo> pips = mEditDataHandler.getCollageList();
        // A split puts the second half right after the PiP in the list, and that half moves later
        // by the still's length; a PiP starting at or after the play head moves whole.
        if (data != null && data.getData() == pip && data.split()) {
            pips.get(pips.indexOf(pip) + 1).offset(length);
        } else if (mCurrentTime <= pip.getStart()) {
            pip.offset(length);
        }
        // The still is a copy of the PiP with a new id, showing the picture in the PiP's
        // rectangle, from the play head for the picture's length.
        CollageInfo still = pip.copy();
        still.setId(Utils.getId());
        picture.setShowRectF(pip.getMediaObject().getShowRectF());
        still.setMedia(picture, path);
        still.updateLineTime(at, at + length);
        // Placed right after the PiP in the handler's order.
        mEditDataHandler.addAfter(pip, still);
        onRefresh(true);
        onSaveDraft(EditStaticCode.MODE_PIP);
    }

    @Override
    public void changeTheme() {
        onRefresh(false);
    }

    @Override
    public void freshDataGroup() {
        if (mDataGroupView != null) {
            // The selection is read before the row restarts and set back by id; with none, -1
            // clears it.
            TimeDataInfo<Object> selected = mDataGroupView.getCurrentData();
            mDataGroupView.start(mEditDataHandler, null);
            mDataGroupView.setSelectId(selected != null ? selected.getId() : -1);
        }
    }

    /** The data row's selected item, which reports to the editor (null: none selected). */
    TimeDataInfo<Object> getSelectedData() {
        TimeDataInfo<Object> data = mDataGroupView != null ? mDataGroupView.getCurrentData() : null;
        // Each read attaches the editor's listener, so a copy, split or delete made through the
        // item reaches the handler.
        if (data != null) {
            data.setListener(mTimeDataListener);
        }
        return data;
    }

    /** The data row's selected sound (a music, a sound effect, a recording), which its row's panels take; else null. */
    SoundInfo getSelectedSound() {
        return selected(SoundInfo.class);
    }

    /** The data row's selected item when it is a {@code kind}; else null. */
    private <T> T selected(Class<T> kind) {
        TimeDataInfo<Object> data = getSelectedData();
        // isInstance is false for null, so an empty selection gives null.
        return data != null && kind.isInstance(data.getData()) ? kind.cast(data.getData()) : null;
    }

    /**
     * The data row's selected item takes {@code action} (its copy, split or delete) as one undo step named
     * {@code step}; the preview, the row and the draft take it. False: no item is selected.
     */
    private boolean onSelectedData(int step, Predicate<TimeDataInfo<Object>> action) {
        TimeDataInfo<Object> data = getSelectedData();
        if (data == null) {
            return false;
        }
        // The mode is read once, so the step and the draft are saved under the same one.
        int mode = mEditDataHandler.getEditMode();
        onSaveStep(getString(step), mode);
        if (!action.test(data)) {
            // A failed action removes the step just saved, so no empty step enters the history.
            mEditDataHandler.onDeleteStep();
            return true;
        }
        onRefresh(true);
        onSaveDraft(mode);
        return true;
    }

    /** What the data row's items report: a copy or split part goes in after the selected item, a deleted one leaves. */
    private final TimeDataListener<Object> mTimeDataListener = new TimeDataListener<Object>() {
        @Override
        public void onAdd(Object item, boolean copy) {
            // The new item goes after the row's selected item, so the row must still have a
            // selection when an item reports.
            mEditDataHandler.addAfter(mDataGroupView.getCurrentData().getData(), item);
        }

        @Override
        public void onDelete(int id) {
            // Removes the row's selected item from the handler.
            mEditDataHandler.remove(mDataGroupView.getCurrentData().getData());
        }

        @Override
        public int getCurrentPosition() {
            // Items read mCurrentTime, the last position reported or sought.
            return mCurrentTime;
        }

        @Override
        public VirtualVideo getVideo() {
            return mVirtualVideo;
        }

        @Override
        public VirtualVideoView getVideoView() {
            return mVirtualVideoView;
        }
    };

    /**
     * The data row's taps and drags: a tap on an item opens its row of the menu (the edit mode with the item's type as
     * sub mode), a tap off any item goes back a level; a drag of an item's bar is one undo step, and the preview takes
     * the item's new time.
     */
    private DataGroupView.OnDataGroupListener createDataGroupListener() {
        return new DataGroupView.OnDataGroupListener() {
            /** The selected item's time (ms) before the next drag (the undo step keeps it). */
            private int mBeforeStart;
            private int mBeforeEnd;

            @Override
            public void onSelect(TimeDataInfo<Object> info) {
                if (info != null) {
                    // Times are captured on select, so the first drag has a state to save.
                    mBeforeStart = info.getTimelineStart();
                    mBeforeEnd = info.getTimelineEnd();
                }
                if (!menuReady()) {
                    return;
                }
                // a PiP's row acts on the selected PiP; a text or sticker is edited over the preview (the sticker
                // row's animation and the key frame button take it)
                mEditMenuHandler.onSelectPIP(info != null && info.getData() instanceof CollageInfo ? info.getId() : -1);
                // With nothing selected the drag handler gets -1 and type 0.
                mDragHandler.edit(info != null ? info.getIndex() : -1, info != null ? info.getType() : 0);
                if (info != null) {
                    // A selection opens the item's third-level menu for the current mode; none
                    // goes back a level.
                    mMenuFragment.onClickModeLevel3(mEditDataHandler.getEditMode(), info.getType());
                } else {
                    mMenuFragment.onCancelThree();
                }
            }

            @Override
            public void onChange(TimeDataInfo<Object> info) {
                // The item is moved back to its old times and applied so the undo step records
                // them, then moved to the new times again.
                int start = info.getTimelineStart();
                int end = info.getTimelineEnd();
                info.setTimeLine(mBeforeStart, mBeforeEnd);
                info.apply(false);
                onSaveStep(getString(R.string.edit_menu_edit), mEditDataHandler.getEditMode());
                // E.g. dragged from 1000..3000 to 2000..4000, the step holds 1000..3000 and the
                // project ends at 2000..4000.
                info.setTimeLine(start, end);
                info.apply(false);
                // The new times become the saved state for the next drag.
                mBeforeStart = start;
                mBeforeEnd = end;
                onRefresh(true);
                onSaveDraft(mEditDataHandler.getEditMode());
            }
        };
    }

    /** Appends a clip from {@code path} at the end of the main track (before the ending clip). */
    @Override
    public void addMedia(String path) {
        Scene scene = createScene(path);
        if (scene == null) {
            return;
        }
        // With an ending clip, new clips go before it, so it stays last: 4 clips with an ending
        // insert at 3.
        int at = mEditDataHandler.getEnding() != null ? mSceneList.size() - 1 : mSceneList.size();
        // max keeps an ending on an empty track from giving -1.
        mSceneList.add(Math.max(0, at), scene);
        onRefresh(false);
        onSaveDraft(EditStaticCode.MODE_SPINDLE);
    }

    /** An item's name changed (its filter, effect or sticker): the data rows show it. */
    @Override
    public void updateName(int id, String name) {
        freshDataGroup();
    }

    /** The project's aspect ratio changes: the data handler keeps it and tells the screen ({@link #applyAsp}). */
    @Override
    public void setAsp(float asp) {
        mEditDataHandler.setAsp(asp);
    }

    /** Shows the preview at the project's aspect ratio {@code asp} (0: the first clip's). */
    void applyAsp(float asp) {
        // The ratio is kept before anything is resized, so later rebuilds use it.
        mAsp = asp;
        if (mPreviewFrame != null) {
            mPreviewFrame.setAspectRatio(asp);
        }
        if (menuReady()) {
            mMenuFragment.setAsp(asp);
        }
        // Before init finishes only the frame and menu follow; once loaded the preview rebuilds at
        // the new ratio.
        if (mLoaded) {
            onRefresh(true);
        }
    }

    @Override
    public boolean isNoPreview() {
        return false;
    }

    @Override
    public boolean isBind() {
        return true;
    }

    @Override
    public boolean onClickVideo(float x, float y) {
        // A tap on the preview toggles playback and is always consumed.
        if (isPlaying()) {
            onVideoPause();
        } else {
            onVideoStart();
        }
        return true;
    }

    @Override
    public FrameLayout getContainer() {
        return mLinearContainer;
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        if (listener != null) {
            mPositionListenerList.append(listener.hashCode(), listener);
        }
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        if (listener != null) {
            mPositionListenerList.remove(listener.hashCode());
        }
    }

    // VideoListener

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public void onSeekTo(int progress, boolean is) {
        if (mVirtualVideoView == null) {
            return;
        }
        // Clamped to 0..mDuration, or only at 0 before a duration exists: 12000 in a 10000-ms
        // project seeks to 10000.
        int ms = Math.max(0, mDuration > 0 ? Math.min(progress, mDuration) : progress);
        // The player seeks in seconds; onProgress reports the clamped time without waiting for it.
        mVirtualVideoView.seekTo(Utils.ms2s(ms));
        onProgress(ms);
    }

    @Override
    public int getCurrentPosition() {
        // 0 once the view is gone.
        return mVirtualVideoView != null ? Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    @Override
    public void onVideoPause() {
        if (mVirtualVideoView != null && mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
        }
        // Listeners hear a pause even when nothing was playing.
        notifyPlayPause(false);
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mEditDataHandler;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    // ILevelListener / ITrackerListener

    @Override
    public IPip getCurrentPip() {
        // A PiP selected on the data row wins; otherwise the menu handler's selected PiP id is
        // looked up, -1 meaning none.
        IPip selected = selected(IPip.class);
        if (selected != null) {
            return selected;
        }
        int id = mEditMenuHandler != null ? mEditMenuHandler.getSelectPipId() : -1;
        return id != -1 ? mEditDataHandler.getCollageInfo(id) : null;
    }

    /** An item picked in the layer-order panel, by its id: a PiP gets selected as such, other items on the data rows. */
    @Override
    public void onSelectDataByLevel(int id) {
        // Ids of PiPs go to the menu handler; any other id selects on the data rows.
        if (mEditDataHandler.getCollageInfo(id) != null) {
            mEditMenuHandler.onSelectPIP(id);
        } else {
            onSelectData(id);
        }
    }

    /** The place of the item being tracked, 0 to 1 of the preview, as the track panel and its tracker read it. */
    @Override
    public RectF getEditDragViewRectF() {
        // Only texts, stickers and mosaics have a place; anything else gives an empty rectangle.
        RectF place = mTracked instanceof WordInfoExt ? ((WordInfoExt) mTracked).getShowRectF()
                : mTracked instanceof StickerInfo ? ((StickerInfo) mTracked).getRectOriginal()
                : mTracked instanceof MOInfo ? ((MOInfo) mTracked).getShowRectF() : null;
        // A copy is returned, so changing it doesn't move the item.
        return place != null ? new RectF(place) : new RectF();
    }

    // ---------------------------------------------------------------- lifecycle

    private final EditDataHandler.OnChangeDataListener mOnChangeDataListener = new EditDataHandler.OnChangeDataListener() {
        @Override
        public void updateDate(TimeDataInfo info, int type) {
            freshDataGroup();
        }

        @Override
        public void onChange(boolean change) {
        }

        @Override
        public int getCurrentTime() {
            // The handler reads the player's position, not mCurrentTime.
            return getCurrentPosition();
        }

        @Override
        public VirtualVideoView getEditor() {
            return mVirtualVideoView;
        }

        @Override
        public VirtualVideo getEditorVideo() {
            return mVirtualVideo;
        }

        @Override
        public void setSceneList(ArrayList<Scene> list) {
            // Undo and draft restore refill the shared list in place; null leaves the track empty.
            mSceneList.clear();
            if (list != null) {
                mSceneList.addAll(list);
            }
        }

        @Override
        public List<Scene> getSceneList() {
            return mSceneList;
        }

        @Override
        public FrameLayout getContainer() {
            return mLinearContainer;
        }

        @Override
        public boolean isMenuShow() {
            return $(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE;
        }

        @Override
        public void setAsp(float asp) {
            applyAsp(asp);
        }

        @Override
        public void onRefresh(boolean change) {
            // The flag is ignored: a refresh from the handler always reloads the thumbnails too.
            EditActivity.this.onRefresh(false);
        }

        @Override
        public void onSelectData(int position) {
            EditActivity.this.onSelectData(position);
        }

        @Override
        public void onFreshCover() {
        }

        @Override
        public void onUndoReduction(int type, boolean isAdd) {
            // the main track may have come back with fewer clips than the current index
            mIndex = Math.max(0, Math.min(mIndex, mSceneList.size() - 1));
            if (mNailLine != null) {
                // Mute is read back, since the restored state may differ.
                mNailLine.setMute(mEditDataHandler.isMute());
            }
            freshDataGroup();
            onRefresh(false);
        }

        @Override
        public void pipInvalidate() {
            if (mVirtualVideoView != null) {
                mVirtualVideoView.refresh();
            }
        }

        @Override
        public void onSeekTo(int location, boolean isReset) {
            EditActivity.this.onSeekTo(location, isReset);
        }
    };

    private final DraftManager.OnDraftListener mOnDraftListener = new DraftManager.OnDraftListener() {
        @Override
        public VirtualVideoView getEditor() {
            return mVirtualVideoView;
        }

        @Override
        public List<Scene> getScene() {
            return mSceneList;
        }

        @Override
        public EditDataHandler getHandler() {
            return mEditDataHandler;
        }

        @Override
        public int getWidth() {
            // The draft's size is the preview's video size, 0 before the view exists or after it
            // is gone.
            return mVirtualVideoView != null ? mVirtualVideoView.getVideoWidth() : 0;
        }

        @Override
        public int getHeight() {
            return mVirtualVideoView != null ? mVirtualVideoView.getVideoHeight() : 0;
        }

        @Override
        public void onEnd() {
            // Called by the draft manager after the forced save that back starts, ending the
            // screen.
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        if (mExportFragment != null) {
            // the export's own screen takes the back key (cancel or go on)
            return;
        }
        // Layers close innermost first: export progress, export settings, SDK panel, editor panel,
        // open menu, then the screen itself.
        if (mSettingFragment != null) {
            hideExportSetting();
            return;
        }
        if (mSdkPanel instanceof net.dalrivio.publik.fragment.BaseFragment) {
            // an SDK panel: 0 lets the editor close it, otherwise it closes itself through its listener
            if (((net.dalrivio.publik.fragment.BaseFragment) mSdkPanel).onBackPressed() == 0) {
                onSdkPanelSure();
            }
            return;
        }
        if (mCurrentFragment != null) {
            // 0: the panel is done, the editor closes it; -1: it has told the editor already; more: it stays
            int back = mCurrentFragment.onBackPressed();
            // Any other answer leaves the panel open.
            if (back == 0 || back == -1) {
                hideFragment();
            }
            return;
        }
        if (menuReady() && $(R.id.rl_menu).getVisibility() == View.VISIBLE) {
            // a menu is open: back goes a level up, as its cancel does (the menu answers -1 either way)
            mMenuFragment.onBackPressed();
            return;
        }
        // Playback stops before the screen saves or leaves.
        onVideoPause();
        if (mEditDataHandler != null && DraftManager.getInstance().hasListener()) {
            // saves the project as a draft, then leaves (onEnd)
            DraftManager.getInstance().onSaveDraftAllCompulsory();
            return;
        }
        // Without a draft listener the default back closes the screen directly.
        super.onBackPressed();
    }

    /** A menu item was tapped: the menu fragment says what it does (its items call back through OnEditMenuListener). */
    public void clickView(View view) {
        if (menuReady()) {
            // Taps before the menu fragment has a view are dropped.
            mMenuFragment.onMenu(view.getId());
        }
    }

    /** The menu's items ("btn_...") report their taps to {@link #clickView}; items the menu wires itself keep theirs. */
    private void wireMenuItems(View view) {
        // Only views with an id named btn_... and no click listener of their own are wired; the
        // walk then goes into every child.
        if (view.getId() != View.NO_ID && !view.hasOnClickListeners()) {
            try {
                if (getResources().getResourceEntryName(view.getId()).startsWith("btn_")) {
                    view.setOnClickListener(this::clickView);
                }
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // a view id made in code
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                wireMenuItems(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times; the flag wires the items once, the first time the menu has
        // its view.
        if (!mMenuWired && menuReady()) {
            mMenuWired = true;
            wireMenuItems(mMenuFragment.getView());
            // The ratio is passed now, since earlier calls found the menu without a view.
            mMenuFragment.setAsp(mAsp);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and hides the seek spinner.
        onVideoPause();
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Queued previews are dropped, then view and project are released and nulled; later
        // callbacks check them for null.
        mHandler.removeCallbacksAndMessages(null);
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        if (mEditMenuHandler != null) {
            mEditMenuHandler.release();
        }
        if (mDragHandler != null) {
            mDragHandler.release();
        }
        // The draft manager is told the editor is gone, whether or not a project loaded.
        DraftManager.getInstance().onExit();
        super.onDestroy();
    }

    /** The transition list of the joint {@link #getTransitionIndex()}; the choice is one undo step. */
    void onTransitionPanel(float maxDuration) {
        // The step is saved before the panel opens, so the chosen transition undoes in one step.
        onSaveStep(getString(R.string.transition), EditStaticCode.MODE_TRANSITION);
        changeFragment(net.pelvovik.fragment.edit.TransitionFragment.newInstance(maxDuration));
    }

    // ---------------------------------------------------------------- the look of the clip or PiP (adjust, beauty, blur, mask, cutout, VR, crop)

    /** A panel of the SDK's screens (not one of the editor's own) in the panel area. */
    private Fragment mSdkPanel;

    /** The media the look panels change: the selected PiP's, else the current clip's. */
    MediaObject getLookMedia() {
        IPip pip = getCurrentPip();
        // A selected PiP wins; else the current clip's media, null with no clip.
        return pip instanceof CollageInfo ? ((CollageInfo) pip).getMediaObject() : getCurrentMedia();
    }

    private int lookMode() {
        // The step mode follows the same choice as getLookMedia.
        return getCurrentPip() instanceof CollageInfo ? EditStaticCode.MODE_PIP : EditStaticCode.MODE_SPINDLE;
    }

    /** Shows {@code panel}, a panel of the SDK's screens, in the panel area. */
    void showSdkPanel(Fragment panel) {
        // Any editor panel is removed first, so the two kinds never stack in the container.
        hideFragment();
        onVideoPause();
        mSdkPanel = panel;
        $(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, panel).commitAllowingStateLoss();
    }

    /** The SDK panel is done: it closes and the project is saved. */
    void onSdkPanelSure() {
        if (mSdkPanel != null) {
            getSupportFragmentManager().beginTransaction().remove(mSdkPanel).commitAllowingStateLoss();
            mSdkPanel = null;
        }
        $(R.id.ll_menu_fragment).setVisibility(View.GONE);
        // Saved under lookMode as read when the panel closes.
        onSaveDraft(lookMode());
    }

    /** Puts {@code config} in the place of the filters of its kind in the media's filter list (null: takes them off). */
    void putFilter(MediaObject media, Class<? extends VisualFilterConfig> kind, VisualFilterConfig config) {
        // Every filter of that kind is dropped and the new one appended, keeping the others in
        // order: blur replaced in [tone, blur, beauty] gives [tone, beauty, blur].
        ArrayList<VisualFilterConfig> list = new ArrayList<>();
        if (media.getFilterList() != null) {
            for (VisualFilterConfig filter : media.getFilterList()) {
                if (!kind.isInstance(filter)) {
                    list.add(filter);
                }
            }
        }
        if (config != null) {
            list.add(config);
        }
        try {
            // A list the engine rejects is ignored; the view still redraws.
            media.changeFilterList(list);
        } catch (InvalidArgumentException ignored) {
        }
        if (mVirtualVideoView != null) {
            mVirtualVideoView.refresh();
        }
    }

    /** The mask of the current clip or PiP: the SDK's mask panel over the preview; one undo step. */
    public void onMask() {
        MediaObject media = getLookMedia();
        if (media == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_mask), lookMode());
        MaskFragment mask = MaskFragment.newInstance();
        // The panel draws over the preview container and works on the media through the view.
        mask.setContainer(mLinearContainer);
        mask.setMediaObject(media, mVirtualVideoView);
        mask.setCallback(new MaskFragment.MaskCallback() {
            @Override
            public void onMaskChanged(PointF pointF, float cornerR, float f, float angle, float width, float height, float feather) {
                // Each change only redraws; the project is not rebuilt.
                if (mVirtualVideoView != null) {
                    mVirtualVideoView.refresh();
                }
            }

            @Override
            public void onSure() {
                onSdkPanelSure();
            }

            // Cancel does nothing here; the step saved above still undoes the mask.
            @Override
            public void onCancel() {
            }
        });
        showSdkPanel(mask);
    }

    /** Chroma-key cutout of the current clip or PiP (key colour green until one is picked); one undo step. */
    public void onCutout() {
        MediaObject media = getLookMedia();
        if (media == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_cutout), lookMode());
        CutoutFragment cutout = CutoutFragment.newInstance();
        cutout.applyColor(Color.GREEN);
        cutout.setListener(new CutoutFragment.CutoutListener() {
            @Override
            public void onCutoutChanged(boolean needsRefresh, float upperValue, float lowerValue) {
                // needsRefresh maps to mode 1, otherwise 2, with the colour the panel holds now.
                chromaKey(media, cutout.getColor2(), needsRefresh ? 1 : 2, upperValue, lowerValue);
            }

            @Override
            public void onCancel() {
                // Cancel removes every chroma key from the media, including one set before the
                // panel opened.
                putFilter(media, VisualFilterConfig.ChromaKey.class, null);
            }

            @Override
            public void onSure() {
                onSdkPanelSure();
            }

            @Override
            public void onApply(boolean mode, int color, float upperValue, float lowerValue) {
                chromaKey(media, color, mode ? 1 : 2, upperValue, lowerValue);
                onSdkPanelSure();
            }
        });
        showSdkPanel(cutout);
    }

    private void chromaKey(MediaObject media, int color, int mode, float upper, float lower) {
        putFilter(media, VisualFilterConfig.ChromaKey.class, new VisualFilterConfig.ChromaKey(color).setMode(mode, lower, upper));
    }

    /**
     * Beauty of the current clip or PiP: {@code face} true the skin (the SDK's beauty panel), false the face shape
     * ({@link FaceBeautyFragment}); BeautyHelper keeps each with the other. One undo step.
     */
    public void onBeauty(boolean face) {
        MediaObject media = getLookMedia();
        if (media == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_beauty), lookMode());
        // The media's VideoOb holds the face-shape values the panels start from.
        VideoOb ob = VideoObHelper.initVideoOb(media);
        if (!face) {
            changeFragment(FaceBeautyFragment.newInstance(ob.getBigEyes(), ob.getFaceLift(), ob.getBeautyFaceInfo(),
                    new FaceBeautyFragment.OnFaceListener() {
                        @Override
                        public void onChange(float bigEyes, float faceLift, BeautyFaceInfo info) {
                            // Face shape keeps the current skin values, or a SkinBeauty(0) when
                            // none is set, since BeautyHelper writes both at once.
                            VisualFilterConfig.SkinBeauty skin = filterOf(media, VisualFilterConfig.SkinBeauty.class);
                            if (skin == null) {
                                skin = new VisualFilterConfig.SkinBeauty(0);
                            }
                            BeautyHelper.changeFilter(media, bigEyes, faceLift, info, skin.getBeauty(), skin.getWhitening(),
                                    skin.getRuddy(), skin.getBeautyDetail());
                            if (mVirtualVideoView != null) {
                                mVirtualVideoView.refresh();
                            }
                        }

                        @Override
                        public void onSure() {
                            EditActivity.this.onSure(false);
                        }
                    }));
            return;
        }
        BeautyFragment beauty = BeautyFragment.newInstance();
        // The panel starts from the media's current skin filter, null when none.
        beauty.setConfig(filterOf(media, VisualFilterConfig.SkinBeauty.class));
        beauty.setListener(new BeautyFragment.BeautyListener() {
            @Override
            public void onApply(boolean all, VisualFilterConfig.SkinBeauty skin) {
                // All gives every clip on the main track the same skin; PiPs are left as they are.
                if (all) {
                    for (Scene scene : mSceneList) {
                        skinBeauty(scene.getAllMedia().get(0), skin);
                    }
                } else {
                    skinBeauty(media, skin);
                }
                onSdkPanelSure();
            }

            @Override
            public void onRevert(VisualFilterConfig.SkinBeauty skin) {
                skinBeauty(media, skin);
                onSdkPanelSure();
            }

            @Override
            public void onPreview(VisualFilterConfig.SkinBeauty skin) {
                // Preview applies without closing; apply and revert also close and save.
                skinBeauty(media, skin);
            }
        });
        showSdkPanel(beauty);
    }

    /** The media's filter of {@code kind} (null: none). */
    private static <T extends VisualFilterConfig> T filterOf(MediaObject media, Class<T> kind) {
        // The first filter of the kind is returned.
        if (media.getFilterList() != null) {
            for (VisualFilterConfig filter : media.getFilterList()) {
                if (kind.isInstance(filter)) {
                    return kind.cast(filter);
                }
            }
        }
        return null;
    }

    private void skinBeauty(MediaObject media, VisualFilterConfig.SkinBeauty skin) {
        VideoOb ob = VideoObHelper.initVideoOb(media);
        // The face-shape values kept in VideoOb are passed along, so a skin change keeps them.
        BeautyHelper.changeFilter(media, ob.getBigEyes(), ob.getFaceLift(), ob.getBeautyFaceInfo(), skin.getBeauty(),
                skin.getWhitening(), skin.getRuddy(), skin.getBeautyDetail());
        if (mVirtualVideoView != null) {
            mVirtualVideoView.refresh();
        }
    }

    /**
     * Colour adjustments: of the selected adjustment layer, the current clip or PiP, or ({@code layer}, the filter
     * menu's) of a new adjustment layer laid from the play position for {@link #TEXT_DURATION} ms. One undo step.
     */
    public void onAdjust(boolean layer) {
        FilterInfo selected = selected(FilterInfo.class);
        // A new layer, or a selected one, takes the layer path with its own step; otherwise the
        // media's own adjustments are edited.
        if (layer || selected != null) {
            onSaveStep(getString(layer ? R.string.edit_menu_new_adjust : R.string.edit_menu_adjust),
                    EditStaticCode.MODE_FILTER);
            // A new layer runs from the play head to newItemEnd with fresh parameters; a selected
            // one is edited in place.
            FilterInfo info = layer ? new FilterInfo(new IMediaParamImp(), mCurrentTime, newItemEnd()) : selected;
            if (layer) {
                info.setToningName(getString(R.string.edit_menu_adjust));
                // The layer goes into the handler and then into the engine, with the pip of the
                // item the handler returned.
                IPip under = mEditDataHandler.addFilterInfo2(info, true);
                mVirtualVideo.addPip(info.getPip(), under != null ? under.getPip() : null);
                freshDataGroup();
            }
            changeFragment(ToningFragment.newInstance(info.getMediaParamImp(), toningListener(param -> {
                // Each change rewrites the layer's config and updates its pip in the engine.
                info.updateConfig();
                mVirtualVideo.updatePip(info.getEffectMultiple());
            })));
            return;
        }
        MediaObject media = getLookMedia();
        if (media == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_adjust), lookMode());
        VideoOb ob = VideoObHelper.initVideoOb(media);
        // Parameters are made on first use, so the panel always has something to edit.
        if (ob.getMediaParamImp() == null) {
            ob.setMediaParamImp(new IMediaParamImp());
        }
        // Changes to the media go through toning, which rewrites its filter list.
        changeFragment(ToningFragment.newInstance(ob.getMediaParamImp(), toningListener(param -> toning(media, param))));
    }

    private ToningFragment.OnToningListener toningListener(java.util.function.Consumer<IMediaParamImp> change) {
        return new ToningFragment.OnToningListener() {
            @Override
            public void onChange(IMediaParamImp param) {
                // Every change redraws the preview after it is applied.
                change.accept(param);
                if (mVirtualVideoView != null) {
                    mVirtualVideoView.refresh();
                }
            }

            @Override
            public void onSure() {
                EditActivity.this.onSure(false);
            }
        };
    }

    /** The media's colour filters from {@code param}; its beauty, face shape, chroma key and blur stay. */
    private void toning(MediaObject media, IMediaParamImp param) {
        // The list built from param replaces every other filter on the media; only these four
        // kinds are carried over.
        List<VisualFilterConfig> filters = Utils.getFilterList(param);
        if (media.getFilterList() != null) {
            for (VisualFilterConfig config : media.getFilterList()) {
                if (config instanceof VisualFilterConfig.SkinBeauty || config instanceof VisualFilterConfig.FaceAdjustment
                        || config instanceof VisualFilterConfig.ChromaKey || config instanceof VisualFilterConfig.BlurConfig) {
                    filters.add(config);
                }
            }
        }
        try {
            media.changeFilterList(filters);
        } catch (InvalidArgumentException ignored) {
        }
    }

    /** Blur of the current clip or PiP; one undo step. */
    public void onBlurry() {
        MediaObject media = getLookMedia();
        if (media == null) {
            return;
        }
        onSaveStep(getString(R.string.vemultitrack_blurry), lookMode());
        // The panel opens on the media's current blur, null when none; each change replaces it,
        // and null removes it.
        VisualFilterConfig.BlurConfig old = filterOf(media, VisualFilterConfig.BlurConfig.class);
        changeFragment(BlurryFragment.newInstance(old, new BlurryFragment.OnBlurryListener() {
            @Override
            public void onChange(VisualFilterConfig.BlurConfig config) {
                putFilter(media, VisualFilterConfig.BlurConfig.class, config);
            }

            @Override
            public void onSure() {
                EditActivity.this.onSure(false);
            }
        }));
    }

    /** Panorama (VR) of the current clip or PiP; one undo step. */
    public void onPanorama() {
        MediaObject media = getLookMedia();
        if (media == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_panorama), lookMode());
        // The switch starts on when the media has a panorama config; off sets it back to null.
        changeFragment(VrFragment.newInstance(media.getPanoramaConfig() != null, new VrFragment.OnVrListener() {
            @Override
            public void onPanorama(boolean vr) {
                media.setPanoramaConfig(vr ? new VisualFilterConfig.Panorama() : null);
                if (mVirtualVideoView != null) {
                    mVirtualVideoView.refresh();
                }
            }

            @Override
            public void onSure() {
                EditActivity.this.onSure(false);
            }
        }));
    }

    /** Crop, rotate and mirror of the current clip on the crop screen (code 606); the clip comes back cropped. */
    public void onCrop() {
        Scene scene = getCurrentScene();
        if (scene == null) {
            return;
        }
        onVideoPause();
        // The result comes back under CODE_FOR_EDIT_CROP to onCropResult.
        AECropRotateMirrorActivity.start(this, scene, -1f, false, EditStaticCode.CODE_FOR_EDIT_CROP);
    }

    /** The crop screen gave back the clip (under its hidden key): it takes the current clip's place; one undo step. */
    void onCropResult(Intent data) {
        Scene scene = data.getParcelableExtra(StringDecoder.decode("", ""));
        // An empty result, or no current clip to replace, changes nothing.
        if (scene == null || scene.getAllMedia().isEmpty() || getCurrentScene() == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_crop), EditStaticCode.MODE_SPINDLE);
        // The returned scene takes the current clip's place with whatever transition it carries.
        mSceneList.set(mIndex, scene);
        onRefresh(false);
        onSaveDraft(EditStaticCode.MODE_SPINDLE);
    }

    /**
     * A blur, spot erase (watermark removal) or mosaic, {@code type}, over the middle of the picture from the play
     * position for {@link #TEXT_DURATION} ms, when some of the project is left after it; one undo step.
     */
    public void onMosaic(DewatermarkObject.Type type) {
        // Nothing is laid within 100 ms of the project's end.
        if (!isCanAdd(mCurrentTime)) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_mosaic), EditStaticCode.MODE_MOSAIC);
        MOInfo info = new MOInfo();
        // The style id is the type's ordinal, so it follows the enum's order.
        info.setStyleId(type.ordinal());
        // The middle half of the frame in 0..1 coordinates: a quarter in from each edge.
        RectF middle = new RectF(0.25f, 0.25f, 0.75f, 0.75f);
        // A rectangle the engine rejects is ignored; the item is still added.
        try {
            info.getObject().setMORectF(type, middle);
        } catch (InvalidArgumentException ignored) {
        }
        info.setShowRectF(middle);
        info.setTimelineRange(mCurrentTime, newItemEnd(), false);
        info.setValue(0.5f);
        // Added straight to the handler's list, shown, the row redrawn, then its panel opened.
        mEditDataHandler.getMOList().add(info);
        showMO(info);
        freshDataGroup();
        openMO(info);
    }

    /** The panel of a blur, spot erase or mosaic laid (its place and strength). */
    private void openMO(MOInfo info) {
        changeFragment(OsdFragment.newInstance(info, new OsdFragment.OnOsdListener() {
            @Override
            public void onChange(MOInfo changed) {
                showMO(changed);
            }

            @Override
            public void onSure() {
                EditActivity.this.onSure(false);
            }
        }));
    }

    /** The item shows on the preview, drawn at the preview's size once it has one. */
    private void showMO(MOInfo info) {
        try {
            // Bound to the project and view each time; drawn only once the word layout has a size,
            // until then it waits.
            info.getObject().setVirtualVideo(mVirtualVideo, mVirtualVideoView);
            View layout = mVirtualVideoView.getWordLayout();
            if (layout.getWidth() > 0 && layout.getHeight() > 0) {
                info.getObject().apply();
            }
        } catch (InvalidArgumentException ignored) {
        }
    }

    /**
     * The effect menu's adjust: the effects panel on the selected effect, whose parameters open from its list (the
     * list of the server's effects).
     */
    public void onAdjustParam() {
        EffectsFragment effects = EffectsFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.getEffectUrl(), 0);
        TimeDataInfo<Object> data = mDataGroupView != null ? mDataGroupView.getCurrentData() : null;
        // The panel opens unbound when the selection isn't an effect.
        if (data != null && data.getData() instanceof ExtEffectInfo) {
            effects.setEffectInfo((ExtEffectInfo) data.getData());
        }
        changeFragment(effects);
    }

    /**
     * The key frame button: a key frame at the play position on the selected PiP, else the sticker being edited, else
     * the current clip; a tap on one takes it off. One undo step.
     */
    void onKeyframe() {
        onVideoPause();
        StickerInfo item = mDragHandler != null ? mDragHandler.mStickerInfo : null;
        IPip pip = getCurrentPip();
        MediaObject media = getCurrentMedia();
        EditKeyframeHandler keyframes = new EditKeyframeHandler(this);
        // Target priority: a PiP, then the sticker being edited, then the current clip; with none
        // of these nothing happens.
        int mode = pip instanceof CollageInfo ? EditStaticCode.MODE_PIP
                : item != null ? EditStaticCode.MODE_STICKER : EditStaticCode.MODE_SPINDLE;
        if (mode == EditStaticCode.MODE_SPINDLE && media == null) {
            return;
        }
        onSaveStep(getString(R.string.edit_menu_keyframe), mode);
        boolean added;
        if (mode == EditStaticCode.MODE_PIP) {
            added = keyframes.addKeyframe((CollageInfo) pip);
            mVirtualVideoView.refresh();
        } else if (mode == EditStaticCode.MODE_STICKER) {
            added = keyframes.addKeyframe(item);
        } else {
            // A clip's key frame is placed within its range on the timeline, and the scene updates
            // in place.
            added = keyframes.addKeyframe(media, getIndexTime());
            mVirtualVideo.updateScene(getCurrentScene());
        }
        // The button shows selected when a key frame was added and unselected when one was
        // removed.
        $(R.id.btn_keyframe).setSelected(added);
        onSaveDraft(mode);
    }

    /** The batch text panel: the project's texts, each retyped or deleted there; one undo step. */
    public void onBatchEdit() {
        onVideoPause();
        onSaveStep(getString(R.string.edit_menu_batch_edit), EditStaticCode.MODE_TEXT_STICKER);
        // The mode switches to texts before the panel opens.
        mEditDataHandler.setEditMode(EditStaticCode.MODE_TEXT_STICKER);
        changeFragment(SubtitleBatchEditFragment.newInstance());
    }

    /** The particle panel on the particle at the play position; one undo step. */
    public void onParticle() {
        onVideoPause();
        onSaveStep(getString(R.string.edit_menu_particle), EditStaticCode.MODE_PARTICLE);
        mEditDataHandler.setEditMode(EditStaticCode.MODE_PARTICLE);
        changeFragment(ParticleFragment.newInstance());
    }

    /**
     * The animation panel of kind {@code type} ({@link NewAnimFragment#TYPE_IN}, out, group) on the sticker being
     * edited, else the selected PiP or the current clip; one undo step.
     */
    public void onAnim(int type) {
        onVideoPause();
        StickerInfo sticker = mDragHandler != null ? mDragHandler.mStickerInfo : null;
        // A sticker being edited names the step in sticker mode; otherwise lookMode decides.
        onSaveStep(getString(R.string.edit_menu_anim), sticker != null ? EditStaticCode.MODE_STICKER : lookMode());
        NewAnimFragment anim = NewAnimFragment.newInstance(type);
        anim.setSticker(sticker);
        anim.setMediaObject(getLookMedia());
        changeFragment(anim);
    }

    /** The text template panel: the templates of the server, whose address the host gives (none: none listed). */
    public void onSubtitleTemplate() {
        onVideoPause();
        // The mode switches to templates before the panel opens.
        mEditDataHandler.setEditMode(EditStaticCode.MODE_TEXT_TEMPLATE);
        changeFragment(SubtitleTemplateFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.subUrl));
    }

    // ---------------------------------------------------------------- sound panels

    /** Noise reduction of the selected sound, PiP or the current clip; one undo step. */
    public void onNoise() {
        onVideoPause();
        // The step follows lookMode, like the other sound panels.
        onSaveStep(getString(R.string.edit_menu_noise), lookMode());
        NoiseFragment noise = NoiseFragment.newInstance();
        noise.setMediaObject(getLookMedia());
        noise.setSoundInfo(getSelectedSound());
        changeFragment(noise);
    }

    /** The equalizer of the selected sound, PiP or the current clip; one undo step. */
    public void onEqualizer() {
        onVideoPause();
        onSaveStep(getString(R.string.edit_menu_equalizer), lookMode());
        EqualizerFragment equalizer = EqualizerFragment.newInstance();
        equalizer.setMediaObject(getLookMedia());
        equalizer.setSoundInfo(getSelectedSound());
        changeFragment(equalizer);
    }

    /**
     * Sound effects (A2): the panel opens on the sound categories of the server and adds the chosen sound at the play
     * position; one undo step. No categories: the failure is shown.
     */
    public void onSoundEffects() {
        onVideoPause();
        // The categories come back asynchronously; the step is saved only when they arrive, so a
        // failure leaves no step.
        new SortModelEx(this, mUIConfig.soundTypeUrl, mUIConfig.soundUrl, StringDecoder.decode("", ""),
                new SortModel.SortCallBack() {
                    @Override
                    public void onSort(ArrayList<ISortApi> list) {
                        onSaveStep(getString(R.string.edit_menu_sound_effects), EditStaticCode.MODE_MUSIC);
                        changeFragment(SoundFragment.newInstance(mUIConfig.soundTypeUrl, mUIConfig.soundUrl, list));
                    }

                    @Override
                    public void onFailed(String message) {
                        // An empty message falls back to the generic load-failure text.
                        Utils.autoToastNormal(EditActivity.this, TextUtils.isEmpty(message)
                                ? getString(R.string.load_http_failed) : message);
                    }
                }).getApiSort();
    }

    private EditTextHandler getTextHandler() {
        // Built once, on first use; its listener adds recognised texts as one undo step.
        if (mEditTextHandler == null) {
            mEditTextHandler = new EditTextHandler(this, this);
            mEditTextHandler.setListener(new EditTextHandler.OnTextListener() {
                @Override
                public void onSuccess(ArrayList<WordInfoExt> list, boolean isClear) {
                    onSaveStep(getString(R.string.edit_menu_text), EditStaticCode.MODE_TEXT_STICKER);
                    // Clearing removes only the texts recognised earlier, going through a copy
                    // since deleting changes the list; typed texts stay.
                    if (isClear) {
                        for (WordInfoExt word : new ArrayList<>(mEditDataHandler.getWordNewList())) {
                            if (word.getIsExtractWord()) {
                                mEditDataHandler.deleteWordNewInfo(word);
                            }
                        }
                    }
                    mEditDataHandler.addWordNewInfoList(list);
                    freshDataGroup();
                    onSaveDraft(EditStaticCode.MODE_TEXT_STICKER);
                }

                @Override
                public void onHideAI(int from) {
                }
            });
        }
        return mEditTextHandler;
    }

    /** AI lyrics (A6): the songs of the project are recognised into texts. */
    public void onIdentifyLyrics() {
        onVideoPause();
        getTextHandler().aiIdentifyLyrics(mEditDataHandler.getMusicInfoList());
    }

    /**
     * AI subtitles: the dialog picks the sound to recognise (all, the clips' own sound, the songs, the recordings)
     * and whether the texts recognised before go.
     */
    public void onIdentifySubtitles() {
        onVideoPause();
        // A one-element array lets the listener reach the dialog, which is built after the
        // listener.
        IdentifyDialog[] dialog = new IdentifyDialog[1];
        dialog[0] = new IdentifyDialog.Builder(this)
                .setHasAudio(!mEditDataHandler.getMusicInfoList().isEmpty())
                .setHasRecorder(!mEditDataHandler.getAudioInfoList().isEmpty())
                .setListener(new IdentifyDialog.OnClickListener() {
                    @Override
                    public void onSure(int flag, boolean resetData) {
                        dialog[0].dismiss();
                        // Flag 0 or 1 passes the clips and PiPs, 0 or 2 the songs, 0 or 3 the
                        // recordings.
                        boolean video = flag == 0 || flag == 1;
                        ArrayList<SoundInfo> sounds = new ArrayList<>();
                        if (flag == 0 || flag == 2) {
                            sounds.addAll(mEditDataHandler.getMusicInfoList());
                        }
                        if (flag == 0 || flag == 3) {
                            sounds.addAll(mEditDataHandler.getAudioInfoList());
                        }
                        getTextHandler().aiIdentifySubtitles(video ? mSceneList : null,
                                video ? mEditDataHandler.getCollageList() : null, sounds, resetData);
                    }

                    @Override
                    public void onCancel() {
                        dialog[0].dismiss();
                    }
                }).create();
        dialog[0].show();
    }

    /** The speed curve of the selected PiP or the current video clip; one undo step. */
    public void onSpeedCurve() {
        onVideoPause();
        onSaveStep(getString(R.string.edit_menu_speed_curve), lookMode());
        SpeedCurveFragment curve = SpeedCurveFragment.newInstance();
        curve.setMediaObject(getLookMedia());
        changeFragment(curve);
    }

    /** Beat points (A5) of the selected song, else of the project's first song; one undo step. No song: a toast. */
    public void onKadianMenu() {
        onVideoPause();
        TimeDataInfo<Object> data = mDataGroupView != null ? mDataGroupView.getCurrentData() : null;
        ArrayList<SoundInfo> music = mEditDataHandler.getMusicInfoList();
        // A selected song counts only when it is one of the project's songs; otherwise the first
        // song is taken.
        SoundInfo sound = data != null && music.contains(data.getData()) ? (SoundInfo) data.getData()
                : !music.isEmpty() ? music.get(0) : null;
        if (sound == null) {
            Utils.autoToastNormal(this, R.string.error_music_none);
            return;
        }
        onSaveStep(getString(R.string.edit_menu_kadian), EditStaticCode.MODE_MUSIC);
        KadianFragment kadian = KadianFragment.newInstance();
        kadian.setSoundInfo(sound);
        changeFragment(kadian);
    }

    /** Voice-over (A3): recordings over the project; one undo step. */
    public void onAudio() {
        onVideoPause();
        onSaveStep(getString(R.string.dubbing), EditStaticCode.MODE_AUDIO);
        changeFragment(AudioFragment.newInstance());
    }

    /** Freeze frame of the selected PiP or the current clip. */
    public void onFreezeMenu() {
        onVideoPause();
        FreezeFragment freeze = FreezeFragment.newInstance();
        // The panel gets the selected PiP's media or the current clip's.
        freeze.setMediaObject(getLookMedia());
        changeFragment(freeze);
    }

    /**
     * The end of an item laid from the play position for {@link #TEXT_DURATION} ms: not past the video's end, at least
     * {@link #MIN_ITEM_DURATION} long.
     */
    private int newItemEnd() {
        // Capped at the project's end: at 8000 in a 10000-ms project it ends at 10000, at 2000 at
        // 5000; with no duration yet it is always play head plus 3000.
        int end = mDuration > 0 ? Math.min(mDuration, mCurrentTime + TEXT_DURATION) : mCurrentTime + TEXT_DURATION;
        // Never shorter than MIN_ITEM_DURATION after the play head.
        return Math.max(end, mCurrentTime + MIN_ITEM_DURATION);
    }
}
