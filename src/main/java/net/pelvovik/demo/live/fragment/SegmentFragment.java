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

    private LiveRoomViewModel mViewModel;
    //cutout
    private TextView tvR, tvG, tvB;
    private SeekBar sbarR, sbarG, sbarB;
    private SeekBar sbarStrength, sbarShadow, sbarGreenStrength, sbarGreenShadow;

    private LinearLayout llClose, llGreenScreen, llAi;
    private ShapeableImageView ivClose, ivGreenScreen, ivAi;
    private TextView tvClose, tvGreenScreen, tvAi;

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
            $(R.ViewIds.iv_sure).setOnClickListener(view -> onBackPressed());
            ViewModelStoreOwner activity = getActivity();
            mViewModel = new ViewModelProvider(activity == null ? this : activity, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);

            llClose = $(R.ViewIds.ll_close);
            ivClose = $(R.ViewIds.iv_close);
            tvClose = $(R.ViewIds.tv_close);
            llGreenScreen = $(R.ViewIds.ll_green_screen);
            ivGreenScreen = $(R.ViewIds.iv_green_screen);
            tvGreenScreen = $(R.ViewIds.tv_green_screen);
            llAi = $(R.ViewIds.ll_ai);
            ivAi = $(R.ViewIds.iv_ai);
            tvAi = $(R.ViewIds.tv_ai);

            recovery();
            ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
            tvAi.setSelected(true);

            llClose.setOnClickListener(v -> {
                recovery();
                mViewModel.setSegment(false);
                ivClose.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                tvClose.setSelected(true);
                $(R.ViewIds.cutoutLayout).setVisibility(View.GONE);
                $(R.ViewIds.aiLayout).setVisibility(View.GONE);

            });
            llGreenScreen.setOnClickListener(v -> {
                recovery();
                ivGreenScreen.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                tvGreenScreen.setSelected(true);
                mViewModel.setGreenScreen(true);
                mViewModel.setSegment(true);
                $(R.ViewIds.cutoutLayout).setVisibility(View.VISIBLE);
                $(R.ViewIds.aiLayout).setVisibility(View.GONE);

            });

            llAi.setOnClickListener(v -> {
                recovery();
                ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
                tvAi.setSelected(true);
                mViewModel.setGreenScreen(false);
                mViewModel.setSegment(true);
                $(R.ViewIds.cutoutLayout).setVisibility(View.GONE);
                $(R.ViewIds.aiLayout).setVisibility(View.VISIBLE);

            });
        }

        initCutout();
        initAI();
    }

    private void recovery() {
        ivClose.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvClose.setSelected(false);

        ivGreenScreen.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvGreenScreen.setSelected(false);

        ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvAi.setSelected(false);
    }

    private void initAI() {
        ((SeekBar) $(R.ViewIds.sbar_ai_1)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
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
        ((SeekBar) $(R.ViewIds.sbar_ai_edge)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

    private void initCutout() {
        tvR = $(R.ViewIds.tvColorR);
        tvG = $(R.ViewIds.tvColorG);
        tvB = $(R.ViewIds.tvColorB);
        sbarR = $(R.ViewIds.sbar_red);
        sbarG = $(R.ViewIds.sbar_green);
        sbarB = $(R.ViewIds.sbar_blue);
        sbarR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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

        $(R.ViewIds.btnGreenCurtain).setOnClickListener(view -> {
            $(R.ViewIds.greenLayout).setVisibility(View.VISIBLE);
            $(R.ViewIds.chromaLayout).setVisibility(View.GONE);
            mViewModel.getLiveRoomData().changeCutMode(0);
            refreshChroma();
        });
        $(R.ViewIds.btnPickColor).setOnClickListener(view -> {
            $(R.ViewIds.greenLayout).setVisibility(View.GONE);
            $(R.ViewIds.chromaLayout).setVisibility(View.VISIBLE);
            mViewModel.getLiveRoomData().changeCutMode(1);
            refreshChroma();
        });
    }

    private void changeColor() {
        int r = sbarR.getProgress();
        int g = sbarG.getProgress();
        int b = sbarB.getProgress();
        int color = Color.rgb(r, g, b);
        mViewModel.getLiveRoomData().getChromaColor().setColor(color);
        refreshChroma();
    }

    private void initStrength() {
        sbarStrength = $(R.ViewIds.sbar_color_strength);
        sbarShadow = $(R.ViewIds.sbar_color_shadow);
        sbarGreenStrength = $(R.ViewIds.sbar_green_strength);
        sbarGreenShadow = $(R.ViewIds.sbar_green_shadow);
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

    private void refreshChroma() {
        mViewModel.getLiveRoomData().refreshChroma();
    }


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
        mListener = (OnRecorderFragmentListener) context;
    }
}
