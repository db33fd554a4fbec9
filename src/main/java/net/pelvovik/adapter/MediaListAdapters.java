/*
 * Shows image and video items as square grid cells in a RecyclerView, with an optional null
 * placeholder row at the start that shows a word-pad tile instead of media. Each media cell loads
 * its thumbnail through the GalleryImageFetcher, shows a video duration, and shows its 1-based
 * number in the selection that the ClickListener reports. On pads, tapping a thumbnail highlights
 * that row through lastCheck and a long press forwards the next touch with the thumbnail's window
 * coordinates. setListener and setIAdapterListener must be called before addAll or any binding,
 * because both are used without null checks there.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.gallery.IVideo;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.model.ImageItem;
import net.pelvovik.ui.ExtImageView;
import net.pelvovik.ui.ExtPreviewFrameLayout;
import net.pelvovik.utils.DateTimeUtils;
import net.dalrivio.api.manager.ChangeLanguageHelper;

/**
 * 主要用于图片和视频的显示
 * */
public class MediaListAdapters extends BaseRVAdapter<MediaListAdapters.MediaHolder> {

    /**
     * Backing list. A null entry stands for the placeholder tile, and clear() swaps in a new empty
     * list, so the field stays non-null after construction.
     */
    private ArrayList<ImageItem> mArrImageItems;
    /**
     * recycle() sets this to null, after which binding skips thumbnail loading for valid items.
     */
    private GalleryImageFetcher mGifVideoThumbnail;
    private final Context mContext;
    /**
     * When true, addAll never inserts the placeholder entry.
     */
    private final boolean bHideText;
    /**
     * Read once from the SDK UI config. It decides which click handlers are bound and whether the
     * selected icon is visible.
     */
    private boolean isPad = false;

    private MediaListAdapter.ClickListener mListener;
    private MediaListAdapter.IAdapterListener mIAdapterListener;

    public MediaListAdapters(Context context, GalleryImageFetcher imageWorker, boolean bHideText) {
        mContext = context;
        mGifVideoThumbnail = imageWorker;
        mArrImageItems = new ArrayList<ImageItem>();
        this.bHideText = bHideText;
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
    }

    /**
     * Replaces all contents. For example, with isAppend() true and bHideText false, three items
     * become a list of four with null at index 0, so adapter position 1 shows items.get(0).
     */
    public void addAll(ArrayList<ImageItem> items) {
        mArrImageItems.clear();

        if ((mIAdapterListener.isAppend() && !bHideText)) {
            mArrImageItems.add(null);
        }
        mArrImageItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen stay until the caller
     * refreshes the view.
     */
    public void clear() {
        if (mArrImageItems != null) {
            mArrImageItems.clear();
            mArrImageItems = null;
        }
        mArrImageItems = new ArrayList<>();
    }

    /**
     * The count includes the placeholder entry when one is present.
     */
    public int getCount() {
        return mArrImageItems != null ? mArrImageItems.size() : 0;
    }

    @Override
    @NonNull
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_photo_list_items, parent, false);
        return new MediaHolder(view);
    }

    /**
     * Returns null for the placeholder. An out-of-range position throws, as with ArrayList.get.
     */
    public ImageItem getItem(int position) {
        return mArrImageItems != null ? mArrImageItems.get(position) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        holder.btnAdd.setRepeatClickIntervalTime(800);
        // Repeated here and in the holder constructor, so a recycled holder also shows the English
        // word-pad drawable.
        if (ChangeLanguageHelper.isEn(mContext)) {
            holder.mIvWordPad.setImageResource(R.drawable.word_broad_en);
        }

        // Every listener captures the position it was bound with. Selection changes call
        // notifyDataSetChanged, so rows rebind with current positions.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIAdapterListener != null) {
                    mIAdapterListener.onEdit(position);
                }
            }
        });

        /** pad状态 */
        if (isPad) {
            // Tapping the selected icon clears the pad highlight and reports onAdd with false.
            holder.mSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastCheck = -1;
                    if (mListener != null) {
                        mListener.onAdd(position, false);
                    }
                    notifyDataSetChanged();
                }
            });

            // Tapping the thumbnail highlights this row and reports onAdd with true.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lastCheck = position;
                    if (mListener != null) {
                        mListener.onAdd(position, true);
                    }
                    notifyDataSetChanged();
                }
            });

            // A long press installs a touch listener that replaces any earlier one, so its isTouch
            // flag starts fresh each time. The flag lets only the first touch event after the
            // press reach onLongView. Both handlers return false, so the events keep going to
            // other handlers.
            holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    lastCheck = -1;
                    view.setOnTouchListener(new View.OnTouchListener() {
                        boolean isTouch = true;

                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            //获取view在窗口中的坐标
                            int[] location = new int[2];
                            // Fills location with the thumbnail's x and y within the window.
                            holder.thumbnail.getLocationInWindow(location);
                            if (mListener != null && isTouch) {
                                isTouch = false;
                                mListener.onLongView(position, event, location);
                                notifyDataSetChanged();
                            }
                            return false;
                        }
                    });
                    return false;
                }
            });

            // Only the row whose position equals lastCheck gets the highlight colour; every other
            // row gets the plain pad background.
            if (lastCheck == position) {
                holder.extDraw.setBackgroundResource(R.color.text_p);
            } else {
                holder.extDraw.setBackgroundResource(R.color.pad_bg_color);
            }
        } else {
            // Outside pad mode, a tap anywhere on the cell reports onAdd with false and sets no
            // highlight.
            holder.pflConvertView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAdd(position, false);
                }
            });
        }

        ImageItem imageItem = getItem(position);
        // This visibility is overridden to GONE below for the placeholder row.
        holder.btnAdd.setVisibility(mIAdapterListener.isShowAddBtn() ? View.VISIBLE : View.GONE);
        if (imageItem != null) {
            String path = imageItem.image.getDataPath();
            // A negative index means the path is not selected. Otherwise the number shown is
            // 1-based: index 0 displays "1".
            int index = mListener.getAddedPosition(path);
            if (index >= 0) {
                holder.ivUnselect.setVisibility(View.GONE);
                holder.checkStateView.setVisibility(View.VISIBLE);
                holder.posNum.setText(String.valueOf(index + 1));
            } else {
                holder.checkStateView.setVisibility(View.GONE);
                holder.ivUnselect.setVisibility(View.VISIBLE);
            }

            holder.mRlWord.setVisibility(View.GONE);
            if (imageItem.image.isValid()) {
                if (mGifVideoThumbnail != null) {
                    // Both branches load the image. The tag records which image this recycled view
                    // was last bound to.
                    if (imageItem.image.equals(holder.thumbnail.getTag())) {
                        mGifVideoThumbnail.loadImage(imageItem.image, holder.thumbnail);
                    } else {
                        mGifVideoThumbnail.loadImage(imageItem.image, holder.thumbnail);
                        holder.thumbnail.setTag(imageItem.image);
                    }

                }
            } else {
                // An invalid item shows a failure drawable, with a separate drawable for videos
                // and for images.
                if (imageItem.image instanceof com.alvaza.base.gallery.IVideo) {
                    holder.thumbnail.setImageResource(R.drawable.gallery_video_failed);
                } else {
                    holder.thumbnail.setImageResource(R.drawable.gallery_image_failed);
                }
            }


            if (imageItem.image instanceof IVideo) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                // The duration is cast to int before DateTimeUtils.stringForTime formats it.
                holder.tvDuration.setText(DateTimeUtils.stringForTime((int) ((IVideo) imageItem.image).getDuration()));
            } else {
                holder.tvDuration.setVisibility(View.GONE);
                // Clearing the text stops a recycled holder from keeping an earlier video's
                // duration.
                holder.tvDuration.setText(null);
            }
        } else {
            // The placeholder row shows the word tile and hides the add button and the duration.
            holder.mRlWord.setVisibility(View.VISIBLE);
            holder.btnAdd.setVisibility(View.GONE);
            holder.tvDuration.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list directly, relying on the constructor and clear() to keep it non-null.
        return mArrImageItems.size();
    }

    public void recycle() {
        mGifVideoThumbnail = null;
    }

    public void setListener(MediaListAdapter.ClickListener listener) {
        mListener = listener;
    }

    public void setIAdapterListener(MediaListAdapter.IAdapterListener iAdapterListener) {
        mIAdapterListener = iAdapterListener;
    }

    /**
     * An inner class rather than a static one, because the constructor reads the adapter's isPad
     * and mContext.
     */
    public class MediaHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, mSelected, mIvWordPad;
        TextView tvDuration, tvNum;
        RelativeLayout mRvNum, checkStateView;
        ExtPreviewFrameLayout pflConvertView;
        ImageView extDraw;
        ExtImageView btnAdd;
        LinearLayout mRlWord;


        TextView posNum;
        View ivUnselect;


        public MediaHolder(@NonNull View itemView) {
            super(itemView);

            pflConvertView = itemView.findViewById(R.id.paint_view);
            // An aspect ratio of 1 makes every cell square.
            pflConvertView.setAspectRatio(1);
            thumbnail = itemView.findViewById(R.id.ivPhotoListThumbnail);
            extDraw = itemView.findViewById(R.id.extDraw);
            mSelected = itemView.findViewById(R.id.selected);
            // The selected icon appears only in pad mode.
            if (!isPad) {
                mSelected.setVisibility(View.GONE);
            }

            btnAdd = itemView.findViewById(R.id.part_add);
            tvDuration = itemView.findViewById(R.id.ivVideoDur);
            mIvWordPad = itemView.findViewById(R.id.iv_word_pad);
            if (ChangeLanguageHelper.isEn(mContext)) {
                mIvWordPad.setImageResource(R.drawable.word_broad_en);
            }
            tvNum = itemView.findViewById(R.id.tv_num);
            mRvNum = itemView.findViewById(R.id.rl_num);
            mRlWord = itemView.findViewById(R.id.rl_word);
            checkStateView = itemView.findViewById(R.id.checkStateView);
            posNum = itemView.findViewById(R.id.posNum);
            ivUnselect = itemView.findViewById(R.id.iv_unselect);

        }
    }
}
