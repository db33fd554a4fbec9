/*
 * Inflates a title animation panel from its layout and keeps the root in mRoot, with no state,
 * listeners or view wiring of its own.
 */
package net.pelvovik.demo.musicvideo.fragemnt.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;

public class TitleAnimationFragment extends BaseFragment {


    public static TitleAnimationFragment newInstance() {
        return new TitleAnimationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the container adds the returned view.
        mRoot = inflater.inflate(R.layout.fragment_title_animation, container, false);
        return mRoot;
    }
}
