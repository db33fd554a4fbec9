/*
 * Drives a video effects editing screen. It loads the effects saved in the edit history into the
 * host's effect list and draws each one as a range on a scrollable thumbnail timeline. The user
 * can add, preview, move, replace and delete effects there. Effect categories and their items
 * arrive through StyleLoader callbacks, which hand the data to a Handler that enriches and shows
 * them. Player progress, timeline scrolling and thumb dragging all pass through seekTo,
 * updataProgress and updateEffectSelection, which keep the playhead, the time label and the
 * selected effect in step. setUI switches the bottom area between the menu, selected-effect and
 * add-panel states.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.cache.MediaRecordStore;
import callback.EffectsHost;
import callback.SceneProvider;

import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.utils.MiscUtils;

import decoder.StringDecoder;

import app.editor.EditData;
import app.editor.VideoEditorView;

import effects.EffectLabelHelper;
import app.watermark.StyleLoader;

import app.edit.EditHistory;

import java.util.ArrayList;
import java.util.List;

import callback.ScrollChangeListener;
import callback.ViewTouchListener;

import net.dalrivio.api.manager.ChangeLanguageHelper;
import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.EffectsAdapter;
import net.dalrivio.publik.adapter.EffectsDataAdapter;
import net.dalrivio.publik.adapter.SortAdapter;
import net.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.publik.model.EffectEditInfo;
import net.dalrivio.publik.model.EffectEntry;
import net.dalrivio.publik.model.EffectsTag;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.ResourceItem;
import net.dalrivio.publik.model.TextClip;
import net.dalrivio.publik.ui.ParallaxRecyclerView;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import app.dialog.TouchProgressListener;

import app.media5.DialogUtils;
import app.media5.MediaUtils;
import utils.ResourceManager;
import app.media5.ScrollSyncController;
import app.media5.TimeFormatter;

/**
 * The host context must implement EffectsHost, and the activity must implement SceneProvider. The
 * player is taken only when the activity is a VideoEditorView. init builds the adapters and the
 * style loader only when that player is present.
 */
public class EffectsFragment extends BaseFragment {

    /**
     * Bundle keys under which newInstance stores the category URL and the item URL, and from which
     * onAttach reads them back.
     */
    public static final String ARG_FIRST_KEY = StringDecoder.decode("", "");
    public static final String ARG_SECOND_KEY = StringDecoder.decode("", "");
    /**
     * Categories shown in the sort row, rebuilt on every onSort call. Default categories are left
     * out, and the optional catch-all item is appended last.
     */
    public ArrayList<ISortApi> sortList = new ArrayList<>();
    public RecyclerView sortRecycler;
    public ParallaxRecyclerView rvData;
    public VideoEditorView videoView;
    public LinearLayout menuLayout, addLayout;
    public LinearLayout llTime;
    public EffectsAdapter effectsAdapter;
    /**
     * Refreshed from the player in init and addTimeline. addTimeline keeps the old value when the
     * player reports a zero duration.
     */
    public int totalDuration;// 总时长
    public String sortUrl, itemUrl;
    public SortAdapter sortAdapter;
    public EffectsDataAdapter timelineAdapter;
    /**
     * Effect list shared with the host. readData clears and refills the list that
     * getTimelineEffects returns. updateEffectsList later replaces it with a list built by the
     * helper, and callers push that list back through setTimelineEffects.
     */
    public ArrayList<EffectInfo> effectInfos;
    /**
     * Items of the chosen category. msgInit sets it from loaded data, and onSelected sets it to
     * the two built-in time-effect clips for the catch-all category.
     */
    public ArrayList<TextClip> resources;

    public TimelineHorizontalScrollView scrollView;
    public ThumbNailLines thumbNailLines;
    public TextView addProgressText;
    public ExtButton editBut, addBut, delBtn, copyBut;
    public TextView tvDuration;
    public EffectsHost effectsListener;
    public ImageView ivPlayerState;
    public ImageView btnFastStart, btnFastEnd;

    public RecyclerView rvDataShow;
    public boolean isEdit = false;
    public SceneProvider sceneProvider;

    /**
     * One editable entry per tagged effect. Entries are matched to effectInfos elements and to
     * thumbnail sub-infos by their nId, so all three must be changed together.
     */
    public ArrayList<EffectEntry> infos = new ArrayList<>();
    /**
     * Entries removed by onDelete. Each entry is added at most once, because onDelete checks
     * contains before adding.
     */
    public ArrayList<EffectEntry> delInfos = new ArrayList<>();
    /**
     * State of the single time effect (slow, repeat or reverse). readData fills it from the last
     * such effect it finds, and onDelete sets it back to NONE.
     */
    public EffectEditInfo currentEffect;
    /**
     * Copy of the effect the user is adjusting. When it is non-null, playVideo, onPlayProgress and
     * the back handlers first run applyEffect, which ends with it set to null.
     */
    public EffectEntry selectedEntry;
    /**
     * Copy of the host's effects taken by snapshotEffects when the add or edit panel opens.
     * onDiscardConfirmed restores it.
     */
    public ArrayList<EffectInfo> bakTimeEffect = new ArrayList<>();
    /**
     * Effects as loaded by readData. sameEffects compares effectInfos against it to decide whether
     * there are unsaved changes.
     */
    public ArrayList<EffectInfo> originEffect = new ArrayList<>();

    /**
     * When set, the next onPlayStart rebuilds the timeline once and clears the flag.
     */
    public boolean mScroll = false;
    /**
     * Index of the selected effect in the effect lists, or -1 when none is selected. onDelete uses
     * it when it is in range, and otherwise falls back to the adapter's checked item.
     */
    public int currentPosition = -1;
    public TextClip currentResource = null;
    /**
     * Set when the user picks an item in the add panel. While it is true, the cancel button shows
     * the discard alert instead of simply closing the panel.
     */
    public boolean isChanged = false;
    /**
     * When true, onSort appends the catch-all category, and picking the last category lists the
     * built-in time effects. init sets it to false before the loader is created.
     */
    public boolean showOtherStyle = true;
    /**
     * Label from the helper's default. A clip whose font name equals it is treated as a time
     * effect rather than a filter resource.
     */
    public String otherSort = null;
    /** The user moved the timeline: its position is the current time. */
    public boolean useSliderProgress = false;
    /**
     * True after playback stops and false again on start or progress. In that state applyEffect
     * ends the growing range at the full duration instead of at the current position.
     */
    public boolean seekEnd = false;
    public boolean isPaused = true;
    public StyleLoader styleLoader;
    /**
     * Playhead captured when the add or edit panel opens. New effects start here, previews restart
     * here, and setUI(2) validates it with canAddAt.
     */
    public int playSavePosition;
    /**
     * A value of -1 turns off the shift loop in msgScroller. onDelete and the confirm button
     * always reset it to -1.
     */
    public float jumpSelected = -1;
    /**
     * True while the selected entry is meant to grow with playback, so that applyEffect closes its
     * range at the current time. onSelected clears it.
     */
    public boolean needOver = false;
    /**
     * hashCode of the effect that updateEffectSelection last selected, or -1. It lets
     * updateEffectSelection skip re-selecting while the playhead stays inside the same effect.
     * onCreateView sets it to 0 until onInitReady sets it back to -1.
     */
    public int preUpdateIndex = -1;
    public int editPosition = -1;
    /**
     * Last index returned by effectsAdapter.updateTime. updataProgress scrolls the active-effects
     * list only when this index changes.
     */
    public int lastTrackIndex;
    public EffectLabelHelper helper = new EffectLabelHelper();
    /**
     * Chooses how addEffect writes to EditHistory. When false, the new effect is recorded as an
     * addition. When true, it replaces the history entry with the edited effect's old nId.
     */
    public boolean replaceMode = false;
    //跳转到的目标时间
    public int seekToPosition = 0;
    /**
     * Calls onSelectedHelper while rvDataShow scrolls. init starts it and onDestroyView stops it.
     */
    public ScrollSyncController visibilityController;
    /**
     * The what codes handled by callback. They only need to be distinct from each other, and
     * msgSeek is the one outside the 1565 to 1569 run.
     */
    public final int msgInit = 1565;
    public final int msgSure = 1566;
    public final int msgPause = 1567;
    public final int msgScroller = 1568;
    public final int msgRefresh = 1569;
    public final int msgSeek = 1560;
    /**
     * Filter id of the effect opened for editing. The delayed msgSeek hands it to the data adapter
     * so that the matching item is shown as selected.
     */
    public int filterId = -1;

    /**
     * Every branch returns false, so Handler.handleMessage is called after each case, and it has
     * no effect here. Messages run on the thread that owns uiHandler's looper.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Loaded category items arrive here from onData. They are only processed when the
                // data adapter exists and the list is not empty, in which case initData enriches
                // them and then sends msgSure.
                case msgInit:
                    if (timelineAdapter != null) {
                        Object obj = msg.obj;
                        if (obj instanceof List<?>) {
                            resources = (ArrayList<TextClip>) obj;
                            if (resources.size() > 0) {
                                initData();
                            }
                        }
                    }
                    break;
                // Reloads the scene thumbnails after an effect is confirmed. The confirm button
                // sends this with a one second delay.
                case msgRefresh:
                    thumbNailLines.setSceneList(sceneProvider.getSceneList());
                    if (needLoadScenes) {
                        thumbNailLines.loadScenes();
                    }
                    thumbNailLines.postInvalidate();
                    break;
                case msgSeek:
                    timelineAdapter.setSelectedFilter(filterId);
                    break;
                // Shows the prepared resources. The list scrolls back to the checked item only if
                // the checked category is the one currently open. Otherwise it returns to the
                // first item.
                case msgSure:
                    timelineAdapter.addAll(resources);

                    if (timelineAdapter.getCheckedPosition() == sortAdapter.getChecked() && timelineAdapter.getChecked() != -1) {
                        rvData.scrollToPosition(timelineAdapter.getChecked());
                    } else {
                        rvData.scrollToPosition(0);
                    }

                    currentPosition = -1;
                    break;
                // When jumpSelected is at least zero, every entry starting after it is moved 3
                // seconds earlier. For example, with jumpSelected 5, an entry from 8 to 10 becomes
                // 5 to 7. After that the selection is cleared and the whole UI is rebuilt through
                // reset.
                case msgScroller:

                    if (jumpSelected > -1) {
                        for (int i = 0; i < infos.size(); i++) {
                            if (jumpSelected < infos.get(i).getStartTime()) {
                                EffectEntry info = infos.get(i);
                                float second = info.getStartTime() - 3;
                                float end = info.getEndTime() - 3;
                                info.setStartTime(second);
                                info.setEndTime(end);
                                updateEffectsList();
                                effectsListener.setTimelineEffects(effectInfos);
                            }
                        }
                    }
                    selectedEntry = null;
                    reset();
                    break;
                case msgPause:
                    pauseVideo();
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * Built with only a callback, so it uses the looper of the thread that constructs the
     * fragment. All delayed pauses, refreshes and selections go through it.
     */
    public Handler uiHandler = new Handler(callback);
    public VideoEditorView.PreviewListener2 previewListener2 = new VideoEditorView.PreviewListener2() {
        @Override
        public void onPlayStart() {
            seekEnd = false;
            // mScroll asks for one timeline rebuild on the next start.
            if (mScroll) {
                addTimeline();
                mScroll = false;
            }
        }

        @Override
        public void onPlayStop() {
            seekEnd = true;
            onPlayerReady();
            if (addBut.getText().toString().equals(context.getString(R.string.complete))) {
                videoView.seekTo(0);
                seekAndUpdate(0);
                applyEffect();
            }
        }

        @Override
        public void onPlayProgress(int position, int second) {
            seekEnd = false;
            seekAndUpdate(position);
            if (!needOver && selectedEntry != null && videoView.isPlaying()) {
                applyEffect();
            }
        }
    };

    /**
     * The two boolean flags are stored under keys computed inline, which differ from the URL keys.
     */
    public static EffectsFragment newInstance(String url1, String url2, boolean hasAnim, boolean hasBlur) {
        Bundle args = new Bundle();
        args.putString(ARG_FIRST_KEY, url1);
        args.putString(ARG_SECOND_KEY, url2);
        args.putBoolean(StringDecoder.decode("", ""), hasAnim);
        args.putBoolean(StringDecoder.decode("", ""), hasBlur);
        EffectsFragment fragment = new EffectsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getContext();
        effectsListener = (EffectsHost) context;
        sceneProvider = (SceneProvider) getActivity();
        if (getActivity() instanceof VideoEditorView) {
            videoView = (VideoEditorView) getActivity();
        }

        Bundle args = getArguments();

        String value = args.getString(ARG_FIRST_KEY);
        sortUrl = TextUtils.isEmpty(value) ? null : value.trim();
        itemUrl = args.getString(ARG_SECOND_KEY);

        helper.init(getResources());
        otherSort = helper.getDefaultLabel();
    }

    @Override
    public int onBackPressed() {
        if (addLayout.getVisibility() == View.VISIBLE) {
            return handleBackPress();
        } else if (menuLayout.getVisibility() == View.VISIBLE) {
            if (!sameEffects(effectInfos, originEffect)) {
                if (selectedEntry != null) {
                    applyEffect();
                } else {
                    effectsListener.notifyTimelineChanged(effectInfos);
                    videoView.seekTo(videoView.getCurrentPosition());
                }
                return -2;
            } else {
                return -3;
            }
        } else {
            return super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        useSliderProgress = false;
        preUpdateIndex = 0;
        rootView = inflater.inflate(R.layout.vepub_fragment_effects, container, false);
        TAG = StringDecoder.decode("", "");
        initView();
        init();
        pauseVideo();
        playSavePosition = videoView.getCurrentPosition();
        int targetX = toThumbPixels(playSavePosition);
        scrollView.setPreScrollX(targetX);
        updataProgress(playSavePosition, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addAllTimelineEffects();
        uiHandler.post(this::onInitReady);
    }

    /**
     * Draws the effect ranges, clears the temporary preUpdateIndex set in onCreateView, and shows
     * the default menu.
     */
    private void onInitReady() {
        refreshThumb();
        preUpdateIndex = -1;
        setUI(0);
    }

    /**
     * Returns at once for false. For true, it brings the play icon and paused flag in line with
     * what the player actually reports.
     */
    public void onPlaybackStateChanged(boolean playing) {
        if (!playing) return;
        if (videoView.isPlaying()) {
            playVideo();
        } else {
            pauseVideo();
        }
    }

    public final void pauseVideo() {
        isPaused = true;
        videoView.pause();
        showPlayIcon();
    }

    public final void togglePlay() {
        if (videoView.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }
    }

    /**
     * A pending selected entry that is not growing with playback is applied before playback
     * starts.
     */
    public final void playVideo() {
        if (selectedEntry != null && !needOver) {
            applyEffect();
        }
        isPaused = false;
        videoView.start();
        ivPlayerState.setImageResource(R.drawable.vepub_btn_edit_pause);
    }

    /**
     * Rebuilds the thumbnail ranges from effectInfos. Effects without an EffectsTag are removed
     * from effectInfos in place, and i is stepped back after each removal so that the element
     * moved into that slot is not skipped.
     */
    public final void refreshThumb() {
        ArrayList<SubInfo> subInfos = new ArrayList<>();

        for (int i = 0; i < effectInfos.size(); i++) {
            EffectInfo info = effectInfos.get(i);
            if (info.getTag() instanceof EffectsTag) {
                EffectsTag tag = (EffectsTag) info.getTag();
                SubInfo subInfo = new SubInfo(MediaUtils.floatToMillis(info.getStartTime()), MediaUtils.floatToMillis(info.getEndTime()), tag.getNId());
                subInfos.add(subInfo);
            } else {
                effectInfos.remove(info);
                i--;
            }
        }
        if (thumbNailLines != null) {
            thumbNailLines.setSubInfos(subInfos);
        }
    }

    /**
     * Previews a picked item. The first call saves the playhead, and later calls seek back to it
     * so that every preview starts at the same point. Time-effect clips are applied at once and
     * paused after the effect's duration. A registered filter (nonzero id) is previewed over a
     * temporary range. For example, with the playhead at 2000 and spacing 2, the range is 2 to 4
     * seconds, clamped to the video length.
     */
    public final void handleResourceSelected(TextClip resource) {
        if (playSavePosition == 0) {
            playSavePosition = videoView.getCurrentPosition();
        } else {
            videoView.seekTo(playSavePosition);
        }
        int i = ResourceManager.getInstance().findResourceId(resource.getId());
        if (otherSort.equals(resource.getFontName())) {
            applyResourceEffect(resource, playSavePosition, true);
            uiHandler.removeMessages(msgPause);
            uiHandler.sendEmptyMessageDelayed(msgPause, MediaUtils.floatToMillis(currentEffect.getDuration()));
        } else if (i != 0) {
            float start = MediaUtils.msToSeconds(playSavePosition);
            float end = MediaUtils.msToSeconds(videoView.getDuration());
            // A start at or past the end wraps to 0, so the preview range is never empty at the
            // end of the video.
            start = start >= end ? 0 : start;
            if (StringDecoder.decode("", "").equals(resource.getFontName()) && resource.getSpacing() == 0) {
                resource.setSpacing(3);
            }
            end = start + resource.getSpacing();
            // Items with no positive spacing still get 3 seconds of preview range, and they pause
            // after a fixed 1000 delay instead.
            if (resource.getSpacing() <= 0) {
                end += 3;
            }
            end = end > MediaUtils.msToSeconds(videoView.getDuration()) ? MediaUtils.msToSeconds(videoView.getDuration()) : end;
            ArrayList<EffectInfo> tempInfos = new ArrayList<>();
            isPaused = false;
            if (resource.getSpacing() > 0) {
                EffectInfo info = new EffectInfo(i);
                info.setTimelineRange(start, end);
                tempInfos.add(info);
                effectsListener.setTimelineEffects(tempInfos);
                videoView.start();
                uiHandler.removeMessages(msgPause);
                if (StringDecoder.decode("", "").equals(resource.getFontName())) {
                    uiHandler.sendEmptyMessageDelayed(msgPause, MediaUtils.floatToMillis(resource.getSpacing()));
                } else {
                    uiHandler.sendEmptyMessageDelayed(msgPause, MediaUtils.floatToMillis(resource.getSpacing() + 1));
                }
            } else {
                EffectInfo info = new EffectInfo(i);
                info.setTimelineRange(start, end);
                tempInfos.add(info);
                effectsListener.setTimelineEffects(tempInfos);
                videoView.start();
                uiHandler.removeMessages(msgPause);
                uiHandler.sendEmptyMessageDelayed(msgPause, 1000);
            }
        }
    }

    /**
     * Picks slow or repeat by comparing the clip name with the localised labels. Any other name
     * gives NONE. The range is 3 seconds long, clamped to the video. For example, a start of 8.5
     * seconds in a 10 second video ends at 10. The host is then updated at the effect's end.
     */
    public final void applyResourceEffect(TextClip resource, int startTime, boolean needPlay) {
        EffectType type = EffectType.NONE;
        if (resource.getName().equals(getString(R.string.effect_time_slow))) {
            type = EffectType.SLOW;
        } else if (resource.getName().equals(getString(R.string.effect_time_repeat))) {
            type = EffectType.REPEAT;
        }
        currentEffect.setEffectType(type);
        currentEffect.setStartTime(MediaUtils.msToSeconds(startTime));
        float end = MediaUtils.msToSeconds(videoView.getDuration());
        end = Math.min(currentEffect.getStartTime() + 3, end);
        currentEffect.setEndTime(end);
        updateEffectsList();
        effectsListener.updateEffectsAt(effectInfos, MediaUtils.floatToMillis(currentEffect.getEndTime()));
        if (needPlay) {
            playVideo();
        }
    }

    /**
     * Rebuilds effectInfos from the entries and the time effect, so changes made to entries only
     * reach the host after this call and a setTimelineEffects or updateEffectsAt call.
     */
    public final void updateEffectsList() {
        effectInfos = helper.buildEffectList(infos, currentEffect);
    }

    /**
     * Called by the scroll controller. It seeks only while paused, so that scrolling the list does
     * not fight active playback.
     */
    private void onSelectedHelper(int position) {
        if (isPaused) {
            if (videoView != null) {
                videoView.seekTo(position);
            }
            seekTo(position, true);
        }
    }

    /**
     * Finishes adjusting the selected entry. When needOver is set, the last entry and the last
     * effect are given the range from the entry's start to the current position. If the start lies
     * past that position, the range runs to the full duration instead. It then clears the
     * selection and returns to the menu state.
     */
    public final void applyEffect() {
        if (selectedEntry == null) {
            return;
        }

        if (needOver) {
            pauseVideo();
            float time = 0;
            if (this.seekEnd) {
                time = MediaUtils.msToSeconds(videoView.getDuration());
            } else {
                time = MediaUtils.msToSeconds(videoView.getCurrentPosition());
            }
            // The growing entry is taken to be the last one appended, and the same index is used
            // in both infos and effectInfos.
            int mEffectPosition = infos.size() - 1;

            if (mEffectPosition >= 0) {
                EffectInfo effectInfo;
                if (selectedEntry.getStartTime() > time) {
                    effectInfo = effectInfos.get(mEffectPosition);
                    time = MediaUtils.msToSeconds(videoView.getDuration());
                    effectInfo.setTimelineRange(selectedEntry.getStartTime(), time);
                } else {
                    effectInfo = effectInfos.get(mEffectPosition);
                    effectInfo.setTimelineRange(selectedEntry.getStartTime(), time);
                }
                effectsListener.setTimelineEffects(effectInfos);
            }

            if (mEffectPosition >= 0) {
                EffectEntry info = infos.get(mEffectPosition);
                info.setStartTime(selectedEntry.getStartTime());
                info.setEndTime(time);
                thumbNailLines.updateSubInfo(info.getNId(), MiscUtils.s2ms(info.getStartTime()), MiscUtils.s2ms(info.getEndTime()));
            }

            thumbNailLines.refreshIfIdle();
            preUpdateIndex = -1;
        }
        selectedEntry = null;
        setUI(0);
        refreshSelection();
    }

    public final void updataProgress(int progress) {
        updataProgress(progress, false);
    }

    /**
     * Negative progress is clamped to 0. forceTop keeps the active-effects list from scrolling.
     * That list is shown only when more than one effect is active at this time.
     */
    public final void updataProgress(int progress, boolean forceTop) {
        if (progress < 0) {
            progress = 0;
        }
        addProgressText.setText(TimeFormatter.formatTimeCompact(progress, true, true));
        thumbNailLines.setDuration(progress);
        int effectIndex = effectsAdapter.updateTime(progress);
        if (effectIndex != lastTrackIndex) {
            if (!forceTop) {
                scrollToPosition(effectIndex, rvDataShow);
            }
            lastTrackIndex = effectIndex;
        }
        if (effectsAdapter.countActiveAt(progress) > 1) {
            rvDataShow.setVisibility(View.VISIBLE);
        } else {
            rvDataShow.setVisibility(View.GONE);
        }
    }

    /**
     * Adds an entry, a thumbnail range, an effect and a history record for one resource, all
     * sharing a fresh nId. When editing, the old range is reused. Otherwise the range starts at
     * the playhead and lasts spacing seconds, with 3 used when spacing is 0. For example, a start
     * of 2 with spacing 3 in a 4 second video ends at 4.
     */
    public final void addEffect(TextClip resource, EffectInfo effectInfo) {
        float position;
        if (isEdit && effectInfo != null) {
            position = effectInfo.getStartTime();
        } else {
            position = MediaUtils.msToSeconds(videoView.getCurrentPosition());
        }
        float end = MediaUtils.msToSeconds(videoView.getDuration());
        position = position >= end ? 0 : position;
        if (resource.getSpacing() == 0) {
            resource.setSpacing(3);
        }
        float finalEnd = position + resource.getSpacing();
        if (isEdit && effectInfo != null) {
            finalEnd = effectInfo.getEndTime();
        }
        finalEnd = finalEnd > end ? end : finalEnd;
        int nId = MediaUtils.nanoTimeCode();
        EffectEntry subinfo = new EffectEntry(resource.getAlignment(), resource.getUrl(), position, finalEnd, resource.getFontSize(), nId);
        subinfo.setName(resource.getName());
        subinfo.setEffectType(resource.getFontName());
        infos.add(subinfo);
        thumbNailLines.addSubtitle(MediaUtils.floatToMillis(position), MediaUtils.floatToMillis(finalEnd), "", nId);
        EffectInfo info = new EffectInfo(resource.getAlignment());
        info.setTimelineRange(position, finalEnd);
        EffectsTag tag = new EffectsTag(resource.getId(), resource.getName(), resource.getFontName(), nId);
        info.setTag(tag);
        // When a time effect exists, the new effect goes in before the last element, so the
        // element in the last slot stays last.
        if (currentEffect.getEffectType() != EffectType.NONE) {
            effectInfos.add(Math.max(0, effectInfos.size() - 1), info);
        } else {
            effectInfos.add(info);
        }
        if (!replaceMode) {
            EditHistory.getInstance(getContext()).addEffect(info);
        } else {
            // Replacement needs the edited effect's tag for its old nId. Without an effect,
            // nothing is recorded in the history.
            if (effectInfo != null) {
                EffectsTag sTag = (EffectsTag) effectInfo.getTag();
                EditHistory.getInstance(getContext()).replaceEffect(info, sTag.getNId());
            }
        }
        effectsListener.setTimelineEffects(effectInfos);
        addAllTimelineEffects();
        setUI(0);
        // After the lists change, the selection and timeline are refreshed at the host's current
        // position.
        int time = sceneProvider.getCurrentPosition();
        updateEffectSelection(time, -1);
        seekAndUpdate(time);
    }

    public final void addTimeEffect(TextClip resource) {
        applyResourceEffect(resource, playSavePosition, false);
        refreshThumb();
        addAllTimelineEffects();
        setUI(0);
    }

    /**
     * Scales a time by the thumbnail width over totalDuration. It returns 0 once the thumbnail
     * view has been released.
     */
    public final int toThumbPixels(long timeMs) {
        if (thumbNailLines != null) {
            return (int) (timeMs * (thumbNailLines.getThumbWidth() / totalDuration));
        }
        return 0;
    }

    public final void setScrollPosition(int progress) {
        scrollView.setProgress(progress, false);
    }

    public final void seekAndUpdate(int position) {
        seekTo(position, false);
        updateTimeline(position);
    }

    /**
     * While a selected entry grows with playback, its thumbnail range is stretched to the new
     * position, and position 0 is ignored. isSeekEnd is passed to updataProgress as forceTop.
     */
    public final void seekTo(int position, boolean isSeekEnd) {
        if (selectedEntry != null && needOver && position != 0) {
            thumbNailLines.updateSubInfo(selectedEntry.getFilterId(), MediaUtils.floatToMillis(selectedEntry.getStartTime()), position);
        }
        setScrollPosition(toThumbPixels(position));
        updataProgress(position, isSeekEnd);
    }

    private StyleLoader.Callback2 callback2 = new StyleLoader.Callback2() {
        @Override
        public void onSort(ArrayList<ISortApi> apis) {
            sortList.clear();

            if (apis != null && apis.size() > 0) {
                for (int i = 0; i < apis.size(); i++) {
                    ISortApi sortApi = apis.get(i);
                    if (EffectsDataAdapter.isDefaultSort(sortApi.getName())) {
                        continue;
                    }
                    sortList.add(sortApi);
                }
            }

            if (showOtherStyle) {
                ISortApi api = createAllSortItem();
                sortList.add(api);
            }
            sortAdapter.addAll(sortList, 0);

            if (sortList.size() > 0) {
                ISortApi api = sortList.get(0);
                styleLoader.requestItems(api.getId(), api.getName());

                int size = sortList.size();
                for (int i = 1; i < size; i++) {
                    ISortApi sortApi = sortList.get(i);
                    styleLoader.saveCacheAsync(sortApi.getId(), StringDecoder.decode("", ""));
                }
            }

        }

        @Override
        public void onData(List datas, String sortId) {
            DialogUtils.hideLoading();
            timelineAdapter.setChecked(sortAdapter.getChecked());
            if (uiHandler != null) {
                uiHandler.removeMessages(msgInit);
                uiHandler.obtainMessage(msgInit, datas).sendToTarget();
            }
        }

        @Override
        public void onSuccess(List result) {
        }

        @Override
        public void onFailed() {
            DialogUtils.hideLoading();
        }
    };

    /**
     * Binds the views and wires every button, the scroll view and the thumbnail drag listener. It
     * runs before init, which relies on these fields.
     */
    public final void initView() {
        llTime = (LinearLayout) $(R.id.llTime);
        addProgressText = (TextView) $(R.id.tvAddProgress);
        menuLayout = (LinearLayout) $(R.id.ll_menu);
        addLayout = (LinearLayout) $(R.id.ll_add);
        rvDataShow = (RecyclerView) $(R.id.recyclerView);
        tvDuration = (TextView) $(R.id.tv_total_duration);
        btnFastStart = (ImageView) $(R.id.btn_fast_start);
        btnFastEnd = (ImageView) $(R.id.btn_fast_end);
        scrollView = (TimelineHorizontalScrollView) $(R.id.priview_subtitle_line);
        thumbNailLines = (ThumbNailLines) $(R.id.subline_view);
        ivPlayerState = (ImageView) $(R.id.ivPlayerState);
        editBut = (ExtButton) $(R.id.btn_edit_item);
        addBut = (ExtButton) $(R.id.btn_add_item);
        Drawable right = ContextCompat.getDrawable(context, R.drawable.vepub_ic_effect);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        addBut.setCompoundDrawables(null, right, null, null);
        delBtn = (ExtButton) $(R.id.btn_del_item);
        copyBut = (ExtButton) $(R.id.btn_copy_item);
        copyBut.setEnabled(false);
        sortRecycler = (RecyclerView) $(R.id.rv_sort);
        rvData = (ParallaxRecyclerView) $(R.id.rv_data);
        scrollView.addScrollChangeListener(scrollChangeListener);
        scrollView.setViewTouchListener(adapterTouchListener);
        thumbNailLines.setScrollView(scrollView);
        thumbNailLines.setCantouch(true);
        thumbNailLines.setMoveItem(true);
        thumbNailLines.setEnableRepeat(true);
        thumbNailLines.setNeedOverall(true);
        // Fields on this listener remember the last drag so that onTouchUp can write the final
        // range back to the matching entry.
        thumbNailLines.setSubtitleThumbNailListener(new TouchProgressListener() {
            public boolean isMove = false;
            public int beginMs;
            public boolean isRepeat;
            public int lastMs;
            public int currentMs;
            public int endMs;

            @Override
            public void onProgressUpdate(int beginMs, int currentMs, int endMs) {
                llTime.setVisibility(View.GONE);
                this.lastMs = this.currentMs;
                this.currentMs = currentMs;
                this.endMs = endMs;
                isRepeat = false;
                this.beginMs = beginMs;
                if (videoView != null) {
                    isTouchingThumb = true;
                    if (thumbNailLines.getPressedThumb() != 2 && thumbNailLines.getPressedThumb() != 1) {
                        isRepeat = true;
                    }
                    int time = scrollView.getProgress();
                    videoView.seekTo(time);
                    updataProgress(time);
                }
                if (isRepeat) {
                    if (currentMs > lastMs) {
                        $(R.id.arrow_left).setVisibility(View.GONE);
                        $(R.id.arrow_right).setVisibility(View.VISIBLE);
                    } else if (currentMs < lastMs) {
                        $(R.id.arrow_left).setVisibility(View.VISIBLE);
                        $(R.id.arrow_right).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDown() {
                pauseVideo();
            }

            @Override
            public void onTouchUp() {
                llTime.setVisibility(View.VISIBLE);
                isTouchingThumb = false;
                if (isRepeat) {
                    videoView.seekTo(scrollView.getProgress());
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }

                isTouchingThumb = false;
                int position = helper.findIndexAt(infos, beginMs);
                int start = videoView.getCurrentPosition();
                if (position < 0 || infos.size() <= position) {
                } else {
                    EffectEntry info = infos.get(position);
                    if (info != null) {
                        info.setStartTime(MediaUtils.msToSeconds(currentMs));
                        info.setEndTime(MediaUtils.msToSeconds(endMs));
                        infos.set(position, info);
                        updateEffectsList();
                        effectsListener.setTimelineEffects(effectInfos);
                        float end = MiscUtils.ms2s(start);
                        if (info.getStartTime() > end || end > info.getEndTime()) {
                            position = -1;
                        }
                    }
                }

                addTimelineEffects(position);
                beginMs = 0;
                isMove = false;
                if (position >= 0) {
                    updateEffectSelection(start, position);
                } else {
                    clearSelection();
                }
            }
        });

        ivPlayerState.setOnClickListener(view -> togglePlay());

        // Opens the add panel in replace mode for the effect at the saved playhead and selects its
        // category. The filter selection is sent 500 later through msgSeek, so that it reaches the
        // data adapter after the category request.
        editBut.setOnClickListener(view -> {
            replaceMode = true;
            snapshotEffects();
            editPosition = currentPosition;
            isEdit = true;
            preUpdateIndex = -1;
            pauseVideo();
            playSavePosition = videoView.getCurrentPosition();
            setUI(2);
            EffectInfo info = MediaUtils.findEffectAt(effectsAdapter.getEffects(), playSavePosition, -1);
            if (info != null) {
                sortAdapter.selectSort(((EffectsTag) info.getTag()).getEffectType());
                filterId = info.getFilterId();
                uiHandler.removeMessages(msgSeek);
                uiHandler.sendEmptyMessageDelayed(msgSeek, 500L);
            }
        });

        // Snapshots the effects before adding, so that a discard can restore them.
        addBut.setOnClickListener(view -> {
            replaceMode = false;
            snapshotEffects();
            onAddClick();
        });

        delBtn.setOnClickListener(view -> onDelete());

        // With the bottom menu hidden, the back and done buttons are hidden. Otherwise the play
        // row is hidden.
        if (hideBottomMenu) {
            $(R.id.btnLeft).setVisibility(View.GONE);
            $(R.id.btnRight).setVisibility(View.GONE);
        } else {
            $(R.id.llPlay).setVisibility(View.GONE);
        }

        $(R.id.btnLeft).setOnClickListener(view -> getActivity().onBackPressed());

        // Closes the add panel. If the user picked an item, the discard alert is shown first.
        $(R.id.ivEffectCancel).setOnClickListener(view -> {
            pauseVideo();
            if (isChanged) {
                onShowAlert();
            } else {
                addLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.VISIBLE);
                if (editCallback != null) {
                    editCallback.onEditStateChanged(true);
                }
            }
        });

        // Needs a picked resource. A checked item without a resource counts as still downloading.
        // The playhead must pass the same limits as canAddAt. All pending handler work is then
        // cancelled before the effect is added.
        $(R.id.ivEffectSure).setOnClickListener(view -> {
            if (timelineAdapter.getChecked() >= 0 && currentResource == null) {
                onToast(getString(R.string.dialog_download_ing));
                return;
            }
            if (currentResource == null) {
                onToast(getString(R.string.toast_effects));
                return;
            }
            pauseVideo();
            videoView.seekTo(playSavePosition);
            int time = playSavePosition;
            int mOffset = EditData.getInstance().getOffset();
            if (time < mOffset) {
                onToast(R.string.addeffects_video_head_failed);
                return;
            }
            int mMusicDuration = EditData.getInstance().getTrimDuration();
            // Usable length after removing the offset, the trim duration and a 10 margin.
            int mDuration = videoView.getDuration() - 10 - mMusicDuration - mOffset;
            if (time > mDuration) {
                onToast(R.string.addeffects_video_end_failed);
                return;
            }
            if (time > mOffset + mDuration - Math.min(mDuration / 20, 500)) {
                onToast(R.string.addeffects_video_between_failed);
                return;
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            if (otherSort.equals(currentResource.getFontName())) {
                addTimeEffect(currentResource);
            } else if (ResourceManager.getInstance().findResourceId(currentResource.getId()) != 0) {
                EffectInfo info;
                // In edit mode, the old entry and its thumbnail range are removed by nId before
                // addEffect, and addEffect reuses the old range.
                if (isEdit) {
                    // replace the effect being edited: drop its old entry first
                    info = effectsAdapter.getEffect(editPosition);
                    if (info != null) {
                        int nId = ((EffectsTag) info.getTag()).getNId();
                        EffectEntry removedItem = null;
                        for (int i = 0; i < infos.size(); i++) {
                            if (nId == infos.get(i).getNId()) {
                                removedItem = infos.remove(i);
                                jumpSelected = -1;
                                updateEffectsList();
                                if (removedItem != null) {
                                    thumbNailLines.removeSubInfo(removedItem.getNId());
                                }
                                break;
                            }
                        }
                        if (removedItem != null) {
                            reset();
                        }
                    }
                    jumpSelected = -1;
                } else {
                    info = null;
                }
                addEffect(currentResource, info);
                editPosition = -1;
                isEdit = false;
                currentResource = null;
                uiHandler.removeMessages(msgRefresh);
                uiHandler.sendEmptyMessageDelayed(msgRefresh, 1000L);
            } else {
                onToast(getString(R.string.dialog_download_ing));
            }
            videoView.seekTo(playSavePosition);
            isEdit = false;
            isChanged = false;
        });

        // Applies a pending selection, or otherwise hands the current effect list to the host and
        // seeks in place.
        $(R.id.btnRight).setOnClickListener(view -> {
            if (selectedEntry != null) {
                applyEffect();
            } else {
                effectsListener.notifyTimelineChanged(effectInfos);
                videoView.seekTo(videoView.getCurrentPosition());
            }
        });

        tvDuration.setText(TimeFormatter.formatTimeCompact(videoView.getDuration(), true, true));

        // Jumps to 50 rather than 0 and sets the paused icon without touching isPaused.
        btnFastStart.setOnClickListener(view -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                ivPlayerState.setImageResource(R.drawable.vepub_btn_edit_play);
            }
            videoView.seekTo(50);
            setScrollPosition(toThumbPixels(50));
            updataProgress(50, false);
        });

        // Seeks 50 before the end but scrolls the timeline to the full width.
        btnFastEnd.setOnClickListener(view -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                ivPlayerState.setImageResource(R.drawable.vepub_btn_edit_play);
            }
            int time = totalDuration - 50;
            videoView.seekTo(time);
            setScrollPosition(toThumbPixels(totalDuration));
            updataProgress(time, false);
        });
    }

    /**
     * Example: offset 0, trim 0, duration 10000. mDuration is 9990 and mDuration / 20 is 499, so
     * any time above 9491 fails the last check. Negative times are treated as 0.
     */
    public final boolean canAddAt(int time, boolean showToast) {
        time = Math.max(0, time);
        int mOffset = EditData.getInstance().getOffset();
        if (time < mOffset) {
            if (showToast) onToast(R.string.addeffects_video_head_failed);
            return false;
        }
        int mMusicDuration = EditData.getInstance().getTrimDuration();
        int mDuration = videoView.getDuration() - 10 - mMusicDuration - mOffset;
        if (time > mDuration) {
            if (showToast) onToast(R.string.addeffects_video_end_failed);
            return false;
        }
        if (time > mOffset + mDuration - Math.min(mDuration / 20, 500)) {
            if (showToast) onToast(R.string.addeffects_video_between_failed);
            return false;
        }
        return true;
    }

    /**
     * True only while the add button reads add_effect and the time cannot take an effect.
     * updateEffectSelection uses it to disable the add button.
     */
    public final boolean isCanAdd(int time) {
        return getString(R.string.add_effect).equals(addBut.getText().toString().trim()) && !canAddAt(time, false);
    }

    /**
     * When showOtherStyle is set, the last category holds the two built-in time effects, which are
     * shown without a request. Any other category requests its items by id and trimmed name.
     */
    private void onSelected(int sortId, Object id) {
        if (timelineAdapter != null) {
            timelineAdapter.setChecked(sortId);
        }

        if (showOtherStyle && sortId == sortAdapter.getItemCount() - 1) {
            resources = new ArrayList<>();
            TextClip clip1 = new TextClip(getString(R.string.effect_time_slow), null, String.valueOf(R.drawable.vepub_effect_time_slow), 0L, otherSort);
            TextClip clip2 = new TextClip(getString(R.string.effect_time_repeat), null, String.valueOf(R.drawable.vepub_effect_time_repeat), 0L, otherSort);
            resources.add(clip1);
            resources.add(clip2);
            timelineAdapter.setEnableRepeatClick(false);
            uiHandler.removeMessages(msgSure);
            uiHandler.sendEmptyMessage(msgSure);

        } else {
            String name = sortAdapter.getItem(sortId).getName();
            name = name.trim();
            // Under an English UI, two category names are swapped for other names before the
            // request.
            if (ChangeLanguageHelper.isEn(getContext())) {
                if (StringDecoder.decode("", "").equals(name)) {
                    name = StringDecoder.decode("", "");
                } else if (StringDecoder.decode("", "").equals(name)) {
                    name = StringDecoder.decode("", "");
                }
            }
            styleLoader.requestItems((String) id, name);
        }
    }

    /**
     * Selects an effect from the active list and seeks 10 inside its range when the playhead lies
     * outside it. For example, a range of 2 to 4 seconds with the playhead at 500 seeks to 2010. A
     * selected entry copy is created, and the thumbnail highlights the range by nId.
     */
    private void onSelected(int position, EffectInfo info) {
        currentPosition = position;
        needOver = false;
        setUI(1);
        pauseVideo();
        preUpdateIndex = info.hashCode();
        int curTime = videoView.getCurrentPosition();
        if (MediaUtils.floatToMillis(info.getStartTime()) > curTime) {
            int t = MediaUtils.floatToMillis(info.getStartTime()) + 10;
            videoView.seekTo(t);
            seekAndUpdate(t);
        } else if (MediaUtils.floatToMillis(info.getEndTime()) < curTime) {
            int t = MediaUtils.floatToMillis(info.getEndTime()) - 10;
            videoView.seekTo(t);
            seekAndUpdate(t);
        }

        EffectsTag tag = (EffectsTag) info.getTag();

        int nId = tag.getNId();
        selectedEntry = new EffectEntry(info.getFilterId(), tag.getUrl(), info.getStartTime(), info.getEndTime(), 0, nId);
        updateEffectFlags(info, tag);
        if (StringDecoder.decode("", "").equals(tag.getEffectType())) {
            thumbNailLines.setNeedOverall(true);
        }
        thumbNailLines.selectSubInfo(nId);
        thumbNailLines.selectSubInfoById(tag.getNId());
        updateEffectFlags(info, tag);
    }

    /**
     * Return codes: 1 means the selection was applied or there was nothing to do. -2 means an
     * alert was shown or the original effects were restored.
     */
    public final int handleBackPress() {
        if (selectedEntry != null) {
            applyEffect();
            return 1;
        }
        if (!sameEffects(effectInfos, originEffect)) {
            onShowAlert();
            return -2;
        }
        if (addLayout.getVisibility() == View.VISIBLE) {
            effectInfos.clear();
            effectInfos.addAll(originEffect);
            effectsListener.setTimelineEffects(effectInfos);
            if (selectedEntry != null) {
                thumbNailLines.removeSubInfo(selectedEntry.getNId());
                selectedEntry = null;
            }
            effectsListener.refreshEffects();
            setUI(0);
            refreshSelection();
            return -2;
        }
        return 1;
    }

    /**
     * Acts on the button text. The right label applies the selection, and add_effect opens the add
     * panel at the current playhead.
     */
    public final void onAddClick() {
        String btnText = addBut.getText().toString();
        if (btnText.equals(getString(R.string.right))) {
            applyEffect();
        } else if (btnText.equals(getString(R.string.add_effect))) {
            preUpdateIndex = -1;
            pauseVideo();
            playSavePosition = videoView.getCurrentPosition();
            setUI(2);
            timelineAdapter.clearChecked();
        }
    }

    /**
     * Reports whether the menu row is showing.
     */
    public boolean isAddPanelVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * States: 0 is the idle menu, 1 is an effect selected, 2 is the add panel and 3 is the menu
     * with editing disabled. State 2 notifies editCallback first and then returns without changing
     * the layout when the saved position fails canAddAt.
     */
    public final void setUI(int state) {
        if (state == 0) {
            if (editCallback != null) {
                editCallback.onEditStateChanged(true);
            }
            editBut.setEnabled(false);
            addBut.setVisibility(View.VISIBLE);
            delBtn.setEnabled(false);
            menuLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            addBut.setText(getText(R.string.add_effect));
        } else if (state == 1) {
            editBut.setEnabled(true);
            addBut.setVisibility(View.VISIBLE);
            delBtn.setEnabled(true);
            menuLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
        } else if (state == 2) {
            if (editCallback != null) {
                editCallback.onEditStateChanged(false);
            }
            if (!canAddAt(playSavePosition, true)) {
                return;
            }
            editBut.setEnabled(true);
            addBut.setVisibility(View.VISIBLE);
            delBtn.setEnabled(false);
            menuLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            if (editCallback != null) {
                editCallback.onEditStateChanged(false);
            }
            editBut.setEnabled(true);
            addBut.setVisibility(View.VISIBLE);
            delBtn.setEnabled(false);
            menuLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
        }
    }

    public void showPlayIcon() {
        if (ivPlayerState != null) ivPlayerState.setImageResource(R.drawable.vepub_btn_edit_play);
    }

    @Override
    public void onPause() {
        super.onPause();
        showPlayIcon();
    }

    /**
     * Turns timeline scrolling into seeks. Scrolls made by the user are ignored while the thumb
     * cannot be dragged or the player is playing.
     */
    public ScrollChangeListener scrollChangeListener = new ScrollChangeListener() {
        @Override
        public void onScrollChanged(View view, int scrollX, int scrollY, boolean byUser) {
            if (byUser && (!thumbNailLines.canDragThumb() || videoView.isPlaying())) return;
            int seek = currentProgress();
            seek = Math.max(0, Math.min(videoView.getDuration(), seek));
            videoView.seekTo(seek);
            updataProgress(seek);
            updateTimeline(seek);
        }

        @Override
        public void onScrollStarted(View view, int scrollX, int scrollY, boolean byUser) {
            if (byUser && (!thumbNailLines.canDragThumb() || videoView.isPlaying())) return;
            int seek = currentProgress();
            pauseVideo();
            updataProgress(seek);
            videoView.seekTo(seek);
            updateTimeline(seek);
        }

        @Override
        public void onScrollEnded(View view, int scrollX, int scrollY, boolean byUser) {
            if (!byUser) {
                int seek = currentProgress();
                seek = Math.max(0, Math.min(videoView.getDuration(), seek));
                // A pending seekToPosition overrides the scroll position once, for a scroll not
                // started by the user.
                if (seekToPosition > 0) {
                    seek = seekToPosition;
                    seekToPosition = 0;
                }
                videoView.seekTo(seek);
                updataProgress(seek);
                updateTimeline(seek);
            }
            // After the first scroll ends, the scroll position is used as the current time from
            // then on.
            if (!useSliderProgress) {
                useSliderProgress = true;
            }
        }

        // Before any scroll has ended, the player position is used. Afterwards the scroll position
        // is used.
        public final int currentProgress() {
            return useSliderProgress ? scrollView.getProgress() : videoView.getCurrentPosition();
        }
    };

    /**
     * Order matters: the duration and timeline come first, readData fills effectInfos, and
     * buildEffectEntries derives the entries from it before any adapter is built. Without a
     * player, it only asks the host to refresh.
     */
    public final void init() {
        if (videoView != null) {
            videoView.addPreviewListener(previewListener2);
            totalDuration = videoView.getDuration();
            addTimeline();
            readData();
            buildEffectEntries();
            thumbNailLines.setEnableAnim(false);
            if (effectsListener != null) {
                effectsListener.onInitReady();
            }
            showOtherStyle = false;
            styleLoader = new StyleLoader(callback2, sortUrl, itemUrl, StringDecoder.decode("", ""));

            sortAdapter = new SortAdapter(getContext(), Glide.with(this));
            sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            sortRecycler.setAdapter(sortAdapter);

            sortAdapter.setOnItemClickListener((sortId, id) -> onSelected(sortId, id));

            timelineAdapter = new EffectsDataAdapter(getContext(), Glide.with(this));
            rvData.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            ((SimpleItemAnimator) rvData.getItemAnimator()).setSupportsChangeAnimations(false);
            rvData.setAdapter(timelineAdapter);
            rvData.setListener(new ParallaxRecyclerView.ScrollListener() {
                @Override
                public void onScroll(int dy) {
                }

                @Override
                public void onStartReached() {
                    sortAdapter.loadPrevious();
                }

                @Override
                public void onEndReached() {
                    sortAdapter.loadNext();
                }
            });
            timelineAdapter.setEnableRepeatClick(true);
            timelineAdapter.setCallback(new EffectsDataAdapter.Callback() {
                @Override
                public void onItemSelected(TextClip resource) {
                    if (addLayout != null && addLayout.getVisibility() == View.VISIBLE) {
                        if (currentResource != null && TextUtils.equals(resource.getUrl(), currentResource.getUrl())) {
                            currentResource = null;
                            timelineAdapter.clearChecked();
                            effectsListener.setTimelineEffects(new ArrayList<>());
                            videoView.start();
                        } else {
                            isChanged = true;
                            currentResource = resource;
                            handleResourceSelected(resource);
                        }
                    } else {
                        String key = TAG;
                        StringDecoder.decode("", "");
                    }
                }

                @Override
                public VirtualVideoView getPlayer() {
                    return effectsListener.getPlayer();
                }
            });
            // With either URL missing, no categories are loaded and an error toast is shown.
            if (TextUtils.isEmpty(sortUrl) || TextUtils.isEmpty(itemUrl)) {
                DialogUtils.hideLoading();
                onToast(R.string.net_url_error);
            } else {
                styleLoader.loadSortApisAsync();
            }

            // 初始化当前时间点特效列表
            effectsAdapter = new EffectsAdapter();
            LinearLayoutManager lm = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            rvDataShow.setLayoutManager(lm);
            rvDataShow.setAdapter(effectsAdapter);
            visibilityController = new ScrollSyncController(rvDataShow, lm, effectsAdapter, this::onSelectedHelper);
            visibilityController.start();
            effectsAdapter.setOnItemClickListener((position, clip) -> onSelected(position, (EffectInfo) clip));
        } else {
            effectsListener.refreshEffects();
        }
    }

    /**
     * Order-sensitive and based on equals. Lists with the same effects in a different order count
     * as different.
     */
    public final boolean sameEffects(ArrayList<EffectInfo> a, ArrayList<EffectInfo> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).equals(b.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null for a null list or when no id matches.
     */
    public final TextClip findResourceById(List<TextClip> resources, String id) {
        if (resources != null) {
            for (int i = 0, size = resources.size(); i < size; i++) {
                TextClip resource = resources.get(i);
                if (resource.getId().equals(id)) {
                    return resource;
                }
            }
        }
        return null;
    }

    /**
     * Catch-all category whose name is otherSort, the label that onSelected and
     * handleResourceSelected check for.
     */
    public final ISortApi createAllSortItem() {
        ISortApi api = new ISortApi();
        api.setId(StringDecoder.decode("", ""));
        api.setName(otherSort);
        return api;
    }

    /**
     * Highlights the effect under the scroll position, using its tag index, or clears the
     * highlight with -1.
     */
    public final void refreshSelection() {
        int pos = scrollView.getProgress();
        List<EffectInfo> infos = effectsAdapter.getEffects();
        EffectInfo info = MediaUtils.findEffectAt(infos, pos, -1);
        int index = -1;
        if (info != null) {
            EffectsTag tag = (EffectsTag) info.getTag();
            index = tag.getIndex();
        }
        addTimelineEffects(index);
        updateEffectSelection(pos, index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeMessages(msgRefresh);
        if (thumbNailLines != null) {
            thumbNailLines.release(true);
            thumbNailLines = null;
        }
    }

    @Override
    public void onDestroyView() {
        uiHandler.removeMessages(msgRefresh);
        videoView.removePreviewListener(previewListener2);
        if (visibilityController != null) {
            visibilityController.stop();
        }
        super.onDestroyView();
        scrollView.removeScrollChangeListener(scrollChangeListener);
        scrollView.setViewTouchListener(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * For each item with a cached record whose duration is at least the item's, the title is
     * copied over. A registered item takes its alignment, font size and spacing from the stored
     * resource. An unregistered item is saved and registered. msgSure then shows the list.
     */
    public final void initData() {
        List<TextClip> subtitles = MediaRecordStore.getInstance().getAll();
        for (int i = 0; i < resources.size(); i++) {
            TextClip r = resources.get(i);
            ResourceItem resourceItem = findResourceById(subtitles, r.getId());
            // Items without a matching cached record are shown unchanged.
            if (resourceItem != null && r.getDuration() <= resourceItem.getDuration()) {
                r.setTitle(resourceItem.getTitle());
                int alginment = ResourceManager.getInstance().findResourceId(r.getId());
                if (alginment != 0) {
                    r.setAlignment(alginment);
                    TextClip resource = ResourceManager.getInstance().findResource(alginment);
                    if (resource != null) {
                        r.setFontSize(resource.getFontSize());
                        r.setSpacing(resource.getSpacing());
                    }
                } else {
                    boolean bSave = ResourceManager.getInstance().saveResource(getContext(), r);
                    if (bSave) {
                        ResourceManager.getInstance().addResource(r.getId(), r.getAlignment());
                    }
                }
            }
        }
        uiHandler.removeMessages(msgSure);
        uiHandler.sendEmptyMessage(msgSure);
    }

    public final void addAllTimelineEffects() {
        addTimelineEffects(-1);
    }

    /**
     * An index of -1 is passed for no highlighted effect.
     */
    public final void addTimelineEffects(int index) {
        effectsAdapter.addAll(effectInfos, index);
    }

    /**
     * Lays out the thumbnail strip for totalDuration, using half the screen width, and reloads the
     * scene thumbnails.
     */
    public final void addTimeline() {
        totalDuration = videoView.getDuration() == 0 ? totalDuration : videoView.getDuration();
        applyTimelineWidth(CoreUtils.getMetrics().widthPixels / 2, thumbNailLines, totalDuration, scrollView);
        thumbNailLines.setSceneList(sceneProvider.getSceneList());
        if (needLoadScenes) {
            thumbNailLines.loadScenes();
            ivPlayerState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped while the user drags a thumbnail. The add button is disabled where canAddAt would
     * fail. The effect at the time is selected only when it differs from the last one selected,
     * and no effect there clears the selection.
     */
    public final void updateEffectSelection(int time, int index) {

        if (isTouchingThumb) {
            return;
        }
        addBut.setEnabled(!isCanAdd(time));
        List<EffectInfo> infos = effectsAdapter.getEffects();
        EffectInfo info = MediaUtils.findEffectAt(infos, time, index);
        if (info != null) {
            if (info.hashCode() != preUpdateIndex) {
                effectsAdapter.selectEffect(info);
                EffectsTag tag = (EffectsTag) info.getTag();
                currentPosition = tag.getIndex();
                thumbNailLines.selectSubInfoById(tag.getNId());
                updateEffectFlags(info, tag);
            }
            preUpdateIndex = info.hashCode();
            editBut.setEnabled(true);
            delBtn.setEnabled(true);
        } else {
            preUpdateIndex = -1;
            currentPosition = -1;
            clearSelection();
        }
    }

    /**
     * Slow, repeat and reverse effects, and the two listed tag types, cannot be moved on the
     * thumbnail. All others can.
     */
    public final void updateEffectFlags(EffectInfo info, EffectsTag tag) {
        boolean isSpecialEffect = info.getEffectType() == EffectType.SLOW || info.getEffectType() == EffectType.REPEAT
                || info.getEffectType() == EffectType.REVERSE
                || StringDecoder.decode("", "").equals(tag.getEffectType())
                || StringDecoder.decode("", "").equals(tag.getEffectType());
        if (isSpecialEffect) {
            thumbNailLines.setMoveItem(false);
            thumbNailLines.setNeedOverall(true);
        } else {
            thumbNailLines.setMoveItem(true);
            thumbNailLines.setNeedOverall(true);
        }
    }

    /**
     * Unchecks the active list and disables the edit and delete buttons.
     */
    public final void clearSelection() {
        thumbNailLines.refreshIfIdle();
        effectsAdapter.setCheck(-1);
        delBtn.setEnabled(false);
        editBut.setEnabled(false);
    }

    /**
     * Places the timeline and label at the very end and shows the play icon.
     */
    public final void onPlayerReady() {
        setScrollPosition((int) thumbNailLines.getThumbWidth());
        updataProgress(totalDuration);
        ivPlayerState.setImageResource(R.drawable.vepub_edit_music_play);
    }

    public final void updateTimeline(int time) {
        updateEffectSelection(time, -1);
    }

    public boolean isTouchingThumb = false;
    /**
     * The pause icon is set during a touch, and isPaused is set to false at the end of
     * onActionDown. onActionUp sets it back to true 100 after the fling is stopped.
     */
    public ViewTouchListener adapterTouchListener = new ViewTouchListener() {
        private void setPause() {
            isPaused = true;
        }

        @Override
        public void onActionDown() {
            pauseVideo();
            if (selectedEntry != null && needOver) {
                applyEffect();
            } else {
                int targetMs = scrollView.getProgress();
                videoView.seekTo(targetMs);
                updataProgress(targetMs);
                updateTimeline(targetMs);
            }
            isPaused = false;
        }

        @Override
        public void onActionMove() {
            int targetMs = scrollView.getProgress();
            targetMs = Math.max(0, Math.min(videoView.getDuration(), targetMs));
            videoView.seekTo(targetMs);
            updataProgress(targetMs);
            updateTimeline(targetMs);
        }

        @Override
        public void onActionUp() {
            scrollView.stopFling();
            int targetMs = scrollView.getProgress();
            targetMs = Math.max(0, Math.min(videoView.getDuration(), targetMs));
            updataProgress(targetMs);
            updateTimeline(targetMs);
            scrollView.postDelayed(this::setPause, 100L);
        }
    };

    /**
     * When a time effect exists, only that effect is removed. Otherwise the entry with the
     * selected effect's nId is removed from the history, the lists and the thumbnail. If no entry
     * matches, msgScroller clears the selection 100 later.
     */
    public final void onDelete() {
        if (currentEffect.getEffectType() != EffectType.NONE) {
            currentEffect.setEffectType(EffectType.NONE);
            updateEffectsList();
            effectsListener.updateEffectsAt(effectInfos, videoView.getCurrentPosition());
            reset();
        } else {
            // Uses currentPosition when it is a valid entry index, and otherwise the adapter's
            // checked index.
            int position = currentPosition >= 0 && currentPosition < infos.size() ? currentPosition : effectsAdapter.getChecked();
            if (position < 0 || position >= infos.size()) {
                return;
            }
            EffectInfo info = effectsAdapter.getEffect(position);
            EditHistory.getInstance(getContext()).removeEffect(info);
            EffectsTag tag = (EffectsTag) info.getTag();
            int nId = tag.getNId();
            boolean removed = false;
            for (int i = 0; i < infos.size(); i++) {
                EffectEntry item = infos.get(i);
                if (nId == item.getNId()) {
                    EffectEntry removedItem = infos.remove(i);
                    if (!delInfos.contains(removedItem)) {
                        delInfos.add(removedItem);
                    }
                    jumpSelected = -1;
                    updateEffectsList();
                    effectsListener.setTimelineEffects(effectInfos);
                    removed = true;
                    if (removedItem != null) {
                        thumbNailLines.removeSubInfo(removedItem.getNId());
                        selectedEntry = null;
                        reset();
                    }
                    break;
                }
            }
            if (!removed) {
                jumpSelected = -1;
                uiHandler.removeMessages(msgScroller);
                uiHandler.sendEmptyMessageDelayed(msgScroller, 100);
            }
        }
    }

    /**
     * Redraws the ranges, refills the active list, returns to the idle menu and reselects at the
     * scroll position, in that order.
     */
    public final void reset() {
        refreshThumb();
        addAllTimelineEffects();
        setUI(0);
        refreshSelection();
    }

    /**
     * Refills the host's list from EditHistory and snapshots it as originEffect. The time effect
     * keeps the last slow, repeat or reverse effect found, and stays NONE if there is none.
     */
    public final void readData() {
        infos.clear();
        effectInfos = effectsListener.getTimelineEffects();
        effectInfos.clear();
        effectInfos.addAll(EditHistory.getInstance(getContext()).getEffects());
        originEffect.clear();
        originEffect.addAll(effectInfos);
        currentEffect = new EffectEditInfo(getContext());
        for (EffectInfo info : effectInfos) {
            float start = info.getStartTime();
            float end = info.getEndTime();
            EffectType type = info.getEffectType();
            if (type == EffectType.REPEAT || type == EffectType.REVERSE || type == EffectType.SLOW) {
                currentEffect.setEffectType(type);
                currentEffect.setStartTime(start);
                currentEffect.setEndTime(end);
            }
        }
    }

    /**
     * Creates one entry for each tagged effect with a filter id other than -1. The colour comes
     * from the stored resource's font size, or red when no resource is stored. A range of 0 to 0
     * is stretched to cover the whole video.
     */
    public final void buildEffectEntries() {
        for (EffectInfo info : effectInfos) {
            float start = info.getStartTime();
            float end = info.getEndTime();
            if (info.getFilterId() == -1) {
                continue;
            }
            TextClip resource = ResourceManager.getInstance().findResource(info.getFilterId());
            int filterColor = resource != null ? resource.getFontSize() : Color.RED;
            Object tag = info.getTag();
            if (tag instanceof EffectsTag) {
                EffectsTag tag1 = (EffectsTag) tag;
                EffectEntry subinfo;
                if (start == end && start == 0) {
                    subinfo = new EffectEntry(info.getFilterId(), tag1.getUrl(), start, MediaUtils.msToSeconds(totalDuration), filterColor, tag1.getNId());
                } else {
                    subinfo = new EffectEntry(info.getFilterId(), tag1.getUrl(), start, end, filterColor, tag1.getNId());
                }
                subinfo.setName(tag1.getName());
                subinfo.setEffectType(tag1.getEffectType());
                subinfo.setSourceType(info.getEffectType());

                infos.add(subinfo);
            }
        }
    }

    /**
     * The cancel choice keeps editing, and sure discards the changes.
     */
    public final void onShowAlert() {
        DialogUtils.createConfirmDialog(getActivity(), context.getString(R.string.dialog_tips), context.getString(R.string.cancel_all_changed), context.getString(R.string.cancel),
                this::onKeepEditing, context.getString(R.string.sure), this::onDiscardConfirmed, false, null).show();
    }

    private void onKeepEditing(DialogInterface dialog, int which) {

    }

    /**
     * Restores the effects saved by snapshotEffects, closes the add panel and clears the edit
     * flags.
     */
    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
        dialog.dismiss();
        effectInfos.clear();
        effectInfos.addAll(bakTimeEffect);
        effectsListener.setTimelineEffects(effectInfos);
        addLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);
        isEdit = false;
        isChanged = false;
    }

    /**
     * Copies the host's current effects, so later changes to that list do not change the backup's
     * membership.
     */
    public final void snapshotEffects() {
        ArrayList<EffectInfo> effects = effectsListener.getTimelineEffects();
        bakTimeEffect.clear();
        bakTimeEffect.addAll(effects);
    }
}
