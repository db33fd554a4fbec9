/*
 * Runs a page-by-page "book" video editor. The editor loads the current template, turns it into an
 * ordered list of scenes (one per page, plus an optional ending clip) and plays them in a
 * VirtualVideoView. Setup runs from onPermissionsSuccess: init wires views, handlers and the
 * player, then a background job loads scenes, music and a transition and builds the video. The
 * first prepared callback restores template captions through resetTemplate, which rebuilds once
 * more. Captions, stickers and sounds in mDataHandler are placed by millisecond start times that
 * are cumulative sums of page durations, so every page edit must shift them and then call
 * onRefresh, which rebuilds the whole video and seeks back. Page turns play as short previews
 * flagged by mIsPreview, which blocks most buttons until onProgress ends the preview.
 */
package net.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.VideoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.pelvovik.R;
import net.pelvovik.adapter.PageAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.api.SdkEntryHandler;
import net.pelvovik.contracts.ClipImageContract;
import net.pelvovik.fragment.book.DurationFragment;
import net.pelvovik.fragment.book.ModifyBackgroundFragment;
import net.pelvovik.fragment.book.MusicBackgroundFragment;
import net.pelvovik.fragment.book.TTSFragment;
import net.pelvovik.fragment.book.bean.Song;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.fragment.edit.MusicFragment;
import net.pelvovik.fragment.edit.StickerFragment;
import net.pelvovik.fragment.subtitle.AnimPaintFragment;
import net.pelvovik.fragment.subtitle.SubtitleNewFragment;
import net.pelvovik.handler.BookDragHandler;
import net.pelvovik.handler.ExportHandler;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.handler.edit.EditDragHandler;
import net.pelvovik.listener.PreviewListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.listener.paint.ChangePaintListener;
import net.pelvovik.manager.AnalyzerManager;
import net.pelvovik.manager.DataManager;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.manager.ExportConfiguration;
import net.pelvovik.manager.TemplateManager;
import net.pelvovik.manager.TransitionManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.AnimPaint;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.PageInfo;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.TransitionInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.template.TemplateInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.ui.CropMusicView;
import net.pelvovik.ui.LoadingDialog;
import net.pelvovik.ui.dialog.AddTxtToAudioDialog;
import net.pelvovik.ui.dialog.AudioToastDiaog;
import net.pelvovik.ui.dialog.ClipMusicDialog;
import net.pelvovik.ui.edit.EditAllDragView;
import net.pelvovik.ui.edit.EditDragView;
import net.pelvovik.utils.AppConfiguration;
import net.pelvovik.utils.GlideCacheUtil;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.RestoreShortVideoHelper;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;
import net.pelvovik.viewmodel.BookViewModel;

/**
 * 书籍
 */
public class BookVideoActivity extends BaseActivity implements VideoHandlerListener {

    private final static int REQUEST_CODE_SELECT_ALBUM = 203;

    /**
     * Created in init, so it stays null until setup starts; onVideoPause checks for null because
     * onPause can run before that. initViewModel observes its play state to swap the play button
     * icon.
     */
    private BookViewModel mBookViewModel;

    /**
     * The engine model that loadVideo resets and refills on every rebuild. onDestroy releases it
     * and sets it to null.
     */
    private VirtualVideo mVirtualVideo = new VirtualVideo();
    private VirtualVideoView mVirtualVideoView;

    private BaseFragment mCurrentFragment;
    private EditDragView mDragView;
    private EditAllDragView mDragAllView;
    private UIConfiguration mUIConfig;
    private EditDragHandler mDragHandler;
    private EditDataHandler mDataHandler;
    private LoadingDialog mLoadingDialog;
    private BookDragHandler mBookDragHandler;

    /**
     * Set just before the first build and cleared by the first onPlayerPrepared. That callback
     * uses it to hide the loading dialog and run resetTemplate exactly once, so later rebuilds
     * from onRefresh do not restore the template again.
     */
    private boolean mIsFirstBuild = false;


    /**
     * Ordered pages of the book; list index equals page index. Page i starts at the sum of the
     * durations of pages 0..i-1, in milliseconds. The same list object is handed to the data
     * handler listener, the draft manager and the restore helper, so they all see edits made here.
     */
    private final ArrayList<Scene> mSceneList = new ArrayList<>();

    /**
     * Read from the template on the background thread and applied to the preview frame and the
     * video view before each build.
     */
    private float mAspectRatio;


    private ImageView mBtnStart;
    private TextView mBtnPreviousPage;
    private TextView mBtnNextPage;

    private PageAdapter mPageAdapter;

    private SubtitleNewFragment mSubtitleNewFragment;
    private DurationFragment durationFragment;
    private MusicFragment mMusicFragment;
    private StickerFragment mStickerFragment;
    private AnimPaintFragment mAnimPaintFragment;

    private ModifyBackgroundFragment modifyBackgroundFragment;
    private MusicBackgroundFragment musicBackgroundFragment;
    private TTSFragment mTTSFragment;
    private ClipMusicDialog clipMusicDialog;

    private LinearLayout llDeletePage, llLongTime, llAddPage;
    /**
     * mEndingPath is the on-disk copy of the ending clip. clipMusicPath is the audio that the clip
     * dialog finally adds: the text-to-speech file at first, then the trimmed output once
     * upListener crops it.
     */
    private String mEndingPath, clipMusicPath;

    private FrameLayout mLlContainer;
    /**
     * bookPosition is the selected page and indexes mSceneList in many methods; showTurnPage keeps
     * it in step with playback. mModifyModel is 1 after a page was added and 2 after one was
     * deleted, and onPlayerPrepared uses it together with mModifyIndex to replay a page turn once.
     */
    private int bookPosition = 0, mModifyModel = 0, mModifyIndex = 0;
    /**
     * Path of the template's first music track, kept so the music fragment's onComplete can
     * restore it when no replacement was chosen.
     */
    private String bgOriginalMusicPath = "";
    /**
     * mMixFactor is the volume of music entry 0 (template track) and defaults to 100 when the
     * template has no music. typeFragment becomes 1 while the background fragment is open, so a
     * back press reverts the page background.
     */
    private int mMixFactor = 100, typeFragment = 0;
    /**
     * bgMusicPath is the chosen replacement music, with an empty string meaning none. bgPath is
     * the page background captured when the background fragment opens, used to revert on close or
     * back.
     */
    private String bgMusicPath = "", bgPath = "";
    /**
     * Volume applied to music entry 1, the replacement track; onCloseMusic puts it back to 100.
     */
    private int replaceProgress = 100;

    private final int txtToAudioProgress = 100;

    /**
     * Set only when a speech clip is longer than its page and the user picks clipping; its
     * duration is in milliseconds.
     */
    private Song ttsAudio;

    /**
     * Total length in milliseconds expected after a page is added or removed. It is computed
     * before the rebuild so onClickModifyPage can tell whether the old play position now lies past
     * the end.
     */
    private int mMaxDuration = 0;

    /**
     * Index in the data handler's sticker list of the sticker being edited, or -1 for none. The
     * touch, play, page-click and delete paths reset it.
     */
    private int editStickersPosition = -1;


    private PreviewFrameLayout mPreview;
    /**
     * Transition loaded in the background and copied onto a page whenever a page is duplicated;
     * stays null if loading reported an error, in which case added pages get no transition.
     */
    private Transition mTransitionInfo;

    /**
     * Draft id written into the result intent by onDraft before the activity finishes.
     */
    private int mId;


    /**
     * Request code matched in onActivityResult to record a picked replacement music path.
     */
    private final int CODE_MUSIC = 201;
    /**
     * Registered in onCreate, because AndroidX requires registerForActivityResult before the
     * activity is started. The result is handed to the sticker fragment.
     */
    private ActivityResultLauncher mImageClipLancher;


    /**
     * Entry point for setup. onCreate only calls checkPermission, so the player, handlers and
     * views are wired only once this runs.
     */
    @Override
    public void onPermissionsSuccess() {
        init();
    }

    /**
     * Leaves at once when there is no template, since every later step reads it. Order matters:
     * initView assigns mDragView and mDragAllView, which initHandler passes on, and the background
     * job's onEnd uses mPreview from initVideo and mDataHandler from initHandler.
     */
    private void init() {
        TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo();
        if (templateInfo == null) {
            onBackPressed();
            return;
        }
        mBookViewModel = new ViewModelProvider(this).get(BookViewModel.class);
        // The dialog stays up until the first onPlayerPrepared, and again until resetTemplate
        // ends.
        showLoading(getString(R.string.recovery_template));

        // The analyzer is needed by addDataSource, which calls extraMedia on every build.
        AnalyzerManager.getInstance().init(this);

        initView();
        initHandler();
        initVideo();
        initViewModel();

        // File work and template parsing run off the main thread; onEnd then applies the aspect
        // ratio and starts the first build.
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // The ending clip is copied out of the assets only when no copy exists yet, so
                // later runs reuse the file.
                mEndingPath = PathUtils.getAssetFileNameForSdcard(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                AssetManager assetManager = BookVideoActivity.this.getAssets();
                if (!FileUtils.isExist(mEndingPath)) {
                    CoreUtils.assetRes2File(assetManager, StringDecoder.decode("", ""), mEndingPath);
                }
                ShortVideoInfoImp shortInfoImp = templateInfo.getShortInfoImp();
                // Only the first music entry supplies the volume and original path. With no music,
                // mMixFactor stays 100 and bgOriginalMusicPath stays empty.
                if (shortInfoImp.getMusicInfos().size() > 0) {
                    SoundInfo soundInfo = shortInfoImp.getMusicInfos().get(0);
                    mMixFactor = soundInfo.getMixFactor();
                    bgOriginalMusicPath = soundInfo.getPath();
                }
                // The ending scene is appended after the template pages, and only when the
                // template asks for it and the copied file exists. A MediaObject that cannot be
                // created simply leaves the ending out.
                mSceneList.addAll(shortInfoImp.getSceneList());
                if (shortInfoImp.isEnding() && FileUtils.isExist(mEndingPath)) {
                    try {
                        MediaObject endingObject = new MediaObject(BookVideoActivity.this, mEndingPath);
                        mDataHandler.initEnding(endingObject);
                        Scene endingScene = VirtualVideo.createScene();
                        endingScene.addMedia(endingObject);
                        mSceneList.add(endingScene);
                    } catch (InvalidArgumentException ignored) {

                    }
                }
                mAspectRatio = shortInfoImp.getProportionAsp();

                mDataHandler.setShortVideoInfo(shortInfoImp);

                String transitionId = StringDecoder.decode("", "");
                // The transition resource is cached under a file name built from the hash code of
                // its id. It is unzipped only when that path is missing; if unzipping throws, the
                // computed path is kept as is.
                String fileName = PathUtils.getFilePath(PathUtils.getRdEffects(), String.valueOf(transitionId.hashCode()));
                if (!FileUtils.isExist(fileName)) {
                    try {
                        fileName = FileUtils.unzip(BookVideoActivity.this, transitionId, fileName);
                    } catch (IOException ignored) {
                    }
                }

                TransitionInfo info = new TransitionInfo(transitionId, null, StringDecoder.decode("", ""),
                        fileName, 0);
                info.setJson();
                // TransitionManager validates the info; an error result is dropped to null so
                // onClickModifyPage skips setting transitions.
                mTransitionInfo = TransitionManager.getInstance().fixTransition(BookVideoActivity.this, info, info.getId());
                if (mTransitionInfo.isIsError()) {
                    mTransitionInfo = null;
                }
            }

            @Override
            public void onEnd() {
                // mIsFirstBuild must be set before loadVideo so that the prepared callback of this
                // very build runs the one-time template restore.
                super.onEnd();
                mPreview.setAspectRatio(mAspectRatio);
                mIsFirstBuild = true;

                loadVideo();
            }
        });

    }

    /**
     * Binds the player callbacks. Positions come in seconds and are converted to milliseconds
     * before onProgress, which moves the page highlight and ends page-turn previews.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        mVirtualVideoView = $(R.id.vvp_video);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float v) {
                onProgress(Utils.s2ms(v));
            }

            @Override
            public void onPlayerCompletion() {
                // Reaching the end also ends any preview and tells registered PreviewListener
                // instances.
                onVideoPause();
                setPreview(false);
                notifyCompletion();
            }

            // Runs after every build, not only the first. It hides the mask, passes the new
            // duration to the data handler in milliseconds and stretches any watermark over the
            // whole video before listeners are told.
            @Override
            public void onPlayerPrepared() {
                $(R.id.mask).setVisibility(View.GONE);
                mDataHandler.setEditingVideoDuration(Utils.s2ms(mVirtualVideoView.getDuration()));
                CollageInfo mossInfo = mDataHandler.getWatermark();
                if (mossInfo != null) {
                    mossInfo.fixMediaLine(0, mVirtualVideoView.getDuration());
                    mVirtualVideo.setWatermark(mossInfo.getMediaObject());
                }

                notifyPrepared();
                // The first build has no captions yet; resetTemplate restores them and rebuilds
                // again, then onProgress(0) puts the page state at the start.
                if (mIsFirstBuild) {
                    hideLoading();
                    mIsFirstBuild = false;

                    resetTemplate();
                    onProgress(0);

                }
                // Replays the transition into the changed page. After an add, turnPage(true, i)
                // plays into page i + 1, the copy. After a delete of page 3, mModifyIndex is 3,
                // and turnPage(false, 3) steps back to page 2, the new selection.
                if (mModifyModel == 1) {
                    turnPage(true, mModifyIndex);
                } else if (mModifyModel == 2) {
                    turnPage(false, mModifyIndex);
                }
                // Reset so that later rebuilds from onRefresh do not replay the page turn.
                mModifyModel = 0;
            }
        });
        mPreview = $(R.id.pfl_video);
    }

    /**
     * mIsPreview is true while a page-turn clip plays. mPreviewDuration is the absolute end time
     * in milliseconds at which onProgress stops it, and mCurrentTime is where playback then seeks.
     */
    private boolean mIsPreview = false;
    private int mPreviewDuration = 0, mCurrentTime = 0;
    /**
     * Keyed by each listener's hash code, so registering the same listener twice keeps a single
     * entry.
     */
    private final SparseArray<PreviewPositionListener> mPositionListenerList = new SparseArray<>();

    /**
     * Two drag handlers share the preview. mDragHandler edits one caption or sticker on mDragView.
     * mBookDragHandler shows every item of the current page on mDragAllView, and the code switches
     * the visibility of the two views between them.
     */
    private void initHandler() {
        mDataHandler = new EditDataHandler(this, null, null);
        mDataHandler.setListener(mOnChangeDataListener);

        mDragHandler = new EditDragHandler(this, this, $(R.id.ll_input), false, false);
        mDragHandler.setDragView(mDragView, $(R.id.dbl_view), null);
        mDragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {
            @Override
            public void onClickPosition(float x, float y) {

            }

            @Override
            public void onFreshData() {

            }

            // Removes the caption or sticker being edited. Then, unless a visible menu fragment
            // returns a nonzero value from onBackPressed, it refreshes the player, saves the drag
            // state and closes the menu.
            @Override
            public void onDelete() {

                if (mDragHandler.mWordInfoExt != null) {
                    mDragHandler.mWordInfoExt.getCaption().removeListLiteObject();
                    mDataHandler.deleteWordNewInfo(mDragHandler.mWordInfoExt);
                } else if (mDragHandler.mStickerInfo != null) {
                    // Relies on editStickersPosition having been set when the sticker was tapped
                    // in onClickPosition; it goes back to -1 once removed.
                    mDataHandler.getStickerInfo().remove(editStickersPosition);

                    mStickerFragment.setStickerSize(mDataHandler.getStickerInfo().size() - 1);
                    onRefresh();
                    editStickersPosition = -1;
                }

                // A hidden menu or no current fragment counts as 0, which lets the save-and-close
                // path run.
                int onBackPressed = $(R.id.fragment).getVisibility() == View.VISIBLE && mCurrentFragment != null
                        ? mCurrentFragment.onBackPressed() : 0;
                if (onBackPressed == 0) {
                    mVirtualVideoView.refresh();

                    mDragHandler.onSave();
                    onSure(false);

                    InputUtls.hideKeyboard($(R.id.et_subtitle));
                }
            }

            @Override
            public void onEdit(boolean isEdit) {
                // Only reopens the text input when the menu panel is showing and the subtitle
                // fragment exists.
                if (isEdit) {
                    if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE
                            && mSubtitleNewFragment != null) {
                        mSubtitleNewFragment.showInput();
                    }
                }
            }

            @Override
            public void onKeyframe(boolean isAdd) {

            }

        });

        mBookDragHandler = new BookDragHandler(this, $(R.id.ll_input));
        mBookDragHandler.setDragView(mDragAllView, $(R.id.dbl_view));
        mBookDragHandler.setFrameListener(new BookDragHandler.OnEditFrameListener() {
            @Override
            public void onEdit(int mode) {
                // A non-negative mode is taken as a position in the plain caption list and opened
                // for editing.
                if (mode >= 0) {
                    editWord(mode);
                }
            }

            // Hit-tests stickers from the end of the list backwards, so later-added stickers win.
            // A sticker counts only if it starts exactly at the current page's start: on a page
            // starting at 3000 ms, a sticker starting at 3000 is opened, while one starting at
            // 5000 is ignored. Tapping the sticker already being edited does nothing more. When no
            // sticker matches, the tap falls through to the caption hit test in onClickVideo.
            @Override
            public void onClickPosition(float x, float y) {
                int size = mDataHandler.getStickerInfo().size();
                boolean isWord = true;
                for (int j = size - 1; j >= 0; j--) {
                    StickerInfo infoImage = mDataHandler.getStickerInfo().get(j);
                    if (infoImage.getRectOriginal().contains(x, y)) {
                        if (infoImage.getStart() == getStartTime(bookPosition)) {
                            if (editStickersPosition == j) {
                                isWord = false;
                            } else {
                                editStickersPosition = j;
                                cancelEditStickers();
                                editStickers(j);
                                isWord = false;
                            }
                            break;
                        }
                    }
                }
                if (isWord) {
                    onClickVideo(x, y);
                }
            }

            // index is a caption id, not a list position. Plain captions are searched first, then
            // template captions. Only removing a plain caption resets the book handler's range to
            // the current page.
            @Override
            public void onDelete(int index) {
                boolean isWord = false;
                for (WordInfoExt wordInfoWord : mDataHandler.getWordNewList()) {
                    if (wordInfoWord.getId() == index) {
                        wordInfoWord.getCaption().removeListLiteObject();
                        mDataHandler.deleteWordNewInfo(wordInfoWord);
                        isWord = true;
                        break;
                    }
                }
                if (!isWord) {
                    for (WordTemplateInfo wordTemplateInfo : mDataHandler.getWordTemplateList()) {
                        if (wordTemplateInfo.getId() == index) {
                            wordTemplateInfo.getCaption().removeListLiteObject();
                            mDataHandler.deleteWordTemplateInfo(wordTemplateInfo);
                            break;
                        }
                    }
                }
                if (isWord) {
                    int[] indexTime = getIndexTime();
                    mBookDragHandler.setData(indexTime[0], indexTime[1]);
                }
                mVirtualVideoView.refresh();
            }
        });


    }


    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());
        $(R.id.btnExport).setOnClickListener(v -> onClickExportVideo());
        $(R.id.rl_music_bg).setOnClickListener(v -> onMusicBg());
        $(R.id.rl_text_edit).setOnClickListener(v -> onTextEdit());
        mDragView = $(R.id.dragView);
        mDragAllView = $(R.id.dragAllView);

        mBtnStart = $(R.id.btn_play);
        // Ignored during a page-turn preview. Pausing rebuilds through onRefresh. Before starting,
        // the stored volumes are pushed back onto music entry 0 (template track) and entry 1
        // (replacement), because preview and slider code may have changed them.
        mBtnStart.setOnClickListener(v -> {

            if (mIsPreview) {
                return;
            }
            editStickersPosition = -1;
            cancelEditStickers();
            if (mVirtualVideoView.isPlaying()) {
                onVideoPause();
                onRefresh();
            } else {
                if (mDataHandler.getMusicInfoList().size() > 1) {
                    mDataHandler.getMusicInfoList().get(0).getMusic().setMixFactor(mMixFactor);
                    mDataHandler.getMusicInfoList().get(1).getMusic().setMixFactor(replaceProgress);
                } else if (mDataHandler.getMusicInfoList().size() > 0) {
                    mDataHandler.getMusicInfoList().get(0).getMusic().setMixFactor(mMixFactor);
                }
                onVideoStart();
            }
        });

        mBtnPreviousPage = $(R.id.btnPreviousPage);
        mBtnNextPage = $(R.id.btnNextPage);
        llDeletePage = $(R.id.ll_delete_page);
        llLongTime = $(R.id.ll_long_time);
        llAddPage = $(R.id.ll_add_page);

        // Each tap plays a preview from the current page into its neighbour.
        mBtnPreviousPage.setOnClickListener(v -> {
            onClickTurnPage(false);
            mDragAllView.setCheckedPosition();
        });
        mBtnNextPage.setOnClickListener(v -> {
            onClickTurnPage(true);
            mDragAllView.setCheckedPosition();
        });
        llDeletePage.setOnClickListener(v -> {
            onClickModifyPage(false);
            mDragAllView.setCheckedPosition();
        });
        llAddPage.setOnClickListener(v -> {
            onClickModifyPage(true);
            mDragAllView.setCheckedPosition();
        });

        mLlContainer = $(R.id.linear_container);
        RecyclerView rvScene = $(R.id.rvScene);
        mPageAdapter = new PageAdapter(this, Glide.with(this));
        rvScene.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvScene.setAdapter(mPageAdapter);
        // Plays a transition into the tapped page from its neighbour. Going back from page 4 to
        // page 1 calls turnPage(false, 2), which lands on page 1. Going forward, or tapping the
        // current page, calls turnPage(true, position - 1), which also lands on the tapped page;
        // for page 0 the -1 is clamped by getIndexTime.
        mPageAdapter.setOnItemClickListener((position, item) -> {
            if (mIsPreview) {
                return;
            }
            cancelEditStickers();
            editStickersPosition = -1;
            onVideoPause();
            bookPosition = position;
            showTurnPage(position, false);
            int pageIndex = getIndex(Utils.ms2s(getCurrentPosition()));
            if (pageIndex > position) {
                turnPage(false, position + 1);
            } else {
                turnPage(true, position - 1);
            }
        });


        $(R.id.btn_draft).setOnClickListener(v -> {
            if (isNoPreview()) {
                onShowAlert();
            }
        });

        $(R.id.ll_add_text).setOnClickListener(v -> {
            if (isNoPreview()) {
                addWord();
            }
        });

        llLongTime.setOnClickListener(v -> {
            if (mVirtualVideoView.isPlaying()) {
                onVideoPause();
            }

            // The duration picker reads the selected page's media, so it opens only for a valid
            // page index.
            if (bookPosition != -1 && bookPosition < mSceneList.size()) {
                setDuration();
            } else {
                Toast.makeText(BookVideoActivity.this, getString(R.string.vemultitrack_book_select_edit_page), Toast.LENGTH_SHORT).show();
            }
        });

        $(R.id.ll_change_bg).setOnClickListener(v -> {
            if (isNoPreview()) {
                // typeFragment = 1 makes a back press while the background menu is open restore
                // the saved background.
                typeFragment = 1;
                modifyBackground();
                mDragAllView.setCheckedPosition();
            }
        });

        $(R.id.ll_add_image).setOnClickListener(v -> {
            onSticker();
        });

        // Converts the text of the caption selected on mDragAllView, matched by wordId, into
        // speech. With no selected caption the content stays empty and only a toast is shown. If
        // the page already has a sound at its start, a dialog offers to add a new one or to remove
        // the existing one.
        $(R.id.ll_txt_to_voice).setOnClickListener(v -> {
            onVideoPause();
            ArrayList<WordInfoExt> mWordNewList = mDataHandler.getWordNewList();
            String content = "";
            int wordId = mDragAllView.wordId;
            for (int i = 0; i < mWordNewList.size(); i++) {
                WordInfoExt wordInfoExt = mWordNewList.get(i);
                if (wordInfoExt.getId() == wordId) {
                    content = wordInfoExt.getCaption().getText();
                    break;
                }
            }
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(BookVideoActivity.this, getString(R.string.vemultitrack_book_select_sub_text), Toast.LENGTH_SHORT).show();
                return;
            }

            if (isNoPreview()) {
                if (isExistenceTxtToAudio(bookPosition)) {
                    AddTxtToAudioDialog addTxtToAudioDialog = new AddTxtToAudioDialog(BookVideoActivity.this);
                    String finalContent = content;
                    addTxtToAudioDialog.setOnButtonClickChangeListenr(new AddTxtToAudioDialog.OnButtonClickChangeListener() {
                        @Override
                        public void onNewAdd() {
                            txtToVoice(finalContent);
                        }

                        @Override
                        public void onCloseAudio() {
                            // Removes the first sound whose start equals the page start, which is
                            // how isExistenceTxtToAudio detected it.
                            int startTime = getStartTime(bookPosition);
                            int index = -1;
                            for (int i = 0; i < mDataHandler.getSoundInfoList().size(); i++) {
                                SoundInfo soundInfo = mDataHandler.getSoundInfoList().get(i);
                                if (soundInfo.getStart() == startTime) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index != -1) {
                                mDataHandler.getSoundInfoList().remove(index);
                            }
                            onRefresh();
                            showTurnPage(0, true);
                            showModifyPage();
                        }
                    });
                    addTxtToAudioDialog.show();
                    // The width is set after show() so that the window attributes exist and take
                    // effect; the dialog then spans the full screen width.
                    WindowManager.LayoutParams layoutParams = addTxtToAudioDialog.getWindow().getAttributes();
                    layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
                    addTxtToAudioDialog.getWindow().setAttributes(layoutParams);
                } else {
                    txtToVoice(content);
                }
            }
        });
        mDragAllView.setCheckedStart();
    }


    private void initViewModel() {
        // Ignored during previews; otherwise the play button icon follows the play state.
        mBookViewModel.getPlayLiveData().observe(this, isPlay -> {
            if (mIsPreview) return;
            if (isPlay) {
                mBtnStart.setImageResource(R.drawable.btn_edit_pause);
            } else {
                mBtnStart.setImageResource(R.drawable.btn_edit_play);
            }
        });
    }

    /**
     * Replaces the first media of the selected page with the image at path, keeping the page
     * duration, then rebuilds. The seek lands 1 second into the page: with pages of 3 s and 4 s
     * and bookPosition 2, time is 7 and the seek goes to 8000 ms. An invalid path leaves the page
     * unchanged.
     */
    public void setBookBg(String path) {
        float time = 0;
        for (int i = 0; i < bookPosition; i++) {
            time += mSceneList.get(i).getDuration();
        }
        onSeekTo((int) (time * 1000 + 1000), false);
        if (mVirtualVideoView.isPlaying()) {
            onVideoPause();
        }
        try {
            float duration = mSceneList.get(bookPosition).getDuration();
            MediaObject object = new MediaObject(path);
            object.setIntrinsicDuration(duration);
            mSceneList.get(bookPosition).getAllMedia().set(0, object);
            onRefresh();
            showTurnPage(bookPosition, true);
            showModifyPage();
        } catch (InvalidArgumentException ignored) {
        }

    }

    /**
     * Opens the duration picker seeded with the page's first media duration. "All pages" starts
     * the change at page 0 and cascades forward, otherwise only the selected page changes; both
     * paths rebuild and close the menu.
     */
    public void setDuration() {
        durationFragment = DurationFragment.newInstance(mSceneList.get(bookPosition).getAllMedia().get(0).getDuration());
        durationFragment.setClickListenr(new DurationFragment.ClickListener() {
            @Override
            public void onComplete(boolean allPages, float duration) {
                if (allPages) {
                    setPageTurningDuration(0, duration, true);
                } else {
                    setPageTurningDuration(bookPosition, duration, false);
                }
                onRefresh();
                showTurnPage(bookPosition, true);
                showModifyPage();
                onSure(false);
            }

            @Override
            public void onClose() {
                onSure(false);
            }
        });
        changeFragment(durationFragment);
    }

    /**
     * Sets one page's length and moves everything after it. Items starting exactly at the page
     * start are fitted to the new length; items starting later, including later ones inside the
     * same page, move by the difference. Example: page at [3000, 7000] set to 5 s gives ms = 5000
     * - 4000 = 1000, a caption at 3000 becomes [3000, 8000], and one at 9000 moves to 10000. Items
     * before the page are left alone.
     */
    public void setPageTurningDuration(int position, float duration, boolean isNext) {
        int[] indexTime = getIndexTime(position);
        MediaObject mediaObject = mSceneList.get(position).getAllMedia().get(0);
        mediaObject.setIntrinsicDuration(duration);
        mSceneList.get(position).getAllMedia().set(0, mediaObject);
        int ms = Utils.s2ms(duration) - (indexTime[1] - indexTime[0]);
        for (int i = 0; i < mDataHandler.getWordNewList().size(); i++) {
            WordInfoExt wordInfoExt = mDataHandler.getWordNewList().get(i);
            if (wordInfoExt.getStart() == indexTime[0]) {
                wordInfoExt.setTimeline(indexTime[0], indexTime[0] + Utils.s2ms(duration));
                mDataHandler.getWordNewList().set(i, wordInfoExt);
            } else if (wordInfoExt.getStart() > indexTime[0]) {
                wordInfoExt.setTimeline(wordInfoExt.getStart() + ms, wordInfoExt.getEnd() + ms);
                mDataHandler.getWordNewList().set(i, wordInfoExt);
            }
        }
        for (int i = 0; i < mDataHandler.getWordTemplateList().size(); i++) {
            WordTemplateInfo wordTemplateInfo = mDataHandler.getWordTemplateList().get(i);
            if (wordTemplateInfo.getStart() == indexTime[0]) {
                wordTemplateInfo.setTimeline(indexTime[0], indexTime[0] + Utils.s2ms(duration));
                mDataHandler.getWordTemplateList().set(i, wordTemplateInfo);
            } else if (wordTemplateInfo.getStart() > indexTime[0]) {
                wordTemplateInfo.setTimeline(wordTemplateInfo.getStart() + ms, wordTemplateInfo.getEnd() + ms);
                mDataHandler.getWordTemplateList().set(i, wordTemplateInfo);
            }
        }

        // A sound on this page is cut to the shorter of its audio length and the new page length.
        // getAudioTime returns 0 for unreadable audio, which shrinks the sound to zero length.
        for (int i = 0; i < mDataHandler.getSoundInfoList().size(); i++) {
            if (mDataHandler.getSoundInfoList().get(i).getStart() == indexTime[0]) {
                SoundInfo info = mDataHandler.getSoundInfoList().get(i);
                int audioTime = getAudioTime(info.getPath());
                if (Utils.s2ms(duration) > audioTime) {
                    info.setEnd(info.getStart() + audioTime);
                } else {
                    info.setEnd(info.getStart() + Utils.s2ms(duration));
                }
                mDataHandler.getSoundInfoList().set(i, info);
            } else if (mDataHandler.getSoundInfoList().get(i).getStart() > indexTime[0]) {
                SoundInfo info = mDataHandler.getSoundInfoList().get(i);
                info.setStart(info.getStart() + ms);
                info.setEnd(info.getEnd() + ms);
                mDataHandler.getSoundInfoList().set(i, info);
            }
        }

        // With isNext, each following page gets the same duration in turn. Each call recomputes
        // its range from the already updated durations, so the shifts add up correctly.
        if (isNext && position + 1 < mSceneList.size()) {
            setPageTurningDuration(position + 1, duration, true);
        }

    }

    /**
     * Adds speech audio at the selected page's start. Audio longer than the page stretches the
     * page to the audio length first. Example: a 4 s page starting at 6000 with 5500 ms of audio
     * becomes 5.5 s, and the sound spans [6000, 11500]. The sound always ends at start plus audio
     * length.
     */
    public void onAddTxtToAudio(String path) {
        int indexTime = 0;
        if (bookPosition > 0) {
            for (int i = 0; i < bookPosition; i++) {
                indexTime += (int) (mSceneList.get(i).getDuration() * 1000);
            }
        }
        int startTime = indexTime;
        int time = getAudioTime(path);
        if (time > mSceneList.get(bookPosition).getDuration() * 1000) {
            indexTime += time;
            setPageTurningDuration(bookPosition, (float) time / 1000, false);
        } else {
            indexTime += time;
        }


        boolean changUi = true;
        int index = 0;
        // No break, so if several sounds share the start the last one found is replaced; with
        // none, the new sound is appended.
        for (int i = 0; i < mDataHandler.getSoundInfoList().size(); i++) {
            if (startTime == mDataHandler.getSoundInfoList().get(i).getStart()) {
                changUi = false;
                index = i;
            }
        }
        Music music = BaseVirtual.createMusic(path);
        music.setMixFactor(100);
        SoundInfo soundInfo;
        // Copies music entry 0 when present so the new sound inherits its other settings; path,
        // times and Music are then overwritten.
        if (mDataHandler.getMusicInfoList().size() > 0) {
            soundInfo = mDataHandler.getMusicInfoList().get(0).copy();
        } else {
            soundInfo = new SoundInfo();
        }
        soundInfo.setPath(path);
        soundInfo.setStart(startTime);
        soundInfo.setEnd(indexTime);
        soundInfo.setMusic(music);

        if (changUi) {
            mDataHandler.getSoundInfoList().add(soundInfo);
        } else {
            mDataHandler.getSoundInfoList().set(index, soundInfo);
        }

        onRefresh();
        showTurnPage(0, true);
        showModifyPage();
        onSure(false);
    }

    /**
     * Opens the text-to-speech fragment. It is created once and afterwards only given new text and
     * reset. Using a dubbing stops any preview voice before handing the file to onTTSAudio.
     */
    public void txtToVoice(String text) {
        int indexTime = 0;
        if (bookPosition > 0) {
            for (int i = 0; i < bookPosition; i++) {
                indexTime += mSceneList.get(i).getDuration();
            }
        }

        if (mTTSFragment == null) {
            mTTSFragment = TTSFragment.newInstance();
            mTTSFragment.setClickListenr(text, new TTSFragment.ClickListener() {
                @Override
                public void onUseDubbing(String path) {
                    if (peopleVoicePlayer != null && peopleVoicePlayer.isPlaying()) {
                        peopleVoicePlayer.stop();
                        peopleVoicePlayer.release();
                        peopleVoicePlayer = null;
                    }
                    onTTSAudio(path);

                }

                @Override
                public void onClose() {
                    if (peopleVoicePlayer != null && peopleVoicePlayer.isPlaying()) {
                        peopleVoicePlayer.stop();
                        peopleVoicePlayer.release();
                        peopleVoicePlayer = null;
                    }
                    onSure(false);
                }
            });
        } else {
            mTTSFragment.setContent(text);
            mTTSFragment.reset();
        }


        changeFragment(mTTSFragment);

    }

    /**
     * Requires ttsAudio, which onTTSAudio sets before calling this. The dialog gets the page
     * length and audio length in seconds. Confirming adds clipMusicPath, which is still the
     * untrimmed file unless upListener produced a cropped copy.
     */
    public void onClipMusic(CropMusicView.UpListener listener) {
        clipMusicPath = ttsAudio.getPath();

        clipMusicDialog = new ClipMusicDialog(this, listener);
        int timeLength = (int) (mSceneList.get(bookPosition).getDuration() * 1000);
        clipMusicDialog.setMusicTimeInfo((float) timeLength / 1000);
        clipMusicDialog.setMusicTime((float) ttsAudio.getDuration() / 1000);
        clipMusicDialog.setOnButtonClickChangeListenr(new ClipMusicDialog.OnButtonClickChangeListener() {
            @Override
            public void onClose() {
                if (peopleVoicePlayer != null && peopleVoicePlayer.isPlaying()) {
                    peopleVoicePlayer.stop();
                    peopleVoicePlayer.release();
                    peopleVoicePlayer = null;
                }
            }

            @Override
            public void onClickSure() {
                if (peopleVoicePlayer != null && peopleVoicePlayer.isPlaying()) {
                    peopleVoicePlayer.stop();
                    peopleVoicePlayer.release();
                    peopleVoicePlayer = null;
                }
                if (!TextUtils.isEmpty(clipMusicPath)) {
                    onAddTxtToAudio(clipMusicPath);
                }
            }
        });
        clipMusicDialog.show();
        // Set after show() so the dialog fills the whole display.
        WindowManager.LayoutParams layoutParams = clipMusicDialog.getWindow().getAttributes();
        layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        layoutParams.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        clipMusicDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Saves any pending single-item edit, swaps to the single-item drag view and opens the
     * subtitle fragment. The fragment is built once from the UI configuration and reused.
     */
    private void addWord() {
        mDragHandler.onSave();

        mDragView.setVisibility(View.VISIBLE);
        mDragAllView.setVisibility(View.GONE);

        if (mSubtitleNewFragment == null) {
            UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
            mSubtitleNewFragment = SubtitleNewFragment.newInstance(
                    uiConfiguration.mResTypeUrl,
                    uiConfiguration.subUrl,
                    uiConfiguration.fontUrl,
                    uiConfiguration.mMinVerSub, false);
            mSubtitleNewFragment.setLlText($(R.id.ll_menu_fragment), null);
            mSubtitleNewFragment.setDragHandler(mDragHandler);
        }
        change2SubTitleFragment();
    }

    private void change2SubTitleFragment() {
        // The callback is reset on each open so that the paint fragment reports back to this
        // subtitle fragment.
        mSubtitleNewFragment.setCallback(info -> {
            changePaintImp(info, mSubtitleNewFragment);
        });
        changeFragment(mSubtitleNewFragment);
    }


    /**
     * Builds a fresh paint fragment each time. Choices are forwarded to last. On confirm the
     * fragment is removed, and if last is a Fragment it is shown again and becomes
     * mCurrentFragment, so back presses go to it.
     */
    private void changePaintImp(AnimInfo info, ChangePaintListener last) {
        mAnimPaintFragment = AnimPaintFragment.newInstance();
        mAnimPaintFragment.setCallback(new AnimPaintFragment.Callback() {
            @Override
            public AnimInfo getParent() {
                return info;
            }

            @Override
            public void onItem(AnimPaint paint) {
                if (last != null) {
                    last.onPaint(paint);
                }
            }

            @Override
            public void onSure() {
                if (mAnimPaintFragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (last instanceof Fragment) {
                        fragmentManager.beginTransaction().remove(mAnimPaintFragment)
                                .show((Fragment) last).commitAllowingStateLoss();
                        mCurrentFragment = (BaseFragment) last;
                    } else {
                        fragmentManager.beginTransaction().remove(mAnimPaintFragment).commitAllowingStateLoss();
                    }
                    mAnimPaintFragment = null;
                }
            }
        });

        changeFragment(mAnimPaintFragment);
    }


    /**
     * Hides the current menu fragment and shows target in the menu container, adding it if it is
     * not yet added, then slides the panel in. mCurrentFragment is updated last because
     * hideFragment and onBackPressed act on it. A null target leaves the current fragment shown.
     */
    private void changeFragment(BaseFragment target) {
        if (target == null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (mCurrentFragment != null) {
            fragmentManager.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }

        if (!target.isAdded()) {
            // The remove and the add run as separate transactions, both allowing state loss.
            fragmentManager.beginTransaction().remove(target).commitAllowingStateLoss();

            fragmentManager.beginTransaction().add(R.id.ll_menu_fragment, target)
                    .show(target).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(target).commitAllowingStateLoss();
        }
        $(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        Animation slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        $(R.id.ll_menu_fragment).startAnimation(slideBottomIn);
        $(R.id.ll_menu_fragment).setClickable(true);
        mCurrentFragment = target;
    }

    /**
     * Records the page's current background in bgPath so close and back can revert, and seeks 1 s
     * into the page as setBookBg does. The fragment and its callbacks are created once; each pick
     * applies immediately through setBookBg.
     */
    public void modifyBackground() {
        bgPath = mSceneList.get(bookPosition).getAllMedia().get(0).getMediaPath();
        float time = 0;
        for (int i = 0; i < bookPosition; i++) {
            time += mSceneList.get(i).getDuration();
        }
        onSeekTo((int) (time * 1000 + 1000), false);
        if (mVirtualVideoView.isPlaying()) {
            onVideoPause();
        }
        if (modifyBackgroundFragment == null) {
            modifyBackgroundFragment = ModifyBackgroundFragment.newInstance();
            modifyBackgroundFragment.setClickListenr(new ModifyBackgroundFragment.ClickListener() {
                @Override
                public void onLocalImage() {
                    addBookBg();
                    mDragAllView.setCheckedPosition();
                }

                @Override
                public void onItemImage(String path) {
                    setBookBg(path);
                    mDragAllView.setCheckedPosition();
                }

                @Override
                public void onComplete() {
                    onSure(false);
                }

                @Override
                public void onClose() {
                    setBookBg(bgPath);
                    mDragAllView.setCheckedPosition();
                    onSure(false);
                }
            });
        }
        changeFragment(modifyBackgroundFragment);
    }

    /**
     * Start of a page in milliseconds, with each page's duration cast to int separately. Example:
     * durations 2.5 s and 3.0 s give 5500 for index 2. Callers compare sound starts to this value
     * with ==, so it must be computed the same way as the stored starts.
     */
    public int getStartTime(int index) {
        int time = 0;
        if (index > 0) {
            for (int i = 0; i < index; i++) {
                time += (int) (mSceneList.get(i).getDuration() * 1000);
            }
        }
        return time;
    }


    /**
     * Returns {start, end} in milliseconds for a page, with the index clamped to the valid range;
     * index -1 acts as 0. At least one scene must exist, or get(0) throws.
     */
    private int[] getIndexTime(int index) {
        int position = Math.max(0, Math.min(index, mSceneList.size() - 1));
        int start = 0;
        for (int i = 0; i < position; i++) {
            start += Utils.s2ms(mSceneList.get(i).getDuration());
        }
        return new int[]{start, start + Utils.s2ms(mSceneList.get(position).getDuration())};
    }

    /**
     * Shared by preview and export: ExportHandler's addData calls it with its own VirtualVideo.
     * Music entries get line and trim times of 0 and repeat enabled before DataManager loads
     * captions and the other items.
     */
    private void addDataSource(VirtualVideo virtualVideo) {
        for (Scene scene : mSceneList) {
            virtualVideo.addScene(scene);
        }
        AnalyzerManager.getInstance().extraMedia(mSceneList, false);

        for (SoundInfo info : mDataHandler.getMusicInfoList()) {
            info.setLineTime(0, 0);
            info.setTrimTime(0, 0);

            info.getMusic().setEnableRepeat(true);
        }
        DataManager.loadPreview(virtualVideo, mDataHandler, 0, false);
    }

    /**
     * Full rebuild of the engine and the view from mSceneList and the data handler. A build that
     * throws InvalidStateException is ignored. Every call ends in a new onPlayerPrepared.
     */
    private void loadVideo() {
        mVirtualVideo.reset();
        mVirtualVideoView.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        addDataSource(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException ignored) {
        }
    }

    @Override
    public void changeTheme() {

    }

    /**
     * True when any sound starts exactly at the page start, the placement used by onAddTxtToAudio.
     */
    public boolean isExistenceTxtToAudio(int position) {
        boolean changUi = false;
        int indexTime = getStartTime(position);
        for (int i = 0; i < mDataHandler.getSoundInfoList().size(); i++) {
            if (indexTime == mDataHandler.getSoundInfoList().get(i).getStart()) {
                changUi = true;
                break;
            }
        }
        return changUi;
    }

    /**
     * Plays a trimmed speech clip for listening. It is stopped and released only when it is
     * playing, at each exit point: dialog close, confirm, new crop, back press.
     */
    private MediaPlayer peopleVoicePlayer;

    /**
     * Speech that fits the page is added at once. Longer speech opens a dialog to clip it or keep
     * it. Keeping is refused with a warning above 60000 ms, and is otherwise added, stretching the
     * page.
     */
    public void onTTSAudio(String audioPath) {
        int peopleVoiceDuration = getAudioTime(audioPath);
        if (peopleVoiceDuration > mSceneList.get(bookPosition).getDuration() * 1000) {
            AudioToastDiaog audioToastDiaog = new AudioToastDiaog(this);
            audioToastDiaog.setOnButtonClickChangeListenr(new AudioToastDiaog.OnButtonClickChangeListener() {
                @Override
                public void onClipAudio() {
                    ttsAudio = new Song();
                    ttsAudio.setPath(audioPath);
                    ttsAudio.setDuration(peopleVoiceDuration);
                    onClipMusic(upListener);
                }

                @Override
                public void onClickSure() {
                    if (peopleVoiceDuration > 60000) {
                        audioToastDiaog.setWarning();
                    } else {
                        onAddTxtToAudio(audioPath);
                        audioToastDiaog.dismiss();
                    }

                }
            });
            audioToastDiaog.show();
        } else {
            onAddTxtToAudio(audioPath);
        }
    }

    /**
     * Runs when the user lifts a finger on the crop view. Percentages scale the millisecond
     * duration into seconds. Example: 10000 ms at 0.4567 gives 4.567 s, shown as 4567 / 100 = 45,
     * then 4.5. Below 3 s only a toast appears; otherwise the audio is cropped to a temp file and
     * played back.
     */
    private final CropMusicView.UpListener upListener = new CropMusicView.UpListener() {
        @Override
        public void onUp(float startPercentage, float endPercentage) {
            if (peopleVoicePlayer != null && peopleVoicePlayer.isPlaying()) {
                peopleVoicePlayer.stop();
                peopleVoicePlayer.release();
                peopleVoicePlayer = null;
            }
            float audioStart = ttsAudio.getDuration() * startPercentage / 1000;
            clipMusicDialog.setMusicTime((float) ((int) (audioStart * 1000) / 100) / 10);
            if (audioStart < 3) {
                Toast.makeText(BookVideoActivity.this, getString(R.string.duikouxing_min3), Toast.LENGTH_SHORT).show();
            } else {
                float audioEnd = ttsAudio.getDuration() * endPercentage / 1000;
                clipMusicPath = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                net.pelvovik.ui.dialog.LoadingDialog loadingDialog = new net.pelvovik.ui.dialog.LoadingDialog(BookVideoActivity.this);
                loadingDialog.setText(getString(R.string.vemultitrack_book_trim_music));
                loadingDialog.show();
                cropMusic(ttsAudio.getPath(), clipMusicPath, audioEnd, audioEnd + audioStart,
                        new ExportListener() {
                            @Override
                            public void onExportEnd(int resultCode, int errorType, String s) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // After export, the clip is prepared asynchronously and start is
                                // posted with a fixed 1000 ms delay.
                                peopleVoicePlayer = new MediaPlayer();
                                try {
                                    peopleVoicePlayer.setDataSource(clipMusicPath);
                                    peopleVoicePlayer.prepareAsync();
                                    new Handler().postDelayed(() -> peopleVoicePlayer.start(), 1000);
                                } catch (IOException e) {
                                    Toast.makeText(BookVideoActivity.this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public boolean onExporting(int percentage, int current) {
                                return true;
                            }

                            @Override
                            public void onExportStart() {

                            }
                        });

            }
        }
    };

    /**
     * Returns the audio length in milliseconds by preparing a MediaPlayer synchronously on the
     * caller's thread. Any failure returns 0, so unreadable audio counts as fitting every page.
     */
    public int getAudioTime(String audioPath) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audioPath);
            player.prepare();
            return player.getDuration();
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Exports the given time range, in seconds, of inputPath to outputPath through a separate
     * VirtualAudio with fixed encoding parameters. If the input is rejected with
     * InvalidArgumentException, listener is never called.
     */
    public void cropMusic(String inputPath, String outputPath, Float starTime, Float endTime, ExportListener listener) {
        VirtualAudio audio = new VirtualAudio(this);
        try {
            Music music = audio.addMusic(inputPath);
            music.setSpeed(1.0f);
            audio.build();
            music.setTimeRange(starTime, endTime);

            AudioConfig config = new AudioConfig();
            config.setAudioEncodingParameters(2, 44100, 128000);
            audio.addMusic(music);
            audio.export(this, outputPath, config, listener);

        } catch (InvalidArgumentException e) {
        }

    }

    private void addBookBg() {

    }

    /**
     * Bridges the data handler to this activity. It exposes the player, scene list and container,
     * and sends refresh and seek requests to the activity's own methods; the other callbacks do
     * nothing.
     */
    private final EditDataHandler.OnChangeDataListener mOnChangeDataListener = new EditDataHandler.OnChangeDataListener() {
        @Override
        public void updateDate(TimeDataInfo timeData, int mode) {
        }

        @Override
        public void onChange(boolean isAdd) {

        }

        @Override
        public int getCurrentTime() {
            // Milliseconds, like every time stored in the data handler.
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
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
        }

        @Override
        public List<Scene> getSceneList() {
            return mSceneList;
        }

        @Override
        public FrameLayout getContainer() {
            return mLlContainer;
        }

        @Override
        public boolean isMenuShow() {
            return false;
        }

        @Override
        public void setAsp(float asp) {
        }

        @Override
        public void onRefresh(boolean isChange) {
            BookVideoActivity.this.onRefresh();
        }

        @Override
        public void onSelectData(int position) {
        }

        @Override
        public void onFreshCover() {
        }

        @Override
        public void onUndoReduction(int type, boolean isAdd) {
        }

        @Override
        public void pipInvalidate() {
        }

        @Override
        public void onSeekTo(int location, boolean isReset) {
            BookVideoActivity.this.onSeekTo(location, isReset);
        }
    };

    /**
     * Only works with the menu closed. Template captions are tested before plain captions, each
     * list from last to first, and only those whose time range covers the current position. Tap
     * pixels are normalized by the preview size, so (540, 960) on 1080x1920 becomes (0.5, 0.5),
     * then rotated by minus the caption angle around its rect center, so the unrotated rect can be
     * tested directly.
     */
    @Override
    public boolean onClickVideo(float x, float y) {
        if ($(R.id.ll_menu_fragment).getVisibility() == View.GONE) {
            ArrayList<WordTemplateInfo> wordTemplateList = mDataHandler.getWordTemplateList();
            for (int i = wordTemplateList.size() - 1; i >= 0; i--) {
                WordTemplateInfo wordTemplateInfo = wordTemplateList.get(i);
                if (wordTemplateInfo.getStart() <= getCurrentPosition() && wordTemplateInfo.getEnd() >= getCurrentPosition()) {
                    RectF bestRect = wordTemplateInfo.getShowRectF();
                    Matrix matrix = new Matrix();
                    matrix.setRotate(-wordTemplateInfo.getAngle(), bestRect.centerX(), bestRect.centerY());
                    float[] dst = new float[2];
                    matrix.mapPoints(dst, new float[]{x / mPreview.getWidth(), y / mPreview.getHeight()});
                    float xx = dst[0];
                    float yy = dst[1];
                    boolean isContext = bestRect.contains(xx, yy);
                    if (isContext) {
                        onVideoPause();
                        // A hit pauses playback and selects the caption on the book drag view,
                        // with code 3001 for the template list and 3002 for the plain list.
                        mBookDragHandler.setCheckedIndex(i, 3001);
                        return true;
                    }
                }
            }
            ArrayList<WordInfoExt> mWordNewList = mDataHandler.getWordNewList();
            for (int i = mWordNewList.size() - 1; i >= 0; i--) {
                WordInfoExt wordInfoExt = mWordNewList.get(i);
                if (wordInfoExt.getStart() <= getCurrentPosition() && wordInfoExt.getEnd() >= getCurrentPosition()) {
                    RectF bestRect = wordInfoExt.getShowRectF();
                    Matrix matrix = new Matrix();
                    matrix.setRotate(-wordInfoExt.getAngle(), bestRect.centerX(), bestRect.centerY());
                    float[] dst = new float[2];
                    matrix.mapPoints(dst, new float[]{x / mPreview.getWidth(), y / mPreview.getHeight()});
                    float xx = dst[0];
                    float yy = dst[1];
                    boolean isContext = bestRect.contains(xx, yy);
                    if (isContext) {
                        onVideoPause();
                        mBookDragHandler.setCheckedIndex(i, 3002);

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * position indexes the plain caption list. If mDragHandler finds no caption there, nothing
     * changes. Otherwise the view switches to single-item editing and the subtitle fragment opens
     * on its style menu, or only shows input when the menu is already open.
     */
    private void editWord(int position) {
        mDragHandler.edit(position, 3002);
        if (mDragHandler.mWordInfoExt == null) {
            return;
        }
        mDragView.setVisibility(View.VISIBLE);
        mDragAllView.setVisibility(View.GONE);

        if (mSubtitleNewFragment == null) {
            UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
            mSubtitleNewFragment = SubtitleNewFragment.newInstance(
                    uiConfiguration.mResTypeUrl,
                    uiConfiguration.subUrl,
                    uiConfiguration.fontUrl,
                    uiConfiguration.mMinVerSub, false);
            mSubtitleNewFragment.setLlText($(R.id.ll_menu_fragment), null);
            mSubtitleNewFragment.setDragHandler(mDragHandler);
        }

        mSubtitleNewFragment.setCurrentInfo(mDragHandler.mWordInfoExt, SubtitleNewFragment.MenuType.STYLE, true);

        if ($(R.id.ll_menu_fragment).getVisibility() == View.GONE) {
            changeFragment(mSubtitleNewFragment);
        } else {
            mSubtitleNewFragment.showInput();
        }
    }

    /**
     * position indexes the data handler's sticker list.
     */
    private void editStickers(int position) {
        mDragHandler.edit(position, 31);
    }

    /**
     * Opens the first plain caption whose start lies in [start, end) of the selected page; does
     * nothing when the page has none.
     */
    private void onTextEdit() {
        int[] indexTime = getIndexTime(bookPosition);
        ArrayList<WordInfoExt> mWordNewList = mDataHandler.getWordNewList();
        for (int i = 0; i < mWordNewList.size(); i++) {
            WordInfoExt wordInfoExt = mWordNewList.get(i);
            if (wordInfoExt.getStart() >= indexTime[0] && wordInfoExt.getStart() < indexTime[1]) {
                editWord(i);
                break;
            }
        }
    }

    /**
     * The fragment is hidden and mCurrentFragment cleared only when the slide-out animation ends.
     * Leaving preview, saving the drag state, switching back to the all-items view and resetting
     * it to the current page happen at once.
     */
    private void hideFragment() {
        mDataHandler.setEditMode(0);
        Animation slideBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        $(R.id.ll_menu_fragment).startAnimation(slideBottomOut);
        slideBottomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mCurrentFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
                }
                mCurrentFragment = null;
                findViewById(R.id.ll_menu_fragment).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setPreview(false);
        mDragHandler.onSave();
        mDragView.setVisibility(View.GONE);
        mDragAllView.setVisibility(View.VISIBLE);
        int[] indexTime = getIndexTime();
        mBookDragHandler.setData(indexTime[0], indexTime[1]);


    }

    /**
     * Started for a result: onDraft returns RESULT_OK with the saved draft id.
     */
    public static void newInstance(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BookVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }


    private void onClickTurnPage(boolean isNext) {
        if (isNoPreview()) {
            onVideoPause();
            turnPage(isNext, getCurrentIndex());
        }
    }

    /**
     * position is the page being left when going forward, or the page after the target when going
     * back. The preview plays the 1000 ms around the shared boundary, then seeks into the target
     * page. Example: two 4 s pages going forward from 0 play 3500 to 4500; a 1 s transition on
     * page 0 puts the final position at 4000 + 500 = 4500, and without a transition at 4050.
     */
    private void turnPage(boolean isNext, int position) {
        int endTime, nextStartTime, nextEndTime;
        if (isNext) {
            endTime = getIndexTime(position)[1];
            nextStartTime = endTime - 500;
            nextEndTime = endTime + 500;
            position = Math.min(position + 1, mSceneList.size());
        } else {
            position = Math.max(position - 1, 0);
            endTime = getIndexTime(position)[1];
            nextStartTime = endTime - 500;
            nextEndTime = endTime + 500;
            // Going back plays the target page's transition reversed; onProgress clears the
            // reverse flag when the preview ends.
            Scene scene = mSceneList.get(position);
            Transition transition = scene.getTransition();
            if (transition != null) {
                transition.setReverse(true);
                mVirtualVideo.updateScene(scene);
            }
        }

        int[] indexTime = getIndexTime(position);
        Scene scene = mSceneList.get(position);

        int startTime = indexTime[0] + 50;
        if (position > 0) {
            Scene scene1 = mSceneList.get(position - 1);
            Transition transition = scene1.getTransition();
            if (transition != null) {
                // Starts past half of the incoming transition, capped at the page length, so the
                // target page is fully visible.
                startTime = indexTime[0] + Utils.s2ms(Math.min(transition.getDuration() / 2.f, scene.getDuration()));
            }
        }

        showTurnPage(position, false);
        // With a single page there is nothing to turn to, so no preview plays.
        if (mSceneList.size() > 1) {
            onPreview(startTime, nextStartTime, nextEndTime);
        }

    }


    /**
     * Does nothing during previews. Arrows hide at the first and last page and both hide with one
     * page. When isSeek is set the book drag view is limited to the page's time range. Finally the
     * page becomes bookPosition and is highlighted.
     */
    private void showTurnPage(int index, boolean isSeek) {
        if (mIsPreview) return;
        int sceneNum = mSceneList.size();
        if (sceneNum > 1) {
            if (index <= 0) {
                mBtnPreviousPage.setVisibility(View.INVISIBLE);
                mBtnNextPage.setVisibility(View.VISIBLE);
            } else if (index >= sceneNum - 1) {
                mBtnPreviousPage.setVisibility(View.VISIBLE);
                mBtnNextPage.setVisibility(View.INVISIBLE);
            } else {
                mBtnPreviousPage.setVisibility(View.VISIBLE);
                mBtnNextPage.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnPreviousPage.setVisibility(View.INVISIBLE);
            mBtnNextPage.setVisibility(View.INVISIBLE);
        }
        if (isSeek && index != mPageAdapter.getItemCount()) {
            int[] indexTime = getIndexTime(index);
            mBookDragHandler.setData(indexTime[0], indexTime[1]);
        }
        bookPosition = index;
        mPageAdapter.setChecked(index);
        mDragAllView.setCheckedPosition();
    }

    @Override
    public boolean isNoPreview() {
        return !mIsPreview;
    }

    /**
     * Stops playback and reapplies both stored volumes. With a custom export guide, a one-shot
     * receiver is registered and the export waits for its broadcast; otherwise it starts right
     * away.
     */
    private void onClickExportVideo() {
        onVideoStop();
        if (mDataHandler.getMusicInfoList().size() > 1) {
            mDataHandler.getMusicInfoList().get(0).getMusic().setMixFactor(mMixFactor);
            mDataHandler.getMusicInfoList().get(1).getMusic().setMixFactor(replaceProgress);
        } else if (mDataHandler.getMusicInfoList().size() > 0) {
            mDataHandler.getMusicInfoList().get(0).getMusic().setMixFactor(mMixFactor);
        }
        ExportConfiguration config = SdkEntry.getSdkService().getExportConfig();
        if (config.isUseCustomExportGuide()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter(StringDecoder.decode("", "")));
            SdkEntryHandler.getInstance().onExportClick(this);
        } else {
            VideoConfig videoConfig = getVideoConfig();
            exportVideo(config.isWatermark(), videoConfig);
        }
    }


    /**
     * Duplicates or removes the page at the play position. Duplication first shifts everything
     * after the page by its duration, then copies the page's captions, stickers, filters and
     * effects into the gap, so the copies themselves are not shifted. Example: for page [4000,
     * 8000], later items move +4000 and caption copies span [8000, 12000]. Deletion needs at least
     * two pages and pulls later items back by the page length.
     */
    private void onClickModifyPage(boolean isAdd) {//增加或减少一页
        if (isNoPreview()) {

            onVideoPause();
            int position = getCurrentIndex();
            int[] indexTime = getIndexTime(position);
            int newPosition;
            if (isAdd) {
                Scene scene = mSceneList.get(position);
                Scene sceneNew = scene.copy();
                // The copy needs its own identifier because captions are bound to pages by
                // identifier.
                sceneNew.identifier = Utils.getRandom();
                mDataHandler.addOffsetTime(indexTime[1], getDuration(), Utils.s2ms(sceneNew.getDuration()));
                if (mTransitionInfo != null) {
                    // The transition is set on the page being copied, so it plays into the new
                    // copy that follows it.
                    scene.setTransition(mTransitionInfo.copy());
                }

                if (mDataHandler.getWordNewList().size() > 0) {
                    Iterator<WordInfoExt> iterator = mDataHandler.getWordNewList().iterator();
                    ArrayList<WordInfoExt> wordInfos = new ArrayList<>();
                    while (iterator.hasNext()) {
                        WordInfoExt wordInfoExt = iterator.next();
                        String identifierScene = wordInfoExt.getIdentifierScene();
                        if (!TextUtils.isEmpty(identifierScene)) {
                            if (identifierScene.equals(scene.identifier)) {
                                WordInfoExt wordInfoCopy = wordInfoExt.copy();
                                // Fresh caption and object ids keep the copies apart from the
                                // originals.
                                wordInfoCopy.setId(Utils.getId());
                                wordInfoCopy.getCaption().setId(java.util.UUID.randomUUID().toString());
                                int startTime = indexTime[1];
                                wordInfoCopy.setTimeline(startTime, startTime + Utils.s2ms(sceneNew.getDuration()));
                                wordInfoCopy.setApplyScene(sceneNew, true);
                                wordInfos.add(wordInfoCopy);
                            }
                        }
                    }
                    if (wordInfos.size() > 0) {
                        for (WordInfoExt wordInfoExt : wordInfos) {
                            wordInfoExt.setChecked(false);
                            mDataHandler.addWordNewInfo(wordInfoExt, false);
                        }
                    }
                }

                if (mDataHandler.getWordTemplateList().size() > 0) {
                    Iterator<WordTemplateInfo> iterator = mDataHandler.getWordTemplateList().iterator();
                    ArrayList<WordTemplateInfo> wordInfos = new ArrayList<>();
                    while (iterator.hasNext()) {
                        WordTemplateInfo wordTemplateInfo = iterator.next();
                        String identifierScene = wordTemplateInfo.getIdentifierScene();
                        if (!TextUtils.isEmpty(identifierScene)) {
                            if (identifierScene.equals(scene.identifier)) {
                                WordTemplateInfo wordInfoCopy = wordTemplateInfo.copy();
                                wordInfoCopy.setId(Utils.getId());
                                wordInfoCopy.getCaption().setId(java.util.UUID.randomUUID().toString());
                                int startTime = indexTime[1];
                                wordInfoCopy.setTimeline(startTime, startTime + Utils.s2ms(sceneNew.getDuration()));
                                wordInfoCopy.setApplyScene(sceneNew, true);
                                wordInfos.add(wordInfoCopy);
                            }
                        }
                    }

                    if (wordInfos.size() > 0) {
                        for (WordTemplateInfo wordTemplateInfo : wordInfos) {
                            wordTemplateInfo.setChecked(false);
                            mDataHandler.addWordTemplateInfo(wordTemplateInfo, false);
                        }
                    }
                }

                if (mDataHandler.getStickerInfo().size() > 0) {
                    Iterator<StickerInfo> iterator = mDataHandler.getStickerInfo().iterator();
                    ArrayList<StickerInfo> imageInfos = new ArrayList<>();
                    while (iterator.hasNext()) {
                        StickerInfo infoImage = iterator.next();
                        // Stickers, filters and effects are chosen by start time within the page
                        // rather than by identifier. Stickers and filters move by the page length
                        // in milliseconds, effects by the length in seconds.
                        if (infoImage.getStart() >= indexTime[0] && infoImage.getStart() < indexTime[1]) {
                            StickerInfo last = infoImage.copy();
                            last.offset(Utils.s2ms(sceneNew.getDuration()));
                            imageInfos.add(last);
                        }
                    }
                    if (imageInfos.size() > 0) {
                        for (StickerInfo infoImage : imageInfos) {
                            mDataHandler.addSticker(infoImage, false);
                        }
                    }
                }

                if (mDataHandler.getFilterList().size() > 0) {
                    Iterator<FilterInfo> iterator = mDataHandler.getFilterList().iterator();
                    ArrayList<FilterInfo> filterInfos = new ArrayList<>();
                    while (iterator.hasNext()) {
                        FilterInfo filterInfo = iterator.next();
                        if (filterInfo.getStartTime() >= indexTime[0] && filterInfo.getStartTime() < indexTime[1]) {
                            FilterInfo last = filterInfo.copy();
                            last.offset(Utils.s2ms(sceneNew.getDuration()));
                            filterInfos.add(last);
                        }
                    }
                    if (filterInfos.size() > 0) {
                        for (FilterInfo filterInfo : filterInfos) {
                            mDataHandler.addFilterInfo(filterInfo, true);
                        }
                    }
                }

                if (mDataHandler.getEffectList().size() > 0) {
                    Iterator<ExtEffectInfo> iterator = mDataHandler.getEffectList().iterator();
                    ArrayList<ExtEffectInfo> effectInfos = new ArrayList<>();
                    while (iterator.hasNext()) {
                        ExtEffectInfo effectInfo = iterator.next();
                        if (effectInfo.getStartTime() >= indexTime[0] && effectInfo.getStartTime() < indexTime[1]) {
                            EffectInfo last = effectInfo.copy();
                            last.offset(sceneNew.getDuration());
                            effectInfos.add((ExtEffectInfo) last);
                        }
                    }
                    if (effectInfos.size() > 0) {
                        for (ExtEffectInfo effectInfo : effectInfos) {
                            mDataHandler.addEffect(effectInfo, false);
                        }
                    }
                }

                newPosition = position + 1;
                mSceneList.add(newPosition, sceneNew);
                mModifyModel = 1;
                mModifyIndex = position;
                // The player's duration is in seconds, so the new page's seconds are added before
                // conversion.
                mDataHandler.setEditingVideoDuration(Utils.s2ms(mVirtualVideoView.getDuration() + sceneNew.getDuration()));
                mMaxDuration = this.getDuration() + Utils.s2ms(sceneNew.getDuration());
            } else {
                if (mSceneList.size() <= 1) {
                    return;
                }
                // The offset is negative; removing [4000, 8000] moves later items by -4000.
                mDataHandler.deleteOffsetTime(indexTime[0], indexTime[1], indexTime[1], getDuration(), indexTime[0] - indexTime[1]);
                ArrayList<CollageInfo> infos = mDataHandler.getCollageList();
                if (infos != null && infos.size() > 0) {
                    for (int i = 0; i < infos.size(); i++) {
                        CollageInfo rejectAreaInfo = infos.get(i);
                        if (rejectAreaInfo.getStart() >= indexTime[0] && rejectAreaInfo.getStart() < indexTime[1]) {
                            // Stepping i back after the removal keeps the next collage from being
                            // skipped.
                            infos.remove(rejectAreaInfo);
                            i--;
                        } else if (rejectAreaInfo.getStart() >= indexTime[1] && rejectAreaInfo.getStart() < getDuration()) {
                            rejectAreaInfo.offset(Utils.ms2s(indexTime[0] - indexTime[1]));
                        }
                    }
                }
                Scene remove = mSceneList.remove(position);
                if (remove != null) {
                    if (mDataHandler.getWordNewList().size() > 0) {
                        Iterator<WordInfoExt> iterator = mDataHandler.getWordNewList().iterator();
                        while (iterator.hasNext()) {
                            WordInfoExt wordInfoExt = iterator.next();
                            String identifierScene = wordInfoExt.getIdentifierScene();
                            if (!TextUtils.isEmpty(identifierScene)) {
                                if (identifierScene.equals(remove.identifier)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }

                    if (mDataHandler.getWordTemplateList().size() > 0) {
                        Iterator<WordTemplateInfo> iterator = mDataHandler.getWordTemplateList().iterator();
                        while (iterator.hasNext()) {
                            WordTemplateInfo wordTemplateInfo = iterator.next();
                            String identifierScene = wordTemplateInfo.getIdentifierScene();
                            if (!TextUtils.isEmpty(identifierScene)) {
                                if (identifierScene.equals(remove.identifier)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    // Captions bound to the removed page are deleted through the iterator, which
                    // avoids concurrent modification.
                    mMaxDuration = this.getDuration() - Utils.s2ms(remove.getDuration());
                }
                newPosition = Math.max(position - 1, 0);
                mModifyModel = 2;
                // mModifyIndex is one past the new selection so turnPage(false, ...) in
                // onPlayerPrepared steps back onto it.
                mModifyIndex = newPosition + 1;

            }
            int time = getCurrentPosition();
            onRefresh();
            // If the old position lies past the new total length, playback moves to the start of
            // the page before the edited one, or to 0 near the front.
            if (time > mMaxDuration) {
                if (position > 1) {
                    int[] startIndexTime = getIndexTime(position - 1);
                    onSeekTo(startIndexTime[0], false);
                } else {
                    onSeekTo(0, false);
                }
            }

            this.bookPosition = newPosition;
            showTurnPage(newPosition, true);
            showModifyPage();
        }
    }

    /**
     * Rebuilds every thumbnail. Each page gets the captions whose scene identifier matches its
     * own; a page without an identifier gets none.
     */
    private void showModifyPage() {
        ArrayList<PageInfo> list = new ArrayList<>();
        for (Scene scene : mSceneList) {
            PageInfo pageInfo = new PageInfo(scene);
            if (!TextUtils.isEmpty(scene.identifier)) {
                ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
                if (wordNewList.size() > 0) {
                    ArrayList<WordInfoExt> wordInfos = new ArrayList<>();
                    for (WordInfoExt wordInfoExt : wordNewList) {
                        if (scene.identifier.equals(wordInfoExt.getIdentifierScene())) {
                            wordInfos.add(wordInfoExt);
                        }
                    }
                    pageInfo.addWordList(wordInfos);
                }

                ArrayList<WordTemplateInfo> wordTemplateList = mDataHandler.getWordTemplateList();
                if (wordTemplateList.size() > 0) {
                    ArrayList<WordTemplateInfo> wordTemplateInfos = new ArrayList<>();
                    for (WordTemplateInfo wordTemplateInfo : wordTemplateList) {
                        if (scene.identifier.equals(wordTemplateInfo.getIdentifierScene())) {
                            wordTemplateInfos.add(wordTemplateInfo);
                        }
                    }
                    pageInfo.addWordTemplateList(wordTemplateInfos);
                }
            }
            list.add(pageInfo);
        }

        mPageAdapter.addDataList(list);
    }

    /**
     * Music entry 0 is the template track and entry 1 the replacement. Volume sliders act on them
     * at once; a picked file is only recorded in bgMusicPath until onReplace or onComplete applies
     * it. The fragment and callbacks are built once.
     */
    private void onMusicBg() {
        if (musicBackgroundFragment == null) {
            musicBackgroundFragment = MusicBackgroundFragment.newInstance(mMixFactor);
            musicBackgroundFragment.setClickListenr(new MusicBackgroundFragment.ClickListener() {
                @Override
                public void onAddMusic() {
                    // The music picker opens in its own container, and a back press closes it
                    // before anything else.
                    mMusicFragment = MusicFragment.newInstance(mUIConfig.soundTypeUrl, mUIConfig.soundUrl, mUIConfig.mCloudAuthorizationInfo, true);
                    mMusicFragment.setMusicListener(new MusicFragment.OnMusicListener() {
                        @Override
                        public void onAddMusic(SoundInfo info) {
                            musicBackgroundFragment.setAddMusicVG(false);
                            bgMusicPath = info.getPath();
                            musicBackgroundFragment.setPathInfoVG(true);
                            musicBackgroundFragment.setPathInfo(info.getName());
                        }

                        @Override
                        public void onCancel() {
                            exitMusicFragment();
                        }
                    });
                    $(R.id.musicfragment).setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction().replace(R.id.musicfragment, mMusicFragment).commitAllowingStateLoss();
                }

                @Override
                public void onCloseMusic() {
                    // Removes only the replacement track and resets its state, leaving the
                    // template track alone.
                    musicBackgroundFragment.setAddMusicVG(true);
                    if (mDataHandler.getMusicInfoList().size() > 1) {
                        mDataHandler.getMusicInfoList().remove(1);
                        onRefresh();
                    }
                    bgMusicPath = "";
                    replaceProgress = 100;
                }

                @Override
                public void onLoading(int i) {
                    if (mDataHandler.getMusicInfoList().size() > 0) {
                        mMixFactor = i;
                        onVideoPause();
                        mDataHandler.getMusicInfoList().get(0).getMusic().setMixFactor(i);
                    }
                }

                @Override
                public void onReplaceLoading(int i) {
                    replaceProgress = i;
                    onVideoPause();
                    if (mDataHandler.getMusicInfoList().size() > 1) {
                        mDataHandler.getMusicInfoList().get(1).getMusic().setMixFactor(i);
                    }
                }

                @Override
                public void onReplace() {
                    // Replaces the file of entry 1 when it exists. Otherwise it appends a copy of
                    // entry 0, so timing settings are inherited, but only when a path was picked.
                    // It then rebuilds and closes the menu.
                    if (mDataHandler.getMusicInfoList().size() > 1) {
                        SoundInfo soundInfo = mDataHandler.getMusicInfoList().get(1);
                        soundInfo.setPath(bgMusicPath);
                        Music music = BaseVirtual.createMusic(bgMusicPath);
                        music.setMixFactor(replaceProgress);
                        mDataHandler.getMusicInfoList().get(1).setMusic(music);
                    } else {
                        if (!"".equals(bgMusicPath)) {
                            Music music = BaseVirtual.createMusic(bgMusicPath);
                            music.setMixFactor(replaceProgress);
                            SoundInfo soundInfo;
                            if (mDataHandler.getMusicInfoList().size() > 0) {
                                soundInfo = mDataHandler.getMusicInfoList().get(0).copy();
                            } else {
                                soundInfo = new SoundInfo();
                            }
                            soundInfo.setPath(bgMusicPath);
                            soundInfo.setMusic(music);
                            mDataHandler.getMusicInfoList().add(soundInfo);
                        }
                    }
                    onRefresh();
                    showTurnPage(0, true);
                    showModifyPage();
                    onSure(false);
                }

                @Override
                public void onComplete() {
                    // With no replacement chosen, entry 0 gets the original template music back at
                    // the stored volume; otherwise it behaves like onReplace.
                    if ("".equals(bgMusicPath) && mDataHandler.getMusicInfoList().size() > 0) {
                        mDataHandler.getMusicInfoList().get(0).setPath(bgOriginalMusicPath);

                        Music music = BaseVirtual.createMusic(bgOriginalMusicPath);
                        music.setMixFactor(mMixFactor);
                        mDataHandler.getMusicInfoList().get(0).setMusic(music);
                        onRefresh();
                        showTurnPage(0, true);
                        showModifyPage();
                        onSure(false);
                    } else {
                        onReplace();
                    }
                }

                @Override
                public void onClose() {
                    onSure(false);
                }
            });
        }
        changeFragment(musicBackgroundFragment);
    }

    /**
     * The position is read before loadVideo resets the view, then restored once the new build
     * exists.
     */
    private void onRefresh() {
        int previewTime = getCurrentPosition();
        onProgress(previewTime);
        onVideoPause();
        loadVideo();
        onSeekTo(previewTime, false);

    }

    private void onVideoStop() {
        mVirtualVideoView.stop();
        mBookViewModel.setDraftStatue(false);
        notifyPlayPause();
        setPreview(false);
    }

    @Override
    public void enabledHsvTime(boolean enabled) {

    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    /**
     * Milliseconds; the view reports seconds.
     */
    @Override
    public int getDuration() {
        return Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public int getCurrentPosition() {
        if (mVirtualVideoView != null) {
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        }
        return 0;
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mDataHandler;
    }

    /**
     * position is in milliseconds and goes to the view in seconds. When the duration is still 0
     * (nothing prepared) the seek is unclamped. onProgress receives the original millisecond
     * value.
     */
    @Override
    public void onSeekTo(int position, boolean isFresh) {
        if (mVirtualVideoView != null) {

            float newPosition = Math.min(Utils.ms2s(position), getDuration());
            if (getDuration() == 0) {
                newPosition = Utils.ms2s(position);
            }
            mVirtualVideoView.seekTo(newPosition);
            onProgress(position);
        }

    }

    @Override
    public boolean isBind() {
        return true;
    }

    @Override
    public void freshDataGroup() {

    }

    @Override
    public void updateName(int pid, String name) {

    }

    @Override
    public void onOriginalMixFactor() {
    }

    @Override
    public void onKadian() {
    }

    @Override
    public void onSpeed(boolean isChangTime, int[] startEndTime) {

    }

    @Override
    public boolean onFreeze(EffectInfo effectInfo, String k2, boolean isFreeze) {

        return false;
    }

    @Override
    public void onChangeEffectFilter() {

    }

    @Override
    public void onEffect(ExtEffectInfo effectInfo, String k2, int lineTime) {

    }

    @Override
    public boolean isCanAdd(int lineTime) {
        return true;
    }

    @Override
    public int getTransitionIndex() {
        return 0;
    }

    @Override
    public void onEditSelectData(int lineTime) {

    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public void onSelectData(int time) {

    }

    @Override
    public FrameLayout getContainer() {
        return mLlContainer;
    }

    /**
     * Page under the play position, from getIndex.
     */
    @Override
    public int getCurrentIndex() {
        return getIndex(Utils.ms2s(getCurrentPosition()));
    }

    @Override
    public int[] getIndexTime() {
        return getIndexTime(getCurrentIndex());
    }

    @Override
    public void setAsp(float asp) {

    }

    @Override
    public List<Scene> getSceneList() {
        return mSceneList;
    }

    @Override
    public List<CollageInfo> getCollageList() {
        return mDataHandler.getCollageList();
    }

    @Override
    public int getSceneNum() {
        return mSceneList.size();
    }

    @Override
    public void addMedia(String name) {

    }

    @Override
    public Scene getCurrentScene() {
        return mSceneList.get(getCurrentIndex());
    }

    /**
     * time is in seconds and uses each page's timeline duration. Example: pages of 3, 4 and 2 s at
     * time 5 give index 1. A time exactly on a boundary such as 3.0 belongs to the next page, and
     * any time past the end gives the last page.
     */
    public int getIndex(float time) {

        float t = 0;
        for (int i = 0; i < mSceneList.size(); i++) {
            t += mSceneList.get(i).getTimeLineDuation();
            if (t > time) {
                return i;
            }
        }
        return mSceneList.size() - 1;
    }

    @Override
    public void onRefresh(boolean isChange) {
        onRefresh();
    }

    @Override
    public void onVideoStart() {
        mVirtualVideoView.start();
        mBookViewModel.setDraftStatue(true);
    }

    @Override
    public void onVideoPause() {
        // Both fields are null before init, and onPause calls this regardless. Pausing also ends
        // any preview.
        if (mVirtualVideoView != null && mBookViewModel != null) {
            mVirtualVideoView.pause();
            mBookViewModel.setDraftStatue(false);
            notifyPlayPause();
            setPreview(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current frame after the activity comes back.
        if (mVirtualVideoView != null) {
            mVirtualVideoView.refresh();
        }
    }

    private void showLoading(String text) {
        // One dialog instance is reused, and it cannot be dismissed by the user.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).setCancelable(false).setCanceledOnTouchOutside(false).create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        mLoadingDialog.setProgress(text);
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Also closes a loading dialog opened through SysAlertDialog.
        SysAlertDialog.cancelLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses and loading dialogs close whenever the activity leaves the foreground.
        onVideoPause();
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; other request codes fall through with no effect.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 202:
                    setBookBg(data.getStringExtra(StringDecoder.decode("", "")));
                    // The picked background is applied to the selected page, and the background
                    // fragment resets its list selection.
                    modifyBackgroundFragment.setListRecovery();
                    break;
                case CODE_MUSIC:
                    musicBackgroundFragment.setAddMusicVG(false);
                    bgMusicPath = data.getStringExtra(StringDecoder.decode("", ""));
                    musicBackgroundFragment.setPathInfoVG(true);
                    musicBackgroundFragment.setPathInfo(bgMusicPath);
                    break;
                case 617:
                    if (mMusicFragment != null) {
                        // This result is forwarded to the music picker only while it is open.
                        mMusicFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 200:
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Called from turnPage as (target start, preview start, preview end). It plays from time,
     * stops at duration (an absolute time), then seeks back to oldTime. Both volumes are muted for
     * the clip, and onProgress restores them to 100.
     */
    @Override
    public void onPreview(int oldTime, int time, int duration) {
        onVideoPause();
        mCurrentTime = oldTime;
        mPreviewDuration = duration;
        setPreview(true);
        mVirtualVideo.setOriginalMixFactor(0);
        mVirtualVideo.setMusicMixFactor(0);
        onSeekTo(time, false);
        onVideoStart();
    }

    /**
     * The single-item drag handler is told too, so it knows when a preview runs.
     */
    private void setPreview(boolean isPreview) {
        mIsPreview = isPreview;
        mDragHandler.onPreview(isPreview);
    }


    @Override
    public void onDestroy() {
        // Releases the player and engine and sets them to null, so later null checks skip them.
        super.onDestroy();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        if (mDragHandler != null) {
            mDragHandler.release();
        }
        if (mBookDragHandler != null) {
            mBookDragHandler.release();
        }
        AnalyzerManager.getInstance().release();
    }


    /**
     * Clears Glide's image cache, closes the menu and refreshes the all-items selection.
     */
    @Override
    public void onSure(boolean b) {
        GlideCacheUtil.getInstance().clearImageAllCache(this);
        hideFragment();
        mDragAllView.setCheckedPosition();
    }

    @Override
    public void onTransition(ArrayList<Transition> times) {

    }

    /**
     * Ignored until a build has a duration. When a preview reaches its end time, onVideoPause
     * clears mIsPreview first, so the nested onSeekTo call runs this method again on the normal
     * path; volumes go back to 100 and the target page's transition stops playing reversed.
     * Outside previews the page highlight follows the play position.
     */
    private void onProgress(int time) {
        if (mVirtualVideoView.getDuration() <= 0) {
            return;
        }

        if (mIsPreview) {
            if (time >= mPreviewDuration) {
                onVideoPause();
                onSeekTo(mCurrentTime, false);
                mVirtualVideo.setOriginalMixFactor(100);
                mVirtualVideo.setMusicMixFactor(100);
                Scene previewScene = mSceneList.get(getIndex(Utils.ms2s(mCurrentTime)));
                Transition transition = previewScene.getTransition();
                if (transition != null) {
                    if (transition.isReverse()) {
                        transition.setReverse(false);
                        mVirtualVideo.updateScene(previewScene);
                    }
                }
            }
        }
        notifyPosition(time);
        if (isNoPreview()) {
            showTurnPage(getCurrentIndex(), true);
        }
    }


    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        if (mPositionListenerList != null) {
            mPositionListenerList.append(listener.hashCode(), listener);
        }
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        if (mPositionListenerList != null) {
            mPositionListenerList.remove(listener.hashCode());
        }
    }

    /**
     * Every registered listener receives every position in milliseconds; the three notify methods
     * below reach only PreviewListener instances.
     */
    private void notifyPosition(int position) {

        if (mPositionListenerList == null) {
            return;
        }
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            mPositionListenerList.valueAt(i).onGetPosition(position);
        }
    }

    private void notifyCompletion() {

        if (mPositionListenerList == null) {
            return;
        }
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onCompletion();
            }
        }

    }

    private void notifyPrepared() {

        if (mPositionListenerList == null) {
            return;
        }
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onPrepared();
            }
        }

    }

    private void notifyPlayPause() {

        if (mPositionListenerList == null) {
            return;
        }
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onPlayPause(isPlaying());
            }
        }

    }


    /**
     * Order matters. An open music picker closes first. Any preview voice stops. During a
     * page-turn preview the key is otherwise ignored. With the menu open, the fragment may handle
     * the key itself; a 0 result closes the menu and, for the background menu, restores the saved
     * background. With no menu, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if ($(R.id.musicfragment).getVisibility() == View.VISIBLE) {
            exitMusicFragment();
            return;
        }
        if (peopleVoicePlayer != null && peopleVoicePlayer.isPlaying()) {
            peopleVoicePlayer.stop();
            peopleVoicePlayer.release();
            peopleVoicePlayer = null;
        }

        if (isNoPreview()) {
            if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                if (mCurrentFragment != null && mCurrentFragment.onBackPressed() == 0) {
                    hideFragment();
                    if (typeFragment == 1) {
                        typeFragment = 0;
                        setBookBg(bgPath);
                        mDragAllView.setCheckedPosition();
                    }
                }
            } else {
                finish();
            }
        }
    }

    /**
     * One-shot: it unregisters itself on the first matching broadcast, then exports with a
     * watermark only if both the broadcast and the export configuration ask for one.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), StringDecoder.decode("", ""))) {
                final boolean isShow = intent.getBooleanExtra(StringDecoder.decode("", ""), true);
                LocalBroadcastManager.getInstance(BookVideoActivity.this).unregisterReceiver(BookVideoActivity.this.mReceiver);
                VideoConfig config = getVideoConfig();
                ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
                exportVideo(isShow && exportConfig.isWatermark(), config);
            }
        }
    };

    public VideoConfig getVideoConfig() {
        ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        VideoConfig config = new VideoConfig();
        // The shorter side comes from the export configuration, and the aspect ratio from the
        // rendered preview.
        config.setAspectRatio(exportConfig.getVideoMinSide(), getPreviewAsp());
        config.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
        config.setVideoFrameRate(exportConfig.getVideoFrameRate());
        config.setBackgroundColor(Color.BLUE);
        return config;
    }


    /**
     * Needs a prepared video; a height of 0 makes the ratio infinite or NaN.
     */
    private float getPreviewAsp() {
        return mVirtualVideoView.getVideoWidth() * 1.0f / mVirtualVideoView.getVideoHeight();
    }

    /**
     * ExportHandler gets its content through addData, the same addDataSource path the preview
     * uses. A cancel shows a toast and rebuilds the preview.
     */
    private void exportVideo(final boolean isWatermark, VideoConfig config) {
        onVideoStop();
        new ExportHandler(BookVideoActivity.this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void onSuccess(String path) {
                ExportHandler.gotoNext(BookVideoActivity.this, path);
            }

            @Override
            public void onCancel() {
                onToast(getString(R.string.export_canceled));
                onRefresh(true);
            }

            @Override
            public void showAdOrAction(Function0<Unit> function0) {

            }

            @Override
            public void onContinueEdit() {

            }

            @Override
            public void addData(VirtualVideo virtualVideo) {
                addDataSource(virtualVideo);
            }
        }).onExport(isWatermark, config, false, 0);
    }


    /**
     * Saves the project as a template draft. addDataSource zeroes music line times, so they are
     * first set to span the full duration. After the save, the draft is flagged, updated and
     * closed, its id goes into the result and the activity finishes.
     */
    private void onDraft() {
        for (SoundInfo soundInfo : mDataHandler.getMusicInfoList()) {
            soundInfo.setLineTime(0, getDuration());
        }
        DraftManager draftManager = DraftManager.getInstance();
        draftManager.setListener(new DraftManager.OnDraftListener() {
            @Override
            public EditDataHandler getHandler() {
                return mDataHandler;
            }

            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public List<Scene> getScene() {
                return mSceneList;
            }

            @Override
            public int getWidth() {
                return mLlContainer.getWidth();
            }

            @Override
            public int getHeight() {
                return mLlContainer.getHeight();
            }

            @Override
            public void onEnd() {
                mId = draftManager.getShortVideoInfoImp().getId();
                draftManager.getShortVideoInfoImp().setTemplate(true);
                draftManager.getShortVideoInfoImp().setAfreshApply(true);
                draftManager.update(draftManager.getShortVideoInfoImp(), true);
                draftManager.onExit();
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode("", ""), mId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        draftManager.setShortInfo(null);
        draftManager.onSaveDraftAllCompulsory();
    }

    private void onShowAlert() {
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.edit_draft), getString(R.string.cancel), R.color.confirm_exits, (dialogInterface, i) ->
                        dialogInterface.dismiss(), getString(R.string.sure), R.color.cancel, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // The UI configuration is marked as a book before the draft is written.
                    SdkEntry.getSdkService().getUIConfig().setBooks(true);
                    onDraft();
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }


    /**
     * Waits 500 ms on the container so its size is known, then restores captions and other items
     * into the data handler in the background. Afterwards it registers in and out animations,
     * binds captions to pages by scene identifier, rebuilds thumbnails, selects page 0 and
     * rebuilds the video. A caption flagged as scene-bound must carry an identifier, since equals
     * is called on it.
     */
    private void resetTemplate() {
        mLlContainer.postDelayed(() -> ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                int width = mLlContainer.getWidth();
                int height = mLlContainer.getHeight();
                RestoreShortVideoHelper restoreShortVideoHelper = new RestoreShortVideoHelper();
                restoreShortVideoHelper.restoreTemplate(BookVideoActivity.this, mVirtualVideo,
                        mVirtualVideoView,
                        mDataHandler, mSceneList, width, height);

            }

            @Override
            public void onEnd() {
                super.onEnd();

                for (WordInfoExt word : mDataHandler.getWordNewList()) {
                    AnimInfo animInfoIn = word.getRecoverInAnim();
                    AnimInfo animInfoOut = word.getRecoverOutAnim();
                    if (animInfoIn != null || animInfoOut != null) {
                        if (animInfoIn != null) {
                            TemplateUtils.registeredAnim(animInfoIn);
                        }
                        if (animInfoOut != null) {
                            TemplateUtils.registeredAnim(animInfoOut);
                        }
                        word.setAnim(animInfoIn, animInfoOut, word.getAnimGroup());
                    }
                }

                for (Scene scene : mSceneList) {
                    for (WordInfoExt word : mDataHandler.getWordNewList()) {
                        if (word.isBindScene() && word.getIdentifierScene().equals(scene.identifier)) {
                            word.setApplyScene(scene, true);
                        }
                    }
                    for (WordTemplateInfo wordTemplateInfo : mDataHandler.getWordTemplateList()) {
                        if (wordTemplateInfo.isBindScene() && wordTemplateInfo.getIdentifierScene().equals(scene.identifier)) {
                            wordTemplateInfo.setApplyScene(scene, true);
                        }
                    }

                }
                showModifyPage();

                showTurnPage(0, true);
                BookVideoActivity.this.loadVideo();

                hideLoading();
            }
        }), 500);
    }

    private void exitMusicFragment() {
        // Assumes the music picker is open; mMusicFragment is cleared so the next open builds a
        // new one.
        getSupportFragmentManager().beginTransaction().remove(mMusicFragment).commitAllowingStateLoss();
        $(R.id.musicfragment).setVisibility(View.GONE);
        mMusicFragment = null;
    }

    private void cancelEditStickers() {
        // Lets the sticker fragment end any sticker editing in progress.
        if (mStickerFragment != null)
            mStickerFragment.onBackPressed();
    }

    /**
     * Closes any sticker edit and rebuilds before opening. The sticker fragment is created once;
     * its clip request goes through the launcher registered in onCreate.
     */
    private void onSticker() {
        cancelEditStickers();
        onRefresh();
        if (mStickerFragment == null) {
            mStickerFragment = StickerFragment.newInstance(mUIConfig.soundTypeUrl, mUIConfig.stickerUrl, mUIConfig.mMinVerSticker, false);
        }
        mStickerFragment.setClickListenr(s ->
                mImageClipLancher.launch(s)
        );
        mStickerFragment.setIsAdd();
        mStickerFragment.setDragHandler(mDragHandler);
        changeFragment(mStickerFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The UI configuration is read before anything else so fragments created later can use its
        // URLs. checkPermission leads to onPermissionsSuccess, where all real setup happens.
        mUIConfig = SdkEntry.getSdkService().getUIConfig();
        setContentView(R.layout.vemultitrack_book_video_layout);
        mImageClipLancher = registerForActivityResult(new ClipImageContract(), s -> {
            if (mStickerFragment != null) {
                mStickerFragment.albumSticker(s);
            }
        });
        AppConfiguration.fixAspectRatio(this);
        checkPermission();
    }
}
