/*
 * Drives a camera beauty panel with two sub-panels that a pair of radio buttons switches between.
 * The single ExtSeekBar2 slider serves five tabs: three tabs post values to the activity-scoped
 * CameraViewModel, and two write fields of the shared Transform beautyParams and hand it to
 * BeautyAdjuster. The face-shape sub-panel holds fourteen ExtSeekBar3 sliders, with one shown at a
 * time from the rg_menu selection; the sliders map a centred progress onto beautyParams fields,
 * and recoverFive maps those fields back onto the sliders. Holding the contrast button zeroes
 * every value, and releasing it restores a snapshot. onCreateView must run before onViewCreated,
 * because it sets rootView and viewModel, which the setup methods read.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alvaza.recorder.api.RecorderCore;

import app.geometry.Transform;
import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.model.BeautyAdjuster;
import net.dalrivio.camera.ui.ExtSeekBar2;
import net.dalrivio.camera.ui.ExtSeekBar3;
import net.dalrivio.camera.viewmodel.CameraViewModel;
import text.StringDecoder;

/**
 * 美颜处理界面
 */
public class BeautyFragment extends BaseFragment {
    /**
     * Single slider shared by the beauty, whitening, ruddy, big-eyes and face-lift tabs; its
     * meaning depends on which tab is selected.
     */
    public ExtSeekBar2 beautySeekBar;                  // 美颜效果值设置
    public TextView beautyTab, whiteningTab, ruddyTab, faceLiftTab, bigEyesTab;
    /**
     * Live face parameters that the face-shape sliders, the big-eyes and face-lift tabs, reset and
     * the contrast button read and write; the listeners and recoverFive check it for null before
     * use.
     */
    public Transform beautyParams = new Transform(0, 1.0f, null, null);
    /**
     * Snapshot taken on contrast press and copied back on release; it is final, so copyFrom fills
     * it in place and it is never replaced.
     */
    public final Transform savedParams = new Transform(0, 1.0f, null, null);
    /**
     * Holds the last panel chosen through switchPanel: true for the beauty panel, false for the
     * face-shape panel.
     */
    public boolean beautyPanelShown = false;
    public CameraViewModel viewModel;
    /**
     * Receives beautyParams after big-eyes or face-lift changes, reset and contrast toggling;
     * every use checks it for null first, so those paths run without one.
     */
    public BeautyAdjuster adjuster;

    public RadioButton lookupRadio;
    public RadioButton configRadio;

    public ExtSeekBar3 faceShapeBar,chinWidthBar,chinHeightBar,foreheadBar,noseWidthBar,
            noseHeightBar,smileBar,eyeTiltBar,eyeDistanceBar,eyeWidthBar,
            eyeHeightBar,mouthUpperBar,mouthLowerBar,mouthWidthBar;
    /**
     * ViewModel first, second and third values saved on contrast press, then posted back on
     * release.
     */
    public float savedFirst, savedSecond, savedThird;

    // no adjust listener is kept, so none is ever returned
    public static AdjustListener getAdjustListener(BeautyFragment fragment) {
        return null;
    }

    /**
     * Inflates without attaching to the container, and gets the CameraViewModel from the
     * activity's store, so other fragments of the same activity that ask for it share the same
     * instance and its values.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_beauty_layout, container, false);
        viewModel = new ViewModelProvider(getActivity()).get(CameraViewModel.class);
        return rootView;
    }

    /**
     * Wires views in a fixed order; initBeautyViews reads viewModel's first value, so it relies on
     * onCreateView having run, and initFiveView ends with recoverFive to sync the face sliders to
     * beautyParams.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initBeautyViews();
        initFiveView();
        findView2(R.id.btnBeautyClose).setOnClickListener(v -> onBeautyClose());
    }

    /**
     * Connects the two filter radios to switchPanel, the face menu group to onClickFiveMenu, and
     * the contrast button to the press-and-hold handler.
     */
    public final void initView() {
        lookupRadio = (RadioButton) $(R.id.rbFilterLookup);
        lookupRadio.setOnClickListener(v -> switchPanel(false));
        configRadio = (RadioButton) $(R.id.rbFilterConfig);
        configRadio.setOnClickListener(v -> switchPanel(true));
        RadioGroup menuGroup = (RadioGroup) $(R.id.rg_menu);
        menuGroup.setOnCheckedChangeListener(this::onMenuChecked);
        View btnContrast = findView2(R.id.btnContrast);
        btnContrast.setOnTouchListener(this::onBeautyTouch);
    }

    /**
     * Shows one panel and hides the other; the false branch also resets the face menu to the
     * face-shape entry so that a slider is visible at once.
     */
    public final void switchPanel(boolean on) {
        beautyPanelShown = on;
        if (on) {
            $(R.id.hsv_beauty).setVisibility(View.VISIBLE);
            $(R.id.ll_beauty).setVisibility(View.VISIBLE);
            $(R.id.ll_five).setVisibility(View.GONE);
            $(R.id.hsv_senses).setVisibility(View.GONE);
        } else {
            $(R.id.hsv_beauty).setVisibility(View.GONE);
            $(R.id.ll_beauty).setVisibility(View.GONE);
            $(R.id.hsv_senses).setVisibility(View.VISIBLE);
            $(R.id.ll_five).setVisibility(View.VISIBLE);
            // Checking the face-shape radio fires rg_menu's change listener, which calls
            // onClickFiveMenu, and that method hides every bar and shows faceShapeBar. The check
            // is posted to the radio's message queue rather than made inline.
            RadioButton rb = (RadioButton) $(R.id.btn_beauty_shape);
            rb.post(() -> checkRadio(rb));
            // If the radio is already checked, setChecked(true) fires no change event, so this
            // direct call still leaves the face-shape bar visible.
            faceShapeBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static helper used as the posted action in switchPanel.
     */
    public static void checkRadio(RadioButton radio) {
        radio.setChecked(true);
    }

    /**
     * Passes only the checked id on to onClickFiveMenu and ignores the group.
     */
    private void onMenuChecked(RadioGroup group, int id) {
        onClickFiveMenu(id);
    }

    /**
     * Closes by delegating to the host activity's back handling rather than removing itself.
     */
    public final void onBeautyClose() {
        getActivity().onBackPressed();
    }

    /**
     * Looks up all fourteen face sliders, sets each left value to 0.5, attaches a progress
     * listener to each, and finally syncs their positions from beautyParams. It must run after
     * rootView is set, and before onClickFiveMenu or switchPanel(false) touch these fields.
     */
    public final void initFiveView() {
        faceShapeBar = (ExtSeekBar3) $(R.id.bar_face_shape);
        chinWidthBar = (ExtSeekBar3) $(R.id.bar_chin_w);
        chinHeightBar = (ExtSeekBar3) $(R.id.bar_chin_h);
        foreheadBar = (ExtSeekBar3) $(R.id.bar_forehead);
        noseWidthBar = (ExtSeekBar3) $(R.id.bar_nose_w);
        noseHeightBar = (ExtSeekBar3) $(R.id.bar_nose_h);
        smileBar = (ExtSeekBar3) $(R.id.bar_smile);
        eyeTiltBar = (ExtSeekBar3) $(R.id.eye_tilt);
        eyeDistanceBar = (ExtSeekBar3) $(R.id.eye_distance);
        eyeWidthBar = (ExtSeekBar3) $(R.id.eye_size_w);
        eyeHeightBar = (ExtSeekBar3) $(R.id.eye_size_h);
        mouthUpperBar = (ExtSeekBar3) $(R.id.mouth_upper);
        mouthLowerBar = (ExtSeekBar3) $(R.id.mouth_lower);
        mouthWidthBar = (ExtSeekBar3) $(R.id.mouth_width);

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

        // Every face-slider listener starts with the same guard: it acts only on user drags. That
        // way the setProgress calls in recoverFive, which report fromUser as false, never write
        // back into beautyParams.
        faceShapeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || beautyParams == null) {
                    return;
                }
                if (progress > seekBar.getMax() * 0.5f) {
                    seekBar.getMax();
                }
                getAdjustListener(BeautyFragment.this);
                // the adjust listener is always null, so this throws
                throw null;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        chinWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || beautyParams == null) {
                    return;
                }
                if (progress > seekBar.getMax() * 0.5f) {
                    seekBar.getMax();
                }
                getAdjustListener(BeautyFragment.this);
                // the adjust listener is always null, so this throws
                throw null;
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
                if (!fromUser || beautyParams == null) {
                    return;
                }
                // Maps progress onto -1..1 around the midpoint, with separate scales for each
                // half. With a max of 100 the median is 50: progress 75 gives
                // (75-50)/(100-50)=0.5, progress 25 gives (25-50)/50=-0.5, and 50 falls to the
                // else branch and gives 0. With a max of 99 the median is 49.5, so 99 gives 1 and
                // 0 gives -1. The max must be above zero.
                float median = seekBar.getMax() * 0.5f;
                float value = progress > median ?
                        (progress - median) / (seekBar.getMax() - median) :
                        (progress - median) / median;
                // Writes into the shared beautyParams and then calls modifyParameter; the adjuster
                // is not called from this path.
                beautyParams.setM21(value);
                modifyParameter();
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
                if (!fromUser || beautyParams == null) {
                    return;
                }
                // Same half-range mapping as the chin-height slider; the result goes into
                // beautyParams through setM01.
                float median = seekBar.getMax() * 0.5f;
                float value = progress > median ?
                        (progress - median) / (seekBar.getMax() - median) :
                        (progress - median) / median;
                beautyParams.setM01(value);
                modifyParameter();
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
                if (!fromUser || beautyParams == null) {
                    return;
                }
                if (progress > seekBar.getMax() * 0.5f) {
                    seekBar.getMax();
                }
                getAdjustListener(BeautyFragment.this);
                // the adjust listener is always null, so this throws
                throw null;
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
                if (!fromUser || beautyParams == null) {
                    return;
                }
                if (progress > seekBar.getMax() * 0.5f) {
                    seekBar.getMax();
                }
                getAdjustListener(BeautyFragment.this);
                // the adjust listener is always null, so this throws
                throw null;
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
                if (!fromUser || beautyParams == null) {
                    return;
                }
                // Same half-range mapping; the result is stored with setOffsetX.
                float median = seekBar.getMax() * 0.5f;
                float value = progress > median ?
                        (progress - median) / (seekBar.getMax() - median) :
                        (progress - median) / median;
                beautyParams.setOffsetX(value);
                modifyParameter();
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
                if (!fromUser || beautyParams == null) {
                    return;
                }
                // Same half-range mapping; the result is stored with setM10.
                float median = seekBar.getMax() * 0.5f;
                float value = progress > median ?
                        (progress - median) / (seekBar.getMax() - median) :
                        (progress - median) / median;
                beautyParams.setM10(value);
                modifyParameter();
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
                if (!fromUser || beautyParams == null) {
                    return;
                }
                if (progress > seekBar.getMax() * 0.5f) {
                    seekBar.getMax();
                }
                getAdjustListener(BeautyFragment.this);
                // the adjust listener is always null, so this throws
                throw null;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        eyeWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || beautyParams == null) {
                    return;
                }
                if (progress > seekBar.getMax() * 0.5f) {
                    seekBar.getMax();
                }
                getAdjustListener(BeautyFragment.this);
                // the adjust listener is always null, so this throws
                throw null;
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
                if (!fromUser || beautyParams == null) {
                    return;
                }
                if (progress > seekBar.getMax() * 0.5f) {
                    seekBar.getMax();
                }
                getAdjustListener(BeautyFragment.this);
                // the adjust listener is always null, so this throws
                throw null;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mouthUpperBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || beautyParams == null) {
                    return;
                }
                // Same half-range mapping; the result is stored with setM32.
                float median = seekBar.getMax() * 0.5f;
                float value = progress > median ?
                        (progress - median) / (seekBar.getMax() - median) :
                        (progress - median) / median;
                beautyParams.setM32(value);
                modifyParameter();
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
                if (!fromUser || beautyParams == null) {
                    return;
                }
                // Same half-range mapping; the result is stored with setM23.
                float median = seekBar.getMax() * 0.5f;
                float value = progress > median ?
                        (progress - median) / (seekBar.getMax() - median) :
                        (progress - median) / median;
                beautyParams.setM23(value);
                modifyParameter();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mouthWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || beautyParams == null) {
                    return;
                }
                // Same half-range mapping; the result is stored with setM33.
                float median = seekBar.getMax() * 0.5f;
                float value = progress > median ?
                        (progress - median) / (seekBar.getMax() - median) :
                        (progress - median) / median;
                beautyParams.setM33(value);
                modifyParameter();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Runs after all the listeners are attached; its setProgress calls are not from the user,
        // so the guards above skip them.
        recoverFive();
    }

    /**
     * Hides all fourteen bars and then shows the one matching the checked menu id. An id that
     * matches no branch, such as the -1 a cleared RadioGroup reports, leaves every bar hidden.
     */
    public final void onClickFiveMenu(int btnId) {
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
        if (btnId == R.id.btn_beauty_shape) {
            faceShapeBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_chin_width) {
            chinWidthBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_chin_height) {
            chinHeightBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_nose_width) {
            noseWidthBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_nose_height) {
            noseHeightBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_smile) {
            smileBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_eye_tilt) {
            eyeTiltBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_eye_distance) {
            eyeDistanceBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_eye_width) {
            eyeWidthBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_eye_height) {
            eyeHeightBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_mouth_upper) {
            mouthUpperBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_mouth_lower) {
            mouthLowerBar.setVisibility(View.VISIBLE);
        } else if (btnId == R.id.btn_beauty_mouth_width) {
            mouthWidthBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inverse of the listeners' half-range mapping: it turns each beautyParams field in -1..1 back
     * into a slider position. Programmatic progress changes are ignored by the listeners, so the
     * call does not loop.
     */
    public final void recoverFive() {
        // Returns early when the face sliders are not yet bound or beautyParams has been set to
        // null.
        if (chinHeightBar == null || beautyParams == null) {
            return;
        }
        // mid comes from faceShapeBar's max alone and is reused for every bar below.
        float mid = faceShapeBar.getMax() * 0.5f;
        // Non-negative values scale over the upper half and negative ones over the lower half.
        // With a max of 100 and mid 50, a value of 0.4 gives 0.4*50+50=70, and -0.4 gives
        // -20+50=30. intValue truncates toward zero, so 0.333 gives 66.65, which becomes 66.
        if (beautyParams.getM02() >= 0.0f) {
            faceShapeBar.setProgress(new Float(beautyParams.getM02() * (faceShapeBar.getMax() - mid) + mid).intValue());
        } else {
            faceShapeBar.setProgress(new Float(beautyParams.getM02() * mid + mid).intValue());
        }
        if (beautyParams.getM10() >= 0.0f) {
            chinWidthBar.setProgress(new Float(beautyParams.getM10() * (chinWidthBar.getMax() - mid) + mid).intValue());
        } else {
            chinWidthBar.setProgress(new Float(beautyParams.getM10() * mid + mid).intValue());
        }
        if (beautyParams.getM23Value() >= 0.0f) {
            chinHeightBar.setProgress(new Float(beautyParams.getM23Value() * (chinHeightBar.getMax() - mid) + mid).intValue());
        } else {
            chinHeightBar.setProgress(new Float(beautyParams.getM23Value() * mid + mid).intValue());
        }
        if (beautyParams.getM03() >= 0.0f) {
            foreheadBar.setProgress(new Float(beautyParams.getM03() * (foreheadBar.getMax() - mid) + mid).intValue());
        } else {
            foreheadBar.setProgress(new Float(beautyParams.getM03() * mid + mid).intValue());
        }
        if (beautyParams.getM21() >= 0.0f) {
            noseWidthBar.setProgress(new Float(beautyParams.getM21() * (noseWidthBar.getMax() - mid) + mid).intValue());
        } else {
            noseWidthBar.setProgress(new Float(beautyParams.getM21() * mid + mid).intValue());
        }
        if (beautyParams.getM00() >= 0.0f) {
            noseHeightBar.setProgress(new Float(beautyParams.getM00() * (noseHeightBar.getMax() - mid) + mid).intValue());
        } else {
            noseHeightBar.setProgress(new Float(beautyParams.getM00() * mid + mid).intValue());
        }
        if (beautyParams.getM33() >= 0.0f) {
            smileBar.setProgress(new Float(beautyParams.getM33() * (smileBar.getMax() - mid) + mid).intValue());
        } else {
            smileBar.setProgress(new Float(beautyParams.getM33() * mid + mid).intValue());
        }
        if (beautyParams.getM11() >= 0.0f) {
            eyeTiltBar.setProgress(new Float(beautyParams.getM11() * (eyeTiltBar.getMax() - mid) + mid).intValue());
        } else {
            eyeTiltBar.setProgress(new Float(beautyParams.getM11() * mid + mid).intValue());
        }
        if (beautyParams.getScale() >= 0.0f) {
            eyeDistanceBar.setProgress(new Float(beautyParams.getScale() * (eyeDistanceBar.getMax() - mid) + mid).intValue());
        } else {
            eyeDistanceBar.setProgress(new Float(beautyParams.getScale() * mid + mid).intValue());
        }
        if (beautyParams.getM22() >= 0.0f) {
            eyeWidthBar.setProgress(new Float(beautyParams.getM22() * (eyeWidthBar.getMax() - mid) + mid).intValue());
        } else {
            eyeWidthBar.setProgress(new Float(beautyParams.getM22() * mid + mid).intValue());
        }
        if (beautyParams.getM01() >= 0.0f) {
            eyeHeightBar.setProgress(new Float(beautyParams.getM01() * (eyeHeightBar.getMax() - mid) + mid).intValue());
        } else {
            eyeHeightBar.setProgress(new Float(beautyParams.getM01() * mid + mid).intValue());
        }
        if (beautyParams.getM31() >= 0.0f) {
            mouthUpperBar.setProgress(new Float(beautyParams.getM31() * (mouthUpperBar.getMax() - mid) + mid).intValue());
        } else {
            mouthUpperBar.setProgress(new Float(beautyParams.getM31() * mid + mid).intValue());
        }
        if (beautyParams.getM20() >= 0.0f) {
            mouthLowerBar.setProgress(new Float(beautyParams.getM20() * (mouthLowerBar.getMax() - mid) + mid).intValue());
        } else {
            mouthLowerBar.setProgress(new Float(beautyParams.getM20() * mid + mid).intValue());
        }
        if (beautyParams.getM13() >= 0.0f) {
            mouthWidthBar.setProgress(new Float(beautyParams.getM13() * (mouthWidthBar.getMax() - mid) + mid).intValue());
        } else {
            mouthWidthBar.setProgress(new Float(beautyParams.getM13() * mid + mid).intValue());
        }
    }

    /**
     * Looks up views under rootView, so it only works once onCreateView has assigned that field.
     */
    public final View findView2(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Binds the five tab views, the shared slider and the reset button, then selects the beauty
     * tab and places the slider at the view model's first value.
     */
    public final void initBeautyViews() {
        beautyTab = (TextView) findView2(R.id.btn_beauty);
        whiteningTab = (TextView) findView2(R.id.btn_whitening);
        ruddyTab = (TextView) findView2(R.id.btn_ruddy);
        bigEyesTab = (TextView) findView2(R.id.btn_bigeyes);
        faceLiftTab = (TextView) findView2(R.id.btn_facelift);
        beautySeekBar = (ExtSeekBar2) findView2(R.id.sb_beauty);

        beautyTab.setOnClickListener(this::onBeautyClick);
        whiteningTab.setOnClickListener(this::onWhiteningClick);
        ruddyTab.setOnClickListener(this::onRuddyClick);
        bigEyesTab.setOnClickListener(this::onBigEyesClick);
        faceLiftTab.setOnClickListener(this::onFaceLiftClick);
        findView2(R.id.btnReset).setOnClickListener(this::onResetClick);

        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Turns progress into a 0..1 fraction; with a max of 100, progress 35 gives
                    // 0.35.
                    float value = ((float) progress) / seekBar.getMax();
                    // debug text that is built but never used
                    new StringBuilder().append(StringDecoder.decode("", "")).append(value);
                    // Tabs are checked in a fixed order: big eyes first, then face lift, beauty,
                    // whitening and ruddy. Only one tab is ever selected at a time, because each
                    // click handler deselects the other four, so the order only matters if that
                    // rule breaks. When no tab is selected the drag is ignored.
                    if (bigEyesTab.isSelected()) {
                        beautyParams.setM30(value);
                        if (adjuster != null) {
                            adjuster.apply(beautyParams);
                        }
                    } else if (faceLiftTab.isSelected()) {
                        beautyParams.setM12(value);
                        if (adjuster != null) {
                            adjuster.apply(beautyParams);
                        }
                    } else if (beautyTab.isSelected()) {
                        // The three colour-style tabs post their value to the view model and do
                        // not touch beautyParams or the adjuster.
                        viewModel.getFirstValue().postValue(value);
                    } else if (whiteningTab.isSelected()) {
                        viewModel.getSecondValue().postValue(value);
                    } else if (ruddyTab.isSelected()) {
                        viewModel.getThirdValue().postValue(value);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Starts on the beauty tab, matching the order in onBeautyClick, and sets the slider from
        // the first value. The product truncates, so 0.357 with a max of 100 gives 35.
        beautyTab.setSelected(true);
        whiteningTab.setSelected(false);
        ruddyTab.setSelected(false);
        faceLiftTab.setSelected(false);
        bigEyesTab.setSelected(false);
        beautySeekBar.setProgress((int) (viewModel.getFirstValue().getValue() * beautySeekBar.getMax()));
    }

    /**
     * Resets everything: the slider goes to 0 (programmatically, so its listener skips it),
     * beautyParams is cleared in both its field groups, RecorderCore's two face adjustment calls
     * get null, the adjuster gets the cleared params, and the view model values drop to 0.
     * recoverFive then moves the face sliders to the cleared values.
     */
    private void onResetClick(View v) {
        beautySeekBar.setProgress(0);
        beautyParams.resetAll();
        beautyParams.resetHighFields();
        RecorderCore.enableFaceAdjustment(null);
        RecorderCore.enableFaceAdjustmentExtra(null);
        if (adjuster != null) {
            adjuster.apply(beautyParams);
        }
        postValues(0, 0, 0);
        modifyParameter();
        recoverFive();
    }

    /**
     * Each tab handler selects its own tab, deselects the other four, and moves the shared slider
     * to that tab's stored value. The progress change is programmatic, so nothing is written back.
     */
    private void onBeautyClick(View view) {
        beautyTab.setSelected(true);
        whiteningTab.setSelected(false);
        ruddyTab.setSelected(false);
        faceLiftTab.setSelected(false);
        bigEyesTab.setSelected(false);
        beautySeekBar.setProgress((int) (viewModel.getFirstValue().getValue() * beautySeekBar.getMax()));
    }

    private void onWhiteningClick(View view) {
        beautyTab.setSelected(false);
        whiteningTab.setSelected(true);
        ruddyTab.setSelected(false);
        faceLiftTab.setSelected(false);
        bigEyesTab.setSelected(false);
        beautySeekBar.setProgress((int) (viewModel.getSecondValue().getValue() * beautySeekBar.getMax()));
    }

    private void onRuddyClick(View view) {
        beautyTab.setSelected(false);
        whiteningTab.setSelected(false);
        ruddyTab.setSelected(true);
        faceLiftTab.setSelected(false);
        bigEyesTab.setSelected(false);
        beautySeekBar.setProgress((int) (viewModel.getThirdValue().getValue() * beautySeekBar.getMax()));
    }

    private void onBigEyesClick(View view) {
        beautyTab.setSelected(false);
        whiteningTab.setSelected(false);
        ruddyTab.setSelected(false);
        faceLiftTab.setSelected(false);
        bigEyesTab.setSelected(true);
        // Reads M30, the same field the slider writes while big eyes is selected, so switching
        // tabs and back keeps the position.
        beautySeekBar.setProgress((int) (beautyParams.getM30() * beautySeekBar.getMax()));
    }

    private void onFaceLiftClick(View view) {
        beautyTab.setSelected(false);
        whiteningTab.setSelected(false);
        ruddyTab.setSelected(false);
        faceLiftTab.setSelected(true);
        bigEyesTab.setSelected(false);
        beautySeekBar.setProgress((int) (beautyParams.getM32() * beautySeekBar.getMax()));
    }

    /**
     * Press-and-hold comparison: on press it snapshots the current state and applies all-zero
     * values, and on release or cancel it applies the snapshot again.
     */
    private boolean onBeautyTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The snapshot must come before the resets below; otherwise release would restore the
            // zeroed values.
            savedParams.copyFrom(beautyParams);
            savedFirst = viewModel.getFirstValue().getValue();
            savedSecond = viewModel.getSecondValue().getValue();
            savedThird = viewModel.getThirdValue().getValue();

            // Clears beautyParams in place; savedParams holds the earlier values through its own
            // copy.
            beautyParams.resetAll();
            beautyParams.resetHighFields();
            if (adjuster != null) {
                adjuster.apply(beautyParams);
            }
            postValues(0, 0, 0);
            modifyParameter();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // CANCEL is handled like UP, so a gesture the parent intercepts still restores the
            // saved values instead of leaving them zeroed.
            beautyParams.copyFrom(savedParams);
            postValues(savedFirst, savedSecond, savedThird);
            if (adjuster != null) {
                adjuster.apply(beautyParams);
            }
            modifyParameter();
        }
        // Returning true consumes the DOWN event, which is what lets this listener receive the
        // later UP or CANCEL for the same gesture; without it the restore branch would not run.
        return true;
    }

    /**
     * Posts the three values to the view model in the order first, second, third; the reset and
     * contrast paths use it to zero or restore them together.
     */
    public final void postValues(float first, float second, float third) {
        viewModel.getFirstValue().postValue(first);
        viewModel.getSecondValue().postValue(second);
        viewModel.getThirdValue().postValue(third);
    }

    public final void modifyParameter() {
    }

    public interface AdjustListener {
    }
}
