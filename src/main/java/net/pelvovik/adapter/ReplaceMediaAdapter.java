/*
 * Binds a list of replaceable template media into a RecyclerView strip and tracks one selected
 * item through the inherited lastCheck index; the media types are scene, picture-in-picture,
 * watermark and word items. addStyles loads the list and clears the selection. Each row's click
 * listener is created once per view in onCreateViewHolder and kept in the view's tag, and every
 * bind updates its position. A click is reported to OnReplaceMediaListener, after which lastCheck
 * moves and all rows redraw. The replace methods put a new MediaObject into the selected or a
 * given item, and getCurrentMedia and getGroupMedia read the list for callers.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.listener.OnMultiClickListener;
import net.pelvovik.model.template.LockingType;
import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.model.template.ReplaceType;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.edit.OriginView;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

/**
 * 媒体
 */
@SuppressLint("NotifyDataSetChanged")
public class ReplaceMediaAdapter extends BaseRVAdapter<ReplaceMediaAdapter.MediaHolder> {

    /**
     * Corner radius passed to GlideUtils with mSize when loading the cover thumbnails.
     */
    private static final int ROUNDED_CORNER = 10;
    private final Context mContext;
    private final RequestManager mRequestManager;
    /**
     * Owned list: addStyles copies element references into it, so the caller's list object is not
     * kept, but the ReplaceMedia objects are shared and replace edits objects the caller may also
     * hold.
     */
    private final ArrayList<ReplaceMedia> mMediaList = new ArrayList<>();
    /**
     * Cover thumbnail edge in pixels, 48dp converted once by CoreUtils.dip2px and used for both
     * width and height.
     */
    private final int mSize;
    private OnReplaceMediaListener mListener;

    public ReplaceMediaAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mSize = CoreUtils.dip2px(context, 48f);
        this.mRequestManager = requestManager;
    }

    /**
     * Replaces the whole list; a null or empty argument leaves the adapter empty. Resetting
     * lastCheck first means no row is selected after a reload, so an old index cannot point into
     * the new list.
     */
    public void addStyles(ArrayList<ReplaceMedia> list) {
        lastCheck = -1;
        mMediaList.clear();
        if (list != null && list.size() > 0) {
            mMediaList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the selected item, or null when nothing is selected (lastCheck is -1 after
     * addStyles) or the index no longer fits the list.
     */
    public ReplaceMedia getCurrentMedia() {
        if (lastCheck >= 0 && lastCheck < mMediaList.size())
            return mMediaList.get(lastCheck);
        return null;
    }

    /**
     * 判断当前分组所有的占位元素
     */
    public ArrayList<ReplaceMedia> getGroupMedia(int group) {
        // Collects, in list order, the items whose group equals the argument; always returns a new
        // list, which is empty when none match.
        ArrayList<ReplaceMedia> mLinkedList = new ArrayList<>();
        for (ReplaceMedia media : mMediaList) {
            if (media.getGroup() == group) {
                mLinkedList.add(media);
            }
        }
        return mLinkedList;
    }

    @Override
    public int getItemCount() {
        return mMediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        // The tag holds the listener installed in onCreateViewHolder. Updating its position here
        // keeps clicks on a recycled view pointing at the row now shown, and mBorder is the view
        // later passed to OnReplaceMediaListener.
        OnItemClickListener onItemClickListener = (OnItemClickListener) holder.itemView.getTag();
        onItemClickListener.setPosition(holder.mBorder, position);
        // Reset to visible because a recycled view may have been made INVISIBLE by the
        // unknown-type branch below.
        holder.itemView.setVisibility(View.VISIBLE);
        ReplaceMedia media = mMediaList.get(position);
        GlideUtils.setCover(mRequestManager, holder.mIvIcon, media.getCover(),
                false, mSize, mSize, ROUNDED_CORNER);
        ReplaceType type = media.getMediaType();
        // Scene, pip and watermark items show a duration and a lock-type icon. The selected row
        // hides the duration and shows the edit icon in its place.
        if (type == ReplaceType.TypeScene || type == ReplaceType.TypePip || type == ReplaceType.TypeWater) {
            holder.mTvWord.setVisibility(View.GONE);
            holder.mTvTime.setVisibility(position == lastCheck ? View.GONE : View.VISIBLE);
            // Once a replacement MediaObject is set, its duration is shown; otherwise the template
            // duration is converted with Utils.ms2s. Both go through the format string from
            // StringDecoder.
            MediaObject mediaObject = media.getMediaObject();
            if (mediaObject == null) {
                holder.mTvTime.setText(String.format(Locale.CHINA, StringDecoder.decode("", ""), Utils.ms2s(media.getDuration())));
            } else {
                holder.mTvTime.setText(String.format(Locale.CHINA, StringDecoder.decode("", ""), mediaObject.getDuration()));
            }
            holder.mIvType.setVisibility(View.VISIBLE);
            LockingType lockingType = media.getLockingType();
            if (lockingType == LockingType.LockingImage) {
                holder.mIvType.setVisibility(View.VISIBLE);
                holder.mIvType.setImageResource(R.drawable.edit_item_image);
            } else if (lockingType == LockingType.LockingVideo) {
                holder.mIvType.setVisibility(View.VISIBLE);
                holder.mIvType.setImageResource(R.drawable.edit_item_video);
            } else {
                holder.mIvType.setVisibility(View.GONE);
            }
            // Locked items always show the edit icon: ic_locking_edit when selected,
            // ic_locking_edit_n otherwise. They never show the duration, which overrides the
            // visibility set above.
            if (media.isLocking()) {
                if (lastCheck == position) {
                    GlideUtils.setCover(mRequestManager, holder.mIvEdit, R.drawable.ic_locking_edit);
                } else {
                    GlideUtils.setCover(mRequestManager, holder.mIvEdit, R.drawable.ic_locking_edit_n);
                }
                holder.mTvTime.setVisibility(View.GONE);
                holder.mIvEdit.setVisibility(View.VISIBLE);
            } else {
                // Unlocked items show ic_popup_edit, and only on the selected row.
                GlideUtils.setCover(mRequestManager, holder.mIvEdit, R.drawable.ic_popup_edit);
                holder.mIvEdit.setVisibility(position == lastCheck ? View.VISIBLE : View.GONE);
            }
            holder.mBorder.setSelected(position == lastCheck);
        } else if (type == ReplaceType.TypeWord) {
            holder.mTvWord.setVisibility(position == lastCheck ? View.GONE : View.VISIBLE);
            holder.mTvWord.setText(media.getText());
            holder.mTvTime.setVisibility(View.GONE);
            holder.mIvType.setVisibility(View.GONE);
            if (media.isLocking()) {
                if (lastCheck == position) {
                    GlideUtils.setCover(mRequestManager, holder.mIvEdit, R.drawable.ic_locking_edit);
                } else {
                    GlideUtils.setCover(mRequestManager, holder.mIvEdit, R.drawable.ic_locking_edit_n);
                }
                holder.mTvTime.setVisibility(View.GONE);
                holder.mIvEdit.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.setCover(mRequestManager, holder.mIvEdit, R.drawable.ic_cover_edit);
                holder.mIvEdit.setVisibility(position == lastCheck ? View.VISIBLE : View.GONE);
            }
            holder.mBorder.setSelected(position == lastCheck);
        } else {
            // Any other type keeps its space in the layout but is not drawn; the label, number and
            // group marker below are still set on it.
            holder.itemView.setVisibility(View.INVISIBLE);
        }

        // Sets the type label. A word item with at least one added text reuses the pip label; any
        // other item without a matching type gets no label.
        if (type == ReplaceType.TypeScene) {
            holder.mTvType.setText(mContext.getString(R.string.primary_media));
        } else if (type == ReplaceType.TypePip) {
            holder.mTvType.setText(mContext.getString(R.string.edit_menu_pip));
        } else if (type == ReplaceType.TypeWater) {
            holder.mTvType.setText(mContext.getString(R.string.edit_menu_watermark));
        } else if (media.getAddTextList().size() > 0 && type == ReplaceType.TypeWord) {
            holder.mTvType.setText(mContext.getString(R.string.edit_menu_pip));
        } else {
            holder.mTvType.setText(null);
        }
        // The displayed number is 1-based, e.g. position 0 shows "1".
        holder.mTvPosition.setText(String.valueOf(position + 1));
        // Only groups above 0 get a coloured marker from TemplateUtils.getGroupColor; INVISIBLE
        // rather than GONE keeps the marker's space in every row.
        if (media.getGroup() > 0) {
            holder.mOriginView.setColor(TemplateUtils.getGroupColor(media.getGroup()));
            holder.mOriginView.setVisibility(View.VISIBLE);
        } else {
            holder.mOriginView.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false);
        // One listener per created view, stored as the tag so onBindViewHolder can retarget it
        // without creating one per bind.
        OnItemClickListener onItemClickListener = new OnItemClickListener();
        view.setOnClickListener(onItemClickListener);
        view.setTag(onItemClickListener);
        return new MediaHolder(view);
    }

    /**
     * Puts the new media into the selected item, uses its path as the cover and redraws. Does
     * nothing when mediaObject is null or nothing valid is selected.
     */
    public void replace(MediaObject mediaObject) {
        if (mediaObject != null && lastCheck >= 0 && lastCheck < mMediaList.size()) {
            ReplaceMedia media = mMediaList.get(lastCheck);
            media.setMediaObject(mediaObject);
            media.setCover(mediaObject.getMediaPath());
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the item by reference identity, not equals, and updates only the first match. Unlike
     * the other replace, it does not notify, so visible rows keep the old cover until the next
     * redraw.
     */
    public void replace(ReplaceMedia media, MediaObject mediaObject) {
        if (mediaObject != null && media != null) {
            for (ReplaceMedia replaceMedia : mMediaList) {
                if (media == replaceMedia) {
                    replaceMedia.setMediaObject(mediaObject);
                    replaceMedia.setCover(mediaObject.getMediaPath());
                    break;
                }
            }
        }
    }


    public void setListener(OnReplaceMediaListener listener) {
        this.mListener = listener;
    }

    /**
     * Row click callback, given the row's border view, its position and its item.
     */
    public interface OnReplaceMediaListener {
        /**
         * @param replaceMedia 当前对象
         */
        void onClick(View view, int position, ReplaceMedia replaceMedia);
    }

    /**
     * Caches the row's child views, looked up by id once per inflated view.
     */
    public static class MediaHolder extends RecyclerView.ViewHolder {
        ExtListItemStyle mBorder;
        ImageView mIvType;
        ImageView mIvIcon;
        ImageView mIvEdit;
        TextView mTvTime;
        TextView mTvWord;
        TextView mTvType;
        TextView mTvPosition;
        OriginView mOriginView;

        public MediaHolder(View view) {
            super(view);
            mBorder = view.findViewById(R.id.item_border);
            mIvIcon = view.findViewById(R.id.iv_cover);
            mIvEdit = view.findViewById(R.id.iv_edit);
            mTvWord = view.findViewById(R.id.tv_word);
            mTvType = view.findViewById(R.id.tv_type);
            mTvTime = view.findViewById(R.id.tv_time);
            mIvType = view.findViewById(R.id.iv_type);
            mOriginView = view.findViewById(R.id.origin);
            mTvPosition = view.findViewById(R.id.tv_position);
        }
    }

    /**
     * Per-view click handler whose position and view are reset by onBindViewHolder on each bind.
     */
    public class OnItemClickListener extends OnMultiClickListener {
        private int position;
        private View view;

        @Override
        public void onSingleClick(View view) {
            // The listener runs before lastCheck moves, so during the callback getCurrentMedia
            // still returns the previously selected item.
            if (mListener != null) {
                mListener.onClick(this.view, position, mMediaList.get(position));
            }
            if (lastCheck != position) {
                lastCheck = position;
            }
            // Notifies even when the already selected row is clicked again, so any click rebinds
            // every row.
            notifyDataSetChanged();
        }

        public void setPosition(View view, int position) {
            this.position = position;
            this.view = view;
        }
    }
}
