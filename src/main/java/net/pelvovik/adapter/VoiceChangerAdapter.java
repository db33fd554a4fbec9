/*
 * Shows voice effects as rows, each with a name inside a bordered item whose selected state and
 * background color follow lastCheck. Clicking a row selects it, redraws the rows and notifies the
 * listener. A click on the row already selected is ignored unless enableRepeatClick is set.
 * addData replaces the items and sets the selection in one step.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.model.MusicEffectInfo;
import net.pelvovik.ui.ExtListItemStyle;

public class VoiceChangerAdapter extends BaseRVAdapter<VoiceChangerAdapter.VoiceHolder> {
    private final List<MusicEffectInfo> mList = new ArrayList<>();
    /**
     * Created from the first parent's context and reused for every later holder.
     */
    private LayoutInflater mLayoutInflater;

    private final Context mContext;

    @Override
    public void onBindViewHolder(@NonNull VoiceHolder voiceHolder, int position) {
        voiceHolder.mBorder.setOnClickListener(v -> {
            // lastCheck changes before the listener runs, so the listener already sees the new
            // selection.
            if (lastCheck != position || enableRepeatClick) {
                lastCheck = position;
                notifyDataSetChanged();
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(position, mList.get(position));
            }
        });

        MusicEffectInfo info = mList.get(position);
        voiceHolder.mTvName.setText(info.getText());

        voiceHolder.mBorder.setSelected(lastCheck == position);

        // The color is set on both branches because recycled holders would otherwise keep the
        // previous row's color.
        if (lastCheck == position)
            voiceHolder.mBorder.setBackColor(ContextCompat.getColor(mContext, R.color.fragment_titlebar_bg));
        else
            voiceHolder.mBorder.setBackColor(ContextCompat.getColor(mContext, R.color.bg_gray));
    }

    @NonNull
    @Override
    public VoiceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (null == mLayoutInflater)
            mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = mLayoutInflater.inflate(R.layout.item_music_effect_layout, viewGroup, false);
        return new VoiceHolder(view);
    }

    public VoiceChangerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null input leaves the list empty, and the selection index is stored without a range check.
     */
    public void addData(ArrayList<MusicEffectInfo> audioEffects, int lastCheck) {
        mList.clear();
        if (null != audioEffects)
            mList.addAll(audioEffects);
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class VoiceHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ExtListItemStyle mBorder;

        public VoiceHolder(View view) {
            super(view);
            mTvName = $(view, R.id.tv_name);
            mBorder = $(view, R.id.item_border);
        }
    }
}
