/*
 * Shows a volume bar bound to one target: a scene's first media, a collage's media, a sound or a
 * sticker. It writes the user's changes into that target. init, run from onCreateView, picks the
 * first non-null target in that order and shows the mask when none is set. setScene and
 * setCollageInfo can rebind later and update the bar once views exist. The progress listener
 * writes to the first match in a different order: sound, then sticker, then media object.
 */
package net.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.ui.ExtSeekBar2;

public class VolumeNewFragment extends BaseFragment {

    private Scene mScene;
    /**
     * The media whose mix factor the bar edits for a scene or a collage.
     */
    private MediaObject mMediaObject;
    private ExtSeekBar2 mSbVolume;
    private View mMask;


    private void init() {
        if (mScene != null) {
            // get(0) requires the scene to hold at least one media.
            mMediaObject = mScene.getAllMedia().get(0);
            mSbVolume.setProportion(1.0f);
            mSbVolume.setProgress(mMediaObject.getMixFactor());
        } else if (mCollageInfo != null) {
            mMediaObject = mCollageInfo.getMediaObject();
            mSbVolume.setProportion(1.0f);
            mSbVolume.setProgress(mMediaObject.getMixFactor());
        } else if (mSoundInfo != null) {
            mSbVolume.setProportion(1.0f);
            // Shows the attached music's mix factor when there is one, otherwise the sound's own.
            mSbVolume.setProgress(mSoundInfo.getMusic() != null ? mSoundInfo.getMusic().getMixFactor() : mSoundInfo.getMixFactor());
        } else if (mSticker != null) {
            mSbVolume.setProportion(1.0f);
            mSbVolume.setProgress(mSticker.getVolume());
        } else {
            // With no target, the mask stays visible over the bar.
            mMask.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        mSbVolume = (ExtSeekBar2) $(R.id.sb_volume);
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps bar position to 0–100, truncating; for example, with max 200 and progress
                // 150 this gives 75.
                int volume = (int) ((progress * 1.f / seekBar.getMax()) * 100);
                // Only user drags write back, so setProgress calls from init and the setters
                // change nothing.
                if (fromUser && mSoundInfo != null) {
                    mSoundInfo.setMixFactor(volume);
                    if (mSoundInfo.getMusic() != null) {
                        mSoundInfo.getMusic().setMixFactor(volume);
                    }
                } else if (fromUser && mSticker != null) {
                    // A sticker's change also reaches every bound internal audio of each of its
                    // captions.
                    mSticker.setMixFactor(volume);
                    for (CaptionLiteObject lite : mSticker.getList()) {
                        if (lite.getBindInternalAudioList() != null) {
                            for (AudioObject audio : lite.getBindInternalAudioList()) {
                                audio.setFactor(volume);
                            }
                        }
                    }
                } else if (fromUser && mMediaObject != null) {
                    // The VideoOb tag is created from the media path when absent and stored, so
                    // later changes reuse it; refresh() follows the mix-factor update.
                    VideoOb videoOb = (VideoOb) mMediaObject.getTag();
                    if (videoOb == null) {
                        videoOb = VideoOb.createVideoOb(mMediaObject.getMediaPath());
                        mMediaObject.setTag(videoOb);
                    }
                    videoOb.setMixFactor(volume);
                    mMediaObject.setMixFactor(volume);
                    mMediaObject.refresh();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses playback as soon as a drag begins.
                if (mListener != null)
                    mListener.onPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mMask = $(R.id.mask);
    }


    public static VolumeNewFragment newInstance() {
        return new VolumeNewFragment();
    }


    @Override
    public int onBackPressed() {
        // Clears the four targets, leaving mMediaObject as is, then confirms through onSure;
        // returns -1.
        mScene = null;
        mCollageInfo = null;
        mSoundInfo = null;
        mSticker = null;
        if (mListener != null)
            mListener.onSure();
        return -1;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        mRoot = inflater.inflate(R.layout.fragment_volume_new, container, false);

        // The sure button runs the same path as back.
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());

        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_volume);

        // initView must run first because init reads mSbVolume and mMask.
        initView();

        init();

        return mRoot;
    }


    public void setCollageInfo(CollageInfo collageInfo) {
        // A null collage shows the mask and keeps the previous target. A non-null one rebinds
        // mMediaObject, updates the bar if the view exists and hides the mask; mScene is not
        // cleared.
        if (collageInfo == null) {
            if (mMask != null)
                mMask.setVisibility(View.VISIBLE);
            return;
        }
        mCollageInfo = collageInfo;
        mMediaObject = mCollageInfo.getMediaObject();

        if (mSbVolume != null) {
            mSbVolume.setProportion(1.0f);
            mSbVolume.setProgress(mMediaObject.getMixFactor());
        }

        if (mMask != null)
            mMask.setVisibility(View.GONE);
    }

    public void setScene(Scene scene) {
        // Same as setCollageInfo, but binds the scene's first media, so the scene must hold at
        // least one.
        if (scene == null) {
            if (mMask != null)
                mMask.setVisibility(View.VISIBLE);
            return;
        }

        mScene = scene;
        mMediaObject = mScene.getAllMedia().get(0);

        if (mSbVolume != null) {
            mSbVolume.setProportion(1.0f);
            mSbVolume.setProgress(mMediaObject.getMixFactor());
        }

        if (mMask != null)
            mMask.setVisibility(View.GONE);
    }


    /** A sound of the data row (a music, a sound effect, a recording): the bar sets its volume, not a clip's. */
    public void setSoundInfo(SoundInfo soundInfo) {
        // Only stored; the bar reflects this sound when init next runs, while drags write to it at
        // once because the listener checks mSoundInfo first.
        mSoundInfo = soundInfo;
    }

    /** A sticker of the data row: the bar sets the volume of its sound. */
    public void setSticker(StickerInfo sticker) {
        // Only stored; a drag writes to it unless a sound is also set, since the listener checks
        // the sound first.
        mSticker = sticker;
    }


    private CollageInfo mCollageInfo;
    private SoundInfo mSoundInfo;
    private StickerInfo mSticker;

    private OnVolumeListener mListener;

    public void setListener(OnVolumeListener listener) {
        mListener = listener;
    }

    /**
     * The fragment calls onPause when a drag starts and onSure on confirm or back.
     */
    public interface OnVolumeListener {

        void applyAll(int volume);

        void onPause();

        void onSure();

    }

}
