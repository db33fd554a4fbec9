/*
 * Binds a list of AEMediaInfo entries as text rows, each drawn in the entry's own font, and
 * forwards row clicks together with the entry to the base adapter's item click listener. The view
 * type is the ordinal of the entry's type, but every type inflates the same layout. A click
 * listener is made for each row view and kept in its tag. A full bind updates the listener's
 * position before drawing the text, while a payload bind redraws only the text.
 */
package net.dalrivio.lite.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.lite.R;
import net.dalrivio.lite.model.AEMediaInfo;
import net.dalrivio.publik.adapter.BaseRVAdapter;

import codec.StringDecoder;

public class AETextMediaAdapter extends BaseRVAdapter<AETextMediaAdapter.TextViewHolder> {

    public String TAG = StringDecoder.decode("", "");
    public LayoutInflater inflater;
    public final int typeNormal = 100, typeAdd = 101;
    public List<AEMediaInfo> mediaInfos = new ArrayList<>();

    public AETextMediaAdapter(Context context) {

    }

    @Override
    public int getItemViewType(int position) {
        AEMediaInfo info = getMediaInfo(position);
        return info.getType().ordinal();
    }

    public AEMediaInfo getMediaInfo(int position) {
        if (position < 0 || position > getItemCount() - 1) {
            return null;
        }
        return mediaInfos.get(position);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        // The listener was stored as the tag in onCreateViewHolder; updating its position here
        // keeps clicks tied to the row's current index.
        AETextMediaAdapter.OnTextClickListener listener1 = (AETextMediaAdapter.OnTextClickListener) holder.itemView.getTag();
        listener1.setPosition(position);
        bindTextItem(holder, position);
    }


    @Override
    public void onBindViewHolder(@NonNull final TextViewHolder holder, final int position, @NonNull List<Object> payloads) {
        // Empty payloads defer to the base class for a full bind; any payload only redraws text
        // and font and leaves the click position as it was last set.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            bindTextItem(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mediaInfos.size();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        View view = inflater.inflate(R.layout.velite_item_ae_text_layout, parent, false);
        AETextMediaAdapter.OnTextClickListener mediaClickListener = new AETextMediaAdapter.OnTextClickListener();
        view.setOnClickListener(mediaClickListener);
        view.setTag(mediaClickListener);
        return new TextViewHolder(view);
    }

    public void updateMediaInfo(int position, AEMediaInfo info) {
        // The entry is replaced only for a non-negative position and non-null info, but the list
        // is refreshed either way.
        if (position >= 0 && info != null) {
            mediaInfos.set(position, info);
        }
        notifyDataSetChanged();
    }

    public void setMediaInfos(List<AEMediaInfo> list) {
        // Elements are copied into the adapter's own list, so later changes to the passed list do
        // not show until it is set again.
        mediaInfos.clear();
        mediaInfos.addAll(list);
        notifyDataSetChanged();
    }

    public final void bindTextItem(TextViewHolder holder, int position) {
        AEMediaInfo info = mediaInfos.get(position);
        holder.textView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.getText())) {
            holder.textView.setText(info.getText());
            String path = info.getFontPath();
            // An empty font path, or one without the expected prefix, falls back to the TTF path
            // of the entry's font info.
            String fontPath = TextUtils.isEmpty(path) || !path.startsWith(StringDecoder.decode("", ""))
                    ? info.getFontInfo().getTtfPath() : path;
            // If the font file cannot be loaded, the exception is swallowed and the view keeps
            // whatever typeface it had, which may come from a recycled row.
            try {
                Typeface typeface = Typeface.createFromFile(fontPath);
                holder.textView.setTypeface(typeface);
            } catch (Exception ignored) {
            }
        } else {
            // Empty text clears the view and resets the default typeface, so a recycled row does
            // not keep an earlier font.
            holder.textView.setText(null);
            holder.textView.setTypeface(Typeface.DEFAULT);
        }
    }


    public class OnTextClickListener extends BaseRVAdapter<TextViewHolder>.PositionClickListener {

        @Override
        public void onClick(View v) {
            // position and checked come from the base PositionClickListener; after logging, the
            // entry at position is passed on, and it is null when the position is out of range.
            LogUtil.i(TAG, StringDecoder.decode("", "") + position + " " + checked);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, getMediaInfo(position));
            }
        }

    }


    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View editView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tvText);
            editView = itemView.findViewById(R.id.tvEdit);
        }
    }

}
