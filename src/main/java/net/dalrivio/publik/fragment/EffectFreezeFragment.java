package net.dalrivio.publik.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.MediaRecordStore;

import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.utils.MiscUtils;

import decoder.StringDecoder;

import app.editor.EditData;
import app.editor.VideoEditorView;

import app.edit.EditHistory;

import java.util.ArrayList;
import java.util.List;

import listener.EffectCallback;
import listener.LineCallback;
import listener.SceneProvider;

import app.watermark.StyleLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.EffectsAdapter;
import net.dalrivio.publik.adapter.EffectsDataAdapter;
import net.dalrivio.publik.model.EffectEntry;
import net.dalrivio.publik.model.EffectsTag;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.TextClip;
import net.dalrivio.publik.ui.ParallaxRecyclerView;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import app.dialog.TouchProgressListener;

import callback.ScrollChangeListener;
import callback.ViewTouchListener;

import app.media5.DialogUtils;
import utils.ResourceManager;
import app.media5.MediaUtils;
import app.media5.ScrollSyncController;
import app.media5.TimeFormatter;

/**
 * @brief 编辑Fragment类
 */
public class EffectFreezeFragment  extends BaseFragment {
    //特效回调
    public EffectCallback callback;
    /**
     * Strip of effects already placed; its scroll is tied to seeking through synchronizer, and
     * updateProgressDisplay shows it only when more than one effect covers the playhead.
     */
    public RecyclerView recyclerView;
    public TextView tvTitle;
    /**
     * Current playhead time, written in compact form by updateProgressDisplay.
     */
    public TextView tvAddProgress;
    public TextView tvTotalDuration;
    /**
     * Play/pause toggle; showPlayIcon and showPauseIcon swap its drawable.
     */
    public ImageView ivPlayerState;
    /**
     * Browse-mode panel; setUI shows it in modes 0, 1 and 3, and onBackPressed uses its visibility
     * to pick the back behaviour.
     */
    public LinearLayout ll_menu;
    /**
     * Add panel holding the material picker; visible only in setUI mode 2, where back goes through
     * handleBackAction.
     */
    public LinearLayout ll_add;
    public LinearLayout llTime;
    public LinearLayout toolBar;
    /**
     * Calls onPreviousClicked, which acts only while a new effect is being recorded.
     */
    public ExtButton btnEdit;
    /**
     * Its text is also read as state: onAddClicked, isCanAdd and onPlayStop compare it with the
     * add, right and complete strings.
     */
    public ExtButton btnAdd;
    /**
     * Deletes the effect at selectedIndex; updateSelection and clearSelection enable and disable
     * it.
     */
    public ExtButton btnDel;

    public ImageView btn_fast_start;
    public ImageView btn_fast_end;
    /**
     * Scroll view around sublineView; its pixel offset is set from times through timeToPixels, and
     * getProgress reads the time back.
     */
    public TimelineHorizontalScrollView priview_subtitle_line;
    public EffectsAdapter adapter;
    /**
     * Draws the effect bars, which are addressed by the id stored in each EffectsTag; released and
     * set to null in onDestroy.
     */
    public ThumbNailLines sublineView;

    /**
     * Set only when the host activity is a VideoEditorView, yet most methods call it without a
     * null check, so the fragment needs such a host.
     */
    public VideoEditorView player;


    /**
     * Host activity cast in onAttach; its scene list is handed to sublineView on layout and on
     * MSG_REFRESH_SCENE.
     */
    public SceneProvider sceneProvider;

    /**
     * Turns scrolling of recyclerView into seeks through seekFromThumb; started in init and
     * released in onDestroyView.
     */
    public ScrollSyncController synchronizer;

    //添加特效选择列表
    public ParallaxRecyclerView rv_data;
    /**
     * Material picker adapter; selecting an item stores it in pendingMaterial and calls
     * applyMaterial.
     */
    public EffectsDataAdapter dataAdapter;
    /**
     * Loads the material categories and then the items of the first matching category, reporting
     * back through messageHandler.
     */
    public StyleLoader dataLoader;


    /**
     * Codes handled by handleMessage: loaded data, add to picker, pause, reset, refresh scenes.
     */
    public final int MSG_DATA_LOADED = 1565;
    public final int MSG_ADD_ALL = 1566;
    public final int MSG_RESET_SCENE = 1567;
    public final int MSG_RESET = 1568;
    public final int MSG_REFRESH_SCENE = 1569;


    /**
     * Bundle keys read in onAttach.
     */
    public static final String defaultKey = StringDecoder.decode("", "");
    public static final String argumentKey = StringDecoder.decode("", "");

    /**
     * Trimmed argument string, or null when empty; passed to StyleLoader.
     */
    public String argumentValue;
    /**
     * Created by createMessageHandler inside init, so nothing may post to it before init has run.
     */
    public Handler messageHandler;
    public String  defaultValue;
    /**
     * Materials received with MSG_DATA_LOADED; initData updates these objects in place and
     * MSG_ADD_ALL adds this same list to the picker.
     */
    public ArrayList<TextClip> unHandleItems;
    /**
     * Material picked in the add panel; onSureListener refuses to add without one and
     * isCurrentMaterial compares against it by name.
     */
    public TextClip pendingMaterial;

    /**
     * List handed to callback.updateEffects; index i matches effectItems index i, which
     * commitCurrentEffect relies on and rebuildEffectInfos restores.
     */
    @Deprecated
    public ArrayList<EffectInfo> effectInfos;
    @Deprecated
    public ArrayList<EffectEntry> effectItems = new ArrayList<>();

    /**
     * Effects shown in the list and turned into timeline bars; removeEffectAt and the overlap
     * check in addEffectFromDownload work on this list.
     */
    public ArrayList<EffectInfo> cachedEffects = new ArrayList<>();
    /**
     * Snapshot that effectInfos is compared with on back; a difference raises the discard dialog.
     */
    public ArrayList<EffectInfo> savedEffects = new ArrayList<>();

    /**
     * Effect being edited or added; while it is non-null, starting playback, a play progress tick
     * or a touch release commits it.
     */
    public EffectEntry currentEffect;
    /** The user moved the timeline: its position is the current time. */
    public boolean userSeeking = false;

    /**
     * Start of the effect to add, in milliseconds; applyMaterial treats 0 as not yet set.
     */
    public int addStartPosition;
    /**
     * Index of the selected effect or -1; taken from the tag index in updateSelection and used by
     * the delete button.
     */
    public int selectedIndex = -1;
    /**
     * True after playback stops at the end, false on start and progress; commitCurrentEffect then
     * ends the effect at the full duration instead of the playhead.
     */
    public boolean isDragging = false;
    /**
     * hashCode of the selected EffectInfo, -1 when none; updateSelection compares it so an already
     * selected effect is not reselected on every tick.
     */
    public int selectedHash = -1;

    /**
     * Guards the recording branch of commitCurrentEffect and the bar stretching in seekTimeline;
     * onEffectSelected clears it.
     */
    public boolean isEffectPlaying = false;
    /**
     * Decides whether updateRunnable opens the add panel; checkCanAdd clears it when a start time
     * is rejected.
     */
    public boolean canAddEffect=false;

    /**
     * When set, the next onPlayStart lays out the timeline again and clears it.
     */
    public boolean suppressCallbacks = false;
    /**
     * Resource string; materials whose font name equals it are skipped by onSureListener and
     * applyMaterial.
     */
    public String timeLabel = null;
    /**
     * When above zero, the next scroll end seeks here instead of to the scroll position, then
     * resets it to 0.
     */
    public int pendingSeek = 0;
    /**
     * Lets init open the add panel when no effects exist yet.
     */
    public boolean initialCanAdd=true;
    /**
     * True while a timeline bar is dragged, so updateSelection does nothing until the touch ends.
     */
    public boolean ignoreProgress=false;
    /**
     * @brief 刷新时间线并更新界面状态
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            refreshTimelineSubtitles();
            addStartPosition = player.getCurrentPosition();
            selectedHash = -1;
            seekAndShow(addStartPosition);
            if (canAddEffect) {
                setUI(2);
            } else {
                setUI(0);
            }
        }
    };

    public VideoEditorView.PreviewListener playerListener = new VideoEditorView.PreviewListener() {
        @Override
        public void onPlayStart() {
            isDragging = false;
            // A pending add sets this flag; here the timeline is re-measured against the player's
            // current duration before the flag is cleared.
            if (suppressCallbacks) {
                updateTimelineLayout();
                suppressCallbacks = false;
            }
        }

        @Override
        public void onPlayStop() {
            // Marks the stop as reaching the end, so a commit uses the full duration;
            // resetPlayback then scrolls the timeline to its end.
            isDragging = true;
            resetPlayback();
            // In the complete state, rewinds player and timeline to 0 before committing.
            if (btnAdd.getText().toString().equals(context.getString(R.string.complete))) {
                player.seekTo(0);
                seekAndShow(0);
                commitCurrentEffect();
            }
        }

        @Override
        public void onPlayProgress(final int currentPosition, int duration) {
            isDragging = false;
            seekAndShow(currentPosition);
            // An effect that exists but is not recording is committed (and thereby cleared) as
            // soon as playback moves on.
            if (!isEffectPlaying && currentEffect != null && player.isPlaying()) {
                commitCurrentEffect();
            }
        }
    };

    /**
     * Moves the timeline and the selection only; the player is not seeked, which callers do
     * themselves when needed.
     */
    public final void seekAndShow(int position) {
        seekTimeline(position, false);
        seekToProgress(position);
    }

    /**
     * The context must implement EffectCallback and the activity SceneProvider, or the casts
     * throw; arguments must be present, since they are read without a null check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getContext();
        callback = (EffectCallback) context;
        sceneProvider = (SceneProvider)getActivity();
        if (getActivity() instanceof VideoEditorView) {
            player = (VideoEditorView) getActivity();
        }

        Bundle args = getArguments();
        String name = args.getString(argumentKey);
        // For example "  abc " becomes "abc", and an empty or missing value becomes null.
        argumentValue = TextUtils.isEmpty(name) ? null : name.trim();

        defaultValue = args.getString(defaultKey);
        timeLabel = getString(R.string.effcet_time);
    }


    @Override
    public int onBackPressed() {
        if (ll_add.getVisibility() == View.VISIBLE) {
            return handleBackAction();
        } else if (ll_menu.getVisibility() == View.VISIBLE) {

            if (!isSameEffectList(effectInfos, savedEffects)) {
                onShowAlert();
                return -2;
            }
            return -3;
        }
        return super.onBackPressed();
    }

    /**
     * Last list index from adapter.updateTime, so the list scrolls only when the index changes.
     */
    public int currentIndex;
    /**
     * seekFromThumb honours list scrolls only while this is true.
     */
    public boolean isPaused = true;
    /**
     * Length in milliseconds; updateTimelineLayout keeps the old value when the player reports 0.
     */
    public int totalDuration;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  Bundle savedInstanceState) {

        userSeeking = false;
        selectedHash = 0;
        pendingMaterial = null;
        rootView = inflater.inflate(R.layout.vepub_fragment_effects, container, false);
        TAG = StringDecoder.decode("", "");


        initView();
        init();
        updateTitleVisibility();

        if (needLoadScenes) {
            ivPlayerState.setVisibility(View.VISIBLE);
        }
        return rootView;
    }


    /**
     * @brief 暂停播放
     */
    public final void pausePlayer() {
        isPaused = true;
        player.pause();
        showPauseIcon();
    }

    /**
     * @brief 开始播放
     */
    public final void startPlayback() {
        if (currentEffect != null && !isEffectPlaying) {
            commitCurrentEffect();
        }
        isPaused = false;
        player.start();
        showPlayIcon();
    }

    /**
     * Button text selects the action: right commits the current effect, add pauses and opens the
     * add panel; other texts do nothing.
     */
    public final void onAddClicked() {
        String name = btnAdd.getText().toString();
        if (name.equals(getString(R.string.right))) {
            commitCurrentEffect();
        } else if (name.equals(getString(R.string.add))) {
            pausePlayer();
            // At least 1 ms: at position 0 the start becomes 1, because applyMaterial reads 0 as
            // unset and would fetch the player position instead.
            addStartPosition = Math.max(player.getCurrentPosition(), 1);
            setUI(2);
            dataAdapter.clearSelection();
        }
    }

    /**
     * @brief 将特效时间、位置等信息缓存
     */
    public final void commitCurrentEffect() {
        if (currentEffect == null) {
            return;
        }
        if (isEffectPlaying) {
            pausePlayer();
            float endTime;
            if (isDragging) {
                endTime = MediaUtils.msToSeconds(player.getDuration());
            } else {
                endTime = MediaUtils.msToSeconds(player.getCurrentPosition());
            }
            // Last index, -1 for an empty list, which skips both updates below.
            int currentIndex = effectItems.size() - 1;

            if (currentIndex >= 0) {
                // Playback that wrapped behind the start, e.g. start 5.0 s and end 2.0 s, extends
                // the effect to the full duration.
                if (currentEffect.getStartTime() > endTime) {
                    endTime = MediaUtils.msToSeconds(player.getDuration());
                }
                effectInfos.get(currentIndex).setTimelineRange(currentEffect.getStartTime(), endTime);
                callback.updateEffects(effectInfos);
            }
            if (currentIndex >= 0) {
                EffectEntry entry = effectItems.get(currentIndex);
                entry.setStartTime(currentEffect.getStartTime());
                entry.setEndTime(endTime);

                int id = entry.getNId();
                // Bar positions are in milliseconds while entries keep seconds.
                int start = (int) MiscUtils.s2ms(entry.getStartTime());
                int end = (int) MiscUtils.s2ms(entry.getEndTime());
                sublineView.updateSubInfo(id, start, end);
            }
            sublineView.refreshIfIdle();
            selectedHash = -1;
        }
        currentEffect = null;
        setUI(0);
        refreshSelection();
    }


    /**
     * @brief Handler回调
     * @param message
     * @return false
     */
    private boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_DATA_LOADED: {
                //数据加载完成
                if (dataAdapter != null) {
                    // The list is only processed when it holds items; an empty or null result
                    // leaves the picker as it was.
                    unHandleItems = (ArrayList<TextClip>) message.obj;
                    if (unHandleItems != null && unHandleItems.size() > 0) {
                        initData();
                    }
                }
            }
            break;
            case MSG_ADD_ALL: {
                //刷新列表
                dataAdapter.addAll(unHandleItems);
                // Selects and scrolls to the first material and clears any effect index.
                dataAdapter.selectPosition(0);
                rv_data.scrollToPosition(0);
                selectedIndex = -1;
            }
            break;
            case MSG_RESET_SCENE: {
                pausePlayer();
            }
            break;
            case MSG_RESET: {
                currentEffect = null;
                reset();
            }
            break;
            // Sent 1000 ms after adding a downloaded effect, so the timeline reloads the scene
            // thumbnails.
            case MSG_REFRESH_SCENE: {
                sublineView.setSceneList(sceneProvider.getSceneList());
                if (needLoadScenes) {
                    sublineView.loadScenes();
                }
                sublineView.postInvalidate();
            }
            break;
            default:
                break;
        }
        return false;
    }


    /**
     * Does nothing, so choosing cancel leaves all changes in place.
     */
    public static void onCancelDialog(DialogInterface dialog, int which) {

    }

    /**
     * Confirming leaves the screen through the activity's own back handling.
     */
    private void onBackConfirm(DialogInterface dialog, int which) {
        getActivity().onBackPressed();
    }

    /**
     * @brief 定格特效：检查当前位置是否已有特效，然后返回并提示
     */
    public final void addEffectFromDownload(TextClip item) {
        float startTime = MediaUtils.msToSeconds(player.getCurrentPosition());
        float duration = MediaUtils.msToSeconds(player.getDuration());
        if (startTime >= duration) {
            startTime = 0;
        }
        if (item.getSpacing() == 0) {
            item.setSpacing(3f);
        }
        item.getSpacing();
        if (EffectsDataAdapter.isDinggeType(item.getFontName())) {
            boolean overlapping = false;

            for (int i = 0, size = cachedEffects.size(); i < size; ++i) {
                EffectInfo info = cachedEffects.get(i);

                // Bounds are inclusive: an effect spanning 2.0–5.0 s covers a start of exactly 5.0
                // s.
                if (info.getStartTime() <= startTime && info.getEndTime() >= startTime) {
                    overlapping = true;
                    break;
                }
            }
            EditHistory.getInstance(getContext()).backupScene();
            suppressCallbacks = true;
            if (!overlapping) {
                TextUtils.isEmpty(item.getContent());
            }

            suppressCallbacks = false;

            getActivity().onBackPressed();
            onToast(getString(R.string.effect_dingge_error));

        }
        setUI(0);
    }

    /**
     * @brief 添加选中特效并更新特效列表
     */
    public final void addNewEffect(TextClip item) {

        float startTime = MediaUtils.msToSeconds(player.getCurrentPosition());
        float totalDuration = MediaUtils.msToSeconds(player.getDuration());

        if (item.getSpacing() == 0) {
            item.setSpacing(3f);
        }

        // Despite its name this is the end time: start 8 s, length 3 s and total 10 s give min(10,
        // 11) = 10.
        float duration = Math.min(totalDuration, item.getSpacing() + startTime);
        // One id ties the entry, the bar and the tag together; later lookups such as
        // findEffectIndexByNId use it.
        int id = MediaUtils.nanoTimeCode();
        EffectEntry entry = new EffectEntry(item.getAlignment(), item.getName(), startTime, duration, item.getFontSize(), id);
        entry.setEffectType(item.getFontName());
        entry.setLabel(item.getUrl());
        effectItems.add(entry);
        // A separate object with the same values, so edits to currentEffect do not touch the
        // stored entry.
        currentEffect = new EffectEntry(item.getAlignment(), item.getName(), startTime, duration, item.getFontSize(), id);

        int start = MediaUtils.floatToMillis(startTime);
        int end = MediaUtils.floatToMillis(duration);
        sublineView.addSubtitle(start, end, "", id);

        EffectInfo info = new EffectInfo(item.getAlignment());
        info.setTimelineRange(startTime, duration);
        info.setTag(new EffectsTag(item.getId(), item.getUrl(), item.getFontName(), id));
        effectInfos.add(info);

        refreshEffectList();

        setUI(0);
        currentEffect = null;
    }

    /**
     * Only hides the title; nothing here shows it again.
     */
    public final void updateTitleVisibility() {
        if (effectInfos.size() > 0 || cachedEffects.size() > 0) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first item whose id equals the given one, or null for a null list or no match;
     * each item's id must be non-null.
     */
    public final TextClip findMaterialById(List<TextClip> items, String id) {
        if (items != null) {
            for (int i = 0, size = items.size(); i < size; ++i) {
                TextClip entry = items.get(i);
                if (entry.getId().equals(id)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Pixels per millisecond is thumb width over totalDuration: width 2000 and length 10000 ms
     * give 0.2, so 2500 ms maps to 500 px.
     */
    public final int timeToPixels(long msec) {
        float timeScale = (float) sublineView.getThumbWidth() / totalDuration;
        return (int) (msec * timeScale);
    }

    /**
     * Negative positions count as 0; skipScroll is true when the list scroll itself caused the
     * seek, so the list is not scrolled back under the finger.
     */
    public final void updateProgressDisplay(int position, boolean skipScroll) {
        if (position < 0) {
            position = 0;
        }

        tvAddProgress.setText(TimeFormatter.formatTimeCompact(position, true, true));
        sublineView.setDuration(position);


        int index = adapter.updateTime(position);
        if (index != currentIndex) {
            if (!skipScroll) {
                BaseFragment.scrollRecyclerTo(index, recyclerView);
            }
            currentIndex = index;
        }

        // The list is shown only when more than one effect is active at the position.
        int activeCount = adapter.countActiveAt(position);
        if (activeCount > 1) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * @brief 根据特效类型设置时间线条目能否移动
     */
    public final void updateMoveState(EffectInfo info, EffectsTag tag) {
        if (info.getEffectType() != EffectType.SLOW && info.getEffectType() != EffectType.REPEAT
                && info.getEffectType() != EffectType.REVERSE
                && !StringDecoder.decode("", "").equals(tag.getEffectType())
                && !StringDecoder.decode("", "").equals(tag.getEffectType())) {
            sublineView.setMoveItem(true);
            sublineView.setNeedOverall(true);
        } else {
            sublineView.setMoveItem(false);
            sublineView.setNeedOverall(true);
        }
    }

    /**
     * @brief 重置特效列表
     */
    public final void resetEffectLists() {
        effectItems.clear();

        effectInfos = new ArrayList<>();

        savedEffects.clear();
        savedEffects.addAll(effectInfos);
    }
    /**
     * @brief 根据已有特效信息构建特效条目
     */
    public final void buildEffectItems() {
        for (EffectInfo info : effectInfos) {
            float start = info.getStartTime();
            float end = info.getEndTime();


            if (info.getFilterId() != -1) {
                TextClip item = ResourceManager.getInstance().findResource(info.getFilterId());
                // Used when the resource lookup finds nothing.
                int fontSize = -65536;
                if (item != null) {
                    fontSize = item.getFontSize();
                }
                Object tag = info.getTag();
                if (tag instanceof EffectsTag) {
                    EffectsTag effectsTag = (EffectsTag) tag;
                    EffectEntry entry;
                    // A 0–0 range is read as covering the whole video, so the end becomes
                    // totalDuration in seconds.
                    if (start == end && start == 0) {
                        entry = new EffectEntry(info.getFilterId(), effectsTag.getUrl(), start, MediaUtils.msToSeconds(totalDuration), fontSize, effectsTag.getNId());
                    } else {
                        entry = new EffectEntry(info.getFilterId(), effectsTag.getUrl(), start, end, fontSize, effectsTag.getNId());
                    }

                    entry.setLabel(effectsTag.getName());
                    entry.setEffectType(effectsTag.getEffectType());

                    entry.setType(info.getEffectType());

                    effectItems.add(entry);
                }
            }
        }
    }

    /**
     * @brief 新建消息处理器
     */
    public final void createMessageHandler() {
        messageHandler = new Handler(this::handleMessage);

    }

    /**
     * @brief 更新时间线视图
     */
    public final void updateTimelineLayout() {
        DisplayMetrics metrics = CoreUtils.getMetrics();
        int half = metrics.widthPixels / 2;
        priview_subtitle_line.setHalfParentWidth(half);


        totalDuration = player.getDuration() == 0 ? totalDuration : player.getDuration();

        // layoutSize returns width then height; the scroll line width leaves out the selected
        // bitmap on both sides.
        int[] size = sublineView.layoutSize(totalDuration, half);
        priview_subtitle_line.setLineWidth(size[0] - 2 * sublineView.getSelectedBmpWidth());
        priview_subtitle_line.setDuration(totalDuration);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size[0], size[1]);
        int offset = half - sublineView.getSelectedBmpWidth();
        params.setMargins(offset, 0, offset, 0);
        sublineView.setLayoutParams(params);
        sublineView.setSceneList(sceneProvider.getSceneList());
        if (getActivity() instanceof LineCallback) {
            sublineView.setCallBack((LineCallback) getActivity());
        }
        if (needLoadScenes) {
            sublineView.loadScenes();
        }
    }

    /**
     * @brief 判断是否能添加特效
     */
    public final boolean checkCanAdd(int startTime, boolean showToast) {
        startTime = Math.max(0, startTime);
        int leftoffset = EditData.getInstance().getOffset();
        if (startTime < leftoffset) {
            if (showToast) {
                onToast(R.string.addeffects_video_head_failed);
            }
            canAddEffect = false;
            return false;
        }

        int rightOffset = EditData.getInstance().getTrimDuration();
        int end = (player.getDuration() - 10) - rightOffset - leftoffset;
        if (startTime > end) {
            if (showToast) {
                onToast(R.string.addeffects_video_end_failed);
            }
            canAddEffect = false;
            return false;
        }
        // Example L = 0, R = 0, D = 20000: end = 19990 and min(999, 500) = 500, so any start above
        // 19490 is refused.
        if (startTime > (end + leftoffset) - Math.min(end / 20, 500)) {
            if (showToast) {
                onToast(R.string.addeffects_video_between_failed);
            }
            canAddEffect = false;
            return false;
        }
        // Success does not set canAddEffect back to true.
        return true;
    }

    /**
     * @brief 判断特效列表是否相同
     */
    public final boolean isSameEffectList(ArrayList<EffectInfo> before, ArrayList<EffectInfo> after) {
        if (before.size() != after.size()) {
            return false;
        }

        for (int i = 0; i < before.size(); ++i) {
            if (!before.get(i).equals(after.get(i))) {
                return false;
            }
        }
        return true;
    }

    public final void refreshEffectList() {
        addPendingEffects(-1);
    }

    /**
     * A copy of cachedEffects is passed, so the adapter does not share the fragment's list;
     * newItemIndex marks the effect to highlight, -1 for none.
     */
    public final void addPendingEffects(int newItemIndex) {
        ArrayList<EffectInfo> items = new ArrayList<>();
        items.addAll(cachedEffects);
        adapter.addAll(items, newItemIndex);
    }

    /**
     * @brief 处理添加状态下的返回操作，
     * currentEffect不为空时先提交特效，
     * 特效列表与初始时不同则弹出提示
     */
    public final int handleBackAction() {
        if (currentEffect != null) {
            commitCurrentEffect();
        } else {
            if (!isSameEffectList(effectInfos, savedEffects)) {
                onShowAlert();
                return -2;
            }
            if (ll_add.getVisibility() == View.VISIBLE) {
                effectInfos.clear();
                effectInfos.addAll(savedEffects);
                callback.updateEffects(effectInfos);

                if (currentEffect != null) {
                    sublineView.removeSubInfo(currentEffect.getNId());
                    currentEffect = null;
                }
                setUI(0);
                return -2;
            }
        }
        return 1;
    }

    /**
     * Materials whose downloaded record is at least as new get its path; if the material is
     * registered, alignment, font size and spacing are copied from the registry, otherwise it is
     * saved and registered.
     */
    public final void initData() {

        List<TextClip> downloadItems = MediaRecordStore.getInstance().getAll();
        List<TextClip> unhandledItems = new ArrayList<>();
        for (int i = 0; i < unHandleItems.size(); ++i) {
            TextClip item = unHandleItems.get(i);
            net.dalrivio.publik.model.ResourceItem entry = findMaterialById(downloadItems, item.getId());
            if (entry != null) {
                // A received version equal to or below the stored one counts as already
                // downloaded.
                if (item.getVersion() <= entry.getVersion()) {
                    item.setPath(entry.getPath());
                    int id = ResourceManager.getInstance().findResourceId(item.getId());

                    if (id != 0) {
                        item.setAlignment(id);
                        TextClip filter = ResourceManager.getInstance().findResource(id);
                        if (filter != null) {
                            item.setFontSize(filter.getFontSize());
                            item.setSpacing(filter.getSpacing());
                        }
                    } else {
                        boolean missing = ResourceManager.getInstance().saveResource(getContext(), item);
                        if (missing) {
                            ResourceManager.getInstance().addResource(item.getId(), item.getAlignment());
                        }

                    }
                }
            }
            unhandledItems.add(item);
        }
        // Removing first collapses repeated loads into one pending add.
        messageHandler.removeMessages(MSG_ADD_ALL);
        messageHandler.sendEmptyMessage(MSG_ADD_ALL);
    }
    /**
     * @brief 初始化方法，重置效果列表，init效果列表，init下载效果列表，设置item回调，seek到当前位置
     */
    public final void init() {
        player.addPreviewListener(playerListener);
        totalDuration = player.getDuration();

        updateTimelineLayout();
        createMessageHandler();
        resetEffectLists();

        buildEffectItems();

        sublineView.setEnableAnim(false);


        dataLoader = new StyleLoader(new StyleLoader.Callback() {
            @Override
            public void onSort(ArrayList<ISortApi> result) {

                //请求第一个定格分类下的数据
                if (null != result && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        ISortApi api = result.get(i);
                        if (EffectsDataAdapter.isDinggeType(api.getName())) {
                            dataLoader.requestItems(api.getId(), api.getName());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onData(List<TextClip> items, String sortName) {
                DialogUtils.dismissLoading();

                // Each new result replaces an earlier undelivered one.
                if (messageHandler!=null){
                    messageHandler.removeMessages(MSG_DATA_LOADED);
                    messageHandler.obtainMessage(MSG_DATA_LOADED, items).sendToTarget();
                }
            }

            @Override
            public void onSuccess(List<TextClip> sorts) {
            }

            @Override
            public void onFailed() {
                DialogUtils.dismissLoading();
            }
        }, argumentValue, defaultValue, StringDecoder.decode("", ""));




        dataAdapter = new EffectsDataAdapter(getContext(), Glide.with(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        rv_data.setLayoutManager(layoutManager);
        rv_data.setAdapter(dataAdapter);
        dataAdapter.setEnableRepeatClick(true);
        dataAdapter.setSelectCallback(new EffectsDataAdapter.SelectCallback() {

            @Override
            public void onSelect(TextClip item) {
                if (isCurrentMaterial(item)) {//当前活动特效被点击
                    dataAdapter.clearSelection();
                    throw null;
                }
                // Remembered for onSureListener, which adds it.
                pendingMaterial = item;

                applyMaterial(item);

            }

            @Override
            public int getStartPosition() {//返回新增的特效起始位置

                // Reading the start position also stores it as addStartPosition.
                addStartPosition = player.getCurrentPosition();
                return addStartPosition;
            }

            @Override
            public VirtualVideoView getPlayer() {//播放器

                return callback.getPlayer();
            }

            @Override
            public VirtualVideo getThumbVirtualVideo() {//缩略图

                return callback.getVirtualVideo();
            }

            @Override
            public boolean isCurrentMaterial(TextClip item) {

                // Compared by name; TextUtils.equals also handles null names.
                return pendingMaterial != null && TextUtils.equals(item.getName(), pendingMaterial.getName());
            }
        });

        dataLoader.loadSortApisAsync();


        adapter = new EffectsAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // List scrolls seek the player only while paused, see seekFromThumb.
        synchronizer = new ScrollSyncController(recyclerView, linearLayoutManager, adapter, seekTo -> {
            seekFromThumb(seekTo);
        });
        synchronizer.start();
        adapter.setOnItemClickListener((position, item) -> onEffectSelected(position, (EffectInfo) item));

        pausePlayer();

        // The add panel opens at start only when allowed and no effects exist in either list.
        if (initialCanAdd) {
            if (effectInfos.size() > 0 || cachedEffects.size() > 0) {
                canAddEffect = false;
            } else {
                canAddEffect = true;
            }
        } else {
            canAddEffect = false;
        }
        // Deferred through the view's queue so the first timeline scroll runs after the layout set
        // up above.
        priview_subtitle_line.post(() -> {
            syncProgressFromPlayer();
        });
    }

    /**
     * @brief 选中特效条目，定位到该特效的时间范围
     */
    private void onEffectSelected(int position, EffectInfo info) {
        this.selectedIndex = position;
        isEffectPlaying = false;
        setUI(1);
        pausePlayer();
        selectedHash = info.hashCode();
        int currentPosition = player.getCurrentPosition();
        if (MediaUtils.floatToMillis(info.getStartTime()) > currentPosition) {
            int seekTo = MediaUtils.floatToMillis(info.getStartTime()) + 10;
            player.seekTo(seekTo);
            seekAndShow(seekTo);
        } else if (MediaUtils.floatToMillis(info.getEndTime()) < currentPosition) {
            int seekTo = MediaUtils.floatToMillis(info.getEndTime()) - 10;
            player.seekTo(seekTo);
            seekAndShow(seekTo);
        }
        EffectsTag tag = (EffectsTag) info.getTag();
        int nId = tag.getNId();
        // Built with isEffectPlaying false, so a later commit only clears it.
        currentEffect = new EffectEntry(info.getFilterId(), tag.getUrl(), info.getStartTime(), info.getEndTime(), 0, nId);
        updateMoveState(info, tag);
        if (StringDecoder.decode("", "").equals(tag.getEffectType())) {
            sublineView.setNeedOverall(true);
        }
        sublineView.selectSubInfoById(nId);
        sublineView.selectSubInfo(tag.getNId());
        updateMoveState(info, tag);
    }

    /**
     * Linear search by the tag id; -1 when no effect has it; each tag must be an EffectsTag.
     */
    public final int findEffectIndexByNId(int nId) {
        final int count = effectInfos.size();
        for (int i = 0; i < count; i++) {
            EffectInfo info = effectInfos.get(i);
            if (((EffectsTag) info.getTag()).getNId() == nId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index in the adapter's list of the effect whose hashCode equals selectedHash, or -1.
     */
    public final int findSelectedIndex() {
        final int count = adapter.getEffects().size();
        for (int i = 0; i < count; i++) {
            if (adapter.getEffects().get(i).hashCode() == selectedHash) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True when the button reads add and the start fails checkCanAdd; updateSelection disables
     * btnAdd in that case. The check runs without a toast but can still clear canAddEffect.
     */
    public final boolean isCanAdd(int startTime) {
        return getString(R.string.add).equals(btnAdd.getText().toString().trim())
                && !checkCanAdd(startTime, false);
    }

    /**
     * onDestroyView has already removed all handler messages, so none can reach sublineView after
     * it is set to null here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sublineView != null) {

            sublineView.release(true);
            sublineView = null;
        }
    }

    @Override
    public void onDestroyView() {
        player.removePreviewListener(playerListener);
        super.onDestroyView();
        // Clearing callbacks and then all messages also drops the delayed MSG_REFRESH_SCENE and
        // any pending data loads.
        messageHandler.removeCallbacks(updateRunnable);

        if (synchronizer != null) {
            synchronizer.release();
        }
        priview_subtitle_line.removeScrollChangeListener(timelineListener);
        priview_subtitle_line.setViewTouchListener(null);
        messageHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Only the icon changes here; the player is not paused by this method.
     */
    @Override
    public void onPause() {
        super.onPause();
        showPauseIcon();
    }

    /**
     * @brief 刷新特效列表并投递界面刷新任务
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshEffectList();
        messageHandler.removeCallbacks(updateRunnable);
        messageHandler.post(updateRunnable);
    }

    //时间线滚动监听
    public ScrollChangeListener timelineListener = new ScrollChangeListener() {
        @Override
        public void onScrollStart(View view, int i, int i1, boolean isLeft) {
            if (!isLeft || sublineView.canDragThumb() && !player.isPlaying()) {
                final int position = currentScrollPosition();
                pausePlayer();
                seekToTime(position);
                player.seekTo(position);
                seekToProgress(position);
            }
        }



        @Override
        public void onScrollChanged(View view, int i, int i1, boolean isLeft) {
            if (!isLeft || sublineView.canDragThumb() && !player.isPlaying()) {
                final int position = currentScrollPosition();
                // Clamped to 0..duration before seeking.
                int maxValue = Math.min(player.getDuration(), position);
                maxValue = Math.max(0, maxValue);
                player.seekTo(maxValue);
                seekToTime(maxValue);
                seekToProgress(maxValue);
            }
        }

        @Override
        public void onScrollEnd(View view, int i, int i1, boolean b) {
            if (!b) {
                int position = currentScrollPosition();
                int maxValue = Math.min(player.getDuration(), position);
                maxValue = Math.max(0, maxValue);

                if (pendingSeek > 0) {
                    maxValue = pendingSeek;
                    pendingSeek = 0;
                }

                player.seekTo(maxValue);
                seekToTime(maxValue);
                seekToProgress(maxValue);
            }
            // After the first scroll end, positions come from the timeline instead of the player.
            if (!userSeeking) {
                userSeeking = true;
            }
        }

        private int currentScrollPosition() {
            return userSeeking ? priview_subtitle_line.getProgress() : player.getCurrentPosition();
        }
    };

    /**
     * fromSeek true stops updateProgressDisplay from scrolling the list back while the list itself
     * is moving.
     */
    private void seekFromThumb(int seekTo) {
        if (isPaused) {
            if (player != null) {
                player.seekTo(seekTo);
            }
            seekTimeline(seekTo, true);
        }
    }

    public final void seekToTime(int position) {
        updateProgressDisplay(position, false);
    }

    /**
     * Passes the index of the currently selected effect as the lookup hint.
     */
    public final void seekToProgress(int position) {
        updateSelection(position, findSelectedIndex());
    }

    /**
     * Modes: 0 browse with add and no delete, 1 effect selected with delete, 2 add panel, 3 browse
     * with the toolbar invisible but still taking space.
     */
    public final void setUI(int mode) {
        switch (mode) {
            case 0:
                if (editCallback != null) {
                    editCallback.onEditStateChanged(false);
                }
                btnEdit.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                btnDel.setEnabled(false);
                toolBar.setVisibility(View.VISIBLE);
                ll_menu.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);

                btnAdd.setText(getText(R.string.add));
                updateTitleVisibility();
                break;
            case 1:
                if (editCallback != null) {
                    editCallback.onEditStateChanged(true);
                }
                btnEdit.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                btnDel.setEnabled(true);
                toolBar.setVisibility(View.VISIBLE);
                ll_menu.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);

                btnAdd.setText(getText(R.string.right));
                updateTitleVisibility();
                break;
            case 2:
                if (editCallback != null) {
                    editCallback.onEditStateChanged(true);
                }
                // editCallback has already been told the edit state is on when this check refuses
                // mode 2 and leaves the panels unchanged.
                if (!checkCanAdd(addStartPosition, true)) {
                    return;
                }

                btnEdit.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.VISIBLE);
                btnDel.setEnabled(false);
                toolBar.setVisibility(View.VISIBLE);
                ll_menu.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);

                btnAdd.setText(getText(R.string.right));
                break;
            case 3:
                if (editCallback != null) {
                    editCallback.onEditStateChanged(true);
                }
                btnEdit.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.VISIBLE);
                btnDel.setEnabled(false);
                toolBar.setVisibility(View.INVISIBLE);
                ll_menu.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);

                btnAdd.setText(getText(R.string.right));
                updateTitleVisibility();
                break;
        }
    }

    /**
     * @brief 删除最后添加的特效
     */
    public final void onPreviousClicked() {
        if (currentEffect != null&&isEffectPlaying) {
            removeEffectAt(effectItems.size() - 1);
        }
    }
    /**
     * @brief 从列表中移除特效
     */
    public final void removeEffectAt(int index) {
        EffectInfo selected=adapter.getEffect(index);
        if (selected==null){
            return;
        }
        int id = ((EffectsTag) selected.getTag()).getNId();
        for (int i = 0; i < cachedEffects.size(); ++i) {
            if (id != ((EffectsTag) cachedEffects.get(i).getTag()).getNId()) {
                continue;
            }
            EditHistory.getInstance(getContext()).recordEdit(EditHistory.deleteText);

            EffectInfo info = cachedEffects.remove(i);
            suppressCallbacks = true;
            info.getStartTime();
            info.getEndTime();
            throw null;
        }
    }

    /**
     * Skipped while a bar is dragged; otherwise enables add, finds the effect at the position with
     * the index as hint and selects it only when its hash differs from selectedHash, or clears the
     * selection when none is found.
     */
    public final void updateSelection(int position, int index) {
        if (ignoreProgress) {
            return;
        }
        btnAdd.setEnabled(!isCanAdd(position));
        EffectInfo info = MediaUtils.findEffectAt(adapter.getEffects(), position, index);
        if (info != null) {
            if (info.hashCode() != selectedHash) {
                adapter.selectEffect(info);
                EffectsTag tag = (EffectsTag) info.getTag();
                selectedIndex = tag.getIndex();
                sublineView.selectSubInfo(tag.getNId());
                updateMoveState(info, tag);
                selectedHash = info.hashCode();
            }
            btnDel.setEnabled(true);
        } else {
            selectedHash = -1;
            selectedIndex = -1;
            clearSelection();
        }
    }
    /**
     * Clearing the check with -1 unhighlights the list; delete is disabled.
     */
    public final void clearSelection() {
        sublineView.refreshIfIdle();
        adapter.setCheck(-1);
        btnDel.setEnabled(false);
    }

    /**
     * Uses the timeline position, not the player's, and passes the found effect's tag index so the
     * rebuilt list highlights it.
     */
    public final void refreshSelection(){
        int position=priview_subtitle_line.getProgress();
        List<EffectInfo> effects = adapter.getEffects();
        int index=-1;
        EffectInfo info=MediaUtils.findEffectAt(effects,position,-1);
        if (info!=null){
            index=((EffectsTag) info.getTag()).getIndex();
        }
        addPendingEffects(index);
        updateSelection(position,index);
    }

    /**
     * 返回键
     */
    private OnClickListener onBackListener=new OnClickListener() {//顶部返回
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };
    private OnClickListener onCancelListener=new OnClickListener() {//取消按钮
        @Override
        public void onClick(View v) {
            onShowAlert();
        }
    };
    /**
     * Needs a picked material, pauses and seeks to the start, refuses starts in the last window,
     * then adds registered materials: with spacing above 0 through addEffectFromDownload plus a
     * scene refresh, otherwise through addNewEffect; unregistered ones only toast.
     */
    private OnClickListener onSureListener=new OnClickListener() {//确定按钮
        @Override
        public void onClick(View v) {

            if (pendingMaterial == null) {
                onToast(getString(R.string.toast_effects));
                return;
            }

            pausePlayer();
            player.seekTo(addStartPosition);
            // With D' = duration - 10, starts above D' - min(D'/20, 500) are refused: for 20000
            // ms, above 19490.
            if (addStartPosition > ((player.getDuration() - 10) - Math.min((player.getDuration() - 10) / 20, 500))) {
                onToast(R.string.addeffects_video_between_failed);
                return;
            }

            if (messageHandler!=null){
                // Drops every pending message and callback, including updateRunnable and
                // undelivered data loads.
                messageHandler.removeCallbacksAndMessages(null);
            }
            if (!timeLabel.equals(pendingMaterial.getFontName())) {
                int filterId = ResourceManager.getInstance().findResourceId(pendingMaterial.getId());
                if (filterId != 0) {
                    if(pendingMaterial.getSpacing()>0){
                        addEffectFromDownload(pendingMaterial);
                        pendingMaterial=null;

                        messageHandler.removeMessages(MSG_REFRESH_SCENE);
                        messageHandler.sendEmptyMessageDelayed(MSG_REFRESH_SCENE,1000);
                    }else {
                        addNewEffect(pendingMaterial);
                    }
                } else {
                    onToast(getString(R.string.dialog_download_ing));
                }
            }
            player.seekTo(addStartPosition);
        }
    };
    private OnClickListener onCompleteListener=new OnClickListener() {//完成按钮
        @Override
        public void onClick(View v) {
            // getClass() dereferences currentEffect, so a click with no current effect throws
            // before the commit.
            currentEffect.getClass();
            commitCurrentEffect();
        }
    };

    /**
     * Stores or reapplies the start, then for registered materials not of the timeLabel type
     * computes a range in seconds from the start and the material spacing, clamped to the video
     * length.
     */
    public final void applyMaterial(TextClip item) {

        if (addStartPosition == 0) {
            addStartPosition = player.getCurrentPosition();
        } else {
            player.seekTo(addStartPosition);
        }
        int filterId = ResourceManager.getInstance().findResourceId(item.getId());
        if (!timeLabel.equals(item.getFontName())) {
            if (filterId != 0) {

                float start = MediaUtils.msToSeconds(addStartPosition);
                float duration = MediaUtils.msToSeconds(player.getDuration());

                // A start at or past the end is moved to 0.
                if(start>=duration){
                    start=0;
                }
                if (StringDecoder.decode("", "").equals(item.getFontName())&&item.getSpacing()==0){
                    item.setSpacing(3f);//默认时长3s
                }

                float end = start+item.getSpacing();

                // No spacing still gives 3 s: start 8 s with spacing 0 becomes 11 s, then the
                // clamp below gives 10 s for a 10 s video.
                if (item.getSpacing()<=0){
                    end+=3f;
                }

                end = end > duration ? duration : end;
                isPaused = false;
                if (item.getSpacing()>0){
                    EffectInfo tmpInfo = new EffectInfo(filterId);
                    tmpInfo.setTimelineRange(start, end);
                    throw null;
                }
                new StringBuilder().append(StringDecoder.decode("", "")).append(item.getSpacing());

            }
        }
    }

    /**
     * @brief 弹出提示框
     */
    public final void onShowAlert() {
        Context context = this.context;
        DialogInterface.OnClickListener cancelListener = EffectFreezeFragment::onCancelDialog;
        DialogInterface.OnClickListener sureListener = this::onBackConfirm;

        DialogUtils.showConfirmDialog(context,
                context.getString(R.string.dialog_tips), context.getString(R.string.cancel_all_changed),
                context.getString(R.string.cancel), cancelListener,
                context.getString(R.string.sure), sureListener,
                false, null).show();
    }

    /**
     * Scrolls to the last pixel of the thumbnails and shows the total length, as after playback
     * reaches the end.
     */
    public final void resetPlayback() {
        scrollTimeline((int) sublineView.getThumbWidth());
        seekToTime(totalDuration);

        ivPlayerState.setImageResource(R.drawable.vepub_edit_music_play);

    }

    /**
     * While playing, the button shows the pause drawable; showPauseIcon shows the play drawable.
     */
    public void showPlayIcon() {
        if (ivPlayerState != null) {
            ivPlayerState.setImageResource(R.drawable.vepub_btn_edit_pause);
        }
    }

    /**
     * Takes pixels, not milliseconds; use timeToPixels to convert.
     */
    public final void scrollTimeline(int position) {
        priview_subtitle_line.scrollToPixel(position, false);
    }

    /**
     * Bars, list, mode and selection are rebuilt in this order, so the selection sees the fresh
     * list.
     */
    public final void reset() {
        refreshTimelineSubtitles();
        refreshEffectList();
        setUI(0);
        refreshSelection();
    }

    /**
     * While a new effect records, its bar is stretched to end at seekTime (0 is skipped), then the
     * timeline scrolls and the display updates.
     */
    public final void seekTimeline(int seekTime, boolean fromSeek) {
        if (currentEffect != null && isEffectPlaying) {
            if (seekTime != 0) {
                sublineView.updateSubInfo(currentEffect.getFilterId(), MediaUtils.floatToMillis(currentEffect.getStartTime()), seekTime);
            }
        }
        scrollTimeline(timeToPixels(seekTime));
        updateProgressDisplay(seekTime, fromSeek);
    }

    public void showPauseIcon() {
        if (ivPlayerState != null) {
            ivPlayerState.setImageResource(R.drawable.vepub_btn_edit_play);
        }
    }

    /**
     * @brief 初始化view，设置item，剪切线，真实时间线，播放等监听，设置当前时间
     */
    public final void initView() {
        ll_menu = (LinearLayout) $(R.id.ll_menu);
        ll_add = (LinearLayout) $(R.id.ll_add);
        toolBar = (LinearLayout) $(R.id.tmpBar);
        recyclerView = (RecyclerView) $(R.id.recyclerView);
        tvTitle = (TextView) $(R.id.tvTitle);
        tvTitle.setText(R.string.dingge);
        TextView tvEffectTitle = (TextView) $(R.id.tvEffectTitle);
        tvEffectTitle.setText(R.string.dingge);
        tvAddProgress = (TextView) $(R.id.tvAddProgress);
        llTime = (LinearLayout) $(R.id.llTime);
        tvTotalDuration = (TextView) $(R.id.tv_total_duration);
        btn_fast_start = (ImageView) $(R.id.btn_fast_start);
        btn_fast_end = (ImageView) $(R.id.btn_fast_end);
        priview_subtitle_line = (TimelineHorizontalScrollView) $(R.id.priview_subtitle_line);
        sublineView = (ThumbNailLines) $(R.id.subline_view);
        sublineView.setIsMoved(false);
        ivPlayerState = (ImageView) $(R.id.ivPlayerState);
        btnEdit = (ExtButton) $(R.id.btn_edit_item);
        btnAdd = (ExtButton) $(R.id.btn_add_item);
        btnDel = (ExtButton) $(R.id.btn_del_item);

        View rv_sort = $(R.id.rv_sort);
        rv_sort.setVisibility(View.GONE);
        rv_data = (ParallaxRecyclerView) $(R.id.rv_data);


        priview_subtitle_line.addScrollChangeListener(timelineListener);
        priview_subtitle_line.setViewTouchListener(touchListener);
        sublineView.setScrollView(priview_subtitle_line);
        sublineView.setCantouch(true);
        sublineView.setMoveItem(true);
        sublineView.setEnableRepeat(true);
        sublineView.setNeedOverall(true);

        // Dragging a bar pauses and follows the timeline position; on release the new start and
        // end are written back to the entry and the lists.
        sublineView.setSubtitleThumbNailListener(new TouchProgressListener() {
            boolean dragging = false;
            boolean showArrows;
            int startValue;
            int endValue;
            int currentValue;
            int previousValue;
            @Override
            public void onProgressUpdate(int startValue, int currentValue, int endValue) {
                llTime.setVisibility(View.GONE);

                previousValue = this.currentValue;
                this.currentValue = currentValue;
                this.endValue = endValue;
                showArrows = false;
                this.startValue = startValue;
                if (player != null) {
                    ignoreProgress = true;
                    // Arrows are shown only when the pressed thumb is neither 1 nor 2; the
                    // direction comes from comparing with the previous value.
                    showArrows = sublineView.getPressedThumb() != 2 && sublineView.getPressedThumb() != 1;
                    int horizontalValue = priview_subtitle_line.getProgress();
                    player.seekTo(horizontalValue);
                    seekToTime(horizontalValue);
                }
                if (showArrows) {
                    if (currentValue > previousValue) {
                        $(R.id.arrow_left).setVisibility(View.GONE);
                        $(R.id.arrow_right).setVisibility(View.VISIBLE);
                    } else if (currentValue < previousValue) {
                        $(R.id.arrow_left).setVisibility(View.VISIBLE);
                        $(R.id.arrow_right).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDown() {
                pausePlayer();
            }

            @Override
            public void onTouchUp() {
                llTime.setVisibility(View.VISIBLE);
                ignoreProgress = false;
                if (showArrows) {
                    player.seekTo(priview_subtitle_line.getProgress());
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }
                ignoreProgress = false;
                // startValue is used as the effect id for the lookup.
                int index = findEffectIndexByNId(startValue);
                int position = player.getCurrentPosition();

                if (index >= 0) {
                    EffectEntry entry = effectItems.get(index);
                    if (entry != null) {
                        entry.setStartTime(MediaUtils.msToSeconds(currentValue));
                        entry.setEndTime(MediaUtils.msToSeconds(endValue));

                        effectItems.set(index, entry);
                        // effectInfos is regenerated from effectItems so both lists keep the same
                        // order before the callback is told.
                        rebuildEffectInfos(false);
                        callback.updateEffects(effectInfos);

                        float currentTime = MiscUtils.ms2s(position);

                        // The selection is kept only if the playhead is inside the new range: a
                        // range of 2.0–5.0 s with the playhead at 6000 ms clears it.
                        if (entry.getStartTime() > currentTime || currentTime > entry.getEndTime()) {
                            index = -1;
                        }
                    }
                }

                addPendingEffects(index);
                startValue = 0;
                dragging = false;
                if (index >= 0) {
                    updateSelection(position,index);
                } else {
                    clearSelection();
                }
            }
        });

        ivPlayerState.setOnClickListener((view)->{
            togglePlayback();
        });

        btnEdit.setOnClickListener((view)->{
            onPreviousClicked();
        });
        btnAdd.setOnClickListener((view)->{
            onAddClicked();
        });
        btnDel.setOnClickListener((view)->{
            removeEffectAt(selectedIndex);
        });

        // Either the back and complete buttons with the title are hidden, or the play row is.
        if (hideBottomMenu) {
            $(R.id.btnLeft).setVisibility(View.GONE);
            $(R.id.btnRight).setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }else{
            $(R.id.llPlay).setVisibility(View.GONE);
        }

        $(R.id.btnLeft).setOnClickListener(onBackListener);
        $(R.id.ivEffectCancel).setOnClickListener(onCancelListener);
        $(R.id.ivEffectSure).setOnClickListener(onSureListener);
        $(R.id.btnRight).setOnClickListener(onCompleteListener);
        tvTotalDuration.setText(TimeFormatter.formatTimeCompact(player.getDuration(), true, true));
        // Jumps to 50 ms from the start without seeking the player; the end button does the same
        // 50 ms before totalDuration.
        btn_fast_start.setOnClickListener((view)->{
            if (player.isPlaying()) {
                player.pause();
            }
            scrollTimeline((int) timeToPixels(50));
            updateProgressDisplay(50, false);
        });
        btn_fast_end.setOnClickListener((view)->{
            if (player.isPlaying()) {
                player.pause();
            }
            scrollTimeline((int) timeToPixels(totalDuration - 50));
            updateProgressDisplay(totalDuration - 50, false);
        });
    }

    public final void togglePlayback(){
        if (player.isPlaying()) {
            pausePlayer();
        } else {
            startPlayback();
        }
    }

    /**
     * Touches on the timeline: moves seek with clamping, release commits a recording effect or
     * seeks to the timeline position, and action up stops scrolling and marks the player paused
     * 100 ms later.
     */
    public ViewTouchListener touchListener=new ViewTouchListener() {
        private void pause() {
            isPaused = true;
        }

        @Override
        public void onTouchRelease() {
            pausePlayer();

            if (currentEffect != null && isEffectPlaying) {
                commitCurrentEffect();

            }else{
                int maxValue = priview_subtitle_line.getProgress();
                player.seekTo(maxValue);
                seekToTime(maxValue);
                seekToProgress(maxValue);
            }
            isPaused =false;

        }

        @Override
        public void onTouchMove() {
            int maxValue = priview_subtitle_line.getProgress();
            maxValue = Math.min(player.getDuration(), maxValue);
            maxValue = Math.max(0, maxValue);
            player.seekTo(maxValue);
            seekToTime(maxValue);
            seekToProgress(maxValue);
        }

        @Override
        public void onActionUp() {

            priview_subtitle_line.stopScroll();
            int maxValue = priview_subtitle_line.getProgress();
            maxValue = Math.min(player.getDuration(), maxValue);
            maxValue = Math.max(0, maxValue);
            seekToTime(maxValue);
            seekToProgress(maxValue);
            // Delayed so the paused flag is set after the scroll has stopped.
            priview_subtitle_line.postDelayed(() -> pause(), 100);

        }
    };

    /**
     * Shows the player's current position on the timeline without seeking the player.
     */
    private void syncProgressFromPlayer() {
        seekTimeline(player.getCurrentPosition(), false);
    }

    /**
     * Builds one bar per cached effect in milliseconds; effects starting after the last cached one
     * are shifted by its length in cachedEffects after their bar is made, e.g. with last 4.0–6.0 s
     * an effect at 7.0–8.0 s becomes 9.0–10.0 s while its bar stays at 7000–8000.
     */
    public final void refreshTimelineSubtitles() {
        tvTotalDuration.setText(TimeFormatter.formatTimeCompact(player.getDuration(), true, true));

        ArrayList<SubInfo> subInfos = new ArrayList<>();
        if (cachedEffects.size() > 0) {
            EffectInfo last = cachedEffects.get(cachedEffects.size() - 1);
            float duration = last.getEndTime() - last.getStartTime();


            for (EffectInfo info : cachedEffects) {
                int id = ((EffectsTag) info.getTag()).getNId();
                SubInfo subInfo = new SubInfo(MediaUtils.floatToMillis(info.getStartTime()), MediaUtils.floatToMillis(info.getEndTime()), id);

                if (info.getStartTime() > last.getStartTime()) {
                    info.setTimelineRange(info.getStartTime() + duration, info.getEndTime() + duration);
                }


                subInfos.add(subInfo);
            }
        }
        sublineView.setSubInfos(subInfos);
    }

    /**
     * @brief 根据特效条目重建特效信息列表
     */
    public final void rebuildEffectInfos(boolean rebuild) {
        effectInfos.clear();
        for (EffectEntry entry : effectItems) {
            EffectInfo info = new EffectInfo();
            info.setEffectType(entry.getType());
            info.setFilterId(entry.getFilterId());
            info.setTag(new EffectsTag(entry.getUrl(), entry.getLabel(), entry.getEffectType(), entry.getNId()));
            info.setTimelineRange(entry.getStartTime(), entry.getEndTime());
            effectInfos.add(info);
        }
    }
}
