/*
 * Handles a tap on one subtitle animation row: a row whose download is pending ignores it;
 * otherwise the adapter marks the row checked and its item listener, if set, gets the position and
 * item.
 */
package net.dalrivio.publik.fragment.subtitle.adapter;

import android.view.View;

import net.dalrivio.publik.adapter.BaseRVAdapter;

public class ItemClickListener extends BaseRVAdapter<SubtitleAnimAdapter.SubtitleViewHolder>.PositionClickListener {
    public final SubtitleAnimAdapter adapter;

    public ItemClickListener(SubtitleAnimAdapter adapter) {
        adapter.super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.downloadingKeys.contains(String.valueOf(position)))
            return;
        adapter.setChecked(position);
        if (adapter.getItemClickListener() != null)
            adapter.getItemClickListener().onItemClick(position, adapter.getItem(position));
    }
}
