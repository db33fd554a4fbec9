/*
 * A gallery page that lists media items in a RecyclerView, with the items loaded by a
 * FlatItemListPresenter and the thumbnails drawn by a GalleryImageFetcher backed by an ImageCache.
 * onCreateView builds the fetcher before calling the base class, because initView hands it to the
 * adapter, and after that it asks the presenter to load. The presenter answers through showLoading
 * and onSuccess. A tap on an item is forwarded to selectListener. The fetcher's work is paused
 * while the list is dragged and told to exit early while the page is paused.
 */
package net.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.media5.DialogUtils;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;

import ui.GalleryView;

import listener.OnItemClickListener2;

import presenter.FlatItemListPresenter;

import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.GalleryAdapter;
import net.dalrivio.publik.base.BaseMvpFragment;
import net.dalrivio.publik.model.ImageHolder;

import resolver.StringDecoder;

public class VideoFragment extends BaseMvpFragment<FlatItemListPresenter<GalleryView>> implements GalleryView {
    public RecyclerView galleryRecycler;
    public GalleryAdapter galleryAdapter;
    /**
     * May be null, in which case taps on items are dropped.
     */
    public GalleryFragment.MediaCallback selectListener;
    public GalleryImageFetcher imageFetcher;

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Name of the page's thumbnail cache folder. */
    public String cacheDir;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the base class's onCreate runs.
        this.cacheDir = StringDecoder.decode("", "");
        super.onCreate(savedInstanceState);
    }

    public void setSelectListener(GalleryFragment.MediaCallback selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vepub_fragment_media_layout;
    }

    /**
     * The memory cache is limited to 15 percent, and thumbnails are decoded at the grid item size
     * with a default drawable shown while loading.
     */
    public final void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this.getActivity(), StringDecoder.decode("", ""));
        cacheParams.setMemCacheSizePercent(0.15F);
        this.imageFetcher = new GalleryImageFetcher(this.getActivity(), this.getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width), this.getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        this.imageFetcher.setLoadingImage(R.drawable.vepub_ve_default);
        this.imageFetcher.addImageCache(this.getActivity(), cacheParams);
    }

    /**
     * The adapter takes imageFetcher, so initImageFetcher must run first. RecyclerView state 1
     * (dragging) pauses image work and state 0 (idle) resumes it; state 2 (settling) leaves it as
     * it is.
     */
    @Override
    public void initView(View rootView) {
        this.galleryRecycler = (RecyclerView) this.$(R.id.recyclerView);
        this.galleryRecycler.setNestedScrollingEnabled(false);
        this.galleryRecycler.setItemAnimator(new DefaultItemAnimator());
        this.galleryAdapter = new GalleryAdapter(getContext(), true, this.imageFetcher);
        this.galleryAdapter.setOnItemClickListener((OnItemClickListener2<ImageHolder>) (position, value) -> {
            dispatchSelection(position, value);
        });
        this.galleryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 1) {
                    VideoFragment.getImageFetcher(VideoFragment.this).setPauseWork(true);
                } else if (newState == 0) {
                    VideoFragment.getImageFetcher(VideoFragment.this).setPauseWork(false);
                }

            }
        });
        this.galleryRecycler.setAdapter(this.galleryAdapter);
    }

    private void dispatchSelection(int index, ImageHolder imageHolder) {
        if (this.selectListener != null) {
            this.selectListener.onMediaEvent(imageHolder);
        }

    }

    /**
     * The load is started only after the base class has set up the views, so onSuccess has an
     * adapter to fill.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.initImageFetcher();
        super.onCreateView(inflater, container, savedInstanceState);
        this.presenter.loadFlatItems(true);
        return this.rootView;
    }

    /**
     * After the base teardown, the fetcher's cache is cleaned up and the fields are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rootView = null;
        this.galleryRecycler = null;
        this.galleryAdapter = null;
        if (this.imageFetcher != null) {
            this.imageFetcher.cleanUpCache();
            this.imageFetcher = null;
        }

    }

    /**
     * Unpausing first keeps work waiting on the pause from hanging while tasks are told to exit
     * early; onResume clears the early exit.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.imageFetcher.setPauseWork(false);
        this.imageFetcher.setExitTasksEarly(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        this.imageFetcher.setExitTasksEarly(false);

    }

    /**
     * Closes the dialog opened by showLoading, then hands the loaded list to the adapter.
     */
    @Override
    public void onSuccess(List<ImageHolder> data) {
        DialogUtils.dismissLoadingDialog();
        this.galleryAdapter.setData(true, data);
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoadingDialog(this.getContext(), R.string.isloading);
    }

    @Override
    public FlatItemListPresenter<GalleryView> createPresenter() {
        return new FlatItemListPresenter<>(this.getContext());
    }

    /**
     * Used by the scroll listener in initView to reach the fetcher.
     */
    public static GalleryImageFetcher getImageFetcher(VideoFragment videoFragment) {
        return videoFragment.imageFetcher;
    }
}
