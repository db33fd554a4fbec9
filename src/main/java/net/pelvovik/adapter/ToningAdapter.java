/*
 * Lists toning controls, each row holding a name, an icon and a seek bar, and reports slider
 * changes the user makes. allData fills the rows from ToningApi entries, and onBindViewHolder sets
 * labels from resource ids and attaches a fresh seek bar listener on every bind. When the user
 * drags a slider, that row becomes lastCheck, its value label updates, and the registered
 * OnItemClickListener gets the position, the new value and the row's shown name.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.model.ToningApi;
import net.pelvovik.ui.ExtFilterSeekBar;

public class ToningAdapter extends  BaseRVAdapter<ToningAdapter.ToningHolder> {

    private final Context mContext;

    private ArrayList<ToningApi> mToningList = new ArrayList<>();

    private RequestManager mRequestManager;

    private OnItemClickListener onItemClickListener;

    public ToningAdapter(Context context, RequestManager requestManager) {
        this.mContext =context;
        this.mRequestManager = requestManager;
    }

    /**
     * Copies the entries into the adapter's own list without notifying, so the caller has to
     * refresh the adapter for the rows to change; a null list makes addAll throw after the old
     * rows are cleared.
     */
    public void allData(ArrayList<ToningApi> list){
        mToningList.clear();
        mToningList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return mToningList.size();
    }

    @Override
    @NonNull
    public ToningHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.toning_list_item,
                parent, false);
        return new ToningHolder(v);
    }

    @Override
    public void onBindViewHolder(final ToningHolder holder, final int position) {
        ToningApi toningApi = mToningList.get(position);
        // getNameId and getIconId go to setText and setBackgroundResource, so both are used as
        // resource ids.
        holder.mName.setText(toningApi.getNameId());
        holder.mIcon.setBackgroundResource(toningApi.getIconId());
        // The label comes from the bar's own progress, since the adapter keeps no per-row value.
        holder.mPosition.setText(Integer.toString(holder.mSeekbar.getProgress()));
        holder.mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported; calls to setProgress from code arrive with
                // fromUser false and are ignored.
                if(fromUser) {
                    lastCheck = position;
                    holder.mPosition.setText(Integer.toString(progress));
                    // setItemClickListener has to be called before any drag, as the listener is
                    // used here without a null check.
                    onItemClickListener.onItemClick(lastCheck,
                            progress, holder.mName.getText().toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * pos is the row, nValue the seek bar progress and name the text shown in that row.
     */
    public interface OnItemClickListener{
        void onItemClick(int pos, int nValue, String name);
    }

    public class ToningHolder extends RecyclerView.ViewHolder  {
        ImageView mIcon;
        TextView mName;
        ExtFilterSeekBar mSeekbar;
        TextView mPosition;

        public ToningHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = (ImageView)itemView.findViewById(R.id.icon);
            mName = (TextView)itemView.findViewById(R.id.name);
            mSeekbar = (ExtFilterSeekBar) itemView.findViewById(R.id.sbar_range);
            mPosition = (TextView) itemView.findViewById(R.id.position);
        }
    }
}
