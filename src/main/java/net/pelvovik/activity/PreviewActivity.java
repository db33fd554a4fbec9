/*
 * Plays a saved draft back in a full-screen preview. It loads the draft and its scenes, builds a
 * VirtualVideo into a VirtualVideoView, and drives a play button, a seek bar and a time readout.
 * Control runs onCreate → init → initView, initVideo, fixPreviewSize → loadVideo. The first time
 * the player reports it is prepared, initUpgrade rescales or restores captions and stickers and
 * may download missing word animations before registering them. Positions are kept in milliseconds
 * and converted for the player with Utils.s2ms and Utils.ms2s. The control bar hides itself
 * through a delayed Handler message while playing.
 */
package net.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import decoder.StringDecoder;

import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.handler.StickerExportHandler;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.manager.AnalyzerManager;
import net.pelvovik.manager.DataManager;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.mvp.model.AnimationModel;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.LoadingDialog;
import net.pelvovik.utils.AppConfiguration;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.RestoreShortVideoHelper;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.WeakDataHolder;

public class PreviewActivity extends BaseActivity {
    private VirtualVideoView mVirtualVideoView;
    private PreviewFrameLayout mPlayerContainer;
    private TextView mTvProgress, mTvTotalTime;
    private FrameLayout mLlContainer;
    private ExtSeekBar2 mSbTime;
    private LinearLayout mLlControl;
    private ImageView mBtnPlay;
    private ShortVideoInfoImp mShortVideoInfoImp;
    private EditDataHandler mEditDataHandler;
    /**
     * Set again on every onPlayerPrepared from the player's duration. It bounds seekTo and the
     * time text in onProgress, and it stays 0 until the first prepare.
     */
    private int mDuration = 0;// 视频总长
    /**
     * Width divided by height of the size computed in fixPreviewSize. fixPlayerAspRatio falls back
     * to it only when mAsp is 0.
     */
    private float mPreviewAsp = 0.0F;
    /**
     * May be replaced by the very list object taken from the intent or WeakDataHolder. init
     * appends the ending scene to it, and the EditDataHandler listener returns it as is.
     */
    private List<Scene> mSceneList = new ArrayList<>();
    private VirtualVideo mVirtualVideo;
    /**
     * Proportion chosen in the draft. 0 means none was set, so the player uses mPreviewAsp
     * instead.
     */
    private float mAsp = 0.0F;
    /**
     * Message id whose only effect in mHandler is hiding the control bar. It is sent delayed after
     * play starts and removed whenever the bar must stay up.
     */
    private final static int CONTROL = 0x1a;
    /**
     * In/out argument for BaseVirtual.getMediaObjectOutSize. Its width is seeded before the call
     * and the library fills the result.
     */
    private BaseVirtual.Size mNewSize;

    /**
     * Word animations that are not yet downloaded, collected by initUpgrade. The index of each
     * entry doubles as the download tag that maps a callback back to its item.
     */
    private final ArrayList<AnimInfo> mDownAnimList = new ArrayList<>();
    /**
     * Count of animations that are finished, whether already present, downloaded, failed or
     * canceled. downAnimEnd compares it with the list size.
     */
    private int mDownAnimNum = 0;
    /**
     * Set once the backup restore has run. The next onPlayerPrepared consumes it to re-register
     * template and word captions.
     */
    private boolean mTemplateEnd = false;

    /**
     * The dialog is built lazily once, cannot be canceled by back or outside touch, and is reused
     * afterwards. Later calls only show it if hidden and replace its message.
     */
    private void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false).create();
        }
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
        mLoadingDialog.setProgress(msg);
    }

    private LoadingDialog mLoadingDialog;

    /**
     * Also cancels any loading dialog shown through SysAlertDialog, so both kinds are cleared by
     * one call.
     */
    private void hideLoading() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        SysAlertDialog.cancelLoadingDialog();
    }

    private void showLoading() {
        showLoading(getString(net.pelvovik.R.string.isloading));
    }

    /**
     * Only the draft id travels in the intent. Scenes and duration can be added as other extras,
     * which init reads with a -1 or null fallback.
     */
    public static void newInstance(Activity activity, int shortVideoInfoImpId) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), shortVideoInfoImpId);
        activity.startActivity(intent);
    }

    private void init() {
        mNewSize = new BaseVirtual.Size(0, 0);
        // -1 marks a missing id. The draft stays null then and the outer else branch finishes the
        // activity.
        int shortVideoInfoImpId = getIntent().getIntExtra(StringDecoder.decode("", ""), -1);
        mEditDataHandler = new EditDataHandler(this, null, null);
        if (shortVideoInfoImpId != -1) {
            mShortVideoInfoImp = DraftManager.getInstance()
                    .queryOne(shortVideoInfoImpId);
            if (mShortVideoInfoImp == null) {
                finish();
                return;
            }
            // Optional override in milliseconds. Only positive values replace the draft's
            // duration, after conversion with Utils.ms2s.
            int updateDuration = getIntent().getIntExtra(StringDecoder.decode("", ""), -1);
            if (updateDuration > 0) {
                mShortVideoInfoImp.setDuration(Utils
                        .ms2s(updateDuration));
            }
        }
        if (mShortVideoInfoImp != null) {
            mEditDataHandler.setShortVideoInfo(mShortVideoInfoImp);
            // Scene source precedence: the parcelable list in the intent, then the list held in
            // WeakDataHolder, then a copy of the draft's own scene list.
            ArrayList<Scene> arrayList = getIntent().getParcelableArrayListExtra(StringDecoder.decode("", ""));
            if (arrayList == null)
                arrayList = (ArrayList<Scene>) WeakDataHolder.getInstance()
                        .getData(StringDecoder.decode("", ""));
            if (arrayList != null) {
                // Kept by reference, so the ending scene added below also lands in the caller's
                // list.
                mSceneList = arrayList;
            } else {
                mSceneList.clear();
                mSceneList.addAll(mShortVideoInfoImp.getSceneList());
            }

            mAsp = mShortVideoInfoImp.getCurProportion();
            mShortVideoInfoImp.restoreData(this);
            // With no scenes to play, the user is told so and the screen closes before any view or
            // player is set up.
            if (mSceneList == null || mSceneList.size() == 0) {
                onToast(net.pelvovik.R.string.no_media);
                finish();
                return;
            }

            // mShortVideoInfoImp is non-null inside this block, so the duration comes from the
            // draft and is converted to milliseconds.
            int editingVideoDuration = mShortVideoInfoImp != null ? Utils.s2ms(mShortVideoInfoImp.getDuration()) :
                    getEditingMediasDuration();
            mEditDataHandler.setEditingVideoDuration(editingVideoDuration);

            // Order matters. initVideo uses the views bound by initView, and fixPreviewSize needs
            // the view's maximum preview size and the scene list.
            initView();
            initVideo();
            fixPreviewSize();
            // The ending scene is appended after fixPreviewSize, so it plays back but does not
            // affect the computed preview size. If the media cannot be created, the preview just
            // has no ending.
            if (mShortVideoInfoImp.isEnding()) {
                String path = StringDecoder.decode("", "");
                try {
                    MediaObject endingMedia = new MediaObject(this, path);
                    mEditDataHandler.initEnding(endingMedia);
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(endingMedia);
                    mSceneList.add(scene);
                } catch (InvalidArgumentException e) {
                }
            }
            // Built last, so the ending scene and the editing duration are already in place when
            // the data source is added.
            loadVideo();
            AnalyzerManager.getInstance().init(this);
        } else {
            finish();
        }
    }

    /**
     * 初始化旧版本数据或升级数据
     */
    private void initUpgrade() {
        // 字幕
        if (mShortVideoInfoImp.isAfreshApply()) {
            // Deferred with post so the container has been laid out and reports its real width and
            // height.
            mLlContainer.post(() -> {
                int width = mLlContainer.getWidth();
                int height = mLlContainer.getHeight();
                for (WordInfo wordInfo : mEditDataHandler.getWordList()) {
                    try {
                        Point point = wordInfo.getCaptionObject().getParentSize();
                        // Rescales only when both the caption's recorded parent size and the
                        // container exceed 10 px. For example, a parent of 360x640 and a container
                        // of 720x1280 give wScale 2 and hScale 2, so offSetScale(2).
                        if (point != null && point.x > 10 && point.y > 10 && width > 10 && height > 10) {
                            float wScale = width * 1f / point.x;
                            float hScale = height * 1f / point.y;
                            // Taking the smaller factor keeps the caption within the container
                            // when the two aspect ratios differ.
                            wordInfo.getCaptionObject().offSetScale(Math.min(wScale, hScale));
                        }
                        wordInfo.getCaptionObject().setVirtualVideo(mVirtualVideo, mVirtualVideoView);
                        wordInfo.getCaptionObject().apply();
                    } catch (InvalidArgumentException e) {
                    }
                }
                ArrayList<StickerInfo> paintList = mEditDataHandler.getStickerInfo();
                if (null != paintList && paintList.size() > 0) {
                    for (StickerInfo stickerInfo : paintList) {
                        // The old sticker objects are removed from the video before the rectangles
                        // are remapped and exported again, so each sticker appears once.
                        stickerInfo.removeListLiteObject(mVirtualVideo);
                        RectF rectOld = new RectF(stickerInfo.getRectOriginal());
                        // Each edge is scaled from the old parent to the new container. For
                        // example, left 36 in a parent 360 wide becomes 36 / 360 * 720 = 72 in a
                        // 720 px container.
                        RectF rectNew = new RectF(rectOld.left / stickerInfo.getParentWidth() * width,
                                rectOld.top / stickerInfo.getParentHeight() * height,
                                rectOld.right / stickerInfo.getParentWidth() * width,
                                rectOld.bottom / stickerInfo.getParentHeight() * height);
                        stickerInfo.setRectOriginal(rectNew);
                        stickerInfo.setParent(width, height);
                    }
                    new StickerExportHandler(this, paintList, width, height)
                            .export(mVirtualVideo);
                }
            });
        }
        // The backup restore runs in onBackground on a pool thread. onEnd runs after it and starts
        // the animation downloads or finishes the load.
        if (mShortVideoInfoImp.isBackupRecover()) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    int width = mLlContainer.getWidth();
                    int height = mLlContainer.getHeight();
                    RestoreShortVideoHelper helper = new RestoreShortVideoHelper();
                    helper.restoreTemplate(PreviewActivity.this, mVirtualVideo, mVirtualVideoView, mEditDataHandler, mSceneList, width, height);
                    ArrayList<WordInfoExt> wordNewList = mEditDataHandler.getWordNewList();
                    if (wordNewList != null && wordNewList.size() > 0) {
                        for (WordInfoExt wordInfoExt : wordNewList) {
                            AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                            if (inAnim != null && !inAnim.isDownloaded()) {
                                mDownAnimList.add(inAnim);
                            }
                            AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                            if (outAnim != null && !outAnim.isDownloaded()) {
                                mDownAnimList.add(outAnim);
                            }
                        }
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    mTemplateEnd = true;
                    // Downloads start only if some animation is missing and checkNetworkInfo
                    // returns nonzero.
                    if (mDownAnimList.size() > 0 && CoreUtils.checkNetworkInfo(PreviewActivity.this) != 0) {
                        downAnim();
                    } else {
                        // With an empty list, 0 >= 0 holds, so downAnimEnd applies the animations
                        // and hides the loading dialog at once.
                        mDownAnimNum = 0;
                        downAnimEnd();
                    }
                }
            });
        } else {
            // The non-backup path restores word captions right here on the calling thread instead
            // of in the pool.
            ArrayList<WordInfoExt> wordNewList = mEditDataHandler.getWordNewList();
            if (wordNewList != null && wordNewList.size() > 0) {
                for (WordInfoExt wordInfoExt : wordNewList) {
                    wordInfoExt.setVirtualVideo(mVirtualVideo, mVirtualVideoView);
                    // Only captions flagged by isFontSize get their bubble recovered, are
                    // registered again and refreshed. The in and out animations are collected for
                    // every word.
                    if (wordInfoExt.isFontSize()) {
                        wordInfoExt.recoverBubble();
                        wordInfoExt.registeredCaption();
                        wordInfoExt.getCaption().refresh(false, true);
                    }
                    AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                    if (inAnim != null && !inAnim.isDownloaded()) {
                        mDownAnimList.add(inAnim);
                    }
                    AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                    if (outAnim != null && !outAnim.isDownloaded()) {
                        mDownAnimList.add(outAnim);
                    }
                }
            }
            // Without pending downloads, or with no network reported, the loading dialog is hidden
            // and the words keep the animations they already have.
            if (mDownAnimList.size() > 0 && CoreUtils.checkNetworkInfo(PreviewActivity.this) != 0) {
                downAnim();
            } else {
                hideLoading();
            }
        }
    }

    /**
     * Starts every missing download at once. The loop index is passed as the tag so each callback
     * finds its AnimInfo, and the counter restarts at 0 for this batch.
     */
    private void downAnim() {
        showLoading();
        mDownAnimNum = 0;
        for (int i = 0; i < mDownAnimList.size(); i++) {
            AnimInfo animInfo = mDownAnimList.get(i);
            // An animation whose local file already exists is counted as done without downloading.
            if (FileUtils.isExist(animInfo.getLocalFilePath())) {
                mDownAnimNum++;
            } else {
                String savePath = PathUtils.getAnimPath(animInfo.getInternetFile()) + StringDecoder.decode("", "");
                new DownLoadUtils(this, i, animInfo.getInternetFile(), savePath)
                        .DownFile(new IDownListener() {
                            @Override
                            public void onProgress(long tag, int progress) {

                            }

                            @Override
                            public void Finished(long tag, String path) {
                                // The tag is the loop index given to DownLoadUtils above.
                                AnimInfo animInfo = mDownAnimList.get((int) tag);
                                try {
                                    // The archive is unpacked into the animation's local path and
                                    // then deleted. The item is marked downloaded even if
                                    // unpacking threw.
                                    FileUtils.unzip(path, animInfo.getLocalFilePath());
                                } catch (IOException e) {
                                }
                                FileUtils.deleteAll(path);
                                animInfo.setDownloaded(true);
                                mDownAnimNum++;
                                downAnimEnd();
                            }

                            @Override
                            public void onFailed(long tag, int ret) {
                                // Failures still count toward completion, so one failed download
                                // cannot keep the loading dialog open forever.
                                mDownAnimNum++;
                                downAnimEnd();
                            }

                            @Override
                            public void Canceled(long tag) {
                                // Cancellation is counted the same way as failure.
                                mDownAnimNum++;
                                downAnimEnd();
                            }
                        });
            }
        }

    }

    /**
     * Called once per finished download and acts only when the counter reaches the list size. For
     * example, with 3 animations and 1 already on disk, it runs on the second download callback.
     */
    private void downAnimEnd() {
        if (mDownAnimNum >= mDownAnimList.size()) {
            AnimationModel model = new AnimationModel(PreviewActivity.this);
            List<WordInfoExt> wordList = mEditDataHandler.getWordNewList();
            for (WordInfoExt wordInfoExt : wordList) {
                AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                // Words with neither recovered animation are left untouched.
                if (inAnim == null && outAnim == null) {
                    continue;
                }
                if (inAnim != null) {
                    model.registered(inAnim);
                }
                if (outAnim != null) {
                    model.registered(outAnim);
                }
                // The word keeps its current animation group. refresh(false) applies the new in
                // and out animations.
                wordInfoExt.setAnim(inAnim, outAnim, wordInfoExt.getAnimGroup());
                wordInfoExt.refresh(false);
            }
            // After a backup restore the video is rebuilt. That triggers onPlayerPrepared again,
            // where mTemplateEnd re-registers captions.
            if (mShortVideoInfoImp.isBackupRecover())
                loadVideo();
            hideLoading();
        }
    }

    /**
     * Sum of all scene durations, each converted to milliseconds.
     */
    private int getEditingMediasDuration() {
        int ret = 0;
        for (int i = 0, n = mSceneList.size(); i < n; i++) {
            Scene mediaObject = mSceneList.get(i);
            ret += Utils.s2ms(mediaObject.getDuration());
        }
        return ret;
    }

    /**
     * The width is seeded with the view's maximum preview size and the height with 0, then the
     * library fills the output size. For example, a result of 1080x1920 gives mPreviewAsp 0.5625.
     */
    private void fixPreviewSize() {
        // 重新生成新的尺寸
        mNewSize.set(mVirtualVideoView.getPreviewMaxWH(), 0);
        BaseVirtual.getMediaObjectOutSize(mSceneList, mAsp, mNewSize);
        mPreviewAsp = (mNewSize.width + 0.f) / (mNewSize.height + 0.f);
    }

    /**
     * A nonzero draft proportion wins. Otherwise the aspect computed from the media is used.
     */
    private void fixPlayerAspRatio() {
        if (mAsp != 0.0F)
            mVirtualVideoView.setPreviewAspectRatio(mAsp);
        else mVirtualVideoView.setPreviewAspectRatio(mPreviewAsp);
    }

    /**
     * The container takes the draft's aspect even when it is 0. The player listener and the
     * EditDataHandler bridge are installed before any video is built.
     */
    private void initVideo() {
        mPlayerContainer.setAspectRatio(mAsp);
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            // Ensures initUpgrade runs only on the first prepare, not on the rebuild that
            // downAnimEnd triggers.
            boolean first = true;

            @Override
            public void onPlayerPrepared() {
                // Refreshed on every prepare, so a rebuild that adds or drops scenes updates the
                // total time.
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                mTvTotalTime.setText(getTime(mDuration));
                mSbTime.setProgress(0);
                if (first) {
                    first = false;
                    initUpgrade();
                }
                // Set by the backup restore's onEnd. Cleared here so captions are re-registered
                // once, on the prepare that follows the rebuild.
                if (mTemplateEnd) {
                    mTemplateEnd = false;
                    ArrayList<WordTemplateInfo> wordTemplateList = mEditDataHandler.getWordTemplateList();
                    if (wordTemplateList != null && wordTemplateList.size() > 0) {
                        for (WordTemplateInfo wordTemplateInfo : wordTemplateList) {
                            if (wordTemplateInfo.isFontSize()) {
                                wordTemplateInfo.registeredCaption();
                                wordTemplateInfo.getCaption().refresh(false, true);
                            }
                        }
                    }
                    ArrayList<WordInfoExt> wordNewList = mEditDataHandler.getWordNewList();
                    if (wordNewList != null && wordNewList.size() > 0) {
                        for (WordInfoExt wordInfoExt : wordNewList) {
                            if (wordInfoExt.isFontSize()) {
                                wordInfoExt.registeredCaption();
                                wordInfoExt.getCaption().refresh(false, true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPlayerCompletion() {
                pause();
                seekTo(0);
                onProgress(Utils.s2ms(0.f));
                mHandler.removeMessages(CONTROL);
                mLlControl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGetCurrentPosition(float position) {
                onProgress(Utils.s2ms(position));
            }
        });
        // The preview only needs EditDataHandler to reach the view, container, video and scenes.
        // The other callbacks have empty bodies, getCurrentTime returns 0 and isMenuShow returns
        // false.
        mEditDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public FrameLayout getContainer() {
                return mLlContainer;
            }

            @Override
            public VirtualVideo getEditorVideo() {
                return mVirtualVideo;
            }

            @Override
            public List<Scene> getSceneList() {
                return mSceneList;
            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {

            }

            @Override
            public boolean isMenuShow() {
                return false;
            }

            @Override
            public void onChange(boolean seek) {

            }

            @Override
            public void onSeekTo(int time, boolean seek) {

            }

            @Override
            public void onSelectData(int type) {

            }

            @Override
            public int getCurrentTime() {
                return 0;
            }

            @Override
            public void setAsp(float asp) {

            }

            @Override
            public void onFreshCover() {

            }

            @Override
            public void onRefresh(boolean playNow) {

            }

            @Override
            public void onUndoReduction(int type, boolean isRedo) {

            }

            @Override
            public void pipInvalidate() {

            }

            @Override
            public void updateDate(TimeDataInfo timeDataInfo, int currentTime) {

            }
        });
    }

    private void initView() {
        mPlayerContainer = $(net.pelvovik.R.id.pfl);
        mVirtualVideoView = $(net.pelvovik.R.id.vvp_video);
        mLlContainer = $(net.pelvovik.R.id.linear_container);
        mBtnPlay = $(net.pelvovik.R.id.btn_full_play);
        mTvProgress = $(net.pelvovik.R.id.tv_current_time);
        mTvTotalTime = $(net.pelvovik.R.id.tv_total_time);
        mSbTime = $(net.pelvovik.R.id.sb_time);
        mLlControl = $(net.pelvovik.R.id.rl_control);
        // The preview offers no export, so that button is hidden.
        $(net.pelvovik.R.id.btnExport).setVisibility(View.GONE);

        $(net.pelvovik.R.id.btnClose).setOnClickListener(view -> onBackPressed());
        // Toggles playback. If playback is now running, any earlier hide is replaced by one 5000
        // ms later.
        mBtnPlay.setOnClickListener(v -> {
            play();
            if (isPlaying()) {
                mHandler.removeMessages(CONTROL);
                mHandler.sendEmptyMessageDelayed(CONTROL, 5000);
            }
        });

        mSbTime.setHidePrompt();
        mSbTime.setProgress(0);
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers whether the video was playing when the drag began, so playback resumes
            // only in that case.
            boolean play = false;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (play)
                    start();
                if (isPlaying()) {
                    mHandler.removeMessages(CONTROL);
                    mHandler.sendEmptyMessageDelayed(CONTROL, 5000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                play = isPlaying();
                pause();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps the bar position to a time. For example, progress 250 on a max of 1000
                    // with mDuration 20000 seeks to 5000 ms.
                    float progressf = (1.f * progress) / mSbTime.getMax();
                    seekTo((int) (mDuration * progressf));
                }
            }
        });
        // A tap shows hidden controls. If they are visible and the video is playing, it hides them
        // at once by sending CONTROL without delay.
        mVirtualVideoView.setOnClickListener(v -> {
            if (mLlControl.getVisibility() == View.GONE) {
                mLlControl.setVisibility(View.VISIBLE);
            } else if (isPlaying()) {
                mHandler.removeMessages(CONTROL);
                mHandler.sendEmptyMessage(CONTROL);
            }
        });
    }

    private void play() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }


    /**
     * Scenes are added in list order. DataManager.loadPreview then applies the editing data from
     * time 0, and the analyzer receives the same scenes.
     */
    private void addDataSource(VirtualVideo virtual) {
        for (Scene scene : mSceneList) {
            virtual.addScene(scene);
        }
        DataManager.loadPreview(virtual, mEditDataHandler, 0, false);
        AnalyzerManager.getInstance().extraMedia(mSceneList, false);
    }

    /**
     * The only message handled is CONTROL. Returning false lets Handler.handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case CONTROL:
                    mLlControl.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    /**
     * Playback stops with the activity, and a queued hide is dropped so it cannot fire while
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        pause();
        mHandler.removeMessages(CONTROL);
    }

    /**
     * The null check covers an activity that finished during init before initView ran.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mLlControl)
            mLlControl.setVisibility(View.VISIBLE);
    }

    /**
     * Both the view and the video are reset before sources are added again, so calling this a
     * second time replaces the content rather than adding to it.
     */
    private void loadVideo() {
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        fixPlayerAspRatio();
        addDataSource(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (Exception e) {
        }
    }

    private boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    /**
     * The text is clamped to 0..mDuration but the bar uses the raw time. For example, 5000 ms of
     * 20000 on a max of 1000 gives progress 250.
     */
    private void onProgress(int time) {
        String strTime = getTime(Math.max(0, Math.min(time, mDuration)));
        mTvProgress.setText(strTime);
        mSbTime.setProgress((int) (time * 1.f / mDuration * mSbTime.getMax()));
    }

    /**
     * Clamps to the known duration before converting to the player's unit.
     */
    private void seekTo(int msec) {
        msec = Math.max(0, Math.min(msec, mDuration));
        if (mVirtualVideoView != null)
            mVirtualVideoView.seekTo(Utils.ms2s(msec));
    }

    /**
     * The button shows the pause icon while playing. pause and stop switch it back to play.
     */
    private void start() {
        if (mVirtualVideoView != null)
            mVirtualVideoView.start();
        mBtnPlay.setImageResource(net.pelvovik.R.drawable.btn_edit_pause);
    }

    private void pause() {
        if (mVirtualVideoView != null)
            mVirtualVideoView.pause();
        mBtnPlay.setImageResource(net.pelvovik.R.drawable.btn_edit_play);
    }

    private void stop() {
        if (mVirtualVideoView != null)
            mVirtualVideoView.stop();
        mBtnPlay.setImageResource(net.pelvovik.R.drawable.btn_edit_play);
    }

    /**
     * Back stops playback before finishing. The close button uses the same path.
     */
    @Override
    public void onBackPressed() {
        stop();
        finish();
    }

    /**
     * If the AlvaZa SDK is not initialized, the activity closes right after setting its layout.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(net.pelvovik.R.layout.activity_preview);
        if (!AlvaZa.isInitialized()) {
            StringDecoder.decode("", "");
            finish();
            return;
        }
        AppConfiguration.fixAspectRatio(this);
        init();
    }


    /**
     * Pending messages are removed before the handler is set to null. The view and video are
     * released once and set to null, so the calls cannot repeat.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        AnalyzerManager.getInstance().release();
    }

}
