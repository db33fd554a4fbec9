/*
 * Feeds a grid from ImageHolder items copied into the adapter. When hasTextCell holds, every
 * position shifts by one and position 0 holds no item, so getCount, getItem and getView all go
 * through offset. getView reuses cells through the tag that Cell sets. Each call rebinds the
 * click, thumbnail, label, mark and add button, so a reused cell never keeps another item's state.
 * A tap goes to the OnItemClickListener with its position, and the add button goes to
 * SelectionCallback.onMusicSelected with the item.
 */
package gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.gallery.IVideo;

import java.util.ArrayList;
import java.util.List;

import app.media5.TimeFormatter;
import net.dalrivio.publik.model.ImageHolder;

/**
 * The grid of a gallery page: one square cell per picture or video (its thumbnail through the
 * fetcher, a video's length, a mark when chosen). When text pictures may be added (not hidden,
 * and the picker appends), the first cell (blank) opens the text picture screen and holds no item.
 */
public class ImageGridAdapter extends BaseAdapter {

    /** A cell was tapped (its grid position). */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** The screen that takes the pictures picked in the grid. */
    public interface PickListener {
        void pick(ImageHolder item);

        boolean isAppend();
    }

    /** The page that shows the grid, and how it lets the user choose. */
    public interface SelectionCallback {
        void onMusicSelected(ImageHolder imageHolder);

        void onEdit(int id);

        int getNum();

        boolean isSingleChoice();

        boolean isShowAddBtn();

        boolean isAppend();
    }

    private final Context context;
    private final GalleryImageFetcher fetcher;
    private final boolean hideText;
    /**
     * The adapter's own copy of the given list; changes to the caller's list don't show until
     * setItems runs again.
     */
    private final ArrayList<ImageHolder> items = new ArrayList<>();
    private PickListener pickListener;
    private SelectionCallback callback;
    private OnItemClickListener itemClickListener;

    public ImageGridAdapter(Context context, GalleryImageFetcher fetcher, boolean hideText) {
        this.context = context;
        this.fetcher = fetcher;
        this.hideText = hideText;
    }

    public void setPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void setFragment(SelectionCallback callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * A null list empties the grid, and notifyDataSetChanged makes the grid ask again for the
     * count and the cells.
     */
    public void setItems(List<ImageHolder> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<ImageHolder> list) {
        setItems(list);
    }

    /** Drops the items (the page is going away). */
    public void release() {
        items.clear();
        notifyDataSetChanged();
    }

    private boolean hasTextCell() {
        // Read on every count and item lookup, so the text cell follows the pick listener's
        // isAppend answer at that moment.
        return !hideText && pickListener != null && pickListener.isAppend();
    }

    private int offset() {
        return hasTextCell() ? 1 : 0;
    }

    @Override
    public int getCount() {
        // Example: three items plus the text cell give four positions.
        return items.size() + offset();
    }

    /** The item of a grid position; null for the text picture cell or out of range. */
    @Override
    public ImageHolder getItem(int position) {
        // With the text cell, position 0 gives index -1 and so null, and position 1 gives the
        // first item; positions past the end also give null.
        int index = position - offset();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so every id shifts by one when the text cell appears.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Cell cell;
        // Only views made by Cell carry a Cell tag; any other convertView is replaced by a new
        // cell.
        if (convertView != null && convertView.getTag() instanceof Cell) {
            cell = (Cell) convertView.getTag();
        } else {
            cell = new Cell(context, parent);
        }
        final ImageHolder item = getItem(position);
        // Set on every bind, because a reused cell would otherwise report its old position. The
        // blank cell also reports position 0 here, so the listener tells it apart by getItem
        // returning null.
        cell.root.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
        // The blank cell clears any thumbnail left from reuse and hides the label, mark and add
        // button.
        if (item == null) {
            cell.image.setImageDrawable(null);
            cell.image.setBackgroundColor(Color.DKGRAY);
            cell.label.setVisibility(View.GONE);
            cell.mark.setVisibility(View.GONE);
            cell.add.setVisibility(View.GONE);
            return cell.root;
        }
        // Undoes the dark background that a reused blank cell may carry.
        cell.image.setBackgroundColor(Color.TRANSPARENT);
        if (fetcher != null) {
            fetcher.loadImage(item.image, cell.image);
        }
        // Only videos show their length; for anything else the label is hidden.
        if (item.image instanceof IVideo) {
            cell.label.setText(TimeFormatter.formatDuration(((IVideo) item.image).getDuration()));
            cell.label.setGravity(Gravity.END | Gravity.BOTTOM);
            cell.label.setVisibility(View.VISIBLE);
        } else {
            cell.label.setVisibility(View.GONE);
        }
        boolean singleChoice = callback != null && callback.isSingleChoice();
        // In single choice the mark never shows, even for a selected item.
        cell.mark.setVisibility(item.selected && !singleChoice ? View.VISIBLE : View.GONE);
        if (callback != null && callback.isShowAddBtn()) {
            cell.add.setVisibility(View.VISIBLE);
            // The lambda holds this bind's item, and the else branch drops the listener, so a
            // reused cell can't add the item it showed before.
            cell.add.setOnClickListener(v -> callback.onMusicSelected(item));
        } else {
            cell.add.setVisibility(View.GONE);
            cell.add.setOnClickListener(null);
        }
        return cell.root;
    }

    /** A square cell: thumbnail, label (a video's length), chosen mark and add button. */
    private static final class Cell {
        final FrameLayout root;
        final ImageView image;
        final TextView label;
        final View mark;
        final ImageView add;

        Cell(Context context, ViewGroup parent) {
            // The max with 1 keeps the division valid when the grid reports zero or fewer columns.
            // A parent that is not a GridView is taken to have four columns.
            int columns = parent instanceof android.widget.GridView
                    ? Math.max(1, ((android.widget.GridView) parent).getNumColumns()) : 4;
            // Row height is the grid's width over its columns: a 1080-pixel grid with 4 columns
            // gives 270-pixel rows. Before layout the screen width stands in for the grid's width.
            int size = parent.getWidth() > 0 ? parent.getWidth() / columns
                    : context.getResources().getDisplayMetrics().widthPixels / columns;
            root = new FrameLayout(context);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            label = new TextView(context);
            label.setTextColor(Color.WHITE);
            root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A tinted layer over the whole cell, added after the image and label so it sits above
            // both.
            mark = new View(context);
            mark.setBackgroundColor(0x66000000);
            root.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            add = new ImageView(context);
            add.setImageResource(android.R.drawable.ic_input_add);
            root.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            // The tag lets getView find these views again when the grid hands this cell back.
            root.setTag(this);
        }
    }
}
