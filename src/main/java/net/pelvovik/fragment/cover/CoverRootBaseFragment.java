/*
 * Builds the cover preview and keeps the chosen cover in mCoverInfo, which the menu and the
 * template panel edit through callbacks. initData must run before onCreateView, which uses its
 * clips and aspect ratio to build a VirtualVideoView inside a PreviewFrameLayout. MenuFragment
 * calls back through mMenuCallback to seek, pick a frame or photo, and pass preview positions to
 * the listeners in mPositionListeners. CoverTemplateFragment applies templates through
 * applyTemplate. Every change that alters the picture ends in loadVideo, which rebuilds the video
 * at the cover time.
 */
package net.pelvovik.fragment.cover;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.cover.bean.CoverTemplateResult;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.CoverTemplateInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.utils.Utils;

/**
 * The cover screen's logic, shared by the phone and pad layouts: the draft's clips play in a preview; the cover is
 * a frame of the video (chosen on the thumbnail line) or an imported picture, optionally with a cover template.
 * "Sure" gives the cover info to the host, "reset" goes back to the first frame.
 */
public abstract class CoverRootBaseFragment extends BaseFragment implements VideoHandlerListener {

    protected MenuFragment mMenuFragment;
    protected CoverCallback mCoverCallback;
    private CoverTemplateFragment mTemplateFragment;
    /**
     * A copy of the clips given to initData; the menu reads this same list through getSceneList.
     */
    private final List<Scene> mScenes = new ArrayList<>();
    /**
     * One instance for the fragment's life. initData copies into it with setData, and onSure hands
     * this same object to the host.
     */
    private final MediaCoverInfo mCoverInfo = new MediaCoverInfo();
    /**
     * Keyed by a hash code: both the menu's append/remove and register/unregisterPositionListener
     * use it. A second listener with the same key replaces the first.
     */
    private final SparseArray<PreviewPositionListener> mPositionListeners = new SparseArray<>();
    /**
     * Never zero or negative, because initData falls back to 1.
     */
    private float mAsp = 1f;
    private ShortVideoInfoImp mDraft;
    private EditDataHandler mDataHandler;
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;
    private PreviewFrameLayout mPlayerContainer;

    public abstract int getLayoutId();

    public void setCoverCallback(CoverCallback callback) {
        mCoverCallback = callback;
    }

    /** The draft's clips, its present cover (may be null), the preview's aspect ratio and the draft. */
    public void initData(List<Scene> scenes, MediaCoverInfo info, float aspect, ShortVideoInfoImp draft) {
        // Cleared first, so a second call does not add the clips twice.
        mScenes.clear();
        if (scenes != null) {
            mScenes.addAll(scenes);
        }
        // A null info leaves the current cover as it is.
        if (info != null) {
            mCoverInfo.setData(info);
        }
        mAsp = aspect > 0 ? aspect : 1f;
        mDraft = draft;
    }

    public MediaCoverInfo getCoverInfo() {
        return mCoverInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        mDataHandler = new EditDataHandler(getContext(), null, null);
        // The preview is built only when the layout has R.id.fragment. Without it,
        // mVirtualVideoView stays null and loadVideo and the playback methods do nothing.
        LinearLayout previewParent = $(R.id.fragment);
        if (previewParent != null) {
            mPlayerContainer = new PreviewFrameLayout(inflater.getContext());
            mVirtualVideoView = new VirtualVideoView(inflater.getContext());
            mPlayerContainer.addView(mVirtualVideoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Uses the aspect ratio from initData, which is why initData has to come before the
            // view is made.
            mPlayerContainer.setAspectRatio(mAsp);
            previewParent.addView(mPlayerContainer, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mMenuFragment = MenuFragment.newInstance();
        // The menu gets the callback and this fragment.
        mMenuFragment.init(mMenuCallback, this);
        replace(R.id.ll_menu_fragment, mMenuFragment);
        loadVideo();
        return mRoot;
    }

    private void replace(int id, Fragment fragment) {
        // commitAllowingStateLoss lets the swap go through even after the state was saved, where
        // commit would throw. The change can be lost if the state is restored.
        getChildFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
    }

    private void loadVideo() {
        if (mVirtualVideoView == null) {
            return;
        }
        // A reused video is reset and refilled, so each load starts from the current clips and
        // draft data.
        if (mVirtualVideo == null) {
            mVirtualVideo = new VirtualVideo();
        } else {
            mVirtualVideo.reset();
        }
        for (Scene scene : mScenes) {
            mVirtualVideo.addScene(scene);
        }
        if (mDraft != null) {
            // The draft only decides whether this runs; the data added comes from mDataHandler.
            new CoverModel(mDataHandler).addShortVideoData(mVirtualVideo);
        }
        try {
            // The build starts at the cover time. For example, a video cover at 2.5 s gives
            // getCoverTime 2500, which is passed back as ms2s(2500). An InvalidStateException is
            // ignored.
            mVirtualVideo.build(mVirtualVideoView, Utils.ms2s(getCoverTime()));
        } catch (InvalidStateException ignored) {
        }
    }

    /** The frame the cover takes (ms). */
    int getCoverTime() {
        // A photo cover gives 0, the first frame.
        return mCoverInfo.isCoverVideo() ? Utils.s2ms(mCoverInfo.getCoverTime()) : 0;
    }

    private final MenuFragment.Callback mMenuCallback = new MenuFragment.Callback() {
        @Override
        public List<Scene> getSceneList() {
            return mScenes;
        }

        @Override
        public void seekTo(int seekTo) {
            // Seeking moves the preview and also makes that frame the video cover.
            onSeekTo(seekTo, true);
            mCoverInfo.setCoverVideo(true, Utils.ms2s(seekTo));
        }

        @Override
        public void onCoverPhotoResult(String out) {
            mCoverInfo.setPhotoPath(out);
            mCoverInfo.setCoverVideo(false);
            mCoverInfo.setChange(true);
        }

        @Override
        public void onVideo() {
            // Switching to a video cover takes the frame the preview is on.
            mCoverInfo.setCoverVideo(true, Utils.ms2s(getCurrentPosition()));
            mCoverInfo.setChange(true);
        }

        @Override
        public void onPhoto() {
            // Only the cover type changes here; the photo path is set by onCoverPhotoResult.
            mCoverInfo.setCoverVideo(false);
            mCoverInfo.setChange(true);
        }

        @Override
        public void notifyPosition(int times) {
            // Passes the position to every listener added through append or
            // registerPositionListener.
            for (int i = 0; i < mPositionListeners.size(); i++) {
                mPositionListeners.valueAt(i).onGetPosition(times);
            }
        }

        @Override
        public MediaCoverInfo getMediaCoverInfo() {
            return mCoverInfo;
        }

        @Override
        public CoverCallback getCoverListener() {
            return mCoverCallback;
        }

        @Override
        public void append(int hashCode, PreviewPositionListener previewPositionListener) {
            mPositionListeners.append(hashCode, previewPositionListener);
        }

        @Override
        public void remove(int hashCode) {
            mPositionListeners.remove(hashCode);
        }

        @Override
        public void onAddTextClick() {
            // Text and sticker both open the same template panel.
            onAddTemplateClick();
        }

        @Override
        public void onAddStickerClick() {
            onAddTemplateClick();
        }

        @Override
        public void onAddTemplateClick() {
            showTemplates();
        }
    };

    /** Shows the cover templates over the menu. */
    private void showTemplates() {
        // The template fragment is made once and reused. Later calls only put it back and show the
        // panel.
        if (mTemplateFragment == null) {
            mTemplateFragment = CoverTemplateFragment.newInstance(SdkEntry.getSdkService().getUIConfig().mResTypeUrl, null);
            mTemplateFragment.init(new CoverTemplateFragment.Callback() {
                @Override
                public CoverTemplateInfo getCover() {
                    return mCoverInfo.getCoverTemplateInfo();
                }

                @Override
                public void apply(CoverTemplateInfo info) {
                    applyTemplate(info);
                }
            }, this);
        }
        replace(R.id.templatefragment, mTemplateFragment);
        $(R.id.templatefragment).setVisibility(View.VISIBLE);
    }

    /** Puts the cover template {@code info} on the cover (null: none). */
    void applyTemplate(CoverTemplateInfo info) {
        // A null template clears the template and its layers. A template is applied only when the
        // video exists, yet the cover is marked changed and the preview is rebuilt in both cases.
        if (info == null) {
            mCoverInfo.setCoverTemplateInfo(null, null, null);
        } else if (mVirtualVideo != null) {
            // Preview size in pixels; 0 when there is no preview or it has not been laid out yet.
            int width = mPlayerContainer != null ? mPlayerContainer.getWidth() : 0;
            int height = mPlayerContainer != null ? mPlayerContainer.getHeight() : 0;
            CoverTemplateResult result = CoverHelper.apply(mAsp, getDuration(), mVirtualVideo, mVirtualVideoView, info,
                    width, height);
            // The helper's layer list and stickers are stored with the template, so the host
            // receives them with the cover.
            mCoverInfo.setCoverTemplateInfo(info, result.getList(), result.getStickerInfos());
        }
        mCoverInfo.setChange(true);
        loadVideo();
    }

    /** The cover is chosen: the host gets it. */
    public void onSure() {
        // A video cover is taken from where the preview stands when the user confirms, which
        // overrides any earlier seek.
        if (mCoverInfo.isCoverVideo()) {
            mCoverInfo.setCoverVideo(true, Utils.ms2s(getCurrentPosition()));
        }
        if (mCoverCallback != null) {
            mCoverCallback.onSure(mCoverInfo);
        }
    }

    /** Back to no cover: the first frame, no picture, no template. */
    public void reset() {
        // Cover info, menu and template panel are all reset, and then the preview is rebuilt from
        // the reset info.
        mCoverInfo.reset();
        if (mMenuFragment != null) {
            mMenuFragment.reset();
        }
        if (mTemplateFragment != null) {
            mTemplateFragment.reset();
        }
        loadVideo();
    }

    /** The cropped picture for the cover (null: the crop was cancelled). */
    public void setCropPhoto(String path) {
        if (mMenuFragment != null) {
            mMenuFragment.setCropPhoto(path);
        }
    }

    /** 1 when the templates were open and are closed now, 0 when the screen may close. */
    @Override
    public int onBackPressed() {
        // The template panel closes first. Back leaves the screen only when the panel is not
        // showing.
        View templates = $(R.id.templatefragment);
        if (templates != null && templates.getVisibility() == View.VISIBLE) {
            templates.setVisibility(View.GONE);
            return 1;
        }
        return 0;
    }

    @Override
    public void onSure(boolean filter) {
        // This listener version of onSure only hides the template panel; onSure() is what hands
        // the cover to the host.
        View templates = $(R.id.templatefragment);
        if (templates != null) {
            templates.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Playback stops before the video is released. Both fields are nulled, so later calls
        // become no-ops.
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        super.onDestroy();
    }

    // VideoHandlerListener: the cover screen only plays and seeks its clips.

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public void onSeekTo(int progress, boolean is) {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(progress));
        }
    }

    @Override
    public int getCurrentPosition() {
        // The preview position converted with s2ms; 0 when there is no preview.
        return mVirtualVideoView != null ? Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    @Override
    public void onVideoPause() {
        if (mVirtualVideoView != null && mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
        }
    }

    @Override
    public void onVideoStart() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.start();
        }
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mDataHandler;
    }

    @Override
    public int getDuration() {
        // The clip lengths are summed after converting each with s2ms. For example, clips of 2 s
        // and 3.5 s give 5500.
        int total = 0;
        for (Scene scene : mScenes) {
            total += Utils.s2ms(scene.getDuration());
        }
        return total;
    }

    @Override
    public List<Scene> getSceneList() {
        return mScenes;
    }

    @Override
    public int getSceneNum() {
        return mScenes.size();
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    @Override
    public FrameLayout getContainer() {
        return mPlayerContainer;
    }

    @Override
    public void registerPositionListener(PreviewPositionListener positionListener) {
        // Keyed by the listener's hashCode, so unregistering needs the same object.
        mPositionListeners.append(positionListener.hashCode(), positionListener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener positionListener) {
        mPositionListeners.remove(positionListener.hashCode());
    }

    @Override
    public void onRefresh(boolean isTransition) {
        // Any refresh request rebuilds the whole preview.
        loadVideo();
    }

    @Override
    public void onSelectData(int groupId) {
    }

    @Override
    public void onEditSelectData(int id) {
    }

    @Override
    public void onTransition(ArrayList<Transition> mList) {
    }

    @Override
    public void onKadian() {
    }

    @Override
    public boolean isCanAdd(int direction) {
        return false;
    }

    @Override
    public void enabledHsvTime(boolean enabled) {
    }

    @Override
    public void onChangeEffectFilter() {
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public List<CollageInfo> getCollageList() {
        return null;
    }

    @Override
    public Scene getCurrentScene() {
        // The first clip is reported as current; null when there are no clips.
        return mScenes.isEmpty() ? null : mScenes.get(0);
    }

    @Override
    public int getTransitionIndex() {
        return 0;
    }

    @Override
    public int[] getIndexTime() {
        // The range covers the whole video: 0 to the summed clip length.
        return new int[]{0, getDuration()};
    }

    @Override
    public void onOriginalMixFactor() {
    }

    @Override
    public void onPreview(int count, int duration, int sceneIndex) {
    }

    @Override
    public void onEffect(ExtEffectInfo effectInfo, String etag, int transitionIndex) {
    }

    @Override
    public void onSpeed(boolean seekTo, int[] indexTime) {
    }

    @Override
    public boolean onFreeze(EffectInfo effectInfo, String activeTag, boolean isReplace) {
        return false;
    }

    @Override
    public void changeTheme() {
    }

    @Override
    public void freshDataGroup() {
    }

    @Override
    public void addMedia(String path) {
    }

    @Override
    public void updateName(int sceneIndex, String name) {
    }

    @Override
    public void setAsp(float asp) {
    }

    @Override
    public boolean isNoPreview() {
        return false;
    }

    @Override
    public boolean isBind() {
        return false;
    }

    @Override
    public boolean onClickVideo(float x, float y) {
        return false;
    }
}
