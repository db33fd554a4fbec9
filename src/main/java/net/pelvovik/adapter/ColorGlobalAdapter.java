/*
 * Shows a fixed palette of colors as swatches in a RecyclerView and tracks which one is selected.
 * The constructor picks one of two built-in palettes and sets the initial selection, and each
 * item's position is its index in that palette. A view holder's click listener is created once,
 * stored as the view's tag and retargeted on every bind, so a click reports the current position
 * and its color. setColor lets outside code move the selection to a color instead of a position.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.ui.ColorView;

/**
 * The selection index lastCheck and the listener field mOnItemClickListener belong to
 * BaseRVAdapter; this class reads and writes them but does not declare them.
 */
public class ColorGlobalAdapter extends BaseRVAdapter<ColorGlobalAdapter.ItemHolder> {
    /**
     * The palette is chosen once in the constructor and never changes, so its length is the item
     * count and an adapter position is a direct index into it.
     */
    private final int[] colorArr;
    /**
     * Chooses the ColorView shape for every holder this adapter creates; it is final, so all
     * swatches share one shape.
     */
    private final boolean isCircle;
    /**
     * Selects the first palette and makes position 0 render as the "none" swatch; when false,
     * setNone is never called on any swatch.
     */
    private final boolean isNone;

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
     * palette entry fails here at construction rather than while binding.
     */
    public ColorGlobalAdapter(boolean isCircle, boolean isNone) {
        this.isCircle = isCircle;
        this.isNone = isNone;
        if (isNone) {
            // Palette used when isNone is set; its entry 0 is drawn as the "none" swatch, but
            // getItem and click callbacks still return that entry's stored color int.
            colorArr = new int[]{
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
            };
        } else {
            // Palette used when isNone is false, where position 0 is an ordinary color swatch.
            colorArr = new int[]{
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")),
            };
        }
        // Preselects position 0; with isNone that is the "none" swatch, otherwise the first
        // ordinary color.
        lastCheck = 0;
    }

    /**
     * The int argument is RecyclerView's view type; this adapter has one item type, so it is
     * ignored and only the inflated layout and shape matter.
     */
    @Override
    @NonNull
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vemultitrack_item_color, viewGroup, false);
        // One listener per created view; reading its position at click time, not capturing a
        // position here, keeps clicks correct after the holder is recycled for another item.
        BaseItemClickListener onClickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The selection is updated through the base class before the outside listener
                // hears about the click, so the listener is called after the new position is
                // recorded.
                ColorGlobalAdapter.this.setChecked(this.position);
                if (mOnItemClickListener != null) {
                    // The listener receives both the position and the color int at that position,
                    // e.g. a click on position 2 passes 2 and colorArr[2].
                    mOnItemClickListener.onItemClick(this.position, getItem(this.position));
                }
            }
        };
        view.setOnClickListener(onClickListener);
        // Stores the listener so onBindViewHolder can find it; if anything replaces this tag, the
        // cast there fails.
        view.setTag(onClickListener);
        // Rectangle is the default; isCircle switches every swatch to Circle.
        ColorView.MODE mode = ColorView.MODE.Rectangle;
        if (isCircle) {
            mode = ColorView.MODE.Circle;
        }
        return new ItemHolder(view, mode);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {
        // Retargets the shared listener to the position being bound, since a recycled holder may
        // now show a different item.
        BaseItemClickListener baseItemClickListener = (BaseItemClickListener) itemHolder.itemView.getTag();
        baseItemClickListener.setPosition(position);
        // Position indexes the palette directly, which is why getItemCount must equal the array
        // length.
        itemHolder.mColorView.setColor(colorArr[position]);
        // Position 0 is flagged as "none" and every other position is cleared, so a recycled
        // holder does not carry the flag to a new position.
        if (isNone) {
            itemHolder.mColorView.setNone(position == 0);
        }
        // Recomputed on every bind so a recycled swatch never keeps a stale checked state from its
        // previous item.
        itemHolder.mColorView.setChecked(lastCheck == position);
    }

    @Override
    public int getItemCount() {
        // Fixed for the adapter's life, because the palette array is final.
        return colorArr.length;
    }

    /**
     * Caches the ColorView lookup so binding does not call findViewById again.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        ColorView mColorView;

        public ItemHolder(View itemView, ColorView.MODE mode) {
            super(itemView);
            // The item layout must contain a ColorView with id ivColor; otherwise the cast fails
            // or setMode throws a NullPointerException.
            mColorView = itemView.findViewById(R.id.ivColor);
            // The shape is set once at creation, as isCircle cannot change afterwards.
            mColorView.setMode(mode);
        }
    }

    /**
     * Selects the palette entry equal to the given color int by a linear scan; for example, if
     * color equals colorArr[3], lastCheck becomes 3 and the list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setColor(int color) {
        int i;
        for (i = 0; i < colorArr.length; i++) {
            if (colorArr[i] == color) {
                // Stops at the first match, so when a color appears more than once the lowest
                // index is selected.
                break;
            }
        }
        // A color outside the palette leaves the selection unchanged.
        if (i >= colorArr.length) {
            return;
        }
        // The index is written directly rather than through setChecked, and no item click callback
        // is fired for this change.
        lastCheck = i;
        // A full refresh redraws both the previously checked and the newly checked swatch, since
        // only lastCheck records which was checked.
        notifyDataSetChanged();
    }

    /**
     * Returns the raw color int with no bounds check; a position outside 0 to getItemCount() - 1
     * throws ArrayIndexOutOfBoundsException.
     */
    public int getItem(int position) {
        return colorArr[position];
    }
}
