/*
 * Lets the user set how long one animation of a sticker, the selected PiP or the current clip
 * lasts. The kind comes in through the arguments built by newInstance, and setSticker or
 * setMediaObject pick the target before the view is built. getAnim looks the AnimInfo up afresh on
 * every read, so the bar always acts on the target's current animation. A bar move writes the new
 * length into that AnimInfo, then apply pushes it to the sticker's tracker or to the media and
 * refreshes the editor's preview.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;

import net.pelvovik.activity.EditActivity;
import net.pelvovik.databinding.FragmentEditNewAnimBinding;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.utils.helper.VideoObHelper;

/**
 * The animation panel of the current clip or the selected PiP, or of the sticker being edited: the bar sets how long
 * its animation of one kind (in, out or group) lasts, in tenths of a second. The animations to choose from would come
 * from the server; the editor's configuration holds no address for them, so the list stays empty.
 */
public class NewAnimFragment extends BaseFragment {

    /** The kinds, as the engine numbers their slots (a group animation takes the in slot). */
    public static final int TYPE_IN = 1, TYPE_OUT = 2, TYPE_GROUP = 3;
    /** The longest animation the bar gives: 5 s. */
    static final int MAX_TENTHS = 50;
    /**
     * Key of the kind in the arguments; onCreateView reads it and falls back to TYPE_IN when it is
     * missing.
     */
    private static final String PARAM_TYPE = "type";

    private VideoHandlerListener mListener;
    private FragmentEditNewAnimBinding mBinding;
    private StickerInfo mSticker;
    private MediaObject mMedia;
    private int mType;

    public static NewAnimFragment newInstance(int type) {
        NewAnimFragment fragment = new NewAnimFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /** The sticker whose animation the panel sets (null: the current clip's). */
    public void setSticker(StickerInfo sticker) {
        mSticker = sticker;
    }

    /** The media whose animation the panel sets (no sticker): the selected PiP's (none: the current clip's). */
    public void setMediaObject(MediaObject media) {
        mMedia = media;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener; any other host makes this cast
        // throw ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentEditNewAnimBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        mType = getArguments() != null ? getArguments().getInt(PARAM_TYPE, TYPE_IN) : TYPE_IN;
        AnimInfo anim = getAnim();
        // With no animation of this kind on the target the duration row is hidden, and the bar's
        // listener still checks for null on each move.
        mBinding.llTime.setVisibility(anim != null ? View.VISIBLE : View.GONE);
        mBinding.sbAnim.setMax(MAX_TENTHS);
        if (anim != null) {
            // Seconds to tenths: 0.75 s gives 7.5, which rounds to progress 8. The listener is
            // attached only after this, so it doesn't write back.
            mBinding.sbAnim.setProgress(Math.round(anim.getAnimDuration() * 10));
        }
        mBinding.sbAnim.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AnimInfo anim = getAnim();
                // fromUser skips progress set by code, so only a drag changes the animation.
                if (fromUser && anim != null) {
                    // Progress 0 is raised to 1, so an animation set here never lasts under 0.1 s;
                    // progress 25 gives 2.5 s.
                    anim.setAnimDuration(Math.max(1, progress) / 10f);
                    apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return mRoot;
    }

    private MediaObject getMedia() {
        // With no PiP set, this is the first media of the current scene, which can be null.
        return mMedia != null ? mMedia : EditActivity.firstMedia(mListener.getCurrentScene());
    }

    /** The animation of the panel's kind on the sticker or clip, or null. */
    private AnimInfo getAnim() {
        if (mSticker != null) {
            // A sticker keeps a separate group slot; any kind other than group or out reads the in
            // slot.
            return mType == TYPE_GROUP ? mSticker.getGroupAnimInfo()
                    : mType == TYPE_OUT ? mSticker.getOutAnimInfo() : mSticker.getInAnimInfo();
        }
        MediaObject media = getMedia();
        if (media == null) {
            return null;
        }
        // A clip's animations are read from the VideoOb that VideoObHelper gives for the media.
        VideoOb ob = VideoObHelper.initVideoOb(media);
        return mType == TYPE_GROUP ? ob.getGroupAnimInfo() : mType == TYPE_OUT ? ob.getOutAnimInfo() : ob.getInAnimInfo();
    }

    /** The sticker or clip takes its animation again, and the preview shows it. */
    private void apply() {
        if (mSticker != null) {
            // A sticker redraws its animation through its tracker against the editor's video.
            mSticker.trackerRefresh(mListener.getEditorVideo());
        } else {
            AnimInfo anim = getAnim();
            MediaObject media = getMedia();
            // The media takes only the in or out slot, so a group animation is set in the in slot,
            // with the AnimInfo's id and its new length.
            media.setAnimation(mType == TYPE_OUT ? TYPE_OUT : TYPE_IN, anim.getAnimId(), anim.getAnimDuration());
            media.refresh();
        }
        // The preview refreshes for both a sticker and a clip.
        mListener.getEditor().refresh();
    }

    @Override
    public int onBackPressed() {
        // Back hands over through onSure(false); nothing is rolled back, because each move was
        // applied when it was made.
        mListener.onSure(false);
        return -1;
    }
}
