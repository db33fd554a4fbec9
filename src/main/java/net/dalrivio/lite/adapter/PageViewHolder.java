/*
 * The common holder type of a paged list, so one adapter can return both item rows and the footer
 * holder.
 */
package net.dalrivio.lite.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a paged list ({@link BasePageAdapter}): an item or the footer.
 */
public class PageViewHolder extends RecyclerView.ViewHolder {

    public PageViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
