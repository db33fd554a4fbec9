/*
 * Tablet version of the editor. Its timeline listener is a PadEditThumbListener built on this
 * activity, and the joint under transition edit is reported through getTransitionIndex. The cover
 * is picked in a PadCoverFragment inside the editor rather than on another screen.
 */
package net.pelvovik.activity;

import net.pelvovik.fragment.cover.CoverCallback;
import net.pelvovik.fragment.cover.PadCoverFragment;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.ui.edit.ThumbNailLineGroup;
import net.pelvovik.utils.EditStaticCode;

/**
 * The editor on a tablet: the main editor whose timeline reports to {@link PadEditThumbListener}, where a joint's
 * transition stays under edit until the user touches the timeline again.
 */
public class PadEditActivity extends EditActivity {

    /** The joint whose transition is under edit (-1: none). */
    int mTranslateIndex = -1;

    @Override
    ThumbNailLineGroup.OnThumbNailListener createThumbListener() {
        return new PadEditThumbListener(this);
    }

    @Override
    public int getTransitionIndex() {
        return mTranslateIndex;
    }

    /** Leaves a transition edit: the edit mode before it comes back. */
    void recoverVideo() {
        // The mode from before the edit comes back only if a joint was under edit and the handler
        // is still in transition mode; the index is cleared either way.
        if (mTranslateIndex != -1 && mEditDataHandler.getEditMode() == EditStaticCode.MODE_TRANSITION) {
            mEditDataHandler.setEditMode(mLastMode);
        }
        mTranslateIndex = -1;
    }

    /** Rebuilds the preview; {@code play}: starts playing once rebuilt. */
    void loadVideo(boolean first, boolean play) {
        loadVideo(first);
        if (play) {
            // The start goes through runOnUiThread, so playback begins on the UI thread whichever
            // thread calls this.
            runOnUiThread(this::onVideoStart);
        }
    }

    /** The tablet chooses the cover in the editor's panel ({@link PadCoverFragment}); the chosen one goes to the draft. */
    @Override
    void onClickCover() {
        // Playback is paused and the handler put in cover mode before the panel opens.
        onVideoPause();
        mEditDataHandler.setEditMode(EditStaticCode.MODE_COVER);
        ShortVideoInfoImp draft = DraftManager.getInstance().getShortVideoInfoImp();
        // Without a draft the panel gets -1 as id, along with the current aspect and cover.
        PadCoverFragment cover = PadCoverFragment.newInstance(draft != null ? draft.getId() : -1,
                mEditDataHandler.getAsp(), mEditDataHandler.getCoverInfo());
        cover.setCoverCallback(new CoverCallback() {
            @Override
            public void onSure(MediaCoverInfo info) {
                // A null info keeps the current cover, but onSure(false) is called either way.
                if (info != null) {
                    mEditDataHandler.setCoverInfo(info);
                }
                PadEditActivity.this.onSure(false);
            }

            @Override
            public void onEditPhoto(String path) {
            }

            @Override
            public void onAddPhoto() {
            }
        });
        changeFragment(cover);
    }
}
