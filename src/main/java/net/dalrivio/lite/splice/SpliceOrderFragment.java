/*
 * Lets the user pick how spliced media play: all at once in a MultipleBitmapFrameView, or in a
 * sequence they reorder by dragging thumbnails in a horizontal RecyclerView. onAttach casts the
 * activity to EditorCallback, and every later step reads or updates the media list and enabled
 * state through that host. onCreateView builds the bitmap list and the adapter, and onViewCreated
 * then picks the starting mode from host.isVisible(), wires the mode controls and attaches the
 * drag helper. Drags swap entries in the list from host.getItems(), and clearView rebinds the rows
 * so their numbers match the new order.
 */
package net.dalrivio.lite.splice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.animation.EditorCallback;
import image.ImageLoader;
import app.media.model.MediaItem;

import net.dalrivio.lite.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.ui.MultipleBitmapFrameView;

public class SpliceOrderFragment extends BaseFragment {
    /**
     * Starts true; each tap on playAtSameTimeView flips it, changes the icon, calls
     * host.setEnabled with the new value and switches between the frame view (false) and the list
     * (true).
     */
    public boolean playAtSameTime = true;
    public SpliceOrderAdapter adapter;
    public RecyclerView recyclerView;
    public EditorCallback host;
    public MultipleBitmapFrameView frameView;
    public RadioButton orderOneRadio;
    public TextView playAtSameTimeView;
    public RadioButton orderTwoRadio;
    /**
     * Allows dragging in all four directions and no swiping, because the swipe flags are 0;
     * long-press drag is off, so a drag starts only from the cover's long-click listener set in
     * onBindViewHolder.
     */
    public ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                        | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                    | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // Moves the item one step at a time with adjacent swaps, so the items in between shift
            // by one, matching notifyItemMoved; for example, from 1 to 4 swaps (1,2), (2,3),
            // (3,4), so item 1 ends at 4 and items 2 to 4 move down one place.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            List<MediaItem> items = host.getItems();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            // Only animates the move without rebinding, so number labels and click positions stay
            // stale until clearView rebinds everything.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            // Rebinding on drop renumbers every row (position + 1) and updates each row's
            // click-listener position to the new order.
            adapter.notifyDataSetChanged();
            // Restores the host's enabled state from its visibility once the drag ends.
            host.setEnabled(host.isVisible());
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Runs on every selection change, both when a drag starts and when it is released
            // (then viewHolder is null and the state is idle).
            host.reset();
        }
    });

    public static SpliceOrderFragment newInstance() {
        // Arguments are an empty Bundle; the fragment takes its data from the host activity
        // instead.
        Bundle args = new Bundle();
        SpliceOrderFragment fragment = new SpliceOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement EditorCallback; the drag
        // callbacks and click listeners all call this host.
        host = (EditorCallback) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_splice_order_layout, container, false);
        recyclerView = (RecyclerView) $(R.id.recyclerView);
        frameView = (MultipleBitmapFrameView) $(R.id.mMultipleBmpFrameView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // One bitmap per media item, in list order at the time the view is created.
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        List<MediaItem> items = host.getItems();
        for (int i = 0, size = items.size(); i < size; i++) {
            arrayList.add(items.get(i).getBitmap());
        }
        frameView.setList(arrayList);
        // A checked position of -1 means no row starts selected.
        adapter = new SpliceOrderAdapter(items, -1, touchHelper, Glide.with(this));
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // frameView is null if onCreateView never ran.
        if (frameView != null) {
            frameView.recycle();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderOneRadio = (RadioButton) $(R.id.rbSpliceOrder1);
        playAtSameTimeView = (TextView) $(R.id.tvSpliceOrder1);
        orderTwoRadio = (RadioButton) $(R.id.rbSpliceOrder2);
        // The sequence option is hidden unless at least one item has a video MediaObject; items
        // with no MediaObject count as pictures, and an empty list leaves only the simultaneous
        // option.
        boolean onlyPic = true;
        for (int i = 0, size = host.getItems().size();
             i < size; i++) {
            MediaObject mediaObject = host.getItems().get(i).getMediaObject();
            if (mediaObject != null && mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                onlyPic = false;
                break;
            }
        }
        if (onlyPic) {
            $(R.id.rbSpliceOrder2).setVisibility(View.GONE);
        }
        RadioGroup radioGroup = (RadioGroup) $(R.id.rgSpliceOrder);
        // The host's visibility decides the starting mode: visible selects the sequence list,
        // otherwise the simultaneous frame view.
        if (host.isVisible()){
            radioGroup.check(R.id.rbSpliceOrder2);
            showRecyclerView();
        }else{
            radioGroup.check(R.id.rbSpliceOrder1);
            showFrameView();
        }
        orderOneRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.setEnabled(false);
                showFrameView();
            }
        });
        playAtSameTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playAtSameTime) {
                    playAtSameTime = false;
                    host.setEnabled(false);
                    Drawable playState = ResourcesCompat.getDrawable(context.getResources(), R.drawable.veliteuisdk_btn_splice_play_at_the_same_time_open, null);
                    if (playState != null) {
                        // setCompoundDrawables draws using the drawable's own bounds, so they are
                        // set to its minimum size first; with empty bounds the icon would not
                        // show.
                        playState.setBounds(0, 0, playState.getMinimumWidth(), playState.getMinimumHeight());
                    }
                    playAtSameTimeView.setCompoundDrawables(null, playState, null, null);
                    showFrameView();
                } else {
                    playAtSameTime = true;
                    host.setEnabled(true);
                    Drawable playState = ResourcesCompat.getDrawable(context.getResources(), R.drawable.veliteuisdk_btn_splice_play_at_the_same_time_stop, null);
                    if (playState != null) {
                        playState.setBounds(0, 0, playState.getMinimumWidth(), playState.getMinimumHeight());
                    }
                    playAtSameTimeView.setCompoundDrawables( null, playState, null, null);
                    showRecyclerView();
                }
            }
        });
        orderTwoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.setEnabled(true);
                showRecyclerView();
            }
        });
        // Attached here, after recyclerView was assigned in onCreateView, so startDrag from the
        // rows can work.
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Shows exactly one of the two views; showFrameView below does the reverse.
     */
    public final void showRecyclerView() {
        $(R.id.recyclerView).setVisibility(View.VISIBLE);
        frameView.setVisibility(View.GONE);
    }


    public final void showFrameView() {
        frameView.setVisibility(View.VISIBLE);
        $(R.id.recyclerView).setVisibility(View.GONE);
    }

    /**
     * checked and itemClickListener are used from BaseRVAdapter, and position comes from
     * PositionClickListener; items is the list passed in, read by getItem and getItemCount.
     */
    public class SpliceOrderAdapter extends BaseRVAdapter<SpliceOrderAdapter.ItemViewHolder> {
        public final RequestManager requestManager;
        public List<MediaItem> items;
        public LayoutInflater inflater;
        public ItemTouchHelper touchHelper;

        public SpliceOrderAdapter(List<MediaItem> mediaItems, int checkedPos, ItemTouchHelper helper, RequestManager requestManager) {
            items = mediaItems;
            checked = checkedPos;
            touchHelper = helper;
            this.requestManager = requestManager;
        }

        public final MediaItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
            // The listener was stored as the view's tag in onCreateViewHolder, so each recycled
            // view keeps one listener and only its position changes here.
            ItemClickListener clickListener = (ItemClickListener) holder.itemView.getTag();
            clickListener.setPosition(position);
            MediaItem item = getItem(position);
            ImageLoader.load( requestManager,  holder.coverImage,  item.getPath());
            // Long-pressing the cover is the only way to start a drag, since the helper's
            // long-press drag is disabled.
            holder.coverImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    touchHelper.startDrag(holder);
                    return true;
                }
            });
            // Shows a 1-based order number, refreshed after a drop by notifyDataSetChanged.
            holder.numberText.setText(Integer.toString(position + 1));
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            // Created once from the first parent's context and reused for every later row.
            if (inflater == null) {
                inflater = LayoutInflater.from(viewGroup.getContext());
            }
            View view = inflater.inflate(R.layout.veliteuisdk_item_media_checked_layout, viewGroup,
                    false);
            ItemClickListener clickListener = new ItemClickListener();
            view.setOnClickListener(clickListener);
            view.setTag(clickListener);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView numberText;
            public ShapeableImageView coverImage;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                numberText = itemView.findViewById(R.id.tv_media_num);
                coverImage = itemView.findViewById(R.id.cover);
            }
        }

        public class ItemClickListener extends PositionClickListener {

            @Override
            public void onClick(View view) {
                // Tapping the already checked row does nothing; otherwise, for example with
                // checked -1, tapping position 2 sets checked to 2, rebinds all rows and, if set,
                // calls onItemClick(2, item at 2).
                if (checked != position) {
                    checked = position;
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, getItem(position));
                    }
                }
            }
        }
    }
}
