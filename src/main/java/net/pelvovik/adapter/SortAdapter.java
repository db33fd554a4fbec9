/*
 * Shows ISortApi tabs as text or icon cells and marks the one at the inherited lastCheck as
 * selected. addAll sets the list and selection, and setCurrent, setLastCheck and setSelectNone
 * change the selection afterwards; each of them redraws all rows. onBindViewHolder gives each row
 * one of three looks: a "none" image, a plain name when the item has no checked icon, or an icon
 * cell. Clicks go through a per-holder BaseItemClickListener whose position is refreshed on each
 * bind, then reach mOnItemClickListener with the item's id.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.model.ISortApi;
import net.pelvovik.utils.glide.GlideUtils;

public class SortAdapter extends BaseRVAdapter<SortAdapter.SortHolder> {
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private final RequestManager mRequestManager;

    /**
     * Selected and normal text colors. Zero means not yet resolved, and onCreateViewHolder then
     * fills them in, which happens when the one-argument constructor was used.
     */
    private int mColorP, mColorNormal;
    /**
     * When set, the selected icon row also shows mIvPoint.
     */
    private boolean mIsPoint = false;
    /**
     * When true, clicking row 0 does not move the selection, and setSelectNone takes effect.
     */
    private boolean mIsNone = false;
    /**
     * While true, row 0 is drawn as the "none" image, and "none" rows use their checked icon.
     */
    private boolean mIsSelectNone = false;
    /**
     * Gates all the "none" handling in onBindViewHolder; on by default.
     */
    private boolean mIdZero = true;
    /**
     * When set, names are drawn at 12dp.
     */
    private boolean mIsSub = false;

    /**
     * Leaves both colors at 0, so they are resolved in onCreateViewHolder.
     */
    public SortAdapter(RequestManager requestManager) {
        this.mRequestManager = requestManager;
    }

    public SortAdapter(Context context, RequestManager requestManager) {
        this.mRequestManager = requestManager;
        mColorP = Color.WHITE;
        mColorNormal = ContextCompat.getColor(context, R.color.pad_tips_small_text_color);
    }

    /**
     * Replaces the list, and null or empty input leaves it empty. currentId is stored straight
     * into lastCheck, so it is treated as a position, not as an id.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addAll(ArrayList<ISortApi> tabList, int currentId) {
        mISortApis.clear();
        if (tabList != null && tabList.size() > 0) {
            mISortApis.addAll(tabList);
        }
        this.lastCheck = currentId;
        notifyDataSetChanged();
    }

    public void setNone(boolean none) {
        mIsNone = none;
    }

    /**
     * Returns null for any index outside 0..size-1.
     */
    public ISortApi get(int index) {
        if (0 <= index && index < mISortApis.size())
            return mISortApis.get(index);
        return null;
    }

    /**
     * No bounds check; it is only called from the click listener with a bound position.
     */
    private String getItem(int index) {
        return mISortApis.get(index).getId();
    }

    /**
     * Returns the id at lastCheck when in range and otherwise falls back to the first item. It
     * returns null only for an empty list. E.g. lastCheck 5 with 3 items returns item 0's id.
     */
    public String getCurrent() {
        if (mISortApis.size() > 0) {
            if (lastCheck != -1 && lastCheck < mISortApis.size()) {
                return mISortApis.get(lastCheck).getId();
            }
            return mISortApis.get(0).getId();
        }
        return null;
    }

    /**
     * Unlike getCurrent, there is no fallback: it returns null whenever lastCheck is out of range.
     */
    public ISortApi getItem() {
        if (lastCheck >= 0 && lastCheck < mISortApis.size()) {
            return mISortApis.get(lastCheck);
        }
        return null;
    }

    /**
     * An empty id returns without a redraw. An id with no match leaves lastCheck unchanged but
     * still redraws. With duplicate ids, the first match wins.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setCurrent(String id) {
        if (TextUtils.isEmpty(id)) return;
        for (int i = 0; i < mISortApis.size(); i++) {
            if (id.equals(mISortApis.get(i).getId())) {
                lastCheck = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setPoint() {
        this.mIsPoint = true;
    }

    public void setIdZero(boolean idZero) {
        this.mIdZero = idZero;
    }

    public void setIsSub(boolean sub) {
        mIsSub = sub;
    }

    /**
     * Ignored unless setNone(true) was called before.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectNone(boolean selectNone) {
        if (mIsNone) {
            mIsSelectNone = selectNone;
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setLastCheck(int lastCheck) {
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SortHolder holder, final int position) {
        ((BaseItemClickListener) (holder.itemView.getTag())).setPosition(position);
        ISortApi iSortApi = mISortApis.get(position);
        // Text is only ever shrunk here, never set back.
        if (mIsSub) {
            holder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        // A "none" cell is shown when the id equals the decoded string, or for row 0 while
        // mIsSelectNone is on. Its icon names are parsed as integer resource ids.
        if (mIdZero && (StringDecoder.decode("", "").equals(iSortApi.getId()) || (mIsSelectNone && position == 0))) {
            holder.mNone.setVisibility(View.VISIBLE);
            holder.mFlIcon.setVisibility(View.GONE);
            holder.mTvName.setVisibility(View.GONE);
            try {
                // Uses the checked icon when this row is selected or select-none mode is on.
                // parseInt throws for a non-numeric name, and the catch then leaves the image as
                // it was.
                String iconResName = lastCheck == position || mIsSelectNone ? iSortApi.getIconChecked() : iSortApi.getIconUnchecked();
                GlideUtils.setCover(mRequestManager, holder.mNone, Integer.parseInt(iconResName));
            } catch (Exception e) {
                // icon is not a resource id
            }
        } else {
            // With no checked icon the cell is text only, and the selected row uses mColorP.
            if (TextUtils.isEmpty(iSortApi.getIconChecked())) {
                holder.mTvName.setVisibility(View.VISIBLE);
                holder.mFlIcon.setVisibility(View.GONE);
                holder.mNone.setVisibility(View.GONE);
                holder.mTvName.setText(iSortApi.getName().trim());
                if (lastCheck == position) {
                    holder.mTvName.setTextColor(mColorP);
                } else {
                    holder.mTvName.setTextColor(mColorNormal);
                }
            } else {
                holder.mTvName.setVisibility(View.GONE);
                holder.mFlIcon.setVisibility(View.VISIBLE);
                holder.mNone.setVisibility(View.GONE);
                holder.mSrc.setVisibility(View.VISIBLE);

                // Icon cell for a "none" item at row 0, using the same resource-id parsing as
                // above but loaded into mSrc.
                if (mIdZero && StringDecoder.decode("", "").equals(iSortApi.getId()) && position == 0) {
                    try {
                        String iconResName = lastCheck == position || mIsSelectNone ? iSortApi.getIconChecked() : iSortApi.getIconUnchecked();
                        GlideUtils.setCover(mRequestManager, holder.mSrc, Integer.parseInt(iconResName));
                    } catch (Exception e) {
                        // icon is not a resource id
                    }
                } else {
                    if (lastCheck == position) {
                        // The point appears beside the selected icon only after setPoint was
                        // called.
                        if (mIsPoint) {
                            holder.mIvPoint.setVisibility(View.VISIBLE);
                        }
                        // Here icon names go to GlideUtils.setCover as strings rather than parsed
                        // ids.
                        GlideUtils.setCover(mRequestManager, holder.mSrc, iSortApi.getIconChecked());
                    } else {
                        holder.mIvPoint.setVisibility(View.GONE);
                        GlideUtils.setCover(mRequestManager, holder.mSrc, iSortApi.getIconUnchecked());
                    }
                }

            }
        }
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The layout follows the SdkEntry UI config, and both layouts must contain the five ids
        // that SortHolder looks up.
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pad_sort_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_layout, parent, false);
        }
        BaseItemClickListener itemClickListener = new BaseItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSingleClick(View v) {
                // Taps on the selected row are ignored. With mIsNone on, a tap on row 0 still
                // redraws and fires the callback, but lastCheck stays where it was.
                if (lastCheck != position) {
                    if (!mIsNone || position != 0) {
                        lastCheck = position;
                    }
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        // Passes the item's id, not the ISortApi.
                        mOnItemClickListener.onItemClick(position, getItem(position));
                    }
                }
            }
        };
        view.setOnClickListener(itemClickListener);
        view.setTag(itemClickListener);

        // Runs on every holder creation, but each color is assigned only while it is still 0;
        // mColorP is parsed from the decoded string.
        if (mColorNormal == 0) {
            mColorNormal = ContextCompat.getColor(parent.getContext(), R.color.fu_menu_text_color);
        }
        if (mColorP == 0) {
            mColorP = Color.parseColor(StringDecoder.decode("", ""));
        }

        return new SortHolder(view);
    }

    @Override
    public int getItemCount() {
        return mISortApis.size();
    }

    public static class SortHolder extends RecyclerView.ViewHolder {
        private final ImageView mSrc;
        private final FrameLayout mFlIcon;
        private final TextView mTvName;
        private final ImageView mNone;
        private final ImageView mIvPoint;

        public SortHolder(View itemView) {
            super(itemView);
            mSrc = itemView.findViewById(R.id.sdv_src);
            mNone = itemView.findViewById(R.id.sdv_none);
            mTvName = itemView.findViewById(R.id.tv_name);
            mFlIcon = itemView.findViewById(R.id.fl_icon);
            mIvPoint = itemView.findViewById(R.id.point);
        }
    }
}
