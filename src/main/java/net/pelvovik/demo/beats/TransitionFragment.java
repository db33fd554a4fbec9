/*
 * Lets the user choose the transition at the listener's current joint and its length, kept on a
 * SeekBar in hundredths of a second. TransitionManager.loadAll fills the adapter. A tapped item is
 * resolved through TransitionManager.pick, and the random button asks TransitionHelper for one;
 * both end in apply, which gives the transition the bar's length and sets it on the scene.
 * Dragging the bar updates the length through setDuration and previews on release. resetData syncs
 * the bar with the joint and returns early until initView has created the bar. The host activity
 * must implement TransitionListener.
 */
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

import net.pelvovik.R;
import net.pelvovik.adapter.TransitionAdapter;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.beats.listener.TransitionListener;
import net.pelvovik.manager.TransitionManager;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.TransitionInfo;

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
    private SeekBar mSbTime;

    public static TransitionFragment newInstance() {
        return new TransitionFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement TransitionListener.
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
                // Progress set from code in resetData and apply does not feed back into
                // setDuration.
                if (fromUser) {
                    // For example, progress 150 becomes 1.5 s.
                    setDuration(progress * 1f / STEPS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The preview runs once on release rather than at every step of the drag.
                mListener.onPreview(false);
            }
        });
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure());
        // Only one random transition is requested, and the first of the returned list is applied
        // when the list is not empty.
        $(R.id.btn_random).setOnClickListener(v -> new TransitionHelper(requireContext(), transitions -> {
            if (!transitions.isEmpty()) {
                apply(transitions.get(0));
            }
        }).getRandom(1));
        $(R.id.btnApplyAll).setVisibility(View.GONE);
        mModel = TransitionManager.loadAll(getContext(), mAdapter);
        resetData();
    }

    /** Shows the joint's present transition length; the bar goes up to what the joint allows. */
    public void resetData() {
        if (mSbTime == null) {
            return;
        }
        // The bar's top is the allowed length in steps; for example, 2.0 s gives 200.
        mSbTime.setMax(Math.round(mListener.getMaxTransition() * STEPS));
        Scene scene = mListener.getScene();
        Transition transition = scene == null ? null : scene.getTransition();
        // A missing scene or transition shows 0, which makes the next apply fall back to half the
        // allowed length.
        mSbTime.setProgress(transition == null ? 0 : Math.round(transition.getDuration() * STEPS));
        if (mAdapter != null) {
            mAdapter.setChecked(-1);
        }
    }

    private void onTransition(int position, TransitionInfo info) {
        // pick can return null, and then nothing changes.
        Transition transition = TransitionManager.getInstance().pick(getContext(), mAdapter, position, info);
        if (transition != null) {
            apply(transition);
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
        // An untouched bar falls back to half the allowed length; for example, a 2.0 s maximum
        // gives 1.0 s, and the bar moves to 100.
        if (duration <= 0) {
            duration = max / 2;
            mSbTime.setProgress(Math.round(duration * STEPS));
        }
        // The cap still holds if the allowed length has shrunk since the bar's maximum was set.
        transition.setDuration(Math.min(duration, max));
        scene.setTransition(transition);
        mListener.onPreview(false);
    }

    /** The joint's transition gets {@code seconds} (up to what the joint allows). */
    void setDuration(float seconds) {
        // The allowed length is passed along with the seconds.
        TransitionManager.setDuration(mListener.getScene(), seconds, mListener.getMaxTransition());
    }

    @Override
    public void onDestroyView() {
        if (mAdapter != null) {
            // The adapter is closed down before the model is recycled.
            mAdapter.closeDown();
        }
        if (mModel != null) {
            mModel.recycle();
        }
        super.onDestroyView();
    }
}
