/*
 * Shows a grid of gallery images in a RecyclerView and forwards a tapped item to an outside
 * callback. On view creation it builds an image fetcher with a memory cache, lets the base MVP
 * fragment set up the view and adapter, then asks the presenter for the flat item list. The
 * presenter reports back through showLoading and onSuccess, and onSuccess fills the adapter. A
 * scroll listener, attached only between onResume and onPause, pauses image loading while the user
 * drags the list.
 */
package net.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;

import presenter.FlatItemListPresenter;

import ui.GalleryView;

import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.GalleryAdapter;
import net.dalrivio.publik.base.BaseMvpFragment;
import net.dalrivio.publik.model.ImageHolder;

import app.media5.DialogUtils;

import StringResolver.StringDecoder;

public class PhotoFragment extends BaseMvpFragment<FlatItemListPresenter<GalleryView>> implements GalleryView {
    public GalleryAdapter adapter;
    public GalleryImageFetcher imageFetcher;
    public RecyclerView recyclerView;
    public GalleryFragment.MediaCallback listener;

    private void dispatchItemClick(int index, ImageHolder itemData) {
        // With no listener set, a tap is dropped; only the item is passed on, not its position.
        if (listener != null) {
            listener.onMediaEvent(itemData);
        }
    }

    public static PhotoFragment newInstance() {
        Bundle args = new Bundle();
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(GalleryFragment.MediaCallback _callback) {
        this.listener = _callback;
    }


    @Override
    public int getLayoutId() {
        return R.layout.vepub_fragment_media_layout;
    }

    // init ImageFetcher
    public final void initImageFetcher() {
        // The memory cache gets a 0.15f share here, larger than the 0.1f used by the photo-select
        // screen.
        ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(getActivity(), StringDecoder.decode("", ""));
        imageCacheParams.setMemCacheSizePercent(0.15f);
        // Decoded images are sized to the grid item width and height dimension resources.
        imageFetcher = new GalleryImageFetcher(getActivity(), getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width), getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        // This drawable fills a cell until its real image has been loaded.
        imageFetcher.setLoadingImage(R.drawable.vepub_ve_default);
        imageFetcher.addImageCache(getActivity(), imageCacheParams);
    }

    @Override
    public void initView(View view) {
        recyclerView = $(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares imageFetcher, so initImageFetcher must already have run by the time
        // the view is set up.
        adapter = new GalleryAdapter(getContext(), false, imageFetcher);
        adapter.setOnItemClickListener((index, itemData) -> dispatchItemClick(index, itemData));
        recyclerView.setAdapter(adapter);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs before super.onCreateView so imageFetcher exists when initView hands it to the
        // adapter.
        initImageFetcher();
        super.onCreateView(inflater, container, savedInstanceState);
        // Starts loading only once the root view and adapter exist, so onSuccess has an adapter to
        // fill.
        presenter.loadFlatItems(false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view references this fragment holds so the destroyed view tree is not kept
        // alive through it.
        rootView = null;
        recyclerView = null;
        adapter = null;
    }

    @Override
    public FlatItemListPresenter<GalleryView> createPresenter() {
        return new FlatItemListPresenter<>(getContext());
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoadingDialog(getContext(), R.string.isloading);
    }

    @Override
    public void onSuccess(List<ImageHolder> ts) {
        // Closes the dialog opened by showLoading before replacing the adapter contents.
        DialogUtils.hideLoadingDialog();
        adapter.setData(true, ts);
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Dragging pauses decoding and only IDLE resumes it, so during SETTLING after a fling
            // the fetcher keeps its previous state, which after a drag means still paused.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                imageFetcher.setPauseWork(true);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                imageFetcher.setPauseWork(false);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the listener is registered once per visible period and not
        // stacked.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.addOnScrollListener(scrollListener);
    }
}
