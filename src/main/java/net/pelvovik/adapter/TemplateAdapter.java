/*
 * Shows template covers and names as pages of a BasePageAdapter, whose footer row it builds and
 * refreshes through the base helpers. Each cover's height is set at bind time from the template's
 * width and height so the picture keeps its shape. Clicks and deletions go to this adapter's own
 * OnItemClickListener, not to the base mOnItemClickListener.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.List;

import net.pelvovik.model.template.TemplateShowInfo;

/**
 * The template gallery: a cover at the template's aspect and its name, page by page.
 */
public class TemplateAdapter extends BasePageAdapter<TemplateShowInfo> {

    /** Clicks on the gallery. */
    public interface OnItemClickListener {
        void onItemClick(int position, TemplateShowInfo info);

        void onDelete(int position);
    }

    private final Context mContext;
    private final RequestManager mRequestManager;
    /**
     * When true, the name is hidden in every row.
     */
    private boolean mHideName;
    private OnItemClickListener mListener;

    public TemplateAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    public void setHideName(boolean hideName) {
        mHideName = hideName;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Removes a template from the gallery and tells the listener. */
    public void remove(int position) {
        // Out-of-range positions are ignored. The listener hears of the delete only after the row
        // is gone, and the footer moves up with the list because it stays at mList.size().
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyItemRemoved(position);
            if (mListener != null) {
                mListener.onDelete(position);
            }
        }
    }

    static class TemplateHolder extends ItemHolder {
        final ImageView mCover;
        final TextView mName;

        TemplateHolder(View view, ImageView cover, TextView name) {
            super(view);
            mCover = cover;
            mName = name;
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer's holder comes from the base class so every paged list shows the same load
        // row.
        if (viewType == TYPE_FOOT) {
            return createFootHolder(parent);
        }
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(parent.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height 0 is only a starting value; onBindViewHolder sets each template's real height.
        layout.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER_VERTICAL);
        name.setSingleLine(true);
        layout.addView(name);
        return new TemplateHolder(layout, cover, name);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position, @NonNull List<Object> payloads) {
        // A footer refresh with a payload, as sent by setLoadingStatue, updates only the spinner
        // and text; everything else falls back to the full bind.
        if (holder instanceof FootHolder && !payloads.isEmpty()) {
            updateFooter((FootHolder) holder, mLoadingStatue);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        if (holder instanceof FootHolder) {
            updateFooter((FootHolder) holder, mLoadingStatue);
            return;
        }
        TemplateHolder h = (TemplateHolder) holder;
        TemplateShowInfo info = mList.get(position);
        // Before the first layout the row width is 0, so half the screen width is assumed, for
        // example 540 px on a 1080 px screen.
        int width = h.itemView.getWidth() > 0 ? h.itemView.getWidth()
                : mContext.getResources().getDisplayMetrics().widthPixels / 2;
        // Without both sizes a 9:16 shape is used; the height is the width divided by the aspect,
        // so 540 px wide gives 960 px tall.
        float asp = info.getHeight() > 0 && info.getWidth() > 0 ? info.getWidth() / info.getHeight() : 9f / 16f;
        ViewGroup.LayoutParams lp = h.mCover.getLayoutParams();
        lp.height = Math.round(width / asp);
        h.mCover.setLayoutParams(lp);
        if (mRequestManager != null && !TextUtils.isEmpty(info.getCover())) {
            mRequestManager.load(info.getCover()).into(h.mCover);
        } else {
            h.mCover.setImageDrawable(null);
        }
        h.mName.setText(info.getName());
        h.mName.setVisibility(mHideName ? View.GONE : View.VISIBLE);
        // The click reads the holder's current position, so rows shifted by remove or new pages
        // report the right template; stale positions and the footer are skipped.
        h.itemView.setOnClickListener(v -> {
            int pos = h.getBindingAdapterPosition();
            if (mListener != null && pos >= 0 && pos < mList.size()) {
                mListener.onItemClick(pos, mList.get(pos));
            }
        });
    }
}
