/*
 * Builds the export settings panel: it edits a private ExportInfo and reports each change to an
 * ExportSettingListener. onCreateView picks a pad or phone layout. initView then binds views and
 * click handlers and ends with showData, which fills the two seek bars, maps the stored values
 * onto selections and writes back defaults for values it does not recognise. Each handler updates
 * mExportInfo, syncs its sibling buttons by hand and calls changeData, so the listener gets the
 * whole object. setExportInfo and setListener must run before the view is created, because
 * showData reads both the info and the listener's duration.
 */
package net.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import StringResolver.StringDecoder;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.ExportSettingListener;
import net.pelvovik.model.ExportInfo;
import net.pelvovik.ui.RBLinearLayout;
import net.pelvovik.ui.edit.ListSeekBarView;
import net.pelvovik.utils.EditValueUtils;

public class SettingFragment extends BaseFragment {

    /**
     * Working object that every handler edits; it is created in setExportInfo and passed whole to
     * the listener on each change.
     */
    private ExportInfo mExportInfo;

    /**
     * Supplies the duration used for file size estimates and receives onChange and onHide.
     */
    private ExportSettingListener mListener;

    private RadioButton rbVideo;

    private RadioButton rbGif;

    private RBLinearLayout rbGIF240;

    private RBLinearLayout rbGIF320;

    private RBLinearLayout rbGIF640;

    /**
     * Resolution buttons exist only in the pad layout and stay null otherwise, so each use of them
     * sits inside an isPad check.
     */
    private RadioButton mRb480;
    private RadioButton mRb720;
    private RadioButton mRb1080;
    private RadioButton mRb4K;

    /**
     * Profile buttons map to encoder profile values 1, 2 and 3, and are disabled while encoder
     * type 2 is selected.
     */
    private RadioButton mRbProfile1;
    private RadioButton mRbProfile2;
    private RadioButton mRbProfile3;

    private RadioButton mRbFormat264;
    private RadioButton mRbFormat265;

    private RadioButton mRbFormatMp4;
    private RadioButton mRbFormatMov;

    /**
     * Resolution index (0 to 3) and frame rate index (0 to 4); together they index rows and
     * columns of EditValueUtils.BIT_RATE.
     */
    private ListSeekBarView mLsbSize;
    private ListSeekBarView mLsbFps;
    private TextView mTvSize;

    /**
     * Set from the SDK UI config in onCreateView before initView runs; it chooses both the layout
     * and the pad-only wiring.
     */
    private boolean isPad = false;

    /**
     * Sends the whole ExportInfo rather than the changed field, so the listener sees every setting
     * after each edit.
     */
    private void changeData() {
        if (mListener != null) {
            mListener.onChange(mExportInfo);
        }
    }

    private void initView() {
        rbVideo = (RadioButton) $(R.id.rbExportVideo);
        rbVideo.setOnClickListener(view -> {
            onVideo();
            changeData();
        });

        rbGif = (RadioButton) $(R.id.rbExportGIF);
        rbGif.setOnClickListener(view -> {
            onGif();
            changeData();
        });

        rbGIF240 = (RBLinearLayout) $(R.id.rbGIF240);
        rbGIF320 = (RBLinearLayout) $(R.id.rbGIF320);
        rbGIF640 = (RBLinearLayout) $(R.id.rbGIF640);
        // The three GIF options are kept exclusive by hand: each click checks itself, clears the
        // other two and stores its minimum side.
        rbGIF240.setOnClickListener(view -> {
            rbGIF240.setChecked(true);
            rbGIF320.setChecked(false);
            rbGIF640.setChecked(false);
            mExportInfo.setMinGIFSide(240);
            changeData();
        });
        rbGIF320.setOnClickListener(view -> {
            rbGIF240.setChecked(false);
            rbGIF320.setChecked(true);
            rbGIF640.setChecked(false);
            mExportInfo.setMinGIFSide(320);
            changeData();
        });
        rbGIF640.setOnClickListener(view -> {
            rbGIF240.setChecked(false);
            rbGIF320.setChecked(false);
            rbGIF640.setChecked(true);
            mExportInfo.setMinGIFSide(640);
            changeData();
        });

        mRbProfile1 = (RadioButton) $(R.id.rb_profile_baseline);
        mRbProfile2 = (RadioButton) $(R.id.rb_profile_main);
        mRbProfile3 = (RadioButton) $(R.id.rb_profile_high);
        mRbFormat264 = (RadioButton) $(R.id.rb_format_264);
        mRbFormat265 = (RadioButton) $(R.id.rb_format_265);
        mRbFormatMp4 = (RadioButton) $(R.id.rb_video_format_mp4);
        mRbFormatMov = (RadioButton) $(R.id.rb_video_format_mov);
        // Pad-only controls; the phone layout never binds these views.
        if (isPad) {
            $(R.id.close).setOnClickListener(view -> {
                mListener.onHide();
            });

            mRb480 = (RadioButton) $(R.id.rb_480);
            mRb720 = (RadioButton) $(R.id.rb_720);
            mRb1080 = (RadioButton) $(R.id.rb_1080);
            mRb4K = (RadioButton) $(R.id.rb_4k);
            // Each resolution button clears its siblings and passes its index (rb_480 as 0 through
            // rb_4k as 3) to onResolution, the same index the size seek bar uses.
            mRb480.setOnClickListener(view -> {
                mRb480.setChecked(true);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
                onResolution(0);
            });
            mRb720.setOnClickListener(view -> {
                mRb480.setChecked(false);
                mRb720.setChecked(true);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
                onResolution(1);
            });
            mRb1080.setOnClickListener(view -> {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(true);
                mRb4K.setChecked(false);
                onResolution(2);
            });
            mRb4K.setOnClickListener(view -> {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(true);
                onResolution(3);
            });

            $(R.id.iv_size_tips).setOnClickListener(view -> {
                $(R.id.ll_setting_tips).setVisibility(View.VISIBLE);
            });

            $(R.id.tv_tips_close).setOnClickListener(view -> {
                $(R.id.ll_setting_tips).setVisibility(View.GONE);
            });

            // Reset restores resolution index 1, 24 fps at index 0, encoder type 1 and profile 1.
            // onResolution and setFormat264 each call changeData as well, so one reset notifies
            // the listener three times.
            $(R.id.tv_reset).setOnClickListener(view -> {
                mRb480.setChecked(false);
                mRb720.setChecked(true);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
                onResolution(1);

                mExportInfo.setFps(24);
                mLsbFps.setIndex(0);

                setFormat264();

                mRbProfile1.setChecked(true);
                mRbProfile2.setChecked(false);
                mRbProfile3.setChecked(false);
                mExportInfo.setEncoderProfile(1);

                changeData();
            });
        }

        mRbFormat264.setOnClickListener(view -> setFormat264());
        // Profiles are only disabled here and the stored profile is kept, so setFormat264 can
        // restore the checked button from it later.
        mRbFormat265.setOnClickListener(view -> {
            mExportInfo.setEncoderType(2);

            mRbProfile1.setEnabled(false);
            mRbProfile2.setEnabled(false);
            mRbProfile3.setEnabled(false);
            mRbFormat264.setChecked(false);
            mRbFormat265.setChecked(true);

            changeData();
        });

        mRbFormatMp4.setOnClickListener(view -> {
            mExportInfo.setVideoType(0);
            changeData();
        });

        mRbFormatMov.setOnClickListener(view -> {
            mExportInfo.setVideoType(1);
            changeData();
        });

        mRbProfile1.setOnClickListener(view -> {
            mRbProfile1.setChecked(true);
            mRbProfile2.setChecked(false);
            mRbProfile3.setChecked(false);
            mExportInfo.setEncoderProfile(1);
            changeData();
        });
        mRbProfile2.setOnClickListener(view -> {
            mRbProfile1.setChecked(false);
            mRbProfile2.setChecked(true);
            mRbProfile3.setChecked(false);
            mExportInfo.setEncoderProfile(2);
            changeData();
        });
        mRbProfile3.setOnClickListener(view -> {
            mRbProfile1.setChecked(false);
            mRbProfile2.setChecked(false);
            mRbProfile3.setChecked(true);
            mExportInfo.setEncoderProfile(3);
            changeData();
        });

        mLsbSize = (ListSeekBarView) $(R.id.lsb_size);
        mLsbFps = (ListSeekBarView) $(R.id.lsb_fps);
        mLsbSize.setListener((index, text) -> onResolution(index));
        mLsbFps.setListener((index, text) -> {
            // The rate row comes from the current size index and the column from the new fps
            // index. The fps itself is parsed from the selected label, so those labels must be
            // plain integers.
            float rate = EditValueUtils.BIT_RATE[mLsbSize.getIndex()][mLsbFps.getIndex()];
            int fps = Integer.parseInt(mLsbFps.getData());
            // Estimated output size from bit rate and duration
            int size = (int) (rate * mListener.getDuration() / 1000.0F / 8.0F);
            mTvSize.setText(getString(R.string.export_file_size, size));
            mExportInfo.setBitRate(rate);
            mExportInfo.setFps(fps);
            changeData();
        });
        // Bound after the listeners are attached but before showData, which writes the first size
        // estimate into it.
        mTvSize = (TextView) $(R.id.tv_size);

        // Runs last, so every view it touches is already bound.
        showData();
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * Switches to GIF mode and restores the radio state from the stored minimum side: 640 and 320
     * match directly, and any other value checks 240 without storing 240.
     */
    private void onGif() {
        mExportInfo.setGIFMode(true);
        $(R.id.videoLayout).setVisibility(View.INVISIBLE);
        $(R.id.gifLayout).setVisibility(View.VISIBLE);
        int minSize = mExportInfo.getMinGIFSide();
        rbGIF240.setChecked(false);
        rbGIF320.setChecked(false);
        rbGIF640.setChecked(false);

        if (minSize == 640) {
            rbGIF640.setChecked(true);
        } else if (minSize == 320) {
            rbGIF320.setChecked(true);
        } else {
            rbGIF240.setChecked(true);
        }
    }

    /**
     * Stores the index itself as the min side, looks up the bit rate for it with the current fps
     * index, and refreshes the size estimate.
     */
    private void onResolution(int index) {
        if (isPad) {
            setSizeTipsText(index);
        }

        mExportInfo.setMinSide(index);

        float rate = EditValueUtils.BIT_RATE[index][mLsbFps.getIndex()];

        // Example: a rate of 4000 and a duration of 10000 give 4000 × 10000 / 1000 / 8 = 5000, and
        // the cast truncates any fraction.
        int size = (int) (rate * mListener.getDuration() / 1000.0F / 8.0F);
        mTvSize.setText(getString(R.string.export_file_size, size));
        mExportInfo.setBitRate(rate);
        changeData();
    }

    private void onVideo() {
        mExportInfo.setGIFMode(false);

        $(R.id.videoLayout).setVisibility(View.VISIBLE);
        $(R.id.gifLayout).setVisibility(View.INVISIBLE);
    }

    /**
     * Selects encoder type 1, re-enables the profiles and restores the checked profile, resetting
     * any profile other than 2 or 3 to 1. Both the 264 button and the reset action use it.
     */
    private void setFormat264() {
        mExportInfo.setEncoderType(1);

        mRbProfile1.setEnabled(true);
        mRbProfile2.setEnabled(true);
        mRbProfile3.setEnabled(true);
        mRbFormat264.setChecked(true);
        mRbFormat265.setChecked(false);

        int encoderProfile = mExportInfo.getEncoderProfile();
        if (encoderProfile == 2) {
            mRbProfile2.setChecked(true);
        } else if (encoderProfile == 3) {
            mRbProfile3.setChecked(true);
        } else {
            mExportInfo.setEncoderProfile(1);
            mRbProfile1.setChecked(true);
        }

        changeData();
    }

    /**
     * Picks a tip text for size indices 0 to 3; any other index leaves the text null.
     */
    private void setSizeTipsText(int index) {
        String resolution = null;
        if (index == 0) {
            resolution = StringDecoder.decode("", "");
        } else if (index == 1) {
            resolution = StringDecoder.decode("", "");
        } else if (index == 2) {
            resolution = StringDecoder.decode("", "");
        } else if (index == 3) {
            resolution = StringDecoder.decode("", "");
        }

        ((TextView) $(R.id.tv_size_tips)).setText(resolution);
    }

    /**
     * Returns early while the seek bars are not yet bound.
     */
    private void showData() {
        if (mLsbSize == null) {
            return;
        }

        // Four size labels and five fps labels, matching the index ranges used for BIT_RATE
        // lookups and the mappings below.
        ArrayList<String> datas1 = new ArrayList<>();
        datas1.add(StringDecoder.decode("", ""));
        datas1.add(StringDecoder.decode("", ""));
        datas1.add(StringDecoder.decode("", ""));
        datas1.add(StringDecoder.decode("", ""));

        ArrayList<String> datas2 = new ArrayList<>();
        datas2.add(StringDecoder.decode("", ""));
        datas2.add(StringDecoder.decode("", ""));
        datas2.add(StringDecoder.decode("", ""));
        datas2.add(StringDecoder.decode("", ""));
        datas2.add(StringDecoder.decode("", ""));
        mLsbSize.setData(datas1, 1);
        mLsbFps.setData(datas2, 0);

        // Maps the stored min side to a seek bar index: 480 to 0, 1080 to 2, 2160 to 3. Anything
        // else, including 720, becomes index 1 and is stored as 720.
        int minSide = mExportInfo.getMinSide();
        if (minSide == 1080) {
            mLsbSize.setIndex(2);

            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(true);
                mRb4K.setChecked(false);
            }
        } else if (minSide == 480) {
            mLsbSize.setIndex(0);

            if (isPad) {
                mRb480.setChecked(true);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
            }
        } else if (minSide == 2160) {
            mLsbSize.setIndex(3);

            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(true);
            }
        } else {
            mExportInfo.setMinSide(720);
            mLsbSize.setIndex(1);

            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(true);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
            }
        }

        // Maps fps to an index: 24 to 0, 25 to 1, 30 to 2, 50 to 3, 60 to 4. Unknown values are
        // stored as 24.
        int fps = mExportInfo.getFps();
        if (fps == 30) {
            mLsbFps.setIndex(2);
        } else if (fps == 25) {
            mLsbFps.setIndex(1);
        } else if (fps == 50) {
            mLsbFps.setIndex(3);
        } else if (fps == 60) {
            mLsbFps.setIndex(4);
        } else {
            mExportInfo.setFps(24);
            mLsbFps.setIndex(0);
        }

        // Uses the stored bit rate instead of a table lookup, so the first estimate reflects the
        // info that was passed in.
        int size = (int) (mExportInfo.getBitRate() * mListener.getDuration() / 1000.0F / 8.0F);
        mTvSize.setText(getString(R.string.export_file_size, size));

        // Profiles are enabled first and disabled again below only when encoder type 2 applies, so
        // this order matters.
        mRbProfile1.setEnabled(true);
        mRbProfile2.setEnabled(true);
        mRbProfile3.setEnabled(true);

        int encoderProfile = mExportInfo.getEncoderProfile();
        if (encoderProfile == 2) {
            mRbProfile2.setChecked(true);
        } else if (encoderProfile == 3) {
            mRbProfile3.setChecked(true);
        } else {
            mExportInfo.setEncoderProfile(1);
            mRbProfile1.setChecked(true);
        }

        // Any encoder type other than 1 is stored as 2.
        if (mExportInfo.getEncoderType() == 1) {
            mRbFormat264.setChecked(true);
            mRbFormat265.setChecked(false);
        } else {
            mExportInfo.setEncoderType(2);
            mRbFormat264.setChecked(false);
            mRbFormat265.setChecked(true);

            mRbProfile1.setEnabled(false);
            mRbProfile2.setEnabled(false);
            mRbProfile3.setEnabled(false);
        }

        // Only type 1 checks mov; other values show mp4 without being stored.
        if (mExportInfo.getVideoType() == 1) {
            mRbFormatMov.setChecked(true);
        } else {
            mRbFormatMp4.setChecked(true);
        }

        // Neither onGif nor onVideo calls changeData, and showData never does, so the defaults
        // written above reach the listener only with the next edit.
        if (mExportInfo.isGIFMode()) {
            rbGif.setChecked(true);
            onGif();
        } else {
            rbVideo.setChecked(true);
            onVideo();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // isPad must be known before initView, which binds the pad-only views based on it.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_setting, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_setting, container, false);
        }

        initView();
        return mRoot;
    }

    public void setExportInfo(ExportInfo exportInfo) {
        // Setters here act on this new instance, not on the object passed in; the listener
        // receives this instance through onChange.
        mExportInfo = new ExportInfo(exportInfo);
    }

    public void setListener(ExportSettingListener listener) {
        mListener = listener;
    }
}
