/*
 * Settings panel fragment that edits recording bitrate, size tier, aspect ratio, duration tier
 * and, in slow-motion mode, frame rate. It saves these through AppSettings and shares ratio, fps,
 * preview size and switch states with an activity-scoped CameraViewModel. Tapping the content area
 * or ivGone saves the controls and calls SureListener.onSure. Its flag says whether size, bitrate
 * or fps moved from the remembered baseline enough to need a refresh. In slow motion,
 * updateVisibility hides options the current lens does not list, and the fps and size tap handlers
 * cross-check the pair, toasting and checking a fallback option 50 ms later when the combination
 * is missing.
 */
package net.dalrivio.camera.fragment;

import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.api.SlowMotionBean;

import java.util.ArrayList;
import java.util.List;

import codec.StringCodec;
import app.settings.AppSettings;
import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.ui.ExtSeekBar;
import net.dalrivio.camera.viewmodel.CameraViewModel;

/**
 * 拍摄设置面板：管理码率/尺寸/比例/时长/帧率等参数，确认后通过 {@link SureListener} 通知是否需要刷新。
 *
 * <p>变速录制时，仅显示当前摄像头支持的帧率与预览尺寸（短边 360/480/720/1080）；
 * 所选帧率与尺寸的组合不存在时，会提示并回退到可用的选项。</p>
 */
public class CameraSettingFragment extends BaseFragment {
    public Switch recordSwitch, lineSwitch;
    /**
     * Baseline values from the last show, notify or ratio change; applyAndNotify compares the
     * current controls against them to decide whether a refresh is needed.
     */
    public int lastBitrate, lastSizeIndex, lastFps;
    public RadioGroup proportionGroup, sizeGroup, durationGroup, fpsGroup;
    public ExtSeekBar bitrateBar;
    public final int minBitrate = 1000;
    public final int maxBitrate = 5000;
    /**
     * Slider range is 0..4000; a progress value p stands for bitrate p + 1000, so progress 2500
     * means 3500 and the far right means 5000.
     */
    public int sliderMax = maxBitrate - minBitrate;
    public TextView progressText;
    public SureListener sureListener;
    public CameraViewModel viewModel;

    /**
     * Saves the current settings first, then maps the tapped ratio button to a ratio type code
     * (rb916→4, rb169→5, rb11→1, rb34→2, rb43→3, anything else such as rbFull→0), the inverse of
     * syncSizeGroup. It then moves the bitrate and size baselines to the just-saved values, so a
     * later applyAndNotify does not count them as changes; the fps baseline is left as is.
     */
    public View.OnClickListener ratioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            int sizeIndex = applySettings();
            if (vid == R.id.rb916) {
                viewModel.getRatioType().setValue(4);
            } else if (vid == R.id.rb169) {
                viewModel.getRatioType().setValue(5);
            } else if (vid == R.id.rb11) {
                viewModel.getRatioType().setValue(1);
            } else if (vid == R.id.rb34) {
                viewModel.getRatioType().setValue(2);
            } else if (vid == R.id.rb43) {
                viewModel.getRatioType().setValue(3);
            } else {
                viewModel.getRatioType().setValue(0);
            }
            lastBitrate = getBitrate();
            lastSizeIndex = sizeIndex;
        }
    };

    /**
     * Factory with an empty arguments bundle; the shown code reads its state from the shared view
     * model and AppSettings rather than from arguments.
     */
    public static CameraSettingFragment newInstance() {
        Bundle args = new Bundle();
        CameraSettingFragment fragment = new CameraSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        new StringBuilder().append(StringCodec.decode("", "")).append(hidden).append("")
                .append(this).append(StringCodec.decode("", "")).append(viewModel.slowMotion)
                .append(StringCodec.decode("", "")).append(viewModel.fps);
        // On show, the observer is registered again (LiveData ignores a repeat of the same
        // observer with the same owner). The baselines are reloaded from the view model and saved
        // settings, so the refresh decision compares against the values current when the panel
        // opens.
        if (!hidden) {
            viewModel.refreshState().observe(getViewLifecycleOwner(), refreshObserver);
            lastFps = viewModel.fps;
            lastSizeIndex = AppSettings.getQuality();
            lastBitrate = AppSettings.getMinSize();
            updateVisibility();
        } else {
            // On hide, all observers of refreshState under the view owner are removed so refresh
            // events are not handled while hidden; the null check skips this if viewModel was
            // never assigned.
            if (viewModel != null) {
                viewModel.refreshState().removeObservers(getViewLifecycleOwner());
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_setting_layout, container, false);
        proportionGroup = (RadioGroup) $(R.id.recordProportionRG);
        recordSwitch = (Switch) $(R.id.swBtnRecord);
        lineSwitch = (Switch) $(R.id.sw9Line);
        // Scoped to the activity, so the same CameraViewModel instance is shared with other
        // fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        viewModel.refreshState().observe(getViewLifecycleOwner(), refreshObserver);
        // Both the content area and ivGone end in applyAndNotify, which saves the controls and
        // notifies the listener.
        $(R.id.content).setOnClickListener(v -> applyAndNotify());
        $(R.id.ivGone).setOnClickListener(v -> applyAndNotify());
        progressText = (TextView) $(R.id.tvProgress);
        durationGroup = (RadioGroup) $(R.id.rgDuration);
        // Duration tier from settings: 2 checks rb180, 1 checks rb60, any other value rb15;
        // applySettings writes the same codes back.
        switch (AppSettings.getTimeoutMode()) {
            case 2:
                durationGroup.check(R.id.rb180);
                break;
            case 1:
                durationGroup.check(R.id.rb60);
                break;
            default:
                durationGroup.check(R.id.rb15);
        }
        bitrateBar = (ExtSeekBar) $(R.id.sbBitrateBar);
        bitrateBar.setProgressDrawableMargin(0);
        bitrateBar.setTrackingEnabled(false);
        bitrateBar.setMinValue(minBitrate);
        bitrateBar.setMax(sliderMax);
        bitrateBar.setBGColor(ContextCompat.getColor(requireContext(), R.color.vecamera_line_bg_color2));
        bitrateBar.setProgressColor(ContextCompat.getColor(requireContext(), R.color.black));
        // The label is updated here only for user drags; programmatic changes from
        // sizeChangeListener rewrite the label themselves.
        bitrateBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressText.setText(progress + minBitrate + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The saved bitrate from AppSettings.getMinSize becomes slider progress by subtracting the
        // offset, e.g. 3000 becomes progress 2000.
        lastBitrate = AppSettings.getMinSize();
        bitrateBar.setProgress(lastBitrate - minBitrate);
        progressText.setText(lastBitrate + "");

        sizeGroup = (RadioGroup) $(R.id.recordSizeRG);
        // Size tier index 0..3 selects rbSize_0..rbSize_3; 3 and any unknown value fall to
        // rbSize_3. This check runs before sizeChangeListener is attached in onResume, so it does
        // not replace the saved bitrate with a preset.
        lastSizeIndex = AppSettings.getQuality();
        switch (lastSizeIndex) {
            case 0:
                sizeGroup.check(R.id.rbSize_0);
                break;
            case 1:
                sizeGroup.check(R.id.rbSize_1);
                break;
            case 2:
                sizeGroup.check(R.id.rbSize_2);
                break;
            case 3:
            default:
                sizeGroup.check(R.id.rbSize_3);
                break;
        }

        fpsGroup = (RadioGroup) $(R.id.recordFpsRG);
        return rootView;
    }

    /**
     * Each refresh event from the view model re-runs updateVisibility; the Boolean value itself is
     * not read.
     */
    public Observer<Boolean> refreshObserver = b -> updateVisibility();

    @Override
    public void onResume() {
        super.onResume();
        // Attached here, after onCreateView has restored the saved size selection, so only later
        // checks (user taps or retrySize calls) move the bitrate slider to a preset.
        sizeGroup.setOnCheckedChangeListener(sizeChangeListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AETemplateInfo et = viewModel.getTemplate().getValue();
        // When a template is set, the ratio and duration choices are hidden; otherwise both are
        // shown.
        $(R.id.proportionLayout).setVisibility(et != null ? View.GONE : View.VISIBLE);
        $(R.id.durationLayout).setVisibility(et == null ? View.VISIBLE : View.GONE);
        // Switch changes save to AppSettings and post to the view model. The observers below push
        // view model values back with setChecked, which fires the listener only when the state
        // differs, so the round trip settles after one pass.
        lineSwitch.setOnCheckedChangeListener((compoundButton, b) -> onLineSwitchChecked(compoundButton, b));
        recordSwitch.setOnCheckedChangeListener((compoundButton, b) -> onRecordSwitchChecked(compoundButton, b));
        viewModel.getLineEnabled().observe(getViewLifecycleOwner(), v -> updateLineSwitch(v));
        viewModel.getVolumeKeyEnabled().observe(getViewLifecycleOwner(), v -> updateRecordSwitch(v));
        // Deferred onto the view's message queue; syncSizeGroup then checks the ratio radio
        // matching the view model's ratio type.
        proportionGroup.post(() -> syncSizeGroup());
        $(R.id.rb916).setOnClickListener(ratioClickListener);
        $(R.id.rb169).setOnClickListener(ratioClickListener);
        $(R.id.rb11).setOnClickListener(ratioClickListener);
        $(R.id.rb34).setOnClickListener(ratioClickListener);
        $(R.id.rb43).setOnClickListener(ratioClickListener);
        $(R.id.rbFull).setOnClickListener(ratioClickListener);

        updateVisibility();
    }

    private void updateRecordSwitch(Boolean v) {
        recordSwitch.setChecked(v);
    }

    private void updateLineSwitch(Boolean v) {
        lineSwitch.setChecked(v);
    }

    private void onLineSwitchChecked(CompoundButton compoundButton, boolean b) {
        AppSettings.setEnabled(b);
        viewModel.getLineEnabled().postValue(b);
    }

    private void onRecordSwitchChecked(CompoundButton compoundButton, boolean b) {
        AppSettings.setToggle(b);
        viewModel.getVolumeKeyEnabled().postValue(b);
    }

    /**
     * Each size tier sets a bitrate preset: rbSize_0 → progress 0 (1000), rbSize_1 → 1500 (2500),
     * rbSize_2 → 2500 (3500), rbSize_3 → sliderMax (5000). The label is then rewritten from the
     * slider's progress.
     */
    public RadioGroup.OnCheckedChangeListener sizeChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rbSize_0) {
                bitrateBar.setProgress(0);
            } else if (checkedId == R.id.rbSize_1) {
                bitrateBar.setProgress(1500);
            } else if (checkedId == R.id.rbSize_2) {
                bitrateBar.setProgress(2500);
            } else if (checkedId == R.id.rbSize_3) {
                bitrateBar.setProgress(sliderMax);
            }
            progressText.setText(bitrateBar.getProgress() + minBitrate + StringCodec.decode("", ""));
        }
    };

    /**
     * Maps the view model's ratio type to a ratio radio: 4→rb916, 5→rb169, 1→rb11, 2→rb34, 3→rb43,
     * any other code→rbFull. The value is unboxed to int, so the ratio LiveData must hold a value
     * before this runs.
     */
    private void syncSizeGroup() {
        int e = viewModel.getRatioType().getValue();
        if (e == 4) {
            proportionGroup.check(R.id.rb916);
        } else if (e == 5) {
            proportionGroup.check(R.id.rb169);
        } else if (e == 1) {
            proportionGroup.check(R.id.rb11);
        } else if (e == 2) {
            proportionGroup.check(R.id.rb34);
        } else if (e == 3) {
            proportionGroup.check(R.id.rb43);
        } else {
            proportionGroup.check(R.id.rbFull);
        }
    }

    /**
     * 收集当前机型在指定前后置下支持的帧率清单（去重）。
     *
     * @param slowMotionBeans 变速录制参数清单
     * @param isFront         true=前置；false=后置
     * @return 支持的帧率列表（例如：120/240/480/960）
     */
    public final List<Integer> collectFps(List<SlowMotionBean> slowMotionBeans, boolean isFront) {
        // Keeps the first-seen order of fps values for the given lens and skips duplicates with a
        // linear contains check.
        List<Integer> list = new ArrayList<>();
        for (SlowMotionBean slowMotionBean : slowMotionBeans) {
            if (slowMotionBean.isFront() == isFront) {
                if (!list.contains(slowMotionBean.getFps())) {
                    list.add(slowMotionBean.getFps());
                }
            }
        }
        return list;
    }

    /**
     * 根据“选中帧率”筛选其下存在的“预览短边”集合。
     * <p>用于校验当前选中的尺寸在此帧率下是否可用。</p>
     */
    public final List<Integer> filterShortSidesByFps(List<SlowMotionBean> slowMotionBeans, boolean isFront, int selectedFps) {
        List<Integer> sides = new ArrayList<>();
        for (SlowMotionBean slowMotionBean : slowMotionBeans) {
            if (slowMotionBean.isFront() == isFront && slowMotionBean.getFps() == selectedFps) {
                // The short side is the smaller of width and height, so 1280x720 and 720x1280 both
                // yield 720. Duplicates are kept, and the first entry is what sizeToRadioId falls
                // back to.
                sides.add(Math.min(slowMotionBean.getPreviewSize().getWidth(), slowMotionBean.getPreviewSize().getHeight()));
            }
        }
        return sides;
    }

    /**
     * 判断尺寸列表中是否存在指定高度的尺寸。
     */
    public final boolean containsHeight(List<Size> previewSize, int shortHeight) {
        // Compares getHeight only, not the short side, so a 720x1280 size does not match 720 here.
        boolean contains = false;
        for (int i = 0, size = previewSize.size(); i < size; i++) {
            if (previewSize.get(i).getHeight() == shortHeight) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * 变速录制时，根据当前摄像头支持的参数显示帧率与尺寸选项，并设置选项点击后的组合校验。
     */
    public final void updateVisibility() {
        // Does nothing outside slow motion, so in normal mode the fps and size rows keep their
        // current visibility.
        if (viewModel.slowMotion) {
            List<SlowMotionBean> slowMotionBeans = viewModel.getSlowMotionList(requireContext());
            $(R.id.proportionLayout).setVisibility(View.GONE);
            List<Integer> fpss = collectFps(slowMotionBeans, RecorderCore.isFaceFront());
            // Each fps radio is shown only if the current lens lists that rate. The whole fps row
            // shows only when more than one rate exists, so a lens offering only 240 gets no fps
            // row.
            $(R.id.rbFps_120).setVisibility(fpss.contains(120) ? View.VISIBLE : View.GONE);
            $(R.id.rbFps_240).setVisibility(fpss.contains(240) ? View.VISIBLE : View.GONE);
            $(R.id.rbFps_480).setVisibility(fpss.contains(480) ? View.VISIBLE : View.GONE);
            $(R.id.rbFps_960).setVisibility(fpss.contains(960) ? View.VISIBLE : View.GONE);
            $(R.id.fpsLayout).setVisibility(fpss.size() > 1 ? View.VISIBLE : View.GONE);
            new StringBuilder().append(StringCodec.decode("", "")).append(viewModel.fps);
            // The fps radio is checked from viewModel.fps 50 ms later on fpsGroup's queue, not
            // within this call.
            fpsGroup.postDelayed(()-> syncFpsGroup(), 50);

            // Distinct preview sizes for the lens decide the size row: it is shown only with two
            // or more sizes, and each tier only if some size has that height.
            List<Size> sizes = filterPreviewSizes(slowMotionBeans, RecorderCore.isFaceFront());
            $(R.id.sizeLayout).setVisibility(sizes.size() > 1 ? View.VISIBLE : View.GONE);
            $(R.id.rbSize_0).setVisibility(containsHeight(sizes, 360) ? View.VISIBLE : View.GONE);
            $(R.id.rbSize_1).setVisibility(containsHeight(sizes, 480) ? View.VISIBLE : View.GONE);
            $(R.id.rbSize_2).setVisibility(containsHeight(sizes, 720) ? View.VISIBLE : View.GONE);
            $(R.id.rbSize_3).setVisibility(containsHeight(sizes, 1080) ? View.VISIBLE : View.GONE);

            // Listeners are set again on each call. Each tap validates the other group's current
            // selection against the tapped value.
            $(R.id.rbFps_120).setOnClickListener(this::onFps120Click);
            $(R.id.rbFps_240).setOnClickListener(this::onFps240Click);
            $(R.id.rbFps_480).setOnClickListener(this::onFps480Click);
            $(R.id.rbFps_960).setOnClickListener(this::onFps960Click);
            $(R.id.rbSize_0).setOnClickListener(this::onSize360Click);
            $(R.id.rbSize_1).setOnClickListener(this::onSize480Click);
            $(R.id.rbSize_2).setOnClickListener(this::onSize720Click);
            $(R.id.rbSize_3).setOnClickListener(this::onSize1080Click);
        }
    }

    /**
     * Checks the radio matching viewModel.fps; a rate outside 120/240/480/960 leaves the group
     * unchanged.
     */
    private void syncFpsGroup() {
        int fps = viewModel.fps;
        if (fps == 960) {
            fpsGroup.check(R.id.rbFps_960);
        } else if (fps == 240) {
            fpsGroup.check(R.id.rbFps_240);
        } else if (fps == 480) {
            fpsGroup.check(R.id.rbFps_480);
        } else if (fps == 120) {
            fpsGroup.check(R.id.rbFps_120);
        }
    }

    private void onFps120Click(View v) {
        checkSizeForFps(120);
    }

    private void onFps240Click(View v) {
        checkSizeForFps(240);
    }

    private void onFps480Click(View v) {
        checkSizeForFps(480);
    }

    private void onFps960Click(View v) {
        checkSizeForFps(960);
    }

    private void onSize360Click(View v) {
        checkFpsForSize(360);
    }

    private void onSize480Click(View v) {
        checkFpsForSize(480);
    }

    private void onSize720Click(View v) {
        checkFpsForSize(720);
    }

    private void onSize1080Click(View v) {
        checkFpsForSize(1080);
    }

    /**
     * Runs when an fps option is tapped and lists the short sides available at that fps for the
     * current lens. If the checked size tier is not among them, it shows a mismatch toast and 50
     * ms later checks the first listed side. That check fires sizeChangeListener, which also moves
     * the bitrate slider to that tier's preset. With no size checked, nothing happens.
     */
    public final void checkSizeForFps(int fps) {
        List<Integer> list = filterShortSidesByFps(viewModel.getSlowMotionList(requireContext()),
                RecorderCore.isFaceFront(),
                fps);
        int checkedRadioButtonId = sizeGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rbSize_0
                && !list.contains(360)) {
            sizeGroup.postDelayed(() -> retrySize360(list), 50);
            onToast(getString(R.string.vecamera_device_slow_motion_param_mis_match));
        } else if (checkedRadioButtonId == R.id.rbSize_1
                && !list.contains(480)) {
            sizeGroup.postDelayed(() -> retrySize480(list), 50);
            onToast(getString(R.string.vecamera_device_slow_motion_param_mis_match));
        } else if (checkedRadioButtonId == R.id.rbSize_2
                && !list.contains(720)) {
            sizeGroup.postDelayed(() -> retrySize720(list), 50);
            onToast(getString(R.string.vecamera_device_slow_motion_param_mis_match));
        } else if (checkedRadioButtonId == R.id.rbSize_3
                && !list.contains(1080)) {
            sizeGroup.postDelayed(() -> retrySize1080(list), 50);
            onToast(getString(R.string.vecamera_device_slow_motion_param_mis_match));
        }
    }

    /**
     * Mirror of checkSizeForFps for a tapped size tier, listing fps values available at that short
     * side. Example: with 720 offered only at 240 and 1080 only at 120, tapping 1080 while 240 is
     * checked gives [120], so rbFps_120 is checked after the toast.
     */
    public final void checkFpsForSize(int shortSide) {
        List<Integer> list = filterFpsBySize(viewModel.getSlowMotionList(requireContext()),
                RecorderCore.isFaceFront(),
                shortSide);
        int checkedRadioButtonId = fpsGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rbFps_120
                && !list.contains(120)) {
            fpsGroup.postDelayed(() -> retryFps120(list), 50);
            onToast(getString(R.string.vecamera_device_slow_motion_param_mis_match));
        } else if (checkedRadioButtonId == R.id.rbFps_240
                && !list.contains(240)) {
            fpsGroup.postDelayed(() -> retryFps240(list), 50);
            onToast(getString(R.string.vecamera_device_slow_motion_param_mis_match));
        } else if (checkedRadioButtonId == R.id.rbFps_480
                && !list.contains(480)) {
            fpsGroup.postDelayed(() -> retryFps480(list), 50);
            onToast(getString(R.string.vecamera_device_slow_motion_param_mis_match));
        } else if (checkedRadioButtonId == R.id.rbFps_960
                && !list.contains(960)) {
            fpsGroup.postDelayed(() -> retryFps960(list), 50);
            onToast(getString(R.string.vecamera_device_slow_motion_param_mis_match));
        }
    }

    /**
     * Each of the four retryFps methods does the same thing: it checks the radio for the first
     * entry of list.
     */
    private void retryFps120(List<Integer> list) {
        fpsGroup.check(fpsToRadioId(list));
    }

    private void retryFps240(List<Integer> list) {
        fpsGroup.check(fpsToRadioId(list));
    }

    private void retryFps480(List<Integer> list) {
        fpsGroup.check(fpsToRadioId(list));
    }

    private void retryFps960(List<Integer> list) {
        fpsGroup.check(fpsToRadioId(list));
    }

    /**
     * Each of the four retrySize methods does the same thing: it checks the radio for the first
     * short side in list.
     */
    private void retrySize360(List<Integer> list) {
        sizeGroup.check(sizeToRadioId(list));
    }

    private void retrySize480(List<Integer> list) {
        sizeGroup.check(sizeToRadioId(list));
    }

    private void retrySize720(List<Integer> list) {
        sizeGroup.check(sizeToRadioId(list));
    }

    private void retrySize1080(List<Integer> list) {
        sizeGroup.check(sizeToRadioId(list));
    }

    /**
     * Uses only the first element, and an unlisted rate maps to rbFps_120. The list must be
     * non-empty, because get(0) throws on an empty list.
     */
    public final int fpsToRadioId(List<Integer> list) {
        int f = list.get(0);
        if (f == 120) {
            return R.id.rbFps_120;
        } else if (f == 240) {
            return R.id.rbFps_240;
        } else if (f == 480) {
            return R.id.rbFps_480;
        } else if (f == 960) {
            return R.id.rbFps_960;
        }
        return R.id.rbFps_120;
    }

    /**
     * Same first-element rule for short sides; an unlisted value maps to rbSize_2.
     */
    public final int sizeToRadioId(List<Integer> list) {
        int f = list.get(0);
        if (f == 360) {
            return R.id.rbSize_0;
        } else if (f == 480) {
            return R.id.rbSize_1;
        } else if (f == 720) {
            return R.id.rbSize_2;
        } else if (f == 1080) {
            return R.id.rbSize_3;
        }
        return R.id.rbSize_2;
    }

    /**
     * Collects distinct preview sizes of the given lens in list order. Size equality compares
     * width and height, so 1280x720 and 720x1280 stay as separate entries.
     */
    public final List<Size> filterPreviewSizes(final List<SlowMotionBean> list, boolean selectedLensFacing) {
        List<Size> ret = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFront() != selectedLensFacing) {
                continue;
            }
            if (!ret.contains(list.get(i).getPreviewSize())) {
                ret.add(list.get(i).getPreviewSize());
            }
        }
        return ret;
    }

    /**
     * Fps values whose preview short side equals selectedSize for the lens, in list order with
     * duplicates kept.
     */
    public final List<Integer> filterFpsBySize(List<SlowMotionBean> slowMotionBeans, boolean isFront, int selectedSize) {
        List<Integer> list = new ArrayList<>();
        for (SlowMotionBean slowMotionBean : slowMotionBeans) {
            if (slowMotionBean.isFront() == isFront
                    && Math.min(slowMotionBean.getPreviewSize().getWidth(), slowMotionBean.getPreviewSize().getHeight()) == selectedSize) {
                list.add(slowMotionBean.getFps());
            }
        }
        return list;
    }

    /**
     * Slider progress plus the 1000 offset, capped at 5000; progress 4200 would give 5000.
     */
    public final int getBitrate() {
        return Math.min(maxBitrate, bitrateBar.getProgress() + minBitrate);
    }

    /**
     * 保存码率、尺寸序号与时长档位，返回尺寸序号。
     */
    public final int applySettings() {
        // Size tier 0..3 from the checked radio, or 0 when none is checked.
        int bitrate = getBitrate();
        int lastIndex = 0;
        int checkedId = sizeGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rbSize_0) {
            lastIndex = 0;
        } else if (checkedId == R.id.rbSize_1) {
            lastIndex = 1;
        } else if (checkedId == R.id.rbSize_2) {
            lastIndex = 2;
        } else if (checkedId == R.id.rbSize_3) {
            lastIndex = 3;
        }
        // Duration code from the checked radio: rb15→0, rb60→1, rb180→2, or 1 when none is
        // checked.
        checkedId = durationGroup.getCheckedRadioButtonId();
        int efficiency = 1;
        if (checkedId == R.id.rb15) {
            efficiency = 0;
        } else if (checkedId == R.id.rb60) {
            efficiency = 1;
        } else if (checkedId == R.id.rb180) {
            efficiency = 2;
        }
        // Saves bitrate, size tier and duration code in one call; the returned tier lets callers
        // compare it with or store it as a baseline.
        AppSettings.saveSettings(bitrate, lastIndex, efficiency);
        return lastIndex;
    }

    public final void applyAndNotify() {
        // Settings are saved even when no listener is set; the fps, preview size and baseline
        // updates below run only when one is.
        int lastIndex = applySettings();
        if (sureListener != null) {
            int bitrate = getBitrate();
            int fps = getSelectedFps();
            if (viewModel.slowMotion) {
                // Short side from the checked size tier, or 720 when none is checked.
                int sideSize = 720;
                int checkedId = sizeGroup.getCheckedRadioButtonId();
                if (checkedId == R.id.rbSize_0) {
                    sideSize = 360;
                } else if (checkedId == R.id.rbSize_1) {
                    sideSize = 480;
                } else if (checkedId == R.id.rbSize_2) {
                    sideSize = 720;
                } else if (checkedId == R.id.rbSize_3) {
                    sideSize = 1080;
                }
                // Fps and preview size are written to the view model before onSure, so the
                // listener can read the new values.
                viewModel.fps = fps;
                viewModel.previewSize = findPreviewSize(RecorderCore.getSlowMotionList(requireContext()),
                        RecorderCore.isFaceFront(),
                        fps,
                        sideSize);
                new StringBuilder().append(StringCodec.decode("", "")).append(fps).append(" ")
                        .append(sideSize).append(" ").append(viewModel.previewSize);
            }
            // A refresh is requested when the size tier or fps changed, or when bitrate moved by
            // more than 200: from a baseline of 3000, 3150 gives no refresh from bitrate but 3250
            // does.
            sureListener.onSure(lastSizeIndex != lastIndex
                    || Math.abs(lastBitrate - bitrate) > 200
                    || lastFps != fps);
            // The baselines then advance to the values just applied.
            lastSizeIndex = lastIndex;
            lastBitrate = bitrate;
            lastFps = fps;
        }
    }

    public final int getSelectedFps() {
        int checkedId = fpsGroup.getCheckedRadioButtonId();
        // Returns 30 when no fps radio is checked.
        int fps = 30;
        if (checkedId == R.id.rbFps_120) {
            fps = 120;
        } else if (checkedId == R.id.rbFps_240) {
            fps = 240;
        } else if (checkedId == R.id.rbFps_480) {
            fps = 480;
        } else if (checkedId == R.id.rbFps_960) {
            fps = 960;
        }
        return fps;
    }

    /**
     * Returns the first bean matching lens, fps and short side, with width and height swapped, so
     * a 1280x720 preview comes back as 720x1280. With no match it falls back to the first bean's
     * size, also swapped, so the list must not be empty.
     */
    public final Size findPreviewSize(List<SlowMotionBean> slowMotionBeans, boolean isFront, int selectFps, int selectedSize) {
        for (SlowMotionBean slowMotionBean : slowMotionBeans) {
            if (slowMotionBean.isFront() == isFront
                    && slowMotionBean.getFps() == selectFps
                    && Math.min(slowMotionBean.getPreviewSize().getWidth(), slowMotionBean.getPreviewSize().getHeight()) == selectedSize) {
                return new Size(slowMotionBean.getPreviewSize().getHeight(), slowMotionBean.getPreviewSize().getWidth());
            }
        }
        Size s = slowMotionBeans.get(0).getPreviewSize();
        return new Size(s.getHeight(), s.getWidth());
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    /**
     * Receives the closing result; refresh is true when size tier or fps changed or bitrate moved
     * past the 200 threshold in applyAndNotify.
     */
    public interface SureListener {
        void onSure(boolean refresh);
    }
}
