/*
 * Runs the sticker editor over a video preview: it loads the stickers from EditData into the
 * working list items, with backup copies in pendingItems, and shows them as ranges on the
 * thumbnail timeline and in a list adapter. The user can add, retime, restyle, move and delete
 * stickers, with styles fetched per category through two view models. onCreateView builds the view
 * models and the handler. onViewCreated registers the local receiver, runs initView and then init,
 * and posts onTimelineReady, which sets isReady. Scroll and touch listeners keep the player, the
 * timeline and the selection in step. An edited sticker is shown as a SinglePointRotate overlay in
 * container; its geometry is written back into currentItem and pushed into the player's video as a
 * layer. onSure writes items to EditData, while the discard dialog restores pendingItems.
 */
package net.dalrivio.publik.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import codec.StringDecoder;

import app.edit.EditHistory;

import listener.EditCallback;
import listener.OnItemClickListener2;
import listener.ResultCallback;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.SortAdapter;
import net.dalrivio.publik.adapter.StickerAdapter;
import net.dalrivio.publik.adapter.StickerDataAdapter;
import net.dalrivio.publik.contracts.ReplaceMediaContract;
import net.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.StickerInfo;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.ui.CircleProgressBarView;
import net.dalrivio.publik.ui.ParallaxRecyclerView;
import net.dalrivio.publik.ui.SinglePointRotate;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import net.dalrivio.publik.utils.CommonStyleUtils;
import net.dalrivio.publik.vm.AppDataViewModel;
import net.dalrivio.publik.vm.ISortApiViewModel;

import app.editor.EditData;
import app.watermark.BaseLoader;
import app.editor.VideoEditorView;
import app.editor.MediaPlayerControl;

import callback.ScrollChangeListener;
import callback.ViewTouchListener;

import app.sticker.StickerLayer;

import app.style.StyleManager;

import app.dialog.PopupHelper;
import app.dialog.TouchProgressListener;

import app.media5.AppConfigStore;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.TimeFormatter;

/**
 * Besides its own fields it relies on superclass state such as items, pendingItems, currentItem,
 * item, player, thumbNailLines, timelineScrollView and the toolbar buttons. That state must be
 * ready before initView and init run.
 */
public class StickerFragment extends SSBaseFragment<StickerInfo, StickerAdapter, BaseLoader> {
    /**
     * Bundle key under which newInstance stores appPath; onCreate reads it back into sourcePath.
     */
    public static final String KEY_SOURCE_PATH = StringDecoder.decode("", "");
    /**
     * Bundle key under which newInstance stores sdkPath; onCreate reads it back into sourceUrl.
     */
    public static final String KEY_SOURCE_URL = StringDecoder.decode("", "");
    /**
     * One of the two actions added to the local broadcast filter in createReceiverFilter.
     */
    public static final String ACTION_LOADING_STATE = StringDecoder.decode("", "");
    public static final String KEY_PARAM = StringDecoder.decode("", "");
    public static final String KEY_ACTION = StringDecoder.decode("", "");
    /**
     * The second action added to the local broadcast filter in createReceiverFilter.
     */
    public static final String ACTION_STYLE_CHANGED = StringDecoder.decode("", "");
    public static final String KEY_VALUE = StringDecoder.decode("", "");
    /**
     * Type argument passed both to sortViewModel.loadSorts and to appDataViewModel.setParams, so
     * the category list and the style data use the same API type.
     */
    public static final String API_TYPE = StringDecoder.decode("", "");
    public LinearLayout tmpBar;
    /**
     * Bound in onViewCreated and disabled there; the confirm button of the style menu turns it on
     * after its first use.
     */
    public View copyButton;
    /**
     * Video length in ms, copied from the player in init. timeToPixel divides by it, and the
     * fast-end button seeks to duration - 50.
     */
    public int duration;
    /**
     * Overlay view for the sticker being edited, held in container. It is null when nothing is on
     * screen, and every path that ends editing recycles it and sets it back to null.
     */
    public SinglePointRotate activeRotate;
    /**
     * When set, exitEditor returns at once and does nothing; onDialogConfirm reports 1 to it after
     * discarding changes.
     */
    public ResultCallback callback;
    public ISortApiViewModel sortViewModel;
    public AppDataViewModel appDataViewModel;
    public ActivityResultLauncher mediaPickerLauncher;
    /**
     * Category of the first style in the most recent result, set in onStylesLoaded. MSG_ADD_STYLES
     * compares it with currentCategory.
     */
    public String category;
    /**
     * Category of the style last bound to a sticker in bindStyle. exitEditor resets it to null.
     */
    public String currentCategory;
    /**
     * Host view for the sticker overlays, supplied through setContainer. It must be set before
     * onViewCreated, because init reads its size and many methods add or remove overlays in it.
     */
    public FrameLayout container;
    public RelativeLayout overlay;
    /**
     * Trimmed appPath, or null when it is empty. Styles are requested only when both this and
     * sourceUrl are non-empty; its presence is also passed as a flag to StickerDataAdapter.
     */
    public String sourcePath;
    public String sourceUrl;
    public RecyclerView sortList;
    public SortAdapter sortAdapter;
    /**
     * Main-thread handler created in initHandler from onCreateView and set to null in onDestroy;
     * onStylesLoaded checks it for null before posting.
     */
    public Handler handler;
    public ParallaxRecyclerView dataList;
    public StickerDataAdapter dataAdapter;
    public String lastCategory;
    public final int DEFAULT_SPACING = 10;
    /**
     * Message codes dispatched by handleMessage; onStylesLoaded queues MSG_ADD_STYLES,
     * MSG_NOTIFY_ADAPTER and MSG_REFRESH_DATA in that order.
     */
    public final int MSG_REFRESH_DATA = 568;
    public final int MSG_NOTIFY_ADAPTER = 569;
    public final int MSG_ADD_STYLES = 1565;
    public final int MSG_UPDATE_POSITION = 1566;
    /**
     * Index in dataAdapter of the style last previewed by onStyleItem. addItem and StyleLoadTask
     * set it to -1, and exitEditor resets it to 0; MSG_ADD_STYLES restores the check and scroll to
     * it.
     */
    public int selectedStyle = 0;
    /**
     * Set once a timeline thumb is dragged. After that, updateHint and hideSpecialMenu no longer
     * leave silently just because items still equals the clipped stickers.
     */
    public boolean keepOpen = false;
    /**
     * Follows the loading broadcast. While it is true, the confirm button only shows a loading
     * toast.
     */
    public boolean isLoading = false;
    /**
     * True once style results have arrived in onStylesLoaded. addItem creates a new sticker only
     * when it is true, and every reload resets it to false.
     */
    public boolean styleReady = false;
    /**
     * True from the moment addItem creates a new sticker until commitSticker, applySelectedSticker
     * or hideSpecialMenu ends the add. While it is true, a timeline touch or a playback stop
     * commits the new sticker.
     */
    public boolean addingMode = false;
    /**
     * Set by enableEditing once the timeline is laid out, and cleared by exitEditor and onDestroy.
     * The seek listener ignores scrolls without it, and addItem defers itself through pendingShow.
     */
    public boolean isReady = false;
    /**
     * Set by editItem when the sticker's category has to be fetched first. The next MSG_ADD_STYLES
     * then previews currentItem's style and clears it.
     */
    public boolean pendingStyleSelect = false;
    /**
     * Records an addItem call made before isReady; enableEditing repeats that call once the
     * timeline is ready.
     */
    public boolean pendingShow = false;
    /**
     * Adapter index last scrolled to by seekTimelineTo, so the list scrolls only when the index
     * under the playhead changes.
     */
    public int lastScrollIndex = 0;
    /**
     * Set by init in insertMode when no sticker covers the start position. The next successful
     * addItem shows the style menu once and clears it.
     */
    public boolean pendingShowMenu = false;
    /**
     * Container size in pixels, captured in init. createRotateView and saveRotateState use it to
     * convert between normalized sticker geometry and pixels; 1024 is used only until init runs.
     */
    public int viewWidth = 1024;
    public int viewHeight = 1024;
    /**
     * Id of the sticker selected on the timeline, looked up by updateSelectionAt. Paths that drop
     * the selection set it to -1 or 0.
     */
    public int selectedId = -1;
    /**
     * Set by addItem when the style list is still empty. MSG_ADD_STYLES then calls addItem again,
     * hides the overlay and clears the flag.
     */
    public boolean pendingHideToolbar = false;
    /** The position comes from the timeline (after its first scroll ended) instead of the player. */
    public boolean readyForSeek = false;
    /**
     * True while the add flow opened by addItem is showing, until confirm, cancel or back. While
     * it is true, refreshStickerState and bindSelectedSticker leave the style check alone, and
     * overlay changes are not copied into items.
     */
    public boolean isEditing = false;
    public int lastSelectedId = -1;
    /**
     * Guards unregisterBroadcast, which both onDestroyView and onDestroy call, so the receiver is
     * unregistered at most once.
     */
    public boolean receiverRegistered = false;
    /**
     * Local broadcast receiver registered in onViewCreated; it acts only while the fragment is
     * running.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (isRunning) {
                if (TextUtils.equals(action, StringDecoder.decode("", ""))) {
                    // A missing extra counts as still loading, because the default is true; only
                    // an explicit false dismisses the loading dialog.
                    setLoading(intent.getBooleanExtra(StringDecoder.decode("", ""), true));
                } else if (TextUtils.equals(StringDecoder.decode("", ""), action)) {
                    StyleInfo info = (StyleInfo) intent.getSerializableExtra(StringDecoder.decode("", ""));
                    // Position -1, which is also the default when the extra is missing, makes
                    // onStyleUpdated do nothing.
                    onStyleUpdated(intent.getIntExtra(StringDecoder.decode("", ""), -1), info);
                }
            }
        }
    };
    /**
     * stopPlayback removes any pending post of this runnable from handler; when it runs, it starts
     * a new sticker through addItem.
     */
    public Runnable updateRunnable = () -> onPlaybackTick();
    /**
     * True while a timeline thumb drag is under way. selectStickerIndex returns early so the
     * selection does not jump during the drag.
     */
    public boolean isDragging = false;
    /**
     * Touch callbacks from the timeline scroll view; each one clamps the timeline progress into
     * 0..duration before seeking.
     */
    public ViewTouchListener viewTouchListener = new ViewTouchListener() {
        @Override
        public void onActionDown() {
            // In add mode, touching the timeline finishes the new sticker instead of seeking.
            if (addingMode) {
                addButton.setText(R.string.add_sticker);
                commitSticker();
                resetToolbar();
            } else {
                player.pause();
                setPlayIcon(R.drawable.vepub_edit_music_play);
                int progress = timelineScrollView.getProgress();
                // Clamp example: with a duration of 10000, a progress of 12000 becomes 10000 and a
                // progress of -5 becomes 0.
                int position = Math.max(0, Math.min(player.getDuration(), progress));
                player.seekTo(position);
                seekPlayerTo(position);
                updateSelectionAt(position);
            }
        }

        @Override
        public void onActionMove() {
            int progress = timelineScrollView.getProgress();
            int position = Math.max(0, Math.min(player.getDuration(), progress));
            player.seekTo(position);
            seekPlayerTo(position);
            updateSelectionAt(position);
        }

        @Override
        public void onActionUp() {
            // On release it stops any fling and moves only the timeline and the selection; the
            // player was already positioned by the down and move events.
            timelineScrollView.stopScrolling();
            int position = Math.max(0, Math.min(player.getDuration(), timelineScrollView.getProgress()));
            seekPlayerTo(position);
            updateSelectionAt(position);
        }
    };
    /**
     * True from the first onProgressUpdate of a sticker-range drag until onTouchUp. The scroll
     * listener skips its player seeks while it is set.
     */
    public boolean isThumbDragging = false;
    /**
     * Scroll callbacks from the timeline. Programmatic scrolls always move the player. Touch
     * scrolls move it only when no thumb is pressed and playback is paused, so a thumb drag or
     * playback does not fight the scroll.
     */
    public ScrollChangeListener seekListener = new ScrollChangeListener() {
        @Override
        public void onScrollChange(View view, int dx, int dy, boolean viaTouch) {
            if (isReady) {
                int pos = getCurrentPlayPosition();
                int position = Math.max(0, Math.min(player.getDuration(), pos));
                // The player is synced here only when the scroll is programmatic or the timeline
                // thumbs are idle with playback paused, and never while a sticker range is being
                // dragged.
                if ((!viaTouch || thumbNailLines.isIdle() && !player.isPlaying()) && !isThumbDragging) {
                    player.seekTo(position);
                    seekPlayerTo(position);
                    updateSelectionAt(position);
                }
            }
        }

        @Override
        public void onScrollStart(View view, int dx, int dy, boolean viaTouch) {
            int pos = getCurrentPlayPosition();
            int position = Math.max(0, Math.min(player.getDuration(), pos));
            if (isReady) {
                // A touch scroll that starts while playing or with a thumb pressed leaves playback
                // running; the timeline position is still updated below.
                if (!isThumbDragging && (!viaTouch
                        || thumbNailLines.getPressedThumb() == 0 && !player.isPlaying())) {
                    stopPlayback();
                    player.seekTo(position);
                    updateSelectionAt(position);
                }
                seekPlayerTo(position);
            }
        }

        @Override
        public void onScrollEnd(View view, int dx, int dy, boolean viaTouch) {
            int pos = getCurrentPlayPosition();
            int position = Math.max(0, Math.min(player.getDuration(), pos));
            if (isReady && !isThumbDragging) {
                if (!viaTouch || thumbNailLines.getPressedThumb() == 0 && !player.isPlaying()) {
                    player.seekTo(position);
                    updateSelectionAt(position);
                }
                seekPlayerTo(position);
            }
            // The first scroll end switches getCurrentPlayPosition from the player's position to
            // the timeline's progress for the rest of the session.
            if (!readyForSeek) {
                readyForSeek = true;
            }
        }

        public final int getCurrentPlayPosition() {
            return readyForSeek ? timelineScrollView.getProgress() : player.getCurrentPosition();
        }
    };
    /**
     * Player position when init ran. The timeline is pre-scrolled to it, and restartEditing and
     * enableEditing select stickers at it.
     */
    public int initialPosition = 0;
    /**
     * When true and no sticker covers initialPosition, init defers showing the style menu to
     * addItem; hideSpecialMenu may then leave the editor instead of just closing the menu.
     */
    public boolean insertMode = false;
    /**
     * Player callbacks, added in init and removed in exitEditor.
     */
    public VideoEditorView.PreviewListener playbackListener = new VideoEditorView.PreviewListener() {
        @Override
        public void onPlayStart() {
            VideoEditorView player = StickerFragment.this.player;
            if (player != null) {
                player.getEditor().refresh();
            }
            // If playback starts before the timeline reported ready, editing is set up here
            // instead, from initialPosition.
            if (!isReady) {
                restartEditing();
            }
        }

        @Override
        public void onPlayStop() {
            updatePlayerUi();
            // A stop during add mode finishes the new sticker the same way a timeline touch does.
            if (addingMode) {
                addButton.setText(R.string.add_sticker);
                commitSticker();
                resetToolbar();
            }
        }

        @Override
        public void onPlayProgress(int progress, int state) {
            updatePlayerPosition(progress);
        }
    };
    /**
     * One-shot flag: the next updateProgress skips its selection sync and then clears the flag. It
     * is set after the first layout and by the confirm button.
     */
    public boolean suppressSeekUpdate = false;
    /**
     * Sticker currently opened for in-place editing. Once the position leaves its start..end
     * range, clearActiveSticker saves it and closes it.
     */
    public StickerInfo rangeInfo = null;
    /**
     * Set by the confirm and cancel buttons. The next syncSelectionWithPosition then takes the
     * adapter's checked item instead of searching by position, and clears the flag.
     */
    public boolean useCheckedItem = false;
    /**
     * Id of the sticker in in-place editing, or -1 when there is none; clearActiveSticker acts
     * only when it is not -1.
     */
    public int activeId = -1;
    public boolean isActiveEdit = false;
    /**
     * First candidate found by syncSelectionWithPosition. It stays until clearActiveSticker or
     * removeStickerById resets it to null.
     */
    public StickerInfo pendingInfo = null;

    /**
     * Runs on the handler created in initHandler. It returns false, so the message is also offered
     * to the Handler's own handleMessage.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_DATA:
                if (isRunning) {
                    StickerDataAdapter data = dataAdapter;
                    if (data != null) {
                        data.refreshAll();
                    }
                }
                break;
            case MSG_NOTIFY_ADAPTER:
                if (isRunning) {
                    RecyclerView.Adapter stickerAdapter = adapter;
                    if (stickerAdapter != null) {
                        stickerAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Carries the style list posted by onStylesLoaded; nothing happens while dataAdapter
            // is null, for example after onDestroy.
            case MSG_ADD_STYLES:
                if (dataAdapter != null) {
                    ArrayList styles = (ArrayList) msg.obj;
                    if (styles != null && styles.size() > 0) {
                        // When the bound sticker's category differs from the one just loaded, the
                        // new list is shown from the top with nothing checked. Otherwise the check
                        // and the scroll return to selectedStyle.
                        if (!TextUtils.isEmpty(currentCategory) && !currentCategory.equals(category)) {
                            dataAdapter.addStyles(styles);
                            dataList.scrollToPosition(0);
                        } else {
                            dataAdapter.addStyles(styles, selectedStyle);
                            dataList.scrollToPosition(selectedStyle);
                        }
                        // Finishes the editItem flow that had to wait for its category: it
                        // previews the sticker's style, then re-selects the checked style 100 ms
                        // later.
                        if (pendingStyleSelect) {
                            onStyleItem(dataAdapter.getPosition(currentItem.getStyleId()));
                            refreshStickerState(true);
                            thumbNailLines.postDelayed(() -> selectCheckedStyle(), 100L);
                            pendingStyleSelect = false;
                        }
                    }
                    // Retries the addItem that found no styles. This block runs even when the
                    // delivered list is empty.
                    if (pendingHideToolbar) {
                        addItem();
                        View overlay = this.overlay;
                        if (overlay != null) {
                            overlay.setVisibility(View.INVISIBLE);
                        }
                        pendingHideToolbar = false;
                    }
                }
                break;
            // Re-syncs the selection with the player's current position.
            case MSG_UPDATE_POSITION:
                syncSelectionWithPosition(player.getCurrentPosition(), null);
                break;
            default:
                break;
        }
        // Returning false leaves the message also available to the Handler's own handleMessage,
        // which does nothing in a plain Handler.
        return false;
    }

    /**
     * Tapping a sticker overlay pauses playback, animates its timeline entry into view and opens
     * the menu for it.
     */
    private void onStickerClicked(SinglePointRotate rotate) {
        MediaPlayerControl player = this.player;
        if (player != null) {
            player.pause();
        }
        int id = rotate.getId();
        StickerInfo info = getStickerById(id);
        if (info != null) {
            thumbNailLines.selectSubInfoWithAnim(id, true);
            // currentItem becomes a new StickerInfo built from the stored one; saveRotateState
            // later puts it back into items under the same id.
            currentItem = new StickerInfo(info);
            refreshStickerState(true);
        }
    }

    /**
     * Clicking a sticker in the list closes any in-place edit and clears selectedId so the clicked
     * sticker wins. The clicked sticker is then passed on as the explicit candidate.
     */
    private void onStickerSelected(int position, StickerInfo info) {
        if (player.isPlaying()) {
            pausePlayer();
        }
        if (isActiveEdit) {
            clearActiveSticker();
        }
        selectedId = -1;
        int currentPosition = player.getCurrentPosition();
        selectStickerIndex(currentPosition, findStickerIndex(info.getId()));
        syncSelectionWithPosition(currentPosition, info);
    }

    /**
     * Attaches the overlay created in bindSelectedSticker. It is first detached from any old
     * parent, because a View can have only one parent and addView would throw otherwise.
     */
    private void attachRotateView() {
        View view = activeRotate;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(activeRotate);
            }
            container.addView(activeRotate);
        }
    }

    /**
     * Posted as updateRunnable; it starts a new sticker at the current position.
     */
    private void onPlaybackTick() {
        addItem();
    }

    /**
     * Hides the new sticker's overlay 100 ms after addItem, until onStyleItem shows it again when
     * a style is picked.
     */
    private void hideSelection() {
        if (dataAdapter != null && isRunning) {
            View view = activeRotate;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only the first picked path is used. The import runs on the thread pool through
     * StyleLoadTask, which applies the new style to the current sticker when done.
     */
    private void onMediaPicked(List list) {
        if (list != null && list.size() > 0) {
            try {
                // If MediaObject rejects the path with InvalidArgumentException, nothing is
                // imported and no message is shown.
                MediaObject mediaObject = new MediaObject((String) list.get(0));
                ThreadPoolUtils.executeEx(new StyleLoadTask(this, mediaObject));
            } catch (InvalidArgumentException e) {
            }
        }
    }

    /**
     * Cancel in the discard dialog keeps the editor open with all changes.
     */
    public static void onDialogCancel(DialogInterface dialog, int which) {
    }

    /**
     * Discard confirmed. The working stickers' layers are removed first so none stay in the video.
     * Then items is reloaded, the backup layers are re-applied, and the backup is stored as
     * EditData's stickers before leaving the editor.
     */
    private void onDialogConfirm(DialogInterface dialog, int which) {
        // Each working sticker's layer is removed from the editor video and the sticker is
        // recycled.
        for (int index = 0; index < items.size(); index++) {
            StickerInfo info = items.get(index);
            info.removeListLiteObject(player.getEditorVideo());
            info.recycle();
        }
        // Passing false rebuilds items from EditData but leaves pendingItems untouched, because
        // the next loop still needs them.
        loadStickers(false);
        for (int index = 0; index < pendingItems.size(); index++) {
            updateStickerView(pendingItems.get(index));
        }
        // EditData now holds the backup taken in init, so all edits made in this session are
        // dropped.
        EditData.getInstance().setStickers(pendingItems);
        ResultCallback resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.onResult(1);
        }
        exitEditor(false);
        dialog.dismiss();
        player.onBack();
    }

    /**
     * Posted after the first layout so the timeline has its size before the subtitle ranges and
     * the selection are set up.
     */
    private void onTimelineReady() {
        wordHintView.setVisibility(View.GONE);
        // Keeps the first progress update after layout from opening a sticker at the start
        // position.
        suppressSeekUpdate = true;
        enableEditing();
    }

    /**
     * Dismissing the guide popup clears the notice flag that enableEditing checks before showing
     * the guide.
     */
    public static void onGuideDismissed() {
        AppConfigStore.clearNoticeFlag();
    }

    /**
     * appPath and sdkPath end up in sourcePath and sourceUrl in onCreate; the two booleans are
     * stored under their own keys.
     */
    public static StickerFragment newInstance(String appPath, String sdkPath, boolean enableAi, boolean hideBottomMenu) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SOURCE_PATH, appPath);
        args.putString(KEY_SOURCE_URL, sdkPath);
        args.putBoolean(StringDecoder.decode("", ""), enableAi);
        args.putBoolean(StringDecoder.decode("", ""), hideBottomMenu);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The play button does one of three things: in add mode it finishes the new sticker, while
     * playing it pauses, and otherwise it starts playback.
     */
    private void onPlayClicked(View view) {
        if (addingMode) {
            addButton.setText(R.string.add_sticker);
            commitSticker();
            thumbNailLines.stopSelectAnim();
        } else if (player.isPlaying()) {
            stopPlayback();
        } else {
            // Restart from the beginning when playback has reached the end
            if (Math.abs(player.getCurrentPosition() - player.getDuration()) < 300) {
                // Example: with a duration of 10000 and the player at 9800, the gap is 200, which
                // is under 300, so playback restarts from 0.
                player.seekTo(0);
            }
            selectedId = 0;
            playFromSelection();
        }
    }

    /**
     * The tag is used as the category key for the style request; styleReady stays false until
     * onStylesLoaded delivers the result.
     */
    private void onSortItemClick(int position, Object tag) {
        styleReady = false;
        appDataViewModel.loadDataAsync((String) tag);
    }

    private void onStyleItemClick(int position, Object item) {
        onStyleItem(position);
    }

    private void selectCheckedStyle() {
        onStyleItem(dataAdapter.getCheckedPosition());
    }

    /**
     * Moves the progress label, the timeline and the sticker list to time, treating a negative
     * time as 0.
     */
    public void seekTimelineTo(int time, boolean fromUser) {
        if (time < 0) {
            time = 0;
        }
        updateProgress(time);
        thumbNailLines.setDuration(time);
        int index = adapter.updateSelection(time);
        if (index != lastScrollIndex) {
            // The list scrolls only when the position change came from code, so it does not fight
            // a user's own scroll of the list.
            if (!fromUser) {
                BaseFragment.smoothScrollTo(index, recyclerView);
            }
            lastScrollIndex = index;
        }
    }

    /**
     * The sticker list is visible only while at least one sticker covers time.
     */
    public final void updateProgress(int time) {
        if (adapter.countMatches(time) > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // The selection sync is skipped once after suppressSeekUpdate was set; the flag is cleared
        // either way.
        if (!suppressSeekUpdate) {
            syncSelectionWithPosition(time, null);
        }
        suppressSeekUpdate = false;
        addProgressText.setText(TimeFormatter.formatTimeCompact(time, true, true));
    }

    /**
     * Puts the style's id and category on currentItem, then finds or creates its overlay and
     * applies the style to it.
     */
    public final void applyStyle(StyleInfo info) {
        currentItem.setStyleId(info.pid);
        currentItem.setCategory(info.category, info.icon);
        bindSelectedSticker();
        bindStyle(info);
    }

    /**
     * Unregisters at most once, because receiverRegistered is cleared before the call.
     */
    public final void unregisterBroadcast() {
        if (receiverRegistered) {
            receiverRegistered = false;
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Picks the sticker to open for in-place editing at position. The candidate is, in order: an
     * explicit info, the adapter's checked item when useCheckedItem is set, or the sticker found
     * at position. Once chosen it stays in pendingInfo until cleared. Its layer is moved on top in
     * the video, and a sticker with a new id opens a fresh overlay.
     */
    public final void syncSelectionWithPosition(int position, StickerInfo info) {
        // During playback no sticker is opened, and an open in-place edit is saved and closed.
        if (player.isPlaying()) {
            if (this.rangeInfo != null) {
                clearActiveSticker();
            }
            return;
        }
        if (info != null) {
            if (this.pendingInfo == null) {
                this.pendingInfo = info;
            }
        } else if (this.pendingInfo == null) {
            // With no items or nothing checked, this returns early and useCheckedItem stays set
            // for a later call.
            if (useCheckedItem) {
                if (items.size() < 1 || adapter.getChecked() < 0) {
                    return;
                }
                this.pendingInfo = items.get(adapter.getChecked());
                useCheckedItem = false;
            } else {
                // With -1 as the index hint, the sticker is found from position alone.
                this.pendingInfo = (StickerInfo) MediaUtils.findItemAt(items, position, -1);
            }
        }
        StickerInfo pending = this.pendingInfo;
        if (pending != null) {
            // The candidate's layer is removed and re-added on top so it draws above the other
            // stickers while it is edited.
            pending.removeListLiteObject(player.getEditorVideo());
            this.pendingInfo.applyZOrderOnTop(player.getEditorVideo());
            player.getEditor().refresh();
            StickerInfo range = this.rangeInfo;
            // Example: an open sticker spanning 2000..5000 with position 5500 is saved and closed
            // here, before the candidate is considered.
            if (range != null && (position < range.getStart() || position > this.rangeInfo.getEnd())) {
                clearActiveSticker();
                return;
            }
            StickerInfo next = this.pendingInfo;
            // A different id opens the candidate as the in-place sticker with a new overlay; the
            // same id only refreshes the menu state.
            if (next != null && next.getId() != activeId) {
                StickerInfo selected = this.pendingInfo;
                currentItem = selected;
                this.rangeInfo = selected;
                bindSelectedSticker();
                refreshRotateView();
                isActiveEdit = true;
                activeId = this.pendingInfo.getId();
            } else {
                currentItem = this.pendingInfo;
                refreshStickerState(true);
            }
        } else {
            StickerInfo range = this.rangeInfo;
            if (range != null && (position < range.getStart() || position > this.rangeInfo.getEnd())) {
                clearActiveSticker();
            }
        }
    }

    /**
     * Selecting an item in the list moves the player inside that item when it is outside. For
     * example, an item spanning 3000..6000 with the player at 1000 seeks to 3000.
     */
    @Override
    public void applyItemChange(int position, StickerInfo info) {
        selectedId = info.getId();
        int currentPosition = player.getCurrentPosition();
        int clamped = clampToItem(currentPosition, info);
        if (clamped != currentPosition) {
            player.seekTo(clamped);
            updatePlayerPosition(clamped);
        }
        StickerInfo copy = new StickerInfo(info);
        currentItem = copy;
        updateButtons(copy);
    }

    /**
     * Shuts down editing state when leaving. In add mode the new sticker is committed only when
     * commit is true; otherwise the overlay is recycled. Afterwards listeners, downloads, overlays
     * and style state are reset, and isReady becomes false.
     */
    public final void exitEditor(boolean commit) {
        // With a result callback set, this returns immediately and none of the cleanup below runs.
        if (callback != null) {
            return;
        }
        keepOpen = false;
        if (addingMode) {
            if (commit) {
                commitSticker();
            }
        } else {
            SinglePointRotate rotate = activeRotate;
            if (rotate != null) {
                rotate.recycle();
                activeRotate = null;
            }
        }
        // An overlay whose id is not in items belongs to a sticker that was never saved, so its
        // timeline entry is removed too.
        View view = activeRotate;
        if (view != null && findStickerById(view.getId()) == null) {
            thumbNailLines.removeSubInfo(activeRotate.getId());
        }
        thumbNailLines.stopSelectAnim();
        container.removeAllViews();
        StickerDataAdapter data = dataAdapter;
        if (data != null) {
            data.cancelDownloads();
        }
        player.removePreviewListener(playbackListener);
        isReady = false;
        currentCategory = null;
        selectedStyle = 0;
    }

    public final void checkStyleItem(StickerInfo info) {
        // Checks the sticker's style in the style list, but only when the list has items and the
        // sticker's category is not one fixed category.
        if (dataAdapter.getItemCount() > 0
                && !TextUtils.equals(info.getCategory(), StringDecoder.decode("", ""))) {
            StickerDataAdapter data = dataAdapter;
            data.setCheckItem(data.getPosition(info.getStyleId()));
        }
    }

    /**
     * Observer for style results. Pending MSG_ADD_STYLES messages are removed first, so only the
     * newest list is queued. The loading dialog is dismissed even when the fragment is not
     * running.
     */
    public final void onStylesLoaded(Object result) {
        List list = (List) result;
        styleReady = true;
        if (list != null && list.size() > 0) {
            lastCategory = category = ((StyleInfo) list.get(0)).category;
        }
        Handler handler = this.handler;
        if (handler != null && isRunning) {
            handler.removeMessages(MSG_ADD_STYLES);
            this.handler.obtainMessage(MSG_ADD_STYLES, list).sendToTarget();
            this.handler.sendEmptyMessage(MSG_NOTIFY_ADAPTER);
            this.handler.obtainMessage(MSG_REFRESH_DATA).sendToTarget();
        }
        DialogUtils.dismissLoading();
    }

    /**
     * Removes the sticker with this id from the timeline and from items, closes the menu, clears
     * the selection state and rebuilds the list with nothing checked.
     */
    public final void removeStickerById(int id) {
        thumbNailLines.removeSubInfo(id);
        thumbNailLines.stopSelectAnim();
        removeStickerIndex(id);
        if (specialMenuLayout.getVisibility() == View.VISIBLE) {
            specialMenuLayout.setVisibility(View.GONE);
        }
        EditCallback editCallback = this.editCallback;
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
        currentItem = null;
        activeRotate = null;
        pendingInfo = null;
        adapter.addAll(items, -1);
    }

    /**
     * Only a false value dismisses the loading dialog; true just blocks the confirm button through
     * isLoading.
     */
    public void setLoading(boolean loading) {
        this.isLoading = loading;
        if (!loading) {
            DialogUtils.dismissLoading();
        }
    }

    public final void refreshRotateView() {
        SinglePointRotate rotate = activeRotate;
        if (rotate != null) {
            rotate.refreshView();
        }
    }

    /**
     * Rebuilds items from EditData and resets each sticker's changed state. With keepBackup it
     * also rebuilds pendingItems from copies, which is what discarding later restores.
     */
    public final void loadStickers(boolean keepBackup) {
        items.clear();
        if (keepBackup) {
            pendingItems.clear();
        }
        for (StickerInfo info : EditData.getInstance().getStickers()) {
            info.resetChanged();
            items.add(info);
            if (keepBackup) {
                pendingItems.add(info.copy());
            }
        }
    }

    /**
     * The add panel comes back only when the style menu was open; the edit-state callback fires
     * either way.
     */
    public final void hideToolbar() {
        if (specialMenuLayout.getVisibility() == View.VISIBLE) {
            specialMenuLayout.setVisibility(View.GONE);
            showTransientPanel();
        }
        EditCallback editCallback = this.editCallback;
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
    }

    /**
     * Failure path for style loading: it marks styles as not ready and dismisses the loading
     * dialog, but only while the fragment is running.
     */
    public final void onStylesFailed() {
        if (isRunning) {
            styleReady = false;
            DialogUtils.dismissLoading();
        }
    }

    /**
     * Drops the selection on the timeline and in the list and disables edit and delete; selectedId
     * becomes 0.
     */
    public final void clearSelectionUi() {
        selectedId = 0;
        thumbNailLines.cancelSelection();
        adapter.setChecked(-1);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    /**
     * Shows the panel holding the add button again.
     */
    public final void showTransientPanel() {
        if (subtitleAddLayout.getVisibility() != View.VISIBLE) {
            subtitleAddLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes a sticker back everywhere it is shown: the timeline label, the video layer, the
     * timeline selection and items.
     */
    public void addOrUpdateSticker(StickerInfo sticker) {
        // The timeline label uses the input text, or the sticker's text when the input text is
        // empty.
        thumbNailLines.updateSubText(sticker.getId(),
                TextUtils.isEmpty(sticker.getInputText()) ? sticker.getText()
                : sticker.getInputText());
        updateStickerView(sticker);
        thumbNailLines.selectSubInfo(sticker.getId());
        this.currentItem = sticker;
        // A sticker whose id is not in items updates only the timeline and the video, not the list
        // or the buttons.
        int index = findStickerIndex(sticker.getId());
        if (index >= 0) {
            items.set(index, sticker);
            adapter.addAll(items, index);
            updateButtons(sticker);
        }
    }

    @Override
    public void onSeek(int seekTime, boolean fromUser) {
        setThumbPosition(timeToPixel(seekTime));
        seekTimelineTo(seekTime, fromUser);
    }

    // 保存样式并预览
    public final void applySelectedSticker() {
        // Commits currentItem from its overlay: it saves the rectangle and geometry into items,
        // pushes the layer, removes the overlay and records an add or a replace in EditHistory.
        // Without an overlay or a current sticker, it falls through to hideSpecialMenu, which acts
        // as cancel.
        if (activeRotate != null && currentItem != null) {
            stopPlayback();
            Rect originalRect = activeRotate.getOriginalRect();
            currentItem.setRectOriginal(originalRect);
            // Passing false writes the overlay state into items without restarting playback.
            saveRotateHandle(false);
            hideToolbar();
            updateStickerView(currentItem);
            SinglePointRotate rotate = activeRotate;
            if (rotate != null) {
                container.removeView(rotate);
                activeRotate.recycle();
                activeRotate = null;
            }
            SinglePointRotate rotate1 = activeRotate;
            if (rotate1 != null) {
                rotate1.setControl(false);
            }
            // A new sticker is recorded as an addition; an edited one is recorded as a replacement
            // of the copy kept in item by editItem.
            if (addingMode) {
                EditHistory.getInstance(getContext()).addSticker(currentItem);
            } else {
                EditHistory.getInstance(getContext()).replaceSticker(currentItem, item);
            }
            addingMode = false;
            thumbNailLines.updateTimeRange(currentItem.getId(), currentItem.getStart(), currentItem.getEnd());
            View view = activeRotate;
            if (view != null) {
                if (findStickerById(view.getId()) != null) {
                    thumbNailLines.updateSubText(currentItem.getId(), currentItem.getText());
                } else {
                    thumbNailLines.removeSubInfo(activeRotate.getId());
                    thumbNailLines.stopSelectAnim();
                }
                activeRotate.recycle();
                activeRotate = null;
            }
            updatePlayerPosition(player.getCurrentPosition());
            return;
        }
        // Reached only when there was nothing to save.
        hideSpecialMenu();
    }

    /**
     * Saves the overlay into currentItem and items when there is one. With refreshPlayer it also
     * stops the timeline selection animation, and saveRotateState restarts playback.
     */
    public final void saveRotateHandle(boolean refreshPlayer) {
        if (activeRotate != null) {
            saveRotateState(refreshPlayer);
        }
        if (refreshPlayer) {
            thumbNailLines.stopSelectAnim();
        }
    }

    /**
     * Applies a style to currentItem and its overlay; it pauses playback first.
     */
    public final void bindStyle(StyleInfo styleInfo) {
        pausePlayer();
        currentCategory = styleInfo.category;
        currentItem.setStyleId(styleInfo.pid);
        currentItem.setCategory(styleInfo.category, styleInfo.icon);
        // A size of exactly 1.0 counts as not set. It then comes from the style when the style
        // defines one, else from getCustomSize(21), which is about 0.884.
        if (currentItem.getDisf() == 1.0F) {
            if (styleInfo.isSetSizeW()) {
                currentItem.setDisf(styleInfo.disf);
            } else {
                currentItem.setDisf(getCustomSize(21));
            }
        }
        // A sticker that is already in items keeps its own rotation; a new one takes the style's
        // default angle.
        if (activeRotate != null) {
            if (findStickerIndex(currentItem.getId()) >= 0) {
                activeRotate.setRotate(currentItem.getRotateAngle());
            } else {
                activeRotate.setRotate(styleInfo.rotateAngle);
            }
            // Animated styles get their frames sized for the sticker's length; for example,
            // 5000..8010 gives 3010.
            if (styleInfo.frameArray.size() > 0) {
                activeRotate.setFrames(true, styleInfo, currentItem.getEnd() - currentItem.getStart(), true,
                        currentItem.getDisf());
            }
            // Only type 0 styles show the style's hint text and image style; other types get empty
            // input text.
            if (styleInfo.type == 0) {
                activeRotate.setInputText(styleInfo.getHint());
                activeRotate.setImageStyle(styleInfo);
            } else {
                activeRotate.setInputText("");
            }
        }
    }

    /**
     * Called when playback stops: it moves the timeline and the thumb to the end and shows the
     * play icon.
     */
    public final void updatePlayerUi() {
        seekPlayerTo(duration);
        setThumbPosition((int) thumbNailLines.getThumbWidth());
        playerStateIcon.setImageResource(R.drawable.vepub_edit_music_play);
    }

    /**
     * Rebuilds the video layer for a sticker from the container's current size; a null sticker is
     * ignored.
     */
    public final void updateStickerView(StickerInfo info) {
        if (info == null) {
            return;
        }
        int width = container.getWidth();
        int height = container.getHeight();
        float parentWidth = width;
        float parentHeight = height;
        // Example: a 1080 x 1920 container gives a preview aspect of 0.5625.
        info.setPreviewAsp(parentWidth / (0.0F + parentHeight));
        info.setParent(parentWidth, parentHeight);
        VirtualVideo editorVideo = player.getEditorVideo();
        // The old layer is removed before the new one is applied, so each sticker has a single
        // layer in the video.
        info.removeListLiteObject(editorVideo);
        new StickerLayer(context, info, width, height).applyToVideo(editorVideo);
    }

    /**
     * Moves the selection, then the thumb and the list, to position; the seek counts as not coming
     * from the user.
     */
    public void updatePlayerPosition(int position) {
        updateSelectionAt(position);
        onSeek(position, false);
    }

    /**
     * Edit and delete are enabled and the timeline entry is selected only when there is a sticker.
     */
    public final void updateButtons(StickerInfo info) {
        if (info != null) {
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
            thumbNailLines.selectSubInfo(info.getId());
        } else {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            thumbNailLines.cancelSelection();
        }
    }

    /**
     * Passes the index of selectedId in items, or -1 when it is absent, on to selectStickerIndex
     * together with position.
     */
    public final void updateSelectionAt(int position) {
        selectStickerIndex(position, findStickerIndex(selectedId));
    }

    /**
     * Closes the in-place edit opened by syncSelectionWithPosition. The overlay's geometry is
     * saved into the sticker and its layer is rebuilt before every in-place field is reset.
     */
    public final void clearActiveSticker() {
        // With no active id this does nothing, not even reset selectedId.
        if (activeId != -1) {
            SinglePointRotate rotate = activeRotate;
            if (rotate != null) {
                Rect originalRect = rotate.getOriginalRect();
                StickerInfo range = this.rangeInfo;
                // Falls back to rangeInfo when currentItem was already cleared, so the geometry
                // still has a sticker to be saved into.
                if (range != null && this.currentItem == null) {
                    this.currentItem = range;
                }
                StickerInfo selected = this.currentItem;
                if (selected != null) {
                    selected.setRectOriginal(originalRect);
                    saveRotateHandle(false);
                }
                hideToolbar();
                updateStickerView(this.currentItem);
                SinglePointRotate rotate1 = activeRotate;
                if (rotate1 != null) {
                    container.removeView(rotate1);
                    activeRotate.setControl(false);
                    activeRotate.recycle();
                    activeRotate = null;
                }
            }
            activeId = -1;
            pendingInfo = null;
            this.rangeInfo = null;
            this.currentItem = null;
            isActiveEdit = false;
            selectedId = -1;
        }
    }

    /**
     * Selects the sticker at position, using index as a hint, and updates the add, edit and delete
     * buttons; it does nothing during a thumb drag.
     */
    public final void selectStickerIndex(int position, int index) {
        if (isDragging) {
            return;
        }
        // Add is disabled only when isCanAdd holds, that is, when the button reads "add" and
        // position is too close to the end.
        addButton.setEnabled(!isCanAdd(position));
        StickerInfo info = (StickerInfo) MediaUtils.findItemAt(items, position, index);
        if (info != null) {
            // The list and the timeline are updated only when the found sticker differs from the
            // current selection.
            if (info.getId() != selectedId) {
                adapter.updateItem(info);
                thumbNailLines.selectSubInfoById(info.getId());
            }
            selectedId = info.getId();
            lastSelectedId = info.getId();
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            clearSelectionUi();
        }
    }

    /**
     * Wires the timeline scroll and touch listeners and the listener for dragging a sticker's
     * range on the thumbnail lines.
     */
    @Override
    public void initData() {
        timelineScrollView.addScrollChangeListener(seekListener);
        timelineScrollView.setViewTouchListener(viewTouchListener);
        thumbNailLines.setSubtitleThumbNailListener(new TouchProgressListener() {
            public boolean seekStarted;
            public StickerInfo currentInfo;
            public int startTime;
            public int draggingId;
            public int endTime;
            // Start time from the previous update, so onProgressUpdate can tell which way the drag
            // moves.
            public int previousTimeStamp;
            // Makes the first-update setup in onProgressUpdate run once per drag; onTouchUp clears
            // it.
            public boolean infoBound = false;

            @Override
            public void onProgressUpdate(int subId, int startTime, int endTime) {
                isThumbDragging = true;
                timeLayout.setVisibility(View.GONE);
                this.previousTimeStamp = this.startTime;
                this.startTime = startTime;
                this.endTime = endTime;
                seekStarted = false;
                keepOpen = true;
                int correctTimeStamp = player.getEditor().getCorrectTimeStamp(startTime);
                if (player != null) {
                    int progress = timelineScrollView.getProgress();
                    int pressedThumb = thumbNailLines.getPressedThumb();
                    // For pressed thumbs 1 and 2 the player always seeks; for other values it
                    // seeks only on 0, and seekStarted turns on the direction arrows.
                    if (pressedThumb != 1 && pressedThumb != 2) {
                        isDragging = true;
                        if (pressedThumb == 0) {
                            player.seekTo(progress);
                            addProgressText.setText(TimeFormatter.formatTimeCompact(progress, true, true));
                        }
                        seekStarted = true;
                    } else {
                        isDragging = true;
                        player.seekTo(progress);
                        addProgressText.setText(TimeFormatter.formatTimeCompact(progress, true, true));
                    }
                }
                this.draggingId = subId;
                int index = findStickerIndex(subId);
                currentInfo = null;
                if (index >= 0) {
                    StickerInfo info = items.get(index);
                    currentInfo = info;
                    // Once per drag it loads the sticker's category styles and re-applies the
                    // layer with the range msToSeconds(0)..msToSeconds(duration).
                    if (info != null && subId == info.getId() && !infoBound) {
                        appDataViewModel.loadDataAsync(currentInfo.getCategory());
                        currentInfo.removeListLiteObject(player.getEditorVideo());
                        currentInfo.setTimelineRange((long) MediaUtils.msToSeconds(0),
                                (long) MediaUtils.msToSeconds(player.getDuration()));
                        updateStickerView(currentInfo);
                        items.set(index, currentInfo);
                        infoBound = true;
                    }
                }
                // Example: a previous start of 2000 and a corrected time of 2500 show the right
                // arrow; an equal value leaves the arrows as they are.
                if (seekStarted) {
                    int previous = this.previousTimeStamp;
                    if (correctTimeStamp > previous) {
                        findView(R.id.arrow_left).setVisibility(View.GONE);
                        findView(R.id.arrow_right).setVisibility(View.VISIBLE);
                    } else if (correctTimeStamp < previous) {
                        findView(R.id.arrow_left).setVisibility(View.VISIBLE);
                        findView(R.id.arrow_right).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDown() {
                stopPlayback();
            }

            // End of a range drag: it stores the final range, rebuilds the layer, re-sorts items
            // and keeps the selection only when it still covers the playhead.
            @Override
            public void onTouchUp() {
                timeLayout.setVisibility(View.VISIBLE);
                if (seekStarted) {
                    player.seekTo(timelineScrollView.getProgress());
                    findView(R.id.arrow_left).setVisibility(View.GONE);
                    findView(R.id.arrow_right).setVisibility(View.GONE);
                }
                isDragging = false;
                int currentPosition = player.getCurrentPosition();
                int index = findStickerIndex(draggingId);
                StickerInfo info = this.currentInfo;
                if (info != null) {
                    // startTime and endTime hold the last values from onProgressUpdate.
                    info.setTimelineRange(startTime, endTime);
                    updateStickerView(this.currentInfo);
                }
                viewTouchListener.onActionUp();
                updatePlayerPosition(player.getCurrentPosition());
                // items stays ordered for the list and for position lookups after a range changes.
                Collections.sort(items);
                if (index >= 0) {
                    StickerInfo sorted = items.get(index);
                    // Example: a sticker now spanning 6000..9000 with the player at 4000 is not
                    // selected, so the list is rebuilt with nothing checked.
                    if (sorted.getStart() > currentPosition || currentPosition > sorted.getEnd()) {
                        index = -1;
                    }
                }
                adapter.addAll(items, index);
                draggingId = 0;
                infoBound = false;
                if (index >= 0) {
                    selectStickerIndex(currentPosition, index);
                } else {
                    clearSelectionUi();
                }
                isThumbDragging = false;
            }
        });
    }

    /** @return the position moved inside the sticker's time range (ms) */
    public final int clampToItem(int position, StickerInfo info) {
        if (info == null) {
            return position;
        }
        // Example: for a range of 3000..6000, 7000 gives 6000, 1000 gives 3000 and 4500 stays
        // 4500.
        return Math.max(info.getStart(), Math.min(info.getEnd(), position));
    }

    /** @return true when a sticker lies over this position (ms) */
    public final boolean hasStickerAt(List<StickerInfo> infos, int position) {
        // Both ends count as inside; an empty list gives false.
        for (StickerInfo info : infos) {
            if (info.getStart() <= position && position <= info.getEnd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Membership is decided by StickerInfo.equals, not by identity or by id.
     */
    public final boolean containsSticker(StickerInfo target, ArrayList<StickerInfo> list) {
        int size = list.size();
        boolean found = false;
        for (int i = 0; i < size; i++) {
            if (list.get(i).equals(target)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Scrolls the timeline to a pixel offset; false is passed as the second flag.
     */
    public final void setThumbPosition(int xPosition) {
        timelineScrollView.setScrollPosition(xPosition, false);
    }

    /**
     * Maps a size from 16..35 linearly onto 0.2..2.8, clamping input outside that range. For
     * example, 16 gives 0.2, 35 gives 2.8 and 21 gives about 0.884.
     */
    public final float getCustomSize(int size) {
        return 2.6F * (Math.min(35, Math.max(16, size)) - 16) / 19.0F + 0.2F;
    }

    /**
     * Filter for the two actions that receiver handles; onViewCreated registers it with
     * LocalBroadcastManager.
     */
    public IntentFilter createReceiverFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOADING_STATE);
        filter.addAction(ACTION_STYLE_CHANGED);
        return filter;
    }

    /**
     * Shows the categories with the first one selected, then requests styles for the selected
     * category when the list is not empty.
     */
    public final void onSortListLoaded(ArrayList<ISortApi> list) {
        sortAdapter.addAll(list, 0);
        if (list != null && list.size() > 0) {
            reloadStyles();
        }
    }

    /**
     * Returns the sticker at the adapter's selected index, or null when items is empty or nothing
     * is selected.
     */
    public final StickerInfo getSelectedSticker() {
        return !items.isEmpty() && adapter.getSelectedIndex() != -1
                ? items.get(adapter.getSelectedIndex()) : null;
    }

    /**
     * Shows the style menu for currentItem and checks its style; bind also finds or creates its
     * overlay.
     */
    public final void refreshStickerState(boolean bind) {
        MediaPlayerControl player = this.player;
        // Outside in-place editing, playback pauses and the menu opens; an in-place edit leaves
        // both as they are.
        if (player != null && !isActiveEdit) {
            player.pause();
        }
        if (!isActiveEdit) {
            specialMenuLayout.setVisibility(View.VISIBLE);
            subtitleAddLayout.setVisibility(View.GONE);
            EditCallback editCallback = this.editCallback;
            if (editCallback != null) {
                editCallback.onEditStateChanged(false);
            }
        }
        if (bind) {
            bindSelectedSticker();
            refreshRotateView();
        }
        // With no current sticker the style check is cleared; during isEditing an existing check
        // is left alone.
        StickerInfo selected = this.currentItem;
        if (selected != null) {
            int position = dataAdapter.getPosition(selected.getStyleId());
            if (!isEditing) {
                dataAdapter.setCheckItem(position);
            }
        } else {
            dataAdapter.setCheckItem(-1);
        }
    }

    @Override
    public void deleteItem() {
        stopPlayback();
        // currentItem is replaced by the selected sticker, or by null when nothing is selected.
        if ((currentItem = getSelectedSticker()) != null) {
            EditHistory.getInstance(getContext()).removeSticker(currentItem);
            currentItem.removeListLiteObject(player.getEditorVideo());
            currentItem.recycle();
            View view = container.findViewById(currentItem.getId());
            if (view != null) {
                container.removeView(view);
                ((SinglePointRotate) view).recycle();
            }
            player.getEditor().refresh();
            removeStickerById(currentItem.getId());
        }
        resetToolbar();
        EditCallback editCallback = this.editCallback;
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
        selectedId = -1;
        updateSelectionAt(player.getCurrentPosition());
        if (adapter.countMatches(player.getCurrentPosition()) > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up editing after initView. It captures the duration and container size, takes the
     * backup of the stickers, wires the player listener and both style lists, and requests the
     * categories.
     */
    public final void init() {
        addingMode = false;
        duration = player.getDuration();
        // Container size is read here, so setContainer has to be called before onViewCreated.
        viewWidth = container.getWidth();
        viewHeight = container.getHeight();
        // Passing true fills pendingItems with copies, which discarding later restores.
        loadStickers(true);
        initialPosition = player.getCurrentPosition();
        thumbNailLines.setCantouch(true);
        thumbNailLines.setMoveItem(true);
        thumbNailLines.setEnableAnim(false);
        setupTimeline();
        player.addPreviewListener(playbackListener);
        player.seekTo(initialPosition);
        playerStateIcon.setOnClickListener(view -> onPlayClicked(view));
        SortAdapter sort = sortAdapter = new SortAdapter(getContext(), Glide.with(this));
        sortList.setAdapter(sort);
        sortAdapter.setPoint();
        sortAdapter.setOnItemClickListener((position, tag) -> onSortItemClick(position, tag));
        dataList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), 0, false));
        StickerDataAdapter data = dataAdapter = new StickerDataAdapter(context, Glide.with(this),
                !TextUtils.isEmpty(sourcePath));
        dataList.setAdapter(data);
        dataList.setListener(new ParallaxRecyclerView.OnScrollEdgeListener() {
            @Override
            public void onScroll(int dx) {
            }

            @Override
            public void onNext() {
                sortAdapter.nextSort();
            }

            @Override
            public void onPrevious() {
                sortAdapter.selectPrevious();
            }
        });
        dataAdapter.setOnItemClickListener((position, item) -> onStyleItemClick(position, item));
        boolean hasSticker = hasStickerAt(items, initialPosition);
        // In insert mode with no sticker at the start position, the menu opens with the first
        // addItem; otherwise insert mode is switched off.
        if (insertMode && !hasSticker) {
            pendingShowMenu = true;
        } else {
            specialMenuLayout.setVisibility(View.GONE);
            insertMode = false;
        }
        styleReady = false;
        // Without both a path and a URL, no categories are requested; style loading is marked
        // failed and an error toast is shown.
        if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(sourceUrl)) {
            sortViewModel.loadSorts(sourcePath, API_TYPE);
        } else {
            onStylesFailed();
            onToast(R.string.net_url_error);
        }
        appDataViewModel.setParams(sourceUrl, API_TYPE);
        adapter.addAll(items, -1);
        if (needLoadScenes) {
            playerStateIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the list and menu views, binds the confirm, cancel and jump buttons, and creates
     * the sticker list adapter; hideBottomMenu chooses which controls are hidden.
     */
    public final void initView() {
        sortList = (RecyclerView) findView(R.id.sticker_sort);
        dataList = (ParallaxRecyclerView) findView(R.id.sticker_data);
        tmpBar = (LinearLayout) findView(R.id.tmpBar);
        specialMenuLayout = findView(R.id.special_menu_layout);
        if (hideBottomMenu) {
            findView(R.id.btnLeft).setVisibility(View.GONE);
            findView(R.id.btnRight).setVisibility(View.GONE);
        } else {
            findView(R.id.llPlay).setVisibility(View.GONE);
        }
        // Confirm in the style menu. The flags set first make the next selection sync take the
        // checked item and skip one progress update. The sticker is saved only when its style is
        // known and downloaded.
        findView(R.id.ivAddStickerSure).setOnClickListener(view -> {
            useCheckedItem = true;
            suppressSeekUpdate = true;
            if (isLoading) {
                DialogUtils.showLoadingToast(getContext(), R.string.isloading);
            } else {
                StickerInfo selected = this.currentItem;
                if (selected != null) {
                    int styleId = selected.getStyleId();
                    selectedId = this.currentItem.getId();
                    StyleInfo info = StyleManager.getInstance().getStyleByPid(styleId);
                    // A style that is missing or not yet downloaded keeps the menu open and shows
                    // a toast.
                    if (info != null && info.isdownloaded) {
                        DialogUtils.dismissLoading();
                        applySelectedSticker();
                        if (player.isPlaying()) {
                            thumbNailLines.cancelSelection();
                        }
                        View overlay = this.overlay;
                        if (overlay != null) {
                            overlay.setVisibility(View.VISIBLE);
                        }
                        isEditing = false;
                    } else {
                        Toast.makeText(requireActivity(), getString(R.string.null_stickers), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, StringDecoder.decode("", "") + info);
                    }
                } else {
                    Log.e(TAG, StringDecoder.decode("", ""));
                }
                copyButton.setEnabled(true);
            }
        });
        // Cancel in the style menu: it restores or drops the sticker through hideSpecialMenu and
        // ends the add flow.
        findView(R.id.ivAddStickerCancel).setOnClickListener(view -> {
            useCheckedItem = true;
            hideSpecialMenu();
            View overlay = this.overlay;
            if (overlay != null) {
                overlay.setVisibility(View.VISIBLE);
            }
            isEditing = false;
        });
        editButton.setText(R.string.edit);
        setPlayIcon(R.drawable.vepub_edit_music_play);
        (adapter = new StickerAdapter(getContext(), Glide.with(this)))
                .setOnItemClickListener((OnItemClickListener2<StickerInfo>) (position, info) -> onStickerSelected(position, info));
        recyclerView.setAdapter(adapter);
        thumbNailLines.setSceneList(editorHost.getSceneList());
        if (needLoadScenes) {
            thumbNailLines.loadScenes();
        }
        totalDurationText.setText(TimeFormatter.formatTimeCompact(player.getDuration(), true, true));
        fastStartButton.setOnClickListener(view -> {
            pausePlayer();
            // Jumps 50 ms in from the start, and the end button 50 ms before the end, with
            // playback paused.
            setThumbPosition(timeToPixel(50L));
            seekPlayerTo(50);
        });
        fastEndButton.setOnClickListener(view -> {
            pausePlayer();
            setThumbPosition(timeToPixel(duration - 50));
            seekPlayerTo(duration - 50);
        });
    }

    /**
     * Opens the selected sticker for editing. Its layer is removed while editing, and item keeps
     * info.copy() as the version hideSpecialMenu restores on cancel.
     */
    @Override
    public void editItem() {
        if (isActiveEdit) {
            clearActiveSticker();
        }
        isActiveEdit = false;
        addingMode = false;
        StickerInfo info = getSelectedSticker();
        if (info != null) {
            info.removeListLiteObject(player.getEditorVideo());
            this.currentItem = info;
            item = info.copy();
        }
        StickerInfo selected = this.currentItem;
        if (selected != null && !TextUtils.isEmpty(selected.getCategory())) {
            // The style menu opens right away when the sticker's category is already loaded.
            // Otherwise it waits for the category's styles, and MSG_ADD_STYLES finishes through
            // pendingStyleSelect.
            if (this.currentItem.getCategory().equals(lastCategory)) {
                refreshStickerState(true);
            } else {
                DialogUtils.showLoading(getContext(), R.string.loading);
                pendingStyleSelect = true;
                sortAdapter.setCurrent(this.currentItem.getCategory());
                appDataViewModel.loadDataAsync(this.currentItem.getCategory());
            }
        }
        player.getEditor().refresh();
        View overlay = this.overlay;
        if (overlay != null) {
            overlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts a new sticker at the playhead with a default length of about 3 s. It first makes sure
     * the timeline is ready and styles are loaded.
     */
    @Override
    public void addItem() {
        if (isActiveEdit) {
            clearActiveSticker();
        }
        // Before the timeline is ready the call is remembered and replayed by enableEditing.
        if (!isReady) {
            Log.e(TAG, StringDecoder.decode("", ""));
            pendingShow = true;
            return;
        }
        pendingShow = false;
        isEditing = true;
        MediaPlayerControl player = this.player;
        if (player != null && player.isPlaying()) {
            stopPlayback();
        }
        if (activeRotate != null) {
            thumbNailLines.stopSelectAnim();
            activeRotate.recycle();
            activeRotate = null;
        }
        PopupHelper.dismissPopup();
        // With no styles yet it requests them and waits; MSG_ADD_STYLES calls addItem again
        // because pendingHideToolbar is set.
        if (dataAdapter.getItemCount() == 0) {
            pendingHideToolbar = true;
            Context stableApplicationContext = getContext();
            // No network gives a toast; otherwise a loading dialog shows while reloadStyles runs.
            if (CoreUtils.checkNetworkInfo(stableApplicationContext) == 0) {
                MediaUtils.showToastRes(stableApplicationContext, R.string.please_check_network);
            } else {
                Context loadingContext = context;
                DialogUtils.showLoading(loadingContext, R.string.isloading);
            }
            reloadStyles();
        } else {
            if (styleReady) {
                EditCallback editCallback = this.editCallback;
                if (editCallback != null) {
                    editCallback.onEditStateChanged(false);
                }
                int playerPosition = this.player.getCurrentPosition();
                // Too close to the end of the video nothing is created; a toast appears and the
                // menu closes.
                if (!isInsertable(playerPosition, true)) {
                    hideToolbar();
                    return;
                }
                if (pendingShowMenu) {
                    pendingShowMenu = false;
                    specialMenuLayout.setVisibility(View.VISIBLE);
                    subtitleAddLayout.setVisibility(View.GONE);
                }
                int offsetTime = EditData.getInstance().getOffset();
                int trimTime = EditData.getInstance().getTrimDuration();
                // offsetTime + remainingTime works out to duration - 10 - trimTime, the latest
                // allowed end.
                int remainingTime = getMaxDuration() - trimTime - offsetTime;
                addingMode = true;
                // Example: with a duration of 20000, no trim or offset and the playhead at 5000,
                // end is min(8010, 19990) = 8010; at 18000 it is 19990.
                int end = Math.min(playerPosition + 3010, offsetTime + remainingTime);
                StickerInfo info = new StickerInfo();
                currentItem = info;
                info.setTimelineRange(playerPosition, end);
                // The new id comes from MediaUtils.milliTimeSuffix() and is shared by the timeline
                // entry, the overlay view and items.
                currentItem.setId(MediaUtils.milliTimeSuffix());
                thumbNailLines.addSubtitle(playerPosition, end, "", currentItem.getId());
                dataAdapter.clearChecked();
                selectedStyle = -1;
                refreshStickerState(false);
                // The overlay stays hidden until a style is picked, when onStyleItem shows it.
                thumbNailLines.postDelayed(() -> hideSelection(), 100L);
            } else {
                Log.e(TAG, StringDecoder.decode("", "") + styleReady);
            }
            View overlay = this.overlay;
            if (overlay != null) {
                overlay.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True when the add button reads the "add" text and position is too close to the end to
     * insert.
     */
    public final boolean isCanAdd(int position) {
        return getString(R.string.add).equals(addButton.getText().toString().trim()) && !isInsertable(position, false);
    }

    /**
     * Index of the sticker with this id in items as returned by MediaUtils.indexOfItemId; callers
     * treat -1 as absent.
     */
    public final synchronized int findStickerIndex(int id) {
        return MediaUtils.indexOfItemId(items, id);
    }

    /**
     * Handles a style-change broadcast for the style at position, but only while the style menu is
     * open.
     */
    public void onStyleUpdated(int position, StyleInfo info) {
        if (-1 != position && specialMenuLayout.getVisibility() == View.VISIBLE) {
            StickerInfo selected = this.currentItem;
            if (selected != null) {
                if (info != null) {
                    selected.setStyleId(info.pid);
                    this.currentItem.setCategory(info.category, info.icon);
                }
                bindSelectedSticker();
                StyleInfo styleAt = this.dataAdapter.getStyle(position);
                // When the list still shows the same caption at position, the style is run again
                // through onStyleItem; otherwise the received style is bound directly.
                if (styleAt != null && TextUtils.equals(styleAt.caption, info.caption)) {
                    onStyleItem(position);
                } else {
                    bindStyle(info);
                }
            }
            RecyclerView.Adapter data = this.dataAdapter;
            if (data != null) {
                data.notifyItemChanged(position);
            }
        }
    }

    /**
     * Looks the sticker up by id in items; null when absent.
     */
    public final StickerInfo getStickerById(int id) {
        int index = findStickerIndex(id);
        return index != -1 ? items.get(index) : null;
    }

    /**
     * Toggles playback only for user-triggered calls; other calls do nothing.
     */
    public void togglePlayback(boolean userTriggered) {
        if (userTriggered) {
            if (!player.isPlaying()) {
                playFromSelection();
            } else {
                stopPlayback();
            }
        }
    }

    /**
     * Latest usable time, 10 ms before the end of the video.
     */
    public final int getMaxDuration() {
        return player.getDuration() - 10;
    }

    /**
     * Finishes the sticker created by addItem: it saves the overlay into items, rebuilds the
     * layer, updates the timeline range and moves the playhead to the sticker's end; it does
     * nothing without a current sticker.
     */
    public final void commitSticker() {
        if (currentItem == null) {
            return;
        }
        addingMode = false;
        stopPlayback();
        // saveRotateState appends the sticker to items when its id is not there yet, which is how
        // a new sticker joins the list.
        saveRotateHandle(false);
        updateStickerView(currentItem);
        int end = currentItem.getEnd();
        thumbNailLines.updateTimeRange(currentItem.getId(), currentItem.getStart(), end);
        View view = activeRotate;
        if (view != null) {
            if (findStickerById(view.getId()) != null) {
                thumbNailLines.updateSubText(currentItem.getId(), currentItem.getText());
            } else {
                thumbNailLines.removeSubInfo(activeRotate.getId());
                thumbNailLines.stopSelectAnim();
            }
            activeRotate.recycle();
            activeRotate = null;
        }
        // Example: a new sticker spanning 5000..8010 leaves the timeline and the selection at
        // 8010.
        updatePlayerPosition(end);
    }

    /**
     * Linear search by id over items; null when absent.
     */
    public final StickerInfo findStickerById(int id) {
        for (StickerInfo info : items) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    /**
     * Cancels any pending updateRunnable before pausing, so a queued addItem does not run after
     * the stop.
     */
    public final void stopPlayback() {
        handler.removeCallbacks(updateRunnable);
        pausePlayer();
    }

    /**
     * Converts ms to a timeline pixel offset using the ratio of the thumb width to duration.
     */
    public final int timeToPixel(long timestamp) {
        return (int) (timestamp * (thumbNailLines.getThumbWidth() / duration));
    }

    /**
     * Pauses and switches the button to the play icon.
     */
    public final void pausePlayer() {
        player.pause();
        showPlayIcon();
    }

    public final void reloadStyles() {
        // Marks styles as not ready until onStylesLoaded delivers the result for the current
        // category.
        styleReady = false;
        // 请求获取样式素材，结果会通过回调返回
        appDataViewModel.loadDataAsync(sortAdapter.getCurrent());
    }

    /**
     * Starting playback while an existing sticker is open resets the menu and the selection first;
     * the list is then rebuilt keeping its checked row.
     */
    public final void playFromSelection() {
        if (!addingMode && currentItem != null) {
            addButton.setText(R.string.add_sticker);
            resetToolbar();
        }
        startPlayer();
        adapter.addAll(items, adapter.getChecked());
    }

    /**
     * Ends the add flow and shows the overlay again before the superclass handles back.
     */
    @Override
    public int onBackPressed() {
        isEditing = false;
        View overlay = this.overlay;
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        return super.onBackPressed();
    }

    /**
     * Reads the arguments stored by newInstance. An empty path becomes null so the emptiness
     * checks in init treat it as absent.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TAG = StringDecoder.decode("", "");
        Bundle arguments = getArguments();
        String path = arguments.getString(KEY_SOURCE_PATH);
        sourcePath = TextUtils.isEmpty(path) ? null : path.trim();
        sourceUrl = arguments.getString(KEY_SOURCE_URL);
    }

    /**
     * Inflates the layout and creates both view models in this fragment's own ViewModelStore.
     * Their results are observed for the view's lifetime. The media-picker launcher is registered
     * here, before the fragment starts, as registerForActivityResult requires.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, Bundle bundle) {
        rootView = inflater.inflate(R.layout.vepub_fragment_sticker_layout, group, false);
        readyForSeek = false;
        selectedId = 0;
        (sortViewModel = new ViewModelProvider(getViewModelStore(),
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(ISortApiViewModel.class)).getSorts().observe(getViewLifecycleOwner(), list -> onSortListLoaded(list));
        (appDataViewModel = new ViewModelProvider(getViewModelStore(),
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(AppDataViewModel.class)).getResults().observe(getViewLifecycleOwner(), result -> onStylesLoaded(result));
        currentItem = null;
        initHandler();
        // Picked media arrive in onMediaPicked; the local sticker button launches the picker with
        // a request of (2, false).
        mediaPickerLauncher = registerForActivityResult(new ReplaceMediaContract(), list -> onMediaPicked(list));
        findView(R.id.local_sticker).setOnClickListener(view ->
                mediaPickerLauncher.launch(new ReplaceMediaContract.Request(2, false)));
        return rootView;
    }

    /**
     * Unregisters the receiver, stops downloads, clears and releases the timeline, and drops the
     * handler; stopPlayback needs the handler, so nothing may call it after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
        isReady = false;
        StickerDataAdapter data = this.dataAdapter;
        if (data != null) {
            data.cancelDownloads();
            this.dataAdapter = null;
        }
        ThumbNailLines lines = this.thumbNailLines;
        if (lines != null) {
            lines.clearSubInfos();
            this.thumbNailLines.release(true);
            this.thumbNailLines.setSubtitleThumbNailListener(null);
        }
        handler = null;
    }

    /**
     * Detaches the timeline listeners added in initData; the receiver is unregistered here or in
     * onDestroy, whichever comes first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterBroadcast();
        timelineScrollView.removeScrollChangeListener(seekListener);
        timelineScrollView.setViewTouchListener(null);
    }

    /**
     * Pauses the overlay's animation and shows the play icon.
     */
    @Override
    public void onPause() {
        super.onPause();
        SinglePointRotate rotate = activeRotate;
        if (rotate != null) {
            rotate.pauseAnim();
        }
        showPlayIcon();
    }

    /**
     * Refreshes the overlay, if any, when the fragment comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshRotateView();
    }

    /**
     * Asks whether to drop all changes: cancel keeps editing, and confirm runs onDialogConfirm.
     */
    public final void onShowAlert() {
        DialogUtils.showAlert(getActivity(), context.getString(R.string.dialog_tips),
                context.getString(R.string.cancel_all_changed), context.getString(R.string.cancel),
                (dialog, which) -> onDialogCancel(dialog, which), context.getString(R.string.sure),
                (dialog, which) -> onDialogConfirm(dialog, which), false, null)
                .show();
    }

    // 预览某个样式效果
    public final void onStyleItem(int position) {
        // Previews the style at position on currentItem: a downloaded style is checked and
        // applied, and any other style starts downloading. The overlay is made visible again
        // first.
        pausePlayer();
        View view = activeRotate;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        dataList.scrollToPosition(position);
        StyleInfo info = dataAdapter.getStyle(position);
        this.selectedStyle = position;
        if (info != null && currentItem != null) {
            if (info.isdownloaded) {
                dataAdapter.setCheckItem(position);
                applyStyle(info);
            } else {
                // The position is reduced modulo the item count, for example 12 with 10 items
                // gives 2; the download starts only when that row's view is on screen.
                int index = position % dataAdapter.getItemCount();
                View itemView = dataList.getLayoutManager().findViewByPosition(index);
                if (itemView != null) {
                    dataAdapter.startDownload(position, (CircleProgressBarView) MediaUtils.findChild(itemView, R.id.ttf_pbar));
                }
            }
            return;
        }
        Log.e(TAG, StringDecoder.decode("", ""));
    }

    /**
     * Finishes editing. It commits any pending add, writes items to EditData unless both lists
     * hold the same stickers, and saves items to EditHistory in every case.
     */
    public final void onSure() {
        boolean changed = true;
        exitEditor(true);
        ArrayList<StickerInfo> list = EditData.getInstance().getStickers();
        if (list != null) {
            int size = list.size();
            int count = items.size();
            // Unchanged only when both lists are non-empty and hold the same stickers
            if (count == size && count > 0) {
                changed = false;
                for (int index = 0; index < count; index++) {
                    if (!containsSticker(items.get(index), list)) {
                        changed = true;
                        break;
                    }
                }
            }
        }
        if (changed) {
            EditData.getInstance().setStickers(items);
        }
        EditHistory.getInstance(getContext()).saveStickers((ArrayList) items);
    }

    /**
     * Registers the receiver, binds the copy button, runs initView and then init, resets the
     * panels, and pre-scrolls the timeline to initialPosition before posting onTimelineReady.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        IntentFilter filter = createReceiverFilter();
        receiverRegistered = false;
        if (filter != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
        (copyButton = findView(R.id.btn_copy_item)).setEnabled(false);
        // Saves the current sticker just like the confirm button but leaves the overlay visibility
        // and isEditing unchanged.
        copyButton.setOnClickListener(clicked -> {
            StickerInfo selected = this.currentItem;
            if (selected != null) {
                int styleId = selected.getStyleId();
                StyleInfo info = StyleManager.getInstance().getStyleByPid(styleId);
                if (info != null && info.isdownloaded) {
                    DialogUtils.dismissLoading();
                    applySelectedSticker();
                    if (player.isPlaying()) {
                        thumbNailLines.cancelSelection();
                    }
                } else {
                    Log.e(TAG, StringDecoder.decode("", "") + info);
                }
            } else {
                Log.e(TAG, StringDecoder.decode("", ""));
            }
        });
        initView();
        init();
        specialMenuLayout.setVisibility(View.GONE);
        subtitleAddLayout.setVisibility(View.VISIBLE);
        addButton.setText(R.string.add_sticker);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.vepub_ic_sticker);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        addButton.setCompoundDrawables(null, drawable, null, null);
        timelineScrollView.setPreScrollX(timeToPixel(initialPosition));
        timelineScrollView.post(() -> onTimelineReady());
    }

    /**
     * Builds the same kind of sticker list adapter that initView assigns itself.
     */
    @Override
    public StickerAdapter createAdapter() {
        return new StickerAdapter(getContext(), Glide.with(this));
    }

    /**
     * Starts the player and switches the button to the pause icon.
     */
    public final void startPlayer() {
        player.start();
        setPlayIcon(R.drawable.vepub_edit_music_pause);
    }

    /**
     * Leaving the editor: with no change compared to the clipped stickers and no range drag, it
     * leaves at once; otherwise the discard dialog decides.
     */
    @Override
    public void updateHint() {
        activeId = -1;
        stopPlayback();
        if (CommonStyleUtils.isEqual(items, EditData.getInstance().getStickersClipped()) && !keepOpen) {
            exitEditor(false);
            player.onBack();
        } else {
            onShowAlert();
        }
    }

    /**
     * Binds the Handler to handleMessage; it is created in onCreateView, so the messages are
     * handled on the main thread.
     */
    public final void initHandler() {
        handler = new Handler(message -> handleMessage(message));
    }

    /**
     * Removes the sticker with this id from items and returns its old index, or the lookup result
     * unchanged when it was not found.
     */
    public final int removeStickerIndex(int id) {
        int index = findStickerIndex(id);
        if (index > -1 && index <= items.size() - 1) {
            items.remove(index);
        }
        return index;
    }

    /**
     * Builds the overlay view for a sticker from its stored geometry and its style; it returns
     * null when the style id is unknown to StyleManager.
     */
    public final SinglePointRotate createRotateView(StickerInfo info) {
        StyleInfo styleInfo = StyleManager.getInstance().getStyleByPid(info.getStyleId());
        if (styleInfo == null) {
            Log.e(TAG, StringDecoder.decode("", ""));
            return null;
        }
        String hint = TextUtils.isEmpty(info.getText()) ? styleInfo.getHint() : info.getText();
        // White counts as "no color chosen", so the style's default text color is used instead.
        int textColor = (info.getTextColor() == Color.WHITE) ? styleInfo.getTextDefaultColor() : info.getTextColor();
        String frameUrl = styleInfo.frameArray.size() > 0 ? styleInfo.frameArray.valueAt(0).label : null;
        // The center is stored normalized; for example, (0.5, 0.25) in a 1080 x 1920 container
        // gives (540, 480).
        int locationX = (int) (info.getCenterxy()[0] * viewWidth);
        int locationY = (int) (info.getCenterxy()[1] * viewHeight);
        SinglePointRotate rotateView = new SinglePointRotate(
                container.getContext(),
                info.getRotateAngle(),
                hint,
                textColor,
                info.getTtfLocalPath(),
                info.getDisf(),
                new Point(viewWidth, viewHeight),
                new Point(locationX, locationY),
                info.getTextSize(),
                info.getShadowColor(),
                styleInfo,
                frameUrl
        );
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        // The overlay is drawn on a hardware layer using an anti-aliased black paint.
        rotateView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        rotateView.setOnClickListener((SinglePointRotate.OnRotateClickListener) rotate -> onStickerClicked(rotate));
        Double left = viewWidth * info.getLeft();
        Double top = viewHeight * info.getTop();
        int intLeft = left.intValue();
        int intTop = top.intValue();
        rotateView.setId(info.getId());
        rotateView.layout(intLeft, intTop, rotateView.getWidth() + intLeft, rotateView.getHeight() + intTop);
        return rotateView;
    }

    /**
     * Returns the toolbar to its idle state with no selection and the add label, and rebuilds the
     * list with nothing checked.
     */
    public void resetToolbar() {
        thumbNailLines.cancelSelection();
        currentItem = null;
        selectedId = 0;
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        addButton.setText(R.string.add_sticker);
        EditCallback editCallback = this.editCallback;
        if (editCallback != null) {
            editCallback.onEditStateChanged(true);
        }
        tmpBar.setVisibility(View.VISIBLE);
        EditCallback callbackAgain = this.editCallback;
        if (callbackAgain != null) {
            callbackAgain.onEditStateChanged(true);
        }
        adapter.addAll(items, -1);
    }

    /**
     * Sizes the timeline from half the screen width and the video duration.
     */
    public final void setupTimeline() {
        applyTimelineWidth(CoreUtils.getMetrics().widthPixels / 2, thumbNailLines, duration, timelineScrollView);
    }

    /**
     * Completes setup once the timeline exists. Subtitle ranges are pushed to the timeline, the
     * guide is shown when enabled, isReady is set, the sticker at initialPosition is selected, and
     * a deferred addItem is replayed.
     */
    public final void enableEditing() {
        syncSubtitles(items);
        StickerInfo selected = this.currentItem;
        if (selected != null) {
            this.thumbNailLines.selectSubInfo(selected.getId());
        }
        // The guide popup is shown only when the notice flag is set and not in insert mode; insert
        // mode clears the flag instead.
        if (AppConfigStore.isNoticeEnabled() && !insertMode) {
            RangSeekBarBase seekBar = this.thumbNailLines;
            PopupHelper.showPopup(seekBar, true, true, 120, true, seekBar.getpadding(), () -> onGuideDismissed(),
                    R.string.drag_thumb_for_insert_sticker, 0.5);
        } else if (insertMode) {
            AppConfigStore.clearNoticeFlag();
        }
        isReady = true;
        updateSelectionAt(initialPosition);
        if (pendingShow) {
            addItem();
        }
    }

    public void showPlayIcon() {
        setPlayIcon(R.drawable.vepub_edit_music_play);
    }

    /**
     * Closes the style menu as a cancel. In insert mode with nothing changed, it leaves the
     * editor. Otherwise a new sticker is dropped from the timeline, while an edited sticker is
     * restored from the copy kept in item.
     */
    @Override
    public void hideSpecialMenu() {
        // keepOpen blocks this exit once a range was dragged, even when the lists still compare
        // equal.
        if (insertMode && !keepOpen && CommonStyleUtils.isEqual(items, EditData.getInstance().getStickersClipped())) {
            exitEditor(false);
            player.onBack();
        } else {
            View view = activeRotate;
            if (view != null) {
                if (findStickerById(view.getId()) == null) {
                    thumbNailLines.removeSubInfo(activeRotate.getId());
                }
                activeRotate.recycle();
                activeRotate = null;
                container.removeAllViews();
            }
            hideToolbar();
            // A new sticker that was never saved loses its timeline entry, and the selection moves
            // to whatever lies at the playhead.
            if (addingMode) {
                thumbNailLines.cancelSelection();
                StickerInfo selected = this.currentItem;
                if (selected != null) {
                    thumbNailLines.removeSubInfo(selected.getId());
                }
                selectedId = -1;
                updateSelectionAt(player.getCurrentPosition());
            } else {
                // Restores the sticker edited through editItem from its saved copy.
                StickerInfo backup = this.item;
                if (backup != null) {
                    addOrUpdateSticker(backup);
                }
            }
            StickerDataAdapter data = this.dataAdapter;
            if (data != null) {
                data.restoreChecked();
            }
            addingMode = false;
        }
    }

    /**
     * Resets the selection, moves the timeline to initialPosition and reruns enableEditing.
     */
    public final void restartEditing() {
        selectedId = -1;
        onSeek(initialPosition, false);
        enableEditing();
    }

    /**
     * Replaces the timeline's entries with one start..end range per sticker, in list order, keyed
     * by sticker id.
     */
    public final void syncSubtitles(List<StickerInfo> infos) {
        ArrayList<SubInfo> subInfos = new ArrayList<>();
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            subInfos.add(new SubInfo(infos.get(i).getStart(), infos.get(i).getEnd(), infos.get(i).getId()));
        }
        thumbNailLines.setSubInfos(subInfos);
    }

    @Override
    public boolean isAiAvailable() {
        return false;
    }

    /**
     * When the add button reads the R.string.right text it starts a new sticker. Otherwise it
     * finishes the session: it stops playback, closes edits, commits a pending add, saves through
     * onSure and tells the player.
     */
    @Override
    public void addSubtitle() {
        if (context.getString(R.string.right).equals(addButton.getText().toString())) {
            addItem();
        } else {
            stopPlayback();
            clearActiveSticker();
            if (adapter.getChecked() >= 0) {
                // A pending add is committed only when a list row is checked; onSure below commits
                // it in any case through exitEditor(true).
                if (addingMode) {
                    commitSticker();
                }
                resetToolbar();
            }
            onSure();
            resetToolbar();
            player.onSure();
        }
    }

    /**
     * Shows the overlay for currentItem. An existing overlay with the same id in container is
     * reused; otherwise a new one is created and attached 100 ms later. Then the change and delete
     * callbacks are hooked up and its controls are turned on.
     */
    public final void bindSelectedSticker() {
        StickerInfo selected = this.currentItem;
        if (selected != null) {
            SinglePointRotate rotate = (SinglePointRotate) MediaUtils.findChild(container, selected.getId());
            activeRotate = rotate;
            if (rotate == null) {
                activeRotate = createRotateView(this.currentItem);
                // The overlay is already held in activeRotate before attachRotateView adds it to
                // container.
                container.postDelayed(() -> attachRotateView(), 100L);
            } else {
                rotate.setVisibility(View.VISIBLE);
                activeRotate.resetControl();
            }
            if (!isEditing) {
                checkStyleItem(this.currentItem);
            }
            SinglePointRotate rotate1 = activeRotate;
            if (rotate1 != null) {
                rotate1.setViewListener(new SinglePointRotate.ViewListener() {
                    // Rotation and size changes go straight into the stored sticker in items,
                    // except during the add flow, where isEditing keeps them on currentItem only.
                    @Override
                    public void onChanged(SinglePointRotate rotate) {
                        if (!isEditing) {
                            int index = findStickerIndex(rotate.getId());
                            if (index >= 0 && index < items.size()) {
                                StickerInfo info = items.get(index);
                                info.setRotateAngle(rotate.getRotateAngle());
                                info.setDisf(rotate.getDisf());
                            }
                        }
                    }

                    // Deleting through the overlay removes the sticker and its view and returns to
                    // the idle toolbar.
                    @Override
                    public void onDelete(SinglePointRotate rotate) {
                        removeStickerById(rotate.getId());
                        container.removeView(rotate);
                        showTransientPanel();
                        EditCallback editCallback = StickerFragment.this.editCallback;
                        if (editCallback != null) {
                            editCallback.onEditStateChanged(true);
                        }
                        addingMode = false;
                        resetToolbar();
                    }
                });
                activeRotate.setControl(true);
            }
        }
    }

    /**
     * Writes the overlay's position, center, rotation, size and shadow into currentItem as
     * fractions of the container size. It then puts the sticker into items, replacing the entry
     * with the same id or appending a new one, and rebuilds the list with it checked.
     */
    public final void saveRotateState(boolean refreshPlayer) {
        View view = activeRotate;
        if (view != null) {
            double width = viewWidth + 0.0;
            double height = viewHeight + 0.0;
            // Example: a left edge of 270 px in a 1080 px wide container is stored as 0.25.
            Double left = view.getLeft() / width;
            Double top = activeRotate.getTop() / height;
            float[] center = {(float) (activeRotate.getCenter().x / width), (float) (activeRotate.getCenter().y / height)};
            currentItem.setLeft(left);
            currentItem.setTop(top);
            currentItem.setRotateAngle(activeRotate.getRotateAngle());
            currentItem.setCenterxy(center);
            currentItem.setDisf(activeRotate.getDisf());
            currentItem.setShadowColor(activeRotate.getShadowColor());
        }
        thumbNailLines.updateTimeRange(currentItem.getId(), currentItem.getStart(), currentItem.getEnd());
        int index = findStickerIndex(currentItem.getId());
        if (index > -1) {
            items.set(index, currentItem);
        } else {
            // A sticker new to items goes at the end until a later sort reorders the list.
            items.add(currentItem);
            index = items.size() - 1;
        }
        adapter.addAll(items, index);
        updateButtons(currentItem);
        // With refreshPlayer, playback is paused and restarted so the new layer shows, and the
        // timeline selection is dropped.
        if (refreshPlayer) {
            MediaPlayerControl player = this.player;
            if (player != null) {
                player.pause();
                this.player.start();
                thumbNailLines.cancelSelection();
            }
        }
    }

    /**
     * Rejects positions in the final margin before the end. The margin is 1/20 of the usable
     * length, capped at 500 ms; negative positions count as 0.
     */
    public final boolean isInsertable(int position, boolean showToast) {
        int pos = Math.max(position, 0);
        int limit = player.getDuration() - 10;
        // Example: a duration of 20010 gives a limit of 20000 and a margin of 500, so positions
        // above 19500 fail; a duration of 4010 gives a margin of 200, so positions above 3800
        // fail.
        if (pos > limit - Math.min(limit / 20, 500)) {
            if (showToast) {
                onToast(R.string.addsticker_video_between_failed);
            }
            return false;
        }
        return true;
    }

    /**
     * A non-null callback turns exitEditor into a no-op and receives 1 when changes are discarded.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Must be called before the view is created, because init reads this container's size and the
     * overlays are added to it.
     */
    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    /**
     * Drops the timeline selection and rebuilds the list with nothing checked, as long as the
     * timeline view exists.
     */
    public void refreshStickers() {
        ThumbNailLines lines = this.thumbNailLines;
        if (lines != null) {
            lines.cancelSelection();
            adapter.addAll(items, -1);
        }
    }

    /**
     * Changes the play button icon when the button exists.
     */
    public final void setPlayIcon(@DrawableRes int iconRes) {
        ImageView icon = this.playerStateIcon;
        if (icon != null) {
            icon.setImageResource(iconRes);
        }
    }

    /**
     * Moves the timeline and the sticker list to position as a seek that did not come from the
     * user.
     */
    public void seekPlayerTo(int position) {
        seekTimelineTo(position, false);
    }
}
