/*
 * Drives the screen where a user fills a template: it loads the current TemplateInfo from
 * TemplateManager, rebuilds its scenes, collages, watermark, text and music into a VirtualVideo
 * preview, puts the user's chosen media into the template's slots, and then lets the user replace,
 * crop, record, trim, set volume, edit text or music, export, or save a draft. Startup runs as a
 * chain. onPermissionsSuccess calls init, which loads data on a background thread; then replace
 * puts media into the slots and preLoad builds a first preview. That build's onPlayerPrepared
 * starts resetTemplate, which may download text animations before loadVideo rebuilds, and the next
 * prepare posts MSG_INIT to measure captions and start playback. Each edit changes the shared
 * mSceneList, mDataHandler and adapter entries, and then onRefresh rebuilds the preview at the
 * same position.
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
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.pelvovik.R;
import net.pelvovik.adapter.ReplaceMediaAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.api.SdkEntryHandler;
import net.pelvovik.fragment.VolumeNewFragment;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.fragment.edit.MusicFragment;
import net.pelvovik.handler.ExportHandler;
import net.pelvovik.handler.ReverseHandler;
import net.pelvovik.handler.WordMeasureImmediatelyHandler;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.handler.edit.EditExportHandler;
import net.pelvovik.listener.OnMeasureImmediatelyListener;
import net.pelvovik.listener.VideoExportListener;
import net.pelvovik.listener.VideoListener;
import net.pelvovik.manager.AnalyzerManager;
import net.pelvovik.manager.DataManager;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.manager.ExportConfiguration;
import net.pelvovik.manager.TemplateManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtSceneParam;
import net.pelvovik.model.IPip;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.VideoObjectPack;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.template.EditWordHandler;
import net.pelvovik.model.template.LockingType;
import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.model.template.ReplaceType;
import net.pelvovik.model.template.TemplateInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.LoadingDialog;
import net.pelvovik.utils.AppConfiguration;
import net.pelvovik.utils.CoverUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.RestoreShortVideoHelper;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.helper.MorphHelper;
import net.pelvovik.utils.helper.PopUtils;
import net.pelvovik.utils.helper.TemplateSegmentRestoreHelper;
import net.pelvovik.utils.helper.TemplateUseHandler;

/**
 * The lint suppression covers the full-list adapter refreshes after crops, replacements and trims,
 * where one group edit can change several rows at once.
 */
@SuppressLint("NotifyDataSetChanged")
public class TemplateUseActivity extends BaseActivity implements VideoListener, VideoExportListener, OnMeasureImmediatelyListener {

    /**
     * Preview width-to-height ratio, read from the template's short video info in initData. It is
     * applied to the preview frame and the player, to fitting replaced media, and to the crop
     * screen.
     */
    private float mAspectRatio;

    /**
     * Editing model behind the preview. loadVideo and build reset it and refill it from
     * mSceneList, mDataHandler and mLoadingSoundInfo, so state that matters must live in those
     * sources. onDestroy releases it and sets it to null.
     */
    private VirtualVideo mVirtualVideo;

    /**
     * Player view. onDestroy cleans it up and sets it to null, which is why videoPause, isPlaying
     * and getCurrentPosition check it for null.
     */
    private VirtualVideoView mVirtualVideoView;

    /**
     * Filled by initMenu with one tab for each section the template allows; each tab's tag decides
     * which menu it opens.
     */
    private TabLayout mTabMenu;

    /**
     * Slots to be filled, taken from TemplateManager. Entries with a null media object are skipped
     * during substitution. Entries that match the checked row provide the template's own media for
     * cropping and recording, and reverse writes reversed media back into this list.
     */
    private ArrayList<ReplaceMedia> mReplaceList;

    /**
     * 用于素材替换UI
     */
    private final ArrayList<ReplaceMedia> mMediaList = new ArrayList<>();

    /**
     * 用于文字编辑UI
     */
    private final ArrayList<ReplaceMedia> mSubList = new ArrayList<>();

    /**
     * Working scene list in timeline order. initData copies the template scenes into it and may
     * append an ending scene, and replaceScene swaps whole Scene objects in place. Every
     * time-to-scene lookup sums the scene durations in this list.
     */
    private final ArrayList<Scene> mSceneList = new ArrayList<>();
    /**
     * 下载动画
     */
    private final ArrayList<AnimInfo> mDownAnimList = new ArrayList<>();

    /**
     * Frame holding the player; its aspect ratio is set once the background load in init has
     * finished.
     */
    private PreviewFrameLayout mPreview;

    /**
     * Container whose measured size is passed to the crop screen, to template restoring and to
     * draft saving; the text editor also draws into it.
     */
    private FrameLayout mLlContainer;

    /**
     * Sdcard path of the ending clip copied out of assets; the clip is appended as the last scene
     * when the template asks for an ending.
     */
    private String mEndingPath;
    /**
     * Owns the template's collages, watermark, text items, stickers, effects and music. It is
     * created in initHandler before init's background task starts, and that task relies on it
     * already existing.
     */
    private EditDataHandler mDataHandler;
    /**
     * Measures text boxes at once. In MSG_INIT its return value decides whether playback starts on
     * a timer or waits for onSuccess.
     */
    private WordMeasureImmediatelyHandler mImmediatelyHandler;

    /**
     * Holds export settings. Its fps may be replaced by the morph frame rate in addDataSource and
     * exportVideo.
     */
    private EditExportHandler mExportHandler;
    /**
     * Opens the editors for new text items, template captions and collage text.
     */
    private EditWordHandler mWordHandler;

    /**
     * Music panel, visible only while menu index 2 is selected in onSwitchMenu.
     */
    private LinearLayout mLlMenuMusic;

    /**
     * Play/pause toggle; videoStart and videoPause swap its icon so it shows the action a tap will
     * perform.
     */
    private ImageView mBtnPlay;
    private TextView mTvProgress;
    private TextView mTvTotalTime;

    /**
     * Timeline seek bar; its progress is mapped linearly onto mDuration in both directions.
     */
    private ExtSeekBar2 mSbTime;

    /**
     * Horizontal list showing either the media slots or the text items, depending on the selected
     * menu.
     */
    private RecyclerView mRvMedia;

    /**
     * Shows mMediaList or mSubList. Its checked row is the "current media" that every popup
     * action, editor result and crop result applies to.
     */
    private ReplaceMediaAdapter mReplaceMediaAdapter;

    /**
     * Fragment currently shown in the bottom panel, or null once hideFragment's animation has
     * finished.
     */
    private BaseFragment mCurrentFragment;

    /**
     * Created on first use in onClickMusic and reused after that, so its listener is registered
     * only once.
     */
    private MusicFragment mMusicFragment;

    /**
     * Shows the name of the music that addDataSource will add.
     */
    private TextView mTvMusicName;

    /**
     * Action popup for the checked slot. It is dismissed and set to null before a new one is built
     * and after each action; onBackPressed and the media area click close it too.
     */
    private PopupWindow mPopMenu;

    /**
     * Created on first use in onVolume and reused; it is pointed at the current scene or collage
     * each time it opens.
     */
    private VolumeNewFragment mVolumeFragment;
    /**
     * Slider for the original audio of the scene under the playhead. onProgress covers it with
     * mMaskVolume when that scene is an image or has no audio.
     */
    private ExtSeekBar2 mSbOriginalVolume;

    /**
     * Built on the first showLoading call, and set so that it cannot be cancelled by back or by an
     * outside touch.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Posted after the rebuild that follows resetTemplate, to finish caption and sticker setup.
     */
    private final int MSG_INIT = 10001;
    /**
     * Hides the loading dialog and toggles playback.
     */
    private final int MSG_PLAY = 10002;
    /**
     * Fills the list with text items when the template has no media slots.
     */
    private final int MSG_DATA = 10003;

    /**
     * Created in the constructor, so it runs on the looper of the thread that constructs the
     * activity. onDestroy clears its pending messages.
     */
    private final Handler mHandler;

    /**
     * 加载默认音乐
     */
    private SoundInfo mDefaultSoundInfo;

    /**
     * 加载 拼接音乐
     */
    private SoundInfo mLoadingSoundInfo;

    /**
     * 导出是否添加水印
     */
    private boolean mWithWatermark = false;

    /**
     * Overlay that masks the original-volume slider when the current scene has no usable audio.
     */
    private View mMaskVolume;

    /**
     * 是否可以编辑文字
     */
    private boolean mIsText = true;

    /**
     * 是否可以编辑音乐
     */
    private boolean mIsMusic = true;

    /**
     * 是否是草稿
     */
    private boolean mIsDraft = true;

    /**
     * Total length in ms. initData first takes it from the template info, and each
     * onPlayerPrepared replaces it with the player's duration. Seeks are clamped to it and the
     * seek bar is scaled by it.
     */
    private int mDuration = 0;

    /**
     * 是否需要逆转素材
     */
    private boolean mIsReverse = false;

    /**
     * Set by replace and cleared by the next onPlayerPrepared, so resetTemplate runs only after
     * the first build of the substituted media.
     */
    private boolean mIsFirstBuild = false;

    /**
     * Set when resetTemplate finishes and cleared by the next onPlayerPrepared, which then posts
     * MSG_INIT. Caption measuring therefore follows the rebuild that loadVideo starts.
     */
    private boolean mReplaceEnd = false;

    /**
     * Id of the saved draft, returned to the caller in the result intent.
     */
    private int mId;
    /**
     * Number of animations that are done: already on disk, or whose download finished, failed or
     * was cancelled. downAnimEnd waits until it reaches the list size.
     */
    private int mDownAnimNum = 0;

    /**
     * Scene index last handled by onProgress; the starting value -1 makes the first call refresh
     * the volume controls and the checked row.
     */
    private int mIndex = -1;

    public TemplateUseActivity() {
        // Looper.myLooper() binds message handling to the constructing thread; for an activity
        // that is the main thread, where the view work in the callback must run.
        mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // MSG_INIT registers captions for template captions flagged by isFontSize,
                // measures new text items, restores sticker animations on the current model and
                // redraws the view.
                if (msg.what == MSG_INIT) {
                    ArrayList<WordTemplateInfo> wordTemplateInfos = mDataHandler.getWordTemplateList();
                    if (wordTemplateInfos != null && wordTemplateInfos.size() > 0) {
                        for (WordTemplateInfo wordTemplateInfo : wordTemplateInfos) {
                            if (wordTemplateInfo.isFontSize()) {
                                wordTemplateInfo.registeredCaption();
                                wordTemplateInfo.getCaption().refresh(false, true);
                            }
                        }
                    }
                    // A false result starts playback after 200 ms from here; on a true result
                    // playback is left to onSuccess, which posts the same message.
                    boolean isMeasure = mImmediatelyHandler.measureImmediately(mDataHandler.getWordNewList());
                    if (!isMeasure) {
                        mHandler.sendEmptyMessageDelayed(MSG_PLAY, 200);
                    }
                    ArrayList<StickerInfo> stickerInfos = mDataHandler.getStickerInfo();
                    if (stickerInfos != null && stickerInfos.size() > 0) {
                        for (StickerInfo sticker : stickerInfos) {
                            sticker.recoverAnimation(mVirtualVideo);
                        }
                    }
                    mVirtualVideoView.refresh();
                } else if (msg.what == MSG_PLAY) {
                    // play toggles, so it starts playback from the paused state left by loading.
                    hideLoading();
                    play();
                } else if (msg.what == MSG_DATA) {
                    // Shows the text list instead of the empty media list; init posts this only
                    // when there are no slots.
                    mReplaceMediaAdapter.addStyles(mSubList);
                }
                // Returning false also lets Handler.handleMessage run, which does nothing for a
                // plain Handler.
                return false;
            }
        });
    }

    /**
     * Fills a VirtualVideo with the scenes, the analyzer's extra media, the data handler's preview
     * items from time 0, and the loaded music. It serves the preview (export false) and the export
     * copy through ExportHandler.addData (export true).
     */
    private void addDataSource(VirtualVideo virtual, boolean export) {
        for (Scene scene : mSceneList) {
            virtual.addScene(scene);
        }
        final AnalyzerManager analyzerManager = AnalyzerManager.getInstance();
        analyzerManager.extraMedia(mSceneList, export);
        DataManager.loadPreview(virtual, mDataHandler, 0, export);
        // 变形特效所需帧率
        int fps = MorphHelper.fixMorphFps(mSceneList, mDataHandler.getPipSortList(), mVirtualVideoView);
        // A result of -1 or lower means no morph frame rate is needed, and the export fps stays
        // unchanged.
        if (fps > -1) {
            mExportHandler.getExportInfo().setFps(fps);
        }
        // mLoadingSoundInfo is set only when the template had exactly one track; if the music is
        // rejected as an invalid argument, the video has no music.
        if (mLoadingSoundInfo != null) {
            try {
                virtual.addMusic(mLoadingSoundInfo.getMusic());
            } catch (InvalidArgumentException e) {
                new StringBuilder().append(StringDecoder.decode("", "")).append(e);
            }
        }
    }


    private boolean replaceMedia(final MediaObject mediaObject, final ReplaceMedia replaceMedia) {
        // Puts a newly picked media into one slot. It returns true when the caller must not
        // refresh now: the target is missing, the type is unsupported, or a reverse has started
        // and its callback will finish the swap later. It returns false after a swap done at once,
        // and the caller then notifies the adapter and rebuilds.
        int position = replaceMedia.getPosition();
        ReplaceType replaceType = replaceMedia.getMediaType();
        if (replaceType == ReplaceType.TypeScene) {
            final Scene scene = mSceneList.get(position);
            if (scene == null || scene.getAllMedia() == null) {
                return true;
            }
            // The scene's first media is the template's media; its tag carries the reverse marker
            // that reverseMedia checks.
            MediaObject sceneMedia = scene.getAllMedia().get(0);
            // When the slot is marked for reversal, the picked media is reversed first. On a
            // result the callback swaps in the reversed media, updates its adapter row and
            // rebuilds; on failure it only shows a toast.
            boolean isReverse = reverseMedia(sceneMedia, mediaObject, new ReverseHandler.IReverseFailedCallback() {
                @Override
                public void onResult(@Nullable MediaObject video) {
                    if (video != null) {
                        replaceScene(video, position);
                        mReplaceMediaAdapter.replace(video);
                        onRefresh();
                        mVirtualVideoView.refresh();
                    }
                }

                @Override
                public void onFailed() {
                    onToast(getString(R.string.loading_error));
                }
            });
            if (isReverse) {
                return true;
            }
            // No reversal is needed, so the scene is swapped at once.
            replaceScene(mediaObject, position);
        } else if (replaceType == ReplaceType.TypePip) {
            // Pip slots index into the data handler's collage list by their position.
            final CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
            new StringBuilder().append(StringDecoder.decode("", "")).append(collageInfo);
            if (collageInfo == null) {
                return true;
            }
            // The reverse marker here is read from the slot entry's own media object rather than
            // from the collage's media.
            MediaObject videoObject = replaceMedia.getMediaObject();
            boolean isReverse = reverseMedia(videoObject, mediaObject, new ReverseHandler.IReverseFailedCallback() {
                @Override
                public void onResult(@Nullable MediaObject video) {
                    if (video != null) {
                        replaceCollage(video, collageInfo);
                        mReplaceMediaAdapter.replace(video);
                        onRefresh();
                        mVirtualVideoView.refresh();
                    }
                }

                @Override
                public void onFailed() {
                    onToast(getString(R.string.loading_error));
                }
            });
            if (isReverse) {
                return true;
            }
            replaceCollage(mediaObject, collageInfo);
        } else if (replaceType == ReplaceType.TypeWater) {
            CollageInfo collageInfo = mDataHandler.getWatermark();
            if (collageInfo == null) {
                return true;
            }
            // The watermark is fitted against its current media with isBg set, and then the new
            // media becomes the watermark's media.
            replaceMedia(mediaObject, collageInfo.getMediaObject(), true);
            collageInfo.setMedia(mediaObject, null);
        } else {
            return true;
        }
        // Only swaps done at once reach this point; reversed swaps update the adapter in their
        // callback.
        mReplaceMediaAdapter.replace(replaceMedia, mediaObject);
        return false;
    }

    /**
     * 添加预览数据
     */
    private void addDataSource(MediaObject mediaObject, VirtualVideo copyVirtual, ArrayList<WordInfoExt> copyWord) {
        // Builds a one-scene video of the media with its captions on top; in replaceCollage,
        // CoverUtils renders it into a cover image.
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mediaObject);
        copyVirtual.addScene(scene);
        if (copyWord.size() > 0) {
            for (WordInfoExt ext : copyWord) {
                // Each caption is copied before it is added, so the collage's own WordInfoExt
                // objects are never attached to the temporary video.
                copyVirtual.addSubTemplate(ext.copy().getCaption());
            }
        }
    }

    /**
     * 替换文件 后需要做的处理
     *
     * @param newMedia 新材料
     * @param oldMedia 旧材料
     */
    private void replaceMedia(MediaObject newMedia, @NonNull MediaObject oldMedia, boolean isBg) {
        // All fitting of the new media to the old one is done by TemplateUseHandler, which also
        // receives the preview aspect ratio.
        TemplateUseHandler.replaceMedia(newMedia, oldMedia, isBg, mAspectRatio);
    }

    private void build() {
        // Resets the player and the model and adds only the scenes; collages, music and captions
        // are not added here. preLoad uses it for the first build after substitution, and the full
        // content arrives later through loadVideo.
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        for (Scene scene : mSceneList) {
            mVirtualVideo.addScene(scene);
        }
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
        }
    }

    /**
     * 切换 底部 Fragment
     */
    private void changeFragment(BaseFragment fragment) {
        // A null fragment is ignored and the panel keeps its current state.
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The shown fragment is hidden first, so the panel displays only the new one.
        if (mCurrentFragment != null) {
            fragmentManager.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        // A fragment that is not yet added is removed and then added to the panel container in one
        // transaction; one that is already added is only shown. commitAllowingStateLoss lets this
        // run even after the activity's state has been saved.
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().remove(fragment).add(R.id.ll_menu_fragment, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        // The panel is made visible and slides in from the bottom; being clickable, it takes
        // touches instead of passing them to views beneath.
        findViewById(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        findViewById(R.id.ll_menu_fragment).startAnimation(slide);
        findViewById(R.id.ll_menu_fragment).setClickable(true);
        // onBackPressed and hideFragment use this field to know which fragment to hand back
        // presses to or hide.
        mCurrentFragment = fragment;
    }

    /**
     * 裁剪 以组为顺序 裁剪成一样位置 应用于和该组其他素材
     *
     * @param clipRect  content to View
     * @param showRect  content to View
     * @param showAngle 图片选择角度 该角度是以媒体默认的旋转角度
     * @param timeStart 裁剪到 的那个时间点
     * @param group     视频组
     */
    private void cropGroupMedia(RectF clipRect, RectF showRect, int showAngle, float timeStart, int group) {
        // Applies the same crop to every slot in the adapter's group, then refreshes all rows and
        // rebuilds the preview once for the whole group.
        ArrayList<ReplaceMedia> groupMedia = mReplaceMediaAdapter.getGroupMedia(group);
        if (groupMedia != null && groupMedia.size() > 0) {
            for (ReplaceMedia replaceMedia : groupMedia) {
                cropMedia(replaceMedia, clipRect, showRect, showAngle, timeStart);
            }
            mReplaceMediaAdapter.notifyDataSetChanged();
            onRefresh();
            mVirtualVideoView.refresh();
        }
    }

    private boolean cropMedia(final ReplaceMedia replaceMedia, RectF clipRect, RectF showRect, int showAngle, float timeStart) {
        // Applies a crop result to the slot's live media and reports whether it was applied.
        // clipRect comes in as fractions of the media size and is scaled to pixels: left 0.25 on a
        // 1920-wide video becomes 480. A null clipRect clears the clip, and showRect is set only
        // when the media is positioned by rect.
        final int position = replaceMedia.getPosition();
        ReplaceType replaceType = replaceMedia.getMediaType();
        if (replaceType == ReplaceType.TypeScene) {
            if (position < 0 || position >= mSceneList.size()) {
                return false;
            }
            MediaObject mediaObject = mSceneList.get(position).getAllMedia().get(0);
            if (clipRect != null) {
                RectF clipTemp = new RectF(clipRect.left * mediaObject.getWidth(), clipRect.top * mediaObject.getHeight(),
                        clipRect.right * mediaObject.getWidth(), clipRect.bottom * mediaObject.getHeight());
                mediaObject.setClipRectF(clipTemp);
            } else {
                mediaObject.setClipRectF(null);
            }
            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(showRect);
            }
            mediaObject.setShowAngle(showAngle);
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                // A video's time range restarts at timeStart and keeps the media's unsped
                // duration; with timeStart 1.5 and a length of 4, the range is 1.5 to 5.5.
                mediaObject.setTimeRange(timeStart, timeStart + mediaObject.getDurationNoneSpeed());
            }
        } else if (replaceType == ReplaceType.TypePip) {
            final CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
            if (collageInfo == null) {
                return false;
            }
            MediaObject mediaObject = collageInfo.getMediaObject();
            if (clipRect != null) {
                RectF clipTemp = new RectF(clipRect.left * mediaObject.getWidth(), clipRect.top * mediaObject.getHeight(),
                        clipRect.right * mediaObject.getWidth(), clipRect.bottom * mediaObject.getHeight());
                mediaObject.setClipRectF(clipTemp);
            } else {
                mediaObject.setClipRectF(null);
            }
            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(showRect);
            }
            mediaObject.setShowAngle(showAngle);
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                mediaObject.setTimeRange(timeStart, timeStart + mediaObject.getDurationNoneSpeed());
            }
        } else if (replaceType == ReplaceType.TypeWater) {
            // Watermarks get the clip, show rect and angle but no time range.
            final CollageInfo collageInfo = mDataHandler.getWatermark();
            if (collageInfo == null) {
                return false;
            }
            MediaObject mediaObject = collageInfo.getMediaObject();
            if (clipRect != null) {
                RectF clipTemp = new RectF(clipRect.left * mediaObject.getWidth(), clipRect.top * mediaObject.getHeight(),
                        clipRect.right * mediaObject.getWidth(), clipRect.bottom * mediaObject.getHeight());
                mediaObject.setClipRectF(clipTemp);
            } else {
                mediaObject.setClipRectF(null);
            }
            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(showRect);
            }
            mediaObject.setShowAngle(showAngle);
        } else {
            // Text slots and any other types cannot be cropped, so the caller skips the refresh.
            return false;
        }
        return true;
    }

    private void downAnim() {
        // Counts animations already on disk as done and downloads the rest. Each download uses its
        // list index as its id, so the callback finds its AnimInfo. Success, failure and
        // cancellation each add one to the count and call downAnimEnd.
        mLoadingDialog.setProgress(getString(R.string.dialog_download_ing));
        mDownAnimNum = 0;
        for (int i = 0; i < mDownAnimList.size(); i++) {
            AnimInfo animInfo = mDownAnimList.get(i);
            if (FileUtils.isExist(animInfo.getLocalFilePath())) {
                mDownAnimNum++;
            } else {
                // 下载
                String localPath = PathUtils.getAnimPath(animInfo.getInternetFile());
                localPath += StringDecoder.decode("", "");
                // The zip is written to this download path and then unpacked into
                // getLocalFilePath, where the animation is read from.
                DownLoadUtils downLoadUtils = new DownLoadUtils(this, i, animInfo.getInternetFile(), localPath);
                downLoadUtils.DownFile(new IDownListener() {
                    @Override
                    public void Finished(long id, String filePath) {
                        AnimInfo animInfo = mDownAnimList.get((int) id);
                        try {
                            FileUtils.unzip(filePath, animInfo.getLocalFilePath());
                        } catch (IOException e) {
                            // 解压错误
                        }
                        // The zip is deleted once unpacking has been attempted.
                        FileUtils.deleteAll(filePath);
                        animInfo.setDownloaded(true);

                        mDownAnimNum++;
                        downAnimEnd();
                    }

                    @Override
                    public void onProgress(long id, int progress) {
                    }

                    @Override
                    public void onFailed(long id, int progress) {
                        mDownAnimNum++;
                        downAnimEnd();
                    }

                    @Override
                    public void Canceled(long id) {
                        mDownAnimNum++;
                        downAnimEnd();
                    }
                });
            }
        }
        // Covers the case where every file already exists, because then no callback will ever call
        // downAnimEnd.
        downAnimEnd();
    }

    private void downAnimEnd() {
        // Does nothing until every animation is counted. Then it registers each text item's
        // recovered in and out animations, applies them again with the item's animation group, and
        // rebuilds the preview with loadVideo.
        if (mDownAnimNum >= mDownAnimList.size()) {
            ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
            for (WordInfoExt ext : wordNewList) {
                AnimInfo inAnim = ext.getRecoverInAnim();
                AnimInfo outAnim = ext.getRecoverOutAnim();
                if (inAnim != null || outAnim != null) {
                    if (inAnim != null) {
                        TemplateUtils.registeredAnim(inAnim);
                    }
                    if (outAnim != null) {
                        TemplateUtils.registeredAnim(outAnim);
                    }
                    ext.setAnim(inAnim, outAnim, ext.getAnimGroup());
                }
            }
            loadVideo();
        }
    }

    /**
     * 图文编辑
     */
    private void editPipText(int resultCode, Intent data) {
        // Handles the collage text editor result (request 622). The returned image path becomes
        // the collage's media and the returned text list becomes its added text.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
            if (replaceMedia == null) {
                return;
            }
            int position = replaceMedia.getPosition();
            CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
            String path = data.getStringExtra(StringDecoder.decode("", ""));
            ArrayList<WordInfoExt> wordArray = data.getParcelableArrayListExtra(StringDecoder.decode("", ""));
            MediaObject mediaObject = null;
            try {
                // If the returned path cannot be opened as media, handling ends without changes.
                mediaObject = new MediaObject(path);
            } catch (InvalidArgumentException ignored) {
            }
            if (mediaObject == null) {
                return;
            }
            collageInfo.setAddTextList(wordArray);

            MediaObject oldMedia = collageInfo.getMediaObject();
            TemplateUseHandler.newReplaceMedia(mediaObject, oldMedia);

            // The old collage is removed from the model before its media changes; upInsertCollage
            // puts it back in its pip order.
            DataManager.removeCollage(mVirtualVideo, collageInfo);

            // The new media is trimmed to the shorter of the old duration and its own length: with
            // an old length of 5 and a new length of 3, the range is 0 to 3.
            mediaObject.setTimeRange(0, Math.min(oldMedia.getDuration(), mediaObject.getIntrinsicDuration()));
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mediaObject.setClearImageDefaultAnimation(true);
            }
            // The collage keeps its original timeline span; start and end are in ms and converted
            // to seconds for the line time.
            long start = collageInfo.getStart();
            long end = collageInfo.getEnd();
            collageInfo.setMedia(mediaObject, null);
            collageInfo.updateLineTime(Utils.ms2s(start), Utils.ms2s(end));

            mReplaceMediaAdapter.replace(mediaObject);
            upInsertCollage(collageInfo);
        }

    }


    private void exportVideo(VideoConfig videoConfig) {
        // Lets the export handler handle a back step, cancels any pending auto-play and pauses. It
        // then runs an ExportHandler whose addData fills the export copy through addDataSource
        // with export set.
        mExportHandler.onBackPressed();
        mHandler.removeMessages(MSG_PLAY);
        onVideoPause();
        final ExportHandler exportHandler = new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {

            @Override
            public void showAdOrAction(@NonNull Function0<Unit> adHidden) {

            }

            @Override
            public void onCancel() {
                onToast(getString(R.string.export_canceled));
                onRefresh();
            }

            @Override
            public void onContinueEdit() {

            }

            @Override
            public void onSuccess(String outputPath) {

                // On success the output path is returned as the activity result and the screen
                // closes.
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode("", ""), outputPath);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void addData(VirtualVideo virtual) {
                addDataSource(virtual, true);
            }
        });
        // 变形特效所需帧率
        int fps = MorphHelper.fixMorphFps(mSceneList, mDataHandler.getPipSortList(), mVirtualVideoView);
        if (fps > -1) {
            mExportHandler.getExportInfo().setFps(fps);
            videoConfig.setVideoFrameRate(fps);
        }
        // mWithWatermark stays false unless the custom export broadcast has set it.
        exportHandler.onExport(mWithWatermark, videoConfig, false, mExportHandler.getExportInfo().getVideoType());
    }

    /**
     * Maps a time in ms to a scene index by adding up scene durations until the running end
     * reaches the time; an argument of 0 means the player's position. With scenes of 2 s and 3 s
     * the ends are 2000 and 5000: 2500 maps to index 1, and 6000 runs past the end and is clamped
     * to the last index, 1.
     */
    private int getCurrentIndex(int msec) {
        final int size = mSceneList.size();
        int index = 0;
        if (msec == 0) {
            msec = getCurrentPosition();
        }
        int idx = 0;
        for (int i = 0; i < size; i++) {
            idx += Utils.s2ms(mSceneList.get(i).getDuration());
            index = i;
            if (msec <= idx) {
                break;
            }
        }
        index = Math.min(index, size - 1);
        return index;
    }

    private int[] getIndexTime(int index) {
        // Returns the scene's start and end in ms after clamping the index into range. With scenes
        // of 2 s and 3 s, index 1 gives 2000 and 5000, and index 7 is clamped to 1.
        index = Math.max(0, Math.min(index, mSceneList.size() - 1));
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += Utils.s2ms(mSceneList.get(i).getDuration());
        }
        int[] i = new int[2];
        i[0] = start;
        i[1] = start + Utils.s2ms(mSceneList.get(index).getDuration());
        return i;
    }

    /**
     * 隐藏 设置面板
     */
    private void hideFragment() {
        // Slides the panel out. The hide transaction, clearing mCurrentFragment and making the
        // panel GONE all wait for the animation to end, so the panel still counts as visible to
        // onBackPressed during the slide.
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        $(R.id.ll_menu_fragment).startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mCurrentFragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
                }
                mCurrentFragment = null;
                findViewById(R.id.ll_menu_fragment).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so it can be called freely from
        // onPause and MSG_PLAY.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo();
        // Without a template there is nothing to edit, so the screen backs out.
        if (templateInfo == null) {
            onBackPressed();
            return;
        }

        mReplaceList = TemplateManager.getInstance().getAllMediaList();
        showLoading(getString(R.string.recovery_template));
        int wordNeed = templateInfo.getBase().mTextNeed;
        // When the template needs text or is a draft, the text and draft flags take its values.
        // Otherwise the whole menu bar is hidden and both flags keep their defaults.
        if (wordNeed > 0 || templateInfo.getBase().mIsDraft) {
            mIsText = wordNeed > 0;
            mIsDraft = templateInfo.getBase().mIsDraft;
        } else {
            $(R.id.ll_menu).setVisibility(View.GONE);
        }
        // The views, the analyzer and the handlers must exist before the player listener and the
        // background load use them.
        initView();
        final AnalyzerManager analyzerManager = AnalyzerManager.getInstance();
        analyzerManager.init(this);
        initHandler();
        mVirtualVideo = new VirtualVideo();

        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float time) {
                // The player reports seconds; onProgress works in ms.
                onProgress(Utils.s2ms(time));
            }

            @Override
            public void onPlayerCompletion() {
                // At the end of playback the preview pauses, rewinds to 0 and resets the progress
                // display.
                videoPause();
                onSeekTo(0, false);
                onProgress(Utils.s2ms(0f));
            }

            @Override
            public void onPlayerPrepared() {
                // Runs after each build. It removes the loading mask, takes the real duration,
                // stretches the watermark over the whole video and moves the startup chain
                // forward.
                $(R.id.mask).setVisibility(View.GONE);
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                mTvTotalTime.setText(getTime(mDuration));
                CollageInfo collageInfo = mDataHandler.getWatermark();
                if (collageInfo != null) {
                    // With an 8000 ms video, the watermark's line is fixed at 0 to 8 s before it
                    // is set on the model.
                    collageInfo.fixMediaLine(0, Utils.ms2s(mDuration));
                    mVirtualVideo.setWatermark(collageInfo.getMediaObject());
                }
                if (mReplaceEnd) {
                    mReplaceEnd = false;
                    // Any earlier MSG_INIT is removed first, so only one runs after this rebuild.
                    mHandler.removeMessages(MSG_INIT);
                    mHandler.sendEmptyMessageDelayed(MSG_INIT, 200);
                }
                if (mIsFirstBuild) {
                    mIsFirstBuild = false;
                    resetTemplate();
                }
            }
        });

        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // Copies the ending clip out of assets only when the sdcard file is missing, so
                // later launches reuse it.
                mEndingPath = PathUtils.getAssetFileNameForSdcard(
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                final AssetManager assetManager = getAssets();
                if (!FileUtils.isExist(mEndingPath)) {
                    CoreUtils.assetRes2File(assetManager, StringDecoder.decode("", ""), mEndingPath);
                }
                // Runs after the copy because initData checks mEndingPath to decide whether the
                // ending scene can be added.
                initData(templateInfo);

                // 加载图文编辑
                ArrayList<CollageInfo> collageList = mDataHandler.getCollageList();
                // Each collage that carries added text becomes a text item whose position is the
                // collage index, and its presence turns text editing on.
                for (int i = 0; i < collageList.size(); i++) {
                    CollageInfo collageInfo = collageList.get(i);
                    if (collageInfo.getAddTextList().size() > 0) {
                        mIsText = true;
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setTimeLineStart(collageInfo.getStart());
                        replaceMedia.setDuration(Utils.s2ms(collageInfo.getMediaObject().getDuration()));
                        replaceMedia.setPosition(i);
                        String cover = collageInfo.getMediaObject().getMediaPath();
                        replaceMedia.setAddTextList(collageInfo.getAddTextList());
                        replaceMedia.setAddTextReplaceType(collageInfo.isAddTextReplaceType());
                        if (collageInfo.getAddTextList().size() > 0) {
                            // Measures the collage's text boxes right away so their sizes are
                            // known before editing.
                            mImmediatelyHandler.measureImmediately(collageInfo.getAddTextList());
                        }
                        replaceMedia.setCover(cover);
                        mSubList.add(replaceMedia);
                    }
                }

                // 文字
                ArrayList<WordInfoExt> wordInfoExts = mDataHandler.getWordNewList();
                // New text items get positions counted within the new-text list, which is the
                // index getWordNewInfo expects. Each item's cover is the first media of the scene
                // under its start time.
                if (wordInfoExts != null && wordInfoExts.size() > 0) {
                    int index = 0;
                    for (WordInfoExt ext : wordInfoExts) {
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setWordInfoExt(ext);
                        replaceMedia.setTimeLineStart(ext.getStart());
                        replaceMedia.setDuration(ext.getDuration());
                        replaceMedia.setPosition(index);
                        int start = 0;
                        start += ext.getStart();
                        Scene scene = getIndexScene(start);
                        MediaObject mediaObject = scene.getAllMedia().get(0);
                        String cover = mediaObject.getMediaPath();
                        replaceMedia.setCover(cover);
                        mSubList.add(replaceMedia);
                        index++;
                    }
                }

                ArrayList<WordTemplateInfo> wordTemplateInfos = mDataHandler.getWordTemplateList();
                // Template captions are added the same way, with positions counted within the
                // caption list for getWordTemplateInfo.
                if (wordTemplateInfos != null && wordTemplateInfos.size() > 0) {
                    // 模板字幕
                    int index = 0;
                    for (WordTemplateInfo info : wordTemplateInfos) {
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setWordInfoTemplate(info);
                        replaceMedia.setTimeLineStart(info.getStart());
                        replaceMedia.setDuration(info.getDuration());
                        replaceMedia.setPosition(index);
                        int start = 0;
                        start += info.getStart();
                        Scene scene = getIndexScene(start);
                        MediaObject mediaObject = scene.getAllMedia().get(0);
                        String cover = mediaObject.getMediaPath();
                        replaceMedia.setCover(cover);
                        mSubList.add(replaceMedia);
                        index++;
                    }
                }

                // Sorting by timeline start puts the text list in playback order; null entries
                // compare as equal.
                Collections.sort(mSubList, (o1, o2) -> {
                    if (o1 != null && o2 != null) {
                        return o1.getTimeLineStart() - o2.getTimeLineStart();
                    }
                    return 0;
                });

                // With no slots the media menu is never shown, so the text list is filled after
                // 200 ms instead.
                if (mReplaceList.size() < 1) {
                    mHandler.sendEmptyMessageDelayed(MSG_DATA, 200);
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Opens the media menu when there are slots, otherwise the text menu when text is
                // allowed; the tabs are built afterwards in initMenu.
                mPreview.setAspectRatio(mAspectRatio);
                if (mReplaceList.size() > 0) {
                    onSwitchMenu(0);
                } else if (mIsText) {
                    onSwitchMenu(1);
                }
                // Music is editable only when the template has exactly one track. That track is
                // kept as the default, a copy becomes the loaded music, and the track is removed
                // from the data handler, so addDataSource adds mLoadingSoundInfo to the video.
                mIsMusic = (mDataHandler.getMusicInfoList().size() == 1);
                if (mIsMusic) {
                    mDefaultSoundInfo = mDataHandler.getMusicInfoList().get(0);
                    mLoadingSoundInfo = mDefaultSoundInfo.copy();
                    mDataHandler.deleteMusic(0);
                    mTvMusicName.setText(mLoadingSoundInfo.getName());
                }
                initMenu();
                // A template with reversed slots asks the user first; otherwise substitution
                // starts at once.
                if (mIsReverse) {
                    hideLoading();
                    onReverseShowAlert();
                } else {
                    replace();
                }
            }
        });
    }

    private void initData(@NonNull TemplateInfo templateInfo) {
        // Runs on init's background thread. It copies the template scenes, scans the slots for a
        // reverse marker, appends the ending scene if needed, and gives the short video info to
        // the data handler before reading the ratio and duration.
        ShortVideoInfoImp shortInfo = templateInfo.getShortInfoImp();
        ArrayList<CollageInfo> copyCollage = shortInfo.getCollageInfos();
        mSceneList.addAll(shortInfo.getSceneList());
        // Only scene and pip slots are checked. The first template media whose VideoOb pack is
        // marked reverse sets mIsReverse and ends the scan.
        for (ReplaceMedia replaceMedia : mReplaceList) {
            if (replaceMedia.getMediaObject() == null) {
                continue;
            }
            int position = replaceMedia.getPosition();
            ReplaceType replaceType = replaceMedia.getMediaType();
            if (replaceType == ReplaceType.TypeScene) {
                if (position < 0 || position >= mSceneList.size()) {
                    continue;
                }
                List<MediaObject> mediaList = mSceneList.get(position).getAllMedia();
                if (mediaList == null || mediaList.size() <= 0) {
                    continue;
                }
                MediaObject mediaObject = mediaList.get(0);
                VideoOb videoOb = (VideoOb) mediaObject.getTag();
                if (videoOb == null) {
                    continue;
                }
                VideoObjectPack objectPack = videoOb.getVideoObjectPack();
                if (objectPack != null && objectPack.isReverse) {
                    mIsReverse = true;
                    break;
                }
            } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {
                if (position < 0 || position >= copyCollage.size()) {
                    continue;
                }
                CollageInfo collageInfo = copyCollage.get(position);
                MediaObject videoObject = collageInfo.getMediaObject();
                VideoOb videoOb = (VideoOb) videoObject.getTag();
                if (videoOb == null) {
                    continue;
                }
                VideoObjectPack objectPack = videoOb.getVideoObjectPack();
                if (objectPack != null && objectPack.isReverse) {
                    mIsReverse = true;
                    break;
                }
            }
        }
        // The ending is added only if the asset copy exists; if it cannot be opened, the template
        // plays without it.
        if (shortInfo.isEnding()) {
            if (FileUtils.isExist(mEndingPath)) {
                try {
                    MediaObject mediaObject = new MediaObject(this, mEndingPath);
                    mDataHandler.initEnding(mediaObject);
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(mediaObject);
                    mSceneList.add(scene);
                } catch (InvalidArgumentException ignored) {

                }
            }
        }
        mDataHandler.setShortVideoInfo(shortInfo);
        mAspectRatio = shortInfo.getProportionAsp();
        mDuration = Utils.s2ms(shortInfo.getDuration());
    }

    private void initHandler() {
        // The data handler's listener exposes only the player, the model, the current time and the
        // scene list; its other callbacks do nothing or return null or false.
        mDataHandler = new EditDataHandler(this, null, null);
        mDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public VirtualVideo getEditorVideo() {
                return mVirtualVideo;
            }

            @Override
            public int getCurrentTime() {
                return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
            }

            @Override
            public FrameLayout getContainer() {
                return null;
            }

            @Override
            public List<Scene> getSceneList() {
                return mSceneList;
            }

            @Override
            public void updateDate(TimeDataInfo info, int type) {

            }

            @Override
            public void onChange(boolean isFull) {

            }

            @Override
            public void pipInvalidate() {

            }

            @Override
            public void setAsp(float asp) {

            }

            @Override
            public boolean isMenuShow() {
                return false;
            }

            @Override
            public void onRefresh(boolean isRebuild) {

            }

            @Override
            public void onSeekTo(int msec, boolean isLoop) {

            }

            @Override
            public void onUndoReduction(int type, boolean isAdd) {

            }

            @Override
            public void onFreshCover() {

            }

            @Override
            public void onSelectData(int position) {

            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {

            }
        });
        mImmediatelyHandler = new WordMeasureImmediatelyHandler(this);
        mExportHandler = new EditExportHandler(this, getSupportFragmentManager(),
                $(R.id.ll_root));
        $(R.id.btn_size).setVisibility(View.VISIBLE);
        $(R.id.btnExport).setOnClickListener((v) -> {
            // With the custom export guide, mReceiver is registered for the reply broadcast and
            // the SDK entry handler takes over; otherwise export starts at once with the current
            // config.
            boolean isCustomExport = SdkEntry.getSdkService().getExportConfig().isUseCustomExportGuide();
            if (isCustomExport) {
                //定制导出
                LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                        new IntentFilter(StringDecoder.decode("", "")));
                SdkEntryHandler.getInstance().onExportClick(TemplateUseActivity.this);
            } else {
                exportVideo(mExportHandler.getConfig());
            }
        });
        // The text editor draws into mLlContainer and reads the playhead through
        // getCurrentPosition.
        mWordHandler = new EditWordHandler(this, $(R.id.ll_root), new EditWordHandler.OnWordListener() {
            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public int getPosition() {
                return getCurrentPosition();
            }

            @Override
            public FrameLayout getContainer() {
                return mLlContainer;
            }
        });
    }

    private void initMenu() {
        // Adds tabs in a fixed order (edit, text, music, draft), each only when allowed. Each
        // tab's tag maps to a menu index in onTabSelected, and the draft tab opens the save prompt
        // instead of a menu.
        mTabMenu = $(R.id.tabMenu);
        TabLayout.Tab tab = mTabMenu.newTab();
        if (mReplaceList.size() > 0) {
            tab.setTag(StringDecoder.decode("", ""));
            tab.setText(getString(R.string.template_edit));
            mTabMenu.addTab(tab);
        }
        if (mIsText) {
            tab = mTabMenu.newTab();
            tab.setTag(StringDecoder.decode("", ""));
            tab.setText(getString(R.string.template_word));
            mTabMenu.addTab(tab);
        }
        if (mIsMusic) {
            tab = mTabMenu.newTab();
            tab.setTag(StringDecoder.decode("", ""));
            tab.setText(getString(R.string.template_music));
            mTabMenu.addTab(tab);
        }

        if (mIsDraft) {
            tab = mTabMenu.newTab();
            tab.setTag(StringDecoder.decode("", ""));
            tab.setText(getString(R.string.template_draft));
            mTabMenu.addTab(tab);
        }

        // The bar is shown if text, music or draft is enabled; media slots alone do not show it.
        mTabMenu.setVisibility(mIsText || mIsMusic || mIsDraft ? View.VISIBLE : View.GONE);

        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first tab does not call onSwitchMenu again.
        mTabMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tag = (String) tab.getTag();
                if (StringDecoder.decode("", "").equals(tag)) {
                    onSwitchMenu(0);
                } else if (StringDecoder.decode("", "").equals(tag)) {
                    onSwitchMenu(1);
                } else if (StringDecoder.decode("", "").equals(tag)) {
                    onSwitchMenu(2);
                } else if (StringDecoder.decode("", "").equals(tag)) {
                    onShowEditAlert();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting a tab does nothing, so tapping the already selected draft tab again
            // shows no prompt.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());
        mVirtualVideoView = $(R.id.vvp_video);
        mPreview = $(R.id.preview);
        mLlContainer = $(R.id.linear_container);

        mLlMenuMusic = $(R.id.menuMusic);
        mBtnPlay = $(R.id.btn_full_play);
        mTvProgress = $(R.id.tv_current_time);
        mTvTotalTime = $(R.id.tv_total_time);
        mSbTime = $(R.id.sb_time);

        mBtnPlay.setOnClickListener(v -> play());
        mSbTime.setHidePrompt();
        mSbTime.setProgress(0);
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Converts the bar's position into ms: with a max of 100, progress 25 and an
                    // 8000 ms video, the seek goes to 2000.
                    onSeekTo((int) (progress * 1f / mSbTime.getMax() * mDuration), false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses as soon as the user grabs the bar, so dragging seeks through a
                // paused preview.
                videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        $(R.id.rl_media).setOnClickListener((v) -> {
            // A tap on the media area closes an open popup; if none is open, it clears the checked
            // row.
            if (mPopMenu != null && mPopMenu.isShowing()) {
                mPopMenu.dismiss();
                mPopMenu = null;
            } else {
                mReplaceMediaAdapter.setChecked(-1);
            }
        });

        mRvMedia = $(R.id.rv_media);
        mReplaceMediaAdapter = new ReplaceMediaAdapter(this, Glide.with(this));
        mRvMedia.setAdapter(mReplaceMediaAdapter);
        mRvMedia.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        // A tap on a row that is not the checked one, or is locked, only seeks to its time. A tap
        // on the checked, unlocked row opens its text editor or its action menu.
        mReplaceMediaAdapter.setListener((view, index, media) -> {
            videoPause();
            ReplaceType replaceType = media.getMediaType();
            int position = media.getPosition();
            if (replaceType == ReplaceType.TypeWord) {
                if (index == mReplaceMediaAdapter.getChecked() && !media.isLocking()) {
                    if (media.isWordExt()) {
                        mWordHandler.editWordExt(mDataHandler.getWordNewInfo(position));
                    } else if (media.isWordTemplate()) {
                        mWordHandler.editWordTemplate(mDataHandler.getWordTemplateInfo(position));
                    } else {
                        // Collage text with no added items, or of the replace kind, opens the
                        // plain text editor; otherwise the collage text screen opens.
                        if (media.getAddTextList().size() == 0 || media.isAddTextReplaceType()) {
                            mWordHandler.editWord(mDataHandler.getWordInfo(position));
                        } else {
                            onEditText();
                        }
                    }
                } else {
                    // A seek time of 0 or less is ignored.
                    int time = media.getSeek();
                    if (time > 0) {
                        onSeekTo(time, false);
                    }
                }
            } else {
                if (index == mReplaceMediaAdapter.getChecked() && !media.isLocking()) {
                    // The menu offers volume only for video media, and text editing only for pip
                    // slots that are not of the replace kind.
                    showMenu(view, media.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE,
                            media.getMediaType() == ReplaceType.TypePip && !media.isAddTextReplaceType()
                    );
                } else {
                    if (replaceType == ReplaceType.TypeScene) {
                        // Scene rows seek to the scene's start and pip rows to the collage's
                        // start; watermark rows do not seek.
                        int[] time = getIndexTime(position);
                        onSeekTo(time[0], false);
                    } else if (replaceType == ReplaceType.TypePip) {
                        CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
                        if (collageInfo != null) {
                            onSeekTo(collageInfo.getStart(), false);
                        }
                    }
                }
            }

        });
        ((ExtSeekBar2) $(R.id.sb_volume)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The volume goes to both the loaded and the default music, so restoring the
                // default keeps the chosen level.
                if (fromUser && mLoadingSoundInfo != null) {
                    mLoadingSoundInfo.setMixFactor(progress);
                    mDefaultSoundInfo.setMixFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbOriginalVolume = $(R.id.sb_original_volume);
        mSbOriginalVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes the original audio of the first media in the scene under the playhead.
                if (fromUser) {
                    Scene scene = getCurrentScene();
                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    mediaObject.setMixFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mTvMusicName = $(R.id.tvMusicName);
        mMaskVolume = $(R.id.maskOrigin);
        $(R.id.btnDefaultMusic).setOnClickListener(v -> {
            // Restores a fresh copy of the template's track and rebuilds so it plays.
            mLoadingSoundInfo = mDefaultSoundInfo.copy();
            mTvMusicName.setText(mLoadingSoundInfo.getName());
            onRefresh();
        });
        $(R.id.btnReplaceMusic).setOnClickListener(v -> onClickMusic());
    }

    /**
     * 加载预览
     */
    private void loadVideo() {
        // Full rebuild from the shared state, used by onRefresh and downAnimEnd; the rebuild ends
        // in onPlayerPrepared.
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        addDataSource(mVirtualVideo, false);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {

        }
    }

    /**
     * 进入模板
     */
    public static void newInstance(Activity activity, int code) {
        // No extras are passed; the screen reads its template from TemplateManager, so the caller
        // must set it there before starting this screen.
        Intent intent = new Intent(activity, TemplateUseActivity.class);
        activity.startActivityForResult(intent, code);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * 点击 音乐
     */
    private void onClickMusic() {
        // Pauses first so the preview is not playing while music is picked.
        videoPause();
        if (mMusicFragment == null) {
            UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
            mMusicFragment = MusicFragment.newInstance(config.soundTypeUrl, config.soundUrl,
                    config.mCloudAuthorizationInfo);
            mMusicFragment.setMusicListener(new MusicFragment.OnMusicListener() {
                @Override
                public void onAddMusic(SoundInfo soundInfo) {
                    // Only the path and name of the loaded copy change, so its other settings,
                    // such as the mix factor, carry over to the new track before recycle is called
                    // and the preview rebuilt.
                    mLoadingSoundInfo.setPath(soundInfo.getPath());
                    mLoadingSoundInfo.setName(soundInfo.getName());
                    mLoadingSoundInfo.recycle();
                    mTvMusicName.setText(soundInfo.getName());
                    onRefresh();
                    hideFragment();
                }

                @Override
                public void onCancel() {
                    hideFragment();
                }
            });
        }
        changeFragment(mMusicFragment);
    }

    private void onCrop() {
        // Locked slots and slots without a target are ignored. The crop screen receives a copy of
        // the slot's current media and a copy of the template media taken from the matching
        // mReplaceList entry, and its result comes back as request 620.
        final ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (replaceMedia == null || replaceMedia.isLocking()) {
            return;
        }
        ReplaceType replaceType = replaceMedia.getMediaType();
        int position = replaceMedia.getPosition();
        MediaObject mediaObject = null;
        if (replaceType == ReplaceType.TypeScene) {
            if (position < 0 || position >= mSceneList.size()) {
                return;
            }
            mediaObject = mSceneList.get(position).getAllMedia().get(0);
        } else if (replaceType == ReplaceType.TypePip) {
            CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
            if (collageInfo == null) {
                return;
            }
            mediaObject = collageInfo.getMediaObject();
        } else if (replaceType == ReplaceType.TypeWater) {
            CollageInfo collageInfo = mDataHandler.getWatermark();
            if (collageInfo == null) {
                return;
            }
            mediaObject = collageInfo.getMediaObject();
        }
        if (mediaObject == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        MediaObject oldMediaObject = null;
        for (ReplaceMedia replace : mReplaceList) {
            if (replaceMedia.isSame(replace)) {
                oldMediaObject = replace.getMediaObject().copy();
                break;
            }
        }
        if (oldMediaObject == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        // The crop screen works on a copy, so the preview media is untouched until a result
        // arrives; animations, effects, mask and animation list are cleared on the copy only.
        mediaObject = mediaObject.copy();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mediaObject);
        mediaObject.setAnimation(2, 0, 0);
        mediaObject.setAnimation(1, 0, 0);
        mediaObject.setEffectInfos(null);
        mediaObject.setMaskObject(null);
        mediaObject.setAnimationList(null);
        InterceptAndCropActivity.newInstance(this, mediaObject,
                Utils.s2ms(mediaObject.getDurationNoneSpeed()), oldMediaObject,
                mAspectRatio, mLlContainer.getWidth(), mLlContainer.getHeight(), 620);
    }

    /**
     * 保存草稿箱
     */
    private void onDraft() {
        // The listener supplies the editor state to DraftManager. Its onEnd marks the draft as a
        // template to be applied again, replaces its music with the loaded track when there is
        // one, saves it, and returns its id as the result.
        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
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
                return mDataHandler;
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
                mId = DraftManager.getInstance().getShortVideoInfoImp().getId();
                DraftManager.getInstance().getShortVideoInfoImp().setTemplate(true);
                DraftManager.getInstance().getShortVideoInfoImp().setAfreshApply(true);
                if (mLoadingSoundInfo != null) {
                    ArrayList<SoundInfo> soundInfos = new ArrayList<>();
                    soundInfos.add(mLoadingSoundInfo);
                    DraftManager.getInstance().getShortVideoInfoImp().setMusicInfos(soundInfos);
                }
                DraftManager.getInstance().update(DraftManager.getInstance().getShortVideoInfoImp(), true);//保存草稿
                DraftManager.getInstance().onExit();//退出
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode("", ""), mId);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        // The listener must be in place before the forced save starts, since its onEnd delivers
        // the result and closes the screen.
        DraftManager.getInstance().setShortInfo(null);
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }


    private void onEditText() {
        // Opens the collage text screen only for a checked row with at least one added text and an
        // existing collage; the result returns as request 622.
        ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (replaceMedia == null) {
            return;
        }
        int len = replaceMedia.getAddTextList().size();
        if (len < 1) {
            return;
        }
        int position = replaceMedia.getPosition();
        CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
        if (collageInfo == null) {
            return;
        }
        PipSubtitleActivity.newInstance(this, collageInfo, false, 622);
    }

    private void onProgress(int msec) {
        // Updates the time label with the value clamped to 0 through mDuration, and the seek bar
        // in proportion. With music enabled it also follows the scene under the player's position.
        int min = Math.min(msec, mDuration);
        String time = getTime(Math.max(0, min));
        mTvProgress.setText(time);
        mSbTime.setProgress((int) (msec * 1f / mDuration * mSbTime.getMax()));
        if (mDefaultSoundInfo != null) {
            int index = getCurrentIndex(getCurrentPosition());
            // When the scene changes, the original-volume slider is shown with that media's level,
            // or masked for images and silent clips, and the matching scene row is checked.
            if (mIndex != index) {
                mIndex = index;
                MediaObject mediaObject = mSceneList.get(index).getAllMedia().get(0);
                if (mediaObject.getMediaType() != MediaType.MEDIA_IMAGE_TYPE && mediaObject.isHasAudio()) {
                    mMaskVolume.setVisibility(View.GONE);
                    mSbOriginalVolume.setProgress(mediaObject.getMixFactor());
                } else {
                    mMaskVolume.setVisibility(View.VISIBLE);
                }
                int replace = -1;
                // Counts scene rows in mMediaList until the count reaches mIndex. With rows pip,
                // scene, scene and mIndex 1, the count reaches 1 at row 2, so row 2 is checked and
                // scrolled into view.
                for (int i = 0; i < mMediaList.size(); i++) {
                    ReplaceMedia media = mMediaList.get(i);
                    if (media.getMediaType() == ReplaceType.TypeScene) {
                        replace++;
                        if (replace >= mIndex) {
                            replace = i;
                            break;
                        }
                    }
                }
                mReplaceMediaAdapter.setChecked(replace);
                mRvMedia.scrollToPosition(mReplaceMediaAdapter.getChecked());
            }
        }
    }

    /**
     * 拍摄
     */
    private void onRecorder() {
        // Locked slots are ignored. The template's copy of the slot sets the recorder's limits, so
        // edits to the live slot do not change them.
        final ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (replaceMedia == null || replaceMedia.isLocking()) {
            return;
        }
        ReplaceMedia replaceMedia1 = null;
        for (ReplaceMedia media : mReplaceList) {
            if (replaceMedia.isSame(media)) {
                replaceMedia1 = media.copy();
                break;
            }
        }
        if (replaceMedia1 == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        final int type;
        final int max;
        // The locking type picks the recorder type (image 2, video 1, none 0) and the duration
        // limit (0 for images); any other locking type does nothing.
        if (replaceMedia1.getLockingType() == LockingType.LockingImage) {
            type = 2;
            max = 0;
        } else if (replaceMedia1.getLockingType() == LockingType.LockingVideo) {
            type = 1;
            max = replaceMedia1.getDuration();
        } else if (replaceMedia1.getLockingType() == LockingType.LockingNone) {
            type = 0;
            max = replaceMedia1.getDuration();
        } else {
            return;
        }
        String demoPath = PathUtils.getFilePath(TemplateManager.getInstance().getTemplateInfo().getPath(),
                StringDecoder.decode("", ""));
        // A demo media from the template folder is passed only if that file exists; otherwise null
        // goes to the recorder, whose result returns as request 621.
        MediaObject mediaObject = null;
        if (FileUtils.isExist(demoPath)) {
            try {
                mediaObject = new MediaObject(demoPath);
            } catch (InvalidArgumentException ignored) {
            }
        }
        RecorderNewActivity.onTemplate(this, mediaObject, type, max, 621);
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        // Keeps the position, pauses, rebuilds with loadVideo and seeks back, so an edit shows
        // without moving the playhead.
        int msec = getCurrentPosition();
        onProgress(msec);
        videoPause();
        loadVideo();
        onSeekTo(msec, false);
    }

    private void onReplace() {
        // Opens the media picker limited by the slot's locking type and duration; the result
        // returns as request 607. Locked slots and other locking types do nothing.
        final ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (replaceMedia == null || replaceMedia.isLocking()) {
            return;
        }
        if (replaceMedia.getLockingType() == LockingType.LockingImage) {
            SelectMediaActivity.replaceMedia(this, 2, false, replaceMedia.getDuration(), 607, false);
        } else if (replaceMedia.getLockingType() == LockingType.LockingVideo) {
            SelectMediaActivity.replaceMedia(this, 1, false, replaceMedia.getDuration(), 607, false);
        } else if (replaceMedia.getLockingType() == LockingType.LockingNone) {
            SelectMediaActivity.replaceMedia(this, 0, false, replaceMedia.getDuration(), 607, false);
        }
    }

    private void onResultInterceptCrop(int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Start defaults to -1 when the crop result carries no start time.
            float start = data.getFloatExtra(StringDecoder.decode("", ""), -1);
            RectF showRect = data.getParcelableExtra(StringDecoder.decode("", ""));
            RectF clipRect = data.getParcelableExtra(StringDecoder.decode("", ""));
            int angle = data.getIntExtra(StringDecoder.decode("", ""), 0);
            ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
            if (replaceMedia == null) {
                return;
            }
            // Grouped slots (group above 0) ask whether to crop the whole group; others are
            // cropped directly and the preview is rebuilt only when the crop applied.
            if (replaceMedia.getGroup() > 0) {
                onShowCropAlert(replaceMedia, clipRect, showRect, angle, start);
            } else {
                if (!cropMedia(replaceMedia, clipRect, showRect, angle, start)) {
                    return;
                }
                mReplaceMediaAdapter.notifyDataSetChanged();
                onRefresh();
                mVirtualVideoView.refresh();
            }
        }
    }

    private void onResultRecorder(int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Only the first returned path is used; if it cannot be opened, mediaObject stays
            // null, and replaceScene and replaceCollage ignore null media.
            ArrayList<String> selectedMedias = data.getStringArrayListExtra(StringDecoder.decode("", ""));
            if (selectedMedias != null && selectedMedias.size() > 0) {
                MediaObject mediaObject = null;
                try {
                    mediaObject = new MediaObject(selectedMedias.get(0));
                } catch (InvalidArgumentException ignored) {
                }
                final ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
                if (replaceMedia == null) {
                    return;
                }
                // Grouped slots ask first; a single slot is replaced directly, and the refresh is
                // skipped when replaceMedia returns true.
                if (replaceMedia.getGroup() > 0) {
                    onShowReplaceAlert(mediaObject, replaceMedia);
                } else {
                    if (replaceMedia(mediaObject, replaceMedia)) {
                        return;
                    }
                    mReplaceMediaAdapter.notifyDataSetChanged();
                    onRefresh();
                    mVirtualVideoView.refresh();
                }
            }
        }
    }

    private void onResultReplace(int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Handled the same way as recorder results: first path only, with a group prompt for
            // grouped slots.
            ArrayList<String> selectedMedias = data.getStringArrayListExtra(StringDecoder.decode("", ""));
            if (selectedMedias != null && selectedMedias.size() > 0) {
                MediaObject mediaObject = null;
                try {
                    mediaObject = new MediaObject(selectedMedias.get(0));
                } catch (InvalidArgumentException ignored) {
                }
                final ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
                if (replaceMedia == null) {
                    return;
                }
                if (replaceMedia.getGroup() > 0) {
                    onShowReplaceAlert(mediaObject, replaceMedia);
                } else {
                    if (replaceMedia(mediaObject, replaceMedia)) {
                        return;
                    }
                    mReplaceMediaAdapter.notifyDataSetChanged();
                    onRefresh();
                    mVirtualVideoView.refresh();
                }
            }
        }
    }

    private void onResultTrim(int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Copies the returned trim range onto the live media of the checked scene or pip slot;
            // other slot types are ignored.
            Scene scene = data.getParcelableExtra(StringDecoder.decode("", ""));
            if (scene == null) {
                return;
            }
            MediaObject mediaObject = scene.getAllMedia().get(0);
            ReplaceMedia replaceMediaCurrent = mReplaceMediaAdapter.getCurrentMedia();
            if (replaceMediaCurrent == null) {
                return;
            }
            int position = replaceMediaCurrent.getPosition();
            ReplaceType replaceType = replaceMediaCurrent.getMediaType();
            if (replaceType == ReplaceType.TypeScene) {
                if (position < 0 || position >= mSceneList.size()) {
                    return;
                }
                Scene scene1 = mSceneList.get(position);
                MediaObject mediaObject1 = scene1.getAllMedia().get(0);
                mediaObject1.setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());
            } else if (replaceType == ReplaceType.TypePip) {
                CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
                if (collageInfo == null) {
                    return;
                }
                MediaObject mediaObject1 = collageInfo.getMediaObject();
                mediaObject1.setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());
            } else {
                return;
            }
            mReplaceMediaAdapter.replace(mediaObject);
            onRefresh();
            mVirtualVideoView.refresh();
        }
    }

    /**
     * 应用逆向
     */
    private void onReverseShowAlert() {
        // Cancel turns reversal off and substitutes the media as it is. The other button keeps
        // reversal on and reverses the slots one by one from index 0, ending in replace.
        Dialog dialog = SysAlertDialog.createAlertDialog(this,
                getString(R.string.dialog_tips), getString(R.string.use_reverse_prompt),
                getString(R.string.cancel), R.color.confirm_exits,
                (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    mIsReverse = false;
                    replace();
                }, getString(R.string.edit_menu_upside_down), R.color.cancel,
                (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    mIsReverse = true;
                    reverse(0);
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onShowCropAlert(final ReplaceMedia replaceMedia, RectF clipRect, RectF showRect, int showAngle, float timeStart) {
        // The cancel button still crops the checked slot alone; the confirm button crops every
        // slot in its group.
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.replace_group_other_crop), getString(R.string.cancel),
                R.color.confirm_exits, (dialogInterface, which) -> {

                    if (!cropMedia(replaceMedia, clipRect, showRect, showAngle, timeStart)) {
                        return;
                    }
                    mReplaceMediaAdapter.notifyDataSetChanged();
                    onRefresh();
                    mVirtualVideoView.refresh();
                    dialogInterface.dismiss();

                }, getString(R.string.sure), R.color.cancel, (dialogInterface, which) -> {
                    cropGroupMedia(clipRect, showRect, showAngle, timeStart, replaceMedia.getGroup());
                    dialogInterface.dismiss();
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 是否放弃模板编辑
     */
    private void onShowEditAlert() {
        // Confirming saves the template as a draft through onDraft and closes the screen when
        // saving ends.
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.edit_draft), getString(R.string.cancel), R.color.confirm_exits,
                (dialogInterface, which) -> dialogInterface.dismiss(),
                getString(R.string.sure), R.color.cancel, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    onDraft();
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onShowReplaceAlert(final MediaObject mediaObject, final ReplaceMedia replaceMedia) {
        // The cancel button replaces only the checked slot; the confirm button gives each slot in
        // the group its own copy of the media.
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.replace_group_other), getString(R.string.cancel),
                R.color.confirm_exits, (dialogInterface, which) -> {
                    if (replaceMedia(mediaObject, replaceMedia)) {
                        return;
                    }
                    mReplaceMediaAdapter.notifyDataSetChanged();
                    onRefresh();
                    mVirtualVideoView.refresh();
                    dialogInterface.dismiss();

                }, getString(R.string.sure), R.color.cancel, (dialogInterface, which) -> {
                    replaceGroupMedia(mediaObject, replaceMedia.getGroup());
                    dialogInterface.dismiss();
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 切换菜单
     */
    private void onSwitchMenu(int index) {
        // The music panel is hidden first. Index 0 shows the media rows, 1 the text rows, and 2
        // the music panel, leaving the list as it was.
        mLlMenuMusic.setVisibility(View.GONE);
        if (index == 0) {
            mReplaceMediaAdapter.addStyles(mMediaList);
        } else if (index == 1) {
            mReplaceMediaAdapter.addStyles(mSubList);
        } else if (index == 2) {
            mLlMenuMusic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 音量
     */
    private void onVolume() {
        // The panel is built once. Its applyAll copies a volume to every scene or pip slot in the
        // checked row's group; ungrouped rows (group 0 or below) are left as they are.
        if (mVolumeFragment == null) {
            mVolumeFragment = VolumeNewFragment.newInstance();
            mVolumeFragment.setListener(new VolumeNewFragment.OnVolumeListener() {
                @Override
                public void onPause() {
                    onVideoPause();
                }

                @Override
                public void onSure() {
                    hideFragment();
                }

                /**
                 * 应用到组
                 * @param volume 音量
                 */
                @Override
                public void applyAll(int volume) {
                    ReplaceMedia replaceMediaCurrent = mReplaceMediaAdapter.getCurrentMedia();
                    if (replaceMediaCurrent == null) {
                        return;
                    }
                    int group = replaceMediaCurrent.getGroup();
                    if (group > 0) {
                        ArrayList<ReplaceMedia> groupMedia = mReplaceMediaAdapter.getGroupMedia(group);
                        if (groupMedia == null || groupMedia.size() <= 0) {
                            return;
                        }
                        for (ReplaceMedia replaceMedia : groupMedia) {
                            ReplaceType replaceType = replaceMedia.getMediaType();
                            int position = replaceMedia.getPosition();
                            MediaObject mediaObject = null;
                            if (replaceType == ReplaceType.TypeScene) {
                                if (position < 0 || position >= mSceneList.size()) {
                                    continue;
                                }
                                Scene scene = mSceneList.get(position);
                                mediaObject = scene.getAllMedia().get(0);
                            } else if (replaceType == ReplaceType.TypePip) {
                                CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
                                if (collageInfo != null) {
                                    mediaObject = collageInfo.getMediaObject();
                                }
                            }
                            if (mediaObject == null) {
                                continue;
                            }
                            // The volume is stored on the media and on its VideoOb tag, which is
                            // created from the media path when missing, before the media
                            // refreshes.
                            VideoOb videoOb = (VideoOb) mediaObject.getTag();
                            if (videoOb == null) {
                                videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                                mediaObject.setTag(videoOb);
                            }
                            videoOb.setMixFactor(volume);
                            mediaObject.setMixFactor(volume);
                            mediaObject.refresh();
                        }
                    }
                }
            });
        }

        ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        // Only unlocked scene or pip slots with an existing target open the panel.
        if (replaceMedia == null || replaceMedia.isLocking()) {
            return;
        }
        ReplaceType replaceType = replaceMedia.getMediaType();
        int position = replaceMedia.getPosition();
        if (replaceType == ReplaceType.TypeScene) {
            if (position < 0 || position >= mSceneList.size()) {
                return;
            }
            Scene scene = mSceneList.get(position);
            mVolumeFragment.setScene(scene);
        } else if (replaceType == ReplaceType.TypePip) {
            CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
            if (collageInfo == null) {
                return;
            }
            mVolumeFragment.setCollageInfo(collageInfo);
        } else {
            return;
        }
        changeFragment(mVolumeFragment);
    }

    private void play() {
        // Toggles playback based on the player's current state.
        if (isPlaying()) {
            videoPause();
        } else {
            videoStart();
        }
    }

    private void preLoad() {
        // Restores template segments for scenes and collages on a background thread, then builds
        // the first preview.
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                TemplateSegmentRestoreHelper helper = new TemplateSegmentRestoreHelper();
                ArrayList<CollageInfo> collageList = mDataHandler.getCollageList();
                helper.resetore(mSceneList, collageList);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                build();
            }
        });
    }

    /**
     * 需要替换
     */
    private void replace() {
        // Puts media into every unlocked slot that has some: scenes, pips (recording the original
        // image path for added text) and the watermark. It then copies every slot into mMediaList
        // with its media path as cover, shows the list and starts the first build.
        showLoading(getString(R.string.replacing_resources));
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);

        ArrayList<CollageInfo> collageList = mDataHandler.getCollageList();
        CollageInfo collageInfo = mDataHandler.getWatermark();
        for (ReplaceMedia replaceMedia : mReplaceList) {
            MediaObject mediaObject = replaceMedia.getMediaObject();
            if (mediaObject == null || replaceMedia.isLocking()) {
                continue;
            }
            int position = replaceMedia.getPosition();
            if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {
                replaceScene(replaceMedia.getMediaObject(), position);
            } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {
                // Pip positions outside the collage list are skipped.
                if (position < 0 || position >= collageList.size()) {
                    continue;
                }
                collageList.get(position).setAddTextOriginalImageUrl(replaceMedia.getMediaObject().getMediaPath());
                replaceCollage(replaceMedia.getMediaObject(), collageList.get(position));
            } else if (replaceMedia.getMediaType() == ReplaceType.TypeWater) {
                if (collageInfo != null) {
                    replaceMedia(replaceMedia.getMediaObject(), collageInfo.getMediaObject(), true);
                    collageInfo.setMedia(replaceMedia.getMediaObject(), null);
                }
            }
        }
        for (ReplaceMedia replaceMedia : mReplaceList) {
            if (replaceMedia != null) {
                if (replaceMedia.getMediaObject() != null) {
                    String path = replaceMedia.getMediaObject().getMediaPath();
                    replaceMedia.setCover(path);
                }
                mMediaList.add(replaceMedia.copy());
            }
        }

        // Watermark rows sort after all others; the rest follow timeline start.
        Collections.sort(mMediaList, (first, second) -> {
            if (first == null || second == null) {
                return 0;
            }
            if (first.getMediaType() == ReplaceType.TypeWater) {
                return 1;
            } else if (second.getMediaType() == ReplaceType.TypeWater) {
                return -1;
            }
            return first.getTimeLineStart() - second.getTimeLineStart();
        });
        mReplaceMediaAdapter.addStyles(mMediaList);
        // Marks the coming build as the first, so its onPlayerPrepared starts resetTemplate.
        mIsFirstBuild = true;
        preLoad();
    }

    /**
     * 替换画中画
     *
     * @param mediaObject 视频路径 或者 图片
     * @param collageInfo 画中画 数据
     */
    private void replaceCollage(@Nullable MediaObject mediaObject, final CollageInfo collageInfo) {
        // Null media or a null collage is ignored.
        if (mediaObject == null || collageInfo == null) {
            return;
        }
        // With added text, the media is first rendered with the collage's text into a cover image
        // on a background thread, and that image then replaces the collage's media. Without text,
        // the media replaces the collage's directly.
        if (collageInfo.getAddTextList().size() > 0) {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {

                // Carries the rendered cover's path from the background step to onEnd.
                String path = null;

                @Override
                public void onBackground() {
                    ArrayList<WordInfoExt> wordInfoExts = collageInfo.getAddTextList();
                    for (WordInfoExt ext : wordInfoExts) {
                        if (ext.isTemplate()) {
                            // Template text items restore their bubble before rendering, so the
                            // cover shows them styled.
                            ext.recoverBubble();
                        }
                    }
                    float width = mediaObject.getWidth();
                    float height = mediaObject.getHeight();
                    // The cover is rendered at the media's own ratio: 1080 by 1920 gives 0.5625.
                    float newAp = width * 1f / height;
                    path = CoverUtils.getCover(TemplateUseActivity.this, newAp, 0, (virtual) -> {
                        addDataSource(mediaObject.copy(), virtual, collageInfo.getAddTextList());
                    });
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    try {
                        MediaObject newMediaObject = new MediaObject(path);
                        DataManager.removeCollage(mVirtualVideo, collageInfo, false);

                        replaceCollageNew(newMediaObject, collageInfo, false);
                        // The collage was removed above, so it is inserted again after its media
                        // changes; an unopenable cover path leaves it out of the model.
                        upInsertCollage(collageInfo);
                        mReplaceMediaAdapter.replace(newMediaObject);
                    } catch (InvalidArgumentException ignored) {
                    }
                }
            });

        } else {
            replaceCollageNew(mediaObject, collageInfo, true);
        }
    }

    /**
     * 替换画中画
     *
     * @param mediaObject 素材
     * @param collageInfo 画中画 数据
     */
    private void replaceCollageNew(MediaObject mediaObject, @NonNull CollageInfo collageInfo, boolean resetDefaultAnimTw) {
        // Fitting and effect handling are delegated to TemplateUseHandler, and the adapter row
        // shows the media it returns.
        mediaObject = TemplateUseHandler.replaceCollageNew(mediaObject,
                collageInfo, resetDefaultAnimTw, mAspectRatio, mDataHandler.getEffectList());
        mReplaceMediaAdapter.replace(mediaObject);
    }

    private void replaceGroupMedia(final MediaObject mediaObject, int group) {
        // Each slot gets its own copy of the media, so grouped slots never share one object; the
        // preview rebuilds once afterwards.
        ArrayList<ReplaceMedia> groupMedia = mReplaceMediaAdapter.getGroupMedia(group);
        if (groupMedia != null && groupMedia.size() > 0) {
            for (ReplaceMedia replaceMedia : groupMedia) {
                replaceMedia(mediaObject.copy(), replaceMedia);
            }
            mReplaceMediaAdapter.notifyDataSetChanged();
            onRefresh();
            mVirtualVideoView.refresh();
        }
    }

    private void replaceScene(MediaObject mediaObject, int position) {
        // Builds a new Scene instead of editing the old one. It fits the media, copies the blur,
        // background path and color settings (or -1, null and 0 without a tag), picks a
        // background, keeps the transition and adds a copy of the media.
        if (mediaObject == null) {
            return;
        }
        if (position < 0 || position >= mSceneList.size()) {
            return;
        }
        List<MediaObject> mediaObjectList = mSceneList.get(position).getAllMedia();
        if (mediaObjectList == null || mediaObjectList.size() <= 0) {
            return;
        }
        MediaObject oldMediaObject = mediaObjectList.get(0);
        replaceMedia(mediaObject, oldMediaObject, true);
        Scene oldScene = mSceneList.get(position);
        ExtSceneParam extSceneParam = (ExtSceneParam) oldScene.getTag();
        Scene scene = VirtualVideo.createScene();
        ExtSceneParam tag = new ExtSceneParam();
        if (extSceneParam != null) {
            tag.setBgBlur(extSceneParam.getBgBlur());
            tag.setBgPath(extSceneParam.getBgPath());
            tag.setColor(extSceneParam.getColor());
        } else {
            tag.setBgBlur(-1);
            tag.setBgPath(null);
            tag.setColor(0);
        }
        scene.setTag(tag);
        // When the old background was made from the old media itself, a new background is made
        // from the new media at the text layout's size. Otherwise an image background is kept if a
        // background path is set, or else the background color.
        if (oldScene.getBackground() != null && oldScene.getBackground().getMediaPath().equals(oldMediaObject.getMediaPath())) {
            try {
                MediaObject newMediaObject = new MediaObject(mediaObject.getMediaPath());
                Utils.backgroundBlur(mediaObject, newMediaObject, tag.getBgBlur(), mVirtualVideoView.getWordLayout().getWidth(), mVirtualVideoView.getWordLayout().getHeight());
                scene.setBackground(newMediaObject);
            } catch (InvalidArgumentException ignored) {
            }
        } else {
            if (!TextUtils.isEmpty(tag.getBgPath())) {
                scene.setBackground(oldScene.getBackground());
            } else {//背景颜色
                scene.setBackground(oldScene.getBackgroundColor());
            }
        }
        scene.setTransition(oldScene.getTransition());
        scene.addMedia(mediaObject.copy());
        mSceneList.set(position, scene);
    }

    private void resetTemplate() {
        // After 500 ms, restores the template's extras onto the model at the container's size on a
        // background thread, and collects the recovered in and out animations of text items that
        // are not yet downloaded.
        mLlContainer.postDelayed(() -> ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                int width = mLlContainer.getWidth();
                int height = mLlContainer.getHeight();
                RestoreShortVideoHelper helper = new RestoreShortVideoHelper();
                helper.restoreTemplate(TemplateUseActivity.this, mVirtualVideo,
                        mVirtualVideoView, mDataHandler, mSceneList, width, height);
                ArrayList<WordInfoExt> wordInfoExts = mDataHandler.getWordNewList();
                if (wordInfoExts != null && wordInfoExts.size() > 0) {
                    for (WordInfoExt ext : wordInfoExts) {
                        AnimInfo animInfo = ext.getRecoverInAnim();
                        if (animInfo != null) {
                            if (!animInfo.isDownloaded()) {
                                mDownAnimList.add(animInfo);
                            }
                        }
                        animInfo = ext.getRecoverOutAnim();
                        if (animInfo != null) {
                            if (!animInfo.isDownloaded()) {
                                mDownAnimList.add(animInfo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Marks the startup chain so the rebuild from downAnimEnd triggers MSG_INIT.
                mReplaceEnd = true;
                // Downloads only when something is missing and the network check returns nonzero;
                // otherwise it goes straight to downAnimEnd with the counter reset.
                if (mDownAnimList.size() > 0 && CoreUtils.checkNetworkInfo(TemplateUseActivity.this) != 0) {
                    downAnim();
                } else {
                    mDownAnimNum = 0;
                    downAnimEnd();
                }
            }
        }), 500);
    }

    /**
     * 逆向
     */
    private void reverse(final int index) {
        // Walks mReplaceList recursively by index. Scene and pip slots with media go to
        // reverseScene or reverseCollage, which continue with the next index from their callback
        // or at once; other entries are skipped. Past the end it calls replace, so substitution
        // runs after all reversals.
        if (index < 0) {
            return;
        }
        if (index >= mReplaceList.size()) {
            replace();
            return;
        }
        ReplaceMedia replaceMedia = mReplaceList.get(index);
        if (replaceMedia.getMediaObject() != null) {
            if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {
                reverseScene(index, replaceMedia);
            } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {
                reverseCollage(index, replaceMedia);
            } else {
                reverse(index + 1);
            }
        } else {
            reverse(index + 1);
        }
    }

    /**
     * Reads the reverse marker from the first media of the first scene. On a result the slot's
     * media in mReplaceList becomes the reversed one; a failure keeps the original and moves on.
     */
    private void reverseCollage(final int index, ReplaceMedia replaceMedia) {
        int position = replaceMedia.getPosition();
        final int nextIndex = index + 1;
        final ArrayList<CollageInfo> collageInfos = mDataHandler.getCollageList();
        if (position < 0 || position >= collageInfos.size()) {
            reverse(nextIndex);
            return;
        }
        List<MediaObject> mediaList = mSceneList.get(0).getAllMedia();
        if (mediaList == null || mediaList.size() <= 0) {
            reverse(nextIndex);
            return;
        }
        MediaObject newMediaObject = mediaList.get(0);
        boolean isReverse = reverseMedia(newMediaObject, replaceMedia.getMediaObject(), new ReverseHandler.IReverseFailedCallback() {
            @Override
            public void onResult(@Nullable MediaObject result) {
                if (result != null) {
                    mReplaceList.get(index).setMediaObject(result);
                }
                reverse(nextIndex);
            }

            @Override
            public void onFailed() {
                reverse(nextIndex);
            }
        });
        if (isReverse) {
            return;
        }
        reverse(nextIndex);
    }

    /**
     * The first argument only supplies the marker; the second is the media that gets reversed. It
     * returns true only when reversal is on and the marker's VideoOb pack is flagged; the
     * ReverseHandler then reports later through the callback. Any missing piece returns false so
     * the caller goes on at once.
     */
    private boolean reverseMedia(MediaObject newMediaObject, MediaObject oldMediaObject, ReverseHandler.IReverseFailedCallback callback) {
        if (!mIsReverse) {
            return false;
        }
        if (newMediaObject == null || oldMediaObject == null || callback == null) {
            return false;
        }
        VideoOb videoOb = (VideoOb) newMediaObject.getTag();
        if (videoOb == null) {
            return false;
        }
        VideoObjectPack objectPack = videoOb.getVideoObjectPack();
        if (objectPack == null) {
            return false;
        }
        if (!objectPack.isReverse) {
            return false;
        }
        ReverseHandler handler = new ReverseHandler(this);
        handler.reverseMedia(oldMediaObject, objectPack.type, callback);
        return true;
    }

    /**
     * Reads the reverse marker from the scene at the slot's position; the result is handled as in
     * reverseCollage.
     */
    private void reverseScene(final int index, ReplaceMedia replaceMedia) {
        int position = replaceMedia.getPosition();
        final int nextIndex = index + 1;
        if (position < 0 || position >= mSceneList.size()) {
            reverse(nextIndex);
            return;
        }
        List<MediaObject> mediaList = mSceneList.get(position).getAllMedia();
        if (mediaList == null || mediaList.size() <= 0) {
            reverse(nextIndex);
            return;
        }
        MediaObject newMediaObject = mediaList.get(0);
        boolean isReverse = reverseMedia(newMediaObject, replaceMedia.getMediaObject(), new ReverseHandler.IReverseFailedCallback() {
            @Override
            public void onResult(@Nullable MediaObject result) {
                if (result != null) {
                    mReplaceList.get(index).setMediaObject(result);
                }
                reverse(nextIndex);
            }

            @Override
            public void onFailed() {
                reverse(nextIndex);
            }
        });
        if (isReverse) {
            return;
        }
        reverse(nextIndex);
    }

    private void showLoading(String text) {
        // The dialog is reused across calls; a later call only replaces its text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                    .setCanceledOnTouchOutside(false).create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        mLoadingDialog.setProgress(text);
    }

    private void showMenu(View anchor, boolean isVideo, boolean isWord) {
        // Any earlier popup is closed first, so only one is ever shown.
        if (mPopMenu != null) {
            mPopMenu.dismiss();
            mPopMenu = null;
        }
        if (anchor == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_use_menu, null);
        mPopMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.btn_replace).setOnClickListener(v -> {
            onReplace();
            mPopMenu.dismiss();
            mPopMenu = null;
        });

        view.findViewById(R.id.btn_crop).setOnClickListener(v -> {
            onCrop();
            mPopMenu.dismiss();
            mPopMenu = null;
        });

        // Each action runs against the checked row and then closes the popup.
        view.findViewById(R.id.btn_recorder).setEnabled(true);
        view.findViewById(R.id.btn_recorder).setOnClickListener(v -> {
            onRecorder();
            mPopMenu.dismiss();
            mPopMenu = null;
        });

        if (isWord) {
            view.findViewById(R.id.btn_text).setEnabled(true);
            view.findViewById(R.id.btn_text).setOnClickListener(v -> {
                onEditText();
                mPopMenu.dismiss();
                mPopMenu = null;
            });
        } else {
            view.findViewById(R.id.btn_text).setEnabled(false);
        }

        if (isVideo) {
            view.findViewById(R.id.btn_volume).setOnClickListener(v -> {
                onVolume();
                mPopMenu.dismiss();
                mPopMenu = null;
            });
        } else {
            view.findViewById(R.id.btn_volume).setEnabled(false);
        }

        mPopMenu.setAnimationStyle(R.style.vemultitrack_popup);
        // The background drawable lets outside touches dismiss the popup on platform versions that
        // require one.
        mPopMenu.setBackgroundDrawable(new ColorDrawable(0));
        mPopMenu.setOutsideTouchable(true);
        mPopMenu.setFocusable(true);
        // The computed position is raised by 6 dp above the anchor.
        int[] location = PopUtils.calculatePopWindowPos(anchor, view);
        location[1] -= CoreUtils.dip2px(this, 6);
        mPopMenu.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    private void upInsertCollage(CollageInfo collageInfo) {
        // Finds the collage in the pip sort order and passes the next pip, or null when the
        // collage is last or not found, to DataManager.upInsertCollage.
        int index = mDataHandler.getPipSortList().indexOf(collageInfo);
        IPip temp = null;
        if (index >= 0 && index < mDataHandler.getPipSortList().size() - 1) {
            temp = mDataHandler.getPipSortList().get(index + 1);
        }
        DataManager.upInsertCollage(mVirtualVideo, collageInfo, temp);
    }

    private void videoPause() {
        // Safe to call after onDestroy because both views are checked; the icon switches to play.
        if (mVirtualVideoView != null) {
            mVirtualVideoView.pause();
        }
        if (mBtnPlay != null) {
            mBtnPlay.setImageResource(R.drawable.btn_edit_play);
        }
    }

    private void videoStart() {
        // Assumes the views exist; only play calls it, and play is reached through MSG_PLAY and
        // the play button.
        mVirtualVideoView.start();
        mBtnPlay.setImageResource(R.drawable.btn_edit_pause);
    }

    private void videoStop() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
        }
        mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 once the player has been released.
        if (mVirtualVideoView != null) {
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        }
        return 0;
    }

    public Scene getCurrentScene() {
        // The scene under the player's position, found through getCurrentIndex.
        int index = getCurrentIndex(getCurrentPosition());
        return mSceneList.get(index);
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    /**
     * 获取当前时间位置 的 scene
     */
    public Scene getIndexScene(int time) {
        // Returns the first scene whose running end reaches the time. With scenes of 2 s and 3 s,
        // 1500 gives the first scene and 4000 the second, while 9000 passes every end and falls
        // back to the first scene.
        int index = 0;
        for (Scene scene : mSceneList) {
            index += Utils.s2ms(scene.getDuration());
            if (time <= index) {
                return scene;
            }
        }
        return mSceneList.get(0);
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mDataHandler;
    }

    @Override
    public float getPreviewAsp() {
        // Reports the data handler's ratio, which may differ from mAspectRatio.
        return mDataHandler.getAsp();
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results by the request code each launcher used: 607 replace, 619 trim, 620 crop,
        // 621 record, 622 collage text; 617 goes to the music fragment.
        if (requestCode == 607) {
            //替换
            onResultReplace(resultCode, data);
        } else if (requestCode == 619) {
            //修剪
            onResultTrim(resultCode, data);
        } else if (requestCode == 620) {
            //剪辑
            onResultInterceptCrop(resultCode, data);
        } else if (requestCode == 621) {
            //拍摄
            onResultRecorder(resultCode, data);
        } else if (requestCode == 617) {
            if (mMusicFragment != null) {
                mMusicFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 622) {
            editPipText(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        //层层返回
        if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            // Back closes one layer at a time. A visible panel passes back to its fragment and
            // hides only when the fragment returns 0; otherwise the export handler goes first,
            // then an open popup, and only then does the screen finish.
            if (mCurrentFragment != null && mCurrentFragment.onBackPressed() == 0) {
                hideFragment();
            }
        } else {
            if (mExportHandler != null) {
                if (mExportHandler.onBackPressed() == 0) {
                    if (mPopMenu != null && mPopMenu.isShowing()) {
                        mPopMenu.dismiss();
                        mPopMenu = null;
                    } else {
                        finish();
                    }

                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_use);
        // Work starts only after permissions are granted, since onPermissionsSuccess is what calls
        // init.
        AppConfiguration.fixAspectRatio(this);
        checkPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are cleared first so a delayed MSG_INIT or MSG_PLAY cannot reach
        // released players.
        mHandler.removeCallbacksAndMessages(null);
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        final AnalyzerManager analyzerManager = AnalyzerManager.getInstance();
        // Pairs with the analyzer's init call in init.
        analyzerManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the preview and removes the loading dialog.
        videoPause();
        hideLoading();
    }

    @Override
    public void onPermissionsSuccess() {
        init();
    }

    @Override
    public void onSeekTo(int msec, boolean isLoop) {
        // Clamps the seek to 0 through mDuration and converts it to seconds; 9000 on an 8000 ms
        // video seeks to 8 s, while onProgress clamps its own label.
        int max = Math.max(0, Math.min(msec, mDuration));
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(max));
        }
        onProgress(msec);
    }

    @Override
    public void onSuccess() {
        // Measuring has finished, so playback starts after 200 ms.
        mHandler.sendEmptyMessageDelayed(MSG_PLAY, 200);
    }

    @Override
    public void onVideoPause() {
        videoPause();
    }

    /**
     * Handles the reply from the custom export guide. It reads the watermark flag (true by
     * default) and whether to use the current config, then unregisters itself so the reply is
     * handled once.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), StringDecoder.decode("", ""))) {
                mWithWatermark = intent.getBooleanExtra(StringDecoder.decode("", ""), true);
                boolean currentConfig = intent.getBooleanExtra(StringDecoder.decode("", ""), false);
                LocalBroadcastManager.getInstance(TemplateUseActivity.this).unregisterReceiver(mReceiver);
                VideoConfig videoConfig;
                if (currentConfig) {
                    videoConfig = mExportHandler.getConfig();
                } else {
                    // Without the current config, a new one is built from the SDK export settings:
                    // minimum side with the data handler's ratio, bit rate, frame rate and a blue
                    // background.
                    ExportConfiguration currentExportConfig = SdkEntry.getSdkService().getExportConfig();
                    videoConfig = new VideoConfig();
                    videoConfig.setAspectRatio(currentExportConfig.getVideoMinSide(), mDataHandler.getAsp());
                    videoConfig.setVideoEncodingBitRate(currentExportConfig.getVideoBitRateBps());
                    videoConfig.setVideoFrameRate(currentExportConfig.getVideoFrameRate());
                    videoConfig.setBackgroundColor(Color.BLUE);
                }
                exportVideo(videoConfig);

            }
        }
    };

}
