/*
 * Keeps a list that is loaded page by page for a RecyclerView, plus one extra row at the end that
 * shows the load state. setList replaces the items for a first page, and addList appends a later
 * page; both record a FootLoading state. The footer always sits at position mList.size(), which
 * getItemCount and getItemViewType rely on. Subclasses build the item holders and call
 * createFootHolder and updateFooter for TYPE_FOOT. setLoadingStatue refreshes only the footer with
 * PAYLOAD_FOOT, so a subclass can rebind it without redrawing the items.
 */
package net.pelvovik.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;

/**
 * A list loaded page by page: the items (view type {@link #TYPE_ITEM}) then a footer row that shows whether a
 * page is loading, more can be loaded, or everything is loaded.
 */
public abstract class BasePageAdapter<T> extends BaseRVAdapter<BasePageAdapter.ItemHolder> {

    public enum FootLoading {
        /** More pages can be loaded. */
        LOADING,
        /** A page is loading. */
        LOADING_ING,
        /** Every page is loaded. */
        LOADING_END
    }

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOT = 1;
    /** Payload of a footer refresh. */
    public static final int PAYLOAD_FOOT = 3;

    protected final List<T> mList = new ArrayList<>();
    /**
     * Starts as LOADING, so an empty list shows the "more" footer until a page arrives.
     */
    protected FootLoading mLoadingStatue = FootLoading.LOADING;

    /** Every row's holder. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** The footer's holder. */
    public static class FootHolder extends ItemHolder {
        public final ProgressBar mProgressBar;
        public final TextView mTvState;

        public FootHolder(@NonNull View itemView, ProgressBar progressBar, TextView state) {
            super(itemView);
            mProgressBar = progressBar;
            mTvState = state;
        }
    }

    /** The first page: replaces the items. */
    public void setList(List<T> list, FootLoading state) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mLoadingStatue = state;
        // A full refresh, because the old and new item counts are unrelated.
        notifyDataSetChanged();
    }

    /** A next page: appends the items. */
    public void addList(List<T> list, FootLoading state) {
        // The insert starts at the old size, which was the footer's position, so the footer moves
        // below the new rows: with 10 items, 5 new ones fill 10..14 and the footer goes to 15.
        int start = mList.size();
        if (list != null) {
            mList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
        // Runs after the insert, so mList.size() already points at the footer's new position.
        setLoadingStatue(state);
    }

    public List<T> getList() {
        return mList;
    }

    public FootLoading getLoadingStatue() {
        return mLoadingStatue;
    }

    public void setLoadingStatue(FootLoading state) {
        mLoadingStatue = state;
        // The footer sits at index mList.size(); the payload lets a holder update only its state.
        notifyItemChanged(mList.size(), PAYLOAD_FOOT);
    }

    @Override
    public int getItemCount() {
        // One more than the item count for the footer, so even an empty list has one row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mList.size() ? TYPE_ITEM : TYPE_FOOT;
    }

    public FootHolder createFootHolder(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * parent.getResources().getDisplayMetrics().density)));
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        TextView textView = new TextView(parent.getContext());
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(textView);
        return new FootHolder(layout, progressBar, textView);
    }

    public void updateFooter(FootHolder holder, FootLoading state) {
        // The spinner shows only while a page loads; LOADING, like any other state that is not
        // loading or ended, falls through to the "more" text.
        holder.mProgressBar.setVisibility(state == FootLoading.LOADING_ING ? View.VISIBLE : View.GONE);
        if (state == FootLoading.LOADING_ING) {
            holder.mTvState.setText(R.string.editorcore_page_loading);
        } else if (state == FootLoading.LOADING_END) {
            holder.mTvState.setText(R.string.editorcore_page_end);
        } else {
            holder.mTvState.setText(R.string.editorcore_page_more);
        }
    }
}
