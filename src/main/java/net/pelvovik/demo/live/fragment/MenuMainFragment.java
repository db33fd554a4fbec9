/*
 * Runs the live room's menu overlay, turning button taps into LiveMenuListener calls on the host
 * activity and keeping button states in step with a LiveRoomViewModel. initView first obtains the
 * view model and registers its observers, then looks up views and wires clicks, and finally calls
 * initRecorder. Observers refresh the music label, the delete and export buttons, and the
 * recording duration and fps. showModel hides or restores the menu. onBackPressed first brings a
 * hidden menu back, then sends a press during recording to onRecorder, and otherwise defers to the
 * base class.
 */
package net.pelvovik.demo.live.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import codec.StringDecoder;

import com.alvaza.recorder.api.RecorderCore;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.live.LiveRoomViewModel;
import net.pelvovik.demo.live.listener.LiveMenuListener;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.SysAlertDialog;

/**
 * live room menu controller
 */
public class MenuMainFragment extends BaseFragment {

    private LiveMenuListener mListener;

    private TextView mTvFilter, mTvBeauty, mTvRecorder, mTvSegment, mIvCamera, mTvFps, mTvDuration, mTvMusic, mTvPip, mTvSwitch;
    private Button mBtnDelete, mBtnSure;
    private ImageView mBtnRecord, mIvCancel;
    private View menuTop, mTvMusicClose;
    private RelativeLayout mRlRecorder, mRlRecorderShow;
    private ScrollView mSvMore;
    private LiveRoomViewModel mViewModel;
    /**
     * Makes the double-tap hint appear only on the first time the menu is hidden in this fragment
     * instance.
     */
    private boolean mIsToast = true;

    public static MenuMainFragment newInstance() {
        return new MenuMainFragment();
    }

    /**
     * The recorder toggle starts selected with the record button visible. Each tap flips the
     * button's visibility and the toggle's selection. Hiding it while RecorderCore reports
     * recording also calls onRecorder.
     */
    private void initRecorder() {
        mTvRecorder = $(R.id.menu_recorder);
        mRlRecorder = $(R.id.rlRecord);
        mBtnDelete = $(R.id.btnDelete);
        mBtnRecord = $(R.id.btnRecord);
        mBtnSure = $(R.id.btnSure);
        mRlRecorderShow = $(R.id.rlRecordShow);
        mTvFps = $(R.id.tvFps);
        mTvDuration = $(R.id.tvRecorderDuration);
        mTvRecorder.setSelected(true);
        mTvRecorder.setOnClickListener(v -> {
            if (mBtnRecord.getVisibility() == View.VISIBLE) {
                mBtnRecord.setVisibility(View.INVISIBLE);
                mTvRecorder.setSelected(false);
                if (RecorderCore.isRecording()) {
                    mListener.onRecorder();
                }
            } else {
                mBtnRecord.setVisibility(View.VISIBLE);
                mTvRecorder.setSelected(true);
            }
            mTvPip.setSelected(mBtnRecord.getVisibility() == View.VISIBLE);
        });
        mBtnDelete.setOnClickListener(v -> {
            mViewModel.deleteRecorder();
        });
        mBtnSure.setOnClickListener(v -> mListener.onExport());
        mBtnRecord.setOnClickListener(v -> mListener.onRecorder());
    }

    private void initViewModel(FragmentActivity activity) {
        // Scoping to the activity gives this fragment the same view model instance as the activity
        // and its other fragments, and it falls back to fragment scope without an activity.
        // NewInstanceFactory needs LiveRoomViewModel to have a no-argument constructor.
        mViewModel = new ViewModelProvider(activity != null ? activity : this, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);
        // Reacts only to the one decoded status value. A null SoundInfo resets the label and icon
        // to the select-music prompt and hides the clear button, while a set one shows its name
        // with no icon.
        mViewModel.getStatueLiveData().observe(this, s -> {
            if (mTvMusic != null && StringDecoder.decode("", "").equals(s)) {
                SoundInfo soundInfo = mViewModel.getLiveRoomData().getMusic();
                if (soundInfo == null) {
                    mTvMusic.setText(R.string.vemultitrack_select_music);
                    mTvMusic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_room_select_music, 0, 0, 0);
                    mTvMusicClose.setVisibility(View.GONE);
                } else {
                    mTvMusicClose.setVisibility(View.VISIBLE);
                    mTvMusic.setText(soundInfo.getName());
                    mTvMusic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });
        // The recorded total decides whether delete, export and the info row are shown.
        mViewModel.getRecorderData().observe(this, total -> {
            showDelete(total.intValue());
        });
        // Status 2 only refreshes the duration and fps text, and any other status redraws the
        // record button from RecorderCore.isRecording().
        mViewModel.getRecorderStatueData().observe(this, status -> {
            if (status == 2) {
                mTvDuration.setText(mViewModel.getRecorderDuration());
                mTvFps.setText(mViewModel.getFps());
            } else {
                recorderUi(RecorderCore.isRecording());
            }
        });
    }

    private void recorderUi(boolean isRecording) {
        if (isRecording) {
            // showDelete(0) hides the info row along with delete and export, so the next lines
            // must run after it to make the row visible again while recording.
            showDelete(0);
            mBtnRecord.setImageResource(R.drawable.btn_record_n);
            mRlRecorderShow.setVisibility(View.VISIBLE);
        } else {
            mBtnRecord.setImageResource(R.drawable.btn_shutter_stop_record);
        }
    }

    /**
     * A total of 1 or more shows delete, export and the info row with current duration and fps,
     * while 0 or a negative total hides all three.
     */
    private void showDelete(int total) {
        if (total > 0) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnSure.setVisibility(View.VISIBLE);
            mRlRecorderShow.setVisibility(View.VISIBLE);
            mTvDuration.setText(mViewModel.getRecorderDuration());
            mTvFps.setText(mViewModel.getFps());
        } else {
            mBtnDelete.setVisibility(View.GONE);
            mBtnSure.setVisibility(View.GONE);
            mRlRecorderShow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_menu;
    }

    @Override
    public void initView(View parent) {
        initViewModel(getActivity());
        mTvMusic = $(R.id.tv_music);
        menuTop = $(R.id.menu_top);
        mTvMusicClose = $(R.id.tvClearSound);
        mIvCancel = $(R.id.menu_cancel);
        mSvMore = $(R.id.sv_menu);
        // Hides the menu through showModel(true).
        $(R.id.menu_hide).setOnClickListener(v -> showModel(true));//隐藏菜单
        mTvPip = $(R.id.menu_pip);
        // Picture-in-picture is shown as selected whenever the view model is not in full screen,
        // both initially and after each switch.
        mTvPip.setSelected(!mViewModel.isFullScreen());
        mTvPip.setOnClickListener(v -> {
            mViewModel.switchCameraSize();
            mTvPip.setSelected(!mViewModel.isFullScreen());
            mListener.onHideMenu();
        });//切换画中画或全屏
        mTvSegment = $(R.id.menu_segment);
        mTvSegment.setSelected(true);
        mIvCamera = $(R.id.iv_camera);
        // Flips the camera's closed state and, while it is closed, disables switch, filter,
        // beauty, pip and segment, then swaps the icon to match.
        mIvCamera.setOnClickListener(v -> {
            boolean close = !mViewModel.isCloseCamera();
            mViewModel.setCamera(close);
            mTvSwitch.setEnabled(!close);
            mTvFilter.setEnabled(!close);
            mTvBeauty.setEnabled(!close);
            mTvPip.setEnabled(!close);
            mTvSegment.setEnabled(!close);
            if (close) {
                Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_live_room_camera_close, null);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                }
                // setCompoundDrawables uses the bounds set above instead of intrinsic ones.
                mIvCamera.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_live_room_camera_open, null);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                }
                mIvCamera.setCompoundDrawables(null, drawable, null, null);
            }
        });//开关摄像头
        mTvSwitch = $(R.id.menu_switch);
        mTvFilter = $(R.id.menu_filter);
        mTvBeauty = $(R.id.menu_beauty);
        // These handlers are attached only if onAttach found a LiveMenuListener host, and without
        // one these buttons do nothing.
        if (mListener != null) {
            mIvCancel.setOnClickListener(v -> mListener.onCancel());
            mTvSegment.setOnClickListener(v -> mListener.onSegment());
            mTvSwitch.setOnClickListener(v -> {
                // Switch, filter and beauty taps are ignored while the camera is closed, matching
                // their disabled look.
                if (!mViewModel.isCloseCamera()) {
                    mListener.onSwitchCamera();
                }
            });
            mTvFilter.setOnClickListener(v -> {
                if (!mViewModel.isCloseCamera()) {
                    mListener.onFilter();
                }
            });
            mTvBeauty.setOnClickListener(v -> {
                if (!mViewModel.isCloseCamera()) {
                    mListener.onBeauty();
                }
            });
            $(R.id.menu_background).setOnClickListener(v -> mListener.onBackground());
            $(R.id.menu_subtitle).setOnClickListener(v -> mListener.onSubtitle());
            mTvMusic.setOnClickListener(v -> mListener.onMusic());
            mTvMusicClose.setOnClickListener(v -> {
                // Clears the music only when one is set, so a tap with no music makes no view
                // model call.
                if (mViewModel.getLiveRoomData().getMusic() != null) {
                    mViewModel.setMusicInfo(null, null);
                }
            });
        }
        // Segment selection is not updated while the camera is closed.
        mViewModel.getSegmentLiveData().observe(this, enable -> {
            if (!mViewModel.isCloseCamera()) {
                mTvSegment.setSelected(enable);
            }
        });
        initRecorder();
    }

    public boolean isShow() {
        // True only after the views exist and while the scroll menu is not GONE, so it is false
        // before initView.
        return mSvMore != null && mSvMore.getVisibility() != View.GONE;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is taken only from a host context implementing LiveMenuListener, and
        // otherwise it stays null.
        if (context instanceof LiveMenuListener) {
            mListener = (LiveMenuListener) context;
        }
    }

    @Override
    public int onBackPressed() {
        // A return of 0 means the press was handled here. A hidden menu is restored first, before
        // recording is checked.
        if (mSvMore.getVisibility() == View.GONE) {
            showModel(false);
            return 0;
        }
        // With the menu already visible, a press during recording calls onRecorder instead of
        // leaving.
        if (RecorderCore.isRecording()) {
            mListener.onRecorder();
            return 0;
        }
        return super.onBackPressed();
    }

    public void showModel(boolean isHide){
        // Hiding also tells the listener through onHideMenu. Showing only restores the four views
        // and sends no callback.
        if (isHide) {//隐藏菜单
            mSvMore.setVisibility(View.GONE);
            menuTop.setVisibility(View.GONE);
            mIvCamera.setVisibility(View.GONE);
            mRlRecorder.setVisibility(View.GONE);
            mListener.onHideMenu();
            if (mIsToast) {
                mIsToast = false;
                SysAlertDialog.showAutoHideDialog(getContext(), null, getString(R.string.vemultitrack_double_prompt), Toast.LENGTH_SHORT);
            }
        } else {
            mSvMore.setVisibility(View.VISIBLE);
            menuTop.setVisibility(View.VISIBLE);
            mIvCamera.setVisibility(View.VISIBLE);
            mRlRecorder.setVisibility(View.VISIBLE);
        }
    }
}
