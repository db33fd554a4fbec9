/*
 * Row click handler for CoverStickerDataAdapter. It ignores a repeat tap on the checked row unless
 * enableRepeatClick is set; otherwise it checks the row and passes that row's style to the
 * adapter's itemClickListener.
 */
package net.dalrivio.publik.adapter;

import android.view.View;

public class CoverStickerItemClick extends BaseRVAdapter<CoverStickerDataAdapter.StickerViewHolder>.PositionClickListener {
    public final CoverStickerDataAdapter adapter;

    public CoverStickerItemClick(CoverStickerDataAdapter adapter) {
        // The qualified super call ties this inner listener class to the given adapter instance.
        adapter.super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.enableRepeatClick || adapter.checked != position) {
            adapter.setChecked(position);
            if (null != adapter.itemClickListener) {
                adapter.itemClickListener.onItemClick(position, adapter.getStyle(position));
            }
        }
    }
}
