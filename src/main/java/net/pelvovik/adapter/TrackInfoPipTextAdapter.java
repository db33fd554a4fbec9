/*
 * Shows a list of WordInfoExt entries as text rows, one per entry holding its text. addAll
 * replaces the list but does not notify, so the caller has to refresh the adapter afterwards; rows
 * have no click handling.
 */
package net.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.model.WordInfoExt;

public class TrackInfoPipTextAdapter extends BaseRVAdapter<TrackInfoPipTextAdapter.PipTextHolder> {

    private ArrayList<WordInfoExt> pipTextList= new ArrayList<>();

    public TrackInfoPipTextAdapter() {
    }

    /**
     * A null argument makes addAll throw NullPointerException after the old entries are already
     * cleared.
     */
    public void addAll(ArrayList<WordInfoExt> data) {
        pipTextList.clear();
        pipTextList.addAll(data);
    }

    @Override
    public int getItemCount() {
        return pipTextList.size();
    }

    @NonNull
    @Override
    public PipTextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pip_text,
                parent, false);
        return new PipTextHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PipTextHolder holder, int position) {
        WordInfoExt word = pipTextList.get(position);
        // Only the entry's text is shown; no other WordInfoExt field is read here.
        holder.mTvTord.setText(word.getText());
    }

    public class PipTextHolder extends RecyclerView.ViewHolder {
        TextView mTvTord;

        public PipTextHolder(@NonNull View itemView) {
            super(itemView);
            mTvTord = itemView.findViewById(R.id.tv_word);
        }
    }

}
