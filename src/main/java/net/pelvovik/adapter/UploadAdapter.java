/*
 * Lists ISortApi entries as single-choice rows, each with a name and a selected or unselected
 * icon. A click moves lastCheck and notifies the listener only when a listener exists and the row
 * differs from the current choice, then redraws every row. addData resets the choice to the first
 * row, and getCheckItem reads it back.
 */
package net.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.model.ISortApi;

public class UploadAdapter extends BaseRVAdapter<UploadAdapter.UploadHolder> {
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull UploadHolder viewHolder, int position) {
        ISortApi api = mISortApiList.get(position);
        viewHolder.mRbName.setText(api.getName());
        // The icon is chosen on every bind, so recycled holders never keep a previous row's
        // selected icon.
        viewHolder.mIvIcon.setImageResource(lastCheck == position ? R.drawable.ic_voice_savelocal_sel : R.drawable.ic_voice_savelocal_nor);

        // With no listener set, clicks never change the choice, but the rows are still refreshed.
        viewHolder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null && lastCheck != position) {
                lastCheck = position;
                mOnItemClickListener.onItemClick(position, api);
            }
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public UploadHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_upload, viewGroup, false);
        return new UploadHolder(view);
    }

    public void addData(ArrayList<ISortApi> sortApis) {
        // Reset to 0 even for an empty list; getCheckItem then returns null because 0 is out of
        // range.
        lastCheck = 0;
        mISortApiList.clear();
        if (null != sortApis && sortApis.size() > 0)
            mISortApiList.addAll(sortApis);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mISortApiList.size();
    }

    /**
     * Returns null for any lastCheck outside 0 to size-1, such as -1 or any index on an empty
     * list.
     */
    public ISortApi getCheckItem() {
        if (lastCheck >= 0 && lastCheck < mISortApiList.size())
            return mISortApiList.get(lastCheck);
        return null;
    }

    public static class UploadHolder extends RecyclerView.ViewHolder {
        private final TextView mRbName;
        private final ImageView mIvIcon;

        public UploadHolder(@NonNull View itemView) {
            super(itemView);
            mRbName = itemView.findViewById(R.id.tv_name);
            mIvIcon = itemView.findViewById(R.id.icon);
        }
    }
}
