/*
 * Shows a row of options, each built from an icon resource and a name string resource taken from
 * two parallel lists at the same index. Tapping an icon makes that index lastCheck, which draws
 * the icon as selected and its name in orange. The registered listener then gets the index with a
 * null item.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.OnItemClickListener;

public class ProportionAdapter extends BaseRVAdapter<ProportionAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Icon resource ids. This list's size sets the item count, so mNames must be at least as long.
     */
    ArrayList<Integer> mProportion = new ArrayList<>();
    ArrayList<Integer> mNames = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * The clear calls empty only the initial lists. The adapter then keeps the caller's own list
     * objects, not copies.
     */
    public ProportionAdapter(Context context, ArrayList<Integer> portion, ArrayList<Integer> names) {
        mContext = context;
        mProportion.clear();
        mNames.clear();
        mProportion = portion;
        mNames = names;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_proportion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mIcon.setBackgroundResource((Integer) mProportion.get(position));
        holder.mName.setText(mContext.getResources().getString(mNames.get(position)));
        holder.mIcon.setSelected(lastCheck == position);
        // The selected row's name is orange; every other row uses the pad button text colour.
        holder.mName.setTextColor(lastCheck == position ? mContext.getResources().getColor(R.color.main_orange) : mContext.getResources().getColor(R.color.pad_btn_text_color));
        // Rebinding on each notifyDataSetChanged keeps the position captured by this listener
        // current.
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastCheck = position;
                if (mOnItemClickListener != null) {
                    // No item object is passed, only the chosen index.
                    mOnItemClickListener.onItemClick(lastCheck, null);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProportion.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.icon);
            mName = (TextView) itemView.findViewById(R.id.name);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
