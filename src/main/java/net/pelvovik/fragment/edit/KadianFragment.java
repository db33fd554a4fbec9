/*
 * Marks beat points on a song. The song's beats are split into automatic points and hand-set
 * points. The add button toggles a point at the play position, and the clear switch empties both
 * lists. Every change pauses playback, writes both lists back to the sound, redraws the beat view
 * and tells the host through onKadian. setSoundInfo must be called before the view is created,
 * since the add button reads mSound.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.pelvovik.databinding.FragmentEditKadianBinding;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.SoundInfo;

/**
 * Beat points of a song (A5): "add" marks the play position on the song, or takes away the point marked there;
 * "clear" takes every point away. The points are kept in the song's own time ({@link SoundInfo#setTimeList}) and
 * {@link net.pelvovik.ui.edit.KadianView} shows them.
 */
public class KadianFragment extends BaseFragment {

    /** A point this close to the play position (seconds) counts as marked there. */
    private static final float NEAR = 0.05f;

    private VideoHandlerListener mListener;
    private FragmentEditKadianBinding mBinding;
    private SoundInfo mSound;
    private final ArrayList<Float> mTimeList = new ArrayList<>();
    /**
     * Automatic points, kept apart from the hand-set ones in mTimeList.
     */
    private final ArrayList<Float> mAutoTimeList = new ArrayList<>();

    public static KadianFragment newInstance() {
        return new KadianFragment();
    }

    /** The song whose beats are marked. */
    public void setSoundInfo(SoundInfo sound) {
        mSound = sound;
        // Beats already in the automatic list are not copied again as hand-set points.
        mAutoTimeList.addAll(sound.getAutoTimeList());
        for (Float time : sound.getBeatList()) {
            if (!mAutoTimeList.contains(time)) {
                mTimeList.add(time);
            }
        }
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
        mBinding = FragmentEditKadianBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        // Taps on the beat view are ignored.
        mBinding.kadian.setOnTimeSelectListener((have, time) -> {
        });
        show();
        mBinding.addKaDian.setOnClickListener(v -> {
            // Play position in song time, in seconds: position 12000 ms, song start 10000 ms and
            // trim start 3000 ms give 5.0.
            float time = (mListener.getCurrentPosition() - mSound.getStart() + mSound.getTrimStart()) / 1000f;
            // The non-short-circuit | runs both removals, so a press near a point clears it from
            // whichever list holds it. Only a press with nothing nearby adds a point.
            boolean removed = remove(mTimeList, time) | remove(mAutoTimeList, time);
            if (!removed) {
                mTimeList.add(time);
            }
            apply();
        });
        mBinding.swClears.setOnCheckedChangeListener((button, checked) -> {
            // Only turning the switch on clears the points; turning it off does nothing.
            if (checked) {
                mTimeList.clear();
                mAutoTimeList.clear();
                apply();
            }
        });
        return mRoot;
    }

    /** Takes the points near {@code time} out of {@code list}; whether there was one. */
    private static boolean remove(ArrayList<Float> list, float time) {
        // With NEAR at 0.05, a press at 5.0 removes a point at 4.97 but not one at 4.94.
        return list.removeIf(point -> Math.abs(point - time) < NEAR);
    }

    private void show() {
        mBinding.kadian.setTimeList(mTimeList);
        mBinding.kadian.setAutoTimeList(mAutoTimeList);
        mBinding.kadian.setPosition(mListener.getCurrentPosition());
    }

    private void apply() {
        mListener.onVideoPause();
        // Empty lists go to the sound as null.
        mSound.setTimeList(mTimeList.isEmpty() ? null : mTimeList, mAutoTimeList.isEmpty() ? null : mAutoTimeList, 1f);
        show();
        mListener.onKadian();
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
