/*
 * Lists a project's scenes as draggable thumbnails, each with a number, duration, media-type icon
 * and transition label. It keeps the list in step with drag, swipe and delete gestures through the
 * RecyclerMoveListener methods. onSelectedChanged marks a drag and shows the drag overlay.
 * onItemMove swaps items as the row passes others, and clearView redraws at the end and reports
 * the new order through onRefresh. Deletes by button or swipe go through onDeleteMedia, which
 * enforces the mediaMinNum floor. Thumbnail, transition and delete taps are forwarded to
 * OnItemClickListener.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.listener.RecyclerMoveListener;
import net.pelvovik.model.VideoOb;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

@SuppressLint("NotifyDataSetChanged")
public class SceneListAdapter extends RecyclerView.Adapter<SceneListAdapter.ViewHolder> implements RecyclerMoveListener {

    private ArrayList<Scene> mMediaList = new ArrayList<>();
    private final RequestManager requestManager;
    /**
     * Selected index set through setCheck, -1 for none; the selected row shows the drag overlay.
     */
    private int lastCheck = -1;
    private OnItemClickListener mListener;
    /**
     * Delete is refused while the list holds this many scenes or fewer, and a value of 0 or less
     * turns the limit off. E.g. with the default 2 and two scenes, delete does nothing.
     */
    private int mediaMinNum = 2;
    /**
     * Set when a drag starts, so clearView redraws and reports onRefresh only after a drag, not
     * after other gestures.
     */
    private boolean drag = false;


    public SceneListAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onBindViewHolder(ViewHolder view, int position) {
        view.mImageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(view.mImageView, position, getItem(position));
            }
        });
        Scene scene = getItem(position);
        // Thumbnail, duration and type icon all come from the scene's first media object.
        MediaObject mediaObject = scene.getAllMedia().get(0);
        view.delete.setOnClickListener(v -> onDeleteMedia(position));
        // The displayed number is 1-based and formatted with the string from StringDecoder.
        view.tvNum.setText(String.format(Locale.CHINA, StringDecoder.decode("", ""), (position + 1)));
        if (position == lastCheck) {
            view.mFlDrag.setVisibility(View.VISIBLE);
        } else {
            view.mFlDrag.setVisibility(View.GONE);
        }
        // The media duration is converted with Utils.s2ms before DateTimeUtils formats it.
        view.tvDuration.setText(DateTimeUtils.stringForTimeSS(Utils.s2ms(mediaObject.getDuration()), true));
        if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            view.ivType.setImageResource(R.drawable.edit_item_video);
        } else {
            // Non-video media tagged with a VideoOb whose isExtPic is 1 get the text icon; any
            // other non-video media gets the image icon.
            Object tag = mediaObject.getTag();
            if (tag instanceof VideoOb videoOb) {
                if (videoOb.isExtPic == 1) {
                    view.ivType.setImageResource(R.drawable.edit_item_text);
                } else {
                    view.ivType.setImageResource(R.drawable.edit_item_image);
                }
            } else {
                view.ivType.setImageResource(R.drawable.edit_item_image);
            }
        }
        view.mImageView.setBackground(null);
        setCover(view.mImageView, mediaObject.getMediaPath());
        // Only scenes followed by another scene show the transition label. E.g. with three scenes,
        // positions 0 and 1 show it and position 2 hides it.
        if (position >= (mMediaList.size() - 1)) {
            view.mTvTransition.setVisibility(View.GONE);
        } else {
            view.mTvTransition.setVisibility(View.VISIBLE);
        }
        // A scene without a transition gets an empty label rather than keeping text from a
        // recycled view.
        Transition mTransition = getItem(position).getTransition();
        if (mTransition == null) {
            view.mTvTransition.setText(null);
        } else {
            view.mTvTransition.setText(mTransition.getTitle());
        }
        view.mTvTransition.setOnClickListener(v -> onTransition(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_checked, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 删除媒体
     */
    private void onDeleteMedia(int position) {
        // Enforces the mediaMinNum floor. An exception from a bad index is caught, but the adapter
        // still redraws and calls onRefresh with the unchanged list.
        if (mediaMinNum > 0 && mMediaList.size() <= mediaMinNum) {
            return;
        }
        try {
            mMediaList.remove(position);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onRefresh(mMediaList);
        }

    }

    /**
     * 转场
     */
    private void onTransition(int position) {
        // Forwards the scene whose outgoing transition label was tapped.
        Scene preMediaObject = getItem(position);
        if (mListener != null) {
            mListener.onTransition(position, preMediaObject);
        }
    }

    private void setCover(ImageView imageView, String url) {
        GlideUtils.setCover(requestManager, imageView, url, true, 150, 150, 2, R.drawable.ve_default);
    }

    /**
     * Replaces the current scenes with the given ones; null or empty leaves the list empty.
     * lastCheck is not reset.
     */
    public void addAll(List<Scene> items) {
        mMediaList.clear();
        if (items != null && items.size() > 0) {
            mMediaList.addAll(items);

        }
        notifyDataSetChanged();
    }

    public void clear() {
        // mMediaList is reassigned only here, so this null branch just recreates an empty list.
        if (mMediaList != null) {
            mMediaList.clear();
        } else {
            mMediaList = new ArrayList<Scene>();
        }
        notifyDataSetChanged();
    }

    /**
     * Ends a gesture. After a drag, it redraws all rows so numbers and transition labels match the
     * new order, then reports onRefresh once. The drag overlay of the released row is hidden in
     * every case.
     */
    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder) {
        if (drag) {
            notifyDataSetChanged();
            drag = false;
            if (null != mListener) {
                mListener.onRefresh(mMediaList);
            }
        }
        if (viewHolder != null) {
            ViewHolder dragAdapter = (ViewHolder) viewHolder;
            dragAdapter.mFlDrag.setVisibility(View.GONE);
        }
    }

    /**
     * 根据索引返回媒体元素 因为拖动后Collections.swap会交换 index和data所以可以确保一致性
     *
     * @param position 索引
     */
    public Scene getItem(int position) {
        // Returns null for any position outside the list, e.g. -1 or getItemCount().
        if (position < 0 || position > getItemCount() - 1) {
            return null;
        }
        return mMediaList.get(position);
    }

    @Override
    public int getItemCount() {
        return mMediaList.size();
    }

    public int getLastCheck() {
        return lastCheck;
    }

    /**
     * Swipe is enabled together with long-press drag, and a swipe ends in onItemRemove.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * 拖动交换
     *
     * @param fromPosition 开始
     * @param toPosition   结束
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps step by step as the row passes neighbours, so list order always matches displayed
        // order, which getItem relies on. notifyItemMoved only moves the rows, so numbers and
        // labels stay stale until clearView redraws.
        Collections.swap(mMediaList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * A swipe goes through the same minimum-count check as the delete button and is always
     * reported as handled, even when the delete is refused.
     */
    @Override
    public boolean onItemRemove(int position) {
        onDeleteMedia(position);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a drag sets the flag, but any held row, whatever the action, shows its drag
        // overlay.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            drag = true;
        }
        if (viewHolder != null) {
            ViewHolder dragAdapter = (ViewHolder) viewHolder;
            dragAdapter.mFlDrag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置选中
     *
     * @param position 索引
     */
    public void setCheck(int position) {
        // Selecting the current index again does nothing. Any other value, including out-of-range
        // ones, is stored and redraws every row.
        if (position == lastCheck)
            return;
        lastCheck = position;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setMediaMinNum(int mediaMinNum) {
        this.mediaMinNum = mediaMinNum;
    }

    /**
     * Replaces one scene in place. Negative positions and null are ignored. An index past the end
     * throws inside set and is caught, so nothing changes and no redraw happens.
     */
    public void update(int position, Scene object) {
        if (position < 0 || object == null) return;
        try {
            mMediaList.set(position, object);
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View delete;
        ImageView mImageView;
        TextView tvDuration;
        RelativeLayout mRlType;
        ImageView ivType;
        TextView tvNum;
        ExtTextView mTvTransition;
        Object mTag;
        FrameLayout mFlDrag;

        public ViewHolder(View view) {
            super(view);
            mRlType = (RelativeLayout) view.findViewById(R.id.rl_type);
            ivType = (ImageView) view.findViewById(R.id.ivItemType);

            delete = view.findViewById(R.id.part_delete);
            tvDuration = (TextView) view.findViewById(R.id.item_duration);
            tvNum = view.findViewById(R.id.tv_media_num);
            mImageView = (ImageView) view.findViewById(R.id.cover);
            mFlDrag = view.findViewById(R.id.fl_drag);
            mTvTransition = view.findViewById(R.id.tvTransition);
        }

        public Object getTag() {
            return mTag;
        }

        public void setTag(final Object o) {
            this.mTag = o;
        }
    }

    /**
     * 监听
     */
    public interface OnItemClickListener {
        /**
         * Tap on a scene thumbnail, with the thumbnail view, its position and scene.
         */
        void onItemClick(View view, int position, Scene mediaObject);

        /**
         * 转场被点击
         */
        void onTransition(int position, Scene mediaObject);

        /**
         * 媒体发生变化需要刷新时间
         */
        void onRefresh(ArrayList<Scene> mediaList);
    }

}
