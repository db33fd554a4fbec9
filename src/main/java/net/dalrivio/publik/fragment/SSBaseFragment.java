/*
 * Base class for timeline editing panels that show a horizontal strip of range items linked to a
 * player. When the view is created, initViews binds the panel's controls, builds the subclass
 * adapter and sends the add, edit, delete and subtitle clicks to the abstract hooks. It also
 * attaches a ScrollSyncController whose progress seeks the player and calls onSeek, and initData
 * runs last. The player and editor host come from the hosting activity in onAttach, and the model
 * is released when the view or the fragment is destroyed.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.ui.ExtButton;

import app.media5.ScrollSyncController;

import java.util.ArrayList;
import java.util.List;

import listener.SceneProvider;

import app.watermark.BaseLoader;
import app.watermark.BaseRecognizer;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.BaseScrollAdapter;
import net.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.publik.model.IndexRange;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import app.editor.VideoEditorView;

/**
 * E is the range type held in items, T is the strip adapter returned by createAdapter, and M is
 * the panel model, which may be of any type; releaseModel acts only on the two kinds it checks for
 * and ignores the rest.
 */
public abstract class SSBaseFragment<E extends IndexRange, T extends BaseScrollAdapter, M>
        extends BaseFragment {
    /**
     * Created in initViews and destroyed in onDestroyView, so it exists only while the view does.
     */
    public ScrollSyncController progressController;
    public RecyclerView recyclerView;
    public T adapter;

    public List<E> items = new ArrayList<>();
    public List<E> pendingItems = new ArrayList<>();

    public E currentItem;
    public E item;

    public ImageView playerStateIcon;
    public ExtButton addButton;
    public ExtButton deleteButton;
    public TextView addProgressText;
    public TextView totalDurationText;
    public View subtitleAddLayout;
    public ImageView fastStartButton;
    public ImageView fastEndButton;
    public ExtButton editButton;
    public View specialMenuLayout;
    public ExtButton textToMusicButton;

    /**
     * Set in onAttach only when the host activity is a VideoEditorView; otherwise it stays null,
     * which the progress callback checks for.
     */
    public VideoEditorView player;
    public M model;
    /**
     * Cast from the same activity as player, so that activity must also implement SceneProvider or
     * the cast fails.
     */
    public SceneProvider editorHost;

    public LinearLayout timeLayout;
    public LinearLayout subtitleMediaLayout;
    public ExtButton aiDistinguishButton;
    public TimelineHorizontalScrollView timelineScrollView;

    public ThumbNailLines thumbNailLines;
    public View wordHintView;

    private void onAddClick(View view) {
        addItem();
    }

    private void onEditClick(View view) {
        editItem();
    }

    private void onDeleteClick2(View view) {
        deleteItem();
    }

    private void onSubtitleAddClick(View view) {
        addSubtitle();
    }

    /**
     * Pauses playback if it is running, then passes the tapped position and item to
     * applyItemChange; the cast to E is unchecked, so the adapter must deliver items of the
     * panel's range type.
     */
    private void onSegmentChanged(int position, IndexRange item) {
        if (player.isPlaying())
            player.pause();
        applyItemChange(position, (E) item);
    }

    /**
     * Enables the AI button exactly when the subclass reports isAiAvailable.
     */
    public void updateAiButton() {
        if (isAiAvailable()) {
            aiDistinguishButton.setEnabled(true);
        } else {
            aiDistinguishButton.setEnabled(false);
        }
    }

    public abstract T createAdapter();

    /** Stops the panel's model: a loader (sticker panel) is cancelled, a recognizer (subtitle panel) released. */
    public final void releaseModel() {
        if (model instanceof BaseLoader) {
            ((BaseLoader) model).cancel();
        } else if (model instanceof BaseRecognizer) {
            ((BaseRecognizer) model).release();
        }
    }

    /**
     * Called from onViewCreated, after the root view exists, because every lookup below resolves
     * against that view.
     */
    public final void initViews() {
        addButton = $(R.id.btn_add_item);
        deleteButton = $(R.id.btn_del_item);
        textToMusicButton = $(R.id.btn_text_to_music_item);

        editButton = $(R.id.btn_edit_item);

        aiDistinguishButton = $(R.id.btn_ai_distinguish);
        // Runs right after the lookup above because updateAiButton dereferences
        // aiDistinguishButton.
        updateAiButton();
        timeLayout = $(R.id.llTime);

        addProgressText = $(R.id.tvAddProgress);
        totalDurationText = $(R.id.tv_total_duration);
        fastStartButton = $(R.id.btn_fast_start);
        fastEndButton = $(R.id.btn_fast_end);

        specialMenuLayout = $(R.id.special_menu_layout);

        addButton.setOnClickListener(this::onAddClick);
        playerStateIcon = $(R.id.ivPlayerState);

        subtitleAddLayout = $(R.id.subtitle_add_layout);

        timelineScrollView = $(R.id.priview_subtitle_line);
        timelineScrollView.setScrollable(true);

        subtitleMediaLayout = $(R.id.subtitleline_media);

        thumbNailLines = $(R.id.subline_view);
        thumbNailLines.setEnableRepeat(true);
        // The thumbnail lines are tied to the timeline scroll view bound a few lines up, so that
        // lookup has to come first.
        thumbNailLines.setScrollView(timelineScrollView);
        thumbNailLines.setNeedOverall(true);

        wordHintView = $(R.id.word_hint_view);
        deleteButton.setOnClickListener(this::onDeleteClick2);
        editButton.setOnClickListener(this::onEditClick);
        $(R.id.btnRight).setOnClickListener(this::onSubtitleAddClick);

        recyclerView = $(R.id.recyclerView);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created before the click listener and the ScrollSyncController, since
        // both of them take it.
        adapter = createAdapter();
        adapter.setOnItemClickListener((position, item) -> onSegmentChanged(position, (IndexRange) item));
        recyclerView.setAdapter(adapter);

        // Scrolling the strip becomes a seek: a progress of 1500 calls player.seekTo(1500) when a
        // player exists and then calls onSeek(1500, true) either way.
        progressController = new ScrollSyncController(recyclerView, layoutManager, adapter,
                new ScrollSyncController.ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (player != null) {
                            player.seekTo(progress);
                        }
                        onSeek(progress, true);
                    }
                });

        progressController.attach();
        // initData runs last, after the adapter, the listeners and the controller exist, so
        // subclasses can fill items and the adapter here.
        initData();
    }

    public abstract void initData();

    public abstract void editItem();

    public abstract void deleteItem();

    public abstract void addItem();

    public abstract void applyItemChange(int no, E indexRange);

    public abstract void onSeek(int timeMs, boolean startProgress);

    public abstract void hideSpecialMenu();

    public abstract boolean isAiAvailable();

    public abstract void addSubtitle();

    public abstract void updateHint();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getContext();
        if (getActivity() instanceof VideoEditorView) {
            player = (VideoEditorView) getActivity();
            editorHost = (SceneProvider) getActivity();
        }
    }

    @Override
    public int onBackPressed() {
        // While the special menu is visible, back only hides it and returns -1 without reaching
        // updateHint or super; otherwise the hint is updated and the base class decides.
        if (specialMenuLayout != null && specialMenuLayout.getVisibility() == View.VISIBLE) {
            hideSpecialMenu();
            return -1;
        }
        updateHint();

        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The controller holds the recycler view and adapter from initViews, so it goes with the
        // view; a recreated view gets a new one from initViews.
        progressController.destroy();

        releaseModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // hideBottomMenu is read after initViews has attached the listeners; btnLeft still gets
        // its click listener below even when it is hidden.
        if (hideBottomMenu) {
            $(R.id.btnLeft).setVisibility(View.GONE);
            $(R.id.btnRight).setVisibility(View.GONE);
        }
        $(R.id.btnLeft).setOnClickListener(v -> updateHint());
    }
}
