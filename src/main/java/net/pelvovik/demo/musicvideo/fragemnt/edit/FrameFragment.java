/*
 * The music video editor's frame panel: it only inflates fragment_frame and keeps the view in
 * mRoot.
 */
package net.pelvovik.demo.musicvideo.fragemnt.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;

/** The frame around the music video: the panel of the music video editor (its layout holds no controls yet). */
public class FrameFragment extends BaseFragment {

    public static FrameFragment newInstance() {
        return new FrameFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mRoot = inflater.inflate(R.layout.fragment_frame, container, false);
        return mRoot;
    }
}
