/*
 * Runs the subtitle editor over a video preview. It loads caption items from the shared EditData,
 * shows them on a scrolling thumbnail timeline and in a list, and lets the user add, retime,
 * restyle, move or delete them through a canvas overlay and a set of sub-panels. It can also
 * create captions by speech recognition and attach text-to-speech dubbing audio to a caption.
 * Set-up runs in this order: onCreate reads the arguments and the audio list, onCreateView records
 * initialPosition, and onViewCreated calls initView and then init before it posts syncTimeline,
 * which sets editorReady. Most methods share items, currentItem and flags such as addingSubtitle,
 * selectedId and editorReady, and background callbacks reach the views through mainHandler. On
 * leaving, the fragment either writes the live items back (saveData) or puts back the copies taken
 * at load time (applyAndExit, restoreData).
 */
package net.dalrivio.publik.fragment;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditData;
import app.editor.VideoEditorView;

import c7.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;

import app.watermark.AudioRecognizer;

import hb.DubbingCallback;
import hb.DubbingHelper;
import hb.ErrorMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.SubtitleAdapter;
import net.dalrivio.publik.fragment.subtitle.FlowerFragment;
import net.dalrivio.publik.fragment.subtitle.FontFragment;
import net.dalrivio.publik.fragment.subtitle.SubtitleAnimFragment;
import net.dalrivio.publik.fragment.subtitle.SubtitleBubbleFragment;
import net.dalrivio.publik.fragment.subtitle.SubtitlePositionFragment;
import net.dalrivio.publik.fragment.subtitle.SubtitleStyleFragment;
import net.dalrivio.publik.model.AnimInfo;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.model.bean.FindText;
import net.dalrivio.publik.model.flower.Flower;
import net.dalrivio.publik.tts.AudioPlayer;
import net.dalrivio.publik.tts.SpeakerAdapter;
import net.dalrivio.publik.ui.CaptionDrawRect;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.utils.CommonStyleUtils;

import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.RecognitionTask;
import app.media5.TimeFormatter;

import callback.ScrollChangeListener;
import callback.ViewTouchListener;

import za.InputListener;
import za.KeyboardLayoutHelper;
import za.ResultCallback;

/**
 * Edits WordInfoExt captions through a SubtitleAdapter list, with an AudioRecognizer as the model
 * used for automatic recognition.
 */
public class SubtitleFragment
        extends SSBaseFragment<WordInfoExt, SubtitleAdapter, AudioRecognizer> {

    /**
     * Bundle key under which newInstance stores the extra argument.
     */
    public static final String ARG_EXTRA = StringDecoder.decode("", "");
    /**
     * Bundle key under which newInstance stores the audio path; onCreate reads it back into
     * audioPath.
     */
    public static final String ARG_MEDIA_PATH = StringDecoder.decode("", "");
    /**
     * Set when recognition reports the server-error message, and checked by canRecognize. Because
     * the field is static, it stays set for every later instance in the same process.
     */
    public static boolean serverError = false;
    public static float[] cachedPoints = null;
    public View rootView;
    public KeyboardLayoutHelper keyboardLayoutListener;
    public View saveButton;
    public CaptionDrawRect captionDrawRect;
    public ResultCallback onSubtitleChangeListener;
    public View locationView;
    public SceneSource sceneSource;
    public SubtitleBubbleFragment bubbleFragment;
    public LinearLayout speakerLayout;
    public SpeakerAdapter speakerAdapter;
    public RecognitionTask textRecognizer;
    public RecyclerView speakerRecyclerView;
    public DubbingHelper dubbingHelper;
    public SubtitleAnimFragment animFragment;
    public AudioPlayer audioPlayer;
    public FlowerFragment flowerFragment;
    public TextView bottomTitleView;
    public ya.PreviewHelper previewHelper;
    public ImageView cancelButton;
    public FontFragment fontFragment;
    public ImageView sureButton;
    public LinearLayout tmpBar;
    public SubtitleStyleFragment styleFragment;
    public SubtitlePositionFragment positionFragment;
    /**
     * Dubbing clips, each tied to a caption through a matching id. syncMusic pushes the whole list
     * into virtualVideo, and saveData and applyAndExit write it back to EditData.
     */
    public ArrayList<AudioInfo> audioInfoList;
    public DisplayMetrics displayMetrics;
    public int speakerId;
    public View contentView;
    public VirtualVideo virtualVideo;
    public EditText subtitleEditText;
    public RadioGroup menuRadioGroup;
    public FrameLayout previewContainer;
    public VirtualVideoView videoView;
    public ImageView clearButton;
    public String audioPath = null;
    public final String defaultTag = StringDecoder.decode("", "");
    /**
     * What codes dispatched by mainHandler. MSG_AUDIO_START and MSG_AUDIO_END come from the
     * AudioPlayer callbacks, the MSG_DUB codes come from DubbingHelper and the confirm dialog, and
     * MSG_SUBMIT and MSG_REFRESH are the 150 ms delayed submit actions.
     */
    public final int MSG_EDIT_PENDING = 5665;
    public final int MSG_TIMEOUT = 5701;
    public final int MSG_HIDE = 5691;
    public final int MSG_NOTIFY_DATA = 5693;
    public final int MSG_SUBMIT = 100;
    public final int MSG_REFRESH = 101;
    public final int MSG_DUB_SUCCESS = 71357;
    public final int MSG_DUB_PROMPT = 52701;
    public final int MSG_DUB_ERROR = 315310;
    public final int MSG_AUDIO_START = 71358;
    public final int MSG_AUDIO_END = 71359;
    public final int MSG_DUB_RESET = 71360;
    /**
     * Set when a caption's range handles are dragged on the timeline. checkExit treats it as a
     * change even when the words compare equal, and releaseEditing clears it.
     */
    public boolean dragging = false;
    /**
     * Placeholder size only; init replaces both values with the preview container's measured size.
     */
    public int canvasWidth = 1024;
    public int canvasHeight = 1024;
    public boolean playButtonVisible = false;
    /**
     * Set when startNewSubtitle is called before editorReady. syncTimeline then calls addItem once
     * the timeline is built.
     */
    public boolean pendingAdd = false;
    public List<Scene> sceneList = null;
    /**
     * Copy of the last edited caption with its text replaced by the hint, built in clearSelection.
     * addItem passes it to startNewSubtitle, which only uses whether it is null.
     */
    public WordInfoExt initialItem = null;
    /**
     * Id of the caption whose canvas seekCurrent currently has open, or -1. lastSelectedId is the
     * id updateSelectedItem last selected; resetting it to -1 forces the next update to reselect,
     * even for the same caption.
     */
    public int selectedId = -1;
    public int lastSelectedId = -1;
    /**
     * When true, the next updateCanvasRect(false) skips re-placing the frame, and that call clears
     * the flag again.
     */
    public boolean skipRefresh = false;
    public boolean stopSeekNeeded = false;
    /**
     * Set by addSubtitle so that the final save does not record replaceWord entries in
     * EditHistory.
     */
    public boolean skipEditHistory = false;

    /**
     * Callbacks from the position panel. Each one changes the caption's show rect, re-renders the
     * caption and redraws the preview frame at the current time, so the new placement shows while
     * playback is paused.
     */
    public SubtitlePositionFragment.PositionListener positionListener = new SubtitlePositionFragment.PositionListener() {

        @Override
        public void onChangePosition(int pos) {
            RectF rectF = currentItem.getShowRectF();
            currentItem.refreshShowRect(SubtitlePositionFragment.getFixCenter(rectF, pos));
            refresh();
            previewHelper.updatePreview(player.getCurrentPosition());
        }

        @Override
        public void onMove(float dx, float dy) {
            RectF rectF = currentItem.getShowRectF();
            rectF.offset(dx, dy);
            currentItem.refreshShowRect(rectF);
            refresh();
            previewHelper.updatePreview(player.getCurrentPosition());
        }
    };
    /**
     * True during a timeline handle drag. updateSelectedItem returns at once while it is set, so
     * the drag's own seeks do not change the selection.
     */
    public boolean ignoreSeek = false;
    /**
     * True while the edit menu is open for a caption. updateSelectedItem then leaves the selection
     * alone unless the canvas is in canvasEdit mode.
     */
    public boolean editingCaption = false;

    public FontFragment.FontSelectListener fontListener = new FontFragment.FontSelectListener() {
        @Override
        public String getSelectedFont() {
            return currentItem.getCaptionItem().getFontFile();
        }

        @Override
        public void onFontSelected(String fontName) {
            currentItem.getCaptionItem().setFontFile(fontName);
            refresh();
        }
    };

    /**
     * Length of the video in ms, set from the player in init. toThumbPx divides by it, so it must
     * stay above zero.
     */
    public int videoDuration = 1000;
    /**
     * Set by init when an automatic add was requested but a caption already covers
     * initialPosition. startNewSubtitle then swaps the add bar for the edit menu once and clears
     * it.
     */
    public boolean pendingFirstAdd = false;
    /**
     * While true, the preview listener ignores player callbacks and onBackPressed returns -1.
     */
    public boolean playerBusy = false;
    /**
     * True between syncTimeline and releaseEditing or onDestroy. Scroll-driven seeking and
     * startNewSubtitle only act while it is set.
     */
    public boolean editorReady = false;
    /**
     * Chooses the thumbnail source in initView: the player's video when true, otherwise the scenes
     * or a single scene built from audioPath.
     */
    public boolean hasCachedVideo = false;
    /**
     * Last list position returned by adapter.updateSelection. seekAndUpdateTime scrolls the list
     * only when this value changes.
     */
    public int lastSegment = 0;
    /**
     * True from startNewSubtitle until the new caption is committed or discarded. While it is set,
     * submit, back, touch and play actions finish or cancel the add instead of acting on a
     * selected caption.
     */
    public boolean addingSubtitle = false;
    /**
     * seekingFlag is true while paused and lets addItem start a new caption. seekPending is true
     * while playing; it stops updateSelectedItem from toggling the add button and stops
     * onScrollEnd from setting seekingFlag again.
     */
    public boolean seekingFlag = true;
    public boolean seekPending = false;
    /**
     * True when the scenes hold no video media, or when recognition reports the no-audio message.
     * onResume turns recognition back on while it is set.
     */
    public boolean noVideoTrack = false;
    /** The timeline moves with the user's scroll rather than with the player. */
    public boolean userScrolling = false;
    /** The strip shows the scenes' own thumbnails (no cached video). */
    public boolean usingVideoScene = false;
    /** The item as it was when editing began, put back when the edit is cancelled. */
    public WordInfoExt originalItem;
    /** The host's request; 1002 offers text-to-speech dubbing. */
    public int requestCode;
    public View loadingView;
    /** The host's track selector, switched off while a caption is edited. */
    public View trackSelection;
    /**
     * Starts as whether recognizer credentials exist. It is cleared after a recognition run or an
     * error, and set again by restoreData, by onResume when noVideoTrack is set, and by
     * finishSubtitleEdit.
     */
    public boolean recognizerReady = AudioRecognizer.hasCredentials();
    /**
     * Set by markFromExternal. canRecognize returns false for as long as it is set.
     */
    public boolean externallyModified = false;
    /**
     * Voice value last chosen in the speaker list. It is compared with an existing AudioInfo's
     * font name to decide whether a caption needs dubbing again.
     */
    public String fontName = "";

    public View.OnClickListener playClickListener = view -> onPlayClick(view);

    /**
     * Keeps the player, time label, list and preview in step with the thumbnail scroll view. Each
     * handler reads the time through getScrollTime and clamps it to [0, duration]; for example,
     * with a 10000 ms video a progress of 10450 seeks to 10000.
     */
    public ScrollChangeListener timelineScrollListener = new ScrollChangeListener() {
        @Override
        public void onScrollChanged(View view, int x, int oldX, boolean fromUser) {
            int time = getScrollTime();
            thumbNailLines.setProgress(time);
            if (usingVideoScene) {
                thumbNailLines.redraw();
            }
            int max = Math.max(0, Math.min(player.getDuration(), time));
            // Seeks only for scrolls not made by the user, or while the user drags the strip with
            // the player paused. A successful seek clears both seekingFlag and seekPending.
            if (editorReady && (!fromUser
                    || thumbNailLines.dragging && !player.isPlaying())) {
                player.seekTo(max);
                seekAndUpdateTime(max, false);
                updatePreviewAt(max);
                seekingFlag = false;
                seekPending = false;
            }
        }

        @Override
        public void onScrollBegin(View view, int x, int oldX, boolean fromUser) {
            int time = getScrollTime();
            // Pauses and seeks at the start of a scroll, but for user scrolls only when pressed
            // thumb 0 is active and nothing is playing.
            if (editorReady && (!fromUser
                    || thumbNailLines.getPressedThumb() == 0
                    && !player.isPlaying())) {
                pausePlayer();
                player.seekTo(time);
                seekAndUpdateTime(time, false);
            }
        }

        @Override
        public void onScrollEnd(View view, int x, int oldX, boolean fromUser) {
            int time = getScrollTime();
            thumbNailLines.setProgress(time);
            // seekingFlag is restored only when no play-started seek is pending, so addItem stays
            // blocked while playback runs.
            if (!seekPending) {
                seekingFlag = true;
            }
            int max = Math.max(0, Math.min(player.getDuration(), time));
            if (editorReady) {
                if (!fromUser || thumbNailLines.getPressedThumb() == 0
                        && !player.isPlaying()) {
                    player.seekTo(max);
                    updatePreviewAt(max);
                }
                seekAndUpdateTime(max, false);
                thumbNailLines.invalidate();
            }
            // After the first scroll end, getScrollTime reads the scroll view's progress instead
            // of the player position for the rest of the session.
            if (!userScrolling) {
                userScrolling = true;
            }
        }

        private int getScrollTime() {
            return userScrolling ? timelineScrollView.getProgress() : player.getCurrentPosition();
        }
    };

    public boolean textWatcherEnabled = false;
    public boolean textChangeEnabled = true;
    public TextWatcher subtitleTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Both flags must be on. enterEditMode sets textWatcherEnabled and reloadPanelState
            // clears it, while loadItem switches textChangeEnabled off briefly during its backup.
            if (textWatcherEnabled && textChangeEnabled) {
                if (currentItem != null && keyboardLayoutListener != null
                        && keyboardLayoutListener.isEnabled()) {
                    // An empty field falls back to the hint, so the caption is never rendered with
                    // empty text. remeasure then recomputes the caption's layout for the new text.
                    if (charSequence.length() <= 0) {
                        currentItem.setText(subtitleEditText.getHint().toString());
                    } else {
                        String changedText = charSequence.toString();
                        currentItem.setText(changedText);
                    }
                    currentItem.remeasure();
                }
            }
        }
    };

    /**
     * Posted by scheduleShowInput. It re-attaches the watcher, opens the keyboard and puts the
     * cursor at the end of the text unless the field holds the hint string.
     */
    public Runnable showInputRunnable = new Runnable() {
        @Override
        public void run() {
            addTextWatcher();
            InputUtls.showInput(subtitleEditText);
            String word = subtitleEditText.getText().toString();
            if (!getString(R.string.sub_hint).equals(word)) {
                subtitleEditText.setSelection(word.length());
            }
        }
    };

    public View.OnClickListener clearTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            subtitleEditText.setText("");
        }
    };

    /**
     * Handles drags of a caption's range on the thumbnail strip. onProgressUpdate tracks the live
     * start and end while the finger moves, and onTouchUp writes them into the caption and any
     * dubbing clip with the same id, then rebuilds the list and the selection.
     */
    public app.dialog.TouchProgressListener touchProgressListener = new app.dialog.TouchProgressListener() {
        public boolean updatedWord;
        public boolean seekStarted;
        public int startTimeMs;
        public int itemId;
        public int endTimeMs;
        public int previousTime;

        @Override
        public void onProgressUpdate(int id, int start, int end) {
            captionDrawRect.setVisibility(View.GONE);
            previousTime = startTimeMs;
            seekStarted = false;
            dragging = true;
            // Converts the raw start into a time the editor accepts before it is stored.
            // previousTime keeps the old start so the arrows below can show the direction of the
            // drag.
            int correctTimeStamp = player.getEditor().getCorrectTimeStamp(start);
            if (player != null) {
                int progress = timelineScrollView.getProgress();
                int pressedThumb = thumbNailLines.getPressedThumb();
                // Thumbs 1 and 2 seek the player to the scroll progress. Any other thumb seeks
                // only when it is 0, and marks seekStarted so that onTouchUp seeks again and the
                // direction arrows are used.
                if (pressedThumb != 1 && pressedThumb != 2) {
                    ignoreSeek = true;
                    if (pressedThumb == 0) {
                        player.seekTo(progress);
                        updateTimeLabel(progress);
                    }
                    seekStarted = true;
                } else {
                    ignoreSeek = true;
                    player.seekTo(progress);
                    updateTimeLabel(progress);
                }
            }
            this.itemId = id;
            startTimeMs = correctTimeStamp;
            endTimeMs = end;
            int index = findSubtitleIndex(id);
            if (index >= 0) {
                WordInfoExt item = items.get(index);
                // On the first update of a drag only, the caption's timeline is widened to the
                // whole video, so the preview can show it at any time the drag seeks to.
                // updatedWord keeps this from repeating on every move.
                if (item != null && itemId == item.getId() && !updatedWord) {
                    currentItem = item;
                    item.getCaptionExt().setTimeline(MediaUtils.msToSeconds(0), MediaUtils.msToSeconds(player.getDuration()));
                    item.remeasure();
                    videoView.refresh();
                    items.set(index, item);
                    updatedWord = true;
                }
            }
            if (seekStarted) {
                // The arrows point the way the start moved. For example, a start moving from 2000
                // to 2400 shows the right arrow, and an equal start changes neither arrow.
                if (correctTimeStamp > previousTime) {
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.VISIBLE);
                } else if (correctTimeStamp < previousTime) {
                    $(R.id.arrow_left).setVisibility(View.VISIBLE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onDown() {
            userScrolling = true;
            pausePlayer();
        }

        @Override
        public void onTouchUp() {
            StringDecoder.decode("", "");
            captionDrawRect.setVisibility(View.VISIBLE);
            if (seekStarted) {
                player.seekTo(timelineScrollView.getProgress());
                $(R.id.arrow_left).setVisibility(View.GONE);
                $(R.id.arrow_right).setVisibility(View.GONE);
            }
            ignoreSeek = false;
            int time = player.getCurrentPosition();
            int index = findSubtitleIndex(itemId);
            new StringBuilder().append(StringDecoder.decode("", "")).append(itemId)
                    .append(" ").append(index).append(StringDecoder.decode("", ""))
                    .append(items);
            if (index >= 0) {
                WordInfoExt item = items.get(index);
                if (item != null && itemId == item.getId()) {
                    player.pause();
                    // Applies the final range; the caption extension takes seconds, so 2500 ms
                    // becomes 2.5. Pausing first and seeking back to the saved time keeps the
                    // preview on the frame the user was on.
                    item.getCaptionExt().setTimeline(MediaUtils.msToSeconds(startTimeMs), MediaUtils.msToSeconds(endTimeMs));
                    item.remeasure();
                    videoView.refresh();
                    currentItem = item;
                    items.set(index, item);
                    seekToTime(time);
                }
            }
            // A dubbing clip for the dragged caption moves with it and gets the same start and
            // end, then the video's music is rebuilt.
            if (audioInfoList != null) {
                for (int i = 0; i < audioInfoList.size(); i++) {
                    AudioInfo audioInfo = audioInfoList.get(i);
                    if (audioInfo.getId() == currentItem.getId()) {
                        audioInfo.setStartRecordTime(startTimeMs);
                        audioInfo.setEndRecordTime(endTimeMs);
                        audioInfo.syncMusicLine();
                        syncMusic();
                    }
                }
            }
            // Re-sorts the captions, because a drag can change their order. The moved caption
            // stays checked only if the playhead still lies inside its new range; for example, a
            // caption moved to 5000–8000 with the playhead at 3000 clears the selection.
            Collections.sort(items);
            int checked = findSubtitleIndex(itemId);
            if (checked >= 0) {
                WordInfoExt item = items.get(checked);
                if (item.getStart() > time || time > item.getEnd()) {
                    checked = -1;
                }
            }
            adapter.setItems(items, checked);
            // Clears the per-drag state so the next drag starts over.
            itemId = 0;
            updatedWord = false;
            if (checked >= 0) {
                updateSelectedItem(time, checked);
            } else {
                showEmptyState();
            }
        }
    };

    public boolean moveItemEnabled = true;
    public int initialPosition = 0;
    public boolean autoAddRequested = false;

    public Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            LogUtil.i(TAG,
                    StringDecoder.decode("", "") + message.what
                    + StringDecoder.decode("", "") + active);
            switch (message.what) {
                case MSG_SUBMIT:
                    clearSelection();
                    break;
                // Reached through scheduleRefreshDelayed when a caption is submitted with an empty
                // field. An existing caption is deleted, and a caption still being added is
                // discarded through hideSpecialMenu.
                case MSG_REFRESH:
                    if (!addingSubtitle) {
                        deleteItem();
                    } else {
                        hideSpecialMenu();
                    }
                    break;
                case MSG_NOTIFY_DATA:
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_TIMEOUT:
                    onToast(R.string.timeout);
                    break;
                case MSG_DUB_PROMPT:
                    DialogUtils.showCancelableMessage(getContext(), R.string.dubbing_txt, view -> {
                        dubbingHelper.running = false;
                        hideSpeakerPanel();
                        DialogUtils.dismissLoading();
                    });
                    // falls through: the speaker list shows its loading state too
                case MSG_AUDIO_START:
                    speakerAdapter.setLoading(true);
                    break;
                case MSG_DUB_ERROR:
                    DialogUtils.dismissLoading();
                    hideSpeakerPanel();
                    break;
                case MSG_DUB_SUCCESS:
                    DialogUtils.dismissLoading();
                    textToMusicButton.setText(R.string.dubbed);
                    hideSpeakerPanel();
                    break;
                case MSG_AUDIO_END:
                    speakerAdapter.setLoading(false);
                    break;
                case MSG_DUB_RESET:
                    syncMusic();
                    break;
                default:
                    break;
            }
            // Returns false for every message.
            return false;
        }
    });

    public View.OnClickListener saveClickListener = view -> scheduleSubmit();

    /**
     * Touch handling for the timeline scroll view. Pressing down while a new caption is being
     * added commits it and returns to add mode before any seek; otherwise down, move and up each
     * seek to the clamped scroll progress.
     */
    public ViewTouchListener viewTouchListener = new ViewTouchListener() {
        @Override
        public void onActionDown() {
            stopSeekNeeded = false;
            userScrolling = true;
            pausePlayer();
            if (addingSubtitle) {
                addButton.setText(R.string.add_text);
                commitCurrentSubtitle();
                resetToAddMode();
            } else {
                int progress = timelineScrollView.getProgress();
                player.seekTo(progress);
                seekAndUpdateTime(progress, false);
            }
        }

        @Override
        public void onActionMove() {
            int progress = timelineScrollView.getProgress();
            int time = Math.max(0, Math.min(player.getDuration(), progress));
            player.seekTo(time);
            seekAndUpdateTime(time, false);
            updatePreviewAt(time);
        }

        @Override
        public void onActionUp() {
            // stopScroll halts any remaining fling, so the time read just after it is where the
            // strip stops. The preview is left alone while the canvas is in canvasEdit mode.
            stopSeekNeeded = true;
            timelineScrollView.stopScroll();
            int progress = timelineScrollView.getProgress();
            int time = Math.max(0, Math.min(player.getDuration(), progress));
            seekAndUpdateTime(time, false);
            if (!captionDrawRect.canvasEdit) {
                updatePreviewAt(time);
            }
        }
    };

    /**
     * A tap on the caption canvas reopens the keyboard only when the edit menu is visible and the
     * canvas controls are shown.
     */
    public CaptionDrawRect.ClickListener clickListener = new CaptionDrawRect.ClickListener() {
        @Override
        public void onClick(float x, float y) {
            if (specialMenuLayout.getVisibility() == View.VISIBLE
                    && captionDrawRect.isShowControl()
                    && captionDrawRect.isVisible()) {
                addTextWatcher();
                InputUtls.showInput(subtitleEditText);
            }
        }
    };

    /**
     * Player callbacks. The first start before editorReady rebuilds the timeline through
     * reloadAndRefresh, a stop moves to the end state, and each progress tick moves the timeline
     * and selection, unless playerBusy is set.
     */
    public VideoEditorView.PreviewListener previewListener = new VideoEditorView.PreviewListener() {
        @Override
        public void onPlayStart() {
            if (player != null) {
                player.onReady();
            }
            if (!playerBusy && !editorReady) {
                reloadAndRefresh();
            }
        }

        @Override
        public void onPlayStop() {
            if (!playerBusy) {
                resetToStart();
            }
        }

        @Override
        public void onPlayProgress(int currentMS, int max) {
            if (!playerBusy) {
                seekToTime(currentMS);
            }
        }
    };

    /**
     * Both set by markFinished. With markedFinished, new captions span the whole video, the frame
     * check is skipped, and leaving the edit menu goes straight to the exit check.
     */
    public boolean hideAnimButton = false;
    public boolean markedFinished = false;
    /**
     * Set by the loading dialog's cancel, so a result that arrives later is dropped. resumePending
     * marks a caption that was already selected while playing, so that it is selected again once
     * playback pauses.
     */
    public boolean recognitionCancelled = false;
    public boolean resumePending = false;

    /**
     * Applies style-panel changes to the current caption. Each setter is followed by refresh,
     * which re-renders the caption, and updateCanvasRect(true), which refits the selection frame
     * to the new text bounds.
     */
    public SubtitleStyleFragment.StyleListener styleListener = new SubtitleStyleFragment.StyleListener() {

        @Override
        public void applyStyle(style.SubtitleStyleInfo styleData) {
            if (currentItem != null) {
                currentItem.setStyleId(styleData.getId());
                CaptionItem captionItem = currentItem.getCaptionItem();
                captionItem.setBold(styleData.isBold());
                captionItem.setItalic(styleData.isItalic());
                captionItem.setTextColor(styleData.getTextColor());
                captionItem.setAlpha(styleData.getAlpha());
                captionItem.setBackgroundColor(styleData.getBackgroundColor());
                // A colour of 0 turns the outline or shadow off. The style's outline width is
                // divided by 5, so a width of 10 becomes 2.0.
                if (styleData.getOutlineColor() == 0) {
                    captionItem.setOutline(false);
                } else {
                    captionItem.setOutline(true);
                    captionItem.setOutlineColor(styleData.getOutlineColor());
                    captionItem.setOutlineWidth(styleData.getOutlineWidth() / 5f);
                }
                if (styleData.getShadowColor() == 0) {
                    captionItem.setShadow(false);
                } else {
                    // Passes the style's shadow offset as both the width and x arguments, and 0 as
                    // y, to the same four-argument setShadow that onShadow uses.
                    captionItem.setShadow(styleData.getShadowColor(), styleData.getShadowOffset(),
                            styleData.getShadowOffset(), 0);
                }
                captionItem.refreshEffect();
                refresh();
                updateCanvasRect(true);
            }
        }

        @Override
        public boolean isFlower() {
            if (currentItem == null) {
                return false;
            }
            return currentItem.getFlower() != null;
        }

        @Override
        public void onAlpha(float alpha) {
            if (currentItem != null) {
                currentItem.getCaptionItem().setAlpha(alpha);
                refresh();
                updateCanvasRect(true);
            }
        }

        @Override
        public void onBold(boolean bold) {
            if (currentItem != null) {
                currentItem.getCaptionItem().setBold(bold);
                refresh();
                updateCanvasRect(true);
            }
        }

        @Override
        public void onColor(int color) {
            if (currentItem != null) {
                currentItem.getCaptionItem().setTextColor(color);
                refresh();
                updateCanvasRect(true);
            }
        }

        @Override
        public void onItalic(boolean italic) {
            if (currentItem != null) {
                currentItem.getCaptionItem().setItalic(italic);
                refresh();
                updateCanvasRect(true);
            }
        }

        @Override
        public void onLabel(int color) {
            if (currentItem != null) {
                currentItem.getCaptionItem().setBackgroundColor(color);
                refresh();
                updateCanvasRect(true);
            }
        }

        @Override
        public void onShadow(int color, float widthPx, float x, float y, float alpha) {
            if (currentItem != null) {
                if (color == 0) {
                    currentItem.getCaptionItem().setShadow(false);
                } else {
                    currentItem.getCaptionItem().setShadow(color, widthPx, x, y);
                    currentItem.getCaptionItem().setShadowAlpha(alpha);
                }
                refresh();
                updateCanvasRect(true);
            }
        }

        @Override
        public void onSpacing(float wordKerning, float lineSpacing) {
            // Only remeasures the caption; this handler calls neither refresh nor
            // updateCanvasRect.
            CaptionItem captionItem = currentItem.getCaptionItem();
            captionItem.setLineSpacing(lineSpacing);
            captionItem.setWordKerning(wordKerning);
            currentItem.remeasure();
        }

        @Override
        public void onStroke(int color, float widthPx) {
            if (currentItem != null) {
                if (color == 0) {
                    currentItem.getCaptionItem().setOutline(false);
                } else {
                    currentItem.getCaptionItem().setOutline(true);
                    currentItem.getCaptionItem().setOutlineColor(color);
                    currentItem.getCaptionItem().setOutlineWidth(widthPx);
                }
                refresh();
                updateCanvasRect(true);
            }
        }

        @Override
        public void onUnderline(boolean underline) {
            currentItem.getCaptionItem().setUnderline(underline);
            refresh();
            updateCanvasRect(true);
        }
    };

    /**
     * Posted 60 ms after hideSpecialMenu, so seekCurrent re-opens the caption under the playhead
     * after the menu closes.
     */
    public Runnable delayedShowRunnable = new Runnable() {
        @Override
        public void run() {
            seekCurrent();
        }
    };

    /**
     * True while a KeyboardLayoutHelper is attached. The canvas edit button is ignored during that
     * time.
     */
    public boolean keyboardListening = false;
    /**
     * lastItem is the caption seekCurrent last opened; seekCurrent clears the selection once the
     * playhead leaves its range. When useCheckedItem is set, the next seekCurrent takes the list's
     * checked caption instead of searching by time, and finishEditing only offers to dub again
     * while it is set.
     */
    public WordInfoExt lastItem = null;
    public boolean useCheckedItem = false;
    public String originalText = null;

    public SubtitleFragment() {
    }

    /**
     * Packs the arguments into the fragment's Bundle; onCreate reads back only the audio path.
     */
    public static SubtitleFragment newInstance(String extra, String archivePath, boolean resetArch, boolean fromWeb,
                                               int autoAdd, String audioPath) {
        SubtitleFragment fragment = new SubtitleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EXTRA, extra);
        args.putString(ARG_MEDIA_PATH, audioPath);
        args.putBoolean(StringDecoder.decode("", ""), resetArch);
        args.putBoolean(StringDecoder.decode("", ""), fromWeb);
        args.putInt(StringDecoder.decode("", ""), autoAdd);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no speaker checked, the panel just closes. If the caption already has a dubbing clip,
     * the same voice closes the panel and a different voice replaces the clip. A caption without a
     * clip is dubbed fresh.
     */
    private void onSpeakerSureClick(View view) {
        if (speakerAdapter.getLastCheck() == -1) {
            hideSpeakerPanel();
            return;
        }
        for (int i = 0; i < audioInfoList.size(); i++) {
            AudioInfo audioInfo = audioInfoList.get(i);
            if (audioInfo.getId() == currentItem.getId()) {
                if (audioInfo.getFontName().equals(fontName)) {
                    hideSpeakerPanel();
                } else {
                    restartDubbing(true);
                }
                return;
            }
        }
        restartDubbing(false);
    }

    /**
     * While adding, the new caption is committed. While playing, the player pauses and adding is
     * allowed again. Otherwise playback starts, rewinding first when within 300 ms of the end; for
     * example, at 9800 of 10000 ms the player seeks to 0.
     */
    private void onPlayClick(View view) {
        if (addingSubtitle) {
            commitCurrentSubtitle();
            thumbNailLines.stopSelectAnim();
        } else if (player.isPlaying()) {
            seekingFlag = true;
            addButton.setEnabled(true);
            seekPending = false;
            pausePlayer();
        } else {
            if (Math.abs(player.getCurrentPosition() - player.getDuration()) < 300) {
                player.seekTo(0);
            }
            seekPending = true;
            seekingFlag = false;
            addButton.setEnabled(false);
            hideCanvasUi();
            start();
        }
    }

    private void onRecognitionCancel(DialogInterface dialog) {
        recognitionCancelled = true;
        model.stopRecognition();
    }

    /**
     * Ignored once the fragment is inactive or the user cancelled. A non-empty result turns each
     * text into a caption, which also adds it to items and the timeline, and then starts a
     * RecognitionTask on the list. Clearing recognizerReady allows one recognition run per
     * session.
     */
    private void onRecognitionResult(List<FindText.TextInfo> result, String err) {
        if (active && !recognitionCancelled) {
            if (result != null && result.size() > 0) {
                recognizerReady = false;
                updateSaveEnabled();
                long time = System.currentTimeMillis();
                int size = result.size();
                ArrayList<WordInfoExt> subtitleList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    subtitleList.add(createSubtitleFromText(result.get(i)));
                }
                (textRecognizer = new RecognitionTask(new SubtitleSuccessListener(this))).start(subtitleList);
                LogUtil.i(TAG,
                        StringDecoder.decode("", "") + size
                        + StringDecoder.decode("", "") + (System.currentTimeMillis() - time));
            } else {
                DialogUtils.dismissLoading();
                // The server-error message sets the static serverError and the no-audio message
                // sets noVideoTrack. Any other message, apart from one fixed string that leaves
                // both flags as they are, turns the recognizer off.
                if (!TextUtils.isEmpty(err)) {
                    if (TextUtils.equals(context.getString(R.string.auto_server_error), err)) {
                        serverError = true;
                    }
                    onToast(err);
                    if (!StringDecoder.decode("", "").equals(err)) {
                        if (getString(R.string.prompt_none_audio).equals(err)) {
                            noVideoTrack = true;
                        } else {
                            recognizerReady = false;
                        }
                    }
                    updateSaveEnabled();
                } else {
                    onToast(R.string.auto_recognition_failed);
                }
                player.getEditor().refresh();
            }
        }
    }

    /**
     * Hides the keyboard helper's root view before the panel for the checked menu item replaces
     * the current one.
     */
    private void onMenuChecked(RadioGroup group, int checkedId) {
        KeyboardLayoutHelper helper = keyboardLayoutListener;
        if (helper != null) {
            helper.setRootVisible(false);
        }
        swtichMenu(checkedId);
    }

    /**
     * Confirming an edit dubs the caption again with its new text. Confirming a delete drops the
     * caption's clips and rebuilds the music after 1 s through MSG_DUB_RESET.
     */
    private void onConfirmDialogClick(boolean isEdit, int id, DialogInterface dialog, int which) {
        if (isEdit) {
            restartDubbing(false);
        } else {
            if (audioInfoList != null && audioInfoList.size() > 0) {
                for (int i = 0; i < audioInfoList.size(); i++) {
                    if (audioInfoList.get(i).getId() == id) {
                        audioInfoList.remove(i);
                    }
                }
                mainHandler.sendEmptyMessageDelayed(MSG_DUB_RESET, 1000L);
            }
        }
    }

    public final List<PointF> getDrawPoints(CaptionExtObject captionObject) {
        return ya.WordInfoFactory.toPoints(captionObject, captionDrawRect);
    }

    /**
     * Selects the caption at time, with index as a hint, and updates the buttons. The add button
     * is enabled exactly when checkAddPosition passes for time. If the same caption is still
     * selected while playing, it sets resumePending and returns without touching the buttons;
     * after a pause that clears lastSelectedId, so the caption is selected again.
     */
    public final void updateSelectedItem(int time, int index) {
        WordInfoExt item = (WordInfoExt) MediaUtils.findItemAt(items, time, index);
        new StringBuilder().append(StringDecoder.decode("", "")).append(time)
                .append(" ").append(index).append(" ").append(item);
        if (ignoreSeek) {
            return;
        }
        if (!seekPending) {
            addButton.setEnabled(!isCanAdd(time));
        }
        if (editingCaption && !captionDrawRect.canvasEdit) {
            return;
        }
        if (item != null) {
            if (resumePending && !player.isPlaying()) {
                resumePending = false;
                lastSelectedId = -1;
            }
            if (item.getId() != lastSelectedId) {
                selectSubtitle(item);
            } else if (player.isPlaying()) {
                resumePending = true;
                return;
            }
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
            textToMusicButton.setEnabled(true);
            if (audioInfoList != null && currentItem != null) {
                for (int i = 0; i < audioInfoList.size(); i++) {
                    if (audioInfoList.get(i).getId() == currentItem.getId()) {
                        textToMusicButton.setText(R.string.dubbed);
                    }
                }
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * Maps a time in ms to a pixel offset on the strip. The ratio getThumbWidth() / videoDuration
     * is taken first and the product is cut to int.
     */
    public final int toThumbPx(long value) {
        return (int) (value * (thumbNailLines.getThumbWidth() / videoDuration));
    }

    public final void scrollTimelineTo(int targetPos) {
        timelineScrollView.scrollToPosition(targetPos, false);
    }

    /**
     * Debounces the empty-text submit: any pending MSG_REFRESH is removed, so only the last
     * request runs, 150 ms later.
     */
    public final void scheduleRefreshDelayed() {
        hideKeyboard();
        mainHandler.removeMessages(MSG_REFRESH);
        mainHandler.sendEmptyMessageDelayed(MSG_REFRESH, 150L);
    }

    /**
     * Only captions with animations are centred. A caption from 2000 to 5000 seeks to 3500 and
     * returns it; for any other caption nothing is seeked and -1 is returned.
     */
    public final int seekToItemCenter(WordInfoExt item) {
        if (player.isPlaying()) {
            pausePlayer();
        }
        if (item != null && item.getAnimMap() != null && item.getAnimMap().size() > 0) {
            int targetPos = item.getStart() + (item.getEnd() - item.getStart()) / 2;
            player.seekTo(targetPos);
            return targetPos;
        }
        return -1;
    }

    /**
     * The Glide request manager is tied to this fragment's lifecycle, so thumbnail loads stop with
     * it.
     */
    @Override
    public SubtitleAdapter createAdapter() {
        return new SubtitleAdapter(Glide.with(this));
    }

    /**
     * Previews the chosen voice on the current caption's text, stopping any dubbing already
     * running first. The false flag differs from the true that restartDubbing passes.
     */
    public final void applySpeaker(int position, Object value) {
        fontName = (String) value;
        speakerId = position;
        DubbingHelper helper = dubbingHelper;
        if (helper.dubbing) {
            helper.stopDubbing();
        }
        dubbingHelper.startDubbing(currentItem.getText(), false, fontName, "", "");
    }

    /**
     * The flag is not used here; the current caption is always loaded.
     */
    public final void loadCurrent(boolean addOperation) {
        loadItem(currentItem);
    }

    /**
     * Opens the edit menu for currentItem. The keyboard helper is attached before the watcher is
     * enabled, the player pauses only when no canvas selection is open, and the track selector is
     * disabled until add mode is restored. The font panel is shown first.
     */
    public final void enterEditMode(boolean addOperation, boolean showInput) {
        controlKeyboardLayout();
        textWatcherEnabled = true;
        if (player != null && selectedId == -1) {
            pausePlayer();
        }
        menuRadioGroup.setOnCheckedChangeListener((group, i) -> onMenuChecked(group, i));
        if (trackSelection != null) {
            trackSelection.setEnabled(false);
        }
        subtitleAddLayout.setVisibility(View.GONE);
        specialMenuLayout.setVisibility(View.VISIBLE);
        if (showInput) {
            scheduleShowInput();
        }
        loadCurrent(addOperation);
        updateCanvasRect(true);
        captionDrawRect.setShowControl(true);
        captionDrawRect.setVisibleUI(true);
        swtichMenu(R.id.subtitle_font);
    }

    /**
     * Binds the caption to the preview helper and fills the text field, showing an empty field
     * instead of the hint. EditHistory backs up the words before any change, then the canvas
     * callbacks are wired for this caption.
     */
    public final void loadItem(WordInfoExt item) {
        previewHelper.setItem(item);
        previewHelper.bindItem(item);
        String text = item.getText();
        if (TextUtils.equals(text, getString(R.string.sub_hint))) {
            setEditText("");
        } else {
            setEditText(text);
        }
        setTextChangeEnabled(false);
        app.edit.EditHistory.getInstance(getContext()).backupWords();
        showCaptionCallbacks();
        setTextChangeEnabled(true);
    }

    /**
     * Empty text goes through the delayed refresh, which deletes or discards the caption;
     * otherwise the edit is committed at once through clearSelection.
     */
    public final void handleSubmitClick() {
        if (TextUtils.isEmpty(subtitleEditText.getText().toString())) {
            scheduleRefreshDelayed();
        } else {
            clearSelection();
        }
    }

    /**
     * Builds the text-to-speech panel. AudioPlayer and DubbingHelper report through message codes
     * posted to mainHandler, which updates the speaker list and buttons. This panel exists only
     * when onViewCreated sees request code 1002 and dubbing is supported.
     */
    public final void initSpeakerPanel() {
        speakerAdapter = new SpeakerAdapter();
        (speakerRecyclerView = (RecyclerView) $(R.id.speaker_rv)).setAdapter(speakerAdapter);
        tmpBar = (LinearLayout) $(R.id.tmpBar);
        bottomTitleView = (TextView) $(R.id.tvBottomTitle);
        cancelButton = (ImageView) $(R.id.ivCancel);
        sureButton = (ImageView) $(R.id.ivSure);
        speakerLayout = (LinearLayout) $(R.id.speaker_layout);
        audioPlayer = new AudioPlayer(new hb.PlaybackCallback() {
            @Override
            public void onPlayStart() {
                mainHandler.sendEmptyMessage(MSG_AUDIO_START);
            }

            @Override
            public void onPlayStop() {
                mainHandler.sendEmptyMessage(MSG_AUDIO_END);
            }
        });
        dubbingHelper = new DubbingHelper(getContext(), audioPlayer, new DubbingCallback() {
            @Override
            public void onDubbingReady(boolean isSuccess) {
                if (isSuccess) {
                    mainHandler.sendEmptyMessage(MSG_DUB_PROMPT);
                }
            }

            @Override
            public void onDubbingError(int errorCode) {
                String message = ErrorMessages.getMessage(errorCode);
                DialogUtils.showMessage(getContext(), "", message, 0);
                mainHandler.sendEmptyMessage(MSG_DUB_ERROR);
            }

            @Override
            public void onDubbingSaved() {
                // Replaces any clip already stored for this caption. The new clip starts at the
                // caption's start, and its end is first set to the full video length in ms;
                // saveData and applyAndExit later recompute it from the clip's own length.
                AudioInfo audioInfo = new AudioInfo();
                for (int i = 0; i < audioInfoList.size(); i++) {
                    if (audioInfoList.get(i).getId() == currentItem.getId()) {
                        audioInfoList.remove(i);
                    }
                }
                audioInfo.setAudioInfoId(currentItem.getId());
                audioInfo.setStartRecordTime(currentItem.getStart());
                audioInfo.setEndRecordTime(MediaUtils.secondsToMs(virtualVideo.getDuration()));
                audioInfo.setAudiopath(dubbingHelper.outputPath);
                audioInfo.setText(currentItem.getText());
                audioInfo.setFontName(fontName);
                audioInfo.setSepakerId(speakerId);
                audioInfoList.add(audioInfo);
                syncMusic();
                DialogUtils.showMessage(getContext(), "", getString(R.string.dubbed_txt), 0);
                mainHandler.sendEmptyMessage(MSG_DUB_SUCCESS);
            }
        });
        speakerAdapter.setOnSpeakerSelectListener((position, value) -> applySpeaker(position, value));
        textToMusicButton.setOnClickListener(v -> showSpeakerPanel());
        sureButton.setOnClickListener(v -> onSpeakerSureClick(v));
        cancelButton.setOnClickListener(v -> hideSpeakerPanel());
    }

    /**
     * Pauses and refuses to open, with a toast, when the text-to-speech engine is not ready. For a
     * caption that is already dubbed, its stored speaker is checked and the list is locked;
     * otherwise no speaker is checked.
     */
    public final void showSpeakerPanel() {
        pausePlayer();
        if (!dubbingHelper.isReady()) {
            hideSpeakerPanel();
            onToast(R.string.vepub_tts_init_failed);
            return;
        }
        bottomTitleView.setText(R.string.speaker_bar_txt);
        tmpBar.setVisibility(View.GONE);
        speakerLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        speakerAdapter.addAll(hb.SpeakerProvider.loadSpeakers(getContext()));
        if (textToMusicButton.getText().equals(getString(R.string.dubbed))) {
            if (audioInfoList != null && currentItem != null) {
                for (int i = 0; i < audioInfoList.size(); i++) {
                    if (audioInfoList.get(i).getId() == currentItem.getId()) {
                        fontName = audioInfoList.get(i).getFontName();
                        speakerAdapter.setChecked(audioInfoList.get(i).getSepakerId());
                        speakerAdapter.setSelectable(false);
                        return;
                    }
                }
                speakerAdapter.setChecked(-1);
            }
        } else {
            speakerAdapter.setChecked(-1);
        }
    }

    /**
     * Lays out the timeline with half the screen width; on a 1080 px wide screen that is 540.
     */
    public final void setupTimeline() {
        applyTimelineWidth(displayMetrics.widthPixels / 2, thumbNailLines, videoDuration, timelineScrollView);
    }

    /**
     * Acts only when told playback is on, and then matches the icon and list to whether the player
     * is actually playing.
     */
    public void onPlayStateChanged(boolean isPlaying) {
        if (isPlaying) {
            if (player.isPlaying()) {
                start();
            } else {
                pausePlayer();
            }
        }
    }

    /**
     * Moves to the position the editor opened at, then builds the timeline.
     */
    public final void reloadAndRefresh() {
        onSeek(initialPosition, false);
        syncTimeline();
    }

    /**
     * Takes the caption's range from the timeline, since the user may have dragged it, and saves
     * it. If the save did not put the id into items, because the canvas had no list, the timeline
     * entry is removed so none is left without a caption.
     */
    public final void commitCurrentSubtitle() {
        if (currentItem == null) {
            return;
        }
        addingSubtitle = false;
        pausePlayer();
        int[] range = thumbNailLines.getSubInfoRange(currentItem.getId());
        if (range != null) {
            currentItem.setTimeline(range[0], range[1]);
        }
        commitItemChange(false, false);
        int endTime = currentItem.getEnd();
        thumbNailLines.updateTimeRange(currentItem.getId(), currentItem.getStart(), endTime);
        if (hasSubtitleId(currentItem.getId())) {
            thumbNailLines.updateSubText(currentItem.getId(), currentItem.getText());
        } else {
            thumbNailLines.removeSubInfo(currentItem.getId());
        }
    }

    /**
     * Checks whether a caption may start at time, after clamping it to at least 0. With duration
     * 60000, offset 0 and trim 2000, endTime is 57990: a time of 58000 fails the end check, and
     * 57700 passes it but fails the third check, whose limit is 0 + 57990 − min(2899, 500) =
     * 57490.
     */
    public final boolean checkAddPosition(int time, boolean needToast) {
        int max = Math.max(time, 0);
        int offset = EditData.getInstance().getOffset();
        if (max < offset) {
            if (needToast) {
                onToast(R.string.addsub_video_head_failed);
            }
            return false;
        }
        int trimDuration = EditData.getInstance().getTrimDuration();
        int endTime = player.getDuration() - 10 - trimDuration - offset;
        if (max > endTime) {
            if (needToast) {
                onToast(R.string.addsub_video_end_failed);
            }
            return false;
        }
        if (max > offset + endTime - Math.min(endTime / 20, 500)) {
            if (needToast) {
                onToast(R.string.addsub_video_between_failed);
            }
            return false;
        }
        return true;
    }

    /**
     * Every pause goes through here so that the play icon follows the player.
     */
    public final void pausePlayer() {
        player.pause();
        onPlayerPaused();
    }

    /**
     * Starting playback while a caption is selected, and not being added, returns to add mode;
     * otherwise the list is reloaded with its current checked item.
     */
    public final void start() {
        player.start();
        setPlayIcon(R.drawable.vepub_edit_music_pause);
        if (currentItem != null && !addingSubtitle) {
            resetToAddMode();
            return;
        }
        adapter.addAll(items, adapter.getChecked());
    }

    /**
     * Replaces any pending request; the delay lets the field get focus before the keyboard opens.
     */
    public final void scheduleShowInput() {
        mainHandler.removeCallbacks(showInputRunnable);
        mainHandler.postDelayed(showInputRunnable, 100L);
    }

    /**
     * Returns to the caption list and releases the dubbing engine, so showSpeakerPanel must check
     * readiness again next time.
     */
    public final void hideSpeakerPanel() {
        tmpBar.setVisibility(View.VISIBLE);
        speakerLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        dubbingHelper.release();
        speakerAdapter.clearSelection();
    }

    /**
     * Wires the canvas overlay for the current caption: edit (ignored while the keyboard helper is
     * attached), alignment, delete, and drag or rotate of the frame.
     */
    public final void showCaptionCallbacks() {
        captionDrawRect.setControlListener(new CaptionDrawRect.ControlListener() {
            @Override
            public void onEditClick() {
                if (!keyboardListening) {
                    editItem();
                } else {
                    LogUtil.i(TAG, StringDecoder.decode("", ""));
                }
            }

            @Override
            public void onAlignClick(int align) {
                if (currentItem != null) {
                    currentItem.getCaptionItem().setAlignment(align, align);
                    refresh();
                    updateCanvasRect(true);
                }
            }

            @Override
            public void onDeleteClick() {
                InputUtls.hideKeyboard(subtitleEditText);
                deleteItem();
            }
        });
        captionDrawRect.setRectListener(new CaptionDrawRect.RectChangeListener() {
            @Override
            public void onTouchStart() {
            }

            public float getViewWidth() {
                return previewContainer.getWidth();
            }

            public float getViewHeight() {
                return previewContainer.getHeight();
            }

            @Override
            public void onBeginTouch() {
            }

            @Override
            public void onEndTouch() {
                if (currentItem != null) {
                    currentItem.refreshCaption(false);
                }
            }

            @Override
            public boolean onRectChange(RectF rectF, float rotation) {
                if (currentItem != null) {
                    // Converts the frame from pixels to fractions of the preview container; a left
                    // edge at 270 on a 1080 px wide container becomes 0.25. Captions with
                    // key-frame animations are only re-rendered at touch end, through onEndTouch.
                    rectF.left /= getViewWidth();
                    rectF.top /= getViewHeight();
                    rectF.right /= getViewWidth();
                    rectF.bottom /= getViewHeight();
                    currentItem.setRotation(rotation);
                    currentItem.refreshShowRect(rectF);
                    List<AnimationObject> animationObjects = currentItem.getCaptionExt()
                            .getKeyFrameAnimateList();
                    if (animationObjects == null || animationObjects.size() <= 0) {
                        currentItem.refreshCaption(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Removes the caption only when the found index is within bounds, and returns that index
     * either way.
     */
    public final int removeItemById(int id) {
        int index = findSubtitleIndex(id);
        if (index > -1 && index <= items.size() - 1) {
            items.remove(index);
        }
        return index;
    }

    public final void removeCaptionObject(CaptionExtObject captionObject) {
        if (captionObject != null) {
            captionObject.removeListLiteObject();
            videoView.refresh();
        }
    }

    /**
     * Detaching the watcher matters: resetAfterDelay clears the field right after this, and an
     * attached watcher would write the hint into the caption.
     */
    public final void hideKeyboard() {
        InputUtls.hideKeyboard(subtitleEditText);
        subtitleEditText.removeTextChangedListener(subtitleTextWatcher);
    }

    /**
     * Forces the next update to reselect, and hides the canvas controls only when seekCurrent has
     * no caption open.
     */
    public final void resetCanvasState() {
        lastSelectedId = -1;
        if (selectedId == -1) {
            captionDrawRect.setShowControl(false);
            captionDrawRect.setVisibleUI(false);
        }
    }

    public final void showCanvasRect(WordInfoExt item, int time, boolean editable) {
        applyCanvasRect(item, time);
        captionDrawRect.setIsCanvasEditBtn(editable);
        captionDrawRect.setShowControl(true);
        captionDrawRect.setVisibleUI(true);
    }

    /**
     * Places the frame from the caption's rotation and outline points; time is not used.
     */
    public final void applyCanvasRect(WordInfoExt item, int time) {
        float rotateCaption = item.getCaptionExt().getRotateCaption();
        captionDrawRect.setAngle(rotateCaption);
        captionDrawRect.setDrawRect(getDrawPoints(item.getCaptionExt()));
    }

    /**
     * Re-enables the host's track selector, restores the add label and reloads the list, keeping
     * its checked position.
     */
    public void resetToAddMode() {
        if (trackSelection != null) {
            trackSelection.setEnabled(true);
        }
        addButton.setText(R.string.add_text);
        updateSaveEnabled();
        adapter.addAll(items, adapter.getChecked());
    }

    /**
     * Rebuilds the timeline entries from items and selects the current caption. This is where
     * editorReady becomes true, so a deferred add waiting in pendingAdd runs only now.
     */
    public final void syncTimeline() {
        ArrayList<SubInfo> subInfos = new ArrayList<>();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            WordInfoExt item = items.get(i);
            SubInfo subInfo = new SubInfo(item.getStart(), item.getEnd(), item.getId());
            subInfo.setStr(item.getText());
            subInfos.add(subInfo);
        }
        thumbNailLines.setSubInfos(subInfos);
        if (currentItem != null) {
            thumbNailLines.selectSubInfo(currentItem.getId());
        }
        thumbNailLines.setProgress(player.getCurrentPosition());
        editorReady = true;
        lastSelectedId = -1;
        updatePreviewAt(initialPosition);
        if (pendingAdd) {
            addItem();
        }
    }

    /**
     * Does nothing unless the canvas has a list. An existing caption is replaced in place, with
     * history skipped during the final save. A new caption is appended and recorded in
     * EditHistory. The list then checks the saved index.
     */
    public final void saveItemChange(boolean exit) {
        if (currentItem != null && captionDrawRect.getList() != null) {
            hideCanvasControls();
            int index = findSubtitleIndex(currentItem.getId());
            if (index > -1) {
                items.set(index, currentItem);
                if (!skipEditHistory) {
                    app.edit.EditHistory.getInstance(getContext()).replaceWord(currentItem);
                }
            } else {
                items.add(currentItem);
                index = items.size() - 1;
                app.edit.EditHistory.getInstance(getContext()).updateWord(currentItem);
            }
            adapter.addAll(items, index);
            updateDubbingButtons(currentItem);
        }
    }

    public final void setEditText(String word) {
        subtitleEditText.setText(word);
        subtitleEditText.setSelection(word.length());
    }

    public void setHasCachedVideo(boolean hasCachedVideo) {
        this.hasCachedVideo = hasCachedVideo;
    }

    /**
     * With useCheckedItem, the list's checked caption is taken once; otherwise the caption at the
     * playhead. A new caption opens on the canvas with the add bar showing. If the playhead has
     * left lastItem's range, the selection is cleared; for example, with lastItem at 2000–5000, a
     * position of 5000 clears it because the end is exclusive.
     */
    public final void seekCurrent() {
        int currentPosition = player.getCurrentPosition();
        WordInfoExt item;
        if (useCheckedItem) {
            useCheckedItem = false;
            if (items.size() < 1 || adapter.getChecked() < 0) {
                return;
            }
            item = items.get(adapter.getChecked());
        } else {
            item = (WordInfoExt) MediaUtils.findItemAt(items, currentPosition, -1);
        }
        if (adapter.getChecked() < 0 && item != null) {
            adapter.checkWord(item);
        }
        if (item != null) {
            if (selectedId != item.getId() && !captionDrawRect.canvasEdit) {
                lastItem = item;
                currentItem = item;
                editItem(false, item);
                specialMenuLayout.setVisibility(View.GONE);
                subtitleAddLayout.setVisibility(View.VISIBLE);
                captionDrawRect.setIsCanvasEditBtn(true);
                hideKeyboard();
            } else {
                WordInfoExt previous = lastItem;
                if (previous != null && (previous.getStart() > currentPosition || currentPosition >= lastItem.getEnd())) {
                    captionDrawRect.setIsCanvasEditBtn(false);
                    selectedId = -1;
                    lastItem = null;
                    clearSelection();
                    return;
                }
            }
            lastSelectedId = item.getId();
            selectedId = item.getId();
        } else {
            if (selectedId != -1) {
                clearSelection();
                selectedId = -1;
            }
            selectedId = -1;
            captionDrawRect.setIsCanvasEditBtn(false);
        }
    }

    public void setSubtitleChangeListener(ResultCallback listener) {
        onSubtitleChangeListener = listener;
    }

    /**
     * Scrolls the strip to the time's pixel offset, then updates the time label, timeline and
     * list.
     */
    @Override
    public void onSeek(int duration, boolean fromUser) {
        scrollTimelineTo(toThumbPx(duration));
        seekAndUpdateTime(duration, fromUser);
    }

    /**
     * Keeps the provider and takes its scene list once; later changes to the provider's list are
     * not read here.
     */
    public void setSceneSource(@NonNull SceneSource provider) {
        sceneSource = provider;
        sceneList = provider.getSceneList();
    }

    /**
     * Pauses, then selects the caption at the playhead, with checked as the index hint.
     */
    @Override
    public void applyItemChange(int checked, WordInfoExt item) {
        pausePlayer();
        updateSelectedItem(player.getCurrentPosition(), checked);
    }

    public SubtitleFragment setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    /**
     * Leaves without a prompt only when the captions equal EditData's clipped words and no handle
     * was dragged; otherwise the user must confirm dropping the changes.
     */
    public final void checkExit() {
        selectedId = -1;
        captionDrawRect.canvasEdit = false;
        if (CommonStyleUtils.isEqualWords(items, EditData.getInstance().getWordsClipped()) && !dragging) {
            applyAndExit();
        } else {
            onShowAlert();
        }
    }

    public void markFromExternal() {
        externallyModified = true;
    }

    /**
     * Removes any earlier helper first, so only one global layout listener is ever attached. Flag
     * 0x400 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed so the helper knows whether the
     * window is full screen.
     */
    public final void controlKeyboardLayout() {
        removeInputListener();
        if (contentView != null && rootView != null && locationView != null) {
            boolean fullscreen = (getActivity().getWindow().getAttributes().flags & 0x400) == 1024;
            keyboardLayoutListener = new KeyboardLayoutHelper(contentView, rootView, locationView, $(R.id.ivAddSubSure),
                    (RadioGroup) $(R.id.subtitle_menu_group), fullscreen,
                    new InputListener() {
                        @Override
                        public void onInput(boolean isShown) {
                        }
                    });
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardListening = true;
        }
    }

    /**
     * Deferred through pendingAdd until the timeline is ready. The frame check is skipped when
     * markedFinished is set, and checkAddPosition shows a toast for a bad position. The new
     * caption is centred and gets a fresh id.
     */
    public final void startNewSubtitle(WordInfoExt rawItem) {
        if (!editorReady) {
            StringDecoder.decode("", "");
            pendingAdd = true;
            return;
        }
        DialogUtils.dismissLoading();
        pendingAdd = false;
        if (player != null && player.isPlaying()) {
            pausePlayer();
        }
        app.dialog.PopupHelper.dismissPopup();
        int time = player.getCurrentPosition();
        int offset = EditData.getInstance().getOffset();
        int trimDuration = EditData.getInstance().getTrimDuration();
        int videoDuration = this.videoDuration;
        int endTime = videoDuration - trimDuration - offset;
        if (!markedFinished) {
            if (!thumbNailLines.checkFrame(time, videoDuration, thumbNailLines.getWidth(), offset, trimDuration)) {
                onToast(R.string.addsub_video_between_failed);
                return;
            }
        }
        if (!checkAddPosition(time, true)) {
            new StringBuilder().append(StringDecoder.decode("", ""))
                    .append(time);
            return;
        }
        if (pendingFirstAdd) {
            pendingFirstAdd = false;
            subtitleAddLayout.setVisibility(View.GONE);
            specialMenuLayout.setVisibility(View.VISIBLE);
        }
        addingSubtitle = true;
        String hint = getString(R.string.sub_hint);
        WordInfoExt item = new WordInfoExt();
        currentItem = item;
        item.setHintText(hint);
        currentItem.getCaptionExt().setCenter(new PointF(0.5f, 0.5f));
        currentItem.attachVideo(virtualVideo, videoView);
        // Clamping to 50 keeps time − 50 non-negative. For example, at time 10000 with offset 0
        // and endTime 57990, the end is min(13000, 57990) = 13000, so the caption runs 9950–12950
        // while the timeline entry is 10000–13000.
        if (time < 50) {
            time = 50;
        }
        currentItem.setId(MediaUtils.generateId());
        int duration;
        if (markedFinished) {
            duration = player.getDuration();
            currentItem.setTimeline(0, duration);
        } else {
            duration = Math.min(time + 3000, offset + endTime);
            currentItem.setTimeline(time - 50, duration - 50);
        }
        thumbNailLines.addSubtitle(time, duration, "", currentItem.getId());
        currentItem.setText(hint);
        currentItem.registerReceiver();
        currentItem.refreshCaption(false);
        enterEditMode(rawItem == null, true);
    }

    public void setPlayIcon(int resId) {
        ImageView icon = playerStateIcon;
        if (icon != null) {
            icon.setImageResource(resId);
        }
    }

    /**
     * Needs a network connection and at least one scene; otherwise the user gets a toast.
     * Cancelling the loading dialog sets recognitionCancelled and stops the model.
     */
    public final void startAutoRecognition() {
        app.dialog.PopupHelper.dismissPopup();
        if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
            onToast(R.string.please_check_network);
            return;
        }
        if (sceneSource != null) {
            List<Scene> list = sceneList;
            if (list != null && list.size() > 0) {
                recognitionCancelled = false;
                DialogUtils.showLoading(getContext(), R.string.auto_recognition_ing)
                        .setOnCancelListener(dialog -> onRecognitionCancel(dialog));
                pausePlayer();
                model.recognizeScenes(getContext(), sceneList, (result, err) -> onRecognitionResult(result, err));
                return;
            }
        }
        onToast(R.string.auto_recognition_failed);
    }

    /**
     * Negative times become 0. The list scrolls only when the selected position changes and the
     * change did not come from the user's own list scrolling.
     */
    public final void seekAndUpdateTime(int time, boolean fromUser) {
        if (time < 0) {
            time = 0;
        }
        updateTimeLabel(time);
        thumbNailLines.setDuration(time);
        int segment = adapter.updateSelection(time);
        if (segment != lastSegment) {
            if (!fromUser) {
                BaseFragment.scrollToPosition(segment, recyclerView);
            }
            lastSegment = segment;
        }
    }

    /**
     * Commits a pending add first and saves the current caption if asked. It then tears down the
     * timeline, preview listener and canvas, and locks EditHistory so that later changes are not
     * recorded.
     */
    public final void releaseEditing(boolean save) {
        dragging = false;
        if (addingSubtitle) {
            commitCurrentSubtitle();
        }
        if (save) {
            commitItemChange(true, false);
        }
        mainHandler.removeMessages(MSG_EDIT_PENDING);
        subtitleAddLayout.setVisibility(View.GONE);
        if (thumbNailLines != null) {
            thumbNailLines.reset();
        }
        resetCanvasState();
        player.removePreviewListener(previewListener);
        thumbNailLines.clearSubInfos();
        editorReady = false;
        captionDrawRect.release();
        app.edit.EditHistory.getInstance(getContext()).setLocked(true);
    }

    public final void updateTimeLabel(int mills) {
        addProgressText.setText(TimeFormatter.formatTimeCompact(mills, true, true));
        updateDubButtonVisibility();
    }

    @Override
    public void initData() {
        timelineScrollView.addScrollListener(timelineScrollListener);
        timelineScrollView.setViewTouchListener(viewTouchListener);
        thumbNailLines.setSubtitleThumbNailListener(touchProgressListener);
    }

    /**
     * Marks the caption in the list and timeline and sets the dubbing label from audioInfoList.
     * While the video plays the frame stays hidden; when paused, the caption is drawn on top and
     * the editor refreshed.
     */
    public final void selectSubtitle(WordInfoExt item) {
        adapter.checkWord(item);
        currentItem = item;
        thumbNailLines.selectSubInfoWithAnim(item.getId(), false);
        deleteButton.setEnabled(true);
        editButton.setEnabled(true);
        textToMusicButton.setEnabled(true);
        textToMusicButton.setText(R.string.dubbing);
        if (audioInfoList != null) {
            for (int i = 0; i < audioInfoList.size(); i++) {
                if (audioInfoList.get(i).getId() == currentItem.getId()) {
                    textToMusicButton.setText(R.string.dubbed);
                }
            }
        }
        updateCanvasRect(false);
        showCaptionCallbacks();
        if (videoView.isPlaying()) {
            captionDrawRect.setVisibleUI(false);
        } else {
            captionDrawRect.setIsCanvasEditBtn(true);
            captionDrawRect.setVisibleUI(true);
            captionDrawRect.setShowControl(true);
        }
        lastSelectedId = item.getId();
        if (!videoView.isPlaying()) {
            item.applyZOrderOnTop(virtualVideo);
            player.getEditor().refresh();
        }
        new StringBuilder().append(StringDecoder.decode("", "")).append(item);
    }

    public void setTextChangeEnabled(boolean enabled) {
        textChangeEnabled = enabled;
    }

    /**
     * If the caption has dubbing, a confirm dialog asks whether to drop the clip. The caption
     * itself is removed at once from the timeline, items and the video, whatever the answer, and
     * the screen returns to add mode.
     */
    public final void deleteSubtitle(WordInfoExt deletedItem) {
        pausePlayer();
        if (audioInfoList != null) {
            for (int i = 0; i < audioInfoList.size(); i++) {
                if (audioInfoList.get(i).getId() == deletedItem.getId()) {
                    showConfirmDialog(getString(R.string.text_delete_txt), getString(R.string.not_delete_content),
                            getString(R.string.delete_content), false, deletedItem.getId());
                    break;
                }
            }
        }
        thumbNailLines.removeSubInfo(deletedItem.getId());
        removeItemById(deletedItem.getId());
        thumbNailLines.cancelSelection();
        removeCaptionObject(currentItem.getCaptionExt());
        currentItem = null;
        hideCanvasControls();
        if (specialMenuLayout.getVisibility() == View.VISIBLE) {
            specialMenuLayout.setVisibility(View.GONE);
        }
        if (subtitleAddLayout.getVisibility() != View.VISIBLE) {
            subtitleAddLayout.setVisibility(View.VISIBLE);
        }
        editingCaption = false;
        if (trackSelection != null) {
            trackSelection.setEnabled(true);
        }
        addingSubtitle = false;
        adapter.addAll(items, -1);
        updateDubbingButtons(null);
    }

    public void setMoveItemEnabled(boolean enabled) {
        moveItemEnabled = enabled;
    }

    public final void hideInput() {
        InputUtls.hideKeyboard(subtitleEditText);
    }

    /**
     * Keeps the original text and a copy of the caption, so the edit can be cancelled. If the
     * caption's style id is the hash of defaultTag and the loader no longer has that style, the
     * default style is restored first.
     */
    public final void editItem(boolean showInput, WordInfoExt item) {
        useCheckedItem = true;
        addingSubtitle = false;
        pausePlayer();
        if (item == null) {
            StringDecoder.decode("", "");
            return;
        }
        originalText = item.getText();
        item.attachVideo(virtualVideo, videoView);
        originalItem = item.copy();
        int currentPosition = player.getCurrentPosition();
        lastSelectedId = -1;
        editingCaption = true;
        onSeek(currentPosition, false);
        currentItem = item;
        addingSubtitle = false;
        showCanvasRect(item, currentPosition, false);
        if (app.style.StyleLoader.getInstance().findStyle(item.getStyleId()) == null
                && item.getStyleId() == defaultTag.hashCode()) {
            app.style.StyleLoader.getInstance().restoreDefaultStyle();
        }
        enterEditMode(false, showInput);
    }

    /**
     * Shows the caption list only when more than one caption covers the current time and the
     * speaker panel is not open.
     */
    public final void updateDubButtonVisibility() {
        int time = player.getCurrentPosition();
        if (adapter.countMatches(time) > 1) {
            View view = speakerLayout;
            if (view == null || view.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
                return;
            }
        }
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void deleteItem() {
        finishSubtitleEdit(true);
    }

    /**
     * Reads the editor objects from the player first, because the overlay is sized from the
     * preview container. The overlay is added to fill the container, the captions and timeline are
     * loaded, and the player seeks to initialPosition. The recognition button appears only when
     * credentials exist.
     */
    public final void init() {
        virtualVideo = player.getEditorVideo();
        previewContainer = player.getContainer();
        videoView = player.getEditor();
        videoDuration = player.getDuration();
        addingSubtitle = false;
        canvasWidth = previewContainer.getWidth();
        canvasHeight = previewContainer.getHeight();
        (captionDrawRect = new CaptionDrawRect(context, null)).setShowRect(new RectF(0, 0, canvasWidth, canvasHeight));
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        captionDrawRect.setLayoutParams(viewParams);
        captionDrawRect.loadBitmaps();
        captionDrawRect.setClickListener(clickListener);
        previewContainer.addView(captionDrawRect);
        specialMenuLayout.setVisibility(View.GONE);
        subtitleAddLayout.setVisibility(View.VISIBLE);
        previewHelper.attachRect(captionDrawRect);
        app.style.StyleLoader.getInstance().loadDefaultStyle();
        loadSubtitleList();
        setupTimeline();
        setPlayIcon(R.drawable.vepub_edit_music_play);
        player.addPreviewListener(previewListener);
        player.seekTo(initialPosition);
        thumbNailLines.setCantouch(true);
        thumbNailLines.setEnableAnim(false);
        thumbNailLines.setMoveItem(moveItemEnabled);
        playerStateIcon.setOnClickListener(playClickListener);
        adapter.addAll(items, -1);
        captionDrawRect.setVisibleUI(false);
        subtitleAddLayout.setVisibility(View.VISIBLE);
        specialMenuLayout.setVisibility(View.GONE);
        boolean containsCurrent = MediaUtils.findItemAt(items, initialPosition, -1) != null;
        pendingFirstAdd = false;
        if (autoAddRequested && !containsCurrent) {
            pendingFirstAdd = true;
        } else {
            autoAddRequested = false;
        }
        noVideoTrack = false;
        List<Scene> scenes = sceneList;
        // noVideoTrack is true only when no scene's first media item is a video.
        if (scenes != null && scenes.size() > 0) {
            boolean hasVideo = false;
            for (Scene scene : sceneList) {
                if (scene != null && scene.getAllMedia().size() > 0
                        && scene.getAllMedia().get(0).getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    hasVideo = true;
                    break;
                }
            }
            noVideoTrack = !hasVideo;
        }
        aiDistinguishButton.setVisibility(AudioRecognizer.hasCredentials() ? View.VISIBLE : View.GONE);
    }

    public final void initView() {
        locationView = $(R.id.thelocation);
        loadingView = $(R.id.loadingView);
        $(R.id.ivAddSubCancel).setOnClickListener(view -> onBackPressed());
        $(R.id.ivAddSubSure).setOnClickListener(view -> handleSubmitClick());
        specialMenuLayout = $(R.id.subtitle_menu_layout);
        clearButton = (ImageView) $(R.id.ivClear);
        (saveButton = $(R.id.subtitle_save)).setOnClickListener(saveClickListener);
        subtitleEditText = (EditText) $(R.id.subtitle_et);
        menuRadioGroup = (RadioGroup) $(R.id.subtitle_menu_group);
        clearButton.setOnClickListener(clearTextListener);
        contentView = getActivity().findViewById(android.R.id.content);
        displayMetrics = CoreUtils.getMetrics();
        // Without a cached video, an existing audio file becomes a one-scene strip with an
        // intrinsic duration of 1.0. If Scene rejects the file, the strip gets an empty list.
        if (hasCachedVideo) {
            thumbNailLines.setVirtualVideo(player.getVideo());
            setDubbingVisible(playButtonVisible);
        } else {
            if (FileUtils.isExist(audioPath)) {
                List<Scene> cachedScenes = new ArrayList<>();
                try {
                    Scene scene = new Scene(audioPath);
                    scene.getAllMedia().get(0).setIntrinsicDuration(1.0f);
                    cachedScenes.add(scene);
                } catch (InvalidArgumentException e) {
                }
                thumbNailLines.setSceneList(cachedScenes);
            } else {
                thumbNailLines.setSceneList(editorHost.getSceneList());
            }
            if (usingVideoScene) {
                thumbNailLines.loadScenes();
                playerStateIcon.setVisibility(View.VISIBLE);
            }
        }
        totalDurationText.setText(TimeFormatter.formatTimeCompact(player.getDuration(), true, true));
        fastStartButton.setOnClickListener(view -> {
            pausePlayer();
            scrollTimelineTo(0);
            seekAndUpdateTime(0, false);
        });
        fastEndButton.setOnClickListener(view -> {
            pausePlayer();
            scrollTimelineTo(toThumbPx(videoDuration));
            seekAndUpdateTime(videoDuration, false);
        });
    }

    /**
     * Seeks to the middle of an animated caption so the effect shows, then opens it with the font
     * panel checked.
     */
    @Override
    public void editItem() {
        seekToItemCenter(currentItem);
        editItem(false, currentItem);
        ((RadioButton) $(R.id.subtitle_font)).setChecked(true);
    }

    /**
     * Starts a new caption only while seekingFlag is set, which onPlayClick clears when playback
     * starts.
     */
    @Override
    public void addItem() {
        captionDrawRect.canvasEdit = false;
        selectedId = -1;
        useCheckedItem = true;
        if (seekingFlag) {
            startNewSubtitle(initialItem);
        }
    }

    /**
     * Returns true when the position fails checkAddPosition.
     */
    public final boolean isCanAdd(int targetTime) {
        return !checkAddPosition(targetTime, false);
    }

    /**
     * Like handleSubmitClick, but a non-empty submit also waits 150 ms, with any earlier
     * MSG_SUBMIT replaced.
     */
    public final void scheduleSubmit() {
        if (TextUtils.isEmpty(subtitleEditText.getText().toString())) {
            scheduleRefreshDelayed();
        } else {
            hideKeyboard();
            mainHandler.removeMessages(MSG_SUBMIT);
            mainHandler.sendEmptyMessageDelayed(MSG_SUBMIT, 150L);
        }
    }

    /**
     * Recognition needs credentials, no server error, a ready recognizer and no external change.
     */
    public final boolean canRecognize() {
        return AudioRecognizer.hasCredentials() && !serverError && recognizerReady && !externallyModified;
    }

    /**
     * items keeps the live captions, attached to the video. pendingItems keeps copies taken now,
     * which applyAndExit and restoreData write back to undo every edit.
     */
    public final void loadSubtitleList() {
        items.clear();
        pendingItems.clear();
        ArrayList<WordInfoExt> all = EditData.getInstance().getWordsClipped();
        int size = all.size();
        for (int i = 0; i < size; i++) {
            WordInfoExt item = all.get(i);
            item.attachVideo(virtualVideo, videoView);
            items.add(item);
            pendingItems.add(item.copy());
        }
        videoView.refresh();
    }

    public void setDubbingVisible(boolean visible) {
        playButtonVisible = visible;
        ImageView icon = playerStateIcon;
        if (icon != null) {
            icon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * onActionUp is called to stop the scroll and resync the time and preview after the edit UI
     * closes.
     */
    public final void exitEditMode() {
        resetAfterDelay();
        resetCanvasState();
        removeInputListener();
        viewTouchListener.onActionUp();
    }

    /**
     * isEdit chooses the dialog style value and tells onConfirmDialogClick whether to dub again or
     * to drop the clip.
     */
    public final void showConfirmDialog(String title, String message, String confirmLabel, boolean isEdit, int id) {
        int msgStyle = isEdit ? 17 : 19;
        DialogUtils.showOptionDialog(getContext(), "", title, "", message, null, confirmLabel,
                (dialog, which) -> onConfirmDialogClick(isEdit, id, dialog, which), false,
                null, msgStyle).show();
    }

    public final void closeInput() {
        hideInput();
    }

    public final void hideCanvasControls() {
        captionDrawRect.setShowControl(false);
        captionDrawRect.setVisibleUI(false);
    }

    public void onEnterPressed() {
        KeyboardLayoutHelper helper = keyboardLayoutListener;
        if (helper != null && helper.isEnabled()) {
            scheduleSubmit();
        } else {
            handleSubmitClick();
        }
    }

    /**
     * Commits the open caption through reloadPanelState, shows the canvas controls again, and
     * keeps a hint-text copy in initialItem for the next add.
     */
    public final void clearSelection() {
        selectedId = -1;
        editingCaption = false;
        locationView.setVisibility(View.GONE);
        if (currentItem != null) {
            reloadPanelState();
        } else {
            StringDecoder.decode("", "");
        }
        captionDrawRect.setIsCanvasEditBtn(true);
        captionDrawRect.setShowControl(true);
        if (currentItem != null) {
            (initialItem = currentItem.copy()).setText(getString(R.string.sub_hint));
        }
        updateDubButtonVisibility();
    }

    /**
     * Returns -1 to keep the fragment open, or 0 after starting the exit check. An open edit menu
     * is closed first, and only when markedFinished is set does closing it also go on to exit.
     */
    @Override
    public int onBackPressed() {
        if (playerBusy) {
            return -1;
        }
        View menuLayout = specialMenuLayout;
        if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
            hideSpecialMenu();
            if (markedFinished) {
                updateHint();
                return 0;
            }
            return -1;
        }
        updateHint();
        return 0;
    }

    /**
     * audioPath comes from the arguments, and the style archive is extracted before any panel
     * needs it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TAG = StringDecoder.decode("", "");
        audioPath = getArguments().getString(ARG_MEDIA_PATH);
        app.style.StyleLoader.getInstance().extractArchive(getContext());
        audioInfoList = EditData.getInstance().getAudiosClipped();
    }

    /**
     * initialPosition is taken from the player here, so the editor opens where the player was.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        userScrolling = false;
        previewHelper = new ya.PreviewHelper(getActivity(), new ya.PreviewHelper.PositionProvider() {
            @Override
            public int getCurrentPosition() {
                return player.getCurrentPosition();
            }
        });
        skipEditHistory = false;
        mRoot = inflater.inflate(R.layout.vepub_fragment_subtitle_layout, container, false);
        model = new AudioRecognizer(getContext());
        initialPosition = player.getCurrentPosition();
        currentItem = null;
        return mRoot;
    }

    /**
     * Removing every pending message and runnable stops delayed submits, refreshes and shows from
     * running after the views are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        editorReady = false;
        if (thumbNailLines != null) {
            thumbNailLines.release(true);
        }
        mainHandler.removeCallbacksAndMessages(null);
        View dubButton = textToMusicButton;
        if (dubButton != null) {
            dubButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        menuRadioGroup.setOnCheckedChangeListener(null);
        timelineScrollView.removeScrollListener(timelineScrollListener);
        timelineScrollView.setViewTouchListener(null);
        super.onDestroyView();
        removeInputListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPlayerPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (noVideoTrack) {
            recognizerReady = true;
        }
    }

    public final void onShowAlert() {
        DialogUtils.showAlertDialog(getActivity(), context.getString(R.string.dialog_tips),
                context.getString(R.string.cancel_all_changed), context.getString(R.string.cancel),
                (dialog, which) -> {
                }, context.getString(R.string.sure), (dialog, which) -> {
                    dialog.dismiss();
                    restoreData();
                }, false, null)
                .show();
    }

    /**
     * initView must run before init, which depends on the views it binds. syncTimeline is posted
     * to the scroll view's queue, so it runs after this method returns. When markedFinished is set
     * and there are no words yet, the edit menu opens and a caption is added after 200 ms.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View aiButton = aiDistinguishButton;
        if (aiButton != null) {
            aiButton.setOnClickListener(v -> startAutoRecognition());
        }
        $(R.id.subtitle_anim).setVisibility(hideAnimButton ? View.GONE : View.VISIBLE);
        initView();
        init();
        if (adapter.countMatches(player.getCurrentPosition()) > 1) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        addButton.setText(R.string.add_text);
        timelineScrollView.setPreScrollX(toThumbPx(initialPosition));
        seekAndUpdateTime(initialPosition, false);
        timelineScrollView.post(() -> {
            loadingView.setVisibility(View.GONE);
            syncTimeline();
        });
        if (requestCode == 1002 && DubbingHelper.isSupported()) {
            textToMusicButton.setVisibility(View.VISIBLE);
            DubbingHelper.init(getContext());
            initSpeakerPanel();
        }
        if (markedFinished && EditData.getInstance().getWords().size() == 0) {
            subtitleAddLayout.setVisibility(View.GONE);
            specialMenuLayout.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(() -> addItem(), 200L);
        }
        if (!playButtonVisible) {
            $(R.id.llPlay).setVisibility(View.GONE);
        }
    }

    /**
     * Closes the keyboard before clearing the field, so the watcher is already detached, then
     * restores the add bar and the track selector.
     */
    public final void resetAfterDelay() {
        mainHandler.removeMessages(MSG_HIDE);
        hideKeyboard();
        subtitleEditText.setText("");
        if (specialMenuLayout.getVisibility() == View.VISIBLE) {
            specialMenuLayout.setVisibility(View.GONE);
        }
        if (subtitleAddLayout.getVisibility() != View.VISIBLE) {
            subtitleAddLayout.setVisibility(View.VISIBLE);
        }
        if (trackSelection != null) {
            trackSelection.setEnabled(true);
        }
    }

    /**
     * Returns to add mode if a caption is checked, then runs the exit check.
     */
    @Override
    public void updateHint() {
        if (adapter.getChecked() >= 0) {
            resetToAddMode();
            resetCanvasState();
            pausePlayer();
        }
        checkExit();
    }

    /**
     * Rebuilds the video's music from audioInfoList. If addMusic throws, the rest of the list and
     * updateMusic are skipped.
     */
    public final void syncMusic() {
        try {
            virtualVideo.clearMusic();
            for (int i = 0; i < audioInfoList.size(); i++) {
                virtualVideo.addMusic(audioInfoList.get(i).getAudio());
            }
            virtualVideo.updateMusic(videoView);
        } catch (InvalidArgumentException e) {
        }
    }

    public final void showEmptyState() {
        selectedId = -1;
        resetCanvasState();
        thumbNailLines.cancelSelection();
        adapter.setChecked(-1);
        updateSaveEnabled();
        deleteButton.setEnabled(false);
        editButton.setEnabled(false);
        textToMusicButton.setEnabled(false);
        textToMusicButton.setText(R.string.dubbing);
    }

    /**
     * Leaves without saving: the load-time copies go back to EditData. Each clip's end is set to
     * its start plus the clip's length; for example, a start of 4000 with a 2.5 s clip ends at
     * 6500.
     */
    public final void applyAndExit() {
        releaseEditing(false);
        previewContainer.removeAllViews();
        if (pendingItems != null) {
            int size = pendingItems.size();
            for (int i = 0; i < size; i++) {
            }
        }
        EditData.getInstance().setWords(pendingItems);
        for (int i = 0; i < audioInfoList.size(); i++) {
            AudioInfo audioInfo = audioInfoList.get(i);
            audioInfo.setEndRecordTime(MediaUtils.secondsToMs(audioInfo.getmMusic().getIntrinsicDuration())
                    + audioInfo.getStartRecordTime());
        }
        EditData.getInstance().setAudios(audioInfoList);
        player.onBack();
    }

    public void hideCanvasUi() {
        CaptionDrawRect rect = captionDrawRect;
        if (rect.canvasEdit) {
            rect.setVisibleUI(false);
        }
    }

    /**
     * Re-renders the current caption only; there is no effect without one.
     */
    public final void refresh() {
        if (currentItem != null) {
            currentItem.refreshCaption(false);
        }
    }

    /**
     * Only detaches when both the content view and a helper exist, but always clears
     * keyboardListening.
     */
    public final void removeInputListener() {
        View content = contentView;
        if (content != null && keyboardLayoutListener != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener.release();
            keyboardLayoutListener = null;
        }
        keyboardListening = false;
    }

    /**
     * Takes every live caption object off the video, re-renders the load-time copies and writes
     * them back. It reports 1 to the change listener and leaves.
     */
    public final void restoreData() {
        recognizerReady = true;
        if (currentItem != null) {
            removeCaptionObject(currentItem.getCaptionExt());
            currentItem = null;
        }
        releaseEditing(false);
        for (WordInfoExt item : items) {
            removeCaptionObject(item.getCaptionExt());
        }
        if (pendingItems != null) {
            int size = pendingItems.size();
            for (int i = 0; i < size; i++) {
                pendingItems.get(i).refreshCaption(false);
            }
            videoView.refresh();
        }
        EditData.getInstance().setWords(pendingItems);
        ResultCallback listener = onSubtitleChangeListener;
        if (listener != null) {
            listener.onResult(1);
        }
        player.onBack();
    }

    /**
     * Removing before adding keeps the watcher registered once, however often this is called.
     */
    public final void addTextWatcher() {
        subtitleEditText.removeTextChangedListener(subtitleTextWatcher);
        subtitleEditText.addTextChangedListener(subtitleTextWatcher);
    }

    /**
     * With true, the frame is rebuilt from the caption's current outline. With false, it is placed
     * through applyCanvasRect unless skipRefresh is set, which this call then clears.
     */
    public final void updateCanvasRect(boolean useCurrent) {
        if (currentItem != null) {
            if (useCurrent) {
                captionDrawRect.setAngle(currentItem.getCaptionExt().getRotateCaption());
                captionDrawRect.setDrawRect(getDrawPoints(currentItem.getCaptionExt()));
            } else {
                captionDrawRect.setAngle(currentItem.getCaptionExt().getRotateCaption());
                if (!skipRefresh) {
                    applyCanvasRect(currentItem, player.getCurrentPosition());
                }
                skipRefresh = false;
            }
        } else {
            StringDecoder.decode("", "");
        }
    }

    /**
     * Saves the current caption, stores the live items and the clips with recomputed ends, and
     * hands the list to EditHistory.
     */
    public final void saveData() {
        releaseEditing(true);
        EditData.getInstance().setWords(items);
        for (int i = 0; i < audioInfoList.size(); i++) {
            AudioInfo audioInfo = audioInfoList.get(i);
            audioInfo.setEndRecordTime(MediaUtils.secondsToMs(audioInfo.getmMusic().getIntrinsicDuration())
                    + audioInfo.getStartRecordTime());
        }
        EditData.getInstance().setAudios(audioInfoList);
        selectedId = -1;
        player.onSure();
        app.edit.EditHistory.getInstance(getContext()).setWords((ArrayList) items);
    }

    public void onPlayerPaused() {
        setPlayIcon(R.drawable.vepub_edit_music_play);
    }

    /**
     * Each menu item creates a new panel instance and wires its listener to currentItem; every
     * panel except the bubble panel closes the keyboard after it is shown.
     */
    public final void swtichMenu(int i) {
        if (i == R.id.subtitle_font) {
            (fontFragment = FontFragment.newInstance()).setListener(fontListener);
            changeFragment(R.id.fragment, fontFragment);
            closeInput();
        } else if (i == R.id.subtitle_flower) {
            (flowerFragment = FlowerFragment.newInstance()).setListener(new FlowerFragment.FlowerSelectListener() {
                @Override
                public void onFlowerSelected(Flower flower) {
                    currentItem.setFlower(flower);
                    refresh();
                }

                @Override
                public Flower getSelectedFlower() {
                    return currentItem.getFlower();
                }
            });
            changeFragment(R.id.fragment, flowerFragment);
            closeInput();
        } else if (i == R.id.subtitle_bubble) {
            closeInput();
            (bubbleFragment = SubtitleBubbleFragment.newInstance()).setListener(new SubtitleBubbleFragment.BubbleSelectListener() {
                @Override
                public void onBubbleSelected(int index, StyleInfo value, String path) {
                    pausePlayer();
                    previewHelper.beginEdit(currentItem);
                    currentItem.applyStyle(value, true);
                    // Auto-sized captions are re-rendered and the preview is redrawn; other
                    // captions take over the caption the preview helper holds.
                    if (currentItem.getCaptionExt().isAutoSize()) {
                        currentItem.refreshCaption(true);
                        previewHelper.updatePreview(player.getCurrentPosition());
                    } else {
                        currentItem.getCaptionExt()
                                .cutoverCaption(previewHelper.getCurrentCaption());
                    }
                }
            });
            changeFragment(R.id.fragment, bubbleFragment);
        } else if (i == R.id.subtitle_anim) {
            (animFragment = SubtitleAnimFragment.newInstance()).setAnimCallback(new SubtitleAnimFragment.AnimCallback() {
                @Override
                public void changKokColor(int ktvColor) {
                    currentItem.setKtvColor(ktvColor);
                    refresh();
                    player.onPreview(-1, currentItem.getStart(), currentItem.getEnd() - 50);
                }

                @Override
                public void updateAnims(int durationTime, AnimInfo inAnimInfo, AnimInfo holdAnimInfo, AnimInfo outAnimInfo) {
                    if (currentItem == null) {
                        return;
                    }
                    player.getEditor().pause();
                    currentItem.setAnimations(inAnimInfo, holdAnimInfo, outAnimInfo);
                    refresh();
                    int start = player.getCurrentPosition();
                    int end;
                    // Picks the range to preview. Case 1 plays the in effect: start 2000 with a
                    // 0.5 s in effect gives 2000 to 2450. Case 2 plays the out effect: end 6000
                    // with 1 s gives 4950 to 5950. Case 3 plays the whole caption, 2000 to 5950,
                    // and any other value shows only the current frame.
                    if (durationTime == 1) {
                        start = currentItem.getStart();
                        if (inAnimInfo == null) {
                            end = start - 50;
                        } else {
                            end = MediaUtils.secondsToMs(inAnimInfo.getAlpha()) + start;
                            end -= 50;
                        }
                    } else if (durationTime == 2) {
                        end = currentItem.getEnd() - 50;
                        start = outAnimInfo == null ? currentItem.getStart() + 50
                                : end - MediaUtils.secondsToMs(outAnimInfo.getAlpha());
                    } else if (durationTime != 3) {
                        end = start;
                    } else {
                        start = currentItem.getStart();
                        end = currentItem.getEnd();
                        end -= 50;
                    }
                    player.onPreview(-1, start, end);
                }

                @Override
                public void onVideoPause() {
                    pausePlayer();
                }
            });
            if (currentItem != null) {
                animFragment.setAnims(currentItem.getInAnim(), currentItem.getHoldAnim(),
                        currentItem.getOutAnim());
            }
            changeFragment(R.id.fragment, animFragment);
            closeInput();
        } else if (i == R.id.subtitle_position) {
            (positionFragment = SubtitlePositionFragment.newInstance()).setListener(positionListener);
            changeFragment(R.id.fragment, positionFragment);
            closeInput();
        } else if (i == R.id.subtitle_style) {
            (styleFragment = SubtitleStyleFragment.newInstance()).setListener(styleListener);
            changeFragment(R.id.fragment, styleFragment);
            closeInput();
        }
    }

    /**
     * Discards a caption that was being added, or restores the copy taken when editing began. It
     * then closes the menu and re-opens the caption under the playhead after 60 ms.
     */
    @Override
    public void hideSpecialMenu() {
        editingCaption = false;
        if (addingSubtitle) {
            if (currentItem != null) {
                thumbNailLines.removeSubInfo(currentItem.getId());
                removeCaptionObject(currentItem.getCaptionExt());
            }
            exitEditMode();
            useCheckedItem = false;
            captionDrawRect.canvasEdit = false;
            currentItem = null;
        } else {
            WordInfoExt item = originalItem;
            if (item != null) {
                updateExistingItem(item);
            }
        }
        addingSubtitle = false;
        specialMenuLayout.setVisibility(View.GONE);
        mainHandler.removeCallbacks(delayedShowRunnable);
        mainHandler.postDelayed(delayedShowRunnable, 60L);
        if (markedFinished) {
            updateHint();
        }
    }

    /**
     * Only ever turns the recognition button off.
     */
    public final void updateSaveEnabled() {
        if (!canRecognize()) {
            aiDistinguishButton.setEnabled(false);
        }
    }

    /**
     * Replaces the edited caption with item, usually the copy taken when editing began. It removes
     * the old object from the video, attaches and renders item, and puts it back into items and
     * the list at the same index.
     */
    public void updateExistingItem(WordInfoExt item) {
        thumbNailLines.updateSubText(item.getId(), item.getText());
        if (currentItem != null) {
            removeCaptionObject(currentItem.getCaptionExt());
        }
        exitEditMode();
        item.attachVideo(virtualVideo, videoView);
        item.registerReceiver();
        item.refreshCaption(false);
        videoView.refresh();
        currentItem = item;
        int index = findSubtitleIndex(item.getId());
        if (index >= 0) {
            items.set(index, item);
            adapter.addAll(items, index);
            updateDubbingButtons(item);
        }
        updateCanvasRect(true);
        thumbNailLines.selectSubInfo(item.getId());
    }

    /**
     * Also needs scenes, and asks the model whether they carry an audio track.
     */
    @Override
    public boolean isAiAvailable() {
        if (canRecognize()) {
            List<Scene> list = sceneList;
            if (list != null && list.size() > 0) {
                return model.hasAudioTrack(sceneList);
            }
        }
        return false;
    }

    /**
     * Runs the final save: it closes any canvas edit and clears the list's check first, and skips
     * EditHistory replace entries.
     */
    @Override
    public void addSubtitle() {
        pausePlayer();
        skipEditHistory = true;
        if (captionDrawRect.canvasEdit) {
            useCheckedItem = false;
            clearSelection();
        }
        if (adapter.getChecked() >= 0) {
            resetToAddMode();
            adapter.setChecked(-1);
        }
        saveData();
    }

    public final boolean hasSubtitleId(int id) {
        boolean found = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Shows a loading dialog, which finishEditing dismisses. The watcher and keyboard helper are
     * detached before the caption is committed, so no further typing reaches it.
     */
    public final void reloadPanelState() {
        DialogUtils.showLoading(context, R.string.isloading);
        textWatcherEnabled = false;
        thumbNailLines.updateSubText(currentItem.getId(), currentItem.getText());
        removeInputListener();
        InputUtls.hideKeyboard(subtitleEditText);
        finishEditing();
        lastSelectedId = currentItem.getId();
        updatePreviewAt(player.getCurrentPosition());
        selectedId = -1;
    }

    /**
     * Does nothing while a caption is being added. With a caption, it enables the buttons and
     * marks it on the timeline; without one, it disables them.
     */
    public final void updateDubbingButtons(WordInfoExt focusItem) {
        if (!addingSubtitle) {
            if (focusItem != null) {
                deleteButton.setEnabled(true);
                editButton.setEnabled(true);
                textToMusicButton.setEnabled(true);
                if (audioInfoList != null) {
                    for (int i = 0; i < audioInfoList.size(); i++) {
                        if (audioInfoList.get(i).getId() == currentItem.getId()) {
                            textToMusicButton.setText(R.string.dubbed);
                        }
                    }
                }
                thumbNailLines.selectSubInfo(focusItem.getId());
            } else {
                updateSaveEnabled();
                editButton.setEnabled(false);
                deleteButton.setEnabled(false);
                textToMusicButton.setEnabled(false);
            }
        }
    }

    /**
     * For a new caption, seeks to its start + 50, which is the time the user tapped, since
     * startNewSubtitle began it 50 ms earlier. For an edit, if the text changed (ignoring
     * newlines) and the caption has a clip, the user is asked whether to dub again.
     */
    public final void finishEditing() {
        if (addingSubtitle) {
            int targetTime = currentItem.getStart() + 50;
            addingSubtitle = false;
            pausePlayer();
            commitItemChange(false, true);
            thumbNailLines.updateTimeRange(currentItem.getId(), currentItem.getStart(), currentItem.getEnd());
            if (hasSubtitleId(currentItem.getId())) {
                thumbNailLines.updateSubText(currentItem.getId(), currentItem.getText());
            } else {
                thumbNailLines.removeSubInfo(currentItem.getId());
            }
            resetToAddMode();
            player.seekTo(targetTime);
            seekToTime(targetTime);
        } else {
            commitItemChange(false, true);
            videoView.refresh();
            updateTimeLabel(player.getCurrentPosition());
            if (useCheckedItem && audioInfoList != null
                    && !TextUtils.equals(originalText, currentItem.getText().replace("\n", ""))) {
                for (int i = 0; i < audioInfoList.size(); i++) {
                    if (audioInfoList.get(i).getId() == currentItem.getId()) {
                        showConfirmDialog(getString(R.string.text_update_txt), getString(R.string.not_update_content),
                                getString(R.string.update_content), true, currentItem.getId());
                    }
                }
            }
        }
        resetAfterDelay();
        DialogUtils.dismissLoading();
    }

    /**
     * The new caption goes into items, the timeline and EditHistory, and is returned so it can
     * also be passed to the recognition task.
     */
    public final WordInfoExt createSubtitleFromText(FindText.TextInfo textInfo) {
        WordInfoExt item = ya.WordInfoFactory.createWord(textInfo, virtualVideo, videoView);
        items.add(item);
        thumbNailLines.addSubtitle(item.getStart(), item.getEnd(), item.getText(), item.getId());
        app.edit.EditHistory.getInstance(getContext()).updateWord(item);
        return item;
    }

    public final void commitItemChange(boolean stopAnim, boolean exit) {
        hideCanvasControls();
        saveItemChange(exit);
        if (stopAnim) {
            thumbNailLines.stopSelectAnim();
        }
    }

    /**
     * Deletes the current caption, recording the removal in EditHistory when asked. If no
     * remaining caption reports containASR, the recognizer becomes available again.
     */
    public final void finishSubtitleEdit(boolean delete) {
        if (currentItem != null) {
            if (delete) {
                app.edit.EditHistory.getInstance(getContext()).removeWord(currentItem);
            }
            deleteSubtitle(currentItem);
        }
        int length = items.size();
        boolean containASR = false;
        for (int i = 0; i < length; i++) {
            if (items.get(i).isTencentAI()) {
                containASR = true;
                break;
            }
        }
        if (!containASR) {
            recognizerReady = AudioRecognizer.hasCredentials();
            updateAiButton();
        }
        resetToAddMode();
        resetCanvasState();
        updatePreviewAt(player.getCurrentPosition());
        if (adapter.countMatches(player.getCurrentPosition()) > 1) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the strip to its full width and the time to the end of the video, and disables the add
     * button.
     */
    public final void resetToStart() {
        scrollTimelineTo((int) thumbNailLines.getThumbWidth());
        seekAndUpdateTime(videoDuration, false);
        playerStateIcon.setImageResource(R.drawable.vepub_edit_music_play);
        addButton.setEnabled(false);
    }

    /**
     * Drops the caption's old clips when asked. Any running dubbing is stopped before the new
     * synthesis starts on a pool thread.
     */
    public final void restartDubbing(boolean removeExisting) {
        if (removeExisting) {
            for (int i = 0; i < audioInfoList.size(); i++) {
                if (audioInfoList.get(i).getId() == currentItem.getId()) {
                    audioInfoList.remove(i);
                }
            }
        }
        DubbingHelper helper = dubbingHelper;
        if (helper.dubbing) {
            helper.stopDubbing();
        }
        ThreadPoolUtils.executeEx(() -> dubbingHelper.startDubbing(currentItem.getText(), true, fontName,
                StringDecoder.decode("", ""), StringDecoder.decode("", "")));
    }

    /**
     * Must be called before the view is created, since onViewCreated reads hideAnimButton.
     */
    public void markFinished() {
        hideAnimButton = true;
        markedFinished = true;
    }

    public void seekToTime(int time) {
        updatePreviewAt(time);
        onSeek(time, false);
    }

    public final int findSubtitleIndex(int id) {
        return MediaUtils.indexOfItemId(items, id);
    }

    /**
     * Selects by time, using the last selected caption's index as the hint.
     */
    public final void updatePreviewAt(int time) {
        updateSelectedItem(time, findSubtitleIndex(lastSelectedId));
    }

    /**
     * Supplies the scenes for recognition and the video-track check.
     */
    public interface SceneSource {
        List<Scene> getSceneList();
    }
}
