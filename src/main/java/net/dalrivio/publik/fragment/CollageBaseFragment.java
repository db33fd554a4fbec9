/*
 * Abstract base for a picture-in-picture collage panel that keeps a timeline scroll view, a
 * thumbnail track, a list of the collages under the playhead and a draggable overlay for the
 * selected clip in step with the host player. Scroll, touch, list and playback positions are
 * clamped, sent to the player and passed through refreshCollageAt to updateSelection, which picks
 * the collage at that time and shows its overlay and menu. Handle drags and overlay moves write
 * back to the clip's MediaObject, SubInfo, PipMediaHolder and EditHistory. The host must implement
 * VideoEditorView and SceneProvider, and listeners bound in onViewCreated are removed in
 * onDestroyView.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.utils.MiscUtils;

import data.TrackSelection;

import edit.EditActionListener;
import edit.EditListener;

import app.editor.EditData;
import app.editor.VideoEditorView;

import app.edit.EditHistory;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener2;
import listener.SceneProvider;

import menu.MenuController;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.CollageAdapter;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.ui.DragBorderLineView;
import net.dalrivio.publik.ui.DragMediaView;
import net.dalrivio.publik.ui.ScrollLayout;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import app.dialog.TouchProgressListener;

import callback.ScrollChangeListener;
import callback.ViewTouchListener;

import app.media5.MediaUtils;
import app.media5.PipMediaHolder;
import app.media5.ScrollSyncController;
import app.media5.TimeFormatter;

public abstract class CollageBaseFragment extends RBaseFragment {
    /**
     * The host activity itself, cast in onAttach, so a host that does not implement
     * VideoEditorView fails there with a ClassCastException.
     */
    public VideoEditorView player;
    /**
     * Also the host activity, cast in onAttach; it supplies the scene list handed to the thumbnail
     * track in onViewCreated.
     */
    public SceneProvider sceneHost;
    // 是否正在编辑
    public boolean editing = false;
    public TextView addedText;
    public DragMediaView dragMediaView;
    /**
     * Placeholder in milliseconds until onViewCreated or onPlayStart replaces it with the player's
     * duration; timeToPixel divides by it and the fast-end button scrolls to it.
     */
    public int totalDuration = 1000;
    public EditListener editListener;
    public RecyclerView recyclerView;
    public CollageAdapter adapter;
    /**
     * Wraps the collage list taken from EditHistory; the adapter is built on the same list, so
     * adds and removals here show up in the list once it is refreshed.
     */
    public TrackSelection collageManager;
    public GalleryFragment galleryFragment;
    /**
     * False until the first onPlayStart; later starts re-seek the timeline instead of only setting
     * this flag.
     */
    public boolean ready = false;
    public boolean refreshing = false;
    // 进入画中画编辑
    public boolean editingMedia = false;
    public LinearLayout subtitleMediaLayout;
    /**
     * Height in pixels; onCreateView divides it by the parent's visible height to give the scroll
     * layout a fraction, for example 500 over 2000 gives 0.25.
     */
    public int defaultHeight = 500;
    public ScrollLayout scrollLayout;
    /**
     * Fallback position for onPlayStart when nothing is selected; deleteSelected puts it back to
     * 0.
     */
    public int lastPosition = 0;
    public RadioGroup formatGroup;
    public View mediaTypeLayout;
    public View recycleParent;
    public RadioButton videoRadio;
    public RadioButton photoRadio;
    public ScrollSyncController scrollHelper;
    /**
     * Told through onOutsideCollage when updateTimelineState runs during media editing and the
     * position lies inside no collage.
     */
    public CollageFragment.CollageListener collageListener;
    public View wordHintView;
    public TextView addProgressText;
    public LinearLayout timeLayout;
    /**
     * The negation of the overlay's rotate angle, written into the media object on every overlay
     * change.
     */
    public int showAngle;
    public Button addButton;
    public ExtButton delButton;
    /**
     * Media of the selected collage; the thumbnail listener and the flip, rotate and overlay code
     * read it, and the add flow clears it before opening the gallery.
     */
    public MediaObject mediaObject;
    public TextView totalDurationText;
    public TextView titleText;// 添加时长为空时的提示，顶部标题
    public View tmpBar;
    /**
     * While set, onConfirm restarts playback instead of finishing, and each progress tick with a
     * selected collage calls playFrom again.
     */
    public boolean autoPlay = false;
    /**
     * While set, a playback stop turns autoPlay on and plays from totalDuration, and seekTimeline
     * stretches the selected item's end on the track to the new position.
     */
    public boolean resumeOnSeek = false;
    /**
     * locked, suspended and dragging each make updateSelection return at once; suspended is set
     * when the add flow opens the gallery and dragging is cleared at the end of each scroll.
     */
    public boolean locked = false;
    public boolean suspended = false;
    public boolean dragging = false;
    /**
     * Copies made through the copy constructor in onCreateView, so later edits to the live
     * collages do not change this snapshot.
     */
    public List<CollageInfo> originalInfos = new ArrayList<>();
    public ViewGroup fragmentParents;
    /**
     * Keeps the player, the timeline state and the overlay's visibility in step with the scroll
     * view; registered in bindListeners.
     */
    public ScrollChangeListener seekListener = new ScrollChangeListener() {
        @Override
        public void onScrollChanged(View view, int startPosition, int endPosition, boolean fromScroll) {
            // Comes from the scroll view once scrollDriven is set, otherwise from the player.
            int pos = getPosition();
            // Clamped to the player's range, so -30 becomes 0 and 12000 becomes 10000 when the
            // duration is 10000.
            pos = Math.max(0, Math.min(player.getDuration(), pos));
            // && binds tighter than ||, so a change from the user's scroll seeks the player only
            // while the track is idle and nothing plays; during playback the player keeps its own
            // position.
            if (!fromScroll || thumbNailLines.isIdle() && !player.isPlaying()) {
                player.seekTo(pos);
                refreshCollageAt(pos);
            }
            // Time text, track and list follow the scroll position even when the player is not
            // re-seeked.
            CollageBaseFragment.seekToFragmentPosition(CollageBaseFragment.this, pos);
            // The overlay is hidden while the position, converted to seconds, lies outside the
            // selected media's timeline range, and shown inside it.
            if (mediaObject != null && dragMediaView != null) {
                boolean isOutside = MediaUtils.msToSeconds(pos) < mediaObject.getTimelineFrom()
                        || MediaUtils.msToSeconds(pos) > mediaObject.getTimelineTo();
                if (isOutside) {
                    dragMediaView.setVisibility(View.GONE);
                } else {
                    dragMediaView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onScrollStart(View view, int startPosition, int endPosition, boolean fromScroll) {
            // Unlike the other two callbacks this position is not clamped to the player's range.
            final int pos = getPosition();
            // Pressed thumb 0 means no handle of the track is held; starting a scroll then also
            // pauses playback.
            if (!fromScroll || thumbNailLines.getPressedThumb() == 0 && !player.isPlaying()) {
                player.seekTo(pos);
                refreshCollageAt(pos);
                pausePlayback();
            }
            CollageBaseFragment.seekToFragmentPosition(CollageBaseFragment.this, pos);
        }

        @Override
        public void onScrollEnd(View view, int startPosition, int endPosition, boolean fromScroll) {
            int pos = getPosition();
            pos = Math.max(0, Math.min(player.getDuration(), pos));
            if (!fromScroll || thumbNailLines.getPressedThumb() == 0 && !player.isPlaying()) {
                player.seekTo(pos);
                refreshCollageAt(pos);
            }
            CollageBaseFragment.seekToFragmentPosition(CollageBaseFragment.this, pos);
            if (mediaObject != null && dragMediaView != null) {
                boolean isOutside = MediaUtils.msToSeconds(pos) < mediaObject.getTimelineFrom()
                        || MediaUtils.msToSeconds(pos) > mediaObject.getTimelineTo();
                if (isOutside) {
                    dragMediaView.setVisibility(View.GONE);
                } else {
                    dragMediaView.setVisibility(View.VISIBLE);
                }
            }
            // From the first completed scroll on, getPosition reads the scroll view; onCreateView
            // resets this for a new view.
            if (!scrollDriven) {
                scrollDriven = true;
            }
            dragging = false;
        }

        public final int getPosition() {
            return scrollDriven ? subtitleScrollView.getProgress() : player.getCurrentPosition();
        }
    };
    public TimelineHorizontalScrollView subtitleScrollView;
    public int mediaTab = 0;
    public ImageView playerStateView;// 暂停或者播放
    /**
     * Posted once the view is laid out: rebuilds track and list, and clearing selectedId makes the
     * next updateSelection re-select the collage and create its overlay anew.
     */
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            refreshCollageList();
            refreshing = false;
            selectedId = -1;
        }
    };
    public ImageView fastStartButton;
    public ImageView fastEndButton;
    /**
     * Player callbacks that move the timeline with playback and re-pick the collage at each
     * progress tick.
     */
    public VideoEditorView.PreviewListener playerListener = new VideoEditorView.PreviewListener() {
        @Override
        public void onPlayProgress(int position, int totalTime) {
            seekAndRefresh(position);
            // Only outside media editing, with a collage selected, autoPlay on and the player
            // running does the subclass get playFrom with the current position and the pause icon.
            if (!editingMedia && selectedInfo != null) {
                if (autoPlay && player.isPlaying()) {
                    updateEmptyState();
                    playFrom(true, player.getCurrentPosition());
                    playerStateView.setImageResource(R.drawable.vepub_edit_music_pause);
                }
            }
        }

        @Override
        public void onPlayStart() {
            totalDuration = player.getDuration();
            // The first start only marks the panel ready; later starts bring the timeline back to
            // the selected collage's start or to lastPosition.
            if (!ready) {
                ready = true;
            } else {
                if (selectedInfo != null) {
                    seekAndRefresh(selectedInfo.getSubInfo().getTimelinefrom());
                } else {
                    seekAndRefresh(lastPosition);
                }
            }
        }

        @Override
        public void onPlayStop() {
            // Runs before resetPlayback, so the replay from totalDuration is asked for before the
            // timeline is sent back to 0.
            if (resumeOnSeek) {
                autoPlay = true;
                playFrom(true, totalDuration);
            }
            resetPlayback();
        }
    };
    public ThumbNailLines thumbNailLines;
    public DragBorderLineView borderLineView;
    public FrameLayout mediaContainer;
    /**
     * -1 means no selection; updateSelection compares it with collage ids to decide whether to
     * rebuild the overlay.
     */
    public int selectedId = -1;
    public CollageInfo selectedInfo;
    public MenuController menuController;
    public CollageInfo clickedInfo = null;
    /**
     * True while a drag on the thumbnail track is in progress; updateSelection is skipped so the
     * selection does not jump under the finger.
     */
    public boolean seekFromThumb = false;
    /**
     * Last index returned by adapter.updateSelection; the list is scrolled only when this changes.
     */
    public int currentThumbIndex = 0;
    public View clipPartMenuLayout;
    /**
     * Set by updateTimelineState during media editing when the position lies strictly inside any
     * collage.
     */
    public boolean insideCollage = false;
    /**
     * Last source rect read from the overlay in onRectChange.
     */
    public RectF srcRect;
    public ViewGroup addLayout;
    /** The position comes from the scroll view (after the first scroll ended) instead of the player. */
    public boolean scrollDriven = false;
    /** The host shows the panel with its play row and without the side buttons and title. */
    public boolean showFullToolbar = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here makes the Activity both the player and, below, the scene provider.
        player = (VideoEditorView) context;
        sceneHost = (SceneProvider) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A new view starts by reading positions from the player until its first scroll ends.
        scrollDriven = false;
        // Builds the selection manager on the history's current collages, which the adapter below
        // also shares.
        collageManager = new TrackSelection(EditHistory.getInstance(getContext()).getCollages());
        rootView = inflater.inflate(R.layout.vepub_fragment_collage_layout, container, false);
        menuController = new MenuController(getContext(), rootView);
        // Every menu action first goes through dispatchEdit, which needs a selected media object
        // and an editListener, so each editListener call below runs only when that returned true.
        menuController.setListener(new EditActionListener() {
            @Override
            public void onSplit() {
                if (dispatchEdit()) {
                    editListener.onSplit();
                }
            }

            @Override
            public void onDelete() {
                if (dispatchEdit()) {
                    editListener.onDelete();
                }
            }

            @Override
            public void onEdit() {
                if (dispatchEdit()) {
                    editListener.onEdit();
                }
            }

            @Override
            public void onToning() {
                if (dispatchEdit()) {
                    editListener.onToning();
                }
            }

            @Override
            public void onFilter() {
                if (dispatchEdit()) {
                    editListener.onFilter();
                }
            }

            @Override
            public void onCutout() {
                if (dispatchEdit()) {
                    editListener.onCutout();
                }
            }

            @Override
            public void onVolume() {
                if (dispatchEdit()) {
                    editListener.onVolume();
                }
            }

            @Override
            public void onAlpha() {
                if (dispatchEdit()) {
                    editListener.onAlpha();
                }
            }

            @Override
            public void onRotate() {
                if (dispatchEdit()) {
                    editListener.onRotate();
                }
            }

            @Override
            public void onFlipHorizontal() {
                if (dispatchEdit()) {
                    editListener.onFlipHorizontal();
                }
            }

            @Override
            public void onFlipVertical() {
                if (dispatchEdit()) {
                    editListener.onFlipVertical();
                }
            }

            @Override
            public void onMask() {
                if (dispatchEdit()) {
                    editListener.onMask();
                }
            }

            @Override
            public void onCopy() {
                if (dispatchEdit()) {
                    editListener.onCopy();
                }
            }

            @Override
            public void onBeauty() {
                if (dispatchEdit()) {
                    editListener.onBeauty();
                }
            }

            @Override
            public void onReplace() {
                if (dispatchEdit()) {
                    editListener.onReplace();
                }
            }

            @Override
            public void onReset() {
                if (dispatchEdit()) {
                    editListener.onReset();
                }
            }

            @Override
            public void onMixedMode() {
                if (dispatchEdit()) {
                    editListener.onMixedMode();
                }
            }
        });
        clipPartMenuLayout = $(R.id.clip_part_menu_layout);
        selectedId = -1;
        scrollLayout = (ScrollLayout) $(R.id.collageScrollLayout);
        // The container and its parent must already be attached and the parent must be a
        // ViewGroup; only the parent's visible height feeds the default height fraction.
        Rect full = new Rect();
        container.getGlobalVisibleRect(full);
        Rect parentFull = new Rect();
        ((ViewGroup) container.getParent()).getGlobalVisibleRect(parentFull);
        // Adding 0.0f makes this a float division, so 500 over 2000 gives 0.25 rather than 0.
        scrollLayout.setDefaultHeight(defaultHeight / (parentFull.height() + 0.0f));
        addedText = (TextView) $(R.id.tvAdded);
        addedText.setVisibility(View.GONE);
        editing = false;
        addLayout = (ViewGroup) $(R.id.add_layout);
        fragmentParents = (ViewGroup) $(R.id.fragmentParents);
        fragmentParents.setVisibility(View.GONE);
        // ready is reset so the first onPlayStart for this view is treated as the first again.
        ready = false;
        wordHintView = $(R.id.word_hint_view);
        addProgressText = (TextView) $(R.id.tvAddProgress);
        timeLayout = (LinearLayout) $(R.id.llTime);
        fastStartButton = (ImageView) $(R.id.btn_fast_start);
        fastEndButton = (ImageView) $(R.id.btn_fast_end);
        totalDurationText = (TextView) $(R.id.tv_total_duration);
        playerStateView = (ImageView) $(R.id.ivPlayerState);
        subtitleScrollView = (TimelineHorizontalScrollView) $(R.id.priview_subtitle_line);
        subtitleMediaLayout = (LinearLayout) $(R.id.subtitleline_media);
        thumbNailLines = (ThumbNailLines) $(R.id.subline_view);
        // The track follows the scroll view it is bound to here; bindListeners later adds its
        // touch callbacks.
        thumbNailLines.setEnableAnim(false);
        thumbNailLines.setEnableRepeat(true);
        thumbNailLines.setScrollView(subtitleScrollView);
        addButton = (Button) $(R.id.btn_add_item);
        delButton = (ExtButton) $(R.id.btn_del_item);
        titleText = (TextView) $(R.id.tvTitle);
        // Registered for the lifetime of the view and removed in onDestroyView.
        player.addPreviewListener(playerListener);
        recyclerView = (RecyclerView) $(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the manager's list, and titleText serves as its empty view.
        adapter = new CollageAdapter(Glide.with(this), addedText, collageManager.getCollageInfos());
        adapter.setEmptyView(titleText);
        recyclerView.setAdapter(adapter);
        // Scrolling the list reports a position that seekFromList sends to the player and the
        // timeline.
        scrollHelper = new ScrollSyncController(recyclerView, layoutManager, adapter, pos -> seekFromList(pos));
        scrollHelper.attach();
        mediaTypeLayout = $(R.id.mediaTypeLayout);
        recycleParent = $(R.id.recycleParent);
        formatGroup = (RadioGroup) $(R.id.rgFormat);
        videoRadio = (RadioButton) $(R.id.rbVideo);
        photoRadio = (RadioButton) $(R.id.rbPhoto);
        tmpBar = $(R.id.tmpBar);
        updateMenuButtons();
        // The snapshot is rebuilt from scratch, so a recreated view does not keep copies from an
        // earlier one.
        originalInfos.clear();
        for (CollageInfo info : collageManager.getCollageInfos()) {
            originalInfos.add(new CollageInfo(info));
        }
        totalDurationText.setText(TimeFormatter.formatTimeCompact(player.getDuration(), true, true));
        // Fast-start scrolls to 50 ms rather than 0 and sets the timeline state there, pausing
        // first so playback does not move it on.
        fastStartButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            }
            scrollTo(timeToPixel(50L));
            setPlaybackPosition(50);
        });
        // Fast-end scrolls to the full duration but sets the timeline state 50 ms before it.
        fastEndButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            }
            scrollTo(timeToPixel(totalDuration));
            setPlaybackPosition(totalDuration - 50);
        });
        $(R.id.btnCancel).setOnClickListener(v -> onLeftClick());
        $(R.id.btnSure).setOnClickListener(v -> onRightClick());
        // Picks the collage under the player's current position before the view is shown.
        refreshCollageAt(player.getCurrentPosition());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        galleryFragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes every registration made in onCreateView and bindListeners, so the player, scroll
        // view and track hold no callbacks into this dead view.
        scrollHelper.detach();
        player.removePreviewListener(playerListener);
        subtitleScrollView.removeScrollChangeListener(seekListener);
        thumbNailLines.setSubtitleThumbNailListener(null);
        galleryFragment = null;
        // removeAllViewsInLayout clears the container without requesting a new layout.
        if (mediaContainer != null) {
            mediaContainer.removeAllViewsInLayout();
        }
        // The overlay is released and dropped so a later view builds a new one.
        if (dragMediaView != null) {
            dragMediaView.release();
            dragMediaView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null until onCreateView has run; shows the play icon whenever the fragment pauses.
        if (playerStateView != null) {
            playerStateView.setImageResource(R.drawable.vepub_edit_music_play);
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu is initialised only now that the view exists.
        menuController.init();
        totalDuration = player.getDuration();
        subtitleScrollView.setCanTouch(true);
        thumbNailLines.setCantouch(true);
        thumbNailLines.setMoveItem(true);
        thumbNailLines.setNeedOverall(true);
        thumbNailLines.setSceneList(sceneHost.getSceneList());
        // needLoadScenes comes from the base fragment; when set, the play button is shown and the
        // track loads its scenes.
        if (needLoadScenes) {
            playerStateView.setVisibility(View.VISIBLE);
            thumbNailLines.loadScenes();
        }
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("");
        // Sets up the time layout with half the screen width and the current totalDuration, which
        // was just read from the player.
        initScrollPosition();
        int initialPosition = player.getCurrentPosition();
        // Starts the scroll view at the pixel of the player's current position so track and player
        // agree before any scroll.
        subtitleScrollView.setPreScrollX(timeToPixel(initialPosition));
        updateTimelineState(initialPosition, false);
        // Both runnables are posted, so the hint is hidden and the lists rebuilt after layout, in
        // that order.
        subtitleScrollView.post(() -> hideWordHint());
        subtitleScrollView.post(resetRunnable);
        // Listeners are bound last, once the track, list and scroll view are set up.
        bindListeners();
    }

    public final void initScrollPosition() {
        // Uses half the screen width in pixels along with the track, the total duration and the
        // scroll view.
        initTimeLayout(CoreUtils.getMetrics().widthPixels / 2, thumbNailLines, totalDuration, subtitleScrollView);
    }

    public void updateMenuButtons() {
        updateEmptyState();
        // With the full toolbar the side buttons and title are hidden; otherwise the play row is
        // hidden instead.
        if (showFullToolbar) {
            $(R.id.btnLeft).setVisibility(View.GONE);
            $(R.id.btnRight).setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        } else {
            $(R.id.llPlay).setVisibility(View.GONE);
        }
    }

    /**
     * Needs the views from onCreateView; onViewCreated calls it once per view.
     */
    public final void bindListeners() {
        if (addButton != null) {
            addButton.setOnClickListener((View v) -> {
                onAddButtonClick(v);
            });
        }
        // Per-drag state: leftPos and rightPos hold the dragged item's edges in ms, prevLeftPos
        // the previous left edge for the direction arrows, and touchToTo and touchToFrom mark that
        // the end or start handle has already been snapshotted.
        thumbNailLines.setSubtitleThumbNailListener(new TouchProgressListener() {
            public boolean xScroll;
            public int prevLeftPos;
            public int leftPos;
            public int rightPos;
            public int position;
            public boolean touchToFrom = false;
            public boolean touchToTo = false;
            // Snapshot taken on the first move of a handle: startPoint and endPoint hold the
            // timeline from and to in seconds, toPoint holds the trim start and fromPoint the trim
            // end.
            public float toPoint;
            public float fromPoint;
            public float endPoint;
            public float startPoint;

            @Override
            public void onProgressUpdate(int position, int l, int r) {
                // The time layout is hidden while dragging and shown again in onTouchUp.
                CollageBaseFragment.getTimeLayout(CollageBaseFragment.this).setVisibility(View.GONE);
                pausePlayback();
                prevLeftPos = leftPos;
                this.position = position;
                leftPos = l;
                rightPos = r;
                xScroll = false;
                // During a drag the playhead follows the scroll view, not the player.
                int pos = subtitleScrollView.getProgress();
                // Only video clips can be stretched past their trim, since they have more source
                // to reveal; images just seek.
                if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    CollageInfo info = collageManager.getCollageAt(position);
                    SubInfo subInfo = info.getSubInfo();
                    int thumb = thumbNailLines.getPressedThumb();
                    // Thumb 2 moves the right edge, thumb 1 the left edge, anything else the whole
                    // item.
                    if (thumb == 2) {
                        // On the first move the trim is widened to the end of the source and the
                        // timeline end to trim length over speed, capped at the player's duration;
                        // for trim 2 s, source 10 s, speed 2 and start 5 s the trim becomes 2–10 s
                        // and the timeline 5–9 s.
                        if (!touchToTo) {
                            touchToTo = true;
                            startPoint = mediaObject.getTimelineFrom();
                            endPoint = mediaObject.getTimelineTo();
                            toPoint = mediaObject.getTrimStart();
                            fromPoint = mediaObject.getTrimEnd();
                            mediaObject.setTimeRange(mediaObject.getTrimStart(), mediaObject.getIntrinsicDuration());
                            float timelineFrom = mediaObject.getTimelineFrom();
                            float min = Math.min((mediaObject.getTrimEnd() - mediaObject.getTrimStart())
                                    / mediaObject.getSpeed() + timelineFrom, MediaUtils.msToSeconds(player.getDuration()));
                            mediaObject.setTimelineRange(timelineFrom, min);
                            // Pushing the widened object lets the editor show the extra source
                            // while the handle moves.
                            player.getEditorVideo().updatePIPMediaObject(mediaObject);
                        }
                        float f = mediaObject.getTimelineTo();
                        // Once the right edge reaches the widened end it is pinned there, the
                        // track item is updated and fast moves are turned off.
                        if (MediaUtils.msToSeconds(r) >= f) {
                            rightPos = MediaUtils.floatToMillis(f);
                            thumbNailLines.setCanFastMove(false);
                            thumbNailLines.updateSubInfo(subInfo.getId(), subInfo.getTimelinefrom(), rightPos);
                        } else {
                            thumbNailLines.setCanFastMove(true);
                        }
                        player.seekTo(pos);
                    } else if (thumb == 1) {
                        // On the first move the trim start goes back by the timeline start,
                        // floored at 0, and the timeline start becomes end minus trim length over
                        // speed; trim 3–8 s with timeline 1–6 s and speed 1 becomes trim 2–8 s and
                        // timeline 0–6 s.
                        if (!touchToFrom) {
                            touchToFrom = true;
                            startPoint = mediaObject.getTimelineFrom();
                            endPoint = mediaObject.getTimelineTo();
                            toPoint = mediaObject.getTrimStart();
                            fromPoint = mediaObject.getTrimEnd();
                            float offset = mediaObject.getTrimStart() - mediaObject.getTimelineFrom();
                            mediaObject.setTimeRange(Math.max(0f, offset), mediaObject.getTrimEnd());
                            float f = mediaObject.getTimelineTo();
                            float dura = mediaObject.getTrimEnd() - mediaObject.getTrimStart();
                            mediaObject.setTimelineRange(Math.max(0f, f - dura / mediaObject.getSpeed()), f);
                            player.getEditorVideo().updatePIPMediaObject(mediaObject);
                        }
                        float f = mediaObject.getTimelineFrom();
                        // Once the left edge reaches the widened start it is pinned there and fast
                        // moves are turned off.
                        if (MediaUtils.msToSeconds(l) <= f) {
                            leftPos = MediaUtils.floatToMillis(f);
                            thumbNailLines.setCanFastMove(false);
                            thumbNailLines.updateSubInfo(subInfo.getId(), leftPos, subInfo.getTimelineTo());
                        } else {
                            thumbNailLines.setCanFastMove(true);
                        }
                        player.seekTo(pos);
                    } else {
                        // Moving the whole item blocks updateSelection until touch up and marks
                        // the drag as a move for onTouchUp.
                        CollageBaseFragment.setSeekFromThumb(CollageBaseFragment.this, true);
                        player.seekTo(pos);
                        CollageBaseFragment.seekToFragmentPosition(CollageBaseFragment.this, pos);
                        xScroll = true;
                        thumbNailLines.setCanFastMove(true);
                    }
                } else if (thumbNailLines.getPressedThumb() == 2) {
                    player.seekTo(pos);
                } else if (thumbNailLines.getPressedThumb() == 1) {
                    player.seekTo(pos);
                } else {
                    CollageBaseFragment.setSeekFromThumb(CollageBaseFragment.this, true);
                    player.seekTo(pos);
                    CollageBaseFragment.seekToFragmentPosition(CollageBaseFragment.this, pos);
                    xScroll = true;
                }

                // Direction arrows show only for whole-item moves, pointing the way the left edge
                // moved since the last update; with no change they stay as they were.
                if (xScroll) {
                    if (l > prevLeftPos) {
                        $(R.id.arrow_left).setVisibility(View.GONE);
                        $(R.id.arrow_right).setVisibility(View.VISIBLE);
                    } else if (l < prevLeftPos) {
                        $(R.id.arrow_left).setVisibility(View.VISIBLE);
                        $(R.id.arrow_right).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTouchUp() {
                CollageBaseFragment.getTimeLayout(CollageBaseFragment.this).setVisibility(View.VISIBLE);
                CollageBaseFragment.setSeekFromThumb(CollageBaseFragment.this, false);
                pausePlayback();
                selectedInfo = collageManager.getCollageAt(position);
                mediaObject = selectedInfo.getMediaObject();
                // A move keeps the length: the left edge is snapped by the editor, then both the
                // track item and the media timeline take the new range, converted to seconds.
                if (xScroll) {
                    leftPos = player.getEditor().getCorrectTimeStamp(leftPos);
                    player.seekTo(subtitleScrollView.getProgress());
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                    // 单元素更新
                    selectedInfo.getSubInfo().setTimeLine(leftPos, rightPos);
                    selectedInfo.getMediaObject().setTimelineRange(MediaUtils.msToSeconds(leftPos),
                            MediaUtils.msToSeconds(rightPos));
                } else {
                    if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                        // Turns the end handle's shift into source time: trim end = snapshot trim
                        // end + shift in seconds × speed, kept between trim start and the source
                        // length; with start 5 s, end 7 s, trim 2–6 s, speed 2 and release at 8000
                        // ms the trim becomes 2–8 s and the timeline 5–8 s.
                        if (touchToTo) {
                            rightPos = Math.min(MediaUtils.floatToMillis(mediaObject.getTimelineTo()), rightPos);
                            int rightDiff = rightPos - MediaUtils.floatToMillis(endPoint);
                            float value = fromPoint + MediaUtils.msToSeconds(rightDiff) * mediaObject.getSpeed();
                            mediaObject.setTimeRange(toPoint, Math.min(mediaObject.getIntrinsicDuration(), Math.max(toPoint, value)));
                            float dura = mediaObject.getTrimEnd() - mediaObject.getTrimStart();
                            dura = dura / mediaObject.getSpeed();
                            float f = Math.min(startPoint + dura, mediaObject.getTimelineTo());
                            mediaObject.setTimelineRange(startPoint, f);
                            rightPos = MediaUtils.floatToMillis(f);
                        }
                        // Same for the start handle: trim start = snapshot trim start + shift ×
                        // speed, floored at 0, and the timeline start is end minus the new length
                        // over speed, not before the widened start or 0.
                        if (touchToFrom) {
                            leftPos = Math.max(leftPos, MediaUtils.floatToMillis(mediaObject.getTimelineFrom()));
                            int leftDiff = leftPos - MediaUtils.floatToMillis(startPoint);
                            float value = toPoint + MediaUtils.msToSeconds(leftDiff) * mediaObject.getSpeed();
                            mediaObject.setTimeRange(Math.max(0f, value), fromPoint);
                            float dura = mediaObject.getTrimEnd() - mediaObject.getTrimStart();
                            dura /= mediaObject.getSpeed();
                            float start = Math.max(0f, Math.max(endPoint - dura, mediaObject.getTimelineFrom()));
                            mediaObject.setTimelineRange(start, endPoint);
                            leftPos = MediaUtils.floatToMillis(start);
                        }
                        // Clearing both flags makes the next drag take a fresh snapshot.
                        touchToTo = false;
                        touchToFrom = false;
                    }
                    // The left edge is snapped and both edges stored through updateMixInfo.
                    leftPos = player.getEditor().getCorrectTimeStamp(leftPos);
                    selectedInfo.updateMixInfo(leftPos, rightPos);
                }
                // The result is written to the track, the PIP holder and the history in that
                // order, so the preview and the saved edit agree with what the track shows.
                SubInfo resultInfo = selectedInfo.getSubInfo();
                thumbNailLines.updateSubInfo(resultInfo.getId(), resultInfo.getTimelinefrom(), resultInfo.getTimelineTo());
                PipMediaHolder.replacePip(selectedInfo);
                EditHistory.getInstance(getContext()).putCollage(selectedInfo);
                int currentPosition = player.getCurrentPosition();
                // The overlay is shown only while the player's position, in seconds, lies inside
                // the clip's new range.
                if (mediaObject != null && dragMediaView != null) {
                    float posSec = MediaUtils.msToSeconds(currentPosition);
                    boolean isOutside = posSec < mediaObject.getTimelineFrom() || posSec > mediaObject.getTimelineTo();
                    if (isOutside) {
                        dragMediaView.setVisibility(View.GONE);
                    } else {
                        dragMediaView.setVisibility(View.VISIBLE);
                    }

                }
                // Moves the timeline to the player and re-picks the collage there.
                seekAndRefresh(currentPosition);
            }

            @Override
            public void onDown() {
                pausePlayback();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener2<CollageInfo>() {
            @Override
            public void onItemClick(int position, CollageInfo data) {
                // The clicked collage is remembered before the subclass selects it by id.
                clickedInfo = data;
                onSubInfoSelected(data.getId());
            }
        });
        playerStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClick();
            }
        });
        if (delButton != null) {
            delButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDeleteMedia(dragMediaView);
                    // After a delete the list stays visible only when more than one collage covers
                    // the playhead.
                    if (adapter.countMatches(player.getCurrentPosition()) > 1) {
                        CollageBaseFragment.getRecyclerView(CollageBaseFragment.this).setVisibility(View.VISIBLE);
                    } else {
                        CollageBaseFragment.getRecyclerView(CollageBaseFragment.this).setVisibility(View.GONE);
                    }
                }
            });
        }
        // Removed again in onDestroyView.
        subtitleScrollView.addScrollChangeListener(seekListener);
        subtitleScrollView.setViewTouchListener(new ViewTouchListener() {
            @Override
            public void onActionDown() {
            }

            @Override
            public void onActionMove() {
                // Touch moves update the timeline and selection at the clamped scroll position
                // without seeking the player.
                int x = subtitleScrollView.getProgress();
                x = Math.max(0, Math.min(player.getDuration(), x));
                CollageBaseFragment.seekToFragmentPosition(CollageBaseFragment.this, x);
                refreshCollageAt(x);
            }

            @Override
            public void onActionUp() {
                // The scroll is stopped before reading the final position, so the selection
                // matches where the finger left it.
                subtitleScrollView.stopScroll();
                int x = subtitleScrollView.getProgress();
                x = Math.max(0, Math.min(player.getDuration(), x));
                CollageBaseFragment.seekToFragmentPosition(CollageBaseFragment.this, x);
                refreshCollageAt(x);
            }
        });
    }

    /**
     * The button's text doubles as its mode: the add texts open the gallery, the complete text
     * confirms, and any other text does nothing beyond pausing.
     */
    private void onAddButtonClick(View view) {
        String text = addButton.getText().toString();
        pausePlayback();
        if (!text.equals(getString(R.string.add_collage)) && !text.equals(getString(R.string.add))) {
            if (text.equals(getString(R.string.complete))) {
                onConfirm();
            }
        } else {
            // Clears the selection and overlay, and suspended keeps updateSelection from
            // reselecting while the gallery is open; showGallery may still refuse at this
            // position.
            playFrom(true, 0);
            clickedInfo = null;
            selectedInfo = null;
            mediaObject = null;
            selectedId = -1;
            removeDragMediaView();
            suspended = true;
            showGallery();
        }
    }

    private void seekFromList(int position) {
        if (player != null) {
            player.seekTo(position);
        }
        // forceUpdate true keeps updateTimelineState from scrolling the list back while the user
        // scrolls it.
        seekTimeline(position, true);
    }

    public final void onConfirm() {
        // With autoPlay the subclass keeps playing from the current position; otherwise it
        // finishes.
        if (autoPlay) {
            updateEmptyState();
            playFrom(true, player.getCurrentPosition());
        } else {
            onFinish();
        }
    }

    public abstract void onFinish();

    /**
     * Maps a position to a pixel on the track by the track width over totalDuration; callers pass
     * milliseconds, and it returns 0 before the track is bound.
     */
    public int timeToPixel(long us) {
        ThumbNailLines lines = this.thumbNailLines;
        if (lines == null) {
            return 0;
        }
        return (int) (us * (lines.getThumbWidth() / totalDuration));
    }

    public final void scrollTo(int pixel) {
        subtitleScrollView.scrollToX(pixel, true);
    }

    /**
     * Pause and start also swap the play button icon so it matches the player.
     */
    public void pausePlayback() {
        player.pause();
        playerStateView.setImageResource(R.drawable.vepub_edit_music_play);
    }

    public void startPlayback() {
        player.start();
        playerStateView.setImageResource(R.drawable.vepub_edit_music_pause);
    }

    private void hideWordHint() {
        wordHintView.setVisibility(View.GONE);
    }

    /**
     * Needs a selected media object; when its overlay is hidden and the playhead lies outside its
     * range, seeks 10 ms past its start so the clip is on screen, for example from 1000 to 4010
     * for a 4.0–6.0 s clip.
     */
    public final boolean dispatchEdit() {
        if (mediaObject != null) {
            editingMedia = true;
            if (dragMediaView != null && dragMediaView.getVisibility() == View.GONE) {
                int pos = player.getCurrentPosition();
                if (pos < MediaUtils.floatToMillis(mediaObject.getTimelineFrom()) ||
                        pos > MediaUtils.floatToMillis(mediaObject.getTimelineTo())) {
                    pos = MediaUtils.floatToMillis(mediaObject.getTimelineFrom()) + 10;
                    player.seekTo(pos);
                    seekTimeline(pos, false);
                }
            }
            // Returns true only when a listener was told; the menu then forwards the specific
            // action.
            if (editListener != null) {
                editListener.onEditRequest(mediaObject, selectedInfo);
                return true;
            }
        }
        return false;
    }

    public void setDragControl(boolean isControl) {
        if (dragMediaView != null) {
            dragMediaView.setControl(isControl);
        }
    }

    public abstract GalleryFragment.MediaCallback getVideoSource();

    public abstract GalleryFragment.MediaCallback getPhotoSource();

    public void toggleFlip() {
        if (dragMediaView == null || mediaObject == null) {
            return;
        }
        // Toggles the horizontal part of the flip, or the vertical part when the clip is turned
        // near 90° or 270°, then writes the result to the media and refreshes the editor.
        boolean isVertical = isVerticalAngle();
        FlipType flipType = dragMediaView.getFlipType();
        if (isVertical) {
            if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == flipType) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_VERTICAL == flipType) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            }
        } else {
            if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            } else if (flipType == FlipType.FLIP_TYPE_VERTICAL) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == flipType) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
        }
        mediaObject.setFlipType(dragMediaView.getFlipType());
        mediaObject.refresh();
        player.getEditor().refresh();
    }

    public void toggleFlipOpposite() {
        if (dragMediaView == null || mediaObject == null) {
            return;
        }
        // The other axis from toggleFlip: toggles the vertical part, or the horizontal part when
        // the clip is turned near 90° or 270°.
        boolean isVertical = isVerticalAngle();
        FlipType flipType = dragMediaView.getFlipType();
        if (isVertical) {
            if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            } else if (flipType == FlipType.FLIP_TYPE_VERTICAL) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == flipType) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
        } else {
            if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            } else if (flipType == FlipType.FLIP_TYPE_HORIZONTAL) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_VERTICAL == flipType) {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                dragMediaView.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            }
        }
        mediaObject.setFlipType(dragMediaView.getFlipType());
        mediaObject.refresh();
        player.getEditor().refresh();
    }

    public void rotateClip() {
        if (dragMediaView != null && mediaObject != null) {
            // Turns the overlay by 90° from the stored angle, then stores the negation of the
            // angle read back from the overlay.
            dragMediaView.setAngle(-mediaObject.getShowAngle() + 90);
            mediaObject.setShowAngle(-dragMediaView.getRotateAngle());
            mediaObject.refresh();
            player.getEditor().refresh();
        }
    }

    public void reset() {
        menuController.reset();
    }

    @Override
    public void onPauseAll() {
        pausePlayback();
    }

    public void addAndSeek(CollageInfo info) {
        addCollageInfo(info);
        // Seeks 5 ms past the new clip's start so the playhead lands just inside it and the clip
        // gets selected.
        seekAndRefresh(MiscUtils.s2ms(info.getMediaObject().getTimelineFrom()) + 5);
    }

    public void seekAndRefresh(int pos) {
        seekTimeline(pos, false);
        refreshCollageAt(pos);
    }

    /**
     * Scrolls the track and updates the state; forceUpdate true skips re-scrolling the list.
     */
    public void seekTimeline(int position, boolean forceUpdate) {
        // With resumeOnSeek the selected item's end on the track follows each seek.
        if (resumeOnSeek) {
            CollageInfo info = this.selectedInfo;
            if (info != null) {
                SubInfo subInfo = info.getSubInfo();
                thumbNailLines.updateSubInfo(subInfo.getId(), subInfo.getTimelinefrom(), position);
            }
        }
        scrollTo(timeToPixel(position));
        updateTimelineState(position, forceUpdate);
    }

    public int getCheckedId() {
        return menuController.getCheckedId();
    }

    /**
     * Replaces any existing overlay; mediaObject must already belong to info, as updateSelection
     * ensures before calling.
     */
    public void showDragMediaView(CollageInfo info) {
        if (dragMediaView != null) {
            mediaContainer.removeView(dragMediaView);
            dragMediaView.release();
            dragMediaView = null;
        }
        int[] dragSize = new int[2];
        dragSize[0] = mediaContainer.getWidth();
        dragSize[1] = mediaContainer.getHeight();
        RectF showRectF = mediaObject.getShowRectF();
        // The stored rect is in fractions of the container, so 0.25, 0.25, 0.75, 0.5 on 1080×1920
        // gives 270, 480, 810, 960.
        Rect rect = new Rect((int) (dragSize[0] * showRectF.left), (int) (dragSize[1] * showRectF.top),
                (int) (dragSize[0] * showRectF.right), (int) (dragSize[1] * showRectF.bottom));
        dragMediaView = new DragMediaView(mediaContainer.getContext(), -mediaObject.getShowAngle(), dragSize, rect,
                mediaObject.getFlipType());
        dragMediaView.setShowControl(true);
        dragMediaView.setControl(true);
        dragMediaView.setDelListener(new DragMediaView.DeleteListener() {
            @Override
            public void onCopy() {
            }

            @Override
            public void onDelete(DragMediaView view) {
                onDeleteMedia(view);
            }
        });
        dragMediaView.setTouchListener(new DragMediaView.TouchListener() {
            // Snap distance, 10 dp in pixels, used both for the center guides and for spacing
            // vibrations.
            public final int snapDistance = CoreUtils.dpToPixel(10.0f);
            public long lastTime = 0;
            public int lastX = 0;
            public int lastY;

            @Override
            public void onTouchUp() {
                // Guides are hidden when the finger lifts.
                if (borderLineView == null) {
                    return;
                }
                borderLineView.setVerticalLine(false);
                borderLineView.setHorizontalLine(false);
            }

            @Override
            public void onRectChange() {
                if (dragMediaView == null) {
                    return;
                }
                RectF rectF = dragMediaView.getSrcRectF();
                if (borderLineView != null) {
                    // A guide appears when the overlay's center is within the snap distance of the
                    // container's vertical or horizontal middle.
                    int width = mediaContainer.getWidth();
                    Point mPoint = dragMediaView.getCenter();
                    int halfWidth = width / 2;
                    int diffWidth = Math.abs(mPoint.x - halfWidth);
                    boolean isVertical = false;
                    if (diffWidth < snapDistance) {
                        isVertical = true;
                    }
                    borderLineView.setVerticalLine(isVertical);
                    int height = mediaContainer.getHeight();
                    halfWidth = height / 2;
                    boolean isHorizontal = false;
                    int diffHeight = Math.abs(mPoint.y - halfWidth);
                    if (diffHeight < snapDistance) {
                        isHorizontal = true;
                    }
                    borderLineView.setHorizontalLine(isHorizontal);
                    // Vibrates at most once per second and only after the center has moved more
                    // than the snap distance from where it last vibrated.
                    if ((isVertical || isHorizontal) && System.currentTimeMillis() - lastTime > 1000 && (Math.abs(lastX - mPoint.x) > snapDistance || Math.abs(lastY - mPoint.y) > snapDistance)) {
                        lastTime = System.currentTimeMillis();
                        lastX = mPoint.x;
                        lastY = mPoint.y;
                        MediaUtils.vibrate(getActivity());
                    }
                }

                // Rect and negated angle go into the media object, then media and editor are
                // refreshed so the preview follows the drag.
                srcRect = rectF;
                int angle = dragMediaView.getRotateAngle();
                showAngle = -angle;
                mediaObject.setShowAngle(showAngle);
                mediaObject.setShowRectF(rectF);
                if (player.isPlaying()) {
                    pausePlayback();
                }
                mediaObject.refresh();
                player.getEditor().refresh();
            }
        });
        mediaContainer.addView(dragMediaView);
        // The overlay's view id is the track item's id.
        dragMediaView.setId(info.getSubInfo().getId());
    }

    public void startEditing(CollageInfo info, int itemId) {
        // Selects the item on the track, then cancels its selection state, shows the menu and
        // turns the button into complete.
        thumbNailLines.selectSubInfo(itemId);
        thumbNailLines.cancelSelection();
        updateMenu(true, info);
        addButton.setText(R.string.complete);
        if (editCallback != null) {
            editCallback.onEditStateChanged(false);
        }
    }

    public abstract boolean onDeleteMedia(DragMediaView dragMediaView);

    /**
     * Drops the click and selection, unchecks the list, hides the menu and removes the overlay;
     * selectedInfo and mediaObject are left as they are.
     */
    public final void cancelEditing() {
        clickedInfo = null;
        selectedId = -1;
        thumbNailLines.refreshIfIdle();
        adapter.setChecked(-1);
        updateMenu(false, null);
        removeDragMediaView();
    }

    public void removeDragMediaView() {
        if (dragMediaView != null) {
            mediaContainer.removeView(dragMediaView);
            dragMediaView.release();
            dragMediaView = null;
        }
    }

    public void showAddState() {
        setMenuVisible(false);
        addButton.setText(R.string.add_collage);
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
        updateMenuButtons();
    }

    public void resetAddState() {
        addButton.setText(R.string.add_collage);
        setMenuVisible(false);
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
    }

    /**
     * Returns scroll and timeline to 0 and shows the play icon.
     */
    public final void resetPlayback() {
        scrollTo(0);
        setPlaybackPosition(0);
        playerStateView.setImageResource(R.drawable.vepub_edit_music_play);
    }

    public final void setPlaybackPosition(int position) {
        updateTimelineState(position, false);
    }

    public final void updateTimelineState(int position, boolean forceUpdate) {
        // During media editing the position is checked against every collage with strict bounds,
        // so for 2000–5000 both 2000 and 5000 count as outside.
        if (editingMedia) {
            insideCollage = false;
            for (int i = 0; i < collageManager.getCollageInfos().size(); i++) {
                if (position < collageManager.getCollageInfos().get(i).getEnd() &&
                        position > collageManager.getCollageInfos().get(i).getStart()) {
                    insideCollage = true;
                }
            }
            if (!insideCollage) {
                if (collageListener != null) {
                    collageListener.onOutsideCollage();
                }
            }
        }
        // Negative positions are clamped only after the inside check above.
        position = Math.max(0, position);
        addProgressText.setText(TimeFormatter.formatTimeCompact(position, true, true));
        thumbNailLines.setDuration(position);
        // The list scrolls to the returned index only when it changed and the caller did not force
        // the update.
        int size = adapter.updateSelection(position);
        if (size != currentThumbIndex) {
            if (!forceUpdate) {
                scrollToPosition(size, recyclerView);
            }
            currentThumbIndex = size;
        }
        // The list shows only when more than one collage covers the position.
        if (adapter.countMatches(position) > 1) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void updateSelection(int playbackPosition, int selectionIndex) {
        // Any drag, lock, suspension or scroll-drag in progress leaves the selection unchanged.
        if (seekFromThumb || locked || suspended || dragging) {
            return;
        }
        // The add button is disabled only while it reads the add text and the position does not
        // allow adding.
        boolean flag = isCanAdd(playbackPosition);
        addButton.setEnabled(!flag);
        // Finds the collage at this position, passing the current selection's index so it can take
        // precedence among overlapping collages.
        CollageInfo currentInfo = (CollageInfo) MediaUtils.findItemAt(collageManager.getCollageInfos(),
                playbackPosition, selectionIndex);
        if (currentInfo != null) {
            // A new collage becomes the selection and gets a fresh overlay; the same collage only
            // has its overlay shown or hidden by its inclusive range.
            if (currentInfo.getId() != selectedId) {
                adapter.setCheckedInfo(currentInfo);//选中索引
                thumbNailLines.selectSubInfoById(currentInfo.getId());
                selectedId = currentInfo.getId();
                selectedInfo = currentInfo;
                mediaObject = currentInfo.getMediaObject();
                showDragMediaView(currentInfo);
            } else if (dragMediaView != null) {
                int gone = dragMediaView.getVisibility();
                if (playbackPosition >= currentInfo.getStart() && playbackPosition <= currentInfo.getEnd()) {
                    if (gone != View.VISIBLE) {
                        dragMediaView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (gone == View.VISIBLE) {
                        dragMediaView.setVisibility(View.GONE);
                    }
                }
            }
            updateMenu(true, currentInfo);
        } else {
            // No collage here clears the selection, menu and overlay.
            selectedId = -1;
            cancelEditing();
        }
    }

    /**
     * With needPlayback false the collage leaves only this panel's manager and track; the PIP
     * holder, history and editor are left untouched.
     */
    public void deleteSelected(boolean needPlayback) {
        removeDragMediaView();
        if (selectedInfo != null) {
            collageManager.removeCollage(selectedInfo);
            thumbNailLines.removeSubInfo(selectedInfo.getSubInfo().getId());
            if (needPlayback) {
                PipMediaHolder.removePip(selectedInfo);
                EditHistory.getInstance(getContext()).removeCollage(selectedInfo);
                player.getEditor().refresh();
            }
            selectedInfo = null;
        }
        thumbNailLines.refreshIfIdle();
        lastPosition = 0;
        setEditing(false);
        showAddState();
        showGalleryMode();
        editing = false;
        // Posted so the track is scrolled to the player's position after the removal has been laid
        // out.
        subtitleScrollView.post(new Runnable() {
            @Override
            public void run() {
                subtitleScrollView.scrollToX(timeToPixel(player.getCurrentPosition()),
                        false);
            }
        });
    }

    public final boolean isCanAdd(int position) {
        // True only while the button reads the add text and the position fails canAddAt.
        return getString(R.string.add_collage).equals(addButton.getText().toString().trim()) && !canAddAt(position, false);
    }

    public final int getCollageIndex(int itemId) {
        return MediaUtils.indexOfItemId(collageManager.getCollageInfos(), itemId);
    }

    /**
     * Checks three windows in turn; with reverse set each failure also shows its toast. With
     * duration 20000, offset 1000 and trim 0, d is 18990, so 500 fails the first check and 19000
     * the second.
     */
    public final boolean canAddAt(int position, boolean reverse) {
        position = Math.max(position, 0);
        int offset = EditData.getInstance().getOffset();
        if (position < offset) {
            if (reverse) {
                onToast(R.string.addecollage_video_head_failed);
            }
            return false;
        }
        int trimDuration = EditData.getInstance().getTrimDuration();
        int d = player.getDuration() - 10 - trimDuration - offset;
        if (position > d) {
            if (reverse) {
                onToast(R.string.addcollage_video_end_failed);
            }
            return false;
        }
        // A margin before d + offset of d/20, capped at 500 ms.
        if (position > d + offset - Math.min(d / 20, 500)) {
            if (reverse) {
                onToast(R.string.addcollage_video_between_failed);
            }
            return false;
        }
        return true;
    }

    public void updateEmptyState() {
        // With items the list is shown and the title hidden; with none the title serves as the
        // empty hint.
        if (adapter.getItemCount() > 0) {
            recycleParent.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        } else {
            recycleParent.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void showAddedState(CollageInfo info) {
        // Shows the menu for info but keeps the button on the add text and reports the edit state
        // as changed to true.
        updateMenu(true, info);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.add_collage);
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    public abstract void onSubInfoSelected(int itemId);

    public final boolean isVerticalAngle() {
        // Normalises into 0–359 first, so -90 becomes 270.
        int angle = ((mediaObject.getShowAngle() % 360) + 360) % 360;

        // Within 45° of 90 or 270 counts as vertical, limits included; 45 counts as vertical and
        // 30 does not.
        if (Math.abs(angle - 90) > 45 && Math.abs(angle - 270) > 45) {
            return false;
        } else {
            return true;
        }
    }

    public final void setMenuVisible(boolean visible) {
        // Passes a null info, which updateMenu reads only when visible is true.
        updateMenu(visible, null);
    }

    /**
     * With checked set, currentInfo must be non-null, since its media type decides the photo mode
     * of the menu.
     */
    public final void updateMenu(boolean checked, CollageInfo currentInfo) {
        ViewGroup parent = (ViewGroup) $(R.id.mMenuGroup);
        if (checked) {
            menuController.setPhotoMode(currentInfo.getMediaObject().getMediaType() == MediaType.MEDIA_IMAGE_TYPE);
            parent.setVisibility(View.VISIBLE);
            // A visible menu turns the button into the add text, which still opens the gallery
            // when pressed.
            addButton.setText(getResources().getText(R.string.add));
        } else {
            parent.setVisibility(View.GONE);
            addButton.setText(getResources().getText(R.string.add_collage));
        }
    }

    public void showGalleryMode() {
        // Leaves the gallery: shrinks the layout, hides the gallery fragment and shows the add row
        // and list again.
        scrollLayout.setEnableFullParent(false);
        hideFragment(galleryFragment);
        updateEmptyState();
        mediaTypeLayout.setVisibility(View.GONE);
        fragmentParents.setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);
    }

    public final void showGallery() {
        int currentPosition = player.getCurrentPosition();
        // Refuses, with a toast, at positions where a collage cannot be added.
        if (!canAddAt(currentPosition, true)) {
            return;
        }
        if (editCallback != null) {
            editCallback.onEditStateChanged(false);
        }
        addLayout.setVisibility(View.GONE);
        fragmentParents.setVisibility(View.VISIBLE);
        // Radio buttons switch the gallery page and remember the tab in mediaTab.
        videoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollageBaseFragment.setMediaTab(CollageBaseFragment.this, 0);
                if (CollageBaseFragment.getGalleryFragment(CollageBaseFragment.this) != null) {
                    CollageBaseFragment.getGalleryFragment(CollageBaseFragment.this).showVideo();
                }
            }
        });
        photoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollageBaseFragment.setMediaTab(CollageBaseFragment.this, 1);
                if (CollageBaseFragment.getGalleryFragment(CollageBaseFragment.this) != null) {
                    CollageBaseFragment.getGalleryFragment(CollageBaseFragment.this).showPhoto();
                }
            }
        });
        // The gallery fragment is reused while this fragment lives, and its listeners are set
        // again on each opening.
        if (galleryFragment == null) {
            galleryFragment = GalleryFragment.newInstance();
        }
        // The radio group and the gallery's first page both follow the remembered tab.
        formatGroup.check(mediaTab == 0 ? R.id.rbVideo : R.id.rbPhoto);
        galleryFragment.setShowVideoFirst(mediaTab == 0);
        galleryFragment.setCallback(new GalleryFragment.Callback2() {
            @Override
            public void onChangeSizeClicked() {
                scrollLayout.setEnableFullParent(!scrollLayout.isFullParent());
            }
        });
        galleryFragment.setListener(new GalleryFragment.Listener() {
            @Override
            public void onMediaSelected(ImageHolder holder) {
                getPhotoSource().onMediaEvent(holder);
            }

            @Override
            public void onMediaDeselected(ImageHolder holder) {
                getVideoSource().onMediaEvent(holder);
            }

            // Keeps the radio group in step when the user swipes between gallery pages.
            @Override
            public void onVideoPageSelected(boolean selected) {
                CollageBaseFragment.setMediaTab(CollageBaseFragment.this, selected ? 0 : 1);
                CollageBaseFragment.getFormatGroup(CollageBaseFragment.this)
                        .check(CollageBaseFragment.getMediaTab(CollageBaseFragment.this) == 0 ? R.id.rbVideo : R.id.rbPhoto);
            }
        });
        // The gallery replaces the list area; list, title and media-type row change visibility to
        // match.
        changeFragment(R.id.fragmentParent, galleryFragment);
        recycleParent.setVisibility(View.GONE);
        mediaTypeLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        $(R.id.tmpBar).setVisibility(View.VISIBLE);
    }

    public abstract void playFrom(boolean seek, int playbackPosition);

    public abstract void onPlayClick();

    public void onPlaybackEnd() {
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
        pausePlayback();
        // Ends media editing, so updateTimelineState no longer checks for positions outside
        // collages.
        editingMedia = false;
        tmpBar.setVisibility(View.VISIBLE);
        if (adapter.countMatches(player.getCurrentPosition()) > 1) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // Moves the timeline to the player and re-picks the collage there.
        seekAndRefresh(player.getCurrentPosition());
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Rebuilds the track's items and the list from the manager in the same order.
     */
    public void refreshCollageList() {
        if (collageManager != null) {
            ArrayList<SubInfo> list = new ArrayList<>();
            int size = collageManager.getCollageInfos().size();
            for (int i = 0; i < size; i++) {
                list.add(collageManager.getCollageInfos().get(i).getSubInfo());
            }
            thumbNailLines.setSubInfos(list);
            adapter.addAll(collageManager.getCollageInfos(), -1);
        }
    }

    public void refreshCollageAt(int position) {
        // Passes the selected collage's index so overlapping collages keep the current one.
        updateSelection(position, getCollageIndex(selectedId));
    }

    public int getCurrentIndex() {
        return menuController.getCurrentIndex();
    }

    public CollageInfo getSelectedInfo() {
        return selectedInfo;
    }

    public void replaceCollage(CollageInfo replaced, CollageInfo newInfo) {
        // The replaced collage is saved to the PIP holder and history, and its track span is set
        // from its media timeline before the new one is added.
        PipMediaHolder.replacePip(replaced);
        EditHistory.getInstance(getContext()).putCollage(replaced);
        thumbNailLines.updateSubInfo(replaced.getId(), MediaUtils.floatToMillis(replaced.getMediaObject().getTimelineFrom()),
                MediaUtils.floatToMillis(replaced.getMediaObject().getTimelineTo()));
        addCollageInfo(newInfo);
    }

    /**
     * Writes to history, manager and PIP holder before rebuilding track and list, so the refresh
     * sees the new collage.
     */
    public final void addCollageInfo(CollageInfo info) {
        EditHistory.getInstance(getContext()).addCollage(info);
        collageManager.addCollage(info);
        PipMediaHolder.addPip(info);
        refreshCollageList();
    }

    /**
     * Static accessors used by the anonymous listeners; the setters return the value they were
     * given.
     */
    public static LinearLayout getTimeLayout(CollageBaseFragment fragment) {
        return fragment.timeLayout;
    }

    public static boolean setSeekFromThumb(CollageBaseFragment fragment, boolean seekFromThumb) {
        fragment.seekFromThumb = seekFromThumb;
        return seekFromThumb;
    }

    public static boolean tryDispatchEdit(CollageBaseFragment fragment) {
        return fragment.dispatchEdit();
    }

    public static boolean isReady(CollageBaseFragment fragment) {
        return fragment.ready;
    }

    public static boolean setReady(CollageBaseFragment fragment, boolean ready) {
        fragment.ready = ready;
        return ready;
    }

    public static int setMediaTab(CollageBaseFragment fragment, int mediaTab) {
        fragment.mediaTab = mediaTab;
        return mediaTab;
    }

    public static void seekToFragmentPosition(CollageBaseFragment fragment, int position) {
        fragment.setPlaybackPosition(position);
    }

    public static void resetPlaybackOf(CollageBaseFragment fragment) {
        fragment.resetPlayback();
    }

    public static GalleryFragment getGalleryFragment(CollageBaseFragment fragment) {
        return fragment.galleryFragment;
    }

    public static RecyclerView getRecyclerView(CollageBaseFragment fragment) {
        return fragment.recyclerView;
    }

    public static ImageView getPlayerStateView(CollageBaseFragment fragment) {
        return fragment.playerStateView;
    }

    public static RadioGroup getFormatGroup(CollageBaseFragment fragment) {
        return fragment.formatGroup;
    }

    public static int getMediaTab(CollageBaseFragment fragment) {
        return fragment.mediaTab;
    }

    public boolean isGalleryVisible() {
        // True only when the gallery area exists and is visible.
        return fragmentParents != null && fragmentParents.getVisibility() == View.VISIBLE;
    }
}
