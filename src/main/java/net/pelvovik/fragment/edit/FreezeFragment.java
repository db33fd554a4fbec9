/*
 * Turns a frame of a video into a freeze frame. The panel acts on the media set, or else the
 * current scene's first media, and masks itself when that is not a video. Its single list item
 * starts freeze. Freeze pauses playback, works out the frame's scene and time, makes the frame
 * file in the thread pool, then gives the path to the host's onFreeze or shows an error toast.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.adapter.FreezeAdapter;
import net.pelvovik.databinding.FragmentEditFreezeBinding;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.EffectFilterInfo;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.helper.EditHelper;

/**
 * Freeze frame of the current video clip or the selected PiP: the list's freeze takes the frame at the play
 * position ({@link EditHelper#createFreezePath}) and hands it to the editor ({@link VideoHandlerListener#onFreeze}),
 * which puts it in there. A picture can't take it (the panel is masked).
 */
public class FreezeFragment extends BaseFragment {

    private VideoHandlerListener mListener;
    /**
     * The video to freeze. It is null after onCreateView when there is none or it isn't a video,
     * and then freeze does nothing.
     */
    private MediaObject mMedia;

    public static FreezeFragment newInstance() {
        return new FreezeFragment();
    }

    /** The media the panel acts on: the selected PiP's (none set: the current clip's). */
    public void setMediaObject(MediaObject media) {
        mMedia = media;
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
        FragmentEditFreezeBinding binding = FragmentEditFreezeBinding.inflate(inflater, container, false);
        mRoot = binding.getRoot();
        MediaObject media = mMedia != null ? mMedia : EditActivity.firstMedia(mListener.getCurrentScene());
        // Anything but a video is dropped here, so freeze returns at once for pictures.
        mMedia = media != null && media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE ? media : null;
        binding.mask.setVisibility(mMedia == null ? View.VISIBLE : View.GONE);

        FreezeAdapter adapter = new FreezeAdapter(getContext(), Glide.with(this));
        // The adapter reads the host's editor video and player through this callback, and every
        // item click starts freeze.
        adapter.setCallback(new FreezeAdapter.OnCallBack() {
            @Override
            public VirtualVideo getThumbVirtualVideo() {
                return mListener.getEditorVideo();
            }

            @Override
            public VirtualVideoView getPlayer() {
                return mListener.getEditor();
            }

            @Override
            public void onItemClick(int position, String custom) {
                freeze();
            }
        });
        // There is only one item, named after the freeze menu, with the none_gray drawable id as
        // its cover string.
        EffectFilterInfo freeze = new EffectFilterInfo();
        freeze.setName(getString(R.string.edit_menu_freeze));
        freeze.setCover(String.valueOf(R.drawable.none_gray));
        ArrayList<EffectFilterInfo> list = new ArrayList<>();
        list.add(freeze);
        adapter.addAll(list, -1);
        binding.rvFreeze.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.rvFreeze.setAdapter(adapter);
        return mRoot;
    }

    /** The frame at the play position (taken off the main thread) goes to the editor; no frame: a toast. */
    private void freeze() {
        if (mMedia == null) {
            return;
        }
        mListener.onVideoPause();
        Context context = getContext();
        // Width over height, with the height kept at least 1 so a zero height can't divide by
        // zero: 1920x1080 gives about 1.78.
        float ratio = mMedia.getWidth() / (float) Math.max(1, mMedia.getHeight());
        // a PiP's media: its frame at the play position
        boolean pip = mMedia != EditActivity.firstMedia(mListener.getCurrentScene());
        // A PiP gets a new one-media scene built from a copy of it. The clip uses a copy of the
        // whole current scene.
        Scene scene = pip ? VirtualVideo.createScene().addMedia(mMedia.copy().setTimelineRange(0, 0))
                : mListener.getCurrentScene().copy();
        // Time in seconds inside the chosen scene. A PiP at play position 5000 ms whose timeline
        // starts at 1.5 gives 3.5. A clip at 5000 ms in a scene starting at 3000 ms gives 2.0.
        float at = pip ? Utils.ms2s(mListener.getCurrentPosition()) - mMedia.getTimelineFrom()
                : Utils.ms2s(mListener.getCurrentPosition() - mListener.getIndexTime()[0]);
        // Context, ratio, scene and time are all fixed before the task starts, so the background
        // step reads nothing from the fragment.
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String mPath;

            @Override
            public void onBackground() {
                mPath = EditHelper.createFreezePath(context, ratio, scene, at);
            }

            @Override
            public void onEnd() {
                // A null path and a refusal by onFreeze both end in the same failure toast.
                if (mPath == null || !mListener.onFreeze(null, mPath, false)) {
                    Utils.autoToastNormal(context, R.string.error_freeze_failure);
                }
            }
        });
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
