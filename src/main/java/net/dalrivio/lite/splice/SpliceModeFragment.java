/*
 * Offers two panels in one layout: a horizontal list of splice modes and a radio group of frame
 * proportions, with showRecycler choosing which one is visible. Picking a mode calls bindItems on
 * the host's EditorCallback with its position, and each proportion button calls onProportion with
 * a fixed ratio. When the view is created, the button matching the host's current proportion is
 * checked. The mode list must be supplied through setList before onCreateView, because the adapter
 * is built from it then.
 */
package net.dalrivio.lite.splice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.dalrivio.lite.R;
import net.dalrivio.lite.adapter.SpliceModeAdapter;
import net.dalrivio.publik.fragment.BaseFragment;

import app.media.model.MediaGroup;
import listener.OnItemClickListener2;

import app.animation.EditorCallback;

/**
 * 选择拼接模式 、 画面比例界面
 */
public class SpliceModeFragment extends BaseFragment {

    public static SpliceModeFragment newInstance() {
        Bundle args = new Bundle();
        SpliceModeFragment fragment = new SpliceModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public RecyclerView recyclerView;
    public SpliceModeAdapter adapter;
    public List<MediaGroup> modes;
    public EditorCallback callback;
    /**
     * Defaults to showing the mode list; it may be set before the view exists and is then applied
     * in onCreateView.
     */
    public boolean showRecycler = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (EditorCallback) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_splice_style_layout, container, false);
        recyclerView = (RecyclerView) $(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the list reference currently held in modes and the host's checked mode
        // index; setList only replaces the field and does not update an adapter that is already
        // built.
        adapter = new SpliceModeAdapter(modes, callback.getCheckedModeIndex(), Glide.with(this), context);
        adapter.setOnItemClickListener((OnItemClickListener2<MediaGroup>) this::onModeSelected);
        recyclerView.setAdapter(adapter);
        if (showRecycler) {
            $(R.id.recyclerView).setVisibility(View.VISIBLE);
            $(R.id.rgProportion).setVisibility(View.GONE);
        } else {
            $(R.id.recyclerView).setVisibility(View.GONE);
            $(R.id.rgProportion).setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup group = (RadioGroup) $(R.id.rgProportion);
        $(R.id.rbProportion34).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onProportion(ratio34);
            }
        });
        $(R.id.rbProportion1x1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onProportion(1.0F);
            }
        });
        $(R.id.rbProportion43).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onProportion(ratio43);
            }
        });
        $(R.id.rbProportion169).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onProportion(ratio169);
            }
        });
        $(R.id.rbProportion916).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onProportion(ratio916);
            }
        });
        // Exact float comparison matches only when the host returns the very value passed earlier,
        // such as 4F / 3F; any other proportion leaves no button checked.
        if (callback.getProportion() == ratio34) {
            group.check(R.id.rbProportion34);
        } else if (callback.getProportion() == 1.0F) {
            group.check(R.id.rbProportion1x1);
        } else if (callback.getProportion() == ratio43) {
            group.check(R.id.rbProportion43);
        } else if (callback.getProportion() == ratio169) {
            group.check(R.id.rbProportion169);
        } else if (callback.getProportion() == ratio916) {
            group.check(R.id.rbProportion916);
        }
    }

    /**
     * 选择拼接模式
     */
    private void onModeSelected(int position, MediaGroup mode) {
        // Forwards the tapped position and group unchanged to the host.
        callback.bindItems(position, mode);
    }

    public void setList(List<MediaGroup> modes) {
        this.modes = modes;
    }

    @Override
    public void recycle() {
        super.recycle();
        // Clears the list in place, which also empties the list the caller passed to setList,
        // since only the reference was stored; the field is then dropped.
        if (modes != null) {
            modes.clear();
            modes = null;
        }
    }

    public void setShowRecycler(boolean showRecycler) {
        this.showRecycler = showRecycler;
        // Before onCreateView there is no view to update, so the flag is only stored for
        // onCreateView to apply.
        if (recyclerView == null) {
            return;
        }
        if (showRecycler) {
            $(R.id.recyclerView).setVisibility(View.VISIBLE);
            $(R.id.rgProportion).setVisibility(View.GONE);
        } else {
            $(R.id.recyclerView).setVisibility(View.GONE);
            $(R.id.rgProportion).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ratios sent to onProportion: 3:4 is 0.75, 4:3 about 1.333, 16:9 about 1.778 and 9:16 is
     * 0.5625.
     */
    public final float ratio34 = 0.75F;
    public final float ratio43 = 4F / 3F;
    public final float ratio169 = 16F / 9F;
    public final float ratio916 = 9F / 16F;
}
