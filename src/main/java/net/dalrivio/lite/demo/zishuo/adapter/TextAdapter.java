/*
 * Shows text nodes as plain TextView rows and keeps a list of selected positions, which a click
 * toggles. The style setters write into the shared node objects and then redraw every row. Only
 * the colour setter is limited to the selected positions; stroke, thickness, alpha and font change
 * every node. applySelection hands a new list built from the nodes to the editor state singleton,
 * then clears the selection.
 */
package net.dalrivio.lite.demo.zishuo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.editor.model.EditorState;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.model.bean.TextNode;

/**
 * The recognised sentences of the voice-to-text panel. A click selects or unselects a sentence;
 * the colour then goes to the selected ones, while font, stroke and alpha go to all of them.
 * {@link #applySelection()} hands the edited sentences back to the editor state.
 */
public class TextAdapter extends BaseRVAdapter<TextAdapter.TextHolder> {

    /**
     * Only selectAll calls this; toggle and clearSelection never report a mode.
     */
    public interface OnItemSelectedListener {
        /** @param mode the panel mode the selection asks for: 4 with a selection, 0 without */
        void onItemSelected(int mode);
    }

    public final Context context;
    /**
     * Held as given, not copied, so every setter below changes the caller's nodes in place.
     */
    public final ArrayList<TextNode> nodes;
    /**
     * Positions into nodes, in the order they were selected. toggle keeps each position at most
     * once.
     */
    public final List<Integer> selected = new ArrayList<>();
    public OnItemSelectedListener selectedListener;
    public int mode = 0;

    public TextAdapter(Context context, ArrayList<TextNode> nodes) {
        this.context = context;
        this.nodes = nodes;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Follows selection order, not list order: selecting 3 and then 1 gives node 3 first, then
     * node 1.
     */
    public List<TextNode> getSelectedItems() {
        List<TextNode> list = new ArrayList<>();
        for (Integer index : selected) {
            list.add(nodes.get(index));
        }
        return list;
    }

    public void toggle(int position) {
        if (selected.contains(position)) {
            // Integer.valueOf makes this remove(Object), which drops the value. An int argument
            // would call remove(index) and drop whatever entry sits at that index.
            selected.remove(Integer.valueOf(position));
        } else {
            selected.add(position);
        }
        // Only the toggled row is rebound, so only its background tint changes.
        notifyItemChanged(position);
    }

    public void selectAll() {
        // Clearing first keeps each position once, even if some were already selected.
        selected.clear();
        for (int i = 0; i < nodes.size(); i++) {
            selected.add(i);
        }
        notifyDataSetChanged();
        if (selectedListener != null) {
            // Every position is selected at this point, so the mode is 0 only when nodes is empty.
            selectedListener.onItemSelected(selected.isEmpty() ? 0 : 4);
        }
    }

    public void clearSelection() {
        // Skips the full redraw when nothing was selected.
        if (!selected.isEmpty()) {
            selected.clear();
            notifyDataSetChanged();
        }
    }

    /** The colour of the selected sentences. */
    public void setTextColor(String color) {
        // With no selection no node changes, but the list still redraws.
        for (TextNode node : getSelectedItems()) {
            node.setTextColor(color);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the text colour, the stroke colour goes to every node, whatever is selected;
     * thickness, alpha and font below work the same way.
     */
    public void setStrokeColor(String color) {
        for (TextNode node : nodes) {
            node.setStrokeColor(color);
        }
        notifyDataSetChanged();
    }

    public void setThickness(float thickness) {
        for (TextNode node : nodes) {
            node.setThickness(thickness);
        }
        notifyDataSetChanged();
    }

    public void setAlpha(float alpha) {
        for (TextNode node : nodes) {
            node.setAlpha(alpha);
        }
        notifyDataSetChanged();
    }

    /** @param font the font file, or null for the default font */
    public void setFont(String font) {
        for (TextNode node : nodes) {
            node.setFontName(font);
        }
        notifyDataSetChanged();
    }

    /** Gives the edited sentences to the editor state and ends the selection. */
    public void applySelection() {
        // A fresh list is built from each node's copy(), so the editor state does not share this
        // adapter's list object.
        ArrayList<TextNode> result = new ArrayList<>();
        for (TextNode node : nodes) {
            result.add(node.copy());
        }
        EditorState.getInstance().setTextNodes(result);
        // The selection ends only after the editor state has its list.
        clearSelection();
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code: a full-width TextView with 8dp padding on every side and 16sp
        // text. At density 2, the 8dp becomes 16 px.
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextHolder holder = new TextHolder(view);
        // One click listener per holder; onBindViewHolder updates its position each time the
        // holder is reused for another row.
        view.setOnClickListener(holder.clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        holder.clickListener.setPosition(position);
        TextNode node = nodes.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(node.getText());
        // White is used when the node has no colour, or when Color.parseColor rejects the string
        // as unknown.
        int color = Color.WHITE;
        if (!TextUtils.isEmpty(node.getTextColor())) {
            try {
                color = Color.parseColor(node.getTextColor());
            } catch (IllegalArgumentException ignored) {
            }
        }
        view.setTextColor(color);
        // A zero alpha is drawn fully opaque, so a row never disappears through alpha 0.
        view.setAlpha(node.getAlpha() == 0 ? 1f : node.getAlpha());
        Typeface typeface = Typeface.DEFAULT;
        if (!TextUtils.isEmpty(node.getFontName())) {
            try {
                // The font name is used as a file path; if the typeface cannot be made from it,
                // the default stays.
                typeface = Typeface.createFromFile(node.getFontName());
            } catch (RuntimeException ignored) {
            }
        }
        view.setTypeface(typeface);
        // Selected rows get a faint white tint: alpha 0x33 is 51 of 255, about 20%.
        view.setBackgroundColor(selected.contains(position) ? 0x33FFFFFF : Color.TRANSPARENT);
    }

    public class TextHolder extends RecyclerView.ViewHolder {
        /**
         * toggle runs before the outside item listener, so that listener already sees the new
         * selection state.
         */
        public final PositionClickListener clickListener = new PositionClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, nodes.get(position));
                }
            }
        };

        public TextHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
