/*
 * Holds the check and click state shared by the editor's adapters. Subclasses read lastCheck when
 * binding, honour enableRepeatClick and call mOnItemClickListener, which is raw-typed so each
 * subclass can pass its own item type.
 */
package net.pelvovik.adapter;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import net.pelvovik.listener.OnItemClickListener;

/**
 * Root of the editor's list adapters: the checked position ({@link #lastCheck}), the item click listener and
 * whether clicking the checked item again reports a click.
 */
public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final String TAG = getClass().getSimpleName();
    /**
     * -1 means nothing is checked.
     */
    protected int lastCheck = -1;
    protected boolean enableRepeatClick = false;
    @SuppressWarnings("rawtypes")
    protected OnItemClickListener mOnItemClickListener;

    @SuppressWarnings("unchecked")
    public <T extends View> T $(View root, @IdRes int id) {
        // This is an unchecked cast, so the type the caller expects must match the view found, or
        // a ClassCastException follows where the result is used.
        return (T) root.findViewById(id);
    }

    public int getChecked() {
        return lastCheck;
    }

    /** Checks the item at {@code position} and redraws the changed rows. */
    public void setChecked(int position) {
        // Checking the position that is already checked does nothing, so no row is redrawn.
        if (lastCheck == position) {
            return;
        }
        int old = lastCheck;
        lastCheck = position;
        // Both the old and the new row are redrawn, each only if it lies within the current item
        // count, so -1, or an index left over after the list shrank, is skipped.
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public void setEnableRepeatClick(boolean enableRepeatClick) {
        this.enableRepeatClick = enableRepeatClick;
    }

    @SuppressWarnings("rawtypes")
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
