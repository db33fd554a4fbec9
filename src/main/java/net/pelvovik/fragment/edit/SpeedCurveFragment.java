/*
 * Lets the user give a video clip a speed curve, either picked from a list or drawn by hand.
 * onCreateView keeps the target only if it is a video, reads its current CurveInfo from its
 * VideoOb as both the current and the opened curve, then fills the list from the view model. A
 * list pick, a reset or a drawn curve each end in setPoints. setPoints turns the curve into engine
 * points, stores them and the CurveInfo on the media, updates the shown length and asks the editor
 * to rebuild the track at the current time.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.SpeedCurvePoint;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.adapter.SpeedCurveAdapter;
import net.pelvovik.databinding.FragmentEditSpeedCurveBinding;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CurveInfo;
import net.pelvovik.model.SpeedCurveInfo;
import net.pelvovik.utils.helper.VideoObHelper;
import net.pelvovik.vm.SpeedCurveFragmentViewModel;

/**
 * The speed curve of the current video clip: a curve of the list ({@link SpeedCurveFragmentViewModel}: the
 * original speed, then the curves of an asset whose name is hidden, so none shows), or a curve of one's own: "define"
 * opens the curve's points, each dragged to its speed. The clip takes the points and the editor its new length. A
 * picture has no speed (the panel is masked).
 */
public class SpeedCurveFragment extends BaseFragment {

    /** The points a curve of one's own starts from: normal speed throughout. */
    private static final SpeedCurvePoint[] FLAT = {new SpeedCurvePoint(0, 1), new SpeedCurvePoint(0.25f, 1),
            new SpeedCurvePoint(0.5f, 1), new SpeedCurvePoint(0.75f, 1), new SpeedCurvePoint(1, 1)};

    private VideoHandlerListener mListener;
    private FragmentEditSpeedCurveBinding mBinding;
    private SpeedCurveFragmentViewModel mViewModel;
    private MediaObject mMedia;
    /**
     * The curve now on the clip or last picked; null means the original speed.
     */
    private CurveInfo mCurve;
    /** The curve the panel opened with: reset goes back to it. */
    private CurveInfo mOpened;

    public static SpeedCurveFragment newInstance() {
        return new SpeedCurveFragment();
    }

    /** The media the panel acts on: the selected PiP's (none set: the current clip's). */
    public void setMediaObject(MediaObject media) {
        mMedia = media;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentEditSpeedCurveBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        MediaObject media = mMedia != null ? mMedia : EditActivity.firstMedia(mListener.getCurrentScene());
        // For a picture or no media, mMedia becomes null and the panel is masked.
        mMedia = media != null && media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE ? media : null;
        mBinding.mask.setVisibility(mMedia == null ? View.VISIBLE : View.GONE);
        // The point editor stays hidden until define is tapped.
        mBinding.rlEdit.setVisibility(View.GONE);
        // Both fields start as the same object, so reset brings back the curve the clip had on
        // opening; they are null when there is no media or no curve.
        mCurve = mOpened = mMedia != null ? VideoObHelper.initVideoOb(mMedia).getCurveInfo() : null;
        showDuration();

        SpeedCurveAdapter adapter = new SpeedCurveAdapter(Glide.with(this), getContext());
        adapter.setOnItemClickListener((position, item) -> {
            // A list item is taken as a CurveInfo; one with no points gives null, which restores
            // the original speed.
            mCurve = (CurveInfo) item;
            setPoints(points(mCurve));
        });
        mBinding.rvCurve.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.rvCurve.setAdapter(adapter);
        mViewModel = new ViewModelProvider(this).get(SpeedCurveFragmentViewModel.class);
        mViewModel.getLiveData().observe(getViewLifecycleOwner(), list -> {
            // Each list delivery is added from position 0, and the current curve is marked by its
            // id; a drawn curve carries id -1.
            adapter.addData(list, 0);
            if (mCurve != null) {
                adapter.setCheck(mCurve.getId());
            }
        });
        mViewModel.load();

        mBinding.btnDefine.setOnClickListener(v -> {
            SpeedCurvePoint[] points = points(mCurve);
            // The editor opens on the current curve's points, or on FLAT when there are none.
            mBinding.scvCurve.setPoints(points != null ? points : FLAT);
            mBinding.rlEdit.setVisibility(View.VISIBLE);
        });
        mBinding.btnReset.setOnClickListener(v -> {
            // Reset returns to the opened curve. When there was none, the editor shows FLAT while
            // the clip gets null, its original speed.
            mCurve = mOpened;
            SpeedCurvePoint[] points = points(mCurve);
            mBinding.scvCurve.setPoints(points != null ? points : FLAT);
            setPoints(points);
        });
        mBinding.scvCurve.setListener(points -> {
            // A drawn curve becomes a new CurveInfo with id -1, named by the menu string, with its
            // points copied by the view model.
            mCurve = new CurveInfo(-1, getString(R.string.edit_menu_speed_curve), -1,
                    mViewModel.copy(Arrays.asList(points)));
            setPoints(points);
        });
        return mRoot;
    }

    /** The points of {@code curve}; null for none (the original speed). */
    private static SpeedCurvePoint[] points(CurveInfo curve) {
        // Each SpeedCurveInfo maps to one point of time ratio and speed. A missing or empty list
        // returns null.
        List<SpeedCurveInfo> list = curve != null ? curve.getList() : null;
        if (list == null || list.isEmpty()) {
            return null;
        }
        SpeedCurvePoint[] points = new SpeedCurvePoint[list.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = new SpeedCurvePoint(list.get(i).getTimeRatio(), list.get(i).getSpeed());
        }
        return points;
    }

    /** The clip plays along {@code points} (null: at its own speed); the editor rebuilds the track. */
    private void setPoints(SpeedCurvePoint[] points) {
        // Nothing is written when the clip is not a video.
        if (mMedia == null) {
            return;
        }
        mListener.onVideoPause();
        // The media gets a fresh ArrayList of the points; null clears the curve.
        mMedia.setSpeed(points != null ? new ArrayList<>(Arrays.asList(points)) : null);
        // The CurveInfo is kept on the media's VideoOb only when there are points; otherwise null
        // is stored.
        VideoObHelper.initVideoOb(mMedia).setCurveInfo(points != null ? mCurve : null);
        showDuration();
        // The editor rebuilds the track at the current index time, because the clip's length has
        // changed.
        mListener.onSpeed(true, mListener.getIndexTime());
    }

    private void showDuration() {
        if (mMedia != null) {
            // Length in seconds with one decimal: 12.345 shows as 12.3s.
            mBinding.tvDuration.setText(String.format(Locale.US, "%.1fs", mMedia.getDuration()));
        }
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
