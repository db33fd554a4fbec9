/*
 * Lists device photos in a grid for picking, loading them on a pool thread and posting results to
 * the main thread. onAttach takes the host activity as selection listener, settings and pick
 * listener, onCreate builds the image fetcher, and onCreateView wires adapter and grid to both, so
 * that order is required. Each onResume shows the progress bar and starts a query of all photos,
 * while setDirectory queries one bucket. queryPhotos fills items and sendStatusMessage posts a
 * copy to the handler, which hides the progress bar and toggles the empty view. onPause and
 * onBackPressed set cancelled, which stops a running query.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import StringResolver.StringDecoder;

import gallery.ImageGridAdapter;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

import config.SelectSettings;

import net.pelvovik.activity.ExtPhotoActivity;
import net.dalrivio.publik.R;
import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.ui.BounceGridView;

public class PhotoSelectFragment extends BaseV4Fragment {

    /**
     * Implemented by the host activity, which onAttach casts to this type.
     */
    public interface SelectionListener {
        /**
         * The returned code is read by onIImageItemClick: 0 redraws the grid, 1 calls
         * onLimitReached, 2 undoes the selection change.
         */
        int onItemSelect(ImageHolder imageItem);

        void onRefreshCount();

        void onLimitReached();
    }

    public final String bucketLabel = StringDecoder.decode("", "");
    /**
     * Filled by queryPhotos on a pool thread and cleared at the start of each load; the handler
     * only ever receives copies of it.
     */
    public ArrayList<ImageHolder> items = new ArrayList<>();
    public ImageGridAdapter adapter;
    public GalleryImageFetcher imageFetcher;
    public SelectionListener selectionListener;
    /**
     * Keeps loadPhotos from running twice at once; it is checked and set under the fragment's
     * lock.
     */
    public boolean loading;
    public BounceGridView gridView;
    /**
     * Set by cancelLoadPhotos and polled once per image in queryPhotos; each new load or
     * setDirectory resets it to false.
     */
    public boolean cancelled;
    public ImageGridAdapter.PickListener pickListener;
    public RelativeLayout emptyView;
    /**
     * Index at which queryPhotos posts an early, partial list to the grid.
     */
    public final int firstBatchSize = 60;
    public SelectSettings settings;
    public final int MSG_NO_VIDEOS = 0x131;
    public final int MSG_HAS_VIDEOS = 0x132;
    /**
     * Bound to the main looper so adapter and view updates from the background query run on the UI
     * thread; both cases ignore messages arriving after the activity or root view is gone.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // No photos: the empty view is shown and the empty list is still passed so the
                // grid clears.
                case MSG_NO_VIDEOS:
                    if (getActivity() != null) {
                        if (rootView != null) {
                            $(R.id.pbProgress).setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            adapter.setItems((ArrayList<ImageHolder>) msg.obj);
                        }
                    }
                    break;
                case MSG_HAS_VIDEOS:
                    if (getActivity() != null) {
                        if (rootView != null) {
                            $(R.id.pbProgress).setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                            adapter.setItems((ArrayList<ImageHolder>) msg.obj);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_photo_select_layout, container, false);
        // Needs imageFetcher from onCreate and settings and pickListener from onAttach, so both
        // must have run.
        adapter = new ImageGridAdapter(getActivity(), imageFetcher, settings.isHideText());
        adapter.setPickListener(pickListener);
        adapter.setOnItemClickListener((index) -> handleItemClick(index));
        gridView = $(R.id.gridVideosSelector);
        emptyView = $(R.id.rlNoVideos);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a fling pauses loading; any other state, touch scrolling included, resumes
                // it.
                if (scrollState == SCROLL_STATE_FLING) {
                    imageFetcher.setPauseWork(true);
                } else {
                    imageFetcher.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        gridView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress bar stays visible until the handler gets the first status message.
        findViewById(R.id.pbProgress).setVisibility(View.VISIBLE);
        // Loads again on every resume, since onPause cancels any query still running.
        loadPhotosAsync(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelLoadPhotos();
    }

    public void cancelLoadPhotos() {
        cancelled = true;
    }

    public void refresh() {
        // Clears the loading guard so the reload is not skipped; a directory chosen earlier is
        // queried again instead of all photos.
        loading = false;
        if (getActivity() == null)
            return;

        if (!TextUtils.isEmpty(directory)) {
            setDirectory(directory);
        } else
            loadPhotosAsync(false);
    }

    public void loadPhotosAsync(final boolean bSendToHandler) {
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                loadPhotos(bSendToHandler);
            }
        });
    }

    public final void loadPhotos(boolean bSendToHandler) {
        // The check and set happen under one lock, so a second call while a load runs returns at
        // once.
        synchronized (this) {
            if (loading)
                return;
            loading = true;
            cancelled = false;
            items.clear();
        }
        // A full load forgets any chosen bucket, so a later refresh queries all photos.
        directory = "";
        if (getActivity() == null)
            return;
        // A null bucket id selects all photos.
        queryPhotos(null, true);

        synchronized (this) {
            // Reached even when queryPhotos stopped early on cancel, since that path returns
            // normally.
            loading = false;
        }
    }

    private void handleItemClick(int position) {
        // With append mode on and text items allowed, position 0 opens the text-picture screen
        // instead of picking an image.
        if (position == 0 && pickListener.isAppend() && !settings.isHideText()) {
            ExtPhotoActivity.onTextPic(getContext(), 105);
            return;
        }
        pickListener.pick(adapter.getItem(position));
    }

    // init ImageFetcher
    public final void initImageFetcher() {
        ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(getActivity(), StringDecoder.decode("", ""));
        // The memory cache gets a 0.1f share; item size uses the same grid dimensions as the
        // gallery screen.
        imageCacheParams.setMemCacheSizePercent(0.1f);
        imageFetcher = new GalleryImageFetcher(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        imageFetcher.setLoadingImage(R.drawable.vepub_ve_default);
        imageFetcher.addImageCache(getActivity(), imageCacheParams);
    }

    @Override
    public void onDestroy() {
        // The adapter is released and detached from the grid before the fetcher's cache is cleaned
        // up.
        if (adapter != null) {
            adapter.release();
        }
        if (gridView != null) {
            gridView.setAdapter(null);
        }
        if (imageFetcher != null) {
            imageFetcher.cleanUpCache();
            imageFetcher = null;
        }
        super.onDestroy();
        rootView = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SelectionListener, SelectSettings and PickListener, or
        // these casts throw ClassCastException.
        selectionListener = (SelectionListener) context;
        settings = (SelectSettings) context;
        pickListener = (ImageGridAdapter.PickListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.select_media_title_photo);
        // The fetcher is built here, before onCreateView hands it to the adapter.
        initImageFetcher();
    }

    public String directory = "";

    /**
     * Runs the bucket query on a pool thread; unlike loadPhotos it neither checks nor sets
     * loading.
     */
    public void setDirectory(String directory) {
        items.clear();
        cancelled = false;
        this.directory = directory;
        ThreadPoolUtils.executeEx(() -> queryBucket(directory));
    }

    private void queryBucket(String bucketId) {
        queryPhotos(bucketId, true);
    }

    public final void sendStatusMessage() {
        if (getActivity() == null)
            return;
        if (rootView == null)
            return;
        // Sends a copy of items so the main thread never reads the list the worker keeps appending
        // to; with 0 items it sends MSG_NO_VIDEOS and an empty list.
        handler.obtainMessage(items != null && items.size() != 0 ? MSG_HAS_VIDEOS : MSG_NO_VIDEOS, new ArrayList<>(items)).sendToTarget();
    }

    /**
     * Synchronized on the fragment, so a bucket query and a full query run one after the other,
     * never together.
     */
    public final synchronized void queryPhotos(String bucketId, boolean sendToHandler) {
        Context activity = getActivity();
        if (activity == null)
            return;

        // Starts from the all-photos parameters and narrows to one bucket only when bucketId is
        // non-empty; null or empty keeps every photo.
        ImageManager.ImageListParam param = ImageManager.allPhotos(true);
        if (!TextUtils.isEmpty(bucketId)) {
            param.mBucketId = bucketId;
        }

        IImageList allImages = null;
        try {
            allImages = ImageManager.makeImageList(activity.getContentResolver(), param);
            if (allImages != null) {
                int total = allImages.getCount();
                for (int i = 0; i < total; i++) {
                    // On cancel it returns at once: the finally block still closes the list, but
                    // no final status message is sent, so the grid keeps any early batch already
                    // shown.
                    if (cancelled) {
                        return;
                    }
                    IImage image = allImages.getImageAt(i);
                    // Invalid images are skipped but still advance the index used for the early
                    // batch.
                    if (image.isValid()) {
                        items.add(new ImageHolder(image));
                    }
                    // show the first batch before the whole list is loaded
                    if (i == firstBatchSize) {
                        sendStatusMessage();
                    }
                }
            }
        } finally {
            if (allImages != null) {
                allImages.close();
            }
        }
        // The final message goes out only if the run was not cancelled.
        if (sendToHandler && !cancelled) {
            sendStatusMessage();
        }
    }

    public void resetAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onBackPressed() {
        cancelLoadPhotos();
    }

    public void onIImageItemClick(int position) {
        // Same position-0 rule as handleItemClick.
        if (position == 0 && pickListener.isAppend() && !settings.isHideText()) {
            ExtPhotoActivity.onTextPic(getContext(), 105);
            return;
        }
        if (adapter.getCount() > 0) {
            ImageHolder imageItem = adapter.getItem(position);
            if (null != imageItem) {
                // The flag is flipped before the listener is asked, so the listener sees the new
                // state; every code, handled or not, ends with a count refresh.
                boolean selected = !imageItem.selected;
                imageItem.selected = selected;
                int code = selectionListener.onItemSelect(imageItem);
                if (code == 0) {
                    adapter.notifyDataSetChanged();
                } else if (code == 2) {
                    imageItem.selected = !imageItem.selected;
                } else if (code == 1) {
                    selectionListener.onLimitReached();
                }
                selectionListener.onRefreshCount();
            }
        }
    }
}
