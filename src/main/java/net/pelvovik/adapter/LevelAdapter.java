/*
 * Shows an edit's overlay layers as a list: picture-in-picture, stickers, graffiti, doodles,
 * mosaic or blur, text, text templates, filters, adjustments, effects and particles. Each row gets
 * a colored tag, a type label and either a thumbnail or a line of text, chosen by the item's
 * runtime class. addAll replaces the rows and sets the checked one, and a tap moves the check and
 * reports the row's item to the inherited item-click listener. Long-press drag reorders rows
 * through onItemMove, which swaps entries and passes the moved item to the Callback. setCallback
 * must be called before any drag, because onItemMove calls mCallback without a null check.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.listener.RecyclerMoveListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.MOInfo;
import net.pelvovik.model.ParticleInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.doodle.DoodleInfo;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class LevelAdapter extends BaseRVAdapter<LevelAdapter.LevelHolder> implements RecyclerMoveListener {
    /**
     * Rows in display order. onItemMove swaps entries in place, so this list follows the order the
     * user sets by dragging.
     */
    private List<IPip> mList = new ArrayList<>();
    /**
     * Passed as both width and height to every thumbnail load in onBindViewHolder.
     */
    private final int SIZE = 100;
    private Callback mCallback;
    private RequestManager mRequestManager;
    private final int mColorNormal;
    private final int mColorSelected;
    /**
     * Kept for the fallback effect name that is looked up while binding.
     */
    private Resources res;
    /**
     * Set when ItemTouchHelper reports the start of a drag and cleared in clearView, so the full
     * refresh there runs only after a real drag.
     */
    private boolean drag = false;

    /**
     * The first matching instanceof branch decides the row's look. Each branch sets the tag
     * background, the label and the visibility of both the image and the text, because holders are
     * recycled and keep what an earlier item left.
     */
    @Override
    public void onBindViewHolder(LevelHolder holder, int position) {
        // The listener was stored as the tag in onCreateViewHolder. Updating its position on every
        // bind keeps a tap pointing at the row the holder shows now.
        BaseItemClickListener clickListener = (BaseItemClickListener) holder.itemView.getTag();
        clickListener.setPosition(position);
        // getItem gives null for a position out of range, and null fails every instanceof test
        // below.
        IPip item = getItem(position);
        if (item instanceof CollageInfo) {
            holder.tvType.setText(R.string.edit_menu_pip);
            holder.ivSrc.setVisibility(View.VISIBLE);
            holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_pip_bg);
            holder.tvText.setVisibility(View.GONE);
            CollageInfo item1 = (CollageInfo) item;
            // 优先使用缩略图，没有则用原图
            String thumbPath = item1.getThumbPath();

            // For example, an empty or null thumb path falls back to the media path of the
            // collage's media object.
            String coverPath = TextUtils.isEmpty(thumbPath) ? item1.getMediaObject().getMediaPath() : thumbPath;
            GlideUtils.setCover(mRequestManager, holder.ivSrc, coverPath, SIZE, SIZE);
        } else if (item instanceof StickerInfo) {
            holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_sticker_bg);
            holder.tvType.setText(R.string.edit_menu_sticker);
            holder.ivSrc.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.GONE);
            GlideUtils.setCover(mRequestManager, holder.ivSrc, ((StickerInfo) item).getIcon(), SIZE, SIZE);
        } else if (item instanceof GraffitiInfo) {
            holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_graffiti_bg);
            holder.tvType.setText(R.string.edit_menu_doodle);
            holder.ivSrc.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.GONE);
            GlideUtils.setCover(mRequestManager, holder.ivSrc, ((GraffitiInfo) item).getPath(), SIZE, SIZE);
        } else if (item instanceof DoodleInfo) {
            holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_doodle_bg);
            holder.tvType.setText(R.string.vemultitrack_doodle);
            holder.ivSrc.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.GONE);
            GlideUtils.setCover(mRequestManager, holder.ivSrc, ((DoodleInfo) item).getIcon(), SIZE, SIZE);
        } else if (item instanceof MOInfo) {
            MOInfo item1 = (MOInfo) item;
            // 999: dewatermark
            if (item1.getType() == 999) {
                holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_demark_bg);
                holder.tvType.setText(R.string.edit_menu_watermark);
                GlideUtils.setCover(mRequestManager, holder.ivSrc, (R.drawable.ic_watermark_delete_n), 2);
            } else {
                holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_mosaic_bg);
                // For any type other than 999, the wrapped object's type chooses the label and
                // icon: mosaic for the mosaic type, blur for every other type.
                if (item1.getObject().getType() == DewatermarkObject.Type.mosaic) {
                    holder.tvType.setText(R.string.edit_menu_mosaic);
                    GlideUtils.setCover(mRequestManager, holder.ivSrc, (R.drawable.ic_mosaic_n), 2);
                } else {
                    holder.tvType.setText(R.string.osd_rb_blur);
                    GlideUtils.setCover(mRequestManager, holder.ivSrc, (R.drawable.ic_blurry_n), 2);
                }
            }
            // Both dewatermark and mosaic rows show an icon, so visibility is set once after the
            // inner branches.
            holder.ivSrc.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.GONE);
        } else {
            // The remaining types are text-only rows: the image is hidden and tvText shows a name
            // or the typed text.
            holder.ivSrc.setVisibility(View.GONE);
            holder.tvText.setVisibility(View.VISIBLE);
            if (item instanceof WordInfoExt) {
                holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_text_bg);
                holder.tvType.setText(R.string.edit_menu_text);
                holder.tvText.setText(((WordInfoExt) item).getText());
            } else if (item instanceof WordTemplateInfo) {
                holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_text_template_bg);
                holder.tvType.setText(R.string.edit_menu_subtitle_template);
                holder.tvText.setText(((WordTemplateInfo) item).getText());
            } else if (item instanceof FilterInfo) {
                FilterInfo item1 = (FilterInfo) item;
                // A FilterInfo that carries media params is shown as an adjustment with its toning
                // name. Without them it is a plain filter shown by its name.
                if (item1.getMediaParamImp() != null) {
                    holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_adjust_bg);
                    holder.tvType.setText(R.string.edit_menu_adjust);
                    holder.tvText.setText(item1.getToningName());
                } else {
                    holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_filter_bg);
                    holder.tvType.setText(R.string.edit_menu_filter);
                    holder.tvText.setText(item1.getName());
                }
            } else if (item instanceof ExtEffectInfo) {
                holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_effect_bg);
                EffectInfo ext = (ExtEffectInfo) item;
                holder.tvType.setText(R.string.edit_menu_effect);
                EffectsTag tag = (EffectsTag) ext.getTag();
                // If the effect has no tag, the generic effect label is used, so the text line is
                // never left without a value.
                holder.tvText.setText(tag != null ? tag.getName() : res.getString(R.string.edit_menu_effect));
            } else if (item instanceof ParticleInfo) {
                holder.ivShapeColor.setBackgroundResource(R.drawable.vemultitrack_shape_level_item_particle_bg);
                ParticleInfo ext = (ParticleInfo) item;
                holder.tvType.setText(R.string.edit_menu_particle);
                holder.tvText.setText(ext.getCategoryApi().getName());
            }
        }
        // Only the row at lastCheck gets the red border color and the selected state. Every other
        // row is reset to transparent and unselected.
        if (lastCheck == position) {
            holder.mBorderView.setBackColor(mColorSelected);
            holder.mBorderView.setSelected(true);
        } else {
            holder.mBorderView.setBackColor(mColorNormal);
            holder.mBorderView.setSelected(false);
        }
    }

    @NonNull
    @Override
    public LevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One click listener is made per holder and kept in the item view's tag, so binding only
        // updates its position instead of creating a new listener.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        LevelHolder holder = new LevelHolder(view);
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Tapping the row that is already checked does nothing. For example, with
                // lastCheck 2, a tap on row 2 is ignored, while a tap on row 4 sets lastCheck to
                // 4, redraws every border and reports row 4 with its item.
                if (lastCheck != position) {
                    lastCheck = position;
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(position, mList.get(position));
                }
            }
        };
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setTag(clickListener);
        return holder;
    }

    /**
     * Both border colors are resolved once here, and the Resources object is kept for binding.
     */
    public LevelAdapter(Context context, RequestManager requestManager) {
        mRequestManager = requestManager;
        res = context.getResources();
        mColorNormal = res.getColor(R.color.transparent);
        mColorSelected = res.getColor(R.color.red);
    }

    /**
     * Replaces the rows with the entries of arr, or with nothing if arr is null or empty, and
     * makes beforeAdjust the checked row index.
     */
    public void addAll(List<IPip> arr, int beforeAdjust) {
        mList.clear();
        if (arr != null && arr.size() > 0) {
            mList.addAll(arr);
        }
        lastCheck = beforeAdjust;
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemRemove(int position) {
        return true;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        new StringBuilder().append(StringDecoder.decode("", "")).append(fromPosition)
                .append(StringDecoder.decode("", "")).append(toPosition);
        IPip first = mList.get(fromPosition);
        IPip second;
        if (toPosition == 0) {
            second = null;
        } else if (fromPosition < toPosition) {
            second = mList.get(toPosition);
        } else {
            second = mList.get(toPosition - 1);
        }
        // swap exchanges only the two entries, so it matches notifyItemMoved only when the two
        // positions are neighbours.
        Collections.swap(mList, fromPosition, toPosition);
        lastCheck = toPosition;
        notifyItemMoved(fromPosition, toPosition);
        mCallback.onMove(first, second);
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag sets the flag. Other action states leave it unchanged.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            drag = true;
        }
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder) {
        // notifyItemMoved does not rebind holders, so a full refresh here updates the stored click
        // positions and the border colors for the new order.
        if (drag) {
            notifyDataSetChanged();
            drag = false;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public IPip getItem(int position) {
        // Gives null for a negative index or one at or past the end. With 3 rows, only 0 to 2
        // return an item.
        return position >= 0 && position <= mList.size() - 1 ? mList.get(position) : null;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public static class LevelHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        ImageView ivSrc;
        ImageView ivShapeColor;
        TextView tvText;
        ExtListItemStyle mBorderView;

        public LevelHolder(View itemView) {
            super(itemView);
            tvType = Utils.$(itemView, R.id.tvType);
            tvText = Utils.$(itemView, R.id.tvText);
            mBorderView = Utils.$(itemView, R.id.item_border);
            ivSrc = Utils.$(itemView, R.id.ivImage);
            ivShapeColor = Utils.$(itemView, R.id.ivShapeColor);
        }
    }

    /**
     * Receives the dragged item and the item now directly before it, which is null when it moved
     * to the top.
     */
    public interface Callback {
        void onMove(IPip first, IPip second);
    }
}
