/*
 * Runs a doodle editing panel for a video editor. The host activity, cast to VideoHandlerListener
 * in onAttach, supplies playback position, duration and the parameter handler, and a DoodleView
 * passed in through setDoodleView does the drawing. Each finished stroke calls addDoodle, which
 * saves the canvas to a temp file and either registers a GraffitiInfo or updates the one already
 * registered. Confirming or pressing back, and pausing on pad layouts, keeps or deletes the
 * result, then hides and resets the view. setDoodleView must run before onCreateView, because
 * initView and init use mDoodleView without a null check.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.ColorAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.ui.DoodleView;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.utils.PathUtils;

public class DoodleFragment extends BaseFragment {

    /**
     * Top of the stroke width range: the seek bar's 0–100 progress maps linearly onto 0 to this
     * value.
     */
    private final float MAX_STROKE_WIDTH = 25;
    private ImageView mEraser;
    private TextView mTvAlpha;
    private RecyclerView mRecyclerView;
    private ColorAdapter mColorAdapter;
    private TextView mTvReset;
    private VideoHandlerListener mListener;
    private DoodleView mDoodleView;
    private RadioButton rbRect;
    private RadioButton rbTriangle;
    private RadioButton rbFree;
    private GraffitiInfo mGraffitiInfo;
    /**
     * Set in onCreateView from the SDK UI config. It picks the layout, decides whether the undo
     * button is forced visible and whether onPause saves the work.
     */
    private boolean isPad = false;
    /**
     * Becomes true once the current GraffitiInfo has been passed to addGraffiti, so later strokes
     * call updateGraffiti and do not add it twice. init, onBackPressed and onPause clear it.
     */
    private boolean isAdd = false;

    private void addDoodle() {
        int cPos = mListener.getCurrentPosition();
        // Does nothing when the host refuses an addition at the current playhead position.
        if (!mListener.isCanAdd(cPos)) {
            return;
        }
        int dura = 3 * 1000;
        // The end time is three seconds after the playhead, capped before the theme's closing
        // segment. With duration 20000 and themeLast 2000, cPos 5000 gives min(8000, 18000) =
        // 8000, and cPos 17000 gives 18000.
        int temp = Math.min(cPos + dura, mListener.getDuration() - mListener.getParamHandler().getThemeLast());
        // The time range is fixed on the first stroke of a session. Later strokes keep that start
        // and end even if the playhead has moved.
        if (mGraffitiInfo == null) {
            mGraffitiInfo = new GraffitiInfo(cPos, (temp));
            mGraffitiInfo.setTimelineTo((temp));
        }
        final String tempFile = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
        // Every stroke writes the whole canvas to a new temp file and points the info at it, so
        // the saved image always holds all strokes so far.
        mDoodleView.save(tempFile);
        mGraffitiInfo.setPath(tempFile);
        mGraffitiInfo.createObject();
        if (!isAdd) {
            isAdd = true;
            mListener.getParamHandler().addGraffiti(mGraffitiInfo, true);
        } else {
            mListener.getParamHandler().updateGraffiti(mGraffitiInfo);
        }
    }

    private void init() {
        // Runs again each time the fragment is shown. It empties the canvas and clears the added
        // flag, so the next stroke goes through addGraffiti.
        isAdd = false;
        mDoodleView.reset();
        mDoodleView.setEditable(true);
        mDoodleView.setVisibility(View.VISIBLE);
    }

    private void initView() {

        mTvAlpha = $(R.id.tvColorAlphaPercent);
        ExtSeekBar2 sbAlpha = (ExtSeekBar2) $(R.id.sbSubtitleColorAlpha);
        sbAlpha.setHideBackground(false);
        sbAlpha.setHidePrompt();
        sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // setAlpha is also called directly, so the label and the view's alpha match the starting
        // progress of 10.
        sbAlpha.setProgress(10);
        setAlpha(10);

        ExtSeekBar2 sbStrokeWidth = (ExtSeekBar2) $(R.id.sbStrokeWdith);
        sbStrokeWidth.setHideBackground(false);
        sbStrokeWidth.setHidePrompt();
        // Turns the view's current width back into progress: a width of 5 gives 5 * 100 / 25 = 20.
        sbStrokeWidth.setProgress((int) (mDoodleView.getPaintWidth() * 100f / MAX_STROKE_WIDTH));
        sbStrokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mDoodleView != null) {
                    // Progress 40 gives a paint width of 25 * 40 / 100 = 10.
                    mDoodleView.setPaintWidth(MAX_STROKE_WIDTH * progress / 100f);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        rbRect = $(R.id.rb_doodle_rect);
        // The rectangle and arrow buttons switch to shape mode and turn the eraser off, both in
        // the view and on the eraser icon's selected state.
        rbRect.setOnClickListener(v -> {
            mDoodleView.setMode(DoodleView.MODE.GRAPH_MODE);
            mDoodleView.setGraphType(DoodleView.GRAPH_TYPE.RECT);
            mEraser.setSelected(false);
            mDoodleView.setEraser(false);
        });
        rbTriangle = $(R.id.rb_doodle_triangle);
        rbTriangle.setOnClickListener(v -> {
            mDoodleView.setMode(DoodleView.MODE.GRAPH_MODE);
            mDoodleView.setGraphType(DoodleView.GRAPH_TYPE.ARROW);
            mEraser.setSelected(false);
            mDoodleView.setEraser(false);
        });
        rbFree = $(R.id.rb_doodle_free);
        rbFree.setOnClickListener(v -> mDoodleView.setMode(DoodleView.MODE.DOODLE_MODE));
        mDoodleView.setMode(DoodleView.MODE.DOODLE_MODE);
        mDoodleView.setEditable(true);

        mRecyclerView = $(R.id.rvColor);
        mColorAdapter = new ColorAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mColorAdapter);
        mColorAdapter.setOnItemClickListener((OnItemClickListener<Integer>) (position, color) -> {
            mDoodleView.setPaintColor(color);
        });
        mEraser = $(R.id.iv_eraser);
        mEraser.setOnClickListener(new View.OnClickListener() {
            // The eraser's on/off state is kept in this listener object, not in the fragment.
            boolean isEraser = false;

            @Override
            public void onClick(View v) {
                if (!isEraser) {
                    isEraser = true;
                } else {
                    isEraser = false;
                }
                mDoodleView.setEraser(isEraser);
                mEraser.setSelected(isEraser);
            }
        });
        mTvReset = $(R.id.btnApplyAll);
        Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.btn_graffiti_revoke, null);
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        mTvReset.setCompoundDrawables(drawable, null, null, null);
        mTvReset.setText(getResources().getString(R.string.edit_undo));
        // On pad layouts the undo button keeps the visibility given in its layout.
        if (!isPad) {
            mTvReset.setVisibility(View.VISIBLE);
        }
        mTvReset.setOnClickListener(v -> {
            // Undoes one step and disables the button once nothing is left to undo. The onDraw
            // callback set in setDoodleView enables it again after the next stroke.
            mDoodleView.revoke();
            if (mDoodleView.getRevokeSize() == 0) {
                mTvReset.setEnabled(false);
            }
        });
    }

    public DoodleFragment() {
    }

    public static DoodleFragment newInstance() {
        return new DoodleFragment();
    }

    private void setAlpha(int alpha) {
        String percent = alpha + StringDecoder.decode("", "");
        if (mTvAlpha != null && mDoodleView != null) {
            mTvAlpha.setText(percent);
            // The seek bar sets transparency, not opacity: progress 10 gives a view alpha of 0.9,
            // and 100 makes it fully transparent.
            mDoodleView.setAlpha(1.0f - alpha / 100.f);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;

    }

    @Override
    public int onBackPressed() {
        // Without an attached listener nothing is saved or reset. Every path returns -1.
        if (mListener != null) {
            if (!mDoodleView.isEmpty()) {
                // A drawn canvas is saved once more. The editor object is updated only if the
                // info's id appears in the handler's graffiti list.
                if (mGraffitiInfo != null) {
                    final String tempFile = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
                    mDoodleView.save(tempFile);
                    mGraffitiInfo.setPath(tempFile);
                    mGraffitiInfo.createObject();
                    final ArrayList<GraffitiInfo> datas = mListener.getParamHandler().getGraffitiList();
                    for (int i = 0; i < datas.size(); i++) {
                        GraffitiInfo up = datas.get(i);
                        if (up.getId() == mGraffitiInfo.getId()) {
                            mListener.getEditorVideo().updateSubtitleObject(mGraffitiInfo.getLiteObject());
                            break;
                        }
                    }
                }
            } else {
                // An empty canvas removes the info that earlier strokes added and records a delete
                // step.
                if (mGraffitiInfo != null) {
                    mListener.getParamHandler().deleteGraffiti(mGraffitiInfo);
                    mListener.getParamHandler().onDeleteStep();
                }
                mGraffitiInfo = null;
            }
            mDoodleView.setVisibility(View.GONE);
            mDoodleView.reset();
            mListener.onSure(false);
            if (!isPad) {
                // mGraffitiInfo can only be non-null here when the canvas was not empty, so only a
                // saved doodle is passed to onSelectData.
                if (mGraffitiInfo != null) {
                    mListener.onSelectData(mGraffitiInfo.getId());
                }
            }
            mGraffitiInfo = null;
            isAdd = false;
            return -1;
        }
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.vemultitrack_fragment_edit_pad_doodle, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.vemultitrack_fragment_edit_doodle, container, false);
        }
        // The confirm button runs the same save-or-discard path as a back press.
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
        });
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_doodle);
        // initView must come before init, and both need mDoodleView to be set already.
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        // Only showing the fragment resets the canvas. Hiding it leaves the canvas as it is.
        if (!hide) {
            init();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pad layouts save or discard on pause. This repeats the back-press steps but skips
        // onSure and onSelectData.
        if (mListener != null && isPad) {

            if (!mDoodleView.isEmpty()) {
                if (mGraffitiInfo != null) {
                    final String tempFile = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
                    mDoodleView.save(tempFile);
                    mGraffitiInfo.setPath(tempFile);
                    mGraffitiInfo.createObject();
                    final ArrayList<GraffitiInfo> datas = mListener.getParamHandler().getGraffitiList();
                    for (int i = 0; i < datas.size(); i++) {
                        GraffitiInfo up = datas.get(i);
                        if (up.getId() == mGraffitiInfo.getId()) {
                            mListener.getEditorVideo().updateSubtitleObject(mGraffitiInfo.getLiteObject());
                            break;
                        }
                    }
                }
            } else {
                if (mGraffitiInfo != null) {
                    mListener.getParamHandler().deleteGraffiti(mGraffitiInfo);
                    mListener.getParamHandler().onDeleteStep();
                }
                mGraffitiInfo = null;
            }
            mDoodleView.setVisibility(View.GONE);
            mDoodleView.reset();
            mGraffitiInfo = null;
            isAdd = false;
        }
    }

    public void setDoodleView(DoodleView doodleView) {
        mDoodleView = doodleView;
        // The adapter exists only after initView. If the view is replaced after creation, it gets
        // the currently checked colour; otherwise the view keeps its own initial colour.
        if (mColorAdapter != null) {
            mDoodleView.setPaintColor(mColorAdapter.getItem(mColorAdapter.getChecked()));
        }
        mDoodleView.setOnDrawClick(new DoodleView.OnDrawClick() {
            @Override
            public void onDraw() {
                // Uses mTvReset, so a stroke must not happen before initView has run. Each stroke
                // enables undo and saves through addDoodle.
                mTvReset.setEnabled(true);
                addDoodle();
            }
        });
    }
}
