/*
 * Builds and previews a music photo album: image paths from the launching intent become one Scene
 * each, which are shown either as plain scenes or laid into the pages of an animated template,
 * with music, a filter and subtitles on top, and played in a VirtualVideoView. A rebuild runs
 * loadVideoSource, then loadAeFragment and applyFragmentInfo, then prepareVideoSource, which binds
 * media to template layers, fills the video through addDataSource, sizes the preview and
 * recomputes the per-image marker times. Those markers live in segmentRanges and are indexed by
 * album position. So after any edit to scenes, the code calls updateTemplateMedia and then
 * setPlaybackEnabled(false) to rebuild. The album adapter shows the scenes plus one trailing null
 * entry, and selectedIndex ties an adapter item to a scene and its marker.
 */
package net.dalrivio.lite.demo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bitmap.BitmapCache;

import app.cache.MediaCache;
import app.cache.ResourceRecordStore;
import app.cache.StyleInfoStore;
import app.style.StyleLoader;
import app.style.TypefaceCache;

import com.bumptech.glide.Glide;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.AEFragmentUtils;
import com.alvaza.utils.MiscUtils;

import decoder.StringDecoder;

import app.editor.EditData;
import app.editor.VideoEditorView;
import host.FilterHost;

import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.StoragePaths;
import editor.SubtitleUtils;
import app.media5.TimeFormatter;

import track.TrackSelection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import listener.LineCallback;
import listener.SceneProvider;

import app.media.model.TimedFragment;
import app.media.model.Vector3;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.adapter.AESortMediaAdapter;
import net.dalrivio.lite.adapter.MusicAEAdapter;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.demo.fragment.MusicAEFragment;
import net.dalrivio.lite.demo.fragment.MusicFactorFragment;
import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.SelectMediaActivity;
import net.dalrivio.publik.fragment.FilterFragmentLookup;
import net.dalrivio.publik.fragment.FilterFragmentLookupBase;
import net.dalrivio.publik.fragment.SubtitleFragment;
import net.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.publik.listener.RecycItemTouchHelperCallback;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.dalrivio.publik.model.particle.BackgroundMedia;
import net.dalrivio.publik.ui.VoisePlayingIcon;
import net.dalrivio.publik.utils.AETemplateUtils;
import net.dalrivio.publik.utils.CommonStyleUtils;
import net.dalrivio.publik.utils.RecyclerUtil;

import org.json.JSONException;

// 音乐相册
public class MusicAlbumActivity extends LiteBaseActivity implements TrackSelection, VideoEditorView, FilterHost, SceneProvider, LineCallback {
    /**
     * Assigned once in onCreate and not read anywhere else in this class.
     */
    public String TAG;

    //用于预览
    public VirtualVideo editorVideo;
    public TextView videoTab;
    public ImageView addButton;
    public ImageView playButton;
    /**
     * Album order is the order media are bound to template layers and the order in which
     * segmentRanges entries are produced. Each scene built here holds one media object.
     */
    public List<Scene> scenes = new ArrayList<>();
    public ExportConfiguration exportConfig = null;
    public UIConfiguration uiConfig = null;
    public View previewParent;
    public PreviewFrameLayout previewFrame;
    public SubtitleFragment subtitleFragment;
    /**
     * Id of the bottom-menu tab currently shown. menuClickListener reads it to undo the old tab's
     * layout before switching, and several callbacks branch on it.
     */
    public int menuId;
    public SeekBar timeSeekBar;
    public TextView playTimeText;
    public TextView totalTimeText;
    public FilterFragmentLookupBase filterFragment;
    public FrameLayout wordsContainer;
    public TextView defaultTab, networkTab, localTab;
    public RecyclerView albumRecycler;
    public TextView musicTypeText, musicNameText;
    public TextView selectedTab;
    public LinearLayoutManager layoutManager;
    /**
     * Set when a music source picker is launched, and shown in musicTypeText only when result 1000
     * comes back OK.
     */
    public String musicSourceLabel;
    public AESortMediaAdapter albumAdapter;
    /**
     * Read from the intent in onCreate. If it is null or empty, the activity finishes before any
     * view is set up.
     */
    public List<String> initialPaths;
    /**
     * Parsed in onCreate from a bundled asset. It stays null if the file is missing or fails to
     * parse, and in that case init builds plain scenes instead of applying it.
     */
    public AETemplateInfo defaultTemplate = null;
    public boolean editable = false;
    /**
     * Music picked by the user. When it is null, addDataSource falls back to the template's own
     * music, if any.
     */
    public Music selectedMusic;
    /**
     * Index into scenes, and into segmentRanges, of the selected album item. A value of -1 makes
     * applyFragmentInfo select the first item instead of seeking.
     */
    public int selectedIndex = -1;
    public MusicFactorFragment musicFactorFragment;
    /**
     * Start at 1 and are overwritten from currentFragmentInfo. Only when both are positive is the
     * album item marked editable.
     */
    public int previewWidth = 1;
    public int previewHeight = 1;
    /**
     * Music mix level, default 100. openMusicFactor copies lastMusicFactor into musicFactor, the
     * slider writes lastMusicFactor, and cancelling re-applies musicFactor, the value held when
     * the panel opened.
     */
    public int lastMusicFactor = 100;
    public int musicFactor = 100;
    /**
     * Number of EDIT layers in the template fragment, which is how many images fit on one page.
     */
    public int editLayerCount;
    public AETemplateInfo templateInfo;
    public List<MediaObject> mediaObjects;
    public MusicAEFragment musicAeFragment;
    /**
     * Timeline start and end, in seconds, of each body page placed on editorVideo. It is filled
     * only while laying out editorVideo, so export and temp projects leave it untouched.
     */
    public List<TimedFragment> fragmentSegments = new ArrayList<>();
    public AEFragmentInfo currentFragmentInfo;
    /**
     * Set after an image is replaced or edited. The next asynchronous template load then seeks to
     * the selected item's marker and clears the flag.
     */
    public boolean seekAfterLoad;
    public RelativeLayout subLayout;
    public RelativeLayout previewLayout;
    public View timeLayout;
    public VirtualVideoView previewView;
    public VoisePlayingIcon playingIcon;
    /**
     * Total length in ms, taken when the player is prepared. seekTo clamps to it, so before the
     * first prepare every seek lands on 0.
     */
    public int durationMs = 0;
    public TextView[] tabs;
    /**
     * Tapping the preview toggles play and pause. Taps do nothing while playIconEnabled is false,
     * which is the case during subtitle editing.
     */
    public View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playIconEnabled) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        }
    };

    /**
     * Runs from the collage-refresh completion callback in build, once the preview has been
     * resized.
     */
    private void buildDeferredVideo(VirtualVideo editorVideo) {
        buildVideoToPreview(editorVideo);
    }

    /**
     * Callback for asyncGetPreviewSize. With a null size the aspect ratio is left as it is, and
     * build skips the resize check.
     */
    private void onPreviewSizeReady(BaseVirtual.Size size) {
        if (size != null) {
            //将Preview大小，设置宽高比例
            previewView.setPreviewAspectRatio((float) size.width / size.height);
        }
        build(editorVideo, size);
    }

    /**
     * Deferred form of the adapter refresh that notifyAlbumChanged posts while the RecyclerView is
     * computing its layout.
     */
    private void notifyAlbumAdapter() {
        albumAdapter.notifyDataSetChanged();
    }

    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playIconEnabled) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        }
    };

    public View.OnClickListener addClickListener = this::onAddMediaClicked;

    /**
     * Opens the media picker in append mode. Its last argument equals addRequestCode, the code
     * onActivityResult treats as appended media. The view argument is ignored, which lets the
     * adapter's item click pass null.
     */
    private void onAddMediaClicked(View unused) {
        SelectMediaActivity.openForAppend(this,
                true, false, 2, 0, 20);
    }

    /**
     * Result code for appended images. Matching the launch value lets the selected media be
     * appended to scenes.
     */
    public final int addRequestCode = 20;
    /**
     * Body of releaseTask, run 1.5 s after scheduleRelease.
     */
    private void releaseVideoTask() {
        releaseVideo();
    }
    /**
     * No-op handler for the OK button of the delete-refused alert. The dialog's button closes it.
     */
    public static void ignoreAlertClick(DialogInterface unused, int which) {
    }
    /**
     * Result code for replacing the selected image with a single new one.
     */
    public final int replaceRequestCode = 30;
    /**
     * Square aspect ratio used for the preview until the player reports real video dimensions.
     */
    public final float defaultAspect = 1f;
    /**
     * No-op cancel handler for the delete confirmation dialog.
     */
    public static void ignoreDialogClick(DialogInterface unused, int which) {
    }

    /**
     * Switching tabs has two phases. First the layout of the tab recorded in menuId is undone,
     * then menuId is updated and the new tab's panel is shown. Clicking the tab that is already
     * active returns at once, so nothing is torn down twice.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View mview) {
            final int inDemoCount = mview.getId();
            if (menuId == inDemoCount) return;
            final long inDemoCount2 = System.currentTimeMillis();
            if (menuId == R.id.rb_album) {
                setViewVisibility(R.id.ll_album, false);
            } else if (menuId == R.id.rb_word) {
                // Leaving the subtitle tab restores the title bar, player menu, time row and
                // editor groups hidden by showSubtitleEditor, and removes the subtitle fragment.
                setViewVisibility(R.id.titlebar_layout, true);
                setViewVisibility(R.id.fl_fragment_container, false);
                setViewVisibility(R.id.rlPlayerBottomMenu, true);

                timeLayout.setVisibility(View.VISIBLE);
                setViewVisibility(R.id.llEditorGroups, true);
                removeFragment(subtitleFragment);
            } else if (menuId == R.id.rb_music) {
                setViewVisibility(R.id.ll_music, false);
            } else if (menuId == R.id.rb_lottie) {
                setViewVisibility(R.id.fl_ae, false);
            } else if (menuId == R.id.rb_filter) {
                // Leaving the filter tab resets the sub-layout to its fixed dp_211 height, hides
                // the filter container and rebuilds the preview view.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subLayout.getLayoutParams();
                layoutParams.height = (int) getResources().getDimension(R.dimen.dp_211);
                subLayout.setLayoutParams(layoutParams);
                setViewVisibility(R.id.fllter_fragment_container, false);
                previewView.build();
            }

            // menuId is updated before the show methods run, so callbacks fired while the new
            // panel opens see the new tab.
            menuId = inDemoCount;
            if (inDemoCount == R.id.rb_lottie) {
                showMusicAeFragment();
            } else if (inDemoCount == R.id.rb_word) {
                showSubtitleEditor();
            } else if (inDemoCount == R.id.rb_album) {
                showAlbumPanel();
            } else if (inDemoCount == R.id.rb_music) {
                onMusic();
            } else if (inDemoCount == R.id.rb_filter) {
                onFilter();
            } else {
                new StringBuilder().append(StringDecoder.decode("", "")).append(inDemoCount);
            }
        }
    };

    /**
     * Rejection handler for the shared executor. It does nothing, so a task submitted while the
     * 100-slot queue is full is dropped without running.
     */
    public static void onTaskRejected(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }

    /**
     * Lays the template out on a seconds timeline: an optional opening slice, every page in
     * fragmentInfos back to back, then an optional ending slice. Background media and blend
     * effects are split into the same three spans. Example: opening 2, ending 3, template 10 s
     * long, two pages with no preset trim. Each page trims to [2,7] and lasts 5 s, so pages sit at
     * 2 and 7, the ending at 12, and the total is 15 s, stored as 15000 ms.
     */
    public final void layoutVideoTimeline(final VirtualVideo video) {
        final boolean isEditorVideo = video == editorVideo;
        if (isEditorVideo) {
            // Only the editor project resets the recorded page spans, so building an export or
            // temp project never disturbs the segments the album relies on.
            fragmentSegments.clear();
        }
        // Copy of the whole template fragment, from which the opening and ending slices are cut
        // without changing templateInfo's own fragment.
        final AEFragmentInfo templateFragment = templateInfo.getAEFragmentInfo().copy();
        final float opening = templateInfo.getOpening();
        float timeline;
        //片头
        if (opening > 0.0f) {
            // Opening slice covers the template's first opening seconds. It is added without a
            // timeline position, and the cursor moves past it.
            final AEFragmentInfo openingInfo = templateFragment.copy();
            openingInfo.setTrimStart(0.0f);
            openingInfo.setTrimEnd(opening);
            video.addAEFragment(openingInfo);
            timeline = opening;
        } else {
            timeline = 0.0f;
        }
        final float ending = templateInfo.getEnding();
        final int size = fragmentInfos.size();
        for (int index = 0; index < size; index++) {
            final AEFragmentInfo info = fragmentInfos.get(index);
            // Every page drops the opening seconds that the separate opening slice already shows.
            info.setTrimStart(opening);
            // trimEnd is filled only when not already positive. A cut made by bindMediaToLayers on
            // a page that ran out of images is therefore kept, and other pages stop where the
            // ending slice begins.
            if (!(info.getTrimEnd() > 0.0f)) {
                if (ending > 0.0f) {
                    info.setTrimEnd(info.getDuration() - ending);
                } else {
                    info.setTrimEnd(info.getDuration());
                }
            }
            video.addAEFragment(info, timeline);
            final float duration = info.getTrimEnd() - info.getTrimStart();
            if (isEditorVideo) {
                // Records where this page sits on the timeline. rebuildSegments turns these spans
                // into per-image marker times.
                fragmentSegments.add(new TimedFragment(timeline, timeline + duration, info));
            }
            timeline += duration;
        }
        //片尾
        if (ending > 0.0f) {
            final AEFragmentInfo endingInfo = templateFragment.copy();
            // Ending slice is the template's last ending seconds, placed after the final page.
            endingInfo.setTrimStart(templateFragment.getDuration() - ending);
            endingInfo.setTrimEnd(templateFragment.getDuration());
            video.addAEFragment(endingInfo, timeline);
            timeline += ending;
        }
        // Stores the total laid-out length in ms in the shared edit data.
        EditData.getInstance().setCurrentTime(MiscUtils.s2ms(timeline));
        //背景媒体按片头、正文、片尾分段添加
        for (BackgroundMedia media : templateInfo.getBackground()) {
            // A background that yields no MediaObject is skipped entirely.
            final MediaObject mediaObject = media.toMediaObject();
            if (mediaObject != null) {
                final MediaObject openingMedia = mediaObject.copy();
                if (opening > 0.0f) {
                    openingMedia.setTimeRange(0.0f, opening);
                    openingMedia.setTimelineRange(0.0f, opening);
                    video.addBackgroundMedia(openingMedia);
                }
                // End of the page area on the timeline. With the example above it is 15 - 3 = 12.
                final float bodyEnd = timeline - ending;
                // Body span is added only when it has positive length, for example not when no
                // page was placed and the opening fills the start.
                if (opening < bodyEnd) {
                    final MediaObject bodyMedia = mediaObject.copy();
                    // Source range skips the media's own opening and ending seconds, while the
                    // timeline range spans all pages between them.
                    bodyMedia.setTimeRange(opening, mediaObject.getDuration() - ending);
                    bodyMedia.setTimelineRange(opening, bodyEnd);
                    video.addBackgroundMedia(bodyMedia);
                }
                if (ending > 0.0f) {
                    final MediaObject endingMedia = mediaObject.copy();
                    endingMedia.setTimeRange(mediaObject.getDuration() - ending, mediaObject.getDuration());
                    endingMedia.setTimelineRange(bodyEnd, timeline);
                    video.addBackgroundMedia(endingMedia);
                }
            }
        }
        //混合特效同样分段添加
        for (BlendEffectObject effect : templateInfo.getBlendEffectObject()) {
            final BlendEffectObject openingEffect = effect.copy();
            if (opening > 0.0f) {
                openingEffect.setTimelineRange(0.0f, opening);
                openingEffect.setTimeRange(0.0f, opening);
                video.addMVEffect(openingEffect);
                // Software decoding is forced when the template asks for it, or, on the editor
                // project only, when the effect's media path is not the same. The && binds before
                // the ||, so isSwDecode alone is enough.
                if (!openingEffect.isSameMediaPath() && video == editorVideo || templateInfo.isSwDecode()) {
                    openingEffect.setForceSWDecoder(true);
                }
            }
            final float mediaDuration = VirtualVideo.getMediaInfo(effect.getMediaPath(), null);
            final float bodyEnd = timeline - ending;
            if (opening < bodyEnd) {
                final BlendEffectObject bodyEffect = effect.copy();
                bodyEffect.setTimeRange(opening, mediaDuration - ending);
                bodyEffect.setTimelineRange(opening, bodyEnd);
                video.addMVEffect(bodyEffect);
                if (!bodyEffect.isSameMediaPath() && video == editorVideo || templateInfo.isSwDecode()) {
                    bodyEffect.setForceSWDecoder(true);
                }
            }
            if (ending > 0.0f) {
                final BlendEffectObject endingEffect = effect.copy();
                endingEffect.setTimeRange(mediaDuration - ending, mediaDuration);
                endingEffect.setTimelineRange(bodyEnd, timeline);
                video.addMVEffect(endingEffect);
                if (!endingEffect.isSameMediaPath() && video == editorVideo || templateInfo.isSwDecode()) {
                    endingEffect.setForceSWDecoder(true);
                }
            }
        }
    }

    /**
     * Adds the subtitles kept in the shared edit data to the given video. Both buildVideoToPreview
     * and the export callback run it.
     */
    public final void applyDefaultBackground(VirtualVideo video) {
        SubtitleUtils.addSubtitles(video, EditData.getInstance().getSubtitles(), null, null);
    }

    /**
     * Builds the video into the preview. If a size is given and the player has reported a ratio,
     * the size's ratio is compared with aspectRatio. Example: 720x1280 gives 0.5625 against
     * aspectRatio 1.0, a gap above 0.01, so the collage is refreshed to the fitted preview
     * rectangle first and the build runs in its completion callback. Otherwise it builds directly.
     */
    public final void build(final VirtualVideo inDemoObject, final BaseVirtual.Size inDemo) {
        //重新计算宽高
        if (inDemo != null && aspectRatio > 0.f) {
            final int inDemoCount = inDemo.width;
            final int inDemoFragment = inDemo.height;
            final float inDemoParent = inDemoCount / (inDemoFragment + 0.0f);
            // Largest rectangle of that ratio that fits the preview parent's current size, passed
            // on as the collage's target dimensions.
            final Rect inDemoVoid = MiscUtils.buildSize(inDemoParent, new Rect(0, 0, previewParent.getWidth(), previewParent.getHeight()));
            if (Math.abs(inDemoParent - aspectRatio) > 0.01f) {
                MediaUtils.refreshCollage(aspectRatio, inDemoCount, inDemoFragment,
                        null, new listener.CompleteListener() {
                            @Override
                            public void onComplete() {
                                buildDeferredVideo(inDemoObject);
                            }
                        }, inDemoVoid.width(), inDemoVoid.height(),
                        editorVideo, previewView);
            } else {
                buildVideoToPreview(inDemoObject);
            }
        } else {
            buildVideoToPreview(inDemoObject);
        }
    }

    /**
     * previewSceneIndex and previewEnd (ms) drive a range preview started by onPreview. tempVideo
     * is a secondary project created on demand by getVideo and freed by releaseVideo.
     */
    public int previewSceneIndex;
    public int previewEnd;
    public VirtualVideo tempVideo;

    /**
     * Sets the preview ratio and builds editorVideo. With a loaded template fragment, the target
     * size puts getPreviewMaxWH on the longer side: for 1080x1920 the ratio is 0.5625, so a
     * maximum of 1280 gives 720x1280. Without one, the size is asked for asynchronously and
     * arrives through onPreviewSizeReady. If that request throws InvalidArgumentException, the
     * video is built with no size.
     */
    public final void updatePreviewAspect() {
        final boolean hasFragmentInfo = templateInfo != null && templateInfo.getAEFragmentInfo() != null;
        if (hasFragmentInfo) {
            final float localFloat = (float) templateInfo.getAEFragmentInfo().getWidth() / templateInfo.getAEFragmentInfo().getHeight();
            previewView.setPreviewAspectRatio(localFloat);
        } else
            previewView.setPreviewAspectRatio(0f);

        if (hasFragmentInfo) {
            final AEFragmentInfo inDemoCount = templateInfo.getAEFragmentInfo();
            final float inDemoFragment1 = inDemoCount.getWidth() / (inDemoCount.getHeight() + 0.0f);
            final BaseVirtual.Size inDemoFragment2 = new BaseVirtual.Size(0, 0);
            if (inDemoFragment1 >= 1.0f) {
                inDemoFragment2.width = previewView.getPreviewMaxWH();
                inDemoFragment2.height = (int) (inDemoFragment2.width / inDemoFragment1);
            } else {
                inDemoFragment2.height = previewView.getPreviewMaxWH();
                inDemoFragment2.width = (int) (inDemoFragment2.height * inDemoFragment1);
            }
            previewView.setPreviewAspectRatio(inDemoFragment1);
            build(editorVideo, inDemoFragment2);
        } else {
            try {
                editorVideo.asyncGetPreviewSize(previewView, size -> onPreviewSizeReady(size));
            } catch (InvalidArgumentException unused2) {
                build(editorVideo, null);
            }
        }
    }

    //字幕编辑时为false，此时播放按钮不响应点击、不切换图标
    public boolean playIconEnabled = true;
    /**
     * While true, onGetCurrentPosition pauses playback once the position reaches previewEnd.
     */
    public boolean previewActive = false;
    /**
     * Seconds subtracted from an uncovered layer's start when cutting a page short, so the page
     * ends just before that layer begins.
     */
    public final float trimEpsilon = 0.002f;
    /**
     * Copy of the music added to the most recently filled video. The volume slider changes its mix
     * factor live without a rebuild.
     */
    public Music appliedMusic = null;

    public PlayerControl.PlayerListener playerListener = new PlayerControl.PlayerListener() {
        @Override
        public void onPlayerPrepared() {
            // The + 0f forces float division, so a 1080x1920 video yields 0.5625 rather than 0.
            aspectRatio = previewView.getVideoWidth() / (previewView.getVideoHeight() + 0f);
            previewFrame.setAspectRatio(aspectRatio);

            //得到视频时长
            durationMs = MediaUtils.floatToMillis(previewView.getDuration());
            // Shared edit data receives the total duration in ms here, overriding the value stored
            // while the timeline was laid out.
            EditData.getInstance().setCurrentTime(durationMs);
            onReady();

            totalTimeText.setText(getFormatTime(durationMs));
            //总时长进度
            timeSeekBar.setMax(durationMs);

            //准备好
            final int inDemoCount = listeners.size();
            for (int inDemoCount2 = 0; inDemoCount2 < inDemoCount; inDemoCount2++) {
                listeners.valueAt(inDemoCount2).onPlayStart();
            }

            hideOverlayWithType(0);

            // Reads the words container's size 200 ms later and passes it to the style helper as
            // the preview size.
            previewFrame.postDelayed(() -> CommonStyleUtils.setPreviewSize(wordsContainer.getWidth(), wordsContainer.getHeight()), 200);

            dispatchPosition(MediaUtils.floatToMillis(previewView.getCurrentPosition()));
            // On the template tab a freshly built preview plays from the start. On the filter tab
            // it only rewinds.
            if (menuId == R.id.rb_lottie) {
                seekTo(0);
                start();
            } else if (menuId == R.id.rb_filter) {
                seekTo(0);
            }
        }

        @Override
        public void onPlayerCompletion() {
            //播放完成
            pause();
            seekTo(0);
            notifyAlbumChanged();
            RecyclerUtil.smoothScrollToPosition(0, layoutManager, MusicAlbumActivity.this);

            final int inDemoCount = listeners.size();
            for (int inDemoCount2 = 0; inDemoCount2 < inDemoCount; inDemoCount2++) {
                listeners.valueAt(inDemoCount2).onPlayStop();
            }
        }

        @Override
        public void onGetCurrentPosition(float position) {
            // Player position in ms. All comparisons below use ms.
            final int inDemoCount2 = MediaUtils.floatToMillis(position);
            if (previewActive) {
                // A range preview ends here. When it began from a scene, seekAndScroll is called
                // with that scene index and the scene flag is cleared.
                if (inDemoCount2 >= previewEnd) {
                    setPreview(false);
                    if (scenePreview) {
                        seekAndScroll(previewSceneIndex);
                        scenePreview = false;
                    }
                    pause();
                }
            }
            onProgress(inDemoCount2);
            dispatchPosition(inDemoCount2);

            // Within the first 50 ms, for example just after a rewind, the album is refreshed.
            if (inDemoCount2 < 50) {
                notifyAlbumChanged();
            }

            //播放到某个图片的标记点附近时，选中对应的相册项
            for (int inDemoCount = 0; inDemoCount < segmentRanges.size(); inDemoCount++) {
                // Marker time in ms of each album item. A position within 15 ms either side
                // selects that item: a marker at 2.5 s matches positions 2486 to 2514. Only the
                // first match is taken because of the break below.
                final float inDemoFragment = MediaUtils.floatToMillis(segmentRanges.get(inDemoCount).getZ());
                if (inDemoFragment < inDemoCount2 + 15 && inDemoFragment > inDemoCount2 - 15) {
                    if (currentFragmentInfo != null) {
                        previewWidth = currentFragmentInfo.getWidth();
                        previewHeight = currentFragmentInfo.getHeight();
                    }
                    // The item is marked editable only when the current template fragment has
                    // positive width and height. With no template the initial 1x1 values keep it
                    // editable.
                    if (previewWidth > 0 && previewHeight > 0) {
                        editable = true;
                    } else {
                        editable = false;
                    }

                    albumAdapter.notifySelected(inDemoCount, true, editable);
                    albumAdapter.setEdit(editable);
                    break;
                }
            }
        }

        @Override
        public boolean onPlayerError(int what, int extra) {
            new StringBuilder().append(StringDecoder.decode("", "")).append(what).append(StringDecoder.decode("", "")).append(extra);

            onReady();
            onToast(R.string.veliteuisdk_preview_error);
            return false;
        }
    };
    /**
     * Used only to post releaseTask after a delay. Its handleMessage acts on no message.
     */
    public Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    public Runnable releaseTask = () -> releaseVideoTask();

    /**
     * Listeners keyed by hashCode. Registering one whose hashCode matches an existing key replaces
     * the old entry, and removal uses the same key.
     */
    public SparseArray<VideoEditorView.PreviewListener2> listeners = new SparseArray<>();
    /**
     * True when the running range preview began from a scene index. It is cleared when the range
     * ends.
     */
    public boolean scenePreview = false;

    /**
     * Template pages in play order. The first entry is currentFragmentInfo itself, and the rest
     * are copies, one per extra group of editLayerCount images.
     */
    public List<AEFragmentInfo> fragmentInfos = new ArrayList<>();
    /**
     * One entry per album item, aligned with scenes, holding a duration and two times in seconds.
     * Seeking reads getY and marker matching reads getZ.
     */
    public List<Vector3> segmentRanges = new ArrayList<>();
    /**
     * Width over height of the prepared video. build compares a requested size against it.
     */
    public float aspectRatio = 1f;

    /**
     * Pauses the preview, then exports a fresh project that VideoExporter fills through the
     * callback: full data with music, the subtitles, and a trailer when the export config names
     * one. The export ratio is taken from the preview video's dimensions.
     */
    public final void startExport2() {
        if (previewView.isPlaying()) {
            pause();
        }
        VideoExporter exporter = new VideoExporter(this, new VideoExporter.TimelineHost() {
            @Override
            public void addData(VirtualVideo v) {
                addDataSource(v, false);
                applyDefaultBackground(v);
                if (exportConfig.trailerPath != null) {
                    final Trailer inDemoObject = new Trailer(exportConfig.trailerPath, exportConfig.trailerDuration, exportConfig.trailerFadeDuration);
                    v.setTrailer(inDemoObject);
                }

            }
        });
        exporter.exportWithAspectRatio(1f * previewView.getVideoWidth() / previewView.getVideoHeight(), exportSucceeded);
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return exportConfig;
    }

    /**
     * Creates the secondary project only once. It is filled in preview mode, which means no music
     * and scene copies. releaseVideo clears it so the next call rebuilds it.
     */
    public final void ensureTempVideo() {
        if (tempVideo == null) {
            tempVideo = new VirtualVideo();
            addDataSource(tempVideo, true);
        }
    }

    @Override
    public void onExportReady() {
        startExport2();
    }

    /**
     * Splits the album into template pages. Example: 7 images and 3 EDIT layers give ceil(7/3) - 1
     * = 2 extra copies, so 3 pages. With no images the count is -1 and only the first page exists.
     * The video is prepared before the adapter is updated because that step rebuilds
     * segmentRanges, which setLabels and the seek below read.
     */
    public final void applyFragmentInfo(final AEFragmentInfo tempLayer, final VirtualVideo v, final boolean playback) {
        fragmentInfos.clear();
        currentFragmentInfo = tempLayer;
        fragmentInfos.add(currentFragmentInfo);
        mediaObjects = collectMediaObjects();
        editLayerCount = countEditLayers(0, mediaObjects, currentFragmentInfo);
        templateInfo.setEditLayerNum(editLayerCount);
        final int inDemoCount2 = (int) Math.ceil(mediaObjects.size() / (editLayerCount + 0f)) - 1;
        for (int inDemoCount = 0; inDemoCount < inDemoCount2; inDemoCount++) {
            //得到当前页所有的AE图层
            final AEFragmentInfo tempLayer2 = currentFragmentInfo.copy();
            countEditLayers(editLayerCount * (1 + inDemoCount), mediaObjects, tempLayer2);
            fragmentInfos.add(tempLayer2);
        }
        prepareVideoSource(v, playback);
        albumAdapter.setFragmentInfos(fragmentInfos);
        albumAdapter.setLabels(segmentRanges);
        fillAlbumAdapter();

        if (selectedIndex < 0)
            albumAdapter.selectFirst();
        else {
            // An existing selection is kept by seeking to its start time, so selectedIndex must
            // still fall inside segmentRanges.
            seekTo(MediaUtils.floatToMillis(segmentRanges.get(selectedIndex).getY()));
        }
    }

    /**
     * Returns how many of the fragment's layers are of type EDIT. The count depends only on the
     * fragment's layers.
     */
    public final int countEditLayers(final int voidCount, final List<MediaObject> editLayerCount, final AEFragmentInfo voidFragment) {
        final List<AEFragmentInfo.LayerInfo> mCount = voidFragment.getLayers();
        int mFragment = 0;
        final int mContainer = mCount.size();
        for (int fragmentParent = 0; fragmentParent < mContainer; fragmentParent++) {
            final AEFragmentInfo.LayerInfo fragmentId = mCount.get(fragmentParent);
            final AEFragmentInfo.LayerType inDemo = fragmentId.getLayerType();
            if (inDemo == AEFragmentInfo.LayerType.EDIT) {
                final String tvParent = fragmentId.getName();
                mFragment++;
                if (tvParent.startsWith(StringDecoder.decode("", ""))) {
                } else if (tvParent.startsWith(StringDecoder.decode("", ""))) {
                }
            }
        }
        return mFragment;
    }

    /**
     * Plain-scene mode without a template. Pages are cleared and each scene gets one entry whose
     * two times both equal its running start, from 0.02 s. Durations 3 and 4 give (3, 0.02, 0.02)
     * and (4, 3.02, 3.02).
     */
    public void rebuildSceneRanges() {
        fragmentInfos.clear();
        albumAdapter.setFragmentInfos(fragmentInfos);
        segmentRanges.clear();
        float i2 = 0.02f;
        final Iterator<Scene> mCount = scenes.iterator();
        while (mCount.hasNext()) {
            final Scene scene = mCount.next();
            final float duration = scene.getDuration();
            Vector3 gong = new Vector3(scene.getDuration(), i2, i2);
            segmentRanges.add(gong);
            i2 += duration;
        }
        albumAdapter.setLabels(segmentRanges);
        albumAdapter.selectFirst();
        fillAlbumAdapter();
    }

    /**
     * Fills a video from the current album state. p=false is the full editor or export build, with
     * music and the original scene objects. p=true is the temp project, with no music and scene
     * copies. With a loaded template fragment the template timeline replaces scenes. The UI
     * config's titling flag and any current filter are applied in both cases.
     */
    public final void addDataSource(final VirtualVideo v, final boolean p) {
        boolean hasLayers = templateInfo != null && templateInfo.getAEFragmentInfo() != null;
        if (!p) {
            Music editMusic = null;
            if (hasLayers) {
                editMusic = templateInfo.getMusic();
                // Template music wins only when the user picked none. If a user track exists, or
                // the template has none, editMusic is cleared and falls back to selectedMusic,
                // which may also be null.
                if (selectedMusic != null || editMusic == null) {
                    editMusic = null;
                }
            }
            if (editMusic == null)
                editMusic = selectedMusic;

            if (editMusic != null) {
                // A copy is added, set to repeat and to the current mix level. If the video
                // rejects it, no music is added for this build.
                final Music music = editMusic.copy();
                try {
                    music.setEnableRepeat(true);
                    music.setMixFactor(musicFactor);
                    appliedMusic = music;
                    v.addMusic(music);
                } catch (InvalidArgumentException ignored) {
                }
            }
        }
        if (hasLayers) {
            //编辑图层：添加到时间轴
            layoutVideoTimeline(v);
            previewView.setPreviewFrameRate(templateInfo.getFrameRate());
        } else {
            for (final Scene scene : scenes) {
                // The temp project gets copies so it never shares Scene objects with the editor
                // and export projects.
                if (p)
                    v.addScene(scene.copy());
                else
                    v.addScene(scene);
            }
        }
        v.setEnableTitlingAndSpEffectOuter(uiConfig.enableTitlingAndSpecialEffectOuter);

        if (currentFilter != null) {
            try {
                v.changeFilter(currentFilter);
            } catch (InvalidArgumentException ignored) {

            }
        }
    }

    @Override
    public VirtualVideo getVideo() {
        // Returns the lazily built temp project rather than editorVideo.
        ensureTempVideo();
        return tempVideo;
    }

    /**
     * currentFilter is applied on each rebuild. savedFilter is the last committed choice, restored
     * when the filter tab is left through back. filterIndex follows the fragment's selection.
     */
    public VisualFilterConfig currentFilter;
    public VisualFilterConfig savedFilter;
    public int filterIndex = -1;

    /**
     * While the subtitle editor is showing, the fragment is asked to handle its own exit and
     * export does not start.
     */
    @Override
    public void onExport2() {
        if (subtitleFragment != null && subtitleFragment.isVisible()) {
            subtitleFragment.checkExit();
            return;
        }
        if (previewView.isPlaying()) {
            pause();
        }
        startExport();
    }

    /**
     * Refills the adapter with the scenes plus one trailing null, the entry that stays last and
     * that onMove drops again.
     */
    public final void fillAlbumAdapter() {
        ArrayList<Scene> inDemoCount = new ArrayList<>();
        for (Scene scene : scenes) {
            inDemoCount.add(scene);
        }
        inDemoCount.add(null);
        albumAdapter.addAll(inDemoCount);
    }

    public int getPlaybackPosition() {
        if (previewView != null) {
            // Player seconds converted to ms, or 0 before the view exists.
            return MiscUtils.s2ms((previewView).getCurrentPosition());
        }
        return 0;
    }

    /**
     * Sends position c and the total duration, both in ms, to every registered preview listener.
     */
    public final void dispatchPosition(final int c) {
        for (int count = 0; count < listeners.size(); count++) {
            listeners.valueAt(count).onPlayProgress(c, durationMs);
        }
    }

    /**
     * Last filter index restored into filterIndex when the filter tab opens. cancel resets it to
     * -1.
     */
    public int savedFilterIndex = -1;

    @Override
    public void cancel() {
        savedFilterIndex = -1;
    }

    @Override
    public void onReady() {
        // Dismisses every dialog shown through DialogUtils, including progress shown while
        // building.
        DialogUtils.dismissAll();
    }

    /**
     * Shows the template panel. The fragment is created once and reused, and its initial template
     * is reset to the bundled default on every show.
     */
    public final void showMusicAeFragment() {
        final int inDemoCount = R.id.fl_ae;
        setViewVisibility(inDemoCount, true);
        if (musicAeFragment == null) {
            musicAeFragment = new MusicAEFragment(uiConfig.mResTypeUrl, uiConfig.filterUrl);
        }
        musicAeFragment.setInitialTemplate(defaultTemplate);
        changeFragment(inDemoCount, musicAeFragment);
    }

    public final void showAlbumPanel() {
        setViewVisibility(R.id.ll_album, true);
    }

    @Override
    public void onFilterChanged(VisualFilterConfig filterCfg, int filterIdx, String filterName) {
        this.filterName = filterName;
        filterIndex = savedFilterIndex = filterIdx;
        try {
            editorVideo.changeFilter(filterCfg);
        } catch (InvalidArgumentException ignored) {
        }
    }

    public String filterName = "";

    public Scene getCurrentScene() {
        // Always returns null.
        return null;
    }

    /**
     * After confirmation the scene is removed from both the list and the adapter. A selection at
     * or after the removed position moves back one: selected 3, delete 1 gives 2, and deleting the
     * selected item 0 gives -1, which makes the next page build select the first item. The project
     * is then rebuilt and seeks to 1 ms.
     */
    public final void showDeleteDialog(final int pos) {
        DialogUtils.showDialog(this,
                getString(R.string.veliteuisdk_sure_delete_img),
                getString(R.string.veliteuisdk_sure_delete_img_text1) + getString(R.string.veliteuisdk_sure_delete_img_text2),
                "", getString(R.string.veliteuisdk_del), (dialog, which) -> {
                    scenes.remove(pos);
                    albumAdapter.removeItem(pos);
                    if (selectedIndex >= pos) {
                        selectedIndex--;
                        //同步更新相册
                        albumAdapter.checkedPosition = selectedIndex;
                    }
                    updateTemplateMedia();
                    setPlaybackEnabled(false);
                    notifyAlbumChanged();
                    seekTo(1);
                    dialog.dismiss();
                }, getString(R.string.veliteuisdk_cancel), MusicAlbumActivity::ignoreDialogClick,
                false, null, 19).show();
    }

    /**
     * Replaces the template's media with all scene media flattened in album order. It does nothing
     * in plain-scene mode.
     */
    public final void updateTemplateMedia() {
        if (templateInfo != null) {
            templateInfo.clear();
            List<MediaObject> timelineData = new ArrayList<>();
            for (Scene scene : scenes) {
                for (MediaObject obj : scene.getAllMedia()) {
                    timelineData.add(obj);
                }
            }
            templateInfo.setMediaObjects(timelineData);
        }
    }

    @Override
    public int getCurrentPosition() {
        if (previewView != null) {
            return MediaUtils.floatToMillis(previewView.getCurrentPosition());
        }
        return 0;
    }

    @Override
    public int getDuration() {
        // Returns 1 rather than 0 when there is no preview view. Otherwise it returns the player
        // length in ms.
        return previewView == null ? 1 : MediaUtils.floatToMillis(previewView.getDuration());
    }

    @Override
    public VirtualVideoView getEditor() {
        return previewView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return editorVideo == null ? null : editorVideo;
    }

    /**
     * Formats ms for the time labels through the compact formatter.
     */
    public final String getFormatTime(int time) {
        return TimeFormatter.formatTimeCompact(time, true, true);
    }

    @Override
    public List<Scene> getSceneList() {
        return scenes;
    }

    @Override
    public void setLooping(boolean enable) {
        // Passes the flag to removeMVMusic on the editor project, when one exists.
        VirtualVideo vv = getEditorVideo();
        if (vv != null) {
            vv.removeMVMusic(enable);
        }
    }

    /**
     * Stops playback, rebuilds, then checks the template tab and runs its click handler as if it
     * had been tapped.
     */
    public final void resetToLottieTab() {
        stop();
        setPlaybackEnabled(false);

        final View button = $(R.id.rb_lottie);
        ((Checkable) button).setChecked(true);
        menuClickListener.onClick($(R.id.rb_lottie));
    }

    @Override
    public boolean isReady() {
        // Always reports false.
        return false;
    }

    /**
     * Opens the volume panel with a new fragment each time, starting from lastMusicFactor.
     * Example: open at 100 and slide to 40, and the music plays at 40. Cancel re-applies 100, but
     * lastMusicFactor stays 40, so the next open starts at 40. Confirm just closes.
     */
    public final void openMusicFactor() {
        final int inDemo = R.id.fragmentParent;
        $(inDemo).setVisibility(View.VISIBLE);
        musicFactorFragment = MusicFactorFragment.newInstance();
        musicFactor = lastMusicFactor;
        musicFactorFragment.setCallback(new MusicFactorFragment.FactorCallback() {
            @Override
            public int getMusicFactor() {
                return musicFactor;
            }

            @Override
            public int getBgFactor() {
                return -1;
            }

            @Override
            public int getVideoFactor() {
                return -1;
            }

            @Override
            public void onAudioFactorChanged(int factor) {
                lastMusicFactor = factor;
                if (appliedMusic != null) {
                    appliedMusic.setMixFactor(factor);
                }
            }

            @Override
            public void onBgFactorChanged(int factor) {
            }

            @Override
            public void onVideoFactorChanged(int factor) {
            }

            @Override
            public void onFactorChangeFinished() {
                start();
            }

            @Override
            public void onCancel() {
                closeMusicFactor();
                applyMusicFactor();
            }

            @Override
            public void onSure() {
                closeMusicFactor();
            }
        });
        changeFragment(inDemo, musicFactorFragment);
        $(R.id.edit_video_layout).setVisibility(View.GONE);
    }

    /**
     * Loads SDK configs, opens the caches, turns initialPaths into scenes and wires the album
     * list. It requires initView to have run first, since it uses albumRecycler. It ends by
     * applying the default template, or by building plain scenes when there is none.
     */
    public final void init() {
        exportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        uiConfig = BaseSdkEntry.getSdkService().getUIConfig();

        StyleInfoStore.getInstance().init(this);
        MediaCache.getInstance().init(this);

        scenes.clear();
        for (String imagePath : initialPaths) {
            try {
                // A path that fails to become a MediaObject or Scene is skipped, so scenes can end
                // up shorter than initialPaths.
                Scene scene = VirtualVideo.createScene();
                MediaObject obj = new MediaObject(imagePath);
                scene.addMedia(obj);
                scenes.add(scene);
            } catch (InvalidArgumentException e) {
                //无效文件
            }
        }

        ArrayList<Scene> inDemoCount = new ArrayList<>();
        for (int inDemoCount2 = 0; inDemoCount2 < scenes.size(); inDemoCount2++) {
            final Scene inDemoCount22 = scenes.get(inDemoCount2);
            inDemoCount.add(inDemoCount22);
        }
        inDemoCount.add(null);

        albumAdapter = new AESortMediaAdapter(Glide.with(this));
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        albumRecycler.setLayoutManager(layoutManager);

        albumAdapter.addAll(inDemoCount);
        albumAdapter.setSwipeEnabled(true);
        albumAdapter.setOnMediaChangeListener(new AESortMediaAdapter.OnMediaChangeListener() {
            @Override
            public void onItemClick(int pos) {
                // Clicking an adapter item opens the append picker. The position is not used.
                onAddMediaClicked(null);
            }

            @Override
            public void onMove() {
                pause();
                scenes.clear();
                List<Scene> obtain = albumAdapter.getScenes();
                List<Scene> sceneList = scenes;
                sceneList.addAll(obtain);
                sceneList.remove(sceneList.size() - 1);
                updateTemplateMedia();
                setPlaybackEnabled(false);
                notifyAlbumChanged();
                seekTo(1);
            }

            @Override
            public void onDelete(int index) {
                // A delete is refused when only one scene is left or the index is out of range.
                // The alert is not shown for index == scenes.size(), the trailing entry. The
                // refresh redraws the list in both cases.
                if (scenes.size() <= 1 || index < 0 || index >= scenes.size()) {
                    if (index != scenes.size()) {
                        onShowAlert();
                    }
                    albumAdapter.notifyDataSetChanged();
                } else {
                    pause();
                    showDeleteDialog(index);
                }
            }

            @Override
            public void onDragStart() {
                pause();
            }

            @Override
            public void onItemSelected(final int pos, final boolean p, final boolean position) {
                // Ignores positions outside scenes, including the trailing entry.
                if (pos < 0 || pos >= scenes.size())
                    return;
                final Scene scene = scenes.get(pos);
                // With p set, the selection is only recorded. Otherwise the preview seeks to the
                // item's start time, and a second tap on the already selected item opens the
                // editor when position is set, or the replace picker when it is not.
                if (p) {
                    selectedIndex = pos;
                } else {
                    seekTo(MediaUtils.floatToMillis(segmentRanges.get(pos).getY()));
                    if (selectedIndex != pos) {
                        selectedIndex = pos;
                    } else {
                        //再次点击已选中项：编辑或替换
                        if (position) {
                            MediaObject obj = scene.getAllMedia().get(0);
                            if (currentFragmentInfo != null) {
                                previewWidth = currentFragmentInfo.getWidth();
                                previewHeight = currentFragmentInfo.getHeight();
                            }
                            scene.addMedia(obj);
                            // Request code 713 matches the branch in onActivityResult that swaps
                            // in the edited media.
                            ClipVideoImgActivity.startWithModeForResult(MusicAlbumActivity.this, 713, scene, true);
                        } else {
                            SelectMediaActivity.openForReplace(MusicAlbumActivity.this,
                                    false, 2, 1, replaceRequestCode);
                        }
                    }
                }
            }
        });

        albumRecycler.setAdapter(albumAdapter);

        RecycItemTouchHelperCallback inDemoCount4 = new RecycItemTouchHelperCallback(albumAdapter, false, false);
        // Keeps the trailing entry fixed, so drags cannot move it away from the end.
        inDemoCount4.setLastItemFixed(true);
        ItemTouchHelper inDemoCount5 = new ItemTouchHelper(inDemoCount4);
        inDemoCount5.attachToRecyclerView(albumRecycler);
        //默认显示AE模板
        menuId = R.id.rb_lottie;
        showMusicAeFragment();

        //默认应用AE模板，进入编辑
        if (defaultTemplate != null) {
            setSelectedTemplate(defaultTemplate);
        } else {
            // With no default template, plain scenes are built through the full rebuild path.
            setPlaybackEnabled(false);
        }
    }

    /**
     * Binds views and attaches listeners, and creates editorVideo. onCreate runs it before init
     * because init and the listeners rely on these fields.
     */
    public final void initView() {

        subLayout = (RelativeLayout) $(R.id.rlEditorMenuAndSubLayout);
        defaultTab = (TextView) $(R.id.tv_default);
        networkTab = (TextView) $(R.id.tv_network);
        localTab = (TextView) $(R.id.tv_local);
        videoTab = (TextView) $(R.id.tv_video);
        addButton = (ImageView) $(R.id.btn_add);
        tabs = new TextView[]{defaultTab, networkTab, localTab, videoTab};
        playingIcon = (VoisePlayingIcon) findViewById(R.id.voise_playint_icon);

        //预览
        previewParent = $(R.id.rlPreviewParentLayout);
        previewFrame = (PreviewFrameLayout) $(R.id.rlPreviewLayout);
        previewFrame.setAspectRatio(defaultAspect);

        ((TextView) $(R.id.tvTitle)).setText(R.string.veliteuisdk_music_album);

        // bottom menu
        int[] menuArray = new int[]{
                R.id.rb_lottie,
                R.id.rb_album,
                R.id.rb_music,
                R.id.rb_word,
                R.id.rb_filter};

        for (int item : menuArray) {
            View view = $(item);
            view.setOnClickListener(menuClickListener);
        }

        $(R.id.rb_word).measure(0, 0);

        initTopBar(R.string.veliteuisdk_music_album);

        playTimeText = (TextView) $(R.id.tvPlayTime);
        totalTimeText = (TextView) $(R.id.tvTotalTime);

        // Measures the total-time label and gives the play-time label that width plus 5 dp.
        totalTimeText.measure(0, 0);

        int timeTvW = totalTimeText.getMeasuredWidth();
        playTimeText.setWidth(timeTvW + CoreUtils.dpToPixel(5));

        wordsContainer = (FrameLayout) $(R.id.linear_words);

        playButton = (ImageView) $(R.id.btnPlay);
        playButton.setOnClickListener(playClickListener);

        timeSeekBar = (SeekBar) $(R.id.seekBarTime);

        //添加图片
        addButton.setOnClickListener(addClickListener);

        //拖动进度条
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Whether playback was running when a drag began, so it can resume when the drag ends.
            public boolean wasPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean changedByUser) {
                if (changedByUser) {
                    applyProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                wasPlaying = isPlaying();
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                applyProgress(seekBar.getProgress());
                if (wasPlaying) {
                    start();
                }
            }

            // Seeks, then feeds the new position through playerListener so the label, the
            // listeners and the album selection follow the drag.
            public final void applyProgress(int progress) {
                seekTo(progress);
                playerListener.onGetCurrentPosition(MediaUtils.msToSeconds(getCurrentPosition()));
            }
        });

        editorVideo = new VirtualVideo();
        previewView = (VirtualVideoView) $(R.id.epvPreview);
        previewView.setOnPlaybackListener(playerListener);
        previewView.setOnClickListener(previewClickListener);
        previewView.setPreviewAspectRatio(defaultAspect);

        albumRecycler = (RecyclerView) $(R.id.rv_album);

        //默认
        $(R.id.music_default).setOnClickListener(v -> {
            // Clearing selectedMusic makes the next rebuild use the template's own music, if any,
            // then plays from the start.
            selectedMusic = null;
            musicNameText.setText(R.string.veliteuisdk_default_music);
            musicTypeText.setText("");
            pause();
            setPlaybackEnabled(false);
            seekTo(0);
            start();

            highlightTab(defaultTab);
            onToast(R.string.veliteuisdk_defaulted_music);
        });

        //网络
        $(R.id.music_network).setOnClickListener(v -> {
            UIConfiguration ui = BaseSdkEntry.getSdkService().getUIConfig();
            MoreMusicActivity.startCloud(this, true,
                    ui.newCloudMusicTypeUrl, ui.newCloudMusicUrl, ui.mCloudAuthorizationInfo);
            musicSourceLabel = getString(R.string.veliteuisdk_add_network_music);
            selectedTab = networkTab;
        });

        //本地
        $(R.id.music_local).setOnClickListener(v -> {
            // localType is set before launch. The result comes back under request 1000 and is
            // handled with the label and tab stored here.
            MoreMusicActivity.localType = 0;
            MoreMusicActivity.startWithTitleOption(this, true, 1000);
            musicSourceLabel = getString(R.string.veliteuisdk_local_music);
            selectedTab = localTab;
        });

        //视频
        $(R.id.music_video).setOnClickListener(v -> {
            MoreMusicActivity.localType = 1;
            MoreMusicActivity.startWithTitleOption(this, true, 1000);
            musicSourceLabel = getString(R.string.veliteuisdk_local_video_music);
            selectedTab = videoTab;
        });

        musicNameText = (TextView) $(R.id.tv_music_name);
        musicTypeText = (TextView) $(R.id.music_type);
    }

    @Override
    public void removePreviewListener(VideoEditorView.PreviewListener2 previewListener2) {
        // Removes by hashCode, the same key addPreviewListener used.
        listeners.remove(previewListener2.hashCode());
    }

    @Override
    public boolean isPlaying() {
        return previewView.isPlaying();
    }

    /**
     * Any pending release is cancelled and the temp project freed at once. The player chrome is
     * hidden and play-icon toggling is switched off. A new subtitle fragment is created on every
     * entry.
     */
    public final void showSubtitleEditor() {
        handler4.removeCallbacks(releaseTask);
        releaseVideo();
        setViewVisibility(R.id.titlebar_layout, false);
        setViewVisibility(R.id.rlPlayerBottomMenu, false);
        setViewVisibility(R.id.llEditorGroups, false);
        timeLayout.setVisibility(View.GONE);
        final int container = R.id.fl_fragment_container;
        setViewVisibility(container, true);
        playIconEnabled = false;
        pause();
        subtitleFragment = SubtitleFragment.newInstance(uiConfig.subUrl, uiConfig.fontUrl, false, true, 1000, null);
        subtitleFragment.setTextChangeEnabled(true);
        subtitleFragment.setRootView(subLayout);
        subtitleFragment.markFromExternal();
        subtitleFragment.setHasCachedVideo(true);
        changeFragment(container, subtitleFragment);
    }

    /**
     * Debounces release. Removing the pending task first means repeated calls leave one run, 1.5 s
     * after the last call.
     */
    public final void scheduleRelease() {
        handler4.removeCallbacks(releaseTask);
        handler4.postDelayed(releaseTask, 1500);
    }

    @Override
    public void setPlaybackEnabled(final boolean p) {
        if (p) {
            if (previewView.isPlaying()) {
                pause();
            }
            editorVideo.updateMusic(previewView);
        } else {
            if (previewView == null) {
                return;
            }
            previewView.reset();
            editorVideo.reset();

            previewView.setBackgroundColor(getResources().getColor(R.color.vepub_main_bg_color));
            loadVideoSource(editorVideo, false);
        }
    }

    public final void buildVideoToPreview(VirtualVideo t) {
        // Subtitles are added to editorVideo even when another project is being built. A build
        // failing with InvalidStateException leaves the preview unchanged.
        applyDefaultBackground(editorVideo);
        try {
            t.build(previewView);
        } catch (InvalidStateException ignore) {
        }
    }

    @Override
    public FrameLayout getContainer() {
        return wordsContainer;
    }

    /**
     * Clears the bitmap cache and frees the temp project. getVideo builds a new one on demand.
     */
    public final void releaseVideo() {
        BitmapCache.getInstance().clear();

        if (tempVideo != null) {
            tempVideo.release();
            tempVideo = null;
        }
    }

    /**
     * With a template, the page build runs, possibly asynchronously. Otherwise the video is filled
     * from scenes, and for a full build (p false) the preview is sized and the per-scene ranges
     * are rebuilt.
     */
    public final void loadVideoSource(VirtualVideo v, boolean p) {
        if (templateInfo != null) {
            loadAeFragment(templateInfo, v, p);
        } else {
            addDataSource(v, p);
            if (!p) {
                updatePreviewAspect();
                rebuildSceneRanges();
            }
        }
    }

    public final void applyMusicFactor() {
        if (appliedMusic != null) {
            // Negative levels are clamped to 0 before being applied to the current music.
            appliedMusic.setMixFactor(Math.max(0, musicFactor));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            //音乐选择完成
            if (resultCode == RESULT_OK) {
                //音乐换音乐
                AudioMusicInfo musicData = (AudioMusicInfo) data.getParcelableExtra(StringDecoder.decode("", ""));
                Music music = BaseVirtual.createMusic(musicData.getPath());
                music.setTimeRange(MediaUtils.msToSeconds(musicData.getStartMs()), MediaUtils.msToSeconds(musicData.getEndMs()));
                musicNameText.setText(musicData.getTitle());
                musicTypeText.setText(musicSourceLabel);
                selectedMusic = music;
                setPlaybackEnabled(false);
                seekTo(0);
                //高亮选中的音乐来源
                highlightTab(selectedTab);
            }
        } else if (requestCode == addRequestCode
                && resultCode == RESULT_OK) {
            //add media
            final ArrayList<MediaObject> selectedObjects = data.getParcelableArrayListExtra(StringDecoder.decode("", ""));
            // New scenes are appended in the executor's background step. The template update and
            // rebuild run afterwards in onEnd. The single-thread executor runs these tasks one at
            // a time, in order.
            executor.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    for (int i = 0, size = selectedObjects.size(); i < size; i++) {
                        MediaObject object = selectedObjects.get(i);
                        Scene scene = VirtualVideo.createScene();
                        scene.addMedia(object);
                        scenes.add(scene);
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    updateTemplateMedia();
                    setPlaybackEnabled(false);
                    seekTo(1);
                }
            });
        } else if (requestCode == replaceRequestCode && resultCode == RESULT_OK) {
            //图片替换，全新scene
            final ArrayList<MediaObject> images = data.getParcelableArrayListExtra(StringDecoder.decode("", ""));
            // Only the first selected image is used. It replaces the scene at selectedIndex, so a
            // valid selection is required.
            final MediaObject selectedMedia = images.get(0);
            executor.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(selectedMedia);
                    scenes.set(selectedIndex, scene);
                }

                @Override
                public void onEnd() {
                    updateTemplateMedia();
                    setPlaybackEnabled(false);
                    // Only an asynchronous template load reads this flag. When the fragment is
                    // already loaded, it stays set until the next asynchronous load.
                    seekAfterLoad = true;
                }
            });
        } else if (requestCode == 713 && resultCode == RESULT_OK) {
            //编辑之后数据
            if (data != null) {
                // Same replacement as above, done on the calling thread. data may be null, in
                // which case nothing changes.
                final ArrayList<MediaObject> transcodedMedias = data.getParcelableArrayListExtra(StringDecoder.decode("", ""));
                final MediaObject selectedMedia = transcodedMedias.get(0);

                Scene scene = VirtualVideo.createScene();
                scene.addMedia(selectedMedia);
                scenes.set(selectedIndex, scene);
                updateTemplateMedia();
                setPlaybackEnabled(false);
                seekAfterLoad = true;
            }
        }
    }

    @Override
    public void onBack() {
        playIconEnabled = true;
        boolean z = menuId == R.id.rb_word || menuId == R.id.rb_filter;
        if (z) {
            if (menuId == R.id.rb_filter) {
                currentFilter = savedFilter == null ? new VisualFilterConfig(0) : savedFilter;
                try {
                    editorVideo.changeFilter(currentFilter);
                } catch (InvalidArgumentException ignored) {
                }
            }
            pause();
            final View button = $(R.id.rb_lottie);
            ((Checkable) button).setChecked(true);
            menuClickListener.onClick($(R.id.rb_lottie));
            scheduleRelease();
        } else {
            createQuitDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // On the subtitle tab, back goes to the subtitle fragment, which handles its own exit.
        if (menuId == R.id.rb_word) {
            subtitleFragment.onBackPressed();
        } else {
            onBack();
        }
    }

    @Override
    public void onCreate(Bundle p) {
        super.onCreate(p);
        TAG = StringDecoder.decode("", "");

        if (!AlvaZa.isInitialized()) {
            StringDecoder.decode("", "");
            finish();
            return;
        }
        setContentView(R.layout.veliteuisdk_activity_music_album);
        String configPath = StringDecoder.decode("", "");
        String ffVal = new File(StoragePaths.getThumbnailDir(), MD5.getMD5(configPath) + StringDecoder.decode("", "")).getAbsolutePath();
        if (!FileUtils.isExist(ffVal)) {
            CoreUtils.assetRes2File(getAssets(), configPath, ffVal);
        }
        //默认AE
        if (FileUtils.isExist(ffVal)) {
            try {
                defaultTemplate = AETemplateUtils.parseAE(ffVal);
                defaultTemplate.setUrl("");
                defaultTemplate.setCoverUrl(StringDecoder.decode("", ""));
                defaultTemplate.setName(getString(R.string.veliteuisdk_default_music_ae));
                defaultTemplate.setGroupId("");

            } catch (JSONException | IOException ignored) {
            }
        }

        initialPaths = getIntent().getStringArrayListExtra(StringDecoder.decode("", ""));
        if (initialPaths == null || initialPaths.size() <= 0) {
            finish();
            return;
        }
        timeLayout = $(R.id.rlTime);
        initView();
        init();

        previewLayout = (RelativeLayout) findViewById(R.id.rlPreview);
        setOverlayContainer(previewLayout);

        BitmapCache.getInstance().setCacheDir(StoragePaths.getLogDir());

        // The listener is registered statically on the adapter class. A download request restarts
        // playback from 0.
        MusicAEAdapter.setDownloadListener(new MusicAEAdapter.OnDownloadListener() {
            @Override
            public void onDownloadRequested() {
                seekTo(0);
                start();
            }
        });

        $(R.id.btnSound).setOnClickListener(v -> openMusicFactor());
    }

    @Override
    public void onDestroy() {
        DialogUtils.dismissAll();
        handler4.removeCallbacks(releaseTask);

        //释放预览播放
        if (previewView != null) {
            previewView.stop();
            previewView.cleanUp();
            previewView = null;
        }

        //释放原始VE工程
        if (editorVideo != null) {
            editorVideo.release();
            editorVideo = null;
        }

        //释放生成预览工程
        releaseVideo();
        //释放资源
        StyleLoader.getInstance().loadDefaultStyle();
        EditData.getInstance().reset();
        TypefaceCache.clearCache();
        StyleInfoStore.getInstance().close();
        MediaCache.getInstance().close();
        ResourceRecordStore.getInstance().close();

        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }

        if (filterFragment != null) {
            filterFragment.recycle();
            filterFragment = null;
        }
        subtitleFragment = null;
        musicAeFragment = null;
        wordsContainer = null;

        selectedMusic = null;
        templateInfo = null;
        currentFragmentInfo = null;
        exportConfig = null;
        uiConfig = null;
        super.onDestroy();
    }

    /**
     * Opens the filter tab with the last committed filter and index. The fragment is created once,
     * and on later opens it is synced to the stored index and name.
     */
    public final void onFilter() {
        final int d = R.id.fllter_fragment_container;
        setViewVisibility(d, true);
        pause();
        currentFilter = savedFilter;
        filterIndex = savedFilterIndex;
        if (filterFragment == null) {
            filterFragment = FilterFragmentLookup.newInstance(uiConfig.filterUrl, true);
            filterFragment.setSortInfo(uiConfig.mResTypeUrl, uiConfig.filterUrl);
        } else {
            filterFragment.onSortChanged(filterIndex, filterName);
        }
        changeFragment(d, filterFragment);

        //初始化
        ResourceRecordStore.getInstance().init(this);
    }

    public final void onMusic() {
        setViewVisibility(R.id.ll_music, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onPreview(final int index, final int start, final int end) {
        pause();
        setPreview(true);
        if (index < 0) {
            scenePreview = false;
        } else {
            scenePreview = true;
            previewSceneIndex = index;
        }
        previewEnd = end;
        seekAndScroll(start);
        start();
    }

    /**
     * Moves the seek bar and the play-time label to the given ms.
     */
    public final void onProgress(final int inDemo) {
        timeSeekBar.setProgress(inDemo);
        playTimeText.setText(getFormatTime(inDemo));
    }

    @Override
    public void onProportionChanged(float ratio) {
    }

    /**
     * Tells the user the image cannot be deleted. Its single OK button does nothing beyond
     * closing.
     */
    public final void onShowAlert() {
        DialogUtils.showDialog(this,
                null, " ", getString(R.string.veliteuisdk_refuse_delete_img_text),
                null, null, getString(R.string.veliteuisdk_album_dialog_ok), MusicAlbumActivity::ignoreAlertClick, false,
                null, 17).show();

    }

    @Override
    public void onSure() {
        if (menuId == R.id.rb_word) {
            playIconEnabled = true;
            resetToLottieTab();
            scheduleRelease();
        } else if (menuId == R.id.rb_filter) {
            if (filterFragment != null) {
                savedFilter = currentFilter = filterFragment.getCurrentConfig();
            }
            pause();
        } else {
            startExport2();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, the current play state is re-applied so the button icon and
        // animation match the player.
        if (hasFocus) {
            if (isPlaying()) {
                start();
            } else {
                pause();
            }
        }
    }

    /**
     * Flattens all scene media in album order, the same order updateTemplateMedia uses, so layer
     * binding follows the album.
     */
    public final List<MediaObject> collectMediaObjects() {
        List<MediaObject> list = new ArrayList<>();
        for (final Scene scene : scenes) {
            for (int childIndex = 0, size = scene.getAllMedia().size(); childIndex < size; childIndex++) {
                list.add(scene.getAllMedia().get(childIndex));
            }
        }
        return list;
    }

    @Override
    public void pause() {
        previewView.pause();
        if (playIconEnabled) {
            playButton.setImageResource(R.drawable.veliteuisdk_tool_edit_music_play);
        }
        playingIcon.stopAnimation();
    }

    @Override
    public void setSelectedTemplate(AETemplateInfo tempLayer) {
        this.templateInfo = tempLayer;
        updateTemplateMedia();
        setPlaybackEnabled(false);
        start();
    }

    /**
     * Assigns album media to EDIT layers page by page in order. When media run out, the page is
     * cut 0.002 s before the first uncovered layer and the rest of that page is skipped. Example:
     * layers at 0, 2 and 4 s and 7 images. Page three gets image 7 at 0 s, then ends at 1.998 s.
     * Any later page is cut before its first EDIT layer.
     */
    public final void bindMediaToLayers() {
        final int layerCount = fragmentInfos.size();
        final int mediaCount = mediaObjects.size();
        int mediaIndex = 0;
        for (int layerIndex = 0; layerIndex < layerCount; layerIndex++) {
            final AEFragmentInfo fragmentInfo = fragmentInfos.get(layerIndex);
            final List<AEFragmentInfo.LayerInfo> outerLayers = fragmentInfo.getLayers();
            final int outerCount = outerLayers.size();
            for (int outerIndex = 0; outerIndex < outerCount; outerIndex++) {
                final AEFragmentInfo.LayerInfo outerLayer = outerLayers.get(outerIndex);
                if (outerLayer.getLayerType() == AEFragmentInfo.LayerType.EDIT) {
                    //媒体不够时，在该图层开始前截断
                    if (mediaIndex >= mediaCount) {
                        fragmentInfo.setTrimEnd(outerLayer.getStartTime() - trimEpsilon);
                        break;
                    }
                    outerLayer.setMediaObject(mediaObjects.get(mediaIndex));
                    mediaIndex++;
                }
            }
        }
    }

    /**
     * Whitens the tab equal to the given one and greys the rest. A null argument greys all four.
     */
    public final void highlightTab(final TextView play) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].equals(play)) {
                play.setTextColor(getResources().getColor(R.color.veliteuisdk_white));
            } else {
                tabs[i].setTextColor(getResources().getColor(R.color.veliteuisdk_ruler_text_color));
            }
        }
    }

    public final void closeMusicFactor() {
        $(R.id.edit_video_layout).setVisibility(View.VISIBLE);
        if (musicFactorFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved.
            getSupportFragmentManager().beginTransaction().remove(musicFactorFragment).commitAllowingStateLoss();
            musicFactorFragment = null;
        }
        $(R.id.fragmentParent).setVisibility(View.GONE);
    }

    public final void prepareVideoSource(VirtualVideo v, boolean p) {
        // Media must be bound first so the timeline sees each page's cut. Segments are rebuilt
        // only for editorVideo, the one project whose page spans are recorded.
        bindMediaToLayers();
        addDataSource(v, p);
        if (!p)
            updatePreviewAspect();
        if (v == editorVideo)
            rebuildSegments();
    }

    public final void notifyAlbumChanged() {
        // Notifying the adapter while RecyclerView computes its layout throws, so the refresh is
        // posted to run after layout.
        if (albumRecycler.isComputingLayout()) {
            albumRecycler.post(() -> notifyAlbumAdapter());
        } else {
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one entry per bound EDIT layer. The length is capped by the page length, the layer
     * end and the page trimEnd, and the times come from the layer's timeline position. Example: a
     * page at 2 s with trimStart 2 and length 5, and a layer from 4 to 7 s, give length 3 and
     * position 4. The second value is 4 + 3/4 = 4.75 and the third is 4 + 3/8 = 4.375. A length
     * under 1 s is stored as 1 only after both times are computed.
     */
    public final void rebuildSegments() {
        segmentRanges.clear();
        final int groupCount = fragmentSegments.size();
        final int mediaCount = mediaObjects.size();
        int mediaIndex = 0;
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            final TimedFragment fragment = fragmentSegments.get(groupIndex);
            final float duration = fragment.getDuration();
            final AEFragmentInfo fragmentInfo = fragment.getFragmentInfo();
            final List<AEFragmentInfo.LayerInfo> layerList = fragmentInfo.getLayers();
            final int layerCount = layerList.size();
            for (int layerIndex = 0; layerIndex < layerCount; layerIndex++) {
                final AEFragmentInfo.LayerInfo layer = layerList.get(layerIndex);
                if (layer.getLayerType() == AEFragmentInfo.LayerType.EDIT) {
                    // Once media are exhausted, the layer loop for this page stops, and later
                    // pages stop at their first EDIT layer.
                    if (mediaIndex >= mediaCount) {
                        break;
                    }
                    final float layerStart = layer.getStartTime();
                    final float layerEnd = layer.getEndTime();
                    float trimLimit = fragmentInfo.getTrimEnd();
                    float clipStart = 0f;
                    float clipEnd = 0f;
                    float clipDuration = duration;
                    if (trimLimit > 0.0f) {
                        clipDuration = Math.min(duration, Math.min(layerEnd, trimLimit) - layerStart);
                    } else {
                        clipDuration = Math.min(duration, layerEnd - layerStart);
                    }
                    //图层在整条时间线上的开始位置
                    float inset = fragment.getStart() + (layer.getStartTime() - fragmentInfo.getTrimStart());
                    clipEnd = clipDuration / 8.0f + inset;
                    clipStart = inset + clipDuration / 4.0f;
                    if (clipDuration < 1.0f) {
                        clipDuration = 1.0f;
                    }
                    Vector3 segmentCursor = new Vector3(clipDuration, clipStart, clipEnd);
                    segmentRanges.add(segmentCursor);
                    mediaIndex++;
                }
            }
        }
    }

    public final void loadAeFragment(final AETemplateInfo tv, final VirtualVideo v, final boolean tvParent) {
        // Without a loaded fragment, it loads the template's data asynchronously, stores the
        // result and builds the pages in the callback. A failed load, or an
        // InvalidArgumentException, leaves the preview unbuilt. Otherwise it builds straight away.
        if (tv.getAEFragmentInfo() == null) {
            try {
                AEFragmentUtils.load(tv.getDataPath(), new AEFragmentUtils.AEFragmentListener() {
                    @Override
                    public void onLoadComplete(AEFragmentInfo voidCount) {
                        if (voidCount != null) {
                            templateInfo.setAEFragmentInfo(false, voidCount);
                        }
                        applyFragmentInfo(voidCount, v, tvParent);
                        if (seekAfterLoad) {
                            seekTo(MediaUtils.floatToMillis(segmentRanges.get(selectedIndex).getY()));
                            seekAfterLoad = false;
                        }
                    }

                    @Override
                    public void onLoadFailed(int voidCount, String voidFragment) {
                    }
                });
            } catch (InvalidArgumentException ignored) {
            }
        } else {
            applyFragmentInfo(tv.getAEFragmentInfo(), v, tvParent);
        }
    }

    public final void setPreview(boolean locked) {
        previewActive = locked;
    }

    /**
     * Only seeks. The argument is treated as a position in ms.
     */
    public final void seekAndScroll(int index) {
        seekTo(index);
    }

    @Override
    public void seekTo(int ms) {
        // Clamps to [0, durationMs]. With a 15000 ms video, 20000 becomes 15000. Before the first
        // prepare every request becomes 0.
        ms = Math.min(durationMs, Math.max(0, ms));
        previewView.seekTo(MediaUtils.msToSeconds(ms));
        onProgress(ms);
    }

    @Override
    public void start() {
        previewView.start();
        if (playIconEnabled) {
            playButton.setImageResource(R.drawable.veliteuisdk_tool_edit_music_pause);
        }
        playingIcon.startAnimation();
    }

    public void stop() {
        // Unlike pause, this always sets the play icon, whatever playIconEnabled is.
        previewView.stop();
        playButton.setImageResource(R.drawable.veliteuisdk_tool_edit_music_play);
        playingIcon.stopAnimation();
    }

    @Override
    public void addPreviewListener(VideoEditorView.PreviewListener2 previewListener1) {
        // Keyed by hashCode, so registering the same listener twice keeps one entry.
        listeners.append(previewListener1.hashCode(), previewListener1);
    }

    /**
     * Bounded to 100 waiting tasks. Further submissions go to onTaskRejected.
     */
    public static final BlockingQueue<Runnable> taskQueue =
            new ArrayBlockingQueue<Runnable>(100);
    /**
     * Static, so every instance of this activity shares one worker thread.
     */
    public static ThreadPoolExecutor executor;

    static {
        RejectedExecutionHandler handler = (r, executor) -> onTaskRejected(r, executor);
        // One core thread and one maximum thread run tasks strictly one after another, in
        // submission order. The 2 s keep-alive applies only to threads beyond the core size.
        executor = new ThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS, taskQueue, handler);
    }
}
