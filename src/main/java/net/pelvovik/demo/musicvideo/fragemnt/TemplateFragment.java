/*
 * Hosts the album's video picker as a child fragment inside a bare FrameLayout. onCreateView gives
 * the container a generated id so that onViewCreated can place VideoSelectFragment into it. The
 * same child instance is reused if the view is rebuilt, and back presses are passed down to it.
 */
package net.pelvovik.demo.musicvideo.fragemnt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.pelvovik.fragment.VideoSelectFragment;
import net.pelvovik.fragment.edit.BaseFragment;

/**
 * "Import works": the videos of the album; the host (the song picker) takes the music out of the one tapped.
 */
public class TemplateFragment extends BaseFragment {

    private VideoSelectFragment mVideoFragment;

    public static TemplateFragment newInstance() {
        return new TemplateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // A child transaction needs a container with an id; a generated id cannot clash with ids
        // in the host's layout.
        frame.setId(View.generateViewId());
        mRoot = frame;
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mVideoFragment == null) {
            mVideoFragment = new VideoSelectFragment();
        }
        // commitAllowingStateLoss keeps the replace from throwing if it runs after the state has
        // been saved.
        getChildFragmentManager().beginTransaction().replace(view.getId(), mVideoFragment).commitAllowingStateLoss();
    }

    @Override
    public int onBackPressed() {
        if (mVideoFragment != null) {
            mVideoFragment.onBackPressed();
        }
        // Always returns -1, whatever the child did with the press.
        return -1;
    }
}
