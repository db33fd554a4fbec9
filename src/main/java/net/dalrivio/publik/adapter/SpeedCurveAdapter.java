/*
 * Lists speed curves from a caller-supplied item layout and stores copies made by copy. Curves
 * handed to the listener or returned by getItem are fresh copies, so edits to them never reach the
 * stored list. A tap moves checked, rebinds only the old and new rows and passes a copy of the
 * tapped curve to the base itemClickListener. setCheck picks a curve by id and falls back to
 * position 0. Binding draws the name, an icon from a resource or a cover, and a mask over the
 * checked curve unless it is the first.
 */
package net.dalrivio.publik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.CurveInfo;

/**
 * The speed curves to pick from (the first is the original speed). The adapter keeps its own
 * copies of the curves: {@link #getItem(int)} gives the curve as it was offered, so a panel can
 * reset the one it edits.
 */
public class SpeedCurveAdapter extends BaseRVAdapter<SpeedCurveAdapter.CurveHolder> {
    private final List<CurveInfo> curves = new ArrayList<>();
    private final RequestManager requestManager;
    @LayoutRes
    private final int itemLayout;

    public SpeedCurveAdapter(RequestManager requestManager, @LayoutRes int itemLayout) {
        this.requestManager = requestManager;
        this.itemLayout = itemLayout;
    }

    /**
     * Stores a copy of each incoming curve rather than the caller's object.
     */
    public void addData(List<CurveInfo> list, int checked) {
        curves.clear();
        if (list != null) {
            for (CurveInfo info : list) {
                curves.add(copy(info));
            }
        }
        this.checked = checked;
        notifyDataSetChanged();
    }

    /** A copy of the curve at this position as it was offered; null outside the list. */
    public CurveInfo getItem(int position) {
        if (position < 0 || position >= curves.size()) {
            return null;
        }
        return copy(curves.get(position));
    }

    /** Checks the curve of this id (the first, the original speed, when none has it). */
    public void setCheck(int id) {
        // Starts at 0, so an unknown id or an empty list checks the first position.
        int position = 0;
        for (int i = 0; i < curves.size(); i++) {
            if (curves.get(i).getId() == id) {
                position = i;
                break;
            }
        }
        checked = position;
        notifyDataSetChanged();
    }

    private static CurveInfo copy(CurveInfo info) {
        // The new object is built from the id, name and icon resource with null as its fourth
        // argument, then given the source curve and its cover through the setters.
        CurveInfo copy = new CurveInfo(info.getId(), info.getName(), info.getIconRes(), null);
        copy.setCurveInfo(info);
        copy.setCover(info.getCover());
        return copy;
    }

    @Override
    public int getItemCount() {
        return curves.size();
    }

    @NonNull
    @Override
    public CurveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        CurveHolder holder = new CurveHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (position != checked || enableRepeatClick) {
                // Only the two rows whose state changed are rebound. A repeat tap on the checked
                // curve skips both notifications but still reaches the listener.
                int last = checked;
                checked = position;
                if (last != position) {
                    // A negative last means no row was checked before, so there is no old row to
                    // refresh.
                    if (last >= 0) {
                        notifyItemChanged(last);
                    }
                    notifyItemChanged(position);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, copy(curves.get(position)));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CurveHolder holder, int position) {
        CurveInfo info = curves.get(position);
        if (holder.nameView != null) {
            holder.nameView.setText(info.getName());
        }
        if (holder.iconView != null) {
            // An icon resource of -1 means there is none, so the cover is loaded instead.
            if (info.getIconRes() != -1) {
                ImageLoader.loadResource(requestManager, holder.iconView, info.getIconRes());
            } else {
                ImageLoader.load(requestManager, holder.iconView, info.getCover());
            }
            holder.iconView.setSelected(position == checked);
        }
        if (holder.maskView != null) {
            // The mask stays hidden on position 0, the original speed, even when it is checked.
            holder.maskView.setVisibility(position == checked && position != 0 ? View.VISIBLE : View.GONE);
        }
    }

    public static class CurveHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final View maskView;
        final TextView nameView;

        CurveHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            maskView = view.findViewById(R.id.iv_mask);
            nameView = view.findViewById(R.id.tv_name);
        }
    }
}
