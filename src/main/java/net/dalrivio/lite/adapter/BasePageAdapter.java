/*
 * Base adapter for a list filled page by page. getItemCount and getItemViewType put the data rows
 * first and a single footer row at position dataList.size(); createFooterHolder builds that row
 * and bindFooter shows footerState in it. setData replaces the data and redraws everything, while
 * addData appends and then refreshes only the footer, and setFootLoading changes only the footer.
 * Subclasses handle the item rows, the click listener is kept in listener, and the footer always
 * sits at the index equal to the data size.
 */
package net.dalrivio.lite.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener2;
import net.dalrivio.lite.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;

/**
 * A list loaded page by page: the items (view type 0) then one footer row (view type 1) that
 * shows whether a page is loading, more can be loaded, or all is loaded.
 */
public abstract class BasePageAdapter<T> extends BaseRVAdapter<PageViewHolder> {

    public enum FootLoading {
        /** More pages can be loaded. */
        LOADING,
        /** A page is loading. */
        LOADING_ING,
        /** Every page is loaded. */
        LOADING_END
    }

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public final List<T> dataList = new ArrayList<>();
    /**
     * Read by bindFooter when the footer is bound; every setter that changes it also notifies the
     * footer position.
     */
    public FootLoading footerState = FootLoading.LOADING;
    public OnItemClickListener2 listener;

    @Override
    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        super.setOnItemClickListener(itemClickListener);
        // Also kept here so subclasses can reach the listener after passing it to the base
        // adapter.
        this.listener = itemClickListener;
    }

    /** The first page: replaces the items. */
    public void setData(List<T> list, boolean hasMore) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // hasMore false means no more pages, so the footer then shows the end text.
        footerState = hasMore ? FootLoading.LOADING : FootLoading.LOADING_END;
        notifyDataSetChanged();
    }

    /** A next page: appends the items. */
    public void addData(List<T> list, boolean hasMore) {
        // The old size is where the new rows start. For example, with 20 items and a page of 10,
        // rows 20 to 29 are inserted and the footer moves to 30.
        int start = dataList.size();
        if (list != null) {
            dataList.addAll(list);
        }
        footerState = hasMore ? FootLoading.LOADING : FootLoading.LOADING_END;
        // An empty page inserts no rows, but the footer is still refreshed because its state may
        // have changed to the end.
        if (list != null && !list.isEmpty()) {
            notifyItemRangeInserted(start, list.size());
        }
        // Position dataList.size() is the footer after the append. The payload makes this a
        // partial change of that row rather than a full rebind.
        notifyItemChanged(dataList.size(), 3);
    }

    public void setFootLoading(FootLoading state) {
        footerState = state;
        // The footer is always at index dataList.size(), so only that row is refreshed.
        notifyItemChanged(dataList.size(), 3);
    }

    public void setFootState(FootLoading state) {
        setFootLoading(state);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, which is present even when there is no data.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < dataList.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    public FooterViewHolder createFooterHolder(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * parent.getResources().getDisplayMetrics().density)));
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        TextView textView = new TextView(parent.getContext());
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(textView);
        return new FooterViewHolder(layout, progressBar, textView);
    }

    public void bindFooter(FooterViewHolder holder, FootLoading state) {
        // The spinner shows only while a page is loading; the text below gives each state its own
        // message.
        holder.progressBar.setVisibility(state == FootLoading.LOADING_ING ? View.VISIBLE : View.GONE);
        if (state == FootLoading.LOADING_ING) {
            holder.textView.setText(R.string.veliteuisdk_page_loading);
        } else if (state == FootLoading.LOADING_END) {
            holder.textView.setText(R.string.veliteuisdk_page_end);
        } else {
            holder.textView.setText(R.string.veliteuisdk_page_more);
        }
    }
}
