/*
 * Keeps the template's replaceable items and shows each one in a row built in code. A row has a
 * check box that shows only in group mode, the cover loaded through the given Glide request
 * manager, the text, the group number and the ordinal of the locking type. Group state lives in
 * two places: each item's group number, where 0 means ungrouped, and mGroupChecked, which holds
 * the positions checked in group mode. Checks can only be added in group mode; isGroupReasonable
 * tests them and groupSure turns them into one new group number. cancelGroup, setLimitType and
 * themeInit change items in place and refresh the rows. addStyles replaces the list and forgets
 * all checks, because checks are positions into the old list.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import net.pelvovik.model.template.LockingType;
import net.pelvovik.model.template.ReplaceMedia;

/**
 * The replaceable items of a template being made: each one's cover, text and lock, and the grouping of items
 * that the user replaces together. In group mode the items are checked, and {@link #groupSure()} gives the
 * checked ones one group number.
 */
public class TrackInfoAdapter extends BaseRVAdapter<TrackInfoAdapter.Holder> {

    /** Taps on an item's group mark and lock mark. */
    public interface TrackInfoListener {
        /**
         * Called from the group number's click listener with the row's adapter position at the
         * time of the click.
         */
        void onGroup(View anchor, int index);

        /**
         * Called from the lock mark's click with the item at the row's current position, and only
         * when that position is not negative.
         */
        void onLimit(View anchor, ReplaceMedia mediaInfo, int index);
    }

    private final Context mContext;
    private final boolean mWriteGroup;
    private final RequestManager mRequestManager;
    /**
     * The adapter's own list, but addAll copies references, so group and locking changes made here
     * show on the caller's ReplaceMedia objects.
     */
    private final ArrayList<ReplaceMedia> mList = new ArrayList<>();
    /**
     * Holds positions, not items, in the order they were checked. Each call that replaces the list
     * or switches the mode clears it, so no stale position survives.
     */
    private final Set<Integer> mGroupChecked = new LinkedHashSet<>();
    /**
     * True in group mode; it shows the check boxes and lets toggleGroupCheck act.
     */
    private boolean mGroup;
    private String mUploadType;
    private TrackInfoListener mListener;

    /**
     * @param writeGroup when true, a group may hold texts and media together only as the writing rules allow
     *                   ({@link #isGroupReasonable()})
     */
    public TrackInfoAdapter(Context context, boolean writeGroup, RequestManager requestManager) {
        mContext = context;
        mWriteGroup = writeGroup;
        mRequestManager = requestManager;
    }

    public void setListener(TrackInfoListener listener) {
        mListener = listener;
    }

    /**
     * A null list leaves the adapter empty. Checks are dropped because they index the old list.
     */
    public void addStyles(ArrayList<ReplaceMedia> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mGroupChecked.clear();
        notifyDataSetChanged();
    }

    public ReplaceMedia getItem(int position) {
        // An out-of-range position, including the -1 from getPosition, gives null instead of
        // throwing.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** Position of the item with this identifier, or -1. */
    public int getPosition(String identifier) {
        // A null or empty identifier matches nothing; otherwise the first item with an equal
        // identifier wins.
        if (TextUtils.isEmpty(identifier)) {
            return -1;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (identifier.equals(mList.get(i).getIdentifier())) {
                return i;
            }
        }
        return -1;
    }

    public boolean isGroup() {
        return mGroup;
    }

    /** Enters or leaves group mode (leaving drops the checks). */
    public void setGroup(boolean group) {
        // Checks are cleared when entering as well as leaving, so a new group always starts from
        // none. All rows rebind to show or hide their boxes.
        mGroup = group;
        mGroupChecked.clear();
        notifyDataSetChanged();
    }

    /** Checks or unchecks an item in group mode. */
    public void toggleGroupCheck(int position) {
        // Ignored outside group mode and for invalid positions, such as the -1 a row reports while
        // it is not bound.
        if (!mGroup || position < 0 || position >= mList.size()) {
            return;
        }
        // Set.remove returns false when the position was not checked, so this one call both
        // unchecks a checked row and checks an unchecked one. The int is boxed, so the value is
        // removed, not an index.
        if (!mGroupChecked.remove(position)) {
            mGroupChecked.add(position);
        }
        notifyItemChanged(position);
    }

    /**
     * Whether the checked items can form a group: at least two, and with the writing rules on, all of one kind
     * (all texts or all media).
     */
    public boolean isGroupReasonable() {
        // Fewer than two checked items never form a group, whether or not the writing rules apply.
        if (mGroupChecked.size() < 2) {
            return false;
        }
        if (!mWriteGroup) {
            return true;
        }
        // Holds the kind of the first checked item: null until one is seen, after which every
        // later item must match it. For example, two texts and one picture return false when the
        // picture is reached.
        Boolean text = null;
        for (int index : mGroupChecked) {
            ReplaceMedia media = mList.get(index);
            // An item counts as text when it is either word kind; every other item counts as
            // media.
            boolean isText = media.isWordExt() || media.isWordTemplate();
            if (text == null) {
                text = isText;
            } else if (text != isText) {
                return false;
            }
        }
        return true;
    }

    /** Gives the checked items a new group number; false when fewer than two are checked. */
    public boolean groupSure() {
        if (mGroupChecked.size() < 2) {
            return false;
        }
        // The new number is one above the highest in use, so it never collides with an existing
        // group. For example, groups 0, 1 and 3 give 4, and with no groups yet the first number is
        // 1.
        int group = 0;
        for (ReplaceMedia media : mList) {
            group = Math.max(group, media.getGroup());
        }
        group++;
        for (int index : mGroupChecked) {
            // An item that is already in another group is moved into the new one.
            mList.get(index).setGroup(group);
        }
        // Checks are cleared after the numbers are written, so the next group starts empty; group
        // mode itself stays on.
        mGroupChecked.clear();
        notifyDataSetChanged();
        return true;
    }

    /** Takes the item out of its group; a group left with one item is dissolved. */
    public void cancelGroup(int index) {
        ReplaceMedia media = getItem(index);
        // Nothing is done for a missing item or one without a group (0 or below).
        if (media == null || media.getGroup() <= 0) {
            return;
        }
        int group = media.getGroup();
        media.setGroup(0);
        // Counts the items still holding the old number once this one is cleared; left ends on the
        // last of them.
        int left = -1;
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getGroup() == group) {
                left = i;
                count++;
            }
        }
        // A group of one is not kept. Taking one item out of a two-item group also sets the other
        // item to 0, while larger groups keep their number.
        if (count == 1) {
            mList.get(left).setGroup(0);
        }
        notifyDataSetChanged();
    }

    /** Sets what the item may be replaced with. */
    public void setLimitType(LockingType type, int index) {
        ReplaceMedia media = getItem(index);
        if (media != null) {
            media.setLockingType(type);
            // The locked flag follows the type: only LockingType.Locking sets it, and every other
            // type clears it. The flag is what turns the lock mark red.
            media.setLocking(type == LockingType.Locking);
            notifyItemChanged(index);
        }
    }

    /** A theme template has no groups: every item leaves its group. */
    public void themeInit() {
        // Clears every group number but leaves group mode and locking as they are.
        for (ReplaceMedia media : mList) {
            media.setGroup(0);
        }
        mGroupChecked.clear();
        notifyDataSetChanged();
    }

    public void setUploadType(String uploadType) {
        mUploadType = uploadType;
    }

    public String getUploadType() {
        return mUploadType;
    }

    /**
     * Keeps the views that onCreateViewHolder creates, so binding needs no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox mCheck;
        final ImageView mCover;
        final TextView mText;
        final TextView mGroup;
        final TextView mLock;

        Holder(View root, CheckBox check, ImageView cover, TextView text, TextView group, TextView lock) {
            super(root);
            mCheck = check;
            mCover = cover;
            mText = text;
            mGroup = group;
            mLock = lock;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // Sizes below are dp converted to pixels; at density 2 the row is 112 px tall and the
        // cover is 96 px square.
        float d = c.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(56 * d)));
        CheckBox check = new CheckBox(c);
        row.addView(check);
        ImageView cover = new ImageView(c);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(cover, new LinearLayout.LayoutParams(Math.round(48 * d), Math.round(48 * d)));
        TextView text = new TextView(c);
        text.setSingleLine(true);
        // Width 0 with weight 1 gives the text all the space left after the box, the cover and the
        // two marks. Single line keeps the row at its fixed height.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView group = new TextView(c);
        row.addView(group);
        TextView lock = new TextView(c);
        row.addView(lock);
        return new Holder(row, check, cover, text, group, lock);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ReplaceMedia media = mList.get(position);
        holder.mCheck.setVisibility(mGroup ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked. Otherwise a recycled row's listener would
        // fire and toggle the check of the position it was bound to before.
        holder.mCheck.setOnCheckedChangeListener(null);
        holder.mCheck.setChecked(mGroupChecked.contains(position));
        // Reads the position at click time, since the bound position may have shifted since
        // binding.
        holder.mCheck.setOnCheckedChangeListener((b, checked) -> toggleGroupCheck(holder.getBindingAdapterPosition()));
        // With no request manager or no cover path the image is cleared, so a recycled row never
        // keeps the previous item's cover.
        if (mRequestManager != null && !TextUtils.isEmpty(media.getCover())) {
            mRequestManager.load(media.getCover()).into(holder.mCover);
        } else {
            holder.mCover.setImageDrawable(null);
        }
        holder.mText.setText(media.getText());
        // The mark shows only for items with a number above 0, but its text and listener are set
        // on every bind.
        holder.mGroup.setVisibility(media.getGroup() > 0 ? View.VISIBLE : View.GONE);
        holder.mGroup.setText(String.valueOf(media.getGroup()));
        holder.mGroup.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onGroup(v, holder.getBindingAdapterPosition());
            }
        });
        // Shows the locking type's ordinal, or 0 when the item has no type.
        holder.mLock.setText(String.valueOf(media.getLockingType() != null ? media.getLockingType().ordinal() : 0));
        holder.mLock.setTextColor(media.isLocking() ? Color.RED : Color.WHITE);
        holder.mLock.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (mListener != null && index >= 0) {
                mListener.onLimit(v, mList.get(index), index);
            }
        });
    }
}
