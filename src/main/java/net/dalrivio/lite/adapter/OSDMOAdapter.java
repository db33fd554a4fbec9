/*
 * Shows MO entries as icon cells, taking each icon from the entry's style id and marking the
 * checked entry. An entry whose start-to-end range contains the base adapter's scrollPosition is
 * flagged through setOsd(true). Clicking another cell moves the selection, redraws every cell and
 * reports the new item.
 */
package net.dalrivio.lite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.ui.ExtTextView;

import java.util.ArrayList;

import codec.StringDecoder;
import net.dalrivio.lite.R;
import net.dalrivio.lite.ui.OSDCheckSimpleView;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.adapter.BaseScrollAdapter;
import net.dalrivio.publik.model.MOInfo;

public class OSDMOAdapter extends BaseScrollAdapter<MOInfo, OSDMOAdapter.OSDViewHolder> {
    public String textPrefix = StringDecoder.decode("", "");
    public OSDMOAdapter.IconResolver iconResolver;

    public final RequestManager requestManager;

    public LayoutInflater inflater;

    public OSDMOAdapter(Context context, RequestManager requestManager) {
        super();
        items = new ArrayList<>();
        this.requestManager = requestManager;
    }

    /**
     * Replaces the contents with the given entries and sets the selection; previousIndices is
     * cleared along with the old entries.
     */
    public void addAll(ArrayList<MOInfo> items, int selection) {
        new ArrayList<MOInfo>();

        this.items.clear();
        previousIndices.clear();
        this.items.addAll(items);
        this.checked = selection;
        notifyDataSetChanged();


    }


    @Override
    public OSDViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused after that.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.veliteuisdk_item_mo_tool_layout, parent, false);

        // Kept as the view's tag so each bind can point it at the current position.
        final OSDItemClickListener listener = new OSDItemClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new OSDViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(OSDViewHolder holder, int position) {
        OSDItemClickListener listener = (OSDItemClickListener) holder.itemView.getTag();
        listener.setPosition(position);

        MOInfo item = getItemAt(position);
        // iconResolver is dereferenced on every bind, so setIconResolver must be called before the
        // list is shown.
        int iconRes = iconResolver.resolveIconRes(item.getStyleId());
        loader.ImageLoader.loadImageRes(requestManager, holder.checkView, iconRes);

        holder.checkView.setChecked(position == checked);

        // Both bounds are inclusive. With start 10 and end 20, a scrollPosition of 10 or 20 flags
        // the item and 21 does not.
        if(item.getStart()<=scrollPosition && item.getEnd()>=scrollPosition){
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setOsd(true);
        }else {
            holder.checkView.setOsd(false);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setIconResolver(IconResolver resolver) {
        this.iconResolver = resolver;
    }

    public interface IconResolver {
        int resolveIconRes(int styleId);
    }

    public class OSDViewHolder extends RecyclerView.ViewHolder {
        public OSDCheckSimpleView checkView;
        public ExtTextView textView;

        public OSDViewHolder(View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.ivItemImage);
            textView = itemView.findViewById(R.id.edText);
            textView.setVisibility(View.GONE);
        }
    }

    public class OSDItemClickListener extends BaseRVAdapter<OSDViewHolder>.PositionClickListener {
        @Override
        public void onClick(View v) {
            // Clicking the checked cell does nothing. A different cell becomes checked, every cell
            // rebinds so the old highlight clears, and then the item callback runs if one is set.
            if (checked != position) {
                checked = position;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getItemAt(position));
                }
            }
        }
    }
}
