/*
 * Shows undo and redo steps as one list: first the undo entries in the given order, then the
 * reductionList entries in reverse. Positions below mUndoList.size() map to undo entries, drawn
 * with mColorN and a checked box. Higher positions map into mReductionList, drawn with mColorP and
 * an unchecked box. Clicks go through a per-holder listener whose position is set on each bind,
 * and they report only that position.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.listener.OnItemClickListener;

public class StepAdapter extends BaseRVAdapter<StepAdapter.UndoHolder> {
    private final ArrayList<String> mUndoList = new ArrayList<>();
    /**
     * Stored in reverse of the order given to addAll.
     */
    private final ArrayList<String> mReductionList = new ArrayList<>();
    private final int mColorN, mColorP;

    public StepAdapter(Context context) {
        mColorN = ContextCompat.getColor(context, R.color.white);
        mColorP = ContextCompat.getColor(context, R.color.step_popup);
    }

    /**
     * Both lists are replaced, and null or empty input leaves that part empty. lastCheck is not
     * reset here.
     */
    public void addAll(ArrayList<String> undoList, ArrayList<String> reductionList) {
        this.mUndoList.clear();
        mReductionList.clear();
        if (undoList != null && undoList.size() > 0) {
            mUndoList.addAll(undoList);
        }
        if (reductionList != null && reductionList.size() > 0) {
            // E.g. ["a","b","c"] is stored as ["c","b","a"], so the last given redo entry comes
            // right after the undo entries.
            for (int i = reductionList.size() - 1; i >= 0; i--) {
                mReductionList.add(reductionList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull UndoHolder holder, int position) {
        ((BaseItemClickListener) (holder.itemView.getTag())).setPosition(position);
        String str;
        // E.g. with 2 undo and 3 redo entries, position 3 reads mReductionList.get(1).
        if (position < mUndoList.size()) {
            str = mUndoList.get(position);
            holder.mBtnStep.setTextColor(mColorN);
            holder.mCbUndo.setChecked(true);
        } else {
            str = mReductionList.get(position - mUndoList.size());
            holder.mBtnStep.setTextColor(mColorP);
            holder.mCbUndo.setChecked(false);
        }
        holder.mBtnStep.setText(str);
    }

    @NonNull
    @Override
    public UndoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_undo, parent, false);
        BaseItemClickListener itemClickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Repeat taps on the last clicked position are ignored. Binding here never reads
                // lastCheck, so it only serves to block those repeats. The callback gets null in
                // place of an item.
                if (lastCheck != position) {
                    lastCheck = position;
                    notifyDataSetChanged();
                    OnItemClickListener listener = mOnItemClickListener;
                    if (listener != null) {
                        listener.onItemClick(position, null);
                    }
                }
            }
        };
        view.setOnClickListener(itemClickListener);
        view.setTag(itemClickListener);
        return new UndoHolder(view);
    }

    @Override
    public int getItemCount() {
        // Undo rows come first, then redo rows.
        return mUndoList.size() + mReductionList.size();
    }

    public static class UndoHolder extends RecyclerView.ViewHolder {
        TextView mBtnStep;
        CheckBox mCbUndo;

        public UndoHolder(@NonNull View itemView) {
            super(itemView);
            mBtnStep = itemView.findViewById(R.id.tv_step);
            mCbUndo = itemView.findViewById(R.id.cb_undo);
        }
    }
}
