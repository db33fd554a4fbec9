/*
 * Drives a camera beauty panel. Two strips of radio buttons each pick one facial or skin
 * adjustment, a slider edits the chosen adjustment, and every edit lands in one shared BeautyValue
 * that is published through the activity-scoped BeautyViewModel's live value. An item click sets
 * selectedType through selectBeautyItem or onClickFiveMenu, and refreshSliders then shows the
 * matching slider at the stored value. User drags come back through applyBeautyValue (one-sided
 * 0..1 values) or applyRangeProgress (signed -1..1 values), and both publish and redraw the
 * markers. Tab switches, reset and the press-and-hold comparison button work on the same fields,
 * so selectedType, beautyIndex, sensesIndex and beautyValue have to change together.
 */
package net.dalrivio.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alvaza.models.BeautyValue;

import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.ui.ExtSeekBar2;
import net.dalrivio.camera.ui.ExtSeekBar3;
import net.dalrivio.camera.viewmodel.BeautyViewModel;

public class BeautyFragmentNew extends BaseFragment {

    /**
     * Starts disabled; a user drag or choosing either none button enables it, and onReset disables
     * it again.
     */
    public TextView resetButton;
    public BeautyViewModel viewModel;
    /**
     * Working copy of every adjustment. Edits change it in place and republish the same object,
     * while reset and the none choice replace it with a new instance.
     */
    public BeautyValue beautyValue;

    public SureListener sureListener;
    public ExtSeekBar2 beautySeekBar;
    public RadioGroup sensesGroup;
    public RadioGroup beautyGroup;
    /**
     * True while hsv_beauty is the visible strip (filterConfigButton), false while hsv_senses is
     * visible (filterLookupButton).
     */
    public boolean sensesMode = false;
    public boolean isResetting = false;

    /**
     * Holds -1 when nothing is chosen, 0 for none, and otherwise the selectedType code set by
     * selectBeautyItem. setSensesMode restores selectedType from it.
     */
    public int beautyIndex = -1;  //beauty group item
    /**
     * Same encoding as beautyIndex, but written by onClickFiveMenu.
     */
    public int sensesIndex = -1;  //senses group item
    public ExtSeekBar3 beautyNewSeekBar;
    /**
     * Recomputed as half of beautyNewSeekBar's maximum on every applyRangeProgress call, so the
     * initial 100 is never used for the mapping.
     */
    public int midProgress = 100;
    public RadioButton noneButton;
    public RadioButton noneNewButton;
    public RadioButton fuBlueButton;
    public RadioButton thinFaceButton;
    public RadioButton eyeSizeButton;
    public RadioButton eyebrowHeightButton;
    public RadioButton eyebrowThicknessButton;
    public RadioButton noseWidthButton;
    public RadioButton noseHeightButton;
    public RadioButton smallMouthButton;
    public RadioButton narrowFaceButton;
    public RadioButton eyetailElevationButton;
    public RadioButton binocularSpacingButton;
    public RadioButton eyeHeightButton;
    public RadioButton eyebrowTailElevationButton;
    public RadioButton eyebrowSpacingButton;
    public RadioButton smallFaceButton;
    /**
     * Code of the adjustment the slider edits. selectBeautyItem sets 1, 2, 8, 16 or 17;
     * onClickFiveMenu sets 3 to 7 or 9 to 15; 0 means none and -1 means nothing selected.
     * refreshSliders, applyBeautyValue and applyRangeProgress all branch on this code.
     */
    public int selectedType = 1;
    public RadioButton filterLookupButton;
    public RadioButton filterConfigButton;
    public RadioButton whiteningButton;
    public RadioButton ruddyButton;
    /**
     * Set by whichever none button was pressed last and cleared by any other item or by reset.
     * setSensesMode copies it into both none buttons so they keep their checked state across tab
     * switches.
     */
    public boolean noneSelected = false;

    /**
     * The arguments bundle is attached empty and carries no values.
     */
    public static BeautyFragmentNew newInstance() {
        Bundle args = new Bundle();
        BeautyFragmentNew fragment = new BeautyFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is taken from requireActivity, so anything else scoped to the same
        // activity gets the same BeautyViewModel and the same live value. A new BeautyValue is
        // created each time the view is created, so edits start from the class defaults rather
        // than from whatever the live value already holds.
        rootView = inflater.inflate(R.layout.vecamera_fragment_beauty_layout_new, container, false);

        // Use the ViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(BeautyViewModel.class);
        beautyValue = new BeautyValue();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        debugName = StringResolver.StringDecoder.decode("", "");
        // initView attaches listeners to views of the layout inflated in onCreateView, so it has
        // to run after that inflation.
        initView();
    }


    /**
     * Each item button passes its own id into selectBeautyItem or onClickFiveMenu. That choice
     * decides which selectedType code the button can produce and whether it is remembered in
     * beautyIndex or sensesIndex. noneButton goes through selectBeautyItem, while noneNewButton
     * goes through onClickFiveMenu.
     */
    public final void initView() {
        $(R.id.btnTempClose).
                setOnClickListener(v -> confirm());
        // empty listener keeps clicks from passing through the panel
        $(R.id.ll_fragment).
                setOnClickListener(v -> {
                });
        // The lookup tab switches to mode false (hsv_senses) and the config tab to mode true
        // (hsv_beauty).
        filterLookupButton = (RadioButton) $(R.id.rbFilterLookup);
        filterLookupButton.setOnClickListener(view -> setSensesMode(false));
        filterConfigButton = (RadioButton) $(R.id.rbFilterConfig);
        filterConfigButton.setOnClickListener(view -> setSensesMode(true));

        beautyGroup = (RadioGroup) $(R.id.rg_beaut);
        sensesGroup = (RadioGroup) $(R.id.rg_senses);
        $(R.id.btnBeautyClose).
                setOnClickListener(v -> confirm());
        $(R.id.btnReset).
                setOnClickListener(v -> onReset());
        resetButton = (TextView) $(R.id.btnResets);
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(v -> onReset());
        // onContrastTouch returns true for every action, which consumes the touch so the button
        // keeps receiving the matching up or cancel event.
        $(R.id.btnContrast).setOnTouchListener((v, event) -> onContrastTouch(v, event));

        beautySeekBar = (ExtSeekBar2) $(R.id.sb_beauty);
        beautyNewSeekBar = (ExtSeekBar3) $(R.id.sb_beauty_new);
        // 0.5 matches the half-of-maximum point that applyRangeProgress and refreshSliders treat
        // as a value of zero.
        beautyNewSeekBar.setLeftValue(0.5f);


        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check is needed because refreshSliders moves this slider with
                // setProgress on every selection. Without the check, that move would be written
                // back into beautyValue and would enable reset.
                if (fromUser) {
                    resetButton.setEnabled(true);
                    applyBeautyValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        beautyNewSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same guard for the centred slider; here the progress becomes a signed value
                // around the midpoint.
                if (fromUser) {
                    resetButton.setEnabled(true);
                    applyRangeProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        noneButton = (RadioButton) $(R.id.btn_new_none);
        noneButton.setOnClickListener(view -> selectBeautyItem(R.id.btn_new_none));
        noneNewButton = (RadioButton) $(R.id.btn_new_none_new);
        noneNewButton.setOnClickListener(view -> onClickFiveMenu(R.id.btn_new_none_new));
        fuBlueButton = (RadioButton) $(R.id.btn_new_fu_blue);
        fuBlueButton.setOnClickListener(view -> selectBeautyItem(R.id.btn_new_fu_blue));
        thinFaceButton = (RadioButton) $(R.id.btn_new_thin_face);
        thinFaceButton.setOnClickListener(view -> selectBeautyItem(R.id.btn_new_thin_face));
        eyeSizeButton = (RadioButton) $(R.id.btn_new_eye_size);
        eyeSizeButton.setOnClickListener(view -> selectBeautyItem(R.id.btn_new_eye_size));

        smallFaceButton = (RadioButton) $(R.id.btn_new_small_face);
        smallFaceButton.setOnClickListener(view -> onClickFiveMenu(R.id.btn_new_small_face));
        narrowFaceButton = (RadioButton) $(R.id.btn_new_narrow_face);
        narrowFaceButton.setOnClickListener(view -> onClickFiveMenu(R.id.btn_new_narrow_face));
        eyetailElevationButton = (RadioButton) $(R.id.btn_new_eyetail_elevation);
        eyetailElevationButton.setOnClickListener(view -> onClickFiveMenu(R.id.btn_new_eyetail_elevation));
        binocularSpacingButton = (RadioButton) $(R.id.btn_new_binocular_spacing);
        binocularSpacingButton.setOnClickListener(view -> onClickFiveMenu(R.id.btn_new_binocular_spacing));
        eyeHeightButton = (RadioButton) $(R.id.btn_new_eye_height);
        eyeHeightButton.setOnClickListener(view -> onClickFiveMenu(R.id.btn_new_eye_height));
        eyebrowTailElevationButton = (RadioButton) $(R.id.btn_new_eyebrow_tail_elevation);
        eyebrowTailElevationButton.setOnClickListener(view -> onClickFiveMenu(R.id.btn_new_eyebrow_tail_elevation));
        eyebrowSpacingButton = (RadioButton) $(R.id.btn_new_eyebrow_spacing);
        eyebrowSpacingButton.setOnClickListener(view -> onClickFiveMenu(R.id.btn_new_eyebrow_spacing));
        eyebrowHeightButton = (RadioButton) $(R.id.btn_new_eyebrow_height);
        eyebrowHeightButton.setOnClickListener(this::onEyebrowHeightClick);
        eyebrowThicknessButton = (RadioButton) $(R.id.btn_new_eyebrow_thickness);
        eyebrowThicknessButton.setOnClickListener(this::onEyebrowThicknessClick);
        noseWidthButton = (RadioButton) $(R.id.btn_new_nose_width);
        noseWidthButton.setOnClickListener(this::onNoseWidthClick);
        noseHeightButton = (RadioButton) $(R.id.btn_new_nose_height);
        noseHeightButton.setOnClickListener(this::onNoseHeightClick);
        smallMouthButton = (RadioButton) $(R.id.btn_new_small_mouth);
        smallMouthButton.setOnClickListener(this::onSmallMouthClick);
        whiteningButton = (RadioButton) $(R.id.btn_new_whitening);
        whiteningButton.setOnClickListener(this::onWhiteningClick);
        ruddyButton = (RadioButton) $(R.id.btn_new_ruddy);
        ruddyButton.setOnClickListener(this::onRuddyClick);

        // Posting defers hiding both sliders and drawing the first marker state to a later turn of
        // the UI thread's message queue, instead of doing it inside initView.
        fuBlueButton.post(this::hideSeekBars);
    }

    /**
     * Whitening and ruddy go through selectBeautyItem, while the eyebrow, nose and mouth handlers
     * below go through onClickFiveMenu.
     */
    private void onRuddyClick(View view) {
        selectBeautyItem(R.id.btn_new_ruddy);
    }

    private void onWhiteningClick(View view) {
        selectBeautyItem(R.id.btn_new_whitening);
    }

    private void onSmallMouthClick(View view) {
        onClickFiveMenu(R.id.btn_new_small_mouth);
    }

    private void onNoseHeightClick(View view) {
        onClickFiveMenu(R.id.btn_new_nose_height);
    }

    private void onNoseWidthClick(View view) {
        onClickFiveMenu(R.id.btn_new_nose_width);
    }

    private void onEyebrowThicknessClick(View view) {
        onClickFiveMenu(R.id.btn_new_eyebrow_thickness);
    }

    private void onEyebrowHeightClick(View view) {
        onClickFiveMenu(R.id.btn_new_eyebrow_height);
    }

    /**
     * Maps the centred slider to the range -1..1 with midProgress as zero. With a maximum of 100,
     * midProgress is 50, so progress 75 gives (75-50)/50 = 0.5, progress 50 gives 0 and progress 0
     * gives -1. A maximum below 2 makes midProgress 0, and the float division then yields infinity
     * or NaN instead of throwing. Codes outside the eight handled here leave beautyValue
     * unchanged, but it is still republished.
     */
    public final void applyRangeProgress(int progress) {
        midProgress = (int) (beautyNewSeekBar.getMax() * 0.5f);
        float value = (progress - midProgress) * 1.0f / midProgress;

        if (selectedType == 15) {
            beautyValue.small_mouth = value;
        } else if (selectedType == 13) {
            beautyValue.nose_width = value;
        } else if (selectedType == 14) {
            // nose_height is stored at 0.4 of the slider value, so progress 75 of 100 stores 0.2.
            // refreshSliders divides the 0.4 back out; eyebrow_height works the same way with 0.5.
            beautyValue.nose_height = value * 0.4f;
        } else if (selectedType == 10) {
            beautyValue.eyebrow_spacing = value;
        } else if (selectedType == 11) {
            beautyValue.eyebrow_height = value * 0.5f;
        } else if (selectedType == 6) {
            beautyValue.binocular_spacing = value;
        } else if (selectedType == 7) {
            beautyValue.eye_height = value;
        } else if (selectedType == 12) {
            beautyValue.eyebrow_thickness = value;
        }

        // LiveData setValue dispatches to observers even though it is the same object, so every
        // in-place change reaches them.
        viewModel.getBeautyLive().setValue(beautyValue);
        refreshButtonIcons();
    }

    /**
     * Holding the button shows a before view. ACTION_DOWN publishes a freshly constructed
     * BeautyValue, and ACTION_UP or ACTION_CANCEL republishes beautyValue, which this method never
     * modifies.
     */
    private boolean onContrastTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            viewModel.getBeautyLive().setValue(new BeautyValue());
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            viewModel.getBeautyLive().setValue(beautyValue);
        }
        return true;
    }

    //选中项目
    public final void selectBeautyItem(int itemId) {
        // The default flag is cleared first, so only fu_blue, thin_face and eye_size turn it back
        // on below, with defaults 60, 40 and 20.
        beautySeekBar.setIsDefaultValue(false);
        // Code 0 makes refreshSliders hide both sliders and replace beautyValue with a new
        // instance, so choosing none discards every edit.
        if (itemId == R.id.btn_new_none) {
            selectedType = 0;

            noneSelected = true;
            resetButton.setEnabled(true);
            beautyIndex = 0;
            StringResolver.StringDecoder.decode("", "");
            new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(beautyIndex);

        } else {
            noneSelected = false;
            if (itemId == R.id.btn_new_fu_blue) {
                selectedType = 1;
                beautySeekBar.setIsDefaultValue(true);
                beautySeekBar.setDefaultValue(60);
            } else if (itemId == R.id.btn_new_thin_face) {
                selectedType = 2;
                beautySeekBar.setIsDefaultValue(true);
                beautySeekBar.setDefaultValue(40);
            } else if (itemId == R.id.btn_new_eye_size) {
                selectedType = 8;
                beautySeekBar.setIsDefaultValue(true);
                beautySeekBar.setDefaultValue(20);
            } else if (itemId == R.id.btn_new_whitening) {
                selectedType = 16;
            } else if (itemId == R.id.btn_new_ruddy) {
                selectedType = 17;
            }
            // An id that matches no branch leaves selectedType at its previous code, and that code
            // is what gets copied into beautyIndex.
            beautyIndex = selectedType;

            StringResolver.StringDecoder.decode("", "");
            new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(beautyIndex);
        }

        // Must run after selectedType is final, because it picks the slider and its position from
        // that code.
        refreshSliders();
    }

    public final void refreshButtonIcons() {
        // For each adjustment, a nonzero value puts vecameraprompt_point under the button, and a
        // zero value passes 0, which setIconDrawable turns into vecameraprompt_point_n. The
        // comparison is exact, so any nonzero value counts as set, including negative centred
        // values such as -0.1.
        if (beautyValue.beauty != 0) {
            setIconDrawable(fuBlueButton, R.drawable.vecamera_new_fu_blue, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(fuBlueButton, R.drawable.vecamera_new_fu_blue, 0);
        }
        if (beautyValue.thin_face != 0) {
            setIconDrawable(thinFaceButton, R.drawable.vecamera_beauty_face, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(thinFaceButton, R.drawable.vecamera_beauty_face, 0);
        }
        if (beautyValue.small_face != 0) {
            setIconDrawable(smallFaceButton, R.drawable.vecamera_new_small_face, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(smallFaceButton, R.drawable.vecamera_new_small_face, 0);
        }
        if (beautyValue.narrow_face != 0) {
            setIconDrawable(narrowFaceButton, R.drawable.vecamera_new_narrow_face, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(narrowFaceButton, R.drawable.vecamera_new_narrow_face, 0);
        }
        if (beautyValue.eyetail_elevation != 0) {
            setIconDrawable(eyetailElevationButton, R.drawable.vecamera_new_eyetail_elevation, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(eyetailElevationButton, R.drawable.vecamera_new_eyetail_elevation, 0);
        }
        if (beautyValue.binocular_spacing != 0) {
            setIconDrawable(binocularSpacingButton, R.drawable.vecamera_new_binocular_spacing, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(binocularSpacingButton, R.drawable.vecamera_new_binocular_spacing, 0);
        }
        if (beautyValue.eye_height != 0) {
            setIconDrawable(eyeHeightButton, R.drawable.vecamera_new_eye_height, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(eyeHeightButton, R.drawable.vecamera_new_eye_height, 0);
        }
        if (beautyValue.eye_size != 0) {
            setIconDrawable(eyeSizeButton, R.drawable.vecamera_new_eye_size, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(eyeSizeButton, R.drawable.vecamera_new_eye_size, 0);
        }
        if (beautyValue.eyebrow_tail_elevation != 0) {
            setIconDrawable(eyebrowTailElevationButton, R.drawable.vecamera_new_eyebrow_tail_elevation, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(eyebrowTailElevationButton, R.drawable.vecamera_new_eyebrow_tail_elevation, 0);
        }
        if (beautyValue.eyebrow_spacing != 0) {
            setIconDrawable(eyebrowSpacingButton, R.drawable.vecamera_new_eyebrow_spacing, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(eyebrowSpacingButton, R.drawable.vecamera_new_eyebrow_spacing, 0);
        }
        if (beautyValue.eyebrow_height != 0) {
            setIconDrawable(eyebrowHeightButton, R.drawable.vecamera_new_eyebrow_height, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(eyebrowHeightButton, R.drawable.vecamera_new_eyebrow_height, 0);
        }
        if (beautyValue.eyebrow_thickness != 0) {
            setIconDrawable(eyebrowThicknessButton, R.drawable.vecamera_new_eyebrow_thickness, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(eyebrowThicknessButton, R.drawable.vecamera_new_eyebrow_thickness, 0);
        }

        if (beautyValue.nose_width != 0) {
            setIconDrawable(noseWidthButton, R.drawable.vecamera_new_nose_width, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(noseWidthButton, R.drawable.vecamera_new_nose_width, 0);
        }

        if (beautyValue.nose_height != 0) {
            setIconDrawable(noseHeightButton, R.drawable.vecamera_new_nose_height, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(noseHeightButton, R.drawable.vecamera_new_nose_height, 0);
        }

        if (beautyValue.small_mouth != 0) {
            setIconDrawable(smallMouthButton, R.drawable.vecamera_new_small_mouth, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(smallMouthButton, R.drawable.vecamera_new_small_mouth, 0);
        }
        if (beautyValue.whitening != 0) {
            setIconDrawable(whiteningButton, R.drawable.vecamera_new_whitening, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(whiteningButton, R.drawable.vecamera_new_whitening, 0);
        }
        if (beautyValue.ruddy != 0) {
            setIconDrawable(ruddyButton, R.drawable.vecamera_beauty_ruddy, R.drawable.vecameraprompt_point);
        } else {
            setIconDrawable(ruddyButton, R.drawable.vecamera_beauty_ruddy, 0);
        }
    }

    /**
     * Puts normalIcon on top and the marker on the bottom of the button, leaving the left and
     * right slots empty. A marker of 0 is replaced by vecameraprompt_point_n, so the bottom slot
     * always holds a drawable.
     */
    public final void setIconDrawable(RadioButton button, @DrawableRes int normalIcon, int pro) {
        if (pro == 0) {
            pro = R.drawable.vecameraprompt_point_n;
        }

        button.setCompoundDrawablesWithIntrinsicBounds(0, normalIcon,
                0, pro);
    }

    /**
     * Hides both sliders until an item is chosen and draws the markers for the starting values.
     */
    private void hideSeekBars() {
        beautySeekBar.setVisibility(View.INVISIBLE);
        beautyNewSeekBar.setVisibility(View.INVISIBLE);
        refreshButtonIcons();
    }

    /**
     * Shows only the slider that matches selectedType and positions it from beautyValue. The
     * fromUser guards keep these setProgress calls from writing back into beautyValue.
     */
    public final void refreshSliders() {
        // For code 0, both sliders are hidden and a new BeautyValue is created. beauty, thin_face,
        // eye_size and nose_width are then set to 0 explicitly before it is published and the
        // markers are redrawn.
        if (selectedType == 0) {
            beautySeekBar.setVisibility(View.INVISIBLE);
            beautyNewSeekBar.setVisibility(View.INVISIBLE);
            beautyValue = new BeautyValue();
            beautyValue.beauty = 0;
            beautyValue.thin_face = 0;
            beautyValue.eye_size = 0;
            beautyValue.nose_width = 0;
            viewModel.getBeautyLive().setValue(beautyValue);
            refreshButtonIcons();
        } else if (selectedType == 1 || selectedType == 2 || selectedType == 3 ||
                selectedType == 4 || selectedType == 5 || selectedType == 8 ||
                selectedType == 9 || selectedType == 16 || selectedType == 17) {//美颜类别
            // The one-sided slider serves codes 1 to 5, 8, 9, 16 and 17. The centred slider is set
            // to GONE, so it takes no layout space.
            beautySeekBar.setVisibility(View.VISIBLE);
            beautyNewSeekBar.setVisibility(View.GONE);
            if (selectedType == 1) {
                // Inverse of applyBeautyValue: a value of 0.6 gives progress 60. The int cast
                // truncates toward zero.
                beautySeekBar.setProgress((int) (beautyValue.beauty * 100));
            } else if (selectedType == 2) {
                beautySeekBar.setProgress((int) (beautyValue.thin_face * 100));
            } else if (selectedType == 3) {
                beautySeekBar.setProgress((int) (beautyValue.small_face * 100));
            } else if (selectedType == 4) {
                // narrow_face is stored as progress/100*0.7, so a stored 0.35 is divided by 0.7 to
                // land back near progress 50.
                beautySeekBar.setProgress((int) (beautyValue.narrow_face / 0.7f * 100));
            } else if (selectedType == 5) {
                beautySeekBar.setProgress((int) (beautyValue.eyetail_elevation * 100));
            } else if (selectedType == 8) {
                beautySeekBar.setProgress((int) (beautyValue.eye_size * 100));
            } else if (selectedType == 9) {
                beautySeekBar.setProgress((int) (beautyValue.eyebrow_tail_elevation * 100));
            } else if (selectedType == 16) {
                beautySeekBar.setProgress((int) (beautyValue.whitening * 100));
            } else if (selectedType == 17) {
                beautySeekBar.setProgress((int) (beautyValue.ruddy * 100));
            }
        } else if (selectedType == 15 || selectedType == 13 || selectedType == 14 || selectedType == 10 || selectedType == 11 ||
                selectedType == 6 || selectedType == 7 || selectedType == 12) {
            beautySeekBar.setVisibility(View.GONE);
            beautyNewSeekBar.setVisibility(View.VISIBLE);
            // Half the maximum is zero. Positive values scale the upper half and negative values
            // the lower half. With a maximum of 100, a value of 0.5 gives 50*0.5+50 = 75, and a
            // value of -0.5 gives -0.5*50+50 = 25.
            float progress = beautyNewSeekBar.getMax() * 0.5f;
            if (selectedType == 15) {
                if (beautyValue.small_mouth >= 0) {
                    beautyNewSeekBar.setProgress((int) ((beautyNewSeekBar.getMax() - progress) * beautyValue.small_mouth + progress));
                } else {
                    beautyNewSeekBar.setProgress((int) (beautyValue.small_mouth * progress + progress));
                }
            } else if (selectedType == 13) {
                if (beautyValue.nose_width >= 0) {
                    beautyNewSeekBar.setProgress((int) ((beautyNewSeekBar.getMax() - progress) * beautyValue.nose_width + progress));
                } else {
                    beautyNewSeekBar.setProgress((int) (beautyValue.nose_width * progress + progress));
                }
            } else if (selectedType == 14) {
                if (beautyValue.nose_height >= 0) {
                    // Undoes the 0.4 scale from applyRangeProgress: a stored 0.2 becomes 0.5,
                    // which gives progress 75 out of 100.
                    beautyNewSeekBar.setProgress((int) (beautyValue.nose_height / 0.4f * (beautyNewSeekBar.getMax() - progress) + progress));
                } else {
                    beautyNewSeekBar.setProgress((int) (beautyValue.nose_height / 0.4f * progress + progress));
                }
            } else if (selectedType == 10) {
                if (beautyValue.eyebrow_spacing >= 0) {
                    beautyNewSeekBar.setProgress((int) ((beautyNewSeekBar.getMax() - progress) * beautyValue.eyebrow_spacing + progress));
                } else {
                    beautyNewSeekBar.setProgress((int) (beautyValue.eyebrow_spacing * progress + progress));
                }
            } else if (selectedType == 11) {
                if (beautyValue.eyebrow_height >= 0) {
                    // Undoes the 0.5 scale applied to eyebrow_height: a stored 0.25 becomes 0.5,
                    // which gives progress 75 out of 100.
                    beautyNewSeekBar.setProgress((int) (beautyValue.eyebrow_height / 0.5f * (beautyNewSeekBar.getMax() - progress) + progress));
                } else {
                    beautyNewSeekBar.setProgress((int) (beautyValue.eyebrow_height / 0.5f * progress + progress));
                }
            } else if (selectedType == 6) {
                if (beautyValue.binocular_spacing >= 0) {
                    beautyNewSeekBar.setProgress((int) ((beautyNewSeekBar.getMax() - progress) * beautyValue.binocular_spacing + progress));
                } else {
                    beautyNewSeekBar.setProgress((int) (beautyValue.binocular_spacing * progress + progress));
                }
            } else if (selectedType == 7) {
                if (beautyValue.eye_height >= 0) {
                    beautyNewSeekBar.setProgress((int) ((beautyNewSeekBar.getMax() - progress) * beautyValue.eye_height + progress));
                } else {
                    beautyNewSeekBar.setProgress((int) (beautyValue.eye_height * progress + progress));
                }
            } else if (selectedType == 12) {
                if (beautyValue.eyebrow_thickness >= 0) {
                    beautyNewSeekBar.setProgress((int) ((beautyNewSeekBar.getMax() - progress) * beautyValue.eyebrow_thickness + progress));
                } else {
                    beautyNewSeekBar.setProgress((int) (beautyValue.eyebrow_thickness * progress + progress));
                }
            }

        } else {
            // Reached for -1 (after reset, or when a tab's saved index is none or unset) and for
            // any other unlisted code.
            beautySeekBar.setVisibility(View.INVISIBLE);
            beautyNewSeekBar.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 切换滤镜和美颜
     */
    public final void setSensesMode(boolean mode) {
        // Changes which strip is visible and points selectedType at the item last chosen on that
        // strip, so the slider shown always belongs to the visible strip.
        sensesMode = mode;
        // none (0) cleared the values when it was chosen; back on its tab the sliders just hide (-1)
        if (mode) {
            $(R.id.hsv_beauty).setVisibility(View.VISIBLE);
            $(R.id.hsv_senses).setVisibility(View.GONE);
            selectedType = beautyIndex == 0 ? -1 : beautyIndex;
        } else {
            $(R.id.hsv_beauty).setVisibility(View.GONE);
            $(R.id.hsv_senses).setVisibility(View.VISIBLE);
            selectedType = sensesIndex == 0 ? -1 : sensesIndex;
        }
        refreshSliders();

        // Both none buttons mirror the one flag, whichever strip set it.
        noneButton.setChecked(noneSelected);
        noneNewButton.setChecked(noneSelected);
    }

    /**
     * Counterpart of selectBeautyItem for the other strip. It sets codes 3 to 7 and 9 to 15 and
     * records the code in sensesIndex. Its none button sets code 0 with the same reset of
     * beautyValue.
     */
    public final void onClickFiveMenu(int itemId) {
        beautySeekBar.setIsDefaultValue(false);
        if (itemId == R.id.btn_new_none_new) {
            selectedType = 0;

            noneSelected = true;
            resetButton.setEnabled(true);
            sensesIndex = 0;
            StringResolver.StringDecoder.decode("", "");
            new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(sensesIndex);
        } else {
            noneSelected = false;
            if (itemId == R.id.btn_new_small_face) {
                selectedType = 3;
            } else if (itemId == R.id.btn_new_narrow_face) {
                selectedType = 4;
            } else if (itemId == R.id.btn_new_eyetail_elevation) {
                selectedType = 5;
            } else if (itemId == R.id.btn_new_binocular_spacing) {
                selectedType = 6;
            } else if (itemId == R.id.btn_new_eye_height) {
                selectedType = 7;
            } else if (itemId == R.id.btn_new_eyebrow_tail_elevation) {
                selectedType = 9;
            } else if (itemId == R.id.btn_new_eyebrow_spacing) {
                selectedType = 10;
            } else if (itemId == R.id.btn_new_eyebrow_height) {
                selectedType = 11;
            } else if (itemId == R.id.btn_new_eyebrow_thickness) {
                selectedType = 12;
            } else if (itemId == R.id.btn_new_nose_width) {
                selectedType = 13;
                // Among this strip's items, only nose_width turns the beautySeekBar default flag
                // back on, with 30.
                beautySeekBar.setIsDefaultValue(true);
                beautySeekBar.setDefaultValue(30);
            } else if (itemId == R.id.btn_new_nose_height) {
                selectedType = 14;
            } else if (itemId == R.id.btn_new_small_mouth) {
                selectedType = 15;
            }
            sensesIndex = selectedType;
            StringResolver.StringDecoder.decode("", "");
            new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(sensesIndex);
        }
        refreshSliders();
    }

    /**
     * The host has to register a listener here before either close button can be tapped, because
     * confirm calls it with no null check.
     */
    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    public final void confirm() {
        sureListener.onSure();
    }

    /**
     * 重置美颜参数
     */
    public final void onReset() {
        // Returns to an empty selection: both saved indices become -1, both groups are unchecked,
        // and code -1 makes refreshSliders hide both sliders. A new BeautyValue is published, so
        // observers lose all edits, and the markers are redrawn from it.
        isResetting = true;
        noneSelected = false;
        sensesIndex = -1;
        beautyIndex = -1;
        beautyGroup.clearCheck();
        sensesGroup.clearCheck();
        resetButton.setEnabled(false);
        selectedType = -1;
        beautyValue = new BeautyValue();
        viewModel.getBeautyLive().setValue(beautyValue);

        refreshSliders();
        refreshButtonIcons();
    }

    //美颜
    public final void applyBeautyValue(int progress) {
        // Turns progress 0..100 into a fraction, so 60 becomes 0.6. narrow_face is also multiplied
        // by 0.7, so progress 100 stores 0.7. Codes not listed, such as 0 or the centred codes,
        // leave the values unchanged, but beautyValue is still republished.
        if (selectedType == 1) {
            beautyValue.beauty = progress * 1.0f / 100;
        } else if (selectedType == 2) {
            beautyValue.thin_face = progress * 1.0f / 100;
        } else if (selectedType == 3) {
            beautyValue.small_face = progress * 1.0f / 100;
        } else if (selectedType == 4) {
            beautyValue.narrow_face = progress * 1.0f / 100 * 0.7f;
        } else if (selectedType == 5) {
            beautyValue.eyetail_elevation = progress * 1.0f / 100;
        } else if (selectedType == 8) {
            beautyValue.eye_size = progress * 1.0f / 100;
        } else if (selectedType == 9) {
            beautyValue.eyebrow_tail_elevation = progress * 1.0f / 100;
        } else if (selectedType == 16) {
            beautyValue.whitening = progress * 1.0f / 100;
        } else if (selectedType == 17) {
            beautyValue.ruddy = progress * 1.0f / 100;
        }
        viewModel.getBeautyLive().setValue(beautyValue);
        refreshButtonIcons();
    }

    /**
     * Fired by confirm when either close button is tapped.
     */
    public interface SureListener {
        void onSure();
    }
}
