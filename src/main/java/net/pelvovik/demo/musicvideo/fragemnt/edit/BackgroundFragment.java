/*
 * The music video editor's background panel: it inflates fragment_background and keeps the address
 * of the background styles in its arguments. newInstance stores the address, and getBackgroundUrl
 * reads it back, giving null when no arguments were set.
 */
package net.pelvovik.demo.musicvideo.fragemnt.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;

/**
 * The music video's background: the panel of the music video editor, with the address of the background
 * styles it offers (the list and the transparency bar of its layout are not filled yet).
 */
public class BackgroundFragment extends BaseFragment {

    private static final String PARAM_URL = "background_url";

    public static BackgroundFragment newInstance(String backgroundUrl) {
        BackgroundFragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle rather than in a field, so the fragment manager restores it
        // when it re-creates the fragment.
        args.putString(PARAM_URL, backgroundUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /** The address of the background styles. */
    public String getBackgroundUrl() {
        return getArguments() == null ? null : getArguments().getString(PARAM_URL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRoot = inflater.inflate(R.layout.fragment_background, container, false);
        return mRoot;
    }
}
