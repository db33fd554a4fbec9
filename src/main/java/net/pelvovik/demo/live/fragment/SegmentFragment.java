/*
 * Drives the live-room background segmentation panel. Three mutually exclusive options (off,
 * green-screen cutout, AI segmentation) set the shared LiveRoomViewModel's segment and
 * green-screen flags and swap which settings layout is visible. Slider panels feed the cutout and
 * AI parameters into the view model, either as 0..1 fractions or combined into an RGB colour, and
 * every chroma change is followed by refreshChroma. The host context must implement
 * OnRecorderFragmentListener: onAttach stores it before initView runs, and the confirm button
 * reports back through it via onBackPressed.
 */
package net.pelvovik.demo.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.imageview.ShapeableImageView;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.live.LiveRoomViewModel;
import net.pelvovik.fragment.recorder.OnRecorderFragmentListener;

public class SegmentFragment extends BaseFragment {

    /**
     * Obtained in initView and scoped to the hosting activity when there is one, so other
     * fragments of the same activity that ask for LiveRoomViewModel get this same instance and see
     * the settings made here.
     */
    private LiveRoomViewModel mViewModel;
    //cutout
    private TextView tvR, tvG, tvB;
    /**
     * Red, green and blue bars whose current progress values changeColor combines into one colour;
     * tvR, tvG and tvB echo each bar's value as text.
     */
    private SeekBar sbarR, sbarG, sbarB;
    /**
     * Strength and shadow bars for the picked-colour key (sbarStrength, sbarShadow) and for the
     * green key (sbarGreenStrength, sbarGreenShadow); each pair writes to its own chroma object.
     */
    private SeekBar sbarStrength, sbarShadow, sbarGreenStrength, sbarGreenShadow;

    /**
     * Tappable rows for the three segmentation options. The image stroke and the label's selected
     * state mark which option is active.
     */
    private LinearLayout llClose, llGreenScreen, llAi;
    private ShapeableImageView ivClose, ivGreenScreen, ivAi;
    private TextView tvClose, tvGreenScreen, tvAi;

    /**
     * Host context cast in onAttach; while it is null, initView skips wiring the option rows, the
     * confirm button and the view model.
     */
    private OnRecorderFragmentListener mListener;

    public static SegmentFragment newInstance() {
        return new SegmentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_segment;
    }

    @Override
    public void initView(View viewRoot) {
        if (mListener != null) {
            $(R.id.iv_sure).setOnClickListener(view -> onBackPressed());
            ViewModelStoreOwner activity = getActivity();
            // NewInstanceFactory builds LiveRoomViewModel through its no-argument constructor.
            // When the activity is gone, this fragment becomes the owner instead, which gives a
            // fragment-scoped instance rather than the shared one.
            mViewModel = new ViewModelProvider(activity == null ? this : activity, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);

            llClose = $(R.id.ll_close);
            ivClose = $(R.id.iv_close);
            tvClose = $(R.id.tv_close);
            llGreenScreen = $(R.id.ll_green_screen);
            ivGreenScreen = $(R.id.iv_green_screen);
            tvGreenScreen = $(R.id.tv_green_screen);
            llAi = $(R.id.ll_ai);
            ivAi = $(R.id.iv_ai);
            tvAi = $(R.id.tv_ai);

            // The AI option starts highlighted. This only changes its look; the view model's flags
            // are not touched here.
            recovery();
            ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
            tvAi.setSelected(true);

            // Off turns segmentation off and hides both settings panels. It leaves the
            // green-screen flag as it was.
            llClose.setOnClickListener(v -> {
                recovery();
                mViewModel.setSegment(false);
                ivClose.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                tvClose.setSelected(true);
                $(R.id.cutoutLayout).setVisibility(View.GONE);
                $(R.id.aiLayout).setVisibility(View.GONE);

            });
            // Green screen sets both flags to true and shows only the cutout panel.
            llGreenScreen.setOnClickListener(v -> {
                recovery();
                ivGreenScreen.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                tvGreenScreen.setSelected(true);
                mViewModel.setGreenScreen(true);
                mViewModel.setSegment(true);
                $(R.id.cutoutLayout).setVisibility(View.VISIBLE);
                $(R.id.aiLayout).setVisibility(View.GONE);

            });

            // AI turns segmentation on with green screen off and shows only the AI panel.
            llAi.setOnClickListener(v -> {
                recovery();
                ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                tvAi.setSelected(true);
                mViewModel.setGreenScreen(false);
                mViewModel.setSegment(true);
                $(R.id.cutoutLayout).setVisibility(View.GONE);
                $(R.id.aiLayout).setVisibility(View.VISIBLE);

            });
        }

        initCutout();
        initAI();
    }

    /**
     * Resets all three options to the unselected look: transparent stroke and a label that is not
     * selected. Each click handler calls this first and then highlights its own option, so exactly
     * one option ends up marked.
     */
    private void recovery() {
        ivClose.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvClose.setSelected(false);

        ivGreenScreen.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvGreenScreen.setSelected(false);

        ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvAi.setSelected(false);
    }

    /**
     * Wires the two AI sliders. Each converts progress to a fraction of the bar's max and posts
     * it; for example, progress 30 on a bar with max 100 posts 0.3f.
     */
    private void initAI() {
        ((SeekBar) $(R.id.sbar_ai_1)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Multiplying by 1.0f forces float division; with int division, every position
                    // below max would give 0.
                    float v = progress * 1.0f / seekBar.getMax();
                    mViewModel.getUpdateSigmaSpace().postValue(v);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        ((SeekBar) $(R.id.sbar_ai_edge)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float v = progress * 1.0f / seekBar.getMax();
                    mViewModel.getUpdateLightWrapping().postValue(v);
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
     * Wires the cutout panel: the colour bars, the strength and shadow bars, and the two cut-mode
     * buttons. The listeners dereference mViewModel when they fire, so they depend on initView
     * having assigned it.
     */
    private void initCutout() {
        tvR = $(R.id.tvColorR);
        tvG = $(R.id.tvColorG);
        tvB = $(R.id.tvColorB);
        sbarR = $(R.id.sbar_red);
        sbarG = $(R.id.sbar_green);
        sbarB = $(R.id.sbar_blue);
        sbarR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label and the colour, so setting progress from code
                // leaves the view model untouched.
                if (fromUser) {
                    tvR.setText(Integer.toString(progress));
                    changeColor();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbarG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    tvG.setText(Integer.toString(progress));
                    changeColor();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbarB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    tvB.setText(Integer.toString(progress));
                    changeColor();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        initStrength();

        // Cut mode 0 shows the green-curtain settings and mode 1 shows the picked-colour settings.
        // Each button then calls refreshChroma so the data object is refreshed after the mode
        // switch.
        $(R.id.btnGreenCurtain).setOnClickListener(view -> {
            $(R.id.greenLayout).setVisibility(View.VISIBLE);
            $(R.id.chromaLayout).setVisibility(View.GONE);
            mViewModel.getLiveRoomData().changeCutMode(0);
            refreshChroma();
        });
        $(R.id.btnPickColor).setOnClickListener(view -> {
            $(R.id.greenLayout).setVisibility(View.GONE);
            $(R.id.chromaLayout).setVisibility(View.VISIBLE);
            mViewModel.getLiveRoomData().changeCutMode(1);
            refreshChroma();
        });
    }

    /**
     * Rebuilds the key colour from all three bars, not just the one that moved. Color.rgb packs an
     * opaque ARGB int and expects each component in 0..255; for example, 0, 255, 0 gives
     * 0xFF00FF00.
     */
    private void changeColor() {
        int r = sbarR.getProgress();
        int g = sbarG.getProgress();
        int b = sbarB.getProgress();
        int color = Color.rgb(r, g, b);
        mViewModel.getLiveRoomData().getChromaColor().setColor(color);
        refreshChroma();
    }

    /**
     * The first pair tunes the picked-colour key (getChromaColor) and the second pair tunes the
     * green key (getChromaGreen). Each writes progress/max as a 0..1 value, for example 50 of 100
     * gives 0.5, and then calls refreshChroma.
     */
    private void initStrength() {
        sbarStrength = $(R.id.sbar_color_strength);
        sbarShadow = $(R.id.sbar_color_shadow);
        sbarGreenStrength = $(R.id.sbar_green_strength);
        sbarGreenShadow = $(R.id.sbar_green_shadow);
        sbarStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float v = progress * 1.0f / seekBar.getMax();
                    mViewModel.getLiveRoomData().getChromaColor().setThreshold(v);
                    refreshChroma();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbarShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float v = progress * 1.0f / seekBar.getMax();
                    mViewModel.getLiveRoomData().getChromaColor().setShadow(v);
                    refreshChroma();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbarGreenStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float v = progress * 1.0f / seekBar.getMax();
                    mViewModel.getLiveRoomData().getChromaGreen().setThreshold(v);
                    refreshChroma();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbarGreenShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float v = progress * 1.0f / seekBar.getMax();
                    mViewModel.getLiveRoomData().getChromaGreen().setShadow(v);
                    refreshChroma();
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
     * Single place that asks the live-room data to re-apply its chroma settings after any colour,
     * threshold, shadow or mode change.
     */
    private void refreshChroma() {
        mViewModel.getLiveRoomData().refreshChroma();
    }


    /**
     * Reached from the back path and from the confirm button. It notifies the host through onSure
     * and returns 0.
     */
    @Override
    public int onBackPressed() {
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement
        // OnRecorderFragmentListener, so this fragment can only be attached to such a host.
        mListener = (OnRecorderFragmentListener) context;
    }
}
