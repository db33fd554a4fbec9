package net.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.TransitionAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.beats.listener.TransitionListener;
import net.pelvovik.manager.TransitionManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.TransitionInfo;
import net.pelvovik.mvp.model.SortModel;

import strings.StringResolver;

/**
 * The transition at the joint after the chosen clip of the beat video: the transitions of every category (a tap
 * downloads one first when needed), its length on the bar (up to what the joint allows), a random one, done.
 */
public class TransitionFragment extends BaseFragment {

    /** The bar's steps per second. */
    static final int STEPS = 100;

    private TransitionListener mListener;
    private TransitionAdapter mAdapter;
    private SortModelEx mModel;
    private final List<TransitionInfo> mTransitions = new ArrayList<>();
    private SeekBar mSbTime;

    public static TransitionFragment newInstance() {
        return new TransitionFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (TransitionListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_transition;
    }

    @Override
    public void initView(View view) {
        RecyclerView rv = $(R.id.sort_transition);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new TransitionAdapter(getContext(), Glide.with(this));
        mAdapter.setOnItemClickListener((position, item) -> onTransition(position, (TransitionInfo) item));
        rv.setAdapter(mAdapter);
        mSbTime = $(R.id.sbTransitionTime);
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setDuration(progress * 1f / STEPS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mListener.onPreview(false);
            }
        });
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure());
        $(R.id.btn_random).setOnClickListener(v -> new TransitionHelper(requireContext(), transitions -> {
            if (!transitions.isEmpty()) {
                apply(transitions.get(0));
            }
        }).getRandom(1));
        $(R.id.btnApplyAll).setVisibility(View.GONE);
        loadTransitions();
        resetData();
    }

    private void loadTransitions() {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        mModel = new SortModelEx(getContext(), config.mResTypeUrl, config.transitionUrl, StringResolver.getString("", ""),
                new SortModel.SortAndDataCallBack<TransitionInfo>() {
                    @Override
                    public void onSort(ArrayList<ISortApi> sortList) {
                        if (sortList != null) {
                            for (ISortApi api : sortList) {
                                mModel.getTransition(getContext(), api.getId());
                            }
                        }
                    }

                    @Override
                    public void onData(List<TransitionInfo> list, String id) {
                        if (list != null && mAdapter != null) {
                            mTransitions.addAll(list);
                            mAdapter.addData(mTransitions, -1);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                });
        mModel.getApiSort(config.mMinVerTransition);
    }

    /** Shows the joint's present transition length; the bar goes up to what the joint allows. */
    public void resetData() {
        if (mSbTime == null) {
            return;
        }
        mSbTime.setMax(Math.round(mListener.getMaxTransition() * STEPS));
        Scene scene = mListener.getScene();
        Transition transition = scene == null ? null : scene.getTransition();
        mSbTime.setProgress(transition == null ? 0 : Math.round(transition.getDuration() * STEPS));
        if (mAdapter != null) {
            mAdapter.setChecked(-1);
        }
    }

    private void onTransition(int position, TransitionInfo info) {
        if (info == null) {
            return;
        }
        if (info.isExistFile(getContext()) || info.isBuiltIn()) {
            Transition transition = TransitionManager.getInstance().fixTransition(getContext(), info, info.getId());
            if (transition != null && !transition.isIsError()) {
                mAdapter.setChecked(position);
                apply(transition);
            }
        } else {
            mAdapter.startDown(position);
        }
    }

    /** Puts {@code transition} at the joint, with the bar's length (half the allowed one when the bar is at 0). */
    void apply(Transition transition) {
        Scene scene = mListener.getScene();
        if (scene == null) {
            return;
        }
        float max = mListener.getMaxTransition();
        float duration = mSbTime.getProgress() * 1f / STEPS;
        if (duration <= 0) {
            duration = max / 2;
            mSbTime.setProgress(Math.round(duration * STEPS));
        }
        transition.setDuration(Math.min(duration, max));
        scene.setTransition(transition);
        mListener.onPreview(false);
    }

    /** The joint's transition gets {@code seconds} (up to what the joint allows). */
    void setDuration(float seconds) {
        Scene scene = mListener.getScene();
        Transition transition = scene == null ? null : scene.getTransition();
        if (transition != null) {
            transition.setDuration(Math.min(seconds, mListener.getMaxTransition()));
            scene.setTransition(transition);
        }
    }

    @Override
    public void onDestroyView() {
        if (mAdapter != null) {
            mAdapter.closeDown();
        }
        if (mModel != null) {
            mModel.recycle();
        }
        super.onDestroyView();
    }
}
