/*
 * Lets the user pick a speed curve for a clip and edit its points. The list holds a built-in
 * "original" entry followed by curves parsed from an asset JSON. The fragment applies the chosen
 * curve to the first media of the current scene or to a collage's media object. onAttach casts the
 * host to the player and preview interfaces, and the data provider must be set before onCreateView
 * reads the scene or collage from it. Clicking an entry applies it through setSpeed and
 * applySpeed, and clicking the selected entry again opens edit mode. In edit mode SpeedCurveView
 * drags update the curve, seek the player and reapply the speed when the finger lifts.
 */
package net.dalrivio.publik.fragment.speed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.VideoEditorView;

import StringResolver.StringDecoder;

import app.listeners.CollageHost;
import app.listeners.PreviewListener2;
import app.media5.MediaUtils;
import app.media5.PipMediaHolder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.dalrivio.api.manager.ChangeLanguageHelper;
import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.SpeedCurveAdapter;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.CurveInfo;
import net.dalrivio.publik.model.SoundInfo;
import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.model.ZoomState;
import net.dalrivio.publik.ui.SpeedCurveView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 变速
 *
 */
public class SpeedCurveFragment extends BaseFragment implements VideoEditorView.PreviewListener {

    /**
     * Used for both the duration labels and the live speed value shown while dragging; its pattern
     * is decoded once at construction.
     */
    private final DecimalFormat durationFormat = new DecimalFormat(StringDecoder.decode("", ""));
    /**
     * After initData, position 0 holds the "original" entry with id 0 and no points, and later
     * positions match the adapter's item positions, which is why selectCurve reads the item from
     * here by position.
     */
    private final ArrayList<CurveInfo> curves = new ArrayList<>();

    private Drawable addIcon, deleteIcon;
    private VideoEditorView playerHost;
    private PreviewListener2 previewController;
    private RecyclerView curveRecycler;
    private SpeedCurveAdapter curveAdapter;


    private TextView changeTimeView;
    private TextView speedView;
    private TextView durationView;

    private TextView curveNameView;
    private LinearLayout curveListLayout;
    private ImageView playButton;
    private CurveInfo selectedCurve;
    private TextView pointButton;
    private LinearLayout editLayout;

    private MediaObject media;
    private Scene scene;
    private CollageInfo collage;
    private SoundInfo sound;
    private boolean speedChanged = false;
    /**
     * Stays -1 until a list item is clicked; the reset button only acts when this lies between 1
     * and curves.size() - 1, so neither the original entry nor "no selection" can be reset.
     */
    private int selectedIndex = -1;
    private EditModeListener editModeListener;
    /**
     * Receives message 20, which fades out and hides the speed label a moment after a drag ends.
     */
    private Handler hideHandler;


    private SpeedCurveView curveView;
    private CollageHost dataProvider;
    /** The layout of a curve in the list. */
    private final int itemLayout = R.layout.item_speed_curve;
    /** The curve's play line follows the playback while the curve is edited. */
    private final boolean trackProgress = true;

    /**
     * Must be set before the user can enter or leave edit mode, because customize calls it without
     * a null check.
     */
    public void setEditModeListener(EditModeListener listener) {
        editModeListener = listener;
    }

    /**
     * Must be called before onCreateView, which immediately reads the scene and collage from this
     * provider.
     */
    public void setDataProvider(CollageHost dataProvider) {
        this.dataProvider = dataProvider;
    }

    public interface EditModeListener {
        void onEditModeChanged(boolean editMode);
    }


    public SpeedCurveFragment() {

    }


    /**
     * true leaves edit mode and shows the list again. false always pauses playback, but switches
     * to the edit panel only when a curve is selected, loading that curve's name and points into
     * the curve view.
     */
    private void customize(boolean done) {
        if (done) {
            editModeListener.onEditModeChanged(false);
            curveListLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        } else {
            videoPause();
            if (selectedCurve != null) {
                editModeListener.onEditModeChanged(true);
                curveListLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                curveNameView.setText(selectedCurve.getName());
                curveView.setPoints(selectedCurve.getCurveInfos());
            }
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayStop() {
    }

    public CurveInfo getSelectedCurve() {
        return selectedCurve;
    }

    private void init() {
        // setCompoundDrawables draws nothing without bounds, so both icons get bounds at their
        // minimum size before the point button uses them.
        addIcon = ResourcesCompat.getDrawable(getResources(),
                R.drawable.vepub_ic_symbol_add, null);
        if (addIcon != null) {
            addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
        }
        deleteIcon = ResourcesCompat.getDrawable(getResources(),
                R.drawable.vepub_ic_symbol_delete, null);
        if (deleteIcon != null) {
            deleteIcon.setBounds(0, 0,
                    deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
        }
        curveRecycler.setItemAnimator(new DefaultItemAnimator());
        curveAdapter = new SpeedCurveAdapter(Glide.with(this), itemLayout);

        // Repeat clicks must reach selectCurve, because clicking the already-selected entry is
        // what opens edit mode.
        curveAdapter.setEnableRepeatClick(true);

        curveAdapter.setOnItemClickListener((position, item) -> selectCurve(position, (CurveInfo) item));
        curveRecycler.setAdapter(curveAdapter);
    }

    /**
     * Compares ids rather than positions. Example: if the curve at position 2 is selected,
     * clicking it again opens edit mode. Clicking position 0 while it is selected does nothing.
     * Clicking any entry with a different id makes it the selected curve and applies it at once.
     */
    private void selectCurve(int position, CurveInfo item) {
        selectedIndex = position;
        // The passed item is replaced by the list's own object so that edits made to selectedCurve
        // change the entry stored in curves.
        item = curves.get(position);
        if (selectedCurve != null && item.getId() == selectedCurve.getId()) {
            if (position != 0)
                customize(false);
        } else {
            selectedCurve = item;
            setSpeed();
        }
    }

    /**
     * When there is no context, the list contains only the original entry. Otherwise each JSON
     * object becomes a CurveInfo with its id, a name chosen by language, a cover path built from a
     * prefix plus the stored value, and a list of x/y points.
     */
    private void initData() {
        curves.clear();
        curves.add(new CurveInfo(0, getString(R.string.vepub_speed_original),
                R.drawable.vepub_none, null));
        String json = null;
        boolean isZh = true;
        if (getContext() != null) {
            json = CoreUtils.getAssetText(getContext().getAssets(), StringDecoder.decode("", ""));
            isZh = ChangeLanguageHelper.isZh(getContext());
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int index = 0; index < array.length(); index++) {
                    JSONObject object = array.getJSONObject(index);
                    // Each curve gets its own point list, which stays empty when the object has no
                    // points array.
                    ArrayList<ZoomState> zoomStates = new ArrayList<>();
                    String str = isZh ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
                    String name = object.optString(str);
                    int id = object.optInt(StringDecoder.decode("", ""));
                    String cover = StringDecoder.decode("", "") + object.optString(StringDecoder.decode("", ""));
                    JSONArray tempArray = object.optJSONArray(StringDecoder.decode("", ""));
                    if (tempArray != null) {
                        for (int i = 0; i < tempArray.length(); i++) {
                            JSONObject obj2 = tempArray.getJSONObject(i);
                            float x1 = (float) obj2.optDouble(StringDecoder.decode("", ""));
                            float y1 = (float) obj2.optDouble(StringDecoder.decode("", ""));
                            zoomStates.add(new ZoomState(x1, y1));
                        }
                    }
                    // Passes -1 as the icon resource because these entries show their cover image
                    // instead.
                    CurveInfo info = new CurveInfo(id, name, -1, zoomStates);
                    info.setCover(cover);
                    curves.add(info);
                }
            } catch (JSONException ignore) {

            }
        }
        curveAdapter.addData(curves, 0);
    }

    private void initHandle() {
        // Built in onCreateView, so messages are handled on the thread that created the view.
        // Returning false lets normal dispatch continue.
        hideHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 20) {
                    speedView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                            R.anim.alpha_out));
                    speedView.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
    }

    @Override
    public int onBackPressed() {

        // While the edit panel is shown, back only leaves edit mode and returns -1 instead of the
        // base result.
        if (editLayout.getVisibility() == View.VISIBLE) {
            customize(true);
            return -1;
        }
        return super.onBackPressed();

    }

    private void initView() {
        curveRecycler = $(R.id.rv_curve);
        editLayout = $(R.id.rl_edit);
        curveListLayout = $(R.id.rvGroup);
        curveNameView = $(R.id.tvName);
        speedView = $(R.id.tv_speed);
        changeTimeView = $(R.id.tv_change);
        durationView = $(R.id.tv_duration);
        pointButton = $(R.id.btn_point);
        playButton = $(R.id.btn_play);
        curveView = $(R.id.scv_curve);
        curveView.setListener(new SpeedCurveView.Listener() {
            // Tracks one drag gesture, so the label is shown and a pending hide is cancelled only
            // on the gesture's first speed update; onUp clears it.
            private boolean speedStarted = false;
            // Captured when the finger goes down and used as the seek base for every progress
            // update of that gesture.
            private int[] indexTime;

            @Override
            public void onClickStatus(int status) {
                // Status 1 offers "add point" and status 2 offers "delete point". Any other status
                // disables the button while leaving the delete label on it.
                if (status == 1) {
                    pointButton.setEnabled(true);
                    pointButton.setText(getText(R.string.vepub_add_point));
                    pointButton.setCompoundDrawables(addIcon, null, null, null);
                } else if (status == 2) {
                    pointButton.setEnabled(true);
                    pointButton.setText(getText(R.string.vepub_delete_point));
                    pointButton.setCompoundDrawables(deleteIcon, null, null, null);
                } else {
                    pointButton.setEnabled(false);
                    pointButton.setText(getText(R.string.vepub_delete_point));
                    pointButton.setCompoundDrawables(deleteIcon, null, null, null);
                }
            }

            @Override
            public void onChange(ArrayList<ZoomState> zoomStates) {
                $(R.id.btnReset).setEnabled(true);
                // Stores the dragged points on the selected curve. For media it also sets the new
                // speed points at once so the changed duration label updates during the drag. The
                // full apply waits for onUp.
                selectedCurve.setCurveInfos(zoomStates);
                String time = null;
                if (media != null) {
                    media.setSpeed(selectedCurve.getSpeedPoint());
                    time = durationFormat.format(media.getDuration());
                    changeTimeView.setText(getString(R.string.vepub_time_show, time));
                } else if (sound != null) {
                    time = durationFormat.format(sound.getDuration()
                    );
                    changeTimeView.setText(getString(R.string.vepub_time_show, time));
                }
            }

            @Override
            public void onDown() {
                indexTime = previewController.getIndexTime();
                playerHost.pause();
                playButton.setImageResource(R.drawable.vepub_btn_edit_play);
            }

            @Override
            public void onProgress(float progress) {
                // Seeks to the clip start plus the progress share of the speed-adjusted duration,
                // kept 50 away from either edge. Example: progress 0 gives an offset of 0, which
                // seeks to indexTime[0] + 50; an offset reaching the full duration seeks to
                // indexTime[0] + offset - 50.
                if (indexTime != null && media != null) {
                    int timeOffset = MediaUtils.floatToMillis(progress * media.getDuration());
                    int timeStamp;
                    if (timeOffset < 50) {
                        timeStamp = indexTime[0] + timeOffset + 50;
                    } else if (timeOffset >= MediaUtils.floatToMillis(media.getDuration())) {
                        timeStamp = indexTime[0] + timeOffset - 50;
                    } else {
                        timeStamp = indexTime[0] + timeOffset;
                    }
                    playerHost.seekTo(timeStamp);

                }
            }

            @Override
            public void onSpeed(float speed) {
                // Only the first speed update of a gesture cancels a pending hide and shows the
                // label; later updates just change its text.
                if (!speedStarted) {
                    if (hideHandler != null) {
                        hideHandler.removeMessages(20);
                    }
                    speedView.setVisibility(View.VISIBLE);
                }
                speedStarted = true;
                String s = durationFormat.format(speed);
                speedView.setText(getString(R.string.vepub_speed_show, s));
            }

            @Override
            public void onUp() {
                // Reapplies the edited curve to the media and editor, then schedules the label to
                // fade out after 1000 ms. The fade is scheduled only if a speed value was shown
                // during this gesture.
                setSpeed();
                playerHost.pause();
                if (hideHandler != null && speedStarted) {
                    hideHandler.removeMessages(20);
                    hideHandler.sendEmptyMessageDelayed(20, 1000);
                }
                speedStarted = false;
            }
        });
        // Replaces the selected curve's data with the adapter's entry at the same position,
        // reloads the curve view and applies the result. Reset stays disabled until the next edit.
        $(R.id.btnReset).setOnClickListener((v) -> {
            if (selectedIndex > 0 && selectedIndex < curves.size()) {
                CurveInfo curveInfo = curveAdapter.getItem(selectedIndex);
                selectedCurve.setCurveInfo(curveInfo);
                curveView.setPoints(selectedCurve.getCurveInfos());
                setSpeed();
                $(R.id.btnReset).setEnabled(false);
            }
        });
        $(R.id.btnDefine).setOnClickListener((v) -> {
            customize(true);
        });

        // In edit mode the button previews only the clip's range. Outside edit mode it pauses or
        // resumes normal playback, keeping the icon in step either way.
        playButton.setOnClickListener((v) -> {
            if (editLayout.getVisibility() == View.VISIBLE) {
                if (playerHost.getEditor().isPlaying()) {
                    playerHost.pause();
                    playButton.setImageResource(R.drawable.vepub_btn_edit_play);
                } else {
                    preview();
                }
            } else {
                if (playerHost.getEditor().isPlaying()) {
                    videoPause();
                } else {
                    playerHost.start();
                    playButton.setImageResource(R.drawable.vepub_btn_edit_pause);
                }
            }
        });

        // The play button is hidden entirely when the preview controller reports preview as
        // disabled.
        playButton.setVisibility(previewController.isPreviewEnabled() ? View.VISIBLE : View.GONE);

        pointButton.setOnClickListener((v) -> {
            curveView.togglePoint();
        });
        $(R.id.btnReset).setEnabled(false);
    }


    @Override
    public void onPlayProgress(int currentTimestamp, int displayTime) {
        // Moves the curve's play line only while editing, while playing and when media exists,
        // using the ratio of the current position to the unsped duration.
        if (trackProgress && editLayout.getVisibility() == View.VISIBLE
                && playerHost.getEditor().isPlaying() && media != null) {
            curveView.setProgress(media.getCurrentPosition() / media.getDurationNoneSpeed());
        }
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The order matters. initView finds the recycler that init needs, init creates the adapter
        // that initData fills, and all of that must exist before switchScene or restoreSelect
        // runs.
        rootView = inflater.inflate(R.layout.vepub_fragment_speed_curve, container, false);
        initView();
        init();
        initHandle();
        initData();
        this.scene = dataProvider.getScene();
        this.collage = dataProvider.getCollageInfo();
        // A scene takes precedence over a collage, and only the scene's first media is edited.
        if (scene != null) {
            media = scene.getAllMedia().get(0);
            switchScene();
        } else if (collage != null) {
            media = collage.getMediaObject();
            restoreSelect();
        }
        return rootView;
    }


    /**
     * Clears the selection first, so when media is null nothing is selected and the labels stay as
     * they were. Otherwise it shows the original and current durations and restores the curve
     * stored on the media's VideoOb tag. Without such a curve, the original entry is checked.
     */
    private void restoreSelect() {
        selectedCurve = null;
        if (media != null) {
            String time = durationFormat.format(media.getDurationNoneSpeed());
            durationView.setText(getString(R.string.vepub_time_show, time));
            time = durationFormat.format(media.getDuration());
            changeTimeView.setText(getString(R.string.vepub_time_show, time));

            Object tag = media.getTag();
            if (tag instanceof VideoOb) {
                selectedCurve = ((VideoOb) tag).getCurveInfo();
                if (selectedCurve != null) {
                    // Syncs the restored curve with the speed points currently stored on the media
                    // so the view shows what is actually applied.
                    selectedCurve.setSpeedPoint(media.getSpeedCurvePoints());
                    curveView.setPoints(selectedCurve.getCurveInfos());
                    if (curveAdapter != null) {
                        curveAdapter.setCheck(selectedCurve.getId());
                        curveRecycler.scrollToPosition(curveAdapter.getChecked());
                    }
                    return;
                }
            }
            curveAdapter.setCheck(0);
            curveRecycler.scrollToPosition(curveAdapter.getChecked());
        }
    }

    /**
     * Does nothing without media. Otherwise it pauses, applies the selected curve and updates the
     * duration label. It then refreshes either the scene, handing the preview controller the index
     * range shrunk by 50 at each end, or the collage's picture-in-picture info with the collage
     * start and end.
     */
    private void setSpeed() {
        if (media != null) {
            videoPause();
            if (!speedChanged) {
                speedChanged = true;
            }
            applySpeed(media, selectedCurve);
            if (selectedCurve != null) {
                String time = durationFormat.format(media.getDuration());
                changeTimeView.setText(getString(R.string.vepub_time_show, time));
            }
            if (scene != null) {
                playerHost.getEditorVideo().updateScene(scene);
                int[] indexTime = previewController.getIndexTime();
                indexTime[0] = indexTime[0] + 50;
                indexTime[1] = indexTime[1] - 50;
                previewController.onSpeed(false, indexTime);
            } else if (collage != null) {
                collage.updateSpeed();
                PipMediaHolder.updatePipInfo(playerHost.getEditorVideo(), collage);
                int[] indexTime = {collage.getStart(), collage.getEnd()};
                previewController.onSpeed(true, indexTime);
            }
        }
    }

    /**
     * Resets the speed to 1.0 before applying the curve's points, or null when no curve is given,
     * then records the curve on the media's VideoOb tag. When the tag is not a VideoOb, a new one
     * is built from the trim bounds, with 1 for image media and 0 otherwise, and set as the tag.
     */
    public static void applySpeed(MediaObject media, CurveInfo item) {
        media.setSpeed(1.0f);
        if (item != null) {
            media.setSpeed(item.getSpeedPoint());
        } else {
            media.setSpeed(null);
        }
        if (media.getTag() instanceof VideoOb) {
            VideoOb ob = (VideoOb) media.getTag();
            ob.setCurveInfo(item);
        } else {
            VideoOb ob = new VideoOb(media.getTrimStart(), media.getTrimEnd(),
                    media.getTrimStart(), media.getTrimEnd(),
                    media.getTrimStart(), media.getTrimEnd(), (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE ? 1 : 0), null, 0);
            ob.setCurveInfo(item);
            media.setTag(ob);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement both VideoEditorView and PreviewListener2, or these casts throw
        // ClassCastException; registering here lets onPlayProgress receive playback updates.
        this.playerHost = (VideoEditorView) context;
        this.previewController = (PreviewListener2) context;
        playerHost.addPreviewListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending hide message so the handler does not touch the label after
        // destruction, and unregisters from the player.
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        playerHost.removePreviewListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, scene mode re-reads the scene's first media through switchScene, while
        // collage or sound mode restores the selection for the current media.
        if (!hidden) {
            if (collage == null && sound == null) {
                switchScene();
            } else {
                restoreSelect();
            }
        }
    }


    /**
     * Rewinds the curve's play line, then previews the range of whichever source exists: the scene
     * range shrunk by 50 at each end, or the collage or sound start and end. With no source it
     * returns before starting playback.
     */
    private void preview() {
        int[] indexTime = null;
        curveView.setProgress(0);
        if (scene != null) {
            indexTime = previewController.getIndexTime();
            indexTime[0] = indexTime[0] + 50;
            indexTime[1] = indexTime[1] - 50;
        } else if (collage != null) {
            indexTime = new int[]{collage.getStart(), collage.getEnd()};
        } else if (sound != null) {
            indexTime = new int[]{sound.getStart(), sound.getEnd()};
        }
        if (indexTime == null)
            return;
        previewController.onPreview(-1, indexTime[0], indexTime[1]);
        playButton.setImageResource(R.drawable.vepub_btn_edit_pause);

    }


    public static SpeedCurveFragment newInstance() {
        return new SpeedCurveFragment();
    }

    /**
     * Leaves the media unchanged in collage mode or while a curve is being edited. Otherwise it
     * takes the scene's first media and restores the selection only when that media is not an
     * image. This needs scene to be non-null once the adapter exists.
     */
    public void switchScene() {
        if (collage != null) {
            return;
        }
        if (media != null) {
            if (editLayout.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        media = null;
        if (curveAdapter != null) {
            media = scene.getAllMedia().get(0);
            if (media.getMediaType() != MediaType.MEDIA_IMAGE_TYPE)
                restoreSelect();
        }
    }


    /**
     * Keeps the play icon in step whenever playback is paused from this fragment.
     */
    private void videoPause() {
        playerHost.pause();
        playButton.setImageResource(R.drawable.vepub_btn_edit_play);
    }


}
