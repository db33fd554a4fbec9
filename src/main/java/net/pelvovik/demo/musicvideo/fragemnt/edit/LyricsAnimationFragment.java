/*
 * The music video editor's lyrics animation panel: it only inflates fragment_lyrics_animation and
 * keeps the view in mRoot.
 */
package net.pelvovik.demo.musicvideo.fragemnt.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;

/** The lyrics' animation: the panel of the music video editor (its layout holds no controls yet). */
public class LyricsAnimationFragment extends BaseFragment {

    public static LyricsAnimationFragment newInstance() {
        return new LyricsAnimationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mRoot = inflater.inflate(R.layout.fragment_lyrics_animation, container, false);
        return mRoot;
    }
}
