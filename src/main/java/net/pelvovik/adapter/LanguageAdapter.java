/*
 * Shows language names as text rows, white for the checked row and the button text color for the
 * rest. A tap passes the position and text to the item click listener, then marks that row checked
 * and refreshes. addAll replaces the names and resets the checked row to 0 without refreshing the
 * view.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.pelvovik.R;

public class LanguageAdapter extends BaseRVAdapter<LanguageAdapter.ImageHolder> {

    private ArrayList<String> languageList = new ArrayList<>();

    private final Context mContext;

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        String item = languageList.get(position);
        holder.mName.setText(item);
        // The listener is set on every bind so it captures the current position; the callback runs
        // before lastCheck changes.
        holder.mName.setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(position, holder.mName.getText());
            lastCheck = position;
            notifyDataSetChanged();
        });
        holder.mName.setTextColor(mContext.getResources().getColor(lastCheck == position ? R.color.white : R.color.pad_btn_text_color));
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_language, parent, false);
        return new ImageHolder(view);
    }

    public LanguageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Unlike ImageAdapter.addAll, a null list throws here.
     */
    public void addAll(ArrayList<String> list) {
        languageList.clear();
        languageList.addAll(list);
        lastCheck = 0;
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        TextView mName;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            this.mName = itemView.findViewById(R.id.language);
        }
    }

}
