/*
 * Edits the particle effect under the play position: it looks the effect up in the activity's
 * particle list, shows a hint when there is none, and otherwise embeds a settings child fragment
 * whose size, speed and density changes are written to the engine particle and pushed to the
 * preview at once. The activity must implement VideoHandlerListener, cast in onAttach.
 */
package net.pelvovik.fragment.particle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.models.Particle;

import net.pelvovik.R;
import net.pelvovik.databinding.FragmentEditParticleBinding;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.ParticleInfo;

/**
 * The particle panel: the settings ({@link ParticleSettingFragment}: size, speed, density) of the particle effect at
 * the play position, which the preview takes at once. The particle kinds would come from the server; the editor's
 * configuration holds no address for them, so none is offered.
 */
public class ParticleFragment extends BaseFragment {

    private VideoHandlerListener mListener;
    private FragmentEditParticleBinding mBinding;
    /**
     * The engine object being edited; every settings callback writes into it and then calls
     * refresh.
     */
    private Particle mParticle;

    public static ParticleFragment newInstance() {
        return new ParticleFragment();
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
        mBinding = FragmentEditParticleBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        // The settings row stays hidden; the embedded child fragment carries the controls.
        mBinding.llSetting.setVisibility(View.GONE);
        mBinding.btnSure.setOnClickListener(v -> onBackPressed());
        mParticle = getParticle(mListener.getCurrentPosition());
        // With no effect at the play position only the hint is shown and no settings are added, so
        // the callbacks below never run on a null particle.
        if (mParticle == null) {
            mBinding.tvHint.setText(R.string.vemultitrack_particle_tip);
            return mRoot;
        }
        ParticleSettingFragment setting = ParticleSettingFragment.newInstance();
        setting.setListener(new ParticleSettingFragment.OnParticleSettingListener() {
            @Override
            public void onChangeSize(float ratio) {
                mParticle.setSize(ratio);
                refresh();
            }

            @Override
            public void onChangeSpeed(float speed) {
                // the particles' speed is the emitter's distance (as the effect's own settings file gives it)
                mParticle.getConfig().setDistance(speed);
                refresh();
            }

            @Override
            public void onChangeDensity(float density) {
                mParticle.setDensity(density);
                refresh();
            }
        });
        // State loss is allowed so adding the child does not throw after the host has saved its
        // state.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment, setting).commitAllowingStateLoss();
        return mRoot;
    }

    /** The engine particle of the effect at {@code time} (ms; the last laid wins), or null. */
    private Particle getParticle(int time) {
        Particle found = null;
        for (ParticleInfo info : mListener.getParamHandler().getParticleList()) {
            // Start and end are both inclusive, and every match overwrites the last, so with
            // overlapping effects the one later in the list is returned; entries without an engine
            // particle are skipped.
            if (info.getStart() <= time && time <= info.getEnd() && info.getParticle() != null) {
                found = info.getParticle();
            }
        }
        return found;
    }

    private void refresh() {
        // Sends the changed particle to the player so the preview shows it without a full refresh.
        mListener.getEditorVideo().updateParticle(mParticle);
    }

    /**
     * Back, and the confirm button through it, confirm the panel and return -1.
     */
    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
