/*
 * Backs a RecyclerView row with a fixed array of ARGB colours. Each item is a plain 32 dp View
 * whose background is a GradientDrawable in that colour, round for style 0 and square otherwise,
 * with a thicker yellow outline at the `checked` position. Each holder has one
 * PositionClickListener whose position is refreshed on every bind; a click reports that position
 * and its "#AARRGGBB" string to `itemClickListener`.
 */
package net.dalrivio.lite.demo.zishuo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import net.dalrivio.publik.adapter.BaseRVAdapter;

/**
 * A row of colour swatches. A click reports the colour as "#AARRGGBB". Style 0 is the text
 * panel's swatch (round), style 1 the background panel's (square, with white and black first).
 */
public class ColorAdapter extends BaseRVAdapter<ColorAdapter.ColorHolder> {

    public static final int[] TEXT_COLORS = {
            Color.WHITE, Color.BLACK, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00, 0xFF4CD964,
            0xFF5AC8FA, 0xFF007AFF, 0xFF5856D6, 0xFFFF2D55, 0xFF8E8E93, 0xFFA2845E
    };

    public final Context context;
    public final int style;
    public final int[] colors;

    public ColorAdapter(Context context, int style) {
        this.context = context;
        this.style = style;
        this.colors = TEXT_COLORS;
    }

    public static String toColorString(int color) {
        // %08X prints all eight hex digits, alpha included, in upper case; a negative int prints
        // as its 32-bit pattern, so Color.WHITE (-1) gives "#FFFFFFFF".
        return String.format(Locale.ROOT, "#%08X", color);
    }

    public String getItem(int position) {
        return toColorString(colors[position]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        View view = new View(parent.getContext());
        // A 32 dp square with 4 dp margins: at density 2 that is 64 px with 8 px margins.
        int size = (int) (32 * density);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        int margin = (int) (4 * density);
        lp.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(lp);
        ColorHolder holder = new ColorHolder(view);
        // The listener is attached once per view; onBindViewHolder updates its position, so a
        // recycled view reports the item it now shows.
        view.setOnClickListener(holder.clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        holder.clickListener.setPosition(position);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(style == 0 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        drawable.setColor(colors[position]);
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        // The checked swatch gets a 3 dp yellow stroke; every other swatch gets a 1 dp translucent
        // white stroke.
        drawable.setStroke((int) ((position == checked ? 3 : 1) * density),
                position == checked ? 0xFFFFD500 : 0x66FFFFFF);
        holder.itemView.setBackground(drawable);
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        public final PositionClickListener clickListener = new PositionClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getItem(position));
                }
            }
        };

        public ColorHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
