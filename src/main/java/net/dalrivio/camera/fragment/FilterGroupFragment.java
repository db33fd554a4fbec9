/*
 * Hosts a filter panel with three tabs (lookup store, parameter config, effects) that swap one
 * child container, R.id.fragmentChild. The boolean from the arguments picks which of the lookup
 * and config tabs opens first and which radio is checked. The close and confirm buttons both call
 * the sure listener. The config tab shares one mutable mediaParam object with its child, and that
 * child posts it to the activity-scoped CameraViewModel so other observers of that model receive
 * the same instance.
 */
package net.dalrivio.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import net.dalrivio.camera.R;
import net.dalrivio.camera.api.manager.NetWorkConfiguration;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.utils.IMediaParamImp;
import net.dalrivio.camera.utils.MediaHost;
import net.dalrivio.camera.viewmodel.CameraViewModel;

import resolver.StringDecoder;

/**
 * 滤镜主界面，类似管理的fragment,这里封装了滤镜商店，滤镜配置的fragment
 */
public class FilterGroupFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constant.
     */
    public static final String ARG_FLAG = StringDecoder.decode("", "");
    public static final String ARG_CONFIG = StringDecoder.decode("", "");
    /**
     * Comes from the arguments in onCreate and is dereferenced by showEffects and
     * showFilterLookup, so the fragment needs a non-null config from newInstance before either tab
     * opens.
     */
    public NetWorkConfiguration netConfig;
    public boolean lookupMode = false;
    public CameraViewModel viewModel;
    public OnSureListener sureListener;
    /**
     * One instance for the fragment's lifetime: the config child reads it through the host, and
     * the host posts this same object to the view model.
     */
    public IMediaParamImp mediaParam = new IMediaParamImp();

    public RadioButton configRadio;
    public RadioButton lookupRadio;
    public RadioButton rbEffects;
    public FilterConfigFragment configFragment;
    public FilterFragmentLookup lookupFragment;
    public EffectsFragment effectsFragment;

    /**
     * @param netConfig 联网配置信息
     * @param mode      true:默认显示商店滤镜，false:默认显示滤镜配置
     */
    public static FilterGroupFragment newInstance(NetWorkConfiguration netConfig, boolean mode) {
        // Values go into the arguments Bundle rather than fields so the platform can restore them
        // when it recreates the fragment; onCreate reads them back.
        FilterGroupFragment fragment = new FilterGroupFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONFIG, netConfig);
        args.putBoolean(ARG_FLAG, mode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logTag = getString(R.string.filter);
        // getArguments() is assumed non-null, so the fragment must be built through newInstance.
        lookupMode = getArguments().getBoolean(ARG_FLAG);
        netConfig = getArguments().getParcelable(ARG_CONFIG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_filter_group, container, false);
        // Scoped to the activity, so this fragment and its siblings in the same activity share one
        // CameraViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        findView(R.id.btnTempClose).setOnClickListener(v -> {
            if (sureListener != null) {
                sureListener.onSure();
            }
        });
        // 拦截点击，避免穿透到下层
        findView(R.id.ll_filter).setOnClickListener(v -> {
        });
        lookupRadio = (RadioButton) findView(R.id.rbFilterLookup);
        lookupRadio.setOnClickListener(v -> showFilterLookup());

        configRadio = (RadioButton) findView(R.id.rbFilterConfig);
        configRadio.setOnClickListener(v -> showFilterConfig());

        rbEffects = (RadioButton) findView(R.id.rbEffects);
        rbEffects.setOnClickListener(v -> showEffects());
        // 默认页
        if (lookupMode) {
            showFilterLookup();
        } else {
            showFilterConfig();
        }
        // Runs later through post, after onCreateView returns, and only ever checks one of the
        // lookup and config radios according to lookupMode.
        lookupRadio.post(this::updateRadioState);
        findView(R.id.ivSures).setOnClickListener(this::onSureClicked);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the children makes the next showFilterConfig or showFilterLookup build fresh
        // instances for the recreated view.
        configFragment = null;
        lookupFragment = null;
    }


    /**
     * Effects
     */
    public final void showEffects() {
        // Created once and then reused, so its URLs are fixed from the first call.
        if (effectsFragment == null) {
            effectsFragment = EffectsFragment.newInstance(netConfig.mTypeUrl, netConfig.mAppDataUrl);
        }
        showChildFragment(R.id.fragmentChild, effectsFragment);
    }

    /**
     * 滤镜参数调节
     */
    public void showFilterConfig() {
        if (configFragment == null) {
            configFragment = FilterConfigFragment.newInstance();
        }
        // The host is replaced on every switch to this tab. start and setVolume both post the
        // shared mediaParam, and onProgress has no effect.
        configFragment.setHost(new MediaHost() {

            @Override
            public void start() {
                viewModel.getMediaParam().postValue(mediaParam);
            }

            @Override
            public void onProgress(int type, float value) {
            }

            @Override
            public void setVolume(float audioGain) {
                viewModel.getMediaParam().postValue(mediaParam);
            }

            @Override
            public IMediaParamImp getMediaParam() {
                return mediaParam;
            }
        });
        showChildFragment(R.id.fragmentChild, configFragment);
    }

    public final void showFilterLookup() {
        if (lookupFragment == null) {
            lookupFragment = FilterFragmentLookup.newInstance();
            // Source URLs are set only when the child is first created.
            lookupFragment.setSourceUrls(netConfig.mTypeUrl, netConfig.mAppDataUrl);
        }
        showChildFragment(R.id.fragmentChild, lookupFragment);
    }

    public void setSureListener(OnSureListener l) {
        sureListener = l;
    }

    public interface OnSureListener {
        void onSure();
    }

    private void updateRadioState() {
        if (lookupMode) {
            lookupRadio.setChecked(true);
            configRadio.setChecked(false);
        } else {
            lookupRadio.setChecked(false);
            configRadio.setChecked(true);
        }
    }

    /**
     * Same action as the close button: it only notifies the listener and leaves closing to it.
     */
    private void onSureClicked(View view) {
        if (sureListener != null) {
            sureListener.onSure();
        }
    }
}
