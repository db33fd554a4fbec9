/*
 * Drives a beauty-settings panel with two modes: skin effects, edited through one shared degree
 * slider whose meaning depends on currentMenu, and fourteen facial-feature sliders that each map
 * their position to a signed value. Every user move of a slider writes either through
 * BeautyEngine.setLevel or into the BeautyParams object the engine hands out, then calls
 * modifyParameter so the engine is told via onChange. The reverse path, recoverFive and
 * updateMenuProgress, fetches params from the engine again and moves the sliders to match, so the
 * engine's state is the source the UI is rebuilt from. The engine may be missing; most paths check
 * for null, but the reset and contrast buttons assume it and params are already present. The view
 * must be inflated and init must have run before any menu, slider or button code runs.
 */
package net.dalrivio.publik.fragment.beauty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.ui.ExtSeekBar3;

import pa.BeautyParams;

public class BeautyFragmentNew extends BaseFragment {
    /**
     * The menu codes double as the type argument passed to BeautyEngine.setLevel and getLevel, so
     * their values 1 to 3 must stay in step with the engine's meaning of those types;
     * onContrastTouch uses the literals 1, 2 and 3 for the same three.
     */
    private static final int MENU_BEAUTY = 1;
    private static final int MENU_WHITEN = 2;
    private static final int MENU_RUDDY = 3;
    private static final int MENU_SHARPEN = 4;
    private static final int MENU_BIG_EYE = 5;
    private static final int MENU_SLIM_FACE = 6;
    /**
     * Selects what degreeBar edits and where its position is read back from; the degree listener,
     * updateMenuProgress and the menu click handlers all branch on it.
     */
    public int currentMenu = MENU_BEAUTY;
    /**
     * Each of these bars turns its progress into a value in -1..1 around its midpoint, and
     * recoverFive turns the stored value back into a progress.
     */
    public ExtSeekBar3 faceShapeBar, chinWidthBar, chinHeightBar, foreheadBar, noseWidthBar, noseHeightBar, smileBar,
            eyeTiltBar, eyeDistanceBar, eyeWidthBar, eyeHeightBar, mouthUpperBar, mouthLowerBar, mouthWidthBar;// 五官
    /**
     * Replaced by engine.getParams() on every recoverFive and updateMenuProgress call, so listener
     * writes go to whatever object the engine last returned; null until one of those runs with an
     * engine present.
     */
    public BeautyParams params;
    public BeautyEngine engine;
    public RadioButton lookupRadio;
    public RadioButton configRadio;
    public ExtSeekBar3 degreeBar;
    /**
     * Last degreeBar level chosen for each skin menu, in 0..1; the menu click handlers use these
     * to place the bar when a menu is picked again.
     */
    public float beautyValue;
    public float whiteningValue;
    public float ruddyValue;
    /**
     * Stored as the bar level minus 0.5, so a level of 0.8 is kept as 0.3.
     */
    public float detailValue;
    public float bigEyeValue;
    public float faceLiftValue;
    public TextView resetButton, contrastButton, switchFaceButton;
    /**
     * Holding buffer for one press of the contrast button: the pressed-time settings are copied in
     * on touch-down and copied back out on release.
     */
    public final BeautyParams defaultParams = new BeautyParams(0, 1.0f, null, null);
    public TextView titleText;
    /**
     * Skin levels captured when the contrast button goes down and pushed back to the engine on
     * release; the reset button zeroes them.
     */
    public float savedBeautyValue;
    public float savedWhiteningValue;
    public float savedRuddyValue;
    public float savedDetailValue;
    public boolean beautyMode = false;

    /**
     * Everything the panel changes goes through this interface or through the BeautyParams object
     * getParams returns.
     */
    public interface BeautyEngine {
        /**
         * Called by modifyParameter after each change, whether the change went through setLevel or
         * straight into the params object.
         */
        void onChange();

        /**
         * A count above 1 is the only case in which the switch-face button gets enabled.
         */
        int getFaceCount();

        void reset();

        /**
         * type receives the MENU_ codes 1 to 3 from this class, with level in 0..1.
         */
        void setLevel(float level, int type);

        /**
         * Read with MENU_ codes 1 to 4 by updateMenuProgress, which scales the result by the bar's
         * maximum.
         */
        float getLevel(int type);

        BeautyParams getParams();
    }

    public static BeautyFragmentNew newInstance() {
        return new BeautyFragmentNew();
    }

    /**
     * Must run before initView, because setmIsBeauty, called at the end of initView, posts a
     * progress update to degreeBar.
     */
    public final void bindMenuListeners() {
        degreeBar = $(R.id.sb_degree);
        $(R.id.btn_beauty).setOnClickListener(this::onBeautyClick);
        $(R.id.btn_whitening).setOnClickListener(this::onWhiteningClick);
        $(R.id.btn_ruddy).setOnClickListener(this::onRuddyClick);
        $(R.id.btn_detail).setOnClickListener(this::onDetailClick);
        $(R.id.btn_big_eye).setOnClickListener(this::onBigEyeClick);
        $(R.id.btn_face_lift).setOnClickListener(this::onFaceLiftClick);
        degreeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by onClickMenu,
                // updateMenuProgress and setmIsBeauty, which a SeekBar reports with fromUser
                // false, so repositioning the bar never writes a value back.
                if (fromUser && params != null && engine != null) {
                    // The added 0.0f forces float division: progress 30 on a bar whose maximum is
                    // 100 gives 0.3.
                    float level = progress / (seekBar.getMax() + 0.0f);
                    // The three skin effects go through the engine by type code, big eye and slim
                    // face go straight into params, and the sharpen menu reaches neither; it only
                    // updates detailValue below.
                    if (currentMenu == MENU_BEAUTY
                            || currentMenu == MENU_WHITEN
                            || currentMenu == MENU_RUDDY) {
                        engine.setLevel(level, currentMenu);
                    } else if (currentMenu == MENU_BIG_EYE) {
                        params.setBigEye(level);
                    } else if (currentMenu == MENU_SLIM_FACE) {
                        params.setFaceLift(level);
                    }
                    // Remembers the level for the active menu so that picking the menu again puts
                    // the bar back where it was.
                    if (currentMenu == MENU_BEAUTY) {
                        beautyValue = level;
                    } else if (currentMenu == MENU_WHITEN) {
                        whiteningValue = level;
                    } else if (currentMenu == MENU_RUDDY) {
                        ruddyValue = level;
                    } else if (currentMenu == MENU_SHARPEN) {
                        detailValue = level - 0.5f;
                    } else if (currentMenu == MENU_BIG_EYE) {
                        bigEyeValue = level;
                    } else if (currentMenu == MENU_SLIM_FACE) {
                        faceLiftValue = level;
                    }
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The four skin menus always disable the switch-face button; the big-eye and slim-face
     * handlers only enable it, and only when the engine reports more than one face.
     */
    private void onBeautyClick(View v) {
        currentMenu = MENU_BEAUTY;
        switchFaceButton.setEnabled(false);
        onClickMenu(beautyValue);
    }

    private void onWhiteningClick(View v) {
        currentMenu = MENU_WHITEN;
        switchFaceButton.setEnabled(false);
        onClickMenu(whiteningValue);
    }

    private void onRuddyClick(View v) {
        currentMenu = MENU_RUDDY;
        switchFaceButton.setEnabled(false);
        onClickMenu(ruddyValue);
    }

    private void onDetailClick(View v) {
        currentMenu = MENU_SHARPEN;
        switchFaceButton.setEnabled(false);
        onClickMenu(detailValue);
    }

    /**
     * If the engine is missing or reports at most one face, the button keeps whatever enabled
     * state it had before.
     */
    private void onBigEyeClick(View v) {
        currentMenu = MENU_BIG_EYE;
        if (engine != null && engine.getFaceCount() > 1) {
            switchFaceButton.setEnabled(true);
        }
        onClickMenu(bigEyeValue);
    }

    private void onFaceLiftClick(View v) {
        currentMenu = MENU_SLIM_FACE;
        if (engine != null && engine.getFaceCount() > 1) {
            switchFaceButton.setEnabled(true);
        }
        onClickMenu(faceLiftValue);
    }

    /**
     * Order matters: initFiveView assigns the feature bars that the menu group listener in
     * initView uses, and bindMenuListeners assigns degreeBar before setmIsBeauty posts work to it.
     */
    public void init() {
        initFiveView();
        bindMenuListeners();
        initView();
    }

    /**
     * Looks up the fourteen feature bars and gives each the same progress listener, differing only
     * in which BeautyParams setter receives the mapped value.
     */
    public final void initFiveView() {
        faceShapeBar = $(R.id.bar_face_shape);
        chinWidthBar = $(R.id.bar_chin_w);
        chinHeightBar = $(R.id.bar_chin_h);
        foreheadBar = $(R.id.bar_forehead);
        noseWidthBar = $(R.id.bar_nose_w);
        noseHeightBar = $(R.id.bar_nose_h);
        smileBar = $(R.id.bar_smile);
        eyeTiltBar = $(R.id.eye_tilt);
        eyeDistanceBar = $(R.id.eye_distance);
        eyeWidthBar = $(R.id.eye_size_w);
        eyeHeightBar = $(R.id.eye_size_h);
        mouthUpperBar = $(R.id.mouth_upper);
        mouthLowerBar = $(R.id.mouth_lower);
        mouthWidthBar = $(R.id.mouth_width);
        faceShapeBar.setLeftValue(0.5f);
        chinWidthBar.setLeftValue(0.5f);
        chinHeightBar.setLeftValue(0.5f);
        foreheadBar.setLeftValue(0.5f);
        noseWidthBar.setLeftValue(0.5f);
        noseHeightBar.setLeftValue(0.5f);
        smileBar.setLeftValue(0.5f);
        eyeTiltBar.setLeftValue(0.5f);
        eyeDistanceBar.setLeftValue(0.5f);
        eyeWidthBar.setLeftValue(0.5f);
        eyeHeightBar.setLeftValue(0.5f);
        mouthUpperBar.setLeftValue(0.5f);
        mouthLowerBar.setLeftValue(0.5f);
        mouthWidthBar.setLeftValue(0.5f);
        // Maps a user move to a signed amount centred on half the bar's maximum and writes it into
        // params.
        faceShapeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // There is no engine check here; writes only need params, and modifyParameter does
                // nothing when the engine is null.
                if (fromUser && params != null) {
                    // dis is half the maximum, so max minus dis equals dis and both branches
                    // divide by the same number; with maximum 100, progress 75 gives 0.5, 50 gives
                    // 0, 25 gives -0.5, 0 gives -1 and 100 gives 1.
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setFaceShape(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The remaining listeners repeat this mapping; recoverFive holds the inverse for the same
        // field, so a change to one formula needs the matching change in the other.
        chinWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setChinWidth(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        chinHeightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setChinHeight(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        foreheadBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setForehead(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        noseWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setNoseWidth(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        noseHeightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setNoseHeight(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        smileBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setSmile(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eyeTiltBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setEyeTilt(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eyeDistanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setEyeDistance(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The width and height bars write separate params fields, and onClickFiveMenu shows each
        // under its own menu id, so only one is on screen at a time.
        eyeWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setEyeWidth(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eyeHeightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setEyeHeight(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The three mouth bars likewise each write their own field; none depends on another's
        // value.
        mouthUpperBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setMouthUpper(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mouthLowerBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setMouthLower(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The last listener set here; after this method returns, all fourteen bars exist, which
        // the chinHeightBar check in recoverFive relies on.
        mouthWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float dis = seekBar.getMax() * 0.5f;
                    float range;
                    if (progress > dis) {
                        range = (progress - dis) / (seekBar.getMax() - dis);
                    } else {
                        range = (progress - dis) / dis;
                    }
                    params.setMouthWidth(range);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Wires the mode radios, the reset, contrast and switch-face buttons and the feature-menu
     * group, and finishes by opening the skin-effects mode.
     */
    public final void initView() {
        lookupRadio = $(R.id.rbFilterLookup);
        // The lookup radio opens the feature-slider mode and the config radio opens the
        // skin-effects mode.
        lookupRadio.setOnClickListener(v -> setmIsBeauty(false));
        configRadio = $(R.id.rbFilterConfig);
        configRadio.setOnClickListener(v -> setmIsBeauty(true));
        $(R.id.ivSure).setOnClickListener(v -> {
        });
        $(R.id.ivCancel).setOnClickListener(v -> {
        });
        titleText = $(R.id.tvBottomTitle);
        titleText.setText(R.string.camare_fu_beauty);
        resetButton = $(R.id.btnReset);
        // Needs params and engine to be non-null when pressed, which holds once recoverFive or
        // updateMenuProgress has run with an engine set.
        resetButton.setOnClickListener(v -> {
            params.resetBeautyParams();
            // recoverFive replaces params with engine.getParams() and moves the feature bars to
            // its stored values before resetFiveSenses runs on that object.
            recoverFive();
            params.resetFiveSenses();
            // bigEyeValue and faceLiftValue are not zeroed here; for those menus
            // updateMenuProgress reads params directly.
            beautyValue = whiteningValue = ruddyValue = detailValue = 0;
            savedBeautyValue = savedWhiteningValue
                    = savedRuddyValue = savedDetailValue = 0;
            // Zeroes engine types 1 to 3 so that updateMenuProgress, which reads levels back from
            // the engine, shows 0 for those menus.
            resetBeautyLevels();
            updateMenuProgress();
            modifyParameter();
        });
        contrastButton = $(R.id.btnContrast);
        contrastButton.setOnTouchListener(this::onContrastTouch);
        switchFaceButton = $(R.id.switch_face);
        // Only calls engine.reset() through the null-guarded helper; the button is enabled only in
        // the feature or eye and face menus when more than one face is reported.
        switchFaceButton.setOnClickListener(v -> resetEngine());
        // switchFaceButton and titleText are assigned above, so setmIsBeauty can use them at this
        // point.
        setmIsBeauty(true);
        RadioGroup group = $(R.id.rg_menu);
        // A change of the checked feature button shows that feature's bar and hides the rest.
        group.setOnCheckedChangeListener(this::onMenuGroupChecked);
    }

    private void onMenuGroupChecked(RadioGroup group, int checkedId) {
        onClickFiveMenu(checkedId);
    }

    // While pressed, all effects are cleared; on release the saved values are restored
    private boolean onContrastTouch(View v, MotionEvent event) {
        // Touch-down clears every effect in the engine and in params, then moves all sliders to
        // the cleared values so the screen shows the untouched image while the button is held.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // DOWN calls defaultParams.copyFrom(params) and UP calls
            // params.copyFrom(defaultParams), so the order of these two calls is what carries the
            // settings across the press.
            defaultParams.copyFrom(params);
            savedBeautyValue = beautyValue;
            savedWhiteningValue = whiteningValue;
            savedRuddyValue = ruddyValue;
            savedDetailValue = detailValue;
            // Levels are zeroed in the engine after being saved above; reversing the two steps
            // would save zeros.
            resetBeautyLevels();
            params.resetBeautyParams();
            params.resetFiveSenses();
            recoverFive();
            updateMenuProgress();
            modifyParameter();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // ACTION_CANCEL is handled like UP so an interrupted press still restores the
            // settings.
            params.copyFrom(defaultParams);
            // Type codes 1, 2 and 3 are the MENU_BEAUTY, MENU_WHITEN and MENU_RUDDY values.
            engine.setLevel(savedBeautyValue, 1);
            engine.setLevel(savedWhiteningValue, 2);
            engine.setLevel(savedRuddyValue, 3);
            recoverFive();
            updateMenuProgress();
            modifyParameter();
        }
        // Returning true consumes the gesture, so this view keeps receiving the later UP or CANCEL
        // of the same press.
        return true;
    }

    /**
     * Every change path ends here; with no engine attached the change stays only in params and the
     * fields.
     */
    public final void modifyParameter() {
        if (engine != null)
            engine.onChange();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    /**
     * Hides all fourteen feature bars, then shows the one whose menu id matches; an id matching no
     * branch leaves every bar hidden.
     */
    public final void onClickFiveMenu(int id) {
        faceShapeBar.setVisibility(View.GONE);
        chinWidthBar.setVisibility(View.GONE);
        chinHeightBar.setVisibility(View.GONE);
        foreheadBar.setVisibility(View.GONE);
        noseWidthBar.setVisibility(View.GONE);
        noseHeightBar.setVisibility(View.GONE);
        smileBar.setVisibility(View.GONE);
        eyeTiltBar.setVisibility(View.GONE);
        eyeDistanceBar.setVisibility(View.GONE);
        eyeWidthBar.setVisibility(View.GONE);
        eyeHeightBar.setVisibility(View.GONE);
        mouthUpperBar.setVisibility(View.GONE);
        mouthLowerBar.setVisibility(View.GONE);
        mouthWidthBar.setVisibility(View.GONE);
        if (id == R.id.btn_beauty_shape) {
            faceShapeBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_chin_width) {
            chinWidthBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_chin_height) {
            chinHeightBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_nose_width) {
            noseWidthBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_nose_height) {
            noseHeightBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_smile) {
            smileBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_tilt) {
            eyeTiltBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_distance) {
            eyeDistanceBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_width) {
            eyeWidthBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_height) {
            eyeHeightBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_upper) {
            mouthUpperBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_lower) {
            mouthLowerBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_width) {
            mouthWidthBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Truncates toward zero: a value of 0.37 on a maximum of 100 gives progress 37. Because the
     * change is programmatic, the degree listener ignores it.
     */
    public final void onClickMenu(float defValue) {
        degreeBar.setProgress((int) (defValue * degreeBar.getMax()));
        degreeBar.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment machinery adds the view itself; init runs only
        // after inflation because it looks up and wires this layout's views.
        rootView = inflater.inflate(R.layout.vepub_fragment_beauty_new, container, false);
        init();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Rebuilds both slider groups from the engine's current params and levels; both calls do
     * nothing until an engine is set.
     */
    public void refreshAll() {
        recoverFive();
        updateMenuProgress();
    }

    /**
     * Inverse of the feature-bar listeners: a stored value in -1..1 becomes a progress around the
     * fixed centre 50.
     */
    public void recoverFive() {
        if (engine == null) {
            return;
        }
        // Fetched before the view check, so params is kept current even when called before the
        // view exists.
        params = engine.getParams();
        // chinHeightBar stands in for all fourteen bars, which initFiveView assigns together; null
        // means the view is not built yet.
        if (chinHeightBar == null || params == null) {
            return;
        }

        // With maximum 100, 0.5 gives 0.5 * 50 + 50 = 75 and -0.5 gives 25; a value of 0.333 gives
        // 66.65, truncated to 66.
        if (params.getFaceShape() >= 0){
            faceShapeBar.setProgress((int) (params.getFaceShape()
                    * (faceShapeBar.getMax() - 50F) + 50F));
        }else {
            faceShapeBar.setProgress((int) (params.getFaceShape()
                    * 50F + 50F));
        }
        if (params.getChinWidth() >= 0){
            chinWidthBar.setProgress((int) (params.getChinWidth()
                    * (chinWidthBar.getMax() - 50F) + 50F));
        }else {
            chinWidthBar.setProgress((int) (params.getChinWidth()
                    * 50F + 50F));
        }
        if (params.getChinHeight() >= 0){
            chinHeightBar.setProgress((int) (params.getChinHeight()
                    * (chinHeightBar.getMax() - 50F) + 50F));
        }else {
            chinHeightBar.setProgress((int) (params.getChinHeight()
                    * 50F + 50F));
        }
        if (params.getForehead() >= 0){
            foreheadBar.setProgress((int) (params.getForehead()
                    * (foreheadBar.getMax() - 50F) + 50F));
        }else {
            foreheadBar.setProgress((int) (params.getForehead()
                    * 50F + 50F));
        }
        if (params.getNoseWidth() >= 0){
            noseWidthBar.setProgress((int) (params.getNoseWidth()
                    * (noseWidthBar.getMax() - 50F) + 50F));
        }else {
            noseWidthBar.setProgress((int) (params.getNoseWidth()
                    * 50F + 50F));
        }
        if (params.getNoseHeight() >= 0){
            noseHeightBar.setProgress((int) (params.getNoseHeight()
                    * (noseHeightBar.getMax() - 50F) + 50F));
        }else {
            noseHeightBar.setProgress((int) (params.getNoseHeight()
                    * 50F + 50F));
        }
        if (params.getSmile() >= 0){
            smileBar.setProgress((int) (params.getSmile()
                    * (smileBar.getMax() - 50F) + 50F));
        }else {
            smileBar.setProgress((int) (params.getSmile()
                    * 50F + 50F));
        }
        if (params.getEyeTilt() >= 0){
            eyeTiltBar.setProgress((int) (params.getEyeTilt()
                    * (eyeTiltBar.getMax() - 50F) + 50F));
        }else {
            eyeTiltBar.setProgress((int) (params.getEyeTilt()
                    * 50F + 50F));
        }
        if (params.getEyeDistance() >= 0){
            eyeDistanceBar.setProgress((int) (params.getEyeDistance()
                    * (eyeDistanceBar.getMax() - 50F) + 50F));
        }else {
            eyeDistanceBar.setProgress((int) (params.getEyeDistance()
                    * 50F + 50F));
        }
        if (params.getEyeWidth() >= 0){
            eyeWidthBar.setProgress((int) (params.getEyeWidth()
                    * (eyeWidthBar.getMax() - 50F) + 50F));
        }else {
            eyeWidthBar.setProgress((int) (params.getEyeWidth()
                    * 50F + 50F));
        }
        if (params.getEyeHeight() >= 0){
            eyeHeightBar.setProgress((int) (params.getEyeHeight()
                    * (eyeHeightBar.getMax() - 50F) + 50F));
        }else {
            eyeHeightBar.setProgress((int) (params.getEyeHeight()
                    * 50F + 50F));
        }
        if (params.getMouthUpper() >= 0){
            mouthUpperBar.setProgress((int) (params.getMouthUpper()
                    * (mouthUpperBar.getMax() - 50F) + 50F));
        }else {
            mouthUpperBar.setProgress((int) (params.getMouthUpper()
                    * 50F + 50F));
        }
        if (params.getMouthLower() >= 0){
            mouthLowerBar.setProgress((int) (params.getMouthLower()
                    * (mouthLowerBar.getMax() - 50F) + 50F));
        }else {
            mouthLowerBar.setProgress((int) (params.getMouthLower()
                    * 50F + 50F));
        }
        if (params.getMouthWidth() >= 0){
            mouthWidthBar.setProgress((int) (params.getMouthWidth()
                    * (mouthWidthBar.getMax() - 50F) + 50F));
        }else {
            mouthWidthBar.setProgress((int) (params.getMouthWidth()
                    * 50F + 50F));
        }
    }

    /**
     * Moves degreeBar to the engine's or params' value for currentMenu only; the other menus are
     * placed later by onClickMenu when selected.
     */
    public void updateMenuProgress() {
        if (engine == null) {
            return;
        }
        // Fetches params again so the big-eye and slim-face branches read the engine's current
        // object.
        params = engine.getParams();
        if (degreeBar == null || params == null) {
            return;
        }

        // The four skin menus, including sharpen, read back through engine.getLevel with the menu
        // code as type; a level of 0.42 on maximum 100 gives progress 42.
        if (currentMenu == MENU_BEAUTY) {
            degreeBar.setProgress((int) (engine.getLevel(currentMenu) * degreeBar.getMax()));
        }

        if (currentMenu == MENU_WHITEN) {
            degreeBar.setProgress((int) (engine.getLevel(currentMenu) * degreeBar.getMax()));
        }
        if (currentMenu == MENU_RUDDY) {
            degreeBar.setProgress((int) (engine.getLevel(currentMenu) * degreeBar.getMax()));
        }
        if (currentMenu == MENU_SHARPEN) {
            degreeBar.setProgress((int) (engine.getLevel(currentMenu) * degreeBar.getMax()));
        }

        // Big eye and slim face are not engine levels; their value is read from params.
        if (currentMenu == MENU_BIG_EYE) {
            degreeBar.setProgress((int) (params.getBigEye() * degreeBar.getMax()));
        } else if (currentMenu == MENU_SLIM_FACE) {
            degreeBar.setProgress((int) (params.getFaceLift() * degreeBar.getMax()));
        }
    }

    /**
     * true shows the skin-effects panels and selects the beauty menu; false shows the feature
     * panels and selects the face-shape bar.
     */
    public void setmIsBeauty(boolean mIsBeauty) {
        this.beautyMode = mIsBeauty;
        if (mIsBeauty) {
            // Inside this branch mIsBeauty is true, so this always disables the button.
            switchFaceButton.setEnabled(!mIsBeauty);
            $(R.id.hsv_beauty).setVisibility(View.VISIBLE);
            $(R.id.ll_beauty).setVisibility(View.VISIBLE);
            $(R.id.ll_five).setVisibility(View.GONE);
            $(R.id.hsv_senses).setVisibility(View.GONE);
            currentMenu = MENU_BEAUTY;
            RadioButton btnBeauty = $(R.id.btn_beauty);
            // post runs these after the current call returns, on the UI thread's queue, so the
            // check and the progress apply once init or the click handler has finished.
            btnBeauty.post(() -> btnBeauty.setChecked(true));
            degreeBar.post(() -> degreeBar.setProgress((int) (beautyValue * degreeBar.getMax())));
            titleText.setText(R.string.camare_fu_beauty);
        } else {
            // Leaves currentMenu unchanged, so degreeBar keeps its last meaning if shown again.
            if (engine != null && engine.getFaceCount() > 1) {
                switchFaceButton.setEnabled(true);
            }
            $(R.id.hsv_beauty).setVisibility(View.GONE);
            $(R.id.ll_beauty).setVisibility(View.GONE);
            $(R.id.hsv_senses).setVisibility(View.VISIBLE);
            $(R.id.ll_five).setVisibility(View.VISIBLE);
            // faceShapeBar is shown directly as well, so it appears even before the posted check
            // is handled.
            RadioButton btnShape = $(R.id.btn_beauty_shape);
            btnShape.post(() -> btnShape.setChecked(true));
            faceShapeBar.setVisibility(View.VISIBLE);
            titleText.setText(R.string.fu_five_senses);
        }
    }

    /**
     * Only stores the engine; call refreshAll afterwards to move the sliders to its values.
     */
    public void setEngine(BeautyEngine engine) {
        this.engine = engine;
    }

    /**
     * Does nothing when no engine is attached.
     */
    public final void resetEngine() {
        if (engine != null) {
            engine.reset();
        }
    }

    /**
     * Has no null check, so an engine must be attached; sharpen, big eye and slim face are left as
     * they are.
     */
    public final void resetBeautyLevels() {
        engine.setLevel(0, MENU_BEAUTY);
        engine.setLevel(0, MENU_WHITEN);
        engine.setLevel(0, MENU_RUDDY);
    }
}
