/*
 * Camera control panel that turns taps into calls on the camera screen and redraws itself when the
 * screen reports state back. The screen's menu status fixes the allowed modes: 0 allows both photo
 * and video with a switch, 1 keeps video, 2 keeps photo. The screen may push recording state,
 * files and music before the view exists; the file list is kept in mFiles and replayed in
 * initView, while other pushes are dropped until then. Speed and music buttons only show in video
 * mode, and file deletion is refused while recording.
 */
package net.pelvovik.fragment.recorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;

/**
 * The camera's control panel: shoot (photo or video), countdown, speed, beauty, filter, music, flash, camera
 * switch, the shot files and going on. It reports to the camera screen ({@link RecorderMenuListener}), which
 * tells it the state back ({@link MenuListener}).
 */
public class RecorderFragment extends BaseFragment implements MenuListener {

    /** The countdowns the delay button steps through, s. */
    static final int[] DELAYS = {0, 3, 10};
    /** The speeds of the speed bar's buttons, in their order. */
    static final double[] SPEEDS = {1 / 3d, 0.5, 1, 2, 3};

    /**
     * Set in onAttach; the cast throws if the activity does not implement RecorderMenuListener.
     */
    private RecorderMenuListener mListener;
    private SaveFileAdapter mFileAdapter;
    /**
     * Kept across view creation so files reported before initView still appear.
     */
    private final ArrayList<String> mFiles = new ArrayList<>();
    private boolean mIsPhoto;
    /**
     * Index into DELAYS, 0 until the delay button is first tapped.
     */
    private int mDelayIndex;
    private boolean mRecording;
    private TextView mTvTime, mTvMusic;

    public static RecorderFragment newInstance() {
        return new RecorderFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (RecorderMenuListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder;
    }

    @Override
    public void initView(View view) {
        int menu = mListener.getMenuStatue();
        mIsPhoto = menu == 2;
        View modeSwitch = $(R.id.cmv_rec_photo);
        // The mode switch only shows when both modes are allowed.
        modeSwitch.setVisibility(menu == 0 ? View.VISIBLE : View.GONE);
        modeSwitch.setOnClickListener(v -> setPhoto(!mIsPhoto));
        setPhoto(mIsPhoto);

        $(R.id.btnRecorder).setOnClickListener(v -> mListener.onRecorder(mIsPhoto));
        $(R.id.btn_sure).setOnClickListener(v -> {
            // The screen decides whether enough has been shot; otherwise a toast explains the
            // minimum.
            if (mListener.isNext()) {
                mListener.onNext();
            } else {
                onToast(R.string.camera_min_limit_text);
            }
        });
        $(R.id.menu_cancel).setOnClickListener(v -> mListener.onCancel());
        $(R.id.menu_beauty).setOnClickListener(v -> mListener.onBeauty());
        $(R.id.menu_filter).setOnClickListener(v -> mListener.onFilter());
        $(R.id.menu_music).setOnClickListener(v -> mListener.onMusic());
        $(R.id.menu_flash).setOnClickListener(v -> mListener.onFlash());
        $(R.id.menu_switch).setOnClickListener(v -> mListener.onSwitch());
        $(R.id.menu_delay).setOnClickListener(v -> {
            // Cycles 0, 3, 10 seconds and back to 0; the button looks selected whenever a
            // countdown is on.
            mDelayIndex = (mDelayIndex + 1) % DELAYS.length;
            $(R.id.menu_delay).setSelected(DELAYS[mDelayIndex] > 0);
            mListener.onDelay(DELAYS[mDelayIndex]);
        });
        View llSpeed = $(R.id.ll_speed);
        llSpeed.setVisibility(View.GONE);
        $(R.id.menu_speed).setOnClickListener(v ->
                llSpeed.setVisibility(llSpeed.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        RadioGroup rgSpeed = $(R.id.rg_speed);
        rgSpeed.setOnCheckedChangeListener((group, checkedId) -> {
            // The speed is chosen by the checked button's child position, e.g. the third button
            // gives speed 1; a checked id not in the group gives -1 and is ignored.
            int index = group.indexOfChild(group.findViewById(checkedId));
            if (index >= 0 && index < SPEEDS.length) {
                mListener.onSpeed(SPEEDS[index]);
            }
        });

        mTvTime = $(R.id.tv_time);
        mTvMusic = $(R.id.tv_music);
        mTvMusic.setOnClickListener(v -> {
            // A shown music name means a tap removes the music; an empty label means a tap opens
            // the music picker.
            if (!TextUtils.isEmpty(mTvMusic.getText())) {
                mListener.onDeleteMusic();
                setMusic(null);
            } else {
                mListener.onMusic();
            }
        });
        RecyclerView rvFile = $(R.id.rv_file);
        rvFile.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mFileAdapter = new SaveFileAdapter(Glide.with(this));
        mFileAdapter.setSaveListener(new SaveFileAdapter.OnSaveListener() {
            @Override
            public void onDelete(int position) {
                // Deleting a file while recording is ignored.
                if (!mRecording) {
                    mListener.onDeleteFile(position);
                }
            }

            @Override
            public void onClickItem(int position) {
            }
        });
        rvFile.setAdapter(mFileAdapter);
        // Replays files received before the view existed; passing mFiles itself skips the copy in
        // setSaveFile.
        setSaveFile(mFiles);
        // The screen answers through setEnabledFlash, now that the flash view exists.
        mListener.checkFlashMode();
    }

    /** Photo or video mode (a restricted screen keeps its one mode). */
    void setPhoto(boolean photo) {
        int menu = mListener.getMenuStatue();
        // Status 2 forces photo and status 1 forces video whatever is asked; only status 0 takes
        // the request.
        mIsPhoto = menu == 2 || (menu != 1 && photo);
        $(R.id.cmv_rec_photo).setSelected(mIsPhoto);
        $(R.id.menu_speed).setVisibility(mIsPhoto ? View.GONE : View.VISIBLE);
        $(R.id.menu_music).setVisibility(mIsPhoto ? View.GONE : View.VISIBLE);
    }

    boolean isPhoto() {
        return mIsPhoto;
    }

    @Override
    public void setRecorderUI(boolean isRecording) {
        // The flag is kept even without a view, so file deletion stays blocked.
        mRecording = isRecording;
        if (mRoot == null) {
            return;
        }
        int menus = isRecording ? View.INVISIBLE : View.VISIBLE;
        $(R.id.menu_top).setVisibility(menus);
        $(R.id.menu_left).setVisibility(menus);
        $(R.id.menu_right).setVisibility(menus);
        // The mode switch hides while recording and on any screen whose status is not 0.
        $(R.id.cmv_rec_photo).setVisibility(isRecording || mListener.getMenuStatue() != 0 ? View.GONE : View.VISIBLE);
        $(R.id.btnRecorder).setSelected(isRecording);
        $(R.id.rl_time).setVisibility(isRecording ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSaveFile(ArrayList<String> pathArray) {
        // Same-list check keeps clear from emptying mFiles when it is passed in itself; null just
        // empties the list.
        if (pathArray != mFiles) {
            mFiles.clear();
            if (pathArray != null) {
                mFiles.addAll(pathArray);
            }
        }
        if (mFileAdapter == null) {
            return;
        }
        // The adapter gets its own copy, so later changes to mFiles do not reach it until the next
        // call.
        mFileAdapter.addAll(new ArrayList<>(mFiles));
        // With no files, the file list and the confirm button are both hidden.
        $(R.id.rv_file).setVisibility(mFiles.isEmpty() ? View.GONE : View.VISIBLE);
        $(R.id.btn_sure).setVisibility(mFiles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void screenDuration(String time, int delaySeconds) {
        if (mTvTime != null) {
            mTvTime.setText(time);
        }
    }

    @Override
    public void setMusic(String path) {
        if (mTvMusic != null) {
            // Null clears the label, which turns the next tap on it into opening the picker.
            mTvMusic.setText(path == null ? "" : path);
        }
    }

    @Override
    public void setEnabledFlash(boolean enable) {
        if (mRoot == null) {
            return;
        }
        View flash = $(R.id.menu_flash);
        flash.setEnabled(enable);
        // A disabled flash stays visible but dimmed to 40 % opacity.
        flash.setAlpha(enable ? 1f : 0.4f);
    }

    /** Back: the speed bar closes first; -1 when the panel leaves the press to the screen. */
    public int onBackPress() {
        // Returns 0 when the press was used to close the speed bar; the null check covers a press
        // before the view exists.
        View llSpeed = $(R.id.ll_speed);
        if (llSpeed != null && llSpeed.getVisibility() == View.VISIBLE) {
            llSpeed.setVisibility(View.GONE);
            return 0;
        }
        return -1;
    }
}
