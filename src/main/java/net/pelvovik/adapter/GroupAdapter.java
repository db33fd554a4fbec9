/*
 * Lists groups as rows, each holding a horizontal inner list of its fragments' covers. In write
 * mode, each row has a switch that flips between character and narrator, updating the GroupInfo
 * and the row title. Tapping a cover in write mode marks it as the group's default fragment. Both
 * changes edit the model objects that getGroupList returns. When a row detaches, its horizontal
 * scroll offset is saved into one adapter-wide field, and the next row to scroll re-applies that
 * offset once.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.template.group.GroupFragment;
import net.pelvovik.model.template.group.GroupInfo;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.SwitchButton;
import net.pelvovik.utils.glide.GlideUtils;

public class GroupAdapter extends BaseRVAdapter<GroupAdapter.GroupHolder> {
    private final ArrayList<GroupInfo> mGroupInfoList = new ArrayList<>();
    private final Context mContext;
    private final boolean mWriteGroup;
    /**
     * One offset shared by all rows; it holds the offset of whichever row detached last.
     */
    private int HORIZONTAL_VIEW_X = 0;

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        holder.refreshData(mGroupInfoList.get(position), position);
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_info, parent, false);
        // A row tap passes the listener's position to the inherited setChecked.
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                setChecked(position);
            }
        };
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new GroupHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull GroupHolder holder) {
        holder.saveStateWhenDestroy();
    }

    public GroupAdapter(Context context, boolean isWriteGroup) {
        mContext = context;
        mWriteGroup = isWriteGroup;
    }

    public void addAll(@NonNull ArrayList<GroupInfo> list) {
        mGroupInfoList.clear();
        mGroupInfoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers see the switch and default-fragment edits.
     */
    public ArrayList<GroupInfo> getGroupList() {
        return mGroupInfoList;
    }

    @Override
    public int getItemCount() {
        return mGroupInfoList.size();
    }

    public class GroupHolder extends RecyclerView.ViewHolder {
        private final SwitchButton mSwNarrator;
        private final TextView mTvGroup;
        private final RecyclerView mRvMedia;
        private final View mBorder;
        /**
         * Holds the same fragment objects as the GroupInfo, so setDefaultFragment changes the
         * model directly.
         */
        private final ArrayList<GroupFragment> dataList = new ArrayList<>();
        private int scrollX;
        /**
         * One-shot flag: the saved offset is applied on the first scroll event after a reset.
         */
        private boolean isLoadLastState = false;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            mSwNarrator = itemView.findViewById(R.id.sw_narrator);
            mTvGroup = itemView.findViewById(R.id.tv_group);
            mRvMedia = itemView.findViewById(R.id.rv_media);
            mBorder = itemView.findViewById(R.id.border);

            mRvMedia.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    // The scrollBy call fires onScrolled again with the flag already set, so its
                    // dx is added to scrollX. For example, a saved offset of 120 leaves scrollX at
                    // 120 once the scroll completes.
                    if (!isLoadLastState) {
                        isLoadLastState = true;
                        mRvMedia.scrollBy(HORIZONTAL_VIEW_X, 0);
                    }

                    scrollX += dx;
                }
            });
            mSwNarrator.toggle(true);
            mSwNarrator.setShadowEffect(false);
            mSwNarrator.setEnableEffect(true);
            // Outside write mode, the switch stays hidden.
            if (!mWriteGroup) {
                mSwNarrator.setVisibility(View.GONE);
            }
        }

        public void refreshData(@NonNull GroupInfo info, int position) {
            String title;
            if (mWriteGroup) {
                // isNarrator 0 means character and a checked switch. The title gets a 1-based
                // index; for example, a narrator in row 0 gets the narrator string followed by
                // "1".
                title = mContext.getString(info.isNarrator == 0 ? R.string.character : R.string.narrator);
                mSwNarrator.setChecked(info.isNarrator == 0);
                // The listener is replaced on every bind, so it always edits the info and position
                // of the current bind.
                mSwNarrator.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    info.setIsNarrator(isChecked ? 0 : 1);
                    String tName = mContext.getString(info.isNarrator == 0 ? R.string.character : R.string.narrator) + (position + 1);
                    mTvGroup.setText(tName);
                });
                title += (position + 1);
            } else {
                // A groupId of zero or below shows the no-group text.
                if (info.groupId <= 0) {
                    title = mContext.getString(R.string.group_none);
                } else {
                    title = mContext.getString(R.string.group_num, info.groupId);
                }
            }
            mTvGroup.setText(title);
            dataList.clear();
            dataList.addAll(info.fragmentList);
            // A fresh layout manager and adapter are created on each bind, so the inner list
            // starts scrolled to the beginning.
            mRvMedia.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            mRvMedia.setAdapter(new HorizontalAdapter(Glide.with(mContext)));
            // The divider is hidden on the last row.
            mBorder.setVisibility((position >= mGroupInfoList.size() - 1) ? View.GONE : View.VISIBLE);
        }

        public void saveStateWhenDestroy() {
            // Copies this row's offset into the shared field and resets the row's own state for
            // its next bind.
            HORIZONTAL_VIEW_X = scrollX;
            isLoadLastState = false;
            scrollX = 0;
        }

        public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.GroupFragmentHolder> {
            private final int ROUNDED_CORNER;
            private final int size;
            private RequestManager mRequestManager;

            @Override
            public void onBindViewHolder(@NonNull GroupFragmentHolder holder, int position) {
                GroupFragment info = dataList.get(position);
                GlideUtils.setCover(mRequestManager, holder.mIvIcon, info.coverPath, false, size, size, ROUNDED_CORNER);
                // The default-fragment border shows only in write mode.
                holder.mBorder.setSelected(mWriteGroup && info.isDefaultFragment);
                holder.mBorder.setVisibility((mWriteGroup && info.isDefaultFragment) ? View.VISIBLE : View.GONE);
                if (mWriteGroup) {
                    // Makes the tapped fragment the only default in the group, then rebinds the
                    // inner list.
                    holder.itemView.setOnClickListener(v -> {
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setDefaultFragment(position == i);
                            notifyDataSetChanged();
                        }
                    });
                }
            }

            @NonNull
            @Override
            public GroupFragmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_info_2, parent, false);
                return new GroupFragmentHolder(view);
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }

            public HorizontalAdapter(RequestManager manager) {
                mRequestManager = manager;
                ROUNDED_CORNER = CoreUtils.dip2px(mContext, 3);
                size = CoreUtils.dip2px(mContext, 48);
            }

            public class GroupFragmentHolder extends RecyclerView.ViewHolder {
                private final ImageView mIvIcon;
                private final ExtListItemStyle mBorder;

                public GroupFragmentHolder(@NonNull View itemView) {
                    super(itemView);
                    mIvIcon = itemView.findViewById(R.id.icon);
                    mBorder = itemView.findViewById(R.id.item_border);
                    mBorder.setBackColor(ContextCompat.getColor(mContext, R.color.transparent_black));
                }
            }
        }
    }
}
