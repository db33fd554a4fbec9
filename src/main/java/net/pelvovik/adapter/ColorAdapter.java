/*
 * Presents a fixed palette of colors as selectable swatches and reports the chosen color int to
 * the item click listener. The palette is parsed once per adapter with Color.parseColor from
 * StringDecoder values, and each list position is an index into it. The selection lives in
 * lastCheck: it starts on the first swatch, moves when a swatch is tapped, and can be set from
 * outside by setColor, which maps a color value back to its index. Each holder keeps its click
 * listener in the view tag so binding can point it at the current position.
 */
package net.pelvovik.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.ui.ColorView;

public class ColorAdapter extends BaseRVAdapter<ColorAdapter.ItemHolder> {

    /**
     * Holds only the swatch view; static because it needs nothing from the adapter.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        ColorView mColorView;

        public ItemHolder(View itemView) {
            super(itemView);
            mColorView = itemView.findViewById(R.id.ivColor);
        }
    }

    /**
     * Palette in display order, parsed while the adapter is constructed; Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, so a bad entry makes construction
     * fail. Row i shows entry i, and if two entries were equal setColor would pick the lower
     * index.
     */
    private final int[] colorArr = {
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
            Color.parseColor(StringDecoder.decode("", "")),
    };

    /**
     * The first swatch starts selected, so a fresh list highlights row 0 before any tap or
     * setColor call.
     */
    public ColorAdapter() {
        lastCheck = 0;
    }

    /**
     * Returns the ARGB int at that index with no range check; an index outside the palette throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getItem(int position) {
        return colorArr[position];
    }

    @Override
    public int getItemCount() {
        return colorArr.length;
    }

    /**
     * Points the reused click listener at this row, then paints the swatch and marks it checked
     * only when it is the current selection.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        BaseItemClickListener baseItemClickListener = (BaseItemClickListener) holder.itemView.getTag();
        baseItemClickListener.setPosition(position);
        holder.mColorView.setColor(colorArr[position]);
        holder.mColorView.setChecked(lastCheck == position);
    }

    /**
     * The click handler has no repeat guard: each tap calls setChecked and then the listener with
     * the position and its color int, even on the swatch that is already selected.
     */
    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vemultitrack_item_color_layout, parent, false);
        BaseItemClickListener baseItemClickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                setChecked(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, getItem(position));
                }
            }
        };
        view.setOnClickListener(baseItemClickListener);
        view.setTag(baseItemClickListener);
        return new ItemHolder(view);
    }

    /**
     * Matches the stored int exactly, alpha included, and stops at the first hit. For example, a
     * color equal to colorArr[5] moves lastCheck to 5 and redraws every row.
     */
    public void setColor(int color) {
        int position = -1;
        for (int i = 0; i < colorArr.length; i++) {
            if (colorArr[i] == color) {
                position = i;
                break;
            }
        }
        // unknown colour: keep the current selection
        if (position < 0) {
            return;
        }
        lastCheck = position;
        notifyDataSetChanged();
    }
}
