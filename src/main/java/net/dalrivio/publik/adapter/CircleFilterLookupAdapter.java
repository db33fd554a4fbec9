/*
 * Shows ClipInfo filters either as circular icons or as rounded-rectangle images, with a row
 * layout chosen by portraitLayout. bindSelection draws the checked state and the shared progress
 * value. Full binds also load the icon and title, while payload binds redraw only the selection.
 * CircleClickListener sets progress by whether the item's file exists, checks the row, and
 * notifies the listener.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import codec.StringCodec;
import image.ImageLoader;
import net.dalrivio.publik.R;
import net.dalrivio.publik.model.ClipInfo;
import net.dalrivio.publik.ui.ExtCircleSimpleDraweeView;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

public class CircleFilterLookupAdapter extends BaseRVAdapter<CircleFilterLookupAdapter.CircleViewHolder> {


    public LayoutInflater inflater;
    public int selectedColor;
    public int normalTextColor;
    public final RequestManager imageLoader;
    public String tag2 = StringCodec.decode("", "");
    /**
     * When true, rows use the rounded-rectangle image and hide the circle; when false, the
     * reverse.
     */
    public boolean showImages = false;
    /**
     * Replaced in the constructor by half of dpToPixel(56); if that returns 168, largeSize is 84.
     */
    public int largeSize = 5;
    /**
     * Replaced in the constructor by half of dpToPixel(35).
     */
    public int smallSize = 5;

    public boolean portraitLayout = true;
    public int progress = 100;
    public List<ClipInfo> items;

    public CircleFilterLookupAdapter(Context context, RequestManager imageLoader) {
        this(context, ContextCompat.getColor(context, R.color.theme_color), imageLoader);
    }

    public CircleFilterLookupAdapter(Context context, int select, RequestManager imageLoader) {
        Resources resources = context.getResources();
        this.imageLoader = imageLoader;
        normalTextColor = resources.getColor(R.color.vepub_borderline_color);
        selectedColor = select;
        items = new ArrayList<>();
        largeSize = CoreUtils.dpToPixel(56) / 2;
        smallSize = CoreUtils.dpToPixel(35) / 2;
    }

    public void addAll(List<ClipInfo> filters, int checked) {
        // Always switches to the portrait layout, view type 0.
        setItems(true, filters, checked);
    }

    public ClipInfo getItem(int position) {
        if (position < 0 || position > getItemCount() - 1) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, int position) {
        ((CircleClickListener) holder.itemView.getTag()).setPosition(position);
        ClipInfo item = items.get(position);
        bindSelection(holder, position);
        if (showImages) {
            holder.circleImage.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            String path = item.getIcon();
            if (!TextUtils.isEmpty(path)) {
                ImageLoader.loadUrl(imageLoader, holder.image, path, 5);
            } else {
                // With no icon path, the item's index is passed as a resource id.
                ImageLoader.loadResource(imageLoader, holder.image, item.getIndex(), 5);
            }
        } else {
            holder.circleImage.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            // Row 0's icon text is parsed as a drawable id; non-numeric text falls back to
            // vepub_camera_effect_0.
            if (position == 0) {
                try {
                    holder.circleImage.setImageResource(Integer.parseInt(item.getIcon()));
                } catch (Exception e) {
                    holder.circleImage.setImageResource(R.drawable.vepub_camera_effect_0);
                }
            } else {
                // Portrait rows request largeSize and landscape rows smallSize. getItemViewType
                // gives every row the same type, so all rows share one size.
                int size = getItemViewType(position) == 0 ? largeSize : smallSize;
                String path = item.getIcon();
                if (!TextUtils.isEmpty(path)) {
                    ImageLoader.loadUrl(imageLoader, holder.circleImage, path, size);
                } else
                    ImageLoader.loadResource(imageLoader, holder.circleImage, item.getIndex(), size);
            }
        }
        holder.title.setText(item.getTitle());
    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload redraws only the selection and progress, leaving the loaded image
        // unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            bindSelection(holder, position);
        }
    }

    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        // View type 0 inflates the portrait list layout; any other type inflates the landscape
        // one.
        View view = viewType == 0 ? inflater.inflate(R.layout.vepub_item_list_layout, parent, false) : inflater.inflate(R.layout.vepub_fresco_list_item_land, parent, false);
        CircleClickListener click = new CircleClickListener();
        view.setOnClickListener(click);
        view.setTag(click);
        return new CircleViewHolder(view);
    }

    /**
     * Skips the equality check in setChecked, so it refreshes even when the position is unchanged.
     */
    public void forceChecked(int checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        public ExtCircleSimpleDraweeView circleImage;
        public ExtRoundRectSimpleDraweeView image;
        public TextView title;

        public CircleViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvItemCaption);
            image = view.findViewById(R.id.ivItemImage2);
            circleImage = view.findViewById(R.id.ivItemImage);
        }
    }

    public class CircleClickListener extends PositionClickListener {
        @Override
        public void onClick(View v) {
            // Clicking the already checked row is ignored unless enableRepeatClick is set.
            if (checked == position && !enableRepeatClick)
                return;
            ClipInfo item = getItem(position);
            if (null != item) {
                // For position 2, an existing file gives 100 and a missing one gives 1; position 0
                // always gives 100. A null item leaves progress unchanged.
                if ((position >= 1) && !TextUtils.isEmpty(item.getPath()) && FileUtils.isExist(item.getPath())) {
                    progress = 100;
                } else if (position >= 1) {
                    progress = 1;
                } else
                    progress = 100;
            }


            checked = position;
            notifyDataSetChanged();
            if (null != itemClickListener)
                itemClickListener.onItemClick(position, null);
        }
    }


    public void setPortraitLayout(boolean val) {
        portraitLayout = val;
    }

    /**
     * A null or empty list leaves the adapter empty. checked and progress are reset before a
     * single full refresh.
     */
    public void setItems(boolean porttrait, List<ClipInfo> filters, int checked) {
        setPortraitLayout(porttrait);
        items.clear();
        if (null != filters && filters.size() > 0)
            items.addAll(filters);
        this.checked = checked;
        progress = 100;
        notifyDataSetChanged();
    }

    public final void bindSelection(CircleViewHolder holder, int position) {
        if (position == checked) {
            holder.circleImage.setBorderColor(selectedColor);
            // Only the checked row shows the progress value; every other row is set to 0 below.
            holder.circleImage.setProgress(progress);
            holder.circleImage.setChecked(true);

            holder.image.setProgress(progress);
            holder.image.setChecked(true);
            holder.title.setTextColor(selectedColor);
        } else {
            holder.circleImage.setProgress(0);
            holder.circleImage.setChecked(false);
            holder.image.setProgress(0);
            holder.image.setChecked(false);
            holder.title.setTextColor(normalTextColor);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the flag, so changing it needs a full refresh to inflate the
        // other layout. setPortraitLayout does not refresh, but setItems does.
        return portraitLayout ? 0 : 1;
    }
}
