/*
 * Connects the cover screen's photo actions to two activity-result launchers: an album picker
 * whose first pick goes straight into a crop editor, and the crop result, which goes to
 * setCropPhoto. The inner mCoverCallback sends add and edit requests to these launchers and passes
 * confirmation on to the callback given through setCoverCallback. Both launchers are registered in
 * onCreate, before the fragment starts, as the activity-result API requires.
 */
package net.pelvovik.fragment.cover;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.List;

import net.pelvovik.R;
import net.pelvovik.contracts.CoverEditContact;
import net.pelvovik.contracts.SelectMediaContract;
import net.pelvovik.model.MediaCoverInfo;

public class CoverRootFragment extends CoverRootBaseFragment {

    private CoverCallback mCallback;

    /**
     * Width over height of the editor video. It is set only when an album pick succeeds and stays
     * 0 until then.
     */
    private float mPreviewAsp;
    private ActivityResultLauncher mAlbumLauncher;
    private ActivityResultLauncher mCropLauncher;

    public static CoverRootFragment newInstance() {

        Bundle args = new Bundle();
        CoverRootFragment fragment = new CoverRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setCoverCallback(CoverCallback callback) {
        mCallback = callback;
    }


    @Override
    public int getLayoutId() {
        return R.layout.vemultitrack_fragment_cover_layout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the first picked path is used. A null or empty result returns the menu to the video
        // frame instead of opening the crop editor.
        mAlbumLauncher = registerForActivityResult(new SelectMediaContract(), (List<String> paths) -> {
            if (paths != null && paths.size() > 0) {
                try {
                    MediaObject mediaFile = new MediaObject((String) paths.get(0));
                    mediaFile.setClearImageDefaultAnimation(true);

                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(mediaFile);
                    // For example, a 1920x1080 editor video gives about 1.78, which the crop
                    // editor receives as its target aspect.
                    mPreviewAsp = getEditor().getVideoWidth() * 1f / getEditor().getVideoHeight();
                    mCropLauncher.launch(new CoverEditContact.ICrop((String) paths.get(0), mPreviewAsp, getString(R.string.cover), 1, true));
                } catch (InvalidArgumentException e) {

                }
            } else {
                mMenuFragment.reset2VideoFrame();

            }
        });
        // The cropped result from either the album flow or onEditPhoto ends up here.
        mCropLauncher = registerForActivityResult(new CoverEditContact(), (String mediaObject) -> {
            setCropPhoto(mediaObject);
        });


        mCoverCallback = new CoverCallback() {
            @Override
            public void onAddPhoto() {
                mAlbumLauncher.launch(new SelectMediaContract.IParam(2, false));
            }

            @Override
            public void onEditPhoto(String url) {
                mCropLauncher.launch(new CoverEditContact.ICrop(url, mPreviewAsp, getString(R.string.cover), 1, true));
            }

            @Override
            public void onSure(MediaCoverInfo mediaCoverInfo) {
                // setCoverCallback must have been called before a cover is confirmed, because the
                // call goes straight to mCallback.
                mCallback.onSure(mediaCoverInfo);
            }
        };


    }
}
