/*
 * Shows one slider row for each AdjustMenu the listener supplies, and writes slider positions back
 * into those menus as values from 0 to 1. Every change the user makes while dragging is reported
 * as a preview. Letting go reports the value once more with preview false. The listener must be
 * set before the view is created, because loadList fills the rows from it then. Both the confirm
 * button and back press call onSure.
 */
package net.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.pelvovik.databinding.FragmentEditAdjustBinding;
import net.pelvovik.databinding.ItemAdjustBinding;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.model.AdjustMenu;

/**
 * The parameters of an effect, one slider a row: the host gives the rows ({@link OnAdjustListener#getMenuList()}) and
 * gets each change; a value runs from 0 to 1 on its slider.
 */
public class AdjustFragment extends BaseFragment {

    /** Slider steps of the 0..1 range. */
    static final int STEPS = 100;

    public interface OnAdjustListener {
        void onSure();

        ArrayList<AdjustMenu> getMenuList();

        /** {@code preview}: the slider is still moving; false once it is let go. */
        void onChange(AdjustMenu data, boolean preview);

        void onReset();
    }

    private OnAdjustListener mListener;
    /**
     * The rows' own list, but the AdjustMenu objects in it are the listener's, so change() writes
     * straight into them.
     */
    private final ArrayList<AdjustMenu> mList = new ArrayList<>();
    private RecyclerView.Adapter<RowHolder> mAdapter;

    public static AdjustFragment newInstance() {
        return new AdjustFragment();
    }

    public void setListener(OnAdjustListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentEditAdjustBinding binding = FragmentEditAdjustBinding.inflate(inflater, container, false);
        mRoot = binding.getRoot();
        binding.btnSure.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
        });
        binding.btnReset.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onReset();
                // Rows are reloaded after onReset so the sliders show the values the listener
                // gives now.
                loadList();
            }
        });
        mAdapter = new RecyclerView.Adapter<RowHolder>() {
            @NonNull
            @Override
            public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RowHolder(ItemAdjustBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RowHolder holder, int position) {
                holder.bind(mList.get(position));
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        binding.rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvData.setAdapter(mAdapter);
        loadList();
        return mRoot;
    }

    private void loadList() {
        mList.clear();
        // A missing listener or a null list leaves the rows empty.
        if (mListener != null && mListener.getMenuList() != null) {
            mList.addAll(mListener.getMenuList());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** A slider position for a parameter value (clamped to 0..1). */
    static int toProgress(float value) {
        // Clamped and rounded: 0.337 gives 34, -1 gives 0 and 1.5 gives 100.
        return Math.round(Math.max(0f, Math.min(1f, value)) * STEPS);
    }

    @Override
    public int onBackPressed() {
        // Back confirms, like the sure button, instead of discarding.
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }

    class RowHolder extends RecyclerView.ViewHolder {
        private final ItemAdjustBinding mBinding;
        private AdjustMenu mMenu;

        RowHolder(ItemAdjustBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The maximum is fixed at STEPS, so a progress maps to a value by dividing by 100.
            mBinding.seekBar.setMax(STEPS);
            mBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user changes are passed on; setProgress in bind also fires this
                    // callback and would otherwise report values nobody changed.
                    if (fromUser) {
                        change(progress, true);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The final value goes out on release even when it matches the last preview.
                    change(seekBar.getProgress(), false);
                }
            });
        }

        void bind(AdjustMenu menu) {
            // Holders are reused across rows, so the menu is rebound each time and change() writes
            // into whichever menu the row now shows.
            mMenu = menu;
            mBinding.tvName.setText(menu.getName());
            mBinding.seekBar.setProgress(toProgress(menu.getValue()));
        }

        private void change(int progress, boolean preview) {
            if (mMenu == null || mListener == null) {
                return;
            }
            // A progress of 34 becomes 0.34.
            mMenu.setValue(progress * 1f / STEPS);
            mListener.onChange(mMenu, preview);
        }
    }
}
