/*
 * Edits the transition at one joint between two clips: a horizontal list of transitions, none,
 * random, a length bar and an apply-to-all switch. The joint is read fresh from the activity
 * (which must implement VideoHandlerListener) each time through getScene, so every action works on
 * the clip before it. Choosing any transition goes through apply, which takes its length from the
 * bar, clamps it to the joint's limit and either refreshes the preview or, with apply-to-all on,
 * hands the activity one clamped copy per joint. The adapter and the loaded model are released in
 * onDestroyView.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.activity.EditActivity;
import net.pelvovik.adapter.TransitionAdapter;
import net.pelvovik.databinding.FragmentEditTransitionBinding;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.TransitionManager;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.TransitionInfo;

/**
 * The transition at the joint after clip {@link VideoHandlerListener#getTransitionIndex()}: the transitions of
 * every category (a tap downloads one first when needed), none, a random built-in one, its length on the bar (up to
 * what the joint allows), apply to every joint, done.
 */
public class TransitionFragment extends BaseFragment {

    /** The bar's steps per second. */
    static final int STEPS = 100;

    /**
     * Set in onAttach; the cast throws if the hosting activity does not implement the interface.
     */
    private VideoHandlerListener mListener;
    private FragmentEditTransitionBinding mBinding;
    private TransitionAdapter mAdapter;
    /**
     * Result of loading every category into the adapter; recycled when the view goes away.
     */
    private SortModelEx mModel;
    /**
     * Upper limit, in seconds, for this joint; fixes the bar's maximum and clamps every length set
     * here.
     */
    private float mMaxDuration;

    /** {@code maxDuration}: the longest transition (seconds) the joint's two clips allow. */
    public static TransitionFragment newInstance(float maxDuration) {
        TransitionFragment fragment = new TransitionFragment();
        fragment.mMaxDuration = maxDuration;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentEditTransitionBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        RecyclerView rv = mBinding.sortTransition;
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new TransitionAdapter(getContext(), Glide.with(this));
        mAdapter.setOnItemClickListener((position, item) -> onTransition(position, (TransitionInfo) item));
        rv.setAdapter(mAdapter);
        // At 100 steps per second, a limit of 1.5 s gives a bar of 150 steps.
        mBinding.sbTransitionTime.setMax(Math.round(mMaxDuration * STEPS));
        Scene scene = getScene();
        Transition transition = scene == null ? null : scene.getTransition();
        // The bar starts at the joint's current length, or 0 when there is no transition or no
        // valid joint.
        mBinding.sbTransitionTime.setProgress(transition == null ? 0 : Math.round(transition.getDuration() * STEPS));
        mBinding.sbTransitionTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags write a length; setProgress calls made in code, such as the
                    // one in apply, come through here with fromUser false and are ignored.
                    setDuration(progress * 1f / STEPS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mListener.onVideoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The preview is refreshed once when the drag ends rather than on every step.
                mListener.onRefresh(true);
            }
        });
        mBinding.sortNone.setOnClickListener(v -> {
            // Clearing the list's check before applying keeps a list item from looking selected
            // for a transition it no longer has.
            mAdapter.setChecked(-1);
            apply(null);
        });
        mBinding.btnRandom.setOnClickListener(v -> {
            mAdapter.setChecked(-1);
            apply(TransitionManager.getInstance().getRandom(getContext()));
        });
        mBinding.btnApplyAll.setOnCheckedChangeListener((button, checked) -> {
            Scene current = getScene();
            // Turning the switch on spreads the joint's current transition to all joints; turning
            // it off changes nothing already applied.
            if (checked && current != null) {
                apply(current.getTransition());
            }
        });
        mBinding.btnSure.setOnClickListener(v -> mListener.onSure(false));
        mModel = TransitionManager.loadAll(getContext(), mAdapter);
        return mRoot;
    }

    /** The clip whose end is the joint. */
    private Scene getScene() {
        int index = mListener.getTransitionIndex();
        List<Scene> scenes = mListener.getSceneList();
        // The last clip has no joint after it, so the index must be below size - 1; any other
        // index yields null and the actions do nothing.
        return index >= 0 && index < scenes.size() - 1 ? scenes.get(index) : null;
    }

    private void onTransition(int position, TransitionInfo info) {
        // Returns null when the item cannot be applied yet, such as while it still has to be
        // fetched; then nothing is applied.
        Transition transition = TransitionManager.getInstance().pick(getContext(), mAdapter, position, info);
        if (transition != null) {
            apply(transition);
        }
    }

    /**
     * Puts {@code transition} (null: none) at the joint with the bar's length (half the allowed one when the bar is
     * at 0); with "apply to all", at every joint, each up to what that joint allows.
     */
    void apply(Transition transition) {
        Scene scene = getScene();
        if (scene == null) {
            return;
        }
        if (transition != null) {
            // A bar at 0 means no length was chosen, so half the joint's limit is used and shown
            // on the bar, e.g. a 2 s limit gives 1 s and bar position 100.
            float duration = mBinding.sbTransitionTime.getProgress() * 1f / STEPS;
            if (duration <= 0) {
                duration = mMaxDuration / 2;
                mBinding.sbTransitionTime.setProgress(Math.round(duration * STEPS));
            }
            // The clamp covers a bar value that rounds just above the limit.
            transition.setDuration(Math.min(duration, mMaxDuration));
        }
        scene.setTransition(transition);
        if (mBinding.btnApplyAll.isChecked()) {
            ArrayList<Transition> all = new ArrayList<>();
            List<Scene> scenes = mListener.getSceneList();
            // One entry per joint, in clip order; each copy is clamped again to the limit of its
            // own pair of clips, so a long transition is shortened where clips are short.
            for (int i = 0; i < scenes.size() - 1; i++) {
                // A null transition fills the list with nulls, removing the transition at every
                // joint.
                Transition copy = transition == null ? null : transition.copy();
                if (copy != null) {
                    copy.setDuration(Math.min(copy.getDuration(), EditActivity.transitionMax(scenes.get(i), scenes.get(i + 1))));
                }
                all.add(copy);
            }
            mListener.onTransition(all);
        } else {
            mListener.onRefresh(true);
        }
    }

    /** The joint's transition gets {@code seconds} (up to what the joint allows). */
    void setDuration(float seconds) {
        // Works on the joint's clip as getScene finds it; the clamp to mMaxDuration is passed
        // along.
        TransitionManager.setDuration(getScene(), seconds, mMaxDuration);
    }

    @Override
    public void onDestroyView() {
        // Both checks cover a view that was destroyed before onCreateView reached these
        // assignments.
        if (mAdapter != null) {
            mAdapter.closeDown();
        }
        if (mModel != null) {
            mModel.recycle();
        }
        super.onDestroyView();
    }
}
