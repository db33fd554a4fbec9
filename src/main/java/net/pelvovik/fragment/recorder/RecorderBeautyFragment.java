/*
 * Builds the recorder's beauty panel, which has two views that setIsBeauty switches between. In
 * the skin view, one shared seek bar edits one of six scalar values, picked by mStatus, and user
 * drags are pushed to the OnBeautyListener. Values 1–4 go through changeFilter as a reused
 * SkinBeauty config; 5 and 6 go through changeFive. In the face-shape view, fourteen two-sided
 * bars map their progress to the range -1..1, write it into one shared BeautyFaceInfo, and call
 * changeFive. A press-and-hold contrast button zeroes the six scalars while held and restores them
 * on release.
 */
package net.pelvovik.fragment.recorder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvaza.models.VisualFilterConfig;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.model.BeautyFaceInfo;
import net.pelvovik.ui.ExtSeekBar3;

/**
 * Needs a host Context that implements OnRecorderFragmentListener, since onAttach casts to it, and
 * needs setBeautyListener before any edit can reach the video.
 */
public class RecorderBeautyFragment extends BaseFragment {
    /**
     * Fraction of a bar's maximum that counts as neutral on the two-sided face-shape bars. It is
     * also the offset that turns the detail value, kept in -0.5..0.5, into a 0..1 bar position.
     */
    private static final float LEFT_VALUE = 0.5f;
    private ExtSeekBar3 mSbDegree;
    /**
     * Created on the first getNewConfig call and reused after that, so every onBeauty call hands
     * out this same instance with new values written in.
     */
    private VisualFilterConfig.SkinBeauty mSkinBeauty;
    private OnRecorderFragmentListener mListener;
    private OnBeautyListener mBeautyListener;
    /**
     * The six skin and shape scalars. Values for statuses 1, 2, 3, 5 and 6 lie in 0..1 (progress
     * divided by max). mDetail is shifted by LEFT_VALUE.
     */
    private float mBeauty;
    private float mWhitening;
    private float mRuddy;
    /**
     * Kept in -0.5..0.5. For example, progress 30 of a max of 100 gives 0.3 - 0.5 = -0.2.
     */
    private float mDetail;
    private float mBigEyes;
    private float mFaceLift;
    /**
     * Copies of the six scalars, taken when the contrast button goes down and written back when it
     * goes up.
     */
    private float bkBeauty;
    private float bkWhitening;
    private float bkRuddy;
    private float bkDetail;
    private float bkBigEyes;
    private float bkFaceLift;
    /**
     * The fourteen face-shape bars. onClickFiveMenu shows at most one of them at a time.
     */
    private ExtSeekBar3 mBarFaceShape;
    private ExtSeekBar3 mBarChinW;
    private ExtSeekBar3 mBarChinH;
    private ExtSeekBar3 mBarForehead;
    private ExtSeekBar3 mBarNoseWidth;
    private ExtSeekBar3 mBarNoseHeight;
    private ExtSeekBar3 mBarSmile;
    private ExtSeekBar3 mBarEyeTilt;
    private ExtSeekBar3 mBarEyeDistance;
    private ExtSeekBar3 mBarEyeWidth;
    private ExtSeekBar3 mBarEyeHeight;
    private ExtSeekBar3 mBarMouthUpper;
    private ExtSeekBar3 mBarMouthLower;
    private ExtSeekBar3 mBarMouthWidth;
    /**
     * True while the skin view is shown and false while the face-shape view is shown. Only
     * setIsBeauty writes it.
     */
    private boolean mIsBeauty;
    private TextView mContrast;
    private TextView mName;
    private TextView mBtnFive;
    private TextView mBtnBeauty;
    /**
     * Selects which scalar the shared bar edits: 1 beauty, 2 whitening, 3 ruddy, 4 detail, 5 big
     * eyes, 6 face lift. It starts at 1, matching the beauty button that initView checks.
     */
    private int mStatus = 1;

    /**
     * One instance for the fragment's whole life. It is passed by reference on every onFiveSense
     * call, so a receiver that keeps it sees later edits. Reset and the contrast press leave it
     * untouched.
     */
    private BeautyFaceInfo mBeautyFaceInfo = new BeautyFaceInfo();

    public static RecorderBeautyFragment newInstance() {
        return new RecorderBeautyFragment();
    }

    /**
     * Binds the fourteen face-shape bars and gives every bar the same two-sided listener; only the
     * BeautyFaceInfo setter differs. It ends with recoverFive, so each bar shows the value already
     * stored. This must run after the views exist, and initView calls it before setIsBeauty.
     */
    private void initFiveView() {
        mBarFaceShape = $(R.id.bar_face_shape);
        mBarChinW = $(R.id.bar_chin_w);
        mBarChinH = $(R.id.bar_chin_h);
        mBarForehead = $(R.id.bar_forehead);
        mBarNoseWidth = $(R.id.bar_nose_w);
        mBarNoseHeight = $(R.id.bar_nose_h);
        mBarSmile = $(R.id.bar_smile);
        mBarEyeTilt = $(R.id.eye_tilt);
        mBarEyeDistance = $(R.id.eye_distance);
        mBarEyeWidth = $(R.id.eye_size_w);
        mBarEyeHeight = $(R.id.eye_size_h);
        mBarMouthUpper = $(R.id.mouth_upper);
        mBarMouthLower = $(R.id.mouth_lower);
        mBarMouthWidth = $(R.id.mouth_width);
        // Each bar is given the same neutral fraction that the listeners use as their midpoint.
        mBarFaceShape.setLeftValue(LEFT_VALUE);
        mBarChinW.setLeftValue(LEFT_VALUE);
        mBarChinH.setLeftValue(LEFT_VALUE);
        mBarForehead.setLeftValue(LEFT_VALUE);
        mBarNoseWidth.setLeftValue(LEFT_VALUE);
        mBarNoseHeight.setLeftValue(LEFT_VALUE);
        mBarSmile.setLeftValue(LEFT_VALUE);
        mBarEyeTilt.setLeftValue(LEFT_VALUE);
        mBarEyeDistance.setLeftValue(LEFT_VALUE);
        mBarEyeWidth.setLeftValue(LEFT_VALUE);
        mBarEyeHeight.setLeftValue(LEFT_VALUE);
        mBarMouthUpper.setLeftValue(LEFT_VALUE);
        mBarMouthLower.setLeftValue(LEFT_VALUE);
        mBarMouthWidth.setLeftValue(LEFT_VALUE);

        // Two-sided mapping used by all fourteen bars. Drags toward zero give negative values and
        // drags toward the maximum give positive ones. Programmatic setProgress calls, such as
        // those in recoverFive, have fromUser false, so they do not re-send values.
        mBarFaceShape.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Here "max" is the midpoint, not the bar's maximum. With getMax() 100 it is
                    // 50.0.
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    // Above the midpoint, the value is scaled over the upper half. Progress 75
                    // gives (75 - 50) / (100 - 50) = 0.5, and progress 100 gives 1.0.
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        // At or below the midpoint, the value is scaled over the lower half.
                        // Progress 20 gives (20 - 50) / 50 = -0.6, progress 0 gives -1.0, and
                        // progress 50 gives exactly 0.
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setFaceLift(value);
                    // Sends the whole BeautyFaceInfo together with the current big-eye and
                    // face-lift scalars, not just the changed field.
                    changeFive();
                }
            }

            // Every drag on any bar pauses the video on touch-down and restarts it on release.
            // Each handler does nothing until setBeautyListener has been called.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same midpoint mapping as the face-shape bar, stored as chin width.
        mBarChinW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setChinWidth(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as chin height.
        mBarChinH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setChinHeight(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as forehead. onClickFiveMenu has no menu id that reveals this bar.
        mBarForehead.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setForehead(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as nose width.
        mBarNoseWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setNoseWidth(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });


        // Same mapping, stored as nose height.
        mBarNoseHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setNoseHeight(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as smile.
        mBarSmile.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setSmile(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as eye tilt.
        mBarEyeTilt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setEyeTilt(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as eye distance.
        mBarEyeDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setEyeDistance(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as eye width.
        mBarEyeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setEyeWidth(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as eye height.
        mBarEyeHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setEyeHeight(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as upper mouth.
        mBarMouthUpper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setMouthUpper(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as lower mouth.
        mBarMouthLower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setMouthLower(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Same mapping, stored as mouth width. This is the last of the fourteen bars.
        mBarMouthWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float max = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > max) {
                        value = (progress - max) / (seekBar.getMax() - max);
                    } else {
                        value = (progress - max) / max;
                    }
                    mBeautyFaceInfo.setMouthWidth(value);
                    changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });

        // Must come after every bar is bound, because recoverFive reads each bar's maximum and
        // sets its progress.
        recoverFive();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_beauty;
    }

    /**
     * Wires the tab labels, the contrast button, the confirm and reset icons, the six skin
     * buttons, the shared bar and the face-shape menu. It then builds the face-shape bars and
     * opens the skin view.
     */
    @Override
    public void initView(View view) {
        mName = $(R.id.tvTitle);
        mContrast = $(R.id.btnContrast);
        mBtnBeauty = $(R.id.tv_beauty);
        mBtnFive = $(R.id.tv_five);
        // The two tab labels only switch which view is visible. Neither one sends values.
        mBtnBeauty.setOnClickListener(v -> setIsBeauty(true));
        mBtnFive.setOnClickListener(v -> setIsBeauty(false));
        // Returns true to consume every event, so the view keeps receiving the stream and the
        // matching ACTION_UP reaches onDiffEnd. Other actions are ignored.
        mContrast.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onDiffBegin();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                onDiffEnd();
            }
            return true;
        });
        // The confirm icon follows the same path as a back press, which tells the host via onSure.
        $(R.id.iv_sure).setOnClickListener(v -> {
            onBackPressed();
        });
        // The single bar shared by all six skin statuses. Its progress is re-set from the stored
        // scalar each time the status changes.
        mSbDegree = $(R.id.seekbar);
        mSbDegree.setVisibility(View.VISIBLE);
        mSbDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is divided by a float max so the division is not done on integers.
                    // Progress 40 of 100 gives 0.4, not 0.
                    float value = (progress / (seekBar.getMax() + 0.0f));
                    if (mStatus == 1) {
                        mBeauty = value;
                    } else if (mStatus == 2) {
                        mWhitening = value;
                    } else if (mStatus == 3) {
                        mRuddy = value;
                    } else if (mStatus == 4) {
                        // Detail is kept centred: progress 50 of 100 gives 0.0, and the ends give
                        // -0.5 and 0.5.
                        mDetail = value - LEFT_VALUE;
                    } else if (mStatus == 5) {
                        mBigEyes = value;
                    } else if (mStatus == 6) {
                        mFaceLift = value;
                    }
                    // Statuses 5 and 6 travel with the face-shape data through onFiveSense. All
                    // other statuses rebuild the skin config.
                    if (mStatus != 5 && mStatus != 6) // beauty
                        changeFilter();
                    else // 五官
                        changeFive();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null)
                    mBeautyListener.videoStart();
            }
        });
        // Zeroes only the six scalars and puts the shared bar at 0 whatever status is selected.
        // The fourteen face-shape values and their bars stay as they are. Both listeners are then
        // sent the zeroed state.
        $(R.id.iv_reset).setOnClickListener(v -> {
            resetValue();
            mSbDegree.setProgress(0);
            changeFilter();
            changeFive();
        });
        int btn_beauty = R.id.btn_beauty;
        $(btn_beauty).setOnClickListener(v -> {
            mStatus = 1;
            // Restores the bar to the stored value for the chosen status. Because this setProgress
            // is programmatic, fromUser is false and nothing is re-sent. For example, mBeauty 0.3
            // with max 100 gives progress 30.
            mSbDegree.setProgress((int) (mSbDegree.getMax() * mBeauty));
        });
        $(R.id.btn_whitening).setOnClickListener(v -> {
            mStatus = 2;
            mSbDegree.setProgress((int) (mSbDegree.getMax() * mWhitening));
        });
        $(R.id.btn_ruddy).setOnClickListener(v -> {
            mStatus = 3;
            mSbDegree.setProgress((int) (mSbDegree.getMax() * mRuddy));
        });
        $(R.id.btn_detail).setOnClickListener(v -> {
            mStatus = 4;
            // Adds LEFT_VALUE back to undo the shift. mDetail -0.2 with max 100 gives progress 30.
            mSbDegree.setProgress((int) (mSbDegree.getMax() * (mDetail + LEFT_VALUE)));
        });
        $(R.id.btn_big_eye).setOnClickListener(v -> {
            mStatus = 5;
            mSbDegree.setProgress((int) (mSbDegree.getMax() * mBigEyes));
        });
        $(R.id.btn_face_lift).setOnClickListener(v -> {
            mStatus = 6;
            mSbDegree.setProgress((int) (mSbDegree.getMax() * mFaceLift));
        });
        // setChecked below does not fire the click listener, so the status must be set here to
        // match the checked button.
        mStatus = 1;
        RadioButton btnBeauty = $(btn_beauty);
        // Both updates are posted to the views' message queues, so they run after initView returns
        // rather than during it.
        btnBeauty.post(() -> btnBeauty.setChecked(true));
        mSbDegree.post(() -> mSbDegree.setProgress((int) (mSbDegree.getMax() * mBeauty)));
        ((RadioGroup) $(R.id.rg_menu)).setOnCheckedChangeListener((group, checkedId) -> onClickFiveMenu(checkedId));
        
        // Must run before setIsBeauty, which reads mSbDegree and may call setVisibility on
        // mBarFaceShape.
        initFiveView();
        setIsBeauty(true);
    }

    /**
     * The cast throws ClassCastException if the host does not implement
     * OnRecorderFragmentListener. mListener is non-null only after this runs, which is what
     * setIsBeauty checks before changing any view.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (OnRecorderFragmentListener) context;
    }

    /**
     * Confirms the edits through the host listener instead of discarding them. What the returned 0
     * means is decided by BaseFragment's callers.
     */
    @Override
    public int onBackPressed() {
        if (mListener != null)
            mListener.onSure();
        return 0;
    }

    /**
     * 切换滤镜
     */
    private void changeFilter() {
        // Does nothing until setBeautyListener has been called, so edits made before then reach
        // the video only on a later change.
        if (mBeautyListener != null)
            mBeautyListener.onBeauty(getNewConfig());
    }

    /**
     * Covers statuses 5 and 6 and all fourteen face-shape bars. It always sends the current
     * big-eye and face-lift values together with the shared BeautyFaceInfo.
     */
    private void changeFive() {
        if (mBeautyListener != null) {
            mBeautyListener.onFiveSense(mBigEyes, mFaceLift, mBeautyFaceInfo);
        }
    }

    /**
     * 获取新的滤镜配置
     */
    private VisualFilterConfig.SkinBeauty getNewConfig() {
        // The constructor argument is overwritten on the next line anyway. Later calls skip
        // creation and only rewrite the four fields.
        if (mSkinBeauty == null) {
            mSkinBeauty = new VisualFilterConfig.SkinBeauty(mBeauty);
        }
        // Writes the four skin scalars onto the same object. Detail is passed in its centred form,
        // -0.5..0.5.
        mSkinBeauty.setBeauty(mBeauty);
        mSkinBeauty.setWhitening(mWhitening);
        mSkinBeauty.setRuddy(mRuddy);
        mSkinBeauty.setBeautyDetail(mDetail);
        return mSkinBeauty;
    }

    /**
     * Hides all fourteen bars, then shows the one that matches the checked menu id. An id with no
     * matching branch leaves every bar hidden.
     */
    private void onClickFiveMenu(int menuId) {
        mBarFaceShape.setVisibility(View.GONE);
        mBarChinW.setVisibility(View.GONE);
        mBarChinH.setVisibility(View.GONE);
        mBarForehead.setVisibility(View.GONE);
        mBarNoseWidth.setVisibility(View.GONE);
        mBarNoseHeight.setVisibility(View.GONE);
        mBarSmile.setVisibility(View.GONE);
        mBarEyeTilt.setVisibility(View.GONE);
        mBarEyeDistance.setVisibility(View.GONE);
        mBarEyeWidth.setVisibility(View.GONE);
        mBarEyeHeight.setVisibility(View.GONE);
        mBarMouthUpper.setVisibility(View.GONE);
        mBarMouthLower.setVisibility(View.GONE);
        mBarMouthWidth.setVisibility(View.GONE);
        if (menuId == R.id.btn_beauty_shape) {
            mBarFaceShape.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_chin_width) {
            mBarChinW.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_chin_height) {
            mBarChinH.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_nose_width) {
            mBarNoseWidth.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_nose_height) {
            mBarNoseHeight.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_smile) {
            mBarSmile.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_eye_tilt) {
            mBarEyeTilt.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_eye_distance) {
            mBarEyeDistance.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_eye_width) {
            mBarEyeWidth.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_eye_height) {
            mBarEyeHeight.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_mouth_upper) {
            mBarMouthUpper.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_mouth_lower) {
            mBarMouthLower.setVisibility(View.VISIBLE);
        } else if (menuId == R.id.btn_beauty_mouth_width) {
            mBarMouthWidth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While the contrast button is held, the six scalars are backed up and zeroed, and the zeroed
     * state is sent. BeautyFaceInfo is not zeroed, so face-shape edits still show in the
     * comparison.
     */
    private void onDiffBegin() {
        bkBeauty = mBeauty;
        bkWhitening = mWhitening;
        bkRuddy = mRuddy;
        bkDetail = mDetail;
        bkBigEyes = mBigEyes;
        bkFaceLift = mFaceLift;
        // Only the stored values change here. The bars keep their positions, so a drag during the
        // hold would be overwritten on release.
        resetValue();
        changeFilter();
        changeFive();
    }

    /**
     * Restores the backup taken on press and re-sends both configs. It relies on onDiffBegin
     * having run first, which the touch handler's DOWN/UP order provides.
     */
    private void onDiffEnd() {
        mBeauty = bkBeauty;
        mWhitening = bkWhitening;
        mRuddy = bkRuddy;
        mDetail = bkDetail;
        mBigEyes = bkBigEyes;
        mFaceLift = bkFaceLift;
        changeFilter();
        changeFive();
    }

    /**
     * The inverse of the bar listeners' mapping: a stored value in -1..1 becomes a bar position.
     */
    private void recoverFive() {
        // Skips the work if the bars are not bound yet. Checking one bar stands in for all
        // fourteen, since initFiveView binds them together.
        if (mBarChinH != null && mBeautyFaceInfo != null) {
            // The midpoint is taken from the face-shape bar and reused for every bar, which
            // matches the listeners only while all fourteen bars share the same maximum.
            float max = mBarFaceShape.getMax() * LEFT_VALUE;
            // Values of zero or above use the upper half. Face lift 0.5 with max 100 gives 0.5 *
            // (100 - 50) + 50 = 75, which reverses the listener's example.
            if (mBeautyFaceInfo.getFaceLift() >= 0) {
                mBarFaceShape.setProgress((int) (mBeautyFaceInfo.getFaceLift() * (mBarFaceShape.getMax() - max) + max));
            } else {
                // Negative values use the lower half. -0.6 gives -0.6 * 50 + 50 = 20. The int cast
                // truncates, so positions that are not whole numbers round toward zero.
                mBarFaceShape.setProgress((int) (mBeautyFaceInfo.getFaceLift() * max + max));
            }
            if (mBeautyFaceInfo.getChinWidth() >= 0) {
                mBarChinW.setProgress((int) (mBeautyFaceInfo.getChinWidth() * (mBarChinW.getMax() - max) + max));
            } else {
                mBarChinW.setProgress((int) (mBeautyFaceInfo.getChinWidth() * max + max));
            }
            if (mBeautyFaceInfo.getChinHeight() >= 0) {
                mBarChinH.setProgress((int) (mBeautyFaceInfo.getChinHeight() * (mBarChinH.getMax() - max) + max));
            } else {
                mBarChinH.setProgress((int) (mBeautyFaceInfo.getChinHeight() * max + max));
            }
            if (mBeautyFaceInfo.getForehead() >= 0) {
                mBarForehead.setProgress((int) (mBeautyFaceInfo.getForehead() * (mBarForehead.getMax() - max) + max));
            } else {
                mBarForehead.setProgress((int) (mBeautyFaceInfo.getForehead() * max + max));
            }
            if (mBeautyFaceInfo.getNoseWidth() >= 0) {
                mBarNoseWidth.setProgress((int) (mBeautyFaceInfo.getNoseWidth() * (mBarNoseWidth.getMax() - max) + max));
            } else {
                mBarNoseWidth.setProgress((int) (mBeautyFaceInfo.getNoseWidth() * max + max));
            }

            if (mBeautyFaceInfo.getNoseHeight() >= 0) {
                mBarNoseHeight.setProgress((int) (mBeautyFaceInfo.getNoseHeight() * (mBarNoseHeight.getMax() - max) + max));
            } else {
                mBarNoseHeight.setProgress((int) (mBeautyFaceInfo.getNoseHeight() * max + max));
            }
            if (mBeautyFaceInfo.getSmile() >= 0) {
                mBarSmile.setProgress((int) (mBeautyFaceInfo.getSmile() * (mBarSmile.getMax() - max) + max));
            } else {
                mBarSmile.setProgress((int) (mBeautyFaceInfo.getSmile() * max + max));
            }
            if (mBeautyFaceInfo.getEyeTilt() >= 0) {
                mBarEyeTilt.setProgress((int) (mBeautyFaceInfo.getEyeTilt() * (mBarEyeTilt.getMax() - max) + max));
            } else {
                mBarEyeTilt.setProgress((int) (mBeautyFaceInfo.getEyeTilt() * max + max));
            }
            if (mBeautyFaceInfo.getEyeDistance() >= 0) {
                mBarEyeDistance.setProgress((int) (mBeautyFaceInfo.getEyeDistance() * (mBarEyeDistance.getMax() - max) + max));
            } else {
                mBarEyeDistance.setProgress((int) (mBeautyFaceInfo.getEyeDistance() * max + max));
            }
            if (mBeautyFaceInfo.getEyeWidth() >= 0) {
                mBarEyeWidth.setProgress((int) (mBeautyFaceInfo.getEyeWidth() * (mBarEyeWidth.getMax() - max) + max));
            } else {
                mBarEyeWidth.setProgress((int) (mBeautyFaceInfo.getEyeWidth() * max + max));
            }
            if (mBeautyFaceInfo.getEyeHeight() >= 0) {
                mBarEyeHeight.setProgress((int) (mBeautyFaceInfo.getEyeHeight() * (mBarEyeHeight.getMax() - max) + max));
            } else {
                mBarEyeHeight.setProgress((int) (mBeautyFaceInfo.getEyeHeight() * max + max));
            }
            if (mBeautyFaceInfo.getMouthUpper() >= 0) {
                mBarMouthUpper.setProgress((int) (mBeautyFaceInfo.getMouthUpper() * (mBarMouthUpper.getMax() - max) + max));
            } else {
                mBarMouthUpper.setProgress((int) (mBeautyFaceInfo.getMouthUpper() * max + max));
            }
            if (mBeautyFaceInfo.getMouthLower() >= 0) {
                mBarMouthLower.setProgress((int) (mBeautyFaceInfo.getMouthLower() * (mBarMouthLower.getMax() - max) + max));
            } else {
                mBarMouthLower.setProgress((int) (mBeautyFaceInfo.getMouthLower() * max + max));
            }
            if (mBeautyFaceInfo.getMouthWidth() >= 0) {
                mBarMouthWidth.setProgress((int) (mBeautyFaceInfo.getMouthWidth() * (mBarMouthWidth.getMax() - max) + max));
            } else {
                mBarMouthWidth.setProgress((int) (mBeautyFaceInfo.getMouthWidth() * max + max));
            }
        }
    }

    /**
     * Clears only the six scalars. The fourteen fields of BeautyFaceInfo are left as they are.
     * Callers must send the new values themselves.
     */
    private void resetValue() {
        mBeauty = 0f;
        mWhitening = 0f;
        mRuddy = 0f;
        mDetail = 0f;
        mBigEyes = 0f;
        mFaceLift = 0f;
    }

    /**
     * Shows one view and hides the other, and updates the title and tab label colours. The flag is
     * stored even when the views are left unchanged.
     */
    private void setIsBeauty(boolean isBeauty) {
        this.mIsBeauty = isBeauty;
        // Before onAttach, mListener is null, so only mIsBeauty is recorded and no view is
        // touched.
        if (mListener != null) {
            if (mIsBeauty) {
                $(R.id.hsv_beauty).setVisibility(View.VISIBLE);
                $(R.id.ll_beauty).setVisibility(View.VISIBLE);
                $(R.id.ll_five).setVisibility(View.GONE);
                $(R.id.hsv_senses).setVisibility(View.GONE);
                // Entering the skin view always goes back to the beauty status. The bar is re-set
                // from mBeauty, so the last status chosen is not restored.
                mStatus = 1;
                RadioButton btnBeauty = $(R.id.btn_beauty);
                // Posted like the calls in initView, so the check mark and progress land after the
                // current event finishes.
                btnBeauty.post(() -> btnBeauty.setChecked(true));
                mSbDegree.post(() -> mSbDegree.setProgress((int) (mSbDegree.getMax() * mBeauty)));
                mName.setText(R.string.edit_menu_beauty);
                mBtnBeauty.setTextColor(getResources().getColor(R.color.white));
                mBtnFive.setTextColor(getResources().getColor(R.color.fu_menu_text_color));
            } else {
                $(R.id.hsv_beauty).setVisibility(View.GONE);
                $(R.id.ll_beauty).setVisibility(View.GONE);
                $(R.id.hsv_senses).setVisibility(View.VISIBLE);
                $(R.id.ll_five).setVisibility(View.VISIBLE);
                // Checks the face-shape menu entry and shows its bar directly. The RadioGroup
                // callback may also call onClickFiveMenu with this id, which shows the same bar.
                RadioButton btnFiveShape = $(R.id.btn_beauty_shape);
                btnFiveShape.post(() -> btnFiveShape.setChecked(true));
                mBarFaceShape.setVisibility(View.VISIBLE);
                mName.setText(R.string.fu_five_senses);
                mBtnBeauty.setTextColor(getResources().getColor(R.color.fu_menu_text_color));
                mBtnFive.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Without this call, every pause, start, onBeauty and onFiveSense call is skipped.
     */
    public void setBeautyListener(OnBeautyListener beautyListener) {
        mBeautyListener = beautyListener;
    }

    /**
     * Stores the four skin scalars without sending them and without moving the bar. They appear
     * when a skin button is clicked or setIsBeauty(true) posts the bar's progress. Detail is
     * expected in the centred -0.5..0.5 form.
     */
    public void setData(float beauty, float whitening, float ruddy, float detail) {
        mBeauty = beauty;
        mWhitening = whitening;
        mRuddy = ruddy;
        mDetail = detail;
    }

    /**
     * Callbacks through which this fragment controls playback and applies the edits.
     */
    public interface OnBeautyListener {

        /**
         * Called when a drag starts on any bar in either view.
         */
        void videoPause();

        /**
         * Called when that drag ends.
         */
        void videoStart();

        /**
         * Receives the one SkinBeauty instance held by the fragment each time. Its fields change
         * on later calls.
         */
        void onBeauty(VisualFilterConfig.SkinBeauty beauty);

        /**
         * Receives the big-eye and face-lift scalars from the shared bar, plus the shared
         * BeautyFaceInfo with the fourteen two-sided values, each in -1..1.
         */
        void onFiveSense(float bigEyes, float faceLift, BeautyFaceInfo beautyFaceInfo);
    }
}
