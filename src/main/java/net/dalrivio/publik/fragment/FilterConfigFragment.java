/*
 * Hosts a panel of toning adjustments (brightness, contrast, saturation and ten others) that edits
 * a shared ToningParams and pushes each change to the FilterChangeListener supplied as
 * paramProvider. A radio button picks which adjustment the seek bar drives. Seek bar moves are
 * routed through a Handler message so rapid drags are throttled, then committed to the provider
 * when the touch ends. Tapping the selected button again within resetIntervalMs clears that one
 * value. A hold-to-compare button shows the unedited image while pressed. Cancel, confirm and
 * reset go through dialogs and the optional FilterActionListener. paramProvider must be set before
 * the view is created, since creation and onStart read it.
 */
package net.dalrivio.publik.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import codec.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;

import net.dalrivio.camera.fragment.FilterConfigFragment.MenuStatue;
import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.ExtFilterSeekBar;
import net.dalrivio.publik.utils.IMediaParamImp;

import app.edit.EditHistory;
import app.media5.DialogUtils;
import app.media5.FilterChangeListener;
import app.media5.MediaUtils;
import app.media5.ToningParams;

public class FilterConfigFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Range and current position come from the ToningParams setup methods, which reconfigure it
     * for whichever adjustment is selected.
     */
    public ExtFilterSeekBar seekBar;
    public LinearLayout bottomMenu;
    /**
     * Source and sink of the edited parameters: read by applyCurrentParam, notified by onProgress,
     * onStartTouch and commit.
     */
    public FilterChangeListener paramProvider;
    public RadioGroup radioGroup;
    public RadioButton brightnessButton;
    public RadioButton contrastButton;
    public RadioButton highlightButton;
    public RadioButton saturationButton;
    public RadioButton sharpenButton;
    public RadioButton temperatureButton;
    public RadioButton lightSensationButton;
    public RadioButton fadeButton;
    public RadioButton tintButton;
    public RadioButton exposureButton;
    public RadioButton vignetteButton;
    public RadioButton shadowButton;
    public RadioButton graininessButton;
    /**
     * Working copy of every adjustment value plus menuStatus, the adjustment currently bound to
     * the seek bar; a NaN value means that adjustment is cleared.
     */
    public ToningParams toningParams;
    /**
     * Time in milliseconds of the last button tap that counted, compared against resetIntervalMs
     * to detect a quick second tap.
     */
    public long lastChangeTime = 0;
    public View resetButton;
    /**
     * Gates the reset and compare buttons; set by any applied change, recomputed in onStart and
     * cleared after a confirmed reset.
     */
    public boolean hasChanges = false;
    /**
     * Gates the discard-changes alert on cancel; set by applyFilter and cleared only by
     * setCurrentParam.
     */
    public boolean changed = false;
    //确定，取消等操作
    public FilterActionListener listener;
    /**
     * Read once in initView, so it must be set before the view is created to show the checkbox.
     */
    public boolean showAllCheckbox = false;
    public CheckBox toningAllCheckbox;
    public TextView progressText;
    /**
     * Static, so every instance shares the same double-tap window; two taps on the selected button
     * closer than this clear its value.
     */
    public static int resetIntervalMs = 400;

    public void setShowAllCheckbox(boolean showAllCheckbox) {
        this.showAllCheckbox = showAllCheckbox;
    }

    public void setParamProvider(FilterChangeListener paramProvider) {
        this.paramProvider = paramProvider;
    }

    /**
     * Must be set before onCreateView; otherwise initView hides the cancel and confirm bar.
     */
    public void setListener(FilterActionListener listener) {
        this.listener = listener;
    }

    /**
     * Message code for throttled seek bar updates; arg1 carries the progress and arg2 the seek bar
     * maximum.
     */
    public final int msgProgress = 0x12D;

    /**
     * Bound to the looper of the thread that builds the fragment, so handleMessage runs there and
     * may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgProgress) {
                // Converts to a fraction of the seek bar range, e.g. arg1 50 with arg2 200 gives
                // 0.25, which drives both the label lookup and applyFilter.
                float value = msg.arg1 * 1.0f / msg.arg2;
                ToningParams toningParams = FilterConfigFragment.this.toningParams;
                int resId = toningParams.getLabelRes(value);

                applyFilter(value);
                progressText.setText(getText(resId) + " " + toningParams.getValueText());
            }
        }
    };

    /**
     * Stores the landscape flag in the arguments bundle under a key produced by
     * StringDecoder.decode.
     */
    public static FilterConfigFragment newInstance(boolean isLandscape) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode("", ""), isLandscape);
        FilterConfigFragment fragment = new FilterConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Snapshot taken when the compare button is pressed and restored on release.
     */
    public IMediaParamImp originalParam = null;

    /**
     * Copies the provider's parameters before clearing them, so the preview shows the image with
     * no toning while the original values wait in originalParam.
     */
    public void onDiffBegin() {
        originalParam = paramProvider.getParam().copy();
        resetParams();

    }

    /**
     * Reloads the snapshot into toningParams, rebinds the seek bar to the selected adjustment so
     * it shows the restored value, then commits it to the provider.
     */
    public void onDiffEnd() {
        if (originalParam != null) {
            applyParam(originalParam);
        }
        resetSelectedMenu();
        commitParams();
    }

    public boolean transparentBackground = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // hideBottomMenu is read before initView runs; when true the titled bottom bar is removed
        // from layout.
        rootView = inflater.inflate(R.layout.vepub_fragment_fiter_config_layout, container, false);
        if (!hideBottomMenu) {
            TextView textView = $(R.id.tvBottomTitle);
            textView.setText(getString(R.string.toning));
        } else {
            $(R.id.rlBottomMenu).setVisibility(View.GONE);
        }

        // Must exist before initView, which calls toningParams.setupRange on the seek bar.
        toningParams = new ToningParams();

        initView();

        // Runs after initView so the radio group children are already found when their margins are
        // set.
        menuEdit();
        // Posted so brightness is selected after the current UI work finishes rather than during
        // view creation.
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                selectBrightness();
            }
        });
        return rootView;
    }


    /**
     * Asks before discarding all changes; the confirm button leads to onRevertConfirmed, the
     * cancel button to doNothing.
     */
    public void onShowAlert() {
        DialogUtils.showAlert(hostContext, hostContext.getString(R.string.dialog_tips), hostContext.getString(R
                .string.cancel_all_changed), hostContext.getString(R.string.cancel),
                (DialogInterface.OnClickListener) (dialog, which) -> doNothing(dialog, which),
                hostContext.getString(R.string.sure), (DialogInterface.OnClickListener) (dialog, which) ->
                        FilterConfigFragment.this.onRevertConfirmed(dialog, which),
                false, null).show();
    }

    /**
     * Handler for the alert's cancel button; it takes no action.
     */
    public static void doNothing(DialogInterface dialog, int which) {

    }


    @Override
    public void onStart() {
        super.onStart();

        // Values saved in EditHistory win over the provider's live parameters whenever history
        // holds any.
        IMediaParamImp currentParam;
        if (EditHistory.getInstance(getContext()).getMediaParams() == null) {
            currentParam = paramProvider.getParam();
        } else {
            currentParam = EditHistory.getInstance(getContext()).getMediaParams();
        }

        if (currentParam != null) {
            applyParam(currentParam);
            // Only six adjustments are checked here; values in highlight, shadow, tint, exposure,
            // fade, lightSensation or graininess alone leave hasChanges false.
            hasChanges = !Float.isNaN(toningParams.brightness) || !Float.isNaN(toningParams
                    .contrast) || !Float.isNaN(toningParams.saturation)
                    || !Float.isNaN(toningParams.sharpen)
                    || !Float.isNaN(toningParams.temperature) || !Float
                    .isNaN(toningParams.vignette);
        }
        // Evaluated with whatever menuStatus is left over, so it may take the same-button branch.
        toggleBrightness();
        radioGroup.clearCheck();
        toningAllCheckbox.setChecked(false);
        // With menuStatus set to reset, the following toggleBrightness always skips the
        // same-button branch and binds the seek bar to brightness.
        toningParams.menuStatus = MenuStatue.reset;
        toggleBrightness();

    }

    /**
     * Parameters restored when the user confirms discarding changes; set through setCurrentParam.
     */
    public IMediaParamImp currentParam;

    public void setCurrentParam(IMediaParamImp currentParam) {
        // Prefers the EditHistory parameters over the argument when history has any, matching the
        // choice made in onStart.
        this.currentParam = EditHistory.getInstance(getContext()).getMediaParams() == null ?
                currentParam : EditHistory.getInstance(getContext()).getMediaParams();
        changed = false;
    }

    /**
     * Loads the given parameter set into the working toningParams without notifying the provider.
     */
    public final void applyParam(IMediaParamImp currentParam) {
        toningParams.loadParams(currentParam);
    }

    private void selectBrightness() {
        brightnessButton.setChecked(true);
        toggleBrightness();
    }

    /**
     * Rebinds the seek bar to the adjustment named by menuStatus, e.g. after values were cleared
     * or restored. menuStatus is set to reset first so onClick does not see a repeat tap, which
     * would return early or clear the value; onClick then sets menuStatus back and calls the
     * matching setup method. The radio button is checked afterwards to keep the group in step.
     * When menuStatus is reset or matches no branch, nothing happens.
     */
    public final void resetSelectedMenu() {

        if (toningParams.menuStatus == MenuStatue.brightness) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(brightnessButton);
            brightnessButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.contrast) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(contrastButton);
            contrastButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.saturation) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(saturationButton);
            saturationButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.sharpen) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(sharpenButton);
            sharpenButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.temperature) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(temperatureButton);
            temperatureButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.vignette) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(vignetteButton);
            vignetteButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.tint) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(tintButton);
            tintButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.highlight) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(highlightButton);
            highlightButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.shadow) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(shadowButton);
            shadowButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.graininess) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(graininessButton);
            graininessButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.lightSensation) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(lightSensationButton);
            lightSensationButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.fade) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(fadeButton);
            fadeButton.setChecked(true);
        } else if (toningParams.menuStatus == MenuStatue.exposure) {
            toningParams.menuStatus = MenuStatue.reset;
            onClick(exposureButton);
            exposureButton.setChecked(true);
        }

    }

    public final void initView() {

        toningAllCheckbox = $(R.id.cbToningAll);
        // Only ever made visible here; the layout's default visibility applies otherwise.
        if (showAllCheckbox) toningAllCheckbox.setVisibility(View.VISIBLE);

        progressText = $(R.id.tv_progress);
        resetButton = $(R.id.btnReset);

        seekBar = $(R.id.sbar_range);

        // Gives the seek bar its range before any adjustment is bound to it.
        toningParams.setupRange(seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Label shown while dragging; recomputed from the seek bar position at each touch
            // start.
            private int labelResId = R.string.filter_config_brightness;
            private int lastProgress;

            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags produce updates; changes from the setup methods are ignored
                // here.
                if (fromUser) {
                    // Drops any queued update so only the newest position is applied.
                    handler.removeMessages(msgProgress);
                    Message message = handler.obtainMessage(msgProgress, progress, seekBar.getMax());
                    // A jump of more than 8 steps from lastProgress is applied at once, e.g. a
                    // difference of 9 sends immediately while 8 waits 100 ms and is replaced if
                    // another move arrives first.
                    if (Math.abs(lastProgress - progress) > 8) {
                        message.sendToTarget();
                    } else {
                        handler.sendMessageDelayed(message, 100);
                    }
                }
            }

            // Fraction reached at the last touch end, passed to the provider when the next touch
            // starts.
            private float lastValue = 0;

            @Override public void onStartTrackingTouch(SeekBar seekBar) {

                FilterConfigFragment.this.seekBar.setChangedByHand(true);
                // Cancels a delayed update left from an earlier drag before reading the current
                // position.
                handler.removeMessages(msgProgress);
                labelResId = toningParams.getLabelRes(seekBar.getProgress() * 1.0f / seekBar.getMax());
                paramProvider.onStartTouch(labelResId, lastValue);
                progressText.setVisibility(View.VISIBLE);
                String valueText = toningParams.getValueText();
                progressText.setText(getText(labelResId) + " " + valueText);

            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                // Cancels a still-pending delayed update so it cannot be applied after the commit
                // below.
                handler.removeMessages(msgProgress);

                float progress = seekBar.getProgress() * 1.0f / seekBar.getMax();

                lastValue = progress;
                // Pushes toningParams into the provider's parameters and asks the provider to
                // commit them.
                commitParams();
                progressText.setVisibility(View.INVISIBLE);
            }
        });
        radioGroup = $(R.id.btn_radio_group);

        brightnessButton = $(R.id.btn_brightness);
        contrastButton = $(R.id.btn_contrast);
        highlightButton = $(R.id.btn_hightlight);
        saturationButton = $(R.id.btn_saturation);
        sharpenButton = $(R.id.btn_sharpen);
        temperatureButton = $(R.id.btn_temperature);
        tintButton = $(R.id.btn_tint);
        vignetteButton = $(R.id.btn_vignette);
        shadowButton = $(R.id.btn_shadow);
        graininessButton = $(R.id.btn_graininess);
        lightSensationButton = $(R.id.btn_light_sensation);
        fadeButton = $(R.id.btn_fade);
        exposureButton = $(R.id.btn_exposure);
        // Hold-to-compare: pressing clears the toning for preview, releasing or cancelling
        // restores it.
        $(R.id.btnDiff).setOnTouchListener(new View.OnTouchListener() {

            @Override public boolean onTouch(View v, MotionEvent event) {
                // With nothing changed there is nothing to compare, but the touch is still
                // consumed.
                if (!hasChanges) {
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onDiffBegin();
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(getText(R.string.toning_diff_msg));

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() ==
                        MotionEvent
                                .ACTION_CANCEL) {
                    onDiffEnd();
                    progressText.setVisibility(View.INVISIBLE);
                }

                // Returning true for the down event is what keeps the up and cancel events coming
                // to this listener.
                return true;
            }
        });

        brightnessButton.setOnClickListener(this);
        contrastButton.setOnClickListener(this);
        saturationButton.setOnClickListener(this);
        sharpenButton.setOnClickListener(this);
        temperatureButton.setOnClickListener(this);
        vignetteButton.setOnClickListener(this);
        tintButton.setOnClickListener(this);
        highlightButton.setOnClickListener(this);
        shadowButton.setOnClickListener(this);
        graininessButton.setOnClickListener(this);
        lightSensationButton.setOnClickListener(this);
        fadeButton.setOnClickListener(this);
        exposureButton.setOnClickListener(this);

        resetButton.setOnClickListener(this);

        bottomMenu = $(R.id.bottom_menu);
        // The cancel and confirm bar exists only when a listener was set before view creation.
        if (listener == null) {
            bottomMenu.setVisibility(View.GONE);
        } else {
            bottomMenu.setVisibility(View.VISIBLE);

            $(R.id.ivCancel).setOnClickListener((v) -> {
                // With unsaved changes the user is asked first; otherwise the listener is told at
                // once.
                if (changed) {
                    onShowAlert();
                } else {
                    listener.onCancel();
                }
            });
            $(R.id.ivSure).setOnClickListener((v) -> listener.onSure());

        }
        // Read once here, so it must be set before the view is created.
        if (transparentBackground) {
            $(R.id.llConfig).setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.transparent));
        }
    }

    /**
     * Central apply step: copies toningParams into the provider's parameters, marks both change
     * flags, then reports the progress. Callers pass NaN when a single value was cleared and 0
     * after a full clear or restore.
     */
    public final void applyFilter(float progress) {
        applyCurrentParam();
        changed = true;
        hasChanges = true;
        paramProvider.onProgress(progress);
    }

    /**
     * Dialog cancel handler; rebinding the seek bar redraws it for the selected adjustment.
     */
    private void clearSelectedMenu(DialogInterface dialog, int which) {
        resetSelectedMenu();
    }

    public final void showResetDialog() {
        String msg = getString(R.string.toning_reset_msg);
        DialogUtils.showConfirm(getContext(), "", msg, getString(R.string.cancel),
                (DialogInterface.OnClickListener) (dialog, which) -> this.clearSelectedMenu(dialog, which), getString(R.string.sure),
                (DialogInterface.OnClickListener) (dialog, which) -> FilterConfigFragment.this.onResetConfirmed(dialog, which));
    }

    /**
     * Restores the parameters given through setCurrentParam, or clears everything when none were
     * given, then leaves through listener.onCancel. The listener is set here, since this path is
     * reached only from the cancel button that initView wires when a listener exists.
     */
    private void onRevertConfirmed(DialogInterface dialog, int which) {
        if (currentParam != null) {
            applyParam(currentParam);
            resetSelectedMenu();
            // Pushes the restored values to the provider and rebinds nothing else; the flags
            // become true again here.
            applyFilter(0);
        } else {
            resetParams();

        }
        listener.onCancel();
        dialog.dismiss();


    }

    /**
     * hasChanges is cleared after resetParams because applyFilter inside it sets the flag to true.
     */
    private void onResetConfirmed(DialogInterface dialog, int which) {
        resetParams();
        hasChanges = false;
    }


    /**
     * Clears every adjustment, rebinds the seek bar so it shows the cleared value, then pushes the
     * result to the provider.
     */
    public final void resetParams() {
        toningParams.clearAll();
        resetSelectedMenu();
        applyFilter(0);
    }

    /**
     * Unlike applyFilter, this leaves the change flags alone and asks the provider to commit.
     */
    public final void commitParams() {
        applyCurrentParam();
        paramProvider.commit();
    }

    /**
     * Does nothing when the provider has no parameter object; otherwise hands that object to
     * toningParams.readParams.
     */
    public final void applyCurrentParam() {
        FilterChangeListener provider = paramProvider;
        IMediaParamImp currentParam = provider.getParam();
        if (currentParam != null) {
            toningParams.readParams(currentParam);
        }
    }

    @Override public void onClick(View v) {
        int viewId = v.getId();
        // Reset is ignored until something has changed; the all-adjustments checkbox is unticked
        // before confirming.
        if (viewId == R.id.btnReset) {
            if (!hasChanges) return;
            toningAllCheckbox.setChecked(false);
            showResetDialog();
            return;
        }

        // Any adjustment button makes the seek bar visible, even when the branch below returns
        // early.
        seekBar.setVisibility(View.VISIBLE);

        if (viewId == R.id.btn_brightness) {
            toggleBrightness();
        } else if (viewId == R.id.btn_contrast) {
            // Each adjustment branch follows one pattern. A tap on an unselected button selects it
            // and stamps lastChangeTime. A tap on the already selected button does nothing when
            // its value is NaN or 0; otherwise a tap within resetIntervalMs of the stamp clears
            // the value, applies it and shows a toast, while a slower tap only refreshes the
            // stamp. Example with 400 ms: taps at 1000 and 1300 clear the value; taps at 1000 and
            // 1500 do not, but a third at 1700 does.
            if (toningParams.menuStatus == MenuStatue.contrast) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.contrast) || toningParams.contrast == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.contrast = Float.NaN;
                    applyFilter(Float.NaN);
                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_contrast));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }

            // After a clear this falls through to rebind the seek bar so it shows the cleared
            // value.
            lastChangeTime = System.currentTimeMillis();

            toningParams.menuStatus = MenuStatue.contrast;
            toningParams.setupContrast(seekBar);


        } else if (viewId == R.id.btn_saturation) {

            if (toningParams.menuStatus == MenuStatue.saturation) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.saturation) || toningParams.saturation == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.saturation = Float.NaN;
                    applyFilter(Float.NaN);
                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_saturation));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }

            lastChangeTime = System.currentTimeMillis();
            toningParams.menuStatus = MenuStatue.saturation;
            toningParams.setupSaturation(seekBar);

        } else if (viewId == R.id.btn_sharpen) {
            if (toningParams.menuStatus == MenuStatue.sharpen) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.sharpen) || toningParams.sharpen == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.sharpen = Float.NaN;
                    applyFilter(Float.NaN);
                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_sharpness));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }

            lastChangeTime = System.currentTimeMillis();
            toningParams.menuStatus = MenuStatue.sharpen;
            toningParams.setupSharpen(seekBar);


         } else if (viewId == R.id.btn_temperature) {
            if (toningParams.menuStatus == MenuStatue.temperature) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.temperature) || toningParams.temperature == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.temperature = Float.NaN;
                    applyFilter(Float.NaN);
                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_temperature));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }


            lastChangeTime = System.currentTimeMillis();
            toningParams.menuStatus = MenuStatue.temperature;
            toningParams.setupTemperature(seekBar);

        } else if (viewId == R.id.btn_vignette) {
            if (toningParams.menuStatus == MenuStatue.vignette) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.vignette) || toningParams.vignette == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    // Vignette also resets its shape to -1 along with the strength value.
                    toningParams.vignetteShape = -1;
                    toningParams.vignette = Float.NaN;
                    applyFilter(Float.NaN);
                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_vignette));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }

            lastChangeTime = System.currentTimeMillis();
            toningParams.menuStatus = MenuStatue.vignette;
            toningParams.setupVignette(seekBar);

        } else if (viewId == R.id.btn_shadow) {
            if (toningParams.menuStatus == MenuStatue.shadow) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.shadow) || toningParams.shadow == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.shadow = Float.NaN;
                    applyFilter(Float.NaN);
                    onToast(getString(R.string.toning_reset) + getString(R.string.text_style_shadow));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }

            lastChangeTime = System.currentTimeMillis();
            toningParams.menuStatus = MenuStatue.shadow;
            toningParams.setupShadow(seekBar);

        } else if (viewId == R.id.btn_hightlight) {
            if (toningParams.menuStatus == MenuStatue.highlight) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.highlight) || toningParams.highlight == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.highlight = Float.NaN;
                    applyFilter(Float.NaN);

                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_highlight));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }

            lastChangeTime = System.currentTimeMillis();
            toningParams.menuStatus = MenuStatue.highlight;
            toningParams.setupHighlight(seekBar);

        } else if (viewId == R.id.btn_graininess) {
         if (toningParams.menuStatus == MenuStatue.graininess) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.graininess) || toningParams.graininess == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.graininess = Float.NaN;
                    applyFilter(Float.NaN);
                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_graininess));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }

            lastChangeTime = System.currentTimeMillis();
            toningParams.menuStatus = MenuStatue.graininess;
            toningParams.setupGraininess(seekBar);

        } else if (viewId == R.id.btn_light_sensation) {
            if (toningParams.menuStatus == MenuStatue.lightSensation) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.lightSensation) || toningParams.lightSensation == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.lightSensation = Float.NaN;
                    applyFilter(Float.NaN);
                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_light_sensation));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }

            lastChangeTime = System.currentTimeMillis();
            toningParams.menuStatus = MenuStatue.lightSensation;
            toningParams.setupLightSensation(seekBar);

        } else if (viewId == R.id.btn_fade) {
            if (toningParams.menuStatus == MenuStatue.fade) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.fade) || toningParams.fade == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.fade = Float.NaN;
                    applyFilter(Float.NaN);

                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_fade));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }
            lastChangeTime = System.currentTimeMillis();

            toningParams.menuStatus = MenuStatue.fade;
            toningParams.setupFade(seekBar);

        } else if (viewId == R.id.btn_tint) {
            if (toningParams.menuStatus == MenuStatue.tint) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.tint) || toningParams.tint == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.tint = Float.NaN;
                    applyFilter(Float.NaN);
                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_tint));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }

            lastChangeTime = System.currentTimeMillis();
            toningParams.menuStatus = MenuStatue.tint;
            toningParams.setupTint(seekBar);

        } else if (viewId == R.id.btn_exposure) {
            if (toningParams.menuStatus == MenuStatue.exposure) {
                //点击了相同的滤镜按钮
                if (Float.isNaN(toningParams.exposure) || toningParams.exposure == 0) { //为0则直接返回
                    return;
                }
                //判断在恢复间隔的时间内
                if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                    toningParams.exposure = Float.NaN;
                    applyFilter(Float.NaN);

                    onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_exposure));
                } else {
                    lastChangeTime = System.currentTimeMillis();
                    return;
                }
            }
            lastChangeTime = System.currentTimeMillis();

            toningParams.menuStatus = MenuStatue.exposure;
            toningParams.setupExposure(seekBar);

        }
    }


    /**
     * 切换亮度滤镜
     */

    public final void toggleBrightness() {
        // Same select, ignore, or double-tap-to-clear logic as the onClick branches, applied to
        // brightness; used by onClick, selectBrightness and onStart.
        if (toningParams.menuStatus == MenuStatue.brightness) {
            //点击了相同的滤镜按钮
            if (Float.isNaN(toningParams.brightness) || toningParams.brightness == 0) { //为0则直接返回
                return;
            }

            //判断在恢复间隔的时间内
            if (System.currentTimeMillis() - lastChangeTime < resetIntervalMs) {
                toningParams.brightness = Float.NaN;
                applyFilter(Float.NaN);
                onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_brightness));
            } else {
                lastChangeTime = System.currentTimeMillis();
                return;
            }
        }

        lastChangeTime = System.currentTimeMillis();

        toningParams.menuStatus = MenuStatue.brightness;
        toningParams.setupBrightness(seekBar);

    }

    /**
     * Spaces the adjustment buttons horizontally: the first child gets a left margin of twice the
     * padding, every later child gets itemWidth as its left margin.
     */
    public final void menuEdit() {

        ViewGroup linearLayout = $(R.id.btn_radio_group);

        int count = linearLayout.getChildCount();
        // Each button image is taken as 60 dp wide with 12 dp padding, e.g. 24 dp outer padding is
        // passed to computeItemWidth along with the child count.
        int imgWidth = CoreUtils.dip2px(getContext(), 60);
        int leftPadding = CoreUtils.dip2px(getContext(), 12);
        int itemWidth = MediaUtils.computeItemWidth(count, imgWidth, leftPadding * 2, leftPadding);

        // The brightness button is the radio group's first child; it alone gets the 24 dp leading
        // margin.
        RadioButton saturation = $(R.id.btn_brightness);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) saturation
                .getLayoutParams();
        layoutParams.setMargins(leftPadding * 2, 0, 0, 0);
        saturation.setLayoutParams(layoutParams);

        for (int i = 1; i < count; i++) {
            View view = linearLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            params.setMargins(itemWidth, 0, 0, 0);
            view.setLayoutParams(params);
        }
    }

    /**
     * Host callbacks for the cancel and confirm buttons; its presence decides whether that bar is
     * shown.
     */
    public interface FilterActionListener {
        void onCancel();

        void onSure();
    }
}
