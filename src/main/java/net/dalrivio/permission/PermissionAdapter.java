/*
 * Backs a RecyclerView list of permission entries, each row showing a title, a description and a
 * circular icon. setItems copies the caller's list into the adapter's own list, dropping entries
 * whose permission equals a fixed marker string, then refreshes everything. Binding and the item
 * count read only that filtered copy by position. Rows come from one item layout, and icons load
 * through the Glide RequestManager given at construction.
 */
package net.dalrivio.permission;

import permissions.PermissionItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import decoder.StringDecoder;

import java.util.ArrayList;

import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseRVAdapter;
import net.dalrivio.camera.utils.ImageLoader;

public class PermissionAdapter extends BaseRVAdapter<PermissionAdapter.PermissionItemHolder> {

    public final static String emptyMarker = StringDecoder.decode("" +
            "", "");
    /**
     * The adapter's own list, created once and refilled by setItems, so later changes to the
     * caller's list do not reach the adapter.
     */
    public final ArrayList<PermissionItem> items = new ArrayList<>();
    public final RequestManager requestManager;

    public PermissionAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public void setItems(ArrayList<PermissionItem> items) {
        this.items.clear();
        // A null or empty argument leaves the adapter empty but still reaches the refresh below.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                PermissionItem item = items.get(i);
                // Marker items are skipped, so adapter positions index the filtered list, not the
                // caller's list.
                if (!emptyMarker.equals(item.getPermission())) {
                    this.items.add(item);
                }
            }
        }
        // A full refresh is used because the new contents may differ from the old in size and
        // order.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionItemHolder holder, int position) {
        PermissionItem item = items.get(position);
        holder.nameView.setText(item.getTitle());
        holder.memoView.setText(item.getDescription());
        ImageLoader.loadResourceCircle(requestManager, holder.iconView, item.getIconRes());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PermissionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflating with the parent but attachToRoot false gives the row its layout params from
        // the parent and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vecamera_item_permission, parent, false);
        return new PermissionItemHolder(view);
    }

    public static class PermissionItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView memoView;
        public ImageView iconView;

        /**
         * The three child views are looked up once per holder, so each bind only sets text and
         * loads the icon.
         */
        public PermissionItemHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            memoView = itemView.findViewById(R.id.tvMemo);
            iconView = itemView.findViewById(R.id.ivIcon);
        }
    }
}
